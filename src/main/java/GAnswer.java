/*
 * Holds the correct answer to a geometry problem in one of three forms, chosen by type: a positive
 * number with a dimension, a point, line, broken line or plane named on a solid, or a conditional
 * section described by what it passes through, how it cuts the volume and what shape it has. The
 * set methods parse user text, check it and write the fields only after every check passes,
 * returning null on success or an error message. The check methods compare a given answer with the
 * stored one and return GOOD, BAD or an error message. The wording arrays map UI text to integer
 * IDs through getID, and the NeedsValue tables say which options require an extra value.
 */
import java.io.Serializable;

public class GAnswer implements Serializable
{
    /**
     * Returned by getID when the text matches no entry of the wording array.
     */
    public static final int NO_ID = -1;

    /**
     * The type decides which group of fields below is meaningful; a new answer starts as
     * NUMBER_TYPE.
     */
    public static final int NUMBER_TYPE = 0;
    public static final int STATIC_TYPE = 1;
    public static final int CONDSECT_TYPE = 2;

    /**
     * Each dimension ID indexes numberDimWording and is also the power of the scale factor used in
     * checkNumber: RATIO_ANGLE is unscaled, LENGTH 1, AREA 2, VOLUME 3.
     */
    public static final int RATIO_ANGLE = 0;
    public static final int LENGTH = 1;
    public static final int AREA = 2;
    public static final int VOLUME = 3;
    public static final String[] numberDimWording =
    {
        "Ratio, Angle", "Length", "Area", "Volume"
    };

    /**
     * Each static ID indexes staticDimWording; any ID other than POINT, LINE and BROKEN_LINE is
     * treated as a section plane.
     */
    public static final int POINT = 0;
    public static final int LINE = 1;
    public static final int BROKEN_LINE = 2;
    public static final int SECTION = 3;
    public static final String[] staticDimWording =
    {
        "Point", "Line", "Broken Line", "Section"
    };

    /**
     * Each pass ID indexes sectPassWording; N_A puts no condition on what the section passes
     * through.
     */
    public static final int N_A = 0;
    public static final int THROUGH_POINT = 1;
    public static final int THROUGH_LINE = 2;
    public static final int NOT_THROUGH_POINT = 3;
    public static final int NOT_THROUGH_LINE = 4;
    public static final int THROUGH_NOVERTEX = 5;
    public static final int THROUGH_NOEDGE = 6;
    public static final int PARAL_LINE = 7;
    public static final int PARAL_PLANE = 8;
    public static final int PERP_LINE = 9;
    public static final int PERP_PLANE = 10;
    public static final String[] sectPassWording =
    {
        "N/A", "Through Point", "Through Line", "Not Through Point",
        "Not Through Line", "Through No Vertex", "Through No Edge", "Parallel To Line", "Parallel To Plane",
        "Perp To Line", "Perp To Plane"
    };
    /**
     * Marks the pass options that need a label in sectPassValue; N_A, THROUGH_NOVERTEX and
     * THROUGH_NOEDGE stay false from the default array values.
     */
    public static final boolean[] sectPassNeedsValue = new boolean[sectPassWording.length];
    static
    {
        sectPassNeedsValue[THROUGH_POINT] = true;
        sectPassNeedsValue[THROUGH_LINE] = true;
        sectPassNeedsValue[NOT_THROUGH_POINT] = true;
        sectPassNeedsValue[NOT_THROUGH_LINE] = true;
        sectPassNeedsValue[PARAL_LINE] = true;
        sectPassNeedsValue[PARAL_PLANE] = true;
        sectPassNeedsValue[PERP_LINE] = true;
        sectPassNeedsValue[PERP_PLANE] = true;
    }

    /**
     * Volume cut IDs line up with volumeCutWording, where index 0 is N/A.
     */
    public static final int IN_HALF = 1;
    public static final int IN_RATIO = 2;
    public static final String[] volumeCutWording =
    {
        "N/A", "In Half", "In Ratio"
    };
    /**
     * Only IN_RATIO needs a numeric ratio; N/A and IN_HALF stay false.
     */
    public static final boolean[] volumeCutNeedsValue = new boolean[volumeCutWording.length];
    static
    {
        volumeCutNeedsValue[IN_RATIO] = true;
    }

    /**
     * Shape IDs index sectShapeWording; 0 puts no condition on the shape.
     */
    public static final int ISO_TRI = 1;
    public static final int RECT_TRI = 2;
    public static final int EQUI_TRI = 3;
    public static final int PARALLELOGRAM = 4;
    public static final int RHOMBUS = 5;
    public static final int RECTANGLE = 6;
    public static final int SQUARE = 7;
    public static final String[] sectShapeWording =
    {
        "N/A", "Isoscelles Triangle", "Rectangular Triangle", "Equilateral Triangle",
        "Parallelogram", "Rhombus", "Rectangle", "Square"
    };

    /**
     * The check methods return these very String objects, so a caller can tell a verdict from an
     * error message.
     */
    public static final String GOOD = "You gave a correct answer. Congratulations!";
    public static final String BAD  = "Sorry! Your answer is incorrect";

    private int type = NUMBER_TYPE;
    private int numberDim;
    private int staticDim;
    private int sectPass;
    private int volumeCut;
    private int sectShape;

    private String solidName;
    private String staticValue;
    private String sectPassValue;
    /**
     * Starting at 0 means validate rejects a number answer that was never set.
     */
    private double numberValue = 0;
    private double volumeCutValue;
    /**
     * For a section this holds the two entries from isPlane, a point and a normal, not the typed
     * vertex path.
     */
    private GPoint3DList staticList;
    /**
     * Holds the parsed label for pass options that need one and stays null for the others; plane
     * options store a point and a normal.
     */
    private GPoint3DList sectPassList;

    public GAnswer() {};

    /**
     * Dumps every field to standard output, then prints the point lists that are present.
     */
    public void print()
    {
        String s = new String();
        s += "type = " + type + '\n';
        s += "numberDim = " + numberDim + '\n';
        s += "staticDim = " + staticDim + '\n';
        s += "sectPass = " + sectPass + '\n';
        s += "volumeCut = " + volumeCut + '\n';
        s += "sectShape = " + sectShape + '\n';
        s += "solidName = " + solidName + '\n';
        s += "staticValue = " + staticValue + '\n';
        s += "sectPassValue = " + sectPassValue + '\n';
        s += "numberValue = " + numberValue + '\n';
        s += "volumeCutValue = " + volumeCutValue + '\n';
        System.out.println(s);
        // An answer holds at most one of the two lists.
        if (staticList != null) staticList.print();
        if (sectPassList != null) sectPassList.print();
    }

    public int getType() { return this.type; };

    public int getNumberDim() { return this.numberDim; };
    public double getNumberValue() { return numberValue; };

    public String getSolidName() { return solidName; };
    public void setSolidName(String solidName) { this.solidName = solidName; };
    public int getStaticDim() { return this.staticDim; };
    public String getStaticValue() { return staticValue; };
    public int getSectPass() { return sectPass; };
    /**
     * Returns null when the current option needs no value, even if old text is still stored.
     */
    public String getSectPassValue()
    {
        if (sectPassNeedsValue[sectPass])
            return sectPassValue;
        return null;
    };
    public int getVolumeCut() { return volumeCut; };
    /**
     * Returns 0 unless the cut is IN_RATIO.
     */
    public double getVolumeCutValue()
    {
        if (volumeCutNeedsValue[volumeCut])
            return volumeCutValue;
        return 0;
    };
    public int getSectShape() { return sectShape; };

    /**
     * Linear search by equals on str, so str must not be null; for example "Area" in
     * numberDimWording gives 2.
     */
    protected int getID(String strings[], String str)
    {
        for (int i = 0; i < strings.length; i++)
            if (str.equals(strings[i]))
                return i;
        return NO_ID;
    };

    /**
     * Stores a positive number with the dimension named by dim; the value may be a literal or a
     * variable that the notepad resolves. On error the fields stay as they were.
     */
    public String setNumber(GProblem problem, GNotepad notepad, String dim, String str)
    {
        if (str.length() == 0)
            return "No value provided for " + dim;
        // The notepad gives null on failure and otherwise a GVariable or a Double, and both cases
        // are handled below.
        Object objNum = notepad.seekDoubleObject(str);
        if (objNum == null)
            return "Wrong number format or incorrect variable reference: " + str;
        double num = 0;
        if (objNum instanceof GVariable)
            num = ((GVariable)objNum).getValue();
        else
            num = ((Double)objNum).doubleValue();
        // Zero and negatives are rejected, the same rule validate applies later.
        if (num <= 0)
            return "Answer must be a positive number";
        this.type = NUMBER_TYPE;
        // Wording that is not in numberDimWording stores NO_ID.
        this.numberDim = getID(numberDimWording, dim);
        this.numberValue = num;
        return null;
    };

    /**
     * Parses the given number the same way as setNumber, then compares it with the stored value
     * scaled to the current figure.
     */
    public String checkNumber(GProblem problem, GNotepad notepad, String str)
    {
        if (str.length() == 0)
            return "No answer given";
        Object objNum = notepad.seekDoubleObject(str);
        if (objNum == null)
            return "Wrong number format or incorrect variable reference: " + str;
        double num = 0;
        if (objNum instanceof GVariable)
            num = ((GVariable)objNum).getValue();
        else
            num = ((Double)objNum).doubleValue();
        if (num <= 0)
            return "Answer must be a positive number";
        // The stored value belongs to the unscaled figure: an area of 2 with scale factor 3 must
        // be answered as 18, and a ratio or angle is never scaled.
        double correctNum = numberValue;
        double scaleFactor = problem.getScaleFactor();
        if (numberDim == LENGTH)
            correctNum *= scaleFactor;
        else if (numberDim == AREA)
            correctNum *= scaleFactor * scaleFactor;
        else if (numberDim == VOLUME)
            correctNum *= scaleFactor * scaleFactor * scaleFactor;
        if (GMath.areEqual(num, correctNum))
            return GOOD;
        else
            return BAD;
    };

    /**
     * Looks up the solid by its window name, turns the label text into points with
     * staticValueToList and only then commits the type, solid, dimension, list and text.
     */
    public String setStatic(GProblem problem, String solidName, String dim, String statValue)
    {
        GSolid solid = problem.solidWndList.seek(solidName).getSolid();
        // The dimension is resolved before the empty check so the message can name it.
        int dimType = getID(staticDimWording, dim);
        if (statValue.length() == 0)
            return "No value provided for " + dim;
        Object result = staticValueToList(solid, solidName, dimType, statValue);
        if (result instanceof String)
            return (String)result;
        GPoint3DList answerList = (GPoint3DList)result;
        this.type = STATIC_TYPE;
        this.solidName = solidName;
        this.staticDim = dimType;
        this.staticList = answerList;
        this.staticValue = statValue;
        return null;
    };
    /**
     * Returns either an error String or the parsed GPoint3DList; for a section the path is
     * replaced by a point and a normal.
     */
    protected Object staticValueToList(GSolid solid, String solidName, int dimType, String str)
    {
        // A String result from checkPath is treated as the label that could not be resolved.
        Object result = solid.checkPath(str, new GPoint3DList());
        if (result instanceof String)
            return "No point labeled " + result + " found in " + solidName;
        GPoint3DList answerList = (GPoint3DList)result;

        if (dimType == POINT)
        {
            // A point answer may resolve to at most one point.
            if (answerList.getDim() > 1)
                return "No point labeled " + str + " found in " + solidName;
        }
        else if (dimType == LINE)
        {
            if (!(isLine(answerList)))
                return "No line labeled " + str + " found in " + solidName;
        }
        else if (dimType == BROKEN_LINE)
        {
            if (!(isBrokenLine(answerList)))
                return "No broken line labeled " + str + " found in " + solidName;
        }
        else
        {
            // isPlane gives null when the points are not coplanar or are all collinear.
            answerList = isPlane(answerList);
            if (answerList == null)
                return "Could reference no plane " + str + " in " + solidName;
        }
        return answerList;
    };
    /**
     * For a section, str is not read: the last facet of the answer solid is taken as the cut face,
     * and it must contain the stored point and have a normal collinear with the stored normal.
     * Otherwise str is parsed as in staticValueToList and matched point by point.
     */
    public String checkStatic(GProblem problem, String str, String solidLabel)
    {
        GSolid solid = problem.solidWndList.seek(solidLabel).getSolid();
        // The solid's diameter is passed to GMath.isAt with each point comparison.
        double solidDiameter = solid.getXYZDiameter();

        if (staticDim != POINT && staticDim != LINE && staticDim != BROKEN_LINE)
        // Section
        {
            GFacet facet = solid.facetList.getTail().getFacet();
            GPoint3D normal = facet.getXYZNormal();
            GPoint3D point1 = staticList.getHead().getPoint3D();
            GPoint3D point2 = staticList.getTail().getPoint3D();
            if (facet.contains(point1) &&
                GMath.areCollinear(normal, point2))
                return GOOD;
            return BAD;
        }

        GPoint3DList answerList = new GPoint3DList();
        if (str.length() == 0)
            return "No answer given";
        // solidLabel must begin with solidName: with solidName "ABC", "ABC1" passes and "XABC" is
        // rejected.
        if (solidLabel.indexOf(solidName) != 0)
            return solidLabel + " does not appear related to " +
                    solidName;
        Object result = solid.checkPath(str, new GPoint3DList());
        if (result instanceof String)
            return "No point labeled " + result + " found in " + solidLabel;
        answerList = (GPoint3DList)result;
        if (staticDim == POINT)
        {
            if (answerList.getDim() > 1)
                return "No point labeled " + str + " found in " + solidLabel;
        }
        else if (staticDim == LINE)
        {
            if (!(isLine(answerList)))
                return "No line labeled " + str + " found in " + solidLabel;
        }
        else if (staticDim == BROKEN_LINE)
        {
            if (!(isBrokenLine(answerList)))
                return "No broken line labeled " + str + " found in " + solidLabel;
        }

        // Lists of different lengths cannot match in either direction.
        if (answerList.getDim() != staticList.getDim())
            return BAD;

        // Forward pass; answerNode becomes null only if every point matched its stored
        // counterpart.
        GPoint3DNode answerNode = answerList.getHead();
        GPoint3DNode staticNode = staticList.getHead();
        while (answerNode != null)
        {
            if (!(GMath.isAt(answerNode.getPoint3D(), staticNode.getPoint3D(), solidDiameter)))
                break;
            answerNode = answerNode.getNext();
            staticNode = staticNode.getNext();
        }
        if (answerNode == null)
            return GOOD;
        // Reverse pass walks the answer from its tail, so a stored line A,B,C also accepts C,B,A.
        answerNode = answerList.getTail();
        staticNode = staticList.getHead();
        while (answerNode != null)
        {
            if (!(GMath.isAt(answerNode.getPoint3D(), staticNode.getPoint3D(), solidDiameter)))
                break;
            answerNode = answerNode.getPrev();
            staticNode = staticNode.getNext();
        }
        if (answerNode == null)
            return GOOD;
        return BAD;
    };

    /**
     * Resolves the pass, cut and shape options, parses the pass label only when the option needs
     * one and the ratio only for IN_RATIO, then commits all fields together. Unneeded values leave
     * ratio at 0 and sectList at null.
     */
    public String setCondSect(GProblem problem, GNotepad notepad,
			      String solidName, String sectPassType, String sectPassValue,
			      String volumeCutType, String volumeCutValue,
			      String sectShape)
    {
        GSolid solid = problem.solidWndList.seek(solidName).getSolid();

        double ratio = 0;
        Object sectList = null;
        int sectPassID = getID(sectPassWording, sectPassType);
        if (sectPassNeedsValue[sectPassID])
        {
            if (sectPassValue.length() == 0)
                return "No value provided for " + sectPassType;
            sectList = sectPassValueToList(solid, solidName, sectPassID, sectPassValue);
            if (sectList instanceof String)
                return (String)sectList;
        }

        int volumeCutID = getID(volumeCutWording, volumeCutType);
        if (volumeCutNeedsValue[volumeCutID])
        {
            if (volumeCutValue.length() == 0)
                return "No value provided for " + volumeCutType;
            // The ratio can be a literal or a notepad variable, as in setNumber.
            Object objVal = notepad.seekDoubleObject(volumeCutValue);
            if (objVal == null)
                return "Wrong number format or incorrect variable reference: " + volumeCutValue;
            double val = 0;
            if (objVal instanceof GVariable)
                val = ((GVariable)objVal).getValue();
            else
                val = ((Double)objVal).doubleValue();
            if (val <= 0)
                return "Ratio must be a positive number";
            ratio = val;
        }

        int sectShapeID = getID(sectShapeWording, sectShape);
        this.type = CONDSECT_TYPE;
        this.solidName = solidName;
        this.sectPass = sectPassID;
        this.sectPassValue = sectPassValue;
        this.sectPassList = (GPoint3DList)sectList;
        this.volumeCut = volumeCutID;
        this.volumeCutValue = ratio;
        this.sectShape = sectShapeID;

        return null;
    };
    /**
     * Point options accept at most one point, line options need exactly two, and plane options are
     * reduced to a point and a normal; any other ID returns the parsed list unchanged.
     */
    protected Object sectPassValueToList(GSolid solid, String solidName, int sectPassID, String str)
    {
        Object result = solid.checkPath(str, new GPoint3DList());
        if (result instanceof String)
            return "No point labeled " + result + " found in " + solidName;
        GPoint3DList answerList = (GPoint3DList)result;
        if (sectPassID == THROUGH_POINT || sectPassID == NOT_THROUGH_POINT)
        {
            if (answerList.getDim() > 1)
                return "No point labeled " + str + " found in " + solidName;
        }
        else if (sectPassID == THROUGH_LINE || sectPassID == NOT_THROUGH_LINE ||
                 sectPassID == PARAL_LINE || sectPassID == PERP_LINE)
        {
            if (!(isLine(answerList)))
                return "No line labeled " + str + " found in " + solidName;
        }
        else if (sectPassID == PARAL_PLANE || sectPassID == PERP_PLANE)
        {
            answerList = isPlane(answerList);
            if (answerList == null)
                return "Could reference no plane " + str + " in " + solidName;
        }
        return answerList;
    };
    /**
     * solidName names the original solid and solidLabel the piece to check, whose last facet is
     * taken as the section. The pass, volume and shape conditions are tested in turn, any failure
     * gives BAD, and GOOD means all of them hold.
     */
    public String checkCondSect(GProblem problem, String solidLabel)
    {
        GSolid solid = problem.solidWndList.seek(solidName).getSolid();
        GSolid answerSolid = problem.solidWndList.seek(solidLabel).getSolid();
        double solidDiameter = answerSolid.getXYZDiameter();
        GFacet solidFacet = answerSolid.facetList.getTail().getFacet();
        GPoint3D norm = solidFacet.getXYZNormal();

        // The stored point or line must lie in the section facet.
        if (sectPass == THROUGH_POINT || sectPass == THROUGH_LINE)
        {
            if (!(solidFacet.contains(sectPassList)))
                return BAD;
        }
        else if (sectPass == NOT_THROUGH_POINT || sectPass == NOT_THROUGH_LINE)
        {
            if (solidFacet.contains(sectPassList))
                return BAD;
        }
        else if (sectPass == THROUGH_NOVERTEX)
        {
            // Walks the section's edges up to the first one without a twin and compares each head
            // vertex with the original solid's vertices up to the first improper one; a match
            // means the section passes through a vertex.
            GEdgeNode edgeNode = solidFacet.edgeList.getHead();
            while (edgeNode != null)
            {
                GEdge edge = edgeNode.getEdge();
                if (edge.twin == null)
                    break;
                GVertex vertex1 = edge.getHead();
                GVertexNode vertexNode = solid.vertexList.getHead();
                while (vertexNode != null)
                {
                    GVertex vertex2 = vertexNode.getVertex();
                    if (!vertex2.isProper())
                        break;
                    if (GMath.isAt(vertex1, vertex2.xyzCrds, solidDiameter))
                        return BAD;
                    vertexNode = vertexNode.getNext();
                }
                edgeNode = edgeNode.getNext();
            }
        }
        else if (sectPass == THROUGH_NOEDGE)
        {
            // For every facet of the original solid, each edge up to the first one without a twin
            // is tested; if the section facet contains both of its end points, the section runs
            // along that edge.
            GFacetNode facetNode = solid.facetList.getHead();
            while (facetNode != null)
            {
                GEdgeNode ownEdgeNode = facetNode.getFacet().edgeList.getHead();
                while (ownEdgeNode != null)
                {
                    GEdge ownEdge = ownEdgeNode.getEdge();
                    if (ownEdge.twin == null)
                        break;
                    GPoint3DList points = new GPoint3DList();
                    points.addToTail(ownEdge.getHead().xyzCrds);
                    points.addToTail(ownEdge.getTail().xyzCrds);
                    if (solidFacet.contains(points))
                        return BAD;
                    ownEdgeNode = ownEdgeNode.getNext();
                }
                facetNode = facetNode.getNext();
            }
        }
        else if (sectPass == PARAL_LINE)
        {
            // Line direction from the first to the second stored point must be orthogonal to the
            // section normal.
            GPoint3DNode node0 = sectPassList.getHead();
            GPoint3D vector = GMath.subtract(node0.getNext().getPoint3D(), node0.getPoint3D());
            if (!(GMath.areOrthogonal(vector, norm)))
                return BAD;
        }
        else if (sectPass == PARAL_PLANE)
        {
            // The list tail is the normal stored by isPlane, so collinear normals mean parallel
            // planes.
            if (!(GMath.areCollinear(norm, sectPassList.getTail().getPoint3D())))
                return BAD;
        }
        else if (sectPass == PERP_LINE)
        {
            // Line direction must be collinear with the section normal.
            GPoint3DNode node0 = sectPassList.getHead();
            GPoint3D vector = GMath.subtract(node0.getNext().getPoint3D(), node0.getPoint3D());
            if (!(GMath.areCollinear(vector, norm)))
                return BAD;
        }
        else if (sectPass == PERP_PLANE)
        {
            // Perpendicular planes have orthogonal normals.
            if (!(GMath.areOrthogonal(norm, sectPassList.getTail().getPoint3D())))
                return BAD;
        }

        if (volumeCut == IN_HALF)
        {
            if (!(GMath.areEqual(answerSolid.computeVolume(), 0.5 * solid.computeVolume())))
                return BAD;
        }
        else if (volumeCut == IN_RATIO)
        {
            // A ratio r splits the solid into parts of 1/(r+1) and r/(r+1); with r = 3 the piece
            // may hold 0.25 or 0.75 of the volume, so either side of the cut is accepted.
            double correctDistr = 1 / (volumeCutValue + 1);
            double distr = answerSolid.computeVolume() / solid.computeVolume();
            if (!(GMath.areEqual(correctDistr, distr)) &&
                !(GMath.areEqual(correctDistr, 1 - distr)))
                return BAD;
        }

        // Each shape option maps to the facet test of the same name; 0 adds no shape condition.
        if (sectShape == ISO_TRI)
        {
            if (!(solidFacet.isIsoTriangle()))
                return BAD;
        }
        else if (sectShape == RECT_TRI)
        {
            if (!(solidFacet.isRectTriangle()))
                return BAD;
        }
        else if (sectShape == EQUI_TRI)
        {
            if (!(solidFacet.isEquiTriangle()))
                return BAD;
        }
        else if (sectShape == PARALLELOGRAM)
        {
            if (!(solidFacet.isParallelogram()))
                return BAD;
        }
        else if (sectShape == RHOMBUS)
        {
            if (!(solidFacet.isRhombus()))
                return BAD;
        }
        else if (sectShape == RECTANGLE)
        {
            if (!(solidFacet.isRectangle()))
                return BAD;
        }
        else if (sectShape == SQUARE)
        {
            if (!(solidFacet.isSquare()))
                return BAD;
        }

        return GOOD;
    };

    /**
     * Checks a stored answer against the problem: a number must be positive, other types need a
     * solid name that still resolves, and a section's pass label is parsed again against the
     * current solid. Returns null when valid.
     */
    public String validate(GProblem problem)
    {
        if (type == NUMBER_TYPE)
        {
            if (numberValue <= 0)
                return "Answer must be a positive number";
            return null;
        }

        if (solidName == null)
            return "Answer related to no solid";
        GSolidWindow solidWnd = problem.solidWndList.seek(solidName);
        if (solidWnd == null)
            return "Answer related to no solid";
        GSolid solid = solidWnd.getSolid();

        if (type == STATIC_TYPE)
            return null;

        if (sectPassNeedsValue[sectPass])
        {
            Object sectList = sectPassValueToList(solid, solidName, sectPass, sectPassValue);
            if (sectList instanceof String)
                return (String)sectList;
        }

        if (volumeCutNeedsValue[volumeCut])
            if (volumeCutValue <= 0)
                return "Ratio must be a positive number";

        return null;
    };

    /**
     * True for exactly two entries whose points are not the same object.
     */
    protected boolean isLine(GPoint3DList list)
    {
        if (list.getDim() != 2)
            return false;
        GPoint3D point1 = list.getHead().getPoint3D();
        GPoint3D point2 = list.getTail().getPoint3D();
        if (point1 == point2)
            return false;
        return true;
    };

    /**
     * Needs at least three points and walks each adjacent pair up to the tail, rejecting a pair
     * that holds the same point object.
     */
    protected boolean isBrokenLine(GPoint3DList list)
    {
        if (list.getDim() < 3)
            return false;
        GPoint3DNode node1 = list.getHead();
        GPoint3DNode node2 = node1.getNext();
        for (;;)
        {
            GPoint3D point1 = node1.getPoint3D();
            GPoint3D point2 = node2.getPoint3D();
            if (point1 == point2)
                return false;
            if (node2 == list.getTail())
                break;
            node1 = node2;
            node2 = node1.getNext();
        }
        return true;
    };

    /**
     * Finds the first point whose vector from point0 is not collinear with point1 - point0, takes
     * GMath.vectorP of the two vectors as the normal, and requires every later point's vector from
     * point0 to be orthogonal to it. Returns a list holding point0 and the normal, or null.
     */
    protected GPoint3DList isPlane(GPoint3DList list)
    {
        if (list.getDim() < 3)
            return null;

        GPoint3DNode node0 = list.getHead();
        GPoint3D point0 = node0.getPoint3D();
        GPoint3DNode node1 = node0.getNext();
        GPoint3D point1 = node1.getPoint3D();
        GPoint3D vector1 = GMath.subtract(point1, point0);
        GPoint3D vector2 = null;
        GPoint3DNode node2 = node1.getNext();
        while (node2 != null)
        {
            GPoint3D point2 = node2.getPoint3D();
            vector2 = GMath.subtract(point2, point0);
            if (!(GMath.areCollinear(vector2, vector1)))
                break;
            node2 = node2.getNext();
        }
        if (node2 == null)
            return null;  // all points are collinear
        GPoint3D norm = GMath.vectorP(vector1, vector2);
        GPoint3DNode node3 = node2.getNext();
        while (node3 != null)
        {
            GPoint3D point3 = node3.getPoint3D();
            vector2 = GMath.subtract(point3, point0);
            if (!(GMath.areOrthogonal(norm, vector2)))
                return null;
            node3 = node3.getNext();
        }

        GPoint3DList listResult = new GPoint3DList();
        listResult.addToTail(point0);
        listResult.addToTail(norm);
        return listResult;
    };

    /**
     * True only for a static or section answer tied to the given solid name; solidName must not be
     * null.
     */
    public boolean needsSolidName(String solidName)
    {
        if (type != STATIC_TYPE && type != CONDSECT_TYPE)
            return false;

        if (solidName.equals(this.solidName))
            return true;

        return false;
    };

};
