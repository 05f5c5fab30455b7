/*
 * Shows the model workspace's solve groups as child nodes in the navigator tree. getChildren reads
 * the solve groups from the WorkspaceDO's model AW and wraps each one in a CalcPlanDO and a
 * ModelerCalcPlanNode, both tied to this node's workspace. The popup menu offers a create item
 * and, when BuildWizardHelper accepts this node, a build item. actionPerformed sends each item to
 * doCreateAction or to BuildWizardHelper.runBuild by matching the start of its action command.
 * getNewDataObject makes a new solve group in the same model AW.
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
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;

public class ModelerCalcPlansFolderNode extends ModelNode
{
    /**
     * Caches the Class of this node; it is filled on first use by the conditional in NODE_INFO.
     */
    static Class modelerCalcPlansFolderNodeClass;

    /**
     * Describes this node type to the navigator: the node class, a null data object class for this
     * folder, and ModelerCalcPlanNode as its only child type. Static fields initialize in textual
     * order, so the cache above is still null here and classForName runs once.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo(modelerCalcPlansFolderNodeClass == null ? modelerCalcPlansFolderNodeClass = classForName("oracle.olap.awm.navigator.node.modeler.ModelerCalcPlansFolderNode") : modelerCalcPlansFolderNodeClass, null, new NodeInfo[] {
        ModelerCalcPlanNode.NODE_INFO
    });
    private static final String ICON_FILENAME = "calculationPlanFolder.gif";
    /**
     * These strings are set on the popup items, and actionPerformed matches them with startsWith.
     */
    private static final String ACTION_BUILD_CALC = "action_build_calc";
    private static final String ACTION_CREATE_CALC = "action_create_calc";

    public ModelerCalcPlansFolderNode(WorkspaceDO dataObject, String label)
    {
        super(dataObject, label);
        setIconFile("calculationPlanFolder.gif");
    }

    /**
     * Returns false, so this folder is neither refreshed nor deleted from the tree on its own.
     */
    public boolean canRefresh()
    {
        return false;
    }

    public boolean canDelete()
    {
        return false;
    }

    /**
     * Builds a fresh child list on every call from the current solve groups, so it reflects the
     * model AW at that moment; an AW with no solve groups gives an empty list.
     */
    public Vector getChildren()
    {
        Vector modelObjNodeVector = new Vector();
        AW aw = ((WorkspaceDO)getDataObject()).getModelAW();
        // true makes every calculation plan child expandable.
        createNodeFromModelVector(aw, modelObjNodeVector, aw.getSolveGroups(), true);
        return modelObjNodeVector;
    }

    /**
     * Builds a new menu on each call; the create item is always present, and the build item is
     * added only for nodes the build helper accepts.
     */
    public JPopupMenu getPopupMenu(InputEvent inputEvent)
    {
        JPopupMenu treePopup = null;
        if(treePopup == null)
            treePopup = new JPopupMenu();
        JMenuItem treePopupItem = treePopup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_CALC.LABEL")));
        treePopupItem.setActionCommand("action_create_calc");
        treePopupItem.addActionListener(this);
        if(BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this) || BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this))
        {
            String popupActionName = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_CALC.LABEL_FOLDER");
            // Any {0} placeholder in the build label is replaced with an empty string, so no
            // object name appears in the folder's label.
            popupActionName = MessageFormat.format(popupActionName, new Object[] {
                ""
            });
            treePopupItem = treePopup.add(new JMenuItem(popupActionName));
            treePopupItem.setActionCommand("action_build_calc");
            treePopupItem.addActionListener(this);
            // The build item stays visible but is disabled when the model AW has no solve groups,
            // so a build can't be started on an empty folder.
            if(((WorkspaceDO)getDataObject()).getModelAW().getSolveGroups().size() == 0)
                treePopupItem.setEnabled(false);
        }
        return treePopup;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Assumes the event source is a JMenuItem; any other source makes this cast throw
        // ClassCastException.
        String cmd = ((JMenuItem)ae.getSource()).getActionCommand();
        WorkspaceDO dataObject = (WorkspaceDO)getDataObject();
        // Commands are tested with startsWith, so a command that merely begins with one of these
        // prefixes is also routed here; unknown commands are ignored.
        if(ae.getActionCommand().startsWith("action_create_calc"))
            doCreateAction(cmd);
        else
        if(ae.getActionCommand().startsWith("action_build_calc"))
            BuildWizardHelper.runBuild(this);
    }

    /**
     * The loop's update clause appends each node after the body has built it, so nodes keep the
     * order of bobjVector. Each data object and each node get the folder's WorkspaceDO.
     */
    private void createNodeFromModelVector(BaseObject parentObj, Vector modelObjNodeVector, Vector bobjVector, boolean expandable)
    {
        ModelerCalcPlanNode modelObjNode;
        for(Iterator iter = bobjVector.iterator(); iter.hasNext(); modelObjNodeVector.addElement(modelObjNode))
        {
            BaseObject bobj = (BaseObject)iter.next();
            CalcPlanDO dObject = new CalcPlanDO(bobj);
            dObject.setWorkspaceDO(getWorkspaceDO());
            modelObjNode = new ModelerCalcPlanNode(dObject, expandable);
            modelObjNode.setWorkspaceDO(getWorkspaceDO());
        }

    }

    /**
     * Sets the workspace on the new CalcPlanDO before createSolveGroup, then creates the solve
     * group in the workspace's model AW and returns the data object.
     */
    public DataObject getNewDataObject(String theName)
        throws Exception
    {
        Logger.logDebug("ModelerCalcPlansFolderNode.getNewDataObject", "(" + theName + ")");
        CalcPlanDO calcplanDO = new CalcPlanDO();
        calcplanDO.setWorkspaceDO(getWorkspaceDO());
        calcplanDO.createSolveGroup(getWorkspaceDO().getModelAW());
        return calcplanDO;
    }

    /**
     * Returns null, so this folder declares no data object types for creation.
     */
    public Class[] getCreateDataObjectTypes()
    {
        return null;
    }

    /**
     * Returns a one-element array holding the resource label for a calculation plan.
     */
    public String[] getObjectMenuString()
    {
        String s = ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALC_PLAN");
        return (new String[] {
            s
        });
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can run
     * inside static field initializers, which may not throw checked exceptions.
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
