/*
 * Property dialog for a dimension with four tabs in a fixed order: general, levels, attributes and
 * hierarchies. It listens to its own tab changes to set the help topic by tab index and to refresh
 * the attribute tab's type choices whenever that tab is entered. Creating a dimension runs the
 * inherited checks first, then a database check whose message is shown in a dialog.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.dimension;

import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.ValidateDialog;

public class DimensionPropertyViewer extends AwPropertyViewer
		implements ChangeListener{
	/**
	 * ctor
	 */
	public DimensionPropertyViewer(int viewMode){
		super(viewMode,"prop_dialog_dimension_basic_tab");
		
		/*basic panel*/
		m_generalPanel  = new GeneralPanel(this);
		addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),m_generalPanel);
		/*level panel*/
		m_levelPanel =new LevelPanel(this);
		addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.LEVEL.TAB.NAME"),m_levelPanel);	
		/*attribute panel*/
		m_attributePanel =new AttributesPanel(this);
		addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.ATTRIBUTE.TAB.NAME"),m_attributePanel);		
		// hierararchy panel
		m_hierarchyPanel =new HierarchyPanel(this);
		addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.HIERARCHY.TAB.NAME"),m_hierarchyPanel);				
		// Registers itself so stateChanged runs on every tab switch. The indexes there rely on the
		// addPanel order above, so index 2 is the attribute tab.
		this.addChangeListener(this);
	}
	
	public void stateChanged(ChangeEvent ce){
	 	int index = this.getSelectedIndex();	
	 	if (index==0) setHelpID("prop_dialog_dimension_basic_tab");
	 	if (index==1) setHelpID("prop_dialog_dimension_dimensions_tab");	 			
	 	if (index==2) {
	 		setHelpID("prop_dialog_dimension_advanced_tab");	
	 		m_attributePanel.onEnterPage();	
	 	 	}
	 	if (index==3) setHelpID("prop_dialog_dimension_properties_tab");	 				
	 }
	
	/**
	 * AttributesPanel reads the level tab's table through this when listing levels for a new
	 * dimension.
	 */
	public LevelPanel getLevelPanel(){
		return m_levelPanel;
	}
	
	public HierarchyPanel getHierarchyPanel(){
		return m_hierarchyPanel;
	}
	
	public ValidationError doCreateAction(){
		ValidationError doValidate = super.doCreateAction();
			// A superclass error returns early, so the database check runs only on input that
			// passed it.
			if (doValidate != null) return doValidate;
				
		String errorMessage="";
		DimensionDO dimensionDO =(DimensionDO)getDataObject();
		try {
			// Asks the database to check the owner and name. On SQLException the message stays the
			// empty initial string and the dialog is still shown.
			errorMessage = DimensionBO.validate(dimensionDO.getConnection(),dimensionDO.getOwner(),dimensionDO.getName());						
		} catch (SQLException e) {
			Logger.logError("DimensionPropertyViewer.doCreateAction",e);
			Logger.logDebug("DimensionPropertyViewer.doCreateAction",errorMessage);
			showValidateDialog(dimensionDO, errorMessage);
		}	
				
		if (errorMessage != null && errorMessage.length() > 0) {
			showValidateDialog(dimensionDO, errorMessage);
		}
		// Only the superclass result is returned; the database check shows its message in a
		// dialog rather than passing it back.
		return doValidate;	
	}

	/** Shows the database check's message for the dimension in a validation dialog. */
	private void showValidateDialog(DimensionDO dimensionDO, String errorMessage){
		String validateDialogName=
			MessageFormat.format(ResourceUtils.getString("VALIDATE_DIALOG.NAME"),dimensionDO.fullName());
		// The dialog is owned by the main application frame.
		ValidateDialog dialog = new ValidateDialog(AwmFrame.getInstance(),validateDialogName,errorMessage);
		dialog.show();
	}

	
	private GeneralPanel m_generalPanel=null;
	private LevelPanel m_levelPanel=null;
	private AttributesPanel m_attributePanel=null;
	private HierarchyPanel m_hierarchyPanel=null;
}
