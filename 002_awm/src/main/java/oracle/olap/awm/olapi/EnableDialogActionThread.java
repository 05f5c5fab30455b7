/*
 * Performs the enabling work for an EnableDialog off the UI thread. doAction validates the output
 * path from the panel, then performOlapiEnable loads the workspace's cubes into m_cubesInAW.
 * runGenSqlObjs clears two OLAPSYS access tables and calls DBMS_AWM to create access objects for
 * each distinct dimension and then each cube. It then disposes the dialog and hands off to a
 * DispatchADTThread. Auto-commit is switched off before generation and a single commit follows it,
 * and failures reach the dialog through setErrorContext.
 */
package oracle.olap.awm.olapi;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

public class EnableDialogActionThread extends ThreadedDialogActionThread {

  public EnableDialogActionThread(ThreadedDialog dialog) {

    super(dialog);

    // The dialog passed in must be an EnableDialog, or this cast throws ClassCastException.
    m_dialog = (EnableDialog)dialog;

  }

  public void stopEnabling() {

    stopThread();

  }

  public boolean doAction(ThreadedDialog dialog) {



    // The normal title is set back only after performOlapiEnable; the two early returns below keep
    // this title.
    m_dialog.setTitle(ResourceUtils.getString( "ENABLE_DIALOG.NAME_PLEASE_WAIT" ));



    String dirName = ((EnableDialog)dialog).getPanel().getDirName();

    // On Unix this is "/.sql", so a path such as "/tmp/.sql" has an empty file name before the
    // extension and is rejected.
    String compString = new StringBuffer().append(File.separatorChar).append(".sql").toString();

    if (dirName != null && dirName.endsWith(compString)){

      setErrorContext(ResourceUtils.getString("ENABLE_DIALOG.ERROR.MSG_DIRECTORY_CANNOT_BE_EMPTY"));

      return false;

    }

    // Find out if the directory name does exist

    int index = 0;

    // For a null or empty name index stays 0; lastIndexOf yields -1 when the name has no
    // separator, which skips the directory check.
    if (dirName != null && dirName.length() != 0)

      index = dirName.lastIndexOf(File.separatorChar);



    if ((dirName != null) && (dirName.length() != 0) && (index != -1)){

      // Takes the part before the last separator, e.g. "/tmp/out.sql" gives "/tmp", which must
      // exist on disk.
      String compareDirName = dirName.substring(0, dirName.lastIndexOf(File.separatorChar));

      File checkDir = new File(compareDirName);

      if (!checkDir.exists()) {

        // report that the directory entered is not valid.

        setErrorContext(MessageFormat.format(ResourceUtils.getString("ENABLE_DIALOG.ERROR.MSG_DIRECTORY_DOES_NOT_EXIST"), compareDirName));

        return false;

      }

    }

    performOlapiEnable(dialog);

    // set back the dialog title

    m_dialog.setTitle(ResourceUtils.getString( "ENABLE_DIALOG.NAME" ));

    // True only when runGenSqlObjs returned without throwing; otherwise the error context set
    // during the work explains the failure.
    return m_olapiEnabled;

  }



  public void populateTargetCubeNames() {

    try{

      // A successful call replaces the table; on failure the error is shown and the previous table
      // is kept.
      m_cubeNamesHashtable = CubeBO.getCubesOwnedByWorkspace(m_dialog.getWorkspaceDO().getConnection(), m_dialog.getWorkspaceDO().getOwner(),  m_dialog.getWorkspaceDO().getName() );

    }catch (Exception exc){

      MiscUtils.showError("Error", exc) ;

    }

  }



  /*

   * populate the target dimension names hashtable for the cubes in the AW.

   */

  public void populateTargetDimensionNames() {

    try {

      m_cubeDimNamesHashtable = CubeBO.getDimensionTargetNamesInCube(m_dialog.getWorkspaceDO().getConnection(),m_dialog.getWorkspaceDO().getOwner(),  m_dialog.getWorkspaceDO().getName() );

    } catch (Exception e) {

      MiscUtils.showError("Error", e)  ;

    }



  }

  /**
   * Appends to m_cubesInAW without clearing it, so calling it twice on one thread object lists
   * each cube twice.
   */
  protected void setCubesInAW(ThreadedDialog dialog){

    try{

      Connection aConnect = m_dialog.getWorkspaceDO().getConnection();

      String workspaceName = m_dialog.getWorkspaceDO().getName();

      String workspaceOwner = m_dialog.getWorkspaceDO().getOwner();

      System.out.println("---------------------->>>>>>> Name = " + workspaceName + ", Type = " + workspaceOwner);

      Enumeration cubes = CubeBO.getAwCubeObjectsOwnedByWorkspace(aConnect, workspaceOwner, workspaceName).elements();

      while (cubes.hasMoreElements())

      {

        AwCubeDO anAwCubeDO = (AwCubeDO)cubes.nextElement();

        m_cubesInAW.add(anAwCubeDO);

      }//while

    }

    catch (Exception exc)

    {

      System.out.println("Exception in setCubesInAW, in EnableDialogActionThread.java");

      // On failure the error is recorded and enabling stops.
      setErrorContext(exc);

      // performOlapiEnable checks this flag right after the call and stops before any database
      // change.
      m_cubesLookupFailed = true;

    }

  }//setCubesInAW

  private void performOlapiEnable(ThreadedDialog dialog) {

    System.out.println("Performing Olapi Enable.....");

    // Reset first so a failure from an earlier run does not block this one.
    m_cubesLookupFailed = false;

    setCubesInAW(dialog);

    if (m_cubesLookupFailed)

      return;

    int cubeCount = m_cubesInAW.size();

    System.out.println("Cubes in AW = " + m_cubesInAW);

    // Local copy of the cube list, which is what runGenSqlObjs iterates over.
    Vector cubesInAW = new Vector();

    for (int index = 0; index < cubeCount; index++)

      cubesInAW.add((DataObject)m_cubesInAW.get(index));

    try{

      // With auto-commit off, the deletes and DBMS_AWM calls below become visible only at the
      // commit that follows.
      m_dialog.getWorkspaceDO().getConnection().setAutoCommit(false);

      runGenSqlObjs(m_dialog.getWorkspaceDO().getConnection(), cubesInAW) ;

      m_olapiEnabled = true;

      m_dialog.getWorkspaceDO().getConnection().commit();

    }

    catch (Exception exc)

    {

      System.out.println("Exception occurred in EnableDialogActionThread.performOlapiEnable().");

      System.out.println("Exception = " + exc);

      if (!m_olapiEnabled)

        setErrorContext(exc);

    }

  }//performOlapiEnable


  private void runGenSqlObjs(Connection aCon, Vector cubesInAW) throws Exception {

    // A failure here is shown to the user but does not stop generation.
    try{

      //Remove all the entries from these tables before the access objects are created again.

      SQLWrapper.execute(m_dialog.getWorkspaceDO().getConnection(),

                   "delete from OLAPSYS.CWM2$AWDIMCREATEACCESS");

      SQLWrapper.execute(m_dialog.getWorkspaceDO().getConnection(),

                   "delete from OLAPSYS.CWM2$AWCUBECREATEACCESS");

    } catch (Exception exc){

      System.out.println("Exception in DispatchADTThread while deleting from OLAPSYS.CWM2$AWDIMCREATEACCESS/OLAPSYS.CWM2$AWCUBECREATEACCESS " + exc ) ;

      MiscUtils.showError( ResourceUtils.getString( "ENABLE_OLAPI_BIBEANS.ERROR.FAILED" ),exc );

    }



    try{

      int cubeCount = cubesInAW.size();

      String startTime = Calendar.getInstance().getTime().toString();

      AwUtils.writePLSQLToLogFile("",null, "AW RunGenSQLOBJ Started - " + startTime);

      // Names of dimensions already given access objects, shared across all cubes. For example,
      // with cubes SALES (TIME, PRODUCT) and COSTS (TIME), TIME is created once, while handling
      // SALES.
      Vector awDimsCreated = new Vector();

      for (int index = 0; index < cubeCount; index++)

      {

        AwCubeDO cube = (AwCubeDO)cubesInAW.get(index);

        Vector dims = DimensionBO.getAwDimensionObjectInAWCube( m_dialog.getWorkspaceDO().getConnection(),

                                                                       m_dialog.getWorkspaceDO().getOwner(),

                                                                       m_dialog.getWorkspaceDO().getName(), cube.getName());

        System.out.println("Dimension in Cube = " + dims);

        // The key is "<workspace>_<cube>", e.g. "MYAW_SALES". getRunID returns -1 for an
        // unregistered key, and a new ID is then stored under the same key so later runs reuse it.
        StringBuffer runIDKey = new StringBuffer(m_dialog.getWorkspaceDO().getName());

        runIDKey.append("_");

        runIDKey.append(cube.getName());

        int runID = AwmFrame.getInstance().getRunID(runIDKey.toString());

        if (runID == -1)

        {

          runID = AwmFrame.getInstance().getNextValidID();

          System.out.println("============ Adding to the Workspace Name = " + m_dialog.getWorkspaceDO().getName());

          System.out.println("============ Adding to the Workspace ID Table, CubeName = " + cube.getName() + ", ID = " + runID);

          StringBuffer name = new StringBuffer(m_dialog.getWorkspaceDO().getName());

          name.append("_");

          name.append(cube.getName());

          AwmFrame.getInstance().addToRunIDTable(name.toString(),runID);

        }

        int dimCount = dims.size();

        System.out.println("RunID = " + runID);

        System.out.println("Cube Name = " + cube.getName());

        System.out.println("Cube Owner = " + cube.getOwner());

        System.out.println("Dimensions in Cube = " + dimCount);



        for (int index1 = 0; index1 < dimCount; index1++)

        {

          AwDimensionDO aDim = (AwDimensionDO)dims.get(index1);

          String dimName = aDim.getName();

          if (!awDimsCreated.contains(dimName))

          {

            // Positional arguments: run ID, workspace owner, workspace name, dimension name and
            // "OLAP"; the order must match the procedure's parameters.
            PLSQLParam[] params1 =

            {

              new PLSQLInParam(runID),

              new PLSQLInParam(m_dialog.getWorkspaceDO().getOwner()),

              new PLSQLInParam(m_dialog.getWorkspaceDO().getName()),

              new PLSQLInParam(dimName), new PLSQLInParam("OLAP"),

            };



            System.out.println("Before Executing DBMS_AWM.CREATE_AWDIMENSION_ACCESS for Cube : " + cube.getName() + ", Dimension : " + aDim.getName());

            System.out.println("WKS Name : " + m_dialog.getWorkspaceDO().getName());

            System.out.println("WKS Owner : " + m_dialog.getWorkspaceDO().getOwner());

            System.out.println("Cube Name : " + cube.getName());

            System.out.println("Cube Owner : " + cube.getOwner());

            System.out.println("Dimension Name : " + aDim.getName());

            System.out.println("Dimension Owner : " + aDim.getOwner());

            // Logged before execution, so the log shows the call even when it fails.
            AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWDIMENSION_ACCESS",params1,null);

            PLSQLWrapper.execute(aCon, null, "DBMS_AWM.CREATE_AWDIMENSION_ACCESS", params1);

            awDimsCreated.add(dimName);

            System.out.println("Done - DBMS_AWM.CREATE_AWDIMENSION_ACCESS for Dimensions : " + cube.getName() + ", Dimension : " + aDim.getName());

          }//if

          else

          {

            System.out.println("Dimension - " + dimName + " has already been processed once so we are not processing it");

          }//else

        }//for (int index1 = 0; index1 < dimCount; index1++)

        // The cube's access object is created only after all of its dimensions have been handled.
        PLSQLParam[] params =

        {

          new PLSQLInParam(runID),

          new PLSQLInParam(m_dialog.getWorkspaceDO().getOwner()),

          new PLSQLInParam(m_dialog.getWorkspaceDO().getName()),

          new PLSQLInParam(cube.getName()), new PLSQLInParam("OLAP"),

        };

        AwUtils.writePLSQLToLogFile("DBMS_AWM.CREATE_AWCUBE_ACCESS",params,null);

        PLSQLWrapper.execute(aCon, null, "DBMS_AWM.CREATE_AWCUBE_ACCESS", params);

        System.out.println("Done - DBMS_AWM.CREATE_AWCUBE_ACCESS for Cube : " + cube.getName());

      }//for (int index = 0; index < cubeCount; index++)

      // The panel values are read into locals before the dialog is disposed and are handed to the
      // dispatch thread as plain values.
      String awName = m_dialog.getWorkspaceDO().getName();

      String dirName = m_dialog.getPanel().getDirName();

      boolean runNow = m_dialog.getPanel().getRunNow();

      boolean saveNow =  m_dialog.getPanel().getSaveNow();

      //Remove the dialog before the enabling thread below is dispatched.

      m_dialog.dispose();

      DispatchADTThread dispatchThread = new DispatchADTThread(awName, dirName, runNow, saveNow,-1,m_dialog);

      dispatchThread.doEnabling();

      System.out.println("Processing for OLAP API and BI Beans done");

      String endTime = Calendar.getInstance().getTime().toString();

      // The end time is logged only when dispatching returned without an exception.
      AwUtils.writePLSQLToLogFile("",null, "AW RunGenSQLOBJ Ended - " + endTime);

    }

    catch (SQLException sqlExc)

    {

      // The server's error text is printed with the exception, which is rethrown so
      // performOlapiEnable records it as the error context.
      String msg = AwUtils.executeDMLToGetPLSQLErr( aCon );

      System.out.println("Caught SQLException in cloneCubes. ErrorCode = " + sqlExc.getErrorCode());

      System.out.println("Exception = " + sqlExc.getMessage());

      System.out.println("Error Message from Server = " + msg);

      sqlExc.printStackTrace(System.out);

      throw sqlExc;

    }

    catch (Exception exc)

    {

      // Non-SQL failures are handled the same way: the server text is printed and the exception is
      // rethrown.
      String msg = AwUtils.executeDMLToGetPLSQLErr( aCon );

      System.out.println("Exception = " + exc.getMessage());

      System.out.println("Error Message from Server = " + msg);

      exc.printStackTrace(System.out);

      throw exc;

    }

  }//runGenSqlObjs

  /**
   * Filled by setCubesInAW and copied by performOlapiEnable.
   */
  protected Vector m_cubesInAW = new Vector();

  private boolean m_olapiEnabled = false;

  private boolean m_cubesLookupFailed = false;

  private EnableDialog m_dialog = null;

  /**
   * Replaced on each successful call to populateTargetCubeNames.
   */
  private Hashtable m_cubeNamesHashtable = null;

  /**
   * Replaced on each successful call to populateTargetDimensionNames.
   */
  private Hashtable m_cubeDimNamesHashtable = null;

}//end of EnableDialogActionThread
