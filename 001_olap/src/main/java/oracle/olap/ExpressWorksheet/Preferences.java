package oracle.olap.ExpressWorksheet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Singleton holding worksheet preferences; each setter writes back through saveParameters only
 * when the value actually changes.
 */
public class Preferences extends Parameters {
  public static final String PROPERTIES_TITLE = "Oracle OLAP Worksheet Preferences";
  public static final String CONNECTION_PROPERTY_PREFIX = "connection.";
  public static final String HELPSYSTEM_PROPERTY_PREFIX = "help.";
  public static final String DEFAULTPROPERTIESLOCATION = "wksdefault.properties";
  private String debugValue = "1";                    //debug
  private String DEBUG = "debug";
  private String helpname = "v9";                    //name of help system
  private String HELPNAME = "help.default";
  private String helpv9 = "olaplang,help/olaplang,OLAP Services Language Help";                    //OLAP language help
  private String HELPOLAPLANG = "help.v9";
  private String helpv6 = "explang,help/explang,Express Language Help";                    //Express language help
  private String HELPEXPLANG = "help.v6";
  private String helpgui = "oxwks,help/olapwks,Oracle OLAP Worksheet Help";                    //Worksheet help
  private String HELPGUI = "help.gui";
  private String userName = "";                    //username information
  private String USERNAME = "userName";
  public static int value = 0;
  private String dbInfo = "";                    //db information
  private String DBINFO = "dbInfo";
  private boolean ServerType = true;                    //Server type indicator, defaults to true
  private String SERVERTYPE = "servertype";
  private String lastServer = "";                   //Last server used.
  private String LASTSERVER = "lastconnect";
  private boolean executeOnEnter = true;                    //Indicates whether to execute commands when Enter key is pressed.
  private String EXECUTEONENTER = "runimmediate";
  private boolean displayToolTips = true;                    //Indicates whether to display tooltips.
  private String DISPLAYTOOLTIPS = "displaytooltips";
  private String USECOLOR = "usecolor";
  private boolean useColor = true;
  private String DUMPMESSAGES = "dumpmessages";
  private boolean dumpMessages = false;
  private static Preferences _instance = null; //Instance of preferences singleton class

  /**
   * Constuctor
   */
  private Preferences() {
    WksDebug.println("Can the preference file ");
    loadParameters();
  }

  /**
   *
   * Check to see if Properties file is present in current directory, if not so copy it.
   * A failed copy is logged and still reported as true.
   * @return boolean
   */
  public static boolean checkPropertiesFile(String defaultLocation) {
    FileInputStream oldFile = null;
    FileOutputStream newFile = null;
    boolean succeeded = false;
    try {
      File f = null;
      f = getPropertyLocation();
      // The default file is opened before the target is examined, so a missing default throws here
      // and lands in the catch, which still reports success.
      oldFile = new FileInputStream(defaultLocation);
      if (f == null) {
        WksDebug.println("Preferences.java.checkPropertiesFile(String defaultLocation) : File location in Current Directotory does not exist", true);
        return false;
      }
      // An existing worksheet.properties is never overwritten; the default is copied only when the
      // file is absent.
      if (f.exists()) {
        succeeded = true;
      } else {
        copy(oldFile, (newFile = new FileOutputStream(f)));
        succeeded = true;
      }
    } catch (IOException e) {
      WksDebug.println(new StringBuffer("Preferences.java:checkPropertiesFile(String defaultLocation) - Copy of default parameters failed : ").append(e).toString(), true);
      // A failed copy still yields true, so getInstance goes on to build the singleton from
      // whatever parameters load.
      succeeded = true;
    } finally {
      try {
        if (newFile != null)
          newFile.close();
      } catch (IOException e) {
      }
      try {
        if (oldFile != null)
          oldFile.close();
      } catch (IOException e) {
      }
    }
    return succeeded;
  }

  /**
   * Compare two Hashables and ensure that changes are reflected in the first one.
   * @param hOld
   * @param hNew
   * @return Hashtable
   */
  private static Hashtable compareTables(Hashtable hOld, Hashtable hNew) {
    // Only hOld is changed and returned; the three help entries from hNew replace those in hOld
    // when their text differs, and a missing entry in either table throws on toString.
    Hashtable promptTbl = new Hashtable();
    Enumeration oldKeys = hOld.keys();
    Enumeration newKeys = hNew.keys();
    //first check Help property names
    if (!(hOld.get("help.v9")).toString().equals(hNew.get("help.v9").toString())) {
      hOld.remove("help.v9");
      hOld.put("help.v9", (hNew.get("help.v9")).toString());
    }
    if (!(hOld.get("help.v6")).toString().equals(hNew.get("help.v6").toString())) {
      hOld.remove("help.v6");
      hOld.put("help.v6", (hNew.get("help.v6")).toString());
    }
    if (!(hOld.get("help.gui")).toString().equals(hNew.get("help.gui").toString())) {
      hOld.remove("help.gui");
      hOld.put("help.gui", (hNew.get("help.gui")).toString());
    }
    return hOld;
  }

  /**
   * Copies an input stream to an output stream
   * @param fin
   * @param fout
   */
  private static void copy(InputStream fin, OutputStream fout)
          throws IOException {
    WksDebug.println("Preferences.java:copy() - Into COPYING.........................", true);
    if (fin == null)
      WksDebug.println("Preferences.java:copy() - InputStream is Null", true);
    if (fout == null) {
      WksDebug.println("Preferences.java:copy() - OutputStream is Null", true);
    }
    // Locking both streams keeps other threads synchronizing on the same stream objects from
    // interleaving with the copy; a null stream, though logged above, throws here.
    synchronized  (fin){
        synchronized (fout){
            byte[] buffer = new byte[256];
            int bytesRead = -1;
            do {
              // Reads up to 256 bytes at a time until read returns -1 at end of stream, writing
              // only the bytes actually read.
              bytesRead = fin.read(buffer);
              if (bytesRead != -1)
                fout.write(buffer, 0, bytesRead);
            }while (bytesRead != -1);

        }
    }
  }

  /**
   * Create a Hashtable from existing worksheet.properties file for comparison purposes.
   * @param f
   * @return Hashtable
   */
  private static Hashtable fileToHash(BufferedReader f) {
    try {
      Hashtable tblOldFile = new Hashtable();
      String strExistingFileRead = "";
      String key = "";
      String value = "";
      int tmpLen = 0;

      while ((strExistingFileRead = f.readLine()) != null) {
        WksDebug.println(new StringBuffer("Preferences.fileToHash(BufferedReader f) : Existing File :  ").
                      append(strExistingFileRead).toString(), true);
        // Only the first '=' splits the line, so "a=b=c" gives key "a" and value "b=c"; lines
        // without '=' are skipped and no trimming or unescaping is done.
        tmpLen = strExistingFileRead.indexOf("=");
        if (tmpLen != -1) {
          key = strExistingFileRead.substring(0, tmpLen);
          value = strExistingFileRead.substring(tmpLen + 1, strExistingFileRead.length());
          WksDebug.println(new StringBuffer("Preferences.java:fileToHash(BufferedReader f) : Key :  ").
                      append(key).append(", Value = ").append(value).toString(), true);
          tblOldFile.put(key, value);
        }
      }
      return tblOldFile;
    } catch (Exception e) {
      // Any read failure discards the partial table and returns null, so callers must check for
      // null.
      return null;
    }
  }

  /**
   * Construct the name of the connection information property.
   *
   * @param server java.lang.String
   */
  protected String getConnectionPropertyName(String server) {
    // The server name is lower-cased, so lookups by server are case-insensitive; a null server
    // throws.
    return new StringBuffer(CONNECTION_PROPERTY_PREFIX).append(server.toLowerCase()).toString();
  }

  /**
   * Get all the stored connection names.
   */
  public String[] getConnections() {
    Vector vector = new Vector(10);
    // Names are returned with the "connection." prefix stripped, so each entry is the server part
    // alone.
    Enumeration names = new PropertyEnumeration(properties.propertyNames(), CONNECTION_PROPERTY_PREFIX);
    while (names.hasMoreElements()) {
      vector.addElement((String) (names.nextElement()));
    }
    String[] servers = new String[vector.size()];
    vector.copyInto(servers);
    return servers;
  }

  /**
   * Return dbInfo
   * @return String
   */
  public String getDBInfo() {
    return dbInfo;
  }

  /**
   * Parse the debug parameter to an integer
   * @return int
   */
  public int getDebug() {
    // Throws NumberFormatException when the debug property is not an integer, and fails on a null
    // value loaded from a file lacking the key.
    Integer debug = new Integer(this.debugValue);
    return debug.intValue();
  }

  /**
   * Return Display Tool Tip preferences.
   * @return
   */
  public boolean getDisplayToolTips() {
    return displayToolTips;
  }

  /**
   * Return Dump Messages Preference.
   * @return Boolean
   */
  public boolean getDumpMessages() {
    return dumpMessages;
  }

  /**
   * Return Execute on Enter Key Press flag.
   * @return
   */
  public boolean getExecuteOnEnter() {
    return executeOnEnter;
  }

  /**
   * Get helpsystem information
   * @param bookID
   * @return HelpInfo
   */
  public HelpInfo getHelpInfo(String bookID) {
    try {
      String prop = getHelpSystemName(bookID);
      String bookInfo = properties.getProperty(prop);
      WksDebug.println("Preferences.java -  getMatchingHelpSystem(String bookInfo)");
      return HelpInfo.create(bookInfo);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Construct the name of the property for a particular help system.
   */
  public String getHelpSystemName(String helpVersion) {
    return new StringBuffer(HELPSYSTEM_PROPERTY_PREFIX).append(helpVersion.toLowerCase()).toString();
  }

  /**
   * Get instance of this singleton class
   * @return Preferences
   */
  public static Preferences getInstance() {
    Properties systemProperties = System.getProperties();
    String propFileName = systemProperties.getProperty("ORACLE_HOME");
    String propertiesFile = DEFAULTPROPERTIESLOCATION;
    // With ORACLE_HOME set, for example to /u01/app, the default file becomes
    // /u01/app/olap/wksdefault.properties; otherwise it is looked up relative to the working
    // directory.
    if (propFileName != null) {
      propFileName = new StringBuffer(propFileName).append(File.separator).append("olap").
              append(File.separator).append(DEFAULTPROPERTIESLOCATION).toString();
      propertiesFile = propFileName;
    }

    // The copy check runs on every call, even after the singleton exists, so a deleted
    // worksheet.properties is recreated from the default file on the next call.
    boolean checkPropFile = checkPropertiesFile(propertiesFile);
    // Null is returned only while no instance exists and the check failed; once created, the same
    // instance is returned regardless of later checks.
    if ((_instance == null) && (checkPropFile == true))
      _instance = new Preferences();
    return _instance;
  }

  /**
   * Return last server.
   * @return String
   */
  public String getLastServer() {
    return lastServer;
  }

  /**
   * Get help system based on version information supplied.
   * @param version java.lang.String
   */
  public HelpInfo getMatchingHelpSystem(String version) {
    WksDebug.println("Preferences.java -  getMatchingHelpSystem(String version)", true);
    String highestHelp = null;
    String tempHelp = null;
    // Null or empty version falls straight back to the help.default entry.
    if ((version == null) || (version.length() <= 0)) {
      highestHelp = properties.getProperty(getHelpSystemName("default"));
      return (highestHelp == null) ? null : getHelpInfo(highestHelp);
    }
    Enumeration keys = new PropertyEnumeration(properties.keys(), HELPSYSTEM_PROPERTY_PREFIX);
    // A version such as "9.2" becomes "v9.2", which matches the stripped help key "v9" through
    // startsWith.
    version = new StringBuffer("v").append(version).toString();
    while (keys.hasMoreElements()) {
      tempHelp = (String) keys.nextElement();
      // The first matching key in table order wins; with overlapping keys the choice depends on
      // hash ordering.
      if (version.startsWith(tempHelp))
        return getHelpInfo(tempHelp);
    }
    highestHelp = properties.getProperty(getHelpSystemName("default"));
    return (highestHelp == null) ? null : getHelpInfo(highestHelp);
  }

  /**
   *
   * @return File
   */
  protected File getPropertyFile() {
    return getPropertyLocation();
  }

  /**
   *
   * @return File
   */
  private static File getPropertyLocation() {
    // Relative path, so the file is resolved against the process working directory.
    return new File("worksheet.properties");
  }

  /**
   *
   * @return String
   */
  protected String getPropertyTitle() {
    return PROPERTIES_TITLE;
  }

  /**
   * Return Server Type Preference
   * @return boolean
   */
  public boolean getServerType() {
    return ServerType;
  }

  /**
   * Return useColor
   * @return boolean
   */
  public boolean getUseColor() {
    return useColor;
  }

  /**
   * Return username
   * @return String
   */
  public String getUserName() {
    return userName;
  }

  /**
   * Check whether connection information is stored for the server.
   */
  public boolean hasConnectionInfo(String server) {
    return properties.containsKey(getConnectionPropertyName(server));
  }

  /**
   * To copy the read in prop hash table from the existing file if there is a difference
   * in keys between the existing file and the default properties file
   * @param tbl
   */
  private static void hashToFile(Hashtable tbl, BufferedWriter out) {
    // Writes key=value lines in table order and closes the writer; any error is swallowed and
    // leaves a partly written file.
    try {
      StringBuffer strBuffer = new StringBuffer();
      Enumeration d = tbl.keys();

      while (d.hasMoreElements()) {
        Object val = d.nextElement();
        strBuffer.append(val.toString());
        strBuffer.append("=");
        strBuffer.append(tbl.get(val).toString());
        out.write(strBuffer.toString(), 0, strBuffer.length());
        out.newLine();
        strBuffer.setLength(0);
      }
      out.close();
    } catch (Exception o) {
    }
  }

  /**
   * Set dbInfo
   */
  public void setDBInfo(String dbinfo) {
    // Reference comparison, so an equal but distinct string still triggers a save.
    if (dbInfo != dbinfo) {
      this.dbInfo = dbinfo;
      saveParameters();
    }
  }

  /**
   * set default properties within the context of the property hash table.
   * @param defaults
   */
  protected void setDefaults(Properties defaults) {
    // Booleans are stored as "true" or "false" text, the form read back in
    // updateSettingsFromProperties.
    defaults.put(USECOLOR, new Boolean(useColor).toString());
    defaults.put(DUMPMESSAGES, new Boolean(dumpMessages).toString());
    defaults.put(EXECUTEONENTER, new Boolean(executeOnEnter).toString());
    defaults.put(DISPLAYTOOLTIPS, new Boolean(displayToolTips).toString());
    defaults.put(LASTSERVER, lastServer);
    defaults.put(SERVERTYPE, new Boolean(this.ServerType).toString());
    defaults.put(USERNAME, this.userName);
    defaults.put(DBINFO, this.dbInfo);
    defaults.put(HELPNAME, this.helpname);
    defaults.put(HELPOLAPLANG, this.helpv9);
    defaults.put(HELPEXPLANG, this.helpv6);
    defaults.put(HELPGUI, this.helpgui);
  }

  public void setDisplayToolTips(boolean displayToolTips) {
    if (this.displayToolTips != displayToolTips) {
      this.displayToolTips = displayToolTips;
      saveParameters();
    }
  }

  /**
   * Sets the dump messages property.
   * @param dumpMessages
   */
  public void setDumpMessages(boolean dumpMessages) {
    if (this.dumpMessages != dumpMessages) {
      this.dumpMessages = dumpMessages;
      saveParameters();
    }
  }

  /**
   * Sets the executeOnEnter property.
   * @param executeOnEnter
   */
  public void setExecuteOnEnter(boolean executeOnEnter) {
    if (this.executeOnEnter != executeOnEnter) {
      this.executeOnEnter = executeOnEnter;
      saveParameters();
    }
  }

  /**
   * Set the value of LastServer used.
   * @param lastServer
   */
  public void setLastServer(String lastServer) {

    // Null is ignored, and a change in letter case alone does not count as a new server.
    if ((lastServer != null) && (this.lastServer.equalsIgnoreCase(lastServer) == false)) {
      this.lastServer = lastServer;
      saveParameters();
    }
  }

  /**
   * Set the value of ServerType
   */
  public void setServerType(boolean svrtype) {
    if (ServerType != svrtype) {
      this.ServerType = svrtype;
      saveParameters();
    }
  }

  /**
   * Sets the useColor property.
   * @param useColor
   */
  public void setUseColor(boolean useColor) {
    if (this.useColor != useColor) {
      this.useColor = useColor;
      saveParameters();
    }
  }

  /**
   * Set the value of userName
   */
  public void setUserName(String user) {
    // Reference comparison, so equal but distinct strings still cause a save.
    if (this.userName != user) {
      this.userName = user;
      saveParameters();
    }
  }

  /**
   * Does nothing.
   */
  public static void updateFiles() {
  }

  /**
   * Copy the current settings into the property table.
   */
  protected void updatePropertiesFromSettings() {
    setDefaults(properties);
  }

  /**
   * Get preference properties from table.
   */
  protected void updateSettingsFromProperties() {
    //Populate members from the tbl.
    try {
      // A missing or non-"true" value reads as false, not as the field's initial default.
      useColor = new Boolean(properties.getProperty(USECOLOR)).booleanValue();
      dumpMessages = new Boolean(properties.getProperty(DUMPMESSAGES)).booleanValue();
      executeOnEnter = new Boolean(properties.getProperty(EXECUTEONENTER)).booleanValue();
      displayToolTips = new Boolean(properties.getProperty(DISPLAYTOOLTIPS)).booleanValue();
      // String settings become null when the key is absent from the loaded properties.
      lastServer = properties.getProperty(LASTSERVER);
      ServerType = new Boolean(properties.getProperty(SERVERTYPE)).booleanValue();
      userName = properties.getProperty(USERNAME);
      dbInfo = properties.getProperty(DBINFO);
      // Only NumberFormatException is caught; no numeric parsing happens here, so other exceptions
      // propagate.
      debugValue = properties.getProperty(DEBUG);
      helpname = properties.getProperty(HELPNAME);
    } catch (NumberFormatException e) {
    }
  }
}
