/*
 * Collects three stretch percentages, one per axis, and offers a checkbox that keeps all three
 * fields equal. Each field's text listener is attached only while that field has focus. As a
 * result, textValueChanged copying text into the other, unfocused fields does not trigger itself
 * again. onOk parses the fields through getRatios and shows an alert and reports false when a
 * value is unreadable or not positive.
 */
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class GStretchDialog extends GOkCancelHelpDialog
                           implements TextListener, FocusListener {

    public final static String STRETCHX_ICON = "stretchx.gif";
    public final static String STRETCHY_ICON = "stretchy.gif";
    public final static String STRETCHZ_ICON = "stretchz.gif";

    public final static Dimension ICONDIM = new Dimension(40, 40);

    private TextField xRatio;
    private TextField yRatio;
    private TextField zRatio;
    private Checkbox  equalRatios;

    private boolean xRatioGotFocus;
    private boolean yRatioGotFocus;
    private boolean zRatioGotFocus;



    /**
     * The fields must exist before layComponents places them. pack then sizes the dialog before it
     * is positioned and shown.
     */
    public GStretchDialog(GFrame frame, String label) {
        super(frame, "Stretch");
        helpTopic = "stretch solid";
        setTitle("Stretch " + label);
        // Each field starts at 100, which the layout labels with a percent sign.
        xRatio 		  = new TextField("100", 5);
        xRatio.setFont(frame.numberFont);
        xRatio.addFocusListener(this);
        yRatio 		  = new TextField("100", 5);
        yRatio.setFont(frame.numberFont);
        yRatio.addFocusListener(this);
        zRatio 		  = new TextField("100", 5);
        zRatio.setFont(frame.numberFont);
        zRatio.addFocusListener(this);
        equalRatios = new Checkbox("Same ratio", false);

        layComponents( );
        pack( );
        positionLeft( );
        show( );
    }



	private void layComponents( ) {
        GridBagLayout gridBag = new GridBagLayout( );
        GridBagConstraints c = new GridBagConstraints( );
        layPanels(gridBag,c, true);

		// Each axis row is an icon, a label, a field and a percent label. Setting gridwidth to
		// REMAINDER on the percent label ends the row, and resetting it to 1 starts the next row.
		c.fill 	     = GridBagConstraints.NONE;
		c.insets.left   = 10;
		c.insets.right  = 5;
		c.insets.top    = 15;
		c.gridwidth     = 1;
		// Icon paths are built with a slash separator inside frame.imageDir.
		String pathName = frame.imageDir + "/" + STRETCHX_ICON;
		Image image     = getToolkit( ).getImage(pathName);
		GIconCanvas icon;
		icon 		    = new GIconCanvas(image, ICONDIM);
		gridBag.setConstraints(icon, c);
		dataPanel.add(icon);

		c.fill 		 = GridBagConstraints.HORIZONTAL;
		Label xRatioLabel = new Label("Along x axis:", Label.RIGHT);
		gridBag.setConstraints(xRatioLabel, c);
        dataPanel.add(xRatioLabel);

        c.fill 		 = GridBagConstraints.NONE;
        c.insets.left   = 5;
		gridBag.setConstraints(xRatio, c);
        xRatio.setText("100");
        dataPanel.add(xRatio);

        c.fill 		 = GridBagConstraints.HORIZONTAL;
        c.gridwidth     = GridBagConstraints.REMAINDER;
        Label xPercent  = new Label("%");
 		gridBag.setConstraints(xPercent, c);
        dataPanel.add(xPercent);

        c.fill 		    = GridBagConstraints.NONE;
        c.insets.left   = 10;
		c.gridwidth     = 1;
		pathName 	    = frame.imageDir + "/" + STRETCHY_ICON;
        image           = getToolkit( ).getImage(pathName);
        icon		    = new GIconCanvas(image, ICONDIM);
		gridBag.setConstraints(icon, c);
		dataPanel.add(icon);

		c.fill 		 = GridBagConstraints.HORIZONTAL;
		Label yRatioLabel = new Label("Along y axis:", Label.RIGHT);
		gridBag.setConstraints(yRatioLabel, c);
        dataPanel.add(yRatioLabel);

        c.fill 		 = GridBagConstraints.NONE;
        c.insets.left   = 5;
		gridBag.setConstraints(yRatio, c);
        yRatio.setText("100");
        dataPanel.add(yRatio);

        c.fill 		 = GridBagConstraints.HORIZONTAL;
        c.gridwidth     = GridBagConstraints.REMAINDER;
        Label yPercent  = new Label("%");
 		gridBag.setConstraints(yPercent, c);
        dataPanel.add(yPercent);

        c.fill 		    = GridBagConstraints.NONE;
        c.insets.left   = 10;
		c.gridwidth     = 1;
		pathName 	    = frame.imageDir + "/" + STRETCHZ_ICON;
        image           = getToolkit( ).getImage(pathName);
		icon		    = new GIconCanvas(image, ICONDIM);
		gridBag.setConstraints(icon, c);
		dataPanel.add(icon);

		c.fill 		 = GridBagConstraints.HORIZONTAL;
		Label zRatioLabel = new Label("Along z axis:", Label.RIGHT);
		gridBag.setConstraints(zRatioLabel, c);
        dataPanel.add(zRatioLabel);

        c.fill 		 = GridBagConstraints.NONE;
        c.insets.left   = 5;
		gridBag.setConstraints(zRatio, c);
        zRatio.setText("100");
        dataPanel.add(zRatio);

        c.fill 		 = GridBagConstraints.HORIZONTAL;
        c.gridwidth     = GridBagConstraints.REMAINDER;
        Label zPercent  = new Label("%");
 		gridBag.setConstraints(zPercent, c);
        dataPanel.add(zPercent);

		// gridwidth is still REMAINDER from the z row, so the checkbox gets a row of its own.
		c.insets.left = 10;
		gridBag.setConstraints(equalRatios, c);
        dataPanel.add(equalRatios);

		// The OK and Cancel buttons share one line; REMAINDER on the help button closes it.
		c.fill 		   = GridBagConstraints.NONE;
		c.weightx 		= 0.0;
		c.gridwidth     = 1;
		c.insets.left  = 5;

		c.insets.top	   = 20;
		c.insets.bottom = 20;
		gridBag.setConstraints(okButton, c);
        buttonsPanel.add(okButton);
		gridBag.setConstraints(cancelButton, c);
        buttonsPanel.add(cancelButton);
		c.gridwidth    = GridBagConstraints.REMAINDER;
		c.insets.left = 20;
		gridBag.setConstraints(helpButton, c);
        buttonsPanel.add(helpButton);
	}



    /**
     * Checks in two stages. Text that does not parse, such as "abc", fails in getRatios. Text that
     * parses but is not positive, such as "0" or "-5", fails the sign test.
     */
    protected boolean onOk( ) {
        GPoint3D ratios;
        try {
            ratios = getRatios( );
        }
        catch (NumberFormatException nfe) {
            new GAlertDialog(frame, "warn.gif", "Wrong Number Format",
                                                "Couldn't read ratios");
            return false;

        }
        if ( ratios.X <= 0.
         ||  ratios.Y <= 0.
         ||  ratios.Z <= 0. ) {
            new GAlertDialog(frame, "warn.gif", "Wrong number format",
                                                "Ratios must be positive numbers");
            return false;
        }
        return true;
    }



    /**
     * Returns the values as typed, in percent: "150" yields 150.0, not 1.5. Unparsable text throws
     * NumberFormatException to the caller.
     */
    public GPoint3D getRatios( ) {
        double xScale = Double.valueOf(xRatio.getText( ));
        double yScale = Double.valueOf(yRatio.getText( ));
        double zScale = Double.valueOf(zRatio.getText( ));
        return new GPoint3D(xScale,  yScale, zScale);
    }



	/**
	 * Does nothing unless the checkbox is ticked. Otherwise it copies the source field's text into
	 * the two other fields; because those lack focus, they carry no listener and the copies do not
	 * fire back.
	 */
	public void textValueChanged(TextEvent te) {
        if (equalRatios.getState( ) == false) return;
        TextField tf = (TextField)te.getSource( );
        String  text = tf.getText( );
        if (tf != xRatio) xRatio.setText(text);
        if (tf != yRatio) yRatio.setText(text);
        if (tf != zRatio) zRatio.setText(text);
	}


    /**
     * Attaching on focus gain and detaching on focus loss means only the field being edited drives
     * the copying.
     */
    public void focusGained(FocusEvent fe) {
        TextField field = (TextField)fe.getSource( );
        field.addTextListener(this);
    }

    public void focusLost(FocusEvent fe) {
        TextField field = (TextField)fe.getSource( );
        field.removeTextListener(this);
    }

}
