/*
 * Paints a 40 by 120 colour swatch as a vertical gradient around a base colour, with a selection
 * mark when selected. The position is an index chosen by the caller and only returned here.
 */
import java.awt.Color;
import java.awt.Graphics;

public class GSpectrum extends GCanvas3D {

    private Color basicColor;
    private boolean selected;
    private int position;

    public GSpectrum(int position, Color basicColor, boolean selected) {
        super( );
        this.position	 = position;
        this.basicColor  = basicColor;
        this.selected    = selected;
        setSize(40, 120);
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public int getPosition( ) {
        return position;
    }


    public void paint(Graphics g) {

        int xmax = getSize( ).width;
        int ymax = getSize( ).height;

        g.setColor(basicColor);
        int red, green, blue;
        for (int j=0; j<ymax; j++) {
            // dc runs from +ymax at the top down towards -ymax at the bottom. With ymax 120: j=0
            // gives 120, j=60 gives 0 and j=119 gives -118. abs folds negative sums back up and
            // min caps them at 255. So a red of 200 with dc 120 gives 255, and a red of 50 with dc
            // -118 gives 68.
            int dc = (ymax - 2*j);
            red    = Math.min(255, Math.abs(basicColor.getRed(  ) + dc));
            green  = Math.min(255, Math.abs(basicColor.getGreen(  ) + dc));
            blue   = Math.min(255, Math.abs(basicColor.getBlue(  ) + dc));
            Color spectrumColor = new Color(red, green, blue);
            g.setColor(spectrumColor);
            g.drawLine(0, j, xmax, j);
        }

        // The base class paints after the gradient, and the selection mark is drawn last so that
        // it stays on top.
        super.paint(g);
        if (selected) select(g);
    }

}
