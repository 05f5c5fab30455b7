/*
 * Handles drops of a table column or view onto a row of a mapping grid. drop reads the dragged
 * item as a TableColumnItem, falling back to a ViewItem, and finds the row under the mouse. If
 * column 2 of that row holds anything other than a ModelNode and the panel's mapping is valid, it
 * treats that object as a ModelPort and records the column name on the port's model object. When
 * the row already has a mapping, the user chooses to add beside it, replace it, or cancel. Each
 * return path calls dropComplete, passing false when no supported data was read.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;

import javax.swing.JOptionPane;

import oracle.bali.ewt.dnd.DropTargetContext;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.share.datatransfer.TransferUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class GridDropTargetListener implements DropTargetListener {

   private Grid _grid;
   private AbstractMappingPanel _parentPanel;

   public GridDropTargetListener(Grid grid, AbstractMappingPanel parentPanel) {
      super();

      _grid = grid;
     _parentPanel = parentPanel;

   }
   public void dragEnter(DropTargetDragEvent event) {
   }

   public void dragOver(DropTargetDragEvent event) {
   }

   public void dropActionChanged(DropTargetDragEvent event) {
   }

   public void dragExit(DropTargetEvent event) {
   }

   public void drop(DropTargetDropEvent event) {
      DropTargetContext context = event.getDropTargetContext();
      // The drop is accepted as a move before any data is read, so it is accepted even when no
      // supported flavor is offered.
      event.acceptDrop(DnDConstants.ACTION_MOVE);
      Transferable transferable = event.getTransferable();

      Object data = null;

      // The flavor class is looked up once and cached in the static field; a missing class
      // surfaces as NoClassDefFoundError.
      DataFlavor visualFlavor = TransferUtils.getDataFlavor(tableColumnItemClass == null ? (tableColumnItemClass = classForName("oracle.olap.awm.dataobject.dialog.modelview.Mapping.TableColumnItem")) : tableColumnItemClass);
      try {
         data = transferable.getTransferData(visualFlavor);
      }
      catch (IOException ioe) {
         // An I/O failure leaves data null, and the drop then completes as unsuccessful.
         data = null;
      }
      catch (UnsupportedFlavorException ex) {
         // not a table column, try a view
         visualFlavor = TransferUtils.getDataFlavor(viewItemClass == null ? (viewItemClass = classForName("oracle.olap.awm.dataobject.dialog.modelview.Mapping.ViewItem")) : viewItemClass);
         try {
            data = transferable.getTransferData(visualFlavor);
         }
         catch (IOException ioe) {
            data = null;
         }
         catch (UnsupportedFlavorException ex1) {
         }
      }

      if (data != null) {
         String colname = data.toString();
               Point mouse = event.getLocation();

         HArrayTwoDModel hArrayModel = (HArrayTwoDModel)_grid.getModel();
         int row = _grid.getRowAt((int)mouse.getY());
         _grid.getColumnAt((int)mouse.getX());
         // Completes the drop before returning.
         if (row == -1) { context.dropComplete( data != null); return; }                 // drop was not on a row
         // Column 2 holds the row's tree object and column 1 holds its current mapping text.
         Object sc2 = hArrayModel.getData(2, row);
         if (!(sc2 instanceof ModelNode)) { // drops on parents are ignored
         ModelPort port = (ModelPort)sc2;
         String cur_mappings = (String)hArrayModel.getData(1, row);

           if (_parentPanel.isMappingValid()) {
            boolean addSibling = true;   // keep existing mapping and add the new one beside it
              if (cur_mappings != null && cur_mappings.length() > 0){
                 // Yes keeps the old mapping and adds the new one beside it, No replaces it, and
                 // Cancel leaves everything unchanged.
                 int answer = MiscUtils.showConfirmMessage(ResourceUtils.getString(
                    "MODELER.MAPPING.GRID.DROP.ADD.REPLACE.MESSAGE", colname),
                       ResourceUtils.getString("MODELER.MAPPING.GRID.DROP.ADD.REPLACE.TITLE"),
                       JOptionPane.YES_NO_CANCEL_OPTION);
                  if (JOptionPane.CANCEL_OPTION == answer) {
                     context.dropComplete( data != null);
                     return;
                  }
                  if (JOptionPane.NO_OPTION == answer) {
                     addSibling = false;
                  }
              }
             // On replace, the old column is removed from the model object before the new one is
             // set, and then the panel is told that a value changed.
             if ( !addSibling  ) port.getModelDO().removeColumn( cur_mappings);
	     port.getModelDO().setColumn(colname);
             _parentPanel.fieldValueChanged();


             // An empty row or a replace writes the name into column 1. Adding beside an existing
             // mapping inserts a sibling row below and puts the name there.
             if ( cur_mappings == null  || cur_mappings.length() == 0 || !addSibling )
             hArrayModel.setData(1, row, colname);
             else if (addSibling) {
              hArrayModel.addSiblingRows( row, 1);
              hArrayModel.setExpandedData(1, row+1,  colname);
            }
           }
         }
        }
        context.dropComplete( data != null);
      }


   private boolean _acceptDrag(DropTargetDragEvent event) {
      return true;
   }

   static Class tableColumnItemClass ;

   static Class viewItemClass ;

   /**
    * Loads a class by name, turning ClassNotFoundException into a NoClassDefFoundError that
    * carries the same message.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException typeoException) {
         throw new NoClassDefFoundError (typeoException.getMessage());
      }
   }

}
