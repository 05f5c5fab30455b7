/*
 * Extends ListPicker so that items moved into the list are skipped when an equal DataObject is
 * already there, comparing the objects wrapped inside each MetadataTransfer.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.datatransfer.Transferable;

import javax.swing.JList;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;

public class MetadataListPicker extends ListPicker
{
	public MetadataListPicker(JList list)
	{
		super(list);
	}

	public boolean addSelectedItems(Transferable[] transferables)
	{
		// As we add the items ensure they do not already exist in the list.
		Transferable[] transferablesToAdd = new Transferable[ transferables.length];
		Transferable[] existingTransferables = getAllSelectableItems();
		boolean itemAdded = false;

		try
		{
			int count = 0;		
			// Each incoming item is compared only with the list's contents as read before this
			// call, so two equal items in the same batch are both kept.
			for ( int i=0; i<transferables.length; i++ )
			{
				DataObject currentObject = (DataObject)(((Wrapper)transferables[i].getTransferData(MetadataTransfer.FLAVOR)).getObject());
				boolean itemExists = false;
				for ( int j=0; j<existingTransferables.length; j++ )
				{
					DataObject existingObject = (DataObject)(((Wrapper)existingTransferables[j].getTransferData(MetadataTransfer.FLAVOR)).getObject());
					if ( currentObject.equals(existingObject) == true )
					{
						itemExists = true;
						break;
					}
				}
	
				if ( itemExists == false )
				{
					transferablesToAdd[count++] = transferables[i];;
				}
			}

			// Clean out the unused array entries
			Transferable[] array = new Transferable[count];
			// The first count entries are copied into an exactly sized array, so the superclass
			// gets no trailing nulls.
			for ( int i=0; i<count; i++ )
			{
				array[i] = transferablesToAdd[i];
			}

			itemAdded = super.addSelectedItems(array);
		}
		catch ( Exception e )
		{
			// Any failure, such as a transferable without the MetadataTransfer flavor, is logged
			// and nothing is added, so the method returns false.
			Logger.logError("MetadataListPicker.addSelectedItems", e);
		}

		return itemAdded;
	}
}
