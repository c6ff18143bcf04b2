/*
 * Keeps notepad records in a doubly linked chain of GNPRecordNode with a head, a tail and a count,
 * and answers lookups over it. Records are found by left-side variable name, by variable identity,
 * by record identity or by their toString text, so the text shown for a record also serves as its
 * key. Queries that return a GNPRecordList build a new list with new nodes holding the same
 * records, so removing those records from this list leaves the result list whole. dim must equal
 * the number of linked nodes, because getDefinedVars walks exactly dim nodes.
 */
import java.io.Serializable;

public
class GNPRecordList implements Serializable {

  private
  GNPRecordNode head, tail;

  /**
   * Number of linked nodes: each add increments it, each node removal decrements it and flush
   * resets it.
   */
  private
  int dim = 0;

  public
  void print () {
    GNPRecordNode current = head;
    while ( current != null ) {
      current.getRecord().print();
      current = current.getNext();
    }
  }

  public
  GNPRecordNode getHead () {
    return head;
  }

  public
  GNPRecordNode getTail () {
    return tail;
  }

  public
  int getDim () {
    return dim;
  }

  /**
   * Links a new node in front of the old head; an empty list, known by its null head, makes the
   * node both head and tail.
   */
  public
  void addToHead ( GNPRecord r ) {
    GNPRecordNode current;
    current = new GNPRecordNode(r);
    if ( head == null ) {
      head = tail = current;
    } else {
      head.setPrev(current);
      current.setNext(head);
      head = current;
    }
    dim++;
  }

  public
  void addToTail ( GNPRecord r ) {
    GNPRecordNode current;
    current = new GNPRecordNode(r);
    if ( head == null) {
      head = tail = current;
    } else {
      tail.setNext(current);
      current.setPrev(tail);
      tail = current;
    }
    dim++;
  }

  public
  void flush () {
    head = tail = null;
    dim = 0;
  }

  /**
   * Returns the first record, from head to tail, whose left-side variable name equals varName, or
   * null; the notepad's add methods use this to keep names unique.
   */
  public
  GNPRecord seekVarDefinition ( String varName ) {
    GNPRecordNode current = head;
    GNPRecord currentRecord;
    while ( current != null ) {
      currentRecord = current.getRecord();
      if ( varName.equals( currentRecord.getLSide().getName() ) ) {
        return currentRecord;
      } else {
        current = current.getNext();
      }
    }
    return null;
  }

  /**
   * For each entry of v in turn, copies every record whose left side is that very variable object
   * (identity, not name) into a new list, so results follow v's order and a variable repeated in v
   * yields its records twice.
   */
  public
  GNPRecordList seekVarDefinitions ( GVariable[] v ) {
    GNPRecordList list = new GNPRecordList();
    GNPRecordNode current;
    GNPRecord currentRecord;
    for ( int i = 0; i < v.length; i++ ) {
      current = head;
      while ( current != null ) {
        currentRecord = current.getRecord();
        if ( v[i] == currentRecord.getLSide() ) {
          list.addToTail(currentRecord);
        }
        current = current.getNext();
      }
    }
    return list;
  }

  //appends to list every record whose expression uses a variable defined in list
  public 
  void seekDependencies ( GNPRecordList list ) {
    // Records appended to list are reached later by this same outer walk, so indirect dependents
    // are added too: if y uses x and z uses y, starting from x adds y and then z. The list.seek
    // check keeps a record from being added twice.
    GNPRecordNode current = list.getHead();
    GNPRecordNode inner;
    GNPRecord currentRecord;
		GVariable currentVar;
    while ( current != null ) {
      currentVar = current.getRecord().getLSide();
      inner = head;
      while ( inner != null ) {
        currentRecord = inner.getRecord();
        if ( list.seek(currentRecord) == null ) {
					Object rSide = currentRecord.getRSide();
					if ( rSide instanceof GExpression )
						if ( ((GExpression)rSide).varList.seek(currentVar) )
							list.addToTail(currentRecord);
				}
        inner = inner.getNext();
      }
      current = current.getNext();
    }
  } 

  /**
   * Finds the node holding this exact record object, or null.
   */
  public
  GNPRecordNode seek ( GNPRecord record ) {
    GNPRecordNode current = head;
    while ( current != null ) {
      if ( current.getRecord() == record )
	return current;
      else
	current = current.getNext();
    }
    return null;
  }

  /**
   * Returns the first record whose toString equals rowText; the notepad uses this to map a
   * selected row back to its record.
   */
  public
  GNPRecord seek ( String rowText ) {
    GNPRecordNode current = head;
    GNPRecord currentRecord;
    while ( current != null ) {
      currentRecord = current.getRecord();
      if ( rowText.equals( currentRecord.toString() ) ) {
        return currentRecord;
      } else {
        current = current.getNext();
      }
    }
    return null;
  }

  /**
   * Matches toString text the way seekVarDefinitions matches variables, with one full pass for
   * each entry of v.
   */
  public
  GNPRecordList seek ( String[] v ) {
    GNPRecordList list = new GNPRecordList();
    GNPRecordNode current;
    GNPRecord currentRecord;
    for ( int i = 0; i < v.length; i++ ) {
      current = head;
      while ( current != null ) {
        currentRecord = current.getRecord();
        if ( v[i].equals( currentRecord.toString() ) ) {
          list.addToTail(currentRecord);
        }
        current = current.getNext();
      }
    }
    return list;
  }

  /**
   * The node must belong to this list; the four cases cover a sole node, the head, the tail and an
   * inner node, and move head or tail when an end is removed. The removed node keeps its own
   * links.
   */
  public
  void remove ( GNPRecordNode current ) {
    GNPRecordNode prev = current.getPrev();
    GNPRecordNode next = current.getNext();

    if ( prev == null && next == null ) {
    
      head = tail = null;

    } else if ( prev == null ) {
    
      next.setPrev(null);
      head = next;

    } else if ( next == null ) {
      
      prev.setNext(null);
      tail = prev;

    } else {
      prev.setNext(next);
      next.setPrev(prev);
    }
    dim--;
  }

  /**
   * Unlinks only the first node holding this record object; a record that is not in the list
   * changes nothing.
   */
  public
  void remove ( GNPRecord record ) {
    GNPRecordNode current = head;
    while ( current != null ) {
      if ( current.getRecord() == record ) {
	remove(current);
	break;
      }
      current = current.getNext();
    }
  }

  /**
   * Removes each record of list from this list by identity; list keeps its own nodes and is not
   * changed.
   */
  public
  void remove ( GNPRecordList list ) {
    GNPRecordNode current = list.head;
    while ( current != null ) {
      remove( current.getRecord() );
      current = current.getNext();
    }
  }

  /**
   * Returns the left-side variables in list order; the walk is bounded by dim, not by a null link.
   */
  public
  GVariable[] getDefinedVars () {
    GNPRecordNode current;
    int i;
    GVariable[] v = new GVariable[dim];

    for ( current = head, i = 0; i < dim; i++ ) {
      v[i] = current.getRecord().getLSide();
      current = current.getNext();
    }
    return v;
  }

}
