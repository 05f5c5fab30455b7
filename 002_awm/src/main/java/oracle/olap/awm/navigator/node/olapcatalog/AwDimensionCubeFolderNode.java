/*
 * Folder node that groups the dimensions of one workspace cube. Its data object is the cube, not a
 * dimension, and getChildren uses the cube's name with the workspace's connection, owner and name
 * to query that cube's dimensions. Each returned AwDimensionDO is wrapped in an AwDimensionNode,
 * in query order. On any error the failure is logged and shown, and the nodes built so far are
 * returned.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class AwDimensionCubeFolderNode extends BaseNode
{

    /**
     * Declares AwDimensionNode as the child kind, which matches the nodes getChildren builds.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo( AwDimensionCubeFolderNode.class, AwCubeDO.class, AwDimensionNode.NODE_INFO);

    private static final String ICON_FILENAME = "folder.gif";
    private WorkspaceDO m_workspaceDO;



    public AwDimensionCubeFolderNode(WorkspaceDO workspaceDO, AwCubeDO awCube)
    {
        super(ICON_FILENAME);
        setDataObject(awCube);
        m_workspaceDO = workspaceDO;
        // The label is a fixed resource string and does not include the cube's name.
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_CUBE_FOLDER.LABEL"));
    }

    public Vector getChildren()
    {
        Vector vector = new Vector();
        
        Enumeration enumeration;
        Object o = null;
        try
        {
            // A new query runs on every call, so the children reflect the database at the moment
            // the folder is expanded.
            enumeration = DimensionBO.getAwDimensionObjectInAWCube(  m_workspaceDO.getConnection(),
                                                                            m_workspaceDO.getOwner(), 
                                                                            m_workspaceDO.getName(), 

                                                                            ((AwCubeDO)getDataObject()).getName()).elements();
            while(enumeration.hasMoreElements())
            {
                // Every element is assumed to be an AwDimensionDO; any other type throws and is
                // handled by the general catch.
                AwDimensionDO awDimension = (AwDimensionDO)enumeration.nextElement();
                vector.addElement(new AwDimensionNode(awDimension));
            }
            
        }
        catch(SQLException sqlexception)
        {
            Logger.logError("AwDimensionCubeFolderNode.getChildren", sqlexception);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), sqlexception);
        }
        catch(Exception e)
        {
            Logger.logError("AwDimensionCubeFolderNode.getChildren", e);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
        }
        // After an error this holds only the nodes added before the failure, and may be empty.
        return vector;
    }


}
