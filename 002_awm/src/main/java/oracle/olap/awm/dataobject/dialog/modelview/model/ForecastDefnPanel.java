/*
 * Shows a ForecastDefinition's arguments as a tree grid and lets the user insert blank expression
 * or hierarchy-specification rows. initialiseFieldsFast rebuilds the grid with the definition at
 * row 0 and an "Arguments" header at row 1. Each argument then gets an argument row with "KeyWord"
 * and "ArgumentValue" rows, and the ArgumentValue row gains "Keyword" and "Value" children when
 * the argument has a value object. onNewButton walks up from the selected row to the nearest row
 * whose column-2 object, unwrapped from ModelDO, is not a DimensionMemberExpression, and it
 * chooses what to insert from that object's type. Column 0 carries labels, column 1 values and
 * column 2 the backing objects that the walk looks for.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.util.Iterator;

import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationHierarchySpecification;
import oracle.AWXML.BaseObject;
import oracle.AWXML.DimensionMemberExpression;
import oracle.AWXML.ForecastArgument;
import oracle.AWXML.ForecastArgumentValue;
import oracle.AWXML.ForecastDefinition;
import oracle.AWXML.PreComputeClause;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class ForecastDefnPanel extends GridObjectPanel
{
  public ForecastDefnPanel(PropertyViewer propertyviewer)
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
    // Any other base object leaves the grid empty, because the old root was already removed above.
    if (!(model.getBaseObject() instanceof ForecastDefinition))
      return;
    ForecastDefinition dim = (ForecastDefinition)(model).getBaseObject();
    int i = 0;
    m_hmodel.addRootRows(0, 1);
    m_hmodel.expandRow(0, 0);
    m_hmodel.setExpandedData(0, i, dim.getName());
    m_hmodel.setExpandedData(2, i, dim);
    m_hmodel.addChildrenRows(i, 1);
    m_hmodel.expandRow(0, i);
    i++;
    m_hmodel.setExpandedData(0, i, "Arguments");
    m_hmodel.addChildrenRows(i, dim.getForecastArguments().size());
    m_hmodel.expandRow(0, i);
    i++;
    int x = 1;
    for (Iterator iterator = dim.getForecastArguments().iterator(); iterator.hasNext(); ) {
      ForecastArgument pc = (ForecastArgument)iterator.next();
      // x numbers the arguments from 1, which gives "ForecastArgument1", "ForecastArgument2" and
      // so on.
      m_hmodel.setExpandedData(0, i, "ForecastArgument" + x++);
      m_hmodel.setExpandedData(2, i, pc);
      m_hmodel.addChildrenRows(i, 2);
      m_hmodel.expandRow(0, i);
      i++;
      m_hmodel.setExpandedData(0, i, "KeyWord");
      m_hmodel.setExpandedData(0, i+1, "ArgumentValue");
      // These two steps pass the KeyWord and ArgumentValue rows, so i - 1 below names the
      // ArgumentValue row.
      i++;
      i++;
      ForecastArgumentValue pce = pc.getForecastArgumentValue();
      // Example with one valued argument: the argument is row 2, KeyWord row 3 and ArgumentValue
      // row 4, which holds the value object; its Keyword and Value are rows 5 and 6, and the next
      // argument starts at row 7. Without a value, the next argument starts at row 5.
      if (pce != null) {
        m_hmodel.addChildrenRows(i-1, 2);
        m_hmodel.expandRow(0, i-1);
        m_hmodel.setExpandedData(2, i-1, pce);
        m_hmodel.setExpandedData(0, i, "Keyword");
        m_hmodel.setExpandedData(0, i+1, "Value");
        m_hmodel.setExpandedData(1, i, pce.getKeyWord());
        m_hmodel.setExpandedData(1, i+1, pce.getValue());
        i++;
        i++;
      }
    }
  }

  @Override
  public ValidationError validateFields(DataObject data) {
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
    // initialiseFieldsFast builds rows for a ForecastDefinition, so the selected node is only
    // taken as an AggregationDefinition when it is one; otherwise dim stays null.
    AggregationDefinition dim = selectNode instanceof AggregationDefinition ? (AggregationDefinition)selectNode : null;
    Object base = null;
    int i = selectedRow;
    // walk upwards past empty rows and expression rows to the owning node
    do {
      selectedRow--;
      // Each pass reads the row at i first and then moves i up one, starting at the selected row.
      base = m_hmodel.getExpandedData(2, i--);
      // Rows added by this method hold ModelDO wrappers, so unwrapping lets their types be tested
      // like loaded rows.
      if (base instanceof ModelDO)
        base = ((ModelDO)base).getBaseObject();
    }
    while (base == null || base instanceof DimensionMemberExpression);
    // The loop left i one row above where it stopped, so this points i back at that row.
    i++;
    // A precompute clause gets its new expression in the row right below it, followed by empty
    // Expression, ExpressionType and ExpressionLevel rows; a clause at row 5 gives the expression
    // row 6 and its fields rows 7 to 9.
    if (base instanceof PreComputeClause){
      PreComputeClause sgSpec = (PreComputeClause)base;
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
    // Here i first moves one row past the definition, so a definition found at row 0 gets the new
    // specification in row 2, with empty Dimension, Hierarchy, Operator and Precompute rows in
    // rows 3 to 6.
    if (base instanceof AggregationDefinition){
      i++;
      m_hmodel.addChildrenRows(i, 1);
      m_hmodel.expandRow(0, i);
      i++;
      m_hmodel.setExpandedData(0, i, "HierarchySpecification");
      ModelDO pcm = new ModelDO(new AggregationHierarchySpecification(dim));
      m_hmodel.setExpandedData(2, i, pcm);
      m_hmodel.addChildrenRows(i, 4);
      m_hmodel.expandRow(0, i);
      i++;
      m_hmodel.setExpandedData(0, i, "Dimension");
      m_hmodel.setExpandedData(1, i, "");
      i++;
      m_hmodel.setExpandedData(0, i, "Hierarchy");
      m_hmodel.setExpandedData(1, i, "");
      i++;
      m_hmodel.setExpandedData(0, i, "Operator");
      m_hmodel.setExpandedData(1, i, "");
      i++;
      m_hmodel.setExpandedData(0, i, "Precompute");
      m_hmodel.setExpandedData(1, i, "");
    }
  }

}
