/*
 * Edits the name and tablespace of a workspace. initialiseFieldsSlow fills the tablespace combo
 * box from the connection once per panel: it removes undo and temporary tablespaces and puts a
 * default entry first. initialiseFieldsFast then copies the workspace's name and tablespace into
 * the fields and, in edit mode, reads the creation and modification times. validateFields checks
 * the name, and populateDataObject copies the fields back, leaving the tablespace unchanged when
 * the default entry is chosen. In edit mode, jbInit disables both fields so the values are shown
 * but cannot be changed.
 */
package oracle.olap.awm.dataobject.dialog.aw.workspace;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.businessobject.TablespaceBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.TablespaceDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * The basic panel shows the name and tablespace of a workspace.
 * When editing, these fields cannot be modified by the user.
 *
 */
public class BasicPanel extends PropertyPanel {

  /**
   * Constructor.
   *
   * @param viewer the WorkspacePropetyViewer containing this panel.
   */
  public BasicPanel(PropertyViewer viewer) {
    super(viewer,"prop_dialog_aw_basic_tab");
    jbInit();
  }

  /**
   * Runs the tablespace lookup only while the combo box is uninitialised. With a null connection
   * it returns early, skipping both the fill and the focus request, so
   * isInitialiseFieldsSlowNecessary keeps reporting true. A failure in getAllTablespaces is not
   * caught here and propagates to the caller.
   */
  public void initialiseFieldsSlow(Connection c,DataObject dataObject) throws SQLException {
    WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;
    if(tablespaceComboBox.isInitialised()==false){
        if(c==null) {
          return;
        }
    	  Vector tablespaces = TablespaceBO.getAllTablespaces(c);

    	  Vector undoTablespaces = new Vector();
    	  Vector tempTablespaces =new Vector();

    	  // A failure in the undo or temporary lookup is logged and treated as an empty list, so
    	  // those tablespaces stay in the choices.
    	  try{
    	  	undoTablespaces=TablespaceBO.getAllUNDOTablespaces(c);
    	  }catch(SQLException e){ Logger.logError("workspace.BasicPanel.initialiseFieldsSlow",e); }
    	  try{    
    	  	tempTablespaces=TablespaceBO.getAllTempTablespaces(c);
    	  }catch(SQLException e){ Logger.logError("workspace.BasicPanel.initialiseFieldsSlow",e); }	  

    	  int num=undoTablespaces.size();

  	  for(int i=0;i<num;i++){
  	  	// Vector.remove(Object) removes the first element equal to the given one and does nothing
  	  	// if there is no match.
  	  	tablespaces.remove(undoTablespaces.get(i));
  	  }

  	  num=tempTablespaces.size();

  	  for(int i=0;i<num;i++){
  	  	tablespaces.remove(tempTablespaces.get(i));
  	  }

      // The array is one longer than the filtered list. For example, three remaining tablespaces
      // give a length of 4, with the default label at 0 and the names at 1 to 3.
      String[] tablespaceNames = new String[tablespaces.size()+1];
      tablespaceNames[0]=ResourceUtils.getString("PROPERTY_VIEWER.AW.WORKSPACE.BASIC.DEFAULT_TABLESPACE_NAME");
      // the default tablespace occupies slot 0, so the others start at i+1
      for(int i = 0; i < tablespaces.size(); i++) {
        tablespaceNames[i+1] = ((TablespaceDO)tablespaces.elementAt(i)).getName();
      }

      tablespaceComboBox.initialise(tablespaceNames,null);


    }

    // Focus is requested on every call, including calls where the combo box was already filled.
    nameTextField.requestFocus();

  }

  /**
   * Looks up rows in sys.obj$ whose name matches "AW$" followed by the workspace name, and copies
   * CTIME and MTIME into the two disabled fields. If several rows match, each one overwrites the
   * last, so the final row's values are shown. Any exception leaves the fields as they were.
   */
  private void initialiseTime(DataObject dataObject) {
    WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;
    StringBuffer st = new StringBuffer("select CTIME, MTIME from sys.obj$ where NAME LIKE 'AW$");
    String awName = workspaceDO.getName();
    // escape quotes so the name stays inside the string literal
    st.append(awName == null ? null : awName.replace("'", "''"));
    st.append("'");

    SQLParam p = null;

    try {
    p = SQLWrapper.execute(workspaceDO.getConnection(),st.toString());
    OracleResultSet rs = p.getResultSet();
    while(rs.next()){
      creationTimeTextField.setText(rs.getString(1));
      modifyTimeTextField.setText(rs.getString(2));
    }
  } catch (Exception e) {
    //we are unable to get the ctime and mtime for this workspace, simply do nothing
  } finally {
   if (p != null) {
   	 p.closeResultSet();
   }
  }

}



  /**
   * True until initialiseFieldsSlow has filled the combo box, after which the slow step is no
   * longer requested.
   */
  public boolean isInitialiseFieldsSlowNecessary(DataObject dataObject) {
    return !tablespaceComboBox.isInitialised();
  }

  /**
   * Only the cheap copies happen here; the time lookup runs a query and is done only when editing.
   */
  public void initialiseFieldsFast(DataObject dataObject) {

    WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;
    nameTextField.setText(workspaceDO.getName());
    tablespaceComboBox.select(workspaceDO.getTablespace());

    if(isEdit())
    	initialiseTime(dataObject);
  }

  /**
   * The first failing check wins. An empty name reports NO_NAME and never reaches isNameValid, so
   * only one error is produced.
   */
  public ValidationError validateFields(DataObject dataObject) {
    // If everything is valid then return null.
    WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;

    String invalidFieldError = null;
    RestrictedTextField invalidField = null;

    if(workspaceDO.getName().length() == 0) {
      invalidFieldError = "PROPERTY_VIEWER.AW.WORKSPACE.BASIC.ERROR.NO_NAME";
      invalidField = nameTextField;
    }

    if((invalidFieldError == null) && !WorkspaceDO.isNameValid(workspaceDO.getName())) {
      invalidFieldError = "PROPERTY_VIEWER.AW.WORKSPACE.BASIC.ERROR.INVALID_NAME";
      invalidField = nameTextField;
    }

    ValidationError ve = null;

    // A null result means the name passed both checks.
    if(invalidFieldError != null) {
      ve = new ValidationError(invalidFieldError, null, this, invalidField, null);
    }

    return ve;
  }

  /**
   * The default label counts as "no choice": when it is selected, setTablespace is skipped and the
   * tablespace already in the object is kept.
   */
  public void populateDataObject(DataObject dataObject) {
    WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;
    workspaceDO.setName(nameTextField.getText());
    String chosen=((String)tablespaceComboBox.getSelected());
    if (!chosen.equals(ResourceUtils.getString("PROPERTY_VIEWER.AW.WORKSPACE.BASIC.DEFAULT_TABLESPACE_NAME"))) {
      workspaceDO.setTablespace(chosen);
    }
  }

  /**
   * The panel itself receives key events from the name field and action events from the combo box.
   */
  public void registerFieldListeners() {
    nameTextField.addKeyListener(this);
    tablespaceComboBox.addActionListener(this);
  }

// Start of designer-maintained variables.
  private JPanel namePanel = new JPanel();
  private JLabel nameLabel = new JLabel();
  private RestrictedTextField nameTextField = new RestrictedTextField();
  private JLabel tablespaceLabel = new JLabel();
  private WrapperComboBox tablespaceComboBox = new WrapperComboBox();
  private JLabel creationTimeLabel = new JLabel();
  private RestrictedTextField creationTimeTextField = new RestrictedTextField();
  private JLabel modifyTimeLabel = new JLabel();
  private RestrictedTextField modifyTimeTextField = new RestrictedTextField();
// End of designer-maintained variables.

// Start of designer-maintained method.
  /**
   * The name of the icon file.
   */
  private static final String ICON_FILENAME = "workspaceLarge.gif";

  /**
   * Lays out four label and field rows inside namePanel, with a stretching filler below it. It
   * hides the time rows and, when editing, disables the name and tablespace fields.
   */
  private void jbInit() {
    setLayout(new GridBagLayout());
    {
      String text=ResourceUtils.getString("PROPERTY_VIEWER.AW.WORKSPACE.BASIC.NAME.LABEL");
      // The resource text carries a mnemonic marker. The label shows the text with the marker
      // removed, while the mnemonic index and key are read from the raw text.
      nameLabel.setText(StringUtils.stripMnemonic(text));
      int mnemonicIndex=StringUtils.getMnemonicIndex(text);
      nameLabel.setDisplayedMnemonicIndex(mnemonicIndex);
      nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
      nameLabel.setLabelFor(nameTextField);
    }
    {
      String text=ResourceUtils.getString("PROPERTY_VIEWER.AW.WORKSPACE.BASIC.TABLESPACE.LABEL"); 
      tablespaceLabel.setText(StringUtils.stripMnemonic(text));
      int mnemonicIndex=StringUtils.getMnemonicIndex(text);
      tablespaceLabel.setDisplayedMnemonicIndex(mnemonicIndex);
      tablespaceLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
      tablespaceLabel.setLabelFor(tablespaceComboBox);
    }
    {
      String text=ResourceUtils.getString("PROPERTY_VIEWER.AW.WORKSPACE.BASIC.CREATIONTIME.LABEL");
      creationTimeLabel.setText(StringUtils.stripMnemonic(text));
      int mnemonicIndex=StringUtils.getMnemonicIndex(text);
      creationTimeLabel.setDisplayedMnemonicIndex(mnemonicIndex);
      creationTimeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
      creationTimeLabel.setLabelFor(creationTimeTextField);
    }
    {
      String text=ResourceUtils.getString("PROPERTY_VIEWER.AW.WORKSPACE.BASIC.MODIFICATIONTIME.LABEL");
      modifyTimeLabel.setText(StringUtils.stripMnemonic(text));
      int mnemonicIndex=StringUtils.getMnemonicIndex(text);
      modifyTimeLabel.setDisplayedMnemonicIndex(mnemonicIndex);
      modifyTimeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
      modifyTimeLabel.setLabelFor(modifyTimeTextField);
    }
    // The time fields are for display only; they are filled by initialiseTime, not by the user.
    creationTimeTextField.setEnabled(false);
    modifyTimeTextField.setEnabled(false);

    //hide the time TextFields and Labels
    creationTimeLabel.setVisible(false);
    modifyTimeLabel.setVisible(false);
    creationTimeTextField.setVisible(false);
    modifyTimeTextField.setVisible(false);

    if(!isEdit()) {
      creationTimeTextField.setVisible(false);
      modifyTimeTextField.setVisible(false);
    }

    //Do not allow editing of the name or tablespace
    if(isEdit()){
      nameTextField.setEnabled(false);
      tablespaceComboBox.setEnabled(false);
    }

    // The field is 15 columns wide and accepts at most 26 characters.
    nameTextField.setColumns(15);
    nameTextField.setFilterMode(1);
    nameTextField.setMaximumLength(26);
    final int panelBorderGap = 5;
    final int componentGap = 10;

    // Add the namePanel.
    {
      GridBagConstraints c = new GridBagConstraints();
      // A RELATIVE gridy stacks the components vertically. The second add is an empty panel with
      // weighty 1, which takes the vertical slack so namePanel stays at the top.
      c.gridx = 0; c.gridy = GridBagConstraints.RELATIVE; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1; c.weighty = 0;
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(panelBorderGap, panelBorderGap, panelBorderGap, panelBorderGap);
      add(namePanel, c);
      c.weighty = 1.0;
      add(new JPanel(), c);
    }

    // Add to the namePanel.
    namePanel.setLayout(new GridBagLayout());
    {
      GridBagConstraints c = new GridBagConstraints();
      // In each row the label has weightx 0 and the field weightx 1, so only the fields stretch. A
      // RELATIVE gridx places each field to the right of its label, and gridy++ starts the next
      // row.
      c.gridx = GridBagConstraints.RELATIVE; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; c.weightx = 0; c.weighty = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(panelBorderGap, panelBorderGap, panelBorderGap, panelBorderGap);
      namePanel.add(nameLabel, c);
      c.weightx = 1.0;
      c.insets = new Insets(panelBorderGap, componentGap, panelBorderGap, panelBorderGap);
      namePanel.add(nameTextField, c);
      c.gridx = GridBagConstraints.RELATIVE; c.gridy++; c.weightx = 0;
      c.insets = new Insets(panelBorderGap, panelBorderGap, panelBorderGap, panelBorderGap);
      namePanel.add(tablespaceLabel, c);
      c.weightx = 1.0; c.gridwidth = 1;
      c.insets = new Insets(panelBorderGap, componentGap, panelBorderGap, panelBorderGap);
      namePanel.add(tablespaceComboBox, c);
      c.gridx = GridBagConstraints.RELATIVE; c.gridy++; c.weightx = 0; c.gridwidth = 1;
      c.insets = new Insets(panelBorderGap, panelBorderGap, panelBorderGap, panelBorderGap);
      namePanel.add(creationTimeLabel, c);
      c.weightx = 1.0; c.gridwidth = 1;
      c.insets = new Insets(panelBorderGap, componentGap, panelBorderGap, panelBorderGap);
      namePanel.add(creationTimeTextField, c);
      c.gridx = GridBagConstraints.RELATIVE; c.gridy++; c.weightx = 0; c.gridwidth = 1;
      c.insets = new Insets(panelBorderGap, panelBorderGap, panelBorderGap, panelBorderGap);
      namePanel.add(modifyTimeLabel, c);
      c.weightx = 1.0; c.gridwidth = 1;
      c.insets = new Insets(panelBorderGap, componentGap, panelBorderGap, panelBorderGap);
      namePanel.add(modifyTimeTextField, c);
    }

    // Prepare the icon.
    {
      // The icon spans two rows in column 2, is not stretched, and is anchored to the west.
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 2; c.weightx = 0; c.weighty = 0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(0, panelBorderGap, 0, 0);
      JLabel iconLabel = new JLabel();
      iconLabel.setIcon(MiscUtils.getIcon(ICON_FILENAME));
    }
  }
// End of designer-maintained method.
}
