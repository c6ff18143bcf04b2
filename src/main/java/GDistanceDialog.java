import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
 * Measures the distance between two labeled points of a solid, shown in the problem's scale, and
 * can write the value down in the notepad as a named variable.
 */
public class GDistanceDialog extends GOkCancelHelpDialog {

  public static final String ICONFILE= "distance.gif";
  public static final Dimension ICONDIM= new Dimension(120, 40);
  private TextField[] p;
  private TextField number;
  private TextField varName;
  private GButton writeDown;
  private GSolid solid;
  private GSolidCanvas canvas;
  private GNotepad notepad;
  private double scaleFactor;
  private double distValue;
  /**
   * Once set, this stays true. The dialog never measures twice, and Write Down is enabled by it.
   */
  private boolean wasMeasured;
  private GVariable variable;

  public GDistanceDialog(GFrame frame, GNotepad notepad) {
    super(frame, "Measure Distance");
    helpTopic= "measure distance";
    this.notepad= notepad;
    p= new TextField[2];
    for (int i= 0; i < 2; i++) {
      p[i]= new TextField(3);
      p[i].setFont(frame.labelFont);
    }
    number= new TextField(7);
    number.setFont(frame.numberFont);
    // Read-only, so the value shown is always the one that was measured.
    number.setEditable(false);
    varName= new TextField(5);
    varName.setFont(frame.labelFont);
    writeDown= new GButton("Write Down");
    writeDown.setFont(GDialog.buttonFont);
    // The dialog listens to its own button; actionPerformed picks it out by source.
    writeDown.addActionListener(this);
    layComponents();
    pack();
    positionLeft();
  }

  private void layComponents() {
    GridBagLayout gridbag= new GridBagLayout();
    GridBagConstraints c= new GridBagConstraints();
    layPanels(gridbag, c, true);

    c.insets.left= 10;
    c.insets.top= 10;
    c.fill= GridBagConstraints.HORIZONTAL;
    c.gridwidth= GridBagConstraints.REMAINDER;
    Label distLabel= new Label("Measure the distance between the points labeled:");
    gridbag.setConstraints(distLabel, c);
    dataPanel.add(distLabel);

    c.anchor= GridBagConstraints.SOUTHEAST;
    c.insets.right= 5;
    c.gridwidth= 1;
    c.fill= GridBagConstraints.NONE;
    gridbag.setConstraints(p[0], c);
    dataPanel.add(p[0]);
    c.anchor= GridBagConstraints.CENTER;
    c.insets.left= 5;
    Image icon= getToolkit().getImage(GDialog.frame.imageDir+"/"+ICONFILE);
    GIconCanvas iconCanvas= new GIconCanvas(icon, ICONDIM);
    gridbag.setConstraints(iconCanvas, c);
    dataPanel.add(iconCanvas);
    c.anchor= GridBagConstraints.SOUTHWEST;
    c.insets.right= 10;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(p[1], c);
    dataPanel.add(p[1]);

    // The OK button measures, as in the facet area dialog.
    c.anchor= GridBagConstraints.CENTER;
    c.insets.left= 10;
    c.insets.right= 5;
    c.insets.top= 20;
    c.fill= GridBagConstraints.HORIZONTAL;
    c.gridwidth= 1;
    // OK is relabelled Measure and moved into the data panel, so the buttons panel holds only
    // Cancel and Help.
    okButton.setLabel("Measure");
    gridbag.setConstraints(okButton, c);
    dataPanel.add(okButton);
    c.insets.left= 5;
    Label resultLabel= new Label("Result:", Label.RIGHT);
    gridbag.setConstraints(resultLabel, c);
    dataPanel.add(resultLabel);
    c.insets.right= 10;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(number, c);
    dataPanel.add(number);

    c.insets.top= 10;
    c.insets.left= 10;
    Label varLabel= new Label("Assign variable:", Label.LEFT);
    gridbag.setConstraints(varLabel, c);
    dataPanel.add(varLabel);
    c.insets.top= 5;
    c.insets.right= 5;
    c.gridwidth= 1;
    gridbag.setConstraints(varName, c);
    dataPanel.add(varName);
    c.insets.left= 5;
    c.insets.right= 10;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(writeDown, c);
    dataPanel.add(writeDown);

    c.weightx= 0;
    c.gridwidth= 1;
    c.insets.right= 5;
    c.insets.top= 20;
    c.insets.bottom= 20;
    c.fill= GridBagConstraints.NONE;
    gridbag.setConstraints(cancelButton, c);
    buttonsPanel.add(cancelButton);
    c.gridwidth= GridBagConstraints.REMAINDER;
    c.insets.left= 20;
    gridbag.setConstraints(helpButton, c);
    buttonsPanel.add(helpButton);
  }

  /**
   * The two labels, then the variable the distance was written down as, or null.
   */
  public Object[] getFields() {
    return new Object[] {p[0].getText().toUpperCase(),
      p[1].getText().toUpperCase(), variable};
  }

  /**
   * Expects three entries in getFields order.
   */
  protected void setFields(Object[] fields) {
    p[0].setText((String)fields[0]);
    p[1].setText((String)fields[1]);
    // Anything other than a GVariable leaves nothing to write down.
    variable= (fields[2] instanceof GVariable) ? (GVariable)fields[2] : null;
  }

  /**
   * Measures once and keeps the dialog open to show the value; returns true only when the value
   * is already there.
   */
  protected boolean onOk() {
    // After a measurement the OK button is disabled, so this branch is reached only by a direct
    // call.
    if (wasMeasured)
      return true;
    String[] labels= new String[] {p[0].getText().toUpperCase(),
      p[1].getText().toUpperCase()};
    if (labels[0].equals("") || labels[1].equals("")) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
        "No label assigned to end point");
      return false;
    }
    // The same label twice names a single point, not a line.
    if (labels[0].equals(labels[1])) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Line",
        labels[0]+labels[1]+" is no line");
      return false;
    }
    // true marks both points and a temporary line, cleared with the selection by the caller.
    Object answer= solid.measureDistance(labels, true);
    if (answer instanceof String) {
      new GAlertDialog(GDialog.frame, "warn.gif", "Measure Failed",
        (String)answer);
      return false;
    }
    // The value is converted to the problem's scale: a raw 2.0 at scale 1.5 shows as 3.0.
    distValue= ((Double)answer).doubleValue()*scaleFactor;
    wasMeasured= true;
    // The labels are locked so that the value written down matches the points shown.
    okButton.setEnabled(false);
    p[0].setEditable(false);
    p[1].setEditable(false);
    number.setText(String.valueOf((float)distValue));
    number.select(0, GMath.leadingDigits(distValue));
    if (canvas != null)
      canvas.repaint();
    // Returning false keeps the dialog open to show the value.
    return false;
  }

  /**
   * MENUBAR_GEN prefills from the selection and shows the dialog; POPUPMENU_GEN prefills,
   * measures at once and shows the value; LOG_GEN measures the stored labels again and writes
   * down the stored variable, without showing. Returns true when a distance was measured.
   */
  public boolean set(GSolid solid, GSolidCanvas canvas, double scaleFactor,
    int type, Object[] fields) {
    // These fields must be set before onOk runs, since it reads them.
    this.solid= solid;
    this.canvas= canvas;
    this.scaleFactor= scaleFactor;
    if (type == GProblem.LOG_GEN) {
      setFields(fields);
      onOk();
      if (wasMeasured && variable != null) {
        // The stored variable takes the value measured now, then goes back into the notepad.
        variable.setValue(distValue);
        notepad.add(variable, new String[] {p[0].getText().toUpperCase(),
          p[1].getText().toUpperCase()}, solid, GNotepad.DISTANCE);
      }
      result= wasMeasured ? 0 : 1;
      return wasMeasured;
    }
    setTitle("Measure Distance in Solid "+solid.getLabel());
    GVertexList selv= solid.getSelectedVertices();
    GEdgeNode eNode= solid.getSelectedEdges().getHead();
    // With two or more vertices selected, the first two are used.
    if (selv.getDim() > 1) {
      // The first two selected vertices
      GVertexNode vNode= selv.getHead();
      p[0].setText(vNode.getVertex().getLabel());
      p[1].setText(vNode.getNext().getVertex().getLabel());
    }
    else if (eNode != null) {
      // The ends of the first selected edge
      GEdge e= eNode.getEdge();
      p[0].setText(e.getHead().getLabel());
      p[1].setText(e.getTail().getLabel());
    }
    if (type == GProblem.MENUBAR_GEN) {
      show();
      return wasMeasured;
    }
    // If the measurement fails, the alert has already been shown and the dialog stays hidden.
    onOk();
    // The value has nowhere else to be read, so a measured distance is shown.
    if (wasMeasured)
      show();
    result= wasMeasured ? 0 : 1;
    return wasMeasured;
  }

  public void actionPerformed(ActionEvent e) {
    // The base class handles OK, Cancel and Help first.
    super.actionPerformed(e);
    // The Write Down button only acts after a measurement has been taken.
    if (e.getSource() == writeDown && wasMeasured) {
      String name= varName.getText().trim();
      // checkName returns null for a valid name, or an error message otherwise.
      String error= GVariable.checkName(name);
      if (error != null) {
        new GAlertDialog(GDialog.frame, "warn.gif", "Invalid Variable", error);
        return;
      }
      GVariable newVariable= new GVariable(name, distValue);
      // A false return means the name is taken. The dialog stays open so another name can be
      // tried.
      if (!notepad.add(newVariable, new String[] {p[0].getText().toUpperCase(),
        p[1].getText().toUpperCase()}, solid, GNotepad.DISTANCE)) {
        new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA Notepad",
          "Variable "+name+" in use");
        return;
      }
      // The variable is kept only after the notepad has accepted it, so getFields reports what the
      // notepad holds.
      variable= newVariable;
      setVisible(false);
    }
  }

}
