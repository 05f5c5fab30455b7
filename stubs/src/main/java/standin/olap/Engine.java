/* Stand-in for the OLAP engine of the database server (not available): installs DBMS_AW
   (INTERP, EXECUTE, INTERPCLOB, GETLOG) and CWM2_OLAP_AW_AWUTIL.FETCHASSTR as H2 Java functions,
   keeps the engine state per H2 session, and hands commands to the interpreter. */
package standin.olap;

import java.io.File;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.h2.engine.SessionLocal;
import org.h2.jdbc.JdbcConnection;

public final class Engine
{
    /** A function the engine's expressions can call (as SHOW and REPORT use them). */
    public interface Function
    {
        Object call(Session session, Connection conn, List<Object> args) throws SQLException;
    }

    private Engine()
    {
    }

    /** Creates the packages the program calls; running it again replaces them. */
    public static void install(Connection conn) throws SQLException
    {
        String cls = Engine.class.getName();
        try (Statement st = conn.createStatement())
        {
            st.execute("CREATE SCHEMA IF NOT EXISTS DBMS_AW");
            st.execute("CREATE SCHEMA IF NOT EXISTS CWM2_OLAP_AW_AWUTIL");
            String[][] aliases = { { "DBMS_AW.INTERP", "interp" }, { "DBMS_AW.EXECUTE", "execute" },
                { "DBMS_AW.INTERPCLOB", "interpClob" }, { "DBMS_AW.GETLOG", "getLog" },
                { "CWM2_OLAP_AW_AWUTIL.FETCHASSTR", "fetchAsStr" } };
            for (String[] alias : aliases)
            {
                st.execute("DROP ALIAS IF EXISTS " + alias[0]);
                st.execute("CREATE ALIAS " + alias[0] + " FOR \"" + cls + "." + alias[1] + "\"");
            }
        }
    }

    // ------------------------------------------------------------------ the SQL entry points

    public static Clob interp(Connection conn, String command) throws SQLException
    {
        return clob(conn, run(conn, command));
    }

    public static void execute(Connection conn, String command) throws SQLException
    {
        run(conn, command);
    }

    public static Clob interpClob(Connection conn, String command) throws SQLException
    {
        return clob(conn, run(conn, command));
    }

    public static Clob getLog(Connection conn) throws SQLException
    {
        return clob(conn, session(conn).getLog());
    }

    /** The value of an expression as text (NA gives null); the other arguments are kept for the call's shape. */
    public static String fetchAsStr(Connection conn, String expression, Integer a, Integer b, Integer c)
        throws SQLException
    {
        Session session = session(conn);
        synchronized (session)
        {
            Object value = new Interpreter(session, conn).evaluate(expression);
            return value == null ? null : Interpreter.format(value);
        }
    }

    private static Clob clob(Connection conn, String text) throws SQLException
    {
        Clob clob = conn.createClob();
        clob.setString(1, text);
        return clob;
    }

    // ------------------------------------------------------------------ the Java API

    /** Runs commands in the connection's session and returns their output. */
    public static String run(Connection conn, String commands) throws SQLException
    {
        Session session = session(conn);
        synchronized (session)
        {
            Interpreter interpreter = new Interpreter(session, conn);
            try
            {
                String output = interpreter.run(commands == null ? "" : commands);
                session.m_log = output;
                return output;
            }
            catch (EngineError e)
            {
                // A code of fewer than five digits is not zero-padded here, unlike the database
                // server's messages, which always give five digits after "ORA-".
                String text = "ORA-" + e.getCode() + ": " + e.getMessage();
                session.m_log = interpreter.getOutput() + text + "\n";
                session.setVariable("___ERR.TEXT", text);
                throw new SQLException(text, null, e.getCode());
            }
            catch (SQLException e)
            {
                session.m_log = interpreter.getOutput() + e.getMessage() + "\n";
                session.setVariable("___ERR.TEXT", e.getMessage());
                throw e;
            }
        }
    }

    /** The engine state of the connection's session (made on first use). */
    public static Session session(Connection conn) throws SQLException
    {
        SessionLocal h2 = (SessionLocal) conn.unwrap(JdbcConnection.class).getSession();
        synchronized (s_sessions)
        {
            Session session = s_sessions.get(h2);
            if (session == null)
            {
                session = new Session(h2, h2.getUser().getName());
                s_sessions.put(h2, session);
            }
            return session;
        }
    }

    /**
     * The workspace as the connection's session sees it: its working copy when attached, else
     * the stored one (null when there is none). After changing a stored one, call save.
     */
    public static Workspace workspace(Connection conn, String owner, String name) throws SQLException
    {
        Workspace attached = session(conn).getAttachedWorkspace(owner + "." + name);
        if (attached != null)
            return attached;
        return Workspace.exists(conn, owner, name) ? Workspace.load(conn, owner, name) : null;
    }

    /** Adds a function for the engine's expressions (e.g. the standard-form layer's functions). */
    public static void registerFunction(String name, Function function)
    {
        s_functions.put(name.toUpperCase(), function);
    }

    static Function function(String name)
    {
        return s_functions.get(name.toUpperCase());
    }

    static List<String> functionNames()
    {
        return new ArrayList<String>(s_functions.keySet());
    }

    /** Live sessions of the same database as the given one, itself included. */
    static List<Session> sessionsOfDatabase(Session of)
    {
        List<Session> result = new ArrayList<Session>();
        SessionLocal own = (SessionLocal) of.m_key.get();
        Object database = own == null ? null : own.getDatabase();
        synchronized (s_sessions)
        {
            for (Map.Entry<Object, Session> e : s_sessions.entrySet())
            {
                SessionLocal h2 = (SessionLocal) e.getKey();
                if (!h2.isClosed() && h2.getDatabase() == database)
                    result.add(e.getValue());
            }
        }
        return result;
    }

    /**
     * Every workspace attached in the connection's database, one row per session and workspace:
     * H2 session id, owner, workspace name, mode (ro, rw, rwx, multi), changed (YES/NO).
     */
    public static List<String[]> attachments(Connection conn) throws SQLException
    {
        List<String[]> rows = new ArrayList<String[]>();
        for (Session s : sessionsOfDatabase(session(conn)))
        {
            SessionLocal h2 = (SessionLocal) s.m_key.get();
            for (Session.Attachment a : s.getAttachments())
            {
                if (h2 != null && !a.isBuiltIn())
                    rows.add(new String[] { String.valueOf(h2.getId()), a.getWorkspace().getOwner(),
                        a.getWorkspace().getName(), a.getMode(), a.isChanged() ? "YES" : "NO" });
            }
        }
        return rows;
    }

    /** The folder for the files the engine reads and writes (setting standin.files.dir). */
    public static File filesDirectory()
    {
        String dir = System.getProperty("standin.files.dir");
        if (dir == null || dir.length() == 0)
        {
            String db = System.getProperty("standin.db.dir");
            if (db == null || db.length() == 0)
                db = System.getProperty("user.home") + File.separator + ".awm-standin" + File.separator + "db";
            dir = db + File.separator + "files";
        }
        File folder = new File(dir);
        folder.mkdirs();
        return folder;
    }

    /** An engine failure: an ORA- code and its text. */
    static class EngineError extends RuntimeException
    {
        EngineError(int code, String text)
        {
            super(text);
            m_code = code;
        }

        int getCode()
        {
            return m_code;
        }

        private final int m_code;
    }

    private static final Map<Object, Session> s_sessions = new WeakHashMap<Object, Session>();
    private static final Map<String, Function> s_functions = new java.util.concurrent.ConcurrentHashMap<String, Function>();

    static
    {
        // create_db_stdform('OWNER.AW', mode): enables the workspace for standard form as
        // DBMS_AWM.CREATE_DYNAMIC_AW_ACCESS does, and answers with the outcome as text.
        registerFunction("CREATE_DB_STDFORM", (session, conn, args) -> {
            String qn = String.valueOf(args.get(0));
            int dot = qn.indexOf('.');
            standin.catalog.Awm.createDynamicAwAccess(conn, qn.substring(0, dot), qn.substring(dot + 1));
            Object code = session.getVariable("___XML_RETCODE");
            return ((Number) code).longValue() == 0 ? "Analytic workspace " + qn.toUpperCase() + " is enabled for standard form."
                : String.valueOf(session.getVariable("___XML_ERRORTEXT"));
        });
    }
}
