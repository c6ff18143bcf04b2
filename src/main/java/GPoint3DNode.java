/*
 * A node of GPoint3DList holding one point and links both ways; the list sets the links with
 * setNext and setPrev.
 */
import java.io.Serializable;

public class GPoint3DNode implements Serializable
{
    private GPoint3DNode prev;
    private GPoint3DNode next;
    private GPoint3D point;

    public GPoint3DNode(GPoint3D p)
    {
	point = p;
    }

    public GPoint3DNode getNext()
    {
	return next;
    }

    public void setNext(GPoint3DNode n)
    {
	next = n;
    }

    public GPoint3DNode getPrev()
    {
	return prev;
    }

    public void setPrev(GPoint3DNode p)
    {
	prev = p;
    }

    public GPoint3D getPoint3D()
    {
	return point;
    }
}
