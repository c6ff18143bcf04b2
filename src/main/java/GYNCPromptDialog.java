import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/** Like GYNPromptDialog but with a cancel button */

public class GYNCPromptDialog extends GYNPromptDialog {
    protected Button cancelButton;
    public GYNCPromptDialog(GFrame frame, String prompt) {
        super(frame, prompt);
    }
    /**
     * Same layout as the parent dialog, but No is not the row end, so Cancel can be placed last
     * with REMAINDER.
     */
    protected void layComponents(String text) {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gBC = new GridBagConstraints();
        layPanels(gb, gBC, true);
        //add icon
        Image icon = getToolkit().getImage(frame.imageDir + "/" + ICONFILE);
        GIconCanvas iconCanvas = new GIconCanvas(icon, ICONDIM);
        gBC.fill=GridBagConstraints.HORIZONTAL;
        gBC.gridwidth=1;
        gBC.insets.left=20;   //offset from dialog box left border
        gBC.insets.top=10;   //offset from dialog box top border
        gb.setConstraints(iconCanvas,gBC);
        dataPanel.add(iconCanvas);
        //add text
        gBC.insets.left=10;
        gBC.insets.right=10;
        GTextCanvas textCanvas = new GTextCanvas(GDialog.frame, getBackground(), TEXTAREA, text, true, new Insets(10,10,10,10));
        gBC.gridwidth=GridBagConstraints.REMAINDER;
        gb.setConstraints(textCanvas,gBC);
        dataPanel.add(textCanvas);
        //add buttons
        gBC.fill=GridBagConstraints.NONE;
        gBC.gridwidth=1;
        gBC.insets.left=5;
        gBC.insets.right=5;
        gBC.insets.bottom=10;   //offset from dialog box bottom border
        gb.setConstraints(yesButton, gBC);
        buttonsPanel.add(yesButton);
        gb.setConstraints(noButton, gBC);
        buttonsPanel.add(noButton);
        gBC.gridwidth=GridBagConstraints.REMAINDER;  //this component last
        cancelButton = new GButton("Cancel");
        cancelButton.addActionListener(this);
        gb.setConstraints(cancelButton, gBC);
        buttonsPanel.add(cancelButton);
    }
    public void windowClosing(WindowEvent e) {
        // Closing from the title bar is treated as a Cancel click so it sets the same result.
        actionPerformed(new ActionEvent(cancelButton, 0, null));  // Action event if close from title bar
    }
    public void actionPerformed(ActionEvent e) {
        // The parent hides the dialog and sets results only for yes or no, so the cancel result
        // must be set after it.
        super.actionPerformed(e);  //set return value here and shutdown
        if (e.getSource() == cancelButton) {
            result = 1;  //cancel
        }
    }
}
