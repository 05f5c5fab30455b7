/*
 * Runs the application's main window as a single shared frame: it builds the menus, a toolbar and
 * a split pane with a navigator tree on the left and a property viewer or inspector on the right,
 * and its listeners start dialogs and wizards against the connection of the selected tree node.
 * Four Navigator instances share one scroll pane, and the View radio items decide which one
 * getActiveNavigator returns; switching views saves and restores each tree's expanded nodes,
 * selection and right-hand component. Tree selections come back through selectionChanged, which
 * retitles the frame, re-enables menu items and picks the right-hand viewer. The frame also keeps
 * in-memory tables of workspace attachment modes and sources, two caches of catalog cube ids and a
 * table of cube run ids; closing a connection or exiting empties the first two. The constructor
 * must call createPropertyViewers and then jbInit, and jbInit must create the action listeners
 * before the menus and toolbar that attach them.
 */
package oracle.olap.awm.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.ExpressWorksheet.WKSMgr;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.connection.ConnectionDialog;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.modelview.ModelerListPanel;
import oracle.olap.awm.dataobject.dialog.olapcatalog.CustomMeasDialog;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.eif.eifexport.ExportDialog;
import oracle.olap.awm.eif.eifimport.ImportDialog;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.NavigatorEvent;
import oracle.olap.awm.navigator.NavigatorListener;
import oracle.olap.awm.navigator.NavigatorManager;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.navigator.inspector.Inspector;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.navigator.node.aw.AggmapNode;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.aw.CompositeNode;
import oracle.olap.awm.navigator.node.aw.DimensionNode;
import oracle.olap.awm.navigator.node.aw.FormulaNode;
import oracle.olap.awm.navigator.node.aw.ModelNode;
import oracle.olap.awm.navigator.node.aw.ProgramNode;
import oracle.olap.awm.navigator.node.aw.RelationNode;
import oracle.olap.awm.navigator.node.aw.SurrogateNode;
import oracle.olap.awm.navigator.node.aw.ValuesetNode;
import oracle.olap.awm.navigator.node.aw.VariableNode;
import oracle.olap.awm.navigator.node.olapcatalog.AWorkspaceNode;
import oracle.olap.awm.preferences.PreferencesDialog;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.search.SearchDialog;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.HashtableObject;
import oracle.olap.awm.util.KeyPressSponge;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.ValidateDialog;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.wizard.aggdeploy.AggDeployWizard;
import oracle.olap.awm.wizard.aggplanner.AggPlanViewDialog;
import oracle.olap.awm.wizard.aggplanner.AggPlanWizard;
import oracle.olap.awm.wizard.awimport.ImportWizard;
import oracle.olap.awm.wizard.export.ExportWizard;
import oracle.olap.awm.wizard.mview.MViewWizard;
import oracle.olap.awm.wizard.refresh.RefreshWizard;

/**
 * Implements NavigatorListener so that the four navigators built in initialiseNavigator report
 * selection changes to selectionChanged, which keeps the menus, title bar and right-hand pane in
 * step with the tree.
 */
public class AwmFrame extends JFrame implements NavigatorListener
{
    public static String LOOK_AND_FEEL;

    // Cubes found in the OLAP Catalog, keyed as owner.cube
    Vector cubesInOlapCatalog = new Vector();

    // Catalog cubes that also exist in an analytic workspace
    Vector cubesInOlapCatalogCreatedFromAW = new Vector();

    /**
     * Image file name given to MiscUtils.getImage in jbInit for the frame's icon;
     * showMultipleInstancesMessage also copies it into a local.
     */
    private static final String APP_ICON_FILENAME = "appIcon.gif";
    private static final String ICON_FILENAME = "database.gif";

    /**
     * The one frame instance, created lazily by either getInstance method under the lock on the
     * AwmFrame Class object and cleared again by freeInstance.
     */
    private static AwmFrame s_instance = null;
    /**
     * True when the frame was built without connection details. It decides whether Exit ends the
     * process or only hides the frame, whether closing the window goes to the default handling or
     * to freeInstance, whether the open-connection toolbar button gets its listener, and whether
     * the constructor switches straight to the modeler tree.
     */
    private boolean m_standalone = true;

    /**
     * Used by freezeInput to swallow key events while the frame is frozen and to let them through
     * again afterwards.
     */
    private KeyPressSponge m_keyPressSponge = new KeyPressSponge();

    /**
     * The menu components are created with the frame so that createMenuBar, the action listeners,
     * selectionChanged, refreshFrame and closeConnection can relabel and enable or disable the
     * same objects at any time.
     */
    private JMenuBar menuBar                        = new JMenuBar();
    private JMenu menuFile                          = new JMenu();
    private JMenuItem menuFileOpenConnection        = new JMenuItem();
    private JMenuItem menuFileCloseConnection       = new JMenuItem();
    private JMenuItem menuFileDisconnectConnection  = new JMenuItem();
    private JMenuItem menuFileUpdate                = new JMenuItem();
    /**
     * Relabelled with the database name in reflectUpdatesPending and enabled just when the
     * selected workspace has updates pending; the rollback listener acts on the selected
     * workspace.
     */
    private JMenuItem menuRollback                  = new JMenuItem();
    private JMenuItem menuFileUpdateAll             = new JMenuItem();
    private JMenuItem menuFileImportEif             = new JMenuItem();
    private JMenuItem menuFileExportEif             = new JMenuItem();
    private JMenuItem menuFileExit                  = new JMenuItem();

    private JMenu menuView                          = new JMenu();
    /**
     * Makes the View radio items mutually exclusive; the catalog item joins the group only when
     * the SHOW.OLAP.CATALOG preference is Y.
     */
    private ButtonGroup group                       = new ButtonGroup();
    private JRadioButtonMenuItem menuViewWorkspaceNavigator   = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem menuViewOlapCatalogNavigator = new JRadioButtonMenuItem();
    private JRadioButtonMenuItem menuViewModelViewNavigator   = new JRadioButtonMenuItem();
    /**
     * Package-private and selected while the menus are built, so the modeler tree is the active
     * view until the user picks another.
     */
    JRadioButtonMenuItem menuViewModelerNavigator = new JRadioButtonMenuItem();
    private JMenuItem menuViewRefresh               = new JMenuItem();
    private JMenuItem menuViewExpand                = new JMenuItem();
    private JMenuItem menuViewCollapse              = new JMenuItem();
    private JMenuItem menuViewFilter                = new JMenuItem();

    private JMenu menuObjects                       = new JMenu();
    private JMenu menuTools                         = new JMenu();

    private JMenuItem menuToolsFind                 = new JMenuItem();
    private JMenuItem menuToolsAwCreateWizard       = new JMenuItem();
    private JMenuItem menuToolsPreferences           = new JMenuItem();
    private JMenuItem menuToolsWorksheet            = new JMenuItem();
    private JMenuItem menuToolsWorksheet2           = new JMenuItem();

    private JMenu   menuHelp                        = new JMenu();
    private JMenuItem menuHelpContents              = new JMenuItem();
    private JMenuItem menuHelpAbout                 = new JMenuItem();

    private JLabel statusBar                        = new JLabel();

    /**
     * The left side holds the navigator panel; the right side holds the inspector panel, a
     * property viewer or a ModelerListPanel, as chosen in selectionChanged.
     */
    JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    /**
     * One navigator per View item: workspace, catalog, model view and modeler. getActiveNavigator
     * maps the selected radio item to one of these four, and they are created in
     * initialiseNavigator.
     */
    private Navigator objectView_Navigator = null;
    private Navigator catalogView_Navigator = null;
    private Navigator xmlAPIView_Navigator = null;
    Navigator modelView_Navigator = null;

    /**
     * Right-hand component last seen with each navigator, recorded by saveCurrentInspector and put
     * back by restoreCurrentInspector when that view is chosen again.
     */
    private Component objectView_Inspector = null;
    private Component catalogView_Inspector = null;
    private Component xmlAPIView_Inspector = null;
    private Component modelView_Inspector = null;

    /**
     * Expanded nodes of each navigator as recorded by saveCurrentNavigator;
     * restoreCurrentNavigator walks the saved enumeration to re-expand them after the tree is
     * refreshed.
     */
    private Enumeration objectView_Navigator_ExpandedList = null;
    private Enumeration catalogView_Navigator_ExpandedList = null;
    private Enumeration xmlAPIView_Navigator_ExpandedList = null;
    private Enumeration modelView_Navigator_ExpandedList = null;

    /**
     * Panel wrapping inspectorScrollPane; initialiseInspector builds a new one on each call, and
     * selectionChanged falls back to it when no custom viewer fits the selected object.
     */
    private JPanel inspectorPanel = null;
    private Inspector basicInspector = null;
    /**
     * Viewer currently shown on the right, taken from m_propertyViewers; selectionChanged compares
     * its data object's class with the new selection's to avoid re-posting the same viewer.
     * refreshFrame and closeConnection set it back to null.
     */
    private PropertyViewer propertyViewer = null;

    /**
     * Vertical toolbar; createToolBar adds just the help button to it, while the other buttons are
     * configured and toggled without being placed in it.
     */
    private JToolBar toolBar                    = new JToolBar(JToolBar.VERTICAL);
    private JButton buttonOpenConnection        = new JButton();
    private JButton buttonCloseConnection       = new JButton();
    private JButton buttonUpdate                = new JButton();
    private JButton buttonUpdateAll             = new JButton();
    private JButton buttonRefresh               = new JButton();
    private JButton buttonCreateObject          = new JButton();
    private JButton buttonDeleteObject          = new JButton();
    private JButton buttonAwCreateWizard        = new JButton();
    private JButton buttonHelp                  = new JButton();

    /**
     * Listener fields stay null until createActionListeners runs; menu items and buttons that read
     * them before then would be given no handler, which is why jbInit creates them first.
     */
    private ActionListener actionOpenConnection         = null;
    private ActionListener actionCloseConnection        = null;
    private ActionListener actionDisconnectConnection   = null;
    private ActionListener actionRollback               = null;
    private ActionListener actionExpand                 = null;
    private ActionListener actionCollapse               = null;
    private ActionListener actionUpdate                 = null;
    private ActionListener actionUpdateAll              = null;
    private ActionListener actionImportEif              = null;
    private ActionListener actionExportEif              = null;
    private ActionListener actionExit                   = null;
    private ActionListener actionViewWorkspaceNavigator = null;
    private ActionListener actionViewOlapCatalogNavigator = null;
    private ActionListener actionViewModelViewNavigator = null;
    private ActionListener actionViewModelerNavigator = null;
    private ItemListener   itemViewWorkspaceNavigator   = null;
    private ItemListener   itemViewOlapCatalogNavigator = null;
    private ActionListener actionRefresh                = null;
    private ActionListener actionFilter                 = null;
    private ActionListener actionCreateObject           = null;
    private ActionListener actionDeleteObject           = null;
    private ActionListener actionFind                   = null;
    private ActionListener actionAwCreateWizard         = null;
    private ActionListener actionPreferences            = null;
    private ActionListener actionHelp                   = null;
    private ActionListener actionHelpAbout              = null;

    /**
     * Maps a cube name to its Integer run id; getNextValidID hands out one more than the largest
     * stored id.
     */
    private Hashtable m_cubeRunID                       = new Hashtable();
    /**
     * Current filter value and name, read and written through the accessors near the end of the
     * class and reset to empty strings by the close-connection action.
     */
    String m_filterValue = "";
    String m_filterName  = "";
    /**
     * Set to true when the worksheet is launched; after that the disconnect and close-connection
     * actions also ask whether to lose changes made from the worksheet.
     */
    boolean m_worksheetSelected = false;
    /**
     * Worksheet manager of the open worksheet, or null; singleTonBasedLocking refuses a second
     * launch while it is set, and closeWorksheet disposes its frame and clears it.
     */
    WKSMgr m_worksheet = null;

    /**
     * Holds the ServerSocket opened by socketBasedLockingForAWM; while it stays bound, no other
     * process can bind the same local port.
     */
    private ServerSocket instanceSocket = null;

    private boolean m_showOLAPCatalogNavigator = true;

    /**
     * Its viewport shows whichever navigator is active; the save and restore methods read the
     * viewport's view to learn which navigator was on screen.
     */
    EWTScrollPane navigatorScrollPane = new EWTScrollPane();
    private EWTScrollPane inspectorScrollPane = new EWTScrollPane();

    /**
     * Node selected in each navigator when its view was left, selected again by
     * restoreCurrentNavigator when the view returns.
     */
    private BaseNode savedObjectViewContextNode = null;
    private BaseNode savedCatalogViewContextNode = null;
    private BaseNode savedXMLAPIViewContextNode = null;
    private BaseNode savedModelViewContextNode = null;

    /**
     * Fixed local port numbers; the first is the one socketBasedLockingForAWM binds to detect a
     * second running instance.
     */
    private static final int AWM_MULTIPLE_INSTANCE_SOCKET = 12313;
    private static final int AWM_MULTIPLE_INSTANCE_WORKSHEET_SOCKET = 12314;

    private static final String AWM_FILE_LOCK_NAME = "awmstarted";
    /**
     * Lock file name handed to the worksheet manager through setFileName and deleted by
     * closeWorksheet; as a relative path it resolves against the process's working directory.
     */
    private static final String WKS_FILE_LOCK_NAME = "wksstarted";

    /**
     * Filtering flag exposed through getFilteringMode and setFilteringMode; the close-connection
     * action resets it to false.
     */
    boolean isFilteringSet = false;
    int attachmentMode = -1;
    /**
     * Maps a WorkspaceDO object, not its owner.name string, to an Integer attachment mode; lookups
     * therefore match only the same object or one equal to it by its equals method.
     */
    HashtableObject attachmentList = new HashtableObject();
    /**
     * Maps a bare workspace name to its source tag: "OC" for names found by generateHashTable,
     * "MN" for the rest in updateWorkspaceSourceInfo, or whatever setWorkspaceSource is given.
     */
    HashtableObject workspaceSource = new HashtableObject();
    
    /**
     * Read by the worksheet action: when it is set, its user name, password and service fill the
     * second to fourth slots of the argument array built there.
     */
    ConnectionDetails conndetails = null;
    
    /**
     * Socket handed in through setWorksheetSocket and kept as the frame's reference to it.
     */
    ServerSocket m_worksheetSock = null;

    /**
     * Returns null while no worksheet is open; singleTonBasedLocking relies on that to allow a
     * launch.
     */
    public WKSMgr getWorksheet()
    {
        return m_worksheet;
    }

    /**
     * Called after a successful launch so later launches are refused and closeWorksheet can
     * dispose the worksheet frame.
     */
    public void setWorksheet(WKSMgr worksheet)
    {
        m_worksheet = worksheet;
    }

    public void setWorksheetSocket(ServerSocket socket)
    {
        m_worksheetSock = socket;
    }

    /**
     * Makes sure the workspace is attached and, when the attachment manager then reports mode 1,
     * marks it dirty, so an edit made by a wizard shows up as a pending update.
     */
    public void markWorkspaceAsDirty( WorkspaceDO workspaceDO )
    {
	// Builds the owner.name key the attachment manager uses, for example owner SALES and workspace
	// GLOBAL give "SALES.GLOBAL".
	StringBuffer workspaceID = new StringBuffer( workspaceDO.getOwner() );
	workspaceID.append( "." );
	workspaceID.append( workspaceDO.getName() );

	// not attached yet: attach read-write
	if ( -1 ==
	     AwAttachmentManager.getInstance().getAttachmentMode( workspaceDO,
								  workspaceID.toString() ) )
	{
	    AwAttachmentManager.getInstance().setAttachmentMode(
	                                          workspaceDO,
					                  workspaceID.toString(),
							  AwAttachmentManager.READ_WRITE );
	}

	// attached read-write: mark dirty
	if ( 1 ==
	     AwAttachmentManager.getInstance().getAttachmentMode( workspaceDO,
								  workspaceID.toString() ) )
	{
	    AwAttachmentManager.getInstance().setWorkspaceToDirty(
		                                  workspaceDO,
						  workspaceID.toString(),
						  1 );
	}

	// Re-reads the pending-update state so the Update, Rollback and Update All items and buttons
	// follow the new dirty flag at once.
	reflectUpdatesPending();
    }

    /**
     * Disposes the worksheet frame if one is open, then deletes the worksheet lock file; callers
     * include the close-connection action, saveChanges and closeConnectionToDatabase.
     */
    public void closeWorksheet()
    {
        // With no worksheet open the dispose step is skipped, but the lock file is still removed
        // if it exists.
        if (m_worksheet != null)
        {
            m_worksheet.getFrame().dispose();
	    m_worksheet = null;
        }

        try
        {
            System.out.println("Closing Worksheet");
            // Relative path, so the file looked for is in the process's working directory; any
            // exception while checking or deleting it is swallowed.
            File startFile = new File(WKS_FILE_LOCK_NAME);
            if (startFile.exists())
	    {
                startFile.delete();
            }
        }
        catch(Exception e){}
    }

    /**
     * Returns the live table, so changes made by a caller change the frame's own record of
     * workspace sources.
     */
    public Hashtable getWorkspaceSource()
    {
	return workspaceSource;
    }

    /**
     * Returns the live attachment table; callers that modify it change what getAttachmentMode
     * reports.
     */
    public Hashtable getAttachmentList()
    {
	return attachmentList;
    }

    /**
     * Copies the attachment table's keys into a new Vector. The keys stored by setAttachmentMode
     * are WorkspaceDO objects, so the Vector holds those objects; showImportExportDialogMenuItems
     * only tests its size. The order follows Hashtable enumeration and is not defined.
     */
    public Vector getAttachmentListAWNameVector()
    {
        Enumeration attachmentListEnum = attachmentList.keys();
        Vector awListNames = new Vector();
        while (attachmentListEnum.hasMoreElements())
        {
            awListNames.add(attachmentListEnum.nextElement());
        }
        
        return awListNames;
    }

    /**
     * Records the given catalog cubes under owner.cube ids and sorts those that also live in an
     * analytic workspace into the second cache. For owner SALES with cubes UNITS and PRICE the ids
     * are "SALES.UNITS" and "SALES.PRICE". If every id is already in either cache nothing changes
     * and no query runs; an empty cube list also changes nothing.
     */
    public void updateCubeSourceInfo(Connection connection,
                              Vector cubes,
                              String owner)
    {
        Vector newCubeNameVec = new Vector();

	// The owner is the prefix of every id; the local name only carries it into the loop.
	String workspaceID = owner;

        int l = cubes.size();

        for (int j=0;j<l;j++)
        {
            // Each element must be a CubeDO; another type fails the cast with a
            // ClassCastException.
            String cubeName = ((CubeDO) cubes.get(j)).getName();

	    StringBuffer cubeID = new StringBuffer( workspaceID );
	    cubeID.append( "." );
	    cubeID.append( cubeName );

            newCubeNameVec.add( cubeID.toString() );
        }

        // Only touch the caches when the new cubes are not all cached already
        if (!checkIfContentsOfNewVectorMatchCache(newCubeNameVec))
        {
            // New ids are appended to the first cache before the move, because
            // updateCacheForAWCubes moves only ids it finds in that cache.
            updateCacheWithNewVector(newCubeNameVec);

            // move the cubes that also exist in an AW to the second cache
            updateCacheForAWCubes(connection,newCubeNameVec);
        }
    }

    /**
     * True only when owner.cube is in the first cache. A cube that updateCacheForAWCubes moved to
     * the AW cache returns false, as does a cube never recorded, for example "SALES.UNITS" after
     * it was found in an AW.
     */
    public boolean ifARelationalCube(String cubeName,String wsOwner)
    {
	StringBuffer cubeID = new StringBuffer( wsOwner );
	cubeID.append( "." );
	cubeID.append( cubeName );
	
      if (cubesInOlapCatalog.contains(cubeID.toString()))
        return true;
      else
        return false;
    }

    /**
     * Checks that the database has a package object named DBMS_AWM and tells the user when it does
     * not. It returns true when the query finds at least one row; with no row it shows the
     * not-supported message and returns false. On a SQLException it logs it and, for error codes
     * 4043 and 900, shows the same message with the error-dialog title; other errors are only
     * logged, and both paths return false.
     */
    private boolean existsDBMS_AWMPackage(Connection connection)
    {
         boolean x= false ;
        try
        {
             String query2 = "select * from dba_objects where object_name='DBMS_AWM' and object_type='PACKAGE'";
            // check that the DBMS_AWM package exists before going ahead
             OracleResultSet ostmt = (OracleResultSet)SQLWrapper.execute(connection,query2).getResultSet();
             // The loop only records that a row exists; x becomes true on the first row and stays
             // true.
             while (ostmt.next())
	     {
	         x = true;
	     }
	     
	    if (x==false)
	    {
	       MiscUtils.showMessage(ResourceUtils.getString(
	            "APP.ERROR.DOES_NOT_SUPPORT_NEW_CLONER"),null);
	    }
	    
	   return x;
  	}
  	catch(SQLException e)
        {
            int code = e.getErrorCode();
	    Logger.logError("existsDBMS_AWMPackage",e);
  	    if (code == 4043 || code == 900)
	    {
	        MiscUtils.showMessage(ResourceUtils.getString(
	             "APP.ERROR.DOES_NOT_SUPPORT_NEW_CLONER"),ResourceUtils.
	                      getString("ERROR_DIALOG.NAME"));
            }
        }
        catch(Exception e)
  	{ 
	    Logger.logError("existsDBMS_AWMPackage",e);
	}
 
     // Reached only after an exception, so x is still false here.
     return x;
    }

    /**
     * True when every given id is in either cache; one id missing from both gives false. For
     * ["A.X","A.Y"] with A.X in the first cache and A.Y in the second the answer is true. An empty
     * vector gives true.
     */
    private boolean checkIfContentsOfNewVectorMatchCache(Vector v)
    {
        int l = v.size();
        for (int i=0;i<l;i++)
        {
            if (!cubesInOlapCatalog.contains(v.get(i)) &&
                    !cubesInOlapCatalogCreatedFromAW.contains(v.get(i)))
                return false;
        }
        return true;
    }

    /**
     * Appends ids that are not yet in the first cache and removes nothing; because contains is
     * checked after each append, a repeated id in v is added once.
     */
    public void updateCacheWithNewVector(Vector v)
    {
        int l = v.size();
        for (int j=0;j<l;j++)
        {
            if (!cubesInOlapCatalog.contains(v.get(j)))
                cubesInOlapCatalog.add(v.get(j));
        }
    }

    /**
     * Moves catalog cubes that also exist in an analytic workspace from the first cache to the
     * second, using the ids from generateCubesInAW. With a first cache [A.X, A.Y] and AW ids [A.Y,
     * B.Z], A.Y moves and the caches become [A.X] and [A.Y]; B.Z is ignored because it is not in
     * the first cache.
     */
    public void updateCacheForAWCubes(Connection connection, Vector newCubeNameVec)
    {
        Vector awCubes = generateCubesInAW(connection);
        int k = awCubes.size();
        for (int l=0;l<k;l++)
        {
            // Only ids still in the first cache are moved, so an id already moved on an earlier
            // call stays where it is.
            if (cubesInOlapCatalog.contains(awCubes.get(l)))
            {
                if (!cubesInOlapCatalogCreatedFromAW.contains(awCubes.get(l)))
                    cubesInOlapCatalogCreatedFromAW.add(awCubes.get(l));
                // Removing after the add keeps the two caches disjoint for every id this method
                // handles.
                cubesInOlapCatalog.remove(awCubes.get(l));
            }
        }
    }

    /**
     * Runs the join query and returns owner.cube ids of catalog cubes that have an analytic
     * workspace counterpart. On a SQLException it logs it and returns whatever was read before the
     * failure, which may be empty; the finally block closes the result set through the SQLParam.
     */
    public Vector generateCubesInAW(Connection connection)
    {
        OracleResultSet ostmt;
        Vector awCubes = new Vector();

        // get all catalog cubes that also exist in an AW
        SQLParam param=null;
        // Rows pair a catalog cube with an AW cube when the catalog owner equals the AW owner and
        // the catalog cube name equals the AW logical name.
        StringBuffer query = new StringBuffer("select owner, aw_logical_name from all_olap2_aw_cubes aw, all_olap2_cubes oc where oc.owner = aw.aw_owner and oc.cube_name = aw.aw_logical_name");

        try
        {
            param = SQLWrapper.execute(connection,query.toString());
            ostmt = (OracleResultSet)param.getResultSet();

            while (ostmt.next())
	    {
                String cubeOwner = ostmt.getString(1);
                String cubeName = ostmt.getString(2);

                // Same owner.cube key form as updateCubeSourceInfo, so the ids can be compared
                // with the caches directly.
                StringBuffer cubeID = new StringBuffer( cubeOwner );
                cubeID.append( "." );
                cubeID.append( cubeName );

                awCubes.add( cubeID.toString() );
	    }

        }
        catch(SQLException e)
        {
	    Logger.logError("AwmFrame.generateCubesInAW", e);
	    e.fillInStackTrace();
	}
	finally
	{
	   // param stays null when execute itself throws, so there is no result set to close in that
	   // case.
	   if (param != null)
		param.closeResultSet();
        }

        return awCubes;
    }

    /**
     * Marks each listed workspace name as "OC" when the catalog knows it and "MN" otherwise.
     * generateHashTable must run first: if the "MN" entries were written first, every name would
     * already be in the table and generateHashTable would skip its query, leaving catalog
     * workspaces tagged "MN". Keys are bare names, so same-named workspaces of different owners
     * share one entry.
     */
    public void updateWorkspaceSourceInfo(
	DatabaseDO databaseDO,
	Connection connection,
	Vector workspaceDOVec)
    {
	// Keeps the workspace source information up to date

	generateHashTable(databaseDO, connection,workspaceDOVec);

	int z = workspaceDOVec.size();
	for (int aa=0;aa<z;aa++)
	{
	    WorkspaceDO workspaceDO = (WorkspaceDO) workspaceDOVec.elementAt(aa);

	    // The bare name is used as key, matching the AW_NAME values generateHashTable stores.
	    String workspaceID = ((WorkspaceDO) workspaceDOVec.elementAt(aa)).getName();

	    Object workspaceSource = getWorkspaceSource(
		workspaceDO,
		workspaceID );
	    // Existing entries, including "OC" ones written just before, are left alone; only names
	    // without an entry get "MN".
	    if (workspaceSource == null)
	    {
		// workspaces without a known source are marked as MN
		setWorkspaceSource( workspaceDO,
				    workspaceID,
				    "MN" );
	    }
	}
    }

    /**
     * Snapshots the table's keys and compares them with the given names; on the first name missing
     * from the table it queries the distinct AW names and stores each as "OC", overwriting earlier
     * tags for those names. An empty workspace list leaves allFound true and runs no query. A
     * SQLException is logged and the table keeps what was written before it.
     */
    private void generateHashTable(DatabaseDO databaseDO,
                                   Connection connection,
				   Vector workspaceDOVec)
    {
	// Records the OLAP Catalog workspaces as source "OC", unless every
	// given workspace name is already present in the source table.
	Vector wsNameVec = new Vector();

	int h = workspaceDOVec.size();
	for (int ab=0;ab<h;ab++)
	{
	    wsNameVec.add(((WorkspaceDO) workspaceDOVec.get(ab)).getName());
	}

	// Copies the keys once so the name check below can use Vector.contains.
	Vector wsSourceVec = new Vector();
	Enumeration wsSourceEnum = workspaceSource.keys();
	while (wsSourceEnum.hasMoreElements())
	{
	    wsSourceVec.add(wsSourceEnum.nextElement());
	}

	boolean allFound = true;
	int j = wsNameVec.size();
	for (int i=0;i<j;i++)
	{
	    if (!wsSourceVec.contains(wsNameVec.get(i)))
	    {
		allFound = false;
		break;
	    }
	}

	if (allFound == false)
	{
	    SQLParam param=null;

	    StringBuffer query = new StringBuffer("select DISTINCT(AW_NAME) from all_olap2_aw_cubes");

	    try
	    {
		param = SQLWrapper.execute(connection,query.toString());
		OracleResultSet ostmt =
		    (OracleResultSet)param.getResultSet();

		while (ostmt.next())
		{
		    // The new WorkspaceDO only fills the setWorkspaceSource signature, which keys by the
		    // name string alone.
		    WorkspaceDO wdo = new WorkspaceDO();

		    wdo.setName(ostmt.getString(1));

		    setWorkspaceSource(
			wdo,
			ostmt.getString(1), "OC");
		}
	    }
	    catch(SQLException e)
	    {
	    e.fillInStackTrace();
	    Logger.logError("AwmFrame.generateHashTable", e);
	    }
	    finally
	    {
	        // param stays null when execute fails, so only an opened result set is closed.
	        if (param != null)
		    param.closeResultSet();
	    }
	}
    }

    /**
     * Answers whether at least one catalog source row names this workspace; a SQLException is
     * logged and reported as false, and the result set is closed in every case.
     */
    private boolean checkIfCreatedFromOlapCatalog(Connection connection,String workspaceID)
    {
        // look for catalog sources of this workspace
        SQLParam param=null;
        StringBuffer query = new StringBuffer("select DISTINCT(SOURCE_NAME)  from all_olap2_aw_cubes where AW_NAME='");
        // Single quotes are doubled so the name fits inside the SQL string literal, for example
        // AW'1 becomes 'AW''1'. A null id appends the text null, so the query then looks for the
        // name "null".
        query.append(workspaceID == null ? null : workspaceID.replaceAll("'", "''"));
        query.append("'");

        try
        {
	    param = SQLWrapper.execute(connection,query.toString());
	    OracleResultSet ostmt =(OracleResultSet)param.getResultSet();

            if (ostmt.next())
		return true;
            else
                return false;
        }
	catch(SQLException e)
        {
            Logger.logError("AwmFrame.checkIfCreatedFromOlapCatalog", e);
	    e.fillInStackTrace();
            return false;
        }
	finally
	{
	    if (param != null)
		param.closeResultSet();
	}
    }

    /**
     * Keyed by the workspace's name (workspaceID), as generateHashTable records the catalog's
     * workspaces.
     */
    public Object getWorkspaceSource( WorkspaceDO workspaceDO, String workspaceID)
    {
        // The workspaceDO argument plays no part; the result is the tag stored for the name, or
        // null when none is stored.
        return workspaceSource.get(workspaceID);
    }

    public void setWorkspaceSource( WorkspaceDO workspaceDO,
				    String workspaceID,
				    String source)
    {
        // Replaces any tag already stored for the name; Hashtable rejects a null name or a null
        // source with a NullPointerException.
        workspaceSource.put(workspaceID,source);
    }

/**
 * Reads the frame's own table, which is keyed by the WorkspaceDO object; the workspaceID argument
 * plays no part. An absent entry yields AwAttachmentManager.NOT_ATTACHED. showAwModifyWizard and
 * showAwRefreshWizard read this table, while most other methods here ask AwAttachmentManager for
 * the mode.
 */
public int getAttachmentMode( WorkspaceDO workspaceDO, String workspaceID)
{
    Integer i = (Integer) attachmentList.get( workspaceDO );
    if (i != null)
        return i.intValue();
    else
        return AwAttachmentManager.NOT_ATTACHED;
}

/**
 * Boxes the mode and replaces any earlier entry for the same WorkspaceDO; the string id is not
 * stored.
 */
public void setAttachmentMode( WorkspaceDO workspaceDO, String workspaceID, int attchMode)
{
    Integer i = new Integer(attchMode);
    attachmentList.put( workspaceDO, i );
}

/**
 * Removes the entry for that WorkspaceDO; an absent entry leaves the table unchanged.
 */
public void deleteAttachment( WorkspaceDO workspaceDO, String workspaceID )
{
    attachmentList.remove( workspaceDO );
}

/**
 * Returns the conndetails field, which the worksheet action also reads.
 */
public ConnectionDetails getConnectionDetails2()
{
    return conndetails;
}

/**
 * Shows the create dialog for a new database entry. The property viewer is built for the
 * DatabaseDO class, and when the dialog reports success the navigator reloads objects of that
 * class and takes the focus. The dialog is disposed either way, and the root of the active tree is
 * expanded afterwards.
 */
public void showAddDatabaseToTree()
{
    // The service list is requested before the dialog opens; the returned value is not kept here.
    ConnectionManager.getInstance().getDatabaseServiceList();

    boolean showAdvancedOnly = false;

    // Create a new DatabaseDO.
    DatabaseDO databaseDO = new DatabaseDO();

    PropertyViewer basicInputModeViewer = PropertyViewerFactory.getInstance()
    .create(databaseDO.getClass(), 1);

    CreateDialogHost createDialogHost = new CreateDialogHost(AwmFrame
    .getInstance(), basicInputModeViewer, showAdvancedOnly);

    WindowListener windowOpenedListener = new WindowAdapter()
    {
        public void windowOpened(WindowEvent we)
        {
        }
    };

    createDialogHost.addWindowListener(windowOpenedListener);

    // runDialog blocks until the dialog closes; true selects the refresh branch.
    if (createDialogHost.runDialog())
    {
        AwmFrame.getInstance().getNavigator().refreshDataObjects(databaseDO.getClass(),null);
        AwmFrame.getInstance().getNavigator().grabFocus();
    }

    createDialogHost.dispose();

    // Runs on both the confirm and the cancel path, so the root node is left expanded.
    getActiveNavigator().getRoot().setExpanded(true);
}

    /**
     * Double-checked creation of the single frame. The connection details matter only on the first
     * call; later calls return the existing frame and ignore them. A frame created with non-null
     * details is not standalone.
     */
    public static AwmFrame getInstance(ConnectionDetails connDetails)
    {
        if(s_instance == null)
        {
            // Locks on the AwmFrame Class object, looked up once and cached in awmFrameClass;
            // freeInstance and the synchronized static instanceExists use the same monitor.
            synchronized (awmFrameClass == null ? (awmFrameClass = classForName("oracle.olap.awm.app.AwmFrame")) : awmFrameClass)
            {
                if(s_instance == null)
                {
                    s_instance = new AwmFrame(connDetails);
                }
            }
        }
        return s_instance;
    }

    /**
     * Same creation path with null details, so a frame created here is standalone.
     */
    public static AwmFrame getInstance()
    {
        if(s_instance == null)
        {
            synchronized (awmFrameClass == null ? (awmFrameClass = classForName("oracle.olap.awm.app.AwmFrame")) : awmFrameClass)
            {
                if(s_instance == null)
                {
                    s_instance = new AwmFrame(null);
                }
            }
        }
        return s_instance;
    }

    /**
     * Hides and disposes the frame, clears the reference and disconnects through
     * ConnectionManager; a later getInstance call builds a fresh frame.
     */
    public static void freeInstance()
    {
        if(s_instance != null)
        {
            synchronized (awmFrameClass == null ? (awmFrameClass = classForName("oracle.olap.awm.app.AwmFrame")) : awmFrameClass)
            {
                if(s_instance != null)
                {
                    s_instance.setVisible(false);
                    s_instance.dispose();
                    s_instance = null;
                    // Disconnecting comes after the reference is cleared, still inside the lock,
                    // so no caller can obtain the disposed frame from getInstance.
                    ConnectionManager.getInstance().disconnect();
                }
            }
        }
    }

    /**
     * Static synchronized, so it reads s_instance under the same Class monitor the creation and
     * freeing code uses.
     */
    public synchronized static boolean instanceExists()
    {
        return s_instance != null;
    }

    /**
     * Delegates to getActiveNavigator, so it returns null when no View radio item is selected.
     */
    public Navigator getNavigator()
    {
        return getActiveNavigator();
    }

    /**
     * Refreshes the navigators whose View item is not selected, so hidden trees pick up a new
     * connection; the visible tree is left to the caller. For each one it first passes databaseDO
     * and the expand flag to setExpandForNode when databaseDO is given. The catalog tree is
     * touched only while its menu item is visible, and the model view tree is not touched here.
     */
    public void refreshAllNavigatorsForConnect(
        DatabaseDO databaseDO
        , final boolean expand)
    {
        // Refresh the Workspace Navigator
        if (!menuViewWorkspaceNavigator.isSelected())
        {
            if (objectView_Navigator != null)
            {
                if (databaseDO != null)
                    objectView_Navigator.setExpandForNode(databaseDO,expand);
                objectView_Navigator.refreshTree();
            }
        }
        // Refresh the OlapCatalog Navigator
        if (menuViewOlapCatalogNavigator.isVisible())
        {
            if (!menuViewOlapCatalogNavigator.isSelected())
            {
                if (catalogView_Navigator != null)
                {
                    if (databaseDO != null)
                        catalogView_Navigator.setExpandForNode(databaseDO,expand);
                    catalogView_Navigator.refreshTree();
                }
            }
        }
        // Refresh the Modeler Navigator
        if (!menuViewModelerNavigator.isSelected())
        {
            if (modelView_Navigator != null)
            {
                if (databaseDO != null)
                    modelView_Navigator.setExpandForNode(databaseDO,expand);
                modelView_Navigator.refreshTree();
            }
        }
    }

    /**
     * Runs on the event thread and waits for it. Freezing shows the glass pane with a mouse
     * listener that beeps, sets busy cursors and soaks up key events; unfreezing reverses each
     * step. Calls should alternate: two freezes add the mouse listener twice, and one unfreeze
     * removes only one copy.
     */
    public void freezeInput(final boolean state)
    {
        MiscUtils.invokeInEventThreadAndWait
        (
            new Runnable()
            {
                public void run()
                {
                    if(state)
                    {
                        // The glass pane covers the frame, so its listener sees mouse presses
                        // before the components below it.
                        getGlassPane().addMouseListener(m_mouseAdapter);
                        getGlassPane().setVisible(true);
                        MiscUtils.setBusyCursor(getGlassPane());
                        MiscUtils.setBusyCursor(AwmFrame.this);
                        m_keyPressSponge.soakUpKeyEvents(AwmFrame.this,true);
                    }
                    else
                    {
                        getGlassPane().removeMouseListener(m_mouseAdapter);
                        getGlassPane().setVisible(false);
                        MiscUtils.setDefaultCursor(getGlassPane());
                        MiscUtils.setDefaultCursor(AwmFrame.this);
                        m_keyPressSponge.soakUpKeyEvents(AwmFrame.this,false);
                    }
                }
            }
        );
    }

    /**
     * Sets the text on the event thread and waits; a null text leaves the current text unchanged,
     * so the updateStatusBar(null) calls elsewhere do not clear the bar.
     */
    public void updateStatusBar(final String text)
    {
        MiscUtils.invokeInEventThreadAndWait
        (
            new Runnable()
            {
                public void run()
                {
                    if(text != null) statusBar.setText(text);
                }
            }
        );
    }
    /**
     * Opens the EIF import dialog once pending edits are confirmed away. The workspace passed in
     * is the selected AwNode's, or null when something else is selected; the tree is refreshed
     * only when the dialog reports that an import happened.
     */
    public void showEifImportDialog()
    {
        Navigator navigator = getActiveNavigator();
        if (navigator.confirmLoseOutstandingChanges(null))
        {
            BaseNode selectedNode = navigator.getSelectedNode();
            WorkspaceDO workspaceDO = null;
            if (selectedNode != null && selectedNode instanceof AwNode)
            {
                workspaceDO = ((AwNode)selectedNode).getWorkspaceDO();
            }
            ImportDialog dialog = new ImportDialog(this,workspaceDO);

            dialog.runDialog();
            if (dialog.importOccurred())
                navigator.refreshTree();
            dialog.dispose();
        }
    }

  /**
   * Runs the standard-form DML for the selected workspace and shows its output. A confirm answer
   * of 1 stops before any DML runs. The DML access mode is derived from the attachment manager's
   * mode, the error text is appended to the output, and a previously unattached workspace is then
   * recorded as attached read-write. A SQLException from the main DML is logged and shown.
   */
  public void showEnableStandardFormDialog()
  {
    // Local variable; it shadows the attachmentMode field, which this method never reads or
    // writes.
    int attachmentMode = -1;
    Navigator navigator = getActiveNavigator();
    if (navigator.confirmLoseOutstandingChanges(null))
    {
	BaseNode selectedNode = navigator.getSelectedNode();
	WorkspaceDO workspaceDO = null;
	if (selectedNode != null && selectedNode instanceof AwNode)
	{
	  workspaceDO = ((AwNode)selectedNode).getWorkspaceDO();
	}

	if (1 == MiscUtils.showConfirmMessage(ResourceUtils.getString
		      ("ENABLE_FOR_STANDARD_FORM_MESSAGE"),
		       ResourceUtils.getString("ENABLE_FOR_STANDARD_FORM_TITLE")))
	{
	  return;
	}

	try
	{
	  String owner = workspaceDO.getOwner();
	  String workspace = workspaceDO.getName();
	  // For owner SALES and workspace GLOBAL the database argument becomes "SALES.GLOBAL".
	  String database = owner + "." + workspace;

	  String mode = "rw";
	  // Map the current attachment mode to a DML access mode
 	  int attachmentModeInt = AwAttachmentManager.getInstance()
	     .getAttachmentMode( workspaceDO, workspaceDO.getQualifiedName() );
 	  // Mode -1 maps to rw, 0 to ro, 1 to rw and 2 to rwx; another value leaves mode as rw and the
 	  // local attachmentMode as -1, so it is then treated like an unattached workspace.
 	  switch (attachmentModeInt)
	  {
	    case -1:
	      attachmentMode = -1;
	      mode = "rw";
	      break;
	    case 0:
	      attachmentMode = 0;
	      mode = "ro";
	      break;
	    case 1:
	      attachmentMode = 1;
	      mode = "rw";
	      break;
	    case 2:
	      attachmentMode = 2;
	      mode = "rwx";
	      break;
	    default:
	      //not a valid mode
	      break;
	  }

	  // With the example above and mode ro the command is show
	  // create_db_stdform('SALES.GLOBAL','ro'); the values are joined into the text as they are.
	  String dml_com = "show create_db_stdform('" + database + "','" + mode + "')";
	  String output = AwUtils.executeDMLGetOutput(
			 workspaceDO.getConnection(), dml_com );
	  try
	  {
	    // Reads the error text after the command; if this second call fails, the first call's
	    // output is shown on its own.
	    String error_dml = "show ___err.text";
	    String error_msg = AwUtils.executeDMLGetOutput(workspaceDO.getConnection(), error_dml);
	    output += error_msg;
	  }
	  catch (SQLException ex)
	  {
	    //do nothing assume there was no error
	  }

	  String title = ResourceUtils.getString("ENABLE_FOR_STANDARD_FORM_OUTPUT_TITLE");
	  ValidateDialog dialog = new ValidateDialog(this, title, output);
	  dialog.show();

	  // True both for a workspace that was not attached and for an unmapped mode, as traced at the
	  // switch.
	  if (attachmentMode == -1)
	  {
	    // record the workspace as attached read-write
	    AwAttachmentManager.getInstance()
	    .setAttachmentMode( workspaceDO, workspaceDO.getQualifiedName(), AwAttachmentManager.READ_WRITE);
	  }

	  // The transaction is ended after the output dialog is shown.
	  workspaceDO.endTransaction();
	}
	catch (SQLException ex)
	{
	  Logger.logError("AwFrame.showEnableStandardFormDialog", ex);
	  MiscUtils.showError(ResourceUtils.getString
                         ("ERROR_ENABLE_STANDARD_FORM"), ex);
	}

      }
  }

    /**
     * Mirror of showEifImportDialog for export: the selected AwNode's workspace or null is passed
     * in, and the tree is refreshed only when an export happened.
     */
    public void showEifExportDialog()
    {
        Navigator navigator = getActiveNavigator();
        if (navigator.confirmLoseOutstandingChanges(null))
        {
            BaseNode selectedNode = navigator.getSelectedNode();
            WorkspaceDO workspaceDO = null;
            if (selectedNode != null && selectedNode instanceof AwNode)
            {
                workspaceDO = ((AwNode)selectedNode).getWorkspaceDO();
            }
            ExportDialog dialog = new ExportDialog(this,workspaceDO);

            dialog.runDialog();
            if (dialog.exportOccurred())
                navigator.refreshTree();
            dialog.dispose();
        }
    }

    /**
     * Opens the preferences dialog with the given arguments once pending edits are confirmed away;
     * a refusal opens nothing.
     */
    public void showPreferencesDialog(int initialTab, boolean pageNotApplicable,
                                        boolean editableColumnName,Vector selectedCols)
    {
        if (getActiveNavigator().confirmLoseOutstandingChanges(null))
        {
            PreferencesDialog dialog =
            new PreferencesDialog(this,initialTab, pageNotApplicable,
                                    editableColumnName,selectedCols);

            dialog.runDialog();

            dialog.dispose();
          }
    }

    /**
     * Reruns the create wizard on the workspace behind a selected AWorkspaceNode; the selectedDO
     * argument plays no part. Nothing happens for other selections, and a workspace recorded in
     * the frame's own table as read-only (mode 0) gets a message instead of the wizard.
     */
    public void showAwModifyWizard(DataObject selectedDO)
    {
        Navigator navigator = getActiveNavigator();
        BaseNode selectedNode = navigator.getSelectedNode();
        WorkspaceDO workspaceToCopy = null;
        // The test is for AWorkspaceNode while the cast is to AwNode, so the cast succeeds only if
        // AWorkspaceNode is an AwNode.
        if (selectedNode != null && selectedNode instanceof AWorkspaceNode)
        {
            workspaceToCopy = ((AwNode) selectedNode).getWorkspaceDO();
        }
        if (workspaceToCopy == null)
            return;

	// The owner.name string is passed along, but getAttachmentMode keys by the WorkspaceDO object.
	String workspaceID = workspaceToCopy.getOwner() + "." +
		workspaceToCopy.getName();

	// attached read-only
	if (0 ==
		getAttachmentMode(workspaceToCopy,
                   workspaceID))
        {
	     MiscUtils.showMessage(ResourceUtils.getString(
			   "IMPORT_WIZARD.ERROR.CANNOT_RERESH_AW_ALREADY_ATTACHED_RO"),null);
        }
	else
        {
          // The tree is refreshed after the wizard whatever it returned, since showAwCreateWizard
          // reports nothing back.
          showAwCreateWizard(workspaceToCopy);
          navigator.refreshTree();
        }
    }

    /**
     * Needs the DBMS_AWM package on the object's connection, or with no object (menu, toolbar) on
     * the selected node's, if it has one. When the wizard succeeds and asks to create now, the
     * workspace is recorded as attached read-write, and the source is set to "OC" when a workspace
     * DO was not passed in. Any exception is logged and swallowed.
     */
    public void showAwCreateWizard(DataObject selectedDO)
    {
	// The selected node supplies the connection for the package check when no object is passed, as
	// from the menu and toolbar.
	BaseNode contextNode = getActiveNavigator().getSelectedNode();
	Connection checkConnection = (selectedDO != null) ? selectedDO.getConnection()
	    : (contextNode != null ? contextNode.getConnection() : null);
	// With no connection at all the package check is skipped and the wizard still opens.
	if (checkConnection != null && !existsDBMS_AWMPackage(checkConnection))
            return;

	try
	{
	  Navigator navigator = getActiveNavigator();
	  if (navigator.confirmLoseOutstandingChanges(null))
	  {
	      // A plain wizard is built first; for a WorkspaceDO it is replaced by one carrying the
	      // add title.
	      ImportWizard wizard = new ImportWizard(selectedDO);

	      String title = ResourceUtils.getString("IMPORT_WIZARD.NAME.ADD");
	      if (selectedDO instanceof WorkspaceDO)
	      {
		   wizard = new ImportWizard(selectedDO, title);
	      }

	      boolean success = wizard.showInDialog(this);
	      wizard.getSaveAWCreateScripts();
	      boolean useToCreateAW =
		 wizard.getRunAWCreateNow();

	      // A passed-in WorkspaceDO selects this branch, and then the source tag is not changed
	      // below.
	      boolean useOlapCatalogBranch = false;
	      if (selectedDO instanceof WorkspaceDO)
	      {
		  useOlapCatalogBranch = true;
	      }

	      // Both the dialog result and the wizard's own import result must be true before any
	      // state is changed.
	      if (success && wizard.importSucceeded())
	      {
		// For a workspace that already existed, its data objects are reloaded and it is recorded
		// as attached read-write, but its source tag is left as it was.
		if (wizard.workspaceExisted())
		{
		  if (useToCreateAW)
		  {
		    // The WorkspaceDO Class is looked up by name once and cached in awWorkspaceDOClass for
		    // later calls.
		    navigator.refreshDataObjects(AwmFrame.awWorkspaceDOClass ==
                          null ? (AwmFrame.awWorkspaceDOClass =
                          classForName("oracle.olap.awm.dataobject.aw.WorkspaceDO"))
                          : AwmFrame.awWorkspaceDOClass ,null);

		    WorkspaceDO workspaceDO = wizard.getWorkspaceDO();

		    StringBuffer workspaceID = new StringBuffer( workspaceDO.getOwner() );
		    workspaceID.append( "." );
		    workspaceID.append( workspaceDO.getName() );

		    // attach read-write
		    AwAttachmentManager.getInstance().setAttachmentMode( workspaceDO,
			   workspaceID.toString(), AwAttachmentManager.READ_WRITE );

		    navigator.refreshTree();
		  }
		}
		else
		{
		  if (useToCreateAW)
		  {
		    WorkspaceDO workspaceDO = wizard.getWorkspaceDO();
		    // A new workspace is recorded only once the wizard's WorkspaceDO reports that it
		    // exists in the database.
		    if (workspaceDO.exists())
		    {
			if (useOlapCatalogBranch == false)
		          AwmFrame.getInstance().setWorkspaceSource(
					  workspaceDO,
					  workspaceDO.getName(),"OC");

			StringBuffer workspaceID =
			   new StringBuffer( workspaceDO.getOwner() );
			workspaceID.append( "." );
			workspaceID.append( workspaceDO.getName() );

			// attach read-write
			AwAttachmentManager.getInstance().setAttachmentMode( workspaceDO,
			     workspaceID.toString(), AwAttachmentManager.READ_WRITE );

			navigator.refreshTree();
		    }
		  }
		}
	      }
	    }
	}
	catch (Exception ex)
	{
	  Logger.logError("AwmFrame.showAwCreateWizard",ex);
	  ex.printStackTrace();
	}
    }

    /**
     * Opens the custom measure dialog for the given workspace and cube once pending edits are
     * confirmed away.
     */
    public void showCustomMeasureDialog(WorkspaceDO wsDO,AwCubeDO cubeDO)
    {
      Navigator navigator = getActiveNavigator();
      if (navigator.confirmLoseOutstandingChanges(null))
      {
        CustomMeasDialog customMeasDialog = new CustomMeasDialog(this,wsDO,cubeDO);
        customMeasDialog.show();
      }
    }

    /**
     * Opens the aggregation plan wizard for a cube. It returns without a wizard when the DBMS_AWM
     * package is missing or when the cube owns no measures in the workspace; if the count itself
     * fails, the exception is ignored and the wizard opens anyway.
     */
    public void showAggPlanWizard(WorkspaceDO workspaceDO, AwCubeDO cubeDO)
    {
      if (!existsDBMS_AWMPackage(workspaceDO.getConnection()))
          return;

      Navigator navigator = getActiveNavigator();
      if(navigator.confirmLoseOutstandingChanges(null))
      {
        try
        {
          // Counts the measures of this cube inside this workspace, so both the workspace owner
          // and name and the cube owner and name are passed.
          int countOfMeasures = CubeBO.getCountOfMeasuresOwnedByCubeInWorkspace(
                                      workspaceDO.getConnection(),
                                      workspaceDO.getOwner(),
                                      workspaceDO.getName(),
                                      cubeDO.getOwner(),
                                      cubeDO.getName());
          if (countOfMeasures == 0)
          {
            MiscUtils.showMessage(ResourceUtils.getString("APP.ERROR.CUBE_HAS_NO_MEASURES"), null);
            return;
          }
	}
        catch (Exception ex)
        {
          // go on with the wizard if the measures cannot be counted
        }
        new AggPlanWizard(workspaceDO, cubeDO).showInDialog(this);
      }
    }

  /**
   * Validates a catalog cube while showing a wait cursor. On success it shows a message formatted
   * with the cube's full name; on a SQLException it logs it and shows a validate dialog titled
   * with that name. Both paths restore the default cursor before showing anything.
   */
  public void validateCube(CubeDO cubeDO)
  {
    String MessageDetailed = "";
    // The wait cursor is set on this frame only, not on the glass pane as freezeInput does.
    setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR ));
    try
    {
      MessageDetailed = oracle.olap.awm.businessobject.olapcatalog.CubeBO.validate(
					cubeDO.getConnection(),
					cubeDO.getOwner(),
					cubeDO.getName());
    }
    catch (SQLException ex)
    {
      Logger.logError("AwmFrame.validateCube",ex);
      // The resource pattern's first placeholder takes the cube's full name.
      String title = MessageFormat.format
		     (ResourceUtils.getString("VALIDATE_DIALOG.NAME"),
                      new Object[] {cubeDO.fullName()});
      ValidateDialog dialog = new ValidateDialog
	   (this,title ,MessageDetailed);
      // The cursor is reset before show, which blocks if the dialog is modal.
      setCursor(Cursor.getDefaultCursor());
      dialog.show();
      return;
    }

    // Same placeholder use for the success message, shown with the title "Valid".
    String message2 = MessageFormat.format(ResourceUtils.getString
				      ("VALIDATE_OBJECT_MESSAGE"),
                                      new Object[] {cubeDO.fullName()});
    setCursor(Cursor.getDefaultCursor());
    MiscUtils.showMessage(message2, "Valid");
  }

  /**
   * Same flow as validateCube, but the check is done by DimensionBO and the names shown are the
   * dimension's.
   */
  public void validateDimension(DimensionDO dimensionDO)
  {
    String MessageDetailed = "";
    setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR ));

    try
    {
      MessageDetailed = DimensionBO.validate(dimensionDO.getConnection(),
                                             dimensionDO.getOwner(),
                                             dimensionDO.getName());
    }
    catch (SQLException ex)
    {
      Logger.logError("AwmFrame.validateDimension",ex);
      String title = MessageFormat.format
			  (ResourceUtils.getString("VALIDATE_DIALOG.NAME"),
                                    new Object[] {dimensionDO.fullName()});
      ValidateDialog dialog = new ValidateDialog
		   (this,title ,MessageDetailed);
      setCursor(Cursor.getDefaultCursor());
      dialog.show();
      return;
    }

    String message2 = MessageFormat.format(ResourceUtils.getString
			("VALIDATE_OBJECT_MESSAGE"),
			new Object[] {dimensionDO.fullName()} );
    setCursor(Cursor.getDefaultCursor());
    MiscUtils.showMessage(message2, "Valid");
  }

    /**
     * Opens the materialized view wizard for the cube once pending edits are confirmed away.
     */
    public void showMviewCreateWizard(CubeDO cubeDO)
    {
      Navigator navigator = getActiveNavigator();
      if(navigator.confirmLoseOutstandingChanges(null))
      {
        new MViewWizard(cubeDO).showInDialog(this);
      }

    }

    /**
     * Edits an existing aggregation plan; needs the DBMS_AWM package, and when the wizard reports
     * success the workspace is marked dirty through markWorkspaceAsDirty.
     */
    public void showAggPlanEditWizard(WorkspaceDO workspaceDO,AwCubeDO cubeDO, AggPlanDO aggplanDO)
    {
      if (!existsDBMS_AWMPackage(workspaceDO.getConnection()))
          return;

      Navigator navigator = getActiveNavigator();
      if(navigator.confirmLoseOutstandingChanges(null))
      {
        AggPlanWizard aggPlanWizard = new AggPlanWizard(workspaceDO, cubeDO, aggplanDO);
	boolean success = aggPlanWizard.showInDialog(this);

        if( success )
	{
	  markWorkspaceAsDirty( workspaceDO );
	}
      }
     }

    /**
     * Opens the aggregation deploy wizard once the package check passes and pending edits are
     * confirmed away; the result is not used.
     */
    public void showAggDeployWizard(WorkspaceDO workspaceDO,AwCubeDO cubeDO, DataObject aggsetDO )
    {
      if (!existsDBMS_AWMPackage(workspaceDO.getConnection()))
          return;

      Navigator navigator = getActiveNavigator();
      if(navigator.confirmLoseOutstandingChanges(null))
      {
	AggDeployWizard aggDeployWizard = new AggDeployWizard(workspaceDO,cubeDO,aggsetDO);
        aggDeployWizard.showInDialog(this);
      }
    }

  /**
   * The dialog constructor can throw SQLException, and in that case an error message is shown
   * instead of the dialog.
   */
  public void showAggPlanViewDialog(WorkspaceDO wsDO, AwCubeDO cubeDO, AggPlanDO aggPlanDO)
  {
    try
    {
      AggPlanViewDialog dialog = new AggPlanViewDialog(this, wsDO, cubeDO, aggPlanDO);
      dialog.show();
    }
    catch (SQLException ex)
    {
      MiscUtils.showError(ResourceUtils.getString("AGGPLAN_VIEW.ERROR.FAILED"),ex);
    }
  }

  /**
   * Shows the welcome dialog at screen position 50,50 rather than centred.
   */
  public void showWelcomeDialog()
  {
    WelcomeDialog dialog = new WelcomeDialog(this);
    dialog.setLocation(50,50);
    dialog.show();
  }

  /**
   * Runs the refresh wizard on the workspace behind a selected AWorkspaceNode; the awDO argument
   * plays no part, and other selections do nothing. The package check and the frame's own
   * read-only check come first. After a successful run with the save-scripts option off, the
   * workspace is attached read-write and marked dirty.
   */
  public void showAwRefreshWizard(DataObject awDO, boolean rebuild)
  {
    Navigator navigator = getActiveNavigator();
    BaseNode selectedNode = navigator.getSelectedNode();
    RefreshWizard refreshWizard = null;
    WorkspaceDO workspaceDO = null;
    // Same AWorkspaceNode test and AwNode cast as in showAwModifyWizard.
    if (selectedNode != null && selectedNode instanceof AWorkspaceNode)
    {
      workspaceDO = ((AwNode) selectedNode).getWorkspaceDO();

      if (!existsDBMS_AWMPackage(workspaceDO.getConnection()))
            return;

      String workspaceID = workspaceDO.getOwner() + "." +
        workspaceDO.getName();

      // attached read-only
      if ( 0 ==
	       getAttachmentMode( workspaceDO,
                   workspaceID ))
      {
	  MiscUtils.showMessage(ResourceUtils.getString(
			 "REFRESH_WIZARD.ERROR.CANNOT_RERESH_AW_ALREADY_ATTACHED_RO"),null);
	  return;
      }

      // The rebuild flag is passed to the wizard unchanged.
      refreshWizard = new RefreshWizard(workspaceDO, rebuild);
      boolean success = refreshWizard.showInDialog(this);

      if ( success )
      {
	// The flag read is the wizard's save-scripts choice; when it is true nothing is attached or
	// marked dirty here.
	boolean attachRO =
	  refreshWizard.getSaveAWRefreshScripts();
	if ( !attachRO )
	{
	  // tell AW Attachment manager to attach this workspace read-write
	 AwAttachmentManager.getInstance().setAttachmentMode( workspaceDO,
	 workspaceID, AwAttachmentManager.READ_WRITE );
	 // mark the workspace as dirty
	 AwAttachmentManager.getInstance().setWorkspaceToDirty(
		                             workspaceDO, workspaceID,
	                                     1 );
	 reflectUpdatesPending();
	}

      }
    }
  }

  /**
   * Builds the export wizard first and shows it only when it reports a non-zero number of cubes to
   * export.
   */
  public void showAwExportToDiscoWizard(WorkspaceDO workspace)
  {
    Navigator navigator = getActiveNavigator();
    if(navigator.confirmLoseOutstandingChanges(null))
    {
        ExportWizard wizard = new ExportWizard(workspace);
        if(wizard.getCubesToExport() != 0)
            wizard.showInDialog(this);
    }

  }

  /**
   * Handles the window's close box. A close is confirmed against outstanding workspace updates
   * when the attachment manager is dirty, otherwise against the active tree's pending edits. A
   * refusal swallows the event and keeps the window. A standalone frame passes the event on, which
   * notifies window listeners such as AwmFrameWindowAdapter and applies the default close
   * operation; an embedded frame calls freeInstance and its window listeners never see the closing
   * event.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
        boolean success = true;

        if (AwAttachmentManager.getInstance().isDirty())
            success = AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
        else
        {
            success = getActiveNavigator().confirmLoseOutstandingChanges(null);
        }


        if (success)
        {
            if(m_standalone)
            {
                // Other window events fall through to the final else and reach the listeners
                // unchanged.
                super.processWindowEvent(e);
            }
            else
            {
                //clean up
                freeInstance();
            }
        }
    }
    else
        super.processWindowEvent(e);
  }

    /**
     * True while the catalog View item is selected.
     */
    public boolean isOlapCatalogView()
    {
        if (menuViewOlapCatalogNavigator.isSelected())
            return true;
        else
            return false;
    }

    /**
     * Private, so the getInstance methods are the only way to create the frame.
     */
    private AwmFrame(ConnectionDetails connDetails)
    {
        // Null details make a standalone frame.
        m_standalone = (connDetails == null);

        try
        {
            // The property viewers must exist before jbInit, since the navigators can report
            // selections once the frame is built.
            createPropertyViewers();

            jbInit();

            // An embedded frame starts on the modeler tree and puts it into the navigator viewport
            // itself.
            if(!m_standalone)
            {
                menuViewModelerNavigator.setSelected(true);
				navigatorScrollPane.getViewport().removeAll();
	            navigatorScrollPane.getViewport().add(modelView_Navigator);
                NavigatorManager.showTree(modelView_Navigator,
                    RootNodeModel.OLAP_MODELER_NAVIGATOR,true);
            }


        }
        catch(Exception ex)
        {
        // Whatever the exception, the multiple-instances message is shown and the process exits
        // with status -1; this includes a NumberFormatException from setBounds on a bad stored
        // position.
        showMultipleInstancesMessage(
        ResourceUtils.getString("APP.ERROR.MULTIPLE_INSTANCES"));
            System.exit(-1);
        }
    }

    /**
     * Builds the whole window in order: action listeners, menus, toolbar, navigators, inspector,
     * layout, window listeners and finally the saved bounds.
     */
    private void jbInit()
    {
        // Tooltips stay up for 60000 ms, that is 60 seconds.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        setTitle(ResourceUtils.getString("APP.NAME"));
        setIconImage(MiscUtils.getImage(APP_ICON_FILENAME));

        // Must come before createMenuBar and createToolBar, which attach the listener fields and
        // would attach nothing while they are null.
        createActionListeners();
        createMenuBar();
        // Pins the menu bar's minimum to its preferred size so GridBagLayout does not shrink it
        // below its natural height.
        menuBar.setMinimumSize(menuBar.getPreferredSize());

        createToolBar();

        // The navigator panel goes on the split pane's left side before initialiseInspector sets
        // the right side.
        initialiseNavigator();
        initialiseInspector();
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints menuBarConstraints = new GridBagConstraints();
        menuBarConstraints.gridx = 1;
        menuBarConstraints.gridy = 0;
        menuBarConstraints.gridwidth = 1;
        menuBarConstraints.gridheight = 1;
        menuBarConstraints.weightx = 1.0;
        menuBarConstraints.weighty = 0.0;
        menuBarConstraints.fill = GridBagConstraints.HORIZONTAL;
        menuBarConstraints.insets = new Insets(5,10,5,0);

        // Menu bar at column 1, row 0, stretching horizontally.
        getContentPane().add(menuBar,menuBarConstraints);

        GridBagConstraints toolBarConstraints = new GridBagConstraints();
        toolBarConstraints.gridx = 0;
        toolBarConstraints.gridy = 1;
        toolBarConstraints.gridwidth = 1;
        toolBarConstraints.gridheight = 1;
        toolBarConstraints.weightx = 0.0;
        toolBarConstraints.weighty = 0.0;
        toolBarConstraints.fill = GridBagConstraints.NONE;
        toolBarConstraints.anchor = GridBagConstraints.NORTHWEST;
        toolBarConstraints.insets = new Insets(6,6,6,6);

        GridBagConstraints splitPaneConstraints = new GridBagConstraints();
        splitPaneConstraints.gridx = 1;
        splitPaneConstraints.gridy = 1;
        splitPaneConstraints.weightx = 1.0;
        splitPaneConstraints.weighty = 1.0;
        splitPaneConstraints.fill = GridBagConstraints.BOTH;
        splitPaneConstraints.insets = new Insets(5,10,5,0);

        // The split pane takes column 1, row 1 and is the only cell here with weighty 1.0, so it
        // absorbs vertical resizing.
        getContentPane().add(jSplitPane,splitPaneConstraints);

        GridBagConstraints statusBarConstraints = new GridBagConstraints();
        statusBarConstraints.gridx = 1;
        statusBarConstraints.gridy = 2;
        statusBarConstraints.weightx = 1.0;
        statusBarConstraints.weighty = 0.0;
        statusBarConstraints.gridwidth = 1;
        statusBarConstraints.gridheight = 1;
        statusBarConstraints.fill = GridBagConstraints.HORIZONTAL;
        statusBarConstraints.insets = new Insets(0,0,0,0);

        // With false the worksheet item starts disabled while the View items are enabled.
        showMenuItemsEnabled(false);

        this.addWindowListener(new AwmFrameWindowAdapter(this));

        // remember the frame bounds in the preferences
        this.addComponentListener(new AwmFrameComponentAdapter(this));

        // Restores the frame's size and position from the preferences written by the component
        // listener.
        setBounds();
    }

    /**
     * Restores the saved frame rectangle, falling back to seven eighths of the screen. On a 1600
     * by 900 screen the defaults are width 1400 and height 787, since 6300 / 8 truncates. A saved
     * x or y outside 0 to the screen size is reset to 0 and the preference is rewritten; width and
     * height are not range-checked. A non-numeric stored value makes parseInt throw.
     */
    private void setBounds()
    {
        Dimension toolkitSize =
            Toolkit.getDefaultToolkit().getScreenSize();

        String width = PreferencesManager.getInstance()
            .getPreference("desktop.width",
                ((7*toolkitSize.width/8)+""));
        String height = PreferencesManager.getInstance()
            .getPreference("desktop.height",
                ((7*toolkitSize.height/8)+""));

        // The one-argument form is expected to return a non-null string here, since the next test
        // calls length on it; an empty string is treated as unset.
        String x = PreferencesManager.getInstance().getPreference("desktop.x");
        String y = PreferencesManager.getInstance().getPreference("desktop.y");


        int intX, intY;
        if(x.length()==0)
        {
            x = PreferencesManager.getInstance().getPreference("desktop.x","0");
        }
        else
        {
            intX = Integer.parseInt(x);
            // For example a saved x of 2000 on a 1600-pixel-wide screen becomes 0.
            if( intX > toolkitSize.width || intX < 0)
            {
                x="0";
                PreferencesManager.getInstance().setPreference("desktop.x","0");
            }
        }

        if(y.length()==0)
        {
            y = PreferencesManager.getInstance().getPreference("desktop.y","0");
        }
        else
        {
            intY = Integer.parseInt(y);
            if( intY > toolkitSize.height || intY < 0)
            {
                y="0";
                PreferencesManager.getInstance().setPreference("desktop.y","0");
            }
        }

        // y is read again from the preferences, which by now hold either the stored value or the
        // corrected "0".
        y = PreferencesManager.getInstance().getPreference("desktop.y","0");

        setBounds(new Rectangle(Integer.parseInt(x),Integer.parseInt(y),
            Integer.parseInt(width), Integer.parseInt(height)));
    }

    /**
     * Builds the File, View, Tools and Help menus. For each item the display text comes from
     * StringUtils.stripMnemonic applied to the resource string, and the mnemonic key and displayed
     * index come from the same string. The Objects menu is filled on demand by its MenuListener.
     */
    private void createMenuBar()
    {
        AwmFrame frame = this;
        Navigator navigator = getActiveNavigator();

        menuBar.add(menuFile);
        String menuFileText = ResourceUtils.getString("APP.MENU.FILE.NAME");
        menuFile.setText(StringUtils.stripMnemonic(menuFileText));
        int index = StringUtils.getMnemonicIndex(menuFileText);
        menuFile.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileText));
        menuFile.setDisplayedMnemonicIndex(index);

        // Formatted with an empty argument, so any {0} placeholder in the label becomes empty
        // until selectionChanged supplies a database label.
        menuFile.add(menuFileOpenConnection);
        String menuFileOpenConnText
            = MessageFormat.format(
                ResourceUtils.getString("APP.MENU.FILE.ITEM.OPEN_CONNECTION.NAME"),
                new Object []{""});

        menuFileOpenConnection.setText(StringUtils.stripMnemonic(menuFileOpenConnText));
        index = StringUtils.getMnemonicIndex(menuFileOpenConnText);
        menuFileOpenConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileOpenConnText));
        menuFileOpenConnection.setDisplayedMnemonicIndex(index);
        // Stays disabled until selectionChanged finds a DatabaseNode without a DatabaseDO.
        menuFileOpenConnection.setEnabled(false);
        menuFileOpenConnection.addActionListener(actionOpenConnection);

        // Same empty-argument formatting; setDisconnectEnabled and selectionChanged later fill in
        // the database name.
        String menuFileDisconnectConnText
            = MessageFormat.format(
                ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME"),
                new Object []{""});

        menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuFileDisconnectConnText));
        index = StringUtils.getMnemonicIndex(menuFileDisconnectConnText);
        menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileDisconnectConnText));
        menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
        menuFileDisconnectConnection.setEnabled(false);

        menuFile.add(menuFileDisconnectConnection);
        menuFileDisconnectConnection.addActionListener(actionDisconnectConnection);

        menuFile.addSeparator();
        String menuFileUpdateProp
            = MessageFormat.format(
                ResourceUtils.getString("APP.MENU.FILE.ITEM.UPDATE.NAME"),
                new Object []{""});

        menuFileUpdate.setText(StringUtils.stripMnemonic(menuFileUpdateProp));
        index = StringUtils.getMnemonicIndex(menuFileUpdateProp);
        menuFileUpdate.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileUpdateProp));
        menuFileUpdate.setDisplayedMnemonicIndex(index);
        menuFileUpdate.setEnabled(false);
        menuFileUpdate.addActionListener(actionUpdate);

	//rollback code
	String rollbackMessage = MessageFormat.format
	  (ResourceUtils.getString
	  ("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.ROLLBACK.LABEL"),
	  new Object[] {""});
	// The rollback label is used as formatted, without the mnemonic stripping the other items get.
	menuRollback.setText(rollbackMessage);
	menuRollback.setEnabled(false);
	menuRollback.addActionListener(actionRollback);

        String menuFileUpdateAllProp = ResourceUtils.getString("APP.MENU.FILE.ITEM.UPDATE_ALL.NAME");
        menuFileUpdateAll.setText(StringUtils.stripMnemonic(menuFileUpdateAllProp));
        index = StringUtils.getMnemonicIndex(menuFileUpdateAllProp);
        menuFileUpdateAll.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileUpdateAllProp));
        menuFileUpdateAll.setDisplayedMnemonicIndex(index);
        menuFileUpdateAll.setEnabled(false);
        menuFileUpdateAll.addActionListener(actionUpdateAll);

        // Import and export start disabled; selectionChanged enables them for a workspace attached
        // read-write.
        menuFile.add(menuFileImportEif);
        String menuFileImportEifProp = ResourceUtils.getString("APP.MENU.FILE.ITEM.IMPORT_EIF.NAME");
        menuFileImportEif.setText(StringUtils.stripMnemonic(menuFileImportEifProp));
        index = StringUtils.getMnemonicIndex(menuFileImportEifProp);
        menuFileImportEif.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileImportEifProp));
        menuFileImportEif.setDisplayedMnemonicIndex(index);
        menuFileImportEif.addActionListener(actionImportEif);

        menuFile.add(menuFileExportEif);
        String menuFileExportEifProp = ResourceUtils.getString("APP.MENU.FILE.ITEM.EXPORT_EIF.NAME");
        menuFileExportEif.setText(StringUtils.stripMnemonic(menuFileExportEifProp));
        index = StringUtils.getMnemonicIndex(menuFileExportEifProp);
        menuFileExportEif.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileExportEifProp));
        menuFileExportEif.setDisplayedMnemonicIndex(index);
        menuFileExportEif.addActionListener(actionExportEif);
        menuFileExportEif.setEnabled(false);

        menuFileImportEif.setEnabled(false);

        menuFile.addSeparator();
        menuFile.add(menuFileExit);
        String menuFileExitProp = ResourceUtils.getString("APP.MENU.FILE.ITEM.EXIT.NAME");
        menuFileExit.setText(StringUtils.stripMnemonic(menuFileExitProp));
        index = StringUtils.getMnemonicIndex(menuFileExitProp);
        menuFileExit.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileExitProp));
        menuFileExit.setDisplayedMnemonicIndex(index);
        // Alt+F4 runs the same Exit action as the menu item.
        menuFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));
        menuFileExit.addActionListener(actionExit);

        menuBar.add(menuView);
        String menuViewText = ResourceUtils.getString("APP.MENU.VIEW.NAME");
        menuView.setText(StringUtils.stripMnemonic(menuViewText));
        index = StringUtils.getMnemonicIndex(menuViewText);
        menuView.setMnemonic(StringUtils.getMnemonicKeyCode(menuViewText));
        menuView.setDisplayedMnemonicIndex(index);

        // Selected before joining the button group, so it is the initially selected view.
        menuViewModelerNavigator
          .setSelected(true);
        menuViewModelerNavigator.addActionListener(actionViewModelerNavigator);
        menuView.add(menuViewModelerNavigator);
        String menuViewMNText
            = ResourceUtils.getString("APP.MENU.VIEW.ITEM.MODELER.NAME");
        menuViewModelerNavigator.setText(StringUtils.stripMnemonic(menuViewMNText));
        index = StringUtils.getMnemonicIndex(menuViewMNText);
        menuViewModelerNavigator.setMnemonic(
            StringUtils.getMnemonicKeyCode(menuViewMNText));
        menuViewModelerNavigator.setDisplayedMnemonicIndex(index);

        menuView.add(menuViewWorkspaceNavigator);
        String menuViewWNText
            = ResourceUtils.getString("APP.MENU.VIEW.ITEM.WORKSPACE_NAVIGATOR.NAME");
        menuViewWorkspaceNavigator.setText(StringUtils.stripMnemonic(menuViewWNText));
        index = StringUtils.getMnemonicIndex(menuViewWNText);
        menuViewWorkspaceNavigator.setMnemonic(
            StringUtils.getMnemonicKeyCode(menuViewWNText));
        menuViewWorkspaceNavigator.setDisplayedMnemonicIndex(index);
        menuViewWorkspaceNavigator
            .addItemListener(itemViewWorkspaceNavigator);
        menuViewWorkspaceNavigator
            .addActionListener(actionViewWorkspaceNavigator);

        menuViewModelViewNavigator.addActionListener(actionViewModelViewNavigator);

        String menuViewMVNText
            = ResourceUtils.getString("APP.MENU.VIEW.ITEM.MODEL_VIEW.NAME");
        menuViewModelViewNavigator.setText(StringUtils.stripMnemonic(menuViewMVNText));
        index = StringUtils.getMnemonicIndex(menuViewMVNText);
        menuViewModelViewNavigator.setMnemonic(
            StringUtils.getMnemonicKeyCode(menuViewMVNText));
        menuViewModelViewNavigator.setDisplayedMnemonicIndex(index);

        if (showHiddenFeature())
          {
          }

          // When the SHOW.OLAP.CATALOG preference is Y in any case, the catalog view item is added
          // to the View menu and to the radio group.
          String multiInstancePreference =
                PreferencesManager.getInstance().getPreference("SHOW.OLAP.CATALOG");

          if (multiInstancePreference.equalsIgnoreCase("Y"))
          {
            menuView.add(menuViewOlapCatalogNavigator);
             menuViewOlapCatalogNavigator.setVisible(true);
          }

        String menuViewOCNText
            = ResourceUtils.getString("APP.MENU.VIEW.ITEM.OLAPCATALOG_NAVIGATOR.NAME");
        menuViewOlapCatalogNavigator.setText(StringUtils.stripMnemonic(menuViewOCNText));
        index = StringUtils.getMnemonicIndex(menuViewOCNText);
        menuViewOlapCatalogNavigator.setMnemonic(
            StringUtils.getMnemonicKeyCode(menuViewOCNText));
        menuViewOlapCatalogNavigator.setDisplayedMnemonicIndex(index);
	menuViewOlapCatalogNavigator.addActionListener(actionViewOlapCatalogNavigator);

        menuViewOlapCatalogNavigator
            .addItemListener(itemViewOlapCatalogNavigator);

        // View shortcuts: Alt+F6 for the modeler, Alt+F7 for workspaces and Alt+F8 for the
        // catalog.
        menuViewWorkspaceNavigator
            .setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, KeyEvent.ALT_MASK));
        menuViewOlapCatalogNavigator
            .setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, KeyEvent.ALT_MASK));
        menuViewModelerNavigator
            .setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.ALT_MASK));

        // Joining the group keeps just one of these views selected; getActiveNavigator depends on
        // that.
        group.add(menuViewWorkspaceNavigator);
        group.add(menuViewModelerNavigator);
        if (multiInstancePreference.equalsIgnoreCase("Y"))
        {
          group.add(menuViewOlapCatalogNavigator);
        }

        if (showHiddenFeature())
        {
        }

        String menuViewExpandProp = ResourceUtils.getString("APP.MENU.VIEW.ITEM.EXPAND.NAME");
        menuViewExpand.setText(StringUtils.stripMnemonic(menuViewExpandProp));
        index = StringUtils.getMnemonicIndex(menuViewExpandProp);
        menuViewExpand.setMnemonic(StringUtils.getMnemonicKeyCode(menuViewExpandProp));
        menuViewExpand.setDisplayedMnemonicIndex(index);
        menuViewExpand.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        menuViewExpand.setEnabled(false);

        String menuViewCollapseProp = ResourceUtils.getString("APP.MENU.VIEW.ITEM.COLLAPSE.NAME");
        menuViewCollapse.setText(StringUtils.stripMnemonic(menuViewCollapseProp));
        index = StringUtils.getMnemonicIndex(menuViewCollapseProp);
        menuViewCollapse.setMnemonic(StringUtils.getMnemonicKeyCode(menuViewCollapseProp));
        menuViewCollapse.setDisplayedMnemonicIndex(index);
        menuViewCollapse.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        menuViewCollapse.setEnabled(false);

        String menuViewRefreshProp = ResourceUtils.getString("APP.MENU.VIEW.ITEM.COLLAPSE.NAME");
        menuViewRefresh.setText(StringUtils.stripMnemonic(menuViewRefreshProp));
        index = StringUtils.getMnemonicIndex(menuViewRefreshProp);
        menuViewRefresh.setMnemonic(StringUtils.getMnemonicKeyCode(menuViewRefreshProp));
        menuViewRefresh.setDisplayedMnemonicIndex(index);
        menuViewRefresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        menuViewRefresh.setEnabled(false);

        String menuViewFilterProp = ResourceUtils.getString("APP.MENU.VIEW.ITEM.FILTER.NAME");
        menuViewFilter.setText(StringUtils.stripMnemonic(menuViewFilterProp));
        index = StringUtils.getMnemonicIndex(menuViewFilterProp);
        menuViewFilter.setMnemonic(StringUtils.getMnemonicKeyCode(menuViewFilterProp));
        menuViewFilter.setDisplayedMnemonicIndex(index);
        menuViewFilter.setEnabled(false);

        String menuObjectProp = ResourceUtils.getString("APP.MENU.OBJECTS.NAME");
        menuObjects.setText(StringUtils.stripMnemonic(menuObjectProp));
        index = StringUtils.getMnemonicIndex(menuObjectProp);
        menuObjects.setMnemonic(StringUtils.getMnemonicKeyCode(menuObjectProp));
        menuObjects.setDisplayedMnemonicIndex(index);
        // The Objects menu is rebuilt each time it opens: create items supplied by the selected
        // node, or a disabled placeholder, followed by a delete item. menuDeselected removes them
        // again, so items do not pile up between openings.
        menuObjects.addMenuListener(
            new MenuListener()
            {
                public void menuSelected(MenuEvent we)
                {
                    JMenuItem[] menuItems = null;
                    BaseNode selectedNode = null;
                    boolean addCreateItem = false;

                    selectedNode = getActiveNavigator().getSelectedNode();
                    if(selectedNode != null)
                    {
                        // The node builds the create items with actionCreateObject attached; each
                        // item's action command later tells doCreateAction what to create.
                        menuItems = selectedNode.getCreateMenuItems(actionCreateObject);
                        for(int i=0;i<menuItems.length;i++) menuObjects.add(menuItems[i]);
                        addCreateItem = (menuItems.length>0);
                    }

                    // With no selection or no create items a disabled create entry is shown so the
                    // menu layout stays the same.
                    if(!addCreateItem)
                    {
                        JMenuItem createMenuItem
                            = new JMenuItem(
                                ResourceUtils.getString("APP.MENU.OBJECTS.ITEM.CREATE.NAME"));
                        createMenuItem.setEnabled(false);
                        menuObjects.add(createMenuItem);
                    }


                    String menuObjectsCreateProp = ResourceUtils.getString("APP.MENU.OBJECTS.ITEM.DELETE.NAME");
                    JMenuItem deleteMenuItem
                        = new JMenuItem(StringUtils.stripMnemonic(menuObjectsCreateProp));

                    int deleteIndex = StringUtils.getMnemonicIndex(menuObjectsCreateProp);
                    deleteMenuItem.setMnemonic(StringUtils.getMnemonicKeyCode(menuObjectsCreateProp));
                    deleteMenuItem.setDisplayedMnemonicIndex(deleteIndex);
                    menuObjects.add(deleteMenuItem);

                    // The accelerator text comes from resources; KeyStroke.getKeyStroke returns
                    // null for text it cannot parse, which leaves the item without a shortcut.
                    deleteMenuItem.setAccelerator(
                        KeyStroke.getKeyStroke(ResourceUtils.getString("APP.MENU.OBJECTS.ITEM.DELETE.ACCELERATOR")));

                    deleteMenuItem.addActionListener(actionDeleteObject);
                    // Delete is enabled only for a selected node that reports canDelete.
                    deleteMenuItem.setEnabled((selectedNode!=null &&
                        selectedNode.canDelete()));
                }
                public void menuDeselected(MenuEvent we)
                {
                    menuObjects.removeAll();
                }
                public void menuCanceled(MenuEvent me) {}
            });

        menuBar.add(menuTools);
        String menuToolsTitle = ResourceUtils.getString("APP.MENU.TOOLS.NAME");
        menuTools.setText(StringUtils.stripMnemonic(menuToolsTitle));
        index = StringUtils.getMnemonicIndex(menuToolsTitle);
        menuTools.setMnemonic(StringUtils.getMnemonicKeyCode(menuToolsTitle));
        menuTools.setDisplayedMnemonicIndex(index);

        String menuToolsFindProp = ResourceUtils.getString("APP.MENU.TOOLS.ITEM.FIND.NAME");
        menuToolsFind.setText(StringUtils.stripMnemonic(menuToolsFindProp));
        index = StringUtils.getMnemonicIndex(menuToolsFindProp);
        menuToolsFind.setMnemonic(StringUtils.getMnemonicKeyCode(menuToolsFindProp));
        menuToolsFind.setDisplayedMnemonicIndex(index);

        menuToolsFind.setAccelerator(
            KeyStroke.getKeyStroke(ResourceUtils.getString("APP.MENU.TOOLS.ITEM.FIND.ACCELERATOR")));
        menuToolsFind.setEnabled(false);
        menuToolsFind.addActionListener(actionFind);

	// The AW create wizard item is added to Tools only when the hidden-feature preference is Y,
	// though it is configured either way.
	if (showHiddenFeature())
	{
	  menuTools.add(menuToolsAwCreateWizard);
        }

        String menuToolsWizProp = ResourceUtils.getString("APP.MENU.TOOLS.ITEM.WIZARD.NAME");
        menuToolsAwCreateWizard.setText(StringUtils.stripMnemonic(menuToolsWizProp));
        index = StringUtils.getMnemonicIndex(menuToolsWizProp);
        menuToolsAwCreateWizard.setMnemonic(StringUtils.getMnemonicKeyCode(menuToolsWizProp));
        menuToolsAwCreateWizard.setDisplayedMnemonicIndex(index);
        menuToolsAwCreateWizard.setEnabled(false);
        menuToolsAwCreateWizard.addActionListener(actionAwCreateWizard);

    String menuToolsPreferencesProp
            = ResourceUtils.getString("APP.MENU.TOOLS.ITEM.PREFERENCES.NAME");
    menuToolsPreferences.setText(
        StringUtils.stripMnemonic(menuToolsPreferencesProp));
    index = StringUtils.getMnemonicIndex(menuToolsPreferencesProp);
    menuToolsPreferences.setMnemonic(
        StringUtils.getMnemonicKeyCode(menuToolsPreferencesProp));
    menuToolsPreferences.setDisplayedMnemonicIndex(index);

    menuTools.add(menuToolsPreferences);
    menuToolsPreferences.addActionListener(actionPreferences);

    // A Y in the _aw.worksheet2 preference, in any case, adds an extra worksheet item that opens a
    // QueryDialog on the selected node's connection; with no node or no connection it does
    // nothing.
    if (PreferencesManager.getInstance().getPreference("_aw.worksheet2")
         .equalsIgnoreCase("Y"))
    {
      menuTools.add(menuToolsWorksheet2);
    }

    menuToolsWorksheet2.setText("(hidden) Worksheet2");
    menuToolsWorksheet2.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent actionEvent)
          {
            BaseNode node = getActiveNavigator().getSelectedNode();
            Connection conn = null;
            if (node != null)
            {
              conn = node.getConnection();
              if (conn != null)
              {
                QueryDialog.show(conn, getInstance(), "Worksheet2", null,
                                 true);
              }
            }
          }
        }
    );

    // The worksheet item launches a worksheet manager on the selected object's connection,
    // provided no worksheet is open.
    menuTools.add(menuToolsWorksheet);
    String menuToolsWorksheetProp
        = ResourceUtils.getString("APP.MENU.TOOLS.ITEM.WORKSHEET.NAME");
    menuToolsWorksheet.setText(StringUtils.stripMnemonic(menuToolsWorksheetProp));
    index = StringUtils.getMnemonicIndex(menuToolsWorksheetProp);
    menuToolsWorksheet.setMnemonic(StringUtils.getMnemonicKeyCode(menuToolsWorksheetProp));
    menuToolsWorksheet.setDisplayedMnemonicIndex(index);
    menuToolsWorksheet.addActionListener(
       new ActionListener()
       {
           public void actionPerformed(ActionEvent ae)
           {

                // args has one slot without connection details and four with them; the first slot
                // always holds the worksheet manager class name.
                String []args = null;
                if(conndetails == null)
                 args= new String[1];
                else
                 args = new String[4];
                args[0] = "oracle.olap.ExpressWorksheet.WKSMgr";
                if (conndetails != null)
                {
                args[1] = conndetails.getUsername();
                args[2] = conndetails.getPassword();
                args[3] = conndetails.getService();
		}

                  // A manager is constructed before the selection checks, so one is created even
                  // on the path that ends in an error message.
                  WKSMgr worksheetManager = new WKSMgr(getInstance());


             // ensure that there is a selected node with a connection
	     if (getNavigator().getSelectedNode() != null && getNavigator().getSelectedNode().getDataObject() != null && getNavigator().getSelectedNode().getDataObject().getConnection() != null)
	            {
	             // The existing connection and its details string are handed to the manager, so
	             // the worksheet works on the navigator's connection.
	             java.sql.Connection existingConnection = getNavigator().getSelectedNode().getDataObject().getConnection();
	             String str =  getNavigator().getSelectedNode().getDataObject().getConnectionDetails();
	             worksheetManager.setConnection(existingConnection);
	             worksheetManager.setService(str);
	             worksheetManager.setFileName(WKS_FILE_LOCK_NAME);
	            try
	            {
	               // The else below pairs with the inner if. Because allowMultipleInstancesOfWKS
	               // returns false, the inner test always runs: an open worksheet produces the
	               // error message, otherwise the worksheet is launched.
	               if (!allowMultipleInstancesOfWKS())
	                if (!singleTonBasedLocking())
	                {
		             String errorString = ResourceUtils.getString(
					 "AW_LAUNCH_WORKSHEET.ERROR.FAILED");
		             showMultipleInstancesMessage(errorString);
                        }
	               else
                       {
			 m_worksheetSelected = true;
			 // m_worksheetSelected is set before launch, and setWorksheet runs only after launch
			 // returns; an exception from launch is reported as a failed launch.
			 worksheetManager.launch();
			 setWorksheet(worksheetManager);
                       }
	            }
                    catch(Exception e)
                    {
                      MiscUtils.showMessage(ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED"), null);
                    }
	          }
                  else
                  {
                      // Shown when no node is selected or the selected object has no data object
                      // or connection.
                      MiscUtils.showMessage(ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED1"),
                      ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED1_PARAM"), getInstance());


                  }
	      }
       }
    );


    menuBar.add(menuHelp);
    String menuHelpText = ResourceUtils.getString("APP.MENU.HELP.NAME");
    menuHelp.setText(StringUtils.stripMnemonic(menuHelpText));
    index = StringUtils.getMnemonicIndex(menuHelpText);
    menuHelp.setMnemonic(StringUtils.getMnemonicKeyCode(menuHelpText));
    menuHelp.setDisplayedMnemonicIndex(index);

    menuHelp.add(menuHelpContents);
    String menuHelpContProp = ResourceUtils.getString("APP.MENU.HELP.ITEM.CONTENTS.NAME");
    menuHelpContents.setText(StringUtils.stripMnemonic(menuHelpContProp));
    index = StringUtils.getMnemonicIndex(menuHelpContProp);
    menuHelpContents.setMnemonic(StringUtils.getMnemonicKeyCode(menuHelpContProp));
    menuHelpContents.setDisplayedMnemonicIndex(index);
    menuHelpContents.addActionListener(actionHelp);

    menuHelp.add(menuHelpAbout);
    String menuHelpAboutProp = ResourceUtils.getString("APP.MENU.HELP.ITEM.ABOUT.NAME");
    menuHelpAbout.setText(StringUtils.stripMnemonic(menuHelpAboutProp));
    index = StringUtils.getMnemonicIndex(menuHelpAboutProp);
    menuHelpAbout.setMnemonic(StringUtils.getMnemonicKeyCode(menuHelpAboutProp));
    menuHelpAbout.setDisplayedMnemonicIndex(index);
    menuHelpAbout.addActionListener(actionHelpAbout);
  }

  /**
   * Labels the disconnect item with the selected database's name, enables it and disables open
   * connection; nothing changes unless a DatabaseNode with a DatabaseDO is selected.
   */
  public void setDisconnectEnabled()
  {
      String menuFileDisconnectConnProp = null;
      String menuFileDisconnectConnText
        = "";

      Navigator navigator = getActiveNavigator();
      if (navigator.getSelectedNode() instanceof DatabaseNode &&
         navigator.getSelectedNode().getDatabaseDO() != null)
      {
        menuFileDisconnectConnProp
        = ResourceUtils.getString(
            "APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME",
                           navigator.getSelectedNode().getDatabaseDO().getName());

        menuFileDisconnectConnText = StringUtils.stripMnemonic(menuFileDisconnectConnProp);
        int index = StringUtils.getMnemonicIndex(menuFileDisconnectConnProp);
        menuFileDisconnectConnection.setText(menuFileDisconnectConnText);
        menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileDisconnectConnProp));
        menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
        menuFileDisconnectConnection.setEnabled(true);
        menuFileOpenConnection.setEnabled(false);
      }
  }

  /**
   * Enables the EIF import and export items unconditionally.
   */
  public void setMenuImpExpEnabled()
  {
    menuFileExportEif.setEnabled(true);
    menuFileImportEif.setEnabled(true);
  }

    /**
     * Sets tooltips, icons and listeners on the toolbar buttons; most start disabled and are
     * enabled by the connection and selection code. The open-connection button gets its listener
     * only in standalone mode.
     */
    private void createToolBar()
    {
        // open connection
        if (m_standalone)
        {
          buttonOpenConnection.setToolTipText(ResourceUtils
              .getString("APP.TOOLBAR.OPEN_CONNECTION.TOOLTIP"));
          buttonOpenConnection.setIcon(MiscUtils.getIcon("openConnection.gif"));
          buttonOpenConnection.addActionListener(actionOpenConnection);
        }

        // update
         buttonUpdate.setToolTipText(ResourceUtils
             .getString("APP.TOOLBAR.UPDATE.TOOLTIP"));
        buttonUpdate.setIcon(MiscUtils.getIcon("save.gif"));
        buttonUpdate.addActionListener(actionUpdate);
        buttonUpdate.setEnabled(false);

        // update all
        buttonUpdateAll.setToolTipText(ResourceUtils
            .getString("APP.TOOLBAR.UPDATE_ALL.TOOLTIP"));
        buttonUpdateAll.setIcon(MiscUtils.getIcon("saveAll.gif"));
        buttonUpdateAll.addActionListener(actionUpdateAll);
        buttonUpdateAll.setEnabled(false);

        // refresh
        buttonRefresh.setToolTipText(ResourceUtils
            .getString("APP.TOOLBAR.REFRESH.TOOLTIP"));
        buttonRefresh.setIcon(MiscUtils.getIcon("refresh.gif"));
        buttonRefresh.addActionListener(actionRefresh);
        buttonRefresh.setEnabled(false);

        // awCreate wizard
        buttonAwCreateWizard.setToolTipText(ResourceUtils
            .getString("APP.TOOLBAR.AW_CREATE_WIZARD.TOOLTIP"));
        buttonAwCreateWizard.setIcon(MiscUtils.getIcon("awCreateWizard.gif"));
        buttonAwCreateWizard.addActionListener(actionAwCreateWizard);
        buttonAwCreateWizard.setEnabled(false);

        // start help
        buttonHelp.setToolTipText(ResourceUtils
            .getString("APP.TOOLBAR.HELP.TOOLTIP"));
        buttonHelp.setIcon(MiscUtils.getIcon("help.gif"));
        buttonHelp.addActionListener(actionHelp);
        // Only the help button is added to the toolbar component.
        toolBar.add(buttonHelp);
    }

    /**
     * Creates the listener objects the menus and toolbar attach; they reach the frame's fields and
     * methods through the enclosing instance.
     */
    private void createActionListeners()
    {
        // Final copy of this for the anonymous classes that need the frame as a Frame owner.
        final AwmFrame appFrame = this;

        // Expands a selected DatabaseNode; then, if that node has a DatabaseDO, relabels the
        // disconnect item with its name, enables disconnect and disables open.
        actionOpenConnection =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if ((navigator.getSelectedNode() instanceof DatabaseNode))
                        navigator.getSelectedNode().setExpanded(true);

                    if (navigator.getSelectedNode() instanceof DatabaseNode &&
                        navigator.getSelectedNode().getDatabaseDO() != null)
                    {
                      String menuFileDisconnectConnProp
                        = MessageFormat.format(
                          ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME"),
                          new Object []
                         {navigator.getSelectedNode().getDatabaseDO().getName()});

                      String menuFileDisconnectConnText
                      = StringUtils.stripMnemonic(menuFileDisconnectConnProp);
                      int index = StringUtils.getMnemonicIndex(menuFileDisconnectConnProp);
                      menuFileDisconnectConnection.setText(menuFileDisconnectConnText);
                      menuFileDisconnectConnection.setMnemonic(StringUtils.
                                 getMnemonicKeyCode(menuFileDisconnectConnProp));
                      menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
                      menuFileDisconnectConnection.setEnabled(true);
                      menuFileOpenConnection.setEnabled(false);
                    }
                }
            };

        // Closes the selected node's connection after confirming the loss of outstanding workspace
        // updates and, once a worksheet has been launched, of worksheet changes. The tree is
        // refreshed, the root and its first child are collapsed and expanded again to rebuild
        // them, and the disconnect item reverts to an empty, disabled label. A SQLException from
        // closing is shown to the user.
        actionDisconnectConnection =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    try
                    {
                      boolean success = true;
                      boolean worksheetSuccess = true;

                      if (AwAttachmentManager.getInstance().isDirty())
                        success =
                          AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();

                      // The worksheet check uses the selected node's data object connection and
                      // runs only after a worksheet has been launched in this session.
                      if (success && m_worksheetSelected)
                      {
                        Connection connection = getNavigator().getSelectedNode().
                                                        getDataObject().getConnection();

                        if (AwAttachmentManager.getInstance().isDirtyFromWorksheet(connection))
                        {
		          worksheetSuccess =
		                AwAttachmentManager.getInstance().confirmLoseWorksheetChanges(connection);
                        }
                      }

                      if (success && worksheetSuccess)
                      {
                        // The JDBC connection is closed first and then detached from the
                        // DatabaseDO, so the tree no longer reports it as connected.
                        navigator.getSelectedNode().getConnection().close();
                        navigator.getSelectedNode().getDatabaseDO()
                        .setConnection(null);

			navigator.refreshTree();
			navigator.getRoot().setExpanded(false);
			navigator.getRoot().setExpanded(true);
			// Assumes the root has at least one child after the refresh.
			navigator.getRoot().getItem(0).setExpanded(false);
			navigator.getRoot().getItem(0).setExpanded(true);

			String menuFileDisconnectConn
			    = MessageFormat.format(
				ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME"),
				new Object []{""});
			menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuFileDisconnectConn));

			int index1 = StringUtils.getMnemonicIndex(menuFileDisconnectConn);
			menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileDisconnectConn));
			menuFileDisconnectConnection.setDisplayedMnemonicIndex(index1);

			menuFileDisconnectConnection.setEnabled(false);

			menuFileOpenConnection.setEnabled(true);
               }
             }
             catch(SQLException ex)
             {
		MiscUtils.showError(ex);
             }
          }
        };

        // Rolls back the selected workspace when the confirmation returns 1. The selection must be
        // an AwNode, or the cast fails. A failing ROLLBACK statement is logged and ignored, and
        // the model AW cache, the dirty flag and the tree are reset either way.
        actionRollback =
	    new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    Navigator navigator = getActiveNavigator();
		    WorkspaceDO workspace = ((AwNode) navigator.getSelectedNode()).getWorkspaceDO();

		    if ( 1 ==
			 AwAttachmentManager.getInstance().confirmRollbackWorkspace( workspace,
										     workspace.getQualifiedName() ) )
		    {
			//do rollback here
			try
			{
			    // The statement runs on the workspace's own connection, so it undoes what that
			    // session has not committed.
			    SQLWrapper.execute(workspace.getConnection(), "ROLLBACK");
			}
			catch(SQLException ex)
			{
			    ex.getErrorCode();
			    Logger.logError("AwmFrame.createActionListeners",ex);
			    //ignore
			}

			// clear the model AW cache
			workspace.clearModelAW();

			// Clears the dirty flag so reflectUpdatesPending disables Update and Rollback for this
			// workspace.
			AwAttachmentManager.getInstance().setWorkspaceToUnDirty(
				     workspace, workspace.getQualifiedName());

			navigator.refreshTree();
		    }

		}
	    };

        // Closes the connection after the usual confirmations, unless the tree is frozen; the
        // tables are cleared and closeConnection resets the UI. The worksheet is closed and the
        // filter state reset even when the tree is frozen or the user declines.
        actionCloseConnection =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();

                    if (!navigator.isTreeFrozen())
                    {
                        boolean success = true;
                        boolean worksheetSuccess = true;

                        if (AwAttachmentManager.getInstance().isDirty())
                            success = AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
                        else
                        {
                            success = navigator.confirmLoseOutstandingChanges(null);
                        }

                        if (success && m_worksheetSelected)
                        {
                           Connection connection = getNavigator().getSelectedNode().getDataObject().getConnection();
                           if (AwAttachmentManager.getInstance().isDirtyFromWorksheet(connection))
                           {
			    worksheetSuccess = AwAttachmentManager.getInstance().confirmLoseWorksheetChanges(connection);
                          }
                        }


                        // closeConnection clears both tables again, so these two lines only repeat
                        // that step.
                        if (success && worksheetSuccess)
                        {
			  attachmentList.clear();
			  workspaceSource.clear();
			  closeConnection();
                        }
                    }
                    // Outside the frozen-tree test, so the worksheet is closed even when the
                    // connection stays open.
                    closeWorksheet();
                    isFilteringSet = false;
                    m_filterValue = "";
                    m_filterName  = "";

                }


            };

        // Updates the selected AwNode's workspace through the attachment manager on its own
        // thread; other selections do nothing.
        actionUpdate =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    BaseNode selectedNode = navigator.getSelectedNode();
                    WorkspaceDO workspaceDO = null;
                    if (selectedNode != null && selectedNode instanceof AwNode)
                    {
                        workspaceDO = ((AwNode) selectedNode).getWorkspaceDO();

                        if (workspaceDO != null)
                            AwAttachmentManager.getInstance().updateWorkspaceInThread(
				      workspaceDO, workspaceDO.getQualifiedName() );
                    }
                }
            };

        // Hands the update of every workspace to the attachment manager's threaded routine.
        actionUpdateAll =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    AwAttachmentManager.getInstance().updateAllWorkspacesInThread();
                }
            };

        actionImportEif =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showEifImportDialog();
                }
            };

        actionExportEif =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showEifExportDialog();
                }
            };

        // Exits after confirming pending edits. A standalone frame asks again about outstanding
        // workspace updates, or about pending edits when nothing is dirty, then disconnects,
        // clears the tables and ends the process with status 0; an embedded frame is only hidden
        // and keeps its instance.
        actionExit =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if (navigator.confirmLoseOutstandingChanges(null))
                    {
                        // The embedded branch hides the frame without freeing it, so getInstance
                        // returns the same hidden frame afterwards.
                        if(m_standalone)
                        {
                            boolean success = true;

                            if (AwAttachmentManager.getInstance().isDirty())
                                success = AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
                            else
                            {
                                success = navigator.confirmLoseOutstandingChanges(null);
                            }

                            if (success)
                            {
                                ConnectionManager.getInstance().disconnect();
                                attachmentList.clear();
				workspaceSource.clear();
                                System.exit(0);
                            }
                        }
                        else
                        {
                            ((Frame)appFrame).setVisible(false);
                        }
                    }
                }
            };
        // Switches to the workspace tree. By the time this fires, the clicked radio item is
        // already selected, so getActiveNavigator returns the new tree; the save methods therefore
        // find the outgoing tree through the viewport instead.
        actionViewWorkspaceNavigator =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if (!navigator.isTreeFrozen() && navigator.confirmLoseOutstandingChanges(null))
                    {
			// Acts only when the workspace item ended up selected.
			boolean selected = menuViewWorkspaceNavigator.isSelected();

			if (selected)
			{
			  // Saving must happen before the viewport is emptied, since both save methods read
			  // the viewport's current view.
			  saveCurrentNavigator();
			  saveCurrentInspector();
			  navigatorScrollPane.getViewport().removeAll();
			  navigatorScrollPane.getViewport().add(objectView_Navigator);
			  // The restore calls come after showTree and after the new tree is in the viewport,
			  // because they act on the viewport's view.
			  NavigatorManager.showTree(objectView_Navigator, RootNodeModel.WORKSPACE_NAVIGATOR, true);
			  restoreCurrentNavigator();
			  restoreCurrentInspector();
			  BaseNode selectedNode = navigator.getSelectedNode();

			  setTitleBarText(selectedNode);
			}

			// Sets the help topic, enables Preferences and the catalog item, and recomputes the
			// import and export items from the database through
			// showImportExportDialogMenuItems(true).
			if (selected)
			{
			  AwmHelp.getInstance().setHelpID(
				navigator,"navigator_aw");
			  menuToolsPreferences.setEnabled(true);
			  showImportExportDialogMenuItems(true);
			  menuViewOlapCatalogNavigator.setEnabled(true);
			  navigator.getSelectedNode();
			}

                    }
                }
            };

        // Puts the model view tree into the viewport and restores its saved state; the trailing
        // block is gated on the workspace item's selection.
        actionViewModelViewNavigator =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if (!navigator.isTreeFrozen() && navigator.confirmLoseOutstandingChanges(null))
                    {
			boolean selected = menuViewWorkspaceNavigator.isSelected();

			saveCurrentNavigator();
			saveCurrentInspector();

			navigatorScrollPane.getViewport().removeAll();
			navigatorScrollPane.getViewport().add(xmlAPIView_Navigator);
			NavigatorManager.showTree(xmlAPIView_Navigator,
			    RootNodeModel.OLAP_MODEL_VIEW_NAVIGATOR,true);
			restoreCurrentNavigator();
			restoreCurrentInspector();

			BaseNode selectedNode = navigator.getSelectedNode();

			setTitleBarText(selectedNode);

			if (selected)
			{
			  AwmHelp.getInstance().setHelpID(
				navigator,"navigator_aw");
			  menuToolsPreferences.setEnabled(true);
			  showImportExportDialogMenuItems(true);
			  menuViewOlapCatalogNavigator.setEnabled(false);
			  navigator.getSelectedNode().setExpanded(true);
			}
                    }
                }
            };

        // Same sequence for the modeler tree, and again the trailing block is gated on the
        // workspace item's selection.
        actionViewModelerNavigator =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if (!navigator.isTreeFrozen() && navigator.confirmLoseOutstandingChanges(null))
                    {
			boolean selected = menuViewWorkspaceNavigator.isSelected();
			saveCurrentNavigator();
			saveCurrentInspector();

			navigatorScrollPane.getViewport().removeAll();
			navigatorScrollPane.getViewport().add(modelView_Navigator);
			NavigatorManager.showTree(modelView_Navigator,
			  RootNodeModel.OLAP_MODELER_NAVIGATOR,true);
			restoreCurrentNavigator();
			restoreCurrentInspector();



			BaseNode selectedNode = navigator.getSelectedNode();

			setTitleBarText(selectedNode);

			if (selected)
			{
			  AwmHelp.getInstance().setHelpID(
				navigator,"navigator_aw");
			  menuToolsPreferences.setEnabled(true);
			  showImportExportDialogMenuItems(true);
			  menuViewOlapCatalogNavigator.setEnabled(false);
			  navigator.getSelectedNode().setExpanded(true);
			}
                    }
                }
            };

	// The two item listeners only print a line to standard output when the radio state changes.
	itemViewWorkspaceNavigator =
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
		    System.out.println("ITEM STATE CHANGED for WorkspaceView");
                }
            };

		itemViewOlapCatalogNavigator =
	    new ItemListener()
	    {
		public void itemStateChanged(ItemEvent e)
		{
		    System.out.println("ITEM STATE CHANGED for OLAP CATALOG View");
		}
	    };

        // Switches to the catalog tree with the same save, swap, show and restore sequence.
        actionViewOlapCatalogNavigator =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if (!navigator.isTreeFrozen() && navigator.confirmLoseOutstandingChanges(null))
                    {
			// Both flags are read before the swap; the workspace flag is not used further down.
			boolean selected = menuViewOlapCatalogNavigator.isSelected();
			boolean workspaceNavigatorwasSelected = menuViewWorkspaceNavigator.isSelected();

			saveCurrentNavigator();
			saveCurrentInspector();

			navigatorScrollPane.getViewport().removeAll();
			navigatorScrollPane.getViewport().add(catalogView_Navigator);
			NavigatorManager.showTree(catalogView_Navigator,
			RootNodeModel.OLAP_CATALOG_NAVIGATOR,true);
			restoreCurrentNavigator();
			restoreCurrentInspector();



			BaseNode selectedNode = navigator.getSelectedNode();

			setTitleBarText(selectedNode);

			// In the catalog view EIF import and export and filtering are disabled, the workspace
			// view item is enabled and the selected node is expanded.
			if (selected)
			{
			  AwmHelp.getInstance().setHelpID(
				navigator,"navigator_olap");
			  menuFileImportEif.setEnabled(false);
			  menuFileExportEif.setEnabled(false);
			  menuViewFilter.setEnabled(false);
			  menuViewWorkspaceNavigator.setEnabled(true);
			  navigator.getSelectedNode().setExpanded(true);
			}
                    }
                }
            };

        // Expand and collapse act on the selected node, so a selection is required.
        actionExpand =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    getActiveNavigator().getSelectedNode().setExpanded(true);
                }
            };

        actionCollapse =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    getActiveNavigator().getSelectedNode().setExpanded(false);
                }
            };

        // Refreshes the active tree unless it is frozen or the user keeps pending edits.
        actionRefresh =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if (!navigator.isTreeFrozen() && navigator.confirmLoseOutstandingChanges(null))
                    {
                        navigator.refreshTree();
                    }
                }
            };

        // For a selected AW object, opens the preferences dialog on tab 1 with the object's
        // property list. By position the call passes true as pageNotApplicable and false as
        // editableColumnName; other selections do nothing.
        actionFilter =
           new ActionListener()
           {
                public void actionPerformed(ActionEvent e)
                {
                  boolean filteringMode = true;
                  boolean pageNotApplicable = false;
                  BaseNode selectedNode =
                            getActiveNavigator().getSelectedNode();
                  DataObject dataObject = null;
                  Vector selectedColumnName = null;
                  if(selectedNode != null)
                  {
                      dataObject = selectedNode.getDataObject();
                      if ( dataObject instanceof AwDataObject)
                      {
                        selectedColumnName =
                        ((AwDataObject) dataObject).getProperties();
                        showPreferencesDialog(1,
                          filteringMode, pageNotApplicable, selectedColumnName);
                      }
                   }
                 }
            };

        // The clicked item's action command tells the selected node what to create.
        actionCreateObject =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if(navigator.confirmLoseOutstandingChanges(null))
                    {
                        navigator.getSelectedNode().doCreateAction(e.getActionCommand());
                    }
                }
            };

        // Deletes through the selected node once pending edits are confirmed away.
        actionDeleteObject =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if(navigator.confirmLoseOutstandingChanges(null))
                    {
                        navigator.getSelectedNode().doDeleteAction();
                    }
                }
            };

        // Opens the search dialog from the selected node within the active tree.
        actionFind =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    if(navigator.confirmLoseOutstandingChanges(null))
                    {
                        BaseNode selectedNode = navigator.getSelectedNode();
                        SearchDialog dialog
                            = new SearchDialog((Frame)appFrame,navigator, selectedNode);
                        dialog.runDialog();
                        dialog.dispose();
                    }
                }
            };

        // Opens preferences on tab 3 with pageNotApplicable false, editableColumnName true and no
        // selected columns.
        actionPreferences =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    int initialTab = 3;
                    boolean pageNotApplicable = false;
                    boolean fromFilter = true;
                    showPreferencesDialog(initialTab,
                                          pageNotApplicable, fromFilter,null);
                }
            };

        // A null object makes showAwCreateWizard take its connection from the selected node; the
        // tree is refreshed afterwards whatever happened.
        actionAwCreateWizard =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Navigator navigator = getActiveNavigator();
                    showAwCreateWizard(null);
                    navigator.refreshTree();
                }
            };

        // Opens the help navigator window.
        actionHelp =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    AwmHelp.getInstance().showNavigatorWindow();
                }
            };

        // Shows the about panel in a plain message dialog owned by this frame.
        actionHelpAbout =
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                   JOptionPane.showMessageDialog((Frame)appFrame,
                        new AwmAboutPanel(),
                        ResourceUtils.getString("APP.MENU.HELP.ITEM.ABOUT.TITLE"),
                        JOptionPane.PLAIN_MESSAGE);
                }
            };
    }

    /**
     * Enables EIF import and export when at least one workspace is attached. With true the list
     * comes from the database for the selected object's user; with false it comes from the frame's
     * attachment table. With no selection or data object nothing changes, and an exception is
     * logged with the items left as they were.
     */
    public void showImportExportDialogMenuItems (boolean failOnErrorAccessingDatabase)
    {
            try
	       {
           if (getNavigator().getSelectedNode() == null || getNavigator().getSelectedNode().getDataObject() == null)
             return;
	       java.sql.Connection databaseConnection = getNavigator().getSelectedNode().
                                                        getDataObject().getConnection();

           String databaseUsername = getNavigator().getSelectedNode().
                                                        getDataObject().getUsername();
           Vector attachedWorkspaceNames = null;

	    // The database query can throw, which is why the frame's own table is offered as the
	    // non-failing source.
	    if (failOnErrorAccessingDatabase)
	      attachedWorkspaceNames = WorkspaceBO.getAttachedWorkspaces(
				   databaseConnection,
				   databaseUsername );
            else
            attachedWorkspaceNames = getAttachmentListAWNameVector();

           if (attachedWorkspaceNames.size() != 0)
            {
	      menuFileImportEif.setEnabled(true);
	      menuFileExportEif.setEnabled(true);
	    }
	    else
	    {
	      menuFileImportEif.setEnabled(false);
	      menuFileExportEif.setEnabled(false);

	    }

            }
	  catch (Exception ex)
          {
	    ex.fillInStackTrace();

	    Logger.logError("AwmFrame.showImportExportDialogMenuItems",ex);
	  }
      }


    /**
     * Creates the four navigators and the left panel that holds the shared scroll pane. Each
     * navigator registers this frame as its listener, which is how selections reach
     * selectionChanged.
     */
    private void initialiseNavigator()
    {
        JPanel navigatorPanel = new JPanel();
        navigatorPanel.setLayout(new GridLayout());
        navigatorPanel.add(navigatorScrollPane, null);

        objectView_Navigator = new Navigator();
        catalogView_Navigator = new Navigator();
        xmlAPIView_Navigator = new Navigator();
        modelView_Navigator = new Navigator();

        // The one-touch arrows let the user collapse either side of the divider.
        jSplitPane.setOneTouchExpandable(true);

        jSplitPane.setLeftComponent(navigatorPanel);

        objectView_Navigator.addNavigatorListener(this);
        catalogView_Navigator.addNavigatorListener(this);
        xmlAPIView_Navigator.addNavigatorListener(this);
        modelView_Navigator.addNavigatorListener(this);
    }

    /**
     * Builds a new inspector panel and Inspector and sets them as the right side. refreshFrame and
     * closeConnection call it again, which replaces basicInspector.
     */
    private void initialiseInspector()
    {
	// setRightComponent can move the divider, so its location is kept and put back afterwards.
	int oldDividerLocation = jSplitPane.getDividerLocation();

        inspectorPanel = new JPanel();
        inspectorPanel.setLayout(new GridLayout());
        inspectorPanel.add(inspectorScrollPane, null);

      basicInspector = new Inspector(inspectorScrollPane);

     jSplitPane.setRightComponent(inspectorPanel);

     jSplitPane.setDividerLocation(oldDividerLocation);
    }

    /**
     * Asks the usual confirmation unless the tree is frozen, then closes the worksheet;
     * closeWorksheet runs whether or not the prompt was accepted.
     */
    public void saveChanges()
    {
        Navigator navigator = getActiveNavigator();
        if (!navigator.isTreeFrozen())
        {
            boolean success = true;

            if (AwAttachmentManager.getInstance().isDirty())
                success = AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
            else
            {
                success = navigator.confirmLoseOutstandingChanges(null);
            }
        }
       closeWorksheet();
    }

    /**
     * Like the close-connection action but without the worksheet check and the filter reset: after
     * confirmation it clears the tables and calls closeConnection, and it always closes the
     * worksheet at the end.
     */
    public void closeConnectionToDatabase()
    {
        Navigator navigator = getActiveNavigator();
        if (!navigator.isTreeFrozen())
        {
            boolean success = true;

            if (AwAttachmentManager.getInstance().isDirty())
                success = AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
            else
            {
                success = navigator.confirmLoseOutstandingChanges(null);
            }


            if (success)
            {
              attachmentList.clear();
              workspaceSource.clear();
              closeConnection();
            }
        }
       closeWorksheet();
    }

    /**
     * Puts the frame back into its unconnected state but leaves the modeler view selected and its
     * tree shown, while the other three trees are hidden; the inspector is rebuilt and both tables
     * are emptied.
     */
    public void refreshFrame()
    {
            menuFileOpenConnection.setEnabled(true);
	    buttonOpenConnection.setEnabled(true);
            menuFileCloseConnection.setEnabled(false);
            menuFileUpdate.setEnabled(false);
            buttonUpdate.setEnabled(false);
	    //rollback code
	    menuRollback.setEnabled(false);
            menuFileUpdateAll.setEnabled(false);
            buttonUpdateAll.setEnabled(false);
            menuFileImportEif.setEnabled(false);
            menuFileExportEif.setEnabled(false);
            buttonCloseConnection.setEnabled(false);
            buttonCreateObject.setEnabled(false);
            buttonDeleteObject.setEnabled(false);
            buttonAwCreateWizard.setEnabled(false);
            menuViewWorkspaceNavigator.setSelected(false);
            menuViewOlapCatalogNavigator.setSelected(false);
            menuViewModelViewNavigator.setSelected(false);
            menuViewModelerNavigator.setSelected(true);

         // The third argument of showTree is true only for the modeler tree here, so that is the
         // tree left on show.
         NavigatorManager.showTree(objectView_Navigator, RootNodeModel.WORKSPACE_NAVIGATOR, false);
            NavigatorManager.showTree(catalogView_Navigator, RootNodeModel.OLAP_CATALOG_NAVIGATOR, false);
            NavigatorManager.showTree(xmlAPIView_Navigator, RootNodeModel.OLAP_MODEL_VIEW_NAVIGATOR, false);
            NavigatorManager.showTree(modelView_Navigator,RootNodeModel.OLAP_MODELER_NAVIGATOR, true);

            propertyViewer = null;
            initialiseInspector();
            updateStatusBar(null);

            attachmentList.clear();
            workspaceSource.clear();
    }

    /**
     * Runs the connection dialog with the given user name and password. After a confirmed dialog
     * with details it calls initialiseNewConnection with null, so the ConnectionManager.connect
     * step there is skipped and only the menus and buttons are set up; it then enables the
     * worksheet item and returns true. A cancelled dialog, null details or a SQLException give
     * false.
     */
    public boolean openConnection(String username, String password)
    {
        ConnectionDetails connectionDetails = null;
        ConnectionDialog dialog =
            new ConnectionDialog(this, username, password);
        if (dialog.runDialog())
        {
            connectionDetails = dialog.getConnectionDetails();
            dialog.dispose();
            if (connectionDetails != null)
            {
                try
                {
                    initialiseNewConnection(null);
                }
                catch (SQLException ex)
                {
                    Logger.logError("AwmFrame.openConnection",ex);
                    MiscUtils.showError(ResourceUtils.getString("APP.ERROR.INTERNAL_ERROR"), ex);
                    return false;
                }
                showMenuItemsEnabled(true);
                return true;
            }
            else
                return false;
        }
        else
            return false;
    }

    /**
     * With non-null details it connects first, and a SQLException stops it before any UI change.
     * It then enables the navigation items, disables the update and EIF items, resets the
     * attachment manager for the new connection and gives the active tree the focus.
     */
    private void initialiseNewConnection(ConnectionDetails connectionDetails)
        throws SQLException
    {
        if(connectionDetails != null)
            ConnectionManager.getInstance().connect(connectionDetails);

        String enableOLAP = PreferencesManager.getInstance().getPreference("AWM_NAVIGATOR.OLAP_CATALOG");

        buttonUpdate.setEnabled(false);
        menuFileUpdateAll.setEnabled(false);
        buttonUpdateAll.setEnabled(false);
        menuFileImportEif.setEnabled(false);
        menuFileExportEif.setEnabled(false);
        buttonCloseConnection.setEnabled(true);
        buttonCreateObject.setEnabled(false);
        buttonDeleteObject.setEnabled(false);

        menuToolsAwCreateWizard.setEnabled(true);
        buttonAwCreateWizard.setEnabled(true);
        menuViewWorkspaceNavigator.setEnabled(true);
        menuViewOlapCatalogNavigator.setEnabled(true);
        menuViewExpand.setEnabled(true);
        menuViewCollapse.setEnabled(true);
        menuViewRefresh.setEnabled(true);
        buttonRefresh.setEnabled(true);
        menuToolsFind.setEnabled(true);

	// The manager is reset after the buttons so that a following reflectUpdatesPending starts from
	// a clean state.
	AwAttachmentManager.getInstance().initialiseForNewConnection();

        updateStatusBar(null);
        getActiveNavigator().grabFocus();
    }

    /**
     * Clears both tables and disables most connection-bound items, hides each of the four trees
     * and rebuilds the inspector; the disconnect item is left enabled.
     */
    private void closeConnection()
    {
         
 	// empty the attachment and source tables for the next connection
	attachmentList.clear();
	workspaceSource.clear();

        menuFileOpenConnection.setEnabled(true);
	buttonOpenConnection.setEnabled(true);
        menuFileCloseConnection.setEnabled(false);
        menuFileUpdate.setEnabled(false);
        buttonUpdate.setEnabled(false);
	//rollback code
	menuRollback.setEnabled(false);
        menuFileUpdateAll.setEnabled(false);
        buttonUpdateAll.setEnabled(false);
        menuFileImportEif.setEnabled(false);
        menuFileExportEif.setEnabled(false);
        buttonCloseConnection.setEnabled(false);
        buttonCreateObject.setEnabled(false);
        buttonDeleteObject.setEnabled(false);
        menuToolsAwCreateWizard.setEnabled(false);
        buttonAwCreateWizard.setEnabled(false);
        menuViewWorkspaceNavigator.setSelected(false);
        menuViewOlapCatalogNavigator.setSelected(false);
        menuViewModelViewNavigator.setSelected(false);
        menuViewRefresh.setEnabled(false);
        buttonRefresh.setEnabled(false);
        menuToolsFind.setEnabled(false);
        menuFileDisconnectConnection.setEnabled(true);

       // Every call passes false, unlike refreshFrame, which keeps the modeler tree shown.
       NavigatorManager.showTree( objectView_Navigator, RootNodeModel.WORKSPACE_NAVIGATOR, false);
            NavigatorManager.showTree( catalogView_Navigator, RootNodeModel.OLAP_CATALOG_NAVIGATOR, false);
        NavigatorManager.showTree( xmlAPIView_Navigator, RootNodeModel.OLAP_MODEL_VIEW_NAVIGATOR, false);
            NavigatorManager.showTree( modelView_Navigator,RootNodeModel.OLAP_MODELER_NAVIGATOR, false);

        propertyViewer = null;
        initialiseInspector();
        updateStatusBar(null);
    }

    /**
     * Drives Update and Rollback from the selected workspace's pending updates and Update All from
     * the manager's global flag. When an AwNode with a workspace is selected, the Update and
     * Rollback labels and the Update tooltip are rewritten with its database name; otherwise the
     * last labels stay.
     */
    public void reflectUpdatesPending()
    {
      boolean updatesPendingSelectedWS = false;

      Navigator navigator = getActiveNavigator();
      BaseNode selectedNode = navigator.getSelectedNode();
      WorkspaceDO workspaceDO = null;
      if (selectedNode != null && selectedNode instanceof AwNode)
      {
       	workspaceDO = ((AwNode) selectedNode).getWorkspaceDO();

	 if ( workspaceDO != null )
	   updatesPendingSelectedWS = AwAttachmentManager.getInstance().
	    areUpdatesPending( workspaceDO, workspaceDO.getQualifiedName() );
      }

      // True when any attached workspace has pending updates, independent of the selection.
      boolean areUpdatesPending = AwAttachmentManager.getInstance().areUpdatesPending();

      BaseNode node = navigator.getSelectedNode();
      workspaceDO = null;
      if (node != null && node instanceof AwNode)
      {
       	workspaceDO = ((AwNode) node).getWorkspaceDO();

	if ( workspaceDO != null )
	{
	    // The database name fills the first placeholder, for example a database named PROD.
	    String message = MessageFormat.format
				  (  ResourceUtils.getString("APP.MENU.FILE.ITEM.UPDATE.NAME"),
				     new Object [] {workspaceDO.getDatabaseDO().getName()});

	    menuFileUpdate.setText(message);
	    buttonUpdate.setToolTipText(message);

	    //rollback code
	    String rollbackMessage = MessageFormat.format
				  (  ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.ROLLBACK.LABEL"),
				     new Object [] {workspaceDO.getDatabaseDO().getName()});

	    menuRollback.setText(rollbackMessage);
	}
       }

      menuFileUpdate.setEnabled(updatesPendingSelectedWS);
      buttonUpdate.setEnabled(updatesPendingSelectedWS);

      //rollback code
      menuRollback.setEnabled(updatesPendingSelectedWS);

      menuFileUpdateAll.setEnabled(areUpdatesPending);
      buttonUpdateAll.setEnabled(areUpdatesPending);
    }

    /**
     * Saves the frame size on every resize so the next start restores it in setBounds.
     */
    final void this_componentResized(ComponentEvent e)
    {
        int width = getSize().width;
        int height = getSize().height;
        PreferencesManager.getInstance().
            setPreference("desktop.width",width+"");
        PreferencesManager.getInstance().
            setPreference("desktop.height",height+"");
    }

    /**
     * Saves the frame position on every move; setBounds resets a saved position that falls outside
     * the screen.
     */
    final void this_componentMoved(ComponentEvent e)
    {
        int x = getLocation().x;
        int y = getLocation().y;
        PreferencesManager.getInstance().
            setPreference("desktop.x",x+"");
        PreferencesManager.getInstance().
            setPreference("desktop.y",y+"");
    }

    /**
     * Reacts to a tree selection. It retitles the frame, enables filtering for AW object nodes,
     * refreshes the pending-update controls, sets up the create and delete buttons, relabels the
     * open and disconnect items, enables EIF import and export for a workspace attached
     * read-write, and finally chooses the right-hand component. A null node disables the object
     * buttons and filtering is left as it was.
     */
    public void selectionChanged(NavigatorEvent e)
    {


        BaseNode node = e.getNode();
        DataObject dataObject = null;
        if(node != null)
        {
            dataObject = node.getDataObject();

            setTitleBarText(node);

	// Filtering is offered for dimension, variable, relation, program, model, surrogate, valueset,
	// composite, aggmap and formula nodes.
	if (  (node instanceof DimensionNode)
		  || (node instanceof VariableNode)
		  || (node instanceof RelationNode)
		  || (node instanceof ProgramNode)
		  || (node instanceof ModelNode)
		  || (node instanceof SurrogateNode)
		  || (node instanceof ValuesetNode)
		  || (node instanceof CompositeNode)
		  || (node instanceof AggmapNode)
		  || (node instanceof FormulaNode) )
		  {
		    menuViewFilter.setEnabled(true);
		  }
		  else
		  {
		    menuViewFilter.setEnabled(false);
		  }
        }

        reflectUpdatesPending();

        if(node == null)
        {
            buttonCreateObject.setEnabled(false);
            buttonCreateObject.setToolTipText(ResourceUtils
              .getString("APP.TOOLBAR.CREATE_OBJECT.TOOLTIP"));
            buttonDeleteObject.setEnabled(false);
        }
        else
        {
            // Only the first create item is used: its text becomes the button tooltip and its
            // action command goes to doCreateAction when the button fires.
            JMenuItem[] menuItems = node.getCreateMenuItems(actionCreateObject);
            if(menuItems.length == 0)
            {
                buttonCreateObject.setEnabled(false);
                buttonCreateObject.setToolTipText(ResourceUtils
                  .getString("APP.TOOLBAR.CREATE_OBJECT.TOOLTIP"));
            }
            else
            {
                JMenuItem menuItem = menuItems[0];
                buttonCreateObject.setToolTipText(menuItem.getText());
                buttonCreateObject.setActionCommand(menuItem.getActionCommand());
                buttonCreateObject.setEnabled(true);
            }
            // Delete follows the node's canDelete.
            buttonDeleteObject.setEnabled(node.canDelete());
        }


        Navigator navigator = getActiveNavigator();

        // Open connection is first reset to an empty-argument label and disabled, and then
        // re-enabled below only for the matching node.
        String menuFileOpenConnProp =
            ResourceUtils.getString("APP.MENU.FILE.ITEM.OPEN_CONNECTION.NAME", "");
        menuFileOpenConnection.setText(StringUtils.stripMnemonic(menuFileOpenConnProp));
        int index = StringUtils.getMnemonicIndex(menuFileOpenConnProp);
        menuFileOpenConnection.setEnabled(false);

        // Enabled only when the selection is a DatabaseNode that has no DatabaseDO.
        if (navigator.getSelectedNode() != null &&
        navigator.getSelectedNode() instanceof DatabaseNode &&
        navigator.getSelectedNode().getDatabaseDO() == null )
        {
          String menuFileOpenConnLabelProp =
              ResourceUtils.getString("APP.MENU.FILE.ITEM.OPEN_CONNECTION.NAME",
                                      navigator.getSelectedNode().getLabel());
          menuFileOpenConnection.setEnabled(true);
          menuFileOpenConnection.setText(StringUtils.stripMnemonic(menuFileOpenConnLabelProp));
          index = StringUtils.getMnemonicIndex(menuFileOpenConnLabelProp);
          menuFileOpenConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuFileOpenConnLabelProp));
          menuFileOpenConnection.setDisplayedMnemonicIndex(index);
        }

        menuFileExportEif.setEnabled(false);
        menuFileImportEif.setEnabled(false);

        BaseNode selectedNode = navigator.getSelectedNode();
        if (navigator.getSelectedNode() != null)
        {
          DataObject selectedDO = null;
	  if (selectedNode != null)
	  {
	    if (selectedNode instanceof AwNode)
	    {
	      DataObject dataObj = selectedNode.getDataObject();
	      if ( dataObj instanceof AwDataObject )
	      {
		WorkspaceDO workspace =
		   ((AwDataObject)dataObj).getWorkspaceDO();

		if (workspace != null)
		{
		  // Selecting a node of a workspace makes that workspace current as a side effect.
		  workspace.setCurrent();

		  // import/export only for workspaces attached read-write
		  if (1 == AwAttachmentManager.getInstance()
			     .getAttachmentMode( workspace,
						 workspace.getQualifiedName() ))
		  {
		    menuFileExportEif.setEnabled(true);
		    menuFileImportEif.setEnabled(true);
		  }
		}
	      }
	    }
	  }
        }
        else
        {
          menuFileExportEif.setEnabled(false);
          menuFileImportEif.setEnabled(false);
        }



       // Any node with a DatabaseDO, not only a DatabaseNode, gives the disconnect item that
       // database's name and enables it; otherwise it gets an empty label and is disabled.
       if ( node != null && node.getDatabaseDO() != null)
       {
         String menuFileDisconnectConnProp
                = ResourceUtils.getString(
                "APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME",
                                    node.getDatabaseDO().getName());
         menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuFileDisconnectConnProp));

         index =
           StringUtils.getMnemonicIndex(menuFileDisconnectConnProp);
         menuFileDisconnectConnection.setMnemonic
                      (StringUtils.getMnemonicKeyCode(menuFileDisconnectConnProp));
         menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
         menuFileDisconnectConnection.setEnabled(true);
       }
         else
        {
           String menuFileDisconnectConnProp
                  = ResourceUtils.getString(
                  "APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME", "");
           menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuFileDisconnectConnProp));

           index =
              StringUtils.getMnemonicIndex(menuFileDisconnectConnProp);
           menuFileDisconnectConnection.setMnemonic
                       (StringUtils.getMnemonicKeyCode(menuFileDisconnectConnProp));
           menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
           menuFileDisconnectConnection.setEnabled(false);

        }
	// keep the last divider setting intact
	int oldDividerLocation = jSplitPane.getDividerLocation();

       if (dataObject != null && dataObject instanceof ModelDO)
       {
          ModelDO modelDO = (ModelDO) dataObject;
       }

	// Objects that ModelerListPanel supports get a new panel on the right and the method returns
	// at once, so propertyViewer and basicInspector are left untouched.
	if ( ModelerListPanel.isDataObjectSupported( node, dataObject ))
	{
	    ModelerListPanel plistPanel =
	      new ModelerListPanel( node, dataObject );

	    jSplitPane.setRightComponent(plistPanel);
	    jSplitPane.setDividerLocation(oldDividerLocation);

	    return;
	}


        // Check whether we support a custom viewer for this dataobject, and set
        // it if we do.
        if (propertyViewer != null &&
            dataObject != null &&
            propertyViewer.getDataObject().getClass().equals(dataObject.getClass()))
        {
            // Same viewer as before - no need to post it since its not been
            // disturbed.
        }
        else
        {
            // A null data object clears the viewer, so the inspector panel is shown and
            // basicInspector receives null below.
            if(dataObject == null)
            {
                propertyViewer = null;
            }
            else
            {
                // Looked up by the exact runtime class; a subclass of a registered class finds no
                // viewer.
                propertyViewer = (PropertyViewer)m_propertyViewers.get(dataObject.getClass());
            }
            if(propertyViewer != null)
            {
                jSplitPane.setRightComponent(propertyViewer);
            }
            else
            {
               // don't set the same component again, it causes a repaint
               if ( jSplitPane.getRightComponent() != inspectorPanel )
                jSplitPane.setRightComponent(inspectorPanel);
            }
            // The divider is restored after every change of the right-hand component.
            jSplitPane.setDividerLocation(oldDividerLocation);
        }

        if(propertyViewer != null )
        {
            // Custom viewer - show properties, except for label.
            propertyViewer.initialise(dataObject);
            // The node is told which viewer shows it, and the viewer is set on the right again
            // with the divider restored.
            node.setPropertyViewer(propertyViewer);
            jSplitPane.setRightComponent(propertyViewer);
            jSplitPane.setDividerLocation(oldDividerLocation);
        }
        else
        {
            // Without a custom viewer the generic inspector shows the object, or null.
            basicInspector.showObject(dataObject);
        }
    }

    /**
     * Sets the title to the application name, the node's connection details and the current view
     * name, separated by three spaces each; with no connection and no named view the title still
     * carries both separators.
     */
    final void setTitleBarText(BaseNode node)
    {
        String title1 = ResourceUtils.getString("APP.NAME");
        String title2 = getConnectionString(node);
        String title3 = getViewName();

        StringBuffer title = new StringBuffer(title1);
        title.append("   ");
        title.append(title2);
        title.append("   ");
        title.append(title3);

        setTitle(title.toString());
    }

    /**
     * Uses only the node's own connection; a null node or a node without a connection gives an
     * empty string.
     */
    private String getConnectionString(BaseNode node)
    {
      if (node != null)
      {
        Connection connection = node.getConnection();
        if ( connection != null)
        {
          return node.getConnectionDetails();
        }
        else
        {
          return "";
        }
      }
      return "";
    }
    /**
     * Walks from the node towards the root and returns the connection details of the first node
     * that has a connection. The loop stops once a node has no parent, so a node without a parent
     * yields an empty string.
     */
    private String  getConnectionString1(BaseNode node)
    {
        if (node != null)
        {
            while (node.getParent() != null)
            {
                Connection connection = node.getConnection();
                if(connection != null)
                {
                    return node.getConnectionDetails();
                }
                else
                {
                    node = (BaseNode) (node.getParent());
                    connection = node.getConnection();
                }
            }
        }
        return "";
    }

    /**
     * Returns the display name of the selected view in the order workspace, catalog, modeler; with
     * the model view or nothing selected it returns an empty string.
     */
    private String getViewName()
    {
        if(menuViewWorkspaceNavigator.isSelected())
        {
            return StringUtils.stripMnemonic(ResourceUtils
                .getString("APP.MENU.VIEW.ITEM.WORKSPACE_NAVIGATOR.NAME"));
        }
        else if(menuViewOlapCatalogNavigator.isSelected())
        {
            return StringUtils.stripMnemonic(ResourceUtils
                .getString("APP.MENU.VIEW.ITEM.OLAPCATALOG_NAVIGATOR.NAME"));
        }
        else if(menuViewModelerNavigator.isSelected())
        {
            return StringUtils.stripMnemonic(ResourceUtils
                .getString("APP.MENU.VIEW.ITEM.MODELER.NAME"));
        }

        return "";
    }

    /**
     * Creates one viewer per supported data object class and stores it in m_propertyViewers. The
     * list covers the AW object classes, the database class, the modeler classes, the model view
     * mapping class and three catalog classes. Each class is looked up by name once through
     * classForName and cached in its static field.
     */
    private void createPropertyViewers()
    {
        Class[] dataObjectClasses =
        {
          awDimensionDOClass == null ? (awDimensionDOClass = classForName("oracle.olap.awm.dataobject.aw.DimensionDO")) : awDimensionDOClass,
          awVariableDOClass == null ? (awVariableDOClass = classForName("oracle.olap.awm.dataobject.aw.VariableDO")) : awVariableDOClass,
          awProgramDOClass == null ? (awProgramDOClass = classForName("oracle.olap.awm.dataobject.aw.ProgramDO")) : awProgramDOClass,
          awAggmapDOClass == null ? (awAggmapDOClass = classForName("oracle.olap.awm.dataobject.aw.AggmapDO")) : awAggmapDOClass,
          awFormulaDOClass == null ? (awFormulaDOClass = classForName("oracle.olap.awm.dataobject.aw.FormulaDO")) : awFormulaDOClass,
          awCompositeDOClass == null ? (awCompositeDOClass = classForName("oracle.olap.awm.dataobject.aw.CompositeDO")) : awCompositeDOClass,
          awSurrogateDOClass == null ? (awSurrogateDOClass = classForName("oracle.olap.awm.dataobject.aw.SurrogateDO")) : awSurrogateDOClass,
          awModelDOClass == null ? (awModelDOClass = classForName("oracle.olap.awm.dataobject.aw.ModelDO")) : awModelDOClass,
          awRelationDOClass == null ? (awRelationDOClass = classForName("oracle.olap.awm.dataobject.aw.RelationDO")) : awRelationDOClass,
          awValuesetDOClass == null ? (awValuesetDOClass = classForName("oracle.olap.awm.dataobject.aw.ValuesetDO")) : awValuesetDOClass,
          awWorkspaceDOClass == null ? (awWorkspaceDOClass = classForName("oracle.olap.awm.dataobject.aw.WorkspaceDO")) : awWorkspaceDOClass,
          databaseDOClass == null ? (databaseDOClass = classForName("oracle.olap.awm.dataobject.DatabaseDO")) : databaseDOClass,
        	
          modelerDimensionDOClass == null ? (modelerDimensionDOClass = classForName("oracle.olap.awm.dataobject.modeler.DimensionDO")) : modelerDimensionDOClass,
          modelerDimensionMapDOClass == null ? (modelerDimensionMapDOClass = classForName("oracle.olap.awm.dataobject.modeler.DimensionMapDO")) : modelerDimensionMapDOClass,
          modelerHierarchyDOClass == null ? (modelerHierarchyDOClass = classForName("oracle.olap.awm.dataobject.modeler.HierarchyDO")) : modelerHierarchyDOClass,
          modelerLevelDOClass == null ? (modelerLevelDOClass = classForName("oracle.olap.awm.dataobject.modeler.LevelDO")) : modelerLevelDOClass,
          modelerAttributeDOClass == null ? (modelerAttributeDOClass = classForName("oracle.olap.awm.dataobject.modeler.AttributeDO")) : modelerAttributeDOClass,
          modelerCubeDOClass == null ? (modelerCubeDOClass = classForName("oracle.olap.awm.dataobject.modeler.CubeDO")) : modelerCubeDOClass,
          modelerCubeMapDOClass == null ? (modelerCubeMapDOClass = classForName("oracle.olap.awm.dataobject.modeler.CubeMapDO")) : modelerCubeMapDOClass,
          modelerMeasureFolderDOClass == null ? (modelerMeasureFolderDOClass = classForName("oracle.olap.awm.dataobject.modeler.MeasureFolderDO")) : modelerMeasureFolderDOClass,
          modelerMeasureDOClass == null ? (modelerMeasureDOClass = classForName("oracle.olap.awm.dataobject.modeler.MeasureDO")) : modelerMeasureDOClass,
          modelerCalcPlanDOClass == null ? (modelerCalcPlanDOClass = classForName("oracle.olap.awm.dataobject.modeler.CalcPlanDO")) : modelerCalcPlanDOClass,
          modelerAggregateDOClass == null ? (modelerAggregateDOClass = classForName("oracle.olap.awm.dataobject.modeler.AggregateDO")) : modelerAggregateDOClass,
          modelerAllocateDOClass == null ? (modelerAllocateDOClass = classForName("oracle.olap.awm.dataobject.modeler.AllocateDO")) : modelerAllocateDOClass,
          modelerForecastDOClass == null ? (modelerForecastDOClass = classForName("oracle.olap.awm.dataobject.modeler.ForecastDO")) : modelerForecastDOClass,
          modelerModelADOClass == null ? (modelerModelADOClass = classForName("oracle.olap.awm.dataobject.modeler.ModelADO")) : modelerModelADOClass,
          modelerPermCalcMemberDOClass == null ? (modelerPermCalcMemberDOClass = classForName("oracle.olap.awm.dataobject.modeler.PermCalcMemberDO")) : modelerPermCalcMemberDOClass,
          modelerLanguageDOClass == null ? (modelerLanguageDOClass = classForName("oracle.olap.awm.dataobject.modeler.LanguageDO")) : modelerLanguageDOClass,
          modelerDerivedMeasureDOClass == null ? (modelerDerivedMeasureDOClass = classForName("oracle.olap.awm.dataobject.modeler.DerivedMeasureDO")) : modelerDerivedMeasureDOClass,
          modelerBuildJobHistoryDOClass == null ? (modelerBuildJobHistoryDOClass = classForName("oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO")) : modelerBuildJobHistoryDOClass,
          modelerBuildJobRunningDOClass == null ? (modelerBuildJobRunningDOClass = classForName("oracle.olap.awm.dataobject.modeler.BuildJobRunningDO")) : modelerBuildJobRunningDOClass,
          modelerBuildJobScheduleDOClass== null ? (modelerBuildJobScheduleDOClass = classForName("oracle.olap.awm.dataobject.modeler.BuildJobScheduleDO")) : modelerBuildJobScheduleDOClass,
          modelerModelDOClass == null ? (modelerModelDOClass = classForName("oracle.olap.awm.dataobject.modeler.ModelDO")) : modelerModelDOClass,
        	
          modelViewModelMappingDOClass == null ? (modelViewModelMappingDOClass = classForName("oracle.olap.awm.dataobject.modelview.ModelMappingDO")) : modelViewModelMappingDOClass,

          CubeDO.class, DimensionDO.class, oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO.class
        };
    // A scratch frame that is never shown; adding each viewer to it and packing lays the viewer
    // out before it is first displayed.
    JFrame testFrame = new JFrame();

        // realise one advanced viewer per data object class
        for (int i = 0; i < dataObjectClasses.length; i++)
        {
					PropertyViewer viewer =
		                PropertyViewerFactory.getInstance().create(
						dataObjectClasses[i], 2);
		            // Each viewer is added, packed and removed again, so one scratch frame serves
		            // every class.
		            testFrame.getContentPane().add(viewer);
		        testFrame.pack();
		        viewer.setVisible(true);
		        testFrame.getContentPane().remove(viewer);
		            // Keyed by Class, which matches the exact-class lookup in selectionChanged.
		            m_propertyViewers.put(dataObjectClasses[i], viewer);
        }

    }

    /**
     * Returns one more than the largest run id, or 0 when the table is empty. With runs {A=3, B=7}
     * the result is 8; with only negative ids, such as {A=-5}, it is also 0 because the maximum
     * starts at -1.
     */
    public int getNextValidID()
    {
        int maxID = -1;
        if (m_cubeRunID.size() == 0)
            return maxID + 1;

        Enumeration runIDs = m_cubeRunID.elements();
        while (runIDs.hasMoreElements())
        {
            // Values are parsed back from their text; an Integer stored by addToRunIDTable always
            // parses, while another value type stored through getRunIDTable could throw
            // NumberFormatException.
            Integer runID = new Integer(runIDs.nextElement().toString());
            if (runID.intValue() > maxID)
                maxID = runID.intValue();
        }
        return maxID + 1;
    }

    public Hashtable getRunIDTable()
    {
        return m_cubeRunID;
    }

    /**
     * Replaces any earlier run id for the same cube name.
     */
    public void addToRunIDTable(String cubeName, int runID)
    {
        m_cubeRunID.put(cubeName, new Integer(runID));
    }

    /**
     * Returns -1 for a cube with no recorded run.
     */
    public int getRunID(String cubeName)
    {
        Integer runID = (Integer) m_cubeRunID.get(cubeName);
        if (runID != null)
            return runID.intValue();
        else
            return -1;
    }

    public boolean getFilteringMode()
    {
        return isFilteringSet;
    }

    public void setFilteringMode(boolean isFilteringSet)
    {
        this.isFilteringSet = isFilteringSet;
    }

    public String getFilterName()
    {
        return m_filterName;
    }

    public void setFilterName(String filterName)
    {
        m_filterName = filterName;
    }

    public String getFilterValue()
    {
        return m_filterValue;
    }

    public void setFilterValue(String filterValue)
    {
        m_filterValue = filterValue;
    }

    /**
     * True when the _hidden.feature preference is Y in any case; the value is read again on each
     * call.
     */
    public static boolean showHiddenFeature()
    {
        boolean isHiddenFeature = true;
        String value = PreferencesManager.getInstance().getPreference(
            "_hidden.feature");

         if (value.equalsIgnoreCase("Y"))
            isHiddenFeature = true;
       else
            isHiddenFeature = false;

        return isHiddenFeature;
    }

    /**
     * The ratio runs from 0.0 to 1.0 of the split pane's size; JSplitPane rejects values outside
     * that range with an IllegalArgumentException. 0.4 gives the tree 40 percent.
     */
    public void setSplitterPos(double leftToRightRatio)
    {
        jSplitPane.setDividerLocation(leftToRightRatio);
    }
    /**
     * Returns the live split pane, so callers can change its components directly.
     */
    public JSplitPane getSplitPane()
    {
        return jSplitPane;
    }

    /**
     * Returns the panel built by the latest initialiseInspector call; a later rebuild replaces it.
     */
    public JPanel getRightPanel()
    {
        return inspectorPanel;
    }


    /**
     * Unlike the other preference checks here, the comparison is case-sensitive, so only an
     * upper-case Y allows multiple instances.
     */
    public static boolean allowMultipleInstancesOfAWM()
    {

        String multiInstancePreference =
        PreferencesManager.getInstance().getPreference("_multiple.instance");
         if (multiInstancePreference.equals("Y"))
            return true;
        else
            return false;
    }

    /**
     * Returns false, which sends the worksheet launch through singleTonBasedLocking.
     */
    public static boolean allowMultipleInstancesOfWKS()
    {
        return false;
    }

    /**
     * Binds the fixed instance port and keeps the socket in instanceSocket. If another process
     * already holds the port, the IOException reaches the caller unchanged, as does a
     * SecurityException.
     */
    private void socketBasedLockingForAWM() throws IOException,SecurityException
    {
        try
        {
            instanceSocket = new ServerSocket(AWM_MULTIPLE_INSTANCE_SOCKET);
	
            // Success is recorded through the error logger.
            Logger.logError("AwmFrame.socketBasedLockingForAWM()","Socket Created in AWM successfully");
        }
        catch(IOException e)
        {
            throw e;
        }
        catch(SecurityException e)
        {
            throw e;
        }
    }

    /**
     * Shows an error dialog owned by a new, unshown frame that is centred first; it does not
     * depend on this frame, which may not be fully built when the constructor's catch calls it.
     */
    public void showMultipleInstancesMessage(String message)
    {
        String pathToIcon = APP_ICON_FILENAME;
        String title      = ResourceUtils.getString("APP.ERROR.ERROR_TITLE");

        JFrame frame = new JFrame();
        WindowUtils.centerWindow(frame);
        JOptionPane.showMessageDialog(frame,
            message,title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Tries to create the lock file; createNewFile is atomic and returns false when the file
     * already exists, which is reported as false. On success the file is marked for deletion when
     * the JVM exits normally. The relative name resolves against the working directory.
     */
    private boolean fileBasedLocking(String fileName) throws IOException,SecurityException
    {
        try
        {

            File f = new File(fileName);

            if (!f.createNewFile())
                return false;
            else
            {
                f.deleteOnExit();
                return true;
            }
        }
        catch(IOException e)
        {
            throw e;
        }
        catch(SecurityException e)
        {
            throw e;
        }
    }

    /**
     * True when no worksheet manager is stored, meaning a worksheet may be launched.
     */
    public boolean singleTonBasedLocking()
    {

      if (getWorksheet() != null)
        return false;
      else
        return true;
}

    /**
     * The argument controls only the worksheet item; the four View items are enabled in every
     * case.
     */
    private void showMenuItemsEnabled(boolean value)
    {
        menuToolsWorksheet.setEnabled(value);
	menuViewWorkspaceNavigator.setEnabled(true);
	menuViewOlapCatalogNavigator.setEnabled(true);
	menuViewModelerNavigator.setEnabled(true);
	menuViewModelViewNavigator.setEnabled(true);
    }

    /**
     * Maps the selected View item to its navigator in the order workspace, catalog, model view,
     * modeler and returns null when none is selected. Callers in this class use the result without
     * a null check, so one View item has to stay selected.
     */
    final Navigator getActiveNavigator()
    {
        if ( menuViewWorkspaceNavigator.isSelected() )
        {
            return objectView_Navigator;
        }
        else if (menuViewOlapCatalogNavigator.isSelected())
        {
            return catalogView_Navigator;
        }
        else if (menuViewModelViewNavigator.isSelected())
        {
            return xmlAPIView_Navigator;
        }
        else if (menuViewModelerNavigator.isSelected())
        {
            return modelView_Navigator;
        }
        else
          return null;
    }



    /**
     * Records the expanded nodes and the selected node of the navigator currently in the viewport.
     * It looks at the viewport instead of getActiveNavigator because the radio selection has
     * already moved to the new view when the switch actions call it.
     */
    final void saveCurrentNavigator() {
	Component navigatorComponent = navigatorScrollPane.getViewport().getView();

	if ( navigatorComponent instanceof Navigator)
	{
	    Navigator viewedNavigator = ((Navigator)navigatorComponent);

	    if ( viewedNavigator == objectView_Navigator )
	    {
		objectView_Navigator_ExpandedList = objectView_Navigator.getExpandedEnumeration();
		savedObjectViewContextNode = viewedNavigator.getSelectedNode();
	    }

	    if ( viewedNavigator == catalogView_Navigator )
	    {
		catalogView_Navigator_ExpandedList = catalogView_Navigator.getExpandedEnumeration();
		savedCatalogViewContextNode = viewedNavigator.getSelectedNode();
	    }

	    if ( viewedNavigator == xmlAPIView_Navigator )
	    {
		xmlAPIView_Navigator_ExpandedList = xmlAPIView_Navigator.getExpandedEnumeration();
		savedXMLAPIViewContextNode = viewedNavigator.getSelectedNode();
	    }

	    if ( viewedNavigator == modelView_Navigator )
	    {
		modelView_Navigator_ExpandedList = modelView_Navigator.getExpandedEnumeration();
		savedModelViewContextNode = viewedNavigator.getSelectedNode();
	    }
	}
    }

     /**
      * Refreshes the navigator now in the viewport, re-expands the nodes saved for it and selects
      * its saved node again. The divider is moved to 40 percent first. If that view has no saved
      * list, the method returns early and its selection is not restored either.
      */
     final void restoreCurrentNavigator() {
	Component navigatorComponent = navigatorScrollPane.getViewport().getView();
        jSplitPane.setDividerLocation(0.4);
	if ( navigatorComponent instanceof Navigator)
	{
	    Navigator viewedNavigator = ((Navigator)navigatorComponent);

	    // The refresh comes before re-expanding, so the saved nodes are expanded in the freshly
	    // loaded tree.
	    viewedNavigator.refreshTree();

	    if ( viewedNavigator == objectView_Navigator )
	    {
		if ( objectView_Navigator_ExpandedList == null )
		    return;

		Enumeration expandedNode = objectView_Navigator_ExpandedList;

		while ( expandedNode.hasMoreElements() )
		{
		    // Items are expanded in the order the saved enumeration returns them.
		    DTreeItem node = (DTreeItem)expandedNode.nextElement();
		    node.setExpanded( true );
		}

		if ( savedObjectViewContextNode != null )
		    viewedNavigator.setSelectedNode( savedObjectViewContextNode );
	    }

	    if ( viewedNavigator == catalogView_Navigator )
	    {
		if ( catalogView_Navigator_ExpandedList == null )
		    return;

		Enumeration expandedNode = catalogView_Navigator_ExpandedList;

		while ( expandedNode.hasMoreElements() )
		{
		    DTreeItem node = (DTreeItem)expandedNode.nextElement();
		    node.setExpanded( true );
		}

		if ( savedCatalogViewContextNode != null )
		    viewedNavigator.setSelectedNode( savedCatalogViewContextNode );
	    }

	    if ( viewedNavigator == xmlAPIView_Navigator )
	    {
		if (xmlAPIView_Navigator_ExpandedList == null )
		    return;

		Enumeration expandedNode = xmlAPIView_Navigator_ExpandedList;

		while ( expandedNode.hasMoreElements() )
		{
		    DTreeItem node = (DTreeItem)expandedNode.nextElement();
		    node.setExpanded( true );
		}

		if ( savedXMLAPIViewContextNode != null )
		    viewedNavigator.setSelectedNode( savedXMLAPIViewContextNode );
	    }

	    if ( viewedNavigator == modelView_Navigator )
	    {
		if (modelView_Navigator_ExpandedList == null )
		    return;

		Enumeration expandedNode = modelView_Navigator_ExpandedList;

		while ( expandedNode.hasMoreElements() )
		{
		    DTreeItem object = (DTreeItem) expandedNode.nextElement();
		    // In the modeler tree WorkspaceNode items are skipped, so they come back collapsed
		    // while the rest of the saved nodes are expanded.
		    if ( object instanceof WorkspaceNode )
			continue;

		    object.setExpanded( true );
		}

		if ( savedModelViewContextNode != null )
		    viewedNavigator.setSelectedNode( savedModelViewContextNode );
	    }
	}
    }

    /**
     * Stores the current right-hand component against the navigator in the viewport; a missing
     * right component stores nothing.
     */
    private void saveCurrentInspector()
    {

	Component navigatorComponent = navigatorScrollPane.getViewport().getView();

	Component splitterPane = jSplitPane.getRightComponent();

	if ( splitterPane == null )
	    return;

	if ( navigatorComponent instanceof Navigator)
	{
	    Navigator viewedNavigator = ((Navigator)navigatorComponent);

	    if ( viewedNavigator == objectView_Navigator )
		objectView_Inspector = splitterPane;

	    if ( viewedNavigator == catalogView_Navigator )
		catalogView_Inspector = splitterPane;

	    if ( viewedNavigator == xmlAPIView_Navigator )
		xmlAPIView_Inspector = splitterPane;

	    if ( viewedNavigator == modelView_Navigator )
		modelView_Inspector = splitterPane;
	}
    }


    /**
     * Puts back the component stored for the navigator now in the viewport, if one was stored;
     * otherwise the right side stays as it is. The viewport's view is cast to Navigator without a
     * type check.
     */
    private void restoreCurrentInspector()
    {
	Component navigatorComponent = navigatorScrollPane.getViewport().getView();
	Component splitterPane = jSplitPane.getRightComponent();

	if ( splitterPane == null )
	    return;

	    Navigator viewedNavigator = ((Navigator)navigatorComponent);

	    if ( viewedNavigator == objectView_Navigator && objectView_Inspector != null)
		jSplitPane.setRightComponent(objectView_Inspector);

	    if ( viewedNavigator == catalogView_Navigator && catalogView_Inspector != null)
		jSplitPane.setRightComponent(catalogView_Inspector);

	    if ( viewedNavigator == xmlAPIView_Navigator && xmlAPIView_Inspector != null)
		jSplitPane.setRightComponent(xmlAPIView_Inspector);

	    if ( viewedNavigator == modelView_Navigator && modelView_Inspector != null)
		jSplitPane.setRightComponent(modelView_Inspector);
    }


  /**
   * Loads a class by name; a missing class becomes NoClassDefFoundError, which is unchecked, so
   * the ternary lookups in field initialisers and array literals need no try block.
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException _ex)
    {
      throw new NoClassDefFoundError(_ex.getMessage());
    }
  }

        /**
         * Class objects filled in on first use by the lookups that call classForName;
         * awmFrameClass is also the lock object for the singleton methods.
         */
        private static Class awmFrameClass;
        private static Class awWorkspaceDOClass;
        private static Class awDimensionDOClass;
        private static Class awVariableDOClass;
        private static Class awProgramDOClass;
        private static Class awAggmapDOClass;
        private static Class awFormulaDOClass;
        private static Class awCompositeDOClass;
        private static Class awSurrogateDOClass;
        private static Class awModelDOClass;
        private static Class awRelationDOClass;
        private static Class awValuesetDOClass;
        private static Class databaseDOClass;
        private static Class modelerDimensionDOClass;
        private static Class modelerDimensionMapDOClass;
        private static Class modelerHierarchyDOClass;
        private static Class modelerLevelDOClass;
        private static Class modelerAttributeDOClass;
        private static Class modelerCubeDOClass;
        private static Class modelerCubeMapDOClass;
        private static Class modelerMeasureFolderDOClass;
        private static Class modelerMeasureDOClass;
        private static Class modelerCalcPlanDOClass;
        private static Class modelerAggregateDOClass;
        private static Class modelerAllocateDOClass;
        private static Class modelerForecastDOClass;
        private static Class modelerModelADOClass;
        private static Class modelerPermCalcMemberDOClass;
        private static Class modelerLanguageDOClass;
        private static Class modelerDerivedMeasureDOClass;
        private static Class modelerBuildJobHistoryDOClass;
        private static Class modelerBuildJobRunningDOClass;
        private static Class modelerBuildJobScheduleDOClass;
        private static Class modelerModelDOClass;
        private static Class modelViewModelMappingDOClass;
    
				/**
				 * Attached to the glass pane while input is frozen, so a mouse press only beeps
				 * and never reaches the components below.
				 */
				private MouseAdapter m_mouseAdapter =
            new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    Toolkit.getDefaultToolkit().beep();
                }
            };

    /**
     * The field initialiser runs before the constructor body, so the table exists when the
     * constructor calls createPropertyViewers.
     */
    private Hashtable m_propertyViewers = new Hashtable();
    
    /**
     * Leaves the public look-and-feel setting null when the class is loaded.
     */
    static
    {
        LOOK_AND_FEEL = null;
    }
}
