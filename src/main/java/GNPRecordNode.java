/*
 * Holds one notepad record plus forward and backward links; GNPRecordList sets the links, and the
 * record cannot be replaced after construction.
 */
import java.io.Serializable;

public
class GNPRecordNode implements Serializable {
  
  private 
  GNPRecordNode next, prev;

  private
  GNPRecord record;

  public
  GNPRecordNode ( GNPRecord r ) {
    record = r;
  }

  public
  GNPRecordNode getNext () {
    return next;
  }

  public
  void setNext ( GNPRecordNode n ) {
    next = n;
  }

  public
  GNPRecordNode getPrev () {
    return prev;
  }

  public
  void setPrev ( GNPRecordNode p ) {
    prev = p;
  }

  public
  GNPRecord getRecord () {
    return record;
  }

}
