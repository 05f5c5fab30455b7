/*
 * Builds a form with a wrapped heading label and two mutually exclusive radio buttons stacked in
 * one column, with the first button selected at start. The heading comes from a resource pattern
 * that setLabel later fills in with a name. Choosing the second button hides the import wizard's
 * file-location component and opens an ExportWizard on the wizard's workspace. Choosing the first
 * button shows that component again.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.export.ExportWizard;

/**
 * Panel that creates the UI components for the page that allows
 * selection of the data source used to populate the Analytic Workspace
 */
public class PageSelectDeployPanel extends WizardPanel
{
    private ImportWizard    m_importWiz = null;

    // ---------- CTOR SECTION BEGIN ----------
    public PageSelectDeployPanel( ImportWizard importWiz)
    {
        super("wizard_aw_create_select_analytic_workspace");
        m_importWiz = importWiz;
        // jbInit runs after m_importWiz is stored, so the listeners it registers can reach the
        // wizard.
        jbInit();
    }
    // ---------- CTOR SECTION END ----------

    public void setLabel(String dbName)
    {
        // The resource text is used as a MessageFormat pattern and dbName fills its {0} argument;
        // until this is called the label shows the unfilled pattern set in jbInit.
        String s = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_DEPLOY.TOP_LABEL");
        String message = MessageFormat.format(s, new String[]{dbName});
        multiLineLabel1.setText(message);
        multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());
    }
    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private JRadioButton jRadioButton1 = new JRadioButton();
    private JRadioButton jRadioButton2 = new JRadioButton();
    private ButtonGroup group = new ButtonGroup();
    private TitledPane titledPane1 = new TitledPane();
    private TitledPane titledPane2 = new TitledPane();
    private void jbInit()
    {
        this.setLayout(new GridBagLayout());
        String message = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_DEPLOY.TOP_LABEL");

        multiLineLabel1.setText(message);
        multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());

        jRadioButton1.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_DEPLOY.OLAPI_RADIO_LABEL"));
        jRadioButton2.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SELECT_DEPLOY.DISCOVERER_RADIO_LABEL"));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(multiLineLabel1, gbc);
        // The insets are set only after the heading is added, so the heading has none and each
        // radio button gets 25 pixels below it. GridBagLayout copies the constraints on add, so
        // later changes to gbc do not move components already added.
        gbc.insets = new Insets(0,0,25,0);
        gbc.gridx = 0;
        gbc.gridy = 1;
        this.add(jRadioButton1, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        this.add(jRadioButton2, gbc);
        group.add(jRadioButton1);
        group.add(jRadioButton2);
        jRadioButton1.setSelected(true);
        jRadioButton2.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                if (m_importWiz != null)
                {
                    if (m_importWiz.getSpecifyFileLocation() != null)
                    {
                        m_importWiz.getSpecifyFileLocation().setVisible(false);
                        // A new ExportWizard is created on each action event from this button, and
                        // only when both the wizard and its file-location component are present.
                        new ExportWizard(m_importWiz.getWorkspaceDO());
                    }
                }
            }
        });

        jRadioButton1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                m_importWiz.getSpecifyFileLocation().setVisible(true);
            }
        });
    }
}
