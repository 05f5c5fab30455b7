/*
 * Represents one aggregation plan in the navigator tree and turns its context-menu choices into
 * calls on the application frame. The constructor keeps the workspace and the cube that own the
 * plan, because every action needs them alongside the plan's data object. getPopupMenu tags each
 * menu item with an action command and registers this node as listener, and actionPerformed
 * matches that command to open the create, edit, view or deploy window. Delete asks for
 * confirmation, removes the plan through AggPlanBO over the workspace's connection, then rebuilds
 * the whole navigator tree.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class AggPlanNode extends BaseNode 
{
    /**
     * Pairs this node class with AggPlanDO and, unlike the folder nodes, names no child node info.
     */
    public static final NodeInfo NODE_INFO = new NodeInfo( AggPlanNode.class, AggPlanDO.class);


    private static final String ICON_FILENAME = "aggmap.gif";
    /**
     * Each command string only has to be distinct from the others here, since getPopupMenu assigns
     * them and actionPerformed compares them.
     */
    private static final String ACTION_AGGPLAN_CREATE = "cube_aggplan_create";
    private static final String ACTION_AGGPLAN_VIEW = "cube_aggplan_view";
    private static final String ACTION_AGGPLAN_EDIT = "cube_aggplan_edit";
    private static final String ACTION_AGGPLAN_DELETE = "cube_aggplan_delete";
        private static final String ACTION_AGGPLAN_DEPLOY = "cube_aggplan_deploy";
    private AwCubeDO m_awCubeDO;
    private WorkspaceDO m_workspaceDO;

    /**
     * The parameter named m_workspaceDO hides the field, so the assignment below needs the
     * explicit this.
     */
    public AggPlanNode(WorkspaceDO m_workspaceDO, AwCubeDO awCubeDO, AggPlanDO aggPlanDO)
    {
        super(ICON_FILENAME, false);
        setDataObject(aggPlanDO);
        // The label is read once, so a later rename of the plan shows only after the node is
        // rebuilt.
        setLabel(aggPlanDO.getName());
        this.m_awCubeDO = awCubeDO;
        this.m_workspaceDO = m_workspaceDO;
    }

    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);
        // The cast holds for items built in getPopupMenu; an event from any other kind of source
        // throws ClassCastException here.
        JMenuItem menuItem = (JMenuItem)e.getSource();
        // These are separate ifs rather than else-ifs, but at most one matches because the command
        // strings all differ.
        if (menuItem.getActionCommand().equals(ACTION_AGGPLAN_CREATE))
            AwmFrame.getInstance().showAggPlanWizard(m_workspaceDO, m_awCubeDO);
        if (menuItem.getActionCommand().equals(ACTION_AGGPLAN_VIEW))
            AwmFrame.getInstance().showAggPlanViewDialog(m_workspaceDO, m_awCubeDO, (AggPlanDO)getDataObject());
        if (menuItem.getActionCommand().equals(ACTION_AGGPLAN_EDIT))
            AwmFrame.getInstance().showAggPlanEditWizard(m_workspaceDO, m_awCubeDO, (AggPlanDO)getDataObject());
        // Deploy receives the data object uncast, while view and edit pass it as AggPlanDO.
        if (menuItem.getActionCommand().equals(ACTION_AGGPLAN_DEPLOY))
            AwmFrame.getInstance().showAggDeployWizard(m_workspaceDO, m_awCubeDO, getDataObject());

        if (menuItem.getActionCommand().equals(ACTION_AGGPLAN_DELETE)) 
        {
            // The plan's name fills the message pattern through MessageFormat; any result other
            // than YES_OPTION leaves the plan in place.
            if (MiscUtils.showConfirmMessage(MessageFormat.format( ResourceUtils.getString("AGGPLAN_DELETE_OBJ"), ((AggPlanDO) getDataObject()).getName()), ResourceUtils.getString("AGGPLAN_DELETE_TITLE")) == JOptionPane.YES_OPTION) {
                try {
                    AggPlanBO.delete(m_workspaceDO.getConnection(), m_workspaceDO, m_awCubeDO, (AggPlanDO) getDataObject());
                    // The refresh runs only when delete returns normally, so on SQLException the
                    // tree stays as it was and the error is shown instead.
                    AwmFrame.getInstance().getNavigator().refreshTree();
                } catch (SQLException ex) {
                    MiscUtils.showError(ResourceUtils.getString("AGGPLAN_DELETE_ERROR"), ex);
                }
            }
        }
    }

    public JPopupMenu getPopupMenu(InputEvent evt)
    {
        // A fresh menu and fresh listeners are built on every call; evt is not read.
        JPopupMenu popup = new JPopupMenu();
        JMenuItem menuItem;

        menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE.POPUP_MENU.CREATE_CUBE_AGGPLAN.LABEL")));
        menuItem.setActionCommand(ACTION_AGGPLAN_CREATE);
        menuItem.addActionListener(this);

        menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE.POPUP_MENU.EDIT_AGGPLAN.LABEL")));
        menuItem.setActionCommand(ACTION_AGGPLAN_EDIT);
        menuItem.addActionListener(this);
        menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE.POPUP_MENU.DEPLOY_AGGPLAN.LABEL")));

        menuItem.setActionCommand(ACTION_AGGPLAN_DEPLOY);
        menuItem.addActionListener(this);
        // Separators split the menu into create, edit and deploy, then view, then delete.
        popup.addSeparator();
        // stripMnemonic removes the mnemonic marker from the shared application menu label so it
        // can serve as a plain popup label.
        menuItem = popup.add(new JMenuItem(StringUtils.stripMnemonic(ResourceUtils.getString("APP.MENU.VIEW.NAME")) ));
        menuItem.setActionCommand(ACTION_AGGPLAN_VIEW);
        menuItem.addActionListener(this);
        popup.addSeparator();
        menuItem = popup.add(new JMenuItem(ResourceUtils.getString("APP.MENU.OBJECTS.ITEM.DELETE.NAME") ));
        menuItem.setActionCommand(ACTION_AGGPLAN_DELETE);
        menuItem.addActionListener(this);


        return popup;
    }
}
