/*
 * Abstract property panel that shows a data object as an expandable tree in a three-column spread
 * table, with New and Remove buttons under it. Column 0 holds the tree labels, column 1 holds
 * mapping text edited through a text field, and column 2 is hidden and holds the object behind
 * each row. Subclasses fill m_hmodel and override the onNewButton and onRemoveButton hooks. The
 * Remove handler first edits m_hmodel and records the removed object in m_removeObjectVector, and
 * only then calls its hook, so a subclass sees the tree already changed.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.AWXML.BaseObject;
import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.grid.hGrid.HGridKeyHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public abstract class GridObjectPanel extends PropertyPanel {
	
	public GridObjectPanel(PropertyViewer propViewer, String nameExtension) {
		super(propViewer, nameExtension);
    	// Created before jbInit so the vector exists for the Remove listener; ModelPanel empties
    	// it each time it reloads the tree.
    	m_removeObjectVector = new Vector();
    	jbInit();
	}

	@Override
	public ValidationError validateFields(DataObject dataObject) {
		ModelDO mdo = (ModelDO)dataObject;
		String error = null;
		Component c = null;

        ValidationError ve = null;  
        if (error != null) {  
        	ve = new ValidationError(error, null, this, c, null);
        }
        return ve;
	}
	
	
	public void enableFields() {
		boolean b = isCreate();
	}
	
	/**
	 * Hook for the New button; parentObject is the viewer's base object and row is the focus row,
	 * or 0 when no cell has focus.
	 */
	protected void onNewButton(BaseObject parentObject, int row) {
		
	}
	/**
	 * Hook run after the Remove button has already taken the row out of m_hmodel; row is the
	 * original focus row, not the index of the removed node.
	 */
	protected void onRemoveButton(int row) {
		
	}

	/**
	 * Collects each BaseObject removed through the Remove button; rows whose hidden object is not
	 * a BaseObject are dropped from the tree without being recorded.
	 */
	protected Vector m_removeObjectVector;
	private JPanel m_namePanel = new JPanel();
	private JButton m_newButton;
	private JButton m_removeButton;
	protected SpreadTable m_table;
	protected HArrayTwoDModel m_hmodel;
	protected static final int COL_OBJECT_NAME = 0;
	protected static final int COL_OBJECT_MAPPING = 1;
	protected static final int COL_OBJECT_DATA = 2;
    private static final String ICON_FILENAME = "dimensionLarge.gif";  
    
	private void jbInit() {
		this.setLayout(new GridBagLayout());
		
		m_newButton = new JButton("New");  
		m_removeButton = new JButton("Remove");  

		final String columnHeadings[] = { "Object", "Mapping", "hidden.Object"};
		ArrayOneDModel columnHeadingModel = new ArrayOneDModel(columnHeadings);

		// Starts with zero rows and one column per heading, so COL_OBJECT_DATA (2) exists in the
		// model even though it is hidden below.
		m_hmodel = new HArrayTwoDModel(columnHeadings.length, 0);
		m_table = new SpreadTable(m_hmodel, columnHeadingModel, null);
		
		Grid grid = m_table.getGrid(); 
		grid.setGridSelectionManager(
				new GeneralGridSelectionManager(0, 0, 0));

		Header columnHeader = m_table.getColumnHeader();
		columnHeader.setCanMoveItems(true);
		columnHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));		

		//Looks after collapsing and expanding the nodes.
		grid.setGridKeyHandler(new HGridKeyHandler(grid));	
		grid.setDefaultColumnWidth(200);
		// The object column stays in the model for lookups through getExpandedData but is never
		// shown.
		grid.setColumnVisible(COL_OBJECT_DATA, false);
		
		Painter cellPainter = grid.getColumnPainter(COL_OBJECT_NAME);  
		// Wraps the existing painter so the name column draws the tree and handles expand and
		// collapse clicks.
		HCellHandler cellHandler = new HCellHandler(cellPainter);  
		grid.setColumnPainter(COL_OBJECT_NAME, cellHandler);  
		grid.setColumnCellInputHandler(COL_OBJECT_NAME, cellHandler);  

		EWTScrollPane scrollPane = new EWTScrollPane();
		scrollPane.getViewport().add(m_table);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		// A gridy of -1 is GridBagConstraints.RELATIVE, so the name panel is placed after any
		// component added earlier and fills all spare space.
		c.gridy = -1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		this.add(m_namePanel, c);
		m_namePanel.setLayout(new GridBagLayout());
		
		c.gridx = -1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(5, 5, 5, 5);
		// The scroll pane takes weighty 1.0, so it grows with the dialog, while the button bar
		// added next gets weighty 0.0 and keeps its preferred height.
		m_namePanel.add(scrollPane, c);
		c.gridy++;

		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		ButtonBar bb = new ButtonBar();
		bb.add(m_newButton);
		bb.add(m_removeButton);
		m_namePanel.add(bb, c);		

		m_newButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				Cell c = m_table.getFocusCell();
				int row = 0;
				if (c != null) {
					row = c.row;				
				}
				// Assumes the viewer's data object is a ModelDO; any other type throws
				// ClassCastException.
				ModelDO mdo = (ModelDO)getViewer().getDataObject();
				onNewButton(mdo.getBaseObject(), row);
			}
		});
		
		m_removeButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				Cell cell = m_table.getFocusCell();
				int row = 0;
				if (cell != null) {
					row = cell.row;				
				}
				int adjustment = 0;
				Object obj = null;
				// Walk up from the focus row to the nearest row that carries an object. The walk
				// never climbs into the root row 0, so a label row with no object above it removes
				// nothing.
				do {
					obj = m_hmodel.getExpandedData(COL_OBJECT_DATA, row + adjustment--);
				}
				while (obj == null && adjustment + row > 0);
				if (obj == null) return;
				
				if (obj instanceof BaseObject) {
					m_removeObjectVector.add(obj);
				}
				
				// The loop decrements adjustment once more after the last read, so adding 1 gives
				// the index of the row found. Example: focus row 3, row 3 empty, row 2 set:
				// adjustment ends at -2 and rowOffset is -2 + 3 + 1 = 2.
				int rowOffset = adjustment + row + 1;
				
				m_hmodel.collapseExpandedRow(rowOffset);
				int nbrChildRows = m_hmodel.getDescendantCount(rowOffset);
				m_hmodel.removeRows(rowOffset, 1);
				onRemoveButton(row);
			}
		});
		
		m_table.getGrid().addEditListener(new GridEditListener() {

			@Override
			public void cellEdited(GridEvent event) {
				Cell focusCell = m_table.getGrid().getFocusCell();
				Object data = m_hmodel.getExpandedData(COL_OBJECT_NAME, focusCell.row);
			}
		

			@Override
			public void cellEditing(GridEvent event) {
				Cell focusCell = m_table.getGrid().getFocusCell();
				Object data = m_hmodel.getExpandedData(COL_OBJECT_NAME, focusCell.row);
			}
		});

		// Each text field created for the mapping column calls fieldValueChanged on every insert,
		// removal or attribute change in its document.
		m_table.getGrid().setColumnCellInputHandler(COL_OBJECT_MAPPING, new TextFieldInputHandler() {
			protected JTextField createTextField () {
				JTextField ret = new JTextField();  
				ret.getDocument().addDocumentListener(new DocumentListener() {  
					@Override
					public void changedUpdate (DocumentEvent e) {  
						fieldValueChanged();  
					}

					@Override
					public void insertUpdate (DocumentEvent e) {  
						fieldValueChanged();  
					}

					@Override
					public void removeUpdate (DocumentEvent e) {  
						fieldValueChanged();  
					}
				});  
				return ret; 
			}
		});
	}
}
