/*
 * Lists the levels of a dimension as child nodes in the modeler navigator and creates new levels
 * under it. getChildren reads the Dimension behind the folder's ModelDO and wraps each level as a
 * LevelDO inside a ModelerLevelNode, handing both the folder's WorkspaceDO. getNewDataObject
 * builds an empty LevelDO, attaches the workspace, then asks it to create a level in that same
 * Dimension. NODE_INFO names ModelerLevelNode as the only child kind.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class ModelerLevelFolderNode extends ModelNode 
{
    public static final NodeInfo NODE_INFO = new NodeInfo(classForName("oracle.olap.awm.navigator.node.modeler.ModelerLevelFolderNode"), 
                                                          null,
                                                          new NodeInfo[]{  ModelerLevelNode.NODE_INFO});

    
	private final static String ICON_FILENAME    = "levelFolder.gif";
    
	public ModelerLevelFolderNode( ModelDO p_modelDO, String p_label )
	{
		super(p_modelDO, p_label);
		setIconFile(ModelerLevelFolderNode.ICON_FILENAME);
	}

    public boolean canRefresh()
    {
        return false;
    }

	public boolean canDelete()
	{
		return false;
	}
 
	/**
	 * Requires the data object to be a ModelDO whose base object is a Dimension; otherwise the
	 * casts throw ClassCastException. Children are built clean, with the dirty flag false.
	 */
	public Vector getChildren()	
	{
          Dimension dim = (Dimension) ((ModelDO) this.getDataObject()).getBaseObject();
   
          return this.createNodeFromModelVector ( dim, dim.getLevels(), false);
        }
	
    /**
     * Keeps the element order of children, and an empty vector yields an empty list. Each LevelDO
     * gets the workspace before its node is built.
     */
    private Vector createNodeFromModelVector(BaseObject owner, Vector children, boolean childrenDirty)
    {
        Vector list = new Vector();
    
        java.util.Enumeration elements = children.elements(); 
        
        while (elements.hasMoreElements())
        {
            BaseObject result = (BaseObject) elements.nextElement();
            LevelDO levelDO = new LevelDO(result);
            levelDO.setWorkspaceDO( this.getWorkspaceDO() );
            ModelerLevelNode node = new ModelerLevelNode(levelDO, childrenDirty);
            node.setWorkspaceDO( this.getWorkspaceDO() );
            list.addElement( node );
        }
        return list;        
    }	

	public Class[] getCreateDataObjectTypes( )
	{
		return new Class[] { LevelDO.class };
	}

    /**
     * The workspace is set on the LevelDO before createLevel runs, so the new level can reach the
     * model workspace. The name argument is only logged.
     */
    public DataObject getNewDataObject( String name )
        throws Exception
    {
          Logger.logDebug( "ModelerLevelFolderNode.getNewDataObject", "(" + name + ")" );

          LevelDO levelDO = new LevelDO( );
	  levelDO.setWorkspaceDO(this.getWorkspaceDO());
	  this.getWorkspaceDO().getModelAW();
          levelDO.createLevel((Dimension) this.getModelDO().getBaseObject());
          
          return levelDO;
    }
        
	public String[] getObjectMenuString()
	{
            String label = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_LEVELFOLDER.LABEL");
            return new String[] { label };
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
