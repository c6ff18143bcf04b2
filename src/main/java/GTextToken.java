import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 *  Class objects encapsulates string's information. For example:
 *  font, color and position of this string together with the
 *  link's marker are specified.
 */
public class GTextToken {
private Font font;
private Color color;
private String text;
private String ref;
private Point affix;
private Rectangle linkArea;
	/*
	 * Class constructor.
	 * @param g
	 * 		graphic context,
	 */
public GTextToken (Graphics g, String text, Point affix, String ref) {
	// The font and color in effect at creation are captured, so later changes to g do not affect
	// this token.
	font = g.getFont();
	color = g.getColor();
	this.text = text;
	this.affix = affix;
    if (ref != null) {
      this.ref = ref;
      FontMetrics fm = g.getFontMetrics();
      int visibleWidth = fm.stringWidth (text),
          linkHigh = (int)(0.75*fm.getAscent());
      // The clickable area covers three quarters of the ascent above the baseline plus 2 pixels
      // below it, across the text's width.
      linkArea = new Rectangle (affix.x, affix.y - linkHigh, visibleWidth,
      														linkHigh + 2);
	}
}

public void print() {
    System.out.println (font + ", " + color + ", " + affix.x + ", " + affix.y);
}

public String getRef() {
    return ref;
}

public Rectangle getLinkArea() {
    return linkArea;
}

public void paint (Graphics g) {
	g.setFont (font);
	g.setColor (color);
	g.drawString (text, affix.x, affix.y);
    // Only link tokens are underlined; bold links get a two-pixel underline.
    if (linkArea != null) {
					// draws out the underscore:
    	for (int extraShift=0; extraShift<(font.isBold() ? 2:1); extraShift++)
      	g.drawLine (affix.x, affix.y + 2 + extraShift,
      					affix.x + linkArea.width, affix.y + 2 + extraShift);
	}
}
}
