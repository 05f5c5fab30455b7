package oracle.olap.awm.dataobject.dialog.modelview.dimensionmap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.dimension.DimMappingPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 *
 * DimensionMapPropertyViewer
 *
 * Property Viewer for Dimension Mapping Data Objects
 */
public class DimensionMapPropertyViewer extends ModelPropertyViewer implements ChangeListener
{

    ////////////////////////////////////////////////////////////////
    // STATIC MEMBERS
    ////////////////////////////////////////////////////////////////

    /**
     *  Tab Ordinal Positions
     */
    private static final int MAPPING_DEFINITION_PAGE = 0;


    /**
     * OBJECT CONSTRUCTOR
     */
    public DimensionMapPropertyViewer(int viewerMode)
    {
        // let the base class do its thing
        super( viewerMode, "awmmod_cs_prop_mapping");

        // The panel is built after super() returns, so the field initializer to null has already
        // run and this assignment is the one that sticks.
        m_dimMappingPanel = new DimMappingPanel(this);

        // add the mapping panel
        AwmHelp.getInstance().setHelpID(m_dimMappingPanel, "awmmod_cs_prop_mapping");
        setHelpID("awmmod_cs_prop_mapping");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.DIMENSION.MAPPING.TAB.NAME"), m_dimMappingPanel);

        // add a change listener on this PV
        // this is to keep track of the selected page and reset the canvas button size
        // if the tab is changed from the canvas view page
        // to a different view page
        addChangeListener( this );

        //Do not show the tabs
        doNotShowInTab();
    }


    /**
     * Method stateChanged
     *
     * @param e

     */
    public void stateChanged(ChangeEvent e)
    {
        // Only the mapping page is added, so any other index here comes from tabs a subclass or
        // the base class adds.
        int selectedPage = getSelectedIndex();

        if (selectedPage == MAPPING_DEFINITION_PAGE)
        {
            // return to the mapping page
            setHelpID("awmmod_cs_prop_mapping");
        }

        // when leaving the mapping tab, reset the text on the canvas global perspective panel so that the next time
        // it comes up, the text will display in the correct order according to the size of the button.
        if (selectedPage != MAPPING_DEFINITION_PAGE )
        {
            // Leaving the mapping page moves the frame splitter to 40 percent and resets the
            // canvas button size, so the canvas text lays out again for the new button size next
            // time.
            AwmFrame awmFrame = AwmFrame.getInstance();
            awmFrame.setSplitterPos(0.40);

             m_dimMappingPanel.resetCanvasButtonSize();
        }

    }

    /**
     *  Member Variables
     */

    private DimMappingPanel m_dimMappingPanel = null;
}
