import java.io.Serializable;

/**
 * One label in a GLabelList, with a mark that is kept when serialized.
 */
public class GLabelNode implements Serializable {
/**
 * Only the owning list sets the links. A new node is unlinked and unmarked.
 */
private GLabelNode prev;
private GLabelNode next;
private String label;
private boolean marked;

public GLabelNode (String label) {
	this.label = label;
}

public String getLabel() {
	return label;
}

public GLabelNode getNext() {
	return next;
}

public void setNext (GLabelNode nextPtr) {
	next = nextPtr;
}

public GLabelNode getPrev() {
	return prev;
}

public void setPrev (GLabelNode prevPtr) {
	prev = prevPtr;
}

public boolean isMarked() {
	return marked;
}

public void setMarked (boolean marked) {
	this.marked = marked;
}
}
