/*
 * Asks the user a yes/no question in a modal dialog and records the answer in result. The
 * constructor builds both buttons, lays out icon, prompt text and buttons, then packs, centres and
 * shows the dialog. Because the dialog is modal, show() does not return until actionPerformed
 * hides it. Pressing Yes stores 2 and pressing No stores 3. GYNCPromptDialog overrides
 * layComponents, windowClosing and actionPerformed to add a Cancel button that stores 1.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/** Dialog box with yes/no prompt */
public class GYNPromptDialog extends GDialog implements ActionListener, WindowListener {
    public static final String ICONFILE = "question.gif";
    public static final Dimension ICONDIM = new Dimension(50,50);
    public static final Dimension TEXTAREA = new Dimension(250,60);
    protected GButton yesButton;
    protected GButton noButton;
    public GYNPromptDialog(GFrame frame, String prompt) {
        super(frame, "GEOMETRIA", true);  //set up title and modal
        // Registering itself lets subclasses react to the title-bar close through windowClosing.
        addWindowListener(this);   //window events to be caught, like close
        //set up the buttons
        yesButton = new GButton("Yes");
        yesButton.addActionListener(this);  //messages to the dialog box
        noButton = new GButton("No");
        noButton.addActionListener(this);
        setResizable(false);  //no resizing
        // Both buttons must exist before this call, because layComponents adds them to the panel.
        // A subclass override also runs here, before the subclass constructor body.
        layComponents(prompt);
        pack();
        positionCenter();
        // Modal, so this blocks until a button hides the dialog; the caller can read result right
        // after construction.
        show();
    }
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
        // REMAINDER makes No end the button row, so a subclass that needs a further button has to
        // lay them out again.
        gBC.gridwidth=GridBagConstraints.REMAINDER;  //this component last
        gb.setConstraints(noButton, gBC);
        buttonsPanel.add(noButton);
    }
    public void windowClosed(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
    /**
     * Closing from the title bar does nothing here, so a plain yes/no prompt can only be left
     * through a button.
     */
    public void windowClosing(WindowEvent e) {}
    public void actionPerformed(ActionEvent e) {
        // Hiding first releases the blocked show() in the constructor. Sources other than the two
        // buttons leave result unchanged.
        setVisible(false);
        if (e.getSource() == yesButton) result = 2;  //yes
        else if (e.getSource() == noButton) result = 3;  //no
    }
}
