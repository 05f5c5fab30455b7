/* Stand-in for the database server's OLAP catalog (not available): runs an aggregation plan over the detail values of a workspace cube. */
package standin.catalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.AWXML.AWStore;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Measure;

import standin.olap.AwObject;
import standin.olap.Workspace;

/**
 * AGGREGATE_AWCUBE: for each measure of the plan, the values of the members at the plan's levels
 * are computed from the detail cells (those whose members are all leaves) with the measure's
 * operator. A dimension with no level in the plan keeps its detail members. Aggregates already
 * stored are replaced.
 */
final class Aggregator
{
  /** The operator in the form the plan keeps, or null for an unknown one. */
  static String operator(String name)
  {
    String op = Sql.name(name);
    if (op == null)
    {
      return null;
    }
    op = op.startsWith("H") && OPERATORS.contains(op.substring(1)) ? op.substring(1) : op; //$NON-NLS-1$
    op = op.equals("AVERAGE") ? "AVG" : op.equals("MAXIMUM") ? "MAX" : op.equals("MINIMUM") ? "MIN" : op; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    return OPERATORS.contains(op) ? op : null;
  }

  static void aggregate(Workspace ws, Cube c, String plan)
  {
    String cube = StandardForm.name(c);
    Map<String, List<String>> levels = new HashMap<String, List<String>>();
    for (String pair : StandardForm.list(ws, StandardForm.cube(cube, "AGGSPEC." + plan + ".LEVELS"))) //$NON-NLS-1$ //$NON-NLS-2$
    {
      String d = pair.substring(0, pair.indexOf(':'));
      levels.computeIfAbsent(d, k -> new ArrayList<String>()).add(pair.substring(pair.indexOf(':') + 1));
    }
    List<Dimension> dims = new ArrayList<Dimension>();
    for (Object r : c.getCubeDimRefs())
    {
      dims.add(((CubeDimRef) r).getDimension());
    }
    for (String m : StandardForm.list(ws, StandardForm.cube(cube, "AGGSPEC." + plan + ".MEASURES"))) //$NON-NLS-1$ //$NON-NLS-2$
    {
      Measure measure = c.findMeasure(m);
      AwObject variable = measure == null ? null : ws.find(AWStore.measure(measure));
      if (variable == null || variable.getKind() != AwObject.Kind.VARIABLE || variable.isText())
      {
        continue;
      }
      String op = StandardForm.get(ws, StandardForm.cube(cube, "AGGSPEC." + plan + ".OP." + m)); //$NON-NLS-1$ //$NON-NLS-2$
      aggregate(ws, variable, dims, levels, op == null ? "SUM" : op); //$NON-NLS-1$
    }
  }

  private static void aggregate(Workspace ws, AwObject variable, List<Dimension> dims, Map<String, List<String>> levels,
      String op)
  {
    List<Set<String>> leaves = new ArrayList<Set<String>>();
    for (Dimension d : dims)
    {
      leaves.add(new HashSet<String>(StandardForm.leaves(ws, d)));
    }
    Map<List<String>, Double> detail = new LinkedHashMap<List<String>, Double>();
    for (Map.Entry<String, String> cell : variable.getCells().entrySet())
    {
      List<String> key = Arrays.asList(cell.getKey().split(String.valueOf(AwObject.KEY_SEPARATOR), -1));
      boolean leaf = key.size() == dims.size();
      for (int i = 0; leaf && i < dims.size(); i++)
      {
        leaf = leaves.get(i).contains(key.get(i));
      }
      if (leaf)
      {
        detail.put(key, Double.valueOf(cell.getValue()));
      }
    }
    Map<List<String>, double[]> totals = new LinkedHashMap<List<String>, double[]>();
    for (Map.Entry<List<String>, Double> cell : detail.entrySet())
    {
      List<List<String>> targets = new ArrayList<List<String>>();
      for (int i = 0; i < dims.size(); i++)
      {
        List<String> members = new ArrayList<String>();
        members.add(cell.getKey().get(i));
        List<String> wanted = levels.get(StandardForm.name(dims.get(i)));
        for (String a : StandardForm.ancestors(ws, dims.get(i), cell.getKey().get(i)))
        {
          if (wanted != null && wanted.contains(StandardForm.levelOf(ws, dims.get(i), a)))
          {
            members.add(a);
          }
        }
        targets.add(members);
      }
      for (List<String> target : cross(targets))
      {
        if (!target.equals(cell.getKey()))
        {
          add(totals, target, cell.getValue().doubleValue(), op);
        }
      }
    }
    variable.getCells().keySet().removeIf(k -> !detail.containsKey(Arrays.asList(k.split(String.valueOf(AwObject.KEY_SEPARATOR), -1))));
    for (Map.Entry<List<String>, double[]> t : totals.entrySet())
    {
      double value = op.equals("AVG") ? t.getValue()[0] / t.getValue()[1] : t.getValue()[0]; //$NON-NLS-1$
      variable.getCells().put(AwObject.cellKey(t.getKey()), StandardForm.number(value));
    }
  }

  /** Adds a detail value to a target's running result: [value or sum, count]. */
  private static void add(Map<List<String>, double[]> totals, List<String> target, double value, String op)
  {
    double[] t = totals.get(target);
    if (t == null)
    {
      totals.put(target, new double[] { op.equals("COUNT") ? 1 : value, 1 }); //$NON-NLS-1$
      return;
    }
    switch (op)
    {
      case "MAX": //$NON-NLS-1$
        t[0] = Math.max(t[0], value);
        break;
      case "MIN": //$NON-NLS-1$
        t[0] = Math.min(t[0], value);
        break;
      case "FIRST": //$NON-NLS-1$
        break;
      case "LAST": //$NON-NLS-1$
        t[0] = value;
        break;
      case "COUNT": //$NON-NLS-1$
        t[0]++;
        break;
      default:
        t[0] += value;
        break;
    }
    t[1]++;
  }

  private static List<List<String>> cross(List<List<String>> ranges)
  {
    List<List<String>> result = new ArrayList<List<String>>();
    result.add(new ArrayList<String>());
    for (List<String> range : ranges)
    {
      List<List<String>> next = new ArrayList<List<String>>();
      for (List<String> head : result)
      {
        for (String v : range)
        {
          List<String> k = new ArrayList<String>(head);
          k.add(v);
          next.add(k);
        }
      }
      result = next;
    }
    return result;
  }

  private static final List<String> OPERATORS = Arrays.asList("SUM", "AVG", "MAX", "MIN", "FIRST", "LAST", "COUNT"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

  private Aggregator()
  {
  }
}
