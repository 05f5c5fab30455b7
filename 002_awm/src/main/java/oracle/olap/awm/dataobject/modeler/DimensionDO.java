/*
 * Wraps an AWXML Dimension for the modeler and keeps lazily built caches of wrapper objects for
 * its hierarchies, attributes and levels, which most other methods read through their getters.
 * From those caches it answers mapping questions: whether the dimension is mapped or mappable, and
 * whether its map type is star, snowflake or degenerate. It also orders levels by hierarchy and
 * rebuilds source maps. create writes the cached levels back into the model before the superclass
 * creates it, then registers the attributes with the model workspace; update rebuilds maps first
 * when the new object's update flag is set. init clears the caches so the getters rebuild them
 * from the model, and generateCWM2Script turns the same structures into catalog statement lines.
 */
package oracle.olap.awm.dataobject.modeler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.Attribute;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.Level;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.ResourceUtils;

import org.xml.sax.SAXException;

/**
 * clone gives a copy its own wrapper vectors holding the same wrappers, and init drops all three
 * caches so the next getter call rebuilds them from the model.
 */
public class DimensionDO extends ModelDO implements Cloneable {

    /**
     * Values returned by getMapType and stored in m_mappingType; when more than one applies,
     * degenerate outranks snowflake, which outranks star (see getMapTypeNew).
     */
    public static final int STAR_SCHEMA_MAPPING_TYPE = 1;
    public static final int SNOW_FLAKE_SCHEMA_MAPPING_TYPE = 2;
    public static final int DEGENERATIVE_SCHEMA_MAPPING_TYPE = 3;

    /**
     * Lazy caches of wrappers for the model's hierarchies, attributes and levels, where null means
     * not built yet; each is filled on first access by its getter and set back to null by init.
     */
    private Vector m_hierarchyDOVector;
    private Vector m_attributeDOVector;
    private Vector m_levelDOVector;
    /**
     * Last type stored by getMapTypeNew or setMappingType; getMapTypeOld leaves it unchanged.
     */
    private int m_mappingType;
    /**
     * Read from the object passed to update: when set, that object's maps are rebuilt by
     * createMaps before the superclass update runs. init clears it.
     */
    protected boolean m_updateMappings;
    /**
     * Only read and written through setSparse and getSparse here; clone copies it and init does
     * not clear it.
     */
    private boolean m_sparse;

    public DimensionDO() {
    }

    /**
     * Wraps an existing model object; the workspace is set separately with setWorkspaceDO, as
     * createFromFile does.
     */
    public DimensionDO(BaseObject bo) {
        super(bo);
    }
    /**
     * Narrows the base object to Dimension, so a base object of another type gives a
     * ClassCastException.
     */
    public Dimension getModelObject() {
        return (Dimension) getBaseObject();
    }

    public void readDefinitions() {
        // A full workspace read already holds all definitions, so nothing more is loaded.
        if (getWorkspaceDO().isFullRead()) {
            return;
        }
        AWConnection aw = this.getAWConnection();
        // Definitions are read through the workspace connection only while DataRead is false, so
        // repeated calls on the same model object do not read again.
        if (getModelObject().DataRead() == false) {
            getModelObject().readAWDefinitions(aw, true);
        }
    }

    /**
     * Buildable and data-loaded both reduce to isMapped: a source map on the dimension or on a
     * level, or a hierarchy with loaded data, makes them true.
     */
    public boolean isBuildable() {
        return isMapped();
    }
    public boolean isDataLoaded() {
        return isMapped();
    }

    /**
     * Only reads: the level, hierarchy and attribute wrappers and the update-mappings flag are
     * kept, so levels added through addLevelDO and a requested mapping update stay.
     */
    public boolean isMapped() {
        // Checks run outward from the dimension: its own source maps, then each level's, then each
        // hierarchy's isDataLoaded, and the first hit returns true. Past the first check the level
        // and hierarchy caches get built if they are still empty.
        if (getModelObject().getSourceMapGroup().size() > 0) return true;
        Iterator iter = getLevelDOVector().iterator();
        LevelDO ldo;
        while (iter.hasNext()) {
            ldo = (LevelDO) iter.next();
            if (ldo.getModelObject().getSourceMapGroup().size() > 0) return true;
        }
        HierarchyDO hdo;
        iter = getHierarchyDOVector().iterator();
        while (iter.hasNext()) {
            hdo = (HierarchyDO) iter.next();
            if (hdo.isDataLoaded()) return true;
        }
        return false;
    }

    public void setSparse(boolean value) {
        m_sparse = value;
    }
    public boolean getSparse() {
        return m_sparse;
    }
    

    public boolean isTime() {
        return getModelObject().isTime();
    }

    /**
     * Three rules are checked in order. A dimension with no levels needs unique native keys;
     * levels without any hierarchy are not mappable; with non-unique keys every hierarchy needs at
     * least one level. Example: non-unique keys, two levels and one hierarchy with no levels
     * passes the first two rules and fails the third.
     */
    public boolean isMappable() {
        if (getLevelDOVector().size() == 0 && getModelObject().isNativeKeyUnique() == false) {
            return false;
        }
        if (getHierarchyDOVector().size() == 0  && getLevelDOVector().size() > 0) {
            return false;
        }
        if (getModelObject().isNativeKeyUnique() == false) {
            HierarchyDO hdo;
            Iterator iter = getHierarchyDOVector().iterator();
            while (iter.hasNext()) {
                hdo = (HierarchyDO) iter.next();
                Vector levels = hdo.getHierarchyLevelDOVector();
                if (levels.size() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Built once from the model's hierarchies in model order, and each wrapper is given this
     * dimension's workspace at build time; later changes to the model show only after init resets
     * the cache.
     */
    public Vector getHierarchyDOVector() {

        if (m_hierarchyDOVector == null) {
            m_hierarchyDOVector = new Vector();
            Vector v = getModelObject().getHierarchies();
            HierarchyDO hdo;
            Hierarchy h;
            Iterator iter = v.iterator();
            while (iter.hasNext()) {
                h = (Hierarchy) iter.next();
                hdo = new HierarchyDO(h);
                hdo.setWorkspaceDO(this.getWorkspaceDO());
                m_hierarchyDOVector.add(hdo);
            }
        }
        return  m_hierarchyDOVector;
    }
    /**
     * Same lazy build as the hierarchy cache, but for attributes; generateCWM2Script reads the
     * attributes through it.
     */
    public Vector getAttributeDOVector() {
        if (m_attributeDOVector == null) {
            m_attributeDOVector = new Vector();
            Vector v = getModelObject().getAttributes();
            AttributeDO ado;
            Attribute a;
            Iterator iter = v.iterator();
            while (iter.hasNext()) {
                a= (Attribute) iter.next();
                ado = new AttributeDO(a);
                ado.setWorkspaceDO(this.getWorkspaceDO());
                m_attributeDOVector.add(ado);
            }
        }
        return  m_attributeDOVector;
    }



    /**
     * Same lazy build for levels; addLevelDO appends to this cache only, and create later copies
     * the cache back into the model.
     */
    public Vector getLevelDOVector() {
        if (m_levelDOVector == null) {
            m_levelDOVector = new Vector();
            Vector v = getModelObject().getLevels();
            LevelDO ldo;
            Level l;
            Iterator iter = v.iterator();
            while (iter.hasNext()) {
                l= (Level) iter.next();
                ldo = new LevelDO(l);
                ldo.setWorkspaceDO(this.getWorkspaceDO());
                m_levelDOVector.add(ldo);
            }
        }
        return  m_levelDOVector;
    }

    /**
     * Works on a shallow copy so the cached level vector keeps every level. A level is dropped
     * when any hierarchy level reports equal to it, so a level shared by several hierarchies is
     * removed on its first match. Hierarchies without levels remove nothing.
     */
    public Vector getLevelDOsNotInHierarchy() {
        Vector leftOver = (Vector) getLevelDOVector().clone();
        Vector hierarchies = getHierarchyDOVector();
        Iterator hierIterator = hierarchies.iterator();
        while (hierIterator.hasNext()) {
            HierarchyDO hdo = (HierarchyDO) hierIterator.next();
            Vector hierLevels = hdo.getHierarchyLevelDOVector();
            Iterator lvls = hierLevels.iterator();
            while (lvls.hasNext()) {
                HierarchyLevelDO hldo = (HierarchyLevelDO) lvls.next();
                Iterator leftOverIterator = leftOver.iterator();
                while (leftOverIterator.hasNext()) {
                    LevelDO ldo = (LevelDO) leftOverIterator.next();
                    // Removing through the iterator keeps the inner loop valid; calling
                    // leftOver.remove here would make the next iterator step throw
                    // ConcurrentModificationException.
                    if (hldo.equals(ldo)) {
                        leftOverIterator.remove();
                    }
                }
            }
        }
        return leftOver;
    }

    /**
     * Orders levels so each level comes after the levels above it in its hierarchies: consecutive
     * hierarchy levels become graph edges and GraphSort orders the names. Example: hierarchies
     * TOTAL, REGION, CITY and TOTAL, CITY add edges TOTAL to REGION, REGION to CITY and TOTAL to
     * CITY, so the only order is TOTAL, REGION, CITY.
     */
    public ArrayList getSortedLevelDOs() {
        ArrayList sortedLevels = new ArrayList();
        // large level counts are returned unsorted
        if (this.getLevelDOVector().size() > 40) {
            sortedLevels.addAll(getLevelDOVector());
            return sortedLevels;
        }
        // generate a GraphSort and sort the levels
        
        GraphSort graph = new GraphSort();
        
        // Create a list of the levels and add vertices
        ArrayList levels = new ArrayList();
        Iterator i = getLevelDOVector().iterator();
        while (i.hasNext()) {
            LevelDO ldo = (LevelDO)i.next();
            String levelName = ldo.getName();
            levels.add(levelName);
            // addEdge below takes positions in levels, and those positions match the order in
            // which vertices are added here.
            graph.addVertex(levelName);
        }
        
        // Add hierarchies to the vector in the order that they appear in the  Dimension
        // We add the default hierarchy last to give it a lower sort priority.
        ArrayList hierarchies = new ArrayList();
        HierarchyDO defaultHierDO = null;
        Vector hierDOv = this.getHierarchyDOVector();
        Iterator hierDOit = hierDOv.iterator();
        while (hierDOit.hasNext()) {
            HierarchyDO hdo = (HierarchyDO) hierDOit.next();
            // Only one default hierarchy is kept aside: if several are marked default, the last
            // one is added at the end and the earlier ones add no edges.
            if (!hdo.getModelObject().getIsDefault()) {
                hierarchies.add(hdo);
            } else {
                defaultHierDO = hdo;
                continue;
            }
        }
        if (defaultHierDO != null)
            hierarchies.add(defaultHierDO);   
          
        // Add edges into the graph based on level hierarchy 

        Iterator it = hierarchies.iterator();
        while (it.hasNext()) {
            HierarchyDO hdo = (HierarchyDO)it.next();
            // prevLevelName restarts for each hierarchy, so edges link only levels of the same
            // hierarchy and the first level of each hierarchy adds none.
            String prevLevelName = null;
            Vector levelAD = hdo.getHierarchyLevelDOVector();
            Iterator itt = levelAD.iterator();
            while (itt.hasNext()) {
                HierarchyLevelDO hldo = (HierarchyLevelDO)itt.next();
                String levelName = hldo.getLevel().getName();
                if (prevLevelName != null) {
                    // indexOf finds the first level with that name, so levels are told apart only
                    // by name here.
                    int i_cur = levels.indexOf(levelName);
                    int i_prev = levels.indexOf(prevLevelName);
                    graph.addEdge(i_prev, i_cur);
                }
                prevLevelName = levelName;
            }
        }
        
        // Example of a cycle: hierarchies A, B and B, A add edges A to B and B to A, and the null
        // result sends the dimension order back unchanged.
        String[] sortedStringArray = graph.topologicalSort();
        if (sortedStringArray == null) {
            // If we have a cycle, then return the standard array list
            sortedLevels.addAll(getLevelDOVector());
            return sortedLevels;
        }
        
        // Sort the levels according to the sorted array of strings
        int index = 0; 
        // Each sorted name picks the first level with that name; a name with no matching level
        // adds nothing.
        while (index < sortedStringArray.length) {
            String levelName = sortedStringArray[index];
            it = getLevelDOVector().iterator();
            while (it.hasNext()) {
                LevelDO ldo = (LevelDO)it.next();
                if (ldo.getName().equals(levelName)) {
                    sortedLevels.add(ldo);
                    break;
                }
            }
            ++index;
        }
        // Levels not reached through a name in the sort result are appended in dimension order, so
        // they still appear in the returned list.
        it = getLevelDOVector().iterator();
        while (it.hasNext()) {
            LevelDO ldo = (LevelDO)it.next();
            if (!sortedLevels.contains(ldo))
                sortedLevels.add(ldo);
        }

        return sortedLevels;

    }
    
    /**
     * Walks the hierarchies in vector order and places each hierarchy level directly after its
     * predecessor in the same hierarchy, so a level shared by hierarchies ends up wherever the
     * last hierarchy containing it puts it. Example: A, B, C then D, B gives [A, B, C]; D is
     * appended, giving [A, B, C, D]; then B moves after D, giving [A, C, D, B].
     */
    public ArrayList getSortedLevelDOsOld() {
        ArrayList sortedLevels = new ArrayList();

        // Iterate through the hierarchies based on the id. This will give the
        // order that the hierarchies are defined in the UI. The hierarchy
        // levels should be pushed into the list in such a way that the
        // shared levels get the correct order.  In order sort out shared
        // levels we push the findLevelDO values on to the list according
        // to when they are defined in a hierarchy.
        //
        Vector hierDOv = this.getHierarchyDOVector();
        Iterator hierDOit = hierDOv.iterator();
        while (hierDOit.hasNext()) {
            HierarchyDO hdo = (HierarchyDO) hierDOit.next();

            Iterator itt = null;
            boolean levelsFound = false;

            LevelDO preLdo = null;
            LevelDO ldo = null;
            Vector levelAD = hdo.getHierarchyLevelDOVector();
            itt = levelAD.iterator();
            while (itt.hasNext()) {
                HierarchyLevelDO hldo = (HierarchyLevelDO) itt.next();
                // preLdo trails ldo by one step and starts as null for each hierarchy, so the
                // first level of a hierarchy is appended at the end.
                preLdo = ldo;
                ldo = hldo.getLevelDO();
                if (!levelsFound) {
                    // findLevelDO returns a levelDO from the
                    // levelDOVector for the dimension
                    LevelDO foundLdo = findLevelDO(ldo);
                    // Removing first means a level met again in a later hierarchy is moved rather
                    // than listed twice; removing an absent level leaves the list unchanged.
                    sortedLevels.remove(foundLdo);
                    if (preLdo != null) {
                        int z = 0;
                        // z counts positions so the level goes right after preLdo. If preLdo is
                        // not in the list, the level stays out here and is appended by the final
                        // loop.
                        Iterator itz = sortedLevels.iterator();
                        while (itz.hasNext()) {
                            LevelDO tmp = (LevelDO) itz.next();
                            if (tmp.equals(preLdo)) {
                                sortedLevels.add(z + 1, foundLdo);
                                break;
                            }
                            z++;
                        }
                    } else {
                        sortedLevels.add(foundLdo);
                    }
                }
            }
        }

        // We Possibly have some levels which were not in hierarchies in the
        // dimension which we will add to the bottom of our list
        //
        Iterator iterNonHier = this.getLevelDOVector().iterator();
        while (iterNonHier.hasNext()) {
            LevelDO pldo = (LevelDO) iterNonHier.next();
            if (!sortedLevels.contains(pldo)) {
                sortedLevels.add(pldo);
            }
        }

        return sortedLevels;
    }
    /**
     * allowAllMappings, from the superclass, picks between the two classifiers; only getMapTypeNew
     * also stores its result in m_mappingType.
     */
    public int getMapType() {
        if (allowAllMappings()) {
            return getMapTypeNew();
        } else {
            return getMapTypeOld();
        }   
    }
    
    /**
     * Classifies the mapping by comparing each hierarchy level's parent maps with the previous
     * level's dimension maps. The type only rises: after snowflake or degenerate the star-only
     * check is skipped, and degenerate is never replaced, so across hierarchies degenerate
     * outranks snowflake, which outranks star. Example: previous level columns PROD_ID and CAT_ID
     * with child parent column cat_id stays star, while child column CLASS_ID makes it snowflake.
     */
    public int getMapTypeNew() {
        int hierarchyMapType = STAR_SCHEMA_MAPPING_TYPE;
        // Storing star first means m_mappingType holds star while the loop runs; with no
        // hierarchies both the stored value and the result stay star.
        setMappingType(hierarchyMapType);
        Vector hierDOs = getHierarchyDOVector();
        Iterator hierIter = hierDOs.iterator();
        while (hierIter.hasNext()) {
            HierarchyDO hdo = (HierarchyDO) hierIter.next();
            int hierarchyDimensionColumnFlag = STAR_SCHEMA_MAPPING_TYPE;
            // lastHDim restarts for each hierarchy, so the first level of a hierarchy is never
            // compared with anything.
            Vector lastHDim = null;

            Vector hierLevelDOs = hdo.getHierarchyLevelDOVector();
            Iterator iterHierLevel = hierLevelDOs.iterator();
            while (iterHierLevel.hasNext()) {
                // Check to see if the joinKeys are the same on
                // each level and the table is the same

                HierarchyLevelDO hldo = (HierarchyLevelDO) iterHierLevel.next();
                Vector lchildDims = hldo.getDimensionParentMaps();

                // Compare the joins against the previous join
                if (lastHDim != null) {
                    if (lastHDim != null && lchildDims != null) {
                        // Only the first map of each list is compared; an empty or null list skips
                        // the comparison for this level.
                        if (lastHDim.size() > 0 && lchildDims.size() > 0) {
                            // XXX what about levels with multi maps?
                            ModelDO lastHDimDO =
                                (ModelDO) lastHDim.firstElement();
                            ModelDO lchildDimsDO =
                                (ModelDO) lchildDims.firstElement();

                            // get the columns of the level in order to decide if
                            // this is a snowflake
                            //
                            // We are only interested in these cases when we 
                            // are in star schema mode 
                            if (hierarchyMapType == STAR_SCHEMA_MAPPING_TYPE) {
                                if (lastHDimDO.getColumns() != null &&
                                    lchildDimsDO.getColumns() != null) {
                                    // every child column must also be a column of the previous level
                                    boolean allFound = true;
                                    for (Iterator iterOb = lchildDimsDO.getColumns().iterator();
                                         iterOb.hasNext() && allFound; ) {
                                        ModelDO lchildCol = (ModelDO) iterOb.next();
                                        boolean foundCol = false;
                                        for (Iterator iterIn = lastHDimDO.getColumns().iterator();
                                             iterIn.hasNext() && !foundCol; ) {
                                            ModelDO ol = (ModelDO) iterIn.next();
                                            // Column names are compared without regard to case by
                                            // upper-casing both sides.
                                            if (ol.getColumn().toUpperCase().equals(lchildCol.getColumn().toUpperCase())) {
                                                foundCol = true;
                                            }
                                        }
                                        if (!foundCol) {
                                            allFound = false;
                                        }
                                    }
                                    if (!allFound) {
                                        hierarchyMapType = SNOW_FLAKE_SCHEMA_MAPPING_TYPE;
                                    }
                                }
                            }
                        }
                    }
                }
                // The current level's own dimension maps become the reference for the next level's
                // parent maps.
                lastHDim = hldo.getDimensionMaps();

                // update the lookup type
                if (hldo.isAttributeMapLookup()) {
                    // An attribute-map lookup makes the whole dimension degenerate. The break
                    // leaves only this hierarchy's level loop, and later hierarchies can no longer
                    // lower the type.
                    hierarchyMapType = DEGENERATIVE_SCHEMA_MAPPING_TYPE;
                    break;
                }      
            }
        }
        setMappingType(hierarchyMapType);
        return hierarchyMapType;
    }

    /**
     * Compares the single getColumn value of each first map instead of sets of columns, keeps
     * looping after a lookup and does not store its result. Example: previous level column
     * REGION_ID with next parent column region_id stays star, while CITY_ID gives snowflake.
     */
    public int getMapTypeOld() {
        int hierarchyMapType = STAR_SCHEMA_MAPPING_TYPE;

        Vector hierDOs = getHierarchyDOVector();
        Iterator hierIter = hierDOs.iterator();
        while (hierIter.hasNext()) {
            HierarchyDO hdo = (HierarchyDO) hierIter.next();
            int hierarchyDimensionColumnFlag = STAR_SCHEMA_MAPPING_TYPE;
            Vector lastHDim = null;

            Vector levels = hdo.getHierarchyLevelDOVector();
            Iterator iterLevel = levels.iterator();
            while (iterLevel.hasNext()) {
                // Check to see if the joinKeys are the same on
                // each level and the table is the same

                HierarchyLevelDO hldo = (HierarchyLevelDO) iterLevel.next();
                Vector lchildDims = hldo.getDimensionParentMaps();

                // Compare the joins against the previous join
                if (lastHDim != null && lchildDims != null) {
                    if (lastHDim != null && lchildDims != null) {
                        if (lastHDim.size() > 0 && lchildDims.size() > 0) {
                            ModelDO ModelDOthis =
                                (ModelDO) lastHDim.firstElement();
                            ModelDO ModelDOnext =
                                (ModelDO) lchildDims.firstElement();
                            if (hierarchyMapType == STAR_SCHEMA_MAPPING_TYPE) {
                                if (ModelDOthis.getColumn() != null &&
                                    ModelDOnext.getColumn() != null) {
                                    if (!ModelDOthis.getColumn().toUpperCase().equals(ModelDOnext.getColumn().toUpperCase())) {
                                        hierarchyMapType = SNOW_FLAKE_SCHEMA_MAPPING_TYPE;
                                    }
                                }
                            }
                        }
                    }
                }
                lastHDim = hldo.getDimensionMaps();
                // check and update the lookup type
                if (hldo.isAttributeProjectionsLookupMapped()) {
                    // A projections lookup on any level sets degenerate; because the star check is
                    // skipped from then on, nothing later replaces it.
                    hierarchyMapType =
                            DEGENERATIVE_SCHEMA_MAPPING_TYPE;
                }
            }
        }
        return hierarchyMapType;
    }

    /**
     * Adds to the cached wrapper list only; create rebuilds the model's levels from this list.
     */
    public void addLevelDO(LevelDO levelDO) {
        getLevelDOVector().add(levelDO);
    }

    /**
     * Adds long and short description attributes to any dimension, and time span and end date
     * attributes to time dimensions. Names come from the resource bundle; the time attributes take
     * their data type from AttributeDO for their classification.
     */
    public void createDefaultAttributes() {
        Dimension bo = getModelObject();
        Attribute attribute;

        attribute = bo.createAttribute();
        attribute.setName(ResourceUtils.getString("LONG_DESCRIPTION.NAME"));
        attribute.setShortName(ResourceUtils.getString("LONG_DESCRIPTION.SHORT.NAME"));
        attribute.setLongName(ResourceUtils.getString("LONG_DESCRIPTION.LONG.NAME"));
        attribute.setPluralName(ResourceUtils.getString("LONG_DESCRIPTION.PLURA.NAME"));
        attribute.setDataType("TEXT");
        attribute.setClassification("MEMBER_LONG_DESCRIPTION");

        attribute = bo.createAttribute();
        attribute.setName(ResourceUtils.getString("SHORT_DESCRIPTION.NAME"));
        attribute.setShortName(ResourceUtils.getString("SHORT_DESCRIPTION.SHORT.NAME"));
        attribute.setLongName(ResourceUtils.getString("SHORT_DESCRIPTION.LONG.NAME"));
        attribute.setPluralName(ResourceUtils.getString("SHORT_DESCRIPTION.PLURAL.NAME"));
        attribute.setDataType("TEXT");
        attribute.setClassification("MEMBER_SHORT_DESCRIPTION");

        if (bo.isTime()) {
            attribute = bo.createAttribute();
            attribute.setName(ResourceUtils.getString("TIME_SPAN.NAME"));
            attribute.setShortName(ResourceUtils.getString("TIME_SPAN.SHORT.NAME"));
            attribute.setLongName(ResourceUtils.getString("TIME_SPAN.LONG.NAME"));
            attribute.setPluralName(ResourceUtils.getString("TIME_SPAN.PLURAL.NAME"));
            attribute.setClassification("TIME_SPAN");
            attribute.setDataType(AttributeDO.getDataTypeForClassification(attribute.getClassification()));


            attribute = bo.createAttribute();
            attribute.setName(ResourceUtils.getString("END_DATE.NAME"));
            attribute.setShortName(ResourceUtils.getString("END_DATE.SHORT.NAME"));
            attribute.setLongName(ResourceUtils.getString("END_DATE.LONG.NAME"));
            attribute.setPluralName(ResourceUtils.getString("END_DATE.PLURAL.NAME"));
            attribute.setClassification("END_DATE");
            attribute.setDataType(AttributeDO.getDataTypeForClassification(attribute.getClassification()));
        }
    }

    /**
     * Order matters. The model's levels are replaced with the cached wrappers' models, default
     * attributes are added, the superclass creates the object, and only then are all model
     * attributes, the defaults included, registered as global extensions on the model workspace.
     */
    public void create(Connection connection) throws SQLException {

        // rebuild the model's levels from the level data objects (read before the model's list
        // is cleared, as they are built from it when not read yet)
        Vector levelDOv = getModelObject().getLevels();
        Iterator iter = getLevelDOVector().iterator();
        levelDOv.clear();

        LevelDO ldo;
        while (iter.hasNext()) {
            ldo = (LevelDO) iter.next();
            getModelObject().addLevel(ldo.getModelObject());
        }

        createDefaultAttributes();

        super.create(connection);


        // imports the attributes as global extensions attached
        // to the dimensions
        AW aw = getWorkspaceDO().getModelAW();
        Attribute a;
        Vector v = getModelObject().getAttributes();
        iter = v.iterator();
        while (iter.hasNext()) {
            a = (Attribute) iter.next();
            aw.createGlobalAttributeExtension(null, a,
                                                       getAWConnection());
        }
    }

    /**
     * Rebuilds source maps in three steps: the dimension's own maps through the superclass helper,
     * then deleting every level's maps, then new maps from each hierarchy level.
     */
    public void createMaps() {


        createMaps(this);

        getLevelDOsNotInHierarchy();

        // remove the maps of all levels; hierarchy levels get new maps below
        Iterator liter = getLevelDOVector().iterator();
        LevelDO lvlDO;
        while (liter.hasNext()) {
            lvlDO = (LevelDO) liter.next();
            lvlDO.deleteAllMaps(this);
        }

        Iterator itea = getHierarchyDOVector().iterator();
        while (itea.hasNext()) {
            HierarchyDO hdo = (HierarchyDO) itea.next();
            // A hierarchy with no levels gets maps at hierarchy level instead; a hierarchy with
            // levels gets maps only on its hierarchy levels.
            if (hdo.getHierarchyLevelDOVector().size() == 0) {
                hdo.createMaps(this);
            }
            Iterator iterHier = hdo.getHierarchyLevelDOVector().iterator();
            while (iterHier.hasNext()) {
                HierarchyLevelDO hldo = (HierarchyLevelDO) iterHier.next();
                hldo.createMaps(this);
            }
        }
    }

    /**
     * Reads objects from an interaction file and uses only the first. It returns null when the
     * file yields nothing or the first object is not a Dimension; otherwise the dimension is also
     * added to the workspace's model AW.
     */
    public static DimensionDO createFromFile(WorkspaceDO workspaceDO, String filename) throws SQLException,
        FileNotFoundException, IOException, SAXException {

        ArrayList objects = ModelDO.readInteractionFromFile(workspaceDO, filename);
        DimensionDO dimDO = null;
        BaseObject dimBO = null;
        // An empty list leaves dimBO null, and instanceof is false for null, so the method returns
        // null.
        if (objects.size() > 0) {
            dimBO = (BaseObject) objects.get(0);
        }
        // XXX handle multiple objects
        if (dimBO instanceof Dimension) {
            dimDO = new DimensionDO(dimBO);
            dimDO.setWorkspaceDO(workspaceDO);

            AW aw = workspaceDO.getModelAW();
            aw.addDimension((Dimension) dimBO);
        }

        return dimDO;
    }

    /**
     * Overwrites the stored type; getMapTypeNew calls this itself.
     */
    public void setMappingType(int newValue) { 
        m_mappingType = newValue;
    }
    public void setUpdateMappings(boolean newValue) {
        m_updateMappings = newValue; 
    }
    public int getMappingType() { return  m_mappingType; }
    
    
    
    /**
     * Returns true as soon as one hierarchy is value-based, and false when there are no
     * hierarchies.
     */
    public boolean isValueHierarchyDefined() {
        Vector hierDOv = this.getHierarchyDOVector();
        Iterator hierDOit = hierDOv.iterator();
        while (hierDOit.hasNext()) {
            HierarchyDO hdo = (HierarchyDO) hierDOit.next();
            if (hdo.isValueBased()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Cube mapping applies with a value-based hierarchy, or with unique native keys and neither
     * hierarchies nor levels. Example: unique keys, no levels and one level-based hierarchy gives
     * false.
     */
    public boolean isMappableAtCube() {
        boolean mapCube = false;
        if (isValueHierarchyDefined()) { mapCube = true; }
        if (getModelObject().isNativeKeyUnique()) {
            if (getHierarchyDOVector().size() == 0) {
                if (getLevelDOVector().size() == 0) {
                    mapCube = true;
                }
            }
        }
        return mapCube;
    }
    
    
    /**
     * Selection spreads downward: the dimension and each level are set directly, and each
     * hierarchy passes the value on through its own setSelectedAll.
     */
    public void setSelectedAll(boolean newValue) {
        setSelected(newValue);
        Vector v = getLevelDOVector();
        Iterator iter =  v.iterator();
        while (iter.hasNext()) {
            LevelDO ldo = (LevelDO) iter.next();
            ldo.setSelected(newValue);
        }
        
        v = getHierarchyDOVector();
        iter =  v.iterator();
        while (iter.hasNext()) {
            HierarchyDO hdo = (HierarchyDO) iter.next();
            hdo.setSelectedAll(newValue);
        }  
    }

    
    
    /**
     * Equal to another wrapper, or to a bare Dimension model, when both share the same base object
     * or, failing that, the same id; null and other types give false.
     */
    public boolean equals(Object obj) {
        if (obj instanceof DimensionDO) {
            if (obj == this) return true;
            DimensionDO cdo = (DimensionDO) obj;
            if (cdo.getBaseObject() == this.getBaseObject())  return true;
            String cid = cdo.getId();
            return cid.equals(this.getId());
        }
        if (obj instanceof Dimension) {
            Dimension c = (Dimension) obj;
            if (c == this.getBaseObject())  return true;
            String cid = c.getId();
            return cid.equals(this.getId());
        }
        return false;
    }
    
    public void update(Connection connection, DataObject newObject) throws SQLException {
    
        DimensionDO newDO = (DimensionDO) newObject;
        // The flag is read from the new object, and when it is set that object's maps are rebuilt
        // before the superclass update, so the update sees the new maps.
        if (newDO.m_updateMappings) {
            newDO.createMaps();
        }
         super.update(connection, newObject);
    }

    /**
     * Vector.clone is shallow, so the copy gets its own vectors holding the same wrapper objects.
     * Adding or removing in one does not affect the other, but a change to a wrapper shows in
     * both; a null cache is not replaced here.
     */
    public Object clone() throws CloneNotSupportedException {
        DimensionDO cloneInst = (DimensionDO) super.clone();
        if (m_hierarchyDOVector != null) cloneInst.m_hierarchyDOVector = (Vector) m_hierarchyDOVector.clone();
        if (m_attributeDOVector != null) cloneInst.m_attributeDOVector = (Vector) m_attributeDOVector.clone();
        if (m_levelDOVector != null) cloneInst.m_levelDOVector = (Vector) m_levelDOVector.clone();
        cloneInst.m_updateMappings = m_updateMappings;
        cloneInst.m_sparse = m_sparse;
        return cloneInst;
    }
    
    /**
     * Clears the caches and the update flag after the superclass init; the sparse flag and mapping
     * type keep their values.
     */
    public void init() {
        super.init();
        m_hierarchyDOVector  = null;
        m_attributeDOVector  = null;
        m_levelDOVector  = null;
        m_updateMappings = false;
    }

    /**
     * Empties only the model's attribute list; m_attributeDOVector keeps any wrappers already
     * built.
     */
    public void resetBaseObjectProperties() {
        Vector v = getModelObject().getAttributes();
        v.clear();

    }


    /**
     * Returns the dimension's own wrapper that equals the argument, so list operations act on the
     * cached instance; returns null when none matches.
     */
    private LevelDO findLevelDO(LevelDO searchLDO) {
        Vector v = getLevelDOVector();
        Iterator iter = v.iterator();
        LevelDO ldo;
        while (iter.hasNext()) {
            ldo = (LevelDO) iter.next();
            if (searchLDO.equals(ldo))  return ldo;
        }      
        return null;
    }



    /**
     * Builds statement lines for the cwm2 catalog packages: drop and recreate the dimension, then
     * its attributes, levels, hierarchies with their levels, maps and level attributes, then a
     * metadata refresh. A model with no levels gives an empty list. The owner is the upper-cased
     * user name and the object name is the upper-cased dimension name plus _REL.
     */
    public ArrayList generateCWM2Script(boolean evaluate) {
        ArrayList lines = new ArrayList();
        
        if (getModelObject().getLevels().size() == 0) {
            return lines;
        }
        
        String dimName = getUsername().toUpperCase();
        String objName = getName().toUpperCase() + "_REL";
        
        // The drop line comes before the create line so that running the script again replaces the
        // earlier definition.
        lines.add("execute cwm2_olap_dimension.drop_dimension('" + dimName + "', '" +  objName  + "')");
        
        // Stays empty for non-time dimensions; TIME is the only type ever set.
        String dimtype = "";
        if (getModelObject().isTime()) {
            dimtype = "TIME";
        } 
        
        String createStr = "execute cwm2_olap_dimension.create_dimension('" + dimName + "', '" +
            objName  + "', '" + getLongName() + "', '" + getPluralName() + "', '" + getShortName() + "', '" +
            getLongName() + "', '" + dimtype + "')"; 
        lines.add(createStr);
        
        Vector attributes = getAttributeDOVector();
        Iterator attS = attributes.iterator();
        while (attS.hasNext()) {
            AttributeDO att = (AttributeDO) attS.next();
            String attName = att.getName();
            // Attributes whose names end in DSO_1 are left out of the script.
            if (attName.endsWith("DSO_1")) {
                continue;
            }
            
            String classificationRaw = att.getModelObject().getClassification();
            String classification = "";
            // Known classifications, matched without regard to case, replace the attribute name
            // with a display label and set the flag argument to 1; others keep their own name with
            // 0. Example: member_long_description gives the name Long Description with flag 1.
            if (classificationRaw.toUpperCase().equals("MEMBER_LONG_DESCRIPTION")) {
                classification = "Long Description";
            } 
            if (classificationRaw.toUpperCase().equals("MEMBER_SHORT_DESCRIPTION")) {
                classification = "Short Description";
            }
            if (classificationRaw.toUpperCase().equals("END_DATE")) {
                classification = "End Date";
            }
            if (classificationRaw.toUpperCase().equals("TIME_SPAN")) {
                classification = "Time Span";
            }
            String geoStr = "0";
            if (classification.length() > 0) {
                geoStr = "1";
                attName = classification;
            }
            
            String createAtrStr = "execute cwm2_olap_dimension_attribute.create_dimension_attribute_2('" +
            dimName + "', '" +  objName  + "', '" + attName + "', '" + att.getLongName() + "', '" + 
                    att.getPluralName() + "', '" + att.getShortName() + "'," + geoStr + ")"; 
            lines.add(createAtrStr);            
        }
        
        Vector levels = getLevelDOVector();
        Iterator lvlsS = levels.iterator();
        while (lvlsS.hasNext()) {
            LevelDO lvl = (LevelDO) lvlsS.next(); 
            String createLvlStr = "execute cwm2_olap_level.create_level('" + dimName + "', '"+
                objName + "', '" + lvl.getName() + "', '" +
                lvl.getLongName() + "', '" + lvl.getPluralName() + "', '" +
                lvl.getShortName() + "', '" + lvl.getLongName() + "')"; 
            lines.add(createLvlStr);
        }
        
        Vector hiers = getHierarchyDOVector();
        Iterator hiersS = hiers.iterator();
        while (hiersS.hasNext()) {
            HierarchyDO hier = (HierarchyDO) hiersS.next();
            
            String createHierStr = "execute cwm2_olap_hierarchy.create_hierarchy('" + dimName + "', '"+
            objName + "', '" + hier.getName() + "', '" +
            hier.getLongName() + "', '" + hier.getShortName() + "', '" + hier.getLongName() + "', 'UNSOLVED LEVEL-BASED')"; 
            lines.add(createHierStr);
            
            if (hier.getModelObject().getIsDefault()) {
                String stdHier = "execute cwm2_olap_dimension.set_default_display_hierarchy('" + dimName + "', '"+
               objName + "', '" + hier.getName()+ "')"; 
                lines.add(stdHier);
            }
            
            // baseLevel holds the previous level of the hierarchy in quotes, so each level is
            // added together with the level before it; for TOTAL then REGION the lines pass null,
            // then 'TOTAL'.
            String baseLevel = "null";
            Vector hierLevels = hier.getHierarchyLevelDOVector();
            Iterator hierLvlS = hierLevels.iterator();
            while (hierLvlS.hasNext()) {
                HierarchyLevelDO hierLvl = (HierarchyLevelDO) hierLvlS.next(); 
                String createHierLvlStr = "execute cwm2_olap_level.add_level_to_hierarchy('" + dimName + "','"+
                objName + "', '" + hier.getName() + "', '"+ hierLvl.getLevel().getName() + "', " + baseLevel + ")"; 
                baseLevel = "'" + hierLvl.getLevel().getName() + "'";
                lines.add(createHierLvlStr);   
                
                // now handle the maps of the level
                Vector maps = hierLvl.getDimensionMaps();
                if (maps != null && maps.size() > 0) {
                    ModelDO mdo = (ModelDO) maps.firstElement();
                    // Only the first dimension map is written, and only when its column is
                    // non-empty and is not the text null.
                    if (mdo.getColumn() != null && mdo.getColumn().length() > 0 && !mdo.getColumn().equals("null")) {
                        String createHierLvlMapStr = "execute cwm2_olap_table_map.map_dimtbl_hierlevel('" + 
                            dimName + "', '"+ objName + "', '" + hier.getName() + "', '" + hierLvl.getLevel().getName() + 
                            "', '" + mdo.getSourceSchemaName() + "', '" + mdo.getSourceTableName() + "', '" + 
                            mdo.getSourceColumnName() + "', null)"; 
                        lines.add(createHierLvlMapStr);   
                    }
                }   
                // The counter restarts for each hierarchy level, so projection names get suffixes
                // 1, 2 and so on within a level; two projections named DESC become DESC1 and
                // DESC2.
                int i = 1;
                AttributeProjectionDO apDO;
                Vector ats = hierLvl.getAttributeProjectionDOs();
                Iterator atS = ats.iterator();
                while (atS.hasNext()) {
                    apDO = (AttributeProjectionDO) atS.next();
                    String attrName = apDO.getModelObject().getAttribute().getName();
                    String suffix = Integer.toString(i++);
                    String proName = apDO.getName() + suffix;
                    String hName = apDO.getModelObject().getHierarchy().getName();
                    String lName = apDO.getModelObject().getLevel().getName();
                    
                    String classificationRaw = apDO.getModelObject().getAttribute().getClassification();
                    String classification = "";
                    if (classificationRaw.toUpperCase().equals("MEMBER_LONG_DESCRIPTION")) {
                        classification = "Long Description";
                    } 
                    if (classificationRaw.toUpperCase().equals("MEMBER_SHORT_DESCRIPTION")) {
                        classification = "Short Description";
                    }
                    if (classificationRaw.toUpperCase().equals("END_DATE")) {
                        classification = "End Date";
                    }
                    if (classificationRaw.toUpperCase().equals("TIME_SPAN")) {
                        classification = "Time Span";
                    }
                      
                    if (classification.length() > 0) {
                        attrName = classification;
                    }
                    
                    String createLvlAttStr = "execute cwm2_olap_level_attribute.create_level_attribute('" + 
                        dimName + "', '" + objName + "', '" + attrName + "', '" + lName + "', '" + proName + 
                        "', '', '', '',  '" + classification + "')"; 
                    lines.add(createLvlAttStr);  
                    // A map line follows only for projections that have a column.
                    if (apDO.getColumn() != null && apDO.getColumn().length() > 0) {
                        String addMapStr = "execute cwm2_olap_table_map.map_dimtbl_hierlevelattr('" + 
                            dimName + "', '" + objName + "', '" + attrName + "', '" + 
                            hName + "', '" + lName + "', '" + proName + "', '" + 
                            apDO.getSourceSchemaName() + "', '" + apDO.getSourceTableName() + "', '" + 
                            apDO.getSourceColumnName() + "')"; 
                        lines.add(addMapStr);  
                    }
                }
            }
            
            // The validation line sits inside the hierarchy loop, so it is written once per
            // hierarchy and never for a dimension without hierarchies.
            if (evaluate) {
                // validate the dimension built
                String qString = "execute cwm2_olap_validate.validate_dimension('" + dimName + "', '"
                + objName + "', 'OLAP API', 'YES')"; 
                lines.add(qString);
            }
        }
        
        // refresh the relational view
        String RM_Refresh = "execute cwm2_olap_metadata_refresh.mr_refresh"; 
        // The refresh line ends every script that is not empty.
        lines.add(RM_Refresh); 
        
        return lines;
    }

}
