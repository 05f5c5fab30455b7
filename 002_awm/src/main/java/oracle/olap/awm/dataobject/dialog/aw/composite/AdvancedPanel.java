/*
 * Edits two storage options of a composite: its space (own, shared or default) and its algorithm
 * (hash, B-tree or default), each in its own radio group. initialiseFieldsFast maps the
 * CompositeDO strings to buttons, and any unrecognised string selects the default button.
 * populateDataObject writes a string only for an explicit choice. In edit mode all six buttons are
 * disabled, so these options can only be chosen when the composite is created.
 */
package oracle.olap.awm.dataobject.dialog.aw.composite;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class AdvancedPanel extends PropertyPanel {
    public AdvancedPanel(PropertyViewer propertyViewer) {
        super(propertyViewer, "prop_dialog_composite_advanced_tab");
        jbInit();
    }

    /**
     * String.equals is case-sensitive. Any algorithm or space value other than the exact literals
     * checked here selects the matching default button.
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        CompositeDO compositeDO = (CompositeDO) dataObject;

        if (compositeDO.getAlgorithm().equals("HASH")) {
            hashRadioButton.setSelected(true);
        } else
            if (compositeDO.getAlgorithm().equals("BTREE")) {
                bTreeRadioButton.setSelected(true);
            } else {
                defaultAlgorithmRadioButton.setSelected(true);
            }

        if (compositeDO.getSpace().equals("OWNSPACE")) {
            ownSpaceRadioButton.setSelected(true);
        } else
            if (compositeDO.getSpace().equals("SHAREDSPACE")) {
                sharedSpaceRadioButton.setSelected(true);
            } else {
                defaultSpaceRadioButton.setSelected(true);
            }
    }

    /**
     * Choosing a default button calls no setter, so the data object keeps whatever algorithm or
     * space it already held. A value shown as default by initialiseFieldsFast is therefore written
     * back unchanged.
     */
    public void populateDataObject(DataObject dataObject) {
        CompositeDO compositeDO = (CompositeDO) dataObject;

        if (bTreeRadioButton.isSelected()) {
            compositeDO.setAlgorithm("BTREE");
        } else
            if (hashRadioButton.isSelected()) {
                compositeDO.setAlgorithm("HASH");
            }

        if (ownSpaceRadioButton.isSelected()) {
            compositeDO.setSpace("OWNSPACE");
        } else
            if (sharedSpaceRadioButton.isSelected()) {
                compositeDO.setSpace("SHAREDSPACE");
            }
    }

    /**
     * The default buttons are registered too, so choosing a default also notifies the panel, even
     * though populateDataObject writes nothing for it.
     */
    public void registerFieldListeners() {
        ownSpaceRadioButton.addActionListener(this);
        sharedSpaceRadioButton.addActionListener(this);
        defaultSpaceRadioButton.addActionListener(this);
        hashRadioButton.addActionListener(this);
        bTreeRadioButton.addActionListener(this);
        defaultAlgorithmRadioButton.addActionListener(this);
    }

    /**
     * Each group of three buttons has its own bordered sub-panel and its own ButtonGroup.
     */
    private JPanel spacePanel = new JPanel();
    private JRadioButton ownSpaceRadioButton = new JRadioButton();
    private JRadioButton sharedSpaceRadioButton = new JRadioButton();
    private JRadioButton defaultSpaceRadioButton = new JRadioButton();
    private ButtonGroup spaceRadioGroup = new ButtonGroup();
    private JPanel algorithmPanel = new JPanel();
    private JRadioButton hashRadioButton = new JRadioButton();
    private JRadioButton bTreeRadioButton = new JRadioButton();
    private JRadioButton defaultAlgorithmRadioButton = new JRadioButton();
    private ButtonGroup algorithmRadioGroup = new ButtonGroup();

    private void jbInit() {
        this.setLayout(new GridBagLayout());

        // Create components
        String labelKey;
        int mnemonicIndex;

        // own space radio button
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.OWN_SPACE.LABEL");
        ownSpaceRadioButton.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        ownSpaceRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
        ownSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(labelKey));

        // shared space radio button
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.SHARED_SPACE.LABEL");
        sharedSpaceRadioButton.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        sharedSpaceRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
        sharedSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(labelKey));

        // default space radio button
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.DEFAULT_SPACE.LABEL");
        defaultSpaceRadioButton.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        defaultSpaceRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
        defaultSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(labelKey));

        // hash radio button
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.HASH_ALGORITHM.LABEL");
        hashRadioButton.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        hashRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
        hashRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(labelKey));

        // btree radio button
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.BTREE_ALGORITHM.LABEL");
        bTreeRadioButton.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        bTreeRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
        bTreeRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(labelKey));

        // default algorithm radio button
        labelKey = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.DEFAULT_ALGORITHM.LABEL");
        defaultAlgorithmRadioButton.setText(StringUtils.stripMnemonic(labelKey));
        mnemonicIndex = StringUtils.getMnemonicIndex(labelKey);
        defaultAlgorithmRadioButton.setDisplayedMnemonicIndex(mnemonicIndex);
        defaultAlgorithmRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(labelKey));

        // Two separate groups let the panel keep exactly one selection for space and one for
        // algorithm at the same time.
        spaceRadioGroup.add(ownSpaceRadioButton);
        spaceRadioGroup.add(sharedSpaceRadioButton);
        spaceRadioGroup.add(defaultSpaceRadioButton);
        algorithmRadioGroup.add(hashRadioButton);
        algorithmRadioGroup.add(bTreeRadioButton);
        algorithmRadioGroup.add(defaultAlgorithmRadioButton);
        
        // Only enabling is affected. initialiseFieldsFast still selects buttons, so the stored
        // values stay visible in edit mode.
        if (isEdit()) {
            hashRadioButton.setEnabled(false);
            bTreeRadioButton.setEnabled(false);
            defaultAlgorithmRadioButton.setEnabled(false);
            ownSpaceRadioButton.setEnabled(false);
            sharedSpaceRadioButton.setEnabled(false);
            defaultSpaceRadioButton.setEnabled(false);
        }

        // Create layout
        GridBagConstraints gbc = new GridBagConstraints();

        // outer panel layout
        this.setLayout(new GridBagLayout());
        // The outer column stacks the space box, the algorithm box and a filler. RELATIVE rows
        // follow the order of the add calls.
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(5, 5, 5, 5);
        this.add(spacePanel, gbc);
        this.add(algorithmPanel, gbc);
        // The filler takes all the extra height, which keeps the two boxes at the top of the tab.
        gbc.weighty = 1;
        this.add(new JPanel(), gbc); // Filler.

        // Construct spacePanel
        spacePanel.setLayout(new GridBagLayout());
        spacePanel.setBorder(new TitledBorder(ResourceUtils
                .getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.SPACE_BORDER.TITLE")));
        // The shared constraints object is reset for the inner panel, because the outer filler
        // left weighty at 1. The left inset of 25 indents the buttons under the border title.
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 25, 5, 5);
        spacePanel.add(ownSpaceRadioButton, gbc);
        spacePanel.add(sharedSpaceRadioButton, gbc);
        spacePanel.add(defaultSpaceRadioButton, gbc);

        // Construct algorithmPanel.
        algorithmPanel.setLayout(new GridBagLayout());
        algorithmPanel.setBorder(new TitledBorder(ResourceUtils
                .getString("PROPERTY_VIEWER.AW.COMPOSITE.ADVANCED.ALGORITHM_BORDER.TITLE")));
        // These are the same values set for spacePanel. They are assigned again so this block does
        // not depend on what the block above left in the constraints object.
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 25, 5, 5);
        algorithmPanel.add(hashRadioButton, gbc);
        algorithmPanel.add(bTreeRadioButton, gbc);
        algorithmPanel.add(defaultAlgorithmRadioButton, gbc);
    }

}
