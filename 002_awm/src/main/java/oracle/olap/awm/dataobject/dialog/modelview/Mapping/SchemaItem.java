/*
 * Tree node for one database schema whose children are built lazily. The first call to getChildren
 * fills a cached vector with a tables folder and a views folder. It adds a synonyms folder only
 * when the synonym preference equals Y, ignoring case. The node registers itself with its
 * BaseSchemaModel, which also serves as its item factory.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.util.Vector;

import javax.swing.Icon;

import oracle.bali.dbUI.db.Schema;
import oracle.bali.ewt.dTree.DTreeDeferredParent;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.MiscUtils;

public
class SchemaItem extends DTreeDeferredParent
{
    public SchemaItem(Schema schema)
    {
        // The model is created before the schema is stored and is bound to this node right after,
        // so getItemFactory returns a model that already knows its node.
        super(new BaseSchemaModel());

         _schema = schema;
        ((BaseSchemaModel)getModel()).setNode( this);
    }

    public boolean isExpandable()
    {
        return true;
    }

    public void setExpandedAndWait(boolean expand)
    {
        super.setExpanded( expand );
    }

    public void setExpanded(boolean expand)
    {
        super.setExpanded( expand );
    }

    public DTreeItemFactory getItemFactory()
    {
        return (BaseSchemaModel )getModel();
    }

    public int getChildCount()
    {
       return 3;
    }

    public Object getData(int index)
    {
        return m_children.elementAt(index);
    }

    public Vector getChildren()
    {
        // Filling only when empty makes repeated calls return the same folder objects.
        if ( m_children.size() == 0 )
        {
            m_children.add( new TableFolderItem( _schema ) );
            m_children.add( new ViewFolderItem( _schema ) );
            if ((PreferencesManager.getInstance().getPreference("_aw.model.mapping.synonym")).equalsIgnoreCase("Y"))
            {
              m_children.add( new SynonymFolderItem( _schema ) );
            }
        }

        return( m_children );
    }



    public String getLabel()
    {
       return _schema.getName();
    }

    public int getItemCount()
    {
        return m_children.size();
    }

    public Icon getIcon()
    {
      if ( _sIcon == null )
        _sIcon = MiscUtils.getIcon( "schema.gif" );
      return( _sIcon );
    }
    private Vector      m_children  = new Vector();
    private Schema      _schema;

     // Icon
    private Icon _sIcon = null;
}
