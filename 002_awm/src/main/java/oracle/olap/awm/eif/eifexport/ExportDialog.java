/*
 * Assembles the export dialog on top of EifDialog from a basic, an advanced and an output tab. It
 * also declares the parameter key names the tabs use to write their settings into EifParams. The
 * export runs in the ExportDialogActionThread created by getActionThread, and the exportOccurred
 * flag is stored here for callers to set and read. The dismissal hooks show a success message or
 * switch to the output tab, depending on the error context.
 */
package oracle.olap.awm.eif.eifexport;

import java.awt.Frame;

import javax.swing.JTextArea;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.eif.EifDialog;
import oracle.olap.awm.eif.EifDialogPanel;
import oracle.olap.awm.eif.EifError;
import oracle.olap.awm.eif.EifTab;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class ExportDialog extends EifDialog
{
  /**
   * These indices follow the order of the tab array passed to setPanel, so OUTPUT_TAB selects the
   * output tab.
   */
  public static int BASIC_TAB = 0;
  public static int ADVANCED_TAB = 1;
  public static int OUTPUT_TAB = 2;

  public static final String DIRECTORY = "directory";
  public static final String FILENAME = "filename";
  public static final String WORKSPACE_NAME = "workspaceName";
  public static final String ALL_OBJECTS = "allObjects";
  public static final String OBJECT_NAME = "objectName";
  public static final String LIST = "list";
  public static final String NO_PROP = "noProp";
  public static final String REWRITE = "rewrite";
  public static final String FILESIZE = "filesize";
  public static final String UNITS = "units";

  public ExportDialog(Frame parentFrame, WorkspaceDO workspaceDO)
  {
    super(parentFrame,
          ResourceUtils.getString("EIF_EXPORT_DIALOG.NAME"),
          workspaceDO);
    // The tab fields are created by their initializers, which run after the super constructor
    // returns and before this line, so they are not null here.
    this.setPanel("dialog_export_basic_tab", new EifTab[] {m_basicTab, m_advancedTab, m_outputTab});
    this.setOKButtonText(ResourceUtils.getString("EIF_EXPORT_DIALOG.BUTTON.OK.LABEL"));
    this.setCancelButtonText(ResourceUtils.getString("EIF_EXPORT_DIALOG.BUTTON.CLOSE.LABEL"));
  }

  public JTextArea getLogTextArea()
  {
    return this.m_outputTab.getLogTextArea();
  }
  
  public boolean exportOccurred()
  {
    return m_exportOccurred;
  }
  
  public void setExportOccurred(boolean eo)
  {
    m_exportOccurred=eo;
  }
  
  protected void dialogCanBeDismissed()
  {
    super.dialogCanBeDismissed();
    MiscUtils.showMessage(ResourceUtils.getString("EIF_EXPORT_DIALOG.SUCCESS.EXPORT_SUCCEEDED.TEXT"),
                          ResourceUtils.getString("EIF_EXPORT_DIALOG.SUCCESS.EXPORT_SUCCEEDED.TITLE"),
                          this);


  }

  protected void dialogCannotBeDismissed()
  {
    super.dialogCannotBeDismissed();
    // When the error context asks for output to be shown, the export is still reported as
    // successful and the output tab is brought forward. With no error context, or with an import
    // or export error, the output tab is selected as well.
    if ((this.getErrorContext() != null) && (((EifError) this.getErrorContext()).isOutputToShow()))
    {
      MiscUtils.showMessage(ResourceUtils.getString("EIF_EXPORT_DIALOG.SUCCESS.EXPORT_SUCCEEDED.TEXT"),
              ResourceUtils.getString("EIF_EXPORT_DIALOG.SUCCESS.EXPORT_SUCCEEDED.TITLE"),
              this);
      ((EifDialogPanel)this.getContent()).selectTab(OUTPUT_TAB);
    }
    if((this.getErrorContext() == null)||(((EifError) this.getErrorContext()).isImportExportError()))
        ((EifDialogPanel)this.getContent()).selectTab(OUTPUT_TAB);
  }

  protected ThreadedDialogActionThread getActionThread()
  {
    return new ExportDialogActionThread(this);
  }

  private BasicTab m_basicTab = new BasicTab();
  private AdvancedTab m_advancedTab = new AdvancedTab();
  private OutputTab m_outputTab = new OutputTab();
  private boolean m_exportOccurred = false;
}
