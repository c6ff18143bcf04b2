/*
 * Exercises the measuring and drawing handlers of the resolver's problem on the sample cube. The
 * field initializers open a fresh frame through GDialogTest.openSample, and JUnit runs them again
 * for each test, so drawings and notepad records do not carry over. Handlers are called either
 * directly, with LOG_GEN and an argument array, or through a menu item whose dialog is filled with
 * type and press. Results are read back from the solid's vertex list, the notepad's records and
 * the last log record.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;

import org.junit.Test;

/**
 * Measuring, bisector, lay angle and cut, through GProblem's handlers on the sample cube
 * (ABCD on top, EFGH below, edge 2).
 */
public class GMeasureDrawTest extends GTestKit {

	/**
	 * JUnit builds a new instance for each test method, so every test starts from a newly opened
	 * cube.
	 */
	GRFrame frame = GDialogTest.openSample();
	GRProblem problem = (GRProblem)frame.problem;
	GSolidWindow window = problem.solidWndList.getTop().getWindow();
	GSolid cube = window.getSolid();

	/**
	 * Follows index links from the head, so index 0 gives the first notepad record.
	 */
	GNPRecord record(int index) {
		GNPRecordNode node = frame.notepad.recordList.getHead();
		for (int i = 0; i < index; i++)
			node = node.getNext();
		return node.getRecord();
	}

	GLogRecord lastLog() {
		// The most recent action's log record is the tail of the log list.
		return problem.log.recordList.getTail().getRecord();
	}

	int vertices() {
		return cube.vertexList.getDim();
	}

	@Test
	public void selectedDistanceIsScaledIntoTheNotepad() throws Exception {
		// With scale 2 and a cube edge of 2, |AB| is shown as 4.0.
		problem.setScaleFactor(2);
		cube.vertexList.seek("A").setSelected(true);
		cube.vertexList.seek("B").setSelected(true);
		// POPUPMENU_GEN with null arguments makes the handler take its two points from the
		// selected vertices and open a dialog named after the solid.
		Thread t = start(() -> problem.distance(window, GProblem.POPUPMENU_GEN, null));
		Dialog d = dialog("Measure Distance in Solid 1");
		assertEquals("4.0", find(d, java.awt.TextField.class, 2).getText());
		// The value is in text field 2, and the variable name goes into field 3.
		type(d, 3, "d");
		press(d, "Write Down");
		finish(t);
		// the selection gives the two points in the solid's order
		String line = record(0).toString();
		assertTrue(line, line.equals("d = |AB|") || line.equals("d = |BA|"));
		assertEquals(4.0, record(0).getLSide().getValue(), 1e-9);
		// substring(4) drops "d = ", leaving |AB| or |BA| in whichever order the record used.
		assertEquals("Solid 1 : Measure distance " + line.substring(4) + " = d", lastLog().toString());
	}

	@Test
	public void unknownPointIsRefused() throws Exception {
		Thread t = click(problem, frame.menuBar.distanceMenuItem);
		Dialog d = dialog("Measure Distance");
		// The lowercase "z" is reported as Z, so labels are matched in upper case.
		type(d, 0, "a");
		type(d, 1, "z");
		press(d, "Measure");
		assertEquals("No point labeled Z found", alert());
		press(d, "Cancel");
		finish(t);
		// After Cancel, nothing has been written to the notepad or the log.
		assertEquals(0, frame.notepad.recordList.getDim());
		assertEquals(0, problem.log.recordList.getDim());
	}

	@Test
	public void rightAngleReadsNinety() throws Exception {
		Thread t = click(problem, frame.menuBar.angleMenuItem);
		Dialog d = dialog("Measure Angle");
		type(d, 0, "A");
		type(d, 1, "B");
		type(d, 2, "C");
		press(d, "Measure");
		// AB and AC meet at right angles at A on the cube, so the measured angle is 90.0.
		assertEquals("90.0", find(d, java.awt.TextField.class, 3).getText());
		type(d, 4, "alpha");
		press(d, "Write Down");
		finish(t);
		// The first point typed is the vertex, so A, B, C is recorded as <BAC.
		assertEquals("alpha = <BAC", record(0).toString());
		assertEquals("Solid 1 : Measure angle <BAC = alpha", lastLog().toString());
	}

	@Test
	public void bisectorAddsAPoint() throws Exception {
		problem.drawLine(window, GProblem.LOG_GEN, new Object[] {"A", "D"});
		int before = vertices();
		Thread t = click(problem, frame.menuBar.bisectorMenuItem);
		Dialog d = dialog("Draw Bisector");
		type(d, 0, "A");
		type(d, 1, "B");
		type(d, 2, "D");
		press(d, "OK");
		finish(t);
		// The bisector adds exactly one new point.
		assertEquals(before + 1, vertices());
		assertEquals("Solid 1 : Draw bisector of angle BAD", lastLog().toString());
	}

	@Test
	public void layAngleOnASharedEdgeAsksForTheFacet() throws Exception {
		// AB is shared by two facets, so OK brings up a list of both and an alert; the second OK
		// draws in the facet left selected.
		int before = vertices();
		Thread t = click(problem, frame.menuBar.layAngleMenuItem);
		Dialog d = dialog("Lay Angle");
		type(d, 0, "30");
		type(d, 1, "A");
		type(d, 2, "B");
		press(d, "OK");
		assertEquals("Select a facet in which to draw", alert());
		java.awt.List facets = find(d, java.awt.List.class, 0);
		assertEquals(2, facets.getItemCount());
		press(d, "OK");
		finish(t);
		assertTrue(vertices() > before);
		// The log names the angle as 30.0 and ends with the facet that was used.
		assertTrue(lastLog().toString().startsWith("Solid 1 : Lay angle 30.0 off AB in facet "));
	}

	@Test
	public void perpendicularOnASharedEdgeWaitsForTheFacet() throws Exception {
		// M is the midpoint of AB, added as a new vertex.
		problem.drawMidpoint(window, GProblem.LOG_GEN, new Object[] {"A", "B", "M"});
		int before = vertices();
		// a point picked earlier stays selected
		cube.vertexList.seek("C").setSelected(true);
		Thread t = click(problem, frame.menuBar.perpMenuItem);
		Dialog d = dialog("Draw Perpendicular");
		type(d, 0, "M");
		type(d, 1, "A");
		type(d, 2, "B");
		press(d, "OK");
		assertEquals("Select a facet in which to draw", alert());
		// the dialog waits for the user: no other draw is tried on its own
		settle();
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse(w instanceof GAlertDialog && w.isShowing());
		// Only the perpendicular dialog is still up; Cancel then leaves the vertex count
		// unchanged.
		assertTrue(d.isShowing());
		press(d, "Cancel");
		finish(t);
		assertEquals(before, vertices());
	}

	@Test
	public void cutGivesTwoPiecesThatMakeUpTheSolid() throws Exception {
		// A first attempt with the unknown label Z is refused and no cut happens; the second, with
		// H, adds the two pieces "Solid 1:1" and "Solid 1:2" next to the original window.
		Thread t = click(problem, frame.menuBar.cutMenuItem);
		Dialog d = dialog("Cut");
		type(d, 0, "A");
		type(d, 1, "E");
		type(d, 2, "Z");
		press(d, "OK");
		assertEquals("No point labeled Z found", alert());
		assertEquals(1, problem.solidWndList.getDim());
		type(d, 2, "H");
		press(d, "OK");
		finish(t);
		assertEquals(3, problem.solidWndList.getDim());
		double pieces = problem.solidWndList.seek("Solid 1:1").getSolid().computeVolume()
			+ problem.solidWndList.seek("Solid 1:2").getSolid().computeVolume();
		// The two pieces' volumes must add up to the whole cube's volume within 1e-9.
		assertEquals(cube.computeVolume(), pieces, 1e-9);
		assertEquals("Solid 1 : Cut through A, E, H", lastLog().toString());
	}

	@Test
	public void drawingToolsAddTheirPointsAndEraseTakesThemAway() throws Exception {
		int before = vertices();
		// The array holds the endpoints, then the label for the new point.
		problem.drawMidpoint(window, GProblem.LOG_GEN, new Object[] {"A", "B", "M"});
		assertNotNull(cube.vertexList.seek("M"));
		problem.drawLine(window, GProblem.LOG_GEN, new Object[] {"A", "D"});
		problem.drawLine(window, GProblem.LOG_GEN, new Object[] {"B", "C"});
		// AD and BC are intersected and the new point is labeled K; the test expects K at (0, 0,
		// 1).
		problem.drawIntersection(window, GProblem.LOG_GEN, new Object[] {"A", "D", "B", "C", "K"});
		assertEquals(0, GMath.dist(new GPoint3D(0, 0, 1), cube.vertexList.seek("K").xyzCrds), 1e-9);
		problem.drawPerpendicular(window, GProblem.LOG_GEN, new Object[] {"M", "C", "D", null, null});
		// the foot of the perpendicular from M is the middle of CD
		assertEquals(before + 3, vertices());
		problem.setScaleFactor(2);
		// With scale factor 2, the new point is looked for near (1, -0.5, 1) with a tolerance of
		// 1.
		problem.layDistance(window, GProblem.LOG_GEN, new Object[] {"C", "C", "A", new Double(1)});
		assertNotNull(cube.vertexList.seek(new GPoint3D(1, -0.5, 1), 1));

		Thread t = click(problem, frame.menuBar.eraseMenuItem);
		Dialog d = dialog("Erase");
		type(d, 2, "A");
		press(d, "OK");
		// Original vertices of the solid are refused by Erase; a drawn point such as K is removed.
		assertEquals("Cannot erase A : is vertex", alert());
		type(d, 2, "K");
		press(d, "OK");
		finish(t);
		assertNull(cube.vertexList.seek("K"));
		// eraseAll called directly takes away every drawn point and line, bringing both counts
		// back to their starting values.
		finish(start(() -> problem.eraseAll(window, GProblem.LOG_GEN)));
		assertEquals(before, vertices());
		assertEquals(0, GDialogTest.drawnLines(cube));
	}
}
