import java.io.Serializable;

/**
* Rectangle primitive to facilitate projection of objects.
* */
public class GRectangle implements Serializable {
  // MEMBERS

  // Bounds
  public double left, right, top, bottom;

  // METHODS

  // Constructors
  public GRectangle() {
    // The empty rectangle has inverted infinite bounds, so the first added point sets all four
    // sides.
    bottom = Double.POSITIVE_INFINITY;
    left = Double.POSITIVE_INFINITY;
    top = Double.NEGATIVE_INFINITY;
    right = Double.NEGATIVE_INFINITY;
  }

  public GRectangle(double left0, double right0, double bottom0, double top0) {
    left = left0;
    bottom = bottom0;
    right = right0;
    top = top0;
  }

  // Print
  public void print() {
    System.out.println(("left = ") + left);
    System.out.println(("right = ") + right);
    System.out.println(("top = ") + top);
    System.out.println(("bottom = ") + bottom);
  }

  // Add point
  public void add(double x, double y) {
    this.left = Math.min(this.left, x);
    this.right = Math.max(this.right, x);
    this.bottom = Math.min(this.bottom, y);
    this.top = Math.max(this.top, y);
  }

  // Add rectangle
  public GRectangle add(GRectangle r) {
    // Returns a new rectangle and leaves this one unchanged.
    double left = Math.min(this.left, r.left);
    double right = Math.max(this.right, r.right);
    double bottom = Math.min(this.bottom, r.bottom);
    double top = Math.max(this.top, r.top);
    return (new GRectangle(left, right, bottom, top));
  }

  // Enlarge this rectangle
  public void enlarge(double factor) {
    double x0 = left;
    // Each side moves out by factor times the width; for left 0, right 10 and factor 0.1 this
    // gives -1 and 11.
    left = (1+factor)*x0 - factor*right;
    right = (1+factor)*right - factor*x0;
    double y0 = bottom;
    bottom = (1+factor)*y0 - factor*top;
    top = (1+factor)*top - factor*y0;
  }

  // Enlarge this rectangle so as to become square
  public double square() {
    // The shorter side is widened about its centre; a 4 by 2 rectangle becomes 4 by 4.
    double square = Math.max(right - left, top - bottom);
    double sum = left + right;
    left = (sum - square) /2;
    right = (sum + square) /2;
    sum = bottom + top;
    bottom = (sum - square) /2;
    top = (sum + square) /2;
    return square;
  }

  // Grow rectangle outwards by delta
  public void grow(double delta) {
    left = left - delta;
    right = right + delta;
    bottom = bottom - delta;
    top = top + delta;
  }

  // Standartize rectangle
  public int[] standartize(double epsilon) {
    // Get dimensions divided by epsilon and truncated
    int xDim = (int) ((right-left) / epsilon);
    // Truncation drops any fractional cell; a height of 2.5 with epsilon 1 gives 2 cells.
    int yDim = (int) ((top-bottom) / epsilon);
    int[] dims = {xDim, yDim};
    // Round lower boundaries up to the closest epsilon multiple
    left = epsilon * Math.ceil(left / epsilon);
    // Right and top come from the cell counts, so the size is a whole multiple of epsilon; for
    // left 0.3, right 2.8 and epsilon 1, left becomes 1 and right 3.
    right = left + xDim * epsilon;
    bottom = epsilon * Math.ceil(bottom / epsilon);
    top = bottom + yDim * epsilon;
    return dims;
  }
}
