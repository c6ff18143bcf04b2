import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
* Save shape dialog.
* @see GDialog
* @see GShapeDialog
* */
public class GSaveShapeDialog extends GShapeDialog implements ItemListener {
  // MEMBERS

  // Shape input
  protected TextField nameInput;

  // METHODS

  // Constructor/destructor
  public GSaveShapeDialog(GFrame frame, String shapeDir) {
    super(frame, shapeDir, "Save Shape As");

    // Set help topic
    helpTopic = "save shape";

    // Set listeners
    shapes.addItemListener(this);

    // Pack
    pack();
    // Position window
    positionLeft();
    // Show window
    show();
  }

  // Specialization of methods inherited from GShapeDialog
  protected void layShapeInput(GridBagLayout gridbag, GridBagConstraints gbc) {
    // Label
    gbc.insets.left = 10;
    // The label and field share one row, with the outer insets on the outside edges.
    gbc.insets.right = 5;
    Label saveLabel = new Label("Save shape as:");
    gridbag.setConstraints(saveLabel, gbc);
    dataPanel.add(saveLabel);
    gbc.insets.left = 5;
    gbc.insets.right = 10;
    gbc.insets.top = 5;
    // Input field
    nameInput = new TextField(10);
    nameInput.setFont(frame.labelFont);
    gridbag.setConstraints(nameInput, gbc);
    dataPanel.add(nameInput);
  }


  protected void layButtons(GridBagLayout gridbag, GridBagConstraints gbc) {
    // Overwrite ok button label
    okButton.setLabel("Save");
    gridbag.setConstraints(okButton, gbc);
    buttonsPanel.add(okButton);
    gridbag.setConstraints(cancelButton, gbc);
    buttonsPanel.add(cancelButton);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.insets.left = 20;
    gridbag.setConstraints(helpButton, gbc);
    buttonsPanel.add(helpButton);
  }

  /**
   * OK succeeds only for a non-empty name made of ASCII letters, digits and underscores.
   */
  protected boolean onOk() {
    String shapeName = nameInput.getText().trim();
    return checkShapeName(shapeName);
  }

  // Get shape name
  public String getShapeName() {
    return nameInput.getText().trim();
  }

  // Shape name validity check
  public boolean checkShapeName(String shapeName) {
    // Check validity
    if (shapeName.length() != 0) {
      char ch;
      String errorMsg = null;
      // The loop does not stop at the first bad character; a later one may replace the message, so
      // the last error wins.
      for (int i = 0; i < shapeName.length(); i++) {
        ch = shapeName.charAt(i);
        if (ch == ' ') errorMsg = "Shape name cannot contain blank spaces";
        else {
          // Only letters, digits and underscores are accepted
          if (!((ch >= 'a' && ch <= 'z') ||     // lowercase
                  (ch >= 'A' && ch <= 'Z') ||     // uppercase
                  (ch == '_') ||                  // underscore
                  (ch >= '0' && ch <= '9'))       // digit
                  ) errorMsg = "Only alphanumeric names are accepted";
        }
      }
      if (errorMsg != null) {
      // Inform user through alert
        new GAlertDialog(frame, "warn.gif", "Bad Shape Name", errorMsg);
        return false;
      }
      // Shape name acceptable
      else return true;
    }
    // Shape name unacceptable
    else return false;
  }

  // Shadowing of superinterface listener methods
  public void keyPressed(KeyEvent ke) {
    int code = ke.getKeyCode();
    // Enter or space in the list acts like pressing Save.
    if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE)
      actionPerformed(new ActionEvent(okButton, 0, null));
  }

  public void mouseClicked(MouseEvent me) {
    int clickCount = me.getClickCount();
    // A double click in the list saves at once under the name the selection put in the field.
    if (clickCount > 1)
      actionPerformed(new ActionEvent(okButton, 0, null));
  }

  public void itemStateChanged(ItemEvent ie) {
    // Picking an existing shape copies its name into the field, so saving overwrites that shape.
    nameInput.setText(shapes.getSelectedItem());
  }
}
