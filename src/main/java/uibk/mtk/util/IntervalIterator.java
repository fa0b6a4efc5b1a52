package uibk.mtk.util;

/**
 * Yields n+1 equally spaced numbers from a to b.
 */
public class IntervalIterator extends ObjectIterator {

    public IntervalIterator(double a, double b, int n) {
        super(a, b, n);
    }

    public double nextdouble() {
        return ((Double) next()).doubleValue();
    }

    @Override
    protected Object getObjectAt(double t) {
        return t;
    }
}
