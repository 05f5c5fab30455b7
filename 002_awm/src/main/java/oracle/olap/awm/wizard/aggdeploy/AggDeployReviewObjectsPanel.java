/*
 * Builds the review panel: a wrapped label that names the aggregation plan, the cube and the
 * workspace, plus two check boxes. Each time a check box is clicked, its new state is passed to
 * the wizard to show or hide the show-script or run-script page. All of this is built once in the
 * constructor through jbInit. The label therefore shows the names the wizard holds at construction
 * time.
 */
package oracle.olap.awm.wizard.aggdeploy;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the review page in the Deploy Aggregations wizard. It displays the
 * aggregation plan, cube and workspace names, and check boxes to choose whether
 * the PL/SQL script is shown and run.
 */
public class AggDeployReviewObjectsPanel extends WizardPanel
{
	AggDeployReviewObjects m_reviewObjects;
	AggDeployWizard m_wizard;
    /**
     * Constructor
     */
    public AggDeployReviewObjectsPanel(AggDeployWizard wizard )
    {
        // The string is a help ID passed to WizardPanel.
        super("wizard_aw_create_select_analytic_workspace");
        // Must be set before jbInit, which reads the plan, cube and workspace from the wizard and
        // wires listeners that call it.
        m_wizard = wizard;
        jbInit();
    }

    /**
     * The display details of the deployment target.
     */
    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    /**
     * These initial check boxes are replaced in jbInit by labelled ones.
     */
    private JCheckBox m_showSQL = new JCheckBox();
    private JCheckBox m_runSQL = new JCheckBox();

    /**
     * jbInit. Method to set up the controls in the panel
     */
    private void jbInit()

    {
        setLayout(new GridBagLayout());

        // Starts selected. Each click passes the new selection state to setShowSQLPageVisible.
        m_showSQL = new JCheckBox(ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.SHOW_PLSQL_SCRIPT"), true) ;
        m_showSQL.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Reads the state after the toggle, so clearing the box passes false.
                m_wizard.setShowSQLPageVisible(m_showSQL.getModel().isSelected());
            }
        });
        
        m_runSQL = new JCheckBox(ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.RUN_PLSQL_SCRIPT"), true) ;
        m_runSQL.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_wizard.setRunSQLPageVisible(m_runSQL.getModel().isSelected());
            }
        });

        WordWrapper txtwrap = WordWrapper.getTextWrapper();
        multiLineLabel1.setTextWrapper(txtwrap);

        // The three names are passed to MessageFormat in the order plan, cube, workspace.
        String message = ResourceUtils.getString("AGGDEPLOY_WIZARD.TARGET_DETAILS");
        String aggPlanName = getAggDeployWizard().getAggPlanDO().getName();
        String cubeName = getAggDeployWizard().getAwCubeDO().getName();
        String schemaName = getAggDeployWizard().getWorkspaceDO().getName();
        
        // A missing name is shown as the literal text "null" rather than left blank.
        if (aggPlanName == null) aggPlanName = "null";
        if (cubeName == null) cubeName = "null";
        if (schemaName == null) schemaName = "null";
        
        message = MessageFormat.format(message, aggPlanName, cubeName, schemaName);

        multiLineLabel1.setText(message);

        // The label sits in row 0 across four columns with a 10-pixel gap below it. The run check
        // box takes row 1 and the show check box row 2, so "run" appears above "show".
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 4;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0, 0, 10, 0);
        add(multiLineLabel1, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        // The constraints object is reused without resetting insets, so the show check box in row
        // 2 also gets this 5-pixel top gap.
        c.insets = new Insets(5, 0, 0, 0);
        add(m_runSQL, c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        add(m_showSQL, c);

    }

    /**
     * Returns the wizard given to the constructor, for use in jbInit.
     */
    private AggDeployWizard getAggDeployWizard() { return m_wizard; }
}
