/* Stand-in for the maker's lightweight UI toolkit (not available): a grid of cells showing a
   two-dimensional data source, on a Swing JTable. */
package oracle.ewt.grid;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;

public class Grid extends JTable
{
  private boolean m_drawFocusCell = true;
  private volatile boolean m_refreshPending;

  /**
   * @param columnHeader the column titles, or null for none
   */
  public Grid(final ArrayTwoDDataSource data, final ArrayOneDDataSource columnHeader)
  {
    setModel(new AbstractTableModel()
    {
      public int getRowCount()
      {
        return data.getRowCount();
      }

      public int getColumnCount()
      {
        return data.getColumnCount();
      }

      public Object getValueAt(int row, int column)
      {
        return data.getData(column, row);
      }

      public String getColumnName(int column)
      {
        Object title = columnHeader == null ? null : columnHeader.getData(column);
        return title == null ? "" : title.toString();
      }
    });
    // changes are shown together once the event thread gets to them
    data.addChangeListener(new Runnable()
    {
      public void run()
      {
        if (m_refreshPending)
          return;
        m_refreshPending = true;
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            m_refreshPending = false;
            ((AbstractTableModel)getModel()).fireTableDataChanged();
          }
        });
      }
    });
    setAutoResizeMode(AUTO_RESIZE_OFF);
    setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable t, Object v, boolean selected, boolean focus, int row, int col)
      {
        Component c = super.getTableCellRendererComponent(t, v, selected, focus && m_drawFocusCell, row, col);
        if (!(focus && m_drawFocusCell))
          setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        return c;
      }
    });
    setGridColor(Color.lightGray);
  }

  /**
   * Whether the cell with the keyboard focus is outlined.
   */
  public void setDrawFocusCellHighlite(boolean draw)
  {
    m_drawFocusCell = draw;
    repaint();
  }
}
