/*
 * Forwards the AWM frame's move and resize events to the frame's own handlers and sets up the
 * frame when it is shown. On show it places the split pane divider and clears the status bar. When
 * no connection exists, it puts the modeler navigator into the navigator scroll pane, then sets
 * the title bar from a selected node.
 */
package oracle.olap.awm.app;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.NavigatorManager;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.navigator.node.BaseNode;

/**
 * This class is an adapter used to react to component changes of the AWM frame.
 */
class AwmFrameComponentAdapter extends ComponentAdapter {
	
	AwmFrameComponentAdapter(AwmFrame frame) {
		super();

		this.frame = frame;
	}
		
	public void componentMoved(ComponentEvent e) {
		frame.this_componentMoved(e);
	}

	public void componentResized(ComponentEvent e) {
		frame.this_componentResized(e);
	}
	
	public void componentShown(java.awt.event.ComponentEvent e) {
		// A proportional location only works once the split pane has a laid-out size, which it has
		// once the frame is shown; 0.4 gives the first component 40% of the space.
		frame.jSplitPane.setDividerLocation(0.4);
        frame.updateStatusBar(null);
			
		// When not connected, switch to the modeler navigator
		if (!ConnectionManager.getInstance().isConnected()) {
			frame.menuViewModelerNavigator.setSelected(true);
			
			Navigator navigator = frame.getActiveNavigator();
			
	        // Save and restore bracket the swap of viewport contents below.
	        frame.saveCurrentNavigator();
			
			frame.navigatorScrollPane.getViewport().removeAll();
			frame.navigatorScrollPane.getViewport().add(frame.modelView_Navigator);
			NavigatorManager.showTree(frame.modelView_Navigator, RootNodeModel.OLAP_MODELER_NAVIGATOR, true);
			frame.getActiveNavigator().grabFocus();
	        frame.restoreCurrentNavigator();

			// The navigator whose node sets the title was fetched before the modeler tree was
			// shown.
			BaseNode selectedNode = navigator.getSelectedNode();
			frame.setTitleBarText(selectedNode);
		} 
	}
	
	//------------------------------------------------------------------------
	// Private Data Members
	//------------------------------------------------------------------------
	
	private final AwmFrame frame;
}
