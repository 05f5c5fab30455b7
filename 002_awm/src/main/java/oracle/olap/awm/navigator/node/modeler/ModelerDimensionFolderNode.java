/*
 * Lists all dimensions of the workspace's model AW as navigator children. getChildren wraps each
 * dimension in a DimensionDO and a ModelerDimensionNode, and m_childNodeExpandable decides whether
 * those nodes can expand. The popup menu offers creating a dimension from an XML file and, for
 * nodes the build helper accepts, a dimension build. The build item is disabled when the AW has no
 * dimensions. actionPerformed runs the inherited handler first, then dispatches on the action
 * command prefix. getNewDataObject creates a new dimension in the model AW.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;

public class ModelerDimensionFolderNode extends ModelNode
{
    static Class modelerDimensionFolderNodeClass;

    /**
     * Registers this folder with no data object class of its own and ModelerDimensionNode as its
     * child type.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo(modelerDimensionFolderNodeClass == null ? modelerDimensionFolderNodeClass = classForName("oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode") : modelerDimensionFolderNodeClass, null, new NodeInfo[] {
        ModelerDimensionNode.NODE_INFO
    });
    private static final String ICON_FILENAME = "dimensionFolder.gif";
    /**
     * Passed to each child ModelerDimensionNode; only the three-argument constructor changes it
     * from true.
     */
    private boolean m_childNodeExpandable = true;
    private static final String ACTION_READ_XML = "action_read_xml";
    private static final String ACTION_BUILD_WIZARD = "action_build_wizard";
    static Class dimensionDOClass;

    /**
     * Uses the label from the resource key for the dimension folder instead of a label given by
     * the caller.
     */
    public ModelerDimensionFolderNode(WorkspaceDO dataObject)
    {
        super(dataObject, ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_CUBE_FOLDER.LABEL"));
        setIconFile("dimensionFolder.gif");
    }

    public ModelerDimensionFolderNode(WorkspaceDO dataObject, String label)
    {
        super(dataObject, label);
        setIconFile("dimensionFolder.gif");
    }

    public ModelerDimensionFolderNode(WorkspaceDO dataObject, String label, boolean childNodeExpandable)
    {
        super(dataObject, label);
        m_childNodeExpandable = childNodeExpandable;
        setIconFile("dimensionFolder.gif");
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
     * Rebuilds the list on every call from the model AW's current dimensions; an AW with none
     * gives an empty vector.
     */
    public Vector getChildren()
    {
        Vector modelObjNodeVector = new Vector();
        AW aw = ((WorkspaceDO)getDataObject()).getModelAW();
        createNodeFromModelVector(aw, modelObjNodeVector, aw.getDimensions());
        return modelObjNodeVector;
    }

    private void createNodeFromModelVector(BaseObject parentObj, Vector modelObjNodeVector, Vector bobjVector)
    {
        ModelerDimensionNode modelObjNode;
        // The update clause appends each node after the body creates it, keeping the order of the
        // dimension vector.
        for(Iterator iter = bobjVector.iterator(); iter.hasNext(); modelObjNodeVector.addElement(modelObjNode))
        {
            BaseObject bobj = (BaseObject)iter.next();
            DimensionDO dObject = new DimensionDO(bobj);
            dObject.setWorkspaceDO(getWorkspaceDO());
            modelObjNode = new ModelerDimensionNode(dObject, m_childNodeExpandable);
            modelObjNode.setWorkspaceDO(getWorkspaceDO());
        }

    }

    /**
     * Attaches the workspace to the new DimensionDO before createDim adds the dimension to the
     * model AW.
     */
    public DataObject getNewDataObject(String theName)
        throws Exception
    {
        Logger.logDebug("ModelerDimensionFolderNode.getNewDataObject", "(" + theName + ")");
        DimensionDO dimensionDO = new DimensionDO();
        dimensionDO.setWorkspaceDO(getWorkspaceDO());
        dimensionDO.createDim(getWorkspaceDO().getModelAW());
        return dimensionDO;
    }

    /**
     * Reports DimensionDO as the single creatable type, caching the Class after the first lookup.
     */
    public Class[] getCreateDataObjectTypes()
    {
        Class arr1[] = new Class[1];
        arr1[0] = dimensionDOClass == null ? dimensionDOClass = classForName("oracle.olap.awm.dataobject.modeler.DimensionDO") : dimensionDOClass;
        return arr1;
    }

    /**
     * Builds a new menu on each call; the create-from-XML item is always added first.
     */
    public JPopupMenu getPopupMenu(InputEvent inputevent)
    {
        JPopupMenu treePopup = null;
        if(treePopup == null)
            treePopup = new JPopupMenu();
        String popupActionName = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML");
        JMenuItem treePopupItem = treePopup.add(new JMenuItem(popupActionName));
        treePopupItem.setActionCommand("action_read_xml");
        treePopupItem.addActionListener(this);
        if(BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this) || BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this))
        {
            popupActionName = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_DIMENSION.LABEL");
            // Any {0} placeholder in the build label is filled with an empty string, so the folder
            // label names no particular dimension.
            popupActionName = MessageFormat.format(popupActionName, new Object[] {
                ""
            });
            treePopupItem = treePopup.add(new JMenuItem(popupActionName));
            treePopupItem.setActionCommand("action_build_wizard");
            treePopupItem.addActionListener(this);
            // The build item is disabled when there are no dimensions to build.
            if(((WorkspaceDO)getDataObject()).getModelAW().getDimensions().size() == 0)
                treePopupItem.setEnabled(false);
        }
        return treePopup;
    }

    /**
     * super.actionPerformed runs before the checks below, so the inherited handling happens first
     * for every command, including the two matched here.
     */
    public void actionPerformed(ActionEvent ae)
    {
        super.actionPerformed(ae);
        WorkspaceDO dataObject = (WorkspaceDO)getDataObject();
        // ModelerDimensionNode.createDimensionFromFile receives the WorkspaceDO that owns this
        // folder.
        if(ae.getActionCommand().startsWith("action_read_xml"))
            ModelerDimensionNode.createDimensionFromFile(dataObject);
        else
        if(ae.getActionCommand().startsWith("action_build_wizard"))
            BuildWizardHelper.runBuild(this);
    }

    /**
     * Returns the resource label for creating a dimension as the single menu string.
     */
    public String[] getObjectMenuString()
    {
        String s = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_DIMENSIONFOLDER.LABEL");
        return (new String[] {
            s
        });
    }

    /**
     * Returns false, which this node reports as its answer to whether the create prefix is added
     * to its menu string.
     */
    public boolean isAddCreateMenuPrefix()
    {
        return false;
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError for use in static field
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
