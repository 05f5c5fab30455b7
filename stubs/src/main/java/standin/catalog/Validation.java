/* Stand-in for the database server's OLAP catalog (not available): validation of catalog cubes and dimensions against their source tables. */
package standin.catalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks a catalog dimension (levels, hierarchies, level maps to existing columns) or cube (its
 * dimensions, measures and fact table maps), records the result in the INVALID flag and returns
 * the report lines.
 */
final class Validation
{
  static List<String> dimension(Connection conn, String owner, String dimension, String type) throws SQLException
  {
    List<String> report = new ArrayList<String>();
    report.add("Validate Dimension " + owner + "." + dimension + " (" + type + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    List<String> errors = new ArrayList<String>();
    checkDimension(conn, owner, dimension, report, errors);
    return finish(conn, "CWM2$DIMENSION", "DIMENSION_NAME", owner, dimension, report, errors); //$NON-NLS-1$ //$NON-NLS-2$
  }

  static List<String> cube(Connection conn, String owner, String cube, String type) throws SQLException
  {
    List<String> report = new ArrayList<String>();
    report.add("Validate Cube " + owner + "." + cube + " (" + type + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    List<String> errors = new ArrayList<String>();
    List<Object[]> dims = Sql.rows(conn, "SELECT DIMENSION_OWNER, DIMENSION_NAME FROM OLAPSYS.CWM2$CUBE_DIM" //$NON-NLS-1$
        + " WHERE OWNER = ? AND CUBE_NAME = ? ORDER BY POSITION", owner, cube); //$NON-NLS-1$
    if (dims.isEmpty())
    {
      errors.add("Cube " + cube + " has no dimensions"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    for (Object[] d : dims)
    {
      List<String> dimErrors = new ArrayList<String>();
      checkDimension(conn, (String) d[0], (String) d[1], report, dimErrors);
      errors.addAll(dimErrors);
      List<Object[]> keys = Sql.rows(conn, "SELECT LEVEL_NAME, FACT_TABLE_OWNER, FACT_TABLE_NAME, COLUMN_NAME" //$NON-NLS-1$
          + " FROM OLAPSYS.CWM2$FACT_LEVEL_KEY WHERE OWNER = ? AND CUBE_NAME = ? AND DIMENSION_OWNER = ?" //$NON-NLS-1$
          + " AND DIMENSION_NAME = ?", owner, cube, d[0], d[1]); //$NON-NLS-1$
      if (keys.isEmpty())
      {
        errors.add("Dimension " + d[0] + "." + d[1] + " has no key column in the fact table"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      for (Object[] k : keys)
      {
        column(conn, (String) k[1], (String) k[2], (String) k[3], "Fact key of " + d[1] + " at level " + k[0], //$NON-NLS-1$ //$NON-NLS-2$
               report, errors);
      }
    }
    List<Object[]> measures = Sql.rows(conn, "SELECT M.MEASURE_NAME, P.FACT_TABLE_OWNER, P.FACT_TABLE_NAME," //$NON-NLS-1$
        + " P.COLUMN_NAME FROM OLAPSYS.CWM2$MEASURE M LEFT JOIN OLAPSYS.CWM2$MEASURE_MAP P ON P.OWNER = M.OWNER" //$NON-NLS-1$
        + " AND P.CUBE_NAME = M.CUBE_NAME AND P.MEASURE_NAME = M.MEASURE_NAME WHERE M.OWNER = ? AND M.CUBE_NAME = ?" //$NON-NLS-1$
        + " ORDER BY M.POSITION", owner, cube); //$NON-NLS-1$
    if (measures.isEmpty())
    {
      errors.add("Cube " + cube + " has no measures"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    for (Object[] m : measures)
    {
      if (m[1] == null)
      {
        errors.add("Measure " + m[0] + " is not mapped to a fact table column"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      else
      {
        column(conn, (String) m[1], (String) m[2], (String) m[3], "Measure " + m[0], report, errors); //$NON-NLS-1$
      }
    }
    return finish(conn, "CWM2$CUBE", "CUBE_NAME", owner, cube, report, errors); //$NON-NLS-1$ //$NON-NLS-2$
  }

  private static void checkDimension(Connection conn, String owner, String dimension, List<String> report,
      List<String> errors) throws SQLException
  {
    List<String> levels = Sql.column(conn, "SELECT LEVEL_NAME FROM OLAPSYS.CWM2$LEVEL WHERE OWNER = ?" //$NON-NLS-1$
        + " AND DIMENSION_NAME = ? ORDER BY POSITION", owner, dimension); //$NON-NLS-1$
    if (levels.isEmpty())
    {
      errors.add("Dimension " + owner + "." + dimension + " has no levels"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    List<String> hierarchies = Sql.column(conn, "SELECT HIERARCHY_NAME FROM OLAPSYS.CWM2$HIERARCHY WHERE OWNER = ?" //$NON-NLS-1$
        + " AND DIMENSION_NAME = ? ORDER BY HIERARCHY_NAME", owner, dimension); //$NON-NLS-1$
    if (hierarchies.isEmpty())
    {
      errors.add("Dimension " + owner + "." + dimension + " has no hierarchies"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    for (String h : hierarchies)
    {
      List<String> order = Catalog.hierarchyLevels(conn, owner, dimension, h);
      if (order.isEmpty())
      {
        errors.add("Hierarchy " + h + " of dimension " + dimension + " has no levels"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      for (String level : order)
      {
        List<Object[]> map = Sql.rows(conn, "SELECT TABLE_OWNER, TABLE_NAME, COLUMN_NAME FROM OLAPSYS.CWM2$LEVEL_MAP" //$NON-NLS-1$
            + " WHERE OWNER = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ? AND LEVEL_NAME = ?", //$NON-NLS-1$
            owner, dimension, h, level);
        if (map.isEmpty())
        {
          errors.add("Level " + level + " of hierarchy " + h + " is not mapped to a table"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          continue;
        }
        Object[] m = map.get(0);
        column(conn, (String) m[0], (String) m[1], (String) m[2], "Level " + h + "." + level, report, errors); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
    report.add("  Dimension " + owner + "." + dimension + ": " + levels.size() + " levels, " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        + hierarchies.size() + " hierarchies"); //$NON-NLS-1$
  }

  private static void column(Connection conn, String owner, String table, String column, String what,
      List<String> report, List<String> errors) throws SQLException
  {
    String where = owner + "." + table + "." + column; //$NON-NLS-1$ //$NON-NLS-2$
    if (Cwm2.columnExists(conn, owner, table, column))
    {
      report.add("  " + what + " is mapped to " + where); //$NON-NLS-1$ //$NON-NLS-2$
    }
    else
    {
      errors.add(what + " is mapped to " + where + ", which does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  private static List<String> finish(Connection conn, String table, String nameColumn, String owner, String name,
      List<String> report, List<String> errors) throws SQLException
  {
    for (String error : errors)
    {
      report.add("  Error: " + error); //$NON-NLS-1$
    }
    report.add(errors.isEmpty() ? "VALID" : "INVALID"); //$NON-NLS-1$ //$NON-NLS-2$
    Sql.update(conn, "UPDATE OLAPSYS." + table + " SET INVALID = ? WHERE OWNER = ? AND " + nameColumn + " = ?", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
               errors.isEmpty() ? "N" : "Y", owner, name); //$NON-NLS-1$ //$NON-NLS-2$
    return report;
  }

  private Validation()
  {
  }
}
