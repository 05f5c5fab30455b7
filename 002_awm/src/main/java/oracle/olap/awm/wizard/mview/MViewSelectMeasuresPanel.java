/*
 * Builds a wizard panel with a wrapped label above a scrolling grid that lists one measure per
 * row, with an editable check box in the first column. The constructor runs jbInit, which creates
 * the ArrayTwoDModel, so the model exists before initialiseMeasureGrid fills it from a Vector of
 * AwMeasureDO. getMeasureGrid hands out that same model, so other code reads the checks and the
 * hidden measure object and dimension name straight from it.
 */
package oracle.olap.awm.wizard.mview;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Grid of the cube's measures, with a check box on each row. The model's columns are: the check
 * (Boolean.TRUE or Boolean.FALSE), the measure name, its aggregation operator, and, hidden, the
 * AwMeasureDO and the name of its aggregation dimension.
 */
public class MViewSelectMeasuresPanel extends WizardPanel
{
  /**
   * Column indices into the model. Their order must match the columnNames array in jbInit; the
   * last two columns are hidden in the table but still hold data.
   */
  public static final int COLUMN_SELECTED       = 0;
  public static final int COLUMN_MEASURE_NAME   = 1;
  public static final int COLUMN_OPERATOR       = 2;
  public static final int COLUMN_MEASURE_OBJECT = 3;
  public static final int COLUMN_DIMENSION_NAME = 4;

  public MViewSelectMeasuresPanel(MViewWizard wizard)
  {
    super("wizard_aggplan_measures"); //$NON-NLS-1$
    m_wizard = wizard;
    jbInit();
  }

  public ArrayTwoDModel getMeasureGrid()
  {
    return m_measureGrid;
  }

  /**
   * Fills the grid with the measures of the cube, replacing any rows it had. All measures start
   * checked.
   */
  public void initialiseMeasureGrid(AwCubeDO cubeDO, Vector measures)
  {
    // Old rows are removed so that refilling, say with 3 measures after 5, leaves exactly 3 rows
    // rather than stale ones below.
    if (m_measureGrid.getRowCount() != 0)
      m_measureGrid.removeRows(0, m_measureGrid.getRowCount());
    for (int row = 0; row < measures.size(); row++)
    {
      AwMeasureDO measure = (AwMeasureDO)measures.get(row);
      // Each new row goes at index row, which equals the current row count, so rows keep the order
      // of the measures Vector; an empty Vector leaves the grid empty.
      m_measureGrid.addRows(row, 1);
      m_measureGrid.setData(COLUMN_SELECTED, row, Boolean.TRUE);
      m_measureGrid.setData(COLUMN_MEASURE_NAME, row, measure.getName());
      m_measureGrid.setData(COLUMN_OPERATOR, row, measure.getAggregationOperator());
      // The data object is kept in a hidden column so a checked row can be mapped back to its
      // AwMeasureDO without a lookup by name.
      m_measureGrid.setData(COLUMN_MEASURE_OBJECT, row, measure);
      m_measureGrid.setData(COLUMN_DIMENSION_NAME, row, measure.getDimensionName());
    }
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_MEASURES.TOP_LABEL")); //$NON-NLS-1$

    String[] columnNames = {
      ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_MEASURES.SELECT_HEADER"), //$NON-NLS-1$
      ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_MEASURES.MEASURE_HEADER"), //$NON-NLS-1$
      ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_MEASURES.OPERATOR_HEADER"), //$NON-NLS-1$
      "hidden", "hidden" //$NON-NLS-1$ //$NON-NLS-2$
    };
    // The column count comes from columnNames, five here, so adding a column means extending both
    // that array and the index constants.
    m_measureGrid = new ArrayTwoDModel(columnNames.length, 0);
    SpreadTable table = new SpreadTable(m_measureGrid, new ArrayOneDModel(columnNames), null);
    table.setRowHeaderVisible(false);
    table.setColumnWidth(COLUMN_SELECTED, 80);
    table.setColumnWidth(COLUMN_MEASURE_NAME, 200);
    table.setColumnWidth(COLUMN_OPERATOR, 120);
    table.setColumnVisible(COLUMN_MEASURE_OBJECT, false);
    table.setColumnVisible(COLUMN_DIMENSION_NAME, false);
    table.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 0, 0));
    // The check column is edited by a boolean input handler and drawn as a check box, so a click
    // toggles the Boolean stored in the model.
    table.getGrid().setColumnCellInputHandler(COLUMN_SELECTED, BooleanInputHandler.getCellInputHandler());
    table.getGrid().setColumnPainter(COLUMN_SELECTED, CheckPainter.getPainter());
    table.getColumnHeader().setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(table);
    scrollPane.setPreferredSize(new Dimension(400, 200));

    // One constraints object is reused: the label in row 0 fills only horizontally, while the
    // scroll pane in row 1 gets weighty 1.0 and fills both ways, so extra height goes to the grid;
    // the 5-pixel bottom inset carries over to it.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 5, 0);
    add(m_topLabel, c);
    c.gridy = 1;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(scrollPane, c);
  }

  private MViewWizard        m_wizard;
  private ArrayTwoDModel m_measureGrid;
  private MultiLineLabel m_topLabel = new MultiLineLabel();
}
