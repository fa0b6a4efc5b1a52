package uibk.mtk.util;

import java.util.NoSuchElementException;

/**
 * Yields the n+1 objects at the parameters t = start + i*(end-start)/n, i = 0..n.
 */
public abstract class ObjectIterator {

    private final double start, end;

    /**
     * Number of steps; the iterator yields n+1 objects.
     */
    protected int n;

    private int pos = 0;

    public ObjectIterator(double start, double end, int n) {
        this.start = start;
        this.end = end;
        this.n = n;
    }

    /**
     * Runs over the unit interval 0..1.
     */
    public ObjectIterator(int n) {
        this(0d, 1d, n);
    }

    public boolean hasNext() {
        return pos <= n;
    }

    public Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        // The last parameter is end itself, free of rounding errors.
        double t = (pos == n) ? end : start + pos * (end - start) / n;
        pos++;
        return getObjectAt(t);
    }

    /**
     * The index of the object that next returns.
     */
    public int getPos() {
        return pos;
    }

    protected abstract Object getObjectAt(double t);
}
