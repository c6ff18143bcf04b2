/*
 * Models one flat face of a solid as a list of GEdge objects. The list starts with the boundary
 * edges, which have a twin, and the lines drawn inside the face follow them; the loops that stop
 * at the first twinless edge depend on that order. Plane queries take three points from the first
 * two edges. The draw and lay methods add vertices and edges, then call auctionVertex, auctionEdge
 * and mergeEdges so that every edge lists each vertex on it. They return null for a vertex not in
 * the facet, a String when they refuse, DRAW_OK when nothing new is made, else the new vertex or
 * list.
 */
import java.awt.Color;
import java.io.Serializable;

public class GFacet implements Serializable {
   /**
    * Success marker returned by drawLine, drawBisector, drawPerpendicular and layAngle when an
    * edge was added but no new vertex was created.
    */
   public static final String	DRAW_OK = "ok";
   /**
    * Edges are appended at the tail, so drawn lines land after the boundary run. orient may
    * replace this list with its reverse. Only this list and color are written by serialization;
    * the other instance fields are transient.
    */
   public GEdgeList	edgeList;
   private Color	color;
   /**
    * Segments recorded by measureDistance and measureAngle when they are asked to select. Being
    * transient, this list is not serialized.
    */
   public transient GEdgeList	tempEdges;
   /**
    * Set by the vertex-and-vector getIntercept to the edge it crossed. On a facet built by cutOff
    * it holds the new closing edge.
    */
   private transient GEdge	markedEdge;
   private transient boolean	selected;
   private transient boolean	marked;
   
/**
 * Keeps a reference to the given list, not a copy, and starts with an empty tempEdges list.
 */
public GFacet(GEdgeList edgeList, Color color) {
   this.edgeList = edgeList;
   this.tempEdges = new GEdgeList();
   this.color = color; }

   /**
    * Prints the head labels of the boundary edges run together, then two spaces, then each drawn
    * edge through GEdge.print. The second loop resumes at the node where the first one stopped.
    */
   public void print() {
      GEdgeNode node = edgeList.getHead();
      while (node != null && (node.getEdge()).twin != null) {
         System.out.print((node.getEdge()).getHead().getLabel());
         node = node.getNext(); }
      System.out.print("  ");
      while (node != null) {
         (node.getEdge()).print();
         System.out.print(" ");
         node = node.getNext(); }
      System.out.println(); }

   /**
    * Gives the corner labels in boundary order, such as "ABCD" when the boundary edges have heads
    * A, B, C and D. Drawn edges add nothing.
    */
   public String toString() {
      String string = new String();
      GEdgeNode node = edgeList.getHead();
      while (node != null && (node.getEdge()).twin != null) {
         string = string + (node.getEdge()).getHead().getLabel();
         node = node.getNext(); }
      return string; }

   public GEdge getMarkedEdge() {
      return markedEdge; }

   public Color getColor() {
      return color; }

   public void setColor(Color color) {
      this.color = color; }

   public boolean isSelected() {
      return selected; }

   public void switchSelection() {
      selected = ! selected; }

   public void setSelected(boolean selected) {
      this.selected = selected; }

   public boolean isMarked() {
      return marked; }

   public void setMarked(boolean marked) {
      this.marked = marked; }

   /**
    * Searches every edge, drawn ones included, and passes each edge's own length to its vertex
    * list's seek. The first match in list order is returned, or null when no edge has one.
    */
   public GVertex seek(GPoint3D crds) {
      GEdgeNode node = edgeList.getHead();
      while (node != null) {
         GEdge edge = node.getEdge();
         GVertex vertex = edge.vertexList.seek(crds, edge.getLength());
         if (vertex != null) return vertex;
         node = node.getNext(); }
      return null; }

   /**
    * Returns null when the vertex is off the facet's plane. Otherwise each edge is sorted by the
    * sign of GMath.mixtP for (tail − vertex, head − vertex, normal), and an edge with sign zero
    * goes into neither list.
    */
   public GFacet engross(GVertex vertex, boolean isNew) {
      GPoint3D point = vertex.xyzCrds;
      if (getAttitude(point) != 0) return null;
      GEdgeList smallSidesEdgeList = new GEdgeList();
      GEdgeList bigSidesEdgeList = new GEdgeList();
      GEdgeNode firstNode = edgeList.getHead();
      GPoint3D crds1, crds2, crds3;
      double orientation;
      for (GEdgeNode node = firstNode; node != null; node = node.getNext()) {
         GEdge edge = node.getEdge();
         // With isNew set, only the boundary edges are classified and the drawn ones after them
         // are ignored.
         if (isNew && edge.twin == null) break;
         crds1 = vertex.xyzCrds;
         crds2 = edge.getHead().xyzCrds;
         crds3 = edge.getTail().xyzCrds;
         orientation = GMath.mixtP(GMath.subtract(crds3, crds1), GMath.subtract(crds2, crds1), this.getXYZNormal());
         if (orientation < 0) smallSidesEdgeList.addToTail(edge);
         else if (orientation > 0) bigSidesEdgeList.addToTail(edge); }
      // When no edge has a positive sign, the facet itself is returned unchanged.
      if (bigSidesEdgeList.getDim() == 0) return this;
      // The negative-sign edges are chained. One new edge joins the vertex to the chain's first
      // head and another joins the chain's last tail back to the vertex, closing a new facet of
      // the same color.
      GEdgeList intoFacetEdgeList = smallSidesEdgeList.toChain();
      GEdge edge1 = new GEdge(vertex, intoFacetEdgeList.getHead().getEdge().getHead());
      GEdge edge2 = new GEdge(intoFacetEdgeList.getTail().getEdge().getTail(), vertex);
      intoFacetEdgeList.addToHead(edge1);
      intoFacetEdgeList.addToTail(edge2);
      return new GFacet(intoFacetEdgeList, this.color); }

   /**
    * Takes the first edge's head and tail and the second edge's tail as three points of the plane,
    * so the list needs at least two edges. The sign of GMath.mixtP follows the boundary's winding,
    * which is why reversing the list in orient flips +1 and −1.
    */
   public int getAttitude(GPoint3D point) {
      GEdgeNode firstNode = edgeList.getHead();
      GEdgeNode nextNode = firstNode.getNext();
      GEdge edge = firstNode.getEdge();
      GPoint3D crds1 = edge.getHead().xyzCrds;
      GPoint3D crds2 = edge.getTail().xyzCrds;
      GPoint3D crds3 = nextNode.getEdge().getTail().xyzCrds;
      double mixtP = GMath.mixtP(
       GMath.subtract(crds2, crds1),
       GMath.subtract(crds3, crds2),
       GMath.subtract(point, crds1));
      double length = edge.getLength();
      // The value scales with a length cubed, so the zero tolerance passed is the first edge's
      // length cubed; an edge of length 2 passes 8.
      if (GMath.isAtZero(mixtP, length * length * length)) return 0;
      else if (mixtP > 0) return 1;
      else return -1; }

   /**
    * Asks each of the three plane-defining vertices for its side relative to point1 and point2
    * (cutOff passes a point and a normal in this form). The result is 0 only when all three give
    * 0, and 1 when any gives 1, even if another gives −1. Otherwise it is −1.
    */
   public int getAttitude(GPoint3D point1, GPoint3D point2) {
      GEdge edge1 = edgeList.getHead().getEdge();
      GEdge edge2 = edgeList.getHead().getNext().getEdge();
      int attitude1 = edge1.getHead().getAttitude(point1, point2);
      int attitude2 = edge1.getTail().getAttitude(point1, point2);
      int attitude3 = edge2.getTail().getAttitude(point1, point2);
      if (attitude1 == 0 && attitude2 == 0 && attitude3 == 0) return 0;
      else if (attitude1 == 1 || attitude2 == 1 || attitude3 == 1) return 1;
      else return -1; }

   /**
    * Reverses the edge order when the point is not on the wanted side. A point on the plane (0)
    * asked for ±1 causes a reversal that cannot change its attitude.
    */
   public void orient(GPoint3D point, int attitude) {
      if (getAttitude(point) != attitude)
         edgeList = edgeList.reverse(); }

   /**
    * Uses the same three points and sign test as getAttitude, but with the uvw coordinates and the
    * fixed direction (0,0,1). The sign therefore says which way the winding faces along that axis.
    * The tolerance still comes from GEdge.getLength.
    */
   public int getVisibility() {
      GEdgeNode firstNode = edgeList.getHead();
      GEdgeNode nextNode = firstNode.getNext();
      GEdge edge = firstNode.getEdge();
      GPoint3D crds1 = edge.getHead().uvwCrds;
      GPoint3D crds2 = edge.getTail().uvwCrds;
      GPoint3D crds3 = nextNode.getEdge().getTail().uvwCrds;
      GPoint3D uvwViewPoint = new GPoint3D(0, 0, 1);
      double mixtP = GMath.mixtP(
       GMath.subtract(crds2, crds1),
       GMath.subtract(crds3, crds2),
       uvwViewPoint);
      double length = edge.getLength();
      if (GMath.isAtZero(mixtP, length * length * length)) return 0;
      else if (mixtP > 0) return 1;
      else return -1; }

   /**
    * GMath.vectorP of the first two edge directions, so the result follows the winding. engross,
    * encircles, layAngle and contains rely on it.
    */
   public GPoint3D getXYZNormal() {
      GEdgeNode firstNode = edgeList.getHead();
      GEdgeNode nextNode = firstNode.getNext();
      GPoint3D crds1 = firstNode.getEdge().getHead().xyzCrds;
      GPoint3D crds2 = firstNode.getEdge().getTail().xyzCrds;
      GPoint3D crds3 = nextNode.getEdge().getTail().xyzCrds;
      return GMath.vectorP(
       GMath.subtract(crds2, crds1),
       GMath.subtract(crds3, crds2)); }

   /**
    * Same construction as getXYZNormal, but on the uvw coordinates.
    */
   public GPoint3D getUVWNormal() {
      GEdgeNode firstNode = edgeList.getHead();
      GEdgeNode nextNode = firstNode.getNext();
      GPoint3D crds1 = firstNode.getEdge().getHead().uvwCrds;
      GPoint3D crds2 = firstNode.getEdge().getTail().uvwCrds;
      GPoint3D crds3 = nextNode.getEdge().getTail().uvwCrds;
      return GMath.vectorP(
       GMath.subtract(crds2, crds1),
       GMath.subtract(crds3, crds2)); }

   /**
    * Walks only the boundary edges. A point lying on any edge counts as inside at once. Otherwise
    * the point is inside unless some edge gives a negative GMath.mixtP against the facet normal.
    */
   public boolean encircles(GPoint3D point) {
      GPoint3D xyzNormal = this.getXYZNormal();
      GEdgeNode node = edgeList.getHead();
      while (node != null && (node.getEdge()).twin != null) {
         GEdge edge = node.getEdge();
         if (edge.passesThrough(point)) return true;
         if (GMath.mixtP(
          GMath.subtract(edge.getHead().xyzCrds, point),
          GMath.subtract(edge.getTail().xyzCrds, edge.getHead().xyzCrds),
          xyzNormal) < 0)
             return false;
         else node = node.getNext(); }
      // Also reached when the list has no boundary edges at all.
      return true; }

   /**
    * Counts the leading run of edges that have a twin and ignores drawn lines. isSimilar compares
    * this count with the other facet's full list.
    */
   public int getProperDim() {
      int dim = 0;
      GEdgeNode node = edgeList.getHead();
      while (node != null && (node.getEdge()).twin != null) {
         dim++; node = node.getNext(); }
      return dim; }

   /**
    * Acts only on an edge of this facet that has no wing2 and holds both pivots; in any other case
    * it returns null and changes nothing. The edge is replaced by the pieces from cutBetween. The
    * result lists the vertices of the edge's vertex list that no remaining edge still holds.
    */
   public GVertexList cutOffEdge(GEdge edge,
    GVertex tailPivot, GVertex headPivot) {
       if (edge.wing2 != null) return null;
       if (edgeList.seek(edge) == null) return null;
       if ((edge.vertexList.seek(tailPivot) == null) ||
        (edge.vertexList.seek(headPivot) == null)) return null;
      GEdge[] pieces = edge.cutBetween(tailPivot, headPivot);
      edgeList.remove(edge);
      // Either piece may be null and is then left out.
      if (pieces[0] != null) edgeList.addToTail(pieces[0]);
      if (pieces[1] != null) edgeList.addToTail(pieces[1]);
      GVertexList vertexList = new GVertexList();
      GVertexNode vertexNode = edge.vertexList.getHead();
      while (vertexNode != null) {
         GVertex vertex = vertexNode.getVertex();
         boolean isPresent = false;
         GEdgeNode edgeNode = edgeList.getHead();
         while (edgeNode != null) {
            GEdge thisEdge = edgeNode.getEdge();
            // One edge holding the vertex is enough to keep it out of the returned list.
            if (thisEdge.vertexList.seek(vertex) != null) {
               isPresent = true;
               break; }
            edgeNode = edgeNode.getNext(); }
         if ( ! isPresent) vertexList.addToTail(vertex);
         vertexNode = vertexNode.getNext(); }
      return vertexList; }

   /**
    * Adds the vertex to every edge that passes through its coordinates but does not yet hold it,
    * and also to that edge's twin. The neighbouring facet's copy of a shared edge thus lists it
    * too. Edges already holding the vertex are skipped along with their twins, so callers that
    * attach the vertex to an edge first must add it to that edge's twin themselves.
    */
   public void auctionVertex(GVertex vertex) {
      GEdgeNode edgeNode = edgeList.getHead();
      while (edgeNode != null) {
         GEdge edge = edgeNode.getEdge();
         if (edge.vertexList.seek(vertex) == null &&
          edge.passesThrough(vertex.xyzCrds)) {
            edge.addVertex(vertex);
            if (edge.twin != null)
               edge.twin.addVertex(vertex); }
         edgeNode = edgeNode.getNext(); }}

   /**
    * Gives bestEdge every vertex of the other drawn edges that lies on it. Boundary edges and
    * bestEdge itself are skipped, so only crossings with drawn lines are gathered.
    */
   public void auctionEdge(GEdge bestEdge) {
      GEdgeNode edgeNode = edgeList.getHead();
      while (edgeNode != null) {
         GEdge edge = edgeNode.getEdge();
         if (edge.twin != null || edge == bestEdge) {
            edgeNode = edgeNode.getNext();
            continue; }
         GVertexNode vertexNode = edge.vertexList.getHead();
         while (vertexNode != null) {
            GVertex vertex = vertexNode.getVertex();
            if (bestEdge.vertexList.seek(vertex) == null &&
             bestEdge.passesThrough(vertex.xyzCrds))
                bestEdge.addVertex(vertex);
            vertexNode = vertexNode.getNext(); }
         edgeNode = edgeNode.getNext(); }}

   /**
    * Fuses into bestEdge each drawn edge that is collinear with it and shares a vertex with it,
    * then removes that edge from the list. Collinear drawn edges that share no vertex with
    * bestEdge are left alone.
    */
   public void mergeEdges(GEdge bestEdge) {
      GPoint3D crds1, crds2, crds3, crds4;
      GEdgeNode edgeNode = edgeList.getHead();
      while (edgeNode != null) {
         GEdge edge = edgeNode.getEdge();
         if (edge.twin != null || edge == bestEdge) {
            edgeNode = edgeNode.getNext();
            continue; }
         GVertex head1 = bestEdge.getHead();
         GVertex tail1 = bestEdge.getTail();
         GVertex head2 = edge.getHead();
         GVertex tail2 = edge.getTail();
         crds1 = head1.xyzCrds;
         crds2 = tail1.xyzCrds;
         crds3 = head2.xyzCrds;
         crds4 = tail2.xyzCrds;
         // Both endpoints of the other edge must be collinear with bestEdge's endpoints, otherwise
         // it is on a different line.
         if ( ! GMath.areCollinear(crds1, crds2, crds3) ||
          ! GMath.areCollinear(crds1, crds2, crds4)) {
            edgeNode = edgeNode.getNext();
            continue; }
         // The other edge lies entirely within bestEdge, so it is just dropped.
         if (bestEdge.vertexList.seek(head2) != null &&
          bestEdge.vertexList.seek(tail2) != null) {
            // Advancing from the removed node relies on that node still pointing to its successor
            // after remove.
            edgeList.remove(edgeNode);
            edgeNode = edgeNode.getNext();
            continue; }
         // bestEdge lies within the other edge, so bestEdge takes over the longer vertex list and
         // the other edge is dropped.
         if (edge.vertexList.seek(head1) != null &&
          edge.vertexList.seek(tail1) != null) {
            bestEdge.vertexList = edge.vertexList;
            edgeList.remove(edgeNode);
            edgeNode = edgeNode.getNext();
            continue; }
         // Partial overlap in which bestEdge holds the other edge's head. The other edge's
         // vertices beyond the shared end of bestEdge are copied onto bestEdge.
         if (bestEdge.vertexList.seek(head2) != null) {
            if (edge.vertexList.seek(tail1) != null) {
               GVertexNode vertexNode = edge.vertexList.getHead();
               // tail1 was just found in this list by seek, so the walk stops on it and the next
               // line never reads a null node.
               while (vertexNode != null && vertexNode.getVertex() != tail1)
                  vertexNode = vertexNode.getNext();
               vertexNode = vertexNode.getNext();
               while (vertexNode != null) {
                  bestEdge.vertexList.addToTail(vertexNode.getVertex());
                  vertexNode = vertexNode.getNext(); }}
            else {
               GVertexNode vertexNode = edge.vertexList.getHead();
               while (vertexNode != null && vertexNode.getVertex() != head1)
                  vertexNode = vertexNode.getNext();
               vertexNode = vertexNode.getNext();
               while (vertexNode != null) {
                  // Adding at the head in forward order leaves the last vertex visited, the other
                  // edge's tail, as bestEdge's new head.
                  bestEdge.vertexList.addToHead(vertexNode.getVertex());
                  vertexNode = vertexNode.getNext(); }}
            edgeList.remove(edgeNode); }
         else if (bestEdge.vertexList.seek(tail2) != null) {
            if (edge.vertexList.seek(tail1) != null) {
               GVertexNode vertexNode = edge.vertexList.getTail();
               while (vertexNode != null && vertexNode.getVertex() != tail1)
                  vertexNode = vertexNode.getPrev();
               vertexNode = vertexNode.getPrev();
               while (vertexNode != null) {
                  bestEdge.vertexList.addToTail(vertexNode.getVertex());
                  vertexNode = vertexNode.getPrev(); }}
            else {
               GVertexNode vertexNode = edge.vertexList.getTail();
               while (vertexNode != null && vertexNode.getVertex() != head1)
                  vertexNode = vertexNode.getPrev();
               vertexNode = vertexNode.getPrev();
               while (vertexNode != null) {
                  bestEdge.vertexList.addToHead(vertexNode.getVertex());
                  vertexNode = vertexNode.getPrev(); }}
            edgeList.remove(edgeNode); }
         edgeNode = edgeNode.getNext(); }}

   /**
    * Collects up to two distinct points where the boundary edges meet the plane given by crds1 and
    * crds2 (callers pass a point and a normal vector), stopping at the first drawn edge. Hits are
    * compared by reference, so a corner vertex returned by both of its edges fills only one slot.
    * Slot 1 stays null with fewer than two hits.
    */
   public GPointObject[] getIntercept(GPoint3D crds1, GPoint3D crds2) {
      GPointObject[] pointArray = new GPointObject[2];
      GEdgeNode node = edgeList.getHead();
      while (node != null) {
         GEdge edge = node.getEdge();
         if (edge.twin == null) break;
         GPointObject intercept = edge.intersectPlane(crds1, crds2);
         if (intercept == null) {
           node = node.getNext();
           continue; }
         if (pointArray[0] == null) pointArray[0] = intercept;
         else if (intercept != pointArray[0]) {
            pointArray[1] = intercept; break; }
         node = node.getNext(); }
      return pointArray; }

   /**
    * Finds the first boundary edge whose crossing with the plane through the vertex is not that
    * vertex. An existing vertex is returned as it is. A new point becomes a vertex named by the
    * first unmarked label, which is then marked, and the vertex is added to the edge and its twin.
    * markedEdge records the edge; null means there was no crossing.
    */
   public GVertex getIntercept(GVertex vertex,
    GPoint3D vector, GLabelList labelList) {
      // Fetched before the loop but marked only when a new vertex actually uses it.
      GLabelNode labelNode = labelList.getFirstUnmarked();
      GPoint3D crds1 = vertex.xyzCrds;
      GEdgeNode edgeNode = edgeList.getHead();
      while (edgeNode != null) {
         GEdge edge = edgeNode.getEdge();
         if (edge.twin == null) break;
         GPointObject intercept = edge.intersectPlane(crds1, vector);
         if (intercept instanceof GVertex &&
          intercept != vertex) {
            GVertex vertex1 = (GVertex) intercept;
            markedEdge = edge;
            return vertex1; }
         else if (intercept instanceof GPoint3D) {
            GPoint3D point3d = (GPoint3D) intercept;
            GVertex newVertex = new GVertex(point3d, labelNode.getLabel(), false);
            labelNode.setMarked(true);
            edge.addVertex(newVertex);
            // twin is non-null here because the loop stops at the first edge without one.
            edge.twin.addVertex(newVertex);
            markedEdge = edge;
            return newVertex; }
         edgeNode = edgeNode.getNext(); }
      return null; }

   /**
    * Returns −1 unless both vertices lie on edges of this facet. With isSelected, the two vertices
    * are selected and the segment between them is kept in tempEdges.
    */
   public double measureDistance(GVertex vertex1,
    GVertex vertex2, boolean isSelected) {
      if (edgeList.seek(vertex1) == null ||
       edgeList.seek(vertex2) == null) return -1;
      if (isSelected) {
         vertex1.setSelected(true);
         vertex2.setSelected(true);
         GEdge tempEdge = new GEdge(vertex1, vertex2);
         tempEdges.addToTail(tempEdge); }
      GPoint3D crds1 = vertex1.xyzCrds;
      GPoint3D crds2 = vertex2.xyzCrds;
      double distance = GMath.dist(crds1, crds2);
      return distance; }

   /**
    * Angle at vertexArray[0] between the lines to vertexArray[1] and vertexArray[2], converted
    * from radians, so π/2 gives 90. All three vertices must be on this facet, else the result is
    * −1.
    */
   public double measureAngle(GVertex[] vertexArray, boolean isSelected) {
      for (int i = 0; i < 3; i++)
         if (edgeList.seek(vertexArray[i]) == null) return -1;
      GEdge edge1 = new GEdge(vertexArray[0], vertexArray[1]);
      GEdge edge2 = new GEdge(vertexArray[0], vertexArray[2]);
      if (isSelected) {
         tempEdges.addToTail(edge1);
         tempEdges.addToTail(edge2); }
      double angle = GMath.angle(edge1, edge2) * 180 / Math.PI;
      return angle; }

   /**
    * Refuses with a message when one edge already holds both vertices, and returns null when
    * either vertex is on no edge. Otherwise the new line picks up the vertices where drawn lines
    * cross it and absorbs collinear drawn edges that overlap it.
    */
   public String drawLine(GVertex vertex1, GVertex vertex2) {
      boolean isPresent1 = false, isPresent2 = false;
      GEdgeNode node = edgeList.getHead();
      while (node != null) {
         GEdge edge = node.getEdge();
         boolean pres1 = edge.vertexList.seek(vertex1) != null;
         boolean pres2 = edge.vertexList.seek(vertex2) != null;
         if (pres1 && pres2)
            return "Line " +vertex1.getLabel() +vertex2.getLabel() +
             " already drawn";
         isPresent1 |= pres1;
         isPresent2 |= pres2;
         node = node.getNext(); }
      if ( ! (isPresent1 && isPresent2)) return null;
      // Every line drawn inside a facet uses this three-argument constructor; the closing edges in
      // engross and cutOff use the two-argument form.
      GEdge edge = new GEdge(vertex1, vertex2, this);
      edgeList.addToTail(edge);
      auctionEdge(edge);
      mergeEdges(edge);
      return DRAW_OK; }

   /**
    * Works on the first edge that holds both vertices and returns null if there is none. The
    * midpoint is looked up on that edge first, so drawing it twice gives a message naming the
    * existing point.
    */
   public Object drawMidpoint(GVertex vertex1,
    GVertex vertex2, String label) {
      GEdgeNode node = edgeList.getHead();
      while (node != null) {
         GEdge edge = node.getEdge();
         if (edge.vertexList.seek(vertex1) != null &&
          edge.vertexList.seek(vertex2) != null) {
            GPoint3D crds1 = vertex1.xyzCrds;
            GPoint3D crds2 = vertex2.xyzCrds;
            GPoint3D crds3 = GMath.midpoint(crds1, crds2);
            GVertex vertex3 = edge.vertexList.seek(crds3, edge.getLength());
            if (vertex3 != null)
               return "Point already drawn : " +vertex3.getLabel();
            vertex3 = new GVertex(crds3, label, false);
            edge.addVertex(vertex3);
            // Added to the twin directly because auctionVertex below skips edges that already hold
            // the vertex, and their twins with them.
            if (edge.twin != null)
               edge.twin.addVertex(vertex3);
            // Lets any other edge through the midpoint, such as a drawn line, list the new vertex.
            auctionVertex(vertex3);
            return vertex3; }
         node = node.getNext(); }
      return null; }

   /**
    * vertexArray[0..1] and vertexArray[2..3] must each be held by one edge of this facet. Their
    * intersection must exist, lie inside or on the boundary, and not be an existing vertex.
    */
   public Object drawIntersection(GVertex[] vertexArray, String label) {
      for (int i = 0; i < 4; i++)
         if (edgeList.seek(vertexArray[i]) == null) return null;
      GEdge edge1 = edgeList.seek(vertexArray[0], vertexArray[1]);
      GEdge edge2 = edgeList.seek(vertexArray[2], vertexArray[3]);
      if (edge1 == null)
         return "Line " +vertexArray[0].getLabel() +vertexArray[1].getLabel() +
          " not drawn";
      if (edge2 == null)
         return "Line " +vertexArray[2].getLabel() +vertexArray[3].getLabel() +
          " not drawn";
      GPoint3D point = GMath.intersect(edge1, edge2);
      if (point == null || ! this.encircles(point))
         return "Lines " +vertexArray[0].getLabel() +vertexArray[1].getLabel() +
          ", " +vertexArray[2].getLabel() +vertexArray[3].getLabel() +
          " do not intersect";
      GVertex newVertex = seek(point);
      if (newVertex != null)
         return "Point already drawn : " +newVertex.getLabel();
      newVertex = new GVertex(point, label, false);
      // The vertex is attached to both lines, then to any other edge through it. Both lines then
      // gather crossings and fuse with collinear drawn edges.
      edge1.addVertex(newVertex);
      edge2.addVertex(newVertex);
      auctionVertex(newVertex);
      auctionEdge(edge1);
      auctionEdge(edge2);
      mergeEdges(edge1);
      mergeEdges(edge2);
      // When a line is a boundary edge, its twin gets the vertex and the facet in its wing2
      // attaches the vertex to its own edges. Only the first such line is handled.
      GEdge edge = null; GFacet facet = null;
      if (edge1.twin != null) {edge = edge1.twin; facet = edge1.wing2; }
      else if (edge2.twin != null) {edge = edge2.twin; facet = edge2.wing2; }
      if (edge != null) {
         edge.addVertex(newVertex);
         facet.auctionVertex(newVertex); }
      return newVertex; }

   /**
    * Bisects the angle at vertexArray[0] between the edges to vertexArray[1] and vertexArray[2].
    * When one edge holds all three vertices, the angle is 0 or 180 degrees and the call is
    * refused.
    */
   public Object drawBisector(GVertex[] vertexArray, String label) {
      for (int i = 0; i < 3; i++)
         if (edgeList.seek(vertexArray[i]) == null) return null;
      GEdge edge1 = edgeList.seek(vertexArray[0], vertexArray[1]);
      GEdge edge2 = edgeList.seek(vertexArray[0], vertexArray[2]);
      if (edge1 == null)
         return "Line " +vertexArray[0].getLabel() +vertexArray[1].getLabel() +
          " not drawn";
      if (edge2 == null)
         return "Line " +vertexArray[0].getLabel() +vertexArray[2].getLabel() +
          " not drawn";
      if (edge1 == edge2)
         return vertexArray[1].getLabel() +vertexArray[0].getLabel() +
          vertexArray[2].getLabel() +
          " is no angle between 0 and 180 degrees";
      // With unit vectors u2 and u3 along the sides, u2 + u3 points along the bisector and u2 − u3
      // is orthogonal to it, so the plane with normal u2 − u3 holds the bisector. Example: vertex
      // at the origin with sides towards (2,0,0) and (0,3,0) gives u2 = (1,0,0), u3 = (0,1,0),
      // bisector direction (1,1,0) and the plane x = y.
      GPoint3D crds1 = vertexArray[0].xyzCrds;
      GPoint3D crds2 = GMath.subtract(vertexArray[1].xyzCrds, crds1);
      crds2 = GMath.toNorm(crds2);
      GPoint3D crds3 = GMath.subtract(vertexArray[2].xyzCrds, crds1);
      crds3 = GMath.toNorm(crds3);
      GPoint3D bisAngle = GMath.add(crds2, crds3);
      GPoint3D diffVector = GMath.subtract(crds2, crds3);
      // Slot 0 is used when its offset from the vertex has a positive dot product with u2 + u3.
      // Otherwise slot 1 is used, which includes the case where slot 0 is the vertex itself with a
      // dot product of 0.
      GPointObject[] pointArray = getIntercept(crds1, diffVector);
      GPointObject bestIntercept;
      double scalarP = GMath.scalarP(GMath.subtract(pointArray[0].toPoint3D(), crds1), bisAngle);
      if (scalarP > 0) bestIntercept = pointArray[0];
      else bestIntercept = pointArray[1];
      GVertex newVertex;
      if (bestIntercept instanceof GVertex) {
         newVertex = (GVertex) bestIntercept;
         if (edgeList.seek(vertexArray[0], newVertex) != null)
            return "Bisector already drawn : " +vertexArray[0].getLabel() +
             newVertex.getLabel(); }
      else {
         // auctionVertex is what attaches the new point to the boundary edge it lies on and to
         // that edge's twin.
         newVertex = new GVertex((GPoint3D) bestIntercept, label, false);
         auctionVertex(newVertex); }
      GEdge newEdge = new GEdge(vertexArray[0], newVertex, this);
      edgeList.addToTail(newEdge);
      auctionEdge(newEdge);
      mergeEdges(newEdge);
      // An existing endpoint means no new vertex, so only the success marker is returned.
      if (bestIntercept instanceof GVertex)
         return DRAW_OK;
      else return newVertex; }

   /**
    * Draws the perpendicular from vertexArray[0] to the line through vertexArray[1] and
    * vertexArray[2]. When vertexArray[0] lies on that line, it draws the perpendicular through
    * that point across the facet instead. labelArray needs one label for each new point, up to
    * two.
    */
   public Object drawPerpendicular(GVertex[] vertexArray, String[] labelArray,
    boolean isOnEdge) {
      for (int i = 0; i < 3; i++)
         if (edgeList.seek(vertexArray[i]) == null) return null;
      GEdge edge1 = edgeList.seek(vertexArray[1], vertexArray[2]);
      if (edge1 == null)
         return "Line " +vertexArray[1].getLabel() +vertexArray[2].getLabel() +
          " not drawn";
      // For a point on a boundary edge, unless isOnEdge is set, the edge and point are selected
      // and GSolid.FACETPROMPT is returned instead of drawing.
      if (edge1.twin != null && edge1.vertexList.seek(vertexArray[0]) != null) {
         if ( ! isOnEdge) {
            edge1.setSelected(true);
            vertexArray[0].setSelected(true);
            return GSolid.FACETPROMPT; }}
      GPoint3D crds1 = edge1.getHead().xyzCrds;
      GPoint3D crds2 = edge1.getTail().xyzCrds;
      // The line's direction is the normal of the plane through vertexArray[0], so the plane's
      // crossing with the line is the foot of the perpendicular.
      GPoint3D vector = GMath.subtract(crds1, crds2);
      crds1 = vertexArray[0].xyzCrds;
      GVertexList newVertexList = new GVertexList();
      GPointObject intercept = edge1.intersectPlane(crds1, vector);
      // A null crossing is reported as lying outside the facet.
      if (intercept == null) return "Perpendicular out of facet";
      if (edge1.vertexList.seek(vertexArray[0]) == null) {
         GVertex newVertex;
         if (intercept instanceof GVertex) {
            newVertex = (GVertex) intercept;
            if (edgeList.seek(vertexArray[0], newVertex) != null)
               return "Perpendicular already drawn : " +
                vertexArray[0].getLabel() +newVertex.getLabel(); }
         else {
            newVertex = new GVertex((GPoint3D) intercept, labelArray[0], false);
            auctionVertex(newVertex);
            newVertexList.addToTail(newVertex); }
         GEdge newEdge = new GEdge(vertexArray[0], newVertex, this);
         edgeList.addToTail(newEdge);
         auctionEdge(newEdge);
         mergeEdges(newEdge);
         if (newVertexList.getDim() != 0) return newVertexList;
         else return DRAW_OK; }
      else {
         // Here the plane is cut against the whole boundary, and the two crossings become the ends
         // of the new edge.
         GPointObject[] intercepts = 
          getIntercept(crds1, vector);
         if (intercepts[1] == null) return "Perpendicular out of facet";
         GVertex[] vertices = new GVertex[2];
         for (int i = 0; i < 2; i++) {
            if (intercepts[i] instanceof GVertex)
               vertices[i] = (GVertex) intercepts[i];
            else {
               vertices[i] = new GVertex((GPoint3D) intercepts[i], labelArray[i], false);
               newVertexList.addToTail(vertices[i]); }}
         if (edgeList.seek(vertices[0], vertices[1]) != null)
            return "Perpendicular already drawn : " +
             vertices[0].getLabel() +vertices[1].getLabel();
         // Each end is attached to the boundary edge it lies on and to that edge's twin; an end
         // the edge already holds is skipped.
         auctionVertex(vertices[0]);
         auctionVertex(vertices[1]);
         GEdge newEdge = new GEdge(vertices[0], vertices[1], this);
         edgeList.addToTail(newEdge);
         auctionEdge(newEdge);
         mergeEdges(newEdge);
         if (newVertexList.getDim() != 0) return newVertexList;
         else return DRAW_OK; }}

   /**
    * Builds a new facet from one side of the plane through vertex1 with normal xyzNormal, where
    * vertex1 and vertex2 are on the boundary. Its boundary runs from vertex1 to vertex2 and closes
    * with a new edge back to vertex1, which becomes its markedEdge. Drawn edges are then kept,
    * trimmed or dropped according to their side.
    */
   public GFacet cutOff(GVertex vertex1, GVertex vertex2, GPoint3D xyzNormal,
    GLabelList labelList) {
      GLabelNode labelNode = labelList.getFirstUnmarked();
      GEdgeList newEdgeList = new GEdgeList();
      // Both loops below walk the cycle until they find their edges, so the two vertices must be
      // on the boundary or the loops never end.
      GEdgeList convexEdgeList = edgeList.toCycle();
      GEdge edge1 = null, edge2 = null;
      GEdgeNode firstNode = convexEdgeList.getHead();
      while (true) {
         GEdge edge = firstNode.getEdge();
         if (edge.vertexList.seek(vertex1) == null || vertex1 == edge.getTail()) {
            firstNode = firstNode.getNext();
            continue; }
         // If the edge leaving vertex1 gives a negative GMath.scalarP with the normal, the two
         // vertices swap, so the boundary walk always starts along the normal.
         double scalarP = GMath.scalarP(edge, xyzNormal);
         if (scalarP < 0) {
            GVertex dummyVertex = vertex1;
            vertex1 = vertex2;
            vertex2 = dummyVertex; }
         break; }
      // Rotates the cycle to start at the edge leaving vertex1, and finds the edge that reaches
      // vertex2.
      while (true) {
         GEdge edge = firstNode.getEdge();
         if (edge.vertexList.seek(vertex1) != null &&
          vertex1 != edge.getTail()) {
            edge1 = edge;
            convexEdgeList.setHead(firstNode); }
         if (edge.vertexList.seek(vertex2) != null &&
          vertex2 != edge.getHead())
            edge2 = edge;
         if (edge1 != null && edge2 != null) break;
         firstNode = firstNode.getNext(); }
      firstNode = convexEdgeList.getHead();
      // The first and last boundary edges are trimmed at the cut points, and the untouched edges
      // between them are copied in order.
      newEdgeList.addToTail(edge1.cutOffTo(vertex1));
      GEdgeNode node = firstNode.getNext();
      while (node.getEdge() != edge2) {
         newEdgeList.addToTail(node.getEdge());
         node = node.getNext(); }
      newEdgeList.addToTail(edge2.cutOffFrom(vertex2));
      GEdge newEdge = new GEdge(vertex2, vertex1);
      newEdgeList.addToTail(newEdge);
      GFacet newFacet = new GFacet(newEdgeList, this.color);
      newFacet.markedEdge = newEdge;
      GPoint3D crds = vertex1.xyzCrds;
      // Each edge from getParaHead onward is sorted by the side of the cutting plane that each of
      // its endpoints is on.
      node = edgeList.getParaHead();
      while (node != null) {
         GEdge edge = node.getEdge();
         GVertex vertexA = edge.getHead();
         GVertex vertexB = edge.getTail();
         int attitudeA = vertexA.getAttitude(crds, xyzNormal);
         int attitudeB = vertexB.getAttitude(crds, xyzNormal);
         GVertexNode vertexNode;
         // Wholly on the positive side, so the edge is kept unchanged.
         if (attitudeA == 1 && attitudeB == 1)
            newFacet.edgeList.addToTail(edge);
         else if (attitudeA == 0 && attitudeB == 0) {
            vertexNode = edge.vertexList.getHead();
            while (vertexNode != null) {
               GVertex vertex = vertexNode.getVertex();
               if (vertex != vertex2 && vertex != vertex1)
                  newEdge.addVertex(vertex);
               vertexNode = vertexNode.getNext(); }}
         else if (attitudeA == 0 && attitudeB == 1) {
            if (vertexA != vertex2 && vertexA != vertex1)
               newEdge.addVertex(vertexA);
            newFacet.edgeList.addToTail(edge); }
         else if (attitudeB == 0 && attitudeA == 1) {
            if (vertexB != vertex2 && vertexB != vertex1)
               newEdge.addVertex(vertexB);
            newFacet.edgeList.addToTail(edge); }
         else if (attitudeA == 1 || attitudeB == 1) {
            if (attitudeB == 1) edge.reverse();
            GVertex vertex;
            GPointObject intercept = edge.intersectPlane(crds, xyzNormal);
            if (intercept instanceof GVertex)
               vertex = (GVertex) intercept;
            else {
               // Each new crossing takes the next unmarked label, so the list needs one label free
               // for every crossing.
               vertex = new GVertex((GPoint3D) intercept, labelNode.getLabel(), false);
               labelNode.setMarked(true);
               labelNode = labelNode.getNext();
               edge.addVertex(vertex); }
            newEdge.addVertex(vertex);
            edge = edge.cutOffFrom(vertex);
            newFacet.edgeList.addToTail(edge); }
         node = node.getNext(); }
      return newFacet; }

   /**
    * Matches this facet's boundary corner by corner against the other facet, optionally with the
    * other facet's winding reversed. Candidate starts are corners that GMath.isSimilar accepts
    * against this facet's first corner. Each candidate rotates the other cycle to it and compares
    * successive corners. The first rotation matching all properDim corners returns both cycles
    * aligned, otherwise the result is null.
    */
   public GEdgeList[] isSimilar(GFacet facet, boolean isReversed) {
      int properDim = this.getProperDim();
      // This facet's boundary count is compared with the other facet's full edge count.
      if (properDim != facet.edgeList.getDim()) return null;
      GEdgeList cycle1 = edgeList.toCycle();
      GEdgeList cycle2;
      if (isReversed) {
         GEdgeList otherEdgeList = facet.edgeList;
         otherEdgeList = otherEdgeList.reverse();
         cycle2 = otherEdgeList.toCycle(); }
      else cycle2 = facet.edgeList.toCycle();
      GEdgeNode firstNode1 = cycle1.getHead();
      GEdge prevEdge1 = firstNode1.getPrev().getEdge();
      GEdge firstEdge1 = firstNode1.getEdge();
      GEdgeList firstList = new GEdgeList();
      GEdgeNode firstNode2 = cycle2.getHead();
      for (int i = 0; i < cycle2.getDim(); i++) {
         GEdge prevEdge2 = firstNode2.getPrev().getEdge();
         GEdge firstEdge2 = firstNode2.getEdge();
         if (GMath.isSimilar(prevEdge1, firstEdge1, prevEdge2, firstEdge2))
            firstList.addToTail(firstNode2.getEdge());
         firstNode2 = firstNode2.getNext(); }
      if (firstList.getDim() == 0) return null;
      GEdgeNode headNode2 = firstList.getHead();
      while (headNode2 != null) {
         int counter = 0;
         // setHead rotates cycle2, so each candidate restarts the comparison from cycle1's head.
         cycle2.setHead(headNode2.getEdge());
         GEdgeNode node1 = cycle1.getHead();
         GEdgeNode node2 = cycle2.getHead();
         for (int i = 0; i < cycle2.getDim(); i++) {
            prevEdge1 = node1.getPrev().getEdge();
            firstEdge1 = node1.getEdge();
            GEdge prevEdge2 = node2.getPrev().getEdge();
            GEdge firstEdge2 = node2.getEdge();
            boolean isSimilar =
             GMath.isSimilar(prevEdge1, firstEdge1, prevEdge2, firstEdge2);
            if ( ! isSimilar) break;
            else if (++counter == properDim)
               return new GEdgeList[] {cycle1, cycle2};
            node1 = node1.getNext();
            node2 = node2.getNext(); }
         headNode2 = headNode2.getNext(); }
      return null; }

   /**
    * Makes thisEdge and the other facet's thatEdge share vertex objects. Points on thatEdge that
    * thisEdge lacks are copied onto thisEdge with the same label and proper flag. thatEdge then
    * takes thisEdge's vertex list reversed, so it runs the other way over the same vertices.
    */
   public void join(GFacet facet, GEdge thisEdge, GEdge thatEdge) {
      double length = thisEdge.getLength();
      GVertexNode vertexNode = thatEdge.vertexList.getHead();
      while (vertexNode != null) {
         GVertex vertex = vertexNode.getVertex();
         GPoint3D crds = vertex.xyzCrds;
         GVertex sharedVertex = thisEdge.vertexList.seek(crds, length);
         if (sharedVertex == null) {
            sharedVertex = new GVertex(crds, vertex.getLabel(), vertex.isProper());
            thisEdge.addVertex(sharedVertex); }
         vertexNode = vertexNode.getNext(); }
      thatEdge.vertexList = thisEdge.vertexList.reverse();
      // For each other edge of that facet, the head is replaced by the vertex of thisEdge at the
      // same coordinates. The tail is replaced only when the head has no match, so the endpoints
      // become the shared objects.
      GEdgeNode edgeNode = facet.edgeList.getHead();
      while (edgeNode != null) {
         GEdge edge = edgeNode.getEdge();
         if (edge != thatEdge) {
            GPoint3D crds = edge.getHead().xyzCrds;
            GVertex vertex = thisEdge.vertexList.seek(crds, length);
            if (vertex != null) 
               edge.vertexList = edge.vertexList.replaceHead(vertex);
            else {
               crds = edge.getTail().xyzCrds;
               vertex = thisEdge.vertexList.seek(crds, length);
               if (vertex != null)
                  edge.vertexList = edge.vertexList.replaceTail(vertex); }}
         edgeNode = edgeNode.getNext(); }}

   /**
    * Combines the other facet and this one into a new facet across the pair thatEdge and thisEdge,
    * both of which are left out. The other facet's edges are taken from after thatEdge round to
    * before it, then this facet's from after thisEdge round to before it. Their endpoints are
    * rewired onto thisEdge's vertices.
    */
   public GFacet merge(GFacet facet, GEdge thisEdge, GEdge thatEdge) {
      GEdgeList newEdgeList = new GEdgeList();
      GEdgeList cycle1 = facet.edgeList.toCycle();
      GEdge lastEdge = null;
      cycle1.setHead(thatEdge);
      GEdgeNode thatNode = cycle1.getHead().getNext();
      // The other facet needs at least three edges: this first one is held back and added last,
      // and the loop below must set lastEdge.
      GEdge thisEdge1 = thatNode.getEdge();
      thisEdge1.vertexList = thisEdge1.vertexList.replaceHead(thisEdge.getHead());
      thatNode = thatNode.getNext();
      while (thatNode != cycle1.getHead()) {
         lastEdge = thatNode.getEdge();
         newEdgeList.addToTail(lastEdge);
         thatNode = thatNode.getNext(); }
      lastEdge.vertexList = lastEdge.vertexList.replaceTail(thisEdge.getTail());
      GEdgeList cycle2 = edgeList.toCycle();
      GEdge thatEdge2;
      cycle2.setHead(thisEdge);
      GEdgeNode thisNode = cycle2.getHead().getNext();
      thatEdge2 = thisNode.getEdge();
      // Where the two edges meeting at the seam are collinear, they become one edge whose vertex
      // list holds only its two outer endpoints.
      if (GMath.areCollinear(lastEdge, thatEdge2)) {
         lastEdge.vertexList = new GVertexList(lastEdge.getHead(), thatEdge2.getTail());
         thisNode = thisNode.getNext(); }
      while (thisNode != cycle2.getHead()) {
         lastEdge = thisNode.getEdge();
         newEdgeList.addToTail(lastEdge);
         thisNode = thisNode.getNext(); }   
      // Same check at the other seam, this time with the held-back edge.
      if (GMath.areCollinear(lastEdge, thisEdge1))
         lastEdge.vertexList = new GVertexList(lastEdge.getHead(), thisEdge1.getTail());
      else newEdgeList.addToTail(thisEdge1);
      return new GFacet(newEdgeList, this.color); }

   /**
    * Marks the points on the line through vertexArray[1] and vertexArray[2] that lie at the given
    * distance from vertexArray[0]. Example: vertexArray[0] at the origin, a line from (−5,3,0) to
    * (5,3,0) and a distance of 5 give (−4,3,0) and (4,3,0).
    */
   public Object layDistance(GVertex[] vertexArray,
    double distance, String[] labelArray) {
      for (int i = 0; i < 3; i++)
         if (edgeList.seek(vertexArray[i]) == null) return null;
      GEdge edge = edgeList.seek(vertexArray[1], vertexArray[2]);
      if (edge == null)
         return "Line " +vertexArray[1].getLabel() +vertexArray[2].getLabel() +
          " not drawn";
      GPoint3D crds1 = vertexArray[0].xyzCrds;
      GPointObject[] intercepts = 
       edge.intersectSphere(crds1, distance);
      // With no hit, a distance beyond both endpoint distances puts the whole segment inside the
      // sphere. Otherwise the sphere does not reach the segment.
      if (intercepts[0] == null && intercepts[1] == null) {
         if (distance > GMath.dist(crds1, edge.getHead().xyzCrds) &&
          distance > GMath.dist(crds1, edge.getTail().xyzCrds))
             return "Distance too large";
         return "Line " +vertexArray[1].getLabel() +vertexArray[2].getLabel() +
          " out of reach"; }
      GVertexList newVertexList = new GVertexList();
      // Only hits that are new points become vertices, which auctionVertex attaches to their
      // edges; existing vertices are left as they are.
      for (int i = 0; i < 2; i++)
         if (intercepts[i] instanceof GPoint3D) {
            GVertex newVertex = new GVertex((GPoint3D) intercepts[i], labelArray[i], false);
            auctionVertex(newVertex);
            newVertexList.addToTail(newVertex); }
      // When every hit was an existing vertex, nothing is drawn and the message names the first
      // hit.
      if (newVertexList.getDim() != 0) return newVertexList;
      else return "Distance already laid : " +
       vertexArray[0].getLabel() +((GVertex) intercepts[0]).getLabel(); }

   /**
    * Draws from vertexArray[0] the rays that make the given angle, in degrees, with the line to
    * vertexArray[1]. Each of the two vectors from GMath.layAngle yields one ray. Each ray ends
    * where it meets the boundary, and a new end takes labelArray[i].
    */
   public Object layAngle(GVertex[] vertexArray,
    double angle, String[] labelArray, boolean isSelected) {
      for (int i = 0; i < 2; i++)
         if (edgeList.seek(vertexArray[i]) == null) return null;
      GEdge edge1 = edgeList.seek(vertexArray[0], vertexArray[1]);
      if (edge1 == null)
         return "Line " +vertexArray[0].getLabel() +vertexArray[1].getLabel() +
          " not drawn";
      // As in drawPerpendicular, a boundary line needs isSelected; otherwise the edge is selected
      // and the prompt is returned.
      if (edge1.twin != null) {
         if ( ! isSelected) {
            edge1.setSelected(true);
            vertexArray[0].setSelected(true);
            return GSolid.FACETPROMPT; }}
      GVertexList newVertexList = new GVertexList();
      int edgeNumber = 0;
      String collision = null;
      GPoint3D crds = vertexArray[0].xyzCrds;
      GPoint3D diffVector = 
       GMath.subtract(vertexArray[1].xyzCrds, vertexArray[0].xyzCrds);
      GPoint3D xyzNormal = this.getXYZNormal();
      GPoint3D[] vectorArray = GMath.layAngle(diffVector, xyzNormal, angle);
      for (int i = 0; i < 2; i++) {
         GPointObject point = null;
         // A ray needs two boundary hits. They are swapped so that, when vertexArray[0] is one of
         // them, it sits in slot 0.
         GPointObject[] intercepts = getIntercept(crds, vectorArray[i]);
         if (intercepts[1] == null) continue;
         if (intercepts[1] == vertexArray[0]) {
            point = intercepts[0];
            intercepts[0] = intercepts[1];
            intercepts[1] = point; }
         GPoint3D interceptVector = GMath.subtract(intercepts[1].toPoint3D(), crds);
         double angleRad = GMath.angle(interceptVector, diffVector);
         // Slot 1 is used when its direction from vertexArray[0] makes the requested angle, with
         // 60 degrees compared as π/3 radians. Otherwise slot 0 is used unless it is
         // vertexArray[0] itself, in which case the ray is skipped.
         if (GMath.areEqual(angleRad, angle * Math.PI / 180)) point = intercepts[1];
         else if (intercepts[0] != vertexArray[0]) point = intercepts[0];
         else continue;
         GVertex vertex;
         if (point instanceof GVertex) {
            vertex = (GVertex) point;
            // An existing edge to that vertex means the ray is already drawn; the three labels are
            // kept for the message and the ray is skipped.
            if (edgeList.seek(vertexArray[0], vertex) != null) {
               collision = vertexArray[1].getLabel() +vertexArray[0].getLabel() +
                vertex.getLabel();
               continue; }}
         else {
            vertex = new GVertex((GPoint3D) point, labelArray[i], false);
            newVertexList.addToTail(vertex);
            auctionVertex(vertex); }
         GEdge newEdge = new GEdge(vertexArray[0], vertex, this);
         edgeList.addToTail(newEdge);
         auctionEdge(newEdge);
         mergeEdges(newEdge);
         ++edgeNumber; }
      // When no ray was drawn, a recorded collision explains it; otherwise the angle is reported
      // as too large.
      if (edgeNumber == 0) {
         if (collision != null)
            return "Angle already laid : " +collision;
         return "Angle too large"; }
      if (newVertexList.getDim() != 0)
         return newVertexList;
      else return DRAW_OK; }

   /**
    * Averages the heads of the boundary edges, i.e. the mean of the corners: (0,0,0), (2,0,0),
    * (2,2,0) and (0,2,0) give (1,1,0). With no boundary edges dim is 0 and each coordinate is 0/0,
    * which is NaN.
    */
   public GPoint3D computeCenter() {
      double x = 0; double y = 0; double z = 0;
      GEdgeNode node = edgeList.getHead();
      int dim = 0;
      while (node != null && (node.getEdge()).twin != null) {
         GPoint3D crds = (node.getEdge()).getHead().xyzCrds;
         x += crds.X;
         y += crds.Y;
         z += crds.Z;
         dim++;
         node = node.getNext(); }
      GPoint3D center = new GPoint3D(x/dim, y/dim, z/dim);
      return center; }

   /**
    * Sums GMath.area over the fan of triangles that each boundary edge forms with the corner
    * average. For a convex facet that fan covers the face.
    */
   public double computeArea() {
      double area = 0;
      GPoint3D center = this.computeCenter();
      GEdgeNode node = edgeList.getHead();
      while (node != null && (node.getEdge()).twin != null) {
         GEdge edge = node.getEdge();
         area +=
          GMath.area(edge.getHead().xyzCrds, edge.getTail().xyzCrds, center);
         node = node.getNext(); }
      return area; }

   // boolean test operations
   public boolean contains(GPoint3D point) {
      // Tests only that the point lies in the facet's plane, using the first corner and the
      // normal, so points outside the boundary still count.
      GPoint3D normal = this.getXYZNormal();
      GPoint3D vector = GMath.subtract(point, edgeList.getHead().getEdge().getHead().xyzCrds);
      return GMath.areOrthogonal(vector, normal); }

   /**
    * True when every point is in the plane; an empty list gives true.
    */
   public boolean contains(GPoint3DList pointList) {
      GPoint3DNode node = pointList.getHead();
      while (node != null) {
         if ( ! contains(node.getPoint3D()))
            return false;
         node = node.getNext(); }
      return true; }

   // polygonal shapes
   public boolean isEquilateral() {
      // Compares every edge in edgeList, drawn lines included, with the first edge's length.
      GEdgeNode node = edgeList.getHead();
      GEdge edge = node.getEdge();
      double length = edge.getLength();
      node = node.getNext();
      while (node != null) {
         if (GMath.areEqual(node.getEdge().getLength(), length))
            node = node.getNext();
         else return false; }
      return true; }

   public boolean isIsoTriangle() {
      // Uses the full edge count, so a triangle with a drawn line inside has four edges and fails.
      // Any two equal sides suffice, so an equilateral triangle passes too.
      if (edgeList.getDim() != 3) return false;
      GEdgeNode node = edgeList.getHead();
      GEdge edge1 = node.getEdge();
      double length1 = edge1.getLength();
      node = node.getNext();
      GEdge edge2 = node.getEdge();
      double length2 = edge2.getLength();
      GEdge edge3 = node.getNext().getEdge();
      double length3 = edge3.getLength();
      if (GMath.areEqual(length1, length2) ||
       GMath.areEqual(length2, length3) ||
       GMath.areEqual(length3, length1))
          return true;
      else return false; }

   /**
    * True when any pair of the three edge vectors is orthogonal.
    */
   public boolean isRectTriangle() {
      if (edgeList.getDim() != 3) return false;
      GEdgeNode node = edgeList.getHead();
      GPoint3D vector1 = node.getEdge().toVector();
      node = node.getNext();
      GPoint3D vector2 = node.getEdge().toVector();
      GPoint3D vector3 = node.getNext().getEdge().toVector();
      if (GMath.areOrthogonal(vector1, vector2) ||
       GMath.areOrthogonal(vector2, vector3) ||
       GMath.areOrthogonal(vector1, vector3))
          return true;
      else return false; }

   public boolean isEquiTriangle() {
      if (edgeList.getDim() == 3 && this.isEquilateral()) return true;
      else return false; }

   // quadrilateral shapes
   public boolean isParallelogram() {
      // Compares only opposite side lengths, first with third and second with fourth; no angle is
      // checked.
      if (edgeList.getDim() != 4) return false;
      GEdgeNode node = edgeList.getHead();
      double length1 = node.getEdge().getLength();
      node = node.getNext();
      double length2 = node.getEdge().getLength();
      node = node.getNext();
      double length3 = node.getEdge().getLength();
      double length4 = node.getNext().getEdge().getLength();
      if (GMath.areEqual(length1, length3) &&
       GMath.areEqual(length2, length4))
          return true;
      else return false; }

   public boolean isRhombus() {
      if (edgeList.getDim() == 4 && this.isEquilateral()) return true;
      else return false; }

   /**
    * Adds to the parallelogram test that the first two edges are orthogonal.
    */
   public boolean isRectangle() {
      if ( ! this.isParallelogram()) return false;
      GEdgeNode node = edgeList.getHead();
      GPoint3D vector1 = node.getEdge().toVector();
      node = node.getNext();
      GPoint3D vector2 = node.getEdge().toVector();
      return GMath.areOrthogonal(vector1, vector2); }

   /**
    * Adds to the parallelogram test that the first two edges are orthogonal and equally long, such
    * as two edges of length 2 meeting at 90 degrees.
    */
   public boolean isSquare() {
      if ( ! this.isParallelogram()) return false;
      GEdgeNode node = edgeList.getHead();
      GPoint3D vector1 = node.getEdge().toVector();
      node = node.getNext();
      GPoint3D vector2 = node.getEdge().toVector();
      if (GMath.areOrthogonal(vector1, vector2) &&
       GMath.areEqual(GMath.norm(vector1), GMath.norm(vector2)))
          return true;
      else return false; }}
