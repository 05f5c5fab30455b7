package oracle.olap.awm.ui;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.table.SpreadTable;

/**
 * Helpers for spread tables used as read-only lists.
 */
public class SpreadTableUtils
{
  /**
   * Creates a table showing the model under the given column names, without a row header. Its
   * cells are read only and a click selects the whole row.
   */
  public static SpreadTable createSpreadTable(String[] columnNames, ArrayTwoDModel model)
  {
    // A null row header model, since the row header is hidden.
    SpreadTable table = new SpreadTable(model, new ArrayOneDModel(columnNames), null);
    table.setRowHeaderVisible(false);
    Grid grid = table.getGrid();
    grid.setGridSelectionManager(new GeneralGridSelectionManager(0, 1, 0));
    for (int column = 0; column < columnNames.length; column++)
      grid.setColumnCellInputHandler(column, NullInputHandler.getCellInputHandler());
    // Columns cannot be moved, so column indexes keep matching columnNames.
    table.getColumnHeader().setCanMoveItems(false);
    table.getColumnHeader().setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));
    return table;
  }

  /**
   * Returns the row of the table's focus cell, or -1 when no cell has the focus.
   */
  public static int getTableSelectedRow(SpreadTable table)
  {
    return getTableSelectedRow(table.getGrid());
  }

  /**
   * Returns the row of the grid's focus cell, or -1 when no cell has the focus.
   */
  public static int getTableSelectedRow(Grid grid)
  {
    // Uses the focus cell, not the selection.
    Cell cell = grid.getFocusCell();
    return (cell == null) ? -1 : cell.row;
  }

  /**
   * Returns the column of the table's focus cell, or -1 when no cell has the focus.
   */
  public static int getTableSelectedColumn(SpreadTable table)
  {
    // Unlike getTableSelectedRow, this reads the grid directly.
    Cell cell = table.getGrid().getFocusCell();
    return (cell == null) ? -1 : cell.column;
  }
}
