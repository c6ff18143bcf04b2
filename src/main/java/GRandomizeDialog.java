import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
* Dialog when resolving new problem.
* Of this GOkCancelHelpDialog a checkbox notifying on need to randomize data
* is included
* */
public class GRandomizeDialog extends GOkCancelHelpDialog {
  // MEMBERS

  private Checkbox randomize;

  // METHODS

  // Constructor/destructor and dialog layout
  public GRandomizeDialog(GFrame frame, GProblem problem) {
    // The constructor shows the dialog at its end, so the checkbox state can be read only after
    // show returns.
    super(frame, "Randomize Data");

    // Set help topic
    helpTopic = "randomize data";

    // Initialize members
    randomize = new Checkbox("Randomize data when problem is opened in Resolver", problem.isRandomized());

    // Layout
    layComponents();

    // Pack
    pack();
    // Position window
    positionLeft();
    // Show window
    show();
  }

  private void layComponents() {
    // Layout definition
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    // Layout panels
    layPanels(gridbag, gbc, true);

    // Checkbox
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets.top = 10;
    gbc.insets.left = 10;
    gbc.insets.right = 10;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(randomize, gbc);
    dataPanel.add(randomize);

    // The buttons share one row; only the help button ends it, with a wider left inset to set it
    // apart.
    gbc.gridwidth = 1;
    gbc.insets.left = 5;
    gbc.insets.right = 5;
    gbc.insets.top = 20;
    gbc.insets.bottom = 20;
    gbc.weightx = 0;

    gbc.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(okButton, gbc);
    buttonsPanel.add(okButton);
    gridbag.setConstraints(cancelButton, gbc);
    buttonsPanel.add(cancelButton);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.insets.left = 20;
    gridbag.setConstraints(helpButton, gbc);
    buttonsPanel.add(helpButton);
  }

  // Methods overriding abstraction of superclass, data extraction and validation
  public boolean getField() {
    // True when the user asks for data to be randomized when the problem opens in the Resolver.
    return randomize.getState();
  }

  protected boolean onOk() {
    // Any checkbox state is valid, so OK always closes the dialog.
    return true;
  }
}
