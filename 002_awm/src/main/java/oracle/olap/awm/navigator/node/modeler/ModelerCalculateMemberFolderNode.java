/*
 * Lists the permanent calculated members of one dimension as navigator children. The node's
 * ModelDO must wrap a Dimension: getChildren reads its calculated members, keeps only
 * PermanentCalculatedMember instances, and wraps each in a PermCalcMemberDO and a non-expandable
 * ModelerCalculatePermMemberNode. getNewDataObject creates a new permanent calculated member on
 * that same dimension.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.PermanentCalculatedMember;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.modeler.PermCalcMemberDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;

public class ModelerCalculateMemberFolderNode extends ModelNode
{
    static Class modelerCalculateMemberFolderNodeClass;

    /**
     * Registers this folder type with no data object class of its own and
     * ModelerCalculatePermMemberNode as its child type.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo(modelerCalculateMemberFolderNodeClass == null ? modelerCalculateMemberFolderNodeClass = classForName("oracle.olap.awm.navigator.node.modeler.ModelerCalculateMemberFolderNode") : modelerCalculateMemberFolderNodeClass, null, new NodeInfo[] {
        ModelerCalculatePermMemberNode.NODE_INFO
    });
    /**
     * Lazily filled cache for the ModelDO class returned by getCreateDataObjectTypes.
     */
    static Class modelDOClass;

    public ModelerCalculateMemberFolderNode(ModelDO dataObject, String label)
    {
        super(dataObject, label);
    }

    public boolean canRefresh()
    {
        return false;
    }

    /**
     * The cast to Dimension throws ClassCastException if the ModelDO wraps any other base object.
     * false makes every child a leaf.
     */
    public Vector getChildren()
    {
        Dimension dimension = (Dimension)((ModelDO)getDataObject()).getBaseObject();
        Vector modelObjNodeVector = createNodeFromModelVector(dimension, dimension.getCalculatedMembers(), false);
        return modelObjNodeVector;
    }

    /**
     * Returns a new vector; entries that aren't PermanentCalculatedMember are skipped, so a
     * dimension with only other calculated members yields an empty list.
     */
    private Vector createNodeFromModelVector(BaseObject parentObj, Vector bobjVector, boolean expandable)
    {
        Vector modelObjNodeVector = new Vector();
        for(Iterator iter = bobjVector.iterator(); iter.hasNext();)
        {
            BaseObject bobj = (BaseObject)iter.next();
            if(!(bobj instanceof PermanentCalculatedMember))
                continue;
            // The workspace is passed to the data object's constructor and also set on the node,
            // so both share this folder's WorkspaceDO.
            PermCalcMemberDO dObject = new PermCalcMemberDO(bobj, getWorkspaceDO());
            ModelerCalculatePermMemberNode modelObjNode = new ModelerCalculatePermMemberNode(dObject, expandable);
            modelObjNode.setWorkspaceDO(getWorkspaceDO());
            modelObjNodeVector.addElement(modelObjNode);
        }

        return modelObjNodeVector;
    }

    /**
     * The new member is created on the Dimension wrapped by this folder's ModelDO, after the
     * workspace has been attached to the data object.
     */
    public DataObject getNewDataObject(String theName)
        throws Exception
    {
        Logger.logDebug("ModelerCalculateMemberFolderNode.getNewDataObject", "(" + theName + ")");
        PermCalcMemberDO permcalcMemberDO = new PermCalcMemberDO();
        permcalcMemberDO.setWorkspaceDO(getWorkspaceDO());
        getWorkspaceDO().getModelAW();
        permcalcMemberDO.createPermanentCalcMember((Dimension)getModelDO().getBaseObject());
        return permcalcMemberDO;
    }

    /**
     * Reports ModelDO as the single creatable type, resolving and caching the Class on first call.
     */
    public Class[] getCreateDataObjectTypes()
    {
        Class arr1[] = new Class[1];
        arr1[0] = modelDOClass == null ? modelDOClass = classForName("oracle.olap.awm.dataobject.modeler.ModelDO") : modelDOClass;
        return arr1;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so it can be called from static field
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
