/*
 * Edits a relation's name, long description and related dimension, and fills the dimension choices
 * from the database for the relation's workspace. isInitialiseFieldsSlowNecessary tells whether
 * the combo box needs reloading, and initialiseFieldsSlow loads the dimension names over a
 * connection. initialiseFieldsFast then copies the relation's values into the fields.
 * validateFields checks the name and dimension and returns at most one error, and
 * populateDataObject copies the field values back. The combo box keeps the workspace it was loaded
 * for as its context object, which is what lets a reload be skipped for the same workspace.
 */
package oracle.olap.awm.dataobject.dialog.aw.relation;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class BasicPanel extends PropertyPanel {

    private static final String    ICON_FILENAME            = "relationLarge.gif";
    
    
    public BasicPanel(PropertyViewer propertyViewer) {
        super(propertyViewer, "prop_dialog_relation_basic_tab");
        
        jbInit();
    }
    
    
    /**
     * Reloads only when the combo has never been loaded, or was loaded for a different workspace.
     * A loaded combo with no context object is kept as it is. This condition must stay identical
     * to the one in isInitialiseFieldsSlowNecessary.
     */
    public void initialiseFieldsSlow(Connection connection, DataObject dataObject) throws SQLException {
        RelationDO dataObj = (RelationDO)dataObject;
        
        if (!dimensionComboBox.isInitialised() ||
            ((dimensionComboBox.getContextObject() != null) &&
             !((WorkspaceDO)dimensionComboBox.getContextObject()).equals(dataObj.getWorkspaceDO()))) {

            // The workspace is recorded before the query, so a later call for the same workspace
            // skips the reload.
            dimensionComboBox.setContextObject(dataObj.getWorkspaceDO());
            
            Vector   dimensions = DimensionBO.getDimensionsOwnedByWorkspace(connection, dataObj.getWorkspaceDO(), false, false);
            // Names keep the order the query returned the dimensions in. For three dimensions,
            // slots 0 to 2 are filled from elementAt(0) to elementAt(2).
            String[] dimensionNames = new String[dimensions.size()];

            for (int i = 0; i < dimensions.size(); i++) {
                dimensionNames[i] = ((DimensionDO)dimensions.elementAt(i)).getName();
            }
            
            dimensionComboBox.initialise(dimensionNames, null);
        }
    }

    
    /**
     * Answers without touching the database, so a caller can skip the slow path when the loaded
     * list already matches the relation's workspace.
     */
    public boolean isInitialiseFieldsSlowNecessary(DataObject dataObject) {
        RelationDO dataObj = (RelationDO)dataObject;
        
        return (!dimensionComboBox.isInitialised() ||
                ((dimensionComboBox.getContextObject() != null) &&
                 !((WorkspaceDO)dimensionComboBox.getContextObject()).equals(dataObj.getWorkspaceDO())));
    }


    public void initialiseFieldsFast(DataObject dataObject) {
        RelationDO dataObj = (RelationDO)dataObject;
        
        nameTextField.setText(dataObj.getName());
        // Moving the caret to 0 shows the start of a value that is longer than the 15-column
        // field.
        nameTextField.setCaretPosition(0);

        ldTextField.setText(dataObj.getLd());
        ldTextField.setCaretPosition(0);

        // The relation's dimension can only be matched against names that initialiseFieldsSlow has
        // loaded into the combo.
        dimensionComboBox.select(dataObj.getRelatedDimension());
    }

    
    /**
     * Each later check runs only while no message key is set, so only the first failure is
     * reported. An empty name gives NO_NAME without testing the name's validity. The dimension is
     * checked only after the name passes.
     */
    public ValidationError validateFields(DataObject dataObject) {
        RelationDO  dataObj = (RelationDO)dataObject;
        String      messageKey = null;
        JComponent  component = null;
        
        //
        //  validate Name 
        //
        if (dataObj.getName().length() == 0) {
            messageKey = "PROPERTY_VIEWER.AW.RELATION.BASIC.ERROR.NO_NAME";
            component = nameTextField;
        }
        
        // Reads the name from the data object rather than from the field, so the object must
        // already hold the edited values.
        if ((messageKey == null) && !AwDataObject.isNameValid(dataObj.getName())) {
            messageKey = "PROPERTY_VIEWER.AW.RELATION.BASIC.ERROR.INVALID_NAME";
            component = nameTextField;
        }                    
    
        //
        //  validate Dimension 
        //
        if ((messageKey == null) && (dataObj.getRelatedDimension().length() == 0)) {
            messageKey = "PROPERTY_VIEWER.AW.RELATION.BASIC.ERROR.NO_DIMENSION";
            component = dimensionComboBox;
        }

        //
        //  compose error object 
        //
        ValidationError validationError = null;
        
        // Returns null when every check passes. Otherwise the error carries the message key, this
        // panel and the failing component.
        if (messageKey != null) {
            validationError = new ValidationError(messageKey, null, this, component, null);
        }
        
        return validationError;
    }

    
    public void populateDataObject(DataObject dataObject) {
        RelationDO   dataObj = (RelationDO)dataObject;
        
        dataObj.setName(nameTextField.getText());
        dataObj.setLd(ldTextField.getText());

        // No selection gives null, which is stored as an empty string. The length test in
        // validateFields then reports the dimension as missing.
        String    relatedDimension = (String)dimensionComboBox.getSelected();
        
        dataObj.setRelatedDimension((relatedDimension == null) ? "" : relatedDimension);
        
    }

    
    public void registerFieldListeners() {
        nameTextField.addKeyListener(this);
        ldTextField.addKeyListener(this);
        dimensionComboBox.addActionListener(this);
    }

    
    
//
//  private
//
    private                JPanel   namePanel                 = new JPanel();
    private                JLabel   nameLabel                 = new JLabel();
    private                RestrictedTextField    nameTextField                 = new RestrictedTextField();
    private                JLabel   ldLabel                 = new JLabel();
    private                RestrictedTextField    ldTextField                 = new RestrictedTextField();
    private                JLabel   dimensionLabel            = new JLabel();
    private                WrapperComboBox    dimensionComboBox            = new WrapperComboBox();

    private void jbInit() {
        String text = null;

        setLayout(new GridBagLayout());

        text = ResourceUtils.getString("PROPERTY_VIEWER.AW.RELATION.BASIC.NAME.LABEL");
        nameLabel.setText(StringUtils.stripMnemonic(text));
        nameLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
        nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));    
        nameLabel.setLabelFor(nameTextField);
        
        text = ResourceUtils.getString("PROPERTY_VIEWER.AW.RELATION.BASIC.LD.LABEL");
        ldLabel.setText(StringUtils.stripMnemonic(text));
        ldLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
        ldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));    
        ldLabel.setLabelFor(ldTextField);
        
        text = ResourceUtils.getString("PROPERTY_VIEWER.AW.RELATION.BASIC.DIMENSION.LABEL");
        dimensionLabel.setText(StringUtils.stripMnemonic(text));
        dimensionLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
        dimensionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
        dimensionLabel.setLabelFor(dimensionComboBox);

        // In edit mode the name and dimension are fixed, while the long description stays
        // editable.
        if (isEdit()) {
            nameTextField.setEnabled(false);
            dimensionComboBox.setEnabled(false);
        }
        
        nameTextField.setColumns(15);
        nameTextField.setFilterMode(1);
        // The name field accepts at most 64 characters.
        nameTextField.setMaximumLength(64);
        ldTextField.setColumns(15);

//
//  layout components
//    
    GridBagConstraints    gbc = new GridBagConstraints();


        gbc.gridx                = 0;
        gbc.gridy                = GridBagConstraints.RELATIVE;
        gbc.gridwidth            = 1;
        gbc.gridheight            = 1;
        gbc.weightx                = 1.0;
        gbc.weighty                = 0.0;
        gbc.fill                = GridBagConstraints.BOTH;
        gbc.insets                = new Insets(5, 5, 5, 5);
        // namePanel fills the top row. The blank panel below it has weighty 1.0 and takes the
        // remaining height, so the fields stay at the top.
        add(namePanel,            gbc);    

        gbc.weighty                = 1.0;
        add(new JPanel(),        gbc);    
        
        namePanel.setLayout(new GridBagLayout());
        // Each row of namePanel puts its label in column 0 with no horizontal weight and its field
        // in column 1, which takes all the extra width. RELATIVE gridx places the label and field
        // left to right, and gridy++ moves on to rows 1 and 2.
        gbc.gridx                = GridBagConstraints.RELATIVE;
        gbc.gridy                = 0;
        gbc.gridwidth            = 1;
        gbc.gridheight            = 1;
        gbc.weightx                = 0.0;
        gbc.weighty                = 0.0;
        gbc.fill                = GridBagConstraints.HORIZONTAL;
        gbc.anchor                = GridBagConstraints.WEST;
        gbc.insets                = new Insets(5, 5, 5, 5);
        namePanel.add(nameLabel,    gbc);    
        gbc.weightx                = 1.0;
        gbc.insets                = new Insets(5, 10, 5, 5);
        namePanel.add(nameTextField,    gbc);    
        
        gbc.gridx                = GridBagConstraints.RELATIVE;
        gbc.gridy++;
        gbc.weightx                = 0.0;
        gbc.insets                = new Insets(5, 5, 5, 5);
        namePanel.add(ldLabel,    gbc);    
        gbc.weightx                = 1.0;
        gbc.gridwidth            = 1;
        gbc.insets                = new Insets(5, 10, 5, 5);
        namePanel.add(ldTextField,    gbc);    
        
        gbc.gridx                = GridBagConstraints.RELATIVE;
        gbc.gridy++;
        gbc.weightx                = 0.0;
        gbc.insets                = new Insets(5, 5, 5, 5);
        namePanel.add(dimensionLabel,    gbc);    
        gbc.weightx                = 1.0;
        // Spanning two columns lets the combo run under the icon, which occupies column 2 only in
        // rows 0 and 1.
        gbc.gridwidth            = 2;
        gbc.insets                = new Insets(5, 10, 5, 5);
        namePanel.add(dimensionComboBox,    gbc);    
        
        gbc.gridx                = 2;
        gbc.gridy                = 0;
        gbc.gridwidth            = 1;
        // The icon sits in column 2 beside the name and description rows, spanning both. It has no
        // fill, so it keeps its natural size.
        gbc.gridheight            = 2;
        gbc.weightx                = 0.0;
        gbc.weighty                = 0.0;
        gbc.fill                = GridBagConstraints.NONE;
        gbc.anchor                = GridBagConstraints.WEST;
        gbc.insets                = new Insets(0, 5, 0, 0);
        JLabel    iconLabel = new JLabel();
        iconLabel.setIcon(MiscUtils.getIcon(ICON_FILENAME));    
        namePanel.add(iconLabel,    gbc);    

    }
   
}
