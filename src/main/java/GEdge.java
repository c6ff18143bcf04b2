/*
 * Holds an edge as an ordered vertex list whose first and last entries serve as head and tail,
 * with any extra vertices in between in list order. Copy and the cut methods return new GEdge
 * objects over parts of the list, and these inherit wing1, while addVertex and reverse change this
 * edge in place. Selection and mark changes are mirrored onto the twin. Twin, both wings and both
 * flags are transient, so a deserialized edge comes back with null links and cleared flags.
 */
import java.io.Serializable;

public class GEdge implements Serializable {
	private transient boolean selected;
	private transient boolean marked;
	public GVertexList vertexList;
	/**
	 * Partner edge whose selected and marked flags the setters below keep equal to this one's;
	 * null when there is none.
	 */
	public transient GEdge twin;
	public transient GFacet wing1;
	public transient GFacet wing2;

	//Constructors
	public GEdge(GVertex headVertex, GVertex tailVertex) {
		vertexList = new GVertexList(headVertex, tailVertex);
	}
	public GEdge(GVertex headVertex, GVertex tailVertex, GFacet facet) {
		vertexList = new GVertexList(headVertex, tailVertex);
		wing1 = facet;
	}
	public GEdge(GVertexList _vertexList, GFacet facet) {
		vertexList = _vertexList;
		wing1 = facet;
	}

	public void print() {
		System.out.println(this.getHead().getLabel() + this.getTail().getLabel());
	}

	/**
	 * Copies the vertices in order into a fresh list; only wing1 is carried over, so the copy has
	 * no twin, no wing2 and cleared flags.
	 */
	public GEdge copy() {
		GVertexList _vertexList = new GVertexList();
		for (GVertexNode currentNode = vertexList.getHead(); currentNode != null; currentNode = currentNode.getNext())
			_vertexList.addToTail(currentNode.getVertex());
		return new GEdge(_vertexList, wing1);
	}

	public void printAll() {
		String out = "";
		for (GVertexNode currentNode = vertexList.getHead(); currentNode != null; currentNode = currentNode.getNext())
			out += currentNode.getVertex().getLabel();
		System.out.println(out);
	}
	//Retrieving methods 
	public GVertex getHead() {
		return vertexList.getHead().getVertex();
	}

	public GVertex getTail() {
		return vertexList.getTail().getVertex();
	}

	public GPoint3D toVector() {
		return GMath.subtract(this.getTail().xyzCrds, this.getHead().xyzCrds);
	}

	public boolean isSelected() {
		return selected;
	}

	public void switchSelection() {
		selected = !selected;
		if (twin != null)
			twin.selected = selected;
	}

	public void setSelected(boolean setSelectState) {
		selected = setSelectState;
		if (twin != null)
			twin.selected = selected;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean setMarkState) {
		marked = setMarkState;
		if (twin != null)
			twin.marked = marked;
	}


	public double getLength() {
		return GMath.dist(this.getHead().xyzCrds, this.getTail().xyzCrds);
	}

	//Query Methods
	public GEdge engross(GVertex candidate) {
		// Returns null unless the candidate is collinear with the ends. Otherwise the ratio picks
		// the result: a positive ratio keeps this edge, a ratio in (-1, 0] gives candidate to
		// tail, and -1 or less gives head to candidate, both as new edges without a facet.
		GPoint3D origin = candidate.xyzCrds;
		GVertex headVertex = this.getHead();
		GVertex tailVertex = this.getTail();
		if (!GMath.areCollinear(headVertex.xyzCrds, tailVertex.xyzCrds, origin))
			return null;
		double ratio = GMath.simpleRatio(headVertex.xyzCrds, tailVertex.xyzCrds, origin);
		if (ratio > 0)
			return this;
		else if (ratio > -1)
			return new GEdge(candidate, tailVertex);
		else
			return new GEdge(headVertex, candidate);
	}

	//Manipulating methods
	public void reverse() {
		vertexList = vertexList.reverse();
	}

	public GSegment toSegment() {
		return new GSegment(this.getHead().xyzCrds, this.getTail().xyzCrds);
	}
	public void addVertex(GVertex addVertex) {
		double ratio;
		GPoint3D origin = addVertex.xyzCrds;
		// Scans neighbouring vertex pairs. A ratio strictly between -1 and 0 puts the vertex at
		// the list's head, a positive ratio inserts it before the pair's second vertex, and any
		// other ratio moves on. A one-vertex list, or a scan with no match, appends it at the
		// tail.
		for (GVertexNode currentNode = vertexList.getHead(); currentNode.getNext() != null; currentNode = currentNode.getNext()) {
			ratio = GMath.simpleRatio(currentNode.getVertex().xyzCrds, currentNode.getNext().getVertex().xyzCrds, origin);
			if ((ratio < 0) && (ratio > -1)) {
				vertexList.addToHead(addVertex);
				return;
			} else if (ratio > 0) {
				vertexList.insertBefore(addVertex, currentNode.getNext());
				return;
			}
		}
		vertexList.addToTail(addVertex);
		return;
	}

	public boolean passesThrough(GPoint3D pointPosition) {
		return GMath.isBetween(this.getHead().xyzCrds, this.getTail().xyzCrds, pointPosition);
	}

	//Computational Methods
	public GEdge[] cutBetween(GVertex frontVertex, GVertex backVertex) {
		// Takes the first two nodes in list order that hold either vertex, so the argument order
		// does not matter; null if fewer than two are found.
		GVertexNode headNode = vertexList.getHead();
		GVertexNode tailNode = vertexList.getTail();
		GVertexNode currentNode = headNode;
		GVertexNode frontNode = null;
		GVertexNode backNode = null;
		while (currentNode != null) {
			if ((currentNode.getVertex() == frontVertex) || (currentNode.getVertex() == backVertex))
				if (frontNode == null)
					frontNode = currentNode;
				else { backNode = currentNode; break; }
			currentNode = currentNode.getNext();
		}
		if ((frontNode == null) || (backNode == null) || (frontNode == backNode))
			return null;
		// Slot 0 runs from the head to the first found vertex and slot 1 from the second to the
		// tail; a slot stays null when its vertex is already that end.
		GEdge[] cutEdges = new GEdge[2];
		if (frontNode != headNode)
			cutEdges[0] = new GEdge(vertexList.crop(headNode, frontNode), wing1);
		if (backNode != tailNode)
			cutEdges[1] = new GEdge(vertexList.crop(backNode, tailNode), wing1);
		return cutEdges;
	}
	public GEdge cutOffTo(GVertex headVertex) {
		// headVertex must be in the list; when it is the tail, the result would hold one vertex,
		// so null is returned instead.
		if (headVertex == getTail())
			return null;
		GVertexList _vertexList = new GVertexList();
		GVertexNode currentNode = vertexList.getHead();
		while (currentNode.getVertex() != headVertex)
			currentNode = currentNode.getNext();
		while (currentNode != null) {
			_vertexList.addToTail(currentNode.getVertex());
			currentNode = currentNode.getNext();
		}
		return new GEdge(_vertexList, wing1);
	}

	public GEdge cutOffFrom(GVertex tailVertex) {
		// Mirror of cutOffTo: copies from the head up to and including tailVertex, which must be
		// in the list.
		if (tailVertex == getHead())
			return null;
		GVertexList _vertexList = new GVertexList();
		GVertexNode currentNode = vertexList.getHead();
		while (currentNode.getVertex() != tailVertex) {
			_vertexList.addToTail(currentNode.getVertex());
			currentNode = currentNode.getNext();
		}
		_vertexList.addToTail(tailVertex);
		return new GEdge(_vertexList, wing1);
	}

	public GPointObject intersectPlane(GPoint3D basePoint, GPoint3D normal) {
		GPoint3D intersectionPoint = GMath.intersect(this, basePoint, normal);
		if (intersectionPoint == null) {
			return null;
		}
		// An existing vertex that seek finds within the edge length is returned in preference to
		// the raw point.
		GVertex vertex = vertexList.seek(intersectionPoint, this.getLength());
		if (vertex != null) {
			return vertex;
		}
		return intersectionPoint;
	}

	//Found points come first; missing ones are left null
	public GPointObject[] intersectSphere(GPoint3D center, double radius) {
		GPointObject[] intersectionPoints = new GPointObject[2];
		GPoint3D[] spherePoints = GMath.intersectSphere(this, center, radius);
		GVertex vertex;
		for (int i = 0; i < 2; i++) {
			if (spherePoints[i] != null) {
				vertex = vertexList.seek(spherePoints[i], this.getLength());
				if (vertex != null) {
					intersectionPoints[i] = vertex;
				}
				else {
					intersectionPoints[i] = spherePoints[i];
				}
			}
		}
		// Moves a lone second point into slot 0, so slot 1 is filled only when both points were
		// found.
		if (intersectionPoints[0] == null) {
			intersectionPoints[0] = intersectionPoints[1];
			intersectionPoints[1] = null;
		}
		return intersectionPoints;
	}


}
