/*
 * Shows and edits the basic properties of an aggmap: its name, its long description and whether it
 * is an aggmap or an allocmap. The constructor runs jbInit to build and lay out the widgets.
 * initialiseFieldsFast copies values from an AggmapDO into the widgets, and populateDataObject
 * copies them back. validateFields checks the name held by the data object. In edit mode the name
 * field and both type buttons are disabled, so only the long description can change.
 */
package oracle.olap.awm.dataobject.dialog.aw.aggmap;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AggmapDO;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class BasicPanel extends PropertyPanel {
    // Icon filename
    private static final String ICON_FILENAME = "aggmapLarge.gif";

    public BasicPanel(PropertyViewer propViewer) {
        super(propViewer, "prop_dialog_aggmap_basic_tab");
        jbInit();
    }

    /**
     * Moving the caret to 0 after setText makes a text longer than the 15-column field show from
     * its start.
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        AggmapDO aggDO = (AggmapDO) dataObject;

        nameTextField.setText(aggDO.getName());
        nameTextField.setCaretPosition(0);
        ldTextField.setText(aggDO.getLd());
        ldTextField.setCaretPosition(0);

        // Type 1 is an aggmap, anything else an allocmap
        if (aggDO.getType() == 1) {
            aggmapRadioButton.setSelected(true);
        } else {
            allocmapRadioButton.setSelected(true);
        }
    }

    /**
     * Returns null when the name passes. Otherwise it returns one error for the first failed
     * check. It reads the name from the data object, not the text field, so it sees typed text
     * only after populateDataObject has copied it. Example: an empty name yields the NO_NAME key,
     * and isNameValid is never called.
     */
    public ValidationError validateFields(DataObject dataObject) {
        AggmapDO aggDO = (AggmapDO) dataObject;

        String msgKey = null;
        RestrictedTextField field = null;

        if (aggDO.getName().length() == 0) {
            msgKey = "PROPERTY_VIEWER.AW.AGGMAP.BASIC.ERROR.NO_NAME";
            field = nameTextField;
        }

        // Runs only if the empty-name check passed, so at most one message key is ever reported.
        if (msgKey == null) {
            if (!AwDataObject.isNameValid(aggDO.getName())) {
                msgKey = "PROPERTY_VIEWER.AW.AGGMAP.BASIC.ERROR.INVALID_NAME";
                field = nameTextField;
            }
        }

        ValidationError error = null;
        if (msgKey != null) {
            // Both checks concern the name, so nameTextField is the field paired with the message
            // key.
            error = new ValidationError(msgKey, null, this, field, null);
        }

        return error;
    }

    /**
     * Uses the same codes initialiseFieldsFast reads. A loaded type other than 1 shows the
     * allocmap button, so it is saved back as 2. For example, type 3 comes back as 2.
     */
    public void populateDataObject(DataObject dataObject) {
        AggmapDO aggDO = (AggmapDO) dataObject;
        
        aggDO.setName(nameTextField.getText());
        aggDO.setLd(ldTextField.getText());

        if (aggmapRadioButton.isSelected()) {
            aggDO.setType(1);
        } else {
            aggDO.setType(2);
        }
    }

    /**
     * Each widget reports to this panel, which therefore has to be both a KeyListener and an
     * ActionListener. Typing in either text field or clicking either type button notifies the
     * panel.
     */
    public void registerFieldListeners() {
        nameTextField.addKeyListener(this);
        ldTextField.addKeyListener(this);
        aggmapRadioButton.addActionListener(this);
        allocmapRadioButton.addActionListener(this);
    }

    private JPanel namePanel = new JPanel();
    private JLabel nameLabel = new JLabel();
    private RestrictedTextField nameTextField = new RestrictedTextField();
    private JLabel ldLabel = new JLabel();
    private RestrictedTextField ldTextField = new RestrictedTextField();
    private JPanel typePanel = new JPanel();
    private TitledBorder typeBorder = null; // initialised in jbInit
    private JRadioButton aggmapRadioButton = new JRadioButton();
    private JRadioButton allocmapRadioButton = new JRadioButton();
    private ButtonGroup typeRadioGroup = new ButtonGroup();

    /**
     * Each label resource holds display text with a mnemonic marker. StringUtils strips the marker
     * for the shown text and derives the underlined index and the key code from it.
     */
    private void jbInit() {
        String labelKey;
        int mnemonicIndex;

        // Create components
        // Name label
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.AGGMAP.BASIC.NAME.LABEL");
        nameLabel.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        nameLabel.setDisplayedMnemonicIndex(mnemonicIndex);
        nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labelKey));
        // Linking the label to the field makes the label's mnemonic move focus to the text field.
        nameLabel.setLabelFor(nameTextField);

        // long name label
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.AGGMAP.BASIC.LD.LABEL");
        ldLabel.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        ldLabel.setDisplayedMnemonicIndex(mnemonicIndex);
        ldLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labelKey));
        ldLabel.setLabelFor(ldTextField);

        // Aggmap label
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.AGGMAP.BASIC.AGGMAP.LABEL");
        aggmapRadioButton.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        aggmapRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
        aggmapRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(labelKey));

        // Allocmap label
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.AGGMAP.BASIC.ALLOCMAP.LABEL");
        allocmapRadioButton.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        allocmapRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
        allocmapRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(labelKey));

        // The group makes the two buttons mutually exclusive. Neither is selected until
        // initialiseFieldsFast picks one.
        typeRadioGroup.add(aggmapRadioButton);
        typeRadioGroup.add(allocmapRadioButton);

        // Name and type cannot be changed once created
        if (isEdit()) {
            nameTextField.setEnabled(false);
            aggmapRadioButton.setEnabled(false);
            allocmapRadioButton.setEnabled(false);
        }

        // Configure components
        nameTextField.setColumns(15);
        nameTextField.setFilterMode(1);
        // Caps the name at 64 characters as it is typed.
        nameTextField.setMaximumLength(64);

        ldTextField.setColumns(15);

        // Create layout
        // Put namePanel and typePanel in this panel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 5, 5);

        this.setLayout(new GridBagLayout());
        this.add(namePanel, gbc);
        // A larger top inset separates the type box from the name rows.
        gbc.insets = new Insets(10, 5, 5, 5);
        this.add(typePanel, gbc);
        gbc.weighty = 1;
        // The filler takes all the extra height (weighty 1), which keeps the two panels pinned to
        // the top.
        this.add(new JPanel(), gbc); // filler

        // Construct namePanel
        namePanel.setLayout(new GridBagLayout());

        // The same constraints object is reused, so every field is reset here. Otherwise the
        // values left over from the outer layout would apply. In each row the label gets weightx 0
        // and the field weightx 1, so only the field widens.
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        namePanel.add(nameLabel, gbc);
        gbc.weightx = 1;
        gbc.insets = new Insets(5, 10, 5, 5);
        namePanel.add(nameTextField, gbc);

        gbc.gridx = GridBagConstraints.RELATIVE;
        // gridy moves from 0 to 1. Row 1 has no components yet, so a RELATIVE gridx starts it at
        // column 0.
        gbc.gridy++;
        gbc.weightx = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        namePanel.add(ldLabel, gbc);
        gbc.weightx = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(5, 10, 5, 5);
        namePanel.add(ldTextField, gbc);

        JLabel imgLabel = new JLabel();
        // The icon sits in column 2, to the right of both label and field pairs. With gridheight 2
        // it spans rows 0 and 1. fill NONE keeps it at its natural size.
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.gridheight = 2;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 0, 0);
        imgLabel.setIcon(MiscUtils.getIcon(ICON_FILENAME));
        namePanel.add(imgLabel, gbc);

        // Construct typePanel
        typePanel.setLayout(new GridBagLayout());
        typeBorder = new TitledBorder(ResourceUtils
                .getString("PROPERTY_VIEWER.AW.AGGMAP.BASIC.TYPE.TITLE"));
        typePanel.setBorder(typeBorder);

        // The radio buttons stack in one column. The left inset of 25 indents them under the
        // titled border.
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 25, 5, 5);

        typePanel.add(aggmapRadioButton, gbc);
        typePanel.add(allocmapRadioButton, gbc);
    }

}
