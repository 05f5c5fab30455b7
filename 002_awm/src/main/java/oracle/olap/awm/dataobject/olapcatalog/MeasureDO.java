package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.olap.awm.businessobject.olapcatalog.MeasureBO;
import oracle.olap.awm.dataobject.DataObject;

/**
 * OLAP catalog measure of a cube: its display name, description, the fact table column it is
 * mapped to, and (as read with the cube's dimension uses) its aggregation operator.
 */
public class MeasureDO extends DataObject
{
  public MeasureDO(String name)
  {
    setName(name);
  }

  /**
   * Builds the measure from a row with the columns CUBE_OWNER, CUBE_NAME, MEASURE_NAME,
   * MEASURE_DISPLAY_NAME and MEASURE_DESCRIPTION.
   */
  public static MeasureDO fromResultSet(ResultSet rs) throws SQLException
  {
    MeasureDO mdo = new MeasureDO(rs.getString("MEASURE_NAME")); //$NON-NLS-1$
    mdo.setExists(true);
    mdo.setCubeOwner(rs.getString("CUBE_OWNER")); //$NON-NLS-1$
    mdo.setCubeName(rs.getString("CUBE_NAME")); //$NON-NLS-1$
    mdo.setDisplayName(rs.getString("MEASURE_DISPLAY_NAME")); //$NON-NLS-1$
    mdo.setDescription(rs.getString("MEASURE_DESCRIPTION")); //$NON-NLS-1$
    return mdo;
  }

  /**
   * As fromResultSet, with the dimension (DIMENSION_OWNER, DIMENSION_NAME) and the
   * AGGREGATION_OPERATOR the measure is summed up with over it.
   */
  public static MeasureDO fromResultSetWithAggOp(ResultSet rs) throws SQLException
  {
    MeasureDO mdo = fromResultSet(rs);
    // These fields have no setters, so they are set here, made non-null like the others.
    mdo.m_dimensionOwner = nonNull(rs.getString("DIMENSION_OWNER")); //$NON-NLS-1$
    mdo.m_dimensionName = nonNull(rs.getString("DIMENSION_NAME")); //$NON-NLS-1$
    mdo.setAggregationOperator(rs.getString("AGGREGATION_OPERATOR")); //$NON-NLS-1$
    return mdo;
  }

  /**
   * As fromResultSet, with the fact table column the measure is mapped to
   * (FACT_TABLE_COLUMN_NAME).
   */
  public static MeasureDO fromResultSetWithMap(ResultSet rs) throws SQLException
  {
    MeasureDO mdo = fromResultSet(rs);
    mdo.setFactTableColumnName(rs.getString("FACT_TABLE_COLUMN_NAME")); //$NON-NLS-1$
    return mdo;
  }

  /**
   * Creates the measure in its cube (set with setCubeOwner and setCubeName).
   */
  public void create(Connection conn) throws SQLException
  {
    // The cube owner and name must be set first; if they are not, their "" defaults are passed as
    // they are.
    MeasureBO.create(conn, m_cubeOwner, m_cubeName, getName(), m_displayName, m_description,
                     m_aggregationOperator);
    setExists(true);
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof MeasureDO)
    {
      MeasureDO other = (MeasureDO)obj;
      // Measures are equal when name, cube owner and cube name match. The dimension, operator and
      // fact column are ignored, so rows read for different dimension uses of one measure compare
      // equal.
      return getName().equals(other.getName()) && m_cubeOwner.equals(other.m_cubeOwner) &&
             m_cubeName.equals(other.m_cubeName);
    }
    return false;
  }

  public int hashCode()
  {
    // Hashing the name alone agrees with equals.
    return getName().hashCode();
  }

  public String toString()
  {
    // Only the name, so same-named measures of different cubes print alike.
    return getName();
  }

  public String getCubeOwner()
  {
    return m_cubeOwner;
  }

  public void setCubeOwner(String owner)
  {
    m_cubeOwner = nonNull(owner);
  }

  public String getCubeName()
  {
    return m_cubeName;
  }

  public void setCubeName(String name)
  {
    m_cubeName = nonNull(name);
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = nonNull(displayName);
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = nonNull(description);
  }

  public String getFactTableColumnName()
  {
    return m_factTableColumnName;
  }

  public void setFactTableColumnName(String column)
  {
    m_factTableColumnName = nonNull(column);
  }

  public String getAggregationOperator()
  {
    return m_aggregationOperator;
  }

  public void setAggregationOperator(String operator)
  {
    // A null or empty operator falls back to SUM, the same as the field's default, so
    // getAggregationOperator never returns null or empty.
    m_aggregationOperator = (operator != null && operator.length() > 0) ? operator : "SUM"; //$NON-NLS-1$
  }

  public String getDimensionOwner()
  {
    return m_dimensionOwner;
  }

  public String getDimensionName()
  {
    return m_dimensionName;
  }

  private static String nonNull(String s)
  {
    return (s != null) ? s : ""; //$NON-NLS-1$
  }

  private String m_cubeOwner = ""; //$NON-NLS-1$
  private String m_cubeName = ""; //$NON-NLS-1$
  private String m_displayName = ""; //$NON-NLS-1$
  private String m_description = ""; //$NON-NLS-1$
  private String m_factTableColumnName = ""; //$NON-NLS-1$
  private String m_aggregationOperator = "SUM"; //$NON-NLS-1$
  private String m_dimensionOwner = ""; //$NON-NLS-1$
  private String m_dimensionName = ""; //$NON-NLS-1$
}
