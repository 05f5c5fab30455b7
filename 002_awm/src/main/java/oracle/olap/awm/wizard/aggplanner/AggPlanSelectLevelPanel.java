/*
 * A wizard page where the user ticks which levels of each cube dimension to include in an
 * aggregation plan. initialiseDimensionLevelHashtable loads each dimension's ordered levels into
 * m_dimensionLevelTable and marks some as selected. initialiseDimensionListComboBox fills the
 * dimension combo box and list with the dimension names. Picking a dimension in either one calls
 * initialiseDimensionNameGrid. That call first writes the grid's checkbox states back onto the
 * level objects, then refills the grid with the new dimension's levels. The level objects in the
 * table hold selection state across dimension switches, and isOneLevelSelectedPerDimension reads
 * it, so the table must be built before any dimension is shown.
 */
package oracle.olap.awm.wizard.aggplanner;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.businessobject.aw.LevelBO;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.AwLevelDO;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class AggPlanSelectLevelPanel extends WizardPanel
                           implements ActionListener {

   // grid columns
   private static final int COLUMN_SELECTED  = 0;
   /**
    * Column 3 holds the level object itself, hidden from view, so each grid row can write its tick
    * back to its own level.
    */
   private static final int COLUMN_LEVELNAME = 1;
   private static final int COLUMN_LEVELDISPLAYNAME = 2;
   private static final int COLUMN_LEVELDO = 3;
   /**
    * Column count passed to the grid model, one more than the last index.
    */
   private static final int COLUMN_TOTAL   = 4;

  public AggPlanSelectLevelPanel(AggPlanWizard wizard) {
      super("wizard_aggplan_precompute");
      m_wizard = wizard;
      // A non-null plan means an existing plan is being edited, which uses a different help page.
      if (m_wizard.getAggPlanDO() != null) {
          setWizardHelpPage("wizard_aggedit_precompute");
      }
     jbInit();
  }


  //save the selection information from
  //the levels Grid to the levelDO
  public void saveLevelGridSelections(){

     // Rows whose hidden level cell is null are skipped, such as the one empty row the model
     // starts with. This must run before the grid is cleared, or ticks made on the shown dimension
     // are lost.
     int rowCount = m_levelGrid.getRowCount();
     for (int row=0; row < rowCount; row++){
        AwLevelDO awlevelDO = (AwLevelDO)m_levelGrid.getData(COLUMN_LEVELDO,row);
        Boolean mySelect =(Boolean) m_levelGrid.getData(COLUMN_SELECTED,row);
        if (awlevelDO != null){
           awlevelDO.setSelected(mySelect);
        }
     }

  }
 //check that every dimension has at least one level selected
  public boolean isOneLevelSelectedPerDimension(){

     // Checks stored selections, not the grid, so call saveLevelGridSelections first if the grid
     // may have unsaved ticks. An empty table gives true, and a dimension with an empty level list
     // gives false.
     boolean allDimensionsHaveLevels=true;
     Enumeration dimenNames = m_dimensionLevelTable.keys();
     // Stops at the first dimension with no selected level, and the inner loop stops at the first
     // selected level it finds.
     while (allDimensionsHaveLevels && dimenNames.hasMoreElements()){

           String dimenName = (String) dimenNames.nextElement();
           boolean foundSelectedLevel=false;
           Object userData[] = (Object[])m_dimensionLevelTable.get(dimenName);
           ArrayList levels = (ArrayList)userData[1];
           Iterator levelItems= levels.iterator();;
           while (!foundSelectedLevel  && levelItems.hasNext()){
                 AwLevelDO awLevelDO = (AwLevelDO)levelItems.next();
                 foundSelectedLevel = awLevelDO.isSelected();
           }
           //if we didnt manage to find one level then break out of loopings
           if (! foundSelectedLevel)
              allDimensionsHaveLevels = false;

     }
     return allDimensionsHaveLevels;
  }



  //get the text of the selection column for the given row
  public String getDzzimensionName(int row)
  {
     // Gives the text of the checkbox value, for example "true" for a ticked row.
     return m_levelGrid.getData(COLUMN_SELECTED, row).toString();
  }

  //get the config  for the Grid
  public Grid    getGridConfig()
  {
     return m_grid;
  }

  //will put the name of each dimension into the the combo box
  //and the dimension list
  public void    initialiseDimensionListComboBox(Vector dimensionVector)
  {
      // Both controls are cleared and refilled in the same order, so combo index and list index
      // refer to the same dimension. Adding the first name to an empty combo box selects it, which
      // fires the item listener and fills the grid.
      int size = dimensionVector.size();
      m_dimensionListCB.removeAllItems();
      m_dimensionListModel.removeAllElements();

      for (int i=0; i < size; i++){
          AwDimensionDO awDimensionDO= (AwDimensionDO)(dimensionVector.get(i));
          m_dimensionListCB.addItem(awDimensionDO.getName());
          m_dimensionListModel.addElement(awDimensionDO.getName());
          // An empty vector leaves m_dimensionSelected unchanged.
          if (i == 0){
              m_dimensionSelected = awDimensionDO.getName();
          }
      }//for all dimensions
  }


   public Hashtable getDimensionLevelTable()
   {
      return m_dimensionLevelTable;
   }
  /**
  *  For each dimension get the associated levels
  *  add this to the m_dimenionLevelTable hashtable
  *with key of the dimensionName and the value an
  *array - 0 first arg the dimensionDO
   * 1 second arg is an arrayList of levelDos
   */

  public void initialiseDimensionLevelHashtable(Vector dimensions){

      int size = dimensions.size();
      Vector levelDOs=null;
      // When editing, the levels already used by the plan are fetched once here and are used below
      // to pre-tick matching levels.
      AggPlanDO aggPlanDO = m_wizard.getAggPlanDO();
  try {
       if (aggPlanDO != null){
            // all levels used in the aggregation plan
            levelDOs = AggPlanBO.getLevelsOwnedByAggPlan(m_wizard.getWorkspaceDO().getConnection(), m_wizard.getWorkspaceDO(),m_wizard.getAwCubeDO(), aggPlanDO);
          }

           for (int i=0; i < size; i++){
                  AwDimensionDO awDimensionDO= (AwDimensionDO)(dimensions.get(i));
                   String dimensionName= awDimensionDO.getName();
                  ArrayList levels = null ;
                  // get all levels for this dimension
                  levels= LevelBO.getOrderedLevelsForDimensionInAW(m_wizard.getWorkspaceDO().getConnection(), m_wizard.getWorkspaceDO().getOwner(), m_wizard.getWorkspaceDO().getName(),awDimensionDO.getName());
                  // For a new plan, a dimension with exactly one level gets it ticked. For levels
                  // [A] A is ticked, while for [A,B] nothing is ticked until the user acts.
                  if ((aggPlanDO == null) && (levels.size() == 1)){
                      ((AwLevelDO)levels.get(0)).setSelected(true) ;
                  }
                  Hashtable levelHash = new Hashtable();
                  AwLevelDO  levelDO  =null;

                   for (Iterator levelItems=levels.iterator();levelItems.hasNext();)
                   {
                       levelDO   = (AwLevelDO) levelItems.next();
                       if (levelDOs != null){
                           // Each level of the dimension is compared with every plan level by
                           // equals, and a match ticks it.
                           for (int j = 0; j< levelDOs.size(); j++)
                           {
                                 AwLevelDO selectedLevel =(AwLevelDO) levelDOs.elementAt(j);
                                 System.out.println("selectedLevel=" + selectedLevel.toString());
                                 System.out.println("awLevelDO=" + levelDO.toString());
                                     if (selectedLevel.equals(levelDO)) {
                                         levelDO.setSelected(true);
                                   }

                           }

                       }
                       levelHash.put(levelDO.getName(),levelDO);

                  } //for each level


                  // Stored pair is {dimension object, ordered level list}. The same level objects
                  // later go into the grid's hidden column, so grid saves update what this table
                  // holds.
                  Object userData[] = new Object[2];
                  //first element is the dimensionDO.
                   userData[0]=awDimensionDO;
                  // second elements are levels all levels
                  userData[1]=levels;
                  m_dimensionLevelTable.put(dimensionName,userData);


           }//for all dimensions
    }

    catch (Exception e){
        // An exception stops the loop, so dimensions stored before the failure stay in the table
        // and later ones are missing.
        System.out.println("AggPlanSelectLevelPanel" + e);
        MiscUtils.showError(ResourceUtils.getString("AGGPLAN_GET_LEVEL_ERROR"),e);
    }

  }

 /**
  * When the dimensionName is changed populate the
  * dimension grid with the correct Data. All the
  * accepted levels for this dimension will be in
  * m_dimenionLevelTable.
 */

  public void initialiseDimensionNameGrid(String dimensionName)
  {

      System.out.println("dimension Name = " + dimensionName);
      if (dimensionName == null)
          return;
      // save the values in the grid
      //to the level DO
      int rows = m_levelGrid.getRowCount();
      // The grid still shows the previously chosen dimension, so its ticks are saved onto that
      // dimension's level objects before the rows are removed.
      saveLevelGridSelections();
       //remove all rows
      if (m_levelGrid.getRowCount() != 0) {
         m_levelGrid.removeRows(0, m_levelGrid.getRowCount());
      }
      //we need to re-populate the grid
      Object userData[] = (Object[]) m_dimensionLevelTable.get(dimensionName);

           // The list is the one held in the table, in the order the loader returned, which fixes
           // the row order.
           ArrayList orderedLevels = (ArrayList)userData[1];

           if (orderedLevels == null)
              return;
           int row = 0;
           Boolean mySelect;
           //fill up the grid with the current objects
           for (Iterator levels = orderedLevels.iterator(); levels.hasNext(); row++) {

              AwLevelDO levelDO = (AwLevelDO) levels.next();
              // Rows are added one at a time at the iterator's position, so three levels fill rows
              // 0, 1 and 2.
              m_levelGrid.addRows(row,1);

              // The stored flag is wrapped as a Boolean because the checkbox painter and the save
              // step both expect one in column 0.
              mySelect = new Boolean(levelDO.isSelected());
              m_levelGrid.setData(COLUMN_SELECTED, row, mySelect);
              m_levelGrid.setData(COLUMN_LEVELNAME, row, levelDO.getName());
              m_levelGrid.setData(COLUMN_LEVELDISPLAYNAME, row, levelDO.getDisplayName());

              m_levelGrid.setData(COLUMN_LEVELDO, row, levelDO);
          }

  }
  public JComboBox getDimensionNameCB()
  {
      return m_dimensionListCB;
  }

  public JList getDimensionNameList()
  {
     return m_dimensionList;
  }

   public ArrayTwoDModel getDimensionNameGrid()
   {
      return m_levelGrid;
   }


   public void actionPerformed(ActionEvent actionevent) {
  }//actionPerformed


  private JPanel jPanel1 = new JPanel();

  private SpreadTable    m_table             = null;
  private OneDModel      m_columnHeaderModel = null;
  //dimensionName -> {dimensionDO, list of levelDOs}
  private Hashtable      m_dimensionLevelTable= new Hashtable();
  private Vector         m_dimVector         = new Vector();
  //A cheat for doing model combo things
  private String         m_dimensionSelected = "";
  private Grid           m_grid;
  // all our components
   private MultiLineLabel multiLineLabel=new MultiLineLabel();
   private MultiLineLabel multiLineLabel1=new MultiLineLabel();
   private JLabel labelSelectDimension=new JLabel();
   private JComboBox     m_dimensionListCB = new JComboBox();
   private DefaultListModel m_dimensionListModel = new DefaultListModel();
   private JList    m_dimensionList=new JList(m_dimensionListModel);

   private ArrayTwoDModel m_levelGrid;
   private AggPlanWizard m_wizard;
   /**
    * Starting row count for the grid model, so the grid begins with one empty row.
    */
   private int n_maxRows=1;


 private   void jbInit() {
     this.setLayout(new GridBagLayout());


     // Four headers, one per column. The last belongs to the hidden level-object column.
     String colHeaders[] = {
            ResourceUtils.getString("AGGPLANER_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.REFRESH"),
            ResourceUtils.getString("AGGPLANER_WIZARD.PAGE.LEVEL_NAME"),
            ResourceUtils.getString("AGGPLANER_WIZARD.PAGE.SELECT_LEVEL_NAME.LEVEL_NAME_HEADER"),
           "hidden"
     };


     multiLineLabel.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_LEVEL_DIM_NAME.TOP_LABEL"));
     multiLineLabel.setTextWrapper(WordWrapper.getTextWrapper());

     labelSelectDimension.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_DIM_NAME.DIM_SELECT_LABEL"));
     m_columnHeaderModel = new ArrayOneDModel(colHeaders);
     m_levelGrid=new ArrayTwoDModel(COLUMN_TOTAL, n_maxRows);
     m_table = new SpreadTable(m_levelGrid, m_columnHeaderModel, null);
     m_table.setRowHeaderVisible(false);

     m_table.setColumnWidth(COLUMN_SELECTED, 100);
     m_table.setColumnWidth(COLUMN_LEVELNAME, 150);
     m_table.setColumnWidth(COLUMN_LEVELDISPLAYNAME, 250);
     // The level-object column stays in the model for saving but is not shown.
     m_table.setColumnVisible(COLUMN_LEVELDO,false);

     m_grid = m_table.getGrid();
     GeneralGridSelectionManager gm = new GeneralGridSelectionManager(0,0,0);
     m_grid.setGridSelectionManager(gm);
     // Makes clicks in column 0 toggle the Boolean value, which the check painter then draws.
     m_table.getGrid().setColumnCellInputHandler(COLUMN_SELECTED,
           BooleanInputHandler.getCellInputHandler());
     m_table.getGrid().setColumnPainter(COLUMN_SELECTED, CheckPainter.getPainter());

     Header colHeader = m_table.getColumnHeader();
     colHeader.setCanMoveItems(true);
     colHeader.setHeaderSelectionManager( new GeneralHeaderSelectionManager( 1 ));
     EWTScrollPane m_scrollpane1= new EWTScrollPane();
     m_scrollpane1.getViewport().add(m_table);


     EWTScrollPane m_scrollpane2= new EWTScrollPane();
     m_scrollpane2.getViewport().add(m_dimensionList);

               this.setLayout(new GridBagLayout());
               GridBagConstraints gridBagConstraints = new GridBagConstraints();

               // Top row: the instruction label spans both columns.
               gridBagConstraints.gridx = 0;
               gridBagConstraints.gridy = 0;
               gridBagConstraints.gridwidth = 2;
               gridBagConstraints.gridheight = 1;
               gridBagConstraints.weightx = 0.0D;
               gridBagConstraints.weighty = 0.15D;
               gridBagConstraints.fill = GridBagConstraints.BOTH;

               gridBagConstraints.anchor = GridBagConstraints.WEST;
              this.add(multiLineLabel,gridBagConstraints);
              gridBagConstraints.ipadx =0;

              gridBagConstraints.gridx = 0;
              gridBagConstraints.gridy = 1;
              gridBagConstraints.gridwidth = 1;
              gridBagConstraints.gridheight = 1;

              // Dimension list on the left of the second row. Its weightx of 0.3 against the
              // grid's 1.0 gives the grid the larger share of extra width.
              gridBagConstraints.weightx = 0.3D;
              gridBagConstraints.weighty = 1.0D;
              gridBagConstraints.fill = GridBagConstraints.BOTH;
              gridBagConstraints.anchor =GridBagConstraints.CENTER;
              gridBagConstraints.insets = new Insets(4,4,4,4);
              this.add(m_scrollpane2,gridBagConstraints);


               // The grid reuses the same constraints, including fill, insets and weighty, with
               // only the column and weight changed.
               gridBagConstraints.gridx = 1;
               gridBagConstraints.gridy = 1;
               gridBagConstraints.weightx = 1.0D;
               gridBagConstraints.gridwidth = 1;

              this.add(m_scrollpane1, gridBagConstraints);

    this.m_dimensionListCB.addItemListener(
        new ItemListener(){
           // Each rebuild saves the current grid first, so moving between dimensions keeps earlier
           // ticks.
           public void itemStateChanged(ItemEvent evt){
                String selected = (String)m_dimensionListCB.getSelectedItem();
                initialiseDimensionNameGrid(selected);
                m_dimensionSelected = selected;
           }
        });


    this.m_dimensionList.addListSelectionListener(
            new ListSelectionListener(){

                // Each rebuild starts by saving the grid, so several events for one selection
                // change rebuild the same rows.
                public void valueChanged(ListSelectionEvent listselectionevent) {
                    String selected =(String)m_dimensionList.getSelectedValue();
                    initialiseDimensionNameGrid(selected);
                    m_dimensionSelected = selected;
                }

             }
    );

  }

}
