package oracle.olap.awm.eif;

import java.awt.Frame;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.util.MiscUtils;

/**
 * Dialog to import or export data to the analytical workspace.
 */
public class EifDialog extends ThreadedDialog
{
  /**
   * Creates a new dialog with the specified parent and title.
   *  @param parent - parent component (frame)
   *  @param title - dialog title
   *  @param contextWorkspaceDO - the connection and dataobject
   */
  public EifDialog(Frame parent, String title, WorkspaceDO contextWorkspaceDO)
  {
    super(parent, title, 7);
    m_contextWorkspaceDO = contextWorkspaceDO;
    setResizable(true);
  } // EifDialog

  /**
   * Sets up the content of the dialog.
   *  @param title - the help id of the content panel
   *  @param tabs - the tabs to show in the content panel
   */
  public void setPanel(String title, EifTab [] tabs)
  {
    // The tabs learn their dialog before the panel is built, since the panel starts the thread
    // that initialises the tabs, and that reads the dialog's workspace.
    for (int i=0; i < tabs.length; i++)
    {
      tabs[i].setDialog(this);
    } // for
    EifDialogPanel eifPanel = new EifDialogPanel(this, title, tabs);
    setContent(eifPanel);
  } // setPanel

  /**
   *  Returns the context for the workspace - the connection and the data object
   *  @return context workspace data object
   */
  public WorkspaceDO getContextWorkspaceDO()
  {
    return m_contextWorkspaceDO;
  } // getContextWorkspaceDO

  /**
   *  Displays the error held in the error context and sets focus to the offending component.
   */
  protected void dialogCannotBeDismissed()
  {
    super.dialogCannotBeDismissed();
    Object obj = getErrorContext();
    if (obj != null)
    {
      // The error context is assumed to be an EifError, as set by EifDialogActionThread.
      EifError error = (EifError) obj;
      if (error.isImportExportError() || error.isValidationError())
      {
        MiscUtils.showError(error.getError(), null);
        if (error.getOffendingPanel() != null)
        {
          ((EifDialogPanel)getContent()).tabbedPane.setSelectedComponent(error.getOffendingPanel());
          if (error.getOffendingComponent() != null)
            error.getOffendingComponent().requestFocus();
        } // if
      } // if
    } // if
  } // dialogCannotBeDismssed

  WorkspaceDO m_contextWorkspaceDO = null;

} // EifDialog
