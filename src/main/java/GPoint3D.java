/*
 * A 3D point with public coordinates and a selection flag, used as the element of GPoint3DList.
 */
import java.io.Serializable;

public class GPoint3D extends GPointObject implements Serializable
{
    public double X;
    public double Y;
    public double Z;

    /**
     * Transient, so it is not serialized and reads back as false.
     */
    private transient boolean selected;

    public GPoint3D()
    {
	X = 0;
	Y = 0;
	Z = 0;
    }

    public GPoint3D(GPoint3D p)
    {
	X = p.X;
	Y = p.Y;
	Z = p.Z;
    }

    public GPoint3D(double x, double y, double z)
    {
	X = x;
	Y = y;
	Z = z;
    }

    public void print()
    {
	System.out.println("X=" + X + " Y=" + Y + " Z=" + Z);
    }

    public GPoint3D toPoint3D()
    {
	return this;
    }

    public GPoint3D copy()
    {
	return new GPoint3D(X, Y, Z);
    }

    /**
     * Overloads equals rather than overriding it and compares exact doubles, so seek matches only
     * identical coordinates.
     */
    public boolean equals(GPoint3D p)
    {
	if(X == p.X && Y == p.Y && Z == p.Z)
	    return true;
	else
	    return false;
    }

    public boolean isSelected()
    {
	return selected;
    }

    public void switchSelection()
    {
	selected = !selected;
    }

    public void setSelected(boolean selectedA)
    {
	selected = selectedA;
    }
}
