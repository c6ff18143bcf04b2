import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;

/**
 * Dialog that draws a perpendicular from one point to the line through two other points,
 * optionally within a chosen facet.
 */
public class GPerpDialog extends GOkCancelHelpDialog
{
    private TextField[] points;
    private List facets;
    private Label facetPrompt;
    private GSolid solid;

    public static final
	String ICONFILE = "perp.gif";

    public static final
	Dimension ICONDIM = new Dimension(106, 62);

    public GPerpDialog(GFrame owner,  GSolid solidA, int mode, Object[] args)
    {
	super(owner, "Draw Perpendicular");
	helpTopic = "draw perpendicular";
	solid = solidA;

	// Reserve spaces for each name
	points = new TextField[3];

	// Initialize each name space
	for(int i = 0; i < 3; ++i)
	{
	    points[i] = new TextField(3);
	    points[i].setFont(owner.labelFont);
	}

	// Two rows, single selection; it only ever holds the two facets bordering the selected edge.
	facets = new List(2, false);
	facets.setFont(owner.labelFont);

	// Prompt for facet selection
	facetPrompt = new Label("In facet:");

	layComponents();
	pack();

	positionLeft();

	set(mode, args);
    }

    private void layComponents()
    {
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints con = new GridBagConstraints();

	// Add panels
	layPanels(layout, con, true);

	// Defaults for panes
	con.insets.left = 10;
	con.insets.right = 5;
	con.insets.top = 10;

	con.fill = con.HORIZONTAL;

        Label title = new Label("Draw perpendicular");
	layout.setConstraints(title, con);
	dataPanel.add(title);

	con.gridwidth = 2;

	Label through = new Label("Through point:");
	layout.setConstraints(through, con);
	dataPanel.add(through);

	con.anchor = con.WEST;
	con.gridwidth = con.REMAINDER;
	con.fill = con.NONE;
	layout.setConstraints(points[0], con);
	dataPanel.add(points[0]);

	con.fill = con.HORIZONTAL;
	con.gridwidth = 1;
	con.anchor = con.SOUTH;

	Label toLine = new Label("To line:");
	layout.setConstraints(toLine, con);
	dataPanel.add(toLine);

	con.insets.left = 5;
	con.insets.right = 5;
	con.fill = con.NONE;
	con.gridwidth = 1;
	con.anchor = con.SOUTHEAST;
	layout.setConstraints(points[1], con);
	dataPanel.add(points[1]);

	// Turn icon file into image on a icon canvas
	Image iconImage = getToolkit().getImage(GDialog.frame.imageDir + "/" +
						ICONFILE);
	GIconCanvas iconCanvas = new GIconCanvas(iconImage, ICONDIM);

	layout.setConstraints(iconCanvas, con);
	dataPanel.add(iconCanvas);

	con.gridwidth = con.REMAINDER;
	con.insets.right = 10;
	layout.setConstraints(points[2], con);
	dataPanel.add(points[2]);

	con.insets.left = 10;
	con.insets.right = 5;
	con.insets.top = 20;
	con.fill = con.HORIZONTAL;
	con.anchor = con.NORTH;

	// Add facet selection
	con.gridwidth = 1;

	// The prompt starts dimmed and is brightened in set only when a facet choice is relevant.
	facetPrompt.setForeground(dataPanel.getBackground().darker());
	layout.setConstraints(facetPrompt, con);
	dataPanel.add(facetPrompt);

	con.insets.left = 5;
	con.fill = con.NONE;
	con.anchor = con.WEST;
	con.gridwidth = con.REMAINDER;

	layout.setConstraints(facets, con);
	dataPanel.add(facets);

	con.anchor = con.CENTER;
	con.gridwidth = 1;
	con.weightx = 0.0;
	con.insets.left = 5;
	con.insets.right = 5;
	con.insets.top = 20;
	con.insets.bottom = 20;

	con.fill = con.NONE;
	layout.setConstraints(okButton, con);
	buttonsPanel.add(okButton);

	layout.setConstraints(cancelButton, con);
	buttonsPanel.add(cancelButton);

	con.gridwidth = con.REMAINDER;
	con.insets.left = 20;
	layout.setConstraints(helpButton, con);
	buttonsPanel.add(helpButton);
    }

    // Interpret text fields etc
    public Object[] getFields()
    {
	// Layout is three uppercased labels, then the selected facet followed by the other one, or two
	// nulls when none is selected.
	Object[] args = new Object[5];

	// Fill with first three items from point text fields
	args[0] = points[0].getText().toUpperCase();
	args[1] = points[1].getText().toUpperCase();
	args[2] = points[2].getText().toUpperCase();

	args[3] = args[4] = null;

	if(facets.getSelectedIndex() == 0)
	{
	    args[3] = facets.getItem(0);
	    args[4] = facets.getItem(1);
	}
	else if(facets.getSelectedIndex() == 1)
	{
	    args[3] = facets.getItem(1);
	    args[4] = facets.getItem(0);
	}

	return args;
    }

    // Preset text fields and facet choices
    protected void setFields(Object[] args)
    {
	points[0].setText((String) args[0]);
	points[1].setText((String) args[1]);
	points[2].setText((String) args[2]);

	// Facets come in pairs, so a non-null fourth entry implies the fifth is present; the first one
	// is preselected, matching the order getFields writes.
	if(args[3] != null)
	{
	    facets.add((String) args[3]);
	    facets.add((String) args[4]);
	    facets.select(0);
	}
    }

    protected boolean onOk()
    {
	// Acquire and verify problem labels
	String[] labels = new String[3];
	labels[0] = points[0].getText().toUpperCase();
	labels[1] = points[1].getText().toUpperCase();
	labels[2] = points[2].getText().toUpperCase();

	// All three labels must be filled in and the two line ends must differ before the solid is
	// asked to draw.
	if(!labels[0].equals("") && !labels[1].equals("") &&
	   !labels[2].equals(""))
	{
	    if(labels[1].equals(labels[2]))
	    {
		new GAlertDialog(GDialog.frame, "warn.gif", "No Line",
				 labels[1] + labels[2] + " is no line");

		return false;	// fall back for revisions
	    }
	}
	else
	{
	    new GAlertDialog(GDialog.frame, "warn.gif", "No Label",
			     "Perpendicular improperly referenced");

	    return false;	// fall back for revisions
	}

	String err = solid.drawPerpendicular(labels, facets.getSelectedItem());

	if(err == null)		// null signals success
	    return true;		// dialog will go down
	else if(err.equals(GSolid.FACETPROMPT))
	{
	    new GAlertDialog(GDialog.frame, "warn.gif", "Facet Prompt", 
			     "Select a facet in which to draw");

	    set(GProblem.MENUBAR_GEN, null);	// show, preset from the selection just made
	}
	else
	    new GAlertDialog(GDialog.frame, "warn.gif", "Draw Failed", err);

	return false;		// Dialog will stay up for clearing
    }

    /**
     * LOG_GEN restores fields saved by getFields; any other action presets from the current
     * selection. Actions other than MENUBAR_GEN draw at once unless a facet still has to be picked.
     */
    public void set(int action, Object[] args)
    {
	boolean facetNeeded = false;

	if(action == GProblem.LOG_GEN)
	    setFields(args);
	else
	{
	    setTitle("Draw Perpendicular in Solid " + solid.getLabel());

	    GVertex vertex = null;

	    // Preset from selected data
	    GVertexNode vNode = solid.getSelectedVertices().getHead();

	    if(vNode != null)
	    {
		vertex = vNode.getVertex();
		points[0].setText(vertex.getLabel());
	    }

	    GEdgeNode eNode = solid.getSelectedEdges().getHead();

	    if(eNode != null)
	    {
		GEdge edge = eNode.getEdge();

		points[1].setText(edge.getHead().getLabel());
		points[2].setText(edge.getTail().getLabel());

		// A facet choice is needed only when the edge has a twin and the selected vertex lies on
		// that edge.
		if(edge.twin != null)
		    if(vNode != null)
			if(edge.vertexList.seek(vertex) != null)
			    facetNeeded = true;

		if(facetNeeded)
		{
		    facetPrompt.setForeground(dataPanel.getForeground());

		    facets.add(edge.wing1.toString());
		    facets.add(edge.wing2.toString());

		    // Specify facet for clear and draw
		    if(edge.wing1.isSelected())
		    {
			facets.select(0);
			facetNeeded = false;
		    }
		    else if(edge.wing2.isSelected())
		    {
			facets.select(1);
			facetNeeded = false;
		    }
		    else
			facets.select(0);
		}
	    }
	}

	// Draw directly unless display was requested or a facet must be chosen
	if(action != GProblem.MENUBAR_GEN && !facetNeeded)
	{
	    // Zero means the draw succeeded and one means it failed or is waiting on user input.
	    result = onOk() ? 0 : 1;
	    return;
	}

	show();
    }
}
