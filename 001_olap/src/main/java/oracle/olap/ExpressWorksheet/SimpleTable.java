/*
 * Shows a JDBC result set in its own window titled with the command text. The constructor copies
 * the column names from the metadata and each row's values as strings into vectors. initGrid then
 * builds the header sources and a two-dimensional data source, wraps the spread table in a scroll
 * box, and the constructor adds that box to the frame. Closing the window disposes of it.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.swing.JFrame;

import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableScrollBox;

class SimpleTable extends JFrame
{
  private Grid grid;

  public
  SimpleTable(ResultSet rs, ResultSetMetaData rsmd, String cmd)
  {
    // The command string becomes the window title.
    super(cmd);
    Vector rowData = null;
    Vector columnData = new Vector();
    Vector rowVector = new Vector();

    try {
      int numberOfColumns = rsmd.getColumnCount();

      // JDBC columns are numbered from 1, so the loop runs 1..count while the vectors fill from
      // index 0.
      for (int i = 1 ; i <= numberOfColumns ; i++)
          columnData.add(rsmd.getColumnName(i));

      // All rows are read before the grid is built, because initGrid sizes its data sources from
      // the row count.
      while (rs.next()) {
        rowData = new Vector();
        for (int i = 1 ; i <= numberOfColumns ; i++) {
          // Every value is read with getString, so the grid shows text whatever the column type.
          rowData.add(rs.getString(i));
        } // end for (int i = 1 ; ...
          rowVector.add(rowData);
      } // end while (rs.next())

      setSize(600, 400);
      initGrid(columnData, rowVector);
      // m_scrollPane is created inside initGrid, so initGrid must run before this line.
      getContentPane().add(m_scrollPane, BorderLayout.CENTER);
      addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
          // Closing disposes only this frame.
          dispose();
      }
      });
    } //try
     catch (Exception e) {}
  } // SimpleTable

  private void initGrid(Vector header, Vector rowVector) {
          int numberOfRows = rowVector.size();
          int numberOfCols = header.size();

          // Set up column headers
          m_columnHeaderModel = new ArrayOneDDataSource(numberOfCols);

          // Set up row headers
          m_rowHeaderModel = new ArrayOneDDataSource(numberOfRows);

          // Initialize row header and column header
          // data source
          for (int i=0; i < numberOfCols; i++) {
                m_columnHeaderModel.setData(i, (String)header.get(i));
          }
          for (int i=0; i < numberOfRows; i++) {
                // Row headers count from 0: three rows are labelled "0", "1", "2".
                m_rowHeaderModel.setData(i, String.valueOf(i));
          }

          // Create data source for data cells and set the data source
          // to the table
          m_dimHierData = new ArrayTwoDDataSource(numberOfCols,
                                                        numberOfRows);
          // The data source is sized columns first, then rows, matching setData(column, row,
          // value) in the fill loop.
          m_table = new SpreadTable(m_dimHierData,
                                m_columnHeaderModel, m_rowHeaderModel);

          // Show row header and set column widths
          m_table.setRowHeaderVisible(true);
          // The first column gets width 40 and every other column 75.
          m_table.setColumnWidth(0,  40);
          for (int i=1; i < numberOfCols; i++) {
          m_table.setColumnWidth(i,  75);
          }
          grid = m_table.getGrid();
          grid.setDrawFocusCellHighlite(true);
          m_scrollPane = new TableScrollBox(m_table);
          for (int i=0; i < numberOfRows; i++) {
              Vector row = (Vector)rowVector.get(i);
              int sizeCol = row.size();
              for (int j=0; j < sizeCol; j++) {
                  // Column index j comes first and row index i second, the same order the data
                  // source was sized in.
                  m_dimHierData.setData(j,i,row.get(j));
                }
          }
  }

  //Attributes
  private SpreadTable    m_table = null;
  private TableScrollBox m_scrollPane = null;
  private ArrayOneDDataSource m_columnHeaderModel = null;
  private ArrayOneDDataSource m_rowHeaderModel = null;
  private ArrayTwoDDataSource m_dimHierData;

} // SimpleTable
