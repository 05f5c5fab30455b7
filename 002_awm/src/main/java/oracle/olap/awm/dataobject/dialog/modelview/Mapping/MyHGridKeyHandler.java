/*
 * Key handler for the mapping grid that turns Delete into unmapping the selected row; every other
 * key goes to the default grid handling.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.event.KeyEvent;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.grid.hGrid.HGridKeyHandler;
import oracle.olap.awm.ui.SpreadTableUtils;

class MyHGridKeyHandler extends HGridKeyHandler
{
  private AbstractMappingPanel m_parentPanel;
  
  public MyHGridKeyHandler(Grid grid, AbstractMappingPanel parentPanel) {
    super(grid);
    m_parentPanel = parentPanel;
  }  
  
  //Delete the mapping of the selected row
  public void handleKeyEvent(final Grid grid, KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_DELETE) 
    {
      int selectedRow = SpreadTableUtils.getTableSelectedRow(grid);
      HArrayTwoDModel aModel = (HArrayTwoDModel)grid.getModel();
      
      // The old source column name is read before the cell is cleared, because it is needed later
      // to remove that column from the ModelDO.
      String sourceColName = (String) aModel.getData(1, selectedRow);
      aModel.setData(1, selectedRow, "");
      
      //If the row has no table name, remove row.
      ModelPort tPort = (ModelPort)aModel.getData(2, selectedRow);
      // The port in column 2 is fetched just above, before the row can be removed, so its ModelDO
      // can still be reached afterwards.
      Object obj = aModel.getData(0, selectedRow);
      if (obj instanceof HDataObject)
      {
        String tableName = (String)((HDataObject)obj).getData();
        if (tableName == null || tableName.length() == 0)
          aModel.removeRows(selectedRow, 1);  
      }
      // remove the source column from the model object
      if (tPort.getModelDO() != null)
        tPort.getModelDO().removeColumn(sourceColName);
      
      // Tells the parent panel the mapping changed, after both the grid and the ModelDO are
      // updated.
      m_parentPanel.fieldValueChanged();     
    }
    else
      super.handleKeyEvent(grid, e);
  }
}
