/* Stand-in for the OLAP engine of the database server (not available): the functions that compute
   across the members of a dimension (lags, moving windows, running totals, ranks, ancestors), as the
   formulas of calculated measures use them. */
package standin.olap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.olap.Expression.Context;

/**
 * The functions, each evaluated at the current member of the dimension it names:
 * <pre>
 * LAG(expr, n, dim, group...)                  expr at the peer n members before (LEAD: after)
 * MOVINGAVERAGE|MOVINGMIN|MOVINGMAX|MOVINGTOTAL(expr, start, stop, step, dim, group...)
 *                                              over the peers from offset start to stop
 * CUMSUM(expr, dim, group...)                  total over the peers up to the current member
 * RANK(expr, dim, 'HL'|'LH', group...)         1 + the peers with a higher (HL) or lower value
 * ANCESTOR(dim, parent [, level, 'LEVEL'])     the ancestor at the level, else the top ancestor
 * PARALLELPERIOD(expr, n, dim, level, ancestor)
 *                                              expr at the member in the same place within the
 *                                              ancestor n ancestors before
 * </pre>
 * The peers of a member are the members of the dimension, in dimension order, at which every
 * group expression has the value it has at the member. NA values are left out of totals.
 */
final class DimensionFunctions
{
    static final List<String> NAMES = Arrays.asList("LAG", "LEAD", "MOVINGAVERAGE", "MOVINGMIN", "MOVINGMAX",
        "MOVINGTOTAL", "CUMSUM", "RANK", "ANCESTOR", "PARALLELPERIOD");

    private DimensionFunctions()
    {
    }

    static Object call(Interpreter in, String name, List<Expression> a, Context ctx)
    {
        switch (name)
        {
            case "LAG":
            case "LEAD":
            {
                Peers p = new Peers(in, a.get(2).name(), a.subList(3, a.size()), ctx);
                return p.value(in, a.get(0), p.m_index + count(in, a.get(1), ctx) * (name.equals("LAG") ? -1 : 1), ctx);
            }
            case "CUMSUM":
            {
                Peers p = new Peers(in, a.get(1).name(), a.subList(2, a.size()), ctx);
                List<Object> values = new ArrayList<Object>();
                for (int k = 0; k <= p.m_index; k++)
                    values.add(p.value(in, a.get(0), k, ctx));
                return total("MOVINGTOTAL", values);
            }
            case "RANK":
            {
                Peers p = new Peers(in, a.get(1).name(), a.subList(3, a.size()), ctx);
                Object mine = p.value(in, a.get(0), p.m_index, ctx);
                if (mine == null)
                    return null;
                boolean highFirst = Interpreter.format(a.get(2).eval(in, ctx)).equalsIgnoreCase("HL");
                long rank = 1;
                for (int k = 0; k < p.m_members.size(); k++)
                {
                    Object v = p.value(in, a.get(0), k, ctx);
                    if (v != null && Interpreter.compare(v, mine) * (highFirst ? 1 : -1) > 0)
                        rank++;
                }
                return Long.valueOf(rank);
            }
            case "ANCESTOR":
                return ancestor(in, a, ctx);
            case "PARALLELPERIOD":
                return parallel(in, a, ctx);
            default:
            {
                Peers p = new Peers(in, a.get(4).name(), a.subList(5, a.size()), ctx);
                int step = Math.max(1, count(in, a.get(3), ctx));
                List<Object> values = new ArrayList<Object>();
                for (int k = p.m_index + count(in, a.get(1), ctx); k <= p.m_index + count(in, a.get(2), ctx); k += step)
                    values.add(p.value(in, a.get(0), k, ctx));
                return p.m_index < 0 ? null : total(name, values);
            }
        }
    }

    private static Object ancestor(Interpreter in, List<Expression> a, Context ctx)
    {
        String dim = a.get(0).name();
        String level = a.size() > 3 ? Interpreter.format(a.get(3).eval(in, ctx)) : null;
        String m = current(in, dim, ctx);
        Set<String> seen = new HashSet<String>();
        while (m != null && seen.add(m))
        {
            Context at = new Context(ctx).bind(dim, m);
            if (level != null && level.equalsIgnoreCase(Interpreter.format(a.get(2).eval(in, at))))
                return m;
            Object parent = Interpreter.checked(a.get(1).eval(in, at));
            if (parent == null)
                return level == null ? m : null;
            m = Interpreter.format(parent);
        }
        return null;
    }

    private static Object parallel(Interpreter in, List<Expression> a, Context ctx)
    {
        String dim = a.get(2).name();
        Expression level = a.get(3);
        Expression ancestor = a.get(4);
        Object mine = ancestor.eval(in, ctx);
        if (mine == null)
            return null;
        // the ancestor n before among the members at the ancestor's level
        Peers ancestors = new Peers(in, dim, List.of(level), new Context(ctx).bind(dim, Interpreter.format(mine)));
        int k = ancestors.m_index - count(in, a.get(1), ctx);
        if (k < 0 || k >= ancestors.m_members.size())
            return null;
        // the member in the same place among those at the current member's level within it
        Peers here = new Peers(in, dim, List.of(level, ancestor), ctx);
        if (here.m_index < 0)
            return null;
        List<String> there = new ArrayList<String>();
        for (String m : in.dimensionValues(dim))
        {
            Context at = new Context(ctx).bind(dim, m);
            if (Interpreter.format(level.eval(in, at)).equals(here.m_key.get(0))
                && Interpreter.format(ancestor.eval(in, at)).equals(ancestors.m_members.get(k)))
                there.add(m);
        }
        if (here.m_index >= there.size())
            return null;
        return a.get(0).eval(in, new Context(ctx).bind(dim, there.get(here.m_index)));
    }

    private static int count(Interpreter in, Expression e, Context ctx)
    {
        return ((Number) Interpreter.toNumber(e.eval(in, ctx))).intValue();
    }

    private static String current(Interpreter in, String dim, Context ctx)
    {
        Object v = in.valueOf(dim, ctx);
        return v == null ? null : Interpreter.format(v);
    }

    /** The average, least, greatest or total of the values that are not NA; NA when none is. */
    private static Object total(String name, List<Object> values)
    {
        double sum = 0;
        Double least = null;
        Double greatest = null;
        int n = 0;
        boolean whole = true;
        for (Object v : values)
        {
            if (v == null)
                continue;
            Object x = Interpreter.toNumber(v);
            double d = ((Number) x).doubleValue();
            whole &= x instanceof Long;
            sum += d;
            least = least == null ? d : Math.min(least, d);
            greatest = greatest == null ? d : Math.max(greatest, d);
            n++;
        }
        if (n == 0)
            return null;
        double result = name.equals("MOVINGAVERAGE") ? sum / n : name.equals("MOVINGMIN") ? least
            : name.equals("MOVINGMAX") ? greatest : sum;
        return whole && !name.equals("MOVINGAVERAGE") ? (Object) Long.valueOf((long) result) : (Object) Double.valueOf(result);
    }

    /** The peers of the current member of a dimension and its place among them (-1: no current member). */
    private static class Peers
    {
        Peers(Interpreter in, String dim, List<Expression> group, Context ctx)
        {
            m_dim = dim;
            String current = current(in, dim, ctx);
            if (current == null)
                return;
            m_key = key(in, group, new Context(ctx).bind(dim, current));
            for (String m : in.dimensionValues(dim))
            {
                if (m_key.equals(key(in, group, new Context(ctx).bind(dim, m))))
                    m_members.add(m);
            }
            m_index = m_members.indexOf(current);
        }

        private static List<String> key(Interpreter in, List<Expression> group, Context at)
        {
            List<String> key = new ArrayList<String>();
            for (Expression e : group)
                key.add(Interpreter.format(Interpreter.checked(e.eval(in, at))));
            return key;
        }

        /** The expression at the k-th peer; NA outside the peers. */
        Object value(Interpreter in, Expression e, int k, Context ctx)
        {
            if (m_index < 0 || k < 0 || k >= m_members.size())
                return null;
            return Interpreter.checked(e.eval(in, new Context(ctx).bind(m_dim, m_members.get(k))));
        }

        final String m_dim;
        final List<String> m_members = new ArrayList<String>();
        List<String> m_key = new ArrayList<String>();
        int m_index = -1;
    }
}
