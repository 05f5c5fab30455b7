package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Dialog page used to specify the aggregation methods for a cube in the AggregationDefinitionPanel
 */
public class AggregationDefinitionPanel extends PropertyPanel {

    /** Panel for Aggregation and Allocation option Operator radio option grid*/
    private DimensionModelOperatorGridPanel m_dimensionModelOperatorGridPanel;

    /** Panel used to display all presummarization options checkboxes and trigger spaces list */
    private PresummarizationOptionsPanel m_preSummarizationOptionsPanel;

    /**
     * Constructor that takes the cube property viewer parent
     *
     * @param parent Cube Property Viewer
     */
    public AggregationDefinitionPanel(CubePropertyViewer parent) {
        super(parent, "prop_dialog_dimension_basic_tab");
        // Call initialize UI function
        jbInit();
    }

    /**
     * This method initializes the UI for the AggregationDefinitionPanel with the Cube data object properties
     *
     */
    public void initialiseFieldsFast(DataObject dObj)
    {
        // Caller must pass a CubeDO. Both sub-panels load from its AggregateDO, so jbInit must
        // already have created them.
        CubeDO cDO = (CubeDO)dObj;
        cDO.getWorkspaceDO().getModelAW();

       AggregateDO aDO = cDO.getAggregateDO();

        // Initialise the aggregationModelOperatorGridPanel
       m_dimensionModelOperatorGridPanel.initialiseFieldsFast(aDO);

        // Initialise the preSummarizationOptionsPanel
       m_preSummarizationOptionsPanel.initialiseFieldsFast(aDO);
    }

    /** Method used to initialise the dimension model operator grid for use.
     */
    public void initDimensionModelOperatorGridPanel()
    {
        // remove listener on model, clear model and add listeners back
        m_dimensionModelOperatorGridPanel.removeModelListener();
        // Clearing while detached keeps rowsRemoved from marking this panel changed; the listener
        // is re-added so later user edits are still reported.
        m_dimensionModelOperatorGridPanel.tableModelClear();
        m_dimensionModelOperatorGridPanel.addModelListener();
    }

    /** Method used to update/refresh the PresummarizationOptionsPanel
     */
    public void updatePreSummarizationOptionsPanel()
    {
        // The cube comes from the viewer, not a parameter, so the viewer's data object must be a
        // CubeDO.
        CubeDO cDO = (CubeDO)this.getViewer().getDataObject();
        AggregateDO aDO = cDO.getAggregateDO();

        // Initialise the preSummarizationOptionsPanel
        m_preSummarizationOptionsPanel.initialiseFieldsFast(aDO);
    }


    /**
     * Method used to validate all the fields in the AggregationDefinitionPanel
     *
     * @param dObj is an empty or populated DataObject
     * @returns null if all validation passed or the validation error data object for the first failed validation test
     */
    public ValidationError validateFields(DataObject dObj)
    {
        ValidationError vError = null;
        vError = null;
        vError = super.validateFields(dObj);
        // The grid is checked only when the base checks pass, and the first error found is
        // returned; the presummarization options are not validated here.
        if (vError == null)
        {
            vError = m_dimensionModelOperatorGridPanel.validateFields(dObj);
        }
        return vError;
    }


    /**
     * This method populates the Cube data object with the data configured on the AggregationDefinitionPanel
     *
     * @param dObj The cube data object
     */
    public void populateDataObject(DataObject dObj)
    {
        CubeDO cDO = (CubeDO)dObj;

        // Both sub-panels write into the AggregateDO of the same cube.
        m_dimensionModelOperatorGridPanel.populateDataObject(cDO.getAggregateDO());

        m_preSummarizationOptionsPanel.populateDataObject(cDO.getAggregateDO());
    }

    /**
     *  Method put here just to make sure that initialize, validate and populate
     *  methods exist.
     */
    public void enableFields() {
    }

    /** Method used to get the PresummarizationOptionsPanel
     *  @returns the PresummarizationOptionsPanel
     */
    public PresummarizationOptionsPanel getPresummarizationOptionsPanel()
    {
        return m_preSummarizationOptionsPanel;
    }

    /**
     * This method sets up the UI for the AggregationDefinitionPanel
     */
    private void jbInit() {

        GridBagConstraints c = new GridBagConstraints();
        GridBagConstraints c2 = new GridBagConstraints();

        // Top part of the GUI
         c.gridy = 0;
         c.gridx = 0;
         c.gridwidth = 1;
         c.gridheight = 1;
         c.weightx = 1;
         c.weighty = 0;
         c.fill = GridBagConstraints.BOTH;

        // Top part of the GUI
        this.setLayout(new GridBagLayout());

        // label for the GUI
        String lblString = new String(ResourceUtils.getString("AGGREGATE_RULES_ORDER_METHOD"));
        JLabel lbl = new JLabel(lblString);


        JPanel topPart = new JPanel();
        topPart.setLayout(new GridBagLayout());

        c2.gridx = 0;
        c2.gridy = 0;
        c2.gridheight = 1;
        c2.gridwidth = 1;
        c2.weightx = 1;
        c2.weighty = 0;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.anchor = GridBagConstraints.WEST;
        c2.insets = new Insets(5, 2, 0, 0);
        topPart.add(lbl, c2);

        // Multiline description after the label (describes the label)
        String  value = ResourceUtils.getString("AGGREGATE_RULES_DESC");
        StringUtils.getMnemonicIndex(value);
        MultiLineTextArea description = new MultiLineTextArea(
            StringUtils.stripMnemonic(value));
        // c2 is reused row by row, so each row keeps settings such as fill from the row above
        // unless reset.
        c2.gridy++;
        c2.gridwidth = 1;
        c2.gridheight = 1;
        c2.weightx = 1;
        c2.weighty = 0;
        c2.anchor = GridBagConstraints.WEST;
        c2.insets = new Insets(2, 20, 0, 5);
        topPart.add(description, c2);

        // label for aggregation and allocation order and method grid options
        String orderMethodString = new String(ResourceUtils.getString("AGGREGATE_ORDER_AND_METHOD"));
        JLabel orderMethodLabel = new JLabel(orderMethodString);
        c2.gridy++;
        c2.gridwidth = 1;
        c2.gridheight = 1;
        c2.weightx = 0;
        c2.weighty = 0;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.anchor = GridBagConstraints.NORTH;
        c2.insets = new Insets(2, 20, 0, 5);
        topPart.add(orderMethodLabel, c2);

        // grid panel for aggregation options
        c2.weighty = 1;
        // Only the grid row gets vertical weight, so extra height in the top part goes to the
        // grid.
        c2.fill = GridBagConstraints.BOTH;
        c2.anchor = GridBagConstraints.WEST;

        //m_dimensionModelOperatorGridPanel grid panel
        m_dimensionModelOperatorGridPanel = new DimensionModelOperatorGridPanel(this);
        c2.gridy++;
        topPart.add(m_dimensionModelOperatorGridPanel, c2);

        // bottom part of the GUI
        m_preSummarizationOptionsPanel = new PresummarizationOptionsPanel(this);

        c2.insets = new Insets(0, 0, 0, 0);
        c2.gridy++;
        setLayout(new GridLayout(2, 1));


        // Add the panels to this panel
        this.setLayout(new GridBagLayout());
        // The GridBagLayout set just above replaces the GridLayout and is the one in force for
        // these adds; gridy restarts at 0 for this panel.
        c2.gridx = 0;
        c2.gridy = 0;
        c2.weightx = 1;
        // Both parts have weight 1, so extra height is shared between the top part and the
        // presummarization panel.
        c2.weighty = 1;
        c2.gridwidth = 1;
        c2.fill = GridBagConstraints.BOTH;
        c2.insets = GeneralPanel.getPanelInsets();
        this.add(topPart,c2);

        c2.gridy++;
        this.add(m_preSummarizationOptionsPanel,c2);
    }

}
