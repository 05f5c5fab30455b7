package oracle.olap.awm.wizard.mview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the options page of the materialized view wizard: how much of the cube is
 * materialized. The choices are numbered as the wizard's thread reads them: 0 the minimum, 1 all
 * of it, 2 the levels the user picks, 3 a percentage.
 */
public class MViewOptionsPanel extends WizardPanel
{
  /**
   * Each value is the index of its radio button in m_choices. The keys in jbInit must therefore
   * keep this order.
   */
  public static final int CHOICE_MIN     = 0;
  public static final int CHOICE_FULL    = 1;
  public static final int CHOICE_CUSTOM  = 2;
  public static final int CHOICE_PERCENT = 3;

  public MViewOptionsPanel(MViewWizard wizard)
  {
    super("wizard_aggplan_name"); //$NON-NLS-1$
    m_wizard = wizard;
    jbInit();
  }

  /**
   * Returns the number of the selected choice.
   */
  public int getMVChoice()
  {
    for (int i = 0; i < m_choices.length; i++)
    {
      if (m_choices[i].isSelected())
        return i;
    }
    // Reached only when no button is selected; jbInit selects the minimum from the start.
    return CHOICE_MIN;
  }

  /**
   * Returns the percentage typed for the percentage choice.
   * @throws NumberFormatException when the field does not hold a whole number
   */
  public int getPercentage()
  {
    // Leading and trailing spaces are ignored. An empty field throws.
    return Integer.parseInt(m_percentageTF.getText().trim());
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("MVIEW_WIZARD.PAGE.OPTIONS.TOP_LABEL")); //$NON-NLS-1$
    String[] keys = {
      "MVIEW_WIZARD.PAGE.OPTIONS.MIN", "MVIEW_WIZARD.PAGE.OPTIONS.FULL", //$NON-NLS-1$ //$NON-NLS-2$
      "MVIEW_WIZARD.PAGE.OPTIONS.CUSTOM", "MVIEW_WIZARD.PAGE.OPTIONS.PERCENT" //$NON-NLS-1$ //$NON-NLS-2$
    };
    ButtonGroup group = new ButtonGroup();
    ActionListener enabler = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // One listener serves every button: the field is enabled only while the percentage choice
        // is selected.
        m_percentageTF.setEnabled(m_choices[CHOICE_PERCENT].isSelected());
      }
    };
    for (int i = 0; i < keys.length; i++)
    {
      m_choices[i] = new JRadioButton(ResourceUtils.getString(keys[i]));
      m_choices[i].addActionListener(enabler);
      group.add(m_choices[i]);
    }
    // The page starts on the minimum choice, so the percentage field starts disabled to match.
    m_choices[CHOICE_MIN].setSelected(true);
    m_percentageTF.setFilterMode(RestrictedTextField.DIGITS);
    m_percentageTF.setMaximumLength(3);
    // This value is read when the percentage choice is picked without typing anything.
    m_percentageTF.setText("10"); //$NON-NLS-1$
    m_percentageTF.setEnabled(false);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 10, 0);
    add(m_topLabel, c);
    c.insets = new Insets(0, 20, 5, 0);
    for (int i = 0; i < m_choices.length; i++)
      add(m_choices[i], c);
    c.insets = new Insets(0, 40, 5, 0);
    c.fill = GridBagConstraints.NONE;
    add(m_percentageTF, c);
    c.weighty = 1.0;
    // The empty panel takes the spare height, which keeps the choices at the top.
    c.fill = GridBagConstraints.BOTH;
    add(new JPanel(), c);
  }

  private MViewWizard         m_wizard;
  private MultiLineLabel      m_topLabel     = new MultiLineLabel();
  private JRadioButton[]      m_choices      = new JRadioButton[4];
  private RestrictedTextField m_percentageTF = new RestrictedTextField(4);
}
