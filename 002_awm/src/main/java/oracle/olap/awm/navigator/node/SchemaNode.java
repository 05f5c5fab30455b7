/*
 * Represents one database schema in the navigator. The node is labelled with the schema name and
 * always has exactly one child, the analytic-workspace folder for the same schema. It also
 * supplies a fresh workspace object when the user creates one from this node.
 */
package oracle.olap.awm.navigator.node;

import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

public class SchemaNode extends BaseNode {
    // lazily loaded class references used by NODE_INFO
    static Class schemaNodeClass;
    static Class schemaDOClass;

    /**
     * Pairs this node class with SchemaDO as its data type and lists WorkspaceFolderNode as its
     * only kind of child.
     */
    public static final NodeInfo NODE_INFO =
        new NodeInfo(
            schemaNodeClass == null
                ? (schemaNodeClass =
                   loadClass("oracle.olap.awm.navigator.node.SchemaNode"))
                : schemaNodeClass,
            schemaDOClass == null
                ? (schemaDOClass =
                   loadClass("oracle.olap.awm.dataobject.SchemaDO"))
                : schemaDOClass,
            new NodeInfo[] { WorkspaceFolderNode.NODE_INFO });

    /**
     * mode of this navigator view
     */
    private int m_navigatorType;
    private static final String ICON_FILENAME = "schema.gif";
    
    
    public SchemaNode(DatabaseDO databaseDO,
                      SchemaDO schemaDO,
                      int navigatorType) {
        super(ICON_FILENAME);

        setDataObject(schemaDO);
        setDatabaseDO(databaseDO);
        setLabel(schemaDO.getName());
        m_navigatorType = navigatorType;
    }

    /**
     * Each call builds a new folder node that shares this node's DatabaseDO, schema and view mode.
     */
    public Vector getChildren() {
        Vector list = new Vector();
        SchemaDO schemaDO = (SchemaDO)getDataObject();
        list.add(new WorkspaceFolderNode(getDatabaseDO(),
                                         (SchemaDO)getDataObject(),
                                         m_navigatorType));

        return list;
    }


    /**
     * The new workspace is tied to this node's schema and is flagged as a model view whatever the
     * navigator type. objectName is not applied here.
     */
    public DataObject getNewDataObject(String objectName) throws Exception {
        final WorkspaceDO newDO = new WorkspaceDO(getDatabaseDO());
        final SchemaDO sdo = (SchemaDO)getDataObject();
        newDO.setSchemaDO(sdo);
        newDO.setIsModelView(true);
        
        return newDO;
    }
    
    
    /**
     * A missing class becomes a NoClassDefFoundError, because field initializers cannot throw
     * checked exceptions.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
