/*
 * Graph node for a table on the mapping canvas, holding one TableViewPort per column in an
 * ArrayOneDModel. Ports are appended with addPort, removed with removePort, and looked up by
 * column display name. Each add or remove fires a portCount property event. The node is itself a
 * port that is neither sourceable nor targetable.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.ewt.model.ArrayOneDModel;

public class TableViewNode extends TableViewPort implements Node
{
  public TableViewNode( Table table )
  {
    m_table = table;
    // Starts with no ports; getPortCount returns 0 until addPort is called.
    m_columnPorts = new ArrayOneDModel(0);
    setSourceable(false);
    setTargetable(false);
  }

  public Table
  getTable()
  {
    return( m_table );
  }

  public String getQualifiedTableName()
  {
    // For table ORDERS in schema SALES this returns "SALES.ORDERS".
    return( m_table.getSchema().getName() + "." + m_table.getName() );
  }


  public String
  getQualifiedColumnName()
  {
    String
      qualfiedTableName = m_table.getSchema().getName() + "." +
                          m_table.getName();
      // Appends the display name this object has as a TableViewPort; a display name of ID on
      // SALES.ORDERS gives "SALES.ORDERS.ID".
      String
      qualColumnName =
              qualfiedTableName + "." + getDisplayName(null);
    return qualColumnName;
  }


  // ****************************************************************************
  //                          Port implementation
  // ****************************************************************************
  public boolean
  isSourceable()
  {
    return( false ); // can never be a source
  }


  // ***************************************************************************
  //                           Node implementation
  // ***************************************************************************
  public int
  getPortCount()
  {
    return( m_columnPorts.getItemCount() );
  }

  public Port
  getPort(int index)
  {
    // read the port directly from the model
    return( (TableViewPort)m_columnPorts.getData(index) );
   }

    
  public void
  addPort( TableViewPort port )
  {
    Object[] list = new Object[1];
    list[0] = port;
    // Using the current item count as the insertion index appends the port after all existing
    // ones.
    int newPortIndex = m_columnPorts.getItemCount();
    m_columnPorts.addItems( newPortIndex, list );
    firePropertyChange( "portCount", null, port );
  }

  public void
  removePort( Port oldPort )
  {
    for( int i=0; i< m_columnPorts.getItemCount(); i++)
    {
      // Matching uses equals against each stored port, and a portCount event carrying the old port
      // fires for each removal.
      if( oldPort.equals( m_columnPorts.getData(i)) )
      {
        m_columnPorts.removeItems( i, 1 );
        firePropertyChange( "portCount", oldPort, null );
      }
    }
  }

  //finds the TableViewPort corresponding to the
  //column name passed in
  public TableViewPort
  findPort(String colName)
  {
    for( int i=0; i< m_columnPorts.getItemCount(); i++)
    {
      TableViewPort port = (TableViewPort)m_columnPorts.getData(i);
      // Returns the first port whose display name matches exactly, with case counted, or null if
      // none does.
      if(port.getDisplayName(null).equals(colName))
        return port;
    }
    return null;
  }

  // finds the index of the TableViewPort corresponding to the
  // column name passed in
  public int
  findPortIndex(String colName)
  {
    for( int i=0; i< m_columnPorts.getItemCount(); i++)
    {
     TableViewPort port = (TableViewPort)m_columnPorts.getData(i);
      if(port.getDisplayName(null).equals(colName))
        return i;
    }
    // -1 means no port has that name, matching the null returned by findPort.
    return -1;
  }

  private ArrayOneDModel m_columnPorts;

  Table m_table;
}
