package oracle.olap.awm.dataobject.dialog.modelview.dimension;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

public class DimensionPropertyViewer extends ModelPropertyViewer 
    implements ChangeListener
{

    public DimensionPropertyViewer( int mode ) {
        super( mode, "awmmod_cs_prop_dimension_gen_tab" );
	    // GENERAL TAB
        AwmHelp.getInstance().setHelpID( m_generalPanel, "awmmod_cs_prop_dimension_gen_tab" );
	    setHelpID( "awmmod_cs_prop_dimension_gen_tab" );
        m_physicalPropPanel = new PhysicalPropDimPanel( this );
        AwmHelp.getInstance().setHelpID( m_physicalPropPanel, "awmmod_cs_prop_dimension_impl_tab" );
        addPanel( ResourceUtils.getString( "PROPERTY_VIEWER.MODELER.DIMENSION.GENERAL.TAB.NAME" ),
		  m_generalPanel );
	    addLanguagePanel( "awmmod_cs_prop_dimension_trans_tab" );
	    
	    // the level tab is only offered when this preference is enabled
	    String olapDeskOption = PreferencesManager.getInstance().getPreference( "_aw.model.dim.cube.multi" );
        
	    // LEVEL TAB
	    if ( isCreate() && olapDeskOption.toUpperCase().startsWith("Y") )
	    {
            // Added only in create mode and when the preference starts with Y in any case.
            // isCreate is tested first, so in edit mode the preference string is never
            // upper-cased.
            m_levelPanel = new LevelPanel( this );
            AwmHelp.getInstance().setHelpID( m_levelPanel, "awmmod_cs_prop_dimension_gen_tab" );
            addPanel( ResourceUtils.getString( "PROPERTY_VIEWER.MODELER.DIMENSION.LEVEL.TAB.NAME" ),
        	  m_levelPanel );
        }	    

	    // IMPLEMENTATION TAB (Physical Properties)
        addPanel( ResourceUtils.getString( "PROPERTY_VIEWER.MODELER.DIMENSION.IMPLEMENTATION.TAB.NAME" ),
        	  m_physicalPropPanel );

        // listen for tab changes
        addChangeListener( this );
    }

    // listen to changes of tabs and update the help topic
    public void stateChanged( ChangeEvent e ) {
        // Indexes follow the order tabs are added in the constructor. A page with no matching
        // constant keeps the previous help topic.
        int page = getSelectedIndex();
        if ( page == GENERAL_PAGE ) setHelpID( "awmmod_cs_prop_dimension_gen_tab" );
        if ( page == LANGUAGE_PAGE ) setHelpID( "awmmod_cs_prop_dimension_trans_tab" );
        if ( page == PHYSICAL_PROPERTIES_PAGE ) setHelpID( "awmmod_cs_prop_dimension_impl_tab" );

    }

    /**
       Initialise the property pages with the data object.
       @param obj the data object containing the object for the different panels
     */
    public void initialise( DataObject obj ) {
	    // obj must be a DimensionDO, or this cast throws.
	    DimensionDO dobj = ( DimensionDO ) obj;
        dobj.getAWConnection();
        // read the physical definitions from the database
        dobj.readDefinitions();
        // The physical definitions are read before super.initialise fills the pages from obj.
        super.initialise( obj );
    }

    /**
       Returns the panel containing the physical properties of the dimension.
     */
    PhysicalPropDimPanel getPhysicalPropDimPanel( ) {
        return m_physicalPropPanel;
    }

    /**
       Returns the general panel for setting the names and type.
     */
    public GeneralPanel getGeneralPanel() {
        return m_generalPanel;
    }
    
    // general
    private DimensionGeneralPanel m_generalPanel = new DimensionGeneralPanel( this );
    // level 
    private LevelPanel m_levelPanel;
    // implementation
    private PhysicalPropDimPanel m_physicalPropPanel;


    // section indexes
    private static final int GENERAL_PAGE = 0;	
    private static final int LANGUAGE_PAGE = 1;
    private static final int PHYSICAL_PROPERTIES_PAGE = 2;
    private static final int MAPPING_DEFINITION_PAGE = 3;


}
