/*
 * Adds to the shared general tab a choice between level and value based, a default flag, and a
 * two-list picker that orders the hierarchy's levels. initialiseFieldsFast puts the hierarchy's
 * levels, in stored order, into the selected list and the dimension's other levels into the
 * available list. The add, remove, up and down buttons move Wrapper items between the two lists
 * and within the selected one. populateDataObject rebuilds the hierarchy's level list from the
 * selected list, top to bottom. The two list models are the state these methods share. Moves
 * remove an item from one model before adding it to the other.
 */
package oracle.olap.awm.dataobject.dialog.modelview.hierarchy;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import oracle.AWXML.Level;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

/**
 * General tab of a hierarchy: the names (from GeneralPanel), whether the hierarchy is level or
 * value based, whether it is the dimension's default, and its levels from top to bottom, chosen
 * from the levels of the dimension.
 */
public class HierarchyGeneralPanel extends GeneralPanel
{
  public HierarchyGeneralPanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInitHierarchy();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    super.initialiseFieldsFast(dataObject);
    HierarchyDO hdo = (HierarchyDO)dataObject;
    String type = hdo.getModelObject().getType();
    // Any type other than VALUE, including null, shows as level based.
    m_valueRadioButton.setSelected("VALUE".equals(type)); //$NON-NLS-1$
    m_levelRadioButton.setSelected(!"VALUE".equals(type)); //$NON-NLS-1$
    m_defaultCheckBox.setSelected(hdo.getIsDefault());

    // Both models are cleared first, so a repeated initialisation does not add the same levels
    // twice.
    m_selectedModel.clear();
    m_availableModel.clear();
    for (Iterator iter = hdo.getHierarchyLevelDOVector().iterator(); iter.hasNext(); )
    {
      Level level = ((HierarchyLevelDO)iter.next()).getLevel();
      m_selectedModel.addElement(new Wrapper(level, level.getName()));
    }
    for (Iterator iter = hdo.getOwnerDimension().getLevels().iterator(); iter.hasNext(); )
    {
      Level level = (Level)iter.next();
      // Matching is by identity of the Level object, so a dimension level stays out of the
      // available list only if the hierarchy holds that same instance.
      if (indexOf(m_selectedModel, level) == -1)
      {
        m_availableModel.addElement(new Wrapper(level, level.getName()));
      }
    }
    setFocus();
  }

  public void populateDataObject(DataObject dataObject)
  {
    super.populateDataObject(dataObject);
    HierarchyDO hdo = (HierarchyDO)dataObject;
    // The type is written only on create, in step with enableFields, which disables the radio
    // buttons afterwards.
    if (isCreate())
    {
      hdo.getModelObject().setType(m_valueRadioButton.isSelected() ? "VALUE" : "LEVEL"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    hdo.setIsDefault(m_defaultCheckBox.isSelected());
    hdo.initialiseHierarchyLevelDOVector();
    // Each selected level gets a new HierarchyLevelDO that shares the hierarchy's workspace and is
    // added in list order, index 0 first. The list's order becomes the level order.
    for (int i = 0; i < m_selectedModel.size(); i++)
    {
      HierarchyLevelDO hldo = new HierarchyLevelDO();
      hldo.setWorkspaceDO(hdo.getWorkspaceDO());
      hldo.setLevel((Level)((Wrapper)m_selectedModel.get(i)).getObject());
      hdo.addHierarchyLevelDO(hldo);
    }
  }

  /**
   * A level based hierarchy needs at least one level.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    ValidationError error = super.validateFields(dataObject);
    // This check runs only when the parent's checks pass, and a value based hierarchy may have no
    // levels. The error names the available list, where levels can be added.
    if (error == null && m_levelRadioButton.isSelected() && m_selectedModel.size() == 0)
    {
      error = new ValidationError("MODELER.HIERARCHY.ERROR.NO_LEVELS", null, this, //$NON-NLS-1$
                                  m_availableList, null);
    }
    return error;
  }

  public void enableFields()
  {
    super.enableFields();
    m_levelRadioButton.setEnabled(isCreate());
    m_valueRadioButton.setEnabled(isCreate());
    // Switching to value based disables the picker but keeps the lists' contents, and
    // populateDataObject still writes whatever is in the selected list.
    boolean levels = m_levelRadioButton.isSelected();
    m_availableList.setEnabled(levels);
    m_selectedList.setEnabled(levels);
    m_addButton.setEnabled(levels);
    m_removeButton.setEnabled(levels);
    m_upButton.setEnabled(levels);
    m_downButton.setEnabled(levels);
  }

  public void registerFieldListeners()
  {
    super.registerFieldListeners();
    m_defaultCheckBox.addActionListener(this);
    m_levelRadioButton.addActionListener(this);
    m_valueRadioButton.addActionListener(this);
  }

  /**
   * Moves levels between the lists, or up and down the selected list.
   */
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (source == m_addButton)
    {
      move(m_availableList, m_availableModel, m_selectedModel);
    }
    else if (source == m_removeButton)
    {
      move(m_selectedList, m_selectedModel, m_availableModel);
    }
    else if (source == m_upButton || source == m_downButton)
    {
      int i = m_selectedList.getSelectedIndex();
      // Up targets the row above and down the row below. For example, with three rows and row 2
      // selected, down gives j = 3, which fails j < size, so nothing moves. With nothing selected,
      // i = -1 also stops it.
      int j = (source == m_upButton) ? i - 1 : i + 1;
      if (i != -1 && j >= 0 && j < m_selectedModel.size())
      {
        // The item is removed and then inserted at j, which moves it one place. Selecting it again
        // lets repeated presses keep moving the same item.
        Object item = m_selectedModel.remove(i);
        m_selectedModel.add(j, item);
        m_selectedList.setSelectedIndex(j);
      }
    }
    else if (source == m_levelRadioButton || source == m_valueRadioButton)
    {
      enableFields();
    }
    else
    {
      // the apply, revert and help buttons, the default check box
      super.actionPerformed(e);
      // Returns before fieldValueChanged, so only the cases above mark the panel changed from
      // here.
      return;
    }
    // Every list move, every up or down press and every type switch marks the panel changed, even
    // a press that moved nothing.
    fieldValueChanged();
  }

  private static void move(JList from, DefaultListModel fromModel, DefaultListModel toModel)
  {
    // All selected items move together in ascending index order and are appended to the end of the
    // target list. For example, picking rows 1 and 3 adds them, in that order, below the levels
    // already there.
    Object[] items = from.getSelectedValues();
    for (int i = 0; i < items.length; i++)
    {
      fromModel.removeElement(items[i]);
      toModel.addElement(items[i]);
    }
  }

  private static int indexOf(DefaultListModel model, Level level)
  {
    for (int i = 0; i < model.size(); i++)
    {
      // The comparison is by identity, so a different Level object with the same name counts as
      // absent.
      if (((Wrapper)model.get(i)).getObject() == level)
      {
        return i;
      }
    }
    return -1;
  }

  private JRadioButton m_levelRadioButton = new JRadioButton();
  private JRadioButton m_valueRadioButton = new JRadioButton();
  private JCheckBox m_defaultCheckBox = new JCheckBox();
  private DefaultListModel m_availableModel = new DefaultListModel();
  private DefaultListModel m_selectedModel = new DefaultListModel();
  private JList m_availableList = new JList(m_availableModel);
  private JList m_selectedList = new JList(m_selectedModel);
  private JButton m_addButton = new JButton(">"); //$NON-NLS-1$
  private JButton m_removeButton = new JButton("<"); //$NON-NLS-1$
  private JButton m_upButton = new JButton();
  private JButton m_downButton = new JButton();

  private void jbInitHierarchy()
  {
    setText(m_levelRadioButton, "PROPERTY_VIEWER.MODELER.HIERARCHY.LEVEL_BASED.LABEL");
    setText(m_valueRadioButton, "PROPERTY_VIEWER.MODELER.HIERARCHY.VALUE_BASED.LABEL");
    setText(m_defaultCheckBox, "PROPERTY_VIEWER.MODELER.HIERARCHY.DEFAULT.LABEL");
    setText(m_upButton, "PROPERTY_VIEWER.MODELER.HIERARCHY.UP.LABEL");
    setText(m_downButton, "PROPERTY_VIEWER.MODELER.HIERARCHY.DOWN.LABEL");
    ButtonGroup typeGroup = new ButtonGroup();
    typeGroup.add(m_levelRadioButton);
    typeGroup.add(m_valueRadioButton);
    // Level based is the starting choice until initialiseFieldsFast reads the hierarchy's type.
    m_levelRadioButton.setSelected(true);
    // Only the four list buttons are wired here. The radio buttons and the check box are wired in
    // registerFieldListeners.
    m_addButton.addActionListener(this);
    m_removeButton.addActionListener(this);
    m_upButton.addActionListener(this);
    m_downButton.addActionListener(this);

    JPanel hierarchyPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 0;
    gc.gridwidth = 3;
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = new Insets(2, 5, 2, 5);
    hierarchyPanel.add(m_levelRadioButton, gc);
    gc.gridy++;
    hierarchyPanel.add(m_valueRadioButton, gc);
    gc.gridy++;
    hierarchyPanel.add(m_defaultCheckBox, gc);

    gc.gridy++;
    gc.gridwidth = 1;
    hierarchyPanel.add(new JLabel(StringUtils.stripMnemonic(
      ResourceUtils.getString("PROPERTY_VIEWER.MODELER.HIERARCHY.AVAILABLE_LEVELS.LABEL"))), gc);
    gc.gridx = 2;
    hierarchyPanel.add(new JLabel(StringUtils.stripMnemonic(
      ResourceUtils.getString("PROPERTY_VIEWER.MODELER.HIERARCHY.SELECTED_LEVELS.LABEL"))), gc);

    gc.gridy++;
    gc.gridx = 0;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    hierarchyPanel.add(new JScrollPane(m_availableList), gc);
    JPanel moveButtons = new JPanel(new GridBagLayout());
    GridBagConstraints bc = new GridBagConstraints();
    bc.gridx = 0;
    bc.gridy = GridBagConstraints.RELATIVE;
    bc.fill = GridBagConstraints.HORIZONTAL;
    bc.insets = new Insets(2, 2, 2, 2);
    moveButtons.add(m_addButton, bc);
    moveButtons.add(m_removeButton, bc);
    moveButtons.add(m_upButton, bc);
    moveButtons.add(m_downButton, bc);
    gc.gridx = 1;
    gc.weightx = 0.0;
    gc.fill = GridBagConstraints.NONE;
    hierarchyPanel.add(moveButtons, gc);
    gc.gridx = 2;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    hierarchyPanel.add(new JScrollPane(m_selectedList), gc);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    // The picker goes in row 2 of this panel's grid, with both weights set so it takes the spare
    // room.
    c.gridy = 2;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getPanelInsets();
    add(hierarchyPanel, c);
  }

  private static void setText(javax.swing.AbstractButton button, String key)
  {
    String text = ResourceUtils.getString(key);
    button.setText(StringUtils.stripMnemonic(text));
    // Sets both the underlined character and the mnemonic key from the same resource text, after
    // the marker has been stripped from the label.
    button.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
    button.setMnemonic(StringUtils.getMnemonicKeyCode(text));
  }

  /**
   * The levels list takes the spare height.
   */
  protected boolean getUIAdded()
  {
    return true;
  }
}
