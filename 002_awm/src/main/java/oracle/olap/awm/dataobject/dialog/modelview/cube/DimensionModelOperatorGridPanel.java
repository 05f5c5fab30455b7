/*
 * Shows one grid row per dimension of the aggregation's owner cube. Each row holds its order
 * number, the name with an icon, the operator's display text, the Based On measure name and, in a
 * hidden column, the DimensionPreSummarizationDO itself. initialiseFieldsFast stores the
 * AggregateDO and builds the rows. validateFields and populateDataObject then read the rows back,
 * turning display text into operator keys through the Lookup that getOperatorLookup picks for each
 * row. Edits to an operator cell update the row's data object and ask an
 * AggregationDefinitionPanel parent to refresh its pre-summarization options. The three operator
 * lookups are static and built on first use, so all instances share them.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;

import oracle.bali.ewt.button.ButtonBar;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasurePropertyViewer;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This handles edits for the Dimension-Operator grid pane in the AggregationDefinitionPanel
 */
public class DimensionModelOperatorGridPanel extends AbstractOrderedGridPanel {
    /**
     * Set by initialiseFieldsFast, or by populateDataObject when the grid is still empty.
     * getOperatorLookup dereferences it without a null check, so it must be set before any row's
     * lookup is asked for.
     */
    private AggregateDO m_aggregateDO;
    /**
     * When this is a text measure, every row gets the NOAGG-only lookup and every operator cell is
     * shown as NOAGG.
     */
    private MeasureDO m_measureDO;

    /**
     * Maps operator keys such as SUM to localized display strings: getValue goes from key to
     * display text and getKey goes back.
     */
    private static Lookup m_allOperatorLookup  = null;
    /**
     * Two entries, NOAGG and SUM, used for sparse dimensions of a sparse cube in a pre-10.2
     * workspace.
     */
    private static Lookup m_compressedOperatorLookup = null;
    private static Lookup m_noaggOperatorLookup = null;

    /**
     * Column indexes into m_tableModel. They must match the order of the header names passed to
     * the superclass in the constructor.
     */
    private static final int COL_DIMENSION_ORDER    = 0;
    private static final int COL_DIMENSION_NAME     = 1;
    private static final int COL_DIMENSION_OPERATOR = 2;
    private static final int COL_DIMENSION_BASEDON  = 3;
    /**
     * Keeps the row's DimensionPreSummarizationDO in the same row as its display cells, so any
     * code that reads a row gets the matching data object.
     */
    private static final int COL_DIMENSION_OBJECT   = 4;

    /**
     * Constructs a DimensionModelOperatorGridPanel.
     *
     * @param parent
     */
    public DimensionModelOperatorGridPanel( PropertyPanel parent) {
        // The fifth header is never shown, because jbInit hides COL_DIMENSION_OBJECT.
        super( parent,
              new String[] {
                  ResourceUtils.getString( "MODELER.DIMENSION.AGGOP.ORDER"),             // Aggregation Order
                  ResourceUtils.getString( "MODELER.DIMENSION.AGGOP.DIMENSION"),         // Dimension
                  ResourceUtils.getString( "MODELER.DIMENSION.AGGOP.OPERATOR"),          // Operator
                  ResourceUtils.getString( "MODELER.DIMENSION.AGGOP.BASED_ON"),          // Based On
                  "hidden"                                                               // This carries the DimensionDO
              });
        jbInit();

        // Runs after jbInit, so these widths are applied after the per-column widths set there.
        setColumnWidths(new int[] { 200, 200, 150 } );
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                           AbstractOrderedGridPanel Methods
    //
    ////////////////////////////////////////////////////////////////////////////

    public void initialiseFieldsFast(DataObject dObject) {
        AggregateDO agg = (AggregateDO) dObject;

        m_aggregateDO = agg;
        // The listener is detached while rows are filled, so the cell writes made during the fill
        // are not reported to it, and it is attached again afterward.
        removeModelListener();
        fillGridWithDimensionOperator( agg);

        m_parentPanel.getViewer();

        addModelListener();

    setFocus();
  }

    public ValidationError validateFields(DataObject dObject) {
        ValidationError error = null;
        String message = null;
        Component component = null;

        // Only rows with a weighted operator are checked. The loop stops at the first of them
        // whose Based On cell is null or empty, so at most one error is reported.
        for ( int i = 0 ; i < m_tableModel.getRowCount() ; i++ )
        {
            String displayOperator = (String) m_tableModel.getData( COL_DIMENSION_OPERATOR, i );
            // The cell holds localized text, so it is mapped back to an operator key through the
            // same per-row lookup that produced it.
            String operator = getOperatorLookup(i).getKey(displayOperator);

            // Make sure if they picked a weighted operator, they also picked a measure
            Object dimensionObject = null;
            if(!AggregateDO.isWeightedOperator(operator))
                continue;

            String basedOn = (String) m_tableModel.getData( COL_DIMENSION_BASEDON, i );
            if (basedOn == null || (basedOn != null && basedOn.length() == 0))
            {
                // This is a resource key, passed to ValidationError as the message with no
                // component.
                message   = "PROPERTY_VIEWER.CUBE.AGG.OPERATOR.INAVLID.WEIGHTED";
                component = null;
                break;
            }
        }

        // Create the error
        if ( null != message )
            error = new ValidationError( message, null, m_parentPanel, component, null );

        return error;
    }

    public void populateDataObject(DataObject dObject) {
        AggregateDO agg = (AggregateDO) dObject;

      // If there are no rows in the table model, populate the grid first.
      if (m_tableModel.getRowCount () == 0) {
          // m_aggregateDO is assigned before the fill because getOperatorLookup reads the owner
          // cube from it for every row.
          m_aggregateDO = agg;
          fillGridWithDimensionOperator(agg);
      }


      for ( int i = 0 ; i < m_tableModel.getRowCount() ; i++ )
      {
          Object uiObject      = m_tableModel.getData( COL_DIMENSION_OBJECT, i );

          // The stored aggregation order comes from the row's position, not from the order cell,
          // so row i is saved as order i+1; for example, the third row is saved as 3.
          int aggregationOrder = i+1;
          // Stays null for non-weighted operators and for weighted ones with no measure chosen,
          // and is written to the data object as null in those cases.
          String measureId = null;
          String displayOperator = (String) m_tableModel.getData( COL_DIMENSION_OPERATOR, i );
          String operator        = getOperatorLookup(i).getKey(displayOperator);

          if ( AggregateDO.isWeightedOperator(operator) )
          {
            String basedOn = (String) m_tableModel.getData( COL_DIMENSION_BASEDON, i );
            if(basedOn.length() > 0)  // only look up a measure if one was chosen
              measureId = agg.getOwnerCubeDO().getMeasureIdForMeasureName(basedOn);

		  }

          // set the values in the attribute
          ((DimensionPreSummarizationDO)uiObject).setOperator(operator);
          ((DimensionPreSummarizationDO)uiObject).setMeasureId(measureId);
          ((DimensionPreSummarizationDO)uiObject).setAggregationOrder(aggregationOrder);
      }
    }

    public void enableFields()
    {
    }

    public void registerFieldListeners()
    {
    }

    public void cellValueChanged ( int column, int row )
    {
        // Only operator edits are handled. A non-weighted operator blanks the Based On cell, then
        // the row's data object records the new key and an AggregationDefinitionPanel parent
        // refreshes its pre-summarization options.
        if ( column == COL_DIMENSION_OPERATOR )
        {
            String operator = getOperator ( row );
            if(!AggregateDO.isWeightedOperator(operator))
              m_tableModel.setData ( COL_DIMENSION_BASEDON,  row, "" );
            getDimensionDOForRow(row).setUIOperator(operator);

            if (m_parentPanel instanceof AggregationDefinitionPanel) {
                ((AggregationDefinitionPanel) m_parentPanel).updatePreSummarizationOptionsPanel();
            }
        }
    }

    // callable by a cellEdit to preSummarizationOptionsPanel
    public void setUIOperatorDisplay(int row, String strOperator) {
        // Unlike cellValueChanged, the display string comes from the caller: no grid cell is
        // written and Based On is left as it is.
        String operator = getOperatorLookup(row).getKey(strOperator);
        getDimensionDOForRow(row).setUIOperator(operator);

        if (m_parentPanel instanceof AggregationDefinitionPanel) {
            ((AggregationDefinitionPanel) m_parentPanel).updatePreSummarizationOptionsPanel();
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                              Public methods
    //
    ////////////////////////////////////////////////////////////////////////////
    public DimensionPreSummarizationDO getDimensionDOForRow ( int i )
    {
        // The cast holds because each row's hidden column is filled with a
        // DimensionPreSummarizationDO when the row is created.
        return (DimensionPreSummarizationDO) m_tableModel.getData( COL_DIMENSION_OBJECT, i );
    }

    public String getOperator ( int i )
    {
      String displayOperator = (String) m_tableModel.getData( COL_DIMENSION_OPERATOR, i );
      // Reads the operator cell's display text and returns the key that this row's lookup maps it
      // to.
      String operator        = getOperatorLookup(i).getKey(displayOperator);
      return operator;
    }

    public void setMeasureNameIfEmpty ( int i, String measureName )
    {
      // If the row has no measure, put this one on there
      Object baseValue = m_tableModel.getData( COL_DIMENSION_BASEDON, i );
      // Null and empty are treated the same, so a measure already chosen in the row is never
      // overwritten.
      String baseValueString = "";
      if ( null != baseValue )
          baseValueString = (String) baseValue;

      if ( baseValueString.length() == 0 )
          m_tableModel.setData( COL_DIMENSION_BASEDON,  i, measureName);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                           Additional Public methods
    //
    ////////////////////////////////////////////////////////////////////////////
    public AggregateDO getAggregateDO()
    {
        return m_aggregateDO;
    }

    public void setNOAGGOperator() {
        if (m_aggregateDO != null) {
            // Writes NOAGG to every dimension data object of the owner cube, but only when an
            // AggregateDO is known. The loop below still sets the NOAGG display text on every grid
            // row.
            Iterator dpsdoIter = m_aggregateDO.getOwnerCubeDO().getDimensionDOs().iterator();

            while (dpsdoIter.hasNext()) {
                DimensionPreSummarizationDO dpsdo = (DimensionPreSummarizationDO)dpsdoIter.next();
                dpsdo.setOperator("NOAGG");
            }
        }

        // Also set the values on the UI
        for ( int i = 0 ; i < m_tableModel.getRowCount() ; i++ )
            m_tableModel.setData( COL_DIMENSION_OPERATOR, i, ResourceUtils.getString("AGGREGATION.OPERATOR.NOAGG"));
    }

    public Lookup getOperatorLookup(int i) {
        // Precedence: a text measure wins and gets NOAGG only. Otherwise a sparse dimension of a
        // sparse cube in a pre-10.2 workspace gets NOAGG and SUM. Every other row gets all
        // eighteen operators, for example a numeric measure on a dense dimension.
        boolean selectiveaggupdate = m_aggregateDO.getOwnerCubeDO().getSparse();
        // The row's hidden object must already be set, because its sparsity and workspace are read
        // below whenever the measure is not text.
        DimensionDO dimDO = getDimensionDOForRow(i);

        // for TEXT measures return NOAGG only.
        if (m_measureDO != null && m_measureDO.isTextMeasure())
            return getNOAGGOperatorLookup();

        // sparse dimensions of a sparse cube in a pre-10.2 workspace only allow the compressed operators
        if (selectiveaggupdate && dimDO.getSparse() && dimDO.getWorkspaceDO().isVersionPre10_2() == true)
            return getCompressedOperatorLookup();
        else
            return getAllOperatorLookup();
    }

    public static Lookup getAllOperatorLookup() {
        // Built on the first call and reused afterward, so display strings are read from resources
        // only once.
        if (m_allOperatorLookup == null) {
            m_allOperatorLookup = new Lookup();
            m_allOperatorLookup.add("AVERAGE", ResourceUtils.getString("AGGREGATION.OPERATOR.AVERAGE"));
            m_allOperatorLookup.add("FIRST", ResourceUtils.getString("AGGREGATION.OPERATOR.FIRST"));
            m_allOperatorLookup.add("HAVERAGE", ResourceUtils.getString("AGGREGATION.OPERATOR.HAVERAGE"));
            m_allOperatorLookup.add("HFIRST", ResourceUtils.getString("AGGREGATION.OPERATOR.HFIRST"));
            m_allOperatorLookup.add("HLAST", ResourceUtils.getString("AGGREGATION.OPERATOR.HLAST"));
            m_allOperatorLookup.add("HWAVERAGE", ResourceUtils.getString("AGGREGATION.OPERATOR.HWAVERAGE"));
            m_allOperatorLookup.add("HWFIRST", ResourceUtils.getString("AGGREGATION.OPERATOR.HWFIRST"));
            m_allOperatorLookup.add("HWLAST", ResourceUtils.getString("AGGREGATION.OPERATOR.HWLAST"));
            m_allOperatorLookup.add("LAST", ResourceUtils.getString("AGGREGATION.OPERATOR.LAST"));
            m_allOperatorLookup.add("MIN", ResourceUtils.getString("AGGREGATION.OPERATOR.MIN"));
            m_allOperatorLookup.add("MAX", ResourceUtils.getString("AGGREGATION.OPERATOR.MAX"));
            m_allOperatorLookup.add("NOAGG", ResourceUtils.getString("AGGREGATION.OPERATOR.NOAGG"));
            m_allOperatorLookup.add("SSUM", ResourceUtils.getString("AGGREGATION.OPERATOR.SSUM"));
            m_allOperatorLookup.add("SUM", ResourceUtils.getString("AGGREGATION.OPERATOR.SUM"));
            m_allOperatorLookup.add("WAVERAGE", ResourceUtils.getString("AGGREGATION.OPERATOR.WAVERAGE"));
            m_allOperatorLookup.add("WFIRST", ResourceUtils.getString("AGGREGATION.OPERATOR.WFIRST"));
            m_allOperatorLookup.add("WLAST", ResourceUtils.getString("AGGREGATION.OPERATOR.WLAST"));
            m_allOperatorLookup.add("WSUM", ResourceUtils.getString("AGGREGATION.OPERATOR.WSUM"));
        }
        return m_allOperatorLookup;
    }

    public static Lookup getCompressedOperatorLookup() {
        if (m_compressedOperatorLookup == null) {
            m_compressedOperatorLookup = new Lookup();
            m_compressedOperatorLookup.add("NOAGG", ResourceUtils.getString("AGGREGATION.OPERATOR.NOAGG"));
            m_compressedOperatorLookup.add("SUM", ResourceUtils.getString("AGGREGATION.OPERATOR.SUM"));
        }
        return m_compressedOperatorLookup;
    }

    public static Lookup getNOAGGOperatorLookup() {
        if (m_noaggOperatorLookup == null) {
            m_noaggOperatorLookup = new Lookup();
            m_noaggOperatorLookup.add("NOAGG", ResourceUtils.getString("AGGREGATION.OPERATOR.NOAGG"));
        }
        return m_noaggOperatorLookup;
    }

    public void setMeasure(MeasureDO measureDO) {
        // getOperatorLookup reads this on each call. A text measure set before the rows are filled
        // makes them show NOAGG.
        m_measureDO = measureDO;
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                        Protected and Private Methods
    //
    ////////////////////////////////////////////////////////////////////////////
    protected void jbInit()
    {
        // Operator Column
        GridCellAggOperatorInputHandler handler = new GridCellAggOperatorInputHandler( this );

        // Based On column
        GridCellBasedOnInputHandler basedOnHandler = new GridCellBasedOnInputHandler( this );

        m_table.getGrid().setColumnWidth( COL_DIMENSION_NAME, 200 );
        // The operator and Based On cells get input handlers that are constructed with this panel.
        m_table.getGrid().setColumnCellInputHandler( COL_DIMENSION_OPERATOR, handler );
        m_table.getGrid().setColumnCellInputHandler( COL_DIMENSION_BASEDON,  basedOnHandler );

        m_table.getGrid().setColumnWidth( COL_DIMENSION_ORDER,     40 );
        m_table.getGrid().setColumnWidth( COL_DIMENSION_NAME,     100 );
        // The object column stays in the model but is not displayed.
        m_table.getGrid().setColumnVisible( COL_DIMENSION_OBJECT, false );

        // Dimension
        StringAndImagePaintJoiner strAndIconJoiner = new StringAndImagePaintJoiner();
        // Name cells hold StringAndImage values, painted by this joiner with the icon beside the
        // text.
        m_table.getGrid().setColumnPainter( COL_DIMENSION_NAME,  strAndIconJoiner );

        // Add/delete buttons
        JButton m_settingsButton = new JButton( ResourceUtils.getString("MODELER.DIMENSION.AGGOP.ADD") );
        JButton m_clearButton    = new JButton( ResourceUtils.getString("MODELER.DIMENSION.AGGOP.REMOVE") );

        // Button bar
        ButtonBar buttonBar      = new ButtonBar();

        c.gridx  = 0;
        c.gridy += 1;
        c.gridheight = 1;
        c.gridwidth  = 2;
        c.weightx    = 1.0d;
        c.weighty    = 1.0d;
        c.insets    = new Insets( 5, 2, 2, 5 );
        c.anchor     = GridBagConstraints.WEST;
        c.fill       = GridBagConstraints.BOTH;

        c.weightx   = 1.0d; // make sure the grid panel can stretch
        c.fill      = GridBagConstraints.HORIZONTAL;

        c.gridy += 1;
        c.weighty = 0.0f;
    }

    protected void upButtonClicked()
    {
        // Nothing is done on a move. Aggregation order comes from row positions when
        // populateDataObject runs.
        return;
    }

    protected void downButtonClicked()
    {
        return;
    }

    /**
     * One icon shared by the name cell of every row in every instance.
     */
    private static Image m_imageIcon = MiscUtils.getImage("dimension.gif");

    private void fillGridWithDimensionOperator(AggregateDO agg)
    {
        ArrayList dimensionDOs = (ArrayList)agg.getOwnerCubeDO().getDimensionDOs();
        // Rows are built only when the grid is empty. If rows already exist, they are reconciled
        // against the cube, and only in create mode.
        boolean isEdit = m_parentPanel.isEdit();

        // for the create cube-measure wizard, the UI should follow the edit cube panel
        if (m_parentPanel.getViewer() instanceof MeasurePropertyViewer && m_parentPanel.isCreate())
            isEdit = true;

        // Get the order from its DimensionPreSummarizationDO in cubedo (aggregationorder)
        if (isEdit)
        {
            // Each dimension is inserted before the first one with a higher or unset order; unset
            // orders are appended. For example, orders 3,2,1 arrive as C,B,A and give A,B,C.
            dimensionDOs = new ArrayList<>();
            for (DimensionPreSummarizationDO dpsdo : ((List<DimensionPreSummarizationDO>) agg.getOwnerCubeDO().getDimensionDOs()))
            {
                dpsdo.readAggregationDetails(agg);  // set the op,mbo,aggorder from aggrelations
                int order = dpsdo.getAggregationOrder();
                // An order of zero or less counts as unset.
                dimensionDOs.add(order > 0 ? getInsertIndex(dimensionDOs, order) : dimensionDOs.size(), dpsdo);
            }
        }

        String displayOperator         = null;
        String operator        = null;
        String basedOn         = "";

        int row = 0;

        if ( m_tableModel.getRowCount() == 0 )
        {
            // Populate the grid

            Iterator dpsdoIter = dimensionDOs.iterator();

            while (dpsdoIter.hasNext())
            {
                DimensionPreSummarizationDO dpsdo = (DimensionPreSummarizationDO)dpsdoIter.next();

                // The data object is stored in its row before the operator is resolved, because
                // getOperatorLookup(row) reads that row's dimension.
                m_tableModel.addRows( row,               1  );
                m_tableModel.setData( COL_DIMENSION_ORDER,  row, new Integer((row+1)));  // starts with 1
                StringAndImage strAndIcon = new StringAndImage( m_imageIcon, dpsdo.getName());
                m_tableModel.setData( COL_DIMENSION_NAME,   row, strAndIcon);
                m_tableModel.setData( COL_DIMENSION_OBJECT, row,  dpsdo);

                operator = dpsdo.getOperator();

                // A null or empty stored operator defaults to SUM.
                if(operator == null)
                  operator = "SUM";

                if(operator != null && operator.length() == 0)
                  operator = "SUM";

                displayOperator = getOperatorLookup(row).getValue(operator);

                // for TEXT measures return NOAGG only.
                if (m_measureDO != null && m_measureDO.isTextMeasure())
                    displayOperator = getOperatorLookup(row).getValue("NOAGG");

                m_tableModel.setData( COL_DIMENSION_OPERATOR, row, displayOperator);
                // Based On starts empty; only the edit branch below can fill it.
                m_tableModel.setData( COL_DIMENSION_BASEDON,  row, basedOn);

                if (isEdit) {

                    // operator
                    String oper = dpsdo.getOperator();
                    // In edit mode, the display text is worked out again from the stored operator
                    // without the empty default. When the row's lookup gives null for that key,
                    // the SUM text is used instead.
                    displayOperator = getOperatorLookup(row).getValue(oper);

                    if(displayOperator == null)
                        displayOperator = getOperatorLookup(row).getValue("SUM");

                    if (m_measureDO != null && m_measureDO.isTextMeasure())
                        displayOperator = getOperatorLookup(row).getValue("NOAGG");

                    m_tableModel.setData( COL_DIMENSION_OPERATOR, row, displayOperator);

                    // based on
                    String measureId = dpsdo.getMeasureId();
                    // Only weighted operators get a measure name, mapped from the stored measure
                    // id through the owner cube.
                    if(dpsdo.isWeightedOperator())
                    {
                        String measureName = agg.getOwnerCubeDO().getMeasureNameForMeasureId(measureId);
                        m_tableModel.setData( COL_DIMENSION_BASEDON,  row, measureName );
                    }
                }

                row++;
            }
        }
        else
        {
            // With rows already present, the grid is reconciled only in create mode. In edit mode
            // the existing rows are left unchanged.
            if (m_parentPanel.isCreate())
            {
                // Sync up the dims of cubedo and the rows of the grid;
                // a dimension without a row is added to the end of the list

                Iterator dpsdoIter = agg.getOwnerCubeDO().getDimensionDOs().iterator();

                while (dpsdoIter.hasNext())
                {
                    DimensionPreSummarizationDO dpsdo = (DimensionPreSummarizationDO)dpsdoIter.next();

                    boolean found = false;
                    int i = 0;
                    // When there is no match, i ends equal to the row count. The appended row then
                    // shows count+1, so with three rows the new dimension shows 4.
                    for(i = 0 ; i < m_tableModel.getRowCount() ; i++)
                    {
                        DimensionPreSummarizationDO tmpDPSDO = getDimensionDOForRow(i);
                        if (dpsdo.equals(tmpDPSDO))
                        {
                            found = true;
                            break;
                        }
                    }

                    if (!found)
                    {
                        int aRow = m_tableModel.getRowCount();
                        m_tableModel.addRows( aRow,               1  );
                        m_tableModel.setData( COL_DIMENSION_ORDER,  aRow, new Integer(i+1));
                        StringAndImage strAndIcon = new StringAndImage( m_imageIcon, dpsdo.getName());
                        m_tableModel.setData( COL_DIMENSION_NAME,   aRow, strAndIcon);
                        m_tableModel.setData( COL_DIMENSION_OBJECT, aRow, dpsdo);

                        operator = dpsdo.getOperator();
                        if(operator == null)
                            operator = "SUM";
                        if(operator != null && operator.length() == 0)
                            operator = "SUM";
                        // Here i equals aRow, since no match was found, so the lookup belongs to
                        // the row just added.
                        m_tableModel.setData( COL_DIMENSION_OPERATOR, aRow, getOperatorLookup(i).getValue(operator));
                        m_tableModel.setData( COL_DIMENSION_BASEDON,  aRow, "");
                    }
                }

                // Remove rows whose dimension is no longer in the cube
                for (int i = 0 ; i < m_tableModel.getRowCount() ; i++)
                {
                    // This pass runs after rows have been added, so the appended rows match. Only
                    // rows whose dimension is no longer in the cube are removed.
                    DimensionPreSummarizationDO tmpDPSDO = getDimensionDOForRow(i);

                    boolean found = false;
                    Iterator tmpDimIter = agg.getOwnerCubeDO().getDimensionDOs().iterator();

                    while(tmpDimIter.hasNext())
                    {
                        DimensionDO dDO = (DimensionDO)tmpDimIter.next();
                        if (dDO.equals(tmpDPSDO))
                            {found = true; break; }
                    }

                    if (!found)
                    {
                        m_tableModel.removeRows(i, 1);
                        i--;  // the following row has moved into this index
                    }
                }
            }
        }
    }
}
