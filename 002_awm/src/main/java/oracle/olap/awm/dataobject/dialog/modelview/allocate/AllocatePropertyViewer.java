/*
 * Hosts the allocation step's property dialog with two tabs, General and Rules, and keeps the
 * context help topic matched to the chosen tab. Creating the step first fills a Rules tab that was
 * never opened, and reverting resets the step object before the superclass revert runs.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.util.ResourceUtils;

public class AllocatePropertyViewer extends ModelPropertyViewer
  implements ChangeListener {
  /**
   * Field initialisers run after the superclass constructor returns, so both panels are still null
   * during ModelPropertyViewer's constructor but exist before the addPanel calls below.
   */
  private AllocateGeneralPanel m_generalPanel = new AllocateGeneralPanel(this);
  private AllocateRulesPanel m_rulesPanel = new AllocateRulesPanel(this);

  private static final int GENERAL_PAGE = 0;
  private static final int RULES_PAGE = 1;
  private static final int SUMMARIZE_PAGE = 2;
  private static final int CACHE_PAGE = 3;

  public AllocatePropertyViewer(int dialogType) {
    super(dialogType, "awmmod_cs_prop_aggstep_gen_tab");

    addPanel(
      ResourceUtils.getString(
        "PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
      m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel,
      "awmmod_cs_prop_aggstep_gen_tab");
    setHelpID("awmmod_cs_prop_aggstep_gen_tab");

    addPanel(
      ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.RULES.TAB"),
      m_rulesPanel);
    AwmHelp.getInstance().setHelpID(m_rulesPanel,
      "awmmod_cs_prop_aggstep_rules_tab");

    addChangeListener(this);
  }

  /** A Rules tab never shown is filled first, so the operators its grid shows reach the step. */
  public ValidationError doCreateAction() {
    // A panel that is already initialised is left alone, so a visited Rules tab keeps its current
    // state.
    if (!m_rulesPanel.isInitialised())
      m_rulesPanel.initialisePanel(getDataObject());
    return super.doCreateAction();
  }

  public void initialise(DataObject dataObject) {
    // The cast accepts only an AllocateDO; anything else throws ClassCastException before the
    // superclass initialises.
    AllocateDO allocateDO = (AllocateDO)dataObject;
    super.initialise(dataObject);
  }

  public void stateChanged(ChangeEvent changeEvent) {
    // The selected index picks the help topic: 0 for general, 1 for rules.
    int page = getSelectedIndex();
    if (page == GENERAL_PAGE) {
      setHelpID("awmmod_cs_prop_aggstep_gen_tab");
    }
    if (page == RULES_PAGE) {
      setHelpID("awmmod_cs_prop_aggstep_rules_tab");
    }
    if (page == SUMMARIZE_PAGE) {
      setHelpID("awmmod_cs_prop_aggstep_sum_tab");
    }
    if (page == CACHE_PAGE) {
      setHelpID("awmmod_cs_prop_aggstep_cash_tab");
    }
  }

  public void doRevertAction() {
    AllocateDO allocateDO = (AllocateDO)getDataObject();

    //
    // Reset object
    //
    allocateDO.init();
    super.doRevertAction();
  }
}
