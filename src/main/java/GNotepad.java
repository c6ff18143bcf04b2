/*
 * Keeps a problem's notepad: each record is held in recordList and shown as its toString text in a
 * shared multi-select AWT list, and a selected row is turned back into its record by matching that
 * text. New records come from measurements or from calculator expressions, and both add methods
 * refuse a variable name that is already defined. When a solid's labels change, or the solid is
 * removed or replaced, the records that came from it are rewritten, detached or measured again,
 * and the rows are then rebuilt with redraw. Mouse, key and popup-menu events on the list open a
 * record's properties or delete records along with their dependents.
 */
import java.awt.List;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

public
class GNotepad implements Serializable, MouseListener, ActionListener,
KeyListener {
  
  /**
   * Measurement kinds for add's type argument; each selects the right-side text pattern that
   * update later parses back.
   */
  public final static
  int NOSPEC = -1;  

  public final static
  int ANGLE = 0;

  public final static
  int DISTANCE = 1;

  public final static
  int AREA = 2;

	public final static
	int VOLUME = 3;

	//mouse button
  public final static
  int LEFT = 0;

  public final static
  int RIGHT = 1;

  public final static
  int MIDDLE = 2;

	//popup types
  public final static
  int POPUPMENU_GEN = 1;

	//internal actions
	public final static
	int LOG_GEN = 2;

  /**
   * Static, so every notepad shares one frame, one AWT list and one popup menu, and each
   * constructor call replaces them.
   */
  private static
  GFrame frame;

	public static
	java.awt.List awtList;

  private
  GProblem problem;

  /**
   * Records behind the rows; setProblem replaces it with the problem's own list.
   */
  public
  GNPRecordList recordList;

  private static
  GPopupMenuNP popupMenu;

  //constructor--------------------------------------------------------
  public
	GNotepad ( GFrame frame0, int rows ) {
    frame = frame0;
		// Built in multiple-selection mode, so getSelectedItems can return several rows for
		// deleteRecords.
		awtList = new java.awt.List(rows, true);
    recordList = new GNPRecordList();
    popupMenu = new GPopupMenuNP(this);
    frame.add(popupMenu);
    awtList.addMouseListener(this);
    awtList.addKeyListener(this);
    awtList.setFont(frame.numberFont);
  }

  //print
  public
  void print () {
    recordList.print();
  }

  //reset
  public
  void flush () {
    recordList.flush();
    awtList.removeAll();
  }

  //setProblem
  public
  void setProblem ( GProblem problem ) {
    this.problem = problem;
		// The problem's old notepad records are read before problem.notepad is pointed at this
		// notepad; in the other order this line would read this notepad's own list.
		recordList = problem.notepad.recordList;
    this.problem.notepad = this;
  }

  //add
  public
  boolean add ( GVariable lSide, String[] rSide, GSolid origin, int type ) {
    // When the name is already defined, the call returns false and nothing changes.
    if ( recordList.seekVarDefinition( lSide.getName() ) != null ) {
      return false;
    }

    GNPRecord record = null;

    // Right-side text by type, with rSide holding vertex labels: ANGLE with A, B, C gives <ABC,
    // DISTANCE with A, B gives |AB|, AREA with x gives A[x] and VOLUME with x gives V[x]; update
    // parses these same shapes.
    switch (type) {
	case ANGLE:
	  record = new GNPRecord( lSide, new StringBuffer("<")
																				.append(rSide[0])
																				.append(rSide[1])
																				.append(rSide[2])
																				.toString(),
															origin );
	  break;
	case DISTANCE:
	 	record = new GNPRecord( lSide, new StringBuffer("|")
																				  .append(rSide[0])
																				  .append(rSide[1])
																				  .append("|")
																				  .toString(),
																	origin );
		break;
	case AREA:
		record = new GNPRecord( lSide, new StringBuffer("A[")
																				  .append(rSide[0])
																				  .append("]")
																				  .toString(),
																origin );
		break;
	case VOLUME:
		record = new GNPRecord( lSide, new StringBuffer("V[")
																				  .append(rSide[0])
																				  .append("]")
																				  .toString(),
																origin );
    }
		
    // The row is appended in step with the record and scrolled into view as the last item.
    recordList.addToTail(record);
    awtList.add( record.toString() );
		awtList.makeVisible(awtList.getItemCount() - 1);
    problem.setModified(true);
    return true;
  }

	//ADD (INT)GEN
  public
  boolean add ( GVariable lSide, GExpression expr, GCalculator calculator,
	int action ) {
    if ( recordList.seekVarDefinition( lSide.getName() ) != null ) {
      return false;
    }

    GNPRecord record = new GNPRecord(lSide, expr, calculator );

    recordList.addToTail(record);
    awtList.add( record.toString() );
		awtList.makeVisible(awtList.getItemCount() - 1);
		// Calls made with LOG_GEN do not mark the problem modified.
		if ( action != LOG_GEN ) problem.setModified(true);
    return true;
  }

	public
	boolean changeVertexLabel ( String oldLabel, String newLabel,
															GSolid origin ) {
		boolean updated = false;
		GNPRecordNode current = recordList.getHead();
		GNPRecord currentRecord;
		while ( current != null ) {
			currentRecord = current.getRecord();
			// Only records whose origin is this very solid get the rename; the call comes before
			// || updated so it runs for every such record, because the other order would stop
			// renaming after the first change.
			if ( currentRecord.getOrigin() == origin )
				updated = currentRecord.changeVertexLabel(oldLabel, newLabel) ||
																						 updated;
			current = current.getNext();
		}
		// Rows are rebuilt only when some record changed, and the user is told once.
		if ( updated ) {
			redraw();
			new GAlertDialog( frame, "warn.gif", "GEOMETRIA Warning",
												"Notepad records have been updated" );
		}
		return updated;
	}

  /**
   * Rebuilds every row from recordList in order; removeAll also drops the current selection.
   */
  public
  void redraw () {
    awtList.removeAll();
    GNPRecordNode current = recordList.getHead();
    while ( current != null ) {
      awtList.add( current.getRecord().toString() );
      current = current.getNext();
    }
  }

  /**
   * Follows the pattern of changeVertexLabel, passing the removed label to each record of this
   * solid.
   */
  public
  boolean removeVertexLabel ( String label, GSolid origin ) {
    boolean updated = false;
    GNPRecordNode current = recordList.getHead();
    GNPRecord currentRecord;
    while ( current != null ) {
      currentRecord = current.getRecord();
      if ( currentRecord.getOrigin() == origin )
        updated = currentRecord.removeVertexLabel(label) || updated;
      current = current.getNext();
    }
    if ( updated ) {
      redraw();
      new GAlertDialog( frame, "warn.gif", "GEOMETRIA",
			"Notepad records have been updated" );
    }
    return updated;
  }

  /**
   * Every record from this solid loses its right side and origin but stays in the list with its
   * variable; alert decides whether the user is told.
   */
  public
  boolean removeSolid ( GSolid origin, boolean alert ) {
    boolean updated = false;
    GNPRecordNode current = recordList.getHead();
    GNPRecord currentRecord;
    while ( current != null ) {
      currentRecord = current.getRecord();
      if ( currentRecord.getOrigin() == origin ) { 
				currentRecord.flushRSide();
				currentRecord.flushOrigin();
				updated = true;
      }
      current = current.getNext();
    }
    if ( updated ) {
      redraw();
			if ( alert )
				new GAlertDialog( frame, "warn.gif", "GEOMETRIA",
													"Notepad records have been updated" );
    }
    return updated;
  }

	//UPDATE
	public
	boolean update ( GSolid oldOrigin, GSolid newOrigin, boolean alert ) {
		// Records from oldOrigin move to newOrigin, and where their right-side text can be
		// measured again, their variable takes the new value.
		boolean updated = false;
		GNPRecordNode current = recordList.getHead();
		GNPRecord record;
		String rSides;
		GVariable lSide;
		Object value;
		GFacet facet;
		while ( current != null ) {
			record = current.getRecord();
			if ( record.getOrigin() == oldOrigin ) {
				record.setOrigin(newOrigin);
				lSide = record.getLSide();
				value = null;
				//a String value marks a record that no longer matches the new origin
				switch ( (rSides = (String)record.getRSide()).charAt(0) ) {
				// Right sides starting with P, L or F leave value null, so the record keeps its
				// text and value and only its origin moves.
				case 'P':
					break;
				case 'L':
					break;
				case 'F':
					break;
				// Each label is a capital letter and its digits, so the labels are split before
				// each capital: "<AB1C" is measured with B1 first, then A and C.
				case '<':
					String[] labels = rSides.substring(1).split("(?=[A-Z])");
					value = newOrigin.measureAngle( new String[] { labels[1], labels[0], labels[2] },
																					false );
					break;
				// "|AB1|" is measured between A and B1.
				case '|':
					value = newOrigin.measureDistance( rSides.substring(1, rSides.length() - 1)
																								.split("(?=[A-Z])"),
																						     false );
					// Distances are written down in the problem's scale.
					if ( value instanceof Double )
						value = new Double( ((Double)value).doubleValue() * problem.getScaleFactor() );
					break;
				case 'A':
					// For A[ABC] the facet label ABC is cut out between the bracket and the end;
					// when the solid has no such facet, the record is detached.
					rSides = rSides.substring(2,rSides.length() - 1);
					if ( (facet = newOrigin.facetList.seek(rSides)) != null )
						value = new Double(facet.computeArea());
					else
						value = new String();
					break;
				case 'V':
					// A volume record still fits only if the text inside V[...] equals newOrigin's
					// toString.
					if ( rSides.substring(2,rSides.length()-1)
																		.equals( newOrigin.toString() ) )
						value = new Double(newOrigin.computeVolume());
					else 
						value = new String();
				}
				// A Double result updates the variable; a null result changes nothing more.
				if ( value instanceof Double )
					lSide.setValue( ((Double)value).doubleValue() );
				else if ( value instanceof String ) {
					record.flushRSide();
					record.setOrigin(null);
					updated = true;
				}
			}
			current = current.getNext();
		}
		if ( updated ) {
			redraw();
			if ( alert )
				new GAlertDialog( frame, "warn.gif", "GEOMETRIA",
													"Notepad records have been updated" );
		}
		return updated;
	}

  public
  GVariableList getVariableList () {
    // Builds a fresh list of the left-side variables in record order on each call.
    GVariableList variableList = new GVariableList();
    GNPRecordNode current = recordList.getHead();
    while ( current != null ) {
      variableList.addToTail( current.getRecord().getLSide() );
      current = current.getNext();
    }
    return variableList;
  }

	//DELETERECORDS
	public
	void deleteRecords ( int action, Object[] selection ) {
		// With LOG_GEN the log check, the prompts and the dependency search are all skipped, and
		// selection supplies the variables whose records are deleted.
		if ( action != LOG_GEN && problem.logAlert("delete notepad records") )
			return;

		GNPRecordList cList;
		// Interactive deletes use the selected row texts; both paths return a new list that shares
		// the records.
		if ( action != LOG_GEN ) cList = recordList.seek( awtList.getSelectedItems() );
		else cList = recordList.seekVarDefinitions( (GVariable[])selection );

		if ( action != LOG_GEN ) {
			int dim = cList.getDim();
			GYNPromptDialog dialog;
			// Only a deletion of several records is confirmed first, and a dialog result of 3
			// abandons it.
			if ( dim > 1 ) {
				dialog = new GYNPromptDialog( frame,
																	"Delete all selected records?" );
				if ( dialog.result == 3 ) return;
			}
			// Adds every record that depends, directly or through others, on a record being
			// deleted, then selects their rows so the user sees them.
			recordList.seekDependencies(cList);
			GNPRecordNode current = cList.getHead();
			GNPRecord currentRecord;
			for ( ; current != null; current = current.getNext() ) {
				currentRecord = current.getRecord();
				for ( int j = 0; j < awtList.getItemCount(); j++ )
					if ( awtList.getItem(j).equals( currentRecord.toString() ) )
						awtList.select(j);
			}
			// If cList grew past the first count, dependencies were added and need a second
			// confirmation; declining clears the selection.
			if ( cList.getDim() > dim ) {
				dialog = new GYNPromptDialog( frame,
					 "A list of dependencies has been added. Delete all selected records?" );
				if ( dialog.result == 3 ) {
					deselectAll();
					return;
				}
			}
		}

		// cList keeps its own nodes, so after the removal it still lists the deleted records for
		// the log entry.
		recordList.remove(cList);
		redraw();
		deselectAll();

		if ( action != LOG_GEN ) {
			problem.setModified(true);
			if ( problem.log != null ) problem.log.add( "Notepad: Delete",
																cList.getDefinedVars(), null );
		}
	}

	//WHICHBUTTON
  public
	int whichButton ( MouseEvent e ) {
    // The right button, or meta with a one-button mouse; alt marks the middle button.
    if ( e.getButton() == MouseEvent.BUTTON3 || e.isMetaDown() ) {
      return RIGHT;
		} else if ( e.isAltDown() ) {
      return MIDDLE;
		} else {
      return LEFT;
    }
  }

	//a defined variable of that name, else the parsed number, else null
	public
	Object seekDoubleObject ( String text ) {
		GNPRecord record;
		// Names take priority over numbers: text naming a variable returns that GVariable, text
		// such as 2.5 returns a Double, and text that is neither returns null.
		if ( (record = recordList.seekVarDefinition(text)) != null )
			return record.getLSide();
		else {
			try {
				return Double.valueOf(text);
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}
	
	//aux----------------------------------------------------
	protected
	void deselectAll () {
		// The indexes are read once before deselecting, so the loop does not depend on the
		// selection as it changes.
		int[] selections = awtList.getSelectedIndexes();
		for ( int i = 0; i < selections.length; i++ )
			awtList.deselect(selections[i]);
	}

  public void keyTyped (KeyEvent e) {}
    
  public void keyReleased (KeyEvent e) {}
    
  public void keyPressed (KeyEvent e) {
    int key = e.getKeyCode();
    // Enter or Space with exactly one selected row opens that record's properties.
    if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE) {
      if ( awtList.getSelectedIndexes().length == 1 )
				new GNPRecordPropsDialog( frame,
					recordList.seek( awtList.getSelectedItems()[0] ) );
    }
  }
	
  public void mouseClicked (MouseEvent e) {
		// A double click acts like Enter when exactly one row is selected.
		if ( e.getClickCount() > 1 )
			if ( awtList.getSelectedIndexes().length == 1 )
				new GNPRecordPropsDialog( frame,
					recordList.seek( awtList.getSelectedItems()[0] ) );
  }

  public void mouseEntered (MouseEvent e) {}

  public void mouseExited (MouseEvent e) {}

  public void mouseReleased (MouseEvent e) {}

  public void mousePressed ( MouseEvent e ) {
    Point pos;
    switch ( whichButton(e) ) {
    case RIGHT:
      pos = e.getPoint();
      // A new popup menu replaces the old one on each right press, and it is shown at the press
      // point only when it has items.
      frame.remove(popupMenu);
      popupMenu = new GPopupMenuNP(this);
      frame.add(popupMenu);
      if (popupMenu.getItemCount() > 0) {
				popupMenu.show(awtList, pos.x, pos.y);
      }
      break;
    default:
    }
  }

  //action-----------------------------------------------------------------------------
  public
  void actionPerformed (ActionEvent e) {
    GMenuItem m = (GMenuItem)e.getSource();
    if ( m == popupMenu.clearPMenuItem ) {
      deselectAll();
    } else if ( m == popupMenu.propsPMenuItem ) {
    	   // Properties open for the first selected row, and delete goes through the prompted
    	   // interactive path.
    	   new GNPRecordPropsDialog( frame,
					       recordList.seek( awtList.getSelectedItems()[0] ) );
		} else if ( m == popupMenu.deletePMenuItem ) {
			deleteRecords(POPUPMENU_GEN, null);
		}
  }

} //END GNOTEPAD
