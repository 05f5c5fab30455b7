/*
 * Holds one hierarchy of a dimension, read from a catalog row or built by the caller, and writes
 * it through HierarchyBO. A hierarchy is identified by its dimension owner, dimension name and its
 * own name, and equals compares all three. create registers the hierarchy and then adds its levels
 * in list order, each placed below the one before it. setDefaultDisplayHierarchy marks it as the
 * dimension's default. Neither method commits; DimensionDO.create commits once every part has been
 * written.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.businessobject.olapcatalog.HierarchyBO;
import oracle.olap.awm.dataobject.DataObject;

public class HierarchyDO extends DataObject
{
  public HierarchyDO()
  {
  }

  public HierarchyDO(String name)
  {
    super.setName(name);
  }

  /**
   * This factory method returns a HierarchyDO for the current row in a result set.
   * The result set must have a specific set of columns.
   */
  static public HierarchyDO fromResultSet(ResultSet rs) throws SQLException
  {
    // Reads only the current row. The level list is not read from it and stays null until
    // setLevelList is called.
    HierarchyDO hierarchyDO = new HierarchyDO();
    hierarchyDO.setExists(true);
    hierarchyDO.setDimensionOwner(rs.getString("DIMENSION_OWNER"));
    hierarchyDO.setDimensionName(rs.getString("DIMENSION_NAME"));
    hierarchyDO.setName(rs.getString("HIERARCHY_NAME"));
    hierarchyDO.setDisplayName(rs.getString("HIERARCHY_DISPLAY_NAME"));
    hierarchyDO.setDescription(rs.getString("HIERARCHY_DESCRIPTION"));
    return hierarchyDO;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer(128);
    buf.append("{HierarchyDO");
    buf.append(": m_dimensionOwner = ").append(m_dimensionOwner);
    buf.append(", m_dimensionName = ").append(m_dimensionName);
    buf.append(", m_name = ").append(getName());
    buf.append(", m_displayName = ").append(m_displayName);
    buf.append(", m_description = ").append(m_description);
    buf.append("}");
    return buf.toString();
  }

  /**
   * All three identifying parts must match, compared case-sensitively.
   */
  public boolean equals(Object obj)
  {
    boolean ret = false;
    if(obj instanceof HierarchyDO)
      ret = this.getName().equals(((HierarchyDO)obj).getName()) &&
          m_dimensionOwner.equals(((HierarchyDO)obj).getDimensionOwner()) &&
          m_dimensionName.equals(((HierarchyDO)obj).getDimensionName());
    return ret;
  }

  public void setDimensionOwner(String dimensionOwner)
  {
    this.m_dimensionOwner = dimensionOwner;
  }

  public String getDimensionOwner()
  {
    return m_dimensionOwner;
  }

  public void setDimensionName(String dimensionName)
  {
    this.m_dimensionName = dimensionName;
  }

  public String getDimensionName()
  {
    return m_dimensionName;
  }

  public void setDisplayName(String displayName)
  {
    this.m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDescription(String description)
  {
    this.m_description = description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setShortDescription(String shortDescription)
  {
    this.m_shortDescription = shortDescription;
  }

  public String getShortDescription()
  {
    return m_shortDescription;
  }

  /**
   * Keeps the caller's Vector, not a copy; its order sets the parent-child order that create
   * builds.
   */
  public void setLevelList(Vector levelVector)
  {

    this.m_levelVector = levelVector;
  }

  public Vector fgetLevelVector()
  {
    return m_levelVector;
  }

  /**
   * setLevelList must be called first, because create walks the level list with no null check. The
   * hierarchy is registered with the type UNSOLVED LEVEL-BASED.
   */
  public void create(Connection conn) throws SQLException
  {
    HierarchyBO.create(conn,
                       this.getDimensionOwner(), this.getDimensionName(), this.getName(),
                       this.getDisplayName(), this.getShortDescription(), this.getDescription(),
                       "UNSOLVED LEVEL-BASED");
    // each level is added below the previous one
    String prevLevel = null;
    // For example, levels YEAR, QUARTER, MONTH give the calls (null, YEAR), (YEAR, QUARTER) and
    // (QUARTER, MONTH), so the first level is added with no parent.
    for(Iterator iterator2 = fgetLevelVector().iterator(); iterator2.hasNext();) {
      LevelDO levelDO = (LevelDO) iterator2.next();
      HierarchyBO.addLevelToHierarchy(conn, m_dimensionOwner,
                                      m_dimensionName, this.getName(),
                                      prevLevel, levelDO.getName());
      prevLevel = levelDO.getName();
    }

  }
  /**
   * Uses the dimension owner and name held here, so both must be set first. DimensionDO.create
   * calls this only for its first hierarchy, right after that hierarchy is created.
   */
  public void setDefaultDisplayHierarchy(Connection conn) throws SQLException
  {
    HierarchyBO.setDefaultDisplayHierarchy(conn,
        m_dimensionOwner, m_dimensionName, this.getName());
  }
  

  /**
   * The strings default to empty. m_levelVector has no default and stays null until setLevelList
   * is called.
   */
  private String m_dimensionOwner = "";
  private String m_dimensionName = "";
  private String m_displayName = "";
  private String m_description = "";
  private String m_shortDescription = "";
  private Vector m_levelVector;

}
