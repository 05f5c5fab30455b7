/*
 * Shows a Solve object's dimension member selections and their expressions as a tree grid, and
 * adds empty expressions on request. initialiseFieldsFast clears and rebuilds the grid with the
 * Solve at row 0 and a header at row 1. Each selection then gets a selection row, a "Dimension"
 * row with the dimension name, a "DimensionMemberExpression" header, and four rows per expression.
 * onNewButton walks up the same grid from the selection to the nearest row holding an object in
 * column 2, and it inserts only when that object is the Solve. Row positions are counted by hand,
 * so any change to how many rows a node gets must keep the i increments in step.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.util.Iterator;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMemberExpression;
import oracle.AWXML.DimensionMemberSelection;
import oracle.AWXML.Level;
import oracle.AWXML.Solve;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class DimensionMemberPanel extends GridObjectPanel
{

  public DimensionMemberPanel(PropertyViewer propertyviewer)
  {
    super(propertyviewer, "prop_dialog_dimension_basic_tab");
  }

  @Override
  public void initialiseFieldsFast(DataObject data)
  {
    ModelDO model = (ModelDO)data;
    m_removeObjectVector.removeAllElements();
    if (m_hmodel.getExpandedRowCount() > 0)
      m_hmodel.removeRows(0, 1);
    // A base object other than a Solve leaves the grid empty.
    if (!(model.getBaseObject() instanceof Solve))
      return;
    Solve dim = (Solve)(model).getBaseObject();
    int i = 0;
    m_hmodel.addRootRows(0, 1);
    m_hmodel.expandRow(0, 0);
    m_hmodel.setExpandedData(0, i, dim.getName());
    m_hmodel.setExpandedData(2, i, dim);
    m_hmodel.addChildrenRows(i, 1);
    m_hmodel.expandRow(0, i);
    i++;
    m_hmodel.setExpandedData(0, i, "DimensionMemberSelections");
    m_hmodel.addChildrenRows(i, dim.getDimensionMemberSelection().size());
    m_hmodel.expandRow(0, i);
    i++;
    int x = 1;
    for (Iterator iterator = dim.getDimensionMemberSelection().iterator(); iterator.hasNext(); ) {
      DimensionMemberSelection object = (DimensionMemberSelection)iterator.next();
      // x numbers the selections from 1 in iteration order, which gives labels such as
      // "DimensionMemberSelection1".
      m_hmodel.setExpandedData(0, i, "DimensionMemberSelection" + x++);
      m_hmodel.setExpandedData(2, i, object);
      m_hmodel.addChildrenRows(i, 2);
      m_hmodel.expandRow(0, i);
      i++;
      Dimension oa = object.getDimension();
      m_hmodel.setExpandedData(0, i, "Dimension");
      // The expressions header label is written one row ahead, so the following i++ lands on that
      // header, and the header then receives one child per expression.
      m_hmodel.setExpandedData(0, i+1, "DimensionMemberExpression");
      // A selection without a dimension keeps its "Dimension" row with an empty value.
      if (oa != null)
        m_hmodel.setExpandedData(1, i, oa.getName());
      i++;
      m_hmodel.addChildrenRows(i, object.getDimensionMemberExpression().size());
      m_hmodel.expandRow(0, i);
      i++;
      int y = 1;
      // Example for one selection with two expressions: the selection is row 2, Dimension row 3
      // and the header row 4; the first expression is row 5, with Expression, ExpressionType and
      // ExpressionLevel in rows 6 to 8, and the second expression starts at row 9.
      for (Iterator iterator1 = object.getDimensionMemberExpression().iterator(); iterator1.hasNext();) {
        DimensionMemberExpression pa = (DimensionMemberExpression)iterator1.next();
        m_hmodel.setExpandedData(0, i, "DimensionMemberExpression" + y++);
        m_hmodel.setExpandedData(2, i, pa);
        m_hmodel.addChildrenRows(i, 3);
        m_hmodel.expandRow(0, i);
        i++;
        m_hmodel.setExpandedData(0, i, "Expression");
        m_hmodel.setExpandedData(0, i+1, "ExpressionType");
        m_hmodel.setExpandedData(0, i+2, "ExpressionLevel");
        m_hmodel.setExpandedData(1, i, pa.getExpression());
        m_hmodel.setExpandedData(1, i+1, pa.getExpressionType());
        Level la = pa.getLevel();
        if (la != null)
          m_hmodel.setExpandedData(1, i+2, la.getOwner().getName() + "." + la.getName());
        // These three steps skip the expression's three child rows written above.
        i++;
        i++;
        i++;
      }
    }
  }

  @Override
  public ValidationError validateFields(DataObject data) {
    ModelDO tuple = (ModelDO)data;

    String errorKey = null;
    Object obj = null;
    String objDesc = null;
    // Only an empty name is rejected, using the dimension no-name key; if getName returned null,
    // length() would throw NullPointerException.
    if (tuple.getName().length() == 0)
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
    ValidationError verror = null;
    if (errorKey != null){
      verror = new ValidationError(errorKey, objDesc, this, (Component)obj, null);
    }
    return verror;
  }

  @Override
  public void populateDataObject(DataObject dobj) {
    ModelDO dobj1 = null;
    dobj1 = (ModelDO)dobj;
    Object baseObj = ((ModelDO)dobj).getBaseObject();
  }

  @Override
  public void enableFields() {
    boolean flag = isCreate();
  }

  @Override
  protected void onNewButton(BaseObject selectNode, int selectedRow) {
    // selectNode must be a Solve, or the cast throws.
    Solve sgSpec = (Solve)selectNode;
    Object base = null;
    int i = selectedRow;
    // Column 2 is read without unwrapping ModelDO, so the walk stops at any row with an object,
    // including expression rows added earlier by this method.
    do {
      selectedRow--;
      base = m_hmodel.getExpandedData(2, i--);
    }
    while (base == null);
    i++;
    // Only reaching the Solve at row 0 inserts, as when row 1 is selected; from i = 0 the new
    // expression lands in row 2 and its three empty fields in rows 3 to 5, directly after the
    // row-1 header.
    if (base instanceof Solve) {
      i++;
      m_hmodel.addChildrenRows(i, 1);
      m_hmodel.expandRow(0, i);
      i++;
      m_hmodel.setExpandedData(0, i, "DimensionMemberExpression");
      ModelDO pcm = new ModelDO(new DimensionMemberExpression(sgSpec));
      m_hmodel.setExpandedData(2, i, pcm);
      m_hmodel.addChildrenRows(i, 3);
      m_hmodel.expandRow(0, i);
      i++;
      m_hmodel.setExpandedData(0, i,"Expression");
      m_hmodel.setExpandedData(1, i, "");
      i++;
      m_hmodel.setExpandedData(0, i,"ExpressionType");
      m_hmodel.setExpandedData(1, i, "");
      i++;
      m_hmodel.setExpandedData(0, i,"ExpressionLevel");
      m_hmodel.setExpandedData(1, i, "");
    }
  }
}
