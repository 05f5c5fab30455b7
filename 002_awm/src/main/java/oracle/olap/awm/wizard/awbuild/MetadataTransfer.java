package oracle.olap.awm.wizard.awbuild;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.olap.awm.ui.Wrapper;

/**
 * A data transfer object that refers to a Wrapper containing a metadata 
 * data object.  
 */
public class MetadataTransfer implements Transferable {

    /** Constructor
     * @param object Wrapper holding the metadata object (DataObject, DimensionDO, etc.)
     */
    public MetadataTransfer( Wrapper object ) {
        // Holds one Wrapper and hands out that same instance on every request.
        m_wrapper = object;
    }

    /** Returns true if specified data flavor is supported
     * @param flavor flavor to be check for support
     * @return true if flavor is supported
     * @see #FLAVOR
     */
    public boolean isDataFlavorSupported( DataFlavor flavor ) {
        return flavor.equals( FLAVOR );
    }

    /** Returns list of supported flavors
     * @return list of supported flavor
     */
    public DataFlavor[] getTransferDataFlavors() {
        // Returns the shared static array itself, not a copy.
        return SUPPORTED_FLAVORS;
    }

    /**
     * @param flavor flavor of the object to be returned (only one here)
     * @return metadata object (as a wrapper)
     * @throws UnsupportedFlavorException if flavor is not supported
     * @throws IOException if there is an error reading the object
     */
    public Object getTransferData( DataFlavor flavor )
        throws UnsupportedFlavorException, IOException {
        
        Object rv = null;
        // Only FLAVOR is served; any other flavor throws UnsupportedFlavorException.
        if ( flavor.equals( FLAVOR ) ) rv = m_wrapper;
        else throw new UnsupportedFlavorException( flavor );
        return rv;
    }

/**
 * DataFlavor used for binding/unbinding transferable.
 */
    public static final DataFlavor FLAVOR =
    new DataFlavor( ( MetadataTransfer.wrapperClass == null) ?
                    ( MetadataTransfer.wrapperClass = classForName("oracle.olap.awm.ui.Wrapper") ) : 
                    MetadataTransfer.wrapperClass,
                    "Metadata Model");
    private Wrapper m_wrapper = null;
    private static final DataFlavor[] SUPPORTED_FLAVORS = { FLAVOR };
    
    /**
     * Must stay without an initializer. FLAVOR's initializer runs first and sets it, and a later
     * "= null" would wipe that value out.
     */
    static Class wrapperClass;

    // Loads the named class, rethrowing a missing class as an error.
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException ne) {
            // Turns the checked exception into an Error so the call can sit in a static field
            // initializer. Because it is already an Error, it propagates from class initialization
            // unwrapped.
            throw new NoClassDefFoundError(ne.getMessage());
        }
    }

} // -- MetadataTransfer
