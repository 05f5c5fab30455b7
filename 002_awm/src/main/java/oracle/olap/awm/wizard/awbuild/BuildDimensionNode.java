package oracle.olap.awm.wizard.awbuild;

import oracle.AWXML.AW;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.util.Logger;

public class BuildDimensionNode extends ModelNode {
	
	public BuildDimensionNode(ModelDO modelDO, String name)
	{
		super(modelDO, name);
	}

	static Class dimensionDOClass;

	/**
	 * Constructs a new DimensionNode for the given data object
	 *
	 * @param dataObject the data object that this node represents
	 * @param dataInfo flag passed on to the base node
	 */
	public BuildDimensionNode(ModelDO dataObject, boolean dataInfo)
	{
		super(dataObject, dataInfo);
		// The label comes from the data object's name, not from a passed name.
		setIconFile(DIMENSION_ICON);
		String name = dataObject.getName();
		this.setLabel(name);
	}
		
	/**
	 * Constructs a new node for the given data object
	 *
	 * @param dataObject the data object that this node represents
	 */
	public BuildDimensionNode(ModelDO dataObject)
	{
		super(dataObject);
	}

	/**
	 * Gets the createDataObjectTypes attribute of the BuildDimensionNode object
	 *
	 * @return The createDataObjectTypes value
	 */
	 
	public Class[] getCreateDataObjectTypes()
	{
		// DimensionDO is the only creatable type. The class is cached in the static field after
		// the first lookup.
		return new Class[]
		{
			dimensionDOClass == null ? 
				(dimensionDOClass = loadClass("oracle.olap.awm.dataobject.modeler.DimensionDO")) : 
					dimensionDOClass
		};
	}
	
	public boolean canDelete()
	{
		return true;
	}
	
	
	public boolean canRefresh()
	{
		return true;
	}

	
    /**
     * The menu label defaults to "Model" when the data object is neither a ModelDO nor a
     * WorkspaceDO.
     */
    public String[] getObjectMenuString() { 
	      String [] objmenustr = new String[1];
	      objmenustr[0] = "Model";
	    
	      if (getDataObject() instanceof ModelDO)
	      {
	         ModelDO amodelDO = (ModelDO)getDataObject();   
	         if (m_nodeName.length() > 0) {
	            // Drops the last character of the node name, e.g. "Dimensions" becomes
	            // "Dimension". With the initial empty name, the ModelDO branch asks the data
	            // object instead.
	            objmenustr[0] = m_nodeName.substring(0,m_nodeName.length()-1);
	         }
	         else {
	            // grab name from amodelDO
		         objmenustr[0] = amodelDO.fgetObjectMenuString();
	         }
	      }
	      else if (getDataObject() instanceof WorkspaceDO)
	      {
	         // Needs a non-empty node name. With an empty one, substring(0, -1) throws
	         // StringIndexOutOfBoundsException.
	         objmenustr[0] = m_nodeName.substring(0,m_nodeName.length()-1);
	      }   

	      return objmenustr;
	}
		
	// Create new dimension
    public DataObject getNewDataObject(String name) throws Exception  {
        
    	Logger.logDebug(
                "BuildDimensionNode.getNewDataObject",
                "(" + name + ")");
        // The new dimension goes into the workspace's model AW as a sibling, not under this
        // dimension.
        DimensionDO dodim = new DimensionDO();
        dodim.setWorkspaceDO(getWorkspaceDO());
    	AW amodelAW = getWorkspaceDO().getModelAW();
    	getModelDO().getBaseObject();
    	dodim.createDim(amodelAW);

        return dodim;
    }
	
	static Class loadClass(String name) {
       try {
		   return Class.forName(name);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }
	
	private String m_nodeName = "";
	private static final String DIMENSION_ICON = "dimension.gif";
	
}
