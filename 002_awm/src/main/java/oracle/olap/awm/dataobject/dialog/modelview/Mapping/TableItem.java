package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.dbUI.db.Table;
import oracle.bali.ewt.dTree.DTreeDragSource;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class TableItem extends AbstractTableItem implements DTreeDragSource
{
    private Icon            _sIcon    = null;
    private static DataFlavor     _tableFlavor;
    private String 
      ACTION_ADD_TABLE = "add_table";
    
  public TableItem( Table table )
  {
    super(table);
    _table = table;
  }

  public Table
  getTable2()
  {
    return( _table );
  }

  public String
  getLabel2()
  {
    return _table.getName();
  }

  // ***************************************************************************
  //                         DTreeDragSource implementation
  // ***************************************************************************
  public DTreeDragSource 
  getDragSource()
  {
    return this;
  }

  /**
   * Only MOVE is offered, matching the drop listener, which accepts MOVE only.
   */
  public int 
  getSourceActions(DTreeItem item)
  {
    return( DnDConstants.ACTION_MOVE );
  }

  public Transferable
  getTransferable(DTreeItem item)
  {
    // Returns null for anything not a TableItem, so no drag starts for it.
    if (item instanceof TableItem)
      return new TableItemTransfer( ((TableItem)item).getTable() );
    else
      return(null);
  }  
  
  public void dragDropEnd(DTreeItem item, int actions)
  {

  }

  // ***************************************************************************
  //                         DTreeItem overrides
  // ***************************************************************************
  protected void
  mousePressedOld(MouseEvent e)
  {
    // catch a double click
      //
    if ( e.getClickCount() == 2 )
    {

      // add the table to the canvas on a double-click
      ((MapSchemaViewer)getTree()).getParentPanel().addNewTableNode(_table,new Point(300,300));

      // We did something meaningful for this item - consume the event so nobody else does anything
      e.consume();
    }
    else
    {
      // something else - pass it to the super
      super.mousePressed( e );
    }
  }

  /**
   * ENTER is consumed with no further action so the superclass never handles it.
   */
  protected void keyPressed(KeyEvent e)
  {
    // watch for the ENTER key.
    //
    if ( e.getKeyCode() == e.VK_ENTER )
    {

      // something happened here - consume the event
      e.consume();
    }
    else
    {
      // something else - pass it to the super
      super.keyPressed( e );
    }
  }

  public void activate()
  {
    super.activate();
  }

  /**
   * Lazily created once and shared; the unsynchronised check assumes use from a single thread.
   */
  public static DataFlavor getTableItemFlavor()
  {
      if ( _tableFlavor == null )
      _tableFlavor = new DataFlavor(TableItem.class, TableItem.class.getName());
    return( _tableFlavor );
  }

  public Icon getIcon()
  {
    if ( _sIcon == null )
      _sIcon = MiscUtils.getIcon( "table.gif" );
    return( _sIcon );
  }
  
  /**
   * The add-table entry sends ACTION_ADD_TABLE to this item as listener, so this item must handle
   * that command.
   */
  public JPopupMenu
  getPopupMenu(InputEvent ev)
  {
      // get the menu
    JPopupMenu menu = super.getPopupMenu(ev);

      // add new menu items
      JMenuItem mItem = menu.add(
       new JMenuItem(ResourceUtils.getString("SCHEMA.VIEWER.TABLE.ADD.TO.CANVAS")));
      mItem.setActionCommand( ACTION_ADD_TABLE );
      mItem.addActionListener( this );
      
      return menu;
   }

    public void mousePressed(MouseEvent me) {
            // let the double-click handling see every press first
            mouseDoubleClicked(me);
        // Right-button presses go to the context action and skip the superclass handler.
        if ((me.getModifiers() & InputEvent.BUTTON3_MASK) > 0 ) { 
            rightClickAction(me);
        } else {
                super.mousePressed(me);                
        }
    }    
    private Transferable _transfer;
}
