/* Stand-in for the database server's OLAP catalog (not available): enabling workspace dimensions and cubes for relational access (scripts of views over the workspace data), and DBMS_AW_UTILITIES' custom measures. */
package standin.catalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.h2.tools.SimpleResultSet;

import oracle.AWXML.AW;
import oracle.AWXML.AWStore;
import oracle.AWXML.Attribute;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Measure;

import standin.olap.AwObject;
import standin.olap.Engine;
import standin.olap.Workspace;
import standin.server.Server;

/**
 * CREATE_AWDIMENSION_ACCESS and CREATE_AWCUBE_ACCESS put, under a run id, a script into
 * OLAPSYS.CWM2$AWDIMCREATEACCESS / CWM2$AWCUBECREATEACCESS that the program runs line by line
 * (statements separated by lines holding '/'): it creates a view <AW>_<OBJECT>_VIEW in the
 * workspace owner's schema over the table functions OLAPSYS.AW_DIMENSION_ROWS and
 * OLAPSYS.AW_CUBE_ROWS (which read the workspace as the querying session sees it) and records
 * it in OLAPSYS.CWM2$AWVIEWS, which ALL_AW_CUBE_ENABLED_VIEWS shows. DELETE_ALL_AW_ACCESS puts
 * the scripts that drop them.
 */
public final class Access
{
  static void install(Connection conn) throws SQLException
  {
    Sql.execute(conn, TABLES);
    Server.alias(conn, "OLAPSYS", "AW_DIMENSION_ROWS", Access.class, "dimensionRows"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    Server.alias(conn, "OLAPSYS", "AW_CUBE_ROWS", Access.class, "cubeRows"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  // ------------------------------------------------------------------ scripts

  static void dimensionScript(Connection conn, String runId, String awOwner, String aw, String dimension)
      throws SQLException
  {
    Workspace ws = StandardForm.open(conn, awOwner, aw);
    Dimension d = Awm.checkAwDimension(StandardForm.model(conn, awOwner, aw), dimension);
    String name = StandardForm.name(d);
    List<Attribute> attributes = StandardForm.attributes(d);
    if (attributes.size() > MAX_ATTRIBUTES)
    {
      throw Sql.error(Cwm2.INVALID, "Dimension " + name + " has more than " + MAX_ATTRIBUTES + " attributes"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    StringBuilder columns = new StringBuilder("MEMBER " + Sql.ident(name) //$NON-NLS-1$
        + ", HIERARCHY_NAME, LEVEL_NAME, PARENT " + Sql.ident(name + "_PARENT")); //$NON-NLS-1$ //$NON-NLS-2$
    for (int i = 0; i < attributes.size(); i++)
    {
      columns.append(", A").append(i + 1).append(' ').append(Sql.ident(StandardForm.name(attributes.get(i)))); //$NON-NLS-1$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$AWDIMCREATEACCESS VALUES (?, ?, ?, ?, 'CREATE', ?)", //$NON-NLS-1$
               Integer.valueOf(runId.trim()), ws.getOwner(), ws.getName(), name,
               createScript(ws, "DIMENSION", name, columns.toString(), "OLAPSYS.AW_DIMENSION_ROWS")); //$NON-NLS-1$ //$NON-NLS-2$
  }

  static void cubeScript(Connection conn, String runId, String awOwner, String aw, String cube) throws SQLException
  {
    Workspace ws = StandardForm.open(conn, awOwner, aw);
    Cube c = Awm.checkAwCube(StandardForm.model(conn, awOwner, aw), cube);
    String name = StandardForm.name(c);
    List<String> dims = StandardForm.cubeDimensions(c);
    List<String> measures = measureNames(ws, c);
    if (dims.size() > MAX_DIMENSIONS || measures.size() > MAX_MEASURES)
    {
      throw Sql.error(Cwm2.INVALID, "Cube " + name + " has more than " + MAX_DIMENSIONS + " dimensions or " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          + MAX_MEASURES + " measures"); //$NON-NLS-1$
    }
    StringBuilder columns = new StringBuilder();
    for (int i = 0; i < dims.size(); i++)
    {
      columns.append(i == 0 ? "" : ", ").append('K').append(i + 1).append(' ').append(Sql.ident(dims.get(i))); //$NON-NLS-1$ //$NON-NLS-2$
    }
    for (int i = 0; i < measures.size(); i++)
    {
      columns.append(", M").append(i + 1).append(' ').append(Sql.ident(measures.get(i))); //$NON-NLS-1$
    }
    Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$AWCUBECREATEACCESS VALUES (?, ?, ?, ?, ?)", //$NON-NLS-1$
               Integer.valueOf(runId.trim()), ws.getOwner(), ws.getName(), name,
               createScript(ws, "CUBE", name, columns.toString(), "OLAPSYS.AW_CUBE_ROWS")); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /** The cube's stored measures, then its custom measures. */
  static List<String> measureNames(Workspace ws, Cube c)
  {
    List<String> names = new ArrayList<String>();
    for (Measure m : StandardForm.measures(c))
    {
      names.add(StandardForm.name(m));
    }
    names.addAll(StandardForm.list(ws, StandardForm.cube(StandardForm.name(c), "CUSTOM"))); //$NON-NLS-1$
    return names;
  }

  private static String createScript(Workspace ws, String type, String object, String columns, String function)
  {
    String view = viewName(ws, object);
    StringBuilder script = new StringBuilder();
    line(script, "create or replace view " + Sql.table(ws.getOwner(), view) + " as select " + columns + " from " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + function + "(" + Sql.literal(ws.getOwner()) + ", " + Sql.literal(ws.getName()) + ", " + Sql.literal(object) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + ")"); //$NON-NLS-1$
    line(script, "grant select on " + Sql.table(ws.getOwner(), view) + " to public"); //$NON-NLS-1$ //$NON-NLS-2$
    line(script, "delete from OLAPSYS.CWM2$AWVIEWS where AW_OWNER = " + Sql.literal(ws.getOwner()) //$NON-NLS-1$
        + " and AW_NAME = " + Sql.literal(ws.getName()) + " and OBJECT_TYPE = " + Sql.literal(type) //$NON-NLS-1$ //$NON-NLS-2$
        + " and OBJECT_NAME = " + Sql.literal(object)); //$NON-NLS-1$
    line(script, "insert into OLAPSYS.CWM2$AWVIEWS values (" + Sql.literal(ws.getOwner()) + ", " //$NON-NLS-1$ //$NON-NLS-2$
        + Sql.literal(ws.getName()) + ", " + Sql.literal(type) + ", " + Sql.literal(object) + ", " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + Sql.literal(ws.getOwner()) + ", " + Sql.literal(view) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
    line(script, "commit"); //$NON-NLS-1$
    return script.toString();
  }

  /**
   * The scripts that drop the workspace's views, under the run id (which loses its earlier
   * scripts for that workspace): dimension views in the dimension table, cube views in the cube
   * table.
   */
  static void dropScripts(Connection conn, String runId, String awOwner, String aw) throws SQLException
  {
    Integer run = Integer.valueOf(runId.trim());
    String owner = Sql.name(awOwner);
    String name = Sql.name(aw);
    Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$AWDIMCREATEACCESS WHERE RUNID# = ? AND AW_OWNER = ? AND AW_NAME = ?", //$NON-NLS-1$
               run, owner, name);
    Sql.update(conn, "DELETE FROM OLAPSYS.CWM2$AWCUBECREATEACCESS WHERE RUNID# = ? AND AW_OWNER = ? AND AW_NAME = ?", //$NON-NLS-1$
               run, owner, name);
    for (Object[] v : Sql.rows(conn, "SELECT OBJECT_TYPE, OBJECT_NAME, VIEW_OWNER, VIEW_NAME FROM OLAPSYS.CWM2$AWVIEWS" //$NON-NLS-1$
        + " WHERE AW_OWNER = ? AND AW_NAME = ?", owner, name)) //$NON-NLS-1$
    {
      StringBuilder script = new StringBuilder();
      line(script, "drop view " + Sql.table((String) v[2], (String) v[3])); //$NON-NLS-1$
      line(script, "delete from OLAPSYS.CWM2$AWVIEWS where AW_OWNER = " + Sql.literal(owner) + " and AW_NAME = " //$NON-NLS-1$ //$NON-NLS-2$
          + Sql.literal(name) + " and OBJECT_TYPE = " + Sql.literal((String) v[0]) + " and OBJECT_NAME = " //$NON-NLS-1$ //$NON-NLS-2$
          + Sql.literal((String) v[1]));
      line(script, "commit"); //$NON-NLS-1$
      if (v[0].equals("CUBE")) //$NON-NLS-1$
      {
        Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$AWCUBECREATEACCESS VALUES (?, ?, ?, ?, ?)", run, owner, name, v[1], //$NON-NLS-1$
                   script.toString());
      }
      else
      {
        Sql.update(conn, "INSERT INTO OLAPSYS.CWM2$AWDIMCREATEACCESS VALUES (?, ?, ?, ?, 'DROP', ?)", run, owner, name, //$NON-NLS-1$
                   v[1], script.toString());
      }
    }
  }

  private static void line(StringBuilder script, String statement)
  {
    script.append(statement).append("\n/\n"); //$NON-NLS-1$
  }

  static String viewName(Workspace ws, String object)
  {
    return ws.getName() + "_" + object + "_VIEW"; //$NON-NLS-1$ //$NON-NLS-2$
  }

  // ------------------------------------------------------------------ the views' rows

  /**
   * One row per member and hierarchy (per member for a dimension without hierarchies): MEMBER,
   * HIERARCHY_NAME, LEVEL_NAME, PARENT and the values of the attributes A1..A8.
   */
  public static ResultSet dimensionRows(Connection conn, String awOwner, String aw, String dimension)
      throws SQLException
  {
    SimpleResultSet rs = new SimpleResultSet();
    for (String c : new String[] { "MEMBER", "HIERARCHY_NAME", "LEVEL_NAME", "PARENT" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    {
      rs.addColumn(c, Types.VARCHAR, 4000, 0);
    }
    for (int i = 1; i <= MAX_ATTRIBUTES; i++)
    {
      rs.addColumn("A" + i, Types.VARCHAR, 4000, 0); //$NON-NLS-1$
    }
    if (Server.columnsOnly(conn))
    {
      return rs;
    }
    Workspace ws = Engine.workspace(conn, Sql.name(awOwner), Sql.name(aw));
    Dimension d = ws == null ? null : StandardForm.model(conn, ws).findDimension(Sql.name(dimension));
    if (d == null || ws.find(AWStore.dimension(d)) == null)
    {
      return rs;
    }
    List<Hierarchy> hierarchies = StandardForm.hierarchies(d);
    List<Attribute> attributes = StandardForm.attributes(d);
    for (String member : ws.find(AWStore.dimension(d)).getMembers())
    {
      for (Hierarchy h : hierarchies.isEmpty() ? Collections.<Hierarchy>singletonList(null) : hierarchies)
      {
        String level = h == null ? StandardForm.levelOf(ws, d, member)
            : StandardForm.cell(ws, AWStore.levelRelation(d), member, StandardForm.name(h));
        if (h != null && level == null)
        {
          continue;
        }
        Object[] row = new Object[4 + MAX_ATTRIBUTES];
        row[0] = member;
        row[1] = h == null ? null : StandardForm.name(h);
        row[2] = level;
        row[3] = h == null ? null : StandardForm.parent(ws, d, member, h);
        for (int i = 0; i < attributes.size(); i++)
        {
          row[4 + i] = StandardForm.cell(ws, AWStore.attribute(attributes.get(i)), member);
        }
        rs.addRow(row);
      }
    }
    return rs;
  }

  /**
   * One row per combination of members that holds a value: the members K1..K8 (in the cube's
   * dimension order) and the measures M1..M32, a custom measure computed from the others.
   */
  public static ResultSet cubeRows(Connection conn, String awOwner, String aw, String cube) throws SQLException
  {
    SimpleResultSet rs = new SimpleResultSet();
    for (int i = 1; i <= MAX_DIMENSIONS; i++)
    {
      rs.addColumn("K" + i, Types.VARCHAR, 4000, 0); //$NON-NLS-1$
    }
    for (int i = 1; i <= MAX_MEASURES; i++)
    {
      rs.addColumn("M" + i, Types.DOUBLE, 17, 0); //$NON-NLS-1$
    }
    if (Server.columnsOnly(conn))
    {
      return rs;
    }
    Workspace ws = Engine.workspace(conn, Sql.name(awOwner), Sql.name(aw));
    Cube cb = ws == null ? null : StandardForm.model(conn, ws).findCube(Sql.name(cube));
    if (cb == null)
    {
      return rs;
    }
    String c = StandardForm.name(cb);
    final List<String> dims = StandardForm.cubeDimensions(cb);
    List<String> measures = measureNames(ws, cb);
    Map<String, Map<List<String>, String>> values = new LinkedHashMap<String, Map<List<String>, String>>();
    Set<List<String>> keys = new LinkedHashSet<List<String>>();
    for (String m : measures)
    {
      Measure measure = cb.findMeasure(m);
      AwObject variable = measure == null ? null : ws.find(AWStore.measure(measure));
      Map<List<String>, String> cells = new LinkedHashMap<List<String>, String>();
      values.put(m, cells);
      if (variable == null || variable.getKind() != AwObject.Kind.VARIABLE)
      {
        continue;
      }
      for (Map.Entry<String, String> cell : variable.getCells().entrySet())
      {
        List<String> key = java.util.Arrays.asList(cell.getKey().split(String.valueOf(AwObject.KEY_SEPARATOR), -1));
        cells.put(key, cell.getValue());
        keys.add(key);
      }
    }
    final Workspace w = ws;
    List<List<String>> sorted = new ArrayList<List<String>>(keys);
    sorted.sort(new Comparator<List<String>>()
    {
      public int compare(List<String> a, List<String> b)
      {
        for (int i = 0; i < dims.size(); i++)
        {
          List<String> members = w.find(dims.get(i)).getMembers();
          int order = Integer.compare(members.indexOf(a.get(i)), members.indexOf(b.get(i)));
          if (order != 0)
          {
            return order;
          }
        }
        return 0;
      }
    });
    for (List<String> key : sorted)
    {
      Object[] row = new Object[MAX_DIMENSIONS + MAX_MEASURES];
      Map<String, Double> byName = new LinkedHashMap<String, Double>();
      for (int i = 0; i < key.size(); i++)
      {
        row[i] = key.get(i);
      }
      for (int i = 0; i < measures.size(); i++)
      {
        String text = values.get(measures.get(i)).get(key);
        Double value = text == null ? null : number(text);
        String formula = StandardForm.get(ws, StandardForm.cube(c, "MEASURE." + measures.get(i) + ".FORMULA")); //$NON-NLS-1$ //$NON-NLS-2$
        if (formula != null)
        {
          value = new Formula(formula).value(byName);
        }
        byName.put(measures.get(i), value);
        row[MAX_DIMENSIONS + i] = value;
      }
      rs.addRow(row);
    }
    return rs;
  }

  private static Double number(String text)
  {
    try
    {
      return Double.valueOf(text);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  // ------------------------------------------------------------------ custom measures

  /**
   * (OWNER.AW, measure, formula over the cube's measures, aggregation method, OWNER.VIEW of the
   * enabled cube): adds a calculated measure to the cube whose view it is, kept with the cube
   * and as a formula in the workspace; the cube's view shows it once the cube is enabled again.
   */
  public static void createCustomMeasure(Connection conn, String aw, String measure, String formula, String method,
      String view) throws SQLException
  {
    try
    {
      String[] qn = qualified(aw);
      Workspace ws = StandardForm.open(conn, qn[0], qn[1]);
      Cube c = cubeOfView(conn, StandardForm.model(conn, qn[0], qn[1]), ws, view);
      String cube = StandardForm.name(c);
      String m = Sql.name(measure);
      if (m == null || !m.matches("[\\p{L}_][\\p{L}\\p{N}_]*") || ws.find(m) != null //$NON-NLS-1$
          || measureNames(ws, c).contains(m))
      {
        throw Sql.error(Cwm2.EXISTS, "Invalid or existing measure name " + measure + " in " + ws.getQualifiedName()); //$NON-NLS-1$ //$NON-NLS-2$
      }
      String text = checkFormula(ws, c, formula);
      AwObject f = StandardForm.define(ws, m, AwObject.Kind.FORMULA, "DECIMAL", //$NON-NLS-1$
                                       String.join(" ", StandardForm.cubeDimensions(c)), null); //$NON-NLS-1$
      f.setBody("EQ", engineFormula(ws, c, text)); //$NON-NLS-1$
      StandardForm.addTo(ws, StandardForm.cube(cube, "CUSTOM"), m); //$NON-NLS-1$
      String key = StandardForm.cube(cube, "MEASURE." + m + "."); //$NON-NLS-1$ //$NON-NLS-2$
      StandardForm.set(ws, key + "FORMULA", text); //$NON-NLS-1$
      StandardForm.set(ws, key + "DISPLAY_NAME", measure); //$NON-NLS-1$
      StandardForm.set(ws, key + "METHOD", method); //$NON-NLS-1$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw Awm.failed(conn, e);
    }
  }

  /** (OWNER.AW, measure, new formula) */
  public static void updateCustomMeasure(Connection conn, String aw, String measure, String formula)
      throws SQLException
  {
    try
    {
      String[] qn = qualified(aw);
      Workspace ws = StandardForm.open(conn, qn[0], qn[1]);
      String m = Sql.name(measure);
      Cube c = cubeOfCustomMeasure(StandardForm.model(conn, qn[0], qn[1]), ws, m);
      String text = checkFormula(ws, c, formula);
      ws.find(m).setBody("EQ", engineFormula(ws, c, text)); //$NON-NLS-1$
      StandardForm.set(ws, StandardForm.cube(StandardForm.name(c), "MEASURE." + m + ".FORMULA"), text); //$NON-NLS-1$ //$NON-NLS-2$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw Awm.failed(conn, e);
    }
  }

  /** (OWNER.AW, measure, formula) */
  public static void deleteCustomMeasure(Connection conn, String aw, String measure, String formula)
      throws SQLException
  {
    try
    {
      String[] qn = qualified(aw);
      Workspace ws = StandardForm.open(conn, qn[0], qn[1]);
      String m = Sql.name(measure);
      String cube = StandardForm.name(cubeOfCustomMeasure(StandardForm.model(conn, qn[0], qn[1]), ws, m));
      ws.remove(m);
      StandardForm.removeFrom(ws, StandardForm.cube(cube, "CUSTOM"), m); //$NON-NLS-1$
      StandardForm.removeAll(ws, StandardForm.cube(cube, "MEASURE." + m + ".")); //$NON-NLS-1$ //$NON-NLS-2$
      StandardForm.save(conn, ws);
    }
    catch (SQLException e)
    {
      throw Awm.failed(conn, e);
    }
  }

  /** OWNER and NAME of OWNER.NAME. */
  private static String[] qualified(String aw) throws SQLException
  {
    int dot = aw == null ? -1 : aw.indexOf('.');
    if (dot < 0)
    {
      throw Sql.error(Cwm2.INVALID, "Invalid analytic workspace name " + aw + "; OWNER.NAME expected"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return new String[] { aw.substring(0, dot), aw.substring(dot + 1) };
  }

  private static Cube cubeOfView(Connection conn, AW model, Workspace ws, String view) throws SQLException
  {
    String v = Sql.name(view);
    String c = Sql.value(conn, "SELECT OBJECT_NAME FROM OLAPSYS.CWM2$AWVIEWS WHERE AW_OWNER = ? AND AW_NAME = ?" //$NON-NLS-1$
        + " AND OBJECT_TYPE = 'CUBE' AND (VIEW_OWNER || '.' || VIEW_NAME = ? OR VIEW_NAME = ?)", ws.getOwner(), //$NON-NLS-1$
        ws.getName(), v, v);
    Cube cube = c == null ? null : model.findCube(c);
    if (cube == null)
    {
      throw Sql.error(Cwm2.NOT_FOUND, "View " + v + " is not the view of a cube of " + ws.getQualifiedName()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return cube;
  }

  private static Cube cubeOfCustomMeasure(AW model, Workspace ws, String m) throws SQLException
  {
    for (Cube c : StandardForm.cubes(model))
    {
      if (StandardForm.list(ws, StandardForm.cube(StandardForm.name(c), "CUSTOM")).contains(m)) //$NON-NLS-1$
      {
        return c;
      }
    }
    throw Sql.error(Cwm2.NOT_FOUND, "Custom measure " + m + " does not exist in " + ws.getQualifiedName()); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /** The formula, checked to name only measures of the cube. */
  private static String checkFormula(Workspace ws, Cube c, String formula) throws SQLException
  {
    String text = formula == null ? "" : formula.trim(); //$NON-NLS-1$
    try
    {
      for (String name : new Formula(text).names())
      {
        if (!measureNames(ws, c).contains(name))
        {
          throw Sql.error(Cwm2.NOT_FOUND, name + " is not a measure of cube " + StandardForm.name(c)); //$NON-NLS-1$
        }
      }
    }
    catch (IllegalArgumentException e)
    {
      throw Sql.error(Cwm2.INVALID, "Invalid formula " + text + ": " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return text;
  }

  /** The formula with the cube's stored measures named by their engine variables. */
  private static String engineFormula(Workspace ws, Cube c, String text)
  {
    StringBuilder out = new StringBuilder();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("[\\p{L}_][\\p{L}\\p{N}_]*").matcher(text); //$NON-NLS-1$
    int at = 0;
    while (m.find())
    {
      Measure measure = c.findMeasure(m.group());
      out.append(text, at, m.start()).append(measure == null ? m.group() : AWStore.measure(measure));
      at = m.end();
    }
    return out.append(text.substring(at)).toString();
  }

  static final int MAX_DIMENSIONS = 8;
  static final int MAX_MEASURES = 32;
  static final int MAX_ATTRIBUTES = 8;

  private static final String[] TABLES = {
    "CREATE TABLE IF NOT EXISTS OLAPSYS.CWM2$AWDIMCREATEACCESS (RUNID# INTEGER, AW_OWNER VARCHAR2(128)," //$NON-NLS-1$
        + " AW_NAME VARCHAR2(128), DIM_NAME VARCHAR2(128), PROCESSACTION VARCHAR2(30), QUERY_TEXT CLOB)", //$NON-NLS-1$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.CWM2$AWCUBECREATEACCESS (RUNID# INTEGER, AW_OWNER VARCHAR2(128)," //$NON-NLS-1$
        + " AW_NAME VARCHAR2(128), CUBE_NAME VARCHAR2(128), QUERY_TEXT CLOB)", //$NON-NLS-1$
    "CREATE OR REPLACE VIEW OLAPSYS.AWDIMCREATEACCESS AS SELECT * FROM OLAPSYS.CWM2$AWDIMCREATEACCESS", //$NON-NLS-1$
    "CREATE OR REPLACE VIEW OLAPSYS.AWCUBECREATEACCESS AS SELECT * FROM OLAPSYS.CWM2$AWCUBECREATEACCESS", //$NON-NLS-1$
    "CREATE TABLE IF NOT EXISTS OLAPSYS.CWM2$AWVIEWS (AW_OWNER VARCHAR2(128), AW_NAME VARCHAR2(128)," //$NON-NLS-1$
        + " OBJECT_TYPE VARCHAR2(30), OBJECT_NAME VARCHAR2(128), VIEW_OWNER VARCHAR2(128), VIEW_NAME VARCHAR2(128)," //$NON-NLS-1$
        + " PRIMARY KEY (AW_OWNER, AW_NAME, OBJECT_TYPE, OBJECT_NAME))", //$NON-NLS-1$
    "GRANT SELECT, INSERT, UPDATE, DELETE ON OLAPSYS.CWM2$AWDIMCREATEACCESS, OLAPSYS.CWM2$AWCUBECREATEACCESS," //$NON-NLS-1$
        + " OLAPSYS.AWDIMCREATEACCESS, OLAPSYS.AWCUBECREATEACCESS, OLAPSYS.CWM2$AWVIEWS TO PUBLIC", //$NON-NLS-1$
  };

  private Access()
  {
  }
}
