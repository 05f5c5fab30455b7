/* Stand-in for the maker's code editor (not available): a status bar item showing where the
   editor's caret is. */
package oracle.bali.kodiak;

import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import oracle.ewt.statusBar.StatusBarTextItem;

public class PositionStatusBarItem extends StatusBarTextItem
{
  private final CodeEditor m_editor;

  public PositionStatusBarItem(CodeEditor editor)
  {
    this(editor, "0000:000");
  }

  /**
   * @param minimumWidthString a text the item is always wide enough for
   */
  public PositionStatusBarItem(CodeEditor editor, String minimumWidthString)
  {
    super("", minimumWidthString, false);
    m_editor = editor;
    editor.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            update();
          }
        });
      }
    });
    update();
  }

  private void update()
  {
    setText(getPositionText(m_editor.getPositionAt(m_editor.getCaretPosition())));
  }

  /**
   * The text shown for the caret's position: row and column counted from 1, e.g. "3:10".
   */
  protected String getPositionText(CodeEditor.Position p)
  {
    return (p.getRow() + 1) + ":" + (p.getColumn() + 1);
  }
}
