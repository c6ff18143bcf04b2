import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;

/**
 * Help text canvas. Clicking a reference token jumps to the topic named by that token.
 */
class GHelpCanvas extends GTextCanvas
{
   public static final Color BACKGROUND = new Color( 255, 255, 220 );

   private GHelpDialog helpDialog;

public GHelpCanvas( GFrame frame, GHelpDialog helpDialog,
                    Dimension dim, String text )
{
   super( frame, BACKGROUND, dim, text, false,
          new Insets( 10, 10, 10, 5 ) );

   this.helpDialog = helpDialog;

} // Constructor

// Overrides mousePressed inherited from GTextCanvas.
public void mousePressed( MouseEvent e )
{
   super.mousePressed( e );
   if( activeToken != null )
   {
      helpDialog.setTopic( activeToken.getRef() );
      // The token is cleared after use so a later press outside any token does not repeat the
      // jump.
      activeToken = null;
   }

} // g.b.gui.GHelpCanvas.mousePressed

// Implements MouseMotionListener.
// Checks if cursor moved over any of the documents words
// and reacts to moving inside the text.
public void mouseMoved( MouseEvent e )
{
   super.mouseMoved( e );
   // A hand cursor is shown only while the pointer is over a token.
   setCursor( activeToken == null ? Cursor.getDefaultCursor()
                                  : new Cursor( Cursor.HAND_CURSOR ) );

} // g.b.gui.GHelpCanvas.mouseMoved

} // class GHelpCanvas
