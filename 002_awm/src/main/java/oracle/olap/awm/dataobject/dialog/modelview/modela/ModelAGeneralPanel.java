/*
 * Adds a table of the owner dimension's calculated members to the inherited general tab, each with
 * a check box telling whether the model uses it. initialiseFieldsFast fills the rows after the
 * inherited fields, populateDataObject writes the checked members after the inherited fields are
 * written, and validateFields adds its rule after the inherited check. Table edits reach
 * tableChanged, which reports a changed field.
 */
package oracle.olap.awm.dataobject.dialog.modelview.modela;

import java.awt.GridBagConstraints;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import oracle.AWXML.CalculatedMember;
import oracle.AWXML.CalculatedMemberRef;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.ModelADO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

/**
 * General tab of a dimension model: the names (from GeneralPanel) and a check per calculated
 * member of the dimension, checked when the model uses it.
 */
public class ModelAGeneralPanel extends GeneralPanel implements TableModelListener
{
  public ModelAGeneralPanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInitModel();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    super.initialiseFieldsFast(dataObject);
    ModelADO modelADO = (ModelADO)dataObject;
    Vector used = new Vector();
    // Members are marked used only in edit mode, from the model's references; when creating, every
    // row starts unchecked.
    if (isEdit())
    {
      for (Iterator iter = modelADO.getModelObject().getCalculatedMemberRefs().iterator();
           iter.hasNext(); )
      {
        used.add(((CalculatedMemberRef)iter.next()).getCalculatedMember());
      }
    }
    // The listener is detached while rows are rebuilt, so loading is not reported as a user
    // change.
    m_model.removeTableModelListener(this);
    m_model.setRowCount(0);
    for (Iterator iter = modelADO.getOwnerDimension().getCalculatedMembers().iterator();
         iter.hasNext(); )
    {
      CalculatedMember member = (CalculatedMember)iter.next();
      // One row per calculated member of the owner dimension, in that dimension's order; the
      // Wrapper keeps the member itself and shows its name.
      m_model.addRow(new Object[] { Boolean.valueOf(used.contains(member)),
                                    new Wrapper(member, member.getName()) });
    }
    m_model.addTableModelListener(this);
    setFocus();
  }

  public void populateDataObject(DataObject dataObject)
  {
    super.populateDataObject(dataObject);
    ModelADO modelADO = (ModelADO)dataObject;
    // Ends an edit in progress so a check just clicked is read.
    if (m_table.isEditing())
    {
      m_table.getCellEditor().stopCellEditing();
    }
    // init is called first, then each checked member is added in row order.
    modelADO.init();
    for (int row = 0; row < m_model.getRowCount(); row++)
    {
      if (((Boolean)m_model.getValueAt(row, 0)).booleanValue())
      {
        modelADO.addCalculatedMember(
          (CalculatedMember)((Wrapper)m_model.getValueAt(row, 1)).getObject());
      }
    }
  }

  /**
   * A model needs at least one calculated member.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    ValidationError error = super.validateFields(dataObject);
    boolean used = false;
    for (int row = 0; row < m_model.getRowCount(); row++)
    {
      // Becomes true if any row is checked; a table with no rows leaves it false and fails.
      used |= ((Boolean)m_model.getValueAt(row, 0)).booleanValue();
    }
    // The inherited error, if any, is returned as is; this one is built only when that check
    // passed.
    if (error == null && !used)
    {
      error = new ValidationError("MODELER.MODEL.ERROR.NO_CALCULATED_MEMBERS", null, this, //$NON-NLS-1$
                                  m_table, null);
    }
    return error;
  }

  public void tableChanged(TableModelEvent e)
  {
    fieldValueChanged();
  }

  protected boolean getUIAdded()
  {
    return true;
  }

  private DefaultTableModel m_model = new DefaultTableModel(
    new String[] { "", //$NON-NLS-1$
                   ResourceUtils.getString("PROPERTY_VIEWER.MODELER.MODEL.CALCULATED_MEMBERS") }, 0)
  {
    public Class getColumnClass(int column)
    {
      return (column == 0) ? Boolean.class : Object.class;
    }

    public boolean isCellEditable(int row, int column)
    {
      return column == 0;
    }
  };

  private JTable m_table = new JTable(m_model);

  private void jbInitModel()
  {
    // Narrows the check column so the member name takes the rest of the width.
    m_table.getColumnModel().getColumn(0).setMaxWidth(30);
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 2;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = getPanelInsets();
    add(new JScrollPane(m_table), gc);
  }
}
