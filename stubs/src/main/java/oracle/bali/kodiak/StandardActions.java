/* Stand-in for the maker's code editor (not available): the clipboard and selection actions of
   an editor's Edit menu. These are user edits: text listeners hear of them. */
package oracle.bali.kodiak;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;

import oracle.ewt.util.ClipboardProxy;

public class StandardActions
{
  private static abstract class EditorAction implements ActionListener
  {
    final CodeEditor m_editor;

    EditorAction(CodeEditor editor)
    {
      m_editor = editor;
    }

    /**
     * Replaces the selection with the text, as typing would.
     */
    void replaceSelection(String text)
    {
      CodeEditor.Position from = m_editor.getSelectionStartPosition();
      CodeEditor.Position to = m_editor.getSelectionEndPosition();
      m_editor.replaceRange(text, from, to);
      m_editor.setCaretPosition(from.getIndex() + text.length());
      m_editor.processTextEvent(new TextEvent(m_editor, TextEvent.TEXT_VALUE_CHANGED));
    }

    void copySelection()
    {
      String selected = m_editor.getSelectedText();
      if (selected == null)
        return;
      StringSelection s = new StringSelection(selected);
      ClipboardProxy.getSystemClipboard().setContents(s, s);
    }

    boolean hasSelection()
    {
      return m_editor.getSelectionStart() != m_editor.getSelectionEnd();
    }
  }

  /** Copies the selection to the clipboard and removes it. */
  public static ActionListener getCutAction(CodeEditor editor)
  {
    return new EditorAction(editor)
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!hasSelection() || !m_editor.isEditable())
          return;
        copySelection();
        replaceSelection("");
      }
    };
  }

  /** Copies the selection to the clipboard. */
  public static ActionListener getCopyAction(CodeEditor editor)
  {
    return new EditorAction(editor)
    {
      public void actionPerformed(ActionEvent e)
      {
        if (hasSelection())
          copySelection();
      }
    };
  }

  /** Replaces the selection with the clipboard's text. */
  public static ActionListener getPasteAction(CodeEditor editor)
  {
    return new EditorAction(editor)
    {
      public void actionPerformed(ActionEvent e)
      {
        Clipboard clipboard = ClipboardProxy.getSystemClipboard();
        Transferable contents = clipboard.getContents(this);
        if (!m_editor.isOKToPaste(contents))
          return;
        try
        {
          replaceSelection((String)contents.getTransferData(DataFlavor.stringFlavor));
        }
        catch (Exception ex)
        {
          // the clipboard changed meanwhile; nothing is pasted
        }
      }
    };
  }

  /** Removes the selection. */
  public static ActionListener getClearAction(CodeEditor editor)
  {
    return new EditorAction(editor)
    {
      public void actionPerformed(ActionEvent e)
      {
        if (hasSelection() && m_editor.isEditable())
          replaceSelection("");
      }
    };
  }

  /** Selects the whole text. */
  public static ActionListener getSelectAllAction(CodeEditor editor)
  {
    return new EditorAction(editor)
    {
      public void actionPerformed(ActionEvent e)
      {
        m_editor.selectAll();
      }
    };
  }
}
