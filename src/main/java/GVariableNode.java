/*
 * Holds one variable with links to its neighbours, which GVariableList sets; being Serializable
 * lets a list be serialized with its nodes.
 */
import java.io.Serializable;

public class GVariableNode implements Serializable {
private GVariableNode prev;
private GVariableNode next;
private GVariable variable;
	/**
	 * Class constructor.
	 */
public GVariableNode (GVariable variable) {
	this.variable = variable;
}

public GVariableNode getNext() {
	return next;
}

public void setNext (GVariableNode nextPtr) {
	next = nextPtr;
}

public GVariableNode getPrev() {
	return prev;
}

public void setPrev (GVariableNode prevPtr) {
	prev = prevPtr;
}

public GVariable getVariable () {
	return variable;
}
}
