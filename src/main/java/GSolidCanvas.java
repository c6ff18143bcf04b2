/*
 * Draws a solid and an optional xy grid, both given in UV coordinates, on an AWT canvas, and turns
 * mouse and key input into selections, zooming, rotation and popup-menu commands. paint fits or
 * keeps the UV-to-pixel scale, records the Graphics object and passes the canvas to the grid and
 * solid paint methods. The public blob, line, label and facet helpers map points with uvToScreen
 * and draw through that recorded Graphics. The zoomed and revolved flags stop paint from
 * refitting, so zoom and rotation keep their scale until bestFit clears them. Arrow keys rotate
 * the solid between press and release, and most popup-menu items are forwarded to the problem
 * object.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class GSolidCanvas extends Canvas implements ActionListener, MouseListener,
	KeyListener
{
	public static final int SOLID_LINESTYLE = 0;
	public static final int THICK_LINESTYLE = 1;
	public static final int DASHED_LINESTYLE = 2;
	
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int MIDDLE = 2;

	/**
	 * Margin in pixels kept on each side of the drawing when fitting and sizing.
	 */
	public static final int INSET = 30;
	
	public static final int BLOBWIDTH = 7; // screen pixels
	public static final double STROKELENGTH = 7.0; // screen pixels
	/**
	 * Pick radius in pixels; mousePressed divides it by scale to get a distance in UV units.
	 */
	public static final int TOLERANCE = 4; // screen pixels
	public static final int DELAY = 50; // time delay in milliseconds
																			// for rotating the solid
	// References to important objects. These lead to (practically)
	// global variables.
	private Font labelFont;
	private GProblem problem;
	private GSolidWindow window;
	private GSolid solid;
	private GXYGrid xyGrid;
	
	/**
	 * Union of the solid's bounds and, when the grid is visible, the grid's; recomputed by fit and
	 * adjustPreferredSize.
	 */
	private GRectangle uvBounds; // in UV units
	/**
	 * Center of uvBounds, mapped to the canvas center; frozen while isRevolving so the picture
	 * does not jump as the rotating solid's bounds change.
	 */
	private double uMed; // in UV units
	private double vMed; // in UV units
	/**
	 * Pixels per UV unit; zero when the bounds collapse to a point, and zero until the first paint
	 * runs fit.
	 */
	private double scale; // UV units to screen pixels
	
	/**
	 * Drawing area without insets as computed by fit; zoomIn and zoomOut start from it when the
	 * view is not yet zoomed.
	 */
	private Dimension pureSize;
	private Dimension preferredSize;
	
	/**
	 * Set at the start of each paint; every drawing helper uses it, so they are meant to run only
	 * while a paint is in progress.
	 */
	private Graphics graphics;
	
	private GPopupMenuSW popupMenu;
			
	/**
	 * Either flag being set keeps paint from calling fit, so the current scale survives repaints.
	 */
	private boolean zoomed;
	private boolean revolved;
	/**
	 * True from the first arrow key press of a rotation until an arrow key is released.
	 */
	private boolean isRevolving;
	private boolean labeledBeforeRevolve;
	
	private long startTime;
	
	public GSolidCanvas( GFrame fr, GProblem prblm, GSolidWindow wnd,
			GSolid solid, GXYGrid xyGrid )
	{
			this.problem = prblm;
			this.window = wnd;
			this.solid = solid;
			this.xyGrid = xyGrid;
			// The popup menu is built from the problem, grid and solid and added to this canvas so
			// it can be shown over it.
			popupMenu = new GPopupMenuSW( this.problem, this.xyGrid, this.solid, this );
			add( popupMenu );
			setBackground( Color.white );
			labelFont = fr.labelFont;
			pureSize = new Dimension( 0, 0 );
			preferredSize = new Dimension( 0, 0 );
			addMouseListener( this );
			addKeyListener( this );
			startTime = System.currentTimeMillis();
	} // GSolidCanvas constructor
	
	public void setSolid( GSolid s )
	{
			solid = s;
	} // GSolidCanvas setSolid
	
	public double getScale()
	{
			return scale;
	} // GSolidCanvas getScale
	
	public boolean wasZoomed()
	{
			return zoomed;
	} // GSolidCanvas wasZoomed
	
	public boolean wasRevolved()
	{
			return revolved;
	} // GSolidCanvas wasRevolved
	
	public void setRevolved( boolean value )
	{
			revolved = value;
	} // GSolidCanvas setRevolved
	
	public Dimension getPreferredSize()
	{
			return preferredSize;
	} // GSolidCanvas getPreferredSize
	
	protected Point uvToScreen( GPoint3D uvPoint )
	{
			Point solidPoint = new Point();
			// While rotating, the previous center is kept so successive frames share one origin.
			if ( !isRevolving )
			{
				uMed = ( uvBounds.left + uvBounds.right ) / 2.0;
				vMed = ( uvBounds.bottom + uvBounds.top ) / 2.0;
			}
			// Example: canvas 400x300, u from -1 to 3, v from 0 to 2 and scale 50; point (2, 2)
			// maps to x = 200 + 50*(2-1) = 250 and y = 150 + 50*(1-2) = 100, since v grows upward
			// while screen y grows downward.
			solidPoint.x = ( int ) Math.rint( getSize().width / 2 + scale * ( uvPoint.X - uMed ) );
			solidPoint.y = ( int ) Math.rint( getSize().height / 2 + scale * ( vMed - uvPoint.Y ) );
			
			return solidPoint;
	} // GSolidCanvas uvToScreen
	
	protected GPoint3D screenToUV( Point solidPoint )
	{
			GPoint3D uvPoint = new GPoint3D();
			// Uses the center of the current uvBounds rather than the stored uMed and vMed, so it
			// matches uvToScreen only when not rotating.
			double uv_u_med = ( uvBounds.left + uvBounds.right ) / 2.0;
			double uv_v_med = ( uvBounds.bottom + uvBounds.top ) / 2.0;
			uvPoint.X = ( solidPoint.x - getSize().width / 2 ) / scale + uv_u_med;
			uvPoint.Y = ( getSize().height / 2 - solidPoint.y ) / scale + uv_v_med;
			uvPoint.Z = 0.0;
			
			return uvPoint;
	} // GSolidCanvas screenToUV
	
	// Computes pureSize and the largest scale at which the drawing
	// fits into availSize.
	protected void fit( Dimension availSize )
	{
			// Example: available 400x300 gives a pure size of 340x240; with deltaU 4 and deltaV 2,
			// uScale is 85 and vScale 120, so 85 is kept and the pure height shrinks to 170.
			uvBounds = solid.uvBounds;
			if ( xyGrid.isVisible() )
				uvBounds = uvBounds.add( xyGrid.uvBounds );
				
			double deltaU = uvBounds.right - uvBounds.left;
			double deltaV = uvBounds.top - uvBounds.bottom;
			double uScale;
			double vScale;
			
			// Zero extent in both directions leaves scale at zero, which zoomIn and zoomOut treat
			// as nothing to do and paint treats as a reason to refit.
			if ( deltaU == 0.0 && deltaV == 0.0 )
			{
					scale = 0.0;
			}
			// A vertical line or a point.
			else if ( deltaU == 0.0 )
			{
					pureSize.height = availSize.height - 2 * INSET;
					// Math.max keeps the numerator at least one pixel, so scale stays positive
					// even when the canvas is smaller than two insets.
					scale = Math.max( 1, pureSize.height ) /
						deltaV;
			}
			// A horizontal line.
			else if ( deltaV == 0.0 )
			{
					pureSize.width = availSize.width - 2 * INSET;
					scale = Math.max( 1, pureSize.width ) /
						deltaU;
			}
			else
			{
					pureSize.width = availSize.width - 2 * INSET;
					pureSize.height = availSize.height - 2 * INSET;
					uScale = Math.max( 1, pureSize.width ) / deltaU;
					vScale = Math.max( 1, pureSize.height ) / deltaV;
					
					// The smaller scale fits both directions; the other pure dimension then
					// shrinks to the scaled extent.
					if ( uScale < vScale )
					{
							scale = uScale;
							pureSize.height = ( int ) Math.rint( scale * deltaV );
					}
					else
					{
							scale = vScale;
							pureSize.width = ( int ) Math.rint( scale * deltaU );
					}
			}
	} // GSolidCanvas fit
	
	protected void adjustPreferredSize()
	{
			uvBounds = solid.uvBounds;
			
			if ( xyGrid.isVisible() )
				uvBounds = uvBounds.add( xyGrid.uvBounds );
				
			double deltaU = uvBounds.right - uvBounds.left;
			double deltaV = uvBounds.top - uvBounds.bottom;
			// Example: scale 85 and extents 4 by 2 give 340+60 by 170+60, so 400x230. paint calls
			// this on every repaint outside a rotation, so the preferred size ends up derived from
			// scale.
			preferredSize = new Dimension( ( int ) Math.rint( scale * deltaU ) + 2 * INSET,
					( int ) Math.rint( scale * deltaV ) + 2 * INSET );
					
			// Lays out the parent again so it picks up the new preferred size.
			getParent().doLayout();
	} // GSolidCanvas adjustPreferredSize
	
	public void zoomIn()
	{
			// scale = 0.0 only then when uv-bounding-rectangle is
			// a single point.
			if ( scale == 0.0 ) // nothing will happen
				return;

			// Setting preferredSize.
			if ( !zoomed )
			{
				// The first zoom starts from the fitted drawing plus three insets; each later step
				// keeps the width at pureSize.width times a power of two plus 3*INSET.
				preferredSize = new Dimension( pureSize.width + 3 * INSET, pureSize.height
						+ 3 * INSET );
			}
			
			int wd = preferredSize.width;
			int hg = preferredSize.height;
			
			// Example: pure width 340 gives 430 before the first step and 2*430-90 = 770 after it;
			// zoomOut maps 770 back to (770+90)/2 = 430.
			preferredSize =	new Dimension( 2 * wd - 3 * INSET, 2 * hg - 3 * INSET );
			
			scale *= 2;
			
			getParent().doLayout();
			repaint();
			window.toFront();
			requestFocus();
			// Set so later paints stop refitting and keep the doubled scale.
			zoomed = true;
	} // GSolidCanvas zoomIn
	
	public void zoomOut()
	{
			// scale = 0.0 only then when uv-bounding-rectangle is
			// a single point.
			if ( scale == 0.0 ) // nothing will happen
				return;
				
			// Setting preferredSize.
			if ( !zoomed )
			{
				preferredSize = new Dimension( pureSize.width + 3 * INSET, pureSize.height
						+ 3 * INSET );
			}
				
			int wd = preferredSize.width;
			int hg = preferredSize.height;
			
			preferredSize =	new Dimension( ( wd + 3 * INSET ) / 2,
					( hg + 3 * INSET ) / 2 );
			
			scale /= 2;
			
			getParent().doLayout();
			repaint();
			window.toFront();
			requestFocus();
			zoomed = true;
	} // GSolidCanvas zoomOut
	
	// Establish the best fitting size of the canvas.
	public void bestFit()
	{
			// Clearing both flags and the preferred size makes the next paint call fit again with
			// the canvas's current size.
			zoomed = false;
			revolved = false;
			preferredSize = new Dimension( 0, 0 );
				
			repaint();
			getParent().doLayout();
			window.toFront();
			requestFocus();
	} // GSolidCanvas bestFit
	
	public void paint( Graphics graphicsObj )
	{
			graphics = graphicsObj;
			
			// Refits on the first paint and after bestFit, and whenever scale is zero; a zoomed or
			// rotated view keeps its scale.
			if ( !( zoomed || revolved ) || scale == 0.0 )
				fit( getSize() );
				
			// Prohibit the canvas from adjusting preferredSize while
			// the solid is rotating.
			if ( !isRevolving )
				adjustPreferredSize();
				
			// With no vertices, only the grid, if visible, is drawn on a cleared canvas.
			if ( solid.vertexList.getDim() == 0 )
			{
					graphics.clearRect( 0, 0, getSize().width, getSize().height );
					if ( xyGrid.isVisible() )
						xyGrid.paint( this, solid );
					return;
			}
			
			xyGrid.paint( this, solid );
			solid.paint( this );
	} // GSolidCanvas paint
	
	protected void drawBlob( Point solidPoint, Color color )
	{
			graphics.setColor( color );
			// BLOBWIDTH / 2 is 3 in integer arithmetic, so the 7-pixel disc is centered on the
			// point.
			graphics.fillOval( solidPoint.x - BLOBWIDTH / 2, solidPoint.y - BLOBWIDTH / 2,
				BLOBWIDTH, BLOBWIDTH );
	} // GSolidCanvas drawBlob
	
	protected void drawLine( Point start, Point finish, int lineStyle )
	{
			switch ( lineStyle )
			{
				case SOLID_LINESTYLE:
					graphics.drawLine( start.x, start.y,
						finish.x, finish.y );
					return;
				case THICK_LINESTYLE:
					graphics.drawLine( start.x, start.y,
						finish.x, finish.y );
					// A. Horizontal case.
					int deltaX = Math.abs( finish.x - start.x );
					int deltaY = Math.abs( finish.y - start.y );
					// Slopes under 2 get copies one pixel above and below, slopes over 1/2 get
					// copies left and right; a 45 degree line gets both, and a zero-length line
					// gets neither.
					if ( deltaY < 2 * deltaX )
					{
							graphics.drawLine( start.x, start.y - 1,
								finish.x, finish.y - 1 );
							graphics.drawLine( start.x, start.y + 1,
								finish.x, finish.y + 1 );
					}
					// B. Vertical case.
					if ( deltaX < 2 * deltaY )
					{
							graphics.drawLine( start.x - 1, start.y,
								finish.x - 1, finish.y );
							graphics.drawLine( start.x + 1, start.y,
								finish.x + 1, finish.y );
					}
					break;
				case DASHED_LINESTYLE:
					deltaX = finish.x - start.x;
					deltaY = finish.y - start.y;
					
					double lineLength = Math.sqrt( ( double ) deltaX * deltaX + deltaY * deltaY );
					
					// Sometimes happens because of zooming etc.
					// Check to avoid division by zero.
					if ( lineLength <= STROKELENGTH )
					{
							graphics.drawLine( start.x, start.y,
								finish.x, finish.y );
							return;
					}
					
					// Steps along the longer axis; since the line is longer than STROKELENGTH, the
					// integer step works out to at least 4 pixels and never zero.
					if ( Math.abs( deltaX ) >= Math.abs( deltaY ) )
					{
							int x = start.x;
							double y = start.y;
							double k = ( double ) deltaY / deltaX;
							int dx = ( int ) ( deltaX * STROKELENGTH / lineLength );
							double dy = k * dx;
							// Even-numbered strokes are drawn and odd ones left as gaps.
							int numberOfStrokes = deltaX / dx;
							for ( int i = 0; i < numberOfStrokes; i++ )
							{
									if ( i % 2 == 0 )
										graphics.drawLine( x, ( int ) Math.round( y ), x + dx,
											( int ) Math.round( y + dy ) );
									x += dx;
									y += dy;
							}
							// When the count is even, the leftover piece up to finish falls on a
							// drawn stroke, so it is drawn; when odd it is a gap. Example: deltaX
							// 30 and deltaY 0 give dx 7 and 4 strokes, drawing 0-7 and 14-21 in
							// the loop and 28-30 here.
							if ( numberOfStrokes % 2 == 0 )
								graphics.drawLine( x, ( int ) Math.round( y ),
									finish.x, finish.y );
					}
					else
					{
							// Same stepping with x and y swapped, for mostly vertical lines.
							int y = start.y;
							double x = start.x;
							double k = ( double ) deltaX / deltaY;
							int dy = ( int ) ( deltaY * STROKELENGTH / lineLength );
							double dx = k * dy;
							int numberOfStrokes = deltaY / dy;
							for ( int i = 0; i < numberOfStrokes; i++ )
							{
									if ( i % 2 == 0 )
										graphics.drawLine( ( int ) Math.round( x ), y,
											( int ) Math.round( x + dx ), y + dy );
									x += dx;
									y += dy;
							}
							if ( numberOfStrokes % 2 == 0 )
								graphics.drawLine( ( int ) Math.round( x ), y,
									finish.x, finish.y );
					}
					break;
      }
	} // GSolidCanvas drawLine
	
	public void horizMark( GPoint3D uvPoint, Color color )
	{
			Point mark = uvToScreen( uvPoint );
			graphics.setColor( color );
			// Seven-pixel horizontal tick centered on the point.
			graphics.drawLine( mark.x - 3, mark.y, mark.x + 3, mark.y );
	} // GSolidCanvas horizMark
	
	public void paint( GPoint3D uvPoint, Color color )
	{
			drawBlob( uvToScreen( uvPoint ), color );
	} // GSolidCanvas paint
	
	public void paint( GVertex vertex, Color color )
	{
			drawBlob( uvToScreen( vertex.uvwCrds ), color );
	} // GSolidCanvas paint
	
	// Writes str in black letters just below and to the right of where.
	public void slapLabel( Point where, String str )
	{
			graphics.setFont( labelFont );
			graphics.setColor( Color.black );
			FontMetrics fm = graphics.getFontMetrics();
			int strAscent = fm.getAscent();
			// The baseline sits ascent + 2 below the point, so the text's top is about 2 pixels
			// under it and 4 to its right.
			graphics.drawString( str, where.x + 4, where.y + strAscent + 2 );
	} // GSolidCanvas slapLabel
	
	// Paints the vertex label in the middle of the largest angular
	// region between the edges incident to the vertex, optionally
	// against a background of color bkgrd.
	public void fitLabel( GVertex vertex, Color bkgrd )
	{
			graphics.setFont( labelFont );
			int heightOfLabel = graphics.getFontMetrics().getAscent() + 1;
			String str = vertex.getLabel();
			int widthOfLabel = graphics.getFontMetrics().stringWidth( str ) + 3;
			
			Point vertPoint = uvToScreen( vertex.uvwCrds );
			
			// One slot for each incident edge plus a 2π sentinel that closes the circle.
			int number_of_edges = vertex.edgeStar.getDim();
			double[] angles = new double[ number_of_edges + 1 ];
			int i = 0; // index of angles
			GEdgeNode en = vertex.edgeStar.getHead();
			double beta; // angle of an edge with positive x-axis
			double alpha = 0.0; // starting angle of an angular region
			// With no incident edges the search loop never runs and these defaults put the label
			// at angle π, to the left of the vertex.
			double omega = 2 * Math.PI; // ending angle of an angular region
			double delta = 0.0; // length of an angular region
			while ( en != null )
			{
					Point end = uvToScreen( en.getEdge().getTail().uvwCrds );
					end.translate( -vertPoint.x, -vertPoint.y );
					// acos gives 0 to π; ends with negative screen y are mirrored into π to 2π, so
					// beta covers the full circle in screen coordinates.
					beta = Math.acos( end.x / Math.sqrt( end.x * end.x + end.y * end.y ) );
					if ( end.y < 0 )
						beta = 2 * Math.PI - beta;
					angles[ i++ ] = beta;
					en = en.getNext();
			}
			angles[ number_of_edges ] = 2 * Math.PI;
			GMath.sort( angles );
			// After sorting, the sentinel stays last and becomes 2π plus the smallest angle, so
			// the final gap wraps from the largest edge angle round to the first. Example: angles
			// 0.5, 2.0 and 4.0 give gaps 1.5, 2.0 and about 2.78, so the label is placed at about
			// 5.39 radians.
			angles[ number_of_edges ] += angles[ 0 ];
			// Now we'll find the angular region with the largest length.
			for ( int j = 0; j < number_of_edges; j++ )
			{
					if ( angles[ j + 1 ] - angles[ j ] > delta )
					{
							alpha = angles[ j ];
							omega = angles[ j + 1 ];
							delta = omega - alpha;
					}
			}
			// The offset is half the label's width plus 5 across and half its height plus 5 down,
			// so the label box clears the vertex along the bisector of the widest gap.
			Point desiredPoint = new Point( vertPoint.x + ( int ) ( ( widthOfLabel / 2 + 5 ) *
				Math.cos( ( alpha + omega ) / 2 ) ),
				vertPoint.y + ( int ) ( ( heightOfLabel / 2 + 5 ) *
				Math.sin( ( alpha + omega ) / 2 ) ) );
			if ( bkgrd != null )
			{
					graphics.setColor( bkgrd );
					graphics.fillRect( desiredPoint.x - widthOfLabel / 2, desiredPoint.y -
						heightOfLabel / 2, widthOfLabel, heightOfLabel );
			}
			graphics.setColor( Color.black );
			graphics.drawString( str, desiredPoint.x - widthOfLabel / 2 + 1,
				desiredPoint.y + heightOfLabel / 2 - 2 );
	} // GSolidCanvas fitLabel
	
	public void paint( GEdge edge, Color color, int lineStyle )
	{
			graphics.setColor( color );
			
			drawLine( uvToScreen( edge.getHead().uvwCrds ),
				uvToScreen( edge.getTail().uvwCrds ), lineStyle );
	} // GSolidCanvas paint
	
	public void paint( GSegment segment, Color color, int lineStyle )
	{
			graphics.setColor( color );

			drawLine( uvToScreen( segment.end1 ), uvToScreen( segment.end2 ),
				lineStyle );
	} // GSolidCanvas paint
	
	public void paint( GSegment segment, Color color, int lineStyle, String start, String finish )
	{
			graphics.setColor( color );
			
			Point end1 = uvToScreen( segment.end1 );
			Point end2 = uvToScreen( segment.end2 );

			drawLine( end1, end2, lineStyle );

			if ( start != null )
				slapLabel( end1, start );

			if ( finish != null )
				slapLabel( end2, finish );
	} // GSolidCanvas paint
	
	public void paint( GFacet facet )
	{
			paint( facet, null );
	} // GSolidCanvas paint
	
	public void paint( GFacet facet, Color color )
	{
			if ( color != null )
				graphics.setColor( color );
			else
				graphics.setColor( facet.getColor() );
				
			// getProperDim is used for a ripe solid; otherwise every edge in the facet's list
			// gives one corner.
			int vertexCount = ( solid.isRipe() )? facet.getProperDim() : // If ripe, skip ripper vertex.
					facet.edgeList.getDim();
			
			int[] xPoints = new int[ vertexCount ];
			int[] yPoints = new int[ vertexCount ];
			
			GEdgeNode head = facet.edgeList.getHead();
			
			// Each corner is the head vertex of the next edge in list order; for a ripe solid the
			// walk also stops at the first edge without a twin.
			for ( int i = 0; i < vertexCount && ( head.getEdge().twin != null ||
				!solid.isRipe() ); head = head.getNext(), i++ )
			{
					GVertex vertex = head.getEdge().getHead();
					Point vertexPoint = uvToScreen( vertex.uvwCrds );
					xPoints[ i ] = vertexPoint.x;
					yPoints[ i ] = vertexPoint.y;
			}
			graphics.fillPolygon( xPoints, yPoints, vertexCount );
	} // GSolidCanvas paint
	
	public void clearSelections()
	{
			solid.clearSelection( true, true, true );
			xyGrid.clearSelection( solid );
			repaint();
	} // GSolidCanvas clearSelections
	
	public void keyTyped( KeyEvent ev )
	{
	} // GSolidCanvas keyTyped
	
	public void keyReleased( KeyEvent ev )
	{
			int kc = ev.getKeyCode();
			if ( ( kc == KeyEvent.VK_RIGHT || kc == KeyEvent.VK_LEFT ||
				kc == KeyEvent.VK_UP || kc == KeyEvent.VK_DOWN ) &&
				isRevolving )
			{
					// Releasing any arrow ends the rotation, restores the label setting hidden
					// during it, and repaints, letting paint adjust the preferred size again.
					solid.setLabeled( labeledBeforeRevolve );
					isRevolving = false;
					repaint();
			}
	} // GSolidCanvas keyReleased
	
	public void keyPressed( KeyEvent ev )
	{
			int kc = ev.getKeyCode();
			if ( kc == KeyEvent.VK_RIGHT || kc == KeyEvent.VK_LEFT ||
				kc == KeyEvent.VK_UP || kc == KeyEvent.VK_DOWN )
			{
					// revolved keeps paint from refitting, so the scale stays fixed while the
					// solid's bounds change.
					revolved = true;
					if ( !isRevolving )
					{
							// Only the first press of a rotation records the start time and label
							// state; auto-repeated presses reuse them.
							startTime = System.currentTimeMillis();
							labeledBeforeRevolve = solid.isLabeled();
							isRevolving = true;
					}

					solid.revolve( kc );
					// The grid is projected again after each step so it stays aligned with the
					// rotated solid.
					xyGrid.project( solid );
					solid.setLabeled( false );
					repaint(); // Forces real-time solid rotation
					// Busy-waits on the event thread until DELAY milliseconds after startTime.
					do {} while ( System.currentTimeMillis() <
						startTime + DELAY ); // creates a delay
			}
			else if ( kc == KeyEvent.VK_PAGE_UP )
			{
					zoomIn();
			}
			else if ( kc == KeyEvent.VK_PAGE_DOWN )
			{
					zoomOut();
			}
			else if ( kc == KeyEvent.VK_SPACE )
			{
					bestFit();
			}
			else if ( kc == KeyEvent.VK_HOME )
			{
					problem.initAttitude( window );
			}
			else
			{
					// Keys the canvas does not handle go to the problem.
					problem.keyPressed( ev );
			}
	} // GSolidCanvas keyPressed
	
	public int whichButton( MouseEvent ev )
			{
			// The right button, or Meta with a one-button mouse; Alt marks the middle one.
			if ( ev.getButton() == MouseEvent.BUTTON3 || ev.isMetaDown() )
					return RIGHT;
			// Checked after the right-button test, so Meta together with Alt still counts as
			// RIGHT.
			if ( ev.isAltDown() )
					return MIDDLE;
			return LEFT;
	} // GSolidCanvas whichButton
			
	public void mouseClicked( MouseEvent ev )
	{
	} // GSolidCanvas mouseClicked
	
	public void mouseEntered( MouseEvent ev )
	{
	} // GSolidCanvas mouseEntered
	
	public void mouseExited( MouseEvent ev )
	{
	} // GSolidCanvas mouseExited
	
	public void mousePressed( MouseEvent ev )
	{
			if ( whichButton( ev ) == LEFT )
			{
					// TOLERANCE / scale turns the 4-pixel pick radius into UV units; at scale 50
					// it is 0.08.
					GPoint3D uvPoint = screenToUV( ev.getPoint() );
					
					if ( xyGrid.isVisible() )
					{
							// With the grid visible, a Z pick adds a vertex at once, otherwise an
							// XY pick is tried; the solid itself is never selected in this mode.
							GPoint3D freeZPoint = xyGrid.selectZ( uvPoint, solid,
								TOLERANCE / scale );
								
							if ( freeZPoint != null )
							{
									repaint();
									( ( GCProblem ) problem ).addVertex( window,
											freeZPoint );
									return;
							}
							
							if ( xyGrid.selectXY( uvPoint, solid, TOLERANCE / scale ) )
								repaint();
							
							return;
					}
				else if ( solid.select( uvPoint, TOLERANCE /
					scale, ev.isControlDown() ) != null )
				{
						// Reached only when solid.select hits something; whether Control is held
						// is passed on to it.
						repaint();
						return;
				}
			}
			else if ( whichButton( ev ) == RIGHT )
			{
					Point mouse = ev.getPoint();
					// The menu is rebuilt on each right click from the current problem, grid and
					// solid, and shown only if it has items.
					remove( popupMenu );
					popupMenu =	new GPopupMenuSW( problem, xyGrid, solid, this );
					add( popupMenu );
					if ( popupMenu.getItemCount() > 0 )
						popupMenu.show( this, mouse.x, mouse.y );
			}
	} // GSolidCanvas mousePressed
	
	public void mouseReleased( MouseEvent ev )
	{
	} // GSolidCanvas mouseReleased
	
	public void actionPerformed( ActionEvent ev )
	{
			// Sources are compared with the items of the latest popup menu, which mousePressed
			// replaces on each right click.
			GMenuItem mi = ( GMenuItem ) ev.getSource();
			
			// Most items are forwarded to the problem with POPUPMENU_GEN and a null argument; both
			// erase items share problem.erase, and vertex properties and facet color need a
			// GCProblem.
			if ( mi == popupMenu.addVertexPMenuItem )
			{
					xyGrid.buildVertical( solid );
					repaint();
			}
			else if ( mi == popupMenu.bestFitPMenuItem )
					bestFit();
			else if ( mi == popupMenu.clearSelectionPMenuItem )
					clearSelections();
			else if ( mi == popupMenu.distancePMenuItem )
					problem.distance( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.anglePMenuItem )
					problem.angle( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.linePMenuItem )
					problem.drawLine( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.midpointPMenuItem )
					problem.drawMidpoint( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.perpPMenuItem )
					problem.drawPerpendicular( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.intersectPMenuItem )
					problem.drawIntersection( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.eraseLinePMenuItem || mi ==
				popupMenu.erasePointPMenuItem )
					problem.erase( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.bisectorPMenuItem )
					problem.drawBisector( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.cutPMenuItem )
					problem.cut( window, GProblem.POPUPMENU_GEN, null );
			else if ( mi == popupMenu.vertexPropsPMenuItem )
					( ( GCProblem ) problem ).vertexProperties( window );
			else if ( mi == popupMenu.facetColorPMenuItem )
					( ( GCProblem ) problem ).setFacetColor( window );
	} // GSolidCanvas actionPerformed


}
