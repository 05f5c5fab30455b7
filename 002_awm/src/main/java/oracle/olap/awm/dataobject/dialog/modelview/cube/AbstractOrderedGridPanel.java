package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.util.MiscUtils;

/**
 *  This class is meant to be extended to be used as an Ordered Grid Panel, a panel with a grid,
 *  and two buttons, one to push a row selected up and the other to push a row selected down in the
 *  grid. These buttons allow the user to reorder the rows in the grid.
 *
 */
abstract public class AbstractOrderedGridPanel extends JPanel implements TwoDModelListener {

    // The property panel to which this panel belongs to
    PropertyPanel m_parentPanel = null;
    // The number of columns in the grid of this panel
    public int m_numberOfColumns = 0;
    // the data object this panel is display data for
    DataObject m_dataObject = null;

    /**
     *  Up Arrow button
     */
    JButton m_upButton;

    /**
     *  Down Arrow button
     */
    JButton m_downButton;

    /**
     * This lets the button know where to get up arrow image
     */
    final static String IMAGE_UPARROW = "upArrow.gif";

    /**
     * This lets the button know where to get down arrow image
     */
    final static String IMAGE_DOWNARROW = "downArrow.gif";


    /**
     *  EWT scroll pane for the table
     */
    EWTScrollPane m_scrollPaneTable;

    /**
     *  SpreadTable grid displaying the ordered rows
     */
    public SpreadTable m_table;

    /**
     *  Model for the table that stores the ordered rows
     */
    public ArrayTwoDModel m_tableModel;
    Grid m_grid;
    GridBagConstraints c = new GridBagConstraints();

    /**
     *  ButtonBar used to manage up and down buttons
     */
    ButtonBar m_upDownButtonBar;

    // used to store clicked row in grid
    int m_rowClicked = -1;

    //used to control whether user can click on the grid
    boolean m_allowUserToClickOnGrid = true;

    /**
     * This Constructor creates an instance of this class.
     * @param parent The property panel to which this OrderedGridPanel belongs to
     * @param columnHeaders The string array for the columnHeaders
     */
    public AbstractOrderedGridPanel(PropertyPanel parent, String[] columnHeaders)
    {
        super();
        m_parentPanel = parent;
        // Must be set before jbInitAdd; the move methods size their buffers from it.
        m_numberOfColumns = columnHeaders.length;
        jbInitAdd(columnHeaders);
    }

    /**
     * Method that initialise the panel
     *
     * @param dataObject the data object this panel is display data for
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        this.m_dataObject = dataObject;
    }

    /**
     *  Method for validating the fields in tab - by default return null - subclasses
     *  should override this methods to perform checking
     */
    public ValidationError validateFields(DataObject dataObject)
    {
        return null;
    }

    /**
     * Method that populates the data object from the fields in the property tab pane
     */
    public void populateDataObject(DataObject dataObject) {
    }

    /**
     * Method to enable or disable UI components
     *
     * @param enable boolean indicating if this components should be disabled or not
     */
    public void setEnabledUI(boolean enable) {
        m_table.setEnabled(enable);
        m_upButton.setEnabled(enable);
        m_downButton.setEnabled(enable);
    }

    /**
     * Method that enable fields in the property tab pane, based on values from the database configuration
     */
    public void enableFields() {
    }

    /**
     * Method that contains all the listeners for the UI components on this panel
     */
    public void registerFieldListeners() {
    };

    /**
     * Method used to get the property panel this panel belongs to
     */
    public PropertyPanel getPropertyPanel()
    {
        return m_parentPanel;
    }

    /**
     * Method used to set the columns widths of this grid. This method should be called
     * from the initialiseFieldsFast of a subclass.
     */
    public void setColumnWidths(int[] widths)
    {
        // set column widths
        for(int i=0;i<widths.length && i<m_tableModel.getColumnCount();i++)
        {
            // widths[i] goes to column i+1, then column 0 is fixed at 50. For widths {100, 200},
            // columns 1 and 2 become 100 and 200 wide.
            m_table.setColumnWidth(i+1,widths[i]);
        }
        m_table.setColumnWidth(0,50);
    }

    /**
     * Method used to set add this panel to listen to the Grid model in this class
     */
    public void addModelListener() {
        m_tableModel.addModelListener(this);
    }

    /**
     * Method used to set remobe this panel from listening to the Grid model in this class
     */
    public void removeModelListener() {
        m_tableModel.removeModelListener(this);
    }

    /**
     * Method used to add a component to the button bar of up/down ordering buttons
     */
    public void addToButtonBar(Component component){
        m_upDownButtonBar.add(component);
    }

    /**
     * Abstract method that should include functionality that normally happens when
     * the up button is clicked, such as re-ordering elements in a list and setting the grid
     */
    abstract protected void upButtonClicked();

    /**
     * Abstract method that should include functionality that normally happens when
     * the down button is clicked, such as re-ordering elements in a list and setting the grid
     */
    abstract protected void downButtonClicked();

    /**
     * Returns the index before the first listed dimension that has no stored order or a greater
     * one, so dimensions with a stored order stay sorted by it and equal orders keep their order.
     */
    protected static int getInsertIndex(List list, int order)
    {
        int pos = 0;
        while (pos < list.size())
        {
            int listed = ((DimensionPreSummarizationDO) list.get(pos)).getAggregationOrder();
            if (listed <= 0 || listed > order)
                break;
            pos++;
        }
        return pos;
    }

    /* Method that is overriden by subclass in case it is needed */
    protected void onFocusCell(int row, int column)
    {
    }

    /**
     * This method sets up the additional components of this tab
     */
    protected void jbInitAdd(String[] columnHeaders)
    {

        m_upButton = new JButton(MiscUtils.getIconNoCache(IMAGE_UPARROW));
        m_downButton = new JButton(MiscUtils.getIconNoCache(IMAGE_DOWNARROW));

        // initializing the buttons in the OrderedGridPanel to disabled, if there
        // are values in the grid you can enable the buttons
        setOrderButtons(false);

        m_upButton.addActionListener
            (new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // -1 means no row has been focused yet, so there is nothing to move.
                    if(m_rowClicked==-1) return;

                    // The parent is marked changed before the move, even when the move is a no-op
                    // at a grid edge.
                    m_parentPanel.fieldValueChanged();

                    moveRowSelectedUp(m_rowClicked);

                    // The subclass hook runs after the model already holds the swapped rows.
                    upButtonClicked();
                }
            });
        m_downButton.addActionListener
            (new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if(m_rowClicked==-1) return;

                    m_parentPanel.fieldValueChanged();

                    moveRowSelectedDown(m_rowClicked);

                    downButtonClicked();
                }
            });

        String[] arrayColumnHeaders = columnHeaders;
        // The column count is fixed by the headers; the model starts with zero rows.
        ArrayOneDModel cols = new ArrayOneDModel(arrayColumnHeaders);
        m_tableModel = new ArrayTwoDModel(arrayColumnHeaders.length, 0);
        m_table = new SpreadTable(m_tableModel, cols, null);
        m_table.setDefaultColumnWidth(175);
        m_table.setColumnWidth(0, 50);
        m_grid = m_table.getGrid();

        // Set the cell selection manager to be a single row selection manager
        GeneralGridSelectionManager gm =
            new GeneralGridSelectionManager(0, 1, 0);
        // listen to see what row has been clicked by user, turn the up and down buttons
        // on off accordingly to ensure if top or bottom row then button is disabled
        m_grid.addPropertyChangeListener("focusCell",
            new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent evt)
                {
                    if (evt.getPropertyName().equals("focusCell"))
                    {
                        // Focus can be cleared; without a cell there is no row to record.
                        if (m_grid.getFocusCell() == null) return;
                        int row = m_grid.getFocusCell().row;

                        int column = m_grid.getFocusCell().column;

                        m_rowClicked = row;

                        // The subclass sees the new row before the button states below are set.
                        onFocusCell(row,column);

                        int maxRow = m_grid.getRowCount();
                        // The first-row test wins: in a one-row grid row 0 is also the last row,
                        // so up is disabled but down stays enabled, and moveRowSelectedDown then
                        // returns without change.
                        if (row == 0) {
                            m_upButton.setEnabled(false);
                            m_downButton.setEnabled(true);
                        }
                        else if (row == maxRow-1) {
                            m_downButton.setEnabled(false);
                            m_upButton.setEnabled(true);
                        }
                        else {
                            m_downButton.setEnabled(true);
                            m_upButton.setEnabled(true);
                        }
                    }
                }
            });
        // Make sure the GridSelectionManager (gm) is set on m_grid
        m_grid.setGridSelectionManager(gm);

        Header columnHeader = m_table.getColumnHeader();
        columnHeader.setCanMoveItems(true);
        columnHeader.setHeaderSelectionManager(
            new GeneralHeaderSelectionManager(1));
        m_scrollPaneTable = new EWTScrollPane();
        m_scrollPaneTable.getViewport().add(m_table);

        this.setLayout(new GridBagLayout());
        m_scrollPaneTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        m_scrollPaneTable.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Mustn't go smaller than this
        Dimension dim = new Dimension(200, 200);
        m_scrollPaneTable.setMinimumSize(dim);

        // The table cell takes all extra width and height; the button bar column gets none.
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        this.add(m_scrollPaneTable, c);

        // Cloned so the button bar keeps gridy 0, the same row as the table, without changing c.
        GridBagConstraints buttonConstraints = (GridBagConstraints)c.clone();

        m_upDownButtonBar = new ButtonBar();
        m_upDownButtonBar.setOrientation(SwingConstants.VERTICAL);
        m_upDownButtonBar.setAlignment(0);
        m_upDownButtonBar.add(m_upButton);
        m_upDownButtonBar.add(m_downButton);

        // Make sure buttons cannot be squished
        m_upButton.setMinimumSize(new Dimension(30, 16));
        m_downButton.setMinimumSize(new Dimension(30, 16));

        buttonConstraints.gridx = 1;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.insets = new Insets(10, 10, 10, 10);
        buttonConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonConstraints.anchor = GridBagConstraints.CENTER;
        this.add(m_upDownButtonBar, buttonConstraints);
    }

    public void setOrderButtons(boolean value)
    {
        m_upButton.setEnabled(value);
        m_downButton.setEnabled(value);
    }

    /**
     * Method for setting whether the user can click on the SpreadTable grid
     */
    public void setGridClicks(boolean value)
    {
        m_allowUserToClickOnGrid = value;
    }

    // can be defined by subclass
    public void setFocus() {
    }

    public void cellValueChanged(int col, int row) {
    }

    /**
     * Every model change marks the parent changed, but only while addModelListener is in effect;
     * changes made while detached are not reported.
     */
    public void columnsAdded(TwoDModelEvent e) {
        m_parentPanel.fieldValueChanged();
    }

    public void columnsRemoved(TwoDModelEvent e) {
        m_parentPanel.fieldValueChanged();
    }

    public void invalidateCells(TwoDModelEvent e) {
        m_parentPanel.fieldValueChanged();
        // startX holds the row and startY the column; the call passes column first, then row.
        int startX = e.getRowStartIndex();
        int startY = e.getColumnStartIndex();
        cellValueChanged(startY, startX);
    }

    public void invalidateColumns(TwoDModelEvent e) {
        m_parentPanel.fieldValueChanged();
    }

    public void invalidateRows(TwoDModelEvent e) {
        m_parentPanel.fieldValueChanged();
    }

    public void rowsAdded(TwoDModelEvent e) {
        m_parentPanel.fieldValueChanged();
    }

    public void rowsRemoved(TwoDModelEvent e) {
        m_parentPanel.fieldValueChanged();
    }

    /**
     * Method for table model to be cleared
     */
    public void tableModelClear()
    {
        // Skips removeRows when the model is already empty.
        if(m_tableModel.getRowCount()!=0)
        {
            m_tableModel.removeRows(0,m_tableModel.getRowCount());
        }
    }

    /**
     * This method performs the move down functionality of one row
     */
    private void moveRowSelectedDown(int row)
    {
        // Buffers cover columns 1 to m_numberOfColumns-1; column 0 keeps its position value.
        // m_numberOfColumns must be at least 1 or the array size is negative.
        Object[] currentValuesInRow = new Object[m_numberOfColumns-1];
        Object[] newValues = new Object[m_numberOfColumns-1];

        // The last row has no row below it and is left unchanged by the check that follows.
        int lowerRow = row+1;

        // row is already the last row in grid
        if(row == m_tableModel.getRowCount()-1) return;

        // Both rows are read in full before either is written, so no value is overwritten while
        // still needed. With five columns, columns 1 to 4 of row and row+1 trade places.
        for (int j = 1; j < m_numberOfColumns; j++)
        {
            currentValuesInRow[j-1] = m_tableModel.getData(j, lowerRow);
        }

        for (int j=1; j<m_numberOfColumns; j++)
        {
            newValues[j-1] = m_tableModel.getData(j,row);
        }

        //Now populate the lower row with the selected row values, column 0 is skipped
        for (int j = 1; j < m_numberOfColumns; j++)
            m_tableModel.setData(j, lowerRow, newValues[j-1]);

        //Now populate the selected row with the original lower row values
        for (int j = 1; j < m_numberOfColumns; j++)
            m_tableModel.setData(j, row, currentValuesInRow[j-1]);
    }

    /**
     * This method performs the move up functionality of one row
     */
    private void  moveRowSelectedUp(int row)
    {
        // row is already the top most row in grid
        if(row == 0) return;

        Object[] currentValuesInRow = new Object[m_numberOfColumns-1];
        Object[] newValues = new Object[m_numberOfColumns-1];

        // The top row was rejected above, so highRow is at least 0.
        int highRow = row-1;

        for (int j = 1; j < m_numberOfColumns; j++)
        {
            currentValuesInRow[j-1] = m_tableModel.getData(j, highRow);
        }

        for (int j=1; j<m_numberOfColumns; j++)
        {
            newValues[j-1] = m_tableModel.getData(j,row);
        }

        //Now populate the up row with the down row values, column 0 is skipped
        for (int j=1; j<m_numberOfColumns; j++)
            m_tableModel.setData(j,highRow, newValues[j-1]);

        //Now populate the down row with the original values
        for (int j=1; j<m_numberOfColumns; j++)
            m_tableModel.setData(j,row, currentValuesInRow[j-1]);
    }
}
