/*
 * Lets the user pick a property name from a combo box, type a value and switch navigator filtering
 * on or off. The result is applied directly to AwmFrame rather than to the preferences store. The
 * constructor stores the property list, builds the UI from AwmFrame's current filter state, and
 * then loads the stored filter name and value into m_OldPropertyName and m_OldPropertyValue.
 * populateFromPreferences, run by the dialog panel for tabs in its pane, fills the combo and
 * selects the old name; the combo listeners then restore the old value. savePreferences pushes
 * mode, name and value to AwmFrame and has the navigator reapply its filters.
 */
package oracle.olap.awm.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.Property;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Contains input fields for filtering the navigator by a property value.
 */

public class NavigatorTab extends Tab {
    
    /**
     * Elements are cast to Property when the combo box is filled.
     */
    Vector m_propertyList = null;
    /**
     * The stored filter name; the combo listeners compare the selection with it to decide whether
     * to restore m_OldPropertyValue or clear the value field.
     */
    String m_OldPropertyName = "";
    String m_OldPropertyValue = "";
    /**
     * Stays false until jbInit copies AwmFrame's filtering mode into it.
     */
    boolean m_Filtering;

    /**
     * Creates a new instance.
     *
     * @param propertyList The Vector containing the set of available properties.
     * @see Property
     */ 
    public NavigatorTab( Vector propertyList ) {
        super( "dialog_filter" );
        
        m_propertyList = propertyList;
        jbInit();
        // Runs after jbInit, while the combo is still empty, so the old name and value are first
        // used when populateFromPreferences fills the combo.
        populateExistingValue();
    }
    
    
    public void populateFromPreferences() {
        // Items are appended, so each call adds the whole list again; a null list throws here.
        for ( int j = 0, s = m_propertyList.size(); j < s; j++ ) {
            Property p = (Property) m_propertyList.get(j);
            System.out.println("================= Object property = "+p );
            // Adding the first item to an empty combo selects it and fires the listeners, which
            // set the value field from that name.
            this.filterPropertyName.addItem( p.getName() );
            
        } 
        // For this non-editable combo, a name that is not in the list leaves the first item
        // selected; the null check covers a missing stored name.
        if ( m_OldPropertyName != null ) {
            this.filterPropertyName.setSelectedItem( m_OldPropertyName );
        }
    }    
    public void populateExistingValue() {

	String filterPropertyName = null;
	String filterPropertyValue = null;
	
	// savePreferences does not write these two keys; it passes its values to AwmFrame instead.
	filterPropertyName = PreferencesManager.getInstance().getPreference("navigator.filter_property_name");
	filterPropertyValue = PreferencesManager.getInstance().getPreference("navigator.filter_property_value");
	this.m_OldPropertyName=filterPropertyName;
	this.m_OldPropertyValue=filterPropertyValue;
        
    }
    

    public PreferenceChangeEvent savePreferences() {
        PreferenceChangeEvent event = null;
        /* save filter value to properties for user */
        AwmFrame.getInstance().setFilteringMode(this.m_Filtering);  
        // Mode, name and value are pushed on every save, even when unchanged and even when
        // filtering is off. The selected item is null if the combo was never filled.
        String filterPropertyName = (String) this.filterPropertyName.getSelectedItem();
        AwmFrame.getInstance().setFilterName(filterPropertyName);
        String filterPropertyValue = filterPropertyValueTextField.getText();
        AwmFrame.getInstance().setFilterValue(filterPropertyValue);

        /* invoke navigators methods to reapply filter */
        AwmFrame.getInstance().getNavigator().filtersChange();

        
        // Always null, so no PreferenceChangeEvent is fired; the navigator is updated directly
        // through filtersChange instead.
        return event;
    }

    private MultiLineLabel filterPropertyNameLabel = new MultiLineLabel();
    private JComboBox filterPropertyName = new JComboBox();
    private MultiLineLabel filterPropertyValueLabel = new MultiLineLabel();
    private JTextField filterPropertyValueTextField = new JTextField();
    /**
     * Selected means filtering is on. Its state comes from AwmFrame's filtering mode, and each
     * click flips m_Filtering.
     */
    private JCheckBox m_disableFiltering = new JCheckBox();
    private JLabel filterLabel = new JLabel();
    
    
    private void jbInit() {

        setLayout(new GridBagLayout());

	this.filterPropertyNameLabel.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.NAVIGATOR.FILTER.LABEL.NAME"));
	this.filterPropertyValueLabel.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.NAVIGATOR.FILTER.LABEL.VALUE"));
	this.m_disableFiltering.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.NAVIGATOR.FILTER.SETTING"));
        
        this.m_disableFiltering.setSelected(AwmFrame.getInstance().getFilteringMode());
        
        
        this.m_disableFiltering.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
                    // Disabling the controls keeps their text, so turning filtering back on shows
                    // the same name and value.
                    m_Filtering=!m_Filtering;
                    filterPropertyName.setEnabled(m_Filtering);
                    filterPropertyValueTextField.setEnabled(m_Filtering);

		}
            });
            
        JPanel filterPanel = new JPanel();
        TitledBorder tb = new TitledBorder(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.NAVIGATOR.FILTER.BORDER.TITLE"));
        filterPanel.setBorder(tb);

        filterPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(15,5,0,5);
        filterPanel.add( this.filterPropertyNameLabel, c );
        c.gridx++;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        filterPanel.add( this.filterPropertyName, c );

        this.filterPropertyName.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent e ) {
		    String tempStr = ( (String) ( (JComboBox) e.getSource() ).getSelectedItem() );
                    // Example: with stored name "A" and value "x", selecting "A" shows "x" and
                    // selecting "B" clears the field. Going back to "A" restores "x" and discards
                    // anything typed. The item listener below repeats this logic, so any change
                    // here must be made in both places.
                    if(tempStr.equals(m_OldPropertyName)) {
                        filterPropertyValueTextField.setText(m_OldPropertyValue);
                    }
                    else
                        filterPropertyValueTextField.setText("");
                    
		}
            });
        
        this.filterPropertyName.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    String tempStr = ((String)((JComboBox)e.getSource()).getSelectedItem());
                    if(tempStr.equals(m_OldPropertyName)) {
                        filterPropertyValueTextField.setText(m_OldPropertyValue);
                    }
                    else
                        filterPropertyValueTextField.setText("");
                }
        });
        
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(10,5,5,5);
        filterPanel.add( this.filterPropertyValueLabel, c );
        c.gridx++;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        filterPanel.add( this.filterPropertyValueTextField, c );
        
        /*
         * Here put in the check box that will Enable Filtering
         */
        c.gridx = 0;
        // Row 4 follows rows 0 and 1 with no gap, since empty rows take no space. weightx and
        // insets carry over from the value row.
        c.gridy = 4;
        c.fill = GridBagConstraints.HORIZONTAL;
        filterPanel.add( this.m_disableFiltering, c );
        
        // Comes from the same source as the checkbox state set earlier, so flag and checkbox start
        // in agreement.
        m_Filtering = AwmFrame.getInstance().getFilteringMode();
        System.out.println("Filtering = "+m_Filtering);
        System.out.println("Filtering On Item = "+AwmFrame.getInstance().getFilterName());
        this.filterPropertyName.setEnabled(m_Filtering);
        this.filterPropertyValueTextField.setEnabled(m_Filtering);

        
        /*
          * Put in a label here that will give current filter settings 
          */
          if(m_Filtering) {
              // Built once at construction, only when filtering is on. It shows AwmFrame's name
              // and value as {0} and {1} and is not refreshed while the user edits.
              String actualString = MessageFormat.format(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.NAVIGATOR.FILTER.CURRENT"),
                                                         AwmFrame.getInstance().getFilterName(),
                                                         AwmFrame.getInstance().getFilterValue());
              this.filterLabel.setText(actualString);
              c.gridx = 0;
              c.gridy = 5;
              c.fill = GridBagConstraints.HORIZONTAL;
              c.anchor = GridBagConstraints.CENTER;
              filterPanel.add(this.filterLabel,c);
          }


        // The filter panel sits at the top of the tab; the filler added to the same cell with
        // weighty 1 takes the spare height.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0,0,0,0);
        add( filterPanel, c );

        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        add( new JPanel(), c );

    }
    public ValidationError validateFields() {
        // With filtering off, an empty value is accepted.
        if(!m_Filtering)
            return null;
	ValidationError retVal = null;
	if ( this.filterPropertyValueTextField != null && this.filterPropertyValueTextField.getText().length() == 0 ) {
		String errorMessage = ResourceUtils.getString("PREFERENCES_DIALOG.TAB.NAVIGATOR.FILTER.ERROR");
		retVal = new ValidationError( null, errorMessage, null, null );
	}
	return retVal;
    }

}
