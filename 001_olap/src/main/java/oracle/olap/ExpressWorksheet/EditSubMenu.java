/*
 * Builds an Edit submenu for a code editor. Its popup holds cut, copy, paste, clear and select-all
 * items wired to the editor's standard actions, then a separator and search, search-again and
 * replace items. Search scans the rows from the top, selects the first match and records where it
 * ended in currRow and currCol. Search again reads that shared state and resumes from that
 * position. Each time the popup opens, menuPoppingUp re-enables items from the editor's current
 * selection, editability, clipboard contents and text length.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import oracle.bali.kodiak.CodeEditor;
import oracle.bali.kodiak.LWTextComponent;
import oracle.bali.kodiak.StandardActions;
import oracle.ewt.event.KeyStroke;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenuEvent;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenuListener;
import oracle.ewt.util.ClipboardProxy;

/**
 * The class providing the Edit sub menu on the actual Edit menu.
 * This menu provides additional functionality on search and replace subsequently.
 */
public class EditSubMenu extends LWMenu implements LWPopupMenuListener {
     // Constants

  /** Cut  */
  public static final String CUT = "Cu&t";
  /** Paste  */
  public static final String PASTE = "&Paste";
  /** Copy  */
  public static final String COPY = "&Copy";
  /** Clear  */
  public static final String CLEAR = "&Cle&ar";
  /** Select all  */
  public static final String SELECT_ALL = "Select A&ll";

  // Instance variables

  private CodeEditor  _editor;

     // sub-menu items

  /** Cut  */
  private LWMenuItem _cut;
  /** Copy  */
  private LWMenuItem _copy;
  /** Paste  */
  private LWMenuItem _paste;
  /** Clear  */
  private LWMenuItem _clear;
  /** Select all  */
  private LWMenuItem _selectAll;
  /** Search  */
  private LWMenuItem _search;
  /** Replace  */
  private LWMenuItem _replace;
  /** Search again  */
  private LWMenuItem _searchAgain;

  /**
   * Set from the search dialog every time it closes, even when it was cancelled; search again does
   * nothing while this is still null.
   */
  private String searchStr = null;
  /**
   * currRow and currCol mark the point just past the last match: a 3-character match at column 4
   * of row 2 leaves currRow 2 and currCol 7.
   */
  private int currRow = 0;
  private int currCol = 0;
  private Frame frame;
  private Image iconImage;
  boolean caseSensitive = false;

    /**
     * Creates a new instance of EditSubMenu
     * @param fm , the Applet frame
     * @param editor  , the code editor for the applet
     * @param text  , the text for this menu
     * @param icon  , the java icon for the top of the search and replace dialogs
     */
  public EditSubMenu (Frame fm, CodeEditor editor, String text, Image icon) {

   // Set some variables
    this.frame = fm;
    this.iconImage = icon;
    Utils.setLabelForComponent(this, text);

    _editor = editor;

    LWPopupMenu popup = new LWPopupMenu();
    popup.addPopupMenuListener(this);

    // The platform's menu shortcut modifier (Ctrl on Windows, Command on macOS), shared by every
    // accelerator here except search again.
    int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

    _cut = new LWMenuItem();
    Utils.setLabelForComponent (_cut,  Global.getMessage("00022"));
    _cut.addActionListener (StandardActions.getCutAction(editor));
    _cut.setAccelerator (new KeyStroke(KeyEvent.VK_X, mask));
    popup.add(_cut);

    _copy = new LWMenuItem();
    Utils.setLabelForComponent(_copy, Global.getMessage("00023"));
    _copy.addActionListener (StandardActions.getCopyAction(editor));
    _copy.setAccelerator (new KeyStroke(KeyEvent.VK_C, mask));
    popup.add(_copy);

    _paste = new LWMenuItem();
    Utils.setLabelForComponent(_paste, Global.getMessage("00024"));
    _paste.addActionListener (StandardActions.getPasteAction(editor));
    _paste.setAccelerator (new KeyStroke(KeyEvent.VK_V, mask));
    popup.add(_paste);

    _clear = new LWMenuItem();
    Utils.setLabelForComponent(_clear, Global.getMessage("000067"));
    _clear.addActionListener (StandardActions.getClearAction(editor));
    popup.add(_clear);

    _selectAll = new LWMenuItem();
    Utils.setLabelForComponent(_selectAll, Global.getMessage("00025"));
    _selectAll.addActionListener (StandardActions.getSelectAllAction(editor));
    _selectAll.setAccelerator (new KeyStroke(KeyEvent.VK_A, mask));
    popup.add(_selectAll);

    popup.add(new LWMenuSeparator());

    _search = new LWMenuItem();
    Utils.setLabelForComponent(_search, Global.getMessage("000082"));
    _search.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
        // The dialog is modal, so show() blocks until the user closes it, and the getters below
        // then read the final input.
        WksSearch wks = new WksSearch (frame, iconImage);
        wks.setModal(true);
        wks.show();
        searchStr = wks.getString();
	      caseSensitive = wks.getCase();
	    boolean feStrFound = false;
        if(!wks.getCancel())
            {
              // The search always starts from row 0, not from the caret or from any earlier match.
              int cutrow = 0;
              while (cutrow < _editor.getRowCount())
                {
		  String str  = _editor.getRowText(cutrow);
                  int z=0;
                  // Both the row text and the search string are lowercased, so "Abc" matches
                  // "aBC".
                  if (!caseSensitive) {
                    //If this means that we are NOT searching case sensitive, make sure
                    // the code is lower case.
		    z= str.toLowerCase().indexOf(searchStr.toLowerCase());
		  }
                  else
                  {
		    z = str.indexOf(searchStr);
		  }
                 if(searchStr != null && z >= 0)
                    {

                      // Selects from the match start to start plus length; currCol is set past the
                      // match so that search again finds the next occurrence rather than this one.
                      CodeEditor.Position  start = _editor.getPosition(z, cutrow);
		      CodeEditor.Position  end = _editor.getPosition(z+searchStr.length(), cutrow);
                      _editor.select(start,end);
                      currRow = cutrow;
                      currCol = z + searchStr.length();
                      feStrFound = true;
                      break;
                    }
                  cutrow++;
                }
              //Inform user that the requested string was not found
              if(!feStrFound)
                {
                  // The search string is substituted into the localized message as its first
                  // parameter.
                  Object params[] = new Object[] {searchStr};
                  String txt = MessageFormat.format(Global.getMessage("000085"), params);
                  Box.Info(txt);
                }
            }
          }
        }
                               );
    _search.setAccelerator(new KeyStroke(KeyEvent.VK_S, mask));
    popup.add(_search);

    _searchAgain = new LWMenuItem();
    Utils.setLabelForComponent(_searchAgain, Global.getMessage("000084"));
    // F3 is used with no modifier, unlike the other accelerators.
    _searchAgain.setAccelerator(new KeyStroke(KeyEvent.VK_F3, 0));
    _searchAgain.addActionListener
        ( new ActionListener() {
          public void actionPerformed (ActionEvent e) {
            // nothing to repeat until a search string has been entered
            if (searchStr == null) {
              return;
            }
	    // Once earlier presses have moved currRow past the last row, this press shows the message
	    // instead of searching.
	    if (currRow < _editor.getRowCount()) {
	      // The loop variable and currRow advance together on each row that has no match, so on a
	      // hit currRow already equals the matching row. The first row is searched from currCol
	      // and each later row from column 0: with currRow 2 and currCol 7, a miss on row 2 moves
	      // on to row 3 from column 0. A press that finds nothing leaves currRow at the row count,
	      // so only the next press shows the message.
	      for (int row = currRow; row < _editor.getRowCount(); row++) {
               	String str  = _editor.getRowText(row);
                int z = 0;
                if (!caseSensitive) {
                  //If this means that we are NOT searching case sensitive, make sure
                  // the code is lower case.
		  z= str.toLowerCase().indexOf(searchStr.toLowerCase(),currCol);
                }
                else {
	          z = str.indexOf(searchStr,currCol);
		}
	        if (z >= 0) {
                  CodeEditor.Position  start = _editor.getPosition(z, row);
		  CodeEditor.Position  end = _editor.getPosition(z+searchStr.length(), row);
                  _editor.select(start,end);
                  currCol = z + searchStr.length();
                  break;
		}
		currRow = currRow + 1;
                currCol = 0;
	      }
	    }
            else {
                  Object params[] = new Object[] {searchStr};
                  String txt = MessageFormat.format(Global.getMessage("000110"), params);
		  Box.Info (txt);
	    }
	  }
	}
	);
    popup.add(_searchAgain);

    _replace = new LWMenuItem();
    Utils.setLabelForComponent(_replace, Global.getMessage("000083"));
    _replace.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
        // The replace dialog receives the editor and works on it directly; the search state kept
        // here is not changed.
        WksReplace wks = new WksReplace(frame,iconImage,_editor);
        wks.setModal(true);
        wks.show();
          }
        }
                               );
    _replace.setAccelerator
	(new KeyStroke(KeyEvent.VK_R, mask));
    popup.add(_replace);
    
    // The finished popup becomes this menu's submenu.
    this.setSubMenu(popup);
  }
  /**
   * menuPoppedDown and menuPoppedUp have no work to do; they are present only to satisfy
   * LWPopupMenuListener.
   */
  public void menuPoppedDown(LWPopupMenuEvent event) {

  }

  public void menuPoppedUp(LWPopupMenuEvent event) {

  }

  /**
   * Runs before the popup is shown, so the enabled states always reflect the editor at the moment
   * the menu opens.
   */
  public void menuPoppingUp(LWPopupMenuEvent event) {

    // The selection is empty when its start and end positions are equal.
    boolean textSelected = ! _editor.getSelectionStartPosition().equals(_editor.getSelectionEndPosition());       
    boolean editable     = ((LWTextComponent) _editor).isEditable();

    _cut.setEnabled(textSelected && editable);
    // Copy needs only a selection, while cut and clear also need the editor to be editable.
    _copy.setEnabled(textSelected);
    _clear.setEnabled(textSelected && editable);

    // Any exception while reading the clipboard is swallowed, and paste keeps whatever enabled
    // state it had before.
    try {
      Clipboard systemClipboard = ClipboardProxy.getSystemClipboard();
      Transferable proxy = systemClipboard.getContents(this);       
      // Paste is enabled only when the clipboard has contents and the editor reports that it can
      // accept them.
      _paste.setEnabled( proxy != null                &&
			 ((LWTextComponent) _editor).isOKToPaste(proxy)
		       );
    } catch (Exception e) {  }

    // Select all is disabled for an empty editor.
    _selectAll.setEnabled( _editor.getTextLength() > 0 );
  }
}
