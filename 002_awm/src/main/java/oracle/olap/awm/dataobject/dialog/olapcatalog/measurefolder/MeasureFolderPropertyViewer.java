/*
 * Builds the property dialog for a measure folder. It adds one GeneralPanel tab and listens to its
 * own tab changes so that each change sets the help topic for the chosen tab index.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.measurefolder;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class MeasureFolderPropertyViewer extends AwPropertyViewer implements ChangeListener {
  public MeasureFolderPropertyViewer(int state) {
    super(state, "prop_dialog_dimension_basic_tab");
    String tag = "CubePropertyViewer(" + state + ")";

    m_generalPanel = new GeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.GENERAL.TAB.NAME"), m_generalPanel);

    addChangeListener(this);
  }

  /**
   * Maps tab indices 0 to 3 to help topic IDs. Any other index leaves the current help ID
   * unchanged.
   */
  public void stateChanged(ChangeEvent event)
  {
    int chosenTab = getSelectedIndex();

    // Set the help topic
    if (chosenTab == 0) {
      setHelpID("prop_dialog_dimension_basic_tab");
    }
    if (chosenTab == 1) {
      setHelpID("prop_dialog_dimension_dimensions_tab");
    }
    if (chosenTab == 2) {
      setHelpID("prop_dialog_dimension_advanced_tab");
    }
    if (chosenTab == 3) {
      setHelpID("prop_dialog_dimension_properties_tab");
    }
  }


  private GeneralPanel m_generalPanel = null;

}
