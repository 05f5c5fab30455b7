/*
 * Tree item for one view that can be dragged out of the schema tree and offers a context-menu
 * entry to add the view to the canvas. A drag allows only a move and carries the view wrapped in a
 * ViewItemTransfer. A mouse press first runs the double-click handling, then either performs the
 * right-click action or falls through to the base handling. Enter is consumed and not passed on. A
 * static DataFlavor built around this class is created on first request and then reused.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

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

public class ViewItem extends AbstractTableItem
                        implements DTreeDragSource {

    public ViewItem(Table Table) {
        super (Table);
    }


    public Table getView() {
        return _table;
    }


    // From DTreeDragSource

    public DTreeDragSource getDragSource() {
        return this;
    }


    /**
     * Only a move is offered, so a drop target cannot request a copy of the view.
     */
    public int getSourceActions(DTreeItem item) {
        return DnDConstants.ACTION_MOVE;
    }

    public Transferable getTransferable(DTreeItem item) {
        // Items of any other type yield null, so only view items produce a transferable.
        if (item instanceof ViewItem) {
            return new ViewItemTransfer(((ViewItem)item).getView());
        } else {
            return null;
        }
    }


    public void dragDropEnd(DTreeItem item, int dropAction) {
    }

    public JPopupMenu getPopupMenu(InputEvent ie) {
        // Adds the entry to the base popup; choosing it sends ACTION_ADD_TABLE to this item's own
        // action handling.
        JPopupMenu jpm = super.getPopupMenu(ie);
        JMenuItem jmi = jpm.add(new JMenuItem(ResourceUtils.getString("SCHEMA.VIEWER.VIEW.ADD.TO.CANVAS")));
        jmi.setActionCommand(ACTION_ADD_TABLE);
        jmi.addActionListener(this);
        return jpm;
    }

    public void mousePressed(MouseEvent me) {
        // mouseDoubleClicked runs on every press, before the button test. The test masks the
        // modifiers with BUTTON3_MASK, so any press that includes the right button is treated as a
        // right click.
        mouseDoubleClicked(me);
        if (0 < (me.getModifiers() & InputEvent.BUTTON3_MASK)) {
            rightClickAction(me);
        } else {
            super.mousePressed(me);
        }
    }

    protected void keyPressed(KeyEvent ke) {
        // Enter is consumed here and never reaches the base handler; every other key goes to the
        // base.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            ke.consume();
        } else {
            super.keyPressed(ke);
        }
    }

    public void activate() {
        super.activate();
    }

    public static DataFlavor getViewItemFlavor() {
        if (_tableFlavor == null) {
            // The flavor's representation class is this class and its human-readable name is that
            // class's name; the Class object is looked up by name once and cached in
            // viewItemClass.
            _tableFlavor =
                new DataFlavor((viewItemClass == null ?
                                (viewItemClass = classForName("oracle.olap.awm.dataobject.dialog.modelview.Mapping.ViewItem")) :
                                viewItemClass), 
                               (viewItemClass == null ?
                                (viewItemClass = classForName("oracle.olap.awm.dataobject.dialog.modelview.Mapping.ViewItem")) :
                                viewItemClass).getName());
        }
        return _tableFlavor;
    }

    public Icon getIcon() {
        if (_sIcon == null) {
            _sIcon = MiscUtils.getIcon("view.gif");
        }
        return _sIcon;
    }
    
    private Icon _sIcon = null;
    private Transferable _transfer;
    private static DataFlavor _tableFlavor;
    static Class viewItemClass;
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so the flavor initializer needs no try block.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
