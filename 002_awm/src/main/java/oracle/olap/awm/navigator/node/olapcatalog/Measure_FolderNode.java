/*
 * Lists, as navigator children, a measure node for each measure that a cube defines. The cube's
 * CubeDO is this node's data object. getChildren reads it back, queries MeasureBO over the cube's
 * own connection and wraps each returned MeasureDO in a MeasureNode. The static NODE_INFO ties
 * this class to CubeDO and to MeasureNode's descriptor.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class Measure_FolderNode extends BaseNode {
    public static final NodeInfo NODE_INFO;
    private static final String ICON_FILENAME = "folder.gif";
    static Class measureFolderNodeClass;
    static Class cubeDOClass;

    public Measure_FolderNode(CubeDO cdo) {
        super("folder.gif");
        // getChildren casts the data object to CubeDO, so it must stay a CubeDO.
        setDataObject(cdo);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.MEASURE_FOLDER.LABEL"));
    }

    public Vector getChildren() {
        Vector children = new Vector();
        CubeDO cdo = (CubeDO) getDataObject();
        MeasureDO mdo = null;
        try {
            Vector v = MeasureBO.getMeasuresDefinedByCube(cdo.getConnection(), cdo);
            for (Enumeration e = v.elements(); e.hasMoreElements();) {
                mdo = (MeasureDO) e.nextElement();
                children.addElement(new MeasureNode(mdo));
            }
        } catch (SQLException sqlex) {
            // A database failure is logged and shown rather than thrown, and the caller gets
            // whatever was collected before it, which is empty when the query itself fails.
            Logger.logError("Measure_FolderNode.getChildren", sqlex);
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
        // The cache fields are still null when this block runs, so classForName runs for both
        // names; reading MeasureNode.NODE_INFO also initializes MeasureNode first.
        NODE_INFO = new NodeInfo((measureFolderNodeClass == null ? (measureFolderNodeClass = classForName("oracle.olap.awm.navigator.node.olapcatalog.Measure_FolderNode")) : measureFolderNodeClass), (cubeDOClass == null ? (cubeDOClass = classForName("oracle.olap.awm.dataobject.olapcatalog.CubeDO")) : cubeDOClass), MeasureNode.NODE_INFO);
    }
}
