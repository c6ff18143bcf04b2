import java.awt.Dimension;
import java.awt.List;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A List of a fixed size that listens to its own mouse and keys; subclasses override the events
 * they use.
 */
public class GList extends List implements MouseListener, KeyListener
{
	private Dimension size;

	/**
	 * The given size is used as the preferred size whatever the row count is.
	 */
	public GList (int rows, Dimension size, boolean multipleMode)
	{
		super(rows, multipleMode);
		this.size = size;
		setSize(size);
		// The list listens to itself, so a subclass only overrides the handlers it needs and
		// registers nothing.
		addMouseListener(this);
		addKeyListener(this);
	}

	public Dimension getPreferredSize ()
	{
		return size;
	}

	/**
	 * These empty handlers are the defaults that subclasses override.
	 */
	public void mouseClicked (MouseEvent e) {}
	public void mousePressed (MouseEvent e) {}
	public void mouseReleased (MouseEvent e) {}
	public void mouseEntered (MouseEvent e) {}
	public void mouseExited (MouseEvent e) {}
	public void keyPressed (KeyEvent e) {}
	public void keyReleased (KeyEvent e) {}
	public void keyTyped (KeyEvent e) {}
}
