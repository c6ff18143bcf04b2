/**
 *  Class objects encapsulates all information about tokens.
 */
public class GTextTokenNode {
/**
 * Both links stay null until a list sets them, so the first node keeps a null prev and the last a
 * null next.
 */
private GTextTokenNode prev;
private GTextTokenNode next;
private GTextToken token;
    /*
     * Class constructor.
     */
public GTextTokenNode (GTextToken token) {
	this.token = token;
}

public GTextTokenNode getNext() {
	return next;
}

public void setNext (GTextTokenNode nextPtr) {

	next = nextPtr;
}

public GTextTokenNode getPrev() {
	return prev;
}

public void setPrev (GTextTokenNode prevPtr) {
	prev = prevPtr;
}

public GTextToken getToken() {
	return token;
}
}
