/*
 * Serves as the abstract main window that wires a calculator, a notepad and three calculator
 * buttons together, lays them out beside a darker solids area, and routes File and Help menu
 * commands. Subclasses supply how a problem is opened and the component shown as the hypothesis,
 * which layComponents asks for while building the left column. Help is loaded once at
 * construction: on success helpDialog is set and helpStatus stays null, otherwise helpStatus holds
 * the message shown in place of help. Closing the window is turned into the File Exit command, so
 * both paths share the same onClose confirmation by the current problem.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public abstract class GFrame extends Frame
     implements ActionListener, WindowListener
{
   public static final Color BACKGROUND = Color.lightGray;
   public static final Point LOCATION = new Point( 100, 50 );
   public static final Dimension SIZE = new Dimension( 640, 450 );
   public static Font menuFont = new Font( "Helvetica", Font.PLAIN, 13 );
   public Font labelFont = new Font( "Helvetica", Font.BOLD, 13 );
   public Font buttonFont = new Font( "Helvetica", Font.PLAIN, 13 );
   public Font textFont = new Font( "Helvetica", Font.PLAIN, 13 );
   public Font numberFont = new Font( "Courier", Font.BOLD, 13 );

   protected GMenuBar menuBar;
   protected Panel dataPanel;
   protected Panel solidsPanel;

   protected GCalculator calculator;
   protected GNotepad notepad;
   public Button evalButton;
   public Button writeDownButton;
   public Button clearButton;

   protected GProblem problem;
   public String problemDir = "problems";
   public String resDir = "resolutions";
   public String imageDir = "images";

   public String helpFile = "Help";
   public String helpStatus;
   public GHelpDialog helpDialog;

public GFrame()
{
   // The notepad is built first because the calculator takes it as a constructor argument; all
   // three buttons below report to the calculator, not to the frame.
   notepad = new GNotepad( this, 8 );
 
   calculator = new GCalculator( 25, this, notepad );
   evalButton = new Button( "Get Value" );
   evalButton.addActionListener( calculator );
   evalButton.setFont( buttonFont );
   writeDownButton = new Button( "Write down" );
   writeDownButton.addActionListener( calculator );
   writeDownButton.setFont( buttonFont );
   clearButton = new Button( "Clear" );
   clearButton.addActionListener( calculator );
   clearButton.setFont( buttonFont );

   // The frame listens to its own window events so windowClosing can route a close request through
   // the exit command.
   addWindowListener( this );
   setSize( SIZE );
   position();

   // Help loading runs last and never throws: failures only set helpStatus, so construction
   // completes without help.
   loadHelpFile();

} // Constructor

protected abstract void openProblem();

protected abstract Component decorateHypothesisView();

protected void layComponents()
{
   // One GridBagLayout instance is shared by the frame and all five panels; this works because
   // setConstraints keeps its own copy of gbc for each component, so the single gbc can be changed
   // freely between calls.
   GridBagLayout gbLayout = new GridBagLayout();
   GridBagConstraints gbc = new GridBagConstraints();

   dataPanel = new Panel();
      solidsPanel = new Panel();
         Panel hypPanel = new Panel();
         Panel calcPanel = new Panel();
         Panel notePanel = new Panel();

   setLayout( gbLayout );
   dataPanel.setLayout( gbLayout );
   solidsPanel.setLayout( gbLayout );
   hypPanel.setLayout( gbLayout );
   calcPanel.setLayout( gbLayout );
   notePanel.setLayout( gbLayout );

   //do data panel
   gbc.fill = GridBagConstraints.BOTH;
   // The left data column gets no extra width but all extra height; the solids panel takes weightx
   // 1 and ends the row, so horizontal growth of the frame goes to the solids area.
   gbc.weightx = 0;	
   gbc.weighty = 1;
   gbLayout.setConstraints( dataPanel, gbc );
   dataPanel.setBackground( BACKGROUND );
   dataPanel.setFont( textFont );
   add( dataPanel );

   //do solids panel
   gbc.weightx = 1;
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   gbLayout.setConstraints( solidsPanel, gbc );
   solidsPanel.setBackground( BACKGROUND.darker() );
   add( solidsPanel );

   // do the hyp, calc, and note panels
   gbLayout.setConstraints( hypPanel, gbc );
   dataPanel.add( hypPanel );
   gbLayout.setConstraints( calcPanel, gbc );
   dataPanel.add( calcPanel );
   gbLayout.setConstraints( notePanel, gbc );
   dataPanel.add( notePanel );

   //do the hypothesis stuff
   gbc.weighty = 0;
   gbc.insets.top = 5;
   gbc.insets.left = 10;
   Label hypLabel = new Label( "Hypothesis:" );
   gbLayout.setConstraints( hypLabel, gbc );
   hypPanel.add( hypLabel );

   gbc.insets.left = 1;
   gbc.insets.right = 3;
   Component hypView = decorateHypothesisView();
   gbLayout.setConstraints( hypView, gbc );
   hypPanel.add( hypView );

   //calculator afield, evalButton etc
   gbc.fill = GridBagConstraints.HORIZONTAL;
   gbc.insets.left = 10;
   gbc.insets.top = 10;
   Label calcLabel = new Label( "Calculator" );
   gbLayout.setConstraints( calcLabel, gbc );
   calcPanel.add( calcLabel );

   gbc.insets.left = 1;
   gbc.insets.right = 3;
   gbc.insets.top = 5;
   gbLayout.setConstraints( calculator.awtField, gbc );
   calcPanel.add( calculator.awtField );

   // The three buttons share one row: gridwidth 1 on the first two and REMAINDER on Clear closes
   // the row, and weightx 0 keeps them at preferred width.
   gbc.weightx = 0;
   gbc.gridwidth = 1;
   gbc.insets.left = 10;
   gbc.insets.right = 5;
   gbc.insets.top = 10;
   gbLayout.setConstraints( writeDownButton, gbc );
   calcPanel.add( writeDownButton );

   gbc.insets.left = 5;
   gbLayout.setConstraints( evalButton, gbc );
   calcPanel.add( evalButton );

   gbc.insets.right = 10;
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   gbLayout.setConstraints( clearButton, gbc );
   calcPanel.add( clearButton );

   //put the note pad and list stuff together
   gbc.weightx = 1;
   gbc.insets.left = 10;
   gbc.fill = GridBagConstraints.HORIZONTAL;
   Label noteLabel = new Label( "Notepad" );
   gbLayout.setConstraints( noteLabel, gbc );
   notePanel.add( noteLabel );

   gbc.weighty = 1;
   gbc.fill = GridBagConstraints.BOTH;
   gbc.insets.left = 1;
   gbc.insets.right = 3;
   gbc.insets.top = 5;
   // awtList is reached through the class rather than the notepad instance, so it is a static
   // field of GNotepad.
   gbLayout.setConstraints( GNotepad.awtList, gbc );
   notePanel.add( GNotepad.awtList );

} // g.f.GFrame.layComponents

/**
 * Converts the solids panel bounds, which are relative to the frame, to screen coordinates by
 * adding the frame location; a frame at (320, 287) with panel bounds at (200, 30) gives (520, 317)
 * with unchanged size.
 */
public Rectangle getSolidsArea()
{
   Point p = getLocation();
   Rectangle r = solidsPanel.getBounds();
   r.translate( p.x, p.y );

   return r;

} // g.f.GFrame.getSolidsArea

public void repaintSolidsArea()
{
   solidsPanel.repaint();

} // g.f.GFrame.repaintSolidsArea

/**
 * Centers using the constant SIZE rather than the current size; on a 1280 by 1024 screen the frame
 * goes to (320, 287), and a screen smaller than SIZE gives negative coordinates.
 */
protected void position()
{
   Dimension d = getToolkit().getScreenSize();
   setLocation( (d.width - SIZE.width) / 2,
                (d.height - SIZE.height) / 2 );

} // g.f.GFrame.position

/**
 * Reads a serialized GHelpTopicList from the file named by helpFile; a missing file sets "Help
 * file not found" and returns before the second try, while a read or class failure sets "Help file
 * corrupted" and leaves helpDialog null.
 */
protected void loadHelpFile()
{
   File f;
   FileInputStream fi;

   //open the file
   try
   {
      f = new File( helpFile );
      fi = new FileInputStream( f );
   }
   catch( IOException ioe )
   {
      helpStatus = "Help file not found";
      return;
   }

   //read the data from the file
   try
   {
      ObjectInputStream ois = new ObjectInputStream( fi );

      helpDialog = new GHelpDialog( this, 
                              (GHelpTopicList)ois.readObject() );
   }
   catch( ClassNotFoundException cnfe )
   {
      System.out.println( cnfe.toString() );
      helpStatus = "Help file corrupted";
   }
   catch( IOException ioe )
   {
      helpStatus = "Help file corrupted";
   }
   finally
   {
      // The stream is closed whether or not reading succeeded, and a failure to close is ignored.
      try { fi.close(); } catch( IOException ioe ) {}
   }

} // g.f.GFrame.loadHelpFile

/**
 * Reads one serialized problem from a file; a file that holds no problem gives an alert and null.
 */
protected GProblem readProblem( String directory, String file )
{
   // The cast to GProblem is inside the try, so a file holding another serialized type is handled
   // the same way as an unreadable one.
   try
   {
      ObjectInputStream ois = new ObjectInputStream(
                                 new FileInputStream( new File( directory, file ) ) );
      GProblem read = (GProblem)ois.readObject();
      ois.close();
      return read;
   }
   catch( IOException | ClassNotFoundException | ClassCastException e )
   {
      new GAlertDialog( this, "warn.gif", "GEOMETRIA",
                        "Cannot open " + file + ": no problem found" );
      return null;
   }

} // g.f.GFrame.readProblem

/**
 * The new problem becomes a listener for the frame's resize, move, show and hide events, the menu
 * bar receives both old and new problem, and calculator and notepad are pointed at the new one.
 */
protected void setProblem( GProblem oldProb, GProblem newProb )
{
   addComponentListener( newProb );
   menuBar.setProblem( oldProb, newProb );
   calculator.setProblem( newProb );
   notepad.setProblem( newProb );

} // g.f.GFrame.setProblem

public void notForShare()
{
   new GAlertDialog( this, "warn.gif", "GEOMETRIA",
                     "Feature not available " +
                     "in shareware version of GEOMETRIA" );

} // g.f.GFrame.notForShare

// Implements WindowListener.
public void windowOpened( WindowEvent e )
{
}

// Implements WindowListener.
public void windowDeactivated( WindowEvent e )
{
}

// Implements WindowListener.
public void windowClosed( WindowEvent e )
{
}

// Implements WindowListener.
public void windowActivated( WindowEvent e )
{
}

// Implements WindowListener.
public void windowIconified( WindowEvent e )
{
}

// Implements WindowListener.
// Called before close
public void windowClosing( WindowEvent e )
{
   // Only closing of this frame is handled; it becomes a synthetic exit menu event so the same
   // onClose check decides whether the program ends.
   if( e.getSource() == this )
   {
      actionPerformed(
         new ActionEvent( menuBar.exitMenuItem, 0, null ) );
   }

} // g.f.GFrame.windowClosing

// Implements WindowListener.
public void windowDeiconified( WindowEvent e )
{
}

// Implements ActionListener
public void actionPerformed( ActionEvent evt )
{
   // Every event reaching here must come from a GMenuItem inside a GMenu; the synthetic event from
   // windowClosing meets this by using exitMenuItem as its source.
   GMenuItem mi = (GMenuItem)evt.getSource();
   GMenu parent = (GMenu)mi.getParent();

   if( parent == menuBar.fileMenu )
   {
      if( mi == menuBar.openMenuItem )
      {
         // onClose lets the current problem refuse; a false result leaves it open and no new
         // problem is opened.
         if( problem == null || problem.onClose() )
         {
            openProblem();
         }
      }
      else if( mi == menuBar.exitMenuItem )
      {
         // With no problem loaded the program exits at once; System.exit does not return, so the
         // onClose call below never sees a null problem.
         if( problem == null )
         {
            System.exit( 0 );
         }

         // If onClose returns false nothing happens and the frame stays open.
         if( problem.onClose() )
         {
             problem.close();
             System.exit( 0 );
         }
      }

   } // if parent == fileMenu

   if( parent == menuBar.helpMenu )
   {
      if( mi == menuBar.aboutMenuItem )
      {
         new GAboutDialog( this );
      }
      else if( helpStatus != null )
      {
         new GAlertDialog( this, "warn.gif", "No Help",
                                 helpStatus );
      }
      else if( mi == menuBar.topicsMenuItem )
      {
         // Opens the contents topic non-modally with a cleared back history; the index item passes
         // null to show the topic index instead.
         helpDialog.set( "contents", false );
      }
      else if( mi == menuBar.indexMenuItem )
      {
         helpDialog.set( null, false );
      }
   }

} // g.f.GFrame.actionPerformed

} // public abstract class GFrame
