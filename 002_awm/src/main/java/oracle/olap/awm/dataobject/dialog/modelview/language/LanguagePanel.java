/*
 * Shows a table with one row per language, each with a check box, and a combo box for the default
 * language whose choices are the checked rows. initialiseFieldsFast fills the table from the
 * workspace's lookup of all languages and its list of used keys, then fills the combo box. Each
 * check change reaches tableChanged, which refills the combo box and keeps the current choice.
 * populateDataObject writes the checked keys and the selected default back. Rows hold a Wrapper of
 * key and display name, so the key is what gets written.
 */
package oracle.olap.awm.dataobject.dialog.modelview.language;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.LanguageDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The languages of a workspace: a check per known language, and the default language (one of
 * those checked).
 */
public class LanguagePanel extends PropertyPanel implements TableModelListener
{
  public LanguagePanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    LanguageDO languageDO = (LanguageDO)dataObject;
    WorkspaceDO wdo = languageDO.getWorkspaceDO();
    Lookup all = wdo.getAllLanguagesLookup();
    Vector used = wdo.getLanguages();
    // The listener is detached while rows are rebuilt, so loading neither refills the combo box
    // nor reports a change once per row; the combo box is filled once at the end instead.
    m_model.removeTableModelListener(this);
    m_model.setRowCount(0);
    String[] names = all.getValues();
    for (int i = 0; i < names.length; i++)
    {
      String key = all.getKey(names[i]);
      // The lookup's values are display names, and getKey maps a name back to its key; a row is
      // checked when the workspace uses that key.
      m_model.addRow(new Object[] { Boolean.valueOf(used.contains(key)),
                                    new Wrapper(key, names[i]) });
    }
    // languages of the workspace the lookup does not know
    for (int i = 0; i < used.size(); i++)
    {
      String key = (String)used.elementAt(i);
      // Used keys the lookup does not know still get a checked row, named by the key itself, so
      // they survive being written back.
      if (all.getValue(key) == null)
      {
        m_model.addRow(new Object[] { Boolean.TRUE, new Wrapper(key, key) });
      }
    }
    m_model.addTableModelListener(this);
    fillDefaultComboBox(wdo.getModelAW().getDefaultLanguage());
  }

  public void populateDataObject(DataObject dataObject)
  {
    LanguageDO languageDO = (LanguageDO)dataObject;
    // Ends an edit in progress so a check just clicked is in the model before it is read.
    if (m_table.isEditing())
    {
      m_table.getCellEditor().stopCellEditing();
    }
    // The list is rebuilt from nothing: after clear, the key of each checked row is added in table
    // order.
    languageDO.clear();
    for (int row = 0; row < m_model.getRowCount(); row++)
    {
      if (((Boolean)m_model.getValueAt(row, 0)).booleanValue())
      {
        languageDO.add((String)((Wrapper)m_model.getValueAt(row, 1)).getObject());
      }
    }
    Wrapper selected = (Wrapper)m_defaultComboBox.getSelectedItem();
    languageDO.setDefault((selected != null) ? (String)selected.getObject() : null);
  }

  /**
   * At least one language, and a default among them.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    // The combo box holds only checked languages, and a JComboBox selects the first item added
    // while it is empty, so a null selection means no row is checked.
    if (m_defaultComboBox.getSelectedItem() == null)
    {
      return new ValidationError("MODELER.LANGUAGE.ERROR.NO_DEFAULT", null, this, //$NON-NLS-1$
                                 m_table, null);
    }
    return null;
  }

  public void registerFieldListeners()
  {
    m_defaultComboBox.addActionListener(this);
  }

  /**
   * A language checked or unchecked changes the default's choices.
   */
  public void tableChanged(TableModelEvent e)
  {
    // Refilling empties the combo box, so the current choice is read first and selected again if
    // its language is still checked.
    Wrapper selected = (Wrapper)m_defaultComboBox.getSelectedItem();
    fillDefaultComboBox((selected != null) ? (String)selected.getObject() : null);
    fieldValueChanged();
  }

  private void fillDefaultComboBox(String defaultLanguage)
  {
    // Example: rows en (checked), de (unchecked), fr (checked), with default fr. The box gets en,
    // which is selected as the first item, and then fr, which replaces it as the selection; de is
    // left out. If the default is not checked, the first checked language stays selected.
    m_defaultComboBox.removeAllItems();
    for (int row = 0; row < m_model.getRowCount(); row++)
    {
      if (((Boolean)m_model.getValueAt(row, 0)).booleanValue())
      {
        Wrapper language = (Wrapper)m_model.getValueAt(row, 1);
        m_defaultComboBox.addItem(language);
        if (language.getObject().equals(defaultLanguage))
        {
          m_defaultComboBox.setSelectedItem(language);
        }
      }
    }
  }

  private DefaultTableModel m_model = new DefaultTableModel(
    new String[] { "", //$NON-NLS-1$
                   ResourceUtils.getString("PROPERTY_VIEWER.MODELER.LANGUAGE.COLUMN.LANGUAGE") }, 0)
  {
    public Class getColumnClass(int column)
    {
      // The Boolean class makes JTable draw and edit column 0 as a check box; only that column is
      // editable.
      return (column == 0) ? Boolean.class : Object.class;
    }

    public boolean isCellEditable(int row, int column)
    {
      return column == 0;
    }
  };

  private JTable m_table = new JTable(m_model);
  private JComboBox m_defaultComboBox = new JComboBox();

  private void jbInit()
  {
    setLayout(new BorderLayout(5, 5));
    // Narrows the check column so the name column takes the rest of the width.
    m_table.getColumnModel().getColumn(0).setMaxWidth(30);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
    JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    String text = ResourceUtils.getString("PROPERTY_VIEWER.MODELER.LANGUAGE.DEFAULT.LABEL");
    JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(m_defaultComboBox);
    defaultPanel.add(label);
    defaultPanel.add(m_defaultComboBox);
    add(defaultPanel, BorderLayout.SOUTH);
  }
}
