package uibk.mtk.draw2d.base;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.math.Interval;

/**
 * 
 * This class manages the coordinate system of the plane. <br>
 * It provides an easy way to coordinate user-interaction, display and scaling.
 * 
 */

public class Scene2D {

	/**
	 * Margin in pixels kept free on every side of the coordinate rectangle.
	 */
	private int edge = 15;

	boolean ensurezerox = false, ensurezeroy = false;

	double scalex = 1d, scaley = 1d;

	boolean zoomforbidden = true;

	private Insets insets = new Insets(0, 0, 0, 0);
	private MathPanel2D mathpanel2d;
	private Insets requestedInsets = new Insets(0, 0, 0, 0);
	/**
	 * limits is rebuilt from originallimits by prepareScene, and all pixel conversions use limits.
	 * originallimits keeps what setLimits received.
	 */
	CoordinateRect2D limits = new CoordinateRect2D(-1d, 1d, -1d, 1d);
	CoordinateRect2D originallimits = new CoordinateRect2D(-1d, 1d, -1d, 1d);

	boolean equalize = false;

	boolean roundx = true;
	boolean roundy = true;

	double roundingpercent = 20d;

	/**
	 * Returns scale factor in x-direction.
	 * 
	 * 
	 */
	public double getScaleFactorX() {
		return scalex;
	}

	/**
	 * Returns scale factor in y-direction.
	 * 
	 */
	public double getScaleFactorY() {
		return scaley;
	}

	/**
	 * Sets scale factor for the x-direction.
	 * 
	 * 
	 * @param scale
	 *            scale factor
	 */
	public void setScaleFactorX(double scale) {
		if (scale <= 0)
			throw new IllegalArgumentException("");
		// While zooming is forbidden, values below 1 are ignored without error. A new factor takes
		// effect only at the next prepareScene, and setLimits resets it to 1.
		if (scale >= 1 || (scale < 1 && !zoomforbidden))
			scalex = scale;
	}

	/**
	 * Sets scale factor for the y-direction.
	 * 
	 * 
	 * @param scale
	 *            scale factor
	 */
	public void setScaleFactorY(double scale) {
		if (scale <= 0)
			throw new IllegalArgumentException("");
		// Same rules as setScaleFactorX.
		if (scale >= 1 || (scale < 1 && !zoomforbidden))
			scaley = scale;
	}

	/**
	 * Allows scale factors below 1 (zooming in). By default, zooming is
	 * forbidden.
	 * 
	 * 
	 * @param enable
	 */
	public void setEnlargeEnable(boolean enable) {
		zoomforbidden = !enable;
	}

	public Scene2D(MathPanel2D mathpanel2d) {
		this(mathpanel2d, new CoordinateRect2D());
	}

	public void reset() {
		setLimits(-1d, 1d, -1d, 1d);
	}

	public Rectangle getCoordinatePixelRectangle() {
		Rectangle rect = new Rectangle();
		rect.x = xToPixel(limits.xmin);
		rect.y = yToPixel(limits.ymax);
		rect.width = xToPixel(limits.xmax) - xToPixel(limits.xmin);
		rect.height = yToPixel(limits.ymin) - yToPixel(limits.ymax);
		return rect;
	}

	public Scene2D(MathPanel2D mathpanel, CoordinateRect2D rect) {
		this.mathpanel2d = mathpanel;
		setLimits(rect.xmin, rect.xmax, rect.ymin, rect.ymax);
	}

	/**
	 * True when a one-pixel step no longer changes the x or the y coordinate, for example when the
	 * range is too small for double precision.
	 */
	boolean isScaleTooSmall() {
		if (pixelToX(0) - pixelToX(1) != 0d && pixelToY(0) - pixelToY(1) != 0d)
			return false;
		return true;
	}

	/**
	 * Sets the x range (minimum and maximum) of the scene. <br>
	 * The interval should contain both bounds.
	 * 
	 * 
	 * @param interval
	 */
	public void setXInterval(Interval interval) {
		setLimits(interval.a, interval.b, limits.ymin, limits.ymax);
	}

	/**
	 * Sets the y range (minimum and maximum) of the scene.<br>
	 * The interval should contain both bounds.
	 * 
	 * 
	 * @param interval
	 */
	public void setYInterval(Interval interval) {
		setLimits(limits.xmin, limits.xmax, interval.a, interval.b);
	}

	/**
	 * 
	 * After calling this method the coordinate values of the x- axis are
	 * rounded before painting. The percentage is 20 % by default.
	 * 
	 * 
	 * 
	 */
	public void enableRoundX(boolean enabled) {
		roundx = enabled;
	}

	/**
	 * After calling this method the coordinate values are rounded before
	 * painting. <br>
	 * The percentage is 20 % by default.
	 * 
	 * 
	 * @param enabled
	 */
	public void enableRound(boolean enabled) {
		roundx = enabled;
		roundy = enabled;
	}

	/**
	 * After calling this method the coordinate values of the y- axis are
	 * rounded before painting. <br>
	 * The percentage is 20 % by default.
	 * 
	 * 
	 * 
	 */
	public void enableRoundY(boolean enabled) {
		roundy = enabled;
	}

	/**
	 * Returns true if values for x- axis will be rounded before painting.
	 * Otherwise returns false.
	 * 
	 * 
	 * @return
	 */
	public boolean isEnabledRoundX() {
		return roundx;
	}

	/**
	 * Returns true if values for y- axis will be rounded before painting.
	 * Otherwise returns false.
	 * 
	 * 
	 * @return
	 */
	public boolean isEnabledRoundY() {
		return roundy;
	}

	/**
	 * Sets the percentage used for automatic rounding of coordinate values,
	 * e.g: 20.0 (= 20 %). The value must not be negative.
	 * 
	 * 
	 * @param percentage
	 */

	public void setRoundingPercent(double percentage) {
		if (percentage < 0d)
			throw new IllegalArgumentException();
		roundingpercent = percentage;
	}

	/**
	 * Widens the axis with fewer units per pixel until both axes match. Take 300 by 200 usable
	 * pixels, an x range of 3 and a y range of 4: that is 0.01 against 0.02 units per pixel, so x
	 * grows by 0.02 * 300 - 3 = 3 to a range of 6. The area code picks the side that grows,
	 * grouped as in calcRescaledLimitsX.
	 */
	private void equalizeCoords() {
		int width = mathpanel2d.getWidth() - 2 * edge - insets.left
				- insets.right;
		int height = mathpanel2d.getHeight() - 2 * edge - insets.top
				- insets.bottom;

		double xmn = limits.xmin;
		double xmx = limits.xmax;
		double ymn = limits.ymin;
		double ymx = limits.ymax;
		double factx = limits.getXRange() / width;
		double facty = limits.getYRange() / height;

		int area = getCoordinates().getArea();
		if (factx < facty) {
			double diff = facty * width - limits.getXRange();
			if (area == 1 || area == 9 || area == 8)
				xmx = limits.xmax + diff;

			if (area == 3 || area == 21 || area == 18) {
				xmn = limits.xmin - diff / 2d;
				xmx = limits.xmax + diff / 2d;
			}

			if (area == 2 || area == 6 || area == 4)
				xmn = limits.xmin - diff;
		} else {
			double diff = factx * height - limits.getYRange();
			if (area == 1 || area == 3 || area == 2)
				ymx = limits.ymax + diff;

			if (area == 6 || area == 21 || area == 9) {
				ymx = limits.ymax + diff / 2d;
				ymn = limits.ymin - diff / 2d;
			}

			if (area == 8 || area == 18 || area == 4)
				ymn = limits.ymin - diff;
		}

		checkAndSetLimits(xmn, xmx, ymn, ymx, limits);
	}

	/**
	 * Returns the size of the edge in pixel around the coordinate rectangle.
	 * 
	 * 
	 * @return edge size in pixel
	 */
	public int getEdge() {
		return edge;
	}

	/**
	 * Returns the insets of this rectangle in pixels.
	 * 
	 * 
	 * @return insets in pixels
	 */
	public Insets getInsets() {
		return insets;
	}

	/**
	 * Returns maximum value of coordinate system of x values.
	 * 
	 * 
	 * @return
	 */
	public double getXmax() {
		return limits.xmax;
	}

	/**
	 * Returns minimum value of coordinate system of x values.
	 * 
	 * 
	 * @return
	 */
	public double getXmin() {
		return limits.xmin;
	}

	/**
	 * Units per pixel over the usable width. Unlike pixelToX, this divides by the width without
	 * subtracting 1.
	 */
	public double getXPixelScale() {
		return limits.getXRange()
				/ (mathpanel2d.getWidth() - 2 * edge - insets.left - insets.right);
	}

	/**
	 * Returns maximum value of coordinate system of y values.
	 * 
	 * 
	 * @return
	 */
	public double getYmax() {
		return limits.ymax;
	}

	/**
	 * Returns minimum value of coordinate system of y values.
	 * 
	 * 
	 * @return
	 */
	public double getYmin() {
		return limits.ymin;
	}

	public double getYPixelScale() {
		return limits.getYRange()
				/ (mathpanel2d.getHeight() - 2 * edge - insets.top - insets.bottom);
	}

	/**
	 * Returns x coordinate correspondin to pixel position.
	 * 
	 * 
	 * @param xPos
	 *            pixel position
	 * 
	 * @return coordinate x
	 */
	public double pixelToX(int xPos) {
		// The last usable pixel maps to xmax, hence the -1. With width 331, edge 15 and no insets,
		// pixels 15 to 315 span xmin to xmax.
		return limits.xmin
				+ (xPos - edge - insets.left) * (limits.xmax - limits.xmin)
				/ (mathpanel2d.getWidth() - 2 * edge - insets.left
						- insets.right - 1);
	}

	/**
	 * Returns y coordinate correspondin to pixel position.
	 * 
	 * 
	 * @param yPos
	 *            pixel position
	 * 
	 * @return coordinate y
	 */
	public double pixelToY(int yPos) {
		// Pixel rows grow downwards, so the top usable row maps to ymax.
		return limits.ymax
				- (yPos - edge - insets.top) * (limits.ymax - limits.ymin)
				/ (mathpanel2d.getHeight() - 2 * edge - insets.top
						- insets.bottom - 1);
	}

	/**
	 * Code 1 rounds x only, 2 rounds y only, and 3 rounds both. prepareScene calls this only when
	 * at least one flag is set.
	 */
	private void roundCoords() {
		int code = 0;
		if (roundx)
			code = 1;
		if (roundy)
			code = 2;
		if (roundx && roundy)
			code = 3;
		limits.roundCoords(roundingpercent, code);

	}

	/**
	 * Sets the size of the edge in pixel around the coordinate rectangle.
	 * 
	 * 
	 * @param edge
	 *            size in pixel
	 */
	public void setEdge(int edge) {
		if (edge < 0)
			throw new IllegalArgumentException("");
		this.edge = edge;
	}

	/**
	 * Sets the minimum and maximum for the x and y axes using a rectangular
	 * area.
	 * 
	 * @param coordinates
	 *            the rectangular area
	 */
	public void setLimits(CoordinateRect2D coordinates) {
		setLimits(coordinates.xmin, coordinates.xmax, coordinates.ymin, coordinates.ymax);
	}

	/**
	 * Sets the minimum and maximum for the x and y axes.
	 * 
	 * @param xMinimum
	 *            minimum value for the x axis
	 * @param xMaximum
	 *            maximum value for the x axis
	 * @param yMinimum
	 *            minimum value for the y axis
	 * @param yMaximum
	 *            maximum value for the y axis
	 */
	public void setLimits(double xMinimum, double xMaximum, double yMinimum,
			double yMaximum) {

		// Bounds go to originallimits, and limits is then derived by prepareScene below.
		checkAndSetLimits(xMinimum, xMaximum, yMinimum, yMaximum,
				originallimits);
		scalex = 1d;
		scaley = 1d;
		prepareScene();
	}

	/**
	 * Rebuilds limits from originallimits on every call, so the steps never compound: include
	 * zero, rescale, round, then equalize. Equalizing runs last because any later change to the
	 * limits would alter the ratio it sets.
	 */
	public void prepareScene() {
		limits = (CoordinateRect2D) originallimits.clone();
		if (ensurezerox)
			ensureZeroX();
		if (ensurezeroy)
			ensureZeroY();
		calcRescaledLimits();
		if (roundx || roundy) {
			roundCoords();
		}
		if (equalize)
			equalizeCoords();
	}

	public void ensureZero(boolean ensure) {
		ensurezerox = ensure;
		ensurezeroy = ensure;
	}

	/**
	 * The combined rectangle becomes the new original limits, which also resets both scale factors
	 * to 1.
	 */
	public void ensureLimits(CoordinateRect2D ensure) {
		CoordinateRect2D combine = limits.combine(ensure);
		setLimits(combine.xmin, combine.xmax, combine.ymin, combine.ymax);
	}

	private void ensureZeroY() {
		// Stretches the y range to reach 0, mirroring ensureZeroX.
		if (limits.ymin > 0d) {
			checkAndSetLimits(limits.xmin, limits.xmax, 0d, limits.ymax, limits);
			return;
		}
		if (limits.ymax < 0d) {
			checkAndSetLimits(limits.xmin, limits.xmax, limits.ymin, 0d, limits);
			return;
		}
	}

	/**
	 * Stretches the x range to reach 0, so [2, 5] becomes [0, 5]. A range that already contains 0
	 * is left alone.
	 */
	private void ensureZeroX() {
		if (limits.xmin > 0d) {
			checkAndSetLimits(0d, limits.xmax, limits.ymin, limits.ymax, limits);
			return;
		}
		if (limits.xmax < 0d) {
			checkAndSetLimits(limits.xmin, 0d, limits.ymin, limits.ymax, limits);
			return;
		}
	}

	/**
	 * Enables or disables equal scaling of both axes.
	 * 
	 */
	public void axesequal(boolean enabled) {
		equalize = enabled;
	}

	/**
	 * Checks if the equalize option is enabled or disabled.
	 * 
	 * 
	 * 
	 */
	public boolean isAxesEqualEnabled() {
		return equalize;
	}

	/**
	 * A zero-width range becomes plus or minus 1 around its value, so xmin = xmax = 3 gives [2, 4]
	 * and the pixel conversions never divide by zero. Reversed bounds are stored as given.
	 */
	private void checkAndSetLimits(double xMinimum, double xMaximum,
			double yMinimum, double yMaximum, CoordinateRect2D limit) {

		if (xMinimum == xMaximum) {
			limit.xmin = xMinimum - 1f;
			limit.xmax = xMinimum + 1f;
		} else {
			limit.xmin = xMinimum;
			limit.xmax = xMaximum;
		}
		if (yMinimum == yMaximum) {
			limit.ymin = yMinimum - 1f;
			limit.ymax = yMinimum + 1f;
		} else {
			limit.ymin = yMinimum;
			limit.ymax = yMaximum;
		}
	}

	public void ensureZeroX(boolean ensure) {
		this.ensurezerox = ensure;
	}

	public void ensureZeroY(boolean ensure) {
		this.ensurezeroy = ensure;
	}

	public void setPanel(MathPanel2D mathpanel) {
		this.mathpanel2d = mathpanel;
	}

	public String toString() {
		return limits.toString();
	}

	/**
	 * Returns pixel position corresponding to x coordinate.
	 * 
	 * 
	 * @param xCoord
	 * @return pixel position
	 */
	public int xToPixel(double xCoord) {
		int ret = edge
				+ insets.left
				+ (int) Math
						.round((xCoord - limits.xmin)
								/ (limits.xmax - limits.xmin)
								* (mathpanel2d.getWidth() - 2 * edge
										- insets.left - insets.right - 1));
		return ret;
	}

	/**
	 * Returns pixel position corresponding to y coordinate.
	 * 
	 * @param yCoord
	 * @return pixel position
	 */
	public int yToPixel(double yCoord) {
		int ret = edge
				+ insets.top
				+ (int) (Math.round((limits.ymax - yCoord)
						/ (limits.ymax - limits.ymin) * (mathpanel2d
								.getHeight()
								- 2 * edge - insets.top - insets.bottom - 1)));
		return ret;
	}

	/**
	 * Projects Punkt2D to screen coordinates.
	 * 
	 * 
	 * @param point2d
	 * @return pixel position as point
	 */
	public Point project(Punkt2D point2d) {
		return new Point(xToPixel(point2d.x), yToPixel(point2d.y));
	}

	/**
	 * Projects Punkt2D to screen coordinates (double).
	 * 
	 * 
	 * @param point2d
	 * @return pixel position as point
	 */
	public Punkt2D projectdouble(Punkt2D point2d) {
		// The values are the rounded integer pixels from xToPixel and yToPixel.
		return new Punkt2D(xToPixel(point2d.x), yToPixel(point2d.y));
	}

	/**
	 * Returns a copy of the current coordinates (minimum and maximum) of the
	 * scene.
	 * 
	 * 
	 * @return coordinate
	 */
	public CoordinateRect2D getCoordinates() {
		// Changing the returned copy does not move the scene.
		return (CoordinateRect2D) limits.clone();
	}

	/**
	 * Returns x range.
	 * 
	 * 
	 * @return
	 */
	public double getXRange() {
		return limits.getXRange();
	}

	/**
	 * Returns y range.
	 * 
	 * 
	 * @return
	 */
	public double getYRange() {
		return limits.getYRange();
	}

	/**
	 * Processes requested space in order to reserve space for additional design
	 * elements.
	 * 
	 * 
	 * @return true if successfully and false if nothing would change
	 */
	boolean processRequests() {
		// Pending requests are added onto the current insets and then cleared, so insets keep
		// growing with each call until resetInsets.
		if (requestedInsets.left == 0 && requestedInsets.right == 0
				&& requestedInsets.top == 0 && requestedInsets.bottom == 0)
			return false;
		else {
			insets.left += requestedInsets.left;
			insets.right += requestedInsets.right;
			insets.top += requestedInsets.top;
			insets.bottom += requestedInsets.bottom;
		}
		requestedInsets.left = 0;
		requestedInsets.right = 0;
		requestedInsets.top = 0;
		requestedInsets.bottom = 0;
		return true;
	}

	/**
	 * Requests some space at the bottom.
	 * 
	 * 
	 * @param pixel
	 */
	public void requestSpaceBottom(int pixel) {
		// Only pixels at or beyond height - edge count. With height 400 and edge 15, pixel 390
		// asks for 5. The largest request is kept.
		if (pixel >= mathpanel2d.getHeight() - edge)
			if (Math.abs(pixel - mathpanel2d.getHeight() + edge) > requestedInsets.bottom) {
				requestedInsets.bottom = Math.abs(pixel - mathpanel2d.getHeight()
						+ edge);
			}
	}

	/**
	 * Requests some space on the left.
	 * 
	 * 
	 * @param pixel
	 */
	public void requestSpaceLeft(int pixel) {
		// Only pixels at or left of the edge count, and the request is their distance past it:
		// edge 15 and pixel 3 ask for 12. The largest request since the last processRequests wins.
		if (pixel <= edge)
			if (Math.abs(edge - pixel) > requestedInsets.left) {
				requestedInsets.left = Math.abs(edge - pixel);
			}
	}

	/**
	 * Requests some space on the right.
	 * 
	 * 
	 * @param pixel
	 */
	public void requestSpaceRight(int pixel) {
		if (pixel >= mathpanel2d.getWidth() - edge)
			if (Math.abs(pixel - mathpanel2d.getWidth() + edge) > requestedInsets.right) {
				requestedInsets.right = Math.abs(pixel - mathpanel2d.getWidth()
						+ edge);
			}
	}

	/**
	 * Requests some space at the top.
	 * 
	 * 
	 * @param pixel
	 */
	public void requestSpaceTop(int pixel) {
		if (pixel <= edge)
			if (Math.abs(edge - pixel) > requestedInsets.top) {
				requestedInsets.top = Math.abs(edge - pixel);
			}
	}

	void resetInsets() {
		insets.bottom = 0;
		insets.top = 0;
		insets.left = 0;
		insets.right = 0;
		requestedInsets.bottom = 0;
		requestedInsets.top = 0;
		requestedInsets.left = 0;
		requestedInsets.right = 0;
	}

	private void calcRescaledLimits() {
		calcRescaledLimitsX(scalex);
		calcRescaledLimitsY(scaley);
	}

	/**
	 * The area code of the limits decides which end stays fixed. For 1, 9 and 8, xmin stays; for
	 * 2, 6 and 4, xmax stays. For 3, 21 and 18, both ends are multiplied by scale, so [-2, 4] at
	 * scale 2 becomes [-4, 8]. Any other code leaves the range unchanged.
	 */
	private void calcRescaledLimitsX(double scale) {

		double xmn = limits.xmin;
		double xmx = limits.xmax;

		double ymn = limits.ymin;
		double ymx = limits.ymax;

		double newxmin = xmn;
		double newxmax = xmx;

		double newymin = ymn;
		double newymax = ymx;

		int code = limits.getArea();
		if (code == 1 || code == 9 || code == 8)
			newxmax = xmn + getXRange() * scale;

		if (code == 3 || code == 21 || code == 18) {
			newxmax = limits.xmax * scale;
			newxmin = limits.xmin * scale;
		}

		if (code == 2 || code == 6 || code == 4)
			newxmin = xmx - getXRange() * scale;

		limits.xmin = newxmin;
		limits.xmax = newxmax;
		limits.ymin = newymin;
		limits.ymax = newymax;
	}

	private void calcRescaledLimitsY(double scale) {

		double xmn = limits.xmin;
		double xmx = limits.xmax;

		double ymn = limits.ymin;
		double ymx = limits.ymax;

		double newxmin = xmn;
		double newxmax = xmx;

		double newymin = ymn;
		double newymax = ymx;

		// Same grouping as calcRescaledLimitsX. Codes 1, 3 and 2 keep ymin, codes 8, 18 and 4 keep
		// ymax, and codes 6, 21 and 9 scale both ends.
		int code = limits.getArea();
		if (code == 1 || code == 3 || code == 2)
			newymax = ymn + getYRange() * scale;

		if (code == 6 || code == 21 || code == 9) {
			newymax = ymx * scale;
			newymin = ymn * scale;
		}

		if (code == 8 || code == 18 || code == 4)
			newymin = ymx - getYRange() * scale;

		limits.xmin = newxmin;
		limits.xmax = newxmax;
		limits.ymin = newymin;
		limits.ymax = newymax;
	}

	/**
	 * Get original limits. Original limits are limits without any rescaling or
	 * rounding.
	 * 
	 * 
	 */
	public CoordinateRect2D getOriginalLimits() {
		return (CoordinateRect2D) originallimits.clone();
	}

}
