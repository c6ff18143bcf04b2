/**
 * Menubar for the resolver frame: the base menus with Answer, Review and About Problem in the
 * File menu. Those three report to the problem, so setProblem moves them along with Save.
 */
public class GRMenuBar extends GMenuBar {
    // add new menu items; made in init, which the base constructor runs before field initialisers
    public GMenuItem reviewMenuItem;
    public GMenuItem aboutProblemMenuItem;

    public GRMenuBar(GFrame f) {
        super(f) ;
    }

    /**
     * The base items come from super.init, so it runs before the two items of this menubar are
     * made.
     */
    protected void init(GFrame f) {
        super.init(f) ;
        reviewMenuItem = new GMenuItem("Review");
        aboutProblemMenuItem = new GMenuItem("About Problem");
    }

    /**
     * The File menu order here is the order the user sees; the Answer, Review and About Problem
     * items are rewired in setProblem.
     */
    protected void build() {
        add(fileMenu);
        fileMenu.add(openMenuItem);
        fileMenu.add(saveMenuItem);
        fileMenu.add(saveAsMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(answerMenuItem);
        fileMenu.add(reviewMenuItem);
        fileMenu.add(aboutProblemMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);

        // distance and angle are already in the measure menu
        add(measureMenu);

        add(drawMenu);
        drawMenu.add(lineMenuItem);
        drawMenu.add(perpMenuItem) ;
        drawMenu.add(midpointMenuItem) ;
        drawMenu.add(bisectorMenuItem) ;
        drawMenu.add(intersectMenuItem) ;
        drawMenu.add(layDistanceMenuItem);
        drawMenu.add(layAngleMenuItem);
        drawMenu.addSeparator();
        drawMenu.add(cutMenuItem);
        drawMenu.addSeparator();
        drawMenu.add(eraseMenuItem);
        drawMenu.add(eraseAllMenuItem);

        add(viewMenu);
        viewMenu.add(initAttMenuItem);
        viewMenu.add(revolveMenu);
        revolveMenu.add(leftMenuItem);
        revolveMenu.add(rightMenuItem);
        revolveMenu.add(backMenuItem);
        revolveMenu.add(forthMenuItem);
        viewMenu.addSeparator();
        viewMenu.add(zoomInMenuItem);
        viewMenu.add(zoomOutMenuItem);
        viewMenu.add(bestFitMenuItem);
        viewMenu.addSeparator();
        viewMenu.add(labelsMenuItem);
        viewMenu.addSeparator();
        viewMenu.add(transparentMenuItem);
        viewMenu.add(polychromeMenuItem);
        viewMenu.add(monochromeMenuItem);

        // the separator ends the plain items; solid window entries follow it
        add(windowMenu);
        windowMenu.add(cascadeMenuItem);
        windowMenu.add(maximizeMenuItem);
        windowMenu.addSeparator();

        add(helpMenu);
        helpMenu.add(topicsMenuItem);
        helpMenu.add(indexMenuItem);
        helpMenu.addSeparator();
        helpMenu.add(aboutMenuItem);
    }

    /**
     * oldL is null when the first problem opens. Then only the new listeners are added.
     */
    public void setProblem(GProblem oldL, GProblem newL) {
        super.setProblem(oldL, newL);
        // The base class rewires only Save and Save As in the File menu.
        if (oldL != null) {
            // The old problem is removed first so that no item reports to two problems at once.
            answerMenuItem.removeActionListener(oldL);
            reviewMenuItem.removeActionListener(oldL);
            aboutProblemMenuItem.removeActionListener(oldL);
        }
        // AWT ignores a null listener, so with a null newL these items report to nobody.
        answerMenuItem.addActionListener(newL);
        reviewMenuItem.addActionListener(newL);
        aboutProblemMenuItem.addActionListener(newL);
    }
}
