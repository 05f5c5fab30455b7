/*
 * Keeps the level choices for every dimension of a cube and shows them one dimension at a time: a
 * list of dimension names on the left and a grid of the chosen dimension's levels on the right.
 * The choices live in m_dimensionLevelTable, and the grid is only a view of one entry in it.
 * Whenever the shown dimension changes, the grid's check boxes are first written back into the
 * entry named by m_dimensionSelected; then the grid is refilled for the new name and
 * m_dimensionSelected is updated. Callers build the table once with
 * initialiseDimensionLevelHashtable, then call initialiseDimensionList, and call
 * saveLevelGridSelections before reading or checking the table.
 */
package oracle.olap.awm.wizard.mview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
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
import oracle.olap.awm.businessobject.olapcatalog.LevelBO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel for choosing the levels of each dimension used by the cube.
 * This class works in conjunction with the materialized view wizard.
 */
public class MViewSelectLevelPanel extends WizardPanel implements ActionListener{
    public MViewSelectLevelPanel(MViewWizard wiz){
        super("wizard_aggplan_precompute");
        m_wizard = wiz;
        jbInit();
    }
    
    // Stores the Selected dimension and a hashtable of LevelDO's against the dimension name
    public void saveLevelGridSelections(){
        // Writes each grid row's tick into the selected flag of that row's LevelDO, then stores
        // the object back under its level name in the entry for m_dimensionSelected. A null
        // selection, or a name with no entry, leaves the table untouched.
        int size = m_levelGrid.getRowCount();
        if (m_dimensionSelected == null) 
            return;
        Object dimLevel[]= (Object[]) m_dimensionLevelTable.get(m_dimensionSelected);
        if (dimLevel != null ){
            Hashtable hTable = (Hashtable) dimLevel[1];
            for (int i = 0 ; i < size ; ++i){
                LevelDO level = (LevelDO) m_levelGrid.getData(COLUMN_LEVELDO,i);
                Boolean selected = (Boolean) m_levelGrid.getData(COLUMN_SELECTED,i);
                // Rows whose hidden cell holds no LevelDO are passed over rather than
                // dereferenced.
                if (level != null){
                    hTable.remove(level.getName());                  
                    level.setSelected(selected);
                    hTable.put(level.getName(),level);
                }    
            }
        }   
    }
    /**
     * Returns true only if every dimension in the table has at least one level marked selected.
     * The inner loop stops at the first selected level, and the outer loop stops at the first
     * failing dimension. A dimension with no levels fails, and an empty table yields true.
     * Example: dimension A with x unticked and y ticked passes, while B with only z unticked
     * fails, so the result is false.
     */
    public boolean isOneLeveSelectedPerDimension(){
        Enumeration dim = m_dimensionLevelTable.keys();
        boolean  oneLevelSelected = true;
        while (oneLevelSelected &&  dim.hasMoreElements()){
            String dimensionName = (String) dim.nextElement();
            Hashtable hTable = (Hashtable) ((Object[])m_dimensionLevelTable.get(dimensionName))[1];
            Enumeration levels = hTable.keys();
            boolean oneLevelSelected_tmp = false; // if one level is true we can break 
            while(!oneLevelSelected_tmp  &&  levels.hasMoreElements()){
                String levelName = (String) levels.nextElement();
                LevelDO levDO = (LevelDO) hTable.get(levelName);
                oneLevelSelected_tmp =  levDO.isSelected();
            }  
            if (oneLevelSelected_tmp == false) // no level selected for this dimension
                oneLevelSelected = false;
        }
    return oneLevelSelected;
    }
    public Grid getGrid(){
    return m_grid;
    }
    
    /**
     * Rebuilds the list from the dimension names, loads the first dimension's levels into the grid
     * and records its name as the selected dimension, without firing the list listener. An empty
     * vector leaves m_dimensionSelected unchanged.
     */
    public void initialiseDimensionList(Vector dimVector){
        int size = dimVector.size();
        m_dimensionListModel.removeAllElements();
        for (int i =0; i< size ; ++i){
            DimensionDO dimDO = (DimensionDO) dimVector.get(i);
            m_dimensionListModel.addElement(dimDO.getName());
            if (i==0){
                // The grid is loaded before m_dimensionSelected changes, so the save inside
                // initialiseDimensionNameGrid writes the grid's current rows to the dimension
                // shown before, not to the new one.
                initialiseDimensionNameGrid(dimDO.getName());
                m_dimensionSelected = dimDO.getName();
            }
        }
    }
    
    public Hashtable getDimensionLevelTable(){
    return m_dimensionLevelTable;
    }
    
    /**
     * Builds a table entry for each dimension from LevelBO, marking every level selected, so a
     * first visit shows all levels ticked. A dimension whose name repeats replaces the earlier
     * entry. Within a dimension, a repeated level name keeps only the last LevelDO.
     */
    public void initialiseDimensionLevelHashtable(Vector theDimensions){
        int size=theDimensions.size();
        Object [] dimLevelPair = null;
        try{    
            for (int i =0; i < size ; ++i){
                DimensionDO dimDO = (DimensionDO) theDimensions.get(i);
                String dimensionName = dimDO.getName();
                dimLevelPair = null;
                Vector levels = LevelBO.getLevelsForDimension(dimDO.getConnection(),dimDO);
                Hashtable lTable = null;
                // select the first level
                LevelDO levDO = null;
                if (!levels.isEmpty()){
                    levDO = (LevelDO) levels.elementAt(0);
                    levDO.setSelected(true);
                }
                // select every level and store it by name
                lTable = new Hashtable();
                // A dimension without levels gets an empty Hashtable, which
                // isOneLeveSelectedPerDimension treats as having nothing selected.
                for (int j = 0 ; j<levels.size(); ++j){
                    levDO = (LevelDO) levels.elementAt(j);
                    levDO.setSelected(true);
                    lTable.put(levDO.getName(),levDO);
                }
                dimLevelPair = new Object[2];
                dimLevelPair[0]=dimDO;
                dimLevelPair[1]=lTable;
                m_dimensionLevelTable.put(dimensionName,dimLevelPair);
            }
        }catch(Exception ex){
            // Dimensions handled before the failing one stay in the table; the failing one and all
            // later ones are left out.
            MiscUtils.showError(ResourceUtils.getString("AGGPLAN_GET_LEVEL_ERROR"),ex);
        }
    }
    
    /**
     * Shows the levels of dimName in the grid, one row per LevelDO holding its tick, name, display
     * name, and the object itself in the hidden column. A null name, which the list reports when
     * its selection is cleared, returns before anything is saved or cleared.
     */
    public void initialiseDimensionNameGrid(String dimName){
        System.out.println("dimension Name = " + dimName);
        if (dimName == null) return; // no dimension selected
        m_levelGrid.getRowCount();
        // Saving before the rows are removed keeps the user's ticks for the dimension named by
        // m_dimensionSelected; clearing first would lose them.
        saveLevelGridSelections();
        if (m_levelGrid.getRowCount()!=0)
            m_levelGrid.removeRows(0,m_levelGrid.getRowCount());
        // Now get all the levels and update the grid
        Object dimLevel [] = (Object[]) m_dimensionLevelTable.get(dimName);
        // A name missing from the table leaves the grid empty.
        if (dimLevel == null) return;
        Hashtable levelTable = (Hashtable)dimLevel[1];
        // Rows follow the Hashtable's key enumeration order, which need not match the order in
        // which LevelBO returned the levels.
        Enumeration slevelNames = levelTable.keys();
        int count = 0;
        while (slevelNames.hasMoreElements()){
            String levelName = (String) slevelNames.nextElement();
            LevelDO levDO = (LevelDO) levelTable.get(levelName);
            // count serves as both the insert position and the row index, so rows are appended;
            // three levels give rows 0, 1 and 2.
            m_levelGrid.addRows(count,1);
            m_levelGrid.setData(COLUMN_SELECTED,count,new Boolean(levDO.isSelected())); 
            m_levelGrid.setData(COLUMN_LEVELNAME,count,levDO.getName()); // Name
            m_levelGrid.setData(COLUMN_LEVELDISPLAYNAME,count,levDO.getDisplayName()); // Display Name
            m_levelGrid.setData(COLUMN_LEVELDO,count,levDO);
            ++count;
            
        }
    }
    public JList getDimensionNameList(){return m_dimensionList;};
    public ArrayTwoDModel getDimensionNameGrid(){return m_levelGrid;}
    
    public void actionPerformed(ActionEvent evt){
    // do nothing
    }

    private JPanel jPanel1 = new JPanel();
    private void jbInit(){
        setLayout(new GridBagLayout());
        // Build the Table for the Level and the dimension list 
        
        String[] columnNames={ResourceUtils.getString("AGGPLANER_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.REFRESH"),
                              ResourceUtils.getString("AGGPLANER_WIZARD.PAGE.LEVEL_NAME"),
                              ResourceUtils.getString("AGGPLANER_WIZARD.PAGE.SELECT_LEVEL_NAME.LEVEL_NAME_HEADER"),"hidden"};


        multiLineLabel.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_LEVEL_DIM_NAME.TOP_LABEL"));
        multiLineLabel.setTextWrapper(WordWrapper.getTextWrapper());
        labelSelectDimension.setText(ResourceUtils.getString("AGGPLANNER_WIZARD.PAGE.SELECT_DIM_NAME.DIM_SELECT_LABEL"));
        m_columnHeaderModel=new ArrayOneDModel(columnNames);
        // The model starts with COLUMN_TOTAL columns and n_maxRows rows;
        // initialiseDimensionNameGrid removes these rows before filling the grid.
        m_levelGrid=new ArrayTwoDModel(COLUMN_TOTAL,n_maxRows);
        
        m_table = new SpreadTable(m_levelGrid,m_columnHeaderModel,null);
        m_table.setRowHeaderVisible(false);

        m_table.setColumnWidth(COLUMN_SELECTED, 100);
        m_table.setColumnWidth(COLUMN_LEVELNAME, 150);
        m_table.setColumnWidth(COLUMN_LEVELDISPLAYNAME, 250);
        m_table.setColumnVisible(COLUMN_LEVELDO,false);
        
        m_grid = m_table.getGrid();
        GeneralGridSelectionManager selModel = new GeneralGridSelectionManager(0, 0, 0);
        m_grid.setGridSelectionManager(selModel);
        m_table.getGrid().setColumnCellInputHandler(COLUMN_SELECTED,
                                          BooleanInputHandler.getCellInputHandler());
        m_table.getGrid().setColumnPainter(COLUMN_SELECTED,CheckPainter.getPainter());
        Header header = m_table.getColumnHeader();
        header.setCanMoveItems(true);
        header.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));
        
        EWTScrollPane sp=new EWTScrollPane();
        sp.getViewport().add(m_table);

        EWTScrollPane sp1 =new EWTScrollPane();
        sp1.getViewport().add(m_dimensionList);
        setLayout(new GridBagLayout());
        GridBagConstraints gc=new GridBagConstraints();
        gc.gridx=0;gc.gridy=0;
        gc.gridwidth=2;gc.gridheight=1;
        gc.weightx=0;gc.weighty=0;      
        gc.fill=GridBagConstraints.HORIZONTAL;
        gc.anchor=GridBagConstraints.WEST;
        add(multiLineLabel, gc);

        gc.ipadx = 0;
        
        // second row: dimension list on the left
        gc.gridx=0;gc.gridy=1;
        // The list and the grid share the second row, and both fill their cells. Extra width is
        // split 0.2 to 1.0, so the grid takes most of it. The insets set here apply only to these
        // two, since the label was added before.
        gc.gridwidth=1;gc.gridheight=1;
        gc.weightx=0.2; gc.weighty=1.0;
        gc.fill=GridBagConstraints.BOTH;
        gc.anchor=GridBagConstraints.CENTER;
        gc.insets = new Insets(4,4,4,4);
        add(sp1, gc);
        // level grid on the right
        gc.gridx=1;gc.gridy=1;
        gc.weightx=1.0;     
        gc.gridwidth=1;
        add(sp, gc);

        // The grid is refilled before m_dimensionSelected is updated, so the save inside the
        // refill goes to the dimension that was on screen. A null selection sets
        // m_dimensionSelected to null, and later saves then do nothing until a name is chosen
        // again.
        m_dimensionList.addListSelectionListener(new ListSelectionListener(){
                public void valueChanged(ListSelectionEvent e  ){
                    String name = (String) m_dimensionList.getSelectedValue();
                    initialiseDimensionNameGrid(name);
                    m_dimensionSelected =name;
                }    
            });
    }
    
    private SpreadTable m_table = null;
    private OneDModel m_columnHeaderModel = null;
    
    /**
     * Maps a dimension name to an Object[2]: index 0 is the DimensionDO and index 1 is a Hashtable
     * from level name to LevelDO. It holds the choices for all dimensions, including those not on
     * screen.
     */
    private Hashtable m_dimensionLevelTable = new Hashtable();
    private Vector m_dimVector = new Vector();
    /**
     * Name of the dimension whose levels the grid currently shows; saveLevelGridSelections writes
     * to its entry.
     */
    private String m_dimensionSelected = "";
    private Grid m_grid;
    private MultiLineLabel multiLineLabel = new MultiLineLabel();
    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private JLabel labelSelectDimension = new JLabel();
    private DefaultListModel  m_dimensionListModel = new DefaultListModel();
    private JList m_dimensionList = new JList(m_dimensionListModel);
    private ArrayTwoDModel m_levelGrid;
    private MViewWizard m_wizard;
    private int n_maxRows = 1;
    
    private static final int COLUMN_SELECTED = 0;
    private static final int COLUMN_LEVELNAME = 1;
    private static final int COLUMN_LEVELDISPLAYNAME = 2;
    
    private static final int COLUMN_LEVELDO = 3;
    /**
     * Number of columns in m_levelGrid, one more than the highest column index.
     */
    private static final int COLUMN_TOTAL = 4;
    
}
