/*
 * Static helpers that drive the tree model behind a Navigator. Each show method gets the
 * RootNodeModel from the navigator's DTreeDeferringRoot and asks it to display a tree of a given
 * type. It then looks up a top node, selects it in the navigator and returns it. When replaceAll
 * is false, that node comes from the first entry of the model's displayed-tree list rather than
 * from the requested type. The class also maps a tree type to a fixed array of data object
 * classes, which are loaded by name into static cache fields when the class is initialized, and it
 * reports which tree a node belongs to.
 */
package oracle.olap.awm.navigator;

import java.util.Vector;

import oracle.bali.ewt.dTree.DTreeDeferringRoot;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.preferences.PreferencesManager;

/**
 * Every member is static and the only constructor is private, so the class is used without
 * instances.
 */
public class NavigatorManager{
    /**
     * Forwards type, replaceAll and targetCube unchanged to the model's measure-folder build
     * method. The top-node selection that follows is the same as in the other show methods.
     */
    public static BaseNode showModelViewMeasureFolderBuildTree(	Navigator navigator,
                                                                int type ,
                                                                boolean replaceAll,
                                                                CubeDO targetCube )  {
        // The casts require the navigator's root to be a DTreeDeferringRoot whose model is a
        // RootNodeModel; any other root or model fails here with a ClassCastException before
        // anything is shown.
        RootNodeModel model = (RootNodeModel) ((DTreeDeferringRoot) navigator.getRoot()).getModel();
        model.showAWMModelViewBuildMeasureFolderTree ( type , replaceAll, targetCube );

        BaseNode topNode = null;
        // A replacing call selects the top of the tree type just requested. A non-replacing call
        // may leave several trees showing, so it selects the top of whichever tree the model lists
        // first.
        if (replaceAll) {
            topNode = getTopNode ( navigator ,  type );
        }
        else {
            Vector displayedTrees = getDisplayedTrees ( navigator );
            // If the model lists no displayed trees, topNode stays null and null is what gets
            // selected and returned.
            if (displayedTrees.size () > 0 ) {
                // The displayed-tree list holds tree types boxed as Integer, so the element is
                // unboxed before it is passed on as a navigator type.
                topNode = getTopNode ( navigator , ((Integer) displayedTrees.elementAt ( 0 ) ).intValue () );
            }
        }

        // Selection happens after the model has rebuilt its trees, so the node looked up above
        // belongs to the new content.
        navigator.setSelectedNode ( topNode );
        return topNode;
    }

    /**
     * Same flow as the measure-folder variant, but it calls the model's build-tree method with a
     * target workspace instead of a cube.
     */
    public static BaseNode showModelViewBuildTree(	Navigator navigator,
                                                   int type ,
                                                   boolean replaceAll,
                                                   WorkspaceDO targetWorkspace ) {

        RootNodeModel model = (RootNodeModel) ((DTreeDeferringRoot) navigator.getRoot()).getModel();
        model.showAWMModelViewBuildTree ( type , replaceAll, targetWorkspace );

        BaseNode topNode = null;
        if (replaceAll) {
            topNode = getTopNode ( navigator ,  type );
        }
        else {
            Vector displayedTrees = getDisplayedTrees ( navigator );
            if (displayedTrees.size () > 0 ) {
                topNode = getTopNode ( navigator , ((Integer) displayedTrees.elementAt ( 0 ) ).intValue () );
            }
        }

        navigator.setSelectedNode ( topNode );
        return topNode;
    }
    /**
     * Passes the connection data objects, the hierarchy-level and schema display flags and the
     * target database straight to the model. The node selection is done here, not in the model.
     */
    public static BaseNode showTree (               Navigator navigator,
                                                    int type ,
                                                    boolean replaceAll,
                                                    Vector connectDOs,
                                                    boolean showHierarchyLevel,
                                                    boolean showSchema,
                                                    DatabaseDO targetDatabase ) {

        RootNodeModel model = (RootNodeModel) ((DTreeDeferringRoot) navigator.getRoot()).getModel();
        model.showTree ( type , replaceAll, connectDOs, showHierarchyLevel, showSchema, targetDatabase );

        BaseNode topNode = null;
        if (replaceAll) {
            topNode = getTopNode ( navigator ,  type );
        }
        else {
            Vector displayedTrees = getDisplayedTrees ( navigator );
            if (displayedTrees.size () > 0 ) {
                topNode = getTopNode ( navigator , ((Integer) displayedTrees.elementAt ( 0 ) ).intValue () );
            }
        }

        navigator.setSelectedNode ( topNode );
        return topNode;
    }
    /**
     * Convenience overload that shows the tree with no base data object.
     */
    public static BaseNode showTree( Navigator navigator, int type, boolean replaceAll ) {
        return showTree(navigator, null, type, replaceAll);
    }
    /**
     * Stores a one-letter navigator choice as a preference before asking the model to show the
     * tree. It then selects the top node the same way as the other show methods.
     */
    public static BaseNode showTree( Navigator navigator, DataObject baseDO, int type, boolean replaceAll ) {
        // Defaults to "O". For example, WORKSPACE_NAVIGATOR with replaceAll true gives "W", but
        // the same type with replaceAll false keeps "O".
        String storeValue="O";
        // Setting "O" here leaves the default unchanged; only the workspace and model-view checks
        // below alter the value.
        if ( type == RootNodeModel.OLAP_CATALOG_NAVIGATOR && replaceAll ) {
            storeValue="O";
        }
        if ( type == RootNodeModel.WORKSPACE_NAVIGATOR && replaceAll ) {
            storeValue="W";
        }
        if ( type == RootNodeModel.OLAP_MODEL_VIEW_NAVIGATOR && replaceAll ) {
            storeValue="M";
        }
        // The preference is written on every call, so a non-replacing call of any type stores "O"
        // and replaces an earlier "W" or "M".
        PreferencesManager.getInstance().setPreference(   "AWM_NAVIGATOR.OLAP_CATALOG", storeValue);
        
        RootNodeModel model = (RootNodeModel) ((DTreeDeferringRoot) navigator.getRoot()).getModel();
        // baseDO may be null, as it is when the three-argument overload is used.
        model.showTree ( baseDO , type , replaceAll );

        BaseNode topNode = null;
        if (replaceAll) {
            topNode = getTopNode ( navigator ,  type );
        }
        else {
            Vector displayedTrees = getDisplayedTrees ( navigator );
            if (displayedTrees.size () > 0 ) {
                topNode = getTopNode ( navigator , ((Integer) displayedTrees.elementAt ( 0 ) ).intValue () );
            }
        }

        navigator.setSelectedNode ( topNode );
        return topNode;
    }
    /**
     * Returns the model's own Vector of displayed tree types; the show methods read its first
     * element as the tree whose top node gets selected.
     */
    public static Vector getDisplayedTrees ( Navigator navigator )    {
        return ( ( RootNodeModel ) ( ( DTreeDeferringRoot ) navigator.getRoot () ).getModel () ).getDisplayedTrees ();
    }
    /**
     * Any type other than the three checked constants gives null, including
     * OLAP_MODEL_VIEW_NAVIGATOR, which showTree handles. The returned arrays are the shared static
     * ones, so writing into them changes what every later caller sees.
     */
    public static Class[] getNodeClassesForTree ( int type ) {
        Class[] nodeClasses = null;
        if ( type == RootNodeModel.WORKSPACE_NAVIGATOR ) {
            nodeClasses = WORKSPACE_NAVIGATOR_NODE_CLASSES;
        } else if (type == RootNodeModel.OLAP_CATALOG_NAVIGATOR ) {
            nodeClasses = OLAP_CATALOG_NAVIGATOR_NODE_CLASSES;
        } else if (type == RootNodeModel.OLAP_MODELER_NAVIGATOR ) {
            nodeClasses = MODELER_NAVIGATOR_NODE_CLASSES;
        }
        return nodeClasses;
    }

    /**
     * Returns -1 when the node is not attached to a navigator; otherwise it returns whatever type
     * the navigator's model reports for the node.
     */
    public static int identifyTree (BaseNode node)   {
        int navigatorType = -1;

        Navigator navigator = node.getNavigator ();
        if (navigator != null) {
            RootNodeModel model = (RootNodeModel) (( DTreeDeferringRoot) navigator.getRoot ()).getModel ();
            navigatorType = model.identifyTree (node);
        }
        return navigatorType;
    }
    /**
     * The navigator type is not checked here; the model's getTopNode decides what an unknown type
     * gives.
     */
    public static BaseNode getTopNode ( Navigator navigator, int navigatorType ) {
        RootNodeModel model = (RootNodeModel) (( DTreeDeferringRoot) navigator.getRoot ()).getModel ();
        return model.getTopNode ( navigatorType );
    }

    /**
     * Private so the class cannot be instantiated; all access goes through the static methods.
     */
    private NavigatorManager () {
    }
    /**
     * Each element reuses its cache field if it is already set, and otherwise loads the class by
     * name and stores it there. Static initializers run in textual order, so this array is built
     * first and the catalog array below reuses the schemaDOClass loaded here.
     */
    private static final Class[] WORKSPACE_NAVIGATOR_NODE_CLASSES = new Class[] {
        NavigatorManager.schemaDOClass == null ?  (NavigatorManager.schemaDOClass = loadClass ( "oracle.olap.awm.dataobject.SchemaDO" )) : NavigatorManager.schemaDOClass,     
        NavigatorManager.awWorkspaceDOClass == null ? (NavigatorManager.awWorkspaceDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.WorkspaceDO")) : NavigatorManager.awWorkspaceDOClass,
        NavigatorManager.awAggmapDOClass == null ? (NavigatorManager.awAggmapDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.AggmapDO")) : NavigatorManager.awAggmapDOClass,
        NavigatorManager.awDimensionDOClass == null   ? (NavigatorManager.awDimensionDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.DimensionDO"))   : NavigatorManager.awDimensionDOClass,    
        NavigatorManager.awFormulaDOClass == null  ? (NavigatorManager.awFormulaDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.FormulaDO"))    : NavigatorManager.awFormulaDOClass,    
        NavigatorManager.awProgramDOClass == null  ?   (NavigatorManager.awProgramDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.ProgramDO"))                : NavigatorManager.awProgramDOClass,    
        NavigatorManager.awRelationDOClass == null ?  (NavigatorManager.awRelationDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.RelationDO"))      : NavigatorManager.awRelationDOClass,    
        NavigatorManager.awVariableDOClass == null  ?  (NavigatorManager.awVariableDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.VariableDO"))     : NavigatorManager.awVariableDOClass,    
        NavigatorManager.awModelDOClass == null ?  (NavigatorManager.awModelDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.ModelDO"))     : NavigatorManager.awModelDOClass,    
        NavigatorManager.awValuesetDOClass == null ?  (NavigatorManager.awValuesetDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.ValuesetDO"))     :  NavigatorManager.awValuesetDOClass,    
        NavigatorManager.awCompositeDOClass == null ?  (NavigatorManager.awCompositeDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.CompositeDO"))  : NavigatorManager.awCompositeDOClass,    
        NavigatorManager.awSurrogateDOClass == null ? (NavigatorManager.awSurrogateDOClass = loadClass ( "oracle.olap.awm.dataobject.aw.SurrogateDO" ) ) : NavigatorManager.awSurrogateDOClass       
    };

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError. Because it runs while
     * NavigatorManager is being initialized, one missing class makes initialization fail, and
     * later uses of NavigatorManager then fail with NoClassDefFoundError. Class.forName also
     * initializes each loaded class.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName ( className );
        } catch ( ClassNotFoundException classnotfoundexception ) {
            throw new NoClassDefFoundError ( classnotfoundexception.getMessage () );
        }
    }
    /**
     * By the time this runs, schemaDOClass was set by the workspace array, so the first entry
     * takes the cached value instead of loading again.
     */
    private static final Class[] OLAP_CATALOG_NAVIGATOR_NODE_CLASSES = new Class[] {
           NavigatorManager.schemaDOClass == null ?  (NavigatorManager.schemaDOClass = loadClass ( "oracle.olap.awm.dataobject.SchemaDO" )) : NavigatorManager.schemaDOClass,    
            NavigatorManager.olapCatalogCubeDOClass == null ?   (NavigatorManager.olapCatalogCubeDOClass = loadClass ( "oracle.olap.awm.dataobject.olapcatalog.CubeDO")) : NavigatorManager.olapCatalogCubeDOClass,
            NavigatorManager.olapCatalogMeasureDOClass == null ?   (NavigatorManager.olapCatalogMeasureDOClass = loadClass ( "oracle.olap.awm.dataobject.olapcatalog.MeasureDO")) : NavigatorManager.olapCatalogMeasureDOClass,
            NavigatorManager.olapCatalogMeasureFolderDOClass == null ?   (NavigatorManager.olapCatalogMeasureFolderDOClass = loadClass ( "oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO")) : NavigatorManager.olapCatalogMeasureFolderDOClass ,   
            NavigatorManager.olapCatalogAttributeDOClass == null ?   (NavigatorManager.olapCatalogAttributeDOClass = loadClass ( "oracle.olap.awm.dataobject.olapcatalog.AttributeDO")) : NavigatorManager.olapCatalogAttributeDOClass ,   
            NavigatorManager.olapCatalogDimensionDOClass == null ?       (NavigatorManager.olapCatalogDimensionDOClass = loadClass ( "oracle.olap.awm.dataobject.olapcatalog.DimensionDO"))  : NavigatorManager.olapCatalogDimensionDOClass,   
            NavigatorManager.olapCatalogHierarchyDOClass == null ?      (NavigatorManager.olapCatalogHierarchyDOClass = loadClass ( "oracle.olap.awm.dataobject.olapcatalog.HierarchyDO")) : NavigatorManager.olapCatalogHierarchyDOClass,
            NavigatorManager.olapCatalogLevelDOClass == null ?   (NavigatorManager.olapCatalogLevelDOClass = loadClass ( "oracle.olap.awm.dataobject.olapcatalog.LevelDO"))    :  NavigatorManager.olapCatalogLevelDOClass
    };
    /**
     * This array has no schema entry; its eight entries come from the modeler data object package.
     */
    private static final Class[] MODELER_NAVIGATOR_NODE_CLASSES = new Class[] {
        NavigatorManager.modelerCubeDOClass == null ?  (NavigatorManager.modelerCubeDOClass = loadClass ( "oracle.olap.awm.dataobject.modeler.CubeDO")) : NavigatorManager.modelerCubeDOClass,
        NavigatorManager.modelerMeasureDOClass == null ?    (NavigatorManager.modelerMeasureDOClass = loadClass ( "oracle.olap.awm.dataobject.modeler.MeasureDO") ): NavigatorManager.modelerMeasureDOClass,
        NavigatorManager.modelerDerivedMeasureDOClass == null ?    (NavigatorManager.modelerDerivedMeasureDOClass = loadClass ( "oracle.olap.awm.dataobject.modeler.DerivedMeasureDO")) : NavigatorManager.modelerDerivedMeasureDOClass,
        NavigatorManager.modelerDimensionDOClass == null ?    (NavigatorManager.modelerDimensionDOClass = loadClass ( "oracle.olap.awm.dataobject.modeler.DimensionDO"))   : NavigatorManager.modelerDimensionDOClass,
        NavigatorManager.modelerHierarchyDOClass == null ?    (NavigatorManager.modelerHierarchyDOClass = loadClass ( "oracle.olap.awm.dataobject.modeler.HierarchyDO"))     : NavigatorManager.modelerHierarchyDOClass,
        NavigatorManager.modelerLevelDOClass == null ?    (NavigatorManager.modelerLevelDOClass = loadClass ( "oracle.olap.awm.dataobject.modeler.LevelDO"))      : NavigatorManager.modelerLevelDOClass,
        NavigatorManager.modelerAttributeDOClass == null ?    (NavigatorManager.modelerAttributeDOClass = loadClass ( "oracle.olap.awm.dataobject.modeler.AttributeDO"))     :  NavigatorManager.modelerAttributeDOClass,
        NavigatorManager.modelerCalcPlanDOClass == null ?    (NavigatorManager.modelerCalcPlanDOClass = loadClass ( "oracle.olap.awm.dataobject.modeler.CalcPlanDO"))  : NavigatorManager.modelerCalcPlanDOClass
    };
    
    /**
     * These cache fields have no initializers, so the values assigned while the arrays above were
     * built are not reset when these declarations are reached. Being package-private, they can
     * also be read from elsewhere in this package.
     */
    static Class schemaDOClass;
    static Class awWorkspaceDOClass;
    static Class awAggmapDOClass;
    static Class awDimensionDOClass;
    static Class awFormulaDOClass;
    static Class awProgramDOClass;
    static Class awRelationDOClass;
    static Class awVariableDOClass;
    static Class awModelDOClass;
    static Class awValuesetDOClass;
    static Class awCompositeDOClass;
    static Class awSurrogateDOClass;

    /**
     * Cache fields filled only by the OLAP catalog array initializer.
     */
    static Class olapCatalogCubeDOClass;
    static Class olapCatalogMeasureDOClass;
    static Class olapCatalogMeasureFolderDOClass;
    static Class olapCatalogAttributeDOClass;
    static Class olapCatalogDimensionDOClass;
    static Class olapCatalogHierarchyDOClass;
    static Class olapCatalogLevelDOClass;

    /**
     * Cache fields filled only by the modeler array initializer.
     */
    static Class modelerCubeDOClass;
    static Class modelerMeasureDOClass;
    static Class modelerDerivedMeasureDOClass;
    static Class modelerDimensionDOClass;
    static Class modelerHierarchyDOClass;
    static Class modelerLevelDOClass;
    static Class modelerAttributeDOClass;
    static Class modelerCalcPlanDOClass;
}
