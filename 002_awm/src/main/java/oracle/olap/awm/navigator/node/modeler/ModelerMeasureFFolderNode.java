/*
 * Lists the measure folders of the workspace's model as child nodes and creates new measure
 * folders. getChildren pulls the folders from getModelAW of the WorkspaceDO data object and wraps
 * each one as a MeasureFolderDO inside a ModelerMeasureFNode that shares this node's workspace.
 * getNewDataObject builds a MeasureFolderDO, attaches the workspace and creates the folder in the
 * model workspace. NODE_INFO lists only ModelerMeasureFNode as a child kind.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.MeasureFolderDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class ModelerMeasureFFolderNode extends ModelNode 
{
    public static final NodeInfo NODE_INFO = new NodeInfo(classForName("oracle.olap.awm.navigator.node.modeler.ModelerMeasureFFolderNode"), 
                                                          null,
                                                          new NodeInfo[]{  ModelerMeasureFNode.NODE_INFO});

    
	private final static String MEASURE_FOLDER_ICON    = "measureFolder.gif";
    
	/**
	 * Stores the WorkspaceDO both as the data object, which getChildren needs, and as the node's
	 * workspace.
	 */
	public ModelerMeasureFFolderNode( WorkspaceDO p_workspaceDO, String p_label )
	{
		super(p_workspaceDO, p_label);
		this.setWorkspaceDO( p_workspaceDO );
		setIconFile(ModelerMeasureFFolderNode.MEASURE_FOLDER_ICON);
	}

	
	/**
	 * With this constructor the data object is a ModelDO, not the WorkspaceDO that getChildren
	 * casts to.
	 */
	public ModelerMeasureFFolderNode( ModelDO p_modelDO, String p_label )
	{
		super(p_modelDO, p_label);
		setIconFile(ModelerMeasureFFolderNode.MEASURE_FOLDER_ICON);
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
	 * Throws ClassCastException unless the node was built with a WorkspaceDO. Children start
	 * clean, with the dirty flag false.
	 */
	public Vector getChildren()	
	{
      Vector children = ((WorkspaceDO) this.getDataObject()).getModelAW().getMeasureFolders();
      return this.createNodeFromModelVector (children, false);	
	}

	
    /**
     * Preserves the order of the source vector. Each MeasureFolderDO gets the workspace before its
     * node wraps it.
     */
    private Vector createNodeFromModelVector(Vector children, boolean childrenDirty)
    {
        Vector list = new Vector();
    
        java.util.Enumeration elements = children.elements(); 
        
        while (elements.hasMoreElements())
        {
            BaseObject result = (BaseObject) elements.nextElement();
            MeasureFolderDO measureFolderDO = new MeasureFolderDO(result);
			measureFolderDO.setWorkspaceDO( this.getWorkspaceDO() );
            ModelerMeasureFNode node = new ModelerMeasureFNode(measureFolderDO, childrenDirty);
            node.setWorkspaceDO( this.getWorkspaceDO() );
			
			list.addElement( node );
        }
        return list;        
    }	

   /**
    * The workspace is set first, so createMeasureFolder works against the same model workspace
    * that is passed to it; the name is only logged.
    */
   public DataObject getNewDataObject( String name )
        throws Exception
    {
          Logger.logDebug( "ModelerMeasureFFolderNode.getNewDataObject", "(" + name + ")" );

          MeasureFolderDO measureFolderDO = new MeasureFolderDO( );
	       measureFolderDO.setWorkspaceDO( this.getWorkspaceDO() );
               measureFolderDO.createMeasureFolder(this.getWorkspaceDO().getModelAW());
          return measureFolderDO;
    }
	
	public Class[] getCreateDataObjectTypes( )
	{
            return new Class[] { MeasureFolderDO.class };
	}

	public String[] getObjectMenuString()
	{
            String label = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_MEASUREFOLDERFOLDER.LABEL");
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
