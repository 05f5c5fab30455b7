/*
 * Provides the AW property dialog, which adds the AW properties editor as a titled tab. It also
 * tells the base viewer not to refresh the navigator after an update.
 */
package oracle.olap.awm.dataobject.dialog.aw;

import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Dialog to display an AW property editor dialog.
 */
public class AwPropertyViewer
    extends PropertyViewer
{
    public AwPropertyViewer(int currentDataObjectType) {
        this(currentDataObjectType, null);
    }

    /**
     * @param currentDataObjectType
     * @param helpID
     */
    public AwPropertyViewer(int currentDataObjectType, String helpID) {
        super(currentDataObjectType, helpID);
        // The help ID is set here again, after it has also been passed to the base constructor.
        setHelpID(helpID);
    }

    /**
     * Returning false means an Apply on this dialog leaves the navigator as it is.
     */
    protected boolean refreshNavigatorAfterUpdate() {
        return false;
    }

    protected void addAwPropertiesPanel() {
        m_awPropertiesPanel = new AwPropertiesPanel(this);
        addPanel(
            ResourceUtils.getString("PROPERTY_VIEWER.AW.AWPROPERTIES.TAB.NAME"),
            m_awPropertiesPanel);
    }

    // instance variables
    private AwPropertiesPanel m_awPropertiesPanel = null;

}
