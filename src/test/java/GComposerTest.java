/*
 * Drives the composer frame through its menus and dialogs end to end, using the GTestKit helpers
 * that click menu items on the problem, find dialogs by title, type into their fields, press
 * buttons and read alerts. A click that opens a dialog hands back a Thread; the test answers the
 * dialog first and only then passes the thread to finish. JUnit builds a new instance per test, so
 * each test starts from a new frame with an empty problem. Checks cover vertex and facet counts,
 * volumes, notepad records, window titles, menu state and the problem's fields.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The composer's jobs as a teacher runs them from its menus.
 */
public class GComposerTest extends GTestKit {

	GCFrame frame = new GCFrame();
	GCMenuBar menuBar = (GCMenuBar)frame.menuBar;

	/**
	 * Read from the frame on each call, because New Problem and Open replace frame.problem.
	 */
	GCProblem problem() {
		return (GCProblem)frame.problem;
	}

	// The window opened last; which one is on top follows the window manager
	GSolidWindow top() {
		// Walks to the last node of the window list, which holds the window created most recently.
		GSolidWndNode node = problem().solidWndList.getHead();
		while (node.getNext() != null)
			node = node.getNext();
		return node.getWindow();
	}

	/**
	 * Clicks the shape's menu item, waits for that click to finish and returns the solid of the
	 * newest window.
	 */
	GSolid build(Object item) throws Exception {
		finish(click(problem(), item));
		return top().getSolid();
	}

	@Test
	public void shapesAreBuiltWithTheirVerticesAndFacets() throws Exception {
		// Each row holds a menu item, its vertex count and its facet count: an n-sided prism has
		// 2n vertices and n + 2 facets (pentagon: 10 and 7), an n-sided pyramid n + 1 of each.
		Object[][] shapes = {
			{menuBar.tetrahedronMenuItem, 4, 4}, {menuBar.cubeMenuItem, 8, 6}, {menuBar.octahedronMenuItem, 6, 8},
			{menuBar.dodecahedronMenuItem, 20, 12}, {menuBar.icosahedronMenuItem, 12, 20},
			{menuBar.prism3MenuItem, 6, 5}, {menuBar.prism4MenuItem, 8, 6}, {menuBar.prism5MenuItem, 10, 7},
			{menuBar.prism6MenuItem, 12, 8}, {menuBar.pyramid3MenuItem, 4, 4}, {menuBar.pyramid4MenuItem, 5, 5},
			{menuBar.pyramid5MenuItem, 6, 6}, {menuBar.pyramid6MenuItem, 7, 7}};
		for (int i = 0; i < shapes.length; i++) {
			GSolid solid = build(shapes[i][0]);
			assertEquals(((GMenuItem)shapes[i][0]).getLabel(), shapes[i][1], solid.vertexList.getDim());
			assertEquals(((GMenuItem)shapes[i][0]).getLabel(), shapes[i][2], solid.facetList.getDim());
			// Windows are titled in creation order, so the i-th build is Solid i + 1.
			assertEquals("Solid " + (i + 1), top().getTitle());
		}
		// the labels come from the problem's bag: a new solid takes none in use
		assertNull(build(menuBar.cubeMenuItem).vertexList.seek("A"));
	}

	@Test
	public void stretchScalesTheVolumeAndUndoBringsItBack() throws Exception {
		GSolid cube = build(menuBar.cubeMenuItem);
		Thread t = click(problem(), menuBar.stretchMenuItem);
		Dialog d = dialog("Stretch Solid 1");
		for (int i = 0; i < 3; i++)
			type(d, i, "200");
		press(d, "OK");
		finish(t);
		// The cube's volume is 8, a side of 2; a 200 percent stretch on all three axes doubles
		// each side, giving 8 × 2³ = 64.
		assertEquals(64, top().getSolid().computeVolume(), 1e-9);
		assertTrue(menuBar.undoTransformMenuItem.isEnabled());
		finish(click(problem(), menuBar.undoTransformMenuItem));
		assertEquals(8, top().getSolid().computeVolume(), 1e-9);
		assertEquals("1", top().getSolid().getLabel());
		// Undo brings back a solid with label 1 and volume 8, but as a different object from the
		// cube first built.
		assertNotSame(cube, top().getSolid());

		// a skew in the yz plane moves the points along y and keeps the volume
		t = click(problem(), menuBar.skewMenuItem);
		// Only field 1 gets 45; vertex A goes from (1, 1, 1) to (1, 2, 1), a shift of 1 along y at
		// height z = 1, and the volume stays 8.
		d = dialog("Skew Solid 1");
		type(d, 1, "45");
		press(d, "OK");
		finish(t);
		GSolid skewed = top().getSolid();
		assertEquals(0, GMath.dist(new GPoint3D(1, 2, 1), skewed.vertexList.seek("A").xyzCrds), 1e-9);
		assertEquals(8, skewed.computeVolume(), 1e-9);
		finish(click(problem(), menuBar.undoTransformMenuItem));
		assertEquals(0, GMath.dist(new GPoint3D(1, 1, 1), top().getSolid().vertexList.seek("A").xyzCrds), 1e-9);
	}

	@Test
	public void recordsOfLabelsWithDigitsFollowAStretch() throws Exception {
		// the fourth cube takes Y, Z and A1..F1; F1, D1, C1, E1 is its bottom facet
		for (int i = 0; i < 4; i++)
			build(menuBar.cubeMenuItem);
		// each new window is activated a little later and made the top; once they are done,
		// Solid 4 is picked from the Window menu
		settle();
		// Run on the event thread so the pick comes after the activations settle waited for and is
		// not undone by them.
		EventQueue.invokeAndWait(() -> problem().setTopSolidWnd("Solid 4"));
		// a distance, then an angle at F1, measured and written down
		for (String[] m : new String[][] {{"q", "F1", "C1"}, {"a", "F1", "D1", "C1"}}) {
			// Two labels mean a distance, three an angle; after Measure the variable name is typed
			// and written down.
			Thread t = click(problem(), m.length == 3 ? menuBar.distanceMenuItem : menuBar.angleMenuItem);
			Dialog d = dialog("Measure ");
			for (int i = 1; i < m.length; i++)
				type(d, i - 1, m[i]);
			press(d, "Measure");
			type(d, m.length, m[0]);
			press(d, "Write Down");
			finish(t);
		}

		Thread t = click(problem(), menuBar.stretchMenuItem);
		Dialog d = dialog("Stretch Solid 4");
		// Only x is doubled, so the bottom facet becomes 4 by 2: the records are recomputed to the
		// diagonal √(16 + 4) = √20 and an angle at F1 whose tangent is 4 / 2 = 2.
		type(d, 0, "200");
		type(d, 1, "100");
		type(d, 2, "100");
		press(d, "OK");
		finish(t);
		GNPRecord q = frame.notepad.recordList.getHead().getRecord(), a = frame.notepad.recordList.getTail().getRecord();
		assertEquals("q = |F1C1|", q.toString());
		assertEquals(Math.sqrt(20), q.getLSide().getValue(), 1e-9);
		assertEquals("a = <D1F1C1", a.toString());
		assertEquals(Math.toDegrees(Math.atan(2)), a.getLSide().getValue(), 1e-9);
		// The record's origin follows to the solid the stretch leaves in the top window.
		assertSame(top().getSolid(), q.getOrigin());
	}

	@Test
	public void volumeIsWrittenDown() throws Exception {
		build(menuBar.cubeMenuItem);
		Thread t = click(problem(), menuBar.volumeMenuItem);
		Dialog d = dialog("Volume of Solid 1");
		press(d, "Measure");
		// TextField 0 of the dialog is the read-only result field.
		assertEquals("8.0", find(d, java.awt.TextField.class, 0).getText());
		type(d, 1, "v");
		press(d, "Write Down");
		finish(t);
		GNPRecord record = frame.notepad.recordList.getHead().getRecord();
		// The record text embeds the solid's toString, the same string GVolumeDialog hands the
		// notepad.
		assertEquals("v = V[" + top().getSolid() + "]", record.toString());
		assertEquals(8, record.getLSide().getValue(), 1e-9);
	}

	@Test
	public void vertexPickedOnTheGridGrowsTheSolidAndCanBeUndone() throws Exception {
		GSolid cube = build(menuBar.cubeMenuItem);
		GSolidWindow window = top();
		GSolidCanvas canvas = window.getCanvas();
		GXYGrid grid = window.getXYGrid();
		// checked and handled in one go on the event thread, as a click does: a late activation
		// of the window sets the item from the grid in between otherwise
		EventQueue.invokeAndWait(() -> {
			// The menu state is set and the ItemEvent handled inside this one event-thread call,
			// as the comment above requires.
			menuBar.xyGridMenuItem.setState(true);
			problem().itemStateChanged(new ItemEvent(menuBar.xyGridMenuItem,
				ItemEvent.ITEM_STATE_CHANGED, menuBar.xyGridMenuItem, ItemEvent.SELECTED));
		});
		assertTrue(grid.isVisible());

		// a click on a grid point off the cube, then Add Vertex raises a vertical there
		GPoint3D node = null;
		// Keeps the last grid node with |x| = |y| = 2, a point outside the cube, whose corners sit
		// at ±1.
		for (GPoint3DNode n = grid.xyGridNodes.getHead(); n != null; n = n.getNext())
			if (Math.abs(n.getPoint3D().X) == 2 && Math.abs(n.getPoint3D().Y) == 2)
				node = n.getPoint3D();
		EventQueue.invokeAndWait(() -> canvas.paint(canvas.getGraphics()));
		// The grid node is projected with the solid's projection and turned into a screen point
		// for the press.
		pressOn(canvas, canvas.uvToScreen(cube.projSystem.project(node)));
		assertNotNull(grid.getXYSelection());
		finish(click(problem(), menuBar.addVertexMenuItem));
		// Add Vertex puts height marks along the vertical raised at the picked grid point.
		assertNotNull(grid.zMarks.getHead());

		// a click on the mark at height 0 adds the vertex
		EventQueue.invokeAndWait(() -> canvas.paint(canvas.getGraphics()));
		pressOn(canvas, canvas.uvToScreen(cube.projSystem.project(grid.zMarks.getHead().getPoint3D())));
		// The eight cube vertices plus the one added at the mark.
		assertEquals(9, window.getSolid().vertexList.getDim());
		// The new vertex is found at the grid node's position within the tolerance of GMath.isAt
		// scaled by 1.
		assertNotNull(window.getSolid().vertexList.seek(node, 1));

		finish(click(problem(), menuBar.undoAddVertexMenuItem));
		assertEquals(8, top().getSolid().vertexList.getDim());
	}

	static void pressOn(GSolidCanvas canvas, Point p) throws Exception {
		// A synthetic left-button press at the given point, sent on the event thread like a real
		// click.
		EventQueue.invokeAndWait(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
			MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	public void twoCubesJoinIntoABox() throws Exception {
		build(menuBar.cubeMenuItem);
		build(menuBar.cubeMenuItem);
		Thread t = click(problem(), menuBar.joinMenuItem);
		// the solid on top is joined with the other one
		Dialog d = dialog("Join Solid ");
		// The first facet of each list is picked.
		find(d, java.awt.List.class, 0).select(0);
		find(d, java.awt.List.class, 1).select(0);
		press(d, "OK");
		finish(t);
		// Join opens a third window and keeps both cubes; two cubes of volume 8 give 16, and 6
		// facets mean the joined faces are gone from the box.
		assertEquals(3, problem().solidWndList.getDim());
		assertEquals("Solid 3", top().getTitle());
		assertEquals(16, top().getSolid().computeVolume(), 1e-9);
		assertEquals(6, top().getSolid().facetList.getDim());
	}

	@Test
	public void hexagonsJoinOnlyWhenEveryCornerMatches() throws Exception {
		// a prism whose top hexagon has three regular corners in a row, one point pushed out
		GSolid pushed = build(menuBar.prism6MenuItem);
		GSolidWindow first = top();
		// The added point lies on the first prism's top at (0, 1.5, HEIGHT), so that hexagon is no
		// longer regular.
		EventQueue.invokeAndWait(() -> problem().addVertex(first, new GPoint3D(0, 1.5, GCProblem.HEIGHT)));
		build(menuBar.prism6MenuItem);
		settle();
		EventQueue.invokeAndWait(() -> problem().setTopSolidWnd("Solid 2"));
		Thread t = click(problem(), menuBar.joinMenuItem);
		Dialog d = dialog("Join Solid 2");
		java.awt.List facets1 = find(d, java.awt.List.class, 0), facets2 = find(d, java.awt.List.class, 1);
		// The empty label matches any hexagon of Solid 2; the second list's pick is the hexagon
		// holding the pushed point's label.
		facets1.select(indexOfHexagon(facets1, problem().solidWndList.seek("Solid 2").getSolid(), ""));
		facets2.select(indexOfHexagon(facets2, pushed, pushed.vertexList.seek(new GPoint3D(0, 1.5, GCProblem.HEIGHT), 1e-9).getLabel()));
		String regular = facets1.getSelectedItem(), irregular = facets2.getSelectedItem();
		press(d, "OK");
		// The refused join leaves the dialog open, so Cancel closes it and only two windows
		// remain.
		assertEquals("Facets " + regular + " , " + irregular + " not similar", alert());
		press(d, "Cancel");
		finish(t);
		assertEquals(2, problem().solidWndList.getDim());
	}

	// The six-cornered facet of the list that holds the label
	static int indexOfHexagon(java.awt.List facets, GSolid solid, String label) {
		// Returns -1 when no six-cornered facet with the label is listed.
		for (int i = 0; i < facets.getItemCount(); i++)
			if (solid.facetList.seek(facets.getItem(i)).getProperDim() == 6 && facets.getItem(i).contains(label))
				return i;
		return -1;
	}

	@Test
	public void pointIsRelabelledWithItsNotepadRecords() throws Exception {
		GSolid cube = build(menuBar.cubeMenuItem);
		// A distance record between A and B is added straight to the notepad, with the cube as
		// origin.
		frame.notepad.add(new GVariable("d", 2), new String[] {"A", "B"}, cube, GNotepad.DISTANCE);
		cube.vertexList.seek("A").setSelected(true);
		Thread t = click(problem(), menuBar.vertexPropsMenuItem);
		Dialog d = dialog("Point Properties in Solid 1");
		// The dialog upper-cases input, so b becomes B, a label in use, and z becomes Z, which is
		// accepted and carried into the record.
		type(d, 0, "b");
		press(d, "OK");
		assertEquals("Solid 1 : Label B in use", alert());
		type(d, 0, "z");
		press(d, "OK");
		assertEquals("Notepad records have been updated", alert());
		finish(t);
		assertNotNull(cube.vertexList.seek("Z"));
		assertNull(cube.vertexList.seek("A"));
		assertEquals("d = |ZB|", frame.notepad.recordList.getHead().getRecord().toString());
	}

	@Test
	public void newWindowsAndRenumbering() throws Exception {
		build(menuBar.cubeMenuItem);
		// New Window opens an empty solid window, titled Solid 2.
		finish(click(problem(), menuBar.newWindowMenuItem));
		assertEquals("Solid 2", top().getTitle());
		assertEquals(0, top().getSolid().vertexList.getDim());
		// the first solid is removed, then the rest count from 1 again
		problem().answer.setSolidName("Solid 2");
		// The answer now names Solid 2, so the renumbering checks below can see it follow.
		GSolidWindow first = problem().solidWndList.getHead().getWindow();
		// Closing a window asks for confirmation in a modal dialog, so the close runs on its own
		// thread while Yes is pressed.
		Thread t = start(() -> problem().windowClosing(new java.awt.event.WindowEvent(first, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		press(dialog("GEOMETRIA"), "Yes");
		finish(t);
		// The remaining window becomes Solid 1 with label 1, in its title, the Window menu and the
		// answer; the next build is Solid 2.
		finish(click(problem(), menuBar.renumberMenuItem));
		assertEquals("Solid 1", top().getTitle());
		assertEquals("1", top().getSolid().getLabel());
		assertEquals("Solid 1", menuBar.windowMenuItemList.getHead().getItem().getLabel());
		assertEquals("Solid 1", problem().answer.getSolidName());
		build(menuBar.cubeMenuItem);
		assertEquals("Solid 2", top().getTitle());
	}

	@Test
	public void dataDialogsSetTheProblem() throws Exception {
		Thread t = click(problem(), menuBar.answerMenuItem);
		Dialog d = dialog("Answer");
		find(d, Choice.class, 0).select("Length");
		// An empty value brings an alert and leaves the dialog open for a second try.
		type(d, 0, "");
		press(d, "OK");
		assertEquals("No value provided for Length", alert());
		type(d, 0, "5");
		press(d, "OK");
		finish(t);
		assertEquals(GAnswer.NUMBER_TYPE, problem().answer.getType());
		assertEquals(GAnswer.LENGTH, problem().answer.getNumberDim());
		assertEquals(5, problem().answer.getNumberValue(), 0);

		t = click(problem(), menuBar.randomizeMenuItem);
		d = dialog("Randomize Data");
		find(d, Checkbox.class, 0).setState(true);
		press(d, "OK");
		finish(t);
		assertTrue(problem().isRandomized());

		t = click(problem(), menuBar.toolsAvailMenuItem);
		d = dialog("Tools Availability");
		find(d, Checkbox.class, 0).setState(false);
		press(d, "OK");
		finish(t);
		assertFalse(problem().isLineAvailable());
		assertTrue(problem().isCutAvailable());

		t = click(problem(), menuBar.commentsMenuItem);
		d = dialog("Comments on Untitled");
		find(d, java.awt.TextArea.class, 0).setText(" Cut it. ");
		press(d, "OK");
		finish(t);
		// The comments are stored trimmed.
		assertEquals("Cut it.", problem().comments);

		t = click(problem(), menuBar.copyrightMenuItem);
		d = dialog("Copyright Note");
		type(d, 0, "2026");
		type(d, 1, "A. Teacher");
		press(d, "OK");
		finish(t);
		assertEquals("2026", problem().year);
		assertEquals("A. Teacher", problem().author);
	}

	@Test
	public void savedShapeOpensAgainWithTheSameVertices() throws Exception {
		// Shapes are saved into a fresh temporary directory, so the program's own shapes stay
		// untouched.
		frame.shapeDir = Files.createTempDirectory("shapes").toString();
		GSolid cube = build(menuBar.cubeMenuItem);
		Thread t = click(problem(), menuBar.saveShapeMenuItem);
		Dialog d = dialog("Save Shape As");
		type(d, 0, "box");
		press(d, "Save");
		finish(t);

		t = click(problem(), menuBar.customShapeMenuItem);
		d = dialog("Open Shape");
		find(d, GList.class, 0).select(0);
		press(d, "Open");
		finish(t);
		GSolid opened = top().getSolid();
		assertNotSame(cube, opened);
		assertEquals(cube.vertexList.getDim(), opened.vertexList.getDim());
		// Every vertex of the saved cube is found by label in the opened one, at the same
		// coordinates within 1e-12.
		for (GVertexNode n = cube.vertexList.getHead(); n != null; n = n.getNext())
			assertEquals(0, GMath.dist(n.getVertex().xyzCrds, opened.vertexList.seek(n.getVertex().getLabel()).xyzCrds), 1e-12);

		// the shape shipped with the program opens too
		frame.shapeDir = "shapes";
		// The program's shapes directory is listed, and house is picked by name from it.
		t = click(problem(), menuBar.customShapeMenuItem);
		d = dialog("Open Shape");
		GList shapes = find(d, GList.class, 0);
		shapes.select(java.util.Arrays.asList(shapes.getItems()).indexOf("house"));
		press(d, "Open");
		finish(t);
		assertEquals(9, top().getSolid().vertexList.getDim());
	}

	@Test
	public void savingAProblemIsRefusedInThisVersion() throws Exception {
		build(menuBar.cubeMenuItem);
		// Listings taken before both saves and after onClose must match, so neither Save, Save As
		// nor closing writes a file.
		String[] problems = new File("problems").list(), resolutions = new File("resolutions").list();
		for (Object item : new Object[] {menuBar.saveMenuItem, menuBar.saveAsMenuItem}) {
			Thread t = click(problem(), item);
			assertEquals("Feature not available in shareware version of GEOMETRIA", alert());
			finish(t);
		}
		assertTrue(problem().onClose());
		assertTrue(Arrays.equals(problems, new File("problems").list()));
		assertTrue(Arrays.equals(resolutions, new File("resolutions").list()));
	}

	@Test
	public void newProblemAndOpenReplaceTheProblem() throws Exception {
		build(menuBar.cubeMenuItem);
		// The hypothesis area is the frame's first TextArea; the empty invokeAndWait lets the
		// pending text events reach the problem before it is read.
		java.awt.TextArea hypothesis = find(frame, java.awt.TextArea.class, 0);
		hypothesis.setText("Cut the cube in half.");
		EventQueue.invokeAndWait(() -> {});
		assertEquals("Cut the cube in half.", problem().getHypothesis());
		// New Problem leaves no windows, an empty hypothesis and the title Untitled.
		frame.actionPerformed(new java.awt.event.ActionEvent(menuBar.newproblemMenuItem, 0, null));
		assertEquals(0, problem().solidWndList.getDim());
		assertEquals("", hypothesis.getText());
		assertEquals("GEOMETRIA Composer: Untitled", frame.getTitle());

		// Opened on the event thread from the problems directory; the file name shows up in the
		// title.
		EventQueue.invokeAndWait(() -> frame.openProblem("problems", "cube"));
		assertEquals("GEOMETRIA Composer: cube", frame.getTitle());
		assertEquals(1, problem().solidWndList.getDim());
		assertTrue(problem().getHypothesis().startsWith("Cube ABCDEFGH"));

		// an opened solid takes a basic colour
		GSolid cube = top().getSolid();
		Thread t = click(problem(), menuBar.basicColorMenuItem);
		Dialog d = dialog("Basic Color in Solid 1");
		GSpectrum third = find(d, GSpectrum.class, 2);
		// A press at (5, 5) on the third spectrum picks basic colour 2.
		EventQueue.invokeAndWait(() -> third.dispatchEvent(new MouseEvent(third, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		press(d, "OK");
		finish(t);
		assertEquals(2, cube.palette.getBasicColor());
	}
}
