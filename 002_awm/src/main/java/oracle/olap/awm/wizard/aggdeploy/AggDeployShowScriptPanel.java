package oracle.olap.awm.wizard.aggdeploy;

import java.awt.BorderLayout;

import javax.swing.JTextArea;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the page of the deploy wizard that shows the script which deploys the aggregation
 * plan, so that the user can copy it and run it later.
 */
public class AggDeployShowScriptPanel extends WizardPanel
{
  public AggDeployShowScriptPanel(AggDeployWizard wizard)
  {
    super("wizard_aggdeploy_review"); //$NON-NLS-1$
    // Leaves a 5 pixel gap between the label and the script.
    setLayout(new BorderLayout(0, 5));
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("AGGDEPLOY_WIZARD.SHOW_SCRIPT.TOP_LABEL")); //$NON-NLS-1$
    // Read-only, but the text can still be selected and copied.
    m_scriptTextArea.setEditable(false);
    // The script is built once, here, so the wizard must hold its workspace, cube and plan before
    // this panel is made; later changes do not update it.
    m_scriptTextArea.setText(AggPlanBO.deployScript(wizard.getWorkspaceDO(), wizard.getAwCubeDO(),
                                                    wizard.getAggPlanDO()));
    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(m_scriptTextArea);
    add(m_topLabel, BorderLayout.NORTH);
    add(scrollPane, BorderLayout.CENTER);
  }

  public JTextArea getScriptTextArea()
  {
    return m_scriptTextArea;
  }

  private MultiLineLabel m_topLabel       = new MultiLineLabel();
  private JTextArea      m_scriptTextArea = new JTextArea();
}
