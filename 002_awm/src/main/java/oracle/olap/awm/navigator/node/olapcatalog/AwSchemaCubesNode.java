/*
 * Builds the navigator children of a schema's analytic-workspace folder. It fetches the workspaces
 * the schema owns and then queries the workspaces attached for that schema twice. The first query
 * gives attach modes and the second gives dirty flags, and both are recorded in the
 * AwAttachmentManager singleton. It then refreshes the status bar and workspace source info on
 * AwmFrame and wraps each workspace in an AWorkspaceNode. On a SQLException it logs, shows an
 * error and returns the children built so far.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The <code>AwSchemaCubesNode</code> is the folder listing the analytic
 * workspaces owned by a schema in the navigator tree.
 * 
 */

public class AwSchemaCubesNode extends BaseNode {

    String schemaName;
    /** The <code>NodeInfo</code> for the node */
    public static final NodeInfo NODE_INFO = new NodeInfo(
        SchemaCubesNode.class, SchemaDO.class, CubeNode.NODE_INFO);

    private static final String ICON_FILENAME = "folder.gif";

    /*================*/
    /* Instance data  */
    /*================*/
    private Vector m_notToBeShown = new Vector();

    /**
     * Creates a new <code>AwSchemaCubesNode</code> instance.
     * 
     * @param databaseDO The <code>DatabaseDO</code> associated with this node.
     * @param schemaDO The <code>SchemaDO</code> associated with this node.
     */
    public AwSchemaCubesNode(DatabaseDO databaseDO, SchemaDO schemaDO) {
        super(ICON_FILENAME);
        setDataObject(schemaDO);
        setDatabaseDO(databaseDO);
        setLabel(ResourceUtils.getString(
            "NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.AW_CUBES_LABEL"));
        schemaName = schemaDO.getName(); 
    }
    
    /**
     * Keeps a reference to the caller's Vector rather than a copy, so later changes the caller
     * makes to it are visible here.
     */
    public void setNotToShowList(Vector vValue) {
      m_notToBeShown = vValue;
    }           
    
    /**
     * This method gets the children for the node in the olapcatalog. It
     * retrieves a list of analytic workspace owned by the schema and returns
     * a <code>Vector</code> of the children.
     * 
     * @return the child workspaces for the schema
     */
    public Vector getChildren() {

    /*===================*/
    /* Declare variables */
    /*===================*/
    Vector children = new Vector();
    Vector workspaceList = null;

    
    try {

        /*------------------------------------------------------*/
        /* Populate the Vector with AW objects that are owned by*/
        /* the schema and optionally attached to that schema.   */
        /*------------------------------------------------------*/


        Connection connection = getConnection();         

        // The connected user's name is passed as the owner name alongside the schema data object.
        String ownerName = getUsername();
        workspaceList = WorkspaceBO.getWorkspacesOwnedBySchema(
            connection, (SchemaDO) getDataObject(), ownerName);
        
        //enrich the attach status of aws owned by the schema
        Hashtable hwsField = WorkspaceBO.
            getWorkspacesAttachedBySchemaUsingDML(connection, 
                ((SchemaDO) getDataObject()).getName(), true);

        // Keys of the first map are matched against each workspace's qualified name, while keys of
        // the second map are matched against its plain name.
        Enumeration eNames = hwsField.keys();
        String strWSname = null;
        while (eNames.hasMoreElements())
        { 
          strWSname = (String) eNames.nextElement();

          Object oMode = hwsField.get(strWSname);
          // Only String values are decoded; a value of any other type skips that name.
          if (oMode instanceof String)
          { String strMode = (String) hwsField.get(strWSname);
            if (strMode != null)
            {
              // an undecodable mode leaves the workspaces untouched
              try
              { int iMode = Integer.decode(strMode).intValue();

                // Every workspace whose qualified name equals the key ignoring case gets the mode,
                // so "scott.sales" matches "SCOTT.SALES".
                for (int j = 0; j < workspaceList.size(); j++)
                {
                   WorkspaceDO ws = 
                       (WorkspaceDO) workspaceList.elementAt(j);
                   if (ws.getQualifiedName().equalsIgnoreCase(strWSname))
                   {
                      AwAttachmentManager.getInstance().
                      setAttachmentMode(ws, strWSname, iMode);
                   }
                }
              }
              catch (Exception e)
              {}
            }
          }
        } 

        //enrich the dirty flag of aws owned by the schema
        Hashtable hwsFieldDirty = WorkspaceBO.
            getWorkspacesAttachedBySchemaUsingDML(connection,
                ((SchemaDO) getDataObject()).getName(), false);

        Enumeration eNamesDirty = hwsFieldDirty.keys();
        String strWSnameDirty = null;
        
        while (eNamesDirty.hasMoreElements())
        { 
          strWSnameDirty = (String) eNamesDirty.nextElement();
          Object oIsDirtServer = hwsFieldDirty.get(strWSnameDirty);

          // Only Boolean values are used; other types and null skip that name.
          if ( (oIsDirtServer != null)&&
               (oIsDirtServer instanceof Boolean)
             )
          { 
             for (int j = 0; j < workspaceList.size(); j++)
             {
                WorkspaceDO ws = 
                    (WorkspaceDO) workspaceList.elementAt(j);
                if (ws.getName().equalsIgnoreCase(strWSnameDirty))
                {
                   // This reads the mode recorded by the first pass, so the attach-mode pass must
                   // run before this one.
                   int iMode = AwAttachmentManager.getInstance().
                       getAttachmentMode(ws, strWSnameDirty);
                   System.out.println("________________AwSchemaCubesNode. = " + iMode);
                   boolean bIsDirtyServer = ((Boolean) oIsDirtServer).
                       booleanValue();

                   // A false flag leaves the workspace's dirty state as it was; it is never
                   // cleared here.
                   if (bIsDirtyServer)
                   {
                     AwAttachmentManager.
                         getInstance().setWorkspaceToDirty
                         (ws, strWSnameDirty, iMode);
                   }
                }
            
             }
          }
        } 

        // This message is shown while the source info is refreshed and is then replaced by the
        // connected message below.
        AwmFrame.getInstance().
            updateStatusBar(ResourceUtils.
                getString("APP.STATUS.QUERYING_AWS"));
 
        // Source info is refreshed for the whole list before the loop below looks up each
        // workspace's source.
        AwmFrame.getInstance().updateWorkspaceSourceInfo(getDatabaseDO(),
            connection, workspaceList);

        // The resource pattern receives the user name as argument 0 and the connection details as
        // argument 1.
        String fullConnectString = 
            MessageFormat.format(ResourceUtils.
                getString("APP.STATUS.CONNECTED"), getUsername(), 
                    getConnectionDetails());

        AwmFrame.getInstance().
            updateStatusBar(fullConnectString);
       
        /*--------------------*/
        /* Create tree nodes  */
        /*--------------------*/
        
        Enumeration e = workspaceList.elements();
        
        WorkspaceDO workspaceDO = null;
        while (e.hasMoreElements()) {
            
            workspaceDO = (WorkspaceDO) e.nextElement();
            // The database data object is set on each workspace before its node is built from it.
            workspaceDO.setDatabaseDO(getDatabaseDO());

            String wsSource = 
                AwmFrame.getInstance().getWorkspaceSource(workspaceDO, 
                    workspaceDO.getName()).toString();
            
            System.out.println("---------------------->>>>>>> Name = " + workspaceDO.getName() + ", Type = "+ wsSource);
            
            BaseNode node = null;
            // A source of exactly "OC" selects the two-argument constructor with true. Any other
            // value, including a different case such as "oc", uses the one-argument form.
            if(wsSource.equals("OC")){
              node = new AWorkspaceNode(workspaceDO, true);
            }else{
              node = new AWorkspaceNode(workspaceDO);
            }
            ((AwNode) node).setWorkspaceDO(workspaceDO);
            children.addElement(node);

        } // while
    } catch (SQLException ex) {
        // Only SQLException is caught here; any other exception propagates to the caller.
        Logger.logError("SchemaNode.getChildren", ex);
        showError(ResourceUtils.
            getString("NAVIGATOR.ERROR.DATABASE_ERROR"), ex);
                
    } // catch

    // If the fetch fails, the Vector is returned empty rather than null.
    return children;
    } // getChildren()
} // Class: AwSchemaCubesNode
