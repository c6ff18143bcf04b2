import java.awt.Button;

/**
 * A plain Button that uses the dialogs' button font.
 */
public class GButton extends Button
{
	public GButton (String label)
	{
		super(label);
		// Every GButton takes the dialogs' shared button font.
		setFont(GDialog.buttonFont);
	}
}
