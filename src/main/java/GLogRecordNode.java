/*
 * A list node holding one log record with links to the previous and next nodes;
 * GLogRecordList.addToTail sets both links.
 */
import java.io.Serializable;

public class GLogRecordNode implements Serializable {

  private GLogRecordNode prev;
  private GLogRecordNode next;
  private GLogRecord record;

  public GLogRecordNode(GLogRecord record) {
    this.record= record;
  }

  public GLogRecordNode getNext() {
    return next;
  }

  public void setNext(GLogRecordNode recordNode) {
    next= recordNode;
  }

  public GLogRecordNode getPrev() {
    return prev;
  }

  public void setPrev(GLogRecordNode recordNode) {
    prev= recordNode;
  }

  public GLogRecord getRecord() {
    return record;
  }

}
