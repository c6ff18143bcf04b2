/*
 * Extends a generic menu bar with solid-geometry menus (shapes, transforms, combining, extra view
 * and window items) and reuses menus and items the superclass creates. init runs the superclass
 * init first, then creates the new menus and items and relabels two inherited ones. build attaches
 * everything in display order and adds fields that init assigns, so init must have run before
 * build. update refreshes which items are enabled from the current problem and solid window. With
 * no window it disables Transform and Combine; with a solid that is not ripe it leaves Add Vertex
 * as the only enabled Transform/Measure/Draw/Combine item; in either solid case it syncs the grid
 * checkbox and the undo items to the solid's state.
 */
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;

public class GCMenuBar extends GMenuBar {
    // add new menus
    public GMenu dataMenu;
    public GMenu shapeMenu;
    public GMenu prismMenu;
    public GMenu pyramidMenu;
    public GMenu platonicMenu;
    public GMenu transformMenu;
    public GMenu combineMenu;
    // add new menu items
    public GMenuItem newproblemMenuItem;
    public GMenuItem randomizeMenuItem;
    public GMenuItem toolsAvailMenuItem;
    public GMenuItem commentsMenuItem;
    public GMenuItem copyrightMenuItem;

    public GMenuItem prism3MenuItem;
    public GMenuItem prism4MenuItem;
    public GMenuItem prism5MenuItem;
    public GMenuItem prism6MenuItem;
    public GMenuItem pyramid3MenuItem;
    public GMenuItem pyramid4MenuItem;
    public GMenuItem pyramid5MenuItem;
    public GMenuItem pyramid6MenuItem;
    public GMenuItem tetrahedronMenuItem;
    public GMenuItem octahedronMenuItem;
    public GMenuItem cubeMenuItem;
    public GMenuItem dodecahedronMenuItem;
    public GMenuItem icosahedronMenuItem;
    public GMenuItem customShapeMenuItem;
    public GMenuItem saveShapeMenuItem;

    public GMenuItem stretchMenuItem;
    public GMenuItem skewMenuItem;
    public GMenuItem undoTransformMenuItem;

    public GMenuItem areaMenuItem;
    public GMenuItem volumeMenuItem;

    public GMenuItem joinMenuItem;
    public GMenuItem addVertexMenuItem;
    public GMenuItem undoAddVertexMenuItem;

    public GMenuItem basicColorMenuItem;
    public GMenuItem facetColorMenuItem;
    public GMenuItem vertexPropsMenuItem;

    public GMenuItem newWindowMenuItem;
    public GMenuItem renumberMenuItem;

    /**
     * Checkbox whose checked state update copies from the active solid window's XY grid
     * visibility.
     */
    public GCheckboxMenuItem xyGridMenuItem;

    /**
     * Takes a GCFrame, while init receives it as a GFrame, so the frame must be usable as both.
     */
    public GCMenuBar(GCFrame f) {
        super(f) ;
    }

    protected void init(GFrame f) {
        // construct menubar, menus, items (calling members as referenced from standard menubar)
        super.init(f) ;

        // Data menu
        newproblemMenuItem = new GMenuItem("New Problem");
        // A MenuShortcut built without the shift flag fires on the platform's menu modifier plus
        // N.
        newproblemMenuItem.setShortcut(new MenuShortcut(KeyEvent.VK_N));
        // The frame receives this item's action events.
        newproblemMenuItem.addActionListener(f);
        dataMenu = new GMenu("Data");
        // Relabels the inherited answer item; build then places it at the top of the Data menu.
        answerMenuItem.setLabel("Answer");
        randomizeMenuItem = new GMenuItem("Randomization");
        toolsAvailMenuItem = new GMenuItem("Tools availability");
        commentsMenuItem = new GMenuItem("Comments");
        copyrightMenuItem = new GMenuItem("Copyright Note");
        // Shape menu
        shapeMenu = new GMenu("Shape");
        // Prism and Pyramid become submenus nested under Shape in build, each holding one item per
        // side count from 3 to 6.
        prismMenu = new GMenu("Prism"); 
        prism3MenuItem = new GMenuItem("3-sided");
        prism4MenuItem = new GMenuItem("4-sided");
        prism5MenuItem = new GMenuItem("5-sided"); 
        prism6MenuItem = new GMenuItem("6-sided"); 
        pyramidMenu = new GMenu("Pyramid");
        pyramid3MenuItem = new GMenuItem("3-sided");
        pyramid4MenuItem = new GMenuItem("4-sided");
        pyramid5MenuItem = new GMenuItem("5-sided"); 
        pyramid6MenuItem = new GMenuItem("6-sided"); 
        customShapeMenuItem = new GMenuItem("Custom Shape");
        saveShapeMenuItem = new GMenuItem("Save Shape As");
        platonicMenu = new GMenu("Platonic");
        tetrahedronMenuItem = new GMenuItem("Tetrahedron");
        cubeMenuItem = new GMenuItem("Cube");
        octahedronMenuItem = new GMenuItem("Octahedron");
        dodecahedronMenuItem = new GMenuItem("Dodecahedron");
        icosahedronMenuItem = new GMenuItem("Icosahedron");
        // Transform menu
        transformMenu = new GMenu("Transform");
        stretchMenuItem = new GMenuItem("Stretch");
        skewMenuItem = new GMenuItem("Sqew");
        undoTransformMenuItem = new GMenuItem("Undo Transform");
        // Measure menu items
        areaMenuItem = new GMenuItem("Facet Area");
        volumeMenuItem = new GMenuItem("Volume");
        // Draw menu
        drawMenu.setLabel("Draw");
        // Combine menu
        combineMenu = new GMenu("Combine");
        joinMenuItem = new GMenuItem("Join");    
        addVertexMenuItem = new GMenuItem("Add Vertex");
        undoAddVertexMenuItem = new GMenuItem("Undo Add Vertex");
        // View menu
        xyGridMenuItem = new GCheckboxMenuItem("Show XY Grid");
        basicColorMenuItem = new GMenuItem("Basic Color");
        facetColorMenuItem = new GMenuItem("Facet Color");
        vertexPropsMenuItem = new GMenuItem("Point Properties");
        
        // Window menu
        newWindowMenuItem = new GMenuItem("New Solid Window");
        renumberMenuItem = new GMenuItem("Renumber");
    }

    /**
     * The order of the add calls fixes the bar's left-to-right order: File, Data, Shape,
     * Transform, Measure, Draw, Combine, View, Window, Help.
     */
    protected void build() {
        // build complete GeoClay menubar
        add(fileMenu);
        // New Problem heads the File menu, above the inherited open and save items.
        fileMenu.add(newproblemMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(openMenuItem);
        fileMenu.add(saveMenuItem);
        fileMenu.add(saveAsMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);

        add(dataMenu);
        dataMenu.add(answerMenuItem);
        dataMenu.add(randomizeMenuItem);
        dataMenu.add(toolsAvailMenuItem);
        dataMenu.add(commentsMenuItem);
        dataMenu.add(copyrightMenuItem);

        // Shape holds three submenus, then Custom Shape, then, past a separator, Save Shape As.
        add(shapeMenu);
        shapeMenu.add(prismMenu);
        prismMenu.add(prism3MenuItem);
        prismMenu.add(prism4MenuItem);
        prismMenu.add(prism5MenuItem);
        prismMenu.add(prism6MenuItem);
        shapeMenu.add(pyramidMenu); 
        pyramidMenu.add(pyramid3MenuItem);
        pyramidMenu.add(pyramid4MenuItem);
        pyramidMenu.add(pyramid5MenuItem);
        pyramidMenu.add(pyramid6MenuItem);
        shapeMenu.add(platonicMenu);
        platonicMenu.add(tetrahedronMenuItem);
        platonicMenu.add(cubeMenuItem);
        platonicMenu.add(octahedronMenuItem);
        platonicMenu.add(dodecahedronMenuItem);
        platonicMenu.add(icosahedronMenuItem);
        shapeMenu.add(customShapeMenuItem);
        shapeMenu.addSeparator();
        shapeMenu.add(saveShapeMenuItem);

        add(transformMenu);
        transformMenu.add(stretchMenuItem);
        transformMenu.add(skewMenuItem);
        transformMenu.addSeparator();
        transformMenu.add(undoTransformMenuItem);
        
        // The inherited Measure menu gets the two items from init appended after its inherited
        // distance and angle items.
        add(measureMenu);
        measureMenu.add(distanceMenuItem);
        measureMenu.add(angleMenuItem);
        measureMenu.add(areaMenuItem);
        measureMenu.add(volumeMenuItem);
        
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
        
        add(combineMenu);
        combineMenu.add(joinMenuItem);
        combineMenu.add(addVertexMenuItem);
        combineMenu.addSeparator();
        combineMenu.add(undoAddVertexMenuItem);
        
        // Mixes inherited view items with the new grid checkbox and the three color/property
        // items, grouped by separators.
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
        viewMenu.add(xyGridMenuItem);
        viewMenu.addSeparator();
        viewMenu.add(transparentMenuItem);
        viewMenu.add(polychromeMenuItem);
        viewMenu.add(monochromeMenuItem);
        viewMenu.addSeparator();
        viewMenu.add(basicColorMenuItem);
        viewMenu.add(facetColorMenuItem);
        viewMenu.add(vertexPropsMenuItem);
        
        add(windowMenu);
        windowMenu.add(newWindowMenuItem);
        windowMenu.add(cascadeMenuItem);
        windowMenu.add(maximizeMenuItem);
        windowMenu.add(renumberMenuItem);
        windowMenu.addSeparator();

        add(helpMenu);
        helpMenu.add(topicsMenuItem);
        helpMenu.add(indexMenuItem);
        helpMenu.addSeparator();
        helpMenu.add(aboutMenuItem);
    }

    // update menu for current problem & solid
    public void update(GProblem p, GSolidWindow sw) {
        // Superclass update runs first; the calls below then override parts of the enablement it
        // set.
        super.update(p, sw) ;
        if (sw == null) {
            // no active solid, so ...
            newWindowMenuItem.setEnabled(true); // enable new window menuitem
            transformMenu.enableAll(false);
            combineMenu.enableAll(false);
        }
        else {
            // Whether the solid is ripe decides between enabling all geometry menus and disabling
            // all but Add Vertex.
            if (sw.getSolid().isRipe()) {
                transformMenu.enableAll(true);
                measureMenu.enableAll(true);
                drawMenu.enableAll(true);
                combineMenu.enableAll(true);
                // The Window menu is enabled only here; the unripe branch leaves it as
                // super.update set it.
                windowMenu.enableAll(true);
            }
            else {
                // solid not ready, so disable everything except add vertex
                transformMenu.enableAll(false);
                measureMenu.enableAll(false);
                drawMenu.enableAll(false);
                combineMenu.enableAll(false);
                // Must follow combineMenu.enableAll(false) on the line above, or that call would
                // switch Add Vertex off again.
                addVertexMenuItem.setEnabled(true);
            }
            // Runs in both the ripe and unripe cases, so the checkbox always reflects the current
            // window's grid.
            xyGridMenuItem.setState(sw.getXYGrid().isVisible());
            // These two calls come after the enableAll(true) calls, so even with a ripe solid each
            // undo item stays disabled unless the solid reports a stored step to undo.
            undoAddVertexMenuItem.setEnabled(sw.getSolid().isAddVertexBacked());
            undoTransformMenuItem.setEnabled(sw.getSolid().isTransformBacked());
        }
    }
}
