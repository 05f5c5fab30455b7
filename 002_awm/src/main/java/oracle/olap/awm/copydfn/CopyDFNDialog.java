package oracle.olap.awm.copydfn;

import java.awt.Frame;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.ResourceUtils;

/**
 * <p>Title: CopyDFNDialog.java  - holds the dialog information for creating CopyDFNs
 *
 * <p>Description: CopyDFNDialog.java -  defines the copydfn dialog
 */

// Grabs and holds the required dialog entry information

public class CopyDFNDialog extends ThreadedDialog
{

   /**
    * The source name is fixed for the dialog's lifetime. The destination name is only set when the
    * action runs.
    */
   public CopyDFNDialog(Frame frame, WorkspaceDO workspaceDO, String sourceObjectName)
  {
    // The trailing 7 is passed through to ThreadedDialog unchanged.
    super( frame, ResourceUtils.getString("COPY_DFN_DIALOG.LABEL.TITLE" ), 7);

    m_sourceObjectName = sourceObjectName;
    m_workspaceDO = workspaceDO;

    // Make sizable
    setResizable(true);

    // The panel reads getSourceObjectName while it is being built, so m_sourceObjectName must be
    // assigned before this line.
    m_panel = new CopyDFNDialogPanel(this);
    setContent(m_panel);

  }// end constructor

  public String getSourceObjectName()
  {
    return m_sourceObjectName;
  }

  public void setDestinationObjectName( String destObjectName)
  {
    m_destObjectName = destObjectName;
  }

  public String getDestinationObjectName()
  {
    return m_destObjectName;
  }

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  protected void dialogCannotBeDismissed()
  {
    super.dialogCannotBeDismissed();
  }

  /**
   * Copies the typed destination into the dialog before the thread is created. The thread reads
   * only the dialog, never the panel.
   */
  protected ThreadedDialogActionThread getActionThread()
  {
    setDestinationObjectName(m_panel.getDestName());
    return new CopyDFNActionThread(this);

  }// end getActionThread

  // Private Variables

  private String m_sourceObjectName, m_destObjectName;
  private WorkspaceDO m_workspaceDO;
  private CopyDFNDialogPanel m_panel;

}//end CopyDFNDialog
