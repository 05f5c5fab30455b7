/* Stand-in for the maker's workspace metadata API (not available): the metadata API's session on
   a database connection. Every use of the OLAP engine stand-in by the metadata API goes through
   here: engine commands, and the session's view of a workspace's store (its working copy when
   the session has the workspace attached, else the stored workspace). */
package oracle.AWXML;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

import standin.olap.Engine;
import standin.olap.Session;
import standin.olap.Workspace;

public class AWConnection
{
    public AWConnection(OracleConnection conn)
    {
        m_conn = conn;
    }

    /** The database connection, for reading source tables and writing the build log. */
    public Connection getConnection()
    {
        return m_conn;
    }

    /** Runs engine commands in the connection's session and returns their output. */
    public String executeCommand(String command)
    {
        try
        {
            return Engine.run(m_conn, command);
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
    }

    /** The connection's user, who owns a workspace named without an owner. */
    public String getUser()
    {
        try
        {
            return m_conn.getMetaData().getUserName().toUpperCase();
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
    }

    public boolean exists(String owner, String name)
    {
        try
        {
            return Workspace.exists(m_conn, owner, name);
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
    }

    /** True when this session has the workspace attached. */
    public boolean isAttached(String owner, String name)
    {
        return attachment(owner, name) != null;
    }

    /** The workspace as the session sees it; AWException when there is none. */
    public Workspace read(String owner, String name)
    {
        try
        {
            Workspace ws = Engine.workspace(m_conn, owner, name);
            if (ws == null)
                throw new AWException("ORA-33262: Analytic workspace " + owner + "." + name + " does not exist.");
            return ws;
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
    }

    /** The workspace to change: the session's working copy, or the stored one when not attached. */
    public Workspace change(String owner, String name)
    {
        Session.Attachment a = attachment(owner, name);
        if (a != null && !a.isWritable())
            throw new AWException("ORA-33292: Analytic workspace " + owner + "." + name
                + " is attached read-only and cannot be changed.");
        return read(owner, name);
    }

    /**
     * Ends a change: the attached workspace is marked changed (written by its next update), a
     * workspace not attached is written to its store at once.
     */
    public void changed(Workspace ws)
    {
        try
        {
            Session session = Engine.session(m_conn);
            if (session.getAttachedWorkspace(ws.getQualifiedName()) == ws)
                session.markChanged(ws);
            else
                ws.save(m_conn);
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
    }

    private Session.Attachment attachment(String owner, String name)
    {
        try
        {
            return Engine.session(m_conn).findAttachment(owner.toUpperCase() + "." + name.toUpperCase());
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
    }

    private final Connection m_conn;
}
