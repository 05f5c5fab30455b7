/*
 * Shows a cube's properties as tabs: general dimension selection, language, implementation, and
 * the aggregation rules, summarize-to and cache panels, each tied to its help id. The viewer
 * listens to its own tab changes, and each switch first syncs the cube's dimension list with the
 * general tab's selection, then sets the help id and refreshes the implementation or summarize-to
 * panel. initialise reads the cube's definitions and prepares the panels before the base class
 * step runs. The page constants are tab indexes, so they follow the order in which the constructor
 * adds the panels.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateCachePanel;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateRulesPanel;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateSummarizeToPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property Viewer for DefinedCube.
 */

public class CubePropertyViewer extends ModelPropertyViewer implements ChangeListener{

    /**
     * The three aggregation panels are built by field initialisers, which run before this
     * constructor body, so they already exist when they are added as tabs here.
     */
    public CubePropertyViewer(int mode) {
        super(mode, "awmmod_cs_prop_cube_gen_tab");
        // general panel
        m_dimSelectObjectPanel = new DimensionSelectObjectPanel(this);
        addPanel(ResourceUtils.getString("MODELER.CUBE.TYPE.GENERAL_PANEL.LABEL"), m_dimSelectObjectPanel);
        AwmHelp.getInstance().setHelpID(m_dimSelectObjectPanel, "awmmod_cs_prop_cube_gen_tab");
        setHelpID("awmmod_cs_prop_cube_gen_tab");
        // language panel
        addLanguagePanel("awmmod_cs_prop_cube_trans_tab");
        // implementation panel
        m_physicalPropCubePanel = new PhysicalPropCubePanel(this);
        addPanel(ResourceUtils.getString("MODELER.CUBE.TYPE.IMPLEMENTATION_PANEL.LABEL"),
                 m_physicalPropCubePanel);
        AwmHelp.getInstance().setHelpID(m_physicalPropCubePanel, "awmmod_cs_prop_cube_impl_tab");

        // panels in aggregate property
        // Aggregation rules panel
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.RULES.TAB"),
                 m_rulesPanel);
        AwmHelp.getInstance().setHelpID(m_rulesPanel, "awmmod_cs_prop_cube_rules_tab");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.SUMMARIZE.TO.TAB"), m_summarizeToPanel);
        AwmHelp.getInstance().setHelpID(m_summarizeToPanel, "awmmod_cs_prop_cube_sum_tab");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.CACHE.TAB"),
                 m_cachePanel);
        AwmHelp.getInstance().setHelpID(m_cachePanel, "awmmod_cs_prop_cube_cache_tab");
        // add tab change listener
        this.addChangeListener(this);

    }

    /**
     * The dimension sync runs on every tab switch, before the page-specific refresh, so each panel
     * sees the current selection.
     */
    public void stateChanged(ChangeEvent event) {
        int index = getSelectedIndex();
        CubeDO cube = (CubeDO) getDataObject();

        //populate selected dims
        updateCubeDODimensionList();

        switch (index) {
        case GENERAL_PAGE:
            setHelpID("awmmod_cs_prop_cube_gen_tab");
            break;
        case LANGUAGE_PAGE:
            setHelpID("awmmod_cs_prop_cube_trans_tab");
            break;
        case PHYSICAL_PROPERTY_PAGE:
            setHelpID("awmmod_cs_prop_cube_impl_tab");
            //refresh the panel here because the measures
            //may have changed since it was last shown.
            m_physicalPropCubePanel.initialiseFieldsFast(cube);
            break;
        case AGGREGATION_RULES_PAGE:
            setHelpID("awmmod_cs_prop_cube_rules_tab");
            break;
        case AGGREGATION_SUMMARIZETO_PAGE:
            setHelpID("awmmod_cs_prop_cube_sum_tab");
            m_summarizeToPanel.stateChanged();
            break;
        case AGGREGATION_CACHE_PAGE:
            setHelpID("awmmod_cs_prop_cube_cache_tab");
            break;
        }
    }

    /**
     * Initialises the panel.
     * @param dataObject A cube data object.
     */
    public void initialise(DataObject dataObject) {
        // Order matters: the cube is initialised and its definitions read before the dimension
        // table and the aggregation details use them.
        CubeDO cube = (CubeDO) dataObject;
        cube.init();
        m_rulesPanel.initDimensionModelOperatorGridPanel();
        cube.getModelObject();
        cube.readDefinitions(isCreate());

        //fill the general tab's table when another tab is showing
        if(getSelectedIndex()!=GENERAL_PAGE)
        {
            DimensionSelectObjectPanel dimSelectPanel = m_dimSelectObjectPanel;
            dimSelectPanel.fillTableWithDimObjects(cube);
        }
        // Aggregation rulers panel
        AggregateDO aggMOde = cube.getAggregateDO();

        if (isCreate()) {
            cube.setSparse(true); // new cubes are sparse by default
            m_physicalPropCubePanel.populateSparsity(cube); // Puts the correct components in sparsity table.
        }
        if (isEdit()) {
            // read each dimension's aggregation details from the aggregate
            for (DimensionPreSummarizationDO dpsdo: (List<DimensionPreSummarizationDO>)cube.getDimensionDOs()) {
                dpsdo.readAggregationDetails(aggMOde);
            }
            // and the stored cache choice, which an update writes back with them
            aggMOde.getCacheSession();

        }

        // The base class step runs last, after the cube has been read and adjusted.
        super.initialise(dataObject);
    }


    public DimensionSelectObjectPanel getDimensionSelectPanel() {
        return m_dimSelectObjectPanel;
    }

    public ArrayList getDimensions() {
        return m_dimSelectObjectPanel.getDimensions();
    }

    /**
     * Returns a DefaultListModel used by the table in the GeneralPanel.
     */
    public DefaultListModel getSelectedListModel() {
        return m_dimSelectObjectPanel.getSelectedListModel();
    }

    /**
     * Has effect only in create mode. Dimensions no longer selected are removed, and each newly
     * selected one is inserted after the selected dimension before it, or at the front if it has
     * none. For example, cube [A, C] with selection [A, B, C] finds A at index 0 and inserts B at
     * 1, giving [A, B, C]. The cube's dimension references are then rebuilt, and the aggregation
     * panels are reset.
     */
    public void updateCubeDODimensionList() {
        CubeDO cubeDO = (CubeDO) getDataObject();
        if(isCreate())
        {
            //remove dims
            Iterator iter=cubeDO.getDimensionDOs().iterator();
            while (iter.hasNext()) {
                DimensionDO cubeDimDO=(DimensionDO)iter.next();
                boolean foundInSelectList=false;
                for (DimensionDO d:(ArrayList<DimensionDO>)m_dimSelectObjectPanel.getDimensions()) {
                    if (cubeDimDO.equals(d)) {
                        foundInSelectList=true;
                        break;
                    }
                }
                if (!foundInSelectList) {
                    iter.remove();
                }
            }

            //add selected dim
            DimensionPreSummarizationDO lastdimPreSumer=null;
            for(DimensionPreSummarizationDO dimPreSumDO:(ArrayList<DimensionPreSummarizationDO>)m_dimSelectObjectPanel.getDimensions()){
                boolean duplicated=false;
                for(DimensionDO dimDO:(List<DimensionDO>)cubeDO.getDimensionDOs()){
                    if(dimDO.equals(dimPreSumDO)){
                        duplicated=true;
                        break;
                    }
                }
                if(!duplicated){
                    if(lastdimPreSumer!=null){
                        int idx=cubeDO.getDimensionDOs().indexOf(lastdimPreSumer);
                        cubeDO.getDimensionDOs().add(idx+1,dimPreSumDO);
                    }else{
                        cubeDO.getDimensionDOs().add(0,dimPreSumDO);
                    }
                    // Only dimensions newly added to the cube are marked selected with all their
                    // hierarchies; dimensions already present keep their state.
                    dimPreSumDO.setSelected(true);
                    dimPreSumDO.selectAllHierarchy(true);
                }
                lastdimPreSumer=dimPreSumDO;
            }

            // need to refresh mapable dimension ref
            cubeDO.getModelObject().getCubeDimRefs().clear();
            for(DimensionDO dimDO:(ArrayList<DimensionDO>)m_dimSelectObjectPanel.getDimensions())
            {
                // Creates one reference per selected dimension, in selection order, after the old
                // references are cleared.
                cubeDO.getModelObject().createCubeDimRef().setDimension(dimDO.getModelObject());
            }



            // since we reconnect the various parts of the model, we need to reset the dimensions of the
            // aggregation rules and summarizedTo panels
            m_rulesPanel.initialiseFieldsFast(cubeDO);
            m_rulesPanel.populateDataObject(cubeDO);
            m_summarizeToPanel.initialiseFieldsFast(cubeDO);
            m_summarizeToPanel.populateDataObject(cubeDO);
        }
    }

    public GeneralPanel getGeneralPanel() {
        return m_dimSelectObjectPanel;
    }


    /**
     * Assigned in the constructor, and read by other classes of this package.
     */
    DimensionSelectObjectPanel m_dimSelectObjectPanel = null;
    PhysicalPropCubePanel m_physicalPropCubePanel = null;
    private AggregateRulesPanel m_rulesPanel = new AggregateRulesPanel(this);
    private AggregateCachePanel m_cachePanel = new AggregateCachePanel(this);
    private AggregateSummarizeToPanel m_summarizeToPanel = new AggregateSummarizeToPanel(this);
    // constants used to identify pages
    private static final int GENERAL_PAGE = 0;
    private static final int LANGUAGE_PAGE = 1;
    private static final int PHYSICAL_PROPERTY_PAGE = 2;
    private static final int AGGREGATION_RULES_PAGE = 3;
    private static final int AGGREGATION_SUMMARIZETO_PAGE = 4;
    private static final int AGGREGATION_CACHE_PAGE = 5;
}
