/* Stand-in for the maker's lightweight UI toolkit (not available): a drop-down choice of strings,
   on a Swing JComboBox. */
package oracle.ewt.lwAWT;

import javax.swing.JComboBox;

public class LWChoice extends JComboBox<String>
{
  public LWChoice()
  {
  }

  /**
   * Appends a choice; the first one added is selected.
   */
  public void add(String item)
  {
    addItem(item);
  }

  public String getSelectedItem()
  {
    return (String)super.getSelectedItem();
  }
}
