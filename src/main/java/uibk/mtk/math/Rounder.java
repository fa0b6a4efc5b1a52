package uibk.mtk.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of numbers to decimal places.
 */
public final class Rounder {

    private Rounder() {
    }

    /**
     * Rounds v to the given number of decimal places, halves away from zero: 2.345 to two places
     * gives 2.35. NaN and infinite values are returned as they are.
     */
    public static double roundNumPlacesNext(double v, int places) {
        if (Double.isNaN(v) || Double.isInfinite(v))
            return v;
        return new BigDecimal(Double.toString(v)).setScale(places, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
