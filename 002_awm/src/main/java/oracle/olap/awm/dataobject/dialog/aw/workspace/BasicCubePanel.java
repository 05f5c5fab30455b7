/*
 * Shows each cube held in a workspace beside the name of its source cube, in a two-column grid the
 * user cannot edit. initialiseFieldsFast asks the application frame for the workspace's source.
 * When that source is "OC", setCubesInAW queries all_olap2_aw_cubes by workspace name and fills
 * two parallel vectors, and updateGrid then copies them into the grid model: cube names go into
 * column 0 and source names into column 1. For any other source the grid is emptied. The
 * slow-initialisation, validation and populate hooks do no work, so the panel never writes to the
 * workspace object.
 */
package oracle.olap.awm.dataobject.dialog.aw.workspace;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * Panel listing the cubes of a workspace together with the names
 * of their source cubes. The grid is read-only.
 */
public class BasicCubePanel extends PropertyPanel {

  /**
   * Constructor.
   *
   * @param viewer the WorkspacePropetyViewer containing this panel.
   */
  public BasicCubePanel(PropertyViewer viewer) {
    super(viewer,"prop_dialog_aw_cubes_tab");
    jbInit();
  }
  public void initialiseFieldsSlow(Connection c,DataObject dataObject) throws SQLException {

	  WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;

  }

  /**
   * Always false: the cube list is loaded in initialiseFieldsFast, so the slow step has nothing to
   * do for this panel.
   */
  public boolean isInitialiseFieldsSlowNecessary(DataObject dataObject) {
    return false;
  }

  public void initialiseFieldsFast(DataObject dataObject) {

	  WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;

	  System.out.println(" Name = " + workspaceDO.getName() + " Owner = "+ workspaceDO.getOwner() );

	  // The source is compared as text, and only the exact string "OC" fills the grid.
	  String workspaceInSource = AwmFrame.getInstance().getWorkspaceSource(workspaceDO, workspaceDO.getName()).toString();

	  if(workspaceInSource!=null)
	  {
		  if(workspaceInSource.equals("OC"))
		  {
	          setCubesInAW(workspaceDO);
	          updateGrid();
		  }
		  else
		  {
			  // Removing every row from index 0 empties the grid, so no cubes are listed for a
			  // source other than "OC".
			  int rows = m_cubesToBeRefreshed.getRowCount();
		      m_cubesToBeRefreshed.removeRows(0, rows);

		  }
	  }


  }

  /**
   * Nothing on this panel can be edited, so there is nothing to reject.
   */
  public ValidationError validateFields(DataObject dataObject) {
    // If everything is valid then return null.
    WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;
    return null;
  }

  /**
   * Nothing is written back, because the grid only displays what the database reports.
   */
  public void populateDataObject(DataObject dataObject) {
    WorkspaceDO workspaceDO = (WorkspaceDO) dataObject;

  }

  public void registerFieldListeners() {
  }

// Start of designer-maintained variables.
  private JPanel namePanel = new JPanel();
  private MultiLineLabel nameLabel = new MultiLineLabel();
  private RestrictedTextField nameTextField = new RestrictedTextField();
  private MultiLineLabel tablespaceLabel = new MultiLineLabel();
  private WrapperComboBox tablespaceComboBox = new WrapperComboBox();
// End of designer-maintained variables.

// Start of designer-maintained method.
  /**
   * The name of the icon file.
   */
  private static final String ICON_FILENAME = "workspaceLarge.gif";

  /**
   * Builds a SpreadTable over an initially empty model, with column titles from resources, two
   * 200-pixel columns that cannot be reordered, and a scroll pane that fills the panel.
   */
  private void jbInit() {
    setLayout(new GridBagLayout());


	  String[] cubeRowHeaders = new String[]
	    {ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.CUBE_NAME"),
	     ResourceUtils.getString("REFRESH_WIZARD.PAGE.SELECT_OBJECTS_REFRESH.SOURCE_CUBE_NAME")};

	  m_columnHeaderModel = new ArrayOneDModel(cubeRowHeaders);

	  // Starts with no rows; updateGrid adds one row per cube each time it runs.
	  m_cubesToBeRefreshed = new ArrayTwoDModel(2, 0);

	  m_table = new SpreadTable(m_cubesToBeRefreshed, m_columnHeaderModel, null);

	  m_table.setRowHeaderVisible(false);
	  m_table.setColumnWidth(FROM_COLUMN, 200);
	  m_table.setColumnWidth(TO_COLUMN, 200);

	  grid = m_table.getGrid();
	  GeneralGridSelectionManager gridSelMgr = new GeneralGridSelectionManager(0, 0, 0);
	  grid.setGridSelectionManager(gridSelMgr);

	  m_table.getGrid().setColumnCellInputHandler(FROM_COLUMN, TextFieldInputHandler.getCellInputHandler());

	  Header columnHeader = m_table.getColumnHeader();
	  columnHeader.setCanMoveItems(false);
	  columnHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

	  m_scrollPane = new EWTScrollPane();
	  m_scrollPane.getViewport().add(m_table);

	  setLayout(new GridBagLayout());
	  GridBagConstraints c = new GridBagConstraints();
	  // Both weights are 1, so the scroll pane takes all spare space in both directions.
	  c.gridx=0; c.gridy=2; c.gridwidth=1; c.gridheight=1; c.weightx = 1; c.weighty = 1;
	  c.fill = GridBagConstraints.BOTH;
	  add(m_scrollPane, c);

  }

/**
 * Both vectors are cleared first so that a repeated call replaces the earlier lists instead of
 * appending to them. Each result row adds one CubeDO and one source name at the same index. If a
 * SQLException occurs, the vectors keep the rows read before it.
 */
private void setCubesInAW(WorkspaceDO workspaceDO)
{



	 String awName = workspaceDO.getName();

   m_cubesInAW.removeAllElements();
   m_cubesInAWFromOC.removeAllElements();

   SQLParam p = null;
   StringBuffer query = new StringBuffer("select aw_logical_name, source_owner, source_name from all_olap2_aw_cubes where aw_name='");
   // escape quotes so the name stays inside the string literal
   query.append(awName == null ? null : awName.replace("'", "''"));
   query.append("'");

   try {
     p = SQLWrapper.execute(workspaceDO.getConnection(), query.toString());
     OracleResultSet rs = p.getResultSet();

	  while(rs.next()) {
	    // columns: target cube logical name, source cube schema name, source cube name
		 String cubeSrcName = rs.getString(3);
		 String cubeSrcOwner = rs.getString(2);

		 System.out.println("Cube Owner = " + cubeSrcOwner);

		 // The CubeDO is built from the logical name in column 1 and the source owner in column 2,
		 // while column 3 goes to the parallel vector.
		 CubeDO cdoFromAW = CubeDO.createCubeDO(rs.getString(1),cubeSrcOwner);
		 m_cubesInAW.add(cdoFromAW);
		 // Index i here matches index i in m_cubesInAW, and updateGrid relies on this pairing to
		 // put each source beside its cube.
		 m_cubesInAWFromOC.add(cubeSrcName);
	  }
   } catch (SQLException e) {
	   System.out.println("Exception in Getting rows from all_olap2_aw_cubes view, in BasicCubePanel.java");
	   e.fillInStackTrace();
   }
   finally
   {
   	// p stays null when execute throws, so the result set is closed only when one was obtained.
   	if(p != null) {
     	p.closeResultSet();
   	}
   }


 	return ;

}

/**
 * Rebuilds the grid from the two vectors. With two cubes, for example, rows 0 and 1 are added and
 * given the cube names in column 0, and the two source names are then written into column 1 of the
 * same rows.
 */
public void updateGrid()
{

	int size, sourceSize;
	int rows;
	size = m_cubesInAW.size();

	rows = m_cubesToBeRefreshed.getRowCount();

	System.out.println("Grid Size = " + rows);

    if (rows > 0)
		m_cubesToBeRefreshed.removeRows(0, rows);



	for(int i = 0; i < size; i++) {
		// Rows 0 to i-1 already exist, so inserting one row at index i appends it at the end.
		m_cubesToBeRefreshed.addRows(i, 1);
		CubeDO cdo = (CubeDO)m_cubesInAW.get(i);
		m_cubesToBeRefreshed.setData(FROM_COLUMN, i, cdo.getName());

	}

	// Both vectors grow together in setCubesInAW, so sourceSize equals size and each write below
	// lands on a row added by the first loop.
	sourceSize = m_cubesInAWFromOC.size();

	for(int i=0; i<sourceSize; i++) {
		String cubeSource = (String)m_cubesInAWFromOC.get(i);
		m_cubesToBeRefreshed.setData(TO_COLUMN, i, cubeSource);
	}


   // Disabling the table and its scroll pane keeps the listing read-only after every refresh.
   m_scrollPane.setEnabled(false);
   m_table.setEnabled(false);

}

 	/**
 	 * The table showing the cubes.
 	 */
 	private SpreadTable m_table = null;
 	private EWTScrollPane m_scrollPane = null;

 	/**
 	 * Column indexes are shared by jbInit, for widths and the input handler, and by updateGrid,
 	 * for the data.
 	 */
 	private static final int FROM_COLUMN = 0;
 	private static final int TO_COLUMN = 1;



 	/**
 	 * A OneDModel Implementation which provides the column header information for the spreadtable model.
 	 */
 	private OneDModel m_columnHeaderModel = null;

 	/**
 	 * The grid widget.
 	 */
 	private Grid grid;

 /**
  * The 2D model containing the information about the cubes to be refreshed.
  */
 private ArrayTwoDModel m_cubesToBeRefreshed;

// End of designer-maintained method.


 private Vector m_cubesInAW = new Vector();

 /**
  * Parallel to m_cubesInAW: the entry at each index is the source cube name for the cube at the
  * same index.
  */
 private Vector m_cubesInAWFromOC = new Vector();



}
