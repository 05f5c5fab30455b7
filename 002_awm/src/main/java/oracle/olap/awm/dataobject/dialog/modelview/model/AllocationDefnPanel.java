/*
 * Shows an allocation definition as a tree in the inherited m_hmodel grid, with labels in column 0
 * and values in column 1. In edit mode, initialiseFieldsFast builds a root row with "Hierarchy
 * Specifications" and "Arguments" children. Each allocation hierarchy specification gets
 * Dimension, Hierarchy, OperatorCode and Parameters rows, and each parameter appears under
 * Parameters as a KeyWord and Value pair. Validation only requires a non-empty name.
 */
package oracle.olap.awm.dataobject.dialog.modelview.model;

import java.awt.Component;
import java.util.Vector;

import oracle.AWXML.AllocationArgument;
import oracle.AWXML.AllocationDefinition;
import oracle.AWXML.AllocationHierarchySpecification;
import oracle.AWXML.AllocationOperator;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Parameter;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;

public class AllocationDefnPanel extends GridObjectPanel {
    public AllocationDefnPanel(PropertyViewer propertyViewer) {
        super(propertyViewer,"prop_dialog_dimension_basic_tab");
    }

    public void initialiseFieldsFast(DataObject dataObject) {
        ModelDO mdo = (ModelDO)dataObject;

        // Outside edit mode the grid is not touched at all, so it keeps whatever rows it already
        // holds.
        if (isEdit()){
            if (m_hmodel.getExpandedRowCount() > 0) m_hmodel.removeRows(0, 1);

            // We need to ensure the object is a Allocation object
            if (!(mdo.getBaseObject() instanceof AllocationDefinition)) return;

            AllocationDefinition allocation = (AllocationDefinition)mdo.getBaseObject();

            // The allocation is the root row
            int row = 0;
            m_hmodel.addRootRows(0, 1);
            m_hmodel.setExpandedData(0, row, allocation.getName());
            // The root gets two children: row 1 for the specifications and row 2 for "Arguments".
            m_hmodel.addChildrenRows(row,2);
            m_hmodel.expandRow(0, row++);

            m_hmodel.setExpandedData(0, row, "Hierarchy Specifications");

            // The "Arguments" label is written at row 2 before the specifications are inserted as
            // children of row 1.
            m_hmodel.setExpandedData(0, row+1, "Arguments");
            m_hmodel.addChildrenRows(row, allocation.getAllocations().size());
            m_hmodel.expandRow(0, row++);

            // Numbers the specifications in list order: HierarchySpecification1,
            // HierarchySpecification2, and so on.
            int numberModelRef = 1;

                for (AllocationHierarchySpecification allocHierarchySpec : (Vector<AllocationHierarchySpecification>) (Vector) allocation.getAllocations()){
                    m_hmodel.setExpandedData(0, row, "HierarchySpecification"+numberModelRef++);
                    m_hmodel.addChildrenRows(row, 4);
                    m_hmodel.expandRow(0, row++);

                    Dimension dim = allocHierarchySpec.getDimension();
                    Hierarchy hier = allocHierarchySpec.getHierarchy();
                    m_hmodel.setExpandedData(0, row , "Dimension");
                    m_hmodel.setExpandedData(0, row+1, "Hierarchy");
                    m_hmodel.setExpandedData(0, row+2, "OperatorCode");
                    m_hmodel.setExpandedData(0, row+3, "Parameters");

                    AllocationOperator operator = allocHierarchySpec.getAllocationOperator();
                    // Each value cell is filled only when its object is present; otherwise only
                    // the label shows.
                    if (dim != null)   m_hmodel.setExpandedData(1, row, dim.getName());
                    if (hier != null)m_hmodel.setExpandedData(1, row+1, hier.getName());
                    if (operator != null) m_hmodel.setExpandedData(1, row+2, operator.getOpcode());
                    // Moves past the four children, so row - 1 is the Parameters row that the
                    // arguments hang under.
                    row = row + 4;

                    AllocationArgument argument = allocHierarchySpec.getAllocationArguments();
                    if(null != argument){
                        // Each parameter uses three rows, its own plus KeyWord and Value, so two
                        // parameters take six rows after Parameters.
                        m_hmodel.addChildrenRows(row-1, argument.getParameters().size());
                        m_hmodel.expandRow(0, row-1);
                        int numberParameter = 1;
                        for(Parameter par : (Vector<Parameter>) (Vector) argument.getParameters()){
                            m_hmodel.setExpandedData(0, row , "Parameter"+numberParameter++);
                            m_hmodel.addChildrenRows(row, 2);
                            m_hmodel.expandRow(0, row++);
                            m_hmodel.setExpandedData(0, row,"KeyWord");
                            m_hmodel.setExpandedData(0, row+1,"Value");
                            m_hmodel.setExpandedData(1, row,par.getKeyWord());
                            m_hmodel.setExpandedData(1, row+1, par.getValue());
                            row = row+2;
                        }
                    }
                }

        }
    }

    public ValidationError validateFields(DataObject dataObject) {
       ModelDO dimMdo = (ModelDO)dataObject;
       String error = null;
       Component field = null;

       // An empty name is the only error checked.
       if (dimMdo.getName().length() == 0)
           error = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";

       ValidationError verror = null;
       // A null result means the fields are valid; field stays null, so no component is passed
       // with the error.
       if (error != null) verror = new ValidationError(error, null, this, field, null);

       return verror;
    }

    public void populateDataObject(DataObject dataObject) {
        ModelDO modelDO = (ModelDO)dataObject;
        modelDO.getBaseObject();
    }

    public void enableFields() {
        isCreate();
    }

}
