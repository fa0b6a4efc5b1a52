/*
 * Shows numeric data in a JTable and keeps its model in tm, so cells can be read and written as
 * arrays. Constructors either build a TableModelWithRowIndex from an array or a size, or take a
 * given model. Setters pass column names to the model before the data. Getters read each cell back
 * as a Double into a column-major array, data[column][row]. Constructors that set labels then fire
 * a structure change, so the table rebuilds its columns with the new headers.
 */
package uibk.mtk.swing.datatable;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JTable;

/**
 * JTable with extra tools for the input of data.
 * 
 * 
 */
public class DataTable extends JTable {

  MyAbstractTableModel tm;

  public DataTable(double[][] data) {
    super( new TableModelWithRowIndex(data) );
    this.tm = (TableModelWithRowIndex) getModel();
  }

  public DataTable(int rows, int cols) {
    super( new TableModelWithRowIndex(rows,cols) );
    this.tm = (TableModelWithRowIndex) getModel();
  }
  
  public DataTable() {
    // The cast picks the double[][] constructor; a bare null would be ambiguous between the array,
    // label and model overloads.
    this((double[][]) null);
  }

  public DataTable(MyAbstractTableModel tableModel) {
    super( tableModel );
    this.tm = tableModel;
  }
  
  /**
   * Scrolls to the last line of this DataTable
   */
  public void scrollToLastLine() {
    // Does nothing on an empty table, where the last row index would be -1.
    if (getRowCount() >= 1) {
      setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
      Rectangle rect = getCellRect(getRowCount(), 0, true);
      scrollRectToVisible(rect);
    }
  }

  public void cleardata() {
    tm.cleardata();
  }

  public DataTable(String[] labels) {
    this(0, labels.length);
    tm.setColumnNames(labels);
    tm.fireTableStructureChanged();
  }
  
  public DataTable(double[][] data, String[] labels) {
    this(data);
    tm.setColumnNames(labels);
    tm.fireTableStructureChanged();
  }

  /**
   * Sets data.
   * @param data data values written column-wise
   */
  public void setData(double[][] data) {
    tm.setData(data);
  }

  /**
   * Sets data.
   * @param data data values written column-wise
   * @param labels labels
   */
  public void setData(double[][] data, String[] labels) {
    // Data is column-wise, so its outer length is the column count; two labels need data of length
    // 2.
    if (labels.length!=data.length) {
      throw new IllegalArgumentException("");
    }
    tm.setColumnNames(labels);
    tm.setData(data);
  }

  public void setData(Vector<Double[]> data, String[] labels) {
    if (data!=null && data.size()!=0) {
      // Each Vector element is one row, so the first row's length must match the label count.
      if (labels.length!=data.firstElement().length) {
        throw new IllegalArgumentException("");
      }
      tm.setColumnNames(labels);
      tm.setData(data);
    }
    else {
      throw new IllegalArgumentException("Keine Daten vorhanden");
    }
  }

  /** add new line */
  public void add(double[] data) {
    Double[] row = new Double[data.length];
    for (int i=0; i<data.length; i++) {
      row[i] = Double.valueOf(data[i]);
    }
    tm.datagrid.addrow( row );
  }

  public void create(int rows, int cols) {
    // naming variables x1, x2,...
    String[] labels = new String[cols];
    for (int i=0; i<cols; i++) {
      // Labels start at 1: cols = 3 gives x1, x2, x3.
      labels[i] = "x"+(i+1);
    }
    tm.setColumnNames( labels );
    tm.create(rows, cols);
  }

  public double[][] getData() {
    int m = tm.getRowCount();
    int n = tm.getColumnCount();
    // Column-major layout: with 3 rows and 2 columns the result is double[2][3], and data[1][0] is
    // row 0, column 1.
    double[][] data = new double[n][m];
    for (int i = 0; i < m; i++) {
      for (int j = 0; j < n; j++) {
        // A null cell fails on doubleValue with a NullPointerException, so isComplete can be
        // checked first.
        data[j][i] = ( (Double) tm.getValueAt(i, j)).doubleValue();
      }
    }
    return data;
  }
  
  public Vector getDataVector() {
   return tm.datagrid.getValue();
  }

  public String[] getLabel(){
    return tm.getColumnNames();
  }

  public double[][] getDataCols(int[] cols) {
    int m = tm.getRowCount();
    int n = cols.length;
    double[][] data = new double[n][m];
    for (int i = 0; i < m; i++) {
      for (int j = 0; j < n; j++) {
        // Columns come out in the order given in cols, and a repeated index yields the same column
        // twice.
        data[j][i] = ( (Double) tm.getValueAt(i, cols[j])).doubleValue();
      }
    }
    return data;
  }

  public double[] getDataCol(int col) {
    int m = tm.getRowCount();
    double[] data = new double[m];
    for (int i = 0; i < m; i++) {
      data[i] = ( (Double) tm.getValueAt(i, col)).doubleValue();
    }
    return data;
  }

  public boolean isEmpty() {
    return tm.datagrid.isEmpty();
  }

  public boolean isComplete() {
    return tm.datagrid.isComplete();
  }
  
  /**
   * Setzt die Breite jeder Spalte so breit, daß die entsprechenden
   * Spaltenlabels hineinpassen.
   */
  public void setColumnWidthFromLabels() {
	// Turning auto-resize off keeps the preferred widths set below instead of stretching the
	// columns to the viewport.
	setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    Graphics g = getGraphics();
    
    // getGraphics is null until the table is displayable, and in that case no width changes.
    if (g!=null && tm.getColumnName(0)!=null) {
      FontMetrics metrics = g.getFontMetrics();
      for (int i = 0; i < getColumnCount(); i++) {
        String str = tm.getColumnName(i);
        // Width is the label's pixel width plus 20, so a label 60 pixels wide gives 80.
        getColumn(getColumnName(i)).setPreferredWidth( metrics.stringWidth( str )+20 );
      }
    }
    if (g!=null) g.dispose();
    
  }

}
