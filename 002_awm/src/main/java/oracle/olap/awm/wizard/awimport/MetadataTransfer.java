/*
 * Carries one Wrapper through drag and shuttle transfers under a single flavor whose
 * representation class is Wrapper. For that flavor getTransferData hands back the stored wrapper
 * itself, and for any other flavor it throws UnsupportedFlavorException.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.olap.awm.ui.Wrapper;

public class MetadataTransfer implements Transferable
{
	public static final DataFlavor FLAVOR = 
			new DataFlavor(Wrapper.class, "Metadata Model");
	private Wrapper m_wrapper = null;
	private static final DataFlavor[] SUPPORTED_FLAVORS = { FLAVOR };

	public MetadataTransfer(Wrapper wrapper)
	{
		m_wrapper = wrapper;	
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		// Equality with FLAVOR is the only test, so this check agrees with getTransferData.
		return flavor.equals(FLAVOR);
	}

	public DataFlavor[] getTransferDataFlavors()
 	{
		return SUPPORTED_FLAVORS;
 	}
	
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
    {
		Object object = null;
		if ( flavor.equals(FLAVOR) )
		{
			object = m_wrapper;
		}
		else
		{
			throw new UnsupportedFlavorException(flavor);
		}

		return object;
   }
}
