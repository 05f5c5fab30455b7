package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.shuttle.ItemPicker;
import oracle.bali.ewt.shuttle.Reorderable;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.event.ListenerManager;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.wizard.awimport.MetadataTransfer;

/**
 * Shuttle-side picker backed by a SpreadTable whose column 0 holds the transferred object and
 * column 1 its display string.
 */
public class MetadataGridPicker implements ItemPicker, PropertyChangeListener, Reorderable {

    public MetadataGridPicker (SpreadTable sourceTable, Component component) {
    	m_table = sourceTable;
    	m_display = component;
    	// Registered so table property changes are forwarded to this picker's own listeners in
    	// propertyChange.
    	m_table.addPropertyChangeListener(this);
    }

    /**
     * Returns true.
     */
	public boolean isReorderable () {
		return true;
	}
	
	public boolean isSelectionUpwardlyMobile () {
		return true;
	}
	
	public boolean isSelectionDownwardlyMobile () {
		return true;
	}
	
	public void moveSelectionUp () {
		// Moving works on exactly one selected row; with none or several the call does nothing.
		if (m_table.getSelection().getRowSelection().getSelectedItemCount() != 1) {
			return;
		}
		int selection = m_table.getSelection().getRowSelection().getSingleItem();
		// The first row cannot move up.
		if (selection == 0) {
			return;
		}

		int source = selection - 1;
		ArrayTwoDModel model = (ArrayTwoDModel)m_table.getGrid().getModel();
		Object dataOld = model.getData(0, source);
		Object dataNew = model.getData(0, selection);
		// Both columns are swapped so the visible text keeps matching the object in column 0;
		// column 0 must hold a non-null value or toString fails.
		model.setData(0, selection, dataOld);
		model.setData(0, source, dataNew);
		model.setData(1, selection, dataOld.toString());
		model.setData(1, source, dataNew.toString());
	}
	
	public void moveSelectionDown () {
		if (m_table.getSelection().getRowSelection().getSelectedItemCount() != 1) {
			return;
		}
		int selection = m_table.getSelection().getRowSelection().getSingleItem();
		ArrayTwoDModel model = (ArrayTwoDModel)m_table.getGrid().getModel();
		// The last row cannot move down.
		if (selection == model.getRowCount() - 1) {
			return;
		}

		int source = selection + 1;
		Object dataOld = model.getData(0, selection);
		Object dataNew = model.getData(0, source);
		model.setData(0, selection, dataNew);
		model.setData(0, source, dataOld);
		model.setData(1, selection, dataNew.toString());
		model.setData(1, source, dataOld.toString());
	}

    public boolean canAcceptFlavors (DataFlavor[] querois) {
    	DataFlavor[] supportedFlavors = sSupportedFlavors;
    	boolean found = false;

         // Stops at the first match in the inner loop only; the result is true when any offered
         // flavor is supported.
         for (int i=0; i<querois.length; i++)
             for (int j=0; j<supportedFlavors.length; j++)
                 if (querois[i].equals(supportedFlavors[j]))
				 {
					 found = true;
					 break;
				 }
			 

         return found;
    }

    /**
     * Returns whether the table holds any rows.
     */
    public boolean isSelectableItemPresent() {
    	if (m_table.getGrid().getModel().getRowCount() == 0) {
    		return false;
    	}
        return true;
    }

    /**
     * Returns true for this implementation.
     */
    public boolean isItemSelected() {
            return true;
    }

    /**
     * Sets the selection to empty.
     */
    public void deselectAll() {
    	final String METHODNAME = "MetadataGridPicker.deselectAll";
    	try {
			m_table.deselectAll();
		} catch (PropertyVetoException e) {
		}
    }

    /**
     * Appends the transferred objects as new rows.
     */
	public boolean addSelectedItems (Transferable[] tx) {
		final String METHODNAME = "MetadataGridPicker.addSelectedItems";
		try {
			ArrayTwoDModel model = (ArrayTwoDModel)m_table.getGrid().getModel();
			// New rows are appended after the existing ones, in the order of the transfers.
			int row = model.getRowCount();
			for (int i = 0; i < tx.length; i++) {
				// A transfer that fails is logged and stops the loop, but the method still returns
				// true and keeps the rows already added.
				Object wrapper = tx[i].getTransferData(MetadataTransfer.FLAVOR);	
				model.addRows(row, 1);
				model.setData(1, row, wrapper.toString());
				model.setData(0, row, wrapper);
				System.out.println(wrapper);
				System.out.println(wrapper.getClass());
				row++;
			}
		}
    	catch (Exception ex) {
    		Logger.logError(METHODNAME, ex);	    	
    	}
		return true;
	}

    public void removeSelectedItems() {

		if (m_table.getSelection().isEmpty()) return;  

		ArrayTwoDModel model = (ArrayTwoDModel)m_table.getGrid().getModel();
    	int adjust = 0;
		// Each selected row index is removed in turn; adjust counts the rows already removed, so
		// later indexes are shifted to match.
		Enumeration sel = m_table.getSelection().getRowSelection().getIndexes();

        while (sel.hasMoreElements()) {
        	Integer index = (Integer) sel.nextElement();
            model.removeRows(index.intValue() - adjust, 1);                            
            adjust++;
        }
    }

    public void removeAllSelectableItems () {
    }

    /**
     * Wraps the object of each selected row in a MetadataTransfer.
     */
    public Transferable[] getSelectedItems() {

		ArrayTwoDModel model = (ArrayTwoDModel)m_table.getGrid().getModel();
		Transferable tx[] =
			new Transferable[m_table.getSelection().getRowSelection().getSelectedItemCount()];
		int index = 0;
		if (m_table.getSelection().isEmpty()) return new Transferable[0];  
		Enumeration selection = m_table.getSelection().getRowSelection().getIndexes();

        while (selection.hasMoreElements()) {
            Wrapper wrapper =
            	(Wrapper)model.getData(0, (Integer)selection.nextElement());
            tx[index++] = new MetadataTransfer(wrapper);
        }

        return(tx);
    }

    public Transferable[] getAllSelectableItems () {
    	// Always empty, so there is no move-all transfer from this picker.
    	return new Transferable[]{};
    }

    /**
     * Returns MetadataTransfer.FLAVOR.
     *
     * @return A DataFlavor array with one element.
     */
    public DataFlavor[] getSelectionDataFlavors () {
        return sSupportedFlavors;
    }

    public Component getComponent() {
        return m_display;
    }

    /**
     * Action listeners are not supported.
     *
     * @param listener the action listener
     */
    public void addActionListener (ActionListener listener) { }

    /**
     * Action listeners are not supported.
     *
     * @param listener the action listener
     */
    public void removeActionListener (ActionListener listener) { }

    /**
     * Add the specified property change listener to receive property change
     * events whenever any property is changed on this object. Property
     * changes include changes to the selection and the selection enabled
     * property.
     *
     * @param	listener	the property change listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_manager.addListener(listener);
    }

    /**
     * Remove this property change listener from the property change listener list 
     * so that it will receive no more property change events.
     *
     * @param	listener	the property change listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_manager.removeListener(listener);
    }

    /**
     * Handles property changes to the view or the selection object.
     */
    public void propertyChange (PropertyChangeEvent event)
	{
        // forward the change to our own listeners
        Enumeration listeners = m_manager.getListeners();

        if (listeners != null)
        {
            // The event is re-sent with this picker as its source, keeping the original name and
            // values.
            PropertyChangeEvent event2 =
				new PropertyChangeEvent(this, event.getPropertyName(), event.getOldValue(),
									event.getNewValue());

            while (listeners.hasMoreElements())
                ((PropertyChangeListener) listeners.nextElement()).propertyChange(event2);
        }
    }

	/**
	 * GUI component representing this object.
	 */
	Component m_display = null;
	private ListenerManager m_manager = new ListenerManager();
	private SpreadTable m_table;

    private static final DataFlavor[] sSupportedFlavors = new DataFlavor[] {
        MetadataTransfer.FLAVOR
    };
}
