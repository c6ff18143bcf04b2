/*
 * Shows one solid in a non-modal dialog, on a scrollable canvas placed inside the frame's solids
 * area. The constructor's order matters: the shared initial size must be computed before layBounds
 * reads it, and the grid must exist before the canvas that receives it. updateContent then
 * projects the solid onto that grid, and only after that is the canvas wrapped in a scroll pane.
 * The problem object receives the window and component events. adjustBounds pulls an existing
 * window back inside the solids area.
 */
import java.awt.Adjustable;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.ScrollPane;

class GSolidWindow extends Dialog {
    public static final int RIGHT_INSET   = 50;

    /**
     * Static, so every new window recomputes it and all windows share it: the smaller of the
     * solids area's width and height, less RIGHT_INSET.
     */
    private   static int initSize;

    private GFrame frame;

    private GSolid    solid;
    private GXYGrid   xyGrid;
    private GSolidCanvas canvas;


    public GSolidWindow(GFrame frame, GProblem problem, GSolid solid,
                                           double ratio, 		 int inset,
                                           boolean isMaximized,	 boolean isVisible) {
        super(frame, false);
        this.frame   	= frame;
        this.solid      = solid;
        setTitle("Solid " + solid.getLabel());
        // Must run before layBounds, which sizes the window from initSize.
        setInitSize( );
        layBounds(inset, ratio, isMaximized);
        xyGrid   = new GXYGrid( );
        canvas   = new GSolidCanvas(this.frame,problem,this,solid,xyGrid);
        // Null keeps the current solid and only projects it onto the grid and repaints.
        updateContent(null);
        setScroller( );

        this.addWindowListener(problem);
        this.addComponentListener(problem);
        
        if (isVisible) show( );
    }



    public static int getInitSize( ) {
        return initSize;
    }


    public void setInitSize( ) {
        Rectangle r = frame.getSolidsArea( );
        initSize   	= Math.min(r.width-RIGHT_INSET, r.height-RIGHT_INSET);
    }



    /**
     * Maximized windows take the whole area. Otherwise the window is first shrunk to fit and then
     * shifted inside. For example, with an area at x=0 and width 800, a window at x=700 with width
     * 300 keeps its width and moves to x=500.
     */
    public void adjustBounds(boolean isMaximized) {
        Rectangle solidsArea = frame.getSolidsArea( );
        if (isMaximized) {
            setBounds(solidsArea);
        }
        else {
            Rectangle r = getBounds( );
            if (r.width > solidsArea.width)
                r.width	 = solidsArea.width;
            if (r.height > solidsArea.height)
                r.height = solidsArea.height;
            if (r.x < solidsArea.x)
                r.x = solidsArea.x;
            if (r.x + r.width > solidsArea.x + solidsArea.width)
                r.x = solidsArea.x + solidsArea.width - r.width;
            if (r.y < solidsArea.y)
                r.y = solidsArea.y;
            if (r.y + r.height > solidsArea.y + solidsArea.height)
                r.y = solidsArea.y + solidsArea.height - r.height;
            setBounds(r);
        }
        repaint( );
    }


    public void layBounds(int inset, double ratio, boolean isMaximized) {
        Rectangle r = frame.getSolidsArea( );
        if (isMaximized) {
            setBounds(r);
            setResizable(false);
            return;
        }
        // For example, initSize 500, inset 20, ratio 2 and a uv box 100 wide give w = min(480,
        // 2*100+60) = 260. A ratio of zero or less keeps the square size.
        int w = initSize - inset;
        int h = initSize - inset;
        GRectangle box = solid.uvBounds;
        if (ratio > 0.) {

            w = Math.min(w, (int)(ratio*(box.right   - box.left  ) + 60));
            h = Math.min(h, (int)(ratio*(box.top     - box.bottom) + 60));
        }
        setBounds(r.x + inset, r.y + inset, w, h);
    }




    public GSolid getSolid( ) {
        return solid;
    }

    public GXYGrid getXYGrid( ) {
        return xyGrid;
    }

    public GSolidCanvas getCanvas( ) {
        return canvas;
    }


    /**
     * A non-null argument replaces the solid here and in the canvas, so both draw the same object.
     */
    public void updateContent(GSolid newSolid) {
        if (newSolid != null) {
            solid     = newSolid;
            canvas.setSolid(solid);
        }
        xyGrid.project(solid);
        canvas.repaint( );
    }



    /**
     * The unit increment sets scrolling to 10 pixels per arrow step. GridLayout(1,1) makes the
     * scroll pane fill the dialog.
     */
    protected void setScroller( ) {
        ScrollPane scroller = new ScrollPane( );
        scroller.add(canvas);

        Adjustable adj;
        adj = scroller.getVAdjustable( );
        adj.setUnitIncrement(10);
        adj = scroller.getHAdjustable( );
        adj.setUnitIncrement(10);

        setLayout(new GridLayout(1,1));
        add(scroller);
    }

}
