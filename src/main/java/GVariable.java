import java.io.Serializable;

/**
 * A named value of the notepad; variables are told apart by identity, not by content.
 */
public class GVariable implements Serializable {
private String name;
private double value;

public GVariable (String name, double value) {
	this.name = name;
	this.value = value;
}

public void print() {
	System.out.println (name + " = " + value);
}

public String getName() {
	return name;
}

public double getValue() {
	return value;
}

public void setValue (double value) {
	this.value = value;
}

/**
 * Returns null for a name the calculator can read back as a variable: a letter followed by
 * letters, digits, '_' or '.'. Otherwise returns the message to show.
 */
public static String checkName (String name) {
	// A null name throws NullPointerException; only an empty one gets a message.
	if (name.length() == 0)
		return "No variable name given";
	if (!isLetter (name.charAt (0)))
		return "Variable name must begin with a letter";
	// Only ASCII letters count, so "v1.x" passes and "1v" or an accented name fails.
	for (int i = 1; i < name.length(); i++) {
		char c = name.charAt (i);
		if (!isLetter (c) && (c < '0' || c > '9') && c != '_' && c != '.')
			return "Variable name can hold only letters, digits, _ and .";
	}
	return null;
}

private static boolean isLetter (char c) {
	return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
}
}
