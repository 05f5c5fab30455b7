package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.BaseNode;

/**
 * Base for the analytic workspace nodes. It holds the workspace that child queries and new data
 * objects are tied to.
 */
public class AwNode extends BaseNode
{
  // Create new nodes.
  public AwNode(String iconFilename)
  {
    super(iconFilename);
  }
  
  // Another constructor to allow children to set this for branch nodes.
  public AwNode(String iconFilename, boolean hasChildren)
  {
    super(iconFilename, hasChildren);
  }
  
  // Set/get the workspace which the node can act on.
  public void setWorkspaceDO(WorkspaceDO workspaceDO)
  {
    // Folder nodes call getWorkspaceDO().getConnection(), so this must be set before getChildren
    // is used.
    m_workspaceDO = workspaceDO;
  }

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  // Do standard initialisation of a data object.  Set the workspace object and also, in the
  // special case of the creation of a new workspace, set the owner.
  public void initialiseWithCreateContext(DataObject dataObject)
  {
    ((AwDataObject)dataObject).setWorkspaceDO(m_workspaceDO);
    // Only a new workspace gets its owner set, and that owner is taken from its username.
    if (dataObject instanceof WorkspaceDO)
    {
      // A null username would throw NullPointerException at toUpperCase.
      String sUser = ((WorkspaceDO)dataObject).getUsername();
      // Workspace owners are capitalized.
      sUser = sUser.toUpperCase();
      ((WorkspaceDO)dataObject).setOwner(sUser);
    }
  }

  // The workspace that the node can act on.
  private WorkspaceDO m_workspaceDO = null;
}
