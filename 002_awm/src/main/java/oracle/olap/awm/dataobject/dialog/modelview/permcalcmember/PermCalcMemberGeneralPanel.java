/*
 * Adds storage-type and expression fields to the modeler general panel for a permanent calculated
 * member. It moves their values between the UI and the member's PermanentCalculatedMember model
 * object. jbInitAdd appends a storage type combo offering DYNAMIC and PRECOMPUTE, plus an
 * expression field with a browse button, to the inherited name panel. initialiseFieldsFast loads
 * both values only in edit mode, and populateDataObject writes both back. The browse button
 * extends the expression with members picked in a MeasureDataViewer for the member's dimension.
 */
package oracle.olap.awm.dataobject.dialog.modelview.permcalcmember;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import oracle.AWXML.PermanentCalculatedMember;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureDataViewer;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.PermCalcMemberDO;

public class PermCalcMemberGeneralPanel extends GeneralPanel
{

    /*==========================================================================
     * Constructor
     *==========================================================================*/

	public PermCalcMemberGeneralPanel(PropertyViewer viewer) 
	{
		super(viewer);
		// Runs after super(viewer) because it adds rows to the inherited m_namePanel using the
		// inherited constraints c, continuing below the rows the superclass already placed.
		jbInitAdd();
	}

	/*==========================================================================
     * Initialising Fields
     *==========================================================================*/

	public void initialiseFieldsFast(DataObject dataObject) 
	{
		super.initialiseFieldsFast(dataObject);
		PermCalcMemberDO permCalcMemberDO = (PermCalcMemberDO)dataObject;
		PermanentCalculatedMember permCalcMember = (PermanentCalculatedMember)permCalcMemberDO.getModelObject();
		// In create mode nothing is loaded, so the expression stays empty and the combo keeps
		// DYNAMIC, which DefaultComboBoxModel selects when the first element is added.
		if (isEdit()) 
		{
			m_expressionTextField.setText(permCalcMember.getExpressionText());
			m_storageTypeComboBoxModel.setSelectedItem(permCalcMember.getStorageType());
		}
		setFocus();
	}

	public ValidationError validateFields(DataObject dataObject) 
	{
		return(super.validateFields(dataObject));
	}

	// Populate the data object using the UI values.	

	public void populateDataObject(DataObject dataObject) 
	{
		super.populateDataObject(dataObject);
		PermCalcMemberDO permCalcMemberDO = (PermCalcMemberDO)dataObject;
		PermanentCalculatedMember permCalcMember = (PermanentCalculatedMember)permCalcMemberDO.getModelObject();
		// The cast holds because the combo model contains only the String entries added in
		// jbInitAdd.
		permCalcMember.setStorageType((String)m_storageTypeComboBoxModel.getSelectedItem());
		permCalcMember.setExpressionText(m_expressionTextField.getText());
	}

	public void enableFields() 
	{
		boolean enable = isCreate();
	}

	public void registerFieldListeners() 
	{
		super.registerFieldListeners();
	}

	/*==========================================================================
     * Initialising UI Fields
     *==========================================================================*/

	protected void jbInitAdd() 
	{
        m_expressionTextField   = new JTextField();
		javax.swing.JLabel m_storageTypeLabel   = new javax.swing.JLabel("Storage Type:");
		javax.swing.JLabel m_expressionLabel  = new javax.swing.JLabel(oracle.olap.awm.util.ResourceUtils.getString("MODELER.PERM.CALC.MEMBER.EXPRESSION"));
		javax.swing.JButton m_browseButton  = new JButton("...");
		
        m_storageTypeComboBoxModel = new DefaultComboBoxModel();
        m_storageTypeComboBoxModel.addElement("DYNAMIC");
        m_storageTypeComboBoxModel.addElement("PRECOMPUTE");
        JComboBox m_storageTypeComboBox = new JComboBox(m_storageTypeComboBoxModel);
        

        // Each gridy increment starts a new grid row, one for the storage type and one for the
        // expression.
        c.gridy++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(m_storageTypeLabel,c);
        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_storageTypeComboBox,c);
        c.gridy++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(m_expressionLabel,c);
		
		c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_expressionTextField,c);
		// The browse button is added with the same constraints object as the expression field.
		m_namePanel.add(m_browseButton, c);
		
		// Appends the members chosen in the data viewer to the expression, joined by " + "
		m_browseButton.addActionListener(
			new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// The listener reads the data object at click time through the viewer, so it
					// works on whatever member the viewer currently holds.
					PermCalcMemberDO permCalcMemberDO = (PermCalcMemberDO)getViewer().getDataObject();
					DimensionDO dimensionDO = permCalcMemberDO.getDimensionDO();
					// showData returns the chosen member names, or null; on null, and also on an
					// empty selection, the expression text is left unchanged.
					java.util.Vector selectedMembers = (new MeasureDataViewer(dimensionDO.getWorkspaceDO())).showData(dimensionDO);
					if (selectedMembers != null)
					{
						String expression = m_expressionTextField.getText();
						for (java.util.Iterator i = selectedMembers.iterator(); i.hasNext();)
						{
							String selectedMember = (String)i.next();
							// Worked example: given an empty field, a dimension named PRODUCT and
							// chosen members A and B, the result is "PRODUCT.DIMENSION:'A'  +
							// PRODUCT.DIMENSION:'B' ". Text already in the field is kept, with no
							// separator before the first appended member.
							expression += dimensionDO.getName() + "." + "DIMENSION" + ":'" + selectedMember + "' ";
							if (i.hasNext())
							{
								expression += " + ";
							}
						}
						m_expressionTextField.setText(expression);
					}
				}
			});
	}

	/**
	 * Holds the two storage type choices; populateDataObject reads its selection, and edit mode
	 * sets it from the model object.
	 */
	private DefaultComboBoxModel m_storageTypeComboBoxModel;
        /**
         * Shared by initialiseFieldsFast, populateDataObject and the browse listener, which
         * appends to its current text.
         */
        private javax.swing.JTextField   m_expressionTextField;
}
