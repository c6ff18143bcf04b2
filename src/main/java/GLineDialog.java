/*
 * Collects two point labels and asks the solid to join those points with a line. The constructor
 * builds both fields and the layout, then calls set. set either refills the fields from a log
 * record or takes the first two selected vertices, then shows the dialog or runs onOk immediately.
 * onOk rejects empty or identical labels and otherwise calls solid.drawLine, showing any failure
 * message it returns. getFields and setFields exchange the two labels as an array in the same
 * order.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;

public class GLineDialog extends GOkCancelHelpDialog {

  public static final String ICONFILE= "line.gif";
  public static final Dimension ICONDIM= new Dimension(120, 40);
  /**
   * Index 0 and index 1 hold the two endpoints and map to positions 0 and 1 of the fields array.
   */
  private TextField[] p;
  private GSolid solid;

  public GLineDialog(GFrame frame, GSolid solid, int type, Object[] fields) {
    super(frame, "Draw Line");
    helpTopic= "draw line";
    this.solid= solid;
    p= new TextField[2];
    for (int i= 0; i < 2; i++) {
      p[i]= new TextField(3);
      p[i].setFont(frame.labelFont);
    }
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
    c.insets.top= 10;
    c.fill= GridBagConstraints.HORIZONTAL;
    c.gridwidth= GridBagConstraints.REMAINDER;
    Label drawLineLabel= new Label("Join with a line the points labeled:");
    gridbag.setConstraints(drawLineLabel, c);
    dataPanel.add(drawLineLabel);

    c.anchor= GridBagConstraints.SOUTHEAST;
    c.insets.right= 5;
    c.gridwidth= 1;
    c.fill= GridBagConstraints.NONE;
    gridbag.setConstraints(p[0], c);
    dataPanel.add(p[0]);
    c.anchor= GridBagConstraints.CENTER;
    c.insets.left= 5;
    // The icon image sits between the two label fields to suggest the line joining them.
    Image icon= getToolkit().getImage(GDialog.frame.imageDir+"/"+ICONFILE);
    GIconCanvas iconCanvas= new GIconCanvas(icon, ICONDIM);
    gridbag.setConstraints(iconCanvas, c);
    dataPanel.add(iconCanvas);
    c.anchor= GridBagConstraints.SOUTHWEST;
    c.insets.left= 5;
    c.insets.right= 10;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(p[1], c);
    dataPanel.add(p[1]);

    c.anchor= GridBagConstraints.CENTER;
    c.weightx= 0;
    c.gridwidth= 1;
    c.insets.right= 5;
    c.insets.top= 20;
    c.insets.bottom= 20;
    c.fill= GridBagConstraints.NONE;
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
   * Labels are uppercased here and in onOk so they match the solid's labels whatever case was
   * typed.
   */
  public Object[] getFields() {
    return new Object[] {p[0].getText().toUpperCase(),
    p[1].getText().toUpperCase()};
  }

  protected void setFields(Object[] fields) {
    p[0].setText((String)fields[0]);
    p[1].setText((String)fields[1]);
  }

  protected boolean onOk() {
    String[] labels= new String[] {p[0].getText().toUpperCase(),
      p[1].getText().toUpperCase()};
    // Both endpoints must be labelled before drawing is attempted.
    if (labels[0].equals("") || labels[1].equals("")) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
        "No label assigned to end point");
      return false;
    }
    // Identical labels, such as "B" and "B", produce "BB is no line".
    if (labels[0].equals(labels[1])) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Line",
        labels[0]+labels[1]+" is no line");
      return false;
    }
    // drawLine returns null on success, otherwise a message that is shown as a warning.
    String failureMsg= solid.drawLine(labels);
    if (failureMsg != null) {
      new GAlertDialog(GDialog.frame, "warn.gif", "Draw Failed", failureMsg);
      return false;
    }
    return true;
  }

  /**
   * LOG_GEN refills the fields from a stored record; others prefill from the selection.
   * MENUBAR_GEN shows the dialog, and any other type runs onOk at once with result 0 for success
   * and 1 for failure.
   */
  public void set(int type, Object[] fields) {
    if (type == GProblem.LOG_GEN) {
	    setFields(fields);
    }
    else {
      // Determine possible field values
	    setTitle("Draw Line in Solid "+solid.getLabel());
      GVertexList selv= solid.getSelectedVertices();      
      // Fields are filled only when at least two vertices are selected, using the first two in
      // list order. A single selected vertex leaves both fields as they are.
      if (selv.getDim() > 1) {
        // Fill 2 fields with end point labels of two selected vertices
        GVertexNode vNode= selv.getHead();
        p[0].setText(vNode.getVertex().getLabel());
        vNode= vNode.getNext();
        p[1].setText(vNode.getVertex().getLabel());
      }
    }
    if (type == GProblem.MENUBAR_GEN) {
      show();
      return;
    }
    result= onOk() ? 0 : 1;
  }

}
