/*
 * Gives the based-on column a combo box of the cube's like-dimension measures, but only for rows
 * whose operator is weighted. Other rows, and the case of no such measures, get the proxied
 * handler. Building the list also fills an empty based-on cell with a default measure name through
 * the grid panel.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.AWXML.Measure;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.olap.awm.dataobject.modeler.AggregateDO;

// Supplies the "based on" measure combo box for rows with a weighted operator.

class GridCellBasedOnInputHandler extends ProxyInputHandler
{
  private DimensionModelOperatorGridPanel m_parentPanel = null;

  public GridCellBasedOnInputHandler (DimensionModelOperatorGridPanel panel)
  {
    this(NullInputHandler.getCellInputHandler());
    m_parentPanel = panel;
  }

  public GridCellBasedOnInputHandler (CellInputHandler handler)
  {
    super(handler);
  }

  public CellInputHandler getCellInputHandler (Grid grid,
                                               int columnIndex,
                                               int rowIndex)
  {
    // Row indexes greater than the row count get the proxied handler.
    int rowCount= m_parentPanel.m_tableModel.getRowCount();
    if(rowIndex > rowCount)  {
         return super.getCellInputHandler( grid, columnIndex, rowIndex );  
    }
      
    ComboBoxInputHandler comboHandler  = new ComboBoxInputHandler();

    String operator= m_parentPanel.getOperator(rowIndex);
    // The operator is read from the grid row through the panel, so a row changed to a non-weighted
    // operator loses its measure combo at once.
    if( !  AggregateDO.isWeightedOperator( operator) ) {
        return super.getCellInputHandler( grid, columnIndex, rowIndex );
    }
    
    ArrayList values = m_parentPanel.getAllocateDO().getOwnerCubeDO().getLikeDimensionMeasures();
    // With no like-dimension measures there is nothing to offer, so the proxied handler is used.
    if(values.size() == 0)  return super.getCellInputHandler( grid, columnIndex, rowIndex );
    
    String []lov = new String[values.size()];
    int i=0;
    String measureName= null;
    for (Iterator iterDimensions = values.iterator(); iterDimensions.hasNext();) 
   	{
	    Measure measure  = (Measure)iterDimensions.next();
        // Each entry is the owner's name, a dot, then the measure name: a measure A owned by S
        // appears as "S.A".
        measureName = measure.getOwner().getName() + "." + measure.getName();
    	lov[i++] = measureName ;
    	// Called for every measure, but only the first call can fill an empty cell, so the first
    	// measure in the list becomes the default.
    	m_parentPanel.setMeasureNameIfEmpty(rowIndex,measureName);
   	}
    comboHandler.setItems(lov);

    return (CellInputHandler)comboHandler;

  }
}
