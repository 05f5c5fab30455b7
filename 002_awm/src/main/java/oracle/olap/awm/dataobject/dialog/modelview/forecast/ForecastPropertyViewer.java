package oracle.olap.awm.dataobject.dialog.modelview.forecast;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.ForecastDO;
import oracle.olap.awm.util.ResourceUtils;

public class ForecastPropertyViewer extends ModelPropertyViewer implements ChangeListener {
        // Pages
    private ForecastGeneralPanel m_generalPanel = new ForecastGeneralPanel(this);

    /**
     * Only the general page is added, so the rules, summarize and cache indexes only match pages a
     * subclass or the base class adds.
     */
    private static final int GENERAL_PAGE = 0;
    private static final int RULES_PAGE = 1;
    private static final int SUMMARIZE_PAGE = 2;
    private static final int CACHE_PAGE = 3;

    /**
     * Constructor
     */
    public ForecastPropertyViewer(int viewerMode) {
        super(viewerMode, "awmmod_cs_prop_aggstep_gen_tab");

        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
        AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_aggstep_gen_tab");
        setHelpID("awmmod_cs_prop_aggstep_gen_tab");

        addChangeListener( this );
    }

    /**
     * Initialize user input
     *
     * @param dataObject The object to initialize the user interface with
     */
    public void initialise(DataObject dataObject) {

        // The cast fails fast with ClassCastException if a non-forecast object is passed; the
        // local is not otherwise used.
        ForecastDO aggDO = (ForecastDO)dataObject;

        super.initialise(dataObject);
    }


    /**
     * Handler method for when a tab is changed
     *
     * @param e

     */
    public void stateChanged(ChangeEvent e)
    {
        int selectedPage = getSelectedIndex();

        // Each tab index switches the help topic; indexes without a page here leave the current
        // help ID.
        if (selectedPage == GENERAL_PAGE) {
            // return to the general page
            setHelpID("awmmod_cs_prop_aggstep_gen_tab");
        }
        if (selectedPage == RULES_PAGE) {
            // return to the rules page
            setHelpID("awmmod_cs_prop_aggstep_rules_tab");
        }
        if (selectedPage == SUMMARIZE_PAGE) {
            // return to the summarize page
            setHelpID("awmmod_cs_prop_aggstep_sum_tab");
        }

        if (selectedPage == CACHE_PAGE) {
            // return to the cache page
            setHelpID("awmmod_cs_prop_aggstep_cash_tab");
        }
    }


    /**
    * Reverts the data object and the viewer to their initial state
     */
    public void doRevertAction()
    {
        ForecastDO aggDO = (ForecastDO)getDataObject();
        // init() resets the forecast data object before the base class reverts the viewer, so the
        // fields reload from the reset values.
        aggDO.init();

        super.doRevertAction();
    }


}
