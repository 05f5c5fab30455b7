/* Stand-in for the maker's lightweight UI toolkit (not available): a dialog that pops up over its
   owner frame. */
package oracle.ewt.popup;

import java.awt.Frame;

import javax.swing.JDialog;

public class PopupDialog extends JDialog
{
  public PopupDialog(Frame owner)
  {
    super(owner);
  }
}
