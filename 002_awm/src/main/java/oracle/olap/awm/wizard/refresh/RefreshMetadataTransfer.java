package oracle.olap.awm.wizard.refresh;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.olap.awm.ui.Wrapper;

/*
 * Implements Transferable interface for the selection of items listed in a Picker.
 */
public class RefreshMetadataTransfer implements Transferable
{
    /**
     * Flavor - class generated.
     */
    public static final DataFlavor FLAVOR =
        new DataFlavor((RefreshMetadataTransfer.wrapperClass ==
                        null ? (RefreshMetadataTransfer.wrapperClass = classOf("oracle.olap.awm.ui.Wrapper")) :
                        RefreshMetadataTransfer.wrapperClass), "Metadata Model");

    private Wrapper m_wrapper = null;
    private static final DataFlavor[] SUPPORTED_FLAVORS =
    {
        FLAVOR
    };

    /**
     * Constructor
     * @param wrapper member object
     */
    public RefreshMetadataTransfer(Wrapper wrapper)
    {
        m_wrapper = wrapper;
    }

    /**
     * Return member flag.
     * @param flavor
     * @return boolean isSupported
     * @see java.awt.datatransfer.Transferable#isDataFlavorSupported
     */
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // Only the single refresh flavor is accepted; the check is by DataFlavor.equals.
        boolean isSupported = flavor.equals(FLAVOR);
        return isSupported;
    }

    /**
     * Return supported flavor list.
     * @return Array supportedFlavor
     * @see java.awt.datatransfer.Transferable#getTransferDataFlavors
     */
    public DataFlavor[] getTransferDataFlavors()
    {
        DataFlavor[] supportedFlavor = SUPPORTED_FLAVORS;
        return supportedFlavor;
    }

    /**
     * Return member object on flavor requested.
     * @param dataFlavor
     * @return Object wrapper
     * @throws UnsupportedFlavorException if the flavor is not supported
     * @throws IOException, java.awt.datatransfer.Transferable#getTransferData
     */
    public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException,
                                                                IOException
    {
        Object transferData = null;
        if (dataFlavor.equals(FLAVOR))
        {
            // The same Wrapper instance is handed back on every call.
            return m_wrapper;
        }
        else
        {
            // Any other flavor is refused as the Transferable contract requires.
            throw new UnsupportedFlavorException(dataFlavor);
        }
    }

    static Class classOf(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // A missing Wrapper class surfaces as an Error during class initialisation rather than
            // a checked exception.
            throw
                new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class wrapperClass; /* class generated */
}
