/*
 * Doubly linked list of variables that keeps head, tail and a count in step: each add links the
 * new node both ways and bumps the count. The name lookup returns the first match from the head,
 * and the object lookup tests identity.
 */
import java.io.Serializable;

public class GVariableList implements Serializable {
private GVariableNode head;
private GVariableNode tail;
private int dim = 0;

public void print() {
    GVariableNode ptr = head;
    while (ptr != null) {
        ptr.getVariable().print();
	    ptr = ptr.getNext();
	}
}

public GVariableNode getHead() {
	return head;
}

public GVariableNode getTail() {
	return tail;
}

public int getDim() {
	return dim;
}

public void addToHead (GVariable variable) {
	GVariableNode nextNode = new GVariableNode (variable);
	if (head == null) {
		tail = nextNode;
		head = nextNode;
	}
	else {
		head.setPrev (nextNode);
		nextNode.setNext (head);
		head = nextNode;
	}
	dim += 1;
}

public void addToTail (GVariable variable) {
	GVariableNode nextNode = new GVariableNode (variable);
	if (head == null) {
		tail = nextNode;
		head = nextNode;
	}
	else {
		tail.setNext (nextNode);
		nextNode.setPrev (tail);
		tail = nextNode;
	}
	dim += 1;
}

public void flush() {
	// Only the ends and count are cleared; the dropped nodes keep their links to each other.
	head = tail = null;
	dim = 0;
}

public GVariable seek (String name) {
	GVariable curVar;
	GVariableNode node = head;
	while (node != null) {
		curVar = node.getVariable();
		if (name.equals (curVar.getName()))
			return curVar;
		node = node.getNext();
	}
	return null;
}

public boolean seek (GVariable var) {
	GVariableNode curNode = head;
	while (curNode != null) {
		// Compares references, so a distinct variable with equal content gives false.
		if (var == curNode.getVariable())
			return true;
		curNode = curNode.getNext();
	}
	return false;
}
}
