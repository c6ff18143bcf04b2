import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

/**
 * Edits the copyright note of a problem: year, author, author's e-mail and web site. The resolver
 * shows them in its About Problem box; the caller stores getFields when result is 0.
 */
public class GCopyrightDialog extends GOkCancelHelpDialog {

	private TextField year;
	private TextField author;
	private TextField authorEmail;
	private TextField authorWeb;

	public GCopyrightDialog(GFrame frame, GProblem problem) {
		super(frame, "Copyright Note");
		helpTopic = "copyright note";

		// Each field starts from the problem's current value; a missing value shows empty.
		year = new TextField(problem.year == null ? "" : problem.year, 6);
		year.setFont(frame.labelFont);
		author = new TextField(problem.author == null ? "" : problem.author, 30);
		author.setFont(frame.labelFont);
		authorEmail = new TextField(problem.authorEmail == null ? "" : problem.authorEmail, 30);
		authorEmail.setFont(frame.labelFont);
		authorWeb = new TextField(problem.authorWeb == null ? "" : problem.authorWeb, 30);
		authorWeb.setFont(frame.labelFont);

		// Pack and placement come before show, so the dialog opens at its final size and position.
		layComponents();
		pack();
		positionLeft();
		show();
	}

	private void layComponents() {
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		layPanels(gbag, c, true);

		c.fill = GridBagConstraints.HORIZONTAL;
		// This top inset holds for all four rows, since layRow changes only the side insets.
		c.insets.top = 10;
		layRow(gbag, c, "Year:", year);
		layRow(gbag, c, "Author:", author);
		layRow(gbag, c, "E-mail:", authorEmail);
		layRow(gbag, c, "Web site:", authorWeb);

		c.weightx = 0;
		c.gridwidth = 1;
		c.insets.left = 5;
		c.insets.right = 5;
		c.insets.top = 20;
		c.insets.bottom = 20;
		c.fill = GridBagConstraints.NONE;
		gbag.setConstraints(okButton, c);
		buttonsPanel.add(okButton);

		gbag.setConstraints(cancelButton, c);
		buttonsPanel.add(cancelButton);

		// REMAINDER on the Help button ends the button row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.left = 20;
		gbag.setConstraints(helpButton, c);
		buttonsPanel.add(helpButton);
	}

	// One label and one field per row.
	private void layRow(GridBagLayout gbag, GridBagConstraints c, String text, TextField field) {
		// Each call resets the insets and width, because the previous row left them set for a
		// field.
		c.insets.left = 10;
		c.insets.right = 5;
		c.gridwidth = 1;
		Label label = new Label(text);
		gbag.setConstraints(label, c);
		dataPanel.add(label);

		c.insets.left = 5;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(field, c);
		dataPanel.add(field);
	}

	/**
	 * The four texts trimmed, in the order year, author, author e-mail, author web site.
	 */
	public String[] getFields() {
		// Texts are trimmed, so a field holding only blanks is stored as "".
		return new String[] {
			year.getText().trim(),
			author.getText().trim(),
			authorEmail.getText().trim(),
			authorWeb.getText().trim()
		};
	}

	protected boolean onOk() {
		// Any text is accepted.
		return true;
	}
}
