/**
 * Base of point types that can give a GPoint3D and print themselves.
 */
public abstract class GPointObject
{
    public abstract GPoint3D toPoint3D();

    public abstract void print();
}
