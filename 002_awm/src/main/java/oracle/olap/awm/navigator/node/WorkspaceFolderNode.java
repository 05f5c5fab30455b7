/*
 * Lists the analytic workspaces owned by one schema. getChildren runs a chain of queries on the
 * node's connection. It fetches the owned workspaces, applies the attach modes reported for
 * workspaces attached through DML, and marks those flagged dirty in the application frame. Finally
 * it wraps each workspace in a WorkspaceNode whose kind depends on the navigator type. Creating
 * workspaces, from the create menu or from an XML file, is offered only when the logged-in user
 * owns the schema.
 */
package oracle.olap.awm.navigator.node;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class WorkspaceFolderNode extends BaseNode {
    // lazily loaded class references
    static Class workspaceFolderNodeClass;
    static Class schemaDOClass;
    static Class workspaceDOClass;

    /**
     * Pairs this folder with SchemaDO as its data type and lists WorkspaceNode as its only kind of
     * child.
     */
    public static final NodeInfo NODE_INFO =
        new NodeInfo(
            workspaceFolderNodeClass == null
                ? (workspaceFolderNodeClass =
                   loadClass("oracle.olap.awm.navigator.node.WorkspaceFolderNode"))
                : workspaceFolderNodeClass,
            schemaDOClass == null
                ? (schemaDOClass =
                   loadClass("oracle.olap.awm.dataobject.SchemaDO"))
                : schemaDOClass,
            new NodeInfo[] { WorkspaceNode.NODE_INFO });

    /**
     * mode of this navigator view
     */
    private int m_navigatorType;
    
    private static final String ACTION_READ_XML = "action_read_xml";
    private static final String ICON_FILENAME = "workspaceFolder.gif";

    public WorkspaceFolderNode(DatabaseDO databaseDO,
                               SchemaDO databaseObject,
                               int navigatorType) {
        super(ICON_FILENAME);

        setDataObject(databaseObject);
        setDatabaseDO(databaseDO);
        setLabel(databaseObject.getName());
        // This resource text is the label the node keeps, so every workspace folder reads the same
        // whatever its schema.
        setLabel(ResourceUtils.getString("NAVIGATOR.ANALYTIC.WORKSPACES"));

        m_navigatorType = navigatorType;
    }

    public Vector getChildren() {
        Vector list = new Vector();
        Vector databaseObjects = null;
        SchemaDO schemaDO = (SchemaDO)getDataObject();

        try {
            // The querying message stays on the status bar until every lookup below has succeeded.
            AwmFrame.getInstance().updateStatusBar(ResourceUtils.getString("APP.STATUS.QUERYING_AWS"));

            Connection con = getConnection();
            String username = getUsername();
            // The upper-cased login is passed to both lookups, so getUsername must not return null
            // here.
            username = username.toUpperCase();


            Vector v;
            // Only the modeler view uses the standard-form query; the model, OLAP catalog and AW
            // object views all take the plain owner query.
            if (m_navigatorType == TopLevelNode.MODELER_VIEW){ //check for standard form of names
                v = WorkspaceBO.getWorkspacesOwnedBySchemaInStandardForm(con, (SchemaDO)getDataObject(), username);    //get all AWs for Schema                               
            }
            else{
                v = WorkspaceBO.getWorkspacesOwnedBySchema(con, (SchemaDO)getDataObject(), username);    //get all AWs for Schema
            }


            
            // workspaces attached using DML, with their attach mode
            Hashtable allAttachedWorkspaces = WorkspaceBO.getWorkspacesAttachedBySchemaUsingDML(con, ((SchemaDO)getDataObject()).getName(), true);
            // This first table, requested with true, maps qualified workspace names to attach-mode
            // strings.
            Enumeration attachedEnum = allAttachedWorkspaces.keys();
            while (attachedEnum.hasMoreElements()) {                    
                String name = (String) attachedEnum.nextElement();
                if(allAttachedWorkspaces.get(name) instanceof String) {
                    String fetchType = (String) allAttachedWorkspaces.get(name);
                    if (fetchType != null ) {
                        try {
                            // Integer.decode accepts decimal, 0x hexadecimal or leading-zero octal
                            // text. A value it rejects, or any other failure in this block, is
                            // dropped silently and the workspace keeps its current mode.
                            int lcl_fetchType = Integer.decode(fetchType).intValue();
                            for (Iterator curIterator = v.iterator(); curIterator.hasNext();) {
                                WorkspaceDO curDO = (WorkspaceDO) curIterator.next();                            
                                // Names are compared ignoring case, and every matching entry in v
                                // is updated, not just the first.
                                if (curDO.getQualifiedName().equalsIgnoreCase(name)){
                                    AwAttachmentManager.getInstance().setAttachmentMode(curDO, name, lcl_fetchType);
                                }
                            }
                        } catch (Exception ignored) { }
    
                    }
                }
            }            
            // workspaces currently attached using DML; a Boolean TRUE value marks the workspace as dirty
            Hashtable attachState = WorkspaceBO.getWorkspacesAttachedBySchemaUsingDML(con, ((SchemaDO)getDataObject()).getName(), false);

            Enumeration en = attachState.keys();
            while (en.hasMoreElements()) {
                String name = (String) en.nextElement();                
                Object checkAttached = attachState.get(name);
                // Only entries holding Boolean.TRUE mark a workspace; false or null values leave
                // it unmarked.
                if (checkAttached != null && checkAttached instanceof Boolean &&
                        checkAttached == Boolean.TRUE) {
                    for (Iterator curIterator = v.iterator(); curIterator.hasNext();) {
                        WorkspaceDO curDO = (WorkspaceDO) curIterator.next();
                        if (curDO.getQualifiedName().equalsIgnoreCase(name)) {                                
                            AwmFrame.getInstance().markWorkspaceAsDirty(curDO);
                        }
                    }
                }
            }
          
            // This is reached only when all lookups succeeded; after an SQLException the status
            // bar keeps the querying text.
            String statusMsg = MessageFormat.format(ResourceUtils.getString("APP.STATUS.CONNECTED"), getUsername(), getConnectionDetails());            
            AwmFrame.getInstance().updateStatusBar(statusMsg);
            
            
            for (Enumeration e = v.elements(); e.hasMoreElements();) {
                WorkspaceDO wDO = (WorkspaceDO)e.nextElement();
                // Every workspace is given the DatabaseDO held by the schema, not the one set on
                // this node.
                wDO.setDatabaseDO(((SchemaDO)getDataObject()).getDatabaseDO());
                String wsSrc = "";
                AwNode awNode;
                if(m_navigatorType == TopLevelNode.AW_OBJECT_VIEW){
                    // workspaces from the OLAP catalog get a different node
                    Object source = AwmFrame.getInstance().getWorkspaceSource(wDO, wDO.getName());
                    // The schema-based node is built first and then replaced when the frame
                    // reports the source as "OC". A null source keeps the first node.
                    awNode = new WorkspaceNode(wDO, (SchemaDO)getDataObject(), m_navigatorType);
                    if ((null != source) && source.toString().equals("OC") ){
                        awNode = new WorkspaceNode(wDO, true, m_navigatorType);
                    }                                                           
                }else if (m_navigatorType == TopLevelNode.MODEL_VIEW){
                    // The model view and the remaining modeler and OLAP catalog views build the
                    // same node with the model-view flag set. Only the AW object view leaves the
                    // flag as fetched.
                    wDO.setIsModelView(true);
                    awNode = new WorkspaceNode(wDO, (SchemaDO)getDataObject(), m_navigatorType);
                }
                else  {
                    wDO.setIsModelView(true);
                    awNode = new WorkspaceNode(wDO, (SchemaDO)getDataObject(), m_navigatorType);
                }



             Logger.logDebug("node.WorkspaceFolderNode.getChildren", " adding workspaceDO=" + wDO);
             wDO.getAttachmentMode();
             awNode.setWorkspaceDO(wDO);
             list.addElement(awNode);
            }
        } catch (SQLException se) {
            // Only SQLException is caught; it is logged and shown. The returned list is empty when
            // the failure came before the final loop, and other runtime exceptions propagate to
            // the caller.
            Logger.logError("node.WorkspaceFolderNode.getChildren", se);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), se);
        }

        return list;
    }
    
    
    /**
     * Called by parent menu
     */
    public Class[] getCreateDataObjectTypes() {
        // Only the Schema Owner can create AWs
        if (!((SchemaDO)getDataObject()).getName().equalsIgnoreCase(getUsername())) {
            // The comparison ignores case, so a login of sales owns schema SALES. A null return
            // offers nothing to create.
            return null;
        }

        final Class[] objectsToCreate = {workspaceDOClass == null
                                         ? (workspaceDOClass =
                                            loadClass("oracle.olap.awm.dataobject.aw.WorkspaceDO"))
                                         : workspaceDOClass
        };

        return objectsToCreate;
    }
    
    /**
     * Called when a new object is created
     */
    public DataObject getNewDataObject(String objectName) throws Exception {
        final SchemaDO sdo = (SchemaDO)getDataObject();
        final WorkspaceDO newDO = new WorkspaceDO(getDatabaseDO());
        
        newDO.setSchemaDO(sdo);
        // Only the two model-oriented views flag the new workspace as a model view; in the AW
        // object and OLAP catalog views it stays unflagged. objectName is not used.
        if( m_navigatorType == TopLevelNode.MODEL_VIEW || m_navigatorType == TopLevelNode.MODELER_VIEW)
            newDO.setIsModelView(true);
         
        return newDO;
    }

    
    public JPopupMenu getPopupMenu(InputEvent event) {
        JMenuItem menuItem;
        JPopupMenu popupMenu = new JPopupMenu();

        final SchemaDO sdo = (SchemaDO)getDataObject();

        // Only display if the schema is owned by the logged in user
        if ((m_navigatorType == TopLevelNode.MODELER_VIEW) && sdo.getName().equalsIgnoreCase(getUsername())) {
            menuItem = popupMenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.AW.CREATE.FROM.XML")));
            menuItem.setActionCommand(ACTION_READ_XML);
            menuItem.addActionListener(this);
        }

        return popupMenu;
    }
    

    public void actionPerformed(ActionEvent ae){
        super.actionPerformed(ae);

        String ac = ae.getActionCommand();
        // This is a prefix match, so any command beginning with the read-XML string starts the
        // file import against this node's DatabaseDO.
        if (ac.startsWith(ACTION_READ_XML)) {
           WorkspaceNode.createWorkspaceFromFile(getDatabaseDO());
        }
    }
    
    /**
     * A missing class becomes a NoClassDefFoundError so that the lookup can run inside static
     * initializers.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
