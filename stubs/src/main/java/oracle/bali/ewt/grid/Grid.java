/* Stand-in for the maker's UI toolkit (not available): a grid of cells over a TwoDModel, on a JTable. */
package oracle.bali.ewt.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import oracle.bali.ewt.grid.hGrid.HGridKeyHandler;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;

/**
 * Shows a TwoDModel in a JTable and repaints on every model event. Each column has a painter
 * (text by default) and a cell input handler (a text field by default) that takes the clicks,
 * typed keys and edits of its cells; an edit lands in the model through setData and is told to
 * the GridEditListeners. The focus cell is the table's lead cell ("focusCell" property). All
 * indexes here are model indexes.
 */
public class Grid
  extends JPanel
{
  public Grid(TwoDModel model)
  {
    super(new BorderLayout());
    m_table = new GridTable();
    m_table.setAutoCreateColumnsFromModel(false);
    m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    m_table.setSurrendersFocusOnKeystroke(true);
    m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //$NON-NLS-1$
    FontMetrics metrics = m_table.getFontMetrics(m_table.getFont());
    m_table.setRowHeight(Math.max(18, metrics.getHeight() + 4));
    m_table.setModel(m_adapter);
    m_table.addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent event)
        {
          _mouseClicked(event);
        }
      });
    m_table.addKeyListener(new KeyAdapter()
      {
        public void keyPressed(KeyEvent event)
        {
          if (m_keyHandler != null && isEnabled())
            m_keyHandler.handleKeyEvent(Grid.this, event);
        }

        public void keyTyped(KeyEvent event)
        {
          Cell cell = getFocusCell();
          if (cell != null && isEnabled())
            _getHandler(cell.column, cell.row).keyTyped(event, Grid.this, cell.column, cell.row);
        }
      });
    ListSelectionListener focusTracker = new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent event)
        {
          _updateFocusCell();
        }
      };
    m_table.getSelectionModel().addListSelectionListener(focusTracker);
    m_table.getColumnModel().getSelectionModel().addListSelectionListener(focusTracker);
    add(m_table, BorderLayout.CENTER);
    setModel(model);
  }

  public TwoDModel getModel()
  {
    return m_model;
  }

  /**
   * Shows another model; the column painters, input handlers, widths and visibility and the
   * hidden rows start afresh.
   */
  public void setModel(TwoDModel model)
  {
    if (m_table.isEditing())
      m_table.getCellEditor().cancelCellEditing();
    if (m_model != null)
      m_model.removeModelListener(m_adapter);
    // no model yet (a table built before its first query): an empty one
    m_model = (model != null) ? model : new oracle.bali.ewt.model.ArrayTwoDModel(0, 0);
    m_model.addModelListener(m_adapter);
    m_columns.clear();
    m_hiddenRows.clear();
    m_table.setRowSorter(null);
    _syncColumns();
    m_adapter.fireTableStructureChanged();
    _rebuildColumnModel();
  }

  /**
   * The Swing table the cells are shown in.
   */
  public JTable getTable()
  {
    return m_table;
  }

  public int getRowCount()
  {
    return m_model.getRowCount();
  }

  public void addEditListener(GridEditListener listener)
  {
    m_editListeners.addElement(listener);
  }

  /**
   * Puts the value of the cell being edited into the model.
   */
  public void commitCellEdit()
  {
    if (m_table.isEditing())
      m_table.getCellEditor().stopCellEditing();
  }

  public void setColumnCellInputHandler(int column, CellInputHandler handler)
  {
    _getColumn(column).m_handler = handler;
  }

  public void setColumnPainter(int column, Painter painter)
  {
    _getColumn(column).m_painter = painter;
    m_table.repaint();
  }

  public Painter getColumnPainter(int column)
  {
    Painter painter = _getColumn(column).m_painter;
    return (painter == null) ? _sTextPainter : painter;
  }

  public void setColumnVisible(int column, boolean visible)
  {
    _getColumn(column).m_visible = visible;
    _rebuildColumnModel();
  }

  public void setColumnWidth(int column, int width)
  {
    GridColumn gridColumn = _getColumn(column);
    gridColumn.m_explicitWidth = true;
    gridColumn.setPreferredWidth(width);
    gridColumn.setWidth(width);
  }

  public int getColumnWidth(int column)
  {
    return _getColumn(column).getWidth();
  }

  public void setDefaultColumnWidth(int width)
  {
    m_defaultWidth = width;
    for (int i = 0; i < m_columns.size(); i++)
    {
      GridColumn gridColumn = (GridColumn)m_columns.elementAt(i);
      if (!gridColumn.m_explicitWidth)
      {
        gridColumn.setPreferredWidth(width);
        gridColumn.setWidth(width);
      }
    }
  }

  public void setRowVisible(int row, boolean visible)
  {
    m_hiddenRows.set(row, !visible);
    if (m_table.getRowSorter() == null)
    {
      TableRowSorter sorter = new TableRowSorter(m_adapter)
        {
          public void toggleSortOrder(int column)
          {
            // rows keep the model's order
          }
        };
      sorter.setRowFilter(new RowFilter()
        {
          public boolean include(RowFilter.Entry entry)
          {
            return !m_hiddenRows.get(((Integer)entry.getIdentifier()).intValue());
          }
        });
      m_table.setRowSorter(sorter);
    }
    else
    {
      ((TableRowSorter)m_table.getRowSorter()).allRowsChanged();
    }
  }

  public Cell getFocusCell()
  {
    return (m_focusCell == null) ? null : new Cell(m_focusCell.column, m_focusCell.row);
  }

  public void setFocusCell(Cell cell)
  {
    if (cell == null || cell.row < 0 || cell.row >= m_model.getRowCount())
      return;
    int row = m_table.convertRowIndexToView(cell.row);
    int column = m_table.convertColumnIndexToView(cell.column);
    if (row >= 0 && column >= 0)
      m_table.changeSelection(row, column, false, false);
  }

  public TwoDSelection getSelection()
  {
    int[] rows = m_table.getSelectedRows();
    for (int i = 0; i < rows.length; i++)
    {
      rows[i] = m_table.convertRowIndexToModel(rows[i]);
    }
    return new TwoDSelection(rows, new int[0]);
  }

  public void setSelection(TwoDSelection selection)
  {
    m_table.clearSelection();
    int[] rows = selection.getRowSelection().toArray();
    for (int i = 0; i < rows.length; i++)
    {
      int row = (rows[i] < m_model.getRowCount()) ? m_table.convertRowIndexToView(rows[i]) : -1;
      if (row >= 0)
        m_table.addRowSelectionInterval(row, row);
    }
    int[] columns = selection.getColumnSelection().toArray();
    for (int i = 0; i < columns.length; i++)
    {
      int column = m_table.convertColumnIndexToView(columns[i]);
      if (column >= 0)
        m_table.addColumnSelectionInterval(column, column);
    }
  }

  public void deselectAll()
  {
    m_table.clearSelection();
  }

  public void setGridSelectionManager(GeneralGridSelectionManager manager)
  {
    manager.install(m_table);
  }

  public void setGridKeyHandler(HGridKeyHandler handler)
  {
    m_keyHandler = handler;
  }

  public void setToolTipManager(GridToolTipManager manager)
  {
    m_toolTipManager = manager;
    // Registers the table with the tool tip manager, which then asks getToolTipText.
    m_table.setToolTipText((manager == null) ? null : ""); //$NON-NLS-1$
  }

  public void setAppearanceManager(ComplexAppearanceManager manager)
  {
    m_appearanceManager = manager;
    m_table.repaint();
  }

  /**
   * The context the cell's painter paints with; the cell is under the key "Cell".
   */
  public PaintContext getCellPaintContext(int column, int row)
  {
    Object value = null;
    if (row >= 0 && row < m_model.getRowCount() && column >= 0 &&
        column < m_model.getColumnCount())
      value = m_model.getData(column, row);
    PaintContext context = new PaintContext(m_table, value, isEnabled() ? 0 :
                                            PaintContext.STATE_DISABLED);
    context.setPaintData("Cell", new Cell(column, row)); //$NON-NLS-1$
    return context;
  }

  public void paintCell(int column, int row)
  {
    Rectangle bounds = _getCellBounds(column, row);
    if (bounds != null)
      m_table.repaint(bounds);
  }

  /**
   * The model row at y (grid coordinates), or -1.
   */
  public int getRowAt(int y)
  {
    int row = m_table.rowAtPoint(new Point(0, y));
    return (row < 0) ? -1 : m_table.convertRowIndexToModel(row);
  }

  public int getColumnAt(int x)
  {
    int column = m_table.columnAtPoint(new Point(x, 0));
    return (column < 0) ? -1 : m_table.convertColumnIndexToModel(column);
  }

  public void freezeRepaints()
  {
    m_freezeCount++;
  }

  public void unfreezeRepaints()
  {
    if (m_freezeCount > 0 && --m_freezeCount == 0)
    {
      m_table.revalidate();
      m_table.repaint();
    }
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_table.setEnabled(enabled);
  }

  /**
   * The focus goes to the cells (a property viewer points the user at a grid this way).
   */
  public void requestFocus()
  {
    m_table.requestFocus();
  }

  public boolean requestFocusInWindow()
  {
    return m_table.requestFocusInWindow();
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    if (m_table != null && font != null)
    {
      m_table.setFont(font);
      FontMetrics metrics = m_table.getFontMetrics(font);
      m_table.setRowHeight(Math.max(18, metrics.getHeight() + 4));
    }
  }

  void fireCellEditing(int column, int row)
  {
    GridEvent event = new GridEvent(this, column, row);
    Object[] listeners = m_editListeners.toArray();
    for (int i = 0; i < listeners.length; i++)
    {
      ((GridEditListener)listeners[i]).cellEditing(event);
    }
  }

  void fireCellEdited(int column, int row)
  {
    GridEvent event = new GridEvent(this, column, row);
    Object[] listeners = m_editListeners.toArray();
    for (int i = 0; i < listeners.length; i++)
    {
      ((GridEditListener)listeners[i]).cellEdited(event);
    }
  }

  /**
   * The handler that takes the input of the cell: the column's (a text field by default),
   * asked for the cell's own handler while it is a proxy.
   */
  private CellInputHandler _getHandler(int column, int row)
  {
    CellInputHandler handler = _getColumn(column).m_handler;
    if (handler == null)
      handler = TextFieldInputHandler.getCellInputHandler();
    for (int i = 0; i < 8 && handler instanceof ProxyInputHandler; i++)
    {
      handler = ((ProxyInputHandler)handler).getCellInputHandler(this, column, row);
    }
    return (handler == null) ? NullInputHandler.getCellInputHandler() : handler;
  }

  private void _mouseClicked(MouseEvent event)
  {
    if (!isEnabled())
      return;
    int row = m_table.rowAtPoint(event.getPoint());
    int column = m_table.columnAtPoint(event.getPoint());
    if (row < 0 || column < 0)
      return;
    row = m_table.convertRowIndexToModel(row);
    column = m_table.convertColumnIndexToModel(column);
    _getHandler(column, row).mouseClicked(event, this, column, row);
  }

  private void _updateFocusCell()
  {
    int row = m_table.getSelectionModel().getLeadSelectionIndex();
    int column = m_table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
    Cell cell = null;
    if (row >= 0 && row < m_table.getRowCount() && column >= 0 &&
        column < m_table.getColumnCount())
      cell = new Cell(m_table.convertColumnIndexToModel(column),
                      m_table.convertRowIndexToModel(row));
    Cell old = m_focusCell;
    if (cell == null ? old != null : !cell.equals(old))
    {
      m_focusCell = cell;
      firePropertyChange("focusCell", old, cell); //$NON-NLS-1$
    }
  }

  private Rectangle _getCellBounds(int column, int row)
  {
    if (row < 0 || row >= m_model.getRowCount())
      return null;
    int viewRow = m_table.convertRowIndexToView(row);
    int viewColumn = m_table.convertColumnIndexToView(column);
    if (viewRow < 0 || viewColumn < 0)
      return null;
    return m_table.getCellRect(viewRow, viewColumn, true);
  }

  private GridColumn _getColumn(int column)
  {
    _syncColumns();
    return (GridColumn)m_columns.elementAt(column);
  }

  /**
   * One GridColumn per model column, keeping the settings of the columns already there.
   */
  private boolean _syncColumns()
  {
    int count = m_model.getColumnCount();
    if (count == m_columns.size())
      return false;
    while (m_columns.size() > count)
    {
      m_columns.removeElementAt(m_columns.size() - 1);
    }
    while (m_columns.size() < count)
    {
      GridColumn gridColumn = new GridColumn(m_columns.size(), m_defaultWidth);
      m_columns.addElement(gridColumn);
    }
    return true;
  }

  private void _rebuildColumnModel()
  {
    if (m_table.isEditing())
      m_table.getCellEditor().cancelCellEditing();
    TableColumnModel columnModel = m_table.getColumnModel();
    while (columnModel.getColumnCount() > 0)
    {
      columnModel.removeColumn(columnModel.getColumn(0));
    }
    for (int i = 0; i < m_columns.size(); i++)
    {
      GridColumn gridColumn = (GridColumn)m_columns.elementAt(i);
      if (gridColumn.m_visible)
        columnModel.addColumn(gridColumn);
    }
  }

  /**
   * The settings of one model column.
   */
  private static class GridColumn
    extends TableColumn
  {
    GridColumn(int modelIndex, int width)
    {
      super(modelIndex, width);
    }

    Painter m_painter;
    CellInputHandler m_handler;
    boolean m_visible = true;
    boolean m_explicitWidth;
  }

  /**
   * The JTable's view of the TwoDModel; it passes every model event on as a table event.
   */
  private class ModelAdapter
    extends AbstractTableModel
    implements TwoDModelListener
  {
    public int getRowCount()
    {
      return (m_model == null) ? 0 : m_model.getRowCount();
    }

    public int getColumnCount()
    {
      return (m_model == null) ? 0 : m_model.getColumnCount();
    }

    public Object getValueAt(int row, int column)
    {
      return m_model.getData(column, row);
    }

    public boolean isCellEditable(int row, int column)
    {
      return true;
    }

    public void setValueAt(Object value, int row, int column)
    {
      m_model.setData(column, row, value);
      fireCellEdited(column, row);
    }

    public void rowsAdded(TwoDModelEvent event)
    {
      int start = event.getRowStartIndex();
      int count = event.getRowCount();
      _shiftHiddenRows(start, count);
      if (m_table.getRowSorter() == null && count > 0 && start >= 0 &&
          start + count <= getRowCount())
        fireTableRowsInserted(start, start + count - 1);
      else
        fireTableDataChanged();
    }

    public void rowsRemoved(TwoDModelEvent event)
    {
      int start = event.getRowStartIndex();
      int count = event.getRowCount();
      if (m_table.isEditing())
        m_table.getCellEditor().cancelCellEditing();
      _shiftHiddenRows(start, -count);
      if (m_table.getRowSorter() == null && count > 0 && start >= 0)
        fireTableRowsDeleted(start, start + count - 1);
      else
        fireTableDataChanged();
    }

    public void columnsAdded(TwoDModelEvent event)
    {
      _columnsChanged();
    }

    public void columnsRemoved(TwoDModelEvent event)
    {
      _columnsChanged();
    }

    public void invalidateRows(TwoDModelEvent event)
    {
      _rowsChanged(event.getRowStartIndex(), event.getRowCount());
    }

    public void invalidateColumns(TwoDModelEvent event)
    {
      fireTableDataChanged();
    }

    public void invalidateCells(TwoDModelEvent event)
    {
      _rowsChanged(event.getRowStartIndex(), event.getRowCount());
    }

    private void _rowsChanged(int start, int count)
    {
      if (start >= 0 && count > 0 && start + count <= getRowCount())
        fireTableRowsUpdated(start, start + count - 1);
      else
        fireTableDataChanged();
    }

    private void _columnsChanged()
    {
      if (_syncColumns())
      {
        fireTableStructureChanged();
        _rebuildColumnModel();
      }
      else
      {
        fireTableDataChanged();
      }
    }

    private void _shiftHiddenRows(int start, int count)
    {
      if (m_hiddenRows.isEmpty() || start < 0)
        return;
      BitSet shifted = new BitSet();
      for (int i = m_hiddenRows.nextSetBit(0); i >= 0; i = m_hiddenRows.nextSetBit(i + 1))
      {
        if (i < start)
          shifted.set(i);
        else if (count > 0 || i >= start - count)
          shifted.set(i + count);
      }
      m_hiddenRows.clear();
      m_hiddenRows.or(shifted);
    }
  }

  /**
   * The JTable: cells painted by the column painters, edited in the handlers' controls.
   */
  private class GridTable
    extends JTable
  {
    public TableCellRenderer getCellRenderer(int row, int column)
    {
      return m_renderer;
    }

    public TableCellEditor getCellEditor(int row, int column)
    {
      return m_editor;
    }

    public boolean editCellAt(int row, int column, EventObject event)
    {
      if (isEditing() && !getCellEditor().stopCellEditing())
        return false;
      if (!Grid.this.isEnabled() || row < 0 || column < 0 || row >= getRowCount() ||
          column >= getColumnCount())
        return false;
      int modelRow = convertRowIndexToModel(row);
      int modelColumn = convertColumnIndexToModel(column);
      CellInputHandler handler = _getHandler(modelColumn, modelRow);
      Component control = handler.getEditControl(Grid.this, modelColumn, modelRow);
      if (control == null)
        return false;
      m_editor.m_handler = handler;
      m_editor.m_control = control;
      if (!super.editCellAt(row, column, event))
        return false;
      fireCellEditing(modelColumn, modelRow);
      // A listener may have cancelled the edit it was told of.
      return isEditing();
    }

    public String getToolTipText(MouseEvent event)
    {
      int row = rowAtPoint(event.getPoint());
      int column = columnAtPoint(event.getPoint());
      if (m_toolTipManager == null || row < 0 || column < 0)
        return null;
      row = convertRowIndexToModel(row);
      column = convertColumnIndexToModel(column);
      Object data = m_model.getData(column, row);
      if (!m_toolTipManager.shouldDisplay(Grid.this, data, column, row))
        return null;
      return m_toolTipManager.getCellToolTipValue(Grid.this, column, row);
    }

    public void repaint(long time, int x, int y, int width, int height)
    {
      if (m_freezeCount == 0)
        super.repaint(time, x, y, width, height);
    }

    /**
     * A view as high as the rows shown, from MIN_VISIBLE_ROWS to MAX_VISIBLE_ROWS of them.
     */
    public Dimension getPreferredScrollableViewportSize()
    {
      int rows = Math.max(MIN_VISIBLE_ROWS, Math.min(MAX_VISIBLE_ROWS, getRowCount()));
      return new Dimension(super.getPreferredScrollableViewportSize().width, rows * getRowHeight());
    }
  }

  /**
   * Edits a cell in the control of its input handler.
   */
  private static class HandlerEditor
    extends AbstractCellEditor
    implements TableCellEditor
  {
    public boolean isCellEditable(EventObject event)
    {
      if (event instanceof MouseEvent)
        return ((MouseEvent)event).getClickCount() >= m_handler.getClickCountToStart();
      return true;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected,
                                                 int row, int column)
    {
      m_handler.setEditValue(m_control, value);
      return m_control;
    }

    public Object getCellEditorValue()
    {
      return m_handler.getEditValue(m_control);
    }

    CellInputHandler m_handler;
    Component m_control;
  }

  /**
   * Paints a cell with its column's painter.
   */
  private class PainterRenderer
    extends JComponent
    implements TableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                   boolean focused, int row, int column)
    {
      int modelRow = table.convertRowIndexToModel(row);
      int modelColumn = table.convertColumnIndexToModel(column);
      m_painter = getColumnPainter(modelColumn);
      int state = (selected ? PaintContext.STATE_SELECTED : 0) |
                  (focused ? PaintContext.STATE_FOCUSED : 0) |
                  (table.isEnabled() ? 0 : PaintContext.STATE_DISABLED);
      m_context = new PaintContext(table, value, state);
      m_context.setPaintData("Cell", new Cell(modelColumn, modelRow)); //$NON-NLS-1$
      Color background = selected ? table.getSelectionBackground() : null;
      Color foreground = selected ? table.getSelectionForeground() : null;
      if (!selected && m_appearanceManager != null)
      {
        background = m_appearanceManager.getBackground(modelColumn, modelRow);
        foreground = m_appearanceManager.getForeground(modelColumn, modelRow);
      }
      if (!table.isEnabled())
        foreground = UIManager.getColor("Label.disabledForeground"); //$NON-NLS-1$
      m_context.setPaintBackground((background == null) ? table.getBackground() : background);
      m_context.setPaintForeground((foreground == null) ? table.getForeground() : foreground);
      m_context.setPaintFont(table.getFont());
      m_focused = focused;
      return this;
    }

    protected void paintComponent(Graphics graphics)
    {
      graphics.setColor(m_context.getPaintBackground());
      graphics.fillRect(0, 0, getWidth(), getHeight());
      m_painter.paint(m_context, graphics, 0, 0, getWidth(), getHeight());
      if (m_focused)
      {
        Border border = UIManager.getBorder("Table.focusCellHighlightBorder"); //$NON-NLS-1$
        if (border != null)
          border.paintBorder(this, graphics, 0, 0, getWidth(), getHeight());
      }
    }

    private Painter m_painter;
    private PaintContext m_context;
    private boolean m_focused;
  }

  /**
   * The default column painter: the value's text.
   */
  private static class TextPainter
    implements Painter
  {
    public Dimension getPreferredSize(PaintContext context)
    {
      Component component = context.getPaintComponent();
      FontMetrics metrics = component.getFontMetrics(context.getPaintFont());
      return new Dimension(metrics.stringWidth(_getText(context)) + 4, metrics.getHeight());
    }

    public void paint(PaintContext context, Graphics graphics, int x, int y, int width,
                      int height)
    {
      graphics.setColor(context.getPaintForeground());
      graphics.setFont(context.getPaintFont());
      FontMetrics metrics = graphics.getFontMetrics();
      Graphics clipped = graphics.create(x, y, width, height);
      clipped.drawString(_getText(context), 2,
                         (height - metrics.getHeight()) / 2 + metrics.getAscent());
      clipped.dispose();
    }

    private static String _getText(PaintContext context)
    {
      Object value = context.getPaintData(PaintContext.VALUE_KEY);
      return (value == null) ? "" : value.toString(); //$NON-NLS-1$
    }
  }

  private static final Painter _sTextPainter = new TextPainter();
  private static final int MIN_VISIBLE_ROWS = 4;
  private static final int MAX_VISIBLE_ROWS = 10;

  private TwoDModel m_model;
  private final ModelAdapter m_adapter = new ModelAdapter();
  private final GridTable m_table;
  private final PainterRenderer m_renderer = new PainterRenderer();
  private final HandlerEditor m_editor = new HandlerEditor();
  private final Vector m_columns = new Vector();
  private final Vector m_editListeners = new Vector();
  private final BitSet m_hiddenRows = new BitSet();
  private HGridKeyHandler m_keyHandler;
  private ComplexAppearanceManager m_appearanceManager;
  private GridToolTipManager m_toolTipManager;
  private Cell m_focusCell;
  private int m_defaultWidth = 100;
  private int m_freezeCount;
}
