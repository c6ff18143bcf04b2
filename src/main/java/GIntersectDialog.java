/*
 * Collects the end point labels of two lines and a label for their intersection, then asks the
 * solid to draw that point. p[0] and p[1] are the ends of the first line, p[2] and p[3] those of
 * the second, and getFields, setFields and onOk all use that order with the intersection label
 * fifth. set fills the fields either from logged arguments or from the solid's first two selected
 * edges, then either shows the dialog or runs onOk at once, storing 0 for success and 1 for
 * failure in result.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class GIntersectDialog extends GOkCancelHelpDialog
{
   public static final String ICONFILE = "intersect.gif";
   public static final Dimension ICONDIM = new Dimension( 120, 56 );

   private TextField[] p;
   private TextField intersection;
   private GButton getOneButton;

   private String defaultIntersection;
   private GSolid solid;

public GIntersectDialog( GFrame frame, GSolid solid,
                         GProblem problem, int mode, Object[] data )
{
   super( frame, "Intersect Lines" );
   helpTopic = "draw intersection";
   this.solid = solid;
   p = new TextField[4];
   for( int i = 0; i < 4; i++ )
   {
      p[i] = new TextField( 3 );
      p[i].setFont( frame.labelFont );
   }

   intersection = new TextField( 3 );
   intersection.setFont( frame.labelFont );
   getOneButton = new GButton( "Get One" );
   getOneButton.addActionListener( this );

   layComponents();
   pack();
   positionLeft();

   set( problem, mode, data );

} // Constructor

private void layComponents()
{
   GridBagLayout gbLayout = new GridBagLayout();
   GridBagConstraints gbc = new GridBagConstraints();

   layPanels( gbLayout, gbc, true );

   gbc.insets.left = 10;
   gbc.insets.top = 10;
   gbc.fill = GridBagConstraints.HORIZONTAL;
   Label intersectionLabel = new Label(
      "Mark the intersection of lines labeled:" );
   gbLayout.setConstraints( intersectionLabel, gbc );
   dataPanel.add( intersectionLabel );

   // The end fields surround the icon: p[0] top left, p[3] top right, p[2] bottom left, p[1]
   // bottom right, so the lines p[0]–p[1] and p[2]–p[3] run along the two diagonals.
   gbc.anchor = GridBagConstraints.NORTHEAST;
   gbc.fill = GridBagConstraints.NONE;
   gbc.gridwidth = 1;
   gbc.insets.right = 5;
   gbLayout.setConstraints( p[0], gbc );
   dataPanel.add( p[0] );

   gbc.insets.left = 5;
   gbc.anchor = GridBagConstraints.CENTER;
   // The icon spans two rows, so the second row of fields sits beside its lower half; p[2] and
   // p[1] then use gridx 0 and 2 explicitly to land on either side of it.
   gbc.gridheight = 2;
   // The path is built with a slash separator, for example "images/intersect.gif".
   Image icon = getToolkit().getImage(
                    new StringBuffer(
                    String.valueOf( frame.imageDir ) ).append(
                    "/" ).append(
                    ICONFILE ).toString() );
   GIconCanvas iconCanvas = new GIconCanvas( icon, ICONDIM );
   gbLayout.setConstraints( iconCanvas, gbc );
   dataPanel.add( iconCanvas );

   gbc.insets.right = 10;
   gbc.anchor = GridBagConstraints.NORTHWEST;
   gbc.gridheight = 1;
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   gbLayout.setConstraints( p[3], gbc );
   dataPanel.add( p[3] );

   gbc.insets.left = 10;
   gbc.insets.right = 5;
   gbc.anchor = GridBagConstraints.SOUTHEAST;
   gbc.gridx = 0;
   gbc.gridwidth = 1;
   gbLayout.setConstraints( p[2], gbc );
   dataPanel.add( p[2] );

   gbc.insets.left = 5;
   gbc.insets.right = 10;
   gbc.anchor = GridBagConstraints.NORTHWEST;
   gbc.gridx = 2;
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   gbLayout.setConstraints( p[1], gbc );
   dataPanel.add( p[1] );

   gbc.fill = GridBagConstraints.HORIZONTAL;
   gbc.anchor = GridBagConstraints.CENTER;
   gbc.insets.left = 10;
   gbc.insets.right = 5;
   gbc.insets.top = 20;
   // gridx returns to RELATIVE so the following rows flow normally after the fixed columns above.
   gbc.gridx = GridBagConstraints.RELATIVE;
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   Label label = new Label( "Assign label to the intersection:" );
   gbLayout.setConstraints( label, gbc );
   dataPanel.add( label );

   // The intersection field and Get One share a row, with Get One filling the rest of it.
   gbc.fill = GridBagConstraints.NONE;
   gbc.insets.top = 10;
   gbc.gridx = GridBagConstraints.RELATIVE;
   gbc.gridwidth = 1;
   gbLayout.setConstraints( intersection, gbc );
   dataPanel.add( intersection );

   gbc.insets.left = 5;
   gbc.insets.right = 10;
   gbc.fill = GridBagConstraints.HORIZONTAL;
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   getOneButton.setFont( buttonFont );
   gbLayout.setConstraints( getOneButton, gbc );
   dataPanel.add( getOneButton );

   gbc.gridwidth = 1;
   gbc.weightx = 0;
   gbc.insets.right = 5;
   gbc.insets.top = 20;
   gbc.insets.bottom = 20;
   gbc.fill = GridBagConstraints.NONE;
   // OK and Cancel take gridwidth 1 and Help ends the row with a wider left inset.
   gbLayout.setConstraints( okButton, gbc );
   buttonsPanel.add( okButton );
   gbLayout.setConstraints( cancelButton, gbc );
   buttonsPanel.add( cancelButton );
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   gbc.insets.left = 20;
   gbLayout.setConstraints( helpButton, gbc );
   buttonsPanel.add( helpButton );

} // g.b.gui.GIntersectDialog.LayComponents

/**
 * Returns the five entries upper-cased, in the same order setFields reads them.
 */
public Object[] getFields()
{
   return new Object[]
                { p[0].getText().toUpperCase(),
                  p[1].getText().toUpperCase(),
                  p[2].getText().toUpperCase(),
                  p[3].getText().toUpperCase(),
                  intersection.getText().toUpperCase() };

} // g.b.gui.GIntersectDialog.getFields

/**
 * data must hold at least five String entries in getFields order; each is copied into its field as
 * given, without upper-casing.
 */
protected void setFields( Object[] data )
{
   p[0].setText( (String)data[0] );
   p[1].setText( (String)data[1] );
   p[2].setText( (String)data[2] );
   p[3].setText( (String)data[3] );
   intersection.setText( (String)data[4] );

} // g.b.gui.GIntersectDialog.setFields

/**
 * Validates in a fixed order and reports only the first problem found; labels are compared after
 * upper-casing, so "a" and "A" as the ends of the first line give "AA is no line". A true result
 * means the solid accepted the drawing.
 */
protected boolean onOk()
{
   String[] fields =
      new String[]{ p[0].getText().toUpperCase(),
                    p[1].getText().toUpperCase(),
                    p[2].getText().toUpperCase(),
                    p[3].getText().toUpperCase(),
                    intersection.getText().toUpperCase() };

   if( fields[0].equals( "" )   || fields[1].equals( "" ) ||
       fields[2].equals( "" )   || fields[3].equals( "" ) )
   {
      new GAlertDialog( frame, "warn.gif", "No Label",
                        "No label assigned to end point" );
      return false;
   }

   if( fields[0].equals( fields[1] ) )
   {
      new GAlertDialog( frame, "warn.gif", "No Line",
                        new StringBuffer( fields[0] ).append(
                            fields[1] ).append( " is no line" ).toString() );
      return false;
   }

   if( fields[2].equals( fields[3] ) )
   {
      new GAlertDialog( frame, "warn.gif", "No Line",
                        new StringBuffer( fields[2] ).append(
                            fields[3] ).append( " is no line" ).toString() );
      return false;
   }

   if( fields[4].equals( "" ) )
   {
      new GAlertDialog( frame, "warn.gif", "No Label",
                        "No label assigned to intersection" );
      return false;
   }

   // drawIntersection returns null on success, otherwise a message shown in the alert.
   String status = solid.drawIntersection( fields );

   if( status != null )
   {
      new GAlertDialog( frame, "warn.gif", "Draw Failed", status );
      return false;
   }

   return true;

} // g.b.gui.GIntersectDialog.onOk

// Implements GDialog.
// MENUBAR_GEN shows the dialog, LOG_GEN takes the fields from args.
public void set( GProblem prob, int mode, Object[] args )
{
   // In LOG_GEN the fields come from args and the selected edges are ignored; the title and
   // suggested label are set only in the other modes.
   if( mode == GProblem.LOG_GEN )
   {
      setFields( args );
   }
   else
   {
      setTitle( new StringBuffer( "Intersect Lines in " ).append(
         "Solid " ).append( solid.getLabel() ).toString() );

      defaultIntersection = prob.supplyLabel();
      GEdgeList edgeList = solid.getSelectedEdges();
      // With at least two selected edges the first two prefill the four end fields, head then tail
      // of each; with fewer the fields keep what they held.
      if( edgeList.getDim() > 1 )
      {
         GEdgeNode n = edgeList.getHead();
         GEdge edge1 = n.getEdge();
         GEdge edge2 = n.getNext().getEdge();
         p[0].setText( edge1.getHead().getLabel() );
         p[1].setText( edge1.getTail().getLabel() );
         p[2].setText( edge2.getHead().getLabel() );
         p[3].setText( edge2.getTail().getLabel() );
      }
   }

   // MENUBAR_GEN shows the dialog and returns before the suggested label is placed, so there the
   // intersection field is filled only through Get One.
   if( mode == GProblem.MENUBAR_GEN )
   {
      show();
      return;
   }

   // With LOG_GEN the intersection label comes from args and is not overwritten by the suggestion.
   if( mode != GProblem.LOG_GEN )
   {
      intersection.setText( defaultIntersection );
   }

   // The dialog is not shown here; onOk runs at once and result becomes 0 when drawing succeeded
   // and 1 otherwise.
   result = onOk() ? 0 : 1;

} // g.b.gui.GIntersectDialog.set

// Implements ActionListener.
public void actionPerformed( ActionEvent evt )
{
   // Inherited handling runs first; Get One then copies the label supplied in set, or warns when
   // none was supplied.
   super.actionPerformed( evt );

   if( evt.getSource() == getOneButton )
   {
      if( defaultIntersection == null )
      {
         new GAlertDialog( frame, "warn.gif", "GEOMETRIA",
                           "No more labels available" );
      }
      else
      {
         intersection.setText( defaultIntersection );
      }
   }

} // g.b.gui.GIntersectDialog.actionPerformed

} // class GIntersectDialog
