/*
 * Builds a tabbed property viewer whose first tab is a general panel and whose second is a
 * language panel, and which registers itself as a tab listener so that switching tabs changes the
 * active help topic to match the selected tab.
 */
package oracle.olap.awm.dataobject.dialog.modelview.derivedmeasure;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class DerivedMeasurePropertyViewer extends ModelPropertyViewer 
    implements ChangeListener
{

    public DerivedMeasurePropertyViewer( int mode )
    {
        super( mode, "awmmod_cs_prop_calc_meas_gen_tab" );
        // the following will insert and initialise the panel
        m_generalPanel = new DerivedMeasureGeneralPanel( this );
        addPanel( ResourceUtils.getString( "PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME" ),
		                  m_generalPanel );
        AwmHelp.getInstance().setHelpID( m_generalPanel, "awmmod_cs_prop_calc_meas_gen_tab" );
	      setHelpID( "awmmod_cs_prop_calc_meas_gen_tab" );
	      addLanguagePanel( "awmmod_cs_prop_calc_meas_trans_tab" );
        // listen for tab changes
        addChangeListener( this );
    }
   
    // listen to changes of tabs and update the help topic
    public void stateChanged( ChangeEvent e ) {
        // Only indexes 0 and 1 change the help ID; any other tab keeps the previous topic.
        int page = getSelectedIndex();
        if ( page == GENERAL_PAGE ) setHelpID( "awmmod_cs_prop_calc_meas_gen_tab" );
        if ( page == LANGUAGE_PAGE ) setHelpID( "awmmod_cs_prop_calc_meas_trans_tab" );
    }

    public GeneralPanel getGeneralPanel() {
        return m_generalPanel;
    }

    /**
     * The null initializer runs after the superclass constructor returns, so the panel is set only
     * by this class's constructor body.
     */
    private DerivedMeasureGeneralPanel m_generalPanel = null;
    
    /* constants */
    private static final int GENERAL_PAGE = 0;
    /**
     * These indexes hold only because the constructor adds the general panel before the language
     * panel.
     */
    private static final int LANGUAGE_PAGE = 1;

}
