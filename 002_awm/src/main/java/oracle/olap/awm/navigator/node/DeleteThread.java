/*
 * Deletes a navigator node's data object on a background thread, picks a sibling to select
 * afterwards, and refreshes the navigator according to the deleted object's type. Input stays
 * frozen and the status bar shows a deleting message until the finally block restores both,
 * whether or not the delete succeeds.
 */
package oracle.olap.awm.navigator.node;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class DeleteThread extends Thread
{

  public DeleteThread(BaseNode selectedNode) 
  {
    super("DeleteThread");
    m_node = selectedNode;
    // The navigator is read once here, so the node must already belong to one when the thread is
    // built.
    m_navigator = m_node.getNavigator();
  }

  public void run()
  {
    AwmFrame.getInstance().updateStatusBar(
        ResourceUtils.getString("APP.STATUS.DELETING_OBJECT"));
    AwmFrame.getInstance().freezeInput(true);

    try 
    {
      
      DataObject l_newSelected = null;
      int l_numChildren = m_node.getParent().getItemCount();

      // With fewer than two siblings nothing is left to select, so the selection stays null.
      // Otherwise the next sibling is chosen, or the previous one when this node is last: with 3
      // children and index 2, l_newIndex becomes 3, then 1.
      if(l_numChildren >= 2) 
      {
        BaseNode l_newSelectedNode = null;
        int index = m_node.getIndex();
        int l_newIndex = index + 1;
        if (index == (l_numChildren - 1))
        {
          l_newIndex -= 2;
        }
        
        l_newSelected = 
          ((BaseNode)m_node.getParent().getItem(l_newIndex)).getDataObject();
      }
          
      Connection l_conn = m_node.getConnection();
      m_node.getDataObject().delete(l_conn);

      // Only the first matching branch runs; a workspace refreshes schema and workspace nodes, and
      // an AW object also ends its workspace transaction.
      if (m_node.getDataObject() instanceof WorkspaceDO) 
      {
        m_navigator.refreshTree(null,
                                new Class[]{ SchemaNode.class,
                                             WorkspaceNode.class },
				l_newSelected);
      } 
      else if (m_node.getDataObject() instanceof AwDataObject) 
      {
        m_navigator.refreshDataObjects( m_node.getDataObject().getClass(), l_newSelected);
        ((AwDataObject)m_node.getDataObject())
          .getWorkspaceDO().endTransaction();
      } 
      else if (m_node.getDataObject() instanceof DatabaseDO) 
      {
        m_navigator.refreshTree();
      } 
      else 
      {
        m_navigator.refreshDataObjects( 
          m_node.getDataObject().getClass(), l_newSelected);
      }
    } 
    catch (SQLException i_e) // trap for sql exceptions
    {
      String l_message = MiscUtils.getGlobalisedErrorMessageFromException(i_e);
      m_node.showError(l_message, i_e);
    } 
    finally 
    {
      AwmFrame.getInstance().freezeInput(false);
      AwmFrame.getInstance().updateStatusBar(null);
    }
    
  }

  private BaseNode  m_node = null;
  private Navigator m_navigator = null;

}
