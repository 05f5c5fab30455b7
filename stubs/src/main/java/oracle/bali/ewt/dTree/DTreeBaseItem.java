/* Stand-in for the maker's UI toolkit (not available): what every DTree item does, paint itself included. */
package oracle.bali.ewt.dTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import oracle.bali.ewt.painter.PaintContext;

/**
 * The base of the tree items: an item knows its parent, finds its tree through its root, keeps
 * its own expanded state, paints its icon and label, and is handed the key and mouse events
 * the tree gets while it is the selected item.
 */
public abstract class DTreeBaseItem
  implements DTreeItem
{
  protected DTreeBaseItem()
  {
  }

  public DTreeItem getParent()
  {
    return m_parent;
  }

  /**
   * The tree showing this item; null while the item is in no tree.
   */
  public DTree getTree()
  {
    if (m_tree != null)
      return m_tree;
    DTreeItem parent = getParent();
    if (parent instanceof DTreeBaseItem)
      return ((DTreeBaseItem)parent).getTree();
    return null;
  }

  /**
   * This item's index in its parent; -1 if it has none.
   */
  public int getIndex()
  {
    DTreeItem parent = getParent();
    if (parent instanceof DTreeBaseItem)
      return ((DTreeBaseItem)parent).indexOfItem(this);
    return -1;
  }

  public String getLabel()
  {
    return null;
  }

  public Icon getIcon()
  {
    return null;
  }

  public boolean isExpandable()
  {
    return getItemCount() > 0;
  }

  public boolean isExpanded()
  {
    return m_expanded;
  }

  public void setExpanded(boolean expanded)
  {
    if (expanded == m_expanded)
      return;
    DTree tree = getTree();
    if (expanded)
    {
      _fire(new DTreeItemEvent(this, DTreeItemEvent.ITEM_EXPANDING));
      m_expanded = true;
      itemsChanged();
      if (tree != null)
        tree.showExpanded(this, true);
      _fire(new DTreeItemEvent(this, DTreeItemEvent.ITEM_EXPANDED));
    }
    else
    {
      _fire(new DTreeItemEvent(this, DTreeItemEvent.ITEM_COLLAPSING));
      m_expanded = false;
      if (tree != null)
        tree.showExpanded(this, false);
      _fire(new DTreeItemEvent(this, DTreeItemEvent.ITEM_COLLAPSED));
    }
  }

  /**
   * The item's default action (Enter): a parent expands or collapses.
   */
  public void activate()
  {
    if (isExpanded() || isExpandable())
      setExpanded(!isExpanded());
  }

  /**
   * The drag source for this item; the item itself if it is one.
   */
  public DTreeDragSource getDragSource()
  {
    return (this instanceof DTreeDragSource) ? (DTreeDragSource)this : null;
  }

  /**
   * A key pressed while this item is the tree's selected item: Enter activates it.
   */
  protected void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER && !e.isConsumed())
    {
      activate();
      e.consume();
    }
  }

  protected void keyReleased(KeyEvent e)
  {
  }

  /**
   * A mouse press on this item, in the item's own coordinates (the tree itself expands and
   * collapses a parent on a double click).
   */
  protected void mousePressed(MouseEvent e)
  {
  }

  /**
   * This item's place in the tree's coordinates.
   */
  public int getX()
  {
    Rectangle bounds = _getBounds();
    return (bounds == null) ? 0 : bounds.x;
  }

  public int getY()
  {
    Rectangle bounds = _getBounds();
    return (bounds == null) ? 0 : bounds.y;
  }

  public Font getPaintFont()
  {
    DTree tree = getTree();
    Font font = (tree == null) ? null : tree.getFont();
    return (font != null) ? font : UIManager.getFont("Tree.font"); //$NON-NLS-1$
  }

  /**
   * PaintContext state flags: disabled while the tree is, selected while the item is.
   */
  public int getPaintState()
  {
    int state = 0;
    DTree tree = getTree();
    if (tree != null && !tree.isEnabled())
      state |= PaintContext.STATE_DISABLED;
    if (tree != null && tree.isItemSelected(this))
      state |= PaintContext.STATE_SELECTED;
    return state;
  }

  public PaintContext getPaintContext()
  {
    PaintContext context = new PaintContext(getTree(), this, getPaintState());
    context.setPaintFont(getPaintFont());
    return context;
  }

  /**
   * The size the item paints in: its icon and label side by side.
   */
  public Dimension getSize()
  {
    FontMetrics metrics = _getMetrics();
    Icon icon = getIcon();
    String label = getLabel();
    int width = 2 * TEXT_PAD;
    int height = metrics.getHeight();
    if (label != null)
      width += metrics.stringWidth(label);
    if (icon != null)
    {
      width += icon.getIconWidth() + ICON_GAP;
      height = Math.max(height, icon.getIconHeight());
    }
    return new Dimension(width, height + 2);
  }

  /**
   * Paints the icon and the label, the label highlighted when the item is selected and framed
   * when it has the focus.
   */
  public void paint(Graphics g, boolean focused, boolean selected, int width, int height)
  {
    DTree tree = getTree();
    Icon icon = getIcon();
    int x = 0;
    if (icon != null)
    {
      icon.paintIcon(tree, g, x, (height - icon.getIconHeight()) / 2);
      x += icon.getIconWidth() + ICON_GAP;
    }
    String label = getLabel();
    if (label == null)
      return;
    Font font = getPaintFont();
    g.setFont(font);
    FontMetrics metrics = g.getFontMetrics(font);
    int textWidth = metrics.stringWidth(label) + 2 * TEXT_PAD;
    boolean enabled = (tree == null) || tree.isEnabled();
    Color foreground = UIManager.getColor("Tree.textForeground"); //$NON-NLS-1$
    if (selected)
    {
      g.setColor(UIManager.getColor("Tree.selectionBackground")); //$NON-NLS-1$
      g.fillRect(x, 0, textWidth, height);
      foreground = UIManager.getColor("Tree.selectionForeground"); //$NON-NLS-1$
    }
    if (!enabled)
      foreground = UIManager.getColor("Label.disabledForeground"); //$NON-NLS-1$
    g.setColor(foreground);
    g.drawString(label, x + TEXT_PAD, (height - metrics.getHeight()) / 2 + metrics.getAscent());
    if (focused)
    {
      g.setColor(UIManager.getColor("Tree.selectionBorderColor")); //$NON-NLS-1$
      g.drawRect(x, 0, textWidth - 1, height - 1);
    }
  }

  /**
   * The index of the child item (the same object), or -1.
   */
  int indexOfItem(DTreeItem item)
  {
    int count = getItemCount();
    for (int i = 0; i < count; i++)
      if (getItem(i) == item)
        return i;
    return -1;
  }

  /**
   * Tells the tree that this item's children may have changed.
   */
  protected void itemsChanged()
  {
    DTree tree = getTree();
    if (tree != null)
      tree.itemsChanged(this);
  }

  /**
   * The expansion listeners of this item: the item itself if it is one.
   */
  protected Set getExpansionListeners()
  {
    Set listeners = new LinkedHashSet();
    if (this instanceof DTreeExpansionListener)
      listeners.add(this);
    return listeners;
  }

  void setParent(DTreeItem parent)
  {
    m_parent = parent;
  }

  void setTree(DTree tree)
  {
    m_tree = tree;
  }

  void setExpandedState(boolean expanded)
  {
    m_expanded = expanded;
  }

  private void _fire(DTreeItemEvent event)
  {
    Object[] listeners = getExpansionListeners().toArray();
    for (int i = 0; i < listeners.length; i++)
    {
      DTreeExpansionListener listener = (DTreeExpansionListener)listeners[i];
      switch (event.getID())
      {
        case DTreeItemEvent.ITEM_EXPANDING:  listener.dTreeItemExpanding(event);  break;
        case DTreeItemEvent.ITEM_EXPANDED:   listener.dTreeItemExpanded(event);   break;
        case DTreeItemEvent.ITEM_COLLAPSING: listener.dTreeItemCollapsing(event); break;
        default:                             listener.dTreeItemCollapsed(event);  break;
      }
    }
  }

  private Rectangle _getBounds()
  {
    DTree tree = getTree();
    return (tree == null) ? null : tree.getItemBounds(this);
  }

  private FontMetrics _getMetrics()
  {
    DTree tree = getTree();
    Font font = getPaintFont();
    return (tree != null) ? tree.getFontMetrics(font) : _sMeasure.getFontMetrics(font);
  }

  private static final int ICON_GAP = 4;
  private static final int TEXT_PAD = 2;
  private static final JLabel _sMeasure = new JLabel();

  /** The size the tree laid the item's row out at. */
  Dimension m_laidOutSize;

  private DTreeItem m_parent;
  private DTree m_tree;
  private volatile boolean m_expanded;
}
