/*
 * Drives the regression program's plot through its Swing components: each test starts the program
 * with AppTestSupport, loads an example or builds a grid, presses compute, and then works the two
 * selection lists, the mouse and the tooltips on the event thread. Expected values are worked out
 * here, independently of the program: moments gives the means and sums of squares, assertLineFits
 * turns them into the endpoints of the least-squares line, and assertRange compares those with the
 * limits that the point plot and the line graph report. AppTestSupport.dialogs collects the
 * messages shown as dialogs, so it is cleared before any step whose dialogs are counted.
 */
package uibk.applets.regression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.Rounder;
import uibk.mtk.swing.appletbase.PanelNavigation;
import uibk.mtk.text.Formatter;

/** The plot: its lists, points, line and dragging. */
public class PlotTest {

    /**
     * Expected texts are read from the applet's own bundle, so the tests follow its wording and
     * nothing is hard-coded.
     */
    private static final String BUNDLE = AppletRegression.BUNDLE_NAME;

    /**
     * Each test gets a fresh instance from setUp, and tearDown stops it so that no window or state
     * carries over to the next test.
     */
    private AppletRegression main;

    @Before
    public void setUp() {
        main = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        AppTestSupport.stop(main);
    }

    @Test
    public void listsOfferAllSeriesAndPlotShowsPointsWithFittedLineInsideLimits() throws Exception {
        loadAndCompute(1); // stopping distance: x2 over the form functions "x1, x1^2"
        JList<?>[] lists = lists();
        // These two entries are the residuals and the fitted values, as their use below as the
        // starting y and x selections shows.
        String resid = Messages.getString(BUNDLE, "PanelPlot.10"), fitted = Messages.getString(BUNDLE, "PanelPlot.11");
        List<String> labels = entries(lists[0]);
        // Both lists must offer the same entries in the same order, so an index found in one list
        // is also valid in the other.
        assertEquals(entries(lists[1]), labels);
        // Label 0 belongs to data column 1 (x1) and label 1 to data column 2 (x2), the columns
        // plotted below as independent and dependent.
        String dep = main.table.getLabel()[1], indep = main.table.getLabel()[0];
        List<String> shown = new ArrayList<String>(labels);
        // Entries made only of dashes are separators; removing them lets the remaining entries be
        // compared in exact order.
        shown.removeIf(s -> s.matches("-+")); // separators
        // x1 is a plain variable, so only x1^2 gets a form-function entry
        assertEquals(Arrays.asList(dep, indep, "x1^2", resid, fitted), shown);

        // at first: fitted values (x) against residuals (y), points only
        assertEquals(fitted, lists[0].getSelectedValue());
        assertEquals(resid, lists[1].getSelectedValue());
        // The point plot's limits must be the exact extremes of the plotted values, to within
        // 1e-6.
        assertRange(main.regression.getSchaetzwerte(), main.regression.getResiduen(), main.pointplot.getLimits());
        // No line is drawn for the fitted-against-residual pairing.
        assertFalse(main.graph2d.isVisible());

        // dependent over independent variable: the table's points and their straight-line fit
        select(lists[0], labels.indexOf(indep));
        select(lists[1], labels.indexOf(dep));
        // Data columns are counted from 1, because table column 0 holds the row numbers.
        double[] x = main.table.getDataCol(1), y = main.table.getDataCol(2);
        // Each table row gives one plotted point.
        assertEquals(x.length, main.pointplot.getNumberPoints());
        assertRange(x, y, main.pointplot.getLimits());
        assertLineFits(x, y);
        // The visible scene must enclose both the points and the line, not just one of them.
        assertViewHoldsPointsAndLine();

        // form-function values x1^2 on the x axis: a line, but no dragging
        select(lists[0], labels.indexOf("x1^2"));
        // The x values become the squares of x1, for example 3 becomes 9, because the list entry
        // plots the form function's values.
        double[] sq = Arrays.stream(x).map(v -> v * v).toArray();
        assertRange(sq, y, main.pointplot.getLimits());
        assertLineFits(sq, y);
        // With a form function on the x axis dragging is off; the drag test below shows it on for
        // a plain column.
        assertFalse(main.pointplot.isDragEnabled());
        assertTrue(AppTestSupport.dialogs.isEmpty());
    }

    @Test
    public void aVariableNumberOfTwoDigitsPlotsItsOwnColumn() throws Exception {
        // A 10 by 10 grid is needed so that x10 exists. Each cell holds (c+1)(r+1) + r%2, for
        // example row 1, column 9 gives 10*2+1 = 21.
        double[][] rows = new double[10][10];
        for (int r = 0; r < 10; r++)
            for (int c = 0; c < 10; c++)
                rows[r][c] = (c + 1) * (r + 1) + r % 2;
        AppTestSupport.grid(main, rows);
        SwingUtilities.invokeAndWait(() -> {
            // Swing text fields are changed only on the event thread.
            main.panelregression.textDependentVar.setText("x10");
            main.panelregression.textFormFunctions.setText("x1");
        });
        AppTestSupport.pressCompute(main);
        JList<?>[] lists = lists();
        select(lists[0], entries(lists[0]).indexOf("x1"));
        select(lists[1], entries(lists[1]).indexOf("x10"));
        // If x10 were plotted from any column other than table column 10, these limits would not
        // match.
        assertRange(main.table.getDataCol(1), main.table.getDataCol(10), main.pointplot.getLimits());
    }

    @Test
    public void draggingAPointWritesTheTableRefitsAndRecomputesWithoutDialog() throws Exception {
        loadAndCompute(0); // ice cream: x2 over x1
        JList<?>[] lists = lists();
        select(lists[0], entries(lists[0]).indexOf(main.table.getLabel()[0]));
        // Entry 0 is the dependent variable, following the entry order checked in the first test.
        select(lists[1], 0);
        assertTrue(main.pointplot.isDragEnabled());
        // The text is kept so that the check below can show the output was rewritten.
        String labelBefore = main.paneloutput.labelrsquare.getText();
        // The plot must be laid out before pixels can be mapped to data coordinates.
        showPlot();

        int row = 12; // (27.3, 526): largest x and y, far from the other points
        double[] moved = new double[2];
        SwingUtilities.invokeAndWait(() -> {
            MathPanel2D mp = main.mathpanel2d;
            var s = mp.getScene2d();
            // The press lands on the point's own pixel and the drop is 60 pixels higher. The
            // target is converted back from pixels, so the whole-pixel rounding is part of the
            // expected value.
            int px = s.xToPixel(27.3), py = s.yToPixel(526);
            moved[0] = s.pixelToX(px);
            moved[1] = s.pixelToY(py - 60);
            // Press, drag and release go straight to the panel in the order a real drag delivers
            // them.
            mp.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, px, py));
            mp.dispatchEvent(mouse(MouseEvent.MOUSE_DRAGGED, px, py - 60));
            mp.dispatchEvent(mouse(MouseEvent.MOUSE_RELEASED, px, py - 60));
        });
        // flush lets the events queued by the drop finish, such as the refit and the recompute.
        AppTestSupport.flush();

        // The table stores the dropped position rounded by Rounder.roundNumPlacesNext to 2 places,
        // and it is compared exactly.
        assertEquals(Rounder.roundNumPlacesNext(moved[0], 2), (Double) main.table.getValueAt(row, 1), 0);
        assertEquals(Rounder.roundNumPlacesNext(moved[1], 2), (Double) main.table.getValueAt(row, 2), 0);
        // the line is fitted again to the points, the dragged one at the mouse; both stay in view
        double[] x = main.table.getDataCol(1), y = main.table.getDataCol(2);
        // The plot's limits are checked against the unrounded mouse position, so the expected
        // arrays are patched with it rather than with the rounded table values.
        x[row] = moved[0];
        y[row] = moved[1];
        assertRange(x, y, main.pointplot.getLimits());
        assertLineFits(x, y);
        assertViewHoldsPointsAndLine();
        // outputs recomputed from the table, success in the status line
        double[] m = moments(main.table.getDataCol(1), main.table.getDataCol(2));
        // R² = Sxy²/(Sxx·Syy): for example Sxy 6, Sxx 10 and Syy 6 give 36/60 = 0.6.
        double r2 = m[2] * m[2] / (m[3] * m[4]);
        assertEquals(r2, main.regression.getrsquare(), 1e-9);
        assertFalse(labelBefore.equals(main.paneloutput.labelrsquare.getText()));
        assertTrue(AppTestSupport.dialogs.isEmpty());
        // The status line shows the success text followed by R² to 4 places.
        assertEquals(Messages.getString(BUNDLE, "Control.17") + new Formatter().formatplaces(r2, 4),
                AppTestSupport.statusLine(main).getText());
    }

    @Test
    public void restingOnAPointShowsItsCoordinates() throws Exception {
        loadAndCompute(0);
        showPlot(); // fitted values against residuals
        double[] fx = main.regression.getSchaetzwerte(), ry = main.regression.getResiduen();
        // i becomes the first index that holds the largest fitted value.
        int i = 0; // the rightmost point, apart from the others
        while (fx[i] != max(fx))
            i++;
        // The lambda needs an effectively final copy of i.
        int k = i;
        String[] tips = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            MathPanel2D mp = main.mathpanel2d;
            int px = mp.getScene2d().xToPixel(fx[k]), py = mp.getScene2d().yToPixel(ry[k]);
            // The tooltip comes from a synthetic move event at the point's pixel; at pixel (1,1)
            // there is no point, so no tooltip is expected.
            tips[0] = mp.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, px, py));
            tips[1] = mp.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, 1, 1));
        });
        // The tooltip writes both coordinates with Java's default double-to-text conversion.
        assertEquals("(" + fx[i] + "," + ry[i] + ")", tips[0]);
        assertNull(tips[1]);
    }

    @Test
    public void messagesWithAComponentOpenADialogOthersGoToTheStatusLine() throws Exception {
        // The first button in the grid panel is the one that creates the grid.
        PanelCreateDataGrid grid = AppTestSupport.find(main, PanelCreateDataGrid.class).get(0);
        JButton create = AppTestSupport.find(grid, JButton.class).get(0);
        JLabel status = AppTestSupport.statusLine(main);

        AppTestSupport.dialogs.clear();
        SwingUtilities.invokeAndWait(() -> {
            grid.textnumberrows.setText("x");
            grid.textnumbercols.setText("3");
            create.doClick();
        });
        assertEquals(Arrays.asList(Messages.getString(BUNDLE, "PanelCreateDataGrid.10")), AppTestSupport.dialogs);
        // A rejected input opens a dialog and leaves the status line untouched.
        assertEquals("", status.getText());

        SwingUtilities.invokeAndWait(() -> {
            grid.textnumberrows.setText("5");
            create.doClick();
        });
        // A successful creation adds no dialog; its message goes to the status line instead.
        assertEquals(1, AppTestSupport.dialogs.size());
        // The status line message starts with rows x columns, here 5x3.
        assertEquals("5x3" + Messages.getString(BUNDLE, "PanelCreateDataGrid.21"), status.getText());
        assertEquals(5, main.table.getRowCount());
    }

    /** Loads example set i and presses the compute button. */
    private void loadAndCompute(int i) throws Exception {
        AppTestSupport.loadExample(main, ExampleData.getAllSetNames()[i]);
        List<String> shown = AppTestSupport.pressCompute(main);
        // Computing an example must open exactly one dialog, the success message. The dialogs are
        // then cleared so that callers count from zero.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).startsWith(Messages.getString(BUNDLE, "Control.17")));
        AppTestSupport.dialogs.clear();
    }

    private JList<?>[] lists() {
        // The lists of the first PlotPanel are taken in component order: the first sets the x axis
        // and the second the y axis.
        List<JList> found = AppTestSupport.find(AppTestSupport.find(main.command, PanelPlot.class).get(0), JList.class);
        return found.toArray(new JList<?>[2]);
    }

    private static void select(JList<?> list, int index) throws Exception {
        // A missing entry gives -1 from indexOf, and the test fails here.
        assertTrue(index >= 0);
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(index));
    }

    private static List<String> entries(JList<?> list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++)
            out.add(String.valueOf(list.getModel().getElementAt(i)));
        return out;
    }

    /** Selects the main plot tab and waits until the plot area is laid out. */
    private void showPlot() throws Exception {
        // Tab 3 is the plot tab, in the order table, output, statistics, plot.
        JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, main.mathpanel2d);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(3));
        // Waits up to 100 × 20 ms = 2 s until the panel is showing and wider than 100 pixels.
        for (int i = 0; i < 100 && !(main.mathpanel2d.isShowing() && main.mathpanel2d.getWidth() > 100); i++)
            Thread.sleep(20);
        AppTestSupport.flush();
        assertTrue(main.mathpanel2d.isShowing());
    }

    private MouseEvent mouse(int id, int x, int y) {
        // The event holds button 1 down, counts one click, is not a popup trigger and comes from
        // the plot panel.
        return new MouseEvent(main.mathpanel2d, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                x, y, 1, false, MouseEvent.BUTTON1);
    }

    private static void assertRange(double[] x, double[] y, CoordinateRect2D r) {
        assertEquals(min(x), r.xmin, 1e-6);
        assertEquals(max(x), r.xmax, 1e-6);
        assertEquals(min(y), r.ymin, 1e-6);
        assertEquals(max(y), r.ymax, 1e-6);
    }

    /** The visible line is the least-squares line of y on x over the x range of the points. */
    private void assertLineFits(double[] x, double[] y) {
        double[] m = moments(x, y);
        // The slope is b = Sxy/Sxx and the line passes through the two means; it is evaluated at
        // the smallest and largest x. For the points (1,2), (2,4), (3,5), (4,4), (5,5): means 3
        // and 4, b = 0.6, so y1 = 2.8 and y2 = 5.2.
        double b = m[2] / m[3], y1 = m[1] + b * (min(x) - m[0]), y2 = m[1] + b * (max(x) - m[0]);
        assertTrue(main.graph2d.isVisible());
        // assertRange takes the smaller and larger of y1 and y2, so falling lines are checked too.
        assertRange(new double[] {min(x), max(x)}, new double[] {y1, y2}, main.graph2d.getLimits());
    }

    private void assertViewHoldsPointsAndLine() {
        // These are the data coordinates the scene currently shows.
        CoordinateRect2D view = main.mathpanel2d.getScene2d().getCoordinates();
        for (CoordinateRect2D r : new CoordinateRect2D[] {main.pointplot.getLimits(), main.graph2d.getLimits()})
            assertTrue(view + " holds " + r, view.xmin <= r.xmin && view.xmax >= r.xmax
                    && view.ymin <= r.ymin && view.ymax >= r.ymax);
    }

    /** {mean x, mean y, Sxy, Sxx, Syy} */
    private static double[] moments(double[] x, double[] y) {
        // getAsDouble throws NoSuchElementException on an empty array, so the caller must pass
        // data.
        double mx = Arrays.stream(x).average().getAsDouble(), my = Arrays.stream(y).average().getAsDouble();
        double[] m = {mx, my, 0, 0, 0};
        for (int i = 0; i < x.length; i++) {
            // These are sums of products and squares of deviations from the means, with no
            // division by n.
            m[2] += (x[i] - mx) * (y[i] - my);
            m[3] += (x[i] - mx) * (x[i] - mx);
            m[4] += (y[i] - my) * (y[i] - my);
        }
        return m;
    }

    private static double min(double[] v) {
        // This also throws on an empty array.
        return Arrays.stream(v).min().getAsDouble();
    }

    private static double max(double[] v) {
        return Arrays.stream(v).max().getAsDouble();
    }
}
