package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditAdapter;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.ui.SpreadTable2;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Grid of one dimension's levels, with a check box for each level. Each check change is written
 * straight to its LevelDO, so selections survive switching to another dimension and back. Every
 * model change is passed on to the owning options panel.
 */
class LevelSelectionGridPanel
    extends JPanel
    implements TwoDModelListener
{
  EWTScrollPane  m_scrollPaneTable;
  SpreadTable2   m_table;
  ArrayTwoDModel m_tableModel;
  
  PresummarizationOptionsPanel m_parentPanel=null;
  
  /**
   * This is the index of the column that holds the boolean that is set to true if
   * the corresponding level is selected to be presummarized.
   */
  private static final int COL_LEVEL_SELECTED = 0;
  /**
   * This is the index of the column that holds the level name.
   */
  private static final int COL_LEVEL_NAME     = 1;
  /**
   * This is the index of the column that holds, hidden, the LevelDO.
   */
  private static final int COL_LEVEL_OBJECT   = 2;
  
  
  JButton m_selectAllButton   = null;
  JButton m_deSelectAllButton = null;
  
  LevelSelectionGridPanel(PresummarizationOptionsPanel parent)
  {
    m_parentPanel=parent;
    jbInit();
  }
  
  private void jbInit()
  {
    // Create table.
    String[] headers =
    {
      "", ResourceUtils.getString("MODELER.DIMENSION.PRESUM.LEVELS"), "hidden"
    };

    // Create table header model. (This is for naming columns)
    ArrayOneDModel tableHeaderModel = new ArrayOneDModel(headers);

    // Create table data model.
    m_tableModel = new ArrayTwoDModel(headers.length, 0);

    // Create spread table.
    m_table      = new SpreadTable2(m_tableModel, tableHeaderModel, null);
    // This is just a set of defaults
    m_table.setColumnWidth(0, 50);
    m_table.setColumnWidth(1, 225);
    // Keep LevelDO column hidden
    m_table.setColumnVisible(COL_LEVEL_OBJECT, false);

    Grid grid   = m_table.getGrid();
    grid.setGridSelectionManager(
      new GeneralGridSelectionManager(0, 1, 0));

    Header columnHeader = m_table.getColumnHeader();
    columnHeader.setCanMoveItems(true);
    columnHeader.setHeaderSelectionManager(
      new GeneralHeaderSelectionManager(1));

    // Create scrollpane and add table.
    m_scrollPaneTable = new EWTScrollPane();
    m_scrollPaneTable.getViewport().add(m_table);
    m_scrollPaneTable.setHorizontalScrollBarPolicy(
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    m_scrollPaneTable.setVerticalScrollBarPolicy(
                        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    
    // Set boolean edit handler to the level selected column
    grid.setColumnCellInputHandler(
      COL_LEVEL_SELECTED, BooleanInputHandler.getCellInputHandler());

    // Set check painter to column that control the selection of levels.
    grid.setColumnPainter(COL_LEVEL_SELECTED, CheckPainter.getPainter());
    
    // Catch editing of the cell
    grid.addEditListener(new GridEditAdapter()
      {
        // Copies the new check state into the row's LevelDO, so setLevelsInPanel shows it again
        // later even if populateDataObject never runs for this dimension. Edits in other columns
        // are ignored.
        public void cellEdited(GridEvent event)
        {
          if (event.getColumn() == COL_LEVEL_SELECTED)
          {
            ((LevelDO)m_tableModel.getData(COL_LEVEL_OBJECT, event.getRow())).setSelected(
              (Boolean)m_tableModel.getData(COL_LEVEL_SELECTED, event.getRow()));
          }
        }
        
        public void cellEditing(GridEvent event)
        {          
        }
        
      });
    
    // The listener is attached last, so building the empty table sends nothing to the parent.
    m_tableModel.addModelListener(this);
  }

  public SpreadTable2 getSpreadTable()
  {
    return m_table;
  }

  /**
   * The buttons exist only after addUI, so this must not be called before it.
   */
  public void setEnabledUI(boolean bEnabled)
  {
    m_table.setEnabled(bEnabled);
    
    m_selectAllButton.setEnabled(bEnabled);
    m_deSelectAllButton.setEnabled(bEnabled);
  }

  /**
   * Builds the Select All and Deselect All buttons and lays out the table with the button bar to
   * its right. This must run once before setEnabledUI or setLevelsInPanel, which both use the
   * buttons.
   */
  public void addUI()
  {
    String temp;

    temp                 = ResourceUtils.getString("MODELER.DIMENSION.PRESUM.BUTTON.SELECT_ALL");
    m_selectAllButton    = new JButton(StringUtils.stripMnemonic(temp));
    int mnemonicIndex    = StringUtils.getMnemonicIndex(temp);
    m_selectAllButton.setDisplayedMnemonicIndex(mnemonicIndex);
    m_selectAllButton.setMnemonic(StringUtils.getMnemonicKeyCode(temp));

    temp                 = ResourceUtils.getString("MODELER.DIMENSION.PRESUM.BUTTON.DE_SELECT_ALL");
    m_deSelectAllButton  = new JButton(StringUtils.stripMnemonic(temp));
    mnemonicIndex        = StringUtils.getMnemonicIndex(temp);
    m_deSelectAllButton.setDisplayedMnemonicIndex(mnemonicIndex);
    m_deSelectAllButton.setMnemonic(StringUtils.getMnemonicKeyCode(temp));

    ButtonBar bar = new ButtonBar();
    bar.setOrientation(SwingConstants.VERTICAL);
    bar.setAlignment(0);
    
    bar.add(m_selectAllButton);
    bar.add(m_deSelectAllButton);
    
    EWTScrollPane scpScrollPane = new EWTScrollPane();
    scpScrollPane.getViewport().add(m_table);

    setLayout(new GridBagLayout());
    
    GridBagConstraints constraints = new GridBagConstraints();
    
    constraints.gridx        = 0;
    constraints.gridy        = 0;
    constraints.gridheight   = 1;
    constraints.gridwidth    = 1;
    constraints.weightx      = 1.0;
    constraints.weighty      = 1.0;
    constraints.fill         = GridBagConstraints.BOTH;

    // The table cell takes all extra width and height.
    this.add(scpScrollPane, constraints);

    constraints.gridx++;
    // The button bar keeps its own height and does not stretch down beside the table.
    constraints.weighty      = 0.0;
    constraints.fill         = GridBagConstraints.HORIZONTAL;
    this.add(bar, constraints);

    m_selectAllButton.addActionListener(
      new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          setAllSelectLevels(true);
        }
    });

    m_deSelectAllButton.addActionListener(
      new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          setAllSelectLevels(false);
        }
    });
    
  }
  
  /**
   * Refills the grid with one dimension's levels in the order of getSortedLevelDOs. Levels that
   * isLevelSelectable rejects are disabled and their LevelDO is deselected, so no stale selection
   * is left on them.
   */
  public void setLevelsInPanel(DimensionPreSummarizationDO pDPSDO)
  {
    // The listener is detached while rebuilding, so the removals and inserts do not report a field
    // change to the parent. It is re-attached at the end.
    m_tableModel.removeModelListener(this);
    
    AggregateDO aggregateDO = (AggregateDO)m_parentPanel.m_dataObject;
    ArrayList l = pDPSDO.getSortedLevelDOs();
    
    // This may seem obvious but if the list dimension was disabled but didn't have anything 
    // selected its been disabled when nothing was selected, so can be reenabled
    if(m_parentPanel.m_listDimension.isEnabled())
    {
      m_table.setEnabled(true);
    }
    
    // Rows may still be disabled from the previous dimension, so all are reset first. The checks
    // below can only disable.
    m_table.getGrid2().setEnabledAllRows();
    
    boolean cubeSparse = aggregateDO.getOwnerCubeDO().getSparse();
    
    // Cube presummarization does not support sparse dimensions,
    // on in special cases, so disable these
    if (aggregateDO.getWorkspaceDO().isVersionPre10_2())
    {
      if(pDPSDO.getSparse() && cubeSparse)
      {
        m_table.setEnabled(false);
      }
      if(!m_parentPanel.m_listDimension.isEnabled())
      {
        m_table.setEnabled(false);
      }
    }
    
    // Special case, when the dimension is using a no aggregation 
    // operator, this cannot use presummarizations
    if(pDPSDO.isUIOperatorNoAgg())
    {
      m_table.setEnabled(false);
    }
    
    // The buttons follow the table's final state after all the checks above.
    m_selectAllButton.setEnabled(m_table.isEnabled());
    m_deSelectAllButton.setEnabled(m_table.isEnabled());

    int i=0;

    if (m_tableModel.getRowCount() != 0)
    {
      m_tableModel.removeRows(0,m_tableModel.getRowCount());
    }
    
    for(Iterator iter = l.iterator(); iter.hasNext();)
    {
      LevelDO ldo = (LevelDO)iter.next();
      // Each row is inserted at the end, so the grid keeps the sorted list order.
      m_tableModel.addRows(i, 1);
      m_tableModel.setData(COL_LEVEL_NAME, i, ldo.getName());
      m_tableModel.setData(COL_LEVEL_OBJECT, i, ldo);

      if(!isLevelSelectable(aggregateDO, pDPSDO, ldo))
      {
        // levels that cannot be selected are disabled and have been deselected
        m_table.getGrid2().setEnabledRow(i, false);
        ldo.setSelected(false);
      }
      // This is written after the possible deselect, so disabled rows always show unchecked.
      m_tableModel.setData(COL_LEVEL_SELECTED, i, new Boolean(ldo.isSelected()));

      i++;
    }
    
    m_tableModel.addModelListener(this);
  }
  
  /**
   * Copies every row's check state into its LevelDO. Only the dimension now shown is covered.
   * Other dimensions were already written by cellEdited.
   */
  public void populateDataObject()
  {
    for(int i=0; i<m_tableModel.getRowCount(); i++)
    {
      LevelDO ldo = (LevelDO)m_tableModel.getData(COL_LEVEL_OBJECT, i);
      ldo.setSelected(((Boolean)m_tableModel.getData(COL_LEVEL_SELECTED, i)).booleanValue());
    }
  }

  /**
   * Every structure or data change is reported as a field change. setLevelsInPanel suppresses
   * these while it rebuilds.
   */
  public void columnsAdded(TwoDModelEvent p0)
  {
    m_parentPanel.fieldValueChanged();
  }

  public void columnsRemoved(TwoDModelEvent p0)
  {
    m_parentPanel.fieldValueChanged();
  }

  public void invalidateCells(TwoDModelEvent p0)
  {
    m_parentPanel.fieldValueChanged();
  }

  public void invalidateColumns(TwoDModelEvent p0)
  {
    m_parentPanel.fieldValueChanged();
  }

  public void invalidateRows(TwoDModelEvent p0)
  {
    m_parentPanel.fieldValueChanged();
  }

  public void rowsAdded(TwoDModelEvent p0)
  {
    m_parentPanel.fieldValueChanged();
  }

  public void rowsRemoved(TwoDModelEvent p0)
  {
    m_parentPanel.fieldValueChanged();
  }
  
  /**
   * A level is selectable when it lies in a selected hierarchy of the dimension. An unpartitioned
   * cube with the dimension selected allows every level. If the cube is partitioned on this
   * dimension, only the partition level and the levels after it in the partition hierarchy
   * qualify. Example: partition hierarchy levels A, B, C with partition level B gives {B, C}, so A
   * is rejected.
   */
  private boolean isLevelSelectable(AggregateDO aggregateDO, DimensionDO baseDimensionDO, LevelDO level)
  {  
    DimensionDO partitionDimensionDO = null;
    HierarchyDO partitionHierarchyDO = null;
    HierarchyLevelDO partitionLevelDO = null;
    int dssLevelIndex = 0;
    
    CubeDO ownerCubeDO = aggregateDO.getOwnerCubeDO();
    partitionDimensionDO = ownerCubeDO.getPartitionDimension();
    partitionHierarchyDO = ownerCubeDO.getPartitionHierarchy();
    partitionLevelDO = ownerCubeDO.getPartitionLevel();
    
    // The partition hierarchy and level only matter while partitionDimensionDO is non-null, so
    // clearing it here disables all partition rules.
    if(!ownerCubeDO.getIsPartitioned())
      partitionDimensionDO = null;
    
    // If the dimension is selected and the cube is not partitioned then all 
    // levels are selectable
    if(baseDimensionDO.isSelected() && partitionDimensionDO==null)
    {
      return true;
    }
    
    List dssLevels = new ArrayList();
    // Get the partition level and all the levels after it in the partition hierarchy
    if(partitionDimensionDO!=null && partitionDimensionDO.equals(baseDimensionDO))
    {
      Vector v = baseDimensionDO.getHierarchyDOVector();
      for(Iterator iter = v.iterator(); iter.hasNext();)
      {
        HierarchyDO hdo = (HierarchyDO)iter.next();
        if(hdo.equals(partitionHierarchyDO))
        {
          Vector hierarchyLevels = hdo.getHierarchyLevelDOVector();
          for(Iterator iter2 = hierarchyLevels.iterator(); iter2.hasNext();)
          {
            HierarchyLevelDO hldo = (HierarchyLevelDO)iter2.next();
            if(hldo.equals(partitionLevelDO))
            {
              // After the partition level matches, the inner loop drains the iterator and takes
              // every later level. The outer for-loop then ends.
              dssLevels.add(hldo.getLevelDO());
              // Get all others after this
              while(iter2.hasNext())
              {
                HierarchyLevelDO hldoAfter = (HierarchyLevelDO)iter2.next();
                dssLevels.add(hldoAfter.getLevelDO());
              }
            }
          }
        }
      }
    }
    
    if(partitionDimensionDO!=null && partitionDimensionDO.equals(baseDimensionDO) && !dssLevels.contains(level))
    {
      // Any level below the partitioned level is disabled
      return false;
    }

    Vector v = baseDimensionDO.getHierarchyDOVector();
    for(Iterator iter = v.iterator(); iter.hasNext();)
    {
      HierarchyDO hdo = (HierarchyDO)iter.next();
      // Can only select levels on this hierarchy if it is for aggregation
      if(!hdo.isSelected())
      {
        continue;
      }
      Vector hierarchyLevels = hdo.getHierarchyLevelDOVector();
      for(Iterator iter2 = hierarchyLevels.iterator(); iter2.hasNext();)
      {
        HierarchyLevelDO hldo = (HierarchyLevelDO)iter2.next();
        if(hldo.equals(level))
        {
          // Match so levels are selectable (as it is not below partitioned)
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Sets or clears every enabled row, in both the model and its LevelDO. Disabled rows are
   * skipped, so levels rejected by isLevelSelectable stay deselected.
   */
  private void setAllSelectLevels(boolean selection)
  {
    Boolean b = new Boolean(selection);
    for(int i=0; i<m_tableModel.getRowCount(); i++)
    {
      LevelDO ldo = (LevelDO)m_tableModel.getData(COL_LEVEL_OBJECT, i);
      // Only select/deselect if the level is enabled
      if(m_table.getGrid2().isEnabledRow(i))
      {
        m_tableModel.setData(COL_LEVEL_SELECTED, i, b);
        ldo.setSelected(selection);
      }
    }
  }

}
