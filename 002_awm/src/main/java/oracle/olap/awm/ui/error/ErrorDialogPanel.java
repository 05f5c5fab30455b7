package oracle.olap.awm.ui.error;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTextArea;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;

/**
 * The content of the error dialog: the error message, and below it the details (the stack trace)
 * in a text area that starts hidden and is shown on request.
 */
public class ErrorDialogPanel extends ThreadedDialogPanel
{
  public ErrorDialogPanel(ErrorDialog dialog)
  {
    // A null help topic leaves the panel unregistered with AwmHelp.
    super(dialog, null);
    jbInit();
  }

  public MultiLineLabel getLabel()
  {
    return m_label;
  }

  public JTextArea getEditTextArea()
  {
    return m_editTextArea;
  }

  public EWTScrollPane getEditTextAreaScrollPane()
  {
    return m_scrollPane;
  }

  /**
   * Lays the panel out with the details shown: the details take the extra space.
   */
  public void adjustLayoutForMoreDetails()
  {
    layoutComponents(true);
  }

  /**
   * Lays the panel out with the details hidden: the message takes all the space.
   */
  public void adjustLayoutForLessDetails()
  {
    layoutComponents(false);
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_label.setTextWrapper(WordWrapper.getTextWrapper());
    m_editTextArea.setEditable(false);
    m_editTextArea.setRows(12);
    m_editTextArea.setColumns(60);
    m_editTextArea.setVisible(false);
    m_scrollPane.getViewport().add(m_editTextArea);
    // The scroll pane's preferred size, not the area's 12 rows by 60 columns, sets the space the
    // details ask for.
    m_scrollPane.setPreferredSize(new Dimension(500, 200));
    // Both the area and its scroll pane start hidden, and both must be made visible to show the
    // details.
    m_scrollPane.setVisible(false);
    layoutComponents(false);
  }

  private void layoutComponents(boolean showDetails)
  {
    // GridBagLayout keeps the constraints given when a component is added, so both parts are
    // removed and added again with new weights.
    removeAll();
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1.0;
    // Only one of the two rows gets weighty 1.0: the message when the details are hidden, the
    // details when they are shown.
    c.weighty = showDetails ? 0.0 : 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(5, 5, 5, 5);
    add(m_label, c);

    c.gridy = 1;
    c.weighty = showDetails ? 1.0 : 0.0;
    add(m_scrollPane, c);
    // Makes the new constraints take effect in a panel that is already on screen.
    revalidate();
  }

  private MultiLineLabel m_label        = new MultiLineLabel();
  private JTextArea      m_editTextArea = new JTextArea();
  private EWTScrollPane  m_scrollPane   = new EWTScrollPane();
}
