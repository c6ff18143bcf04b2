/*
 * Dialog that asks for one skew angle for a named solid, in either the xz or the yz plane. The
 * constructor builds two radio checkboxes sharing one group, each with an icon, a three-column
 * angle field and a "degrees" label, then lays them out, packs and shows the dialog. Choosing a
 * plane through itemStateChanged empties and unlocks that plane's field and resets the other to a
 * locked "0". onOk validates the entry through getAngles, which turns the selected field into a
 * point whose X (xz) or Y (yz) holds the angle in degrees.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class GSkewDialog extends GOkCancelHelpDialog implements ItemListener
{
	/**
	 * Icon file names, joined to the frame's image directory in layComponents.
	 */
	public static final String SKEWXZ_ICON = "skewxz.gif";
	public static final String SKEWYZ_ICON = "skewyz.gif";
	
	public static final Dimension ICONDIM = new Dimension( 40, 40 );
	
	/**
	 * Makes the two plane checkboxes mutually exclusive; getAngles reads the angle from whichever
	 * one is selected.
	 */
	private CheckboxGroup planes;
	
	private Checkbox xzPlane;
	private Checkbox yzPlane;
	
	private TextField xzAngle;
	private TextField yzAngle;
	
	private boolean xzAngleGotFocus;
	private boolean yzAngleGotFocus;
	
	public GSkewDialog( GFrame fr, String solidName )
	{
			super( fr, "Skew" );
				
			helpTopic = "skew solid";
			
			setTitle( "Skew " + solidName );
			
			xzAngle = new TextField( 3 );
			xzAngle.setFont( fr.numberFont );
			yzAngle = new TextField( 3 );
			yzAngle.setFont( fr.numberFont );
			// The yz plane starts selected below, so only its field is editable, the same lock
			// state itemStateChanged sets when yz is chosen.
			xzAngle.setEditable( false );
			
			planes = new CheckboxGroup();
			
			xzPlane = new Checkbox( "In xz plane at", planes, false );
			xzPlane.addItemListener( this );
			yzPlane = new Checkbox( "In yz plane at", planes, true );
			yzPlane.addItemListener( this );
			
			layComponents();
			
			pack();
			positionLeft();
			show();
	} // GSkew Dialog constructor
	
	private void layComponents()
	{
			// One constraints object serves all rows in dataPanel and buttonsPanel, so each inset,
			// fill and gridwidth set here carries over to later components until changed.
			GridBagLayout gbLayout = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			
			layPanels( gbLayout, c, true );
			
			c.fill = GridBagConstraints.NONE;
			c.insets.left = 10;
			c.insets.right = 5;
			c.insets.top = 15;
			
			c.gridwidth = 1;
			Image iconImage = getToolkit().getImage( GDialog.frame.imageDir + "/" +
					GSkewDialog.SKEWXZ_ICON );
			GIconCanvas iconCanvas = new GIconCanvas( iconImage, GSkewDialog.ICONDIM );
			gbLayout.setConstraints( iconCanvas, c );
			dataPanel.add( iconCanvas );
			gbLayout.setConstraints( xzPlane, c );
			dataPanel.add( xzPlane );
			// Only the icon at the start of a row gets the wider left inset.
			c.insets.left = 5;
			gbLayout.setConstraints( xzAngle, c );
			xzAngle.setText( "0" );
			dataPanel.add( xzAngle );
			c.fill = GridBagConstraints.HORIZONTAL;
			// REMAINDER on the label closes the row, so the next icon starts a new one.
			c.gridwidth = GridBagConstraints.REMAINDER;
			Label degrees = new Label( "degrees" );
			gbLayout.setConstraints( degrees, c );
			dataPanel.add( degrees );
			
			// Row 3.
			
			c.insets.left = 10;
			c.fill = GridBagConstraints.NONE;
			c.gridwidth = 1;
			iconImage = getToolkit().getImage( GDialog.frame.imageDir + "/" + GSkewDialog.SKEWYZ_ICON );
			iconCanvas = new GIconCanvas( iconImage, GSkewDialog.ICONDIM );
			gbLayout.setConstraints( iconCanvas, c );
			dataPanel.add( iconCanvas );
			gbLayout.setConstraints( yzPlane, c );
			dataPanel.add( yzPlane );
			c.insets.left = 5;
			gbLayout.setConstraints( yzAngle, c );
			yzAngle.setText( "0" );
			dataPanel.add( yzAngle );
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridwidth = GridBagConstraints.REMAINDER;
			degrees = new Label( "degrees" );
			gbLayout.setConstraints( degrees, c );
			dataPanel.add( degrees );
			
			// Row 4.
			
			c.weightx = 0.0;
			c.gridwidth = 1;
			c.insets.top = 20;
			c.insets.bottom = 20;
			gbLayout.setConstraints( okButton, c );
			buttonsPanel.add( okButton );
			gbLayout.setConstraints( cancelButton, c );
			buttonsPanel.add( cancelButton );
			c.gridwidth = GridBagConstraints.REMAINDER;
			// Extra left gap sets Help apart from OK and Cancel.
			c.insets.left = 20;
			gbLayout.setConstraints( helpButton, c );
			buttonsPanel.add( helpButton );
	} // GSkew Dialog layComponents
		
	// This method is invoked when user presses the OK button.
	protected boolean onOk()
	{
			GPoint3D skewAngle = null;
			
			try
			{
				// An empty field, which is what a freshly chosen plane shows, makes Double.valueOf
				// throw and lands in the catch.
				skewAngle = getAngles();
			}
			catch( NumberFormatException ex )
			{
					new GAlertDialog( GDialog.frame, "warn.gif", "Wrong Number Format",
					"Couldn't read angle" );
					return false;
			}
					
			// Accepted range is 0 inclusive to 90 exclusive for both components: 0 and 89.9 pass,
			// while 90 and -5 raise the alert and return false.
			if ( skewAngle.X < 0.0 || skewAngle.X >= 90.0 || skewAngle.Y < 0.0 || skewAngle.Y >= 90.0 )
			{
					new GAlertDialog( GDialog.frame, "warn.gif", "Wrong angle value",
							"Angle not between 0 and 90" );
					return false;
			}						
			return true;
	} // GSkew Dialog onOk
	
	// Returns the entered angle pair. Angle in the field entered,
	// other is zero. Angles in degrees.
	public GPoint3D getAngles()
	{
			GPoint3D angles = new GPoint3D();
			
			// Only the selected plane's field is parsed; the other component is left as the new
			// GPoint3D holds it.
			if ( planes.getSelectedCheckbox() == xzPlane )
					angles.X = Double.valueOf( xzAngle.getText() ).doubleValue();
			else
					angles.Y = Double.valueOf( yzAngle.getText() ).doubleValue();
			
			return angles;
	} // GSkew Dialog getAngles
		
	public void itemStateChanged( ItemEvent ev )
	{
			// Any event not from xzPlane is handled as a yz selection.
			if ( ev.getSource() == xzPlane )
			{
					// Emptying the chosen field makes the user type a fresh angle; leaving it
					// empty makes onOk report a format error.
					xzAngle.setText( "" );
					xzAngle.setEditable( true );
					yzAngle.setText( "0" );
					yzAngle.setEditable( false );
					xzAngle.requestFocus();
			}
			else
			{
					yzAngle.setText( "" );
					yzAngle.setEditable( true );
					xzAngle.setText( "0" );
					xzAngle.setEditable( false );
					yzAngle.requestFocus();
			}
	} // GSkew Dialog itemStateChanged
	
	

}
