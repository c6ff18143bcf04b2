/*
 * Runs a solid-geometry problem session: it keeps a list of solids, each shown in its own window,
 * a bag of the vertex labels in use, and static links to the frame, menu bar and calculator that
 * the constructor sets. Menu, key, item, window and component events are handled here;
 * actionPerformed routes menu items to the measure, draw, erase, cut and view handlers, and
 * keyPressed feeds shortcut keys into that same path. Each handler takes a lastGen source, and
 * LOG_GEN replays saved dialog fields without the logAlert check, the modified flag or a new log
 * entry. Saving and closing decisions are left to subclasses through the abstract hooks.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;

//----------------------------------------------------------------------------
//	Title:			Solid Geometry Problem
//	Description:	Solid Geometry Problem Base Class
//----------------------------------------------------------------------------

public abstract class GProblem implements Serializable, ActionListener, WindowListener, ComponentListener, ItemListener
{
	/**
	 * SOLIDWND_BASINSET is the step added to solidWndInset for each new or cascaded window. The
	 * *_GEN values are passed as lastGen to every dialog handler, and only LOG_GEN changes their
	 * behaviour.
	 */
	static public final int
		SOLIDWND_BASINSET = 10,
		ANGLE_TYPE = 0,		//	Angle Calculation
		RATIO_TYPE = 1,		//	Ratio Calculation
		LENGTH_TYPE = 2,	//	Length Calculation
		AREA_TYPE = 3,		//	Area Calculation
		VOLUME_TYPE = 4,	//	Volume Calculation
		MENUBAR_GEN = 0,	//	Generation from Menu Bar
		POPUPMENU_GEN = 1,	//	Generation from Popup Menu
		LOG_GEN = 2;		//	Generation from Log

	/**
	 * Static, so every problem instance shares the frame, and each constructor call replaces it
	 * for all of them.
	 */
	protected static GFrame
		frame;							//	Parent Frame
	protected static GMenuBar
		menuBar;
	/**
	 * Static flags shared by all instances. In actionPerformed, saved picks save over saveAs, and
	 * each successful handler sets modified to true.
	 */
	protected static boolean
		saved,							//	TRUE if problem has been saved
		modified;						//	TRUE if problem has been modified
	protected int
		newSolidCount;					//	Newly created Solid Counter

	public GSolidWndList
		solidWndList;					//	Solid Window List

	/**
	 * Offset for the next window placed. It wraps modulo half of GSolidWindow.getInitSize(), so
	 * windows cascade and then restart at 0.
	 */
	protected static int
		solidWndInset;					//	The Next Inset of a Solid Window
	/**
	 * Rebuilt by updateLabelBag from the vertex labels of every solid. supplyLabel and
	 * supplyLabels draw new labels from it.
	 */
	protected static GLabelBag
		labelBag;						//	Bag of Labels for Vertexes in the Problem
	public static GProjSystem
		projSystem;						//	Projection System
	/**
	 * Set true by the Maximize menu item and false by unfoldSolidWnds and cascadeSolidWnds. It is
	 * passed to adjustBounds and to the windows created by cut, so new and moved windows follow
	 * the current layout.
	 */
	protected static boolean
		windowsMaximized;				//	TRUE if all Solid Windows are Maximized

	protected static String
		name;							//	The Name of the Problem
	protected String
		hypothesis,						//	The Hypothesis of the Problem
		comments,						//	The Comments for the Problem
		year,							//	Problem Year
		author,							//	Problem Author
		authorEmail,					//	Problem Author Email Address
		authorWeb;						//	Problem Author Web Site
	/**
	 * Set to 1.0 by the full constructor. It is handed to the distance measuring and lay-distance
	 * dialogs, which use it to convert lengths.
	 */
	protected double
		scaleFactor;					//	The Scale Factor for measuring
	protected GAnswer
		answer;							//	The Answer for the Problem
	protected boolean
		validated,						//	TRUE if the Problem passed Validation
		randomized;						//	TRUE if the Problem is Randomized
	protected boolean
		lineAvail,						//	TRUE if Line is Available
		perpAvail,						//	TRUE if Perpendicular Line is Available
		midpointAvail,					//	TRUE if Midpoint is Available
		bisectorAvail,					//	TRUE if Bisector is Available
		layDistAvail,					//	TRUE if Lay Distance is Available
		layAngleAvail,					//	TRUE if Lay Angle is Available
		cutAvail;						//	TRUE if Cut is Available

	public static GCalculator
		calculator;						//	Calculator
	public GNotepad
		notepad;						//	Notepad
	public GLog
		log;							//	Log Window

//	################  Constructors  ################

	public GProblem()
		{}

	/**
	 * Stores the frame, menu bar and calculator in static fields and the notepad in this instance.
	 * It then creates an empty window list, a new label bag and a new projection system, so any
	 * labels from an earlier problem are dropped.
	 */
	public GProblem(GFrame frame, GMenuBar menuBar, GCalculator calculator, GNotepad notepad)
	{
		// Assigned through the class name because the field is static. The newest problem's frame
		// becomes the one used by all dialogs.
		GProblem.frame = frame;
		GProblem.menuBar = menuBar;
		GProblem.calculator = calculator;
		this.notepad = notepad;

		// Sets a neutral scale, so measurements match model units until setScaleFactor changes it.
		scaleFactor = 1.0;

//		Construct Empty Solid Window List
		solidWndList = new GSolidWndList();

//		Construct Empty Label Bag
		labelBag = new GLabelBag();

//		Construct Projection System
		projSystem = new GProjSystem();
	}

//	################  Public Methods  ##################

//	================
	public void print()
//	================
	{
		System.out.println(name);
	}

//	=======================
	abstract public boolean onClose();
//	=======================

//	==============================================================
	abstract public boolean onSolidWindowClose(GSolidWindow window);
//	==============================================================

//	====================
	abstract public boolean onSave();
//	====================

//	=================
	abstract protected boolean save();
//	=================

//	===================
	abstract protected boolean saveAs();
//	===================

//	===========================================
	abstract public boolean logAlert(String msg);
//	===========================================

//	=====================
	public boolean isValidated() { return (validated); }
//	=====================
//	=======================
	public boolean isRandomized() { return (randomized); }
//	=======================
//	========================
	public double getScaleFactor() { return (scaleFactor); }
//	========================
//	===================================================
	public void setScaleFactor(double scaleFactor) { this.scaleFactor = scaleFactor; }
//	===================================================
//	=======================
	public boolean isLineAvailable() { return (lineAvail); }
//	=======================
//	==========================
	public boolean isPerpAvailable() { return (perpAvail); }
//	==========================
//	=============================
	public boolean isMidpointAvailable() { return (midpointAvail); }
//	=============================
//	==============================
	public boolean isBisectorAvailable() { return (bisectorAvail); }
//	==============================
//	===============================
	public boolean isLayDistAvailable() { return (layDistAvail); }
//	===============================
//	================================
	public boolean isLayAngleAvailable() { return (layAngleAvail); }
//	================================
//	========================
	public boolean isCutAvailable() { return (cutAvail); }
//	========================

//	==========================
	public String getName() { return (name); }
//	==========================
//	================================
	public void setName(String name) {this.name = name; }
//	================================

//	=============================
	public String getHypothesis() { return (hypothesis); }
//	=============================

	public void setModified(boolean modified){this.modified = modified; }

//	============
	public void close()
//	============
	{
		// Clears the window list. The frame, menu bar and label bag statics are left as they are.
		solidWndList.flush();
	}

//	===========================================
	public void unfoldSolidWnds(boolean initAtt)
//	===========================================
//		Unfold all Solid Windows: a window is opened for every Solid in the list;
//			if requested, each Solid is re-enforced and its Cut Count initiated.
	{
		// Unfolding restarts the layout at inset 0 and in normal, non-maximized mode.
		windowsMaximized = false;
		solidWndInset = 0;
		GSolidWndNode solidWndNode = solidWndList.getHead();
		// An empty list returns here, before menuBar.update, which needs a top window to exist.
		if (solidWndNode == null)
			return;
		for (; solidWndNode != null; solidWndNode = solidWndNode.getNext())
		{
			GSolid solid = solidWndNode.getSolid();
			if (initAtt)
			{
				// When initAtt is set, each solid is re-enforced first and then gets its cut
				// count, which is derived from the labels of the solids already in the list.
				solid.enforce();
				initCutCount(solid);
			}
			// Opens a window at the current inset and passes -1.0 as the scale argument. The other
			// arguments are kept as the code has them.
			GSolidWindow solidWindow = new GSolidWindow(frame, this, solid, -1.0, solidWndInset, false, true);
			solidWndNode.setWindow(solidWindow);
			// updateContent must come after setWindow, as the note says, so the node already
			// points at the window being filled.
			solidWindow.updateContent(null);	//	Must after .setWindow()
			menuBar.addWindowMenuItem(this, "Solid " + solid.getLabel());

			// For example, if getInitSize() returns 400, the modulus is 200 and the insets run 0,
			// 10, 20, …, 190 and then back to 0.
			solidWndInset = (solidWndInset + SOLIDWND_BASINSET) % (GSolidWindow.getInitSize() / 2);
			solidWindow.show();
			// Each window becomes top as it opens, so the last solid in the list ends up on top
			// and drives the menuBar.update call after the loop.
			solidWndList.setTop(solidWindow);
		}
		menuBar.update(this, solidWndList.getTop().getWindow());

		// Rebuilt once, after every solid has its window, so the bag holds the vertex labels of
		// all of them.
		updateLabelBag();
	}

//	=================================
	public void cascadeSolidWnds()
//	=================================
//		Cascade all Solid Windows:
//			The initial size is re-initiated and all Solid Windows
//			are laid out with increasing insets.
	{
		// Cascading turns off maximized mode, so later adjustBounds calls treat the windows as
		// free-sized.
		windowsMaximized = false;
		solidWndInset = 0;
		GSolidWndNode solidWndNode = solidWndList.getHead();
		if (solidWndNode == null)
			return;
		GSolidWindow solidWindow = solidWndNode.getWindow();
		// Only the head window resets the initial size. The static getInitSize() used for the
		// inset modulus below then reflects that reset for every window.
		solidWindow.setInitSize();
		while (solidWndNode != null)
		{
			solidWindow = solidWndNode.getWindow();
			solidWindow.setResizable(true);
			// Each window is laid out at the current inset. Bringing it to the front in list order
			// leaves the last node frontmost.
			solidWindow.layBounds(solidWndInset, -1.0, false);
			solidWindow.toFront();
			solidWindow.getCanvas().requestFocus();

			// Uses the same wrapping step as unfoldSolidWnds, so a cascade gives the same offsets
			// as a fresh unfold.
			solidWndInset = (solidWndInset + SOLIDWND_BASINSET) % (GSolidWindow.getInitSize() / 2);
			solidWndNode = solidWndNode.getNext();
		}
	}

//	===========================================================
	public GSolidWindow setTopSolidWnd(String title)
//	===========================================================
//		Set Top Solid Window
	{
		// Stays null when no window in the list matches title, and callers get null in that case.
		GSolidWindow solidWindow = null;

		// The list picks the node by title and makes it top. The window is raised only when a
		// match exists.
		GSolidWndNode solidWndNode = solidWndList.setTop(title);
		if (solidWndNode != null)
		{
			solidWindow = solidWndNode.getWindow();
			solidWindow.toFront();
			solidWindow.getCanvas().requestFocus();
		}

		return (solidWindow);
	}

//	=======================================
	protected void updateLabelBag()
//	=======================================
//		Update Label Bag
	{
//		Remove all Labels
		labelBag.unmarkAll();

//		Add all Vertex Labels
		for (GSolidWndNode solidWndNode = solidWndList.getHead(); solidWndNode != null; solidWndNode = solidWndNode.getNext())
			for (GVertexNode vertexNode = solidWndNode.getSolid().vertexList.getHead(); vertexNode != null; vertexNode = vertexNode.getNext())
				labelBag.mark(vertexNode.getVertex().getLabel());
	}

//	=====================================
	public String supplyLabel()
//	=====================================
//		Supply a new Label
	{
		// Hands out a label from the bag. The label is only counted as used once updateLabelBag
		// sees a vertex carrying it.
		return (labelBag.supplyLabel());
	}

//	=============================================
	public GLabelList supplyLabels(int labelCount)
//	=============================================
//		Supply a List of new Labels
	{
		return (labelBag.supplyLabels(labelCount));
	}

//	===============================================
	protected void adjustBounds(Object obj)
//	===============================================
//		Adjust the Bounds of all Solid Windows when the frame changes,
//			or of a single Solid Window when it changes
	{
		// The frame moving or resizing re-fits every solid window, while a solid window's own
		// event re-fits only that window. The null test covers an instance built with the
		// no-argument constructor.
		if (obj == frame && solidWndList != null)
			solidWndList.adjustBounds(windowsMaximized);
		else if (obj instanceof GSolidWindow)
			((GSolidWindow)obj).adjustBounds(windowsMaximized);
	}

//	=========================================
	protected void flushTempEdges()
//	=========================================
//		Flush all temporary Edges
	{
		// Walks every solid in the list and clears the temporary edges from its facet list.
		for (GSolidWndNode solidWndNode = solidWndList.getHead(); solidWndNode != null; solidWndNode = solidWndNode.getNext())
			solidWndNode.getSolid().facetList.flushTempEdges();
	}
	
//	=========================================
	protected void initCutCount(GSolid kid)
//	=========================================
//		Initiate Cut Count of a kid Solid
	{
//		Get nChildren
		String kidLabel = kid.getLabel();
		// Scans the other solids for labels of the form kid:n or kid:n:…, takes the highest n
		// among them and derives the cut count from it.
		int kidLabelLength = kidLabel.length();
		int nChildren = 0;
		for (GSolidWndNode solidWndNode = solidWndList.getHead(); solidWndNode != null; solidWndNode = solidWndNode.getNext())
		{
			String label = solidWndNode.getSolid().getLabel();
			// Requiring a longer label skips the kid itself. The colon test then skips labels such
			// as "AB" when the kid is "A".
			if (label.startsWith(kidLabel) && label.length() > kidLabelLength)
				if (label.charAt(kidLabelLength) == ':')
				{
					// A second colon marks a deeper descendant. For example, for kid "A", the
					// label "A:2:1" yields the number 2, the label "A:3" yields 3, and "AB:1" is
					// skipped.
					int colonIndex = label.indexOf(':', kidLabelLength + 1);
					// Text after the colon must be a decimal integer, or Integer.valueOf throws
					// NumberFormatException.
					int sib = colonIndex < 0 ? Integer.valueOf(label.substring(kidLabelLength + 1)) :
						Integer.valueOf(label.substring(kidLabelLength + 1, colonIndex));
					// Only the largest child number is kept. Its order among the other labels does
					// not matter.
					nChildren = Math.max(nChildren, sib);
				}
		}
//		Set Cut Count
		kid.setCutCount((nChildren % 2 == 0 ? nChildren : nChildren + 1) / 2);
	}

//	////////////////// Dialog //////////////////

//	==============================================
	protected void distance(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	==============================================
	{
		// For a live request, logAlert returning true aborts. Log replay skips the check so
		// recorded steps always run.
		if (lastGen != LOG_GEN && logAlert("measure"))
			return;

		// The dialog measures on the given window's solid. The scale factor converts the measured
		// length.
		GSolid solid = solidWindow.getSolid();
		GDistanceDialog distanceDialog = new GDistanceDialog(frame, notepad);
		boolean distanceMeasured =
			distanceDialog.set(solid, solidWindow.getCanvas(), scaleFactor, lastGen, fields);
		// Selections made for the measurement are cleared before the repaint, so they no longer
		// show.
		solid.clearSelection(true, true, true);
		Component canvas = solidWindow.getCanvas();
		canvas.repaint();
		solidWindow.toFront();
		canvas.requestFocus();

		// A measurement only counts as a change, and is logged, when it came from the user and the
		// dialog reports success.
		if (lastGen != LOG_GEN && distanceMeasured)
		{
			modified = true;
			// Only a GRProblem records actions in its log. For other problems the flag alone
			// tracks the change.
			if (this instanceof GRProblem)
				log.add("Measure distance", distanceDialog.getFields(), solidWindow.getTitle());
		}
	}

//	=========================================
	protected void angle(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	=========================================
	{
		if (lastGen != LOG_GEN && logAlert("measure"))
			return;

		GSolid solid = solidWindow.getSolid();
		GAngleDialog angleDialog = new GAngleDialog(frame, notepad);
		// Same flow as distance, but with no scale factor, since the dialog is given none.
		boolean angleMeasured = angleDialog.set(solid, solidWindow.getCanvas(), lastGen, fields);
		solid.clearSelection(true, true, true);
		Component canvas = solidWindow.getCanvas();
		canvas.repaint();
		solidWindow.toFront();
		canvas.requestFocus();

		if (lastGen != LOG_GEN && angleMeasured)
		{
			modified = true;
			if (this instanceof GRProblem)
				log.add("Measure angle", angleDialog.getFields(), solidWindow.getTitle());
		}
	}

//	=========================================
	protected void drawLine(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	=========================================
	{
		// Drawing checks logAlert with "draw". Every draw handler below follows this same
		// guard-then-dialog pattern.
		if (lastGen != LOG_GEN && logAlert("draw"))
			return;

		GSolid solid = solidWindow.getSolid();
		GLineDialog lineDialog = new GLineDialog(frame, solid, lastGen, fields);
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		// A dialog result of 0 means the line was drawn. During log replay the window is refreshed
		// whatever the result is.
		if (lineDialog.result == 0 || lastGen == LOG_GEN)
		{
			// Refreshes the window after the line is added, then the menu bar, so menu items
			// reflect the new state of the solid.
			solidWindow.updateContent(null);	//	New Line drawn in Solid Window
			menuBar.update(this, solidWindow);
			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Draw line", lineDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	=========================================
	protected void drawMidpoint(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	=========================================
	{
		if (lastGen != LOG_GEN && logAlert("draw"))
			return;

		GSolid solid = solidWindow.getSolid();
		// Unlike the line dialog, this one also receives the problem, which gives it access to
		// methods such as supplyLabel for naming the new point.
		GMidpointDialog midpointDialog = new GMidpointDialog(frame, solid, this, lastGen, fields);
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		if (midpointDialog.result == 0 || lastGen == LOG_GEN)
		{
			solidWindow.updateContent(null);	//	New Point drawn in Solid Window
			menuBar.update(this, solidWindow);
			// Rebuilt so the bag matches the vertex labels after the dialog, which leaves labels
			// taken by new points marked as used.
			updateLabelBag();
			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Draw midpoint", midpointDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	=========================================
	protected void drawBisector(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	=========================================
	{
		if (lastGen != LOG_GEN && logAlert("draw"))
			return;

		GSolid solid = solidWindow.getSolid();
		GBisectorDialog bisectorDialog = new GBisectorDialog(frame, solid, lastGen, fields);
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		// Same success rule as drawLine: result 0, or any log replay, leads to the refresh and
		// label update.
		if (bisectorDialog.result == 0 || lastGen == LOG_GEN)
		{
			solidWindow.updateContent(null);	//	New Bisector drawn in Solid Window
			menuBar.update(this, solidWindow);
			updateLabelBag();
			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Draw bisector", bisectorDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	=========================================
	protected void drawIntersection(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	=========================================
	{
		if (lastGen != LOG_GEN && logAlert("draw"))
			return;

		GSolid solid = solidWindow.getSolid();
		// The problem is passed in as with the midpoint dialog, so the intersection dialog can use
		// its methods as well.
		GIntersectDialog intersectDialog = new GIntersectDialog(frame, solid, this, lastGen, fields);
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		if (intersectDialog.result == 0 || lastGen == LOG_GEN)
		{
			solidWindow.updateContent(null);	//	New Point drawn in Solid Window
			menuBar.update(this, solidWindow);
			updateLabelBag();
			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Draw intersection", intersectDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	========================================
	protected void drawPerpendicular(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	========================================
	{
		if (lastGen != LOG_GEN && logAlert("draw"))
			return;

		GSolid solid = solidWindow.getSolid();
		// The perpendicular dialog gets the frame, the solid and the replay inputs, and its result
		// field decides the refresh below.
		GPerpDialog perpDialog = new GPerpDialog(frame, solid, lastGen, fields);
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		if (perpDialog.result == 0 || lastGen == LOG_GEN)
		{
			solidWindow.updateContent(null);	//	New Perpendicular drawn in Solid Window
			menuBar.update(this, solidWindow);
			updateLabelBag();
			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Draw perp", perpDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	========================================
	protected void layDistance(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	========================================
	{
		if (lastGen != LOG_GEN && logAlert("draw"))
			return;

		GSolid solid = solidWindow.getSolid();
		// Gets the notepad and the scale factor, so a length typed in scaled units is converted
		// the same way distance measures it.
		GLayDistanceDialog layDistanceDialog = new GLayDistanceDialog(frame, notepad, solid,
			scaleFactor, lastGen, fields);
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		if (layDistanceDialog.result == 0 || lastGen == LOG_GEN)
		{
			solidWindow.updateContent(null);	//	New Distance drawn in Solid Window
			menuBar.update(this, solidWindow);
			updateLabelBag();
			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Lay distance", layDistanceDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	========================================
	protected void layAngle(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	========================================
	{
		if (lastGen != LOG_GEN && logAlert("draw"))
			return;

		GSolid solid = solidWindow.getSolid();
		// Gets the notepad, like the distance and angle dialogs, but no scale factor, since angles
		// need no unit conversion.
		GLayAngleDialog layAngleDialog = new GLayAngleDialog(frame, notepad, solid, lastGen, fields);
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		if (layAngleDialog.result == 0 || lastGen == LOG_GEN)
		{
			solidWindow.updateContent(null);	//	New Angle drawn in Solid Window
			menuBar.update(this, solidWindow);
			updateLabelBag();
			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Lay angle", layAngleDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	======================================
	protected void erase(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	======================================
//		Erase a Line or a Face of a Solid
//	======================================
	{
		if (lastGen != LOG_GEN && logAlert("erase"))
			return;

		GSolid solid = solidWindow.getSolid();
		// Removes a line or face chosen in the dialog. Result 0 means something was erased.
		GEraseDialog eraseDialog = new GEraseDialog(frame, solid, lastGen, fields);
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		if (eraseDialog.result == 0 || lastGen == LOG_GEN)
		{
			solidWindow.updateContent(null);	//	Line or Face in Solid Window is removed
			updateLabelBag();
			menuBar.update(this, solidWindow);
			// Passes the solid as both arguments, plus a flag that is false during log replay.
			notepad.update(solid, solid, lastGen != LOG_GEN);
			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Erase", eraseDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	===========================================
	protected void eraseAll(GSolidWindow solidWindow, int lastGen)
//	===========================================
//		Erase all Lines and Faces of a Solid
	{
		// Erasing everything uses the same "erase" log check as erase.
		if (lastGen != LOG_GEN && logAlert("erase"))
			return;

		GSolid solid = solidWindow.getSolid();
		solidWindow.toFront();
		solidWindow.getCanvas().requestFocus();

		// Left null during log replay. The short-circuit in the next test keeps its result from
		// being read in that case.
		GDialog yNPromptDialog = null;
		if (lastGen != LOG_GEN)
			yNPromptDialog = new GYNPromptDialog(frame, "Erase all drawings in Solid "
				+ solid.getLabel() + " ?");
		// For live requests, only a prompt result of 2 goes on with erasing. Any other result
		// leaves the solid untouched.
		if (lastGen == LOG_GEN || yNPromptDialog.result == 2)
		{
			solid.eraseAll();
			solidWindow.updateContent(null);	//	Line or Face in Solid Window is removed
			updateLabelBag();
			menuBar.update(this, solidWindow);

			notepad.update(solid, solid, lastGen != LOG_GEN);
			if (lastGen != LOG_GEN)
			{
				modified = true;
				// Logged with null fields because erase-all needs no dialog input to replay.
				if (this instanceof GRProblem)
					log.add("Erase all drawings", null, solidWindow.getTitle());
			}
		}
	}

//	================================================
	public void cut(GSolidWindow solidWindow, int lastGen, Object[] fields)
//	================================================
	{
		// A cut splits the top solid through a dialog, and on success opens one new window for
		// each of the two pieces.
		if (lastGen != LOG_GEN && logAlert("cut"))
			return;

		GSolid solid = solidWindow.getSolid();
		GCutDialog cutDialog = new GCutDialog(frame, solid, lastGen, fields);

		if (cutDialog.result == 0 || lastGen == LOG_GEN)
		{
			// Repaints the parent so the preview of the cutting plane drawn during the dialog
			// disappears.
			solidWindow.repaint();	//	Now the Cutting Plane in Canvas is removed

//			Open a window for each of the two kid Solids
			for (int i = 0; i < 2; i++)
			{
				// The dialog supplies exactly two kid solids. Each gets a window at the parent's
				// current zoom scale and the current maximized mode.
				GSolid solidKid = cutDialog.solidKids[i];
				GSolidWindow solidKidWindow = new GSolidWindow(frame, this, solidKid, solidWindow.getCanvas().getScale(), solidWndInset, windowsMaximized, true);
				// Kids are appended at the tail, so a later cascade or unfold places them after
				// their parent.
				solidWndList.addToTail(solidKidWindow);
				solidWndInset = (solidWndInset + SOLIDWND_BASINSET) % (GSolidWindow.getInitSize() / 2);
				menuBar.addWindowMenuItem(this, "Solid " + solidKid.getLabel());
			}
			// Rebuilt after both kids are listed, so labels from both new solids are marked as
			// used.
			updateLabelBag();

			if (lastGen != LOG_GEN)
			{
				modified = true;
				if (this instanceof GRProblem)
					log.add("Cut", cutDialog.getFields(), solidWindow.getTitle());
			}
		}
	}

//	=========================================
	protected void initAttitude(GSolidWindow solidWindow)
//	=========================================
//		Re-project a Solid to its initial Attitude;
//		All the drawings are kept.
	{
		// Resets the orientation and reprojects the solid without touching its drawings. The XY
		// grid is reprojected only while it is visible.
		GSolid solid = solidWindow.getSolid();
		solid.initAttitude();
		solid.project();
		GXYGrid xyGrid = solidWindow.getXYGrid();
		if (xyGrid.isVisible())
			xyGrid.project(solid);

		Component canvas = solidWindow.getCanvas();
		canvas.repaint();
		solidWindow.toFront();
		canvas.requestFocus();
	}

//	==============================
	public void windowClosed(WindowEvent e) {}
//	==============================
//	================================
	public void windowDeiconified(WindowEvent e) {}
//	================================
//	============================
	public void windowIconified(WindowEvent e) {}
//	============================
//	=================================
	public void windowActivated(WindowEvent e)
//	=================================
	{
		// Events from windows other than solid windows, such as the main frame, are ignored.
		if (e.getSource() instanceof GSolidWindow)
		{
			GSolidWindow solidWindow = (GSolidWindow)e.getWindow();
			// Keeps the list's top node in step with the window the user focused, since menu and
			// draw actions work on the top window.
			solidWndList.setTop(solidWindow);
			menuBar.selectWindowMenuItem(solidWindow.getTitle());
			menuBar.update(this, solidWindow);
		}
	}

//	===============================
	public void windowDeactivated(WindowEvent e) {}
//	===============================
//	===========================
	public void windowOpened(WindowEvent e) {}
//	===========================
//	=============================
	public void windowClosing(WindowEvent e)
//	=============================
	{
		// The sequence is: subclass veto through onSolidWindowClose, then the log check, then a
		// confirmation prompt. Only after all three pass is the solid removed.
		if (e.getSource() instanceof GSolidWindow)
		{
			GSolidWindow solidWindow = (GSolidWindow)e.getWindow();
			if (!onSolidWindowClose(solidWindow))
				return;
			if (logAlert("close window"))
				return;

			GSolid solid = solidWindow.getSolid();
			String title = solidWindow.getTitle();
			GDialog yNPromptDialog = new GYNPromptDialog(frame, "Remove " + title
				+ " ?");
			// Only a prompt result of 2 closes the window. Any other answer keeps it open.
			if (yNPromptDialog.result != 2)
				return;

			// Removes the solid from the list, its window, its menu entry and the notepad's
			// record, so nothing still refers to it afterwards.
			solidWndList.remove(solidWindow);
			solidWindow.dispose();
			menuBar.removeWindowMenuItem("Solid " + solid.getLabel());
			notepad.removeSolid(solid, true);

			// Focus moves to whichever node the list now reports as top. With no windows left, the
			// menu bar is updated with null.
			GSolidWndNode solidWndNode = solidWndList.getTop();
			if (solidWndNode != null)
			{
				solidWindow = solidWndNode.getWindow();
				menuBar.selectWindowMenuItem(solidWindow.getTitle());
				solidWindow.toFront();
				solidWindow.getCanvas().requestFocus();
			}
			else
				menuBar.update(this, null);
			// If the answer named the removed solid's window title, that reference is cleared. The
			// answer field must be set before any window closes, or this line throws.
			if (title.equals(answer.getSolidName()))
				answer.setSolidName(null);
			updateLabelBag();
			modified = true;
			if (this instanceof GRProblem)
				log.add("Close window", null, title);
		}
	}

//	===================================
	public void componentHidden(ComponentEvent evt) {}
//	===================================
//	===================================
	public void componentShown(ComponentEvent evt) {}
//	===================================
//	===================================
	public void componentMoved(ComponentEvent evt)
//	===================================
	{
		// Moves and resizes both go to adjustBounds, which decides from the event source whether
		// to re-fit all windows or one.
		adjustBounds(evt.getSource());
	}

//	========================================
	public void componentResized(ComponentEvent evt)
//	========================================
	{
		adjustBounds(evt.getSource());
	}

//	==================================
	public void itemStateChanged(ItemEvent evt)
//	==================================
	{
		// Assumes every item event comes from a GCheckboxMenuItem placed inside a GMenu.
		GCheckboxMenuItem menuItem = (GCheckboxMenuItem)evt.getSource();
		GMenu menu = (GMenu)menuItem.getParent();

		// Window-menu checkboxes select the solid window whose title matches the item label.
		if (menu == menuBar.windowMenu)
			setTopSolidWnd(menuItem.getLabel());
		else if (menu == menuBar.viewMenu)
			if (menuItem == menuBar.labelsMenuItem)
			{
				// Reads the top window directly, which assumes at least one solid window exists
				// when the view items are used.
				GSolidWindow solidWindow = solidWndList.getTop().getWindow();
				solidWindow.getSolid().setLabeled(menuBar.labelsMenuItem.getState());	//	Show Labels of Vertexes
				Component canvas = solidWindow.getCanvas();
				canvas.repaint();
				solidWindow.toFront();
				canvas.requestFocus();
			}
			else if (menuItem == menuBar.transparentMenuItem
				|| menuItem == menuBar.polychromeMenuItem
				|| menuItem == menuBar.monochromeMenuItem)
			{
				GSolidWindow solidWindow = solidWndList.getTop().getWindow();
				// The three view-mode items act like radio buttons: checking one applies its mode,
				// and unchecking the active one re-checks it so one mode stays selected.
				if (menuItem.getState())
				{
//					View Mode is set up for Solid
					int viewMode = menuBar.checkViewMode(menuItem);
					solidWindow.getSolid().setViewMode(viewMode);
					// Any view mode other than TRANSPARENT hides the XY grid. The menu bar is then refreshed
					// to reflect the hidden grid.
					if (viewMode != GSolid.TRANSPARENT)
					{
//						Turn off XY Grid
						solidWindow.getXYGrid().setVisible(false);
						menuBar.update(this, solidWindow);
					}
					solidWindow.getCanvas().repaint();
				}
				else
					menuItem.setState(true);

				solidWindow.toFront();
				solidWindow.getCanvas().requestFocus();
			}
	}

//	===============================
	public void keyTyped(KeyEvent evt) {}
//	===============================
//	===================================
	public void keyReleased(KeyEvent evt) {}
//	===================================
//	=================================
	public void keyPressed(KeyEvent evt)
//	=================================
	{
		// Maps the key code to a menu item and, if one matches, sends it through actionPerformed
		// just as a menu click would.
		GMenuItem menuItem = menuBar.seek(evt.getKeyCode());
		if (menuItem != null)
			actionPerformed(new ActionEvent(menuItem, 0, null));
	}

//	===================================
	public void actionPerformed(ActionEvent evt)
//	===================================
	{
		GMenuItem menuItem = (GMenuItem)evt.getSource();
		GMenu menu = (GMenu)menuItem.getParent();
		
		// Null when no solid windows exist. The measure, draw, view and revolve branches use it
		// without a check.
		GSolidWindow solidWindow = (solidWndList.getDim() > 0) ? solidWndList.getTop().getWindow() : null;
		
		if (menu == menuBar.fileMenu)
		{
			if (menuItem == menuBar.saveMenuItem)
			{
				// A GCProblem is not saved. Both save items only call frame.notForShare and
				// return.
				if (this instanceof GCProblem)
				{
					frame.notForShare();
					return;
				}
				// onSave works as a gate. A saved problem is saved in place, and an unsaved one
				// asks for a name through saveAs.
				if (onSave())
					if (saved)
						save();
					else
						saveAs();
			}
			else if (menuItem == menuBar.saveAsMenuItem)
			{
				if (this instanceof GCProblem)
				{
					frame.notForShare();
					return;
				}
				if (onSave())
					saveAs();
			}
		}
		else if (menu == menuBar.measureMenu)
		{
			// Menu-bar requests pass MENUBAR_GEN and null fields, so the dialogs start empty and
			// the result is logged.
			if (menuItem == menuBar.distanceMenuItem)
				distance(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.angleMenuItem)
				angle(solidWindow, MENUBAR_GEN, null);
		}
		else if (menu == menuBar.drawMenu)
		{
			if (menuItem == menuBar.lineMenuItem)
				drawLine(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.midpointMenuItem)
				drawMidpoint(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.bisectorMenuItem)
				drawBisector(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.intersectMenuItem)
				drawIntersection(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.perpMenuItem)
				drawPerpendicular(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.layDistanceMenuItem)
				layDistance(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.layAngleMenuItem)
				layAngle(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.cutMenuItem)
				cut(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.eraseMenuItem)
				erase(solidWindow, MENUBAR_GEN, null);
			else if (menuItem == menuBar.eraseAllMenuItem)
				eraseAll(solidWindow, MENUBAR_GEN);
		}
		else if (menu == menuBar.viewMenu)
		{
			if (menuItem == menuBar.initAttMenuItem)
				initAttitude(solidWindow);
			else if (menuItem == menuBar.zoomInMenuItem)
				solidWindow.getCanvas().zoomIn();
			else if (menuItem == menuBar.zoomOutMenuItem)
				solidWindow.getCanvas().zoomOut();
			else if (menuItem == menuBar.bestFitMenuItem)
				solidWindow.getCanvas().bestFit();
		}
		else if (menu == menuBar.revolveMenu)
		{
			// Revolve items carry no handler of their own. Their shortcut key is sent to the
			// canvas as a key press followed by a release, the same as typing it.
			solidWindow.toFront();
			solidWindow.getCanvas().requestFocus();
//			Forward the menu item's shortcut key to the canvas
			KeyEvent keyEvent = new KeyEvent(solidWindow.getCanvas(), 0, 0, 0, menuItem.getShortcut().getKey());
			solidWindow.getCanvas().keyPressed(keyEvent);
			solidWindow.getCanvas().keyReleased(keyEvent);
		}
		else if (menu == menuBar.windowMenu)
		{
			if (menuItem == menuBar.cascadeMenuItem)
				cascadeSolidWnds();
			else if (menuItem == menuBar.maximizeMenuItem)
			{
				// Maximizes every window into the frame's solids area. Setting the flag afterwards
				// keeps later resizes and new cut windows maximized.
				solidWndList.maximize(frame.getSolidsArea());
				windowsMaximized = true;
			}
		}
	}
}
