package oracle.olap.awm.dataobject.dialog.modelview.calcplan;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A container for the page that makes up the CalcPlan property page.
 * 
 */
public class CalcPlanPropertyViewer extends ModelPropertyViewer implements ChangeListener {
  private static final int GENERAL_PAGE = 0;

  /**
   * Constructor for the property viewer.
   * 
   * @param mode
   *          the viewer mode
   */
  public CalcPlanPropertyViewer(int mode) {
    // This help ID is the same one set on the general panel and on the dialog below.
    super(mode, "awmmod_cs_prop_calcplans_gen_tab");

    // General page goes directly into the property viewer.
    m_calcPlanGeneralPanel = new CalcPlanGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
        m_calcPlanGeneralPanel);
    AwmHelp.getInstance().setHelpID(m_calcPlanGeneralPanel, "awmmod_cs_prop_calcplans_gen_tab");

    // Set the dialog help.
    setHelpID("awmmod_cs_prop_calcplans_gen_tab");
    addChangeListener(this);
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    // There is only one page, at index 0, so any tab change restores the general page help ID.
    if (getSelectedIndex() == 0) {
      setHelpID("awmmod_cs_prop_calcplans_gen_tab");
    }
  }

  /**
   * Read the calc plan definitions, then call the super initialise.
   * 
   * @param dobj
   *          the data object that will be the source of the information.
   */
  @Override
  public void initialise(DataObject dobj) {
    ((CalcPlanDO) dobj).readDefinitions(isCreate());
    // The definitions are read first, with the create flag, so the pages initialised by the super
    // call already see them.
    super.initialise(dobj);
  }

  private CalcPlanGeneralPanel m_calcPlanGeneralPanel = null;
}
