package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.dbUI.graph.jle.GraphCanvas;
import oracle.bali.dbUI.graph.jle.JLENodeWindow;

import org.junit.jupiter.api.Test;

/**
 * The mapping canvas: a source table's node gets its column ports after it is added (as
 * addNewTableNode does), a drag from a column row to a model row makes the edge the mapping
 * panel reads back, and closing the table's window removes its edges with a report for each.
 */
class MappingCanvasTest
{
  /** One targetable port standing for a level of the model node. */
  static class Target implements Port, Node
  {
    public Node getParent() { return this; }
    public String getDisplayName(Locale l) { return "LEVEL"; }
    public Class getDataType() { return String.class; }
    public boolean isKey() { return true; }
    public boolean isSourceable() { return false; }
    public boolean isTargetable() { return true; }
    public int getPortCount() { return 1; }
    public Port getPort(int i) { return this; }
    public void addPropertyChangeListener(PropertyChangeListener l) { }
    public void removePropertyChangeListener(PropertyChangeListener l) { }
  }

  @Test
  void dragFromColumnToLevelMakesTheMapping() throws Exception
  {
    final GraphCanvas canvas = new GraphCanvas();
    final TableViewNode table = new TableViewNode(null);
    final Target model = new Target();
    final List<Object[]> events = new ArrayList<Object[]>();
    final JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() -> {
      canvas.addPropertyChangeListener("edgeCount", e -> events.add(new Object[] { e.getOldValue(), e.getNewValue() }));
      JLENodeWindow tw = canvas.addNode(table);
      table.addPort(new TableViewPort(false, "TIME_ID", String.class, true, table));
      table.addPort(new TableViewPort(false, "AMOUNT", Double.class, true, table));
      tw.setItemBounds(10, 10, 250, 150);
      canvas.addNode(model).setItemBounds(400, 10, 250, 150);
      frame.setContentPane(canvas);
      frame.setSize(700, 300);
      frame.setVisible(true);
    });
    try
    {
      SwingUtilities.invokeAndWait(() -> {
        assertEquals(2, canvas.getNodeWindow(table).getNodeComponent().getPortCount());
        JTable from = canvas.getNodeWindow(table).getNodeComponent().getSpreadTable().getGrid().getTable();
        JTable to = canvas.getNodeWindow(model).getNodeComponent().getSpreadTable().getGrid().getTable();
        Rectangle row = from.getCellRect(1, 3, true);
        Rectangle target = SwingUtilities.convertRectangle(to, to.getCellRect(0, 3, true), from);
        int x = row.x + 5, y = row.y + row.height / 2;
        int tx = target.x + 5, ty = target.y + target.height / 2;
        from.dispatchEvent(new MouseEvent(from, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        from.dispatchEvent(new MouseEvent(from, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, tx, ty, 1, false, MouseEvent.BUTTON1));
        from.dispatchEvent(new MouseEvent(from, MouseEvent.MOUSE_RELEASED, 0, 0, tx, ty, 1, false, MouseEvent.BUTTON1));
      });
      Edge[] edges = canvas.getEdges();
      assertEquals(1, edges.length);
      assertSame(table.findPort("AMOUNT"), edges[0].getSourcePort(0));
      assertSame(model, edges[0].getTargetPort(0));
      assertSame(edges[0], events.get(0)[1]);

      SwingUtilities.invokeAndWait(() -> canvas.removeNodeWindow(canvas.getNodeWindow(table)));
      assertNull(canvas.getEdges());
      assertEquals(1, canvas.getNodeCount());
      assertSame(edges[0], events.get(1)[0]);
    }
    finally
    {
      SwingUtilities.invokeAndWait(frame::dispose);
    }
  }
}
