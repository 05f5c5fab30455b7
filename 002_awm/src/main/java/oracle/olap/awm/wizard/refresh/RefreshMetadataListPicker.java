/*
 * Adds dropped items to a shuttle list, leaving out any item whose data object equals one already
 * listed, and passes the remainder to the ListPicker base class. Each incoming and each listed
 * Transferable is unwrapped through RefreshMetadataTransfer.FLAVOR into a Wrapper whose object is
 * compared as a DataObject with equals. If unwrapping fails, the error is logged and false is
 * returned.
 */
package oracle.olap.awm.wizard.refresh;

import java.awt.datatransfer.Transferable;

import javax.swing.JList;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;

/**
 * Picker for selection of items listed in a RefreshRelationalMetaData screen.
 */
public class RefreshMetadataListPicker extends ListPicker
{
    /**
     * Constructor
     * @param list
     */
    public RefreshMetadataListPicker(JList list)
    {
        super(list);
    }

    /**
     * Adds the given items, skipping those already in the list.
     * @param transferObjects
     * @return flag
     */
    public boolean addSelectedItems(Transferable[] transferObjects)
    {
        Transferable[] selectableObjects;
        // Sized to the whole input so every item fits if none is a duplicate; only the first
        // keepCount slots are filled.
        Transferable[] preSelectedObjects = new Transferable[transferObjects.length];
        selectableObjects = getAllSelectableItems();
        boolean flag = false;
        try
        {
            int keepCount = 0;
            for (int objectCount = 0; objectCount < transferObjects.length; objectCount++)
            {
                // Assumes each item carries a Wrapper of a DataObject under FLAVOR; a wrong type
                // or flavor throws into the catch below, so nothing from the batch is added.
                DataObject obj = (DataObject)((Wrapper)transferObjects[objectCount].
                                   getTransferData(RefreshMetadataTransfer.FLAVOR)).
                                   getObject();
                boolean isMatched = false;
                for (int totalObjetCount = 0;
                         totalObjetCount < selectableObjects.length; totalObjetCount++)
                {
                    DataObject selectableObject = (DataObject)((Wrapper)selectableObjects[totalObjetCount].
                                                      getTransferData(RefreshMetadataTransfer.FLAVOR)).
                                                      getObject();

                    // Items are checked only against those already listed, so two equal items in
                    // the same incoming batch are both kept.
                    if (obj.equals(selectableObject))
                    {
                        isMatched = true;
                        break;
                    }
                }

                if (!isMatched)
                {
                    preSelectedObjects[keepCount++] = transferObjects[objectCount];
                }
            }
            // Trims to the kept items; for example, 3 incoming items with 1 already listed give
            // keepCount 2 and a two-element array.
            Transferable[] selectedObjects = new Transferable[keepCount];
            for (int i = 0; i < keepCount; i++)
            {
                selectedObjects[i] = preSelectedObjects[i];
            }

            // flag stays false when unwrapping throws before this call.
            flag = super.addSelectedItems(selectedObjects);
        }
        catch (Exception failure)
        {
            Logger.logError("MetadataListPicker.addSelectedItems", failure);
        }
        return flag;
    }
}
