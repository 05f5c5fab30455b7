package oracle.olap.awm.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This class implements a JTextField with specific input restrictions, e.g., to restrict length or input characters.
 */

public class RestrictedTextField extends JTextField
{
  public static final int NONE = 0;
  public static final int UPPER_CASE = 1;
  public static final int DIGITS = 2;
 
  /**
   * Constructs a new TextField.
   */
  public RestrictedTextField() 
  {
    super();
  }
 
  /**
   * Constructs a new TextField initialized with the specified text.
   * @param text - initial text
   */
  public RestrictedTextField(String text) 
  {
    super(text); 
  }
 
  /**
   * Constructs a new empty TextField with the specified number of columns.
   * @param columns - specify number of columns
   */
  public RestrictedTextField(int columns)
  {
    super(columns);
  }
 
  /**
   * Constructs a new TextField with specified text and number of columns.
   * @param text - initial text
   * @param columns - number of columns
   */ 
  public RestrictedTextField(String text, int columns)
  {
    super(text, columns);
  }
   
  /**
   * Constructs a new TextField that uses the given text storage model and the given number of columns.
   * This is the constructor through which the other constructors feed.
   * @param doc - TextField's Document model
   * @param text - Initial text
   * @param columns - number of columns
   */
  public RestrictedTextField(Document doc, String text, int columns)
  {
    super(doc, text, columns);
  }

  /**
   * Set filter which restricts input based on some mode
   * @param mode
   */
  public void setFilterMode(int mode)
  {
    m_filter = mode;
  }

  /**
   * Set the maximum legnth of the input string
   * @param maxlen - maximum length
   */
  public void setMaximumLength (int maxlen) 
  {
    m_maxlen = maxlen;
  }
 
  /**
   * Creates the default Model for this Class with filtering abilities.
   * @see javax.swing.JTextField#createDefaultModel
   */
  protected Document createDefaultModel() 
  {
    // JTextField's constructor calls this before this class's field initialisers run. The document
    // therefore keeps the field itself and reads m_filter and m_maxlen on every insert.
    return new RestrictedDocument(this);
  }

  private int m_filter = NONE;
  private int m_maxlen = Integer.MAX_VALUE;
  private boolean m_initialised = true;

  static class RestrictedDocument extends PlainDocument 
  {
    private final RestrictedTextField textField;

    RestrictedDocument (RestrictedTextField textField) 
    {
      this.textField = textField;
    }
      
    /**
     * Typed text, pasted text and setText all pass through here. Changing the mode or limit later
     * does not refilter existing text.
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {

      // take care of null input 
      if (str == null) return;

      // Mode values other than UPPER_CASE and DIGITS leave the text unfiltered.
      if (textField.m_filter == UPPER_CASE)
      {
        char[] upper = str.toCharArray();
        for (int i = 0; i < upper.length; i++) 
        {
          upper[i] = Character.toUpperCase(upper[i]);
        }
        str = new String(upper);
      }
      else if (textField.m_filter == DIGITS) 
      {
        // Non-digits are dropped rather than rejecting the insert, so "a1b2" becomes "12".
        char[] digi = new char[str.length()];
        int cnt = 0;
        for (int i = 0; i < str.length(); i++) 
        {
          if (Character.isDigit(str.charAt(i))) 
          {
            digi[cnt++] = str.charAt(i);
          }
        }
        str = new String(digi, 0, cnt);
      }
      
      // The limit is checked after filtering, and an over-long insert is dropped whole rather than
      // truncated: with a limit of 5 and 3 characters present, pasting "abc" inserts nothing.
      if (!textField.m_initialised || (getLength() + str.length()) <= textField.m_maxlen)
      {
        super.insertString(offs, str, a);
      }
    }
  }
}
