/*
 * A doubly linked list of log records with head and tail pointers and a count. Records are only
 * ever appended, and they can be found by position or by their displayed text.
 */
import java.io.Serializable;

public class GLogRecordList implements Serializable {

  private GLogRecordNode head;
  private GLogRecordNode tail;
  private int dim= 0;

  public void print() {
    GLogRecordNode recordNode= head;
    while (recordNode != null) {
      GLogRecord record= recordNode.getRecord();
      record.print();
      recordNode= recordNode.getNext();
    }
  }

  public GLogRecordNode getHead() {
    return head;
  }

  public GLogRecordNode getTail() {
    return tail;
  }

  public int getDim() {
    return dim;
  }

  public void addToTail(GLogRecord record) {
    GLogRecordNode recordNode= new GLogRecordNode(record);
    // The first record becomes both head and tail; later records link behind the current tail in
    // both directions.
    if (head == null) tail= head= recordNode;
    else {
      tail.setNext(recordNode);
      recordNode.setPrev(tail);
      tail= recordNode;
    }
    dim++;
  }

  /**
   * Returns the first record whose toString equals rep, or null when none matches.
   */
  public GLogRecord seek(String rep) {
    GLogRecordNode recordNode= head;
    while (recordNode != null) {
      GLogRecord record= recordNode.getRecord();
      if (rep.equals(record.toString())) return record;
      recordNode= recordNode.getNext();
    }
    return null;
  }

  /**
   * Zero-based walk from the head. An index equal to the size returns null, and a larger index
   * reaches a null node and throws.
   */
  public GLogRecord seek(int index) {
    GLogRecordNode recordNode= head;
    for (int i= index; --i >= 0; )
      recordNode= recordNode.getNext();
    return (recordNode == null) ? null : recordNode.getRecord();
  }
  
  /**
   * Empties the list by dropping the head and tail references and zeroing the count.
   */
  public void flush() {
    head= tail= null;
    dim= 0;
  }

}
