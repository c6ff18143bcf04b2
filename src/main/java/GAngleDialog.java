import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
 * Measures, in degrees, the angle at a labeled vertex between the lines to two other labeled
 * points of a solid, and can write the value down in the notepad as a named variable.
 */
public class GAngleDialog extends GOkCancelHelpDialog {

  public static final String ICONFILE= "angle.gif";
  public static final Dimension ICONDIM= new Dimension(105, 67);
  private TextField apex, p1, p2;
  private TextField number;
  private TextField varName;
  private GButton writeDown;
  private GSolid solid;
  private GSolidCanvas canvas;
  private GNotepad notepad;
  private double angleValue;
  private boolean wasMeasured;
  private GVariable variable;

  public GAngleDialog(GFrame frame, GNotepad notepad) {
    super(frame, "Measure Angle");
    helpTopic= "measure angle";
    this.notepad= notepad;
    apex= new TextField(3);
    apex.setFont(frame.labelFont);
    p1= new TextField(3);
    p1.setFont(frame.labelFont);
    p2= new TextField(3);
    p2.setFont(frame.labelFont);
    number= new TextField(7);
    number.setFont(frame.numberFont);
    // Read-only because it only shows the measured value.
    number.setEditable(false);
    varName= new TextField(5);
    varName.setFont(frame.labelFont);
    writeDown= new GButton("Write Down");
    writeDown.setFont(GDialog.buttonFont);
    writeDown.addActionListener(this);
    layComponents();
    pack();
    // The constructor does not show the dialog; set decides whether and how to show it.
    positionLeft();
  }

  private void layComponents() {
    GridBagLayout gridbag= new GridBagLayout();
    GridBagConstraints c= new GridBagConstraints();
    layPanels(gridbag, c, true);

    c.insets.left= 10;
    c.insets.right= 5;
    c.insets.top= 10;
    c.fill= GridBagConstraints.HORIZONTAL;
    c.gridwidth= 2;
    Label apexLabel= new Label("Measure the angle at vertex:");
    gridbag.setConstraints(apexLabel, c);
    dataPanel.add(apexLabel);
    c.insets.left= 5;
    c.anchor= GridBagConstraints.WEST;
    c.fill= GridBagConstraints.NONE;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(apex, c);
    dataPanel.add(apex);

    c.insets.left= 10;
    c.gridwidth= 1;
    c.anchor= GridBagConstraints.SOUTH;
    c.fill= GridBagConstraints.HORIZONTAL;
    Label sidesLabel= new Label("Sides through:");
    gridbag.setConstraints(sidesLabel, c);
    dataPanel.add(sidesLabel);
    c.insets.left= 5;
    c.anchor= GridBagConstraints.SOUTHEAST;
    c.fill= GridBagConstraints.NONE;
    gridbag.setConstraints(p1, c);
    dataPanel.add(p1);
    c.anchor= GridBagConstraints.CENTER;
    Image icon= getToolkit().getImage(GDialog.frame.imageDir+"/"+ICONFILE);
    GIconCanvas iconCanvas= new GIconCanvas(icon, ICONDIM);
    gridbag.setConstraints(iconCanvas, c);
    dataPanel.add(iconCanvas);
    c.anchor= GridBagConstraints.SOUTHWEST;
    c.insets.right= 10;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(p2, c);
    dataPanel.add(p2);

    // The OK button measures, as in the facet area dialog.
    c.anchor= GridBagConstraints.CENTER;
    c.insets.left= 10;
    c.insets.right= 5;
    c.insets.top= 20;
    c.fill= GridBagConstraints.HORIZONTAL;
    c.gridwidth= 1;
    // Here OK is relabelled and placed in the data panel beside the result, not in the buttons
    // panel.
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
   * The vertex, the two side points, then the variable the angle was written down as, or null.
   */
  public Object[] getFields() {
    // Labels are upper-cased, so "a" and "A" name the same point.
    return new Object[] {apex.getText().toUpperCase(), p1.getText().toUpperCase(),
      p2.getText().toUpperCase(), variable};
  }

  /**
   * Expects four entries in getFields order.
   */
  protected void setFields(Object[] fields) {
    apex.setText((String)fields[0]);
    p1.setText((String)fields[1]);
    p2.setText((String)fields[2]);
    // Anything but a GVariable in the fourth entry clears the stored variable.
    variable= (fields[3] instanceof GVariable) ? (GVariable)fields[3] : null;
  }

  /**
   * Measures once and keeps the dialog open to show the value; returns true only when the value
   * is already there.
   */
  protected boolean onOk() {
    // A second OK, after the value is shown, closes the dialog.
    if (wasMeasured)
      return true;
    String[] labels= new String[] {apex.getText().toUpperCase(),
      p1.getText().toUpperCase(), p2.getText().toUpperCase()};
    if (labels[0].equals("") || labels[1].equals("") || labels[2].equals("")) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
        "Angle improperly referenced");
      return false;
    }
    // The vertex repeated as a side point leaves no line, e.g. "AA".
    for (int i= 1; i < 3; i++) {
      if (labels[0].equals(labels[i])) {
        new GAlertDialog(GDialog.frame, "warn.gif", "No Line",
          labels[0]+labels[i]+" is no line");
        return false;
      }
    }
    if (labels[1].equals(labels[2])) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Angle",
        labels[1]+labels[0]+labels[2]+" is no angle");
      return false;
    }
    // true marks both sides as temporary lines, cleared with the selection by the caller.
    Object answer= solid.measureAngle(labels, true);
    if (answer instanceof String) {
      new GAlertDialog(GDialog.frame, "warn.gif", "Measure Failed",
        (String)answer);
      return false;
    }
    // measureAngle returns a Double on success and a String message on failure.
    angleValue= ((Double)answer).doubleValue();
    wasMeasured= true;
    // The inputs are frozen so the labels used by rSide and Write Down match the shown value.
    okButton.setEnabled(false);
    apex.setEditable(false);
    p1.setEditable(false);
    p2.setEditable(false);
    // The cast to float shortens the digits shown.
    number.setText(String.valueOf((float)angleValue));
    number.select(0, GMath.leadingDigits(angleValue));
    if (canvas != null)
      canvas.repaint();
    // False keeps the dialog open so the new value can be read.
    return false;
  }

  /**
   * Notepad right side of the angle: the vertex goes in the middle, as in "<BAC".
   */
  private String[] rSide() {
    // With apex A and sides B and C this gives {"B", "A", "C"}.
    return new String[] {p1.getText().toUpperCase(), apex.getText().toUpperCase(),
      p2.getText().toUpperCase()};
  }

  /**
   * MENUBAR_GEN prefills from the selection and shows the dialog; POPUPMENU_GEN prefills,
   * measures at once and shows the value; LOG_GEN measures the stored labels again and writes
   * down the stored variable, without showing. Returns true when an angle was measured.
   */
  public boolean set(GSolid solid, GSolidCanvas canvas, int type, Object[] fields) {
    this.solid= solid;
    this.canvas= canvas;
    // LOG_GEN never shows the dialog, though a failed measure still raises its alert.
    if (type == GProblem.LOG_GEN) {
      setFields(fields);
      onOk();
      if (wasMeasured && variable != null) {
        // The stored variable takes the fresh measurement before it goes back into the notepad.
        variable.setValue(angleValue);
        notepad.add(variable, rSide(), solid, GNotepad.ANGLE);
      }
      result= wasMeasured ? 0 : 1;
      return wasMeasured;
    }
    setTitle("Measure Angle in Solid "+solid.getLabel());
    // The first two selected edges, turned to start from their common vertex
    GEdgeList angleEdges= solid.getSelectedEdges().renderToAngle();
    // With no pair of selected edges to turn into an angle, the fields keep their current text.
    if (angleEdges != null) {
      GEdgeNode eNode= angleEdges.getHead();
      // The first edge starts at the common vertex, so its head is the apex and the two tails are
      // the sides.
      apex.setText(eNode.getEdge().getHead().getLabel());
      p1.setText(eNode.getEdge().getTail().getLabel());
      p2.setText(eNode.getNext().getEdge().getTail().getLabel());
    }
    if (type == GProblem.MENUBAR_GEN) {
      show();
      return wasMeasured;
    }
    // POPUPMENU_GEN measures at once, without waiting for OK.
    onOk();
    // The value has nowhere else to be read, so a measured angle is shown.
    if (wasMeasured)
      show();
    result= wasMeasured ? 0 : 1;
    return wasMeasured;
  }

  public void actionPerformed(ActionEvent e) {
    // OK, Cancel and Help are handled by the base class first.
    super.actionPerformed(e);
    // The Write Down button only acts after a measurement has been taken.
    if (e.getSource() == writeDown && wasMeasured) {
      String name= varName.getText().trim();
      String error= GVariable.checkName(name);
      if (error != null) {
        new GAlertDialog(GDialog.frame, "warn.gif", "Invalid Variable", error);
        return;
      }
      GVariable newVariable= new GVariable(name, angleValue);
      // A false return from the notepad means the name is already taken.
      if (!notepad.add(newVariable, rSide(), solid, GNotepad.ANGLE)) {
        new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA Notepad",
          "Variable "+name+" in use");
        return;
      }
      // Kept so getFields records the variable with the measurement.
      variable= newVariable;
      setVisible(false);
    }
  }

}
