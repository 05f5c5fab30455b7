package oracle.olap.awm.wizard.refresh;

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
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;

/**
 * Tree version of ItemPicker For selection of items listed in a RefreshRelationalMetaData screen.
 */
public class RefreshMetadataDTreePicker
    implements ItemPicker, PropertyChangeListener
{
    /**
     * Constructor
     * @param navigator
     */
    public RefreshMetadataDTreePicker(Navigator navigator)
    {
        // Passing a null display makes getComponent fall back to the navigator.
        this(navigator, null);
    }

    /**
     * Constructor
     * @param navigator
     * @param display
     */
    public RefreshMetadataDTreePicker(Navigator navigator, Component display)
    {
        // The picker reads and sets selection through the navigator, so a null navigator is
        // rejected here rather than failing later on first use.
        if (navigator == null)
        {
            throw new IllegalArgumentException();
        }
        m_navigator = navigator;
        m_display = display;
        // Registering here means every navigator property change reaches propertyChange and is
        // re-fired to this picker's own listeners.
        m_navigator.addPropertyChangeListener(this);
    }

    /**
     * Returns false.  IPickerPanel will not display up/down buttons.
     * @return boolean false
     * @see oracle.bali.ewt.shuttle.ItemPicker#isReorderable
     */
    public boolean isReorderable()
    {
        return false;
    }

    /**
     * Returns false.
     * @see oracle.bali.ewt.shuttle.ItemPicker#isSelectionUpwardlyMobile
     */
    public boolean isSelectionUpwardlyMobile()
    {
        return false;
    }

    /**
     * Returns false.
     * @see oracle.bali.ewt.shuttle.ItemPicker#isSelectionDownwardlyMobile
     */
    public boolean isSelectionDownwardlyMobile()
    {
        return false;
    }

    /**
     * ItemPickerPanel will leave selected element in place.
     * @see oracle.bali.ewt.shuttle.ItemPicker#moveSelectionUp
     */
    public void moveSelectionUp()
    {
    }

    /**
     * ItemPickerPanel will leave selected element in place.
     * @see oracle.bali.ewt.shuttle.ItemPicker#moveSelectionDown
     */
    public void moveSelectionDown()
    {
    }

    /**
     * Returns boolean
     * @param flavors
     * @return boolean isPresent
     * @see oracle.bali.ewt.shuttle.ItemPicker#canAcceptFlavors
     */
    public boolean canAcceptFlavors(DataFlavor[] flavors)
    {
        // The match is true as soon as any offered flavor equals any supported flavor; the break
        // only leaves the inner loop, so scanning continues but the result stays true. An empty
        // flavors array yields false.
        DataFlavor[] localFlavors = sSupportedFlavors;
        boolean isPresent = false;
        for (int flavorsCount = 0; flavorsCount < flavors.length; flavorsCount++)
        {
            for (int localFlavorsCount = 0;
                     localFlavorsCount < localFlavors.length; localFlavorsCount++)
            {
                if (flavors[flavorsCount].equals(localFlavors[localFlavorsCount]))
                {
                    isPresent = true;
                    break;
                }
            }
        }
        return isPresent;
    }

    /**
     * Returns true if the root exists and has children.
     * @see oracle.bali.ewt.shuttle.ItemPicker#isSelectableItemPresent
     */
    public boolean isSelectableItemPresent()
    {
        DTreeItem root = m_navigator.getRoot();
        // A root with zero children counts as having nothing to pick.
        return (root != null && root.getItemCount() != 0);
    }

    /**
     * Returns boolean is Item is Selected.
     * @return boolean isSelected
     * @see oracle.bali.ewt.shuttle.ItemPicker#isItemSelected
     */
    public boolean isItemSelected()
    {
        boolean isSelected = false;
        BaseNode selected = m_navigator.getSelectedNode();
        // Only measure folders, cubes and measures count as a selection; a selected node with any
        // other data object, or none, reports false.
        if (selected != null && selected instanceof BaseNode)
        {
            DataObject dataObject = selected.getDataObject();
            isSelected = (dataObject != null &&
                            (dataObject instanceof MeasureFolderDO || dataObject instanceof CubeDO ||
                            dataObject instanceof MeasureDO));
        }
        return isSelected;
    }

    /**
     * Deselect the selected user object
     * @see oracle.bali.ewt.shuttle.ItemPicker#deselectAll
     */
    public void deselectAll()
    {
        // Clearing the navigator's selection is the whole deselection, since this picker keeps no
        // selection of its own.
        m_navigator.setSelectedNode(null);
    }

    /**
     * Does nothing and always returns true.
     * @param items Transferable
     * @return boolean
     * @see oracle.bali.ewt.shuttle.ItemPicker#addSelectedItems
     */
    public boolean addSelectedItems(Transferable[] items)
    {
        // Returning true tells the shuttle the add succeeded, although this tree never takes items
        // back.
        return true;
    }

    /**
     * Does nothing.
     * @see oracle.bali.ewt.shuttle.ItemPicker#removeSelectedItems
     */
    public void removeSelectedItems()
    {
    }

    /**
     * Does nothing.
     * @see oracle.bali.ewt.shuttle.ItemPicker#removeAllSelectableItems
     */
    public void removeAllSelectableItems()
    {
    }

    /**
     * When no node is selected, an empty transferable is generated; otherwise
     * one transferable wrapping the selected node's data object.
     * @return transferable[].
     * @see oracle.bali.ewt.shuttle.ItemPicker#getSelectedItems
     */
    public Transferable[] getSelectedItems()
    {
        // With no selected node the result is a zero-length array, never null.
        Transferable[] selectedItems = new Transferable[0];
        BaseNode selected = m_navigator.getSelectedNode();
        if (selected != null)
        {
            DataObject dataObject = selected.getDataObject();
            Logger.logDebug("RefreshMetadataObjectPicker.getSelectedItems",
                            "Selected data object = " + dataObject);
            selectedItems = new Transferable[1];
            // The data object is wrapped with its name, so a selected node whose data object is
            // null would fail here on getName.
            selectedItems[0] = new RefreshMetadataTransfer(new Wrapper(dataObject, dataObject.getName()));
        }
        return selectedItems;
    }

    /**
     * Always returns an empty transferable array.
     * @see oracle.bali.ewt.shuttle.ItemPicker#getAllSelectableItems
     */
    public Transferable[] getAllSelectableItems()
    {
        // The tree offers no move-all set, so the move-all action has nothing to transfer from
        // this side.
        return new Transferable[0];
    }

    /**
     * Returns the supported data flavors.
     * @return Array DataFlavor[]
     * @see oracle.bali.ewt.shuttle.ItemPicker#getSelectionDataFlavors
     */
    public DataFlavor[] getSelectionDataFlavors()
    {
        return sSupportedFlavors;
    }

    /**
     * Returns the display component if set, otherwise m_navigator.
     * @return Component
     * @see oracle.bali.ewt.shuttle.ItemPicker#getComponent
     */
    public Component getComponent()
    {
        // A separate display component lets the navigator sit inside a larger container while the
        // shuttle lays out that container.
        return (m_display != null) ? m_display : m_navigator;
    }

    /**
     * @see oracle.bali.ewt.shuttle.ItemPicker#addActionListener
     */
    public void addActionListener(ActionListener listener)
    {
    }

    /**
     * @see oracle.bali.ewt.shuttle.ItemPicker#removeActionListener
     */
    public void removeActionListener(ActionListener listener)
    {
    }

    /**
     * @param listener
     * @see oracle.bali.ewt.shuttle.ItemPicker#addPropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_manager.addListener(listener);
    }

    /**
     * @param listener
     * @see oracle.bali.ewt.shuttle.ItemPicker#removePropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_manager.removeListener(listener);
    }

    /**
     * Forwards the navigator's property change to the registered listeners,
     * with this picker as source.
     * @param evt
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Listeners are taken as an enumeration, and nothing is sent when the manager returns
        // none.
        Enumeration listeners = m_manager.getListeners();
        if (listeners != null)
        {
            // The event is rebuilt with this picker as source, so listeners see the picker rather
            // than the navigator; name and values pass through unchanged.
            PropertyChangeEvent localEvent =
                new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(),
                                        evt.getNewValue());
            while (listeners.hasMoreElements())
            {
                ((PropertyChangeListener)(listeners.nextElement())).
                    propertyChange(localEvent);
            }
        }
    }

    private Navigator m_navigator = null;
    Component m_display = null;
    private ListenerManager m_manager = new ListenerManager();
    /**
     * One flavor only, shared with the list side so both pickers exchange the same Wrapper
     * payload.
     */
    private static final DataFlavor[] sSupportedFlavors =
    {RefreshMetadataTransfer.FLAVOR};
}
