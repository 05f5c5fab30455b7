/*
 * Tree folder listing a schema's tables that acts as its own item factory. initChildren copies
 * every table the schema object holds into m_tableList. It then reads the current table names from
 * the database and drops any listed table whose name is missing, so the children match what the
 * database reports. getChildData, getChildCount and createItem all index into that list, so
 * initChildren must run before them.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;

import oracle.bali.dbUI.db.Schema;
import oracle.bali.dbUI.db.Table;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public
class TableFolderItem extends BaseParent implements DTreeItemFactory
{
  public TableFolderItem( Schema schema )
  {
    super(null);
    _schema = schema;

  }

  public Object getChildData(int index)
  {
    return m_tableList.get(index);
  }

  protected void initChildren()
  {
      // The schema must be an AWMMappingSchema to supply the connection used for the name lookup.
      Connection con = ((AWMMappingSchema)_schema).getConnection();
      m_tableList= new ArrayList();
      // The list is rebuilt on each call, so earlier entries are discarded.
      for (int i=0;i<_schema.getTableCount();i++)
        m_tableList.add(_schema.getTable(i));
      try{
        //block UI input while reading the tables from the database.
        AwmFrame.getInstance().freezeInput(true);
        Vector vTab=SchemaBO.getTablesForSchema(con,_schema.getName());
        //remove out of dated table information from tableList
        Iterator tableIt = m_tableList.iterator();
        // Example: if the schema holds A, B and C but the database returns only A and C, B is
        // removed. Removal goes through the iterator, which avoids a
        // ConcurrentModificationException.
        while (tableIt.hasNext()) {
             Table table = (Table) tableIt.next();
             boolean present=false;
             for(Iterator it = vTab.iterator(); it.hasNext();) {
                String name = (String) it.next();
                if ( table.getName().equals(name))
                  present =true;
             }
             if (!present)
                tableIt.remove();
       }
      }catch(SQLException s) {
           // On a database error the unfiltered list stays as built, and the error is logged and
           // shown to the user.
           Logger.logError("TableFolderItem.constructor", s);
           //reenable UI
           AwmFrame.getInstance().freezeInput(false);
           MiscUtils.showError(s);
       } finally {
        //reenable UI
        AwmFrame.getInstance().freezeInput(false);
       }
 }

  public int
  getChildCount()
  {
    return( m_tableList.size() );
  }

  public DTreeItemFactory getItemFactory()
  {
    return this;
  }

  public DTreeItem createItem(DTreeDeferringParent p, int i)
  {
      MapSchemaViewer _mapTree = (MapSchemaViewer)getTree();
      if (_mapTree.showTableWithColumns())
        return new TableWithColumnsItem( (Table)m_tableList.get(i));
      else
        return new TableItem( (Table)m_tableList.get(i));
        
  }

  public String getLabel()
  {
    return ResourceUtils.getString("RELATIONAL.TABLES");
  }

  public Icon getIcon()
  {
    if ( _sIcon == null )
      _sIcon = MiscUtils.getIcon( "folder.gif" );
    return( _sIcon );
  }


  private Schema _schema;
  private ArrayList m_tableList;

   // Icon
  private Icon _sIcon = null;
}
