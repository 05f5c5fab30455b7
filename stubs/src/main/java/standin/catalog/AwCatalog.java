/* Stand-in for the database server's OLAP catalog (not available): the workspace catalog views (ALL_OLAP2_AW_*, ALL_AWS, GV$AW_OLAP, SYS.AW$, V$SESSION, SYS.OBJ$), computed from the engine's store as each session sees it. */
package standin.catalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

import oracle.AWXML.AWStore;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;

import standin.olap.Engine;
import standin.olap.Workspace;
import standin.server.Server;

/**
 * Each view is a table function of the session: the ALL_OLAP2_AW_* views show the workspace
 * the session's {@code _aw_active_catalog} names, or every workspace when none is named; each
 * workspace as the session sees it (its working copy when attached).
 */
public final class AwCatalog
{
  static void install(Connection conn) throws SQLException
  {
    Server.alias(conn, "OLAPSYS", "AW_ACTIVE_CATALOG", AwCatalog.class, "activeCatalog"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    String[][] views = {
      { "ALL_OLAP2_AWS", "aws" }, { "ALL_OLAP2_AW_CUBES", "cubes" }, { "ALL_OLAP2_AW_DIMENSIONS", "dimensions" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
      { "ALL_OLAP2_AW_CUBE_DIM_USES", "cubeDimUses" }, { "ALL_OLAP2_AW_CUBE_MEASURES", "cubeMeasures" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "ALL_OLAP2_AW_DIM_LEVELS", "dimLevels" }, { "ALL_OLAP2_AW_DIM_HIER_LVL_ORD", "hierLevelOrder" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "ALL_OLAP2_AW_MAP_DIM_USE", "mapDimUse" }, { "ALL_OLAP2_AW_CUBE_AGG_SPECS", "aggSpecs" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "ALL_OLAP2_AW_CUBE_AGG_MEAS", "aggMeasures" }, { "ALL_OLAP2_AW_CUBE_AGG_LVL", "aggLevels" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      { "ALL_OLAP2_AW_CUBE_AGG_OP", "aggOperators" }, { "ALL_AWS", "allAws" }, { "SYS.AW$", "sysAws" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
      { "GV$AW_OLAP", "attachments" }, { "SYS.OBJ$", "objects" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    };
    List<String> names = new ArrayList<String>();
    for (String[] v : views)
    {
      String function = v[0].replace("SYS.", "").replace("$", "_") + "_ROWS"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
      Server.alias(conn, "OLAPSYS", function, AwCatalog.class, v[1]); //$NON-NLS-1$
      String view = v[0].startsWith("SYS.") ? v[0] : "SYS." + v[0]; //$NON-NLS-1$ //$NON-NLS-2$
      Sql.execute(conn, "CREATE OR REPLACE VIEW " + view + " AS SELECT * FROM OLAPSYS." + function + "()"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      names.add(view);
    }
    // V$SESSION here gives every session SERIAL# 1, unlike the database server, where the serial
    // number tells apart sessions that come to reuse the same SID.
    Sql.execute(conn,
        "CREATE OR REPLACE VIEW SYS.ALL_OLAP2_AW_CUBE_AGGPLANS AS SELECT AW_OWNER OWNER, AW_NAME, AW_CUBE_NAME CUBE_NAME," //$NON-NLS-1$
        + " AW_AGGSPEC_NAME AGGREGATION_NAME FROM SYS.ALL_OLAP2_AW_CUBE_AGG_SPECS", //$NON-NLS-1$
        "CREATE OR REPLACE VIEW SYS.ALL_AW_CUBE_ENABLED_VIEWS AS SELECT AW_OWNER, AW_NAME, OBJECT_NAME CUBE_NAME," //$NON-NLS-1$
        + " VIEW_OWNER, VIEW_NAME SYSTEM_VIEWNAME FROM OLAPSYS.CWM2$AWVIEWS WHERE OBJECT_TYPE = 'CUBE' AND" //$NON-NLS-1$
        + " (OLAPSYS.AW_ACTIVE_CATALOG() IS NULL OR AW_OWNER || '.' || AW_NAME = OLAPSYS.AW_ACTIVE_CATALOG())", //$NON-NLS-1$
        "CREATE OR REPLACE VIEW SYS.V$SESSION AS SELECT SESSION_ID SID, 1 SERIAL#, USER_NAME USERNAME," //$NON-NLS-1$
        + " CASE WHEN EXECUTING_STATEMENT IS NULL THEN 'INACTIVE' ELSE 'ACTIVE' END STATUS, SESSION_START LOGON_TIME" //$NON-NLS-1$
        + " FROM INFORMATION_SCHEMA.SESSIONS"); //$NON-NLS-1$
    names.add("SYS.ALL_OLAP2_AW_CUBE_AGGPLANS"); //$NON-NLS-1$
    names.add("SYS.ALL_AW_CUBE_ENABLED_VIEWS"); //$NON-NLS-1$
    names.add("SYS.V$SESSION"); //$NON-NLS-1$
    Sql.execute(conn, "GRANT SELECT ON " + String.join(", ", names) + " TO PUBLIC"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /** OWNER.AW of the session's active catalog, or null. */
  public static String activeCatalog(Connection conn) throws SQLException
  {
    return Server.columnsOnly(conn) ? null : Engine.session(conn).getActiveCatalog();
  }

  public static ResultSet aws(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("OWNER", "AW", "AW_VERSION", "SF_VERSION"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    for (Workspace ws : visible(conn))
    {
      rs.addRow(ws.getOwner(), ws.getName(), ws.getProperties().get("VERSION"), StandardForm.version(ws)); //$NON-NLS-1$
    }
    return rs;
  }

  public static ResultSet cubes(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_LOGICAL_NAME", "AW_PHYSICAL_OBJECT", "DISPLAY_NAME", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                "DESCRIPTION", "SOURCE_OWNER", "SOURCE_NAME"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    for (Workspace ws : visible(conn))
    {
      for (Cube cube : StandardForm.cubes(StandardForm.model(conn, ws)))
      {
        String c = StandardForm.name(cube);
        String[] source = source(StandardForm.get(ws, StandardForm.cube(c, "SOURCE"))); //$NON-NLS-1$
        rs.addRow(ws.getOwner(), ws.getName(), c, c, StandardForm.displayName(cube),
                  description(ws, StandardForm.cube(c, "DESCRIPTION"), cube), source[0], source[1]); //$NON-NLS-1$
      }
    }
    return rs;
  }

  public static ResultSet dimensions(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_LOGICAL_NAME", "AW_PHYSICAL_OBJECT", "DISPLAY_NAME", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                "PLURAL_NAME", "DESCRIPTION", "DIMENSION_TYPE", "SOURCE_OWNER", "SOURCE_NAME"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    for (Workspace ws : visible(conn))
    {
      for (Dimension dim : StandardForm.dimensions(StandardForm.model(conn, ws)))
      {
        String d = StandardForm.name(dim);
        String[] source = source(StandardForm.get(ws, StandardForm.dim(d, "SOURCE"))); //$NON-NLS-1$
        rs.addRow(ws.getOwner(), ws.getName(), d, AWStore.dimension(dim), StandardForm.displayName(dim),
                  dim.getPluralName(), description(ws, StandardForm.dim(d, "DESCRIPTION"), dim), //$NON-NLS-1$
                  dim.isTime() ? "TIME" : null, source[0], source[1]); //$NON-NLS-1$
      }
    }
    return rs;
  }

  public static ResultSet cubeDimUses(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_LOGICAL_NAME", "DIMENSION_AW_OWNER", "DIMENSION_AW_NAME", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                "DIMENSION_SOURCE_OWNER", "DIMENSION_SOURCE_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
    for (Workspace ws : visible(conn))
    {
      for (Cube cube : StandardForm.cubes(StandardForm.model(conn, ws)))
      {
        for (String d : StandardForm.cubeDimensions(cube))
        {
          String[] source = source(StandardForm.get(ws, StandardForm.dim(d, "SOURCE"))); //$NON-NLS-1$
          rs.addRow(ws.getOwner(), ws.getName(), StandardForm.name(cube), ws.getOwner(), d, source[0], source[1]);
        }
      }
    }
    return rs;
  }

  /** Stored measures (aggregatable when numeric), then custom measures (never aggregatable). */
  public static ResultSet cubeMeasures(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_CUBE_NAME", "AW_MEASURE_NAME", "AW_PHYSICAL_OBJECT", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                "MEASURE_SOURCE_NAME", "DISPLAY_NAME", "DESCRIPTION", "IS_AGGREGATEABLE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    for (Workspace ws : visible(conn))
    {
      for (Cube cube : StandardForm.cubes(StandardForm.model(conn, ws)))
      {
        String c = StandardForm.name(cube);
        for (String m : Access.measureNames(ws, cube))
        {
          String key = StandardForm.cube(c, "MEASURE." + m + "."); //$NON-NLS-1$ //$NON-NLS-2$
          Measure measure = cube.findMeasure(m);
          String variable = measure == null ? m : AWStore.measure(measure);
          boolean stored = measure != null && ws.find(variable) != null && !ws.find(variable).isText();
          String display = measure == null ? StandardForm.get(ws, key + "DISPLAY_NAME") : StandardForm.displayName(measure); //$NON-NLS-1$
          rs.addRow(ws.getOwner(), ws.getName(), c, m, variable, StandardForm.get(ws, key + "SOURCE"), display, //$NON-NLS-1$
                    StandardForm.get(ws, key + "DESCRIPTION"), stored ? "YES" : "N"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
      }
    }
    return rs;
  }

  public static ResultSet dimLevels(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_LOGICAL_NAME", "LEVEL_NAME", "DISPLAY_NAME"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    for (Workspace ws : visible(conn))
    {
      for (Dimension d : StandardForm.dimensions(StandardForm.model(conn, ws)))
      {
        for (Object l : d.getLevels())
        {
          rs.addRow(ws.getOwner(), ws.getName(), StandardForm.name(d), StandardForm.name((Level) l),
                    StandardForm.displayName((Level) l));
        }
      }
    }
    return rs;
  }

  /** The levels of each hierarchy with their position from the top (1). */
  public static ResultSet hierLevelOrder(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_DIMENSION_NAME", "AW_HIERARCHY_NAME", "AW_LEVEL_NAME", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                "IS_DEFAULT_HIER", "POSITION"); //$NON-NLS-1$ //$NON-NLS-2$
    for (Workspace ws : visible(conn))
    {
      for (Dimension d : StandardForm.dimensions(StandardForm.model(conn, ws)))
      {
        Hierarchy defaultHierarchy = StandardForm.defaultHierarchy(d);
        for (Hierarchy h : StandardForm.hierarchies(d))
        {
          List<String> levels = StandardForm.hierarchyLevels(h);
          for (int i = 0; i < levels.size(); i++)
          {
            rs.addRow(ws.getOwner(), ws.getName(), StandardForm.name(d), StandardForm.name(h), levels.get(i),
                      h == defaultHierarchy ? "Y" : "N", Integer.valueOf(i + 1)); //$NON-NLS-1$ //$NON-NLS-2$
          }
        }
      }
    }
    return rs;
  }

  public static ResultSet mapDimUse(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_DIMENSION_NAME", "DIMENSION_OWNER", "DIMENSION_NAME"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    for (Workspace ws : visible(conn))
    {
      for (Dimension dim : StandardForm.dimensions(StandardForm.model(conn, ws)))
      {
        String d = StandardForm.name(dim);
        String[] source = source(StandardForm.get(ws, StandardForm.dim(d, "SOURCE"))); //$NON-NLS-1$
        if (source[0] != null)
        {
          rs.addRow(ws.getOwner(), ws.getName(), d, source[0], source[1]);
        }
      }
    }
    return rs;
  }

  public static ResultSet aggSpecs(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_CUBE_NAME", "AW_AGGSPEC_NAME"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    for (Plan p : plans(conn))
    {
      rs.addRow(p.m_ws.getOwner(), p.m_ws.getName(), p.m_cube, p.m_name);
    }
    return rs;
  }

  public static ResultSet aggMeasures(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_CUBE_NAME", "AW_AGGSPEC_NAME", "AW_MEASURE_NAME"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    for (Plan p : plans(conn))
    {
      for (String m : p.list("MEASURES")) //$NON-NLS-1$
      {
        rs.addRow(p.m_ws.getOwner(), p.m_ws.getName(), p.m_cube, p.m_name, m);
      }
    }
    return rs;
  }

  public static ResultSet aggLevels(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_CUBE_NAME", "AW_AGGSPEC_NAME", "AW_DIMENSION_NAME", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                "AW_LEVEL_NAME"); //$NON-NLS-1$
    for (Plan p : plans(conn))
    {
      for (String pair : p.list("LEVELS")) //$NON-NLS-1$
      {
        rs.addRow(p.m_ws.getOwner(), p.m_ws.getName(), p.m_cube, p.m_name, pair.substring(0, pair.indexOf(':')),
                  pair.substring(pair.indexOf(':') + 1));
      }
    }
    return rs;
  }

  /** The operator of each measure of a plan over each dimension of its cube (SUM unless set). */
  public static ResultSet aggOperators(Connection conn) throws SQLException
  {
    SimpleResultSet rs = result("AW_OWNER", "AW_NAME", "AW_CUBE_NAME", "AW_AGGSPEC_NAME", "AW_MEASURE_NAME", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                "AW_DIMENSION_NAME", "OPERATOR"); //$NON-NLS-1$ //$NON-NLS-2$
    for (Plan p : plans(conn))
    {
      for (String m : p.list("MEASURES")) //$NON-NLS-1$
      {
        String op = StandardForm.get(p.m_ws, StandardForm.cube(p.m_cube, "AGGSPEC." + p.m_name + ".OP." + m)); //$NON-NLS-1$ //$NON-NLS-2$
        for (String d : p.m_dimensions)
        {
          rs.addRow(p.m_ws.getOwner(), p.m_ws.getName(), p.m_cube, p.m_name, m, d, op == null ? "SUM" : op); //$NON-NLS-1$
        }
      }
    }
    return rs;
  }

  /** Every workspace (ALL_AWS), whatever the active catalog. */
  public static ResultSet allAws(Connection conn) throws SQLException
  {
    SimpleResultSet rs = new SimpleResultSet();
    rs.addColumn("OWNER", Types.VARCHAR, 128, 0); //$NON-NLS-1$
    rs.addColumn("AW_NUMBER", Types.INTEGER, 10, 0); //$NON-NLS-1$
    rs.addColumn("AW_NAME", Types.VARCHAR, 128, 0); //$NON-NLS-1$
    if (!Server.columnsOnly(conn))
    {
      List<String> names = StandardForm.workspaces(conn);
      for (int i = 0; i < names.size(); i++)
      {
        String qn = names.get(i);
        rs.addRow(qn.substring(0, qn.indexOf('.')), Integer.valueOf(i + 1), qn.substring(qn.indexOf('.') + 1));
      }
    }
    return rs;
  }

  /** SYS.AW$: the workspaces with their numbers (AWSEQ#). */
  public static ResultSet sysAws(Connection conn) throws SQLException
  {
    SimpleResultSet rs = new SimpleResultSet();
    // OWNER# holds the owner's name as text in this stub, where the server's SYS.AW$ keeps the
    // owner's user number.
    rs.addColumn("OWNER#", Types.VARCHAR, 128, 0); //$NON-NLS-1$
    rs.addColumn("AWNAME", Types.VARCHAR, 128, 0); //$NON-NLS-1$
    rs.addColumn("AWSEQ#", Types.INTEGER, 10, 0); //$NON-NLS-1$
    if (!Server.columnsOnly(conn))
    {
      List<String> names = StandardForm.workspaces(conn);
      for (int i = 0; i < names.size(); i++)
      {
        String qn = names.get(i);
        rs.addRow(qn.substring(0, qn.indexOf('.')), qn.substring(qn.indexOf('.') + 1), Integer.valueOf(i + 1));
      }
    }
    return rs;
  }

  /** GV$AW_OLAP: one row per session and workspace it has attached. */
  public static ResultSet attachments(Connection conn) throws SQLException
  {
    SimpleResultSet rs = new SimpleResultSet();
    rs.addColumn("INST_ID", Types.INTEGER, 10, 0); //$NON-NLS-1$
    rs.addColumn("SESSION_ID", Types.INTEGER, 10, 0); //$NON-NLS-1$
    rs.addColumn("AW_NUMBER", Types.INTEGER, 10, 0); //$NON-NLS-1$
    rs.addColumn("ATTACH_MODE", Types.VARCHAR, 30, 0); //$NON-NLS-1$
    rs.addColumn("GENERATION", Types.INTEGER, 10, 0); //$NON-NLS-1$
    if (!Server.columnsOnly(conn))
    {
      List<String> names = StandardForm.workspaces(conn);
      for (String[] a : Engine.attachments(conn))
      {
        int number = names.indexOf(a[1] + "." + a[2]) + 1; //$NON-NLS-1$
        String mode = a[3].equals("ro") ? "READ ONLY" : a[3].equals("rw") ? "READ WRITE" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            : a[3].equals("rwx") ? "READ WRITE EXCLUSIVE" : "MULTIWRITER"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (number > 0)
        {
          rs.addRow(Integer.valueOf(1), Integer.valueOf(a[0]), Integer.valueOf(number), mode, Integer.valueOf(1));
        }
      }
    }
    return rs;
  }

  /**
   * SYS.OBJ$ rows of the workspaces' tables (AW$NAME), with the times the workspace keeps of
   * its creation and last update (CREATED, MODIFIED), when it keeps them.
   */
  public static ResultSet objects(Connection conn) throws SQLException
  {
    SimpleResultSet rs = new SimpleResultSet();
    rs.addColumn("OBJ#", Types.INTEGER, 10, 0); //$NON-NLS-1$
    // OWNER# holds the owner's name as text in this stub, where the server's SYS.OBJ$ keeps the
    // owner's user number.
    rs.addColumn("OWNER#", Types.VARCHAR, 128, 0); //$NON-NLS-1$
    rs.addColumn("NAME", Types.VARCHAR, 128, 0); //$NON-NLS-1$
    rs.addColumn("TYPE#", Types.INTEGER, 10, 0); //$NON-NLS-1$
    rs.addColumn("CTIME", Types.TIMESTAMP, 26, 0); //$NON-NLS-1$
    rs.addColumn("MTIME", Types.TIMESTAMP, 26, 0); //$NON-NLS-1$
    if (!Server.columnsOnly(conn))
    {
      List<String> names = StandardForm.workspaces(conn);
      for (int i = 0; i < names.size(); i++)
      {
        String qn = names.get(i);
        String owner = qn.substring(0, qn.indexOf('.'));
        String name = qn.substring(qn.indexOf('.') + 1);
        Workspace ws = Workspace.load(conn, owner, name);
        Timestamp created = time(ws.getProperties().get("CREATED")); //$NON-NLS-1$
        Timestamp modified = time(ws.getProperties().get("MODIFIED")); //$NON-NLS-1$
        // OBJ# is the workspace's 1-based place in the list of workspaces, so it shifts when a
        // workspace is added or dropped ahead of it; the server gives each object a fixed number
        // of its own.
        rs.addRow(Integer.valueOf(i + 1), owner, "AW$" + name, Integer.valueOf(2), created, //$NON-NLS-1$
                  modified != null ? modified : created);
      }
    }
    return rs;
  }

  private static Timestamp time(String text)
  {
    try
    {
      return text == null ? null : new Timestamp(Long.parseLong(text.trim()));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  // ------------------------------------------------------------------ shared

  private static SimpleResultSet result(String... columns)
  {
    SimpleResultSet rs = new SimpleResultSet();
    for (String c : columns)
    {
      if (c.equals("POSITION")) //$NON-NLS-1$
      {
        rs.addColumn(c, Types.INTEGER, 10, 0);
      }
      else
      {
        rs.addColumn(c, Types.VARCHAR, 4000, 0);
      }
    }
    return rs;
  }

  private static List<Workspace> visible(Connection conn) throws SQLException
  {
    return Server.columnsOnly(conn) ? new ArrayList<Workspace>() : StandardForm.visible(conn);
  }

  /** OWNER and NAME of OWNER.NAME (both null for null). */
  private static String[] source(String qualified)
  {
    int dot = qualified == null ? -1 : qualified.indexOf('.');
    return dot < 0 ? new String[2] : new String[] { qualified.substring(0, dot), qualified.substring(dot + 1) };
  }

  /** An aggregation plan of a cube of a workspace. */
  private static final class Plan
  {
    Plan(Workspace ws, Cube cube, String name)
    {
      m_ws = ws;
      m_cube = StandardForm.name(cube);
      m_dimensions = StandardForm.cubeDimensions(cube);
      m_name = name;
    }

    List<String> list(String field)
    {
      return StandardForm.list(m_ws, StandardForm.cube(m_cube, "AGGSPEC." + m_name + "." + field)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    final Workspace m_ws;
    final String m_cube;
    final List<String> m_dimensions;
    final String m_name;
  }

  /** Every aggregation plan the session's views show. */
  private static List<Plan> plans(Connection conn) throws SQLException
  {
    List<Plan> plans = new ArrayList<Plan>();
    for (Workspace ws : visible(conn))
    {
      for (Cube c : StandardForm.cubes(StandardForm.model(conn, ws)))
      {
        for (String p : StandardForm.list(ws, StandardForm.cube(StandardForm.name(c), "AGGSPECS"))) //$NON-NLS-1$
        {
          plans.add(new Plan(ws, c, p));
        }
      }
    }
    return plans;
  }

  /** A description DBMS_AWM keeps, else the object's long name. */
  private static String description(Workspace ws, String key, BaseObject o)
  {
    String description = StandardForm.get(ws, key);
    return description != null ? description : o.getLongName();
  }

  private AwCatalog()
  {
  }
}
