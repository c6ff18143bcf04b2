/*
 * Supplies the colours for drawing: a fixed table of five base colours, random colours, and shades
 * around one chosen base colour. Choosing a base colour with setBasicColor clamps each of its
 * channels to 30..225 and works out a range for each one. getHue then shifts every channel by
 * ratio times its range. Each constructor call rebuilds the static table, so all instances share
 * it.
 */
import java.awt.Color;
import java.io.Serializable;

public class GPalette implements Serializable
{
    /**
     * Shared by every instance and replaced by init on each construction; setBasicColor takes an
     * index into it, so only 0..4 are valid.
     */
    static public Color[] basicColors;
    final static public int CRITICAL_HUE = 30;

    private int basicColor;

    private int basicRed;
    private int basicGreen;
    private int basicBlue;

    private int redRange;
    private int greenRange;
    private int blueRange;

    public GPalette(int basicColorA)
    {
	init();
	setBasicColor(basicColorA);
    }

    protected void init()
    {
	basicColors = new Color[5];
	basicColors[0] = new Color(125, 125, 125);
	basicColors[1] = new Color( 50, 140, 140);
	basicColors[2] = new Color(150,  75, 150);
	basicColors[3] = new Color( 75, 100, 150);
	basicColors[4] = new Color( 50, 125,  50);
    }

    public Color newColor()
    {
	final int HIGH = 225;

	// GMath.random picks each channel separately between CRITICAL_HUE and HIGH.
	return new Color(GMath.random(CRITICAL_HUE, HIGH),
			 GMath.random(CRITICAL_HUE, HIGH),
			 GMath.random(CRITICAL_HUE, HIGH));
    }

    public int getBasicColor()
    {
	return basicColor;
    }

    public void setBasicColor(int basicColorA)
    {
	basicColor = basicColorA;

	Color colorA = basicColors[basicColor];

	final int HIGH = 225;

	basicRed = colorA.getRed();

	if(basicRed > HIGH)
	    basicRed = HIGH;

	if(basicRed < CRITICAL_HUE)
	    basicRed = CRITICAL_HUE;

	// A channel above 127 gets its distance up to 225, and any other channel its distance down to
	// 30. For basicColors[1] (50,140,140) the ranges are 20, 85 and 85.
	if(basicRed > 127)
	    redRange = HIGH - basicRed;
	else
	    redRange = basicRed - CRITICAL_HUE;

	basicGreen = colorA.getGreen();

	if(basicGreen > HIGH)
	    basicGreen = HIGH;

	if(basicGreen < CRITICAL_HUE)
	    basicGreen = CRITICAL_HUE;

	if(basicGreen > 127)
	    greenRange = HIGH - basicGreen;
	else
	    greenRange = basicGreen - CRITICAL_HUE;

	basicBlue  = colorA.getBlue();

	if(basicBlue > HIGH)
	    basicBlue = HIGH;

	if(basicBlue < CRITICAL_HUE)
	    basicBlue = CRITICAL_HUE;

	if(basicBlue > 127)
	    blueRange = HIGH - basicBlue;
	else
	    blueRange = basicBlue - CRITICAL_HUE;
    }

    public Color getHue(double ratio)
    {
	// Any ratio in -1..1 keeps every channel in 30..225. With the base above, ratio 1 gives
	// (70,225,225); the int cast truncates toward zero.
	int red = (int)(basicRed + ratio * redRange);
	int green = (int)(basicGreen + ratio * greenRange);
	int blue = (int)(basicBlue + ratio * blueRange);

	return new Color(red, green, blue);
    }
}
