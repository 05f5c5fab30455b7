/*
 * Builds and runs the physical-properties tab of a cube dialog: a dimension order and sparsity
 * grid, a global-index check box, a sparse check box with a data-type choice, and a partition
 * check box with cascading dimension, hierarchy and level combo boxes. jbInit creates every
 * control and attaches listeners that write choices into the viewer's CubeDO as soon as they
 * change. initialiseFieldsFast then loads the controls from a CubeDO. In create mode,
 * populateDataObject copies the choices into the underlying Cube model. The three partition combo
 * models are shared state, each built by a fill method and null until first built.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * PhysicalPropCubePanel Creates and handles related UI for a cube's
 * physical property tab page (dimension order, sparsity, compression and partitioning)
 */
public class PhysicalPropCubePanel extends PropertyPanel
{

	boolean m_pageInitialized = false;

	private static final String ICON_FILENAME = "dimensionLarge.gif"; //$NON-NLS-1$

	// Visual components
	private JCheckBox m_partitionCheckBox;
	private JLabel m_levelPartitionLabel;
	private WrapperComboBox m_levelPartitionComboBox;
	private JLabel m_hierarchyPartitionLabel;
	private WrapperComboBox m_hierarchyPartitionComboBox;
	private MultiLineTextArea m_partitionCubeMutliLineTextArea;
	private JLabel m_dimensionPartitionLabel;
	private WrapperComboBox m_dimensionPartitionComboBox;
	/**
	 * Built by fillLevelListComboBox and null until a hierarchy has been filled; populatePartition
	 * and the level listener read its selection.
	 */
	private DefaultComboBoxModel m_levelPartitionModel; // keeps models for my levels JComboBox
	/**
	 * Built by fillHierListComboBox once a dimension is known; populatePartition treats null as no
	 * partition choice being available.
	 */
	private DefaultComboBoxModel m_hierarchyPartitionModel; // keeps models for my hier JComboBox
	/**
	 * Null means the dimension list has not been built; initialiseFieldsFast rebuilds it while
	 * null, and reset sets it back to null.
	 */
	private DefaultComboBoxModel m_dimensionPartitionModel; // keeps models for my dim JComboBox
	private JCheckBox m_sparseCheckBox; // if non selected, will be a dense type cube
	private JCheckBox m_useGlobalIndexCheckBox;
	private JLabel m_cubeDataTypeLabel;
	private DefaultComboBoxModel m_cubeDataTypeModel;
	private JComboBox m_cubeDataTypeComboBox;
	/**
	 * Package-visible so setCompressionUI can read its m_tableModel row count directly.
	 */
	DimensionOrderSparsityGridPanel m_dimensionOrderAndSparsityPanel;

	// Constructor
	public PhysicalPropCubePanel(CubePropertyViewer viewer)
	{
		// jbInit runs inside the constructor, so every control field is non-null before any other
		// method is called.
		super(viewer, "prop_dialog_dimension_basic_tab"); //$NON-NLS-1$
		jbInit();
	}

	public void reset()
	{
		// Only the dimension model is cleared, so the next initialiseFieldsFast rebuilds the
		// dimension list; the hierarchy and level models keep their old entries until refilled.
		m_dimensionPartitionModel = null;
	}


	// Fills the controls from the cube data object
	public void initialiseFieldsFast(DataObject dataObject)
	{
		// Steps run in a fixed order: grid, dimension list, enable state, create-mode defaults,
		// stored partition choice, sparse flag, then edit-mode data type and global index.
		CubeDO cubeDO = (CubeDO)dataObject;
		CubePropertyViewer viewer = (CubePropertyViewer)getViewer();
		m_dimensionOrderAndSparsityPanel.initialiseFieldsFast(cubeDO);

		// fillDimensionListComboBox returns without building a model when the viewer has no
		// dimensions, so the model stays null and this call is retried on the next load.
		if (m_dimensionPartitionModel == null)
			fillDimensionListComboBox(
							viewer.getDimensions()
							);
		// Controls follow the static editable flag, but create mode forces them on below.
		boolean enableValue = CubeDO.isEditable();

		if (isCreate())
		{
			enableValue = true;

			// We auto set sparse to default true
			cubeDO.setSparse(true);
			// The check box must be selected before setCompressionUI runs, because that method
			// reads the check box, not the cube, to decide between sparse and dense.
			m_sparseCheckBox.getModel().setSelected(true);

			// We auto set the views to sparse = true
			setCompressionUI();
			// Writes "COMPRESSED" and the selected data type into the Cube model right away, so a
			// new cube carries them even before populateDataObject.
			populateSparsity(cubeDO);
		}

		// Enable control
		m_partitionCheckBox.setEnabled(enableValue);
		m_sparseCheckBox.setEnabled(enableValue);
		m_dimensionOrderAndSparsityPanel.setOrderButtons(enableValue);
		m_useGlobalIndexCheckBox.setEnabled(enableValue);

		// Refresh GUI
		if (isCreate())
		{

			// Create mode copies the check box state into the cube's partition flag and enables or
			// disables the partition controls to match.
			if (m_partitionCheckBox.isSelected())
			{
				partitionUIEnable(true);
				if (cubeDO != null)
					cubeDO.setIsPartitioned(true);
			} else
			{
				partitionUIEnable(false);
				if (cubeDO != null)
					cubeDO.setIsPartitioned(false);
			}
			// Only before any hierarchy list exists is the first dimension selected; when this
			// changes the selection, the dimension listener fills the hierarchy list and records
			// the dimension on the cube.
			if (m_dimensionPartitionModel != null &&
				m_dimensionPartitionModel.getSize() > 0)
			{
				if (m_hierarchyPartitionModel == null)
				{
					m_dimensionPartitionComboBox.setSelectedIndex(0);
				}
			}
		}

		// Restores a stored partition choice in dependency order: select the dimension, build its
		// hierarchy list, select the hierarchy, build that hierarchy's level list, then select the
		// level; each selection needs the model built by the step before it.
		HierarchyDO hierarchyDO = cubeDO.getPartitionHierarchy();
		m_partitionCheckBox.setSelected(cubeDO.getIsPartitioned());
		if (hierarchyDO != null)
		{
			DimensionDO dimensionDO = cubeDO.getPartitionDimension();
			if (dimensionDO != null)
			{
				selectDimensionItemInComboBox(dimensionDO);
				fillHierListComboBox(dimensionDO);

				selectHierItemInComboBox(hierarchyDO);

				// Populate level
				fillLevelListComboBox(hierarchyDO);

				HierarchyLevelDO levelDO = cubeDO.getPartitionLevel();
				if (levelDO != null)
				{
					selectLevelItemInComboBox(levelDO);
				}
			}
		}

		// Compressed type
		m_sparseCheckBox.setSelected(cubeDO.getSparse());

		// In edit mode a sparse cube shows its stored default data type; a change of selection
		// here fires the data-type listener, which passes the value to CubeDO.setSparseType.
		if (isEdit() && cubeDO.getSparse())
		{
			String defaultDataType = cubeDO.getModelObject().getDefaultDataType();
			if (defaultDataType != null)
				m_cubeDataTypeComboBox.setSelectedItem(defaultDataType);
		}

		if (isEdit())
		{
			// Cleared first so that a false value shows as unchecked rather than keeping the
			// previous cube's state.
			m_useGlobalIndexCheckBox.getModel().setSelected(false);
			if (cubeDO.getModelObject().getUseGlobalIndex())
				m_useGlobalIndexCheckBox.getModel().setSelected(true);
		}

	}


	/**
	 * Validate the fields that we modified in the UI
	 * @param dataObject DataObject
	 * @return oracle.olap.awm.dataobject.dialog.ValidationError
	 */
	public ValidationError validateFields(DataObject dataObject)
	{
		// Checks run in order empty name, invalid name, duplicate name; each later check runs only
		// while errorString is still null, so the first failure wins. For example, an empty name
		// reports NO_NAME and never reaches the duplicate test.
		ModelDO modelDO = (ModelDO)dataObject;
		String errorString = null;
		Component focusComponent = null;

		// Validate the overall panel first
		m_dimensionOrderAndSparsityPanel.validateFields(dataObject);

		// Make sure the name was entered
		if (modelDO.getName().length() == 0)
		{
			errorString = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME"; //$NON-NLS-1$
		}

		// Make sure the name is valid
		if (errorString == null &&
				!AwDataObject.isNameValid(modelDO.getName()))
		{
			errorString = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.INVALID_NAME"; //$NON-NLS-1$
		}

		if (errorString == null && modelDO.isDuplicate())
		{
			errorString = "Duplicate Name"; //$NON-NLS-1$
		}


		ValidationError validationError = null;
		if (errorString != null)
		{
			// The error names this panel as its source; a null return means the fields passed.
			validationError = new ValidationError(errorString,
					(String)null,
					this,
					focusComponent,
					(Exception)null);
		}

		return validationError;
	}


	/**
	 * Popuplate fields back to DataObject
	 * @param dataObject DataObject
	 */
	public void populateDataObject(DataObject dataObject)
	{

		((CubePropertyViewer)getViewer()).updateCubeDODimensionList();


		// The viewer's dimension list is refreshed in both modes, but in edit mode nothing else is
		// copied here; edit-time changes reach the CubeDO only through the control listeners.
		if (isEdit())
			return;

		CubeDO c = (CubeDO) dataObject;
	        // The global index flag is written as a Boolean object on the Cube model, true only
	        // when the box is checked.
	        if (m_useGlobalIndexCheckBox.getModel().isSelected())
	        	c.getModelObject().setUseGlobalIndex(Boolean.TRUE);
	        else
	        	c.getModelObject().setUseGlobalIndex(Boolean.FALSE);

	    // The grid writes its order and sparsity first, then partition and sparsity settings are
	    // copied into the Cube model.
	    m_dimensionOrderAndSparsityPanel.populateDataObject(dataObject);
		populatePartition(c);
		populateSparsity(c);



	}

	// Populate partition
	private void populatePartition(CubeDO c)
	{

		// The Cube model is changed only when the cube is partitioned, a hierarchy list exists,
		// and both the selected hierarchy and level wrappers hold objects; otherwise the stored
		// partition stays as it was.
		Cube c2 = c.getModelObject();
		if (c.getIsPartitioned() && m_hierarchyPartitionModel != null)
		{
			// The hierarchy and level models are filled once a dimension has been selected. With
			// partitioning checked and no dimension selected, these models are null and nothing
			// is written.
			Wrapper wrapper = (Wrapper)m_hierarchyPartitionModel.getSelectedItem();
			HierarchyDO hdo = (HierarchyDO)(wrapper.getObject());
			if (hdo != null)
			{
				Hierarchy h = hdo.getModelObject();
				wrapper = (Wrapper)m_levelPartitionModel.getSelectedItem();
				HierarchyLevelDO hdol = (HierarchyLevelDO)(wrapper.getObject());
				if (hdol != null)
				{
					// The level stored on the cube is the plain Level taken from the
					// hierarchy-level association, not the association itself.
					Level l = hdol.getModelObject().getLevel();

					c2.setPartitionHierarchy(h);
					c2.setPartitionLevel(l);
				}
			}
		}
	}

	// Populate sparse
	public void populateSparsity(CubeDO c)
	{

		// A sparse cube gets sparse type "COMPRESSED" and a default data type taken from the
		// combo; a null or empty selection falls back to "DECIMAL". A dense cube gets "STANDARD",
		// and its default data type is left as it was.
		Cube c2 = c.getModelObject();
		if (c.getSparse())
		{
			c2.setSparseType("COMPRESSED"); //$NON-NLS-1$
			String sparseType = (String)m_cubeDataTypeModel.getSelectedItem();
			if (sparseType == null)
				sparseType = "DECIMAL"; //$NON-NLS-1$
			if (sparseType.length() == 0)
				sparseType = "DECIMAL"; //$NON-NLS-1$
			Logger.logDebug("PhysicalPropCubePanel.popuplateSparsity()", //$NON-NLS-1$
						"Sparse Type = " + sparseType); //$NON-NLS-1$
			c2.setDefaultDataType(sparseType);
		} else
			c2.setSparseType("STANDARD"); //$NON-NLS-1$
	}

	public void enableFields()
	{
		isCreate();

	}



	/**
	 * Register for any updating events (eg. val. changed)
	 */
	public void registerFieldListeners()
	{

	}

	// Method sets compression UI appropriate by the users view over the cube
	// based on if dimension selected for sparse or not
	private void setCompressionUI()
	{
		// The sparse flag is read from the check box and mirrored into the CubeDO, along with the
		// enable state of the data-type controls.
		CubeDO group = (CubeDO) getViewer().getDataObject();
		WorkspaceDO wdo = group.getWorkspaceDO();


		// Sparse checkbox selected
		if (m_sparseCheckBox.isSelected())
		{
			compressionUIEnable(true);
			if (group != null)
				group.setSparse(true);

			// For each grid row marked sparse, every level of that row's dimension is set selected
			// when the workspace reports version 10.2 and unselected otherwise; dense rows keep
			// their level selections.
			int numRows = m_dimensionOrderAndSparsityPanel.m_tableModel.getRowCount();
			for(int i=0; i < numRows; i++)
			{
				DimensionDO ddo = m_dimensionOrderAndSparsityPanel.getDimensionDOForRow(i);
				boolean enable = m_dimensionOrderAndSparsityPanel.getIsSparseForRow(i);

				if (enable)
				{
					// Iterate through levels.  If 10.2, leave them selected.  Otherwise, unselect them
					boolean select = false;
					if (wdo.isVersion10_2())
						select = true;
					Vector levels = ddo.getLevelDOVector();
					Iterator iLevels = levels.iterator();
					while (iLevels.hasNext())
					{
						LevelDO ldo = (LevelDO) iLevels.next();
						ldo.setSelected(select);
					}
				}
			}

			CubePropertyViewer viewer = (CubePropertyViewer) getViewer();
		// Sparse checkbox not selected
		} else
		{
			// Turning sparse off disables the data-type choice and marks the cube dense; level
			// selections set while sparse are kept.
			compressionUIEnable(false);
			if (group != null)
				group.setSparse(false);
		}

	}

	// Dialog's init
	private void jbInit()
	{

		// Each label resource string carries a mnemonic marker: stripMnemonic gives the visible
		// text, and getMnemonicIndex and getMnemonicKeyCode give the underlined position and key.
		// The same pattern repeats for every control below.
		String val = ResourceUtils.getString("MODELER.CUBE.USE.GLOBAL.COMPOSITE"); //$NON-NLS-1$
		m_useGlobalIndexCheckBox = new JCheckBox(StringUtils.stripMnemonic(val));
		int index = StringUtils.getMnemonicIndex(val);
        m_useGlobalIndexCheckBox.setDisplayedMnemonicIndex(index);
		m_useGlobalIndexCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(val));

		val = ResourceUtils.getString("MODELER.CUBE.PARTITION.CHECK_BOX.PARTITION.LABEL"); //$NON-NLS-1$
		m_partitionCheckBox = new JCheckBox(StringUtils.stripMnemonic(val));
		index = StringUtils.getMnemonicIndex(val);
        m_partitionCheckBox.setDisplayedMnemonicIndex(index);
		m_partitionCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(val));

		// The partition flag is written into the CubeDO on every click, and fieldValueChanged
		// tells the dialog that the page changed.
		m_partitionCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				CubeDO m = (CubeDO)getViewer().getDataObject();
				if (m_partitionCheckBox.isSelected())
				{
					partitionUIEnable(true);
					if (m != null)
						m.setIsPartitioned(true);
					fieldValueChanged();
				}
				else
				{
					partitionUIEnable(false);
					if (m != null)
						m.setIsPartitioned(false);
					fieldValueChanged();
				}
			}
		});

		val = ResourceUtils.getString("MODELER.CUBE.PARTITION.LEVEL.SELCTION.LABEL"); //$NON-NLS-1$
		m_levelPartitionLabel = new JLabel(StringUtils.stripMnemonic(val));
	    index = StringUtils.getMnemonicIndex(val);
	    m_levelPartitionComboBox = new WrapperComboBox();
	    m_levelPartitionLabel.setDisplayedMnemonicIndex(index);
	    m_levelPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(val));
	    m_levelPartitionLabel.setLabelFor(m_levelPartitionComboBox);

		val = ResourceUtils.getString("MODELER.CUBE.PARTITION.HIERARCHY.SELCTION.LABEL"); //$NON-NLS-1$
		m_hierarchyPartitionLabel = new JLabel(StringUtils.stripMnemonic(val));
		index = StringUtils.getMnemonicIndex(val);
		m_hierarchyPartitionComboBox = new WrapperComboBox();
		m_hierarchyPartitionLabel.setDisplayedMnemonicIndex(index);
		m_hierarchyPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(val));
		m_hierarchyPartitionLabel.setLabelFor(m_hierarchyPartitionComboBox);


		val = ResourceUtils.getString("MODELER.CUBE.PARTITION.DIMENSION.SELCTION.LABEL"); //$NON-NLS-1$
		m_dimensionPartitionLabel = new JLabel(StringUtils.stripMnemonic(val));
		index = StringUtils.getMnemonicIndex(val);
		m_dimensionPartitionComboBox = new WrapperComboBox();
		m_dimensionPartitionLabel.setDisplayedMnemonicIndex(index);
		m_dimensionPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(val));
		m_dimensionPartitionLabel.setLabelFor(m_dimensionPartitionComboBox);

		val = ResourceUtils.getString("MODELER.CUBE.PARTITION.CHECK_BOX.SPARSITY.LABEL"); //$NON-NLS-1$
		m_sparseCheckBox = new JCheckBox(StringUtils.stripMnemonic(val));
		index = StringUtils.getMnemonicIndex(val);
		m_sparseCheckBox.setDisplayedMnemonicIndex(index);
		m_sparseCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(val));

		// A click updates the data-type controls, the cube's sparse flag and the levels of sparse
		// dimensions through setCompressionUI, then reports the change.
		m_sparseCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setCompressionUI();
				fieldValueChanged();
			}
		});

		val = ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.LABEL"); //$NON-NLS-1$
		m_cubeDataTypeLabel = new JLabel(StringUtils.stripMnemonic(val));
		index = StringUtils.getMnemonicIndex(val);
		m_cubeDataTypeLabel.setDisplayedMnemonicIndex(index);
		m_cubeDataTypeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(val));
		// Entries are localized resource strings, decimal first and then integer; the model
		// selects the first element added, so the decimal entry is the selection until the user
		// picks another.
		m_cubeDataTypeModel = new DefaultComboBoxModel();
		m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.DECIMAL")); //$NON-NLS-1$
		m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.INTEGER")); //$NON-NLS-1$
		m_cubeDataTypeComboBox = new JComboBox(m_cubeDataTypeModel);
		m_cubeDataTypeComboBox.setMaximumSize(new Dimension(250,30));
		m_cubeDataTypeLabel.setLabelFor(m_cubeDataTypeComboBox);

		// Each selection change passes the selected display string to CubeDO.setSparseType.
		m_cubeDataTypeComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{

				CubeDO group = (CubeDO) getViewer().getDataObject();

				if (group != null)
					group.setSparseType((String)m_cubeDataTypeModel.getSelectedItem());
			}
		});

		setLayout(new GridBagLayout());

		// One constraints object is reused for every add; GridBagLayout copies the constraints
		// when a component is added, so later changes to this object do not move components
		// already placed.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// Top Descriptive label
		new JLabel(ResourceUtils.getString("MODELER.CUBE.TOP.LABEL")); //$NON-NLS-1$
		String longD = ResourceUtils.getString("MODELER.CUBE.TOP.DESC"); //$NON-NLS-1$
		MultiLineTextArea topD = new MultiLineTextArea(longD);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = gridBagConstraints.WEST;
		gridBagConstraints.insets = GeneralPanel.getLabelInsets();
		gridBagConstraints.insets = new Insets(5, 10, 0, 2);
		add(topD, gridBagConstraints);

		// Sparsity grid label
		val = ResourceUtils.getString("MODELER.CUBE.SPARSITY.LABEL"); //$NON-NLS-1$
		JLabel groupMemberlabel = new JLabel(StringUtils.stripMnemonic(val));
		groupMemberlabel.setDisplayedMnemonicIndex(
							StringUtils.getMnemonicIndex(val)
							);
		groupMemberlabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(val));
		gridBagConstraints.gridy++;

		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;

		gridBagConstraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
		gridBagConstraints.insets.left = 10;
		gridBagConstraints.insets.bottom = 0;
		add(groupMemberlabel, gridBagConstraints);

		// Headers for order, dimension and sparse, plus a fourth column with an empty title.
		String[] gridColumnNamesX = new String[] { //$NON-NLS-1$
				ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.ORDER.LABEL"), //$NON-NLS-1$
				ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.DIMENSION.LABEL"), //$NON-NLS-1$
				ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.SPARSE.LABEL"), //$NON-NLS-1$
				""};  //$NON-NLS-1$

		// dimenstionImage placed in column header
		Image dimenstionImage = MiscUtils.getImage("dimension.gif"); //$NON-NLS-1$
		m_dimensionOrderAndSparsityPanel = new DimensionOrderSparsityGridPanel(this,
																		gridColumnNamesX, dimenstionImage
																		);
		m_dimensionOrderAndSparsityPanel.setMinimumSize(new Dimension(200,200));
		gridBagConstraints.gridy++;
   		gridBagConstraints.weightx = 1.0;
   		// The grid is the only main-panel row with a vertical weight, so it takes any extra height
   		// while the rows around it keep their preferred height.
   		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
		gridBagConstraints.insets.left = 10;
		add(m_dimensionOrderAndSparsityPanel, gridBagConstraints);
		groupMemberlabel.setLabelFor(m_dimensionOrderAndSparsityPanel);

		JPanel compressionPanel = new JPanel();
		compressionPanel.setLayout(new GridBagLayout());

		val = ResourceUtils.getString("MODELER.CUBE.COMPRESSION.LABEL"); //$NON-NLS-1$
		JLabel compresssionLabel = new JLabel(StringUtils.stripMnemonic(val));
		compresssionLabel.setDisplayedMnemonicIndex(
							StringUtils.getMnemonicIndex(val)
							);
		compresssionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(val));


		gridBagConstraints.gridx = 0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = GeneralPanel.getPanelInsets();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy++;
		add(compressionPanel, gridBagConstraints);

		// Global index checkbox
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = GeneralPanel.getLabelInsets();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		compressionPanel.add(m_useGlobalIndexCheckBox, gridBagConstraints);


		// Sparsity checkbox
		gridBagConstraints.gridy++;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = GeneralPanel.getLabelInsets();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		compressionPanel.add(m_sparseCheckBox, gridBagConstraints);

		// ComboBox for data type
		gridBagConstraints.gridy++;

		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = GeneralPanel.getLabelInsets();
		gridBagConstraints.weightx = GeneralPanel.getLabelWeightX();
		compressionPanel.add(m_cubeDataTypeLabel, gridBagConstraints);

		// ComboBox data type
		gridBagConstraints.gridx = 1;
		gridBagConstraints.insets = GeneralPanel.getTextFieldInsets();
		gridBagConstraints.weightx = GeneralPanel.getTextFieldWeightX();
		compressionPanel.add(m_cubeDataTypeComboBox, gridBagConstraints);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 2;

		// Partition
		gridBagConstraints.gridy++;
		gridBagConstraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
		gridBagConstraints.insets.top = 15;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		compressionPanel.add(m_partitionCheckBox, gridBagConstraints);

		// Partition description comment
		gridBagConstraints.gridy++;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = GeneralPanel.getLabelInsets();
		m_partitionCubeMutliLineTextArea = new MultiLineTextArea(
						ResourceUtils.getString("MODELER.CUBE.PARTITION.DESC"));//$NON-NLS-1$

		compressionPanel.add(m_partitionCubeMutliLineTextArea, gridBagConstraints);

		// Dimension combo box and label
		gridBagConstraints.gridy++;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = GeneralPanel.getLabelInsets();
		gridBagConstraints.weightx = GeneralPanel.getLabelWeightX();
		compressionPanel.add(m_dimensionPartitionLabel, gridBagConstraints);

		// Dimension combo box
		gridBagConstraints.gridx = -1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = GeneralPanel.getTextFieldInsets();
		gridBagConstraints.weightx = GeneralPanel.getTextFieldWeightX();
		compressionPanel.add(m_dimensionPartitionComboBox, gridBagConstraints);

		// Hierarchy combo box and label
		gridBagConstraints.gridy++;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = GeneralPanel.getLabelInsets();
		gridBagConstraints.weightx = GeneralPanel.getLabelWeightX();
		compressionPanel.add(m_hierarchyPartitionLabel, gridBagConstraints);

		gridBagConstraints.gridx = -1;
		gridBagConstraints.insets = GeneralPanel.getTextFieldInsets();
		gridBagConstraints.weightx = GeneralPanel.getTextFieldWeightX();
		compressionPanel.add(m_hierarchyPartitionComboBox, gridBagConstraints);

		// Level combo box and label
		gridBagConstraints.gridy++;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = GeneralPanel.getLabelInsets();
		gridBagConstraints.weightx = GeneralPanel.getLabelWeightX();
		compressionPanel.add(m_levelPartitionLabel, gridBagConstraints);

		gridBagConstraints.gridx = -1;
		gridBagConstraints.insets = GeneralPanel.getTextFieldInsets();
		gridBagConstraints.weightx = GeneralPanel.getTextFieldWeightX();
		compressionPanel.add(m_levelPartitionComboBox, gridBagConstraints);

		// Method call sets ui components to disable / enable as needed normally set true
		partitionUIEnable(false);
		compressionUIEnable(false);

		// The listener does not check the event state, so a selection change, which fires both a
		// deselect and a select event, runs it twice; both runs read the model's current
		// selection. It rebuilds the hierarchy list for the chosen dimension and records that
		// dimension on the cube.
		m_dimensionPartitionComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{

				CubeDO m = (CubeDO)getViewer().getDataObject();
				Wrapper wrapper = (Wrapper)
						m_dimensionPartitionModel.getSelectedItem();
				DimensionDO ddo = (DimensionDO)(wrapper.getObject());
				if (ddo != null)
				{
					fillHierListComboBox(ddo);
					if (m != null)
						m.setPartitionDimension(ddo);
				}
			}
		});

		// A hierarchy change rebuilds the level list for that hierarchy and records the hierarchy
		// on the cube; wrappers without an object are ignored.
		m_hierarchyPartitionComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{

				CubeDO m = (CubeDO)getViewer().getDataObject();
				Wrapper wrapper = (Wrapper) m_hierarchyPartitionModel.getSelectedItem();
				HierarchyDO hdo = (HierarchyDO)(wrapper.getObject());
				if (hdo != null) {
					fillLevelListComboBox(hdo);
					if (m != null)
						m.setPartitionHierarchy(hdo);
				}
			}
		});

		// Records the chosen hierarchy-level object as the cube's partition level; nothing else is
		// refreshed because levels are the end of the cascade.
		m_levelPartitionComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{

				CubeDO m = (CubeDO)getViewer().getDataObject();
				Wrapper wrapper = (Wrapper) m_levelPartitionModel.getSelectedItem();
				HierarchyLevelDO hldo = (HierarchyLevelDO)(wrapper.getObject());
				if (hldo != null)
				{
					if (m != null)
						m.setPartitionLevel(hldo);
				}
			}
		});
	}


	// Method enables or disables compression combo box
	private void compressionUIEnable(boolean enable)
	{
		// Only the data-type label and combo change; the sparse check box itself stays enabled.
		m_cubeDataTypeLabel.setEnabled(enable);
		m_cubeDataTypeComboBox.setEnabled(enable);

	}

	// Method enables or disables partitioned UI
	private void partitionUIEnable(boolean enable)
	{
		// Every partition control except the partition check box is switched, so partitioning can
		// always be turned back on.
		m_partitionCubeMutliLineTextArea.setEnabled(enable);
		m_levelPartitionLabel.setEnabled(enable);
		m_hierarchyPartitionLabel.setEnabled(enable);
		m_dimensionPartitionLabel.setEnabled(enable);
		m_levelPartitionComboBox.setEnabled(enable);
		m_hierarchyPartitionComboBox.setEnabled(enable);
		m_dimensionPartitionComboBox.setEnabled(enable);
	}


	// Select dimension in combo box
	private void selectDimensionItemInComboBox(DimensionDO dim)
	{
		// Scans every entry without stopping at a match, so if several entries are equal to the
		// dimension the last one ends up selected; no match leaves the current selection
		// unchanged.
		int numItems = m_dimensionPartitionModel.getSize();

		for (int ii=0;ii<numItems; ii++)
		{
			Wrapper wrapper = (Wrapper)
				m_dimensionPartitionModel.getElementAt(ii);
			DimensionDO dim2 = (DimensionDO)wrapper.getObject();
			if (dim2.equals(dim))
			{
				m_dimensionPartitionModel.setSelectedItem(wrapper);
			}
		}
	}

	// Select hierarchy in combo box
	private void selectHierItemInComboBox(HierarchyDO hier)
	{
		int numItems = m_hierarchyPartitionModel.getSize();

		for (int ii=0;ii<numItems; ii++)
		{
			Wrapper wrapper = (Wrapper)
				m_hierarchyPartitionModel.getElementAt(ii);
			HierarchyDO hier2 = (HierarchyDO)wrapper.getObject();
			// Entries are HierarchyDO objects created fresh by fillHierListComboBox, so the stored
			// hierarchy can match only through HierarchyDO.equals, never by identity.
			if (hier.equals(hier2))
			{
				m_hierarchyPartitionModel.setSelectedItem(wrapper);
			}
		}
	}

	// Select level in combo box by name
	private void selectLevelItemInComboBox(HierarchyLevelDO level)
	{
		int numItems = m_levelPartitionModel.getSize();

		for (int ii=0;ii<numItems; ii++)
		{
			Wrapper wrapper = (Wrapper)
				m_levelPartitionModel.getElementAt(ii);
			HierarchyLevelDO level2 = (HierarchyLevelDO)wrapper.getObject();
			// Levels are matched by the name of their LevelDO rather than by object, since the
			// list entries are created fresh by fillLevelListComboBox.
			if (level2.getLevelDO().getName().equals(level.getLevelDO().getName()))
			{
				m_levelPartitionModel.setSelectedItem(wrapper);
			}
		}
	}


	private void fillDimensionListComboBox(List vector)
	{


		Wrapper wrapper = null;
		Vector vector2 = new Vector();
		int numItems = vector.size();
		DimensionDO ddo = null;
		// An empty list returns before any model is made, so m_dimensionPartitionModel keeps its
		// previous value, which is null after reset.
		if (numItems == 0 )
			return;

		for (int ii=0; ii < numItems ; ii++ )
		{
			ddo = (DimensionDO)vector.get(ii);
			// Dimensions with no levels or no hierarchies cannot supply a partition level, so they
			// are left out. For example, with dimension A having 2 levels and 1 hierarchy and
			// dimension B having none, only A is listed. If every dimension is filtered out, an
			// empty model is still installed and is not rebuilt later.
			if (ddo.getModelObject().getLevels().size() == 0 ||
				ddo.getModelObject().getHierarchies().size() == 0 )
			{
				continue;
			}
			wrapper = new Wrapper((Object)ddo, ddo.getName());
			vector2.addElement(wrapper);
		}
		m_dimensionPartitionModel = new DefaultComboBoxModel(vector2);
		m_dimensionPartitionComboBox.setModel(m_dimensionPartitionModel);;

	}

	private void fillHierListComboBox(DimensionDO ddo)
	{

		BaseObject dim = ddo.getBaseObject();

		// Only an oracle.AWXML.Dimension base object is handled; for any other type the hierarchy
		// list and its model stay as they were.
		if (dim instanceof oracle.AWXML.Dimension)
		{
			Vector vector;
			Wrapper wrapper;
			Vector vector2 = new Vector();


			vector = ((oracle.AWXML.Dimension)dim).getHierarchies();
			int numItems = vector.size();



			for (int ii=0; ii < numItems ; ii++ )
			{

				Hierarchy h = (Hierarchy)vector.get(ii);
				// Each hierarchy gets a new HierarchyDO wrapper object, displayed under the
				// hierarchy's own name.
				HierarchyDO hdo = new HierarchyDO(h);
				wrapper = new Wrapper(
						(Object)hdo,
						h.getName());
				vector2.addElement(wrapper);
			}
			// The hierarchy model is replaced here, but the level model is not touched, so it can
			// still hold the previous hierarchy's levels until fillLevelListComboBox runs again.
			m_hierarchyPartitionModel = new DefaultComboBoxModel(vector2);
			m_hierarchyPartitionComboBox.setModel(m_hierarchyPartitionModel);;

			// Makes the first hierarchy the current selection whenever the list is not empty.
			if (m_hierarchyPartitionComboBox.getItemCount() > 0)
				m_hierarchyPartitionComboBox.setSelectedIndex(0);

		}
	}

	private void fillLevelListComboBox(HierarchyDO hdo)
	{


		BaseObject hier = hdo.getBaseObject();

		// Only a Hierarchy base object is handled; otherwise the level list keeps its previous
		// model.
		if (hier instanceof Hierarchy)
		{
			Vector vector;
			Wrapper wrapper;
			Vector vector2 = new Vector();
			vector = ((Hierarchy)hier).getHierarchyLevels();

			int numItems = vector.size();

			for (int ii=0; ii < numItems ; ii++ )
			{

				HierarchyLevelAssociation hla = (HierarchyLevelAssociation)vector.get(ii);

				HierarchyLevelDO hldo = new HierarchyLevelDO(hla);
				Level l = hla.getLevel();

				// The Level is set explicitly on each new HierarchyLevelDO, because
				// populatePartition and selectLevelItemInComboBox later read the level back from
				// it.
				hldo.setLevel(l);
				wrapper = new Wrapper(
						(Object)hldo,
						l.getName());

				vector2.addElement(wrapper);
			}


			// No explicit selection is made; a DefaultComboBoxModel built from a non-empty Vector
			// starts with its first element selected.
			m_levelPartitionModel = new DefaultComboBoxModel(vector2);
			m_levelPartitionComboBox.setModel(m_levelPartitionModel);
		}
	}
}
