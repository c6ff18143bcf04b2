/*
 * Collects an off-point label, the two endpoint labels of a line and a distance, and asks the
 * solid to lay that distance off the point toward the line. The constructor builds the fields and
 * layout, then calls set, which either refills the fields from a log record or prefills them from
 * the solid's current selection. set then shows the dialog or runs onOk at once. onOk checks the
 * input and resolves the distance through the notepad to a Double or GVariable. It divides that
 * value by scaleFactor and calls solid.layDistance. getFields and setFields exchange a four-entry
 * array, three labels then the distance object, so logged steps can be replayed.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;

public class GLayDistanceDialog extends GOkCancelHelpDialog {

  public static final String ICONFILE= "laydist.gif";
  public static final Dimension ICONDIM= new Dimension(105, 67);
  private TextField distance, p, p1, p2;
  private GSolid solid;
  private GNotepad notepad;
  /**
   * Holds the resolved distance as a GVariable or a Double. When it is non-null, onOk skips
   * parsing and checking; it is reset to null after a rejected entry so the next OK re-reads the
   * text field.
   */
  private Object distObject;
  /**
   * The resolved distance is divided by this before it reaches the solid: a distance of 10 with
   * scaleFactor 2 is laid as 5.
   */
  private double scaleFactor;

  public GLayDistanceDialog(GFrame frame, GNotepad notepad,
    GSolid solid, double scaleFactor, int type, Object[] fields) {
    super(frame, "Lay Distance");
    helpTopic= "lay distance";
    this.notepad= notepad;
    this.solid= solid;
    this.scaleFactor= scaleFactor;
    distance= new TextField(7);
    distance.setFont(frame.numberFont);
    p= new TextField(3);
    p.setFont(frame.labelFont);
    p1= new TextField(3);
    p1.setFont(frame.labelFont);
    p2= new TextField(3);
    p2.setFont(frame.labelFont);
    layComponents();
    pack();
    // set must come last because it may run onOk immediately, and onOk reads the text fields built
    // above.
    positionLeft();
    set(type, fields);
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
    Label distLabel= new Label("Lay distance:");
    gridbag.setConstraints(distLabel, c);
    dataPanel.add(distLabel);
    c.weightx= 5;
    c.insets.left= 5;
    c.anchor= GridBagConstraints.WEST;
    c.fill= GridBagConstraints.NONE;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(distance, c);
    dataPanel.add(distance);

    c.insets.left= 10;
    c.fill= GridBagConstraints.HORIZONTAL;
    c.gridwidth= 2;
    Label offPtLabel= new Label("Off point:");
    gridbag.setConstraints(offPtLabel, c);
    dataPanel.add(offPtLabel);
    c.insets.left= 5;
    c.gridwidth= GridBagConstraints.REMAINDER;
    c.fill= GridBagConstraints.NONE;
    gridbag.setConstraints(p, c);
    dataPanel.add(p);
    c.insets.left= 10;
    c.insets.top= 20;    
    c.gridwidth= 1;
    c.anchor= GridBagConstraints.SOUTH;
    c.fill= GridBagConstraints.HORIZONTAL;
    Label toLineLabel= new Label("To line:");
    gridbag.setConstraints(toLineLabel, c);
    dataPanel.add(toLineLabel);
    c.insets.left= 5;
    c.insets.right= 5;
    c.insets.top= 5;
    c.anchor= GridBagConstraints.SOUTHEAST;
    c.fill= GridBagConstraints.NONE;
    gridbag.setConstraints(p1, c);
    dataPanel.add(p1);
    c.anchor= GridBagConstraints.CENTER;
    // The icon is loaded from the frame's image directory and drawn between the two line-endpoint
    // fields.
    Image icon= getToolkit().getImage(GDialog.frame.imageDir+"/"+ICONFILE);
    GIconCanvas iconCanvas= new GIconCanvas(icon, ICONDIM);
    gridbag.setConstraints(iconCanvas, c);
    dataPanel.add(iconCanvas);
    c.anchor= GridBagConstraints.SOUTHWEST;
    c.gridwidth= GridBagConstraints.REMAINDER;
    c.insets.right= 10;
    gridbag.setConstraints(p2, c);
    dataPanel.add(p2);

    c.weightx= 0;
    c.gridwidth= 1;
    c.anchor= GridBagConstraints.CENTER;
    c.insets.right= 5;
    c.insets.top= 20;
    c.insets.bottom= 20;
    gridbag.setConstraints(okButton, c);
    buttonsPanel.add(okButton);
    gridbag.setConstraints(cancelButton, c);
    buttonsPanel.add(cancelButton);
    c.gridwidth= GridBagConstraints.REMAINDER;
    c.insets.left= 20; 
    gridbag.setConstraints(helpButton, c);
    buttonsPanel.add(helpButton);
  }

  /**
   * Labels are uppercased so they match the solid's labels. After a successful onOk, distObject
   * holds the parsed value, so a replayed record needs no parsing.
   */
  public Object[] getFields() {
    return new Object[] {p.getText().toUpperCase(), p1.getText().toUpperCase(),
      p2.getText().toUpperCase(), distObject};
  }

  /**
   * Expects at least four entries: three Strings, then a GVariable or Double; any other type fails
   * the cast in onOk.
   */
  protected void setFields(Object[] fields) {
    p.setText((String)fields[0]);
    p1.setText((String)fields[1]);
    p2.setText((String)fields[2]);
    distObject= fields[3];
  }

  protected boolean onOk() {
    String[] labels= new String[] {p.getText().toUpperCase(),
      p1.getText().toUpperCase(), p2.getText().toUpperCase()};
    // Replay path: the labels are not checked and the message from layDistance is not inspected,
    // so the method returns true.
    if (distObject != null) {
      // Distance determined from a previous log record
      double distValue=
        (distObject instanceof GVariable)?
        ((GVariable)distObject).getValue() :
        ((Double)distObject).doubleValue();
      solid.layDistance(labels, distValue/scaleFactor);
      return true;
    }
    String distStr= distance.getText();
    // Any empty label or an empty distance stops the operation before any parsing.
    if (labels[0].equals("") || labels[1].equals("") ||
      labels[2].equals("") || distStr.equals("")) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
        "Operation improperly referenced");
      return false;
    }
    // Equal endpoints, such as "A" and "A", give "AA is no line". The off point itself may still
    // equal either endpoint.
    if (labels[1].equals(labels[2])) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Line",
        labels[1]+labels[2]+" is no line");
      return false;
    }
    // Resolves the text to a Double or GVariable, or to null when it is neither a number nor a
    // known variable.
    distObject= notepad.seekDoubleObject(distStr);
    if (distObject == null) {
      new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA",
        "Wrong number format or incorrect variable reference: "+distStr);
      return false;
    }
    double distValue=
      (distObject instanceof GVariable)?
      ((GVariable)distObject).getValue() :
      ((Double)distObject).doubleValue();
    // Zero and negative distances are rejected. Clearing distObject keeps the rejected value from
    // being reused on the next OK.
    if (distValue <= 0.0) {
      new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA",
        "Distance must be positive");
      distObject= null;
      return false;
    }
    // layDistance returns null on success, otherwise a message that is shown to the user.
    String failureMsg= solid.layDistance(labels, distValue/scaleFactor);
    if (failureMsg != null) {
      new GAlertDialog(GDialog.frame, "warn.gif", "Draw Failed", failureMsg);
      distObject= null;
      return false;
    }
    return true;
  }

  /**
   * LOG_GEN refills the fields from a stored record; other types prefill from the current
   * selection. MENUBAR_GEN shows the dialog; POPUPMENU_GEN and LOG_GEN run onOk at once, setting
   * result to 0 on success and 1 on failure.
   */
  public void set(int type, Object[] fields) {
    if (type == GProblem.LOG_GEN) {
	    setFields(fields);
    }
    else {
      // Determine possible field values
	    setTitle("Lay Distance in Solid "+solid.getLabel());
      // Only the first selected vertex and the first selected edge are used. The edge's head label
      // goes into p1 and its tail label into p2.
      GVertexList selv= solid.getSelectedVertices();
      GVertexNode vNode= selv.getHead();
      if (vNode != null) {
        // Vertex selected
        GVertex v= vNode.getVertex();
        p.setText(v.getLabel());
      }
      GEdgeList sele= solid.getSelectedEdges();
      GEdgeNode eNode= sele.getHead();
      if (eNode != null) {
        // Edge selected
        GEdge e= eNode.getEdge();
        p1.setText(e.getHead().getLabel());
        p2.setText(e.getTail().getLabel());
      }
    }
    if (type == GProblem.MENUBAR_GEN) {
      show();
      return;
    }
    result= onOk() ? 0 : 1;
  }

}
