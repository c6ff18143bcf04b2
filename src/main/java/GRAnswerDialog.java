import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

/**
 * The student's answer to the problem, asked in the form the problem's answer takes: a number, a
 * point, line, broken line or section in a solid, or a conditioned section cut from a solid.
 * Solids are named by their window titles, as GAnswer looks them up.
 */
public class GRAnswerDialog extends GOkCancelHelpDialog {

	/**
	 * True only after onOk has judged an answer correct.
	 */
	public boolean good;
	private GRProblem problem;
	private GNotepad notepad;
	private GAnswer answer;
	private TextField value;
	private Choice solids;

	public GRAnswerDialog(GFrame frame, GRProblem problem, GNotepad notepad, GAnswer answer) {
		super(frame, "Answer " + GProblem.name);
		helpTopic = "answer problem";
		this.problem = problem;
		this.notepad = notepad;
		this.answer = answer;
		value = new TextField(10);
		value.setFont(frame.labelFont);
		solids = new Choice();
		solids.setFont(frame.labelFont);
		for (GSolidWndNode node = problem.solidWndList.getHead(); node != null; node = node.getNext())
			solids.add(node.getWindow().getTitle());
		okButton.setLabel("Answer");
		layComponents();
		pack();
		positionLeft();
		show();
	}

	/**
	 * A section is a static answer, but it is asked like a conditioned section: only by the window
	 * of the cut piece.
	 */
	private boolean isSection() {
		return answer.getType() == GAnswer.STATIC_TYPE && answer.getStaticDim() == GAnswer.SECTION;
	}

	private void layComponents() {
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		layPanels(gridBag, c, true);
		c.insets.left = 10;
		c.insets.top = 10;
		c.insets.right = 5;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		String prompt;
		// The prompt wording is looked up by the answer's dimension in the GAnswer tables.
		if (answer.getType() == GAnswer.NUMBER_TYPE)
			prompt = GAnswer.numberDimWording[answer.getNumberDim()] + ":";
		else if (answer.getType() == GAnswer.STATIC_TYPE && !isSection())
			prompt = GAnswer.staticDimWording[answer.getStaticDim()] + ":";
		else
			prompt = "Section in solid:";
		Label label = new Label(prompt);
		gridBag.setConstraints(label, c);
		dataPanel.add(label);
		c.insets.left = 5;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		// A number is typed; a section is a cut piece chosen by its window; a path is typed in a
		// chosen window.
		if (answer.getType() == GAnswer.NUMBER_TYPE) {
			gridBag.setConstraints(value, c);
			dataPanel.add(value);
		}
		else if (isSection() || answer.getType() == GAnswer.CONDSECT_TYPE) {
			gridBag.setConstraints(solids, c);
			dataPanel.add(solids);
		}
		else {
			c.gridwidth = 1;
			gridBag.setConstraints(value, c);
			dataPanel.add(value);
			Label in = new Label("in");
			gridBag.setConstraints(in, c);
			dataPanel.add(in);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridBag.setConstraints(solids, c);
			dataPanel.add(solids);
		}
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0;
		c.gridwidth = 1;
		c.insets.left = 5;
		c.insets.right = 5;
		c.insets.top = 20;
		c.insets.bottom = 20;
		gridBag.setConstraints(okButton, c);
		buttonsPanel.add(okButton);
		gridBag.setConstraints(cancelButton, c);
		buttonsPanel.add(cancelButton);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.left = 20;
		gridBag.setConstraints(helpButton, c);
		buttonsPanel.add(helpButton);
	}

	/**
	 * A correct answer closes the dialog; an incorrect one or a check's own message keeps it open.
	 */
	protected boolean onOk() {
		// Point and path labels are upper-cased. A number is checked from the text as typed, with
		// only spaces trimmed.
		String text = value.getText().trim().toUpperCase();
		String title = solids.getSelectedItem();
		String check;
		if (answer.getType() == GAnswer.NUMBER_TYPE)
			check = answer.checkNumber(problem, notepad, value.getText().trim());
		else if (title == null)
			check = "No solid to answer in";
		else if (answer.getType() == GAnswer.STATIC_TYPE)
			check = answer.checkStatic(problem, text, title);
		else
			check = answer.checkCondSect(problem, title);
		// Any message other than GOOD counts as wrong. The message is shown in either case.
		good = check.equals(GAnswer.GOOD);
		new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA Answer", check);
		return good;
	}

	/**
	 * The answer given and the solid it was given in, either of them empty.
	 */
	public Object[] getFields() {
		// This matches the layout: a number has no solid, and a section has only its solid.
		if (answer.getType() == GAnswer.NUMBER_TYPE)
			return new Object[] {value.getText().trim(), ""};
		if (answer.getType() == GAnswer.STATIC_TYPE && !isSection())
			return new Object[] {value.getText().trim().toUpperCase(), solids.getSelectedItem()};
		return new Object[] {"", solids.getSelectedItem()};
	}
}
