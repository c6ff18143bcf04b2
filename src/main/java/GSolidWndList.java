/*
 * Keeps a doubly linked list of nodes, each pairing a solid with its window, plus a top pointer to
 * the current node. Adding appends at the tail and makes the new node top. Removing any node
 * resets top to the tail. Lookups walk from the head and match by window identity, by title
 * equality or by solid identity. When the list is serialized, top and each node's window are
 * transient, so only the solids and the links are written.
 */
import java.awt.Rectangle;
import java.io.Serializable;

public class GSolidWndList  implements Serializable {

    private GSolidWndNode head;
    private GSolidWndNode tail;
    /**
     * Counts the nodes; the adds, remove and flush keep it in step.
     */
    private int dim = 0;

    private transient GSolidWndNode top;



    public void print( ) {
        GSolidWndNode p = head;
        while (p != null) {
            System.out.println(p.getWindow( ).getTitle( ));
            p  = p.getNext( );
        }
    }



    public GSolidWndNode getHead( ) {
        return head;
    }

    public int getDim( ) {
        return dim;
    }


    //
    // post-condition: the dimension of this window
    // list is incremented by 1.
    //
    public void addToTail(GSolidWindow window) {
        GSolidWndNode p = new GSolidWndNode(window);
        if (head == null) {
            tail 	= p;
            head    = p;
        }
        else {
            tail.setNext(p);
            p.setPrev(tail);
            tail     = p;
        }
        // The newly appended node always becomes the current one.
        top  = p;
        dim  = dim + 1;
    }



    //
    // post-condition: the dimension of this window
    // list is incremented by 1; the new node holds
    // the solid only, without a window.
    //
    public void addToTail(GSolid solid) {
        // Links the node exactly as the window variant does, but the node holds no window.
        GSolidWndNode p = new GSolidWndNode(solid);
        if (head == null) {
            tail 	= p;
            head    = p;
        }
        else {
            tail.setNext(p);
            p.setPrev(tail);
            tail     = p;
        }
        top = p;
        dim = dim + 1;
    }



    //
    // post-condition: the dimension of this window list
    // is decremented by 1, if the given window exists.
    //
    public void remove(GSolidWindow window) {
        // Matches by reference and stops at the first node holding this window.
        GSolidWndNode p = head;
        while (p != null) {
            if (p.getWindow( ) == window) break;
            p  = p.getNext( );
        }
        // A window that is not in the list leaves head, tail, top and dim unchanged.
        if (p == null) return;
        else {
            GSolidWndNode prevNode, nextNode;
            prevNode = p.getPrev( );
            nextNode = p.getNext( );
            // Unlinks the node according to four cases: it is the only node, the head, the tail,
            // or an inner node.
            if      (prevNode == null && nextNode == null) {
                head = null;
                tail = null;
            }
            else if (prevNode == null) {
                nextNode.setPrev(null);
                head = nextNode;
            }
            else if (nextNode == null) {
                prevNode.setNext(null);
                tail = prevNode;
            }
            else {
                prevNode.setNext(nextNode);
                nextNode.setPrev(prevNode);
            }
            // Top becomes the tail whichever node was removed, and becomes null once the list is
            // empty.
            top  = tail;
            dim  = dim - 1;
        }
    }



    //
    // post-condition: keys the window list for the window
    // identified by its label;
    // if the window has been found then its return value
    // is that window, otherwise it's null
    //
    public GSolidWindow seek(String label) {
        GSolidWndNode p = head;
        while (p != null) {
            GSolidWindow window = p.getWindow( );
            // Matches the full window title, which GSolidWindow's constructor sets to "Solid "
            // followed by the solid's label.
            if (label.equals(window.getTitle( )))
                return window;
            p = p.getNext( );
        }
        return null;
    }



    public void replace(GSolid oldSolid, GSolid newSolid) {
        GSolidWndNode p = head;
        while (p != null) {
            // Matches by identity and replaces only the first hit. setSolid also pushes the new
            // solid into that node's window.
            if (p.getSolid( ) == oldSolid) {
                p.setSolid(newSolid);
                return;
            }
            p = p.getNext( );
        }
    }



    /**
     * Disposes each window in turn, then drops every link and resets the count to zero.
     */
    public void flush( ) {
        GSolidWndNode p = head;
        while (p != null) {
            p.getWindow( ).dispose( );
            p  = p.getNext( );
        }
        top  = null;
        tail = null;
        head = null;
        dim  = 0;
    }



    public GSolidWndNode getTop( ) {
        return top;
    }


    /**
     * Keeps scanning after a match, so the last matching node wins; with no match, top stays as it
     * was.
     */
    public void setTop(GSolidWindow window) {
        if (head == null) return;
        GSolidWndNode p = head;
        while (p != null) {
            if (p.getWindow( ) == window)
                top = p;
            p  = p.getNext( );
        }
    }


    /**
     * Unlike the window variant, this stops at the first title match and returns that node, or
     * null when nothing matches.
     */
    public GSolidWndNode setTop(String label) {
        if (head == null) return null;
        GSolidWndNode p = head;
        while (p != null) {
            if (label.equals(p.getWindow( ).getTitle( ))) {
                top = p;
                return p;
            }
            p = p.getNext( );
        }
        return null;
    }



    /**
     * Gives every window the same bounds and locks its size. Windows are raised in list order, so
     * the tail's window is raised last and its canvas is the last to request focus.
     */
    public void maximize(Rectangle rec) {
        GSolidWndNode p = head;
        while (p != null) {
            GSolidWindow window = p.getWindow( );
            window.setBounds(rec);
            window.setResizable(false);
            window.toFront( );
            GSolidCanvas canvas = window.getCanvas( );
            canvas.requestFocus( );
            p  = p.getNext( );
        }
    }



    public void adjustBounds(boolean isMaximized) {
        GSolidWndNode p = head;
        while (p != null) {
            GSolidWindow window = p.getWindow( );
            window.adjustBounds(isMaximized);
            p = p.getNext( );
        }
    }



}
