import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

/**
 * Shows a point's coordinates, read only, and lets its label be changed; notepad records of the
 * solid that use the old label are updated with it.
 */
public class GVertexPropsDialog extends GOkCancelHelpDialog {

	private TextField label;
	private TextField xCrd;
	private TextField yCrd;
	private TextField zCrd;
	private GSolid solid;
	private GNotepad notepad;
	private GVertex vertex;

	public GVertexPropsDialog(GFrame frame, GSolid solid, GNotepad notepad, GVertex vertex) {
		super(frame, "Point Properties in Solid " + solid.getLabel());
		helpTopic = "point properties";
		this.solid = solid;
		this.notepad = notepad;
		this.vertex = vertex;

		label = new TextField(vertex.getLabel(), 4);
		label.setFont(frame.labelFont);

		// Coordinates show their full double text and cannot be edited. Only the label is read
		// back.
		xCrd = new TextField(String.valueOf(vertex.xyzCrds.X), 12);
		xCrd.setFont(frame.numberFont);
		xCrd.setEditable(false);
		yCrd = new TextField(String.valueOf(vertex.xyzCrds.Y), 12);
		yCrd.setFont(frame.numberFont);
		yCrd.setEditable(false);
		zCrd = new TextField(String.valueOf(vertex.xyzCrds.Z), 12);
		zCrd.setFont(frame.numberFont);
		zCrd.setEditable(false);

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
		// The shared constraints carry into layRow, which resets the left, right and width
		// settings for each row.
		c.insets.top = 10;
		layRow(gbag, c, "Label:", label);
		layRow(gbag, c, "X:", xCrd);
		layRow(gbag, c, "Y:", yCrd);
		layRow(gbag, c, "Z:", zCrd);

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

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.left = 20;
		gbag.setConstraints(helpButton, c);
		buttonsPanel.add(helpButton);
	}

	// One label and one field per row.
	private void layRow(GridBagLayout gbag, GridBagConstraints c, String text, TextField field) {
		c.insets.left = 10;
		c.insets.right = 5;
		c.gridwidth = 1;
		Label prompt = new Label(text);
		gbag.setConstraints(prompt, c);
		dataPanel.add(prompt);

		c.insets.left = 5;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(field, c);
		dataPanel.add(field);
	}

	/**
	 * An unchanged label just closes; a new one is checked by the solid, and on success the
	 * notepad records of this solid follow it.
	 */
	protected boolean onOk() {
		// Read before the change, because the notepad update needs the old label.
		String oldLabel = vertex.getLabel();
		// Trimmed and upper-cased, so " b " becomes "B". An unchanged label typed in lower case
		// closes the dialog with no change.
		String newLabel = label.getText().trim().toUpperCase();
		if (newLabel.equals(oldLabel))
			return true;
		// The solid's label check reads the first character, so an empty label is refused here.
		if (newLabel.length() == 0) {
			new GAlertDialog(GDialog.frame, "warn.gif", "Label Error", "No label given");
			return false;
		}
		// A null result means the solid took the label. Returning false on a message keeps the
		// dialog open for another try.
		String err = solid.changeVertexLabel(vertex, newLabel);
		if (err != null) {
			new GAlertDialog(GDialog.frame, "warn.gif", "Label Error", err);
			return false;
		}
		// The notepad follows only after the solid has accepted the new label.
		notepad.changeVertexLabel(oldLabel, newLabel, solid);
		return true;
	}
}
