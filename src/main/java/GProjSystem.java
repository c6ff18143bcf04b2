import java.io.Serializable;

/**
 * Attitude of a view. The columns of basis are the screen axes U (to the right), V (up) and W
 * (toward the viewer) in XYZ coordinates, and the view turns about center. UVW coordinates are
 * taken from center; a projection drops W.
 */
public class GProjSystem implements Serializable {
	// Initial attitude: the solid is turned and bent so that its XY plane is seen from above.
	public static final int INIT_TURN = -30;
	public static final int INIT_BEND = 20;

	private double[][] basis;
	private GPoint3D center;

	public GProjSystem() {
		// The columns are U = Y, V = Z, W = X: looking from +X toward the origin, with Y to the
		// right and Z up, before any turn.
		basis = GMath.colsToMatrix(new GPoint3D(0, 1, 0), new GPoint3D(0, 0, 1), new GPoint3D(1, 0, 0));
		center = new GPoint3D(0, 0, 0);
		// The turn is about the current up axis and the bend about the current right axis.
		// Swapping the two steps gives a different attitude.
		revolve(INIT_TURN, getK());
		revolve(INIT_BEND, getJ());
	}

	private GProjSystem(double[][] basis, GPoint3D center) {
		this.basis = basis;
		this.center = center;
	}

	public GProjSystem copy() {
		return new GProjSystem(GMath.copy(basis), new GPoint3D(center));
	}

	public void setCenter(GPoint3D center) {
		// The point is stored as given, not copied, so changing it later moves the centre.
		this.center = center;
	}

	// Screen axis to the right, in XYZ
	public GPoint3D getJ() {
		return new GPoint3D(basis[0][0], basis[1][0], basis[2][0]);
	}

	// Screen axis upward, in XYZ
	public GPoint3D getK() {
		return new GPoint3D(basis[0][1], basis[1][1], basis[2][1]);
	}

	/**
	 * Turns what is seen by the given degrees about the axis through center, so the view axes turn
	 * the other way.
	 */
	public void revolve(int degrees, GPoint3D axis) {
		basis = GMath.revolve(basis, -degrees, axis);
	}

	public GPoint3D xyzToUVW(GPoint3D xyzCrds) {
		// uvwToXYZ undoes this only while basis is orthonormal, because its transpose is then its
		// inverse.
		return GMath.times(GMath.subtract(xyzCrds, center), basis);
	}

	public GPoint3D uvwToXYZ(GPoint3D uvwCrds) {
		return GMath.add(GMath.times(basis, uvwCrds), center);
	}

	public GPoint3D project(GPoint3D xyzCrds) {
		GPoint3D uvCrds = xyzToUVW(xyzCrds);
		// Z holds W here. Dropping it leaves X = U and Y = V in the screen plane.
		uvCrds.Z = 0;
		return uvCrds;
	}

	public GSegment project(GSegment segment) {
		return new GSegment(project(segment.end1), project(segment.end2));
	}

	/**
	 * The bounds of the projected corners of a rectangle in the XY plane.
	 */
	public GRectangle project(GRectangle rectangle) {
		GRectangle uvRectangle = new GRectangle();
		double[] xs = {rectangle.left, rectangle.right};
		double[] ys = {rectangle.bottom, rectangle.top};
		// All four corners are projected, because after turning any corner may be the one at the
		// edge.
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++) {
				GPoint3D uvCrds = project(new GPoint3D(xs[i], ys[j], 0));
				uvRectangle.add(uvCrds.X, uvCrds.Y);
			}
		return uvRectangle;
	}

	public boolean equals(Object object) {
		if (!(object instanceof GProjSystem))
			return false;
		GProjSystem other = (GProjSystem)object;
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				if (basis[i][j] != other.basis[i][j])
					return false;
		return center.equals(other.center);
	}
}
