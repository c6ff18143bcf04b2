/*
 * Adds a Help button to the OK and Cancel dialog; the button opens the frame's help dialog at
 * helpTopic, which subclasses set, and is disabled when the frame has no help dialog.
 */
import java.awt.event.ActionEvent;

abstract
class GOkCancelHelpDialog extends GOkCancelDialog {

  public //constructor
  GOkCancelHelpDialog ( GFrame frame0, String title ) {
    super(frame0, title);
    helpButton.addActionListener(this);
    if (frame.helpDialog == null) //frame is static
      helpButton.setEnabled(false);
  }

  protected
  GButton helpButton = new GButton("Help");

  protected
  String helpTopic;

  public
  void actionPerformed (ActionEvent e) {
    super.actionPerformed(e);
    if ( e.getSource() == helpButton ) {
      frame.helpDialog.set(helpTopic, true);
    }
  }

} //END GOKCANCELHELPDIALOG
