/*
 * Property page for an aggregation rule: its top half holds a per-dimension grid of order and
 * operator, and its bottom half holds a tree of the owner cube's dimensions and hierarchies with
 * select and deselect buttons. The constructor runs jbInit, which creates the grid and tree panels
 * that every other method uses. initialiseFieldsFast loads the AggregateDO into the grid and tree.
 * validateFields checks the grid, then the superclass, then the tree selection. populateDataObject
 * writes the grid back. The measure given to setMeasure is kept so that each later initialise can
 * pass it to the grid again.
 */
package oracle.olap.awm.dataobject.dialog.modelview.aggregate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.AWXML.CubeDimRef;
import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.cube.DimensionModelOperatorGridPanel;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class AggregateRulesPanel extends PropertyPanel {
	private JButton m_selectAllButton;
	private JButton m_deselectAllButton;
	
	private DimensionModelOperatorGridPanel m_dimensionModelOperatorGridPanel;
	private AggregateDO					    m_aggregateDO;
	private AggregateTreePanel				m_treePanel;
	private MeasureDO						m_measureDO;


	/**
	 * jbInit must run here, because setEnabledUI, initialiseFieldsFast and the other methods all
	 * use the sub-panels it creates.
	 */
	public AggregateRulesPanel(PropertyViewer owner) {
		super( owner );
	    jbInit();
	}

	public void setEnabledUI(boolean enabled) {
		m_dimensionModelOperatorGridPanel.setEnabledUI(enabled);
		m_treePanel.setEnabledUI(enabled);
		m_selectAllButton.setEnabled(enabled);
		m_deselectAllButton.setEnabled(enabled);
	}
	
	@Override
	public void initialiseFieldsFast(DataObject d) {
		super.initialiseFieldsFast(d);

		// The AggregateDO is resolved from the incoming object, and the grid and tree are both
		// built from it.
		AggregateDO aDO = AggregatePropertyViewer.GetAggregateDO(d);
		m_aggregateDO = aDO;
		aDO.getWorkspaceDO().getModelAW();
		aDO.getOwnerCubeDO();
		m_dimensionModelOperatorGridPanel.initialiseFieldsFast( aDO );
		
		// The tree is rebuilt from scratch with every node expanded, so any earlier tree contents
		// are dropped.
		m_treePanel.setupTree(aDO, true);

		// The grid is given the measure again after its own initialise; this is null if setMeasure
		// has not been called.
		m_dimensionModelOperatorGridPanel.setMeasure(m_measureDO);
	}
	
	
	@Override
	public ValidationError validateFields(DataObject d)
	{
		String	text = null;
		AggregateTreePanel	tree = null;
		// Checks run in order: grid first, then the superclass only if the grid passed.
		ValidationError	vErr = m_dimensionModelOperatorGridPanel.validateFields( d );
		AggregateDO aDO = AggregatePropertyViewer.GetAggregateDO(d);
		
		if ( vErr == null ) {
			vErr = super.validateFields( d );
		}

		//the tree selection is not checked for measures
		boolean valLevelsSelected = true;
		// For a MeasureDO the dimension and hierarchy selection in the tree is skipped, so only
		// the grid and superclass checks apply.
		if(d instanceof MeasureDO) {
			valLevelsSelected = false;
		}
		//every dimension must have a selection
		if(valLevelsSelected) {
			if(!m_treePanel.isValid(aDO)) {
				text = "PROPERTY_VIEWER.AGGREGATE.SELECT.DIMENSION.OR.HIERARCHY";
				tree = m_treePanel;
			}
		}

		// A missing tree selection replaces any earlier grid or superclass error. The text is a
		// resource key, and the tree is passed as the component for that error.
		if ( text != null ) {
			vErr = new ValidationError(text,null,this,tree,null);
		}					
		
		return vErr;
	}
	
	@Override
	public void populateDataObject(DataObject d)
	{
		super.populateDataObject( d );
		
		// The cast throws ClassCastException if the object is not a ModelDO.
		ModelDO mdo   = (ModelDO) d;

		// When an existing object is being edited, it is flagged for a deferred alter rather than
		// being changed right away.
		if (isEdit()) {
			mdo.setDeferredAlter(true);
		}


		AggregateDO aDO = AggregatePropertyViewer.GetAggregateDO(d);
		m_dimensionModelOperatorGridPanel.populateDataObject( aDO );
	}
	
	public void enableFields() {
		isCreate();
	}
	
	public void registerFieldListeners()
	{
		super.registerFieldListeners();
	}
	
	/**
	 * The grid's model listener is detached before the table is cleared, so the clear does not
	 * reach it, and is then attached again for later edits.
	 */
	public void initDimensionModelOperatorGridPanel(){
		m_dimensionModelOperatorGridPanel.removeModelListener();
		m_dimensionModelOperatorGridPanel.tableModelClear();
		m_dimensionModelOperatorGridPanel.addModelListener();
	}

	public void setMeasure(MeasureDO measureDO){
		m_measureDO = measureDO;
		m_dimensionModelOperatorGridPanel.setMeasure(m_measureDO);		
	}

	public void setNOAGGOperator(){
		m_dimensionModelOperatorGridPanel.setNOAGGOperator();		
	}

	/**
	 * Builds a four-column table model whose column 0 holds a Wrapper around each CubeDimRef,
	 * labelled with the dimension name, and whose column 1 holds that name as text. Columns 2 and
	 * 3 are left unset.
	 */
	private ArrayTwoDModel fillTableWithDimRef( Vector dimRefVector ) {
		
		String [] columnNames = { "hidden", "Dimension", "Solve Order", "Solve Defn"};
		ArrayTwoDModel tableModel = new ArrayTwoDModel( columnNames.length, 1 );
        int j=0;
		for ( Iterator it = dimRefVector.iterator(); it.hasNext(); ) {
			CubeDimRef ref = (CubeDimRef) it.next();
			Wrapper w = new Wrapper(ref,ref.getDimension().getName());
            // A failure to add a row is only logged, and the cells are still set.
            try {
    		    tableModel.addRows( j, 1 ); 
            } catch (Exception e) {
	            Logger.logError("AggregateRulesPanel.fillTableWithDimRef", e);
            }  	
			tableModel.setData( 0, j, w );
			tableModel.setData( 1, j, ref.getDimension().getName() );
		}
		return tableModel;
	}

	protected void jbInit() {
        JLabel aggregateRuleLabel = new JLabel(ResourceUtils.getString("AGGREGATE_RULES_ORDER_METHOD"));
        String dimensionLabelText = ResourceUtils.getString("AGGREGATE_ORDER_AND_METHOD");
        // The resource text carries a mnemonic marker: the label shows the text without it and
        // takes its index and key code from the marked character.
        JLabel dimensionLabel = new JLabel(StringUtils.stripMnemonic(dimensionLabelText));
        dimensionLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(dimensionLabelText));
		dimensionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(dimensionLabelText));

		MultiLineLabel desc = new MultiLineLabel(WordWrapper.getTextWrapper(), ResourceUtils.getString("AGGREGATE_RULES_DESC"));
		MultiLineTextArea area = new MultiLineTextArea(ResourceUtils.getString("AGGREGATE_RULES_DESC"));

        JLabel d2Text = new JLabel(ResourceUtils.getString("AGGREGATE_RULES_CHOOSE_HIER"));
        MultiLineLabel d2desc = new MultiLineLabel(ResourceUtils.getString("AGGREGATE_RULES_HIER_DESC"));
        d2desc.setTextWrapper(WordWrapper.getTextWrapper());
		MultiLineTextArea area2 = new MultiLineTextArea(ResourceUtils.getString("AGGREGATE_RULES_HIER_DESC"));
		
        String hierarchiesLabelText = ResourceUtils.getString("AGGREGATE_RULES_HIERARCHIES");
        JLabel d = new JLabel(StringUtils.stripMnemonic(hierarchiesLabelText));
        d.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(hierarchiesLabelText));
		d.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(hierarchiesLabelText));

		String str = ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.BUTTON.SELECT_ALL");
		m_selectAllButton = new JButton(StringUtils.stripMnemonic(str));
		int i = StringUtils.getMnemonicIndex(str);
		m_selectAllButton.setDisplayedMnemonicIndex(i);
		m_selectAllButton.setMnemonic(StringUtils.getMnemonicKeyCode(str));
		
		str = ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.BUTTON.DE_SELECT_ALL");
		m_deselectAllButton = new JButton(StringUtils.stripMnemonic(str));
		int j = StringUtils.getMnemonicIndex(str);
		m_deselectAllButton.setDisplayedMnemonicIndex(j);
		m_deselectAllButton.setMnemonic(StringUtils.getMnemonicKeyCode(str));

		ButtonBar panel = new ButtonBar();
		panel.setOrientation(SwingConstants.VERTICAL);
		panel.setAlignment(0);

		panel.add( m_selectAllButton );
		panel.add( m_deselectAllButton );

		// Both sub-panels get this panel as owner, so their edits can be reported through it.
		m_dimensionModelOperatorGridPanel = new DimensionModelOperatorGridPanel(this);
		m_treePanel = new AggregateTreePanel(this);
		EWTScrollPane tP = new EWTScrollPane();
		tP.getViewport().add(m_treePanel);
		
		// Pressing the hierarchies label's mnemonic moves focus to the tree.
		d.setLabelFor(m_treePanel);
		
		
		JPanel upPanel = new JPanel();
		GridBagLayout gridBag = new GridBagLayout();
		upPanel.setLayout(gridBag);
		// One constraints object is reused for every cell, so each value set stays in force until
		// it is changed. For example, the 15-pixel left indent set for the description also
		// applies to every row below it.
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets( 5, 5, 5, 5 );
        upPanel.add(aggregateRuleLabel,constraints);
		constraints.gridx = 0;
		constraints.gridy++;
        constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets( 5, 15, 5, 5 );
		upPanel.add(area,constraints);
		
		// ORDER AND METHOD
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		upPanel.add(dimensionLabel,constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 1;
		// The grid is the only row in the top half with a vertical weight of 1, so it takes all
		// the extra height.
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;
		upPanel.add(m_dimensionModelOperatorGridPanel,constraints);
		
		JPanel dimensionPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		dimensionPanel.setLayout(gridbag);
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		// The heading and description span both columns, the tree pane and the button bar.
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets( 5, 5, 5, 5 );
		
		dimensionPanel.add(d2Text,constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.insets = new Insets( 5, 15, 5, 5 );
		constraints.fill = GridBagConstraints.BOTH;
		dimensionPanel.add(area2,constraints);
		
		
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		dimensionPanel.add(d,constraints);
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.BOTH;
		dimensionPanel.add(tP,constraints);
		
		// The button bar sits to the right of the tree with a horizontal weight of 0, so the tree
		// takes all the extra width.
		constraints.gridx += 1;
		constraints.weightx = 0;
		constraints.weighty = 1;
		dimensionPanel.add(panel,constraints);
		
		// The two halves get equal height from the two-row grid layout.
		setLayout(new GridLayout(2,1));	
		add(upPanel);
		add(dimensionPanel);
		
		m_selectAllButton.addActionListener( 
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The change is reported to the panel before the tree nodes are set.
					fieldValueChanged();	
					m_treePanel.selectAll(true);
				}
			} );
		
		m_deselectAllButton.addActionListener( 
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fieldValueChanged();
					m_treePanel.selectAll(false);
				}
			} );
		
	}
}
