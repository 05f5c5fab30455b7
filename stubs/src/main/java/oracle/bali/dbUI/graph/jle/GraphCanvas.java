/* Stand-in for the maker's database UI library (not available): a diagram canvas of node windows
   linked by edges between their ports. */
package oracle.bali.dbUI.graph.jle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.IdentityHashMap;

import javax.swing.DefaultDesktopManager;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import oracle.bali.dbUI.graph.DefaultEdgeFactory;
import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.EdgeFactory;
import oracle.bali.dbUI.graph.Graph;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.jle.GlassPane;
import oracle.bali.jle.geom.Dimension2D;

/**
 * A diagram: each node of its graph is shown in a node window, each edge as a line from
 * its source port's row to its target port's row. A user links two ports by dragging
 * from one row to the other; the edge factory decides whether they may be linked. A
 * click selects an edge; the right button opens the menu of an edge, a port or a node.
 * Windows are placed in engine units, which are pixels at zoom 1.
 * Property changes: "edgeCount" (new edge as new value, removed edge as old value) and
 * "nodeCount" (likewise for nodes).
 */
public class GraphCanvas extends JDesktopPane
{
  public GraphCanvas()
  {
    setBackground(Color.white);
    setOpaque(true);
    setDesktopManager(new CanvasDesktopManager());
    add(m_glass, Integer.valueOf(JLayeredPane.DRAG_LAYER.intValue() + 1));
    MouseAdapter edges = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        _canvasPressed(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        if (e.isPopupTrigger())
          _canvasPressed(e);
      }
    };
    addMouseListener(edges);
    setJLECanvasSize(800, 600);
  }

  // ------------------------------------------------------------------ nodes

  /**
   * Shows a node in a new window and returns the window.
   */
  public JLENodeWindow addNode(Node node)
  {
    JLENodeWindow window = getNodeWindow(node);
    if (window != null)
      return window;
    window = createNodeWindow();
    m_graph.addNode(node);
    m_windows.put(node, window);
    m_order.add(node);
    window.setNode(node, m_graph);
    int n = m_order.size() - 1;
    window.setItemBounds(20 + 20 * (n % 10), 20 + 20 * (n % 10), 250, 200);
    _install(window);
    add(window, JLayeredPane.DEFAULT_LAYER);
    if (!m_createMode)
      window.setSelected(true);
    firePropertyChange("nodeCount", null, node); //$NON-NLS-1$
    revalidate();
    repaint();
    return window;
  }

  /**
   * The window a node of this canvas is shown in, or null.
   */
  public JLENodeWindow getNodeWindow(Node node)
  {
    return (JLENodeWindow)m_windows.get(node);
  }

  public int getNodeCount()
  {
    return m_order.size();
  }

  public Node getNode(int index)
  {
    return (Node)m_order.get(index);
  }

  public Node[] getNodes()
  {
    return (Node[])m_order.toArray(new Node[m_order.size()]);
  }

  /**
   * Takes a node window, its node and the edges on the node's ports off the canvas,
   * reporting each removed edge.
   */
  public void removeNodeWindow(JLENodeWindow window)
  {
    Node node = window.getNode();
    if (node == null || m_windows.get(node) != window)
      return;
    Edge[] gone = m_graph.removeNode(node);
    for (int i = 0; i < gone.length; i++)
    {
      m_selectedEdges.remove(gone[i]);
      firePropertyChange("edgeCount", gone[i], null); //$NON-NLS-1$
    }
    _remove(window, node);
    firePropertyChange("nodeCount", node, null); //$NON-NLS-1$
    repaint();
  }

  /**
   * Clears the canvas: every node window and edge goes, without a report for each.
   */
  public void removeAllNodes()
  {
    Node[] nodes = getNodes();
    for (int i = 0; i < nodes.length; i++)
    {
      m_graph.removeNode(nodes[i]);
      _remove(getNodeWindow(nodes[i]), nodes[i]);
    }
    m_selectedEdges.clear();
    firePropertyChange("nodeCount", null, null); //$NON-NLS-1$
    repaint();
  }

  protected JLENodeWindow createNodeWindow()
  {
    return new JLENodeWindow();
  }

  // ------------------------------------------------------------------ edges

  public void addEdge(Edge edge)
  {
    if (edge == null || m_graph.containsEdge(edge))
      return;
    m_graph.addEdge(edge);
    repaint();
    firePropertyChange("edgeCount", null, edge); //$NON-NLS-1$
  }

  public void removeEdge(Edge edge)
  {
    if (!m_graph.removeEdge(edge))
      return;
    m_selectedEdges.remove(edge);
    repaint();
    firePropertyChange("edgeCount", edge, null); //$NON-NLS-1$
  }

  /**
   * The edges, or null when there are none.
   */
  public Edge[] getEdges()
  {
    return m_graph.getEdges();
  }

  public int getEdgeCount()
  {
    return m_graph.getEdgeCount();
  }

  public Graph getGraph()
  {
    return m_graph;
  }

  public EdgeFactory getEdgeFactory()
  {
    return m_edgeFactory;
  }

  public void setEdgeSelected(Edge edge, boolean selected)
  {
    if (selected && m_graph.containsEdge(edge))
    {
      if (!m_multipleSelection)
        m_selectedEdges.clear();
      if (!m_selectedEdges.contains(edge))
        m_selectedEdges.add(edge);
    }
    else
      m_selectedEdges.remove(edge);
    repaint();
  }

  public boolean isEdgeSelected(Edge edge)
  {
    return m_selectedEdges.contains(edge);
  }

  public void deselectAllEdges()
  {
    m_selectedEdges.clear();
    repaint();
  }

  public void setMultipleSelectionAllowed(boolean allowed)
  {
    m_multipleSelection = allowed;
  }

  public void setDefaultLinkPainter(LinkPainter painter)
  {
    m_linkPainter = (painter == null) ? new LinkPainter() : painter;
    repaint();
  }

  // ------------------------------------------------------------------ menus

  /**
   * The menu of a node: minimize or restore its window.
   */
  protected JPopupMenu getDefaultMenuForNode(Node node)
  {
    final JLENodeWindow window = getNodeWindow(node);
    if (window == null)
      return null;
    JPopupMenu menu = new JPopupMenu();
    JMenuItem item = new JMenuItem(window.isMinimized() ? "Restore" : "Minimize"); //$NON-NLS-1$ //$NON-NLS-2$
    item.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        window.setMinimized(!window.isMinimized());
      }
    });
    menu.add(item);
    return menu;
  }

  protected JPopupMenu getDefaultMenuForMinimizedNode(Node node)
  {
    return getDefaultMenuForNode(node);
  }

  /**
   * The menu of an edge; none by default.
   */
  protected JPopupMenu getDefaultMenuForEdge(Edge edge)
  {
    return null;
  }

  /**
   * The menu of a port; none by default.
   */
  protected JPopupMenu getDefaultMenuForPort(Port port)
  {
    return null;
  }

  // ------------------------------------------------------------------ canvas

  /**
   * While on, nodes are being added in bulk: new windows are not selected.
   */
  public void setCreateMode(boolean createMode)
  {
    m_createMode = createMode;
    if (!createMode)
    {
      revalidate();
      repaint();
    }
  }

  public boolean isCreateMode()
  {
    return m_createMode;
  }

  public GlassPane getGlassComponent()
  {
    return m_glass;
  }

  /**
   * The place for other windows on the canvas.
   */
  public ContentItem getContentItem()
  {
    return m_content;
  }

  /**
   * The viewport the canvas scrolls in, or null.
   */
  public JViewport getViewport()
  {
    return (getParent() instanceof JViewport) ? (JViewport)getParent() : null;
  }

  public double getEngineUnitsPerPixelX()
  {
    return 1.0 / m_zoomX;
  }

  public double getEngineUnitsPerPixelY()
  {
    return 1.0 / m_zoomY;
  }

  public void setZoom(double zoomX, double zoomY)
  {
    m_zoomX = zoomX;
    m_zoomY = zoomY;
    Component[] children = getComponents();
    for (int i = 0; i < children.length; i++)
      if (children[i] instanceof JLEWindow)
        ((JLEWindow)children[i]).setZoom(zoomX, zoomY);
    _sizeChanged();
  }

  public Dimension2D getJLECanvasSize()
  {
    return new Dimension2D(m_width, m_height);
  }

  public void setJLECanvasSize(double width, double height)
  {
    m_width = width;
    m_height = height;
    _sizeChanged();
  }

  /**
   * The canvas point at the top left of the view, in engine units.
   */
  public oracle.bali.jle.geom.Point2D getJLECanvasOrigin()
  {
    JViewport viewport = getViewport();
    Point p = (viewport == null) ? new Point() : viewport.getViewPosition();
    return new oracle.bali.jle.geom.Point2D(p.x / m_zoomX, p.y / m_zoomY);
  }

  public void invalidateCanvas()
  {
    revalidate();
    repaint();
  }

  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);
    if (m_glass != null)
      m_glass.setBounds(0, 0, width, height);
  }

  /**
   * Windows placed by other code on the canvas, above the node windows.
   */
  public class ContentItem
  {
    public void addItem(JLEWindow window)
    {
      if (window == null || window.getParent() == GraphCanvas.this)
        return;
      window.setZoom(m_zoomX, m_zoomY);
      _watch(window);
      add(window, JLayeredPane.PALETTE_LAYER);
      repaint();
    }

    public void removeItem(JLEWindow window)
    {
      if (window != null && window.getParent() == GraphCanvas.this)
      {
        remove(window);
        repaint();
      }
    }
  }

  // ------------------------------------------------------------------ painting

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D)g.create();
    try
    {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      Edge[] edges = getEdges();
      for (int i = 0; edges != null && i < edges.length; i++)
      {
        Object[] a = _anchors(edges[i]);
        if (a != null)
          m_linkPainter.paintLink(g2, (Point2D)a[0], (Point2D)a[1], ((Boolean)a[2]).booleanValue(),
                                  ((Boolean)a[3]).booleanValue(), m_selectedEdges.contains(edges[i]));
      }
    }
    finally
    {
      g2.dispose();
    }
  }

  protected void paintChildren(Graphics g)
  {
    super.paintChildren(g);
    if (m_linking && m_dragSource != null)
    {
      JLENodeWindow window = _windowOf(m_dragSource);
      Rectangle row = (window == null) ? null : _portRect(window, m_dragSource);
      if (row != null)
      {
        boolean right = m_dragPoint.x >= window.getX() + window.getWidth() / 2;
        g.setColor(Color.gray);
        g.drawLine(right ? window.getX() + window.getWidth() : window.getX(),
                   row.y + row.height / 2, m_dragPoint.x, m_dragPoint.y);
      }
    }
  }

  /**
   * The ends of an edge on the canvas and the sides they leave from, or null when a port
   * is not shown.
   */
  private Object[] _anchors(Edge edge)
  {
    if (edge.getSourcePortCount() == 0 || edge.getTargetPortCount() == 0)
      return null;
    Port source = edge.getSourcePort(0);
    Port target = edge.getTargetPort(0);
    JLENodeWindow sw = _windowOf(source);
    JLENodeWindow tw = _windowOf(target);
    if (sw == null || tw == null)
      return null;
    Rectangle sr = _portRect(sw, source);
    Rectangle tr = _portRect(tw, target);
    if (sr == null || tr == null)
      return null;
    boolean sourceRight = sr.getCenterX() <= tr.getCenterX();
    Point2D from = new Point2D.Double(sourceRight ? sr.getMaxX() : sr.getX(), sr.getCenterY());
    Point2D to = new Point2D.Double(sourceRight ? tr.getX() : tr.getMaxX(), tr.getCenterY());
    return new Object[] { from, to, Boolean.valueOf(sourceRight), Boolean.valueOf(!sourceRight) };
  }

  /**
   * A port's row on the canvas, as wide as its window; a minimized window's icon.
   */
  private Rectangle _portRect(JLENodeWindow window, Port port)
  {
    if (window.isIcon())
    {
      Component icon = window.getDesktopIcon();
      return (icon.getParent() == this) ? icon.getBounds() : null;
    }
    if (window.getParent() != this || !window.isVisible())
      return null;
    NodeComponent body = window.getNodeComponent();
    Rectangle row = body.getPortBounds(port);
    if (row == null)
      return null;
    row = SwingUtilities.convertRectangle(body, row, this);
    return new Rectangle(window.getX(), row.y, window.getWidth(), row.height);
  }

  private JLENodeWindow _windowOf(Port port)
  {
    if (port == null)
      return null;
    JLENodeWindow window = getNodeWindow(Graph.getRootNode(port));
    if (window == null && port.getParent() != null)
      window = getNodeWindow(port.getParent());
    return window;
  }

  private Edge _edgeAt(Point point)
  {
    Edge[] edges = getEdges();
    for (int i = (edges == null) ? -1 : edges.length - 1; i >= 0; i--)
    {
      Object[] a = _anchors(edges[i]);
      if (a != null && m_linkPainter.hits(point, (Point2D)a[0], (Point2D)a[1],
                                          ((Boolean)a[2]).booleanValue(), ((Boolean)a[3]).booleanValue()))
        return edges[i];
    }
    return null;
  }

  // ------------------------------------------------------------------ input

  private void _canvasPressed(MouseEvent e)
  {
    Edge edge = _edgeAt(e.getPoint());
    if (e.isPopupTrigger())
    {
      if (edge != null)
      {
        setEdgeSelected(edge, true);
        _show(getDefaultMenuForEdge(edge), this, e.getPoint());
      }
      return;
    }
    if (!SwingUtilities.isLeftMouseButton(e))
      return;
    boolean add = m_multipleSelection && (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
    if (!add)
      m_selectedEdges.clear();
    if (edge != null)
    {
      if (add && m_selectedEdges.contains(edge))
        m_selectedEdges.remove(edge);
      else
        m_selectedEdges.add(edge);
    }
    repaint();
  }

  /**
   * Listens to a node window: repaints the edges as it moves, scrolls or changes, opens
   * the menus of its node and ports, and draws links from its rows.
   */
  private void _install(final JLENodeWindow window)
  {
    _watch(window);
    final NodeComponent body = window.getNodeComponent();
    body.getScrollPane().getViewport().addChangeListener(m_repainter);
    final JTable table = body.getSpreadTable().getGrid().getTable();
    table.getModel().addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent e)
      {
        repaint();
      }
    });
    MouseAdapter rows = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        m_dragSource = null;
        m_linking = false;
        if (e.isPopupTrigger())
        {
          _portMenu(body, e);
          return;
        }
        if (SwingUtilities.isLeftMouseButton(e))
        {
          m_dragSource = body.getPortAt(table, e.getPoint());
          m_dragStart = e.getPoint();
        }
      }

      public void mouseDragged(MouseEvent e)
      {
        if (m_dragSource == null)
          return;
        if (!m_linking && m_dragStart.distance(e.getPoint()) < 5)
          return;
        m_linking = true;
        m_dragPoint = SwingUtilities.convertPoint(table, e.getPoint(), GraphCanvas.this);
        repaint();
      }

      public void mouseReleased(MouseEvent e)
      {
        if (e.isPopupTrigger())
        {
          _portMenu(body, e);
          return;
        }
        if (m_linking)
        {
          Point p = SwingUtilities.convertPoint(table, e.getPoint(), GraphCanvas.this);
          Port target = _portAt(p);
          _link(m_dragSource, target);
        }
        m_linking = false;
        m_dragSource = null;
        repaint();
      }
    };
    table.addMouseListener(rows);
    table.addMouseMotionListener(rows);
    window.addTitleBarMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        _nodeMenu(window, e);
      }

      public void mouseReleased(MouseEvent e)
      {
        _nodeMenu(window, e);
      }
    });
  }

  private void _watch(JLEWindow window)
  {
    window.setZoom(m_zoomX, m_zoomY);
    window.addComponentListener(m_mover);
    window.getDesktopIcon().addComponentListener(m_mover);
  }

  private void _remove(JLENodeWindow window, Node node)
  {
    m_windows.remove(node);
    m_order.remove(node);
    if (window == null)
      return;
    if (window.isIcon())
      remove(window.getDesktopIcon());
    remove(window);
  }

  private void _portMenu(NodeComponent body, MouseEvent e)
  {
    Port port = body.getPortAt(e.getComponent(), e.getPoint());
    if (port != null)
      _show(getDefaultMenuForPort(port), e.getComponent(), e.getPoint());
  }

  private void _nodeMenu(JLENodeWindow window, MouseEvent e)
  {
    if (!e.isPopupTrigger() || window.getNode() == null)
      return;
    JPopupMenu menu = window.isMinimized() ? getDefaultMenuForMinimizedNode(window.getNode())
                                           : getDefaultMenuForNode(window.getNode());
    _show(menu, e.getComponent(), e.getPoint());
  }

  /**
   * Shows the menu once the press is handled: a press on a window that is not selected
   * selects it and moves the focus into it, which would close a menu shown at once.
   */
  private static void _show(final JPopupMenu menu, final Component invoker, final Point p)
  {
    if (menu != null && menu.getComponentCount() > 0)
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          menu.show(invoker, p.x, p.y);
        }
      });
  }

  /**
   * The port of the row under a canvas point, in the topmost node window there.
   */
  private Port _portAt(Point p)
  {
    Component[] children = getComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (children[i] instanceof JLENodeWindow && children[i].isVisible() &&
          children[i].getBounds().contains(p))
      {
        JLENodeWindow window = (JLENodeWindow)children[i];
        return window.getNodeComponent().getPortAt(this, p);
      }
    }
    return null;
  }

  /**
   * Links two ports the user dragged between, in whichever direction the edge factory
   * allows; nothing happens when neither is allowed or the edge exists.
   */
  private void _link(Port a, Port b)
  {
    if (a == null || b == null || a == b)
      return;
    Port source = a;
    Port target = b;
    if (!m_edgeFactory.isEdgeValid(source, target))
    {
      source = b;
      target = a;
      if (!m_edgeFactory.isEdgeValid(source, target))
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
    }
    Edge[] edges = getEdges();
    for (int i = 0; edges != null && i < edges.length; i++)
      if (edges[i].getSourcePort(0) == source && edges[i].getTargetPort(0) == target)
        return;
    addEdge(m_edgeFactory.createEdge(source, target));
  }

  private void _sizeChanged()
  {
    setPreferredSize(new Dimension((int)Math.round(m_width * m_zoomX),
                                   (int)Math.round(m_height * m_zoomY)));
    revalidate();
    repaint();
  }

  /**
   * Puts a minimized window's icon where the window was.
   */
  private class CanvasDesktopManager extends DefaultDesktopManager
  {
    protected Rectangle getBoundsForIconOf(JInternalFrame f)
    {
      Dimension size = f.getDesktopIcon().getPreferredSize();
      return new Rectangle(f.getX(), f.getY(), size.width, size.height);
    }
  }

  private Graph m_graph = new Graph();
  private IdentityHashMap m_windows = new IdentityHashMap();
  private ArrayList m_order = new ArrayList();
  private ArrayList m_selectedEdges = new ArrayList();
  private EdgeFactory m_edgeFactory = new DefaultEdgeFactory();
  private LinkPainter m_linkPainter = new LinkPainter();
  private GlassPane m_glass = new GlassPane();
  private ContentItem m_content = new ContentItem();
  private boolean m_multipleSelection;
  private boolean m_createMode;
  private double m_zoomX = 1.0;
  private double m_zoomY = 1.0;
  private double m_width;
  private double m_height;
  private Port m_dragSource;
  private Point m_dragStart;
  private Point m_dragPoint;
  private boolean m_linking;
  private ChangeListener m_repainter = new ChangeListener()
  {
    public void stateChanged(ChangeEvent e)
    {
      repaint();
    }
  };
  private ComponentAdapter m_mover = new ComponentAdapter()
  {
    public void componentMoved(ComponentEvent e)
    {
      repaint();
    }

    public void componentResized(ComponentEvent e)
    {
      repaint();
    }

    public void componentShown(ComponentEvent e)
    {
      repaint();
    }

    public void componentHidden(ComponentEvent e)
    {
      repaint();
    }
  };
}
