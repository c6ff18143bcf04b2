/*
 * Shows a fixed About box with three centred lines stacked above a lone OK button: the program
 * name in the frame's label font, a one-line description, and the version from Geometria.VERSION.
 * The constructor builds, sizes, centres and shows it in one go.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

/** Help > About: the program's name and version */
public class GAboutDialog extends GOkDialog {
    public GAboutDialog(GFrame frame) {
        super(frame, "About GEOMETRIA", true);
        setResizable(false);
        layComponents();
        pack();
        positionCenter();
        show();
    }
    protected void layComponents() {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gBC = new GridBagConstraints();
        layPanels(gb, gBC, true);
        // GridBagLayout.setConstraints keeps its own copy of gBC, insets included, so the same
        // object can be edited between components: the name gets a 15-pixel top gap and the two
        // lines under it get 5.
        gBC.insets.left=30;
        gBC.insets.right=30;
        gBC.insets.top=15;
        Label name = new Label("GEOMETRIA", Label.CENTER);
        name.setFont(frame.labelFont);
        gb.setConstraints(name, gBC);
        dataPanel.add(name);
        gBC.insets.top=5;
        Label text = new Label("Solid geometry resolver and composer", Label.CENTER);
        gb.setConstraints(text, gBC);
        dataPanel.add(text);
        Label version = new Label("Version " + Geometria.VERSION, Label.CENTER);
        gb.setConstraints(version, gBC);
        dataPanel.add(version);
        // The button keeps its own size instead of stretching across the panel.
        gBC.fill=GridBagConstraints.NONE;
        gBC.insets.top=15;
        gBC.insets.bottom=10;
        gb.setConstraints(okButton, gBC);
        buttonsPanel.add(okButton);
    }
    protected boolean onOk() {
        return true;
    }
}
