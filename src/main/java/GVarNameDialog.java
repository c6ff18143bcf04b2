import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

/**
 * An instance of this class is opened after evaluating expression in the
 * calculator.
 */
public class GVarNameDialog extends GOkCancelHelpDialog {
private TextField varName;
private GNotepad notepad;
private GCalculator calculator;
private GExpression expr;
private double value;
private GLog log;

public GVarNameDialog (GFrame frame, GNotepad notepad, GCalculator calculator,
								GExpression expr, double value, GLog log) {
	super (frame, "Assign Variable");
	helpTopic = "variable assignment";
	this.notepad = notepad;
	this.calculator = calculator;
	this.expr  = expr;
	this.value = value;
	this.log   = log;
	varName = new TextField (5);
	varName.setFont (frame.labelFont);
	layComponents();
	pack();
	positionLeft();
    show();
}

/**
 * Lays out components of the dialog window on the data panel.
 */
private void layComponents() {
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	layPanels (layout, c, true);
	c.gridwidth = 1;
	c.insets.left = 10;
	c.insets.right = 5;
	c.insets.top = 10;
	c.fill = GridBagConstraints.HORIZONTAL;
	Label label = new Label ("Assign label to the expression:");
	layout.setConstraints (label,c);
	dataPanel.add (label);
	c.insets.left = 5;
	c.insets.right = 10;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	layout.setConstraints (varName,c);
	dataPanel.add (varName);

	c.weightx = 0;
	c.insets.right = 5;
	c.insets.top = 20;
	c.insets.bottom = 20;
	c.gridwidth = 1;
	layout.setConstraints (okButton, c);
	buttonsPanel.add (okButton);
	layout.setConstraints (cancelButton, c);
	buttonsPanel.add (cancelButton);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets.left = 20;
	layout.setConstraints (helpButton, c);
	buttonsPanel.add (helpButton);
}

/**
 * Checks if assigned variable's name is valid and assigns this name
 * if it is. Writes a record about the variable, if the operation is
 * successful.
 */
protected boolean onOk() {
	// checkName returns null for a valid name and a message otherwise.
	String inputStr = varName.getText().trim();	
	String resultStr = GVariable.checkName (inputStr);
						// invalid name was supplied:
	if (resultStr != null) {					
		new GAlertDialog (GDialog.frame, "warn.gif",
							"Invalid Variable", resultStr);
		// Returning false keeps the dialog open so the user can correct the name.
		return false;
	}
	GVariable variable = new GVariable (inputStr, value);
	// A notepad that refuses the variable is reported as a name already in use.
	if (!notepad.add (variable, expr, calculator, 0)) {
		new GAlertDialog (GDialog.frame, "warn.gif", "GEOMETRIA Notepad",
									"Variable " + inputStr + " in use");
		return false;
	}
	// The log is optional; a record is written only after the variable has been added.
	if (log != null) {
		Object[] params = {variable, expr};
		log.add ("Calculator", params, null);
	}
	return true;
}
}
