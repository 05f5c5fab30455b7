package oracle.olap.awm.dataobject.modeler;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.AWAction.Create;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.AWXML.MeasureSourceExpression;
import oracle.AWXML.SourceColumn;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.HashMapMulti;
import oracle.olap.awm.util.Logger;

import org.xml.sax.SAXException;

public class CubeDO extends ModelDO implements Cloneable {

    public CubeDO() {
        init();
    }

    public CubeDO(BaseObject mobj) {
        super(mobj);
        init();
    }

    public void setDeleteBeforeUpdate(boolean fl) {
        m_deleteBeforeUpdate = fl;
    }

    /**
     * A cube is buildable only if all of its dimensions are buildable, it is mapped and it has at
     * least one measure. An empty dimension list passes the first check.
     */
    public boolean isBuildable() {
        List dimensionList = getDimensionDOs();
        for (Iterator iterator = dimensionList.iterator(); iterator.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO)iterator.next();

            // cube can only be buildable if all the dimensions inside of it are also buildable
            if (!dimensionDO.isBuildable()) {
                return false;
            }
        }

        // and the cube must be associated with a mapping
        if (!isMapped()) {
            return false;
        }

        // and the cube must have measures
        if ( ((Cube)getModelObject()).getMeasures().size() == 0 ) {
            return false;
        }
        
        return true;
    }

    /**
     * Loaded data is judged only by the mapping state, not by checking stored values.
     */
    public boolean isDataLoaded() {
        return isMapped();
    }
    /**
     * Returns the Cube from the database 
     *
     * @return a database Cube 
     */
    public Cube getModelObject() {
        return (Cube)getBaseObject();
    }


    /**
     * Checks if Cube is editable using the AW writing method
     */
    public static boolean isEditable() {
        return false;
    }

    public ArrayList getLikeDimensionMeasures() {
        return getWorkspaceDO().getLikeDimensionedMeasures(this);
    }


    /**
     * Gets a list of Measures from the database
     *
     * @return the Vector of MeasureDO
     */
    public Vector getMeasureDOs() {
        // The measure objects are built once from the model and cached. Later changes to the
        // model's measures are not seen until init() clears the cache.
        if (m_measureDOVector == null) {
            m_measureDOVector = new Vector();
            Vector measureVector = ((Cube)getModelObject()).getMeasures();
            for (Iterator iterator = measureVector.iterator(); iterator.hasNext();) {
                Measure m = (Measure) iterator.next();
                MeasureDO aMeasureDO = new MeasureDO(m);
                m_measureDOVector.add(aMeasureDO);
            }
        }

        return m_measureDOVector;
    }


    public boolean isMapped() {
        // Only reads: the cached dimension, measure and aggregate objects and the update flags
        // are kept, so dimensions added through addDimensionDO stay in the list.
        boolean returnVal = false;

        // check all dimensions
        List dimensionList = getDimensionDOs();
        for (Iterator iterator = dimensionList.iterator(); iterator.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO) iterator.next();

            // if it is mapped, then stop looking
            if (dimensionDO.isDataLoaded()) {
                returnVal = true;
                break;
            }
        }
        // if this cube is known to have a mapping group, it is also mapped
        // of course it *could* have a mapping group that has no values
        if ( !returnVal && ((Cube)getModelObject()).getSourceMapGroup().size() > 0 ) {
            returnVal= true;
        }

        return returnVal;
    }

    /**
     * List of all the dimensions of this cube
     *
     * @return The list of DimensionDO in the pre-summarization order
     */
    public List getDimensionDOs() {
        return getDimensionPreSumarizationDOs();
    }

    /**
     * List of all the dimensions and all their children in the pre-summarization order
     * 
     *
     * @return The vector of DimensionDO as they appear before aggregation 
     */
    public List getDimensionPreSumarizationDOs() {
        // This list is built lazily from the cube's dimension references and keeps their order.
        // Every element is a DimensionPreSummarizationDO, which create() relies on when it casts.
        if (m_dimensionDOList == null) {
            m_dimensionDOList = new ArrayList();
            Vector dimensions = ((Cube)getModelObject()).getCubeDimRefs();
            for (Iterator iter = dimensions.iterator(); iter.hasNext();) {
                CubeDimRef cubeDimRef = (CubeDimRef) iter.next();
                Dimension d = cubeDimRef.getDimension();
                
                DimensionPreSummarizationDO dpo = new DimensionPreSummarizationDO(d);
                dpo.setWorkspaceDO(getWorkspaceDO());
                dpo.setSparse(cubeDimRef.isSparse());
                m_dimensionDOList.add(dpo);
            }
        }
        
        return m_dimensionDOList;
    }

    /** Finds the id of a measure among the like-dimensioned measures
     * @param measureName the measure name, optionally qualified as OWNER.MEASURE
     * @return The id of the measure
     */
    public String getMeasureIdForMeasureName(String measureName) {
        ArrayList tempMeasures = getLikeDimensionMeasures();

        // The owner name has to be extracted because when dealing with the like dimension,
        // the code has to have a way to find CUBEX.MEASUREX and CUBEY.MEASUREX without
        // confusing them.
        StringTokenizer st = new StringTokenizer(measureName, ".");
        String username = "";
        if (st.countTokens() > 1) {
            username = st.nextToken();
        }
        String name = st.nextToken();
        
        for (Iterator iter = tempMeasures.iterator(); iter.hasNext();) {
            Measure element = (Measure) iter.next();
            // Both the owner name and the measure name must match exactly, so CUBEX.MEASUREX and
            // CUBEY.MEASUREX resolve to different ids.
            if (element.getOwner().getName().equals(username) && element.getName().equals(name)) {
                return element.getId();
            }
        }
        
        return null;
    }

    /** Finds the id of a measure of this cube
     * @param measureName
     * @return The id of the measure
     */
    public String getMeasureIdForMeasureNameOld(String measureName) {
    
        Vector v = getMeasureDOs();
        for (Iterator iter = v.iterator(); iter.hasNext();) {
            MeasureDO element = (MeasureDO) iter.next();
            if (element.getName().equals(measureName)) {
                return element.getId();
            }
        }
    
            return null;
        }


    /** Finds the name of a measure of this cube
     * @param measureId
     * @return The name of the measure
     */
    public String getMeasureNameForMeasureIdOld(String measureId) {
        Vector v = getMeasureDOs();
        for (Iterator iter = v.iterator(); iter.hasNext();) {
            MeasureDO element = (MeasureDO) iter.next();
            if (element.getId().equals(measureId)) {
                return element.getName();
            }
        }
        
        return null;
    }
    /** Finds the qualified name of a measure among the like-dimensioned measures
     * @param measureId
     * @return The name of the measure as OWNER.MEASURE
     */
    public String getMeasureNameForMeasureId(String measureId) {
        ArrayList tempMeasureList = getLikeDimensionMeasures();
        
        String username;
        String measureName;
        
        for (Iterator iter = tempMeasureList.iterator(); iter.hasNext();) {
            Measure measure = (Measure)iter.next();
            if (measure.getId().equals(measureId)){
                username = measure.getOwner().getName();
                measureName = measure.getName();
                
                return username+"."+measureName;
            }
        }
        return null;
    }


    /**
     * uses the workspace to read definitions
     *
     * @param startup - The flag to decide if it is the startup or not
     */
    public void readDefinitions(boolean startup) {

        // if the workspace is in full read mode then don't read definitions
        if (getWorkspaceDO().isFullRead()) {
            return;
        }

        AWConnection awConnection = getAWConnection();

        // if the cube has not been read yet then read the definition
        if (!((Cube)getModelObject()).DataRead() && !startup) {
            ((Cube)getModelObject()).readAWDefinitions(awConnection, true);
        }

        // on startup read every dimension of the workspace that has not been read yet
        if (startup) {

            for (Iterator iter = ((AW) getWorkspaceDO().getModelAW()).getDimensions().iterator(); iter.hasNext();) {
                Dimension aDimension = (Dimension) iter.next();

                if (!aDimension.DataRead()) {
                    aDimension.readAWDefinitions(getAWConnection(), true);
                }
            }
        }
    }


    /**
     * Sets partition dimension for this cube
     *
     */
    public void setPartitionDimension(DimensionDO partitionDim) {
        m_partitionDimDO = partitionDim;
    }


    /**
     * Sets partition hierarchy for this cube
     *
     */
    public void setPartitionHierarchy(HierarchyDO hier) {
        m_partitionHierDO = hier;

    }


    /**
     * Sets partition level for this cube
     *
     */
    public void setPartitionLevel(HierarchyLevelDO hier) {
        m_partitionLevelDO = hier;

    }


    /**
     * Sets sparse property for this cube
     *
     */
    public void setSparse(boolean isSparse) {
        m_isSparseCube = new Boolean(isSparse);

    }


    public void setSparseType(String sparseType) {
        m_sparseType = sparseType;
    }

    /**
     * Returns the sparse property for this cube
     *
     * @return The determination if it is sparse or not 
     */
    public boolean getSparse() {
        if (m_isSparseCube == null) {
            // Any sparse type other than "STANDARD" counts as sparse. The answer is cached until
            // setSparse replaces it.
            if (((Cube)getModelObject()).getSparseType().equals("STANDARD")) {
                m_isSparseCube = new Boolean(false);
            } else {
                m_isSparseCube = new Boolean(true);
            }

            return m_isSparseCube.booleanValue();
        }

        return m_isSparseCube.booleanValue();
    }

    /**
     * Returns the sparse type of this cube
     *
     * @return String The sparse type 
     */
    public String getSparseType() {
        if (m_sparseType == null) {
            m_sparseType = ((Cube)getModelObject()).getSparseType();
        }

        return m_sparseType;
    }

    /**
     * Returns the partition dimension for this cube
     *
     * @return The partition dimension 
     */
    public DimensionDO getPartitionDimension() {
        // This is derived from the owner of the cube's partition hierarchy and cached. It stays
        // null when the cube has no partition hierarchy.
        if (m_partitionDimDO == null) {
            Hierarchy temp = ((Cube)getModelObject()).getPartitionHierarchy();
            if (temp != null) {
                Dimension dm = (Dimension) temp.getOwner();
                m_partitionDimDO = new DimensionDO(dm);
            }
        }

        return m_partitionDimDO;
    }


    /**
     * Returns the partition hierarchy for this cube
     *
     * @return The partition hierarchy 
     */
    public HierarchyDO getPartitionHierarchy() {
        if (m_partitionHierDO == null) {
            Hierarchy temp = ((Cube)getModelObject()).getPartitionHierarchy();
            if (temp != null) {
                m_partitionHierDO = new HierarchyDO(temp);
            }
        }

        return m_partitionHierDO;
    }


    /**
     * Returns the partition level for this cube
     *
     * @return The partition level 
     */
    public HierarchyLevelDO getPartitionLevel() {
        // A partition level object exists only when the cube has both a partition hierarchy and a
        // partition level.
        if (m_partitionLevelDO == null) {
            Hierarchy temp = ((Cube)getModelObject()).getPartitionHierarchy();
            Level partLevel = ((Cube)getModelObject()).getPartitionLevel();
            if ((temp != null) && (partLevel != null)) {
                HierarchyLevelAssociation hla = new HierarchyLevelAssociation(temp);
                hla.setLevel(partLevel);
                m_partitionLevelDO = new HierarchyLevelDO(hla);
                m_partitionLevelDO.setLevel(partLevel);
            }
        }

        return m_partitionLevelDO;
    }


    /**
     * Returns the indicator for if this cube is partitioned or not
     *
     * @return The indicator for partitioned or not
     */
    public boolean getIsPartitioned() {
        if (m_isPartitioned == null) {
            Cube cube = (Cube)getModelObject();
            // The cube counts as partitioned only when both a partition hierarchy and a partition
            // level are set. A value given to setIsPartitioned overrides this.
            if ((cube.getPartitionHierarchy() != null) && (cube.getPartitionLevel() != null)) {
                m_isPartitioned = new Boolean(true);
            } else {
                m_isPartitioned = new Boolean(false);
            }
        }

        return m_isPartitioned.booleanValue();
    }


    /**
     * Sets the indicator for if this cube is partitioned or not
     *
     */
    public void setIsPartitioned(boolean set) {
        m_isPartitioned = new Boolean(set);
    }


    /**
     * Adds a dimension DO to the list for processing later
     *
     * @param dimensionDO - the DimensionDO to be added
     */
    public void addDimensionDO(DimensionDO dimensionDO) {
        // Membership is decided by comparing each cached DimensionDO with the dimension's model
        // object, so the same dimension is never added twice.
        if (!isDimensionInCube(dimensionDO)) {
            getDimensionDOs().add(dimensionDO);
        }
    }


    /**
     * Checks if a dimension is in this cube
     *
     * @return boolean - True if the dimension is in the cube
     */
    public boolean isDimensionInCube(DimensionDO dimensionDO) {
        return isDimensionInCube(dimensionDO.getModelObject());
    }


    /**
     * Checks if a dimension is in this cube
     *
     * @return boolean - True if the dimension is in the cube
     */
    public boolean isDimensionInCube(Dimension dim) {

        boolean returnBool = false;

        List dimensionList = getDimensionDOs();

        for (Iterator iterator = dimensionList.iterator(); iterator.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO) iterator.next();

            if (dimensionDO.equals(dim)) {
                returnBool = true;
                break;
            }
        }

        return returnBool;
    }

    /**
     * Returns the AggregateDO owned by this cube, creating the default aggregation definition if needed
     *
     * @return AggregateDO - A DataObject that represents an instruction about how to aggregate ( and rebuild ) a cube 
     */
    public AggregateDO getAggregateDO() {
        // On first use a default aggregation definition is created and set on the cube if it has
        // none. The AggregateDO is then cached until init().
        if (m_aggregateDO == null) {

            Cube cube = (Cube)getModelObject();
            AggregationDefinition defs = cube.getDefaultAggregationDefinition();
            if (defs == null) {
                defs = cube.createAggregationDefinition();
                cube.setDefaultAggregationDefinition(defs);
            }
                Logger.logDebug("CubeDO.getAggregateDO()", defs.WriteToXML());

                m_aggregateDO = new AggregateDO(defs);
                m_aggregateDO.setWorkspaceDO(this.getWorkspaceDO());
                m_aggregateDO.setOwnerCubeDO(this);
        }

        return m_aggregateDO;
    }


    /**
     * Creates the objects from a file 
     *
     * @param wdo the WorkspaceDO to be associated with the cube
     * @param fileName the name of the file with the model objects
     * @return the CubeDO
     * @exception SQLException thrown during access to AW
     * @exception FileNotFoundException thrown accessing the file
     * @exception IOException thrown during access to the file
     * @exception SAXException thrown parsing the file
     */
    public static CubeDO createFromFile(WorkspaceDO wdo, String fileName) throws SQLException, FileNotFoundException,
                                                                                IOException, SAXException {
        CubeDO returnDO = null;
        // Only the first object read from the file is used. If it is not a Cube, or the file
        // yields nothing, null is returned and nothing is added to the workspace.
        ArrayList objects = ModelDO.readInteractionFromFile(wdo, fileName);
        AW aw;
        Cube ccube;
        BaseObject bo = null;
        if (objects.size() > 0) {
            bo = (BaseObject) objects.get(0);

            if (bo instanceof Cube) {
                ccube = (Cube) objects.get(0);

                returnDO = new CubeDO(bo);
                returnDO.setWorkspaceDO(wdo);

                aw = wdo.getModelAW();
                String schema = aw.getSchema();
                
                // the derived measures are updated before the cube is added to the AW
                updateAWCubeDerivedMeasure(ccube,schema);

                aw.addCube(ccube);

            }
        }
        return returnDO;
    }
    
    /**
     * Each derived measure of the cube is adjusted for the given schema.
     */
    public static void updateAWCubeDerivedMeasure(Cube cube,String schema){
        Vector v = cube.getDerivedMeasures();
        for (Iterator iter = v.iterator(); iter.hasNext();) {
            Measure element = (Measure) iter.next();
            DerivedMeasureDO.updateAWDerivedMeasure(element,schema);
        }
    
    }

    /**
     * Creates a Cube and sets the Dimensions and Measures created previously
     *
     * @param connect - The AW Connection
     * @exception SQLException thrown during access to AW
     */
    public void create(Connection connect) throws SQLException {

        AW mAW = (AW) getWorkspaceDO().getModelAW();
        Cube cube = (Cube) getModelObject();
        ArrayList temp = new ArrayList();
        
        // The dimensions in the dimension list are already in order, merge them with
        // dimensions that have physical orderings
        for (Iterator iter = getDimensionDOs().iterator(); iter.hasNext();) {
            DimensionPreSummarizationDO dimensionDO = (DimensionPreSummarizationDO)iter.next();
            
            // if it has a physical order, find out what the order is
            int physicalOrder = dimensionDO.getPhysicalOrder();
            
            // If the dimension specifies an order AND there is already that many dimensionDOs
            // then push the dimension DO to that position in the list
            if (physicalOrder != -1 && physicalOrder-1 <= temp.size() ){
                // Physical orders are 1-based. A dimension is placed at physicalOrder-1 only if
                // that index is within the list built so far. With two entries in temp, order 1
                // inserts at the front and shifts the rest, order 3 appends, and order 5 falls
                // through to the end. A value of -1 means no physical order.
                temp.add(physicalOrder-1, dimensionDO);
            } else { // otherwise it just goes to the end
                temp.add(dimensionDO);
            }
        }
        
        // The existing dimension references are discarded and rebuilt below, in the merged order
        // held by temp.
        cube.getCubeDimRefs().clear();
        
        for (Iterator iter = temp.iterator(); iter.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO)iter.next();
            
            CubeDimRef cubeDimRef = cube.createCubeDimRef();
            cubeDimRef.setDimension((Dimension)dimensionDO.getModelObject());
            // Sparsity is copied from each DimensionDO, so values set with setSparse on the
            // presummarization objects end up on the cube references.
            cubeDimRef.setSparse(new Boolean(dimensionDO.getSparse()));
        }

        // create the aggregation definition
        getAggregateDO().createDO(this, false);

        createModelObject();

        mAW.addCube(getModelObject());

        // clear out the dimension list
        getDimensionDOs().clear();
    }

    /**
     * Overrides the Clone function of ModelDO
     * <p>
     * 
     * @exception CloneNotSupportedException thrown on clone not
     */
    public Object clone() throws CloneNotSupportedException {
        // Both the lists and the cached Boolean flags are copied, but the DimensionDO and
        // MeasureDO elements inside the lists are shared with the original. The AggregateDO and
        // the partition objects are also shared.
        CubeDO clone = (CubeDO) super.clone();

        clone.m_aggregateDO = m_aggregateDO;

        // The lists are nulled first so a clone of an object with no cached list also starts
        // without one and rebuilds lazily.
        clone.m_dimensionDOList = null;
        clone.m_measureDOVector = null;

        if (m_dimensionDOList != null) {
            clone.m_dimensionDOList = (ArrayList) m_dimensionDOList.clone();
        }
        if (m_measureDOVector != null) {
            clone.m_measureDOVector = (Vector) m_measureDOVector.clone();
        }

        if (m_isSparseCube != null) {
            clone.m_isSparseCube = new Boolean(m_isSparseCube.booleanValue());
        }

        if (m_isPartitioned != null) {
            clone.m_isPartitioned = new Boolean(m_isPartitioned.booleanValue());
        }

        if (m_sparseType != null) {
            clone.m_sparseType = new String(m_sparseType);
        }

        clone.m_updateAgg = m_updateAgg;
        clone.m_updateMappings = m_updateMappings;
        clone.m_deleteBeforeUpdate = m_deleteBeforeUpdate;

        return clone;
    }

    /**
     * Initializes all the private variables in this class
     *
     */
    public void init() {

        super.init();

        m_aggregateDO = null;
        m_dimensionDOList = null;
        m_measureDOVector = null;

        // By default an update rebuilds the aggregation but not the mappings. setUpdateAgg and
        // setUpdateMappings change this.
        m_updateAgg = true;
        m_updateMappings = false;
        m_deleteBeforeUpdate = false;
    }

    /**
     * Gets the measure mappings
     *
     * @param targetMeasureDO - The measure to find mappings for
     * @return ArrayList - The mapped measures with their source columns 
     */
    public ArrayList getMeasureMaps(MeasureDO targetMeasureDO) {

        Measure targetMeasure = targetMeasureDO.getModelObject();

        String column = null;

        ArrayList measureList = new ArrayList();

        for (Iterator iter = ((Cube)getModelObject()).getSourceMapGroup().iterator(); iter.hasNext();) {
            CubeMapGroup cmg = (CubeMapGroup) iter.next();

            for (Iterator maps = (cmg.getMeasureMaps()).iterator(); maps.hasNext();) {
                MeasureSourceExpression m = (MeasureSourceExpression) maps.next();
                // Only the first matching measure map in each group is taken. Since there is one
                // result per group, the returned list can hold the same measure several times.
                if (targetMeasureDO.equals((Measure) m.getTargetObject())) {
                    // When a map has several source columns, the last one wins.
                    for (Iterator sourceCols = (m.getSourceColumns()).iterator(); sourceCols.hasNext();) {
                        SourceColumn scol = (SourceColumn) sourceCols.next();
                        column = scol.getColumn();
                    }

                    MeasureDO measure = new MeasureDO(targetMeasure);
                    measure.setColumn(column);
                    measureList.add(measure);
                    break;
                }
            }
        }


        return measureList;
    }

    /**
     * Gets the source column a measure is mapped to
     *
     * @param dobject - The measure to find the mapping for
     * @return String - The physical model location 
     */
    public String getMeasureMap(MeasureDO dobject) {

        String returnVal = null;
        MeasureSourceExpression smeme = null;

        for (Iterator iterator = ((Cube)getModelObject()).getSourceMapGroup().iterator(); iterator.hasNext();) {
            CubeMapGroup mapgroup = (CubeMapGroup) iterator.next();

            for (Iterator iterator1 = mapgroup.getMeasureMaps().iterator(); iterator1.hasNext();) {
                smeme = (MeasureSourceExpression) iterator1.next();
                // The search stops at the first group with a map for this measure. If none is
                // found, null is returned.
                if (dobject.equals((Measure) smeme.getTargetObject()))
                {
                    break;
                }
                else
                {
                    smeme = null;
                }
            }

            if (smeme != null) {
                break;
            }
        }

        if (smeme != null) {
            for (Iterator iterator1 = (smeme.getSourceColumns()).iterator(); iterator1.hasNext();) {
                SourceColumn sourceColumn = (SourceColumn) iterator1.next();
                returnVal = sourceColumn.getColumn();
            }
        }

        return returnVal;
    }

    /**
     * Gets the dimension and level mappings
     *
     * @param targetDimensionDO - The dimension to find mappings for
     * @param targetLevelDO - The level to find mappings for, or null for the dimension itself
     * @return ArrayList - The mapped objects with their source columns 
     */
    public ArrayList getDimensionLevelMaps(DimensionDO targetDimensionDO, LevelDO targetLevelDO) {
        ArrayList dimLevelDOlist = new ArrayList();

        String column = null;

        for (Iterator iterator = ((Cube)getModelObject()).getSourceMapGroup().iterator(); iterator.hasNext();) {
            CubeMapGroup mapgroup = (CubeMapGroup) iterator.next();

            for (Iterator iterator1 = mapgroup.getKeyMaps().iterator(); iterator1.hasNext();) {
                CubeDimensionSourceExpression dme = (CubeDimensionSourceExpression) iterator1.next();

                if (dme == null)
                    continue;

                Level level = null;

                // the dimension map can exist even without a selected level
                if ((targetLevelDO == null) && (targetDimensionDO.equals(dme.getDimension()) && targetDimensionDO.isMappableAtCube())) {
                    for (Iterator iterator3 = (dme.getSourceColumns()).iterator(); iterator3.hasNext();) {
                        SourceColumn sourceColumn = (SourceColumn) iterator3.next();
                        column = sourceColumn.getColumn();
                    }
                    // skip mappings without a column
                    if (column!=null && column.length()>0){
                        ModelDO dmembdo = new ModelDO(targetDimensionDO.getModelObject());
                        dmembdo.setColumn(column);
                        dimLevelDOlist.add(dmembdo);
                    }
                }

                // level mappings are only looked at when a level was requested
                if ( dme.getLevels() == null ||
                     targetLevelDO == null ) {
                    continue;
                }

                for (Iterator iterator2 = (dme.getLevels()).iterator(); iterator2.hasNext();) {
                    level = (Level) iterator2.next();
                    if (targetDimensionDO.equals(level.getOwner()) &&
                        targetLevelDO.equals(level) ) {
                        for (Iterator iterator3 = (dme.getSourceColumns()).iterator(); iterator3.hasNext();) {
                            SourceColumn sourceColumn = (SourceColumn) iterator3.next();
                            column = sourceColumn.getColumn();
                        }

                        if (column!=null && column.length()>0){
                            ModelDO dmembdo = new ModelDO(targetLevelDO.getModelObject());
                            dmembdo.setColumn(column);
                            dimLevelDOlist.add(dmembdo);
                        }
                    }
                }
            }
        }

        return dimLevelDOlist;
    }

    public String getDimensionLevelMap(DimensionDO dimensionDO, LevelDO levelDO) {
        String column = null;

        for (Iterator iterator = ((Cube)getModelObject()).getSourceMapGroup().iterator(); iterator.hasNext();) {
            CubeMapGroup mapgroup = (CubeMapGroup) iterator.next();
            
            for (Iterator iterator1 = mapgroup.getKeyMaps().iterator(); iterator1.hasNext();) {
                CubeDimensionSourceExpression dme = (CubeDimensionSourceExpression) iterator1.next();
                
                if (dme == null)
                    continue;
                
                Level level = null;

                // A dimension without levels is answered by its own key map. Otherwise the first
                // key map that lists the requested level wins, and the last source column of that
                // map is returned.
                if (dimensionDO.equals(dme.getDimension()) &&
                    (dimensionDO.getLevelDOVector().size() == 0)) {
                    for (Iterator iterator3 = (dme.getSourceColumns()).iterator(); iterator3.hasNext();) {
                        SourceColumn sourceColumn = (SourceColumn) iterator3.next();
                        column = sourceColumn.getColumn();
                    }

                    return column;
                }
                
                if (dme.getLevels() == null) {
                    continue;
                }
                
                for (Iterator iterator2 = (dme.getLevels()).iterator(); iterator2.hasNext();) {
                    level = (Level) iterator2.next();
                    if (!dimensionDO.equals(level.getOwner()) ||
                        !levelDO.equals(level)) {
                        continue;
                    }
                    
                    for (Iterator iterator3 = (dme.getSourceColumns()).iterator(); iterator3.hasNext();) {
                        SourceColumn sourceColumn = (SourceColumn) iterator3.next();
                        column = sourceColumn.getColumn();
                    }
                    return column;
                }
            }
        }
        return null;
    }


    /**
     * Local update method.  Aggegation and Mappings are done only if specified
     * 
     * @param conn - The connection to AW
     * @param dataObj - The object to assign the UPDATEs to
     * @exception SQLException thrown on Create
     */
    public void update(Connection conn, DataObject dataObj) throws SQLException {
        // The flags are read from the object passed in, not from this one, while the work itself
        // runs on this cube.
        CubeDO dobject = (CubeDO)dataObj;
        if (dobject.m_updateAgg) {
            // The aggregation and the mappings are written before the cube's own update.
            getAggregateDO().createDO(this, true);
        }

        if (dobject.m_updateMappings) {
            createMaps();
        }

        // update itself
        super.update(conn, dataObj);
    }

    /**
     * Recreates the mapping groups of this cube.
     * The old groups are deleted, and a CubeMapGroup is created per source table for the
     * columns of the dimensions, levels and measures.
     * Groups that do not have both measure maps and key maps are removed from the cube.
     */
    public void createMaps() {

        // Iterate through the source map group vector and add each
        // one as an delete action.
        Iterator iter = ((Cube)getModelObject()).getSourceMapGroup().iterator();
        if (iter.hasNext()) {
            while (iter.hasNext()) {
                CubeMapGroup mapGroup = (CubeMapGroup) iter.next();
                iter.remove();
                deleteObjectInAW(getAWConnection(), mapGroup);
            }
        }

        // This holds the map groups per qualified table name. One table can hold several groups,
        // because a level mapping can force a new group.
        HashMapMulti cubeMapOld = new HashMapMulti();
        ArrayList cubeMapList = null;
        CubeMapGroup cubeMap = null;
        LevelDO levelDO;
        MeasureSourceExpression measureMap;

        HashMap columnMap = null;
        cubeMap = null;

        for (Iterator iter_dimDO = getDimensionDOs().iterator(); iter_dimDO.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO) iter_dimDO.next();

            CubeDimensionSourceExpression dimensionMap = null;
            cubeMap = null;
            if (dimensionDO.isMappableAtCube()) {
                for (Iterator iterator = (dimensionDO.getColumns()).iterator(); iterator.hasNext();) {
                    ModelDO dimColumnDO = (ModelDO) iterator.next();

                    String dimColumn = dimColumnDO.getColumn();
                    // Dimension key columns reuse an existing group for their table when there is
                    // one, otherwise a new group is created for it.
                    cubeMapList = getCubeMapGroupNew(cubeMapOld, dimColumn, cubeMap, false);
                    cubeMap = (CubeMapGroup) cubeMapList.get(0);

                    dimensionMap = cubeMap.CreateKeyMap();
                    dimensionMap.setTargetObject(dimensionDO.getModelObject());
                    dimensionMap.setDimension(dimensionDO.getModelObject());

                    SourceColumn sourceCol = dimensionMap.CreateSourceColumn();
                    sourceCol.setColumn(dimColumn);
                }
            }

            columnMap = new HashMap();

            for (Iterator iter_levels = (dimensionDO.getLevelDOVector()).iterator(); iter_levels.hasNext();) {
                levelDO = (LevelDO) iter_levels.next();

                if (levelDO.getColumns().size() > 0) {
                    for (Iterator iterator = (levelDO.getColumns()).iterator(); iterator.hasNext();) {
                        ModelDO levDO = (ModelDO) iterator.next();
                        String levColumn = levDO.getColumn();

                        // send in true if a new group has to be created
                        boolean b = false;
                        if (cubeMap != null) {
                            b = true;
                        }
                        cubeMapList = getCubeMapGroupNew(cubeMapOld, levColumn, cubeMap, b);
                        cubeMap = (CubeMapGroup) cubeMapList.get(0);


                        // columnMap keeps one key map per group for this dimension. Levels that
                        // land in the same group are added to that key map, and only the first
                        // level's column becomes its source column.
                        if (columnMap.get(cubeMap) == null) {
                            dimensionMap = cubeMap.CreateKeyMap();
                            columnMap.put(cubeMap, dimensionMap);

                            SourceColumn dimSourceCol = dimensionMap.CreateSourceColumn();
                            dimSourceCol.setColumn(levColumn);
                        }

                        dimensionMap.setTargetObject(dimensionDO.getModelObject());
                        dimensionMap.addLevel(levelDO.getModelObject());

                        // After the first level column, cubeMap is null, so the following level
                        // columns reuse the groups already registered for their table.
                        cubeMap = null;
                    }
                }
            }
        }

        MeasureDO measureDO;
        for (Iterator iter_measureDO = getMeasureDOs().iterator(); iter_measureDO.hasNext();) {
            measureDO = (MeasureDO) iter_measureDO.next();

            if ((measureDO.getColumns()).size() > 0) {
                for (Iterator iterator = (measureDO.getColumns()).iterator(); iterator.hasNext();) {
                    ModelDO measureColumnsDO = (ModelDO) iterator.next();
                    String measureColumn = measureColumnsDO.getColumn();

                    // A measure column is mapped into every group registered for its table. If a
                    // table ended up with two groups, the measure appears in both.
                    cubeMapList = getCubeMapGroupNew(cubeMapOld, measureColumn, cubeMap, false);
                    Iterator cubeMap_measure_iter = cubeMapList.iterator();
                    while (cubeMap_measure_iter.hasNext()) {
                        cubeMap = (CubeMapGroup) cubeMap_measure_iter.next();

                        measureMap = cubeMap.CreateAttributeMap();

                        SourceColumn m_sourceCol = measureMap.CreateSourceColumn();
                        m_sourceCol.setColumn(measureColumn);
                        measureMap.setTargetObject(measureDO.getModelObject());
                    }
                }
            }
        }

        // Only groups holding both measure maps and key maps are queued for creation. The others
        // are taken off the cube, so a table that has only dimension or only measure columns
        // produces no group.
        for (iter = cubeMapOld.values().iterator(); iter.hasNext();) {
            for (Iterator iter2 = ((ArrayList)iter.next()).iterator(); iter2.hasNext();) {
                cubeMap = (CubeMapGroup)iter2.next();

                // only groups with both measure maps and key maps are kept
                if ((cubeMap.getMeasureMaps().size() > 0) &&
                    (cubeMap.getKeyMaps().size() > 0)) {
                    addCreateAction(cubeMap);
                } else {
                    // remove it from the cube
                    ((Cube)getModelObject()).removeSourceMappingGroup(cubeMap);
                }
            }
        }
    }

    public void createMapsMultiOld() {

        // Iterate through the source map group vector and add each
        // one as an delete action.
        Iterator iter = ((Cube)getModelObject()).getSourceMapGroup().iterator();
        if (iter.hasNext()) {
            while (iter.hasNext()) {
                CubeMapGroup mapGroup = (CubeMapGroup) iter.next();
                iter.remove();
                deleteObjectInAW(getAWConnection(), mapGroup);
            }
        }

        HashMap cubeMapOld = new HashMap();
        CubeMapGroup cubeMap = null;
        LevelDO levelDO;
        MeasureSourceExpression measureMap;
        CubeDimensionSourceExpression dimensionMap;

        HashMap columnMap = null;
        // The first group is created up front and handed to getCubeMapGroup, which files it under
        // the first table it sees.
        cubeMap = getModelObject().createSourceCubeMapGroup();

        MeasureDO measureDO;
        for (Iterator iter_measureDO = getMeasureDOs().iterator(); iter_measureDO.hasNext();) {
            measureDO = (MeasureDO) iter_measureDO.next();

            if ((measureDO.getColumns()).size() > 0) {
                for (Iterator iterator = (measureDO.getColumns()).iterator(); iterator.hasNext();) {
                    ModelDO measureColumnsDO = (ModelDO) iterator.next();
                    String measureColumn = measureColumnsDO.getColumn();

                    // Here all mappings for one table share a single group, unlike createMaps,
                    // which can split a table across several groups.
                    cubeMap = getCubeMapGroup(cubeMapOld, measureColumn, cubeMap);

                    measureMap = cubeMap.CreateAttributeMap();

                    SourceColumn m_sourceCol = measureMap.CreateSourceColumn();
                    m_sourceCol.setColumn(measureColumn);
                    measureMap.setTargetObject(measureDO.getModelObject());
                }
            }
        }

        for (Iterator iter_dimDO = getDimensionDOs().iterator(); iter_dimDO.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO) iter_dimDO.next();

            dimensionMap = null;
            if (dimensionDO.isMappableAtCube()) {
                for (Iterator iterator = (dimensionDO.getColumns()).iterator(); iterator.hasNext();) {
                    ModelDO dimColumnDO = (ModelDO) iterator.next();

                    String dimColumn = dimColumnDO.getColumn();
                    cubeMap = getCubeMapGroup(cubeMapOld, dimColumn, cubeMap);

                    dimensionMap = cubeMap.CreateKeyMap();
                    dimensionMap.setTargetObject(dimensionDO.getModelObject());
                    dimensionMap.setDimension(dimensionDO.getModelObject());

                    SourceColumn sourceCol = dimensionMap.CreateSourceColumn();
                    sourceCol.setColumn(dimColumn);
                }
            }

            columnMap = new HashMap();

            for (Iterator iter_levels = (dimensionDO.getLevelDOVector()).iterator(); iter_levels.hasNext();) {
                levelDO = (LevelDO) iter_levels.next();

                if (levelDO.getColumns().size() > 0) {
                    for (Iterator iterator = (levelDO.getColumns()).iterator(); iterator.hasNext();) {
                        ModelDO levDO = (ModelDO) iterator.next();
                        String levColumn = levDO.getColumn();

                        cubeMap = (CubeMapGroup) getCubeMapGroup(cubeMapOld, levColumn, cubeMap);


                        if (columnMap.get(cubeMap) == null) {
                            dimensionMap = cubeMap.CreateKeyMap();
                            columnMap.put(cubeMap, dimensionMap);

                            SourceColumn dimSourceCol = dimensionMap.CreateSourceColumn();
                            dimSourceCol.setColumn(levColumn);
                        }

                        dimensionMap.setTargetObject(dimensionDO.getModelObject());
                        dimensionMap.addLevel(levelDO.getModelObject());
                    }
                }
            }
        }

        // now add the create mapping action to the action manager
        for (Iterator iter2 = cubeMapOld.values().iterator(); iter2.hasNext();) {

            cubeMap = (CubeMapGroup)iter2.next();

            // only groups with both measure maps and key maps are kept
            if ((cubeMap.getMeasureMaps().size() > 0) &&
                (cubeMap.getKeyMaps().size() > 0)) {
                addCreateAction(cubeMap);
            } else {
                // remove it from the cube
                ((Cube)getModelObject()).removeSourceMappingGroup(cubeMap);
            }
        }
    }

    private ArrayList getCubeMapGroupNew(HashMapMulti cubeMapOld, String databaseColumn, CubeMapGroup cubeMap,
                                         boolean nullMapping) {
        // the groups are kept per qualified table name
        String currentVal = ModelDO.extractQualifiedTableName(databaseColumn);

        // reuse the groups of this table unless a new group is requested
        if (cubeMapOld.get(currentVal) != null && !nullMapping) {
            return cubeMapOld.getMulti(currentVal);
        }

        CubeMapGroup newCubeMap = getModelObject().createSourceCubeMapGroup();
        cubeMapOld.putMulti(currentVal, newCubeMap);

        ArrayList group = new ArrayList();
        group.add(newCubeMap);

        return group;

    }

    private CubeMapGroup getCubeMapGroup(HashMap cubeMapOld, String databaseColumn, CubeMapGroup cubeMap) {
        // the groups are kept per qualified table name
        String currentVal = ModelDO.extractQualifiedTableName(databaseColumn);

        // the first table uses the group that was passed in
        if (cubeMapOld.size() == 0) {
            cubeMapOld.put(currentVal, cubeMap);
        }

        CubeMapGroup newCubeMap;
        if (cubeMapOld.get(currentVal) == null) {
            newCubeMap = getModelObject().createSourceCubeMapGroup();
            cubeMapOld.put(currentVal, newCubeMap);
        } else {
            newCubeMap = (CubeMapGroup) cubeMapOld.get(currentVal);
        }

        return newCubeMap;

    }


    public void createMapsOld() {

        // Iterate through the source map group vector and add each
        // one as an delete action.
        Iterator iter = ((Cube)getModelObject()).getSourceMapGroup().iterator();
        if (iter.hasNext()) {
            while (iter.hasNext()) {
                CubeMapGroup mapGroup = (CubeMapGroup) iter.next();
                iter.remove();
                deleteObjectInAW(getAWConnection(), mapGroup);
            }
        }

        CubeMapGroup newMapGroup = (CubeMapGroup) ((Cube)getModelObject()).createSourceCubeMapGroup();

        MeasureSourceExpression measureMap;
        MeasureDO measureDO;

        for (Iterator iter_measureDO = getMeasureDOs().iterator(); iter_measureDO.hasNext();) {
            measureDO = (MeasureDO) iter_measureDO.next();

            String measureColumn = null;
            if ((measureDO.getColumn() != null) && measureDO.getColumn().length() > 0) {
                measureColumn = measureDO.getColumn();

                measureMap = newMapGroup.CreateAttributeMap();

                SourceColumn m_sourceCol = measureMap.CreateSourceColumn();
                m_sourceCol.setColumn(measureColumn);
                measureMap.setTargetObject(measureDO.getModelObject());

            }

        }

        CubeDimensionSourceExpression dimensionMap;
        DimensionDO dimensionDO;

        for (Iterator iter_dimDO = getDimensionDOs().iterator(); iter_dimDO.hasNext();) {
            dimensionDO = (DimensionDO) iter_dimDO.next();

            // Each dimension starts with a key map. If no source column is attached to it below,
            // it is removed again.
            dimensionMap = newMapGroup.CreateKeyMap();

            if (dimensionDO.getLevelDOVector().size() == 0) {
                dimensionMap.setTargetObject(dimensionDO.getModelObject());
                dimensionMap.setDimension(dimensionDO.getModelObject());

                SourceColumn sourceCol = dimensionMap.CreateSourceColumn();

                String levColumn = dimensionDO.getColumn();

                sourceCol.setColumn(levColumn);
            }

            LevelDO levelDO;

            // have a boolean to know if this is the first column (for the column map)
            boolean firstMap = false;

            for (Iterator iter_levels = (dimensionDO.getLevelDOVector()).iterator(); iter_levels.hasNext();) {
                levelDO = (LevelDO) iter_levels.next();
                String levColumn = null;

                if ((levelDO.getColumn() != null) && levelDO.getColumn().length() > 0) {
                    levColumn = levelDO.getColumn();

                    if (!firstMap) {
                        SourceColumn colSourceCol = dimensionMap.CreateSourceColumn();

                        colSourceCol.setColumn(levColumn);
                        firstMap = true;
                    }
                    dimensionMap.setTargetObject(dimensionDO.getModelObject());
                    dimensionMap.addLevel(levelDO.getModelObject());
                }
            }

            if (dimensionMap.getSourceColumns().size() == 0) {
                newMapGroup.removeKeyMap(dimensionMap);
            }

        }

        // Add the group if it is valid
        if ( (newMapGroup.getMeasureMaps().size() > 0) &&
            (newMapGroup.getKeyMaps().size() > 0) ) {
            addCreateAction(newMapGroup);
        }
        else {
            // remove it from the cube
            ((Cube)getModelObject()).removeSourceMappingGroup(newMapGroup);
        }
    }

    public void setUpdateMappings(boolean b) {
        m_updateMappings = b;
    }
    public void setUpdateAgg(boolean b) {
        m_updateAgg = b;
    }

    /**
     * Saves a CubeDO to an XML File
     *
     * @param fileName - The name of the file to save as XML
     * @throws IOException - If you fail to write to the file, this exception is thrown
     */
    public void saveToXMLFileOld(String fileName) throws IOException {
        // The file holds a temporary workspace containing only this cube and its dimensions,
        // written as a single Create action.
        AW aw = new AW();
        aw.setName("temp");

        List dimensionDOList = getDimensionDOs();
        for (Iterator iterator = dimensionDOList.iterator(); iterator.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO) iterator.next();
            aw.addDimension((Dimension)dimensionDO.getModelObject());

        }

        aw.addCube((Cube)getModelObject());

        Create toXML = new Create();
        toXML.setActiveObject(aw);
        String xmlString = toXML.WriteToXML();

        // serialize script to local file
        FileWriter fstream = new FileWriter(fileName);
        BufferedWriter out = new BufferedWriter(fstream);
        out.write(xmlString);
        out.close();
        fstream.close();
    }

    /**
     * Generates Cube materialization step by step in a Cube Script
     *
     * @param validateOnly - If validation should be done or not
     * @return ArrayList - The CWM2 Script Cube Materialization code
     */
    public ArrayList generateCWM2Script(boolean validateOnly) {
        
        ArrayList statements = new ArrayList();
        
        /**
         * Generate dimension
         */
        List dimensionDOList = getDimensionDOs();
        Iterator iter_dimensionDO = dimensionDOList.iterator();
        DimensionDO dimensionDO;
        while (iter_dimensionDO.hasNext()) {
            dimensionDO = (DimensionDO) iter_dimensionDO.next();

            // The scripts for the dimensions come first because the cube and its mappings refer to
            // their relational objects.
            ArrayList temp_script = dimensionDO.generateCWM2Script(false);
            statements.addAll(temp_script);
        }

        /**
         * Generate Create Relational Cube
         */
        String dimensionUserName = getUsername().toUpperCase();
        String cubeName = getName().toUpperCase();
        // The relational objects are named after the model objects with a "_REL" suffix. For
        // example, cube SALES becomes SALES_REL.
        String cubeRelName = cubeName + "_REL";
        
        // The relational cube is dropped first, so running the script again recreates the cube
        // instead of failing on an existing one.
        String statement = "execute cwm2_olap_cube.drop_cube(" + "'" + dimensionUserName + "'" + ", " +
            "'" + cubeRelName + "'" + ")";
        statements.add(statement);
        
        statement = "execute cwm2_olap_cube.create_cube(" + "'" + dimensionUserName + "'" + ", " +
            "'" + cubeRelName + "'" + ", " +
            "'" + getLongName() + "'" + ", " + "'" + getShortName() + "'" + ", " +
            "'" + getLongName() + "'" + ")";
        statements.add(statement);
        
        /**
         * Generate Create Relational Measure
         */
        Iterator iter_measureDO = getMeasureDOs().iterator();
        String schemaName = "";
        String tableName = "";
        while(iter_measureDO.hasNext()) {
            MeasureDO measureDO = (MeasureDO) iter_measureDO.next();
            
            String measureRelName = measureDO.getName() + "_REL";
            statement = "execute cwm2_olap_measure.create_measure(" + 
                "'" + dimensionUserName + "'" + ", " +
                "'" + cubeRelName + "'" + ", " +
                "'" + measureRelName + "'" + ", " +
                "'" + measureDO.getLongName() + "'" + ", " +
                "'" + measureDO.getShortName() + "'" + ", " +
                "'" + measureDO.getLongName() + "'" + ")";
            statements.add(statement);

            String measureColumn = getMeasureMap(measureDO);
            if (measureColumn != null && measureColumn.length() > 0) {
                String XADEMO_string = "DIM:XADEMO.CHANNEL2/HIER:HIER/LVL:L2/COL:CHAN_STD_CHANNEL;" + 
                                       "DIM:XADEMO.GEOGRAPHY2/HIER:HIER/LVL:L4/COL:GEOG_STD_CITY;" +
                                       "DIM:XADEMO.PRODUCT2/HIER:HIER/LVL:L4/COL:PROD_STD_PRODUCT;" +
                                       "DIM:XADEMO.TIME2/HIER:HIER/LVL:L3/COL:TIME_STD_MONTH;";
                String factVector = "";
                // schemaName and tableName persist after this loop. The fact table used in
                // map_facttbl_levelkey below is taken from the last measure that has a mapped
                // column, and stays empty if none has one.
                schemaName = ModelDO.extractSchemaName(measureColumn);
                tableName = ModelDO.extractTableName(measureColumn);
                String columnName = ModelDO.extractColumnName(measureColumn);
            }

        }

        /**
         * Generate CUBE dimenion mappings
         */
        String XADEMO_map = "DIM:XADEMO.CHANNEL2/HIER:HIER/LVL:L2/COL:CHAN_LEAVES;" +
                            "DIM:XADEMO.GEOGRAPHY2/HIER:HIER/LVL:L4/COL:GEOG_LEAVES;" +
                            "DIM:XADEMO.PRODUCT2/HIER:HIER/LVL:L4/COL:PROD_LEAVES;" +
                            "DIM:XADEMO.TIME2/HIER:HIER/LVL:L3/COL:TIME_LEAVES;";
        
        String dimension_string = "";
        String levelKeyMap_string = "";
        DimensionDO dimDO;
        String dimRelName;
        for (Iterator iterator = getDimensionDOs().iterator(); iterator.hasNext();)
        {
            dimDO = (DimensionDO)iterator.next();
            
            dimRelName = dimDO.getName() + "_REL";

            statement = "execute " +
                        "cwm2_olap_cube.add_dimension_to_cube(" + 
                        "'" + dimensionUserName + "'" + ", " +
                        "'" + cubeRelName + "'" + ", " +
                        "'" + dimensionUserName + "'" + ", " + 
                        "'" + dimRelName + "'" + ")";
            statements.add(statement);

            HierarchyDO hierDO;
            HierarchyLevelDO hierLevelDO;
            for (Iterator iterator2 = (dimDO.getHierarchyDOVector()).iterator(); iterator2.hasNext();)
            {
                hierDO = (HierarchyDO)iterator2.next();
                
                for (Iterator iterator3 = (hierDO.getHierarchyLevelDOVector()).iterator(); iterator3.hasNext();)
                {
                    hierLevelDO = (HierarchyLevelDO)iterator3.next();
                    LevelDO levelDO = new LevelDO(hierLevelDO.getLevel());

                    String colMap = getDimensionLevelMap(dimDO, levelDO);
                    String column = ModelDO.extractColumnName(colMap);

                    // Levels without a mapped column are left out of the level key map entirely.
                    if (column == null || column.length() == 0) {
                        continue;
                    }
                        
                    String temp = "DIM:" + dimensionUserName + "." + dimRelName + "/HIER:" + hierDO.getName();
                    temp += "/LVL:" + levelDO.getName() + "/COL:" + column + ";";
                    
                    // Each entry has the form DIM:USER.DIM_REL/HIER:h/LVL:l/COL:c; and entries are
                    // concatenated across all dimensions, hierarchies and levels.
                    levelKeyMap_string += temp;
                    
                    Vector dimMemColVector = hierLevelDO.getDimensionMaps();
                    if ((dimMemColVector == null) || (dimMemColVector.size() <= 0)) {
                        continue;
                    }
                    
                    // Only the first dimension map of a hierarchy level is used for the member
                    // column.
                    ModelDO dimMemColDO = (ModelDO)dimMemColVector.firstElement();
                    String dimMemCol = dimMemColDO.getColumn();
                    String dimMemColName = ModelDO.extractColumnName(dimMemCol);
                    
                    temp = dimension_string + "DIM:" + dimensionUserName + "." + dimRelName;
                    temp += "/HIER:" + hierDO.getName() + "/LVL:" + levelDO.getName() + "/COL:" + dimMemColName + ";";
                    
                    // dimension_string accumulates over every dimension, so every
                    // map_facttbl_measure statement receives the full string.
                    dimension_string = temp;
                }
            }
        }
        
        statement = "execute " +
                    "cwm2_olap_table_map.map_facttbl_levelkey(" +
                    "'" + dimensionUserName + "'" + ", " +
                    "'" + cubeRelName + "'" + "," +
                    "'" + schemaName + "'" + "," +
                    "'" + tableName + "'" + ", " +
                    "'" + "LOWESTLEVEL" + "'" + ", " +
                    "'" + levelKeyMap_string + "'" + ", " +
                    "'" + "" + "'" + ")";
        statements.add(statement);
        

        /**
         *  Generate measure mapping
         */
        String measureRelName;
        MeasureDO measureDO;
        String databaseObject;
        String tabName;
        String colName;
        for (Iterator iterator = getMeasureDOs().iterator(); iterator.hasNext();) {
            measureDO = (MeasureDO)iterator.next();
            measureRelName = measureDO.getName() + "_REL";

            databaseObject = getMeasureMap(measureDO);
            
            if (databaseObject != null && databaseObject.length() > 0) {
                tabName = ModelDO.extractSchemaName(databaseObject);
                tableName = ModelDO.extractTableName(databaseObject);
                colName = ModelDO.extractColumnName(databaseObject);

                statement = "execute " +
                    "cwm2_olap_table_map.map_facttbl_measure(" +
                    "'" + dimensionUserName + "'" + ", " +
                    "'" + cubeRelName + "'" + ", " +
                    "'" + measureRelName + "'" + ", " +
                    "'" + tabName + "'" + ", " +
                    "'" + tableName + "'" + ", " +
                    "'" + colName + "'" + ", " +
                    "'" + dimension_string + "'" + ")";
                statements.add(statement);
            }
        }

        // The validation step is added only when validateOnly is true. The metadata refresh below
        // is always the last statement.
        if(validateOnly) {
            statement = "execute " + 
                "cwm2_olap_validate.validate_cube(" + 
                "'" + dimensionUserName + "'" + ", " + 
                "'" + cubeRelName + "'" + ", " + 
                "'OLAP API'" + ", " + 
                "'YES'" + ")";
            statements.add(statement);
        }

        
        statement = "execute cwm2_olap_metadata_refresh.mr_refresh";
        statements.add(statement);
            
        return statements;
    }

    /**
     * Is this cube partitioned? 
     */
    private Boolean m_isPartitioned = null;

    /**
     * Is this cube sparse? 
     */
    private Boolean m_isSparseCube = null;

    /**
     * Sparse Type of this Cube 
     */
    private String m_sparseType = null;

    /**
     * Aggregate Data Object that represents the aggregation plan for this cube
     * 
     */
    private AggregateDO m_aggregateDO;

    /**
     * List of dimensions that are in this cube
     * 
     */
    private ArrayList m_dimensionDOList;

    /**
     * List of measures that are in this cube 
     */
    private Vector m_measureDOVector;

    private DimensionDO m_partitionDimDO;

    private HierarchyDO m_partitionHierDO;

    private HierarchyLevelDO m_partitionLevelDO;

    private boolean m_deleteBeforeUpdate;

    /**
     * If aggregation should be updated
     */
    protected boolean m_updateAgg;

    /**
     * If mappings should be updated
     */
    protected boolean m_updateMappings;


}
