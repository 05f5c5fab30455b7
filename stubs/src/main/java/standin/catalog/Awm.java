/* Stand-in for the database server's OLAP catalog (not available): the DBMS_AWM package, which builds standard-form workspace dimensions and cubes from catalog ones, loads them and plans their aggregation. */
package standin.catalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.AWXML.AW;
import oracle.AWXML.AWException;
import oracle.AWXML.Attribute;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;

import standin.olap.Engine;
import standin.olap.Workspace;
import standin.server.Server;

/**
 * DBMS_AWM. Load and composite specifications are kept in OLAPSYS tables by the source cube or
 * dimension they belong to; the workspace objects and their metadata go to the engine's store
 * ({@link StandardForm}). A failing procedure raises its error and leaves its text in the
 * engine's {@code ___ERR.TEXT}, which the program reads after a failure.
 */
public final class Awm
{
  static void install(Connection conn) throws SQLException
  {
    Sql.execute(conn, TABLES);
    String[][] procedures = {
      { "CREATE_AWDIMENSION", "createAwDimension" }, { "CREATE_AWDIMLOAD_SPEC", "createAwDimLoadSpec" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "SET_AWDIMLOAD_SPEC_PARAMETER", "setAwDimLoadSpecParameter" }, { "REFRESH_AWDIMENSION", "refreshAwDimension" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "DELETE_AWDIMLOAD_SPEC", "deleteAwDimLoadSpec" }, { "CREATE_AWCUBE", "createAwCube" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "CREATE_AWCUBELOAD_SPEC", "createAwCubeLoadSpec" }, { "SET_AWCUBELOAD_SPEC_PARAMETER", "setAwCubeLoadSpecParameter" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "ADD_AWCUBELOAD_SPEC_MEASURE", "addAwCubeLoadSpecMeasure" }, { "ADD_AWCUBELOAD_SPEC_COMP", "addAwCubeLoadSpecComp" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "REFRESH_AWCUBE", "refreshAwCube" }, { "DELETE_AWCUBELOAD_SPEC", "deleteAwCubeLoadSpec" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "CREATE_AWCOMP_SPEC", "createAwCompSpec" }, { "ADD_AWCOMP_SPEC_MEMBER", "addAwCompSpecMember" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "ADD_AWCOMP_SPEC_COMP_MEMBER", "addAwCompSpecCompMember" }, { "SET_AWCOMP_SPEC_MEMBER_SEG", "setAwCompSpecMemberSeg" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "DELETE_AWCOMP_SPEC", "deleteAwCompSpec" }, { "CREATE_AWCUBEAGG_SPEC", "createAwCubeAggSpec" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "ADD_AWCUBEAGG_SPEC_MEASURE", "addAwCubeAggSpecMeasure" }, { "ADD_AWCUBEAGG_SPEC_LEVEL", "addAwCubeAggSpecLevel" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "SET_AWCUBEAGG_SPEC_AGGOP", "setAwCubeAggSpecAggop" }, { "DELETE_AWCUBEAGG_SPEC", "deleteAwCubeAggSpec" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "AGGREGATE_AWCUBE", "aggregateAwCube" }, { "CREATE_AWDIMENSION_ACCESS", "createAwDimensionAccess" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "CREATE_AWCUBE_ACCESS", "createAwCubeAccess" }, { "DELETE_ALL_AW_ACCESS", "deleteAllAwAccess" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "CREATE_DYNAMIC_AW_ACCESS", "createDynamicAwAccess" }, { "UPGRADE_AW_TO_10_2", "upgradeAwTo10_2" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "CREATE_SCHEDULE_JOB", "createScheduleJob" }, //$NON-NLS-1$ //$NON-NLS-2$
    };
    for (String[] p : procedures)
    {
      Server.alias(conn, "DBMS_AWM", p[0], Awm.class, p[1]); //$NON-NLS-1$
    }
    String[][] utilities = { { "CREATE_CUSTOM_MEASURE", "createCustomMeasure" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "UPDATE_CUSTOM_MEASURE", "updateCustomMeasure" }, { "DELETE_CUSTOM_MEASURE", "deleteCustomMeasure" } }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    for (String[] p : utilities)
    {
      Server.alias(conn, "DBMS_AW_UTILITIES", p[0], Access.class, p[1]); //$NON-NLS-1$
    }
  }

  // ------------------------------------------------------------------ dimensions

  public static void createAwDimension(Connection conn, String srcOwner, String srcDim, String awOwner, String aw,
      String target) throws SQLException
  {
    createAwDimension(conn, srcOwner, srcDim, awOwner, aw, target, null);
  }

  /**
   * (source owner, source dimension, workspace owner, workspace, target name, 'YES'): the
   * workspace dimension with the levels, hierarchies and attributes of the catalog dimension, and
   * no members yet.
   */
  public static void createAwDimension(Connection conn, String srcOwner, String srcDim, String awOwner, String aw,
      String target, String flag) throws SQLException
  {
    try
    {
      String owner = Sql.name(srcOwner);
      String source = Sql.name(srcDim);
      Cwm2.checkDimension(conn, owner, source);
      StandardForm.checkWritable(conn, awOwner, aw);
      AW model = StandardForm.model(conn, awOwner, aw);
      String name = Sql.name(target);
      checkNewName(name);
      Object[] row = Sql.rows(conn, "SELECT DISPLAY_NAME, PLURAL_NAME, SHORT_DESCRIPTION, DESCRIPTION, DIMENSION_TYPE," //$NON-NLS-1$
          + " DEFAULT_DISPLAY_HIERARCHY FROM OLAPSYS.CWM2$DIMENSION WHERE OWNER = ? AND DIMENSION_NAME = ?", owner, source) //$NON-NLS-1$
          .get(0);
      Dimension d = new Dimension(model);
      d.setName(name);
      names(d, (String) row[0], (String) row[2], (String) row[1]);
      d.setIsTime("TIME".equals(row[4])); //$NON-NLS-1$
      for (Object[] l : Sql.rows(conn, "SELECT LEVEL_NAME, DISPLAY_NAME, SHORT_DESCRIPTION, PLURAL_NAME FROM" //$NON-NLS-1$
          + " OLAPSYS.CWM2$LEVEL WHERE OWNER = ? AND DIMENSION_NAME = ? ORDER BY POSITION", owner, source)) //$NON-NLS-1$
      {
        Level level = new Level(d);
        level.setName((String) l[0]);
        names(level, (String) l[1], (String) l[2], (String) l[3]);
        d.addLevel(level);
      }
      for (Object[] h : Sql.rows(conn, "SELECT HIERARCHY_NAME, DISPLAY_NAME, SHORT_DESCRIPTION FROM OLAPSYS.CWM2$HIERARCHY" //$NON-NLS-1$
          + " WHERE OWNER = ? AND DIMENSION_NAME = ? ORDER BY HIERARCHY_NAME", owner, source)) //$NON-NLS-1$
      {
        Hierarchy hierarchy = new Hierarchy(d);
        hierarchy.setName((String) h[0]);
        names(hierarchy, (String) h[1], (String) h[2], null);
        hierarchy.setType("LEVEL_BASED"); //$NON-NLS-1$
        hierarchy.setIsDefault(h[0].equals(row[5]));
        for (String level : Catalog.hierarchyLevels(conn, owner, source, (String) h[0]))
        {
          hierarchy.createHierarchyLevelAssociation().setLevel(d.FindLevel(level));
        }
        d.addHierarchy(hierarchy);
      }
      for (Object[] a : Sql.rows(conn, "SELECT ATTRIBUTE_NAME, DISPLAY_NAME, SHORT_DESCRIPTION FROM" //$NON-NLS-1$
          + " OLAPSYS.CWM2$DIM_ATTRIBUTE WHERE OWNER = ? AND DIMENSION_NAME = ? ORDER BY ATTRIBUTE_NAME", owner, source)) //$NON-NLS-1$
      {
        Attribute attribute = d.createAttribute();
        attribute.setName(StandardForm.awName((String) a[0]));
        names(attribute, (String) a[1], (String) a[2], null);
        attribute.setDataType("TEXT"); //$NON-NLS-1$
      }
      create(d, conn);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      StandardForm.set(ws, StandardForm.dim(name, "SOURCE"), owner + "." + source); //$NON-NLS-1$ //$NON-NLS-2$
      StandardForm.set(ws, StandardForm.dim(name, "DESCRIPTION"), (String) row[3]); //$NON-NLS-1$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  /** Long, short and plural name of a model object (a missing one left unset). */
  private static void names(BaseObject o, String longName, String shortName, String pluralName)
  {
    if (longName != null)
    {
      o.setLongName(longName);
    }
    if (shortName != null)
    {
      o.setShortName(shortName);
    }
    if (pluralName != null)
    {
      o.setPluralName(pluralName);
    }
  }

  /** Creates a model object in its workspace (its record and engine objects). */
  private static void create(BaseObject o, Connection conn) throws SQLException
  {
    try
    {
      o.Create(StandardForm.connection(conn));
    }
    catch (AWException e)
    {
      throw StandardForm.error(e);
    }
  }

  public static void createAwDimLoadSpec(Connection conn, String spec, String owner, String dimension, String type)
      throws SQLException
  {
    try
    {
      Cwm2.checkDimension(conn, owner, dimension);
      Object[] key = { spec, Sql.name(owner), Sql.name(dimension) };
      if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.AWM$DIMLOAD_SPEC WHERE SPEC_NAME = ? AND DIM_OWNER = ? AND DIM_NAME = ?", //$NON-NLS-1$
                     key))
      {
        throw Sql.error(Cwm2.EXISTS, "Dimension load specification " + spec + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      Sql.update(conn, "INSERT INTO OLAPSYS.AWM$DIMLOAD_SPEC VALUES (?, ?, ?, ?)", key[0], key[1], key[2], //$NON-NLS-1$
                 Sql.name(type));
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  /**
   * Parameters: DISPLAY_NAME, P_DISPLAY_NAME, DESCRIPTION (given to the workspace dimension) and
   * UNIQUE_RDBMS_KEY (YES: the key values are unique across levels and name the members).
   */
  public static void setAwDimLoadSpecParameter(Connection conn, String spec, String owner, String dimension,
      String parameter, String value) throws SQLException
  {
    setParameter(conn, "AWM$DIMLOAD", "DIM", spec, owner, dimension, parameter, value, //$NON-NLS-1$ //$NON-NLS-2$
                 "DISPLAY_NAME", "P_DISPLAY_NAME", "DESCRIPTION", "UNIQUE_RDBMS_KEY"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }

  /**
   * (workspace owner, workspace, workspace dimension, load spec of its source dimension)
   */
  public static void refreshAwDimension(Connection conn, String awOwner, String aw, String dimension, String spec)
      throws SQLException
  {
    try
    {
      StandardForm.checkWritable(conn, awOwner, aw);
      Dimension d = checkAwDimension(StandardForm.model(conn, awOwner, aw), dimension);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      String source = source(ws, StandardForm.dim(StandardForm.name(d), "SOURCE"), "Dimension " + StandardForm.name(d)); //$NON-NLS-1$ //$NON-NLS-2$
      String srcOwner = source.substring(0, source.indexOf('.'));
      String srcDim = source.substring(source.indexOf('.') + 1);
      if (!Sql.exists(conn, "SELECT 1 FROM OLAPSYS.AWM$DIMLOAD_SPEC WHERE SPEC_NAME = ? AND DIM_OWNER = ? AND DIM_NAME = ?", //$NON-NLS-1$
                      spec, srcOwner, srcDim))
      {
        throw Sql.error(Cwm2.NOT_FOUND, "Dimension load specification " + spec + " for " + source + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      String unique = "YES"; //$NON-NLS-1$
      for (Object[] p : Sql.rows(conn, "SELECT PARAM_NAME, PARAM_VALUE FROM OLAPSYS.AWM$DIMLOAD_PARAM WHERE SPEC_NAME = ?" //$NON-NLS-1$
          + " AND DIM_OWNER = ? AND DIM_NAME = ?", spec, srcOwner, srcDim)) //$NON-NLS-1$
      {
        if ("UNIQUE_RDBMS_KEY".equals(p[0])) //$NON-NLS-1$
        {
          unique = Sql.name((String) p[1]);
        }
        else if ("DISPLAY_NAME".equals(p[0])) //$NON-NLS-1$
        {
          d.setLongName((String) p[1]);
        }
        else if ("P_DISPLAY_NAME".equals(p[0])) //$NON-NLS-1$
        {
          d.setPluralName((String) p[1]);
        }
        else
        {
          d.setShortName((String) p[1]);
        }
      }
      d.setIsNativeKeyUnique(!unique.startsWith("N")); //$NON-NLS-1$
      alter(d, conn);
      ws = StandardForm.open(conn, awOwner, aw);
      Loader.loadDimension(conn, ws, d, srcOwner, srcDim);
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  /** Writes a changed model object into its workspace. */
  private static void alter(BaseObject o, Connection conn) throws SQLException
  {
    try
    {
      o.Alter(StandardForm.connection(conn));
    }
    catch (AWException e)
    {
      throw StandardForm.error(e);
    }
  }

  /** The catalog source (OWNER.NAME) an object was made from. */
  private static String source(Workspace ws, String key, String what) throws SQLException
  {
    String source = StandardForm.get(ws, key);
    if (source == null)
    {
      throw Sql.error(Cwm2.INVALID, what + " of " + ws.getQualifiedName() + " was not made from the OLAP catalog"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return source;
  }

  public static void deleteAwDimLoadSpec(Connection conn, String spec, String owner, String dimension)
      throws SQLException
  {
    deleteSpec(conn, "AWM$DIMLOAD", "DIM", spec, owner, dimension); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // ------------------------------------------------------------------ cubes

  public static void createAwCube(Connection conn, String srcOwner, String srcCube, String awOwner, String aw,
      String target) throws SQLException
  {
    createAwCube(conn, srcOwner, srcCube, awOwner, aw, target, null);
  }

  /**
   * (source owner, source cube, workspace owner, workspace, target name, 'YES'): the workspace
   * cube over the workspace dimensions made from the catalog cube's dimensions. Its measures come
   * with the first load.
   */
  public static void createAwCube(Connection conn, String srcOwner, String srcCube, String awOwner, String aw,
      String target, String flag) throws SQLException
  {
    try
    {
      String owner = Sql.name(srcOwner);
      String source = Sql.name(srcCube);
      Cwm2.checkCube(conn, owner, source);
      StandardForm.checkWritable(conn, awOwner, aw);
      AW model = StandardForm.model(conn, awOwner, aw);
      String name = Sql.name(target);
      checkNewName(name);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      Cube c = new Cube(model);
      c.setName(name);
      Object[] row = Sql.rows(conn, "SELECT DISPLAY_NAME, SHORT_DESCRIPTION, DESCRIPTION FROM OLAPSYS.CWM2$CUBE" //$NON-NLS-1$
          + " WHERE OWNER = ? AND CUBE_NAME = ?", owner, source).get(0); //$NON-NLS-1$
      names(c, (String) row[0], (String) row[1], null);
      for (Object[] u : Sql.rows(conn, "SELECT DIMENSION_OWNER, DIMENSION_NAME FROM OLAPSYS.CWM2$CUBE_DIM WHERE OWNER = ?" //$NON-NLS-1$
          + " AND CUBE_NAME = ? ORDER BY POSITION", owner, source)) //$NON-NLS-1$
      {
        Dimension d = StandardForm.dimensionFromSource(model, ws, u[0] + "." + u[1]); //$NON-NLS-1$
        if (d == null)
        {
          throw Sql.error(Cwm2.NOT_FOUND, "Dimension " + u[0] + "." + u[1] + " of cube " + owner + "." + source //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
              + " is not in " + ws.getQualifiedName()); //$NON-NLS-1$
        }
        c.createCubeDimRef().setDimension(d);
      }
      c.setDefaultDataType("DECIMAL"); //$NON-NLS-1$
      create(c, conn);
      ws = StandardForm.open(conn, awOwner, aw);
      StandardForm.set(ws, StandardForm.cube(name, "SOURCE"), owner + "." + source); //$NON-NLS-1$ //$NON-NLS-2$
      StandardForm.set(ws, StandardForm.cube(name, "DESCRIPTION"), (String) row[2]); //$NON-NLS-1$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  /**
   * Load types: LOAD_DATA (measures and their values) or LOAD_PROGRAM (the measures only).
   */
  public static void createAwCubeLoadSpec(Connection conn, String spec, String owner, String cube, String type)
      throws SQLException
  {
    try
    {
      Cwm2.checkCube(conn, owner, cube);
      Object[] key = { spec, Sql.name(owner), Sql.name(cube) };
      if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.AWM$CUBELOAD_SPEC WHERE SPEC_NAME = ? AND CUBE_OWNER = ?" //$NON-NLS-1$
          + " AND CUBE_NAME = ?", key)) //$NON-NLS-1$
      {
        throw Sql.error(Cwm2.EXISTS, "Cube load specification " + spec + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      Sql.update(conn, "INSERT INTO OLAPSYS.AWM$CUBELOAD_SPEC VALUES (?, ?, ?, ?, NULL)", key[0], key[1], key[2], //$NON-NLS-1$
                 Sql.name(type));
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void setAwCubeLoadSpecParameter(Connection conn, String spec, String owner, String cube,
      String parameter, String value) throws SQLException
  {
    setParameter(conn, "AWM$CUBELOAD", "CUBE", spec, owner, cube, parameter, value, "DISPLAY_NAME", "DESCRIPTION"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }

  public static void addAwCubeLoadSpecMeasure(Connection conn, String spec, String owner, String cube, String measure,
      String target, String displayName) throws SQLException
  {
    addAwCubeLoadSpecMeasure(conn, spec, owner, cube, measure, target, displayName, null);
  }

  /**
   * (spec, cube owner, cube, catalog measure, workspace measure name, display name[, description])
   */
  public static void addAwCubeLoadSpecMeasure(Connection conn, String spec, String owner, String cube, String measure,
      String target, String displayName, String description) throws SQLException
  {
    try
    {
      checkSpec(conn, "AWM$CUBELOAD", "CUBE", spec, owner, cube); //$NON-NLS-1$ //$NON-NLS-2$
      if (!Sql.exists(conn, "SELECT 1 FROM OLAPSYS.CWM2$MEASURE WHERE OWNER = ? AND CUBE_NAME = ? AND MEASURE_NAME = ?", //$NON-NLS-1$
          Sql.name(owner), Sql.name(cube), Sql.name(measure)))
      {
        throw Sql.error(Cwm2.NOT_FOUND, "Measure " + Sql.name(measure) + " of cube " + Sql.name(owner) + "." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + Sql.name(cube) + " does not exist"); //$NON-NLS-1$
      }
      Object[] key = { spec, Sql.name(owner), Sql.name(cube), Sql.name(measure) };
      Sql.update(conn, "DELETE FROM OLAPSYS.AWM$CUBELOAD_MEASURE WHERE SPEC_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ?" //$NON-NLS-1$
          + " AND MEASURE_NAME = ?", key); //$NON-NLS-1$
      Sql.update(conn, "INSERT INTO OLAPSYS.AWM$CUBELOAD_MEASURE VALUES (?, ?, ?, ?, ?, ?, ?, (SELECT COUNT(*) + 1" //$NON-NLS-1$
          + " FROM OLAPSYS.AWM$CUBELOAD_MEASURE WHERE SPEC_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ?))", key[0], //$NON-NLS-1$
          key[1], key[2], key[3], StandardForm.awName(target), displayName, description, key[0], key[1], key[2]);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void addAwCubeLoadSpecComp(Connection conn, String spec, String owner, String cube, String composite)
      throws SQLException
  {
    try
    {
      checkSpec(conn, "AWM$CUBELOAD", "CUBE", spec, owner, cube); //$NON-NLS-1$ //$NON-NLS-2$
      checkSpec(conn, "AWM$COMP", "CUBE", composite, owner, cube); //$NON-NLS-1$ //$NON-NLS-2$
      Sql.update(conn, "UPDATE OLAPSYS.AWM$CUBELOAD_SPEC SET COMPOSITE_SPEC = ? WHERE SPEC_NAME = ? AND CUBE_OWNER = ?" //$NON-NLS-1$
          + " AND CUBE_NAME = ?", composite, spec, Sql.name(owner), Sql.name(cube)); //$NON-NLS-1$
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  /**
   * (workspace owner, workspace, workspace cube, load spec of its source cube): makes the spec's
   * measures (all the catalog cube's when it names none) and, for LOAD_DATA, loads their values.
   */
  public static void refreshAwCube(Connection conn, String awOwner, String aw, String cube, String spec)
      throws SQLException
  {
    try
    {
      StandardForm.checkWritable(conn, awOwner, aw);
      AW model = StandardForm.model(conn, awOwner, aw);
      Cube c = checkAwCube(model, cube);
      String name = StandardForm.name(c);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      String source = source(ws, StandardForm.cube(name, "SOURCE"), "Cube " + name); //$NON-NLS-1$ //$NON-NLS-2$
      String srcOwner = source.substring(0, source.indexOf('.'));
      String srcCube = source.substring(source.indexOf('.') + 1);
      List<Object[]> specs = Sql.rows(conn, "SELECT LOAD_TYPE, COMPOSITE_SPEC FROM OLAPSYS.AWM$CUBELOAD_SPEC WHERE" //$NON-NLS-1$
          + " SPEC_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ?", spec, srcOwner, srcCube); //$NON-NLS-1$
      if (specs.isEmpty())
      {
        throw Sql.error(Cwm2.NOT_FOUND, "Cube load specification " + spec + " for " + source + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      for (Object[] p : Sql.rows(conn, "SELECT PARAM_NAME, PARAM_VALUE FROM OLAPSYS.AWM$CUBELOAD_PARAM WHERE SPEC_NAME = ?" //$NON-NLS-1$
          + " AND CUBE_OWNER = ? AND CUBE_NAME = ?", spec, srcOwner, srcCube)) //$NON-NLS-1$
      {
        if ("DISPLAY_NAME".equals(p[0])) //$NON-NLS-1$
        {
          c.setLongName((String) p[1]);
        }
        else
        {
          c.setShortName((String) p[1]);
        }
      }
      if (specs.get(0)[1] != null)
      {
        sparse(conn, model, ws, c, (String) specs.get(0)[1], srcOwner, srcCube);
      }
      String composite = specs.get(0)[1] == null ? null : StandardForm.awName((String) specs.get(0)[1]);
      List<Object[]> rows = Sql.rows(conn, "SELECT MEASURE_NAME, AW_MEASURE_NAME, DISPLAY_NAME, DESCRIPTION FROM" //$NON-NLS-1$
          + " OLAPSYS.AWM$CUBELOAD_MEASURE WHERE SPEC_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ? ORDER BY POSITION", //$NON-NLS-1$
          spec, srcOwner, srcCube);
      if (rows.isEmpty())
      {
        rows = Sql.rows(conn, "SELECT MEASURE_NAME, MEASURE_NAME, DISPLAY_NAME, DESCRIPTION FROM OLAPSYS.CWM2$MEASURE" //$NON-NLS-1$
            + " WHERE OWNER = ? AND CUBE_NAME = ? ORDER BY POSITION", srcOwner, srcCube); //$NON-NLS-1$
      }
      List<Object[]> measures = new ArrayList<Object[]>();
      for (Object[] m : rows)
      {
        String target = StandardForm.awName((String) m[1]);
        Measure measure = c.findMeasure(target);
        if (measure == null)
        {
          measure = new Measure(c);
          measure.setName(target);
          measure.setDataType(measureType(conn, Loader.mapOf(conn, srcOwner, srcCube, (String) m[0])));
          c.getMeasures().add(measure);
        }
        measure.setLongName(m[2] != null ? (String) m[2] : target);
        measures.add(new Object[] { m[0], measure, m[3] });
      }
      alter(c, conn);
      ws = StandardForm.open(conn, awOwner, aw);
      if (composite != null)
      {
        StandardForm.set(ws, StandardForm.cube(name, "COMPOSITE"), composite); //$NON-NLS-1$
      }
      for (Object[] m : measures)
      {
        String key = StandardForm.cube(name, "MEASURE." + StandardForm.name((Measure) m[1]) + "."); //$NON-NLS-1$ //$NON-NLS-2$
        StandardForm.set(ws, key + "SOURCE", (String) m[0]); //$NON-NLS-1$
        StandardForm.set(ws, key + "DESCRIPTION", (String) m[2]); //$NON-NLS-1$
      }
      if (!"LOAD_PROGRAM".equals(specs.get(0)[0])) //$NON-NLS-1$
      {
        Loader.loadCube(conn, ws, model, c, srcOwner, srcCube, measures);
      }
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  /** The model's data type for a fact column: INTEGER, DECIMAL or TEXT. */
  private static String measureType(Connection conn, Object[] map) throws SQLException
  {
    String type = Sql.value(conn, "SELECT DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ?" //$NON-NLS-1$
        + " AND TABLE_NAME = ? AND COLUMN_NAME = ?", map[0], map[1], map[2]); //$NON-NLS-1$
    if (type == null || type.contains("CHAR")) //$NON-NLS-1$
    {
      return type == null ? "DECIMAL" : "TEXT"; //$NON-NLS-1$ //$NON-NLS-2$
    }
    return type.equals("INTEGER") || type.equals("BIGINT") || type.equals("SMALLINT") ? "INTEGER" : "DECIMAL"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
  }

  /** A composite spec makes the cube's dimensions it holds (nested composites too) sparse. */
  private static void sparse(Connection conn, AW model, Workspace ws, Cube c, String composite, String srcOwner,
      String srcCube) throws SQLException
  {
    for (Object[] m : Sql.rows(conn, "SELECT DIM_OWNER, DIM_NAME FROM OLAPSYS.AWM$COMP_MEMBER WHERE COMP_NAME = ?" //$NON-NLS-1$
        + " AND CUBE_OWNER = ? AND CUBE_NAME = ? AND MEMBER_TYPE = 'DIMENSION' ORDER BY POSITION", composite, srcOwner, //$NON-NLS-1$
        srcCube))
    {
      Dimension d = StandardForm.dimensionFromSource(model, ws, m[0] + "." + m[1]); //$NON-NLS-1$
      if (d == null)
      {
        throw Sql.error(Cwm2.NOT_FOUND, "Composite member " + m[0] + "." + m[1] + " is not in " + ws.getQualifiedName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      for (Object r : c.getCubeDimRefs())
      {
        if (((CubeDimRef) r).getDimension() == d)
        {
          ((CubeDimRef) r).setSparse(true);
        }
      }
    }
  }

  public static void deleteAwCubeLoadSpec(Connection conn, String spec, String owner, String cube) throws SQLException
  {
    try
    {
      checkSpec(conn, "AWM$CUBELOAD", "CUBE", spec, owner, cube); //$NON-NLS-1$ //$NON-NLS-2$
      Sql.update(conn, "DELETE FROM OLAPSYS.AWM$CUBELOAD_MEASURE WHERE SPEC_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ?", //$NON-NLS-1$
                 spec, Sql.name(owner), Sql.name(cube));
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
    deleteSpec(conn, "AWM$CUBELOAD", "CUBE", spec, owner, cube); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // ------------------------------------------------------------------ composite specs

  public static void createAwCompSpec(Connection conn, String composite, String owner, String cube) throws SQLException
  {
    try
    {
      Cwm2.checkCube(conn, owner, cube);
      if (Sql.exists(conn, "SELECT 1 FROM OLAPSYS.AWM$COMP_SPEC WHERE SPEC_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ?", //$NON-NLS-1$
          composite, Sql.name(owner), Sql.name(cube)))
      {
        throw Sql.error(Cwm2.EXISTS, "Composite specification " + composite + " already exists"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      Sql.update(conn, "INSERT INTO OLAPSYS.AWM$COMP_SPEC VALUES (?, ?, ?)", composite, Sql.name(owner), Sql.name(cube)); //$NON-NLS-1$
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void addAwCompSpecMember(Connection conn, String composite, String owner, String cube, String member,
      String type) throws SQLException
  {
    addMember(conn, composite, owner, cube, null, member, type, null, null);
  }

  /**
   * (composite, cube owner, cube, member, 'DIMENSION' or 'COMPOSITE', dimension owner, dimension)
   */
  public static void addAwCompSpecMember(Connection conn, String composite, String owner, String cube, String member,
      String type, String dimOwner, String dimension) throws SQLException
  {
    addMember(conn, composite, owner, cube, null, member, type, dimOwner, dimension);
  }

  /**
   * (composite, cube owner, cube, nested composite, member, 'DIMENSION', dimension owner,
   * dimension)
   */
  public static void addAwCompSpecCompMember(Connection conn, String composite, String owner, String cube,
      String nested, String member, String type, String dimOwner, String dimension) throws SQLException
  {
    addMember(conn, composite, owner, cube, nested, member, type, dimOwner, dimension);
  }

  private static void addMember(Connection conn, String composite, String owner, String cube, String parent,
      String member, String type, String dimOwner, String dimension) throws SQLException
  {
    try
    {
      checkSpec(conn, "AWM$COMP", "CUBE", composite, owner, cube); //$NON-NLS-1$ //$NON-NLS-2$
      String kind = Sql.name(type);
      if (!"DIMENSION".equals(kind) && !"COMPOSITE".equals(kind)) //$NON-NLS-1$ //$NON-NLS-2$
      {
        throw Sql.error(Cwm2.INVALID, "Invalid composite member type " + type); //$NON-NLS-1$
      }
      if ("DIMENSION".equals(kind)) //$NON-NLS-1$
      {
        Cwm2.checkDimension(conn, dimOwner, dimension);
      }
      if (parent != null && !Sql.exists(conn, "SELECT 1 FROM OLAPSYS.AWM$COMP_MEMBER WHERE COMP_NAME = ? AND CUBE_OWNER = ?" //$NON-NLS-1$
          + " AND CUBE_NAME = ? AND MEMBER_NAME = ? AND MEMBER_TYPE = 'COMPOSITE'", composite, Sql.name(owner), //$NON-NLS-1$
          Sql.name(cube), Sql.name(parent)))
      {
        throw Sql.error(Cwm2.NOT_FOUND, "Composite " + Sql.name(parent) + " is not a member of " + composite); //$NON-NLS-1$ //$NON-NLS-2$
      }
      Sql.update(conn, "INSERT INTO OLAPSYS.AWM$COMP_MEMBER VALUES (?, ?, ?, ?, ?, ?, ?, ?, NULL, (SELECT COUNT(*) + 1" //$NON-NLS-1$
          + " FROM OLAPSYS.AWM$COMP_MEMBER WHERE COMP_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ?))", composite, //$NON-NLS-1$
          Sql.name(owner), Sql.name(cube), Sql.name(parent), Sql.name(member), kind, Sql.name(dimOwner),
          Sql.name(dimension), composite, Sql.name(owner), Sql.name(cube));
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void setAwCompSpecMemberSeg(Connection conn, String composite, String owner, String cube,
      String member, String width) throws SQLException
  {
    try
    {
      if (Sql.update(conn, "UPDATE OLAPSYS.AWM$COMP_MEMBER SET SEGWIDTH = ? WHERE COMP_NAME = ? AND CUBE_OWNER = ?" //$NON-NLS-1$
          + " AND CUBE_NAME = ? AND MEMBER_NAME = ?", width == null ? null : Integer.valueOf(width.trim()), composite, //$NON-NLS-1$
          Sql.name(owner), Sql.name(cube), Sql.name(member)) == 0)
      {
        throw Sql.error(Cwm2.NOT_FOUND, "Member " + Sql.name(member) + " is not in composite " + composite); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
    catch (NumberFormatException e)
    {
      throw failed(conn, Sql.error(Cwm2.INVALID, "Invalid segment width " + width)); //$NON-NLS-1$
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void deleteAwCompSpec(Connection conn, String composite, String owner, String cube) throws SQLException
  {
    try
    {
      checkSpec(conn, "AWM$COMP", "CUBE", composite, owner, cube); //$NON-NLS-1$ //$NON-NLS-2$
      Sql.update(conn, "DELETE FROM OLAPSYS.AWM$COMP_MEMBER WHERE COMP_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ?", //$NON-NLS-1$
                 composite, Sql.name(owner), Sql.name(cube));
      Sql.update(conn, "DELETE FROM OLAPSYS.AWM$COMP_SPEC WHERE SPEC_NAME = ? AND CUBE_OWNER = ? AND CUBE_NAME = ?", //$NON-NLS-1$
                 composite, Sql.name(owner), Sql.name(cube));
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  // ------------------------------------------------------------------ aggregation plans

  /**
   * (plan, workspace owner, workspace, cube); a plan's name is unique in its workspace.
   */
  public static void createAwCubeAggSpec(Connection conn, String plan, String awOwner, String aw, String cube)
      throws SQLException
  {
    try
    {
      StandardForm.checkWritable(conn, awOwner, aw);
      AW model = StandardForm.model(conn, awOwner, aw);
      String c = StandardForm.name(checkAwCube(model, cube));
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      String p = Sql.name(plan);
      if (p == null || p.length() == 0)
      {
        throw Sql.error(Cwm2.INVALID, "An aggregation plan needs a name"); //$NON-NLS-1$
      }
      for (Cube other : StandardForm.cubes(model))
      {
        if (StandardForm.list(ws, StandardForm.cube(StandardForm.name(other), "AGGSPECS")).contains(p)) //$NON-NLS-1$
        {
          throw Sql.error(Cwm2.EXISTS, "Aggregation plan " + p + " already exists in " + ws.getQualifiedName()); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
      StandardForm.addTo(ws, StandardForm.cube(c, "AGGSPECS"), p); //$NON-NLS-1$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void addAwCubeAggSpecMeasure(Connection conn, String plan, String awOwner, String aw, String cube,
      String measure) throws SQLException
  {
    try
    {
      StandardForm.checkWritable(conn, awOwner, aw);
      Cube c = checkAwCube(StandardForm.model(conn, awOwner, aw), cube);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      String p = checkPlan(ws, c, plan);
      String m = StandardForm.name(checkMeasure(c, measure));
      StandardForm.addTo(ws, StandardForm.cube(StandardForm.name(c), "AGGSPEC." + p + ".MEASURES"), m); //$NON-NLS-1$ //$NON-NLS-2$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void addAwCubeAggSpecLevel(Connection conn, String plan, String awOwner, String aw, String cube,
      String dimension, String level) throws SQLException
  {
    try
    {
      StandardForm.checkWritable(conn, awOwner, aw);
      Cube c = checkAwCube(StandardForm.model(conn, awOwner, aw), cube);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      String p = checkPlan(ws, c, plan);
      Dimension d = null;
      for (Object r : c.getCubeDimRefs())
      {
        Dimension used = ((CubeDimRef) r).getDimension();
        d = used != null && StandardForm.name(used).equals(Sql.name(dimension)) ? used : d;
      }
      if (d == null)
      {
        throw Sql.error(Cwm2.NOT_FOUND, "Dimension " + Sql.name(dimension) + " is not a dimension of cube " //$NON-NLS-1$ //$NON-NLS-2$
            + StandardForm.name(c));
      }
      String l = Sql.name(level);
      if (!StandardForm.levels(d).contains(l))
      {
        throw Sql.error(Cwm2.NOT_FOUND, "Level " + l + " is not a level of dimension " + StandardForm.name(d)); //$NON-NLS-1$ //$NON-NLS-2$
      }
      StandardForm.addTo(ws, StandardForm.cube(StandardForm.name(c), "AGGSPEC." + p + ".LEVELS"), //$NON-NLS-1$ //$NON-NLS-2$
                         StandardForm.name(d) + ":" + l); //$NON-NLS-1$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void setAwCubeAggSpecAggop(Connection conn, String plan, String awOwner, String aw, String cube,
      String measure, String operator) throws SQLException
  {
    try
    {
      StandardForm.checkWritable(conn, awOwner, aw);
      Cube c = checkAwCube(StandardForm.model(conn, awOwner, aw), cube);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      String p = checkPlan(ws, c, plan);
      String m = StandardForm.name(checkMeasure(c, measure));
      String op = Aggregator.operator(operator);
      if (op == null)
      {
        throw Sql.error(Cwm2.INVALID, "Invalid aggregation operator " + operator); //$NON-NLS-1$
      }
      StandardForm.set(ws, StandardForm.cube(StandardForm.name(c), "AGGSPEC." + p + ".OP." + m), op); //$NON-NLS-1$ //$NON-NLS-2$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void deleteAwCubeAggSpec(Connection conn, String plan, String awOwner, String aw, String cube)
      throws SQLException
  {
    try
    {
      StandardForm.checkWritable(conn, awOwner, aw);
      Cube c = checkAwCube(StandardForm.model(conn, awOwner, aw), cube);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      String p = checkPlan(ws, c, plan);
      StandardForm.removeFrom(ws, StandardForm.cube(StandardForm.name(c), "AGGSPECS"), p); //$NON-NLS-1$
      StandardForm.removeAll(ws, StandardForm.cube(StandardForm.name(c), "AGGSPEC." + p + ".")); //$NON-NLS-1$ //$NON-NLS-2$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  /**
   * (workspace owner, workspace, cube, plan): computes the plan's measures at its levels from the
   * loaded detail values.
   */
  public static void aggregateAwCube(Connection conn, String awOwner, String aw, String cube, String plan)
      throws SQLException
  {
    try
    {
      StandardForm.checkWritable(conn, awOwner, aw);
      Cube c = checkAwCube(StandardForm.model(conn, awOwner, aw), cube);
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      Aggregator.aggregate(ws, c, checkPlan(ws, c, plan));
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  // ------------------------------------------------------------------ enabling, versions, jobs

  public static void createAwDimensionAccess(Connection conn, String runId, String awOwner, String aw,
      String dimension, String type) throws SQLException
  {
    try
    {
      // The access type argument is not used here, so every access type yields the same dimension
      // script; DBMS_AWM.CREATE_AWDIMENSION_ACCESS on the server builds its script according to
      // the access type it is given.
      Access.dimensionScript(conn, runId, awOwner, aw, dimension);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void createAwCubeAccess(Connection conn, String runId, String awOwner, String aw, String cube,
      String type) throws SQLException
  {
    try
    {
      // The access type argument is not used here either, so every access type yields the same
      // cube script; DBMS_AWM.CREATE_AWCUBE_ACCESS on the server builds its script according to
      // the access type it is given.
      Access.cubeScript(conn, runId, awOwner, aw, cube);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  public static void deleteAllAwAccess(Connection conn, String runId, String awOwner, String aw) throws SQLException
  {
    try
    {
      Access.dropScripts(conn, runId, awOwner, aw);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  /**
   * Makes a workspace that is not in standard form (a plain one, whose model starts empty, or one
   * built from the catalog) standard form (of 10.1). The result is in ___XML_RETCODE (0, or -1 with ___XML_ERRORTEXT).
   */
  public static void createDynamicAwAccess(Connection conn, String awOwner, String aw) throws SQLException
  {
    try
    {
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      if (StandardForm.version(ws) != null)
      {
        result(conn, -1, "Analytic workspace " + ws.getQualifiedName() + " is already in standard form"); //$NON-NLS-1$ //$NON-NLS-2$
        return;
      }
      markStandardForm(ws);
      StandardForm.save(conn, ws);
      result(conn, 0, ""); //$NON-NLS-1$
    }
    catch (SQLException e)
    {
      result(conn, -1, e.getMessage());
    }
  }

  /**
   * Raises the standard-form version of a workspace to 10.2; the result is in ___XML_RETCODE.
   */
  public static void upgradeAwTo10_2(Connection conn, String awOwner, String aw, String flag) throws SQLException
  {
    upgradeAwTo10_2(conn, awOwner, aw);
  }

  public static void upgradeAwTo10_2(Connection conn, String awOwner, String aw) throws SQLException
  {
    try
    {
      Workspace ws = StandardForm.open(conn, awOwner, aw);
      if (StandardForm.version(ws) == null)
      {
        result(conn, -1, "Analytic workspace " + ws.getQualifiedName() + " is not in standard form"); //$NON-NLS-1$ //$NON-NLS-2$
        return;
      }
      StandardForm.set(ws, StandardForm.SF_VERSION, StandardForm.VERSION_10_2);
      // the model the metadata API keeps in the workspace takes the 10.2 form too
      String model = StandardForm.get(ws, "AWXML.AW"); //$NON-NLS-1$
      if (model != null)
      {
        StandardForm.set(ws, "AWXML.AW", model.replaceFirst("MetaDataFormat=\"[^\"]*\"", "MetaDataFormat=\"10.2\"")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      StandardForm.save(conn, ws);
      // the server's procedure ends its own transaction
      conn.commit();
      result(conn, 0, ""); //$NON-NLS-1$
    }
    catch (SQLException e)
    {
      result(conn, -1, e.getMessage());
    }
  }

  /**
   * (job name, PL/SQL block, 0, start time, description): a job of the session's user run by the
   * scheduler at its start time.
   */
  public static void createScheduleJob(Connection conn, String name, String action, String priority, Timestamp start,
      String description) throws SQLException
  {
    try
    {
      Scheduler.submit(conn, name, action, start, description);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  // ------------------------------------------------------------------ shared

  private static void result(Connection conn, long code, String text) throws SQLException
  {
    Engine.session(conn).setVariable("___XML_RETCODE", Long.valueOf(code)); //$NON-NLS-1$
    Engine.session(conn).setVariable("___XML_ERRORTEXT", text); //$NON-NLS-1$
  }

  /** Gives a workspace without a version the standard-form version 10.1. */
  static void markStandardForm(Workspace ws)
  {
    if (StandardForm.version(ws) == null)
    {
      StandardForm.set(ws, StandardForm.SF_VERSION, StandardForm.VERSION_10_1);
    }
  }

  /** The error as raised, its text left in the engine's ___ERR.TEXT. */
  static SQLException failed(Connection conn, SQLException e) throws SQLException
  {
    Engine.session(conn).setVariable("___ERR.TEXT", e.getMessage()); //$NON-NLS-1$
    return e;
  }

  private static void checkNewName(String name) throws SQLException
  {
    if (name == null || !name.matches("[\\p{L}_][\\p{L}\\p{N}_$#]*")) //$NON-NLS-1$
    {
      throw Sql.error(Cwm2.INVALID, "Invalid object name " + name); //$NON-NLS-1$
    }
  }

  static Dimension checkAwDimension(AW model, String dimension) throws SQLException
  {
    Dimension d = model.findDimension(Sql.name(dimension));
    if (d == null)
    {
      throw Sql.error(Cwm2.NOT_FOUND, "Dimension " + Sql.name(dimension) + " does not exist in " + model.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return d;
  }

  static Cube checkAwCube(AW model, String cube) throws SQLException
  {
    Cube c = model.findCube(Sql.name(cube));
    if (c == null)
    {
      throw Sql.error(Cwm2.NOT_FOUND, "Cube " + Sql.name(cube) + " does not exist in " + model.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return c;
  }

  private static String checkPlan(Workspace ws, Cube c, String plan) throws SQLException
  {
    String p = Sql.name(plan);
    if (!StandardForm.list(ws, StandardForm.cube(StandardForm.name(c), "AGGSPECS")).contains(p)) //$NON-NLS-1$
    {
      throw Sql.error(Cwm2.NOT_FOUND, "Aggregation plan " + p + " of cube " + StandardForm.name(c) + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    return p;
  }

  private static Measure checkMeasure(Cube c, String measure) throws SQLException
  {
    Measure m = c.findMeasure(Sql.name(measure));
    if (m == null)
    {
      throw Sql.error(Cwm2.NOT_FOUND, "Measure " + Sql.name(measure) + " is not a measure of cube " + StandardForm.name(c)); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return m;
  }

  private static void checkSpec(Connection conn, String table, String kind, String spec, String owner, String object)
      throws SQLException
  {
    if (!Sql.exists(conn, "SELECT 1 FROM OLAPSYS." + table + "_SPEC WHERE SPEC_NAME = ? AND " + kind + "_OWNER = ? AND " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + kind + "_NAME = ?", spec, Sql.name(owner), Sql.name(object))) //$NON-NLS-1$
    {
      throw Sql.error(Cwm2.NOT_FOUND, "Specification " + spec + " for " + Sql.name(owner) + "." + Sql.name(object) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + " does not exist"); //$NON-NLS-1$
    }
  }

  private static void setParameter(Connection conn, String table, String kind, String spec, String owner, String object,
      String parameter, String value, String... known) throws SQLException
  {
    try
    {
      checkSpec(conn, table, kind, spec, owner, object);
      String name = Sql.name(parameter);
      if (!java.util.Arrays.asList(known).contains(name))
      {
        throw Sql.error(Cwm2.INVALID, "Invalid load parameter " + parameter); //$NON-NLS-1$
      }
      Object[] key = { spec, Sql.name(owner), Sql.name(object), name };
      String where = " WHERE SPEC_NAME = ? AND " + kind + "_OWNER = ? AND " + kind + "_NAME = ? AND PARAM_NAME = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      Sql.update(conn, "DELETE FROM OLAPSYS." + table + "_PARAM" + where, key); //$NON-NLS-1$ //$NON-NLS-2$
      Sql.update(conn, "INSERT INTO OLAPSYS." + table + "_PARAM VALUES (?, ?, ?, ?, ?)", key[0], key[1], key[2], key[3], //$NON-NLS-1$ //$NON-NLS-2$
                 value);
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  private static void deleteSpec(Connection conn, String table, String kind, String spec, String owner, String object)
      throws SQLException
  {
    try
    {
      checkSpec(conn, table, kind, spec, owner, object);
      String where = " WHERE SPEC_NAME = ? AND " + kind + "_OWNER = ? AND " + kind + "_NAME = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      Sql.update(conn, "DELETE FROM OLAPSYS." + table + "_PARAM" + where, spec, Sql.name(owner), Sql.name(object)); //$NON-NLS-1$ //$NON-NLS-2$
      Sql.update(conn, "DELETE FROM OLAPSYS." + table + "_SPEC" + where, spec, Sql.name(owner), Sql.name(object)); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch (SQLException e)
    {
      throw failed(conn, e);
    }
  }

  private static final String SPEC = "SPEC_NAME VARCHAR2(256)"; //$NON-NLS-1$
  private static final String NAME = " VARCHAR2(128)"; //$NON-NLS-1$

  private static final String[] TABLES = {
    "CREATE TABLE IF NOT EXISTS OLAPSYS.AWM$DIMLOAD_SPEC (" + SPEC + ", DIM_OWNER" + NAME + ", DIM_NAME" + NAME //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ", LOAD_TYPE" + NAME + ", PRIMARY KEY (SPEC_NAME, DIM_OWNER, DIM_NAME))", //$NON-NLS-1$ //$NON-NLS-2$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.AWM$DIMLOAD_PARAM (" + SPEC + ", DIM_OWNER" + NAME + ", DIM_NAME" + NAME //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ", PARAM_NAME" + NAME + ", PARAM_VALUE VARCHAR2(4000), PRIMARY KEY (SPEC_NAME, DIM_OWNER, DIM_NAME, PARAM_NAME))", //$NON-NLS-1$ //$NON-NLS-2$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.AWM$CUBELOAD_SPEC (" + SPEC + ", CUBE_OWNER" + NAME + ", CUBE_NAME" + NAME //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ", LOAD_TYPE" + NAME + ", COMPOSITE_SPEC VARCHAR2(256), PRIMARY KEY (SPEC_NAME, CUBE_OWNER, CUBE_NAME))", //$NON-NLS-1$ //$NON-NLS-2$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.AWM$CUBELOAD_PARAM (" + SPEC + ", CUBE_OWNER" + NAME + ", CUBE_NAME" + NAME //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ", PARAM_NAME" + NAME + ", PARAM_VALUE VARCHAR2(4000), PRIMARY KEY (SPEC_NAME, CUBE_OWNER, CUBE_NAME, PARAM_NAME))", //$NON-NLS-1$ //$NON-NLS-2$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.AWM$CUBELOAD_MEASURE (" + SPEC + ", CUBE_OWNER" + NAME + ", CUBE_NAME" + NAME //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ", MEASURE_NAME" + NAME + ", AW_MEASURE_NAME" + NAME + ", DISPLAY_NAME VARCHAR2(4000)" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ", DESCRIPTION VARCHAR2(4000), POSITION INTEGER, PRIMARY KEY (SPEC_NAME, CUBE_OWNER, CUBE_NAME, MEASURE_NAME))", //$NON-NLS-1$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.AWM$COMP_SPEC (" + SPEC + ", CUBE_OWNER" + NAME + ", CUBE_NAME" + NAME //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ", PRIMARY KEY (SPEC_NAME, CUBE_OWNER, CUBE_NAME))", //$NON-NLS-1$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.AWM$COMP_MEMBER (COMP_NAME VARCHAR2(256), CUBE_OWNER" + NAME + ", CUBE_NAME" + NAME //$NON-NLS-1$ //$NON-NLS-2$
        + ", PARENT_NAME" + NAME + ", MEMBER_NAME" + NAME + ", MEMBER_TYPE" + NAME + ", DIM_OWNER" + NAME + ", DIM_NAME" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        + NAME + ", SEGWIDTH INTEGER, POSITION INTEGER, PRIMARY KEY (COMP_NAME, CUBE_OWNER, CUBE_NAME, MEMBER_NAME))", //$NON-NLS-1$
    "GRANT SELECT, INSERT, UPDATE, DELETE ON OLAPSYS.AWM$DIMLOAD_SPEC, OLAPSYS.AWM$DIMLOAD_PARAM, OLAPSYS.AWM$CUBELOAD_SPEC," //$NON-NLS-1$
        + " OLAPSYS.AWM$CUBELOAD_PARAM, OLAPSYS.AWM$CUBELOAD_MEASURE, OLAPSYS.AWM$COMP_SPEC, OLAPSYS.AWM$COMP_MEMBER" //$NON-NLS-1$
        + " TO PUBLIC", //$NON-NLS-1$
  };

  private Awm()
  {
  }
}
