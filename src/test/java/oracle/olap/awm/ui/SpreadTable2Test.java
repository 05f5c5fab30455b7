/*
 * Checks that disabling a row of SpreadTable2's grid stops the boolean cell handler from toggling
 * that row's check. The model has Boolean.FALSE in column 0 of both rows, the handler sits on
 * column 0, and row 1 is disabled; a press on each cell flips only row 0, and after all rows are
 * enabled a press flips row 1.
 */
package oracle.olap.awm.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;

import org.junit.jupiter.api.Test;

/** The presummarization grid disables the levels that cannot be chosen: their checks stay as they are. */
class SpreadTable2Test
{
  @Test
  void aCheckInADisabledRowCannotBeToggled()
  {
    ArrayTwoDModel model = new ArrayTwoDModel(2, 2);
    model.setData(0, 0, Boolean.FALSE);
    model.setData(0, 1, Boolean.FALSE);
    SpreadTable2 table = new SpreadTable2(model, new ArrayOneDModel(new String[] { "", "Level" }), null);
    Grid grid = table.getGrid();
    CellInputHandler check = BooleanInputHandler.getCellInputHandler();
    grid.setColumnCellInputHandler(0, check);
    table.getGrid2().setEnabledRow(1, false);

    // One press event on the grid's table is reused; the handler is called directly with column
    // and row, so no event goes through the Swing queue.
    MouseEvent click = new MouseEvent(grid.getTable(), MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
    check.mousePressed(click, grid, 0, 0);
    check.mousePressed(click, grid, 0, 1);
    assertEquals(Boolean.TRUE, model.getData(0, 0));
    assertEquals(Boolean.FALSE, model.getData(0, 1));

    table.getGrid2().setEnabledAllRows();
    check.mousePressed(click, grid, 0, 1);
    assertEquals(Boolean.TRUE, model.getData(0, 1));
  }
}
