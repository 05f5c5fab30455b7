/* Stand-in for the maker's workspace metadata API (not available): the work of a build (see
   oracle.AWAction.BuildDatabase) in the OLAP engine stand-in. Dimension members, their levels,
   parents and attribute values come from the mapped columns of the source tables; measure values
   from the mapped fact columns (rows of one cell are added up; rows whose keys are not members
   are rejected); then each loaded measure is aggregated up the hierarchies its aggregation
   definition names (all hierarchies of a dimension when none is named, SUM when no operator is
   set; without a definition, or with an empty one, a measure is summed over all the cube's
   dimensions). A calculation plan runs
   its aggregation steps in order. Source tables are read with plain SELECTs over the mapped
   columns, the names checked and quoted. The layout of the engine objects is AWStore's. */
package oracle.AWXML;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import standin.olap.AwObject;
import standin.olap.Workspace;

public final class AWLoader
{
    /**
     * The workspace a build works on: the one named (OWNER.NAME or NAME of the connection's user),
     * else that of the objects to build, else the current one.
     */
    public AWLoader(AWConnection conn, String awName, List buildList)
    {
        AW aw = null;
        for (Object o : buildList)
        {
            if (o instanceof BaseObject && ((BaseObject) o).getAW() != null)
                aw = ((BaseObject) o).getAW();
        }
        if (aw == null && awName == null)
            aw = AW.getCurAW();
        if (conn == null && aw != null)
            conn = aw.getBoundConnection();
        if (conn == null)
            throw new AWException("The build has no connection.");
        if (awName != null && awName.length() > 0)
        {
            int dot = awName.indexOf('.');
            m_owner = (dot <= 0 ? conn.getUser() : awName.substring(0, dot)).toUpperCase();
            m_name = awName.substring(dot + 1).toUpperCase();
        }
        else if (aw != null)
        {
            m_owner = aw.getEngineOwner(conn);
            m_name = aw.getEngineName();
        }
        else
            throw new AWException("The build names no analytic workspace.");
        if (aw == null || !m_name.equals(aw.getEngineName()))
            aw = AWStore.read(conn, m_owner, m_name);
        m_conn = conn;
        m_aw = aw;
        m_buildList = buildList;
    }

    public AWConnection getConnection()
    {
        return m_conn;
    }

    /** OWNER.NAME of the workspace built. */
    public String getWorkspaceName()
    {
        return m_owner + "." + m_name;
    }

    /** What is deleted before loading: dimension members, attribute values, measure values. */
    public void setClean(boolean dimensions, boolean attributes, boolean measures)
    {
        m_cleanDimensions = dimensions;
        m_cleanAttributes = attributes;
        m_cleanMeasures = measures;
    }

    /**
     * Loads and solves the objects of the build list in the session's view of the workspace
     * (every dimension and cube when the list is empty or holds the workspace): dimensions first,
     * then cubes and measures, then calculation plans. Progress goes to the log.
     */
    public void build(Consumer<String> log)
    {
        m_log = log;
        List<Dimension> dimensions = new ArrayList<Dimension>();
        Map<Cube, Set<Measure>> cubes = new LinkedHashMap<Cube, Set<Measure>>();
        List<SolveGroup> plans = new ArrayList<SolveGroup>();
        boolean all = m_buildList.isEmpty();
        for (Object o : m_buildList)
        {
            if (o instanceof AW)
                all = true;
            else if (o instanceof Dimension)
                dimensions.add((Dimension) o);
            else if (o instanceof Cube)
                cubes.computeIfAbsent((Cube) o, k -> new LinkedHashSet<Measure>()).addAll(((Cube) o).getMeasures());
            else if (o instanceof Measure && !(o instanceof DerivedMeasure) && ((Measure) o).getOwner() instanceof Cube)
                cubes.computeIfAbsent((Cube) ((Measure) o).getOwner(), k -> new LinkedHashSet<Measure>()).add((Measure) o);
            else if (o instanceof SolveGroup)
                plans.add((SolveGroup) o);
            else if (o != null)
                log.accept(((BaseObject) o).getName() + " is not an object that is built.");
        }
        if (all)
        {
            for (Object d : m_aw.getDimensions())
            {
                if (!dimensions.contains(d))
                    dimensions.add((Dimension) d);
            }
            for (Object c : m_aw.getCubes())
            {
                if (!cubes.containsKey(c))
                    cubes.put((Cube) c, new LinkedHashSet<Measure>(((Cube) c).getMeasures()));
            }
        }
        m_ws = m_conn.change(m_owner, m_name);
        try
        {
            for (Dimension d : dimensions)
                loadDimension(d);
            for (Map.Entry<Cube, Set<Measure>> e : cubes.entrySet())
                loadCube(e.getKey(), e.getValue());
            for (SolveGroup plan : plans)
                runPlan(plan);
        }
        finally
        {
            m_conn.changed(m_ws);
        }
    }

    // ------------------------------------------------------------------ dimensions

    private void loadDimension(Dimension d)
    {
        AwObject dim = engineObject(AWStore.dimension(d));
        int before = dim.getMembers().size();
        if (m_cleanDimensions)
        {
            dropMembers(dim.getName(), new LinkedHashSet<String>(dim.getMembers()));
            dim.getMembers().clear();
            before = 0;
        }
        if (m_cleanAttributes)
        {
            for (Object a : d.getAttributes())
                engineObject(AWStore.attribute((Attribute) a)).getCells().clear();
        }
        int rows = 0;
        for (Object g : d.getSourceMapGroup())
            rows += loadMembers(d, (DimensionMapGroup) g, null, null, null, null);
        List<Level> inHierarchies = new ArrayList<Level>();
        for (Object h : d.getHierarchies())
        {
            Hierarchy hier = (Hierarchy) h;
            Vector levels = hier.getHierarchyLevels();
            if (levels.isEmpty())
            {
                for (Object g : hier.getSourceMapGroup())
                    rows += loadMembers(d, (DimensionMapGroup) g, hier, null, null, null);
                continue;
            }
            String parentColumn = null;
            Level parentLevel = null;
            for (Object a : levels)
            {
                HierarchyLevelAssociation hla = (HierarchyLevelAssociation) a;
                Level level = hla.getLevel();
                inHierarchies.add(level);
                Vector groups = hla.getSourceMapGroup().isEmpty() && level != null ? level.getSourceMapGroup() : hla.getSourceMapGroup();
                String keyColumn = null;
                for (Object g : groups)
                {
                    DimensionMapGroup group = (DimensionMapGroup) g;
                    rows += loadMembers(d, group, hier, level, parentLevel, parentColumn);
                    if (keyColumn == null)
                        keyColumn = firstColumn(group.getKeyMap());
                }
                parentColumn = keyColumn;
                parentLevel = level;
            }
        }
        for (Object l : d.getLevels())
        {
            if (!inHierarchies.contains(l))
            {
                for (Object g : ((Level) l).getSourceMapGroup())
                    rows += loadMembers(d, (DimensionMapGroup) g, null, (Level) l, null, null);
            }
        }
        if (rows == 0)
            m_log.accept("Dimension " + d.getName() + " has no mapping: nothing was loaded.");
        else
            m_log.accept("Dimension " + d.getName() + ": " + rows + " rows read, " + dim.getMembers().size() + " members ("
                + Math.max(0, dim.getMembers().size() - before) + " new).");
    }

    /**
     * Loads the rows of one map group: a member per key, with its level, its parent in the
     * hierarchy (from the parent map, else the key of the level above in the same table) and its
     * attribute values. Returns the number of rows read.
     */
    private int loadMembers(Dimension d, DimensionMapGroup group, Hierarchy hier, Level level, Level parentLevel,
        String levelAboveColumn)
    {
        String key = firstColumn(group.getKeyMap());
        if (key == null)
            return 0;
        String parent = firstColumn(group.getParentMap());
        if (parent == null && levelAboveColumn != null && table(levelAboveColumn).equalsIgnoreCase(table(key)))
            parent = levelAboveColumn;
        List<String> columns = new ArrayList<String>();
        List<String> where = new ArrayList<String>();
        columns.add(key);
        columns.add(parent);
        restriction(group.getKeyMap(), where);
        List<AwObject> attributeVars = new ArrayList<AwObject>();
        for (Object m : group.getAttributeMaps())
        {
            AttributeSourceExpression map = (AttributeSourceExpression) m;
            Attribute attribute = map.getBaseAttribute();
            if (attribute == null && map.getTargetObject() instanceof AttributeProjection)
                attribute = ((AttributeProjection) map.getTargetObject()).getAttribute();
            String column = firstColumn(map);
            if (attribute == null || column == null)
                continue;
            attributeVars.add(engineObject(AWStore.attribute(attribute)));
            columns.add(column);
            restriction(map, where);
        }
        AwObject dim = engineObject(AWStore.dimension(d));
        AwObject parentRel = hier == null ? null : engineObject(AWStore.parentRelation(d));
        AwObject levelRel = level == null ? null : engineObject(AWStore.levelRelation(d));
        String hierName = hier == null ? null : hier.getName().toUpperCase();
        int rows = 0;
        for (String[] row : select(columns, where))
        {
            if (row[0] == null)
                continue;
            rows++;
            String member = member(d, level, row[0]);
            if (!dim.getMembers().contains(member))
                dim.getMembers().add(member);
            if (levelRel != null && (hierName != null || levelRel.getDimensionNames().size() == 1))
                levelRel.getCells().put(key(levelRel, member, hierName), level.getName().toUpperCase());
            if (parentRel != null && row[1] != null)
            {
                String parentMember = member(d, parentLevel, row[1]);
                if (!dim.getMembers().contains(parentMember))
                    dim.getMembers().add(dim.getMembers().indexOf(member), parentMember);
                parentRel.getCells().put(key(parentRel, member, hierName), parentMember);
            }
            for (int i = 0; i < attributeVars.size(); i++)
            {
                String value = row[i + 2];
                String cell = AwObject.cellKey(Collections.singletonList(member));
                if (value == null)
                    attributeVars.get(i).getCells().remove(cell);
                else
                    attributeVars.get(i).getCells().put(cell, value);
            }
        }
        return rows;
    }

    /** A member for a source key: the key, or LEVEL_KEY when keys are not unique across levels. */
    private static String member(Dimension d, Level level, String key)
    {
        String k = key.trim();
        return d.isNativeKeyUnique() || level == null ? k : level.getName().toUpperCase() + "_" + k;
    }

    /** The cell key of a relation of the dimension for a member (and hierarchy, if it has one). */
    private static String key(AwObject relation, String member, String hierarchy)
    {
        List<String> key = new ArrayList<String>();
        key.add(member);
        if (relation.getDimensionNames().size() > 1)
            key.add(hierarchy);
        return AwObject.cellKey(key);
    }

    /** Deletes members' cells from every object dimensioned by the dimension. */
    private void dropMembers(String dimension, Set<String> gone)
    {
        for (AwObject o : m_ws.getObjects())
        {
            int at = o.getDimensionNames().indexOf(dimension);
            if (at < 0)
                continue;
            for (Iterator<String> it = o.getCells().keySet().iterator(); it.hasNext(); )
            {
                String[] key = it.next().split(String.valueOf(AwObject.KEY_SEPARATOR), -1);
                if (at < key.length && gone.contains(key[at]))
                    it.remove();
            }
        }
    }

    // ------------------------------------------------------------------ cubes

    private void loadCube(Cube cube, Set<Measure> measures)
    {
        List<Dimension> dims = new ArrayList<Dimension>();
        for (Object r : cube.getCubeDimRefs())
            dims.add(((CubeDimRef) r).getDimension());
        Map<Measure, AwObject> vars = new LinkedHashMap<Measure, AwObject>();
        for (Measure m : measures)
        {
            AwObject var = engineObject(AWStore.measure(m));
            if (m_cleanMeasures)
                var.getCells().clear();
            vars.put(m, var);
        }
        int loaded = 0;
        int rejected = 0;
        Set<Measure> mapped = new LinkedHashSet<Measure>();
        for (Object g : cube.getSourceMapGroup())
        {
            CubeMapGroup group = (CubeMapGroup) g;
            List<String> columns = new ArrayList<String>();
            List<String> where = new ArrayList<String>();
            CubeDimensionSourceExpression[] keys = new CubeDimensionSourceExpression[dims.size()];
            for (Object k : group.getKeyMaps())
            {
                CubeDimensionSourceExpression map = (CubeDimensionSourceExpression) k;
                int at = dims.indexOf(map.getDimension());
                if (at >= 0 && firstColumn(map) != null)
                    keys[at] = map;
            }
            List<Measure> loading = new ArrayList<Measure>();
            List<String> measureColumns = new ArrayList<String>();
            for (Object m : group.getMeasureMaps())
            {
                MeasureSourceExpression map = (MeasureSourceExpression) m;
                if (vars.containsKey(map.getTargetObject()) && firstColumn(map) != null)
                {
                    loading.add((Measure) map.getTargetObject());
                    measureColumns.add(firstColumn(map));
                    restriction(map, where);
                }
            }
            if (loading.isEmpty())
                continue;
            for (int i = 0; i < keys.length; i++)
            {
                if (keys[i] == null)
                    throw new AWException("Cube " + cube.getName() + ": dimension " + dims.get(i).getName()
                        + " has no key column in the mapping of " + table(measureColumns.get(0)) + ".");
                columns.add(firstColumn(keys[i]));
                restriction(keys[i], where);
            }
            columns.addAll(measureColumns);
            mapped.addAll(loading);
            Map<String, BigDecimal[]> sums = new LinkedHashMap<String, BigDecimal[]>();
            Map<String, String[]> texts = new LinkedHashMap<String, String[]>();
            for (String[] row : select(columns, where))
            {
                List<String> cell = new ArrayList<String>();
                for (int i = 0; i < keys.length && cell != null; i++)
                {
                    String member = row[i] == null ? null : cubeMember(dims.get(i), keys[i], row[i]);
                    if (member == null)
                        cell = null;
                    else
                        cell.add(member);
                }
                if (cell == null)
                {
                    rejected++;
                    continue;
                }
                loaded++;
                String key = AwObject.cellKey(cell);
                BigDecimal[] sum = sums.computeIfAbsent(key, k -> new BigDecimal[loading.size()]);
                String[] text = texts.computeIfAbsent(key, k -> new String[loading.size()]);
                for (int m = 0; m < loading.size(); m++)
                {
                    String value = row[keys.length + m];
                    if (value == null)
                        continue;
                    BigDecimal number = number(value);
                    if (number != null && !vars.get(loading.get(m)).isText())
                        sum[m] = sum[m] == null ? number : sum[m].add(number);
                    text[m] = value;
                }
            }
            for (int m = 0; m < loading.size(); m++)
            {
                AwObject var = vars.get(loading.get(m));
                for (String key : sums.keySet())
                {
                    String value = var.isText() ? texts.get(key)[m] : sums.get(key)[m] == null ? null : store(var, sums.get(key)[m]);
                    if (value != null)
                        var.getCells().put(key, value);
                }
            }
        }
        if (mapped.isEmpty())
        {
            m_log.accept("Cube " + cube.getName() + " has no mapping: nothing was loaded.");
            return;
        }
        m_log.accept("Cube " + cube.getName() + ": " + loaded + " rows loaded, " + rejected + " rejected.");
        for (Measure m : mapped)
        {
            BaseObject own = m.getSolveDefinition();
            aggregate(cube, m, own instanceof AggregationDefinition ? (AggregationDefinition) own
                                                                    : cube.getDefaultAggregationDefinition());
        }
    }

    /** The member a fact key names, at one of the key map's levels; null when there is none. */
    private String cubeMember(Dimension d, CubeDimensionSourceExpression map, String key)
    {
        List<String> members = engineObject(AWStore.dimension(d)).getMembers();
        if (d.isNativeKeyUnique() || map.getLevels().isEmpty())
            return members.contains(key.trim()) ? key.trim() : null;
        for (Object l : map.getLevels())
        {
            String member = member(d, (Level) l, key);
            if (members.contains(member))
                return member;
        }
        return null;
    }

    // ------------------------------------------------------------------ aggregation

    private void runPlan(SolveGroup plan)
    {
        List<Solve> steps = new ArrayList<Solve>();
        for (Object s : plan.getSolves())
            steps.add((Solve) s);
        steps.sort(Comparator.comparingInt(Solve::getSolveOrder));
        for (Solve step : steps)
        {
            // Only aggregation steps are run here; any other kind of step is logged and skipped,
            // where an Oracle OLAP calculation plan also runs its other kinds of step, such as
            // allocations and models.
            if (!(step instanceof AggregationSolve))
            {
                m_log.accept("Calculation plan " + plan.getName() + ": step " + step.getName()
                    + " is not an aggregation and was not run.");
                continue;
            }
            AggregationSolve solve = (AggregationSolve) step;
            for (Object t : solve.getTargets())
            {
                Measure m = (Measure) t;
                Cube cube = (Cube) m.getOwner();
                AggregationDefinition def = solve.getAggregationDefinition();
                aggregate(cube, m, def != null ? def : cube.getDefaultAggregationDefinition());
            }
        }
        m_log.accept("Calculation plan " + plan.getName() + " was run.");
    }

    /** One dimension to aggregate: its place among the cube's, hierarchies and operator. */
    private static class Step
    {
        Step(int position, Dimension dimension, List<Hierarchy> hierarchies, String operator)
        {
            m_position = position;
            m_dimension = dimension;
            m_hierarchies = hierarchies;
            m_operator = operator;
        }

        final int m_position;
        final Dimension m_dimension;
        final List<Hierarchy> m_hierarchies;
        final String m_operator;
    }

    private void aggregate(Cube cube, Measure measure, AggregationDefinition def)
    {
        AwObject var = engineObject(AWStore.measure(measure));
        if (var.isText())
            return;
        List<Dimension> dims = new ArrayList<Dimension>();
        for (Object r : cube.getCubeDimRefs())
            dims.add(((CubeDimRef) r).getDimension());
        List<Step> steps = new ArrayList<Step>();
        if (def == null || def.getCalculationSpecification().isEmpty())
        {
            for (int i = 0; i < dims.size(); i++)
                steps.add(new Step(i, dims.get(i), hierarchies(dims.get(i)), "SUM"));
        }
        else
        {
            List<CalculationSpecification> specs = new ArrayList<CalculationSpecification>();
            for (Object s : def.getCalculationSpecification())
            {
                if (s instanceof AggregationHierarchySpecification)
                    specs.add((CalculationSpecification) s);
            }
            specs.sort(Comparator.comparingInt(CalculationSpecification::getCalculationOrder));
            for (CalculationSpecification s : specs)
            {
                AggregationHierarchySpecification spec = (AggregationHierarchySpecification) s;
                int at = dims.indexOf(spec.getDimension());
                if (at < 0)
                    continue;
                List<Hierarchy> hiers = new ArrayList<Hierarchy>();
                for (Object h : spec.getHierarchy())
                    hiers.add((Hierarchy) h);
                AggregationOperator op = spec.getAggregationOperator();
                steps.add(new Step(at, dims.get(at), hiers.isEmpty() ? hierarchies(dims.get(at)) : hiers,
                    op == null || op.getOpcode() == null ? "SUM" : op.getOpcode().toUpperCase()));
            }
        }
        for (Step step : steps)
        {
            for (Hierarchy h : step.m_hierarchies)
                aggregate(var, step, h);
        }
        m_log.accept("Measure " + measure.getName() + " of cube " + cube.getName() + " was aggregated.");
    }

    private static List<Hierarchy> hierarchies(Dimension d)
    {
        List<Hierarchy> list = new ArrayList<Hierarchy>();
        for (Object h : d.getHierarchies())
            list.add((Hierarchy) h);
        return list;
    }

    /** Aggregates a variable along one hierarchy of one of its dimensions, the deepest parents first. */
    private void aggregate(AwObject var, Step step, Hierarchy hierarchy)
    {
        String op = step.m_operator;
        if (op.equals("NOAGG") || op.equals("NONE"))
            return;
        AwObject parentRel = m_ws.find(AWStore.parentRelation(step.m_dimension));
        if (parentRel == null)
            return;
        Map<String, String> parentOf = new HashMap<String, String>();
        String h = hierarchy.getName().toUpperCase();
        String suffix = AwObject.KEY_SEPARATOR + h;
        for (Map.Entry<String, String> e : parentRel.getCells().entrySet())
        {
            if (e.getKey().endsWith(suffix))
                parentOf.put(e.getKey().substring(0, e.getKey().length() - suffix.length()), e.getValue());
        }
        List<String> members = engineObject(AWStore.dimension(step.m_dimension)).getMembers();
        Map<String, List<String>> children = new LinkedHashMap<String, List<String>>();
        for (String m : members)
        {
            String p = parentOf.get(m);
            if (p != null)
                children.computeIfAbsent(p, k -> new ArrayList<String>()).add(m);
        }
        List<String> parents = new ArrayList<String>(children.keySet());
        Map<String, Integer> depth = new HashMap<String, Integer>();
        for (String p : parents)
            depth.put(p, depth(p, parentOf));
        parents.sort((a, b) -> depth.get(b) - depth.get(a));
        // the cells of the variable, by the key without this dimension, then by member
        Map<String, Map<String, BigDecimal>> slices = new LinkedHashMap<String, Map<String, BigDecimal>>();
        for (Map.Entry<String, String> cell : var.getCells().entrySet())
        {
            List<String> key = new ArrayList<String>(Arrays.asList(cell.getKey().split(String.valueOf(AwObject.KEY_SEPARATOR), -1)));
            String member = key.remove(step.m_position);
            BigDecimal value = number(cell.getValue());
            if (value != null)
                slices.computeIfAbsent(AwObject.cellKey(key), k -> new HashMap<String, BigDecimal>()).put(member, value);
        }
        for (Map.Entry<String, Map<String, BigDecimal>> slice : slices.entrySet())
        {
            Map<String, BigDecimal> values = slice.getValue();
            for (String p : parents)
            {
                List<BigDecimal> kids = new ArrayList<BigDecimal>();
                for (String c : children.get(p))
                {
                    if (values.containsKey(c))
                        kids.add(values.get(c));
                }
                BigDecimal result = combine(op, kids);
                if (result == null)
                    continue;
                values.put(p, result);
                List<String> key = new ArrayList<String>(Arrays.asList(slice.getKey().split(String.valueOf(AwObject.KEY_SEPARATOR), -1)));
                if (slice.getKey().length() == 0 && key.size() == 1)
                    key.clear();
                key.add(step.m_position, p);
                var.getCells().put(AwObject.cellKey(key), store(var, result));
            }
        }
    }

    private static int depth(String member, Map<String, String> parentOf)
    {
        int depth = 0;
        for (String m = member; parentOf.containsKey(m) && depth < 1000; m = parentOf.get(m))
            depth++;
        return depth;
    }

    /** The operator over the children's values (in member order); null when there are none. */
    private static BigDecimal combine(String op, List<BigDecimal> values)
    {
        if (values.isEmpty())
            return null;
        // The H and W prefixes are stripped, so the base operator is applied to the children's
        // plain values. Weighted operators such as WSUM or WAVERAGE therefore use no weight in
        // this stub, unlike the Oracle OLAP engine, which weights each child's value by a weight
        // object.
        String o = op.startsWith("H") && !op.equals("HIERARCHICAL") ? op.substring(1) : op;
        if (o.startsWith("W"))
            o = o.substring(1);
        switch (o)
        {
            case "AVERAGE":
            case "AVG":
            {
                BigDecimal sum = BigDecimal.ZERO;
                for (BigDecimal v : values)
                    sum = sum.add(v);
                return sum.divide(BigDecimal.valueOf(values.size()), MathContext.DECIMAL64);
            }
            case "MAX":
                return Collections.max(values);
            case "MIN":
                return Collections.min(values);
            case "FIRST":
                return values.get(0);
            case "LAST":
                return values.get(values.size() - 1);
            // Any opcode not matched above is summed here. This includes operators the Oracle OLAP
            // engine computes otherwise, such as the scaled sum SSUM and the logical AND and OR.
            default:
            {
                BigDecimal sum = BigDecimal.ZERO;
                for (BigDecimal v : values)
                    sum = sum.add(v);
                return sum;
            }
        }
    }

    // ------------------------------------------------------------------ values and sources

    private AwObject engineObject(String name)
    {
        AwObject o = m_ws.find(name);
        if (o == null)
            throw new AWException("ORA-34492: Analytic workspace object " + name + " does not exist in " + getWorkspaceName() + ".");
        return o;
    }

    private static BigDecimal number(String text)
    {
        try
        {
            return new BigDecimal(text.trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /** A value as the variable keeps it (whole numbers for integer types). */
    private static String store(AwObject var, BigDecimal value)
    {
        if (var.getDataType().endsWith("INTEGER"))
            return value.setScale(0, java.math.RoundingMode.HALF_UP).toPlainString();
        BigDecimal v = value.stripTrailingZeros();
        return (v.scale() < 0 ? v.setScale(0) : v).toPlainString();
    }

    private static String firstColumn(ExternalSourceExpression map)
    {
        if (map == null)
            return null;
        for (Object c : map.getSourceColumns())
        {
            String column = ((SourceColumn) c).getColumn();
            if (column != null && column.trim().length() > 0)
                return column.trim();
        }
        return null;
    }

    private static void restriction(ExternalSourceExpression map, List<String> where)
    {
        WhereClause clause = map == null ? null : map.getRestriction();
        String text = clause == null ? null : clause.getWhereClause();
        if (text == null || text.trim().length() == 0 || where.contains(text.trim()))
            return;
        if (!RESTRICTION.matcher(text.trim()).matches())
            throw new AWException("The source restriction \"" + text + "\" is not a join of columns.");
        where.add(text.trim());
    }

    /** SCHEMA.TABLE of SCHEMA.TABLE.COLUMN. */
    private static String table(String column)
    {
        int dot = column.lastIndexOf('.');
        return dot < 0 ? "" : column.substring(0, dot);
    }

    /** The rows of the source columns (null columns give null), from the tables they name. */
    private List<String[]> select(List<String> columns, List<String> where)
    {
        StringBuilder sql = new StringBuilder("SELECT ");
        Set<String> tables = new LinkedHashSet<String>();
        for (int i = 0; i < columns.size(); i++)
        {
            String column = columns.get(i);
            sql.append(i > 0 ? ", " : "").append(column == null ? "NULL" : quote(column));
            if (column != null)
            {
                if (table(column).length() == 0)
                    throw new AWException("The source column " + column + " names no table.");
                tables.add(quote(table(column)));
            }
        }
        sql.append(" FROM ").append(String.join(", ", tables));
        for (int i = 0; i < where.size(); i++)
            sql.append(i == 0 ? " WHERE " : " AND ").append(where.get(i));
        List<String[]> rows = new ArrayList<String[]>();
        Connection conn = m_conn.getConnection();
        try (PreparedStatement ps = conn.prepareStatement(sql.toString()); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
            {
                String[] row = new String[columns.size()];
                for (int i = 0; i < row.length; i++)
                {
                    Object value = rs.getObject(i + 1);
                    row[i] = value == null ? null : value instanceof BigDecimal
                        ? ((BigDecimal) value).toPlainString() : value.toString();
                }
                rows.add(row);
            }
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage(), e);
        }
        return rows;
    }

    /** A column or table name checked and quoted part by part (SCOTT.SALES -> "SCOTT"."SALES"). */
    private static String quote(String name)
    {
        StringBuilder b = new StringBuilder();
        for (String part : name.split("\\."))
        {
            if (!IDENTIFIER.matcher(part).matches())
                throw new AWException("The source name " + name + " is not valid.");
            b.append(b.length() > 0 ? "." : "").append('"').append(part).append('"');
        }
        return b.toString();
    }

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");
    private static final Pattern RESTRICTION =
        Pattern.compile("[A-Za-z][A-Za-z0-9_$#.]*\\s*=\\s*[A-Za-z][A-Za-z0-9_$#.]*(\\s+AND\\s+[A-Za-z][A-Za-z0-9_$#.]*\\s*=\\s*[A-Za-z][A-Za-z0-9_$#.]*)*",
            Pattern.CASE_INSENSITIVE);

    private final AWConnection m_conn;
    private final AW m_aw;
    private final List m_buildList;
    private final String m_owner;
    private final String m_name;
    private boolean m_cleanDimensions;
    private boolean m_cleanAttributes;
    private boolean m_cleanMeasures;
    private Workspace m_ws;
    private Consumer<String> m_log;
}
