/*
 * Folder node that groups the measures of one workspace cube. Its data object is the cube, and
 * getChildren queries CubeBO with the workspace's connection, owner and name together with the
 * cube's own owner and name. Each returned AwMeasureDO becomes an AwMeasureNode, in query order.
 * Failures are logged and shown, and the nodes built before the failure are returned.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class AwMeasure_FolderNode extends BaseNode
{

    /**
     * Declares AwMeasureNode as the child kind, which matches the nodes getChildren builds.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo( AwMeasure_FolderNode.class, AwCubeDO.class, AwMeasureNode.NODE_INFO);


    private static final String ICON_FILENAME = "folder.gif";
    private WorkspaceDO m_workspaceDO;



    public AwMeasure_FolderNode(WorkspaceDO workspaceDO,  AwCubeDO awCube)
    {
        super(ICON_FILENAME);
        setDataObject(awCube);
        m_workspaceDO = workspaceDO;
        // The label is a fixed resource string shared by every cube's measure folder.
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.MEASURE_FOLDER.LABEL"));
    }

    public Vector getChildren()
    {
        Vector vector = new Vector();
        
        Enumeration enumeration;
        Object o = null;
        try
        {
            // Unlike the dimension folder, this query also passes the cube's owner, which may
            // differ from the workspace owner. A new query runs on every call.
            enumeration = CubeBO.getAwMeasureObjectsOwnedByCubeInWorkspace(  m_workspaceDO.getConnection(),
                                                                            m_workspaceDO.getOwner(), 
                                                                            m_workspaceDO.getName(), 

                                                                            ((AwCubeDO)this.getDataObject()).getOwner(), 
                                                                            ((AwCubeDO)this.getDataObject()).getName(), false).elements();
                                                                                                                                                                                                                                                                    
            while(enumeration.hasMoreElements())
            {
                // Every element is assumed to be an AwMeasureDO; any other type throws and is
                // caught below.
                AwMeasureDO awMeasure = (AwMeasureDO)enumeration.nextElement();
                vector.addElement(new AwMeasureNode(awMeasure));
            }
            
        }
        catch(SQLException sqlexception)
        {
            Logger.logError("AwMeasure_FolderNode.getChildren", sqlexception);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), sqlexception);
        }
        catch(Exception e)
        {
            Logger.logError("AwMeasure_FolderNode.getChildren", e);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
        }
        // After an error this holds only the nodes added before the failure, and may be empty.
        return vector;
    }


}
