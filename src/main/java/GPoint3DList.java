/*
 * A doubly linked list of GPoint3D that appends at the tail and counts its nodes in dim.
 */
import java.io.Serializable;

public class GPoint3DList implements Serializable
{
    private GPoint3DNode head;
    private GPoint3DNode tail;
    private int dim = 0;

    public void print()
    {
	GPoint3DNode current = head;

	while(current != null)
	{
	    current.getPoint3D().print();
	    current = current.getNext();
	}
    }

    public void addToTail(GPoint3D pt)
    {
	GPoint3DNode newTail = new GPoint3DNode(pt);

	// When the list is empty, the new node becomes both head and tail.
	if(head == null)
	    tail = head = newTail;
	else
	{
	    tail.setNext(newTail);
	    newTail.setPrev(tail);
	    tail = newTail;
	}

	++dim;
    }

    public GPoint3DList concat(GPoint3DList l)
    {
	GPoint3DList outL = new GPoint3DList();

	GPoint3DNode current = head;

	while(current != null)
	{
	    // concat builds new nodes but puts the same point objects in them, so a point selected in
	    // the result is selected in both source lists.
	    outL.addToTail(current.getPoint3D());
	    current = current.getNext();
	}

	current = l.getHead();

	while(current != null)
	{
	    outL.addToTail(current.getPoint3D());
	    current = current.getNext();
	}

	return outL;
    }

    public GPoint3DNode getHead()
    {
	return head;
    }

    public GPoint3DNode getTail()
    {
	return tail;
    }

    public int getDim()
    {
	return dim;
    }

    public GPoint3DNode seek(GPoint3D pt)
    {
	if(head==null)
	    return null;
	else
	{
	    GPoint3DNode current = head;

	    do
	    {
		// Matches by coordinates and returns the first equal node, or null.
		if(current.getPoint3D().equals(pt))
		    return current;

		current = current.getNext();
	    }
	    while(current != null);

	    return null;
	}
    }

    public void flush()
    {
	// Only the list's own references are dropped; the nodes keep their links to each other.
	tail = head = null;
	dim = 0;
    }

    public void clearSelection()
    {
	if(dim == 0) return;

	GPoint3DNode current = head;

	while(current != null)
	{
	    current.getPoint3D().setSelected(false);
	    current = current.getNext();
	}
    }
}
