/* Stand-in for the maker's lightweight UI toolkit (not available): keys of the look and feel's
   colours. */
package oracle.ewt;

public class LookAndFeel
{
  /** Background and text colours of information windows (tooltips, splash). */
  public static final String INFO = "info";
  public static final String INFO_TEXT = "infoText";
}
