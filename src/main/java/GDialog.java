import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Base of every dialog: a data panel and a buttons panel laid out by layPanels, a result code
 * and placement beside the frame. A title-bar close hides the dialog after its listeners have run,
 * so a subclass that ignores windowClosing leaves result as it was.
 */
public abstract class GDialog extends Dialog implements WindowListener {
	/**
	 * Static: the frame of the program, set by every dialog constructed.
	 */
	public static GFrame frame;
	public static Font buttonFont = new Font("Helvetica", Font.PLAIN, 13);

	public static final int NONE = -1;   // no result yet; 0 OK, 1 Cancel, 2 Yes, 3 No

	protected Panel dataPanel;
	protected Panel buttonsPanel;
	public int result = NONE;

	public GDialog(GFrame frame, String title, boolean modal) {
		super(frame, title, modal);
		// Static, so every dialog uses the frame passed by the most recent constructor.
		GDialog.frame = frame;
		setBackground(GFrame.BACKGROUND);
		setFont(frame.textFont);
		// Window events reach processWindowEvent even when no listener has been added.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Puts the data panel and the buttons panel, each laid out by gridbag, one above the other:
	 * the data panel on top when dataOnTop is set. The constraints are left filling both ways with
	 * full width, for the caller to go on from.
	 */
	protected void layPanels(GridBagLayout gridbag, GridBagConstraints c, boolean dataOnTop) {
		setLayout(gridbag);
		dataPanel = new Panel();
		dataPanel.setLayout(gridbag);
		buttonsPanel = new Panel();
		buttonsPanel.setLayout(gridbag);
		// The constraints are left in this state on purpose, for the caller to go on from.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		Panel first = dataOnTop ? dataPanel : buttonsPanel;
		Panel second = dataOnTop ? buttonsPanel : dataPanel;
		gridbag.setConstraints(first, c);
		add(first);
		gridbag.setConstraints(second, c);
		add(second);
	}

	// Over the left side of the frame, where the hypothesis, calculator and notepad are
	public void positionLeft() {
		Rectangle r = frame.getBounds();
		// Placed 20 pixels right of and 50 pixels below the frame's top-left corner.
		setLocation(r.x + 20, r.y + 50);
	}

	// Against the right side of the frame
	public void positionRight() {
		Rectangle r = frame.getBounds();
		Dimension d = getSize();
		// For a frame at x = 100 with width 800 and a dialog 300 wide, x = 580. Math.max keeps the
		// dialog from starting left of the frame.
		setLocation(Math.max(r.x, r.x + r.width - d.width - 20), r.y + 50);
	}

	public void positionCenter() {
		Rectangle r = frame.getBounds();
		Dimension d = getSize();
		// For a frame at (0, 0) sized 800 by 600 and a dialog sized 300 by 200, the location is
		// (250, 200).
		setLocation(r.x + (r.width - d.width) / 2, r.y + (r.height - d.height) / 2);
	}

	protected void processWindowEvent(WindowEvent e) {
		// super runs first so that listeners see windowClosing before the dialog is hidden.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			setVisible(false);
	}

	public void windowOpened(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
}
