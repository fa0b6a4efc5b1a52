package uibk.mtk.math;

/**
 * The closed interval [a, b].
 */
public class Interval {
    public double a, b;
}
