package oracle.olap.ExpressWorksheet;

import oracle.bali.kodiak.CodeEditor;
import oracle.bali.kodiak.PositionStatusBarItem;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.statusBar.StatusBar;
import oracle.ewt.statusBar.StatusBarTextItem;

/**
 * used to provide status bar at the bottom of the editor window
 * that displays (i) line number, column number (cursor position);
 * (ii) a changed indicator; (iii) status message
 **/
class EditStatus extends StatusBar {

  private CodeEditor editor;
  private StatusBarTextItem statusMsg = new StatusBarTextItem("",
    0, true);

  public EditStatus(SPLCodeEditor editor) {
    this.editor = editor;
    // This indicator is not added to the bar; the one that is shown is created on the next line.
    new ChangedIndicator(editor);

    addItem(new PositionStatusBarItem(editor));
    addItem(new ChangedIndicator(editor));
    addItem(statusMsg);
  }

  public String getStatusMsg() {
    return statusMsg.getText();
  }

  public void setStatusMsg(String statusText) {
    statusMsg.setText(statusText);
    // Repaints at once so the message appears even while the event thread is busy.
    paintImmediateInterior();
  }

} // EditStatus
