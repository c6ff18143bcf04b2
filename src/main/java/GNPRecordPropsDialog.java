/*
 * Shows a notepad record's variable name, numeric value and origin in three read-only fields, with
 * only OK and Help placed as buttons. The constructor creates the fields, lays them out, sizes the
 * window with pack, positions it, fills the fields through init and finally shows it. Closing the
 * window goes through the inherited cancel path.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

public
class GNPRecordPropsDialog extends GOkCancelHelpDialog {
 
	private
	TextField varName;

	private
	TextField numValue;

	private
	TextField source;

  //constructor--------------------------------------------------------------
  public
  GNPRecordPropsDialog ( GFrame frame, GNPRecord record ) {
    super(frame, "Record Properties");
    helpTopic = "notepad record";

		varName = new TextField(12);
		varName.setFont(frame.labelFont);
		varName.setEditable(false);

		numValue = new TextField(12);
		numValue.setFont(frame.labelFont);
		numValue.setEditable(false);

		source = new TextField(12);
		source.setFont(frame.labelFont);
		source.setEditable(false);

    // The fields must exist before layComponents adds them, and pack must follow the layout so the
    // window fits its contents.
    layComponents();
    pack();
    positionLeft();
    init(record);
    show();
  }

  //lay components------------------------------------------------------------
  private
  void layComponents () {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

		layPanels(layout, constraints, true);

		// One constraints object is reused for every component, so each step resets the insets and
		// gridwidth it changes: a label takes one cell, and its field, with REMAINDER, ends the
		// row.
		constraints.insets.left = 10;
		constraints.insets.top = 10;
    constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = 1;
		Label label = new Label("Variable:");
		layout.setConstraints(label, constraints);
		dataPanel.add(label);
		constraints.insets.left = 5;
		constraints.insets.right = 10;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(varName, constraints);
		dataPanel.add(varName);

		constraints.insets.left = 10;
		constraints.insets.right = 5;
    constraints.gridwidth = 1;
		label = new Label("Numerical value:");
		layout.setConstraints(label, constraints);
		dataPanel.add(label);
		constraints.insets.left = 5;
		constraints.insets.right = 10;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(numValue, constraints);
		dataPanel.add(numValue);

		constraints.insets.left = 10;
		constraints.insets.right = 5;
    constraints.gridwidth = 1;
    label = new Label("Origin:");
		layout.setConstraints(label, constraints);
		dataPanel.add(label);
		constraints.insets.left = 5;
		constraints.insets.right = 10;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(source, constraints);
		dataPanel.add(source);

    // The buttons keep the left inset of the last field row, while Help gets a wider left gap and
    // ends the button row.
    constraints.gridwidth = 1;
    constraints.weightx = 0;
		constraints.insets.right = 5;
		constraints.insets.top = 20;
		constraints.insets.bottom = 20;
		layout.setConstraints(okButton, constraints);
		buttonsPanel.add(okButton);

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets.left = 20;
		layout.setConstraints(helpButton, constraints);
		buttonsPanel.add(helpButton);
  }

  //onOk---------------------------------------------------------------------
  protected
  boolean onOk () {
    // Nothing can be edited, so OK always accepts and the dialog closes.
    return true;
  }

  //initialise---------------------------------------------------------------
  public 
  void init ( GNPRecord record ) {
    setTitle("Notepad Record Properties");
		GVariable v = record.getLSide();
		varName.setText(v.getName());

		double val = v.getValue();
		numValue.setText(String.valueOf(val));
		// Selects from the first character up to the count that GMath.leadingDigits gives for the
		// value; the field text is not changed.
		numValue.select(0, GMath.leadingDigits(val));

		// A solid origin is shown as "Solid " plus its label, so label ABCD gives Solid ABCD; any
		// other origin is cast to String and shown as it is.
		Object origin = record.getOrigin();
		if ( origin instanceof GSolid )
			source.setText( 
				new StringBuffer("Solid ")
				.append(((GSolid)origin).getLabel())
				.toString() );
		else
			source.setText( (String)origin );
  }

} //END GNPRecordPropsDialog
