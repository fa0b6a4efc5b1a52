package uibk.applets.regression;

/**
 * Predefined example data sets for the regression applet (at most 9 columns per set and at
 * most 10 sets).
 */
public class ExampleData {

    /**
     * One example: column labels, column-wise data, the dependent variable and the text of the
     * form functions.
     */
    public static class DataSet {
        public String[] labels;
        /** data[column][row] */
        public double[][] data;
        public String dependentvar;
        public String independentvars;

        private DataSet(String[] labels, double[][] data, String dependentvar,
                String independentvars) {
            this.labels = labels;
            this.data = data;
            this.dependentvar = dependentvar;
            this.independentvars = independentvars;
        }
    }

    private static final String[] NAMES = {
        "Eisverkauf und Temperatur",
        "Bremsweg und Geschwindigkeit",
        "Mietpreise von Wohnungen"
    };

    private static final DataSet[] SETS = {
        // straight line: ice cream portions sold per day over the midday temperature in °C
        new DataSet(
            new String[] {"Temperatur [x1]", "Eisverkauf [x2]"},
            new double[][] {
                {14.2, 16.4, 11.9, 15.2, 18.5, 22.1, 19.4, 25.1, 23.4, 18.1, 22.6, 17.2, 27.3, 20.8},
                {203, 263, 141, 208, 298, 375, 332, 499, 417, 285, 419, 284, 526, 344}
            },
            "x2", "x1"),
        // polynomial: stopping distance in m over the speed in km/h
        new DataSet(
            new String[] {"Geschwindigkeit [x1]", "Bremsweg [x2]"},
            new double[][] {
                {22, 28, 35, 41, 50, 57, 63, 70, 78, 85, 92, 100, 108, 115, 123},
                {11.4, 17.7, 19.5, 27.9, 34.3, 45.4, 52.1, 69.1, 79.0, 98.9, 113.0, 129.1, 135.7,
                    163.7, 187.9}
            },
            "x2", "x1, x1^2"),
        // three variables: monthly rent in euro over floor space in m², rooms and distance to
        // the centre in km
        new DataSet(
            new String[] {"Fläche [x1]", "Miete [x2]", "Zimmer [x3]", "Entfernung [x4]"},
            new double[][] {
                {80, 78, 55, 33, 50, 96, 51, 66, 32, 109, 46, 57, 114, 79, 111, 91},
                {774, 693, 587, 408, 494, 974, 589, 558, 357, 977, 498, 482, 1123, 860, 1044, 835},
                {4, 2, 2, 1, 1, 5, 2, 2, 1, 4, 2, 2, 4, 3, 5, 3},
                {7.8, 8.3, 2.2, 5.6, 3.3, 5.1, 1.6, 11.6, 3.0, 8.2, 4.0, 10.6, 8.1, 2.0, 10.2, 11.4}
            },
            "x2", "x1, x3, x4")
    };

    /**
     * The names of all example sets, in the order they are offered.
     */
    public static String[] getAllSetNames() {
        return NAMES.clone();
    }

    /**
     * The example set of the given name, or null if there is none.
     */
    public static DataSet getByName(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return SETS[i];
            }
        }
        return null;
    }

}
