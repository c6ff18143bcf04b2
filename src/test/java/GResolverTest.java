/*
 * Runs whole resolver jobs on the sample cube the way a student would: opening files, turning the
 * view, cutting, answering, reviewing the log, saving and closing. The field initializers give
 * each test its own frame, problem, menu bar and top window, because JUnit creates a new instance
 * for every test. Most tests start an action with click or start, answer the dialogs it opens by
 * title and button, wait with finish, then read the problem's window list, notepad records and log
 * tail. Some tests call handlers such as cut directly with LOG_GEN, to set up state without
 * dialogs.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The resolver's jobs as a student runs them on the sample problem.
 */
public class GResolverTest extends GTestKit {

	/**
	 * Each test gets a freshly opened cube, since these initializers run once per test method.
	 */
	GRFrame frame = GDialogTest.openSample();
	GRProblem problem = (GRProblem)frame.problem;
	GRMenuBar menuBar = (GRMenuBar)frame.menuBar;
	GSolidWindow window = problem.solidWndList.getTop().getWindow();

	@Test
	public void startsEitherProgramOrPrintsUsage() {
		// Closing the windows first means the count below covers only the frames main opens.
		closeWindows();
		// No argument starts the resolver and "composer" starts the composer, so exactly one
		// showing frame of each is expected.
		Geometria.main(new String[] {});
		Geometria.main(new String[] {"composer"});
		int resolvers = 0, composers = 0;
		for (Frame f : Frame.getFrames())
			if (f.isShowing()) {
				resolvers += (f instanceof GRFrame) ? 1 : 0;
				composers += (f instanceof GCFrame) ? 1 : 0;
			}
		assertEquals(1, resolvers);
		assertEquals(1, composers);

		// System.out is swapped to capture the usage text and restored before the assertion, so
		// later output goes to the console again.
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text));
		Geometria.main(new String[] {"other"});
		System.setOut(out);
		assertTrue(text.toString().startsWith("Usage: java Geometria [utility]"));
	}

	@Test
	public void opensTheSampleProblem() {
		assertEquals("GEOMETRIA Resolver: cube", frame.getTitle());
		assertTrue(GRProblem.hypothesisView.text.startsWith("Cube ABCDEFGH"));
		assertEquals(1, problem.solidWndList.getDim());
		assertEquals("Solid 1", window.getTitle());
		assertTrue(window.isShowing());
		assertEquals("Solid 1", menuBar.windowMenuItemList.getHead().getItem().getLabel());
		// The sample cube has 8 vertices.
		assertEquals(8, window.getSolid().vertexList.getDim());
	}

	@Test
	public void aFileThatIsNoProblemLeavesTheProblemOpen() throws Exception {
		// The temporary file holds plain text rather than a saved problem, so opening it must
		// report an error and keep the current problem.
		File junk = File.createTempFile("junk", "");
		Files.write(junk.toPath(), "no problem".getBytes());
		// The open runs on its own thread because the alert blocks until it is answered.
		Thread t = start(() -> frame.openProblem(junk.getParent(), junk.getName()));
		assertEquals("Cannot open " + junk.getName() + ": no problem found", alert());
		finish(t);
		assertSame(problem, frame.problem);
		assertTrue(window.isShowing());
	}

	@Test
	public void arrowKeysTurnTheSolidAndHomeTurnsItBack() throws Exception {
		GSolidCanvas canvas = window.getCanvas();
		// keyPressed is called on the event thread: the left arrow turns the solid away from its
		// initial attitude, and Home restores it.
		EventQueue.invokeAndWait(() -> canvas.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
		assertFalse(window.getSolid().hasInitAttitude());
		EventQueue.invokeAndWait(() -> canvas.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(window.getSolid().hasInitAttitude());
	}

	@Test
	public void rightButtonOpensTheMenusAndTheWindowMenuArrangesWindows() throws Exception {
		GSolidCanvas canvas = window.getCanvas();
		// The right press is a popup trigger with BUTTON3, and the left press is neither.
		MouseEvent right = new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3);
		MouseEvent left = new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
		assertEquals(GSolidCanvas.RIGHT, canvas.whichButton(right));
		assertEquals(GSolidCanvas.LEFT, canvas.whichButton(left));
		// The notepad classifies the same right press as RIGHT.
		assertEquals(GNotepad.RIGHT, frame.notepad.whichButton(right));

		// Cutting directly leaves three windows, which Maximize must each set to the frame's
		// solids area.
		problem.cut(window, GProblem.LOG_GEN, new Object[] {"A", "E", "H", Boolean.FALSE});
		finish(click(problem, menuBar.maximizeMenuItem));
		for (GSolidWndNode n = problem.solidWndList.getHead(); n != null; n = n.getNext())
			assertEquals(frame.getSolidsArea(), n.getWindow().getBounds());
		// The first Window menu item belongs to Solid 1, so selecting it should bring the original
		// window back to the top.
		GCheckboxMenuItem first = menuBar.windowMenuItemList.getHead().getItem();
		// read at once: later focus events of the window system move the top again
		GSolidWindow[] top = new GSolidWindow[1];
		EventQueue.invokeAndWait(() -> {
			problem.itemStateChanged(new java.awt.event.ItemEvent(first,
				java.awt.event.ItemEvent.ITEM_STATE_CHANGED, first, java.awt.event.ItemEvent.SELECTED));
			top[0] = problem.solidWndList.getTop().getWindow();
		});
		assertSame(window, top[0]);
	}

	@Test
	public void closingASolidWindowAsksAndRespectsTheAnswer() throws Exception {
		// setStatic returns null when the answer is set; a point answer in Solid 1 makes closing
		// that window fail with an alert.
		problem.answer = new GAnswer();
		assertNull(problem.answer.setStatic(problem, "Solid 1", "Point", "A"));
		closeFromTitleBar(window);
		assertEquals("Cannot remove Solid 1: targeted by answer", alert());
		assertEquals(1, problem.solidWndList.getDim());

		problem.answer = new GAnswer();
		// With a new answer that targets no solid, closing asks for confirmation, so windowClosing
		// runs on its own thread.
		Thread t = start(() -> problem.windowClosing(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		press(dialog("GEOMETRIA"), "Yes");
		finish(t);
		// Yes removes the window and its menu item and logs "Close window".
		assertEquals(0, problem.solidWndList.getDim());
		assertNull(menuBar.windowMenuItemList.getHead());
		assertEquals("Close window", problem.log.recordList.getTail().getRecord().getGenerator());
	}

	@Test
	public void calculatorEvaluatesReportsErrorsAndWritesDown() throws Exception {
		GCalculator calculator = frame.calculator;
		calculator.awtField.setText("2*(3+1)");
		finish(start(() -> calculator.actionPerformed(new ActionEvent(frame.evalButton, 0, null))));
		// The expression is replaced by its value: 2*(3+1) gives 8.0.
		assertEquals("8.0", calculator.awtField.getText());

		// the error alone is shown, and the evaluation stops there
		calculator.awtField.setText("(1/0)+2");
		Thread t = start(() -> calculator.actionPerformed(new ActionEvent(frame.evalButton, 0, null)));
		assertEquals("Division by zero", alert());
		finish(t);
		// After an error the field keeps the expression typed.
		assertEquals("(1/0)+2", calculator.awtField.getText());
		// A fractional power of a negative base is refused too, even where a real cube root
		// exists.
		calculator.awtField.setText("(0-8)^(1/3)");
		t = start(() -> calculator.actionPerformed(new ActionEvent(frame.evalButton, 0, null)));
		assertEquals("Negative base in power operation", alert());
		finish(t);
		assertEquals("(0-8)^(1/3)", calculator.awtField.getText());

		calculator.awtField.setText("2*(3+1)");
		// Write Down keeps the expression text in the record while the variable gets its value,
		// 8.0.
		t = start(() -> calculator.actionPerformed(new ActionEvent(frame.writeDownButton, 0, null)));
		Dialog d = dialog("Assign Variable");
		type(d, 0, "x");
		press(d, "OK");
		finish(t);
		GNPRecord record = frame.notepad.recordList.getHead().getRecord();
		assertEquals("x = 2*(3+1)", record.toString());
		assertEquals(8.0, record.getLSide().getValue(), 0);
		assertEquals("Calculator : x = 2*(3+1)", problem.log.recordList.getTail().getRecord().toString());
	}

	@Test
	public void notepadShowsPropertiesAndDeletesWithDependants() throws Exception {
		// x is 2 with no dependencies, and y is defined as x*2 using x, so y depends on x.
		GVariable x = new GVariable("x", 2);
		GVariableList uses = new GVariableList();
		uses.addToTail(x);
		frame.notepad.add(x, new GExpression(new GVariableList(), "2"), frame.calculator, 0);
		frame.notepad.add(new GVariable("y", 4), new GExpression(uses, "x*2"), frame.calculator, 0);
		java.awt.List list = GNotepad.awtList;
		// Row 0 is x, the record that the double click and the delete act on.
		list.select(0);

		// a double click opens the record's properties
		EventQueue.invokeLater(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		Dialog props = dialog("Notepad Record Properties");
		assertEquals("x", find(props, java.awt.TextField.class, 0).getText());
		press(props, "OK");

		// Deleting x with POPUPMENU_GEN and answering Yes also removes its dependant y; the log
		// names both.
		Thread t = start(() -> frame.notepad.deleteRecords(GNotepad.POPUPMENU_GEN, null));
		press(dialog("GEOMETRIA"), "Yes");
		finish(t);
		assertEquals(0, frame.notepad.recordList.getDim());
		assertEquals(0, list.getItemCount());
		assertEquals("Notepad: Delete variables x, y", problem.log.recordList.getTail().getRecord().toString());
	}

	@Test
	public void answerIsCheckedAndACorrectOneLogged() throws Exception {
		Thread t = click(problem, menuBar.answerMenuItem);
		Dialog d = dialog("Answer cube");
		// 3 is refused, and 2√3 ≈ 3.464, the space diagonal of a cube with edge 2, is accepted.
		type(d, 0, "3");
		press(d, "Answer");
		assertEquals(GAnswer.BAD, alert());
		type(d, 0, String.valueOf(2 * Math.sqrt(3)));
		press(d, "Answer");
		assertEquals(GAnswer.GOOD, alert());
		finish(t);
		assertEquals("Correct answer : " + 2 * Math.sqrt(3), problem.log.recordList.getTail().getRecord().toString());
	}

	@Test
	public void pointAndSectionAnswersAreCheckedInTheirSolid() throws Exception {
		// A point answer is checked by label: "b" is wrong, and "a" matches A whatever its case.
		problem.answer = new GAnswer();
		assertNull(problem.answer.setStatic(problem, "Solid 1", "Point", "A"));
		Thread t = click(problem, menuBar.answerMenuItem);
		Dialog d = dialog("Answer cube");
		type(d, 0, "b");
		press(d, "Answer");
		assertEquals(GAnswer.BAD, alert());
		type(d, 0, "a");
		press(d, "Answer");
		assertEquals(GAnswer.GOOD, alert());
		finish(t);
		assertEquals("Correct answer : A in Solid 1", problem.log.recordList.getTail().getRecord().toString());

		// a section through A that halves the cube, answered with a piece of the cut
		problem.answer = new GAnswer();
		// The section must pass through A and halve the cube; cutting through A, E, H does that,
		// so choosing piece Solid 1:1 is accepted.
		assertNull(problem.answer.setCondSect(problem, frame.notepad, "Solid 1", "Through Point", "A",
			"In Half", "", "N/A"));
		problem.cut(window, GProblem.LOG_GEN, new Object[] {"A", "E", "H", Boolean.FALSE});
		t = click(problem, menuBar.answerMenuItem);
		d = dialog("Answer cube");
		find(d, java.awt.Choice.class, 0).select("Solid 1:1");
		press(d, "Answer");
		assertEquals(GAnswer.GOOD, alert());
		finish(t);
	}

	@Test
	public void aRandomizedProblemOpensWithItsOwnScale() throws Exception {
		// The sample is read, marked randomized and serialized to a temporary folder, so opening
		// it draws a scale for this problem.
		GProblem read = frame.readProblem("problems", "cube");
		read.randomized = true;
		File folder = Files.createTempDirectory("problems").toFile();
		java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new FileOutputStream(new File(folder, "random")));
		out.writeObject(read);
		out.close();
		EventQueue.invokeAndWait(() -> frame.openProblem(folder.getPath(), "random"));
		double scale = frame.problem.getScaleFactor();
		// The scale lies between 0.5 inclusive and 2 exclusive.
		assertTrue(String.valueOf(scale), scale >= 0.5 && scale < 2);
		// The folder the problem came from becomes the frame's problem directory.
		assertEquals(folder.getPath(), new File(frame.problemDir).getPath());
		// lengths are given and answered in that scale
		assertEquals(GAnswer.GOOD, frame.problem.answer.checkNumber(frame.problem, frame.notepad,
			String.valueOf(2 * Math.sqrt(3) * scale)));
	}

	@Test
	public void reviewReplaysTheLogAndRefusesChanges() throws Exception {
		// The log record is added by hand, so the review has one step that matches the drawn line.
		problem.drawLine(window, GProblem.LOG_GEN, new Object[] {"A", "D"});
		problem.log.add("Draw line", new Object[] {"A", "D"}, "Solid 1");
		finish(click(problem, menuBar.reviewMenuItem));
		Dialog log = dialog("cube: Resolution Log");
		GSolid rewound = problem.solidWndList.getTop().getSolid();
		// Review rewinds the top solid to the start of the log, so no line is drawn there.
		assertEquals(0, GDialogTest.drawnLines(rewound));

		// nothing can be changed while the log is viewed
		Thread t = click(problem, menuBar.lineMenuItem);
		assertEquals("Cannot draw while resolution log is viewed", alert());
		finish(t);

		// Step Forth replays the line, Rewind clears it again, and Close ends the review, clears
		// logDialog and restores the current state with its line.
		press(log, "Step Forth");
		assertEquals(1, GDialogTest.drawnLines(problem.solidWndList.getTop().getSolid()));
		press(log, "Rewind");
		assertEquals(0, GDialogTest.drawnLines(problem.solidWndList.getTop().getSolid()));
		press(log, "Close");
		assertNull(GRProblem.logDialog);
		assertEquals(1, GDialogTest.drawnLines(problem.solidWndList.getTop().getSolid()));
	}

	@Test
	public void savedResolutionOpensWithItsSolidsNotepadAndLog() throws Exception {
		// The saved state holds three windows, one log record, scale 1.5 and a distance record d
		// for AB.
		problem.cut(window, GProblem.LOG_GEN, new Object[] {"A", "E", "H", Boolean.FALSE});
		problem.log.add("Cut", new Object[] {"A", "E", "H", Boolean.FALSE}, "Solid 1");
		problem.setScaleFactor(1.5);
		frame.notepad.add(new GVariable("d", 3), new String[] {"A", "B"}, window.getSolid(), GNotepad.DISTANCE);
		File folder = Files.createTempDirectory("resolutions").toFile();

		Thread t = click(problem, menuBar.saveAsMenuItem);
		chooseFile(folder.getPath(), "mine");
		finish(t);
		// Saving renames the frame after the file chosen.
		assertEquals("GEOMETRIA Resolver: mine", frame.getTitle());
		assertTrue(new File(folder, "mine").isFile());

		// The plain cube is opened first, so everything checked afterwards must come from the
		// saved file.
		EventQueue.invokeAndWait(() -> frame.openProblem("problems", "cube"));
		assertEquals(1, frame.problem.solidWndList.getDim());
		EventQueue.invokeAndWait(() -> frame.openProblem(folder.getPath(), "mine"));
		GRProblem resumed = (GRProblem)frame.problem;
		assertEquals(3, resumed.solidWndList.getDim());
		assertEquals("d = |AB|", frame.notepad.recordList.getHead().getRecord().toString());
		assertEquals("Solid 1 : Cut through A, E, H", resumed.log.recordList.getHead().getRecord().toString());
		assertEquals(1.5, resumed.getScaleFactor(), 0);
		// the records still know their solid: erasing re-measures them in the problem's scale
		GSolid first = resumed.solidWndList.getHead().getSolid();
		// The record's origin is the first solid, and update measures again: AB is 2, times scale
		// 1.5, gives 3.
		assertSame(first, frame.notepad.recordList.getHead().getRecord().getOrigin());
		frame.notepad.update(first, first, false);
		assertEquals(3, frame.notepad.recordList.getHead().getRecord().getLSide().getValue(), 1e-9);
		// The folder of the saved resolution becomes the frame's resolution directory.
		assertEquals(folder.getPath(), new File(frame.resDir).getPath());
	}

	@Test
	public void aboutProblemShowsItsComments() throws Exception {
		Thread t = click(problem, menuBar.aboutProblemMenuItem);
		Dialog about = dialog("About cube");
		// The About dialog shows the problem's comments in a text canvas.
		assertTrue(find(about, GTextCanvas.class, 0).text.startsWith("A plane through A, E and H"));
		press(about, "OK");
		finish(t);
	}

	@Test
	public void exitAsksToSaveAModifiedResolution() throws Exception {
		// A modified resolution makes onClose ask first: Cancel gives false, and No gives true
		// without saving.
		problem.setModified(true);
		boolean[] closed = {true};
		Thread t = start(() -> closed[0] = problem.onClose());
		press(dialog("GEOMETRIA"), "Cancel");
		finish(t);
		assertFalse(closed[0]);
		t = start(() -> closed[0] = problem.onClose());
		press(dialog("GEOMETRIA"), "No");
		finish(t);
		assertTrue(closed[0]);
	}
}
