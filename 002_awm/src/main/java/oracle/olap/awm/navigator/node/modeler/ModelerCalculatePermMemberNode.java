/*
 * Represents one permanent calculated member as a leaf node in the navigator. getChildren always
 * returns a new empty vector, while canDelete and canRefresh return true. Only the constructor
 * that takes a boolean sets the icon and takes the label from the data object's name; this is the
 * one ModelerCalculateMemberFolderNode uses. getNewDataObject creates a sibling member on the
 * Dimension that owns this member's base object.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.Vector;

import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.modeler.PermCalcMemberDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;

public class ModelerCalculatePermMemberNode extends ModelNode
{
    static Class modelerCalculatePermMemberNodeClass;
    static Class permCalcMemberDOClass;

    /**
     * Registers this node type with PermCalcMemberDO as its data object class; both Class caches
     * are filled on first use.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo(modelerCalculatePermMemberNodeClass == null ? modelerCalculatePermMemberNodeClass = classForName("oracle.olap.awm.navigator.node.modeler.ModelerCalculatePermMemberNode") : modelerCalculatePermMemberNodeClass, permCalcMemberDOClass == null ? permCalcMemberDOClass = classForName("oracle.olap.awm.dataobject.modeler.PermCalcMemberDO") : permCalcMemberDOClass);
    private static final String ATTRIBUTE_ICON = "program.gif";
    /**
     * Every constructor sets this to an empty string, and getObjectMenuString branches on its
     * length.
     */
    private String m_nodeName;

    public ModelerCalculatePermMemberNode(ModelDO modelDO, String name)
    {
        super(modelDO, name);
        m_nodeName = "";
    }

    /**
     * Icon and label are set only here; the other two constructors leave both to ModelNode.
     */
    public ModelerCalculatePermMemberNode(ModelDO modelDO, boolean expandable)
    {
        super(modelDO, expandable);
        m_nodeName = "";
        setIconFile("program.gif");
        setLabel(modelDO.getName());
    }

    public ModelerCalculatePermMemberNode(ModelDO modelDO)
    {
        super(modelDO);
        m_nodeName = "";
    }

    /**
     * Reports PermCalcMemberDO as the one creatable type, reusing the cached Class.
     */
    public Class[] getCreateDataObjectTypes()
    {
        Class arr1[] = new Class[1];
        arr1[0] = permCalcMemberDOClass == null ? permCalcMemberDOClass = classForName("oracle.olap.awm.dataobject.modeler.PermCalcMemberDO") : permCalcMemberDOClass;
        return arr1;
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
     * A calculated member has no child nodes; the vector returned is new and empty on each call.
     */
    public Vector getChildren()
    {
        Vector modelObjNodeVector = new Vector();
        return modelObjNodeVector;
    }

    /**
     * Falls back to "Model" when the data object is neither a ModelDO nor a WorkspaceDO. For a
     * ModelDO with an empty m_nodeName, the text comes from the data object's
     * fgetObjectMenuString; otherwise the last character of m_nodeName is dropped.
     */
    public String[] getObjectMenuString()
    {
        DataObject dataObject = getDataObject();
        String s[] = new String[1];
        s[0] = "Model";
        if(dataObject instanceof ModelDO)
        {
            ModelDO modelDO = (ModelDO)getDataObject();
            if(m_nodeName.length() > 0)
                s[0] = m_nodeName.substring(0, m_nodeName.length() - 1);
            else
                s[0] = modelDO.fgetObjectMenuString();
        } else
        if(dataObject instanceof WorkspaceDO)
            s[0] = m_nodeName.substring(0, m_nodeName.length() - 1);
        return s;
    }

    /**
     * Uses getOwner() on this member's base object, so the new member goes onto the same Dimension
     * as this one; the cast throws if the owner is not a Dimension.
     */
    public DataObject getNewDataObject(String theName)
        throws Exception
    {
        Logger.logDebug("ModelerCalculatePermMemberNode.getNewDataObject", "(" + theName + ")");
        PermCalcMemberDO pcalcMemberDO = new PermCalcMemberDO();
        pcalcMemberDO.setWorkspaceDO(getWorkspaceDO());
        getWorkspaceDO().getModelAW();
        pcalcMemberDO.createPermanentCalcMember((Dimension)getModelDO().getBaseObject().getOwner());
        return pcalcMemberDO;
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError so it can be used in static field
     * initializers.
     */
    static Class classForName(String s)
    {
        Class class_;
        try
        {
            class_ = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class_;
    }

}
