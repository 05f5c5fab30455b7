/*
 * Builds a wizard page where the user picks, cube by cube, which dimensions to refresh, and keeps
 * those picks in a per-cube map that callers read back. initialiseCubeList must run first: it
 * records the cube objects, gives each target cube name an empty pick list in dimRefreshList and
 * its target dimension names in dimListForCube, then loads the combo box. Each combo selection
 * rebuilds the three-column table (refresh flag, target name, original name) through
 * initialiseGrid, ticking rows whose target name is already in that cube's pick list. Toggling a
 * flag edits the current cube's pick list and the pick lists of every other cube that owns the
 * same dimension.
 */
package oracle.olap.awm.wizard.refresh;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Implements ActionListener, but the panel's behavior comes from the grid edit listener and the
 * combo item listener registered in jbInit.
 */
public class RefreshDimResponsePanel  extends WizardPanel implements ActionListener 
{
  /**
   * Table backing store: column 0 is the Boolean refresh flag, column 1 the target dimension name
   * and column 2 the original dimension name. initialiseGrid rebuilds the rows for the selected
   * cube.
   */
  ArrayTwoDModel  m_dimData;
  /**
   * Parent wizard, used to map original cube and dimension names to target names and to reach the
   * workspace connection.
   */
  RefreshWizard   m_refreshWizard;
  /**
   * Row count the model starts with before any cube is chosen; that placeholder row holds no data
   * until initialiseGrid clears it.
   */
  int n_maxRows=1;

  /**
   * m_refreshWizard is assigned before jbInit, so the listeners created there can use it once
   * events arrive.
   */
  public RefreshDimResponsePanel(RefreshWizard refreshWizard)
  {
	  
 	  super("wizard_aw_refresh_refdims");
	  m_refreshWizard =refreshWizard;
	  jbInit();
  }
  private JPanel jPanel1 = new JPanel();
  /**
   * Builds the header model, the table and its listeners, then lays out the intro label, cube
   * label, cube combo and scrolled table on a GridBagLayout.
   */
  private void jbInit() {
	  

	  this.setLayout(new GridBagLayout());
	  String headers[] ={ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_DIMENSION_REFRESH.DIMENSION_REFRESH_HEADER"),
			  			ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_DIMENSION_REFRESH.DIMENSION_HEADER"),
			  			 ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_DIMENSION_REFRESH.RELATIONAL_DIMENSION_HEADER")};
	  multiLineLabel.setTextWrapper(WordWrapper.getTextWrapper());
	  multiLineLabel.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_DIMENSIONS_REFRESH.TOP_LABEL"));
	  multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());
	  multiLineLabel1.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_DIMENSIONS_REFRESH.TOP_LABEL_1"));
	  multiLineLabel2.setTextWrapper(WordWrapper.getTextWrapper());
	  multiLineLabel2.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_DIMENSIONS_REFRESH.TOP_LABEL_2"));
	  m_columnHeaderModel = new ArrayOneDModel(headers);
	  // Three columns to match the three headers above; the model starts with n_maxRows rows.
	  m_dimData = new ArrayTwoDModel(3, n_maxRows);
	  
	  labelSchema.setText(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES_2.CUBE_SELECT_LABEL"));
	  
	  
	  m_table = new SpreadTable(m_dimData, m_columnHeaderModel, null);
	  m_table.setRowHeaderVisible(false);
	  m_table.setColumnWidth(0, 90);
	  m_table.setColumnWidth(1, 150);
	  m_table.setColumnWidth(2, 150);
	  
	  grid = m_table.getGrid();
	  // Column 0 is drawn as a check box, and together with the Boolean input handler set below it
	  // serves as the refresh toggle.
	  grid.setColumnPainter(0, CheckPainter.getPainter());
	  
	  GeneralGridSelectionManager manager = new GeneralGridSelectionManager(0,0,0);
	  
	  grid.setGridSelectionManager(manager);
          grid.addEditListener(
            new GridEditListener(){
              // Toggles the flag of the edited row and mirrors the change into the pick lists.
              // Example: with cubes A and B both owning TIME and A selected, checking TIME adds it
              // to A's list if absent and appends it to B's list; unchecking removes one
              // occurrence from each, since Vector.remove takes out only the first match.
              public void cellEditing(GridEvent e){
            	  // Compared by identity, so only the Boolean.TRUE constant counts as checked; a
            	  // null cell, like the placeholder row's, takes the checking branch.
            	  if (m_dimData.getData(0,e.getRow()) == Boolean.TRUE) {
            		 
                	  m_dimData.setData(0,e.getRow(),Boolean.FALSE);
                	  System.out.println("Dimension = "+ m_dimData.getData(1,e.getRow())+ "is NOT CHOSEN TO Refresh");
                	  System.out.println("Cube Chosen = "+ (String)m_cubeListCB.getSelectedItem());        

                	  // The selected combo item is a target cube name, the key initialiseCubeList
                	  // used, so this finds the current cube's pick list.
                	  Vector refreshDimensions = (Vector  )dimRefreshList.get((String)m_cubeListCB.getSelectedItem());
                	  refreshDimensions.remove(m_dimData.getData(1,e.getRow()));  
                	  
                	  //Rolling Through all Cubes to determine if need to change this as well
                	  
                	  int n_cubes = m_cubeListDO.size();
                	  // Visits the other cubes; the current cube is skipped because its list was
                	  // already updated above.
                	  for (int n=0; n < n_cubes; n++)
                	  {
                		  // Converted to the target name so it matches the keys of dimListForCube
                		  // and dimRefreshList.
                		  String cubeName_N = m_refreshWizard.getTargetCubeName(((CubeDO)m_cubeListDO.get(n)).getName()); 
                		  System.out.println("^^^^^^^^^^^^^^ Here 1 = "+ cubeName_N );
                		  if (!cubeName_N.equals((String)m_cubeListCB.getSelectedItem()))
                		  {
                			  Vector dimListN = (Vector)dimListForCube.get(cubeName_N);
                			  System.out.println("^^^^^^^^^^^^^^ Here 2 = "+ dimListN );
                			  // Only cubes whose own dimension list holds this target name are
                			  // changed.
                			  if (dimListN.contains((String)m_dimData.getData(1,e.getRow())))
                			  {
                				  Vector refreshDims = (Vector)dimRefreshList.get(cubeName_N);
                				  System.out.println("^^^^^^^^^^^^^^ Here 3 = "+ refreshDims );
                				  refreshDims.remove(m_dimData.getData(1,e.getRow()));
                				  System.out.println("RefreshList Added to = "+ refreshDims.toString() );
                			  }
                			  
                		  }
                			  
                	  }
                	  	    	    	  

                	  System.out.println("RefreshList Removed = "+ dimRefreshList.toString());
            	  }
                	  

                  else 
                  {
                	  m_dimData.setData(0,e.getRow(),Boolean.TRUE);
                	  System.out.println("Dimension = "+ m_dimData.getData(1,e.getRow())+ "is CHOSEN TO Refresh");
                	  
                	  Vector refreshDimensions = (Vector  )dimRefreshList.get((String)m_cubeListCB.getSelectedItem());
                	  
                	  // The guard keeps a second copy of the same name out of the current cube's
                	  // list.
                	  if (! refreshDimensions.contains(m_dimData.getData(1,e.getRow())))
                	  {
                	  refreshDimensions.add(m_dimData.getData(1,e.getRow()));          
                	  }
                	  
                	  
                	  
                	  
                	  //Rolling Through all Cubes to determine if need to change this as well
                	  
                	  int n_cubes = m_cubeListDO.size();
                	  for (int n=0; n < n_cubes; n++)
                	  {
                		  String cubeName_N = m_refreshWizard.getTargetCubeName(((CubeDO)m_cubeListDO.get(n)).getName()); 
                		  System.out.println("^^^^^^^^^^^^^^ Here 1 = "+ cubeName_N );
                		  if (!cubeName_N.equals((String)m_cubeListCB.getSelectedItem()))
                		  {
                			  Vector dimListN = (Vector)dimListForCube.get(cubeName_N);
                			  System.out.println("^^^^^^^^^^^^^^ Here 2 = "+ dimListN );
                			  if (dimListN.contains((String)m_dimData.getData(1,e.getRow())))
                			  {
                				  Vector refreshDims = (Vector)dimRefreshList.get(cubeName_N);
                				  System.out.println("^^^^^^^^^^^^^^ Here 3 = "+ refreshDims );
                				  refreshDims.add(m_dimData.getData(1,e.getRow()));
                				  System.out.println("RefreshList Added to = "+ refreshDims.toString() );
                			  }
                			  
                		  }
                			  
                	  }
                	  
                	  
                	  
                	    	    	  

                	  System.out.println("RefreshList Added = "+ dimRefreshList.toString());
                	  
                  }
              }
              // Runs the same toggle and mirroring as cellEditing: it flips column 0 of the edited
              // row and updates the pick lists of the current cube and of every other cube that
              // owns the dimension.
              public void cellEdited(GridEvent e) {
            	  if (m_dimData.getData(0,e.getRow()) == Boolean.TRUE) {
            		  m_dimData.setData(0,e.getRow(),Boolean.FALSE);
            		  System.out.println("Dimension = "+ m_dimData.getData(1,e.getRow())+ "is NOT CHOSEN TO Refresh");
            		  
            		  Vector refreshDimensions = (Vector  )dimRefreshList.get((String)m_cubeListCB.getSelectedItem());
            		  refreshDimensions.remove(m_dimData.getData(1,e.getRow()));      
            		  
            		//Rolling Through all Cubes to determine if need to change this as well
                  	  
                  	  int n_cubes = m_cubeListDO.size();
                  	  for (int n=0; n < n_cubes; n++)
                  	  {
                  		  String cubeName_N = m_refreshWizard.getTargetCubeName(((CubeDO)m_cubeListDO.get(n)).getName()); 
                  		  System.out.println("^^^^^^^^^^^^^^ Here 1 = "+ cubeName_N );
                  		  if (!cubeName_N.equals((String)m_cubeListCB.getSelectedItem()))
                  		  {
                  			  Vector dimListN = (Vector)dimListForCube.get(cubeName_N);
                  			  System.out.println("^^^^^^^^^^^^^^ Here 2 = "+ dimListN );
                  			  if (dimListN.contains((String)m_dimData.getData(1,e.getRow())))
                  			  {
                  				  Vector refreshDims = (Vector)dimRefreshList.get(cubeName_N);
                  				  System.out.println("^^^^^^^^^^^^^^ Here 3 = "+ refreshDims );
                  				  refreshDims.remove(m_dimData.getData(1,e.getRow()));
                  				  System.out.println("RefreshList Added to = "+ refreshDims.toString() );
                  			  }
                  			  
                  		  }
                  			  
                  	  }
                  	  	    	    	  

            		  System.out.println("RefreshList Removed = "+ dimRefreshList.toString());
            	  }
            		  

            	  
                
                else 
                {
              	  m_dimData.setData(0,e.getRow(),Boolean.TRUE);
              	  System.out.println("Dimension = "+ m_dimData.getData(1,e.getRow())+ "is CHOSEN TO Refresh");
              	  
              	  Vector refreshDimensions = (Vector  )dimRefreshList.get((String)m_cubeListCB.getSelectedItem());
              	  
              	  if (! refreshDimensions.contains(m_dimData.getData(1,e.getRow())))
              	  {
              	  refreshDimensions.add(m_dimData.getData(1,e.getRow()));          
              	  }
              	  
              	//Rolling Through all Cubes to determine if need to change this as well
              	  
              	  int n_cubes = m_cubeListDO.size();
              	  for (int n=0; n < n_cubes; n++)
              	  {
              		  String cubeName_N = m_refreshWizard.getTargetCubeName(((CubeDO)m_cubeListDO.get(n)).getName()); 
              		  System.out.println("^^^^^^^^^^^^^^ Here 1 = "+ cubeName_N );
              		  if (!cubeName_N.equals((String)m_cubeListCB.getSelectedItem()))
              		  {
              			  Vector dimListN = (Vector)dimListForCube.get(cubeName_N);
              			  System.out.println("^^^^^^^^^^^^^^ Here 2 = "+ dimListN );
              			  if (dimListN.contains((String)m_dimData.getData(1,e.getRow())))
              			  {
              				  Vector refreshDims = (Vector)dimRefreshList.get(cubeName_N);
              				  System.out.println("^^^^^^^^^^^^^^ Here 3 = "+ refreshDims );
              				  refreshDims.add(m_dimData.getData(1,e.getRow()));
              				  System.out.println("RefreshList Added to = "+ refreshDims.toString() );
              			  }
              			  
              		  }
              			  
              	  }
              	  
              	    	    	  

              	  System.out.println("RefreshList Added = "+ dimRefreshList.toString());
              	  
                }
          
              }     
            } );
	  // Gives column 0 a Boolean input handler so the user can edit its cells.
	  m_table.getGrid().setColumnCellInputHandler(0, BooleanInputHandler.getCellInputHandler());
	  
	  Header h = m_table.getColumnHeader();
	  // Column order is fixed, since every lookup in this class addresses columns 0, 1 and 2 by
	  // position.
	  h.setCanMoveItems(false);
	  h.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

	  m_scrollPane = new EWTScrollPane();
	  m_scrollPane.getViewport().add(m_table);

	  
	  

	  // gbc is reused for every component, so any field not reset for a later component, such as
	  // the weights, carries over from the previous one.
	  this.setLayout(new GridBagLayout());
	  GridBagConstraints gbc = new GridBagConstraints();
	  JPanel panel = new JPanel();
	  panel.setLayout(new GridLayout(1, 1));
	  panel.add(multiLineLabel);
	  // Intro text spans five columns and two rows at the top and stretches horizontally.
	  gbc.gridx = 0;
	  gbc.gridy = 0;
	  gbc.gridwidth = 5;
	  gbc.gridheight = 2;
	  gbc.weightx = 1.0;
	  gbc.weighty = 1.0;
	  gbc.fill = gbc.HORIZONTAL;
	  gbc.anchor = gbc.NORTH;
	  add(panel, gbc);
	  
	  gbc.gridx = 0;
	  gbc.gridy = 2;
	  gbc.gridwidth = 1;
	  gbc.gridheight = 1;
	  gbc.fill = GridBagConstraints.NONE;
	  gbc.anchor = gbc.WEST;
	  gbc.insets = new Insets(0, 0, 0, 0);
	  this.add(labelSchema, gbc);
	  
	// The combo sits on the same row as its label, two columns over, aligned to the east side of
	// its cell.
	gbc.gridx = 2;
	gbc.gridy = 2;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1;
	gbc.weighty = 1;
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = gbc.EAST;
	gbc.insets = new Insets(0, 2, 0, 2);
	add(m_cubeListCB, gbc);       

	// Add an event listener to change what is displayed in the table based on the item chosen.
	
	m_cubeListCB.addItemListener
	(
		new ItemListener()
	    {
	    	// Swing fires this for both the deselected and the newly selected item, so the grid
	    	// may be rebuilt twice per change. Each run reads the current selection, so the final
	    	// table matches it.
	    	public void itemStateChanged(ItemEvent e)
				{
    		
		    	
		    	// The event will be fired whenever a drop down item is chosen (very low level event handler)
		    	
		    		// Everything to be done in the initialiseGrid
		    		
	    		  String cubeChosen = (String)m_cubeListCB.getSelectedItem();
	    		  System.out.println("~~~~~~~~~~~~~~~ New ITEM SELECTED = "+ cubeChosen);
	    		  // Null when the combo is empty, and then the table is left as it is.
	    		  if (cubeChosen != null) 
	    		  {
		    		  int index = m_cubeListCB.getSelectedIndex();

		    		  Connection con = m_refreshWizard.getWorkspaceDO().getConnection();

		    		
	    		  		// Falls back to the first cube when no index is reported but items exist.
	    		  		if(index!=-1)
		    				initialiseGrid(con,index);
		    			else if(m_cubeListCB.getItemCount()!=0)
		    				initialiseGrid(con,0);
	    		  	}
				}		
	    }
	);
	
	// The table takes the remaining area and fills both directions.
	gbc.gridx = 0;
	gbc.gridy = 3;
	gbc.gridwidth = 5;
	gbc.gridheight = 5;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.fill = gbc.BOTH;
	add(m_scrollPane, gbc);
	
  	}
  
  /**
   * Returns the target name in column 1 of row i; the row must exist and hold a value.
   */
  public String getDimensionName(int i)
  {
	  return m_dimData.getData(1, i).toString();
  }
  
  /**
   * Exposes the table's grid so callers can read or configure it.
   */
  public  Grid getGridConfig()
  {
	  return grid; 
  }
  
  public  Vector getCubeList()
  {
	  return  m_cubeListDO; 
  }
  
  /**
   * Queries each cube's dimensions through the connection, one query per cube. Must be called
   * before the user picks a cube. A second call would add the cubes to the combo again while
   * replacing their map entries.
   */
  public void initialiseCubeList (Connection con, Vector cubeListDO)
  { 
	  m_cubeListDO = cubeListDO; 
	  
	  int n_cubes =0; 
	  int n_dims = 0; 
	  Vector<String> cubeList = new Vector<String>(); 
	  n_cubes = m_cubeListDO.size(); 
	  for (int i=0; i <n_cubes; i++)
	  {
		  Vector<String> dimRefreshForCube = new Vector<String>(); 		  
		  String cubeName = m_refreshWizard.getTargetCubeName(((CubeDO)m_cubeListDO.get(i)).getName());
		  cubeList.add(cubeName);
		  // Every cube starts with an empty pick list, so no dimension is ticked until the user
		  // checks it.
		  dimRefreshList.put(cubeName, dimRefreshForCube);
		  
		  Vector  dimListOriginal = DimensionBO.getDimensionsOwnedByCube(con,((CubeDO)m_cubeListDO.get(i)).getName(),((CubeDO)m_cubeListDO.get(i)).getOwner());
		  Vector<String> dimListforCube = new Vector<String>();
		  
		  n_dims = dimListOriginal.size();
		  
		  for (int j=0; j < n_dims; j++)
		  {
			  String dimNameOrig =(String)dimListOriginal.get(j);
			  // Stored under target names, the same form the grid shows in column 1 and the
			  // listeners compare against.
			  dimListforCube.add(m_refreshWizard.getTargetDimensionName(dimNameOrig));
		  }

		  dimListForCube.put(cubeName,dimListforCube );
		  
	  }
	  
	  // Combo items are added only after both maps are filled, because adding the first item to an
	  // empty JComboBox selects it and fires the item listener, which reads those maps.
	  int numOfCubes = cubeList.size();
	  
	  for (int i =0; i < numOfCubes ; i++)
	  {
		  m_cubeListCB.addItem(cubeList.get(i));
		  
		  
	  }
	  // Selects the first cube; if adding the first item already selected it, this causes no
	  // further change.
	  if(cubeList.size()>0)
			m_cubeListCB.setSelectedIndex(0);
	  
  }
  
 
  /**
   *  This is primarily used when initialising the grid for a particular cube chosen in the drop down.  
   */
  public void initialiseGrid(Connection con, int index)
  { 
	  // Queries the dimensions of the cube at index in m_cubeListDO, so index must follow the
	  // combo order set by initialiseCubeList.
	  System.out.println("intialiseGrid for Cube = "+index);
	  
	  // Clears the previous cube's rows, including the placeholder row, before refilling.
	  if (m_dimData.getRowCount()!=0)
	  {
		  m_dimData.removeRows(0, m_dimData.getRowCount());
	  }
	  
	  CubeDO cdo = ((CubeDO)m_cubeListDO.get(index));
	 
	  System.out.println("Cube Name = "+cdo.getName());	
	  System.out.println("Cube Owner = "+cdo.getOwner());
	  
	  
	  try 
	  {	
		  Vector dimListOfCube =  DimensionBO.getDimensionsOwnedByCube(con,cdo.getName(),cdo.getOwner());
		 
		  int k = dimListOfCube.size();
		  System.out.println("intialiseGrid for Cube Dimension Size = "+k);
		  
		  for (int n=0; n < k; n++ )
		  {
			  String dimNameOriginal = ((String)dimListOfCube.get(n)); 
			  System.out.println("Dimension Name = "+dimNameOriginal);
			   
			  
			  // Rows are appended one at a time in query order, so row n holds the n-th dimension.
			  m_dimData.addRows(n,1);
			  
			  String targetDimName = m_refreshWizard.getTargetDimensionName(dimNameOriginal);
			  m_dimData.setData(1, n,targetDimName );
			  
			  // Keep the original dimension name
			  m_dimData.setData(2, n, dimNameOriginal);
			  
			  String cubeName = cdo.getName(); 
			  String fullCubeName = m_refreshWizard.getTargetCubeName(cubeName);
			  // The key is the target cube name, the same key used by initialiseCubeList and the
			  // edit listener.
			  Vector dimChosen = (Vector)dimRefreshList.get(fullCubeName);
			  
			  System.out.println("Cube Name = "+cdo.getName());
			  System.out.println("Dim Vector chosen to be refreshed = "+dimChosen);
			  // With no pick list for the cube, the row starts unchecked.
			  if ( dimChosen != null)
			  {
				  System.out.println("Vector = "+dimChosen.toString());
				  System.out.println("Contains = "+dimChosen.contains(dimNameOriginal));

				  // Tested with the target name, the form the pick lists store.
				  if (dimChosen.contains(targetDimName))
				  {
					  System.out.println("Here 1");

					  m_dimData.setData(0, n, Boolean.TRUE);
				  }
				  else
				  {
					  System.out.println("Here 2");

					  m_dimData.setData(0, n, Boolean.FALSE);
				  }
			  }
			  else
			  {
				  m_dimData.setData(0, n,Boolean.FALSE);

			  }
  		  
		  }
		  
	  }
	  
	  catch(Exception ee)
	  {
		  // Any failure, including one from the query, is logged and reported to the user, and
		  // rows added before the failure stay in the table.
		  System.out.println("Exception in initialiseGrid = "+ ee.getMessage());
		  ee.printStackTrace(System.out);
		  MiscUtils.showError(ResourceUtils.getString("REFRESH_WIZARD.PAGE.ERROR.EXCEPTION"), ee);
	  }
	  
  }
  
  /**
   * Returns the map itself, target cube name to picked target dimension names, so later edits in
   * this panel show through to the caller.
   */
  public Hashtable getDimChosenHashtable (){
	  
	  return dimRefreshList;
  }
  
  /**
   * Returns the table model itself, which holds only the selected cube's rows.
   */
  public ArrayTwoDModel getDimList()
  {
	  return m_dimData ;
  }
  
  
  /**
   * Empty: action events delivered here change nothing.
   */
  public void actionPerformed(ActionEvent e) {}

  // GUI components
  private SpreadTable m_table = null;
  private EWTScrollPane m_scrollPane = null;
  private EWTScrollPane m_scrollPaneForCubes = null;
  private OneDModel m_columnHeaderModel = null;
  private RestrictedTextField m_nameTextField = null;
  private RestrictedTextField m_valueTextField = null;
  private Vector         m_dimVector     = new Vector();
  private Grid grid ;
  

	 private MultiLineLabel multiLineLabel= new MultiLineLabel();
	 private MultiLineLabel multiLineLabel1= new MultiLineLabel();
	 private MultiLineLabel multiLineLabel2= new MultiLineLabel();
	 /**
	  * Cube objects in the order they appear in the combo box; initialiseCubeList replaces this
	  * Vector.
	  */
	 private Vector         m_cubeListDO   = new Vector();
	 /**
	  * Target cube name to the Vector of target dimension names picked for refresh.
	  */
	 private Hashtable 		dimRefreshList = new Hashtable();
	 /**
	  * Target cube name to the Vector of target dimension names that cube owns, used to find other
	  * cubes sharing a dimension.
	  */
	 private Hashtable 		dimListForCube = new Hashtable();
	 /**
	  * Lists target cube names; its selected item is the key into both maps.
	  */
	 private JComboBox m_cubeListCB   = new JComboBox();
	 private JLabel labelSchema       = new JLabel();

  
}
