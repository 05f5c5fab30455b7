/*
 * Adapts a Navigator tree as the source side of a shuttle ItemPicker. Selected tree nodes are
 * handed out as MetadataTransfer objects, each wrapping a node's DataObject and its name, and the
 * navigator's property changes are re-fired to this picker's own listeners. From the shuttle's
 * side the tree is read-only: reordering and removing do nothing, and addSelectedItems reports
 * true without changing anything. The navigator must be non-null, and the picker registers with it
 * at construction, so forwarding starts at once.
 */
package oracle.olap.awm.wizard.awimport;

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

public class MetadataDTreePicker implements ItemPicker, PropertyChangeListener
{
	public MetadataDTreePicker(Navigator navigator)
	{
		this(navigator, null);
	}

	public MetadataDTreePicker(Navigator navigator, Component display)
	{
		super();
	
		if ( navigator == null )
		{
			// A null navigator is rejected because every tree query reads it, and getComponent
			// falls back to it.
			throw new IllegalArgumentException();
		}

		m_navigator = navigator;
		m_display = display;
		m_navigator.addPropertyChangeListener(this);
 	}

 	public boolean isReorderable()
 	{
 		return false;
 	}
 	
 	public boolean isSelectionUpwardlyMobile()
 	{
 		return false;
 	}
 	
 	public boolean isSelectionDownwardlyMobile()
 	{
 		return false;
 	}
 	
 	public void moveSelectionUp()
 	{
 	}
 	
 	public void moveSelectionDown()
 	{
 	}
 	
	/**
	 * Returns true when any offered flavor equals the single supported MetadataTransfer.FLAVOR,
	 * and false for an empty array. The break leaves only the inner loop, so later flavors are
	 * still compared but cannot reset match.
	 */
	public boolean canAcceptFlavors(DataFlavor[] flavors)
	{
	    DataFlavor[] supports = sSupportedFlavors;

		boolean match = false;
		for ( int i=0; i<flavors.length; i++ )
 		{
			for ( int j=0; j<supports.length; j++ )
			{
				if ( flavors[i].equals(supports[j]) == true )
				{
					match = true;
					break;
				}
			}
 		}

		return match;
	}
 	
	public boolean isSelectableItemPresent()
	{
		DTreeItem root = m_navigator.getRoot();

		// A root with no children counts as having nothing to pick.
		return ( root != null && root.getItemCount() != 0 );
	}
 	
 	public boolean isItemSelected()
	{
		boolean itemSelected = false;

 		BaseNode node = m_navigator.getSelectedNode();
 		if ( node != null && node instanceof BaseNode )
 		{
 			DataObject dataObject = node.getDataObject();
			// Only measure folders, cubes and measures count as a selection; any other kind of
			// data object leaves the result false.
			if ( dataObject != null && (dataObject instanceof MeasureFolderDO || dataObject instanceof CubeDO || dataObject instanceof MeasureDO))
			{
				itemSelected = true;
			}
	 	}

	 	return itemSelected;
 	}
 	
 	public void deselectAll()
 	{
 		m_navigator.setSelectedNode(null);
 	}
 	
 	public boolean addSelectedItems(Transferable[] dataObjects) 
	{
		return true;
	}
	
	public void removeSelectedItems() 
	{
 	}
 
	public void removeAllSelectableItems() 
	{
	}

 	public Transferable[] getSelectedItems()
 	{
		BaseNode[] nodes = m_navigator.getSelectedNodes();
		// The array is sized to all selected nodes, so a null node leaves a null entry at its
		// index rather than shortening the result.
		Transferable[] transferables = new Transferable[nodes.length];

	        for ( int i=0; i<nodes.length; i++ )
		{
			if ( nodes[i] != null )
			{
				DataObject dataObject = nodes[i].getDataObject();
				Logger.logDebug("MetadataObjectPicker.getSelectedItems", "Selected data object = " + dataObject);
				transferables[i] = new MetadataTransfer(new Wrapper(dataObject, dataObject.getName()));
			}
	 	}

		return transferables;
 	}
 	
 	public Transferable[] getAllSelectableItems()
 	{
		// This is always empty, so the tree never offers a full list of selectable items to the
		// shuttle.
		Transferable[] transferables = new Transferable[0];

		return transferables;
 	}

	public DataFlavor[] getSelectionDataFlavors()
	{
		return sSupportedFlavors;
	}	
 	
	public Component getComponent()
	{
		// The display given at construction wins; otherwise the navigator itself is the shown
		// component.
		Component component = m_display != null ? m_display : m_navigator;

		return component;
	}

	public void addActionListener(ActionListener listener)
	{
	}

	public void removeActionListener(ActionListener listener)
	{
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_manager.addListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_manager.removeListener(listener);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		Enumeration listeners = m_manager.getListeners();

		if ( listeners != null )
		{
			// The event is rebuilt with this picker as its source, so listeners see the picker
			// rather than the navigator, while the property name and values carry over unchanged.
			PropertyChangeEvent event = new PropertyChangeEvent(this, e
					.getPropertyName(), e.getOldValue(), e.getNewValue());

			while ( listeners.hasMoreElements() == true )
			{
				PropertyChangeListener l = (PropertyChangeListener)listeners.nextElement();
	
				l.propertyChange(event);
			}
		}
	}

	private Navigator m_navigator = null;
	Component m_display = null;
	private ListenerManager m_manager = new ListenerManager();
	private static final DataFlavor[] sSupportedFlavors = { MetadataTransfer.FLAVOR };
 }
