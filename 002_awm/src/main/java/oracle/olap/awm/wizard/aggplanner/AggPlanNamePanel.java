package oracle.olap.awm.wizard.aggplanner;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the name page of the aggregation plan wizard. When a plan is edited the field holds
 * the plan's own name, which the wizard keeps.
 */
public class AggPlanNamePanel extends WizardPanel
{
  public AggPlanNamePanel(AggPlanWizard wizard)
  {
    super("wizard_aggplan_name"); //$NON-NLS-1$
    m_wizard = wizard;
    jbInit();
  }

  /**
   * Returns the name typed for the aggregation plan.
   */
  public String getAggPlanName()
  {
    // Returns the text as it stands, untrimmed, and an empty string when nothing was entered.
    return m_nameTF.getText();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.NAME.TOP_LABEL")); //$NON-NLS-1$
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_nameLabel.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.NAME.NAME_LABEL")); //$NON-NLS-1$
    // Ties the label to the field, so the label's mnemonic and screen readers refer to the field.
    m_nameLabel.setLabelFor(m_nameTF);
    m_nameTF.setFilterMode(RestrictedTextField.UPPER_CASE);
    m_nameTF.setColumns(30);

    // The plan's name is read only once, here, so the wizard must hold the plan before this panel
    // is built.
    AggPlanDO aggPlanDO = m_wizard.getAggPlanDO();
    // With no plan, the field starts empty.
    if (aggPlanDO != null)
      m_nameTF.setText(aggPlanDO.getName());

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    // The top label spans both columns, and its 15 pixel bottom inset sets it off from the name
    // row.
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 15, 0);
    add(m_topLabel, c);

    c.gridy = 1;
    c.gridwidth = 1;
    // The label takes no extra width; the field, with weightx 1.0, takes all of it.
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 0, 0, 5);
    add(m_nameLabel, c);

    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(m_nameTF, c);

    // fills the rest of the page, keeping the field at the top
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(new JPanel(), c);
  }

  private AggPlanWizard       m_wizard;
  private MultiLineLabel      m_topLabel  = new MultiLineLabel();
  private JLabel              m_nameLabel = new JLabel();
  private RestrictedTextField m_nameTF    = new RestrictedTextField(30);
}
