package oracle.olap.awm.dataobject.dialog.modelview.dimension;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.AWXML.Dimension;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.util.ResourceUtils;

/**
  This panel contains the general properties of a dimension.
 */

public class DimensionGeneralPanel extends GeneralPanel {

    /**
       Constructs the dimension general page with the specified parent
       and adds the dimension type field to it.
       @param parent the wizard / property viewer
     */
    public DimensionGeneralPanel( PropertyViewer parent ) {
        super ( parent );
        // Runs after super so that the inherited layout constraints c and m_namePanel already
        // exist when the type row is appended.
        jbInitAdd();
    }

    /**
       initialises the panel. Populates the fields in the panel from the
       dimension data object.
       @param obj the data object containing the initial values for the
       fields in the panel
     */
    public void initialiseFieldsFast( DataObject obj ) {
        super.initialiseFieldsFast( obj );
	    // obj must be a DimensionDO; any other DataObject throws ClassCastException here.
	    Dimension dim = ( ( DimensionDO ) obj ).getModelObject();
	    // type of dimension
	    if ( isCreate() )
	    {
	        // Index 0 is the normal type and 1 the time type, matching the order the items are
	        // added in jbInitAdd.
	        m_dimensionTypeComboBox.setSelectedIndex ( 0 );
	        m_longNameTextField.setText ( "" );
	        m_shortNameTextField.setText ( "" );
	    }
	    if ( isEdit() )
	    {
	        // In edit mode the selection comes from the stored model, so it overrides whatever
	        // create mode set.
	        if ( dim.isTime() )
		        m_dimensionTypeComboBox.setSelectedIndex ( 1 );
	        else
		        m_dimensionTypeComboBox.setSelectedIndex ( 0 );
            // Can't allow editing of dimension type once it has been set!
            m_dimensionTypeLabel.setEnabled( false );
            m_dimensionTypeComboBox.setEnabled( false );
	    }

	    setFocus();
    }

    /**
       Validates the data in the fields of this panel.
       @param obj the data object containing the values for the fields in the
       panel
       @return validation error
     */
    public ValidationError validateFields( DataObject obj ) {
        return super.validateFields( obj );
    }

    /**
       Populates the dimension data object from the fields in the panel.
       @param obj the data object to save the values from the fields in the
       panel
     */
    public void populateDataObject( DataObject obj ) {
        super.populateDataObject( obj );
	    DimensionDO dobj = ( DimensionDO ) obj;
        // The reset runs before the type is written below, so the time flag chosen here is set
        // after the reset.
        if ( isCreate() ) {
            // Reset all the base characteristics, so this dimension will not be
            // persisted with any attributes from the base dimension
            dobj.resetBaseObjectProperties();
        }
	    Dimension dim = dobj.getModelObject();
	    // Never null: the combo always holds two items and adding the first selects it. Any text
	    // other than the time label, compared ignoring case, saves a normal dimension.
	    String selectedValue = m_dimensionTypeComboBox.getSelectedItem().toString();
	    // this will be value of the currently selected item
	    if ( selectedValue.equalsIgnoreCase(m_timeDimensionLabel) )
	        dim.setIsTime( true );
	    else
	        dim.setIsTime( false );
    }

    public void enableFields() {
        isCreate();
    }

    /**
       Registers the field listeners.
     */
    public void registerFieldListeners( ) {
        super.registerFieldListeners( );
    }

    /**
       This method adds the type of the dimension to the general
       panel.
     */
    protected void jbInitAdd() {
        // Kept as fields so populateDataObject can match the selected item text against the time
        // label.
        m_normalDimensionLabel = new String( ResourceUtils.getString( "MODELER.DIMENSION.TYPE_NORMAL" ) );
        m_timeDimensionLabel = new String( ResourceUtils.getString( "MODELER.DIMENSION.TYPE_TIME" ) );

        String labelText = ResourceUtils.getString ( "MODELER.DIMENSION.TYPE.LABEL" );
        m_dimensionTypeLabel = new JLabel( StringUtils.stripMnemonic( labelText ) );
        // The label resource carries a mnemonic marker; the shown text has it stripped, and its
        // index and key are applied separately.
        int mnemonicIndex = StringUtils.getMnemonicIndex( labelText );
        m_dimensionTypeLabel.setDisplayedMnemonicIndex( mnemonicIndex );
        m_dimensionTypeLabel.setDisplayedMnemonic( StringUtils.getMnemonicKeyCode( labelText ) );

        m_dimensionTypeComboBox = new JComboBox();
        m_dimensionTypeComboBox.addItem( m_normalDimensionLabel );
        m_dimensionTypeComboBox.addItem( m_timeDimensionLabel );
        m_dimensionTypeLabel.setLabelFor( m_dimensionTypeComboBox );

        // setSelectedIndex in initialiseFieldsFast also fires this listener, so loading values
        // reports a field change too.
        m_dimensionTypeComboBox.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                fieldValueChanged( );
            }
        } );

	// add into general panel
        c.gridy++; // do label
        // c is inherited and shared; gridy was advanced so the type row sits below the rows the
        // superclass placed.
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add ( m_dimensionTypeLabel, c );

        // The combo is put in the same row as the label, one cell wide.
        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add( m_dimensionTypeComboBox, c );
    }



    private static final String	 ICON_FILENAME = "dimensionLarge.gif";
    private JPanel m_dimensionTypePanel;
    private JLabel m_dimensionTypeLabel;
    private JComboBox m_dimensionTypeComboBox;
    private String m_normalDimensionLabel;	
    private String m_timeDimensionLabel;
}
