/*
 * Tree node that draws a checkbox in front of its label and keeps its checked state in step with a
 * ModelDO. Mouse presses and Space or Enter toggle the state through setState, which notifies the
 * owning property panel, updates the model object, applies the same state to the descendants and
 * asks the tree to repaint the row. A node counts as disabled while its parent node's model object
 * is selected, so checking a parent locks its children. Sizing and painting both reserve room for
 * the checkbox plus a fixed offset ahead of the inherited label.
 */
package oracle.olap.awm.navigator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.painter.ImageSetPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class SimpleTreeNode extends DTreeSimpleParent
{    
  /**
   * The initial checked state comes from the model object's selection, so a node built for an
   * already selected object starts checked without notifying anyone.
   */
  public SimpleTreeNode(ModelDO modelDO, String toolTipText, PropertyPanel parentPanel)
  {
    super(modelDO.getName(),
          DataObjectUtils.getIcon(modelDO)); 
    m_parentPanel = parentPanel;
    m_modelDO     = modelDO;
    m_toolTipText = toolTipText;
    m_state       = modelDO.isSelected();
  }
  
  /**
   * A node with no children reports itself not expandable.
   */
  public boolean isExpandable()
  {
    if (getItemCount() == 0)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Falls back to the model object's name when no tooltip text was given, and caches it in the
   * field.
   */
  public String getToolTipText()
  {
    if (m_toolTipText == null)
    {
      m_toolTipText = m_modelDO.getName();
    }
    return m_toolTipText;
  }
  
  /**
   * Checkbox painter whose state gains 8 while the owner node is checked, plus 1 when that checked
   * node is also disabled; getCheckBoxPainter passes the same node for both arguments.
   */
  private static class TreeCheckPainter extends ImageSetPainter
  {
    public TreeCheckPainter(SimpleTreeNode treeNode, String s, SimpleTreeNode simpleTreeNode)
    {
      super(s);
      owner       = treeNode;
      m_treeNode = simpleTreeNode;
    }

    protected int getPaintState(PaintContext paintcontext)
    {
      int i = super.getPaintState(paintcontext);
      if (owner.getState())
      {
        i |= 8;
        if (m_treeNode.isDisabled())
        {
          i |= 1;
        }
      }
      return i;
    }

    private final SimpleTreeNode owner;
    SimpleTreeNode m_treeNode;
  }
  
  /**
   * Adds 1 to the inherited paint state while the node is disabled.
   */
  public int getPaintState()
  {
    int i = super.getPaintState();
    if (isDisabled())
    {
      i |= 1;
    }
    return i;
  }
  
  public Painter getCheckBoxPainter()
  {
    Painter painter = new TreeCheckPainter(this, "checkboxSet", this);
    return painter;
  }

  public boolean getState()
  {
    return m_state;
  }

  /**
   * Acts only on a real change, which also keeps the recursion through setChildrenState from
   * looping; the panel is told first, then the model object, then the descendants, and last the
   * tree invalidates this one row.
   */
  public void setState(boolean flag)
  {
    if (flag != m_state)
    {
      m_state = flag;
      if(m_parentPanel != null)
      {
        m_parentPanel.fieldValueChanged();
      }
      m_modelDO.setSelected(m_state);
      setChildrenState(this, m_state);
      getTree().itemsInvalidated(getParent(), getIndex(), 1);
    }
  }
  
  public Dimension getSize()
  {
    Dimension dimension = super.getSize();
    // Example: a 60x16 label with a 13x13 checkbox and the 4-pixel offset gives 77x16.
    Dimension dimension1 = getCheckBoxPainter().getPreferredSize(getPaintContext());
    dimension.width += dimension1.width + m_offset;
    dimension.height = Math.max(dimension.height, dimension1.height);
    return dimension;
  }

  public void paint(Graphics g, boolean flag, boolean flag1, int i, int j)
  {
    PaintContext paintcontext = getPaintContext();
    Painter painter = getCheckBoxPainter();
    Dimension dimension = painter.getPreferredSize(paintcontext);
    // The checkbox sits at x 0, centred vertically with integer division: a 20-pixel row and a
    // 13-pixel box give y 3.
    painter.paint(paintcontext, g, 0, (j - dimension.height) / 2, dimension.width, dimension.height);
    // Shifting the origin makes the inherited paint draw the label to the right of the checkbox;
    // the reverse translate restores the Graphics origin for whatever paints next.
    g.translate(dimension.width + m_offset, 0);
    super.paint(g, flag, flag1, i, j);
    g.translate(-(dimension.width + m_offset), 0);
  }

  protected void mousePressed(MouseEvent mouseevent)
  {
    if(!isDisabled())
    {
      setState(!getState());
    }
  }

  protected void keyReleased(KeyEvent keyevent)
  {
    if (isDisabled())
    {
      return;
    }
    if (keyevent.getKeyCode() == KeyEvent.VK_SPACE || keyevent.getKeyCode() == KeyEvent.VK_ENTER)
    {
      setState(!getState());
    }
  }
  
  /**
   * Calls setState on each child, and that call recurses into the child's own children; every
   * child must be a SimpleTreeNode or the cast fails.
   */
  private static void setChildrenState(SimpleTreeNode simpleTreeNode, boolean flag)
  {
    simpleTreeNode.setState(flag);
    for(int i = 0; i < simpleTreeNode.getItemCount(); i++)
    {
      SimpleTreeNode treenode = (SimpleTreeNode)simpleTreeNode.getItem(i);
      treenode.setState(flag); 
      if(treenode instanceof DTreeSimpleParent)
      {
        setChildrenState(treenode, flag);
      }
    }
  }
  
  /**
   * A node is disabled when its parent is a SimpleTreeNode whose model object is selected;
   * top-level nodes and nodes under other item types are never disabled.
   */
  private boolean isDisabled()
  {
    DTreeItem dtreeitem = getParent();
    if ((dtreeitem instanceof SimpleTreeNode) && ((SimpleTreeNode)dtreeitem).m_modelDO.isSelected())
    {
      return true;
    }
    return false;
  }
  
  /**
   * Marks every descendant item expanded, depth first, without changing treeNode itself.
   */
  public static void expandAllChildren(DTreeSimpleParent treeNode)
  {
    for(int i = 0; i < treeNode.getItemCount(); i++)
    {
      DTreeItem treeItem = treeNode.getItem(i);
      treeItem.setExpanded(true);
      if(treeItem instanceof DTreeSimpleParent)
      {
        expandAllChildren((DTreeSimpleParent)treeItem);
      }
    } 
  }
  

  
  private int                m_offset = 4;
  private PropertyPanel      m_parentPanel;
  private ModelDO            m_modelDO;
  private boolean            m_state;
  private String             m_toolTipText;
}
