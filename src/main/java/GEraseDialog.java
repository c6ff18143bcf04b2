/*
 * Lets the user erase from a solid either a line, named by the labels of its two ends, or a point,
 * named by its label. The constructor lays out and positions the dialog. set then either restores
 * logged fields or copies the first selected edge and vertex into them, and either shows the
 * dialog or runs onOk at once. onOk checks and upper-cases the labels and passes them to
 * solid.erase in the order line, line, point; a non-null reply is shown as an error.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;

public class GEraseDialog extends GOkCancelHelpDialog {
	public static final String ICONFILE = "erase.gif";
	public static final Dimension ICONDIM = new Dimension(120, 33);
	private TextField pointLabel;
	private TextField lineLabel1;
	private TextField lineLabel2;
	private GSolid solid;

	public GEraseDialog(GFrame _frame, GSolid _solid, int type,
	                    Object[] fields) {
		super(_frame, "Erase");
		helpTopic = "erase drawings";
		solid = _solid;
		pointLabel = new TextField(3);
		pointLabel.setFont(_frame.labelFont);
		lineLabel1 = new TextField(3);
		lineLabel1.setFont(_frame.labelFont);
		lineLabel2 = new TextField(3);
		lineLabel2.setFont(_frame.labelFont);
		layComponents();
		pack();
		positionLeft();
		set(type, fields);
	}
	private void layComponents() {
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object serves every component, so each inset, anchor and width change
		// carries over to those added after it.
		layPanels(gridBag, c, true);
		c.insets.left = 10;
		c.insets.top = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		Label label = new Label("Erase the line labeled:");
		gridBag.setConstraints(label, c);
		dataPanel.add(label);
		c.insets.right = 5;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		// The line row reads label, first field, icon, second field; the REMAINDER width on the
		// second field ends the row.
		gridBag.setConstraints(lineLabel1, c);
		dataPanel.add(lineLabel1);
		c.insets.left = 5;
		c.anchor = GridBagConstraints.CENTER;
		Image icon = getToolkit().getImage(GDialog.frame.imageDir + "/" + ICONFILE);
		GIconCanvas canvas = new GIconCanvas(icon, ICONDIM);
		gridBag.setConstraints(canvas, c);
		dataPanel.add(canvas);
		c.insets.right = 10;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(lineLabel2, c);
		dataPanel.add(lineLabel2);
		c.anchor = GridBagConstraints.CENTER;
		c.insets.left = 10;
		c.insets.top = 20;
		c.fill = GridBagConstraints.HORIZONTAL;
		Label label2 = new Label("Erase the point labeled:");
		c.gridwidth = GridBagConstraints.RELATIVE;
		gridBag.setConstraints(label2, c);
		dataPanel.add(label2);
		c.insets.left = 5;
		c.insets.right = 10;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(pointLabel, c);
		dataPanel.add(pointLabel);
		c.gridwidth = 1;
		c.weightx = 0.;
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
	public Object[] getFields() {
		// Same order as onOk passes to erase, but an empty field is left null here rather than an
		// empty string.
		Object[] fields = {null, null, null};
		if (lineLabel1.getText().length() > 0) {
			fields[0] = lineLabel1.getText().toUpperCase();
		}
		if (lineLabel2.getText().length() > 0) {
			fields[1] = lineLabel2.getText().toUpperCase();
		}
		if (pointLabel.getText().length() > 0) {
			fields[2] = pointLabel.getText().toUpperCase();
		}
		return fields;
	}
	protected void setFields(Object[] fields) {
		// Line labels are restored only when the first is present; the point is restored only when
		// its own entry is non-null.
		if (fields[0] != null) {
			lineLabel1.setText((String)fields[0]);
			lineLabel2.setText((String)fields[1]);
		}
		if (fields[2] != null) {
			pointLabel.setText((String)fields[2]);
		}
	}
	protected boolean onOk() {
		String[] fields = {
				lineLabel1.getText().toUpperCase(),
				lineLabel2.getText().toUpperCase(),
				pointLabel.getText().toUpperCase()
		};
		String error;
		// Rejects the input unless a point label or both line labels are given.
		if (fields[2].equals("") &&
		    (fields[0].equals("") || fields[1].equals(""))) {
			new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
			                 "Nothing to erase");
			return false;
		}
		if (!fields[0].equals("")) {
			// Checked only when a first line label is given; the same label at both ends names no
			// line.
			if (fields[0].equals(fields[1])) {
				new GAlertDialog(GDialog.frame, "warn.gif", "No Line", fields[0] +
				                 fields[1] + " is no line");
				return false;
			}
		}
		// Empty fields reach erase as empty strings, not null.
		error = solid.erase(fields);
		if (error != null) {
			new GAlertDialog(GDialog.frame, "warn.gif", "Erase Failed", error);
			return false;
		}
		return true;
	}

	/**
	 * Codes other than MENUBAR_GEN and LOG_GEN still fill the fields from the selection and erase
	 * at once.
	 */
	public void set(int type, Object[] fields) {
		// LOG_GEN: restore the given fields, otherwise take the current selection
		if (type == GProblem.LOG_GEN) {
			setFields(fields);
		} else {
			setTitle("Erase in Solid " + solid.getLabel());
			// Only the first selected edge and the first selected vertex are copied; with nothing
			// selected the fields stay empty.
			GEdgeNode currentEdgeNode = solid.getSelectedEdges().getHead();
			if (currentEdgeNode != null) {
				GEdge currentEdge = currentEdgeNode.getEdge();
				lineLabel1.setText(currentEdge.getHead().getLabel());
				lineLabel2.setText(currentEdge.getTail().getLabel());
			}
			GVertexNode currentVertexNode = solid.getSelectedVertices().getHead();
			if (currentVertexNode != null) {
				GVertex currentVertex = currentVertexNode.getVertex();
				pointLabel.setText(currentVertex.getLabel());
			}
		}
		// MENUBAR_GEN: show the dialog, otherwise erase at once (result 0 on success, 1 on failure)
		if (type == GProblem.MENUBAR_GEN) {
			show();
		} else {
			// The fields filled above go straight to onOk without the dialog being shown, and any
			// alert it raises still appears.
			result = onOk() ? 0 : 1;
		}
	}
}
