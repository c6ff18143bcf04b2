/*
 * Pairs an expression's text, copied at construction, with a variable list; toString and print
 * both give back the text.
 */
import java.io.Serializable;

public class GExpression implements Serializable {
	public GVariableList varList;
	private String text;
	//Constructor
	public GExpression(GVariableList _varList, String _text) {
		varList = _varList;
		text = new String(_text);
	}
	//Accessing Methods
	public void print() {
		System.out.println(toString());
	}
	public String toString() {
		return text;
	}
}
