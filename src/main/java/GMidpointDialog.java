/*
 * Dialog for drawing the midpoint of a segment in a solid. It collects two end-point labels and a
 * label for the result. set either shows the dialog or fills and applies it at once, depending on
 * how the call was started. onOk checks the labels and asks the solid to draw, showing an alert
 * and returning false on any failure. getFields and setFields read and restore the three labels as
 * uppercase strings.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class GMidpointDialog extends GOkCancelHelpDialog
{
	public static final String ICONFILE = "midpoint.gif";
	public static final Dimension ICONDIM = new Dimension(120, 40);

	private TextField midpoint, p1, p2;
	private GButton getOneButton;
	private GSolid solid;
	private String defaultMidpoint;
	
	/**
	 * The layout and sizing are done before set, because set may show the dialog at once.
	 */
	public GMidpointDialog (GFrame frame, GSolid solid, GProblem problem, int procedure, Object data [])
	{
		super(frame, "Bisect Segment");
		helpTopic = "draw midpoint";
		this.solid = solid;
		midpoint = new TextField(3);
		midpoint.setFont(frame.labelFont);
		p1 = new TextField(3);
		p1.setFont(frame.labelFont);
		p2 = new TextField(3);
		p2.setFont(frame.labelFont);
		
		getOneButton = new GButton("Get One");
		getOneButton.addActionListener(this);
		
		layComponents();
		pack();
		positionLeft();
		set(problem, procedure, data);
	}
	
	protected void layComponents()
	{
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		layPanels(gridbag, c, true);

		// Rows: a prompt across the full width, then end point, icon and end point, then a second
		// prompt, then the result label beside Get One.
		c.insets.left = 10;
		c.insets.top = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		Label text = new Label("Draw the midpoint of the segment labeled:");
		gridbag.setConstraints(text, c);
		dataPanel.add(text);
		
		c.insets.right = 5;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(p1, c);
		dataPanel.add(p1);
		
		c.insets.top = 5;
		c.insets.left = 5;
		c.anchor = GridBagConstraints.CENTER;
		Image icon = getToolkit().getImage(frame.imageDir+"/"+ICONFILE);
		GIconCanvas iconCanvas = new GIconCanvas(icon, ICONDIM);
		gridbag.setConstraints(iconCanvas, c);
		dataPanel.add(iconCanvas);
		
		c.insets.right = 10;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(p2, c);
		dataPanel.add(p2);
		
		c.anchor = GridBagConstraints.CENTER;
		c.insets.left = 10;
		c.insets.top = 20;
		c.fill = GridBagConstraints.HORIZONTAL;
		text = new Label("Assign label to the midpoint:");
		gridbag.setConstraints(text, c);
		dataPanel.add(text);
		
		c.fill = GridBagConstraints.NONE;
		c.insets.top = 5;
		c.insets.right = 5;
		c.gridwidth = 1;
		gridbag.setConstraints(midpoint, c);
		dataPanel.add(midpoint);
		
		c.insets.left = 5;
		c.insets.right = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(getOneButton, c);
		getOneButton.setFont(buttonFont);
		dataPanel.add(getOneButton);

		// OK, Cancel and Help share one row, with Help ending the row.
		c.weightx = 0;
		c.gridwidth = 1;
		c.insets.right = 5;
		c.insets.top = 20;
		c.insets.bottom = 20;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(okButton, c);
		buttonsPanel.add(okButton);
		
		gridbag.setConstraints(cancelButton, c);
		buttonsPanel.add(cancelButton);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.left = 20;
		gridbag.setConstraints(helpButton, c);
		buttonsPanel.add(helpButton);
	}

	/**
	 * The order is end point, end point, midpoint, which is the same order that setFields and onOk
	 * use.
	 */
	public Object[] getFields ()
	{
		Object [] data = {
			p1.getText().toUpperCase(),
			p2.getText().toUpperCase(),
			midpoint.getText().toUpperCase(),
		};

		return data;
	}
	
	protected void setFields (Object data [])
	{
		p1.setText((String)data[0]);
		p2.setText((String)data[1]);
		midpoint.setText((String)data[2]);
	}

	/**
	 * The checks run in order: both end points present, end points distinct, result label present.
	 * Only then does the solid draw. A non-null string from drawMidpoint is shown as the error.
	 */
	protected boolean onOk ()
	{
		String [] data = {
				p1.getText().toUpperCase(),
				p2.getText().toUpperCase(),
				midpoint.getText().toUpperCase()
			};
		
		if (data[0].equals("") || data[1].equals(""))
		{
			new GAlertDialog(frame, "warn.gif", "No Label", "No label assigned to end point");
			return false;
		}
		
		if (data[0].equals(data[1]))
		{
			new GAlertDialog(frame, "warn.gif", "No Line", data[0]+data[1]+" is no line");
			return false;
		}
		
		if (data[2].equals(""))
		{
			new GAlertDialog(frame, "warn.gif", "No Label", "No label assigned to result");
			return false;
		}
		
		String error = solid.drawMidpoint(data);
		if (error != null)
		{
			new GAlertDialog(frame, "warn.gif", "Draw Failed", error);
			return false;
		}
		
		return true;		
	}

	// MENUBAR_GEN shows the dialog, LOG_GEN restores the given fields and applies them, others apply
	// directly
	public void set (GProblem problem, int procedure, Object [] data)
	{
		// LOG_GEN keeps the caller's fields as they are. It does not supply a default label or
		// read the selected edge.
		if (procedure == GProblem.LOG_GEN)
			setFields(data);
		else
		{
			// Fresh calls label the title with the solid and reserve a suggested label for the
			// midpoint.
			setTitle("Bisect Segment in Solid "+solid.getLabel());
			// The suggested label may be null, which Get One reports as no labels left.
			defaultMidpoint = problem.supplyLabel();
			
			// The first selected edge, if any, fills the end points from its head and tail.
			GEdgeNode eNode = solid.getSelectedEdges().getHead();
			if (eNode != null)
			{
				GEdge e = eNode.getEdge();
				p1.setText(e.getHead().getLabel());
				p2.setText(e.getTail().getLabel());
			}
		}
		
		if (procedure == GProblem.MENUBAR_GEN)
			show();
		else
		{
			// Outside the menu path the suggested label is used as is. result is 0 when the draw
			// succeeded and 1 when it failed.
			if (procedure != GProblem.LOG_GEN)
				midpoint.setText(defaultMidpoint);
			result = onOk()? 0 : 1;
		}
	}

	public void actionPerformed (ActionEvent e)
	{
		super.actionPerformed(e);
		
		if (e.getSource() == getOneButton)
		{
			// Get One offers the label reserved in set, and reports when none was supplied.
			if (defaultMidpoint == null)
			{
				new GAlertDialog(frame, "warn.gif", "GEOMETRIA", "No more labels available");
				return;
			}
			midpoint.setText(defaultMidpoint);
		}
	}
}
