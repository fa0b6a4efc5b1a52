package uibk.mtk.geom.geom2d;

/**
 * An axis-parallel rectangle of the plane, given by its x and y ranges.
 */
public class CoordinateRect2D implements Cloneable {

    public double xmin, xmax, ymin, ymax;

    /**
     * Keeps a bound that already lies on the step (up to floating point error) where it is.
     */
    private static final double TOLERANCE = 1e-9;

    public CoordinateRect2D() {
        this(-1d, 1d, -1d, 1d);
    }

    public CoordinateRect2D(double xmin, double xmax, double ymin, double ymax) {
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /**
     * The smallest rectangle that holds this one and r.
     */
    public CoordinateRect2D combine(CoordinateRect2D r) {
        return new CoordinateRect2D(Math.min(xmin, r.xmin), Math.max(xmax, r.xmax),
                Math.min(ymin, r.ymin), Math.max(ymax, r.ymax));
    }

    public double getXRange() {
        return xmax - xmin;
    }

    public double getYRange() {
        return ymax - ymin;
    }

    /**
     * Where the rectangle lies relative to the axes. Columns: x at or right of 0, x at or left of
     * 0, x spanning 0; rows: y at or above 0 (1, 2, 3), y spanning 0 (9, 6, 21), y at or below 0
     * (8, 4, 18).
     */
    public int getArea() {
        int column = xmin >= 0d ? 0 : (xmax <= 0d ? 1 : 2);
        int row = ymin >= 0d ? 0 : (ymax <= 0d ? 2 : 1);
        int[][] codes = { { 1, 2, 3 }, { 9, 6, 21 }, { 8, 4, 18 } };
        return codes[row][column];
    }

    /**
     * Rounds the bounds outwards to a multiple of a step: the largest power of ten that is at most
     * range * percent / 200. Code 1 rounds x, 2 rounds y, 3 both; 0 % leaves the bounds as they
     * are. Example: x from 0.3 to 9.7 at 20 % has step 0.1 (9.4 * 0.1 = 0.94), so it stays; at
     * 50 % the step is 1 and x becomes 0 to 10.
     */
    public void roundCoords(double percent, int code) {
        if (code == 1 || code == 3) {
            double step = step(getXRange(), percent);
            if (step > 0d) {
                xmin = Math.floor(xmin / step + TOLERANCE) * step;
                xmax = Math.ceil(xmax / step - TOLERANCE) * step;
            }
        }
        if (code == 2 || code == 3) {
            double step = step(getYRange(), percent);
            if (step > 0d) {
                ymin = Math.floor(ymin / step + TOLERANCE) * step;
                ymax = Math.ceil(ymax / step - TOLERANCE) * step;
            }
        }
    }

    private static double step(double range, double percent) {
        double size = range * percent / 200d;
        if (!(size > 0d) || Double.isInfinite(size))
            return 0d;
        return Math.pow(10d, Math.floor(Math.log10(size)));
    }

    @Override
    public String toString() {
        return "[" + xmin + ", " + xmax + "] x [" + ymin + ", " + ymax + "]";
    }
}
