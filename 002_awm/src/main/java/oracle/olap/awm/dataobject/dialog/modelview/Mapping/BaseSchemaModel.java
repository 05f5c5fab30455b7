/*
 * A one-dimensional tree model whose rows are the DTreeItems among a SchemaItem's children.
 * setNode must be called before expansion: on expanding, the model refetches the children from the
 * node and announces them as added, and on collapse it announces the same count as removed while
 * keeping the list it holds. createItem hands back the stored row object itself, so each child
 * must already be a DTreeItem, and setData ignores writes.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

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

public class BaseSchemaModel implements OneDModel, DTreeItemFactory, DTreeExpansionListener{

   public BaseSchemaModel() {
   }
   public void setNode(SchemaItem node) {
           m_node = node;
   }
   public Object getData(int index) { return m_children.elementAt(index);}
   public void setData(int index, Object data) { }

   public int getItemCount() {
           return m_children.size();
   }
   public void addModelListener(OneDModelListener listener) {
           m_modelHelper.addModelListener(listener);
   }
   public void removeModelListener(OneDModelListener listener) {
           m_modelHelper.removeModelListener(listener);
   }

   public DTreeItem createItem(DTreeDeferringParent parent, int row) {
           return (DTreeItem)(getData(row));
   }

   public void dTreeItemExpanding(DTreeItemEvent event) {
           m_children = m_node.getChildren();
           m_modelHelper.deliverEvent(new OneDModelEvent(this, OneDModelEvent.ITEMS_ADDED, 0, m_children.size()));
   }
   public void dTreeItemCollapsed(DTreeItemEvent event) {
           // The count comes from the list kept since the last expansion, so it matches the
           // ITEMS_ADDED range sent then.
           int n = m_children.size();
           m_modelHelper.deliverEvent(new OneDModelEvent(this, OneDModelEvent.ITEMS_REMOVED, 0, n));
   }
   public void dTreeItemExpanded(DTreeItemEvent event) { }
   public void dTreeItemCollapsing(DTreeItemEvent event) { }

   private ModelHelper m_modelHelper = new ModelHelper();
   private SchemaItem m_node = null;
   private Vector m_children = new Vector();

}
