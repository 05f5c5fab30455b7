/*
 * Builds the export wizard's parameters form: a wrapped top label over two rows of label and
 * field, one for the view owner and one for the business area. The view-owner field only takes
 * upper case and starts with the wizard's "AWOWNER" property, so that property must be set before
 * this panel is built. The getters hand back each field's current text.
 */
package oracle.olap.awm.wizard.export;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the parameters page of the export wizard: the owner of the views to create and the
 * business area to put them in. The view owner starts as the workspace's owner.
 */
public class SpecifyDiscoParamPanel extends WizardPanel
{
  public SpecifyDiscoParamPanel(ExportWizard exportWizard)
  {
    super("wizard_aw_disco_selcube"); //$NON-NLS-1$
    // m_exportWizard must be assigned before jbInit runs, because jbInit reads the wizard's
    // properties to fill in the view owner.
    m_exportWizard = exportWizard;
    jbInit();
  }

  public String getViewOwner()
  {
    // Returns the text as typed, which may be empty; this panel does not check it.
    return m_viewOwnerTF.getText();
  }

  public String getBusinessArea()
  {
    return m_businessAreaTF.getText();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_PARAM.TOP_LABEL")); //$NON-NLS-1$
    JLabel viewOwnerLabel = new JLabel(ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_PARAM.VIEW_OWNER_LABEL")); //$NON-NLS-1$
    JLabel businessAreaLabel = new JLabel(ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_PARAM.BUSINESS_AREA_LABEL")); //$NON-NLS-1$
    viewOwnerLabel.setLabelFor(m_viewOwnerTF);
    businessAreaLabel.setLabelFor(m_businessAreaTF);
    m_viewOwnerTF.setFilterMode(RestrictedTextField.UPPER_CASE);
    m_viewOwnerTF.setColumns(30);
    // When the wizard holds no "AWOWNER" property, the field starts empty instead of null.
    m_viewOwnerTF.setText(m_exportWizard.getProperties().getProperty("AWOWNER", "")); //$NON-NLS-1$ //$NON-NLS-2$
    m_businessAreaTF.setColumns(30);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 15, 0);
    add(m_topLabel, c);

    // Each row puts a label in column 0 at its natural width (weightx 0) and a field in column 1,
    // which takes the spare width.
    c.gridwidth = 1;
    c.insets = new Insets(0, 0, 5, 5);
    c.gridy = 1;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    add(viewOwnerLabel, c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(m_viewOwnerTF, c);

    c.gridx = 0;
    c.gridy = 2;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    add(businessAreaLabel, c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(m_businessAreaTF, c);

    // The empty panel in row 3 takes all the vertical weight, so rows 0 to 2 stay at the top
    // instead of being centred.
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 2;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(new JPanel(), c);
  }

  private ExportWizard        m_exportWizard;
  private MultiLineLabel      m_topLabel       = new MultiLineLabel();
  private RestrictedTextField m_viewOwnerTF    = new RestrictedTextField();
  private RestrictedTextField m_businessAreaTF = new RestrictedTextField();
}
