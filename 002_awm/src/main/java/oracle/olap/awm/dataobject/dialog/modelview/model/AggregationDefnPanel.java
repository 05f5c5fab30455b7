/*
 * Shows an aggregation definition as an expandable tree in the inherited m_hmodel grid, with
 * labels in column 0, values in column 1 and the backing object in column 2. initialiseFieldsFast
 * rebuilds the tree from the definition's calculation specifications, giving each ModelRef a Model
 * child and each hierarchy specification five children plus any precompute expressions.
 * onNewButton walks up from a chosen row to the nearest owning object stored in column 2 and
 * inserts blank rows for a new child under it. Validation only requires a non-empty name.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.util.Vector;

import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationHierarchySpecification;
import oracle.AWXML.BaseObject;
import oracle.AWXML.BaseOperator;
import oracle.AWXML.CalculationSpecification;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMemberExpression;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Level;
import oracle.AWXML.Model;
import oracle.AWXML.ModelRef;
import oracle.AWXML.PreComputeClause;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;

/**
 * This class is the general tabbed pane for a Aggregation tree node.
 */
public class AggregationDefnPanel extends GridObjectPanel {
	public AggregationDefnPanel(PropertyViewer propertyViewer) {
		super(propertyViewer, "prop_dialog_dimension_basic_tab");
	}

	public void initialiseFieldsFast(DataObject dataObject) {
		ModelDO mdo = (ModelDO) dataObject;
		// The inherited removal list is reset each time the tree is rebuilt.
		m_removeObjectVector.removeAllElements();

		// Removes one row at index 0, matching the single root row that this method adds.
		if (m_hmodel.getExpandedRowCount() > 0)
			m_hmodel.removeRows(0, 1);

		// We need to ensure the object is a Aggregation object
		if (!(mdo.getBaseObject() instanceof AggregationDefinition))
			return;

		AggregationDefinition aggregation = (AggregationDefinition) mdo
				.getBaseObject();

		// row is a running index into the expanded rows: a row's cells are written, its children
		// are added and expanded, then row moves on to the first child, so the root is row 0, the
		// group row is row 1 and the first specification is row 2.
		int row = 0;

		// Add the new data
		m_hmodel.addRootRows(0, 1);
		m_hmodel.expandRow(0, row);
		m_hmodel.setExpandedData(0, row, aggregation.getName());
		// Column 2 holds the object itself, which onNewButton reads to decide what kind of child
		// to add.
		m_hmodel.setExpandedData(2, row, aggregation);

		m_hmodel.addChildrenRows(row, 1);
		m_hmodel.expandRow(0, row++);
		m_hmodel.setExpandedData(0, row, "Hierarchy Specifications/ModelRef");
		m_hmodel.addChildrenRows(row, aggregation.getCalculationSpecification()
				.size());
		m_hmodel.expandRow(0, row++);

		// One counter numbers both kinds of entry, so a ModelRef followed by a hierarchy
		// specification gives "ModelRef1" and then "HierarchySpecification2".
		int numberModelRef = 1;
		for (CalculationSpecification cSpec : (Vector<CalculationSpecification>) (Vector) aggregation
				.getCalculationSpecification()) {
			if ((Object) cSpec instanceof ModelRef) {
				ModelRef mref = (ModelRef) (Object) cSpec;
				m_hmodel.setExpandedData(0, row, "ModelRef" + numberModelRef++);
				m_hmodel.setExpandedData(2, row, mref);
				m_hmodel.addChildrenRows(row, 1);
				m_hmodel.expandRow(0, row++);
				Model model = mref.getModel();
				m_hmodel.setExpandedData(0, row, "Model");
				if (model != null)
					m_hmodel.setExpandedData(1, row, model.getName());
				// A ModelRef uses two rows, its own and its Model child, whose value is left blank
				// when there is no model.
				row++;

			}

			if ((Object) cSpec instanceof AggregationHierarchySpecification) {
				AggregationHierarchySpecification aggHierarchySpec = (AggregationHierarchySpecification) (Object) cSpec;
				m_hmodel
						.setExpandedData(0, row, "HierarchySpecification"
								+ numberModelRef++);
				m_hmodel.setExpandedData(2, row, aggHierarchySpec);
				// Reserves the five labelled rows written below, at row through row + 4.
				m_hmodel.addChildrenRows(row, 5);
				m_hmodel.expandRow(0, row++);

				Dimension dim = aggHierarchySpec.getDimension();
				Hierarchy hier = null;

				// There are 5 sub data's
				m_hmodel.setExpandedData(0, row, "Dimension");
				m_hmodel.setExpandedData(0, row + 1, "Hierarchies");
				m_hmodel.setExpandedData(0, row + 2, "Operator");
				m_hmodel.setExpandedData(0, row + 3, "Calculation Order");
				m_hmodel.setExpandedData(0, row + 4, "Precomputes");

				if (dim != null)
					m_hmodel.setExpandedData(1, row, dim.getName());
				if (hier != null)
					m_hmodel.setExpandedData(1, row + 1, hier.getName());

				BaseOperator operator = (BaseOperator) (Object) aggHierarchySpec
						.getAggregationOperator();
				if (operator != null)
					m_hmodel.setExpandedData(1, row + 2, operator.getOpcode());

				m_hmodel.setExpandedData(1, row + 3, Integer
						.toString(aggHierarchySpec.getCalculationOrder()));
				// Moves past the five children, so row - 1 is now the Precomputes row, which
				// becomes the parent of the precompute expressions.
				row = row + 5;

				PreComputeClause pcc = aggHierarchySpec.getPreComputeClause();
				if (null != pcc) {
					// Each expression adds one child under Precomputes and then three children of
					// its own, so two expressions take eight rows after Precomputes.
					m_hmodel.addChildrenRows(row - 1, pcc
							.getDimensionMemberExpressions().size());
					m_hmodel.expandRow(0, row - 1);
					// The PreComputeClause is stored on the Precomputes row so onNewButton can add
					// expressions under it.
					m_hmodel.setExpandedData(2, row - 1, pcc);
					int numberDim = 1;
					for (DimensionMemberExpression dme : (Vector<DimensionMemberExpression>) (Vector) pcc
							.getDimensionMemberExpressions()) {
						m_hmodel.setExpandedData(0, row,
								"DimensionMemberExpression" + numberDim++);
						m_hmodel.setExpandedData(2, row, dme);
						m_hmodel.addChildrenRows(row, 3);
						m_hmodel.expandRow(0, row++);

						m_hmodel.setExpandedData(0, row, "Expression");
						m_hmodel.setExpandedData(0, row + 1, "ExpressionType");
						m_hmodel.setExpandedData(0, row + 2, "ExpressionLevel");

						m_hmodel.setExpandedData(1, row, dme.getExpression());
						m_hmodel.setExpandedData(1, row + 1, dme
								.getExpressionType());
						Level level = dme.getLevel();
						if (null != level)
							m_hmodel.setExpandedData(1, row + 2, level
									.getOwner().getName()
									+ "." + level.getName());
						row = row + 3;
					}
				}
			}
		}

	}

	public ValidationError validateFields(DataObject dataObject) {
		ModelDO dimMdo = (ModelDO) dataObject;
		String error = null;
		Component field = null;

		// An empty name is the only error checked; field stays null, so no component is passed
		// with the error.
		if (dimMdo.getName().length() == 0)
			error = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";

		ValidationError verror = null;
		if (error != null)
			verror = new ValidationError(error, null, this, field, null);

		// A null result means the fields are valid.
		return verror;
	}

	public void populateDataObject(DataObject dataObject) {
		ModelDO modelDO = (ModelDO) dataObject;
		modelDO.getBaseObject();
	}

	public void enableFields() {
		isCreate();

	}
	
    /**
     * When the New button is selected, this method is called to interpret
     * the context of the selection and allows the class to add new objects
     * that are appropriate below the current position in the map
     *
     * @param baseObject the value object the new value objects are to be added to
     * @param mapRow the row index for the position in the tree map to add the
     * child items below
     */
    protected void onNewButton(BaseObject baseObject, int mapRow) {
    	// Assumes the base object is an AggregationDefinition; anything else throws
    	// ClassCastException here.
    	AggregationDefinition vo = (AggregationDefinition)baseObject;

        // Working through each level...
        int row = mapRow;
        // Reads column 2 upwards from mapRow, unwrapping any ModelDO, until it reaches a non-null
        // object that is not a DimensionMemberExpression; the loop assumes such a row exists at or
        // above mapRow.
        Object male = null;
        do {
            male = m_hmodel.getExpandedData(2, row--);

            // Match the ModelDO to the object inside
            if (male instanceof ModelDO)
            	male = ((ModelDO)male).getBaseObject();

            // If we are a DimensionMemberExpression, we want the parent item in the row only
        } while (male == null || male instanceof DimensionMemberExpression);

        // The loop decrements once more after reading the matching row, so this step restores row
        // to that row.
        row++;

        // Depending on the type, add the appropriate structures
        if (male instanceof PreComputeClause) {
        	PreComputeClause preComputeClause = (PreComputeClause)male;
            m_hmodel.addChildrenRows(row, 1);
            m_hmodel.expandRow(0, row++);
            m_hmodel.setExpandedData(0, row, "DimensionMemberExpression");
            ModelDO expDO = new ModelDO(new DimensionMemberExpression(preComputeClause));
            m_hmodel.setExpandedData(2, row, expDO);
            m_hmodel.addChildrenRows(row, 3);
            m_hmodel.expandRow(0, row++);

            m_hmodel.setExpandedData(0, row, "Expression");
            m_hmodel.setExpandedData(1, row, "");
            row++;
            m_hmodel.setExpandedData(0, row, "ExpressionType");
            m_hmodel.setExpandedData(1, row, "");
            row++;
            m_hmodel.setExpandedData(0, row, "ExpressionLevel");
            m_hmodel.setExpandedData(1, row, "");

        }
 

        // For the definition row, row first moves to the next row, which is the group row in the
        // tree built by initialiseFieldsFast; the new specification goes under it with four blank
        // rows: Dimension, Hierarchy, Operator and Precompute.
        if (male instanceof AggregationDefinition) {
            row++;
            m_hmodel.addChildrenRows(row, 1);
            m_hmodel.expandRow(0, row++);
            m_hmodel.setExpandedData(0, row, "HierarchySpecification");
            ModelDO expDO = new ModelDO(new AggregationHierarchySpecification(vo));
            m_hmodel.setExpandedData(2, row, expDO);
            m_hmodel.addChildrenRows(row, 4);
            m_hmodel.expandRow(0, row++);

            m_hmodel.setExpandedData(0, row, "Dimension");
            m_hmodel.setExpandedData(1, row, "");
            row++;
            m_hmodel.setExpandedData(0, row, "Hierarchy");
            m_hmodel.setExpandedData(1, row, "");
            row++;
            m_hmodel.setExpandedData(0, row, "Operator");
            m_hmodel.setExpandedData(1, row, "");
            row++;
            m_hmodel.setExpandedData(0, row, "Precompute");
            m_hmodel.setExpandedData(1, row, "");
        }
    }

}
