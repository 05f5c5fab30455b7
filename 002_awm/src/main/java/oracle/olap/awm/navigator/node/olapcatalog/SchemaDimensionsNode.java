/*
 * Lists the dimensions a schema owns as DimensionNode children. The schema's SchemaDO is the data
 * object, and the DatabaseDO comes from the constructor. getChildren queries DimensionBO over this
 * node's connection and gives each new DimensionNode that same DatabaseDO.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class SchemaDimensionsNode extends BaseNode {
    public static final NodeInfo NODE_INFO;
    private static final String ICON_FILENAME = "schema.gif";
    static Class schemaDimensionsNodeClass;
    static Class schemaDOClass;

    public SchemaDimensionsNode(DatabaseDO ddo, SchemaDO sdo) {
        super("schema.gif");
        setDataObject(sdo);
        setDatabaseDO(ddo);
        setLabel(sdo.getName());
    }

    public Vector getChildren() {
        Vector children = new Vector();
        // This local ddo is a DimensionDO, not the DatabaseDO the constructor takes.
        DimensionDO ddo = null;

        try {
            Vector v = DimensionBO.getDimensionsOwnedBySchema(getConnection(), (SchemaDO) getDataObject());
            for (Enumeration e = v.elements(); e.hasMoreElements();) {
                ddo = (DimensionDO) e.nextElement();
                // Children share this node's DatabaseDO rather than one taken from the schema.
                children.addElement(new DimensionNode(getDatabaseDO(),  ddo));
            }
        } catch (SQLException sqlex) {
            // The SQLException is logged and shown rather than thrown, and an empty list comes
            // back when the query fails.
            Logger.logError("SchemaDimensionsNode.getChildren", sqlex);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), sqlex);
        }

        return children;
    }

    // Resolves a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Ties this class to SchemaDO and to DimensionNode's descriptor; reading
        // DimensionNode.NODE_INFO initializes DimensionNode first.
        NODE_INFO = new NodeInfo((schemaDimensionsNodeClass == null ? (schemaDimensionsNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.SchemaDimensionsNode")) : schemaDimensionsNodeClass), (schemaDOClass == null ? (schemaDOClass = classForName("oracle.olap.awm.dataobject.SchemaDO")) : schemaDOClass), DimensionNode.NODE_INFO);
    }
}
