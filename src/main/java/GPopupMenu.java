/*
 * An AWT popup menu set to the frame's shared menu font.
 */
import java.awt.PopupMenu;

public class GPopupMenu extends PopupMenu
{
    public GPopupMenu()
    {
	setFont(GFrame.menuFont);
    }
}
