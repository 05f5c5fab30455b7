/*
 * Welcome panel with a bold heading at the top, an explanatory label in the center and a checkbox
 * at the bottom. Each toggle of the checkbox at once writes the REFRESH_WIZARD.SHOW_WELCOME_PAGE
 * preference.
 */
package oracle.olap.awm.wizard.refresh;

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

/**
 * Panel that displays welcome information on the Welcome page.
 *
 * @see RefreshPageWelcome
 */
public class RefreshPageWelcomePanel extends WizardPanel {
    public RefreshPageWelcomePanel() {
        super("wizard_aw_create_welcome");
        jbInit();
    }

    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private MultiLineLabel multiLineLabel2 = new MultiLineLabel();
    private MultiLineLabel multiLineLabel3 = new MultiLineLabel();
    private JCheckBox jCheckBox1 = new JCheckBox();
   private void jbInit() {
          this.setLayout(new BorderLayout());
       multiLineLabel1.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.WELCOME.LABEL"));
       multiLineLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
       multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());
       multiLineLabel2.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.WELCOME.LABEL_1"));
       multiLineLabel2.setTextWrapper(WordWrapper.getTextWrapper());
       jCheckBox1.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.WELCOME.CHECKBOX_LABEL"));
          this.add(multiLineLabel1, BorderLayout.NORTH);
       // With no constraint, BorderLayout places this label in the center, between the heading and
       // the checkbox.
       this.add(multiLineLabel2);
          this.add(jCheckBox1, BorderLayout.SOUTH);

       jCheckBox1.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent ae) {
                   // The stored value is the inverse of the box: checking it stores N and
                   // unchecking stores Y. The preference is not read here, so the box always
                   // starts unchecked.
                   String checkState = jCheckBox1.isSelected() ? "N":"Y";
                   PreferencesManager.getInstance().setPreference("REFRESH_WIZARD.SHOW_WELCOME_PAGE",checkState);

           }
       });


    }

}
