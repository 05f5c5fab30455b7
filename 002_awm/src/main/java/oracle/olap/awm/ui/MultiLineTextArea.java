package oracle.olap.awm.ui;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
  * A JTextArea that can be used to display text over several lines without the need
  * for scroll bars or associated components. This does not paint itself in the same
  * way as a JLabel. It is used as a convenient drop-in replacement for a JLabel when
  * multiple lines are required.
**/
public class MultiLineTextArea extends JTextArea
{
  public MultiLineTextArea (String text)
  {
    super (text);
    setEditable (false);
    // Word wrapping lets the parent's width decide the number of lines, so no scroll pane is
    // needed.
    setLineWrap (true);
    setWrapStyleWord (true);
    setBorder (null);
    //Copy the current look-and-feel color assigned to JLabel
    setBackground (new JLabel().getBackground());
  }
}
