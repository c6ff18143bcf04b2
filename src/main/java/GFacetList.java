/*
 * Doubly linked list of facets, with the element count kept in dim, plus whole-mesh passes over
 * the facets' edges and vertices. Several passes rely on mark flags and first clear them:
 * getVertexList, buildEdgeWingsTwins and buildEdgeStars. The order of calls matters:
 * buildEdgeWingsTwins sets the twin and wing links that buildEdgeStars, getNrEdges and
 * removeParaEdgesVerts read. initTempEdges must run before flushTempEdges or clearSelection with
 * edges set.
 */
import java.io.Serializable;

public class GFacetList implements Serializable {

  private GFacetNode head;

  private GFacetNode tail;

  private int dim;

  public GFacetList() {

    dim = 0;
  }

  public void print() {

    GFacetNode node;
    for (node = head; node != null; node = node.getNext()) {
      node.getFacet().print();
    }
  }

  /**
   * On an empty list the new node becomes both head and tail; otherwise it is linked in front of
   * the old head. dim is incremented in both cases.
   */
  public void addToHead(GFacet facet) {

    GFacetNode node = new GFacetNode(facet);
    if (head == null) {
      tail = node;
      head = node;
    } else {
      head.setPrev(node);
      node.setNext(head);
      head = node;
    }
    dim++;
  }

  public void addToTail(GFacet facet) {

    GFacetNode node = new GFacetNode(facet);
    if (head == null) {
      tail = node;
      head = node;
    } else {
      tail.setNext(node);
      node.setPrev(tail);
      tail = node;
    }
    dim++;
  }

  public GFacetNode getHead() {

    return head;
  }

  public GFacetNode getTail() {

    return tail;
  }

  public int getDim() {

    return dim;
  }

  /**
   * Drops the head and tail references only; the nodes keep their mutual links, and the facets are
   * left untouched.
   */
  public void flush() {

    head = tail = null;
    dim = 0;
  }

  /**
   * Expects every facet's tempEdges to exist, as initTempEdges sets it up; a facet whose tempEdges
   * is null throws a NullPointerException.
   */
  public void flushTempEdges() {

    GFacetNode node;
    for (node = head; node != null; node = node.getNext()) {
      node.getFacet().tempEdges.flush();
    }
  }

  /**
   *  Used in getVertexList in order to suppress occurrencies during insertion
   */
  public void unmarkAllVertices() {

    GFacet facet;
    GEdge edge;
    GVertex vertex;
    GFacetNode node;
    GEdgeNode edgeNode;
    GVertexNode vertexNode;
    for (node = head; node != null; node = node.getNext()) {
      facet = node.getFacet();
      for (edgeNode = facet.edgeList.getHead(); edgeNode != null; edgeNode =
	   edgeNode.getNext()) {
	edge = edgeNode.getEdge();
	for (vertexNode = edge.vertexList.getHead(); vertexNode != null; vertexNode =
	     vertexNode.getNext()) {
	  vertex = vertexNode.getVertex();
	  vertex.setMarked(false);
	}
      }
    }
  }

  /**
   *   Clears the mark of every edge
   */
  public void unmarkAllEdges() {

    GFacet facet;
    GEdge edge;
    GFacetNode node;
    GEdgeNode edgeNode;
    for (node = head; node != null; node = node.getNext()) {
      facet = node.getFacet();
      for (edgeNode = facet.edgeList.getHead(); edgeNode != null; edgeNode =
	   edgeNode.getNext()) {
	edge = edgeNode.getEdge();
	edge.setMarked(false);
      }
    }
  }

  /**
   *   Clears the mark of every facet
   */
  public void unmarkAllFacets() {

    GFacet facet;
    GFacetNode node;
    for (node = head; node != null; node = node.getNext()) {
      facet = node.getFacet();
      facet.setMarked(false);
    }
  }

  /**
   * A vertex shared by several edges or facets is collected once: marks are cleared first, and
   * each vertex is marked when it is added. The collected list is then returned sorted by
   * GVertexList.sort.
   */
  public GVertexList getVertexList() {

    GFacet facet;
    GEdge edge;
    GVertex vertex;
    GVertexList vertexList;
    GFacetNode node;
    GEdgeNode edgeNode;
    GVertexNode vertexNode;
    unmarkAllVertices();
    vertexList = new GVertexList();
    for (node = head; node != null; node = node.getNext()) {
      facet = node.getFacet();
      for (edgeNode = facet.edgeList.getHead(); edgeNode != null; edgeNode =
	   edgeNode.getNext()) {
	edge = edgeNode.getEdge();
	for (vertexNode = edge.vertexList.getHead(); vertexNode != null;
	     vertexNode = vertexNode.getNext())
	  {
	    vertex = vertexNode.getVertex();
	    if (!vertex.isMarked()) {
	      vertexList.addToTail(vertex);
	      vertex.setMarked(true);
	    }
	  }
      }
    }
    return vertexList.sort();
  }

  /**
   *   Builds <code>wing1</code>, <code>wing2</code> and <code>twin</code> edges pointers
   */
  public void buildEdgeWingsTwins() {

    GFacet facet1, facet2;
    GEdge edge1, edge2;
    GFacetNode node1, node2;
    GEdgeNode edgeNode1, edgeNode2;
    // An edge found in another facet's list is linked both ways: each edge's wing1 is its own
    // facet, wing2 is the other facet, and twin is the partner edge. The partner is not marked, so
    // when its facet comes up it repeats the same symmetric assignment. If several facets match,
    // the last one found wins.
    unmarkAllEdges();
    for (node1 = head; node1 != null; node1 = node1.getNext()) {
      facet1 = node1.getFacet();
      for (edgeNode1 = node1.getFacet().edgeList.getHead(); edgeNode1 != null;
	   edgeNode1 = edgeNode1.getNext())
	{
	  edge1 = edgeNode1.getEdge();
	  if (!edge1.isMarked()) {
	    edge1.wing1 = facet1; // First wing assignement
	    for (node2 = head; node2 != null; node2 = node2.getNext()) {
	      if (node2 != node1) {
		facet2 = node2.getFacet();
		edge2 = facet2.edgeList.seek(edge1);
		if (edge2 != null) { // Two wings found
		  edge2.wing1 = facet2;
		  edge1.wing2 = facet2;
		  edge2.wing2 = facet1;
		  edge1.twin = edge2;
		  edge2.twin = edge1;
		  edge1.setMarked(true);
		}
	      }
	    }
	  }
	}
    }
  }

  /**
   *   Clears every edge star list assigned to a vertex
   */
  public void initEdgeStars() {

    GFacet facet;
    GEdge edge;
    GVertex vertex;
    GFacetNode node;
    GEdgeNode edgeNode;
    GVertexNode vertexNode;
    for (node = head; node != null; node = node.getNext()) {
      facet = node.getFacet();
      for (edgeNode = facet.edgeList.getHead(); edgeNode != null; edgeNode =
	   edgeNode.getNext()) {
	edge = edgeNode.getEdge();
	for (vertexNode = edge.vertexList.getHead(); vertexNode != null; vertexNode =
	     vertexNode.getNext()) {
	  vertex = vertexNode.getVertex();
	  // A vertex reached through several edges is reset more than once, which is harmless because
	  // buildEdgeStars runs this before adding anything.
	  vertex.edgeStar = new GEdgeList();
	}
      }
    }
  }

  public void initTempEdges() {

    GFacetNode facetNode;
    for (facetNode = head; facetNode != null; facetNode = facetNode.getNext()) {
      facetNode.getFacet().tempEdges = new GEdgeList();
    }
  }

  /**
   *   Fills the edge star of every vertex with the edges leaving it
   */
  public void buildEdgeStars() {

    GEdge edge;
    GVertex baseVertex, otherVertex;
    GFacetNode node;
    GEdgeNode edgeNode;
    GVertexNode vertexNode;
    // Stars are reset and marks cleared before filling, so repeated calls do not accumulate
    // entries. The mark only keeps the same edge object from being handled twice.
    initEdgeStars();
    unmarkAllEdges();
    for (node = head; node != null; node = node.getNext()) {
      for (edgeNode = node.getFacet().edgeList.getHead(); edgeNode != null;
	   edgeNode = edgeNode.getNext())
	{
	  edge = edgeNode.getEdge();
	  if (!edge.isMarked()) {
	    baseVertex = edge.getHead();
	    baseVertex.edgeStar.addToTail(edge);
	    otherVertex = edge.getTail();
	    if (edge.twin != null) {
	      otherVertex.edgeStar.addToTail(edge.twin);
	    } else {
	      // Without a twin, the tail vertex gets a new reversed edge so its star still holds an
	      // edge leading back to the head vertex.
	      otherVertex.edgeStar.addToTail(new GEdge(otherVertex, baseVertex));
	    }
	    // Inner vertices lie strictly between the first and last nodes of the edge's vertex list.
	    // For a list [A, P, B], P receives GEdge(P, A) and GEdge(P, B).
	    for (vertexNode = edge.vertexList.getHead().getNext();
		 vertexNode != edge.vertexList.getTail();
		 vertexNode = vertexNode.getNext()) {
	      otherVertex = vertexNode.getVertex();
	      otherVertex.edgeStar.addToTail(new GEdge(otherVertex, baseVertex));
	      // Arguments are evaluated left to right, so the receiver and the first argument still
	      // use the inner vertex before the assignment turns otherVertex into the edge's tail.
	      otherVertex.edgeStar.addToTail(new GEdge(otherVertex, otherVertex = edge.getTail()));
	    }
	    edge.setMarked(true);
	  }
	}
    }
  }

  public void clearSelection(boolean edges, boolean facets) {

    GFacet facet;
    GFacetNode facetNode;
    // With edges true, both the edges' selection and the facets' tempEdges are cleared; with
    // facets true, the facets are deselected.
    if (dim == 0) {
      return;
    }
    for (facetNode = head; facetNode != null; facetNode = facetNode.getNext()) {
      facet = facetNode.getFacet();
      if (facets) {
	facet.setSelected(false);
      }
      if (edges) {
	facet.edgeList.clearSelection();
	facet.tempEdges.flush();
      }
    }
  }

  /**
   * Compares by reference, not equals.
   */
  public boolean seek(GFacet item) {

    GFacetNode node;
    if (head == null) {
      return false;
    }
    for (node = head; node != null; node = node.getNext()) {
      if (node.getFacet() == item) {
	return true;
      }
    }
    return false;
  }

  /**
   * Returns the first edge, in facet-then-edge order, whose vertex list contains the vertex.
   */
  public GEdge seek(GVertex vertex) {

    GFacet facet;
    GEdge edge;
    GFacetNode facetNode;
    GEdgeNode edgeNode;
    if (head == null) {
      return null;
    }
    for (facetNode = head; facetNode != null; facetNode = facetNode.getNext()) {
      facet = facetNode.getFacet();
      for (edgeNode = facet.edgeList.getHead(); edgeNode != null; edgeNode =
	   edgeNode.getNext())
	{
	  edge = edgeNode.getEdge();
	  GVertexList vertexList = edge.vertexList;
	  if (vertexList.seek(vertex) != null) {
	    return edge;
	  }
	}
    }
    return null;
  }

  /**
   * Each found flag becomes true once and stays true for that facet. A facet matches when its
   * edges together contain all three vertices, in any order and possibly on different edges; the
   * first such facet is returned.
   */
  public GFacet seek(GVertex v, GVertex u, GVertex w) {

    GFacet facet;
    GEdge edge;
    GVertexList vertexList;
    GFacetNode facetNode;
    GEdgeNode edgeNode;
    boolean foundV, foundU, foundW;
    if (head == null) {
      return null;
    }
    for (facetNode = head; facetNode != null; facetNode = facetNode.getNext()) {
      facet = facetNode.getFacet();
      foundV = foundU = foundW = false;
      for (edgeNode = facet.edgeList.getHead(); edgeNode != null; edgeNode =
	   edgeNode.getNext())
	{
	  edge = edgeNode.getEdge();
	  vertexList = edge.vertexList;
	  if (!foundV && vertexList.seek(v) != null) {
	    foundV = true;
	  }
	  if (!foundU && vertexList.seek(u) != null) {
	    foundU = true;
	  }
	  if (!foundW && vertexList.seek(w) != null) {
	    foundW = true;
	  }
	}
      if (foundV && foundU && foundW) {
	return facet;
      }
    }
    return null;
  }

  /**
   * Counts an edge entry only when its wing1 is the facet holding it, so the result depends on
   * buildEdgeWingsTwins having run.
   */
  public int getNrEdges() {

    int nr = 0;
    GFacet facet;
    GEdge edge;
    GFacetNode facetNode;
    GEdgeNode edgeNode;
    for (facetNode = head; facetNode != null; facetNode = facetNode.getNext()) {
      facet = facetNode.getFacet();
      for (edgeNode = facet.edgeList.getHead(); edgeNode != null; edgeNode =
	   edgeNode.getNext())
	{
	  edge = edgeNode.getEdge();
	  if (edge.wing1 == facet) {
	    nr++;
	  }
	}
    }
    return nr;
  }

  /**
   *   Reduces the vertex list of every edge to its end vertices; a facet's
   *   edge list is cut at the first edge without a twin
   */
  public void removeParaEdgesVerts() {

    GFacet facet;
    GEdge edge;
    GFacetNode facetNode;
    GEdgeNode edgeNode;
    GEdgeList properEdgeList;
    // If a facet has no twinless edge, its edge list is never replaced, but every edge in it has
    // still been cut down to its end vertices in place.
    for (facetNode = head; facetNode != null; facetNode = facetNode.getNext()) {
      facet = facetNode.getFacet();
      properEdgeList = new GEdgeList();
      for (edgeNode = facet.edgeList.getHead(); edgeNode != null; edgeNode =
	   edgeNode.getNext())
	{
	  edge = edgeNode.getEdge();
	  if (edge.twin == null) {
	    facet.edgeList = properEdgeList;
	    break;
	  } else {
	    edge.vertexList = new GVertexList(edge.getHead(), edge.getTail());
	    properEdgeList.addToTail(edge);
	  }
	}
    }
  }

  /**
   * Matches on the facet's toString text and returns the first match; a null name throws a
   * NullPointerException.
   */
  public GFacet seek(String name) {

    GFacet facet;
    GFacetNode node;
    for (node = head; node != null; node = node.getNext()) {
      facet = node.getFacet();
      if (name.equals(facet.toString())) {
	return facet;
      }
    }
    return null;
  }
}
