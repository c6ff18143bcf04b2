/*
 * Drives the program's modal dialogs from a test thread. Each menu action is started through the
 * kit's click or start, which hand back a Thread. The test then finds the dialog by its title,
 * answers it with press or closeFromTitleBar, and waits on the thread with finish before checking
 * the model. openSample builds a frame holding the sample cube on the event thread, and drawnLines
 * counts drawn lines so the erase prompt's three outcomes can be told apart. The help test also
 * scans the main sources, so every help topic a dialog names is checked against the index.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * The dialog bases as the program uses them: prompts, alerts, the About box and the help browser.
 */
public class GDialogTest extends GTestKit {

	// On the event thread, as File > Open runs
	static GRFrame openSample() {
		// A one-slot array lets the lambda hand the frame back, since a lambda can only capture
		// effectively final locals.
		GRFrame[] frame = new GRFrame[1];
		try {
			EventQueue.invokeAndWait(() -> {
				frame[0] = new GRFrame();
				frame[0].openProblem("problems", "cube");
			});
		} catch (Exception e) {
			// invokeAndWait throws checked exceptions, and wrapping them lets field initializers
			// in the other tests call this without a throws clause.
			throw new RuntimeException(e);
		}
		return frame[0];
	}

	// Lines drawn on a solid are the edges without a twin
	static int drawnLines(GSolid solid) {
		// Only edges with no twin are counted, so an edge shared by two facets adds nothing; after
		// AD is drawn on the cube the tests expect 1, and 0 after Erase All.
		int count = 0;
		for (GFacetNode f = solid.facetList.getHead(); f != null; f = f.getNext())
			for (GEdgeNode e = f.getFacet().edgeList.getHead(); e != null; e = e.getNext())
				if (e.getEdge().twin == null)
					count++;
		return count;
	}

	@Test
	public void eraseAllPromptActsOnYesOnly() throws Exception {
		GRFrame frame = openSample();
		GProblem problem = frame.problem;
		GSolidWindow window = problem.solidWndList.getTop().getWindow();
		// LOG_GEN with the two endpoint labels calls the handler directly, with no dialog.
		problem.drawLine(window, GProblem.LOG_GEN, new Object[] {"A", "D"});
		assertEquals(1, drawnLines(window.getSolid()));

		// closed from its title bar, the prompt gives neither Yes nor No
		Thread t = click(problem, frame.menuBar.eraseAllMenuItem);
		closeFromTitleBar(dialog("GEOMETRIA"));
		finish(t);
		assertEquals(1, drawnLines(window.getSolid()));

		// No must leave the line as it was; only Yes, below, takes the count to 0.
		t = click(problem, frame.menuBar.eraseAllMenuItem);
		press(dialog("GEOMETRIA"), "No");
		finish(t);
		assertEquals(1, drawnLines(window.getSolid()));

		t = click(problem, frame.menuBar.eraseAllMenuItem);
		press(dialog("GEOMETRIA"), "Yes");
		finish(t);
		assertEquals(0, drawnLines(window.getSolid()));
	}

	@Test
	public void aboutBoxShowsTheVersion() throws Exception {
		GRFrame frame = new GRFrame();
		Thread t = click(frame, frame.menuBar.aboutMenuItem);
		Dialog about = dialog("About GEOMETRIA");
		// The version text is the Label at index 2 of the dialog, as find counts them.
		assertEquals("Version " + Geometria.VERSION, find(about, java.awt.Label.class, 2).getText());
		press(about, "OK");
		finish(t);
	}

	@Test
	public void helpOpensContentsAndFollowsLinks() throws Exception {
		GRFrame frame = new GRFrame();
		// A fresh frame has no help status until help is opened.
		assertNull(frame.helpStatus);
		Thread t = click(frame, frame.menuBar.topicsMenuItem);
		// The thread is finished before the dialog is looked up, so the Topics action returns
		// while its help dialog stays open.
		finish(t);
		Dialog help = dialog("GEOMETRIA Help");
		GHelpCanvas canvas = find(help, GHelpCanvas.class, 0);
		assertTrue(canvas.text.startsWith("<b>GEOMETRIA</b>"));

		GTextToken link = null;
		// The token list is searched for the token whose reference is "cut solid"; if several
		// match, the last one is kept.
		for (GTextTokenNode n = canvas.tokenList.getHead(); n != null; n = n.getNext())
			if ("cut solid".equals(n.getToken().getRef()))
				link = n.getToken();
		Rectangle area = link.getLinkArea();
		// The link area is offset by the canvas insets, so the press lands 2 px inside its left
		// edge at half its height; for example, an area at x 10, y 40, height 12 with insets 5
		// gives a press at (17, 51).
		EventQueue.invokeAndWait(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0,
			area.x + canvas.insets.left + 2, area.y + canvas.insets.top + area.height / 2, 1, false)));
		assertTrue(canvas.text.startsWith("<b>Cut</b>"));

		// every topic a dialog names is in the help file
		t = click(frame, frame.menuBar.indexMenuItem);
		finish(t);
		GHelpIndex index = find(dialog("GEOMETRIA Help"), GHelpIndex.class, 0);
		java.util.List<String> topics = new java.util.ArrayList<>();
		// Index items are compared without surrounding spaces.
		for (String item : index.getItems())
			topics.add(item.trim());
		// Each main source file is read whole, the regex captures the quoted text after helpTopic
		// =, and the capture is the failure message when it is not in the index.
		for (java.io.File source : new java.io.File("src/main/java").listFiles()) {
			String code = new String(java.nio.file.Files.readAllBytes(source.toPath()));
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("helpTopic\\s*=\\s*\"([^\"]*)\"").matcher(code);
			while (m.find())
				assertTrue(m.group(1), topics.contains(m.group(1)));
		}
	}

	@Test
	public void missingHelpFileIsReported() throws Exception {
		GRFrame frame = new GRFrame();
		// helpFile is pointed at a name that does not exist and helpDialog is cleared before
		// loadHelpFile, so the Topics click depends only on this failed load.
		frame.helpFile = "no such help";
		frame.helpDialog = null;
		frame.loadHelpFile();
		Thread t = click(frame, frame.menuBar.topicsMenuItem);
		assertEquals("Help file not found", alert());
		finish(t);
	}
}
