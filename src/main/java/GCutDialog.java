import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;

/**
 * Dialog that cuts a solid in two by the plane through three labeled points; the two pieces are
 * left in solidKids.
 */
public class GCutDialog extends GOkCancelHelpDialog {

  public static final String ICONFILE= "cut.gif";
  public static final Dimension ICONDIM= new Dimension(120, 56);
  private TextField[] p;
  private Checkbox keepDrawings;
  private GSolid solid;
  public GSolid[] solidKids;

  public GCutDialog(GFrame frame, GSolid solid, int type, Object[] fields) {
    super(frame, "Cut Solid");
    helpTopic= "cut solid";
    this.solid= solid;
    p= new TextField[3];
    for (int i= 0; i < 3; i++) {
      p[i]= new TextField(3);
      p[i].setFont(frame.labelFont);
    }
    // Drawings are erased from the pieces unless this box is checked.
    keepDrawings= new Checkbox("Keep drawings", false);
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
    c.insets.right= 10;
    c.insets.top= 10;
    c.fill= GridBagConstraints.HORIZONTAL;
    c.gridwidth= GridBagConstraints.REMAINDER;
    Label cutLabel= new Label("Cut through the points labeled:");
    gridbag.setConstraints(cutLabel, c);
    dataPanel.add(cutLabel);

    c.anchor= GridBagConstraints.CENTER;
    c.fill= GridBagConstraints.NONE;
    Image icon= getToolkit().getImage(GDialog.frame.imageDir+"/"+ICONFILE);
    GIconCanvas iconCanvas= new GIconCanvas(icon, ICONDIM);
    gridbag.setConstraints(iconCanvas, c);
    dataPanel.add(iconCanvas);

    c.insets.top= 5;
    c.insets.right= 5;
    c.gridwidth= 1;
    c.anchor= GridBagConstraints.EAST;
    gridbag.setConstraints(p[0], c);
    dataPanel.add(p[0]);
    c.insets.left= 5;
    c.anchor= GridBagConstraints.CENTER;
    gridbag.setConstraints(p[1], c);
    dataPanel.add(p[1]);
    c.insets.right= 10;
    c.anchor= GridBagConstraints.WEST;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(p[2], c);
    dataPanel.add(p[2]);

    c.insets.left= 10;
    c.insets.top= 20;
    c.anchor= GridBagConstraints.WEST;
    gridbag.setConstraints(keepDrawings, c);
    dataPanel.add(keepDrawings);

    c.anchor= GridBagConstraints.CENTER;
    c.weightx= 0;
    c.gridwidth= 1;
    c.insets.left= 5;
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
   * The three labels, then a Boolean telling whether the drawings are kept on the pieces.
   */
  public Object[] getFields() {
    // Labels are upper-cased as in onOk, so a stored record names the same points that were cut.
    return new Object[] {p[0].getText().toUpperCase(), p[1].getText().toUpperCase(),
      p[2].getText().toUpperCase(), Boolean.valueOf(keepDrawings.getState())};
  }

  /**
   * Expects four entries in getFields order; a missing Boolean leaves the drawings erased.
   */
  protected void setFields(Object[] fields) {
    p[0].setText((String)fields[0]);
    p[1].setText((String)fields[1]);
    p[2].setText((String)fields[2]);
    // A null or non-Boolean fourth entry leaves the box unchecked.
    keepDrawings.setState(Boolean.TRUE.equals(fields[3]));
  }

  protected boolean onOk() {
    String[] labels= new String[] {p[0].getText().toUpperCase(),
      p[1].getText().toUpperCase(), p[2].getText().toUpperCase()};
    // All three labels must be filled. A false return keeps the dialog open.
    if (labels[0].equals("") || labels[1].equals("") || labels[2].equals("")) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
        "Cut improperly referenced");
      return false;
    }
    // The three labels must be different. After upper-casing, "a" and "A" count as the same point.
    if (labels[0].equals(labels[1]) || labels[0].equals(labels[2]) ||
      labels[1].equals(labels[2])) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Plane",
        "Three different points are needed to cut");
      return false;
    }
    // A String answer is an error message; otherwise the answer holds the pieces.
    Object answer= solid.cutThrough(labels, keepDrawings.getState());
    if (answer instanceof String) {
      new GAlertDialog(GDialog.frame, "warn.gif", "Cut Failed", (String)answer);
      return false;
    }
    // solidKids is set only when a cut succeeds, and stays null otherwise.
    solidKids= (GSolid[])answer;
    return true;
  }

  /**
   * LOG_GEN refills the fields from a stored record; others prefill from three selected vertices,
   * or from a selected vertex and the ends of a selected edge. MENUBAR_GEN shows the dialog, and
   * any other type runs onOk at once with result 0 for success and 1 for failure.
   */
  public void set(int type, Object[] fields) {
    // A replay from a record leaves the title and the selection as they were.
    if (type == GProblem.LOG_GEN) {
      setFields(fields);
    }
    else {
      setTitle("Cut in Solid "+solid.getLabel());
      GVertexList selv= solid.getSelectedVertices();
      GVertexNode vNode= selv.getHead();
      GEdgeNode eNode= solid.getSelectedEdges().getHead();
      // With three or more vertices selected, only the first three are used.
      if (selv.getDim() > 2) {
        // The first three selected vertices
        for (int i= 0; i < 3; i++) {
          p[i].setText(vNode.getVertex().getLabel());
          vNode= vNode.getNext();
        }
      }
      else if (vNode != null && eNode != null) {
        // The first selected vertex and the ends of the first selected edge
        GEdge e= eNode.getEdge();
        // If the vertex is an end of the edge, a label repeats and onOk rejects the cut.
        p[0].setText(vNode.getVertex().getLabel());
        p[1].setText(e.getHead().getLabel());
        p[2].setText(e.getTail().getLabel());
      }
    }
    // From the menu bar, the cut runs only when the user presses OK.
    if (type == GProblem.MENUBAR_GEN) {
      show();
      return;
    }
    // Any other type, including LOG_GEN, cuts at once without showing the dialog.
    result= onOk() ? 0 : 1;
  }

}
