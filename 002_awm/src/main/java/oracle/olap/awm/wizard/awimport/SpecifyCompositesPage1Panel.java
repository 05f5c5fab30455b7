package oracle.olap.awm.wizard.awimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditAdapter;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

  /**
   * This Panel allows the user to define a Composite. Using this Panel, the user can name the
   * composite and select the Dimensions of the cube that it contains.
   */

public class SpecifyCompositesPage1Panel  extends WizardPanel  implements ActionListener
{
    
    ArrayTwoDModel m_compositesGrid;
    ImportWizard m_importWizard;
    int n_maxRows = 1;
    SpecifyCompositesPage1 m_wizardPage;
    AWComposite compList;
    Vector compVector;
    String m_cubeName;
    
    
    /**
     * Creates a new SpecifyCompositesPage1Panel
     *
     * Set up the initial items in the wizard
     * 
     * @param    owner        The import wizard.
     * @param    aCubename    The name of the cube.
     * @param    aWizardPage  The wizard page holding this panel.
     */
     
     public SpecifyCompositesPage1Panel(ImportWizard owner,
                                        String aCubename,
                                        SpecifyCompositesPage1 aWizardPage )
    {
              // default help ID that this panel uses
        super( "wizard_aw_create_sparse_dims");
        m_importWizard  = owner;
        m_wizardPage = aWizardPage;
        m_cubeName = aCubename;
        compList = m_importWizard.getCompositesListForCube(m_cubeName);
        compVector = compList.getCompositeVector();
        System.out.println("CompVector = "+compVector);     
        
        if( m_importWizard.getImportWizardCalledMode())
            setWizardHelpPage("wizard_aw_addcube_sparse_dims");
        
        
        jbInit();
        

     }


  private JPanel jPanel1 = new JPanel();

  

  private void jbInit()
  {
    setLayout(new GridBagLayout());

             String[] columns = new String[]{ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.DIM_NAME"),
                                           ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.SPARCITY")
                                 };
             
    multiLineLabel.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.TOP_LABEL"));      
     
     
    multiLineLabel.setTextWrapper(WordWrapper.getTextWrapper());
    
    labelCompositeName.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES.COMPOSITE_NAME"));          
    labelCubeName.setText(ResourceUtils.getString("MEASURE_FOLDER.CUBE.NAME"));          
    cubeNameTF.setText(m_cubeName);
    cubeNameTF.setEditable(false);
    
    m_columnHeaderModel = new ArrayOneDModel(columns);
    m_compositesGrid = new ArrayTwoDModel(2,  n_maxRows);    
    m_table          = new SpreadTable(m_compositesGrid, m_columnHeaderModel, null);

    m_table.setRowHeaderVisible(false);
    m_table.setColumnWidth(0, 200);
    m_table.setColumnWidth(1, 100);

    grid = (Grid) m_table.getGrid();                // for event handler registration purposes

    
    grid.setColumnPainter(1, CheckPainter.getPainter());
    grid.setColumnCellInputHandler(1, BooleanInputHandler.getCellInputHandler());
    
    GeneralGridSelectionManager selMgr = new GeneralGridSelectionManager(0, 0, 0);
        
    grid.setGridSelectionManager(selMgr);
    
    m_table.getGrid().addEditListener(new GridEditListener(){
      public void cellEditing(GridEvent e)
      {
        int col = e.getColumn();
        String dimOrCompositeData = (String)m_compositesGrid.getData(0, e.getRow());

        System.out.println("Dimension chosen = "+dimOrCompositeData);
        if(col == 1){
            if(m_compositesGrid.getData(1, e.getRow())==Boolean.TRUE)
                    m_compositesGrid.setData(1, e.getRow(), Boolean.FALSE);
            else
                    m_compositesGrid.setData(1, e.getRow(), Boolean.TRUE);
        }    
        
      }
      
      public void cellEdited( GridEvent e )
      {
          if(e.getColumn() == 1){
              if(m_compositesGrid.getData(1, e.getRow())==Boolean.TRUE)
                    m_compositesGrid.setData(1, e.getRow(), Boolean.FALSE);
              else
                    m_compositesGrid.setData(1, e.getRow(), Boolean.TRUE);
          }    
      }
    });
    
    
    // the name column is edited with the restricted dimension name field
    m_table.getGrid().setColumnCellInputHandler(0, new TextFieldInputHandler(){
      protected JTextField createTextField()
      {
        return m_dimNameField;
      }
    });

    // column header: columns can't be moved, single selection
    Header ch = m_table.getColumnHeader();
    ch.setCanMoveItems(false);
    ch.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));
    
     //
    // Restricted Text Field for DimensionName.
    //
    m_dimNameField = new RestrictedTextField();
    m_dimNameField.setEditable(false);
    m_dimNameField.setFilterMode(0);
    
    m_dimNameField.addKeyListener( new KeyAdapter()
        {
            public void keyTyped( KeyEvent e )
            {
                if ( e.getKeyChar() == '\u0003' )
                {
                    if ( !e.isControlDown() )
                    {
                    }
                }
            }
        }
    );

    //
    // Edit listener on the grid, currently without any action
    //
    grid.addEditListener( new GridEditAdapter()
        {
        public void cellEditing( GridEvent e )
        {
        }
    });
    
    m_scrollPane = new EWTScrollPane();
    m_scrollPane.getViewport().add(m_table);
            
    setLayout(new GridBagLayout());
    
    GridBagConstraints gbc = new GridBagConstraints(); 

    JPanel topLabel = new JPanel();
        topLabel.setLayout(new GridLayout(1,2));
        topLabel.add(multiLineLabel);

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 7; 
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL; 
    gbc.anchor  = GridBagConstraints.NORTH;
    add(topLabel, gbc);
    
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 3;
    gbc.fill      = GridBagConstraints.NONE;
    gbc.anchor    = GridBagConstraints.WEST;
    gbc.insets    = new Insets(0, 0, 0, 0);
    add(labelCompositeName, gbc); 

    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.fill      = GridBagConstraints.NONE;
    gbc.anchor    = GridBagConstraints.CENTER;
    add(compositeName, gbc); 
    
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 3;
    gbc.fill      = GridBagConstraints.NONE;
    gbc.anchor    = GridBagConstraints.WEST;
    gbc.insets    = new Insets(5, 0, 0, 5);
    add(labelCubeName, gbc); 

    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.fill      = GridBagConstraints.NONE;
    gbc.anchor    = GridBagConstraints.CENTER;
    add(cubeNameTF, gbc);  
    

    gbc.gridx = 0;
    gbc.gridy = 6;
    gbc.gridwidth = 7;
    gbc.gridheight = 1;
    gbc.weightx = 1.;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;    
    
    add(m_scrollPane, gbc);
    
  }
  
  
  /**
   * @return ArrayTwoDModel The Class that acts like the Model for the grid which has all the Composites.
   */
  public ArrayTwoDModel getGridArray(){
    return m_compositesGrid;
  }

  public String getCompositeName(){
    return compositeName.getText();
  }
  
  
  /**
   * @return Grid The Class that acts like a layer above the Model. Holds all items having to do with
   *         the actual drawing and display of the Model values.
   */
  public Grid getGridConfig(){
    return grid;
  }
  
  
  /**
   * 
   * Fills the grid with the dimensions of the cube's composite list, checking
   * those already contained in the newly added composite.
   */
  public void initialiseDimensionNameGrid(String cubeName)
  {
    System.out.println("In SpecifyCompositesPage1Panel.initialiseDimensionNameGrid() - Cube Name = "+cubeName);
  
    int nRowNo = 0;
            int i = 0;
    if(m_compositesGrid.getRowCount() != 0){
        m_compositesGrid.removeRows(0, m_compositesGrid.getRowCount());
    }
    
    int size = compVector.size();
    AWComposite newlyAddedComposite = m_wizardPage.getNewlyAddedComposite();
    boolean isDimOrCompositeInList = false;
    
    for(int j=0; j<size; j++){
            String dimOrComposite = "";
            Object ob = compVector.get(j);
            
            if(!(ob instanceof AWComposite)){
                dimOrComposite = ((AWDimObject)ob).getName(); 
                try{
                    isDimOrCompositeInList = newlyAddedComposite.containsDimension(dimOrComposite);
                }catch(Exception e){
                    e.printStackTrace();
                }
                m_compositesGrid.addRows(nRowNo, 1);
                m_compositesGrid.setData(0, i, dimOrComposite);  //Dimension Name
                if(isDimOrCompositeInList)
                   m_compositesGrid.setData(1, i, Boolean.TRUE);  //Selected
                else
                   m_compositesGrid.setData(1, i, Boolean.FALSE);  //Not selected
                
                nRowNo++;
                i++;
              
            }
    }

 
  }

  
  public void actionPerformed(ActionEvent e) {
     

  }

  private SpreadTable          m_table              = null;
  private EWTScrollPane        m_scrollPane         = null;
    
  private OneDModel            m_columnHeaderModel  = null;

  RestrictedTextField          m_dimNameField       = null;
    
  private RestrictedTextField  m_dimSegWidthField   = null;
  private RestrictedTextField  m_dimOrderField   = null;
    //
    // grid - used to allow us to register grid edit listeners
    //
    private Grid grid;
    private MultiLineLabel multiLineLabel = new MultiLineLabel();
    private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
    private JLabel labelCompositeName  = new JLabel();
    private JLabel labelCubeName  = new JLabel();
    
    private JTextField compositeName = new JTextField(12);
    private JTextField cubeNameTF = new JTextField(12);
    
}
