/*
 * Wraps a solve group (a calculation plan) so its solves can be created, altered and dropped as a
 * unit. It keeps three lists: a lazily built cache of wrappers for the group's solves, solves
 * queued for creation through addCreateObject, and solves queued for removal. create() builds the
 * queued solves in sequence and registers the group with the model AW. update() alters the
 * existing solves, creates the new ones, queues drops, runs the queued AW actions and then calls
 * init() to reset the lists.
 */
package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.AWXML.AWConnection;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.ForecastSolve;
import oracle.AWXML.Solve;
import oracle.AWXML.SolveGroup;
import oracle.olap.awm.dataobject.DataObject;

/**
 * CalcPlanDO
 */
public class CalcPlanDO extends ModelDO implements Cloneable {
	public CalcPlanDO() {super();}

    public CalcPlanDO(BaseObject bo) {super(bo);}

    public SolveGroup getModelObject() {
		return (SolveGroup) getBaseObject();
    }
    /**
     * readDefinitions
     */
    public void readDefinitions(boolean freeOnly) {
        // When the whole workspace has already been read there is nothing to load.
        if(getWorkspaceDO().isFullRead()) {return;}
		AWConnection awConn = getAWConnection();
        // The group's own definitions are read only once; DataRead reports whether that has
        // happened.
        if(!getModelObject().DataRead())  {
            // read the solve group definitions.
            getModelObject().readAWDefinitions(awConn, getWorkspaceDO().getModelAW());
        }
        // With freeOnly set, every cube of the model AW that is not yet read is also loaded,
        // passing true as the second argument.
        if(freeOnly) {
            for(Cube cube: (Vector<Cube>)getWorkspaceDO().getModelAW().getCubes()) {
                if(!cube.DataRead()) {
                    cube.readAWDefinitions(getAWConnection(), true);
                }
            }
        }
    }
    /**
     * Builds one wrapper per solve in the group and caches it until init() clears the cache, so
     * repeated calls return the same wrappers.
     */
    public Vector getSolveDOVector() {
		// return solves.
        if(m_solveVector == null) {
            m_solveVector = new Vector();
            // make vector of all solves
            for(Solve solve: (Vector<Solve>)getModelObject().getSolves()) {
                ModelDO mdo = null;
                // The wrapper type follows the solve's runtime class; any solve that is not
                // aggregation, forecast or allocation gets a plain ModelDO.
                if(solve instanceof AggregationSolve)    {mdo = new AggregateDO((AggregationSolve) solve);}
                else if(solve instanceof ForecastSolve)   {mdo = new ForecastDO(solve);}
                else if(solve instanceof  AllocationSolve) {mdo = new AllocateDO(solve);}
                else {mdo = new ModelDO(solve);}
                mdo.setWorkspaceDO(getWorkspaceDO());
                m_solveVector.add(mdo);
            }
        }
        return m_solveVector;
    }
	/**
	 * Once this runs, the cache is no longer null, so a later getSolveDOVector will not wrap the
	 * solves already in the model.
	 */
	public void addSolveDO(ModelDO mdo) {
        if(m_solveVector == null) {
            m_solveVector = new Vector();
        }
		m_solveVector.add(mdo);
	}
	public void addCreateSolveDO(ModelDO mdo) {
		addCreateObject(mdo);
	}
	/**
	 * Queues a solve to be dropped by the next update(); the list itself comes from init().
	 */
	public void removeAggregateDO(ModelDO ado) {
		m_removeSolveVector.add(ado);
	}
    /**
     * create the calculation plan.
     */
    public void create(Connection conn) throws SQLException {
        // create the solves.
        int solveOrder = 1;
        // solveOrder advances once for every queued entry, even for entries whose type is
        // unsupported, so with aggregate, unsupported forecast, aggregate the two aggregates get
        // orders 1 and 3.
        if(getCreateObjectVector() != null) {
            for(ModelDO mdo: (Vector<ModelDO>)getCreateObjectVector()) {
				if (mdo instanceof AggregateDO){
					AggregateDO ado = (AggregateDO) mdo;
					ado.createDO(this, true);
					ado.getModelObjectAggSolve().setSolveOrder(solveOrder);
				}
		        if (AllocateDO.Supported() && mdo instanceof AllocateDO){
		        	AllocateDO ado = (AllocateDO) mdo;
					ado.createDO(this, true);
					ado.getModelObjectAllocSolve().setSolveOrder(solveOrder);
		        }
		        if (ForecastDO.Supported() && mdo instanceof ForecastDO){
		        	ForecastDO ado = (ForecastDO) mdo;
					ado.createDO(this, true);
					ado.getModelObjectForecastSolve().setSolveOrder(solveOrder);
		        }

                getModelObject().addSolve((Solve) mdo.getBaseObject());
                solveOrder++;
            }
        }
        // create object
        createModelObject();
        getWorkspaceDO().getModelAW().addSolveGroup(getModelObject());
        init();
    }
    public void update(Connection conn, DataObject oldCalcPlanDO) throws SQLException {
        // The flag is read from the old copy of the plan, not from this one.
        boolean changedSolveOrder = ((CalcPlanDO)oldCalcPlanDO).getDeferredAlter();
        // alter
        if(changedSolveOrder) {
            addAlterAction(getBaseObject());
        }
        // alter the existing solves.
        for(ModelDO mdo: (Vector<ModelDO>)getSolveDOVector()) {
			// Aggregates rebuild their definition before being altered.
			if (mdo instanceof AggregateDO){
				((AggregateDO) mdo).createDO(this, true);
			}
            mdo.alterObjectInAW();
        }
        // create the new solves.
        for(ModelDO mdo: (Vector<ModelDO>)getCreateObjectVector()) {
			if (mdo instanceof AggregateDO){
				AggregateDO ado = (AggregateDO) mdo;
				ado.createDO(this, true);
				// A new aggregate is created in the AW at once; the else chain below then reaches
				// continue, so it is not created a second time.
				ado.getModelObjectAggSolve().Create(getAWConnection());
				getModelObject().addSolve(ado.getModelObjectAggSolve());
			}
			// allocation and forecast steps as create makes them
			if (AllocateDO.Supported() && mdo instanceof AllocateDO)
				((AllocateDO) mdo).createDO(this, true);
			else if (ForecastDO.Supported() && mdo instanceof ForecastDO)
				((ForecastDO) mdo).createDO(this, true);
			else
				continue;
			((Solve) mdo.getBaseObject()).Create(getAWConnection());
			getModelObject().addSolve((Solve) mdo.getBaseObject());
        }
        // drop solve.
        for(ModelDO mdo: (Vector<ModelDO>)m_removeSolveVector) {
            // Each drop is queued as a delete action and also removed from the group's solve list.
            addDeleteAction(mdo.getBaseObject());
            getModelObject().removeSolve((Solve) mdo.getBaseObject());
        }
        // execute
        m_interaction.setConnection(getAWConnection());
        m_interaction.execute();
        m_interaction.removeAllAWActions();
        // reset
        setDeferredAlter(false);
        init();
    }
    /**
     * clone this DO
     */
    public Object clone() throws CloneNotSupportedException {
        // The solve list is built first if needed; both vectors are copied, but the wrappers
        // inside them are shared with the original.
        CalcPlanDO cloneDO = (CalcPlanDO) super.clone();
        // clone the solve vector
        cloneDO.m_solveVector = (Vector) getSolveDOVector().clone();
        cloneDO.m_removeSolveVector = (Vector) m_removeSolveVector.clone();
        return cloneDO;
    }
    /**
     * init
     */
    public void init() {
        super.init();
        m_solveVector = null;
        m_removeSolveVector = new Vector();
    }
            
	private Vector m_solveVector;
    private Vector m_removeSolveVector;

    /**
     * getObjectMenuString
     */
    public String fgetObjectMenuString() {return "Calculation Plan";}
}
