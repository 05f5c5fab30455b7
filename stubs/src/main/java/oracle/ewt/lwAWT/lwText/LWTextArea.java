/* Stand-in for the maker's lightweight UI toolkit (not available): a multi-line text area, on
   Swing, that can be painted at once while the event thread is busy. */
package oracle.ewt.lwAWT.lwText;

import javax.swing.JTextArea;

public class LWTextArea extends JTextArea
{
  public LWTextArea()
  {
  }

  /**
   * Appends the text and keeps the end of the text in view.
   */
  public void append(String text)
  {
    super.append(text);
    try
    {
      setCaretPosition(getDocument().getLength());
    }
    catch (IllegalArgumentException e)
    {
      // the text changed again meanwhile (appended from another thread); the next append scrolls
    }
  }

  /**
   * Paints the area now when called on the event thread (which may be busy running a command);
   * from another thread it asks the event thread to paint.
   */
  public void paintImmediateInterior()
  {
    if (javax.swing.SwingUtilities.isEventDispatchThread())
      paintImmediately(0, 0, getWidth(), getHeight());
    else
      repaint();
  }

  public void repaintInterior()
  {
    repaint();
  }
}
