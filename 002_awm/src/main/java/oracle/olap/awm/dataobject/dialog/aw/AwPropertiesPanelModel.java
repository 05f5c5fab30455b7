package oracle.olap.awm.dataobject.dialog.aw;

import java.util.Enumeration;
import java.util.Vector;

import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.share.event.ListenerManager;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.Property;

/**
 * Data model for property pannel. This model keeps track of AW properties
 * that are added, updated or deleted.
 */
class AwPropertiesPanelModel implements TwoDModel {
    /**
     * Constructor
     *
     * @param dataObject The data object to transfer the properties from
     */
    public AwPropertiesPanelModel(AwDataObject dataObject) {
        m_rowData = new Vector();

        // With a null data object the model stays empty and has no placeholder row; otherwise it
        // holds one row per property plus a trailing blank row.
        if (dataObject != null) {
            Enumeration propEnum = dataObject.getProperties().elements();
            while (propEnum.hasMoreElements()) {
                Property property = (Property)propEnum.nextElement();
                m_rowData.addElement(new RowData(property));
            }
            m_rowData.addElement(new RowData());
        }
    }

    /**
     * Called when the last row is edited. This adds an empty row below to
     * allow for seamless addition of new properties.
     */
    public void addRow() {
        m_rowData.addElement(new RowData());
        Enumeration listeners = m_manager.getListeners();
        if (listeners != null) {
            TwoDModelEvent event =
                new TwoDModelEvent(this, TwoDModelEvent.ROWS_ADDED, 0, 0, m_rowData.size()-1, 1);
            while (listeners.hasMoreElements()) {
                TwoDModelListener listener = (TwoDModelListener)listeners.nextElement();
                listener.rowsAdded(event);
            }
        }
    }

    /**
     * Cols 0 and 1 are Name and Value while col 2 indicates
     * a boolean that says that the property is to be deleted.
     *
     * @return 3 - the number of cols
     */
    public int getColumnCount() {
        return 3;
    }

    /**
     * Number of rows
     *
     * @return int - the number of rows in the model, including the empty last row
     */
    public int getRowCount() {
        return m_rowData.size();
    }

    /**
     * Get data for a cell
     *
     * @param column - The column value
     * @param row - The row value
     * @return Object the cell value: a String for name and value, a Boolean for the delete flag
     *
     */
    public Object getData(int column, int row) {
        Object result = null;
        if (column == 0) {
            result  = ((RowData)m_rowData.elementAt(row)).getName();
        }
        else if(column == 1) {
            result  = ((RowData)m_rowData.elementAt(row)).getValue();
        }
        else { // column 2
            // Returns the delete flag as a Boolean, which the check painter and populateDataObject
            // rely on.
            result  = ((RowData)m_rowData.elementAt(row)).isToBeDeleted();
        }
        return result;
    }

    /**
     * Set data for a cell
     *
     * @param column - The column number
     * @param row - The row number
     */
    public void setData(int column, int row, Object data) {
        // Values are stored through string concatenation, so a null becomes the text "null".
        if (column == 0) {
            ((RowData)m_rowData.elementAt(row)).setName("" + data);
        }
        else if (column == 1) {
            ((RowData)m_rowData.elementAt(row)).setValue("" + data);
        }
        else {
            ((RowData)m_rowData.elementAt(row)).setToBeDeleted(((Boolean)data).booleanValue());
        }
    }

    /**
     * Add a Listener to this model
     *
     * @param listener TwoDModelListener
     */
    public void addModelListener(TwoDModelListener listener) {
        m_manager.addListener(listener);
    }

    /**
     * Remove a Listener from this model
     *
     * @param listener TwoDModelListener
     */
    public void removeModelListener(TwoDModelListener listener) {
        m_manager.removeListener(listener);
    }

    /**
     * Listener Manager
     */
    private ListenerManager m_manager = new ListenerManager();

    /**
     * Vector of properties in the model
     */
    private Vector m_rowData = new Vector();

    private void invalidateCell(int column, int row) {
        Enumeration listeners = m_manager.getListeners();
        if (listeners != null) {
            TwoDModelEvent event =
                new TwoDModelEvent(this, TwoDModelEvent.INVALIDATE_CELLS,
                                   column, 1, row, 1);
            while (listeners.hasMoreElements()) {
                TwoDModelListener listener = (TwoDModelListener)listeners.nextElement();
                listener.invalidateCells(event);
            }
        }
    }
}
