import java.io.Serializable;

/*
 * Class objects denote vertices of the Euclidian entities (ponts,
 * polygons, conics) being created in the <b>GEOMTRIA</b> workspace.
 * Vertices are definite vector-points in R<sup>3</sup>. Two such points
 * (with the same coordinates) can be antagonists.
 */
public class GVertex extends GPointObject implements Serializable {
public GPoint3D xyzCrds;
private String label;		// appears on the screen near vertice
private boolean proper;	// proper points are drawn on the screen
/**
 * Transient fields hold projection, peer, edge and selection state, and are not kept after
 * deserialization.
 */
public transient GPoint3D uvwCrds;
private transient GVertex peer;
public transient GEdgeList edgeStar;
private transient boolean selected;
private transient boolean marked;
	/**
	 * Class constructor.
	 * @param xyzCrds
	 * 		ethalon coordinates of this vertice;
	 * @param label
	 * 		vertice's label--it will appear on the screen near this vertice;
	 * @param proper
	 * 		if <code>true</code> this vertice is visible for the user;
	 */
public GVertex (GPoint3D xyzCrds, String label, boolean proper) {
    this.xyzCrds = xyzCrds;
	uvwCrds      = new GPoint3D();
    this.label   = label;
    this.proper  = proper;
	edgeStar     = new GEdgeList();
}
public void print() {
	System.out.println (
		label + " : X=" + xyzCrds.X + " " +
				  "Y=" + xyzCrds.Y + " " +
				  "Z=" + xyzCrds.Z + " " + proper);
}

public GPoint3D toPoint3D() {
	return xyzCrds;
}

public boolean isProper() {
	return proper;
}

public void setProper (boolean proper) {
	this.proper = proper;
}

public String getLabel() {
	return label;
}

public void setLabel (String label) {
	this.label = label;
}

public GVertex getPeer() {
	return peer;
}

public void setPeer (GVertex peer) {
	this.peer = peer;
}

public boolean isSelected() {
	return selected;
}

public void switchSelection() {
	selected = !selected;
}

public void setSelected (boolean setting) {
	selected = setting;
}

public boolean isMarked() {
	return marked;
}

public void setMarked (boolean setting) {
	marked = setting;
}

/*
 * @param projSyst
 *		projection system of monitor's representation, which transforms 
 * 		XYZ-coordinates into UVW-coordinates and VICEVERSA;
 */
public GPoint3D project (GProjSystem projSyst) {
	// The projected point is cached in uvwCrds and also returned.
	uvwCrds = projSyst.xyzToUVW (xyzCrds);
    return uvwCrds;
}

/*
 * @param ratios
 * 		ratios of lengths (in XOY, YOZ and ZOX, respectively); in 100%
 *		multiples; 
 */
public void stretch (GPoint3D ratios) {
			
	// Ratios are percentages, so 150 scales a coordinate by 1.5.
	xyzCrds.X *= 0.01*ratios.X;
	xyzCrds.Y *= 0.01*ratios.Y;
	xyzCrds.Z *= 0.01*ratios.Z;
}

/*
 * @param angles
 *		angles of skewing in the XOZ-plane and in YOZ-plane, respectively;
 */
public void skew (GPoint3D angles) {
				// here we distinguish only horizontal coordinate(X) and
				// vertical coordinate(Y):
	if (angles.X != 0)
		xyzCrds.X += xyzCrds.Z*Math.tan (Math.PI*angles.X/180);
	else
		xyzCrds.Y += xyzCrds.Z*Math.tan (Math.PI*angles.Y/180);
}

/**
 * Returns the side of the plane through basePt with the given normal, as 1, -1, or 0 within GMath.ZERO_TOLERANCE
 * of the plane; distances are divided by the normal's length.
 */
public int getAttitude (GPoint3D basePt, GPoint3D normal) {
	double normalLength = GMath.norm (normal);
    double val =
	    GMath.scalarP (GMath.subtract (xyzCrds, basePt), normal)/normalLength;
	if (val > GMath.ZERO_TOLERANCE)
		return 1;
	if (val < -GMath.ZERO_TOLERANCE)
		return -1;
    return 0;
}

/*
 * Applies composition of two (one scaling, another rotation)
 * affine transformations to this vertex in the XYZ world.
 * @param thisBasis, thatBasis
 * 		two orthobases which set transformations on this stage and
 * 		its opposite, respectively;
 * @param thisOrigin, thatOrigin
 * 		two origins which set transformations on this stage and
 * 		its opposite, respectively;
 */
public void move (double[][] thisBasis, double[][] thatBasis,
							 GPoint3D thisOrigin, GPoint3D thatOrigin) {
	// The point is taken relative to thatOrigin, mapped by thisBasis times the inverse of
	// thatBasis, then moved to thisOrigin.
	xyzCrds = GMath.add (
		GMath.times (GMath.times (thisBasis, GMath.invert(thatBasis)),
			GMath.subtract (xyzCrds, thatOrigin)),
			thisOrigin);
}
}
