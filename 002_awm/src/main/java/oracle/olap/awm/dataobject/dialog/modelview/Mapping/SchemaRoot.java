/*
 * Root tree node listing the schemas of a database. Counts and names come straight from the
 * Database, and createItem builds each child on demand as a SchemaItem wrapping an
 * AWMMappingSchema. A null database gives a root with no children and a null label.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.dbUI.db.Database;
import oracle.bali.dbUI.db.Schema;
import oracle.bali.dbUI.util.jdbc.JDBCDatabase;
import oracle.bali.dbUI.util.jdbc.JDBCSchema;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.olap.awm.util.MiscUtils;

public
class SchemaRoot extends BaseParent implements DTreeItemFactory
{
  public SchemaRoot( Database database, ImageIcon rootIcon )
  {
    super(null);
     _database = database;
  }

  public DTreeItemFactory getItemFactory()
  {
    return this;
  }

  public Object getChildData(int index)
  {
    // Returns null for every index when there is no database.
    return _database == null ? null : _database.getSchemaName(index);
  }

  protected void initChildren()
  {
    // the count is discarded; items are created on demand by createItem
    if ( _database != null )
      _database.getSchemaCount();
  }

  protected int getChildCount()
  {
    return( _database == null ? 0 : _database.getSchemaCount() );
  }




  // ***************************************************************************
  //                        DTreeItemFactory implementation
  // ***************************************************************************
  public DTreeItem createItem(DTreeDeferringParent p, int i)
  {
    // The database and schema must be the JDBC implementations, since the connection and schema
    // name are read through those casts; any other implementation throws ClassCastException here.
    Schema schem = _database.getSchema(i);
    AWMMappingSchema mSchema = 
            new AWMMappingSchema(
                ((JDBCDatabase)_database).getConnection(),_database,
              ((JDBCSchema)schem).getName());
    return new SchemaItem(mSchema);
  }

  public String getLabel()
  {
    // The label is null, not the string, when no database is set.
    return _database == null ? null :
                               "Schemas";
  }

  public Icon getIcon()
  {
    if ( _sIcon == null )
      _sIcon = MiscUtils.getIcon( "folder.gif" );
    return( _sIcon );
  }

   // Database
  private Database _database;

   // Icon
  private Icon _sIcon = null;
}
