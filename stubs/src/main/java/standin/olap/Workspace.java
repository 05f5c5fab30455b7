/* Stand-in for the OLAP engine of the database server (not available): an analytic workspace and
   its store. A workspace lives in its owner's schema as the table OWNER."AW$NAME", one row per
   object (row 0 holds the workspace's own settings), so the dictionary lists it as the program
   expects and it persists across sessions and restarts. */
package standin.olap;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one workspace's settings and objects in memory and moves them to and from a table in the
 * H2 database: create makes the schema if needed and the table, load reads row 0 as properties
 * text and each later row as one object's text, and save deletes every row and writes them all
 * again in definition order; copy and sameContent compare or duplicate that content as text.
 * Unlike the Oracle engine, which keeps a workspace as binary pages in a LOB column of its AW$
 * table, this stub stores one readable text row per object in a CLOB.
 */
public class Workspace
{
    public Workspace(String owner, String name)
    {
        m_owner = owner.toUpperCase();
        m_name = name.toUpperCase();
    }

    public String getOwner()
    {
        return m_owner;
    }

    public String getName()
    {
        return m_name;
    }

    /** OWNER.NAME */
    public String getQualifiedName()
    {
        return m_owner + "." + m_name;
    }

    /** Workspace-level settings (TABLESPACE, VERSION, CREATED and MODIFIED times, and whatever the metadata layers keep here). */
    public Map<String, String> getProperties()
    {
        return m_properties;
    }

    /** The objects in definition order. */
    public List<AwObject> getObjects()
    {
        return new ArrayList<AwObject>(m_objects.values());
    }

    public AwObject find(String name)
    {
        return m_objects.get(name.toUpperCase());
    }

    public void add(AwObject object)
    {
        m_objects.put(object.getName(), object);
    }

    public AwObject remove(String name)
    {
        return m_objects.remove(name.toUpperCase());
    }

    /** A deep copy (a session's private view of the workspace). */
    public Workspace copy()
    {
        Workspace copy = new Workspace(m_owner, m_name);
        copy.m_properties.putAll(m_properties);
        for (AwObject object : m_objects.values())
            copy.add(object.copy(object.getName(), true));
        return copy;
    }

    /** True when both hold the same objects, definitions and data. */
    public boolean sameContent(Workspace other)
    {
        return other != null && text(this).equals(text(other));
    }

    private static List<String> text(Workspace ws)
    {
        List<String> all = new ArrayList<String>();
        all.add(ws.m_properties.toString());
        for (AwObject object : ws.m_objects.values())
            all.add(object.toText(true));
        return all;
    }

    // ------------------------------------------------------------------ the store

    static String tableName(String owner, String name)
    {
        return quoteIdent(owner.toUpperCase()) + "." + quoteIdent("AW$" + name.toUpperCase());
    }

    private static String quoteIdent(String s)
    {
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    public static boolean exists(Connection conn, String owner, String name) throws SQLException
    {
        try (PreparedStatement ps = conn.prepareStatement(
            "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?"))
        {
            ps.setString(1, owner.toUpperCase());
            ps.setString(2, "AW$" + name.toUpperCase());
            try (ResultSet rs = ps.executeQuery())
            {
                rs.next();
                return rs.getInt(1) > 0;
            }
        }
    }

    /** Names (OWNER.NAME) of the stored workspaces; owner null lists every schema. */
    public static List<String> list(Connection conn, String owner) throws SQLException
    {
        List<String> names = new ArrayList<String>();
        try (PreparedStatement ps = conn.prepareStatement(
            "SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME LIKE 'AW$%' "
            + "AND (? IS NULL OR TABLE_SCHEMA = ?) ORDER BY TABLE_SCHEMA, TABLE_NAME"))
        {
            ps.setString(1, owner == null ? null : owner.toUpperCase());
            ps.setString(2, owner == null ? null : owner.toUpperCase());
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                    names.add(rs.getString(1) + "." + rs.getString(2).substring(3));
            }
        }
        return names;
    }

    /** Creates the table of a new, empty workspace. */
    public static Workspace create(Connection conn, String owner, String name, String tablespace) throws SQLException
    {
        try (Statement st = conn.createStatement())
        {
            try (ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = '"
                + owner.toUpperCase().replace("'", "''") + "'"))
            {
                rs.next();
                if (rs.getInt(1) == 0)
                    st.execute("CREATE SCHEMA " + quoteIdent(owner.toUpperCase()));
            }
            st.execute("CREATE TABLE " + tableName(owner, name)
                + " (PS# INTEGER PRIMARY KEY, OBJNAME VARCHAR(256), OBJTYPE VARCHAR(30), DFN CLOB)");
        }
        Workspace ws = new Workspace(owner, name);
        ws.m_properties.put("VERSION", "10.2");
        ws.m_properties.put("CREATED", String.valueOf(System.currentTimeMillis()));
        if (tablespace != null && tablespace.length() > 0)
            ws.m_properties.put("TABLESPACE", tablespace.toUpperCase());
        ws.save(conn);
        return ws;
    }

    public static void drop(Connection conn, String owner, String name) throws SQLException
    {
        try (Statement st = conn.createStatement())
        {
            st.execute("DROP TABLE " + tableName(owner, name));
        }
    }

    /** Reads the workspace as the connection sees its table. */
    public static Workspace load(Connection conn, String owner, String name) throws SQLException
    {
        Workspace ws = new Workspace(owner, name);
        try (Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery("SELECT PS#, DFN FROM " + tableName(owner, name) + " ORDER BY PS#"))
        {
            while (rs.next())
            {
                Clob clob = rs.getClob(2);
                String text = clob == null ? "" : clob.getSubString(1, (int) clob.length());
                if (rs.getInt(1) == 0)
                {
                    java.util.Properties p = new java.util.Properties();
                    try
                    {
                        p.load(new java.io.StringReader(text));
                    }
                    catch (java.io.IOException e)
                    {
                        throw new SQLException(e);
                    }
                    for (String key : new java.util.TreeSet<String>(p.stringPropertyNames()))
                        ws.m_properties.put(key, p.getProperty(key));
                }
                else
                    ws.add(AwObject.fromText(text));
            }
        }
        return ws;
    }

    /** Writes the whole workspace into its table, in the connection's transaction. */
    public void save(Connection conn) throws SQLException
    {
        m_properties.put("MODIFIED", String.valueOf(System.currentTimeMillis()));
        String table = tableName(m_owner, m_name);
        try (Statement st = conn.createStatement())
        {
            st.executeUpdate("DELETE FROM " + table);
        }
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO " + table + " VALUES (?, ?, ?, ?)"))
        {
            java.util.Properties p = new java.util.Properties();
            p.putAll(m_properties);
            java.io.StringWriter header = new java.io.StringWriter();
            try
            {
                p.store(header, null);
            }
            catch (java.io.IOException e)
            {
                throw new SQLException(e);
            }
            insert(ps, 0, "", "", header.toString());
            int ps_no = 1;
            for (AwObject object : m_objects.values())
                insert(ps, ps_no++, object.getName(), object.getKind().name(), object.toText(true));
        }
    }

    private static void insert(PreparedStatement ps, int no, String name, String type, String text) throws SQLException
    {
        ps.setInt(1, no);
        ps.setString(2, name);
        ps.setString(3, type);
        ps.setString(4, text);
        ps.executeUpdate();
    }

    private final String m_owner;
    private final String m_name;
    private final Map<String, String> m_properties = new LinkedHashMap<String, String>();
    private final Map<String, AwObject> m_objects = new LinkedHashMap<String, AwObject>();
}
