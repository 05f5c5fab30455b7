/*
 * Maps data-object classes to the property-viewer classes that display them, and builds a viewer
 * by reflection on request. A static table of class-name pairs is filled once, when the class is
 * initialized, by loading each listed class through loadClass and caching it in a package-private
 * static field. Callers get the single shared factory from getInstance and call create with the
 * data object's class and a viewer mode. create scans the table for an exact name match and calls
 * the paired viewer's int constructor with that mode. An unmatched class and a failed construction
 * both yield null, the latter after logging.
 */
package oracle.olap.awm.dataobject.dialog;

import oracle.olap.awm.util.Logger;

/**
 * Holds no per-instance state: create reads only the static table, so the single instance exists
 * only to give callers an object to call create on.
 */
public class PropertyViewerFactory
{
  /**
   * The getInstance method returns the instance of the PropertyViewerFactory.
   *
   * @return
   */
  public static PropertyViewerFactory getInstance()
  {
    // The instance is built eagerly during static initialization, so the first call here also
    // loads every class listed in VIEWER_TYPES; if any of them cannot be found, that
    // initialization throws and the factory cannot be used.
    return instance;
  }

  /**
   * The create method creates a property viewer for a DataObject of
   * a specific dataClass and of a specific viewerMode.
   *
   * @param dataClass
   * @param viewerMode
   * @return
   */
  public PropertyViewer create(Class dataClass, int viewerMode)
  {
    // Stays null unless a matching row is found and its viewer is built without error, so from the
    // return value alone a caller cannot tell an unknown class from a failed construction.
    PropertyViewer propertyViewer = null;

    // Index into the flat pair table: an even position holds a data-object class name and the next
    // odd position holds the viewer class name for it, so i only ever takes even values.
    int i = 0;
    // The bound relies on the table having even length; with that, i + 1 below is within range
    // whenever i is.
    while(i < VIEWER_TYPES.length)
    {
      // Compares fully qualified names for exact equality. Classes sharing a simple name, such as
      // the DimensionDO classes in the aw, olapcatalog and modeler packages, each find their own
      // row, while a subclass of a listed class matches nothing and yields null. A null dataClass
      // throws NullPointerException here.
      if (dataClass.getName().equals((String)VIEWER_TYPES[i]))
      {
        try
        {
          // Loads the viewer by name, looks up its declared constructor taking one primitive int,
          // and invokes it with viewerMode boxed as an Integer, which reflection unboxes to the
          // int argument. The viewer must declare that constructor and be assignable to
          // PropertyViewer; for example, passing the modeler CubeDO class runs the modelview cube
          // CubePropertyViewer constructor with viewerMode.
          propertyViewer = (PropertyViewer)Class.forName((String)VIEWER_TYPES[i + 1]).getDeclaredConstructor(new Class[]{Integer.TYPE}).newInstance(new Object[]{new Integer(viewerMode)});
        }
        catch (Exception e)
        {
          // Reached for checked reflection failures and runtime exceptions alike: a missing int
          // constructor, an inaccessible one, a constructor that itself throws, or a class that is
          // not a PropertyViewer. In each case the assignment never happens and propertyViewer
          // stays null.
          Logger.logError("PropertyViewerFactory.create", e);
          // Writes the same trace to standard error as well as to the Logger entry.
          e.printStackTrace();
        }
        catch (Throwable t)
        {
          // Catches Errors that the Exception branch cannot, such as a linkage or initializer
          // failure while loading the viewer class, so create returns null instead of passing them
          // on.
          Logger.logError("PropertyViewerFactory.create", t);
          t.printStackTrace();
        }
        // Stops at the first matching row whether or not construction succeeded, so a later row
        // with the same data-object name would never be tried.
        break;
      }
      // Skips the viewer-name slot to reach the next data-object name; for example, a class in the
      // third row matches at i = 4 and its viewer name is read from index 5.
      i += 2;
    }

    // Null when dataClass has no row in the table or when its viewer could not be built.
    return propertyViewer;
  }

  /**
   * The PropertyViewerFactory constructor.
   */
  private PropertyViewerFactory()
  {
  }

  /**
   * Created during static initialization ahead of VIEWER_TYPES; the empty constructor reads no
   * static state, so this order has no effect on the table.
   */
  private static PropertyViewerFactory instance = new PropertyViewerFactory();

  /**
   * Cache fields for the loaded classes, declared in pairs of a data-object class followed by its
   * viewer class. Each starts null and is set by the conditional expressions in VIEWER_TYPES the
   * first time its row is evaluated.
   */
  static Class awDimensionDOClass;
  static Class dialogAwDimensionDimensionPropertyViewerClass;
  static Class awVariableDOClass;
  static Class dialogAwVariableVariablePropertyViewerClass;
  static Class awProgramDOClass;
  static Class dialogAwProgramProgramPropertyViewerClass;
  static Class awAggmapDOClass;
  static Class dialogAwAggmapAggmapPropertyViewerClass;
  static Class awFormulaDOClass;
  static Class dialogAwFormulaFormulaPropertyViewerClass;
  static Class awCompositeDOClass;
  static Class dialogAwCompositeCompositePropertyViewerClass;
  static Class awSurrogateDOClass;
  static Class dialogAwSurrogateSurrogatePropertyViewerClass;
  static Class awModelDOClass;
  static Class dialogAwModelModelPropertyViewerClass;
  static Class awRelationDOClass;
  static Class dialogAwRelationRelationPropertyViewerClass;
  static Class awValuesetDOClass;
  static Class dialogAwValuesetValuesetPropertyViewerClass;
  static Class awWorkspaceDOClass;
  static Class dialogAwWorkspaceWorkspacePropertyViewerClass;
  static Class olapcatalogDimensionDOClass;
  static Class dialogOlapcatalogDimensionDimensionPropertyViewerClass;
  static Class olapcatalogCubeDOClass;
  static Class dialogOlapcatalogCubeCubePropertyViewerClass;
  static Class olapcatalogMeasureFolderDOClass;
  static Class dialogOlapcatalogMeasurefolderMeasureFolderPropertyViewerClass;
  static Class modelerModelDOClass;
  static Class dialogModelviewModelModelPropertyViewerClass;
  static Class modelviewModelMappingDOClass;
  static Class dialogModelviewModelmapModelMapPropertyViewerClass;
  static Class modelerDimensionDOClass;
  static Class dialogModelviewDimensionDimensionPropertyViewerClass;
  static Class modelerDimensionMapDOClass;
  static Class dialogModelviewDimensionmapDimensionMapPropertyViewerClass;
  static Class modelerHierarchyDOClass;
  static Class dialogModelviewHierarchyHierarchyPropertyViewerClass;
  static Class modelerAttributeDOClass;
  static Class dialogModelviewAttributeAttributePropertyViewerClass;
  static Class modelerLevelDOClass;
  static Class dialogModelviewLevelLevelPropertyViewerClass;
  static Class modelerCubeDOClass;
  static Class dialogModelviewCubeCubePropertyViewerClass;
  static Class modelerMeasureFolderDOClass;
  static Class dialogModelviewMeasurefolderMeasureFolderPropertyViewerClass;
  static Class modelerLanguageDOClass;
  static Class dialogModelviewLanguageLanguagePropertyViewerClass;
  static Class modelerCubeMapDOClass;
  static Class dialogModelviewCubemapCubeMapPropertyViewerClass;
  static Class modelerMeasureDOClass;
  static Class dialogModelviewMeasureMeasurePropertyViewerClass;
  static Class modelerCalcPlanDOClass;
  static Class dialogModelviewCalcplanCalcPlanPropertyViewerClass;
  static Class modelerAggregateDOClass;
  static Class dialogModelviewAggregateAggregatePropertyViewerClass;
  static Class modelerAllocateDOClass;
  static Class dialogModelviewAllocateAllocatePropertyViewerClass;
  static Class modelerForecastDOClass;
  static Class dialogModelviewForecastForecastPropertyViewerClass;
  static Class modelerModelADOClass;
  static Class dialogModelviewModelaModelAPropertyViewerClass;
  static Class modelerPermCalcMemberDOClass;
  static Class dialogModelviewPermcalcmemberPermCalcMemberPropertyViewerClass;
  static Class modelerDerivedMeasureDOClass;
  static Class dialogModelviewDerivedmeasureDerivedMeasurePropertyViewerClass;
  static Class modelerBuildJobHistoryDOClass;
  /**
   * Shared by three rows: the BuildJobHistoryDO row assigns it, and the BuildJobRunningDO and
   * BuildJobScheduleDO rows find it non-null and reuse it, so all three data objects open the same
   * viewer class.
   */
  static Class dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass;
  /**
   * This field and the next have no viewer field of their own; their rows in VIEWER_TYPES reuse
   * the job-history viewer field above.
   */
  static Class modelerBuildJobRunningDOClass;
  static Class modelerBuildJobScheduleDOClass;
  static Class databaseDOClass;
  static Class dialogModelviewDatabasePropertyViewerClass;

  /**
   * Flat table of data-object and viewer class-name pairs, built once at class initialization.
   * Each slot loads its class through loadClass if the matching cache field is still null, stores
   * it there, and keeps only getName(), so create compares strings and loads the viewer again by
   * name. Rows are searched from the start and the first exact match wins. A new data object
   * therefore needs one new row whose name is unique in the table, and both listed classes must be
   * on the class path or initialization of this class fails.
   */
  private static final Object[] VIEWER_TYPES = new Object[] {
    (awDimensionDOClass == null ? awDimensionDOClass = loadClass("oracle.olap.awm.dataobject.aw.DimensionDO") : awDimensionDOClass).getName(), (dialogAwDimensionDimensionPropertyViewerClass == null ? dialogAwDimensionDimensionPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.dimension.DimensionPropertyViewer") : dialogAwDimensionDimensionPropertyViewerClass).getName(),
    (awVariableDOClass == null ? awVariableDOClass = loadClass("oracle.olap.awm.dataobject.aw.VariableDO") : awVariableDOClass).getName(), (dialogAwVariableVariablePropertyViewerClass == null ? dialogAwVariableVariablePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.variable.VariablePropertyViewer") : dialogAwVariableVariablePropertyViewerClass).getName(),
    (awProgramDOClass == null ? awProgramDOClass = loadClass("oracle.olap.awm.dataobject.aw.ProgramDO") : awProgramDOClass).getName(), (dialogAwProgramProgramPropertyViewerClass == null ? dialogAwProgramProgramPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.program.ProgramPropertyViewer") : dialogAwProgramProgramPropertyViewerClass).getName(),
    (awAggmapDOClass == null ? awAggmapDOClass = loadClass("oracle.olap.awm.dataobject.aw.AggmapDO") : awAggmapDOClass).getName(), (dialogAwAggmapAggmapPropertyViewerClass == null ? dialogAwAggmapAggmapPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.aggmap.AggmapPropertyViewer") : dialogAwAggmapAggmapPropertyViewerClass).getName(),
    (awFormulaDOClass == null ? awFormulaDOClass = loadClass("oracle.olap.awm.dataobject.aw.FormulaDO") : awFormulaDOClass).getName(), (dialogAwFormulaFormulaPropertyViewerClass == null ? dialogAwFormulaFormulaPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.formula.FormulaPropertyViewer") : dialogAwFormulaFormulaPropertyViewerClass).getName(),
    (awCompositeDOClass == null ? awCompositeDOClass = loadClass("oracle.olap.awm.dataobject.aw.CompositeDO") : awCompositeDOClass).getName(), (dialogAwCompositeCompositePropertyViewerClass == null ? dialogAwCompositeCompositePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.composite.CompositePropertyViewer") : dialogAwCompositeCompositePropertyViewerClass).getName(),
    (awSurrogateDOClass == null ? awSurrogateDOClass = loadClass("oracle.olap.awm.dataobject.aw.SurrogateDO") : awSurrogateDOClass).getName(), (dialogAwSurrogateSurrogatePropertyViewerClass == null ? dialogAwSurrogateSurrogatePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.surrogate.SurrogatePropertyViewer") : dialogAwSurrogateSurrogatePropertyViewerClass).getName(),
    (awModelDOClass == null ? awModelDOClass = loadClass("oracle.olap.awm.dataobject.aw.ModelDO") : awModelDOClass).getName(), (dialogAwModelModelPropertyViewerClass == null ? dialogAwModelModelPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.model.ModelPropertyViewer") : dialogAwModelModelPropertyViewerClass).getName(),
    (awRelationDOClass == null ? awRelationDOClass = loadClass("oracle.olap.awm.dataobject.aw.RelationDO") : awRelationDOClass).getName(), (dialogAwRelationRelationPropertyViewerClass == null ? dialogAwRelationRelationPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.relation.RelationPropertyViewer") : dialogAwRelationRelationPropertyViewerClass).getName(),
    (awValuesetDOClass == null ? awValuesetDOClass = loadClass("oracle.olap.awm.dataobject.aw.ValuesetDO") : awValuesetDOClass).getName(), (dialogAwValuesetValuesetPropertyViewerClass == null ? dialogAwValuesetValuesetPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.valueset.ValuesetPropertyViewer") : dialogAwValuesetValuesetPropertyViewerClass).getName(),
    (awWorkspaceDOClass == null ? awWorkspaceDOClass = loadClass("oracle.olap.awm.dataobject.aw.WorkspaceDO") : awWorkspaceDOClass).getName(), (dialogAwWorkspaceWorkspacePropertyViewerClass == null ? dialogAwWorkspaceWorkspacePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.aw.workspace.WorkspacePropertyViewer") : dialogAwWorkspaceWorkspacePropertyViewerClass).getName(),
    (olapcatalogDimensionDOClass == null ? olapcatalogDimensionDOClass = loadClass("oracle.olap.awm.dataobject.olapcatalog.DimensionDO") : olapcatalogDimensionDOClass).getName(), (dialogOlapcatalogDimensionDimensionPropertyViewerClass == null ? dialogOlapcatalogDimensionDimensionPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.olapcatalog.dimension.DimensionPropertyViewer") : dialogOlapcatalogDimensionDimensionPropertyViewerClass).getName(),
    (olapcatalogCubeDOClass == null ? olapcatalogCubeDOClass = loadClass("oracle.olap.awm.dataobject.olapcatalog.CubeDO") : olapcatalogCubeDOClass).getName(), (dialogOlapcatalogCubeCubePropertyViewerClass == null ? dialogOlapcatalogCubeCubePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.olapcatalog.cube.CubePropertyViewer") : dialogOlapcatalogCubeCubePropertyViewerClass).getName(),
    (olapcatalogMeasureFolderDOClass == null ? olapcatalogMeasureFolderDOClass = loadClass("oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO") : olapcatalogMeasureFolderDOClass).getName(), (dialogOlapcatalogMeasurefolderMeasureFolderPropertyViewerClass == null ? dialogOlapcatalogMeasurefolderMeasureFolderPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.olapcatalog.measurefolder.MeasureFolderPropertyViewer") : dialogOlapcatalogMeasurefolderMeasureFolderPropertyViewerClass).getName(),
    (modelerModelDOClass == null ? modelerModelDOClass = loadClass("oracle.olap.awm.dataobject.modeler.ModelDO") : modelerModelDOClass).getName(), (dialogModelviewModelModelPropertyViewerClass == null ? dialogModelviewModelModelPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.model.ModelPropertyViewer") : dialogModelviewModelModelPropertyViewerClass).getName(),
    (modelviewModelMappingDOClass == null ? modelviewModelMappingDOClass = loadClass("oracle.olap.awm.dataobject.modelview.ModelMappingDO") : modelviewModelMappingDOClass).getName(), (dialogModelviewModelmapModelMapPropertyViewerClass == null ? dialogModelviewModelmapModelMapPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.modelmap.ModelMapPropertyViewer") : dialogModelviewModelmapModelMapPropertyViewerClass).getName(),
    (modelerDimensionDOClass == null ? modelerDimensionDOClass = loadClass("oracle.olap.awm.dataobject.modeler.DimensionDO") : modelerDimensionDOClass).getName(), (dialogModelviewDimensionDimensionPropertyViewerClass == null ? dialogModelviewDimensionDimensionPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.dimension.DimensionPropertyViewer") : dialogModelviewDimensionDimensionPropertyViewerClass).getName(),
    (modelerDimensionMapDOClass == null ? modelerDimensionMapDOClass = loadClass("oracle.olap.awm.dataobject.modeler.DimensionMapDO") : modelerDimensionMapDOClass).getName(), (dialogModelviewDimensionmapDimensionMapPropertyViewerClass == null ? dialogModelviewDimensionmapDimensionMapPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.dimensionmap.DimensionMapPropertyViewer") : dialogModelviewDimensionmapDimensionMapPropertyViewerClass).getName(),
    (modelerHierarchyDOClass == null ? modelerHierarchyDOClass = loadClass("oracle.olap.awm.dataobject.modeler.HierarchyDO") : modelerHierarchyDOClass).getName(), (dialogModelviewHierarchyHierarchyPropertyViewerClass == null ? dialogModelviewHierarchyHierarchyPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.hierarchy.HierarchyPropertyViewer") : dialogModelviewHierarchyHierarchyPropertyViewerClass).getName(),
    (modelerAttributeDOClass == null ? modelerAttributeDOClass = loadClass("oracle.olap.awm.dataobject.modeler.AttributeDO") : modelerAttributeDOClass).getName(), (dialogModelviewAttributeAttributePropertyViewerClass == null ? dialogModelviewAttributeAttributePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.attribute.AttributePropertyViewer") : dialogModelviewAttributeAttributePropertyViewerClass).getName(),
    (modelerLevelDOClass == null ? modelerLevelDOClass = loadClass("oracle.olap.awm.dataobject.modeler.LevelDO") : modelerLevelDOClass).getName(), (dialogModelviewLevelLevelPropertyViewerClass == null ? dialogModelviewLevelLevelPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.level.LevelPropertyViewer") : dialogModelviewLevelLevelPropertyViewerClass).getName(),
    (modelerCubeDOClass == null ? modelerCubeDOClass = loadClass("oracle.olap.awm.dataobject.modeler.CubeDO") : modelerCubeDOClass).getName(), (dialogModelviewCubeCubePropertyViewerClass == null ? dialogModelviewCubeCubePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.cube.CubePropertyViewer") : dialogModelviewCubeCubePropertyViewerClass).getName(),
    (modelerMeasureFolderDOClass == null ? modelerMeasureFolderDOClass = loadClass("oracle.olap.awm.dataobject.modeler.MeasureFolderDO") : modelerMeasureFolderDOClass).getName(), (dialogModelviewMeasurefolderMeasureFolderPropertyViewerClass == null ? dialogModelviewMeasurefolderMeasureFolderPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.measurefolder.MeasureFolderPropertyViewer") : dialogModelviewMeasurefolderMeasureFolderPropertyViewerClass).getName(),
    (modelerLanguageDOClass == null ? modelerLanguageDOClass = loadClass("oracle.olap.awm.dataobject.modeler.LanguageDO") : modelerLanguageDOClass).getName(), (dialogModelviewLanguageLanguagePropertyViewerClass == null ? dialogModelviewLanguageLanguagePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.language.LanguagePropertyViewer") : dialogModelviewLanguageLanguagePropertyViewerClass).getName(),
    (modelerCubeMapDOClass == null ? modelerCubeMapDOClass = loadClass("oracle.olap.awm.dataobject.modeler.CubeMapDO") : modelerCubeMapDOClass).getName(), (dialogModelviewCubemapCubeMapPropertyViewerClass == null ? dialogModelviewCubemapCubeMapPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.cubemap.CubeMapPropertyViewer") : dialogModelviewCubemapCubeMapPropertyViewerClass).getName(),
    (modelerMeasureDOClass == null ? modelerMeasureDOClass = loadClass("oracle.olap.awm.dataobject.modeler.MeasureDO") : modelerMeasureDOClass).getName(), (dialogModelviewMeasureMeasurePropertyViewerClass == null ? dialogModelviewMeasureMeasurePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.measure.MeasurePropertyViewer") : dialogModelviewMeasureMeasurePropertyViewerClass).getName(),
    (modelerCalcPlanDOClass == null ? modelerCalcPlanDOClass = loadClass("oracle.olap.awm.dataobject.modeler.CalcPlanDO") : modelerCalcPlanDOClass).getName(), (dialogModelviewCalcplanCalcPlanPropertyViewerClass == null ? dialogModelviewCalcplanCalcPlanPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.calcplan.CalcPlanPropertyViewer") : dialogModelviewCalcplanCalcPlanPropertyViewerClass).getName(),
    (modelerAggregateDOClass == null ? modelerAggregateDOClass = loadClass("oracle.olap.awm.dataobject.modeler.AggregateDO") : modelerAggregateDOClass).getName(), (dialogModelviewAggregateAggregatePropertyViewerClass == null ? dialogModelviewAggregateAggregatePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregatePropertyViewer") : dialogModelviewAggregateAggregatePropertyViewerClass).getName(),
    (modelerAllocateDOClass == null ? modelerAllocateDOClass = loadClass("oracle.olap.awm.dataobject.modeler.AllocateDO") : modelerAllocateDOClass).getName(), (dialogModelviewAllocateAllocatePropertyViewerClass == null ? dialogModelviewAllocateAllocatePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.allocate.AllocatePropertyViewer") : dialogModelviewAllocateAllocatePropertyViewerClass).getName(),
    (modelerForecastDOClass == null ? modelerForecastDOClass = loadClass("oracle.olap.awm.dataobject.modeler.ForecastDO") : modelerForecastDOClass).getName(), (dialogModelviewForecastForecastPropertyViewerClass == null ? dialogModelviewForecastForecastPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.forecast.ForecastPropertyViewer") : dialogModelviewForecastForecastPropertyViewerClass).getName(),
    (modelerModelADOClass == null ? modelerModelADOClass = loadClass("oracle.olap.awm.dataobject.modeler.ModelADO") : modelerModelADOClass).getName(), (dialogModelviewModelaModelAPropertyViewerClass == null ? dialogModelviewModelaModelAPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.modela.ModelAPropertyViewer") : dialogModelviewModelaModelAPropertyViewerClass).getName(),
    (modelerPermCalcMemberDOClass == null ? modelerPermCalcMemberDOClass = loadClass("oracle.olap.awm.dataobject.modeler.PermCalcMemberDO") : modelerPermCalcMemberDOClass).getName(), (dialogModelviewPermcalcmemberPermCalcMemberPropertyViewerClass == null ? dialogModelviewPermcalcmemberPermCalcMemberPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.permcalcmember.PermCalcMemberPropertyViewer") : dialogModelviewPermcalcmemberPermCalcMemberPropertyViewerClass).getName(),
    (modelerDerivedMeasureDOClass == null ? modelerDerivedMeasureDOClass = loadClass("oracle.olap.awm.dataobject.modeler.DerivedMeasureDO") : modelerDerivedMeasureDOClass).getName(), (dialogModelviewDerivedmeasureDerivedMeasurePropertyViewerClass == null ? dialogModelviewDerivedmeasureDerivedMeasurePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.derivedmeasure.DerivedMeasurePropertyViewer") : dialogModelviewDerivedmeasureDerivedMeasurePropertyViewerClass).getName(),
    (modelerBuildJobHistoryDOClass == null ? modelerBuildJobHistoryDOClass = loadClass("oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO") : modelerBuildJobHistoryDOClass).getName(), (dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass == null ? dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.jobhistory.BuildJobHistoryPropertyViewer") : dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass).getName(),
    (modelerBuildJobRunningDOClass == null ? modelerBuildJobRunningDOClass = loadClass("oracle.olap.awm.dataobject.modeler.BuildJobRunningDO") : modelerBuildJobRunningDOClass).getName(), (dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass == null ? dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.jobhistory.BuildJobHistoryPropertyViewer") : dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass).getName(),
    (modelerBuildJobScheduleDOClass == null ? modelerBuildJobScheduleDOClass = loadClass("oracle.olap.awm.dataobject.modeler.BuildJobScheduleDO") : modelerBuildJobScheduleDOClass).getName(), (dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass == null ? dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.jobhistory.BuildJobHistoryPropertyViewer") : dialogModelviewJobhistoryBuildJobHistoryPropertyViewerClass).getName(),
    (databaseDOClass == null ? databaseDOClass = loadClass("oracle.olap.awm.dataobject.DatabaseDO") : databaseDOClass).getName(), (dialogModelviewDatabasePropertyViewerClass == null ? dialogModelviewDatabasePropertyViewerClass = loadClass("oracle.olap.awm.dataobject.dialog.modelview.DatabasePropertyViewer") : dialogModelviewDatabasePropertyViewerClass).getName(),
  };

  /**
   * Wraps Class.forName so it can be used inside the array initializer, which cannot throw checked
   * exceptions. A missing class becomes an unchecked NoClassDefFoundError.
   */
  static Class loadClass(String className)
  {
    try
    {
      // Resolves the name through the class loader that loaded PropertyViewerFactory, and
      // initializes the loaded class as part of the call.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Thrown during static initialization, this Error leaves the initializer unwrapped and marks
      // PropertyViewerFactory as erroneous, so later uses of the class, getInstance included, also
      // fail with NoClassDefFoundError. Only the message is carried over; the
      // ClassNotFoundException itself is not attached as a cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
