/*
 * Builds the export wizard page where the user picks a cube and sees each of its dimensions beside
 * a hierarchy in a two-column grid. On construction the layout is assembled and populateCubeName
 * fills the combo box with only those cubes whose every dimension has at least one hierarchy. The
 * combo box's item listener then calls initialiseGrid1 for the selected cube. That method queries
 * dimensions and hierarchies over the wizard's workspace connection, rewrites the grid rows and
 * records every hierarchy list per dimension in m_hierTable, which the public getters expose.
 * Workspace name and owner come from the wizard's AW and AWOWNER properties, and an exception in
 * populateCubeName or initialiseGrid1 shows an error and closes the wizard.
 */
package oracle.olap.awm.wizard.export;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditAdapter;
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
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.businessobject.olapcatalog.HierarchyBO;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class SpecifyDimHierPanel extends WizardPanel implements ActionListener
{
  /**
   * Starting row count of the grid model; initialiseGrid1 later grows or shrinks the model to the
   * dimension count, so this only sizes the table before any cube is loaded.
   */
  int         n_maxRows        = 1; //For the original table
  /**
   * Set to false by populateCubeName once at least one cube qualifies; nothing in this class sets
   * it back to true.
   */
  boolean     noCubesToExport  = true;
  Vector      CubeNameVector   = new Vector() ;

  public SpecifyDimHierPanel(ExportWizard exportWiz)
  {
    super("wizard_aw_disco_selhier");

	// The wizard must be stored before jbInit, because populateCubeName at the end of jbInit reads
	// its properties and connection.
	this.m_exportWizard = exportWiz;
    jbInit();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());

    String[] tmpArr = {ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_DIM_HIER.DIMENSION_HEADER")
                ,ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_DIM_HIER.HIERARCHY_HEADER")};

    multiLineLabel.setText(ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_DIM_HIER.TOP_LABEL"));
    multiLineLabel.setTextWrapper( WordWrapper.getTextWrapper());
    multiLineLabel1.setText(ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_DIM_HIER.TOP_LABEL_1"));
    multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());
    m_columnHeaderModel  =  new ArrayOneDModel(tmpArr);

    // Two columns (dimension, hierarchy) by n_maxRows rows; data is addressed as (column, row)
    // throughout this class.
    m_dimHierData = new ArrayTwoDModel(2,n_maxRows);

    m_table  =  new SpreadTable(m_dimHierData,m_columnHeaderModel,null);

    m_table.setRowHeaderVisible(false);
    m_table.setColumnWidth(0,150);
    m_table.setColumnWidth(1,200);

    grid = m_table.getGrid();
    GeneralGridSelectionManager ggsm = new GeneralGridSelectionManager(0,0,0);
    grid.setGridSelectionManager(ggsm);

    // Use the name text field as the input handler of the first column

    m_table.getGrid().setColumnCellInputHandler(0,new TextFieldInputHandler()
      {
        // The handler reads m_nameTextField when it builds the editor, not when it is registered,
        // so it hands out the read-only field assigned further down in jbInit.
        protected JTextField createTextField()
        {
          return m_nameTextField;
        }
      }
    );

    gp = new GridCellParamInputHandler(this);
    m_table.getGrid().setColumnCellInputHandler(1,gp);

      Header columnHeader = m_table.getColumnHeader();

      //Make sure there is no DnD involved
      columnHeader.setCanMoveItems(false);

      GeneralHeaderSelectionManager ghsm = new GeneralHeaderSelectionManager(1);
      columnHeader.setHeaderSelectionManager(ghsm);

      // Read-only and capped at 16 characters, so dimension names in column 0 can be viewed but
      // not changed.
      m_nameTextField = new RestrictedTextField();
      m_nameTextField.setEditable(false); //Make the Field READ only
      m_nameTextField.setFilterMode(0);
      m_nameTextField.setMaximumLength(16);
      m_nameTextField.addKeyListener(new KeyAdapter()
      {
        public void keyTyped(KeyEvent e)
        {
          char c = e.getKeyChar();

          // Ctrl+C character typed without the Control key held
          if((c == 0x3) && !e.isControlDown())
          {
          }
        }
      });

      m_valueTextField = new RestrictedTextField();
      m_valueTextField.setEditable(false);
      m_valueTextField.addKeyListener(new KeyAdapter()
      {
        public void keyTyped(KeyEvent e)
        {
          char c = e.getKeyChar();

          // Ctrl+C character typed without the Control key held
          if((c == 0x3) && !e.isControlDown())
          {
          }
        }
      });

      grid.addEditListener(new GridEditAdapter()
      {
        public void cellEditing(GridEvent e)
        {
        }
      });

      m_scrollPane    =  new EWTScrollPane();
      m_scrollPane.getViewport().add(m_table);

    //Divide this Wizpage into 3 horizontal panes
    this.setLayout(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();

    //Top - Fixed Size

    JPanel gPan = new JPanel(); // To Contain the MultiLine Labels
    gPan.setLayout(new GridLayout(3,1));
    gPan.add(multiLineLabel);
    gPan.add(multiLineLabel1);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 7;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    this.add(gPan, gbc);

    //Middle - Changable
    cubeNameLabel.setText(ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_PARAM.CUBE_NAME_LABEL"));
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0,0,5,5);
    this.add(cubeNameLabel,gbc);

    // A gridx of -1 is GridBagConstraints.RELATIVE, so the combo box goes just after the label on
    // row 1 and keeps the insets set for the label.
    gbc.gridx = -1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;

    this.add(cubeNameCB, gbc);
    // Runs for any item event, including those raised while populateCubeName empties and refills
    // the combo box; the null check skips events with nothing selected, and every other event
    // reloads the grid for the current selection.
    cubeNameCB.addItemListener( new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          String cubeName = (String)cubeNameCB.getSelectedItem();
			    System.out.println("Inside addItemListener - CubeName =  "+cubeName);
          if(cubeName != null) {
				    System.out.println("Before calling InitialiseGrid1 in addItemListener");
            initialiseGrid1(cubeName);
          }
        }
      }
    );

    // The grid gets row 2 with both weights 1, so it takes all extra space while the label panel
    // and the cube row keep weighty 0.
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 4;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    this.add(m_scrollPane,gbc);

    // Runs last, after the item listener is attached: adding the first item to the empty combo box
    // selects it, which fires the listener and loads that cube's grid.
    populateCubeName();

  } //End of jbInit


  public String getDimensionName(int row)
  {
    // Column 0 holds the target dimension name written by initialiseGrid1.
    return  m_dimHierData.getData(0,row).toString();
  }

  public Grid getGridConfig()
  {
    return grid;
  }

  //function to fill the Grid with the cube's dimensions and their first hierarchy, and store all hierarchies per dimension
  public void initialiseGrid1(String cubeName)
  {
	try {
	  String workspaceName = m_exportWizard.getProperties().getProperty("AW");
	  String workspaceOwner = m_exportWizard.getProperties().getProperty("AWOWNER");
	  int i=0;

	  // Maps each source dimension name to its target name; the grid and m_hierTable use only the
	  // target names.
	  Hashtable tempSourceTarget = DimensionBO.getDimensionsInAWCube(m_exportWizard.getWorkspaceDO().getConnection(),workspaceOwner, workspaceName, cubeName);
	  m_sourceDimName = new Vector();
	  m_targetDimName = new Vector();

	  // Keys and then values of the same unchanged Hashtable are walked, so position k in both
	  // vectors is the same entry and m_targetDimName follows grid row order.
	  Enumeration enumVal = tempSourceTarget.keys();

	  while(enumVal.hasMoreElements())
	  {
	    m_sourceDimName.add(enumVal.nextElement());
	  }

	  enumVal = tempSourceTarget.elements();
	  while(enumVal.hasMoreElements())
	  {
	    m_targetDimName.add(enumVal.nextElement());
	  }

	  int size = m_sourceDimName.size();

      //the extra rows are removed after the for loop

	  for (int i1=0; i1<size; i1++) {
		  System.out.println("Inside loop - Size = "+size+", currentRow = "+i);
		  System.out.println("m_sourceDimName = "+m_sourceDimName);
		  System.out.println("m_targetDimName = "+m_targetDimName);

		String dimSourceName = (String)m_sourceDimName.get(i1);
		String dimName = (String)tempSourceTarget.get(m_sourceDimName.get(i1));

		System.out.println("Target Dim Name = "+dimName);

		// Row i advances in step with i1, so row k holds the k-th dimension.
		m_dimHierData.setData(0,i,dimName); //Set the row as the current row, column 0 as the dimension name

		Vector tempHierData = new Vector(); // Stores the hierarchy for the Dimension
		//get List of Hierarchies for the given Dimension


        Vector hierList1 = HierarchyBO.getHierarchiesForDimension(m_exportWizard.getWorkspaceDO().getConnection(), workspaceOwner, workspaceName, dimName);
		System.out.println("Target Dim = "+dimName);
		System.out.println("Workspace Name =  "+workspaceName);
		if(hierList1==null) {
		  System.out.println("Hierarchy is null");
		}
        int size1 = hierList1.size(); //size of hierarchy vector
		for(int j=0;j<size1;j++) { //copy the hier list into the vector

          // Only the first hierarchy is shown in the grid; all of them go into tempHierData.
          if(j==0) //Initailise the first row of the Dimension with hierarchy
          {
            m_dimHierData.setData(1,i,(String)hierList1.get(j));
          }
          tempHierData.add((String)hierList1.get(j));
        }

		System.out.println("Hierarchy = "+tempHierData);
		// m_hierTable is not cleared between cubes, so entries from earlier selections stay and a
		// dimension name seen again is overwritten.
		m_hierTable.put(dimName,tempHierData);

		      // Keeps one spare row after the row just written. Example from a one-row model with
		      // three dimensions: rows grow to 2, 3 and 4, and i ends at 3.
		      if(i+1 == m_dimHierData.getRowCount())
                m_dimHierData.addRows(i+1,1);
		i++;
	  } //end of Dimension for loop

      System.out.println("Removing Row = "+i);
 	  // Trims to one row per dimension. Continuing the example, removeRows(3, 4 - 3) leaves 3
 	  // rows; loading a two-dimension cube into that model adds none and removeRows(2, 3 - 2)
 	  // leaves 2.
 	  m_dimHierData.removeRows(i,m_dimHierData.getRowCount()-size);
    }
    catch(Exception e)
    {
      System.out.println("Exception in initialiseGrid1 = "+e.getMessage());
      e.printStackTrace(System.out);
      // Any failure here, database lookups included, ends the whole wizard: cancel, remove its
      // pages, dispose.
      MiscUtils.showError(ResourceUtils.getString("EXPORT_WIZARD.PAGE.ERROR.EXCEPTION"),e);
      m_exportWizard.doCancel();
      m_exportWizard.removeAllPages();
      m_exportWizard.dispose();
    } //end of try catch block
  }


//function to return the m_targetDim
  public Vector getTargetDimVector()
  {
    // Target dimension names of the last loaded cube, in grid row order; null until
    // initialiseGrid1 has run.
    return m_targetDimName;
  }

  // function returns the hashTable stored
  public Hashtable getHashtable() {
	return m_hierTable;
  }

  //function returns the vector(containing the hierarchy) corresponding to a dim
  public Vector getHierarchyVector(String dimName)
  {
	// Null for a dimension that no initialiseGrid1 call has loaded.
	Object tempHier = m_hierTable.get(dimName);
	return (Vector)tempHier;
  }

  //function to generate the Dimension Vector
  public void generateDimVector() {
	// Appends every m_hierTable key to m_dimVector without clearing it, so each call adds all keys
	// again.
	Enumeration enumVal = m_hierTable.keys();

	while(enumVal.hasMoreElements())
  	  m_dimVector.add(enumVal.nextElement());

  }

  public ArrayTwoDModel getDimHierList() {
	return m_dimHierData;
  }


  /*-------------------------------------------------------------------------
   * Other Functions Required for the Wizard Flow
   *------------------------------------------------------------------------*/
  public CheckedList getSelectedList()
  {
    return null;
  }

  public void actionPerformed(ActionEvent event)
  {
  }



  private void populateCubeName()
  {
    System.out.println("Into Populate Cube Names");
    m_inPopulateMode = true;

    try
    {
      String workspaceName = m_exportWizard.getProperties().getProperty("AW");
      String workspaceOwner = m_exportWizard.getProperties().getProperty("AWOWNER");

      // Maps source to target cube names; only target names are tested and shown.
      Hashtable tempSourceTarget = CubeBO.getCubesOwnedByWorkspace(m_exportWizard.getWorkspaceDO().getConnection(),
                workspaceOwner, workspaceName);

      Vector m_sourceCubeName = new Vector();
      Vector m_targetCubeName = new Vector();
      Enumeration enumVal = tempSourceTarget.keys();

      while(enumVal.hasMoreElements())
        m_sourceCubeName.add(enumVal.nextElement());

      enumVal = tempSourceTarget.elements();
      while(enumVal.hasMoreElements())
        m_targetCubeName.add(enumVal.nextElement());

      int m_targetCubeNameSize = m_targetCubeName.size();

      // Emptying first lets a repeat call through initialiseCubeListComboBox rebuild the list
      // instead of appending to it.
      cubeNameCB.removeAllItems(); // to put CubeName in the ComboBox

      for(int i=0;i<m_targetCubeNameSize;i++) {
		System.out.println("Before adding Cube : "+m_targetCubeName.get(i)+" to the Combo Box");
        // Each candidate costs one dimension query plus one hierarchy query per dimension,
        // stopping at the first dimension without hierarchies.
        if (cubeHasDimensionsWithHierarchies((String)(m_targetCubeName.get(i)))) {
          cubeNameCB.addItem(m_targetCubeName.get(i));
	      System.out.println("Cube : "+(m_targetCubeName.get(i))+" "+"ADDED to the Combo Box");
        }
        else
          System.out.println("Cube : "+(m_targetCubeName.get(i))+" "+"has dimensions with no Hierarchies");

      }

      //If there is atleast one Qualified Cube, there are cubes to export
      if (cubeNameCB.getItemCount()!= 0)
        noCubesToExport = false;

      //If there are any cubes with no Hierarchies - Give the Error Message abt the same 
      StringBuffer errorString = new StringBuffer();
      // Filled by cubeHasDimensionsWithHierarchies during the loop above.
      int cubeWithoutHierSize = m_cubeNameWhichHaveNoHier.size();
      System.out.println("Cubes which have no Hierarchies : "+m_cubeNameWhichHaveNoHier);
      if (cubeWithoutHierSize!=0){
        // Joins names with commas and no trailing separator: cubes A, B and C give "A, B, C".
        for(int i=0; i<cubeWithoutHierSize; i++){
          errorString.append((String)m_cubeNameWhichHaveNoHier.get(i));
          if(i!=cubeWithoutHierSize-1)
            errorString.append(", ");
        }
       // Unlike the catch block, this message leaves the wizard open.
       MiscUtils.showError(MessageFormat.format(ResourceUtils.getString("EXPORT_WIZARD.PAGE.SPECIFY_PARAM.ERROR.NULL_HIERARCHIES_MESSAGE"),errorString.toString()), null);
      }

    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
      // The resource text for "SQL Error" serves as a pattern with the exception text as its
      // argument, then the wizard is closed.
      MiscUtils.showError(MessageFormat.format(ResourceUtils.getString("SQL Error") ,new String[]{exception.toString()}),exception);
      m_exportWizard.doCancel();
      m_exportWizard.removeAllPages();
      m_exportWizard.dispose();
    }

  }

  /**
   * True only if every target dimension of the cube has a non-null, non-empty hierarchy list; a
   * cube with no dimensions passes because the loop never runs.
   */
  private boolean cubeHasDimensionsWithHierarchies(String name) {

    try {

        String workspaceName = m_exportWizard.getProperties().getProperty("AW");
        String workspaceOwner = m_exportWizard.getProperties().getProperty("AWOWNER");

        Hashtable tempSourceTarget = DimensionBO.getDimensionsInAWCube(m_exportWizard.getWorkspaceDO().getConnection(),workspaceOwner, workspaceName, name);
        Vector m_sourceDimName = new Vector();
        Vector m_targetDimName = new Vector();
        Enumeration enumVal = tempSourceTarget.keys();

        while(enumVal.hasMoreElements()) {
          m_sourceDimName.add(enumVal.nextElement());
        }

        enumVal = tempSourceTarget.elements();
        while(enumVal.hasMoreElements()) {
          m_targetDimName.add(enumVal.nextElement());
        }

        int hierListSize = 0;
        Vector hierList = null;

        int m_targetDimNameSize = m_targetDimName.size();
        for(int i=0; i<m_targetDimNameSize; i++) {
          String dimName = (String)m_targetDimName.get(i);
          hierList = HierarchyBO.getHierarchiesForDimension(m_exportWizard.getWorkspaceDO().getConnection(), workspaceOwner, workspaceName, dimName);
          // A null or empty list records the cube and returns at the first such dimension, so one
          // call records a cube at most once.
          if(hierList == null){ 
            System.out.println("^^^^^^^^^^^^^^^^^^^^  Found Cube With no Hier = "+name);
            m_cubeNameWhichHaveNoHier.add(name);
            return false;
          }
          hierListSize = hierList.size();

          System.out.println("Hierarchy = "+hierList);
          if ((hierListSize==0)) {
            System.out.println("^^^^^^^^^^^^^^^^^^^^  Found Cube With no Hier = "+name);
            m_cubeNameWhichHaveNoHier.add(name);
            return false;
          }
        }

       return true;
    }
    catch (Exception e) {
      System.out.println("Exception in cubeHasDimensionsWithHierarchies = "+e);
    }
    return false;
  }

  public String getCubeName()
  {
    // Needs a selected cube; with an empty combo box getSelectedItem returns null.
    return cubeNameCB.getSelectedItem().toString();
  }

  public String getFullCubeName()
  {
    // The combo box index looks up CubeNameVector, so both must hold entries in the same order;
    // with nothing selected the index is -1.
    int index = cubeNameCB.getSelectedIndex();
    return CubeNameVector.elementAt(index).toString();
  }

  /**
   * Refills the combo box; as during construction, the resulting selection change reloads the
   * grid.
   */
  public void initialiseCubeListComboBox()
  {
    populateCubeName();
  }


  public JComboBox getCubeNameCB() {
	return cubeNameCB;
  }

  /*--------------------------------------------------------------------------
   * Parameters Related to the Panel
   *------------------------------------------------------------------------*/

  private SpreadTable        m_table               = null;
  private EWTScrollPane      m_scrollPane          = null;
  private OneDModel          m_columnHeaderModel   = null;
  ExportWizard               m_exportWizard      = null;

  RestrictedTextField        m_nameTextField       = null;
  private RestrictedTextField m_valueTextField     = null;

  private Hashtable m_hierTable = new Hashtable(); //Syntax - (DimName,Vector of Hierarchy names)
  private Vector m_dimVector	= new Vector();
  private String[] hierList;
  private Grid grid;
  private GridCellParamInputHandler gcpih;
  private MultiLineLabel multiLineLabel   = new MultiLineLabel();
  private MultiLineLabel multiLineLabel1  = new MultiLineLabel();
  private GridCellParamInputHandler gp;
  private Vector m_sourceDimName = null;
  private Vector m_targetDimName = null;
  private JComboBox cubeNameCB = new JComboBox();
  private JLabel cubeNameLabel = new JLabel();
  /**
   * Column 0 is the target dimension name, column 1 a hierarchy; after each initialiseGrid1 the
   * row count equals the dimension count.
   */
  ArrayTwoDModel m_dimHierData;


  private String m_cubeSelectedCurrently = new String();
  private int indexOfCubeSelectedInComboBox = 0;

  /**
   * Grows with every cube that cubeHasDimensionsWithHierarchies rejects for lacking hierarchies.
   */
  Vector          m_cubeNameWhichHaveNoHier = new Vector();
  boolean m_inPopulateMode    = true;


  boolean foundCubeWithNoHierInfo = false;

  private JPanel jPanel1 = new JPanel();
}
