/* Stand-in for the maker's workspace action API (not available): the build (maintenance) of a
   workspace's dimensions, cubes, measures and calculation plans from their mapped source tables,
   done by the OLAP engine stand-in (oracle.AWXML.AWLoader), with its progress written to
   OLAPSYS.XML_LOAD_LOG. An EXECUTE build works in the caller's session and updates and commits
   the workspace there; a BACKGROUND build is a job of the server's scheduler
   (standin.catalog.Scheduler) that runs at its start time in a session of its own: it attaches
   the workspace, builds, updates and commits it and detaches it again. */
package oracle.AWAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.Vector;

import oracle.AWXML.AWConnection;
import oracle.AWXML.AWException;
import oracle.AWXML.AWLoader;
import oracle.AWXML.BaseObject;
import oracle.AWXML.ModelXML;
import oracle.jdbc.OracleConnection;

import standin.catalog.Scheduler;

public class BuildDatabase extends Action
{
    public BuildDatabase()
    {
        super(null);
    }

    public BuildDatabase(Interaction interaction)
    {
        super(interaction);
    }

    /** Makes the build log table; the database server stand-in runs this when it installs. */
    public static void install(Connection conn) throws SQLException
    {
        try (Statement st = conn.createStatement())
        {
            st.execute("CREATE SCHEMA IF NOT EXISTS OLAPSYS");
            st.execute("CREATE TABLE IF NOT EXISTS OLAPSYS.XML_LOAD_LOG (XML_LOADID NUMBER(10), XML_RECORDID NUMBER(10),"
                + " XML_AW VARCHAR2(261), XML_DATE TIMESTAMP, XML_MESSAGE VARCHAR2(4000))");
            st.execute("GRANT SELECT, INSERT ON OLAPSYS.XML_LOAD_LOG TO PUBLIC");
        }
    }

    public void setAWName(String name)
    {
        m_awName = name;
    }

    public void addBuildList(BaseObject object)
    {
        m_buildList.add(object);
    }

    /** EXECUTE (in this session) or BACKGROUND (as a job). */
    public void setBuildType(String type)
    {
        m_buildType = type;
    }

    public void setMaxJobQueues(int queues)
    {
        m_maxJobQueues = queues;
    }

    /** When a BACKGROUND build is to start (null: now). */
    public void setBuildStartDate(GregorianCalendar start)
    {
        m_start = start;
    }

    public void setCleanDim(boolean clean)
    {
        m_cleanDim = clean;
    }

    public void setCleanAttrs(boolean clean)
    {
        m_cleanAttrs = clean;
    }

    public void setCleanMeasures(boolean clean)
    {
        m_cleanMeasures = clean;
    }

    /** Aggregates only what changed; the stand-in always aggregates the loaded measures whole. */
    public void setTrackStatus(boolean track)
    {
        m_trackStatus = track;
    }

    /** Builds in the interaction's session (or that of the objects' workspace). */
    public String Execute()
    {
        return Execute(m_interaction == null ? null : m_interaction.getConnection());
    }

    /**
     * Builds through a connection: an EXECUTE build in its session; a BACKGROUND build as a job
     * that runs at the start time (now when none is set). Returns the job's name (null for an
     * EXECUTE build).
     */
    public String Execute(AWConnection conn)
    {
        AWLoader loader = new AWLoader(conn, m_awName, m_buildList);
        loader.setClean(m_cleanDim, m_cleanAttrs, m_cleanMeasures);
        if (!"BACKGROUND".equalsIgnoreCase(m_buildType))
        {
            // what the build loaded is kept: the workspace is updated and committed after it
            build(loader, loader.getConnection(), nextLoadId(loader.getConnection().getConnection()));
            loader.getConnection().executeCommand("update " + loader.getWorkspaceName() + "\ncommit");
            return null;
        }
        final String aw = loader.getWorkspaceName();
        Connection jdbc = loader.getConnection().getConnection();
        final int load = nextLoadId(jdbc);
        String job = "AWXML$BUILD_" + load;
        log(jdbc, load, 0, aw, "Build of " + aw + " submitted as job " + job + ".");
        try
        {
            // the job works in a session of its own, seen as the driver's connection type
            Scheduler.submit(jdbc, job, session -> {
                AWConnection own = new AWConnection((OracleConnection) Proxy.newProxyInstance(
                    OracleConnection.class.getClassLoader(), new Class[] { OracleConnection.class }, (p, m, a) -> {
                        try
                        {
                            return m.invoke(session, a);
                        }
                        catch (InvocationTargetException e)
                        {
                            throw e.getCause();
                        }
                    }));
                own.executeCommand("aw attach " + aw + " rw");
                try
                {
                    build(new AWLoader(own, aw, m_buildList), own, load);
                    own.executeCommand("update " + aw + "\ncommit");
                }
                finally
                {
                    own.executeCommand("aw detach " + aw);
                }
            }, "BuildDatabase " + aw, m_start == null ? null : new Timestamp(m_start.getTimeInMillis()), "Build of " + aw);
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
        return job;
    }

    void run(AWConnection conn)
    {
        Execute(conn);
    }

    /** Runs the loader, logging its progress under the load id. */
    private void build(AWLoader loader, AWConnection conn, int load)
    {
        Connection jdbc = conn.getConnection();
        String aw = loader.getWorkspaceName();
        int[] record = { 0 };
        log(jdbc, load, ++record[0], aw, "Build of " + aw + " started.");
        try
        {
            loader.build(message -> log(jdbc, load, ++record[0], aw, message));
        }
        catch (RuntimeException e)
        {
            log(jdbc, load, ++record[0], aw, "Build of " + aw + " failed: " + e.getMessage());
            throw e;
        }
        log(jdbc, load, ++record[0], aw, "Build of " + aw + " finished.");
    }

    private static int nextLoadId(Connection conn)
    {
        try (PreparedStatement ps = conn.prepareStatement("SELECT COALESCE(MAX(XML_LOADID), 0) + 1 FROM OLAPSYS.XML_LOAD_LOG");
             ResultSet rs = ps.executeQuery())
        {
            rs.next();
            return rs.getInt(1);
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
    }

    private static void log(Connection conn, int load, int record, String aw, String message)
    {
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO OLAPSYS.XML_LOAD_LOG VALUES (?, ?, ?, ?, ?)"))
        {
            ps.setInt(1, load);
            ps.setInt(2, record);
            ps.setString(3, aw);
            ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
            ps.setString(5, message.length() > 4000 ? message.substring(0, 4000) : message);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
    }

    /** The build as XML: its settings and the objects it builds (by kind and id). */
    public String WriteToXML()
    {
        StringBuilder out = new StringBuilder(ModelXML.HEADER).append("<BuildDatabase");
        if (m_awName != null)
            ModelXML.attribute(out, "AWName", m_awName);
        ModelXML.attribute(out, "BuildType", m_buildType);
        ModelXML.attribute(out, "MaxJobQueues", String.valueOf(m_maxJobQueues));
        if (m_start != null)
            ModelXML.attribute(out, "BuildStartDate", new Timestamp(m_start.getTimeInMillis()).toString());
        ModelXML.attribute(out, "CleanDim", String.valueOf(m_cleanDim));
        ModelXML.attribute(out, "CleanAttrs", String.valueOf(m_cleanAttrs));
        ModelXML.attribute(out, "CleanMeasures", String.valueOf(m_cleanMeasures));
        ModelXML.attribute(out, "TrackStatus", String.valueOf(m_trackStatus));
        out.append(">\n");
        for (Object o : m_buildList)
        {
            BaseObject object = (BaseObject) o;
            out.append("  <Build");
            ModelXML.attribute(out, "Object", object.getClass().getSimpleName() + ":" + object.getId());
            out.append("/>\n");
        }
        return out.append("</BuildDatabase>\n").toString();
    }

    private String m_awName;
    private final Vector m_buildList = new Vector();
    private String m_buildType = "EXECUTE";
    private int m_maxJobQueues = 1;
    private GregorianCalendar m_start;
    private boolean m_cleanDim;
    private boolean m_cleanAttrs;
    private boolean m_cleanMeasures;
    private boolean m_trackStatus;
}
