/*
 * One link in GEdgeList's doubly linked chain: an edge fixed at construction, plus next and prev
 * pointers that the list rewires.
 */
import java.io.Serializable;

public class GEdgeNode implements Serializable {
	private GEdge edge;
	private GEdgeNode next;
	private GEdgeNode prev;

	public GEdgeNode(GEdge newEdge) {
		edge = newEdge;
	}

	public GEdgeNode getNext() {
		return next;
	}

	public void setNext(GEdgeNode _edgeNode) {
		next = _edgeNode;
	}

	public GEdgeNode getPrev() {
		return prev;
	}

	public void setPrev(GEdgeNode _edgeNode) {
		prev = _edgeNode;
	}

	public GEdge getEdge() {
		return edge;
	}
}
