/*
 * Shows and edits a measure folder's name and description, plus a table of the measures stored in
 * it, inside a tab of a property viewer. initialiseFieldsFast fills the text fields, and
 * initialiseFieldsSlow loads the measures from the database into the table and keeps the folder
 * object. Add and Remove do not change the folder at once: they tag rows "A" or "D" in a hidden
 * column. populateDataObject later turns those tags into addMeasureDO and removeMeasureDO calls on
 * the folder.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.measurefolder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapcatalog.DimensionSelectDialog;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The first three table columns are visible (cube owner, cube name, measure name), and two hidden
 * columns carry each row's MeasureDO and its add/delete tag.
 */
public class GeneralPanel extends PropertyPanel {
  private static final String ICON_FILENAME = "dimensionLarge.gif";

  public GeneralPanel(PropertyViewer viewer) {
    super(viewer, "prop_dialog_dimension_basic_tab");
    jbInit();
  }

  /**
   * The name is filled in only when editing. Moving the caret to 0 keeps the start of a long name
   * in view.
   */
  public void initialiseFieldsFast(DataObject dataobject) {
    String tag = "GeneralPanel.initialiseFieldsFast";
    MeasureFolderDO measureFolderDO = (MeasureFolderDO)dataobject;

    if (isEdit()) {
      m_nameTextField.setText(measureFolderDO.getName());
      m_nameTextField.setCaretPosition(0);
    }
    m_descriptionTextField.setText(measureFolderDO.getDescription());

  }

  /**
   * Also stores the folder in m_measureFolderDO, which the Add button uses for its connection, so
   * this must run with a non-null folder before Add is pressed.
   */
  public void initialiseFieldsSlow(Connection connection, DataObject dataobject) throws SQLException {
    String tag = "GeneralPanel.initialiseFieldsSlow";

    MeasureFolderDO measureFolderDO = (MeasureFolderDO)dataobject;
    m_measureFolderDO = measureFolderDO;

    if (null != measureFolderDO) {
      Iterator i = MeasureBO.getMeasuresStoredInFolder(measureFolderDO.getConnection(),measureFolderDO).iterator();
      // Clears earlier rows first so that reloading does not show the same measures twice.
      if(m_tableDataModel.getRowCount() > 0) m_tableDataModel.removeRows(0,m_tableDataModel.getRowCount());
      int row = 0;
      while (i.hasNext()) {
        MeasureDO measurefolderitem = (MeasureDO) i.next();
        m_tableDataModel.addRows(row,1);
        m_tableDataModel.setData(COL_SCHEMA,row,measurefolderitem.getCubeOwner());
        m_tableDataModel.setData(COL_CUBE,row,measurefolderitem.getCubeName());
        m_tableDataModel.setData(COL_MEASURE,row,measurefolderitem.getName());
        // Loaded rows get no add/delete tag, so populateDataObject treats them as unchanged unless
        // Remove later tags them "D".
        m_tableDataModel.setData(COL_OBJECT,row,measurefolderitem);
        row ++;
      }
    }
  }

  /**
   * Checks the name held by the data object, not the text field, so it sees whatever
   * populateDataObject last wrote. The empty-name check runs first, so a blank name gives only the
   * NO_NAME error. Returns null when the name is valid.
   */
  public ValidationError validateFields(DataObject dataobject) {
    MeasureFolderDO measureFolderDO = (MeasureFolderDO)dataobject;

    String errorKey = null;
    RestrictedTextField errorField = null;

    // Can't leave the name blank
    if (measureFolderDO.getName().length() == 0) {
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
      errorField = m_nameTextField;
    }

    // The name must be a valid AW identifier
    if (errorKey == null && !AwDataObject.isNameValid(measureFolderDO.getName())) {
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.INVALID_NAME";
      errorField = m_nameTextField;
    }

    ValidationError validationerror = null;
    if (null != errorKey) {
      validationerror = new ValidationError(errorKey, null, this, errorField, null);
    }
    return validationerror;
  }

  public void populateDataObject(DataObject dataobject) {
    MeasureFolderDO measureFolderDO = (MeasureFolderDO)dataobject;

    measureFolderDO.setName(m_nameTextField.getText());
    measureFolderDO.setDescription(m_descriptionTextField.getText());

    // Hidden rows are still scanned, which is how removals reach the folder. For example, a loaded
    // row tagged "D" by Remove leads to removeMeasureDO, and a row added with "A" leads to
    // addMeasureDO. An untagged row is skipped.
    for(int row = 0;row < m_tableDataModel.getRowCount();row++) {
      String addorDelete = (String)m_tableDataModel.getData(COL_OBJECT_ADD_DEL,row);
      if(null != addorDelete && addorDelete.equals("A"))
        measureFolderDO.addMeasureDO((MeasureDO)m_tableDataModel.getData(COL_OBJECT,row));
      if(null != addorDelete && addorDelete.equals("D"))
        measureFolderDO.removeMeasureDO((MeasureDO)m_tableDataModel.getData(COL_OBJECT,row));
    }

  }

  public void enableFields() {
    if (isCreate()) {
    }
  }

  public void registerFieldListeners() {
    m_nameTextField.addKeyListener(this);
  }

  private void jbInit() {
    this.setLayout(new GridBagLayout());

    JLabel nameLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.MEASUREFOLDER.BASIC.NAME.LABEL"));
    JLabel descriptionLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.MEASUREFOLDER.BASIC.DESCRIPTION.LABEL"));
    JLabel parentFolderLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.MEASUREFOLDER.BASIC.PARENT_FOLDER.LABEL"));
    m_addButton.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.MEASUREFOLDER.BASIC.ADD_BUTTON"));
    m_removeButton.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.MEASUREFOLDER.BASIC.REMOVE_BUTTON"));
    String[] COLUMN_TITLES = new String [] {
       ResourceUtils.getString("MEASURE_FOLDER.CUBE.OWNER")
      ,ResourceUtils.getString("MEASURE_FOLDER.CUBE.NAME")
      ,ResourceUtils.getString("MEASURE_FOLDER.MEASURE.NAME")
      ,"hidden.MeasureDO"
      ,"hidden.ObjectAdDDel"
    };

    // Both models are built from COLUMN_TITLES, so the table has five columns with zero rows at
    // the start, and the COL_ constants index into them.
    ArrayOneDModel headerModel = new ArrayOneDModel(COLUMN_TITLES);
    m_tableDataModel = new ArrayTwoDModel(COLUMN_TITLES.length, 0);
    m_table = new SpreadTable(m_tableDataModel, headerModel, null);
    m_table.setColumnWidth(0,150);
    m_table.setColumnWidth(1,150);
    m_table.setColumnWidth(2,150);
    // Hiding the object and tag columns keeps them out of view, but they stay in the model, where
    // populateDataObject reads them.
    m_table.setColumnVisible(COL_OBJECT,false);
    m_table.setColumnVisible(COL_OBJECT_ADD_DEL,false);
    m_table.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 1, 0));
    m_table.setRowHeaderVisible(false);
    Header a_header = m_table.getColumnHeader();
    a_header.setCanMoveItems(true);
    a_header.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(m_table);
    scrollPane.setMinimumSize(new Dimension(250, 350));

    // When editing, the name can't be changed
    if (isEdit()) {
      m_nameTextField.setEnabled(false);
    }

    m_nameTextField.setColumns(15);
    m_nameTextField.setFilterMode(1);
    m_nameTextField.setMaximumLength(30);

    //
    // Add our primary flow components
    //
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    // A gridy of -1 equals GridBagConstraints.RELATIVE, so with gridx fixed at 0 each component
    // added next goes below the one before it.
    gc.gridy = -1;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.weightx = 1.0;
    gc.weighty = 0.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = new Insets(5, 5, 5, 5);
    this.add(m_namePanel, gc);
    gc.insets = new Insets(10, 5, 5, 5);
    // The empty filler panel takes all extra vertical space, which keeps the name panel at the
    // top.
    gc.weighty = 1.0;
    this.add(new JPanel(), gc);

    //
    // Flow our name
    //
    m_namePanel.setLayout(new GridBagLayout());
    // The same constraints object is reused for the name panel's inner grid, so each row below
    // resets gridx, weightx and insets before adding its label and field.
    gc.gridx = GridBagConstraints.RELATIVE;
    gc.gridy = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.weightx = 0.0;
    gc.weighty = 0.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = new Insets(5, 5, 5, 5);
    m_namePanel.add(nameLabel, gc);
    gc.weightx = 1.0;
    gc.insets = new Insets(5, 10, 5, 5);
    m_namePanel.add(m_nameTextField, gc);

    gc.gridy++;
    gc.gridx = 0;
    gc.weightx = 0.0;
    m_namePanel.add(descriptionLabel, gc);
    gc.gridx = GridBagConstraints.RELATIVE;
    gc.weightx = 1.0;
    gc.insets = new Insets(5, 10, 5, 5);
    m_namePanel.add(m_descriptionTextField, gc);

    gc.gridy++;
    gc.gridx = 0;
    gc.weightx = 0.0;
    m_namePanel.add(parentFolderLabel, gc);
    gc.gridx = GridBagConstraints.RELATIVE;
    gc.weightx = 1.0;
    gc.insets = new Insets(5, 10, 5, 5);
    m_namePanel.add(m_parentFolderComboBox, gc);

    // The table spans both grid columns, and its weighty of 1.0 lets it take the panel's spare
    // height.
    gc.gridwidth=2;
    gc.gridy++;
    gc.gridx = 0;
    gc.weighty = 1.0;
    m_namePanel.add(scrollPane,gc);

    gc.gridy++;
    gc.anchor = GridBagConstraints.WEST;
    gc.weightx = 0.0;
    gc.weighty = 0.0;
    ButtonBar buttonbar = new ButtonBar();
    buttonbar.add(m_addButton);
    buttonbar.add(m_removeButton);
    m_namePanel.add(buttonbar,gc);

    m_addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        try {
          DimensionSelectDialog measureSelectDialog = new DimensionSelectDialog(AwmFrame.getInstance(), m_measureFolderDO.getConnection());
          measureSelectDialog.runDialog();
          measureSelectDialog.dispose();
          Vector vec = measureSelectDialog.getDimensionVector();

          // New rows are appended after the existing ones, including hidden ones. For example,
          // with 3 rows already present and 2 selected measures, rows 3 and 4 are added.
          int row = m_tableDataModel.getRowCount();
          for(Iterator it = vec.iterator();it.hasNext();) {
            m_tableDataModel.addRows(row,1);
            MeasureDO measurefolderitem = (MeasureDO) it.next();
            m_tableDataModel.setData(COL_SCHEMA,row,measurefolderitem.getCubeOwner());
            m_tableDataModel.setData(COL_CUBE,row,measurefolderitem.getCubeName());
            m_tableDataModel.setData(COL_MEASURE,row,measurefolderitem.getName());
            m_tableDataModel.setData(COL_OBJECT,row,measurefolderitem);
            // The "A" tag marks the row for addMeasureDO when populateDataObject runs.
            m_tableDataModel.setData(COL_OBJECT_ADD_DEL,row,"A");
            row ++;
          }
          // Reports the change to the viewer, as Remove does, since adding rows alters no text
          // field.
          fieldValueChanged();
        } catch (SQLException sqe) {
          System.out.println(sqe);
        }
      }
    });

    m_removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Does nothing if no row is selected or focused.
        int row = getTableSelectedRow();
        if(row != -1) {
          // The row is tagged and hidden but not deleted, so populateDataObject can still see it
          // and remove the measure from the folder.
          m_tableDataModel.setData(COL_OBJECT_ADD_DEL,row,"D");
          m_table.setRowVisible(row,false);
          fieldValueChanged();
        }
      }
    });

  }

  /**
   * Prefers the grid's single selected row and falls back to the focus cell's row only when the
   * selection gives -1. For example, if nothing is selected and the focus is on row 2, it returns
   * 2. It returns -1 when neither exists.
   */
  private int getTableSelectedRow() {
    int row = -1;
    Cell focusCell = m_table.getGrid().getFocusCell();
    TwoDSelection selection = m_table.getGrid().getSelection();
    if (selection != null)
      row = selection.getSingleRow();
    if (focusCell != null && row == -1)
      row = focusCell.row;
    return(row);
  }

  private JPanel m_namePanel = new JPanel();
  private RestrictedTextField m_nameTextField = new RestrictedTextField();
  private RestrictedTextField m_descriptionTextField = new RestrictedTextField();
  private JComboBox m_parentFolderComboBox = new JComboBox();
  private JButton m_addButton = new JButton();
  private JButton m_removeButton = new JButton();
  private ArrayTwoDModel m_tableDataModel;
  private SpreadTable m_table;
  private MeasureFolderDO m_measureFolderDO;

  /**
   * Column indices into m_tableDataModel. They match the order of COLUMN_TITLES built in jbInit.
   */
  private final static int COL_SCHEMA = 0;
  private final static int COL_CUBE = 1;
  private final static int COL_MEASURE = 2;
  private final static int COL_OBJECT = 3;
  private final static int COL_OBJECT_ADD_DEL = 4;

}
