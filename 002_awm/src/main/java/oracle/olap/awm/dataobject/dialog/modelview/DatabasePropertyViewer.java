/*
 * Hosts DatabaseGeneralPanel as the only tab of an AwPropertyViewer. It attaches one fixed help
 * topic to the tab and to the viewer, retitles and packs the host dialog after initialisation, and
 * returns the parent's create result.
 */
package oracle.olap.awm.dataobject.dialog.modelview;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class DatabasePropertyViewer extends AwPropertyViewer implements ChangeListener
{
	public DatabasePropertyViewer(int mode)
	{
		super(mode, "olapawm_cs_dlg_create_dataobject");

		m_generalPanel = new DatabaseGeneralPanel(this);
		addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
		AwmHelp.getInstance().setHelpID(m_generalPanel, "olapawm_cs_dlg_create_dataobject");

		// Listening to its own change events lets stateChanged set the help topic back to the same
		// ID whenever the viewer reports a change.
		addChangeListener(this);
	}

	public void stateChanged(ChangeEvent ce)
	{
		setHelpID("olapawm_cs_dlg_create_dataobject");
	}

	public void initialise(DataObject dataObject)
	{
		super.initialise(dataObject);

		JEWTDialog dialog = getHostDialog();
		if (dialog != null)
		{
			dialog.setTitle(ResourceUtils.getString("MODELER.DATABASE.ADD.TO.TREE"));
			// Packing after the parent has initialised the fields resizes the dialog to fit the
			// panel and the new title.
			dialog.pack();
		}
	}

	/**
	 * Returns whatever the parent's create action reports: null on success, or its validation
	 * error otherwise.
	 */
	public ValidationError doCreateAction()
	{
		ValidationError ve = null;

		DatabaseDO dimension = (DatabaseDO)getDataObject();
		ve = super.doCreateAction();
		if (ve != null)
		{
			return ve;
		}

   	    return ve;
	}

	/*************************************************************************
	 *
	 * Implementation
	 *
	 *************************************************************************/

	private DatabaseGeneralPanel m_generalPanel = null;
}
