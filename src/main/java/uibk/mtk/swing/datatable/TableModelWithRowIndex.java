package uibk.mtk.swing.datatable;

/**
 * Table model whose column 0 shows the row number (1, 2, ...).
 */
public class TableModelWithRowIndex extends MyAbstractTableModel {

  /**
   * @param data values written column-wise; null gives an empty table
   */
  public TableModelWithRowIndex(double[][] data) {
    setData(data);
  }

  /**
   * An empty grid with the given number of rows and data columns.
   */
  public TableModelWithRowIndex(int rows, int cols) {
    create(rows, cols);
  }

  @Override
  public String getColumnName(int column) {
    if (column == 0) {
      return "#";
    }
    return super.getColumnName(column);
  }

  @Override
  public Object getValueAt(int row, int column) {
    if (column == 0) {
      return Integer.valueOf(row + 1);
    }
    return super.getValueAt(row, column);
  }

}
