/*
 * Shows a model mapping's properties in a dialog with two tabs. Both tabs are modelmap
 * GeneralPanel instances: the build tab is created with false and the refresh tab with true. The
 * viewer listens to its own tab changes to switch the help topic. On create, it flags the owning
 * workspace as dirty before the superclass create runs.
 */
package oracle.olap.awm.dataobject.dialog.modelview.modelmap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.modelview.ModelMappingDO;

public class ModelMapPropertyViewer extends AwPropertyViewer implements ChangeListener {

    public ModelMapPropertyViewer(int mode) {
        super(mode, "prop_dialog_dimension_basic_tab");

        m_sourcePanel = new GeneralPanel(this, false);
        m_refreshPanel = new GeneralPanel(this,true);
        addPanel("Build Mapping",m_sourcePanel);
        addPanel("Refresh Mapping",m_refreshPanel);        
        
        // Because the viewer registers itself, stateChanged runs on every tab switch; without this
        // the help ID would stay at the one passed to the superclass constructor.
        addChangeListener(this);
    }
    
    public void stateChanged(ChangeEvent evt){
       int tab = getSelectedIndex();
       // Index 0 maps back to the same help ID the constructor set, so returning to the first tab
       // restores the original help topic.
       if (tab == GENERAL_PAGE ){
           setHelpID("prop_dialog_dimension_basic_tab");
       }
       if (tab == LEVEL_PAGE ){
         setHelpID("prop_dialog_dimension_dimensions_tab");
       }
       if (tab == ATTRIBUTE_PAGE ){
          setHelpID("prop_dialog_dimension_advanced_tab");
       }
       if (tab == HIERARCHY_PAGE ){
          setHelpID("prop_dialog_dimension_properties_tab");
       }
    }

       public ValidationError doCreateAction() {
          Object deps = null;
          // The viewer's data object must be a ModelMappingDO, or this cast throws
          // ClassCastException.
          ModelMappingDO dmdo = (ModelMappingDO)getDataObject();
          WorkspaceDO wdo = dmdo.getWorkspaceDO();
        
        AwmFrame frame = AwmFrame.getInstance();
        // The workspace is marked dirty before the superclass create and its validation run, so it
        // stays marked even when an error is returned.
        frame.markWorkspaceAsDirty(wdo);

        // A null result means the create succeeded; any validation error is passed back to the
        // caller unchanged.
        ValidationError ve = super.doCreateAction();
        if (ve != null) {
            return ve;
        }
        return ve;
    }

    private GeneralPanel m_sourcePanel = null;
    private GeneralPanel m_refreshPanel = null;
    private static final int GENERAL_PAGE = 0;
    private static final int LEVEL_PAGE = 1;
    private static final int ATTRIBUTE_PAGE = 2;
    private static final int HIERARCHY_PAGE = 3;
}
