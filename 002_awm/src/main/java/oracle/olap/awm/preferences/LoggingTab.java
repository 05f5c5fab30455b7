/*
 * Edits two logging preferences, "AWM_LOG.LOG_DIRNAME" and "AWM_LOG.LOG_GENERATE", inside a titled
 * pane that holds a save-log checkbox, a label listing log file names, a directory field and a
 * Browse button. The m_saveLog flag mirrors the checkbox. populateFromPreferences sets it when the
 * stored generate flag is "YES", and the checkbox listener flips it and enables, disables or
 * clears the directory controls. validateFields only requires that a non-empty directory exists
 * while saving is on. savePreferences writes the directory if it changed, always writes "YES" or
 * "NO", and returns no event, so no listener is notified of logging changes.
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
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.aggdeploy.AggDeployWizard;

/**
 * Contains input fields for saving log files and choosing their directory.
 */

public class LoggingTab extends Tab {
    
    /**
     * Creates a new instance.
     */ 
    public LoggingTab() {
	super( "dialog_configuration" );
        jbInit();
    }

    /**
     * Retrieves settings from preferences.
     */ 
    public void populateFromPreferences() {
	// Runs at the end of jbInit; calling it again re-reads both values.
	String logDirName = PreferencesManager.getInstance().getPreference("AWM_LOG.LOG_DIRNAME");
	this.dirNameTextField.setText(logDirName);
	
	// The comparison ignores case, so "yes" also counts. Only the true case is handled: for any
	// other value m_saveLog keeps its current value, which starts false. The enabled state of the
	// directory field and button is not touched here.
	if(PreferencesManager.getInstance().getPreference("AWM_LOG.LOG_GENERATE").equalsIgnoreCase("YES")) {
            this.m_saveLog = true;
            this.jCheckSaveLog.setSelected(true);
        }  
    }

    /**
     * Validates the dialog inputs. Non-void return value indicates error.
     *
     * @return An error if the inputs are invalid, null otherwise.
     */
    public ValidationError validateFields() {

        ValidationError retVal = null;

        
        /* If no save then dirname not required */
        if(!m_saveLog) {
            // With saving off, the directory is not checked at all.
            return null;
        }
        
        File actualFileDir = new File(this.dirNameTextField.getText());
        
        /* Nothing specified then dirname not required */
        if(this.dirNameTextField.getText().length() == 0) {
            // An empty field passes even with saving on. For example, checkbox on with "" entered
            // gives null and the empty name is saved.
            return null;
        }
        
        /* file has been specified - validate dirname */
        if(actualFileDir != null && !actualFileDir.exists()) {
            String errorMessage = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NON_EXISTANT_DIRNAME"),
                                                       actualFileDir.getAbsolutePath());
            retVal = new ValidationError(null, errorMessage, null, null);
        }
        
	return retVal;
    }
    
    
    /**
     * Stores settings in the local preference object.
     */ 
    public PreferenceChangeEvent savePreferences() {
        PreferenceChangeEvent event = null;

        String oldDirNameValue = PreferencesManager.getInstance().getPreference("AWM_LOG.LOG_DIRNAME");
        String newDirNameValue = this.dirNameTextField.getText();
        // Throws if the stored directory is null; when the text is unchanged, nothing is written.
        if ( ! oldDirNameValue.equals(newDirNameValue) ) {
            PreferencesManager.getInstance().setPreference( "AWM_LOG.LOG_DIRNAME", newDirNameValue);
        }
        
	// The generate flag is written on every save, even when it has not changed.
	if(this.m_saveLog) {
            PreferencesManager.getInstance().setPreference( "AWM_LOG.LOG_GENERATE", "YES");
        } else {
            PreferencesManager.getInstance().setPreference( "AWM_LOG.LOG_GENERATE", "NO");
        }
        // The event is never assigned, so the dialog panel collects nothing from this tab.
        return event;
    }
    
    
    private JPanel logPanel = new JPanel();
    private MultiLineLabel topLabel = new MultiLineLabel();
    private MultiLineLabel dirNameLabel = new MultiLineLabel();
    private JTextField dirNameTextField = new JTextField();
    private JButton browseButton = new JButton();
    private JCheckBox jCheckSaveLog = new JCheckBox();
    private TitledPane titledPane = new TitledPane();
    /**
     * The flag is flipped by the checkbox listener rather than read from isSelected, so it stays
     * in step only while every change goes through that listener or populateFromPreferences.
     */
    private boolean m_saveLog = false;

    private void jbInit() {
        
	// Seven log file names fill placeholders {0} to {6} in order; the resource string decides
	// which of them appear in the label.
	String logFileNames = MessageFormat.format(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.TOP"),
	                                           "AwmPLSQL.log",
	                                           "AwmCreateAW.log",
	                                           "AwmRefreshAW.log",
	                                           "AwmAggplan.log",
	                                           AggDeployWizard.AGGPLAN_DEPLOY_LOG_FILE_NAME,
	                                           "AwmDML.log",
	                                           "AwmEnableImmediate.log");
	this.topLabel.setText(logFileNames);
	this.jCheckSaveLog.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.SAVE_LOG"));
		
        this.titledPane.add( this.jCheckSaveLog, null);
        
	this.dirNameLabel.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.DIRNAME"));
        this.browseButton.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE"));
	// The chooser accepts directories only and is modal. On approval the chosen absolute path
	// replaces the field text; cancelling leaves the field as it was.
	this.browseButton.addActionListener( new ActionListener() {
		        public void actionPerformed( ActionEvent e ) {
		            if ( e.getSource() instanceof JButton ) {
		                JFileChooser jfc = new JFileChooser();
		                jfc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		                
		                if ( jfc.showOpenDialog( LoggingTab.this ) == JFileChooser.APPROVE_OPTION ) {
		                    File file = jfc.getSelectedFile();
		                    if ( file != null ) {
		                        dirNameTextField.setText(file.getAbsolutePath() );
		                    }
		                }
		            }
		        }
       });
        

        
        
        this.logPanel.setLayout( new GridBagLayout() );


        GridBagConstraints c = new GridBagConstraints();


        c.gridx = 0;
        // Rows 1, 5 and 6 only fix the order, because GridBag gives empty rows no height.
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = new Insets(0,25,0,25);
        this.logPanel.add(this.topLabel, c );
        
        
        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.SOUTH;
        c.insets = new Insets(0,5,5,5);
        this.logPanel.add( this.dirNameLabel, c );
        
        
        c.gridy = 6;
        c.gridx = 0;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        this.logPanel.add( this.dirNameTextField, c);
        
        // The button sits in column 1 beside the stretching field, at its natural size.
        c.gridx++;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        this.logPanel.add( this.browseButton, c);
        
        this.titledPane.add( this.logPanel );

        // The outer layout holds only the titled pane, which fills the whole tab.
        setLayout( new GridBagLayout() );

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0,0,0,0);
        c.anchor = GridBagConstraints.NORTHWEST;
        // These assignments override the weighty and fill values set just above.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        add( this.titledPane, c );
        // setSelected inside populateFromPreferences fires no ActionEvent, so the listener added
        // next cannot flip m_saveLog during loading.
        populateFromPreferences();
	        
        this.jCheckSaveLog.addActionListener( new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
                            // Example: unchecking sets the flag to false and empties and disables
                            // the field and button. Validation then passes, and save writes
                            // LOG_DIRNAME "" and LOG_GENERATE "NO". Re-checking re-enables the
                            // controls but does not restore the old text.
                            m_saveLog=!m_saveLog;
                            
                            if(!m_saveLog) {
                                dirNameTextField.setText("");
                                dirNameTextField.setEnabled(false);
                                browseButton.setEnabled(false);
                            } else {
                                dirNameTextField.setEnabled(true);
                                browseButton.setEnabled(true);
                            }
		        }
       });
     
    }
    
}
