import java.io.Serializable;

/**
 * One link in a GVertexList; only the list keeps prev and next consistent.
 */
public class GVertexNode implements Serializable {
	private GVertex vertex;
	private GVertexNode next;
	private GVertexNode prev;

	/**
	 * A new node starts with null next and prev. The setters link one side only, so GVertexList
	 * sets both.
	 */
	public GVertexNode(GVertex newVertex) {
		vertex = newVertex;
	}

	public GVertexNode getNext() {
		return next;
	}

	public void setNext(GVertexNode nextNode) {
		next = nextNode;
	}

	public GVertexNode getPrev() {
		return prev;
	}

	public void setPrev(GVertexNode prevNode) {
		prev = prevNode;
	}

	public GVertex getVertex() {
		return vertex;
	}
}
