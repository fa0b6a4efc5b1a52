/*
 * Tests the data table through the real panels: creating a grid and typing into cells, loading an
 * example that is then computed, saving a file and loading it back, rejecting bad files, not
 * overwriting an existing file when the prompt is dismissed, and the read-only coefficient table.
 * Several expected messages are compared as literal German text. Each test starts its own program
 * instance, and file tests write only into a TemporaryFolder that JUnit creates afresh for each
 * test.
 */
package uibk.applets.regression;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uibk.mtk.swing.appletbase.AppletBase;


/** The data table: grid creation, typed values, example data, file load/save, coefficient table. */
public class TableTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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
    public void createGridGivesEmptyNumberedTableAndStoresTypedValuesAsDouble() throws Exception {
        PanelCreateDataGrid grid = AppTestSupport.find(main, PanelCreateDataGrid.class).get(0);
        edt(() -> {
            grid.textnumbercols.setText("3");
            grid.textnumberrows.setText("5");
            // The first button in the grid panel creates the grid.
            AppTestSupport.find(grid, JButton.class).get(0).doClick();
        });
        JTable t = main.table;
        assertEquals(5, t.getRowCount());
        // There are four columns: the row-number column plus x1 to x3.
        assertEquals(4, t.getColumnCount());
        assertEquals(Arrays.asList("x1", "x2", "x3"), Arrays.asList(t.getColumnName(1), t.getColumnName(2), t.getColumnName(3)));
        // The row-number column is at most 40 pixels wide.
        assertEquals(40, t.getColumnModel().getColumn(0).getMaxWidth());
        // Column 0 shows the row number from 1, so row index 4 shows 5.
        assertEquals(5, t.getValueAt(4, 0));
        // Cells of a new grid are empty, not zero.
        assertNull(t.getValueAt(4, 3));
        assertFalse(t.isCellEditable(0, 0));

        // type into a cell through the table's editor
        edt(() -> {
            // editCellAt opens the editor, the text goes into its text field, and stopCellEditing
            // commits it to the model.
            assertTrue(t.editCellAt(1, 2));
            ((JTextField) t.getEditorComponent()).setText("2.5");
            assertTrue(t.getCellEditor().stopCellEditing());
        });
        // The typed text is stored as a Double, not as a String.
        assertEquals(Double.valueOf(2.5), t.getValueAt(1, 2));

        // too many columns, confirmed with Enter: reported, table kept
        AppTestSupport.dialogs.clear();
        edt(() -> {
            grid.textnumbercols.setText("" + (AppletRegression.MAXCOLS + 1));
            grid.textnumberrows.setText("50");
            // An action event in the columns field creates the grid just as the button does.
            grid.textnumbercols.postActionEvent();
        });
        assertEquals(Arrays.asList("Die Tabelle darf höchstens 20 Spalten haben."), AppTestSupport.dialogs);
        // The rejected request leaves the earlier 5-row table and its typed value in place.
        assertEquals(5, t.getRowCount());
        assertEquals(Double.valueOf(2.5), t.getValueAt(1, 2));
    }

    @Test
    public void loadedExampleIsReadyToCompute() throws Exception {
        String name = ExampleData.getAllSetNames()[2];
        ExampleData.DataSet set = ExampleData.getByName(name);
        AppTestSupport.loadExample(main, name);
        assertEquals(Arrays.asList(set.labels), Arrays.asList(main.table.getLabel()));
        for (int c = 0; c < set.data.length; c++)
            assertArrayEquals(set.data[c], main.table.getDataCol(c + 1), 0);
        assertEquals(set.dependentvar, main.panelregression.textDependentVar.getText());
        assertEquals(set.independentvars, main.panelregression.textFormFunctions.getText());

        AppTestSupport.pressCompute(main);
        assertEquals(1, AppTestSupport.dialogs.size());
        assertTrue(AppTestSupport.dialogs.get(0), AppTestSupport.dialogs.get(0).startsWith("Die Regression wurde berechnet"));
        // The number of data sets equals the number of rows in the example.
        assertEquals(set.data[0].length, main.regression.getNumberDataSets());
        assertEquals(4, main.regression.getCoefficients().length);
    }

    @Test
    public void savedFileLoadsBackAsTheSameTable() throws Exception {
        AppTestSupport.loadExample(main, ExampleData.getAllSetNames()[0]);
        // A copy is kept to compare with after another example has been loaded.
        String[] labels = main.table.getLabel().clone();
        double[][] cols = { main.table.getDataCol(1), main.table.getDataCol(2) };

        File chosen = new File(tmp.getRoot(), "eis");
        AppTestSupport.chooseFile(main, "save", chosen);
        File saved = new File(tmp.getRoot(), "eis.txt");
        // Saving under a name with no extension writes a file named with .txt appended and does
        // not create the bare name.
        assertFalse(chosen.exists());
        String header = Files.readAllLines(saved.toPath()).get(0);
        // The header line holds the labels separated by whitespace, without the bracketed variable
        // names that the table labels carry.
        assertEquals(Arrays.asList("Temperatur", "Eisverkauf"), Arrays.asList(header.trim().split("\\s+")));

        // A different example is loaded first, so that a successful file load visibly replaces it.
        AppTestSupport.loadExample(main, ExampleData.getAllSetNames()[1]);
        // The default locale is switched for the load and then restored to AppletBase.language.
        Locale.setDefault(Locale.US); // as an applet, the program keeps the browser's locale
        AppTestSupport.chooseFile(main, "load", saved);
        Locale.setDefault(AppletBase.language);
        assertEquals(Arrays.asList(labels), Arrays.asList(main.table.getLabel()));
        assertArrayEquals(cols[0], main.table.getDataCol(1), 0);
        assertArrayEquals(cols[1], main.table.getDataCol(2), 0);
    }

    @Test
    public void fileErrorsLeaveTableAndFileUnchanged() throws Exception {
        AppTestSupport.loadExample(main, ExampleData.getAllSetNames()[0]);
        File bad = tmp.newFile("bad.txt");
        Files.write(bad.toPath(), Arrays.asList("a b", "1.5 2", "3 x", "4 5"));
        AppTestSupport.dialogs.clear();
        AppTestSupport.chooseFile(main, "load", bad);
        assertEquals(Arrays.asList("Die Datei enthält ungültige Daten in Zeile 3"), AppTestSupport.dialogs);
        // The earlier example's label is still there, so the failed load changed nothing.
        assertEquals("Temperatur [x1]", main.table.getLabel()[0]);

        // an existing file: the prompt names it, and dismissing it without choosing to overwrite keeps the file
        File existing = tmp.newFile("keep.txt");
        Files.write(existing.toPath(), Arrays.asList("keep"));
        AppTestSupport.dialogs.clear();
        // Saving under "keep" targets keep.txt, which already exists, so the overwrite prompt
        // appears first.
        AppTestSupport.chooseFile(main, "save", new File(tmp.getRoot(), "keep"));
        assertTrue(AppTestSupport.dialogs.toString(), AppTestSupport.dialogs.get(0).startsWith("keep.txt gibt es bereits."));
        assertEquals(Arrays.asList("keep"), Files.readAllLines(existing.toPath()));
    }

    @Test
    public void coefficientTableShowsFormFunctionsAndRoundedCoefficients() throws Exception {
        AppTestSupport.loadExample(main, ExampleData.getAllSetNames()[1]); // form functions "x1, x1^2"
        AppTestSupport.pressCompute(main);
        JTable t = AppTestSupport.find(main.paneloutput2, JTable.class).get(0);
        double[] b = main.regression.getCoefficients();
        assertEquals(Arrays.asList("Formfunktion", "Koeffizient", "Standardfehler", "p-Wert"),
                Arrays.asList(t.getColumnName(0), t.getColumnName(1), t.getColumnName(2), t.getColumnName(3)));
        // There is one row per coefficient: the constant first, then each form function in order.
        String[] rows = { "Konstante", "x1", "x1^2" };
        assertEquals(rows.length, t.getRowCount());
        for (int r = 0; r < rows.length; r++) {
            assertEquals(rows[r], t.getValueAt(r, 0));
            // Coefficients are shown rounded to 3 places, for example 1.23456 becomes 1.235.
            assertEquals(Math.round(b[r] * 1000) / 1000.0, (Double) t.getValueAt(r, 1), 1e-12);
            for (int c = 0; c < 4; c++)
                assertFalse(t.isCellEditable(r, c));
        }
    }

    private static void edt(Runnable r) throws Exception {
        // Runs on the event thread and waits; exceptions thrown inside, assertion failures
        // included, come back wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }
}
