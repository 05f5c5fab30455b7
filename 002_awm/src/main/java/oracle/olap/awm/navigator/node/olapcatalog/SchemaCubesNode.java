/*
 * Groups a schema's cubes under two child folders. A RelationalSchemaCubesNode is always present,
 * and an AwSchemaCubesNode is present only while AW cubes are shown. The node is labelled with the
 * schema name. It passes its settings down to the relational folder each time getChildren builds
 * the children, so setters take effect on the next call.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.util.Vector;

import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

public class SchemaCubesNode extends BaseNode {
    String schemaName;
    public static final NodeInfo NODE_INFO;
    private static final String ICON_FILENAME = "schema.gif";
    /**
     * Handed to the relational folder by reference, so it must not be null.
     */
    private Vector m_notToBeShown = new Vector();
    private boolean m_toShowAWCubes = true;

    private boolean m_showInExpandedMode = false;
    static Class schemaCubesNodeClass;
    static Class schemaDOClass;

    public SchemaCubesNode(SchemaDO sdo) {
        super("schema.gif");
        setDataObject(sdo);
        setDatabaseDO(sdo.getDatabaseDO());
        setLabel(sdo.getName());
        schemaName = sdo.getName();
    }

    public void setShowExpanded(boolean b) {
        m_showInExpandedMode = b;
    }

    /**
     * One flag has two effects: false both drops the AW folder and makes the relational folder
     * skip cubes that are not relational.
     */
    public void setShowAWCubes(boolean b) {
        m_toShowAWCubes = b;
    }

    public void setNotToShowList(Vector cubesToIgnore) {
        m_notToBeShown = cubesToIgnore;
    }

    public Vector getChildren() {
        Vector children = new Vector();

        RelationalSchemaCubesNode relCubeNode  = new RelationalSchemaCubesNode((SchemaDO)getDataObject(), m_notToBeShown);
        // Only a true value is forwarded, since the relational folder already defaults to not
        // expanded.
        if(m_showInExpandedMode)
            relCubeNode.setShowInExpandedMode(m_showInExpandedMode);
        relCubeNode.setShowOLAPIEnabledCubes(m_toShowAWCubes);
        children.addElement(relCubeNode);
        if(m_toShowAWCubes) {
            AwSchemaCubesNode awCubeNode  = new AwSchemaCubesNode(getDatabaseDO(),
                 (SchemaDO)getDataObject());
            children.addElement(awCubeNode);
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
        NODE_INFO = new NodeInfo((schemaCubesNodeClass == null ? (schemaCubesNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.SchemaCubesNode")) : schemaCubesNodeClass), (schemaDOClass == null ? (schemaDOClass = classForName("oracle.olap.awm.dataobject.SchemaDO")) : schemaDOClass), CubeNode.NODE_INFO);
    }
}
