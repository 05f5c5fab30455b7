package oracle.olap.awm.olapi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the dialog that enables a workspace for the OLAP API: whether the generated enabling
 * script is run now, and whether it is also saved, in which .sql file.
 */
public class EnableDialogPanel extends ThreadedDialogPanel
{
  /**
   * @param dialog - the owning dialog
   * @param workspaceName - the workspace being enabled, named in the panel's text
   */
  public EnableDialogPanel(EnableDialog dialog, String workspaceName)
  {
    // Registers the help topic of this dialog.
    super(dialog, "dialog_enable_olapi"); //$NON-NLS-1$
    m_workspaceName = workspaceName;
    jbInit();
  }

  /**
   * Starts checked; true when the script is to be run when the dialog is accepted.
   */
  public boolean getRunNow()
  {
    return m_runNowCB.isSelected();
  }

  /**
   * Starts unchecked; while it is, the path field and Browse are disabled and getDirName returns
   * "".
   */
  public boolean getSaveNow()
  {
    return m_saveNowCB.isSelected();
  }

  /**
   * Returns the path of the file the script is saved in, with ".sql" added when missing (the
   * check ignores case); empty text, or no saving, returns "".
   */
  public String getDirName()
  {
    // Trimmed first, so a path of blanks counts as empty.
    String dirStr = m_dirName.getText().trim();
    if (!getSaveNow() || dirStr.length() == 0)
      return ""; //$NON-NLS-1$
    // E.g. "C:\out\enable" becomes "C:\out\enable.sql", while "enable.SQL" is kept as it is. A
    // chosen folder "out" would also become "out.sql".
    if (!dirStr.toLowerCase().endsWith(".sql")) //$NON-NLS-1$
      return dirStr + ".sql"; //$NON-NLS-1$
    return dirStr;
  }

  /**
   * The path field and Browse follow the Save check box, so a path can only be typed or chosen
   * while saving is on.
   */
  private void enableFields()
  {
    m_dirName.setEnabled(m_saveNowCB.isSelected());
    m_browseDir.setEnabled(m_saveNowCB.isSelected());
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(MessageFormat.format(ResourceUtils.getString("ENABLE_DIALOG.LABEL.TOP"), //$NON-NLS-1$
                                            new Object[] {m_workspaceName}));
    m_runNowCB.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.RUN_NOW")); //$NON-NLS-1$
    m_saveNowCB.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.FILE_DIR")); //$NON-NLS-1$
    JLabel dirLabel = new JLabel(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.DIR_NAME")); //$NON-NLS-1$
    dirLabel.setLabelFor(m_dirName);
    m_browseDir.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE")); //$NON-NLS-1$

    m_runNowCB.setSelected(true);
    m_saveNowCB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableFields();
      }
    });
    m_browseDir.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE")); //$NON-NLS-1$
        // Folders can be picked as well as files, and a new file name can be typed, since the
        // script does not exist yet.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        if (fileChooser.showSaveDialog(EnableDialogPanel.this) == JFileChooser.APPROVE_OPTION)
        {
          File file = fileChooser.getSelectedFile();
          File parentFile = file.getParentFile();
          // The script's folder must exist; the file itself is written by the enabling.
          if (parentFile != null && !parentFile.exists())
          {
            MiscUtils.showError(MessageFormat.format(ResourceUtils.getString("ENABLE_DIALOG.ERROR.MSG_DIRECTORY_DOES_NOT_EXIST"), //$NON-NLS-1$
                                                     new Object[] {parentFile.getAbsolutePath()}), null);
            // The field is emptied, so a path in a missing folder is never kept, and neither is
            // the earlier one.
            m_dirName.setText(""); //$NON-NLS-1$
          }
          else
          {
            m_dirName.setText(file.getAbsolutePath());
          }
        }
      }
    });
    // Sets the start state: Save is unchecked, so the path field and Browse start disabled.
    enableFields();

    // The top label and both check boxes span all three columns. Row 3 holds the label, the field
    // and Browse, and the left inset of 20 indents that row under the Save check box.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 3;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 10, 0);
    add(m_topLabel, c);
    c.gridy = 1;
    c.insets = new Insets(0, 0, 5, 0);
    add(m_runNowCB, c);
    c.gridy = 2;
    add(m_saveNowCB, c);
    c.gridy = 3;
    c.gridwidth = 1;
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 20, 5, 5);
    add(dirLabel, c);
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(0, 0, 5, 5);
    add(m_dirName, c);
    c.gridx = 2;
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    add(m_browseDir, c);
  }

  private String m_workspaceName;
  private MultiLineLabel m_topLabel = new MultiLineLabel();
  private JCheckBox m_runNowCB = new JCheckBox();
  private JCheckBox m_saveNowCB = new JCheckBox();
  private JTextField m_dirName = new JTextField(20);
  private JButton m_browseDir = new JButton();
}
