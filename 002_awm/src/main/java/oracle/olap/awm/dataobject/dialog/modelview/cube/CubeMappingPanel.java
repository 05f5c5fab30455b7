/*
 * Builds and checks the column mappings of a cube in the mapping view. getMaps lays out a measures
 * branch and a dimensions branch under the given node, reads each measure's, dimension key's and
 * level's current column from the cube, and records an edge from each mapped column to its leaf.
 * autoMapToColumns fills objects that have no column yet, using names taken from a list of source
 * columns. verifyMappings checks the mapped columns, and populateDataObject sets the cube's update
 * flags. Every branch consults allowAllMappings, a user preference: when it is true an object may
 * hold a set of columns and the single-table check is skipped; when it is false each object holds
 * one column string.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AbstractMappingPanel;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AutoMap;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.ModelNode;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.ModelPort;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Mapping panel for a cube.<br>
 */

public class CubeMappingPanel extends AbstractMappingPanel {

    /**
     * Hands the viewer to the base panel before jbInit builds this panel's components.
     */
    public CubeMappingPanel(ModelPropertyViewer viewer) {
        super(viewer);
        jbInit();
    }

    public void populateDataObject(DataObject dataObject) {
        super.populateDataObject(dataObject);
        // The base class step runs first; the cube is then flagged to update its mappings and not
        // its aggregation.
        CubeDO cdo = (CubeDO) dataObject;
        cdo.setUpdateAgg(false);
        cdo.setUpdateMappings(true);
        for (DimensionDO ddo:(List<DimensionDO>)cdo.getDimensionDOs()) {
            ddo.getModelObject().isNativeKeyUnique();
            // copying the dimension column to its levels is switched off
            if (false) {
                for(LevelDO ldo:(Vector<LevelDO>) ddo.getLevelDOVector())
                {
                    ldo.setColumn(ddo.getColumn());
                }
            }
        }
    }


    /**
     * The measures node and the dimensions node are each added to modelFirstSubNode right after
     * they are created, so the leaves added below hang under nodes already in the tree.
     */
    public void getMaps(ModelDO model, ModelNode modelFirstSubNode) {
        CubeDO cdo = (CubeDO) model;
        //get measure mapped columns
        ModelNode measureFirstSubNode = ModelNode.createModelNode(modelFirstSubNode,
                            ResourceUtils.getString("MODELER.MAPPING.CUBE.MEASURES"));
        modelFirstSubNode.addPort(measureFirstSubNode);  //add the measure parent node here

        for (MeasureDO mdo : (Vector<MeasureDO>) cdo.getMeasureDOs()) {
            ModelPort node = ModelPort.createLeaf(measureFirstSubNode, mdo);
            measureFirstSubNode.addPort(node);
            // In multi-mapping mode a measure can have several columns, giving one edge per
            // column; otherwise its single column gets an edge only when it is neither null nor
            // empty.
            if (allowAllMappings()) {
                mdo.setColumn(cdo.getMeasureMaps(mdo));
                for(ModelDO col: (Set<ModelDO>)mdo.getColumns()) {
                    addEdge(col, node);
                }
            } else {
                mdo.setColumn(cdo.getMeasureMap(mdo));
                if(mdo.getColumn() != null &&
                   mdo.getColumn().length() > 0 ) addEdge(mdo, node);
            }
        }

        //get dimension keys mapped columns: level mapped dimension is treated
        //differently than the native one
        ModelNode dimensionFirstSubNode = ModelNode.createModelNode(modelFirstSubNode,
                                  ResourceUtils.getString("MODELER.MAPPING.CUBE.DIMENSIONS"));
        modelFirstSubNode.addPort(dimensionFirstSubNode);

        for (DimensionDO ddo : (List<DimensionDO>) cdo.getDimensionDOs()) {
            // DimensionLeafPort is the port that you can connect to level 1 -
            // this is for natively mapped dimension
            ModelPort dimensionLeafPort = null;
            ddo.getModelObject().isNativeKeyUnique();
            // Only dimensions mappable at cube level get a key port; for the others
            // dimensionLeafPort stays null, and their levels get a fresh node further down.
            if (ddo.isMappableAtCube()) {
                ModelPort nativeDimIdLeafPort = null;
                // a dimension with levels gets a node that holds its key leaf
                if (ddo.getLevelDOVector().size() > 0) {
                    dimensionLeafPort = ModelNode.createModelNode(dimensionFirstSubNode, ddo);
                    dimensionFirstSubNode.addPort(dimensionLeafPort);
                    // The key leaf is labelled with the dimension name plus " (KEY)", so the key
                    // and the level leaves added later share this one parent node.
                    nativeDimIdLeafPort = ModelPort.createLeaf((ModelNode)dimensionLeafPort,
                                                             ddo, ddo.getName() + " (KEY)");
                    ((ModelNode)dimensionLeafPort).addPort(nativeDimIdLeafPort);
                } else {
                    dimensionLeafPort = ModelPort.createLeaf(dimensionFirstSubNode, ddo);
                    dimensionFirstSubNode.addPort(dimensionLeafPort);
                    // Without levels, the dimension's own leaf also serves as the key port.
                    nativeDimIdLeafPort = dimensionLeafPort;
                }
                // get dimension key columns as mapping
                if (allowAllMappings()) {
                    // Passing null as the level asks the cube for the dimension key's columns
                    // rather than a level's columns.
                    ddo.setColumn(cdo.getDimensionLevelMaps(ddo, null));
                    for(ModelDO col: (Set<ModelDO>)ddo.getColumns()) {
                        addEdge(col, nativeDimIdLeafPort);
                    }
                } else {
                    String keyCol = cdo.getDimensionLevelMap(ddo, null);
                    if (keyCol != null && keyCol.length() > 0) {
                        ddo.setColumn(keyCol);
                        addEdge(ddo, nativeDimIdLeafPort);
                    }
                }
            }
            // add all levels
            if (ddo.getLevelDOVector().size() > 0) {
                ModelNode levelNode = null;
                // A null port means the dimension was not mappable at cube level, so a node is
                // created here; otherwise the levels go under the node that already holds the key
                // leaf.
                if(dimensionLeafPort == null)
                {
                    levelNode = ModelNode.createModelNode(dimensionFirstSubNode, ddo);
                    dimensionFirstSubNode.addPort(levelNode);
                }
                else{
                    levelNode = (ModelNode)dimensionLeafPort;

                }
                // Level leaves are added in the order getSortedLevelDOs returns them.
                for (LevelDO ldo : (ArrayList<LevelDO>)ddo.getSortedLevelDOs()) {
                    ModelPort node = ModelPort.createLeaf(levelNode, ldo);
                    levelNode.addPort(node);
                    if (allowAllMappings()) {
                        ldo.setColumn(cdo.getDimensionLevelMaps(ddo, ldo));
                        for(ModelDO col:(Set<ModelDO>)ldo.getColumns()) {
                            addEdge(col, node);
                        }
                    } else {
                        ldo.setColumn(cdo.getDimensionLevelMap(ddo, ldo));
                        if (ldo.getColumn() != null && ldo.getColumn().length() > 0) {
                            addEdge(ldo, node);
                        }
                    }
                }
            }
        }
    }



    /**
     * Returns true if at least one object received a column. Each match is the first name AutoMap
     * finds in notMappedColumnsList, qualified as owner.table.NAME; for example, owner SH, table
     * SALES and match amount give SH.SALES.AMOUNT.
     */
    public boolean autoMapToColumns(ModelDO modelDO, String owner, String table,
                                    ArrayList notMappedColumnsList) {
        boolean mapped = false;
        CubeDO cdo = (CubeDO)modelDO;
        /*
         see if we can find measure mapped columns
         */
        for (MeasureDO mdo : (Vector<MeasureDO>) cdo.getMeasureDOs()) {
            String name = mdo.getName();
            // An empty column string is cleared first, so that the null test below treats the
            // object as unmapped.
            if (mdo.getColumn() != null && mdo.getColumn().length() == 0) {
                mdo.clearColumns();
            }
            if (mdo.getColumn() == null) {
                ArrayList list = AutoMap.findMatchingInList(name, notMappedColumnsList);
                if (list.size() > 0) {
                    String mappedCol = owner + "." + table + "." + ( (String) list.get(0)).toUpperCase();
                    mdo.setColumn(mappedCol);
                    mapped = true;
                    notMappedColumnsList.remove(mappedCol);
                }
            }
        }
        /*
         * see if we can find dimension keys mapped columns and level mapped columns
         */

        for (DimensionDO ddo : (List<DimensionDO>)cdo.getDimensionDOs()) {
            // A dimension is matched by its own name only when it has a unique native key and no
            // levels.
            if (ddo.getModelObject().isNativeKeyUnique() &&
                ddo.getLevelDOVector().size() == 0) {

                if (ddo.getColumn() != null && ddo.getColumn().length() == 0) {
                    ddo.clearColumns();
                }
                if (ddo.getColumn() == null) {
                    // check if it is an obvious column
                    ArrayList list = AutoMap.findMatchingInList(ddo.getName(),
                            notMappedColumnsList);
                    if (list.size() > 0) {
                        String mappedCol = owner + "." + table + "."
                                + ( (String) list.get(0)).toUpperCase();
                        ddo.setColumn(mappedCol);
                        mapped = true;
                        notMappedColumnsList.remove(mappedCol);
                    }
                }
            }
            // deal with levels's column
            ArrayList levels = ddo.getSortedLevelDOs();
            LevelDO lastLevel = null;
            if (levels.size() > 0) {
                lastLevel = (LevelDO)levels.get(levels.size() - 1);
            }
            // automap last level's column to columns
            // this type of map only applies to level-based dimension
            if (lastLevel != null) {
                String lastLevelName = lastLevel.getName();
                if (lastLevel.getColumn() != null &&
                    lastLevel.getColumn().length() == 0) {
                    // empty mapping, need to clear.
                    lastLevel.clearColumns();
                }
                if (lastLevel.getColumn() == null) {
                    // check if it is an obvious column
                    ArrayList list = AutoMap.findMatchingInListWithSuffix(
                        lastLevelName, "_ID", notMappedColumnsList);
                    if (list.size() > 0) {
                        String mappedCol = owner + "." + table + "." +
                            ( (String) list.get(0)).toUpperCase();
                        lastLevel.setColumn(mappedCol);
                        mapped = true;
                        notMappedColumnsList.remove(mappedCol);
                        // A match by level name skips the dimension-name fallback and moves to the
                        // next dimension.
                        continue;
                    }
                    // if that lastLevel's name doesn't work
                    // see if can match to its dimension name
                    list = AutoMap.findMatchingInList(ddo.getName(),
                            notMappedColumnsList);
                    if (list.size() > 0) {
                        String mappedCol = owner + "." + table + "." +
                            ( (String) list.get(0)).toUpperCase();
                        lastLevel.setColumn(mappedCol);
                        mapped = true;
                        notMappedColumnsList.remove(mappedCol);
                    }
                }
            }

        }
        return mapped;
    }

    /**
     * Returns false only when the _aw.old.map preference equals Y, ignoring case; that selects
     * single-column mode, and any other value selects multi-mapping mode.
     */
    public boolean allowAllMappings(){
        String oldMap = PreferencesManager.getInstance().getPreference("_aw.old.map");
        if(oldMap.equalsIgnoreCase("Y")) return false;
        return true;
    }

    /**
     * A cube is mappable only if it has at least one measure and every dimension either has levels
     * or a unique native key.
     */
    public boolean isMappable(ModelDO modelDO) {
        CubeDO cube = (CubeDO) modelDO;
        if (cube.getMeasureDOs().size() == 0) return false;
        for (DimensionDO ddo : (List<DimensionDO>)cube.getDimensionDOs()) {
            if (ddo.getLevelDOVector().size() == 0 && !ddo.getModelObject().isNativeKeyUnique()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The resource text is filled in with the cube's name.
     */
    public String getUnmappableErrorMessage(ModelDO modelDO) {
        return ResourceUtils.getString("CUBE.UNMAPPABLE.ERROR.MSG",
                                       modelDO.getName());
    }

    // This method returns null when there is no error
    public String verifyMappings() {
        // Stops at the first problem, checking measures first and then each dimension's key column
        // and levels; tables is shared by every check, so all columns are compared with the first
        // table seen.
        CubeDO cdo = (CubeDO)getModelDO();
        ArrayList tables = new ArrayList();
        String msg = null;
        // check measures
        for (MeasureDO mdo : (Vector<MeasureDO>) cdo.getMeasureDOs()) {
            String col = mdo.getColumn();
            msg = verifyIsSingleTable(col, tables);
            if(msg != null)
            {
                return msg;
            }
        }
        // check dimensions key and levels
        for (DimensionDO ddo : (List<DimensionDO>) cdo.getDimensionDOs()) {
            String dimCol = ddo.getColumn();
            msg = verifyIsSingleTable(dimCol, tables);

            if(msg != null)
            {
                return msg;
            }
            // mapped levels must all use the same column
            ArrayList levelCols = new ArrayList();
            for(LevelDO ldo: (Vector<LevelDO>)ddo.getLevelDOVector())
            {
                String col = ldo.getColumn();
                if(col != null && col.length()>0)
                {
                    // if it is not unique native key we do not allow
                    // mapping multiple levels
                    boolean mappableAtCube = ddo.getModelObject().isNativeKeyUnique();
                    // levelCols is non-empty only once an earlier level of this dimension has a
                    // column, so a second mapped level triggers this error.
                    if(!mappableAtCube && levelCols.size() > 0) {
                        return ResourceUtils.getString("MODELER.CUBE.MAPPING.MULTIPLE.LEVEL.MAP.EROR",
                                ddo.getName());
                    }

                    // Every entry already equals the first one, so a difference from any entry
                    // means this level uses another column.
                    for (String prevCol:(ArrayList<String>)levelCols)
                    {
                        if(!prevCol.equals(col)) {
                            return ResourceUtils.getString("MODELER.CUBE.MAPPING.MULTIPLE.LEVEL.SAME.COL.ERROR",
                                    ddo.getName());
                        }
                    }
                    levelCols.add(col);
                }

                // do multi table check
                msg = verifyIsSingleTable(col, tables);

                if(msg != null)
                {
                    return msg;
                }
            }
        }
        return null;
    }

    /**
     * Null or empty columns pass. The first non-empty column stores its table in tables, and any
     * later column whose qualified table name differs returns the error message. In multi-mapping
     * mode every column passes.
     */
    private String verifyIsSingleTable(String col, ArrayList tables) {
        if(allowAllMappings())return null;

        if (col != null && col.length() > 0) {
            String table = ModelDO.extractQualifiedTableName(col);
            // first check if the mapping is only going to one table
            if (tables.size() == 0) tables.add(table);
            if (!tables.get(0).equals(table)) {
                return ResourceUtils.getString("MODELER.CUBE.MAPPING.MULTIPLE.TABLE.ERROR");
            }
        }
        return null;
    }
}
