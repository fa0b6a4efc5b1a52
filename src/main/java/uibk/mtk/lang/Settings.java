package uibk.mtk.lang;

/**
 * Numerical settings of the toolkit.
 */
public final class Settings {

    private Settings() {
    }

    /**
     * The machine epsilon: the distance from 1.0 to the next larger double.
     */
    public static double getMachinePrecision() {
        return Math.ulp(1d);
    }
}
