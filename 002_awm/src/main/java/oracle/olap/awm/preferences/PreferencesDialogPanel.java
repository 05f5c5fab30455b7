/*
 * Builds the JTabbedPane of Tab pages and runs validation and saving over the pages actually in
 * the pane, in tab order. The navigator tab is always built but added only when requested. The
 * analytic workspace tab is built but not added. The logging tab is created only when
 * showLoggingTab is true, and the constructor sets it false before jbInit. The template tab is
 * added last, after the populate loop. Validation stops at the first error, and saving collects
 * the non-null change events for the action thread to fire.
 */
package oracle.olap.awm.preferences;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The content for <CODE>PreferencesDialog</CODE>.
 */

public class PreferencesDialogPanel extends ThreadedDialogPanel implements ChangeListener {

    Vector m_propertyList = null;

    /**
     * Creates a new instance.
     * 
     * @param dialog The parent dialog for this panel.
     */ 
    public PreferencesDialogPanel( PreferencesDialog dialog, boolean _showNavigatorTab, boolean _showAWTab, Vector propertyList ) {
	    super( dialog, "dialog_configuration");
	    // Must be set before jbInit, which reads it to decide whether to create the logging tab.
	    this.showLoggingTab=false;

	    // Also read by jbInit, so it is assigned before that call.
	    this.showNavigatorTab = _showNavigatorTab;
	    this.m_propertyList = propertyList;
	    jbInit();
	    if (showNavigatorTab) {
		dialog.setTitle(ResourceUtils.getString("PREFERENCES_DIALOG.NAME_FILTER"));
	    }
    }

    public ValidationError validateTabs() {

	ValidationError retVal = null;

	// Stops at the first error, so later tabs are not validated. Every component must be a Tab, or
	// the cast throws.
	for ( int i = 0; i < this.tabbedPane.getComponentCount() && retVal == null; i++)
	    retVal = ((Tab)this.tabbedPane.getComponent(i)).validateFields();

	return retVal;

    }

    public Vector savePreferences() {
        Vector eventsVector = new Vector();

        // Every tab in the pane is saved, even after an earlier tab produced an event; null events
        // are skipped.
        for ( int i = 0; i < this.tabbedPane.getComponentCount(); i++) {
            PreferenceChangeEvent event = ((Tab)this.tabbedPane.getComponent(i)).savePreferences();
            if (event != null) {
                eventsVector.addElement(event);
            }
        }

	return eventsVector;
    }

    public void selectTab(int tab) {
	switch(tab) {

	case PreferencesDialog.NAVIGATOR_TAB:
	    // setSelectedComponent throws IllegalArgumentException for a component not in the pane, so
	    // the flag guards it.
	    if(this.showNavigatorTab) {
		this.tabbedPane.setSelectedComponent(this.navigatorTab);
	    }
	    break;
	case PreferencesDialog.AW_TAB:
	    // awTab is never added to the pane, so it is only selected when present.
	    if(this.tabbedPane.indexOfComponent(this.awTab) != -1) {
		this.tabbedPane.setSelectedComponent(this.awTab);
	    }
	    break;
	case PreferencesDialog.LOGGING_TAB:
	    // loggingTab stays null when the flag is false, so the flag also avoids passing null.
	    if(this.showLoggingTab) {
	    	this.tabbedPane.setSelectedComponent(this.loggingTab);
	    }
	    break;

	case PreferencesDialog.DEFAULT_TAB:
	default:
	    break;
	}
    }

    /**
     * Read directly by PreferencesDialog to select the tab of an offending panel.
     */
    protected JTabbedPane tabbedPane = new JTabbedPane();
    private Tab navigatorTab = null;
    private Tab awTab = null;
    private Tab loggingTab = null;
    private Tab templateTab = null;
    private boolean showLoggingTab=false;
    private boolean showNavigatorTab = true;
    private boolean showAWTab = true;

    private void jbInit() {

	setLayout( new GridBagLayout() );

	GridBagConstraints c = new GridBagConstraints();

	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.weightx = 1;
	c.weighty = 1;
	c.fill = GridBagConstraints.BOTH;
	add( this.tabbedPane, c );
	this.tabbedPane.setPreferredSize( new Dimension( 500, 300) );
	this.tabbedPane.addChangeListener( this );

	// Add navigator preferences
	this.navigatorTab = new NavigatorTab(m_propertyList);
	// The NavigatorTab is constructed even when hidden, so its constructor still reads AwmFrame
	// and the stored filter preferences.
	if (this.showNavigatorTab) {
	    this.tabbedPane.addTab( ResourceUtils.getString("PREFERENCES_DIALOG.TAB.NAVIGATOR.NAME"), this.navigatorTab);	
	}

	// Analytic workspace tab is created but not added to the pane
	this.awTab = new AnalyticWorkspaceTab();
	if(this.showLoggingTab) {
	    this.loggingTab = new LoggingTab();
	    this.tabbedPane.addTab(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.NAME"), this.loggingTab);
	}


	// populate all tabs
	for ( int i = 0; i < this.tabbedPane.getComponentCount(); i++) {
	    ((Tab)this.tabbedPane.getComponent(i)).populateFromPreferences();
	}
	setHelpID( "dialog_configuration" );
	// Added after the populate loop, so populateFromPreferences is not called for this tab here.
	this.templateTab = new TemplateTab();
	this.tabbedPane.addTab( ResourceUtils.getString("PREFERENCES_DIALOG.TAB.TEMPLATE.NAME"), this.templateTab );

    }


    /**
     * Invoked when the selected tab changes.
     * 
     * @param event The change event.
     */ 
    public void stateChanged( ChangeEvent event ) {

	// The index is discarded; every tab uses the same help ID.
	this.tabbedPane.getSelectedIndex();
	setHelpID( "dialog_configuration" );
    }

}
