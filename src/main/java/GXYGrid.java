import java.awt.Color;

/** A projection of a horizontal, or xy-plane, which has a grid drawn on it.
 *
 *  These grid coordinates are independent from the canvas used to view the
 *  solid, so most methods take a GSolid object as a parameter.  This is
 *  because most method will access the projection system in the solid object
 *
 *  The xy-bounds are into which the solid fits, with MARGINWIDTH added.
 *
 *  Note only the uv points and segments are used for drawing.  The xy-*
 *  objects are only used for building.
 */

public class GXYGrid {
    public static final Color GRIDLINE_COLOR = new Color(96, 160, 255);
    public static final Color AXIS_COLOR = Color.magenta;
    public static final double MARGINWIDTH = 1;

    //grid coordinates and mapped viewport
    private GRectangle xyBounds;  //because xy-system coordinates seen as such
    public GRectangle uvBounds;

    //graphic drawing objects
    private GSegmentList xyGridLines; //lines in gridded plane
    private GSegmentList uvGridLines;

    //special lines: axis, and line of sight (horizontal and vertical)
    private GSegment xyXAxis;
    private GSegment xyYAxis;
    private GSegment uvXAxis;
    private GSegment uvYAxis;
    private GSegment xyVertical;
    private GSegment uvVertical;

    //special marks
    private GPoint3D xySelection; //cursor intersection on the grid in xy-plane
    private GPoint3D uvSelection;
    private GPoint3D zMark;       //selected vertical mark
    private GPoint3D uvMark;

    //grid drawing objects kept to enable retrieval of objects on mouse click
    public GPoint3DList xyVertexDrops;
    public GPoint3DList uvVertexDrops;
    public GPoint3DList xyGridNodes;    //so a point may be adhered
    public GPoint3DList zMarks;         //positive and negative multiples of gap on the vertical
    public GPoint3DList uvMarks;

    private boolean visible;
    private double gap;   //between successive grid points
    private int[] dim;   //number of grids [0] horizontal [1] vertical

    public GXYGrid() {
        xyVertexDrops = new GPoint3DList();
        uvVertexDrops = new GPoint3DList();
        xyGridLines = new GSegmentList();
        uvGridLines = new GSegmentList();
        xyGridNodes = new GPoint3DList();
        zMarks = new GPoint3DList();
        uvMarks = new GPoint3DList();
        dim = new int[2];
    }

    public void print() {
        xyBounds.print();
    }

    //project the drawing objects
    public void project(GSolid solid) {
        dropSolid(solid);  //drawing objects
        GProjSystem projSystem = solid.projSystem;
        uvBounds = projSystem.project(xyBounds);
        uvVertexDrops.flush();
        for (GPoint3DNode n=xyVertexDrops.getHead(); n!=null; n=n.getNext())
            uvVertexDrops.addToTail(projSystem.project(n.getPoint3D()));
        uvGridLines.flush();
        for (GSegmentNode n=xyGridLines.getHead(); n!=null; n=n.getNext())
            uvGridLines.addToTail(projSystem.project(n.getSegment()));
        uvXAxis = projSystem.project(xyXAxis);
        uvYAxis = projSystem.project(xyYAxis);
        if (xySelection != null)  //if a selection is there
            uvSelection = projSystem.project(xySelection);
        projectVertical(projSystem);
    }

    /**
     * Resets uvBounds to the bare grid and then widens it by the vertical's ends, so a caller must
     * repaint after this call to see the new extent.
     */
    protected void projectVertical(GProjSystem projSystem) {
        uvBounds = projSystem.project(xyBounds);
        if (xyVertical == null) return;
        uvVertical = projSystem.project(xyVertical);
        // The vertical can reach past the grid in screen space, so both ends are added to the
        // viewport.
        uvBounds.add(uvVertical.end1.X, uvVertical.end1.Y);
        uvBounds.add(uvVertical.end2.X, uvVertical.end2.Y);
        uvMarks.flush();
        for (GPoint3DNode n=zMarks.getHead(); n!=null; n=n.getNext())
            uvMarks.addToTail(projSystem.project(n.getPoint3D()));
    }

    //form drawing objects before projecting
    protected void dropSolid(GSolid solid) {
        if (solid == null) return;
        xyVertexDrops.flush();
        xyGridLines.flush();
        xyGridNodes.flush();
        //grid bounds
        xyBounds = new GRectangle();
        // Vertices are read in list order and the scan stops at the first vertex that is not
        // proper, so every proper vertex after it is left out of the drops and the bounds.
        for (GVertexNode n=solid.vertexList.getHead(); n!=null; n=n.getNext()) {
            GVertex vertex = n.getVertex();
            if (!vertex.isProper()) break;
            GPoint3D p = vertex.xyzCrds;
            xyVertexDrops.addToTail(p);
            xyBounds.add(p.X, p.Y);
        }
        // Margin is added before the origin, so the origin is not padded; bounds that already hold
        // 0,0 get one margin unit on every side.
        xyBounds.enlarge(MARGINWIDTH);  //we usually have exact values
        xyBounds.add(0, 0);
                                     //also, include zero values

        //gridlines, axis and nodes
        double square = xyBounds.square();
        // A zero square (all drops at the origin) would make gap zero and the grid loops would
        // never end; growing by 5 gives a 10 by 10 box around the origin.
        if (square==0) { xyBounds.grow(5); square = 10; }
        // The gap must be set before standardizing, since the bounds are snapped to multiples of
        // it and dim counts cells of that size.
        gap = gauge(square);
        //standardize bounds to multiples of gap
        dim = xyBounds.standartize(gap);
        //horizontal lines
        for (int j=0; j<=dim[1]; j++) {
            GPoint3D p1 = new GPoint3D(xyBounds.left, xyBounds.bottom+j*gap, 0);
            GPoint3D p2 = new GPoint3D(xyBounds.right, xyBounds.bottom+j*gap, 0);
            xyGridLines.addToTail(new GSegment(p1, p2));
        }
        //vertical lines
        for (int j=0; j<=dim[0]; j++) {
            GPoint3D p1 = new GPoint3D(xyBounds.left+j*gap, xyBounds.bottom, 0);
            GPoint3D p2 = new GPoint3D(xyBounds.left+j*gap, xyBounds.top, 0);
            xyGridLines.addToTail(new GSegment(p1, p2));
        }
        //grid nodes: row j, column k
        for (int j=0; j<=dim[1]; j++)
            for (int k=0; k<=dim[0]; k++) {
                GPoint3D node = new
                    GPoint3D(xyBounds.left+k*gap, xyBounds.bottom+j*gap, 0);
                xyGridNodes.addToTail(node);
            }

        //x- and y-axis
        GPoint3D p1 = new GPoint3D(xyBounds.left, 0, 0);
        GPoint3D p2 = new GPoint3D(xyBounds.right, 0, 0);
        xyXAxis = new GSegment(p1, p2);
        p1 = new GPoint3D(0, xyBounds.bottom, 0);
        p2 = new GPoint3D(0, xyBounds.top, 0);
        xyYAxis = new GSegment(p1, p2);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    //choose the grid gap from the exponent forms of square/20 and square/8
    protected double gauge(double square) {
        int[] pq = GMath.expForm(square/20);
        int[] rs = GMath.expForm(square/8);
        int p = pq[0];
        int q = pq[1];
        int r = rs[0];
        int s = rs[1];
        double gap;
        if (p>=1 && p<2) gap = 2*GMath.intPow(10, q);
        else if (p>=2 && p<5 && r>=5 && p<10) gap = 5*GMath.intPow(10, q);
        else gap = GMath.intPow(10, s);
        return gap;
    }

    //paint the grid lines, or the ground plane, and the z-axis with marks
    //the xy-line with the cursor
    //the horizontal line with the marks only in uv-planes
    //note all paints are with respect to uv coordinates
    public void paint(GSolidCanvas canvas, GSolid solid) {
        // Nothing is drawn until setVisible(true); project must have run before the first paint so
        // the uv objects exist.
        if (!visible) return;
        for (GSegmentNode n=uvGridLines.getHead(); n!=null; n=n.getNext())
            canvas.paint(n.getSegment(), GRIDLINE_COLOR, GSolidCanvas.SOLID_LINESTYLE);
        //axis
        canvas.paint(uvXAxis, AXIS_COLOR, GSolidCanvas.SOLID_LINESTYLE, null, "x");
        canvas.paint(uvYAxis, AXIS_COLOR, GSolidCanvas.SOLID_LINESTYLE, null, "y");
        //cursor selections, on the grid
        if (xySelection != null) {
            canvas.paint(uvSelection, GRIDLINE_COLOR);
            //cursor selections on the vertical
            if (xyVertical != null) {
                canvas.paint(uvVertical, GRIDLINE_COLOR, GSolidCanvas.SOLID_LINESTYLE);
                //draw the marks
                for (GPoint3DNode n=uvMarks.getHead(); n!=null; n=n.getNext()) {
                    GPoint3D p3 = n.getPoint3D();
                    canvas.horizMark(p3, GRIDLINE_COLOR);
                }
                //final selection
                if (zMark != null) {
                    canvas.paint(uvMark, GSolid.VERTEX_COLOR);
                }
            }
        }
    }
    //projecting the vertical will change the uvbounds, repaint to work

    //build the vertical through the selected point cursor xySelection
    protected void buildVertical(GSolid solid) {
        if (xySelection == null) return;
        //we want to have at least one grid unit length covering each side
        double projmax = xyBounds.right - xyBounds.left; //bounds before vert
        double lower = -projmax/2;
        double upper = projmax/2;
        GPoint3D zBounds = solid.getZExtent();
        // zBounds.X holds the lowest z and zBounds.Y the highest, so the vertical also covers the
        // whole solid.
        lower = Math.min(zBounds.X, lower);
        upper = Math.max(zBounds.Y, upper);
        GPoint3D p3;
        p3 = new GPoint3D(xySelection.X, xySelection.Y, lower);
        GPoint3D p4 = new GPoint3D(xySelection.X, xySelection.Y, upper);
        xyVertical = new GSegment(p3, p4);
        //also want to add the marks at positive and negative multiples of gap on the vertical
        zMarks.flush();
        p3 = new GPoint3D(xySelection.X, xySelection.Y, 0);
        zMarks.addToTail(p3);
        //from 0 to lower index downward
        for (double j=-gap; j>=lower; j-=gap) {
            p3 = new GPoint3D(xySelection.X, xySelection.Y, j);
            zMarks.addToTail(p3);
        }
        //from 0 to upper
        for (double j=gap; j<=upper; j+=gap) {
            p3 = new GPoint3D(xySelection.X, xySelection.Y, j);
            zMarks.addToTail(p3);
        }
        projectVertical(solid.projSystem);
    }

    public void clearSelection(GSolid solid) {
        xySelection = null;
        // The vertical is tied to the old selection and projection, so it is dropped here and
        // rebuilt only by buildVertical.
        xyVertical = null;  //also remove.. must be rebuilt after transform
        zMark = null;
        uvBounds = solid.projSystem.project(xyBounds);
    }

    //select from a mouse click.  returns true if selection is on the grid
    public boolean selectXY(GPoint3D p, GSolid solid, double tolerance) {
        GProjSystem projSystem = solid.projSystem;
        boolean onGrid = false;
        GPoint3D adhere = GMath.adhereXYPlane(p, projSystem);
        // A point off the grid leaves the previous selection and vertical unchanged.
        if (adhere.X<xyBounds.left || adhere.X>xyBounds.right
            || adhere.Y<xyBounds.bottom || adhere.Y>xyBounds.top) {
            return false;
        }
        //first see if it is on a node
        for (GPoint3DNode n=xyGridNodes.getHead(); n!=null; n=n.getNext()) {
            GPoint3D p3 = n.getPoint3D();
            if (GMath.adhere(p, p3, projSystem, tolerance)) {
                adhere = p3;
                onGrid = true;
                break;
            }
        }
        //no, so check if on a gridline
        if (!onGrid) {
            for (GSegmentNode n=xyGridLines.getHead(); n!=null; n=n.getNext()) {
                GSegment s = n.getSegment();
                GPoint3D p1 = GMath.adhere(p, s, projSystem, tolerance);
                if (p1 != null) {
                    adhere = p1;
                    break;
                }
            }
        }
        //store the selection; the vertical and zMark are invalidated
        xySelection = adhere;
        uvSelection = projSystem.project(adhere);
        // A new base point makes the old vertical and z mark invalid.
        xyVertical = null;
        zMark = null;
        uvBounds = projSystem.project(xyBounds);
        return true;
    }

    public GPoint3D getXYSelection() {
        return xySelection;
    }

    //check if on the selected vertical line
    //return null if no selection on the vertical line
    public GPoint3D selectZ(GPoint3D p, GSolid solid, double tolerance) {
        if (xyVertical == null) return null;  //no base selection on grid
        GProjSystem projSystem = solid.projSystem;
        //first see if it is on a vertical grid mark
        for (GPoint3DNode n=zMarks.getHead(); n!=null; n=n.getNext()) {
            GPoint3D p3 = n.getPoint3D();
            if (GMath.adhere(p, p3, projSystem, tolerance)) {
                zMark = p3;
                uvMark = projSystem.project(zMark);
                return zMark;
            }
        }
        //no, so check if on the vertical line
        zMark = GMath.adhere(p, xyVertical, projSystem, tolerance);
        if (zMark != null) {
            uvMark = projSystem.project(zMark);
            return zMark;
        }
        return null;
    }

}
