/*
 * Builds a find panel of a label, a text field and a case checkbox, laid out in a two-column grid
 * and pre-filled from the editor's last search. The dialog reads the entered values through
 * getSearchText and getCaseSensitive, and uses validateSearchDetails to refuse an empty search.
 */
package oracle.olap.awm.codeeditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel for the find dialog of the code editor: the text to find and a case option, filled in from
 * the editor's last search.
 */
public class SearchDialogPanel extends ThreadedDialogPanel
{
  public SearchDialogPanel(SearchDialog dialog, CodeEditor editor)
  {
    super(dialog, "dialog_editor_search"); //$NON-NLS-1$
    // The editor must be stored before jbInit runs, because jbInit reads the last search text and
    // case setting from it.
    m_editor = editor;

    jbInit();
  }

  /**
   * Returns the message to show when the search text is empty, else null.
   */
  public String validateSearchDetails()
  {
    String errorMessage = null;

    // Only a zero-length text is refused; a text of blanks passes and is searched for as typed.
    if (searchTextField.getText().length() == 0)
    {
      errorMessage = ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.SEARCH_DIALOG.ERROR.NO_TEXT"); //$NON-NLS-1$
    }

    return errorMessage;
  }

  public String getSearchText()
  {
    return searchTextField.getText();
  }

  public boolean getCaseSensitive()
  {
    return caseCheckBox.isSelected();
  }

  public JTextField getSearchTextField()
  {
    return searchTextField;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Member Data
  /////////////////////////////////////////////////////////////////////////////

  private JLabel      searchTextLabel    = new JLabel();
  private JTextField  searchTextField    = new JTextField();

  private JCheckBox   caseCheckBox       = new JCheckBox();

  private CodeEditor  m_editor           = null;

  /////////////////////////////////////////////////////////////////////////////
  // Initialization
  /////////////////////////////////////////////////////////////////////////////

  private void jbInit()
  {
    setLayout(new GridBagLayout());

    searchTextLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.SEARCH_DIALOG.LABEL.SEARCH_TEXT")); //$NON-NLS-1$
    searchTextLabel.setLabelFor(searchTextField);
    caseCheckBox.setText(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.SEARCH_DIALOG.LABEL.CASE_SENSITIVE")); //$NON-NLS-1$

    // Fill in fields using defaults gleaned from the parent editor
    searchTextField.setText(m_editor.getLastSearchText());
    // Selecting the pre-filled text lets the first keystroke replace the previous search instead
    // of appending to it.
    searchTextField.selectAll();
    caseCheckBox.setSelected(m_editor.getLastSearchCaseSensitive());
    getDialog().setInitialFocus(searchTextField);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 5, 5, 5);
    c.anchor = GridBagConstraints.EAST;
    add(searchTextLabel, c);

    // The field shares row 0 with the label, since gridy is still 0; weightx 1 gives it all the
    // extra width when the dialog is resized.
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(searchTextField, c);

    // The checkbox goes under the field in column 1, anchored west so it lines up with the field
    // rather than the label; the insets set for the label still apply.
    c.gridx = 1;
    c.gridy = 1;
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    add(caseCheckBox, c);
  }
}
