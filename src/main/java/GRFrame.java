import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.ScrollPane;

/**
 * The resolver's frame. It opens a problem file, or a saved resolution, as a GRProblem and joins
 * that problem to the menus, calculator, notepad and hypothesis view.
 */
public class GRFrame extends GFrame
{
   /**
    * The hypothesis canvas is 220 by 100 pixels; its scroller adds 20 to the width and 4 to the
    * height.
    */
   public static final Dimension HYPOTHESISAREA = new Dimension( 220, 100 );
   // A randomized problem opens with a scale factor from 0.50 to 1.99
   public static final int MIN_SCALE = 50, MAX_SCALE = 200;

public GRFrame()
{
   super();
   menuBar = new GRMenuBar( this );
   setMenuBar( menuBar );
   setTitle( "GEOMETRIA Resolver" );
   layComponents();
   // Solid windows size themselves from the solids area, so the frame is shown first.
   show();
   // No problem is open yet, so the menus are set up for a null problem.
   menuBar.update( null, null );

} // Constructor

protected Component decorateHypothesisView()
{
   // The view sits in a static field of GRProblem, so every problem this frame opens writes into
   // this one canvas.
   GRProblem.hypothesisView = new GTextCanvas( this, Color.white, HYPOTHESISAREA, "", false,
                                               new Insets( 5, 5, 5, 5 ) );
   GRProblem.hypothesisView.setBackground( Color.white );
   ScrollPane scroller = new ScrollPane();
   scroller.add( GRProblem.hypothesisView );
   scroller.setPreferredSize( new Dimension( HYPOTHESISAREA.width + 20,
                                             HYPOTHESISAREA.height + 4 ) );
   return scroller;

} // g.f.GRFrame.decorateHypothesisView

protected void openProblem()
{
   FileDialog fileDialog = new GFileDialog( this, "Open Problem", problemDir, FileDialog.LOAD );
   String directory = fileDialog.getDirectory();
   String file = fileDialog.getFile();

   // A cancelled dialog gives a null directory or file, and the open problem stays.
   if( directory != null && file != null && file.length() > 0 )
   {
      openProblem( directory, file );
   }

} // g.f.GRFrame.openProblem

/**
 * A problem file starts a new session; a saved resolution resumes with its own scale factor, log
 * and notepad records. A file that is no problem leaves the current one open.
 */
protected void openProblem( String directory, String file )
{
   GProblem read = readProblem( directory, file );
   if( read == null )
   {
      return;
   }
   // A saved resolution reads back as a GRProblem; a plain problem file reads back as a different
   // GProblem.
   boolean resumed = read instanceof GRProblem;

   // Close the current problem and any review of it.
   if( GRProblem.logDialog != null )
   {
      GRProblem.logDialog.dispose();
      GRProblem.logDialog = null;
   }
   if( problem != null )
   {
      problem.close();
      removeComponentListener( problem );
   }
   menuBar.initWindowMenu();
   calculator.flush();

   // The notepad takes its records from the notepad handed to the new problem.
   GNotepad records = notepad;
   if( resumed && read.notepad != null )
   {
      records = read.notepad;
   }
   else
   {
      // A new problem, or a resolution saved without a notepad, starts from an emptied notepad.
      notepad.flush();
   }

   GRProblem newProblem = new GRProblem( this, read, menuBar, calculator, records );
   newProblem.setName( file );
   if( resumed )
   {
      newProblem.log = read.log;
      newProblem.setScaleFactor( read.getScaleFactor() );
      // Each kind of file keeps its own directory for the next dialog.
      resDir = directory;
   }
   else
   {
      problemDir = directory;
      if( read.isRandomized() )
      {
         newProblem.setScaleFactor( GMath.random( MIN_SCALE, MAX_SCALE ) / 100.0 );
      }
   }

   // The old problem goes to setProblem so the menu items can stop reporting to it.
   GProblem oldProblem = problem;
   problem = newProblem;
   setProblem( oldProblem, newProblem );
   newProblem.init( !resumed );
   notepad.redraw();
   if( newProblem.solidWndList.getDim() == 0 )
   {
      menuBar.update( newProblem, null );
   }

   String hypothesis = newProblem.getHypothesis();
   // A problem without a hypothesis shows empty text.
   GRProblem.hypothesisView.setText( hypothesis == null ? "" : hypothesis );
   // The canvas is invalidated, then the frame revalidated, so the scroller lays out the new text
   // before the repaint.
   GRProblem.hypothesisView.invalidate();
   validate();
   GRProblem.hypothesisView.repaint();
   setTitle( "GEOMETRIA Resolver: " + file );

} // g.f.GRFrame.openProblem

} // class GRFrame
