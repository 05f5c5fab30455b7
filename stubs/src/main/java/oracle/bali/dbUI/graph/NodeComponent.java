/* Stand-in for the maker's database UI library (not available): the body of a graph node, its ports
   shown as rows of a small grid. */
package oracle.bali.dbUI.graph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.table.SpreadTable;

/**
 * Shows the ports of a node as the rows of a grid: the data type's image, the incoming
 * connector, the key mark, the name (ports of a port that is itself a node follow it,
 * indented), the data type and the outgoing connector. A connector is drawn where the
 * port takes links and filled where a link ends on it. Selecting a row reports the
 * port as the new value of "portSelectionCount".
 */
public class NodeComponent extends JPanel
{
  public static final int IMAGE_COLUMN = 0;
  public static final int TARGET_COLUMN = 1;
  public static final int KEY_COLUMN = 2;
  public static final int NAME_COLUMN = 3;
  public static final int TYPE_COLUMN = 4;
  public static final int SOURCE_COLUMN = 5;
  private static final int COLUMNS = 6;

  public NodeComponent()
  {
    this(null, null);
  }

  public NodeComponent(Node node)
  {
    this(node, null);
  }

  public NodeComponent(Node node, Graph graph)
  {
    super(new BorderLayout());
    String[] headers = { "", "", "", "Name", "Type", "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    m_spreadTable = new SpreadTable(m_model, new ArrayOneDModel(headers), null);
    m_spreadTable.setRowHeaderVisible(false);
    Grid grid = m_spreadTable.getGrid();
    grid.setAppearanceManager(m_appearances);
    for (int c = 0; c < COLUMNS; c++)
      grid.setColumnCellInputHandler(c, NullInputHandler.getCellInputHandler());
    grid.setColumnPainter(IMAGE_COLUMN, new ImagePainter());
    grid.setColumnPainter(TARGET_COLUMN, new MarkPainter(TARGET_COLUMN));
    grid.setColumnPainter(KEY_COLUMN, new MarkPainter(KEY_COLUMN));
    grid.setColumnPainter(SOURCE_COLUMN, new MarkPainter(SOURCE_COLUMN));
    JTable table = grid.getTable();
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setShowGrid(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    // a drag from a row draws a link instead of extending the selection
    table.setDragEnabled(true);
    table.setTransferHandler(new TransferHandler()
    {
      public int getSourceActions(JComponent c)
      {
        return NONE;
      }
    });
    int[] widths = { 20, 14, 14, 100, 60, 14 };
    for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();)
    {
      TableColumn column = (TableColumn)e.nextElement();
      int width = widths[column.getModelIndex()];
      column.setPreferredWidth(width);
      column.setWidth(width);
      if (column.getModelIndex() != NAME_COLUMN && column.getModelIndex() != TYPE_COLUMN)
      {
        column.setMinWidth(width);
        column.setMaxWidth(width);
      }
    }
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if (!e.getValueIsAdjusting())
          _selectionChanged();
      }
    });
    m_scrollPane = new JScrollPane(m_spreadTable);
    add(m_scrollPane, BorderLayout.CENTER);
    m_graph = graph;
    setNode(node);
  }

  public SpreadTable getSpreadTable()
  {
    return m_spreadTable;
  }

  public JScrollPane getScrollPane()
  {
    return m_scrollPane;
  }

  public Node getNode()
  {
    return m_node;
  }

  /**
   * Shows another node's ports.
   */
  public void setNode(Node node)
  {
    if (node == m_node)
      return;
    _unlisten();
    m_node = node;
    _rebuild();
  }

  public Graph getGraph()
  {
    return m_graph;
  }

  public void setGraph(Graph graph)
  {
    m_graph = graph;
    repaint();
  }

  public void setPortAppearanceProvider(PortAppearanceProvider provider)
  {
    m_appearanceProvider = provider;
    _applyAppearances();
    m_spreadTable.repaint();
  }

  public int getPortCount()
  {
    return m_ports.size();
  }

  public Port getPort(int row)
  {
    return (row >= 0 && row < m_ports.size()) ? ((PortCell[])m_ports.get(row))[0].getPort() : null;
  }

  /**
   * The row of a port, or -1 when the node does not show it.
   */
  public int getPortIndex(Port port)
  {
    for (int i = 0; i < m_ports.size(); i++)
      if (((PortCell[])m_ports.get(i))[0].getPort() == port)
        return i;
    return -1;
  }

  /**
   * The port of the row under a point of a component inside this one, or null.
   */
  public Port getPortAt(Component source, Point point)
  {
    JTable table = m_spreadTable.getGrid().getTable();
    Point p = SwingUtilities.convertPoint(source, point, table);
    if (p.x < 0 || p.x >= table.getWidth())
      return null;
    int row = table.rowAtPoint(p);
    return (row < 0) ? null : getPort(table.convertRowIndexToModel(row));
  }

  /**
   * The bounds of a port's row in this component, held inside the part of the grid in
   * view; null when the node does not show the port.
   */
  public Rectangle getPortBounds(Port port)
  {
    int index = getPortIndex(port);
    JTable table = m_spreadTable.getGrid().getTable();
    if (index < 0 || index >= table.getRowCount())
      return null;
    int viewRow = table.convertRowIndexToView(index);
    if (viewRow < 0)
      return null;
    Rectangle row = SwingUtilities.convertRectangle(table, table.getCellRect(viewRow, 0, true), this);
    Rectangle view = SwingUtilities.convertRectangle(m_scrollPane.getViewport(),
                       new Rectangle(m_scrollPane.getViewport().getSize()), this);
    int y = Math.max(view.y, Math.min(row.y, view.y + view.height - row.height));
    return new Rectangle(0, y, getWidth(), row.height);
  }

  public Port getSelectedPort()
  {
    return m_selected;
  }

  /**
   * The image shown for a port of a data type; none by default.
   */
  protected Image getDataTypeImage(Port port, Class dataType)
  {
    return null;
  }

  private void _selectionChanged()
  {
    JTable table = m_spreadTable.getGrid().getTable();
    int row = table.getSelectedRow();
    Port port = (row < 0) ? null : getPort(table.convertRowIndexToModel(row));
    Port old = m_selected;
    if (port != old)
    {
      m_selected = port;
      firePropertyChange("portSelectionCount", old, port); //$NON-NLS-1$
    }
  }

  /**
   * Reads the node's ports again into the rows of the grid.
   */
  private void _rebuild()
  {
    _unlisten();
    ArrayList rows = new ArrayList();
    if (m_node != null)
    {
      m_node.addPropertyChangeListener(m_listener);
      m_listened.add(m_node);
      _collect(m_node, 0, rows);
    }
    if (m_model.getRowCount() > 0)
      m_model.removeRows(0, m_model.getRowCount());
    m_ports = rows;
    m_model.addRows(0, rows.size());
    for (int r = 0; r < rows.size(); r++)
    {
      PortCell[] cells = (PortCell[])rows.get(r);
      for (int c = 0; c < COLUMNS; c++)
        m_model.setData(c, r, cells[c]);
    }
    _applyAppearances();
    Port selected = m_selected;
    if (selected != null && getPortIndex(selected) < 0)
    {
      m_selected = null;
      firePropertyChange("portSelectionCount", selected, null); //$NON-NLS-1$
    }
    revalidate();
    repaint();
  }

  private void _collect(Node node, int depth, ArrayList rows)
  {
    for (int i = 0; i < node.getPortCount(); i++)
    {
      Port port = node.getPort(i);
      if (port == null)
        continue;
      PortCell[] cells = new PortCell[COLUMNS];
      for (int c = 0; c < COLUMNS; c++)
        cells[c] = new PortCell(port, c, depth);
      rows.add(cells);
      if (port != node)
      {
        port.addPropertyChangeListener(m_listener);
        m_listened.add(port);
        if (port instanceof Node)
          _collect((Node)port, depth + 1, rows);
      }
    }
  }

  private void _unlisten()
  {
    for (int i = 0; i < m_listened.size(); i++)
    {
      Object o = m_listened.get(i);
      if (o instanceof Node)
        ((Node)o).removePropertyChangeListener(m_listener);
      else
        ((Port)o).removePropertyChangeListener(m_listener);
    }
    m_listened.clear();
  }

  private void _applyAppearances()
  {
    for (int r = 0; r < m_ports.size(); r++)
    {
      Port port = getPort(r);
      for (int c = 0; c < COLUMNS; c++)
      {
        Appearance appearance = new Appearance();
        if (m_appearanceProvider != null)
          appearance = m_appearanceProvider.getPortAppearance(port, appearance);
        m_appearances.setCellAppearance(c, r, appearance);
      }
    }
  }

  /**
   * What a cell of the grid holds: a port and the column it is shown in.
   */
  public static class PortCell
  {
    PortCell(Port port, int column, int depth)
    {
      m_port = port;
      m_column = column;
      m_depth = depth;
    }

    public Port getPort()
    {
      return m_port;
    }

    public int getColumn()
    {
      return m_column;
    }

    public String toString()
    {
      if (m_column == NAME_COLUMN)
      {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < m_depth; i++)
          b.append("    "); //$NON-NLS-1$
        return b.append(m_port.getDisplayName(Locale.getDefault())).toString();
      }
      if (m_column == TYPE_COLUMN && m_port.getDataType() != null)
      {
        String name = m_port.getDataType().getName();
        return name.substring(name.lastIndexOf('.') + 1);
      }
      return ""; //$NON-NLS-1$
    }

    private Port m_port;
    private int m_column;
    private int m_depth;
  }

  private static Port _port(PaintContext context)
  {
    Object value = context.getPaintData(PaintContext.VALUE_KEY);
    return (value instanceof PortCell) ? ((PortCell)value).getPort() : null;
  }

  /**
   * Paints the image of the port's data type.
   */
  private class ImagePainter implements Painter
  {
    public Dimension getPreferredSize(PaintContext context)
    {
      return new Dimension(18, 16);
    }

    public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
    {
      Port port = _port(context);
      Image image = (port == null) ? null : getDataTypeImage(port, port.getDataType());
      if (image == null)
        return;
      int w = image.getWidth(null);
      int h = image.getHeight(null);
      if (w <= 0 || h <= 0)
        return;
      int size = Math.min(Math.min(width, height) - 2, Math.max(w, h));
      g.drawImage(image, x + (width - size) / 2, y + (height - size) / 2, size, size, null);
    }
  }

  /**
   * Paints the key mark or a connector: a circle where the port takes links, filled
   * where a link ends on it.
   */
  private class MarkPainter implements Painter
  {
    MarkPainter(int column)
    {
      m_column = column;
    }

    public Dimension getPreferredSize(PaintContext context)
    {
      return new Dimension(12, 12);
    }

    public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
    {
      Port port = _port(context);
      if (port == null)
        return;
      Color fg = context.getPaintForeground();
      g.setColor(fg == null ? Color.black : fg);
      int d = Math.min(8, Math.min(width, height) - 4);
      int cx = x + (width - d) / 2;
      int cy = y + (height - d) / 2;
      if (m_column == KEY_COLUMN)
      {
        if (port.isKey())
        {
          g.drawOval(cx, cy, d / 2 + 1, d / 2 + 1);
          g.drawLine(cx + d / 2, cy + d / 2, cx + d, cy + d);
        }
        return;
      }
      boolean takes = (m_column == TARGET_COLUMN) ? port.isTargetable() : port.isSourceable();
      if (!takes || port == m_node)
        return;
      if (m_graph != null && m_graph.isPortLinked(port))
        g.fillOval(cx, cy, d, d);
      else
        g.drawOval(cx, cy, d, d);
    }

    private int m_column;
  }

  private SpreadTable m_spreadTable;
  private JScrollPane m_scrollPane;
  private ArrayTwoDModel m_model = new ArrayTwoDModel(COLUMNS, 0);
  private ComplexAppearanceManager m_appearances = new ComplexAppearanceManager();
  private PortAppearanceProvider m_appearanceProvider;
  private Node m_node;
  private Graph m_graph;
  private ArrayList m_ports = new ArrayList();
  private ArrayList m_listened = new ArrayList();
  private Port m_selected;
  private PropertyChangeListener m_listener = new PropertyChangeListener()
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      if ("portCount".equals(e.getPropertyName())) //$NON-NLS-1$
        _rebuild();
      else
      {
        _applyAppearances();
        m_spreadTable.repaint();
      }
    }
  };
}
