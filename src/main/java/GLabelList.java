import java.io.Serializable;

/**
 * Doubly linked list of labels, each with a mark; dim and tail are open to subclasses.
 */
public class GLabelList implements Serializable {
protected GLabelNode head;
protected GLabelNode tail;
protected int dim = 0;

public GLabelList() {}

public GLabelNode getHead() {
	return head;
}

public GLabelNode getTail() {
	return tail;
}

public int getDim() {
	return dim;
}

public void addToTail (String label) {
	GLabelNode nextNode = new GLabelNode (label);
	if (head == null) {
		tail = nextNode;
		head = nextNode;
	}
	else {
		tail.setNext (nextNode);
		nextNode.setPrev (tail);
		tail = nextNode;
	}
	// Only flush lowers dim, and it resets it to zero.
	dim += 1;
}

/**
 * flush drops the references only and leaves the node links untouched.
 */
public void flush() {
	head = tail = null;
	dim = 0;
}

public void unmarkAll() {
	for (GLabelNode node = head; node != null; node = node.getNext())
		node.setMarked (false);
}

/**
 * Returns null when the list is empty or when every label is marked.
 */
public GLabelNode getFirstUnmarked() {
	GLabelNode node = head;
	while (node != null && node.isMarked())
		node = node.getNext();
	return node;
}

/**
 * The labels of this list that no vertex of the given list carries.
 */
public GLabelList subtract (GVertexList vertexList) {
	// The result keeps this list's order and any duplicate labels.
	GLabelList rest = new GLabelList();
	for (GLabelNode node = head; node != null; node = node.getNext())
		if (vertexList.seek (node.getLabel()) == null)
			rest.addToTail (node.getLabel());
	return rest;
}
}
