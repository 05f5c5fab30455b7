/*
 * Shows one dimension in the navigator tree and expands it on demand. getChildren asks the
 * database for the dimension's hierarchies and wraps each one in a HierarchyNode; when there are
 * none, it lists the dimension's levels directly as LevelNodes. getChildren casts the node's data
 * object to DimensionDO, so the constructor must store the DimensionDO there. Menu commands reach
 * actionPerformed only after the base class has handled the event.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

import oracle.olap.awm.businessobject.olapcatalog.HierarchyBO;
import oracle.olap.awm.businessobject.olapcatalog.LevelBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A DimensionNode represents an Dimension in the tree explorer.
 */
public class DimensionNode extends BaseNode {
    /**
     * Class objects cached by loadClass; each one is loaded the first time the NODE_INFO
     * initializer finds it null.
     */
    static Class dimensionNodeClass;
    static Class dimensionDOClass;

    /**
     * Gives the navigator the node class, the data object class and the child node info. Reading
     * HierarchyNode.NODE_INFO here initialises HierarchyNode's class first, which in turn reads
     * LevelNode.NODE_INFO.
     */
    public static final NodeInfo NODE_INFO =
            new NodeInfo(
                    dimensionNodeClass == null ? dimensionNodeClass = loadClass("oracle.olap.awm.navigator.node.olapcatalog.DimensionNode") : dimensionNodeClass, // dim node
                    dimensionDOClass == null ? dimensionDOClass = loadClass("oracle.olap.awm.dataobject.olapcatalog.DimensionDO") : dimensionDOClass, // data object represents a dim
                    HierarchyNode.NODE_INFO       // child of this node
            );

    private static final String ICON_FILENAME = "dimension.gif";

    private static final String ACTION_VALIDATE = "dimension_validate";

    /**
     * Constructor
     *
     * @param dbDO  the DatabaseDO that the node represents.
     * @param dimDO The DimensionDO that the node represents
     */
    public DimensionNode(DatabaseDO dbDO, DimensionDO dimDO) {
        super(ICON_FILENAME);

        setDataObject(dimDO);
        setDatabaseDO(dbDO);
        // The DimensionDO itself also carries dbDO, not just the node.
        dimDO.setDatabaseDO(dbDO);
        setLabel(dimDO.getName());
    }

    /**
     * Return the collection of Hierarchy children for the DimensionNode,
     * or its Level children if the dimension has no hierarchies
     *
     * @return the Vector of child known as HierarchyNodes or LevelNodes
     */
    public Vector getChildren() {
        Vector children = new Vector();
        Vector hierarchies = null;
        Connection conn = null;

        try {
            // One connection serves both the hierarchy query and the level query.
            conn = getConnection();
            hierarchies = HierarchyBO.getHierarchiesForDimension (conn, (DimensionDO) getDataObject ());

            // For example, two hierarchies give two HierarchyNodes and the levels are never
            // queried; zero hierarchies give one LevelNode per level instead.
            if(hierarchies.size() != 0) {
                for (Enumeration elements = hierarchies.elements(); elements.hasMoreElements(); ) {
                    HierarchyDO hierarchy = (HierarchyDO) elements.nextElement();
                    children.addElement(new HierarchyNode(getDatabaseDO(), hierarchy));
                }
            } else {
                for (Enumeration elements = LevelBO.getLevelsForDimension (conn, (DimensionDO) getDataObject()).elements (); elements.hasMoreElements(); ) {
                    LevelDO level = (LevelDO)elements.nextElement();
                    children.addElement(new LevelNode (level));
                }
            }
        } catch (SQLException e) {
            // A failed query is logged and shown to the user, and any nodes added before the
            // failure, possibly none, are still returned.
            Logger.logError("DimensionNode.getChildren", e);
            showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
        }

        return children;
    }

    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);

        // The event source must be a JMenuItem; any other source throws ClassCastException here.
        String command = ((JMenuItem) event.getSource()).getActionCommand();

        if (command.equals(ACTION_VALIDATE)) {
        }
    }

    public Class[] getCreateDataObjectTypes() {
        return null;
    }

    public boolean canDelete() {
        return false;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the NODE_INFO
     * static initializer needs no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
