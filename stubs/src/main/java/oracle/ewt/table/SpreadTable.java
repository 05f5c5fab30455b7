/* Stand-in for the maker's lightweight UI toolkit (not available): a read-only spreadsheet view
   of a two-dimensional data source with column and row headers. */
package oracle.ewt.table;

import java.awt.BorderLayout;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.lwAWT.LWComponent;

public class SpreadTable extends LWComponent
{
  private final Grid m_grid;
  private final JList<Object> m_rowHeader;
  private boolean m_rowHeaderVisible;

  public SpreadTable(ArrayTwoDDataSource data, ArrayOneDDataSource columnHeader,
                     final ArrayOneDDataSource rowHeader)
  {
    setLayout(new BorderLayout());
    m_grid = new Grid(data, columnHeader);
    m_rowHeader = new JList<Object>(new AbstractListModel<Object>()
    {
      public int getSize()
      {
        return rowHeader.getSize();
      }

      public Object getElementAt(int i)
      {
        return rowHeader.getData(i);
      }
    });
    m_rowHeader.setFixedCellHeight(m_grid.getRowHeight());
    m_rowHeader.setBackground(UIManager.getColor("TableHeader.background"));
    m_rowHeader.setEnabled(false);
    add(m_grid, BorderLayout.CENTER);
  }

  public Grid getGrid()
  {
    return m_grid;
  }

  public JList<Object> getRowHeader()
  {
    return m_rowHeader;
  }

  public void setRowHeaderVisible(boolean visible)
  {
    m_rowHeaderVisible = visible;
  }

  public boolean isRowHeaderVisible()
  {
    return m_rowHeaderVisible;
  }

  public void setColumnWidth(int column, int width)
  {
    if (column < m_grid.getColumnCount())
    {
      TableColumn c = m_grid.getColumnModel().getColumn(column);
      c.setPreferredWidth(width);
      c.setWidth(width);
    }
  }
}
