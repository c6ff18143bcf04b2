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
      // The dialog stays open when onOk rejects, but result is set to 0 either way, before a hide
      // lets a waiting caller read it.
      result = 0;
      if ( onOk() ) {
        setVisible(false);
      }
    }
  }

} //END GOKDIALOG
