/*
 * Builds the options page of a build wizard. The page is a top label above a sub-panel with two
 * dimension-member check boxes and two cube aggregation radio buttons. Each change to a control is
 * written straight into the shared BuildWizard. The constructor runs jbInit, which builds the
 * controls from resource strings and the wizard's current flags, lays them out, and disables the
 * cube-only options when the wizard was launched from a dimension node. Callers then pass in the
 * wizard's build candidates through setBuildOptionsPagePanelInputs, which decides again which
 * groups are enabled.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionNode;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

public class BuildOptionsPagePanel extends WizardPanel {
	/**
	 * m_wizard must be assigned before jbInit runs, because jbInit reads the wizard's delete flags
	 * and launch node through it; swapping these two steps would give jbInit a null wizard.
	 */
	public BuildOptionsPagePanel(BuildWizard buildWizard) {
		super("wizard_aw_create_select_analytic_workspace");
		m_wizard = buildWizard;
		setWizardHelpPage("wizard_aw_addcube_build_options");
		jbInit();
	}

	/**
	 * Full aggregation is the default, and only a selected partial button turns it off. Selecting
	 * the full button sends true to the wizard; selecting the partial button sends false.
	 */
	private void setAggregateOptions() {
		boolean fullAggr = true;
		if( m_partialAggregateRadioButton.getModel().isSelected())
		    fullAggr=false;
		getBuildWizard().setFullAggregate(fullAggr);
	}

	/**
	 * Scans every build candidate. Any DimensionDO enables both dimension check boxes, and any
	 * CubeDO or MeasureDO enables both aggregation buttons. A group with no matching candidate,
	 * including the case of an empty vector, is disabled. Because this sets the enabled state
	 * anew, it overrides whatever enableUIOptions set during construction. Each element is cast to
	 * ModelDO, so an element of another type throws ClassCastException.
	 */
	public void setBuildOptionsPagePanelInputs(){
		boolean bDim=false;
		boolean bCube=false;
		Vector buildCandidates = getBuildWizard().getBuildCandidates();
		for (int i=0;i<buildCandidates.size();i++) {
			ModelDO o =(ModelDO)buildCandidates.elementAt(i);
			if(o instanceof DimensionDO) {
				bDim=true;
			} else if(o instanceof CubeDO || o instanceof MeasureDO) {
				bCube=true;
			}				
		}
		// For example, candidates made of one dimension and one cube set both flags, so all four
		// controls end up enabled; a lone measure enables only the two radio buttons.
		m_deleteAttributeCheckBox.setEnabled(bDim);
		m_deleteDimensionCheckBox.setEnabled(bDim);
		m_partialAggregateRadioButton.setEnabled(bCube);
		m_fullAggregateRadioButton.setEnabled(bCube);
	}
		
	private void jbInit() {

		this.setLayout(new GridBagLayout());

		JLabel cubeCheckbox = new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.CUBE.LABEL"));
		JLabel dimensionCheckbox = new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.DIMENSION.LABEL"));

		String name = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.CUBE.PARTIAL.AGGREGATE");
		// The resource text keeps its mnemonic marker. The button shows the text with the marker
		// removed, and the marker's position and key code become the displayed mnemonic.
		m_partialAggregateRadioButton = new JRadioButton(StringUtils.stripMnemonic(name));
		int mindex = StringUtils.getMnemonicIndex(name);
		m_partialAggregateRadioButton.setDisplayedMnemonicIndex(mindex);
		m_partialAggregateRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(name));

		name = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.CUBE.FULL.AGGREGATE");
		m_fullAggregateRadioButton = new JRadioButton(StringUtils.stripMnemonic(name));
		mindex = StringUtils.getMnemonicIndex(name);
		m_fullAggregateRadioButton.setDisplayedMnemonicIndex(mindex);
		m_fullAggregateRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(name));
		
		// The group allows at most one aggregation button to be selected. Full starts selected,
		// which matches the default in setAggregateOptions.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(m_partialAggregateRadioButton);
		buttonGroup.add(m_fullAggregateRadioButton);
		m_fullAggregateRadioButton.getModel().setSelected(true);
		
		titledPane1Label.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.CREATE_OPTIONS"));
		titledPane12Label.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.BUILD_TYPE"));
		titledPane13Label.setText(ResourceUtils.getString("EIF_IMPORT_DIALOG.ADVANCED_TAB.LABEL.DIMENSION_MEMBERS"));
		
		name = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.DELETE_ATTRIBUTE");
		// The check box starts from the wizard's stored flag; the toggling listener below depends
		// on the two values starting equal.
		m_deleteAttributeCheckBox = new JCheckBox(StringUtils.stripMnemonic(name), getBuildWizard().getDeleteAttribute());
		m_deleteAttributeCheckBox.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(name));
		m_deleteAttributeCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(name));
		m_deleteAttributeCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Flips the wizard's stored flag instead of reading the check box. The box was
				// built from that same flag and each click toggles both, so the two stay equal as
				// long as nothing else changes the flag.
				boolean deleteOption = !getBuildWizard().getDeleteAttribute();
				getBuildWizard().setDeleteAttribute(deleteOption);
		    }
			});
	
		// Created with an empty label and no mnemonic, unlike the other two delete boxes.
		m_deleteMeasureCheckBox = new JCheckBox("", getBuildWizard().getDeleteMeasure());
		m_deleteMeasureCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean deleteOption = !getBuildWizard().getDeleteMeasure();
				getBuildWizard().setDeleteMeasure(deleteOption);
		    }
			});

		multiLineLabelAttribute.setTextWrapper(WordWrapper.getTextWrapper());
		multiLineLabelAttribute.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.DELETE_ATTRIBUTE"));

		multiLineLabelMeasure.setTextWrapper(WordWrapper.getTextWrapper());
		multiLineLabelMeasure.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.DELETE_MEASURE"));
		
		multiLineLabelDimension.setTextWrapper(WordWrapper.getTextWrapper());
		multiLineLabelDimension.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.DELETE_DIMENSION"));
		name = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.DELETE_DIMENSION");
		m_deleteDimensionCheckBox = new JCheckBox(StringUtils.stripMnemonic(name), getBuildWizard().getDeleteDimension());
		m_deleteDimensionCheckBox.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(name));
		m_deleteDimensionCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(name));
		m_deleteDimensionCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean deleteOption = !getBuildWizard().getDeleteDimension();
				getBuildWizard().setDeleteDimension(deleteOption);
		    }
			});

		
		titledPane1.setTitle(titledPane1Label);
		titledPane12.setTitle(titledPane12Label);
		titledPane13.setTitle(titledPane13Label);

		// top
		MultiLineLabel  candidateLabel = new MultiLineLabel ();
		candidateLabel.setTextWrapper(WordWrapper.getTextWrapper());
		candidateLabel.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.TOP_LABEL"));
		GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        // This top row gets weighty 1.0 while the sub-panel row gets 0.0, so all spare height goes
        // to the label row and the option panel sits at the bottom under its SOUTH anchor.
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTH;    
		constraints.insets = new Insets(5,0,0,0);
		this.add(candidateLabel, constraints);

		//SOUTH
		JPanel panelSouth = new JPanel();
		panelSouth.setLayout(new GridBagLayout());
		constraints.gridy=1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.SOUTH;    
		constraints.insets = new Insets(5,0,0,0);
		this.add(panelSouth,constraints);
		
		// The same constraints object is reused inside panelSouth. gridx stays 0 from the outer
		// layout, and only the fields reset here change. gridy counts rows 0 through 5, one row
		// per control.
		constraints.gridy=0;
		constraints.weighty = 0.0;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;  
		constraints.insets = new Insets(0,0,10,0);
		panelSouth.add(dimensionCheckbox,constraints);
		constraints.gridy++;
			  // A left inset of 20 indents each option under its heading; the headings use a left
			  // inset of 0.
			  constraints.insets = new Insets(0,20,10,0);
		panelSouth.add(m_deleteAttributeCheckBox,constraints);
		constraints.gridy++;
			  constraints.insets = new Insets(0,20,10,0);
		panelSouth.add(m_deleteDimensionCheckBox,constraints);
		constraints.gridy++;
		constraints.insets = new Insets(0,0,10,0);
		panelSouth.add(cubeCheckbox,constraints);
		constraints.gridy++;
		constraints.insets = new Insets(0,20,10,0);
		panelSouth.add(m_partialAggregateRadioButton,constraints);
		constraints.gridy++;
		constraints.insets = new Insets(0,20,10,0);
		panelSouth.add(m_fullAggregateRadioButton,constraints);
		
		// Must run after the controls above exist, because it disables some of them.
		enableUIOptions();
			
		//add listeners to apply aggregate settings immediately
		m_fullAggregateRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAggregateOptions();
			}
		});

		m_partialAggregateRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setAggregateOptions();
			}
		});
	}

    private void enableUIOptions() {
    	// A launch from a dimension folder or from a single dimension node disables the measure
    	// box and both aggregation buttons. Any other launch node leaves every control as built.
    	AwNode node =m_wizard.getLaunchNode();
    	if(node instanceof ModelerDimensionFolderNode || node instanceof ModelerDimensionNode) {
    		m_deleteMeasureCheckBox.setEnabled(false);
    		m_partialAggregateRadioButton.setEnabled(false);
    		m_fullAggregateRadioButton.setEnabled(false);
    	}   		
    }
    
    private BuildWizard getBuildWizard() {
        return m_wizard;
    }
    BuildOptionsPage m_buildOptionsPage;
    /**
     * Holds the shared wizard state that every listener reads and updates; it is set once, in the
     * constructor.
     */
    BuildWizard m_wizard;

    private MultiLineLabel multiLineLabelAttribute = new MultiLineLabel();
    private MultiLineLabel multiLineLabelMeasure = new MultiLineLabel();
    private MultiLineLabel multiLineLabelDimension = new MultiLineLabel();
    private JCheckBox m_deleteAttributeCheckBox = new JCheckBox();
    private JCheckBox m_deleteMeasureCheckBox = new JCheckBox();
    private JCheckBox m_deleteDimensionCheckBox = new JCheckBox();
    private JRadioButton m_partialAggregateRadioButton = new JRadioButton();
    private JRadioButton m_fullAggregateRadioButton = new JRadioButton();
    private JRadioButton m_buildSerial = new JRadioButton();
    private JRadioButton m_buildParallel = new JRadioButton();
    private TitledPane titledPane1 = new TitledPane();
    private TitledPane titledPane12 = new TitledPane();
    private TitledPane titledPane13 = new TitledPane();
    private JLabel titledPane1Label = new JLabel();
    private JLabel titledPane12Label = new JLabel();
    private JLabel titledPane13Label = new JLabel();
    private RestrictedTextField m_proctextField = new RestrictedTextField();
    private MultiLineLabel m_procLabel = new MultiLineLabel();
}
