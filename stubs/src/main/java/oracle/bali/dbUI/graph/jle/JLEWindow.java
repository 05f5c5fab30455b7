/* Stand-in for the maker's database UI library (not available): a window on a graph canvas. */
package oracle.bali.dbUI.graph.jle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import oracle.bali.ewt.painter.Painter;
import oracle.bali.jle.geom.Dimension2D;
import oracle.bali.jle.geom.Point2D;

/**
 * A window on a graph canvas, placed and sized in engine units (pixels at zoom 1). Its
 * title bar shows an image, the title, and buttons to minimize and close it; a
 * minimized window shows its minimized image. The close button reports "closed"
 * (false to true) and takes the window off the canvas.
 */
public class JLEWindow extends JInternalFrame
{
  public JLEWindow()
  {
    super("", true, true, false, true); //$NON-NLS-1$
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    m_minimize.setMargin(new Insets(0, 2, 0, 2));
    m_close.setMargin(new Insets(0, 2, 0, 2));
    m_minimize.setFocusable(false);
    m_close.setFocusable(false);
    m_minimize.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setMinimized(!isMinimized());
      }
    });
    m_close.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        closeRequested();
      }
    });
    m_titleBar.setLayout(new BorderLayout());
    m_titleBar.setOpaque(true);
    m_titleBar.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 1));
    m_titleBar.add(m_title, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new BorderLayout());
    buttons.setOpaque(false);
    buttons.add(m_minimize, BorderLayout.WEST);
    buttons.add(m_close, BorderLayout.EAST);
    m_titleBar.add(buttons, BorderLayout.EAST);
    _installTitleBar();
    addComponentListener(new ComponentAdapter()
    {
      public void componentMoved(ComponentEvent e)
      {
        _boundsChanged();
      }

      public void componentResized(ComponentEvent e)
      {
        _boundsChanged();
      }
    });
    setVisible(true);
  }

  public void updateUI()
  {
    super.updateUI();
    if (m_titleBar != null)
      _installTitleBar();
  }

  public void setTitle(String title)
  {
    super.setTitle(title);
    if (m_title != null)
      m_title.setText(title);
  }

  public void setImage(Image image)
  {
    m_image = image;
    _showImage();
  }

  public Image getImage()
  {
    return m_image;
  }

  public void setMinimizedImage(Image image)
  {
    m_minimizedImage = image;
    _showImage();
  }

  /**
   * Paints the title bar with a painter; null keeps the plain title bar.
   */
  public void setTitleBarPainter(Painter painter)
  {
    m_titleBarPainter = painter;
  }

  public void setTitleBarBackground(Color color)
  {
    m_titleBar.setBackground(color);
  }

  public void setTitleBarForeground(Color color)
  {
    m_title.setForeground(color);
  }

  public void setClosable(boolean closable)
  {
    super.setClosable(closable);
    if (m_close != null)
      m_close.setVisible(closable);
  }

  public void setContent(Component content)
  {
    getContentPane().removeAll();
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(content, BorderLayout.CENTER);
    revalidate();
  }

  /**
   * Selects the window (brings it to the front); a refused selection is ignored.
   */
  public void setSelected(boolean selected)
  {
    try
    {
      super.setSelected(selected);
    }
    catch (PropertyVetoException e)
    {
      // the selection was refused
    }
  }

  public boolean isMinimized()
  {
    return isIcon();
  }

  public void setMinimized(boolean minimized)
  {
    if (minimized == isIcon())
      return;
    try
    {
      _showImage(minimized);
      setIcon(minimized);
    }
    catch (PropertyVetoException e)
    {
      _showImage(isIcon());
    }
  }

  public Point2D getItemLocation()
  {
    return new Point2D(m_x, m_y);
  }

  public void setItemLocation(int x, int y)
  {
    setItemLocation((double)x, (double)y);
  }

  public void setItemLocation(double x, double y)
  {
    setItemBounds(x, y, m_width, m_height);
  }

  public Dimension2D getItemSize()
  {
    return new Dimension2D(m_width, m_height);
  }

  public void setItemSize(int width, int height)
  {
    setItemBounds(m_x, m_y, width, height);
  }

  public void setItemBounds(int x, int y, int width, int height)
  {
    setItemBounds((double)x, (double)y, (double)width, (double)height);
  }

  /**
   * Places the window in engine units.
   */
  public void setItemBounds(double x, double y, double width, double height)
  {
    m_x = x;
    m_y = y;
    m_width = width;
    m_height = height;
    _place();
  }

  /**
   * Takes the window off its canvas.
   */
  public void close()
  {
    java.awt.Container parent = getParent();
    if (parent != null)
    {
      parent.remove(this);
      parent.repaint();
    }
  }

  /**
   * The close button: reports "closed" and takes the window off its canvas.
   */
  protected void closeRequested()
  {
    close();
    firePropertyChange("closed", Boolean.FALSE, Boolean.TRUE); //$NON-NLS-1$
  }

  /**
   * Listens to the mouse on the title bar and on the window's minimized form.
   */
  void addTitleBarMouseListener(java.awt.event.MouseListener listener)
  {
    m_titleBar.addMouseListener(listener);
    m_title.addMouseListener(listener);
    getDesktopIcon().addMouseListener(listener);
    Component[] parts = getDesktopIcon().getComponents();
    for (int i = 0; i < parts.length; i++)
      parts[i].addMouseListener(listener);
  }

  /**
   * The scale between engine units and pixels; set by the canvas.
   */
  void setZoom(double zoomX, double zoomY)
  {
    m_zoomX = zoomX;
    m_zoomY = zoomY;
    _place();
  }

  private void _place()
  {
    m_placing = true;
    try
    {
      setBounds((int)Math.round(m_x * m_zoomX), (int)Math.round(m_y * m_zoomY),
                (int)Math.round(m_width * m_zoomX), (int)Math.round(m_height * m_zoomY));
    }
    finally
    {
      m_placing = false;
    }
  }

  /**
   * A user moved or resized the window: its engine bounds follow.
   */
  private void _boundsChanged()
  {
    if (m_placing || isIcon())
      return;
    m_x = getX() / m_zoomX;
    m_y = getY() / m_zoomY;
    m_width = getWidth() / m_zoomX;
    m_height = getHeight() / m_zoomY;
  }

  private void _showImage()
  {
    _showImage(isIcon());
  }

  private void _showImage(boolean minimized)
  {
    Image image = (minimized && m_minimizedImage != null) ? m_minimizedImage : m_image;
    ImageIcon icon = (image == null) ? null : new ImageIcon(image);
    setFrameIcon(icon);
    if (m_title != null)
      m_title.setIcon(icon);
  }

  private void _installTitleBar()
  {
    if (getUI() instanceof BasicInternalFrameUI)
    {
      BasicInternalFrameUI ui = (BasicInternalFrameUI)getUI();
      // the title bar belongs to the frame itself, not to its content pane
      boolean checking = isRootPaneCheckingEnabled();
      setRootPaneCheckingEnabled(false);
      try
      {
        ui.setNorthPane(m_titleBar);
      }
      finally
      {
        setRootPaneCheckingEnabled(checking);
      }
      if (m_titleBar.getBackground() == null || m_titleBar.getBackground() instanceof javax.swing.plaf.UIResource)
        m_titleBar.setBackground(UIManager.getColor("InternalFrame.activeTitleBackground")); //$NON-NLS-1$
    }
  }

  /**
   * The title bar: the image and title, and the buttons. It is painted with the title
   * bar painter when one is set.
   */
  private class TitleBar extends JPanel
  {
    protected void paintComponent(java.awt.Graphics g)
    {
      if (m_titleBarPainter == null)
      {
        super.paintComponent(g);
        return;
      }
      oracle.bali.ewt.painter.PaintContext context =
        new oracle.bali.ewt.painter.PaintContext(this, getTitle(), 0);
      m_titleBarPainter.paint(context, g, 0, 0, getWidth(), getHeight());
    }

    public Dimension getPreferredSize()
    {
      Dimension d = super.getPreferredSize();
      return new Dimension(d.width, Math.max(d.height, 18));
    }
  }

  private JComponent m_titleBar = new TitleBar();
  private JLabel m_title = new JLabel();
  private JButton m_minimize = new JButton("_"); //$NON-NLS-1$
  private JButton m_close = new JButton("x"); //$NON-NLS-1$
  private Image m_image;
  private Image m_minimizedImage;
  private Painter m_titleBarPainter;
  private double m_x = 20;
  private double m_y = 20;
  private double m_width = 200;
  private double m_height = 150;
  private double m_zoomX = 1.0;
  private double m_zoomY = 1.0;
  private boolean m_placing;
}
