package oracle.olap.awm.util;

import java.util.Hashtable;

import javax.swing.ImageIcon;

/***************************************************************
 * A class which stores the icons needed for display on the UI.
 * The icons are loaded at creation of this class.
 ***************************************************************/

public class IconCache {




    /**
     * Every name here is loaded when the single instance is built; a name missing from this list
     * is still served by getIcon, but is reloaded on each call and logs a warning.
     */
    private static final String[] ICON_FILENAMES = new String[] {
        "aggmap.gif",
        "aggmapLarge.gif",
        "awImport.gif",
        "awCreateWizard.gif",
        "checkOff.gif",
        "checkOn.gif",
        "closeConnection.gif",
        "composite.gif",
        "compositeLarge.gif",
        "create.gif",
        "cube.gif",
        "delete.gif",
        "dimension.gif",
        "dimensionLarge.gif",
        "folder.gif",
        "formula.gif",
        "formulaLarge.gif",
        "help.gif",
        "hierarchy.gif",
        "level.gif",
        "measure.gif",
        "measureFolder.gif",
        "model.gif",
        "modelLarge.gif",
        "olap.gif",
        "openConnection.gif",
        "program.gif",
        "programLarge.gif",
        "refresh.gif",
        "relation.gif",
        "relationLarge.gif",
        "save.gif",
        "saveAll.gif",
        "schema.gif",
        "surrogate.gif",
        "surrogateLarge.gif",
        "valueset.gif",
        "valuesetLarge.gif",
        "variable.gif",
        "variableLarge.gif",
        "workspace.gif",
        "workspaceLarge.gif",
        "maxCanvas.gif",
        "minCanvas.gif",
        "zoomout.gif",
        "zoomin.gif",
        "tableView.gif",
        "graphicalView.gif",
        "showSchemaViewer.gif",
        "sortMap.gif",
        "autoMap.gif",
        "downArrow.gif",
        "databaseFolder.gif",
        "cubeFolder.gif",
        "dimensionFolder.gif",
        "calculationPlanFolder.gif",
        "calculationPlan.gif",
        "schemaFolder.gif",
        "databaseConnect.gif",
        "table.gif",
        "cubeMap.gif",
        "derviedMeasureFolder.gif",
        "clearMapping.gif",
        "attribute.gif",
        "database.gif",
        "language.gif",
        "levelFolder.gif",
        "attributeFolder.gif",
        "hierarchyFolder.gif",
        "dimensionMap.gif",
    };

    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    private static IconCache s_instance = null;

    /**
     * Keyed by the exact file name string, so lookups must use the same spelling and case as
     * ICON_FILENAMES.
     */
    private Hashtable m_cache = new Hashtable();

    /***************************************************************
     * Construct this singleton object. Load all of the images used by
     * the UI. 
     ***************************************************************/

    private IconCache() {
        // Loads every listed file up front, so the first getInstance call pays for reading all of
        // them.
        for (int i = 0; i < ICON_FILENAMES.length; i++) {
            String filename = ICON_FILENAMES[i];
            ImageIcon icon = new ImageIcon(MiscUtils.getImage(filename));
            m_cache.put(filename, icon);
        }
    }
    
    
    /**
     * Holds the Class object used as the lock in getInstance; it is filled on the first call that
     * reaches the synchronized block.
     */
    static Class iconCacheClass;

    /***************************************************************
     * Get an instance of this singleton class.
     *
     * @return the instance.
     ***************************************************************/

    public static IconCache getInstance() {

        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from building two caches.
        if (s_instance == null) {

            // The lock object is this class itself, looked up by name and kept in iconCacheClass
            // for later calls.
            synchronized (iconCacheClass == null
                          ? iconCacheClass = classForName("oracle.olap.awm.util.IconCache")
                          : iconCacheClass) {

                if (s_instance == null) {
                    // The constructor loads every icon while the lock is held, so other first-time
                    // callers wait until loading is done.
                    s_instance = new IconCache();
                }
            }
        }
        return s_instance;
    }
    
    /***************************************************************
     * Lookup an icon in the cache. If this icon is not found, then
     * load it directly without caching it.
     * 
     * @param fileName the file name of the icon to return.
     * @return the corresponding <code>ImageIcon</code>.
     ***************************************************************/

    public ImageIcon getIcon(String fileName) {
        // A name that is not in the cache gives null here and takes the fallback path below.
        ImageIcon icon = (ImageIcon) m_cache.get(fileName);
    
        // Fallback icons are not added to m_cache, so each request for the same uncached name
        // loads the image again and logs again.
        if (icon == null) {
            // The warning only shows at WARNING level or above, but the icon is still loaded at
            // every level.
            Logger.logWarning("IconCache.getIcon", "Icon " + fileName + " not found in icon cache");
            icon = new ImageIcon(MiscUtils.getImage(fileName));
        }
        return icon;
    }
    
    /***************************************************************
     * issue the reflective class lookup.
     * @param name the class name.
     * @return the class object.
     ***************************************************************/

    static Class classForName(String name) {
        // Turns the checked ClassNotFoundException into an Error, so callers need no try block;
        // the lookup names this class, so it is expected to succeed.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
