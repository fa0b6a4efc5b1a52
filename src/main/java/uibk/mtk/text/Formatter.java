package uibk.mtk.text;

import java.util.Locale;

/**
 * Formats numbers for display.
 */
public class Formatter {

    /**
     * The value with exactly the given number of decimal places and a decimal point, e.g. 0.5
     * with 4 places gives "0.5000".
     */
    public String formatplaces(double v, int places) {
        return String.format(Locale.US, "%." + places + "f", v);
    }
}
