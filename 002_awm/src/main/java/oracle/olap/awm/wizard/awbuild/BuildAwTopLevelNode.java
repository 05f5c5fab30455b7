package oracle.olap.awm.wizard.awbuild;

import java.util.Vector;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;

public class BuildAwTopLevelNode extends ModelNode
{
	/**
	 * Node type descriptor for the tree. Its only child type is the dimension folder, and the
	 * class object is looked up once and cached in the static field.
	 */
	public static final NodeInfo NODE_INFO =
		new NodeInfo(
				BuildAwTopLevelNode.buildAwTopLevelNodeClass == null ?
						(BuildAwTopLevelNode.buildAwTopLevelNodeClass =
							loadClass("oracle.olap.awm.wizard.awbuild.BuildAwTopLevelNode")) :
						BuildAwTopLevelNode.buildAwTopLevelNodeClass,
				null,
				new NodeInfo[]
				{
						BuildDimensionFolderNode.NODE_INFO
				});
    public BuildAwTopLevelNode()
    {
        super(new ModelDO(), "AW");
    }
    
    /**
     * Constructor for the BuildAwTopLevelNode object
     * @param treeDO
     * @param s
     */
    public BuildAwTopLevelNode(WorkspaceDO treeDO, String s)
    {
        super(treeDO, s);
        // Opens expanded so the dimension folder shows without a click.
        setExpanded(true);
    }
    
    public boolean canRefresh()
    {
        // Refresh is not offered. Children are rebuilt from the workspace on every getChildren
        // call.
        return false;
    }
    
    
    /**
     * Gets the children of this node.
     * @return A vector of children.
     */
    public Vector getChildren()
    {
    	// The data object must be a WorkspaceDO; any other type throws ClassCastException here.
    	return createNodeFromModelVector((WorkspaceDO)getDataObject(), true);
    }

    /**
     * Creates a vector of tree nodes for the workspace.
     * @param modelDO The workspace to create the vector of nodes from.
     * @param refresh unused
     * 
     * @return A vector of tree nodes.
     */
    private Vector createNodeFromModelVector(WorkspaceDO modelDO, boolean refresh)
    {
        // Add Dimension folder node
        BuildDimensionFolderNode dim = new BuildDimensionFolderNode(modelDO, "Dimensions");

        // Add all folders to a vector
        Vector vector = new Vector();

        // Always exactly one child, a new folder node on each call.
        vector.addElement(dim);
        return vector;
    }
    
    /**
     * A class named here that cannot be found is rethrown as an error, not a checked exception.
     */
    static Class loadClass(String name) {
       try {
           return Class.forName(name);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }
    static Class buildAwTopLevelNodeClass;
}
