/*
 * Shows the page where the user ticks which dimensions to keep. The page has a wrapped instruction
 * label above a scrollable grid with three columns: a check box, the dimension name, and a hidden
 * column holding the DimensionDO itself. jbInit builds the header model, the grid model and the
 * table once, at construction. initialiseDimensionsGrid later refills that same model from a
 * vector of DimensionDO objects, with every row ticked. Callers read the result through
 * getDimensionTwoDModel or getGrid and use the COLUMN_ constants as column indexes, so each row's
 * tick and its object stay side by side.
 */
package oracle.olap.awm.wizard.mview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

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
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

public class MViewSelectDimensionsPanel extends WizardPanel implements ActionListener{

    public MViewSelectDimensionsPanel(MViewWizard wiz){
        super("wizard_aggplan_measures");
        m_wizard = wiz;
        jbInit();
    }
    
    //Columns of the Grid
    public static final int COLUMN_SELECTED = 0;
    public static final int COLUMN_DIMENSION_NAME = 1;
    /**
     * Column 2 carries the DimensionDO, and jbInit hides it, so it holds data for callers rather
     * than anything the user sees.
     */
    public static final int COLUMN_DIMENSION_OBJECT = 2;
    
    public Grid getGrid(){
    return m_grid;
    }
    
    // Initialise the Grid with the dimension names, all selected
    public void initialiseDimensionsGrid(CubeDO cubeDO, Vector dimList){
        // The model starts with one placeholder row and may still hold rows from an earlier call,
        // so every row is dropped before rebuilding. Otherwise the new rows would be inserted
        // ahead of the old ones, which would stay below them.
        if (m_dimensionTwoDModel.getRowCount()!=0)
            m_dimensionTwoDModel.removeRows(0,m_dimensionTwoDModel.getRowCount());
        for (int i=0;i< dimList.size(); i++){
            DimensionDO dim = (DimensionDO) dimList.get(i);
            String name = dim.getName();
            // Rows are inserted at index i in list order, so row i matches dimList element i. For
            // example, a vector of three dimensions yields rows 0, 1 and 2, each ticked.
            m_dimensionTwoDModel.addRows(i,1);
            m_dimensionTwoDModel.setData(COLUMN_SELECTED,i,Boolean.TRUE); 
            m_dimensionTwoDModel.setData(COLUMN_DIMENSION_NAME,i,name); // Dimension name
            m_dimensionTwoDModel.setData(COLUMN_DIMENSION_OBJECT,i,dim); // Stores the object
        }
    }
    
    public ArrayTwoDModel getDimensionTwoDModel(){return m_dimensionTwoDModel;}
    
    public void actionPerformed(ActionEvent evt){
    // do nothing
    }

    private JPanel jPanel1 = new JPanel();
    private void jbInit(){
        setLayout(new GridBagLayout());

        
        // There is one header label per model column; the third column is hidden below, so its
        // label is never shown.
        String[] columnNames={ResourceUtils.getString("MVIEW_WIZARD.PAGE.SELECT_DIMENSIONS.CHOOSE_DIMENSIONS"),ResourceUtils.getString("MVIEW_WIZARD.PAGE.SELECT_DIMENSIONS.DIMENSION_NAME"),"hidden"};
        multiLineLabel.setTextWrapper(WordWrapper.getTextWrapper());
        multiLineLabel.setText(ResourceUtils.getString("MVIEW_WIZARD.PAGE.SELECT_DIMENSIONS.TOP_LABEL"));
        
        m_columnHeaderModel=new ArrayOneDModel(columnNames);
        // The model starts with three columns and a single row; initialiseDimensionsGrid clears
        // that row before any data is written.
        m_dimensionTwoDModel=new ArrayTwoDModel(3,1);
        
        SpreadTable table = new SpreadTable(m_dimensionTwoDModel,m_columnHeaderModel,null);
        table.setRowHeaderVisible(false);
        
        table.setColumnWidth(COLUMN_SELECTED, 100);
        table.setColumnWidth(COLUMN_DIMENSION_NAME, 300);
        table.setColumnVisible(COLUMN_DIMENSION_OBJECT,false);
        
        m_grid = table.getGrid();
        GeneralGridSelectionManager selModel = new GeneralGridSelectionManager(0, 0, 0);
        m_grid.setGridSelectionManager(selModel);
        // The check box column gets a Boolean input handler and a check painter, so its cells are
        // drawn as check boxes and edited as Boolean values rather than text.
        table.getGrid().setColumnCellInputHandler(COLUMN_SELECTED,
                                          BooleanInputHandler.getCellInputHandler());
        table.getGrid().setColumnPainter(COLUMN_SELECTED,CheckPainter.getPainter());
        Header header = table.getColumnHeader();
        header.setCanMoveItems(true);
        header.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));
        
        EWTScrollPane sp=new EWTScrollPane();
        sp.getViewport().add(table);

        setLayout(new GridBagLayout());
        // Row 0 holds the label, filled across the width and anchored to the top.
        GridBagConstraints gc=new GridBagConstraints();
        gc.gridx=0;gc.gridy=0;
        gc.gridwidth=1;gc.gridheight=1;
        gc.weightx=1.0;gc.weighty=0.1;      
        gc.insets=new Insets(0,0,5,0);
        gc.fill=GridBagConstraints.HORIZONTAL;
        gc.anchor=GridBagConstraints.NORTH;
        add(multiLineLabel, gc);
        
        // second row
        gc.gridx=0;gc.gridy=1;
        gc.gridwidth=1;gc.gridheight=1;
        // The table's weighty of 1.0 against the label's 0.1 gives it most of the extra height.
        // Its fill is VERTICAL only, so it is not widened to the panel's width.
        gc.weightx=1.0; gc.weighty=1.0;
        gc.fill=GridBagConstraints.VERTICAL;
        gc.anchor=GridBagConstraints.SOUTH;
        add(sp, gc);

    }
    
    private OneDModel m_columnHeaderModel = null;
    private Grid m_grid;
    private ArrayTwoDModel m_dimensionTwoDModel;

    private MViewWizard m_wizard;    
    private MultiLineLabel multiLineLabel = new MultiLineLabel();
}
