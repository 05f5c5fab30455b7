/*
 * Tree folder for a schema's synonyms that acts as its own item factory. The child count and the
 * synonym at each index come from the schema, which must be an AWMMappingSchema, and each child is
 * made on demand. Whether a child shows its columns depends on the owning MapSchemaViewer, read
 * when the child is created.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import javax.swing.Icon;

import oracle.bali.dbUI.db.Schema;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public
class SynonymFolderItem extends BaseParent implements DTreeItemFactory
{
  public SynonymFolderItem( Schema schema )
  {
    super(null);

    _schema = schema;

  }


  public Object getChildData(int index)
  {
    MapSchemaViewer mapTree = (MapSchemaViewer)getTree();
    return ((AWMMappingSchema)_schema).getSynonymName(index);
  }


  // ***************************************************************************
  //                            BaseParent implementation
  // ***************************************************************************
  protected void initChildren()
  {
    // the count is discarded; items are created on demand by createItem
     ((AWMMappingSchema)_schema).getSynonymCount() ;
  }

  public
  int
  getChildCount()
  {
    // The count is asked of the schema on each call rather than cached, so it follows the schema.
    return ((AWMMappingSchema)_schema).getSynonymCount() ;

  }

  public DTreeItemFactory getItemFactory()
  {
    return this;
  }

  public DTreeItem createItem(DTreeDeferringParent p, int i)
  {
    MapSchemaViewer mapTree = (MapSchemaViewer)getTree();
    AWMMappingSchema schem = (AWMMappingSchema)_schema;
    // Synonyms are shown as view items: ViewWithColumnsItems when the tree displays columns, plain
    // ViewItem otherwise. getTree must return a MapSchemaViewer or the cast fails.
    if (mapTree.showTableWithColumns())
      return new ViewWithColumnsItems
                 (((AWMMappingSchema)_schema).getSynonym(i));
    else
      return new ViewItem
                 (((AWMMappingSchema)_schema).getSynonym(i));
  }

  public String getLabel()
  {
    return ResourceUtils.getString("RELATIONAL.SYNONYMS");
  }

  public Icon getIcon()
  {
    if ( _sIcon == null )
      _sIcon = MiscUtils.getIcon( "folder.gif" );
    return( _sIcon );
  }

  private Schema _schema;

   // Icon
  private Icon _sIcon = null;
}
