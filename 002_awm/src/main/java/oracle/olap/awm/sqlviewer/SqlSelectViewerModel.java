/*
 * Runs a SELECT statement once, when the object is built, and keeps up to ten rows of its results
 * as strings. These rows are served read-only through the two-dimensional model interface.
 * Registered listeners share one listener manager, and invalidateCell sends each of them a
 * one-cell event.
 */
package oracle.olap.awm.sqlviewer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.share.event.ListenerManager;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**  Model class used by SqlSelectViewer
 */
public class SqlSelectViewerModel implements TwoDModel
{
  private static final int MAX_ROWS = 10;

  public SqlSelectViewerModel (Connection con, String sel) throws SQLException 
  {    
    SQLParam param = null;
    try 
    {
      // If execute throws, param stays null, so the finally block closes nothing; otherwise the
      // result set is closed even when reading fails.
      param = SQLWrapper.execute (con, sel);
      OracleResultSet rset = (OracleResultSet)param.getValue();
      int numCols = rset.getMetaData().getColumnCount();
      m_columnNames = new String[numCols];
      for (int j = 0; j < numCols; j++) 
      {
        // Load the column names
        m_columnNames[j] = rset.getMetaData().getColumnName (j+1);
      }
      // The array is always MAX_ROWS tall, so rows past m_numRows stay null and getRowCount must
      // bound callers.
      m_data = new String[MAX_ROWS][numCols];
      int cnt = 0;
      while (rset.next()) {
        for (int i = 0; i < numCols; i++) {
          // Concatenating with an empty string turns a SQL NULL into the text "null".
          m_data[cnt][i] = rset.getObject (i+1) + "";          
        }
        cnt++;
        // The check comes after the increment, so a 25-row result stops at cnt 10 and never writes
        // an eleventh row.
        if (cnt == MAX_ROWS) break;
      }
      m_numRows = cnt;
    }
    finally 
    {
      if (param != null) param.closeResultSet();
    }
  }

  public String[] getColumnNames () {
    return m_columnNames;
  }
  
  public int getColumnCount() {
    return m_columnNames.length;
  }

  public int getRowCount() {
    return m_numRows;
  }

  /**
   * Arguments come column first, but the array is indexed row first.
   */
  public Object getData (int col, int row) {
    return m_data[row][col];
  }

  /**
   * Method is not used. The class is read-only
   */
  public void setData (int x, int y, Object data){}        

  public void addModelListener (TwoDModelListener listener) {
    m_manager.addListener (listener);
  }

  public void removeModelListener (TwoDModelListener listener) {
    m_manager.removeListener (listener);
  }

  private ListenerManager m_manager = new ListenerManager();
  private String[] m_columnNames = null;
  private String[][] m_data = null;
  private int m_numRows = 0;

  private void invalidateCell (int col, int row) 
  {
    Enumeration listeners = m_manager.getListeners();
    if (listeners == null) return;
    TwoDModelEvent evt = new TwoDModelEvent (this, 2007,
                                             col,1, row,1);
    while (listeners.hasMoreElements()) 
    {
      TwoDModelListener listener = (TwoDModelListener)listeners.nextElement();
      listener.invalidateCells (evt);
    }
  }  
}
