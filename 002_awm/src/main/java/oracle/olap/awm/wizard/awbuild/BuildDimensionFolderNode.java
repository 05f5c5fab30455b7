/*
 * Builds the dimension level of the build wizard's tree. getChildren takes the model AW of the
 * WorkspaceDO this node wraps and turns each of its dimensions into a DimensionDO inside a
 * BuildDimensionNode, in the order the AW's vector holds them. NODE_INFO names BuildDimensionNode
 * as the child node type, and getCreateDataObjectTypes reports DimensionDO as the type that
 * getNewDataObject creates. Class objects are looked up through loadClass on first use and cached
 * in static fields, so later calls reuse them.
 */
package oracle.olap.awm.wizard.awbuild;

import java.util.Enumeration;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.util.Logger;

/**
 * Folder node for the dimension objects in the tree.
 *
 */
public class BuildDimensionFolderNode extends ModelNode
{
	/**
	 * The cache field is declared without an initialiser, so it is still null when this runs
	 * during static initialisation and the class is looked up here.
	 */
	public static final NodeInfo NODE_INFO =
		new NodeInfo(
				BuildDimensionFolderNode.buildDimensionFolderNodeClass == null ?
						(BuildDimensionFolderNode.buildDimensionFolderNodeClass =
							loadClass("oracle.olap.awm.wizard.awbuild.BuildDimensionFolderNode")) :
						BuildDimensionFolderNode.buildDimensionFolderNodeClass,
				null,
				new NodeInfo[]
				{
						BuildDimensionNode.NODE_INFO
				});

    private WorkspaceDO m_workspaceDO = null;

    private final static String ICON_FILENAME = "folder.gif";

    /**
     * Constructs a new node for the given data object
     *
     * @param dataObject the data object that this node represents
     * @param name the name of the node
     */
    public BuildDimensionFolderNode(WorkspaceDO dataObject,  String name)
    {
        super(dataObject, name);
    }

    public boolean canRefresh()
    {
        return false;
    }
   
    public Vector getChildren()
    {
        Object xfolder = null;

        // The data object must be a WorkspaceDO, or the cast throws ClassCastException.
        return createNodeFromModelVector((WorkspaceDO) getDataObject(), false);

    }
    
    /**
     * Builds a fresh node per dimension on each call and returns an empty vector when the model AW
     * has no dimensions; the workspace's model AW must not be null.
     */
    private Vector createNodeFromModelVector(WorkspaceDO workspace, boolean forImport)
    {
        AW modelAW = workspace.getModelAW();

        Vector v = new Vector();

        Vector dims = modelAW.getDimensions();
        Dimension dim;

        /* Always display all dimensions */
        for (Enumeration children = dims.elements(); children.hasMoreElements();)
        {
            dim = (Dimension) children.nextElement();
			DimensionDO wrapper = new DimensionDO(dim);
            v.addElement(new BuildDimensionNode(wrapper));
        }
        
        return v;
    }
   
    static Class dimensionDOClass;
    
    // Create new dimension
    public DataObject getNewDataObject(String name) throws Exception  {
        
    	// The name is only logged; the new dimension comes from createDim on the workspace's model
    	// AW.
    	Logger.logDebug(
                "BuildDimensionFolderNode.getNewDataObject",
                "(" + name + ")");
        DimensionDO dodim = new DimensionDO();
        // The workspace is set on the new object before createDim runs.
        dodim.setWorkspaceDO(getWorkspaceDO());
    	dodim.createDim(getWorkspaceDO().getModelAW());

        return dodim;
    }

    /**
     * Gets the createDataObjectTypes attribute of the BuildDimensionFolderNode object
     *
     * @return The createDataObjectTypes value
     */
    public Class[] getCreateDataObjectTypes() {
       // Returns a one-element array whose only entry is the cached DimensionDO class.
       return new Class[] {
        dimensionDOClass == null ?
            (dimensionDOClass = loadClass("oracle.olap.awm.dataobject.modeler.DimensionDO")) :
            dimensionDOClass};
    }
    
    /**
     * Turns the checked ClassNotFoundException into an Error, so the lookup can sit inside field
     * initialisers and expressions without a throws clause.
     */
    static Class loadClass(String name) {
       try {
           return Class.forName(name);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }
    private static Class buildDimensionFolderNodeClass;
}
