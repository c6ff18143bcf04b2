/*
 * Keeps edges in a doubly linked chain of GEdgeNode objects, with head, tail and a count dim kept
 * in step by the add and remove methods. The queries walk forward from head until a null link and
 * return the first match. toChain, renderToAngle and toCycle build new lists over the same edge
 * objects. toCycle joins tail to head, after which forward walks such as print, seek and
 * clearSelection never reach a null link.
 */
import java.io.Serializable;

public class GEdgeList implements Serializable {
	private GEdgeNode head;
	private GEdgeNode tail;
	/**
	 * Node count; toChain compares it with the length of a partial chain.
	 */
	private int dim = 0;

	//Constructor
	public GEdgeList() {}

	//Retrieving Methods
	public void print() {
		for (GEdgeNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			currentNode.getEdge().print();
	}
	//Manipulating Methods
	public void setHead(GEdgeNode newHead) {
		// Moves only the head pointer: tail, dim and the node links stay as they are.
		head = newHead;
	}

	public void setHead(GEdge edge) {
		// The edge must be in the list, as the loop has no end test; on a list closed by toCycle
		// this makes walks start at that edge.
		GEdgeNode currentNode = head;
		while (true) {
			if (currentNode.getEdge() == edge) {
				this.setHead(currentNode);
				return;
			}
			currentNode = currentNode.getNext();
		}
	}
	public void addToHead(GEdge newEdge) {
		GEdgeNode addNode = new GEdgeNode(newEdge);
		if (head == null) {
			head = addNode;
			tail = head;
		} else {
			head.setPrev(addNode);
			addNode.setNext(head);
			head = addNode;
		}
		dim++;
	}

	public void addToTail(GEdge newEdge) {
		GEdgeNode addNode = new GEdgeNode(newEdge);
		if (head == null) {
			head = addNode;
			tail = head;
		} else {
			tail.setNext(addNode);
			addNode.setPrev(tail);
			tail = addNode;
		}
		dim++;
	}
	public GEdgeNode getHead() {
		return head;
	}
	public GEdgeNode getParaHead() {
		// First node whose edge has no twin, or null when every edge has one.
		GEdgeNode currentEdgeNode = head;
		while ((currentEdgeNode != null) && (currentEdgeNode.getEdge().twin != null))
			currentEdgeNode = currentEdgeNode.getNext();
		if (currentEdgeNode != null)
			return currentEdgeNode;
		return null;
	}
	public GEdgeNode getTail() {
		return tail;
	}

	public int getDim() {
		return dim;
	}

	public void flush() {
		head = tail = null;
		dim = 0;
	}

	//Manipulating Methods
	public GEdgeList toChain() { //Returns null if there is no chain
		// Collects the run from head in which each edge starts where the previous one ends; if
		// that run covers the whole list, this list itself is returned.
		GEdgeList chain = new GEdgeList();
		GEdgeNode currentEdgeNode = head;
		if (currentEdgeNode == null)
			return null;
		do {
			chain.addToTail(currentEdgeNode.getEdge());
			currentEdgeNode = currentEdgeNode.getNext();
		} while ((currentEdgeNode != null) && (currentEdgeNode.getEdge().getHead() == currentEdgeNode.getPrev().getEdge().getTail()));
		if (chain.getDim() == dim)
			return this;
		// Otherwise the connected run ending at tail is prepended, and one chain exists only if
		// the two runs hold every edge. Example: BC, CD, AB gives forward run BC, CD and backward
		// run AB, so the result is AB, BC, CD; a second break leaves the count short and gives
		// null.
		currentEdgeNode = tail;
		do {
			chain.addToHead(currentEdgeNode.getEdge());
			currentEdgeNode = currentEdgeNode.getPrev();
		} while ((currentEdgeNode != null) && (currentEdgeNode.getEdge().getTail() == currentEdgeNode.getNext().getEdge().getHead()));
		if (chain.dim < dim)
			return null;
		return chain;
	}

	public GEdgeList reverse() {
		GEdge currentEdge;
		GEdgeList reversed = new GEdgeList();
		// Each edge is reversed in place, so the edges held here change direction too, not just
		// their order in the new list.
		for (GEdgeNode currentEdgeNode = this.head; currentEdgeNode != null; currentEdgeNode = currentEdgeNode.getNext()) {
			currentEdge = currentEdgeNode.getEdge();
			reversed.addToHead(currentEdge);
			currentEdge.reverse();
		}
		return reversed;
	}

	//Query methods
	public GEdge seek(GEdge key) {
		GEdge currentEdge;
		if (head == null)
			return null;
		for (GEdgeNode currentEdgeNode = head; currentEdgeNode != null; currentEdgeNode = currentEdgeNode.getNext()) {
			currentEdge = currentEdgeNode.getEdge();
			// Matches the two ends in either direction, so a key AB also finds an edge stored as
			// BA.
			if (((currentEdge.getHead() == key.getHead()) && (currentEdge.getTail() == key.getTail())) || ((currentEdge.getTail() == key.getHead()) && (currentEdge.getHead() == key.getTail())))
				return currentEdge;
		}
		return null;
	}

	public GEdge seek(String head, String tail) {
		GEdge currentEdge;
		if (this.head == null)
			return null;
		for (GEdgeNode currentEdgeNode = this.head; currentEdgeNode != null; currentEdgeNode = currentEdgeNode.getNext()) {
			currentEdge = currentEdgeNode.getEdge();
			// Matches when the vertex list finds both labels, which need not be at the edge's
			// ends.
			if ((currentEdge.vertexList.seek(head) != null) && (currentEdge.vertexList.seek(tail) != null))
				return currentEdge;
		}
		return null;
	}

	public GEdge seek(GVertex vertexKey1, GVertex vertexKey2) {
		GEdge currentEdge;
		if (head == null)
			return null;
		for (GEdgeNode currentEdgeNode = head; currentEdgeNode != null; currentEdgeNode = currentEdgeNode.getNext()) {
			currentEdge = currentEdgeNode.getEdge();
			if ((currentEdge.vertexList.seek(vertexKey1) != null) && (currentEdge.vertexList.seek(vertexKey2) != null))
				return currentEdge;
		}
		return null;
	}

	public GEdge seek(GVertex vertexKey) {
		GEdge currentEdge;
		if (head == null)
			return null;
		for (GEdgeNode currentEdgeNode = head; currentEdgeNode != null; currentEdgeNode = currentEdgeNode.getNext()) {
			currentEdge = currentEdgeNode.getEdge();
			if (currentEdge.vertexList.seek(vertexKey) != null)
				return currentEdge;
		}
		return null;
	}



	//Selecting methods
	public void clearSelection() {
		if (dim == 0) {
			return;
		}
		for (GEdgeNode currentEdgeNode = head; currentEdgeNode != null; currentEdgeNode = currentEdgeNode.getNext()) {
			// setSelected also clears each twin's flag.
			currentEdgeNode.getEdge().setSelected(false);
		}
	}

	//Erasing methods
	public void remove(GEdge deleteEdge) {
		// Matches by identity; an edge not in the list leaves it unchanged.
		for (GEdgeNode currentEdgeNode = head; currentEdgeNode != null; currentEdgeNode = currentEdgeNode.getNext()) {
			if (currentEdgeNode.getEdge() == deleteEdge) {
				this.remove(currentEdgeNode);
				return;
			}
		}
	}
	public void remove(GEdgeNode deleteEdgeNode) {
		// The node must belong to this list; its own links are not reset.
		GEdgeNode prevEdgeNode = deleteEdgeNode.getPrev();
		GEdgeNode nextEdgeNode = deleteEdgeNode.getNext();
		if ((prevEdgeNode == null) && (nextEdgeNode == null)) {
			head = null;
			tail = null;
		}
		else if (prevEdgeNode == null) {
			nextEdgeNode.setPrev(null);
			head = nextEdgeNode;
		}
		else if (nextEdgeNode == null) {
			prevEdgeNode.setNext(null);
			tail = prevEdgeNode;
		} else {
			prevEdgeNode.setNext(nextEdgeNode);
			nextEdgeNode.setPrev(prevEdgeNode);
		}
		dim--;
	}


	//Computational methods
	//Orients the first two edges so that they start at their common vertex
	public GEdgeList renderToAngle() {
		// Returns null for fewer than two edges or when the first two share no end. A flipped edge
		// is a new two-vertex GEdge without a facet, and the stored edge keeps its direction: for
		// AB and CA the result is AB and AC.
		if (dim < 2)
			return null;
		GEdgeList renderList = new GEdgeList();
		GEdge currentEdge1 = head.getEdge();
		GEdge currentEdge2 = head.getNext().getEdge();
		GVertex head1 = currentEdge1.getHead();
		GVertex tail1 = currentEdge1.getTail();
		GVertex head2 = currentEdge2.getHead();
		GVertex tail2 = currentEdge2.getTail();
		if (head1 == head2) {
			renderList.addToTail(currentEdge1);
			renderList.addToTail(currentEdge2);
		} else if (head1 == tail2) {
			renderList.addToTail(currentEdge1);
			renderList.addToTail(new GEdge(tail2, head2, null));
		} else if (tail1 == head2) {
			renderList.addToTail(new GEdge(tail1, head1, null));
			renderList.addToTail(currentEdge2);
		} else if (tail1 == tail2) {
			renderList.addToTail(new GEdge(tail1, head1, null));
			renderList.addToTail(new GEdge(tail2, head2, null));
		} else
			return null;
		return renderList;
	}

	public GEdgeList toCycle() {
		if (dim == 0)
			return null;
		GEdgeList _edgeList;
		GEdge currentEdge;
		_edgeList = new GEdgeList();
		// Stops at the first edge without a twin, so the head edge needs a twin for the closing
		// links below to have a node.
		for (GEdgeNode currentEdgeNode = head;
				 currentEdgeNode
				 != null;
				 currentEdgeNode = currentEdgeNode.getNext()) {
			currentEdge = currentEdgeNode.getEdge();
			if (currentEdge.twin == null)
				break;
			_edgeList.addToTail(currentEdge);
		}
		// Links tail to head both ways, leaving the new list with no null link to end a forward
		// walk.
		_edgeList.getTail().setNext(_edgeList.getHead());
		_edgeList.getHead().setPrev(_edgeList.getTail());
		return _edgeList;
	}
}
