/* Stand-in for the database server's OLAP catalog (not available): the standard-form metadata of an analytic workspace, kept in the engine's store. */
package standin.catalog;

import java.math.BigDecimal;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AWException;
import oracle.AWXML.AWStore;
import oracle.AWXML.Attribute;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.jdbc.OracleConnection;

import standin.olap.AwObject;
import standin.olap.Engine;
import standin.olap.Session;
import standin.olap.Workspace;

/**
 * The standard form of a workspace, as the server's catalog procedures and views use it.
 * <p>
 * The logical model (dimensions with levels, hierarchies and attributes; cubes with their
 * dimensions and measures) is the metadata model the workspace keeps for the metadata API
 * ({@link AW}, read and written through {@link AWStore} on a server-side {@link AWConnection}),
 * so the model view, the catalog views and DBMS_AWM all see the same objects. Its data are the
 * engine objects that model names: dimension D with D_LEVELLIST, D_HIERLIST, D_LEVELREL (the
 * level of each member, by hierarchy), D_PARENTREL (the parent of each member, by hierarchy)
 * and a variable per attribute; a variable per stored measure.
 * <p>
 * What the model does not hold is kept in the workspace's own settings
 * ({@link Workspace#getProperties()}):
 * <ul>
 * <li>{@code SF_VERSION}: the standard-form version of a workspace (a workspace DBMS_AWM built
 * from the catalog has none until it is upgraded, CREATE_DYNAMIC_AW_ACCESS; another workspace
 * with a model and no such setting is of its model's format);</li>
 * <li>{@code SF.DIM.<D>.SOURCE}, {@code SF.CUBE.<C>.SOURCE}: the catalog dimension or cube
 * (OWNER.NAME) an object was made from; {@code SF.DIM.<D>.DESCRIPTION},
 * {@code SF.CUBE.<C>.DESCRIPTION}; {@code SF.CUBE.<C>.MEASURE.<M>.SOURCE|DESCRIPTION};</li>
 * <li>{@code SF.CUBE.<C>.AGGSPECS} and {@code SF.CUBE.<C>.AGGSPEC.<P>.MEASURES|LEVELS|OP.<M>}:
 * the cube's aggregation plans (LEVELS as DIM:LEVEL pairs);</li>
 * <li>{@code SF.CUBE.<C>.CUSTOM} and {@code SF.CUBE.<C>.MEASURE.<M>.FORMULA|DISPLAY_NAME}: its
 * custom (calculated) measures, each also an engine formula.</li>
 * </ul>
 * Names in settings are upper case.
 */
final class StandardForm
{
  static final String VERSION_10_1 = "10.1.0.3"; //$NON-NLS-1$
  static final String VERSION_10_2 = "10.2.0.1"; //$NON-NLS-1$

  // ------------------------------------------------------------------ settings

  static String get(Workspace ws, String key)
  {
    return ws.getProperties().get(key);
  }

  static void set(Workspace ws, String key, String value)
  {
    if (value == null)
    {
      ws.getProperties().remove(key);
    }
    else
    {
      ws.getProperties().put(key, value);
    }
  }

  static List<String> list(Workspace ws, String key)
  {
    String value = get(ws, key);
    List<String> list = new ArrayList<String>();
    if (value != null && value.length() > 0)
    {
      list.addAll(Arrays.asList(value.split(","))); //$NON-NLS-1$
    }
    return list;
  }

  static void setList(Workspace ws, String key, List<String> values)
  {
    set(ws, key, values.isEmpty() ? null : String.join(",", values)); //$NON-NLS-1$
  }

  static void addTo(Workspace ws, String key, String value)
  {
    List<String> values = list(ws, key);
    if (!values.contains(value))
    {
      values.add(value);
      setList(ws, key, values);
    }
  }

  static void removeFrom(Workspace ws, String key, String value)
  {
    List<String> values = list(ws, key);
    values.remove(value);
    setList(ws, key, values);
  }

  /** Drops every setting whose key starts with the prefix. */
  static void removeAll(Workspace ws, String prefix)
  {
    ws.getProperties().keySet().removeIf(k -> k.startsWith(prefix));
  }

  static String dim(String d, String field)
  {
    return "SF.DIM." + d + "." + field; //$NON-NLS-1$ //$NON-NLS-2$
  }

  static String cube(String c, String field)
  {
    return "SF.CUBE." + c + "." + field; //$NON-NLS-1$ //$NON-NLS-2$
  }

  /** A catalog name as an engine object name: letters, digits and underscores, in upper case. */
  static String awName(String name)
  {
    String n = Sql.name(name).replaceAll("[^\\p{L}\\p{N}_]+", "_"); //$NON-NLS-1$ //$NON-NLS-2$
    return n.length() > 0 && Character.isLetter(n.charAt(0)) ? n : "A_" + n; //$NON-NLS-1$
  }

  // ------------------------------------------------------------------ the model

  /** The metadata API's session on the server-side connection. */
  static AWConnection connection(final Connection conn)
  {
    OracleConnection proxy = (OracleConnection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
        new Class<?>[] { OracleConnection.class }, new InvocationHandler()
        {
          public Object invoke(Object p, Method method, Object[] args) throws Throwable
          {
            try
            {
              return method.invoke(conn, args);
            }
            catch (InvocationTargetException e)
            {
              throw e.getCause();
            }
          }
        });
    return new AWConnection(proxy);
  }

  /** The model of a workspace (OWNER, NAME) as the session sees it. */
  static AW model(Connection conn, String owner, String name) throws SQLException
  {
    try
    {
      return AW.readAWDefinitions(connection(conn), Sql.name(owner) + "." + Sql.name(name), "rw"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch (AWException e)
    {
      throw error(e);
    }
  }

  /** A metadata API error as the server's: its ORA- number, else ORA-20003. */
  static SQLException error(AWException e)
  {
    String text = e.getMessage() == null ? "" : e.getMessage(); //$NON-NLS-1$
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("ORA-(\\d{5}):\\s*(.*)", java.util.regex.Pattern.DOTALL) //$NON-NLS-1$
        .matcher(text);
    return m.lookingAt() ? Sql.error(Integer.parseInt(m.group(1)), m.group(2)) : Sql.error(Cwm2.INVALID, text);
  }

  static String name(BaseObject o)
  {
    return Sql.name(o.getName());
  }

  @SuppressWarnings("unchecked")
  static List<Dimension> dimensions(AW aw)
  {
    return new ArrayList<Dimension>(aw.getDimensions());
  }

  @SuppressWarnings("unchecked")
  static List<Cube> cubes(AW aw)
  {
    return new ArrayList<Cube>(aw.getCubes());
  }

  @SuppressWarnings("unchecked")
  static List<Measure> measures(Cube c)
  {
    return new ArrayList<Measure>(c.getMeasures());
  }

  /** The names of the cube's dimensions, in the cube's order. */
  static List<String> cubeDimensions(Cube c)
  {
    List<String> dims = new ArrayList<String>();
    for (Object r : c.getCubeDimRefs())
    {
      Dimension d = ((CubeDimRef) r).getDimension();
      if (d != null)
      {
        dims.add(name(d));
      }
    }
    return dims;
  }

  static List<String> levels(Dimension d)
  {
    List<String> levels = new ArrayList<String>();
    for (Object l : d.getLevels())
    {
      levels.add(name((Level) l));
    }
    return levels;
  }

  @SuppressWarnings("unchecked")
  static List<Hierarchy> hierarchies(Dimension d)
  {
    return new ArrayList<Hierarchy>(d.getHierarchies());
  }

  /** The levels of a hierarchy from the top down. */
  static List<String> hierarchyLevels(Hierarchy h)
  {
    List<String> levels = new ArrayList<String>();
    for (Object a : h.getHierarchyLevels())
    {
      Level l = ((HierarchyLevelAssociation) a).getLevel();
      if (l != null)
      {
        levels.add(name(l));
      }
    }
    return levels;
  }

  /** The dimension's default hierarchy: the one marked so, else the first. */
  static Hierarchy defaultHierarchy(Dimension d)
  {
    for (Hierarchy h : hierarchies(d))
    {
      if (h.getIsDefault())
      {
        return h;
      }
    }
    return hierarchies(d).isEmpty() ? null : hierarchies(d).get(0);
  }

  @SuppressWarnings("unchecked")
  static List<Attribute> attributes(Dimension d)
  {
    return new ArrayList<Attribute>(d.getAttributes());
  }

  /** The model's dimension made from a catalog dimension (OWNER.NAME), or null. */
  static Dimension dimensionFromSource(AW aw, Workspace ws, String source)
  {
    for (Dimension d : dimensions(aw))
    {
      if (source.equals(get(ws, dim(name(d), "SOURCE")))) //$NON-NLS-1$
      {
        return d;
      }
    }
    return null;
  }

  /** A display name: the long name, else the name. */
  static String displayName(BaseObject o)
  {
    return o.getLongName() != null && o.getLongName().length() > 0 ? o.getLongName() : o.getName();
  }

  // ------------------------------------------------------------------ engine objects

  static AwObject define(Workspace ws, String name, AwObject.Kind kind, String type, String dims, String target)
  {
    AwObject o = ws.find(name);
    if (o == null)
    {
      o = new AwObject(name, kind);
      o.setDataType(type);
      o.setDimensionText(dims);
      if (target != null)
      {
        o.setOption("TARGET", target); //$NON-NLS-1$
      }
      ws.add(o);
    }
    return o;
  }

  static void addMember(Workspace ws, String dimension, String member)
  {
    List<String> members = ws.find(dimension).getMembers();
    if (!members.contains(member))
    {
      members.add(member);
    }
  }

  /** The cell of an object at the given members, or null (NA). */
  static String cell(Workspace ws, String object, String... members)
  {
    AwObject o = ws.find(object);
    return o == null ? null : o.getCells().get(AwObject.cellKey(Arrays.asList(members)));
  }

  static void setCell(Workspace ws, String object, String value, String... members)
  {
    Map<String, String> cells = ws.find(object).getCells();
    String key = AwObject.cellKey(Arrays.asList(members));
    if (value == null)
    {
      cells.remove(key);
    }
    else
    {
      cells.put(key, value);
    }
  }

  /** The base dimensions of an object, composites expanded, in the order of its cell keys. */
  static List<String> baseDimensions(Workspace ws, AwObject o)
  {
    List<String> dims = new ArrayList<String>();
    for (String name : o.getDimensionNames())
    {
      AwObject d = ws.find(name);
      if (d != null && d.getKind() == AwObject.Kind.COMPOSITE)
      {
        dims.addAll(baseDimensions(ws, d));
      }
      else
      {
        dims.add(name);
      }
    }
    return dims;
  }

  /** A number as the engine keeps it in a cell. */
  static String number(double value)
  {
    return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
  }

  /** The parent of a member in a hierarchy, or null. */
  static String parent(Workspace ws, Dimension d, String member, Hierarchy h)
  {
    return cell(ws, AWStore.parentRelation(d), member, name(h));
  }

  /** The level of a member (in the first hierarchy that places it), or null. */
  static String levelOf(Workspace ws, Dimension d, String member)
  {
    if (hierarchies(d).isEmpty())
    {
      return cell(ws, AWStore.levelRelation(d), member);
    }
    for (Hierarchy h : hierarchies(d))
    {
      String level = cell(ws, AWStore.levelRelation(d), member, name(h));
      if (level != null)
      {
        return level;
      }
    }
    return null;
  }

  /** The member's ancestors in every hierarchy of the dimension (each once). */
  static List<String> ancestors(Workspace ws, Dimension d, String member)
  {
    List<String> result = new ArrayList<String>();
    for (Hierarchy h : hierarchies(d))
    {
      String p = parent(ws, d, member, h);
      while (p != null && !result.contains(p))
      {
        result.add(p);
        p = parent(ws, d, p, h);
      }
    }
    return result;
  }

  /** The members that are no member's parent in any hierarchy. */
  static List<String> leaves(Workspace ws, Dimension d)
  {
    AwObject dimension = ws.find(AWStore.dimension(d));
    List<String> leaves = new ArrayList<String>(dimension == null ? new ArrayList<String>() : dimension.getMembers());
    AwObject parents = ws.find(AWStore.parentRelation(d));
    if (parents != null)
    {
      leaves.removeAll(parents.getCells().values());
    }
    return leaves;
  }

  // ------------------------------------------------------------------ the store

  /**
   * Checks that the session may change the workspace: it exists, and the session has it
   * attached writable or not at all.
   */
  static void checkWritable(Connection conn, String owner, String name) throws SQLException
  {
    String qn = Sql.name(owner) + "." + Sql.name(name); //$NON-NLS-1$
    Session.Attachment a = Engine.session(conn).findAttachment(qn);
    if (a != null && !a.isWritable())
    {
      throw Sql.error(33292, "Analytic workspace " + qn + " is attached read-only and cannot be updated."); //$NON-NLS-1$ //$NON-NLS-2$
    }
    if (a == null && !Workspace.exists(conn, owner, name))
    {
      throw Sql.error(33262, "Analytic workspace " + qn + " does not exist."); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * The workspace to change on behalf of the session, after its model: its working copy when
   * the session has it attached (which must then be writable), else the stored one.
   */
  static Workspace open(Connection conn, String owner, String name) throws SQLException
  {
    checkWritable(conn, owner, name);
    return Engine.workspace(conn, Sql.name(owner), Sql.name(name));
  }

  /**
   * Writes a changed workspace to the store, as the procedures of DBMS_AWM do (an attached
   * working copy is updated).
   */
  static void save(Connection conn, Workspace ws) throws SQLException
  {
    if (Engine.session(conn).getAttachedWorkspace(ws.getQualifiedName()) == ws)
    {
      Engine.run(conn, "update " + ws.getQualifiedName()); //$NON-NLS-1$
    }
    else
    {
      ws.save(conn);
    }
  }

  /**
   * The standard-form version of a workspace: the one DBMS_AWM gave it; none for a workspace it
   * built from the catalog; else that of the model the metadata API keeps in it (10.2 unless its
   * format says 10.1), else none.
   */
  static String version(Workspace ws)
  {
    String version = get(ws, SF_VERSION);
    if (version != null)
    {
      return version;
    }
    for (String key : ws.getProperties().keySet())
    {
      if ((key.startsWith("SF.DIM.") || key.startsWith("SF.CUBE.")) && key.endsWith(".SOURCE")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      {
        return null;
      }
    }
    String settings = get(ws, "AWXML.AW"); //$NON-NLS-1$
    if (settings == null && !ws.getProperties().containsKey("AWXML.ORDER")) //$NON-NLS-1$
    {
      return null;
    }
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("MetaDataFormat=\"([^\"]*)\"") //$NON-NLS-1$
        .matcher(settings == null ? "" : settings); //$NON-NLS-1$
    return m.find() && m.group(1).startsWith("10.1") ? VERSION_10_1 : VERSION_10_2; //$NON-NLS-1$
  }

  /**
   * The workspaces the session's catalog views show: the active catalog alone when one is set,
   * else every workspace; each as the session sees it.
   */
  static List<Workspace> visible(Connection conn) throws SQLException
  {
    String active = Engine.session(conn).getActiveCatalog();
    List<Workspace> result = new ArrayList<Workspace>();
    for (String qn : workspaces(conn))
    {
      if (active == null || active.equals(qn))
      {
        int dot = qn.indexOf('.');
        Workspace ws = Engine.workspace(conn, qn.substring(0, dot), qn.substring(dot + 1));
        if (ws != null)
        {
          result.add(ws);
        }
      }
    }
    return result;
  }

  /** The model of a workspace the views show (read from the workspace as given). */
  static AW model(Connection conn, Workspace ws) throws SQLException
  {
    return model(conn, ws.getOwner(), ws.getName());
  }

  /**
   * OWNER.NAME of every stored workspace the session can see (the tables AW$NAME), in order;
   * a workspace's number is its place in this list.
   */
  static List<String> workspaces(Connection conn) throws SQLException
  {
    return Sql.column(conn, "SELECT TABLE_SCHEMA || '.' || SUBSTRING(TABLE_NAME, 4) FROM INFORMATION_SCHEMA.TABLES" //$NON-NLS-1$
        + " WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_NAME LIKE 'AW$_%' ORDER BY TABLE_SCHEMA, TABLE_NAME"); //$NON-NLS-1$
  }

  static final String SF_VERSION = "SF_VERSION"; //$NON-NLS-1$

  private StandardForm()
  {
  }
}
