/*
 * Builds the welcome panel of the deploy wizard: a bold heading, wrapped body text, and a
 * checkbox, placed north, centre and south in a BorderLayout. Every click on the checkbox writes
 * the AGGDEPLOY_WIZARD.SHOW_WELCOME_PAGE preference. AggDeployWizard adds its welcome page only
 * when that preference is not "N".
 */
package oracle.olap.awm.wizard.aggdeploy;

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

public class AggDeployWelcomePanel extends WizardPanel
{
    public AggDeployWelcomePanel()
    {
        super("wizard_aggdeploy_welcome");

        // Field initialisers run after super() and before this call, so the labels and checkbox
        // already exist when jbInit uses them.
        jbInit();
    }


    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private MultiLineLabel multiLineLabel2 = new MultiLineLabel();
    private JCheckBox jCheckBox1 = new JCheckBox();


    private void jbInit()
    {
        this.setLayout(new BorderLayout());
        this.multiLineLabel1.setText(ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.WELCOME.LABEL_1"));
        this.multiLineLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
        this.multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());
        this.multiLineLabel2.setText(ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.WELCOME.LABEL_2"));
        this.multiLineLabel2.setTextWrapper(WordWrapper.getTextWrapper());
        this.jCheckBox1.setText(ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.WELCOME.CHECKBOX_LABEL"));
        this.add(multiLineLabel1, BorderLayout.NORTH);
        this.add(multiLineLabel2, BorderLayout.CENTER);
        this.add(jCheckBox1, BorderLayout.SOUTH);

        this.jCheckBox1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The meaning is inverted: a ticked box means the page should not be shown again,
                // so it stores "N", and an unticked box stores "Y".
                String value = "Y";
                if (jCheckBox1.isSelected())
                    value = "N";
                PreferencesManager.getInstance().setPreference("AGGDEPLOY_WIZARD.SHOW_WELCOME_PAGE", value);
            }
        });
    }
}
