package oracle.olap.awm.dataobject.aw;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Dimension;
import oracle.AWXML.ExtendedProperty;
import oracle.AWXML.Measure;
import oracle.i18n.util.OraLocaleInfo;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.olapi.DispatchADTThread;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

import org.xml.sax.SAXException;

public class WorkspaceDO extends AwDataObject {

  /**
   * Constructor
   */
  public WorkspaceDO() {
    super();
  }

  /**
  * Constructor
  */
  public WorkspaceDO(DatabaseDO databaseDO) {
    super();
    setDatabaseDO(databaseDO);
  }

  /**
   * Constructor
   * @param aw
   */
  public WorkspaceDO(DatabaseDO parentDO, AW aw) {
    super();
    m_modelAW = aw;
    String fullAWName = m_modelAW.getName();
    // The model name may be qualified as "OWNER.NAME"; only the part after the first dot is kept.
    // For "SCOTT.SALES" the name becomes "SALES", and an unqualified "SALES" stays "SALES".
    StringTokenizer tok = new StringTokenizer(fullAWName, ".");
    if (tok.countTokens() > 1)
      tok.nextToken();
    String name = tok.nextToken();
    setName(name);
    // The owner comes from the parent's user name, not from the qualifier in the model name, so
    // parentDO must not be null here.
    setOwner(parentDO.getUsername());
    setDatabaseDO(parentDO);
    setIsModelView(true);
  }

  public static WorkspaceDO fromFile(String filespec) throws FileNotFoundException, IOException, org.xml.sax.SAXException {
    // The file-based workspace has no database parent.
    WorkspaceDO workspaceDO = new WorkspaceDO(null);

    // The filespec has the form "file" or "file;awname". With a second token, an empty AW carrying
    // that name is built and the file is not read.
    StringTokenizer stTok = new StringTokenizer(filespec, ";");
    String fileName = stTok.nextToken();
    AW awModel = null;
    if (stTok.hasMoreTokens()) {
       awModel = new AW();
       awModel.setName(stTok.nextToken());
    } else
        awModel = oracle.olap.awm.dataobject.modeler.ModelDO.readAWModelFromFile(fileName);
    // Falls back to an unnamed empty AW so m_modelAW is never null after this factory.
    if (awModel == null)
      awModel = new AW();
    workspaceDO.m_modelAW = awModel;
    workspaceDO.setName(awModel.getName());
    workspaceDO.m_isModelView = true;
    workspaceDO.m_isModelFile = true;
    workspaceDO.m_fileName = fileName;
    return workspaceDO;
  }


  /**
   * Create new WorkspaceDO from ResultSet
   * @param rs ResultSet
   * @return WorkspaceDO
   */
  public static WorkspaceDO fromResultSet(ResultSet rs) throws SQLException {

    WorkspaceDO workspaceDO = new WorkspaceDO();

    workspaceDO.setExists(true);

    workspaceDO.setName(rs.getString("AW_NAME"));
    workspaceDO.setOwner(rs.getString("AW_OWNER"));
    workspaceDO.setTablespace(rs.getString("AW_TABLESPACE"));
    return workspaceDO;
  }

  public void setSchemaDO(SchemaDO schemaDO) {
    m_schemaDO = schemaDO;
  }

  /**
   * Create analytic workspace
   * <pre>
   *
   *  Syntax: aw create <aw_name>
   *
   *  [ access  ( <aw1> [ [<aw2>] ] )]
   *  [ tablespace <tspace> ]
   *  [ maxpoolsize <size> ]
   *  [ pages <int>  ]
   *  [ datafiles  ( <datafile1> [ [<datafile2>] ] )]
   *  [ datafilesize <size> ]
   *  [ readonly ]
   *  [ noduplicates ]
   *  [ compile]
   *  [ materialize]
   *
   * </pre>
   * @param con
   * @throws Exception
   */
  public void create(Connection con) throws Exception {
    String schema = getName();
    // The DML name is schema-qualified only when a non-empty schema has been set; otherwise the
    // bare name is used.
    if( m_schemaDO != null && m_schemaDO.getName().length() > 0)
      schema = m_schemaDO.getName()+"."+getName();
    String ddl = "aw create "+schema;
    if( getTablespace().length() > 0 )
      ddl = ddl+" tablespace "+getTablespace();
    BusyBarDialog busyBarDialog = null;
    try {
      // Outside the model view the workspace is created with OLAP DML; in the model view it is
      // built and committed through the AWXML model at metadata format 10.2.
      if (!m_isModelView)
        AwUtils.executeDML(con, ddl);
      else {
        busyBarDialog = new BusyBarDialog(AwmFrame.getInstance(),
            ResourceUtils.getString("BUSY.CREATING.ANALYTIC.WORKSPACE.TITLE"),
            ResourceUtils.getString("BUSY.CREATING.ANALYTIC.WORKSPACE.MESG",
                                    getQualifiedName()));
        busyBarDialog.show();
        m_modelAW = new AW();
        m_modelAW.setName(getName());
        if( m_schemaDO != null && m_schemaDO.getName().length() > 0)
          m_modelAW.setSchema(m_schemaDO.getName());
        if (getTablespace() != null && getTablespace().length() > 0)
          m_modelAW.setTableSpace(getTablespace());
        m_modelAW.setMetaDataFormat("10.2");
        m_modelAW.Create(getAWConnection());
        m_modelAW.Commit(getAWConnection());
        busyBarDialog.stop();
        busyBarDialog = null;
      }
      setExists(true);
    }
    catch (Exception ex) {
      // The stack trace is refilled before rethrowing, so it points at this method rather than the
      // original throw site.
      ex.fillInStackTrace();
      throw ex;
    }
    finally {
      // This runs in finally, so the workspace source is registered even when the DML create
      // throws.
      if (!m_isModelView)
        AwmFrame.getInstance().setWorkspaceSource(this, getName(), "MN");
      if( busyBarDialog != null ) busyBarDialog.stop();
    }
  }


  public void saveModel(Connection con) throws Exception {
    m_modelAW.Commit(getAWConnection());
  }

  /**
   * isAttached method
   * @return boolean
   */
  public boolean isAttached() {

    AwAttachmentManager alm = AwAttachmentManager.getInstance();
    boolean is_attached = alm.isAttached(this, getQualifiedName());

    return is_attached;
  }

  /**
   * Delete analytic workspace
   * @throws SQLException
   */
  public void delete(Connection con) throws SQLException {
    if (exists()) {
      try {
        // Delete DB objects
        if (!m_isModelView) {
          // Delete OLAP Manager object entries from DB
          PLSQLParam[] paramsAccess = {
              new PLSQLInParam(1),
              new PLSQLInParam(m_owner), new PLSQLInParam(getName())
          };

          AwUtils.writePLSQLToLogFile(
              "DBMS_AWM.DELETE_ALL_AW_ACCESS", paramsAccess,
              null);
          PLSQLWrapper.execute(con, null,
                               "DBMS_AWM.DELETE_ALL_AW_ACCESS",
                               paramsAccess);
            // clean up ADT entries
          DispatchADTThread adtt = new DispatchADTThread(getName(), 1, true);
          adtt.doUnEnabling(con);
        }
      AwAttachmentManager alm = AwAttachmentManager.getInstance();
      // The attachment manager is told about the detach first so its record matches the database.
      if( alm.isAttached(this, getQualifiedName()) )
        alm.detach( con, this, getQualifiedName(), false);
      // Delete the Analytic Workspace
      AwUtils.executeDML(con, "aw detach " + getQualifiedName(), true);
      AwUtils.executeDML(con, "aw delete " + getQualifiedName());

      // Cleared only when every step succeeded; on a SQLException the workspace still counts as
      // existing.
      setExists(false);
    }
    catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }
}

/**
 * toString method
 * @return String
 */
public String toString() {

    StringBuffer retStr = new StringBuffer(128);

    retStr.append("{WorkspaceDO")
                  .append(": object = ").append(super.toString())
                  .append(": m_name = ").append(getName())
                  .append(", m_owner = ").append(m_owner)
                  .append(", m_tablespace = ").append(m_tablespace)
                  .append("}");

    return retStr.toString();
}

/**
 * equals method
 * @param obj
 * @return boolean
 */
public boolean equals(Object obj) {

    boolean result = false;

    if (obj instanceof WorkspaceDO) {
        WorkspaceDO tobj = (WorkspaceDO) obj;
        // Workspaces compare equal only on the same connection instance, then on name and owner.
        if (tobj.getConnection() == (super.getConnection())) {
          result = getName().equals(tobj.getName()) && m_owner.equals(tobj.getOwner());
        }
    }
    return result;
}

public int hashCode() {
    return java.util.Objects.hash(getName(), m_owner);
}


/**
 * Checks if the name is valid:
 * 1. not null or empty, at most 26 characters
 * 2. does not start with a digit or underscore
 * 3. only letters, digits and underscores
 * @param name
 * @return boolean
 */
public static boolean isNameValid(String name) {
  boolean isValid = true;
  // The 26-character limit counts chars, so a name of exactly 26 passes and one of 27 fails.
  if (name == null || name.length() == 0
      || name.length() > 26)
    isValid = false;
  if (isValid) {
    char firstchar = name.charAt(0);
    if (Character.isDigit(firstchar) || firstchar=='_')
      isValid = false;
  }
  if( isValid ) {
    for (int c = 0; c < name.length() && isValid; c++) {
      char ch = name.charAt(c);
      // Character.isLetter accepts any Unicode letter, not only ASCII.
      if( !(Character.isDigit(ch) || Character.isLetter(ch) || ch=='_') )
        isValid = false;
    }
  }
  return isValid;
}

/**
 * setOwner method
 * @param owner
 */
public void setOwner(String owner) {
    m_owner = owner;
}

/**
 * getOwner method
 * @return java.lang.String
 */
public java.lang.String getOwner() {
    return m_owner;
}

/**
 * setTablespace method
 * @param tablespace
 */
public void setTablespace(String tablespace) {
    if( tablespace == null ) tablespace = "";
    m_tablespace = tablespace;
}

/**
 * getFileName method
 * @return String
 */
public String getFileName() {
  return m_fileName;
}

/**
 *  getTablespace method
 * @return String
 */
public java.lang.String getTablespace() {
    return m_tablespace;
}

/**
 * getQualifiedName method - returns the name of the workspace with the owner qualifier
 * @return String
 */
public String getQualifiedName()
{
  // An empty owner gives ".NAME".
  return ""+m_owner+"."+super.getName();
}

public boolean isVersionPre10_2() {
  return getVersion().equals("10.1.0.3");
}

public boolean isVersion10_2() {
  return !getVersion().equals("10.1.0.3");
}

/**
 * get(Property)MenuString method
 * @return String
 */
public String fgetObjectMenuString() {
    return ResourceUtils.getString("NEW.ANALTYIC.WORKSPACE");
}

/**
 * findExtendedProperty
 *
 * finds the ExtendedProperty object in the model
 * for the given object and property type name.
 *
 * @param extensionName
 * @param baseObject
 * @return
 */
public ExtendedProperty findExtendedProperty(String extensionName, BaseObject baseObject)
{
  Vector vEP = getModelAW().getExtendedProperties();
  Iterator itEP = vEP.iterator();
  while(itEP.hasNext()) {
    ExtendedProperty ep = (ExtendedProperty)itEP.next();
    // The first extended property matching both the extension name and the object id is returned;
    // null means none matches.
    if( ep.getExtensionName().equals(extensionName) &&
        ep.getReferencedObjectId().equals(baseObject.getId()) ) {
        return ep;
    }
  }
  return null;
}

public void endTransaction() throws SQLException {
  commit();
}

/**
 * rollback the AW
 *
 * -- detach the AW
 * detach $WS_XML
 * -- attach the AW
 * attach $WS_XML $WS_XML_MODE
 *
 * @throws SQLException
 */
public void rollback()
  throws SQLException
{
  Date before = new Date();
  Logger.logDebug("WorkspaceDO.rollback",  "before detach");
  // A rollback is done by detaching and reattaching in the same mode, which drops changes not yet
  // updated into the workspace.
  AwUtils.executeDML(getConnection(), "aw detach " + getQualifiedName());
  long seconds = (new Date().getTime()-before.getTime()) / 1000;
  Logger.logDebug("WorkspaceDO.rollback", "after detach time(seconds)="+seconds);

  Date b4tt = new Date();
  Logger.logDebug("WorkspaceDO.rollback", "before attach");
  AwAttachmentManager alm = AwAttachmentManager.getInstance();
  // The mode is read after the detach; this relies on the attachment manager still holding the
  // mode for this workspace.
  String mode = alm.getAttachmentModeDML(this, getQualifiedName());
  AwUtils.executeDML(getConnection(), "aw attach "+getQualifiedName()+" "+mode);
  long ttsecs = (new Date().getTime()-b4tt.getTime()) / 1000;
  Logger.logDebug("WorkspaceDO.rollback", "after attach time(seconds)="+ttsecs);
}


/**
 * doOLAPDMLupdate
 *
 * update '$AW_NAME'
 *
 * mark as dirty if the preference
 *    _aw.model.skip.update = "Y"
 * is set.
 *
 * @throws SQLException
 */
private void doOLAPDMLupdate()
  throws SQLException
{
  // A model loaded from a file has no database workspace to update.
  if( isModelFromFile() ) return;
  // When the skip preference starts with "Y", case-insensitive, the update is deferred and the
  // workspace is only marked dirty.
  if( PreferencesManager.getInstance().getPreference("_aw.model.skip.update").toUpperCase().startsWith("Y") ) {
    markAsDirty();
    return;
  }
  int mode = AwAttachmentManager.getInstance().getAttachmentMode(this);
  // Only attachment modes 1, 2 and 3 get the update; any other mode skips it silently.
  if (mode == 1 ||
      mode == 2 ||
      mode == 3
      ) {
    Date b4update = new Date();
    Logger.logDebug("WorkspaceDO.doOLAPDMLupdate", "before update");
    BusyBarDialog busyBarDialog = new BusyBarDialog(AwmFrame.getInstance(),
        ResourceUtils.getString("BUSYBAR.UPDATING.AW.TITLE"),
        ResourceUtils.getString("BUSYBAR.UPDATING.AW.MESSAGE"));
    AwUtils.executeDML(getConnection(), "update " + getQualifiedName());

    long updatesecs = (new Date().getTime()-b4update.getTime()) / 1000;
    Logger.logDebug("WorkspaceDO.doOLAPDMLupdate", "after update time(seconds)="+updatesecs);
  }
}


/**
 * commit
 *
 * update the AW, then execute "commit" based on the mode that the
 * AW is currently attached in.
 *
 * @throws SQLException
 */
public void commit() throws SQLException {
  // Update must run before commit; committing without the update would not persist the workspace
  // changes.
  doOLAPDMLupdate();
  int mode = AwAttachmentManager.getInstance().getAttachmentMode(this);
  if( mode == 1 ||
      mode == 2 ||
      mode == 3
      ) {
    Date b4commit = new Date();
    Logger.logDebug("WorkspaceDO.doOLAPDMLupdate", "before commit");
    AwUtils.executeDML(getConnection(), "commit");
    long commitsecs = (new Date().getTime()-b4commit.getTime()) / 1000;
    Logger.logDebug("WorkspaceDO.doOLAPDMLupdate", "after commit time(seconds)="+commitsecs);
  }
}

/**
 * getAttachmentMode
 *
 * @return the mode this AW is attached in.
 *
 */
public int getAttachmentMode()
{
  String awName = getQualifiedName();
  return AwAttachmentManager.getInstance().getAttachmentMode(this, awName);
}

/**
 * Mark this object dirty through the AwmFrame
 *
 */
public void markAsDirty()
{
  AwmFrame.getInstance().markWorkspaceAsDirty(this);
}




/**
 * getAllMeasures
 * @return an ArrayList of MeasureDO objects for the measures and
 * derived measures of all cubes in the model
 */

public ArrayList getAllMeasures()
{
  // All cube definitions are read first so each cube's measures are loaded before they are
  // collected.
  readAllCubes(getAWConnection(), getModelAW());
  ArrayList alMeasures = new ArrayList();
  Vector vCubes = getModelAW().getCubes();
  Iterator itCubes = vCubes.iterator();
  while(itCubes.hasNext()) {
    Cube cube = (Cube)itCubes.next();
    Vector measures = cube.getMeasures();
    Iterator itMeasures = measures.iterator();
    while(itMeasures.hasNext()) {
      Measure measure = (Measure)itMeasures.next();
      alMeasures.add(new MeasureDO(measure));
    }
    measures = cube.getDerivedMeasures();
    itMeasures = measures.iterator();
    while(itMeasures.hasNext()) {
      Measure measure = (Measure)itMeasures.next();
      alMeasures.add(new MeasureDO(measure));
    }

  }
  return alMeasures;
}

/**
 * getLikeDimensionedMeasuresOld
 * @param cube
 * @return an ArrayList of MeasureDO
 *
 * be careful ! - this only returns MeasureDO for the
 * analytic workspace object of this workspace's model.
 */
public ArrayList getLikeDimensionedMeasuresOld(Cube cube)
{
  ArrayList alLikeCubes = getLikeDimensionedCubes(cube);
  ArrayList alMeasures = new ArrayList();
  Iterator itCubes = alLikeCubes.iterator();
  while(itCubes.hasNext()) {
    Cube dCube = (Cube) itCubes.next();
    Iterator itMeasures = dCube.getMeasures().iterator();
    while(itMeasures.hasNext()) {
      Measure measure = (Measure)itMeasures.next();
      alMeasures.add(new MeasureDO(measure));
    }
  }
  return alMeasures;
}

/**
 * getLikeDimensionedMeasures
 * @param cubedo
 * @return an ArrayList of Measure and DerivedMeasure objects
 *
 * be careful ! - this only returns measures for the
 * analytic workspace object of this workspace's model.
 */
public ArrayList getLikeDimensionedMeasures(CubeDO cubedo)
{
  ArrayList alLikeCubes = getLikeDimensionedCubes(cubedo.getModelObject());
  ArrayList alMeasures = new ArrayList();
  Iterator itCubes = alLikeCubes.iterator();
  while(itCubes.hasNext()) {
    Cube dCube = (Cube) itCubes.next();
    Iterator itMeasures = dCube.getMeasures().iterator();
    while(itMeasures.hasNext()) {

      Measure measure = (Measure)itMeasures.next();
      alMeasures.add(measure);
    }
    itMeasures = dCube.getDerivedMeasures().iterator();
    while(itMeasures.hasNext()) {

      DerivedMeasure measure = (DerivedMeasure)itMeasures.next();
      alMeasures.add(measure);
    }
  }
  return alMeasures;
}


/**
 * getLikeDimensionedCubes
 * @param cube
 * @return an ArrayList of Cube
 *
 * be careful ! - this only returns cubes for the
 * analytic workspace object of this workspace's model.
 */
public ArrayList getLikeDimensionedCubes(Cube cube)
{
  ArrayList alList = getLikeDimensionedCubes(getAWConnection(),
                                             getModelAW(), cube);
  return alList;
}


/**
   * Reads the definitions of all the cubes in the AW.
   */
public static void readAllCubes(AWConnection connection, AW aw) {
  Vector cubes = aw.getCubes();
  Iterator icubes = cubes.iterator();
  while (icubes.hasNext()) {
    Cube cube = (Cube)icubes.next();
    cube.readAWDefinitions(connection, true);
  }
}


/**
 * getLikeDimensionedCubes
 * returns an ArrayList of the cubes in the AW whose dimensions
 * are all dimensions of the given cube
 */
public static ArrayList getLikeDimensionedCubes(AWConnection connection,
                                                AW aw, Cube model)
{
  ArrayList alResult = new ArrayList();

  AW aw1 = aw;
  Cube cube1 = model;

  readAllCubes(connection, aw1);

  Vector cubes2 = aw1.getCubes();
  Iterator icubes2 = cubes2.iterator();
  while (icubes2.hasNext()) {
    // A cube matches when every one of its dimensions belongs to the given cube, so it may have
    // fewer dimensions. A cube with no dimensions always matches, and the given cube matches
    // itself.
    boolean match = true;
    Cube cube2 = (Cube)icubes2.next();
    Vector v2 = cube2.getCubeDimRefs();
    Iterator i2 = v2.iterator();
    //for each dimension of cube 2 lookup to see if it is in our list
    while (i2.hasNext()) {
      CubeDimRef cdr2 = (CubeDimRef)i2.next();
      Dimension d2 = cdr2.getDimension();
      boolean hasDim = false;
      Iterator i1 = cube1.getCubeDimRefs().iterator();
      while (i1.hasNext()) {
        Dimension d1 = ( (CubeDimRef)i1.next()).getDimension();
        // Dimensions are compared by reference, so both must come from the same AW model instance.
        if (d1 == d2) {
          hasDim = true;
          break;
        }

      }
      if (!hasDim) {
        match = false;
        break;
      }
    }
    if (match) {
      alResult.add(cube2);
    }
  }
  return alResult;
}


public Vector getAllMeasuresForCubeOld(Vector cubes)
{
   Iterator i_cubes = cubes.iterator();
   while (i_cubes.hasNext())
   {
      Cube cube1 = (Cube)i_cubes.next();
   }

   return null;
}


/**
 * clear the top level AW model
 */
public void clearModelAW()
{
  m_modelAW = null;
}


/**
 * Completes reading the definitions of the model AW.
 */
public void readDefinitions() {
  getModelAW().completeReadAWDefinitions(getAWConnection());
}

/**
 * setCurrent method
 * makes the model AW the current AW if it is attached
 */
public void setCurrent() {
  if (isModelView() && m_modelAW != null && isAttached()) {
    // The model is attached again only when the current AW actually changes.
    if (AW.getCurAW() != getModelAW()) {
      Logger.logDebug("WorkspaceDO.setCurrent", " switching to AW="+getModelAW().getName());
      AW.setCurAW(getModelAW());
      // Attach the model AW after switching to it.
      getModelAW().Attach(getAWConnection(), "");
    }
  }
}

/**
 * getModelAW method
 * @return AW
 */
public AW getModelAW() {
  return getModelAW(true);
}

/**
 * getModelAW method
 * we read the contents of the AW if the m_modelAW field is null;
 *
 * @param withBusyBarDialog boolean withBusyBar
 * @return AW
 */
public AW getModelAW(boolean withBusyBarDialog) {
  BusyBarDialog busyBarDialog = null;
  // The model is read lazily and cached; clearModelAW forces a fresh read on the next call.
  if (m_modelAW == null) {
    try {
      busyBarDialog = new BusyBarDialog( AwmFrame.getInstance(),
          ResourceUtils.getString("BUSY.READING.ANALYTIC.WORKSPACE.TITLE"),
          ResourceUtils.getString("BUSY.READING.ANALYTIC.WORKSPACE.MESG",
                                  getQualifiedName()));
      if( withBusyBarDialog )
        busyBarDialog.start();

      AWConnection awcon = getAWConnection();
      getWorkspaceDO().getOwner();
      String wsname = getWorkspaceDO().getName();
      String mode = AwAttachmentManager.getInstance().getAttachmentModeDML(this, getQualifiedName());
      Logger.logDebug("WorkspaceDO.getModelAW", " Read Model "+this.getQualifiedName()+" in "+mode);

      // the preference _aw.model.partial.read starting with "Y" selects a
      // partial (top level) read, otherwise the full model is read
      m_fullRead = true;
      // A partial read loads only top-level definitions; readDefinitions can complete it later.
      if( PreferencesManager.getInstance().getPreference("_aw.model.partial.read").toUpperCase().startsWith("Y"))
        m_fullRead = false;
      if(!m_fullRead) {
        Logger.logDebug("WorkspaceDO.getModelAW", "partial read");
      }

      Date before = new Date();
      // read INTERNAL by default; EXTERNAL for 10.1 workspaces or when
      // the _aw.model.read preference is set to EXTERNAL
      AW.s_readType = "INTERNAL";
      if( getVersion().equals("10.1.0.3") )
        AW.s_readType = "EXTERNAL";
      String readType = PreferencesManager.getInstance().getPreference("_aw.model.read");
      if( readType != null  && readType.equalsIgnoreCase("EXTERNAL") )
        AW.s_readType = "EXTERNAL";

      if(m_fullRead)
        m_modelAW = AW.readAWDefinitions(awcon, this.getQualifiedName(), mode);
      else
        m_modelAW = AW.readAWTopLevelDefinitions(awcon, this.getQualifiedName(), mode);
      AW.setCurAW(m_modelAW);
      long seconds = (new Date().getTime()-before.getTime()) / 1000;
      Logger.logDebug("WorkspaceDO.getModelAW", " after read time(seconds)="+seconds);
      if( withBusyBarDialog )
        busyBarDialog.stop();
      busyBarDialog = null;
    }
    catch (Exception ex) {
      Logger.logError("WorkspaceDO.getModelAW", ex);
        MiscUtils.showError(ResourceUtils.getString("ERROR.UNABLE.TO.ATTACH.AW",
                getQualifiedName()), ex);
    }
    finally {
      if( busyBarDialog != null )
        busyBarDialog.stop();
    }
  }
  return m_modelAW;
}

public boolean isFullRead() {
  return m_fullRead;
}



/**
 * setIsModelView method
 */
public void setIsModelView(boolean flag) {
  // The flag argument is ignored; this always sets model view to true.
  m_isModelView = true;
}

/**
 * isModelView method
 * @return boolean
 */
public boolean isModelView() {
  return m_isModelView;
}

public boolean isModelFromFile() {
  return m_isModelFile;
}

/**
 * writeModelToAW method
 */
public void writeModelToAW() {
  if (!isModelFromFile())
    m_modelAW.Create(getAWConnection());
}

public String getVersion() {
  if( m_version == null ) return "10.1.0.3";
  return m_version;
}

public void setVersion(String version) {
  m_version = version;
}

public Vector getLanguages() {
  return getModelAW().getLanguages();
}
public String getDefaultLanguage() {
  return getModelAW().getDefaultLanguage();
}
public Lookup getAllLanguagesLookup() {
  if( m_allLanguages == null ) {
    m_allLanguages = new Lookup();
    String a_languages[][] = OraLocaleInfo.getAvailableLanguages(Locale.getDefault());
    // Row 0 holds the keys and row 1 the values of each language pair; the lookup is built once
    // and cached.
    for(int c = 0; c < a_languages[0].length; c++) {
      m_allLanguages.add(a_languages[0][c], a_languages[1][c]);
    }
  }
  return m_allLanguages;
}


/**
 * generateCWM2Script method
 * Generates the CWM2 script for all cubes of the model.
 * @return ArrayList
 */
public ArrayList generateCWM2Script() {
  AW aw = getModelAW();
  ArrayList scripts = new ArrayList();
  Vector cubes = aw.getCubes();
  Iterator icubes = cubes.iterator();
  while (icubes.hasNext()) {
    CubeDO cubedo = new CubeDO((Cube) icubes.next());
    cubedo.setWorkspaceDO(this);
    scripts.addAll(cubedo.generateCWM2Script(true));
  }
  return scripts;
}

  private String m_tablespace = "";
  private String m_owner = "";
  private boolean m_isModelView = false;
  private boolean m_isModelFile = false;
  private String m_fileName = "";

  private String m_version = null;
  private Hashtable m_cubeRunID = new Hashtable();

  private AW m_modelAW;
  private Vector m_dimensionsVector = new Vector();
  private boolean m_fullRead = true;

  private SchemaDO m_schemaDO;
  private Lookup m_allLanguages;

}
