/*
 * Dialog for editing a problem's comments, prefilled from problem.comments and titled with
 * GProblem.name. The constructor builds, positions and shows it; onOk refuses text holding '<' or
 * '>', and getField returns the trimmed text.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextArea;

public class GCommentsDialog extends GOkCancelHelpDialog {

	private TextArea comments;

	public GCommentsDialog(GFrame frame, GProblem problem) {
		super(frame,new StringBuffer("Comments on ").append(GProblem.name).toString());
		helpTopic = "comments";

		comments = new TextArea(problem.comments,7,40,TextArea.SCROLLBARS_VERTICAL_ONLY);
		comments.setFont(frame.labelFont);
		layComponents();
		pack();
		positionLeft();
		show();
		}

	private void layComponents(){
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		layPanels(gbag,c,true);

		// GridBagLayout.setConstraints stores a copy, so one constraints object is edited between
		// components and each setting carries over until changed.
		c.insets.top = 10;
		c.insets.left = 10;
		Label label = new Label("Comments:");
		gbag.setConstraints(label,c);
		dataPanel.add(label);

		c.insets.left = 2;
		c.insets.right = 2;
		gbag.setConstraints(comments,c);
		dataPanel.add(comments);

		c.weightx = 0;
		c.gridwidth = 1;
		c.insets.left = 5;
		c.insets.right = 5;
		c.insets.top = 20;
		c.insets.bottom = 20;
		c.fill = GridBagConstraints.NONE;
		gbag.setConstraints(okButton,c);
		buttonsPanel.add(okButton);

		gbag.setConstraints(cancelButton,c);
		buttonsPanel.add(cancelButton);

		// REMAINDER makes the help button end the row of buttons.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.left = 20;
		gbag.setConstraints(helpButton,c);
		buttonsPanel.add(helpButton);
		}

	public String getField(){
		return comments.getText().trim();
		}

	/**
	 * Refuses, with an alert, text containing either angle bracket anywhere.
	 */
	protected boolean onOk(){
		String s = comments.getText();
		if (s.indexOf('<')<0&&s.indexOf('>')<0)
			return true;
		else{
			new GAlertDialog(frame,"warn.gif","Formatting Error","Comments cannot contain symbol &lt; nor &gt;");
			return false;
			}
		}

	}
