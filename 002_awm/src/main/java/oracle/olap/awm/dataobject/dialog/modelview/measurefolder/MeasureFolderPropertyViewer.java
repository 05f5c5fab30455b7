/*
 * Property dialog for a measure folder with a general tab, backed by MeasureFolderGeneralPanel,
 * and a language tab. It registers itself as a change listener on its own tabs so that the help
 * topic follows the tab being shown.
 */
package oracle.olap.awm.dataobject.dialog.modelview.measurefolder;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class MeasureFolderPropertyViewer extends ModelPropertyViewer implements
		ChangeListener {
	private MeasureFolderGeneralPanel m_generalPanel = null;

	/**
	 * Tab indexes follow the order in which the constructor adds the panels: the general panel
	 * first, then the language panel.
	 */
	private static final int GENERAL_PAGE = 0;

	private static final int LANGUAGE_PAGE = 1;

	public MeasureFolderPropertyViewer(int viewMode) {
		super(viewMode, "awmmod_cs_prop_levels_gen_tab");

		m_generalPanel = new MeasureFolderGeneralPanel(this);
		addPanel(ResourceUtils
				.getString("MODELER.LEVEL.TYPE.GENERAL_PANEL.LABEL"),
				m_generalPanel);
		AwmHelp.getInstance().setHelpID(m_generalPanel,
				"awmmod_cs_prop_measfolder_gen_tab");
		// set the general panel to be the default in HELP
		setHelpID("awmmod_cs_prop_measfolder_gen_tab");

		addLanguagePanel("awmmod_cs_prop_measfolder_trans_tab");

		// Registers this viewer so that stateChanged runs whenever the selected tab changes.
		addChangeListener(this);
	}

	public void stateChanged(ChangeEvent ev) {
		// Any index other than these two leaves the current help ID unchanged.
		int selectedPage = getSelectedIndex();
		if (selectedPage == GENERAL_PAGE)
			setHelpID("awmmod_cs_prop_measfolder_gen_tab");
		if (selectedPage == LANGUAGE_PAGE)
			setHelpID("awmmod_cs_prop_measfolder_trans_tab");
	}

	public GeneralPanel getGeneralPanel() {
		return m_generalPanel;
	}
}
