import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class GLogDialog extends GOkCancelHelpDialog
  implements ItemListener, KeyListener {

  public static final Dimension RECORDSAREA= new Dimension(300, 150);
  private GButton stepForthButton, clearDownButton, rewindButton;

  private GList records;

  private GRProblem problem;
  private GLog log;
  /**
   * Index of the list line treated as the current step; user clicks are reverted to it.
   */
  private int currSelected;
  /**
   * True only while selectLogItem selects a line itself, so itemStateChanged does not revert that
   * selection.
   */
  private boolean autoSelected;

  public GLogDialog(GFrame frame, GRProblem problem, GLog log) {
    super(frame, GProblem.name+": Resolution Log");
    helpTopic= "review resolution";
    // Non-modal, so the drawing stays usable while the log is open.
    setModal(false);
    this.problem= problem;
    this.log= log;
    stepForthButton= new GButton("Step Forth");
    stepForthButton.addActionListener(this);
    clearDownButton= new GButton("Clear Down");
    clearDownButton.addActionListener(this);
    rewindButton= new GButton("Rewind");
    rewindButton.addActionListener(this);
	  cancelButton.setLabel("Close");
    records= new GList(8, RECORDSAREA, false);
    records.setFont(GDialog.frame.labelFont);
    records.addItemListener(this);
    records.addKeyListener(this);
    layComponents();
    pack();
    positionLeft();
    init();
  }

  private void layComponents() {
    GridBagLayout gridbag= new GridBagLayout();
    GridBagConstraints c= new GridBagConstraints();
    layPanels(gridbag, c, true);

    c.insets.top= 10;
    c.insets.left= 2;
    c.insets.right= 2;
    gridbag.setConstraints(records, c);
    dataPanel.add(records);

    c.fill= GridBagConstraints.NONE;
    c.weightx= 0;
    c.gridwidth= 1;
    c.insets.top= 20;
    c.insets.left= 10;
    c.insets.right= 5;
    gridbag.setConstraints(stepForthButton, c);
    buttonsPanel.add(stepForthButton);
    c.insets.left= 5; 
    gridbag.setConstraints(rewindButton, c);
    buttonsPanel.add(rewindButton);
    c.gridwidth= GridBagConstraints.REMAINDER;
    c.insets.right= 10; 
    gridbag.setConstraints(clearDownButton, c);
    buttonsPanel.add(clearDownButton);

    c.anchor= GridBagConstraints.EAST;
    c.insets.top= 10;
    c.insets.bottom= 20;
    c.gridwidth= 2;
    c.insets.right= 5; 
    gridbag.setConstraints(cancelButton, c);
    buttonsPanel.add(cancelButton);
    c.gridwidth= GridBagConstraints.REMAINDER;
    c.insets.left= 20; 
    c.insets.right= 10; 
    gridbag.setConstraints(helpButton, c);
    buttonsPanel.add(helpButton);
  }

  public boolean onOk() {
    return false;
  }

  public void init() {
    records.add("Resolution started");
    GLogRecordNode recordNode= log.recordList.getHead();
    while (recordNode != null) {
      GLogRecord record= recordNode.getRecord();
      records.add(record.toString());
      recordNode= recordNode.getNext();
    }
    selectLogItem(0);
  }

  protected void selectLogItem(int item) {
    autoSelected= true;
    records.select(item);
    currSelected= item;
    autoSelected= false;
  }
  
  /**
   * Key presses are consumed so the keyboard cannot move the locked selection.
   */
  public void keyPressed(KeyEvent e) {
    e.consume();
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }

  public void itemStateChanged(ItemEvent e) {
    // Keep the current selection against user changes
    int selected= records.getSelectedIndex();
    if (autoSelected) return;
    if (selected != currSelected) {
      records.select(currSelected);
      return;
    } 
  }

  public void actionPerformed(ActionEvent e) {
    super.actionPerformed(e);
    if (e.getSource() == stepForthButton) {
      int selected= records.getSelectedIndex();
      if (selected == records.getItemCount()-1) return; // Last done
      problem.oneStep(selected);
      selectLogItem(selected+1);
    }
    else if (e.getSource() == clearDownButton) {
      int selected= records.getSelectedIndex();
      int numItems= records.getItemCount();
      if (selected == numItems-1) return; // Nothing below the selection
      GYNPromptDialog promptDialog= new GYNPromptDialog(
        GDialog.frame, "Erase resolution below the selected line?");
      // The log and the list are trimmed only when the prompt's result is 2.
      if (promptDialog.result == 2) {
        problem.clearLog(selected);
        for (int i= selected+1; i < numItems; i++) {
          records.remove(records.getItemCount()-1);
        }
      }
    }
    else if (e.getSource() == rewindButton) {
      problem.rewind();
      selectLogItem(0);
      toFront();
    }
    else if (e.getSource() == cancelButton) {
      // The problem is notified before it is restored.
      problem.logDialogClosed();
      problem.restore();
    }
  }

}
