package oracle.olap.awm.businessobject.aw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.AwUtils;

/**
 * This class has static methods used retrieve information about programs owned
 * by workspaces.
 */

public class ProgramBO {

    /**
     * This method reads-in the list of programs owned by the given workspace.
     * @param conn A Connection
     * @param wdo The WorkspaceDO
     * @return A vector of ProgramDOs
     * @exception SQLException
     */
    public static java.util.Vector
            getProgramsOwnedByWorkspace(Connection conn,
                                          WorkspaceDO wdo
                                          ) throws SQLException {

        java.util.Vector results = new java.util.Vector();

        // attach into the AW
        try {
            // The attach call must run first, since the DML below works on the attached workspace;
            // failure propagates unchanged.
            AwAttachmentManager mgr = AwAttachmentManager.getInstance();
            mgr.attach(conn, wdo, wdo.getQualifiedName(),
                       0);
        } catch (SQLException e) {
            throw e;
        }

        // allow the status of a dimension to be empty
        String cmd = "oknullstatus = yes";
        // Lets the limit below produce an empty selection instead of failing when the workspace
        // has no programs.
        AwUtils.executeDML(conn, cmd);

        // limit to programs
        cmd = "limit name to obj(type) eq 'PROGRAM'";

        AwUtils.executeDML(conn, cmd);

        cmd = "sort name A name";
        AwUtils.executeDML(conn, cmd);


        cmd = "fulldsc";
        String output = AwUtils.executeDMLGetOutput(conn, cmd);

        Vector describeLines =
            AwUtils.fragmentDescribeOutput(output);

        Enumeration iter = describeLines.elements();
        while (iter.hasMoreElements()) {
            String describeLine = (String) iter.nextElement();

            // Every describe fragment is parsed as a program, relying on the limit to PROGRAM
            // above.
            ProgramDO pdo = ProgramDO.fromDescribeOutput(describeLine);
            pdo.setWorkspaceDO(wdo);
            results.addElement(pdo);
        }

        return results;
    }
}
