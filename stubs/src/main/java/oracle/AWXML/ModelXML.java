/* Stand-in for the maker's workspace metadata API (not available): writes model objects as XML
   and reads them back, the form of templates and of the workspace's stored definitions. An
   object is an element named after its class, with its name and properties as attributes,
   references as "ref.KEY" attributes holding the referred object's kind and id, and its owned
   and referred lists as List and Refs elements. */
package oracle.AWXML;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class ModelXML
{
    public static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    private ModelXML()
    {
    }

    static void write(BaseObject o, StringBuilder out, int depth, boolean shallow)
    {
        write(o, out, depth, shallow ? AW.TOP_LEVEL_LISTS : Collections.<String>emptySet());
    }

    private static void write(BaseObject o, StringBuilder out, int depth, Set<String> skip)
    {
        o.storeFields();
        indent(out, depth).append('<').append(o.getClass().getSimpleName());
        if (o.m_name != null)
            attribute(out, "Name", o.m_name);
        for (Map.Entry<String, String> p : o.m_props.entrySet())
            attribute(out, p.getKey(), p.getValue());
        for (Map.Entry<String, Object> r : o.m_refs.entrySet())
            attribute(out, "ref." + r.getKey(), BaseObject.refText(r.getValue()));
        boolean empty = true;
        for (Map.Entry<String, Vector> l : o.m_lists.entrySet())
        {
            if (o.live(l.getKey()).isEmpty() || skip.contains(l.getKey()))
                continue;
            empty = open(out, empty);
            indent(out, depth + 1).append("<List");
            attribute(out, "name", l.getKey());
            out.append(">\n");
            for (BaseObject child : o.live(l.getKey()))
                write(child, out, depth + 2, Collections.<String>emptySet());
            indent(out, depth + 1).append("</List>\n");
        }
        for (Map.Entry<String, Vector> l : o.m_refLists.entrySet())
        {
            if (l.getValue().isEmpty())
                continue;
            empty = open(out, empty);
            indent(out, depth + 1).append("<Refs");
            attribute(out, "name", l.getKey());
            out.append(">\n");
            for (Object target : l.getValue())
            {
                indent(out, depth + 2).append("<Ref");
                attribute(out, "to", BaseObject.refText(target));
                out.append("/>\n");
            }
            indent(out, depth + 1).append("</Refs>\n");
        }
        if (empty)
            out.append("/>\n");
        else
            indent(out, depth).append("</").append(o.getClass().getSimpleName()).append(">\n");
    }

    private static boolean open(StringBuilder out, boolean empty)
    {
        if (empty)
            out.append(">\n");
        return false;
    }

    private static StringBuilder indent(StringBuilder out, int depth)
    {
        for (int i = 0; i < depth; i++)
            out.append("  ");
        return out;
    }

    /** An attribute, with line ends and tabs escaped so that they survive reading. */
    public static void attribute(StringBuilder out, String name, String value)
    {
        out.append(' ').append(name).append("=\"");
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\n': out.append("&#10;"); break;
                case '\r': out.append("&#13;"); break;
                case '\t': out.append("&#9;"); break;
                default: out.append(c);
            }
        }
        out.append('"');
    }

    // ------------------------------------------------------------------ reading

    public static Element parse(InputStream in) throws IOException, SAXException
    {
        return builder().parse(in).getDocumentElement();
    }

    static Element parse(String xml)
    {
        try
        {
            Document doc = builder().parse(new InputSource(new StringReader(xml)));
            return doc.getDocumentElement();
        }
        catch (IOException | SAXException e)
        {
            throw new AWException("Unreadable model definition: " + e.getMessage(), e);
        }
    }

    private static DocumentBuilder builder() throws SAXException
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
    }

    /** The object a reference text (kind:id) names in the model an object belongs to, or null. */
    public static BaseObject find(BaseObject within, String refText)
    {
        return refText.indexOf(':') > 0 ? within.resolve(refText) : null;
    }

    /** True when the element is one of a model object. */
    public static boolean isObject(Element e)
    {
        return kind(e.getTagName()) != null;
    }

    private static Class<?> kind(String tag)
    {
        try
        {
            Class<?> c = Class.forName(BaseObject.class.getPackage().getName() + "." + tag);
            return BaseObject.class.isAssignableFrom(c) ? c : null;
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    /** Makes the object an element describes, with the given owner (it does not join a list). */
    public static BaseObject read(Element e, BaseObject owner)
    {
        Class<?> c = kind(e.getTagName());
        if (c == null)
            throw new AWException("Unknown model object " + e.getTagName() + ".");
        BaseObject o;
        try
        {
            o = (BaseObject) c.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException ex)
        {
            throw new AWException("Cannot make a " + e.getTagName() + ".", ex);
        }
        o.m_owner = owner;
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Node a = attributes.item(i);
            String name = a.getNodeName();
            if (name.equals("Name"))
                o.m_name = a.getNodeValue();
            else if (name.startsWith("ref."))
                o.m_refs.put(name.substring(4), a.getNodeValue());
            else
                o.m_props.put(name, a.getNodeValue());
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (!(n instanceof Element))
                continue;
            Element group = (Element) n;
            String name = group.getAttribute("name");
            for (Node m = group.getFirstChild(); m != null; m = m.getNextSibling())
            {
                if (!(m instanceof Element))
                    continue;
                if (group.getTagName().equals("List"))
                    o.list(name).add(read((Element) m, o));
                else if (group.getTagName().equals("Refs"))
                    o.m_refLists.computeIfAbsent(name, k -> new Vector()).add(((Element) m).getAttribute("to"));
            }
        }
        o.loadFields();
        return o;
    }
}
