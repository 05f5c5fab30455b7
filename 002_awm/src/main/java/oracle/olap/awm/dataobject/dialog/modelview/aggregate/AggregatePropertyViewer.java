/*
 * Hosts the four tabs of the aggregate property dialog (general, rules, summarize-to and cache)
 * and keeps the help topic matched to the selected tab. The general panel reaches the rules panel
 * through getAggregateRulesPanel and switches the other three tabs on or off through
 * setAggregateEnableUI, so a cube choice on the first tab drives the rest. GetAggregateDO maps an
 * aggregate, cube or measure data object to the aggregate it carries.
 */
package oracle.olap.awm.dataobject.dialog.modelview.aggregate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer for a cube aggregation step.
 */
public class AggregatePropertyViewer extends ModelPropertyViewer implements
                                                                ChangeListener
{

    /**
     * Field initialisers run after the superclass constructor and before the constructor body, so
     * all four panels exist when they are added as tabs.
     */
    private AggregateGeneralPanel m_generalPanel
        = new AggregateGeneralPanel(this);
    private AggregateRulesPanel m_rulesPanel
        = new AggregateRulesPanel(this);
    private AggregateCachePanel m_cachePanel
        = new AggregateCachePanel(this);
    private AggregateSummarizeToPanel m_summarizeToPanel
        = new AggregateSummarizeToPanel(this);
    /** Tab indexes */
    private static final int GENERAL_PAGE = 0;
    /**
     * These indexes follow the order of the addPanel calls in the constructor; changing that order
     * means changing them too.
     */
    private static final int RULES_PAGE = 1;
    private static final int SUMMARIZE_PAGE = 2;
    private static final int CACHE_PAGE = 3;

    public AggregatePropertyViewer(int type)
    {
        super(type, "awmmod_cs_prop_aggstep_gen_tab");

        // add the UI.
        this.addPanel(
            ResourceUtils.
               getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
            m_generalPanel);
        AwmHelp.getInstance().setHelpID(m_generalPanel,
                                        "awmmod_cs_prop_aggstep_gen_tab");
        this.setHelpID("awmmod_cs_prop_aggstep_gen_tab");

        this.addPanel(
            ResourceUtils.
                 getString("PROPERTY_VIEWER.AGGREGATE.RULES.TAB"),
            m_rulesPanel);
        AwmHelp.getInstance().setHelpID(m_rulesPanel,
                                        "awmmod_cs_prop_aggstep_rules_tab");

        this.addPanel(
            ResourceUtils.
                 getString("PROPERTY_VIEWER.AGGREGATE.SUMMARIZE.TO.TAB"),
            m_summarizeToPanel);
        AwmHelp.getInstance().setHelpID(m_summarizeToPanel,
                                        "awmmod_cs_prop_aggstep_sum_tab");

        this.addPanel(
            ResourceUtils.
                 getString("PROPERTY_VIEWER.AGGREGATE.CACHE.TAB"),
            m_cachePanel);
        AwmHelp.getInstance().setHelpID(m_cachePanel,
                                        "awmmod_cs_prop_aggstep_cash_tab");

        // The viewer listens to its own tab changes, which is what calls stateChanged.
        this.addChangeListener(this);
    }

    public void initialise(DataObject dOb)
    {
        AggregateDO dObj = (AggregateDO) dOb;
        super.initialise(dOb);
    }

    //ChangeListener's method.
    public void stateChanged(ChangeEvent ce)
    {
        int index = this.getSelectedIndex();
        if (index == GENERAL_PAGE)
        {
            this.setHelpID("awmmod_cs_prop_aggstep_gen_tab");
        }
        if (index == RULES_PAGE)
        {
            this.setHelpID("awmmod_cs_prop_aggstep_rules_tab");
        }
        if (index == SUMMARIZE_PAGE)
        {
            this.setHelpID("awmmod_cs_prop_aggstep_sum_tab");
            // The summarize-to tab is refreshed each time it becomes the selected tab.
            m_summarizeToPanel.stateChanged();
        }
        if (index == CACHE_PAGE)
        {
            this.setHelpID("awmmod_cs_prop_aggstep_cash_tab");
        }
    }

    public void doRevertAction()
    {
        ((AggregateDO) this.getDataObject()).init();
        // The aggregate is re-initialised before the superclass revert runs.
        super.doRevertAction();
    }

    /**
     * Return the aggregate rules panel.
     * @return aggregate rules panel.
     */
    public AggregateRulesPanel getAggregateRulesPanel()
    {
        return m_rulesPanel;
    }

    /**
     * Return an aggregate from a model object.  This method handles the case
     * which one mixes dataObjects of cube, aggregation solve and measure.
     * @param dataObject data object
     * @return aggregate.
     */
    public static AggregateDO GetAggregateDO(DataObject dataObject)
    {
        // Each instanceof test is checked in turn; any other kind of data object returns null.
        AggregateDO aggregateDO = null;
        if (dataObject instanceof AggregateDO)
        {
            aggregateDO = (AggregateDO) dataObject;
        }
        if (dataObject instanceof CubeDO)
        {
            aggregateDO = ((CubeDO) dataObject).getAggregateDO();
        }
        if (dataObject instanceof MeasureDO)
        {
            aggregateDO = ((MeasureDO) dataObject).getAggregateDO();
        }
        return aggregateDO;
    }

    /**
     * Set aggregation enable flag for the UIs.
     * @param flag true to enable the rules, summarize-to and cache panels
     */
    void setAggregateEnableUI(boolean flag)
    {
        // The general panel passes false for a sparse cube and true otherwise; the general tab
        // itself stays enabled either way.
        m_rulesPanel.setEnabledUI(flag);
        m_summarizeToPanel.setEnabledUI(flag);
        m_cachePanel.setEnabledUI(flag);
    }
}
