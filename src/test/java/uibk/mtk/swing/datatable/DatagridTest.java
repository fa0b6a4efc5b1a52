/*
 * Builds a grid from a Vector of two three-element rows, then checks that its row count, column
 * count, emptiness and a stored value all follow from those rows.
 */
package uibk.mtk.swing.datatable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.Test;

/** Rows handed over as a whole give the grid its size. */
public class DatagridTest {

    @Test
    public void rowsSetAsAVectorGiveTheGridItsSize() {
        Vector<Object[]> rows = new Vector<Object[]>();
        rows.add(new Object[] { 1.0, 2.0, 3.0 });
        rows.add(new Object[] { 4.0, 5.0, 6.0 });
        Datagrid grid = new Datagrid();
        grid.setValue(rows);
        assertEquals(2, grid.getRows());
        assertEquals(3, grid.getColumns());
        assertFalse(grid.isEmpty());
        // Index (1, 2) reads 6.0, the second row's third entry, so both indices start at zero with
        // the row first.
        assertEquals(6.0, grid.getValue(1, 2));
    }
}
