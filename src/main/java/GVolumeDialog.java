/*
 * Measures a solid's volume once and lets the result be stored in the notepad under a checked
 * name. The OK button is relabelled Measure and placed in the data panel beside the result field;
 * onOk computes and shows the volume but returns false so the dialog stays open. Write Down,
 * handled in actionPerformed, checks the name with GVariable.checkName and adds a VOLUME record;
 * the dialog is hidden only when the notepad accepts it.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
 * Measures the volume of a solid, then can store the value in the notepad as a named variable.
 */
public class GVolumeDialog extends GOkCancelHelpDialog {
	private TextField number;
	private TextField varName;
	private GButton writeDown;
	private GSolid solid;
	private GNotepad notepad;
	/**
	 * Holds the full double that is written down; the result field shows only a float rendering of
	 * it.
	 */
	private double volumeValue;
	/**
	 * Set by the first measure; until then Write Down does nothing, and afterwards onOk just
	 * returns true.
	 */
	private boolean wasMeasured;

	public GVolumeDialog(GFrame frame, GNotepad notepad, GSolid solid) {
		super(frame, "Volume of Solid " + solid.getLabel());
		helpTopic = "measure volume";
		this.notepad = notepad;
		this.solid = solid;
		number = new TextField(7);
		number.setFont(frame.numberFont);
		number.setEditable(false);
		varName = new TextField(5);
		varName.setFont(frame.labelFont);
		writeDown = new GButton("Write Down");
		writeDown.setFont(GDialog.buttonFont);
		writeDown.addActionListener(this);
		layComponents();
		pack();
		positionLeft();
		show();
	}
	private void layComponents() {
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		layPanels(gridBag, c, true);
		c.insets.left = 10;
		c.insets.right = 5;
		c.insets.top = 20;
		c.fill = GridBagConstraints.HORIZONTAL;
		// OK becomes the Measure button in the data panel, so the bottom row holds only Cancel and
		// Help.
		okButton.setLabel("Measure");
		c.gridwidth = 1;
		gridBag.setConstraints(okButton, c);
		dataPanel.add(okButton);
		c.insets.left = 5;
		Label resultLabel = new Label("Result:", Label.RIGHT);
		gridBag.setConstraints(resultLabel, c);
		dataPanel.add(resultLabel);
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(number, c);
		dataPanel.add(number);
		c.insets.top = 10;
		c.insets.left = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		Label varLabel = new Label("Assign variable:", Label.LEFT);
		gridBag.setConstraints(varLabel, c);
		dataPanel.add(varLabel);
		c.insets.top = 5;
		c.insets.right = 5;
		c.gridwidth = 1;
		gridBag.setConstraints(varName, c);
		dataPanel.add(varName);
		c.insets.left = 5;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(writeDown, c);
		dataPanel.add(writeDown);
		c.fill = GridBagConstraints.NONE;
		c.insets.right = 5;
		c.insets.top = 20;
		c.insets.bottom = 20;
		c.gridwidth = 1;
		gridBag.setConstraints(cancelButton, c);
		buttonsPanel.add(cancelButton);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.left = 20;
		gridBag.setConstraints(helpButton, c);
		buttonsPanel.add(helpButton);
	}
	/**
	 * Returning false keeps the dialog open for Write Down; disabling the button stops a second
	 * measure from the user.
	 */
	protected boolean onOk() {
		if (wasMeasured)
			return true;
		volumeValue = solid.computeVolume();
		wasMeasured = true;
		okButton.setEnabled(false);
		// For a side-2 cube this shows 8.0; the selection covers the first
		// GMath.leadingDigits(volumeValue) characters of that text.
		number.setText(String.valueOf((float)volumeValue));
		number.select(0, GMath.leadingDigits(volumeValue));
		return false;
	}

	public void actionPerformed(ActionEvent event) {
		// The base class handles its own buttons first; this adds only the Write Down case.
		super.actionPerformed(event);
		if ((event.getSource() == writeDown) && wasMeasured) {
			String name = varName.getText().trim();
			String error = GVariable.checkName(name);
			if (error != null) {
				new GAlertDialog(GDialog.frame, "warn.gif", "Invalid Variable",
				                 error);
				return;
			}
			// The record's origin list holds just the solid's string form, which is what appears
			// inside V[...] in the record text.
			String[] solidNames = {solid.toString()};
			GVariable variable = new GVariable(name, volumeValue);
			// A refusal is reported as the variable name being in use.
			if (!notepad.add(variable, solidNames, solid, GNotepad.VOLUME)) {
				new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA Notepad",
				                 "Variable " + name
				                 + " in use");
				return;
			}
			setVisible(false);
		}
	}
}
