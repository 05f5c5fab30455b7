/*
 * Wraps an aggregation solve, or a bare aggregation definition, so an editor can read and set
 * caching flags, target measures and per-dimension hierarchy and level selections before writing
 * them back into the model. Getters pull the owning cube and the target measures lazily from the
 * wrapped object and cache them in fields. createDO is the write-back step: it rebuilds the
 * solve's targets from the cached measure list and clears and regenerates the definition's
 * per-dimension specifications from the owner cube's dimension objects. When an existing object is
 * being edited, it queues delete and create actions on the supplied ModelDO.
 */
package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationHierarchySpecification;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.CalculationSpecification;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMemberExpression;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.AWXML.Parameter;
import oracle.AWXML.PreComputeClause;
import oracle.AWXML.SolveDefDimRef;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.Logger;

public class AggregateDO extends SolveDO {

	public AggregateDO() {
		init();
	}

	/**
	 * Each constructor calls init after the superclass constructor, so the caching defaults below
	 * apply to every new instance.
	 */
	public AggregateDO(AggregationSolve solve) {
		super(solve);
		init();
	}

	public AggregateDO(AggregationDefinition definition) {
		super(definition);
		init();
	}

	public AggregationSolve getModelObjectAggSolve() {
		return (AggregationSolve) getBaseObject();
	}

	/**
	 * When the wrapped object is a solve, the definition comes from the solve and may be null;
	 * otherwise the wrapped object is itself the definition.
	 */
	public AggregationDefinition getAggregationDefinition() {
		if (getBaseObject() instanceof AggregationSolve)
			return ((AggregationSolve) getModelObjectAggSolve()).getAggregationDefinition();

		else
			return (AggregationDefinition) getBaseObject();
	}

	public void setCacheSession(boolean b) {
		m_cacheSession = b;
	}

	/**
	 * When a definition exists, this overwrites the field from its cache-store text, so a value
	 * given to setCacheSession is lost if this is called before createDO reads the field. STORE,
	 * SESSION and any unrecognised text give true; NOSTORE, NONE and DEFAULT give false.
	 */
	public boolean getCacheSession() {
		if (getAggregationDefinition() != null) {
			if (getAggregationDefinition().getCacheStore().equalsIgnoreCase("STORE")) {
				m_cacheSession = true;
			} else if (getAggregationDefinition().getCacheStore().equalsIgnoreCase("SESSION")) {
				m_cacheSession = true;
			} else if (getAggregationDefinition().getCacheStore().equalsIgnoreCase("NOSTORE")) {
				m_cacheSession = false;
			} else if (getAggregationDefinition().getCacheStore().equalsIgnoreCase("NONE")) {
				m_cacheSession = false;
			} else if (getAggregationDefinition().getCacheStore().equalsIgnoreCase("DEFAULT")) {
				m_cacheSession = false;
			} else {
				m_cacheSession = true;
			}
		}
		return m_cacheSession;
	}

	public void setCache(boolean b) {
		m_cache = b;
	}

	public void setCacheNA(boolean b) {
		m_cacheNA = b;
	}

	/**
	 * Only the text NA, in any case, gives true; with no definition, the last stored value is
	 * returned.
	 */
	public boolean getCacheNA() {
		if (getAggregationDefinition() != null) {
			if (getAggregationDefinition().getCacheNa().equalsIgnoreCase("NA")) {
				m_cacheNA = true;
			} else {
				m_cacheNA = false;
			}
		}
		return m_cacheNA;
	}

	public void setReadAgg(boolean b) {
		m_readAgg = b;
	}

	public boolean isReadAgg() {
		return m_readAgg;
	}

	/**
	 * The cube wrapper is built once, on the first call that finds an owner, and it shares this
	 * object's workspace; it stays null while no definition or owner exists.
	 */
	public CubeDO getOwnerCubeDO() {
		if (m_cubeDO == null && getAggregationDefinition() != null && getAggregationDefinition().getOwner() != null) {
			m_cubeDO = new CubeDO((Cube) getAggregationDefinition().getOwner());
			m_cubeDO.setWorkspaceDO(getWorkspaceDO());
		}
		return m_cubeDO;
	}

	/**
	 * Built once from the solve's current targets, so it requires the wrapped object to be an
	 * AggregationSolve; later edits to the list reach the model only when createDO copies it back.
	 */
	public Vector getTargetMeasureVector() {
		if (m_measureDOVector == null) {
			m_measureDOVector = new Vector();

			Iterator iter = getModelObjectAggSolve().getTargets().iterator();

			while (iter.hasNext())
				m_measureDOVector.add(new MeasureDO((Measure) iter.next()));
		}
		return m_measureDOVector;
	}

	public void addTargetMeasure(MeasureDO m) {
		if (getTargetMeasureVector() == null)
			m_measureDOVector = new Vector();

		m_measureDOVector.add(m);

	}

	/**
	 * Marks every dimension of the owner cube and all of its hierarchies; createDO adds explicit
	 * hierarchies only for dimensions that are not selected as a whole.
	 */
	public void selectAllDimensionHierarchies(boolean select) {
		Iterator iter = getOwnerCubeDO().getDimensionDOs().iterator();

		while (iter.hasNext()) {
			DimensionDO dDO = (DimensionDO) iter.next();

			dDO.setSelected(select);

			Vector v = dDO.getHierarchyDOVector();

			Iterator iterH = v.iterator();

			while (iterH.hasNext()) {
				HierarchyDO hDO = (HierarchyDO) iterH.next();

				hDO.setSelected(select);
			}
		}
	}

	/**
	 * Clears only the cached list; the solve keeps its targets until createDO replaces them.
	 */
	public void removeAllTargetMeasures() {
		if (m_measureDOVector != null)
			m_measureDOVector.removeAllElements();
	}

	/**
	 * Creation and update only log the XML; the model is written by createDO.
	 */
	public void create(Connection conn) throws SQLException {
		printXMLToLog();
	}

	public void update(Connection conn, DataObject old) throws SQLException {
		printXMLToLog();
	}

	public void createDO(ModelDO mDO, boolean old) throws SQLException {
		if (getBaseObject() instanceof AggregationSolve) {

			// An edited solve is queued for deletion and then re-creation, so the modeler replaces
			// it rather than patching it.
			if (old) {
				mDO.addDeleteAction(getBaseObject());
				mDO.addCreateAction(getBaseObject());
			}

			// The targets are read (once) before they are cleared, and cleared before re-adding so
			// repeated calls do not duplicate them.
			Vector v = getTargetMeasureVector();
			getModelObjectAggSolve().getTargets().removeAllElements();

			Iterator iterTar = v.iterator();

			while (iterTar.hasNext()) {
				MeasureDO mDo = (MeasureDO) iterTar.next();
				getModelObjectAggSolve().addTarget(mDo.getModelObject());
			}

		}

		CubeDO cube = getOwnerCubeDO();

		Cube model = (Cube) cube.getModelObject();

		boolean isNew = false;

		AggregationDefinition def = this.getAggregationDefinition();

		// A sparse cube reuses its default definition, which is not marked new; any other cube
		// gets a fresh definition that is created as a whole at the end.
		if (def == null) {
			if (cube.getSparse())
				def = model.getDefaultAggregationDefinition();
			else {
				def = model.createAggregationDefinition();
				isNew = true;
			}

			getModelObjectAggSolve().setAggregationDefinition(def);
		}

		// Reads the field directly, so the value given to setCacheSession is used unless
		// getCacheSession has since reloaded it from the definition.
		if (m_cacheSession) {
			def.setCacheStore("SESSION");
		} else {
			def.setCacheStore("NOSTORE");
		}

		// Existing calculation specifications and dimension references are removed before
		// regeneration so repeated calls do not stack them; they are queued for deletion only when
		// editing.
		Iterator iter = getAggregationDefinition().getCalculationSpecification().iterator();

		while (iter.hasNext()) {
			CalculationSpecification cs = (CalculationSpecification) iter.next();

			if (old) {
				mDO.addDeleteAction(cs);
			}

			iter.remove();
		}

		iter = getAggregationDefinition().getSolveDefDimRefs().iterator();

		while (iter.hasNext()) {
			SolveDefDimRef solv = (SolveDefDimRef) iter.next();
			if (old) {
				mDO.addDeleteAction(solv);
			}
			iter.remove();
		}

		List dimDOVector = this.getOwnerCubeDO().getDimensionDOs();

		ArrayList dimensionDOVector = new ArrayList();

		iter = dimDOVector.iterator();
		while (iter.hasNext()) {
			DimensionPreSummarizationDO dpsDO = (DimensionPreSummarizationDO) iter.next();
			int physicalOrder = dpsDO.getPhysicalOrder();

			// Places each dimension at its one-based physical order where possible. Example:
			// orders 2, 1, 3 seen in that sequence give [2], then 1 is inserted at index 0 to give
			// [1, 2], then 3 is inserted at index 2, which is the end, giving [1, 2, 3]. Orders
			// below 1 or past the end are appended.
			if (physicalOrder < 1 || dimensionDOVector.size() == 0 || physicalOrder - 1 > dimensionDOVector.size())
				dimensionDOVector.add(dpsDO);
			else
				dimensionDOVector.add(physicalOrder - 1, dpsDO);
		}

		int order = 1;
		Iterator dimIter = dimensionDOVector.iterator();
		while (dimIter.hasNext()) {
			DimensionPreSummarizationDO dimDO = (DimensionPreSummarizationDO) dimIter.next();

			SolveDefDimRef solve = def.createSolveDefDimRef();
			solve.setDimension((Dimension) dimDO.getModelObject());

			AggregationHierarchySpecification spec = def.createAggregationHierarchySpecification();

			// A brand-new definition is written whole by createModelObject below, so its
			// specifications are queued individually only for an existing definition.
			if (!isNew) {
				mDO.addCreateAction(spec);
			}

			spec.setCalculationOrder(dimDO.getAggregationOrder());
			spec.setDimension((Dimension) dimDO.getModelObject());

			if (dimDO.getOperator() != null && dimDO.getOperator().length() > 0) {
				spec.createBaseOperator().setOpcode(dimDO.getOperator());
			}

			// The weighting measure is attached as a WEIGHTBY parameter only when an id is
			// present; a weighted operator without one gets no parameter.
			if (dimDO.isWeightedOperator()) {
				String measureId = dimDO.getMeasureId();

				if (measureId != null && measureId.length() > 0) {
					Parameter p = spec.createConfigurationParameters().createParameter();
					p.setKeyWord("WEIGHTBY");
					p.setValue(measureId);
				}
			}

			if (!dimDO.isSelected()) {
				Vector v2 = dimDO.getHierarchyDOVector();
				Iterator iter2 = v2.iterator();

				while (iter2.hasNext()) {
					HierarchyDO hDO = (HierarchyDO) iter2.next();
					if (hDO.isSelected()) {
						spec.addHierarchy((Hierarchy) hDO.getModelObject());
					}
				}
			}

			PreComputeClause preComputeClause = null;

			Vector v2 = dimDO.getLevelDOVector();

			Iterator iter3 = v2.iterator();

			while (iter3.hasNext()) {
				LevelDO lDO = (LevelDO) iter3.next();

				if (lDO.isSelected()) {
					// One precompute clause per dimension collects an INCLUDE expression for each
					// selected level.
					if (preComputeClause == null) {
						preComputeClause = spec.createPreComputeClause();
					}

					DimensionMemberExpression exp = preComputeClause.createDimensionMemberExpression();
					exp.setExpressionType("INCLUDE");
					exp.setLevel((Level) lDO.getModelObject());
				}
			}

			// Levels exist but none was selected: exclude all members from precomputation
			if (dimDO.getLevelDOVector().size() > 0 && preComputeClause == null) {
				PreComputeClause preClause = spec.createPreComputeClause();

				DimensionMemberExpression dme = preClause.createDimensionMemberExpression();
				dme.setExpression("ALL");
				dme.setExpressionType("EXCLUDE");
			}

		}

		if (getBaseObject() instanceof AggregationSolve) {
			if (!isModelFromFile()) {
				// Only a newly created definition is written through the connection, and only when
				// the model is not loaded from a file.
				if (isNew) {

					ModelDO.createModelObject(def, getAWConnection(), isModelFromFile());
				}
			}

			Logger.logDebug("AggregateDO.createDO", def.WriteToXML());
			Logger.logDebug("AggregateDO.createDO", getBaseObject().WriteToXML());
		}

	}

	private static final ArrayList m_weightedOperatorList = new ArrayList();

	/**
	 * Matching is exact and case-sensitive against the list built in the static block.
	 */
	public static boolean isWeightedOperator(String oper) {
		if (m_weightedOperatorList.contains(oper))
			return true;
		return false;
	}

	static {
		m_weightedOperatorList.add("WAVERAGE");
		m_weightedOperatorList.add("WFIRST");
		m_weightedOperatorList.add("WLAST");
		m_weightedOperatorList.add("WSUM");
		m_weightedOperatorList.add("SSUM");
		m_weightedOperatorList.add("HWAVERAGE");
		m_weightedOperatorList.add("HWFIRST");
		m_weightedOperatorList.add("WFIRST");
		m_weightedOperatorList.add("HWLAST");
		m_weightedOperatorList.add("WLAST");
	}

	public void printXMLToLog() {
		try {
			if (getBaseObject() != null) {
				Logger.logDebug("AggregateDO.printXMLToLog", "\n" + getBaseObject().WriteToXML());
			}
			if (getBaseObject() instanceof AggregationSolve) {
				AggregationSolve solve = (AggregationSolve) getBaseObject();

				AggregationDefinition d_ = solve.getAggregationDefinition();
				if (d_ != null) {
					Logger.logDebug("AggregateDO.printXMLToLog", "\n" + d_.WriteToXML());
				}
			}

		} catch (Exception e) {
			Logger.logError("ModelDO.initialise", e);
		}
	}

	/**
	 * Resets the cached target list and restores the caching defaults: cache and session caching
	 * on, NA caching and read-aggregation off.
	 */
	public void init() {
		super.init();
		m_measureDOVector = null;
		m_cache = true;
		m_cacheNA = false;
		m_cacheSession = true;
		m_readAgg = false;
	}

	private Vector m_measureDOVector;
	private boolean m_cache;
	private boolean m_cacheNA;
	private boolean m_cacheSession;
	private boolean m_readAgg;
}
