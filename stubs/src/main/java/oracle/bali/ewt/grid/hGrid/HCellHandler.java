/* Stand-in for the maker's UI toolkit (not available): the tree column of a hierarchical grid. */
package oracle.bali.ewt.grid.hGrid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * Paints a row of an HArrayTwoDModel indented by its depth, with an expand box when it has
 * children, and the row's data through the painter given. A click on the box, or a double
 * click elsewhere in the cell, expands or collapses the row.
 */
public class HCellHandler
  extends CellInputHandler
  implements Painter
{
  public HCellHandler(Painter painter)
  {
    m_painter = painter;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    Object value = context.getPaintData(PaintContext.VALUE_KEY);
    if (!(value instanceof HDataObject))
      return m_painter.getPreferredSize(context);
    HDataObject row = (HDataObject)value;
    Dimension size = m_painter.getPreferredSize(new PaintContext(context, row.getData()));
    return new Dimension(size.width + (row.getDepth() + 1) * _INDENT,
                         Math.max(size.height, _BOX + 2));
  }

  public void paint(PaintContext context, Graphics graphics, int x, int y, int width, int height)
  {
    Object value = context.getPaintData(PaintContext.VALUE_KEY);
    if (!(value instanceof HDataObject))
    {
      m_painter.paint(context, graphics, x, y, width, height);
      return;
    }
    HDataObject row = (HDataObject)value;
    int indent = row.getDepth() * _INDENT;
    if (row.hasChildren())
    {
      int boxX = x + indent + (_INDENT - _BOX) / 2;
      int boxY = y + (height - _BOX) / 2;
      Color color = context.getPaintForeground();
      graphics.setColor((color == null) ? Color.black : color);
      graphics.drawRect(boxX, boxY, _BOX - 1, _BOX - 1);
      graphics.drawLine(boxX + 2, boxY + _BOX / 2, boxX + _BOX - 3, boxY + _BOX / 2);
      if (!row.isExpanded())
        graphics.drawLine(boxX + _BOX / 2, boxY + 2, boxX + _BOX / 2, boxY + _BOX - 3);
    }
    indent += _INDENT;
    m_painter.paint(new PaintContext(context, row.getData()), graphics, x + indent, y,
                    width - indent, height);
  }

  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    if (!(grid.getModel() instanceof HArrayTwoDModel))
      return;
    HArrayTwoDModel model = (HArrayTwoDModel)grid.getModel();
    HDataObject node = (HDataObject)model.getData(column, row);
    if (!node.hasChildren())
      return;
    boolean onBox = false;
    if (event.getComponent() instanceof JTable)
    {
      JTable table = (JTable)event.getComponent();
      Rectangle cell = table.getCellRect(table.rowAtPoint(event.getPoint()),
                                         table.columnAtPoint(event.getPoint()), false);
      int boxStart = node.getDepth() * _INDENT;
      int x = event.getX() - cell.x;
      onBox = x >= boxStart && x < boxStart + _INDENT;
    }
    if (onBox ? event.getClickCount() == 1 : event.getClickCount() == 2)
    {
      if (node.isExpanded())
        model.collapseExpandedRow(row);
      else
        model.expandRow(column, row);
    }
  }

  private static final int _INDENT = 16;
  private static final int _BOX = 9;

  private final Painter m_painter;
}
