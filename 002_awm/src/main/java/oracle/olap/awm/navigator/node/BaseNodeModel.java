package oracle.olap.awm.navigator.node;

import java.util.Vector;

import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeExpansionListener;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemEvent;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;
import oracle.olap.awm.navigator.ModelHelper;
import oracle.olap.awm.navigator.Navigator;

/**
   This class represents the tree model for the navigator. 
 */
public class BaseNodeModel implements OneDModel, DTreeItemFactory,
				DTreeExpansionListener
{ 

  /** 
      Sets the parent node for this model.
      @param i_node is the parent BaseNode
   */
  public void setNode(BaseNode i_node) 
  {
    // Must be set before refreshData, which reads children from this node.
    m_node = i_node;
  }

  /** 
      Gets the data for the given item. Implements OneDModel.
      @param i_index is the index number for which the item data model is required
      @return returns the object representing the data at the i_index'th position.
   */
  public Object getData(int i_index)
  {
    return m_children.elementAt(i_index);
  }

  /** 
      Sets the data for a given item. Implements OneDModel.
      Not supported by the navigator tree model.
      @param i_index is the index number for which the item data model is required
      @param i_object is the object representing the data at the i_index'th position
   */
  public void setData(int i_index, Object i_object)
  {
  }

  /** 
      Gets the number of items in the model. Implements OneDModel
      @return returns the number of items in the model.
   */
  public int getItemCount()
  {
    return m_children.size();
  }
  
  /** 
      Refresh the nodes with updated data relavant to each node.
   */
  public void refreshData() 
  {
    Vector l_newChildren = m_node.getChildren();
    
    if(m_children.size() == 0) 
    {
      if(l_newChildren.size() > 0) 
      {
	m_children = l_newChildren;
	m_modelHelper.deliverEvent(new OneDModelEvent(this, 
						      OneDModelEvent.ITEMS_ADDED, 
						      0, 
						      m_children.size()));
      }
    } 
    else 
    {
      if(l_newChildren.size() == 0)
      {
	int l_size = m_children.size();
	for(int i = 0; i < l_size; i++) 
	{
	  // Clears the navigator selection before the nodes are dropped, so it never points into a
	  // removed subtree.
	  checkSelection((BaseNode)m_children.elementAt(i));
	}
	m_children = l_newChildren;
	m_modelHelper.deliverEvent(new OneDModelEvent(this, 
						      OneDModelEvent.ITEMS_REMOVED, 
						      0, 
						      l_size));
      }
      else
      {
	// Merge pass for old children. l_offset only moves forward, so matches must come in the same
	// order in both lists; an old node that matches only an earlier new entry is removed here and
	// added back in the insert pass below.
	int l_offset = 0;
	for(int i = 0; i < m_children.size(); i++) 
	{
	  BaseNode l_oldNode = (BaseNode)m_children.elementAt(i);
	  boolean l_remove = true;
	  for(int j = l_offset; j < l_newChildren.size(); j++) 
	  {
	    BaseNode l_newNode = (BaseNode)l_newChildren.elementAt(j);
	    if(l_oldNode.equals(l_newNode)) 
	    {
	      l_remove = false;
	      // A kept old node takes the new node's data object, so the tree item stays in place
	      // while its data is updated.
	      l_oldNode.setDataObject(l_newNode.getDataObject());
	      l_offset = j+1;
	      break;
	    }
	  }
	  if(l_remove) 
	  {
	    checkSelection(l_oldNode);
	    m_children.removeElementAt(i);
	    m_modelHelper.deliverEvent(new OneDModelEvent(this, 
							  OneDModelEvent.ITEMS_REMOVED, 
							  i, 
							  1));
	    // The next element has shifted down into slot i after the removal, so i is stepped back so
	    // that slot is checked again.
	    i--;
	  }
	}

	boolean l_isEmpty = m_children.isEmpty();
	int l_numChildren = 0;
	for(int i = 0; i < l_newChildren.size(); i++) 
	{
	  BaseNode l_newNode = (BaseNode)l_newChildren.elementAt(i);
	  
	  boolean l_found = false;
	  
	  // Insert pass: l_numChildren is both the count of matched kept children and the index where
	  // the next new node goes. Example: kept [A,C], new [A,B,C]: A matches (index 1), B is
	  // inserted at 1 (index 2), C matches at 2.
	  if(!l_isEmpty && l_numChildren<m_children.size()) {
	    BaseNode l_oldChild = 
	      (BaseNode)m_children.elementAt(l_numChildren);
	    if(l_oldChild.equals(l_newNode)) 
	    {
	      l_found = true;
	      l_numChildren++;
	    }
	  }
	  if (!l_found) 
	  {
	    m_children.insertElementAt(l_newNode, l_numChildren);
	    m_modelHelper.deliverEvent(new OneDModelEvent(this,
							  OneDModelEvent.ITEMS_ADDED,
							  l_numChildren,
							  1));
	    l_numChildren++;
	  }
	}
      }
    }
  }

  /** 
      Add a model listener
      @param i_l is the listener to be added
      @see oracle.bali.ewt.model.OneDModel#addModelListener
   */
  public void addModelListener(OneDModelListener i_l)
  {
    m_modelHelper.addModelListener(i_l);
  }
  
  /** 
      Remove a model listener
      @param i_l is the listener to be removed
      @see oracle.bali.ewt.model.OneDModel#removeModelListener
   */
  public void removeModelListener(OneDModelListener i_l)
  {
    m_modelHelper.removeModelListener(i_l);
  }
  
  /**
     Returns the child node at the given index as a DTreeItem.
     Implements the interface DTreeItemFactory
     
     @see oracle.bali.ewt.dTree.DTreeItemFactory#createItem
   */
  public DTreeItem createItem(DTreeDeferringParent i_dTreeParent, 
			      int i_type)
  {
    // The factory passes an index in i_type; the child at that index is itself the tree item.
    return (DTreeItem)getData(i_type);
  }
 
  /** 
      Invoked when an item is being expanded. 
      Refresh the item with updated data.
      @param i_evt is the particular dtree event 
      @see oracle.bali.ewt.dTree.DTreeExpansionListener#dTreeItemExpanding
   */
  public void dTreeItemExpanding(DTreeItemEvent i_evt)
  {
    refreshData();
  }
  
  /** 
      Invoked when an item gets collapsed. 
      @param i_evt is the particular dtree event
      @see oracle.bali.ewt.dTree.DTreeExpansionListener#dTreeItemCollapsed
   */
  public void dTreeItemCollapsed(DTreeItemEvent i_evt)
  {
    int l_size = m_children.size();
    // Children are dropped on collapse, so the next expand runs refreshData through the "was
    // empty" branch and rebuilds the list.
    m_children = new Vector();
    m_modelHelper.deliverEvent(new OneDModelEvent(this,
						  OneDModelEvent.ITEMS_REMOVED,
						  0,
						  l_size));
  }
  
  /** 
      Invoked when an item has been expanded.
      @param i_evt is the particular dtree event 
      @see oracle.bali.ewt.dTree.DTreeExpansionListener#dTreeItemExpanded
   */
  public void dTreeItemExpanded(DTreeItemEvent i_evt)
  {
  }
  
  /** 
      Invoked when an item is being collapsed.
      @param i_evt is the particular dtree event
      @see oracle.bali.ewt.dTree.DTreeExpansionListener#dTreeItemCollapsing
   */
  public void dTreeItemCollapsing(DTreeItemEvent i_evt)
  {
  } 
  
  /** 
      Gets the ModelHelper class for the current model
   */
  public ModelHelper getModelHelper()
  {
    return m_modelHelper;
  }

  private ModelHelper m_modelHelper = new ModelHelper();
  private BaseNode m_node = null;
  private Vector   m_children = new Vector();
  private void checkSelection(BaseNode i_node) 
  {
    Navigator l_navigator = i_node.getNavigator();
    BaseNode l_selectedNode = l_navigator.getSelectedNode();
    if(l_selectedNode != null && l_selectedNode.isDescendentOf(i_node)) 
    {
      l_navigator.setSelectedNode(null);
    }
  }

}
