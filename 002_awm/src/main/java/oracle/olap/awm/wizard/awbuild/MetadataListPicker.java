package oracle.olap.awm.wizard.awbuild;

import java.awt.datatransfer.Transferable;

import javax.swing.JList;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;

/**
 * A list picker that drops incoming items whose data object equals one already in the list.
 */
public class MetadataListPicker extends ListPicker {

    /**
     * Construct a MetadataListPicker
     * @param list JList provide the list created by {@link BuildWizardHelper#initListPicker}
     */
    public MetadataListPicker( JList list ) {
        super( list );
    }

    /** 
     * Adds the provided items to the underlying <code>JList</code>.  It 
     * <u>will not</u> add an item that already exists in the list.
     * @return <code>true</code> if all items added successfully
     */
    public boolean addSelectedItems( Transferable[] selectedItems ) {

        // Sized for the case where every item is new, then trimmed to the count actually kept. For
        // example, with 3 items of which 1 is already listed, 2 are passed on.
        Transferable[] filteredArray = new Transferable[selectedItems.length];
        Transferable[] selectableItems = getAllSelectableItems();
        boolean isSelected = false;
        try {
            int index = 0;
            // Check each item to be added to make sure there isn't already
            // an equal object in the list
            for ( int i = 0; i < selectedItems.length; i++ ) {
                // Each item must yield a Wrapper of a DataObject under MetadataTransfer.FLAVOR.
                // Any exception skips the super call, so nothing is added and false is returned.
                DataObject doToAdd =
                    ( DataObject ) ( ( Wrapper ) selectedItems[i].getTransferData( MetadataTransfer.FLAVOR ) ).getObject();
                boolean isPresent = false;
                for ( int j = 0; j < selectableItems.length; j++ ) {
                    DataObject doAlreadySelected =
                        ( DataObject ) ( ( Wrapper ) selectableItems[j].getTransferData( MetadataTransfer.FLAVOR ) ).getObject();
                    // Matching uses equals, not identity, because the same object may arrive in a
                    // new wrapper. Duplicates inside selectedItems itself are not filtered against
                    // each other.
                    if ( doToAdd.equals( doAlreadySelected ) ) {
                        isPresent = true;
                        break;
                    }
                }

                if ( !isPresent ) {
                    filteredArray[index++] = selectedItems[i];
                }
            }

            Transferable[] shortenedArray = new Transferable[index];
            for ( int i = 0; i < index; i++ ) {
                shortenedArray[i] = filteredArray[i];
            }

            // Even an empty array is passed on, and the super result is what gets returned.
            isSelected = super.addSelectedItems( shortenedArray );
        } catch ( Exception exception ) {
            Logger.logError( "MetadataListPicker.addSelectedItems", exception );
        }
        return isSelected;
    }
    ////////////////////////////////
    //////// END PUBLIC API ///////
    //////////////////////////////
} // -- MetadataListPicker
