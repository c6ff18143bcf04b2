import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
* Problem extension for composer session.
* Builds, transforms and combines solids and sets the data of the problem:
* hypothesis, answer, randomization, tools availability, comments and copyright note.
* Saving a problem is not available in this version.
* @see GProblem
* @see GCMenuBar
* */
public class GCProblem extends GProblem {
  // SECTION 1: MEMBERS AND METHODS

  // Sizes of the generated shapes
  public static final double RADIUS = 1.0, HEIGHT = 2.0;

  // METHODS

  // Constructor of a new, empty problem
  public GCProblem(GFrame frm, GMenuBar menuBar, GCalculator calculator, GNotepad notepad) {
    // Run superconstructor
    super(frm, menuBar, calculator, notepad);

    // Empty data, which the resolver reads as such
    hypothesis = "";
    comments = "";
    year = "";
    author = "";
    authorEmail = "";
    authorWeb = "";
    answer = new GAnswer();
    // Every tool is available until the composer says otherwise
    lineAvail = perpAvail = midpointAvail = bisectorAvail = true;
    layDistAvail = layAngleAvail = cutAvail = true;
  }

  // Constructor of a problem read from a file
  public GCProblem(GFrame frm, GProblem source, GMenuBar menuBar,
                   GCalculator calculator, GNotepad notepad) {
    // Starts from an empty problem, then takes each field from the source. The window list and the
    // answer are the source's own objects, assigned by reference.
    this(frm, menuBar, calculator, notepad);

    // The counter is carried over so that new solids go on numbering after the ones read in.
    this.newSolidCount = source.newSolidCount;
    this.solidWndList = source.solidWndList;
    this.hypothesis = source.hypothesis;
    this.comments = source.comments;
    this.year = source.year;
    this.author = source.author;
    this.authorEmail = source.authorEmail;
    this.authorWeb = source.authorWeb;
    this.answer = source.answer;
    this.validated = source.validated;
    this.randomized = source.randomized;
    this.lineAvail = source.lineAvail;
    this.perpAvail = source.perpAvail;
    this.midpointAvail = source.midpointAvail;
    this.bisectorAvail = source.bisectorAvail;
    this.layDistAvail = source.layDistAvail;
    this.layAngleAvail = source.layAngleAvail;
    this.cutAvail = source.cutAvail;
  }

  // Nothing is saved, so nothing stops closing
  public boolean onClose() {
    return true;
  }

  /**
   * Closing a solid window is never refused.
   */
  public boolean onSolidWindowClose(GSolidWindow solidWnd) {
    return true;
  }

  public boolean onSave() {
    return true;
  }

  // Saving a problem is not available in the shareware version
  protected boolean save() {
    frame.notForShare();
    return false;
  }

  protected boolean saveAs() {
    frame.notForShare();
    return false;
  }

  // The composer keeps no log
  public boolean logAlert(String modification) {
    return false;
  }

  // Label of the next new solid, from the newly created solid counter
  protected String newSolidLabel() {
    // The counter goes up before it is read: from 3, the next label is "4".
    newSolidCount++;
    return String.valueOf(newSolidCount);
  }

  // Opens a window for a new solid
  protected void openSolidWindow(GSolid solid) {
    GSolidWindow solidWindow = new GSolidWindow(frame, this, solid, -1.0, solidWndInset, windowsMaximized, true);
    solidWndList.addToTail(solidWindow);
    // Each new window is set in by one more SOLIDWND_BASINSET. The inset wraps around at half the
    // initial window size, so windows never drift off the frame.
    solidWndInset = (solidWndInset + SOLIDWND_BASINSET) % (GSolidWindow.getInitSize() / 2);
    menuBar.addWindowMenuItem(this, "Solid " + solid.getLabel());
    // The menu item is added just above, so it exists when it is selected here.
    menuBar.selectWindowMenuItem(solidWindow.getTitle());
    menuBar.update(this, solidWindow);
    updateLabelBag();
    modified = true;
  }

  // Builds a solid from its corner points and opens it; the steps leave no undo behind
  protected void buildShape(GPoint3D[] points) {
    // One label is needed per corner. They are taken before anything is built, so a shortage stops
    // with nothing changed.
    GLabelList labelList = supplyLabels(points.length);
    if (labelList.getDim() < points.length) {
      new GAlertDialog(frame, "warn.gif", "GEOMETRIA", "Out of labels");
      return;
    }
    GSolid solid = new GSolid(frame, this, null, "");
    GLabelNode labelNode = labelList.getHead();
    for (int i = 0; i < points.length; i++) {
      // A String outcome is an error message. The partly built solid is dropped, and no window or
      // label number is used up.
      Object outcome = solid.addVertex(points[i], labelNode.getLabel());
      if (outcome instanceof String) {
        new GAlertDialog(frame, "warn.gif", "GEOMETRIA", (String) outcome);
        return;
      }
      labelNode = labelNode.getNext();
    }
    // The label number is taken only once every corner has been added, so a failed build does not
    // skip a number.
    openSolidWindow(solid.copy(newSolidLabel()));
  }

  // Corners of a regular polygon at height z, one side parallel to the y axis
  protected GPoint3D[] polygon(int sides, double z) {
    GPoint3D[] points = new GPoint3D[sides];
    for (int i = 0; i < sides; i++) {
      // Angles are odd multiples of pi/sides. For 4 sides they are 45, 135, 225 and 315 degrees,
      // giving the corners (±0.707, ±0.707). Corners i = 0 and i = sides-1 share an x value, so
      // the side between them is parallel to the y axis.
      double angle = Math.PI * (2 * i + 1) / sides;
      points[i] = new GPoint3D(RADIUS * Math.cos(angle), RADIUS * Math.sin(angle), z);
    }
    return points;
  }

  /**
   * Bottom corners are at indices 0 to sides-1, and the top corners above them at sides to
   * 2*sides-1. A triangular prism has 6 corners.
   */
  protected GPoint3D[] prism(int sides) {
    GPoint3D[] points = new GPoint3D[2 * sides];
    System.arraycopy(polygon(sides, 0), 0, points, 0, sides);
    System.arraycopy(polygon(sides, HEIGHT), 0, points, sides, sides);
    return points;
  }

  /**
   * The base corners come first, and the apex above the centre is last, at index sides.
   */
  protected GPoint3D[] pyramid(int sides) {
    GPoint3D[] points = new GPoint3D[sides + 1];
    System.arraycopy(polygon(sides, 0), 0, points, 0, sides);
    points[sides] = new GPoint3D(0, 0, HEIGHT);
    return points;
  }

  // Corners of a platonic solid: every sign combination of each coordinate pattern
  protected GPoint3D[] platonic(double[][] patterns) {
    // A zero coordinate gives the same point for both of its signs, so seek keeps only the first
    // copy. The octahedron's 3 patterns yield 6 corners rather than 24, and the dodecahedron's 4
    // patterns yield 8 + 3*4 = 20.
    GPoint3DList list = new GPoint3DList();
    for (int k = 0; k < patterns.length; k++)
      for (int signs = 0; signs < 8; signs++) {
        double[] p = patterns[k];
        GPoint3D point = new GPoint3D((signs & 1) == 0 ? p[0] : -p[0],
                                      (signs & 2) == 0 ? p[1] : -p[1],
                                      (signs & 4) == 0 ? p[2] : -p[2]);
        if (list.seek(point) == null) list.addToTail(point);
      }
    GPoint3D[] points = new GPoint3D[list.getDim()];
    GPoint3DNode node = list.getHead();
    for (int i = 0; i < points.length; i++, node = node.getNext()) points[i] = node.getPoint3D();
    return points;
  }

  protected GPoint3D[] platonicSolid(GCMenuBar menuBar, GMenuItem menuItem) {
    // The golden ratio, about 1.618.
    double phi = (1 + Math.sqrt(5)) / 2;
    // Four alternate corners of the ±1 cube, each with an even number of minus signs.
    if (menuItem == menuBar.tetrahedronMenuItem)
      return new GPoint3D[] {new GPoint3D(1, 1, 1), new GPoint3D(1, -1, -1),
                             new GPoint3D(-1, 1, -1), new GPoint3D(-1, -1, 1)};
    if (menuItem == menuBar.cubeMenuItem)
      return platonic(new double[][] {{1, 1, 1}});
    if (menuItem == menuBar.octahedronMenuItem)
      return platonic(new double[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}});
    if (menuItem == menuBar.dodecahedronMenuItem)
      return platonic(new double[][] {{1, 1, 1}, {0, 1 / phi, phi}, {1 / phi, phi, 0}, {phi, 0, 1 / phi}});
    // Any other item of the Platonic menu builds the icosahedron: 3 patterns times 4 sign pairs
    // make 12 corners.
    return platonic(new double[][] {{0, 1, phi}, {1, phi, 0}, {phi, 0, 1}});
  }

  // After a transform or an undo, the window, notepad and menus follow the new solid
  protected void afterChange(GSolidWindow solidWindow, GSolid oldSolid, GSolid newSolid) {
    solidWindow.getXYGrid().clearSelection(newSolid);
    solidWindow.updateContent(null);
    notepad.update(oldSolid, newSolid, true);
    menuBar.update(this, solidWindow);
    updateLabelBag();
    modified = true;
  }

  // Puts back the solid a backup holds, under the same label
  protected void undo(GSolidWindow solidWindow, GSolid bak) {
    GSolid solid = solidWindow.getSolid();
    // The backup takes the current label so that the window title and the notepad records still
    // match it.
    bak.setLabel(solid.getLabel());
    // The backup replaces the solid in the same window, so no window is opened or closed.
    solidWndList.replace(solid, bak);
    afterChange(solidWindow, solid, bak);
  }

  // Adds a vertex at a point chosen on the vertical of the XY grid
  public void addVertex(GSolidWindow solidWindow, GPoint3D point) {
    GSolid solid = solidWindow.getSolid();
    String label = supplyLabel();
    if (label == null) {
      new GAlertDialog(frame, "warn.gif", "GEOMETRIA", "Out of labels");
      return;
    }
    // The grid's own mark is copied, so later transforms do not move the grid.
    Object outcome = solid.addVertex(new GPoint3D(point), label);
    if (outcome instanceof String) {
      new GAlertDialog(frame, "warn.gif", "Add Vertex Failed", (String) outcome);
      solidWindow.getCanvas().repaint();
      return;
    }
    // Vertices that fell inside the grown solid take their notepad records with them
    for (GLabelNode node = ((GLabelList) outcome).getHead(); node != null; node = node.getNext())
      notepad.removeVertexLabel(node.getLabel(), solid);
    // The solid changed in place, so it is passed as both the old and the new solid.
    afterChange(solidWindow, solid, solid);
  }

  // Relabels the selected point
  public void vertexProperties(GSolidWindow solidWindow) {
    GSolid solid = solidWindow.getSolid();
    GVertexList vertexList = solid.getSelectedVertices();
    // Exactly one point must be selected; zero or several raise the alert.
    if (vertexList.getDim() != 1) {
      new GAlertDialog(frame, "warn.gif", "No Selection", "Select one point");
      return;
    }
    GDialog dialog = new GVertexPropsDialog(frame, solid, notepad, vertexList.getHead().getVertex());
    if (dialog.result == 0) {
      updateLabelBag();
      modified = true;
    }
    // The selection is cleared whether the dialog was confirmed or cancelled.
    solid.clearSelection(true, true, true);
    solidWindow.getCanvas().repaint();
  }

  // Colors the selected facet
  public void setFacetColor(GSolidWindow solidWindow) {
    GSolid solid = solidWindow.getSolid();
    GFacetList facetList = solid.getSelectedFacets();
    if (facetList.getDim() != 1) {
      new GAlertDialog(frame, "warn.gif", "No Selection", "Select one facet");
      return;
    }
    GDialog dialog = new GFacetColorDialog(frame, solidWindow.getTitle(), facetList.getHead().getFacet());
    if (dialog.result == 0) modified = true;
    solidWindow.getCanvas().repaint();
  }

  // Gives the open solids the labels 1 to n in window order
  protected void renumber() {
    menuBar.initWindowMenu();
    int count = 0;
    for (GSolidWndNode node = solidWndList.getHead(); node != null; node = node.getNext()) {
      GSolidWindow solidWindow = node.getWindow();
      // Pre-increment, so the labels run from 1 to n.
      String label = String.valueOf(++count);
      // The answer names its solid by window title. The match is made before the title changes, so
      // the answer follows the renumbered solid.
      if (solidWindow.getTitle().equals(answer.getSolidName()))
        answer.setSolidName("Solid " + label);
      node.getSolid().setLabel(label);
      solidWindow.setTitle("Solid " + label);
      menuBar.addWindowMenuItem(this, solidWindow.getTitle());
    }
    // The next new solid gets n + 1.
    newSolidCount = count;
    GSolidWndNode top = solidWndList.getTop();
    // With no windows open, nothing is selected.
    if (top != null) menuBar.selectWindowMenuItem(top.getWindow().getTitle());
    modified = true;
  }

  // Custom shapes are serialized GShapes, one file each in the shapes directory
  protected void openShape() {
    String shapeDir = ((GCFrame) frame).shapeDir;
    GOpenShapeDialog dialog = new GOpenShapeDialog(frame, shapeDir);
    if (dialog.result != 0) return;
    try {
      // The shape name is resolved inside the shapes directory.
      ObjectInputStream s = new ObjectInputStream(new FileInputStream(new File(shapeDir, dialog.getShapeName())));
      GShape shape = (GShape) s.readObject();
      s.close();
      openSolidWindow(new GSolid(frame, this, shape, newSolidLabel()));
    } catch (IOException | ClassNotFoundException | ClassCastException e) {
      new GAlertDialog(frame, "warn.gif", "GEOMETRIA", "Cannot open shape " + dialog.getShapeName());
    }
  }

  // Saves the shape of a solid without its drawings
  protected void saveShape(GSolid solid) {
    String shapeDir = ((GCFrame) frame).shapeDir;
    GSaveShapeDialog dialog = new GSaveShapeDialog(frame, shapeDir);
    if (dialog.result != 0) return;
    // A copy is used so that erasing the drawings does not touch the open solid.
    GSolid shapeSolid = solid.copy("");
    shapeSolid.eraseAll();
    try {
      ObjectOutputStream s = new ObjectOutputStream(new FileOutputStream(new File(shapeDir, dialog.getShapeName())));
      s.writeObject(shapeSolid.toShape());
      s.close();
    } catch (IOException e) {
      new GAlertDialog(frame, "warn.gif", "GEOMETRIA", "Cannot save shape " + dialog.getShapeName());
    }
  }

  // SECTION 2: MESSAGE HANDLING

  // Message handling
  public void actionPerformed(ActionEvent ae) {
    // The base class handles its own items first. The checks below match only items of this
    // class's menus.
    super.actionPerformed(ae);

    GCMenuBar menuBar = (GCMenuBar) this.menuBar;
    GMenuItem menuItem = (GMenuItem) ae.getSource();
    GMenu parentMenu = (GMenu) menuItem.getParent();
    // The top window is the active one. Both values are null when no solid window is open.
    GSolidWindow solidWindow = (solidWndList.getDim() > 0) ? solidWndList.getTop().getWindow() : null;
    GSolid solid = (solidWindow != null) ? solidWindow.getSolid() : null;

    // Data menu
    if (parentMenu == menuBar.dataMenu) {
      if (menuItem == menuBar.answerMenuItem) {
        if (new GCAnswerDialog(frame, this, notepad, answer).result == 0) modified = true;
      }
      else if (menuItem == menuBar.randomizeMenuItem) {
        GRandomizeDialog dialog = new GRandomizeDialog(frame, this);
        // The randomization is changed only when the dialog ends with OK.
        if (dialog.result == 0) randomized = dialog.getField();
      }
      else if (menuItem == menuBar.toolsAvailMenuItem) {
        GToolsAvailDialog dialog = new GToolsAvailDialog(frame, this);
        if (dialog.result == 0) {
          boolean[] fields = dialog.getFields();
          // The field order is fixed by the dialog: line, perpendicular, midpoint, bisector, lay
          // distance, lay angle, cut.
          lineAvail = fields[0];
          perpAvail = fields[1];
          midpointAvail = fields[2];
          bisectorAvail = fields[3];
          layDistAvail = fields[4];
          layAngleAvail = fields[5];
          cutAvail = fields[6];
        }
      }
      else if (menuItem == menuBar.commentsMenuItem) {
        GCommentsDialog dialog = new GCommentsDialog(frame, this);
        if (dialog.result == 0) comments = dialog.getField();
      }
      else if (menuItem == menuBar.copyrightMenuItem) {
        GCopyrightDialog dialog = new GCopyrightDialog(frame, this);
        if (dialog.result == 0) {
          String[] fields = dialog.getFields();
          // Same order as GCopyrightDialog.getFields.
          year = fields[0];
          author = fields[1];
          authorEmail = fields[2];
          authorWeb = fields[3];
        }
      }
    }
    // Shape menu and its submenus
    else if (parentMenu == menuBar.prismMenu || parentMenu == menuBar.pyramidMenu) {
      // Index i builds a solid with i + 3 sides. For example, prism5MenuItem at index 2 gives
      // prism(5), with 10 corners.
      GMenuItem[] items = (parentMenu == menuBar.prismMenu) ?
        new GMenuItem[] {menuBar.prism3MenuItem, menuBar.prism4MenuItem, menuBar.prism5MenuItem, menuBar.prism6MenuItem} :
        new GMenuItem[] {menuBar.pyramid3MenuItem, menuBar.pyramid4MenuItem, menuBar.pyramid5MenuItem, menuBar.pyramid6MenuItem};
      for (int i = 0; i < items.length; i++)
        if (menuItem == items[i])
          buildShape((parentMenu == menuBar.prismMenu) ? prism(i + 3) : pyramid(i + 3));
    }
    else if (parentMenu == menuBar.platonicMenu)
      buildShape(platonicSolid(menuBar, menuItem));
    else if (parentMenu == menuBar.shapeMenu) {
      if (menuItem == menuBar.customShapeMenuItem) openShape();
      else if (menuItem == menuBar.saveShapeMenuItem && solid != null) saveShape(solid);
    }
    // Transform menu
    else if (parentMenu == menuBar.transformMenu) {
      if (menuItem == menuBar.stretchMenuItem) {
        GStretchDialog dialog = new GStretchDialog(frame, solidWindow.getTitle());
        if (dialog.result == 0) {
          solid.stretch(dialog.getRatios());
          afterChange(solidWindow, solid, solid);
        }
      }
      else if (menuItem == menuBar.skewMenuItem) {
        GSkewDialog dialog = new GSkewDialog(frame, solidWindow.getTitle());
        if (dialog.result == 0) {
          solid.skew(dialog.getAngles());
          afterChange(solidWindow, solid, solid);
        }
      }
      else if (menuItem == menuBar.undoTransformMenuItem && solid.isTransformBacked())
        undo(solidWindow, solid.getTransformBak());
    }
    // Measure menu: distance and angle are measured by the base class
    else if (parentMenu == menuBar.measureMenu) {
      if (menuItem == menuBar.areaMenuItem)
        new GFacetAreaDialog(frame, notepad, solid);
      else if (menuItem == menuBar.volumeMenuItem)
        new GVolumeDialog(frame, notepad, solid);
      else return;
      solid.clearSelection(true, true, true);
      solidWindow.getCanvas().repaint();
    }
    // Combine menu
    else if (parentMenu == menuBar.combineMenu) {
      if (menuItem == menuBar.joinMenuItem) {
        GJoinDialog dialog = new GJoinDialog(frame, this, solid);
        if (dialog.result == 0) {
          // The label is taken only on OK, so a cancelled join does not use up a number.
          dialog.joinedSolid.setLabel(newSolidLabel());
          openSolidWindow(dialog.joinedSolid);
        }
      }
      else if (menuItem == menuBar.addVertexMenuItem) {
        // As the right-click item: a vertical rises from the point selected on the XY grid
        GXYGrid xyGrid = solidWindow.getXYGrid();
        if (!xyGrid.isVisible() || xyGrid.getXYSelection() == null)
          new GAlertDialog(frame, "warn.gif", "No Selection", "Select a point on the XY grid");
        else {
          xyGrid.buildVertical(solid);
          solidWindow.getCanvas().repaint();
        }
      }
      else if (menuItem == menuBar.undoAddVertexMenuItem && solid.isAddVertexBacked())
        undo(solidWindow, solid.getAddVertexBak());
    }
    // View menu: the attitude, zoom and fit items belong to the base class
    else if (parentMenu == menuBar.viewMenu) {
      if (menuItem == menuBar.basicColorMenuItem) {
        GBasicColorDialog dialog = new GBasicColorDialog(frame, solid.palette.getBasicColor(), solidWindow.getTitle());
        if (dialog.result == 0) {
          solid.palette.setBasicColor(dialog.getColor());
          solidWindow.getCanvas().repaint();
          modified = true;
        }
      }
      else if (menuItem == menuBar.facetColorMenuItem) setFacetColor(solidWindow);
      else if (menuItem == menuBar.vertexPropsMenuItem) vertexProperties(solidWindow);
    }
    // Window menu: cascade and maximize belong to the base class
    else if (parentMenu == menuBar.windowMenu) {
      if (menuItem == menuBar.newWindowMenuItem)
        openSolidWindow(new GSolid(frame, this, null, newSolidLabel()));
      else if (menuItem == menuBar.renumberMenuItem) renumber();
    }
  }

  // Show XY Grid; other checkbox items belong to the base class
  public void itemStateChanged(ItemEvent evt) {
    GCMenuBar menuBar = (GCMenuBar) this.menuBar;
    // Every checkbox item other than Show XY Grid goes to the base class.
    if (evt.getSource() != menuBar.xyGridMenuItem) {
      super.itemStateChanged(evt);
      return;
    }
    // With no window open, the checkbox changes state but there is nothing to show.
    if (solidWndList.getDim() == 0) return;
    GSolidWindow solidWindow = solidWndList.getTop().getWindow();
    GSolid solid = solidWindow.getSolid();
    GXYGrid xyGrid = solidWindow.getXYGrid();
    xyGrid.setVisible(menuBar.xyGridMenuItem.getState());
    if (xyGrid.isVisible()) {
      // The filled view modes hide the grid, so the solid turns transparent
      solid.setViewMode(GSolid.TRANSPARENT);
      menuBar.checkViewMode(GSolid.TRANSPARENT);
      xyGrid.project(solid);
    }
    else xyGrid.clearSelection(solid);
    Component canvas = solidWindow.getCanvas();
    canvas.repaint();
    // Brings the window and its canvas back to the front after the menu, so keys reach the canvas.
    solidWindow.toFront();
    canvas.requestFocus();
  }
}
