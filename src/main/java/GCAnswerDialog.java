/*
 * Lets the composer pick one of three answer forms through radio buttons, each heading a group of
 * choices and fields. The chosen group's entries go to the matching GAnswer setter. The
 * constructor fills the two solid lists from the problem's windows, lays out, prefills from the
 * current answer, enables the selected group and shows the dialog. Item events from the type
 * buttons, and from the two wordings that may need a value, rerun the enabling. On OK, a setter's
 * message is shown in an alert and onOk returns false.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sets the answer of a problem in one of three forms: a number, a static answer (a labelled path
 * on a solid) or a conditional section. Only the group of the chosen type is enabled; the answer
 * changes only when its setter accepts the fields.
 */
public class GCAnswerDialog extends GOkCancelHelpDialog implements ItemListener {

	private GProblem problem;
	private GNotepad notepad;
	/**
	 * Changed in place by the setters on OK; the dialog never replaces it.
	 */
	private GAnswer answer;

	private CheckboxGroup typeGroup;
	private Checkbox numberType;
	private Checkbox staticType;
	private Checkbox sectType;

	private Choice numberDim;
	private TextField numberValue;

	private Choice staticSolid;
	private Choice staticDim;
	private TextField staticValue;

	private Choice sectSolid;
	private Choice sectPass;
	private TextField sectPassValue;
	private Choice volumeCut;
	private TextField volumeCutValue;
	private Choice sectShape;

	public GCAnswerDialog(GFrame frame, GProblem problem, GNotepad notepad, GAnswer answer) {
		super(frame, "Answer");
		helpTopic = "answer";
		this.problem = problem;
		this.notepad = notepad;
		this.answer = answer;

		// One shared group makes the three checkboxes radio buttons. None starts selected, and
		// prefill picks one.
		typeGroup = new CheckboxGroup();
		numberType = new Checkbox("Number", typeGroup, false);
		staticType = new Checkbox("Static", typeGroup, false);
		sectType = new Checkbox("Conditional Section", typeGroup, false);
		numberType.addItemListener(this);
		staticType.addItemListener(this);
		sectType.addItemListener(this);

		numberDim = newChoice(GAnswer.numberDimWording);
		numberValue = newField();

		// The solid choices start empty and are filled from the window list below.
		staticSolid = newChoice(null);
		staticDim = newChoice(GAnswer.staticDimWording);
		staticValue = newField();

		sectSolid = newChoice(null);
		sectPass = newChoice(GAnswer.sectPassWording);
		// These two listen so that the value field beside each is enabled or disabled as its
		// wording changes.
		sectPass.addItemListener(this);
		sectPassValue = newField();
		volumeCut = newChoice(GAnswer.volumeCutWording);
		volumeCut.addItemListener(this);
		volumeCutValue = newField();
		sectShape = newChoice(GAnswer.sectShapeWording);

		// The solids are offered by window title, the name GAnswer looks them up by.
		for (GSolidWndNode node = problem.solidWndList.getHead(); node != null;
		     node = node.getNext()) {
			// Both solid lists get the same titles in the same order, so checking the size of one
			// list tells whether any solid is open. Nodes without a window are skipped.
			GSolidWindow window = node.getWindow();
			if (window == null)
				continue;
			staticSolid.add(window.getTitle());
			sectSolid.add(window.getTitle());
		}

		// prefill must follow the filling of the solid lists so it can select a stored solid name.
		// enableGroups must follow prefill, which chooses the type button it reads.
		layComponents();
		prefill();
		enableGroups();
		pack();
		positionLeft();
		show();
	}

	/**
	 * A null wording array gives an empty choice.
	 */
	private Choice newChoice(String[] wordings) {
		Choice choice = new Choice();
		choice.setFont(GDialog.frame.labelFont);
		if (wordings != null)
			for (int i = 0; i < wordings.length; i++)
				choice.add(wordings[i]);
		return choice;
	}

	private TextField newField() {
		TextField field = new TextField(8);
		field.setFont(GDialog.frame.labelFont);
		return field;
	}

	private void layComponents() {
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		layPanels(gbag, c, true);

		c.fill = GridBagConstraints.HORIZONTAL;
		layHeader(gbag, c, numberType);
		layRow(gbag, c, "Measure:", numberDim, numberValue);

		layHeader(gbag, c, staticType);
		layRow(gbag, c, "Solid:", staticSolid, null);
		layRow(gbag, c, "Answer:", staticDim, staticValue);

		layHeader(gbag, c, sectType);
		layRow(gbag, c, "Solid:", sectSolid, null);
		layRow(gbag, c, "Passing:", sectPass, sectPassValue);
		layRow(gbag, c, "Cutting volume:", volumeCut, volumeCutValue);
		layRow(gbag, c, "Shape:", sectShape, null);

		c.weightx = 0;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.insets.left = 5;
		c.insets.right = 5;
		c.insets.top = 20;
		c.insets.bottom = 20;
		// The buttons keep their own size.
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

	// The type button heading a group, on a row of its own.
	private void layHeader(GridBagLayout gbag, GridBagConstraints c, Checkbox header) {
		c.insets.top = 15;
		c.insets.left = 10;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		gbag.setConstraints(header, c);
		dataPanel.add(header);
	}

	// A label, a choice and, when given, a value field; a choice alone keeps its own width.
	private void layRow(GridBagLayout gbag, GridBagConstraints c, String text, Choice choice,
	                    TextField field) {
		c.insets.top = 5;
		// Rows are indented 30 pixels so they read as part of the group under its header.
		c.insets.left = 30;
		c.insets.right = 5;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		Label label = new Label(text);
		gbag.setConstraints(label, c);
		dataPanel.add(label);

		c.insets.left = 5;
		if (field == null) {
			c.insets.right = 10;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			gbag.setConstraints(choice, c);
			dataPanel.add(choice);
			return;
		}
		// With a value field, the choice takes one cell and stretches, and the field ends the row.
		gbag.setConstraints(choice, c);
		dataPanel.add(choice);
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(field, c);
		dataPanel.add(field);
	}

	/**
	 * Fills the fields from the current answer where they are set. A solid answer whose solid has
	 * no open window falls back to the number type.
	 */
	private void prefill() {
		int type = answer.getType();
		if (type == GAnswer.NUMBER_TYPE) {
			// A value of zero or less counts as unset and leaves the number fields empty.
			if (answer.getNumberValue() > 0) {
				selectIndex(numberDim, answer.getNumberDim());
				numberValue.setText(String.valueOf(answer.getNumberValue()));
			}
		}
		else if (type == GAnswer.STATIC_TYPE) {
			if (answer.getSolidName() != null)
				staticSolid.select(answer.getSolidName());
			selectIndex(staticDim, answer.getStaticDim());
			if (answer.getStaticValue() != null)
				staticValue.setText(answer.getStaticValue());
		}
		else if (type == GAnswer.CONDSECT_TYPE) {
			if (answer.getSolidName() != null)
				sectSolid.select(answer.getSolidName());
			selectIndex(sectPass, answer.getSectPass());
			if (answer.getSectPassValue() != null)
				sectPassValue.setText(answer.getSectPassValue());
			selectIndex(volumeCut, answer.getVolumeCut());
			if (answer.getVolumeCutValue() > 0)
				volumeCutValue.setText(String.valueOf(answer.getVolumeCutValue()));
			selectIndex(sectShape, answer.getSectShape());
		}

		// Example: a static answer in a problem with no open solid window has its fields filled
		// but disabled, and the number type is selected.
		if (type == GAnswer.STATIC_TYPE && staticSolid.getItemCount() > 0)
			typeGroup.setSelectedCheckbox(staticType);
		else if (type == GAnswer.CONDSECT_TYPE && sectSolid.getItemCount() > 0)
			typeGroup.setSelectedCheckbox(sectType);
		else
			typeGroup.setSelectedCheckbox(numberType);
	}

	// Selects by code, ignoring codes outside the wordings (such as NO_ID).
	private void selectIndex(Choice choice, int index) {
		// Codes are taken as positions in the choice's wording list.
		if (index >= 0 && index < choice.getItemCount())
			choice.select(index);
	}

	// Only the chosen type's group is enabled, and a value field only when its wording needs one.
	private void enableGroups() {
		Checkbox type = typeGroup.getSelectedCheckbox();
		boolean isNumber = type == numberType;
		boolean isStatic = type == staticType;
		boolean isSect = type == sectType;

		numberDim.setEnabled(isNumber);
		numberValue.setEnabled(isNumber);

		staticSolid.setEnabled(isStatic);
		staticDim.setEnabled(isStatic);
		staticValue.setEnabled(isStatic);

		sectSolid.setEnabled(isSect);
		sectPass.setEnabled(isSect);
		// The needs-value arrays are indexed by the selected wording, so they run parallel to the
		// wording arrays. A field whose wording needs no value stays disabled even when its group
		// is chosen.
		sectPassValue.setEnabled(isSect && GAnswer.sectPassNeedsValue[sectPass.getSelectedIndex()]);
		volumeCut.setEnabled(isSect);
		volumeCutValue.setEnabled(isSect &&
		                          GAnswer.volumeCutNeedsValue[volumeCut.getSelectedIndex()]);
		sectShape.setEnabled(isSect);
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		// Static and section answers refer to a solid, so they need an open solid window.
		if ((source == staticType || source == sectType) && staticSolid.getItemCount() == 0) {
			// Only staticSolid is checked, which is enough because both lists hold the same
			// solids. The choice is reset to Number before the alert appears.
			typeGroup.setSelectedCheckbox(numberType);
			new GAlertDialog(GDialog.frame, "warn.gif", "Answer Error",
			                 "No solid is open: only a number answer can be set");
		}
		// Runs on every event, including wording changes from sectPass and volumeCut.
		enableGroups();
	}

	protected boolean onOk() {
		Checkbox type = typeGroup.getSelectedCheckbox();
		String err;
		// Setters receive the wording text, not its index, and return null on success or a
		// message.
		if (type == staticType)
			err = answer.setStatic(problem, staticSolid.getSelectedItem(),
			                       staticDim.getSelectedItem(),
			                       staticValue.getText().trim().toUpperCase());
		else if (type == sectType) {
			// A value is passed only for the wordings that need one.
			String passValue = "";
			// Example: for a pass wording whose flag is false, any text left in the disabled field
			// is dropped and an empty string goes to the setter.
			if (GAnswer.sectPassNeedsValue[sectPass.getSelectedIndex()])
				passValue = sectPassValue.getText().trim().toUpperCase();
			// The cut value, like the number, is trimmed but keeps its case, unlike the label
			// values, which are upper-cased.
			String cutValue = "";
			if (GAnswer.volumeCutNeedsValue[volumeCut.getSelectedIndex()])
				cutValue = volumeCutValue.getText().trim();
			err = answer.setCondSect(problem, notepad, sectSolid.getSelectedItem(),
			                         sectPass.getSelectedItem(), passValue,
			                         volumeCut.getSelectedItem(), cutValue,
			                         sectShape.getSelectedItem());
		}
		else
			err = answer.setNumber(problem, notepad, numberDim.getSelectedItem(),
			                       numberValue.getText().trim());
		// Returning false keeps the dialog up so the entries can be corrected.
		if (err != null) {
			new GAlertDialog(GDialog.frame, "warn.gif", "Answer Error", err);
			return false;
		}
		return true;
	}
}
