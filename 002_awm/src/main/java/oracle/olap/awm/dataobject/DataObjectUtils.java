/*
 * Maps data object classes to icon and image file names and to display-name resource keys. As the
 * class initialises, it builds a static table of alternating Class and file-name entries, loading
 * each class by name and caching it in a static field. That table is then copied into a hashtable
 * keyed by Class. The icon and image lookups read the hashtable by exact runtime class and hand
 * the file name to MiscUtils, and misses are logged. The hashtable is filled once during class
 * initialisation and only read afterwards.
 */
package oracle.olap.awm.dataobject;

import java.awt.Image;
import java.util.Hashtable;

import javax.swing.Icon;

import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Utility class for retrieving data object icons and names.
 *
 **/
public class DataObjectUtils
{
  // pairs of data object class and icon file name
  private static final Object[] ICON_DATA =
  {
    DataObjectUtils.olapCatalogMeasureDOClass == null ?
      (DataObjectUtils.olapCatalogMeasureDOClass =
        loadClass("oracle.olap.awm.dataobject.olapcatalog.MeasureDO")) :
      DataObjectUtils.olapCatalogMeasureDOClass,
    "measure.gif",
    DataObjectUtils.olapCatalogMeasureFolderDOClass == null ?
      (DataObjectUtils.olapCatalogMeasureFolderDOClass =
        loadClass("oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO")) :
      DataObjectUtils.olapCatalogMeasureFolderDOClass,
    "measureFolder.gif",
    DataObjectUtils.olapCatalogCubeDOClass == null ?
      (DataObjectUtils.olapCatalogCubeDOClass =
        loadClass("oracle.olap.awm.dataobject.olapcatalog.CubeDO")) :
      DataObjectUtils.olapCatalogCubeDOClass,
    "cube.gif",
    DataObjectUtils.awDimensionDOClass == null ?
      (DataObjectUtils.awDimensionDOClass =
        loadClass("oracle.olap.awm.dataobject.aw.DimensionDO")) :
      DataObjectUtils.awDimensionDOClass,
    "dimension.gif",
    DataObjectUtils.awCompositeDOClass == null ?
      (DataObjectUtils.awCompositeDOClass =
        loadClass("oracle.olap.awm.dataobject.aw.CompositeDO")) :
      DataObjectUtils.awCompositeDOClass,
    "composite.gif",
    DataObjectUtils.olapCatalogLevelDOClass == null ?
      (DataObjectUtils.olapCatalogLevelDOClass =
        loadClass("oracle.olap.awm.dataobject.olapcatalog.LevelDO")) :
      DataObjectUtils.olapCatalogLevelDOClass,
    "level.gif",
    DataObjectUtils.olapCatalogAwLevelDOClass == null ?
      (DataObjectUtils.olapCatalogAwLevelDOClass =
        loadClass("oracle.olap.awm.dataobject.olapcatalog.AwLevelDO")) :
      DataObjectUtils.olapCatalogAwLevelDOClass,
    "level.gif",
    DataObjectUtils.olapCatalogAwMeasureDOClass == null ?
      (DataObjectUtils.olapCatalogAwMeasureDOClass =
        loadClass("oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO")) :
      DataObjectUtils.olapCatalogAwMeasureDOClass,
    "measure.gif",
    DataObjectUtils.modelerModelDOClass == null ?
      (DataObjectUtils.modelerModelDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.ModelDO")) :
      DataObjectUtils.modelerModelDOClass,
    "level.gif",
    DataObjectUtils.modelerCubeDOClass == null ?
      (DataObjectUtils.modelerCubeDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.CubeDO")) :
      DataObjectUtils.modelerCubeDOClass,
    "cube.gif",
    DataObjectUtils.modelerCubeMapDOClass == null ?
      (DataObjectUtils.modelerCubeMapDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.CubeMapDO")) :
      DataObjectUtils.modelerCubeMapDOClass,
    "cube.gif",
    DataObjectUtils.modelerDimensionDOClass == null ?
      (DataObjectUtils.modelerDimensionDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.DimensionDO")) :
      DataObjectUtils.modelerDimensionDOClass,
    "dimension.gif",
    DataObjectUtils.modelerDimensionMapDOClass == null ?
      (DataObjectUtils.modelerDimensionMapDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.DimensionMapDO")) :
      DataObjectUtils.modelerDimensionMapDOClass,
    "dimension.gif",
    DataObjectUtils.modelerHierarchyDOClass == null ?
      (DataObjectUtils.modelerHierarchyDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.HierarchyDO")) :
      DataObjectUtils.modelerHierarchyDOClass,
    "hierarchy.gif",
    DataObjectUtils.modelerHierarchyLevelDOClass == null ?
      (DataObjectUtils.modelerHierarchyLevelDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.HierarchyLevelDO")) :
      DataObjectUtils.modelerHierarchyLevelDOClass,
    "level.gif",
    DataObjectUtils.modelerAttributeDOClass == null ?
      (DataObjectUtils.modelerAttributeDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.AttributeDO")) :
      DataObjectUtils.modelerAttributeDOClass,
    "attribute.gif",
    DataObjectUtils.modelerAttributeProjectionDOClass == null ?
      (DataObjectUtils.modelerAttributeProjectionDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.AttributeProjectionDO")) :
      DataObjectUtils.modelerAttributeProjectionDOClass,
    "attribute.gif",
    DataObjectUtils.modelerLevelDOClass == null ?
      (DataObjectUtils.modelerLevelDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.LevelDO")) :
      DataObjectUtils.modelerLevelDOClass,
    "level.gif",
    DataObjectUtils.modelerAggregateDOClass == null ?
      (DataObjectUtils.modelerAggregateDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.AggregateDO")) :
      DataObjectUtils.modelerAggregateDOClass,
    "aggmap.gif",
    DataObjectUtils.modelerAllocateDOClass == null ?
      (DataObjectUtils.modelerAllocateDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.AllocateDO")) :
      DataObjectUtils.modelerAllocateDOClass,
    "allocation.gif",
    DataObjectUtils.modelerForecastDOClass == null ?
      (DataObjectUtils.modelerForecastDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.ForecastDO")) :
      DataObjectUtils.modelerForecastDOClass,
    "forecast.gif",
    DataObjectUtils.modelerDimensionAndOperatorDOClass == null ?
      (DataObjectUtils.modelerDimensionAndOperatorDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO")) :
      DataObjectUtils.modelerDimensionAndOperatorDOClass,
    "dimension.gif",
    DataObjectUtils.modelerDimensionHierarchySelectedDOClass == null ?
      (DataObjectUtils.modelerDimensionHierarchySelectedDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO")) :
      DataObjectUtils.modelerDimensionHierarchySelectedDOClass,
    "hierarchy.gif",
    DataObjectUtils.modelerDimensionPreSummarizationDOClass == null ?
      (DataObjectUtils.modelerDimensionPreSummarizationDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO")) :
      DataObjectUtils.modelerDimensionPreSummarizationDOClass,
    "dimension.gif",
    DataObjectUtils.modelerMeasureDOClass == null ?
      (DataObjectUtils.modelerMeasureDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.MeasureDO")) :
      DataObjectUtils.modelerMeasureDOClass,
    "measure.gif",
    DataObjectUtils.modelerLanguageDOClass == null ?
      (DataObjectUtils.modelerLanguageDOClass =
        loadClass("oracle.olap.awm.dataobject.modeler.LanguageDO")) :
      DataObjectUtils.modelerLanguageDOClass,
    "language.gif",
    DataObjectUtils.columnDOClass == null ?
      (DataObjectUtils.columnDOClass =
        loadClass("oracle.olap.awm.dataobject.ColumnDO")) :
      DataObjectUtils.columnDOClass,
    "column.gif",
    DataObjectUtils.longClass == null ?
      (DataObjectUtils.longClass =
        loadClass("java.lang.Long")) :
      DataObjectUtils.longClass,
    "level.gif",
    DataObjectUtils.doubleClass == null ?
      (DataObjectUtils.doubleClass =
        loadClass("java.lang.Double")) :
      DataObjectUtils.doubleClass,
    "level.gif",
  };
  /**
   * Keyed by Class and valued by icon file name, filled from ICON_DATA by initialise. A Hashtable
   * put replaces an earlier value, so a class listed more than once keeps the file name of its
   * last pair. Keys are matched by Class equality, so a subclass of a listed class has no entry of
   * its own.
   */
  private static final Hashtable s_iconHashtable = new Hashtable();

  // display name for data object class

  public static String getObjectTypeDisplayName(Class clz)
  {
    // The key is the fully qualified class name upper-cased, e.g.
    // oracle.olap.awm.dataobject.modeler.CubeDO gives
    // DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.MODELER.CUBEDO; a null class throws
    // NullPointerException.
    return(ResourceUtils.getString("DISPLAY_TYPE." + clz.getName().toUpperCase()));
  } // getObjectTypeDisplayName

  // icon for data object

  public static Icon getIcon(DataObject obj)
  {
    // Uses the object's runtime class, so only the exact class listed in ICON_DATA finds an icon;
    // a null object throws NullPointerException.
    return getIcon(obj.getClass());
  } // getIcon

  // image for data object

  public static Image getImage(DataObject obj)
  {
    // Same exact-runtime-class lookup as getIcon(DataObject), but an unlisted class yields null
    // instead of a fallback image.
    return getImage(obj.getClass());
  } // getImage

  // icon for data object class

  public static Icon getIcon(Class clz)
  {
    // Hashtable rejects a null key, so a null class throws NullPointerException here. Besides data
    // object classes, java.lang.Long and java.lang.Double are also keys, both mapped to level.gif.
    String iconName = (String)s_iconHashtable.get(clz);
    if(iconName == null)
    {
      Logger.logError("DataObjectUtils.getIcon", "No icon known for data object class " + clz);
      // An unlisted class still gets an icon: the name "?" is passed to MiscUtils.getIcon and
      // whatever it returns for that name is used.
      iconName = "?";
    }

    // For a listed class the stored name is passed through, e.g. modeler HierarchyDO passes
    // "hierarchy.gif".
    return (MiscUtils.getIcon(iconName));
  } // getIcon

  // image for data object class

  public static Image getImage(Class clz)
  {
    // Unlike getIcon, a class with no entry is logged and answered with null, so callers must
    // handle a null image.
    if(s_iconHashtable.get(clz) == null)
    {
      Logger.logError("DataObjectUtils.getImage", "No image entry in hashtable for data object class " + clz);
      return(null);
    }
    String iconName = (String)s_iconHashtable.get(clz);
    if(iconName == null)
    {
      Logger.logError("DataObjectUtils.getImage", "No image known for data object class " + clz);
      iconName = "?";
    }

    // The file name, e.g. "cube.gif" for modeler CubeDO, is resolved to an image by MiscUtils.
    return (MiscUtils.getImage(iconName));
  } // getImage

  /**
   * Only static members are used, so the class is never instantiated.
   */
  private DataObjectUtils()
  {
  }

  private static void initialise()
  {
    // Steps two at a time: each even index holds a Class key and the next index its file name, so
    // the table must have an even length or the last pair read goes out of bounds.
    for(int i = 0; i < ICON_DATA.length; i += 2)
    {
      s_iconHashtable.put(ICON_DATA[i], ICON_DATA[i + 1] );
    }
  } // initialise

static {
  // Static initialisers run in source order, so this runs after ICON_DATA has loaded its classes
  // and after s_iconHashtable exists; moved above either, it would find them null.
  initialise();

}
  /**
   * Class caches written while ICON_DATA is built; they are still null at that moment, since
   * fields without initialisers only hold defaults, so each conditional in ICON_DATA calls
   * loadClass. The three pre-summarization fields all hold the same class,
   * DimensionPreSummarizationDO.
   */
  static Class olapCatalogMeasureDOClass;
  static Class olapCatalogMeasureFolderDOClass;
  static Class olapCatalogCubeDOClass;
  static Class awDimensionDOClass;
  static Class awCompositeDOClass;
  static Class olapCatalogLevelDOClass;
  static Class olapCatalogAwLevelDOClass;
  static Class olapCatalogAwMeasureDOClass;
  static Class modelerModelDOClass;
  static Class modelerCubeDOClass;
  static Class modelerCubeMapDOClass;
  static Class modelerDimensionMapDOClass;
  static Class modelerHierarchyDOClass;
  static Class modelerHierarchyLevelDOClass;
  static Class modelerAttributeDOClass;
  static Class modelerAttributeProjectionDOClass;
  static Class modelerLevelDOClass;
  static Class modelerAggregateDOClass;
  static Class modelerAllocateDOClass;
  static Class modelerForecastDOClass;
  static Class modelerDimensionAndOperatorDOClass;
  static Class modelerDimensionHierarchySelectedDOClass;
  static Class modelerDimensionPreSummarizationDOClass;
  static Class modelerDimensionDOClass;
  static Class modelerLanguageDOClass;
  static Class modelerMeasureDOClass;
  static Class columnDOClass;
  static Class longClass;
  static Class doubleClass;

  /**
   * Class.forName loads and initialises the named class; a missing class is rethrown as
   * NoClassDefFoundError carrying the original message.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      // This runs during static initialisation and the error is an Error, so it propagates as is,
      // leaving DataObjectUtils uninitialised so that later uses fail too.
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
