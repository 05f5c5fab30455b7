/*
 * Keeps the application's string preferences in one shared in-memory table, loaded from
 * awm.properties when the single instance is first created and written back in full on every
 * change. Files are plain text: a banner line and a date line, then one key=value line per entry.
 * On reading, lines starting with # and lines without = are skipped. A separate set of static
 * methods reads and writes a database service list in awmdb.properties, using a table the caller
 * owns. Listeners get change events only when a caller invokes firePreferenceChangeEvent;
 * setPreference does not fire any event.
 */
package oracle.olap.awm.preferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.bali.share.event.ListenerManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class PreferencesManager
{
    public static final String APPLICATION_WIDTH = "desktop.width";
    public static final String APPLICATION_HEIGHT = "desktop.height";
    public static final String APPLICATION_X = "desktop.x";
    public static final String APPLICATION_Y= "desktop.y";
    public static final String CONNECTION_USERNAME = "connection.username";
    public static final String CONNECTION_SERVICE = "connection.service";
    public static final String CONNECTION_SERVICE_LIST = "connection.service.list";
    public static final String FILTER_PROPERTY_NAME = "navigator.filter_property_name";
    public static final String FILTER_PROPERTY_VALUE = "navigator.filter_property_value";

    public static final String TEMP_AW_DIRECTORY = "aw.temp_aw_directory";

    // Preferences keys

    public static final String AWM_DO_NOT_SHOW_WELCOME_PAGE = "awm.do_not_show_welcome_page";

    public static final String IMPORT_WIZARD_WELCOME_PAGE = "import_wizard.show_welcome_page";

    public static final String EXPORT_WIZARD_WELCOME_PAGE = "EXPORT_WIZARD.SHOW_WELCOME_PAGE";

    public static final String REFRESH_WIZARD_WELCOME_PAGE = "REFRESH_WIZARD.SHOW_WELCOME_PAGE";

    public static final String AGGPLANNER_WIZARD_WELCOME_PAGE = "AGGPLANNER_WIZARD.SHOW_WELCOME_PAGE";

    public static final String MVIEW_WIZARD_WELCOME_PAGE = "MATERIALIZED_VIEW_WIZARD.SHOW_WELCOME_PAGE";

    public static final String AGGDEPLOY_WIZARD_WELCOME_PAGE = "AGGDEPLOY_WIZARD.SHOW_WELCOME_PAGE";

    public static final String AW_CREATE_WIZARD_WELCOME_PAGE = "aw_create_wizard.show_welcome_page";

    public static final String QUERYBUILDER_WIZARD_WELCOME_PAGE = "querybuilder_wizard.show_welcome_page";

    public static final String OLAP_DML_LOG_ENABLE = "olap_dml_log.enable";
    public static final String OLAP_DML_LOG_RESULTS = "olap_dml_log.log_results";
    public static final String OLAP_DML_LOG_FILENAME = "olap_dml_log.log_filename";
    public static final String AWM_LOG_DIRNAME = "AWM_LOG.LOG_DIRNAME";
    public static final String AWM_LOG_GENERATE = "AWM_LOG.LOG_GENERATE";

    public static final String APPLICATION_LOG_LEVEL = "application.log_level";
    public static final String APPLICATION_LOG_FILE = "application.log_file";

    public static final String AWM_NAVIAGATOR_OLAP_CATALOG = "AWM_NAVIGATOR.OLAP_CATALOG";
    public static final String SHOW_OLAP_CATALOG = "SHOW.OLAP.CATALOG";

    public static final String AWM_TEMPLATE_DIRNAME = "AWM.TEMPLATE_DIRNAME";


    public static final String HIDDEN_FEATURE = "_hidden.feature";
    public static final String LOOK_FEEL = "_awm.look.feel";
    public static final String MULTIPLE_INSTANCE = "_multiple.instance";
    public static final String AW_PARTIAL_READ = "_aw.model.partial.read";
    public static final String AW_SKIP_UPDATE = "_aw.model.skip.update";
    public static final String SHOW_ONLY_USER_SCHEMA = "_show.only.user.schema";
    public static final String AW_SHOW_ATTACH = "_aw.model.show.attach";
    public static final String AW_ADD_DIM_CUBE_MULTI ="_aw.model.dim.cube.multi";
    public static final String AW_ADD_DIM_CUBE_MULTI_FROM_TABLE ="_aw.model.dim.cube.multi.from.table";
    public static final String SHOW_MEASURE_FOLDER = "_aw.model.measure.folder";
    public static final String SHOW_MAPPING_SYNONYM_FOLDER = "_aw.model.mapping.synonym";
    public static final String SHOW_WORKSHEET2 = "_aw.worksheet2";
    public static final String SHOW_MEASURE_DATA_VIEWER = "_aw.measure.data.viewer";
    public static final String SHOW_DIMENSION_DATA_VIEWER = "_aw.dimension.data.viewer";
    public static final String SHOW_MULTIPLE_FACT_CUBE_MAP = "_aw.multiple.fact.cube.map";
    public static final String AW_MODEL_READ = "_aw.model.read";
    public static final String USE_OLD_MAP = "_aw.old.map";
    public static final String AW_SHOW_ALLOC = "_aw.show.alloc";
    public static final String AW_SHOW_FORECAST = "_aw.show.forecast";
    public static final String AW_SHOW_MODEL = "_aw.show.model";
    public static final String AW_SHOW_PERM_CALC_MEMBER = "_aw.show.permcalcmember";
    public static final String AW_SHOW_LEVEL_ATTR_PROJ = "_aw.show.levelattrproj";
    public static final String AW_EVENT_THREAD = "_aw.event.thread";
    public static final String AW_EVENT_THREAD_TIMEOUT = "_aw.event.thread.timeout";
    public static final String AW_EVENT_THREAD_STOP = "_aw.event.thread.stop";
    

    private static final String PREFERENCES_FILE = "awm.properties";
    private static final String PREFERENCES_FILE_DATABASE = "awmdb.properties";

    private static final String BANNER = ResourceUtils.getString("PROPERTY_FILE.BANNER");
    private static final SimpleDateFormat s_bannerDateFormat =
            new SimpleDateFormat(ResourceUtils.getString("PROPERTY_FILE.BANNER_DATE_FORMAT"));

    /**
     * Backing table for awm.properties, holding String keys and String values. Access goes through
     * the synchronized accessors below, which lock on this instance.
     */
    private Hashtable m_preferences = new Hashtable();

    private static PreferencesManager s_instance = null;

    private ListenerManager m_manager = new ListenerManager();

    static Class preferencesManagerClass;

    /**
     * Creates the instance lazily on first use. The constructor reads the file, so awm.properties
     * is loaded only once per run and later outside edits to it are not seen. The null check is
     * repeated inside the lock so that two threads that both pass the first check still build only
     * one instance.
     */
    public static PreferencesManager getInstance() {
        if (s_instance == null) {
            // The lock object is this class, loaded by name once and cached in
            // preferencesManagerClass.
            Class lock = preferencesManagerClass==null ? (preferencesManagerClass = classForName("oracle.olap.awm.preferences.PreferencesManager")): preferencesManagerClass;
            synchronized(lock) {
                if (s_instance == null) {
                    s_instance = new PreferencesManager();
                }
            }
        }

        return s_instance;
    }

    /**
     * A missing key returns "" and is not stored, so callers cannot tell an unset key from one
     * explicitly set to "".
     */
    public synchronized String getPreference(String preferenceName) {
        String value = (String)m_preferences.get(preferenceName);

        return value == null ? "" : value;
    }

    /**
     * Unlike the one-argument form, a missing key stores the default and rewrites the file. For
     * example, a first call with ("x", "5") saves x=5 and returns "5", and later one-argument
     * calls also see "5".
     */
    public synchronized String getPreference(String preferenceName, String defaultValue) {
        String value = (String)m_preferences.get(preferenceName);

        if (value == null) {
            setPreference(preferenceName, defaultValue);
            value = defaultValue;
        }

        return value;
    }

    /**
     * Rewrites the whole file on every call. Hashtable rejects a null name or value with a
     * NullPointerException.
     */
    public synchronized void setPreference(String preferenceName, String preferenceValue) {
        m_preferences.put(preferenceName, preferenceValue);
        writePreferences();
    }

    /**
     * Works on the table passed in, not on m_preferences. The whole of awmdb.properties is rebuilt
     * from that table, so any entries missing from it are dropped from the file.
     */
    public static synchronized void setDatabaseServiceListPreference(Hashtable dbServiceList, String preferenceName, String preferenceValue) {
        dbServiceList.put(preferenceName, preferenceValue);
        writePreferences(dbServiceList, PREFERENCES_FILE_DATABASE);

    }

    public void addPreferenceChangeListener(PreferenceChangeListener l) {
        m_manager.addListener(l);
    }

    public void removePreferenceChangeListener(PreferenceChangeListener l) {
        m_manager.removeListener(l);
    }

    /**
     * Each listener is queued on its own on the event thread, so this method returns before any
     * listener runs. The event and the listener are final so the anonymous Runnable can capture
     * them.
     */
    public void firePreferenceChangeEvent(final PreferenceChangeEvent e) {
        Enumeration listeners = m_manager.getListeners();
        if (listeners != null) {
            while (listeners.hasMoreElements()) {
                final PreferenceChangeListener listener = (PreferenceChangeListener)listeners.nextElement();

                MiscUtils.invokeInEventThreadLater(new Runnable() {
                    public void run() {
                        listener.preferenceChange(e);
                    }
                });
            }
        }
    }

    /**
     * Returns a new table on each call. If the file is missing, the table comes back empty and a
     * warning is logged.
     */
    public static Hashtable getDatabaseServiceList() {
        Hashtable dbServiceList = new Hashtable();
        readPreferences(dbServiceList, PREFERENCES_FILE_DATABASE);

        return dbServiceList;
    }

    public static void saveDatabaseServiceList(Hashtable dbServiceList) {
        writePreferences(dbServiceList, PREFERENCES_FILE_DATABASE);
    }

    /**
     * Adds entries to the given table without clearing it first. Each line is trimmed, then split
     * at the first =, so "a=b=c" gives key "a" and value "b=c". Only the ends of the line are
     * trimmed, so "a = b" gives key "a " and value " b". A repeated key keeps the value from its
     * last line.
     */
    public static void readPreferences(Hashtable preferenceTable, String fileName) {
        BufferedReader in = null;

        try {
            in = new BufferedReader(new FileReader(fileName));
            String s = null;

            while ((s = in.readLine()) != null) {
                s = s.trim();

                if (!s.startsWith("#")) {
                    int index = s.indexOf("=");

                    if (index != -1) {
                        String key = s.substring(0, index);
                        String value = s.substring(index+1);

                        preferenceTable.put(key, value);
                    }
                }
            }
        }
        catch (FileNotFoundException e) {
            // A missing file is not treated as an error: the table stays as it was.
            Logger.logWarning("PreferencesManager.readPreferences", "Couldn't open preference file " + fileName);
        }
        catch (IOException e) {
            Logger.logWarning("PreferencesManager.readPreferences", e);
        }
        finally {
            // The reader is closed whether or not the read failed; an error on close is only
            // logged.
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    Logger.logWarning("PreferencesManager.readPreferences", e);
                }
            }
        }
    }
    /**
     * True only when the stored value is "yes" in any letter case. An unset key reads as "", which
     * gives false.
     */
    public boolean getSaveToLogFile(){
        String logGenerate=getPreference(PreferencesManager.AWM_LOG_GENERATE);
        boolean saveToLogFile=false;
        if(logGenerate.equalsIgnoreCase("YES"))
            saveToLogFile=true;
        return saveToLogFile;
    }
    // Private constructor

    private PreferencesManager() {
        readPreferences();
    }

    // Private methods

    private void readPreferences() {
        readPreferences(m_preferences, PREFERENCES_FILE);
    }

    private void writePreferences() {
        writePreferences(m_preferences, PREFERENCES_FILE);
    }

    /**
     * Truncates the file and writes the banner, the current date, and then each entry in Hashtable
     * enumeration order, which is not insertion order. An IOException is logged rather than
     * thrown, so callers cannot detect a failed save.
     */
    private static void writePreferences(Hashtable preferenceTable, String fileName) {
        PrintWriter out = null;

        try {
            out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
            String date = s_bannerDateFormat.format(new Date());

            out.println(BANNER);
            out.println(date);

            for (Enumeration e = preferenceTable.keys(); e.hasMoreElements();) {
                String key = (String)e.nextElement();
                String value = (String)preferenceTable.get(key);

                out.println(key + "=" + value);
            }
        }
        catch (IOException e) {
            Logger.logWarning("PreferencesManager.writePreferences", e);
        }
        finally {
            if (out != null) {
                out.close();
            }
        }
    }
    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so the call can sit inside
     * the expression in getInstance.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
