/*
 * Checks the list and geometry classes the model rests on, built directly with no window. vertex
 * builds a GVertex from coordinates, a label and a proper flag. labels joins a vertex list's
 * labels so that order can be compared as one string. The tests cover point order and cutting on
 * an edge, vertex order over facets, label handout, variable name checks, and round trips through
 * the projection system.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The model rules the drawing and cutting jobs rest on, through the classes that use them.
 */
public class GModelTest {

	/**
	 * In these tests, proper is true for corners and false for points added on an edge.
	 */
	private static GVertex vertex(String label, double x, double y, double z, boolean proper) {
		return new GVertex(new GPoint3D(x, y, z), label, proper);
	}

	private static String labels(GVertexList list) {
		// Labels are joined in list order, so the list A, D, C, B gives "ADCB".
		String s = "";
		for (GVertexNode n = list.getHead(); n != null; n = n.getNext())
			s += n.getVertex().getLabel();
		return s;
	}

	@Test
	public void edgeKeepsPointsInOrderAndCutsBetweenThem() {
		GVertex a = vertex("A", 0, 0, 0, true), b = vertex("B", 4, 0, 0, true);
		GEdge edge = new GEdge(a, b);
		// C is added before D, yet the list reads ADCB, because addVertex places points by
		// position from A to B: x 1 comes before x 3.
		edge.addVertex(vertex("C", 3, 0, 0, false));
		edge.addVertex(vertex("D", 1, 0, 0, false));
		assertEquals("ADCB", labels(edge.vertexList));
		assertEquals("BCDA", labels(edge.vertexList.reverse()));
		// walking back from the tail must see the same chain
		String back = "";
		for (GVertexNode n = edge.vertexList.getTail(); n != null; n = n.getPrev())
			back += n.getVertex().getLabel();
		assertEquals("BCDA", back);

		// Cutting between D and C gives two pieces, A to D and C to B; the stretch between D and C
		// belongs to neither.
		GEdge[] pieces = edge.cutBetween(edge.vertexList.seek("D"), edge.vertexList.seek("C"));
		assertEquals("AD", labels(pieces[0].vertexList));
		assertEquals("CB", labels(pieces[1].vertexList));
		// a point found by position within the edge's tolerance, and none off it
		assertSame(edge.vertexList.seek("C"), edge.vertexList.seek(new GPoint3D(3, 0, 1e-6), edge.getLength()));
		assertNull(edge.vertexList.seek(new GPoint3D(3, 0, 0.01), edge.getLength()));
		assertNull(edge.vertexList.seek((GVertex)null));
	}

	@Test
	public void facetListGivesProperVerticesFirst() {
		GVertex a = vertex("A", 0, 0, 0, true), b = vertex("B", 2, 0, 0, true), c = vertex("C", 0, 2, 0, true);
		GEdgeList edges = new GEdgeList();
		GEdge ab = new GEdge(a, b);
		// M lies on AB but is not proper, so it comes after the three corners.
		ab.addVertex(vertex("M", 1, 0, 0, false));
		edges.addToTail(ab);
		edges.addToTail(new GEdge(b, c));
		edges.addToTail(new GEdge(c, a));
		GFacetList facets = new GFacetList();
		facets.addToTail(new GFacet(edges, null));
		GVertexList vertices = facets.getVertexList();
		assertEquals("ABCM", labels(vertices));
		// removeParaVerts drops the non-proper M and keeps the corners in order.
		assertEquals("ABC", labels(vertices.removeParaVerts()));
		// the labels that no vertex carries any more
		GLabelList gone = vertices.toLabelList();
		// Z is the one label in the list that no vertex carries, so subtract leaves only it.
		gone.addToTail("Z");
		assertEquals(1, gone.subtract(vertices).getDim());
		assertEquals("Z", gone.subtract(vertices).getHead().getLabel());
	}

	@Test
	public void labelBagHandsOutFreeLabelsUntilNoneIsLeft() {
		GLabelBag bag = new GLabelBag();
		bag.mark("A");
		bag.mark("C");
		// A and C are marked, so the free labels start B, D.
		GLabelList list = bag.supplyLabels(3);
		assertEquals("B", list.getHead().getLabel());
		assertEquals("D", list.getHead().getNext().getLabel());
		// Supplying labels does not mark them: B is handed out again until it is marked.
		assertEquals("B", bag.supplyLabel());
		// after the letters come the letters with digits, in the format GSolid accepts
		for (char c = 'A'; c <= 'Z'; c++)
			bag.mark(String.valueOf(c));
		assertEquals("A1", bag.supplyLabel());
		// Asking for more labels than remain returns only those left, 26 * 90 of them, ending at
		// Z99.
		GLabelList all = bag.supplyLabels(100000);
		assertEquals(26 * 90, all.getDim());
		assertEquals("Z99", all.getTail().getLabel());
		for (GLabelNode n = all.getHead(); n != null; n = n.getNext())
			bag.mark(n.getLabel());
		// Once every label is marked, supplyLabel gives null and supplyLabels gives an empty list.
		assertNull(bag.supplyLabel());
		assertEquals(0, bag.supplyLabels(2).getDim());
		bag.unmarkAll();
		// unmarkAll frees every label, so A comes first again.
		assertEquals("A", bag.supplyLabel());
	}

	@Test
	public void variableNamesMustBeReadableByTheCalculator() {
		// checkName returns null for an accepted name and a message otherwise; letters followed by
		// digits, underscores and dots pass, while empty, leading-digit, $ and space names fail.
		assertNull(GVariable.checkName("d1"));
		assertNull(GVariable.checkName("side_a.b"));
		assertNotNull(GVariable.checkName(""));
		assertNotNull(GVariable.checkName("1d"));
		assertNotNull(GVariable.checkName("$1"));
		assertNotNull(GVariable.checkName("a b"));
	}

	@Test
	public void revolvingBackRestoresTheView() {
		GProjSystem view = new GProjSystem();
		view.setCenter(new GPoint3D(1, 1, 1));
		GPoint3D p = new GPoint3D(3, -2, 5);
		// A point taken to view coordinates and back must return within 1e-9.
		GPoint3D uvw = view.xyzToUVW(p);
		GPoint3D back = view.uvwToXYZ(uvw);
		assertEquals(0, GMath.dist(p, back), 1e-9);
		// A projection sets Z to exactly 0.
		assertEquals(0, view.project(p).Z, 0);

		// A copy compares equal until it is revolved.
		GProjSystem turned = view.copy();
		assertEquals(view, turned);
		turned.revolve(10, view.getK());
		assertFalse(view.equals(turned));
		// a turn about the screen's up axis keeps heights on the screen
		assertEquals(uvw.Y, turned.xyzToUVW(p).Y, 1e-9);
		assertTrue(Math.abs(uvw.X - turned.xyzToUVW(p).X) > 1e-3);
		// Turning back by -10 about the same axis restores the view coordinates within 1e-9.
		turned.revolve(-10, view.getK());
		assertEquals(0, GMath.dist(uvw, turned.xyzToUVW(p)), 1e-9);
		// the facing side (W toward the viewer) keeps the handedness that getVisibility assumes
		GPoint3D u = view.getJ(), v = view.getK();
		// The triple product J × K · W equals 1, so the axes are unit length and right-handed.
		assertEquals(1, GMath.scalarP(GMath.vectorP(u, v), GMath.subtract(view.uvwToXYZ(new GPoint3D(0, 0, 1)), view.uvwToXYZ(new GPoint3D(0, 0, 0)))), 1e-9);
	}
}
