/*
 * Tree item for a table that expands to show its columns. The child count and child labels come
 * straight from the wrapped table, and the item acts as its own factory, building a
 * TableColumnItem for the column at each requested index. The icon is loaded on first request and
 * kept for this item.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.datatransfer.Transferable;

import javax.swing.Icon;

import oracle.bali.dbUI.db.Table;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.olap.awm.util.MiscUtils;

public class TableWithColumnsItem
    extends AbstractTableItem
    implements DTreeItemFactory {

    private Transferable _transfer;

    public TableWithColumnsItem(Table table) {
        super(table);
    }

    public Object getChildData(int childIndex) {
        
        // A child index is used directly as the table's column index, so child 0 is the first
        // column.
        return  _table.getColumnName(childIndex);
    }

    public boolean isExpandable() {
        return true;
    }

    protected void initChildren() {
        int childCount = _table.getColumnCount();
    }


    public int getChildCount() {
        return _table.getColumnCount();
    }


    public DTreeItem createItem(DTreeDeferringParent parent,
                                int index) {
        // Each child gets both the table and its column, so a column item can still reach its
        // owning table.
        return new TableColumnItem(_table,
                                 _table.getColumn(index));
    }

    public DTreeItemFactory getItemFactory2() {
        return this;
    }

    public Icon getIcon() {
        if (_sIcon == null) {
            _sIcon = MiscUtils.getIcon("table.gif");
        }
        return _sIcon;
    }
    
        Icon _sIcon = null;  
}
