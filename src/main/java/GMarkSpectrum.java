/*
 * Draws a vertical colour gradient around a base colour, with a triangular marker at a chosen
 * height, and works out the colour under that marker. mark settles the marker row and computes its
 * colour. paint draws one line per row, shifting each channel by that row's distance from the
 * middle, so the marked colour always equals the colour painted at the marker row. setBasicColor
 * resets the marker to the middle.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class GMarkSpectrum extends Canvas
{
	private Color basicColor, markedColor;
	private final static int INSET = 10;
	private int markedY;
	
	public GMarkSpectrum (Color basicColor)
	{
		this.basicColor = basicColor;
		this.markedColor = basicColor;
	}
	
	public void setBasicColor (Color basicColor)
	{
		this.basicColor = basicColor;
		mark(-1);
	}
	
	public void mark (int y)
	{
		final int H = 7, h = getSize().height;
		// The marker must sit at least 7 pixels from each edge, or it returns to the middle; with
		// h=100, y=3 gives 50 and y=60 stays 60.
		markedY = y >= H && y <= h-H ? y : h/2;
		int r, g, b;
		int dy = markedY-getSize().height/2;
		// The row offset is subtracted, matching paint's basic+(h/2-i). Abs folds values below
		// zero back up and min caps them at 255; a red of 250 at dy=-20 gives 255.
		r = Math.min(255, Math.abs(basicColor.getRed()-dy));
		g = Math.min(255, Math.abs(basicColor.getGreen()-dy));
		b = Math.min(255, Math.abs(basicColor.getBlue()-dy));
		
		markedColor = new Color(r, g, b);
	}

	public Color getMarkedColor ()
	{
		return markedColor;
	}

	public void paint (Graphics g)
	{
		int w = getSize().width-INSET, h = getSize().height;
		int r, gr, b, dy;
		for (int i = 0; i < h; i++)
		{
			dy = h/2-i;
			r = Math.min(255, Math.abs(basicColor.getRed() + dy));
			gr = Math.min(255, Math.abs(basicColor.getGreen() + dy));
			b = Math.min(255, Math.abs(basicColor.getBlue() + dy));
			g.setColor(new Color(r, gr, b));
			g.drawLine(INSET, i, w+INSET, i);
		}
		
		GCanvas3D.drawFrame(g, INSET, 0, w, h);
		final int H = 7;
		int x [] = {H, 0, 0}, y [] = {markedY, markedY-H, markedY+H};
		Polygon triangle = new Polygon(x, y, 3);
		g.setColor(Color.darkGray);
		g.fillPolygon(triangle);
	}
}
