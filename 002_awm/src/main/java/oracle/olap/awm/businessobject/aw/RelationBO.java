package oracle.olap.awm.businessobject.aw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.AwUtils;

/**
 * This class has static methods used to retrieve information about relations owned
 * by workspaces.
 */
public class RelationBO
{
  /**
   * Reads in the list of relations owned by the given workspace, sorted by name.
   * @param conn A Connection
   * @param wdo The WorkspaceDO
   * @return A vector of RelationDOs
   * @exception SQLException
   */
  public static Vector getRelationsOwnedByWorkspace(Connection conn, WorkspaceDO wdo)
    throws SQLException
  {
    // Stays empty when the workspace owns no relations.
    Vector results = new Vector();

    // The workspace is attached read-only; the commands below work on the attached workspace.
    AwAttachmentManager.getInstance().attach(conn, wdo, wdo.getQualifiedName(), AwAttachmentManager.READ_ONLY);

    // allow the status of NAME to be empty
    AwUtils.executeDML(conn, "oknullstatus = yes"); //$NON-NLS-1$
    // Without oknullstatus, a workspace with no relations would make this limit fail instead of
    // leaving NAME empty.
    AwUtils.executeDML(conn, "limit name to obj(type) eq 'RELATION'"); //$NON-NLS-1$
    AwUtils.executeDML(conn, "sort name A name"); //$NON-NLS-1$

    // fulldsc describes every object in NAME's status, in the sorted order; the fragments hold one
    // object each.
    String output = AwUtils.executeDMLGetOutput(conn, "fulldsc"); //$NON-NLS-1$
    Enumeration iter = AwUtils.fragmentDescribeOutput(output).elements();
    while (iter.hasMoreElements())
    {
      RelationDO dataObject = RelationDO.fromDescribeOutput((String)iter.nextElement());
      // Ties each object to the workspace it was read from.
      dataObject.setWorkspaceDO(wdo);
      results.addElement(dataObject);
    }

    return results;
  }

  private RelationBO()
  {
  }
}
