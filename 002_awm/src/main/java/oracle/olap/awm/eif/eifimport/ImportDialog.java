package oracle.olap.awm.eif.eifimport;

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

/**
 * This class implements the Import Data dialog. It contains a panel
 * organised into several tab panes:
 * <ul>
 *   <li><code>BASIC_TAB</code> which contains the specifcation of the 
 *       import file.</li>
 *   <li><code>ADVANCED_TAB</code> which contains the specification of 
 *       additional import options.</li>
 *   <li><code>OUTPUT_TAB</code> which contains the log file describing
 *       the import action.</li>
 *   </ul> 
 *   If the import fails or leaves output to show, the output tab is selected.
 */
public class ImportDialog extends EifDialog {

  /**
   * These are tab indexes and must match the order of the array passed to setPanel below.
   */
  public static int BASIC_TAB      = 0;
  public static int ADVANCED_TAB   = 1;
  public static int OUTPUT_TAB     = 2;

  public ImportDialog(Frame frame, WorkspaceDO contextWorkspaceDO) {
    
    super(frame, ResourceUtils.getString("EIF_IMPORT_DIALOG.NAME"), contextWorkspaceDO);

    // The array order sets the tab indexes: basic 0, advanced 1, output 2. OUTPUT_TAB relies on
    // this order.
    setPanel("dialog_import_basic_tab", new EifTab[] {m_basicTab, m_advancedTab, m_outputTab});

    setOKButtonText(ResourceUtils.getString("EIF_IMPORT_DIALOG.BUTTON.OK.LABEL"));
    setCancelButtonText(ResourceUtils.getString("EIF_IMPORT_DIALOG.BUTTON.CLOSE.LABEL"));
  }

  public JTextArea getLogTextArea() {
    return m_outputTab.getLogTextArea();
  }
  
  public boolean importOccurred() {
    return m_importOccurred;
  }
  
  public void setImportOccurred(boolean b) {
    m_importOccurred = b;
  }
  

  protected void dialogCanBeDismissed() {

    super.dialogCanBeDismissed();

    // Popup a dialog box containing similar details to the output tab. 
    
    MiscUtils.showMessage(ResourceUtils.
      getString("EIF_IMPORT_DIALOG.SUCCESS.IMPORT_SUCCEEDED.TEXT"), 
      ResourceUtils.getString("EIF_IMPORT_DIALOG.SUCCESS."+
      "IMPORT_SUCCEEDED.TITLE"), this);
    
  }
  
  /**
   * When output exists, the success message is shown and the log tab is selected. A null error
   * context or an import/export error also switches to the log tab.
   */
  protected void dialogCannotBeDismissed() {
    
    super.dialogCannotBeDismissed();
    
    if ((getErrorContext() != null) && ((EifError)getErrorContext()).isOutputToShow()) {
      
      // Popup a dialog box containing similar details to the output tab. 
      
      MiscUtils.showMessage(ResourceUtils.
        getString("EIF_IMPORT_DIALOG.SUCCESS.IMPORT_SUCCEEDED.TEXT"), 
        ResourceUtils.getString("EIF_IMPORT_DIALOG.SUCCESS.IMPORT_SUCCEEDED.TITLE"), this);
        
      // When some OK at some level but something else has gone wrong . . .
      
      ((EifDialogPanel)getContent()).selectTab(OUTPUT_TAB);
    }
    
    // This can select OUTPUT_TAB a second time after the block above, which has no further effect.
    if ((getErrorContext() == null) || ((EifError)getErrorContext()).isImportExportError()) {
      ((EifDialogPanel)getContent()).selectTab(OUTPUT_TAB);
    }
  }
 
  protected ThreadedDialogActionThread getActionThread() {
    return new ImportDialogActionThread(this);
  }
  

  // FIELDS
  
  private BasicTab m_basicTab = new BasicTab();
  private AdvancedTab m_advancedTab = new AdvancedTab();
  private OutputTab m_outputTab = new OutputTab();
  
  // Set by ImportDialogActionThread
  
  private boolean m_importOccurred = false;
    
  // CONSTANTS
  
  public static final String DIRECTORY = "directory";
  public static final String FILENAME = "filename";
  public static final String WORKSPACE_NAME = "workspaceName";
  public static final String ALL_OBJECTS = "allObjects";
  public static final String OBJECT_NAME = "objectName";
  
  public static final String MATCH = "match";
  
  public static final String APPEND = "append";
  
  public static final String REPLACE = "replace";
  public static final String DELETE = "delete";
  
  public static final String LIST = "list";
  public static final String ONLY = "only";
  
  public static final String DATA = "data";
  public static final String DEFINITIONS = "definitions";
  
  public static final String UPDATE = "update";
  public static final String NO_PROP = "noProp";
  public static final String NA_SKIP = "naSkip";
  
  public static final String ATTACH_MODE = "attachMode";

  /**
   * These are the values written by BasicTab.populateEifParams. Anything else is read as exclusive
   * mode.
   */
  public static final String ATTACH_MODE_RO = "ro";
  public static final String  ATTACH_MODE_RW = "rw";
  public static final String  ATTACH_MODE_RWX = "rwx";

  
  
}
