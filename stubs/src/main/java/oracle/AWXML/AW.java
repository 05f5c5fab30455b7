/* Stand-in for the maker's workspace metadata API (not available): the model of one analytic
   workspace (its dimensions, cubes, measure folders, calculation plans and languages), created,
   read, attached and committed through the OLAP engine stand-in. */
package oracle.AWXML;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class AW extends BaseObject
{
    /** How definitions are read (INTERNAL or EXTERNAL); both read the workspace's own store. */
    public static String s_readType = "INTERNAL";

    /** The lists of the workspace's own objects, each kept in the store as a record of its own. */
    static final Set<String> TOP_LEVEL_LISTS =
        new HashSet<String>(Arrays.asList("Dimensions", "Cubes", "MeasureFolders", "SolveGroups"));

    public AW()
    {
        m_languages.add(DEFAULT_LANGUAGE);
        prop("DefaultLanguage", DEFAULT_LANGUAGE);
    }

    public static AW getCurAW()
    {
        return s_curAW;
    }

    public static void setCurAW(AW aw)
    {
        s_curAW = aw;
    }

    // ------------------------------------------------------------------ properties

    public String getSchema()
    {
        return value("Schema", null);
    }

    public void setSchema(String schema)
    {
        prop("Schema", schema);
    }

    public void setTableSpace(String tablespace)
    {
        prop("TableSpace", tablespace);
    }

    public void setMetaDataFormat(String format)
    {
        prop("MetaDataFormat", format);
    }

    public Vector getDimensions()
    {
        return list("Dimensions");
    }

    public Vector getCubes()
    {
        return list("Cubes");
    }

    public Vector getMeasureFolders()
    {
        return list("MeasureFolders");
    }

    public Vector getSolveGroups()
    {
        return list("SolveGroups");
    }

    public void addDimension(Dimension dimension)
    {
        add("Dimensions", dimension);
    }

    public void addCube(Cube cube)
    {
        add("Cubes", cube);
    }

    public void addSolveGroup(SolveGroup solveGroup)
    {
        add("SolveGroups", solveGroup);
    }

    public Dimension findDimension(String name)
    {
        return (Dimension) find(getDimensions(), name);
    }

    public Cube findCube(String name)
    {
        return (Cube) find(getCubes(), name);
    }

    public Vector getExtendedProperties()
    {
        return list("ExtendedProperties");
    }

    /**
     * Records that an attribute is a global attribute of the workspace (an extension named
     * GlobalAttribute unless another name is given), once per attribute.
     */
    public void createGlobalAttributeExtension(String name, Attribute attribute, AWConnection conn)
    {
        String extension = name != null ? name : "GlobalAttribute";
        for (Iterator it = getExtendedProperties().iterator(); it.hasNext(); )
        {
            ExtendedProperty ep = (ExtendedProperty) it.next();
            if (ep.getExtensionName().equals(extension) && ep.getReferencedObjectId().equals(attribute.getId()))
                return;
        }
        ExtendedProperty ep = new ExtendedProperty(this);
        ep.setExtensionName(extension);
        ep.setReferencedObjectId(attribute.getId());
        add("ExtendedProperties", ep);
        if (m_conn != null || conn != null)
            AWStore.write(conn != null ? conn : m_conn, this);
    }

    // ------------------------------------------------------------------ languages

    public Vector getLanguages()
    {
        return m_languages;
    }

    public String getDefaultLanguage()
    {
        return value("DefaultLanguage", null);
    }

    public void setDefaultLanguage(AWConnection conn, String language)
    {
        if (language == null)
            return;
        if (!m_languages.contains(language))
            m_languages.add(language);
        prop("DefaultLanguage", language);
        AWStore.write(conn, this);
    }

    public void CreateLanguage(AWConnection conn, String language)
    {
        if (!m_languages.contains(language))
            m_languages.add(language);
        AWStore.write(conn, this);
    }

    public void DeleteLanguage(AWConnection conn, String language)
    {
        m_languages.remove(language);
        AWStore.write(conn, this);
    }

    void storeFields()
    {
        prop("Languages", String.join(",", (Vector<String>) m_languages));
    }

    void loadFields()
    {
        m_languages.clear();
        String languages = value("Languages", "");
        if (languages.length() > 0)
            m_languages.addAll(Arrays.asList(languages.split(",")));
    }

    // ------------------------------------------------------------------ in the database

    /**
     * Creates the workspace (attached read/write by this session) with every object of the
     * model; ORA-33270 when a workspace of that name exists and this model was not read from it.
     */
    public void Create(AWConnection conn)
    {
        String owner = getEngineOwner(conn);
        String name = getEngineName();
        if (!conn.exists(owner, name))
        {
            String tablespace = value("TableSpace", "");
            conn.executeCommand("aw create " + owner + "." + name + (tablespace.length() > 0 ? " tablespace " + tablespace : ""));
        }
        else if (m_conn == null)
            throw new AWException("ORA-33270: Analytic workspace " + owner + "." + name + " already exists.");
        m_conn = conn;
        AWStore.writeAll(conn, this);
    }

    /** Writes the workspace's changes (UPDATE) and commits them. */
    public void Commit(AWConnection conn)
    {
        conn.executeCommand("update " + getEngineOwner(conn) + "." + getEngineName() + "\ncommit");
    }

    /** Attaches the workspace in a mode (ro, rw, rwx, multi; none makes it current). */
    public void Attach(AWConnection conn, String mode)
    {
        conn.executeCommand("aw attach " + getEngineOwner(conn) + "." + getEngineName()
            + (mode != null && mode.length() > 0 ? " " + mode : ""));
        m_conn = conn;
    }

    public void Detach(AWConnection conn)
    {
        conn.executeCommand("aw detach " + getEngineOwner(conn) + "." + getEngineName());
    }

    /** Reads the model a workspace ("OWNER.NAME") keeps; the mode is the session's attach mode. */
    public static AW readAWDefinitions(AWConnection conn, String qualifiedName, String mode)
    {
        int dot = qualifiedName.indexOf('.');
        String owner = dot <= 0 ? conn.getUser() : qualifiedName.substring(0, dot);
        String name = qualifiedName.substring(dot + 1);
        AW aw = AWStore.read(conn, owner.toUpperCase(), name.toUpperCase());
        aw.m_conn = conn;
        return aw;
    }

    /** As readAWDefinitions: the stand-in reads a workspace's model whole. */
    public static AW readAWTopLevelDefinitions(AWConnection conn, String qualifiedName, String mode)
    {
        return readAWDefinitions(conn, qualifiedName, mode);
    }

    /** Reads what a partial read left out; nothing, since the model is read whole. */
    public void completeReadAWDefinitions(AWConnection conn)
    {
    }

    /** The owner of the workspace: the schema, else the qualifier of the name, else the user. */
    String getEngineOwner(AWConnection conn)
    {
        String schema = getSchema();
        if (schema != null && schema.length() > 0)
            return schema.toUpperCase();
        String name = getName();
        if (name != null && name.indexOf('.') > 0)
            return name.substring(0, name.indexOf('.')).toUpperCase();
        return conn.getUser();
    }

    /** The workspace's name without its owner. */
    String getEngineName()
    {
        String name = getName();
        if (name == null)
            throw new AWException("The analytic workspace has no name.");
        return name.substring(name.indexOf('.') + 1).toUpperCase();
    }

    /** The connection this model was read or created through (null for one made in memory). */
    AWConnection getBoundConnection()
    {
        return m_conn;
    }

    private static final String DEFAULT_LANGUAGE = "AMERICAN";
    private static AW s_curAW;
    private final Vector m_languages = new Vector();
    private AWConnection m_conn;
}
