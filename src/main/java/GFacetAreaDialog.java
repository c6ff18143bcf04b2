/*
 * Measures the area of a facet picked from a solid's facet list, and can store the result in the
 * notepad as a named variable. The constructor builds the layout, fills the list with the solid's
 * selection preselected, and shows the dialog. The OK button, relabelled Measure, computes the
 * area once and keeps the dialog open. Write Down then checks the variable name, adds the variable
 * with the facet's name to the notepad, and hides the dialog when the notepad accepts it.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class GFacetAreaDialog extends GOkCancelHelpDialog {
	private TextField number;
	private TextField varName;
	private List facets;
	private GButton writeDown;
	private GSolid solid;
	private GNotepad notepad;
	/**
	 * The full double is kept for the variable; the text field shows it cut to float precision.
	 */
	private double areaValue;
	/**
	 * Set by the first measurement; after that onOk returns true at once, and Write Down acts only
	 * once this is set.
	 */
	private boolean wasMeasured;

	public GFacetAreaDialog(GFrame _frame, GNotepad notepad, GSolid solid) {
		super(_frame, "Facet Area in Solid " + solid.getLabel());
		helpTopic = "measure area";
		this.notepad = notepad;
		this.solid = solid;
		number = new TextField(7);
		number.setFont(_frame.numberFont);
		number.setEditable(false);
		varName = new TextField(5);
		varName.setFont(_frame.labelFont);
		facets = new List(4);
		facets.setFont(_frame.labelFont);
		writeDown = new GButton("Write Down");
		writeDown.setFont(GDialog.buttonFont);
		writeDown.addActionListener(this);
		layComponents();
		loadFacets();
		pack();
		positionLeft();
		show();
	}
	private void layComponents() {
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		layPanels(gridBag, c, true);
		c.insets.left = 10;
		c.insets.top = 10;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		Label label = new Label("Select facet:");
		gridBag.setConstraints(label, c);
		dataPanel.add(label);
		c.insets.left = 5;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(facets, c);
		dataPanel.add(facets);
		c.insets.top = 20;
		c.insets.left = 10;
		c.insets.right = 5;
		okButton.setLabel("Measure");
		c.gridwidth = 1;
		gridBag.setConstraints(okButton, c);
		// Measure sits in the data panel beside the result, leaving only Cancel and Help in the
		// button row.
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
	protected boolean onOk() {
		if (wasMeasured)
			return true;
		String label = facets.getSelectedItem();
		if (label == null) {
			new GAlertDialog(GDialog.frame, "warn.gif", "No Selection",
			                 "Select a facet");
			return false;   //dialog remains
		}
		// The item text is the lookup key, since loadFacets fills the list with each facet's
		// toString.
		GFacet selectedFacet = solid.facetList.seek(label);
		areaValue = selectedFacet.computeArea();
		wasMeasured = true;
		okButton.setEnabled(false);
		number.setText(String.valueOf((float)areaValue));
		number.select(0, GMath.leadingDigits(areaValue));
		return false;
	}

	public void loadFacets() {
		// java.awt.List built with one argument allows a single selection, so when several facets
		// are selected the last one stays selected.
		for (GFacetNode currentFacetNode = solid.facetList.getHead();
				 currentFacetNode
				 != null;
				 currentFacetNode = currentFacetNode.getNext()) {
			GFacet currentFacet = currentFacetNode.getFacet();
			facets.add(currentFacet.toString());
			if (currentFacet.isSelected()) {
				facets.select(facets.getItemCount() - 1);
			}
		}
		facets.makeVisible(facets.getSelectedIndex());
	}
	public void actionPerformed(ActionEvent event) {
		super.actionPerformed(event);
		// The base handler runs first; Write Down is ignored until a measurement exists.
		if ((event.getSource() == writeDown) && wasMeasured) {
			String name = varName.getText().trim();
			String error = GVariable.checkName(name);
			if (error != null) {
				new GAlertDialog(GDialog.frame, "warn.gif", "Invalid Variable",
				                 error);
				return;
			}
			String[] facetNames = {facets.getSelectedItem()};
			GVariable variable = new GVariable(name, areaValue);
			// Recorded as a GNotepad.AREA record; a refusal is reported as the variable name being in
			// use.
			if (!notepad.add(variable, facetNames, solid, GNotepad.AREA)) {
				new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA Notepad",
				                 "Variable " + name
				                 + " in use");
				return;
			}
			setVisible(false);
		}
	}
}
