/*
 * Tree of the owner cube's dimensions, with each dimension's hierarchies as child nodes, used to
 * choose the dimensions or hierarchies an aggregation applies to. setupTree builds the nodes from
 * a SolveDO, and isValid reads the selection flags back from the dimension and hierarchy objects
 * rather than from the tree. selectAll sets the state of each top-level dimension node. The
 * constructor only creates an empty tree, so setupTree must run before selectAll or
 * getAggregateRoot, which rely on the root it creates.
 */
package oracle.olap.awm.dataobject.dialog.modelview.aggregate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.SolveDO;
import oracle.olap.awm.navigator.SimpleTreeNode;
import oracle.olap.awm.navigator.SimpleTreeToolTipManager;

public class AggregateTreePanel extends JPanel {

    DTree				  m_tree;
    PropertyPanel		  m_parentPanel;
	SimpleTreeNode  	  m_dimensionTreeNode;
	DTreeSimpleRoot  	  m_root;
	
	public AggregateTreePanel(PropertyPanel parentPanel) {
	    m_parentPanel = parentPanel;
	    
	    //initialise the tree
		m_tree = new DTree();
		
		//set the simple tool tip manager
		m_tree.setToolTipManager(new SimpleTreeToolTipManager());
	}
	
	public void setEnabledUI(boolean enabled) {
		m_tree.setEnabled(enabled);
	}
	
	/**
	 * Returns true only if every dimension of the owner cube is selected or has at least one
	 * selected hierarchy. It stops at the first dimension that fails. A cube with no dimensions
	 * yields false. For example, dimension A is selected and dimension B is not, but B's second
	 * hierarchy is; the result is true.
	 */
	public boolean isValid(DataObject d) {
	    CubeDO ownerCube = ((SolveDO) d).getOwnerCubeDO();
	    boolean b = false;
	    
	    // Every dimension must be selected or have a selected hierarchy
	    Iterator iterator = ownerCube.getDimensionDOs().iterator();
	    for (; iterator.hasNext();) {
            DimensionDO dDO = (DimensionDO) iterator.next();
            
            b = dDO.isSelected();
            if (!b) {
	            // look for a selected hierarchy
	            Iterator iter = dDO.getHierarchyDOVector().iterator();
	            for (; iter.hasNext();) {
	                HierarchyDO hDO = (HierarchyDO) iter.next();
	                b = hDO.isSelected();
	                if (b) {
	                    break;
	                }
                }
            }
            if (!b) {
                break;
            }
        }
	    
	    return b;
	}
	
	/**
	 * Each call creates a new root, so any earlier nodes are discarded. m_dimensionTreeNode ends
	 * up holding the last dimension's node.
	 */
	public void setupTree(SolveDO aDO, boolean expanded) {

	    // initialise the root
	    m_root = new DTreeSimpleRoot();
	    m_tree.setRoot(m_root);
	    
		String expanstionId = "";

		Iterator iterator = aDO.getOwnerCubeDO().getDimensionDOs().iterator();
		for (; iterator.hasNext();) {
		    DimensionDO dDO = (DimensionDO) iterator.next();

		    //create the dimension node 
    		m_dimensionTreeNode = new SimpleTreeNode(dDO,expanstionId, m_parentPanel); 
    		
    		//add the dimension node to the root
    		m_root.addItem(m_dimensionTreeNode);

    		Vector hierarchyVector = dDO.getHierarchyDOVector();
    		for (Iterator it = hierarchyVector.iterator(); it.hasNext();) {
        		HierarchyDO hDO = (HierarchyDO) it.next();
        		SimpleTreeNode hNode = new SimpleTreeNode(hDO,expanstionId, m_parentPanel);
        		m_dimensionTreeNode.addItem(hNode);
    		}
		}

		m_tree.setMinimumSize(new Dimension(225, 175));
		setLayout(new BorderLayout());
		add(m_tree);
		
		// When expanded is false, only the last dimension's node is collapsed.
		if (expanded) {
	    	SimpleTreeNode.expandAllChildren(m_root);
		} else {
			m_dimensionTreeNode.setExpanded(false);
		}
	}
	
	public DTreeSimpleRoot getAggregateRoot() {
	    return m_root;
	}
	
	public void selectAll(boolean b) {
        for (int i=0; i<m_root.getItemCount();i++){
             SimpleTreeNode item = (SimpleTreeNode)m_root.getItem(i);
             // Each node is first set to the opposite state, so the second call is always a change
             // from a different state.
             item.setState(!b);
             item.setState(b);
         }
	}
}
