/*
 * Keeps vertices in a doubly linked chain of GVertexNode links, with head, tail and a count that
 * each add, insert, remove and flush keeps in step. Adds, inserts and removes relink nodes in
 * place, while reverse, crop, sort, removeParaVerts and the replace methods walk the chain and
 * fill a new list through addToHead or addToTail, so the result shares vertex objects but never
 * nodes. The seek methods scan from the head and return the first match, by label, by identity or
 * by position. stretch and move change each vertex in place, so every list holding that vertex
 * sees the change.
 */
import java.io.Serializable;

/**
 * Doubly linked list of vertices; dim counts the nodes. Lists that a method returns are new lists
 * holding the same vertex objects, so edges built on them share those vertices.
 */
public class GVertexList implements Serializable {
	private GVertexNode head;
	private GVertexNode tail;
	/**
	 * Changed only by the add, insert, remove and flush methods, so getDim answers without walking
	 * the chain.
	 */
	private int dim = 0;

	//Constructors
	public GVertexList() {}

	/**
	 * Both vertices go through addToTail, so the head vertex comes first and dim ends at 2.
	 */
	public GVertexList(GVertex headVertex, GVertex tailVertex) {
		addToTail(headVertex);
		addToTail(tailVertex);
	}

	//Retrieving Methods
	public void print() {
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			currentNode.getVertex().print();
	}

	public GVertexNode getHead() {
		return head;
	}

	public GVertexNode getTail() {
		return tail;
	}

	public int getDim() {
		return dim;
	}

	//Manipulating Methods
	public void addToHead(GVertex newVertex) {
		GVertexNode addNode = new GVertexNode(newVertex);
		// In an empty list the new node is both head and tail; without setting tail here, a later
		// addToTail would call setNext on null.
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

	public void addToTail(GVertex newVertex) {
		GVertexNode addNode = new GVertexNode(newVertex);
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

	/**
	 * The node must be in this list; the vertex goes right in front of it.
	 */
	public void insertBefore(GVertex newVertex, GVertexNode nextNode) {
		// A node with no previous link is the head, so the insert goes through addToHead, which
		// also moves the head pointer and counts the vertex.
		GVertexNode prevNode = nextNode.getPrev();
		if (prevNode == null) {
			addToHead(newVertex);
			return;
		}
		GVertexNode addNode = new GVertexNode(newVertex);
		prevNode.setNext(addNode);
		addNode.setPrev(prevNode);
		addNode.setNext(nextNode);
		nextNode.setPrev(addNode);
		dim++;
	}

	public void remove(GVertex deleteVertex) {
		// Only the first node holding this exact vertex object is unlinked; a vertex not in the
		// list leaves the list and dim unchanged.
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext()) {
			if (currentNode.getVertex() != deleteVertex)
				continue;
			GVertexNode prevNode = currentNode.getPrev();
			GVertexNode nextNode = currentNode.getNext();
			// Removing the head or the tail moves that pointer; removing the only node leaves both
			// null.
			if (prevNode == null)
				head = nextNode;
			else
				prevNode.setNext(nextNode);
			if (nextNode == null)
				tail = prevNode;
			else
				nextNode.setPrev(prevNode);
			dim--;
			return;
		}
	}

	public void flush() {
		// Nodes are simply dropped; the vertices themselves stay as they are in any other list
		// that holds them.
		head = tail = null;
		dim = 0;
	}

	//Query methods
	public GVertex seek(String label) {
		// Labels are compared with equals, and with duplicate labels the one nearest the head is
		// returned.
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			if (currentNode.getVertex().getLabel().equals(label))
				return currentNode.getVertex();
		return null;
	}

	/**
	 * Matches by identity; a null key finds nothing.
	 */
	public GVertex seek(GVertex key) {
		if (key == null)
			return null;
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			if (currentNode.getVertex() == key)
				return key;
		return null;
	}

	/**
	 * First vertex within the tolerance of GMath.isAt, scaled by the given length.
	 */
	public GVertex seek(GPoint3D point, double scale) {
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			if (GMath.isAt(currentNode.getVertex(), point, scale))
				return currentNode.getVertex();
		return null;
	}

	//Copying methods
	public GVertexList reverse() {
		GVertexList reverseList = new GVertexList();
		// Each vertex goes to the head of the copy, so A, B, C gives C, B, A.
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			reverseList.addToHead(currentNode.getVertex());
		return reverseList;
	}

	/**
	 * The vertices from one node to the other, both included.
	 */
	public GVertexList crop(GVertexNode fromNode, GVertexNode toNode) {
		GVertexList cropList = new GVertexList();
		// Copies forward from fromNode and stops after toNode is added; if toNode is never met on
		// the way, the copy runs to the tail, and a null fromNode gives an empty list.
		for (GVertexNode currentNode = fromNode; currentNode != null; currentNode = currentNode.getNext()) {
			cropList.addToTail(currentNode.getVertex());
			if (currentNode == toNode)
				break;
		}
		return cropList;
	}

	public GVertexList replaceHead(GVertex newHead) {
		// The copy runs from the second node to the tail, then newHead goes in front: A, B, C with
		// X gives X, B, C.
		GVertexList newList = crop(head.getNext(), tail);
		newList.addToHead(newHead);
		return newList;
	}

	public GVertexList replaceTail(GVertex newTail) {
		// Mirror of replaceHead: A, B, C with X gives A, B, X.
		GVertexList newList = crop(head, tail.getPrev());
		newList.addToTail(newTail);
		return newList;
	}

	/**
	 * Proper vertices first, each group in its old order.
	 */
	public GVertexList sort() {
		// The proper vertices come first from removeParaVerts, then one more pass appends the
		// others: P1, N1, P2, N2 gives P1, P2, N1, N2.
		GVertexList sortList = removeParaVerts();
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			if (!currentNode.getVertex().isProper())
				sortList.addToTail(currentNode.getVertex());
		return sortList;
	}

	public GVertexList removeParaVerts() {
		GVertexList properList = new GVertexList();
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			if (currentNode.getVertex().isProper())
				properList.addToTail(currentNode.getVertex());
		return properList;
	}

	/**
	 * Labels follow list order, head first.
	 */
	public GLabelList toLabelList() {
		GLabelList labelList = new GLabelList();
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			labelList.addToTail(currentNode.getVertex().getLabel());
		return labelList;
	}

	//Transforming methods
	public void stretch(GPoint3D ratios) {
		// Vertices change in place, so edges and other lists sharing them move with them.
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			currentNode.getVertex().stretch(ratios);
	}

	public void move(double[][] thisBasis, double[][] thatBasis, GPoint3D thisOrigin, GPoint3D thatOrigin) {
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			currentNode.getVertex().move(thisBasis, thatBasis, thisOrigin, thatOrigin);
	}

	//Selecting methods
	public void clearSelection() {
		for (GVertexNode currentNode = head; currentNode != null; currentNode = currentNode.getNext())
			currentNode.getVertex().setSelected(false);
	}
}
