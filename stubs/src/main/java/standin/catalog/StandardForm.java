/* Stand-in for the database server's OLAP catalog (not available): the standard-form metadata of an analytic workspace, kept in the engine's store. */
package standin.catalog;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.olap.AwObject;
import standin.olap.Engine;
import standin.olap.Session;
import standin.olap.Workspace;

/**
 * The logical model of a standard-form workspace (dimensions with levels, hierarchies and
 * attributes; cubes with measures and aggregation plans) and where its data lives.
 * <p>
 * The model is kept in the workspace's own settings ({@link Workspace#getProperties()}), so it
 * is stored with the workspace and read back by every session:
 * <ul>
 * <li>{@code SF_VERSION}: the standard-form version (absent: not standard form);</li>
 * <li>{@code SF.DIMENSIONS}, {@code SF.CUBES}: comma lists of names;</li>
 * <li>{@code SF.DIM.<D>.<FIELD>}: DISPLAY_NAME, PLURAL_NAME, DESCRIPTION, TYPE, SOURCE (the
 * catalog dimension OWNER.NAME), LEVELS, HIERARCHIES, DEFAULT_HIERARCHY, ATTRIBUTES,
 * {@code LEVEL.<L>.DISPLAY_NAME}, {@code HIER.<H>.LEVELS} (top down), {@code HIER.<H>.DISPLAY_NAME},
 * {@code ATTR.<A>.DISPLAY_NAME};</li>
 * <li>{@code SF.CUBE.<C>.<FIELD>}: DISPLAY_NAME, DESCRIPTION, SOURCE, DIMENSIONS, COMPOSITE,
 * MEASURES, {@code MEASURE.<M>.SOURCE|DISPLAY_NAME|DESCRIPTION|FORMULA}, AGGSPECS,
 * {@code AGGSPEC.<P>.MEASURES}, {@code AGGSPEC.<P>.LEVELS} (DIM:LEVEL pairs),
 * {@code AGGSPEC.<P>.OP.<M>}.</li>
 * </ul>
 * The data are engine objects: a dimension D is the TEXT dimension D with D_LEVELLIST and
 * D_HIERLIST (dimensions of level and hierarchy names), D_LEVELREL (the level of each member),
 * D_PARENTREL (the parent of each member in each hierarchy) and a TEXT variable D_A per
 * attribute A; a stored measure is a variable of its own name dimensioned by the cube's
 * dimensions (or its composite), a calculated one a formula.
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

  static List<String> dimensions(Workspace ws)
  {
    return list(ws, DIMENSIONS);
  }

  static List<String> cubes(Workspace ws)
  {
    return list(ws, CUBES);
  }

  /** The workspace's dimension made from a catalog dimension (OWNER.NAME), or null. */
  static String dimensionFromSource(Workspace ws, String source)
  {
    for (String d : dimensions(ws))
    {
      if (source.equals(get(ws, dim(d, "SOURCE")))) //$NON-NLS-1$
      {
        return d;
      }
    }
    return null;
  }

  /** The levels of a hierarchy from the top down. */
  static List<String> hierarchyLevels(Workspace ws, String d, String h)
  {
    return list(ws, dim(d, "HIER." + h + ".LEVELS")); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /** A catalog name as an engine object name: letters, digits and underscores, in upper case. */
  static String awName(String name)
  {
    String n = Sql.name(name).replaceAll("[^\\p{L}\\p{N}_]+", "_"); //$NON-NLS-1$ //$NON-NLS-2$
    return n.length() > 0 && Character.isLetter(n.charAt(0)) ? n : "A_" + n; //$NON-NLS-1$
  }

  static String levelList(String d)
  {
    return d + "_LEVELLIST"; //$NON-NLS-1$
  }

  static String hierList(String d)
  {
    return d + "_HIERLIST"; //$NON-NLS-1$
  }

  static String levelRel(String d)
  {
    return d + "_LEVELREL"; //$NON-NLS-1$
  }

  static String parentRel(String d)
  {
    return d + "_PARENTREL"; //$NON-NLS-1$
  }

  static String attributeVariable(String d, String a)
  {
    return d + "_" + a; //$NON-NLS-1$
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

  /** The parent of each member, by hierarchy. */
  static String parent(Workspace ws, String d, String member, String hierarchy)
  {
    return cell(ws, parentRel(d), member, hierarchy);
  }

  /** The member's ancestors in every hierarchy of the dimension (each once). */
  static List<String> ancestors(Workspace ws, String d, String member)
  {
    List<String> result = new ArrayList<String>();
    for (String h : list(ws, dim(d, "HIERARCHIES"))) //$NON-NLS-1$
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
  static List<String> leaves(Workspace ws, String d)
  {
    AwObject dimension = ws.find(d);
    List<String> leaves = new ArrayList<String>(dimension == null ? new ArrayList<String>() : dimension.getMembers());
    AwObject parents = ws.find(parentRel(d));
    if (parents != null)
    {
      leaves.removeAll(parents.getCells().values());
    }
    return leaves;
  }

  // ------------------------------------------------------------------ the store

  /**
   * The workspace to change on behalf of the session: its working copy when the session has it
   * attached (which must then be writable), else the stored one.
   */
  static Workspace open(Connection conn, String owner, String name) throws SQLException
  {
    String qn = Sql.name(owner) + "." + Sql.name(name); //$NON-NLS-1$
    Session.Attachment a = Engine.session(conn).findAttachment(qn);
    if (a != null)
    {
      if (!a.isWritable())
      {
        throw Sql.error(33292, "Analytic workspace " + qn + " is attached read-only and cannot be updated."); //$NON-NLS-1$ //$NON-NLS-2$
      }
      return a.getWorkspace();
    }
    if (!Workspace.exists(conn, owner, name))
    {
      throw Sql.error(33262, "Analytic workspace " + qn + " does not exist."); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return Workspace.load(conn, owner, name);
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

  /**
   * OWNER.NAME of every stored workspace the session can see (the tables AW$NAME), in order;
   * a workspace's number is its place in this list.
   */
  static List<String> workspaces(Connection conn) throws SQLException
  {
    return Sql.column(conn, "SELECT TABLE_SCHEMA || '.' || SUBSTRING(TABLE_NAME, 4) FROM INFORMATION_SCHEMA.TABLES" //$NON-NLS-1$
        + " WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_NAME LIKE 'AW$_%' ORDER BY TABLE_SCHEMA, TABLE_NAME"); //$NON-NLS-1$
  }

  static final String DIMENSIONS = "SF.DIMENSIONS"; //$NON-NLS-1$
  static final String CUBES = "SF.CUBES"; //$NON-NLS-1$
  static final String SF_VERSION = "SF_VERSION"; //$NON-NLS-1$

  private StandardForm()
  {
  }
}
