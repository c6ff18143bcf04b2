/*
 * Builds a dialog with seven checkboxes, one per drawing tool, each starting from the matching
 * availability flag of the given problem. layComponents places a tools icon and the boxes on the
 * data panel and the OK, Cancel and Help buttons on the buttons panel, all with one grid bag
 * layout. The constructor packs, positions and shows the window only after the components are in
 * place. getFields then reports the box states in a fixed order.
 */
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;

/**
 * Class objects are dialog windows which are used to select
 * available straightedge-and-compass tools.
 */
public class GToolsAvailDialog extends GOkCancelHelpDialog {
   public static final String ICONFILE = "tools.gif";
   public static final Dimension ICONDIM = new Dimension (50, 50);
private Checkbox line;
private Checkbox perp;
private Checkbox midpoint;
private Checkbox bisector;
private Checkbox layDist;
private Checkbox layAngle;
private Checkbox cut;

/**
 * Class constructor.
 */
public GToolsAvailDialog (GFrame frame, GProblem problem) {
	super (frame, "Tools Availability");
	helpTopic = "tools availability";
	line      = new Checkbox ("Draw Line", problem.isLineAvailable());
						// an availability dialog's default value
						// corresponds to the problem's one
	perp      = new Checkbox ("Draw Perp", problem.isPerpAvailable());
	midpoint  = new Checkbox ("Draw Midpoint", problem.isMidpointAvailable());
	bisector  = new Checkbox ("Draw Bisector",
					problem.isBisectorAvailable());
	layDist   = new Checkbox ("Lay Distance", problem.isLayDistAvailable());
	layAngle  = new Checkbox ("Lay Angle",    problem.isLayAngleAvailable());
	cut       = new Checkbox ("Cut",          problem.isCutAvailable());
	// Must run before pack, since pack sizes the window around the components already added.
	layComponents();
	pack();
	positionLeft();
	show();
}

/**
 * Lays out components of the dialog window on the data panel.
 */
private void layComponents() {
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// One constraints object is reused for every component; changing its fields later does not
	// affect components already registered, because GridBagLayout.setConstraints stores a copy.
	layPanels (layout, c, true);
	c.fill = GridBagConstraints.HORIZONTAL;

	c.insets.top = 10;
	c.insets.left = 10;
	c.insets.right = 20;
	c.gridwidth = 1;
	// The icon spans two rows, so the line/perp row and the midpoint/bisector row both start in
	// the second column beside it.
	c.gridheight = 2;
	Image toolsIcon = this.getToolkit().getImage
									(GDialog.frame.imageDir + "/" + ICONFILE);
	GIconCanvas iconCanvas = new GIconCanvas (toolsIcon, ICONDIM);
	layout.setConstraints (iconCanvas, c);
	dataPanel.add (iconCanvas);

	c.insets.left = 5;
	c.insets.right = 5;
	c.gridheight = 1;
	layout.setConstraints (line, c);
	dataPanel.add (line);
	c.insets.right = 10;
	c.gridwidth = GridBagConstraints.REMAINDER;
	layout.setConstraints (perp, c);
	dataPanel.add (perp);
	c.gridwidth = 1;
	c.insets.right = 5;
	layout.setConstraints (midpoint, c);
	dataPanel.add (midpoint);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets.right = 10;
	layout.setConstraints (bisector, c);
	dataPanel.add (bisector);

	// Cut opens the third row in the first column under the icon, so its left inset goes back to
	// 10 to line up with the icon.
	c.insets.left = 10;
	c.insets.right = 5;
	c.gridwidth = 1;
	layout.setConstraints (cut, c);
	dataPanel.add (cut);
	c.insets.left = 5;
	layout.setConstraints (layDist, c);
	dataPanel.add (layDist);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets.right = 10;
	layout.setConstraints (layAngle, c);
	dataPanel.add (layAngle);

	c.gridwidth = 1;
	c.insets.right = 5;
	c.insets.top = 20;
	c.insets.bottom = 20;
	c.weightx = 0;
	c.fill = GridBagConstraints.NONE;
	layout.setConstraints (okButton, c);
	buttonsPanel.add (okButton);
	layout.setConstraints (cancelButton, c);
	buttonsPanel.add (cancelButton);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets.left = 20;
	layout.setConstraints (helpButton, c);
	buttonsPanel.add (helpButton);
}

/**
 * Order is line, perp, midpoint, bisector, layDist, layAngle, cut; a caller indexing this array
 * depends on that order.
 */
public boolean[] getFields() {
	return new boolean [] {	line.getState(), perp.getState(),
							  			midpoint.getState(), bisector.getState(),
										layDist.getState(), layAngle.getState(),
										cut.getState()};
}

/**
 * Returns true for any combination of states, including all boxes cleared.
 */
protected boolean onOk() {
	return true;
}
}
