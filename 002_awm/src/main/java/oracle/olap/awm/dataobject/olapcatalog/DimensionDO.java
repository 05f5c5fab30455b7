/*
 * Holds one OLAP catalog dimension in memory and writes it back to the database. The object is
 * either read from a catalog query row or built up by the caller. The static factories fill the
 * scalar fields from named result-set columns. The add and fget methods gather levels,
 * hierarchies, attributes and level-to-table or level-to-fact mappings in Vectors this object
 * owns. create passes each part, in a fixed order, to DimensionBO or to the part's own create,
 * then refreshes the catalog and commits. The inner classes belong to a dimension instance, so
 * AttributeDO.create reads the enclosing dimension's owner, name, levels and hierarchies.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.Logger;

public class DimensionDO extends DataObject
{
  /**
   * Every field keeps its declared default: empty strings, m_valid true and empty Vectors.
   */
  public DimensionDO()
  {
  }

  /**
   * Only the name is set here; the owner stays empty until setOwner is called, so fullName starts
   * with a dot until then.
   */
  public DimensionDO(String name)
  {
    super.setName(name);
  }

  /**
   * This factory method returns a DimensionDO for the current row in a result set.
   * The result set must have a specific set of columns.
   */
  static public DimensionDO fromResultSet(ResultSet rs) throws SQLException
  {
    // Reads only the current row and never moves the cursor, so the caller must position rs with
    // next() first.
    DimensionDO dimensionDO = new DimensionDO();
    dimensionDO.setExists(true);
    dimensionDO.setOwner(rs.getString("DIMENSION_OWNER"));
    dimensionDO.setName(rs.getString("DIMENSION_NAME"));
    dimensionDO.setPluralName(rs.getString("DIMENSION_PLURAL_NAME"));
    dimensionDO.setDisplayName(rs.getString("DIMENSION_DISPLAY_NAME"));
    dimensionDO.setDescription(rs.getString("DIMENSION_DESCRIPTION"));
    // A DIMENSION_INVALID value of N, in either case, marks the dimension valid; any other
    // non-null value marks it invalid.
    if(rs.getString("DIMENSION_INVALID").equalsIgnoreCase("N"))
      dimensionDO.setValid(true);
    else
      dimensionDO.setValid(false);
    // A normal dimension is created with an empty type, which the database reads back as null.
    dimensionDO.setDimensionType(rs.getString("DIMENSION_TYPE"));
    return dimensionDO;
  }

  /**
   * A non-static inner class, so each instance needs an enclosing DimensionDO.
   * addHierarchyLevelToFactMapping fills one from a result-set row and appends it to this
   * dimension's fact-mapping list.
   */
  public class HierarchyLevelToFactMapping
  {
    public String m_dimensionAlias;
    public String m_hierarchyName;
    public String m_levelName;
    public String m_factTableOwner;
    public String m_factTableName;
    public String m_factTableColumn;

    public String toString()
    {
      StringBuffer buf = new StringBuffer(128);
      buf.append("{HierarchyLevelToFactMapping");
      buf.append(": m_dimensionAlias = ").append(m_dimensionAlias);
      buf.append(", m_hierarchyName = ").append(m_hierarchyName);
      buf.append(", m_levelName = ").append(m_levelName);
      buf.append(", m_factTableOwner = ").append(m_factTableOwner);
      buf.append(", m_factTableName = ").append(m_factTableName);
      buf.append(", m_factTableColumn = ").append(m_factTableColumn);
      buf.append("}");
      return buf.toString();
    }
  }

  /**
   * Gives code outside this class a way to create the inner type. The new object is not added to
   * any of this dimension's Vectors.
   */
  public HierarchyLevelToFactMapping fgetNewHierarchyLevelToFactMapping()
  {
    return new HierarchyLevelToFactMapping();
  }

  /**
   * Like the fact mapping but without a dimension alias. addHierarchyLevelToTableMapping fills one
   * from a row.
   */
  public class HierarchyLevelToTableMapping
  {
    public String m_hierarchyName;
    public String m_levelName;
    public String m_tableOwner;
    public String m_tableName;
    public String m_tableColumn;

    public String toString()
    {
      StringBuffer buf = new StringBuffer(128);
      buf.append("{HierarchyLevelToTableMapping");
      buf.append(", m_hierarchyName = ").append(m_hierarchyName);
      buf.append(", m_levelName = ").append(m_levelName);
      buf.append(", m_tableOwner = ").append(m_tableOwner);
      buf.append(", m_tableName = ").append(m_tableName);
      buf.append(", m_tableColumn = ").append(m_tableColumn);
      buf.append("}");
      return buf.toString();
    }
  }

  public HierarchyLevelToTableMapping fgetNewHierarchyLevelToTableMapping()
  {
    return new HierarchyLevelToTableMapping();
  }

  /**
   * Links one attribute to a level and a source column. In AttributeDO.create, m_levelName is
   * matched against the dimension's level names to find the level table, and m_attributeType is
   * passed on when the level attribute is created.
   */
  public class AttributeLevelMap
  {
    public String m_levelName;
    public String m_columnName;
    public String m_attributeName;
    public String m_attributeType;
    public LevelDO m_levelDO;

    public String toString()
    {
      StringBuffer buf = new StringBuffer(128);
      buf.append("{AttributeLevelMap");
      buf.append(", m_levelName = ").append(m_levelName);
      buf.append(", m_columnName = ").append(m_columnName);
      buf.append(", m_attributeName = ").append(m_attributeName);
      buf.append(", m_attributeType = ").append(m_attributeType);
      return buf.toString();
    }
  }

  public AttributeLevelMap fgetNewAttributeLevelMap()
  {
    return new AttributeLevelMap();
  }

  /**
   * Works like fromResultSet but also reads DIMENSION_ALIAS and DEFAULT_CALC_HIERARCHY_NAME, so
   * the query must return those columns too. In JDBC, a missing column label makes getString throw
   * SQLException.
   */
  static public DimensionDO fromResultSetMore(ResultSet rs) throws SQLException
  {
    DimensionDO dimensionDO = new DimensionDO();
    dimensionDO.setExists(true);
    dimensionDO.setOwner(rs.getString("DIMENSION_OWNER"));
    dimensionDO.setName(rs.getString("DIMENSION_NAME"));
    dimensionDO.setPluralName(rs.getString("DIMENSION_PLURAL_NAME"));
    dimensionDO.setDisplayName(rs.getString("DIMENSION_DISPLAY_NAME"));
    dimensionDO.setDescription(rs.getString("DIMENSION_DESCRIPTION"));
    dimensionDO.setDimensionAlias(rs.getString("DIMENSION_ALIAS"));
    dimensionDO.setDimensionType(rs.getString("DIMENSION_TYPE"));
    dimensionDO.setDefaultCalcHierarchyName(rs.getString("DEFAULT_CALC_HIERARCHY_NAME"));
    if(rs.getString("DIMENSION_INVALID").equalsIgnoreCase("N"))
      dimensionDO.setValid(true);
    else
      dimensionDO.setValid(false);
    return dimensionDO;
  }

  /**
   * Appends one mapping per call, built from the current row. Calling it once per row in a query
   * loop collects all of the dimension's level-to-fact mappings. Duplicates are not checked.
   */
  public void addHierarchyLevelToFactMapping(ResultSet rs) throws SQLException
  {
    HierarchyLevelToFactMapping hierarchyLevelToFactMappingNew = new HierarchyLevelToFactMapping();
    hierarchyLevelToFactMappingNew.m_dimensionAlias = rs.getString("DIMENSION_ALIAS");
    hierarchyLevelToFactMappingNew.m_hierarchyName = rs.getString("HIERARCHY_NAME");
    hierarchyLevelToFactMappingNew.m_levelName = rs.getString("LEVEL_NAME");
    hierarchyLevelToFactMappingNew.m_factTableOwner = rs.getString("FACT_TABLE_OWNER");
    hierarchyLevelToFactMappingNew.m_factTableName = rs.getString("FACT_TABLE_NAME");
    hierarchyLevelToFactMappingNew.m_factTableColumn = rs.getString("COLUMN_NAME");
    m_hierarchyLevelToFactMapping.addElement(hierarchyLevelToFactMappingNew);
  }

  /**
   * Appends one level-to-table mapping per call, built from the current row; the table column is
   * read from COLUMN_NAME.
   */
  public void addHierarchyLevelToTableMapping(ResultSet rs) throws SQLException
  {
    HierarchyLevelToTableMapping hierarchyLevelToTableMappingNew = new HierarchyLevelToTableMapping();
    hierarchyLevelToTableMappingNew.m_hierarchyName = rs.getString("HIERARCHY_NAME");
    hierarchyLevelToTableMappingNew.m_levelName = rs.getString("LEVEL_NAME");
    hierarchyLevelToTableMappingNew.m_tableOwner = rs.getString("TABLE_OWNER");
    hierarchyLevelToTableMappingNew.m_tableName = rs.getString("TABLE_NAME");
    hierarchyLevelToTableMappingNew.m_tableColumn = rs.getString("COLUMN_NAME");
    m_hierarchyLevelToTableMapping.addElement(hierarchyLevelToTableMappingNew);
  }

  /**
   * The returned attribute is not added to m_attributeDOVector; addAttributeDO does that.
   */
  public AttributeDO fgetNewAttributeDO()
  {
    return new AttributeDO();
  }

  /**
   * Builds an attribute from the current row and appends it to this dimension's attribute list, so
   * a later create writes it. The descriptor fields are read as plain strings.
   */
  public void fgetDimensionAttributesfromResultSet(ResultSet rs) throws SQLException
  {
    AttributeDO attributeNew = new AttributeDO();
    attributeNew.setName(rs.getString("ATTRIBUTE_NAME"));
    attributeNew.m_displayName = rs.getString("DISPLAY_NAME");
    attributeNew.m_description = rs.getString("DESCRIPTION");
    attributeNew.m_descriptorType = rs.getString("DESCRIPTOR_TYPE");
    attributeNew.m_descriptorID = rs.getString("DESCRIPTOR_ID");
    m_attributeDOVector.add(attributeNew);
  }

  /**
   * The new map entry goes into attribute a's own list, not into this dimension. m_attributeType
   * is left null, and that null is what AttributeDO.create later passes on for the level
   * attribute.
   */
  public void fgetDimensionAttributeMapfromResultSet(AttributeDO a, ResultSet rs) throws SQLException
  {
    AttributeLevelMap al = new AttributeLevelMap();
    al.m_levelName = rs.getString("LEVEL_NAME");
    al.m_columnName = rs.getString("COLUMN_NAME");
    al.m_attributeName = rs.getString("ATTRIBUTE_NAME");
    Logger.logDebug("DimensionBO.getDimensionAttributeMapfromResultSet", al);
    a.addAttributeLevelMap(al);
  }

  /**
   * Returns the held Vector itself, not a copy, so a caller that changes it changes this object.
   */
  public Vector fgetNewHierarchyLevelToTableMappingVector()
  {
    return m_newHierarchyLevelToTableMapping;
  }

  public Vector fgetNewHierarchyLevelToFactMappingVector()
  {
    return m_newHierarchyLevelToFactMapping;
  }

  /**
   * Keeps a reference to the caller's Vector, not a copy, so later changes the caller makes to it
   * show up here.
   */
  public void setNewHierarchyLevelToFactMappingVector(Vector newHierarchyLevelToFactMapping)
  {
    this.m_newHierarchyLevelToFactMapping = newHierarchyLevelToFactMapping;
  }

  public Vector fgetHierarchyLevelToFactMappingVector()
  {
    return m_hierarchyLevelToFactMapping;
  }

  public Vector fgetHierarchyLevelToTableMappingVector()
  {
    return m_hierarchyLevelToTableMapping;
  }

  public void setNewHierarchyLevelToTableMappingVector(Vector newHierarchyLevelToTableMapping)
  {
    this.m_newHierarchyLevelToTableMapping = newHierarchyLevelToTableMapping;
  }

  /**
   * Only owner, name, plural name, display name and description are printed; children, type and
   * validity are left out.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer(128);
    buf.append("{DimensionDO");
    buf.append(": m_owner = ").append(m_owner);
    buf.append(", m_name = ").append(getName());
    buf.append(", m_pluralName = ").append(m_pluralName);
    buf.append(", m_displayName = ").append(m_displayName);
    buf.append(", m_description = ").append(m_description);
    buf.append("}");
    return buf.toString();
  }

  /**
   * Two dimensions are equal when both name and owner match, compared case-sensitively; for
   * example, SH.PRODUCT and sh.PRODUCT differ. Display names, type and children are ignored.
   */
  public boolean equals(Object obj)
  {
    boolean ret = false;
    if(obj instanceof DimensionDO)
      ret = this.getName().equals(((DimensionDO)obj).getName()) &&
          m_owner.equals(((DimensionDO)obj).getOwner());
    return ret;
  }

  public void setOwner(String owner)
  {
    this.m_owner = owner;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setPluralName(String pluralName)
  {
    this.m_pluralName = pluralName;
  }

  public String getPluralName()
  {
    return m_pluralName;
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

  public void setDimensionAlias(String dimensionAlias)
  {
    this.m_dimensionAlias = dimensionAlias;
  }

  public String getDimensionAlias()
  {
    return m_dimensionAlias;
  }

  public void setDefaultCalcHierarchyName(String newDefaultCalcHierarchyName)
  {
    this.m_defaultCalcHierarchyName = newDefaultCalcHierarchyName;
  }

  public String fgetDefaultCalcHierarchyName()
  {
    return m_defaultCalcHierarchyName;
  }

  public void setValid(boolean valid)
  {
    this.m_valid = valid;
  }

  public boolean isValid()
  {
    return m_valid;
  }

  public void setDimensionType(String dimensionType)
  {
    this.m_dimensionType = dimensionType;
  }

  /**
   * Case-insensitive compare, so "time" and "Time" count as TIME. An empty or null type gives
   * false.
   */
  public boolean isDimensionTypeTime()
  {
    if ("TIME".equalsIgnoreCase(m_dimensionType))
      return true;
    else
      return false;
  }

  /**
   * Joins owner and name with a dot; for example, owner SH and name PRODUCT give SH.PRODUCT.
   */
  public String fullName()
  {
    return m_owner + "." + getName();
  }

  /**
   * Levels keep their insertion order, which is the order create writes them and later maps them
   * to tables.
   */
  public void addLevelDO(LevelDO levelDO)
  {
    m_levelDOVector.addElement(levelDO);
  }

  public void removeLevelDO(LevelDO levelDO)
  {


  }

  /**
   * Returns the live Vector. AttributeDO.create walks it to find the table of each level an
   * attribute is mapped to.
   */
  public Vector fgetLevelVector()
  {
    return m_levelDOVector;
  }

  public Vector fgetAttributeVector()
  {
    return m_attributeDOVector;
  }

  /**
   * The first hierarchy added becomes the default display hierarchy when create runs.
   */
  public void addHierarchyDO(HierarchyDO hierarchyDO)
  {
    m_hierarchyDOVector.addElement(hierarchyDO);
  }


  public void addAttributeDO(AttributeDO attributeDO)
  {
    m_attributeDOVector.addElement(attributeDO);
  }

  public void removeAttributeDO(AttributeDO attributeDO)
  {


  }

  public void removeHierarchyDO(HierarchyDO hierarchyDO)
  {


  }

  /**
   * An attribute of the enclosing dimension. When it creates itself, it reads that dimension's
   * owner, name, levels and hierarchy list. Its level maps are kept in its own list, filled by
   * addAttributeLevelMap or fgetDimensionAttributeMapfromResultSet.
   */
  public class AttributeDO extends DataObject
  {

    public AttributeDO()
    { }

    /**
     * Equality uses the attribute name alone, with no check of the dimension it belongs to.
     */
    public boolean equals(Object obj)
    {
      boolean ret = false;
      if(obj instanceof AttributeDO)
        ret = this.getName().equals(((AttributeDO)obj).getName());
      return ret;
    }

    public Vector getAttributeLevelMapVector()
    {
      return m_attributeLevelMapVector;
    }

    public void addAttributeLevelMap(AttributeLevelMap attributeLevelMap)
    {
      this.m_attributeLevelMapVector.addElement(attributeLevelMap);
    }

    public String toString()
    {
      StringBuffer buf = new StringBuffer(128);
      buf.append("{DimensionDO.Attributes").append(": m_attributeName = ").append(this.
          getName()).append(": m_displayName = ").append(this.m_displayName).append(
          ": m_description = ").append(this.m_description);
      return buf.toString();
    }

    /**
     * First creates the attribute itself, then one level attribute per map entry, then one table
     * mapping per pair of hierarchy and map entry. For example, 2 hierarchies and 3 map entries
     * give 1 + 3 + 6 = 10 DimensionBO calls.
     */
    public void create(Connection conn) throws SQLException
    {
      DimensionBO.createDimensionAttribute(conn, DimensionDO.this.getOwner(), DimensionDO.this.getName(), this.getName(),
                                           this.m_displayName,
                                           this.m_shortDescription, this.m_description, this.m_descriptorType);
      // add the attribute-level mapping
      for (Iterator iterator = m_attributeLevelMapVector.iterator();
           iterator.hasNext(); ) {
        AttributeLevelMap attributeLevelMap = (AttributeLevelMap) iterator.next();
        DimensionBO.createDimensionLevelAttribute(conn, DimensionDO.this.getOwner(), DimensionDO.this.getName(), this.getName(),
                                                  attributeLevelMap
                                                  .m_levelName,
                                                  attributeLevelMap
                                                  .m_attributeName, "", "", "",
                                                  attributeLevelMap
                                                  .m_attributeType);
      }

      // map the attribute levels to their tables for each hierarchy
      for (int i = 0; i < m_hierarchyDOVector.size(); i++)
      {
        // Hierarchies come from the enclosing dimension's list. DimensionDO.create writes them
        // before it calls this, so they already exist when attributes are mapped to them.
        HierarchyDO hierarchyDO = (HierarchyDO) m_hierarchyDOVector.get(i);
        for (Iterator iterator = m_attributeLevelMapVector.iterator();
             iterator.hasNext(); ) {
          AttributeLevelMap attributeLevelMap = (AttributeLevelMap) iterator.next();
          // Both stay empty when no level has a matching name, and the mapping is then sent with
          // an empty table owner and table name.
          String levelTableOwner = "";
          String levelTableName = "";
          Iterator levelIterator = DimensionDO.this.fgetLevelVector().iterator();
          Logger.logDebug("DimensionDO.AttributeDO.create", "finding schema and table for attribute level map");
          while (levelIterator.hasNext())
      {
            LevelDO levelDO = (LevelDO) levelIterator.next();
            Logger.logDebug("DimensionDO.AttributeDO.create", "levelDO.getName()="+levelDO.getName());
            Logger.logDebug("DimensionDO.AttributeDO.create", "attributeLevelMap.m_levelName="+attributeLevelMap.m_levelName);
            // Level names are matched case-sensitively, and the break keeps the first match.
            if(levelDO.getName().equals(attributeLevelMap.m_levelName))
      {
              levelTableOwner = levelDO.fgetLevelTableOwner();
              levelTableName = levelDO.fgetLevelTableName();
              break;
            }
          }
          Logger.logDebug("DimensionDO.AttributeDO.create", "finished finding schema and table for attribute level map");
          // The table comes from the matched level, while the column comes from the map entry.
          DimensionBO.mapDimensionLevelAttribute(conn, DimensionDO.this.getOwner(), DimensionDO.this.getName(), this.getName(), hierarchyDO.getName(),
                                                 attributeLevelMap.
                                                 m_levelName, attributeLevelMap.m_attributeName, levelTableOwner, levelTableName,
                                                 attributeLevelMap.
                                                 m_columnName);
        }

      }

    }

    /**
     * Public fields that the result-set readers set directly. The two descriptor fields start as
     * null; the other strings start as empty.
     */
    public String m_displayName = "";
    public String m_descriptorType;
    public String m_descriptorID;
    public String m_description = "";
    public String m_shortDescription = "";
    private Vector m_attributeLevelMapVector = new Vector();

  }
  /**
   * create the Dimension with its levels, hierarchies and attributes
   */
  public void create(Connection conn) throws SQLException
  {
    // The steps run in this order: the dimension, its levels, hierarchies, attributes, and finally
    // the level-to-table maps. Each later step refers to objects written by earlier ones. An
    // exception at any step skips the refresh and commit at the end.
    DimensionBO.create(conn,
                       this.getOwner(), this.getName(), this.getDisplayName(),
                       this.getPluralName(), this.getShortDescription(), this.getDescription(), false);
    // add the levels
    for (Iterator iterator = m_levelDOVector.iterator(); iterator.hasNext(); ) {
      LevelDO levelDO = (LevelDO) iterator.next();
      levelDO.create(conn);
    }

    // add the hierarchies; the first one becomes the default display hierarchy
    boolean created = true;
    // created starts true and is cleared after the first hierarchy, so only one hierarchy is set
    // as the default. If there are no hierarchies, none is set.
    for (Iterator iterator = m_hierarchyDOVector.iterator(); iterator.hasNext(); ) {
      HierarchyDO hierarchyDO = (HierarchyDO) iterator.next();
      hierarchyDO.create(conn);
      if (created == true) {
        hierarchyDO.setDefaultDisplayHierarchy(conn);
        created = false;
      }
    }
    // add the dimension attributes
    for (Iterator iterator2 = m_attributeDOVector.iterator();
         iterator2.hasNext(); ) {
      AttributeDO attributeDO = (AttributeDO) iterator2.next();
      attributeDO.create(conn);
    }

    // map the levels to tables
    for (Iterator iterator = m_levelDOVector.iterator(); iterator.hasNext(); ) {
      LevelDO levelDO = (LevelDO) iterator.next();
      levelDO.addLevelToTableMap(conn);
    }

    // The refresh and the commit each run once, after every write above has succeeded.
    SchemaBO.refreshOLAPCatalog(conn);
    conn.commit();
  }

  public void delete(Connection conn) throws SQLException
  {
    // Deletes by owner and name only; the level, hierarchy and attribute lists held here are not
    // used.
    DimensionBO.delete(conn, this.getOwner(), this.getName());
    SchemaBO.refreshOLAPCatalog(conn);
    conn.commit();
  }

  /**
   * Defaults for an object built in code: empty strings, and m_valid true until a row says
   * otherwise.
   */
  private String m_owner = "";
  private String m_pluralName = "";
  private String m_displayName = "";
  private String m_description = "";
  private String m_shortDescription = "";
  private String m_dimensionAlias = "";
  private String m_defaultCalcHierarchyName = "";
  private String m_dimensionType = "";
  private boolean m_valid = true;
  /**
   * All these Vectors are created once with the object. Only the two new-mapping Vectors can be
   * replaced, through their setters.
   */
  private Vector m_levelDOVector = new Vector();
  private Vector m_hierarchyDOVector = new Vector();
  private Vector m_hierarchyLevelToFactMapping = new Vector();
  private Vector m_hierarchyLevelToTableMapping = new Vector();
  private Vector m_newHierarchyLevelToFactMapping = new Vector();
  private Vector m_newHierarchyLevelToTableMapping = new Vector();
  private Vector m_attributeDOVector = new Vector();

}
