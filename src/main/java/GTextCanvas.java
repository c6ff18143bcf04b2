import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 An instance of this class manages a wrapping text incrustated
 with links.
 <p> The parsing engine knows only 4 tags:
 <ul>
 <li> a bold text: between &lt;b&gt; and &lt;/b&gt; tags;
 <li> an italic text: between &lt;i&gt; and &lt;/i&gt; tags;
 <li> an A-link: between &lt;;a href&gt; and &lt;/a&gt; tags;
 <li> a font with specified color: between &lt;font color=_color_name_&gt; and &lt;/font&gt; tags.
 Following colors are allowed:
 blue, cyan, gray, green, magenta, orange, pink, red, yellow, darkGreen.
 </ul>
 <p>Other tags are ignored. Special characters &lt and &gt must be
 represented by &ampb;lt and &ampb;gt.
 */
class GTextCanvas extends Canvas implements MouseListener,
                                            MouseMotionListener {
/**
 * These fonts and color are static, so every new canvas overwrites them for all canvases alive at
 * the time.
 */
public static Color defaultColor;
public static Font defaultFont;
public static Font boldFont;
public static Font italicFont;

                         // painting data:
protected GFrame frame;
protected Color bkground;		// color of the background
protected String text;		// source text
protected Insets insets;	// default window's insets
protected Point cursor;		// current screen cursor position
protected GTextTokenList tokenList;
							// ordered sequence of screen text elements
protected GTextToken activeToken;
							// token (A-link), which is activated by mouse
protected Dimension dim;	// current canvas's dimensions
protected Dimension textSize;
							// text's dimensions being displayed
protected boolean vCentered;// if set text will be centered vertically

/**
 * Class constructor.
 * @param frame
 * 		parent {@link GFrame Frame}, that owns this text, does not check
 *		for the null argument;
 * @param bkground
 * 		the background color, does not check for the null argument;
 * @param dim
 * 		physical dimensions of the viewing window, does not check
 * 		for the null argument;
 * @param text
 * 		the text string, does not check for the null argument;
 * @param vCentered
 * 		if set text will be centered vertically;
 * @param insets
 * 		default window's insets, does not check for the null argument;
 */
public GTextCanvas (GFrame frame, Color bkground, Dimension dim, String text,
															boolean vCentered,
															Insets insets) {
	this.frame = frame;
	this.insets = insets;

	// Static defaults are rebuilt from the frame's text font on each construction; boldFont and
	// italicFont keep its name and size.
	defaultColor = Color.black;
	defaultFont = frame.textFont;
	boldFont = new Font (defaultFont.getName(), defaultFont.BOLD,
														defaultFont.getSize());
	italicFont = new Font (defaultFont.getName(), defaultFont.ITALIC,
														defaultFont.getSize());
	this.bkground = bkground;
	this.vCentered = vCentered;
	tokenList = new GTextTokenList();
	addMouseListener (this);
	addMouseMotionListener (this);
	// setDim must run before setText, because layText writes textSize.height and wraps against
	// textSize.width.
	setDim (dim);	
	setText (text);
}

/**
 *	Allows to change dimensions of the layout on the fly.
 * @param newDim
 *		new window's dimensions, does not check for the null argument;
 */
public void setDim (Dimension newDim) {
    dim = newDim;
    // textSize is the window size minus insets on each side; for example a 300x200 window with
    // insets of 10 on every side gives 280x180.
    textSize = new Dimension ((dim.width - (insets.left + insets.right)),
						 (dim.height - (insets.top + insets.bottom)));
}

/**
 * Sets or resets the text in this canvas and updates its height.
 * @param text
 * 		the text string, does not check for the null argument.
 */
public void setText (String text) {
    // The text is trimmed, so leading or trailing whitespace never starts an empty first or last
    // paragraph.
    this.text = text.trim();
    Graphics g = frame.getGraphics();
    // Without a graphics context no layout is done, textSize.height keeps the inset-reduced window
    // height, and the token list stays as before.
    if (g != null) {
		textSize.height = layText (g);
		g.dispose();
    }
}

/**
 * Returns the preferred dimensions of this canvas.
 * @return desirable width or canvas's dimensions.
 */
public Dimension getPreferredSize() {

	// The height grows to hold the laid-out text plus insets, but never shrinks below the window
	// height; the width is always the window width.
	return new Dimension (dim.width, Math.max (dim.height,
								  textSize.height + insets.top + insets.bottom));
}

/**
 * Paints the text on the screen.
 * @param g
 * 		the graphic context, does not check for the null argument.
 */
public void paint (Graphics g) {
	g.setColor (bkground);
	g.translate (insets.left, insets.top);
	// topSpace is the free room below the text; when vertically centered the text moves down by
	// half of it, so 40 spare pixels give a 20 pixel shift.
	int topSpace = dim.height - textSize.height - (insets.top + insets.bottom);
	if (vCentered && (topSpace > 0))
		g.translate (0, topSpace / 2);
    drawText (g);
}

/**
 * Splits text into tokens and lays them down in the order to be drawn
 * when {@link #drawText(Graphics) drawText(.)} is called;
 */
protected int layText (Graphics g) {
						// resets current cursor position and token list,
    						// so that drawText will know nothing:
    tokenList = new GTextTokenList();
	// The cursor starts on the first baseline, one ascent of the default font below the top,
	// because tokens are drawn at their baseline.
	cursor = new Point (0, g.getFontMetrics (defaultFont).getAscent());
	int nextPos = nextBreakPos (text, 0);
	if (nextPos < 0) {	// no paragraphs or line breaks at all:
		layParagraph (g, text);
	    // The height returned is the last baseline plus the descent of the current font, which is
	    // the full bottom of the last line.
	    return cursor.y + g.getFontMetrics().getDescent();
	}
						// at least one paragraph or line break was found:
	if (nextPos > 0) {	// paragraph#1 does exist
		layParagraph (g, text.substring (0, nextPos));
		// A break found at the first "<p>" position is a paragraph break; any other break there is
		// a "<br>" line break.
		caretReturn (g, (text.indexOf ("<p>") == nextPos));
	}
	// Laying resumes right after the closing ">" of the break tag.
	int fromPos = text.indexOf (">", nextPos) + 1;
	while ((nextPos = nextBreakPos (text, fromPos)) >= 0) {
		layParagraph (g, text.substring (fromPos, nextPos));
						// starts a new paragraph:
		caretReturn (g, (text.indexOf ("<p>", nextPos) == nextPos));
		fromPos = text.indexOf (">", nextPos) + 1;
	}
	layParagraph (g, text.substring (fromPos));
	return cursor.y + g.getFontMetrics().getDescent();
}

/**
 * Splits paragraph into tokens and lays them down in the order to be drawn
 * when {@link #drawText(Graphics) drawText(.)} is called;
 */
protected void layParagraph (Graphics g, String paragraph) {
	// Each paragraph resets font and color, so bold, italic or color tags never carry over a
	// break; an A-link is also cleared because ref starts as null.
	paragraph = paragraph.trim();
    if (paragraph.length() == 0)
		return;
						// resets current graphic context's settings:
	g.setFont (defaultFont);
    g.setColor (Color.black);
	String ref = null;		// A-link variable
    // Text before the first "<" is laid plainly; each later piece is laid with the font, color and
    // link set by the tag in front of it.
    int fromPos = paragraph.indexOf ("<");
	if (fromPos < 0) {		// no tags in the paragraph
		layString (g, paragraph, null);
		return;
	}
	if (fromPos > 0) 	// text before the first tag:
		layString (g, paragraph.substring (0, fromPos), null);
    do {
		// The tag text between "<" and ">" is trimmed before it is matched.
		int toPos   = paragraph.indexOf (">", fromPos);
		String tag = paragraph.substring (fromPos+1, toPos).trim();
						// now we process this tag:
		if (tag.equals ("b"))
			g.setFont (boldFont);
		else if (tag.equals ("i"))
	    	g.setFont (italicFont);
				else if (tag.equals ("/b") || tag.equals ("/i"))
	      	                    g.setFont
				  (new Font (g.getFont().getName(), g.getFont().PLAIN,
				  									g.getFont().getSize()));
		else if (tag.indexOf ("href") > 0)
			ref = tag.substring (tag.indexOf ("=") + 1).trim();
		else if (tag.startsWith ("/a"))
			ref = null;
		else if (tag.startsWith ("font"))
			g.setColor (colorByName
					(tag.substring (tag.indexOf ("=") + 1).trim()));
		else if (tag.startsWith ("/font"))
			g.setColor (defaultColor);
						// now we look for the next "<":
   		fromPos = paragraph.indexOf ("<", toPos + 1);
    	// After the last tag the rest of the paragraph is laid with the current link, and the loop
    	// ends.
    	if (fromPos < 0) {	// this tag is a last one
			layString (g, paragraph.substring (toPos + 1), ref);
			return;
		}
        layString (g, paragraph.substring (toPos + 1, fromPos), ref);
	}
	while (true);
}

/**
 * Splits string into tokens and lays them down in the order to be drawn
 * when {@link #drawText(Graphics) drawText(.)} is called;
 */
protected void layString (Graphics g, String str, String ref) {
    if (str.length() == 0)
    	return;
    // Entities are decoded only now, after tags were split on raw "<" and ">", so decoded brackets
    // show up as text.
    str = comb (str);
	FontMetrics fm = g.getFontMetrics();
	String toPrint;
	boolean openParagraph;
	boolean lastWord = false;
    int prevPos = 0, currPos;
    do {
	    toPrint = new String();
	    openParagraph = false;
	    while (true) {
		    // The room left is measured from the cursor, so a line already partly filled by an
		    // earlier piece wraps sooner.
		    final int maxLength = textSize.width - cursor.x;
		    currPos = str.indexOf (" ", prevPos);
		    String nextWord = (currPos < 0) ? str.substring (prevPos)
		                                    : str.substring (prevPos, currPos);
		    if (fm.stringWidth (toPrint + nextWord) > maxLength) {
			    // A word that overflows breaks the line only if something precedes it on that
			    // line; a lone word wider than the canvas is kept and widens textSize.
			    if (cursor.x != 0 || toPrint.length() != 0) {
				    // openParagraph here means only a wrap to the next line, with no extra
				    // spacing.
				    openParagraph = true;
				    break;
			    }
						// custom token longer then canvas's dimensions
			    textSize.width = fm.stringWidth (nextWord);
		    }
		    toPrint += nextWord;
		    if (currPos < 0) {
			    lastWord = true;
			    break;
		    }
		    toPrint += " ";
		    prevPos = currPos + 1;
	    }
	    if (toPrint.length() > 0) {
		    // Each token copies the cursor point, so later cursor moves leave earlier tokens where
		    // they are.
		    GTextToken nextToken = new GTextToken (g, toPrint,
				    new Point (cursor),
				    ref);
	        tokenList.addToTail (nextToken);
	    }
	    if (openParagraph) {
		    cursor.x = 0;
		    // A wrapped line moves down one line height of the current font; after the last word
		    // the cursor moves only right, so the next piece continues on the same line.
		    cursor.y += fm.getHeight();
	    }
	    else
		    cursor.x += fm.stringWidth (toPrint);
	}
    while (!lastWord);
}

/**
 * Draws text (which was already laid down be {@link #layText(Graphics)
 * layText(.)}).
 */
protected void drawText (Graphics g) {
	// Tokens are painted in laying order and each one sets its own font and color.
	if (tokenList == null)
		return;
    GTextTokenNode ptr = tokenList.getHead();
    while (ptr != null) {
        ptr.getToken().paint(g);
        ptr = ptr.getNext();
    }
}

/**
 * Finds next start of the intended paragraph or intended line break,
 * whichever occurs earlier.
 * @param str
 * 		string that is scanned, does not check for the null argument;
 * @param fromPos
 * 		starting position for the search;
 * @return
 * 		position of the nearest paragraph.
 */
protected int nextBreakPos (String str, int fromPos) {
	// Returns the earlier of the next "<p>" or "<br>", or -1 when neither follows fromPos.
	int paragraphPos = str.indexOf ("<p>", fromPos),
		brPos        = str.indexOf ("<br>", fromPos);
	if (paragraphPos < 0)
		return brPos;
	if (brPos < 0)
		return paragraphPos;
	return Math.min (paragraphPos, brPos);
}

/**
 * Moves screen cursor to the new line.
 * @param g
 * 		the graphic context, does not check for the null argument;
 * @param newParagraph
 * 		if <code>true</code> new paragraph is intended, otherwise
 * 		new line is intended.
 */
protected void caretReturn (Graphics g, boolean newParagraph) {
    cursor.x = 0;
    final int nextDelta = g.getFontMetrics().getHeight();
    // A paragraph break leaves one blank line, twice the line height; a line break moves down one
    // line.
    cursor.y += (newParagraph ? 2*nextDelta : nextDelta);
}

/**
 * Exchanges bookmarks &lt; and &gt; for symbols.
 * @param str
 * 		string to be processed, does not check for the null argument;
 * @return
 * 		new text, which does not contain any service information.
 */
protected String comb (String str) {
	// Line breaks in the source turn into spaces, so layout wraps only at tags or width.
	str = str.replace ('\r', ' ');
    str = str.replace ('\n', ' ');
	// Each replacement searches again from the start of the string.
	for (		int pos = str.indexOf ("&lt;");
				pos >= 0; pos = str.indexOf ("&lt;")) {
        str = str.substring (0, pos) + '<' + str.substring (pos + 4);
	}
					// now we process &gt;:
	for (	int pos = str.indexOf ("&gt;");
			pos >= 0; pos = str.indexOf ("&gt;")) {
		str = str.substring (0, pos) + '>' + str.substring (pos + 4);
	}
	return str;
}

/**
 * Exchanges color-string's name for a color object.
 * @param name
 * 		color-string's name, does not check for the null argument.
 */
protected Color colorByName (String name) {
	// Names match without regard to case; unknown names give black.
	if (name.equalsIgnoreCase ("blue"))
		return Color.blue;
	if (name.equalsIgnoreCase ("cyan"))
		return Color.cyan;
	if (name.equalsIgnoreCase ("gray"))
		return Color.gray;
	if (name.equalsIgnoreCase ("green"))
		return Color.green;
	if (name.equalsIgnoreCase ("magenta"))
		return Color.magenta;
	if (name.equalsIgnoreCase ("orange"))
		return Color.orange;
	if (name.equalsIgnoreCase ("pink"))
		return Color.pink;
	if (name.equalsIgnoreCase ("red"))
		return Color.red;
	if (name.equalsIgnoreCase ("yellow"))
		return Color.yellow;
	if (name.equalsIgnoreCase ("darkGreen"))
		return new Color (0, 128, 0);
	return Color.black;
}

/**
 * Ignored event.
 * @param evt
 * 		mouse event provided by <b>AWT</b>.
 */
public void mouseClicked (MouseEvent evt) {
}

/**
 * Ignored event.
 * @param evt
 * 		mouse event provided by <b>AWT</b>.
 */
public void mouseEntered (MouseEvent evt) {
}

/**
 * Ignored event.
 * @param evt
 * 		mouse event provided by <b>AWT</b>.
 */
public void mouseExited (MouseEvent evt) {
}

/**
 * Processes event encapsulated in the specified <i>evt</i>.
 * @param evt
 * 		mouse event provided by <b>AWT</b>.
 */
public void mousePressed (MouseEvent evt) {
	Point pt = evt.getPoint();
	int topSpace = dim.height - textSize.height - (insets.top + insets.bottom);
	pt.translate (-insets.left, -insets.top - ((vCentered && (topSpace > 0)) ? topSpace / 2 : 0));
	// The pointer point is moved into the text space used by the token positions, shifted by the
	// insets and by the vertical centring that paint applies; a miss clears the active token.
	activeToken = tokenList.seek (pt);
}

/**
 * Ignored event.
 * @param evt
 * 		mouse event provided by <b>AWT</b>.
 */
public void mouseReleased (MouseEvent evt) {
}

/**
 * Ignored event.
 * @param evt
 * 		mouse event provided by <b>AWT</b>.
 */
public void mouseDragged (MouseEvent evt) {
}

/**
 * Processes event encapsulated in the specified <i>evt</i>.
 * @param evt
 * 		mouse event provided by <b>AWT</b>.
 */
public void mouseMoved (MouseEvent evt) {
	Point pt = evt.getPoint();
	int topSpace = dim.height - textSize.height - (insets.top + insets.bottom);
	pt.translate (-insets.left, -insets.top - ((vCentered && (topSpace > 0)) ? topSpace / 2 : 0));
	// Hovering also updates the active link, the same way a press does.
	activeToken = tokenList.seek (pt);
}
}
