package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.businessobject.olapcatalog.LevelBO;
import oracle.olap.awm.dataobject.DataObject;

/**
 * OLAP catalog level of a dimension: its display name, the table (and key column) that holds
 * its members.
 */
public class LevelDO extends DataObject
{
  public LevelDO(String name)
  {
    setName(name);
  }

  /**
   * Builds the level from a row of all_olap2_dim_levels (DIMENSION_OWNER, DIMENSION_NAME,
   * LEVEL_NAME, LEVEL_DISPLAY_NAME, LEVEL_DESCRIPTION, LEVEL_TABLE_OWNER, LEVEL_TABLE_NAME).
   */
  public static LevelDO fromResultSet(ResultSet rs) throws SQLException
  {
    LevelDO ldo = new LevelDO(rs.getString("LEVEL_NAME")); //$NON-NLS-1$
    ldo.setExists(true);
    ldo.setDimensionOwner(rs.getString("DIMENSION_OWNER")); //$NON-NLS-1$
    ldo.setDimensionName(rs.getString("DIMENSION_NAME")); //$NON-NLS-1$
    ldo.setDisplayName(rs.getString("LEVEL_DISPLAY_NAME")); //$NON-NLS-1$
    ldo.setDescription(rs.getString("LEVEL_DESCRIPTION")); //$NON-NLS-1$
    ldo.setLevelTableOwner(rs.getString("LEVEL_TABLE_OWNER")); //$NON-NLS-1$
    ldo.setLevelTableName(rs.getString("LEVEL_TABLE_NAME")); //$NON-NLS-1$
    return ldo;
  }

  /**
   * As fromResultSet, with the level's key column (COLUMN_NAME).
   */
  public static LevelDO fromResultSetMore(ResultSet rs) throws SQLException
  {
    LevelDO ldo = fromResultSet(rs);
    // The row must also carry COLUMN_NAME, or getString throws SQLException.
    ldo.setColumnName(rs.getString("COLUMN_NAME")); //$NON-NLS-1$
    return ldo;
  }

  /**
   * Creates the level in the catalog.
   */
  public void create(Connection conn) throws SQLException
  {
    // The dimension owner is passed both as the level's owner and as the dimension's owner, so the
    // level is created in the dimension owner's schema.
    LevelBO.create(conn, m_dimensionOwner, getName(), m_dimensionOwner, m_dimensionName,
                   m_levelTableOwner, m_levelTableName, m_columnName);
    setExists(true);
  }

  /**
   * Maps the level to its table in each hierarchy that holds it.
   */
  public void addLevelToTableMap(Connection conn) throws SQLException
  {
    // No hierarchies set or no level table means nothing to map. The string fields are never null,
    // since every setter goes through nonNull, so length() needs no null check.
    if (m_hierarchyVector == null || m_levelTableName.length() == 0)
    {
      return;
    }
    for (Iterator iter = m_hierarchyVector.iterator(); iter.hasNext(); )
    {
      HierarchyDO hdo = (HierarchyDO)iter.next();
      Vector levels = hdo.fgetLevelVector();
      // contains() uses equals, so a level counts as held when a hierarchy has a level with the
      // same name, dimension owner and dimension name, even as a different object.
      if (levels != null && levels.contains(this))
      {
        LevelBO.mapLevelToTable(conn, m_dimensionOwner, getName(), m_dimensionOwner,
                                m_dimensionName, hdo.getName(), m_levelTableOwner,
                                m_levelTableName);
      }
    }
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof LevelDO)
    {
      LevelDO other = (LevelDO)obj;
      // All three keys must match.
      return getName().equals(other.getName()) &&
             m_dimensionOwner.equals(other.m_dimensionOwner) &&
             m_dimensionName.equals(other.m_dimensionName);
    }
    return false;
  }

  public int hashCode()
  {
    // Only the name is hashed. Equal levels always have equal names, so this agrees with equals,
    // and same-named levels of other dimensions just share a hash.
    return getName().hashCode();
  }

  public String toString()
  {
    return "{LevelDO: m_name = " + getName() + ", m_dimension = " + m_dimensionOwner + "." + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
           m_dimensionName + ", m_table = " + m_levelTableOwner + "." + m_levelTableName + //$NON-NLS-1$ //$NON-NLS-2$
           ", m_column = " + m_columnName + "}"; //$NON-NLS-1$ //$NON-NLS-2$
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

  public void setDimensionOwner(String owner)
  {
    m_dimensionOwner = nonNull(owner);
  }

  public void setDimensionName(String name)
  {
    m_dimensionName = nonNull(name);
  }

  public String fgetLevelTableOwner()
  {
    return m_levelTableOwner;
  }

  public void setLevelTableOwner(String owner)
  {
    m_levelTableOwner = nonNull(owner);
  }

  public String fgetLevelTableName()
  {
    return m_levelTableName;
  }

  public void setLevelTableName(String name)
  {
    m_levelTableName = nonNull(name);
  }

  /**
   * The key column (several are joined with commas).
   */
  public String fgetColumnName()
  {
    return m_columnName;
  }

  public void setColumnName(String columnName)
  {
    m_columnName = nonNull(columnName);
  }

  /**
   * The hierarchies of the dimension being created, to map the level in.
   */
  public void setHierarchyVector(Vector hierarchies)
  {
    m_hierarchyVector = hierarchies;
  }

  /**
   * A null from a result set or a caller becomes "", so equals and the table-name check never meet
   * null.
   */
  private static String nonNull(String s)
  {
    return (s != null) ? s : ""; //$NON-NLS-1$
  }

  private String m_dimensionOwner = ""; //$NON-NLS-1$
  private String m_dimensionName = ""; //$NON-NLS-1$
  private String m_displayName = ""; //$NON-NLS-1$
  private String m_description = ""; //$NON-NLS-1$
  private String m_levelTableOwner = ""; //$NON-NLS-1$
  private String m_levelTableName = ""; //$NON-NLS-1$
  private String m_columnName = ""; //$NON-NLS-1$
  /**
   * While null, addLevelToTableMap does nothing. The caller's vector is kept as given.
   */
  private Vector m_hierarchyVector = null;
}
