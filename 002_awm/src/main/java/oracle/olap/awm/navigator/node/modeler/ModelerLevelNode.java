/*
 * Represents one dimension level as a leaf in the modeler navigator, with delete and refresh
 * enabled. Only the constructor taking a dirty flag sets the level icon and takes the label from
 * the data object's name, and ModelerLevelFolderNode builds its nodes that way. getNewDataObject
 * creates a further level in the dimension that owns this level.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.Vector;

import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class ModelerLevelNode extends ModelNode 
{
	public static final NodeInfo NODE_INFO = new NodeInfo(classForName("oracle.olap.awm.navigator.node.modeler.ModelerLevelNode"),
                                                      classForName("oracle.olap.awm.dataobject.modeler.LevelDO"));	
	
	private final static String LEVEL_ICON = "level.gif";

	private String m_nodeName = "";

	public ModelerLevelNode( ModelDO p_do, String p_label )
	{
		super(p_do, p_label);
	}

	public ModelerLevelNode( ModelDO p_do, boolean dirty )
	{
		super(p_do, dirty);
		
		setIconFile(ModelerLevelNode.LEVEL_ICON);
		// The label comes from p_do.getName(), so p_do must be non-null here.
		this.setLabel(p_do.getName()); 
	}

	public ModelerLevelNode( ModelDO p_do )
	{
		super(p_do);
	}

	public Class[] getCreateDataObjectTypes( )
	{
		return new Class[] { LevelDO.class };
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
	 * Always empty, so a level shows no children in the tree.
	 */
	public Vector getChildren()
	{
            return new Vector();
        }	
	
	public String[] getObjectMenuString()
	{
            String label = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_LEVELFOLDER.LABEL");
            return new String[] { label };
	}
	
    /**
     * getOwner of the level's base object is cast to Dimension, so the new level becomes a sibling
     * in the same dimension; the name is only logged.
     */
    public DataObject getNewDataObject( String name )
        throws Exception
    {
          Logger.logDebug( "ModelerLevelNode.getNewDataObject", "(" + name + ")" );
          LevelDO levelDO = new LevelDO( );
	  levelDO.setWorkspaceDO(this.getWorkspaceDO());
	  this.getWorkspaceDO().getModelAW();
          levelDO.createLevel((Dimension) this.getModelDO().getBaseObject().getOwner());
          return levelDO;
    }
        
        public String getDeleteMenuString()
        {
  		 // The data object's name fills the parameter of the delete label resource.
  		 return ResourceUtils.getString( "NAVIGATOR.POPUP_MENU.DELETE_LEVELFOLDER.LABEL", this.getDataObject().getName() );
        }	

	public boolean isAddCreateMenuPrefix()
	{
		return false;
	}

    static Class classForName(String name) {
        try {
            return Class.forName( name );
        }
        catch (ClassNotFoundException tested) {
            throw  new NoClassDefFoundError(tested.getMessage());
        }
    }

}
