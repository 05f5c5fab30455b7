package oracle.olap.awm.ui;

import java.awt.Color;
import java.util.BitSet;

import javax.swing.JTable;
import javax.swing.UIManager;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.table.SpreadTable;

/**
 * A spread table whose rows can be disabled one by one (getGrid2()). A disabled row is painted
 * greyed and keeps its values: a check box in it cannot be toggled and its cells cannot be
 * edited.
 */
public class SpreadTable2 extends SpreadTable
{
  public SpreadTable2(TwoDModel model, OneDModel columnHeaderModel, OneDModel rowHeaderModel)
  {
    super(model, columnHeaderModel, rowHeaderModel);
    // Grid2 puts its own appearance manager and edit listener on the grid.
    m_grid2 = new Grid2(getGrid());
  }

  /**
   * Returns the rows' enabled states.
   */
  public Grid2 getGrid2()
  {
    return m_grid2;
  }

  private Grid2 m_grid2;

  /**
   * The enabled state of each row of a grid. All rows start enabled.
   */
  public static class Grid2 implements GridEditListener
  {
    Grid2(Grid grid)
    {
      m_grid = grid;
      m_grid.setAppearanceManager(m_appearance);
      m_grid.addEditListener(this);
    }

    public boolean isEnabledRow(int row)
    {
      // A row never set reads as enabled, since BitSet bits start clear. A negative row makes
      // BitSet throw.
      return !m_disabledRows.get(row);
    }

    public void setEnabledRow(int row, boolean enabled)
    {
      // The bit and the row's look are changed together; a null appearance restores the normal
      // look.
      m_disabledRows.set(row, !enabled);
      m_appearance.setRowAppearance(row, enabled ? null : new Appearance(disabledColor(), null, null));
      m_grid.repaint();
    }

    public void setEnabledAllRows()
    {
      // The disabled rows' looks are reset before clear, which would lose which rows they were.
      for (int row = m_disabledRows.nextSetBit(0); row >= 0; row = m_disabledRows.nextSetBit(row + 1))
        m_appearance.setRowAppearance(row, null);
      m_disabledRows.clear();
      m_grid.repaint();
    }

    /**
     * Undoes the start of an edit in a disabled row: an edit in place is cancelled, and a Boolean
     * that is about to be toggled is toggled first so that it ends as it was.
     */
    public void cellEditing(GridEvent event)
    {
      int row = event.getRow();
      // Called for every edit; enabled rows are left alone.
      if (isEnabledRow(row))
        return;
      JTable table = m_grid.getTable();
      if (table.isEditing())
      {
        // The typed value is discarded, and the cell keeps its model value.
        table.getCellEditor().cancelCellEditing();
        return;
      }
      // Toggled before the grid toggles it: true becomes false here, then true again.
      Object value = m_grid.getModel().getData(event.getColumn(), row);
      if (value instanceof Boolean)
        m_grid.getModel().setData(event.getColumn(), row, Boolean.valueOf(!((Boolean)value).booleanValue()));
    }

    public void cellEdited(GridEvent event)
    {
    }

    private static Color disabledColor()
    {
      // Gray is the fallback when the look and feel has no such colour.
      Color color = UIManager.getColor("Label.disabledForeground"); //$NON-NLS-1$
      return (color == null) ? Color.gray : color;
    }

    private Grid                     m_grid;
    private BitSet                   m_disabledRows = new BitSet();
    private ComplexAppearanceManager m_appearance   = new ComplexAppearanceManager();
  }
}
