import java.io.Serializable;

/**
* List of line segments.
* @see GSegmentNode
* @see GSegment
* */
public class GSegmentList implements Serializable {
  // MEMBERS

  // Head and tail pointers and dimension of list
  private GSegmentNode head;
  private GSegmentNode tail;
  /**
   * Dim counts the nodes appended since the last flush.
   */
  private int dim = 0;

  // METHODS

  // Print
  public void print() {
    for (GSegmentNode node = head; node != null; node = node.getNext()) {
      node.getSegment().print();
    }
  }

  // Insertion operations
  public void addToTail(GSegment segment) {
    GSegmentNode newNode = new GSegmentNode(segment);

    // If list is empty make head and tail point to new node
    if (head == null) {
      tail = newNode;
      head = newNode;
    }
    else {
      // Append node to tail
      tail.setNext(newNode);
      newNode.setPrev(tail);
      // Point tail to new node
      tail = newNode;
    }

    // Increase dimension
    dim++;
  }

  // Access head
  public GSegmentNode getHead() {
    return head;
  }

  // Access tail
  public GSegmentNode getTail() {
    return tail;
  }

  // Get dimension
  public int getDim() {
    return dim;
  }

  // Flush
  public void flush() {
    // Flush only drops the head and tail references; the nodes themselves keep their links.
    head = tail = null;
    dim = 0;
  }
}
