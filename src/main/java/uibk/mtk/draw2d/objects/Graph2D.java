package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;

/**
 * A polyline through Punkt2D points in mathematical coordinates. A null entry (or a point with a
 * coordinate that is not finite) is a gap: no segment starts or ends at it.
 */
public class Graph2D extends Drawable2D {

	protected Vector points = new Vector();

	/**
	 * The smallest rectangle holding the points; recalculated by getLimits while limitsdirty is
	 * set.
	 */
	protected CoordinateRect2D limits = new CoordinateRect2D();
	protected boolean limitsdirty = true;

	/**
	 * Uses the given Vector itself, not a copy.
	 */
	public void setPoints(Vector points) {
		this.points = points;
		limitsdirty = true;
	}

	public void addPoint(Punkt2D p) {
		points.add(p);
		limitsdirty = true;
	}

	/**
	 * Starts a new, empty Vector, so a Vector given to setPoints is left as it is.
	 */
	public void clearpoints() {
		points = new Vector();
		limitsdirty = true;
	}

	public int getNumberPoints() {
		return points.size();
	}

	/**
	 * A copy of the limits of the points; [-1,1]x[-1,1] when there is no point to measure.
	 */
	public CoordinateRect2D getLimits() {
		if (limitsdirty) {
			recalcLimits();
			limitsdirty = false;
		}
		return (CoordinateRect2D) limits.clone();
	}

	/**
	 * Sets limits from the points, skipping gaps.
	 */
	protected void recalcLimits() {
		double xmin = Double.POSITIVE_INFINITY, xmax = Double.NEGATIVE_INFINITY;
		double ymin = Double.POSITIVE_INFINITY, ymax = Double.NEGATIVE_INFINITY;
		for (Object o : points) {
			if (!isPoint(o))
				continue;
			Punkt2D p = (Punkt2D) o;
			xmin = Math.min(xmin, p.x);
			xmax = Math.max(xmax, p.x);
			ymin = Math.min(ymin, p.y);
			ymax = Math.max(ymax, p.y);
		}
		if (xmin > xmax)
			limits = new CoordinateRect2D(-1d, 1d, -1d, 1d);
		else
			limits = new CoordinateRect2D(xmin, xmax, ymin, ymax);
	}

	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		g2.setColor(color);
		g2.setStroke(stroke);
		for (int i = 1; i < points.size(); i++) {
			Object a = points.elementAt(i - 1);
			Object b = points.elementAt(i);
			if (isPoint(a) && isPoint(b)) {
				Punkt2D p = (Punkt2D) a, q = (Punkt2D) b;
				g2.drawLine(scene2d.xToPixel(p.x), scene2d.yToPixel(p.y), scene2d.xToPixel(q.x),
						scene2d.yToPixel(q.y));
			}
		}
	}

	private static boolean isPoint(Object o) {
		if (o == null)
			return false;
		Punkt2D p = (Punkt2D) o;
		return Double.isFinite(p.x) && Double.isFinite(p.y);
	}
}
