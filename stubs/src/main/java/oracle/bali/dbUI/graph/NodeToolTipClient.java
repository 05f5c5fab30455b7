/* Stand-in for the maker's database UI library (not available): the tool tips of a node's port rows. */
package oracle.bali.dbUI.graph;

import java.util.Locale;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridToolTipManager;

/**
 * Tool tips of the rows of a node: the port's name and the class of its data.
 */
public class NodeToolTipClient extends GridToolTipManager
{
  public NodeToolTipClient()
  {
  }

  public String getCellToolTipValue(Grid grid, int column, int row)
  {
    Port port = getPort(grid.getModel().getData(column, row));
    if (port == null)
      return super.getCellToolTipValue(grid, column, row);
    String name = port.getDisplayName(Locale.getDefault());
    Class type = port.getDataType();
    if (type == null)
      return name;
    String typeName = type.getName();
    return name + " (" + typeName.substring(typeName.lastIndexOf('.') + 1) + ")";
  }

  /**
   * The port a cell of a node's grid shows, or null.
   */
  public Port getPort(Object data)
  {
    if (data instanceof NodeComponent.PortCell)
      return ((NodeComponent.PortCell)data).getPort();
    return (data instanceof Port) ? (Port)data : null;
  }
}
