/*
 * Supplies the editor for one cell of the operator grid: a combo box listing the owning cube's
 * like-dimension measures, each named "owner.measure". The combo box is built only for rows whose
 * current operator AggregateDO treats as weighted. Any other row, and any cube with no such
 * measures, falls back to the wrapped null handler. Building the list also passes each name to the
 * parent panel's setMeasureNameIfEmpty for that row.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.AWXML.Measure;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.olap.awm.dataobject.modeler.AggregateDO;

/*
 * GridCellBasedOnInputHandler
 * Custom input handler for displaying based_on measures for measures
 */
class GridCellBasedOnInputHandler extends ProxyInputHandler
{
    /*
     * Constructor
     *
     * @param cellInputHandler
     */
    public GridCellBasedOnInputHandler(CellInputHandler cellInputHandler)
    {
        super(cellInputHandler);
    }

    /*
         * Constructor
         *
         * @param parent Panel containing the table
         */

    public GridCellBasedOnInputHandler(DimensionModelOperatorGridPanel parent)
    {
        this(NullInputHandler.getCellInputHandler());
        m_parentPanel =  parent;


    }

    private DimensionModelOperatorGridPanel m_parentPanel;

    public CellInputHandler getCellInputHandler(Grid grid, int column,
                                                int row)

    {
        // Only a row index greater than the parent table model's row count skips straight to the
        // wrapped handler.
        if (row > m_parentPanel.m_tableModel.getRowCount())
            return    super.getCellInputHandler(grid, column, row);
        ComboBoxInputHandler cbih = new ComboBoxInputHandler();
        String curOperator = m_parentPanel.getOperator(row);
        if (!AggregateDO.isWeightedOperator(curOperator))
            return super.getCellInputHandler(grid, column, row);
        ArrayList likeDims = m_parentPanel.getAggregateDO().getOwnerCubeDO().
            getLikeDimensionMeasures();
        // With no like-dimension measures, the wrapped handler is used rather than an empty combo
        // box.
        if (likeDims.size()==0)
        {
            return super.getCellInputHandler(grid, column, row);
        }
        String names[] = new String [likeDims.size()];
        int i=0;
        for (Iterator iter = likeDims.iterator();iter.hasNext();)
        {
            Measure m = (Measure)iter.next();
            // For example, measure Units owned by Sales gives the entry "Sales.Units".
            String measureName = m.getOwner().getName() + "." + m.getName();
            names[i++] = measureName;
            // Called once per name, in list order, with the same row.
            this.m_parentPanel.setMeasureNameIfEmpty(row, measureName);

        }
        cbih.setItems(names);
        return cbih;

    }
}
