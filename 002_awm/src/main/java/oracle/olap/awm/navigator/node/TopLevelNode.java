/*
 * Root folder of the database navigator. Its children are one DatabaseNode per registered database
 * service, read afresh from ConnectionManager on every getChildren call. Expanding the node while
 * no service is registered first opens a create dialog for a new DatabaseDO, refreshes the
 * navigator if the dialog is confirmed, and then expands the navigator root. The create-menu hooks
 * name DatabaseDO as the only object type this node can create.
 */
package oracle.olap.awm.navigator.node;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.util.ResourceUtils;

public class TopLevelNode extends BaseNode {
    // lazily loaded class references
    static Class topLevelNodeClass;
    static Class databaseDOClass;

    public static final NodeInfo NODE_INFO =
        new NodeInfo(
            topLevelNodeClass == null
                ? (topLevelNodeClass =
                   loadClass("oracle.olap.awm.navigator.node.TopLevelNode"))
                : topLevelNodeClass,
            null,
            new NodeInfo[] { DatabaseNode.NODE_INFO });

    /**
     * Defaults to MODELER_VIEW and is passed to every DatabaseNode this node builds.
     */
    protected int m_navigatorType = 0;


    /**
     * These are the view modes that the other navigator nodes compare their own navigator type
     * against.
     */
    protected static final int MODELER_VIEW = 0;
    protected static final int MODEL_VIEW = 1;
    protected static final int OLAP_CATALOG_VIEW = 2;
    protected static final int AW_OBJECT_VIEW = 3;
    private Vector m_serviceList;
    
    private static final String ICON_FILENAME = "databaseFolder.gif";

    private static final String ACTION_ADD_DATABASE_TO_TREE = "add_database";
    
    public TopLevelNode() {
        super(ICON_FILENAME);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.TOP_LEVEL.LABEL"));

    }

    public Vector getChildren() {
        Vector list = new Vector();
      
        // The service list is cached in m_serviceList, and the cache is replaced on every call.
        m_serviceList=ConnectionManager.getInstance().getDatabaseServiceList();
        for (Enumeration e = m_serviceList.elements(); e.hasMoreElements(); ) {
            list.addElement(new DatabaseNode((DatabaseDO)e.nextElement(), m_navigatorType));
        }

        return list;
    }
    
    /**
     * Called when a new object is created
     */
    public DataObject getNewDataObject(String objectName) throws Exception {
       // objectName is ignored; the caller receives an empty DatabaseDO to fill in.
       final DatabaseDO newDO = new DatabaseDO();
       return newDO;
    }
       
    
    public String[] getObjectMenuString(){
        final String[] objectMenuStrings = {ResourceUtils.getString("DATABASE.ADD.TO.TREE")};
        return objectMenuStrings;
    }
    
    

   
    public boolean isAddCreateMenuPrefix(){
        return false;
    }

    public Class[] getCreateDataObjectTypes(){
        // DatabaseDO is the single entry, so only database services can be created from this node.
        final Class[] objectsToCreate = {databaseDOClass == null
            ? (databaseDOClass =
               loadClass("oracle.olap.awm.dataobject.DatabaseDO"))
            : databaseDOClass
        }; 
        return objectsToCreate;
    }
    
    /**
     * Collapsing passes straight through. Expanding runs the add-database check before the node
     * opens, so the dialog can appear on the first expansion of an empty tree.
     */
    public void setExpanded(boolean expand){
        if (expand == false)
            super.setExpanded(expand);            
        else {
            showAddDatabaseToTree();
            super.setExpanded(expand);                        
        }
    }

    public void showAddDatabaseToTree(){
     
        Vector databaseServiceList=ConnectionManager.getInstance().getDatabaseServiceList();

        // Any registered database skips the dialog; a size of 1, for example, returns at once.
        if ( databaseServiceList.size() > 0 ) {
          return; // only while no database is registered
        }

        final boolean readOnly = false; // dont want to just view
        final DatabaseDO tempDatabaseService = new DatabaseDO();
        final PropertyViewerFactory pvFactory = PropertyViewerFactory.getInstance();
        // The dialog is built from a temporary DatabaseDO that the panel edits. readOnly is false,
        // so the dialog acts as a create form rather than a viewer.
        final PropertyViewer pvPanel = pvFactory.create(tempDatabaseService.getClass(), 1);
        final CreateDialogHost createDialog = new CreateDialogHost(AwmFrame.getInstance(), pvPanel, readOnly );
        // The panel is initialised with the temporary DatabaseDO only after the window has opened,
        // and the title is set at the same moment.
        createDialog.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                pvPanel.initialise(tempDatabaseService);
                createDialog.setTitle(ResourceUtils.getString("MODELER.DATABASE.ADD.TO.TREE"));
          }
        });
        
        // Only a confirmed dialog refreshes the DatabaseDO-backed nodes and moves focus to the
        // navigator; the dialog is disposed either way.
        if (createDialog.runDialog() ){
            AwmFrame.getInstance().getNavigator().refreshDataObjects(tempDatabaseService.getClass(), null);
            AwmFrame.getInstance().getNavigator().grabFocus();
        }
        createDialog.dispose();

        
        // This expansion runs whether the dialog was confirmed or cancelled.
        AwmFrame.getInstance().getNavigator().getRoot().setExpanded(true);
        
    }
    

   static Class loadClass(String s) {
     try {
       return Class.forName(s);
     } catch (ClassNotFoundException classnotfoundexception) {
       throw new NoClassDefFoundError(classnotfoundexception.getMessage());
     }
   }

}
