/* Stand-in for the maker's BI library (not available): reads a stored object definition. */
package oracle.dss.util.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML text of a stored definition into ObjectNodes.
 */
public class XMLObjectReader
{
  public XMLObjectReader(String xml)
  {
    m_xml = xml;
  }

  /**
   * The root node of the text.
   * @throws IllegalArgumentException when the text is not well-formed XML
   */
  public ObjectNode readObjectNode()
  {
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setExpandEntityReferences(false);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Element root = f.newDocumentBuilder().parse(new InputSource(new StringReader(m_xml))).getDocumentElement();
      return _convert(root);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  private static ObjectNode _convert(Element element)
  {
    ObjectNode node = new ObjectNode(element.getTagName());
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++)
    {
      Node a = attributes.item(i);
      node.setAttribute(a.getNodeName(), a.getNodeValue());
    }
    NodeList children = element.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      if (children.item(i) instanceof Element)
        node.addChild(_convert((Element)children.item(i)));
    }
    return node;
  }

  private String m_xml;
}
