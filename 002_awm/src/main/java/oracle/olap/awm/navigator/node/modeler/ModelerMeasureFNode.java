/*
 * Represents a single measure folder in the modeler navigator, deletable and refreshable. The
 * constructor with a dirty flag, used by ModelerMeasureFFolderNode, sets the measure icon and
 * labels the node with the folder's name; the other two constructors set neither. Creating from
 * this node adds another measure folder to the workspace's model rather than a child of this
 * folder.
 */
package oracle.olap.awm.navigator.node.modeler;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.MeasureFolderDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class ModelerMeasureFNode extends ModelNode 
{
    public static final NodeInfo NODE_INFO = new NodeInfo(classForName("oracle.olap.awm.navigator.node.modeler.ModelerMeasureFNode"),
                                                      classForName("oracle.olap.awm.dataobject.modeler.MeasureFolderDO"));	
	
	private final static String MEASURE_ICON = "measure.gif";
	private String m_nodeName = "";

	
	public ModelerMeasureFNode( ModelDO p_do, String p_label )
	{
		super(p_do, p_label);
	}

	public ModelerMeasureFNode( ModelDO p_do, boolean dirty )
	{
		super(p_do, dirty);
		
		setIconFile(ModelerMeasureFNode.MEASURE_ICON);
		// The label comes from p_do.getName(), so p_do must be non-null.
		this.setLabel(p_do.getName()); 
	}

	public ModelerMeasureFNode( ModelDO p_do )
	{
		super(p_do);
	}

	public Class[] getCreateDataObjectTypes( )
	{
		return new Class[] { MeasureFolderDO.class };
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
     * Uses the same resource label as the measure folder container node.
     */
    public String[] getObjectMenuString()
	{
		String labelKey = "NAVIGATOR.POPUP_MENU.CREATE_MEASUREFOLDERFOLDER.LABEL";
            	String label = ResourceUtils.getString(labelKey);
				
		return new String[] { label };
	}
        
    /**
     * Follows the same steps as the container's create: attach the workspace, then create the
     * folder in getModelAW of that workspace. The name is only logged.
     */
    public DataObject getNewDataObject( String name )
        throws Exception
    {
          Logger.logDebug( "ModelerMeasureFNode.getNewDataObject", "(" + name + ")" );

          MeasureFolderDO measureFolderDO = new MeasureFolderDO( );
	       measureFolderDO.setWorkspaceDO( this.getWorkspaceDO() );
               measureFolderDO.createMeasureFolder(this.getWorkspaceDO().getModelAW());
           
          return measureFolderDO;
    }
    
	public String getDeleteMenuString()
	{
		// The folder's name fills the parameter of the delete label resource.
		return ResourceUtils.getString( "NAVIGATOR.POPUP_MENU.DELETE_MEASUREFOLDERFOLDER.LABEL", this.getDataObject().getName() );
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
