package oracle.olap.awm.dataobject.dialog.modelview.calcplan;

import java.util.Iterator;

import oracle.AWXML.AggregationSolve;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.ForecastSolve;
import oracle.AWXML.Solve;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.cube.AbstractOrderedGridPanel;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Class that extends the functionality of AbstractOrderedGridPanel for use with Calculation Plans
 */
public class CalcPlanSolveOrderGridPanel extends AbstractOrderedGridPanel {

    // static numbers used for columns in the grid
    private static final int COL_SOLVE_ORDER = 0;
    private static final int COL_SOLVE_NAME = 1;
    private static final int COL_SOLVE_TYPE = 2;
    /**
     * Columns 3 and 4 are hidden and hold the ModelDO and its add flag; base-class moves swap them
     * along with the name and type.
     */
    private static final int COL_SOLVE_OBJECT = 3;
    private static final int COL_SOLVE_ISADD = 4;

    /**
     * This constructor calls the super constructor and then calls jbInitAdd
     * @param parent The property panel to which this SolveOrderGridPanel belongs to
     */
    public CalcPlanSolveOrderGridPanel(PropertyPanel parent)
    {
        super(parent,new String[] {
            ResourceUtils.getString("MODELER.CALC.PLAN.STEP"),
            ResourceUtils.getString("MODELER.CALC.PLAN.STEP.NAME"),
            ResourceUtils.getString("MODELER.CALC.PLAN.STEP.TYPE"),
            "hidden.object","hidden.isadd"});
        // Must run after super, which creates m_table that this call configures.
        jbInitAdd();
    }

    /**
     * This method initializes the SolveOrderGridPanel with a CalcPlanDO
     *
     * @param dObj A CalcPlanDO Object
     */
    public void initialiseFieldsFast(CalcPlanDO dObj) {

        int index = 0;

        // Clearing first lets the panel be reloaded without leftover rows.
        if (m_tableModel.getRowCount()>0)
            m_tableModel.removeRows(0,m_tableModel.getRowCount());

        // Row 0 is added here only when there are solves or objects to be created, so the loops
        // add a row for every index except 0.
        if (dObj.getSolveDOVector().size()>0 || dObj.getCreateObjectVector().size()>0)
            m_tableModel.addRows(0, 1);

        // populate solveOrder and selectedSolveOrder
        Iterator solveOrderIter = dObj.getSolveDOVector().iterator();
        while (solveOrderIter.hasNext())
        {
            if (index != 0) m_tableModel.addRows(index, 1);
            ModelDO solve = (ModelDO)solveOrderIter.next();
            setRowData(solve, index);
            index += 1;
        }

        // Objects to be created are listed after the existing solves, continuing the same row
        // numbering.
        Iterator createSolveOrderIter = dObj.getCreateObjectVector().iterator();
        while (createSolveOrderIter.hasNext())
        {
            if (index != 0) m_tableModel.addRows(index, 1);
            ModelDO solve = (ModelDO)createSolveOrderIter.next();
            setRowData(solve, index);
            index += 1;
        }
    }


    /**
     *  Method for validating the fields in tab - nothing needed to validate
     */
    public ValidationError validateFields(DataObject dObj)
    {
        return null;
    }

    /**
     * This methods transfers the solve objects to the calculation plan data object
     *
     * @param dObj An empty CalcPlanDO Object
     */
    public void populateDataObject(CalcPlanDO dObj)
    {
        for (int i = 0; i < m_tableModel.getRowCount(); i += 1)
        {
            ModelDO modelDO = (ModelDO)m_tableModel.getData(COL_SOLVE_OBJECT, i);
            Boolean isAdd = (Boolean)m_tableModel.getData(COL_SOLVE_ISADD, i);

            Solve solve = (Solve)modelDO.getBaseObject();
            // Step order is the row position plus one, so the top row gets 1; column 0 is not read
            // here.
            solve.setSolveOrder(i+1);

            // Unboxing needs a non-null Boolean in the hidden flag column of every row; setRowData
            // stores FALSE.
            if (isAdd)
            {
                dObj.addCreateSolveDO(modelDO);
            }
        }
    }

    /**
     *  Method that just needs to exist.
     */
    public void enableFields() {
    }

    /**
     *  Method that just needs to exist.
     */
    public void registerFieldListeners() {
    }

    public ModelDO getModelDO(int row) {
        return (ModelDO)m_tableModel.getData(COL_SOLVE_OBJECT, row);
    }

    public void addModelDO(ModelDO modelDO) {
        int index = m_tableModel.getRowCount();
        m_tableModel.addRows(index, 1);
        this.setRowData(modelDO, index);
    }

    /**
     * Method that is normally overriden, but here just needs to do something such as
     * adjust the panels appearance
     */
    protected void jbInitAdd() {
        StringAndImagePaintJoiner painter = new StringAndImagePaintJoiner();
        // Renders the StringAndImage values that setRowData puts in the name column.
        m_table.getGrid().setColumnPainter(COL_SOLVE_NAME, painter);
        m_table.setColumnVisible(COL_SOLVE_OBJECT,false);// hide the solve object column
        m_table.setColumnVisible(COL_SOLVE_ISADD,false);// hide the isAdd column
        m_table.setColumnWidth(COL_SOLVE_NAME, 175);
    }

    protected void onFocusCell(int row, int col)
    {
        ModelDO modelDO = (ModelDO)m_tableModel.getData(COL_SOLVE_OBJECT, row);
        // Only aggregation steps, and allocation steps when AllocateDO.Supported() is true, can be
        // edited; the parent must be a CalcPlanGeneralPanel or the cast below fails.
        boolean enablePanel = false;
        if ((modelDO.getBaseObject() instanceof AggregationSolve)) {
            enablePanel = true;
        }
        if (AllocateDO.Supported() && (modelDO.getBaseObject() instanceof AllocationSolve)) {
            enablePanel = true;
        }
        ((CalcPlanGeneralPanel)(this.getPropertyPanel())).enableEditStepButton(enablePanel);
    }

    /**
     * Nothing extra is needed after a row has been moved up.
     */
    protected void upButtonClicked()
    {
    }

    /**
     * Nothing extra is needed after a row has been moved down.
     */
    protected void downButtonClicked()
    {
    }

    private void addRowData(ModelDO solveOrder, int index) {
        setRowData(solveOrder, index);

        m_tableModel.setData(COL_SOLVE_ISADD, index, Boolean.TRUE);
    }

    private void setRowData(ModelDO solveOrder, int index) {
        // The order label is 1-based and stays with the position, since row moves never touch
        // column 0.
        m_tableModel.setData(COL_SOLVE_ORDER, index, Integer.toString(index + 1));
        StringAndImage sai = new StringAndImage(DataObjectUtils.getImage(solveOrder), solveOrder.getName());
        m_tableModel.setData(COL_SOLVE_NAME, index, sai);
        // The type cell is written only for aggregation, allocation and forecast solves; any other
        // kind leaves it unset.
        if (solveOrder.getBaseObject() instanceof AggregationSolve)
            m_tableModel.setData(COL_SOLVE_TYPE, index, ResourceUtils.getString("MODELER.CALC.PANEL.AGGREGATION"));
        if (solveOrder.getBaseObject() instanceof AllocationSolve)
            m_tableModel.setData(COL_SOLVE_TYPE, index, ResourceUtils.getString("MODELER.CALC.PANEL.ALLOCATION"));
        if (solveOrder.getBaseObject() instanceof ForecastSolve)
            m_tableModel.setData(COL_SOLVE_TYPE, index, ResourceUtils.getString("MODELER.CALC.PANEL.FORECAST"));

        m_tableModel.setData(COL_SOLVE_OBJECT, index, solveOrder);
        m_tableModel.setData(COL_SOLVE_ISADD, index, Boolean.FALSE);
    }
}
