package oracle.olap.awm.dataobject.aw.parser;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.aw.DimensionDO;

/**
 * Reads a dimension list such as "TIME SPARSE &lt;PRODUCT GEOGRAPHY&gt;" (as written between the
 * angle brackets of a definition) into data objects.
 */
public class DimensionListParser
{
  /**
   * Returns the list as a Vector of DimensionDO and CompositeDO: a name followed by a bracketed
   * list is a composite of that name ("SPARSE" or no name gives an unnamed composite, whose name
   * is ""), any other name a dimension. Names may be separated by blanks or commas.
   *
   * @param list the dimension list, may be null or empty
   * @return the data objects in list order
   */
  public static Vector parseDimensionList(String list)
  {
    Vector result = new Vector();
    // A null or empty list gives no items, and so an empty result.
    Vector items = Parser.tokenize(list);
    for (int i = 0; i < items.size(); i++)
    {
      Parser.Item item = (Parser.Item)items.elementAt(i);
      Parser.Item next = Parser.itemAt(items, i + 1);
      // For example, "TIME SPARSE <A B>" gives DimensionDO TIME and an unnamed CompositeDO of A
      // and B.
      if (item.isWord() && (next == null || !next.isGroup('<')))
      {
        DimensionDO dim = new DimensionDO();
        dim.setName(item.getText());
        result.addElement(dim);
      }
      else if (item.isGroup('<') || item.isWord())
      {
        CompositeDO comp = new CompositeDO();
        if (item.isWord())
        {
          comp.setName(item.getText().equalsIgnoreCase("SPARSE") ? "" : item.getText()); //$NON-NLS-1$ //$NON-NLS-2$
          // Moves past the group that this name owns, so it is not read a second time.
          item = next;
          i++;
        }
        // Recursing on the group's text reads nested composites as well.
        comp.setDimensions(parseDimensionList(item.getText()));
        result.addElement(comp);
      }
    }
    return result;
  }

  private DimensionListParser()
  {
  }
}
