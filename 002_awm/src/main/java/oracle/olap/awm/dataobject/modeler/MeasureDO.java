package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.Measure;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.Logger;

/**
 * This class is responsible for creating and deleting <code>Measure</code>.
 * 
 */
public class MeasureDO extends ModelDO
{

  private CubeDO m_cubeDO;

  private boolean m_useCubeAgg;

  private AggregateDO m_aggregateDO;

  /**
   * No argument constructor.
   */
  public MeasureDO()
  {
  }

  /**
   * Constructor that takes the <code>BaseObject</code> or specific model
   * object as an argument.
   * 
   * @param baseObject the <code>BaseObject</code> instance
   */
  public MeasureDO(BaseObject baseObject)
  {
    super(baseObject);
  }

  /**
   * Tells if it is a text measure.
   * 
   * @return true if it is text measure, false if not
   */
  public boolean isTextMeasure()
  {
    // Exact, case-sensitive match, so a data type of "text" does not count as a text measure.
    if (this.getModelObject().getDataType().equals("TEXT"))
    {
      return true;
    }
    return false;
  }

  /**
   * Sets whether the measure uses the dimension aggregations defined in the
   * cube.
   * 
   * @param iscubeagg true if the measure uses the dimension aggregations
   *          defined in the cube, false if not
   */
  public void setUseCubeAgg(boolean iscubeagg)
  {
    this.m_useCubeAgg = iscubeagg;
  }

  /**
   * Gets the measure associated with this data object.
   * 
   * @return the associated measure object
   */
  public Measure getModelObject()
  {
    return (Measure) getBaseObject();
  }

  /**
   * Gets the this measure's owning cube. If the cube is not found, null is
   * returned.
   * 
   * @return the cube associated with this measure
   */
  public Cube getOwnerCube()
  {
    return (Cube) getBaseObject().getOwner();
  }

  /**
   * Get the cube data object of this measure's owning cube.
   * 
   * @return the cube data object
   */
  public CubeDO getOwnerCubeDO()
  {
    // Built lazily and cached until init clears it. The new cube data object shares this measure's
    // workspace.
    if (m_cubeDO == null)
    {
      m_cubeDO = new CubeDO(getOwnerCube());
      m_cubeDO.setWorkspaceDO(getWorkspaceDO());
    }
    return m_cubeDO;
  }

  /**
   * Tells if this measure is using aggregation definition of self, not of
   * owning cube
   * 
   * @return true if this measure is using self aggregation definition, false if
   *         not
   */
  public boolean isOverrideCubeAggregation()
  {
    // False when the measure has no solve definition of its own. Also false when its solve
    // definition is the very same object (reference identity) as the cube's default aggregation
    // definition.
    if (getModelObject().getSolveDefinition() == null)
    {
      return false;
    }

    if (getModelObject().getSolveDefinition() != null
        && getOwnerCube().getDefaultAggregationDefinition() == getModelObject().getSolveDefinition())
    {
      return false;
    } else
    {
      return true;
    }
  }

  /**
   * Get the aggregation data object of this measure.
   * 
   * @return the aggregation data object
   */
  public AggregateDO getAggregateDO()
  {
    // With no own solve definition, the cube's aggregate data object is returned instead.
    // Otherwise one is built and cached only if the solve definition is an AggregationDefinition;
    // any other solve type returns the cached value, which may be null.
    if (getModelObject().getSolveDefinition() == null)
    {
      return getOwnerCubeDO().getAggregateDO();
    }

    if (m_aggregateDO == null && getModelObject().getSolveDefinition() instanceof AggregationDefinition)
    {
      AggregationDefinition aggDef = (AggregationDefinition) getModelObject().getSolveDefinition();
      m_aggregateDO = new AggregateDO(aggDef);
      m_aggregateDO.setWorkspaceDO(getWorkspaceDO());
    }
    return m_aggregateDO;
  }

  /**
   * Create Measure in the owning cube.
   */
  public void create(Connection conn) throws SQLException
  {
    if (!m_useCubeAgg)
    {
      // create solve definition
      AggregationDefinition solveDef;
      // Text measures set every cube dimension's operator to NOAGG before the definition is built.
      // This changes the shared cube data object's dimension settings.
      if (this.isTextMeasure())
      {
        List dims = this.getOwnerCubeDO().getDimensionDOs();
        Iterator iter = dims.iterator();
        while (iter.hasNext())
        {
          ((DimensionPreSummarizationDO) iter.next()).setOperator("NOAGG");
        }
      }
      // Order matters: the definition is created, attached to the cube's aggregate data object,
      // filled by createDO, and only then added and set as the measure's solve definition.
      solveDef = this.getOwnerCubeDO().getModelObject().createAggregationDefinition();
      getOwnerCubeDO().getAggregateDO().setBaseObject(solveDef);
      getOwnerCubeDO().getAggregateDO().createDO(getOwnerCubeDO(), false);

      Logger.logDebug("MeasureDO.create", getOwnerCubeDO().getModelObject().WriteToXML());
      System.out.flush();

      // add solve definition
      createModelObject(getOwnerCubeDO().getAggregateDO().getAggregationDefinition());
      getModelObject().setSolveDefinition(getOwnerCubeDO().getAggregateDO().getAggregationDefinition());
    }
    // Auto solve is set whether the measure uses the cube aggregation or its own.
    getModelObject().setAutoSolve("AUTO_SOLVE");

    super.create(conn);
  }

  /**
   * Update the measure definition in AW.
   */
  public void update(Connection conn, DataObject newDataObject) throws SQLException
  {
    // create a new solve definition
    MeasureDO mdo = (MeasureDO) newDataObject;
    // The previous solve definition is captured before it may be replaced. It is deleted only
    // after the base update, so the new definition exists first.
    AggregationDefinition oldAggDef = (AggregationDefinition) mdo.getModelObject().getSolveDefinition();
    if (!mdo.m_useCubeAgg)
    {
      AggregationDefinition newSolveDef = getOwnerCubeDO().getModelObject().createAggregationDefinition();
      mdo.getAggregateDO().setBaseObject(newSolveDef);
      mdo.getAggregateDO().createDO(this, true);
      mdo.addCreateAction(newSolveDef);

      mdo.getModelObject().setSolveDefinition(mdo.getAggregateDO().getAggregationDefinition());

    }

    super.update(conn, newDataObject);

    // delete old aggregation definition
    if (oldAggDef != null && !mdo.m_useCubeAgg)
    {
      deleteObjectInAW(getAWConnection(), oldAggDef);
      getOwnerCubeDO().getModelObject().removeSolveDefinition(oldAggDef);
    }
  }

  /*
   * Reset the cached cube and aggregation data objects.
   */
  public void init()
  {
    m_cubeDO = null;
    m_aggregateDO = null;
  }

  /**
   * The cube and aggregate data objects are shared with the clone, not copied.
   */
  public Object clone() throws CloneNotSupportedException
  {
    MeasureDO clone = (MeasureDO) super.clone();
    clone.m_cubeDO = m_cubeDO;
    clone.m_aggregateDO = m_aggregateDO;
    return clone;
  }

  /**
   * Test the equality of two measure data objects.
   * 
   * @param o the measure to be compared to.
   */
  public boolean equals(Object o)
  {
    if (o instanceof MeasureDO)
    {
      return ((MeasureDO) o).getId().equals(this.getId());
    } else if (o instanceof Measure)
    {
      return ((Measure) o).getId().equals(this.getId());
    }

    return false;
  }

}
