/*
 * Produces points on the segment from a to b. Each coordinate is weighted by t for a and 1 - t for
 * b, so t = 1 gives a, t = 0 gives b, and t = 0.5 gives the midpoint.
 */
package uibk.mtk.util;

import uibk.mtk.geom.geom2d.Punkt2D;

public class Line2DIterator extends ObjectIterator
{
    private Punkt2D p1 = new Punkt2D();
	private Punkt2D p2 = new Punkt2D();

    public Line2DIterator(Punkt2D a, Punkt2D b, int n)
    {
        super(n);

        this.p1.setLocation(a);
        this.p2.setLocation(b);
    }

    protected Object getObjectAt(double t)
    {
        double x1 = this.p1.x;
        double y1 = this.p1.y;
        double x2 = this.p2.x;
        double y2 = this.p2.y;
        double r = x1*t+(1-t)*x2;
        double s = y1*t+(1-t)*y2;
		
		return new Punkt2D(r, s) ;
    }
}
