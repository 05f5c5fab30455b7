/*
 * Represents a dimension map as a leaf node in the navigator: the constructor passes false as the
 * expandable flag to ModelNode, sets the dimension map icon and uses the caller's label. It can be
 * refreshed but not deleted. It declares no creatable types, and its menu string comes from its
 * ModelDO.
 */
package oracle.olap.awm.navigator.node.modeler;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;

public class ModelerDimensionMapNode extends ModelNode
{
    static Class modelerDimensionMapNodeClass;
    static Class dimensionMapDOClass;

    /**
     * Registers this node type with DimensionMapDO as its data object class, filling both Class
     * caches on first use.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo(modelerDimensionMapNodeClass == null ? modelerDimensionMapNodeClass = classForName("oracle.olap.awm.navigator.node.modeler.ModelerDimensionMapNode") : modelerDimensionMapNodeClass, dimensionMapDOClass == null ? dimensionMapDOClass = classForName("oracle.olap.awm.dataobject.modeler.DimensionMapDO") : dimensionMapDOClass);
    private static final String DIMENSION_MAP_ICON = "dimensionMap.gif";
    /**
     * Set to an empty string by the only constructor; getObjectMenuString tests its length.
     */
    private String m_nodeName;

    /**
     * The ModelDO is passed with false, so this node never expands, and the label is set after the
     * icon.
     */
    public ModelerDimensionMapNode(ModelDO modelDO, String label)
    {
        super(modelDO, false);
        m_nodeName = "";
        setIconFile("dimensionMap.gif");
        setLabel(label);
    }

    public boolean canRefresh()
    {
        return true;
    }

    public boolean canDelete()
    {
        return false;
    }

    /**
     * Returns "Model" unless the data object is a ModelDO. For a ModelDO with an empty m_nodeName,
     * the text comes from fgetObjectMenuString; otherwise it is m_nodeName minus its last
     * character.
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
        }
        return s;
    }

    /**
     * Returns null: nothing can be created under a dimension map node.
     */
    public Class[] getCreateDataObjectTypes()
    {
        return null;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so static field initializers can call
     * it.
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
