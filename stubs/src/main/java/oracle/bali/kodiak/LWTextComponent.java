/* Stand-in for the maker's code editor (not available): what the editor offers as a text
   component to edit menus. */
package oracle.bali.kodiak;

import java.awt.datatransfer.Transferable;

public interface LWTextComponent
{
  boolean isEditable();

  /**
   * Whether the clipboard contents could be pasted into the component now.
   */
  boolean isOKToPaste(Transferable contents);
}
