/* Stand-in for the maker's workspace metadata API (not available): how the metadata model lives in
   an analytic workspace of the OLAP engine stand-in.
   - Each of the workspace's own objects (dimension, cube, measure folder, calculation plan) is a
     record: the workspace property AWXML.<KIND>.<NAME> holds its XML (the template form), and
     AWXML.OBJECTS.<KIND>.<NAME> the engine objects made for it. AWXML.AW holds the workspace's
     own settings (languages, extended properties), AWXML.ORDER the records in creation order.
   - A dimension D is the engine dimension D (TEXT) with D_LEVELLIST (its levels) and D_HIERLIST
     (its hierarchies) as dimensions, the relations D_PARENTREL <D D_HIERLIST> (parent member)
     and D_LEVELREL <D D_HIERLIST> (level of a member; <D> without hierarchies), and a variable
     D_A <D> per attribute A.
   - A cube C has a variable C_M dimensioned by its dimensions (in the cube's order) per stored
     measure M, and a formula C_M per calculated measure M, its calculation in the engine's terms.
     Measure folders and calculation plans live in the records.
   Engine names are the model names in upper case; an id with dots gives the engine name with
   underscores (measure SALES.UNITS is variable SALES_UNITS). */
package oracle.AWXML;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.w3c.dom.Element;

import standin.olap.AwObject;
import standin.olap.AwObject.Kind;
import standin.olap.Workspace;

public final class AWStore
{
    static final String PREFIX = "AWXML.";
    static final String OBJECTS = "AWXML.OBJECTS.";
    static final String ORDER = "AWXML.ORDER";
    static final String AW_RECORD = "AWXML.AW";
    static final String SF_VERSION = "SF_VERSION";

    private AWStore()
    {
    }

    // ------------------------------------------------------------------ engine names

    /** The engine dimension of a model dimension. */
    public static String dimension(Dimension d)
    {
        return d.getName().toUpperCase();
    }

    public static String levelList(Dimension d)
    {
        return dimension(d) + "_LEVELLIST";
    }

    public static String hierarchyList(Dimension d)
    {
        return dimension(d) + "_HIERLIST";
    }

    public static String parentRelation(Dimension d)
    {
        return dimension(d) + "_PARENTREL";
    }

    public static String levelRelation(Dimension d)
    {
        return dimension(d) + "_LEVELREL";
    }

    /** The variable of an attribute (dimension name, underscore, attribute name). */
    public static String attribute(Attribute a)
    {
        return a.getId().toUpperCase().replace('.', '_');
    }

    /** The variable of a stored measure (cube name, underscore, measure name). */
    public static String measure(Measure m)
    {
        return m.getId().toUpperCase().replace('.', '_');
    }

    /** The engine's value type for a model data type (DECIMAL when it has none like it). */
    public static String valueType(String type, String dflt)
    {
        if (type == null || type.length() == 0)
            return dflt;
        String t = type.toUpperCase();
        if (t.indexOf('(') > 0)
            t = t.substring(0, t.indexOf('(')).trim();
        if (t.startsWith("VARCHAR") || t.equals("CHAR"))
            return "TEXT";
        if (Arrays.asList("TEXT", "NTEXT", "ID", "INTEGER", "SHORTINTEGER", "LONGINTEGER", "NUMBER", "DECIMAL",
            "SHORT", "BOOLEAN", "DATE", "DATETIME").contains(t))
            return t;
        return "DECIMAL";
    }

    // ------------------------------------------------------------------ reading

    /** The model a workspace keeps (an empty model for a workspace made without one). */
    static AW read(AWConnection conn, String owner, String name)
    {
        Workspace ws = conn.read(owner, name);
        Map<String, String> props = ws.getProperties();
        AW aw = props.containsKey(AW_RECORD) ? (AW) ModelXML.read(ModelXML.parse(props.get(AW_RECORD)), null) : new AW();
        aw.setName(owner + "." + name);
        aw.setSchema(owner);
        List<String> keys = new ArrayList<String>(order(ws));
        for (String key : new TreeSet<String>(props.keySet()))
        {
            if (key.startsWith(PREFIX) && !key.startsWith(OBJECTS) && !key.equals(ORDER) && !key.equals(AW_RECORD)
                && !keys.contains(key.substring(PREFIX.length())))
                keys.add(key.substring(PREFIX.length()));
        }
        for (String key : keys)
        {
            String xml = props.get(PREFIX + key);
            if (xml == null)
                continue;
            Element e = ModelXML.parse(xml);
            BaseObject o = ModelXML.read(e, aw);
            o.m_storedKey = key;
            aw.add(listOf(o), o);
        }
        return aw;
    }

    /** Reads an object's record again into the object (its current definition in the store). */
    static void reread(AWConnection conn, BaseObject top)
    {
        AW aw = top.getAW();
        if (aw == null || conn == null || top.m_storedKey == null)
            return;
        String xml = conn.read(aw.getEngineOwner(conn), aw.getEngineName()).getProperties().get(PREFIX + top.m_storedKey);
        if (xml != null)
            top.copyFrom(ModelXML.read(ModelXML.parse(xml), aw));
        top.m_dataRead = true;
    }

    private static String listOf(BaseObject o)
    {
        if (o instanceof Dimension)
            return "Dimensions";
        if (o instanceof Cube)
            return "Cubes";
        if (o instanceof MeasureFolder)
            return "MeasureFolders";
        if (o instanceof SolveGroup)
            return "SolveGroups";
        throw new AWException("A " + o.getClass().getSimpleName() + " is not an object of a workspace.");
    }

    private static List<String> order(Workspace ws)
    {
        String order = ws.getProperties().get(ORDER);
        List<String> keys = new ArrayList<String>();
        if (order != null && order.length() > 0)
            keys.addAll(Arrays.asList(order.split(",")));
        return keys;
    }

    // ------------------------------------------------------------------ writing

    /** Writes the record that holds an object (the workspace's settings for the AW itself). */
    static void write(AWConnection conn, BaseObject o)
    {
        AW aw = o.getAW();
        conn = connection(conn, aw);
        Workspace ws = conn.change(aw.getEngineOwner(conn), aw.getEngineName());
        if (o instanceof AW)
            writeSettings(ws, aw);
        else
            writeRecord(ws, o.getTopLevel());
        conn.changed(ws);
    }

    /** Writes the settings and every record of a workspace's model. */
    static void writeAll(AWConnection conn, AW aw)
    {
        Workspace ws = conn.change(aw.getEngineOwner(conn), aw.getEngineName());
        writeSettings(ws, aw);
        for (String list : new String[] { "Dimensions", "Cubes", "MeasureFolders", "SolveGroups" })
        {
            for (Object o : aw.list(list))
                writeRecord(ws, (BaseObject) o);
        }
        conn.changed(ws);
    }

    /** Deletes an object: a workspace's own object loses its record and engine objects. */
    static void delete(AWConnection conn, BaseObject o)
    {
        AW aw = o.getAW();
        if (o instanceof AW)
            throw new AWException("An analytic workspace is deleted with AW DELETE.");
        conn = connection(conn, aw);
        Workspace ws = conn.change(aw.getEngineOwner(conn), aw.getEngineName());
        if (o.getTopLevel() == o)
        {
            if (o.m_storedKey != null)
                removeRecord(ws, o.m_storedKey);
            o.m_storedKey = null;
        }
        else
            writeRecord(ws, o.getTopLevel());
        conn.changed(ws);
    }

    private static AWConnection connection(AWConnection conn, AW aw)
    {
        if (aw == null)
            throw new AWException("The object does not belong to an analytic workspace.");
        if (conn == null)
            conn = aw.getBoundConnection();
        if (conn == null)
            throw new AWException("The analytic workspace " + aw.getName() + " has no connection.");
        return conn;
    }

    private static void writeSettings(Workspace ws, AW aw)
    {
        StringBuilder xml = new StringBuilder();
        ModelXML.write(aw, xml, 0, true);
        ws.getProperties().put(AW_RECORD, xml.toString());
        // a model in the 10.2 format makes the workspace a 10.2 standard-form one (ALL_OLAP2_AWS)
        if (aw.value("MetaDataFormat", "").startsWith("10.2") && !ws.getProperties().containsKey(SF_VERSION))
            ws.getProperties().put(SF_VERSION, "10.2.0.1");
    }

    /** Writes the record of a workspace's own object (without the objects deleted from it). */
    private static void writeRecord(Workspace ws, BaseObject top)
    {
        if (top.getName() == null || top.getName().trim().length() == 0)
            throw new AWException("A " + top.getClass().getSimpleName() + " needs a name.");
        String key = top.getClass().getSimpleName().toUpperCase() + "." + top.getName().toUpperCase();
        List<String> previous = objects(ws, top.m_storedKey != null ? top.m_storedKey : key);
        if (top.m_storedKey == null && ws.getProperties().containsKey(PREFIX + key))
            throw new AWException("ORA-34491: " + top.getName().toUpperCase() + " already exists in the analytic workspace.");
        List<String> made = engineObjects(ws, top, previous);
        if (top.m_storedKey != null && !top.m_storedKey.equals(key))
            removeRecord(ws, top.m_storedKey);
        StringBuilder xml = new StringBuilder();
        ModelXML.write(top, xml, 0, false);
        Map<String, String> props = ws.getProperties();
        props.put(PREFIX + key, xml.toString());
        props.put(OBJECTS + key, String.join(",", made));
        List<String> order = order(ws);
        if (!order.contains(key))
        {
            order.add(key);
            props.put(ORDER, String.join(",", order));
        }
        top.m_storedKey = key;
    }

    private static void removeRecord(Workspace ws, String key)
    {
        for (String name : objects(ws, key))
            ws.remove(name);
        Map<String, String> props = ws.getProperties();
        props.remove(PREFIX + key);
        props.remove(OBJECTS + key);
        List<String> order = order(ws);
        order.remove(key);
        props.put(ORDER, String.join(",", order));
    }

    private static List<String> objects(Workspace ws, String key)
    {
        String names = ws.getProperties().get(OBJECTS + key);
        List<String> list = new ArrayList<String>();
        if (names != null && names.length() > 0)
            list.addAll(Arrays.asList(names.split(",")));
        return list;
    }

    // ------------------------------------------------------------------ engine objects

    /** What an engine object must be: kind, value type, dimensions, target, LD and members. */
    private static class Spec
    {
        Spec(String name, Kind kind, String type, String dims, String target, String ld)
        {
            m_name = name;
            m_kind = kind;
            m_type = type;
            m_dims = dims;
            m_target = target;
            m_ld = ld == null ? "" : ld;
        }

        final String m_name;
        final Kind m_kind;
        final String m_type;
        final String m_dims;
        final String m_target;
        final String m_ld;
        List<String> m_members;
        String m_formula;
    }

    /** Makes the engine objects of a workspace's own object; returns their names. */
    private static List<String> engineObjects(Workspace ws, BaseObject top, List<String> previous)
    {
        Map<String, Spec> specs = new LinkedHashMap<String, Spec>();
        if (top instanceof Dimension)
            dimensionObjects((Dimension) top, specs);
        else if (top instanceof Cube)
            cubeObjects((Cube) top, specs);
        for (Spec s : specs.values())
        {
            AwObject o = ws.find(s.m_name);
            if (o != null && !previous.contains(s.m_name))
                throw new AWException("ORA-34491: The analytic workspace already has an object named " + s.m_name + ".");
        }
        for (Spec s : specs.values())
            ensure(ws, s);
        for (String name : previous)
        {
            if (!specs.containsKey(name))
                ws.remove(name);
        }
        return new ArrayList<String>(specs.keySet());
    }

    private static void put(Map<String, Spec> specs, Spec s)
    {
        if (specs.containsKey(s.m_name))
            throw new AWException("ORA-34491: Two objects would be named " + s.m_name + ".");
        specs.put(s.m_name, s);
    }

    private static void dimensionObjects(Dimension d, Map<String, Spec> specs)
    {
        String dim = dimension(d);
        put(specs, new Spec(dim, Kind.DIMENSION, "TEXT", "", "", d.getLongName()));
        List<BaseObject> levelList = d.live("Levels");
        List<BaseObject> hierarchyList = d.live("Hierarchies");
        boolean levels = !levelList.isEmpty();
        boolean hierarchies = !hierarchyList.isEmpty();
        if (levels)
        {
            Spec s = new Spec(levelList(d), Kind.DIMENSION, "TEXT", "", "", "Levels of " + dim);
            s.m_members = names(levelList);
            put(specs, s);
        }
        if (hierarchies)
        {
            Spec s = new Spec(hierarchyList(d), Kind.DIMENSION, "TEXT", "", "", "Hierarchies of " + dim);
            s.m_members = names(hierarchyList);
            put(specs, s);
            put(specs, new Spec(parentRelation(d), Kind.RELATION, "", dim + " " + hierarchyList(d), dim,
                "Parent of each member of " + dim));
        }
        if (levels)
            put(specs, new Spec(levelRelation(d), Kind.RELATION, "", hierarchies ? dim + " " + hierarchyList(d) : dim,
                levelList(d), "Level of each member of " + dim));
        for (BaseObject o : d.live("Attributes"))
        {
            Attribute a = (Attribute) o;
            put(specs, new Spec(attribute(a), Kind.VARIABLE, valueType(a.getDataType(), "TEXT"), dim, "", a.getLongName()));
        }
    }

    private static void cubeObjects(Cube c, Map<String, Spec> specs)
    {
        StringBuilder dims = new StringBuilder();
        for (BaseObject ref : c.live("CubeDimRefs"))
        {
            Dimension d = ((CubeDimRef) ref).getDimension();
            if (d == null)
                throw new AWException("A dimension of cube " + c.getName() + " is not in the analytic workspace.");
            dims.append(dims.length() > 0 ? " " : "").append(dimension(d));
        }
        for (BaseObject o : c.live("Measures"))
        {
            Measure m = (Measure) o;
            put(specs, new Spec(measure(m), Kind.VARIABLE, valueType(m.getDataType(), valueType(c.getDefaultDataType(), "DECIMAL")),
                dims.toString(), "", m.getLongName()));
        }
        for (BaseObject o : c.live("DerivedMeasures"))
        {
            DerivedMeasure m = (DerivedMeasure) o;
            String formula = formula(m.getBeanInput());
            // (a name a template brought twice keeps its first formula)
            if (formula == null || specs.containsKey(measure(m)))
                continue;
            Spec s = new Spec(measure(m), Kind.FORMULA, "DECIMAL", dims.toString(), "", m.getLongName());
            s.m_formula = formula;
            put(specs, s);
        }
    }

    /** The bean input of a calculation written as an expression: this prefix, then the expression. */
    static final String GENERIC_EXPRESSION = "TYPE:GENERIC:EXPRESSION:";

    /**
     * The engine formula of a calculated measure's calculation (bean input): "TYPE:GENERIC:EXPRESSION:"
     * and an expression over measure ids, or "TYPE:kind" and KEY:value pairs (MEASURE, DIMENSION,
     * HIERARCHY, LEVEL ids, PERIOD, OFFSET, PERIODS, DIRECTION). Null for no or an unknown calculation.
     */
    static String formula(String input)
    {
        if (input == null || !input.startsWith("TYPE:"))
            return null;
        if (input.startsWith(GENERIC_EXPRESSION))
            return expression(input.substring(GENERIC_EXPRESSION.length()));
        String[] parts = input.split(":");
        Map<String, String> v = new LinkedHashMap<String, String>();
        for (int i = 2; i + 1 < parts.length; i += 2)
            v.put(parts[i], parts[i + 1]);
        if (v.get("MEASURE") == null || v.get("DIMENSION") == null || v.get("HIERARCHY") == null)
            return null;
        String m = engineName(v.get("MEASURE"));
        String d = engineName(v.get("DIMENSION"));
        String h = "(" + d + "_HIERLIST '" + last(v.get("HIERARCHY")) + "')";
        String parent = d + "_PARENTREL" + h;
        String level = d + "_LEVELREL" + h;
        String n = v.containsKey("OFFSET") ? v.get("OFFSET") : "1";
        String period = v.get("PERIOD");
        String before = "PERIOD".equals(period) ? "LAG(" + m + ", " + n + ", " + d + ", " + level + ")"
            : "PARALLELPERIOD(" + m + ", " + n + ", " + d + ", " + level + ", ANCESTOR(" + d + ", " + parent + ", " + level
            + ", '" + period + "'))";
        String within = v.get("LEVEL") == null ? "" : ", ANCESTOR(" + d + ", " + parent + ", " + level + ", '" + last(v.get("LEVEL")) + "')";
        switch (parts[1])
        {
            case "PRIOR_PERIOD":
            case "SAME_PERIOD_GREGORIAN_AGO":
                return before;
            case "PRIOR_PERIOD_VARIANCE":
            case "SAME_PERIOD_GREGORIAN_AGO_VARIANCE":
                return m + " - " + before;
            case "PRIOR_PERIOD_VARIANCE_PERCENT":
            case "SAME_PERIOD_GREGORIAN_AGO_VARIANCE_PERCENT":
                return "(" + m + " - " + before + ") / " + before + " * 100";
            case "FUTURE_PERIOD":
            case "SAME_PERIOD_GREGORIAN_FVD":
                return before.replaceFirst(", " + n + ", ", ", -" + n + ", ");
            case "YEAR_TO_DATE":
                return "CUMSUM(" + m + ", " + d + ", " + level + within + ")";
            case "CUMULATIVE_TOTAL_TOTAL":
                return "CUMSUM(" + m + ", " + d + ", " + level + ")";
            case "CUMULATIVE_TOTAL_PARENT":
                return "CUMSUM(" + m + ", " + d + ", " + level + ", " + parent + ")";
            case "TIME_MOVINGAVERAGE":
            case "TIME_MOVINGMIN":
            case "TIME_MOVINGMAX":
            case "TIME_MOVINGTOTAL":
                return parts[1].substring(5) + "(" + m + ", -" + v.get("PERIODS") + ", 0, 1, " + d + ", " + level + ")";
            case "RANK_TOTAL":
            case "RANK_LEVEL":
            case "RANK_PARENT":
                return "RANK(" + m + ", " + d + ", '" + v.get("DIRECTION") + "'" + (parts[1].equals("RANK_TOTAL") ? ""
                    : parts[1].equals("RANK_LEVEL") ? ", " + level : ", " + parent) + ")";
            case "SHARE_TO_TOTAL":
                return m + " / " + m + "(" + d + " ANCESTOR(" + d + ", " + parent + "))";
            case "SHARE_TO_PARENT":
                return m + " / " + m + "(" + d + " " + parent + ")";
            case "SHARE_TO_LEVEL":
                return m + " / " + m + "(" + d + within.substring(1) + ")";
            default:
                return null;
        }
    }

    /** An expression over object ids with the engine's names, quotes unescaped. */
    private static String expression(String text)
    {
        String s = text.replace("\\'", "'");
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < s.length())
        {
            char c = s.charAt(i);
            int j = i + 1;
            if (c == '\'')
            {
                j = s.indexOf('\'', j);
                j = j < 0 ? s.length() : j + 1;
                out.append(s, i, j);
            }
            else if (Character.isLetter(c) || c == '_')
            {
                while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || "_.$#".indexOf(s.charAt(j)) >= 0))
                    j++;
                out.append(engineName(s.substring(i, j)));
            }
            else
                out.append(c);
            i = j;
        }
        return out.toString();
    }

    /** The engine name of an object id (dots become underscores). */
    private static String engineName(String id)
    {
        return id.toUpperCase().replace('.', '_');
    }

    private static String last(String id)
    {
        return id.substring(id.lastIndexOf('.') + 1).toUpperCase();
    }

    private static List<String> names(List<BaseObject> objects)
    {
        List<String> names = new ArrayList<String>();
        for (BaseObject o : objects)
            names.add(o.getName().toUpperCase());
        return names;
    }

    /** Makes an engine object as its spec says, keeping one that already is so (with its data). */
    private static void ensure(Workspace ws, Spec s)
    {
        AwObject wanted = new AwObject(s.m_name, s.m_kind);
        wanted.setDataType(s.m_type);
        wanted.setDimensionText(s.m_dims);
        wanted.setOption("TARGET", s.m_target);
        AwObject o = ws.find(s.m_name);
        if (o == null || o.getKind() != s.m_kind || !o.getDataType().equals(wanted.getDataType())
            || !o.getDimensionText().equals(wanted.getDimensionText()) || !o.getOption("TARGET").equals(wanted.getOption("TARGET")))
        {
            ws.remove(s.m_name);
            ws.add(wanted);
            o = wanted;
        }
        o.setLd(s.m_ld);
        if (s.m_formula != null)
            o.setBody("EQ", s.m_formula);
        if (s.m_members != null)
        {
            o.getMembers().clear();
            o.getMembers().addAll(s.m_members);
        }
    }
}
