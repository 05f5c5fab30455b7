/*
 * Builds the body of a find-and-replace dialog for a CodeEditor: a search field, a replacement
 * field and a case check box, plus Find Next, Replace and Replace All buttons. The panel does not
 * lay out those buttons itself but registers them on the owning dialog. The fields start from the
 * editor's last search text, replacement and case setting. Each button first checks that the
 * search text is not empty, then calls the editor's find and replaceSelection. When nothing
 * matches, it shows an error over the dialog and returns focus to the search field.
 */
package oracle.olap.awm.codeeditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.button.PushButton;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class ReplaceDialogPanel extends ThreadedDialogPanel
{
  public ReplaceDialogPanel(ReplaceDialog dialog, CodeEditor editor)
  {
    super(dialog, "dialog_editor_replace");
    m_editor = editor;

    jbInit();
  }

  /**
   * Returns the resource key string itself when the search field is empty and null otherwise,
   * whereas validateFields looks the same key up and shows the resulting text.
   */
  public String validateReplaceDetails()
  {
    String errorMessage = null;

    if (searchTextField.getText().length() == 0)
    {
      errorMessage = "PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.ERROR.NO_TEXT";
    }

    return errorMessage;
  }

  public String getSearchText()
  {
    return searchTextField.getText();
  }

  public String getReplaceText()
  {
    return replaceTextField.getText();
  }

  public boolean getCaseSensitive()
  {
    return caseCheckBox.isSelected();
  }

  /////////////////////////////////////////////////////////////////////////////
  // Member Data
  /////////////////////////////////////////////////////////////////////////////

  private JLabel      searchTextLabel    = new JLabel();
  /**
   * Components are built when the fields are initialised, so they already exist when the
   * constructor calls jbInit, which labels and places them.
   */
  private JTextField  searchTextField    = new JTextField();

  private JLabel      replaceTextLabel   = new JLabel();
  private JTextField  replaceTextField   = new JTextField();

  private JCheckBox   caseCheckBox       = new JCheckBox();

  /**
   * These buttons never go into this panel's grid; jbInit hands them to the dialog's custom button
   * area instead.
   */
  private PushButton  findNextButton     = new PushButton();
  private PushButton  replaceButton      = new PushButton();
  private PushButton  replaceAllButton   = new PushButton();

  /**
   * Target of every find and replace; it is set in the constructor before jbInit runs, because
   * jbInit reads the editor's last search values from it.
   */
  private CodeEditor  m_editor           = null;

  /////////////////////////////////////////////////////////////////////////////
  // Initialization
  /////////////////////////////////////////////////////////////////////////////

  private void jbInit()
  {
    // Set layout manager up
    setLayout(new GridBagLayout());

    // Set up the object
    searchTextLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.LABEL.SEARCH_TEXT"));
    replaceTextLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.LABEL.REPLACE_TEXT"));
    caseCheckBox.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.LABEL.CASE_SENSITIVE"));
    findNextButton.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.BUTTON.LABEL.NEXT"));
    replaceButton.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.BUTTON.LABEL.REPLACE"));
    replaceAllButton.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.BUTTON.LABEL.REPLACE_ALL"));

    // Set up listeners
    findNextButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // An empty search field shows an error and skips the search entirely.
        if (validateFields())
        {
          findNext();
        }
      }
    });

    replaceButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (validateFields())
        {
          // Replaces the current selection, then moves to the next match, so repeated clicks step
          // through the text one match at a time.
          m_editor.replaceSelection(getSearchText(), getReplaceText(), getCaseSensitive());
          findNext();
        }
      }
    });

    replaceAllButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (validateFields())
        {
          replaceAll();
        }
      }
    });

    // The order of these calls is the order in which the buttons are added to the dialog.
    getDialog().addCustomButton(findNextButton);
    getDialog().addCustomButton(replaceButton);
    getDialog().addCustomButton(replaceAllButton);

    // Fill in fields using defaults gleaned from the parent editor
    searchTextField.setText(m_editor.getLastSearchText());
    replaceTextField.setText(m_editor.getLastReplaceText());
    caseCheckBox.setSelected(m_editor.getLastSearchCaseSensitive());

    // Place components on the panel
    GridBagConstraints c = new GridBagConstraints();
    // Row 0 puts the label in column 0, anchored right; the field spans columns 1 and 2 with
    // weightx 1, so only the field grows when the panel widens.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 5, 5, 5);
    c.anchor = GridBagConstraints.EAST;
    add(searchTextLabel, c);

    c.gridx = 1;
    c.gridwidth = 2;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(0, 5, 5, 5);
    add(searchTextField, c);

    // Every constraint is set again because the same GridBagConstraints object is reused and still
    // holds the search field's values.
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 5, 5, 5);
    c.anchor = GridBagConstraints.EAST;
    add(replaceTextLabel, c);

    c.gridx = 1;
    c.gridwidth = 2;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(0, 5, 5, 5);
    add(replaceTextField, c);

    // The case box sits under the fields in column 1 only, with no fill and weightx 0, so it keeps
    // its natural width and is pushed right within that cell.
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 5, 5, 5);
    c.anchor = GridBagConstraints.EAST;
    add(caseCheckBox, c);
  }

  /**
   * Unlike validateReplaceDetails, this resolves the message text and shows it itself; it returns
   * true only when the search field has text.
   */
  private boolean validateFields()
  {
    String errorMessage = null;

    if (searchTextField.getText().length() == 0) {
      errorMessage = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.ERROR.NO_TEXT");
    }

    if (errorMessage != null) {
      MiscUtils.showError(errorMessage, null, getDialog());

      searchTextField.requestFocus();
    }

    return errorMessage == null;
  }

  private boolean findNext()
  {
    // Passes 3 as the third find argument, the same value replaceAll uses for every match after
    // the first.
    boolean found = m_editor.find(getSearchText(), getCaseSensitive(), 3);

    if (!found)
    {
      // The search text is given to MessageFormat as argument 0 of the not-found pattern.
      MiscUtils.showError(MessageFormat.format(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.ERROR.NOT_FOUND"), new String[]{getSearchText()}), null, getDialog());
      searchTextField.requestFocus();
    }

    return found;
  }

  private boolean replaceAll()
  {
    boolean foundFirst = false;

    // Find the first occurrence, then keep replacing each following one
    if (m_editor.find(getSearchText(), getCaseSensitive(), 0))
    {
      // The first find passes 0 rather than 3, and the not-found message appears only when this
      // first find fails, never when later ones stop the loop.
      foundFirst = true;

      m_editor.replaceSelection(getSearchText(), getReplaceText(), getCaseSensitive());

      // Repeats until find reports no further match. With three matches, the first find and two
      // loop passes make three replacements, and the fourth find ends the loop.
      while (m_editor.find(getSearchText(), getCaseSensitive(), 3))
      {
        m_editor.replaceSelection(getSearchText(), getReplaceText(), getCaseSensitive());
      }
    }

    if (!foundFirst)
    {
      MiscUtils.showError(MessageFormat.format(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.REPLACE_DIALOG.ERROR.NOT_FOUND"), new String[]{getSearchText()}), null, getDialog());
      searchTextField.requestFocus();
    }

    return foundFirst;
  }
}
