/*
 * Builds the second options page of the create wizard and ties its two controls to the wizard in
 * different ways. The constructor picks the help topic and then calls jbInit, which seeds both
 * controls from the wizard. The check box writes its state back to the wizard on every click. No
 * listener copies the prefix field to the wizard, so the typed prefix leaves the page only through
 * getPrefixString.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the second options page of the create wizard: the prefix put before the names of the
 * created objects, and whether measure names also take their cube's name.
 */
public class CreateOptionsPagePanel2 extends WizardPanel
{
  public CreateOptionsPagePanel2(ImportWizard wizard)
  {
    super("wizard_aw_create_options"); //$NON-NLS-1$
    m_wizard = wizard;
    // When getImportWizardCalledMode is true, the help topic given to super is replaced by the
    // add-cube topic, so the same panel serves both flows.
    if (m_wizard.getImportWizardCalledMode())
      setWizardHelpPage("wizard_aw_addcube_options"); //$NON-NLS-1$
    // jbInit must run after m_wizard is assigned, because it reads the wizard's prefix and flag;
    // with the calls reversed it would dereference a null field.
    jbInit();
  }

  /**
   * Returns the prefix typed, which may be empty.
   */
  public String getPrefixString()
  {
    // The field's current text, read at the moment of the call; the wizard's own prefix is not
    // updated by typing here.
    return m_prefixTF.getText();
  }

  /**
   * Reads the check box, whose state the listener below also hands to the wizard on each click.
   */
  public boolean getUseCubeNameAsPrefix()
  {
    return m_cubeNamePrefixCB.isSelected();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS2.TOP_LABEL")); //$NON-NLS-1$
    JLabel prefixLabel = new JLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS2.PREFIX_LABEL")); //$NON-NLS-1$
    prefixLabel.setLabelFor(m_prefixTF);
    m_prefixTF.setFilterMode(RestrictedTextField.UPPER_CASE);
    m_prefixTF.setColumns(20);
    // Seeded once, at construction, from the wizard's prefix.
    m_prefixTF.setText(m_wizard.getPrefixName());
    m_cubeNamePrefixCB.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS2.CUBE_NAME_PREFIX")); //$NON-NLS-1$
    m_cubeNamePrefixCB.setSelected(m_wizard.getUseCubeNameAsPrefix());
    m_cubeNamePrefixCB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_wizard.setUseCubeNameAsPrefix(m_cubeNamePrefixCB.isSelected());
      }
    });

    // Row 0 holds the top label across both columns, with a 10-pixel gap below it.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 10, 0);
    add(m_topLabel, c);
    // Row 1: the label takes only its own width (weight 0, no fill), and the text field in column
    // 1 takes all the extra width.
    c.gridy = 1;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 0, 5, 5);
    add(prefixLabel, c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(m_prefixTF, c);
    // The insets set for row 1 carry over to the check box and the filler, because the same
    // constraints object is reused.
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    add(m_cubeNamePrefixCB, c);
    c.gridy = 3;
    // The empty panel in row 3 takes all spare height, which keeps the rows above pinned to the
    // top.
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(new JPanel(), c);
  }

  private ImportWizard        m_wizard;
  private MultiLineLabel      m_topLabel         = new MultiLineLabel();
  private RestrictedTextField m_prefixTF         = new RestrictedTextField();
  private JCheckBox           m_cubeNamePrefixCB = new JCheckBox();
}
