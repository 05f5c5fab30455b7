/*
 * Extends the base code editor with a right-click menu, find, find-again, replace and printing,
 * and attaches OLAP DML syntax highlighting. The constructor builds the popup menu once. Each
 * right-button press then refreshes which items are enabled and shows the menu near the pointer.
 * The find and replace items open SearchDialog and ReplaceDialog on this editor. find and
 * replaceSelection record the last search text, replacement and case flag in shared fields, which
 * find-again reuses and which getters expose. Syntax keywords come from a database connection
 * through OLAPLanguage; they are loaded once and installed on the event thread.
 */
package oracle.olap.awm.codeeditor;

import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.KeyStroke;

import oracle.bali.kodiak.StandardActions;
import oracle.bali.kodiak.TextStyleMap;
import oracle.bali.share.nls.StringUtils;
import oracle.ewt.painter.FixedAlignmentPainter;
import oracle.ewt.painter.FixedTextPainter;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.painter.SeparatorBorderPainter;
import oracle.ewt.painter.TextPainter;
import oracle.ewt.print.PrinterUtils;
import oracle.ewt.util.ClipboardProxy;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.MenuUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class CodeEditor extends oracle.bali.kodiak.CodeEditor
  implements MouseListener
{

  /**
   * Values for find's startFrom argument. Only DOCUMENT_START and SELECTION_START are tested by
   * name, so any other value, DOCUMENT_END included, starts the search at the end of the
   * selection.
   */
  public static final int DOCUMENT_START = 0;
  public static final int DOCUMENT_END = 1;

  public static final int SELECTION_START = 2;
  public static final int SELECTION_END = 3;

 /**
  * Construct a new CodeEditor, registering F1 help and building the
  * right-click popup menu.
  */
  public CodeEditor()
  {
    AwmHelp.getInstance().registerForF1Help(this);
    addMouseListener(this);
    createPopupMenu();
  }

  /**
   * Fetches the shared OLAPLanguage on the calling thread, where the first call runs a query on
   * conn. It then installs the language on the event thread and waits for that to finish. The
   * anonymous Thread serves only as the Runnable handed over. An SQLException from loading
   * propagates before anything is installed.
   */
  public void setLanguage(Connection conn) throws SQLException
  {
    final OLAPLanguage language = OLAPLanguage.getInstance(conn);
    MiscUtils.invokeInEventThreadAndWait(new Thread()
    {
      public void run()
      {
        setLanguage(language);
      }
    });
  }

  /**
   * A null title becomes the empty string, because print passes the title to the print job and
   * paints it on the pages. The style map is reset to the default before the text is set.
   */
  public void setInitialText(final String text, final String title)
  {
    m_title = title == null ? "" : title;
    setTextStyleMap(TextStyleMap.getDefault());
    setText(text);
  }

  /**
   * Reports whether OLAPLanguage has already built its shared instance, without triggering a load.
   */
  public static boolean isLanguageLoaded()
  {
    return OLAPLanguage.isInstanceLoaded();
  }

  /**
   * Only presses carrying the right-button modifier open the menu. Item states are refreshed first
   * so they match the current selection, editability and clipboard. getSuitableLocation then
   * adjusts the point using the menu's preferred size before the menu is shown.
   */
  public void mousePressed(MouseEvent e)
  {
    if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0)
    {
      enableMenuItems();

      Point location = MenuUtils.getSuitableLocation(e.getPoint(),
                                                     m_popup.getPreferredSize(),
                                                     e.getComponent());
      oracle.bali.ewt.util.MenuUtils.showPopupMenu(m_popup, e.getComponent(),
                              location.x, location.y);
    }
  }
  /**
   * The remaining mouse events are unused and exist only to satisfy MouseListener.
   */
  public void mouseClicked(MouseEvent e){}
  public void mouseReleased(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}

  /**
   * Last search state, recorded by find and replaceSelection. It stays an empty string and false
   * until either of them runs.
   */
  public String getLastSearchText()
  {
    return m_lastSearchText;
  }

  public String getLastReplaceText()
  {
    return m_lastReplaceText;
  }

  public boolean getLastSearchCaseSensitive()
  {
    return m_lastSearchCaseSensitive;
  }

  /**
   * Searches forward from the chosen start one row at a time. A match never spans rows, and the
   * search does not wrap back to the top. On success the match is selected and true is returned.
   * Example: the caret is at row 2 column 0, row 2 is "no hit" and row 3 is "SHOW x". Searching
   * "show" case-insensitively misses row 2, resets the column to 0, finds index 0 on row 3 and
   * selects columns 0 to 4 there.
   */
  public boolean find(String searchText, boolean caseSensitive, int startFrom)
  {
    boolean found = false;
    CodeEditor.Position startPos = null;
    if (startFrom == DOCUMENT_START)
    {
      startPos = getStickyPosition(0, 0, false);
    }
    else if (startFrom == SELECTION_START)
    {
      startPos = getSelectionStartPosition();
    }
    else
    {
      // default starts from the end of selection
      startPos = getSelectionEndPosition();
    }
    int searchStartRow = startPos.getRow();
    int searchStartColumn = startPos.getColumn();

    // Recorded before searching, so find-again repeats this query even when it fails.
    m_searchedOnce = true;
    m_lastSearchText = searchText;
    m_lastSearchCaseSensitive = caseSensitive;
    // Brute-force search, row by row.
    for (int i = searchStartRow; i < getRowCount(); i++)
    {
      String text = getRowText(i);
      int index;
      if (!caseSensitive)
      {
        index = text.toLowerCase().indexOf(searchText.toLowerCase(), searchStartColumn);
      }
      else
      {
        index = text.indexOf(searchText, searchStartColumn);
      }
      // An empty searchText matches straight away at the start column, selecting an empty range
      // and returning true.
      if (index >= 0)
      {
        found = true;
        select(getPosition(index, i),
            getPosition(index+searchText.length(), i));
        break;
      }
      // Only the first row is searched from mid-line; every later row starts at column 0.
      searchStartColumn = 0;
    }
    if (!found)
    {
      // On failure the selection collapses to its end point, so nothing stays highlighted.
      select(getSelectionEndPosition(), getSelectionEndPosition());
    }
    return found;
  }

  /**
   * Because it starts at the selection end, a match that find has just selected is skipped, and
   * the next one is found.
   */
  public boolean findAgain()
  {
    /**
     * try to find again from the end of the selection
     */
    return find(m_lastSearchText, m_lastSearchCaseSensitive,
                CodeEditor.SELECTION_END);
  }

  /**
   * Replaces the current selection only when its text equals searchText under the given case rule;
   * it does not look for the next match itself. Example: selection "Total", search "total",
   * caseSensitive false; both sides lowercase to the same string, so the selection is replaced and
   * true is returned. With caseSensitive true nothing changes and false is returned. The search
   * fields are recorded even when no replacement happens.
   */
  public boolean replaceSelection(String searchText, String replaceText,
                                  boolean caseSensitive)
  {
    boolean replaced = false;
    m_searchedOnce = true;
    m_lastSearchText = searchText;
    m_lastReplaceText = replaceText;
    m_lastSearchCaseSensitive = caseSensitive;
    // Equal start and end indexes mean an empty selection, which is never replaced.
    if (getSelectionEndPosition().getIndex() !=
        getSelectionStartPosition().getIndex())
    {
      // There is a selection
      String selectedText = getSelectedText();
      int searchStartColumn = 0;
      boolean equal;
      if (!caseSensitive)
      {
        equal = selectedText.toLowerCase().equals(searchText.toLowerCase());
      }
      else
      {
        equal = selectedText.equals(searchText);
      }

      if (equal)
      {
        replaceRange(replaceText,
                     getSelectionStartPosition(), getSelectionEndPosition());
        fireTextChangedEvent();  // tell users something has changed
        replaced = true;
      }
    }
    return replaced;
  }



  /**
   * Print title, set by setInitialText and used by print for the job and the painted title.
   */
  private String m_title = null;

  /**
   * The popup and its items are built once by createPopupMenu; enableMenuItems toggles the edit
   * items before each show.
   */
  private javax.swing.JPopupMenu m_popup = null;
  private javax.swing.JMenuItem m_cut = null;
  private javax.swing.JMenuItem m_copy = null;
  private javax.swing.JMenuItem m_paste = null;
  private javax.swing.JMenuItem m_clear = null;
  private javax.swing.JMenuItem m_selectAll = null;
  private javax.swing.JMenuItem m_find = null;
  private javax.swing.JMenuItem m_findAgain = null;
  private javax.swing.JMenuItem m_replace = null;
  private javax.swing.JMenuItem m_print = null;
  /**
   * Set by find and replaceSelection; until then, find-again opens the find dialog instead of
   * searching.
   */
  private boolean m_searchedOnce = false;
  private String m_lastSearchText = "";
  private String m_lastReplaceText = "";
  private boolean m_lastSearchCaseSensitive = false;

  /**
   * Each item's label resource carries a mnemonic marker. The marker is stripped for the visible
   * label and also used for the mnemonic key and the underline index. Clear and print get no
   * accelerator. Find, find-again and replace are also registered as keyboard actions on the
   * editor itself.
   */
  private void createPopupMenu()
  {
    // Captured for the anonymous listeners, where this would refer to the listener rather than the
    // editor.
    final CodeEditor editor = this;
    // Platform menu-shortcut modifier, used for the find and replace key bindings.
    int controlMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

    m_popup = new javax.swing.JPopupMenu();

    String cutMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.CUT.NAME");
    m_cut = new javax.swing.JMenuItem(StringUtils.stripMnemonic(cutMnemonic));
    int mnemonicIndex = StringUtils.getMnemonicIndex(cutMnemonic);
    m_cut.setMnemonic(StringUtils.getMnemonicKeyCode(cutMnemonic));
    m_cut.setDisplayedMnemonicIndex(mnemonicIndex);
    m_cut.setAccelerator(javax.swing.KeyStroke.getKeyStroke(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.CUT.ACCELERATOR")));
    m_popup.add(m_cut);
    m_cut.addActionListener(StandardActions.getCutAction(this));

    String copyMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.COPY.NAME");
    m_copy = new javax.swing.JMenuItem(StringUtils.stripMnemonic(copyMnemonic));
    mnemonicIndex = StringUtils.getMnemonicIndex(copyMnemonic);
    m_copy.setMnemonic(StringUtils.getMnemonicKeyCode(copyMnemonic));
    m_copy.setDisplayedMnemonicIndex(mnemonicIndex);
    m_copy.setAccelerator(javax.swing.KeyStroke.getKeyStroke(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.COPY.ACCELERATOR")));
    m_popup.add(m_copy);
    m_copy.addActionListener(StandardActions.getCopyAction(this));

    String pasteMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.PASTE.NAME");
    m_paste = new javax.swing.JMenuItem(StringUtils.stripMnemonic(pasteMnemonic));
    mnemonicIndex = StringUtils.getMnemonicIndex(pasteMnemonic);
    m_paste.setMnemonic(StringUtils.getMnemonicKeyCode(pasteMnemonic));
    m_paste.setDisplayedMnemonicIndex(mnemonicIndex);
    m_paste.setAccelerator(javax.swing.KeyStroke.getKeyStroke(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.PASTE.ACCELERATOR")));
    m_popup.add(m_paste);
    m_paste.addActionListener(StandardActions.getPasteAction(this));

    String clearMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.CLEAR.NAME");
    m_clear = new javax.swing.JMenuItem(StringUtils.stripMnemonic(clearMnemonic));
    mnemonicIndex = StringUtils.getMnemonicIndex(clearMnemonic);
    m_clear.setMnemonic(StringUtils.getMnemonicKeyCode(clearMnemonic));
    m_clear.setDisplayedMnemonicIndex(mnemonicIndex);
    m_popup.add(m_clear);
    m_clear.addActionListener(StandardActions.getClearAction(this));

    String selectAllMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.SELECT_ALL.NAME");
    m_selectAll = new javax.swing.JMenuItem(StringUtils.stripMnemonic(selectAllMnemonic));
    mnemonicIndex = StringUtils.getMnemonicIndex(selectAllMnemonic);
    m_selectAll.setMnemonic(StringUtils.getMnemonicKeyCode(selectAllMnemonic));
    m_selectAll.setDisplayedMnemonicIndex(mnemonicIndex);
    m_selectAll.setAccelerator(javax.swing.KeyStroke.getKeyStroke(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.SELECT_ALL.ACCELERATOR")));
    m_popup.add(m_selectAll);
    m_selectAll.addActionListener(StandardActions.getSelectAllAction(this));

    m_popup.addSeparator();

    String findMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.FIND.NAME");
    m_find = new javax.swing.JMenuItem(StringUtils.stripMnemonic(findMnemonic));
    mnemonicIndex = StringUtils.getMnemonicIndex(findMnemonic);
    m_find.setMnemonic(StringUtils.getMnemonicKeyCode(findMnemonic));
    m_find.setDisplayedMnemonicIndex(mnemonicIndex);
    m_find.setAccelerator(javax.swing.KeyStroke.getKeyStroke(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.FIND.ACCELERATOR")));
    m_popup.add(m_find);
    // Creates a new SearchDialog on each use and disposes of it once runDialog returns.
    final ActionListener findAction= new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        SearchDialog findDialog
          = new SearchDialog(AwmFrame.getInstance(), editor);
        findDialog.runDialog();
        findDialog.dispose();
      }
    };
    m_find.addActionListener(findAction);
    registerKeyboardAction(findAction, new oracle.ewt.event.KeyStroke(KeyEvent.VK_F,
        controlMask));

    String findAgainMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.FIND_AGAIN.NAME");
    m_findAgain = new javax.swing.JMenuItem(StringUtils.stripMnemonic(findAgainMnemonic));
    mnemonicIndex = StringUtils.getMnemonicIndex(findAgainMnemonic);
    m_findAgain.setMnemonic(StringUtils.getMnemonicKeyCode(findAgainMnemonic));
    m_findAgain.setDisplayedMnemonicIndex(mnemonicIndex);
    m_findAgain.setAccelerator(javax.swing.KeyStroke.getKeyStroke(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.FIND_AGAIN.ACCELERATOR")));
    m_popup.add(m_findAgain);
    // Falls back to the find dialog before any search has been made. Otherwise it repeats the last
    // search and, on a miss, shows a not-found error that names the searched text.
    final ActionListener findAgainAction = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!m_searchedOnce)
        {
          findAction.actionPerformed(e);
        }
        else
        {
          if (!editor.findAgain())
          {
            String args[] = {m_lastSearchText};
            MiscUtils.showError(MessageFormat.format(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.SEARCH_DIALOG.ERROR.NOT_FOUND"),
                                                     args),
                                null);
          }
        }
      }
    };
    m_findAgain.addActionListener(findAgainAction);
    // Bound through the string helper, so an accelerator resource that does not parse leaves the
    // key unbound while the menu item still works.
    registerKeyboardAction(findAgainAction,
                           ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.FIND_AGAIN.ACCELERATOR"));

    String replaceMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.REPLACE.NAME");
    m_replace = new javax.swing.JMenuItem(StringUtils.stripMnemonic(replaceMnemonic));
    mnemonicIndex = StringUtils.getMnemonicIndex(replaceMnemonic);
    m_replace.setMnemonic(StringUtils.getMnemonicKeyCode(replaceMnemonic));
    m_replace.setDisplayedMnemonicIndex(mnemonicIndex);
    m_replace.setAccelerator(javax.swing.KeyStroke.getKeyStroke(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.REPLACE.ACCELERATOR")));
    m_popup.add(m_replace);
    final ActionListener replaceAction= new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ReplaceDialog replaceDialog
          = new ReplaceDialog(AwmFrame.getInstance(), editor);
        replaceDialog.runDialog();
        replaceDialog.dispose();
      }
    };
    m_replace.addActionListener(replaceAction);
    registerKeyboardAction(replaceAction, new oracle.ewt.event.KeyStroke(KeyEvent.VK_R,
        controlMask));

    m_popup.addSeparator();

    String printMnemonic = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.MENU.PRINT.NAME");
    m_print = new javax.swing.JMenuItem(StringUtils.stripMnemonic(printMnemonic));
    mnemonicIndex = StringUtils.getMnemonicIndex(printMnemonic);
    m_print.setMnemonic(StringUtils.getMnemonicKeyCode(printMnemonic));
    m_print.setDisplayedMnemonicIndex(mnemonicIndex);
    m_popup.add(m_print);
    // print() runs on a new thread, so the print dialog and page rendering happen off the event
    // thread that delivered the click.
    m_print.addActionListener(new ActionListener()
                            {
                              public void actionPerformed(ActionEvent e)
                              {
                                new Thread()
                                {
                                  public void run()
                                  {
                                    print();
                                  }
                                }.start();
                              }
                            });
  }

  /**
   * Recomputes enabled states from the selection, editability, clipboard and text length. Find,
   * find-again, replace and print are never disabled here.
   */
  private void enableMenuItems()
  {
    boolean textSelected = !(getSelectionStartPosition().equals(
                             getSelectionEndPosition()));

    m_cut.setEnabled(textSelected && isEditable());
    m_copy.setEnabled(textSelected);
    m_clear.setEnabled(textSelected && isEditable());


    try
    {
      Transferable transferable = ClipboardProxy.getSystemClipboard().getContents(this);
      // Paste also requires isOKToPaste to accept the clipboard contents.
      m_paste.setEnabled(transferable != null &&
                         isOKToPaste(transferable));
    }
    catch (Exception e)
    {
      // clipboard not accessible; leave paste state unchanged
    }
    // Select all is disabled only when the document is empty.
    m_selectAll.setEnabled(getTextLength() > 0);
  }


  /**
   * Parses a Swing accelerator string and rebinds its key code and modifiers as the ewt KeyStroke
   * that the inherited registerKeyboardAction expects. An unparseable string makes it return
   * without binding anything.
   */
  private void registerKeyboardAction(ActionListener action, String accelerator)
  {
    KeyStroke keyStroke = KeyStroke.getKeyStroke(accelerator);
    if (keyStroke == null)
    {
      return;
    }

    int keyCode = keyStroke.getKeyCode();
    int modifiers = keyStroke.getModifiers();

    registerKeyboardAction(action,
                           new oracle.ewt.event.KeyStroke(keyCode,
                                                          modifiers));
  }

  /**
   * Returns false when getPrintJob yields null, as AWT does when the user cancels the print
   * dialog. Otherwise the editor is printed with two separator-bordered painters, one holding the
   * title and one a PrinterUtils.PAGE_KEY text painter, and the job is then ended.
   */
  public final boolean print()
  {
    PrintJob printJob
      = Toolkit.getDefaultToolkit().getPrintJob(AwmFrame.getInstance(),
                                                m_title, null);
    if (printJob != null)
    {
      FixedAlignmentPainter pagePainter = new FixedAlignmentPainter(new TextPainter(PrinterUtils.PAGE_KEY));
      FixedAlignmentPainter titlePainter = new FixedAlignmentPainter(new FixedTextPainter(m_title));
      PrinterUtils.print(this, null, false, printJob,
                         new SeparatorBorderPainter(titlePainter, 5, true, 1),
                         new SeparatorBorderPainter(pagePainter, 5, true, 0),
                         new NullPainter(), 36, 18, 36, 18);
      printJob.end();
      printJob.finalize();
    }
    return printJob != null;
  }

  /**
   * Called by replaceSelection after replaceRange, so listeners see the programmatic change.
   */
  private void fireTextChangedEvent()
  {
    // processTextEvent merely calls all of the TextListeners attached to
    // this CodeEditor. Form a TextEvent with id = TextEvent.TEXT_VALUE_CHANGED
    // and call processTextEvent. And so, all the TextListeners around will
    // get notified.
    TextEvent textEvent = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
    processTextEvent(textEvent);
  }
}
