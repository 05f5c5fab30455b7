package oracle.olap.awm.util;

import java.awt.Frame;

import javax.swing.SwingConstants;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.util.WindowUtils;

/**
 * A dialog that shows the result of a check (validation output, a server's messages) as a
 * scrollable text under the given title.
 */
public class ValidateDialog extends JEWTDialog
{
  /**
   * @param owner the frame the dialog belongs to
   * @param title the dialog title
   * @param message the text to show; HTML text (starting with &lt;html&gt;) is shown as it is
   */
  public ValidateDialog(Frame owner, String title, String message)
  {
    // 1 gives the dialog an OK button only.
    super(owner, title, 1);
    setResizable(true);
    setSize(450, 300);
    WindowUtils.centerWindow(this, owner);
    m_panel = new ValidateViewPanel(this);
    m_panel.getHTMLLabel().setVerticalAlignment(SwingConstants.TOP);
    // Converted to HTML first so the label keeps the text's line breaks.
    m_panel.getHTMLLabel().setText(toHTML(message));
    setContent(m_panel);
  }

  public ValidateViewPanel getPanel()
  {
    return m_panel;
  }

  /**
   * Turns plain text into HTML that keeps its line breaks and shows its markup characters.
   */
  static String toHTML(String message)
  {
    // A null message shows an empty label.
    if (message == null)
      return ""; //$NON-NLS-1$
    // Text that already starts with <html>, in any case, is passed through unescaped.
    if (message.regionMatches(true, 0, "<html>", 0, 6)) //$NON-NLS-1$
      return message;
    StringBuffer html = new StringBuffer("<html>"); //$NON-NLS-1$
    for (int i = 0; i < message.length(); i++)
    {
      char c = message.charAt(i);
      switch (c)
      {
        case '<':  html.append("&lt;"); break; //$NON-NLS-1$
        case '>':  html.append("&gt;"); break; //$NON-NLS-1$
        case '&':  html.append("&amp;"); break; //$NON-NLS-1$
        case '\n': html.append("<br>"); break; //$NON-NLS-1$
        default:   html.append(c);
      }
    }
    // Example: a<b, a line break, then c gives <html>a&lt;b<br>c</html>.
    return html.append("</html>").toString(); //$NON-NLS-1$
  }

  private ValidateViewPanel m_panel;
}
