/*
 * Shows one analytic-workspace cube in the navigator and supplies its subtree and context menu.
 * The workspace is kept in a field because the child folders and the wizards this node opens all
 * need its connection, owner and name together with the cube. getChildren looks up the relational
 * cube objects owned by the workspace for this cube's name, and only after that lookup yields an
 * element adds three folders: aggregation plans, dimensions and measures. The popup offers
 * aggregation-plan creation, and actionPerformed sends that command, or a custom-measure command,
 * to the application frame.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

public class AwCubeNode extends BaseNode
    implements ActionListener
{
    /**
     * Package-private, so other classes in this package can read the workspace directly.
     */
    WorkspaceDO m_workspaceDO;
    /**
     * Declares an empty array of child node infos, although getChildren does create folder nodes.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo( AwCubeNode.class, AwCubeDO.class, new NodeInfo[0]);
    
    
    public static final String EXCLUDE_DIMENSIONS = "CUBE_NODE.EXCLUDE_DIMENSIONS";
    public static final String EXCLUDE_MEASURES = "CUBE_NODE.EXCLUDE_MEASURES";


    private static final String PURE_AW_CUBE_IMAGE = "cube.gif";
    private static final String PURE_RELATIONAL_CUBE_IMAGE = "database.gif"; 
    private static final String CUBES_FROM_AW_OLAPI_ENABLED = "workspaceOC.gif";
    private static final String ACTION_CREATE_IN_WORKSPACE = "import_into_aw";
    private static final String ACTION_CREATE_AGG_PLAN = "cube_aggplan";
    private static final String ACTION_DEPLOY_CUBE_FOR_MV = "cube_deploy_mv";
    private static final String ACTION_CREATE_CUSTOM_MEAS = "cube_custom_meas";

    /**
     * Uses the workspace icon.
     */
    public AwCubeNode(AwCubeDO awCubeDO,WorkspaceDO  workspaceDO)
    {
        super(CUBES_FROM_AW_OLAPI_ENABLED);
        setDataObject(awCubeDO);
        setLabel(awCubeDO.getName());
        m_workspaceDO = workspaceDO;
    }

    /**
     * Uses the relational icon; the boolean only selects this constructor and its value is not
     * read.
     */
    public AwCubeNode(AwCubeDO awCubeDO,WorkspaceDO  workspaceDO,boolean isRelational)
    {
        super(PURE_RELATIONAL_CUBE_IMAGE);
        setDataObject(awCubeDO);
        setLabel(awCubeDO.getName());
        m_workspaceDO = workspaceDO;
    }




    public Vector getChildren()
    {
        Vector vector = new Vector();
        try{
            
            
            // The lookup acts as a gate: v.get(0) throws when nothing matches, and the catch below
            // then returns the vector while it is still empty, so the node shows no folders.
            Vector v = CubeBO.getRelationalCubeObjectsOwnedByWorkspace(m_workspaceDO.getConnection(), m_workspaceDO.getOwner(), m_workspaceDO.getName(), ((AwCubeDO)getDataObject()).getName());
            CubeDO c = (CubeDO) v.get(0);
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!! Cube Name = "+c.getName());
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!! Cube Owner = "+c.getOwner());
            
            // The order of these three calls sets the order of the folders under the cube.
            vector.addElement(new AggPlanFolderNode(m_workspaceDO, (AwCubeDO)getDataObject()));
                                                                                
            vector.addElement(new AwDimensionCubeFolderNode(m_workspaceDO, (AwCubeDO)getDataObject()));
            vector.addElement(new AwMeasure_FolderNode(m_workspaceDO, (AwCubeDO)getDataObject() ));
        }catch(Exception e){}
        return vector;
    }

    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);
        JMenuItem menuItem = (JMenuItem)e.getSource();
        // The command comes from the item set up in getPopupMenu, which hands this node's cube to
        // the wizard.
        if(menuItem.getActionCommand().equals(ACTION_CREATE_AGG_PLAN))
            AwmFrame.getInstance().showAggPlanWizard(m_workspaceDO, (AwCubeDO)getDataObject());
       
       if (menuItem.getActionCommand().equals(ACTION_CREATE_CUSTOM_MEAS))
          AwmFrame.getInstance().showCustomMeasureDialog(m_workspaceDO, (AwCubeDO)getDataObject());

    }

    public JPopupMenu getPopupMenu(InputEvent evt)
    {
        // Built anew on each call, with a single item; evt is not read.
        JPopupMenu popup = new JPopupMenu();
        JMenuItem menuItem;


        
        menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE.POPUP_MENU.CREATE_CUBE_AGGPLAN.LABEL")));
        menuItem.setActionCommand(ACTION_CREATE_AGG_PLAN);
        menuItem.addActionListener(this);

        return popup;
    }
    
    
}
