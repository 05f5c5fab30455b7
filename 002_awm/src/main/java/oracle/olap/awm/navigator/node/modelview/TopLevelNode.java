/*
 * Forms the root of the model view navigator tree. Besides the children from its superclass, it
 * lists one workspace node for each AWXML model file the user has loaded or created in this
 * session. The file entries live only in m_modelFiles. Both menu actions append to it and then ask
 * the navigator to refresh. getChildren then reads every listed entry again through
 * WorkspaceDO.fromFile on each call.
 */
package oracle.olap.awm.navigator.node.modelview;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.util.ResourceUtils;

import org.xml.sax.SAXException;

/**
 * 
 * Top level node of the model view. It lists the awxml files
 * that were loaded or newly created by the user
 * (see <tt>getChildren</tt> and <tt>actionPerformed</tt>).
 *
 */

public class TopLevelNode extends oracle.olap.awm.navigator.node.TopLevelNode {

  /**
   * Declares no data object class, and DatabaseNode as the only child node type.
   */
  public static final NodeInfo NODE_INFO = 
    new NodeInfo( TopLevelNode.topLevelNodeClass == null ? (TopLevelNode.topLevelNodeClass = classForName("oracle.olap.awm.navigator.node.modelview.TopLevelNode")) : TopLevelNode.topLevelNodeClass,
    null, new NodeInfo[] { DatabaseNode.NODE_INFO } );

  /**
   * Holds one string per model: a plain path for a loaded file, or "path;awName" for a newly
   * created one. Entries are only ever appended.
   */
  private Vector m_modelFiles;
  private static final String ICON_FILENAME = "folder.gif";
  private static final String ACTION_LOAD_AWXML_FILE = "load_awxml_file";
  private static final String ACTION_CREATE_AWXML_FILE = "new_awxml_file";

  public TopLevelNode() {
    super();

    setIconFile(ICON_FILENAME);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODEL_VIEW.TOP_LEVEL.LABEL"));
    m_modelFiles = new Vector();  
    m_navigatorType = 1;
  }

  public Vector getChildren() {

    // Model file nodes come after the superclass children. If one entry fails with an IOException
    // or SAXException, the exception is printed and the loop ends. That entry and all later ones
    // are left out, while earlier ones stay.
    Vector children = super.getChildren();
    WorkspaceNode workspaceNode;
    try {
      for (Enumeration en = m_modelFiles.elements();en.hasMoreElements();) {
        String filepath = (String)en.nextElement();
        WorkspaceDO workspaceDO = WorkspaceDO.fromFile(filepath);
        workspaceNode = new WorkspaceNode(workspaceDO, null, 1);
        workspaceNode.setWorkspaceDO( workspaceDO );
        children.addElement( workspaceNode );
      }
    } catch (java.io.IOException ioe) {
      System.out.println(ioe);
    } catch (org.xml.sax.SAXException saxe) {
      System.out.println(saxe);
    }
    return children;
  }

  public JPopupMenu getPopupMenu(InputEvent evt) {

    JPopupMenu retMenu = new JPopupMenu();
    
    JMenuItem newItem = retMenu.add(new JMenuItem("Load Model From XML File"));
    newItem.setActionCommand(ACTION_LOAD_AWXML_FILE);
    newItem.addActionListener(this);
    
    newItem = retMenu.add(new JMenuItem("New Model XML File"));
    newItem.setActionCommand(ACTION_CREATE_AWXML_FILE);
    newItem.addActionListener(this);

    return retMenu;
  
  }
  
  public void actionPerformed(ActionEvent ae) {
    // make sure to do this
    super.actionPerformed(ae);

    JMenuItem menuItem = (JMenuItem)ae.getSource();

    if (menuItem.getActionCommand().equals(ACTION_LOAD_AWXML_FILE)) {
      JFileChooser fileChooser = new JFileChooser();
      fileChooser.showOpenDialog(AwmFrame.getInstance());
      // The chooser's return value is not checked. Only a non-null selected file is recorded,
      // followed by a tree refresh so that getChildren lists it.
      File selectedFile = fileChooser.getSelectedFile();
      if (selectedFile != null) {
        m_modelFiles.addElement(selectedFile.getPath());
        AwmFrame.getInstance().getNavigator().refreshTree();
      }
    }

    // A new model file is offered only after the navigator confirms that outstanding changes may
    // be lost.
    if (menuItem.getActionCommand().equals(ACTION_CREATE_AWXML_FILE) && AwmFrame.getInstance().getNavigator().confirmLoseOutstandingChanges(null)) { 
      NewModelFileDialog dialog = new NewModelFileDialog(AwmFrame.getInstance());
      dialog.show();
      String awName = dialog.getPanel().getAWName();
      String filePath = dialog.getPanel().getFileName();
      // The dialog's values are stored only when it was confirmed.
      if (!dialog.isCancelled()) {
      // Joins path and AW name with ";": path p and name N give the entry "p;N", which getChildren
      // later passes whole to WorkspaceDO.fromFile.
      m_modelFiles.addElement(filePath+";"+awName);
      AwmFrame.getInstance().getNavigator().refreshTree();
      }
    }

  }

  
  static Class topLevelNodeClass; 

  /**
   * Turns a missing class into the unchecked NoClassDefFoundError so the static NODE_INFO
   * initializer needs no try block.
   */
  static Class classForName( String name ) {
  	try {
      return( Class.forName( name ) );
  	} catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
