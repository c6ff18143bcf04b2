import java.io.Serializable;

/**
 * One link in a GVertexList; only the list keeps prev and next consistent.
 */
public class GVertexNode implements Serializable {
	private GVertex vertex;
	private GVertexNode next;
	private GVertexNode prev;

	public GVertexNode(GVertex newVertex) {
		vertex = newVertex;
	}

	public GVertexNode getNext() {
		return next;
	}

	public void setNext(GVertexNode _vertexNode) {
		next = _vertexNode;
	}

	public GVertexNode getPrev() {
		return prev;
	}

	public void setPrev(GVertexNode _vertexNode) {
		prev = _vertexNode;
	}

	public GVertex getVertex() {
		return vertex;
	}
}
