/**
 * A node in GMenuItemList's chain. Each node creates and owns one checkbox menu item for its
 * label, with links to its neighbours.
 */
public class GMenuItemNode
{
	private GMenuItemNode prev,next;
	private GCheckboxMenuItem item;
	
	public GMenuItemNode (String label)
	{
		item = new GCheckboxMenuItem(label);
	}
	
	public GMenuItemNode getNext()
	{
		return next;
	}
	
	public void setNext (GMenuItemNode next)
	{
		this.next = next;
	}
	
	public GMenuItemNode getPrev()
	{
		return prev;
	}
	
	public void setPrev (GMenuItemNode prev)
	{
		this.prev = prev;
	}
	
	public GCheckboxMenuItem getItem ()
	{
		return item;
	}
}
