/*
 * Handles drag-and-drop onto the mapping graph canvas. Entering the canvas tints it light grey,
 * and leaving restores the look-and-feel text colour. A drop reads the dragged table or view and
 * asks the mapping panel to add it as a node at the drop point. Each drag event is checked with
 * _acceptDrag, which returns true for every event, so no drag is rejected.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;

import javax.swing.UIManager;

import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.graph.jle.GraphCanvas;
import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.dnd.DropTargetContext;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.jle.GlassPane;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 *  A DropTargetListener for the canvas.
 */

public
class OurDropTargetListener
implements DropTargetListener, SelectedType
{

  public
  OurDropTargetListener(AWMGraphCanvas aCanvas,AbstractMappingPanel jpanel)
  {
    _jPanel = jpanel;
    _canvas = aCanvas;
    _glassPane = _canvas.getGlassComponent();
  }

  public void 
  dragEnter(DropTargetDragEvent event) 
  {
    // Rejecting here stops the drag early; on acceptance the grey background marks the canvas as a
    // drop area.
    if (!_acceptDrag(event)) {
      event.rejectDrag();
    } else {
      _canvas.setBackground(Color.lightGray);
    }
  }

  public void 
  dragOver(DropTargetDragEvent event) 
  {
    if (!_acceptDrag(event)) {
      event.rejectDrag();
    }
  }

  public void 
  dropActionChanged(DropTargetDragEvent event) 
  {

  }

  public void 
  dragExit(DropTargetEvent event) 
  {
    // Undoes the dragEnter tint with the look-and-feel text colour, not with a saved earlier
    // background.
    _canvas.setBackground( 
        UIManager.getColor (LookAndFeel.TEXT));
  }

  public void 
  drop(DropTargetDropEvent dropEvent) 
  {
    DropTargetContext dropContext = dropEvent.getDropTargetContext();
    //Accept MOVE only
    dropEvent.acceptDrop(DnDConstants.ACTION_MOVE);
    Transferable transferable = dropEvent.getTransferable();
    Object bo=null;

    // first try the table flavor
    DataFlavor tableDataFlavor = TransferUtils.getDataFlavor(TableItem.class);
    // The TableItem flavor is tried first. Only an UnsupportedFlavorException falls through to the
    // ViewItem flavor; an IOException ends with no data.
    try {
      //Get the transfer  value.
      bo = transferable.getTransferData(tableDataFlavor);
    }catch (IOException ioe) {
      System.out.println("Exception in OurDropTargetListener = "+ioe);
      bo=null;
    }catch (UnsupportedFlavorException ufe) {
      System.out.println("Exception in OurDropTargetListener = "+ufe);
      // for Views
      DataFlavor tab = TransferUtils.getDataFlavor(ViewItem.class);

      try {
        bo = transferable.getTransferData(tab);
        _selectedElement = 2; // view
      }catch (IOException ioe1) {
        System.out.println("Exception in OurDropTargetListener = "+ioe1);
        bo=null;
      }catch (UnsupportedFlavorException ufe1) {
        bo=null;
      }
    }

      // Nothing is added when neither flavor gave data. Otherwise the node is placed at the drop
      // location, and the canvas is invalidated before repainting so the repaint shows the new
      // node.
      if (bo!=null){
         bo.toString();
         Point pt= dropEvent.getLocation();
         _jPanel.addNewTableNode(_canvas,(Table)bo,pt);
         _canvas.invalidateCanvas();
         _canvas.repaint();
      }

      // Reports success to the drag source only when transfer data was obtained.
      dropContext.dropComplete(bo!=null);

  }

  // This method will return true if it is ok to drop here.
  private boolean 
  _acceptDrag(DropTargetDragEvent dtde) 
  {
    return true;
  } 

  private AbstractMappingPanel   _jPanel;
  private GraphCanvas            _canvas;
  private GlassPane             _glassPane;

  private int _selectedElement = 1; // table
    
}
