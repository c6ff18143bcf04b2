import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

/**
* Abstract class superclassing open and save dialogs for custom 3D shapes.
* @see GDialog
* */
public abstract class GShapeDialog extends GOkCancelHelpDialog implements MouseListener, KeyListener {
  // SECTION 1: MEMBERS AND METHODS

  // MEMBERS

  public static final Dimension SHAPESAREA = new Dimension(300, 150);

  // List of available custom shapes
  protected GList shapes;

  // Custom shapes locale (directory)
  protected static String shapeDir;

  // METHODS

  // Constructor/destructor and dialog layout
  public GShapeDialog(GFrame frame, String shapeDir, String dialogTitle) {
    super(frame, dialogTitle);

    // Initialize members
    GShapeDialog.shapeDir = shapeDir;
    shapes = new GList(8, SHAPESAREA, false);
    shapes.setFont(frame.textFont);
    shapes.addMouseListener(this);
    shapes.addKeyListener(this);

    // Layout
    layComponents();

    // Load names
    loadNames();
  }

  // Layout components
  protected void layComponents() {
    // Layout definition
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    // Layout panels
    layPanels(gridbag, gbc, true);

    // Label and shapes list
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets.left = 10;
    gbc.insets.top = 10;
    Label text = new Label("Custom shapes:");
    gridbag.setConstraints(text, gbc);
    dataPanel.add(text);
    gbc.insets.left = 2;
    gbc.insets.right = 2;
    gbc.insets.top = 5;
    gridbag.setConstraints(shapes, gbc);
    dataPanel.add(shapes);

    // Shape input layout
    gbc.insets.top = 10;
    layShapeInput(gridbag, gbc);

    // Buttons
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;
    gbc.insets.left = 5;
    gbc.insets.right = 5;
    gbc.insets.top = 20;
    gbc.insets.bottom = 20;
    gbc.gridwidth = 1;
    layButtons(gridbag, gbc);
  }

  // Shape input layout
  protected abstract void layShapeInput(GridBagLayout gridbag, GridBagConstraints gbc);

  // Buttons layout
  protected abstract void layButtons(GridBagLayout gridbag, GridBagConstraints gbc);

  // Load shape names
  protected void loadNames() {
    // Empty shapes area
    shapes.removeAll();

    // Check existence of custom shape directory
    File shapeDirectory = new File(shapeDir);

    // If exists, load names
    if (shapeDirectory != null && shapeDirectory.isDirectory()) {
      // Each call to list reads the directory again; if its contents change between calls, the
      // count and entries can disagree.
      int arrSize = shapeDirectory.list().length;
      if (arrSize == 0) return;
      else {
        for (int i = 0; i < arrSize; i++) {
          shapes.add(shapeDirectory.list()[i]);
        }
      }
    }
    // If not, notify user through alert
    else {
      // A missing path or a path that is not a directory gives this alert.
      String information = "Custom shapes directory corrupted";
      new GAlertDialog(frame, "warn.gif", "GEOMETRIA", information);
    }
  }

  // Shadowing of superinterface listener methods
  public void keyTyped(KeyEvent ke) {}
  /**
   * Empty handlers let subclasses override only the events they use.
   */
  public void keyPressed(KeyEvent ke) {}
  public void keyReleased(KeyEvent ke) {}
  public void mouseClicked(MouseEvent me) {}
  public void mouseEntered(MouseEvent me) {}
  public void mouseExited(MouseEvent me) {}
  public void mousePressed(MouseEvent me) {}
  public void mouseReleased(MouseEvent me) {}
}
