/*
 * Describes a measure under a catalog name together with its source measure and aggregation
 * settings. Those settings are an operator, the dimension the operator is paired with, and a flag
 * for whether the measure can be aggregated. Unlike the other data objects in this package, it
 * overrides setName and getName with its own m_measName field. As a result every setName or
 * getName call on it, including the ones inside equals and toString, uses m_measName.
 * createAWMeasureDO fills all fields in one call and marks the object as existing, and equals
 * compares name and owner.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import oracle.olap.awm.dataobject.DataObject;

public class AwMeasureDO extends DataObject
{
  //----------------------------------------------------------
  // createAWMeasureDO
  //----------------------------------------------------------
  public static AwMeasureDO createAWMeasureDO (String measureName, 
                                               String olapCatalogName,
                                               String sourceMeasureName,
                                               String aggregationOperator,
                                               String aggregationDimensionName,
                                               boolean canAggregate)
  {
    // For example, createAWMeasureDO("SALES", "CAT", "SRC_SALES", op, "TIME", false) gives name
    // and display name SALES, owner CAT, source SRC_SALES, dimension TIME and canAggregate false.
    // The operator string is stored exactly as passed.
    AwMeasureDO amdo = new AwMeasureDO ();
    amdo.setName        (measureName);
    amdo.setOwner       (olapCatalogName);
    amdo.setDisplayName (measureName);
    amdo.setDescription ("");
    amdo.setSourceMeasureName     (sourceMeasureName);
    amdo.setAggregationOperator   (aggregationOperator);
    // The aggregationDimensionName argument is stored in m_dimensionName and read back with
    // getDimensionName.
    amdo.setDimensionName         (aggregationDimensionName);
    amdo.setCanAggregate          (canAggregate);
    amdo.setExists      (true);
    return amdo;
  }

  //----------------------------------------------------------
  // toString
  //----------------------------------------------------------
  public String toString ()
  {
    StringBuffer buffer = new StringBuffer (128);
    buffer.append ("{MeasureDO");
    // Because getName is overridden to return m_measName, the same name is printed twice, once as
    // m_measName and once as m_name.
    buffer.append (": m_Owner = ").append       (m_measOwner);
    buffer.append (", m_measName = ").append    (m_measName);
    buffer.append (", m_name = ").append        (getName ());
    buffer.append (", m_displayName = ").append (m_displayName);
    buffer.append (", m_description = ").append (m_description);
    buffer.append ("}");
    return buffer.toString ();
  }

  //----------------------------------------------------------
  // equals
  //----------------------------------------------------------
  public boolean equals (Object obj)
  {
    boolean result = false;
    if (obj instanceof AwMeasureDO)
    {
      // getName() resolves to the override here, so this compares m_measName values. Owner is the
      // second key, and the source and aggregation fields are ignored.
      result = getName ().equals (((AwMeasureDO)obj).getName ()) && 
               m_measOwner.equals (((AwMeasureDO)obj).getOwner ());
    }
    return result;
  }

  //----------------------------------------------------------
  // setOwner
  //----------------------------------------------------------
  public void setOwner (String owner)
  {
    m_measOwner = owner;
  }

  //----------------------------------------------------------
  // getOwner
  //----------------------------------------------------------
  public String getOwner ()
  {
    return m_measOwner;
  }

  //----------------------------------------------------------
  // setName
  //----------------------------------------------------------
  public void setName (String measName)
  {
    // Overrides the inherited setter and keeps the value in m_measName, the field the overriding
    // getName reads.
    m_measName = measName;
  }

  //----------------------------------------------------------
  // getName
  //----------------------------------------------------------
  public String getName ()
  {
    return m_measName;
  }

  //----------------------------------------------------------
  // setDisplayName
  //----------------------------------------------------------
  public void setDisplayName (String displayName)
  {
    m_displayName = displayName;
  }

  //----------------------------------------------------------
  // getDisplayName
  //----------------------------------------------------------
  public String getDisplayName ()
  {
    return m_displayName;
  }

  //----------------------------------------------------------
  // setDescription
  //----------------------------------------------------------
  public void setDescription (String description)
  {
    m_description = description;
  }

  //----------------------------------------------------------
  // getDescription
  //----------------------------------------------------------
  public String getDescription ()
  {
    return m_description;
  }
  
  //----------------------------------------------------------
  // setSourceMeasureName
  //----------------------------------------------------------
  public void setSourceMeasureName (String sourceMeasureName)
  {
    m_sourceMeasureName = sourceMeasureName;
  }

  //----------------------------------------------------------
  // getSourceMeasureName
  //----------------------------------------------------------
  public String getSourceMeasureName ()
  {
    return m_sourceMeasureName;
  }

  //----------------------------------------------------------
  // setAggregationOperator
  //----------------------------------------------------------
  public void setAggregationOperator (String AggregationOperator)
  {
    // Any string is accepted, including null. Nothing in this class checks the operator value.
    m_aggregationOperator = AggregationOperator;
  }

  //----------------------------------------------------------
  // getAggregationOperator
  //----------------------------------------------------------
  public String getAggregationOperator ()
  {
    return m_aggregationOperator;
  }

  //----------------------------------------------------------
  // setDimensionName
  //----------------------------------------------------------
  public void setDimensionName (String dimensionName)
  {
    m_dimensionName = dimensionName;
  }

  //----------------------------------------------------------
  // getDimensionName
  //----------------------------------------------------------
  public String getDimensionName ()
  {
    return m_dimensionName;
  }

  //----------------------------------------------------------
  // setCanAggregate
  //----------------------------------------------------------
  public void setCanAggregate (boolean canAggregate)
  {
    m_canAggregate = canAggregate;
  }

  //----------------------------------------------------------
  // getCanAggregate
  //----------------------------------------------------------
  public boolean getCanAggregate ()
  {
    return m_canAggregate;
  }

  //----------------------------------------------------------
  // instance variables
  //----------------------------------------------------------
  private String        m_measOwner   = "";
  /**
   * m_measName backs the overriding getName and setName. It starts as "" so that equals and
   * toString have a value on a fresh object.
   */
  private String        m_measName    = "";
  private String        m_displayName = "";
  private String        m_description = "";
  private String        m_sourceMeasureName = "";
  /**
   * The operator and aggregation dimension stay "" unless the factory or a setter fills them.
   */
  private String        m_aggregationOperator = "";
  private String        m_dimensionName = "";
  /**
   * Defaults to true, so a measure built with the plain constructor reports getCanAggregate() as
   * true until setCanAggregate(false) is called.
   */
  private boolean       m_canAggregate = true;
} // end of class
