/*
 * Shows a problem's details as caption and value rows, then its comments rendered as markup in a
 * scrollable white box, then an OK button. The constructor passes two arrays, captions and values,
 * matched by index. The problem name also goes into the title.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.ScrollPane;

/** File > About Problem: the copyright note and the comments of the problem */
public class GAboutProblemDialog extends GOkDialog {
    /**
     * Size of the comments canvas; the scroll pane around it is made 20 pixels wider and 4 taller,
     * so 320 by 124 here.
     */
    public static final Dimension COMMENTSAREA = new Dimension(300,120);
    public GAboutProblemDialog(GFrame frame, String name, String year, String author,
                               String authorEmail, String authorWeb, String comments) {
        super(frame, "About " + name, true);
        layComponents(new String[] {"Problem:", "Year:", "Author:", "E-mail:", "Web:"},
                      new String[] {name, year, author, authorEmail, authorWeb}, comments);
        pack();
        positionCenter();
        show();
    }
    protected void layComponents(String[] titles, String[] values, String comments) {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gBC = new GridBagConstraints();
        layPanels(gb, gBC, true);
        gBC.fill=GridBagConstraints.HORIZONTAL;
        gBC.insets.top=5;
        // The loop runs over titles, so values must hold at least as many entries. Each caption
        // takes one cell and its value ends the row, which gives one row per pair.
        for (int i = 0; i < titles.length; i++) {
            gBC.gridwidth=1;
            gBC.insets.left=10;
            Label title = new Label(titles[i]);
            gb.setConstraints(title, gBC);
            dataPanel.add(title);
            gBC.gridwidth=GridBagConstraints.REMAINDER;
            gBC.insets.right=10;
            // A missing value shows as an empty label.
            Label value = new Label(values[i] == null ? "" : values[i]);
            value.setFont(frame.labelFont);
            gb.setConstraints(value, gBC);
            dataPanel.add(value);
        }
        //comments are markup, as the help texts are
        GTextCanvas text = new GTextCanvas(GDialog.frame, Color.white, COMMENTSAREA,
                                           comments == null ? "" : comments, false, new Insets(5,5,5,5));
        text.setBackground(Color.white);
        ScrollPane scroller = new ScrollPane();
        scroller.add(text);
        scroller.setPreferredSize(new Dimension(COMMENTSAREA.width + 20, COMMENTSAREA.height + 4));
        // gridwidth is still REMAINDER from the last value, so the scroll pane gets a row of its
        // own.
        gBC.insets.top=10;
        gb.setConstraints(scroller, gBC);
        dataPanel.add(scroller);
        // The OK button keeps its own size.
        gBC.fill=GridBagConstraints.NONE;
        gBC.insets.bottom=10;
        gb.setConstraints(okButton, gBC);
        buttonsPanel.add(okButton);
    }
    protected boolean onOk() {
        return true;
    }
}
