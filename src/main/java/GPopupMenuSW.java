/**
 * Rebuilds the solid window's popup from the problem type, the grid's XY selection, the counts of
 * selected vertices, edges and facets, the ripe flag and the canvas zoom or rotation. With an XY
 * selection in a GCProblem, it shows only Clear Selection and Add Vertex. Otherwise it may show a
 * fit item, clear and property items, then construction items after a separator, each gated by
 * counts. For example, Draw Perpendicular needs one vertex and one edge, and Cut needs three
 * vertices or a vertex that is not on the selected edge. An erase item appears only when exactly
 * one applies, and every item reports to the canvas.
 */
public class GPopupMenuSW extends GPopupMenu
{
    public GMenuItem clearSelectionPMenuItem;
    public GMenuItem addVertexPMenuItem;
    public GMenuItem bestFitPMenuItem;
    public GMenuItem distancePMenuItem;
    public GMenuItem anglePMenuItem;
    public GMenuItem linePMenuItem;
    public GMenuItem midpointPMenuItem;
    public GMenuItem bisectorPMenuItem;
    public GMenuItem intersectPMenuItem;
    public GMenuItem perpPMenuItem;
    public GMenuItem eraseLinePMenuItem;
    public GMenuItem erasePointPMenuItem;
    public GMenuItem cutPMenuItem;
    public GMenuItem vertexPropsPMenuItem;
    public GMenuItem facetColorPMenuItem;

    public GPopupMenuSW(GProblem problem, GXYGrid grid, GSolid solid,
			GSolidCanvas canvas)
    {
	build(problem, grid, solid, canvas);
    }

    public void build(GProblem problem, GXYGrid grid, GSolid solid,
		      GSolidCanvas canvas)
    {
	// Determine which sub menu entries are available and visible
	boolean cProblem = problem instanceof GCProblem ? true : false;
	boolean xySelection = grid.getXYSelection() != null ? true : false;
	GVertexList selVertices  = solid.getSelectedVertices();
	GEdgeList selEdges = solid.getSelectedEdges();
	GFacetList selFacets = solid.getSelectedFacets();
	boolean ripe = solid.isRipe();
	int vertexDim = selVertices.getDim();
	int edgeDim = selEdges.getDim();
	int facetDim = selFacets.getDim();

	boolean distance =  ripe &&
	    ((vertexDim == 2 && edgeDim == 0) ||
	     (vertexDim == 0 && edgeDim == 1));

	boolean angle = ripe &&
	    edgeDim == 2 && (selEdges.renderToAngle() != null) ? true : false;
	    
	boolean line = (cProblem || problem.isLineAvailable()) && ripe &&
	    vertexDim == 2 && edgeDim == 0 ? true : false;

	boolean perpFrom = (cProblem || problem.isPerpAvailable()) && ripe &&
	    vertexDim == 1 && edgeDim == 1 ? true : false;

	boolean midpoint = (cProblem || problem.isMidpointAvailable()) && ripe &&
	    vertexDim == 0 && edgeDim == 1 ? true : false;

	boolean bisector = (cProblem || problem.isBisectorAvailable()) && ripe &&
	    edgeDim == 2 && (selEdges.renderToAngle() != null)? true : false;

	boolean intersect = ripe &&
	    vertexDim == 0 && edgeDim == 2 ? true : false;

	boolean eraseLine = ripe && edgeDim == 1;
	boolean erasePoint = ripe && vertexDim == 1;

	boolean cut = (cProblem || problem.isCutAvailable()) && ripe &&
	    ((vertexDim == 3 && edgeDim == 0) ||
	     (vertexDim == 1 && edgeDim == 1 &&
	      selEdges.getHead().getEdge().vertexList.seek(selVertices.getHead().
					     getVertex()) == null))
	     ?  true : false;

	boolean vertexProps =  vertexDim == 1;
	boolean facetColor = facetDim == 1;
	
	boolean bestFit = canvas.wasZoomed() || canvas.wasRevolved();

	// Remove existing items
	removeAll();

	if(xySelection && cProblem)
	{
	    clearSelectionPMenuItem = new GMenuItem("Clear Selection");
	    clearSelectionPMenuItem.addActionListener(canvas);
	    add(clearSelectionPMenuItem);

	    addVertexPMenuItem = new GMenuItem("Add Vertex");
	    addVertexPMenuItem.addActionListener(canvas);
	    add(addVertexPMenuItem);

	    return;
	}

	if(bestFit)
	{
	    bestFitPMenuItem = new GMenuItem("Fit Into Window");
	    bestFitPMenuItem.addActionListener(canvas);
	    add(bestFitPMenuItem);
	}

	if(vertexDim > 0 || edgeDim > 0 || facetDim > 0)
	{
	    clearSelectionPMenuItem = new GMenuItem("Clear Selection");
	    clearSelectionPMenuItem.addActionListener(canvas);
	    add(clearSelectionPMenuItem);
	}

	if(vertexProps && cProblem)
	{
	    vertexPropsPMenuItem = new GMenuItem("Point Properties");
	    vertexPropsPMenuItem.addActionListener(canvas);
	    add(vertexPropsPMenuItem);
	}

	if(facetColor && cProblem)
	{
	    facetColorPMenuItem = new GMenuItem("Facet Color");
	    facetColorPMenuItem.addActionListener(canvas);
	    add(facetColorPMenuItem);
	}

	// Add separators before construct when needed
	if(distance || angle || line || perpFrom || midpoint || bisector ||
	   intersect || cut)
	    addSeparator();

	// add Construct if available
	if(distance)
	{
	    distancePMenuItem = new GMenuItem("Measure Distance");
	    distancePMenuItem.addActionListener(canvas);
	    add(distancePMenuItem);
	}

	if(angle)
	{
	    anglePMenuItem = new GMenuItem("Measure Angle");
	    anglePMenuItem.addActionListener(canvas);
	    add(anglePMenuItem);
	}

	if(line)
	{
	    linePMenuItem = new GMenuItem("Draw Line");
	    linePMenuItem.addActionListener(canvas);
	    add(linePMenuItem);
	}

	if(perpFrom)
	{
	    perpPMenuItem = new GMenuItem("Draw Perpendicular");
	    perpPMenuItem.addActionListener(canvas);
	    add(perpPMenuItem);
	}

	if(midpoint)
	{
	    midpointPMenuItem = new GMenuItem("Draw Midpoint");
	    midpointPMenuItem.addActionListener(canvas);
	    add(midpointPMenuItem);
	}

	if(bisector)
	{
	    bisectorPMenuItem = new GMenuItem("Draw Bisector");
	    bisectorPMenuItem.addActionListener(canvas);
	    add(bisectorPMenuItem);
	}

	if(intersect)
	{
	    intersectPMenuItem = new GMenuItem("Draw Intersection");
	    intersectPMenuItem.addActionListener(canvas);
	    add(intersectPMenuItem);
	}

	if(cut)
	{
	    cutPMenuItem = new GMenuItem("Cut");
	    cutPMenuItem.addActionListener(canvas);
	    add(cutPMenuItem);
	}

	// Add a separator when exactly one of erase line and erase point
	// is available
	if(eraseLine && !erasePoint || erasePoint && !eraseLine)
	    addSeparator();

	if(eraseLine && !erasePoint)
	{
	    eraseLinePMenuItem = new GMenuItem("Erase Line");
	    eraseLinePMenuItem.addActionListener(canvas);
	    add(eraseLinePMenuItem);
	}

	if(erasePoint && !eraseLine)
	{
	    erasePointPMenuItem = new GMenuItem("Erase Point");
	    erasePointPMenuItem.addActionListener(canvas);
	    add(erasePointPMenuItem);
	}

	addActionListener(canvas);
    }
}
