/* Stand-in for the OLAP engine of the database server (not available): the engine state of one
   database session: attached workspaces with their modes and private working copies, the current
   object, session variables and options, dimension status, the current directory and open files,
   and the log that GETLOG returns. */
package standin.olap;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Session
{
    /** A workspace attached by this session. */
    public static class Attachment
    {
        Attachment(Workspace workspace, String mode, boolean builtIn)
        {
            m_workspace = workspace;
            m_mode = mode;
            m_builtIn = builtIn;
        }

        /** The session's working copy. */
        public Workspace getWorkspace()
        {
            return m_workspace;
        }

        /** ro, rw, rwx or multi. */
        public String getMode()
        {
            return m_mode;
        }

        public boolean isWritable()
        {
            return !m_mode.equals("ro");
        }

        /** True when the working copy has changes not yet written by update. */
        public boolean isChanged()
        {
            return m_changed;
        }

        public boolean isBuiltIn()
        {
            return m_builtIn;
        }

        /** The mode as AW LIST shows it. */
        String listMode()
        {
            return m_mode.equals("ro") ? "R/O" : m_mode.equals("rw") ? "R/W" : m_mode.equals("rwx") ? "R/X" : "R/M";
        }

        final Workspace m_workspace;
        String m_mode;
        final boolean m_builtIn;
        boolean m_changed;
    }

    Session(Object key, String user)
    {
        m_key = new java.lang.ref.WeakReference<Object>(key);
        m_user = user.toUpperCase();
        m_attachments.add(new Attachment(new Workspace("SYS", "EXPRESS"), "ro", true));
        m_variables.put("OKNULLSTATUS", Boolean.FALSE);
        m_variables.put("DECIMALS", Long.valueOf(2));
    }

    public String getUser()
    {
        return m_user;
    }

    /** Attached workspaces, the current one first. */
    public List<Attachment> getAttachments()
    {
        return m_attachments;
    }

    public Attachment findAttachment(String qualifiedName)
    {
        for (Attachment a : m_attachments)
        {
            if (a.m_workspace.getQualifiedName().equalsIgnoreCase(qualifiedName))
                return a;
        }
        return null;
    }

    /** The session's working copy of an attached workspace, or null. */
    public Workspace getAttachedWorkspace(String qualifiedName)
    {
        Attachment a = findAttachment(qualifiedName);
        return a == null ? null : a.m_workspace;
    }

    /** Marks an attached workspace as changed since the last update (after an outside change). */
    public void markChanged(Workspace workspace)
    {
        for (Attachment a : m_attachments)
        {
            if (a.m_workspace == workspace)
                a.m_changed = true;
        }
    }

    /** A session variable or option (Boolean, Long, Double, String), or null for NA. */
    public Object getVariable(String name)
    {
        return m_variables.get(name.toUpperCase());
    }

    public boolean hasVariable(String name)
    {
        return m_variables.containsKey(name.toUpperCase());
    }

    public void setVariable(String name, Object value)
    {
        m_variables.put(name.toUpperCase(), value);
    }

    /** The catalog _aw_active_catalog names ('OWNER.AW'), or null. */
    public String getActiveCatalog()
    {
        Object value = getVariable("_AW_ACTIVE_CATALOG");
        return value == null ? null : value.toString().toUpperCase();
    }

    /** Output and error text of the last call, as GETLOG returns it. */
    public String getLog()
    {
        return m_log;
    }

    File getDirectory()
    {
        return m_directory != null ? m_directory : Engine.filesDirectory();
    }

    /** The H2 session, held weakly so that the registry forgets closed sessions. */
    final java.lang.ref.WeakReference<Object> m_key;
    final String m_user;
    final List<Attachment> m_attachments = new java.util.concurrent.CopyOnWriteArrayList<Attachment>();
    final Map<String, Object> m_variables = new LinkedHashMap<String, Object>();
    /** Dimension status by OWNER.AW!DIM (NAME for the object list); no entry means all values. */
    final Map<String, List<String>> m_status = new HashMap<String, List<String>>();
    final Map<Long, Object[]> m_units = new HashMap<Long, Object[]>();
    long m_nextUnit = 1;
    File m_directory;
    Workspace m_currentWorkspace;
    AwObject m_currentObject;
    String m_log = "";
}
