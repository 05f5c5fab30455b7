/*
 * Builds the tabbed property dialog for a measure and coordinates its panels. The constructor adds
 * six pages in a fixed order, and that order must match the page-index constants that stateChanged
 * uses to choose help IDs. initialise prepares the measure data object and the rules grid, gives a
 * new measure its default data type, and in edit mode decides whether the aggregation pages are
 * usable. setAggregateEnableUI is the single switch for the rules, summarize-to and cache panels,
 * and MeasureGeneralPanel calls it through setAggUI.
 */
package oracle.olap.awm.dataobject.dialog.modelview.measure;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.AWXML.Cube;
import oracle.AWXML.Measure;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateCachePanel;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateRulesPanel;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateSummarizeToPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.util.ResourceUtils;

public class MeasurePropertyViewer extends ModelPropertyViewer
  implements ChangeListener
{
  private MeasureGeneralPanel m_generalPanel = null;
  private MeasureImplPanel m_propertiesPanel;
  private AggregateRulesPanel m_rulesPanel = null;

  private AggregateCachePanel m_cachePanel = null;

  private AggregateSummarizeToPanel m_summarizeToPanel = null;

  private static final int GENERAL_PAGE = 0;
  private static final int LANGUAGE_PAGE = 1;
  private static final int IMPLEMENTATION_PAGE = 2;
  private static final int AGGREGATION_RULES_PAGE = 3;
  private static final int AGGREGATION_SUMMARIZETO_PAGE = 4;
  private static final int AGGREGATION_CACHE_PAGE = 5;

  public MeasurePropertyViewer(int flags)
  {
    super(flags, "awmmod_cs_prop_measure_gen_tab");
    // The panels are created first because they receive this viewer, and MeasureImplPanel later
    // reaches the rules and general panels through the getters.
    this.m_generalPanel = new MeasureGeneralPanel(this);
    this.m_rulesPanel = new AggregateRulesPanel(this);
    this.m_cachePanel = new AggregateCachePanel(this);
    this.m_summarizeToPanel = new AggregateSummarizeToPanel(this);

    this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.MEASURE.GENERAL.TAB.NAME"), this.m_generalPanel);
    
    AwmHelp.getInstance().setHelpID(this.m_generalPanel, "awmmod_cs_prop_measure_gen_tab");
    this.setHelpID("awmmod_cs_prop_measure_gen_tab");
    // The language page is added second, which makes it index 1 (LANGUAGE_PAGE); reordering these
    // calls would mismatch the constants.
    this.addLanguagePanel("awmmod_cs_prop_measure_trans_tab");
    this.m_propertiesPanel = new MeasureImplPanel(this);
    this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.MEASURE.IMPLEMENTATION.TAB.NAME"), this.m_propertiesPanel);
    AwmHelp.getInstance().setHelpID(this.m_propertiesPanel, "awmmod_cs_prop_measure_imp_tab");
    
    this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.RULES.TAB"), this.m_rulesPanel);
    AwmHelp.getInstance().setHelpID(this.m_rulesPanel, "awmmod_cs_prop_measure_rules_tab");

    this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.SUMMARIZE.TO.TAB"), this.m_summarizeToPanel);
    AwmHelp.getInstance().setHelpID(this.m_summarizeToPanel, "awmmod_cs_prop_measure_sum_tab");
    
    this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.CACHE.TAB"), this.m_cachePanel);
    AwmHelp.getInstance().setHelpID(this.m_cachePanel, "awmmod_cs_prop_measure_cache_tab");
    
    // Registers this viewer so that each tab switch calls stateChanged.
    this.addChangeListener(this);
  }

  public void stateChanged(ChangeEvent changeEvent)
  {
    int i = this.getSelectedIndex();
    if (i == 0) {
      this.setHelpID("awmmod_cs_prop_measure_gen_tab");
    }
   
    if (i == LANGUAGE_PAGE) {
        this.setHelpID("awmmod_cs_prop_measure_trans_tab");
    }
    if (i == IMPLEMENTATION_PAGE) {
        this.setHelpID("awmmod_cs_prop_measure_imp_tab");
    }
    if (i == AGGREGATION_RULES_PAGE) {
        this.setHelpID("awmmod_cs_prop_measure_rules_tab");
    }
    if (i == AGGREGATION_SUMMARIZETO_PAGE) {
        this.setHelpID("awmmod_cs_prop_measure_sum_tab");
        // Besides the help ID, the summarize-to panel is notified each time its page is selected.
        this.m_summarizeToPanel.stateChanged();
    }
    if (i == AGGREGATION_CACHE_PAGE) {
        this.setHelpID("awmmod_cs_prop_measure_cache_tab");
    }
  }

  public void initialise(DataObject dataObject) {
	MeasureDO mdo = (MeasureDO)dataObject;
	Measure measure = mdo.getModelObject();
	 
	// The data object and the rules grid are prepared before super.initialise, which runs last.
	mdo.init();
	m_rulesPanel.setMeasure(mdo);
	m_rulesPanel.initDimensionModelOperatorGridPanel();

	if (this.isCreate()) {
		Cube realCube = (Cube)measure.getOwner();
		// DECIMAL is the baseline, and a non-empty cube default replaces it; with a null or empty
		// default the new measure stays DECIMAL.
		measure.setDataType("DECIMAL");

		String defaultDataTypeForMeas = realCube.getDefaultDataType();
	    if ((defaultDataTypeForMeas != null) && (defaultDataTypeForMeas.length() > 0))
	     measure.setDataType(defaultDataTypeForMeas);
	    }

	    if (this.isEdit() == true)
	    {
	      boolean solutionType = false;

	      // Aggregation pages are usable only if the measure has a solve definition and its cube
	      // is not sparse. For example, a measure with a solve definition on a sparse cube has
	      // them disabled.
	      if (measure.getSolveDefinition() != null) {
	        solutionType = true;
	      }

	      if (mdo.getOwnerCubeDO().getSparse()) {
	        solutionType = false;
	      }
	      setAggregateEnableUI(solutionType);
	    }

	    JEWTDialog dialog = this.getHostDialog();

	    // A host dialog, when there is one, is packed to fit the pages as they now stand.
	    if (dialog != null) {
	      dialog.pack();
	    }
	    super.initialise(dataObject);
  }

  public AggregateRulesPanel getAggregateRulesPanel() {
    return this.m_rulesPanel;
  }

  public GeneralPanel getGeneralPanel() {
    return this.m_generalPanel;
  }

  /**
   * Package-private so that only classes in this package, such as MeasureGeneralPanel, can toggle
   * the three aggregation panels together.
   */
  void setAggregateEnableUI(boolean isEnabled)
  {
    this.m_rulesPanel.setEnabledUI(isEnabled);
    this.m_summarizeToPanel.setEnabledUI(isEnabled);
    this.m_cachePanel.setEnabledUI(isEnabled);
  }
}
