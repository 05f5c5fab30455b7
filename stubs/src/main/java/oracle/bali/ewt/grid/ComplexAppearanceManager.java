/* Stand-in for the maker's UI toolkit (not available): colours of single rows and cells of a grid. */
package oracle.bali.ewt.grid;

import java.awt.Color;
import java.util.HashMap;

import oracle.bali.ewt.graphics.Appearance;

/**
 * A cell's appearance wins over its row's. The getters hand out a copy to change and set back.
 */
public class ComplexAppearanceManager
{
  public ComplexAppearanceManager()
  {
  }

  public Appearance getCellAppearance(int column, int row)
  {
    return _copy(m_cells.get(_cellKey(column, row)));
  }

  public void setCellAppearance(int column, int row, Appearance appearance)
  {
    m_cells.put(_cellKey(column, row), appearance);
  }

  public Appearance getRowAppearance(int row)
  {
    return _copy(m_rows.get(Integer.valueOf(row)));
  }

  public void setRowAppearance(int row, Appearance appearance)
  {
    m_rows.put(Integer.valueOf(row), appearance);
  }

  Color getBackground(int column, int row)
  {
    Appearance cell = (Appearance)m_cells.get(_cellKey(column, row));
    if (cell != null && cell.getBackground() != null)
      return cell.getBackground();
    Appearance line = (Appearance)m_rows.get(Integer.valueOf(row));
    return (line == null) ? null : line.getBackground();
  }

  Color getForeground(int column, int row)
  {
    Appearance cell = (Appearance)m_cells.get(_cellKey(column, row));
    if (cell != null && cell.getForeground() != null)
      return cell.getForeground();
    Appearance line = (Appearance)m_rows.get(Integer.valueOf(row));
    return (line == null) ? null : line.getForeground();
  }

  private static Appearance _copy(Object appearance)
  {
    return (appearance == null) ? new Appearance() : ((Appearance)appearance).copy();
  }

  private static Long _cellKey(int column, int row)
  {
    return Long.valueOf(((long)column << 32) | (row & 0xffffffffL));
  }

  private final HashMap m_cells = new HashMap();
  private final HashMap m_rows = new HashMap();
}
