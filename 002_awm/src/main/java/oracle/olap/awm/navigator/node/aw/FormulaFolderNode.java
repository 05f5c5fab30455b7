package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.FormulaBO;
import oracle.olap.awm.dataobject.aw.FormulaDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Folder node for the formulae of one workspace. FormulaNode is its only child type.
 */
public class FormulaFolderNode extends AwNode
{
  // Node info for this type.
  public static final NodeInfo NODE_INFO = new NodeInfo( (FormulaFolderNode.formulaFolderNodeClass != null) ?
                                         FormulaFolderNode.formulaFolderNodeClass : (FormulaFolderNode.formulaFolderNodeClass = loadClass("oracle.olap.awm.navigator.node.aw.FormulaFolderNode")), null,
                                         new NodeInfo[] {FormulaNode.NODE_INFO});

  // Create new nodes based on this.
  public FormulaFolderNode()
  {
    super(ICON_FILENAME);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.FORMULAE_FOLDER.LABEL"));
  }

  // Get the children of the node.
  public Vector getChildren()
  {
    Vector children = new Vector();

    Enumeration e;
    Vector list = null;
    FormulaDO formulaDO;
    FormulaNode formulaNode;

    try
    {
      // Get a list of the formulae in this workspace that the workspace user owns.
      list = FormulaBO.getFormulaeOwnedByWorkspace(getWorkspaceDO().getConnection(), getWorkspaceDO());
      // Filtering happens before nodes are built, so only entries that pass the filters appear.
      list = applyFilters(list);

      // Now, for each one of them, create a node.
      e = list.elements();

      while (e.hasMoreElements())
      {
        // The cast assumes every entry is a FormulaDO. A ClassCastException would not be caught
        // below.
        formulaDO = (FormulaDO)e.nextElement();
        // The data object and its node both get the folder's workspace.
        formulaDO.setWorkspaceDO(getWorkspaceDO());
        formulaNode = new FormulaNode(formulaDO);
        formulaNode.setWorkspaceDO(getWorkspaceDO());
        children.addElement(formulaNode);
      }
    }
    catch (SQLException sqle)
    {
      // On a database error the failure is logged and shown, and the children built so far are
      // still returned. This is never null.
      Logger.logError("FormulaFolderNode.getChildren", sqle);
      showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), sqle);
    }

    return children;
  }

  // Return supported data objects.
  public Class[] getCreateDataObjectTypes()
  {
    // The class is looked up on first call and then cached in formulaDOClass.
    return new Class[] { (formulaDOClass != null) ? formulaDOClass : (formulaDOClass = loadClass("oracle.olap.awm.dataobject.aw.FormulaDO")) };
  }

  // Load a class by name; a missing class is reported as a NoClassDefFoundError.
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  // Various member variables.
  private static final String ICON_FILENAME = "folder.gif";

  /**
   * These fields stay null until the first lookup and are not synchronized; a repeated lookup
   * yields the same class.
   */
  static Class formulaFolderNodeClass;
  static Class formulaDOClass;
}
