/*
 * Collects a vertex and two side points as labels, checks them, and asks the solid to draw the
 * bisector of that angle. The constructor lays out and positions the dialog, then hands over to
 * set. set either prefills from the solid's selection and shows the dialog, or fills from a stored
 * record and runs at once. onOk does its checks in a fixed order and reports the first failure in
 * an alert; the solid is reached only after every check passes.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;

/**
 * Dialog that draws the bisector of the angle at a labeled vertex between the lines to two other
 * labeled points, in one solid; the solid labels the new point itself.
 */
public class GBisectorDialog extends GOkCancelHelpDialog {

  public static final String ICONFILE= "bisector.gif";
  public static final Dimension ICONDIM= new Dimension(105, 67);
  /**
   * Entries are upper-cased wherever they are read, so labels match whatever case was typed.
   */
  private TextField apex, p1, p2;
  /**
   * Must be in place before set runs, since set reads its label and selected edges.
   */
  private GSolid solid;

  public GBisectorDialog(GFrame frame, GSolid solid, int type, Object[] fields) {
    super(frame, "Draw Bisector");
    helpTopic= "draw bisector";
    this.solid= solid;
    apex= new TextField(3);
    apex.setFont(frame.labelFont);
    p1= new TextField(3);
    p1.setFont(frame.labelFont);
    p2= new TextField(3);
    p2.setFont(frame.labelFont);
    layComponents();
    pack();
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
    // The caption spans the first two columns, so the vertex field falls in the icon's column of
    // the row below.
    c.gridwidth= 2;
    Label apexLabel= new Label("Bisect the angle at vertex:");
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
    // The two side fields hug the lower corners of the icon, one on each side of it.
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

    c.anchor= GridBagConstraints.CENTER;
    // With weightx 0 the button columns take no share of extra width.
    c.weightx= 0;
    c.gridwidth= 1;
    c.insets.left= 10;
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
   * The vertex, then the two side points.
   */
  public Object[] getFields() {
    return new Object[] {apex.getText().toUpperCase(), p1.getText().toUpperCase(),
      p2.getText().toUpperCase()};
  }

  /**
   * Expects three String entries, in getFields order.
   */
  protected void setFields(Object[] fields) {
    apex.setText((String)fields[0]);
    p1.setText((String)fields[1]);
    p2.setText((String)fields[2]);
  }

  protected boolean onOk() {
    // Upper-casing first makes "a" and "A" the same label. Example of the check order: vertex B
    // with sides A and A passes the line loop, then fails as "ABA is no angle"; vertex A with
    // sides A and B fails first as "AA is no line".
    String[] labels= new String[] {apex.getText().toUpperCase(),
      p1.getText().toUpperCase(), p2.getText().toUpperCase()};
    if (labels[0].equals("") || labels[1].equals("") || labels[2].equals("")) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
        "Bisector improperly referenced");
      return false;
    }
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
    // drawBisector returns null on success and a message otherwise.
    String failureMsg= solid.drawBisector(labels);
    if (failureMsg != null) {
      new GAlertDialog(GDialog.frame, "warn.gif", "Draw Failed", failureMsg);
      return false;
    }
    return true;
  }

  /**
   * LOG_GEN refills the fields from a stored record; others prefill from the two selected edges.
   * MENUBAR_GEN shows the dialog, and any other type runs onOk at once with result 0 for success
   * and 1 for failure.
   */
  public void set(int type, Object[] fields) {
    if (type == GProblem.LOG_GEN) {
      setFields(fields);
    }
    else {
      setTitle("Draw Bisector in Solid "+solid.getLabel());
      // The first two selected edges, turned to start from their common vertex
      GEdgeList angleEdges= solid.getSelectedEdges().renderToAngle();
      // Without two such edges the fields keep whatever they already held.
      if (angleEdges != null) {
        GEdgeNode eNode= angleEdges.getHead();
        // The head of the first edge is the shared vertex, and the tail of each edge gives a side
        // point.
        apex.setText(eNode.getEdge().getHead().getLabel());
        p1.setText(eNode.getEdge().getTail().getLabel());
        p2.setText(eNode.getNext().getEdge().getTail().getLabel());
      }
    }
    if (type == GProblem.MENUBAR_GEN) {
      show();
      return;
    }
    // The dialog is not shown on this path, but a failed check still brings up its alert.
    result= onOk() ? 0 : 1;
  }

}
