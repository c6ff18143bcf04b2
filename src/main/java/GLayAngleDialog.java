import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;

/**
 * Dialog that lays a given angle, in degrees, at a labeled point off the line joining it to another
 * labeled point, in one solid; on an edge of the solid it asks in which of the two facets.
 */
public class GLayAngleDialog extends GOkCancelHelpDialog {

  public static final String ICONFILE= "layangle.gif";
  public static final Dimension ICONDIM= new Dimension(105, 67);
  private TextField angle, p, p1;
  private List facets;
  private Label facetPrompt;
  /**
   * Holds "p,p1" for the line whose facets are listed. onOk compares it with the current labels to
   * drop a list made for another line.
   */
  private String facetLine;
  private GSolid solid;
  private GNotepad notepad;
  /**
   * A Double or a GVariable. Null means the next OK reads the angle from the text field again.
   */
  private Object angleObject;

  public GLayAngleDialog(GFrame frame, GNotepad notepad, GSolid solid,
    int type, Object[] fields) {
    super(frame, "Lay Angle");
    helpTopic= "lay angle";
    this.notepad= notepad;
    this.solid= solid;
    angle= new TextField(7);
    angle.setFont(frame.numberFont);
    p= new TextField(3);
    p.setFont(frame.labelFont);
    p1= new TextField(3);
    p1.setFont(frame.labelFont);
    // Only ever holds the two facets bordering the line, when it is an edge of the solid.
    facets= new List(2, false);
    facets.setFont(frame.labelFont);
    facetPrompt= new Label("In facet:");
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
    c.gridwidth= 2;
    Label angleLabel= new Label("Lay angle in degrees:");
    gridbag.setConstraints(angleLabel, c);
    dataPanel.add(angleLabel);
    c.weightx= 5;
    c.insets.left= 5;
    c.anchor= GridBagConstraints.WEST;
    c.fill= GridBagConstraints.NONE;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(angle, c);
    dataPanel.add(angle);

    c.insets.left= 10;
    c.insets.top= 20;
    c.gridwidth= 1;
    c.anchor= GridBagConstraints.SOUTH;
    c.fill= GridBagConstraints.HORIZONTAL;
    Label offLineLabel= new Label("At vertex, off line:");
    gridbag.setConstraints(offLineLabel, c);
    dataPanel.add(offLineLabel);
    c.insets.left= 5;
    c.insets.top= 5;
    c.anchor= GridBagConstraints.SOUTHEAST;
    c.fill= GridBagConstraints.NONE;
    gridbag.setConstraints(p, c);
    dataPanel.add(p);
    c.anchor= GridBagConstraints.CENTER;
    Image icon= getToolkit().getImage(GDialog.frame.imageDir+"/"+ICONFILE);
    GIconCanvas iconCanvas= new GIconCanvas(icon, ICONDIM);
    gridbag.setConstraints(iconCanvas, c);
    dataPanel.add(iconCanvas);
    c.anchor= GridBagConstraints.SOUTHWEST;
    c.gridwidth= GridBagConstraints.REMAINDER;
    c.insets.right= 10;
    gridbag.setConstraints(p1, c);
    dataPanel.add(p1);

    // The prompt starts dimmed and is brightened only when a facet has to be chosen.
    c.insets.left= 10;
    c.insets.right= 5;
    c.insets.top= 20;
    c.gridwidth= 1;
    c.anchor= GridBagConstraints.NORTH;
    c.fill= GridBagConstraints.HORIZONTAL;
    facetPrompt.setForeground(dataPanel.getBackground().darker());
    gridbag.setConstraints(facetPrompt, c);
    dataPanel.add(facetPrompt);
    c.insets.left= 5;
    c.anchor= GridBagConstraints.WEST;
    c.fill= GridBagConstraints.NONE;
    c.gridwidth= GridBagConstraints.REMAINDER;
    gridbag.setConstraints(facets, c);
    dataPanel.add(facets);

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
   * The vertex, the other end of the line, the angle as a Double or GVariable, then the chosen
   * facet or null.
   */
  public Object[] getFields() {
    // The labels are upper-cased as onOk uses them. The facet is null when none is chosen.
    return new Object[] {p.getText().toUpperCase(), p1.getText().toUpperCase(),
      angleObject, facets.getSelectedItem()};
  }

  /**
   * Expects four entries in getFields order; a facet given is put in the list and chosen.
   */
  protected void setFields(Object[] fields) {
    p.setText((String)fields[0]);
    p1.setText((String)fields[1]);
    angleObject= fields[2];
    if (angleObject instanceof GVariable)
      angle.setText(((GVariable)angleObject).getName());
    else if (angleObject != null)
      angle.setText(angleObject.toString());
    if (fields[3] != null) {
      facets.add((String)fields[3]);
      facets.select(0);
      // Recording the line lets onOk keep the given facet as long as the labels are unchanged.
      facetLine= fields[0]+","+fields[1];
    }
  }

  /**
   * Fills the facet list with the two facets bordering the line through the labels, when that
   * line is an edge of the solid, choosing one that is selected.
   */
  private void loadFacets(String[] labels) {
    facets.removeAll();
    facetLine= labels[0]+","+labels[1];
    for (GFacetNode fNode= solid.facetList.getHead(); fNode != null; fNode= fNode.getNext()) {
      GEdge edge= fNode.getFacet().edgeList.seek(labels[0], labels[1]);
      // Only an edge with a twin counts as lying between two facets. The search stops at the first
      // facet that holds such an edge.
      if (edge != null && edge.twin != null) {
        facets.add(edge.wing1.toString());
        facets.add(edge.wing2.toString());
        // The second facet is chosen only when it is selected. Otherwise the first one is chosen,
        // even if neither is selected.
        if (edge.wing2.isSelected())
          facets.select(1);
        else
          facets.select(0);
        break;
      }
    }
    facetPrompt.setForeground(dataPanel.getForeground());
  }

  /**
   * Returns true when the angle was laid. When the line is an edge of the solid and no facet is
   * chosen, the facets are listed for the user to pick and false is returned.
   */
  protected boolean onOk() {
    String[] labels= new String[] {p.getText().toUpperCase(), p1.getText().toUpperCase()};
    String angleStr= angle.getText().trim();
    // Missing labels are reported before the angle is looked at.
    if (labels[0].equals("") || labels[1].equals("")) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
        "No label assigned to end point");
      return false;
    }
    // For example, "A" and "A" would be reported as "AA is no line".
    if (labels[0].equals(labels[1])) {
      new GAlertDialog(GDialog.frame, "warn.gif", "No Line",
        labels[0]+labels[1]+" is no line");
      return false;
    }
    // An angle already resolved (as by set with type 2) is used as it is.
    if (angleObject == null) {
      // The text may be a number or a variable name; null means neither could be resolved.
      angleObject= notepad.seekDoubleObject(angleStr);
      if (angleObject == null) {
        new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA",
          "Wrong number format or incorrect variable reference: "+angleStr);
        return false;
      }
    }
    // A GVariable's value is read now, at OK time, and not when the variable was resolved.
    double degrees=
      (angleObject instanceof GVariable)?
      ((GVariable)angleObject).getValue() :
      ((Double)angleObject).doubleValue();
    // Zero counts as not positive. Clearing the angle makes a corrected entry in the text field
    // get read on the next OK.
    if (degrees <= 0.0) {
      new GAlertDialog(GDialog.frame, "warn.gif", "GEOMETRIA",
        "Angle must be positive");
      angleObject= null;
      return false;
    }
    // A facet listed for another line no longer applies.
    if (facets.getItemCount() > 0 && !(labels[0]+","+labels[1]).equals(facetLine)) {
      facets.removeAll();
      facetPrompt.setForeground(dataPanel.getBackground().darker());
    }
    // With no facet listed, this passes null, which lets layAngle answer FACETPROMPT when the line
    // is an edge.
    String failureMsg= solid.layAngle(labels, degrees, facets.getSelectedItem());
    if (failureMsg == null)
      return true;
    // Cleared so a later OK reads the angle from the text field again.
    angleObject= null;
    if (failureMsg.equals(GSolid.FACETPROMPT)) {
      new GAlertDialog(GDialog.frame, "warn.gif", "Facet Prompt",
        "Select a facet in which to draw");
      loadFacets(labels);
    }
    else
      new GAlertDialog(GDialog.frame, "warn.gif", "Draw Failed", failureMsg);
    return false;
  }

  /**
   * LOG_GEN refills the fields from a stored record; other types prefill from the selected vertex
   * and edge. MENUBAR_GEN shows the dialog; other types run onOk at once, setting result to 0 on
   * success and 1 on failure, unless a facet has to be chosen first: then the dialog is shown.
   */
  public void set(int type, Object[] fields) {
    if (type == GProblem.LOG_GEN) {
      setFields(fields);
    }
    else {
      setTitle("Lay Angle in Solid "+solid.getLabel());
      // Only the first selected vertex and the first selected edge are used.
      GVertexNode vNode= solid.getSelectedVertices().getHead();
      GEdgeNode eNode= solid.getSelectedEdges().getHead();
      GVertex v= (vNode != null) ? vNode.getVertex() : null;
      if (v != null)
        p.setText(v.getLabel());
      if (eNode != null) {
        GEdge e= eNode.getEdge();
        // Without a selected vertex, the edge's two ends fill both fields.
        if (v == null) {
          p.setText(e.getHead().getLabel());
          p1.setText(e.getTail().getLabel());
        }
        else if (e.vertexList.seek(v) != null) {
          // The other end of the edge
          p1.setText((v == e.getHead()) ? e.getTail().getLabel() : e.getHead().getLabel());
        }
      }
    }
    if (type == GProblem.MENUBAR_GEN) {
      show();
      return;
    }
    // The caller reads result: 0 means the angle was laid, 1 means it was not.
    result= onOk() ? 0 : 1;
    // Outside a replay, a facet still to be chosen is picked in the dialog, whose OK lays the
    // angle.
    if (result == 1 && type != GProblem.LOG_GEN && facets.getItemCount() > 0)
      show();
  }

}
