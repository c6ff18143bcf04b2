import java.awt.Component;
import java.awt.FileDialog;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * The composer's frame. It starts with a new problem, handles File > New Problem and opens
 * problem files; the hypothesis is typed in an editable text area.
 */
public class GCFrame extends GFrame
     implements TextListener
{
   public static final String NEW_NAME = "Untitled";

   public String shapeDir = "shapes";

   private TextArea hypothesisView;

public GCFrame()
{
   super();
   // The table of basic colours is filled by the first palette made, and an opened solid makes
   // none.
   new GPalette( 0 );
   menuBar = new GCMenuBar( this );
   setMenuBar( menuBar );
   layComponents();
   // Solid windows size themselves from the solids area, so the frame is shown first.
   show();
   newProblem();

} // Constructor

protected Component decorateHypothesisView()
{
   // Editable, unlike GFrame's view; every edit goes back to the problem through textValueChanged.
   hypothesisView = new TextArea( "", 5, 25, TextArea.SCROLLBARS_VERTICAL_ONLY );
   hypothesisView.setFont( textFont );
   hypothesisView.addTextListener( this );
   return hypothesisView;

} // g.f.GCFrame.decorateHypothesisView

protected void newProblem()
{
   GCProblem newProblem = new GCProblem( this, menuBar, calculator, notepad );
   newProblem.setName( NEW_NAME );
   setProblem( newProblem );

} // g.f.GCFrame.newProblem

protected void openProblem()
{
   FileDialog fileDialog = new GFileDialog( this, "Open Problem", problemDir, FileDialog.LOAD );
   String directory = fileDialog.getDirectory();
   String file = fileDialog.getFile();

   // A cancelled dialog gives a null file, which leaves the current problem open.
   if( directory != null && file != null && file.length() > 0 )
   {
      openProblem( directory, file );
   }

} // g.f.GCFrame.openProblem

// A file that is no problem leaves the current one open.
protected void openProblem( String directory, String file )
{
   GProblem read = readProblem( directory, file );
   if( read == null )
   {
      return;
   }
   // The directory is kept only after a successful read, so the next Open starts there.
   problemDir = directory;
   GCProblem newProblem = new GCProblem( this, read, menuBar, calculator, notepad );
   newProblem.setName( file );
   setProblem( newProblem );

} // g.f.GCFrame.openProblem

// Closes the current problem and joins the new one to the frame.
protected void setProblem( GCProblem newProblem )
{
   if( problem != null )
   {
      // The old problem is closed and detached before anything of the new one is set up.
      problem.close();
      removeComponentListener( problem );
   }
   menuBar.initWindowMenu();
   // Notepad and calculator are flushed so nothing of the old problem carries over.
   notepad.flush();
   calculator.flush();

   GProblem oldProblem = problem;
   // Problem is switched before the hypothesis text is set, so a text event writes to the new
   // problem.
   problem = newProblem;
   setProblem( oldProblem, newProblem );
   newProblem.unfoldSolidWnds( true );
   // With no solid windows nothing else updates the menu bar, so it is updated here with no solid.
   if( newProblem.solidWndList.getDim() == 0 )
   {
      menuBar.update( newProblem, null );
   }

   hypothesisView.setText( newProblem.getHypothesis() );
   setTitle( "GEOMETRIA Composer: " + newProblem.getName() );

} // g.f.GCFrame.setProblem

// Implements TextListener: the hypothesis is what the text area holds.
public void textValueChanged( TextEvent e )
{
   if( problem != null )
   {
      problem.hypothesis = hypothesisView.getText();
   }

} // g.f.GCFrame.textValueChanged

// New Problem reports to the frame alone; everything else goes as in GFrame.
public void actionPerformed( ActionEvent evt )
{
   if( evt.getSource() == ((GCMenuBar)menuBar).newproblemMenuItem )
   {
      // If onClose refuses, the current problem stays open.
      if( problem == null || problem.onClose() )
      {
         newProblem();
      }
      return;
   }
   super.actionPerformed( evt );

} // g.f.GCFrame.actionPerformed

} // class GCFrame
