/*
 * Folder node in the mapping tree that lists the views of one schema. The schema must be an
 * AWMMappingSchema, because the view count, view names and views are all read through casts to
 * that type. When a child is built, the tree, which must be a MapSchemaViewer, decides whether the
 * view appears with its columns or as a plain view item.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import javax.swing.Icon;

import oracle.bali.dbUI.db.Schema;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class ViewFolderItem extends BaseParent 
                             implements DTreeItemFactory {

    public ViewFolderItem(Schema schema) {
        // No data is passed to the base class; the schema is kept in this class's own field.
        super(null);
        _schema = schema;
    }

    public Object getChildData(int childIndex) {
        MapSchemaViewer tree = (MapSchemaViewer)getTree();
        
        // The child label is the view name at the same index the factory uses to build the child
        // item.
        return ((AWMMappingSchema)_schema).getViewName(childIndex);
    }

    
    protected void initChildren() {
        AWMMappingSchema schema = (AWMMappingSchema)_schema;
        int childCount = schema.getViewCount();
    }

   
    public int getChildCount() {
        AWMMappingSchema schema = (AWMMappingSchema)_schema;
        return schema.getViewCount();
    }
    
    public DTreeItemFactory getItemFactory() {
        return this;
    }


    public DTreeItem createItem(DTreeDeferringParent parent,
                                int index) {
        MapSchemaViewer tree = (MapSchemaViewer)getTree();
        AWMMappingSchema schema = (AWMMappingSchema)_schema;
        // The tree's setting is read each time a child is created, choosing between an expandable
        // view with column children and a plain draggable view item.
        if (tree.showTableWithColumns()) {
            return new ViewWithColumnsItems(schema.getView(index));
        }
        
        return new ViewItem(((AWMMappingSchema)_schema).getView(index));
    }
    
    public String getLabel() {
        // The folder label is read from the resource bundle rather than taken from the schema.
        return ResourceUtils.getString("RELATIONAL.VIEWS");
    }
    
    public Icon getIcon() {
        if (_sIcon == null) {
            _sIcon = MiscUtils.getIcon("folder.gif");
        }
        return _sIcon;
    }
    Icon _sIcon = null;

    private Schema _schema;
}
