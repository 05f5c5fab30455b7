/*
 * Represents one table as a leaf in the map schema viewer tree, with no children and no expansion.
 * A right click shows a popup whose items use this object as their listener, and actionPerformed
 * dispatches on the action command prefix. A double click adds the table to the mapping canvas.
 * Both paths reach the mapping panel through the owning tree, which must be a MapSchemaViewer.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.dbUI.db.Table;
import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.util.MenuUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Displays a table for the Map Schema Viewer
 */
public abstract class AbstractTableItem
  extends BaseParent
  implements DTreeItemFactory,
             ActionListener
{

  /**
   * Constructs an item for the given table
   */
  public AbstractTableItem(Table table)
  {
    super(null);

    // The table is kept for labels, queries and canvas nodes; nothing here checks it for null.
    _table = table;
  }

  /**
   * Returns the table to include in the viewer.
   */
  public Table getTable()
  {
    return _table;
  }

  //
  // Displays the name of the table
  //
  public String getLabel()
  {
    return _table.getName();
  }

  //
  // Returns no children
  //
  public int getChildCount()
  {
    return 0;
  }

  //
  // An item can serve as a factory for its children, for ways
  // of answering questions about its children.
  //
  public DTreeItemFactory getItemFactory()
  {
    return this;
  }

  //
  // A table item has no children, so no items are created.
  //
  public DTreeItem createItem(DTreeDeferringParent parent, int index)
  {
    return null;
  }

  /**
   * Matches getChildCount returning 0, so the tree shows no expand handle.
   */
  public boolean isExpandable()
  {
    return false;
  }


  public void actionPerformed(ActionEvent event)
  {
    // Casting getTree to MapSchemaViewer is how the item reaches the panel that owns the canvas
    // and the connection.
    AbstractMappingPanel  parentPanel =
      ((MapSchemaViewer)getTree()).getParentPanel();

    // Each command is tested on its own with startsWith, so one event could match more than one
    // branch.
    if (event.getActionCommand().startsWith(ACTION_ADD_TABLE))
    {
      // Places the new table node at (100, 100) on the canvas.
      parentPanel.addNewTableNode(_table, new Point(100, 100));
    }

    if (event.getActionCommand().startsWith(ACTION_VIEW_DATA))
    {  
      String sTableName = _table.getSchema()+"."+_table.getName();
      String sTitle =
        ResourceUtils.getString("SCHEMA.VIEWER.TABLE.DATA.TITLE", sTableName);

      String sQuery = "select * from "+sTableName;
      QueryDialog.show(parentPanel.getConnection(),
                       AwmFrame.getInstance(),
                       sTitle,
                       sQuery);      
    }
    if (event.getActionCommand().startsWith(ACTION_VIEW_META_DATA))
    {    
      String sTitle =
        ResourceUtils.getString("SCHEMA.VIEWER.TABLE.META.DATA.TITLE", 
                                _table.getSchema()+"."+_table.getName());

      // Reads each column's name, type, length, precision and nullability from all_tab_columns.
      String sMetaQueryPrefix =
        "select column_name, data_type, data_length, data_precision, nullable "+
        " from all_tab_columns where ";

      // For schema S and table T the filter is owner ='S' and table_name = 'T'.
      String sMetaQueryVersionDependent = " owner ='"+_table.getSchema()+
        "' and table_name = '"+_table.getName()+"'";

      String sQuery = sMetaQueryPrefix+sMetaQueryVersionDependent;
      QueryDialog.show(parentPanel.getConnection(),
                       AwmFrame.getInstance(),
                       sTitle,
                       sQuery);      
    }
  }

  /**
   * The table data item is always present; the meta data item appears only when hidden features
   * are on.
   */
  public JPopupMenu getPopupMenu(InputEvent e)
  {
    JPopupMenu pm = new JPopupMenu();
    JMenuItem item = pm.add(new JMenuItem(ResourceUtils.getString("SCHEMA.VIEWER.VIEW.TABLE.DATA")));
    item.setActionCommand(ACTION_VIEW_DATA);
    item.addActionListener(this);
    
    if (AwmFrame.showHiddenFeature())
    {
      JMenuItem item1 = pm.add(new JMenuItem(ResourceUtils.getString("SCHEMA.VIEWER.VIEW.TABLE.META.DATA")));
      item1.setActionCommand(ACTION_VIEW_META_DATA);  
      item1.addActionListener(this);
    }

    return pm;
  }

  //
  // Adds the table to the canvas
  //
  public  void mouseDoubleClicked(MouseEvent e)
  {
    // Only a click count of exactly 2 adds the table, at (50, 50), and the event is consumed once
    // handled.
    if (e.getClickCount() == 2)
    {
      ((MapSchemaViewer)getTree()).getParentPanel().addNewTableNode(_table,
                               new Point(50, 50));
      e.consume();
    }
  }

  public void mousePressed(MouseEvent e)
  {
    // Treats any event with the button-3 bit set in its modifiers as a popup request.
    boolean popupTrigger = (e.getModifiers() & InputEvent.BUTTON3_MASK) > 0;
    if ( popupTrigger )
        rightClickAction(e);
  }


  public void rightClickAction(MouseEvent e)
  {
    boolean popupTrigger = (e.getModifiers() & InputEvent.BUTTON3_MASK) > 0;
    if (popupTrigger)
    {
        // Offsets the click point by the item's position and the tree's canvas origin.
        // MenuUtils.getSuitableLocation then chooses a spot for the menu's preferred size before
        // it is shown on the event's component.
        Point p = e.getPoint();
        p.translate(getX(), getY());
        JPopupMenu menu = getPopupMenu(e);
        if (menu != null)
        {
            p.translate(getTree().getCanvasOriginX(),
                        getTree().getCanvasOriginY());
            p = MenuUtils.getSuitableLocation(p, menu.getPreferredSize(), e.getComponent());
            oracle.bali.ewt.util.MenuUtils.showPopupMenu(menu, e.getComponent(), p.x, p.y);
        }
    }

}

/**
 * actionPerformed matches these command strings by prefix.
 */
protected String ACTION_VIEW_DATA = "view_data";
protected String ACTION_VIEW_META_DATA = "view_metadata";
protected String ACTION_ADD_TABLE = "add_table";
  protected Table _table;
}
