package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.model.ArrayTwoDModel;

/*
 * GridCellAggOperatorInputHandler
 * Custom input handler for displaying operators for measures
 */
class GridCellAggOperatorInputHandler extends ProxyInputHandler
    implements ItemListener
{
    /*
     * Constructor
     *
     * @param cellInputHandler
     */
    public GridCellAggOperatorInputHandler(CellInputHandler cellInputHandler)
    {
        super(cellInputHandler);
    }

    /*
         * Constructor
         *
         * @param parent Panel containing the table
         */

    public GridCellAggOperatorInputHandler(DimensionModelOperatorGridPanel parent)
    {
        this(NullInputHandler.getCellInputHandler());
        m_parentPanel =  parent;


    }

    private DimensionModelOperatorGridPanel m_parentPanel = null;
    private Grid m_grid;
    private int m_column;
    private int m_row;
    /*
     * ItemListener interface
     *
     * Invoked when an item has been selected or deselected by the user.
     * The code written for this method performs the operations
     * that need to occur when an item is selected (or deselected).
     *
     * @param e
     */
    public void itemStateChanged(ItemEvent e)
    {
        String item = (String) e.getItem();
        // The model is read here but not used.
        ArrayTwoDModel model = (ArrayTwoDModel)m_grid.getModel();
        m_parentPanel.setUIOperatorDisplay(m_row,item);

        m_parentPanel.m_parentPanel.fieldValueChanged();
    }

    private String[] m_ComboList = null;

    public CellInputHandler getCellInputHandler(Grid grid, int column,
                                                int row)
    {
        {
            // A new combo handler is built for every cell that is edited.
            ComboBoxInputHandler cbih = new ComboBoxInputHandler();
            JComboBox cb = (JComboBox)cbih.getEditControl(grid, column, row);
            // The listener is removed before it is added so that it is never registered twice on
            // the same combo.
            cb.removeItemListener(this);
            cb.addItemListener(this);
            // Only the last cell edited is kept, so itemStateChanged always acts on that row.
            m_column = column;
            m_row = row;
            m_grid = grid;
            // Each row gets its own list of operators from the panel's lookup for that row.
            cbih.setItems(m_parentPanel.getOperatorLookup
                          (row).getValues());
            return cbih;
        }

    }
}
