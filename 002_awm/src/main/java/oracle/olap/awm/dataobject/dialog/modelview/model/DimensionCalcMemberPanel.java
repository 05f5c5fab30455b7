/*
 * Shows a dimension and its permanent calculated members as a tree grid and lets the user add new
 * members under it. initialiseFieldsFast rebuilds the grid from the ModelDO's Dimension: row 0
 * holds the dimension, row 1 a "Calculated Members" header, and then each member gets a member row
 * plus one "Expression" row. onNewButton reads the same grid. It walks up from the selected row to
 * the nearest row with an object in column 2, and it inserts an empty member pair when that object
 * is the dimension. Column 0 holds labels, column 1 values and column 2 the backing object.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.util.Iterator;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.PermanentCalculatedMember;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class DimensionCalcMemberPanel extends GridObjectPanel
{
  public DimensionCalcMemberPanel(PropertyViewer propertyviewer)
  {
    super(propertyviewer, "prop_dialog_dimension_basic_tab");
  }

  /**
   * 调用树表对每行进行设置。
   */
  @Override
  public void initialiseFieldsFast(DataObject data)
  {
    ModelDO model = (ModelDO)data;
    m_removeObjectVector.removeAllElements();
    if (m_hmodel.getExpandedRowCount() > 0)
      m_hmodel.removeRows(0, 1);
    // If the base object is not a Dimension, the grid is left empty, because the old root was
    // already removed above.
    if (!(model.getBaseObject() instanceof Dimension))
      return;
    Dimension dim = (Dimension)(model).getBaseObject();
    int i = 0;
    m_hmodel.addRootRows(0, 1);
    m_hmodel.expandRow(0, 0);
    m_hmodel.setExpandedData(0, i, dim.getName());
    m_hmodel.setExpandedData(2, i, dim);
    m_hmodel.addChildrenRows(i, 1);
    m_hmodel.expandRow(0, i);
    i++;

    m_hmodel.setExpandedData(0, i, "Calculated Members");
    m_hmodel.addChildrenRows(i, dim.getCalculatedMembers().size());
    m_hmodel.expandRow(0, i);

    i++;
    int x = 1;
    // Example with two permanent members: rows 2 and 3 hold the first member and its expression
    // text, and rows 4 and 5 hold the second; members of other types add no rows.
    for (Iterator iterator = dim.getCalculatedMembers().iterator(); iterator.hasNext(); ) {
      Object cm = iterator.next();
      if (cm instanceof PermanentCalculatedMember) {
        PermanentCalculatedMember pm = (PermanentCalculatedMember)cm;
        m_hmodel.setExpandedData(0, i,
            "Calculated Member");
        m_hmodel.setExpandedData(2, i, pm);
        m_hmodel.addChildrenRows(i, 1);
        m_hmodel.expandRow(0, i);
        i++;
    
        m_hmodel.setExpandedData(0, i,"Expression");
        m_hmodel.setExpandedData(1, i, pm.getExpressionText());
        i++;
      }
    }
  }

  /**
   * 验证
   */
  @Override
  public ValidationError validateFields(DataObject data) {
    // Only the name is checked: an empty name yields the no-name error with no field or text
    // attached, and otherwise null is returned to mean valid.
    ModelDO dobj = null;
    dobj = (ModelDO)data;
    String errorkey = null;
    Object field = null;
    String text = null;
    if (dobj.getName().length() == 0)
      errorkey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
    ValidationError error = null;
    if (errorkey != null)
    {
      error = new ValidationError(errorkey, text, this, (Component)field, null);
    }
    return error;
  }

  @Override
  public void populateDataObject(DataObject data) {
    ModelDO dobj = null;
    dobj = (ModelDO)data;
    Object object = dobj.getBaseObject();
  }

  @Override
  public void enableFields() {
    boolean create = isCreate();
  }

  @Override
  protected void onNewButton(BaseObject selectNode, int selectedRow) {
    // selectNode must be a Dimension, or this cast throws ClassCastException.
    Dimension dim = (Dimension)selectNode;
    Object base = null;
    int i = selectedRow;
    // Each pass reads column 2 at i and then steps i back, so the loop stops at the nearest row at
    // or above the selection that carries an object, and i++ below points back at that row;
    // selecting row 1 reads null there, then finds the dimension at row 0 and leaves i at 0.
    do {
      selectedRow--;
      base = m_hmodel.getExpandedData(2, i--);
      // Rows added by this method hold ModelDO wrappers, so unwrapping lets a new member row stop
      // the walk just as a loaded one does.
      if (base instanceof ModelDO)
        base = ((ModelDO)base).getBaseObject();
    }
    while (base == null);
    i++;
    // Only a stop at the dimension inserts, and a stop at a member row, as when its expression row
    // is selected, adds nothing; from i = 0 the new member goes in row 2 and its empty expression
    // in row 3, right after the header in row 1.
    if (base instanceof Dimension) {
      i++;
      m_hmodel.addChildrenRows(i, 1);
      m_hmodel.expandRow(0, i);
      i++;
      m_hmodel.setExpandedData(0, i, "Calculated Member");
      ModelDO pcm = new ModelDO(new PermanentCalculatedMember(dim));
      m_hmodel.setExpandedData(2, i, pcm);
      m_hmodel.addChildrenRows(i, 1);
      m_hmodel.expandRow(0, i);
      i++;
      m_hmodel.setExpandedData(0, i,"Expression");
      m_hmodel.setExpandedData(1, i, "");
    }
  }
}
