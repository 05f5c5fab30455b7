/*
 * Builds the aggregation plan wizard's welcome panel: a bold 14-point heading at the top, a
 * word-wrapped description in the centre and an opt-out checkbox at the bottom. When the wizard
 * already holds an aggregation plan data object, both the help page id and the description switch
 * to their edit variants, and the checkbox writes its choice straight to the preferences.
 */
package oracle.olap.awm.wizard.aggplanner;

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

public class AggPlanPageWelcomePanel extends WizardPanel {

  private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
  private MultiLineLabel multiLineLabel2 = new MultiLineLabel();
  private JCheckBox jCheckBox1 = new JCheckBox();
  private AggPlanWizard m_wizard;

  public AggPlanPageWelcomePanel(AggPlanWizard wizard){
    super("wizard_aggplan_welcome");
    m_wizard = wizard;
    // Reads the plan from m_wizard, so the assignment above must come first; the same holds for
    // jbInit, which checks it again.
    if(m_wizard.getAggPlanDO() != null) setWizardHelpPage("wizard_aggedit_welcome");
    jbInit();
  }

  private void jbInit() {
    this.setLayout(new BorderLayout());
    multiLineLabel1.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.WELCOME.LABEL_1"));
    multiLineLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
    
    multiLineLabel2.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.WELCOME.LABEL_2"));
    if(m_wizard.getAggPlanDO() != null)
      multiLineLabel2.setText(ResourceUtils.getString("AGGPLANNER_EDIT_WIZARD.PAGE.WELCOME.LABEL_2"));
    
    multiLineLabel2.setTextWrapper(WordWrapper.getTextWrapper());
    jCheckBox1.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.WELCOME.CHECKBOX_LABEL"));
    this.add(multiLineLabel1, BorderLayout.NORTH);
    this.add(multiLineLabel2, BorderLayout.CENTER);
    this.add(jCheckBox1, BorderLayout.SOUTH);

    /**
     * Lets the user opt out of the automatic showing of this
     * welcome page.
     */
    jCheckBox1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Inverted: a ticked box saves "N" under the show-welcome key, an unticked one "Y".
        final String saveChoice = (jCheckBox1.isSelected() ? "N" : "Y");
        PreferencesManager.getInstance().setPreference("AGGPLANNER_WIZARD.SHOW_WELCOME_PAGE"
            , saveChoice);
      }});
  }

}
