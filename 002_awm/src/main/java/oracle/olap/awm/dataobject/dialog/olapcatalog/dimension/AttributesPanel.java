/*
 * Edits a dimension's attributes in a property dialog tab. The shared list-panel base shows the
 * attributes, and a details area shows the selected one's name, descriptor type and a table that
 * maps it to levels and source columns. initialiseFieldsSlow loads the attributes from the
 * database and keeps the dimension for later column lookups. Choosing an attribute fills the
 * details from its stored level mappings, loading them from the database the first time. Moving a
 * level down adds a mapping row and writes the whole table back into the attribute, and
 * populateDataObject then hands rows flagged as added to the dimension.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.dimension;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.businessobject.olapcatalog.LevelBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapcatalog.ObjectListPanel;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The base class keeps the attribute list in m_tableDataModel with the columns given by
 * getColumnHeaderNameList: column 0 holds the AttributeDO, 1 an add/delete flag, 2 the name and 3
 * the descriptor type.
 */
public class AttributesPanel extends ObjectListPanel {
	
	public AttributesPanel(PropertyViewer parent) {
		super(parent, "prop_dialog_dimension_basic_tab");
	}
	
	public ValidationError validateFields(DataObject dataObject){
		DimensionDO dimensionDO = (DimensionDO)dataObject;
		return 	super.validateFields(dataObject);
	}
	
	public void enableFields(){
		DimensionPropertyViewer parent = (DimensionPropertyViewer)getViewer();
	}
	/**
	 * Rebuilds the descriptor type choices each time the tab is entered: three for any dimension,
	 * five for a time dimension. m_fillingTypeCombo stays true meanwhile so the item listener does
	 * not copy each passing selection into the selected attribute's type column.
	 */
	public void onEnterPage(){
		m_fillingTypeCombo = true;
		m_attributeTypeComboBox.removeAllItems();
		m_attributeTypeComboBox.addItem("Normal");
		m_attributeTypeComboBox.addItem("Long Description");
		m_attributeTypeComboBox.addItem("Short Description");
		DimensionDO dimensionDO=(DimensionDO)((DimensionPropertyViewer)getViewer()).getDataObject();		
		if(null!=dimensionDO){
			if(dimensionDO.isDimensionTypeTime()){
				m_attributeTypeComboBox.addItem("End Date");
				m_attributeTypeComboBox.addItem("Time Span");			
			}		
		}
		// Index 1 is "Long Description", which matches the default that getNewDataObject gives new
		// attributes. A selected row shows its own type again.
		m_attributeTypeComboBox.setSelectedIndex(1);	
		if (getTableSelectedRow() != -1)
			m_attributeTypeComboBox.setSelectedItem(m_tableDataModel.getData(COL_ATTRIBUTE_TYPE,getTableSelectedRow()));
		m_fillingTypeCombo = false;
	}
	
	/**
	 * Every new attribute starts as a Long Description, which is the entry onEnterPage preselects.
	 */
	protected DataObject getNewDataObject(){
		DataObject obj = ((DimensionDO)((DimensionPropertyViewer)getViewer()).getDataObject()).fgetNewAttributeDO();
		((DimensionDO.AttributeDO)obj).m_descriptorType = "Long Description";
		return obj;
	}
	
	/**
	 * The base class fills the common columns, and the descriptor type then goes into column 3,
	 * which only this panel defines.
	 */
	protected void setGridRowFromDataObject(int index,DataObject dataObject) {
		super.setGridRowFromDataObject(index, dataObject);
		DimensionDO.AttributeDO attr = (DimensionDO.AttributeDO)dataObject;
		//set table values
		m_tableDataModel.setData(COL_ATTRIBUTE_TYPE, index, attr.m_descriptorType);
	}
	
	/**
	 * The two hidden columns lead, so these positions must stay in step with COL_ATTRIBUTE_TYPE
	 * and with the getData(0, ...) and getData(1, ...) reads in populateDataObject.
	 */
	protected String[] getColumnHeaderNameList(){
		String[] columnNames = 
			{"hidden.AttributeDO",		// 0
			 "hidden.add_del",		// 1
			ResourceUtils.getString("DIMENSION.ATTRIBUTE.NAME"),
			ResourceUtils.getString("DIMENSION.ATTRIBUTE.TYPE")
			};
		return columnNames;
		}
	
	/**
	 * Add selected level to relavent attribute/level mapping table.
	 */
	protected void onDownButton(){
		//get currently selected level name, then add it to the table
		int index = m_allList.getSelectedIndex();
		// With no level selected in the available list, the mapping table is left unchanged.
		if (index == -1) return;   // nothing selected
		Wrapper levelWrapper =(Wrapper)m_allListModel.getElementAt(index);
		
		//get last row index
		int row = m_attributeTableDataModel.getRowCount();
		// add a row
		m_attributeTableDataModel.addRows(row,1);
		// set selected level
		LevelDO level = (LevelDO)levelWrapper.getObject();
		// Column 2 keeps the LevelDO itself so updateDataObjectFromDetailsPanel can link the
		// mapping to it rather than only to its name.
		m_attributeTableDataModel.setData(COL_ATTRIBUTE_LEVEL_NAME,row,level.getName());
		m_attributeTableDataModel.setData(COL_ATTRIBUTE_LEVEL_COLUMN,row,level.fgetColumnName());
		m_attributeTableDataModel.setData(COL_ATTRIBUTE_LEVELDO,row,level);
		Logger.logDebug("AttributesPanel.onDownButton","set level for row=" + row + " " + level);
		//populate column combo
		Vector ownerTableColumnsVec = new Vector();
		try{
		// Needs m_dimensionDO, set by initialiseFieldsSlow, for the connection. If the query fails
		// the error is logged and the empty vector remains, so the source column combo gets no
		// choices.
		ownerTableColumnsVec = SchemaBO.getColumnsForTable(m_dimensionDO.getConnection(),level.fgetLevelTableOwner(),level.fgetLevelTableName());	
		}catch (SQLException ex){
			Logger.logError("AttributesPanel.onDownButton",ex);
		}
		// One combo serves every cell of column 1, so after this it lists only the columns of the
		// level just added.
		m_gridColumnComboBox.setItems(ownerTableColumnsVec.toArray());
		//remove selected value from from list
		m_allListModel.remove(index);
		int selectedRow = getTableSelectedRow();
		if (selectedRow !=-1){
			// Writes the new mapping row back into the attribute selected in the main list at
			// once. With no attribute selected the row exists only in the table until a later
			// update.
			updateDataObjectFromDetailsPanel((DataObject)(m_tableDataModel.getData(0,selectedRow)));
		}
		
	}
	
	/**
	 * The two steps are independent: the selected level moves back to the available list, and the
	 * selected mapping row is dropped; each is skipped when nothing is selected.
	 */
	protected void onUpButton(){
		int selectedRow = getAttributeTableSelectedRow();
		int selectedIndex = m_selectedList.getSelectedIndex();
		if (selectedIndex != -1)
		{
			//move the selected item  back into avaliable list
			m_allListModel.addElement(m_selectedList.getSelectedValue());
			// remove it from the selected list
			m_selectedListModel.remove(selectedIndex);
		
		}
		if (selectedRow >=0){
			String action=(String)m_attributeTableDataModel.getData(COL_ATTRIBUTE_LEVEL_COLUMN,selectedRow);
			//just remove selected row - updates are handled by updateDataObjectFromDetailsPanel
			m_attributeTableDataModel.removeRows(selectedRow,1);			
		}
	}
	
	/**
	 * Replaces the attribute's level mappings with one AttributeLevelMap per table row, so for
	 * three rows the vector ends with three maps. Clearing first keeps repeated calls from piling
	 * up duplicates. The combo's type is stored on the attribute too.
	 */
	protected void updateDataObjectFromDetailsPanel(DataObject dataObject){
		Logger.logDebug("AttributesPanel.updateDataObjectFromDetailsPanel","in");
		System.out.println("AttributesPanel.updateDataObjectFromDetailsPanel in");
		try {
		throw new Exception("test");
	} catch (Exception e) {
		e.printStackTrace();
		DimensionDO dimensionDO =(DimensionDO)((DimensionPropertyViewer)getViewer()).getDataObject();		
		DimensionDO.AttributeDO attr = (DimensionDO.AttributeDO)dataObject;
		attr.getAttributeLevelMapVector().removeAllElements();
		System.out.println("AttributesPanel.updateDataObjectFromDetailsPanel attributeLevelMap size="+attr.getAttributeLevelMapVector().size());
		attr.m_descriptorType =(String) m_attributeTypeComboBox.getSelectedItem();
		for (int row=0;row<m_attributeTableDataModel.getRowCount();row++){
			// The level comes from the hidden column 2, which only rows added by onDownButton
			// fill; rows loaded from the data object leave it null, so their level name is read
			// from the level name column instead.
			LevelDO levelDO = (LevelDO)m_attributeTableDataModel.getData(COL_ATTRIBUTE_LEVELDO,row);
			DimensionDO.AttributeLevelMap map=dimensionDO.fgetNewAttributeLevelMap();
			map.m_levelDO=levelDO;
			map.m_levelName=(levelDO != null) ? levelDO.getName() : (String)m_attributeTableDataModel.getData(COL_ATTRIBUTE_LEVEL_NAME,row);
			// The name comes from the text field, not the attribute, so a rename typed in the
			// details area reaches every mapping.
			map.m_attributeName = m_nameTextField.getText();
			map.m_attributeType = attr.m_descriptorType;
			map.m_columnName =(String) m_attributeTableDataModel.getData(COL_ATTRIBUTE_LEVEL_COLUMN,row);	
			System.out.println("AttributesPanel.updateDataObjectFromDetailsPanel row="+row);
			System.out.println("AttributesPanel.updateDataObjectFromDetailsPanel "+map);
			attr.addAttributeLevelMap(map);	
		}
		System.out.println("AttributesPanel.updateDataObjectFromDetailsPanel out");				
	}
	}

	
	/**
	 * Titles the border with the attribute's name, selects its type, and rebuilds the mapping
	 * table from its level maps.
	 */
	protected void updateDetailsPanelFromDataObject(DataObject dataObject){
		super.updateDetailsPanelFromDataObject(dataObject);
		Logger.logDebug("AttributesPanel.updateDetailsPanelFromDataObject","in");

		DimensionDO dimensionDO =(DimensionDO)((DimensionPropertyViewer)getViewer()).getDataObject();		
		DimensionDO.AttributeDO attr = (DimensionDO.AttributeDO)dataObject;
		String borderTitle=MessageFormat.format(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.ATTRIBUTE.LEVEL_DETAILS.TITLE"),new String[]{attr.getName()});
		m_detailBorder.setTitle(borderTitle);
		m_attributeTypeComboBox.setSelectedItem(attr.m_descriptorType);
//		populate table with level, column name.
		Vector attrMap=attr.getAttributeLevelMapVector();	
		// An empty mapping vector is taken as not yet loaded, so the database is asked. If that
		// fails the error is logged and the table ends up empty.
		if (attrMap.size()==0){ 
		// populate from db
		try {
			DimensionBO.getDimensionLevelAttributeMap(dimensionDO.getConnection(),dimensionDO,attr);
			attrMap=attr.getAttributeLevelMapVector();	
			
		} catch (SQLException e) {
			Logger.logError("AttributesPanel.updateDetailsPanelFromDataObject",e);
		}	

		}
		
		Iterator iter = attrMap.iterator();
		int rowIndex=0;
		// delete all entries
		if (m_attributeTableDataModel.getRowCount()>0) m_attributeTableDataModel.removeRows(0,m_attributeTableDataModel.getRowCount());
		
		while (iter.hasNext()){
			DimensionDO.AttributeLevelMap map=(DimensionDO.AttributeLevelMap)iter.next();
			m_attributeTableDataModel.addRows(rowIndex,1);
			m_attributeTableDataModel.setData(COL_ATTRIBUTE_LEVEL_NAME,rowIndex,map.m_levelName);
			m_attributeTableDataModel.setData(COL_ATTRIBUTE_LEVEL_COLUMN,rowIndex,map.m_columnName);
			rowIndex++;
		}

	}
	
	
	/**
	 * Columns 0 to 2 of the mapping table match COL_ATTRIBUTE_LEVEL_NAME,
	 * COL_ATTRIBUTE_LEVEL_COLUMN and COL_ATTRIBUTE_LEVELDO.
	 */
	protected JPanel getDetailsPanel(){
		
		
		GridBagConstraints gbc= new GridBagConstraints();
		String[] columnNames = 
			{ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.ATTRIBUTE.LEVEL"),		// 0
			 ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.ATTRIBUTE.SOURCE_COLUMN"),
			 "hidden.LevelDO"};		// 2
		// atribute type combo
		m_attributeTypeComboBox = new JComboBox();				
		m_attributeTableDataModel = new ArrayTwoDModel(columnNames.length,0);
		ArrayOneDModel columnHeaderModel = new ArrayOneDModel(columnNames);		
		m_attributeTable = new SpreadTable(m_attributeTableDataModel, columnHeaderModel,null);
		// only allow person to select a single level - disallow cell level selection.
				m_attributeTable.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 
							1, 0));
				m_attributeTable.setRowHeaderVisible(false);
				Header header = m_attributeTable.getColumnHeader();
				header.setCanMoveItems(true);
				header.setHeaderSelectionManager(
				new GeneralHeaderSelectionManager(1));
				// col widths
				m_attributeTable.setColumnWidth(0,100);
				m_attributeTable.setColumnWidth(1,150);
				// The LevelDO column stays in the model for the code to read but is never shown.
				m_attributeTable.setColumnVisible(2, false);
				m_gridColumnComboBox = new ComboBoxInputHandler();
				// Cells of the source column are edited through the combo that onDownButton fills.
				m_attributeTable.getGrid().setColumnCellInputHandler(1,m_gridColumnComboBox);
		m_attributeTable.setMinimumSize(new Dimension(200, 300));		
		EWTScrollPane scrollPane = new EWTScrollPane();	
		scrollPane.getViewport().add(m_attributeTable);
		scrollPane.setMinimumSize(new Dimension(200, 300));		
		// main panel
		JPanel panel = new JPanel();
		m_detailBorder = new TitledBorder("");
		panel.setBorder(m_detailBorder);
		panel.setLayout(new GridBagLayout());
		// Rows of the grid bag from top: name, type, available label, available list, button bar,
		// selected label and mapping table. The first two rows pair a label with a field; the rest
		// span both cells with gridwidth 2.
		gbc.gridx =0; gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		Insets in = new Insets(15, 5, 5, 5);
		gbc.insets = in;
		panel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL_DETAILS.ATTRIBUTE_NAME")),gbc);
		// Weight 1 lets the field take the spare width while its label keeps its preferred size.
		gbc.weightx=1.0;
		
		// RELATIVE places the field right after its label in the same row.
		gbc.gridx=GridBagConstraints.RELATIVE;
		m_nameTextField = new RestrictedTextField();
		panel.add(m_nameTextField,gbc);

		gbc.weightx=0.0;
		gbc.gridx=0;
		gbc.gridy++;
		panel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL_DETAILS.ATTRIBUTE_TYPE")),gbc);
		gbc.weightx=1.0;
		gbc.gridx=GridBagConstraints.RELATIVE;
		
		panel.add(m_attributeTypeComboBox,gbc);
		// lists to choose relevant levels
		in = new Insets(5, 10, 5, 5);
		gbc.insets = in;
		gbc.weightx=1.0;
		gbc.gridx =0; gbc.gridy++;
		gbc.gridwidth=2;
		panel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.ATTRIBUTE.LEVEL_DETAILS.AVAILABLE_LEVELS")),gbc);
		
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		gbc.gridy++;
		m_allList= new JList(m_allListModel);
		EWTScrollPane allpane = new EWTScrollPane();	
		allpane.getViewport().add(m_allList);
		allpane.setMinimumSize(new Dimension(150, 150));
		panel.add(allpane,gbc);
	
		//relavent buttons - up/down arrow
		gbc.gridy++;gbc.gridwidth=2;
		gbc.weightx=1.0;gbc.weighty = 0.0;
		panel.add(m_upDownButtonBar,gbc);
		
		
		gbc.gridy++;
		panel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.ATTRIBUTE.LEVEL_DETAILS.SELECTED_LEVELS")),gbc);
	
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		gbc.gridwidth=2;
		gbc.gridy++;
		m_selectedList= new JList(m_selectedListModel);
		EWTScrollPane pane = new EWTScrollPane();	
		pane.getViewport().add(m_selectedList);
		pane.setMinimumSize(new Dimension(150, 150));

		// the attribute/level mapping table is shown below the selected levels label
		panel.add(scrollPane,gbc);

		
		//add listeners 
		
		m_attributeTypeComboBox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				// Copies the chosen type into column 3 of the selected attribute row, but not
				// while onEnterPage is refilling the combo. A null choice, as after
				// removeAllItems, is ignored.
				if (m_fillingTypeCombo) return;
				int selectedRow = getTableSelectedRow();
				String descriptionType=(String)m_attributeTypeComboBox.getSelectedItem();	

				if (selectedRow != -1 && descriptionType != null  ) {
					m_tableDataModel.setData(COL_ATTRIBUTE_TYPE,selectedRow,descriptionType);
				}		
			}
		});
		
		
		return panel;
	}

	/**
	 * Keeps the dimension in m_dimensionDO, defaults a missing owner to the upper-cased user name,
	 * and loads its attributes from the database. Blank descriptor types become Normal before the
	 * list goes to loadPanelData.
	 */
	public synchronized void initialiseFieldsSlow(Connection sysConnection,DataObject dataObject) throws SQLException{
		String me = "AttributesPanel.initialiseFieldsSlow";
		Logger.logDebug(me,"%%%%% in");
		try {
		throw new Exception("test");
		} catch (Exception e) {
		e.printStackTrace();
		DimensionDO dimension = (DimensionDO)dataObject;	
		m_dimensionDO=dimension;
		// return vector of attributeDO objects for the passed dimension.
		if (dimension.getOwner() == null){
			dimension.setOwner(dimension.getUsername().toUpperCase());
		}
		DimensionBO.getDimensionAttributes(sysConnection,dimension);
		Vector dimentionDOVec = dimension.fgetAttributeVector();
	
		// default descriptor type to normal
		for (Iterator iter = dimentionDOVec.iterator();iter.hasNext();){
					
					DimensionDO.AttributeDO attr = (DimensionDO.AttributeDO)iter.next();
					if (attr.m_descriptorType.length()==0){
						attr.m_descriptorType = "Normal";
					}
				}
		
		loadPanelData(dimentionDOVec);		
		Logger.logDebug(me,"%%%%% out");
		}		
	}
	
	public void populateDataObject(DataObject dataObject){
		super.populateDataObject(dataObject);		
		DimensionDO dimDO = (DimensionDO)dataObject;
		for (int i=0;i < m_tableDataModel.getRowCount();i++){
			// Only rows whose flag column 1 holds "A" are handled; their AttributeDO from column 0
			// is added to the dimension.
			if (m_tableDataModel.getData(1,i).equals("A")) {
				String action = (String)(m_tableDataModel.getData(1,i));
				DimensionDO.AttributeDO attrDO=(DimensionDO.AttributeDO)m_tableDataModel.getData(0,i);
				if (action.equals("A")){
					Logger.logDebug("AttributesPanel.populateDataObject","adding=" + attrDO);
					dimDO.addAttributeDO(attrDO);
				}
				if (action.equals("D")){
					dimDO.removeAttributeDO(attrDO);
				}				
			}
		}		
	}
	
	/**
	 * On create the levels come from the level tab's table, with the object in column 0 and its
	 * label in column 2. On edit they come from the database, and a query failure is logged and
	 * shown in an error dialog.
	 */
	protected void populateAllList(DataObject dataObject){
		String me = "Attributes.populateAllList";
		m_allListModel.removeAllElements();
		if (isCreate()){
			ArrayTwoDModel levelTableModel = ((DimensionPropertyViewer)getViewer()).getLevelPanel().getTableDataModel();
			for (int index = 0;index < levelTableModel.getRowCount();index++){
				m_allListModel.addElement(new Wrapper(levelTableModel.getData(0,index),(String)levelTableModel.getData(2,index)));
			}	
			
		}
		if (isEdit()){
			DimensionDO parentDimDO = (DimensionDO)((DimensionPropertyViewer)getViewer()).getDataObject();
			try{
			for (Iterator iter=LevelBO.getLevelsForDimensionMore(parentDimDO.getConnection(), parentDimDO).iterator();iter.hasNext();){
				LevelDO level=(LevelDO)iter.next();
				m_allListModel.addElement(new Wrapper(level,level.getName()));
			}
		}catch (SQLException ex){
			Logger.logError(me,ex);
			MiscUtils.showError(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL.COLUMN_LIST_ERROR"),ex);
		}
			
			
		}		
	}
	
	protected void populateSelectList(DataObject dataObject){
		String me = "AttributesPanel.populateSelectList";
		m_selectedListModel.removeAllElements();
		DimensionDO.AttributeDO attr = 	(DimensionDO.AttributeDO)dataObject;
		
	}
	
	/**
	 * Returns the row selected in the attribute table, or -1 if none is selected.
	 *
	 * @return <code>int</code> index of the selected row
	 */
	private int getAttributeTableSelectedRow(){	
		int row = -1;
		Cell focusCell = m_attributeTable.getGrid().getFocusCell();
		TwoDSelection selection = m_attributeTable.getGrid().getSelection();
		if (selection != null ){
			// A single selected row wins; the focus cell's row is used only when the selection
			// gives -1.
			row =selection.getSingleRow();
		}
		if (focusCell != null && row == -1 ){
			row = focusCell.row;
		}
		Logger.logDebug("AttributesPanel.getAttributeTableSelectedRow"," row=" + row);
		return row;
	}	

	
		private JComboBox m_attributeTypeComboBox;
		/**
		 * True only while onEnterPage refills the type combo, to mute its item listener.
		 */
		private boolean m_fillingTypeCombo = false;
		private ArrayTwoDModel m_attributeTableDataModel;
		/**
		 * One shared editor for all source column cells.
		 */
		private ComboBoxInputHandler m_gridColumnComboBox;
		private SpreadTable m_attributeTable;
		/**
		 * Set in initialiseFieldsSlow; onDownButton uses its connection.
		 */
		private DimensionDO       m_dimensionDO;
		
		/**
		 * Column 3 indexes m_tableDataModel, the attribute list, while the other three index
		 * m_attributeTableDataModel.
		 */
		final private static  int 		COL_ATTRIBUTE_TYPE = 3;
		final private static  int 		COL_ATTRIBUTE_LEVEL_NAME = 0;
		final private static  int 		COL_ATTRIBUTE_LEVEL_COLUMN = 1;
		final private static  int 		COL_ATTRIBUTE_LEVELDO = 2;
	}
