/*
 * Holds one segment plus links to neighbouring nodes; GSegmentList sets both links when appending,
 * so the chain can be walked from head or tail.
 */
import java.io.Serializable;

/**
* Node of a line segment list.
* @see GSegmentList
* */
public class GSegmentNode implements Serializable {
  /**
   * Null at the ends of the chain.
   */
  private GSegmentNode next;
  private GSegmentNode prev;
  private GSegment segment;

  // Constructor
  public GSegmentNode(GSegment segment) {
    this.segment = segment;
  }

  // Navigation
  public GSegmentNode getNext() {
    return next;
  }
  public void setNext(GSegmentNode next) {
    this.next = next;
  }
  public GSegmentNode getPrev() {
    return prev;
  }
  public void setPrev(GSegmentNode prev) {
    this.prev = prev;
  }

  // Segment
  public GSegment getSegment() {
    return segment;
  }
}
