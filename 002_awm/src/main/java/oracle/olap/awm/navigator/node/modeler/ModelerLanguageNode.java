/*
 * Represents a non-expandable language entry in the modeler navigator tree, backed by a ModelDO.
 * It offers no create types and refuses deletion but allows refresh. Its popup menu label comes
 * either from m_nodeName with its last character removed or from the model object's own menu
 * string. NODE_INFO is built at class load through classForName.
 */
package oracle.olap.awm.navigator.node.modeler;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class ModelerLanguageNode extends ModelNode 
{
	public static final NodeInfo NODE_INFO = new NodeInfo(classForName("oracle.olap.awm.navigator.node.modeler.ModelerLanguageNode"), classForName("oracle.olap.awm.navigator.node.modeler.ModelerLanguageNode"));
	
	private final static String LANGUAGE_ICON = "language.gif";

	private String m_nodeName = "";

	public ModelerLanguageNode( ModelDO p_do, String p_label )
	{
		super(p_do, p_label);
		setIconFile(ModelerLanguageNode.LANGUAGE_ICON);
		setExpandable(Boolean.FALSE);
	}

	public ModelerLanguageNode( ModelDO p_do )
	{
		super(p_do);
		setIconFile(ModelerLanguageNode.LANGUAGE_ICON);
	}

	public Class[] getCreateDataObjectTypes( )
	{
		return null;
	}

	public boolean canDelete()
	{
		return false;
	}
	
    public boolean canRefresh()
    {
        return true;
    }	
	
    /**
     * While m_nodeName stays empty, as initialised, a ModelDO-backed node takes its label from
     * fgetObjectMenuString; a non-empty name such as "Cubes" would give "Cube".
     */
    public String[] getObjectMenuString()
	{
			
    	DataObject dataObject = this.getDataObject();
    	String[] menuStrings = { "Model" };
		if(dataObject instanceof ModelDO) {
	    	ModelDO modelDO = (ModelDO)this.getDataObject();
	    	if(this.m_nodeName.length() > 0)
	    		menuStrings[0] = this.m_nodeName.substring(0, this.m_nodeName.length() - 1);
	    	else
				menuStrings[0] = modelDO.fgetObjectMenuString();
    	} else
    	if(dataObject instanceof WorkspaceDO)
    	{
    		menuStrings[0] = this.m_nodeName.substring(0, this.m_nodeName.length() - 1);    		
    	}

		return menuStrings;
		
	}
    
    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so a failed lookup aborts the
     * static initialisation of NODE_INFO.
     */
    static Class classForName(String name) {
        try {
            return Class.forName( name );
        }
        catch (ClassNotFoundException tested) {
            throw  new NoClassDefFoundError(tested.getMessage());
        }
    }

}
