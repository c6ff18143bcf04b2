/**
 * Doubly linked list of checkbox menu items, keyed by their labels. addToTail makes a new node for
 * a label and returns that node's item, which the caller places in a menu. remove unlinks the
 * first node from the head whose label matches, fixes head or tail as needed and returns its item,
 * or null if no label matches. flush drops the whole chain, and dim counts additions minus
 * removals.
 */
public class GMenuItemList
{
	private GMenuItemNode head, tail;
	private int dim;

	public GMenuItemList ()
	{
	}
	
	public void print ()
	{
		for (GMenuItemNode p = head; p != null; p = p.getNext())
			System.out.println(p.getItem());
	}
	
	public GMenuItemNode getHead ()
	{
		return head;
	}
	
	public GCheckboxMenuItem addToTail (String label)
	{
		GMenuItemNode p = new GMenuItemNode(label);
		
		if (head == null)
			tail = head = p;
		else
		{
			p.setPrev(tail);
			tail.setNext(p);
			tail = p;
		}
		dim++;
		
		return p.getItem();
	}
	
	public GCheckboxMenuItem remove (String label)
	{
		GCheckboxMenuItem m;
		GMenuItemNode node;
		
		for (node = head; node != null; node = node.getNext())
		{
			m = node.getItem();
			
			if (label.equals(m.getLabel()))
			{
				GMenuItemNode prev = node.getPrev();
				GMenuItemNode next = node.getNext();
				
				if (prev == null && next == null)
					head = tail = null;
				else if (prev == null)
				{
					next.setPrev(null);
					head = next;
				}
				else if (next == null)
				{
					prev.setNext(null);
					tail = prev;
				}
				else
				{
					prev.setNext(next);
					next.setPrev(prev);
				}
				dim--;

				return m;
			}
		}
		
		return null;
	}
	
	public void flush ()
	{
		head = tail = null;
	}
}
