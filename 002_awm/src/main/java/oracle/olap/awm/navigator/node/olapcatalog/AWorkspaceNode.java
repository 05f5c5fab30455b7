/*
 * Shows an analytic workspace in the OLAP catalog navigator tree. Its label and font reflect the
 * workspace's attachment state. They are read from the shared AwAttachmentManager on every call,
 * so they follow changes made elsewhere. Its only child is a label node for the workspace's schema
 * cubes. actionPerformed handles import, export, version upgrade and standard-form commands. It
 * calls frame dialogs or WorkspaceBO for these, and sets a busy cursor while each runs.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class AWorkspaceNode extends AwNode {

  /**
   * Registers the node with the WorkspaceDO data object class and an empty array of child node
   * types.
   */
  public static final NodeInfo NODE_INFO = 
    new NodeInfo( AWorkspaceNode.aWorkspaceNodeClass == null ? (AWorkspaceNode.aWorkspaceNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.AWorkspaceNode")) : AWorkspaceNode.aWorkspaceNodeClass,
    AWorkspaceNode.workspaceDOClass == null ? (AWorkspaceNode.workspaceDOClass = classForName("oracle.olap.awm.dataobject.aw.WorkspaceDO")) : AWorkspaceNode.workspaceDOClass, 
                  new NodeInfo[] {
                  }
                );

  private static final String ICON_FILENAME = "workspace.gif";
  private static final String ICON_FILENAME_OLAP_CATALOG = "workspaceOC.gif";
  private static final String ACTION_UPDATE = "update";
  private static final String ACTION_DETACH = "detach";
  private static final String ACTION_IMPORT = "import";
  private static final String ACTION_EXPORT = "export";
  private static final String ACTION_ENABLE_STANDARD_FORM = "standard_form";

  public AWorkspaceNode(WorkspaceDO workspaceDO) {
    super(ICON_FILENAME);

    setDataObject( workspaceDO );  
    setLabel(workspaceDO.getName());
  }

  /**
   * Differs from the other constructor only in its icon. The flag's value is never read, and
   * passing it at all selects the OLAP catalog icon.
   */
  public AWorkspaceNode(WorkspaceDO workspaceDO, boolean flag) {
    super(ICON_FILENAME_OLAP_CATALOG);

    setDataObject( workspaceDO );  
    setLabel(workspaceDO.getName());
  }
  
  /**
   * Computes the label from the workspace name each time instead of using the label set in the
   * constructor.
   */
  public String getLabel() {
    String suffixString = "";
    int attachMode = AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()); 
    // Maps the attachment mode to a suffix resource key: -1 not attached, 0 read-only, 1
    // read-write, 2 read-write exclusive. For example, mode 1 gives the workspace name followed by
    // the read-write suffix text.
    switch(attachMode) {
      case -1:
        suffixString = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.NOT_ATTACHED";
        break;
      case 1: 
        suffixString = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE";
        break;
      case 0: 
        suffixString = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_ONLY";
        break;
      case 2:
        suffixString = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE_EXCLUSIVE";
        break;
    }
    String suffix = ResourceUtils.getString(suffixString); 
    return (getWorkspaceDO().getName() + suffix);  
  }
  
  public Font getPaintFont() {
    
    // first get the basic font the rest of the tree uses
    int fontStyle = Font.BOLD;  // workspace folders are always bold

    // Builds "owner.name" and passes it as the name to getAttachmentMode, while isDirty is given
    // getQualifiedName.
    StringBuffer buf = new StringBuffer(getWorkspaceDO().getOwner());
    buf.append(".");
    buf.append(getWorkspaceDO().getName());
    
    // Adds italic only when the workspace is dirty and not attached read-only. A dirty read-write
    // workspace therefore paints BOLD|ITALIC, and a clean one paints just BOLD.
    if (AwAttachmentManager.getInstance().isDirty(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()) && AwAttachmentManager.READ_ONLY != AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),buf.toString())) {
      fontStyle = fontStyle | Font.ITALIC;
    }

    // Keeps the base tree font's name and size and replaces only its style.
    Font font = super.getPaintFont();
    Font retFont = new Font(font.getName(),fontStyle,font.getSize());
    return retFont;
  }

  public void setExpanded(boolean b) {
    super.setExpanded(b);
  }

  public Vector getChildren() {
    // Builds a new single-element vector on each call, holding the schema cubes label node for
    // this workspace.
    Vector retVector = new Vector();
    AwSchemaCubesNodeLabel awSchemaCubesNodeLabel =  new AwSchemaCubesNodeLabel((WorkspaceDO)getDataObject());
    retVector.addElement(awSchemaCubesNodeLabel);
    return retVector;
  }

  public Class[] getCreateDataObjectTypes() {
    // workspace nodes will allow the creation of any object type
    return new Class[] { workspaceDOClass == null ? (workspaceDOClass = classForName("oracle.olap.awm.dataobject.aw.WorkspaceDO")) : workspaceDOClass };
  }
  
  public void actionPerformed(ActionEvent ae) {
    // make sure to do this
    super.actionPerformed(ae);

    // Assumes the event source is a JMenuItem; any other source throws ClassCastException. The
    // detach command falls into an empty branch and does nothing.
    JMenuItem menuItem = (JMenuItem)ae.getSource();
    if (menuItem.getActionCommand().equals(ACTION_DETACH)) {
    } else if (menuItem.getActionCommand().equals(ACTION_IMPORT)) {
      MiscUtils.setBusyCursor(AwmFrame.getInstance());
      AwmFrame.getInstance().showEifImportDialog();
      MiscUtils.setDefaultCursor(AwmFrame.getInstance());
    } else if (menuItem.getActionCommand().equals(ACTION_EXPORT)) {
      MiscUtils.setBusyCursor(AwmFrame.getInstance());
      AwmFrame.getInstance().showEifExportDialog();
      MiscUtils.setDefaultCursor(AwmFrame.getInstance());
    } else if (menuItem.getActionCommand().equals(ACTION_UPDATE)) {
      if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()) == AwAttachmentManager.READ_WRITE && AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()) == AwAttachmentManager.READ_WRITE_EXCLUSIVE) {
        JOptionPane.showMessageDialog(AwmFrame.getInstance(), ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_DIALOG.ERROR_LABEL"));
      } else {
        // Switches the attachment to read-write before the user is asked to confirm, so a No
        // answer leaves the mode changed.
        AwAttachmentManager.getInstance().setAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName(),AwAttachmentManager.READ_WRITE);
        int ret = JOptionPane.showConfirmDialog(AwmFrame.getInstance(),ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_DIALOG.UPGRADE_LABEL"),ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.UPGRADE_LABEL"),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE); 
        // The version upgrade runs only on a Yes answer, under a busy cursor that is reset after
        // updateAWVersion returns.
        if (ret == JOptionPane.YES_OPTION) {
          MiscUtils.setBusyCursor(AwmFrame.getInstance());
          WorkspaceBO.updateAWVersion(getWorkspaceDO());
          MiscUtils.setDefaultCursor(AwmFrame.getInstance());
        }
      }
    } else if (menuItem.getActionCommand().equals(ACTION_ENABLE_STANDARD_FORM)) {
      MiscUtils.setBusyCursor(AwmFrame.getInstance());
      // Attaches read-write before the dialog opens.
      AwAttachmentManager.getInstance().setAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName(),AwAttachmentManager.READ_WRITE);
      AwmFrame.getInstance().showEnableStandardFormDialog();
      MiscUtils.setDefaultCursor(AwmFrame.getInstance());
    }
  }

  public JPopupMenu getPopupMenu(InputEvent ie) {
    JPopupMenu popup = new JPopupMenu();
    return popup;
  }
  
  public boolean getAWVersion() {
    // Passes on the result of WorkspaceBO.checkAWVersion unchanged.
    if (WorkspaceBO.checkAWVersion(getWorkspaceDO())) {
      return true;
    } else {
      return false;
    }
  }    

  static Class aWorkspaceNodeClass; 
  static Class workspaceDOClass; 
  /**
   * Turns a missing class into the unchecked NoClassDefFoundError, so the static NODE_INFO
   * initializer can call this without a try block.
   */
  static Class classForName( String name ) 
  {try{return(Class.forName(name));}catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}}
}
