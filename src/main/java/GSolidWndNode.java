/*
 * Holds one link of the window list: the neighbour nodes, a solid and the window showing it. The
 * window is transient, so serialization keeps only the solid and the links. setSolid keeps the
 * node and its window in step.
 */
import java.io.Serializable;

class GSolidWndNode implements Serializable {
    private GSolidWndNode prev;
    private GSolidWndNode next;

    private transient GSolidWindow window;
    private           GSolid solid;

    
    public GSolidWndNode(GSolidWindow window) {
        this.window = window;
        // The solid is taken from the window so that both start out agreeing.
        solid       = window.getSolid( );
    }

    public GSolidWndNode(GSolid solid) {
        this.solid = solid;
    }



    public GSolidWndNode getPrev( ) {
        return prev;
    }

    public GSolidWndNode getNext( ) {
        return next;
    }


    public void setPrev(GSolidWndNode prev) {
        this.prev = prev;
    }

    public void setNext(GSolidWndNode next) {
        this.next = next;
    }



    public GSolidWindow getWindow( ) {
        return window;
    }

    public GSolid getSolid( ) {
        return solid;
    }


    /**
     * Requires a window, because the new solid is pushed straight into the window's display.
     */
    public void setSolid(GSolid newSolid) {
        solid = newSolid;
        window.updateContent(solid);
    }

    public void setWindow(GSolidWindow window) {
        this.window = window;
    }




}
