package uibk.mtk.geom.geom2d;

import java.awt.geom.Point2D;

/**
 * A point of the plane in mathematical coordinates.
 */
public class Punkt2D extends Point2D.Double {

    public Punkt2D() {
    }

    public Punkt2D(double x, double y) {
        super(x, y);
    }
}
