package oracle.olap.awm.wizard.awimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the first options page of the create wizard. The build type says what the import
 * does: create the empty objects only, also load the dimensions, or load the dimensions and the
 * cubes. The check boxes choose whether dimension values are loaded as unique values, and whether
 * the composite pages of the wizard are shown. Each choice is handed to the wizard at once.
 */
public class CreateOptionsPagePanel extends WizardPanel
{
  public CreateOptionsPagePanel(ImportWizard wizard)
  {
    super("wizard_aw_create_build_options"); //$NON-NLS-1$
    m_wizard = wizard;
    // When the wizard is called to add cubes, this page shows the add-cube help topic instead.
    if (m_wizard.getImportWizardCalledMode())
      setWizardHelpPage("wizard_aw_addcube_build_options"); //$NON-NLS-1$
    jbInit();
  }

  // Hands the selected build type to the wizard; exactly one of the three flags is set.
  private void applyBuildType()
  {
    // All three setters run on every click, so the flags of the two deselected buttons are cleared
    // as well.
    m_wizard.setGenerateShell(m_shellRB.isSelected());
    m_wizard.setRefreshDimension(m_dimensionsRB.isSelected());
    m_wizard.setRefreshCubeAndDimension(m_cubesRB.isSelected());
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.TOP_LABEL")); //$NON-NLS-1$
    m_shellRB.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.GENERATE_SHELL")); //$NON-NLS-1$
    m_dimensionsRB.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.REFRESH_DIMENSIONS")); //$NON-NLS-1$
    m_cubesRB.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.REFRESH_CUBES_AND_DIMENSIONS")); //$NON-NLS-1$
    m_uniqueCB.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.UNIQUE_DIMENSION_VALUES")); //$NON-NLS-1$
    m_compositesCB.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.DEFINE_COMPOSITES")); //$NON-NLS-1$

    // The group allows at most one build type to be selected; selecting one clears the others.
    ButtonGroup group = new ButtonGroup();
    group.add(m_shellRB);
    group.add(m_dimensionsRB);
    group.add(m_cubesRB);
    // start from the wizard's settings
    m_shellRB.setSelected(m_wizard.getGenerateShell());
    m_dimensionsRB.setSelected(m_wizard.getRefreshDimension());
    m_cubesRB.setSelected(m_wizard.getRefreshCubeAndDimension());
    // The box shows the inverse of the wizard's non-unique flag, and its listener stores the
    // inverse back.
    m_uniqueCB.setSelected(!m_wizard.getNonUniqueDimensionValues());
    m_compositesCB.setSelected(m_wizard.getDefineComposites());

    // setSelected above fires no action events, so only the user's clicks change the wizard.
    ActionListener buildTypeListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        applyBuildType();
      }
    };
    m_shellRB.addActionListener(buildTypeListener);
    m_dimensionsRB.addActionListener(buildTypeListener);
    m_cubesRB.addActionListener(buildTypeListener);
    m_uniqueCB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_wizard.setNonUniqueDimensionValues(!m_uniqueCB.isSelected());
      }
    });
    m_compositesCB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        boolean define = m_compositesCB.isSelected();
        m_wizard.setDefineComposites(define);
        // Both composite pages are shown or hidden together with the check box.
        m_wizard.getSpecifyComposites().setVisible(define);
        m_wizard.getSpecifyComposites4().setVisible(define);
      }
    });

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 10, 0);
    add(m_topLabel, c);
    // The radio buttons are indented 20 pixels under the label.
    c.insets = new Insets(0, 20, 5, 0);
    add(m_shellRB, c);
    add(m_dimensionsRB, c);
    add(m_cubesRB, c);
    c.insets = new Insets(10, 0, 5, 0);
    add(m_uniqueCB, c);
    c.insets = new Insets(0, 0, 5, 0);
    add(m_compositesCB, c);
    // The empty panel takes all the extra height, so the controls stay at the top.
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(new JPanel(), c);
  }

  private ImportWizard   m_wizard;
  private MultiLineLabel m_topLabel     = new MultiLineLabel();
  private JRadioButton   m_shellRB      = new JRadioButton();
  private JRadioButton   m_dimensionsRB = new JRadioButton();
  private JRadioButton   m_cubesRB      = new JRadioButton();
  private JCheckBox      m_uniqueCB     = new JCheckBox();
  private JCheckBox      m_compositesCB = new JCheckBox();
}
