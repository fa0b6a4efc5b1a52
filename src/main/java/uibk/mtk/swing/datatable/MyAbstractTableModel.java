package uibk.mtk.swing.datatable;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a {@link Datagrid}. Column 0 is a row header supplied by the subclass;
 * columns 1..n show the datagrid columns 0..n-1 as Double values.
 */
public abstract class MyAbstractTableModel extends AbstractTableModel {

  Datagrid datagrid = new Datagrid();

  /** Names of the columns 1..n. */
  private String[] columnNames;

  private boolean editable = true;

  /**
   * Names the data columns: names[i] is the name of column i+1.
   */
  public void setColumnNames(String[] names) {
    columnNames = names;
  }

  public String[] getColumnNames() {
    return columnNames;
  }

  /**
   * Allows or forbids editing the data columns; the row header is never editable.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  /**
   * Creates an empty grid with the given number of rows and data columns.
   */
  public void create(int rows, int cols) {
    datagrid = new Datagrid(rows, cols);
    fireTableStructureChanged();
  }

  /**
   * Sets the data.
   * @param data values written column-wise, data[column][row]; null gives an empty table
   */
  public void setData(double[][] data) {
    if (data == null || data.length == 0) {
      datagrid = new Datagrid();
    }
    else {
      datagrid = new Datagrid(data[0].length, data.length);
      for (int j = 0; j < data.length; j++) {
        for (int i = 0; i < data[j].length; i++) {
          datagrid.setValue(Double.valueOf(data[j][i]), i, j);
        }
      }
    }
    fireTableStructureChanged();
  }

  /**
   * Sets the data.
   * @param data one array per row
   */
  public void setData(Vector<Double[]> data) {
    datagrid = new Datagrid();
    for (Double[] row : data) {
      Object[] copy = new Object[row.length];
      System.arraycopy(row, 0, copy, 0, row.length);
      datagrid.addrow(copy);
    }
    fireTableStructureChanged();
  }

  /**
   * Removes all rows and columns.
   */
  public void cleardata() {
    datagrid.clear();
    fireTableStructureChanged();
  }

  public int getRowCount() {
    return datagrid.getRows();
  }

  public int getColumnCount() {
    return datagrid.getColumns() + 1;
  }

  /**
   * The name of a data column; without a set name, column i is called "x"+i.
   */
  @Override
  public String getColumnName(int column) {
    if (column == 0) {
      return "";
    }
    if (columnNames != null && column - 1 < columnNames.length) {
      return columnNames[column - 1];
    }
    return "x" + column;
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return column == 0 ? Object.class : Double.class;
  }

  /**
   * The value of a data column (a Double or null); column 0 is left to the subclass.
   */
  public Object getValueAt(int row, int column) {
    if (column == 0) {
      return null;
    }
    return datagrid.getValue(row, column - 1);
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return column > 0 && editable;
  }

  /**
   * Stores a value in a data column as Double (null leaves the cell empty); column 0 is ignored.
   */
  @Override
  public void setValueAt(Object value, int row, int column) {
    if (column == 0) {
      return;
    }
    Double d = null;
    if (value instanceof Number) {
      d = Double.valueOf(((Number) value).doubleValue());
    }
    else if (value != null) {
      d = Double.valueOf(value.toString());
    }
    datagrid.setValue(d, row, column - 1);
    fireTableCellUpdated(row, column);
  }

}
