/*
 * Lets the user pick a shape from the shapes list, with the OK button relabelled Open, and delete
 * shape files with a Remove button. Open succeeds only while an item is selected; otherwise onOk
 * returns false and the dialog stays open. Enter, Space and double clicks act as pressing Open,
 * and the caller reads the choice with getShapeName.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

public
class GOpenShapeDialog extends GShapeDialog {

  public
  GOpenShapeDialog ( GFrame frame0, String shapeDir ) {
    super(frame0, shapeDir, "Open Shape" );
    helpTopic = "open shape";
    okButton.setLabel("Open");

    pack();
    positionLeft();
    show(); 
  }

  /**
   * Left empty, so this dialog has no field for typing a shape name.
   */
  protected
  void layShapeInput (GridBagLayout layout, GridBagConstraints constraints) {
  }

	private
	GButton removeButton;
	
  /**
   * The buttons run Open, Remove, Cancel and Help in one row, and Help's REMAINDER ends it.
   */
  protected 
  void layButtons ( GridBagLayout layout, GridBagConstraints constraints ) {
    layout.setConstraints(okButton, constraints);
    buttonsPanel.add(okButton);

		removeButton = new GButton("Remove");
		removeButton.addActionListener(this);
		layout.setConstraints(removeButton, constraints);
    buttonsPanel.add(removeButton);

    layout.setConstraints(cancelButton, constraints);
    buttonsPanel.add(cancelButton);

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets.left = 20;
		layout.setConstraints(helpButton, constraints);
		buttonsPanel.add(helpButton);
  }

  protected
  boolean onOk () {
    if ( shapes.getSelectedItem() == null )
      return false;
    return true;
  }

  public
  String getShapeName () {
    return shapes.getSelectedItem();
  }

  public
  void keyPressed ( KeyEvent e ) {
    switch ( e.getKeyCode() ) {
    case KeyEvent.VK_ENTER:
    case KeyEvent.VK_SPACE:
      actionPerformed( new ActionEvent( okButton, 0, null) );
      break;
    }
  }

  public 
  void mouseClicked ( MouseEvent e ) {
		if ( e.getClickCount() > 1 )
			actionPerformed( new ActionEvent( okButton, 0, null) );
  }

	public
	void actionPerformed ( ActionEvent e ) {
		// The inherited handler runs first, so Open, Cancel and Help keep working.
		super.actionPerformed(e);
		if ( e.getSource() == removeButton ) {
			String shapeName = shapes.getSelectedItem();
			if ( shapeName == null ) return;
			GYNPromptDialog dialog =
								new GYNPromptDialog( frame, new StringBuffer("Remove ")
																							.append('\'')
																							.append(shapeName)
																							.append('\'')
																							.append(" ?")
																							.toString() );
			// Only a prompt result of 2 deletes the file that the item names in shapeDir and drops
			// the item from the list.
			if ( dialog.result == 2 ) {
				(new File(shapeDir, shapeName)).delete();
				shapes.remove(shapeName);
			}
		}
	}

} //GOPENSHAPEDIALOG
