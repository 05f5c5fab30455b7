/*
 * Welcome panel with a bold heading, a description and a checkbox, laid out north, center and
 * south. The description changes when the wizard already has an AggPlanDO. The checkbox writes the
 * preference that controls whether the welcome page is shown.
 */
package oracle.olap.awm.wizard.mview;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

public class MViewPageWelcomePanel extends WizardPanel
{
  public MViewPageWelcomePanel(MViewWizard wizard)
  {
    super("wizard_aggplan_welcome");
    m_wizard = wizard;
    jbInit();
  }

  private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
  private MultiLineLabel multiLineLabel2 = new MultiLineLabel();
  /**
   * Starts unchecked whatever the stored preference is, because nothing here reads that
   * preference.
   */
  private JCheckBox jCheckBox1 = new JCheckBox();
  private MViewWizard m_wizard;

  private void jbInit() 
  {
    // outer panel
    setLayout(new BorderLayout());

    multiLineLabel1.setText(ResourceUtils.getString("MVIEW_WIZARD.PAGE.WELCOME.LABEL_1"));
    multiLineLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
    // Word wrapping lets long localized text wrap across lines within the label.
    multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());

    multiLineLabel2.setText(ResourceUtils.getString("MVIEW_WIZARD.PAGE.WELCOME.LABEL_2"));
    // A non-null AggPlanDO switches to the edit-wizard wording, replacing the text set on the line
    // above.
    if (m_wizard.getAggPlanDO() != null)
      multiLineLabel2.setText(ResourceUtils.getString("MVIEW_EDIT_WIZARD.PAGE.WELCOME.LABEL_2"));
    multiLineLabel2.setTextWrapper(WordWrapper.getTextWrapper());

    jCheckBox1.setText(ResourceUtils.getString("MVIEW_WIZARD.PAGE.WELCOME.CHECKBOX_LABEL"));

    add(multiLineLabel1, BorderLayout.NORTH);
    add(multiLineLabel2, BorderLayout.CENTER);
    add(jCheckBox1, BorderLayout.SOUTH);

    jCheckBox1.addActionListener(new ActionListener()
    {
      // Runs on each click and stores the current state at once, so the preference always matches
      // the checkbox without a separate save step. Unchecking the box after checking it writes Y
      // back.
      public void actionPerformed(ActionEvent e)
      {
        // Checked means the welcome page is no longer shown
        String value = "Y";
        if (jCheckBox1.isSelected())
          value = "N";
        
        PreferencesManager prefs = PreferencesManager.getInstance();
        String key = "MATERIALIZED_VIEW_WIZARD.SHOW_WELCOME_PAGE";
        prefs.setPreference(key, value);
      }
    });
  }
}
