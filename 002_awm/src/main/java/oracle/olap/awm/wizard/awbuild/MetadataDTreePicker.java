package oracle.olap.awm.wizard.awbuild;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.shuttle.ItemPicker;
import oracle.bali.share.event.ListenerManager;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionNode;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;

/**
 * Adapts the Navigator tree to the source side of a shuttle. Reordering, moving and removing do
 * nothing here; navigator property changes are passed on to this picker's own listeners with the
 * picker as their source.
 */
public class MetadataDTreePicker implements ItemPicker, PropertyChangeListener {

    /** 
     * Create a new MetadataDTreePicker
     * @param navigator A non-null navigator
     * @throws IllegalArgumentException
     * @see java.lang.IllegalArgumentException
     */
    public MetadataDTreePicker( Navigator navigator ) {
        this( navigator, null );
    }

    /**
     * Create a new MetadataDTreePicker for a particular component
     * @param navigator A non-null navigator
     * @param display A Component for display. If this is <code>null</code>, 
     * the navigator is used as the <code>Component</code> though 
     * {@link #getComponent()}. 
     * @throws IllegalArgumentException
     * @see java.lang.IllegalArgumentException
     */
    public MetadataDTreePicker( Navigator navigator, Component display ) {
        // The check comes first, so a null navigator throws before anything is stored or any
        // listener is registered.
        if ( navigator == null ) {
            throw new IllegalArgumentException();
        } else {
            m_navigator = navigator;
            m_display = display;
        }
        // Registering here is what makes propertyChange below run at all; without it, listeners
        // added to this picker never hear of navigator changes.
        navigator.addPropertyChangeListener( this );

    }

    /**
     * This method is not implemented. In order to select an item in the 
     * navigator tree, the Model must be selected first, and that item will be 
     * the only one selected. 
     * @return <code>false</code>
     */
    public boolean isReorderable() {
        return false;
    }

    /**
     * This method is not implemented. In order to select an item in the 
     * navigator tree, the Model must be selected first, and that item will be
     * the only one selected.
     * @return <code>false</code>
     */
    public boolean isSelectionUpwardlyMobile() {
        return false;
    }

    /**
     * This method is not implemented. In order to select an item in the 
     * navigator tree, the Model must be selected first, and that item will be
     * the only one selected.
     * @return <code>false</code>
     */
    public boolean isSelectionDownwardlyMobile() {
        return false;
    }

    /**
     * This method is not implemented. In order to select an item in the 
     * navigator tree, the Model must be selected first, and that item will be
     * the only one selected.
     */
    public void moveSelectionUp() {
    }

    /**
     * This method is not implemented. In order to select an item in the 
     * navigator tree, the Model must be selected first, and that item will be
     * the only one selected.
     */
    public void moveSelectionDown() {
    }

    /**
     * Returns true if the picker can accept items of the specified flavors. 
     * The method checks whether one of it's supportedFlavors is included in 
     * the provided DataFlavors array.  The array is not required to be a 
     * subset of it's supportedFlavors.
     * @param flavors A non-null array of DataFlavors
     * @return <code>true</code> if one of the supplied DataFlavors is in its 
     * <code>supportedFlavors</code>.
     */
    public boolean canAcceptFlavors( DataFlavor[] flavors ) {
        // Any single match is enough. The break leaves only the inner loop, so the outer loop
        // keeps scanning, but the result cannot go back to false. For example, {otherFlavor,
        // MetadataTransfer.FLAVOR} gives true. An empty array gives false, and a null array throws
        // NullPointerException.
        DataFlavor[] mySupportedFlavors = sSupportedFlavors;
        boolean acceptable = false;
        for ( int i = 0; i < flavors.length; i++ ) {
            for ( int j = 0; j < mySupportedFlavors.length; j++ ) {
                if ( flavors[i].equals( mySupportedFlavors[j] ) ) {
                    acceptable = true;
                    break;
                }
            }

        }

        return acceptable;
    }

    /**
     * Returns true if there is an item left to select.
     * @return <code>true</code> if there is an item to select.
     */
    public boolean isSelectableItemPresent() {
        DTreeItem rootNode = m_navigator.getRoot();
        // A missing root and a root with no children both count as nothing left to select.
        return ( rootNode != null && rootNode.getItemCount() != 0 );
    }

    /**
     * Returns true if a data object of supported type is currently 
     * selected in the Navigator. For a selected object to be defined to be 
     * of a <i>supported type</i>, it must be selected and be instanceof 
     * either one of {@link oracle.olap.awm.dataobject.modeler.CubeDO},
     * {@link oracle.olap.awm.dataobject.modeler.DimensionDO},
     * {@link oracle.olap.awm.dataobject.modeler.MeasureDO}, or
     * {@link oracle.olap.awm.dataobject.modeler.CalcPlanDO}.
     * @return <code>true</code> if a data object of a supported type is 
     * currently selected
     */
    public boolean isItemSelected() {
        boolean result = false;
        // With nothing selected, both checks below are skipped and the result is false.
        BaseNode selectedNode = m_navigator.getSelectedNode();
        DataObject dataObject;
        if ( selectedNode != null && selectedNode instanceof BaseNode ) {
            dataObject = selectedNode.getDataObject();
            result = dataObject != null &&
                     ( dataObject instanceof oracle.olap.awm.dataobject.modeler.CubeDO ||
                       dataObject instanceof oracle.olap.awm.dataobject.modeler.DimensionDO ||
                       dataObject instanceof oracle.olap.awm.dataobject.modeler.MeasureDO ||
                       dataObject instanceof oracle.olap.awm.dataobject.modeler.CalcPlanDO );
        }

        // Build-launch folder nodes also count as a selection, even though they hold none of the
        // data object types above. At this point the selected node must be an AwNode, or the cast
        // throws ClassCastException.
        if ( selectedNode != null && selectedNode instanceof BaseNode ) {
            result =
                            result || BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched( ( AwNode ) selectedNode );
        }

        return result;
    }

    /**
     * Deselect all selected items.  In this instance, sets to <code>null</code>
     * the selected node in the navigator
     */
    public void deselectAll() {
        // Clearing the navigator's single selection is the only deselection this picker has.
        m_navigator.setSelectedNode( null );
    }

    /**
     * This method is not implemented. In order to select an item in the 
     * navigator tree, the Model must be selected first, and that item will be 
     * the only one selected.
     * @return <code>true</code>
     */
    public boolean addSelectedItems( Transferable[] selectedItems ) {
        // Reports success without adding anything, so the shuttle's move still goes ahead.
        return true;
    }

    /**
     * This method is not implemented. In order to select an item in the 
     * navigator tree, the Model must be selected first, and that item will be 
     * the only one selected.
     */
    public void removeSelectedItems() {
    }

    /**
     * This method is never implemented.
     */
    public void removeAllSelectableItems() {
    }

    /**
     * Pull all selected data objects out the Navigator and return them as 
     * an array of Transferable.
     * @return array of selected data objects as Transferables
     */
    public Transferable[] getSelectedItems() {
        // Works in two passes. Directly selected non-folder nodes come first, in selection order;
        // the children of selected build-launch folders follow. For example, selecting {dimA,
        // folder(c1, c2)} gives [dimA, c1, c2]. Duplicates are not removed, so selecting a folder
        // and one of its children yields that child twice.
        BaseNode[] selectedNodes = m_navigator.getSelectedNodes();
        DataObject dataObject;
        Transferable[] selectedDataObjects;

        Vector dataObjects = new Vector();
        // gather top dataobjects
        for ( int i = 0; i < selectedNodes.length; i++ ) {
            // Null entries are skipped in this pass. Each non-null node must be an AwNode for the
            // cast.
            if ( selectedNodes[i] != null && !BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched( ( AwNode ) selectedNodes[i] ) ) {
                dataObject = selectedNodes[i].getDataObject();

                Logger.logDebug( "MetadataObjectPicker.getSelectedItems",
                                 "Selected data object = " + dataObject );
                dataObjects.add( new MetadataTransfer( new Wrapper( dataObject,
                                                                    dataObject.getName() ) ) );
            }
        }

        Vector dimObjs;
        int k, numDimObjs;
        // if folder is selected, add it's nodes as well
        for ( int i = 0; i < selectedNodes.length; i++ ) {
            if ( BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched( ( AwNode ) selectedNodes[i] ) ) {
                dimObjs = selectedNodes[i].getChildren();
                k = 0;
                numDimObjs = dimObjs.size();

                for ( k = 0; k < numDimObjs; k++ ) {
                    // Every child of a build-launch folder must be a ModelNode, or the cast throws
                    // ClassCastException.
                    dataObject = ( ( ModelNode ) dimObjs.get( k ) ).getDataObject();
                    dataObjects.add( new MetadataTransfer( new Wrapper( dataObject,
                                                                        dataObject.getName() ) ) );
                }

            }
        }

        // Copies the Vector into an array sized to exactly what was gathered. With no selection,
        // the array is empty.
        int len = dataObjects.size();
        selectedDataObjects = new Transferable[len];

        for ( int i = 0; i < len; i++ ) {
            selectedDataObjects[i] = ( Transferable ) dataObjects.get( i );
        }
        return selectedDataObjects;
    }

    /**
     * Pull all selected data objects out the Navigator and return them as 
     * an array of Transferable.
     * @return array of selected data objects as Transferables
     */
    public Transferable[] getSelectedItems1() {
        BaseNode[] selectedNodes = m_navigator.getSelectedNodes();
        DataObject dataObject;
        Transferable[] selectedDataObjects = null;

        // gather top dataobjects
        for ( int i = 0; i < selectedNodes.length; i++ ) {
            if ( selectedNodes[i] != null && !BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched( ( AwNode ) selectedNodes[i] ) ) {
                dataObject = selectedNodes[i].getDataObject();

                Logger.logDebug( "MetadataObjectPicker.getSelectedItems",
                                 "Selected data object = " + dataObject );
                selectedDataObjects[i] =
                                new MetadataTransfer( new Wrapper( dataObject,
                                                                   dataObject.getName() ) );
            }
        }

        // if folder is selected, add it's nodes as well
        for ( int i = 0; i < selectedNodes.length; i++ ) {
            if ( BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched( ( AwNode ) selectedNodes[i] ) ) {
                Vector dimObjs = selectedNodes[i].getChildren();
                int k = 0;
                int numDimObjs = dimObjs.size();

                for ( k = 0; k < numDimObjs; k++ ) {
                    dataObject = ( ( ModelerDimensionNode ) dimObjs.get( k ) ).getDataObject();
                    selectedDataObjects[k] =
                                    new MetadataTransfer( new Wrapper( dataObject,
                                                                       dataObject.getName() ) );
                }

            }
        }
        return selectedDataObjects;
    }

    /**
     * Gathers all possible objects from the navigator and returns them as 
     * Transferables
     * @return An array of non-<code>null Transferables</code>
     */
    public Transferable[] getAllSelectableItems() {
        // Builds every dimension, cube and measure of the selected node's workspace model AW. The
        // result is ordered as all dimensions, then each cube followed by its own measures. For
        // example, dims D1, D2 and cube C with M1, M2 give [D1, D2, C, M1, M2].
        Vector objects = new Vector();

        // Get the AW associated with the selected dataobject
        AwmFrame awmframe = AwmFrame.getInstance();
        // Uses the application frame's navigator, not the one passed to the constructor.
        Navigator navigator = awmframe.getNavigator();
        // A node must be selected, and it must hold an AwDataObject, or this throws.
        BaseNode node = navigator.getSelectedNode();
        AwDataObject aw1 = ( AwDataObject ) node.getDataObject();
        WorkspaceDO ws = aw1.getWorkspaceDO();
        AW aw = ws.getModelAW();

        Vector olapmodelDims = aw.getDimensions();
        Vector olapmodelCubes = aw.getCubes();

        // iterate through all the dimensions in the AW from the navigator
        // converting them into MetadataDOs
        for ( int dim = 0; dim < olapmodelDims.size(); dim++ ) {
            BaseObject object = ( ( BaseObject ) olapmodelDims.get( dim ) );
            // New data objects are built on every call, so callers matching them against earlier
            // results have to rely on equals, not identity.
            DimensionDO dimDO = new DimensionDO( object );

            // The name and workspace are set after construction, and both are needed before the
            // Wrapper is built, because the Wrapper takes its label from getName().
            dimDO.setName( object.getName() );
            dimDO.setWorkspaceDO( ws );
            objects.add( new MetadataTransfer( new Wrapper( dimDO,
                                                            dimDO.getName() ) ) );

        }

        // iterate through all the cubes/measures in the AW from the navigator
        // converting them into MetadataDOs
        for ( int cube = 0; cube < olapmodelCubes.size(); cube++ ) {
            BaseObject object = ( ( BaseObject ) olapmodelCubes.get( cube ) );
            CubeDO cubeDO = new CubeDO( object );
            cubeDO.setName( object.getName() );
            cubeDO.setWorkspaceDO( ws );
            objects.add( new MetadataTransfer( new Wrapper( cubeDO,
                                                            cubeDO.getName() ) ) );

            // Measures are read from the newly built CubeDO, so each one follows directly after
            // its cube.
            Vector measures = cubeDO.getMeasureDOs();
            for ( int meas = 0; meas < measures.size(); meas++ ) {
                MeasureDO mdo = ( MeasureDO ) measures.get( meas );

                objects.add( new MetadataTransfer( new Wrapper( mdo,
                                                                mdo.getName() ) ) );
            }

        }

        int len = objects.size();
        Transferable[] tObjects = new Transferable[len];
        for ( int i = 0; i < len; i++ ) {
            tObjects[i] = ( Transferable ) objects.get( i );
        }

        return tObjects;
    }

    /**
     * Which data flavors can be produced by the picker? This is the same 
     * flavors that the picker can accept.
     * @return The data flavor array this object supports.
     */
    public DataFlavor[] getSelectionDataFlavors() {
        // Returns the shared static array itself. Any change a caller makes to it also changes
        // what canAcceptFlavors accepts.
        return sSupportedFlavors;
    }

    /**
     * Returns the component that represents this Picker.
     * @return A <code>Component</code>.  If <code>null</code> was provided to the 
     * object's constructor, the Navigator object is returned
     */
    public Component getComponent() {
        // A null display from the constructor falls back to the navigator.
        return m_display != null ? m_display : m_navigator;
    }

    /**
     * Add an action event listener to the picker.
     * @param listener Listener to add to the picker
     */
    public void addActionListener( ActionListener listener ) {
    }

    /**
     * Remove an action event listener to the picker.
     * @param listener Listener to remove to the picker
     */
    public void removeActionListener( ActionListener listener ) {
    }

    /** Add a property change event listener to the picker.
     * @param listener property change event listener to be added
     */
    public void addPropertyChangeListener( PropertyChangeListener listener ) {
        // Listeners are kept here and are only reached through propertyChange.
        m_manager.addListener( listener );
    }

    /** Removes a property change event listener to the picker.
     * @param listener property change event listener to be removed
     */
    public void removePropertyChangeListener( PropertyChangeListener listener ) {
        m_manager.removeListener( listener );
    }

    /**
     * This method gets called when a bound property is changed.
     * <tt>propertyChange</tt> fires a new property change event with itself 
     * as the source.
     * @param e A PropertyChangeEvent object describing the event source 
     *   and the property that has changed.
     */
    public void propertyChange( PropertyChangeEvent e ) {
        // A null enumeration means there is no one to tell, so no event is built. Each navigator
        // event is re-fired with this picker as its source, keeping the same property name and
        // values.
        Enumeration list = m_manager.getListeners();
        if ( list != null ) {
            PropertyChangeEvent pce =
                new PropertyChangeEvent( this, e.getPropertyName(),
                                         e.getOldValue(), e.getNewValue() );
            for ( ; list.hasMoreElements(); ) {
                ( ( PropertyChangeListener ) list.nextElement() ).propertyChange( pce );
            }
        }
    }

    //////////////////////////////////////////////////
    ////////////////// END PUBLIC API //////////////// 
    //////////////////////////////////////////////////

    private Navigator m_navigator = null;
    Component m_display = null;
    private ListenerManager m_manager = new ListenerManager();
    /**
     * There is only one flavor, so the pickers exchange nothing but MetadataTransfer items.
     */
    private final static DataFlavor[] sSupportedFlavors = { MetadataTransfer.FLAVOR };
    
} // -- MetadataDTreePicker
