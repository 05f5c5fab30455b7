/*
 * Builds the basic tab of the EIF import dialog, where the user picks the target directory and
 * file name, all or one named object, and the workspace. The constructor lays out the widgets
 * through jbInit. initialiseFields then fills the workspace and directory combo boxes from a live
 * connection and sets the default choices. validateFields reports the first missing input.
 * populateEifParams copies the choices into the dialog's EifParams, including an attach mode code
 * taken from the workspace's current attachment. It relies on validateFields having confirmed that
 * a workspace is selected.
 */
package oracle.olap.awm.eif.eifimport;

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

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.UserBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.eif.EifError;
import oracle.olap.awm.eif.EifParams;
import oracle.olap.awm.eif.EifTab;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

/**
 * @requires oracle.olap.awm.eif.EifTab
 */
public class BasicTab extends EifTab 
{
  public BasicTab() 
  {
    super(ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.NAME"), "dialog_import_basic_tab");
    // jbInit has to run after super returns, because the widget fields' initializers only run once
    // the superclass constructor has finished.
    jbInit();
  }


  /**
   * getDialog() must return an ImportDialog, or the casts here throw ClassCastException.
   * SQLException can come from the metadata lookup or from the workspace and directory queries.
   */
  public void initialiseFields(Connection connection) throws SQLException 
  {
    // Initialise workspace combo box
    //
    String username;
    
    // The username comes from the context workspace, or from the connection when there is none.
    WorkspaceDO contextWdo = ((ImportDialog)getDialog()).getContextWorkspaceDO();
    username = contextWdo != null ? contextWdo.getUsername() : connection.getMetaData().getUserName();

    // But what I really need are read-write and read-only attached workspaces.

    Vector workspacesReadWrite;
    Vector workspacesReadOnly;
    int i, size;
    WorkspaceDO wdo;
    String workspaceName;
    int dotIndex;
    DatabaseDO databaseDO;

    // Per the mode comment in getAttachedLabel, 1 is read write and 0 is read only. Appending the
    // read-only list to the read-write one puts read-write workspaces first in the combo box.
    workspacesReadWrite = WorkspaceBO.getWorkspacesInMode(connection,
      username, 1);
    workspacesReadOnly = WorkspaceBO.getWorkspacesInMode(connection,
      username, 0);

    workspacesReadWrite.addAll(workspacesReadOnly);

    Vector workspaces = new Vector();

    size = workspacesReadWrite.size();
    // One DatabaseDO is shared by every WorkspaceDO built in the loop.
    databaseDO = new DatabaseDO(connection);

    for (i = 0; i < size; i++) 
    {
      wdo = new WorkspaceDO(databaseDO);
      workspaceName = (String)workspacesReadWrite.get(i);
      // Each entry is split at its first dot, so "SCOTT.SALES" gives owner "SCOTT" and name
      // "SALES", and "A.B.C" gives owner "A" and name "B.C". An entry without a dot makes
      // substring(0, -1) throw.
      dotIndex = workspaceName.indexOf(".");
      wdo.setName(workspaceName.substring(dotIndex + 1));
      wdo.setOwner(workspaceName.substring(0, dotIndex));
      workspaces.add(wdo);
    }

    Wrapper labeler = new Wrapper() 
    {
      // The label is computed from the attachment mode each time this method is invoked rather
      // than stored once, so it follows later attach changes.
      public String getDisplayString() 
      {
        WorkspaceDO object = (WorkspaceDO)getObject();
        return BasicTab.this.getAttachedLabel(object, object.getQualifiedName());
      }
    };

    workspaceComboBox.
      initialise(workspaces, labeler, true);

    // Default to the context workspace, if there is one
    //
    WorkspaceDO contextWorkspaceDO = ((ImportDialog)getDialog()).getContextWorkspaceDO();
    if (contextWorkspaceDO != null) 
    {
      workspaceComboBox.
        select(contextWorkspaceDO);
    }

    // Initialise directory combo box
    //
    Vector directoryAliases = UserBO.getAllDirectoryAliases(connection);
    directoryComboBox.initialise(directoryAliases);
    
    // Set radio buttons
    //
    radioAll.setSelected(true);
    radioReadWrite.setSelected(true);
    // JRadioButton.setSelected fires no ActionEvent, so the listeners that call enableFields don't
    // run here. This explicit call disables the specific-object field to match the "all" default.
    enableFields();
  }


  /**
   * Looks up the workspace's attachment mode and appends the localized suffix for it to the
   * qualified name. For example, mode 0 on "SCOTT.SALES" returns "SCOTT.SALES" plus the read-only
   * suffix text.
   */
  public String getAttachedLabel(WorkspaceDO wdo, String qualifiedName)
  {
    String suffixKey = "";

    System.out.println(wdo);
    System.out.println(qualifiedName);
    System.out.println(AwAttachmentManager.getInstance().getAttachmentMode(wdo, qualifiedName));

    // -1 = not attached, 0 = read only, 1 = read write, 2 = read write exclusive
    switch (AwAttachmentManager.getInstance().getAttachmentMode(wdo, qualifiedName))
    {
      case -1 : suffixKey = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.NOT_ATTACHED"; break;
      case 0  : suffixKey = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_ONLY";   break;
      case 1  : suffixKey = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE";  break;
      case 2  : suffixKey = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE_EXCLUSIVE"; break;
    }

    String suffix = ResourceUtils.getString(suffixKey);
    System.out.println("Attached Label = "+qualifiedName + suffix);
    return qualifiedName + suffix;
  }

  
  /**
   * The directory is checked before the filename and the filename before the workspace, so only
   * the first problem is reported. Returns null when all are present.
   */
  public EifError validateFields() 
  {
    String errorMessage = null;
    JComponent errorComponent = null;

    if (directoryComboBox.getSelected() == null) 
    {
      errorMessage = ResourceUtils.getString("EIF_IMPORT_DIALOG.ERROR.NO_DIRECTORY_SUPPLIED");
      errorComponent = directoryComboBox;
    }
    else if (filenameTextField.getText().length() == 0) 
    {
      // Only a zero length is rejected, so a filename made only of spaces passes this check.
      errorMessage = ResourceUtils.getString("EIF_IMPORT_DIALOG.ERROR.NO_FILENAME_SUPPLIED");
      errorComponent = filenameTextField;
    }
    else if (workspaceComboBox.getSelected() == null) 
    {
      errorMessage = ResourceUtils.getString("EIF_IMPORT_DIALOG.ERROR.NO_WORKSPACE_SELECTED");
      errorComponent = workspaceComboBox;
    }

    EifError eifError = null;

    if (errorMessage != null) 
    {
      // The tab and the offending component travel with the message, so the caller knows where the
      // problem lies.
      eifError = new EifError(0, null, errorMessage, this, errorComponent, null);
    }

    return eifError;
  }


  public void populateEifParams(EifParams eifParams) 
  {
    // The cast assumes the directory combo holds Strings, as filled from the directory alias list
    // in initialiseFields.
    eifParams.set(ImportDialog.DIRECTORY, (String)directoryComboBox.getSelected());
    eifParams.set(ImportDialog.FILENAME, filenameTextField.getText());
    // ImportDialogActionThread tests this value against "Y". The object name is copied whatever
    // the choice, and is only used there when this flag is not "Y".
    eifParams.set(ImportDialog.ALL_OBJECTS, radioAll.isSelected() ? "Y" : "");
    eifParams.set(ImportDialog.OBJECT_NAME, specificObjectTextField.getText());
    // validateFields has made sure a workspace is selected.
    WorkspaceDO selected = (WorkspaceDO)workspaceComboBox.getSelected();
    eifParams.set(ImportDialog.WORKSPACE_NAME, selected.getQualifiedName());
    eifParams.setWorkspaceDO(selected);
    
    String attachMode = "";

    // Maps the current mode 0, 1 or 2 to the ATTACH_MODE_RO, _RW and _RWX codes. A workspace that
    // is not attached (-1) gets none of them. ImportDialogActionThread treats every value other
    // than ro and rw as mode 2, so such a workspace is attached read-write exclusive.
    int  attachModeInt = AwAttachmentManager.getInstance().
        getAttachmentMode(selected, selected.getQualifiedName());
    
    if(attachModeInt == 0)
      attachMode = "ro";
    if(attachModeInt == 1)
      attachMode = "rw";
    if(attachModeInt == 2)
      attachMode = "rwx";

    eifParams.set(ImportDialog.ATTACH_MODE,attachMode);
    
  }

    
  private JLabel directoryLabel = new JLabel();
  private WrapperComboBox directoryComboBox = new WrapperComboBox();
  private JLabel filenameLabel = new JLabel();
  private JTextField filenameTextField = new JTextField();
  private JLabel workspaceLabel = new JLabel();
  private WrapperComboBox workspaceComboBox = new WrapperComboBox();
  /**
   * radioAll and radioSpecific share one ButtonGroup in jbInit, so selecting one deselects the
   * other. enableFields reads only radioAll.
   */
  private JRadioButton radioAll = new JRadioButton();
  JRadioButton radioSpecific = new JRadioButton();
  RestrictedTextField specificObjectTextField = new RestrictedTextField();
  private MultiLineLabel attachModeLabel = new MultiLineLabel();
  private JRadioButton radioReadOnly = new JRadioButton();
  private JRadioButton radioReadWrite = new JRadioButton();
  private JRadioButton radioReadWriteExclusive = new JRadioButton();

  
  /**
   * Each resource label carries a mnemonic marker. stripMnemonic gives the visible text, and the
   * index and key code give the underlined letter. setLabelFor makes a label's mnemonic move focus
   * to its component.
   */
  private void jbInit() 
  {
    setLayout(new GridBagLayout());

    String label;

    label = ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.DIRECTORY");
    directoryLabel.setText(StringUtils.stripMnemonic(label));
    directoryLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(label));
    directoryLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
    directoryLabel.setLabelFor(directoryComboBox);

    label = ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.FILENAME");
    filenameLabel.setText(StringUtils.stripMnemonic(label));
    filenameLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(label));
    filenameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
    filenameLabel.setLabelFor(filenameTextField);

    label = ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.WORKSPACE");
    workspaceLabel.setText(StringUtils.stripMnemonic(label));
    workspaceLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(label));
    workspaceLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
    workspaceLabel.setLabelFor(workspaceComboBox);

    // Attachment Modes Label
    attachModeLabel.setText(ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.ATTACH_MODE"));
    radioReadOnly.setText(ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.READ_ONLY"));
    radioReadWrite.setText(ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.READ_WRITE"));
    radioReadWriteExclusive.setText(ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.READ_WRITE_EXCLUSIVE"));



    // All objects label
    //
    label = ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.ALL_OBJECTS");
    radioAll.setText(StringUtils.stripMnemonic(label));
    radioAll.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(label));
    radioAll.setMnemonic(StringUtils.getMnemonicKeyCode(label));

    // Specific object label
    //
    label = ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.LABEL.SPECIFIC_OBJECT");
    radioSpecific.setText(StringUtils.stripMnemonic(label));
    radioSpecific.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(label));
    radioSpecific.setMnemonic(StringUtils.getMnemonicKeyCode(label));

    // Set up specific object text field
    //
    specificObjectTextField.setFilterMode(1);

    // To come group
    //
    JPanel toPanel = new JPanel();
    toPanel.setBorder(new TitledBorder(ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.OBJECTS.BORDER.TITLE_TO")));
    toPanel.setLayout(new GridBagLayout());
    ButtonGroup toGroup = new ButtonGroup();

    toGroup.add(radioAll);
    toGroup.add(radioSpecific);

    radioAll.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {
        enableFields();
      }
    });

    radioSpecific.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {
        enableFields();
      }
    });

    // Clicking the specific-object field switches to the specific choice. The field is enabled
    // before grabFocus, and enableFields is called directly because setSelected fires no
    // ActionEvent.
    specificObjectTextField.addMouseListener(new MouseAdapter() 
    {
      public void mouseClicked(MouseEvent event) 
      {
        radioSpecific.setSelected(true);
        enableFields();
        specificObjectTextField.grabFocus();
      }
    });

    // One GridBagConstraints is reused for both group panels and the outer layout. Each setting
    // carries over to later adds until it is explicitly changed, so fill, weight, insets and
    // anchor are reset before each group of components.
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridy = 0;
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(10, 5, 0, 5);
    toPanel.add(directoryLabel, gbc);
    gbc.gridx++;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    toPanel.add(directoryComboBox, gbc);
    gbc.gridy++;
    gbc.gridx = 0;
    gbc.weightx = 0.1;
    toPanel.add(filenameLabel, gbc);
    gbc.insets = new Insets(10, 5, 0, 5);
    gbc.gridx++;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    toPanel.add(filenameTextField, gbc);
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    // The 20-pixel left inset indents the two radio buttons under the directory and file name
    // rows.
    gbc.insets = new Insets(0, 20, 0, 0);
    toPanel.add(radioAll, gbc);
    gbc.gridy++;
    gbc.weightx = 0.1;
    toPanel.add(radioSpecific, gbc);
    gbc.insets = new Insets(10, 5, 0, 5);
    gbc.gridx++;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    toPanel.add(specificObjectTextField, gbc);

    // From group
    //
    JPanel fromPanel = new JPanel();

    fromPanel.setBorder(new TitledBorder(ResourceUtils.getString("EIF_IMPORT_DIALOG.BASIC_TAB.OBJECTS.BORDER.TITLE_FROM")));
    fromPanel.setLayout(new GridBagLayout());
    // Any workspace change re-runs enableFields, though the field's state depends only on the
    // radio buttons.
    workspaceComboBox.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {
        enableFields();
      }
    });

    ButtonGroup group = new ButtonGroup();

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    fromPanel.add(workspaceLabel, gbc);
    gbc.gridx++;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    fromPanel.add(workspaceComboBox, gbc);
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridwidth =2;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth =1;
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.insets = new Insets(4, 20, 0, 0);
    gbc.gridy++;
    gbc.insets = new Insets(0, 20, 0, 0);
    gbc.gridy++;
    gbc.gridx = 0;


    gbc.gridy++;
    // The group panels span three columns and stretch horizontally, and they stack in successive
    // rows of the tab.
    gbc.gridwidth = 3;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;

    add(toPanel, gbc);
    gbc.gridy++;
    add(fromPanel, gbc);

    // Add some blank space at the bottom
    //
    gbc.weightx = 1.0;
    // The vertical weight of 1.0 lets this empty panel take the spare height, so the groups keep
    // their preferred height at the top.
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gbc);
  }


  /**
   * The specific-object field is enabled exactly when "all" is not selected.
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
