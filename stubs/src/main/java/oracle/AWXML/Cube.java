/* Stand-in for the maker's workspace metadata API (not available): a cube of the workspace's model:
   its dimensions, measures, calculated measures, solve (aggregation, allocation, forecast)
   definitions, storage settings and source mappings. */
package oracle.AWXML;

import java.util.Vector;

public class Cube extends BaseObject
{
    Cube()
    {
    }

    public Cube(AW aw)
    {
        super(aw);
    }

    String getOwnerList()
    {
        return "Cubes";
    }

    public Vector getMeasures()
    {
        return list("Measures");
    }

    /** The calculated measures (derived and OLAP API measures). */
    public Vector getDerivedMeasures()
    {
        return list("DerivedMeasures");
    }

    public Vector getCubeDimRefs()
    {
        return list("CubeDimRefs");
    }

    public Vector getSourceMapGroup()
    {
        return list("SourceMapGroups");
    }

    public CubeDimRef createCubeDimRef()
    {
        return (CubeDimRef) add("CubeDimRefs", new CubeDimRef(this));
    }

    public void removeCubeDimRef(CubeDimRef ref)
    {
        getCubeDimRefs().remove(ref);
    }

    public CubeMapGroup createSourceCubeMapGroup()
    {
        return (CubeMapGroup) add("SourceMapGroups", new CubeMapGroup(this));
    }

    public void removeSourceMappingGroup(CubeMapGroup group)
    {
        getSourceMapGroup().remove(group);
    }

    public void addDerivedMeasure(DerivedMeasure measure)
    {
        add("DerivedMeasures", measure);
    }

    public void removeDerivedMeasure(DerivedMeasure measure)
    {
        getDerivedMeasures().remove(measure);
    }

    public void addOlapMeasure(OlapMeasure measure)
    {
        add("DerivedMeasures", measure);
    }

    public Measure findMeasure(String name)
    {
        return (Measure) find(getMeasures(), name);
    }

    public Measure findDerivedMeasure(String name)
    {
        return (Measure) find(getDerivedMeasures(), name);
    }

    // ------------------------------------------------------------------ solve definitions

    public AggregationDefinition createAggregationDefinition()
    {
        AggregationDefinition def = new AggregationDefinition(this);
        def.nameIfUnnamed("AGGDEF");
        return (AggregationDefinition) add("SolveDefinitions", def);
    }

    public AllocationDefinition createAllocationDefinition()
    {
        AllocationDefinition def = new AllocationDefinition(this);
        def.nameIfUnnamed("ALLOCDEF");
        return (AllocationDefinition) add("SolveDefinitions", def);
    }

    public ForecastDefinition createForecastDefinition()
    {
        ForecastDefinition def = new ForecastDefinition(this);
        def.nameIfUnnamed("FCSTDEF");
        return (ForecastDefinition) add("SolveDefinitions", def);
    }

    public void removeSolveDefinition(AggregationDefinition definition)
    {
        list("SolveDefinitions").remove(definition);
        if (getDefaultAggregationDefinition() == definition)
            setDefaultAggregationDefinition(null);
    }

    public AggregationDefinition getDefaultAggregationDefinition()
    {
        return (AggregationDefinition) ref("DefaultAggregationDefinition");
    }

    public void setDefaultAggregationDefinition(AggregationDefinition definition)
    {
        ref("DefaultAggregationDefinition", definition);
    }

    // ------------------------------------------------------------------ storage

    public Hierarchy getPartitionHierarchy()
    {
        return (Hierarchy) ref("PartitionHierarchy");
    }

    public void setPartitionHierarchy(Hierarchy hierarchy)
    {
        ref("PartitionHierarchy", hierarchy);
    }

    public Level getPartitionLevel()
    {
        return (Level) ref("PartitionLevel");
    }

    public void setPartitionLevel(Level level)
    {
        ref("PartitionLevel", level);
    }

    /** STANDARD or COMPRESSED. */
    public String getSparseType()
    {
        return value("SparseType", "STANDARD");
    }

    public void setSparseType(String type)
    {
        prop("SparseType", type);
    }

    public String getDefaultDataType()
    {
        return value("DefaultDataType", "DECIMAL");
    }

    public void setDefaultDataType(String type)
    {
        prop("DefaultDataType", type);
    }

    /** YES or NO. */
    public String getAutoSolve()
    {
        return value("AutoSolve", "NO");
    }

    public void setAutoSolve(String autoSolve)
    {
        prop("AutoSolve", autoSolve);
    }

    public boolean getUseGlobalIndex()
    {
        return bool("UseGlobalIndex", false);
    }

    public void setUseGlobalIndex(Boolean use)
    {
        flag("UseGlobalIndex", use != null && use.booleanValue());
    }

    /** Reads the cube's definition from its workspace unless it was read already. */
    public void readAWDefinitions(AWConnection conn, boolean all)
    {
        if (!DataRead())
            AWStore.reread(conn, this);
    }
}
