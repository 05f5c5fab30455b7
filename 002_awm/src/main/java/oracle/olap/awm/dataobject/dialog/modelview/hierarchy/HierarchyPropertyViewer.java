/*
 * Builds the two-tab dialog for a hierarchy: the general panel first, then the language panel the
 * parent adds. A change listener keeps the help topic matched to the selected tab. The help IDs
 * passed to the constructor, to the general panel and in stateChanged must keep following this tab
 * order.
 */
package oracle.olap.awm.dataobject.dialog.modelview.hierarchy;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer of a hierarchy: general tab (names, type, default, levels in order) and
 * translations tab.
 */
public class HierarchyPropertyViewer extends ModelPropertyViewer implements ChangeListener
{
  public HierarchyPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_hierarchy_gen_tab");
    m_generalPanel = new HierarchyGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.HIERARCHY.GENERAL.TAB.NAME"),
             m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_hierarchy_gen_tab");
    addLanguagePanel("awmmod_cs_prop_hierarchy_trans_tab");
    addChangeListener(this);
  }

  public void stateChanged(ChangeEvent e)
  {
    // general tab first, translations second
    int page = getSelectedIndex();
    // Any other index leaves the last help ID in place.
    if (page == 0)
      setHelpID("awmmod_cs_prop_hierarchy_gen_tab");
    if (page == 1)
      setHelpID("awmmod_cs_prop_hierarchy_trans_tab");
  }

  private HierarchyGeneralPanel m_generalPanel = null;
}
