// Static helpers for 3D geometry.
// Its bulk is made of methods for 3D vectors that can be seen as simple functions of the
// form f(v), with one argument, or g(v,w), with two arguments, plus a few 3x3 matrix operations.
// To these a list of methods is added that relate geometric objects, like the interaction
// between two edges in > intersect(GEdge e1, GEdge e2) <, the projection of a point on a
// segment or a facet in > adhere(...) <, or the intersection of an edge with a sphere in
// > intersectSphere(GEdge e, GPoint3D p, double d) <
public class GMath {
    static final public int NEGATIVE = -1, ZERO = 0, POSITIVE = +1;
    static final public int LEADING_DIGITS = 3;
    static final public double ZERO_TOLERANCE = 1e-05;
    static final public double INFINITY = 1/0.0;

// GEOMETRY-RELATED BASIC RELATIONS ---------------------------------------------------------------------------------
	
    static public boolean isAtZero(double v, double s) {
        // Relative test: v is compared against the scale s, not against an absolute zero. With s =
        // 0 the division gives infinity or NaN, and both fail the comparison, so a nonzero v is
        // never treated as zero at scale 0.
        return (Math.abs(v/s) < ZERO_TOLERANCE);
    }
    
    static public boolean areEqual(double v, double w) {
        // An exact zero is handled separately because the relative test below divides by v.
        // Example: v = 100, w = 100.0005 gives |(v-w)/v| = 5e-6, so the values count as equal.
        if (v == 0) return (w==0);
        return isAtZero((v-w), v);
    }

// BASIC ALGEBRA AND TRIGONOMETRY ON VECTORS AND MATRICES -----------------------------------------------------------

    static public GPoint3D times(double s, GPoint3D v) {
    // NOTE THE VECTOR IS NOT NORMALIZED FIRST
        return new GPoint3D(s*v.X, s*v.Y, s*v.Z);
    }

    static public GPoint3D add(GPoint3D v, GPoint3D w) {
        return new GPoint3D(v.X+w.X, v.Y+w.Y, v.Z+w.Z);
    }

    static public GPoint3D subtract(GPoint3D v, GPoint3D w) {
        return new GPoint3D(v.X-w.X, v.Y-w.Y, v.Z-w.Z);
    }

    static public double norm(GPoint3D v) {
        return (Math.sqrt(v.X*v.X + v.Y*v.Y + v.Z*v.Z));
    }

    static public GPoint3D toNorm(GPoint3D v) {
        double norm = norm(v);
        // Vectors shorter than the tolerance come back as the zero vector instead of being divided
        // by a tiny norm, so callers must expect (0,0,0).
        if (norm <= ZERO_TOLERANCE) return new GPoint3D(0, 0, 0);
        return new GPoint3D(v.X/norm, v.Y/norm, v.Z/norm); 
    }

    static public double scalarP(GPoint3D v, GPoint3D w) {
        return (v.X*w.X + v.Y*w.Y + v.Z*w.Z);
    }
    
    static public double scalarP(GEdge e, GPoint3D v0) {
    // THE ORIENTATION OF THE EDGE IS RELEVANT
    	return scalarP(v0, subtract(e.getTail().xyzCrds, e.getHead().xyzCrds));
    }
    
    static public GPoint3D vectorP(GPoint3D v, GPoint3D w) {
        return new GPoint3D((v.Y*w.Z - v.Z*w.Y), (v.Z*w.X - v.X*w.Z), (v.X*w.Y - v.Y*w.X));
    }
    
    static public double mixtP(GPoint3D u, GPoint3D v, GPoint3D w) {
    // TRIPLE PRODUCT (DETERMINANT OF THE THREE VECTORS)
        return u.X*v.Y*w.Z + u.Y*v.Z*w.X + v.X*w.Y*u.Z - u.Z*v.Y*w.X - u.Y*v.X*w.Z - u.X*v.Z*w.Y;
    }

    static public GPoint3D anOrthVector(GPoint3D v) {
        // The branch is chosen so the result cannot be the zero vector. Example: v = (0,0,1) has a
        // negligible X and gives (0,-1,0).
        if (isAtZero(v.X, norm(v))) return new GPoint3D(0, -v.Z, v.Y);
        return new GPoint3D(-v.Y, v.X, 0);
    }
    
    static public double[][] copy(double [][] M) {
        return new double [][] {
								{ M[0][0], M[0][1], M[0][2]},
								{ M[1][0], M[1][1], M[1][2]},
								{ M[2][0], M[2][1], M[2][2]}
        };
    }	
    
    static public double[][] colsToMatrix(GPoint3D a, GPoint3D b, GPoint3D c) {
        return new double [][] {
								{ a.X, b.X, c.X },
								{ a.Y, b.Y, c.Y },
								{ a.Z, b.Z, c.Z }
        };
    }	
    
    static public double[][] invert(double [][] M) {
    // INVERTS ONLY ORTHOGONAL MATRICES (NO CHECK)
        return new double [][] {
								{ M[0][0], M[1][0], M[2][0] },
								{ M[0][1], M[1][1], M[2][1] },
								{ M[0][2], M[1][2], M[2][2] }
        };
    }
    
    static public GPoint3D [] orthize (GPoint3D v, GPoint3D w, GPoint3D u) {
    // THE VECTORS ARE ASSUMED NON-COPLANAR (BUT NOT ORTHOGONAL) BEFORE ENTERING ANY METHOD
    	GPoint3D [] vecs = new GPoint3D [3];
    	vecs [0] = toNorm(v);
    	// Gram-Schmidt: the component along vecs[0] is removed before normalizing, then for
    	// vecs[2] the components along both earlier vectors are removed.
    	vecs [1] = toNorm(add(w, times(-scalarP(w, vecs[0]), vecs[0])));    
    	vecs [2] = toNorm(add(add(u, times(-scalarP(u, vecs[0]), vecs[0])), times(-scalarP(u, vecs[1]), vecs[1])));
    	// Only an exactly zero triple product yields null. Nearly coplanar input still returns
    	// vectors, and toNorm may have turned some of them into zero vectors.
    	if (mixtP (vecs[0], vecs[1], vecs[2]) == 0) return null;
    	return vecs;
    }

    static public double [][] orthize (double [][] coord) {
    // NON-ORTHOGONALITY IS ASSUMED BEFORE ENTERING ANY METHOD
    	GPoint3D [] vecs = new GPoint3D [3];
    	for(int i=0; i<3; i++) 
    		vecs[i] = new GPoint3D (coord[0][i], coord[1][i],coord[2][i]);
    	vecs = orthize (vecs[0], vecs[1], vecs[2]);
    	return colsToMatrix(vecs[0], vecs[1], vecs[2]);
    }
    
    static public double [][] orthize(GEdge e1, GEdge e2) {
    	GPoint3D u, v, w;
    	u = subtract(e1.getTail().xyzCrds, e1.getHead().xyzCrds);   
    	v = subtract(e2.getTail().xyzCrds, e2.getHead().xyzCrds);
    	// The cross product is never coplanar with u and v unless they are parallel, so the third
    	// axis is the normal to both edges.
    	w = vectorP(u, v);
        GPoint3D [] vecs = orthize (u, v, w);
        return colsToMatrix(vecs[0], vecs[1], vecs[2]);
    }
    
    static public GPoint3D times(double [][] M, GPoint3D v) {
        GPoint3D w = new GPoint3D();
        w.X = M[0][0]*v.X + M[0][1]*v.Y + M[0][2]*v.Z;
        w.Y = M[1][0]*v.X + M[1][1]*v.Y + M[1][2]*v.Z;
        w.Z = M[2][0]*v.X + M[2][1]*v.Y + M[2][2]*v.Z;
        return w;
    }
    
    /**
     * Row vector times M, which is the same as the transpose of M times v. With an orthogonal M
     * this maps into M's frame.
     */
    static public GPoint3D times(GPoint3D v, double [][] M) {
        GPoint3D w = new GPoint3D();
        w.X = M[0][0]*v.X + M[1][0]*v.Y + M[2][0]*v.Z;
        w.Y = M[0][1]*v.X + M[1][1]*v.Y + M[2][1]*v.Z;
        w.Z = M[0][2]*v.X + M[1][2]*v.Y + M[2][2]*v.Z;
        return w;
    }
    
    static public double[][] times(double [][] M, double [][] N) {
        double [][] P = new double [][] {{0, 0, 0},{0, 0, 0},{0, 0, 0}};
        P [0][0] = M[0][0]*N[0][0] + M[0][1]*N[1][0] + M[0][2]*N[2][0];
        P [0][1] = M[0][0]*N[0][1] + M[0][1]*N[1][1] + M[0][2]*N[2][1];
        P [0][2] = M[0][0]*N[0][2] + M[0][1]*N[1][2] + M[0][2]*N[2][2];
        P [1][0] = M[1][0]*N[0][0] + M[1][1]*N[1][0] + M[1][2]*N[2][0];
        P [1][1] = M[1][0]*N[0][1] + M[1][1]*N[1][1] + M[1][2]*N[2][1];
        P [1][2] = M[1][0]*N[0][2] + M[1][1]*N[1][2] + M[1][2]*N[2][2];
        P [2][0] = M[2][0]*N[0][0] + M[2][1]*N[1][0] + M[2][2]*N[2][0];
        P [2][1] = M[2][0]*N[0][1] + M[2][1]*N[1][1] + M[2][2]*N[2][1];
        P [2][2] = M[2][0]*N[0][2] + M[2][1]*N[1][2] + M[2][2]*N[2][2];
    	return P;
    }
    
    static public double [][] revolve(double [][] a, double theta, GPoint3D w) {
    // REVOLVES AN ORTHOGONAL COORDINATE SYSTEM a OF ANGLE theta AROUND THE VECTOR w
    	double [][] b;
    	GPoint3D [] v = new GPoint3D [3];
    	GPoint3D u = new GPoint3D (0, 0, 0);
    	// The angle arrives in degrees.
    	theta = theta * Math.PI/180;
    	w = toNorm (w);
    	u = toNorm(anOrthVector(w));
    	// The columns of b form an orthonormal frame whose third axis is w, so the rotation about
    	// w becomes a plain rotation about Z in that frame.
    	b = colsToMatrix(u, vectorP(w, u), w);
    	for (int i=0; i<3; i++) {
    		// Each column of a is taken into b's frame, rotated about Z there, then taken back to
    		// the original axes by b.
    		v[i] = times(new GPoint3D(a[0][i], a[1][i], a[2][i]), b); 
    		v[i] = new GPoint3D(v[i].X*Math.cos(theta)-v[i].Y*Math.sin(theta),
    							v[i].X*Math.sin(theta)+v[i].Y*Math.cos(theta),
    							v[i].Z);
    		v[i] = times(b, v[i]);
        }
    	// The result is orthonormalized again so rounding does not build up over repeated
    	// revolutions.
    	return orthize (colsToMatrix(v[0], v[1], v[2]));
    }

// PLANE-RELATED BASICS METHODS -------------------------------------------------------------------------------------

    static public double dist (GPoint3D u, GPoint3D v) {		 
        return Math.sqrt((v.X-u.X)*(v.X-u.X) + (v.Y-u.Y)*(v.Y-u.Y) + (v.Z-u.Z)*(v.Z-u.Z));
    }

    static public double angle (GPoint3D u, GPoint3D v) {
    // RETURNS AN ANGLE BETWEEN 0 AND PI 
        double angle = Math.acos(scalarP(u,v) / (norm(u)*norm(v)));
        // acos gives NaN for a zero-length vector, or when rounding pushes the cosine just past
        // +-1. Both cases report 0.
        if (Double.isNaN(angle)) return 0;
        return angle;
    }
    
    static public double angle(GEdge e1, GEdge e2) {
    	GPoint3D e1V, e2V;    	
    	e1V = subtract(e1.getTail().xyzCrds, e1.getHead().xyzCrds);     	
    	e2V = subtract(e2.getTail().xyzCrds, e2.getHead().xyzCrds);
        // Unlike angle(u, v), this version returns NaN in those cases. The edge direction runs
        // head to tail.
        return Math.acos(scalarP(e1V,e2V) / (norm(e1V)*norm(e2V)));
    }
    
    static public boolean isAt(GPoint3D u, GPoint3D v, double s) {
        return (dist(u, v)/s <= ZERO_TOLERANCE);
    }
    
    static public boolean isAt(GVertex vx, GPoint3D v, double s) {
        return (dist(vx.xyzCrds, v)/s <= ZERO_TOLERANCE);
    }
        
    static public double simpleRatio(GPoint3D u, GPoint3D v, GPoint3D t) {
    // RATIO OF UT VS TV (SIGNED) : RATIO IS POSITIVE IF UT AND TV ARE COLLINEAR AND CO-DIRECTED
    	GPoint3D tv  = subtract(v, t);
    	GPoint3D ut  = subtract(t, u);
    	double   ratio;
        // When t coincides with v the ratio is unbounded, so INFINITY is returned.
        if (norm(tv) <= ZERO_TOLERANCE) return INFINITY;
        // The ratio is taken on the first component of tv that is not negligible, to avoid
        // dividing by a near-zero value. Example: u = (0,0,0), v = (4,0,0), t = (1,0,0) gives ut.X
        // = 1 and tv.X = 3, so the ratio is 1/3.
        if (!isAtZero(tv.X, norm(tv))) ratio = ut.X / tv.X;
        else if (!isAtZero(tv.Y, norm(tv))) ratio = ut.Y / tv.Y;
        else ratio = ut.Z / tv.Z;
           return ratio;
    }
    
    static public boolean areCollinear(GPoint3D u, GPoint3D v, GPoint3D w) {
    // IF ANY TWO POINTS ARE THE SAME COLLINEARITY IS ASSUMED
    	GPoint3D uv  = subtract(v, u);
    	GPoint3D uw  = subtract(w, u);
    	GPoint3D wv  = subtract(v, w);
        if (norm(uv) <= ZERO_TOLERANCE || norm(uw) <= ZERO_TOLERANCE || norm(wv) <= ZERO_TOLERANCE) return true;
    	// The norm of the cross product divided by both norms is the sine of the angle between the
    	// vectors, so the test does not depend on their lengths.
    	if  (norm(vectorP(uw, wv))/(norm(uw)*norm(wv)) <= ZERO_TOLERANCE) return true;
    	return false;
    }
    
    static public boolean areCollinear(GPoint3D u, GPoint3D v) {
    // IF ONE OF THE VECTORS IS NULL COLLINEARITY IS ASSUMED
        if (norm(u) <= ZERO_TOLERANCE || norm(v) <= ZERO_TOLERANCE) return true;
        if (norm(vectorP(u, v))/(norm(u)*norm(v)) <= ZERO_TOLERANCE) return true;
        return false;
    }

    static public boolean areCollinear(GEdge e1, GEdge e2) {
    	GPoint3D u, v, w, x;
    	u = e1.getHead().xyzCrds;
    	v = e1.getTail().xyzCrds;
    	w = e2.getHead().xyzCrds;
    	x = e2.getTail().xyzCrds;    	
    	if ((areCollinear (u, v, w))&&(areCollinear (u, v, x))) return true;
    	else return false;
    }

    static public boolean areOrthogonal(GPoint3D u, GPoint3D v) {
    	if ((norm(u) < GMath.ZERO_TOLERANCE) || (norm(v) < GMath.ZERO_TOLERANCE)) return true;
    	if (Math.abs(angle(u, v) - Math.PI/2.0) < GMath.ZERO_TOLERANCE) return true;
    	return false;
    } 
    
    static public boolean isBetween (GPoint3D u, GPoint3D v, GPoint3D w) {
    // TRUE IF W LIES ON THE SEGMENT UV OR COINCIDES WITH ONE OF ITS ENDS
    	GPoint3D uw  = subtract(w, u);
    	GPoint3D wv  = subtract(v, w);
        // A point at either end counts as between.
        if (norm(uw) <= ZERO_TOLERANCE || norm(wv) <= ZERO_TOLERANCE) return true;
    	if  (norm(vectorP(uw, wv))/(norm(uw)*norm(wv)) <= ZERO_TOLERANCE) 
    		if (simpleRatio(u, v, w) > 0.0) return true;
    	return false;
    }
    
    static public GPoint3D drop(GPoint3D u, GPoint3D v, GPoint3D w) {
    // PROJECTION OF U ON A LINE (VW)
    // IT DOES NOT DIFFERENTIATE BETWEEN V AND W BUT USES V AS A BASEPOINT : INVERTING V&W MIGHT YIELD A DIFFERENT RESULT 
    	double t;
    	GPoint3D vw  = subtract(w, v);
    	GPoint3D vu  = subtract(u, v);
    	// With v equal to w this is 0/0, which gives NaN, and null is returned.
    	t = scalarP(vw, vu) / scalarP(vw, vw);
    	if (Double.isNaN(t)) return null;
        return new GPoint3D (v.X + t*vw.X, v.Y + t*vw.Y, v.Z + t*vw.Z);
    }

    /**
     * Returns the integer part of the mantissa and the base-10 exponent. Example: 0.042 scales to
     * 4.2 with m = -2, giving {4, -2}. Values of zero or less give null.
     */
    static public int[] expForm(double t) {
    	int m = 0; 
    	if (t <= 0.0) return null;      
		else if (t < 1.0) while (t < 1.0) {t = t * 10.0; m--;} 
		else if (t >= 10.0) while (t >= 10.0) {t = t / 10.0; m++;}
    	return new int []{(int)Math.floor(t), m};
    }
        
    /**
     * Returns how many characters of String.valueOf(t) to keep so that about LEADING_DIGITS
     * significant digits show. Example: 12.3456 gives 4 ("12.3"), and 0.012345 gives 6 ("0.0123").
     * Exponent forms and zero keep the whole string, and values of 1000 or more are cut at the
     * decimal point.
     */
    static public int leadingDigits(double t) {
        String eString = String.valueOf(t);
        int    ePos = eString.length();
        if ((t == 0.0)||(eString.indexOf('E') > 0)) return (ePos);
        if (t >= Math.pow(10.0, LEADING_DIGITS)) return (eString.indexOf('.'));
        int zPos = 0;
        while ((eString.charAt(zPos) == '0')||(eString.charAt(zPos) =='.')) zPos++; 
        int searchLimit = Math.min(ePos, zPos + LEADING_DIGITS);
        if ((eString.charAt(0) == '0')||(eString.indexOf('.') > searchLimit)) return (searchLimit);
        return Math.min(searchLimit+1, ePos);
    }
    
    /**
     * Repeated multiplication or division, so e is exact for integers. With b = 0 and e < 0 the
     * result is Infinity.
     */
    static public double intPow(int b, int e) {
    	double n = 1.0;
    	if (e > 0) for (int i = 0; i < e; i++) n = n * b;
    	else if (e < 0) for (int i = 0; i > e; i--) n = n / b;
    	return n;
    }
   
    static public int random(int top) {
    // RANDOM NUMBER BETWEEN 0 AND top-1
    	return (int)(top * Math.random());
    }
    
    static public int random(int bottom, int top) {
    // RANDOM INTEGER BETWEEN bottom AND top-1
    	return (int)((top - bottom) * Math.random()) + bottom;
    }

    /**
     * In-place ascending exchange sort, O(n^2).
     */
    static public void sort(double[] t) {
    	double temp;
    	int n = t.length;
    	if (n < 2) return;
    	for (int i = 0; i < n-1; i++)
    		for (int j = i+1; j < n; j++)
    			if (t[j] < t[i]) {
    				temp = t[i];
    				t[i] = t[j];
    				t[j] = temp;
    			}
    	return;
    }
    
// PLANE-RELATED SEMANTIC PROJECTION METHODS ------------------------------------------------------------------------

    static public GPoint3D adhereXYPlane(GPoint3D u, GProjSystem P) {
    // LIFTS A POINT (PREVIOUSLY DROPPED TO THE XY PLANE) BACK TO THE PROPER PLANE
        GPoint3D origin = P.xyzToUVW(new GPoint3D (0, 0, 0));
        GPoint3D zAxis = subtract (P.xyzToUVW(new GPoint3D (0, 0, 1)), origin);
        double uu = u.X, vv = u.Y, ww;
        // Solves the plane through origin with normal zAxis for the third coordinate. A zero
        // zAxis.Z gives infinity, or NaN when the numerator is also 0, and only NaN is caught.
        ww = (((origin.X - uu)*zAxis.X + (origin.Y - vv)*zAxis.Y)/zAxis.Z) + origin.Z;
        if (Double.isNaN(ww)) return null;
        u = new GPoint3D(uu, vv, ww);
        u = P.uvwToXYZ (u);
        return u;
    }
    
    static public boolean adhere(GPoint3D uXYZ, GPoint3D vXYZ, GProjSystem P, double precision) {
    // PRAGMATIC BOOLEAN VERSION OF THE MEMBER METHOD ADHERE  
    	if (dist(uXYZ, P.project(vXYZ)) > precision) return false;
    	else return true;
	}
    
    static public GPoint3D adhere(GPoint3D uXYZ, GSegment s, GProjSystem P, double precision) {
    // PROJECTS A POINT (IN THE XYZ SYSTEM) ON A SEGMENT (IN THE LOCAL 3D SYSTEM)
    GPoint3D u, w, w0, w1, w2;
    	// Within precision of a projected end, that end's own 3D point is returned.
    	if (dist(uXYZ, w1 = P.project(s.end1)) <= precision) return s.end1;
    	if (dist(uXYZ, w2 = P.project(s.end2)) <= precision) return s.end2;
    	if (w1.equals(w2)) return null; 
    	w = drop(uXYZ, w1, w2); // w holds the coordinates of the projection of uXYZ on the line w1w2
    	w0 = subtract(w, w1);   // w0 = the vector w1w
    	u  = subtract(w2, w1);  // u  = the vector w1w2
    	// A negative dot product means w lies beyond w1 or w2, so the point is off the segment.
    	if (scalarP(w0, subtract(w2, w)) < 0) return null; 
    	if (dist(uXYZ, w) > precision) return null;
    	// The fraction of the way along the projected segment is applied to the 3D endpoints.
    	// Example: w0 half of u gives the 3D midpoint.
    	return add (s.end1, times(norm(w0)/norm(u), subtract(s.end2, s.end1)));	
    }
    
    static public GPoint3D adhere(GPoint3D uXYZ, GFacet f, GProjSystem P) {
	// LIFTS A POINT ONTO THE PLANE OF THE FACET; NULL IF THE RESULT LIES OUTSIDE THE FACET
        GPoint3D o = f.edgeList.getHead().getEdge().getHead().uvwCrds;
        GPoint3D n = f.getUVWNormal();
        // The same plane equation as adhereXYPlane, using the facet's first vertex and its normal
        // in UVW.
        double   w = (n.X * (o.X - uXYZ.X) + n.Y * (o.Y-uXYZ.Y))/n.Z + o.Z;
        if (Double.isNaN(w)) return null;
        GPoint3D u = new GPoint3D (uXYZ.X, uXYZ.Y, w);
        u = P.uvwToXYZ(u);
        if (f.encircles(u)) return u;
        else return null;
    }
      
// PLANE-RELATED SEMANTIC INTERACTION METHODS -----------------------------------------------------------------------
    
    static public GPoint3D midpoint(GPoint3D v, GPoint3D w) {
        return new GPoint3D((v.X+w.X)/2. , (v.Y+w.Y)/2. , (v.Z+w.Z)/2.);
    }
   
    public static GPoint3D intersect(GEdge e1, GEdge e2) {
    // ASSUMES COPLANARITY BETWEEN e1 AND e2. RETURNS NULL IF THEY ARE PARALLEL
    	double t;
    	GPoint3D u1 = e1.getHead().xyzCrds;
    	GPoint3D u1u2 = e1.toVector();
    	GPoint3D u3 = e2.getHead().xyzCrds;
    	GPoint3D u3u4 = e2.toVector();
    	// The parallel case is rejected first because the determinants below would vanish.
    	if (areCollinear(u1u2, u3u4)) return null; // PARALLEL EDGES
    	double unorm2 = norm(u1u2);
    	unorm2 = unorm2 * unorm2;
    	
    	// The determinant is tried in the XY, then YZ, then ZX projection, each judged relative to
    	// |u1u2|^2. t is the parameter along e1 measured from its head.
    	double dd = u1u2.X * u3u4.Y - u1u2.Y * u3u4.X;
    	if (!isAtZero(dd, unorm2)) t = (u3u4.Y * (u3.X - u1.X) - u3u4.X * (u3.Y - u1.Y)) / dd;
        else {
		   	dd = u1u2.Y * u3u4.Z - u1u2.Z * u3u4.Y;
	    	if (!isAtZero(dd, unorm2)) t = (u3u4.Z * (u3.Y - u1.Y) - u3u4.Y * (u3.Z - u1.Z)) / dd;
	    	else {
			   	dd = u1u2.Z * u3u4.X - u1u2.X * u3u4.Z;
		    	t = (u3u4.X * (u3.Z - u1.Z) - u3u4.Z * (u3.X - u1.X)) / dd;
	    	}
        }
        return new GPoint3D(u1.X + t*u1u2.X, u1.Y + t*u1u2.Y, u1.Z + t*u1u2.Z);    	
    };
    
	public static double deviation(GPoint3D u, GPoint3D o, GPoint3D n) {
	// RETURNS THE (SIGNED) DISTANCE OF ANY POINT TO A PLANE DEFINED BY POINT o WITH NORMAL n 
		return (n.X * (u.X - o.X) + n.Y * (u.Y - o.Y) + n.Z * (u.Z - o.Z)) / norm(n);
	}
	
    public static GPoint3D intersect (GEdge e, GPoint3D o, GPoint3D n) {
   	// INTERSECTS AN EDGE WITH A PLANE DEFINED BY A POINT o AND A NORMAL n
    // RETURNS NULL IF THE INTERSECTION LIES OUTSIDE THE EDGE
     	GPoint3D u = e.getHead().xyzCrds;
     	GPoint3D uv = subtract(e.getTail().xyzCrds, u);
     	// t in [0,1] with ZERO_TOLERANCE slack means the point lies on the edge. A zero denominator, when
     	// the edge is parallel to the plane, gives infinity or NaN, both of which fail the test
     	// and yield null.
     	double   t = (n.X * (o.X - u.X) + n.Y * (o.Y - u.Y) + n.Z * (o.Z - u.Z)) / (n.X * uv.X + n.Y * uv.Y + n.Z * uv.Z);  
     	if (t < (1.0+ZERO_TOLERANCE) && t > -ZERO_TOLERANCE) return add(u, times(t, uv));
     	else return null;
    }
        
    public static GPoint3D [] intersectSphere (GEdge e, GPoint3D c, double r) {
   	 // CALCULATES INTERSECTIONS BETWEEN AN EDGE AND A SPHERE 
     // EACH INTERSECTION THAT DOES NOT EXIST OR LIES OUTSIDE THE EDGE IS RETURNED AS NULL
     	double [] t = new double [2];
     	GPoint3D [] v = new GPoint3D [2];
     	t[0] = INFINITY; t[1] = INFINITY;
     	GPoint3D u = e.getHead().xyzCrds;
     	GPoint3D uv = subtract(e.getTail().xyzCrds, u);
     	GPoint3D uc = subtract(u, c);
     	double A = scalarP(uv, uv);
     	double B = scalarP(uv, uc);
     	double C = scalarP(uc, uc)- r * r;
     	// B is half the usual linear coefficient, so this is the reduced discriminant. At a
     	// tangent only t[0] is set, and t[1] stays INFINITY, which makes v[1] null.
     	double disc = B * B - A * C;
     	if (isAtZero(disc, A * A)) t[0] = -B/A;
     	else if (disc > 0) {
     		disc = Math.sqrt(disc);
     		t[0] = (-B - disc)/A;
     		t[1] = (-B + disc)/A;     		
     	}
     	for (int i=0; i<2; i++) 
         	if (t[i] < (1.0+ZERO_TOLERANCE) && t[i] > -ZERO_TOLERANCE) v[i] = add(u, times(t[i], uv));
         	else v[i] = null; 
     	return v;
    };
        
    public static boolean isSimilar (GEdge ab, GEdge cd, GEdge ef, GEdge gh) {
    	// Length ratios are compared with an absolute tolerance, not a relative one.
    	if (!(Math.abs((ab.getLength() / cd.getLength()) - (ef.getLength() / gh.getLength())) < GMath.ZERO_TOLERANCE)) return false;
    	if (!(Math.abs((angle(ab, cd) - angle(ef, gh))) < GMath.ZERO_TOLERANCE)) return false;
    	return true;
    };
    
    public static GPoint3D [] layAngle (GPoint3D nc, GPoint3D ca, double t) {
    // GIVEN A NORMAL nc AND A DIRECTION ON THE PLANE ca IT RETURNS THE TWO VECTORS 
    // PERPENDICULAR TO nc AND FORMING THE ANGLE t WITH ca
    	GPoint3D  [] bcBis = new GPoint3D [2], result = new GPoint3D [2];
    	double nc2 = norm(nc);
    	// Right-hand side for solve. The angle t is in degrees.
    	double ba2 = nc2 * Math.cos(t*Math.PI/180.0);
    	if (!isAtZero(nc.X * ca.Y - nc.Y * ca.X, nc2 * nc2)) bcBis = solve (nc.X, nc.Y, nc.Z, ca.X, ca.Y, ca.Z, ba2);
    	else if (!isAtZero(nc.Y * ca.Z - nc.Z * ca.Y, nc2 * nc2)) {   	    			
            bcBis = solve (nc.Y, nc.Z, nc.X, ca.Y, ca.Z, ca.X, ba2);
            // The solution was computed with the axes permuted (Y,Z,X), so the components are put
            // back in X,Y,Z order.
            bcBis[0] = new GPoint3D (bcBis[0].Z, bcBis[0].X, bcBis[0].Y);
            bcBis[1] = new GPoint3D (bcBis[1].Z, bcBis[1].X, bcBis[1].Y);
   	    } else {
    		bcBis = solve (nc.X, nc.Z, nc.Y, ca.X, ca.Z, ca.Y, ba2);
            bcBis[0] = new GPoint3D (bcBis[0].X, bcBis[0].Z, bcBis[0].Y);
            bcBis[1] = new GPoint3D (bcBis[1].X, bcBis[1].Z, bcBis[1].Y);
    	}
    	// Crossing with ca turns each solution into the direction lying in the plane.
    	result [0] = vectorP(bcBis[0], ca);
    	result [1] = vectorP(bcBis[1], ca);
    	return result;
     }
    
    public static GPoint3D [] solve (double A, double B, double C, double A2, double B2, double C2, double d) {
    // RETURNS THE 2 SOLUTIONS OF SUCH A SYSTEM WHERE X AND Y ARE UNKNOWN AND Z DYNAMIC PARAMETER:
    //	| A*x + B*y + C*z = d
    //	| A2*x + B2*y + C2*z = 0
    	double AB2= A*B2-B*A2;
    	double C2A = C*A2 - A*C2;
    	double BC2 = C*B2 - B*C2;
    	double l2 = BC2*BC2 + C2A*C2A + AB2*AB2;
    	double z, y, x;
    	double sigma = BC2*d*B2 + C2A*d*A2;
    	// A negative radicand gives NaN components. The two lambda values are the roots in the
    	// free unknown z.
    	double delta = Math.sqrt(sigma*sigma- l2 * (d*d*(A2*A2+B2*B2) - AB2*AB2));
    	double [] lambda = new double [2];
    	lambda [0] = (sigma + delta)/l2;
    	lambda [1] = (sigma - delta)/l2;
    	GPoint3D [] v = new GPoint3D [2];
    	for (int i = 0; i<2; i++) {
    		x = (d*B2 - lambda[i] * BC2)/AB2;
    		y = (-d*A2 + lambda[i] * C2A)/AB2;
    		z = lambda[i];
    		v [i] = new GPoint3D (x, y, z);
    	}
    	return v;
    };
    
    /**
     * Half the norm of the cross product of the two edges. Example: (0,0,0), (1,0,0), (0,1,0)
     * gives 0.5.
     */
    static public double area(GPoint3D X, GPoint3D Y, GPoint3D Z) {
        double A = (Y.Y - X.Y)*(Z.Z - X.Z) - (Y.Z - X.Z)*(Z.Y - X.Y);
        double B = (Y.Z - X.Z)*(Z.X - X.X) - (Y.X - X.X)*(Z.Z - X.Z);
        double C = (Y.X - X.X)*(Z.Y - X.Y) - (Y.Y - X.Y)*(Z.X - X.X);
        return 0.5*Math.sqrt(A*A + B*B + C*C);
    };
       
    public static double distance(GPoint3D u, GFacet f) {
    // DISTANCE BETWEEN A POINT AND A PLANE DEFINED BY A POINT ON THIS PLANE AND ITS NORMAL
        GPoint3D n;
        GPoint3D o;
        n = f.getXYZNormal();
        o = f.edgeList.getHead().getEdge().getHead().xyzCrds;
        GPoint3D ou = subtract(u, o);
        // Unsigned, unlike deviation. The normal does not need to be unit length.
        return Math.abs(scalarP(n, ou))/norm(n);
    };

}
