/* Stand-in for the maker's lightweight UI toolkit (not available): what its text fields have in
   common. */
package oracle.ewt.lwAWT.lwText;

public interface LWTextComponent
{
  String getText();

  void setText(String text);

  void requestFocus();
}
