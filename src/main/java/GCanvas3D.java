/*
 * Paints a bevelled frame over the canvas's full size and, through select, a dashed outline of
 * alternating white and black 3-pixel segments just inside the BORDER inset.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

// Canvas with 3D border.
class GCanvas3D extends Canvas {

	/**
	 * Pixel inset of select's dashed outline from each edge.
	 */
	public static final int BORDER = 5;

	public static final Color DARKER=Color.darkGray,
		DARK=Color.gray,
		NEUTRAL=Color.lightGray,
		BRIGHT=Color.lightGray.brighter();

	public void paint(Graphics g){
		drawFrame(g,0,0,getSize().width,getSize().height);
		}

	/**
	 * Overlapping rectangles in four shades give a bevelled 3D look; width and height are sizes,
	 * not corner coordinates.
	 */
	public static void drawFrame(Graphics g,int xA,int yA,int width,int height){
		// Later rectangles overwrite earlier pixels, so BRIGHT, drawn last, wins where it
		// overlaps; with width 100 the outer DARK rectangle spans x 0 to 99.
		g.setColor(DARKER);
		g.drawRect(xA+1,yA+1,width-1,height-1);
		g.drawRect(xA+4,yA+4,width-4,height-4);
		g.setColor(NEUTRAL);
		g.drawRect(xA+1,yA+1,width-3,height-3);
		g.drawRect(xA+2,yA+2,width-4,height-4);
		g.setColor(DARK);
		g.drawRect(xA,yA,width-1,height-1);
		g.drawRect(xA+3,yA+3,width-7,height-7);
		g.setColor(BRIGHT);
		g.drawRect(xA+1,yA+1,width-4,height-4);
		}

	/**
	 * Draws clockwise from the top-left, each run stopping before a segment would pass the far
	 * corner; for width 100 top segments start at x 6, 9, up to 90.
	 */
	public void select(Graphics g){
		int inset = 1, gap = 3;
		int width = getSize().width;
		int height = getSize().height;
		//top
		int y = BORDER+inset;
		for (int x=BORDER+inset;x<=width-BORDER-inset-gap;x+=gap){
			switchColor(g);
			g.drawLine(x,y,x+gap-1,y);
			}
		//right
		int x = width-BORDER-inset;
		for (y=BORDER+inset;y<=height-BORDER-inset-gap;y+=gap){
			switchColor(g);
			g.drawLine(x,y,x,y+gap-1);
			}
		//bottom
		y = height-BORDER-inset;
		for (x=width-BORDER-inset;x>=BORDER+inset+gap;x-=gap){
			switchColor(g);
			g.drawLine(x,y,x-gap+1,y);
			}
		//left
		x = BORDER+inset;
		for (y=height-BORDER-inset;y>=BORDER+inset+gap;y-=gap){
			switchColor(g);
			g.drawLine(x,y,x,y-gap+1);
			}
		}

	protected void switchColor(Graphics g){
		// Compares by reference with Color.white, so any other current color switches to white.
		g.setColor(g.getColor()==Color.white?Color.black:Color.white);
		}

	}
