/*
 * Dialog that shows one GSpectrum swatch for each entry of GPalette.basicColors and lets the user
 * pick one. The constructor lays out the swatches and buttons, marks the starting index, then
 * packs, positions and shows the dialog. Pressing a swatch moves the selection through
 * mousePressed, and getColor returns the chosen index.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class GBasicColorDialog extends GOkCancelHelpDialog
                      implements MouseListener
{
    public static final int DEFAULT = 1;

    /**
     * Index into spectra and GPalette.basicColors; the constructor indexes spectra with it, so it
     * must be in range.
     */
    private int selected;
    /**
     * Swatches in palette order, so a swatch's position equals its array index.
     */
    private GSpectrum[] spectra;

    public GBasicColorDialog(GFrame owner, int selected, String windowName)
    {
        super(owner, "Basic Color");
        this.helpTopic = "basic color";

        this.setTitle("Basic Color in " + windowName);

        this.selected = selected;
        layComponents();
        spectra[this.selected].setSelected(true);
        pack();
        positionLeft();
        show();
    }

    private void layComponents()
    {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        layPanels(gridBag, gbc, true);

        gbc.gridwidth = 1;
        gbc.insets.top = 20;
        gbc.insets.left = 10;
        gbc.insets.right = 10;

        Color[] colors = GPalette.basicColors;
        spectra = new GSpectrum[colors.length];
        for (int i = 0; i < colors.length; i++)
        {
            spectra[i] = new GSpectrum(i, colors[i], (i == selected));
            spectra[i].addMouseListener(this);
            // The last swatch takes the rest of the row so the buttons start on a new row.
            if (i == colors.length - 1)
                gbc.gridwidth = GridBagConstraints.REMAINDER;
            gridBag.setConstraints(spectra[i], gbc);
            dataPanel.add(spectra[i]);
        }

        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbc.insets.bottom = 20;
        gridBag.setConstraints(okButton, gbc);
        buttonsPanel.add(okButton);
        gridBag.setConstraints(cancelButton, gbc);
        buttonsPanel.add(cancelButton);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets.left = 20;
        gridBag.setConstraints(helpButton, gbc);
        buttonsPanel.add(helpButton);
    };

    protected void init() {};

    /**
     * The choice is already kept in selected as swatches are pressed, so OK has nothing left to
     * apply.
     */
    protected boolean onOk()
    {
        return true;
    };

    public int getColor()
    {
        return selected;
    };

// MouseListener
    public void mouseClicked(MouseEvent e) {};
    public void mouseEntered(MouseEvent e) {};
    public void mouseExited(MouseEvent e) {};
    /**
     * Only the swatches register this listener, so the source is always a GSpectrum. The old
     * swatch is cleared with the old index before selected is updated to the new position.
     */
    public void mousePressed(MouseEvent e)
    {
        GSpectrum spectrum = (GSpectrum)e.getSource();

        spectra[this.selected].setSelected(false);
        spectra[this.selected].repaint();
        spectrum.setSelected(true);
        spectrum.repaint();
        this.selected = spectrum.getPosition();
    };
    public void mouseReleased(MouseEvent e) {};
// end of MouseListener

};
