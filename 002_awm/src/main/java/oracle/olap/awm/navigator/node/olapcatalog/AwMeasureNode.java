/*
 * Navigator node for one cube measure, labelled with the measure's name and carrying its
 * AwMeasureDO. Its popup menu has no items, and actionPerformed only passes events on to the base
 * class.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

public class AwMeasureNode extends BaseNode
    implements ActionListener
{

    public static final NodeInfo NODE_INFO = new NodeInfo( AwMeasureNode.class, AwMeasureDO.class);

    
    private static final String ICON_FILENAME = "measure.gif";
    private static final String ACTION_CREATE_IN_WORKSPACE = "import_into_aw";

    public AwMeasureNode(AwMeasureDO awMeasureDO)
    {
        // Passes false as the second BaseNode argument, as AggPlanNode does.
        super(ICON_FILENAME, false);
        setDataObject(awMeasureDO);
        setLabel(awMeasureDO.getName());

    }

    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);
        // The cast assumes the source is a JMenuItem; any other source throws ClassCastException.
        JMenuItem menuItem = (JMenuItem)e.getSource();
        if(menuItem.getActionCommand().equals(ACTION_CREATE_IN_WORKSPACE)) {}
    }

    public JPopupMenu getPopupMenu(InputEvent evt)
    {
        // A fresh, empty menu is returned on each call; evt is not read.
        JPopupMenu popup = new JPopupMenu();

	 return popup;
    }


}
