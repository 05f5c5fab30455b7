/*
 * Adapts the metadata Navigator tree to the ItemPicker interface so its selected nodes can be
 * shuttled as MetadataTransfer objects. The constructor subscribes to the navigator's property
 * changes, and propertyChange relays each one to listeners registered here, with this picker as
 * the source. getSelectedItems wraps each selected node's data object, paired with its name, in a
 * Wrapper inside a MetadataTransfer. Reordering, moving and removing do nothing, and
 * addSelectedItems only returns true, since the tree itself is not edited through the picker.
 */
package oracle.olap.awm.ui.columndialog;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.shuttle.ItemPicker;
import oracle.bali.share.event.ListenerManager;
import oracle.olap.awm.dataobject.ColumnDO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;

/*
 *  An ItemPicker based on the metadata DTree.
 */
public class MetadataDTreePicker 
  implements ItemPicker, PropertyChangeListener {

  public MetadataDTreePicker (Navigator navigator) {
    this(navigator, null);
  }

  public MetadataDTreePicker (Navigator navigator, Component display) {
    // A null navigator is rejected at once, since every query below reads it.
    if (navigator == null) throw new IllegalArgumentException();
    m_navigator = navigator;
    m_display = display;
    // Without this registration propertyChange would never run, and listeners added here would
    // hear nothing.
    navigator.addPropertyChangeListener(this);
  }

  public boolean isReorderable () {
    return false;
  }

  public boolean isSelectionUpwardlyMobile () {
    return false;
  }

  public boolean isSelectionDownwardlyMobile () {
    return false;
  }

  public void moveSelectionUp () {
  }

  public void moveSelectionDown() {
  }

  /**
   * True when any offered flavor equals MetadataTransfer.FLAVOR; an empty array gives false.
   */
  public boolean canAcceptFlavors (DataFlavor[] flavors) {
    DataFlavor[] oursFlavors = sSupportedFlavors;
    boolean result = false;
    for (int i = 0; i < flavors.length; i++) {
      for (int j = 0; j < oursFlavors.length; j++) {
        if (flavors[i].equals(oursFlavors[j])) {
          result = true;
          break;
        }
      }
    }
    return result;
  }

  public boolean isSelectableItemPresent () {
    DTreeItem root = m_navigator.getRoot();
    // Needs a root with at least one child; a root alone counts as empty.
    return (root != null && root.getItemCount() != 0);
  }

  /**
   * Looks only at the single selected node and counts it only when its data object is a ColumnDO,
   * so a selected table or schema reports false.
   */
  public boolean isItemSelected () {
    boolean result = false;
    BaseNode selectedNode = m_navigator.getSelectedNode();
    if (selectedNode != null && selectedNode instanceof BaseNode) {
      DataObject data = selectedNode.getDataObject();
      result = (data != null && data instanceof ColumnDO);
    }      
    return result;
  }

  public void deselectAll () {
    m_navigator.setSelectedNode(null);
  }

  public boolean addSelectedItems (Transferable[] items) {
    return true;
  }

  public void removeSelectedItems () {
    // impossible
  }

  public void removeAllSelectableItems () {
    // impossible
  }

  public Transferable[] getSelectedItems () {
    BaseNode[] selectedNodes = m_navigator.getSelectedNodes();
    // The result has one slot per selected node; a null node leaves its slot null.
    Transferable[] result = new Transferable[selectedNodes.length];
    for (int i = 0; i < selectedNodes.length; i++) {
      if (selectedNodes[i] != null) {
        DataObject data = selectedNodes[i].getDataObject();
        Logger.logDebug("MetadataObjectPicker.getSelectedItems", 
                        "Selected data object = " + data);
        result[i] = new MetadataTransfer(new Wrapper(data, data.getName()));
      }
    }
    return result;
  }

  public Transferable[] getAllSelectableItems () {
    return new Transferable[] { };
  }

  public DataFlavor[] getSelectionDataFlavors () {
    return sSupportedFlavors;
  }

  public Component getComponent () {
    // Falls back to the navigator itself when no display component was given.
    return (m_display != null ? m_display : m_navigator);
  }

  public void addActionListener (ActionListener listener) {
    // none
  }

  public void removeActionListener (ActionListener listener) {
    // none
  }

  public void addPropertyChangeListener (PropertyChangeListener listener) {
    m_manager.addListener(listener);
  }

  public void removePropertyChangeListener (PropertyChangeListener listener) {
    m_manager.removeListener(listener);
  }

  public void propertyChange (PropertyChangeEvent event) { 
    Enumeration listeners = m_manager.getListeners();
    if (listeners != null) {
      // Rebuilt with this picker as source, keeping the name, old value and new value, so
      // listeners see the picker rather than the navigator.
      PropertyChangeEvent ev = new PropertyChangeEvent(
        this, event.getPropertyName(), event.getOldValue(), event.getNewValue());
      while (listeners.hasMoreElements()) {
        PropertyChangeListener l = (PropertyChangeListener)listeners.nextElement();
        l.propertyChange(ev);
      }
    }
  }
  
  // fields
  private Navigator m_navigator = null;
  Component m_display = null;
  private ListenerManager m_manager = new ListenerManager();

  // private constants
  private static final DataFlavor[] sSupportedFlavors =
  { MetadataTransfer.FLAVOR };

}
