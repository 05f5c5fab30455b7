/*
 * Wraps an allocation solve, or a bare allocation definition, so that the source and target
 * measures and each dimension's allocation operator can be written back into the model. createDO
 * takes the owner cube's dimensions in physical order and clears the definition's allocation
 * specifications. It then builds one specification per dimension whose operator is not NONE,
 * queuing each on the supplied ModelDO. Supported reports whether allocation is enabled through a
 * preference.
 */
package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.AllocationDefinition;
import oracle.AWXML.AllocationHierarchySpecification;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Parameter;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;

public class AllocateDO extends SolveDO {
	public AllocateDO(BaseObject object) {
		super(object);
	}

	public AllocateDO() {
	}

	public AllocationSolve getModelObjectAllocSolve() {
		return (AllocationSolve) getBaseObject();
	}

	public AllocationDefinition getAllocationDefinition() {
		if (getBaseObject() instanceof AllocationSolve)
			return ((AllocationSolve) getModelObjectAllocSolve()).getAllocationDefinition();

		else
			return (AllocationDefinition) getBaseObject();
	}

	/**
	 * The cube wrapper is built once, on the first call that finds an owner, and it shares this
	 * object's workspace.
	 */
	public CubeDO getOwnerCubeDO() {
		if (m_cubeDO == null && getAllocationDefinition() != null && getAllocationDefinition().getOwner() != null) {
			m_cubeDO = new CubeDO((Cube) getAllocationDefinition().getOwner());
			m_cubeDO.setWorkspaceDO(getWorkspaceDO());
		}
		return m_cubeDO;
	}

	public void setTargetMeasure(MeasureDO measureDO) {
		m_targetMeasureDO = measureDO;
	}

	public void setSourceMeasure(MeasureDO measureDO) {
		m_sourceMeasureDO = measureDO;
	}

	public void create(Connection conn) throws SQLException {

	}

	/**
	 * setTargetMeasure must be called first, because the target measure is dereferenced
	 * unconditionally; the source measure is optional. A missing definition is created on the cube
	 * and attached to the solve, which requires the wrapped object to be an AllocationSolve.
	 */
	public void createDO(ModelDO mDO, boolean old) throws SQLException {

		CubeDO cube = getOwnerCubeDO();

		Cube model = (Cube) cube.getModelObject();

		boolean isNew = false;

		AllocationDefinition def = this.getAllocationDefinition();

		if (def == null) {
			def = model.createAllocationDefinition();

			getModelObjectAllocSolve().setAllocationDefinition(def);

			isNew = true;
		}

		// Existing specifications are removed so repeated calls do not duplicate them; they are
		// queued for deletion only when editing.
		Iterator iter = getAllocationDefinition().getAllocations().iterator();

		while (iter.hasNext()) {
			AllocationHierarchySpecification cs = (AllocationHierarchySpecification) iter.next();

			if (old) {
				mDO.addDeleteAction(cs);
			}

			iter.remove();
		}

		if (m_sourceMeasureDO != null)
			getModelObjectAllocSolve().setSource(m_sourceMeasureDO.getModelObject());

		getModelObjectAllocSolve().setTarget(m_targetMeasureDO.getModelObject());

		List dimDOVector = this.getOwnerCubeDO().getDimensionDOs();

		ArrayList dimensionDOVector = new ArrayList();

		iter = dimDOVector.iterator();
		while (iter.hasNext()) {
			DimensionPreSummarizationDO dpsDO = (DimensionPreSummarizationDO) iter.next();
			int physicalOrder = dpsDO.getPhysicalOrder();

			// Same physical-order placement as aggregation: orders 2, 1, 3 seen in that sequence
			// end up as [1, 2, 3], and orders below 1 or past the end are appended.
			if (physicalOrder < 1 || dimensionDOVector.size() == 0 || physicalOrder - 1 > dimensionDOVector.size())
				dimensionDOVector.add(dpsDO);
			else
				dimensionDOVector.add(physicalOrder - 1, dpsDO);
		}

		int order = 1;
		Iterator dimIter = dimensionDOVector.iterator();
		while (dimIter.hasNext()) {
			DimensionPreSummarizationDO dimDO = (DimensionPreSummarizationDO) dimIter.next();

			String oper = dimDO.getOperator();

			// Dimensions whose operator is NONE get no specification; the operator must be
			// non-null here.
			if (oper.equals("NONE")) {
				continue;
			}

			AllocationHierarchySpecification spec = def.createAllocateHierarchySpecification();

			mDO.addCreateAction(spec);

			spec.setCalculationOrder(dimDO.getAggregationOrder());
			spec.setDimension((Dimension) dimDO.getModelObject());

			Hierarchy h = null;

			// Every specification allocates along the dimension's first hierarchy, whatever
			// hierarchies are selected.
			spec.setHierarchy((Hierarchy) dimDO.getModelObject().getHierarchies().firstElement());

			if (dimDO.getOperator() != null && dimDO.getOperator().length() > 0) {
				spec.createAllocationOperator().setOpcode(dimDO.getOperator());
			}

			// The weighting measure is passed as a WEIGHTBY allocation argument only when an id is
			// present.
			if (dimDO.isWeightedOperator()) {
				String measureId = dimDO.getMeasureId();

				if (measureId != null && measureId.length() > 0) {
					Parameter p = spec.createAllocationArgument().createParameter();
					p.setKeyWord("WEIGHTBY");
					p.setValue(measureId);
				}
			}
		}

		if (getBaseObject() instanceof AllocationSolve) {
			if (!isModelFromFile()) {
				if (isNew) {
					ModelDO.createModelObject(def, getAWConnection(), isModelFromFile());
				}
			}

			Logger.logDebug("AllocateDO.createDO", def.WriteToXML());
		}
	}

	/**
	 * True only when the preference _aw.show.alloc equals Y, ignoring case.
	 */
	public static boolean Supported() {
		if (PreferencesManager.getInstance().getPreference("_aw.show.alloc").equalsIgnoreCase("Y"))
			return true;

		return false;
	}

	public void init() {
		super.init();
		m_targetMeasureDO = null;
		m_sourceMeasureDO = null;
	}

	private MeasureDO m_targetMeasureDO;
	private MeasureDO m_sourceMeasureDO;
}
