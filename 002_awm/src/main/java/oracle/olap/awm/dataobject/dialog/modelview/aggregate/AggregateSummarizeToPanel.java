/*
 * Property page for the summarize-to settings of an aggregation, filled entirely by one
 * PresummarizationOptionsPanel. Initialise, enable, populate and state-change calls are passed on
 * to that panel, and the AggregateDO is resolved from the incoming data object each time.
 * Validation is left to the superclass.
 */
package oracle.olap.awm.dataobject.dialog.modelview.aggregate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.cube.PresummarizationOptionsPanel;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;

/**
 * jbInit runs in the constructor, so the options panel exists before any delegating method is
 * called.
 */
public class AggregateSummarizeToPanel extends PropertyPanel implements ActionListener {
	private PresummarizationOptionsPanel m_preSummarizationOptionsPanel;

	public AggregateSummarizeToPanel(PropertyViewer owner) {
		super( owner );
		jbInit();
	}
	
	public void initialiseFieldsFast(DataObject d) {
		super.initialiseFieldsFast(d);

		AggregateDO aDO = AggregatePropertyViewer.GetAggregateDO(d);
		m_preSummarizationOptionsPanel.initialiseFieldsFast(aDO);
	}
	
	public void setEnabledUI(boolean enabled) {
		m_preSummarizationOptionsPanel.setEnabledUI(enabled);
	}
	
	public ValidationError validateFields(DataObject d)
	{
		return super.validateFields( d );
	}
		
	@Override
	public void populateDataObject(DataObject d)
	{
		super.populateDataObject( d );
		
		// The cast throws ClassCastException for a non-ModelDO. An existing object being edited is
		// flagged for a deferred alter before the options panel writes to the AggregateDO.
		ModelDO mdo = (ModelDO) d;
	        if (isEdit()) {
	        	mdo.setDeferredAlter(true);
			}
		
		AggregateDO aDO = AggregatePropertyViewer.GetAggregateDO(d);
		m_preSummarizationOptionsPanel.populateDataObject(aDO);
	}
	
	public void enableFields() {
		isCreate();
	}
	
	public void registerFieldListeners()
	{
		super.registerFieldListeners();
	}
	
	public void stateChanged() {
		m_preSummarizationOptionsPanel.stateChanged();
	}
	
	protected void jbInit() {
		m_preSummarizationOptionsPanel = new PresummarizationOptionsPanel(this);

		this.setLayout( new GridBagLayout(  ) );

		// The options panel sits alone in the single grid cell with both weights set to 1, so it
		// fills this panel in both directions.
		add(m_preSummarizationOptionsPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets( 0, 0, 0, 0 ), 0, 0 ));
	}
}
