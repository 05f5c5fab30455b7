/*
 * Shows the cube's dimensions in a grid with an order column, a name column painted with an icon,
 * a sparse check box and a hidden column holding each DimensionPreSummarizationDO. Rows are
 * rebuilt from the CubePropertyViewer's dimension list, each placed at its stored physical order.
 * populateDataObject and the up/down handlers write each row's position plus one back as that
 * dimension's physical order. Check-box edits arrive through the edit listener registered in
 * jbInitAdd and update the dimension's sparse flag, clearing its level selections in a sparse
 * cube.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This grid presents the physical order and the sparsity of the cube's dimensions.
 * The dimension name column is painted with the given image.
 */
public class DimensionOrderSparsityGridPanel extends AbstractOrderedGridPanel implements GridEditListener
{
    /**
     * Index of the column whose header equals the localized dimension label. It gets the name
     * cells and the icon painter, and stays -1 if no header matches.
     */
    int m_imageColumn = -1;
    Image m_imageIcon = null;
    /**
     * Has the same name as the superclass field but the concrete panel type, and the constructor
     * sets it from the same parent.
     */
    PhysicalPropCubePanel m_parentPanel = null;
    /**
     * Set by initialiseFieldsFast; cellEdited reads its sparse flag.
     */
    CubeDO m_cubeDO = null;

    /**
     * Column indexes. The names passed to the constructor must list the headers in this order,
     * with the object column last.
     */
    private static final int COL_DIMENSION_ORDER    = 0;
    private static final int COL_DIMENSION_NAME     = 1;
    private static final int COL_DIMENSION_SPARSE   = 2;
    private static final int COL_DIMENSION_OBJECT   = 3;

    public DimensionOrderSparsityGridPanel( PhysicalPropCubePanel parent, String[] names,
                                           Image imageIcon )
    {
        super( parent, names );

        m_parentPanel = parent;
        for ( int i = 0 ; i < m_numberOfColumns ; i++ )
        {
            if ( names[i].equals( ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.DIMENSION.LABEL") ) )
            {
                m_imageColumn = i;
                m_imageIcon = imageIcon;
                break;
            }
        }

        m_imageIcon = imageIcon;
        jbInitAdd();

        setColumnWidths(new int[] { 200, 80 } );
    }

    public void initialiseFieldsFast(DataObject dObject)
    {
      CubeDO cDO = (CubeDO)dObject;

      m_cubeDO = cDO;
      fillGridWithDimObjects(((CubePropertyViewer)m_parentPanel.getViewer()).getDimensions());

      // Editing is allowed when CubeDO reports editable, and always in create mode. The same flag
      // goes to setDeleteBeforeUpdate and enables or disables the grid.
      boolean enable = CubeDO.isEditable();

      if(m_parentPanel.isCreate())
          enable = true;

      cDO.setDeleteBeforeUpdate(enable);

      m_table.getGrid().setEnabled(enable);
    }

    public ValidationError validateFields(DataObject dObject) 
    {
     return null;
	}
    
    public void populateDataObject(DataObject dObject)
    {
      CubeDO cDO = (CubeDO) dObject;

      // An empty grid is filled first so that there are rows to read back.
      if(m_tableModel.getRowCount () == 0)
          fillGridWithDimObjects(((CubePropertyViewer)m_parentPanel.getViewer()).getDimensions());

      for ( int i = 0 ; i < m_tableModel.getRowCount() ; i++ )
      {
          // Physical order is taken from the row's position starting at 1, not from the order
          // cell.
          DimensionDO dimDO = (DimensionDO) m_tableModel.getData( COL_DIMENSION_OBJECT, i );
          ((DimensionPreSummarizationDO)dimDO).setPhysicalOrder((i+1));  // starts with 1
      }
    }

    public void enableFields()
    {
    }

    public void registerFieldListeners()
    {
    }

    public DimensionDO getDimensionDOForRow ( int i )
    {
        return (DimensionDO) m_tableModel.getData( COL_DIMENSION_OBJECT, i );
    }

    public boolean getIsSparseForRow ( int i )
    {
        // Expects a Boolean in the sparse cell, as fillGridWithDimObjects writes.
        return ( (Boolean) m_tableModel.getData( COL_DIMENSION_SPARSE, i ) ).booleanValue();
    }

    private void fillGridWithDimObjects(ArrayList dimensionDOs)
    {
      // Clears the grid, adds one blank row per dimension, then writes each dimension into the row
      // at its physical order minus one, or at its list position when the order is 0 or -1. For
      // example, stored orders 2 and 1 put the first dimension in row 1 and the second in row 0.
      // The order cell shows list position plus one, not the target row.
      if(m_tableModel.getRowCount() != 0)
        m_tableModel.removeRows(0,m_tableModel.getRowCount());

      int i = 0;
      m_tableModel.addRows( i,                        dimensionDOs.size()                  );

      for (DimensionPreSummarizationDO dimObjectDO : (ArrayList<DimensionPreSummarizationDO>)dimensionDOs)
      {
        // place the dimension at its stored physical order, or in list order if it has none
        int rowOrder = dimObjectDO.getPhysicalOrder();
        if(rowOrder != -1 && rowOrder != 0)
          rowOrder--;
        else
          rowOrder = i;

        m_tableModel.setData( COL_DIMENSION_OBJECT,     rowOrder, (DimensionDO) dimObjectDO  );
        m_tableModel.setData( COL_DIMENSION_ORDER,      rowOrder, new Integer(i+1));  // starts with 1
        StringAndImage strAndIcon = new StringAndImage( m_imageIcon, ((DimensionDO)dimObjectDO).getName());
        m_tableModel.setData( m_imageColumn,            rowOrder, strAndIcon );
        m_tableModel.setData( COL_DIMENSION_SPARSE,     rowOrder, new Boolean(((DimensionDO)dimObjectDO).getSparse()) );
        i++;
      }
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                        Protected methods
    //
    ////////////////////////////////////////////////////////////////////////////
    protected void jbInitAdd()
    {
      // The order column cannot be edited.
      m_table.getGrid().setColumnCellInputHandler( COL_DIMENSION_ORDER, NullInputHandler.getCellInputHandler() );

      StringAndImagePaintJoiner strAndIconJoiner = new StringAndImagePaintJoiner();
      m_table.getGrid().setColumnPainter( m_imageColumn,  strAndIconJoiner );
      m_table.getGrid().setColumnWidth( m_imageColumn,    150 );

      // Sparse column
      m_table.getGrid().setColumnCellInputHandler( COL_DIMENSION_SPARSE, BooleanInputHandler.getCellInputHandler() );
      // Sparse cells are edited as booleans and painted as check boxes.
      m_table.getGrid().setColumnPainter( COL_DIMENSION_SPARSE, CheckPainter.getPainter() );

      // object column
      m_table.getGrid().setColumnVisible( COL_DIMENSION_OBJECT, false);

      // Edit listener
      m_table.getGrid().addEditListener(this);
  }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                          Auxillary methods
    //
    ////////////////////////////////////////////////////////////////////////////
    protected void upButtonClicked()
    {
        // Update the model
        updateSelectedModel();

        return;
    }

    protected void downButtonClicked()
    {
        // After a move, the physical order of every row is renumbered from the new positions.
        updateSelectedModel();

        return;
    }

    private void updateSelectedModel()
    {
        CubePropertyViewer viewer = (CubePropertyViewer) m_parentPanel.getViewer();

        // Every row's data object gets its position plus one as physical order, so the stored
        // orders follow the current row order.
        for ( int i = 0 ; i < m_tableModel.getRowCount() ; i++ ) {
          ((DimensionPreSummarizationDO)m_tableModel.getData( COL_DIMENSION_OBJECT, i )).setPhysicalOrder((i+1));
        }
    }

    public void cellValueChanged(int col, int row)
    {
      DimensionPreSummarizationDO dpsdo = (DimensionPreSummarizationDO) m_tableModel.getData( COL_DIMENSION_OBJECT, row );
      // Only column 0 is handled, and only when the row has a data object. The row index is stored
      // as it is, without adding one.
      if((col == 0) && dpsdo != null)
        dpsdo.setPhysicalOrder(row);
  }

    public void cellEditing(GridEvent gridevent) {}

    public void cellEdited(GridEvent gridevent)
    {
        int row = gridevent.getRow();
        DimensionPreSummarizationDO dpsdo = (DimensionPreSummarizationDO) m_tableModel.getData( COL_DIMENSION_OBJECT, row );

        // Column 2 is the sparse column. Its Boolean is copied onto the dimension's data object.
        if(gridevent.getColumn() == 2)
        {
            Boolean sparse = (Boolean) m_tableModel.getData( 2, row );
            dpsdo.setSparse(sparse.booleanValue());

            // Also update all the levels; if the dimension is sparse, make sure no level is selected for aggregation.
            if(m_cubeDO.getSparse() && sparse.booleanValue())
            {
                // Levels are unselected only when a sparse cube has a dimension turned sparse.
                // Turning a dimension dense leaves its levels as they are.
                Vector levelDOs = dpsdo.getLevelDOVector();

                Iterator levelDOsIter = levelDOs.iterator();
                while(levelDOsIter.hasNext())
                    ((LevelDO)levelDOsIter.next()).setSelected(false);
            }
        }

        if(gridevent.getColumn() == 0)
          dpsdo.setPhysicalOrder(row);
  }
}
