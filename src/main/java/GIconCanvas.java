/*
 * Paints one image at the top-left of a canvas fixed to the given size, passing itself as observer
 * so it repaints as the image loads.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

//-----------------------------------------------------------

class GIconCanvas extends Canvas
{
   private Image img;

public GIconCanvas( Image image, Dimension dim )
{
   img = image;
   setSize( dim.width, dim.height );

} // Constructor

public void paint( Graphics g )
{
   g.drawImage( img, 0, 0, this );
}

} // class GIconCanvas
