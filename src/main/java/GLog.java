/*
 * Stores the resolution as an ordered, serializable list of records, each holding a generator
 * name, its field array and a solid name. add appends to the end, and clearDown truncates the list
 * to a leading prefix.
 */
import java.io.Serializable;

public class GLog implements Serializable {

  public GLogRecordList recordList;

  public GLog() {
    recordList= new GLogRecordList();
  }

  public void print() {
    recordList.print();
  }

  public void add(String generator, Object[] fields, String solidName) {
    GLogRecord record= new GLogRecord(generator, fields, solidName);
    recordList.addToTail(record);
  }

  /**
   * Keeps the first itemNum records by copying them into a new list; with 5 records, clearDown(2)
   * keeps the first two. itemNum must not exceed the record count, because nodes are dereferenced
   * without a null check.
   */
  public void clearDown(int itemNum) {
    GLogRecordList recordListNew= new GLogRecordList();
    GLogRecordNode recordNode= recordList.getHead();
    for (int i= 0; i < itemNum; i++) {
      GLogRecord record= recordNode.getRecord();
      recordListNew.addToTail(record);
      recordNode= recordNode.getNext();
    }
    recordList= recordListNew;
  }

}
