/*
 * A tree parent that builds its children lazily. initChildren fills them in on the first
 * getItemCount, and also runs on every setExpanded(true) and every expanding event, so it can be
 * called repeatedly. reset clears the built flag so the next count rebuilds the children.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.ewt.dTree.DTreeDeferredParent;
import oracle.bali.ewt.dTree.DTreeExpansionListener;
import oracle.bali.ewt.dTree.DTreeItemEvent;
import oracle.bali.ewt.model.OneDModel;

abstract class BaseParent extends DTreeDeferredParent implements DTreeExpansionListener {

   public BaseParent(OneDModel model) {
      super(model);
   }

   public boolean isExpandable(){
      // Before the children are built, the node reports itself as expandable so an expander shows.
      return !_initedChildren || super.isExpandable();
   }

   public int getItemCount() {
      if (!_initedChildren){
	 initChildren();
	 _initedChildren = true;
      }
      return getChildCount();
   }

   protected void initChildren(){
   }

   protected abstract int getChildCount();

   public void reset(){
      _initedChildren = false;
   }

   public void setExpanded(boolean expand){
      if (expand) initChildren();
      super.setExpanded(expand);
   }

   public void dTreeItemCollapsed(DTreeItemEvent event) {
   }
   public void dTreeItemCollapsing(DTreeItemEvent event) {
   }
   public void dTreeItemExpanded(DTreeItemEvent event) {
   }
   public void dTreeItemExpanding(DTreeItemEvent event) {
      initChildren();
   }

   private boolean _initedChildren;

}
