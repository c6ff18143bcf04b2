/*
 * Lets the help index open the selected topic on a double click or on Enter or Space. The
 * inherited handler runs first so the selection reflects the click or key, and the name is trimmed
 * of the leading space added when the index was built.
 */
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class GHelpIndex extends GList
{
   //data field
   private GHelpDialog helpDialog;

public GHelpIndex( GHelpDialog helpDialog, int totalItems,
                   Dimension dim )
{
   super( totalItems, dim, false );

   this.helpDialog = helpDialog;

} // Constructor

// Overrides mouseClicked inherited from GList.
public void mouseClicked( MouseEvent evt )
{
   super.mouseClicked( evt );

   if( evt.getClickCount() > 1 )
   {
      helpDialog.setTopic( getSelectedItem().trim() );
   }

} // g.b.gui.GHelpIndex.mouseClicked

// Overrides keyPressed inherited from GList.
public void keyPressed( KeyEvent evt )
{
   super.keyPressed( evt );

   int keyCode = evt.getKeyCode();

   if( keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE )
   {
      helpDialog.setTopic( getSelectedItem().trim() );
   }

} // g.b.gui.GHelpIndex.keyPressed

} // class GHelpIndex
