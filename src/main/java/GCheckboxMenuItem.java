/*
 * Checkbox menu item created with the frame's shared menu font.
 */
import java.awt.CheckboxMenuItem;

public class GCheckboxMenuItem extends CheckboxMenuItem {

	public GCheckboxMenuItem(String title){
		super(title);
		setFont(GFrame.menuFont);
		}

	}
