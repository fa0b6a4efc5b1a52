/*
 * Produces points on a circular arc around a centre. The base class is given the angle range from
 * argstart to argstart + extent, with n as its count, and getObjectAt turns each angle t into the
 * point at that angle, measured in radians.
 */
package uibk.mtk.util;

import uibk.mtk.geom.geom2d.Punkt2D;

public class CircleSectorIterator extends ObjectIterator
{
    private double radius;
    private Punkt2D center = new Punkt2D();

    public CircleSectorIterator(Punkt2D center, double argstart, double extent,
            double radius, int n)
    {
        super(argstart, argstart + extent, n);

        this.radius = radius;
        this.center.setLocation(center);
    }

    @Override
    protected Object getObjectAt(double t)
    {
        double x = center.x + radius * Math.cos(t);
        double y = center.y + radius * Math.sin(t);

        return new Punkt2D(x, y);
    }
}
