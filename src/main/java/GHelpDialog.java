/*
 * Shows help topics from a GHelpTopicList in a non-modal dialog, switching one data area between a
 * scrolled text canvas and a topic index. Each topic label holds the topic name, a line break,
 * then its text; the index lists names and readTopic finds text by exact name. Moving to another
 * topic from the Contents or Index button or a link saves the current name on a back list that
 * Back pops from the tail, and opening the dialog through set clears that list. curTopic is null
 * while the index is shown, which keeps the index off the back list.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class GHelpDialog extends GDialog
                      implements ActionListener
{
   public static final Dimension DATAAREA = new Dimension( 350, 350 );

   private GButton contentsButton;
   private GButton indexButton;
   private GButton backButton;
   private GButton gotoButton;
   private GButton closeButton;

   private Component data;
   private GHelpCanvas textCanvas;
   private GHelpIndex index;

   private String curTopic;
   private GHelpTopicList allTopics;
   private GHelpTopicList backTopics;

public GHelpDialog( GFrame frame, GHelpTopicList topics )
{
   super( frame, "GEOMETRIA Help", false );
   allTopics = topics;
   curTopic = new String();

   contentsButton = new GButton( "Contents" );
   contentsButton.addActionListener( this );
   indexButton = new GButton( "Index" );
   indexButton.addActionListener( this );
   backButton = new GButton( "Back" );
   backButton.addActionListener( this );
   gotoButton = new GButton( "Go To" );
   gotoButton.addActionListener( this );
   closeButton = new GButton( "Close" );
   closeButton.addActionListener( this );
   addWindowListener( this );

   // The text canvas and its first scroller are built before layComponents, which adds data to the
   // data panel.
   textCanvas = new GHelpCanvas( GDialog.frame, this, DATAAREA, "" );
   data = buildScroller();
   backTopics = new GHelpTopicList();

   // buildIndex must run here, since set and the Index button place index directly into the data
   // panel.
   buildIndex();
   layComponents();
   pack();
   positionRight();

} // Constructor

private void layComponents()
{
   GridBagLayout gbLayout = new GridBagLayout();
   GridBagConstraints gbc = new GridBagConstraints();

   layPanels( gbLayout, gbc, false );

   //do the buttons
   gbc.weightx = 1;
   gbc.gridwidth = 1;
   gbc.insets.top = 5;
   gbc.insets.left = 2;
   gbLayout.setConstraints( contentsButton, gbc );
   buttonsPanel.add( contentsButton );

   gbc.insets.left = 2;
   gbLayout.setConstraints( indexButton, gbc );
   buttonsPanel.add( indexButton );

   gbLayout.setConstraints( backButton, gbc );
   buttonsPanel.add( backButton );

   gbLayout.setConstraints( gotoButton, gbc );
   buttonsPanel.add( gotoButton );

   gbc.gridwidth = GridBagConstraints.REMAINDER;
   gbc.insets.right = 2;
   gbLayout.setConstraints( closeButton, gbc );
   buttonsPanel.add( closeButton );

   //do the data panel
   gbc.insets.left = 2;
   gbc.insets.bottom = 2;
   gbLayout.setConstraints( data, gbc );
   dataPanel.add( data );

} // g.f.GHelpDialog.layComponents

// Builds the index of topics allTopics.
protected void buildIndex()
{
   // The index is sized for every topic in the list, though marked topics are left out of it.
   index = new GHelpIndex( this, allTopics.getDim(), DATAAREA );
   index.setSize( DATAAREA );

   for( GLabelNode n = allTopics.getHead();
        n != null;
        n = n.getNext() )
   {
      // Marked nodes are skipped, yet readTopic still finds them by name, so a marked topic can be
      // opened by link without being listed.
      if( ! n.isMarked() )
      {
         String s = n.getLabel();
         s = s.substring( 0, s.indexOf( '\n' ) );
         // Each name gets one leading space for display, so a label "Cube" followed by a line
         // break lists as " Cube"; callers trim it before lookup.
         index.add( new StringBuffer( " " ).append( s ).toString() );
      }
   }

   // The first entry is selected so Go To has an item to use at once.
   index.select( 0 );

} // g.f.GHelpDialog.buildIndex

// Returns the text of the topic whose name is topic.
protected String readTopic( String topic )
{
   // Each label must contain a line break, since the name is the part before it; an exact,
   // case-sensitive match returns everything after the break, and no match returns a fixed message
   // rather than null.
   for( GLabelNode n = allTopics.getHead();
        n != null;
        n = n.getNext() )
   {
      String s = n.getLabel();
      int i = s.indexOf( '\n' );
      if( topic.equals( s.substring( 0, i ) ) )
      {
         return s.substring( i + 1 );
      }
   }
   return "No help available on this topic";

} // g.f.GHelpDialog.readTopic

// Shows the topic with name topic, or the index if topic is null.
// Shows the dialog modally if isModal is set.
public void set( String topic, boolean isModal )
{
   // Opening through set starts a fresh history: Back is disabled and the back list emptied.
   backButton.setEnabled( false );
   backTopics.flush();

   if( topic != null )
   {
      gotoButton.setEnabled( false );
      curTopic = topic;
      textCanvas.setText( readTopic( curTopic ) );
      setData( buildScroller() );
   }
   else // topic == null
   {
      gotoButton.setEnabled( true );
      setData( index );
      index.requestFocus();
      curTopic = null;
   }

   // Modality is switched on only around show, so show blocks until the dialog is hidden, then
   // cleared so later calls stay non-modal.
   if( isModal )
   {
      setModal( true );
   }
   show();
   if( isModal )
   {
      setModal( false );
   }

} // g.f.GHelpDialog.set

// Puts topic on the stack, then shows the topic with name topic.
// Note that we do not set the modal state.
public void setTopic( String topic )
{
   // backup runs before curTopic changes so the topic being left, not the new one, goes on the
   // back list; Go To is disabled because a text topic is now displayed.
   backup();
   curTopic = topic;
   textCanvas.setText( readTopic( curTopic ) );
   setData( buildScroller() );
   gotoButton.setEnabled( false );

} // g.f.GHelpDialog.setTopic

protected void setData( Component theData )
{
   // The default cursor is restored because the canvas shows a hand cursor over links and could
   // keep it after its view is replaced.
   textCanvas.setCursor( Cursor.getDefaultCursor() );
   if( theData != data || theData != index )
   {
      data = theData;
      dataPanel.removeAll();
      dataPanel.add( data );
      pack();
   }

} // g.f.GHelpDialog.setData

// Puts curTopic on the stack.
protected void backup()
{
   if( curTopic != null )
   {
      backTopics.addToTail( curTopic );
      backButton.setEnabled( true );
   }

} // g.f.GHelpDialog.backup

// Returns a new scroller with textCanvas on it.
protected ScrollPane buildScroller()
{
   // A new ScrollPane is made on each call and textCanvas is moved into it, since adding a
   // component to another container takes it out of its previous one; the pane is 370 by 370, 20
   // more than DATAAREA each way, and scrolls 10 pixels per step.
   ScrollPane scroller = new ScrollPane();
   scroller.add( textCanvas );
   scroller.setSize( DATAAREA.width + 20, DATAAREA.height + 20 );
   scroller.getVAdjustable().setUnitIncrement( 10 );
   scroller.getHAdjustable().setUnitIncrement( 10 );
   scroller.setBackground( GHelpCanvas.BACKGROUND );
   return scroller;

} // g.f.GHelpDialog.buildScroller

// Implements WindowListener
public void windowClosing( WindowEvent e )
{
   // Closing the window acts like Close and only hides the dialog, so the same instance and its
   // index are reused by the next set call.
   actionPerformed( new ActionEvent( closeButton, 0, null ) );

}  // g.f.GHelpDialog.windowClosing

// Implements ActionListener
public void actionPerformed( ActionEvent evt )
{
   if( evt.getSource() == contentsButton )
   {
      setTopic( "contents" );
   }
   else if( evt.getSource() == indexButton )
   {
      // The current topic is saved before switching to the index, then curTopic becomes null so a
      // later link or Back does not save the index itself.
      backup();
      setData( index );
      curTopic = null;
      gotoButton.setEnabled( true );
   }
   else if( evt.getSource() == backButton )
   {
      // Pops the last saved name: with the list contents, cube it shows cube and leaves contents;
      // Back is disabled whenever the list empties, so this branch is not reached with no entries.
      GLabelNode tail = backTopics.getTail();
      curTopic = tail.getLabel();
      backTopics.chop();
      if( backTopics.getDim() == 0 )
      {
         backButton.setEnabled( false );
      }
      textCanvas.setText( readTopic( curTopic ) );
      setData( buildScroller() );
      gotoButton.setEnabled( false );
   }
   else if( evt.getSource() == gotoButton )
   {
      // trim removes the leading space added in buildIndex before lookup.
      setTopic( index.getSelectedItem().trim() );
   }
   else if( evt.getSource() == closeButton )
   {
      setVisible( false );
   }

} // g.f.GHelpDialog.actionPerformed

} // class GHelpDialog
