/*
 * Configures a property dialog for one model object. The constructor adds a general tab and
 * registers the viewer as its own change listener. initialise reshapes the dialog for the base
 * object held by a ModelDO: it clears leftover tabs and the general panel's custom sections, runs
 * a series of separate instanceof tests that add general-panel sections and extra tabs for each
 * matching type, and then repacks the host dialog. Tab switches reach stateChanged, which picks a
 * help topic by tab index, and creating the object marks its workspace dirty before the superclass
 * create runs.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.AllocationDefinition;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.Attribute;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Dimension;
import oracle.AWXML.ForecastDefinition;
import oracle.AWXML.ForecastSolve;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.AWXML.Model;
import oracle.AWXML.OlapMeasure;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.util.ResourceUtils;

public class ModelPropertyViewer extends AwPropertyViewer implements ChangeListener
{
	public ModelPropertyViewer(int mode)
	{
		super(mode, "prop_dialog_dimension_basic_tab"); //$NON-NLS-1$ 

        m_generalPanel = new GeneralPanel(this);
		
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel); //$NON-NLS-1$ 
	
		// Registering here means every tab change calls stateChanged, which keeps the help topic
		// in step with the selected tab.
		addChangeListener(this);
		
	
	}

	/**
	 * Tab indices used by stateChanged. Index 0 is always the general tab added in the
	 * constructor; what sits at 1 to 3 depends on the object type that initialise saw.
	 */
	private static final int GENERAL_PAGE = 0;
	private static final int LEVEL_PAGE = 1;
	private static final int ATTRIBUTE_PAGE = 2;
	private static final int HIERARCHY_PAGE = 3;

 	
	
	public void stateChanged(ChangeEvent event)
	{
		// An index outside 0 to 3 matches no test, so the previous help topic stays in place.
		int selectedIndex = getSelectedIndex();
		if (selectedIndex == GENERAL_PAGE)
		{
		   setHelpID("prop_dialog_dimension_basic_tab");  //$NON-NLS-1$ 
		}
		if (selectedIndex == LEVEL_PAGE)
		{
		   setHelpID("prop_dialog_dimension_dimensions_tab");  //$NON-NLS-1$ 
		}
		if (selectedIndex == ATTRIBUTE_PAGE)
		{
		   setHelpID("prop_dialog_dimension_advanced_tab");  //$NON-NLS-1$ 
		}
		if (selectedIndex == HIERARCHY_PAGE)
		{
		   setHelpID("prop_dialog_dimension_properties_tab");  //$NON-NLS-1$ 
		}
	}

	private GeneralPanel m_generalPanel = null;
	/**
	 * Holds the last SelectObjectPanel that initialise created. For a Hierarchy that is the
	 * Attributes panel, because the Levels panel reference is overwritten.
	 */
	private SelectObjectPanel m_selectObjectPanel = null;
	
	public SelectObjectPanel getSelectObjectPanel()
	{
		return m_selectObjectPanel;
	}
	public void initialise(DataObject dataObject)
	{
		super.initialise(dataObject);
		// Each removal shifts the next tab down to index 1, so removing index 1 twice drops up to
		// two tabs after the general tab before new ones are added.
		if (getTabCount() > 1) removeTabAt(1);
		if (getTabCount() > 1) removeTabAt(1);
        m_generalPanel.removeCustomUI();
		BaseObject obj = ((ModelDO)dataObject).getBaseObject();
		// The tests are not exclusive. An object of several matching types gets the sections and
		// tabs of every branch it matches, in this order; for example, an OlapMeasure also enters
		// the Measure branch below.
		if (obj instanceof AggregationSolve)
		{
            m_generalPanel.addAggregationSolveUI(true);
            addPanel("Dimension Member Selection", new DimensionMemberPanel(this)); //$NON-NLS-1$ 
		}
        if (obj instanceof AllocationSolve)
        {
            m_generalPanel.addAllocationSolveUI(true);
            addPanel("Dimension Member Selection", new DimensionMemberPanel(this)); //$NON-NLS-1$ 
        }

		if (obj instanceof ForecastSolve)
		{
            m_generalPanel.addForecastSolveUI(true);
			addPanel("Dimension Member Selection", new DimensionMemberPanel(this)); //$NON-NLS-1$ 
		}

		if (obj instanceof AggregationDefinition)
		{
            m_generalPanel.addAggregationDefnUI(true);
			m_selectObjectPanel = new SelectObjectPanel(this);
				
			addPanel("Dimensions Calc Member Solve Order", m_selectObjectPanel); //$NON-NLS-1$ 
			addPanel("Aggregation Hierarchy", new AggregationDefnPanel(this));
		}
        if (obj instanceof AllocationDefinition) {
            addPanel("Allocation Definition", new AllocationDefnPanel(this));
        }
				
		if (obj instanceof ForecastDefinition)
		{
            m_generalPanel.addForecastDefnUI(true);
			addPanel("Forecast Arguments", new ForecastDefnPanel(this)); //$NON-NLS-1$ 
		}
		
		if (obj instanceof Attribute)
			m_generalPanel.addAttributeUI(true);
				
		if (obj instanceof Hierarchy)
		{
			m_selectObjectPanel = new SelectObjectPanel(this);
			addPanel("Levels", m_selectObjectPanel); //$NON-NLS-1$ 
			m_selectObjectPanel = new SelectObjectPanel(this, "Attributes");
			addPanel("Attributes", m_selectObjectPanel); //$NON-NLS-1$ 
		}
			
		if (obj instanceof Hierarchy)
			m_generalPanel.addHierarchyUI(true);
				
		if ((obj instanceof HierarchyLevelAssociation) || (obj instanceof Level))
		{
			m_selectObjectPanel = new SelectObjectPanel(this);
			addPanel("Attributes", m_selectObjectPanel); //$NON-NLS-1$ 
		}
			
		if (obj instanceof Cube)
		{
			m_selectObjectPanel = new SelectObjectPanel(this);
            addPanel("Dimensions", m_selectObjectPanel); //$NON-NLS-1$
            m_generalPanel.addCubeUI(true);
            m_generalPanel.addMeasureAndCubeUI(true);
		}
				
		if (obj instanceof Dimension)
			m_generalPanel.addDimensionUI(true);
				
		if (obj instanceof Measure)
		{
		    if (obj instanceof OlapMeasure)
		    {
                m_generalPanel.addOlapMeasureUI(true);
                addPanel("OlapMeasure", new OLAPMeasurePanel(this)); //$NON-NLS-1$ 
		    }
		    else if (obj instanceof DerivedMeasure)
            {
		        m_generalPanel.addDerivedMeasureUI(true);
            }
		    else if (obj instanceof Measure)
		    {
		        m_generalPanel.addMeasureUI(true);
		    }		    
		}
			
		if (obj instanceof Model)
		{
		    // This is the only call in this method that passes false to an add method, and it runs
		    // before the model section is added.
		    m_generalPanel.addMeasureUI(false);
            m_generalPanel.addModelUI(true);
            addPanel("Calculated Members", new ModelPanel(this)); //$NON-NLS-1$ 
		}
		
		// Packing resizes the host dialog to fit the tabs just added. The viewer may have no host
		// dialog, hence the null check.
		JEWTDialog hostDialog = getHostDialog();
		if (hostDialog != null) hostDialog.pack();
	}
	public ValidationError doCreateAction()
	{
		ValidationError error = null;
		ModelDO modelDO = (ModelDO)getDataObject();

		WorkspaceDO workspaceDO = modelDO.getWorkspaceDO();
		AwmFrame frame =  AwmFrame.getInstance();
		// The workspace is marked dirty before the superclass runs, so it stays marked even when
		// super.doCreateAction returns an error.
		frame.markWorkspaceAsDirty(workspaceDO);
		
		error = super.doCreateAction();
		
		if (error != null) return error;
		
		return error;
	}
}
