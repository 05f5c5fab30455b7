/*
 * The advanced tab of the dimension property dialog, holding two radio groups: space (own, shared,
 * default) and algorithm (hash, no hash, B-tree, default). initialiseFieldsFast maps the stored
 * strings to a selected button and populateDataObject maps the selection back. jbInit builds every
 * button disabled, and enableFields re-enables only the algorithm group, and only for a CONJOINT
 * datatype while creating.
 */
package oracle.olap.awm.dataobject.dialog.aw.dimension;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class
AdvancedPanel
extends PropertyPanel
{
  
  
  public
  AdvancedPanel
  (PropertyViewer viewer)
  {
    // The string is the help ID for this tab.
    super(viewer, "prop_dialog_dimension_advanced_tab");
    jbInit();
  }
  
  
  /**
   * Matching is exact and case-sensitive: any value other than NOHASH, HASH or BTREE selects the
   * default algorithm button, so "hash" in lower case shows as default.
   */
  public void
  initialiseFieldsFast
  (DataObject dataObject)
  {
    DimensionDO ddo = ((DimensionDO)dataObject);
    
    if (ddo.getAlgorithm().equals("NOHASH"))
    {
      noHashRadioButton.setSelected(true);
    }
    else if (ddo.getAlgorithm().equals("HASH"))
    {
      hashRadioButton.setSelected(true);
    }
    else if (ddo.getAlgorithm().equals("BTREE"))
    {
      bTreeRadioButton.setSelected(true);
    }
    else
    {
      defaultAlgorithmRadioButton.setSelected(true);
    }
    
    
    // The same rule applies to space: anything other than OWNSPACE or SHAREDSPACE selects the
    // default space button.
    if (ddo.getSpace().equals("OWNSPACE"))
    {
      ownSpaceRadioButton.setSelected(true);
    }
    else if (ddo.getSpace().equals("SHAREDSPACE"))
    {
      sharedSpaceRadioButton.setSelected(true);
    }
    else
    {
      defaultSpaceRadioButton.setSelected(true);
    }
  }
  
  
  public void
  populateDataObject
  (DataObject dataObject)
  {
    // When a default button is selected, nothing is written for that group, so the object keeps
    // its prior value. For example, an algorithm of "XYZ" shows as default and stays "XYZ". Since
    // each group allows one selection, the order of the tests does not change the result.
    DimensionDO ddo = ((DimensionDO)dataObject);
        
    if (noHashRadioButton.isSelected())
    {
      ddo.setAlgorithm("NOHASH");
    }
    else if (bTreeRadioButton.isSelected())
    {
      ddo.setAlgorithm("BTREE");
    }
    else if (hashRadioButton.isSelected())
    {
      ddo.setAlgorithm("HASH");
    }
    
    // Space follows the same rule: only the own-space and shared-space buttons set a value.
    if (ownSpaceRadioButton.isSelected())
    {
      ddo.setSpace("OWNSPACE");
    }
    else if (sharedSpaceRadioButton.isSelected())
    {
      ddo.setSpace("SHAREDSPACE");
    }
  }
  
  
  /**
   * Casts the viewer to DimensionPropertyViewer, so this panel depends on being hosted there. The
   * algorithm buttons are enabled only when the current datatype is exactly "CONJOINT" and the
   * dialog is creating. Otherwise all four are disabled, although the current selection stays
   * visible.
   */
  public void
  enableFields
  ()
  {
    boolean b = (((DimensionPropertyViewer)getViewer()).getCurrentDatatype().equals("CONJOINT") && isCreate());
    
    noHashRadioButton.setEnabled(b);
    hashRadioButton.setEnabled(b);
    bTreeRadioButton.setEnabled(b);
    defaultAlgorithmRadioButton.setEnabled(b);
  }
  
  
  /**
   * All seven buttons report clicks to this panel, including the space buttons that remain
   * disabled after jbInit.
   */
  public void
  registerFieldListeners
  ()
  {
    ownSpaceRadioButton.addActionListener(this);
    sharedSpaceRadioButton.addActionListener(this);
    defaultSpaceRadioButton.addActionListener(this);
    hashRadioButton.addActionListener(this);
    noHashRadioButton.addActionListener(this);
    bTreeRadioButton.addActionListener(this);
    defaultAlgorithmRadioButton.addActionListener(this);
  }
  
  
  private JPanel spacePanel = new JPanel();
  private JRadioButton ownSpaceRadioButton = new JRadioButton();
  private JRadioButton sharedSpaceRadioButton = new JRadioButton();
  private JRadioButton defaultSpaceRadioButton = new JRadioButton();
  /**
   * The group keeps the three space buttons mutually exclusive. No button is selected until
   * initialiseFieldsFast picks one.
   */
  private ButtonGroup spaceRadioGroup = new ButtonGroup();
  
  private JPanel algorithmPanel = new JPanel();
  private JRadioButton hashRadioButton = new JRadioButton();
  private JRadioButton noHashRadioButton = new JRadioButton();
  private JRadioButton bTreeRadioButton = new JRadioButton();
  private JRadioButton defaultAlgorithmRadioButton = new JRadioButton();
  /**
   * Same exclusivity for the four algorithm buttons.
   */
  private ButtonGroup algorithmRadioGroup = new ButtonGroup();

  /**
   * Sets button texts and mnemonics from resource tokens, groups the buttons, disables all of
   * them, and stacks the space and algorithm panels above a filler.
   */
  private void jbInit
  ()
  {
    setLayout(new GridBagLayout());
    
    
    String token;
    
    // Each token supplies the text with the mnemonic marker stripped, the index of the underlined
    // character and the mnemonic key code.
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.OWN_SPACE.LABEL");
    ownSpaceRadioButton.setText(StringUtils.stripMnemonic(token));
    int index = StringUtils.getMnemonicIndex(token);
    ownSpaceRadioButton.setDisplayedMnemonicIndex(index);
    ownSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(token));
    
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.SHARED_SPACE.LABEL");
    sharedSpaceRadioButton.setText(StringUtils.stripMnemonic(token));
    index = StringUtils.getMnemonicIndex(token);
    sharedSpaceRadioButton.setDisplayedMnemonicIndex(index);
    sharedSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(token));
    
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.DEFAULT_SPACE.LABEL");
    defaultSpaceRadioButton.setText(StringUtils.stripMnemonic(token));
    index = StringUtils.getMnemonicIndex(token);
    defaultSpaceRadioButton.setDisplayedMnemonicIndex(index);
    defaultSpaceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(token));
    
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.HASH_ALGORITHM.LABEL");
    hashRadioButton.setText(StringUtils.stripMnemonic(token));
    index = StringUtils.getMnemonicIndex(token);
    hashRadioButton.setDisplayedMnemonicIndex(index);
    hashRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(token));
    
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.NO_HASH_ALGORITHM.LABEL");
    noHashRadioButton.setText(StringUtils.stripMnemonic(token));
    index = StringUtils.getMnemonicIndex(token);
    noHashRadioButton.setDisplayedMnemonicIndex(index);
    noHashRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(token));
    
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.BTREE_ALGORITHM.LABEL");
    bTreeRadioButton.setText(StringUtils.stripMnemonic(token));
    index = StringUtils.getMnemonicIndex(token);
    bTreeRadioButton.setDisplayedMnemonicIndex(index);
    bTreeRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(token));
    
    token = ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.DEFAULT_ALGORITHM.LABEL");
    defaultAlgorithmRadioButton.setText(StringUtils.stripMnemonic(token));
    index = StringUtils.getMnemonicIndex(token);
    defaultAlgorithmRadioButton.setDisplayedMnemonicIndex(index);
    defaultAlgorithmRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(token));

    
    // Group membership is what makes selecting one button deselect the others in the same group.
    spaceRadioGroup.add(ownSpaceRadioButton);
    spaceRadioGroup.add(sharedSpaceRadioButton);
    spaceRadioGroup.add(defaultSpaceRadioButton);
    
    algorithmRadioGroup.add(hashRadioButton);
    algorithmRadioGroup.add(noHashRadioButton);
    algorithmRadioGroup.add(bTreeRadioButton);
    algorithmRadioGroup.add(defaultAlgorithmRadioButton);
    
    // Every button starts disabled; enableFields later decides whether the algorithm buttons can
    // be used.
    noHashRadioButton.setEnabled(false);
    hashRadioButton.setEnabled(false);
    bTreeRadioButton.setEnabled(false);
    defaultAlgorithmRadioButton.setEnabled(false);
    ownSpaceRadioButton.setEnabled(false);
    sharedSpaceRadioButton.setEnabled(false);
    defaultSpaceRadioButton.setEnabled(false);
    
    
    GridBagConstraints gbc = new GridBagConstraints();
    
    setLayout(new GridBagLayout());
    
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.BOTH;
    // Both bordered panels get no vertical weight and the trailing filler gets all of it, so the
    // panels stay together at the top.
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(5, 5, 5, 5);
    add(spacePanel, gbc);
    add(algorithmPanel, gbc);
    gbc.weighty = 1.0;
    add(new JPanel(), gbc);
    
    spacePanel.setLayout(new GridBagLayout());
    spacePanel.setBorder(new TitledBorder(ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.SPACE_BORDER.TITLE")));
    
    // The shared constraints object is reset. RELATIVE gridy in column 0 stacks the three space
    // buttons vertically, and the 25-pixel left inset indents them inside the titled border.
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(5, 25, 5, 5);
    spacePanel.add(ownSpaceRadioButton, gbc);
    spacePanel.add(sharedSpaceRadioButton, gbc);
    spacePanel.add(defaultSpaceRadioButton, gbc);
    
    algorithmPanel.setLayout(new GridBagLayout());
    algorithmPanel.setBorder(new TitledBorder(ResourceUtils.getString("PROPERTY_VIEWER.AW.DIMENSION.ADVANCED.ALGORITHM_BORDER.TITLE")));
    
    // Same reset and vertical stacking for the four algorithm buttons inside their titled border.
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(5, 25, 5, 5);
    algorithmPanel.add(hashRadioButton, gbc);
    algorithmPanel.add(noHashRadioButton, gbc);
    algorithmPanel.add(bTreeRadioButton, gbc);
    algorithmPanel.add(defaultAlgorithmRadioButton, gbc);
  }
  
}
