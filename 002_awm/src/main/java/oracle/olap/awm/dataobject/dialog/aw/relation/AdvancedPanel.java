/*
 * Shows a relation's storage-space choice as three mutually exclusive radio buttons inside a
 * titled panel, as one tab of the property viewer. initialiseFieldsFast selects a button from the
 * relation's space string. populateDataObject writes the choice back, and registerFieldListeners
 * sends button actions to the panel itself, whose handling is inherited from PropertyPanel. The
 * buttons are built and laid out once in the constructor. In edit mode they are disabled, so an
 * existing relation's space is shown but cannot be changed.
 */
package oracle.olap.awm.dataobject.dialog.aw.relation;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class AdvancedPanel extends PropertyPanel {

    public AdvancedPanel(PropertyViewer propertyViewer) {
        super(propertyViewer, "prop_dialog_relation_advanced_tab");
        
        jbInit();
    }
    
    
    /**
     * "OWNSPACE" and "SHAREDSPACE" select their own buttons. Any other value, including an empty
     * string, falls through to the default button, so one button is selected after every call.
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        RelationDO dataObj = (RelationDO)dataObject;

        if (dataObj.getSpace().equals("OWNSPACE")) {
            ownSpaceRadioButton.setSelected(true);
        }
        else if (dataObj.getSpace().equals("SHAREDSPACE")) {
            sharedSpaceRadioButton.setSelected(true);
        }
        else {
            defaultSpaceRadioButton.setSelected(true);
        }
    }


    /**
     * Only the own and shared choices write a value. When the default button is selected, the
     * relation's space keeps whatever value it already held.
     */
    public void populateDataObject(DataObject dataObject) {
        RelationDO dataObj = (RelationDO)dataObject;

        if (ownSpaceRadioButton.isSelected()) {
            dataObj.setSpace("OWNSPACE");
        }
        else if (sharedSpaceRadioButton.isSelected()) {
            dataObj.setSpace("SHAREDSPACE");
        }
    }

    
    /**
     * Each button reports to this panel as an ActionListener, so a change of selection reaches the
     * panel's inherited handling.
     */
    public void registerFieldListeners() {
        ownSpaceRadioButton.addActionListener(this);
        sharedSpaceRadioButton.addActionListener(this);
        defaultSpaceRadioButton.addActionListener(this);
    }

    
//
//  private
//
    private                JPanel                spacePanel              = new JPanel();
    private                JRadioButton        ownSpaceRadioButton          = new JRadioButton();
    private                JRadioButton        sharedSpaceRadioButton       = new JRadioButton();
    private                JRadioButton        defaultSpaceRadioButton      = new JRadioButton();
    /**
     * Adding all three buttons to one group is what makes selecting one button deselect the
     * others.
     */
    private                ButtonGroup            spaceRadioGroup      = new ButtonGroup();

    private void jbInit() {
        String text = null;

        setLayout(new GridBagLayout());

        // Each resource string carries a mnemonic marker. The marker is stripped for the visible
        // text, and its position and key become the underlined index and the keyboard shortcut.
        text = ResourceUtils.getString("PROPERTY_VIEWER.AW.RELATION.ADVANCED.OWN_SPACE.LABEL");
        ownSpaceRadioButton.setText(StringUtils.stripMnemonic(text));
        ownSpaceRadioButton.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
        ownSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));    
        
        text = ResourceUtils.getString("PROPERTY_VIEWER.AW.RELATION.ADVANCED.SHARED_SPACE.LABEL");
        sharedSpaceRadioButton.setText(StringUtils.stripMnemonic(text));
        sharedSpaceRadioButton.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
        sharedSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));    

        text = ResourceUtils.getString("PROPERTY_VIEWER.AW.RELATION.ADVANCED.DEFAULT_SPACE.LABEL");
        defaultSpaceRadioButton.setText(StringUtils.stripMnemonic(text));
        defaultSpaceRadioButton.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
        defaultSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));    

        spaceRadioGroup.add(ownSpaceRadioButton);
        spaceRadioGroup.add(sharedSpaceRadioButton);
        spaceRadioGroup.add(defaultSpaceRadioButton);
        
        // isEdit is read only here, on the constructor path, so the enabled state is fixed when
        // the panel is built.
        if (isEdit()) {
            ownSpaceRadioButton.setEnabled(false);
            sharedSpaceRadioButton.setEnabled(false);
            defaultSpaceRadioButton.setEnabled(false);
        }

//
//  layout components
//    
    GridBagConstraints    gbc = new GridBagConstraints();

        setLayout(new GridBagLayout());

        gbc.gridx                = 0;
        gbc.gridy                = GridBagConstraints.RELATIVE;
        gbc.gridwidth            = 1;
        gbc.gridheight            = 1;
        gbc.weightx                = 1.0;
        gbc.weighty                = 0.0;
        gbc.fill                = GridBagConstraints.BOTH;
        gbc.anchor              = GridBagConstraints.NORTH;
        gbc.insets                = new Insets(5, 5, 5, 5);
        // The space panel takes the first row of column 0 and stretches horizontally. The blank
        // panel added next has weighty 1.0 and absorbs all extra height, which keeps the space
        // panel at the top.
        add(spacePanel,            gbc);    

        gbc.weighty                = 1.0;
        add(new JPanel(),        gbc);    

        spacePanel.setLayout(new GridBagLayout());
        spacePanel.setBorder(new TitledBorder(ResourceUtils.getString("PROPERTY_VIEWER.AW.RELATION.ADVANCED.SPACE_BORDER.TITLE")));
        
        gbc.gridx                = 0;
        gbc.gridy                = GridBagConstraints.RELATIVE;
        gbc.gridwidth            = 1;
        gbc.gridheight            = 1;
        gbc.weightx                = 1.0;
        gbc.weighty                = 0.0;
        gbc.fill                = GridBagConstraints.HORIZONTAL;
        gbc.anchor              = GridBagConstraints.NORTHWEST;
        // The 25-pixel left inset indents the buttons inside the titled border. RELATIVE gridy
        // stacks the three buttons one per row, in the order they are added.
        gbc.insets                = new Insets(5, 25, 5, 5);
        spacePanel.add(ownSpaceRadioButton,    gbc);    
        spacePanel.add(sharedSpaceRadioButton,    gbc);    
        spacePanel.add(defaultSpaceRadioButton,    gbc);    
    }

}
