package oracle.bali.ewt.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;

/**
 * The property panels and wizard pages edit their SpreadTable cells through per-column cell
 * input handlers and react in the grid's edit listeners, as AwPropertiesPanel,
 * RefreshDimResponsePanel and the operator grids set them up.
 */
class SpreadTableEditTest
{
  @Test
  void textCellEditLandsInTheModelAndIsToldToTheListeners()
    throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      final ArrayTwoDModel model = new ArrayTwoDModel(2, 1);
      model.setData(0, 0, "old");
      SpreadTable table = new SpreadTable(model, new ArrayOneDModel(new String[] { "Name", "Value" }), null);
      final Grid grid = table.getGrid();
      final JTextField field = new JTextField();
      grid.setColumnCellInputHandler(0, new TextFieldInputHandler() {
          protected JTextField createTextField() { return field; }
        });
      final StringBuilder calls = new StringBuilder();
      grid.addEditListener(new GridEditListener() {
          public void cellEditing(GridEvent event)
          {
            calls.append("editing ").append(model.getData(0, event.getRow())).append(';');
            // As AwPropertiesPanel: editing the last row appends a blank one.
            if (event.getRow() == grid.getModel().getRowCount() - 1)
              model.addRows(model.getRowCount(), 1);
          }
          public void cellEdited(GridEvent event)
          {
            calls.append("edited ").append(model.getData(0, event.getRow())).append(';');
          }
        });

      doubleClick(grid, 0, 0);
      field.setText("new");
      field.postActionEvent();

      assertEquals("new", model.getData(0, 0));
      assertEquals("editing old;edited new;", calls.toString());
      assertEquals(2, grid.getTable().getRowCount());
    });
  }

  @Test
  void checkCellClickTogglesOnceWhenBothCallbacksFlipTheValue()
    throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      final ArrayTwoDModel model = new ArrayTwoDModel(2, 1);
      model.setData(0, 0, Boolean.FALSE);
      SpreadTable table = new SpreadTable(model, new ArrayOneDModel(new String[] { "", "Dim" }), null);
      Grid grid = table.getGrid();
      grid.setColumnCellInputHandler(0, BooleanInputHandler.getCellInputHandler());
      grid.setColumnPainter(0, CheckPainter.getPainter());
      // As RefreshDimResponsePanel: both callbacks flip the flag the grid toggles.
      grid.addEditListener(new GridEditListener() {
          public void cellEditing(GridEvent event) { flip(model, event); }
          public void cellEdited(GridEvent event) { flip(model, event); }
        });

      click(grid, 0, 0, 1);
      assertEquals(Boolean.TRUE, model.getData(0, 0));
    });
  }

  @Test
  void proxyHandlerPicksTheHandlerOfEachCell()
    throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      final ArrayTwoDModel model = new ArrayTwoDModel(2, 2);
      model.setData(1, 0, "SUM");
      model.setData(1, 1, "WSUM");
      SpreadTable table = new SpreadTable(model, new ArrayOneDModel(new String[] { "Dim", "Based on" }), null);
      Grid grid = table.getGrid();
      // As GridCellBasedOnInputHandler: only weighted operators get a combo of measures.
      grid.setColumnCellInputHandler(1, new ProxyInputHandler(NullInputHandler.getCellInputHandler()) {
          public CellInputHandler getCellInputHandler(Grid owner, int column, int row)
          {
            if (!"WSUM".equals(model.getData(1, row)))
              return super.getCellInputHandler(owner, column, row);
            ComboBoxInputHandler combo = new ComboBoxInputHandler();
            combo.setItems(new String[] { "SALES.UNITS", "SALES.COST" });
            return combo;
          }
        });

      click(grid, 1, 0, 1);
      assertFalse(grid.getTable().isEditing());
      click(grid, 1, 1, 1);
      assertTrue(grid.getTable().isEditing());
      ((JComboBox)grid.getTable().getEditorComponent()).setSelectedItem("SALES.COST");
      grid.commitCellEdit();
      assertEquals("SALES.COST", model.getData(1, 1));
      assertEquals("SUM", model.getData(1, 0));
    });
  }

  private static void flip(ArrayTwoDModel model, GridEvent event)
  {
    model.setData(0, event.getRow(),
                  (model.getData(0, event.getRow()) == Boolean.TRUE) ? Boolean.FALSE : Boolean.TRUE);
  }

  private static void doubleClick(Grid grid, int column, int row)
  {
    click(grid, column, row, 1);
    click(grid, column, row, 2);
  }

  private static void click(Grid grid, int column, int row, int count)
  {
    JTable table = grid.getTable();
    Rectangle cell = table.getCellRect(row, column, false);
    int x = cell.x + 2;
    int y = cell.y + 2;
    long when = System.currentTimeMillis();
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, when, MouseEvent.BUTTON1_DOWN_MASK,
                                       x, y, count, false, MouseEvent.BUTTON1));
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, when, 0, x, y, count, false,
                                       MouseEvent.BUTTON1));
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, when, 0, x, y, count, false,
                                       MouseEvent.BUTTON1));
  }
}
