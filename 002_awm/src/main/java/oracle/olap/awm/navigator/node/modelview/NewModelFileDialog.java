package oracle.olap.awm.navigator.node.modelview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Asks for the name of a new analytic workspace model and the XML file it will be saved in.
 * Both are required before OK closes the dialog.
 */
public class NewModelFileDialog extends ThreadedDialog
{
  public NewModelFileDialog(AwmFrame frame)
  {
    super(frame, ResourceUtils.getString("NEW_MODEL_FILE_DIALOG.NAME"), 7); //$NON-NLS-1$
    m_panel = new NewModelFilePanel(this);
    setContent(m_panel);
    setResizable(true);
    // The dialog is opened with show(), which does not size it, so it is sized here.
    pack();
    // Widens the packed dialog to at least 420 pixels; a wider packed width and the packed height
    // are kept.
    setSize(Math.max(getWidth(), 420), getHeight());
    setLocationRelativeTo(frame);
  } // NewModelFileDialog

  public NewModelFilePanel getPanel()
  {
    return m_panel;
  } // getPanel

  /**
   * Checked on OK, on the event thread.
   */
  protected boolean useActionThread()
  {
    return false;
  } // useActionThread

  protected boolean doAction()
  {
    JTextField empty = null;
    // Names are trimmed, so blank input counts as missing; the workspace name is checked first, so
    // its field takes the focus when both are empty.
    if (m_panel.getAWName().length() == 0)
    {
      empty = m_panel.m_awNameField;
    } // if
    else if (m_panel.getFileName().length() == 0)
    {
      empty = m_panel.m_fileNameField;
    } // else if
    if (empty != null)
    {
      MiscUtils.showError(ResourceUtils.getString("NEW_MODEL_FILE_DIALOG.ERROR.MISSING_VALUE"), null, this); //$NON-NLS-1$
      empty.requestFocus();
      // False keeps the dialog open with the empty field focused.
      return false;
    } // if
    return true;
  } // doAction

  private NewModelFilePanel m_panel;

  /**
   * The dialog's fields: the workspace name and the file, with a button to browse for the file.
   */
  public static class NewModelFilePanel extends ThreadedDialogPanel
  {
    NewModelFilePanel(ThreadedDialog dialog)
    {
      super(dialog, null);
      jbInit();
    } // NewModelFilePanel

    public String getAWName()
    {
      return m_awNameField.getText().trim();
    } // getAWName

    public String getFileName()
    {
      return m_fileNameField.getText().trim();
    } // getFileName

    /**
     * Package visible so doAction can focus the empty one.
     */
    JTextField m_awNameField = new JTextField(20);
    JTextField m_fileNameField = new JTextField(20);

    private void jbInit()
    {
      setLayout(new GridBagLayout());
      JLabel awNameLabel = new JLabel(ResourceUtils.getString("NEW_MODEL_FILE_DIALOG.LABEL.AW_NAME")); //$NON-NLS-1$
      awNameLabel.setLabelFor(m_awNameField);
      JLabel fileNameLabel = new JLabel(ResourceUtils.getString("NEW_MODEL_FILE_DIALOG.LABEL.FILE_NAME")); //$NON-NLS-1$
      fileNameLabel.setLabelFor(m_fileNameField);
      JButton browseButton = new JButton(ResourceUtils.getString("NEW_MODEL_FILE_DIALOG.BUTTON.BROWSE")); //$NON-NLS-1$
      browseButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          JFileChooser chooser = new JFileChooser();
          // Starts the chooser at the file already typed, if any.
          if (getFileName().length() > 0)
          {
            chooser.setSelectedFile(new File(getFileName()));
          } // if
          // A save dialog, since the file may not exist yet; cancel leaves the field unchanged.
          if (chooser.showSaveDialog(NewModelFilePanel.this) == JFileChooser.APPROVE_OPTION)
          {
            // The full path is stored; it goes through the same trim as typed text.
            m_fileNameField.setText(chooser.getSelectedFile().getPath());
          } // if
        }
      });

      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(5, 5, 5, 5);
      add(awNameLabel, c);
      c.gridx = 1;
      // The name field spans the columns of the file field and the browse button, so the two text
      // fields line up.
      c.gridwidth = 2;
      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      add(m_awNameField, c);
      c.gridx = 0;
      c.gridy = 1;
      // Reset for the second row: one column, no stretch.
      c.gridwidth = 1;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      add(fileNameLabel, c);
      c.gridx = 1;
      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      add(m_fileNameField, c);
      c.gridx = 2;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      add(browseButton, c);
    } // jbInit
  } // NewModelFilePanel
} // NewModelFileDialog
