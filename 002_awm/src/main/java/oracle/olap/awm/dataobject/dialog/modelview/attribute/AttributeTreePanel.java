/*
 * Shows a dimension as a tree for choosing which of its parts an attribute applies to. setupTree
 * rebuilds the tree under a new root. The dimension node holds one node per hierarchy, each
 * holding that hierarchy's levels, plus one node per level when level projections are supported.
 * Each node wraps its data object and is given the general panel. selectAll works through the
 * dimension node, so setupTree must have run first.
 */
package oracle.olap.awm.dataobject.dialog.modelview.attribute;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.navigator.SimpleTreeNode;
import oracle.olap.awm.navigator.SimpleTreeToolTipManager;
import oracle.olap.awm.util.ResourceUtils;

public class AttributeTreePanel extends javax.swing.JPanel {
	DTree m_tree;
	AttributeGeneralPanel m_parentPanel;
	/**
	 * Set only by setupTree, so selectAll relies on setupTree having run.
	 */
	SimpleTreeNode m_dimensionTreeNode;

	AttributeTreePanel(AttributeGeneralPanel parentPanel) {
		m_parentPanel = parentPanel;
		m_tree = new DTree();
		m_tree.setToolTipManager(new SimpleTreeToolTipManager());
	}

	/**
	 * When showDimNode is true every node is expanded; when it is false the dimension node is
	 * collapsed.
	 */
	void setupTree(DimensionDO ddo, boolean showDimNode) {
		DTreeSimpleRoot root = new DTreeSimpleRoot();
		m_tree.setRoot(root);

		// Tooltips are resource strings filled with names. Hierarchy-level tooltips take both the
		// level name and the hierarchy name.
		String dimensionToolTip = ResourceUtils.getString("MODELER.ATTRIBUTE.TREE.DIMENSION.TOOLTIP", ddo.getName());
		m_dimensionTreeNode = new SimpleTreeNode(ddo, dimensionToolTip, m_parentPanel);
		root.addItem(m_dimensionTreeNode);

		Vector hierarchyVect = ddo.getHierarchyDOVector();
		Iterator hierIte = hierarchyVect.iterator();
		HierarchyDO hdo;
		HierarchyLevelDO hldo;
		while (hierIte.hasNext()) {
			hdo = (HierarchyDO) hierIte.next();
			String hierarchyToolTip = ResourceUtils.getString("MODELER.ATTRIBUTE.TREE.HIERARCHY.TOOLTIP", hdo.getName());
			SimpleTreeNode hierarchyNode = new SimpleTreeNode(hdo, hierarchyToolTip, m_parentPanel);
			m_dimensionTreeNode.addItem(hierarchyNode);
			Vector hierarchyLevel = hdo.getHierarchyLevelDOVector();
			Iterator hierarchyLevelIte = hierarchyLevel.iterator();
			SimpleTreeNode hierarchyLevelNode;
			while (hierarchyLevelIte.hasNext()) {
				hldo = (HierarchyLevelDO) hierarchyLevelIte.next();
				String hierarchyLevelToolTip = ResourceUtils.getString("MODELER.ATTRIBUTE.TREE.HIERARCHY.LEVEL.TOOLTIP",
						hldo.getLevel().getName(), hdo.getName());
				hierarchyLevelNode = new SimpleTreeNode(hldo, hierarchyLevelToolTip, m_parentPanel);
				hierarchyNode.addItem(hierarchyLevelNode);
			}
		}

		// Levels hang directly under the dimension, beside the hierarchies, and are added only
		// when level projections are supported.
		if (AttributeDO.IsLevelProjSupported()) {
			LevelDO ldo;
			Vector levelVect = ddo.getLevelDOVector();
			Iterator levelIte = levelVect.iterator();
			while (levelIte.hasNext()) {
				ldo = (LevelDO) levelIte.next();
				String levelToolTip = ResourceUtils.getString("MODELER.ATTRIBUTE.TREE.LEVEL.TOOLTIP", ldo.getName());
				SimpleTreeNode levelNode = new SimpleTreeNode(ldo, levelToolTip, m_parentPanel);
				m_dimensionTreeNode.addItem(levelNode);
			}
		}

		m_tree.setMinimumSize(new java.awt.Dimension(225, 175));
		this.setLayout(new java.awt.BorderLayout());
		this.add(m_tree);

		if (showDimNode)
			SimpleTreeNode.expandAllChildren(root);
		else
			m_dimensionTreeNode.setExpanded(false);
	}

	void selectAll(boolean state) {
		// Setting the opposite state first makes the second call a real change, even when the node
		// already held the requested state.
		m_dimensionTreeNode.setState(!state); // first clear any previous state
		m_dimensionTreeNode.setState(state);
	}

}
