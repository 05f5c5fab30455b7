/*
 * Shows the owner cube's dimensions in a grid, one row per dimension, with columns for order, name
 * with icon, allocation operator, based-on measure and a hidden column holding the dimension
 * object. initialiseFieldsFast must run first: it stores the AllocateDO, which getOperatorLookup
 * later reads, and fills the grid. validateFields checks each row, and populateDataObject writes
 * operator, measure ID and row position back into each dimension object. The two cell input
 * handlers call back into this panel for each row's operator list, to record combo choices and to
 * prefill the based-on cell.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import java.awt.Component;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.cube.AbstractOrderedGridPanel;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasurePropertyViewer;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class DimensionModelOperatorGridPanel extends AbstractOrderedGridPanel
{
  /**
   * Set by initialiseFieldsFast; getOperatorLookup and the based-on handler read the owner cube
   * through it, so it must be set before either runs.
   */
  private AllocateDO m_allocateDO;

  private MeasureDO m_measureDO;

  /**
   * Built lazily once and then shared by every instance of this panel.
   */
  private static Lookup m_allOperatorLookup;

  private static Lookup m_compressedOperatorLookup;
  
  /**
   * Model column indices; they must match the order of the header strings passed to the superclass
   * constructor.
   */
  private static final int COL_DIMENSION_ORDER = 0;
  private static final int COL_DIMENSION_NAME = 1;
  private static final int COL_DIMENSION_OPERATOR = 2;
  private static final int COL_DIMENSION_BASEDON = 3;
  private static final int COL_DIMENSION_OBJECT = 4;

  
public DimensionModelOperatorGridPanel(PropertyPanel propertyPanel)
{
  // The fifth header, "hidden", names the column that jbInit hides and that stores each row's
  // dimension object.
  super(propertyPanel, new String[] { ResourceUtils.getString("MODELER.DIMENSION.AGGOP.ORDER"), 
					ResourceUtils.getString("MODELER.DIMENSION.AGGOP.DIMENSION"),
					ResourceUtils.getString("MODELER.DIMENSION.AGGOP.OPERATOR"),
					ResourceUtils.getString("MODELER.DIMENSION.AGGOP.BASED_ON"),
					"hidden" });
  jbInit();
  setColumnWidths(new int[] { 200, 200, 150 });
}

public void initialiseFieldsFast(DataObject currentDO)
{
  AllocateDO allocateDO = (AllocateDO) currentDO;
  m_allocateDO = allocateDO;
  // The model listener is detached while the grid is filled and reattached afterwards, so the
  // fill's setData calls happen without it.
  removeModelListener();
  fillGridWithDimensionOperator(allocateDO);
  getPropertyPanel().getViewer();
  addModelListener();
  setFocus();
}


/**
 * Returns an error for the first row whose operator is weighted but whose based-on cell is null or
 * empty; returns null when every row passes.
 */
public ValidationError validateFields(DataObject currentDO)
{
  ValidationError retError = null;
  String errorKey = null;
  Component scrollToMe = null;

  for (int i = 0; i < m_tableModel.getRowCount(); i++)
  {
    String operatorUI = (String) m_tableModel.getData(COL_DIMENSION_OPERATOR, i);
    // The cell holds the displayed label, so it is turned back into the operator key before the
    // weighted test.
    String operator = getOperatorLookup(i).getKey(operatorUI);
    String measureName = null;
    // weighted operators need a "based on" measure
    if (AggregateDO.isWeightedOperator(operator))
    {
      measureName = (String) m_tableModel.getData(COL_DIMENSION_BASEDON, i);
      if (measureName == null || ((measureName != null) && (measureName.length() == 0)))
      {
        errorKey = "PROPERTY_VIEWER.CUBE.AGG.OPERATOR.INAVLID.WEIGHTED";
        scrollToMe = null;
        break;
       }
     }
   }

	 if (errorKey != null)
 	 {
 		 retError = new ValidationError(errorKey, null, getPropertyPanel(), scrollToMe, null);
	 }
	 return retError;
}

public void populateDataObject(DataObject currentDO)
{
	AllocateDO allocateDO = (AllocateDO) currentDO;

  // An empty grid is filled first, so the loop below has rows to copy from.
  if (m_tableModel.getRowCount() == 0)  {
      fillGridWithDimensionOperator(allocateDO);
  }
    
	for (int i = 0; i < m_tableModel.getRowCount(); i++)
	{
		DimensionPreSummarizationDO dimensionDO = (DimensionPreSummarizationDO)m_tableModel.getData(COL_DIMENSION_OBJECT,i);
	 	String operatorUI = (String) m_tableModel.getData(COL_DIMENSION_OPERATOR, i);
		String operator = getOperatorLookup(i).getKey(operatorUI);
    String measureID=null;

    if (AggregateDO.isWeightedOperator(operator))
    {
      String measureName = (String) m_tableModel.getData(COL_DIMENSION_BASEDON, i);
      // A weighted row with an empty based-on cell leaves measureID null, the same as a
      // non-weighted row.
      if (measureName.length() > 0) {
        measureID = allocateDO.getOwnerCubeDO().getMeasureIdForMeasureName(measureName);
      }
    }
    dimensionDO.setOperator(operator);
    dimensionDO.setMeasureId(measureID);
    // The grid position becomes the stored order, counted from 1: the third row stores 3.
    dimensionDO.setAggregationOrder(i+1);
  }
}
  
public void enableFields()
{
}

public void registerFieldListeners()
{
}
  
/**
 * Switching a row to a non-weighted operator clears its based-on cell, and the chosen operator key
 * is copied to the row's dimension object straight away.
 */
public void cellValueChanged(int column, int row)
{
    if (column == COL_DIMENSION_OPERATOR) {
        String operator = getOperator(row);
        if( ! AggregateDO.isWeightedOperator(operator)) {
            m_tableModel.setData(COL_DIMENSION_BASEDON, row,"");
        }
        DimensionPreSummarizationDO dimDO = getDimensionDOForRow(row);
        dimDO.setUIOperator(operator);
    }
}

/**
 * Called by the operator combo handler with the chosen label; the label is turned into its key
 * before it is stored on the dimension object.
 */
public void setUIOperatorDisplay(int row, String uiOperator) {
    String dbOperator = getOperatorLookup(row).getKey(uiOperator);
    DimensionPreSummarizationDO dimDO = getDimensionDOForRow(row);
    dimDO.setUIOperator(dbOperator);
}
  
public DimensionPreSummarizationDO getDimensionDOForRow(int row)
{
  DimensionPreSummarizationDO retValue = (DimensionPreSummarizationDO) m_tableModel.getData(COL_DIMENSION_OBJECT, row);
  return retValue;
}

 public String getOperator(int row)
{
   String operatorToDisplay = (String) m_tableModel.getData(COL_DIMENSION_OPERATOR, row);
   String dbOperator = getOperatorLookup(row).getKey(operatorToDisplay);
   return dbOperator;
}

 /**
  * A null cell counts as empty; a cell that already holds a name is left unchanged.
  */
 public void setMeasureNameIfEmpty(int row, String measureName)
{

  Object obj = m_tableModel.getData(COL_DIMENSION_BASEDON, row);
  String measure = "";
  if ( obj != null ) {
    measure = (String) obj;
  }
  if (measure.length() == 0)
  {
    m_tableModel.setData(COL_DIMENSION_BASEDON, row, measureName);
  }
}

public AllocateDO getAllocateDO()
{
	return m_allocateDO;
}
 
/**
 * Every row currently gets the full operator list.
 */
public Lookup getOperatorLookup(int row)
{
  Lookup retValue = null;
  boolean isRelationalCube = !(m_allocateDO.getOwnerCubeDO().getSparse());
  DimensionPreSummarizationDO dimensionDO = getDimensionDOForRow(row);

      retValue = getAllOperatorLookup();
   return retValue;
}

/**
 * Each entry pairs an operator key with the label shown in the combo box; "NONE" uses a fixed
 * label, the others come from resources.
 */
public static Lookup getAllOperatorLookup()
{
    if (m_allOperatorLookup == null) {
        m_allOperatorLookup = new Lookup();
        m_allOperatorLookup.add("NONE", "None");
        m_allOperatorLookup.add("COPY", ResourceUtils.getString("ALLOCATION.OPERATOR.COPY"));
        m_allOperatorLookup.add("HCOPY", ResourceUtils.getString("ALLOCATION.OPERATOR.HCOPY"));
        m_allOperatorLookup.add("MIN", ResourceUtils.getString("ALLOCATION.OPERATOR.MIN"));
        m_allOperatorLookup.add("MAX", ResourceUtils.getString("ALLOCATION.OPERATOR.MAX"));
        m_allOperatorLookup.add("FIRST", ResourceUtils.getString("ALLOCATION.OPERATOR.FIRST"));
        m_allOperatorLookup.add("HFIRST", ResourceUtils.getString("ALLOCATION.OPERATOR.HFIRST"));
        m_allOperatorLookup.add("LAST", ResourceUtils.getString("ALLOCATION.OPERATOR.LAST"));
        m_allOperatorLookup.add("HLAST", ResourceUtils.getString("ALLOCATION.OPERATOR.HLAST"));
        m_allOperatorLookup.add("EVEN", ResourceUtils.getString("ALLOCATION.OPERATOR.EVEN"));
        m_allOperatorLookup.add("HEVEN", ResourceUtils.getString("ALLOCATION.OPERATOR.HEVEN"));
        m_allOperatorLookup.add("PROPORTIONAL", ResourceUtils.getString("ALLOCATION.OPERATOR.PROPORTIONAL"));
    }

    return m_allOperatorLookup;
}

public static Lookup getCompressedOperatorLookup()
{
   if (m_compressedOperatorLookup == null)
   {
    m_compressedOperatorLookup = new Lookup();
    m_compressedOperatorLookup.add("MIN", ResourceUtils.getString("AGGREGATION.OPERATOR.MIN"));
  }
  return m_compressedOperatorLookup;
}

public void setMeasure(MeasureDO measureDO)
{
	this.m_measureDO = measureDO;
}

/**
 * Installs the combo handlers for the operator and based-on columns, hides the dimension object
 * column and paints names with their icon.
 */
protected void jbInit()
 {
  GridCellAggOperatorInputHandler opHandler = 
														new GridCellAggOperatorInputHandler(this);
  GridCellBasedOnInputHandler basedOnHandler = 
														new GridCellBasedOnInputHandler(this);

  m_table.getGrid().setColumnWidth(COL_DIMENSION_NAME, 200);
  m_table.getGrid().setColumnCellInputHandler(COL_DIMENSION_OPERATOR, opHandler);
  m_table.getGrid().setColumnCellInputHandler(COL_DIMENSION_BASEDON, basedOnHandler);
  m_table.getGrid().setColumnWidth(COL_DIMENSION_ORDER, 40);
  m_table.getGrid().setColumnWidth(COL_DIMENSION_NAME, 100);
  m_table.getGrid().setColumnVisible(COL_DIMENSION_OBJECT, false);
  StringAndImagePaintJoiner spj = new StringAndImagePaintJoiner();
  m_table.getGrid().setColumnPainter(COL_DIMENSION_NAME, spj);
}



protected void upButtonClicked()
{
}

protected void downButtonClicked()
{
}

private static Image m_imageIcon = MiscUtils.getImage("dimension.gif");


/**
 * Rebuilds or updates the grid rows from the owner cube's dimensions, reusing the stored
 * aggregation order when editing.
 */
private void fillGridWithDimensionOperator(AllocateDO allocateDO)
{
  ArrayList dimensionDOList = (ArrayList)allocateDO.getOwnerCubeDO().getDimensionDOs();
  boolean isEdit=getPropertyPanel().isEdit();
  // A measure viewer in create mode is handled like an edit, so stored orders and operators are
  // used.
  if (getPropertyPanel().getViewer()instanceof MeasurePropertyViewer && getPropertyPanel().isCreate())
  isEdit=true;
  if(isEdit==true)
  { 
  	// rebuild the list, placing each dimension at its stored aggregation order where possible
  	dimensionDOList=new ArrayList();
  	List allDims=allocateDO.getOwnerCubeDO().getDimensionDOs();
  	for(Iterator i=allDims.iterator();i.hasNext();)
  	{
  		DimensionPreSummarizationDO preSummarizationDO=(DimensionPreSummarizationDO)i.next();
  		int order=preSummarizationDO.getAggregationOrder();
  		// Dimensions with a stored order are kept sorted by that order, ahead of those without
  		// one; equal orders keep the cube's dimension order. Others are appended.
  		if(order>0)
  		{
  			dimensionDOList.add(getInsertIndex(dimensionDOList, order),preSummarizationDO);
  		}
  		else
        {
        	dimensionDOList.add(preSummarizationDO);
        }	
  	}
  }
  int row = 0;
   // A grid that is already filled skips this branch and is only brought in line with the cube
   // below.
   if (m_tableModel.getRowCount()==0){
	  for (Iterator iterDimensions = dimensionDOList.iterator(); iterDimensions.hasNext();)   {
	    DimensionPreSummarizationDO dimDO = (DimensionPreSummarizationDO) iterDimensions.next();
	    String measureName = "";
	    m_tableModel.addRows(row,1);
	    m_tableModel.setData(COL_DIMENSION_ORDER, row, new Integer(row + 1));
	    StringAndImage sai = new StringAndImage(m_imageIcon,dimDO.getName());
	    m_tableModel.setData(COL_DIMENSION_NAME, row, sai); 
	    m_tableModel.setData(COL_DIMENSION_OBJECT, row, dimDO);
	    // Each row starts with the MIN label; when editing it is replaced below by the label of
	    // the stored operator.
	    String operatorDB = getOperatorLookup(row).getValue("MIN");
	    m_tableModel.setData(COL_DIMENSION_OPERATOR, row, operatorDB);
	    m_tableModel.setData(COL_DIMENSION_BASEDON, row, measureName); 
	   	
	    if(isEdit==true)
	   	{
	   		String operatorInDB= dimDO.getOperator();
	    	String operatorToDisplay = getOperatorLookup(row).getValue(operatorInDB);
	    	// A stored operator with no entry in the lookup falls back to MIN.
	    	if (operatorToDisplay==null)
	    	{
	    		operatorToDisplay=getOperatorLookup(row).getValue("MIN");
	    	} 
	    	  m_tableModel.setData(COL_DIMENSION_OPERATOR, row, operatorToDisplay);
	    	  String measureidInDB=dimDO.getMeasureId();
		      	  	// The based-on name is looked up from the stored measure ID only for weighted
		      	  	// operators; other rows keep an empty cell.
		      	  	if(dimDO.isWeightedOperator())
		      		{
		      	  		measureName=allocateDO.getOwnerCubeDO().getMeasureNameForMeasureId(measureidInDB);
		            	m_tableModel.setData(COL_DIMENSION_BASEDON, row, measureName);
		      		}
	   	 }
	     ++row;
	  }
	    return;
	  }
	  // Only in create mode are rows added for new cube dimensions and rows for dropped ones
	  // removed.
	  if (getPropertyPanel().isCreate()) {
	      // add rows for dimensions not yet in the grid
	      for (Iterator iter1 = allocateDO.getOwnerCubeDO().getDimensionDOs().iterator(); iter1.hasNext();)    {
	         DimensionDO dimDO = (DimensionDO) iter1.next();
	         boolean dimensionIsInGrid = false;
	         int i;
	         for (i = 0; i < m_tableModel.getRowCount(); i++)
	         {
	           DimensionPreSummarizationDO dim = getDimensionDOForRow(i);
	           if (dimDO.equals(dim))
	           {
	             dimensionIsInGrid = true;
	             break;
	           }
	          }
	          if (!dimensionIsInGrid)
	          {
	  		// When no match was found, i has run to the row count, so with three rows the new
	  		// row's order is 4.
	  		int newRow = m_tableModel.getRowCount();
	          	m_tableModel.addRows(newRow,1);
	          	m_tableModel.setData(COL_DIMENSION_ORDER, newRow, new Integer(i + 1));
	 	       	StringAndImage sai = new StringAndImage(m_imageIcon,dimDO.getName());
	                m_tableModel.setData(COL_DIMENSION_NAME, newRow, sai);  
	          	m_tableModel.setData(COL_DIMENSION_OBJECT, newRow, dimDO); 
	          	m_tableModel.setData(COL_DIMENSION_OPERATOR, newRow, getOperatorLookup(i).getValue("MIN"));
	          	m_tableModel.setData(COL_DIMENSION_BASEDON,newRow, ""); 
	            }
	        }
	        // remove rows whose dimension is no longer in the cube
	        for (int i = 0; i < m_tableModel.getRowCount(); i++)
	        {
	          DimensionPreSummarizationDO tableDimension = getDimensionDOForRow(i);
	         boolean dimensionIsChecked = false;
	         for (Iterator iter = allocateDO.getOwnerCubeDO().getDimensionDOs().iterator(); iter.hasNext();)
	         {
	           DimensionDO dimDO = (DimensionDO) iter.next();
	           if (dimDO.equals(tableDimension))
	           {
	             dimensionIsChecked = true;
	             break;
	            }
	           }

	          if (!dimensionIsChecked)
	          {
	            // After a removal the next row moves into position i, so i is stepped back to
	            // check that row as well.
	            m_tableModel.removeRows(i, 1);
	            i--;
	          }
	       }
	  }
  }
}
