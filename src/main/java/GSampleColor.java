import java.awt.Color;
import java.awt.Graphics;

/**
 * A swatch of one colour in a 3D frame, marked when selected; position tags it in its table.
 */
public class GSampleColor extends GCanvas3D {

    public int position;
    private Color color;
    private boolean selected;

    /**
     * Each component must lie from 0 to 255, or the Color constructor throws
     * IllegalArgumentException.
     */
    public GSampleColor(int position, int red, int green, int blue, boolean selected) {
        super( );
        this.position = position;
        this.color    = new Color(red, green, blue);
        this.selected = selected;
        setSize(24, 24);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Color getColor( ) {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * The fill goes first so the 3D frame from super.paint and the selection mark are drawn over
     * it.
     */
    public void paint(Graphics g) {
        g.setColor(color);
        g.fillRect(0, 0, getSize( ).width, getSize( ).height);
        super.paint(g);
        if (selected) select(g);
    }

}
