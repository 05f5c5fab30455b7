/*
 * Edits the single "aw.temp_aw_directory" preference through one text field with a label to its
 * left. populateFromPreferences copies the stored value into the field through the
 * PreferencesManager singleton. savePreferences compares the field with the stored value. It
 * writes the field back and returns a change event only when the two differ, and returns null
 * otherwise. Populate must run before save: otherwise the field starts empty and saving would
 * overwrite the stored directory with an empty string.
 */
package oracle.olap.awm.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Contains the input field for the temporary analytic workspace directory.
 */

public class AnalyticWorkspaceTab extends Tab {
    /**
     * Creates a new instance.
     */ 
    public AnalyticWorkspaceTab() {
	super( "dialog_filter" );
	jbInit();
    }


    public void populateFromPreferences() {
	String prefix = "aw";
	
        
	String tempAWDir = PreferencesManager.getInstance().getPreference(prefix + ".temp_aw_directory");
	this.tempDirTextField.setText(tempAWDir);
    }
    

    public PreferenceChangeEvent savePreferences() {
	PreferenceChangeEvent event = null;
	String prefix = "aw";
	
	String oldTempAWDirValue = PreferencesManager.getInstance().getPreference(prefix + ".temp_aw_directory");
	String newTempAWDirValue = this.tempDirTextField.getText();
	// If getPreference returns null here, this equals call throws. When the text is unchanged
	// nothing is written and no event is produced, so the dialog fires nothing for this tab.
	if ( ! oldTempAWDirValue.equals(newTempAWDirValue) ) {
	    PreferencesManager.getInstance().setPreference(prefix+".temp_aw_directory", newTempAWDirValue);
	    event = new PreferenceChangeEvent(newTempAWDirValue, 2);
	}

        return event;
    }


    private MultiLineLabel tempDirLabel = new MultiLineLabel();
    private RestrictedTextField tempDirTextField = new RestrictedTextField();
    private void jbInit() {

        setLayout(new GridBagLayout());

	this.tempDirLabel.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.AW.LABEL.NAME"));
        
	this.tempDirTextField.setFilterMode(1);

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(20,5,0,5);
        c.anchor = GridBagConstraints.NORTHWEST;
        add( this.tempDirLabel, c );

        c.gridx++;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        add( this.tempDirTextField, c );

        // The filler goes into the same cell as the text field. Its weighty of 1 gives row 0 all
        // spare height, and the label and field stay at the top because they are anchored
        // NORTHWEST without vertical fill.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        add( new JPanel(), c );
    }
}
