package uibk.mtk.swing.datatable;

/**
 * Table model whose column 0 shows given row names: rowNames[0] is the header of column 0 and
 * row r shows rowNames[r+1].
 */
public class TableModelWithRowNames extends MyAbstractTableModel {

  private String[] rowNames;

  /**
   * @param data values written column-wise; null gives an empty table
   * @param rowNames header of column 0, then one name per row
   */
  public TableModelWithRowNames(double[][] data, String[] rowNames) {
    this.rowNames = rowNames;
    setData(data);
  }

  @Override
  public String getColumnName(int column) {
    if (column == 0) {
      return rowNames[0];
    }
    return super.getColumnName(column);
  }

  @Override
  public Object getValueAt(int row, int column) {
    if (column == 0) {
      return rowNames[row + 1];
    }
    return super.getValueAt(row, column);
  }

}
