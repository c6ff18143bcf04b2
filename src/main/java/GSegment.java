/**
* Line segment class.
* */
public class GSegment {
  // MEMBERS

  // Ends
  public GPoint3D end1, end2;

  // METHODS
  public GSegment() {
    // Fresh points for each end, so the two ends don't share one instance.
    end1 = new GPoint3D();
    end2 = new GPoint3D();
  }

  /**
   * Keeps the given point references, not copies.
   */
  public GSegment(GPoint3D end1, GPoint3D end2) {
    this.end1 = end1;
    this.end2 = end2;
  }

  // Print
  public void print() {
    end1.print();
    end2.print();
    System.out.println();
  }
}
