/*
 * Holds an editable solid built from the vertex and facet lists it inherits from GShape, with a
 * reference and a current projection attitude for drawing. A solid grows one point at a time
 * through addVertex: first single points, then an edge, then a flat facet, then a closed hull.
 * After each structural change the same steps are redone: computeCenter, rebuilding edge wings,
 * twins and stars, and project. Painting, selection and listing walk facets, then edges, then
 * vertices, and clear edge and vertex marks first so that a shared item is handled once. The
 * construction commands look up vertices by label and try each facet in turn. They return null or
 * a result object on success and a message String on failure. Copies chained through the two
 * backup fields keep an undo history for transforms and added vertices.
 */
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.Serializable;

// GSolid -- a shape that can be drawn on a GSolidCanvas.

public class GSolid extends GShape implements Serializable {

   /**
    * View modes use 0 to 2, and the TRANSFORM and ADDVERTEX codes reuse 0 and 1, so the two groups
    * must not be compared with each other. MAX_LABELSIZE matches the three-character limit
    * enforced in badNewLabel.
    */
   public static final int TRANSPARENT = 0,
						   POLYCHROME = 1,
						   MONOCHROME = 2,
						   TRANSFORM  = 0,
						   ADDVERTEX  = 1,
						   MAX_LABELSIZE = 3;
   public static final Color VERTEX_COLOR = Color.red,
							 EDGE_COLOR = Color.black,
							 DRAW_COLOR = Color.white,
							 SELECTCOLOR_TR = new Color(150, 50, 255),
							 SELECTCOLOR_OP = new Color(255, 150,   0),
						     LABEL_BACKGROUND = Color.lightGray;
   /**
    * In MONOCHROME painting, a facet is brighter the smaller the angle between its UVW normal and
    * this vector.
    */
   public static final GPoint3D LIGHT_VECTOR = new GPoint3D(-1, 3, 1);
   public static final String FACETPROMPT = "Facet Prompt";

   /**
    * The step passed to projSystem.revolve for each arrow key; its sign picks the turning
    * direction.
    */
   public static final int REVOLVE_STEP = 2;

   /**
    * Static and shared by every solid; each constructor, including the one copy() calls,
    * overwrites it, and join passes it to its alert dialog.
    */
   private static GFrame frame;
   private GProblem problem;
   private String label;
   private boolean labeled;
   private int viewMode; // TRANSPARENT/POLYCHROME/MONOCHROME
   public GPalette palette;

   public GProjSystem initProjSystem; // reference attitude in the drawing
									  // saved to tell if object in init position
								      // already transformed by the user, or not
   public transient GProjSystem projSystem; // current attitude in the drawing
   /**
    * The diagonal of the bounding box of the leading proper vertices, set by computeCenter. It is
    * used as the scale in badNewVertex.
    */
   private transient double xyzDiameter; // recorded to guide the ADHERENCE in computations
   /**
    * center is the mean of the vertex coordinates and middle is the midpoint of the bounding box;
    * only middle becomes the centre of the projection systems.
    */
   private transient GPoint3D center, middle; // geometric centroid and middle point
   /**
    * Rebuilt from scratch on every project() call as the span of all projected vertices.
    */
   public transient GRectangle uvBounds;

   /**
    * Numbers the children made by cutThrough. With cutCount 1, the children are labelled ":3" and
    * ":4", and the count then becomes 2.
    */
   private transient int cutCount; // how many children have been cut out

   /**
    * Each backup is a full copy that carries the older chain in its own fields, so following the
    * backups walks back through the history. Taking one kind of backup clears the other chain.
    */
   private transient GSolid transformBak,  addVertexBak;
   
   /**
    * With a shape, the lists are adopted as they are and enforce() derives the centre, topology
    * and projection. Without a shape, empty lists, a zero centre and a unit diameter are set so
    * that copy() can overwrite them. Either way the reference attitude starts as a copy of
    * GProblem's shared projSystem.
    */
   public GSolid(GFrame frame, GProblem problem, GShape shape, String label) {
	  GSolid.frame = frame;
	  this.problem = problem;
	  initProjSystem = GProblem.projSystem.copy();
	  if (shape != null) {
		 vertexList = shape.vertexList;
		 facetList  = shape.facetList;
		 enforce();
	  } else {
         projSystem =  initProjSystem.copy();
		 vertexList = new GVertexList();
		 facetList  = new GFacetList();
		 center = new GPoint3D(0, 0, 0);
		 middle = new GPoint3D(0, 0, 0);
		 xyzDiameter		= 1;
		 uvBounds = new GRectangle();
	  }
	  this.label	 = label;
	  cutCount		 = 0;
	  labeled		 = true;
	  viewMode		 = TRANSPARENT;
	  palette		 = new GPalette(1);
   }

   public void print() { System.out.println(toString()); }

   public String getLabel() { return label; }
   public void setLabel(String label) { this.label = label; }

   public boolean isLabeled() { return labeled; }
   public void setLabeled(boolean labeled) { this.labeled = labeled; }

   public int getViewMode() { return viewMode; }
   /**
    * Facets can only be selected in POLYCHROME and MONOCHROME (see select), so switching to any
    * other mode clears facet selection.
    */
   public void setViewMode(int viewMode) {
	  this.viewMode = viewMode;
	  if (viewMode != POLYCHROME && viewMode != MONOCHROME)
		 facetList.clearSelection(false, true);
   }

   /**
    * True once there are more than three facets, as a tetrahedron needs four. Below that the shape
    * is flat or open, so painting and orient skip visibility and outward orientation.
    */
   public boolean isRipe() {
	  if (facetList.getDim() <= 3) return false;
	  else						   return true;  // tetra at least
   }
   public double getXYZDiameter() { return xyzDiameter; }
   public boolean isTransformBacked() {
	  if (transformBak == null) return false;
	  else						return true;
   }
   public boolean isAddVertexBacked() {
	  if (addVertexBak == null) return false;
	  else					    return true;
   }
   /**
    * The field is dereferenced directly, so callers check isTransformBacked first. The current
    * cutCount is copied in so a restored solid keeps numbering its cut children where this one
    * left off.
    */
   public GSolid getTransformBak() {
	  transformBak.cutCount = cutCount;
	  return transformBak;
   }
   public GSolid getAddVertexBak() {
	  addVertexBak.cutCount = cutCount;
	  return addVertexBak;
   }
   /**
    * The copy takes over both existing chains, so it becomes the newest entry. Clearing
    * addVertexBak keeps undo from mixing the two kinds of step.
    */
   public void backupTransform() {
	  GSolid bak = copy("");
	  bak.transformBak = transformBak;
	  bak.addVertexBak = addVertexBak;
	  transformBak = bak;
	  addVertexBak = null;
   }
   public void backupAddVertex() {
	  GSolid bak = copy("");
	  bak.addVertexBak = addVertexBak;
	  bak.transformBak = transformBak;
	  addVertexBak = bak;
	  transformBak = null;
   }
   public void setCutCount(int cutCount) { this.cutCount = cutCount; }

   /**
    * Concatenates vertex labels until the first non-proper vertex, so only the leading proper
    * vertices are listed; an empty list yields "".
    */
   public String toString() {
      GVertexNode runNode = vertexList.getHead();
      if (runNode == null) return "";
      String str = new String();
      while (runNode != null) {
		 GVertex vertex = runNode.getVertex();
		 if (!vertex.isProper()) break;
	     str += vertex.getLabel();
	     runNode = runNode.getNext();
      }
      return str;
   }

   /**
    * Works in two passes. First each vertex is duplicated and the old and new vertices are made
    * peers of each other. Then every facet edge is rebuilt from the peers of its vertices, so the
    * copy shares no vertex or edge with this solid. Because peers are overwritten on each copy,
    * the second pass must run straight after the first.
    */
   public GSolid copy(String label) {
	  GVertexList newVertexList = new GVertexList();
	   // copy a new vertexList, each vertex copied, with vertex fellow-linked w/old list
	  for (GVertexNode runNode = vertexList.getHead(); runNode != null;
						runNode = runNode.getNext()) {
	      GVertex vertex = runNode.getVertex();
	      GVertex newVertex = new GVertex(new GPoint3D(vertex.xyzCrds), vertex.getLabel(),
							vertex.isProper());
	      newVertex.setPeer(vertex);
	      vertex.setPeer(newVertex);
	      newVertexList.addToTail(newVertex);
	   }

	   // copy a new facetList, each facet copied, its edges built on the copied vertices
	   GFacetList newFacetList = new GFacetList();
	   for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
	   					runFacetNode = runFacetNode.getNext()) {
	      GFacet oldFacet = runFacetNode.getFacet();
	      GEdgeList facetEdgeList = new GEdgeList();
		  for (GEdgeNode runEdgeNode = oldFacet.edgeList.getHead(); runEdgeNode != null;
			 runEdgeNode = runEdgeNode.getNext()) {
			GEdge edge = runEdgeNode.getEdge();
			GVertexList edgeVertexList = new GVertexList();
			for (GVertexNode edgeVertexNode = edge.vertexList.getHead(); edgeVertexNode != null;
 							edgeVertexNode = edgeVertexNode.getNext()) {
	            // getPeer returns the duplicate from the first pass, so every edge vertex must
	            // also be in vertexList.
	            GVertex edgeVertex = edgeVertexNode.getVertex().getPeer();
		        edgeVertexList.addToTail(edgeVertex);
			 }
		 GEdge newEdge = new GEdge(edgeVertexList, null);
		 facetEdgeList.addToTail(newEdge);
	  }
		  newFacetList.addToTail(new GFacet(facetEdgeList, oldFacet.getColor()));
	   }
	   // Wings, twins and stars are derived data, so they are rebuilt for the new lists rather
	   // than copied.
	   newFacetList.buildEdgeWingsTwins();
	   newFacetList.buildEdgeStars();
       // The constructor with a null shape only creates placeholders, which the lines below
       // replace; the backup fields of the new solid stay null.
       GSolid newSolid = new GSolid(frame, problem, null, label);
       newSolid.facetList	= newFacetList;
       newSolid.vertexList	= newVertexList;
	   newSolid.center		= new GPoint3D(center);
	   newSolid.middle = new GPoint3D(middle);
	   newSolid.xyzDiameter = xyzDiameter;
       newSolid.initProjSystem = initProjSystem.copy();
	   // The copy keeps both the reference and the current attitude, then projects its own
	   // vertices so its uvBounds are valid.
	   newSolid.projSystem = projSystem.copy();
	   newSolid.project();
       newSolid.labeled	   = labeled;
       newSolid.viewMode   = viewMode;
       newSolid.palette	   = new GPalette(palette.getBasicColor());
	   newSolid.cutCount   = cutCount;
	   return newSolid;
   }

   /**
    * projSystem must exist before computeCenter, because computeCenter sets the centre on both
    * systems. Topology is rebuilt before project() so later painting sees current wings and stars.
    */
   public void enforce() {
	  projSystem = initProjSystem.copy();
	  computeCenter();
	  facetList.buildEdgeWingsTwins();
	  facetList.buildEdgeStars();
	  facetList.initTempEdges();
	  project();
   }

   /**
    * Only proper vertices up to the first non-proper one count. For (0,0,0), (2,0,0) and (0,2,0):
    * center is (0.667,0.667,0), middle is (1,1,0) and the diameter is sqrt(4+4+0) ≈ 2.83. An empty
    * list returns null and leaves all fields as they were.
    */
   public GPoint3D computeCenter() {
	  if (vertexList.getDim() == 0) return null;
	  double sumX, sumY, sumZ;
	  double minX, minY, minZ, maxX, maxY, maxZ;
	  minX = minY = minZ = Double.POSITIVE_INFINITY;
	  maxX = maxY = maxZ = Double.NEGATIVE_INFINITY;
      sumX = sumY = sumZ = 0.0D;
      int count = 0;
      GVertexNode runNode = vertexList.getHead();
      while (runNode != null) {
		 GVertex vertex = runNode.getVertex();
		 if (!vertex.isProper()) break;
         GPoint3D xyzCrds = vertex.xyzCrds;
         sumX += xyzCrds.X;
         sumY += xyzCrds.Y;
         sumZ += xyzCrds.Z;
		 minX = Math.min(minX, xyzCrds.X);
		 minY = Math.min(minY, xyzCrds.Y);
		 minZ = Math.min(minZ, xyzCrds.Z);
		 maxX = Math.max(maxX, xyzCrds.X);
		 maxY = Math.max(maxY, xyzCrds.Y);
		 maxZ = Math.max(maxZ, xyzCrds.Z);
         runNode = runNode.getNext();
         count++;
      }
      center = new GPoint3D(sumX / count, sumY / count, sumZ / count);
	  xyzDiameter = Math.sqrt((maxX - minX) * (maxX - minX) +
							  (maxY - minY) * (maxY - minY) +
							  (maxZ - minZ) * (maxZ - minZ));
	  middle	  = new GPoint3D((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
	  // The bounding-box midpoint becomes the centre of both attitudes, so the reference and
	  // current attitudes stay anchored at the same point.
	  initProjSystem.setCenter(middle);
	  projSystem.setCenter(middle);
      return center;
   }

    /**
     * Shares the lists instead of copying them, so changes to the shape affect this solid.
     */
    public GShape toShape() {
		GShape shape = new GShape();
		shape.vertexList = vertexList;
		shape.facetList  = facetList;
		return shape;
	}

    public GPoint3D getCenter() { return center; }

	/**
	 * Sums pyramids with apex at center, each of volume area × distance / 3. For a cube of side 2
	 * centred at the apex, six facets of area 4 at distance 1 give 24 / 3 = 8.
	 */
	public double computeVolume() {
		GFacetNode runFacetNode = facetList.getHead();
		double volume = 0;
		while (runFacetNode != null) {
			GFacet facet = runFacetNode.getFacet();
			volume += facet.computeArea() * GMath.distance(center, facet);
			runFacetNode = runFacetNode.getNext();
		}
		return volume / 3;
	}

	/**
	 * Each vertex is projected with the current attitude, and the bounds start from a default
	 * GRectangle and widen by min and max on every point.
	 */
	public void project() {
		uvBounds = new GRectangle();
		GVertexNode runVertexNode = vertexList.getHead();
		while (runVertexNode != null) {
			GVertex vertex = runVertexNode.getVertex();
			GPoint3D uvCrds = vertex.project(projSystem);
			uvBounds = new GRectangle(Math.min(uvBounds.left,   uvCrds.X),
							          Math.max(uvBounds.right,  uvCrds.X),
							          Math.min(uvBounds.bottom, uvCrds.Y),
							          Math.max(uvBounds.top,    uvCrds.Y));
			runVertexNode = runVertexNode.getNext();
		 }
	 }

   /**
    * The axes come from GProblem's shared projSystem, not from this solid. LEFT and RIGHT turn
    * about K and UP and DOWN turn about J; any other key only reprojects.
    */
   public void revolve(int keyCode) {
	  GPoint3D jVector = GProblem.projSystem.getJ(), kVector = GProblem.projSystem.getK();
	  switch (keyCode) {
	     case KeyEvent.VK_LEFT:
			projSystem.revolve(-REVOLVE_STEP, kVector);
			break;
		 case KeyEvent.VK_UP:
			projSystem.revolve(-REVOLVE_STEP, jVector);
			break;
		 case KeyEvent.VK_RIGHT:
			projSystem.revolve(REVOLVE_STEP, kVector);
			break;
		 case KeyEvent.VK_DOWN:
			projSystem.revolve(REVOLVE_STEP, jVector);
			break;
      }
	  project();
	}

   /**
    * Compares through GProjSystem.equals, so the result depends on how that class defines equality
    * of attitudes.
    */
   public boolean hasInitAttitude() {
	   if (projSystem.equals(initProjSystem))  return true;
	   else									   return false;
   }

   /**
    * Does not reproject, so callers must call project() before painting.
    */
   public void initAttitude() { projSystem = initProjSystem.copy(); }

   public void setAttAsInitial() { initProjSystem = projSystem.copy(); }

  // default uvToSurface() should be overridden
   protected GPoint3D uvToSurface(GPoint3D uvCrds) { return null; }

   /**
    * Returns a String when the point or label is refused. Otherwise it returns the labels from
    * before the call that are no longer in the vertex list, meaning the vertices swallowed by the
    * new hull. The branch taken depends on the vertex count and isRipe, so the solid grows from
    * points to an edge, then a flat facet, then a hull.
    */
   public Object addVertex(GPoint3D xyzCrds, String label) {
	  GVertex vertex = badNewVertex(xyzCrds);
	  if (vertex != null)
		 return new String("Vertex exists in Solid " +
						   this.label + " : " + vertex.getLabel());
	  String badLabel = badNewLabel(label);
	  if (badLabel != null) return badLabel;
	  backupAddVertex();
	  // The labels are captured before any change so the final subtract can report which vertices
	  // were dropped.
	  GLabelList oldLabels = vertexList.toLabelList();
	  GVertex newVertex = new GVertex(xyzCrds, label, true);
	  if (vertexList.getDim() == 0) {
		 vertexList.addToTail(newVertex);
		 computeCenter();
	  } else if (vertexList.getDim() == 1) {
		 vertexList.addToTail(newVertex);
		 computeCenter();
	  } else if (vertexList.getDim() == 2) {
		 // With two vertices, a non-null engross result is an edge spanning all three collinear
		 // points, and its ends replace the list. Otherwise the third point and the edge form the
		 // first triangle.
		 GVertex vertex1 = vertexList.getHead().getVertex(),
				 vertex2 = vertexList.getTail().getVertex();
		 GEdge curEdge = new GEdge(vertex1, vertex2);
		 GEdge newEdge;
		 if ((newEdge = curEdge.engross(newVertex)) != null) {
			 vertexList.flush();
			 vertexList.addToTail(newEdge.getHead());
			 vertexList.addToTail(newEdge.getTail());
		 } else {
			 vertexList.addToTail(newVertex);
			 facetList.addToTail(buildFacet(newVertex, curEdge));
		 }
		 computeCenter();
	  } else if (isRipe()) {
		 GFacetList negeFacetList = new GFacetList();
		 GFacetList curFacetList  = new GFacetList();
		 GFacetList posiFacetList = new GFacetList();
		 for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
				  runFacetNode = runFacetNode.getNext()) {
		    GFacet facet = runFacetNode.getFacet();
		    // Facets at -1 are kept, facets at 0 are coplanar and get extended by engross, and
		    // facets at 1 are dropped. With no facet at 1, the point lies inside and nothing
		    // changes.
		    switch (facet.getAttitude(xyzCrds)) {
			   case -1: negeFacetList.addToTail(facet); break;
			   case 0:  curFacetList .addToTail(facet); break;
			   case 1:  posiFacetList.addToTail(facet); break;
		    }
		 }
		 if (posiFacetList.getHead() == null) {
		    return "Solid " + this.label + " already contains " + label;
		 }
		 // The rebuild order is: extended coplanar facets, then kept facets, and for each kept
		 // edge whose wing2 is a dropped facet, a triangle from that edge to the new point, which
		 // closes the hole left by the dropped facets.
		 facetList.flush();
		 GFacetNode runFacetNode = curFacetList.getHead();
		 while (runFacetNode != null) {
			GFacet facet = runFacetNode.getFacet();
			facetList.addToTail(facet.engross(newVertex, true));
			runFacetNode = runFacetNode.getNext();
		 }
		 runFacetNode = negeFacetList.getHead();
		 while (runFacetNode != null) {
		    GFacet facet = runFacetNode.getFacet();
		    facetList.addToTail(facet);
			GEdgeNode edgeNode = facet.edgeList.getHead();
			while (edgeNode != null) {
			   GEdge edge = edgeNode.getEdge();
			   if (posiFacetList.seek(edge.wing2)) {
      		      facetList.addToTail(buildFacet(newVertex, edge));
				}
				edgeNode = edgeNode.getNext();
		    }
		    runFacetNode = runFacetNode.getNext();
		 }
		 // The vertex list is taken from the new facets, so vertices that were only on dropped
		 // facets disappear and show up in the returned labels.
		 vertexList = facetList.getVertexList();
		 computeCenter();
		 // orient uses center, so it must follow computeCenter.
		 orient();
	  } else { // not yet a solid
		 // Flat case with one facet. engross returning the same facet means the point is already
		 // covered, and null means the point is off the plane, so the facet becomes the base of a
		 // pyramid with one triangle per edge. Any other facet is a coplanar enlargement that
		 // replaces the old one.
		 GFacet oldFacet = facetList.getHead().getFacet();
		 GFacet newFacet = oldFacet.engross(newVertex, false);
		 if (newFacet == oldFacet)
			return "Solid " + this.label + " already contains " + label;
		 else if (newFacet == null) {
	        vertexList.addToTail(newVertex);
	        GEdgeNode edgeNode = oldFacet.edgeList.getHead();
		    while (edgeNode != null) {
		       GEdge edge = edgeNode.getEdge();
			   facetList.addToTail(buildFacet(newVertex, edge));
				edgeNode = edgeNode.getNext();
		    }
	        computeCenter();
	        orient();
		 } else {
		    facetList.flush();
			facetList.addToTail(newFacet);
		    vertexList = facetList.getVertexList();
		    computeCenter();
		 }
	  }
	  // Runs after every branch that did not return early, so wings, twins and stars match the new
	  // lists before projecting.
	  facetList.buildEdgeWingsTwins();
	  facetList.buildEdgeStars();

      project();
	  return oldLabels.subtract(vertexList);
   }

   /**
    * Turns each facet to face away from center. Flat shapes have no inside, so they are left as
    * they are.
    */
   public void orient() {  // make all facets face outward
	  if (!isRipe()) return;
      GFacetNode runNode = facetList.getHead();
      while (runNode != null) {
		 GFacet facet = runNode.getFacet();
		 facet.orient(center, -1);
		 runNode = runNode.getNext();
      }
   }

   /**
    * Builds the triangle tail→head, head→vertex, vertex→tail. This runs the shared edge opposite
    * to its direction in the existing facet. It returns null when the vertex lies on the edge's
    * line.
    */
   protected GFacet buildFacet(GVertex localVertex, GEdge edge) {
	  if (edge.engross(localVertex) == null) {
         GEdgeList edgeList = new GEdgeList();
		 GVertex head = edge.getHead(), tail = edge.getTail();
		 GEdge newEdge = new GEdge(tail, head);
		 edgeList.addToTail(newEdge);
		 newEdge = new GEdge(head, localVertex);
		 edgeList.addToTail(newEdge);
		 newEdge = new GEdge(localVertex, tail);
		 edgeList.addToTail(newEdge);
		 return new GFacet(edgeList, palette.newColor());
	  } else return null;
   }

   /**
    * The tolerance is derived from the current diameter, so the same distance counts as "near"
    * differently on large and small solids.
    */
   protected GVertex badNewVertex(GPoint3D xyzCrds) {
      // check if vertexList already has a vertex near xyzCrds
	  return vertexList.seek(xyzCrds, xyzDiameter);
   }

   /**
    * A label in use is refused first. Then "A", "B1" and "C24" pass, while "B0", "AB" and "A123"
    * fail on the digit range, the second character or the length.
    */
   protected String badNewLabel(String label) {
      // check if vertexList already has a vertex with given label
	  if (vertexList.seek(label) != null)
		return "Solid " + this.label + " : Label " + label + " in use";
      // a capital letter, optionally followed by up to two digits from 1 to 9
	  else if (label.length() <= 3 &&
			   label.charAt(0) >= 'A' && label.charAt(0) <= 'Z' &&
			   (label.length() <= 1 || label.charAt(1) >= '1' && label.charAt(1) <= '9') &&
			   (label.length() <= 2 || label.charAt(2) >= '1' && label.charAt(2) <= '9'))
		return null;
	  else return "Accepted label formats: A, B1, C24";
   }

	/**
	 * Runs in three passes, each starting from cleared marks so that shared edges and vertices are
	 * drawn once: facet fills in opaque modes, then edges, then vertices and labels. With no
	 * facets, only the vertex dots and labels are drawn.
	 */
	public void paint(GSolidCanvas canvas) {
		if (vertexList.getDim() == 0) return;
		if (facetList.getDim() == 0) { // don't draw edges
			GVertexNode vertexNode = vertexList.getHead();
			while (vertexNode != null) {
				GVertex vertex = vertexNode.getVertex();
				canvas.paint(vertex, VERTEX_COLOR);
				if (labeled) canvas.fitLabel(vertex, null);
				vertexNode = vertexNode.getNext();
			}
			return;
		}
		switch (viewMode) {
			case GSolid.POLYCHROME:
				for (GFacetNode runNode = facetList.getHead();
					runNode != null; runNode = runNode.getNext()) {
					GFacet facet = runNode.getFacet();
					// Hidden facets are skipped only once the shape is ripe; a flat shape shows
					// both sides.
					if (isRipe() && facet.getVisibility() != 1)
						continue;
					if (facet.isSelected())
				   	    canvas.paint(facet, getSelectColor());
					else
					   	 canvas.paint(facet);
				}
				break;
			case GSolid.MONOCHROME:
				for (GFacetNode runNode = facetList.getHead();
					runNode != null; runNode = runNode.getNext()) {
					GFacet facet = runNode.getFacet();
					if (isRipe() && facet.getVisibility() != 1)
						continue;
					if (facet.isSelected())
				   	    canvas.paint(facet, getSelectColor());
					else {
					    // the smaller the angle with LIGHT_VECTOR, the brighter the surface
					    GPoint3D uvwNormal = facet.getUVWNormal();
					    // An angle of 0 gives portion 1, π/2 gives 0 and π gives -1. For a flat
					    // shape the angle is folded to at most π/2, so either side can be lit and
					    // the portion stays between 0 and 1.
					    double angle = GMath.angle(LIGHT_VECTOR, uvwNormal);
					    if (!isRipe()) angle = Math.min(angle, Math.PI - angle);
					    double portion = 1D - 2D * angle / Math.PI;
					    canvas.paint(facet,
						     palette.getHue(portion));
					}
				}
		}
		// An edge of a hidden facet is drawn dashed only in TRANSPARENT mode, and only if it has
		// no wing2 or its wing2 is hidden as well. Otherwise it stays unmarked so a visible
		// neighbour can draw it solid. In opaque modes, unselected edges are drawn only where
		// wing2 is null, in DRAW_COLOR.
		facetList.unmarkAllEdges();
		for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
	   			runFacetNode = runFacetNode.getNext()) {
			GFacet facet = runFacetNode.getFacet();
			for (GEdgeNode runEdgeNode = facet.edgeList.getHead(); runEdgeNode != null;
	    			runEdgeNode   = runEdgeNode.getNext()) {
				GEdge edge = runEdgeNode.getEdge();
				if (edge.isMarked()) continue;
				if (facet.getVisibility() != 1 && isRipe()) {
					// hidden edges are drawn only in transparent mode
					if (viewMode == TRANSPARENT && facet.getVisibility() == -1) {
						if (edge.isSelected()) {
							canvas.paint(edge,  getSelectColor(), GSolidCanvas.THICK_LINESTYLE);
							edge.setMarked(true);
						} else if (edge.wing2 == null ||
								edge.wing2.getVisibility() == -1) {
							canvas.paint(edge, EDGE_COLOR, GSolidCanvas.DASHED_LINESTYLE);
							edge.setMarked(true);
						}
					}
				} else if (edge.isSelected()) {
					canvas.paint(edge, getSelectColor(), GSolidCanvas.THICK_LINESTYLE);
					edge.setMarked(true);
				} else if (viewMode == TRANSPARENT) {
					canvas.paint(edge, EDGE_COLOR, GSolidCanvas.SOLID_LINESTYLE);
					edge.setMarked(true);
				} else if (edge.wing2 == null) {
					canvas.paint(edge, DRAW_COLOR, GSolidCanvas.SOLID_LINESTYLE);
					edge.setMarked(true);
				}
			}
			// temporary edges
			for (GEdgeNode runEdgeNode = facet.tempEdges.getHead(); runEdgeNode != null;
				    runEdgeNode = runEdgeNode.getNext()) {
				GEdge edge = runEdgeNode.getEdge();
				if (viewMode == TRANSPARENT || facet.getVisibility() == 1)
				canvas.paint(edge, getSelectColor(), GSolidCanvas.THICK_LINESTYLE);
			}
		}
		unmarkAllVertices();
		facetList.unmarkAllEdges();
		for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
							  runFacetNode = runFacetNode.getNext()) {
			GFacet facet = runFacetNode.getFacet();
			// In opaque modes, vertices reached only through hidden facets get neither a dot nor a
			// label. Proper, unselected vertices get no dot there but still get a label.
			if (viewMode != TRANSPARENT && facet.getVisibility() != 1 && isRipe())
				continue;
			for (GEdgeNode runEdgeNode = facet.edgeList.getHead(); runEdgeNode != null;
						  runEdgeNode = runEdgeNode.getNext()) {
				GEdge edge = runEdgeNode.getEdge();
				if (edge.isMarked()) continue;
				for (GVertexNode runVertexNode = edge.vertexList.getHead();
							  runVertexNode != null; runVertexNode = runVertexNode.getNext()) {
					GVertex vertex = runVertexNode.getVertex();
					if (vertex.isMarked()) continue;
					if (vertex.isSelected())
					   	 canvas.paint(vertex, getSelectColor());
					else if (viewMode == TRANSPARENT)
						 canvas.paint(vertex, VERTEX_COLOR);
					else if (!vertex.isProper())
						 canvas.paint(vertex, DRAW_COLOR);
					if (labeled) canvas.fitLabel(vertex, getLabelBackground());
					vertex.setMarked(true);
				}
				edge.setMarked(true);
			 }
		 }
	  }

	/**
	 * The backup is taken only when there are vertices, so an empty solid gains no undo entry. The
	 * centre and projection are recomputed because the coordinates moved.
	 */
	public void stretch(GPoint3D stretchFactor) {
		if (vertexList.getDim() == 0) return;
		backupTransform();
		vertexList.stretch(stretchFactor);
		computeCenter();
		project();
    }

	/**
	 * Follows the same order as stretch: backup, change each vertex, then recompute the centre and
	 * reproject.
	 */
	public void skew(GPoint3D skewVector) {
		GVertexNode runVertexNode = vertexList.getHead();
		if (runVertexNode == null) return;
		backupTransform();
	  	while (runVertexNode != null) {
			runVertexNode.getVertex().skew(skewVector);
			runVertexNode = runVertexNode.getNext();
		}
		computeCenter();
		project();
    }

	/**
	 * Packs the range as X = min Z and Y = max Z. With no leading proper vertex, it returns (+∞,
	 * -∞, 0).
	 */
	public GPoint3D getZExtent() {
		double minZ = Double.POSITIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
		GVertexNode runNode = vertexList.getHead();
		while (runNode != null) {
			GVertex vertex = runNode.getVertex();
	        if (!vertex.isProper()) break;
			minZ = Math.min(minZ, vertex.xyzCrds.Z);
			maxZ = Math.max(maxZ, vertex.xyzCrds.Z);
			runNode = runNode.getNext();
		}
		return new GPoint3D(minZ, maxZ, 0);
	}

	public void clearSelection(boolean clearVertex, boolean clearFacet, boolean clearEdge) {
		if (clearVertex) vertexList .clearSelection();
		facetList .clearSelection(clearFacet, clearEdge);
    }

   /**
    * Hits are tested in priority order: vertices, then edges, then facets (opaque modes only), and
    * the first hit returns. Its prior state is read before a non-toggle clear and then flipped, so
    * clicking an already selected item deselects it. A miss returns null.
    */
   public Object select(GPoint3D uvCrds, double selectZone, boolean toggle) {
	  unmarkAllVertices();
	  facetList.unmarkAllEdges();
	  // vertices first
      for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
   						runFacetNode = runFacetNode.getNext()) {
	     GFacet facet = runFacetNode.getFacet();
		 // Unlike paint, this does not check isRipe, so hidden facets of flat shapes are skipped
		 // here too.
		 if (viewMode != TRANSPARENT && facet.getVisibility() != 1)
		 	continue;
         for (GEdgeNode runEdgeNode = runFacetNode.getFacet().edgeList.getHead();
              		runEdgeNode != null; runEdgeNode = runEdgeNode.getNext()) {
            GEdge edge = runEdgeNode.getEdge();
			if (edge.isMarked()) continue;
			for (GVertexNode runVertexNode = edge.vertexList.getHead();
						   runVertexNode != null; runVertexNode = runVertexNode.getNext()) {
			   GVertex vertex = runVertexNode.getVertex();
			   if (vertex.isMarked()) continue;
               if (GMath.adhere(uvCrds, vertex.xyzCrds, projSystem, selectZone)) {
			      boolean preSelect = vertex.isSelected();
				  if (!toggle)
					  clearSelection(true, true, true);
				  vertex.setSelected(!preSelect);
				  return vertex;
               } else
				 vertex.setMarked(true);
            }
			edge.setMarked(true);
         }
      }
	  // then edges
	  facetList.unmarkAllEdges();
      for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
   						runFacetNode = runFacetNode.getNext()) {
	     GFacet facet = runFacetNode.getFacet();
		 if (viewMode != TRANSPARENT && facet.getVisibility() != 1)
		 	continue;
         for (GEdgeNode runEdgeNode = facet.edgeList.getHead();
              		runEdgeNode != null; runEdgeNode = runEdgeNode.getNext()) {
            GEdge edge = runEdgeNode.getEdge();
			if (edge.isMarked()) continue;
            if (GMath.adhere(uvCrds, edge.toSegment(), projSystem, selectZone) != null) {
   		       boolean preSelect = edge.isSelected();
			   if (!toggle)
					   clearSelection(true, true, true);
			   edge.setSelected(!preSelect);
		       return edge;
            }
			edge.setMarked(true);
         }
      }
	  if (viewMode == POLYCHROME || viewMode == MONOCHROME) {
		for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
							runFacetNode = runFacetNode.getNext()) {
			GFacet facet = runFacetNode.getFacet();
			if (facet.getVisibility() == 1 &&
					GMath.adhere(uvCrds, runFacetNode.getFacet(), projSystem) != null) {
			     boolean preSelect = facet.isSelected();
				  if (!toggle)
					  clearSelection(true, true, true);
				  facet.setSelected(!preSelect);
				  return facet;
			}
		}
		 return null;
	  }
      return null;
   }

   /**
    * Opaque modes use a different selection colour from TRANSPARENT mode, and no label background
    * is used when transparent.
    */
   public Color getSelectColor() {
		  if (viewMode == TRANSPARENT) return SELECTCOLOR_TR;
		  else						   return SELECTCOLOR_OP;
	}
   public Color getLabelBackground() {
		  if (viewMode == TRANSPARENT) return null;
		  else						   return LABEL_BACKGROUND;
	}

   public GFacetList getSelectedFacets() {
	  GFacetList selectedFacetList = new GFacetList();
      for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
					   runFacetNode = runFacetNode.getNext()) {
		 GFacet facet = runFacetNode.getFacet();
		 if (facet.isSelected())
           selectedFacetList.addToTail(facet);
      }
	  return selectedFacetList;
   }
   
   /**
    * Marks keep an edge reached from more than one facet from being listed twice.
    */
   public GEdgeList getSelectedEdges() {
      facetList.unmarkAllEdges();
	  GEdgeList selectedEdgeList = new GEdgeList();
      for (GFacetNode runFacetNode = facetList.getHead(); runFacetNode != null;
					   runFacetNode = runFacetNode.getNext()) {
         for (GEdgeNode runEdgeNode = runFacetNode.getFacet().edgeList.getHead();
					  runEdgeNode != null; runEdgeNode = runEdgeNode.getNext()) {
            GEdge edge = runEdgeNode.getEdge();
            if (edge.isMarked()) continue;
		    if (edge.isSelected()) selectedEdgeList.addToTail(edge);
			edge.setMarked(true);
         }
      }
      return selectedEdgeList;
   }

   public GVertexList getSelectedVertices() {
	  unmarkAllVertices();
	  GVertexList selectedVertexList = new GVertexList();
      for (GVertexNode runVertexNode = vertexList.getHead(); runVertexNode != null;
					   runVertexNode = runVertexNode.getNext()) {
		  GVertex vertex = runVertexNode.getVertex();
		  if (vertex.isMarked()) continue;
          if (vertex.isSelected()) selectedVertexList .addToTail(vertex);
		  vertex.setMarked(true);
	  }
	  return selectedVertexList;
   }

   public void unmarkAllVertices() {
	  GVertexNode runVertexNode = vertexList.getHead();
	  while (runVertexNode != null) {
		 runVertexNode.getVertex().setMarked(false);
		 runVertexNode = runVertexNode.getNext();
	  }
  }

   /**
    * Facets are tried in order, and the first non-negative answer is wrapped in a Double. A
    * negative answer means that facet does not hold both points.
    */
   public Object measureDistance(String[] labels, boolean onLine) {
	  GVertex vertex1 = vertexList.seek(labels[0]);
	  if (vertex1 == null)
		return "No point labeled " + labels[0] + " found";
	  GVertex vertex2 = vertexList.seek(labels[1]);
	  if (vertex2 == null)
		return "No point labeled " + labels[1] + " found";
	  GFacetNode runFacetNode = facetList.getHead();
	  while (runFacetNode != null) {
		 double distance = runFacetNode.getFacet().
			   	  measureDistance(vertex1, vertex2, onLine);
		 if (distance >= 0) return new Double(distance);
	     runFacetNode = runFacetNode.getNext();
	  }
	  return "Points " + labels[0] + "," + labels[1] + " not on the same facet";
   }

   /**
    * Follows the same protocol as measureDistance with three points, labels[1] being passed in the
    * middle position.
    */
   public Object measureAngle(String[] labels, boolean onLine) {
	  GVertex[] vertices = new GVertex[3];
	  for (int i = 0; i < 3; i++) {
	     vertices[i] = vertexList.seek(labels[i]);
	     if (vertices[i] == null)
		   return "No point labeled " + labels[i] + " found";
      }
	  GFacetNode runFacetNode = facetList.getHead();
	  while (runFacetNode != null) {
		 double angle = runFacetNode.getFacet().measureAngle(vertices, onLine);
		 if (angle >= 0) return new Double(angle);
	     runFacetNode = runFacetNode.getNext();
	  }
	  return "Points " + labels[0] + "," + labels[1] + "," +
	  				labels[2] +	" not on the same facet";
   }

	/**
	 * A facet answers null when the line is not on it, which continues the search, and
	 * GFacet.DRAW_OK on success. Any other String stops the search as an error. Success rebuilds
	 * the stars and clears the selection, and returns null.
	 */
	public String drawLine(String[] labels) {
		GVertex vertex1 = vertexList.seek(labels[0]);
	    if (vertex1 == null)
		   return "No point labeled " + labels[0] + " found";
	    GVertex vertex2 = vertexList.seek(labels[1]);
	    if (vertex2 == null)
		   return "No point labeled " + labels[1] + " found";
	    GFacetNode runFacetNode = facetList.getHead();
	    while (runFacetNode != null) {
			String errorOrOk = runFacetNode.getFacet().drawLine(vertex1, vertex2);
		    if (errorOrOk != null) {
				if (errorOrOk.equals(GFacet.DRAW_OK)) {
		   			facetList.buildEdgeStars();
				   	clearSelection(true, true, true);
				   	return null;
				} else return errorOrOk;
			}
	    	runFacetNode = runFacetNode.getNext();
		}
		return "Points " + labels[0] + "," + labels[1] + " not on the same facet";
   }

   /**
    * The new label in labels[2] is checked before anything else. A returned vertex is appended and
    * projected on its own, because project() is not called for the whole solid.
    */
   public String drawMidpoint(String[] labels) {
	  String badLabel = badNewLabel(labels[2]);
	  if (badLabel != null) return badLabel;

	  GVertex vertex1 = vertexList.seek(labels[0]);
	  if (vertex1 == null)
		 return "No point labeled " + labels[0] + " found";
	  GVertex vertex2 = vertexList.seek(labels[1]);
	  if (vertex2 == null)
		 return "No point labeled " + labels[1] + " found";
	  GFacetNode runFacetNode = facetList.getHead();
	  while (runFacetNode != null) {
	  	  Object answer = runFacetNode.getFacet().
		  	   	 drawMidpoint(vertex1, vertex2, labels[2]);
		  if (answer instanceof GVertex) {
			  GVertex vertex = (GVertex)answer;
			  vertexList.addToTail(vertex);
			  vertex.project(projSystem);
			  facetList.buildEdgeStars();
			  clearSelection(true, true, true);
			  return null;
		  } else if (answer instanceof String){
			  return (String)answer;
		  }
   	      runFacetNode = runFacetNode.getNext();
	  }
	  return "No line joins " + labels[0] + "," + labels[1] +
			  " in Solid " + label;
   }

   /**
    * labels[0..3] name two lines and labels[4] the new intersection point, which is handled like a
    * midpoint.
    */
   public String drawIntersection(String[] labels) {
	  String badLabel = badNewLabel(labels[4]);
	  if (badLabel != null) return badLabel;

	  GVertex[] vertices = new GVertex[4];
	  for (int i = 0; i < 4; i++) {
	     vertices[i] = vertexList.seek(labels[i]);
	     if (vertices[i] == null)
		   return "No point labeled " + labels[i] + " found";
      }
	  GFacetNode runFacetNode = facetList.getHead();
	  while (runFacetNode != null) {
		 Object answer = runFacetNode.getFacet().drawIntersection(vertices, labels[4]);
		 if (answer instanceof GVertex) {
			GVertex vertex = (GVertex)answer;
			vertexList.addToTail(vertex);
			vertex.project(projSystem);
			facetList.buildEdgeStars();
			clearSelection(true, true, true);
			return null;
		 } else if (answer instanceof String) return (String)answer;
		 runFacetNode = runFacetNode.getNext();
	  }
	  return "Lines " + labels[0] + labels[1] + ", " +
	  		 labels[2] + labels[3] +
	  		 " not on the same facet";
   }

   /**
    * labels[0] and labels[1] name a line to remove, and labels[2] a non-proper point to remove; an
    * empty string skips either part. A point that is also one end of the line is not removed
    * separately.
    */
   public String erase(String[] labels) {
	  GVertex vertex1 = null, vertex2 = null, vertex3 = null;
	  if (!labels[0].equals("") && !labels[1].equals("")) {
		 vertex1 = vertexList.seek(labels[0]);
		 if (vertex1 == null)
			return "No point labeled " + labels[0] + " found";
		 vertex2 = vertexList.seek(labels[1]);
		 if (vertex2 == null)
			return "No point labeled " + labels[1] + " found";
	  }
	  if (!labels[2].equals("")) {
		 vertex3 = vertexList.seek(labels[2]);
	     if (vertex3 == null)
	        return "No point labeled " + labels[2] + " found";
	     if (vertex3.isProper())
	        return "Cannot erase " + labels[2] + " : is vertex";
	  }
	  if (vertex3 == vertex1 || vertex3 == vertex2) vertex3 = null;
	  GEdge edgeToDelete = null;
      GEdgeList containingEdgeList = new GEdgeList();
      GFacetNode runFacetNode = facetList.getHead();
	  while (runFacetNode != null) {
		 GEdgeNode runEdgeNode = runFacetNode.getFacet().edgeList.getHead();
		 while (runEdgeNode != null) {
		    GEdge edge = runEdgeNode.getEdge();
			// A point at the end of any edge cannot be erased. Every edge passing through the
			// point is collected for the removal below.
			if (vertex3 == edge.getHead() || vertex3 == edge.getTail())
			   return "Cannot erase " + labels[2] + " : is end of " +
					   edge.getHead().getLabel() + edge.getTail().getLabel();
			if (edge.vertexList.seek(vertex3) != null)
			   containingEdgeList.addToTail(edge);
			if (edge.vertexList.seek(vertex1) != null &&
			    edge.vertexList.seek(vertex2) != null) {
				// A line with a twin is an edge of the solid and is refused; only twinless lines
				// can be deleted.
				if (edge.twin != null)
					return "Cannot erase " + labels[0] + labels[1] + " : is edge";
                else edgeToDelete = edge;
			}
		    runEdgeNode = runEdgeNode.getNext();
		 }
         runFacetNode = runFacetNode.getNext();
	  }
	  if (vertex1 != null && vertex2 != null && edgeToDelete == null)
		 return "No line labeled " + labels[0] + labels[1] + " found";
	  if (vertex3 != null) {
	     GEdgeNode runEdgeNode = containingEdgeList.getHead();
		 while (runEdgeNode != null) {
			GEdge edge = runEdgeNode.getEdge();
		 	edge.vertexList.remove(vertex3);
			runEdgeNode = runEdgeNode.getNext();
		 }
		 vertexList.remove(vertex3);
	  }
   	  if (edgeToDelete != null) {
   	      // cutOffEdge returns the vertices left without a line, and they leave the solid's list
   	      // too.
   	      GVertexNode runNode = edgeToDelete.wing1.cutOffEdge(edgeToDelete, vertex1, vertex2).getHead();
		  while (runNode != null) {
			vertexList.remove(runNode.getVertex());
		  	runNode = runNode.getNext();
		  }
	  }
	  facetList.buildEdgeStars();
	  clearSelection(true, true, true);
	  return null;
   }
   
	 /**
	  * cutThrough calls this for non-copy cuts, so the children keep only what these two calls
	  * leave.
	  */
	 public void eraseAll() {
	 	 vertexList = vertexList.removeParaVerts();
	     facetList.removeParaEdgesVerts();
	 }

   public String drawBisector(String[] labels) {
		GVertex[] vertices = new GVertex[3];
		for (int i = 0; i < 3; i++) {
		   vertices[i] = vertexList.seek(labels[i]);
		   if (vertices[i] == null)
		  	 return "No point labeled " + labels[i] + " found";
		}
		// The label is reserved before the search, whether or not any facet accepts the bisector.
		String newLabel = problem.supplyLabel();
		if (newLabel == null)
			return "Out of labels";
		GFacetNode runFacetNode = facetList.getHead();
		while (runFacetNode != null) {
			// Each facet is offered the three points in turn; a null answer moves the search to
			// the next facet.
			Object answer = runFacetNode.getFacet()
				.drawBisector(vertices, newLabel);
		   	// GFacet.DRAW_OK means drawn with no new vertex; a GVertex is a new point to add; any other
		   	// String is an error and stops the search.
		   	if (answer instanceof String &&
					 ! GFacet.DRAW_OK.equals(answer)) return (String)answer;
		    else if (answer instanceof GVertex) {
		    	GVertex vertex = (GVertex)answer;
				vertexList.addToTail(vertex);
				vertex.project(projSystem);
			}
		    if (answer instanceof GVertex || GFacet.DRAW_OK.equals(answer)) {
				facetList.buildEdgeStars();
				clearSelection(true, true, true);
				return null;
			}
			runFacetNode = runFacetNode.getNext();
		}
	   	return "Lines " + labels[0] + labels[1] + ", " +
			 labels[0] + labels[2] +
			 " not on the same facet";
	}

	/**
	 * A non-null facetLabel limits the search to the facet whose toString matches, and the flag
	 * tells the facet it was named.
	 */
	public String drawPerpendicular(String[] labels, String facetLabel) {
		GVertex[] vertices = new GVertex[3];
		for (int i = 0; i < 3; i++) {
		   vertices[i] = vertexList.seek(labels[i]);
		   if (vertices[i] == null)
		  	 return "No point labeled " + labels[i] + " found";
		}
		GLabelList labelList = problem.supplyLabels(2);
		if (labelList.getDim() < 2)
			return "Out of labels";
		String newLabels[] = new String[2];
		newLabels[0] = labelList.getHead().getLabel();
		newLabels[1] = labelList.getHead().getNext().getLabel();
		GFacetNode runFacetNode = facetList.getHead();
		while (runFacetNode != null) {
			GFacet facet = runFacetNode.getFacet();
			if (facetLabel == null || facetLabel.equals(facet.toString())) {
				Object answer = facet.
					drawPerpendicular(vertices, newLabels, facetLabel != null);
			   	if (answer instanceof String && ! answer.equals(GFacet.DRAW_OK))
			   		return (String)answer;
			   	else if (answer instanceof GVertexList) {
				   GVertexNode vertexNode = ((GVertexList)answer).getHead();
				   while (vertexNode != null) {
					   GVertex vertex = vertexNode.getVertex();
					   vertexList.addToTail(vertexNode.getVertex());
					   vertex.project(projSystem);
				   	  vertexNode = vertexNode.getNext();
				   }
				}
			   	if ((answer instanceof GVertexList) || GFacet.DRAW_OK.equals(answer)) {
					facetList.buildEdgeStars();
					clearSelection(true, true, true);
					return null;
				}
			}
			runFacetNode = runFacetNode.getNext();
		}
		return "Point "	+ labels[0] + ", line " + labels[1] + labels[2] +
		" not on " + ((facetLabel != null) ? "facet " + facetLabel : "the same facet");
	}

	/**
	 * Points already on one facet would give a plane through that facet, so they are refused. The
	 * label supply must cover one label per edge. Two copies are cut along the plane through the
	 * three points with opposite normals, giving one child for each side. With cutCount 0 they are
	 * named label:1 and label:2.
	 */
	public Object cutThrough(String[] labels, boolean isCopy) {
		GVertex[] vertices = new GVertex[3];
		for (int i = 0; i < 3; i++) {
		   vertices[i] = vertexList.seek(labels[i]);
		   if (vertices[i] == null)
		  	 return "No point labeled " + labels[i] + " found";
		}
		if (facetList.seek(vertices[0], vertices[1], vertices[2]) != null)
			return "The three points are on the same facet";
		int nrEdges = facetList.getNrEdges();
		GLabelList labelList = problem.supplyLabels(nrEdges);
		if (labelList.getDim() < nrEdges)
			return "Not enough labels left";

		GSolid[] newSolids = new GSolid[2];
		String idNr = String.valueOf(cutCount * 2 + 1);
		newSolids[0] = copy(label + ":" + idNr);
		newSolids[0].cutCount = 0;
		idNr = String.valueOf(cutCount * 2 + 2);
		newSolids[1] = copy(label + ":" + idNr);
		newSolids[1].cutCount = 0;
		// The copies have their own vertices, so the start point is looked up again by label in
		// each copy.
		GVertex vertex = newSolids[0].vertexList.seek(labels[0]);
		// The normal is (v1 − v0) × (v2 − v0); negating it for the second copy keeps the other
		// side.
		GPoint3D normal = GMath.vectorP(
				  GMath.subtract(vertices[1].xyzCrds, vertex.xyzCrds),
				  GMath.subtract(vertices[2].xyzCrds, vertex.xyzCrds));
		newSolids[0] = newSolids[0].cutOff(vertex, normal, labelList);
		vertex = newSolids[1].vertexList.seek(labels[0]);
		normal = GMath.subtract(new GPoint3D(0, 0, 0), normal);
		newSolids[1] = newSolids[1].cutOff(vertex, normal, labelList);
		if (!isCopy) {
			newSolids[0].eraseAll();
			newSolids[1].eraseAll();
		}
		clearSelection(true, true, true);
		cutCount++;
		return newSolids;
	}

	/**
	 * Keeps the part of this solid on the positive side of the plane through cutPoint with the
	 * given normal. The solid is changed in place and also returned. It walks around the plane
	 * facet by facet until it returns to the first point, then caps the opening with a facet made
	 * from the collected cut edges.
	 */
	protected GSolid cutOff(GVertex cutPoint, GPoint3D normal, GLabelList labelList) {
		labelList.unmarkAll();
		GFacet startFacet = null;
 		// A non-proper start point lies on an edge, so the walk starts from that edge's wing1 and
 		// the intercept found there.
 		if (!cutPoint.isProper()) {
  			GEdge edge = facetList.seek(cutPoint);
   			startFacet = edge.wing1;
   			cutPoint = edge.wing1.getIntercept(cutPoint, normal, labelList);
  		}
  		facetList.unmarkAllFacets();
		GFacetList newFacetList = new GFacetList();
  		GEdgeList cutEdgeList = new GEdgeList();
		GVertex firstPoint = cutPoint, prePoint = cutPoint, nextPoint = null;
		// walk along the cutting plane until back at the first point
		while (nextPoint != firstPoint) {
			GFacet nextFacet = null;
 			if (cutPoint.isProper()) {
  				// Searches the edges around the point for a facet whose intercept gives a next
  				// point other than the previous one, trying wing1 and then wing2.
  				for (GEdgeNode runEdgeNode = cutPoint.edgeStar.getHead(); runEdgeNode != null;
  						runEdgeNode = runEdgeNode.getNext()) {
  				   GEdge traverseEdge = runEdgeNode.getEdge();
    			   if (traverseEdge.twin == null) continue;
  				   nextFacet = traverseEdge.wing1;
    			   nextPoint = nextFacet.getIntercept(cutPoint, normal, labelList);
 				   if (nextPoint == null) {
    				  nextFacet = traverseEdge.wing2;
    				  nextPoint = nextFacet.getIntercept(cutPoint, normal, labelList);
      			   }
      			   if (nextPoint != null && nextPoint != prePoint) break;
  				}
  				GEdge traverseEdge = cutPoint.edgeStar.seek(nextPoint);
  				// If the next point is joined to the current one by an existing twinned edge, the
  				// plane runs along that edge, which is copied into the cap without splitting a
  				// facet.
  				if (traverseEdge != null && traverseEdge.twin != null) {
  					// the cut runs along an existing edge
    				cutEdgeList.addToTail(traverseEdge.copy());
    				prePoint = cutPoint;
    				cutPoint = nextPoint;
    				continue;
  				}
   			} else { // temp vertex
   				nextFacet = startFacet;
   				nextPoint = nextFacet.getIntercept(cutPoint, normal, labelList);
   			}
			// The split facet's marked edge is the new cut segment. It is turned to start at
			// cutPoint so the cap's edges run head to tail, and its wing2 is the next facet to
			// enter.
			GFacet newFacet = nextFacet.cutOff(cutPoint, nextPoint, normal, labelList);
			GEdge newEdge = newFacet.getMarkedEdge().copy();
			if (newEdge.getHead() != cutPoint) newEdge.reverse();
			cutEdgeList.addToTail(newEdge);
			newFacetList.addToTail(newFacet);
			startFacet = nextFacet.getMarkedEdge().wing2;
			prePoint = cutPoint;
			cutPoint = nextPoint;
			nextFacet.setMarked(true);
 		}
		GEdgeNode runEdgeNode = cutEdgeList.getHead();
		while (runEdgeNode != null) {
			// Points created on the cut become proper vertices of the new solid.
			runEdgeNode.getEdge().getHead().setProper(true);
		 	runEdgeNode = runEdgeNode.getNext();
		}
		GFacetNode runFacetNode = facetList.getHead();
		while (runFacetNode != null) {
			GFacet facet = runFacetNode.getFacet();
			// Split facets are marked and replaced by their cut parts. Unsplit facets are kept
			// only when they lie on the positive side.
			if (!facet.isMarked() && 
				facet.getAttitude(cutPoint.xyzCrds, normal) == 1)
				newFacetList.addToTail(facet);
			runFacetNode = runFacetNode.getNext();
		}
      	newFacetList.addToTail(new GFacet(cutEdgeList, palette.newColor()));
		facetList = newFacetList;
		vertexList = facetList.getVertexList();
		computeCenter();
		orient();
		facetList.buildEdgeWingsTwins();
		facetList.buildEdgeStars();
		project();
		return this;
	}

	/**
	 * Works on copies so that a refusal leaves both solids unchanged. The two named facets must
	 * match as edge lists, and the non-strict check only chooses between the two refusal messages.
	 * The second solid is scaled and moved so its facet lies on the first solid's facet. The two
	 * facets are then dropped, and their side facets are joined or merged.
	 */
	public Object join(GSolid otherSolid, String facetLabel1, String facetLabel2) {
		GSolid gSolid1 = copy(""); // join working on copies
		GShape shape2 = otherSolid.copy("");
		GFacet facet1 = gSolid1.facetList.seek(facetLabel1);
		GFacet facet2 = shape2.facetList.seek(facetLabel2);
		GEdgeList[] edgeLists = facet1.isSimilar(facet2, true);
		if (edgeLists == null) {
			if (facet1.isSimilar(facet2, false) == null)
				return
				  new String("Facets " + facetLabel1 + " , " + facetLabel2 + " not similar");
			else
				return "Joining physically impossible";
		}
		GEdgeNode edgeNode = edgeLists[0].getHead();
		GEdge edge1 = edgeNode.getEdge();
		double length1 = edge1.getLength();
		double[][] axisMatrix1 = GMath.orthize(edge1, edgeNode.getNext().getEdge());
		GPoint3D xyzOffset1 = edge1.getHead().xyzCrds;
		edgeNode = edgeLists[1].getHead();
		GEdge edge2 = edgeNode.getEdge();
		double length2 = edge2.getLength();
		double[][] axisMatrix2 = GMath.orthize(edge2, edgeNode.getNext().getEdge());
		GPoint3D xyzOffset2 = edge2.getHead().xyzCrds;
		// The stretch factor is 100 times the length ratio, so edges of length 3 and 2 pass 150.
		double ratio = 100 * length1 / length2;
		shape2.vertexList.stretch(new GPoint3D(ratio, ratio, ratio));
		// Frames from the first two matched edges map the second shape's facet onto the first
		// solid's facet.
		shape2.vertexList.move(axisMatrix1, axisMatrix2, xyzOffset1, xyzOffset2);
		boolean warned = false;
		GLabelList labelList = problem.supplyLabels(shape2.vertexList.getDim());
		GLabelNode labelNode = labelList.getHead();
		GVertexNode vertexNode = shape2.vertexList.getHead();
		while (vertexNode != null) {
			GVertex vertex = vertexNode.getVertex();
			GVertex oldVertex = gSolid1.vertexList.seek(vertex.getLabel());
			// A label that clashes but sits at a different point, within the length of edge2, gets
			// a fresh label. A clashing vertex at the same point keeps its label, as it is shared
			// across the joint.
			if (oldVertex != null && !GMath.isAt(vertex, oldVertex.xyzCrds, edge2.getLength())) {
				if (!warned) {
					new GAlertDialog(frame, "warn.gif", "Labels Overlap",
				   		"Labels overlap. Joint solid will be re-labeled");
					warned = true;
				}
				if (labelNode == null)
					return "Out of labels";
				vertex.setLabel(labelNode.getLabel());
				labelNode = labelNode.getNext();
			}
			vertexNode = vertexNode.getNext();
		}
		GFacetList newFacetList = new GFacetList();
		gSolid1.facetList.unmarkAllFacets();
		shape2.facetList.unmarkAllFacets();
		GEdgeNode edgeNode1 = edgeLists[0].getHead();
		GEdgeNode edgeNode2 = edgeLists[1].getHead();
		for (int i = 0; i < edgeLists[0].getDim(); i++) {
			GEdge joinEdge1 = edgeNode1.getEdge();
			GFacet sideFacet1 = joinEdge1.wing2;
			GPoint3D normal1 = sideFacet1.getXYZNormal();
			GEdge joinEdge2 = edgeNode2.getEdge();
			GFacet sideFacet2 = joinEdge2.wing2;
			// The triple product of the two side-facet normals and the edge direction tells how
			// the sides meet at that edge: positive beyond the tolerance means a reflex joint,
			// which is refused.
			double tripleProduct = GMath.mixtP(normal1, sideFacet2.getXYZNormal(), joinEdge1.toVector());
			if (tripleProduct > GMath.ZERO_TOLERANCE) // should come out as negative
				return "Joint solid not convex";
			// Within GMath.ZERO_TOLERANCE of zero the two side facets are coplanar and are merged into one facet;
			// both are marked so the sweeps below skip them.
			if (tripleProduct > -GMath.ZERO_TOLERANCE) {
				newFacetList.addToTail(sideFacet1.merge(sideFacet2, joinEdge1.twin, joinEdge2.twin));
				sideFacet1.setMarked(true);
				sideFacet2.setMarked(true);
			} else
				sideFacet1.join(sideFacet2, joinEdge1.twin, joinEdge2.twin);
			edgeNode1 = edgeNode1.getNext();
			edgeNode2 = edgeNode2.getNext();
		}
		// The joined facets facet1 and facet2 become interior and are left out, as are the marked
		// facets already merged.
		GFacetNode facetNode = gSolid1.facetList.getHead();
		while (facetNode != null) {
			GFacet facet = facetNode.getFacet();
			if (!facet.isMarked() && facet != facet1)
				newFacetList.addToTail(facet);
			facetNode = facetNode.getNext();
		}
		facetNode = shape2.facetList.getHead();
		while (facetNode != null) {
			GFacet facet = facetNode.getFacet();
			if (!facet.isMarked() && facet != facet2)
				newFacetList.addToTail(facet);
			facetNode = facetNode.getNext();
		}
		gSolid1.facetList = newFacetList;
		gSolid1.vertexList = newFacetList.getVertexList();

		gSolid1.computeCenter();
		gSolid1.orient();

		newFacetList.buildEdgeWingsTwins();
		newFacetList.buildEdgeStars();

		gSolid1.project();
		return gSolid1;
	}

	/**
	 * Any String answer stops the search, DRAW_OK included. A GVertexList answer holds the new
	 * points, which are appended and projected one by one.
	 */
	public String layDistance(String[] labels, double distance) {
		GVertex[] vertices = new GVertex[3];
		for (int i = 0; i < 3; i++) {
		   vertices[i] = vertexList.seek(labels[i]);
		   if (vertices[i] == null)
		  	 return "No point labeled " + labels[i] + " found";
		}
		GLabelList labelList = problem.supplyLabels(2);
		if (labelList.getDim() < 2)
			return "Out of labels";
		String newLabels[] = new String[2];
		newLabels[0] = labelList.getHead().getLabel();
		newLabels[1] = labelList.getHead().getNext().getLabel();
		GFacetNode runFacetNode = facetList.getHead();
		while (runFacetNode != null) {
			Object answer = runFacetNode.getFacet().
				layDistance(vertices, distance, newLabels);
			if (answer instanceof String)
			   return (String)answer;
			else if (answer instanceof GVertexList) {
				GVertexNode vertexNode = ((GVertexList)answer).getHead();
				while (vertexNode != null) {
					GVertex vertex = vertexNode.getVertex();
					vertexList.addToTail(vertexNode.getVertex());
					vertex.project(projSystem);
					vertexNode = vertexNode.getNext();
				}
				facetList.buildEdgeStars();
				clearSelection(true, true, true);
				return null;
			}
			runFacetNode = runFacetNode.getNext();
		}
		return "Point "	+ labels[0] + ", line " + labels[1] + labels[2] +
		" not on the same facet";
	}

	/**
	 * A DRAW_OK answer succeeds without new points, and a GVertexList answer adds them. Without a
	 * facet label, finding no facet also returns null.
	 */
	public String layAngle(String[] labels, double degree, String facetLabel) {
		GVertex[] vertices = new GVertex[2];
		for (int i = 0; i < 2; i++) {
		   vertices[i] = vertexList.seek(labels[i]);
		   if (vertices[i] == null)
		  	 return "No point labeled " + labels[i] + " found";
		}
		GLabelList labelList = problem.supplyLabels(2);
		if (labelList.getDim() < 2)
			return "Out of labels";
		String newLabels[] = new String[2];
		newLabels[0] = labelList.getHead().getLabel();
		newLabels[1] = labelList.getHead().getNext().getLabel();
		GFacetNode runFacetNode = facetList.getHead();
		while (runFacetNode != null) {
			GFacet facet = runFacetNode.getFacet();
			if (facetLabel == null || facetLabel.equals(facet.toString())) {
				Object answer = facet.
					layAngle(vertices, degree, newLabels, facetLabel != null);
			   	if (answer instanceof String) {
					if (!answer.equals(GFacet.DRAW_OK))
			   		return (String)answer;
			   	} else if (answer instanceof GVertexList) {
					GVertexNode vertexNode = ((GVertexList)answer).getHead();
					while (vertexNode != null) {
						GVertex vertex = vertexNode.getVertex();
						vertexList.addToTail(vertexNode.getVertex());
						vertex.project(projSystem);
						vertexNode = vertexNode.getNext();
					}
					facetList.buildEdgeStars();
					clearSelection(true, true, true);
					return null;
				}
				if ((answer instanceof GVertexList) || GFacet.DRAW_OK.equals(answer)) {
					facetList.buildEdgeStars();
					clearSelection(true, true, true);
					return null;
				}
			}
			runFacetNode = runFacetNode.getNext();
		}
		if (facetLabel != null)
			return "Line " + labels[0] + labels[1] + " not on facet " + facetLabel;
		else
			return null;
	}

	/**
	 * The duplicate check includes the vertex's own current label, so renaming a vertex to the
	 * label it already has is reported as in use.
	 */
	public String changeVertexLabel(GVertex oldVertex, String newLabel){
		String badLabel = badNewLabel(newLabel);
		if (badLabel != null)
		   return badLabel;
		oldVertex.setLabel(newLabel);
		return null;
	}

   /**
    * Reads a string of joined labels recursively, adding each vertex's coordinates to vertexPath.
    * It returns the list when everything is read, or the first unreadable or unknown label as a
    * String. "AB12C" reads as A, B12 and C, because a capital letter ends the current label.
    */
   public Object checkPath(String path, GPoint3DList vertexPath) {
	  if (path.length() == 0) return vertexPath; // correct
	  if (path.charAt(0) >= 'A' && path.charAt(0) <= 'Z') {
		 // a label is a capital letter followed by up to two digits
		 String vertexLabel;
		 if (path.length() != 1 && (path.charAt(1) < 'A' || path.charAt(1) > 'Z')) {
			if (path.charAt(1) < '0' || path.charAt(1) > '9')
			   return path.substring(0, 2);
			if (path.length() != 2 && (path.charAt(2) < 'A' || path.charAt(2) > 'Z')) {
			   if (path.charAt(2) < '0' || path.charAt(1) > '9')
				  return path.substring(0, 3);
			   vertexLabel = path.substring(0, 3);
			} else
			   vertexLabel = path.substring(0, 2);
		 } else
			vertexLabel = path.substring(0, 1);
		 GVertex vertex = vertexList.seek(vertexLabel);
		 if (vertex == null)
			return vertexLabel;
		 vertexPath.addToTail(vertex.xyzCrds);
		 return checkPath(path.substring(vertexLabel.length()), vertexPath);
	  }
	  // Any token that does not start with a capital letter is returned as a one-character error.
	  return path.substring(0, 1);
  }
}
