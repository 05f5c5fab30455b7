/*
 * Builds the schema level of the navigator tree under one database connection. getChildren reads a
 * preference to choose between two lists: a single node for the logged-in user's schema, built
 * without any database query, or one node per schema that SchemaBO returns for the current
 * connection. Every child receives this folder's DatabaseDO and navigator type. The load action
 * lets the user pick a file, records its path and asks the navigator to redraw.
 */
package oracle.olap.awm.navigator.node;

import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

public class SchemaFolderNode extends BaseNode {
    // lazily loaded class reference used by NODE_INFO
    static Class schemaFolderNodeClass;

    /**
     * schemaFolderNodeClass is still null during static initialization, so the first branch always
     * runs here. Referencing SchemaNode.NODE_INFO makes that class initialize first, which chains
     * down the tree of node descriptors.
     */
    public static final NodeInfo NODE_INFO =
        new NodeInfo(
            schemaFolderNodeClass == null
                ? (schemaFolderNodeClass =
                   loadClass("oracle.olap.awm.navigator.node.SchemaFolderNode"))
                : schemaFolderNodeClass,
            null,
            new NodeInfo[] { SchemaNode.NODE_INFO });

    /**
     * Holds the paths of files chosen through the load action; it grows by one entry per selection
     * and keeps duplicates.
     */
    private Vector m_modelFiles;
    /**
     * This view mode is handed unchanged to each SchemaNode created below.
     */
    private int m_navigatorType;
    
    private static final String ICON_FILENAME = "schemaFolder.gif";

    private static final String ACTION_LOAD_AWXML_FILE = "load_awxml_file";
    private static final String ACTION_CREATE_AWXML_FILE = "new_awxml_file";
    
    public SchemaFolderNode(DatabaseDO databaseDO, int navigatorType) {
        super(ICON_FILENAME);

        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.SCHEMA.LABEL"));

        m_modelFiles = new Vector();
        
        // The DatabaseDO doubles as this node's data object, so a request for the data object
        // returns the database rather than a schema.
        setDataObject(databaseDO);
        setDatabaseDO(databaseDO);
        m_navigatorType = navigatorType;
    }

    public Vector getChildren() {
        Vector list = new Vector();
        Vector databaseObjects = null;
        boolean allSchemas = true;

        String showAllSchemas = PreferencesManager.getInstance().getPreference("_show.only.user.schema");
        // A value beginning with Y or y, such as "Yes", restricts the list to the user's own
        // schema. The preference must be non-null, since toUpperCase is called on it directly.
        if (showAllSchemas.toUpperCase().startsWith("Y")){
            allSchemas = false;
        }
        if (allSchemas == false){
            // only show the current schema
            SchemaDO duplicateSchemaDO = new SchemaDO(getDatabaseDO().getUsername().toUpperCase());
            duplicateSchemaDO.setDatabaseDO(getDatabaseDO());
            list.addElement(new SchemaNode(getDatabaseDO(),
                                        duplicateSchemaDO,
                                        m_navigatorType));
        }else{
            try {
                Connection con = getConnection();

                // With no connection the method returns an empty list and reports nothing.
                if (con != null) {
                    databaseObjects = SchemaBO.getSchemas(con);

                    for (Enumeration e = databaseObjects.elements();
                         e.hasMoreElements(); ) {
                        SchemaDO schemaDO = (SchemaDO)e.nextElement();
                        schemaDO.setDatabaseDO(getDatabaseDO());
                        list.addElement(new SchemaNode(getDatabaseDO(),
                                                       schemaDO,
                                                       m_navigatorType));
                    }
                }
            } catch (Exception se) {
                // Any failure is shown to the user. Nodes added before the failure are still
                // returned.
                showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"),
                          se);

            }
        }
        return list;
    }

    public void actionPerformed(ActionEvent ae) {
        super.actionPerformed(ae);
        
        // The event source must be a JMenuItem; any other source raises ClassCastException here.
        JMenuItem menuItem = (JMenuItem) ae.getSource();
        String actionCommand = menuItem.getActionCommand();

        if (actionCommand.equals(ACTION_LOAD_AWXML_FILE)) {
            
            JFileChooser fc = new JFileChooser();
            fc.showOpenDialog(AwmFrame.getInstance());
            File modelFile = fc.getSelectedFile();

            // nothing selected when the dialog was cancelled
            if (modelFile != null) {
                // A file picked twice is appended twice. The tree refresh runs only when a file
                // was actually chosen.
                m_modelFiles.addElement(modelFile.getPath());
                AwmFrame.getInstance().getNavigator().refreshTree();
            }
        }
    }
   
    /**
     * The checked exception is wrapped in an Error so that this call can sit in a static field
     * initializer, which may not throw checked exceptions.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
