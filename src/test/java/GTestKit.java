import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import org.junit.After;

/**
 * Drives the program as a user would: a menu item or button runs on a worker thread, since the
 * program's modal dialogs block until answered, and the test finds each dialog and answers it.
 */
public abstract class GTestKit {
	static final long WAIT = 10000;

	@After
	public void closeWindows() {
		// Windows left over from one test would otherwise be found by the next test's dialog
		// searches.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	static Thread start(Runnable action) {
		Thread t = new Thread(action);
		t.start();
		return t;
	}

	static void finish(Thread t) throws InterruptedException {
		// A thread still alive after the wait is blocked on a dialog the test never answered.
		t.join(WAIT);
		assertFalse("the action is still waiting on a dialog", t.isAlive());
	}

	// Clicks a menu item of the program from a worker thread
	static Thread click(ActionListener listener, Object item) {
		return start(() -> listener.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, null)));
	}

	// The showing dialog whose title starts so, solid windows left out; a dialog may show
	// before its title is set
	static Dialog dialog(String title) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT;
		// Polls every 50 ms until WAIT runs out.
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && !(w instanceof GSolidWindow) && w.isShowing()
						&& java.util.Objects.toString(((Dialog)w).getTitle(), "").startsWith(title)) {
					settle();
					return (Dialog)w;
				}
			Thread.sleep(50);
		}
		fail("no dialog " + title);
		return null;
	}

	// A modal dialog shows before its caller starts waiting on it; an answer given in between
	// would be lost.
	static void settle() throws InterruptedException {
		Thread.sleep(150);
	}

	// The index-th component of that type, in layout order
	static <T extends Component> T find(Container c, Class<T> type, int index) {
		int[] count = {index};
		T found = search(c, type, count);
		assertNotNull("no " + type.getSimpleName() + " " + index, found);
		return found;
	}

	private static <T extends Component> T search(Container c, Class<T> type, int[] count) {
		for (Component child : c.getComponents()) {
			// The counter is shared through the array across the whole recursion, so each match
			// anywhere uses one step of it; index 2 returns the third match in depth-first layout
			// order.
			if (type.isInstance(child) && count[0]-- == 0)
				return type.cast(child);
			// A match that is not the wanted one is still searched, since it may hold further
			// matches.
			if (child instanceof Container) {
				T found = search((Container)child, type, count);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void press(Dialog d, String label) throws Exception {
		// The loop has no bound of its own: once the buttons run out, find fails the test with no
		// Button of that index.
		for (int i = 0; ; i++) {
			Button b = find(d, Button.class, i);
			if (b.getLabel().equals(label)) {
				// A press may open a modal dialog on the event thread, so it is not waited for; the
				// empty call runs once the press is done or its dialog is up.
				EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
				EventQueue.invokeAndWait(() -> {});
				return;
			}
		}
	}

	static void type(Dialog d, int field, String text) {
		find(d, TextField.class, field).setText(text);
	}

	static void closeFromTitleBar(Window w) throws Exception {
		EventQueue.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		EventQueue.invokeAndWait(() -> {});
	}

	// Waits for an alert, answers it and gives its message
	static String alert() throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof GAlertDialog && w.isShowing()) {
					settle();
					String message = find((GAlertDialog)w, GTextCanvas.class, 0).text;
					press((GAlertDialog)w, "OK");
					return message;
				}
			Thread.sleep(50);
		}
		fail("no alert");
		return null;
	}

	// Answers the file dialog with a folder and a file name
	static void chooseFile(String directory, String file) throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isShowing()) {
					FileDialog d = (FileDialog)w;
					d.setDirectory(directory);
					d.setFile(file);
					// Hiding the file dialog ends its modal wait, so the caller reads the
					// directory and file set here.
					d.setVisible(false);
					return;
				}
			Thread.sleep(50);
		}
		fail("no file dialog");
	}
}
