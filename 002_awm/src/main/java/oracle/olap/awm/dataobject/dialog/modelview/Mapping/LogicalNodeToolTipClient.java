/*
 * Supplies tooltips for graph node cells that are always shown and, for cells whose port is a
 * ModelPort, appends the mapped source column name to the default text.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.util.List;

import oracle.bali.dbUI.graph.NodeToolTipClient;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.ewt.grid.Grid;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class LogicalNodeToolTipClient extends NodeToolTipClient
{
  private List m_toolTipList;
  public boolean getAlwaysDisplayed()
  {
    return true; 
  }
  
  public String getCellToolTipValue(
                   Grid            grid,
                   int             row,
                   int             column)
  {
    // Starts from the superclass text and appends "=" plus the source column only when the ModelDO
    // exists and its source column name is non-empty; for example, text X with column C becomes
    // X=C.
    String s = super.getCellToolTipValue(grid, row, column);
    
    Port port = getPort(grid.getModel().getData(row, column));
    if (port instanceof ModelPort)
    {
      ModelDO modelDO = ((ModelPort)port).getModelDO();
      if (modelDO != null && modelDO.getSourceColumnName() != null &&
          modelDO.getSourceColumnName().length() > 0)
      {
        s = s + "=" + modelDO.getSourceColumnName();
      }
    }

    return s;
  }
  
  /**
   * The flag is fixed: getAlwaysDisplayed and shouldDisplay both return true whatever is passed
   * here.
   */
  public void setAlwaysDisplayed(
                   boolean alwaysDisplayed)
  {
    //We ignore this
  }

  public boolean shouldDisplay(
                   Grid            grid,
                   Object          data,
                   int             row,
                   int             column)
  {
    return true;
  }
}
