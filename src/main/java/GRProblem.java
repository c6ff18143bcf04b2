import java.awt.FileDialog;
import java.awt.MenuComponent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
* Problem extension for resolver session.
* Manages the resolver menu items,
* along with reviewing and saving the session logs.
* @see GProblem
* @see GRMenuBar
* @see GLog
* */
public class GRProblem extends GProblem {
  // SECTION 1: MEMBERS AND METHODS

  // MEMBERS

  // Solid windows for the original generator
  // Used to reset the session
  private GSolidWndList rawSolidWndList;
  // Opened solid windows and notepad records at the time review was initiated
  // Used to restore them after review
  private static GSolidWndList currSolidWndList;
  /**
   * The review snapshots are static, so one snapshot is shared by every GRProblem instance; a
   * second review overwrites the first.
   */
  private static GNPRecordList currRecordList;
  // Log dialog and hypothesis view canvas
  protected static GLogDialog logDialog;
  protected static GTextCanvas hypothesisView;

  // METHODS

  // Constructor
  public GRProblem(GFrame frm, GProblem resolution, GMenuBar menuBar,
                   GCalculator calculator, GNotepad notepad) {
    // Run superconstructor
    super(frm, menuBar, calculator, notepad);

    // Initialize problem extension
    this.newSolidCount = resolution.newSolidCount;
    // The solid window list is shared with the source problem, not copied, so changes through
    // either object show in both.
    this.solidWndList = resolution.solidWndList;
    // The raw list carries over only from another resolver problem; otherwise it stays null until
    // init builds it with randomize true.
    if (resolution instanceof GRProblem) rawSolidWndList = ((GRProblem) resolution).rawSolidWndList;
    this.hypothesis = resolution.hypothesis;
    this.comments = resolution.comments;
    this.year = resolution.year;
    this.author = resolution.author;
    this.authorEmail = resolution.authorEmail;
    this.authorWeb = resolution.authorWeb;
    this.answer = resolution.answer;
    this.randomized = resolution.randomized;
    this.lineAvail = resolution.lineAvail;
    this.perpAvail = resolution.perpAvail;
    this.midpointAvail = resolution.midpointAvail;
    this.bisectorAvail = resolution.bisectorAvail;
    this.layDistAvail = resolution.layDistAvail;
    this.layAngleAvail = resolution.layAngleAvail;
    this.cutAvail = resolution.cutAvail;
  }

  // Initialize
  public void init(boolean randomize) {
    // Unfold solid windows
    unfoldSolidWnds(true);
    // Reset saved and modified flags
    saved = !randomize;
    // With randomize false, saved starts true, so a later close prompt saves to the current name
    // instead of asking for a new one.
    modified = false;

    // Initialize raw solid window list, i.e.:
    // if (randomize == true)
    // store solid windows resulting from initial enforcement,
    // else
    // apply enforcement to the solids in rawSolidWndList
    initRawSolidWndList(randomize);

    // Construct log
    if (log == null) log = new GLog();
  }

  // Respond to solid window close
  public boolean onSolidWindowClose(GSolidWindow solidWnd) {
    // Check if solid is needed to interpret answer
    String solidName = solidWnd.getTitle();
    // A solid the answer refers to must stay open, or the answer could not be read against it.
    if (answer.needsSolidName(solidName)) {
      // Inform user through alert; solid not closed
      String information = "Cannot remove " + solidName + ": targeted by answer";
      new GAlertDialog(frame, "warn.gif", "GEOMETRIA", information);
      return false;
    }

    // Solid closed
    return true;
  }

  // Respond to GeometriaR close request
  public boolean onClose() {
    // Check if user should be prompted to save resolution
    if (log != null && modified) {
      // Prompt to choose if save and, if so, whether save or save as
      GDialog savePrompt = new GYNCPromptDialog(frame, "Save resolution " + name + "?");
      // Result 2 means save; 3 lets the close go ahead without saving; any other value, taken here
      // as cancel, keeps the program open.
      if (savePrompt.result == 2) {
        // Save or save as depending if document has preexisted
        if (saved) return save();
        else return saveAs();
      }
      // Cancel or No
      else {
        // GeometriaR can be closed if not cancelled
        return savePrompt.result == 3;
      }
    } else return true;
  }

  // Respond to initiation of save operation
  public boolean onSave() {
    return true;
  }

  // Saves the problem to same filename
  protected boolean save() {
    try {
      // Open stream and write
      File resFile = new File(frame.resDir, name);
      FileOutputStream fileStream = new FileOutputStream(resFile);
      ObjectOutputStream s = new ObjectOutputStream(fileStream);
      // This writes the whole problem object graph, so every field reachable from it must be
      // serializable or the save fails with an IOException.
      s.writeObject(this);
      s.close();

      // Updates saved and modified flags
      saved = true;
      modified = false;

      return true;
    } catch (IOException e) {
      // On failure the flags stay unchanged, so the document still counts as modified and a later
      // close prompts again.
      System.out.println(e.toString());
      return false;
    }
  }

  // Saves problem to explicitly chosen filename
  protected boolean saveAs() {
    FileDialog fileDialog = new GFileDialog(frame, "Save Resolution As", frame.resDir, FileDialog.SAVE);
    String directory = fileDialog.getDirectory();
    String file = fileDialog.getFile();

    // If a file is chosen, write problem
    if (directory != null && directory.length() > 0) {
      if (file != null && file.length() > 0) {
        try {
          // Open stream and write
          File resFile = new File(directory, file);
          FileOutputStream fileStream = new FileOutputStream(resFile);
          ObjectOutputStream s = new ObjectOutputStream(fileStream);
          s.writeObject(this);
          s.close();

          // Update resolutions directory
          frame.resDir = directory;

          // Update name
          name = file;
          frame.setTitle("GEOMETRIA Resolver: " + name);

          // Updates saved and modified flags
          saved = true;
          modified = false;

          return true;
        } catch (IOException e) {
          System.out.println(e.toString());
        }
      }
    }

    // File has not been saved
    return false;
  }

  // Initializes solid window lists
  protected void initRawSolidWndList(boolean randomize) {
    // If randomizing, store solids opened time zero
    if (randomize) {
      // Copies are stored, not the live solids, so later edits in the open windows never reach
      // this baseline.
      rawSolidWndList = new GSolidWndList();
      for (GSolidWndNode sWndNode = solidWndList.getHead(); sWndNode != null; sWndNode = sWndNode.getNext()) {
        GSolid solid = sWndNode.getSolid();
        rawSolidWndList.addToTail(solid.copy(solid.getLabel()));
      }
    }

    // Otherwise, apply enforcement to the stored solids
    else {
      // This branch assumes rawSolidWndList was set earlier, by the constructor or an earlier
      // randomizing init; if it is null the loop throws.
      for (GSolidWndNode sWndNode = rawSolidWndList.getHead(); sWndNode != null; sWndNode = sWndNode.getNext()) {
        GSolid initSolid = sWndNode.getSolid();
        initSolid.enforce();
      }
    }
  }

  // Answer the problem
  protected void answer() {
    // Respect log alert
    if (logAlert("answer problem")) return;

    // Show answer dialog
    GRAnswerDialog answerDialog = new GRAnswerDialog(frame, this, notepad, answer);
    // If answer posted, log it
    if (answerDialog.good) {
      modified = true;
      log.add("Correct answer", answerDialog.getFields(), null);
    }
  }

  // Stores a copy of currently open solids
  protected void setCurrSolidWndList() {
    // These copies are what restore puts back after review, so they must be taken before rewind
    // clears the windows.
    currSolidWndList = new GSolidWndList();
    for (GSolidWndNode sWndNode = solidWndList.getHead(); sWndNode != null; sWndNode = sWndNode.getNext()) {
      GSolid solid = sWndNode.getSolid();
      currSolidWndList.addToTail(solid.copy(solid.getLabel()));
    }
  }

  // Stores a copy of notepad records
  protected void setCurrRecordList() {
    // Copy records seen into copy list
    currRecordList = new GNPRecordList();
    for (GNPRecordNode rNode = notepad.recordList.getHead(); rNode != null; rNode = rNode.getNext()) {
      // Only the list is new; the record objects themselves are shared with the notepad.
      currRecordList.addToTail(rNode.getRecord());
    }
  }

  // Review problem solving session
  // Show log dialog window
  public void review() {
    // If dialog already opened just show it
    if (logDialog != null) {
      logDialog.toFront();
    }
    // Open dialog window
    else {
      // Set current solid window list and notepad record list
      setCurrSolidWndList();
      // The snapshots come before rewind, which flushes the live windows and records these copies
      // are taken from.
      setCurrRecordList();

      logDialog = new GLogDialog(frame, this, log);
      // Review starts from the untouched initial state, so each logged step can be replayed in
      // order.
      this.rewind();
      logDialog.show();
    }
  }

  // Redo step where arrow was pointing.
  public void oneStep(int counter) {
    // Get record
    GLogRecord lRecord = log.recordList.seek(counter);

    // Select current solid window
    GSolidWindow opWindow = null;
    // A record without a solid name passes a null window to the replayed operation.
    if (lRecord.getSolidName() != null)
      opWindow = setTopSolidWnd(lRecord.getSolidName());

    // Redo operation according to information stored in log
    if (lRecord.getGenerator().equals("Measure distance")) {
      Object[] fields = lRecord.getFields();
      // LOG_GEN (GNotepad.LOG_GEN for the notepad) is passed to every replayed operation for the
      // same purpose; keep it consistent across branches.
      distance(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Measure angle")) {
      Object[] fields = lRecord.getFields();
      angle(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Draw line")) {
      Object[] fields = lRecord.getFields();
      drawLine(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Draw midpoint")) {
      Object[] fields = lRecord.getFields();
      drawMidpoint(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Draw bisector")) {
      Object[] fields = lRecord.getFields();
      drawBisector(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Draw intersection")) {
      Object[] fields = lRecord.getFields();
      drawIntersection(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Draw perp")) {
      Object[] fields = lRecord.getFields();
      drawPerpendicular(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Lay distance")) {
      Object[] fields = lRecord.getFields();
      layDistance(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Lay angle")) {
      Object[] fields = lRecord.getFields();
      layAngle(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Cut")) {
      Object[] fields = lRecord.getFields();
      cut(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Erase")) {
      Object[] fields = lRecord.getFields();
      erase(opWindow, LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Erase all drawings")) {
      eraseAll(opWindow, LOG_GEN);
    }
    else if (lRecord.getGenerator().equals("Calculator")) {
      Object[] fields = lRecord.getFields();
      // fields = [variable, expression]
      notepad.add((GVariable) fields[0], (GExpression) fields[1], calculator, GNotepad.LOG_GEN);
    }
    else if (lRecord.getGenerator().equals("Notepad: Delete")) {
      Object[] fields = lRecord.getFields();
      notepad.deleteRecords(GNotepad.LOG_GEN, fields);
    }
    else if (lRecord.getGenerator().equals("Close window")) {
      // A replayed close looks the window up by the name stored in the log.
      closeSolidWindow(solidWndList.seek(lRecord.getSolidName()));
    }
  }

  // Close solid window
  public void closeSolidWindow(GSolidWindow sWindow) {
    // Get solid
    GSolid solid = sWindow.getSolid();

    // Free solid resource
    solidWndList.remove(sWindow);
    // The window is removed from the list before the new top window is chosen, so the closed one
    // can never be picked again.
    sWindow.dispose();
    // Delete window name from menu
    menuBar.removeWindowMenuItem(sWindow.getTitle());
    // Remove any constructions dependent on it
    notepad.removeSolid(solid, false);

    // Select the new topmost solid window, if any
    GSolidWndNode topSolidWndNode = solidWndList.getTop();
    // When no window is left, the menus are updated with a null window.
    if (topSolidWndNode != null) {
      GSolidWindow topWindow = topSolidWndNode.getWindow();
      menuBar.selectWindowMenuItem(topWindow.getTitle());
      // Bring selected solid window front of screen
      topWindow.toFront();
      topWindow.getCanvas().requestFocus();
    }
    // No solid windows open
    else {
      // Update menus
      menuBar.update(this, null);
    }
    // Update global label bag
    updateLabelBag();
  }

  // Rewind (to <<)
  public void rewind() {
    // Flush solid windows
    solidWndList.flush();
    // Flush notepad records
    notepad.recordList.flush();
    // Redraw notepad to delete all pending calculations
    notepad.redraw();

    // Create BRAND NEW backup instances (!) of raw opened solids
    // so as log steps can be redone
    for (GSolidWndNode sWndNode = rawSolidWndList.getHead(); sWndNode != null; sWndNode = sWndNode.getNext()) {
      GSolid initSolid = sWndNode.getSolid();
      solidWndList.addToTail(initSolid.copy(initSolid.getLabel()));
    }
    // Reset window menu
    menuBar.initWindowMenu();
    // Open solid windows
    unfoldSolidWnds(false);
  }

  // Clear log from now modified point
  // Integer "k" determines how many log records are kept
  public void clearLog(int k) {
    // Clear down to selected step
    log.clearDown(k);
    // Store opened solids and notepad records
    setCurrSolidWndList();
    // After truncation the replayed state becomes the new current state, so restore returns to it
    // instead of the state before review.
    setCurrRecordList();
    updateLabelBag();
    // Modified log
    modified = true;
  }

  // Restore session to current state
  public void restore() {
    // Flush solid windows
    solidWndList.flush();

    // Recover opened solids and notepad records at the time of invocation
    solidWndList = currSolidWndList;
    // The snapshot lists are installed directly, not copied, so a second restore without a fresh
    // snapshot reuses the same objects.
    notepad.recordList = currRecordList;

    // Redraw notepad
    notepad.redraw();

    // Reopen solid windows after having added to window menu their names
    // Reset window menu
    menuBar.initWindowMenu();
    // Open solid windows
    unfoldSolidWnds(false);
  }

  // Nullify log dialog when closed
  public void logDialogClosed() {
    // Clearing the reference lets the next review build a new dialog and take fresh snapshots, and
    // lifts the log alert.
    logDialog = null;
  }

  // Show info on problem
  public void aboutProblem() {
    // Show about dialog if info exists
    boolean infoExists = (author.length() > 0 || comments.length() > 0);
    // Info is shown only when author or comments are non-empty; both must be non-null for this
    // check.
    if (infoExists) {
      new GAboutProblemDialog(frame, name, year, author, authorEmail, authorWeb, comments);
    }
    // Else show alert
    else {
      // Inform user through alert
      String information = "No info on " + name + " available";
      new GAlertDialog(frame, "warn.gif", "GEOMETRIA Warning", information);
    }
  }

  // Alert given that log cannot be modified
  public boolean logAlert(String modification) {
    // Returns true when the caller must abort its change because the log dialog is open.
    if (logDialog != null) {
      // Inform user through alert
      String informer = "Cannot " + modification + " while resolution log is viewed";
      new GAlertDialog(frame, "warn.gif", "GEOMETRIA Warning", informer);
      // Take window out front
      logDialog.toFront();
      return true;
    }
    else return false;
  }

  // SECTION 2: MESSAGE HANDLING

  // Message handling
  public void actionPerformed(ActionEvent ae) {
    super.actionPerformed(ae);

    GRMenuBar menuBar = (GRMenuBar) this.menuBar;
    // Every action source is assumed to be a GMenuItem; any other source throws ClassCastException
    // here.
    MenuComponent menuItem = (GMenuItem) ae.getSource();
    GMenu parentMenu = (GMenu) menuItem.getParent();

    // File menu
    if (parentMenu == menuBar.fileMenu) {
      if (menuItem == menuBar.reviewMenuItem) review();
      else if (menuItem == menuBar.answerMenuItem) answer();
      else if (menuItem == menuBar.aboutProblemMenuItem) aboutProblem();
    }
  }
}
