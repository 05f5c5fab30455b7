/* Stand-in for the database server's OLAP catalog (not available): loads workspace dimensions and cubes from the source tables the catalog maps them to. */
package standin.catalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.AWXML.AW;
import oracle.AWXML.AWStore;
import oracle.AWXML.Attribute;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Measure;

import standin.olap.AwObject;
import standin.olap.Workspace;

/**
 * The loading half of REFRESH_AWDIMENSION and REFRESH_AWCUBE: reads the tables the catalog maps
 * a dimension's levels and a cube's measures to, and writes members, levels, parents, attribute
 * values and measure values into the engine objects of the workspace's model.
 */
final class Loader
{
  /**
   * Adds the members of every level of every hierarchy of the workspace dimension, with their
   * level and their parent in each hierarchy, and their attribute values. With unique keys a
   * member is the key value itself, otherwise LEVEL_value.
   */
  static void loadDimension(Connection conn, Workspace ws, Dimension d, String srcOwner, String srcDim)
      throws SQLException
  {
    boolean unique = d.isNativeKeyUnique();
    String dim = AWStore.dimension(d);
    Map<String, String> keyColumns = new LinkedHashMap<String, String>();
    for (Hierarchy h : StandardForm.hierarchies(d))
    {
      String hier = StandardForm.name(h);
      List<String> levels = StandardForm.hierarchyLevels(h);
      Object[] above = null;
      for (int i = 0; i < levels.size(); i++)
      {
        String level = levels.get(i);
        List<Object[]> map = Sql.rows(conn, "SELECT TABLE_OWNER, TABLE_NAME, COLUMN_NAME, PARENT_COLUMN" //$NON-NLS-1$
            + " FROM OLAPSYS.CWM2$LEVEL_MAP WHERE OWNER = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ?" //$NON-NLS-1$
            + " AND LEVEL_NAME = ?", srcOwner, srcDim, hier, level); //$NON-NLS-1$
        if (map.isEmpty())
        {
          throw Sql.error(Cwm2.NOT_FOUND, "Level " + level + " of hierarchy " + hier + " of dimension " + srcOwner //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
              + "." + srcDim + " is not mapped to a table"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        Object[] m = map.get(0);
        keyColumns.put(level + "\u0000" + m[0] + "." + m[1], (String) m[2]); //$NON-NLS-1$ //$NON-NLS-2$
        String parentColumn = (String) m[3];
        if (parentColumn == null && above != null && above[0].equals(m[0]) && above[1].equals(m[1]))
        {
          parentColumn = (String) above[2];
        }
        String parentLevel = i > 0 ? levels.get(i - 1) : null;
        String sql = "SELECT DISTINCT " + Sql.ident((String) m[2]) //$NON-NLS-1$
            + (parentColumn != null && parentLevel != null ? ", " + Sql.ident(parentColumn) : "") //$NON-NLS-1$ //$NON-NLS-2$
            + " FROM " + Sql.table((String) m[0], (String) m[1]) + " WHERE " + Sql.ident((String) m[2]) //$NON-NLS-1$ //$NON-NLS-2$
            + " IS NOT NULL ORDER BY 1"; //$NON-NLS-1$
        for (Object[] row : Sql.rows(conn, sql))
        {
          String member = member(level, row[0], unique);
          StandardForm.addMember(ws, dim, member);
          StandardForm.setCell(ws, AWStore.levelRelation(d), level, member, hier);
          if (row.length > 1 && row[1] != null)
          {
            StandardForm.setCell(ws, AWStore.parentRelation(d), member(parentLevel, row[1], unique), member, hier);
          }
        }
        above = m;
      }
    }
    for (Object[] a : Sql.rows(conn, "SELECT DIM_ATTRIBUTE_NAME, LEVEL_NAME, TABLE_OWNER, TABLE_NAME, COLUMN_NAME" //$NON-NLS-1$
        + " FROM OLAPSYS.CWM2$LEVEL_ATTR_MAP WHERE OWNER = ? AND DIMENSION_NAME = ?", srcOwner, srcDim)) //$NON-NLS-1$
    {
      String key = keyColumns.get(a[1] + "\u0000" + a[2] + "." + a[3]); //$NON-NLS-1$ //$NON-NLS-2$
      String variable = null;
      for (Attribute attribute : StandardForm.attributes(d))
      {
        variable = StandardForm.name(attribute).equals(StandardForm.awName((String) a[0])) ? AWStore.attribute(attribute)
            : variable;
      }
      if (key == null || variable == null || ws.find(variable) == null)
      {
        continue;
      }
      String sql = "SELECT DISTINCT " + Sql.ident(key) + ", " + Sql.ident((String) a[4]) + " FROM " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + Sql.table((String) a[2], (String) a[3]) + " WHERE " + Sql.ident(key) + " IS NOT NULL"; //$NON-NLS-1$ //$NON-NLS-2$
      for (Object[] row : Sql.rows(conn, sql))
      {
        StandardForm.setCell(ws, variable, row[1] == null ? null : row[1].toString(),
                             member((String) a[1], row[0], unique));
      }
    }
  }

  static String member(String level, Object key, boolean unique)
  {
    String value = key.toString();
    return unique ? value : level + "_" + value; //$NON-NLS-1$
  }

  /**
   * Loads the values of the measures (catalog measure, model measure) from their fact tables:
   * each fact row's keys become members of the cube's dimensions (a row whose member is missing
   * is left out) and its measure columns the cells; rows with the same members add up. Returns
   * the number of rows loaded.
   */
  static int loadCube(Connection conn, Workspace ws, AW model, Cube c, String srcOwner, String srcCube,
      List<Object[]> measures) throws SQLException
  {
    List<Dimension> dims = new ArrayList<Dimension>();
    for (Object r : c.getCubeDimRefs())
    {
      dims.add(((CubeDimRef) r).getDimension());
    }
    Map<String, List<String[]>> byTable = new LinkedHashMap<String, List<String[]>>();
    for (Object[] m : measures)
    {
      Object[] map = mapOf(conn, srcOwner, srcCube, (String) m[0]);
      String table = map[0] + "." + map[1]; //$NON-NLS-1$
      if (!byTable.containsKey(table))
      {
        byTable.put(table, new ArrayList<String[]>());
      }
      byTable.get(table).add(new String[] { AWStore.measure((Measure) m[1]), (String) map[2] });
    }
    int loaded = 0;
    for (Map.Entry<String, List<String[]>> e : byTable.entrySet())
    {
      String factOwner = e.getKey().substring(0, e.getKey().indexOf('.'));
      String fact = e.getKey().substring(e.getKey().indexOf('.') + 1);
      StringBuilder select = new StringBuilder();
      List<String[]> keys = new ArrayList<String[]>();
      for (Dimension d : dims)
      {
        String[] key = factKey(conn, ws, d, srcOwner, srcCube, factOwner, fact);
        keys.add(key);
        select.append(select.length() == 0 ? "" : ", ").append(Sql.ident(key[1])); //$NON-NLS-1$ //$NON-NLS-2$
      }
      for (String[] m : e.getValue())
      {
        select.append(", ").append(Sql.ident(m[1])); //$NON-NLS-1$
      }
      Map<String, Map<List<String>, Double>> sums = new LinkedHashMap<String, Map<List<String>, Double>>();
      rows:
      for (Object[] row : Sql.rows(conn, "SELECT " + select + " FROM " + Sql.table(factOwner, fact))) //$NON-NLS-1$ //$NON-NLS-2$
      {
        List<String> members = new ArrayList<String>();
        for (int i = 0; i < dims.size(); i++)
        {
          if (row[i] == null)
          {
            continue rows;
          }
          String member = member(keys.get(i)[0], row[i], dims.get(i).isNativeKeyUnique());
          AwObject dimension = ws.find(AWStore.dimension(dims.get(i)));
          if (dimension == null || !dimension.getMembers().contains(member))
          {
            continue rows;
          }
          members.add(member);
        }
        loaded++;
        for (int j = 0; j < e.getValue().size(); j++)
        {
          Object value = row[dims.size() + j];
          if (value instanceof Number)
          {
            sums.computeIfAbsent(e.getValue().get(j)[0], k -> new LinkedHashMap<List<String>, Double>())
                .merge(members, ((Number) value).doubleValue(), Double::sum);
          }
        }
      }
      for (Map.Entry<String, Map<List<String>, Double>> s : sums.entrySet())
      {
        AwObject variable = ws.find(s.getKey());
        for (Map.Entry<List<String>, Double> cell : s.getValue().entrySet())
        {
          variable.getCells().put(AwObject.cellKey(cell.getKey()), StandardForm.number(cell.getValue().doubleValue()));
        }
      }
    }
    return loaded;
  }

  /** Fact table owner, fact table and column of a catalog measure. */
  static Object[] mapOf(Connection conn, String owner, String cube, String measure) throws SQLException
  {
    List<Object[]> map = Sql.rows(conn, "SELECT FACT_TABLE_OWNER, FACT_TABLE_NAME, COLUMN_NAME FROM" //$NON-NLS-1$
        + " OLAPSYS.CWM2$MEASURE_MAP WHERE OWNER = ? AND CUBE_NAME = ? AND MEASURE_NAME = ?", owner, cube, measure); //$NON-NLS-1$
    if (map.isEmpty())
    {
      throw Sql.error(Cwm2.NOT_FOUND, "Measure " + owner + "." + cube + "." + measure //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + " is not mapped to a fact table"); //$NON-NLS-1$
    }
    return map.get(0);
  }

  /**
   * The level and the fact table column that hold the keys of a workspace dimension (the lowest
   * mapped level).
   */
  private static String[] factKey(Connection conn, Workspace ws, Dimension d, String srcOwner, String srcCube,
      String factOwner, String fact) throws SQLException
  {
    String source = StandardForm.get(ws, StandardForm.dim(StandardForm.name(d), "SOURCE")); //$NON-NLS-1$
    String[] key = null;
    int depth = -1;
    if (source != null)
    {
      int dot = source.indexOf('.');
      for (Object[] k : Sql.rows(conn, "SELECT HIERARCHY_NAME, LEVEL_NAME, COLUMN_NAME FROM OLAPSYS.CWM2$FACT_LEVEL_KEY" //$NON-NLS-1$
          + " WHERE OWNER = ? AND CUBE_NAME = ? AND DIMENSION_OWNER = ? AND DIMENSION_NAME = ?" //$NON-NLS-1$
          + " AND FACT_TABLE_OWNER = ? AND FACT_TABLE_NAME = ?", srcOwner, srcCube, source.substring(0, dot), //$NON-NLS-1$
          source.substring(dot + 1), factOwner, fact))
      {
        Hierarchy h = d.FindHierarchy((String) k[0]);
        int at = h == null ? 0 : StandardForm.hierarchyLevels(h).indexOf(k[1]);
        if (at > depth)
        {
          depth = at;
          key = new String[] { (String) k[1], (String) k[2] };
        }
      }
    }
    if (key == null)
    {
      throw Sql.error(Cwm2.NOT_FOUND, "Dimension " + StandardForm.name(d) + " has no key column in fact table " //$NON-NLS-1$ //$NON-NLS-2$
          + factOwner + "." + fact); //$NON-NLS-1$
    }
    return key;
  }

  private Loader()
  {
  }
}
