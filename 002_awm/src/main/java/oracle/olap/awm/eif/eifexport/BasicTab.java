/*
 * Builds the basic page of the export dialog, where the user picks a directory alias, a file name,
 * the workspace to export, and whether to export all objects or one named object. initialiseFields
 * fills both combo boxes from the database and sets the default radio choice. validateFields then
 * checks the required fields, and populateEifParams writes the selections into EifParams using the
 * key names on ExportDialog. enableFields keeps the object name field in step with the radio
 * buttons and is called from initialisation, from both radio listeners and from the text field's
 * mouse listener.
 */
package oracle.olap.awm.eif.eifexport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.UserBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.eif.EifError;
import oracle.olap.awm.eif.EifParams;
import oracle.olap.awm.eif.EifTab;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

public class BasicTab extends EifTab
{
  public BasicTab()
  {
    super(ResourceUtils.getString("EIF_EXPORT_DIALOG.BASIC_TAB.NAME"), "dialog_export_basic_tab");
    jbInit();
  }

  /**
   * Fetches the workspaces visible to the user of the dialog's context workspace. Each one is
   * rebuilt as a new WorkspaceDO tied to a DatabaseDO on this connection, copying only its name
   * and owner. The combo lists these copies and shows each by qualified name.
   */
  public void initialiseFields(Connection conn) throws SQLException
  {
    Vector dos = WorkspaceBO.getWorkspacesVisibleToUser(conn, ((ExportDialog) getDialog()).getContextWorkspaceDO().getUsername());
    Vector ws_dos = new Vector();
    int size = dos.size();
    DatabaseDO d_do = new DatabaseDO(conn);
    for (int i = 0; i < size; i++)
    {
      WorkspaceDO w1 = new WorkspaceDO(d_do);
      WorkspaceDO w2 = (WorkspaceDO) dos.get(i);
      w1.setName(w2.getName());
      w1.setOwner(w2.getOwner());
      ws_dos.add(w1);
    }

    workspaceComboBox.initialise(ws_dos, new Wrapper()
    {
      public String getDisplayString()
      {
        WorkspaceDO object = (WorkspaceDO) getObject();
        return object.getQualifiedName();
      }
    }, true);

    // The context workspace is preselected only when the dialog was opened with one.
    WorkspaceDO wdo = ((ExportDialog) getDialog()).getContextWorkspaceDO();
    if (wdo != null)
    {
      workspaceComboBox.select(wdo);
    }

    Vector directories = UserBO.getAllDirectoryAliases(conn);
    directoryComboBox.initialise(directories);

    // Calling setSelected does not fire an ActionEvent, so the radio listeners do not run here and
    // enableFields is called directly to disable the object name field.
    radioAll.setSelected(true);

    enableFields();
  }

  /**
   * Checks the directory before the file name and reports only the first problem found. It returns
   * null when both are present.
   */
  public EifError validateFields()
  {
    String str = null;
    JComponent component = null;

    if (directoryComboBox.getSelected() == null)
    {
      str = ResourceUtils.getString("EIF_EXPORT_DIALOG.ERROR.NO_DIRECTORY_SUPPLIED");
      component = directoryComboBox;
    }
    else if (filenameTextField.getText().length() == 0)
    {
      str = ResourceUtils.getString("EIF_EXPORT_DIALOG.ERROR.NO_FILENAME_SUPPLIED");
      component = filenameTextField;
    }

    EifError error = null;

    if (str != null)
    {
      // The error carries this tab and the offending widget together with the message.
      error = new EifError(0, null, str, this, component, null);
    }

    return error;
  }

  /**
   * The directory selection is cast to String because that combo was filled straight from the
   * alias list.
   */
  public void populateEifParams(EifParams params)
  {
    params.set(ExportDialog.DIRECTORY, (String) directoryComboBox.getSelected());
    params.set(ExportDialog.FILENAME, filenameTextField.getText());
    params.set(ExportDialog.ALL_OBJECTS, radioAll.isSelected() ? "Y" : "");
    // The object name is written whatever the radio choice. ALL_OBJECTS is "Y" only while the
    // all-objects button is selected.
    params.set(ExportDialog.OBJECT_NAME, specificObjectTextField.getText());
    WorkspaceDO wdo = (WorkspaceDO) workspaceComboBox.getSelected();
    // Both the qualified name and the WorkspaceDO itself are handed on, the object through its own
    // setter rather than a key.
    params.set(ExportDialog.WORKSPACE_NAME, wdo.getQualifiedName());
    params.setWorkspaceDO(wdo);
  }

  private JLabel directoryLabel = new JLabel();
  private WrapperComboBox directoryComboBox = new WrapperComboBox();
  private JLabel filenameLabel = new JLabel();
  private JTextField filenameTextField = new JTextField();
  private JLabel workspaceLabel = new JLabel();
  private WrapperComboBox workspaceComboBox = new WrapperComboBox();
  private JRadioButton radioAll = new JRadioButton();
  JRadioButton radioSpecific = new JRadioButton();
  RestrictedTextField specificObjectTextField = new RestrictedTextField();

  /**
   * Sets the localized labels with mnemonics, wires the radio group and its listeners, and lays
   * out three label-and-field rows above the objects panel.
   */
  private void jbInit()
  {
    this.setLayout(new GridBagLayout());

    String str;
    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.BASIC_TAB.LABEL.DIRECTORY");
    directoryLabel.setText(StringUtils.stripMnemonic(str));
    int index1 = StringUtils.getMnemonicIndex(str);
    directoryLabel.setDisplayedMnemonicIndex(index1);
    directoryLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
    // A label cannot take focus, so setLabelFor makes its mnemonic focus the combo instead.
    directoryLabel.setLabelFor(directoryComboBox);

    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.BASIC_TAB.LABEL.FILENAME");
    filenameLabel.setText(StringUtils.stripMnemonic(str));
    index1 = StringUtils.getMnemonicIndex(str);
    filenameLabel.setDisplayedMnemonicIndex(index1);
    filenameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
    filenameLabel.setLabelFor(filenameTextField);

    str = oracle.olap.awm.util.ResourceUtils.getString("EIF_EXPORT_DIALOG.BASIC_TAB.LABEL.WORKSPACE");
    workspaceLabel.setText(StringUtils.stripMnemonic(str));
    index1 = StringUtils.getMnemonicIndex(str);
    workspaceLabel.setDisplayedMnemonicIndex(index1);
    workspaceLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
    workspaceLabel.setLabelFor(workspaceComboBox);

    str = ResourceUtils.getString("EIF_EXPORT_DIALOG.BASIC_TAB.LABEL.ALL_OBJECTS");
    radioAll.setText(StringUtils.stripMnemonic(str));
    int index = StringUtils.getMnemonicIndex(str);
    radioAll.setDisplayedMnemonicIndex(index);
    radioAll.setMnemonic(StringUtils.getMnemonicKeyCode(str));

    str = ResourceUtils.getString("EIF_EXPORT_DIALOG.BASIC_TAB.LABEL.SPECIFIC_OBJECT");
    radioSpecific.setText(StringUtils.stripMnemonic(str));
    index = StringUtils.getMnemonicIndex(str);
    radioSpecific.setDisplayedMnemonicIndex(index);
    radioSpecific.setMnemonic(StringUtils.getMnemonicKeyCode(str));
    specificObjectTextField.setFilterMode(1);

    JPanel object_panel = new JPanel();
    str = ResourceUtils.getString("EIF_EXPORT_DIALOG.BASIC_TAB.OBJECTS.BORDER.TITLE");
    object_panel.setBorder(new TitledBorder(str));
    object_panel.setLayout(new GridBagLayout());
    // The button group makes the two radios mutually exclusive, so exactly one export mode is
    // selected once initialiseFields has run.
    ButtonGroup g1 = new ButtonGroup();
    g1.add(radioAll);
    g1.add(radioSpecific);
    radioAll.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableFields();
      }
    });
    radioSpecific.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableFields();
      }
    });
    // Clicking the object name field switches to the specific-object mode, enables the field and
    // gives it focus, so the user need not pick the radio first.
    specificObjectTextField.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        radioSpecific.setSelected(true);
        enableFields();
        specificObjectTextField.grabFocus();
      }
    });

    // In the objects panel the all-objects radio sits alone on the first row. The specific radio
    // shares the second row with the name field, which gets all spare width.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(10, 5, 0, 5);
    object_panel.add(radioAll, c);
    c.gridy++;
    object_panel.add(radioSpecific, c);
    c.gridx++;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    object_panel.add(specificObjectTextField, c);

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    this.add(directoryLabel, c);
    c.gridx++;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    this.add(directoryComboBox, c);
    c.gridx = 0;
    c.gridy++;
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    this.add(filenameLabel, c);
    c.gridx++;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    this.add(filenameTextField, c);
    c.gridx = 0;
    c.gridy++;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTHWEST;
    this.add(workspaceLabel, c);
    c.gridx++;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    this.add(workspaceComboBox, c);
    c.gridx = 0;
    c.gridy++;
    // The objects panel spans three columns so it stretches under both the label column and the
    // field column.
    c.gridwidth = 3;
    c.gridheight = 1;
    c.weightx = 1;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    this.add(object_panel, c);
    c.weightx = 1;
    c.weighty = 1;
    c.fill = GridBagConstraints.BOTH;
    this.add(new JPanel(), c);
  }

  /**
   * The object name field is enabled only while the specific-object radio is selected.
   */
  final void enableFields()
  {
    if (radioAll.isSelected())
    {
      specificObjectTextField.setEnabled(false);
    }
    else
    {
      specificObjectTextField.setEnabled(true);
    }
  }
}
