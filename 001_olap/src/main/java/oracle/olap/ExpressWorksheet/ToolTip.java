/*
 * Supplies tooltips for an SPL code editor. The constructor registers the editor with the shared
 * tool-tip manager, which then calls getToolTipSite for mouse positions. That method turns the
 * pixel into a text position and asks the component for the text extent there. It returns a site
 * with that text and its bounds, or nothing when the editor is disconnected or no text is found.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import oracle.bali.kodiak.CodeEditor;
import oracle.ewt.popup.MLLabelToolTip;
import oracle.ewt.popup.ToolTipClient;
import oracle.ewt.popup.ToolTipManager;
import oracle.ewt.popup.ToolTipSite;

class ToolTip implements ToolTipClient {
 private SPLCodeEditor _editor;

 public ToolTip(SPLCodeEditor editor) {
  _editor = editor;

  editor.addMouseListener(new MouseAdapter() {
   public void mouseClicked(MouseEvent e) {
   }
   public void mousePressed(MouseEvent e) {
   }
  });

  // Registration is what makes the manager call getToolTipSite for this editor.
  ToolTipManager.getToolTipManager().registerComponent(editor, this);
 }

 public ToolTipSite getToolTipSite(Component over, int x, int y) {
  if(!_editor.isConnected()) return null;
  // Requires the hovered component to be a TextByPosition; any other component fails the cast.
  TextByPosition p = (TextByPosition)over;
  CodeEditor.Position pos = _editor.canvasPixelToPosition(x, y);
  // The column is passed before the row.
  TextExtent extent = p.getTextAtPosition(pos.getColumn(), pos.getRow());

  if(extent==null) return null;
  String text = extent.getText();
  if(text==null || text.length()==0) return null;

  Rectangle area = extent.getBounds();
  // The alignment list is handed over as the order in which to try placing the tip.
  return new ToolTipSite(text, area, _sHorizAlignments, MLLabelToolTip.getToolTip());
 }

 // Tooltip placements, in order of preference.
 private static final int[] _sHorizAlignments = {2, 17, 22, 1, 16, 21, 10, 5};
}
