import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

abstract
class GOkCancelDialog extends GOkDialog {

  public //constructor
  GOkCancelDialog ( GFrame frame0, String title ) {
    super(frame0, title, true);
    // Field initializers run after super returns, so cancelButton already exists here.
    cancelButton.addActionListener(this);
    addWindowListener(this);
  }

  protected
  GButton cancelButton = new GButton("Cancel");

  public
  void windowClosing ( WindowEvent e ) {
    // Closing the window counts as Cancel.
    actionPerformed( new ActionEvent( cancelButton, 0, null) );
  }

  public
  void actionPerformed (ActionEvent e) {
    super.actionPerformed(e);
    if ( e.getSource() == cancelButton ) {
      // Cancel leaves result 1 and hides the dialog; a caller waiting on the dialog reads it then.
      result = 1;
      setVisible(false);
    }
  }

} //END GOKCANCELDIALOG
