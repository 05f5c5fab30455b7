/* Stand-in for the OLAP engine of the database server (not available): one object of an analytic
   workspace (its definition parts, LD, properties, body text, dimension members and cell values),
   as the engine, the metadata API stand-in and the catalog views read and write it. */
package standin.olap;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class AwObject
{
    /** The object kinds the engine keeps, by the keyword DEFINE uses. */
    public enum Kind
    {
        DIMENSION, COMPOSITE, SURROGATE, VARIABLE, RELATION, FORMULA, PROGRAM, AGGMAP, MODEL, VALUESET
    }

    /** Separates the dimension members of a cell key. */
    public static final char KEY_SEPARATOR = '\u0001';

    public AwObject(String name, Kind kind)
    {
        m_name = name.toUpperCase();
        m_kind = kind;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name.toUpperCase();
    }

    public Kind getKind()
    {
        return m_kind;
    }

    /** Data type word: TEXT, NTEXT, ID, INTEGER, NUMBER, DECIMAL, BOOLEAN, DAY ... CONCAT, or "" (conjoint). */
    public String getDataType()
    {
        return m_dataType;
    }

    public void setDataType(String dataType)
    {
        m_dataType = dataType == null ? "" : dataType.toUpperCase();
    }

    /** Definition option by keyword (WIDTH, PRECISION, SCALE, MULTIPLE, BEGINNING, ENDING, ALGORITHM,
        SPACE, TEMP, SESSION, TARGET); "" when not set. */
    public String getOption(String key)
    {
        String value = m_options.get(key);
        return value == null ? "" : value;
    }

    public void setOption(String key, String value)
    {
        if (value == null || value.length() == 0)
            m_options.remove(key);
        else
            m_options.put(key, value);
    }

    /** Text of the dimension list as written between the angle brackets (or parentheses for CONCAT). */
    public String getDimensionText()
    {
        return m_dimensionText;
    }

    public void setDimensionText(String text)
    {
        m_dimensionText = text == null ? "" : text.trim().replaceAll("\\s+", " ").toUpperCase();
    }

    /** Names in the dimension list (SPARSE, brackets and nested lists left out). */
    public List<String> getDimensionNames()
    {
        List<String> names = new ArrayList<String>();
        for (String token : m_dimensionText.split("[\\s<>(),]+"))
        {
            if (token.length() > 0 && !token.equals("SPARSE"))
                names.add(token);
        }
        return names;
    }

    public String getLd()
    {
        return m_ld;
    }

    public void setLd(String ld)
    {
        m_ld = ld == null ? "" : ld;
    }

    /** Properties in the order they were set; names keep their case. */
    public Map<String, String> getProperties()
    {
        return m_properties;
    }

    /** Body keyword (PROGRAM, AGGMAP, ALLOCMAP, MODEL, EQ) or "" when there is no body. */
    public String getBodyKind()
    {
        return m_bodyKind;
    }

    public String getBody()
    {
        return m_body;
    }

    public void setBody(String bodyKind, String body)
    {
        m_bodyKind = bodyKind == null ? "" : bodyKind.toUpperCase();
        m_body = body == null ? "" : body;
    }

    /** Members of a dimension or surrogate, in dimension order. */
    public List<String> getMembers()
    {
        return m_members;
    }

    /** Cell values of a variable, relation or valueset, keyed by {@link #cellKey}. */
    public Map<String, String> getCells()
    {
        return m_cells;
    }

    public static String cellKey(List<String> members)
    {
        return String.join(String.valueOf(KEY_SEPARATOR), members);
    }

    public boolean isDimensionLike()
    {
        return m_kind == Kind.DIMENSION || m_kind == Kind.SURROGATE || m_kind == Kind.COMPOSITE;
    }

    public boolean isText()
    {
        return m_dataType.equals("TEXT") || m_dataType.equals("NTEXT") || m_dataType.equals("ID");
    }

    public AwObject copy(String newName, boolean withData)
    {
        AwObject copy = fromText(toText(withData));
        copy.setName(newName);
        return copy;
    }

    /**
     * The DEFINE statement that recreates the object, then LD, the body and PROPERTY lines, the
     * form DESCRIBE and FULLDSC print.
     */
    public String describe()
    {
        StringBuilder buf = new StringBuilder("DEFINE ").append(m_name).append(' ').append(m_kind.name());
        switch (m_kind)
        {
            case DIMENSION:
                if (m_dataType.equals("CONCAT"))
                    word(buf, "CONCAT (" + m_dimensionText + ")");
                else if (m_dataType.length() == 0)
                    word(buf, "<" + m_dimensionText + ">");
                else
                {
                    word(buf, getOption("MULTIPLE"));
                    typeWords(buf);
                    if (getOption("BEGINNING").length() > 0)
                        word(buf, "BEGINNING " + getOption("BEGINNING"));
                    if (getOption("ENDING").length() > 0)
                        word(buf, "ENDING " + getOption("ENDING"));
                }
                word(buf, getOption("ALGORITHM"));
                break;
            case COMPOSITE:
                word(buf, "<" + m_dimensionText + ">");
                word(buf, getOption("ALGORITHM"));
                break;
            case SURROGATE:
                word(buf, getOption("TARGET"));
                typeWords(buf);
                break;
            case VARIABLE:
                typeWords(buf);
                dimensionWords(buf);
                break;
            case RELATION:
            case VALUESET:
                word(buf, getOption("TARGET"));
                dimensionWords(buf);
                break;
            case FORMULA:
                word(buf, m_dataType);
                dimensionWords(buf);
                break;
            case PROGRAM:
                word(buf, m_dataType.length() > 0 ? m_dataType : getOption("TARGET"));
                break;
            case AGGMAP:
                dimensionWords(buf);
                break;
            default:
                break;
        }
        word(buf, getOption("TEMP"));
        word(buf, getOption("SPACE"));
        word(buf, getOption("SESSION"));
        if (m_ld.length() > 0)
            buf.append("\nLD ").append(m_ld);
        if (m_bodyKind.equals("EQ"))
            buf.append("\nEQ ").append(m_body);
        else if (m_bodyKind.length() > 0)
            buf.append('\n').append(m_bodyKind).append('\n').append(m_body).append(m_body.endsWith("\n") ? "" : "\n").append("END");
        for (Map.Entry<String, String> property : m_properties.entrySet())
            buf.append("\nPROPERTY ").append(Interpreter.quote(property.getKey())).append(' ').append(Interpreter.quote(property.getValue()));
        return buf.toString();
    }

    private void typeWords(StringBuilder buf)
    {
        if (m_dataType.equals("NUMBER") && getOption("PRECISION").length() > 0)
            word(buf, "NUMBER(" + getOption("PRECISION") + (getOption("SCALE").length() > 0 ? "," + getOption("SCALE") : "") + ")");
        else
            word(buf, m_dataType);
        if (getOption("WIDTH").length() > 0)
            word(buf, "WIDTH " + getOption("WIDTH"));
    }

    private void dimensionWords(StringBuilder buf)
    {
        if (m_dimensionText.length() > 0)
            word(buf, "<" + m_dimensionText + ">");
    }

    private static void word(StringBuilder buf, String word)
    {
        if (word.length() > 0)
            buf.append(' ').append(word);
    }

    /** The object as text (a properties block), the form the store and EIF files keep. */
    public String toText(boolean withData)
    {
        Properties p = new Properties();
        p.setProperty("name", m_name);
        p.setProperty("kind", m_kind.name());
        p.setProperty("datatype", m_dataType);
        p.setProperty("dims", m_dimensionText);
        p.setProperty("ld", m_ld);
        p.setProperty("bodykind", m_bodyKind);
        p.setProperty("body", m_body);
        for (Map.Entry<String, String> option : m_options.entrySet())
            p.setProperty("option." + option.getKey(), option.getValue());
        int i = 0;
        for (Map.Entry<String, String> property : m_properties.entrySet())
        {
            p.setProperty("property." + i + ".name", property.getKey());
            p.setProperty("property." + i++ + ".value", property.getValue());
        }
        if (withData)
        {
            for (i = 0; i < m_members.size(); i++)
                p.setProperty("member." + i, m_members.get(i));
            i = 0;
            for (Map.Entry<String, String> cell : new TreeMap<String, String>(m_cells).entrySet())
            {
                p.setProperty("cell." + i + ".key", cell.getKey());
                p.setProperty("cell." + i++ + ".value", cell.getValue());
            }
        }
        StringWriter out = new StringWriter();
        try
        {
            p.store(out, null);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        // The first line is the date comment that Properties writes; it would make equal objects differ.
        String text = out.toString();
        return text.startsWith("#") ? text.substring(text.indexOf('\n') + 1) : text;
    }

    public static AwObject fromText(String text)
    {
        Properties p = new Properties();
        try
        {
            p.load(new StringReader(text));
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        AwObject object = new AwObject(p.getProperty("name"), Kind.valueOf(p.getProperty("kind")));
        object.m_dataType = p.getProperty("datatype", "");
        object.m_dimensionText = p.getProperty("dims", "");
        object.m_ld = p.getProperty("ld", "");
        object.m_bodyKind = p.getProperty("bodykind", "");
        object.m_body = p.getProperty("body", "");
        for (String key : new TreeMap<Object, Object>(p).keySet().toArray(new String[0]))
        {
            if (key.startsWith("option."))
                object.m_options.put(key.substring(7), p.getProperty(key));
        }
        for (int i = 0; p.getProperty("property." + i + ".name") != null; i++)
            object.m_properties.put(p.getProperty("property." + i + ".name"), p.getProperty("property." + i + ".value", ""));
        for (int i = 0; p.getProperty("member." + i) != null; i++)
            object.m_members.add(p.getProperty("member." + i));
        for (int i = 0; p.getProperty("cell." + i + ".key") != null; i++)
            object.m_cells.put(p.getProperty("cell." + i + ".key"), p.getProperty("cell." + i + ".value", ""));
        return object;
    }

    private String m_name;
    private final Kind m_kind;
    private String m_dataType = "";
    private String m_dimensionText = "";
    private String m_ld = "";
    private String m_bodyKind = "";
    private String m_body = "";
    private final Map<String, String> m_options = new LinkedHashMap<String, String>();
    private final Map<String, String> m_properties = new LinkedHashMap<String, String>();
    private final List<String> m_members = new ArrayList<String>();
    private final Map<String, String> m_cells = new LinkedHashMap<String, String>();
}
