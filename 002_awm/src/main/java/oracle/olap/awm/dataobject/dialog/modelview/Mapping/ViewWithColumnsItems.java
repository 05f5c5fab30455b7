/*
 * Tree item for a view that expands into its columns. The child count and labels come from the
 * wrapped table, and the item serves as its own item factory, building one TableColumnItem for
 * each column index. It also exposes the wrapped table and loads its view icon once per item.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import javax.swing.Icon;

import oracle.bali.dbUI.db.Table;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.olap.awm.util.MiscUtils;

public class ViewWithColumnsItems
    extends AbstractTableItem
    implements DTreeItemFactory {


    public ViewWithColumnsItems(Table table) {
        super(table);
    }

    public Object getChildData(int childIndex) {
        
        // A child index maps directly to a column index of the view.
        return  _table.getColumnName(childIndex);
    }

    public boolean isExpandable() {
        return true;
    }

    public Table getTable() {
        return _table;
    }
    protected void initChildren() {
        int childCount = _table.getColumnCount();
    }


    public int getChildCount() {
        return _table.getColumnCount();
    }


    public DTreeItem createItem(DTreeDeferringParent parent,
                                int index) {
        // Views use the same column item type as tables and receive the view's table together with
        // the chosen column.
        return new TableColumnItem(_table,
                                 _table.getColumn(index));
    }

    public DTreeItemFactory getItemFactory() {
        return this;
    }

    public Icon getIcon() {
        if (_sIcon == null) {
            _sIcon = MiscUtils.getIcon("view.gif");
        }
        return _sIcon;
    }
    
        Icon _sIcon = null;  
}
