/*
 * Shows a dimension's levels in a grid and edits one level's details (name, type, source schema,
 * table and key columns) in a side panel. initialiseFieldsSlow must run first: it stores the
 * dimension, fills the table combo from the owner's schema and loads the levels into the grid.
 * updateDetailsPanelFromDataObject and updateDataObjectFromDetailsPanel move values between a
 * LevelDO and the widgets; key columns are stored as one comma-joined string and split again by
 * populateSelectList. populateDataObject then applies rows marked added or deleted to the
 * DimensionDO, giving each the hierarchies read from the hierarchy panel's grid.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.dimension;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.olapcatalog.LevelBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel;
import oracle.olap.awm.dataobject.dialog.olapcatalog.TableDialog;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class LevelPanel extends ObjectListPanel {
  /**
   * Its model only ever holds the single entry "Normal".
   */
  private JComboBox m_typeComboBox;
  private JTextField m_schemaTextField;
  /**
   * Filled in initialiseFieldsSlow; any action on it reloads the available-columns list through
   * the listener added in addTextListener.
   */
  private JComboBox m_tableComboBox;
  /**
   * Null until initialiseFieldsSlow runs; the table button and populateAllList use its connection
   * when no level object is supplied.
   */
  private DimensionDO m_dimensionDO;

  /**
   * Grid columns are 0 = LevelDO, 1 = add/delete marker, 2 = name and 3 = type, matching
   * getColumnHeaderNameList.
   */
  private static final int COL_LEVEL_TYPE = 3;



  public LevelPanel(PropertyViewer viewer) {
    super(viewer, "prop_dialog_dimension_basic_tab" );
  }


 /**
  * Only delegates to the inherited check; the cast throws ClassCastException for anything that is
  * not a DimensionDO.
  */
 public ValidationError validateFields(DataObject dataObject) {
    DimensionDO dimensionDO = (DimensionDO)dataObject;
    return super.validateFields(dataObject);
  }

  public void enableFields() {
    // The cast throws ClassCastException unless the viewer is a DimensionPropertyViewer.
    DimensionPropertyViewer pviewer = (DimensionPropertyViewer)getViewer();
  }


  protected DataObject getNewDataObject () {
    // New grid rows start from a level with an empty name.
    return    new LevelDO("");
  }


  protected void setEnabledDetail (boolean enabled) {
    // Toggles this whole panel first, then the detail widgets one by one; the name field is not
    // touched here.
    super.setEnabled (enabled);

    m_schemaTextField.setEnabled (enabled);
    m_typeComboBox.setEnabled (enabled);
    m_tableComboBox.setEnabled (enabled);

    m_allList.setEnabled (enabled);
    m_selectedList.setEnabled (enabled);
  }


  protected String[] getColumnHeaderNameList () {
    // Column 0 carries the LevelDO and column 1 the marker that populateDataObject reads as "A" or
    // "D".
    return new String[]
      {
         "hidden.LevelDO",
         "hidden.add_del",
         ResourceUtils.getString("DIMENSION.LEVEL.NAME"),
         ResourceUtils.getString("DIMENSION.LEVEL.TYPE"),
      };
  }


  protected void setupGridUI () {
    super.setupGridUI();

    m_table.setColumnWidth(COL_LEVEL_TYPE,100);

    //Prevent user from editing the Level Type
    m_table.getGrid().setColumnCellInputHandler(3, new TextFieldInputHandler () {
        protected JTextField createTextField () {
          JTextField tf = new JTextField();
          tf.setEditable(false);
          return tf;
        }
      });

  }


  /**
   * Update level data object from details panel.
   * @param levelObject level data object
   */
  protected void updateDataObjectFromDetailsPanel (DataObject levelObject) {
    DimensionDO dimensionDO = (DimensionDO)((DimensionPropertyViewer)getViewer()).getDataObject();

    LevelDO levelDO = (LevelDO)levelObject;
    levelDO.setLevelTableName((String)m_tableComboBox.getSelectedItem());
    levelDO.setLevelTableOwner(m_schemaTextField.getText());

    //this is str,str,..,str
    String temp = "";
    Enumeration e = m_selectedListModel.elements();
    while (e.hasMoreElements()) {
      temp = temp + (String)e.nextElement() + ",";
    }
    if (temp.length() > 0) {
      temp = temp.substring(0,temp.length()-1);
    }
    levelDO.setColumnName(temp);
 }

  protected void updateDetailsPanelFromDataObject (DataObject levelObject) {
    super.updateDetailsPanelFromDataObject (levelObject);

    LevelDO levelDO = (LevelDO)levelObject;

    m_nameTextField.setText(levelDO.getName());

    //update the title
    String localizedString = MessageFormat.format(
        ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.LEVEL_DETAILS.TITLE"),
        levelDO.getName());
    m_detailBorder.setTitle(localizedString);

    //select the proper table
    String tn = levelDO.fgetLevelTableName();
    int i = 0;
    while ( (i < m_tableComboBox.getItemCount()) &&
            !((String)m_tableComboBox.getItemAt(i)).equals(tn) ) {
      i++ ;
    }
    if (i < m_tableComboBox.getItemCount()) {
      m_tableComboBox.setSelectedIndex(i);
    }
  }

  protected void setNewTableRowData (int row) {
    super.setNewTableRowData(row);

    // New rows show "Normal", the only type the type combo offers.
    m_tableDataModel.setData (COL_LEVEL_TYPE, row, "Normal");
  }


  /**
   * Creates the inherited m_detailBorder, m_nameTextField, m_allList and m_selectedList, so it
   * must run before any method that reads them; the list models and m_upDownButtonBar must already
   * exist.
   */
  protected JPanel getDetailsPanel() {
    GridBagConstraints gbc = new GridBagConstraints();

    JPanel panel = new JPanel();
    m_detailBorder = new TitledBorder("");
    panel.setBorder(m_detailBorder);

    panel.setLayout(new GridBagLayout());

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight   = 1;
    gbc.weightx    = 0;
    gbc.weighty    = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(15, 5, 5, 5);

    JLabel levelLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.LEVEL_DETAILS.LEVEL_NAME"));
    panel.add(levelLabel, gbc);

    gbc.weightx = 1.0;
    gbc.gridx = GridBagConstraints.RELATIVE;
    m_nameTextField = new RestrictedTextField();
    m_nameTextField.setFilterMode(1);
    panel.add (m_nameTextField, gbc);

    gbc.insets = new Insets(5, 10, 5, 5);
    gbc.weightx = 0;
    gbc.gridx = 0;
    gbc.gridy++;
    JLabel typeLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.LEVEL_DETAILS.LEVEL_TYPE"));
    panel.add(typeLabel, gbc);

    gbc.weightx = 1.0;
    gbc.insets = new Insets(5,5,5,5);
    gbc.gridx = GridBagConstraints.RELATIVE;
    m_typeComboBox = new JComboBox();
    DefaultComboBoxModel dcbmodel = new DefaultComboBoxModel();
    dcbmodel.addElement("Normal");
    m_typeComboBox.setModel(dcbmodel);
    m_typeComboBox.setEditable(false);
    panel.add(m_typeComboBox, gbc);


    // Each following row repeats the pattern: the label in column 0 with no stretch, then the
    // field placed relatively with weightx 1.
    gbc.insets = new Insets(5, 10, 5, 5);
    gbc.weightx = 0;
    gbc.gridx = 0;
    gbc.gridy++;
    JLabel schemaLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.LEVEL_DETAILS.LEVEL_SCHEMA"));
    panel.add(schemaLabel, gbc);

    gbc.weightx = 1.0;
    gbc.insets = new Insets(5,5,5,5);
    gbc.gridx = GridBagConstraints.RELATIVE;
    m_schemaTextField = new JTextField();
    panel.add(m_schemaTextField, gbc);

    gbc.insets = new Insets(5, 10, 5, 5);
    gbc.weightx = 0;
    gbc.gridx = 0;
    gbc.gridy++;
    JLabel levelLabel2 = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.LEVEL_DETAILS.LEVEL_TABLE"));
    panel.add(levelLabel2, gbc);

    gbc.weightx = 1.0;
    gbc.insets = new Insets(5,5,5,5);
    gbc.gridx = GridBagConstraints.RELATIVE;
    m_tableComboBox = new JComboBox();
    panel.add (m_tableComboBox, gbc);

    gbc.weightx = 0;

    // Shares the table row, after the table combo, with no horizontal stretch.
    JButton showTableButton = new JButton("...");

    panel.add(showTableButton, gbc);

    gbc.insets = new Insets(5, 10, 5, 5);
    gbc.weightx = 1;
    gbc.gridx = 0;
    // From here on, each component spans both columns on a row of its own.
    gbc.gridwidth = 2;
    gbc.gridy++;
    JLabel availableCols = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.LEVEL_DETAILS.AVAILABLE_COLUMNS"));
    panel.add(availableCols, gbc);

    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.gridy++;
    m_allList = new JList(m_allListModel);
    EWTScrollPane  spane1 = new EWTScrollPane();
    spane1.getViewport().add(m_allList);
    spane1.setMinimumSize( new Dimension(150, 150) );
    panel.add(spane1, gbc);

    gbc.gridy++;
    gbc.gridwidth = 2;
    gbc.weightx = 1;
    gbc.weighty = 0;
    panel.add(m_upDownButtonBar, gbc);

    gbc.gridy++;
    JLabel selectedCols = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.LEVEL_DETAILS.SELECTED_COLUMNS"));
    panel.add(selectedCols, gbc);

    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridwidth = 2;
    gbc.gridy++;
    m_selectedList = new JList(m_selectedListModel);
    EWTScrollPane  spane2 = new EWTScrollPane();
    spane2.getViewport().add(m_selectedList);
    spane2.setMinimumSize( new Dimension(150, 150) );
    panel.add(spane2, gbc);

    //add action listeners
    showTableButton.addActionListener(new ActionListener() {
      // Opens a table dialog for the table selected in the combo, using the connection of the
      // dimension saved by initialiseFieldsSlow.
      public void actionPerformed(ActionEvent e) {
        String selTab = (String)m_tableComboBox.getSelectedItem();
        try {
          TableDialog dlg = new TableDialog(
                m_dimensionDO.getConnection(), AwmFrame.getInstance(), selTab);
          dlg.runDialog();
          dlg.dispose();
        } catch (SQLException ee) {
          Logger.logError("LevelPanel.showTableButton.actionPerformed", ee);
        }
      } //actionPerformed
    }); //addActionListener
    return panel;
  }

  public void addTextListener () {
    super.addTextListener();
    // Passing null makes populateAllList take owner and table from the schema field and the combo.
    m_tableComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          //repopulate allList for the selected table
          populateAllList(null);
        }
      });
  }


  public void initialiseFieldsSlow (Connection conn, DataObject dataObject) throws SQLException {
       String dScope = "HierarchyPanel.initialiseFieldsSlow";

    DimensionDO dimensionDO = (DimensionDO) dataObject;

    m_dimensionDO = dimensionDO; //save for later ref
    // The owner is set to the upper-cased user name before tables are fetched, when the
    // dimension has no owner yet; the table list and schema field show the owner's schema.
    if (dimensionDO.getOwner() == null) {
      dimensionDO.setOwner(dimensionDO.getUsername().toUpperCase());
    }

    //get tables for schema
    for (Iterator it = SchemaBO.getTablesForSchema(
        dimensionDO.getConnection(), dimensionDO.getOwner()).iterator(); it.hasNext() ;) {
      String tableName = (String) it.next();
      m_tableComboBox.addItem(tableName);
    }


    m_schemaTextField.setText(dimensionDO.getOwner());

    //load the list panel with data
    loadPanelData(LevelBO.getLevelsForDimensionMore(conn, dimensionDO));
  }


  public void populateDataObject (DataObject dataObject) {
    DimensionDO dimensionDO = (DimensionDO) dataObject;

    super.populateDataObject(dataObject);

    //we need to get the HierarchyDO from the HierarchyPanel

    ArrayTwoDModel model = ((DimensionPropertyViewer)getViewer()).getHierarchyPanel().getTableDataModel();

    // One HierarchyDO per row of the hierarchy grid, read from its column 0; the same vector
    // instance is handed to every level handled below.
    java.util.Vector hi = new java.util.Vector();
    for (int j = 0; j < model.getRowCount(); j++) {
      HierarchyDO temp = (HierarchyDO)model.getData(0,j);
      hi.addElement(temp);
    }


    // Only rows whose marker in column 1 is "A" or "D" are handled; other rows are left as they
    // are.
    for (int i = 0; i < m_tableDataModel.getRowCount(); i++) {
      String ad = (String) m_tableDataModel.getData(1, i);
      if ( "A".equals(ad) || "D".equals(ad) ) {
        LevelDO levelDO = (LevelDO) m_tableDataModel.getData(0, i);
        //for host dimension use name/owner
        levelDO.setDimensionOwner(dimensionDO.getOwner());
        levelDO.setDimensionName( dimensionDO.getName());
        //update hiedo vector from hierarchy panel
        levelDO.setHierarchyVector(hi);
        // A row marked "A" is added to the dimension and a row marked "D" is removed; both first
        // get the dimension's owner, name and the hierarchy vector.
        if ( ad.equals("A") ) {
          dimensionDO.addLevelDO(levelDO);
        }
        if (ad.equals("D")) {
          dimensionDO.removeLevelDO(levelDO);
        }

      } //if
    } //for i
  }


  /**
   * Populate m_allList with items obtained from the owner and table of the
   * supplied DataObject
   * Called when table changes.
   * @param dataObject
   */
  protected void populateAllList(DataObject dataObject) {
    String dScope = "LevelPanel.populateAllList";

    // The list is cleared first, so a failed lookup leaves it empty or holding only the columns
    // read before the error.
    m_allListModel.removeAllElements();
    //If creating a Level, the data object is null; use the table selected
    LevelDO levelDO = (LevelDO) dataObject;

    // Starting from empty strings means a null level always falls through to the widget values
    // below.
    String owner = "";
    String table = "";
    if(levelDO != null) {
      owner = levelDO.fgetLevelTableOwner();
      table = levelDO.fgetLevelTableName();
    }

    // If either part is empty both are replaced together; a level with owner "SH" but no table
    // uses the schema field and the selected table, not "SH".
    if(owner.length() == 0 || table.length() == 0) {
      owner = m_schemaTextField.getText();
      table = (String)m_tableComboBox.getSelectedItem();
    }

    try {
      //get columns for owner's table
      DataObject source = (dataObject != null) ? dataObject : m_dimensionDO;
      for (Iterator it = SchemaBO.getColumnsForTable(source.getConnection(),
                                           owner,
                                           table).iterator(); it.hasNext();) {
        String colname = (String) it.next();
        m_allListModel.addElement(colname);
      }
    }
    catch (SQLException ex) {
      // Both logged and shown to the user under the column-list error message.
      Logger.logError(dScope, ex);
      MiscUtils.showError(
        ResourceUtils.getString(
        "PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL.COLUMN_LIST_ERROR"), ex);
    }
  }

  protected void populateSelectList(DataObject dataObject) {
    m_selectedListModel.removeAllElements();
    LevelDO levelDO = (LevelDO) dataObject;

    //add col names to selectlist model
    if (levelDO.fgetColumnName().length() > 0) {
      // StringTokenizer skips empty tokens, so "ID,,CODE" yields only ID and CODE; an empty string
      // adds nothing.
      StringTokenizer st = new StringTokenizer(levelDO.fgetColumnName(), ",");
      while (st.hasMoreTokens()) {
        m_selectedListModel.addElement(st.nextToken());
      }
    }
  }

}
