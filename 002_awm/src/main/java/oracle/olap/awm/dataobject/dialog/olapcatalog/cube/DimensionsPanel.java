/*
 * Swing details panel for a cube's property viewer: a list table of the cube's dimensions, plus a
 * details area for the selected one with alias, owner and name fields, hierarchy and join level
 * combo boxes, the dimension table name and a one-row map table pairing the dimension key column
 * with a fact table column. getDetailsPanel builds every widget and the map table's single row, so
 * it must run before addTextListener, initialiseFieldsSlow or any details update.
 * initialiseFieldsSlow loads the dimensions from the database and fills the fact column chooser,
 * and onNewButton appends user-picked dimensions marked "A". updateDetailsPanelFromDataObject and
 * updateDataObjectFromDetailsPanel move mappings between the widgets and each DimensionDO. Edited
 * mapping vectors on the dimension take precedence, and fetched ones are loaded from the database
 * only while still empty.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.cube;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.businessobject.olapcatalog.HierarchyBO;
import oracle.olap.awm.businessobject.olapcatalog.LevelBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapcatalog.DimensionSelectDialog;
import oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel listing the dimensions of a cube together with the join of each
 * dimension to the fact table.
 */
public class DimensionsPanel extends ObjectListPanel
{

    /**
     * Filled with the hierarchy names of the selected dimension; its selected item becomes
     * m_hierarchyName in both the fact mapping and the table mapping written back.
     */
    private JComboBox m_calculationHierarchyComboBox;

    /**
     * Filled with the level names of the selected dimension; a change of selection fires the item
     * listener in addTextListener, which looks up that level's key column.
     */
    private JComboBox m_joinLevelComboBox;

    /**
     * Set to the selected dimension's owner in updateDetailsPanelFromDataObject; no method here
     * reads it back.
     */
    private RestrictedTextField m_dimensionOwnerTextField;

    /**
     * Set to the selected dimension's name in updateDetailsPanelFromDataObject; no method here
     * reads it back.
     */
    private RestrictedTextField m_dimensionObjectTextField;

    /**
     * Shown from the table mapping's m_tableName and read back as the table mapping's m_tableName.
     */
    private RestrictedTextField m_dimensionTableTextField;

    /**
     * One-row grid: column 0 holds the key column in the dimension table, column 1 the "="
     * operator and column 2 the fact table column picked from m_gridColumnComboBox.
     */
    private SpreadTable m_mapTable;

    // Fact table column chooser of the map table
    private ComboBoxInputHandler m_gridColumnComboBox;

    /**
     * Created with zero rows; getDetailsPanel adds exactly one row, and every read and write in
     * this class uses row 0.
     */
    private ArrayTwoDModel m_mapTableDataModel;

    // Columns in each row vector
    private static final int COL_LEVEL_COLUMN = 0;

    /**
     * Index 1, shared by both models: in the dimension list it holds the "A" marker of dimensions
     * added by onNewButton, and in the map table the join operator.
     */
    private static final int COL_OPERATOR = 1;

    /**
     * Index 2, shared by both models: in the dimension list it holds the dimension's display name,
     * and in the map table the chosen fact table column.
     */
    private static final int COL_FACT_COMBO_BOX = 2;

    public DimensionsPanel(PropertyViewer propertyViewer)
    {
        super(propertyViewer, "prop_dialog_dimension_basic_tab");
    }

    /**
     * Validate all the fields
     * 
     */
    public ValidationError validateFields(DataObject dataObject)
    {
        CubeDO cubeDO = (CubeDO) dataObject;
        String mapTableValue = null;
        String timeDimensionColumn = null;

        // Only the superclass's checks apply; nothing cube-specific is validated here.
        return super.validateFields(dataObject);
    }

    public void enableFields()
    {
        CubePropertyViewer propertyPanel = (CubePropertyViewer) getViewer();

    }

    /**
     * Populate the grid column list with columns from the fact table
     * 
     * @param connection
     * @param initDataObject
     * @throws SQLException
     */
    public void updateGridColumnList(Connection connection, DataObject initDataObject)
            throws SQLException
    {

        CubeDO cubeDO = (CubeDO) initDataObject;
        // The fact table is identified by the owner and name held on the cube, so these must be
        // set before this call.
        Vector columns = SchemaBO.getColumnsForTable(connection, cubeDO.getFactTableOwner(),
                cubeDO.getFactTableName());
        // The chooser's items are replaced wholesale, so a changed fact table drops the old
        // columns.
        m_gridColumnComboBox.setItems(columns.toArray());
        // An empty column list leaves the cell unchanged; otherwise a cell already holding one of
        // the columns is kept. Example: with columns A and B and the cell holding B, nothing
        // changes, and with the cell holding C it becomes A.
        if (columns.size() > 0
                && !columns.contains(m_mapTableDataModel.getData(COL_FACT_COMBO_BOX, 0)))
        {
            // The first column is preselected when the cell holds none of the fact table's
            // columns, so that the cell never shows a value outside the chooser's list.
            m_mapTableDataModel.setData(COL_FACT_COMBO_BOX, 0, columns.get(0));
            JComboBox factTableComboBox = (JComboBox) m_gridColumnComboBox.getEditControl(
                    m_table.getGrid(), COL_FACT_COMBO_BOX, 0);

        }

    }

    /**
     * Add in the selected items
     * 
     */
    public void populateDataObject(DataObject dataObject)
    {
        // The superclass fills its part first; the loop then adds the dimensions picked in this
        // session.
        super.populateDataObject(dataObject);
        CubeDO cubeDO = (CubeDO) dataObject;
        // Rows loaded by initialiseFieldsSlow carry no marker in column 1, so they fail the "A"
        // test and are left as they are; only rows from onNewButton reach addDimensionDO.
        for (int i = 0; i < m_tableDataModel.getRowCount(); i++)
        {

            if ("A".equals(m_tableDataModel.getData(COL_OPERATOR, i)))
            {
                String addDel = (String) m_tableDataModel.getData(COL_OPERATOR, i);
                // Column 0 of the list model holds the DimensionDO object itself, not its name.
                DimensionDO dimensionDO = (DimensionDO) m_tableDataModel.getData(COL_LEVEL_COLUMN, i);
                if (addDel.equals("A"))
                {
                    // Add to the mappings
                    cubeDO.addDimensionDO(dimensionDO);
                }

                // Remove from the mappings
                if (addDel.equals("D"))
                {
                    cubeDO.removeDimensionDO(dimensionDO);
                }

            }

        }

    }

    /** 
     * Update all the lists.
     * 
     * @param connection
     * @param initDataObject
     * @throws SQLException
     */
    public void initialiseFieldsSlow(Connection connection, DataObject initDataObject)
            throws SQLException
    {

        // Label passed to the logger to tag this method's messages.
        String sourceName = "DimensionsPanel.initialiseFieldsSlow";
        CubeDO cubeDO = (CubeDO) initDataObject;
        // Only the dimensions the cube already uses are returned, which become the starting rows.
        Vector dimensionDOs = DimensionBO.getDimensionsUsedByCube(connection, cubeDO);

        // Retrieve only the dimensions that are used by the
        // selected cube
        Iterator itr = dimensionDOs.iterator();
        // This int keeps the row number in the original table
        int origRow = 0;
        // Clearing first stops a second call from stacking a duplicate set of rows; the guard
        // skips removeRows when there is nothing to remove.
        if (m_tableDataModel.getRowCount() > 0)
        {
            m_tableDataModel.removeRows(0, m_tableDataModel.getRowCount());
        }

        while (itr.hasNext())
        {

            DimensionDO dimensionDO = (DimensionDO) itr.next();
            // Each dimension gets the cube's database object before anything reads
            // dimensionDO.getConnection() during detail loading.
            dimensionDO.setDatabaseDO(cubeDO.getDatabaseDO());
            // origRow always equals the current row count here, so each dimension is appended.
            // Example: three dimensions land in rows 0, 1 and 2.
            m_tableDataModel.addRows(origRow, 1);
            // The name goes in the displayed column and the object in column 0; no marker is set
            // in column 1, so populateDataObject will not add these again.
            m_tableDataModel.setData(COL_FACT_COMBO_BOX, origRow, dimensionDO.getName());
            m_tableDataModel.setData(COL_LEVEL_COLUMN, origRow, dimensionDO);
            Logger.logDebug(sourceName, "dimensionDO.getName()=" + (dimensionDO).getName());
            origRow++;

        }
        // Selecting row 0 is skipped for a cube with no dimensions, as there is no row to select.
        if (m_tableDataModel.getRowCount() > 0)
        {
            // Set selection in list to the first row
            selectTableRow(0);
        }

        // Runs after the rows are filled, as this call may overwrite the fact column cell of the
        // map table.
        updateGridColumnList(connection, initDataObject);
        populateAllList(null);

    }

    protected DataObject getNewDataObject()
    {

        return new DimensionDO("");
    }

    /**
     * User has hit the add button
     * 
     */
    protected void onNewButton()
    {

        String sourceName = "DimensionsPanel.onNewButton";
        // Display the dimensions dialog
        CubePropertyViewer cubePropertyViewer = (CubePropertyViewer) getViewer();
        CubeDO cubeDO = (CubeDO) cubePropertyViewer.getDataObject();
        // The dialog is given a schema object built from the cube's owner.
        SchemaDO schemaDO = new SchemaDO(cubeDO.getOwner());
        
        try
        {
            DimensionSelectDialog dimensionSelectDialog = new DimensionSelectDialog(AwmFrame
                    .getInstance(), schemaDO);
            // runDialog runs before dispose, and the picked dimensions are still read from the
            // dialog afterwards.
            dimensionSelectDialog.runDialog();
            dimensionSelectDialog.dispose();
            // Get a list of the dimensions the user has selected
            Vector dimensionDOs = dimensionSelectDialog.getDimensionVector();

            // New rows start after the existing ones. Example: with 3 rows and 2 picks, rows 3 and
            // 4 are added and row 4 is selected; with no picks the last existing row is selected
            // again.
            int origRow = m_tableDataModel.getRowCount();
            Iterator itr = dimensionDOs.iterator();

            while (itr.hasNext())
            {
                m_tableDataModel.addRows(origRow, 1);
                DimensionDO dimensionDO = (DimensionDO) itr.next();
                m_tableDataModel.setData(COL_FACT_COMBO_BOX, origRow, dimensionDO.getName());
                m_tableDataModel.setData(COL_LEVEL_COLUMN, origRow, dimensionDO);
                // The "A" marker is what makes populateDataObject add this dimension to the cube.
                m_tableDataModel.setData(COL_OPERATOR, origRow, "A");
                origRow++;

            }
            // Select the last item
            selectTableRow(origRow - 1);
        } catch (SQLException e)
        {
            // A database failure while building or running the dialog is logged and shown, leaving
            // the table unchanged.
            Logger.logError(sourceName, e);
            MiscUtils.showError(ResourceUtils.getString("DIMENSIONS_DIALOG.ERROR_FETCH_DIMENSIONS"), e);
        }

    }

    /**
     * Set add/modify button to ADD
     */
    protected String getNewButtonText()
    {
        // Resource lookup for the label of the add button.
        return ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.BUTTON.ADD");

    }

    /**
     * Set remove/del button to REMOVE
     */
    protected String getDeleteButtonText()
    {
        // Resource lookup for the label of the remove button.
        return ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.BUTTON.REMOVE");
    }

    /**
     * Use the supplied column headings
     */
    protected String[] getColumnHeaderNameList()
    {
        // Headers line up with indices 0, 1 and 2: the DimensionDO object, the add/delete marker
        // and the displayed name.
        String[] columnNameList = { "hidden.DimensionDO", "hidden.add_del",
                ResourceUtils.getString("DIMENSION.LEVEL.NAME") };
        return columnNameList;
    }

    /**
     * Store the information from the details fields as the new mappings
     * of the dimension.
     * 
     */
    protected void updateDataObjectFromDetailsPanel(DataObject dataObject)
    {
        // Builds one fact mapping and one table mapping from the details widgets, sharing the same
        // hierarchy and level, and replaces the dimension's edited mapping vectors with
        // one-element vectors.
        DimensionDO dimensionDO = (DimensionDO) dataObject;
        CubePropertyViewer cubePropertyViewer = (CubePropertyViewer) getViewer();
        CubeDO cubeDO = (CubeDO) cubePropertyViewer.getDataObject();

        // We only have one row to note the fact table relationship
        DimensionDO.HierarchyLevelToFactMapping hierarchyLevelToFactMapping = dimensionDO
                .fgetNewHierarchyLevelToFactMapping();
        // Row 0, column 2 of the map table holds the fact table column chosen in the grid combo
        // box.
        hierarchyLevelToFactMapping.m_factTableColumn = (String) m_mapTableDataModel.getData(
                COL_FACT_COMBO_BOX, 0);
        // Fact table owner and name come from the cube, not from any widget.
        hierarchyLevelToFactMapping.m_factTableOwner = cubeDO.getFactTableOwner();
        hierarchyLevelToFactMapping.m_factTableName = cubeDO.getFactTableName();
        // getSelectedItem returns null while the combo box is empty, so the mapping then carries a
        // null hierarchy.
        hierarchyLevelToFactMapping.m_hierarchyName = (String) m_calculationHierarchyComboBox.getSelectedItem();
        // The alias is the text of m_nameTextField in the details panel.
        hierarchyLevelToFactMapping.m_dimensionAlias = m_nameTextField.getText();
        hierarchyLevelToFactMapping.m_levelName = (String) m_joinLevelComboBox.getSelectedItem();

        Logger.logDebug("DimensionsPanel.updateDataObjectFromDetailsPanel", hierarchyLevelToFactMapping);
        Vector hierarchyLevelToFactMappingVector = new Vector();
        hierarchyLevelToFactMappingVector.addElement(hierarchyLevelToFactMapping);
        // Setting the vector replaces the earlier edited fact mappings rather than adding to them.
        dimensionDO.setNewHierarchyLevelToFactMappingVector(hierarchyLevelToFactMappingVector);

        // Key column in the dimension table
        String dimensionKey = (String) m_mapTableDataModel.getData(COL_LEVEL_COLUMN, 0);

        // The table mapping uses the same hierarchy and level as the fact mapping so both describe
        // the same join level.
        DimensionDO.HierarchyLevelToTableMapping hierarchyLevelToTableMapping = 
            dimensionDO.fgetNewHierarchyLevelToTableMapping();
        Vector hierarchyLevelToTableMappingVector = new Vector();
        hierarchyLevelToTableMappingVector.addElement(hierarchyLevelToTableMapping);
        hierarchyLevelToTableMapping.m_hierarchyName = (String)m_calculationHierarchyComboBox.getSelectedItem();
        hierarchyLevelToTableMapping.m_levelName = (String)m_joinLevelComboBox.getSelectedItem();
        // dimensionKey comes from row 0, column 0 of the map table, the key column in the
        // dimension table.
        hierarchyLevelToTableMapping.m_tableColumn = dimensionKey;
        // The table owner is the dimension's owner, while the table name comes from the editable
        // text field.
        hierarchyLevelToTableMapping.m_tableOwner = dimensionDO.getOwner();
        hierarchyLevelToTableMapping.m_tableName = m_dimensionTableTextField.getText();
        Logger.logDebug("DimensionsPanel.updateDataObjectFromDetailsPanel", hierarchyLevelToTableMapping);
        dimensionDO.setNewHierarchyLevelToTableMappingVector(hierarchyLevelToTableMappingVector);

    }

    /**
     * Update the details panel with the information from the selected dimension
     * 
     */
    protected void updateDetailsPanelFromDataObject(DataObject dataObject)
    {

        // The superclass update runs first; the cube-specific widgets are filled after it.
        super.updateDetailsPanelFromDataObject(dataObject);

        // First get the hierarchies and levels available

        CubePropertyViewer cubePropertyViewer = (CubePropertyViewer) getViewer();
        CubeDO cubeDO = (CubeDO) cubePropertyViewer.getDataObject();

        DimensionDO dimensionDO = (DimensionDO) dataObject;

        // Connection is for this dimension
        Connection connection = dimensionDO.getConnection();

        Logger.logDebug("DimensionsPanel.updateDetailsPanelFromDataObject", "here");

        // The dimension name fills the placeholder in the resource title pattern.
        String newDetailsTitle = MessageFormat.format(ResourceUtils
                .getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.GENERAL.DIMENSION_DETAILS.TITLE"), dimensionDO
                .getName());
        // m_detailBorder is the border created in getDetailsPanel, so the new title appears on the
        // details area.
        m_detailBorder.setTitle(newDetailsTitle);

        m_dimensionOwnerTextField.setText(dimensionDO.getOwner());
        m_dimensionObjectTextField.setText(dimensionDO.getName());

        // Cleared before refilling so that switching dimensions does not mix hierarchies of two
        // dimensions.
        m_calculationHierarchyComboBox.removeAllItems();
        // Hierarchies and levels are fetched in separate try blocks, so a failure fetching one
        // still lets the other load.
        try
        {

            Vector hierarchyDOs = HierarchyBO.getHierarchiesForDimension(connection, dimensionDO);

            // Add the hierarchies of the selected dimension
            Iterator itr = hierarchyDOs.iterator();
            while (itr.hasNext())
            {
                HierarchyDO hierachyDO = (HierarchyDO) itr.next();
                String hierarchyName = hierachyDO.getName();
                m_calculationHierarchyComboBox.addItem(hierarchyName);
            }

        } catch (SQLException e)
        {
            Logger.logError("DimensionsPanel.updateDetailsPanelFromDataObject", e);

            MiscUtils
                    .showError(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSION_HIERARCHY_ERROR"), e);

        }

        // Adding the first level to the emptied combo box selects it, which fires the item
        // listener and may write that level's key column into the map table before the saved
        // mappings below are applied.
        m_joinLevelComboBox.removeAllItems();
        try
        {

            Vector levelDOs = LevelBO.getLevelsForDimension(connection, dimensionDO);

            // Add the levels of the selected dimension
            Iterator itr = levelDOs.iterator();
            while (itr.hasNext())
            {
                LevelDO levelDO = (LevelDO) itr.next();
                String levelName = levelDO.getName();
                m_joinLevelComboBox.addItem(levelName);
            }

        } catch (SQLException e)
        {
            Logger.logError("DimensionsPanel.updateDetailsPanelFromDataObject", e);

            MiscUtils
                    .showError(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSION_LEVEL_ERROR"), e);

        }

        // Populate the column combo box

        Vector dimensionToTableMappingVector = dimensionDO.fgetNewHierarchyLevelToTableMappingVector();
        // Edited mappings win; only when none exist are the fetched ones used, loaded from the
        // database once.
        if (dimensionToTableMappingVector.size() == 0)
        {
            dimensionToTableMappingVector = getDimensionToTableMappingVector(connection, dimensionDO);
        }

        Iterator itr = dimensionToTableMappingVector.iterator();
        // Each mapping overwrites the same text field and cell, so the last one shown wins.
        // Example: two mappings leave the table name and key column of the second.
        for (int i = 0; itr.hasNext(); i++)
        {
            DimensionDO.HierarchyLevelToTableMapping mapping = (DimensionDO.HierarchyLevelToTableMapping) itr
                    .next();
            // There could be many rows - but they must all be the same for the 
            // fact table
            m_dimensionTableTextField.setText(mapping.m_tableName);
            m_mapTableDataModel.setData(COL_LEVEL_COLUMN, 0, mapping.m_tableColumn);

        }

        // Same precedence as the table mappings: edited fact mappings first, then fetched ones.
        Vector cubeToFactTableVector = dimensionDO.fgetNewHierarchyLevelToFactMappingVector();
        // If we haven't populated the mappings yet populate now.
        if (cubeToFactTableVector.size() == 0)
        {
            // The fallback fetches from the database only when the viewer is editing; otherwise it
            // returns the dimension's fetched vector as it stands.
            cubeToFactTableVector = getHierarchyLevelToFactMapping(connection, cubeDO, dimensionDO);

        }

        // Each mapping sets the combo boxes and the fact cell in turn, so the last mapping's
        // values remain. setSelectedItem leaves a non-editable combo box unchanged when the name
        // is not in its list; a changed join level fires the item listener, which rewrites the key
        // column cell.
        itr = cubeToFactTableVector.iterator();
        for (int i = 0; itr.hasNext(); i++)
        {

            DimensionDO.HierarchyLevelToFactMapping cubefactrowmapping = (DimensionDO.HierarchyLevelToFactMapping) itr
                    .next();
            Logger.logDebug("DimensionsPanel.updateDetailsPanelFromDataObject", cubefactrowmapping);

            // There could be many rows - but they must all be the same for the 
            // fact table

            // Set the hierarchy combo box
            m_calculationHierarchyComboBox.setSelectedItem(cubefactrowmapping.m_hierarchyName);

            // Set the join combo box
            m_joinLevelComboBox.setSelectedItem(cubefactrowmapping.m_levelName);

            Logger.logDebug("DimensionsPanel.updateDetailsPanelFromDataObject", "setting fact combo box="
                    + cubefactrowmapping.m_factTableColumn);
            // Row 0, column 2 is the cell edited through m_gridColumnComboBox.
            m_mapTableDataModel.setData(COL_FACT_COMBO_BOX, 0, cubefactrowmapping.m_factTableColumn);
        }

    }

    /**
     * Draw the details panel
     */
    protected JPanel getDetailsPanel()
    {

        // Three headers, one per map table column index used above.
        String[] gridColumnNames = { "Key Col in Dim Table", "", "FKey Col in Fact Table" };

        // Right hand side information
        m_allListModel = new DefaultListModel();
        m_selectedListModel = new DefaultListModel();

        ArrayOneDModel mapTableColumnModel = new ArrayOneDModel(gridColumnNames);
        // Created with no rows; the single row is added below, after the input handler is set.
        m_mapTableDataModel = new ArrayTwoDModel(gridColumnNames.length, 0);
        m_mapTable = new SpreadTable(m_mapTableDataModel, mapTableColumnModel, null);
        // Widths by column index: key column, narrow operator and fact column.
        m_mapTable.setColumnWidth(0, 140);
        m_mapTable.setColumnWidth(1, 40);
        m_mapTable.setColumnWidth(2, 140);
        // These selection and header settings apply to the dimension list table m_table, not to
        // the map table.
        m_table.getGrid().setGridSelectionManager(
                new GeneralGridSelectionManager(0, 1, 0));

        m_table.setRowHeaderVisible(false);
        Header columnHeader = m_table.getColumnHeader();
        columnHeader.setCanMoveItems(true);

        columnHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

        // Add combo box for the fact table column
        m_gridColumnComboBox = new ComboBoxInputHandler();
        // Only column 2 gets the combo box editor, so only the fact column is chosen from the fact
        // table's columns.
        m_mapTable.getGrid().setColumnCellInputHandler(COL_FACT_COMBO_BOX, m_gridColumnComboBox);

        // The single row that every method reads and writes; its operator cell is fixed to "=".
        m_mapTableDataModel.addRows(0, 1);
        // Operator of the join
        m_mapTableDataModel.setData(COL_OPERATOR, 0, "=");

        EWTScrollPane scrollPane2 = new EWTScrollPane();

        scrollPane2.getViewport().add(m_mapTable);
        scrollPane2.setMinimumSize(new Dimension(150, 300));

        // One constraints object is reused for every component of both panels, so any field
        // changed for one row carries over to the next unless it is reset, as at the start of each
        // panel.
        GridBagConstraints constraint = new GridBagConstraints();

        // Holds the join details in the right hand box
        JPanel detailPanel2 = new JPanel();
        detailPanel2.setMinimumSize(new Dimension(200, 350));
        detailPanel2.setBorder(new TitledBorder(ResourceUtils
                .getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSIONS.JOIN_LEVEL_TITLE")));

        detailPanel2.setLayout(new GridBagLayout());

        // Join level row 
        constraint.gridx = 0;
        // Row 0 of the join panel: the join level label and its combo box.
        constraint.gridy = 0;
        constraint.gridwidth = 1;
        constraint.gridheight = 1;
        constraint.weightx = 0;
        constraint.weighty = 0;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.anchor = GridBagConstraints.WEST;
        constraint.insets = new Insets(5, 5, 5, 5);
        detailPanel2.add(new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSIONS.JOIN_LEVEL")), constraint);

        constraint.weightx = 1;
        // -1 is GridBagConstraints.RELATIVE, placing the component right after the previous one in
        // the same row.
        constraint.gridx = -1;
        m_joinLevelComboBox = new JComboBox();
        detailPanel2.add(m_joinLevelComboBox, constraint);

        constraint.insets = new Insets(5, 10, 5, 5);
        constraint.weightx = 0;
        constraint.gridx = 0;
        // Moves to the next row; gridx 0 puts the label back in the first column.
        constraint.gridy++;
        detailPanel2.add(new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSIONS.DIMENSION_TABLE")), constraint);

        constraint.weightx = 1;
        constraint.insets = new Insets(5, 5, 5, 5);
        constraint.gridx = -1;
        m_dimensionTableTextField = new RestrictedTextField();
        detailPanel2.add(m_dimensionTableTextField, constraint);

        // Table showing the dimension key column joined to the
        // fact table column
        constraint.gridy++;
        constraint.weightx = 1;
        constraint.weighty = 1;
        // Spanning two columns puts the map table under both label and field, and weighty 1 gives
        // it the spare vertical space.
        constraint.gridwidth = 2;
        detailPanel2.add(scrollPane2, constraint);

        // This will hold the information to the right of the list
        // so that we can change the displayed titles
        JPanel detailPanel = new JPanel();
        // Starts with an empty title; updateDetailsPanelFromDataObject sets one per selected
        // dimension.
        m_detailBorder = new TitledBorder("");
        detailPanel.setBorder(m_detailBorder);
        detailPanel.setLayout(new GridBagLayout());

        // Dimension alias row 
        constraint.gridx = 0;
        // Resets the fields left by the join panel, such as gridwidth 2 and weighty 1, before
        // laying out the outer panel.
        constraint.gridy = 0;
        constraint.gridwidth = 1;
        constraint.gridheight = 1;
        constraint.weightx = 0;
        constraint.weighty = 0;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.anchor = GridBagConstraints.WEST;
        constraint.insets = new Insets(5, 10, 5, 5);
        detailPanel.add(new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSIONS.DIMENSION_ALIAS")), constraint);
        constraint.weightx = 1;
        constraint.gridx = -1;
        constraint.insets = new Insets(5, 5, 5, 5);
        // Holds the dimension alias, read back as m_dimensionAlias in
        // updateDataObjectFromDetailsPanel.
        m_nameTextField = new RestrictedTextField();
        m_nameTextField.setFilterMode(1);
        detailPanel.add(m_nameTextField, constraint);

        constraint.insets = new Insets(5, 10, 5, 5);
        constraint.weightx = 0;
        constraint.gridx = 0;
        constraint.gridy++;
        detailPanel.add(new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSIONS.DIMENSION_OWNER")), constraint);

        constraint.weightx = 1;
        constraint.insets = new Insets(5, 5, 5, 5);
        constraint.gridx = -1;
        m_dimensionOwnerTextField = new RestrictedTextField();
        detailPanel.add(m_dimensionOwnerTextField, constraint);

        constraint.insets = new Insets(5, 10, 5, 5);
        constraint.weightx = 0;
        constraint.gridx = 0;
        constraint.gridy++;
        detailPanel.add(new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSIONS.DIMENSION_OBJECT")), constraint);

        constraint.weightx = 1;
        constraint.insets = new Insets(5, 5, 5, 5);
        constraint.gridx = -1;
        m_dimensionObjectTextField = new RestrictedTextField();
        detailPanel.add(m_dimensionObjectTextField, constraint);

        constraint.insets = new Insets(5, 10, 5, 5);
        constraint.weightx = 0;
        constraint.gridx = 0;
        constraint.gridy++;
        detailPanel.add(new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSIONS.CALCULATION_HIERARCHY")), constraint);

        constraint.weightx = 1;
        constraint.insets = new Insets(5, 5, 5, 5);
        constraint.gridx = -1;
        m_calculationHierarchyComboBox = new JComboBox();
        detailPanel.add(m_calculationHierarchyComboBox, constraint);

        // The nested join panel takes the last row, spanning both columns and taking the spare
        // vertical space.
        constraint.weighty = 1;
        constraint.weightx = 1;
        constraint.gridy++;
        constraint.gridwidth = 2;
        detailPanel.add(detailPanel2, constraint);

        // The outer panel holds the nested join panel, so returning it returns both.
        return detailPanel;
    }

    protected void addTextListener()
    {
        // The superclass listeners are added first; the two combo box listeners follow and need
        // the combo boxes built by getDetailsPanel.
        super.addTextListener();
        // Any action on the hierarchy combo box calls populateAllList with null.
        m_calculationHierarchyComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                populateAllList(null);
            }

        });
        // Keeps the key column cell in step with the chosen join level.
        m_joinLevelComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent itemEvent)
            {
                // Searches the vectors of items for the correct level name
                // find the table column corresponding to this and 
                // put it in the map table
                int row = getTableSelectedRow();
                // -1 means no dimension row is selected, and then nothing changes.
                if (row != -1)
                {
                    DimensionDO dimensionDO = (DimensionDO) getObjectForRow(row);
                    // The lookup uses the fetched table mappings only, not the edited vector, and
                    // fetches them once if still empty.
                    Vector dimensionToTableMappingVector = getDimensionToTableMappingVector(
                            dimensionDO.getConnection(), dimensionDO);
                    Iterator itr = dimensionToTableMappingVector.iterator();
                    String joinLevelValue = (String) m_joinLevelComboBox.getSelectedItem();
                    // Null while the combo box is emptied or empty, and then the cell is left as
                    // it is.
                    if (joinLevelValue != null)
                    {

                        while (itr.hasNext())
                        {
                            DimensionDO.HierarchyLevelToTableMapping mapping = (DimensionDO.HierarchyLevelToTableMapping) itr
                                    .next();
                            // Levels are matched by name; with no match the cell keeps its value,
                            // and with several matches the last one wins.
                            if (joinLevelValue.equals(mapping.m_levelName))
                            {
                                m_mapTableDataModel.setData(COL_LEVEL_COLUMN, 0, mapping.m_tableColumn);
                            }
                        }
                    }

                }
            }

        });

    }

    protected void populateAllList(DataObject dataObject)
    {
        DimensionDO dimensionDO = (DimensionDO) dataObject;

    }

    protected void populateSelectList(DataObject dataObject)
    {

    }

    /**
     * Get the list of dimension to table mappings and set them
     * in the dimensionDO
     * 
     * @param connection
     * @param dimensionDO
     */
    private Vector getDimensionToTableMappingVector(Connection connection, DimensionDO dimensionDO)
    {
        // The fetch runs only while the dimension's vector is empty; a dimension with no mappings
        // in the database is queried again on every call.
        if (dimensionDO.fgetHierarchyLevelToTableMappingVector().size() == 0)
        {
            try
            {
                Logger.logDebug("DimensionsPanel.getDimensionToTableMappingVector",
                        "fetch level to table mappings");
                Logger.logDebug("DimensionsPanel.getDimensionToTableMappingVector", "dimensionDO="
                        + dimensionDO);
                // The fetched mappings are read back below through the dimension's own vector.
                DimensionBO.getDimensionsToTableMappings(connection, dimensionDO);

            } catch (SQLException e)
            {
                Logger.logError("DimensionsPanel.getDimensionToTableMappingVector", e);

                MiscUtils
                        .showError(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.LEVEL_TABLE_MAP_ERROR"), e);
            }
        }
        // Returned in every case; after a failed fetch the vector is returned as it stands.
        return dimensionDO.fgetHierarchyLevelToTableMappingVector();

    }

    /**
     * Get the list of dimension to fact table mappings and set them
     * in the dimensionDO
     * 
     * @param connection
     * @param cubeDO
     * @param dimensionDO
     */
    private Vector getHierarchyLevelToFactMapping(Connection connection, CubeDO cubeDO,
            DimensionDO dimensionDO)
    {
        // Only the fetched fact mappings are read here; the edited vector is handled by the
        // caller.
        Vector cubeToFactTableMappingVector = dimensionDO.fgetHierarchyLevelToFactMappingVector();

        // If we are editing and we haven't populated the mappings yet populate now.
        if (isEdit() && cubeToFactTableMappingVector.size() == 0)
        {
            try
            {
                Logger.logDebug("DimensionsPanel.getHierarchyLevelToFactMapping",
                        "fetch dimension cube mappings");
                Logger.logDebug("DimensionsPanel.getHierarchyLevelToFactMapping", "dimensionDO="
                        + dimensionDO);
                Logger.logDebug("DimensionsPanel.getHierarchyLevelToFactMapping", "cubeDO=" + cubeDO);
                // The fetch uses the cube's connection rather than the connection passed in.
                DimensionBO.getDimensionsToCubeMappings(cubeDO.getConnection(), cubeDO, dimensionDO);

            } catch (SQLException e)
            {
                Logger.logError("DimensionsPanel.getHierarchyLevelToFactMapping", e);

                MiscUtils
                        .showError(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.CUBE.DIMENSION_MAP_ERROR"), e);
            }
        }
        // Returned in every case, including when not editing or when the fetch failed.
        return dimensionDO.fgetHierarchyLevelToFactMappingVector();

    }

}
