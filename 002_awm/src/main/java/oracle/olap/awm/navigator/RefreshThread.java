package oracle.olap.awm.navigator;

import oracle.bali.ewt.dTree.DTreeDeferringRoot;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.BaseNodeModel;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Thread that refreshes the expanded nodes of a navigator.
 *
 */
public class RefreshThread extends Thread {

  /**
   * Create a new thread.
   *
   * @param navigator Navigator to be refreshed
   * @param dataObjectClasses null, or the classes of data objects whose nodes
   * should be refreshed
   * @param nodeClasses null, or the classes of nodes which should be refreshed
   * @param dataObjectToSelect data object whose node should be selected
   */
  public RefreshThread(Navigator navigator,
                       Class[] dataObjectClasses,
                       Class[] nodeClasses,
                       DataObject dataObjectToSelect) {
    // Named so the refresh is identifiable among running threads.
    super("RefreshThread");

    m_navigator = navigator;
    m_dataObjectClasses = dataObjectClasses;
    m_nodeClasses = nodeClasses;
    m_dataObjectToSelect = dataObjectToSelect;
  }


  /**
   * Run the refresh in its own thread.
   */
  public void run() {

    // Every step that touches the frame or navigator UI runs on the event thread and waits, so the
    // tree walk below starts only after input and layouts are frozen.
    try {
      // Freeze screen updates while refreshing; they are unfrozen again in
      // the finally block.
      MiscUtils.invokeInEventThreadAndWait (new Runnable() {
        public void run() {
          // Show the refreshing status
          AwmFrame.getInstance().updateStatusBar(
            ResourceUtils.getString("APP.STATUS.REFRESHING"));

          // Block user input during the refresh
          AwmFrame.getInstance().freezeInput(true);

          // Then, start doing the freezing
          m_navigator.freezeLayouts();
          // Layouts and repaints stay frozen for the whole walk so the tree is not redrawn per
          // refreshed node.
          m_navigator.freezeRepaints();
        }
      });

      DTreeDeferringRoot root = (DTreeDeferringRoot)m_navigator.getRoot();
      // Only the root's top-level items are passed to refreshItem; deeper nodes are reached by its
      // recursion.
      for (int i = 0; i < root.getItemCount(); i++) {

        refreshItem((BaseNode)root.getItem (i),
                    m_dataObjectClasses,
                    m_nodeClasses,
                    m_dataObjectToSelect);
      }
    } catch (Exception ex) {
      // Any failure is only logged, and the finally block still restores the UI.
      Logger.logError("RefreshThread.run", ex);
    } finally {
      // Runs even after an error so input, layouts and repaints are never left frozen and
      // refreshDone is always called.
      MiscUtils.invokeInEventThreadAndWait(new Runnable() {
        public void run() {
          // Clear the status bar
          AwmFrame.getInstance().updateStatusBar(null);

          // Allow user input again
          AwmFrame.getInstance().freezeInput(false);

          m_navigator.unfreezeLayouts();
          m_navigator.unfreezeRepaints();
          m_navigator.refreshDone();
        }
      });
    }
  }



  private Navigator m_navigator = null;
  private Class[] m_dataObjectClasses = null;
  private Class[] m_nodeClasses = null;
  private DataObject m_dataObjectToSelect = null;



  /**
   * Refresh a single tree item (and its children).  If the given tree item is
   * expanded and has direct children of a data object type or node type
   * specified by the <code>dataObjectClasses</code> or
   * <code>nodeClasses</code> array, refresh its contents.  If it has such
   * descendants, refresh recursively from that point on down.
   *
   * @param node node to refresh
   * @param dataObjectClasses null, or the classes of data objects whose nodes
   * should be refreshed
   * @param nodeClasses null, or the classes of nodes which should be refreshed
   * @param dataObjectToSelect data object whose node should be selected
   */
  private void refreshItem (BaseNode node,
                            Class[] dataObjectClasses,
                            Class[] nodeClasses,
                            DataObject dataObjectToSelect) {

    // At most one filter may be given; when both are null every expanded node is refreshed.
    if (dataObjectClasses != null && nodeClasses != null) {
      throw new IllegalArgumentException
        ("Either dataObjectClasses or nodeClasses must be null");
    }

    // Select the new data object in the Navigator
    if (dataObjectToSelect != null && 
      node.getDataObject() != null &&
      node.getDataObject().equals(dataObjectToSelect)) {
      // Selection is checked on every visited node, including collapsed ones, but only nodes
      // reached through expanded parents are visited.
      node.getNavigator().setSelectedNode(node);
    }

    // Collapsed nodes and all their descendants are skipped entirely.
    if (node.isExpanded() == true) {
      // This node is expanded, so we may need to refresh it.  But since it may
      // be expensive to do so (especially if there are numerous expanded child
      // nodes), first, check whether we absolutely have to refresh, by using
      // the given array of node/data object types to figure one way or
      // another whether any of its children might be cached.
      boolean descendentNeedsRefresh = false;
      // The loops below stop checking each flag once it turns true and leave early once both are
      // true.
      boolean directChildNeedsRefresh = false;
      if (dataObjectClasses != null) {
        for (int i = 0; i < dataObjectClasses.length; i++) {
          if (directChildNeedsRefresh == false) {
            directChildNeedsRefresh = NodeInfo.hasDirectChildDataObjectClass(
              node.getClass(), dataObjectClasses[i]);
          }
          if (descendentNeedsRefresh == false) {
            descendentNeedsRefresh =
              NodeInfo.hasDescendentChildDataObjectClass(
                node.getClass(), dataObjectClasses[i]);
          }

          // We can break out of loop when both values are true
          if (directChildNeedsRefresh && descendentNeedsRefresh) {
            break;
          }
        }
      } else if (nodeClasses != null) {
        for (int i = 0; i < nodeClasses.length; i++) {
          if (directChildNeedsRefresh == false) {
            directChildNeedsRefresh = NodeInfo.hasDirectChildNodeClass(
              node.getClass(), nodeClasses[i]);
          }
          if (descendentNeedsRefresh == false) {
            descendentNeedsRefresh =
              NodeInfo.hasDescendentChildNodeClass(
                node.getClass(), nodeClasses[i]);
          }
          // We can break out of loop when both values are true
          if (directChildNeedsRefresh && descendentNeedsRefresh) {
            break;
          }
        }
      }
      else {
        // No filter given, so this node and everything under it is refreshed.
        directChildNeedsRefresh = true;
        descendentNeedsRefresh = true;
      }

      // An expanded node with no items is loaded here so that the recursion below has children to
      // walk.
      if ((node.getItemCount()==0) && // this node has not been loaded yet, so it won't have any children
        descendentNeedsRefresh==true )//and does have a descendent node that needs loading
        {
        directChildNeedsRefresh = true;
      }

      // Depending on the previous comparator values, we want either to
      // refresh this node's contents, or look at more descendants for nodes
      // which need to be refreshed, or both.
      if (directChildNeedsRefresh) {      //one of these nodes needs reloading
       ((BaseNodeModel) node.getModel()).refreshData ();
      }

      // Recursion runs after refreshData, so it walks the freshly loaded children rather than the
      // old ones.
      if (descendentNeedsRefresh) {
        for (int i = 0; i < node.getItemCount(); i++) {
          refreshItem ((BaseNode)node.getItem(i),
                       dataObjectClasses, nodeClasses,
                       dataObjectToSelect);
        }
      }
    }
  }
}
