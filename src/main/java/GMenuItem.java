/*
 * A menu item that takes the shared menu font when it is created.
 */
import java.awt.MenuItem;

public class GMenuItem extends MenuItem
{
	public GMenuItem (String label)
	{
		super(label);
		setFont(GFrame.menuFont);
	}
}
