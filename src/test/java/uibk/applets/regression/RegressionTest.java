package uibk.applets.regression;

import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.datatable.DataTable;

/** The regression: compute through the panels, the shares, the errors. */
public class RegressionTest {

    private static final String REG = "math.regression";

    private AppletRegression applet;

    @Before
    public void setUp() {
        applet = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        AppTestSupport.stop(applet);
    }

    @Test
    public void straightLineFillsOutputAndStatisticsTabsAndSuccessDialog() throws Exception {
        grid(new double[][] {{1, 2}, {2, 4}, {3, 5}, {4, 4}, {5, 5}});
        // by hand: xbar 3, ybar 4, Sxx 10, Sxy 6, SSY 6 -> b1 0.6, b0 2.2, SSR 3.6, SSE 2.4,
        // R² 0.6, s² = 2.4/3 = 0.8, se(b1)² = 0.8/10, se(b0)² = 0.8*(1/5+9/10), F = 3.6/0.8
        assertEquals(Arrays.asList(app("Control.17") + "0.6000"), compute("x2", " x1 ")); // trimmed
        double t0 = 2.2 / Math.sqrt(0.88), t1 = 0.6 / Math.sqrt(0.08);
        shows(applet.paneloutput, "PanelOutput.12", "0.6000", "PanelOutput.9", "6.0000", "PanelOutput.11", "3.6000",
                "PanelOutput.10", "2.4000");
        // F(1,3) = T3², so its p-value is the slope's two-sided t p-value
        shows(applet.paneloutput2, "PanelOutput2.1", "5", "PanelOutput2.3", "0.6000", "PanelOutput2.4", "0.8944",
                "PanelOutput2.5", "4.5000", "PanelOutput2.6", String.format(Locale.US, "%.4f", pT3(t1)));

        DataTable coef = AppTestSupport.find(applet.paneloutput2, DataTable.class).get(0);
        assertEquals(2, coef.getRowCount());
        Object[][] expected = {{app("PanelOutput2.14"), 2.2, Math.sqrt(0.88), pT3(t0)},
                {"x1", 0.6, Math.sqrt(0.08), pT3(t1)}};
        for (int r = 0; r < 2; r++) {
            assertEquals(expected[r][0], coef.getValueAt(r, 0));
            for (int c = 1; c < 4; c++)
                assertEquals((Double) expected[r][c], (Double) coef.getValueAt(r, c), 0.0005 + 1e-9);
        }
    }

    @Test
    public void sharesSumToRSquareAndSymmetricFormFunctionsShareEqually() throws Exception {
        // swapping the columns x1 and x3 only permutes the rows (y = x1 + x3 + symmetric noise)
        grid(new double[][] {{1, 3.5, 2}, {2, 3.5, 1}, {0, 2.5, 3}, {3, 2.5, 0}, {1, 2.3, 1}, {2, 3.8, 2}});
        // R² = corr(u, y)² for u = x1+x3 = 3,3,3,3,2,4, as x1-x3 is uncorrelated with u and y:
        // Suy = 3.8-2.3, Suu = 2, Syy = sum y² - (sum y)²/6
        double r2 = 1.5 * 1.5 / (2 * (56.73 - 18.1 * 18.1 / 6));

        compute("x2", "x1, x3");
        assertArrayEquals(new double[] {r2 / 2, r2 / 2, 1 - r2}, applet.erkl.getFullExplanation(), 1e-12);
        // uncorrelated form functions: x1+x3 explains all of R², x1-x3 nothing
        compute("x2", "x1+x3, x1-x3");
        assertArrayEquals(new double[] {r2, 0, 1 - r2}, applet.erkl.getFullExplanation(), 1e-12);
    }

    @Test
    public void moreThanSevenFormFunctionsShowNoPieAndTheMessageNamesTheLimit() throws Exception {
        grid(new double[][] {{1, 3.1}, {2, 4.0}, {3, 6.2}, {4, 5.9}, {5, 8.3}, {6, 7.7}, {7, 9.9},
                {8, 11.2}, {9, 10.4}, {10, 12.8}});
        String seven = "x1, x1^2, x1^3, sqrt(x1), log(x1), exp(x1/10), sin(x1)";
        List<String> d = compute("x2", seven + ", cos(x1)");
        assertEquals(Arrays.asList(app("Control.18") + r2Shown() + app("Control.19") + 7 + app("Control.20")), d);
        assertFalse(applet.paneloutput.piechart.isVisible());

        d = compute("x2", seven);
        assertEquals(Arrays.asList(app("Control.17") + r2Shown()), d);
        assertTrue(applet.paneloutput.piechart.isVisible());
    }

    @Test
    public void dataChecksReportEmptyTooFewRowsAndMissingValue() throws Exception {
        assertEquals(Arrays.asList(app("Control.13")), compute("x2", "x1"));

        // only a file gives fewer rows (2) than variables (3)
        File f = File.createTempFile("regression", ".txt");
        Files.write(f.toPath(), "a b c\n1 2 3\n4 5 7\n".getBytes("UTF-8"));
        AppTestSupport.chooseFile(applet, "load", f);
        f.delete();
        assertEquals(Arrays.asList(app("Control.14")), compute("x2", "x1"));

        grid(new double[][] {{1, 2}, {2, Double.NaN}, {3, 5}});
        assertEquals(Arrays.asList(app("Control.15")), compute("x2", "x1"));
    }

    @Test
    public void inputAndRegressionErrorsAreReportedAndRegressionErrorsClearTheOutput() throws Exception {
        grid(new double[][] {{1, 2, 2}, {2, 3, 0}, {3, 5, 1}, {4, 4, 3}});
        // Enter in the dependent-variable field computes as the button does
        SwingUtilities.invokeAndWait(() -> applet.panelregression.textDependentVar.setText("x4"));
        AppTestSupport.dialogs.clear();
        SwingUtilities.invokeAndWait(applet.panelregression.textDependentVar::postActionEvent);
        assertEquals(Arrays.asList(app("Control.0") + "x1,..,x3" + app("Control.2")), AppTestSupport.dialogs);

        String[][] cases = {{"  ", app("Control.4")},
                {"2*max2", app("Control.6")}, // "max2" names no variable
                {"x0", app("Control.7") + 0},
                {"x1+x10", app("Control.7") + 10},
                {"x1, x2", app("Control.11") + "x2" + app("Control.12")},
                {"x1, x1^", msg("parser.realparser", "Expr.0", "x1^")}};
        for (String[] c : cases)
            assertEquals(c[0], Arrays.asList(c[1]), compute("x2", c[0]));

        // errors of the regression itself clear the results of the run before
        String[][] regressionErrors = {{"log(x1-2)", msg(REG, "FormFunctionRegression.0", "1", "1")},
                {"x1, x3, x1*x3, x1^2", msg(REG, "FormFunctionRegression.2", "5")},
                {"x1, 2*x1", msg(REG, "FormFunctionRegression.3")},
                {"x1, x3, x1*x3", msg(REG, "FormFunctionRegression.5", "5")}};
        for (String[] c : regressionErrors) {
            assertEquals(1, compute("x2", "x1").size());
            assertEquals(c[0], Arrays.asList(c[1]), compute("x2", c[0]));
            assertEquals(Arrays.asList(app("PanelOutput.24")), texts(applet.paneloutput));
            assertEquals(Arrays.asList(app("PanelOutput2.0")), texts(applet.paneloutput2));
            assertFalse(applet.paneloutput.piechart.isVisible());
            assertTrue(AppTestSupport.find(applet.paneloutput2, DataTable.class).isEmpty());
        }
    }

    private void grid(double[][] rows) throws Exception {
        AppTestSupport.grid(applet, rows);
    }

    /** Types the inputs, presses the compute button and returns the dialogs it opened. */
    private List<String> compute(String dependent, String formfunctions) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            applet.panelregression.textDependentVar.setText(dependent);
            applet.panelregression.textFormFunctions.setText(formfunctions);
        });
        return AppTestSupport.pressCompute(applet);
    }

    /** Asserts a label "name: value" below root for each key/value pair. */
    private static void shows(Component root, String... keyValues) {
        List<String> texts = texts(root);
        for (int i = 0; i < keyValues.length; i += 2)
            assertTrue(texts.toString(), texts.contains(app(keyValues[i]) + ": " + keyValues[i + 1]));
    }

    /** The non-empty label texts below root, HTML tags removed. */
    private static List<String> texts(Component root) {
        List<String> texts = new ArrayList<String>();
        for (JLabel l : AppTestSupport.find(root, JLabel.class))
            if (l.getText() != null && !l.getText().isEmpty())
                texts.add(l.getText().replaceAll("<[^>]*>", ""));
        return texts;
    }

    private String r2Shown() {
        return texts(applet.paneloutput).get(1).replace(app("PanelOutput.12") + ": ", "");
    }

    private static String app(String key) {
        return Messages.getString(AppletRegression.BUNDLE_NAME, key);
    }

    private static String msg(String bundle, String key, Object... args) {
        return MessageFormat.format(Messages.getString("uibk.mtk." + bundle + ".messages", key), args);
    }

    /** Two-sided p-value of Student's t with 3 degrees of freedom (closed form). */
    private static double pT3(double t) {
        double th = Math.atan(Math.abs(t) / Math.sqrt(3));
        return 1 - 2 / Math.PI * (th + Math.sin(th) * Math.cos(th));
    }
}
