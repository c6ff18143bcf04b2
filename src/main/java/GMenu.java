/*
 * A menu that applies the shared menu font and can enable all its items, or move them from one
 * problem listener to another, down through nested submenus.
 */
import java.awt.Menu;
import java.awt.MenuItem;

public class GMenu extends Menu
{
	public GMenu (String title)
	{
		super(title);
		
		setFont(GFrame.menuFont);
	}
	
	public void enableAll (boolean b)
	{
		for (int i = 0; i < getItemCount(); i++)
			getItem(i).setEnabled(b);
	}
	
	/**
	 * Recurses into submenus. Plain items get action listeners and checkbox items get item
	 * listeners. Any other item type is left alone, and a null oldListener only skips the removal.
	 */
	public void setListeners (GProblem oldListener, GProblem newListener)
	{
		for (int k = 0; k < getItemCount(); k++)
		{
			MenuItem m = getItem(k);
			
			if (m instanceof GMenu)
				((GMenu)m).setListeners(oldListener, newListener);
			else if (m instanceof GMenuItem)
			{
				if (oldListener != null)
					m.removeActionListener(oldListener);
				m.addActionListener(newListener);
			}
			else if (m instanceof GCheckboxMenuItem)
			{
				if (oldListener != null)
					((GCheckboxMenuItem)m).removeItemListener(oldListener);
				((GCheckboxMenuItem)m).addItemListener(newListener);
			}
		}
	}
}
