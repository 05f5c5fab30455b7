/*
 * Hosts a single general tab for a permanent calculated member, holding a
 * PermCalcMemberGeneralPanel, and ties it to the levels general-tab help topic. The help ID is set
 * on the panel and the viewer in the constructor, and again whenever tab 0 is selected. initialise
 * packs the host dialog after the superclass has filled the panels.
 */
package oracle.olap.awm.dataobject.dialog.modelview.permcalcmember;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class PermCalcMemberPropertyViewer extends ModelPropertyViewer
                                       implements ChangeListener
{
	/*==========================================================================
     * Constructor
     *==========================================================================*/

	public PermCalcMemberPropertyViewer(int mode) 
	{
		super(mode, "awmmod_cs_prop_levels_gen_tab");
		m_generalPanel = new PermCalcMemberGeneralPanel(this);
		addPanel(ResourceUtils.getString("MODELER.LEVEL.TYPE.GENERAL_PANEL.LABEL"), m_generalPanel);
		// Registers the help ID on the panel component itself as well as on the viewer, so both
		// resolve to the same topic.
		AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_levels_gen_tab");
		setHelpID("awmmod_cs_prop_levels_gen_tab");
		// Self-registration makes stateChanged run on every tab change, so selecting tab 0 resets
		// the help ID.
		addChangeListener(this);
	}

	public void stateChanged(ChangeEvent e)
	{
		if (getSelectedIndex() == GENERAL_PAGE)
		{
			setHelpID("awmmod_cs_prop_levels_gen_tab");
		}
	}

	public void initialise(DataObject dataObject)
	{
		super.initialise(dataObject);
		// The host dialog takes the size of the filled fields (their heading is set here).
		CreateDialogHost dialog = getHostDialog();
		// When getHostDialog returns null, no packing is done and initialise ends after the
		// superclass call.
		if (dialog != null)
			dialog.pack();
	}

	/*==========================================================================
     * Panel Methods
     *==========================================================================*/

	public GeneralPanel getGeneralPanel() 
	{
		// Returns the panel under its GeneralPanel supertype, so callers use the base panel
		// methods.
		return m_generalPanel;
	}

	/*==========================================================================
     * Private Instance Variables
     *==========================================================================*/

	private PermCalcMemberGeneralPanel m_generalPanel = null;
	private static final int GENERAL_PAGE	= 0;
}
