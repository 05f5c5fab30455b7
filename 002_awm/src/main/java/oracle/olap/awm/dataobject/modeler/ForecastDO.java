/*
 * Wraps either a forecast solve or a bare forecast definition and turns settings held in fields
 * into forecast definition contents. Callers set the target measure, an optional source measure,
 * the method, the number of forecast periods and the historical periods, then call createDO with
 * the owning model. createDO clears the definition's old arguments and sets source and target on
 * the solve. It adds one member selection per cube dimension, records the time dimension, and
 * writes keyword arguments built from the fields. init sets historical periods to -1, so
 * HISTPERIODS is left out unless a positive count is set.
 */
package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMemberExpression;
import oracle.AWXML.DimensionMemberSelection;
import oracle.AWXML.ForecastArgument;
import oracle.AWXML.ForecastDefinition;
import oracle.AWXML.ForecastSolve;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;

public class ForecastDO extends SolveDO {

    public ForecastDO(BaseObject baseObject) {
        super(baseObject);
    }

    public ForecastDO(){
        super();
    }

    public ForecastSolve getModelObjectForecastSolve(){
        return (ForecastSolve) this.getBaseObject();
    }

    /**
     * Returns the solve's own definition when the base object is a ForecastSolve, and otherwise
     * casts the base object itself. The result is null for a solve that has no definition yet, a
     * case createDO handles by making one.
     */
    public ForecastDefinition getForecastDefinition(){
        if (this.getBaseObject() instanceof ForecastSolve)
            return (getModelObjectForecastSolve().getForecastDefinition());
        else
            return (ForecastDefinition) getBaseObject();
    }

    /**
     * Builds the CubeDO on first call and caches it, giving it this object's workspace. It stays
     * null while there is no definition or the definition has no owner. Once cached, it is
     * returned as is on later calls.
     */
    public CubeDO getOwnerCubeDO() {
        if (m_cubeDO==null && getForecastDefinition()!=null  && getForecastDefinition().getOwner() != null) {
            m_cubeDO = new CubeDO((Cube) getForecastDefinition().getOwner());
            m_cubeDO.setWorkspaceDO(getWorkspaceDO());
        }
        return (m_cubeDO);
    }

    public void setTargetMeasure (MeasureDO mdo) {
       m_targetMeasureDO = mdo;
    }

    public void setSourceMeasure (MeasureDO mdo) {
        m_sourceMeasureDO = mdo;
    }

    public void setMethod (String method) {
        m_method = method;
    }

    public void setNumberForecastPeriods(int n) {
        m_numForecastPeriods = n;
    }

    public void setHistoricalPeriods(int h)
    {
        m_historicalPeriods = h;
    }


    // *************************************************** //
    // Create in AW will create all the objects associated //
    // to Forecast Def and also do the OLAPI Call to Aw    //
    // *************************************************** //

    public void create(Connection connection) throws java.sql.SQLException {
        // Not used; creation happens through createDO in the context of a model
    }

    /**
     * The target measure and the method must be set before this runs, because both are
     * dereferenced without a null check. The owning cube comes from getOwnerCubeDO, so the
     * definition, or the one created below, needs that cube as its owner.
     */
    public void createDO (ModelDO mdo, boolean deleteOldObjects) throws java.sql.SQLException {
        Cube cube = getOwnerCubeDO().getModelObject();
        ForecastDefinition forecastDefinition = getForecastDefinition();
        boolean createdNewForecastDef = false;

        // The flag records that the definition was made here, which later decides whether it must
        // also be created in the AW.
        if (forecastDefinition == null) {
            forecastDefinition = cube.createForecastDefinition();
            getModelObjectForecastSolve().setForecastDefinition(forecastDefinition);
            createdNewForecastDef = true;
        }

        // Remove the existing forecast arguments
        Iterator it = getForecastDefinition().getForecastArguments().iterator();
        while (it.hasNext()) {
            ForecastArgument fa = (ForecastArgument) it.next();
            // When deleteOldObjects is true, each old argument is also queued on the model as a
            // delete action. Otherwise it is only dropped from the definition's list.
            if (deleteOldObjects)
                mdo.addDeleteAction(fa);
            // Removing through the iterator lets the loop empty the list it is walking without a
            // ConcurrentModificationException.
            it.remove();
        }

        // Set source (if any) and target measure
        if (m_sourceMeasureDO != null)
            getModelObjectForecastSolve().setSource(m_sourceMeasureDO.getModelObject());

        getModelObjectForecastSolve().setTarget(m_targetMeasureDO.getModelObject());


        //In the end, create all objects and do an OLAPI call to AW
        // set default member for all the dimensions (last level of the default hierarchy)
        // set time dimension
        Level lastLevel = null;
        Dimension timeDim = null;

        // Each cube dimension gets a selection. If the dimension has a default hierarchy with
        // levels, the selection includes that hierarchy's last level association. A dimension
        // whose default hierarchy has no levels still gets a selection, just with no expression.
        // timeDim ends as the last time dimension met, or null if there is none.
        Vector cubeDims = cube.getCubeDimRefs();
        for (Iterator ii=cubeDims.iterator(); ii.hasNext();){
             CubeDimRef cdr = (CubeDimRef) ii.next();
             Dimension dim = cdr.getDimension();

             if (dim.isTime()){
                 timeDim = dim;
             }
             DimensionMemberSelection dms = getModelObjectForecastSolve().createDimensionMemberSelection();
             dms.setDimension(dim);
             for (Iterator jj=dim.getHierarchies().iterator(); jj.hasNext();){
                 Hierarchy hier = (Hierarchy) jj.next();
                 if (hier.getIsDefault()) {
                     if (hier.getHierarchyLevels().size() > 0){
                        lastLevel = ((HierarchyLevelAssociation) hier.getHierarchyLevels().lastElement()).getLevel();
                        DimensionMemberExpression dme = dms.createDimensionMemberExpression();
                        dme.setExpressionType("INCLUDE");
                        dme.setLevel(lastLevel);
                     }
                 }
             }
        }

        forecastDefinition.setTimeDimension(timeDim);

        ForecastArgument farg = forecastDefinition.createForecastArgument();
        farg.setForecastKeyWord("NUMFORECASTPERIODS");
        // The count goes in as text, so 12 periods is stored as "12". If the setter was never
        // called, the value is the field default of 0, because init does not reset it.
        farg.createForecastAgrumentValue().setValue(Integer.toString(m_numForecastPeriods));

        //If the method is not automatic, then create another argument and set it
        if (!m_method.equals("AUTOMATIC")) {
            farg = forecastDefinition.createForecastArgument();
            farg.setForecastKeyWord("METHOD");
            farg.createForecastAgrumentValue().setValue(m_method);
        }

        // Zero and the -1 set by init both skip this argument. For example,
        // setHistoricalPeriods(24) writes HISTPERIODS "24".
        if (m_historicalPeriods > 0)
        {
            farg = forecastDefinition.createForecastArgument();
            farg.setForecastKeyWord("HISTPERIODS");
            farg.createForecastAgrumentValue().setValue(Integer.toString(m_historicalPeriods));
        }

        // A definition is pushed to the AW only when it was created in this call and the model is
        // not loaded from a file. The definition's XML is logged whenever the base object is a
        // solve.
        if (this.getBaseObject() instanceof ForecastSolve) {
            if (!isModelFromFile())
                if (createdNewForecastDef)
                    ModelDO.createModelObject(forecastDefinition, getAWConnection(), isModelFromFile());

            Logger.logDebug("ForecastDO.createDO", forecastDefinition.WriteToXML());
        }
    }


    /**
     * The target must be set before createDO; the source may stay null.
     */
    private MeasureDO m_targetMeasureDO;
    private MeasureDO m_sourceMeasureDO;
    private String m_method;
    private int m_numForecastPeriods;
    private int  m_historicalPeriods;

    /**
	 * Check to see if the support of forecast is requested.
	 * @return true if Forecasting is wanted
	 */
	public static boolean Supported(){
		// The preference value is compared ignoring case, so "y" enables forecasting as well as
		// "Y".
		PreferencesManager pm = PreferencesManager.getInstance();
		return pm.getPreference("_aw.show.forecast").equalsIgnoreCase("Y");
	}
	/**
	 * Clears both measures and the method, and sets historical periods to the -1 marker. The
	 * number of forecast periods keeps its value.
	 */
	public void init(){
		super.init();
		m_targetMeasureDO = null;
		m_sourceMeasureDO = null;
		m_method = null;
		m_historicalPeriods = -1;
	}
}
