/*
 * Lists the models of a dimension as navigator child nodes and creates new ones under it.
 * getChildren reads the Dimension behind the folder's ModelDO and wraps each model in a ModelADO,
 * built with this node's workspace, and then in a ModelerModelANode. getNewDataObject builds a
 * ModelADO, attaches the workspace and creates a model in that Dimension. Unlike the other folders
 * here, it sets no icon and keeps the inherited delete rule.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.ModelADO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;

public class ModelerModelAFolderNode extends ModelNode 
{
    public static final NodeInfo NODE_INFO = new NodeInfo(classForName("oracle.olap.awm.navigator.node.modeler.ModelerModelAFolderNode"), 
                                                          null,
                                                          new NodeInfo[]{  ModelerModelANode.NODE_INFO});
    
	
	public ModelerModelAFolderNode( ModelDO p_modelDO, String p_label )
	{
		super(p_modelDO, p_label);
	}


    public boolean canRefresh()
    {
        return false;
    }

 
	/**
	 * Needs a ModelDO data object whose base object is a Dimension, or the casts throw
	 * ClassCastException. Children start clean.
	 */
	public Vector getChildren()	
	{
          Dimension dim = (Dimension) ((ModelDO) this.getDataObject()).getBaseObject();
   
          return this.createNodeFromModelVector ( dim, dim.getModels(), false);
        }
	
    /**
     * Each node gets the workspace after it is built, in the order of the source vector; an empty
     * vector gives an empty list.
     */
    private Vector createNodeFromModelVector(BaseObject owner, Vector children, boolean childrenDirty)
    {

        Vector list = new Vector();
    
        java.util.Enumeration elements = children.elements(); 
        
        while (elements.hasMoreElements())
        {
            BaseObject result = (BaseObject) elements.nextElement();
            ModelADO modelADO = new ModelADO(result, this.getWorkspaceDO());
			
            ModelerModelANode node = new ModelerModelANode(modelADO, childrenDirty);
            
			node.setWorkspaceDO( this.getWorkspaceDO() );
			
			list.addElement( node );
        }
        return list;        
    }	

    /**
     * The name argument is only logged, and the new model's Dimension is this folder's base
     * object.
     */
    public DataObject getNewDataObject( String name )
        throws Exception
    {
      Logger.logDebug( "ModelerModelANode.getNewDataObject", "(" + name + ")" );

              ModelADO modelADO = new ModelADO( );
	      modelADO.setWorkspaceDO(this.getWorkspaceDO());
              this.getWorkspaceDO().getModelAW();
              modelADO.createModel((Dimension) this.getModelDO().getBaseObject());
	  
          return modelADO;
    }
        
	public Class[] getCreateDataObjectTypes( )
	{
                return new Class[] { ModelDO.class };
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
