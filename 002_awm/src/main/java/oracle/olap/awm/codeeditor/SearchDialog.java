/*
 * Wraps a SearchDialogPanel in a resizable ThreadedDialog whose action searches the editor for the
 * panel's text. doAction validates the panel, asks the editor to find the text, and on either
 * failure shows the message and refocuses the search field.
 */
package oracle.olap.awm.codeeditor;

import java.awt.Dimension;
import java.awt.Frame;
import java.text.MessageFormat;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class SearchDialog extends ThreadedDialog
{
  public SearchDialog(Frame frame, CodeEditor editor)
  {
    super(frame, ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.SEARCH_DIALOG.NAME"), 3);
    m_editor = editor;

    setResizable(true);

    m_panel = new SearchDialogPanel(this, editor);
    setContent(m_panel);

    m_panel.setPreferredSize(new Dimension(300, 100));
  }

  protected boolean useActionThread()
  {
    // Overridden to return false, whereas AwAttachmentDialog supplies an action thread through
    // getActionThread.
    return false;
  }

  protected boolean doAction()
  {
    String errorMessage = null;

    errorMessage = m_panel.validateSearchDetails();

    if (errorMessage == null)
    {
      // The search runs only when validation passed; a miss becomes a not-found message with the
      // search text as argument 0 of the pattern.
      if (!m_editor.find(m_panel.getSearchText(), m_panel.getCaseSensitive(), 2))
      {
        errorMessage = MessageFormat.format(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.SEARCH_DIALOG.ERROR.NOT_FOUND"), new String[]{m_panel.getSearchText()});
      }
    }

    if (errorMessage != null)
    {
      MiscUtils.showError(errorMessage, null);

      m_panel.getSearchTextField().requestFocus();
    }

    // True only when both validation and the search succeeded.
    return errorMessage == null;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Member Data
  /////////////////////////////////////////////////////////////////////////////

  private SearchDialogPanel  m_panel  = null;
  private CodeEditor         m_editor = null;
}
