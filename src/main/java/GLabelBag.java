/**
 * All the vertex labels a problem can use, in the formats GSolid accepts: A to Z, then each letter
 * with one digit, then with two digits, the digits running 1 to 9. Marked labels are in use; the
 * bag hands out unmarked ones without marking them.
 */
public class GLabelBag {
	private static final int LETTERS = 26;
	/**
	 * The three parts are no suffix, one digit and two digits, with every digit from 1 to 9. That
	 * gives 91 suffixes and 26 * 91 = 2366 labels.
	 */
	private static final int SUFFIXES = 1 + 9 + 81;

	private boolean[] marked = new boolean[LETTERS * SUFFIXES];

	public void unmarkAll() {
		for (int i = 0; i < marked.length; i++)
			marked[i] = false;
	}

	/**
	 * Labels in other formats are not in the bag and are ignored.
	 */
	public void mark(String label) {
		int index = indexOf(label);
		if (index >= 0)
			marked[index] = true;
	}

	/**
	 * The first label not in use, or null when none is left.
	 */
	public String supplyLabel() {
		GLabelList labelList = supplyLabels(1);
		// Nothing is marked here, so calling this twice gives the same label.
		return (labelList.getDim() == 0) ? null : labelList.getHead().getLabel();
	}

	/**
	 * Up to labelCount labels not in use; fewer when the bag runs out.
	 */
	public GLabelList supplyLabels(int labelCount) {
		GLabelList labelList = new GLabelList();
		// Labels come out in index order: A to Z, then A1 to Z1, A2 to Z2, and so on.
		for (int i = 0; i < marked.length && labelList.getDim() < labelCount; i++)
			if (!marked[i])
				labelList.addToTail(labelAt(i));
		return labelList;
	}

	protected static String labelAt(int index) {
		String label = String.valueOf((char)('A' + index % LETTERS));
		int suffix = index / LETTERS;
		if (suffix == 0)
			return label;
		if (suffix <= 9)
			return label + suffix;
		suffix -= 10;
		// Index 260 has suffix 10, which becomes 0 here, giving "A11". Index 2365 has suffix 90,
		// which becomes 80, giving "Z99".
		return label + (suffix / 9 + 1) + (suffix % 9 + 1);
	}

	protected static int indexOf(String label) {
		// Any label longer than three characters cannot be in the bag.
		if (label == null || label.length() == 0 || label.length() > 3)
			return -1;
		int index = label.charAt(0) - 'A';
		if (index < 0 || index >= LETTERS)
			return -1;
		int suffix = 0;
		for (int i = 1; i < label.length(); i++) {
			int digit = label.charAt(i) - '0';
			if (digit < 1 || digit > 9)
				return -1;
			// This is the reverse of labelAt. "A11" gives 9 + 1 = 10, so its index is 10 * 26 + 0
			// = 260.
			suffix = suffix * 9 + digit;
		}
		return suffix * LETTERS + index;
	}
}
