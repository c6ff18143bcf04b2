/*
 * Modal alert that sets an icon beside a message, with an OK button below. Construction already
 * shows the alert and waits for it, so the dialogs here create it with a bare new expression and
 * keep nothing.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

/** Modal alert with an icon, a message and an OK button */
public class GAlertDialog extends GOkDialog {
    /**
     * Box the icon is drawn in; the message canvas gets TEXTAREA beside it.
     */
    public static final Dimension ICONDIM = new Dimension(50,50);
    public static final Dimension TEXTAREA = new Dimension(250,60);
    /**
     * The constructor shows the dialog modally, so it returns once the alert is dismissed.
     */
    public GAlertDialog(GFrame frame, String iconFile, String title, String message) {
        super(frame, title, true);
        setResizable(false);
        layComponents(iconFile, message);
        pack();
        positionCenter();
        show();
    }
    protected void layComponents(String iconFile, String text) {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gBC = new GridBagConstraints();
        layPanels(gb, gBC, true);
        //add icon
        Image icon = getToolkit().getImage(frame.imageDir + "/" + iconFile);
        GIconCanvas iconCanvas = new GIconCanvas(icon, ICONDIM);
        gBC.fill=GridBagConstraints.HORIZONTAL;
        // The icon takes one cell, and the message, with gridwidth REMAINDER, ends the same row.
        gBC.gridwidth=1;
        gBC.insets.left=20;
        gBC.insets.top=10;
        gb.setConstraints(iconCanvas,gBC);
        dataPanel.add(iconCanvas);
        //add text
        gBC.insets.left=10;
        gBC.insets.right=10;
        // The canvas takes the dialog's own background so the message blends into the dialog.
        GTextCanvas textCanvas = new GTextCanvas(GDialog.frame, getBackground(), TEXTAREA, text, true, new Insets(10,10,10,10));
        gBC.gridwidth=GridBagConstraints.REMAINDER;
        gb.setConstraints(textCanvas,gBC);
        dataPanel.add(textCanvas);
        //add button
        gBC.fill=GridBagConstraints.NONE;
        gBC.insets.bottom=10;
        gb.setConstraints(okButton, gBC);
        buttonsPanel.add(okButton);
    }
    protected boolean onOk() {
        return true;
    }
}
