/* Stand-in for the maker's workspace metadata API (not available): the base of every object of
   the metadata model. It keeps the object's owner, name and properties, the objects it owns and
   the objects it refers to; it writes itself as XML and creates, alters and deletes itself in
   the analytic workspace through AWStore. */
package oracle.AWXML;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class BaseObject
{
    /** For the XML reader, which sets the owner itself. */
    BaseObject()
    {
    }

    protected BaseObject(BaseObject owner)
    {
        m_owner = owner;
    }

    // ------------------------------------------------------------------ identity

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * The name of a workspace's own object (dimension, cube, measure folder, calculation plan);
     * else the owner's id, a dot and the name, e.g. SALES.UNITS for a measure of cube SALES.
     */
    public String getId()
    {
        if (m_owner == null || m_owner instanceof AW)
            return m_name;
        return m_owner.getId() + "." + m_name;
    }

    public BaseObject getOwner()
    {
        return m_owner;
    }

    void setOwner(BaseObject owner)
    {
        m_owner = owner;
    }

    /** The workspace this object belongs to (following the owners), or null. */
    AW getAW()
    {
        BaseObject o = this;
        while (o != null && !(o instanceof AW))
            o = o.m_owner;
        return (AW) o;
    }

    /** The workspace's own object that holds this one (itself for such an object or an AW). */
    BaseObject getTopLevel()
    {
        BaseObject o = this;
        while (o.m_owner != null && !(o.m_owner instanceof AW))
            o = o.m_owner;
        return o;
    }

    // ------------------------------------------------------------------ names

    public String getLongName()
    {
        return value("LongName", "");
    }

    public void setLongName(String name)
    {
        prop("LongName", name);
    }

    public String getShortName()
    {
        return value("ShortName", "");
    }

    public void setShortName(String name)
    {
        prop("ShortName", name);
    }

    public String getPluralName()
    {
        return value("PluralName", "");
    }

    public void setPluralName(String name)
    {
        prop("PluralName", name);
    }

    /** The long name in a language; the name of the default language when none was set. */
    public String getLongName(String language)
    {
        return value("LongName." + language, getLongName());
    }

    public void setLongName(String language, String name)
    {
        prop("LongName." + language, name);
    }

    public String getShortName(String language)
    {
        return value("ShortName." + language, getShortName());
    }

    public void setShortName(String language, String name)
    {
        prop("ShortName." + language, name);
    }

    public String getPluralName(String language)
    {
        return value("PluralName." + language, getPluralName());
    }

    public void setPluralName(String language, String name)
    {
        prop("PluralName." + language, name);
    }

    // ------------------------------------------------------------------ in the workspace

    /**
     * Creates the object in its workspace: it joins its owner's list (if not there yet) and the
     * workspace's object that holds it is written again.
     */
    public void Create(AWConnection conn)
    {
        String list = getOwnerList();
        boolean deleted = m_deleted;
        m_deleted = false;
        boolean joined = m_owner != null && list != null && !m_owner.list(list).contains(this);
        if (joined)
            m_owner.add(list, this);
        try
        {
            AWStore.write(conn, this);
        }
        catch (AWException e)
        {
            if (joined)
                m_owner.list(list).remove(this);
            m_deleted = deleted;
            throw e;
        }
    }

    /** Writes the changed object into its workspace. */
    public void Alter(AWConnection conn)
    {
        AWStore.write(conn, this);
    }

    /**
     * Deletes the object from its workspace. It leaves its owner's list when the list is next
     * asked for (not at once, since callers delete objects while going through the list).
     */
    public void Delete(AWConnection conn)
    {
        m_deleted = true;
        AWStore.delete(conn, this);
    }

    /** True once the object's definition has been read from its workspace (or made here). */
    public boolean DataRead()
    {
        return m_dataRead;
    }

    /** The object as XML, in the form templates keep and the workspace stores. */
    public String WriteToXML()
    {
        StringBuilder out = new StringBuilder();
        ModelXML.write(this, out, 0, false);
        return out.toString();
    }

    /** Puts fields kept outside the stored values into them before writing (see AW). */
    void storeFields()
    {
    }

    /** Takes fields kept outside the stored values from them after reading. */
    void loadFields()
    {
    }

    /** The name of the owner's list that holds objects of this kind (null: none). */
    String getOwnerList()
    {
        return null;
    }

    /** A name for an object made without one, unique among its owner's list. */
    void nameIfUnnamed(String prefix)
    {
        if (m_name != null || m_owner == null || getOwnerList() == null)
            return;
        int n = 1;
        while (find(m_owner.list(getOwnerList()), prefix + n) != null)
            n++;
        m_name = prefix + n;
    }

    // ------------------------------------------------------------------ stored values

    String value(String key, String dflt)
    {
        String value = m_props.get(key);
        return value == null ? dflt : value;
    }

    void prop(String key, String value)
    {
        if (value == null)
            m_props.remove(key);
        else
            m_props.put(key, value);
    }

    boolean bool(String key, boolean dflt)
    {
        String value = m_props.get(key);
        return value == null ? dflt : Boolean.parseBoolean(value);
    }

    void flag(String key, boolean value)
    {
        m_props.put(key, String.valueOf(value));
    }

    int number(String key, int dflt)
    {
        String value = m_props.get(key);
        return value == null ? dflt : Integer.parseInt(value);
    }

    /** An owned list by name (made empty on first use), without deleted objects; callers may change it. */
    Vector list(String name)
    {
        Vector v = m_lists.get(name);
        if (v == null)
        {
            v = new Vector();
            m_lists.put(name, v);
        }
        for (int i = v.size() - 1; i >= 0; i--)
        {
            if (((BaseObject) v.get(i)).m_deleted)
                v.remove(i);
        }
        return v;
    }

    /** The objects of an owned list that are not deleted, leaving the list as it is. */
    java.util.List<BaseObject> live(String name)
    {
        java.util.List<BaseObject> objects = new java.util.ArrayList<BaseObject>();
        Vector v = m_lists.get(name);
        if (v != null)
        {
            for (Object o : v)
            {
                if (!((BaseObject) o).m_deleted)
                    objects.add((BaseObject) o);
            }
        }
        return objects;
    }

    /** Adds an owned object to a list unless it is there; it becomes the owner. */
    BaseObject add(String list, BaseObject child)
    {
        if (child == null)
            return null;
        child.m_owner = this;
        child.m_deleted = false;
        Vector v = list(list);
        if (!v.contains(child))
            v.add(child);
        return child;
    }

    /** The only object of a list that holds at most one, or null. */
    BaseObject single(String list)
    {
        Vector v = list(list);
        return v.isEmpty() ? null : (BaseObject) v.get(0);
    }

    /** Makes a new object the only one of a list. */
    BaseObject replaceSingle(String list, BaseObject child)
    {
        list(list).clear();
        return add(list, child);
    }

    /** A referred object, found in the workspace when it was read as text. */
    BaseObject ref(String key)
    {
        Object value = m_refs.get(key);
        if (value instanceof String)
        {
            BaseObject found = resolve((String) value);
            if (found == null)
                return null;
            m_refs.put(key, found);
            return found;
        }
        return (BaseObject) value;
    }

    void ref(String key, BaseObject value)
    {
        if (value == null)
            m_refs.remove(key);
        else
            m_refs.put(key, value);
    }

    /** A list of referred objects; those read as text are found in the workspace first. */
    Vector refs(String name)
    {
        Vector v = m_refLists.get(name);
        if (v == null)
        {
            v = new Vector();
            m_refLists.put(name, v);
        }
        for (int i = 0; i < v.size(); i++)
        {
            if (v.get(i) instanceof String)
            {
                BaseObject found = resolve((String) v.get(i));
                if (found != null)
                    v.set(i, found);
                else if (root() instanceof AW)
                    v.remove(i--);
            }
        }
        return v;
    }

    /** A reference as text: the referred object's kind and id, e.g. Level:PRODUCT.TOTAL. */
    static String refText(Object value)
    {
        if (value instanceof String)
            return (String) value;
        BaseObject o = (BaseObject) value;
        return o.getClass().getSimpleName() + ":" + o.getId();
    }

    /** The object a reference text names, searched in this object's workspace. */
    BaseObject resolve(String text)
    {
        int colon = text.indexOf(':');
        String kind = text.substring(0, colon);
        String id = text.substring(colon + 1);
        return root().findById(kind, id);
    }

    private BaseObject root()
    {
        BaseObject root = this;
        while (root.m_owner != null)
            root = root.m_owner;
        return root;
    }

    BaseObject findById(String kind, String id)
    {
        if (m_deleted)
            return null;
        if (getClass().getSimpleName().equals(kind) && id.equalsIgnoreCase(getId()))
            return this;
        for (Vector v : m_lists.values())
        {
            for (Object o : v)
            {
                BaseObject found = ((BaseObject) o).findById(kind, id);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The object of a list with a name (ignoring case), or null. */
    static BaseObject find(Vector list, String name)
    {
        if (name == null)
            return null;
        for (Iterator it = list.iterator(); it.hasNext(); )
        {
            BaseObject o = (BaseObject) it.next();
            if (name.equalsIgnoreCase(o.getName()))
                return o;
        }
        return null;
    }

    /** Takes over the definition of another object of the same kind (a fresh read). */
    void copyFrom(BaseObject other)
    {
        m_name = other.m_name;
        m_props.clear();
        m_props.putAll(other.m_props);
        m_refs.clear();
        m_refs.putAll(other.m_refs);
        m_refLists.clear();
        m_refLists.putAll(other.m_refLists);
        m_lists.clear();
        for (Map.Entry<String, Vector> e : other.m_lists.entrySet())
        {
            for (Object o : e.getValue())
                add(e.getKey(), (BaseObject) o);
        }
    }

    public String toString()
    {
        return m_name;
    }

    BaseObject m_owner;
    String m_name;
    boolean m_dataRead = true;
    /** Set by Delete (and cleared by Create): the object leaves its owner's list when it is next read. */
    boolean m_deleted;
    /** The record key of a workspace's own object as last read or written (see AWStore). */
    String m_storedKey;
    final Map<String, String> m_props = new LinkedHashMap<String, String>();
    final Map<String, Vector> m_lists = new LinkedHashMap<String, Vector>();
    final Map<String, Object> m_refs = new LinkedHashMap<String, Object>();
    final Map<String, Vector> m_refLists = new LinkedHashMap<String, Vector>();
}
