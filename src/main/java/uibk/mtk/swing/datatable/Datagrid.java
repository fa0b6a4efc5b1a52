package uibk.mtk.swing.datatable;

import java.util.Vector;

/**
 * 
 * 
 * Dynamische Datenhaltung für Tabellenkalkulation.
 * Datenelemente beliebigen Typs werden zeilenweise gespeichert;
 * jede Zeile ist ein Object[] mit n Einträgen.
 * 
 *
 */
public class Datagrid {

  private int m = 0, n = 0;
  private Vector data = new Vector();

  public Datagrid() {
    this(0,0);
  }

  public void clear() {
    data.clear();
    m=0;
    n=0;
  }
  
  private void create(int rows, int cols) {
    // create vector's entries, each element is an Object 'field'
    // with the specified number of columns:
    data.ensureCapacity(rows);
    // The storage is replaced by a new vector of rows. Each row is a fresh Object[cols] with all
    // entries null.
    data = new Vector(rows);
    for (int i=0; i<rows; i++) {
      data.add( new Object[cols] );
    }
    m = rows;
    n = cols;
  }

  public Datagrid(int m, int n) {
    create(m, n);
  }

  public Object getValue(int i, int j) {
    // Only the upper bounds are checked here. A negative index fails in the Vector or array access
    // instead.
    if (i <= m - 1 && j <= n - 1) {
// data.elementAt(i): i.Zeile ist Objekt[]  
      return ( (Object[]) data.elementAt(i))[j];
    }
    else {
      throw new IllegalArgumentException("");
    }
  }

  public void setValue(Object value, int i, int j) {
    if (i <= m - 1 && j <= n - 1) {
      ( (Object[]) (data.elementAt(i)) )[j] = value;
    }
    else {
      throw new IllegalArgumentException("");
    }
  }

  public void setValue(Vector value) {
    data = value;
    // The counts follow the new rows; the first row gives the column count.
    m = (value == null) ? 0 : value.size();
    n = (m == 0) ? 0 : ((Object[]) value.elementAt(0)).length;
  }

  public Vector getValue() {
    return data;
  }

  public void addrow(Object[] obj) {
    // The first row added to a grid without columns fixes the column count. Later rows must have
    // that length.
    if (n != 0 && obj.length != n) {
      throw new IllegalArgumentException("incompatible length");
    }
    if (n == 0) {
      n = obj.length;
    }
    data.add(obj);
    m++;
  }

  public void addrow(int row, Object[] obj) {
    if (n != 0 && obj.length != n) {
      throw new IllegalArgumentException("incompatible length");
    }
    if (n == 0) {
      n = obj.length;
    }
    // A position past the end appends the row instead of failing.
    if (row<=data.size()) {
      data.add(row, obj);
    }
    else {
      data.add(obj);
    }
    m++;
  }

  public int getRows() {
    return m;
  }

  public int getColumns() {
    return n;
  }

  boolean isComplete() {
    for (int i=0; i<m; i++) {
      // Every column holds a variable (the table's row numbers are not stored here), so all
      // must be non-null.
      for (int j=0; j<n; j++) {
// data.elementAt(i): i.Zeile ist Objekt[]
        if ( ((Object[]) (data.elementAt(i)) )[j]==null ) {
          return false;
        }
      }
    }
    return true;
  }

  public boolean isEmpty() {
    // A grid with rows but no columns, or columns but no rows, counts as empty.
    if (data==null || m==0 || n==0) {
      return true;
    }
    return false;
   }

}
