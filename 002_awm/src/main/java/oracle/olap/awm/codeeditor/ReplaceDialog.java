package oracle.olap.awm.codeeditor;

import java.awt.Dimension;
import java.awt.Frame;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Find-and-replace dialog of the code editor. The work is done by the Find Next, Replace and
 * Replace All buttons its panel adds; the dialog itself only closes.
 */
public class ReplaceDialog extends ThreadedDialog
{
  public ReplaceDialog(Frame frame, CodeEditor editor)
  {
    // Close and help buttons only: the panel supplies the action buttons.
    super(frame, ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.NAME"), 6); //$NON-NLS-1$

    setResizable(true);

    // The panel gets the editor so that its buttons act on the editor directly.
    m_panel = new ReplaceDialogPanel(this, editor);
    setContent(m_panel);
    // Labelled Close because dismissing the dialog undoes nothing the buttons have already done.
    setCancelButtonText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.BUTTON.LABEL.CLOSE")); //$NON-NLS-1$

    // This sizes the panel, not the dialog; since the dialog is resizable, it is only a starting
    // size.
    m_panel.setPreferredSize(new Dimension(360, 110));
  }

  /**
   * Nothing runs on dismissal, so no action thread is needed.
   */
  protected boolean useActionThread()
  {
    return false;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Member Data
  /////////////////////////////////////////////////////////////////////////////

  private ReplaceDialogPanel m_panel = null;
}
