/* Stand-in for the maker's UI toolkit (not available): a grid with row and column headers. */
package oracle.bali.ewt.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;

/**
 * A Grid with a column header naming the columns (from a OneDModel) and a row header (row
 * numbers, or the labels of a row OneDModel). Inside a scroll pane the headers go to the scroll
 * pane's header places and stay in view. Column and row indexes are model indexes.
 */
public class SpreadTable
  extends JPanel
  implements Scrollable
{
  public SpreadTable(TwoDModel model, OneDModel columnHeaderModel, OneDModel rowHeaderModel)
  {
    super(new BorderLayout());
    m_grid = new Grid(model);
    m_columnHeaderModel = columnHeaderModel;
    m_rowHeaderModel = rowHeaderModel;
    JTable table = m_grid.getTable();
    m_columnHeader = new Header(table);
    final TableCellRenderer labels = m_columnHeader.getDefaultRenderer();
    m_columnHeader.setDefaultRenderer(new TableCellRenderer()
      {
        public Component getTableCellRendererComponent(JTable owner, Object value,
                                                       boolean selected, boolean focused,
                                                       int row, int column)
        {
          return labels.getTableCellRendererComponent(
                   owner, _getColumnLabel(owner.convertColumnIndexToModel(column)),
                   selected, focused, row, column);
        }
      });
    table.getModel().addTableModelListener(new TableModelListener()
      {
        public void tableChanged(TableModelEvent event)
        {
          m_rowHeader.revalidate();
          m_rowHeader.repaint();
        }
      });
    add(m_grid, BorderLayout.CENTER);
    _placeHeaders();
  }

  public Grid getGrid()
  {
    return m_grid;
  }

  public Header getColumnHeader()
  {
    return m_columnHeader;
  }

  /**
   * Shows other models; the column settings of the grid start afresh.
   */
  public void setModels(TwoDModel model, OneDModel columnHeaderModel, OneDModel rowHeaderModel)
  {
    m_columnHeaderModel = columnHeaderModel;
    m_rowHeaderModel = rowHeaderModel;
    m_grid.setModel(model);
    m_columnHeader.resizeAndRepaint();
    m_rowHeader.revalidate();
    m_rowHeader.repaint();
  }

  public void setColumnWidth(int column, int width)
  {
    m_grid.setColumnWidth(column, width);
  }

  public int getColumnWidth(int column)
  {
    return m_grid.getColumnWidth(column);
  }

  public void setDefaultColumnWidth(int width)
  {
    m_grid.setDefaultColumnWidth(width);
  }

  public void setColumnVisible(int column, boolean visible)
  {
    m_grid.setColumnVisible(column, visible);
  }

  public void setRowVisible(int row, boolean visible)
  {
    m_grid.setRowVisible(row, visible);
  }

  public void setRowHeaderVisible(boolean visible)
  {
    m_rowHeaderVisible = visible;
    _placeHeaders();
  }

  /**
   * Shows or hides the column header; hidden, it takes no room.
   */
  public void setColumnHeaderVisible(boolean visible)
  {
    m_columnHeader.setVisible(visible);
    m_columnHeader.setPreferredSize(visible ? null : new Dimension(0, 0));
    revalidate();
  }

  public Cell getFocusCell()
  {
    return m_grid.getFocusCell();
  }

  public TwoDSelection getSelection()
  {
    return m_grid.getSelection();
  }

  public void setSelection(TwoDSelection selection)
    throws PropertyVetoException
  {
    m_grid.setSelection(selection);
  }

  public void deselectAll()
    throws PropertyVetoException
  {
    m_grid.deselectAll();
  }

  /**
   * Scrolls the row to the top of the view.
   */
  public void setFirstRowOnScreen(int row)
  {
    JTable table = m_grid.getTable();
    if (row < 0 || row >= table.getModel().getRowCount() ||
        !(getParent() instanceof JViewport))
      return;
    int viewRow = table.convertRowIndexToView(row);
    if (viewRow < 0)
      return;
    JViewport viewport = (JViewport)getParent();
    Rectangle cell = table.getCellRect(viewRow, 0, true);
    int y = Math.max(0, Math.min(cell.y, getHeight() - viewport.getExtentSize().height));
    viewport.setViewPosition(new Point(viewport.getViewPosition().x, y));
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_grid.setEnabled(enabled);
    m_columnHeader.setEnabled(enabled);
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    if (m_grid != null)
    {
      m_grid.setFont(font);
      m_columnHeader.setFont(font);
    }
  }

  public void addNotify()
  {
    super.addNotify();
    _placeHeaders();
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    return m_grid.getTable().getPreferredScrollableViewportSize();
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
  {
    return m_grid.getTable().getScrollableUnitIncrement(visible, orientation, direction);
  }

  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction)
  {
    return m_grid.getTable().getScrollableBlockIncrement(visible, orientation, direction);
  }

  /**
   * The grid fills a wider view; it is scrolled sideways when wider than the view.
   */
  public boolean getScrollableTracksViewportWidth()
  {
    return (getParent() instanceof JViewport) &&
           getParent().getWidth() > getPreferredSize().width;
  }

  public boolean getScrollableTracksViewportHeight()
  {
    return (getParent() instanceof JViewport) &&
           getParent().getHeight() > getPreferredSize().height;
  }

  /**
   * The headers go to the enclosing scroll pane's header places, else above and beside the grid.
   */
  private void _placeHeaders()
  {
    remove(m_columnHeader);
    remove(m_rowHeader);
    Container parent = getParent();
    JScrollPane scrollPane = null;
    if (parent instanceof JViewport && parent.getParent() instanceof JScrollPane &&
        ((JScrollPane)parent.getParent()).getViewport() == parent)
      scrollPane = (JScrollPane)parent.getParent();
    if (scrollPane != null)
    {
      scrollPane.setColumnHeaderView(m_columnHeader);
      if (m_rowHeaderVisible)
        scrollPane.setRowHeaderView(m_rowHeader);
      else if (scrollPane.getRowHeader() != null &&
               scrollPane.getRowHeader().getView() == m_rowHeader)
        scrollPane.setRowHeader(null);
    }
    else
    {
      add(m_columnHeader, BorderLayout.NORTH);
      if (m_rowHeaderVisible)
        add(m_rowHeader, BorderLayout.WEST);
    }
    revalidate();
    repaint();
  }

  private Object _getColumnLabel(int column)
  {
    if (m_columnHeaderModel == null || column < 0 ||
        column >= m_columnHeaderModel.getItemCount())
      return ""; //$NON-NLS-1$
    return m_columnHeaderModel.getData(column);
  }

  private String _getRowLabel(int row)
  {
    if (m_rowHeaderModel != null && row < m_rowHeaderModel.getItemCount())
      return String.valueOf(m_rowHeaderModel.getData(row));
    return String.valueOf(row + 1);
  }

  /**
   * The row header: one label per shown row, level with it.
   */
  private class RowHeader
    extends JComponent
  {
    public Dimension getPreferredSize()
    {
      JTable table = m_grid.getTable();
      FontMetrics metrics = getFontMetrics(table.getFont());
      int rows = table.getRowCount();
      int width = metrics.stringWidth(String.valueOf(Math.max(rows, 99))) + 12;
      for (int i = 0; m_rowHeaderModel != null && i < rows; i++)
      {
        width = Math.max(width, metrics.stringWidth(
                                  _getRowLabel(table.convertRowIndexToModel(i))) + 12);
      }
      return new Dimension(width, table.getPreferredSize().height);
    }

    protected void paintComponent(Graphics graphics)
    {
      JTable table = m_grid.getTable();
      graphics.setColor(UIManager.getColor("TableHeader.background")); //$NON-NLS-1$
      graphics.fillRect(0, 0, getWidth(), getHeight());
      graphics.setFont(table.getFont());
      FontMetrics metrics = graphics.getFontMetrics();
      Rectangle clip = graphics.getClipBounds();
      int first = Math.max(0, table.rowAtPoint(new Point(0, clip.y)));
      int last = table.rowAtPoint(new Point(0, clip.y + clip.height));
      if (last < 0)
        last = table.getRowCount() - 1;
      for (int i = first; i <= last; i++)
      {
        Rectangle cell = table.getCellRect(i, 0, true);
        String label = _getRowLabel(table.convertRowIndexToModel(i));
        graphics.setColor(table.getGridColor());
        graphics.drawLine(0, cell.y + cell.height - 1, getWidth(), cell.y + cell.height - 1);
        graphics.setColor(UIManager.getColor("TableHeader.foreground")); //$NON-NLS-1$
        graphics.drawString(label, (getWidth() - metrics.stringWidth(label)) / 2,
                            cell.y + (cell.height - metrics.getHeight()) / 2 +
                            metrics.getAscent());
      }
    }
  }

  private final Grid m_grid;
  private final Header m_columnHeader;
  private final RowHeader m_rowHeader = new RowHeader();
  private OneDModel m_columnHeaderModel;
  private OneDModel m_rowHeaderModel;
  private boolean m_rowHeaderVisible = true;
}
