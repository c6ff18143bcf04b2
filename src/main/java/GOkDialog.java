import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

abstract
class GOkDialog extends GDialog implements ActionListener {

  public
  GOkDialog ( GFrame frame0, String title, boolean autoFocus ) {
    super(frame0, title, autoFocus);
    okButton.addActionListener(this);
  }

  protected abstract
	boolean onOk ();

  protected
  GButton okButton = new GButton("OK");

  public
  void actionPerformed ( ActionEvent e ) {
    if ( e.getSource() == okButton ) {
      // The dialog stays open when onOk rejects, but result is set to 0 either way.
      if ( onOk() ) {
        setVisible(false);
      }
      result = 0;
    }
  }

} //END GOKDIALOG
