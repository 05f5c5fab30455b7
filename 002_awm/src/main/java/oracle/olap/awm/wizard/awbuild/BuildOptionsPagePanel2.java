package oracle.olap.awm.wizard.awbuild;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the run options page of the maintenance wizard: run the build now in this session,
 * now as a job, or as a job at a date and time (MM/DD/YYYY HH:MI:SS, the database's time at
 * first); the number of job processes; and whether the build is also saved as a SQL script, under
 * which file name (without ".sql"). Each choice of how to run is handed to the wizard at once.
 */
public class BuildOptionsPagePanel2 extends WizardPanel
{
  public BuildOptionsPagePanel2(BuildWizard wizard)
  {
    super("awmmod_cs_wiz_build_options"); //$NON-NLS-1$
    m_wizard = wizard;
    jbInit();
  }

  /**
   * Returns the number of job processes typed, or 0 when the field is empty.
   */
  public int getNumberOfProcesses()
  {
    // The field is set to DIGITS with at most 3 characters, so text such as "12" gives 12. Empty
    // or blank text gives 0, not the wizard's count.
    String text = m_procTF.getText().trim();
    return (text.length() == 0) ? 0 : Integer.parseInt(text);
  }

  public void setProcField(int numberOfProcesses)
  {
    m_procTF.setText(String.valueOf(numberOfProcesses));
  }

  /**
   * Returns the date and time typed for a scheduled job, as MM/DD/YYYY HH:MI:SS.
   */
  public String getDate()
  {
    return m_dateTF.getText().trim();
  }

  /**
   * Returns the name of the script file, without its ".sql".
   */
  public String getSQLFileName()
  {
    return m_sqlFileTF.getText().trim();
  }

  // Hands the run mode and the script choice to the wizard and enables the fields that apply.
  private void applyChoices()
  {
    // When neither job button is selected, the mode is run in this session.
    int mode = BuildWizard.RUN_NOW_IN_SESSION;
    if (m_runNowInQueueRB.isSelected())
      mode = BuildWizard.RUN_NOW_IN_QUEUE;
    else if (m_runScheduledRB.isSelected())
      mode = BuildWizard.RUN_SCHEDULED_IN_QUEUE;
    // Only the mode and the script flag are given to the wizard here. The process count, date and
    // file name are read later through the getters.
    m_wizard.setRunMode(mode);
    m_wizard.setGenerateSQL(m_generateSQLCB.isSelected());
    // The process count applies only to jobs, the date only to a scheduled job, and the file name
    // only when a script is saved.
    m_procTF.setEnabled(mode != BuildWizard.RUN_NOW_IN_SESSION);
    m_dateTF.setEnabled(mode == BuildWizard.RUN_SCHEDULED_IN_QUEUE);
    m_sqlFileTF.setEnabled(m_generateSQLCB.isSelected());
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.TOP_LABEL")); //$NON-NLS-1$
    m_runNowInSessionRB.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.RUN_NOW_IN_SESSION")); //$NON-NLS-1$
    m_runNowInQueueRB.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.RUN_NOW_IN_QUEUE")); //$NON-NLS-1$
    m_runScheduledRB.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.RUN_SCHEDULED_IN_QUEUE")); //$NON-NLS-1$
    m_generateSQLCB.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.GENERATE_SQL")); //$NON-NLS-1$
    JLabel procLabel = new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.PROCESSES_LABEL")); //$NON-NLS-1$
    JLabel dateLabel = new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.DATE_LABEL")); //$NON-NLS-1$
    JLabel fileLabel = new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.FILE_LABEL")); //$NON-NLS-1$
    procLabel.setLabelFor(m_procTF);
    dateLabel.setLabelFor(m_dateTF);
    fileLabel.setLabelFor(m_sqlFileTF);

    ButtonGroup group = new ButtonGroup();
    group.add(m_runNowInSessionRB);
    group.add(m_runNowInQueueRB);
    group.add(m_runScheduledRB);
    // The first selection copies the wizard's current mode. When the mode is neither job mode, run
    // in this session is selected.
    if (m_wizard.getRunNowInQ())
      m_runNowInQueueRB.setSelected(true);
    else if (m_wizard.getRunScheduledInQ())
      m_runScheduledRB.setSelected(true);
    else
      m_runNowInSessionRB.setSelected(true);
    m_generateSQLCB.setSelected(m_wizard.getGenerateSQL());

    m_procTF.setFilterMode(RestrictedTextField.DIGITS);
    m_procTF.setMaximumLength(3);
    m_procTF.setColumns(4);
    // Starts from the count the wizard worked out from the objects to build, which is at least 1.
    setProcField(m_wizard.getnumofParallelProc());
    // The date field starts at the database's time, not this machine's clock. When that time is
    // null the field starts blank.
    DescribeTime now = BuildWizardHelper.getDatabaseTime(m_wizard.getConnection());
    m_dateTF.setColumns(20);
    m_dateTF.setText((now == null) ? "" : now.toString()); //$NON-NLS-1$
    m_sqlFileTF.setColumns(30);

    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        applyChoices();
      }
    };
    m_runNowInSessionRB.addActionListener(listener);
    m_runNowInQueueRB.addActionListener(listener);
    m_runScheduledRB.addActionListener(listener);
    m_generateSQLCB.addActionListener(listener);
    // Called once so that the wizard and the enabled fields match the first selection, because
    // setSelected above fires no action events.
    applyChoices();

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 10, 0);
    add(m_topLabel, c);

    c.insets = new Insets(0, 0, 5, 0);
    c.gridy = 1;
    add(m_runNowInSessionRB, c);
    c.gridy = 2;
    add(m_runNowInQueueRB, c);
    c.gridy = 3;
    add(m_runScheduledRB, c);

    // Rows 4, 5 and 7 put a label in column 0 and a field in column 1, indented 20 pixels under
    // the choice they belong to.
    c.gridwidth = 1;
    c.insets = new Insets(0, 20, 5, 5);
    addRow(4, procLabel, m_procTF, c);
    addRow(5, dateLabel, m_dateTF, c);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 2;
    c.insets = new Insets(10, 0, 5, 0);
    add(m_generateSQLCB, c);
    c.gridwidth = 1;
    c.insets = new Insets(0, 20, 5, 5);
    addRow(7, fileLabel, m_sqlFileTF, c);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 2;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    // This empty panel takes all the spare height, which keeps the rows above it at the top.
    add(new JPanel(), c);
  }

  /**
   * Changes c in place and leaves it at column 1 with fill NONE. Callers reset gridx before adding
   * the next full-width row.
   */
  private void addRow(int row, JLabel label, RestrictedTextField field, GridBagConstraints c)
  {
    c.gridy = row;
    c.gridx = 0;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    add(label, c);
    c.gridx = 1;
    c.weightx = 1.0;
    // fill NONE keeps each field at its own column width instead of stretching across the cell.
    c.fill = GridBagConstraints.NONE;
    add(field, c);
  }

  private BuildWizard         m_wizard;
  private MultiLineLabel      m_topLabel          = new MultiLineLabel();
  private JRadioButton        m_runNowInSessionRB = new JRadioButton();
  private JRadioButton        m_runNowInQueueRB   = new JRadioButton();
  private JRadioButton        m_runScheduledRB    = new JRadioButton();
  private RestrictedTextField m_procTF            = new RestrictedTextField();
  private RestrictedTextField m_dateTF            = new RestrictedTextField();
  private JCheckBox           m_generateSQLCB     = new JCheckBox();
  private RestrictedTextField m_sqlFileTF         = new RestrictedTextField();
}
