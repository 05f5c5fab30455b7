/* Stand-in for the maker's lightweight UI toolkit (not available): the tooltip kind that shows
   text over several lines. */
package oracle.ewt.popup;

public class MLLabelToolTip
{
  private static final MLLabelToolTip s_toolTip = new MLLabelToolTip();

  private MLLabelToolTip()
  {
  }

  public static MLLabelToolTip getToolTip()
  {
    return s_toolTip;
  }

  /**
   * The text as the tooltip shows it: each line of the text on its own line.
   */
  public String format(String text)
  {
    if (text.indexOf('\n') < 0)
      return text;
    StringBuffer sb = new StringBuffer("<html>");
    for (String line : text.split("\n"))
      sb.append(line.replace("&", "&amp;").replace("<", "&lt;")).append("<br>");
    return sb.append("</html>").toString();
  }
}
