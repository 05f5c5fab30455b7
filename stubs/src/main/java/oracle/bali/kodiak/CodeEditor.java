/* Stand-in for the maker's code editor (not available): a text editor on a Swing JTextPane that
   addresses text by rows and columns, colours it as its language says (keywords, comments,
   quoted strings), and tells text listeners of the user's edits. Text set by the program
   (setText, replaceRange, insertTextAtCursor) is not reported to text listeners. */
package oracle.bali.kodiak;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import oracle.bali.kodiak.lang.Language;
import oracle.bali.kodiak.lang.NullLanguage;
import oracle.ewt.popup.ToolTipClient;
import oracle.ewt.popup.ToolTipManager;

public class CodeEditor extends JTextPane implements LWTextComponent
{
  /**
   * A place in the text: its row and column (both from 0) and its index in the whole text.
   */
  public static class Position
  {
    private final int m_row;
    private final int m_column;
    private final int m_index;

    public Position(int row, int column, int index)
    {
      m_row = row;
      m_column = column;
      m_index = index;
    }

    public int getRow()
    {
      return m_row;
    }

    public int getColumn()
    {
      return m_column;
    }

    public int getIndex()
    {
      return m_index;
    }

    public boolean equals(Object o)
    {
      if (!(o instanceof Position))
        return false;
      Position p = (Position)o;
      return p.m_row == m_row && p.m_column == m_column && p.m_index == m_index;
    }

    public int hashCode()
    {
      return m_index * 31 + m_column;
    }

    public String toString()
    {
      return m_row + ":" + m_column;
    }
  }

  private Language m_language = NullLanguage.getLanguage();
  private KeywordSet[] m_keywordSets = new KeywordSet[0];
  private TextStyleMap m_styles = TextStyleMap.getDefault();
  private final List<TextListener> m_textListeners = new ArrayList<TextListener>();
  private int m_programmatic;
  private boolean m_recolourPending;
  private KeyEvent m_keyEvent;
  private boolean m_keyTextSet;

  public CodeEditor()
  {
    setFont(new Font("monospaced", Font.PLAIN, 12));
    setOpaque(false);
    getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        textChanged();
      }

      public void removeUpdate(DocumentEvent e)
      {
        textChanged();
      }

      public void changedUpdate(DocumentEvent e)
      {
        // style changes only
      }
    });
  }

  private void textChanged()
  {
    if (m_programmatic == 0)
      processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    else if (m_keyEvent != null)
      m_keyTextSet = true;
    scheduleRecolour();
  }

  /**
   * A key whose listeners set the text by program (e.g. run the query and clear it on Enter) is
   * taken as handled by them: the key's own editing action is not applied to the new text.
   */
  protected void processKeyEvent(KeyEvent e)
  {
    KeyEvent outer = m_keyEvent;
    m_keyEvent = e;
    m_keyTextSet = false;
    try
    {
      super.processKeyEvent(e);
    }
    finally
    {
      m_keyEvent = outer;
    }
  }

  protected boolean processKeyBinding(javax.swing.KeyStroke ks, KeyEvent e, int condition, boolean pressed)
  {
    if (e == m_keyEvent && m_keyTextSet)
    {
      e.consume();
      return true;
    }
    return super.processKeyBinding(ks, e, condition, pressed);
  }

  // ---------------------------------------------------------------- text listeners

  public synchronized void addTextListener(TextListener l)
  {
    if (l != null)
      m_textListeners.add(l);
  }

  /**
   * Hands the event to the text listeners.
   */
  protected void processTextEvent(TextEvent e)
  {
    List<TextListener> listeners;
    synchronized (this)
    {
      listeners = new ArrayList<TextListener>(m_textListeners);
    }
    for (TextListener l : listeners)
      l.textValueChanged(e);
  }

  // ---------------------------------------------------------------- text set by the program

  public void setText(String text)
  {
    m_programmatic++;
    try
    {
      super.setText(text);
    }
    finally
    {
      m_programmatic--;
    }
  }

  /**
   * Replaces the text between the two positions (in either order) with the given text.
   */
  public void replaceRange(String text, Position from, Position to)
  {
    int start = Math.min(from.getIndex(), to.getIndex());
    int end = Math.max(from.getIndex(), to.getIndex());
    m_programmatic++;
    try
    {
      Document doc = getDocument();
      doc.remove(start, end - start);
      if (text != null && text.length() > 0)
        doc.insertString(start, text, null);
    }
    catch (BadLocationException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
    finally
    {
      m_programmatic--;
    }
  }

  /**
   * Inserts the text at the caret; the caret moves past it.
   */
  public void insertTextAtCursor(String text)
  {
    m_programmatic++;
    try
    {
      getDocument().insertString(getCaretPosition(), text, null);
    }
    catch (BadLocationException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
    finally
    {
      m_programmatic--;
    }
  }

  public int getTextLength()
  {
    return getDocument().getLength();
  }

  // ---------------------------------------------------------------- rows and positions

  private Element rows()
  {
    return getDocument().getDefaultRootElement();
  }

  public int getRowCount()
  {
    return rows().getElementCount();
  }

  /**
   * The text of the row without its line end, or null when there is no such row.
   */
  public String getRowText(int row)
  {
    if (row < 0 || row >= getRowCount())
      return null;
    Element e = rows().getElement(row);
    int end = Math.min(e.getEndOffset(), getDocument().getLength() + 1);
    try
    {
      String text = getDocument().getText(e.getStartOffset(), end - e.getStartOffset());
      return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
    }
    catch (BadLocationException ex)
    {
      // the last row's end lies past the text
      try
      {
        return getDocument().getText(e.getStartOffset(), getDocument().getLength() - e.getStartOffset());
      }
      catch (BadLocationException ex2)
      {
        return "";
      }
    }
  }

  private int rowLength(int row)
  {
    String text = getRowText(row);
    return text == null ? 0 : text.length();
  }

  /**
   * The position at the column of the row, both kept inside the text.
   */
  public Position getPosition(int column, int row)
  {
    row = Math.max(0, Math.min(row, getRowCount() - 1));
    column = Math.max(0, Math.min(column, rowLength(row)));
    return new Position(row, column, rows().getElement(row).getStartOffset() + column);
  }

  /**
   * The position at the column of the row, as a caret moving up or down keeps its column.
   * @param keepColumn whether a column past the row's end is kept as the position's column
   *                   (its index is the row's end either way)
   */
  public Position getStickyPosition(int column, int row, boolean keepColumn)
  {
    Position p = getPosition(column, row);
    if (keepColumn && column > p.getColumn())
      return new Position(p.getRow(), column, p.getIndex());
    return p;
  }

  /**
   * The position of an index of the text.
   */
  public Position getPositionAt(int index)
  {
    index = Math.max(0, Math.min(index, getDocument().getLength()));
    int row = rows().getElementIndex(index);
    return new Position(row, index - rows().getElement(row).getStartOffset(), index);
  }

  public Position getSelectionStartPosition()
  {
    return getPositionAt(getSelectionStart());
  }

  public Position getSelectionEndPosition()
  {
    return getPositionAt(getSelectionEnd());
  }

  /**
   * Selects from one position to the other (the caret ends at the second).
   */
  public void select(Position from, Position to)
  {
    setCaretPosition(from.getIndex());
    moveCaretPosition(to.getIndex());
    getCaret().setSelectionVisible(true);
  }

  /**
   * The area on the component the text between the two positions takes.
   */
  public Rectangle getSelectionBounds(Position from, Position to)
  {
    try
    {
      Rectangle2D a = modelToView2D(Math.min(from.getIndex(), to.getIndex()));
      Rectangle2D b = modelToView2D(Math.max(from.getIndex(), to.getIndex()));
      if (a == null || b == null)
        return null;
      return a.createUnion(b).getBounds();
    }
    catch (BadLocationException e)
    {
      return null;
    }
  }

  /**
   * The position nearest the point of the component.
   */
  public Position canvasPixelToPosition(int x, int y)
  {
    return getPositionAt(viewToModel2D(new Point(x, y)));
  }

  // ---------------------------------------------------------------- editing support

  public boolean isOKToPaste(Transferable contents)
  {
    return isEditable() && isEnabled() && contents != null
      && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
  }

  /**
   * Runs the action when the key is pressed in the editor.
   */
  public void registerKeyboardAction(ActionListener action, oracle.ewt.event.KeyStroke key)
  {
    registerKeyboardAction(action, key.toSwing(), WHEN_FOCUSED);
  }

  /**
   * From now on the client gives the tooltips over the editor (null: no tooltips).
   */
  public void setToolTipValue(Object client)
  {
    if (client instanceof ToolTipClient)
      ToolTipManager.getToolTipManager().registerComponent(this, (ToolTipClient)client);
    else
      ToolTipManager.getToolTipManager().unregisterComponent(this);
  }

  public void repaintInterior()
  {
    repaint();
  }

  /**
   * Lines are not wrapped: the editor is as wide as its longest line.
   */
  public boolean getScrollableTracksViewportWidth()
  {
    return !(getParent() instanceof JViewport)
      || getUI().getPreferredSize(this).width <= getParent().getWidth();
  }

  // ---------------------------------------------------------------- colouring

  /**
   * Colours the text as the language says. The language's keywords are fetched on a thread of
   * their own (a language may wait for them) and used once they come.
   */
  public void setLanguage(final Language language)
  {
    m_language = language == null ? NullLanguage.getLanguage() : language;
    m_keywordSets = new KeywordSet[0];
    final Language lang = m_language;
    Thread fetch = new Thread("keywords of " + lang.getClass().getName())
    {
      public void run()
      {
        final KeywordSet[] sets = lang.getKeywordSets();
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if (m_language == lang && sets != null)
            {
              m_keywordSets = sets;
              recolour();
            }
          }
        });
      }
    };
    fetch.setDaemon(true);
    fetch.start();
    scheduleRecolour();
  }

  public void setTextStyleMap(TextStyleMap styles)
  {
    m_styles = styles == null ? TextStyleMap.getDefault() : styles;
    scheduleRecolour();
  }

  /**
   * The background of the row, or null for the editor's own; subclasses mark rows this way.
   */
  protected Color getRowBackground(int row)
  {
    return null;
  }

  /**
   * The text colour of the row, or null for the colours of the language.
   */
  protected Color getRowForeground(int row)
  {
    return null;
  }

  private void scheduleRecolour()
  {
    synchronized (this)
    {
      if (m_recolourPending)
        return;
      m_recolourPending = true;
    }
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        synchronized (CodeEditor.this)
        {
          m_recolourPending = false;
        }
        recolour();
      }
    });
  }

  /**
   * Gives every piece of the text the style of its kind.
   */
  private void recolour()
  {
    StyledDocument doc = getStyledDocument();
    String text;
    try
    {
      text = doc.getText(0, doc.getLength());
    }
    catch (BadLocationException e)
    {
      return;
    }
    doc.setCharacterAttributes(0, text.length(), m_styles.getStyle(TextStyleMap.DEFAULT_STYLEKEY), true);
    Language lang = m_language;
    String[][] comments = lang.getMultiLineComments();
    String[] lineComments = lang.getSingleLineComments();
    String[][] quotes = lang.getQuotes();
    boolean caseSensitive = lang.isCaseSensitive();
    int i = 0;
    while (i < text.length())
    {
      int end = commentEnd(text, i, comments, lineComments);
      if (end > i)
      {
        doc.setCharacterAttributes(i, end - i, m_styles.getStyle(TextStyleMap.COMMENT_STYLEKEY), true);
        i = end;
        continue;
      }
      end = quoteEnd(text, i, quotes);
      if (end > i)
      {
        doc.setCharacterAttributes(i, end - i, m_styles.getStyle(TextStyleMap.QUOTE_STYLEKEY), true);
        i = end;
        continue;
      }
      if (lang.isKeywordCharacter(text.charAt(i)))
      {
        end = i;
        while (end < text.length() && lang.isKeywordCharacter(text.charAt(end)))
          end++;
        String word = text.substring(i, end);
        for (KeywordSet set : m_keywordSets)
          if (set.contains(word, caseSensitive))
          {
            doc.setCharacterAttributes(i, end - i, m_styles.getStyle(set.getStyleKey()), true);
            break;
          }
        i = end;
        continue;
      }
      i++;
    }
    for (int row = 0; row < getRowCount(); row++)
    {
      Color fg = getRowForeground(row);
      if (fg != null)
      {
        Element e = rows().getElement(row);
        SimpleAttributeSet a = new SimpleAttributeSet();
        StyleConstants.setForeground(a, fg);
        doc.setCharacterAttributes(e.getStartOffset(), e.getEndOffset() - e.getStartOffset(), a, false);
      }
    }
    repaint();
  }

  /**
   * The end of a comment starting at i, or i when none starts there.
   */
  private static int commentEnd(String text, int i, String[][] comments, String[] lineComments)
  {
    int end = i;
    for (String[] c : comments)
    {
      if (c == null || c.length < 2 || c[0].length() == 0 || !text.startsWith(c[0], i))
        continue;
      int close = text.indexOf(c[1], i + c[0].length());
      int thisEnd = close < 0 ? text.length() : close + c[1].length();
      end = end == i ? thisEnd : Math.min(end, thisEnd);
    }
    if (end > i)
      return end;
    for (String c : lineComments)
      if (c != null && c.length() > 0 && text.startsWith(c, i))
      {
        int nl = text.indexOf('\n', i);
        return nl < 0 ? text.length() : nl;
      }
    return i;
  }

  /**
   * The end of a quoted string starting at i (the end of its line when it isn't closed), or i
   * when none starts there.
   */
  private static int quoteEnd(String text, int i, String[][] quotes)
  {
    for (String[] q : quotes)
    {
      if (q == null || q.length < 2 || q[0].length() == 0 || !text.startsWith(q[0], i))
        continue;
      String close = q[1];
      String escape = q.length > 2 ? q[2] : null;
      int j = i + q[0].length();
      while (j < text.length() && text.charAt(j) != '\n')
      {
        if (escape != null && escape.length() > 0 && text.startsWith(escape, j)
            && text.startsWith(close, j + escape.length()))
        {
          j += escape.length() + close.length();
          continue;
        }
        if (text.startsWith(close, j))
          return j + close.length();
        j++;
      }
      return j;
    }
    return i;
  }

  protected void paintComponent(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    for (int row = 0; row < getRowCount(); row++)
    {
      Color bg = getRowBackground(row);
      if (bg == null)
        continue;
      try
      {
        Rectangle2D r = modelToView2D(rows().getElement(row).getStartOffset());
        if (r != null)
        {
          g.setColor(bg);
          g.fillRect(0, (int)r.getY(), getWidth(), (int)Math.ceil(r.getHeight()));
        }
      }
      catch (BadLocationException e)
      {
        // row gone meanwhile
      }
    }
    super.paintComponent(g);
  }
}
