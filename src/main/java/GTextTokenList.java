import java.awt.Point;

/**
 * Class objects are ordered sequences of {@link GTextTokenNode text nodes}.
 */
public class GTextTokenList {
private GTextTokenNode head;
private GTextTokenNode tail;
private int dim = 0;

public void print() {
    GTextTokenNode ptr = head;
    while (ptr != null) {
        ptr.getToken().print();
	    ptr = ptr.getNext();
	}
}

/**
 * Appends in order; dim counts nodes and is only ever incremented.
 */
public void addToTail (GTextToken token) {

	GTextTokenNode nextNode = new GTextTokenNode (token);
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

public GTextTokenNode getHead() {
	return head;
}

public GTextTokenNode getTail() {
	return tail;
}

public int getDim() {
	return dim;
}


/*
 * Specific method, which runs through the whole sequence
 * and determines whether mouse pointer is inside at least one A-link token.
 * If this is true this token is returned, otherwise null is the result.
 */
public GTextToken seek (Point curPoint) {
	// Returns the first link token whose area holds the point; tokens without a link never match.
	GTextToken curToken;
	GTextTokenNode ptr = head;
	while (ptr != null) {
		curToken = ptr.getToken();
		if ((curToken.getLinkArea() == null) ||
			     !curToken.getLinkArea().contains (curPoint)) {
			ptr = ptr.getNext();
			continue;
		}
		return curToken;
	}
	return null;
}
}
