/*
 * Shows a model data object as a tree. The root row holds the model name, a label row follows, and
 * each permanent calculated member gets a numbered row with an "Expression" child whose mapping
 * column shows the member's expression text. initialiseFieldsFast rebuilds the tree and clears the
 * pending removals. onNewButton adds a blank member and expression pair under a row found by
 * walking up. Validation rejects an empty name.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.CalculatedMember;
import oracle.AWXML.CalculatedMemberRef;
import oracle.AWXML.Model;
import oracle.AWXML.PermanentCalculatedMember;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class ModelPanel extends GridObjectPanel {
	
	public ModelPanel(PropertyViewer propViewer) {
		super(propViewer, "prop_dialog_dimension_basic_tab");
	}

	@Override
	public void initialiseFieldsFast(DataObject dataObject) {
		ModelDO mdo = (ModelDO)dataObject;
		
		m_removeObjectVector.removeAllElements();
		// Only one root row is ever added below, so row 0 is the previous tree's root, removed
		// before rebuilding.
		if (m_hmodel.getExpandedRowCount() > 0) {
			m_hmodel.removeRows(0, 1);
		}
		// A base object that is not a Model leaves the table empty.
		if (!(mdo.getBaseObject() instanceof Model)) {
			return;
		}
		
		Model aModel = (Model)mdo.getBaseObject();
		int index = 0;
		m_hmodel.addRootRows(index, 1);
		m_hmodel.expandRow(0, index);
		m_hmodel.setExpandedData(COL_OBJECT_NAME, index, aModel.getName());
		m_hmodel.setExpandedData(COL_OBJECT_DATA, index, aModel);
		m_hmodel.addChildrenRows(index, 1);
		m_hmodel.expandRow(0, index);
		index++;

		m_hmodel.setExpandedData(COL_OBJECT_NAME, index, "Permanent Calculated Members");
		m_hmodel.addChildrenRows(index, aModel.getCalculatedMemberRefs().size());
		m_hmodel.expandRow(0, index);
		index++;
		
		Vector refs = (Vector)aModel.getCalculatedMemberRefs();
		// Names are numbered from 1 and count only permanent members, e.g. "Calculated Member1",
		// "Calculated Member2". Row indexes run root 0, label 1, first member 2, its expression 3,
		// next member 4.
		int i = 1;
		for (Iterator iter = refs.iterator(); iter.hasNext(); ) {
			CalculatedMember cm = ((CalculatedMemberRef)iter.next()).getCalculatedMember();
			if (cm instanceof PermanentCalculatedMember) {
				PermanentCalculatedMember pcm = (PermanentCalculatedMember)cm;
				m_hmodel.setExpandedData(COL_OBJECT_NAME, index, "Calculated Member" + i++);
				m_hmodel.setExpandedData(COL_OBJECT_DATA, index, pcm);
				m_hmodel.addChildrenRows(index, 1);
				m_hmodel.expandRow(0, index);
				index++;
				
				m_hmodel.setExpandedData(COL_OBJECT_NAME, index, "Expression");
				m_hmodel.setExpandedData(COL_OBJECT_MAPPING, index, pcm.getExpressionText());
				index++;
			}
		}
	}

	public ValidationError validateFields(DataObject dataObject) {
		ModelDO mdo = (ModelDO)dataObject;
		String error = null;
		Component c = null;
		if (error == null && mdo.getName().length() == 0) {
			error = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
		}

        ValidationError ve = null;  
        if (error != null) {  
        	ve = new ValidationError(error, null, this, c, null);
        }
        return ve;
	}
	
	public void populateDataObject(DataObject dataObject) {
		ModelDO mdo = (ModelDO)dataObject;
		mdo.getBaseObject();
	}
	
	public void enableFields() {
		boolean b = isCreate();
	}
	
	/**
	 * The walk has no lower bound, so it relies on the root row 0 always holding the Model; it
	 * stops at the first non-null object, unwrapping a ModelDO to its base object.
	 */
	protected void onNewButton(BaseObject parentObject, int row) {
		Model model = (Model)parentObject;
		Object obj = null;
		int adjust = 0;
		// Walk up from the given row to the nearest row that carries an object.
		do {
		obj = m_hmodel.getExpandedData(COL_OBJECT_DATA, row + adjust--);
			if (obj instanceof ModelDO) {
				obj = ((ModelDO)obj).getBaseObject();
			}
		}
		while (obj == null);
		
		// Turns the walk's counter back into the index of the row found. Example: a start at row 2
		// that finds the root ends with adjust -3, giving 0.
		row = adjust + row + 1;
		
		// Only the root Model gets new rows. Starting at the root, the label row 1 receives a
		// child, the new member name is written at row 2, and its empty "Expression" child at row
		// 3. When the walk finds a calculated member, nothing is added.
		if (obj instanceof Model) {
			row++;
			m_hmodel.addChildrenRows(row, 1);
			m_hmodel.expandRow(0, row);
			row++;
			m_hmodel.setExpandedData(COL_OBJECT_NAME, row, "Permanent Calculated Member");
			m_hmodel.addChildrenRows(row, 1);
			m_hmodel.expandRow(0, row);
			row++;
			m_hmodel.setExpandedData(COL_OBJECT_NAME, row, "Expression");
			m_hmodel.setExpandedData(COL_OBJECT_MAPPING, row, "");
		}
	}
}
