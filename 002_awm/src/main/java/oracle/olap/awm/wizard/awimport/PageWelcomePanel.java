/*
 * Builds the welcome panel: two word-wrapped labels and a checkbox at the bottom. The label texts
 * come from the add-cube resource keys when the wizard's called mode is true, and from the create
 * keys otherwise. Each click on the checkbox writes its state straight to the preference
 * import_wizard.show_welcome_page.
 */
package oracle.olap.awm.wizard.awimport;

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

public class PageWelcomePanel extends WizardPanel {

  ImportWizard m_wizard;

  /**
   * In called mode the help page given to super is replaced by the add-cube introduction. m_wizard
   * must be set before jbInit, which reads the mode.
   */
  public PageWelcomePanel(ImportWizard importWizard) {
        super("wizard_aw_create_welcome");
		m_wizard = importWizard;
	   if(m_wizard.getImportWizardCalledMode() == true)
	   {
		setWizardHelpPage("wizard_aw_addcube_intro");
	   }
        this.jbInit();
  }

  private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
  private MultiLineLabel multiLineLabel2 = new MultiLineLabel();
  private JCheckBox jCheckBox1 = new JCheckBox();
  
  private void jbInit() {

    setLayout(new BorderLayout());

	if(m_wizard.getImportWizardCalledMode() == false)
	{
    multiLineLabel1.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.WELCOME.LABEL_1"));
	}
	else
	{
    multiLineLabel1.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.ADD.WELCOME.LABEL_1"));
	}

        multiLineLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
        multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper( ));
	
	if(m_wizard.getImportWizardCalledMode() == false)
	{
   	 multiLineLabel2.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.WELCOME.LABEL_2"));
	}
	else
	{
   	 multiLineLabel2.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.ADD.WELCOME.LABEL_2"));
	}
	

        multiLineLabel2.setTextWrapper(WordWrapper.getTextWrapper( ));

	jCheckBox1.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.WELCOME.CHECKBOX_LABEL"));

    add(multiLineLabel1, BorderLayout.NORTH);
    add(multiLineLabel2, BorderLayout.CENTER);
	add(jCheckBox1,BorderLayout.SOUTH);
	// A ticked box stores "N" under import_wizard.show_welcome_page and a cleared one stores "Y".
	// Nothing is written until the box is first clicked.
	jCheckBox1.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e)
									{
									String doNotShowPage = "Y";
								
									boolean isSelected = jCheckBox1.isSelected();
									if(isSelected)
									{
									doNotShowPage = "N";
									}
									PreferencesManager.getInstance().setPreference("import_wizard.show_welcome_page",doNotShowPage);
									}
							    	});

  }
}
