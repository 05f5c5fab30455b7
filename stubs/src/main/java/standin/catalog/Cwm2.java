/* Stand-in for the database server's OLAP catalog (not available): the CWM2_OLAP_* packages that keep the relational OLAP catalog in OLAPSYS tables. */
package standin.catalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.DbmsOutput;
import standin.server.Server;

/**
 * The procedures of CWM2_OLAP_DIMENSION, _DIMENSION_ATTRIBUTE, _HIERARCHY, _LEVEL,
 * _LEVEL_ATTRIBUTE, _CUBE, _MEASURE, _TABLE_MAP, _CATALOG, _VALIDATE, _MANAGER and
 * _METADATA_REFRESH. Names of owners and objects are kept in upper case; display names and
 * descriptions as given. Each procedure checks what it refers to and raises ORA-20001 (already
 * exists), ORA-20002 (does not exist), ORA-20003 (invalid value) or ORA-20004 (in use).
 */
public final class Cwm2
{
  static void install(Connection conn) throws SQLException
  {
    String[][] procedures = {
      { "CWM2_OLAP_DIMENSION", "CREATE_DIMENSION", "createDimension" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_DIMENSION", "DROP_DIMENSION", "dropDimension" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_DIMENSION", "SET_DEFAULT_DISPLAY_HIERARCHY", "setDefaultDisplayHierarchy" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_DIMENSION_ATTRIBUTE", "CREATE_DIMENSION_ATTRIBUTE", "createDimensionAttribute" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_DIMENSION_ATTRIBUTE", "CREATE_DIMENSION_ATTRIBUTE_2", "createDimensionAttribute2" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_HIERARCHY", "CREATE_HIERARCHY", "createHierarchy" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_LEVEL", "CREATE_LEVEL", "createLevel" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_LEVEL", "ADD_LEVEL_TO_HIERARCHY", "addLevelToHierarchy" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_LEVEL_ATTRIBUTE", "CREATE_LEVEL_ATTRIBUTE", "createLevelAttribute" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_CUBE", "CREATE_CUBE", "createCube" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_CUBE", "DROP_CUBE", "dropCube" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_CUBE", "ADD_DIMENSION_TO_CUBE", "addDimensionToCube" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_MEASURE", "CREATE_MEASURE", "createMeasure" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_TABLE_MAP", "MAP_DIMTBL_HIERLEVEL", "mapDimtblHierlevel" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_TABLE_MAP", "MAP_DIMTBL_HIERLEVELATTR", "mapDimtblHierlevelattr" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_TABLE_MAP", "MAP_FACTTBL_LEVELKEY", "mapFacttblLevelkey" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_TABLE_MAP", "MAP_FACTTBL_MEASURE", "mapFacttblMeasure" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_CATALOG", "CREATE_CATALOG", "createCatalog" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_CATALOG", "DROP_CATALOG", "dropCatalog" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_CATALOG", "ADD_CATALOG_ENTITY", "addCatalogEntity" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_CATALOG", "REMOVE_CATALOG_ENTITY", "removeCatalogEntity" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_VALIDATE", "VALIDATE_CUBE", "validateCube" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_VALIDATE", "VALIDATE_DIMENSION", "validateDimension" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_MANAGER", "SET_ECHO_ON", "setEchoOn" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_MANAGER", "SET_ECHO_OFF", "setEchoOff" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      { "CWM2_OLAP_METADATA_REFRESH", "MR_REFRESH", "mrRefresh" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    };
    for (String[] p : procedures)
    {
      Server.alias(conn, p[0], p[1], Cwm2.class, p[2]);
    }
  }

  // ------------------------------------------------------------------ dimensions

  public static void createDimension(Connection conn, String owner, String name, String displayName,
      String pluralName, String shortDescription, String description, String dimensionType) throws SQLException
  {
    if (dimensionExists(conn, owner, name))
    {
      throw Sql.error(EXISTS, "Dimension " + Sql.name(owner) + "." + Sql.name(name) + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$DIMENSION (OWNER, DIMENSION_NAME, DISPLAY_NAME, PLURAL_NAME," //$NON-NLS-1$
        + " SHORT_DESCRIPTION, DESCRIPTION, DIMENSION_TYPE, INVALID) VALUES (?, ?, ?, ?, ?, ?, ?, 'Y')", //$NON-NLS-1$
        Sql.name(owner), Sql.name(name), displayName, pluralName, shortDescription, description,
        dimensionType == null ? null : Sql.name(dimensionType));
  }

  public static void dropDimension(Connection conn, String owner, String name) throws SQLException
  {
    checkDimension(conn, owner, name);
    for (String table : DIMENSION_TABLES)
    {
      Sql.update(conn, "DELETE FROM OLAPSYS." + table + " WHERE OWNER = ? AND DIMENSION_NAME = ?", //$NON-NLS-1$ //$NON-NLS-2$
          Sql.name(owner), Sql.name(name));
    }
  }

  public static void setDefaultDisplayHierarchy(Connection conn, String owner, String dimension, String hierarchy)
      throws SQLException
  {
    checkHierarchy(conn, owner, dimension, hierarchy);
    Sql.update(conn, "UPDATE OLAPSYS.CWM2$DIMENSION SET DEFAULT_DISPLAY_HIERARCHY = ? WHERE OWNER = ? AND DIMENSION_NAME = ?", //$NON-NLS-1$
        Sql.name(hierarchy), Sql.name(owner), Sql.name(dimension));
  }

  /**
   * (owner, dimension, attribute, display name, short description, description, descriptor type)
   */
  public static void createDimensionAttribute(Connection conn, String owner, String dimension, String attribute,
      String displayName, String shortDescription, String description, String descriptorType) throws SQLException
  {
    checkDimension(conn, owner, dimension);
    if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$DIM_ATTRIBUTE WHERE OWNER = ? AND DIMENSION_NAME = ? AND ATTRIBUTE_NAME = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(attribute)))
    {
      throw Sql.error(EXISTS, "Dimension attribute " + Sql.name(attribute) + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$DIM_ATTRIBUTE VALUES (?, ?, ?, ?, ?, ?, ?)", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(attribute), displayName, shortDescription, description,
        descriptorId(conn, descriptorType));
  }

  /**
   * The script form: (owner, dimension, attribute, display name, plural name, short description,
   * 1 when the attribute name is a descriptor type such as 'Long Description', else 0).
   */
  public static void createDimensionAttribute2(Connection conn, String owner, String dimension, String attribute,
      String displayName, String pluralName, String shortDescription, String classified) throws SQLException
  {
    createDimensionAttribute(conn, owner, dimension, attribute, displayName, shortDescription, displayName,
                             "1".equals(classified) ? attribute : null); //$NON-NLS-1$
  }

  /** The id of a descriptor type, added when new; null for none. */
  private static Integer descriptorId(Connection conn, String type) throws SQLException
  {
    if (type == null || type.trim().length() == 0)
    {
      return null;
    }
    String id = Sql.value(conn, "SELECT DESCRIPTOR_ID FROM OLAPSYS.CWM2$DESCRIPTOR WHERE UPPER(DESCRIPTOR_VALUE) = ?", //$NON-NLS-1$
                          Sql.name(type));
    if (id == null)
    {
      id = Sql.value(conn, "SELECT COALESCE(MAX(DESCRIPTOR_ID), 0) + 1 FROM OLAPSYS.CWM2$DESCRIPTOR"); //$NON-NLS-1$
      Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$DESCRIPTOR VALUES (?, ?, 'Dimension Attribute', NULL)", //$NON-NLS-1$
                 Integer.valueOf(id), type.trim());
    }
    return Integer.valueOf(id);
  }

  /**
   * (owner, dimension, hierarchy, display name, short description, description, solved code)
   */
  public static void createHierarchy(Connection conn, String owner, String dimension, String hierarchy,
      String displayName, String shortDescription, String description, String solvedCode) throws SQLException
  {
    checkDimension(conn, owner, dimension);
    if (hierarchyExists(conn, owner, dimension, hierarchy))
    {
      throw Sql.error(EXISTS, "Hierarchy " + Sql.name(hierarchy) + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$HIERARCHY VALUES (?, ?, ?, ?, ?, ?, ?)", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(hierarchy), displayName, shortDescription, description,
        solvedCode);
  }

  // ------------------------------------------------------------------ levels

  /**
   * Two forms with seven arguments: (owner, dimension, level, display name, plural name, short
   * description, description), as the catalog scripts write it, and (level owner, level, dimension
   * owner, dimension, level table owner, level table, key column), as the catalog view's level
   * page sends it. The form is the one whose dimension exists.
   */
  public static void createLevel(Connection conn, String a1, String a2, String a3, String a4, String a5,
      String a6, String a7) throws SQLException
  {
    if (dimensionExists(conn, a1, a2))
    {
      insertLevel(conn, a1, a2, a3, a4, a5, a6, a7, null, null, null);
    }
    else if (dimensionExists(conn, a3, a4))
    {
      insertLevel(conn, a3, a4, a2, a2, null, null, null, a5, a6, a7);
    }
    else
    {
      checkDimension(conn, a1, a2);
    }
  }

  private static void insertLevel(Connection conn, String owner, String dimension, String level, String displayName,
      String pluralName, String shortDescription, String description, String tableOwner, String table, String column)
      throws SQLException
  {
    if (levelExists(conn, owner, dimension, level))
    {
      throw Sql.error(EXISTS, "Level " + Sql.name(level) + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$LEVEL VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?," //$NON-NLS-1$
        + " (SELECT COUNT(*) + 1 FROM OLAPSYS.CWM2$LEVEL WHERE OWNER = ? AND DIMENSION_NAME = ?))", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(level), displayName, pluralName, shortDescription, description,
        Sql.name(tableOwner), Sql.name(table), Sql.name(column), Sql.name(owner), Sql.name(dimension));
  }

  /**
   * (owner, dimension, hierarchy, level, parent level or null); the parent must be in the
   * hierarchy already.
   */
  public static void addLevelToHierarchy(Connection conn, String owner, String dimension, String hierarchy,
      String level, String parent) throws SQLException
  {
    checkHierarchy(conn, owner, dimension, hierarchy);
    checkLevel(conn, owner, dimension, level);
    if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$HIER_LEVEL WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
        + " AND HIERARCHY_NAME = ? AND CHILD_LEVEL_NAME = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(hierarchy), Sql.name(level)))
    {
      throw Sql.error(EXISTS, "Level " + Sql.name(level) + " is already in hierarchy " + Sql.name(hierarchy)); //$NON-NLS-1$ //$NON-NLS-2$
    }
    String parentName = parent == null || parent.trim().length() == 0 ? null : Sql.name(parent);
    if (parentName != null && !Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$HIER_LEVEL WHERE OWNER = ?" //$NON-NLS-1$
        + " AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ? AND CHILD_LEVEL_NAME = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(hierarchy), parentName))
    {
      throw Sql.error(NOT_FOUND, "Parent level " + parentName + " is not in hierarchy " + Sql.name(hierarchy)); //$NON-NLS-1$ //$NON-NLS-2$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$HIER_LEVEL VALUES (?, ?, ?, ?, ?, 0)", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(hierarchy), Sql.name(level), parentName);
    // A pair's position counts its child's place from the bottom of the hierarchy, the lowest
    // level's pair being 1.
    List<String> order = Catalog.hierarchyLevels(conn, owner, dimension, hierarchy);
    for (int i = 0; i < order.size(); i++)
    {
      Sql.update(conn, "UPDATE OLAPSYS.CWM2$HIER_LEVEL SET POSITION = ? WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
          + " AND HIERARCHY_NAME = ? AND CHILD_LEVEL_NAME = ?", Integer.valueOf(order.size() - i), //$NON-NLS-1$
          Sql.name(owner), Sql.name(dimension), Sql.name(hierarchy), order.get(i));
    }
  }

  /**
   * (owner, dimension, dimension attribute, level, level attribute, display name, short
   * description, description, descriptor type)
   */
  public static void createLevelAttribute(Connection conn, String owner, String dimension, String dimAttribute,
      String level, String attribute, String displayName, String shortDescription, String description,
      String descriptorType) throws SQLException
  {
    checkLevel(conn, owner, dimension, level);
    if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$LEVEL_ATTRIBUTE WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
        + " AND LEVEL_NAME = ? AND ATTRIBUTE_NAME = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(level), Sql.name(attribute)))
    {
      throw Sql.error(EXISTS, "Level attribute " + Sql.name(attribute) + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$LEVEL_ATTRIBUTE VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(dimAttribute), Sql.name(level), Sql.name(attribute),
        displayName, shortDescription, description, descriptorId(conn, descriptorType));
  }

  // ------------------------------------------------------------------ cubes and measures

  /**
   * (owner, cube, display name, short description, description)
   */
  public static void createCube(Connection conn, String owner, String cube, String displayName,
      String shortDescription, String description) throws SQLException
  {
    if (cubeExists(conn, owner, cube))
    {
      throw Sql.error(EXISTS, "Cube " + Sql.name(owner) + "." + Sql.name(cube) + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$CUBE VALUES (?, ?, ?, ?, ?, 'Y')", //$NON-NLS-1$
        Sql.name(owner), Sql.name(cube), displayName, shortDescription, description);
  }

  public static void dropCube(Connection conn, String owner, String cube) throws SQLException
  {
    checkCube(conn, owner, cube);
    Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$CATALOG_ENTITY WHERE ENTITY_OWNER = ? AND ENTITY_NAME = ?", //$NON-NLS-1$
               Sql.name(owner), Sql.name(cube));
    for (String table : CUBE_TABLES)
    {
      Sql.update(conn, "DELETE FROM OLAPSYS." + table + " WHERE OWNER = ? AND CUBE_NAME = ?", //$NON-NLS-1$ //$NON-NLS-2$
                 Sql.name(owner), Sql.name(cube));
    }
  }

  public static void addDimensionToCube(Connection conn, String owner, String cube, String dimensionOwner,
      String dimension) throws SQLException
  {
    checkCube(conn, owner, cube);
    checkDimension(conn, dimensionOwner, dimension);
    if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$CUBE_DIM WHERE OWNER = ? AND CUBE_NAME = ? AND DIMENSION_ALIAS = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(cube), Sql.name(dimension)))
    {
      throw Sql.error(EXISTS, "Dimension " + Sql.name(dimension) + " is already in cube " + Sql.name(cube)); //$NON-NLS-1$ //$NON-NLS-2$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$CUBE_DIM VALUES (?, ?, ?, ?, ?," //$NON-NLS-1$
        + " (SELECT COUNT(*) + 1 FROM OLAPSYS.CWM2$CUBE_DIM WHERE OWNER = ? AND CUBE_NAME = ?))", //$NON-NLS-1$
        Sql.name(owner), Sql.name(cube), Sql.name(dimensionOwner), Sql.name(dimension), Sql.name(dimension),
        Sql.name(owner), Sql.name(cube));
  }

  /**
   * (owner, cube, measure, display name, then either short description and description, as the
   * catalog scripts write it, or description and aggregation operator, as the measure page sends
   * it). The last argument is taken as the operator when it names one.
   */
  public static void createMeasure(Connection conn, String owner, String cube, String measure, String displayName,
      String a5, String a6) throws SQLException
  {
    checkCube(conn, owner, cube);
    if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$MEASURE WHERE OWNER = ? AND CUBE_NAME = ? AND MEASURE_NAME = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(cube), Sql.name(measure)))
    {
      throw Sql.error(EXISTS, "Measure " + Sql.name(measure) + " already exists in cube " + Sql.name(cube)); //$NON-NLS-1$ //$NON-NLS-2$
    }
    boolean operator = a6 != null && Sql.exists(conn,
        "SELECT 1 FROM OLAPSYS.CWM2$FUNCTION WHERE FUNCTION_NAME = ?", Sql.name(a6)); //$NON-NLS-1$
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$MEASURE VALUES (?, ?, ?, ?, ?, ?, ?," //$NON-NLS-1$
        + " (SELECT COUNT(*) + 1 FROM OLAPSYS.CWM2$MEASURE WHERE OWNER = ? AND CUBE_NAME = ?))", //$NON-NLS-1$
        Sql.name(owner), Sql.name(cube), Sql.name(measure), displayName, operator ? null : a5, operator ? a5 : a6,
        operator ? Sql.name(a6) : "SUM", Sql.name(owner), Sql.name(cube)); //$NON-NLS-1$
  }

  // ------------------------------------------------------------------ table maps

  /**
   * Eight arguments: (owner, dimension, hierarchy, level, table owner, table, key column, parent
   * column or null). Seven, as the level page sends them: (level owner, level, dimension owner,
   * dimension, hierarchy, table owner, table), the key column being the one the level was created
   * with.
   */
  public static void mapDimtblHierlevel(Connection conn, String levelOwner, String level, String owner,
      String dimension, String hierarchy, String tableOwner, String table) throws SQLException
  {
    checkLevel(conn, owner, dimension, level);
    String column = Sql.value(conn, "SELECT KEY_COLUMN FROM OLAPSYS.CWM2$LEVEL WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
        + " AND LEVEL_NAME = ?", Sql.name(owner), Sql.name(dimension), Sql.name(level)); //$NON-NLS-1$
    if (column == null)
    {
      throw Sql.error(INVALID, "Level " + Sql.name(level) + " has no key column"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    mapDimtblHierlevel(conn, owner, dimension, hierarchy, level, tableOwner, table, column, null);
  }

  public static void mapDimtblHierlevel(Connection conn, String owner, String dimension, String hierarchy,
      String level, String tableOwner, String table, String column, String parentColumn) throws SQLException
  {
    checkHierarchy(conn, owner, dimension, hierarchy);
    checkLevel(conn, owner, dimension, level);
    checkColumn(conn, tableOwner, table, column);
    if (parentColumn != null && parentColumn.trim().length() > 0)
    {
      checkColumn(conn, tableOwner, table, parentColumn);
    }
    Object[] key = { Sql.name(owner), Sql.name(dimension), Sql.name(hierarchy), Sql.name(level) };
    Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$LEVEL_MAP WHERE OWNER = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ?" //$NON-NLS-1$
        + " AND LEVEL_NAME = ?", key); //$NON-NLS-1$
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$LEVEL_MAP VALUES (?, ?, ?, ?, ?, ?, ?, ?)", key[0], key[1], key[2], //$NON-NLS-1$
        key[3], Sql.name(tableOwner), Sql.name(table), Sql.name(column),
        parentColumn == null || parentColumn.trim().length() == 0 ? null : Sql.name(parentColumn));
    Sql.update(conn, "UPDATE OLAPSYS.CWM2$LEVEL SET LEVEL_TABLE_OWNER = ?, LEVEL_TABLE_NAME = ?," //$NON-NLS-1$
        + " KEY_COLUMN = COALESCE(KEY_COLUMN, ?) WHERE OWNER = ? AND DIMENSION_NAME = ? AND LEVEL_NAME = ?", //$NON-NLS-1$
        Sql.name(tableOwner), Sql.name(table), Sql.name(column), key[0], key[1], key[3]);
  }

  /**
   * (owner, dimension, dimension attribute, hierarchy, level, level attribute, table owner, table,
   * column)
   */
  public static void mapDimtblHierlevelattr(Connection conn, String owner, String dimension, String dimAttribute,
      String hierarchy, String level, String attribute, String tableOwner, String table, String column)
      throws SQLException
  {
    checkHierarchy(conn, owner, dimension, hierarchy);
    if (!Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$LEVEL_ATTRIBUTE WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
        + " AND LEVEL_NAME = ? AND ATTRIBUTE_NAME = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(dimension), Sql.name(level), Sql.name(attribute)))
    {
      throw Sql.error(NOT_FOUND, "Level attribute " + Sql.name(attribute) + " of level " + Sql.name(level) //$NON-NLS-1$ //$NON-NLS-2$
          + " does not exist"); //$NON-NLS-1$
    }
    checkColumn(conn, tableOwner, table, column);
    Object[] key = { Sql.name(owner), Sql.name(dimension), Sql.name(hierarchy), Sql.name(level), Sql.name(attribute) };
    Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$LEVEL_ATTR_MAP WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
        + " AND HIERARCHY_NAME = ? AND LEVEL_NAME = ? AND ATTRIBUTE_NAME = ?", key); //$NON-NLS-1$
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$LEVEL_ATTR_MAP VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", key[0], key[1], //$NON-NLS-1$
        Sql.name(dimAttribute), key[2], key[3], key[4], Sql.name(tableOwner), Sql.name(table), Sql.name(column));
  }

  /**
   * (owner, cube, fact table owner, fact table, map type, dimension key map, second key map); the
   * key map is a list of {@code DIM:OWNER.DIMENSION/HIER:H/LVL:L/COL:C;} entries naming the
   * fact table column that holds the keys of each dimension's level.
   */
  public static void mapFacttblLevelkey(Connection conn, String owner, String cube, String factOwner, String fact,
      String mapType, String keyMap, String keyMap2) throws SQLException
  {
    checkCube(conn, owner, cube);
    if (keyMap == null || keyMap.trim().length() == 0)
    {
      return;
    }
    List<String[]> entries = keyMap(keyMap);
    for (String[] e : entries)
    {
      if (!Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$CUBE_DIM WHERE OWNER = ? AND CUBE_NAME = ?" //$NON-NLS-1$
          + " AND DIMENSION_OWNER = ? AND DIMENSION_NAME = ?", Sql.name(owner), Sql.name(cube), e[0], e[1])) //$NON-NLS-1$
      {
        throw Sql.error(NOT_FOUND, "Dimension " + e[0] + "." + e[1] + " is not in cube " + Sql.name(cube)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      checkHierarchy(conn, e[0], e[1], e[2]);
      checkLevel(conn, e[0], e[1], e[3]);
      checkColumn(conn, factOwner, fact, e[4]);
    }
    for (String[] e : entries)
    {
      Object[] key = { Sql.name(owner), Sql.name(cube), e[0], e[1], e[2], e[3] };
      Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$FACT_LEVEL_KEY WHERE OWNER = ? AND CUBE_NAME = ?" //$NON-NLS-1$
          + " AND DIMENSION_OWNER = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ? AND LEVEL_NAME = ?", key); //$NON-NLS-1$
      Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$FACT_LEVEL_KEY VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", key[0], key[1], //$NON-NLS-1$
          key[2], key[3], key[4], key[5], Sql.name(factOwner), Sql.name(fact), e[4]);
    }
  }

  /**
   * (owner, cube, measure, fact table owner, fact table, column, dimension key map)
   */
  public static void mapFacttblMeasure(Connection conn, String owner, String cube, String measure, String factOwner,
      String fact, String column, String keyMap) throws SQLException
  {
    if (!Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$MEASURE WHERE OWNER = ? AND CUBE_NAME = ? AND MEASURE_NAME = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(cube), Sql.name(measure)))
    {
      throw Sql.error(NOT_FOUND, "Measure " + Sql.name(owner) + "." + Sql.name(cube) + "." + Sql.name(measure) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + " does not exist"); //$NON-NLS-1$
    }
    checkColumn(conn, factOwner, fact, column);
    Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$MEASURE_MAP WHERE OWNER = ? AND CUBE_NAME = ? AND MEASURE_NAME = ?", //$NON-NLS-1$
               Sql.name(owner), Sql.name(cube), Sql.name(measure));
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$MEASURE_MAP VALUES (?, ?, ?, ?, ?, ?, ?)", Sql.name(owner), //$NON-NLS-1$
               Sql.name(cube), Sql.name(measure), Sql.name(factOwner), Sql.name(fact), Sql.name(column), keyMap);
  }

  /** The entries of a key map: dimension owner, dimension, hierarchy, level, column. */
  static List<String[]> keyMap(String keyMap) throws SQLException
  {
    List<String[]> entries = new ArrayList<String[]>();
    for (String entry : keyMap.split(";")) //$NON-NLS-1$
    {
      if (entry.trim().length() == 0)
      {
        continue;
      }
      String[] parts = entry.trim().split("/"); //$NON-NLS-1$
      String dim = part(parts, 0, "DIM:", entry); //$NON-NLS-1$
      int dot = dim.indexOf('.');
      if (dot < 0)
      {
        throw Sql.error(INVALID, "Invalid dimension key map entry: " + entry); //$NON-NLS-1$
      }
      entries.add(new String[] { Sql.name(dim.substring(0, dot)), Sql.name(dim.substring(dot + 1)),
                                 Sql.name(part(parts, 1, "HIER:", entry)), Sql.name(part(parts, 2, "LVL:", entry)), //$NON-NLS-1$ //$NON-NLS-2$
                                 Sql.name(part(parts, 3, "COL:", entry)) }); //$NON-NLS-1$
    }
    return entries;
  }

  private static String part(String[] parts, int i, String tag, String entry) throws SQLException
  {
    if (parts.length <= i || !parts[i].trim().toUpperCase().startsWith(tag))
    {
      throw Sql.error(INVALID, "Invalid dimension key map entry: " + entry); //$NON-NLS-1$
    }
    return parts[i].trim().substring(tag.length());
  }

  // ------------------------------------------------------------------ catalogs (measure folders)

  public static void createCatalog(Connection conn, String name, String displayName, String description)
      throws SQLException
  {
    if (catalogId(conn, name) != null)
    {
      throw Sql.error(EXISTS, "Catalog " + Sql.name(name) + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$CATALOG VALUES (NEXT VALUE FOR OLAPSYS.CWM2$CATALOG_SEQ, ?, ?, NULL, ?)", //$NON-NLS-1$
               Sql.name(name), displayName, description);
  }

  public static void dropCatalog(Connection conn, String name) throws SQLException
  {
    Long id = checkCatalog(conn, name);
    if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$CATALOG WHERE PARENT_CATALOG_ID = ?", id)) //$NON-NLS-1$
    {
      throw Sql.error(IN_USE, "Catalog " + Sql.name(name) + " holds other catalogs"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$CATALOG_ENTITY WHERE CATALOG_ID = ?", id); //$NON-NLS-1$
    Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$CATALOG WHERE CATALOG_ID = ?", id); //$NON-NLS-1$
  }

  /**
   * (catalog, cube owner, cube, measure): puts a measure of one of the owner's cubes into the
   * catalog.
   */
  public static void addCatalogEntity(Connection conn, String catalog, String owner, String cube, String measure)
      throws SQLException
  {
    Long id = checkCatalog(conn, catalog);
    if (!Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$MEASURE WHERE OWNER = ? AND CUBE_NAME = ? AND MEASURE_NAME = ?", //$NON-NLS-1$
        Sql.name(owner), Sql.name(cube), Sql.name(measure)))
    {
      throw Sql.error(NOT_FOUND, "Measure " + Sql.name(owner) + "." + Sql.name(cube) + "." + Sql.name(measure) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + " does not exist"); //$NON-NLS-1$
    }
    if (!Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$CATALOG_ENTITY WHERE CATALOG_ID = ? AND ENTITY_OWNER = ?" //$NON-NLS-1$
        + " AND ENTITY_NAME = ? AND CHILD_ENTITY_NAME = ?", id, Sql.name(owner), Sql.name(cube), Sql.name(measure))) //$NON-NLS-1$
    {
      Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$CATALOG_ENTITY VALUES (?, ?, ?, ?, 'MEASURE')", id, Sql.name(owner), //$NON-NLS-1$
                 Sql.name(cube), Sql.name(measure));
    }
  }

  public static void removeCatalogEntity(Connection conn, String catalog, String owner, String cube, String measure)
      throws SQLException
  {
    Long id = checkCatalog(conn, catalog);
    if (Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$CATALOG_ENTITY WHERE CATALOG_ID = ? AND ENTITY_OWNER = ?" //$NON-NLS-1$
        + " AND ENTITY_NAME = ? AND CHILD_ENTITY_NAME = ?", id, Sql.name(owner), Sql.name(cube), Sql.name(measure)) == 0) //$NON-NLS-1$
    {
      throw Sql.error(NOT_FOUND, "Measure " + Sql.name(cube) + "." + Sql.name(measure) + " is not in catalog " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + Sql.name(catalog));
    }
  }

  private static Long catalogId(Connection conn, String name) throws SQLException
  {
    String id = Sql.value(conn, "SELECT CATALOG_ID FROM OLAPSYS.CWM2$CATALOG WHERE CATALOG_NAME = ?", Sql.name(name)); //$NON-NLS-1$
    return id == null ? null : Long.valueOf(id);
  }

  private static Long checkCatalog(Connection conn, String name) throws SQLException
  {
    Long id = catalogId(conn, name);
    if (id == null)
    {
      throw Sql.error(NOT_FOUND, "Catalog " + Sql.name(name) + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return id;
  }

  // ------------------------------------------------------------------ validation

  public static void setEchoOn(Connection conn) throws SQLException
  {
    Server.session(conn).put(ECHO, Boolean.TRUE);
  }

  public static void setEchoOff(Connection conn) throws SQLException
  {
    Server.session(conn).remove(ECHO);
  }

  /**
   * (owner, cube, 'DEFAULT' or 'OLAP API', 'YES' for a full report): checks the cube, its
   * dimensions and its mappings against the source tables, records the result and, while echo is
   * on, reports through DBMS_OUTPUT.
   */
  public static void validateCube(Connection conn, String owner, String cube, String type, String verbose)
      throws SQLException
  {
    checkCube(conn, owner, cube);
    report(conn, Validation.cube(conn, Sql.name(owner), Sql.name(cube), type));
  }

  public static void validateDimension(Connection conn, String owner, String dimension, String type, String verbose)
      throws SQLException
  {
    checkDimension(conn, owner, dimension);
    report(conn, Validation.dimension(conn, Sql.name(owner), Sql.name(dimension), type));
  }

  private static void report(Connection conn, List<String> lines) throws SQLException
  {
    if (Server.session(conn).containsKey(ECHO))
    {
      for (String line : lines)
      {
        DbmsOutput.putLine(conn, line);
      }
    }
  }

  /**
   * Brings the catalog's validity flags up to date.
   */
  public static void mrRefresh(Connection conn) throws SQLException
  {
    for (Object[] row : Sql.rows(conn, "SELECT OWNER, DIMENSION_NAME FROM OLAPSYS.CWM2$DIMENSION")) //$NON-NLS-1$
    {
      Validation.dimension(conn, (String) row[0], (String) row[1], "DEFAULT"); //$NON-NLS-1$
    }
    for (Object[] row : Sql.rows(conn, "SELECT OWNER, CUBE_NAME FROM OLAPSYS.CWM2$CUBE")) //$NON-NLS-1$
    {
      Validation.cube(conn, (String) row[0], (String) row[1], "DEFAULT"); //$NON-NLS-1$
    }
  }

  // ------------------------------------------------------------------ checks

  static boolean dimensionExists(Connection conn, String owner, String name) throws SQLException
  {
    return Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$DIMENSION WHERE OWNER = ? AND DIMENSION_NAME = ?", //$NON-NLS-1$
                      Sql.name(owner), Sql.name(name));
  }

  static void checkDimension(Connection conn, String owner, String name) throws SQLException
  {
    if (!dimensionExists(conn, owner, name))
    {
      throw Sql.error(NOT_FOUND, "Dimension " + Sql.name(owner) + "." + Sql.name(name) + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
  }

  private static boolean hierarchyExists(Connection conn, String owner, String dimension, String hierarchy)
      throws SQLException
  {
    return Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$HIERARCHY WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
        + " AND HIERARCHY_NAME = ?", Sql.name(owner), Sql.name(dimension), Sql.name(hierarchy)); //$NON-NLS-1$
  }

  private static void checkHierarchy(Connection conn, String owner, String dimension, String hierarchy)
      throws SQLException
  {
    checkDimension(conn, owner, dimension);
    if (!hierarchyExists(conn, owner, dimension, hierarchy))
    {
      throw Sql.error(NOT_FOUND, "Hierarchy " + Sql.name(hierarchy) + " of dimension " + Sql.name(owner) + "." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + Sql.name(dimension) + " does not exist"); //$NON-NLS-1$
    }
  }

  private static boolean levelExists(Connection conn, String owner, String dimension, String level)
      throws SQLException
  {
    return Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$LEVEL WHERE OWNER = ? AND DIMENSION_NAME = ? AND LEVEL_NAME = ?", //$NON-NLS-1$
                      Sql.name(owner), Sql.name(dimension), Sql.name(level));
  }

  private static void checkLevel(Connection conn, String owner, String dimension, String level) throws SQLException
  {
    checkDimension(conn, owner, dimension);
    if (!levelExists(conn, owner, dimension, level))
    {
      throw Sql.error(NOT_FOUND, "Level " + Sql.name(level) + " of dimension " + Sql.name(owner) + "." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + Sql.name(dimension) + " does not exist"); //$NON-NLS-1$
    }
  }

  static boolean cubeExists(Connection conn, String owner, String cube) throws SQLException
  {
    return Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$CUBE WHERE OWNER = ? AND CUBE_NAME = ?", //$NON-NLS-1$
                      Sql.name(owner), Sql.name(cube));
  }

  static void checkCube(Connection conn, String owner, String cube) throws SQLException
  {
    if (!cubeExists(conn, owner, cube))
    {
      throw Sql.error(NOT_FOUND, "Cube " + Sql.name(owner) + "." + Sql.name(cube) + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
  }

  static boolean columnExists(Connection conn, String owner, String table, String column) throws SQLException
  {
    return Sql.exists(conn, "SELECT 1 FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?" //$NON-NLS-1$
        + " AND COLUMN_NAME = ?", Sql.name(owner), Sql.name(table), Sql.name(column)); //$NON-NLS-1$
  }

  private static void checkColumn(Connection conn, String owner, String table, String column) throws SQLException
  {
    if (column == null || !columnExists(conn, owner, table, column))
    {
      throw Sql.error(NOT_FOUND, "Column " + Sql.name(owner) + "." + Sql.name(table) + "." + Sql.name(column) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + " does not exist"); //$NON-NLS-1$
    }
  }

  static final int EXISTS = 20001;
  static final int NOT_FOUND = 20002;
  static final int INVALID = 20003;
  static final int IN_USE = 20004;

  private static final String ECHO = "CWM2_OLAP_MANAGER.ECHO"; //$NON-NLS-1$
  private static final List<String> DIMENSION_TABLES = Arrays.asList("CWM2$LEVEL_ATTR_MAP", "CWM2$LEVEL_ATTRIBUTE", //$NON-NLS-1$ //$NON-NLS-2$
      "CWM2$DIM_ATTRIBUTE", "CWM2$LEVEL_MAP", "CWM2$HIER_LEVEL", "CWM2$HIERARCHY", "CWM2$LEVEL", "CWM2$DIMENSION"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
  private static final List<String> CUBE_TABLES = Arrays.asList("CWM2$FACT_LEVEL_KEY", "CWM2$MEASURE_MAP", //$NON-NLS-1$ //$NON-NLS-2$
      "CWM2$MEASURE", "CWM2$CUBE_DIM", "CWM2$CUBE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  private Cwm2()
  {
  }
}
