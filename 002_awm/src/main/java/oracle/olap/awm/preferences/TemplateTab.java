/*
 * A preferences tab for editing the template directory preference (AWM.TEMPLATE_DIRNAME). The
 * constructor builds the layout in jbInit, which ends by filling the text field from
 * PreferencesManager. validateFields accepts an empty field or a path that exists. savePreferences
 * writes the preference only when the text differs from the stored value and never returns a
 * change event.
 */
package oracle.olap.awm.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.util.ResourceUtils;

public class TemplateTab extends Tab {

    public TemplateTab() {
        super("dialog_configuration");

        jbInit();
    }

    /**
     * An unset preference shows as an empty field, because getPreference returns "" for a missing
     * key.
     */
    public void populateFromPreferences() {
        PreferencesManager pm = PreferencesManager.getInstance();
        String dirName = pm.getPreference(PreferencesManager.AWM_TEMPLATE_DIRNAME);
        dirNameTextField.setText(dirName);
    }

    /**
     * Validate the fields of the panel/tab.
     *
     * @return the validation error, or null if all is OK. An empty
     *         directory name is accepted.
     */
    public ValidationError validateFields() {
        // An empty field means no directory and passes. Any other text must name an existing path;
        // a relative path is resolved against the working directory, which is why the message
        // shows the absolute path.
        ValidationError error = null;
        File dirFile = new File(dirNameTextField.getText());

        if (dirNameTextField.getText().length() == 0) {
            error = null;
        } else if (dirFile != null && !dirFile.exists()) {
            String message = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NON_EXISTANT_DIRNAME"),
                                                  dirFile.getAbsolutePath());
            // Only the message is supplied; the other three arguments are null.
            error = new ValidationError(null, message, null, null);
        }
        return error;
    }

    /**
     * Saves the template directory to preferences if it has changed.
     *
     * @return always null
     */
    public PreferenceChangeEvent savePreferences() {
        // The event stays null, so saving this tab never produces a change notification for
        // listeners.
        PreferenceChangeEvent event = null;
        PreferencesManager pm = PreferencesManager.getInstance();
        String oldDirName = pm.getPreference(PreferencesManager.AWM_TEMPLATE_DIRNAME);
        String dirName = dirNameTextField.getText();
        // With the key unset and the field empty, "" equals "", so nothing is written and no key
        // is created.
        if (!oldDirName.equals(dirName)) {
            pm.setPreference(PreferencesManager.AWM_TEMPLATE_DIRNAME, dirName);
        }
        return event;
    }

    // GUI stuff
    private JPanel logPanel = new JPanel();
    private MultiLineLabel topLabel = new MultiLineLabel();
    private MultiLineLabel dirNameLabel = new MultiLineLabel();

    private JTextField dirNameTextField = new JTextField();

    private JButton browseButton = new JButton();

    private TitledPane titledPane = new TitledPane();

    private boolean m_saveLog = false;

    private void jbInit() {
        String msg = ResourceUtils.getString(
            "PREFERENCES_DIALOG.TAB.TEMPLATE.LABEL.TOP");
        topLabel.setText(msg);
        dirNameLabel.setText(ResourceUtils.getString(
            "PREFERENCES_DIALOG.TAB.LOG.LABEL.DIRNAME"));

        browseButton.setText(ResourceUtils.getString(
            "PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE"));

        // The chooser only fills the text field; the value is stored later, when savePreferences
        // runs.
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() instanceof JButton) {
                    JFileChooser fc = new JFileChooser();
                    // Only directories can be selected, matching the existence check in
                    // validateFields.
                    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    if (fc.showOpenDialog(TemplateTab.this) == JFileChooser.APPROVE_OPTION) {
                        File f = fc.getSelectedFile();
                        if (f != null) {
                            dirNameTextField.setText(f.getAbsolutePath());
                        }
                    }
                }
            }
        });

        //panel
        logPanel.setLayout(new GridBagLayout());
        // A single constraints object is reused for every component, so any field not reset
        // carries over. For example, the text field keeps insets (0,5,5,5) and anchor SOUTH from
        // the label, and the browse button keeps gridy 6.
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0f;
        constraints.weighty = 0f;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(0, 25, 0, 25);

        logPanel.add(topLabel, constraints);

        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0f;
        constraints.weighty = 0f;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 5, 5, 5);

        logPanel.add(dirNameLabel, constraints);
        constraints.gridy = 6;
        constraints.gridx = 0;
        constraints.weightx = 1f;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        logPanel.add(dirNameTextField, constraints);

        // Puts the button in column 1, beside the text field, without stretching it; all extra
        // width goes to the text field.
        constraints.gridx++;
        constraints.weightx = 0f;
        constraints.fill = GridBagConstraints.NONE;

        logPanel.add(browseButton, constraints);

        titledPane.add(logPanel);

        // pane
        setLayout(new GridBagLayout());
        // The outer pane has weighty and fill set twice, and the later values (1 and BOTH) win, so
        // the titled pane fills the whole tab.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1f;
        constraints.weighty = 0f;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1f;
        constraints.fill = GridBagConstraints.BOTH;

        add(titledPane, constraints);

        // initialize the fields
        populateFromPreferences();
    }
}
