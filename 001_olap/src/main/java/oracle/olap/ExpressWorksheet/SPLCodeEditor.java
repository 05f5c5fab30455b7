/*
 * Specialises a code editor for SPL text that follows an edit manager it observes. Construction
 * registers the editor as an observer and copies the manager's language, style and tooltip
 * setting; each later notification from the manager reapplies them and repaints. Every text change
 * sets a changed flag, and listeners hear only when that flag flips. Help topics and hover
 * tooltips both use the inner TokenSearch, which uses StringSearch to find the word of letters,
 * digits, underscores and dots around a column and the first non-blank character after it.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Observable;
import java.util.Observer;

import oracle.bali.kodiak.CodeEditor;
import oracle.ewt.help.HelpCapable;
import oracle.ewt.help.HelpProvider;
import oracle.help.topicDisplay.TopicDisplayException;
import oracle.olap.XCAModule.ListenerManager;

public class SPLCodeEditor extends CodeEditor
                                        implements HelpCapable,
                                                   Observer,
                                                   TextByPosition
{
    // member variables
    protected XCAEditManager manager;
    /**
     * Starts false and is set true by the text listener on any edit; it only changes through
     * setContentChanged, so listeners never miss a transition.
     */
    private boolean contentChanged = false;
    protected ListenerManager contentChangedListeners = new ListenerManager();
    /**
     * Cache for getTextAtPosition: help text is rebuilt only when the word under the position
     * differs from lastWord, so hovering over one word asks the manager once. A null word is
     * stored as an empty string.
     */
    private String lastWord = "";
    private String lastHelpText = "";

    public SPLCodeEditor(XCAEditManager manager)
    {
        super();
        this.manager = manager;
        // Registering before updateFromManager means later manager changes reach update(); close()
        // removes this registration.
        manager.addObserver(this);
        WksDebug.println(this, "Constructor - SPLCodeEditor(XCAEditManager manager)");
        // Applies the manager's current settings before any text is typed.
        updateFromManager();

        // Any text change marks the content changed; since setContentChanged ignores repeats,
        // listeners get one event until the flag is reset to false.
        addTextListener(new TextListener() {
            public void textValueChanged(TextEvent e) {
                setContentChanged(true);
            }
        });
    }

    public void addContentChangedListener(ContentChangedListener l)
    {
        contentChangedListeners.addListener(l);
    }

    public void close()
    {
        // Detaches from the manager so its notifications stop reaching this editor, then drops the
        // tooltip and hides the editor.
        if (manager != null)
        {
            manager.deleteObserver(this);
        }
        setToolTipValue(null);
        setVisible(false);
    }

    public boolean getContentChanged()
    {
        return contentChanged;
    }

    /**
    * @return the default HelpBook to use if none for context are found.
    */
    public Object getHelpBook()
    {
        return getHelpManager().getSPLBook();
    }

    /**
    * @return the help manager.
    */
    private WorksheetHelpManager getHelpManager()
    {
        return manager.getHelpManager();
    }

    /**
    * @return the HelpProvider
    */
    public HelpProvider getHelpProvider()
    {
        return getHelpManager().getHelpProvider();
    }

    /**
    * @return the help topic.
    */
    public String getHelpTopic()
    {
        try {
            TokenSearch s;
            // Equal start and end indexes mean no selection: the word is searched in the cursor's
            // row at its column. Otherwise the search starts at the first character of the
            // selected text.
            if (getSelectionEndPosition().getIndex() ==
                getSelectionStartPosition().getIndex()) {
                CodeEditor.Position sPos = getSelectionStartPosition();
                s = new TokenSearch(getRowText(sPos.getRow()), sPos.getColumn());
            }
            else {
                s = new TokenSearch(getSelectedText(), 0);
            }
            s.findWord();

            String topic = s.getToken();

            if (topic == null || topic.length() == 0) {
                return null;
            }
            else {
                // The next non-blank character after the word picks the topic kind: '(' tries a
                // function topic, anything else a command topic. For "sort (x" the function topic
                // for "sort" is tried. The built name replaces the plain word only if the help
                // manager has it; at line end the plain word is used.
                char next = s.getNextChar();
                if (next != '\0') {
                    String workTopic;
                    if (next == '(') {
                        workTopic =
                            getHelpManager().makeFunctionTopic(topic);
                    }
                    else {
                        workTopic =
                            getHelpManager().makeCommandTopic(topic);
                    }
                    if (getHelpManager().hasSPLTopic(workTopic)) {
                        topic = workTopic;
                    }
                }
            }
            return topic;
        }
        catch(NullPointerException e){
            return null;
        }
    }

    public TextExtent getTextAtPosition(int column, int row)
    {
        try {
            // Finds the word around the column and returns its help text, its start and end
            // positions and their screen bounds; any exception gives null.
            TokenSearch s =
                new TokenSearch(getRowText(row), column);
            s.findWord();
            String word = s.getToken();
            if (!lastWord.equals(word)) {
                lastHelpText = makeHelpText(word);
                lastWord = word == null ? "" : word;
            }
            // Token positions are column offsets in the row, with the end one past the last
            // character.
            Position start = getPosition(s.getTokenStartPos(), row);
            Position end = getPosition(s.getTokenEndPos(), row);

            return new TextExtent(lastHelpText, start, end,
                            getSelectionBounds(start, end));

        }
        catch(Exception e) {
            // any unchecked exceptions can occur, catch them and return null.
            return null;
        }
    }

    public boolean isConnected()
    {
        return manager.getConnection() != null;
    }

    public String makeHelpText(String text)
    {
        // Empty or null words give null without asking the manager.
        if (text == null || text.length() == 0) {
            return null;
        }
        String tooltip = manager.getTooltipByName(text);
        return tooltip;
    }

    public void removeContentChangedListener(ContentChangedListener l)
    {
        contentChangedListeners.removeListener(l);
    }

    public void setContentChanged(boolean newState)
    {
        // Setting the same value twice sends no event. Each listener gets a ContentChangedEvent
        // with the new state; the callback casts the generic listener and event back to their
        // content-changed types.
        if (contentChanged != newState)
        {
            contentChanged = newState;

            contentChangedListeners.notifyListeners(
                new ContentChangedEvent(this, contentChanged),
                new ListenerManager.Callback(){
                    public void invoke(
                        EventListener client, EventObject evt)
                    {
                        ContentChangedListener l =
                            (ContentChangedListener) client;
                        l.perform((ContentChangedEvent) evt);
                    }
                }
            );
        }
    }

    public void showHelp()
    {
        try {
            String topic = getHelpTopic();
            System.err.println("Topic = " + topic);
            // A null topic from getHelpTopic is passed on as is; if the topic cannot be shown, a
            // message is printed rather than the exception escaping.
            getHelpManager().showSPLHelp(topic);
        }
        catch (TopicDisplayException e) {
            System.err.println(">>> Topic not found <<<");
        }
    }

    // implements Observer
     public void update(Observable o, Object arg) {
          // Only notifications from an XCAEditManager are acted on; reapplying and repainting
          // makes a changed style or tooltip setting show at once.
          if (o instanceof XCAEditManager) {
               updateFromManager();
               repaintInterior();
          }
     }

     public void updateFromManager() {
          WksDebug.println(this, "updateFromManager()");
          if (manager != null) {
              WksDebug.println(this,
                  "updateFromManager() : " +
                  "SETTING THE LANGUAGE FOR THE EDITOR");
              manager.getLanguage();
              // Settings are copied only when the manager's language is SPL; otherwise the editor
              // keeps what it had. A new tooltip is made when tooltips are on, and none is kept
              // when they are off.
              if (manager.isLanguageSPL())
              {
                  setLanguage(manager.getLanguage());
                  setTextStyleMap(manager.getStyle());
                  setToolTipValue(
                      manager.getDisplayToolTips() ?
                      new ToolTip(this) : null);
              }
          }
     }
     /**
     * Performs a search for a word starting at a given character position
    */
    class TokenSearch
    {
        public final char OPEN_PARENS = '(';
        public final char WHITESPACE = ' ';
        /**
         * UNKNOWN marks that nothing but blanks follows the word on the line.
         */
        public final char UNKNOWN = '\0';

        private String currentLine;
        /**
         * Starts empty, so getToken returns "" before findWord has run.
         */
        private String token = "";

        private char nextChar = UNKNOWN;
        private int cursorPos;
        private int startTokenPos;
        private int endTokenPos;

        public TokenSearch(String line, int startPos)
        {
            currentLine = line;
            cursorPos = startPos;
        }

        /**
         * Steps left over any '(' and then over non-word characters, so a cursor in blanks after a
         * word still finds that word. It then goes back to the word's first character and forward
         * to its end. With line "abc(" and cursor 4, the '(' is stepped over, the scan reaches 0
         * and then 3, giving token "abc", positions 0 and 3, and next char '('. A line with no
         * word characters gives an empty token with start equal to end.
         */
        protected void findWord()
        {
            // setup our starting postion at the cursor

            StringSearch s = new StringSearch(currentLine, cursorPos);

            // start by moving left until we are off any preceeding
            // open-parenthesis

            while (!s.isAtStart() && s.getCharToLeft() == OPEN_PARENS)
            {
                s.movePosition(s.PREV);
            }

            // Now move to the left until we are at the first char in the symbol
            // Non-input symbol chars are spaces and operators, etc.

            while (!s.isAtStart() && !isKeywordChar(s.getCharToLeft()))
            {
                s.movePosition(s.PREV);
            }

            // Now move to the first char of the symbol

            while (!s.isAtStart() && isKeywordChar(s.getCharToLeft()))
            {
                s.movePosition(s.PREV);
            }

            // now go to the right until we are not at a keyword char

            while (!s.isPastEnd() && !isKeywordChar(s.getCharToRight()))
            {
                s.movePosition(s.NEXT);
            }

            // this is our starting location.

            int startPos = s.getPosition();

            // now find the end of the symbol

            while (!s.isPastEnd() && isKeywordChar(s.getCharToRight()))
            {
                s.movePosition(s.NEXT);
            }

            // end of symbol

            int endPos = s.getPosition();

            // extract our symbol

            token = currentLine.substring(startPos, endPos);
            startTokenPos = startPos;
            endTokenPos = endPos;

            // move over any blanks's with intention of seeing what is to our
            // right

            while (!s.isPastEnd() && s.getCharToRight() == WHITESPACE)
            {
                s.movePosition(s.NEXT);
            }

            if (s.isPastEnd())
            {
                nextChar = UNKNOWN;
            }
            else
            {
                nextChar = s.getCharToRight();
            }
        }

        public char getNextChar()
        {
            return nextChar;
        }

        public String getToken()
        {
            return token;
        }

        public int getTokenEndPos()
        {
            return endTokenPos;
        }

        public int getTokenStartPos()
        {
            return startTokenPos;
        }

        public boolean isKeywordChar(char c)
        {
            // Dots and underscores count as word characters, so a dotted name such as a.b_c comes
            // back as one token.
            return (c == '_' || c == '.' || Character.isLetter(c) || Character.isDigit(c));
        }
    }

    /**
     * Cursor over a line's characters that sits between characters, from 0 to the length: the char
     * to the left is at pos-1 and the char to the right at pos. Reads outside the array return
     * OUTCHAR, a space, and every position set is clamped into 0..len, so moving never throws. A
     * null line leaves len and pos at 0, so the cursor is both at start and past end.
     */
    class StringSearch {

        public final int PREV = -1;
        public final int NEXT = 1;
        private char [] line = null;
        private int pos = 0;
        private int len = 0;
        public final char OUTCHAR = ' ';

        public StringSearch(String line) {
            this(line, 0);
        }

        public StringSearch(String line, int currentPosition) {
            if (line != null) {
                this.line = line.toCharArray();
                len = this.line.length;
                setPosition(currentPosition);
            }
        }

        public char getCharAt(int pos) {
            return isInRange(pos) ? line[pos] : OUTCHAR;
        }

        public char getCharRel(int delta) {
            return getCharAt(pos + delta);
        }

        public char getCharToLeft() {
            char c = getCharRel(PREV);
            return c;
        }

        public char getCharToRight() {
            char c = getCharAt(pos);
            return c;
        }

        public int getPosition() {
            return pos;
        }

        /**
         * Clamps to 0..len inclusive; for a 5-char line, -1 becomes 0 and 7 becomes 5.
         */
        private int intoRange(int value) {
            if (value < 0) {
                return 0;
            }
            if (value > len) {
                return len;
            }
            return value;
        }

        public boolean isAtEnd() {
            // True when pos is on the last character, one step before isPastEnd.
            return pos == len - 1;
        }

        public boolean isAtStart() {
            return pos <= 0;
        }

        private boolean isInRange(int pos) {
            return pos >= 0 && pos < len;
        }

        public boolean isPastEnd() {
            return pos >= len;
        }

        public void movePosition(int delta) {
            setPosition(pos + delta);
        }

        public void setPosition(int pos) {
            this.pos = intoRange(pos);
        }

        public String toString() {
            // Debug form; for line "abc" at position 2 it gives <2:b^c>.
            return new String("<" + pos + ":" + getCharToLeft()
                              + "^" + getCharToRight() + ">");
        }
    }
}
