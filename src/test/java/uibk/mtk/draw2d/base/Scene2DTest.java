package uibk.mtk.draw2d.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import uibk.mtk.geom.geom2d.CoordinateRect2D;

/**
 * The scene's zoom and rounding, which rest on CoordinateRect2D's area codes and roundCoords.
 */
public class Scene2DTest {

    private static final double EPS = 1e-9;

    private static void assertRect(CoordinateRect2D r, double xmin, double xmax, double ymin, double ymax) {
        assertEquals("xmin of " + r, xmin, r.xmin, EPS);
        assertEquals("xmax of " + r, xmax, r.xmax, EPS);
        assertEquals("ymin of " + r, ymin, r.ymin, EPS);
        assertEquals("ymax of " + r, ymax, r.ymax, EPS);
    }

    @Test
    public void areaCodesFollowWhereTheRectangleLies() {
        int[][] codes = { { 1, 2, 3 }, { 9, 6, 21 }, { 8, 4, 18 } };
        double[][] xs = { { 0, 2 }, { -2, 0 }, { -1, 1 } };
        double[][] ys = { { 0, 2 }, { -1, 1 }, { -2, 0 } };
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                assertEquals(codes[row][col], new CoordinateRect2D(xs[col][0], xs[col][1],
                        ys[row][0], ys[row][1]).getArea());
    }

    /** Zooming out keeps the end of the range that lies at the axis, or scales both around 0. */
    @Test
    public void scaleFactorKeepsTheEndAtTheAxis() {
        Scene2D scene = new MathPanel2D().getScene2d();
        scene.enableRound(false);

        scene.setLimits(1, 3, 2, 4);          // area 1: xmin and ymin stay
        scene.setScaleFactorX(2);
        scene.setScaleFactorY(3);
        scene.prepareScene();
        assertRect(scene.getCoordinates(), 1, 5, 2, 8);

        scene.setLimits(-3, -1, -4, -2);      // area 4: xmax and ymax stay
        scene.setScaleFactorX(2);
        scene.setScaleFactorY(2);
        scene.prepareScene();
        assertRect(scene.getCoordinates(), -5, -1, -6, -2);

        scene.setLimits(-2, 4, -1, 3);        // area 21: both ends scale
        scene.setScaleFactorX(2);
        scene.setScaleFactorY(2);
        scene.prepareScene();
        assertRect(scene.getCoordinates(), -4, 8, -2, 6);

        scene.setScaleFactorX(0.5);           // zooming in stays forbidden
        scene.prepareScene();
        assertRect(scene.getCoordinates(), -4, 8, -2, 6);
    }

    /** Bounds are rounded outwards to a power of ten chosen from the range and the percentage. */
    @Test
    public void roundingWidensToRoundBounds() {
        Scene2D scene = new MathPanel2D().getScene2d();
        scene.setRoundingPercent(20);
        scene.setLimits(0.37, 9.62, -3.3, 7.1);
        assertRect(scene.getCoordinates(), 0.3, 9.7, -4, 8);
        assertRect(scene.getOriginalLimits(), 0.37, 9.62, -3.3, 7.1);

        scene.enableRoundY(false);            // only x is rounded
        scene.prepareScene();
        assertRect(scene.getCoordinates(), 0.3, 9.7, -3.3, 7.1);

        scene.enableRoundY(true);
        scene.setRoundingPercent(0);          // 0 % leaves the bounds alone
        scene.prepareScene();
        assertRect(scene.getCoordinates(), 0.37, 9.62, -3.3, 7.1);

        scene.setRoundingPercent(20);         // a bound already on the step stays
        scene.setLimits(0.3, 9.7, -4, 8);
        assertRect(scene.getCoordinates(), 0.3, 9.7, -4, 8);
    }
}
