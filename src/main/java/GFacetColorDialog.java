/*
 * Shows a modal-style picker that changes a facet's color: a grid of ROWS×COLUMNS sample swatches
 * sits to the left of a spectrum, with "Current color" and "New color" swatches below. The
 * constructor builds the swatches, lays them out, resets the selection with init, and shows the
 * dialog. Mouse presses on a sample change the spectrum's base color, and presses on the spectrum
 * move its mark. In both cases the "New color" swatch takes the spectrum's marked color. On OK
 * that marked color is written into the facet.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class GFacetColorDialog extends GOkCancelHelpDialog implements MouseListener {

  public static final int DEFAULT = 0;

  public static final int ROWS    = 5;

  public static final int COLUMNS = 5;

  /**
   * Static, so every dialog instance shares one array; each construction replaces it through
   * initColorTable, and listeners registered by earlier dialogs stay on the old swatches.
   */
  private static GSampleColor samples[];

  private GSampleColor oldColor;

  private GSampleColor newColor;

  private GMarkSpectrum spectrum;

  private GFacet facet;

  /**
   * Index into samples of the highlighted swatch; mousePressed keeps it in step with the sample's
   * position field.
   */
  private int selected;

  public GFacetColorDialog(GFrame parent, String name, GFacet facet) {

    super(parent, new StringBuffer("Facet Color in ").append(name).toString());
    helpTopic = "facet color";

    this.facet = facet;
    selected = DEFAULT;

    // Must run before the spectrum is created, which reads samples[DEFAULT], and before
    // layComponents, which adds oldColor and newColor.
    initColorTable();
    spectrum = new GMarkSpectrum(samples[DEFAULT].getColor());
    spectrum.addMouseListener(this);

    layComponents();

    // init runs after layout so the swatches it recolors are already in the panel; pack then sizes
    // the window to the laid-out components.
    init();
    pack();
    spectrum.mark(-1);
    positionLeft();
    show();
  }

  /**
   * Builds a 5-column grid. The sample swatches fill ROWS rows, and the spectrum takes the rest of
   * the first row while spanning ROWS rows. The current and new color rows come next, with the OK,
   * Cancel and Help buttons in their own panel.
   */
  private void layComponents() {

    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    layPanels(layout, constraints, true);

    constraints.insets.top = 10;
    constraints.insets.left = 10;
    constraints.insets.right = 5;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    Label prompt = new Label("Sample colors:");
    layout.setConstraints(prompt, constraints);
    dataPanel.add(prompt);

    constraints.insets.top = 5;
    constraints.gridwidth = 1;
    int position;
    for (int y = 0; y < ROWS; y++) {
      for (int x = 0; x < COLUMNS; x++) {
        // The first column gets a wider left inset so the grid lines up with the prompt label
        // above it.
        constraints.insets.left = x == 0 ? 10 : 5;
        // From the second row on, gridx is set explicitly so each swatch lands in column x under
        // the first row's swatch, left of the spectrum that already occupies the remaining
        // columns.
        if (y > 0) {
          constraints.insets.top = 10;
          constraints.gridx = x;
        }
        position = COLUMNS * y + x;
        layout.setConstraints(samples[position], constraints);
        dataPanel.add(samples[position]);
        // After the last swatch of the first row the spectrum is added, spanning the remainder
        // horizontally and all ROWS rows vertically. The constraints are then restored to
        // single-cell horizontal fill for the remaining swatches.
        if (y == 0 && x == COLUMNS - 1) {
          constraints.gridwidth = GridBagConstraints.REMAINDER;
          constraints.gridheight = ROWS;
          constraints.fill = GridBagConstraints.BOTH;
          constraints.insets.left = 15;
          constraints.insets.right = 10;
          layout.setConstraints(spectrum, constraints);
          dataPanel.add(spectrum);
          constraints.insets.right = 5;
          constraints.fill = GridBagConstraints.HORIZONTAL;
          constraints.gridwidth = 1;
          constraints.gridheight = 1;
        }
      }
    }

    constraints.insets.top = 20;
    constraints.gridx = 0;
    // The bottom row adds up to the grid width: label (2 columns) + current swatch (1) + label (2)
    // + new swatch (remainder).
    constraints.gridwidth = 2;
    Label oldPrompt = new Label("Current color:", Label.RIGHT);
    layout.setConstraints(oldPrompt, constraints);
    dataPanel.add(oldPrompt);

    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 1;
    constraints.insets.left = 5;
    layout.setConstraints(oldColor, constraints);
    dataPanel.add(oldColor);

    constraints.gridwidth = 2;
    Label newPrompt = new Label("New color:", Label.RIGHT);
    layout.setConstraints(newPrompt, constraints);
    dataPanel.add(newPrompt);

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets.right = 10;
    layout.setConstraints(newColor, constraints);
    dataPanel.add(newColor);

    constraints.weightx = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridwidth = 1;
    constraints.insets.bottom = 20;
    layout.setConstraints(okButton, constraints);
    buttonsPanel.add(okButton);
    layout.setConstraints(cancelButton, constraints);
    buttonsPanel.add(cancelButton);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets.left = 20;
    layout.setConstraints(helpButton, constraints);
    buttonsPanel.add(helpButton);
  }

  /**
   * Both the new swatch and the facet take the spectrum's marked color at the moment OK is
   * pressed, and the facet is deselected afterwards.
   */
  protected boolean onOk() {

    newColor.setColor(spectrum.getMarkedColor());
    facet.setColor(spectrum.getMarkedColor());
    facet.setSelected(false);
    return true;
  }

  /**
   * Returns the index of the selected sample swatch, not a Color.
   */
  public int getBasicColor() {

    return selected;
  }

  /**
   * Shows the facet's existing color in the old swatch and reselects the DEFAULT sample. The new
   * swatch ends up showing the basic color itself, because the last step overwrites the marked
   * color set a few lines earlier.
   */
  public void init() {

    oldColor.setColor(facet.getColor());
    newColor.setColor(spectrum.getMarkedColor());
    selected = DEFAULT;
    GSampleColor sample = samples[selected];
    sample.setSelected(true);
    Color basic = sample.getColor();
    spectrum.setBasicColor(basic);
    newColor.setColor(basic);
  }

  public void mouseClicked(MouseEvent evt) {

    // Not used
  }

  public void mouseEntered(MouseEvent evt) {

    // Not used
  }

  public void mouseExited(MouseEvent evt) {

    // Not used
  }

  /**
   * Only the spectrum and the sample swatches register this listener, so any source other than the
   * spectrum is cast to GSampleColor. A spectrum press moves the mark to the pressed y coordinate.
   * A sample press moves the highlight from the old sample to the new one and rebases the spectrum
   * on the sample's color. Either way the new swatch is refreshed from the marked color.
   */
  public void mousePressed(MouseEvent evt) {

    GSampleColor sample;
    if (evt.getSource() == spectrum) {
      spectrum.mark(evt.getY());
    } else {
      sample = (GSampleColor)evt.getSource();
      samples[selected].setSelected(false);
      samples[selected].repaint();
      selected = sample.position;
      sample.setSelected(true);
      sample.repaint();
      spectrum.setBasicColor(sample.getColor());
    }
    spectrum.repaint();
    newColor.setColor(spectrum.getMarkedColor());
    newColor.repaint();
  }

  public void mouseReleased(MouseEvent evt) {

    // Not used
  }

  /**
   * Creates the two comparison swatches and the 25 samples (ROWS × COLUMNS), registering this
   * dialog as mouse listener on each sample. The first constructor argument equals the array
   * index, and only samples[0], the DEFAULT, is created with the last argument true.
   */
  protected void initColorTable() {

    oldColor = new GSampleColor(0, 125, 125, 125, false);
    newColor = new GSampleColor(0, 125, 125, 125, false);
    samples = new GSampleColor[25];
    samples[0] = new GSampleColor(0,125,125,125,true);
    samples[0].addMouseListener(this);
    samples[1] = new GSampleColor(1,50,140,140,false);
    samples[1].addMouseListener(this);
    samples[2] = new GSampleColor(2,150,75,150,false);
    samples[2].addMouseListener(this);
    samples[3] = new GSampleColor(3,75,100,150,false);
    samples[3].addMouseListener(this);
    samples[4] = new GSampleColor(4,50,125,50,false);
    samples[4].addMouseListener(this);
    samples[5] = new GSampleColor(5,200,50,50,false);
    samples[5].addMouseListener(this);
    samples[6] = new GSampleColor(6,200,150,50,false);
    samples[6].addMouseListener(this);
    samples[7] = new GSampleColor(7,150,75,75,false);
    samples[7].addMouseListener(this);
    samples[8] = new GSampleColor(8,100,50,200,false);
    samples[8].addMouseListener(this);
    samples[9] = new GSampleColor(9,25,25,150,false);
    samples[9].addMouseListener(this);
    samples[10] = new GSampleColor(10,25,200,125,false);
    samples[10].addMouseListener(this);
    samples[11] = new GSampleColor(11,200,25,125,false);
    samples[11].addMouseListener(this);
    samples[12] = new GSampleColor(12,125,125,200,false);
    samples[12].addMouseListener(this);
    samples[13] = new GSampleColor(13,50,125,200,false);
    samples[13].addMouseListener(this);
    samples[14] = new GSampleColor(14,125,25,75,false);
    samples[14].addMouseListener(this);
    samples[15] = new GSampleColor(15,200,125,125,false);
    samples[15].addMouseListener(this);
    samples[16] = new GSampleColor(16,50,125,125,false);
    samples[16].addMouseListener(this);
    samples[17] = new GSampleColor(17,50,175,200,false);
    samples[17].addMouseListener(this);
    samples[18] = new GSampleColor(18,200,75,175,false);
    samples[18].addMouseListener(this);
    samples[19] = new GSampleColor(19,200,200,50,false);
    samples[19].addMouseListener(this);
    samples[20] = new GSampleColor(20,200,175,100,false);
    samples[20].addMouseListener(this);
    samples[21] = new GSampleColor(21,75,25,150,false);
    samples[21].addMouseListener(this);
    samples[22] = new GSampleColor(22,125,25,75,false);
    samples[22].addMouseListener(this);
    samples[23] = new GSampleColor(23,125,75,75,false);
    samples[23].addMouseListener(this);
    samples[24] = new GSampleColor(24,25,125,75,false);
    samples[24].addMouseListener(this);
  }
}
