/**
 * Builds the notepad's popup from the number of records selected in GNotepad.awtList. With none
 * selected, the menu stays empty. Otherwise it offers Clear Selection, Record Properties only for
 * exactly one record, and a Delete item whose label is singular or plural, each reporting to the
 * notepad.
 */
public class GPopupMenuNP extends GPopupMenu
{
    public GMenuItem clearPMenuItem;
    public GMenuItem propsPMenuItem;
    public GMenuItem deletePMenuItem;

    public GPopupMenuNP(GNotepad notepad)
    {
	build(notepad);
    }

    public void build(GNotepad notepad)
    {
	// Number of selected records
	int cardSelections = GNotepad.awtList.getSelectedIndexes().length;

	if( cardSelections == 0)
	    return;

	clearPMenuItem = new GMenuItem("Clear Selection");
	clearPMenuItem.addActionListener(notepad);
	add(clearPMenuItem);

	if(cardSelections == 1)
	{
	    propsPMenuItem = new GMenuItem("Record Properties");
	    propsPMenuItem.addActionListener(notepad);
	    add(propsPMenuItem);

	}

	deletePMenuItem = new GMenuItem(cardSelections == 1 ?
					"Delete Record" : "Delete Records");
	deletePMenuItem.addActionListener(notepad);
	add(deletePMenuItem);
    }
}
