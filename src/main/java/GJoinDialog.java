/*
 * Builds a dialog for joining a solid with another open solid. It lists the titles of the
 * problem's other solid windows, with two facet lists: one for the solid being joined and one for
 * the chosen other solid. Choosing another title reloads the second list through itemStateChanged.
 * On OK the three selections are checked and passed to solid.join, whose result is either a
 * failure message to show or the joined solid. If no other window exists, a warning is shown and
 * the dialog is disposed before any list or layout is built.
 */
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Joins a solid with another open solid on a facet of each. On success the new solid, still
 * unlabelled, is left in joinedSolid for the caller to open.
 */
public class GJoinDialog extends GOkCancelHelpDialog implements ItemListener {

	/**
	 * Stays null unless onOk succeeds, so the caller can tell a cancel or failure from a join.
	 */
	public GSolid joinedSolid;

	private GSolid solid;
	private Choice otherSolids;
	private GProblem problem;
	private List facets1;
	private List facets2;

	public GJoinDialog(GFrame frame, GProblem problem, GSolid solid) {
		super(frame, "Join Solid " + solid.getLabel());
		helpTopic = "join solids";
		this.solid = solid;

		otherSolids = new Choice();
		otherSolids.setFont(frame.labelFont);
		this.problem = problem;
		// Window titles, not solid labels, fill the choice; otherSolid later seeks the window
		// again by the chosen title.
		for (GSolidWndNode node = problem.solidWndList.getHead(); node != null;
		     node = node.getNext()) {
			GSolidWindow window = node.getWindow();
			// Nodes without a window and the window showing this solid are left out, so the choice
			// never offers a join with itself.
			if (window == null || window.getSolid() == solid)
				continue;
			otherSolids.add(window.getTitle());
		}
		// With nothing to join with, the dialog is never shown and result stays unset.
		if (otherSolids.getItemCount() == 0) {
			new GAlertDialog(GDialog.frame, "warn.gif", "Join Solids",
			                 "No other solid to join with");
			dispose();
			return;
		}
		// Added only past the early return, so a disposed dialog never gets a listener.
		otherSolids.addItemListener(this);

		facets1 = new List(6);
		facets1.setFont(frame.labelFont);
		facets2 = new List(6);
		facets2.setFont(frame.labelFont);

		layComponents();
		loadFacets(facets1, solid);
		// AWT Choice selects its first item when one is added, so otherSolid has a title to look
		// up here.
		loadFacets(facets2, otherSolid());
		pack();
		positionLeft();
		show();
	}

	private void layComponents() {
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		layPanels(gridBag, c, true);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets.top = 10;
		c.insets.left = 10;
		c.insets.right = 5;
		c.gridwidth = 1;
		Label label = new Label("Join with:");
		gridBag.setConstraints(label, c);
		dataPanel.add(label);
		c.insets.left = 5;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(otherSolids, c);
		dataPanel.add(otherSolids);

		c.insets.top = 20;
		c.insets.left = 10;
		c.insets.right = 5;
		c.gridwidth = 1;
		Label label1 = new Label("Facet of Solid " + solid.getLabel() + ":");
		gridBag.setConstraints(label1, c);
		dataPanel.add(label1);
		c.insets.left = 5;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		Label label2 = new Label("Facet of the other solid:");
		gridBag.setConstraints(label2, c);
		dataPanel.add(label2);

		c.insets.top = 5;
		c.insets.left = 10;
		c.insets.right = 5;
		c.gridwidth = 1;
		gridBag.setConstraints(facets1, c);
		dataPanel.add(facets1);
		c.insets.left = 5;
		c.insets.right = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(facets2, c);
		dataPanel.add(facets2);

		// The button row drops the stretch and fill used by the data rows and adds bottom space.
		c.weightx = 0;
		c.gridwidth = 1;
		c.insets.left = 5;
		c.insets.right = 5;
		c.insets.top = 20;
		c.insets.bottom = 20;
		c.fill = GridBagConstraints.NONE;
		gridBag.setConstraints(okButton, c);
		buttonsPanel.add(okButton);

		gridBag.setConstraints(cancelButton, c);
		buttonsPanel.add(cancelButton);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.left = 20;
		gridBag.setConstraints(helpButton, c);
		buttonsPanel.add(helpButton);
	}

	// Fills the list with the facet names of the solid, selecting a facet selected in the solid.
	private void loadFacets(List facets, GSolid fromSolid) {
		// Cleared first so a reload after a solid change does not append to the old names.
		facets.removeAll();
		for (GFacetNode node = fromSolid.facetList.getHead(); node != null;
		     node = node.getNext()) {
			GFacet facet = node.getFacet();
			facets.add(facet.toString());
			if (facet.isSelected())
				facets.select(facets.getItemCount() - 1);
		}
		if (facets.getSelectedIndex() >= 0)
			facets.makeVisible(facets.getSelectedIndex());
	}

	public void itemStateChanged(ItemEvent e) {
		// A new other solid brings its own facets into the second list.
		if (e.getSource() == otherSolids)
			loadFacets(facets2, otherSolid());
	}

	// The solid in the window chosen
	private GSolid otherSolid() {
		return problem.solidWndList.seek(otherSolids.getSelectedItem()).getSolid();
	}

	protected boolean onOk() {
		int index = otherSolids.getSelectedIndex();
		String facet1 = facets1.getSelectedItem();
		String facet2 = facets2.getSelectedItem();
		// A list with nothing chosen yields null, which is caught here before join is tried.
		if (index < 0 || facet1 == null || facet2 == null) {
			new GAlertDialog(GDialog.frame, "warn.gif", "No Selection",
			                 "Select a solid and a facet of each solid");
			return false;
		}
		Object joined = solid.join(otherSolid(), facet1, facet2);
		// join reports failure by returning a message String instead of a solid; the dialog stays
		// open for another try.
		if (joined instanceof String) {
			new GAlertDialog(GDialog.frame, "warn.gif", "Join Failed", (String)joined);
			return false;
		}
		joinedSolid = (GSolid)joined;
		return true;
	}
}
