package oracle.olap.awm.dataobject.dialog.modelview.upgrade;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;

/**
 * Asks how an analytic workspace is upgraded to the 10.2 form: now in this session, now as a
 * job in the database's queue, or as a job at a date and time (MM/DD/YYYY HH:MI:SS, the
 * database's time at first); and whether the upgrade is also saved as a SQL script.
 */
public class BatchAWUpgradeDialog extends ThreadedDialog
{
  /**
   * @param frame - the owning frame
   * @param title - the dialog title, naming the workspace
   * @param connection - the connection whose database time starts the schedule
   */
  public BatchAWUpgradeDialog(AwmFrame frame, String title, Connection connection)
  {
    super(frame, title, 7);
    m_panel = new ThreadedDialogPanel(this, "dialog_upgrade"); //$NON-NLS-1$
    // The field starts at the database's time. It falls back to the local clock when there is no
    // connection or no database time.
    DescribeTime now = (connection != null) ? BuildWizardHelper.getDatabaseTime(connection) : null;
    m_dateField.setText((now != null) ? now.toString() : new SimpleDateFormat(INPUT_FORMAT).format(new Date()));
    jbInit();
    setContent(m_panel);
    setResizable(true);
  } // BatchAWUpgradeDialog

  public boolean getRunInSession()
  {
    return m_runInSessionRB.isSelected();
  } // getRunInSession

  public boolean getRunNowInQ()
  {
    return m_runNowInQueueRB.isSelected();
  } // getRunNowInQ

  public boolean getRunScheduledInQ()
  {
    return m_runScheduledRB.isSelected();
  } // getRunScheduledInQ

  public boolean getGenerateSQL()
  {
    return m_generateSQLCB.isSelected();
  } // getGenerateSQL

  /**
   * The file name typed for the script.
   */
  public String getSQLFileName()
  {
    // Surrounding spaces are dropped, so a name of only spaces counts as empty in doAction.
    return m_sqlFileField.getText().trim();
  } // getSQLFileName

  /**
   * The time the job starts, in the form java.sql.Timestamp reads (yyyy-mm-dd hh:mm:ss): the
   * scheduled time, or now for a job run at once.
   */
  public String getDate()
  {
    Date date = new Date();
    if (getRunScheduledInQ())
    {
      // parseDate was checked by doAction, so the text is a valid time here.
      date = parseDate(m_dateField.getText());
    } // if
    return new SimpleDateFormat(TIMESTAMP_FORMAT).format(date);
  } // getDate

  /**
   * Writes the upgrade of the workspace as a SQL*Plus script to the file named in the dialog
   * (".sql" is added when the name has no extension).
   */
  public void generateScriptFile(String owner, String awName)
  {
    String fileName = getSQLFileName();
    // ".sql" is added only when there is no dot after the last '/' or '\'. For example, "out"
    // becomes "out.sql" and "out.txt" stays, but "a.b\out" also becomes "out.sql" in that folder.
    if (fileName.indexOf('.', Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1) < 0)
    {
      fileName = fileName + ".sql"; //$NON-NLS-1$
    } // if
    StringBuffer script = new StringBuffer("begin\n  dbms_awm.upgrade_aw_to_10_2('"); //$NON-NLS-1$
    // Quotes are doubled to keep the PL/SQL literal closed, e.g. A'B becomes 'A''B'. A null owner
    // or name is written as null.
    script.append(String.valueOf(owner).replace("'", "''")).append("', '"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    script.append(String.valueOf(awName).replace("'", "''")).append("');\nend;\n/\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    FileOutputStream out = null;
    try
    {
      out = new FileOutputStream(fileName);
      // getBytes uses the platform's default charset.
      out.write(script.toString().getBytes());
    } // try
    catch (IOException e)
    {
      Logger.logError("BatchAWUpgradeDialog.generateScriptFile", e); //$NON-NLS-1$
      // A write failure is shown to the user and not thrown, so callers cannot tell whether the
      // file was written.
      MiscUtils.showError(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.ERROR.SCRIPT_FILE"), e); //$NON-NLS-1$
    } // catch
    finally
    {
      // The stream is closed whether or not the write failed. A failure to close is only logged.
      try
      {
        if (out != null)
          out.close();
      } // try
      catch (IOException e)
      {
        Logger.logError("BatchAWUpgradeDialog.generateScriptFile", e); //$NON-NLS-1$
      } // catch
    } // finally
  } // generateScriptFile

  /**
   * The choices are checked on OK, on the event thread.
   */
  protected boolean useActionThread()
  {
    return false;
  } // useActionThread

  protected boolean doAction()
  {
    String error = null;
    JComponent offending = null;
    // Only the first failing check is reported, and the date is checked before the file name.
    if (getRunScheduledInQ() && parseDate(m_dateField.getText()) == null)
    {
      error = "MODELER.AW.UPGRADE10_2.DIALOG.ERROR.DATE"; //$NON-NLS-1$
      offending = m_dateField;
    } // if
    else if (getGenerateSQL() && getSQLFileName().length() == 0)
    {
      error = "MODELER.AW.UPGRADE10_2.DIALOG.ERROR.EMPTY_FILENAME"; //$NON-NLS-1$
      offending = m_sqlFileField;
    } // else if
    if (error != null)
    {
      MiscUtils.showError(ResourceUtils.getString(error), null, this);
      // The focus moves to the field at fault, and returning false leaves the dialog open.
      offending.requestFocus();
      return false;
    } // if
    return true;
  } // doAction

  /**
   * Reads MM/DD/YYYY HH:MI:SS strictly; null when the text is not such a time.
   */
  static Date parseDate(String text)
  {
    SimpleDateFormat format = new SimpleDateFormat(INPUT_FORMAT);
    // Strict parsing rejects, for example, 13/32/2024 instead of rolling it over into a later
    // date.
    format.setLenient(false);
    try
    {
      return format.parse(text.trim());
    } // try
    catch (ParseException e)
    {
      return null;
    } // catch
  } // parseDate

  private void enableFields()
  {
    // The date and file fields can be typed in only when their choice is selected. enableFields
    // runs on every toggle and once at start.
    m_dateField.setEnabled(getRunScheduledInQ());
    m_sqlFileField.setEnabled(getGenerateSQL());
  } // enableFields

  private void jbInit()
  {
    m_panel.setLayout(new GridBagLayout());
    m_runInSessionRB.setText(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.LABEL.RUN_NOW_IN_SESSION")); //$NON-NLS-1$
    m_runNowInQueueRB.setText(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.LABEL.RUN_NOW_IN_QUEUE")); //$NON-NLS-1$
    m_runScheduledRB.setText(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.LABEL.RUN_SCHEDULED_IN_QUEUE")); //$NON-NLS-1$
    m_generateSQLCB.setText(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.LABEL.GENERATE_SQL")); //$NON-NLS-1$
    JLabel dateLabel = new JLabel(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.LABEL.DATE")); //$NON-NLS-1$
    JLabel fileLabel = new JLabel(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.LABEL.FILE")); //$NON-NLS-1$
    dateLabel.setLabelFor(m_dateField);
    fileLabel.setLabelFor(m_sqlFileField);

    ButtonGroup group = new ButtonGroup();
    group.add(m_runInSessionRB);
    group.add(m_runNowInQueueRB);
    group.add(m_runScheduledRB);
    // The in-session run is the default choice.
    m_runInSessionRB.setSelected(true);
    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableFields();
      }
    };
    m_runInSessionRB.addActionListener(listener);
    m_runNowInQueueRB.addActionListener(listener);
    m_runScheduledRB.addActionListener(listener);
    m_generateSQLCB.addActionListener(listener);
    enableFields();

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridwidth = 2;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 5, 0);
    c.gridy = 0;
    m_panel.add(m_runInSessionRB, c);
    c.gridy = 1;
    m_panel.add(m_runNowInQueueRB, c);
    c.gridy = 2;
    m_panel.add(m_runScheduledRB, c);
    addRow(3, dateLabel, m_dateField, c);
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 2;
    // The larger top inset separates the script option from the run choices.
    c.insets = new Insets(10, 0, 5, 0);
    m_panel.add(m_generateSQLCB, c);
    addRow(5, fileLabel, m_sqlFileField, c);
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 2;
    c.weighty = 1;
    c.fill = GridBagConstraints.BOTH;
    m_panel.add(new JPanel(), c);
  } // jbInit

  private void addRow(int row, JLabel label, JTextField field, GridBagConstraints c)
  {
    c.gridy = row;
    c.gridwidth = 1;
    // The left inset of 20 indents each label under the option it belongs to.
    c.insets = new Insets(0, 20, 5, 5);
    c.gridx = 0;
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    m_panel.add(label, c);
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_panel.add(field, c);
  } // addRow

  /**
   * MM/dd/yyyy HH:mm:ss uses a 24-hour clock. For example, 03/04/2024 17:05:00 becomes 2024-03-04
   * 17:05:00 in TIMESTAMP_FORMAT.
   */
  private static final String INPUT_FORMAT = "MM/dd/yyyy HH:mm:ss"; //$NON-NLS-1$
  private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss"; //$NON-NLS-1$

  private ThreadedDialogPanel m_panel;
  private JRadioButton m_runInSessionRB = new JRadioButton();
  private JRadioButton m_runNowInQueueRB = new JRadioButton();
  private JRadioButton m_runScheduledRB = new JRadioButton();
  private JTextField m_dateField = new JTextField(20);
  private JCheckBox m_generateSQLCB = new JCheckBox();
  private JTextField m_sqlFileField = new JTextField(30);
} // BatchAWUpgradeDialog
