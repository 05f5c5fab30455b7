/*
 * Shows a row per workspace language with its long, short and plural name, and writes the names of
 * the non-default languages into the object's per-language names. The default language's row is
 * read from the ModelDO's own names and is updated through setLongName, setShortName and
 * setPluralName; its cells cannot be edited. m_defaultLanguage, set in initialiseFieldsFast,
 * decides which row that is in every other method.
 */
package oracle.olap.awm.dataobject.dialog.modelview.modeler;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import oracle.AWXML.BaseObject;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Translations tab: the long, short and plural names of the object in each language of its
 * workspace. The row of the default language follows the names typed on the general tab.
 */
public class LangPanel extends PropertyPanel implements TableModelListener
{
  public LangPanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    ModelDO modelDO = (ModelDO)dataObject;
    m_model.removeTableModelListener(this);
    m_model.setRowCount(0);
    // Without a workspace there is no default language and, below, no languages, so the table
    // stays empty.
    m_defaultLanguage = (modelDO.getWorkspaceDO() != null) ?
      modelDO.getWorkspaceDO().getModelAW().getDefaultLanguage() : null;
    BaseObject object = modelDO.getBaseObject();
    Vector languages = (modelDO.getWorkspaceDO() != null) ? modelDO.getLanguages() : new Vector();
    for (Iterator iter = languages.iterator(); iter.hasNext(); )
    {
      String language = (String)iter.next();
      // Without a base object there are no stored per-language names, so every row shows the
      // ModelDO's names.
      if (language.equals(m_defaultLanguage) || object == null)
      {
        m_model.addRow(new Object[] { language, modelDO.getLongName(), modelDO.getShortName(),
                                      modelDO.getPluralName() });
      }
      else
      {
        m_model.addRow(new Object[] { language, object.getLongName(language),
                                      object.getShortName(language),
                                      object.getPluralName(language) });
      }
    }
    m_model.addTableModelListener(this);
  }

  /**
   * Writes the names of the other languages; those of the default language come from the general
   * tab.
   */
  public void populateDataObject(DataObject dataObject)
  {
    if (m_table.isEditing())
    {
      m_table.getCellEditor().stopCellEditing();
    }
    BaseObject object = ((ModelDO)dataObject).getBaseObject();
    if (object == null)
    {
      // Without a base object nothing is written, and the edited names are dropped.
      return;
    }
    for (int row = 0; row < m_model.getRowCount(); row++)
    {
      String language = (String)m_model.getValueAt(row, 0);
      // The default row is skipped. Example: with languages A (default) and B, only B's three
      // names are written.
      if (!language.equals(m_defaultLanguage))
      {
        object.setLongName(language, text(row, 1));
        object.setShortName(language, text(row, 2));
        object.setPluralName(language, text(row, 3));
      }
    }
  }

  public void setLongName(String name)
  {
    setDefaultName(1, name);
  }

  public void setShortName(String name)
  {
    setDefaultName(2, name);
  }

  public void setPluralName(String name)
  {
    setDefaultName(3, name);
  }

  public void tableChanged(TableModelEvent e)
  {
    fieldValueChanged();
  }

  private void setDefaultName(int column, String name)
  {
    for (int row = 0; row < m_model.getRowCount(); row++)
    {
      // Only the default language's row is updated; with no default language, no row matches and
      // nothing changes.
      if (m_model.getValueAt(row, 0).equals(m_defaultLanguage))
      {
        // Detaching the listener keeps this update from being reported as a user edit.
        m_model.removeTableModelListener(this);
        m_model.setValueAt(name, row, column);
        m_model.addTableModelListener(this);
      }
    }
  }

  private String text(int row, int column)
  {
    Object value = m_model.getValueAt(row, column);
    // Empty cells are written as empty strings, not null.
    return (value != null) ? value.toString() : ""; //$NON-NLS-1$
  }

  private void jbInit()
  {
    setLayout(new BorderLayout(5, 5));
    add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.LANGUAGE.DESC")),
        BorderLayout.NORTH);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
  }

  private String m_defaultLanguage = null;

  /**
   * Language, long name, short name, plural name; the names of the default language are edited
   * on the general tab.
   */
  private DefaultTableModel m_model = new DefaultTableModel(
    new String[] { ResourceUtils.getString("PROPERTY_VIEWER.MODELER.LANGUAGE.COLUMN.LANGUAGE"),
                   StringUtils.stripMnemonic(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.LONG_NAME")),
                   StringUtils.stripMnemonic(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.SHORT_NAME")),
                   StringUtils.stripMnemonic(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.PLURAL_NAME")) }, 0)
  {
    public boolean isCellEditable(int row, int column)
    {
      // Column 0 is never editable, and neither is the default language's row; with no default
      // language, every name cell is editable.
      return column > 0 && !getValueAt(row, 0).equals(m_defaultLanguage);
    }
  };

  private JTable m_table = new JTable(m_model);
}
