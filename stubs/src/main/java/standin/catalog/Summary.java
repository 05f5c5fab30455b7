/* Stand-in for the database server's summary advisor (not available): DBMS_SUMMARY.CREATE_ID and the DBMS_ODM procedures that write materialized-view scripts for catalog cubes and dimensions. */
package standin.catalog;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import standin.server.Server;

/**
 * The materialized-view advisor: CREATEDIMLEVTUPLE lists a cube's levels in SYS.OLAPTABLEVELS,
 * CREATECUBELEVELTUPLE the combinations of the selected ones (one level a dimension) in
 * SYS.OLAPTABLEVELTUPLES, and CREATEDIMOWB, CREATEFACTOWB and CREATESTDFACTMVOWB write the
 * scripts (statements ending in ';') that create materialized views summarising the source
 * tables at those levels into SYSTEM.MVIEW$_ADV_OWB under a run id from CREATE_ID.
 */
public final class Summary
{
  static void install(Connection conn) throws SQLException
  {
    Sql.execute(conn, TABLES);
    Server.alias(conn, "DBMS_SUMMARY", "CREATE_ID", Summary.class, "createId"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "DBMS_ODM", "CREATEDIMLEVTUPLE", Summary.class, "createDimLevTuple"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "DBMS_ODM", "CREATECUBELEVELTUPLE", Summary.class, "createCubeLevelTuple"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "DBMS_ODM", "CREATEDIMOWB", Summary.class, "createDimOwb"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "DBMS_ODM", "CREATEFACTOWB", Summary.class, "createFactOwb"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "DBMS_ODM", "CREATESTDFACTMVOWB", Summary.class, "createStdFactMvOwb"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /** OUT parameter: a new run id. */
  public static ResultSet createId(Connection conn, BigDecimal id) throws SQLException
  {
    Object next = Server.columnsOnly(conn) ? null
        : new BigDecimal(Sql.value(conn, "SELECT NEXT VALUE FOR SYSTEM.MVIEW$_ADV_SEQ")); //$NON-NLS-1$
    return Server.outParams(conn, new int[] { Types.NUMERIC }, next);
  }

  /** (schema, cube): every level of the cube's dimensions, selected. */
  public static void createDimLevTuple(Connection conn, String schema, String cube) throws SQLException
  {
    Cwm2.checkCube(conn, schema, cube);
    Sql.update(conn, "DELETE FROM SYS.OLAPTABLEVELS WHERE SCHEMA_NAME = ? AND CUBE_NAME = ?", Sql.name(schema), //$NON-NLS-1$
               Sql.name(cube));
    Sql.update(conn, "INSERT INTO SYS.OLAPTABLEVELS SELECT U.OWNER, U.CUBE_NAME, U.DIMENSION_OWNER, U.DIMENSION_NAME," //$NON-NLS-1$
        + " L.LEVEL_NAME, 1 FROM OLAPSYS.CWM2$CUBE_DIM U JOIN OLAPSYS.CWM2$LEVEL L ON L.OWNER = U.DIMENSION_OWNER" //$NON-NLS-1$
        + " AND L.DIMENSION_NAME = U.DIMENSION_NAME WHERE U.OWNER = ? AND U.CUBE_NAME = ?", Sql.name(schema), //$NON-NLS-1$
        Sql.name(cube));
  }

  /** (schema, cube): every combination of selected levels, one level of each dimension. */
  public static void createCubeLevelTuple(Connection conn, String schema, String cube) throws SQLException
  {
    Cwm2.checkCube(conn, schema, cube);
    Sql.update(conn, "DELETE FROM SYS.OLAPTABLEVELTUPLES WHERE SCHEMA_NAME = ? AND CUBE_NAME = ?", Sql.name(schema), //$NON-NLS-1$
               Sql.name(cube));
    List<List<String>> choices = new ArrayList<List<String>>();
    for (Object[] d : Sql.rows(conn, "SELECT DIMENSION_OWNER, DIMENSION_NAME FROM OLAPSYS.CWM2$CUBE_DIM WHERE OWNER = ?" //$NON-NLS-1$
        + " AND CUBE_NAME = ? ORDER BY POSITION", Sql.name(schema), Sql.name(cube))) //$NON-NLS-1$
    {
      List<String> levels = new ArrayList<String>();
      for (String l : Sql.column(conn, "SELECT LEVEL_NAME FROM SYS.OLAPTABLEVELS WHERE SCHEMA_NAME = ? AND CUBE_NAME = ?" //$NON-NLS-1$
          + " AND DIMENSION_OWNER = ? AND DIMENSION_NAME = ? AND SELECTED = 1", Sql.name(schema), Sql.name(cube), d[0], d[1])) //$NON-NLS-1$
      {
        levels.add(d[0] + "." + d[1] + ":" + l); //$NON-NLS-1$ //$NON-NLS-2$
      }
      if (!levels.isEmpty())
      {
        choices.add(levels);
      }
    }
    int id = 1;
    for (List<String> tuple : combinations(choices))
    {
      Sql.update(conn, "INSERT INTO SYS.OLAPTABLEVELTUPLES VALUES (?, ?, ?, ?, 1)", Integer.valueOf(id++), //$NON-NLS-1$
                 Sql.name(schema), Sql.name(cube), String.join(",", tuple)); //$NON-NLS-1$
    }
  }

  /** (run id, schema, dimension): a view of the dimension table's distinct level keys. */
  public static void createDimOwb(Connection conn, String runId, String schema, String dimension) throws SQLException
  {
    Cwm2.checkDimension(conn, schema, dimension);
    List<Object[]> maps = Sql.rows(conn, "SELECT DISTINCT M.TABLE_OWNER, M.TABLE_NAME, M.COLUMN_NAME, L.POSITION" //$NON-NLS-1$
        + " FROM OLAPSYS.CWM2$LEVEL_MAP M JOIN OLAPSYS.CWM2$LEVEL L ON L.OWNER = M.OWNER AND L.DIMENSION_NAME" //$NON-NLS-1$
        + " = M.DIMENSION_NAME AND L.LEVEL_NAME = M.LEVEL_NAME WHERE M.OWNER = ? AND M.DIMENSION_NAME = ?" //$NON-NLS-1$
        + " ORDER BY L.POSITION", Sql.name(schema), Sql.name(dimension)); //$NON-NLS-1$
    if (maps.isEmpty())
    {
      throw Sql.error(Cwm2.NOT_FOUND, "Dimension " + Sql.name(schema) + "." + Sql.name(dimension) //$NON-NLS-1$ //$NON-NLS-2$
          + " is not mapped to a table"); //$NON-NLS-1$
    }
    List<String> columns = new ArrayList<String>();
    for (Object[] m : maps)
    {
      if (m[0].equals(maps.get(0)[0]) && m[1].equals(maps.get(0)[1]) && !columns.contains(Sql.ident((String) m[2])))
      {
        columns.add(Sql.ident((String) m[2]));
      }
    }
    String script = "create materialized view " + Sql.table(schema, Sql.name(dimension) + "_MV") + " as select distinct " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + String.join(", ", columns) + " from " + Sql.table((String) maps.get(0)[0], (String) maps.get(0)[1]) + ";\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    store(conn, runId, script);
  }

  /** (run id, schema, cube): a view for each combination of levels left in the cube's tuples. */
  public static void createFactOwb(Connection conn, String runId, String schema, String cube) throws SQLException
  {
    Cwm2.checkCube(conn, schema, cube);
    List<String> tuples = Sql.column(conn, "SELECT TUPLE FROM SYS.OLAPTABLEVELTUPLES WHERE SCHEMA_NAME = ? AND CUBE_NAME = ?" //$NON-NLS-1$
        + " AND ID <> 0 ORDER BY ID", Sql.name(schema), Sql.name(cube)); //$NON-NLS-1$
    if (tuples.isEmpty())
    {
      tuples = Sql.column(conn, "SELECT TUPLE FROM SYS.OLAPTABLEVELTUPLES WHERE SCHEMA_NAME = ? AND CUBE_NAME = ?" //$NON-NLS-1$
          + " ORDER BY ID", Sql.name(schema), Sql.name(cube)); //$NON-NLS-1$
    }
    List<List<String>> levels = new ArrayList<List<String>>();
    for (String t : tuples)
    {
      levels.add(java.util.Arrays.asList(t.split(","))); //$NON-NLS-1$
    }
    store(conn, runId, cubeScript(conn, Sql.name(schema), Sql.name(cube), levels));
  }

  /**
   * (run id, schema, cube, method, degree): FULL summarises at every combination of levels,
   * PERCENT at the given percentage of them (the highest first), any other method at the top
   * levels.
   */
  public static void createStdFactMvOwb(Connection conn, String runId, String schema, String cube, String method,
      String degree) throws SQLException
  {
    Cwm2.checkCube(conn, schema, cube);
    List<List<String>> choices = new ArrayList<List<String>>();
    for (Object[] d : Sql.rows(conn, "SELECT DIMENSION_OWNER, DIMENSION_NAME FROM OLAPSYS.CWM2$CUBE_DIM WHERE OWNER = ?" //$NON-NLS-1$
        + " AND CUBE_NAME = ? ORDER BY POSITION", Sql.name(schema), Sql.name(cube))) //$NON-NLS-1$
    {
      List<String> levels = new ArrayList<String>();
      for (String l : Sql.column(conn, "SELECT LEVEL_NAME FROM OLAPSYS.CWM2$LEVEL WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
          + " ORDER BY POSITION", d[0], d[1])) //$NON-NLS-1$
      {
        levels.add(d[0] + "." + d[1] + ":" + l); //$NON-NLS-1$ //$NON-NLS-2$
      }
      choices.add(levels);
    }
    List<List<String>> all = combinations(choices);
    String how = Sql.name(method);
    int count = all.isEmpty() ? 0 : 1;
    if ("FULL".equals(how)) //$NON-NLS-1$
    {
      count = all.size();
    }
    else if ("PERCENT".equals(how)) //$NON-NLS-1$
    {
      double percent = degree == null ? 10 : Double.parseDouble(degree.trim());
      count = Math.max(count, (int) Math.ceil(all.size() * percent / 100));
    }
    store(conn, runId, cubeScript(conn, Sql.name(schema), Sql.name(cube), all.subList(0, Math.min(count, all.size()))));
  }

  /**
   * The statements creating one view for each combination of levels: the fact table joined to
   * each dimension's table and summed by the level columns.
   */
  private static String cubeScript(Connection conn, String owner, String cube, List<List<String>> combinations)
      throws SQLException
  {
    StringBuilder script = new StringBuilder();
    int n = 1;
    for (List<String> combination : combinations)
    {
      List<String> groups = new ArrayList<String>();
      List<String> joins = new ArrayList<String>();
      String fact = null;
      for (String choice : combination)
      {
        String dim = choice.substring(0, choice.indexOf(':'));
        String level = choice.substring(choice.indexOf(':') + 1);
        String dimOwner = dim.substring(0, dim.indexOf('.'));
        String dimName = dim.substring(dim.indexOf('.') + 1);
        List<Object[]> key = Sql.rows(conn, "SELECT K.FACT_TABLE_OWNER, K.FACT_TABLE_NAME, K.COLUMN_NAME, M.TABLE_OWNER," //$NON-NLS-1$
            + " M.TABLE_NAME, M.COLUMN_NAME FROM OLAPSYS.CWM2$FACT_LEVEL_KEY K JOIN OLAPSYS.CWM2$LEVEL_MAP M" //$NON-NLS-1$
            + " ON M.OWNER = K.DIMENSION_OWNER AND M.DIMENSION_NAME = K.DIMENSION_NAME AND M.HIERARCHY_NAME = K.HIERARCHY_NAME" //$NON-NLS-1$
            + " AND M.LEVEL_NAME = K.LEVEL_NAME WHERE K.OWNER = ? AND K.CUBE_NAME = ? AND K.DIMENSION_OWNER = ?" //$NON-NLS-1$
            + " AND K.DIMENSION_NAME = ?", owner, cube, dimOwner, dimName); //$NON-NLS-1$
        String column = Sql.value(conn, "SELECT COLUMN_NAME FROM OLAPSYS.CWM2$LEVEL_MAP WHERE OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
            + " AND LEVEL_NAME = ?", dimOwner, dimName, level); //$NON-NLS-1$
        if (key.isEmpty() || column == null)
        {
          throw Sql.error(Cwm2.NOT_FOUND, "Dimension " + dim + " of cube " + owner + "." + cube + " is not mapped"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        Object[] k = key.get(0);
        fact = Sql.table((String) k[0], (String) k[1]);
        String alias = "D" + (joins.size() + 1); //$NON-NLS-1$
        joins.add(" join " + Sql.table((String) k[3], (String) k[4]) + " " + alias + " on " + alias + "." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                  + Sql.ident((String) k[5]) + " = F." + Sql.ident((String) k[2])); //$NON-NLS-1$
        groups.add(alias + "." + Sql.ident(column)); //$NON-NLS-1$
      }
      List<String> sums = new ArrayList<String>();
      for (Object[] m : Sql.rows(conn, "SELECT MEASURE_NAME, COLUMN_NAME FROM OLAPSYS.CWM2$MEASURE_MAP WHERE OWNER = ?" //$NON-NLS-1$
          + " AND CUBE_NAME = ? ORDER BY MEASURE_NAME", owner, cube)) //$NON-NLS-1$
      {
        sums.add("sum(F." + Sql.ident((String) m[1]) + ") " + Sql.ident((String) m[0])); //$NON-NLS-1$ //$NON-NLS-2$
      }
      if (fact == null || sums.isEmpty())
      {
        continue;
      }
      script.append("create materialized view ").append(Sql.table(owner, cube + "_MV" + n++)).append(" as select ") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            .append(String.join(", ", groups)).append(", ").append(String.join(", ", sums)).append(" from ").append(fact) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            .append(" F").append(String.join("", joins)).append(" group by ").append(String.join(", ", groups)).append(";\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    }
    return script.toString();
  }

  private static void store(Connection conn, String runId, String script) throws SQLException
  {
    Long id = Long.valueOf(runId.trim());
    Sql.update(conn, "DELETE FROM SYSTEM.MVIEW$_ADV_OWB WHERE RUNID# = ?", id); //$NON-NLS-1$
    Sql.update(conn, "INSERT INTO SYSTEM.MVIEW$_ADV_OWB VALUES (?, ?)", id, script); //$NON-NLS-1$
  }

  private static List<List<String>> combinations(List<List<String>> choices)
  {
    List<List<String>> result = new ArrayList<List<String>>();
    result.add(new ArrayList<String>());
    for (List<String> choice : choices)
    {
      List<List<String>> next = new ArrayList<List<String>>();
      for (List<String> head : result)
      {
        for (String c : choice)
        {
          List<String> t = new ArrayList<String>(head);
          t.add(c);
          next.add(t);
        }
      }
      result = next;
    }
    return choices.isEmpty() ? new ArrayList<List<String>>() : result;
  }

  private static final String[] TABLES = {
    "CREATE SCHEMA IF NOT EXISTS SYSTEM", //$NON-NLS-1$
    "CREATE TABLE IF NOT EXISTS SYS.OLAPTABLEVELS (SCHEMA_NAME VARCHAR2(128), CUBE_NAME VARCHAR2(128)," //$NON-NLS-1$
        + " DIMENSION_OWNER VARCHAR2(128), DIMENSION_NAME VARCHAR2(128), LEVEL_NAME VARCHAR2(128), SELECTED INTEGER)", //$NON-NLS-1$
    "CREATE TABLE IF NOT EXISTS SYS.OLAPTABLEVELTUPLES (ID INTEGER, SCHEMA_NAME VARCHAR2(128), CUBE_NAME VARCHAR2(128)," //$NON-NLS-1$
        + " TUPLE VARCHAR2(4000), SELECTED INTEGER)", //$NON-NLS-1$
    "CREATE TABLE IF NOT EXISTS SYSTEM.MVIEW$_ADV_OWB (RUNID# BIGINT PRIMARY KEY, MVSCRIPT CLOB)", //$NON-NLS-1$
    "CREATE SEQUENCE IF NOT EXISTS SYSTEM.MVIEW$_ADV_SEQ", //$NON-NLS-1$
    "GRANT SELECT, INSERT, UPDATE, DELETE ON SYS.OLAPTABLEVELS, SYS.OLAPTABLEVELTUPLES, SYSTEM.MVIEW$_ADV_OWB TO PUBLIC", //$NON-NLS-1$
  };

  private Summary()
  {
  }
}
