package oracle.olap.awm.navigator.inspector;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the properties of a data object that has no property viewer of its own: a table of
 * its type and the values of its public getters, in a scroll pane.
 */
public class Inspector
{
  public Inspector(EWTScrollPane scrollPane)
  {
    m_scrollPane = scrollPane;
    // Starts with an empty model (no object) under the two column headings.
    m_table = new SpreadTable(new InspectorModel(null), new ArrayOneDModel(new String[] {
      ResourceUtils.getString("INSPECTOR.COLUMN.PROPERTY"),
      ResourceUtils.getString("INSPECTOR.COLUMN.VALUE") }), null);
    m_scrollPane.getViewport().add(m_table);
  }

  /**
   * Shows the object's properties (none for null).
   */
  public void showObject(DataObject dataObject)
  {
    // Replaces both models with fresh ones, so nothing of the previous object stays shown.
    m_table.setModels(new InspectorModel(dataObject), new ArrayOneDModel(new String[] {
      ResourceUtils.getString("INSPECTOR.COLUMN.PROPERTY"),
      ResourceUtils.getString("INSPECTOR.COLUMN.VALUE") }), null);
  }

  private EWTScrollPane m_scrollPane;
  private SpreadTable m_table;
}
