/*
 * Builds the application's menu bar and keeps its enabled and checked states in step with the
 * active problem and solid window. The constructor creates every menu and item in init, then lets
 * a subclass's build place them on the bar. setProblem moves the listeners from one problem to the
 * next, and update enables or disables groups for the current window. The Window menu's trailing
 * checkbox entries mirror a GMenuItemList of open windows, and the two must be changed together.
 */
import java.awt.CheckboxMenuItem;
import java.awt.MenuBar;
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

public abstract class GMenuBar extends MenuBar
{
	public GMenu fileMenu, measureMenu, drawMenu, viewMenu, revolveMenu, windowMenu, helpMenu;
	public GMenuItem openMenuItem, saveMenuItem, saveAsMenuItem, exitMenuItem,
		answerMenuItem, distanceMenuItem, angleMenuItem, lineMenuItem, 
		perpMenuItem, bisectorMenuItem, midpointMenuItem,
		layDistanceMenuItem, layAngleMenuItem, cutMenuItem,
		eraseMenuItem, eraseAllMenuItem,
		initAttMenuItem, leftMenuItem, rightMenuItem, backMenuItem, forthMenuItem,
		zoomInMenuItem, zoomOutMenuItem, bestFitMenuItem, cascadeMenuItem, maximizeMenuItem,
		topicsMenuItem, indexMenuItem, aboutMenuItem,
		intersectMenuItem;
	public GCheckboxMenuItem transparentMenuItem, polychromeMenuItem, monochromeMenuItem, labelsMenuItem;
	public GMenuItemList windowMenuItemList;
	
	/**
	 * init must run before build, because build works with the menus and items that init creates.
	 */
	public GMenuBar (GFrame frame)
	{
		setFont(GFrame.menuFont);
		init(frame);
		windowMenuItemList = new GMenuItemList();
		build();
	}
	
	abstract protected void build ();
	
	/**
	 * Only Open, Exit, Help Topics, Index and About get the frame as listener here. The other
	 * items get their listener from setProblem.
	 */
	protected void init(GFrame frame)
	{
		fileMenu = new GMenu("File");
		measureMenu = new GMenu("Measure");
		drawMenu = new GMenu("Draw");
		viewMenu = new GMenu("View");
		revolveMenu = new GMenu("Revolve");
		windowMenu = new GMenu("Window");
		helpMenu = new GMenu("Help");
		
		openMenuItem = new GMenuItem("Open");
		openMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_O));
		openMenuItem.addActionListener(frame);
		
		saveMenuItem = new GMenuItem("Save");
		saveMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_S));
		
		saveAsMenuItem = new GMenuItem("Save As");
		answerMenuItem = new GMenuItem("Answer");
		
		exitMenuItem = new GMenuItem("Exit");
		exitMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_X));
		exitMenuItem.addActionListener(frame);

		distanceMenuItem = new GMenuItem("Distance");
		measureMenu.add(distanceMenuItem);
		angleMenuItem = new GMenuItem("Angle");
		measureMenu.add(angleMenuItem);
		lineMenuItem = new GMenuItem("Line");
		perpMenuItem = new GMenuItem("Perpendicular");
		midpointMenuItem = new GMenuItem("Midpoint");
		bisectorMenuItem = new GMenuItem("Bisector");
		intersectMenuItem = new GMenuItem("Intersection");
		layDistanceMenuItem = new GMenuItem("Lay Distance");
		layAngleMenuItem = new GMenuItem("Lay Angle");
		
		cutMenuItem = new GMenuItem("Cut");
		eraseMenuItem = new GMenuItem("Erase");
		eraseAllMenuItem = new GMenuItem("Erase All");
		
		initAttMenuItem = new GMenuItem("Initial attitude");
		initAttMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_HOME));
		leftMenuItem = new GMenuItem("Turn Left");
		leftMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_LEFT));
		rightMenuItem = new GMenuItem("Turn Right");
		rightMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_RIGHT));
		backMenuItem = new GMenuItem("Bend Back");
		backMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_UP));
		forthMenuItem = new GMenuItem("Bend Forth");
		forthMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_DOWN));
		
		zoomInMenuItem = new GMenuItem("Zoom In");
		zoomInMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_PAGE_UP));
		zoomOutMenuItem = new GMenuItem("Zoom Out");
		zoomOutMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_PAGE_DOWN));
		bestFitMenuItem = new GMenuItem("Fit Into Window");
		bestFitMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_SPACE));
		
		labelsMenuItem = new GCheckboxMenuItem("Show Labels");
		
		transparentMenuItem = new GCheckboxMenuItem("Transparent");
		polychromeMenuItem = new GCheckboxMenuItem("Polychrome");
		monochromeMenuItem = new GCheckboxMenuItem("Monochrome");
		
		cascadeMenuItem = new GMenuItem("Cascade");
		maximizeMenuItem = new GMenuItem("Maximize");
		
		topicsMenuItem = new GMenuItem("Help Topics");
		topicsMenuItem.addActionListener(frame);
		indexMenuItem = new GMenuItem("Index");
		indexMenuItem.addActionListener(frame);
		aboutMenuItem = new GMenuItem("About Geometria");
		aboutMenuItem.addActionListener(frame);
	}

	/**
	 * Every menu on the bar except File and Help is cast to GMenu, so build may only add GMenu
	 * instances there. Save and Save As are rewired on their own because they sit in the File
	 * menu.
	 */
	public void setProblem (GProblem oldL, GProblem newL)
	{
		for (int k = 0; k < getMenuCount(); k++)
			if (getMenu(k) != fileMenu && getMenu(k) != helpMenu)
				((GMenu)getMenu(k)).setListeners(oldL, newL);
		
		if (oldL != null)
		{
			saveMenuItem.removeActionListener(oldL);
			saveAsMenuItem.removeActionListener(oldL);
		}
		
		saveMenuItem.addActionListener(newL);
		saveAsMenuItem.addActionListener(newL);
	}
	
	/**
	 * With no solid window, the Window menu's entries are cleared and the working menus are
	 * disabled.
	 */
	public void update (GProblem problem, GSolidWindow solidDoc)
	{
		if (solidDoc == null)
		{
			initWindowMenu();
			measureMenu.enableAll(false);
			drawMenu.enableAll(false);
			viewMenu.enableAll(false);
			windowMenu.enableAll(false);
			return;
		}
		
		measureMenu.enableAll(true);
		drawMenu.enableAll(true);
		
		// Only a GRProblem restricts single drawing items, and it does so after the whole Draw
		// menu has just been enabled.
		if (problem instanceof GRProblem)
		{
			lineMenuItem.setEnabled(problem.isLineAvailable());
			perpMenuItem.setEnabled(problem.isPerpAvailable());
			midpointMenuItem.setEnabled(problem.isMidpointAvailable());
			bisectorMenuItem.setEnabled(problem.isBisectorAvailable());
			layDistanceMenuItem.setEnabled(problem.isLayDistAvailable());
			layAngleMenuItem.setEnabled(problem.isLayAngleAvailable());
			cutMenuItem.setEnabled(problem.isCutAvailable());
		}
		
		viewMenu.enableAll(true);
		windowMenu.enableAll(true);
		labelsMenuItem.setState(solidDoc.getSolid().isLabeled());
		
		checkViewMode(solidDoc.getSolid().getViewMode());
	}
	
	/**
	 * The new entry starts checked and reports selection changes to the problem.
	 */
	public void addWindowMenuItem (GProblem problem, String name)
	{
		CheckboxMenuItem m = windowMenuItemList.addToTail(name);
		if (m == null)
			return;
		
		m.addItemListener(problem);
		m.setState(true);
		windowMenu.add(m);
	}
	
	/**
	 * The entry is removed from both the list and the menu only when the label is found.
	 */
	public void removeWindowMenuItem (String name)
	{
		GCheckboxMenuItem m = windowMenuItemList.remove(name);
		if (m != null)
			windowMenu.remove(m);
	}
	
	/**
	 * Checks the entry whose label equals name and unchecks all others, so duplicate labels would
	 * all end up checked.
	 */
	public void selectWindowMenuItem (String name)
	{
		GMenuItemNode p = windowMenuItemList.getHead();
		if (p == null)
			return;
		
		GCheckboxMenuItem m;
		for ( ; p != null; p = p.getNext())
		{
			m = p.getItem();
			m.setState(name.equals(m.getLabel()));
		}
	}
	
	// Returns GSolid.POLYCHROME, GSolid.MONOCHROME or GSolid.TRANSPARENT
	public int checkViewMode (GCheckboxMenuItem m)
	{
		// All three view items are cleared first so that exactly one stays checked. Any item that
		// is not polychrome or monochrome yields TRANSPARENT.
		transparentMenuItem.setState(false);
		polychromeMenuItem.setState(false);
		monochromeMenuItem.setState(false);
		m.setState(true);
		
		if (m == polychromeMenuItem)
			return GSolid.POLYCHROME;
		if (m == monochromeMenuItem)
			return GSolid.MONOCHROME;
		
		return GSolid.TRANSPARENT;
	}
	
	public GCheckboxMenuItem checkViewMode (int viewMode)
	{
		transparentMenuItem.setState(false);
		polychromeMenuItem.setState(false);
		monochromeMenuItem.setState(false);
		
		GCheckboxMenuItem item;
		
		switch (viewMode)
		{
			case GSolid.POLYCHROME:
				item = polychromeMenuItem;
				break;
			case GSolid.MONOCHROME:
				item = monochromeMenuItem;
				break;
			// Any code other than POLYCHROME or MONOCHROME is treated as transparent.
			default:
				item = transparentMenuItem;
		}
		
		item.setState(true);
		return item;
	}
	
	/**
	 * Returns the item for the first shortcut whose key matches, or null. The cast expects every
	 * shortcut item to be a GMenuItem.
	 */
	public GMenuItem seek (int keyCode)
	{
		for (Enumeration e = shortcuts(); e.hasMoreElements(); )
		{
			MenuShortcut s = (MenuShortcut)e.nextElement();
			
			if (s.getKey() == keyCode)
				return (GMenuItem)getShortcutMenuItem(s);
		}
		
		return null;
	}
	
	/**
	 * Removes checkbox entries from the bottom up and stops at the first item of another kind. The
	 * Window menu therefore needs such an item above them, such as Cascade or Maximize.
	 */
	public void initWindowMenu ()
	{
		int k = windowMenu.getItemCount()-1;
		while (windowMenu.getItem(k) instanceof GCheckboxMenuItem)
		{
			windowMenu.remove(k);
			k--;
		}

		// The list is emptied after the menu so that both stay in step.
		windowMenuItemList.flush();
	}
}
