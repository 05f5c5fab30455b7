/*
 * Reads Oracle Scheduler job information from the dictionary views for run history, running jobs
 * and scheduled jobs. Each list method takes a SchemaDO, which limits rows to that schema as
 * owner, or a DatabaseDO, which returns every visible row. Each row is wrapped in the matching job
 * data object with its DatabaseDO. Each details method looks up one job by name and flattens its
 * columns into a map through getResult. Every query closes its result set in a finally block, and
 * a SQLException is logged and rethrown.
 */
package oracle.olap.awm.businessobject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO;
import oracle.olap.awm.dataobject.modeler.BuildJobRunningDO;
import oracle.olap.awm.dataobject.modeler.BuildJobScheduleDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
* Data Access Object for BuildJob
*/
public class BuildJobBO {

  /**
  * Get list of Job history for a given object
  */
  public static ArrayList getJobHistory(DataObject dataObject)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    ArrayList list = new ArrayList();
    DatabaseDO databaseDO = null;
    String sql = "";

    // The type of the argument picks both the SQL text and the connection source. A SchemaDO
    // contributes its parent DatabaseDO, while a DatabaseDO is used directly.
    if (dataObject instanceof SchemaDO) {
       sql = "select owner, job_name name from all_scheduler_job_run_details where owner = ? order by req_start_date desc";
       databaseDO = ((SchemaDO)dataObject).getDatabaseDO();
    }

    if (dataObject instanceof DatabaseDO) {
       sql = "select owner, job_name name from all_scheduler_job_run_details order by req_start_date desc";
       databaseDO = (DatabaseDO)dataObject;
    }

    try
    {
      // The instanceof test is repeated here so that the single owner placeholder is bound only
      // for the schema query, with the schema's name as the owner.
      if (dataObject instanceof SchemaDO) {
         SQLParam[] sqlParams = {new SQLParam(dataObject.getName())};
         sqlParam = SQLWrapper.execute(databaseDO.getConnection(),sql, sqlParams);
      } else {
         sqlParam = SQLWrapper.execute(databaseDO.getConnection(),sql);
      }

      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      // Each row becomes a history object that keeps a reference to databaseDO, which the details
      // lookup later uses for its connection.
      while (rs.next())
        list.add(BuildJobHistoryDO.fromResultSet(rs,databaseDO));
    }
    catch (SQLException sqle)
    {
      Logger.logError("BuildJobBO.getJobHistory",sqle);
      // fillInStackTrace resets the trace to this point before the same exception object is
      // rethrown to the caller.
      sqle.fillInStackTrace();
      throw sqle;
    }
    finally
    {
      // The result set is closed whether the query succeeded or threw. If execute itself threw,
      // sqlParam is still null and nothing is closed.
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return list;
  }

  /**
   * Get the details of a specific build job history record
  */
  public static HashMap getJobHistoryDetails(BuildJobHistoryDO jobHistoryDO)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    HashMap result = new HashMap();
    try
    {
      // The job name is the only filter, so the map holds every column of the run-details rows for
      // that name.
      SQLParam[] sqlParams = {new SQLParam(jobHistoryDO.getName())};
      sqlParam = SQLWrapper.execute(jobHistoryDO.getConnection(),
              "select * from all_scheduler_job_run_details where job_name = ?",
              sqlParams);

      result = getResult((OracleResultSet)sqlParam.getResultSet());
    }
    catch (SQLException sqle)
    {
      Logger.logError("BuildJobBO.getJobHistory",sqle);
      sqle.fillInStackTrace();
      throw sqle;
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return result;
  }

  /**
  * Get list of job Running for a given object
  */
  public static ArrayList getJobRunning(DataObject dataObject)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    ArrayList list = new ArrayList();
    DatabaseDO databaseDO = null;
    String sql = "";

    // Same SchemaDO/DatabaseDO selection as getJobHistory, but against the currently running jobs,
    // with no ordering.
    if (dataObject instanceof SchemaDO) {
       sql = "select owner, job_name name from all_scheduler_running_jobs where owner = ?";
       databaseDO = ((SchemaDO)dataObject).getDatabaseDO();
    }

    if (dataObject instanceof DatabaseDO) {
       sql = "select owner, job_name name from all_scheduler_running_jobs";
       databaseDO = (DatabaseDO)dataObject;
    }

    try
    {
      if (dataObject instanceof SchemaDO) {
         SQLParam[] sqlParams = {new SQLParam(dataObject.getName())};
         sqlParam = SQLWrapper.execute(databaseDO.getConnection(),sql, sqlParams);
      } else {
         sqlParam = SQLWrapper.execute(databaseDO.getConnection(),sql);
      }

      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      while (rs.next())
        list.add(BuildJobRunningDO.fromResultSet(rs,databaseDO));
    }
    catch (SQLException sqle)
    {
      Logger.logError("BuildJobBO.getJobRunning",sqle);
      sqle.fillInStackTrace();
      throw sqle;
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return list;
  }

   /**
  * Get the details of a running job for a give object
  */
  public static HashMap getJobRunningDetails(BuildJobRunningDO jobRunningDO)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    HashMap result = new HashMap();
    try
    {
      SQLParam[] sqlParams = {new SQLParam(jobRunningDO.getName())};
      sqlParam = SQLWrapper.execute(jobRunningDO.getConnection(),
              "select * from all_scheduler_running_jobs where job_name = ?",
              sqlParams);

      result = getResult((OracleResultSet)sqlParam.getResultSet());
    }
    catch (SQLException sqle)
    {
      Logger.logError("BuildJobBO.getJobHistory",sqle);
      sqle.fillInStackTrace();
      throw sqle;
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return result;
  }

  /**
  * Get list of scheduled Job for a given object
  */
  public static ArrayList getJobScheduled(DataObject dataObject)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    ArrayList list = new ArrayList();
    DatabaseDO databaseDO = null;
    String sql = "";

    // Scheduled jobs are ordered newest start date first, the same way history is ordered by
    // requested start date.
    if (dataObject instanceof SchemaDO) {
       sql = "select owner, job_name name from all_scheduler_jobs where owner = ? order by start_date desc";
       databaseDO = ((SchemaDO)dataObject).getDatabaseDO();
    }

    if (dataObject instanceof DatabaseDO) {
       sql = "select owner, job_name name from all_scheduler_jobs order by start_date desc";
       databaseDO = (DatabaseDO)dataObject;
    }

    try
    {
      if (dataObject instanceof SchemaDO) {
         SQLParam[] sqlParams = {new SQLParam(dataObject.getName())};
         sqlParam = SQLWrapper.execute(databaseDO.getConnection(),sql, sqlParams);
      } else {
         sqlParam = SQLWrapper.execute(databaseDO.getConnection(),sql);
      }

      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      while (rs.next())
        list.add(BuildJobScheduleDO.fromResultSet(rs,databaseDO));
    }
    catch (SQLException sqle)
    {
      Logger.logError("BuildJobBO.getJobHistory",sqle);
      sqle.fillInStackTrace();
      throw sqle;
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return list;
  }

     /**
  * Get the details of a scheduled job for a give object
  */
  public static HashMap getJobScheduleDetails(BuildJobScheduleDO jobScheduledDO)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    HashMap result = new HashMap();
    try
    {
      SQLParam[] sqlParams = {new SQLParam(jobScheduledDO.getName())};
      sqlParam = SQLWrapper.execute(jobScheduledDO.getConnection(),
              "select * from all_scheduler_jobs where job_name = ?",
              sqlParams);

      result = getResult((OracleResultSet)sqlParam.getResultSet());
    }
    catch (SQLException sqle)
    {
      Logger.logError("BuildJobBO.getJobHistory",sqle);
      sqle.fillInStackTrace();
      throw sqle;
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return result;
  }

    private static HashMap getResult(oracle.jdbc.OracleResultSet rs)
     throws java.sql.SQLException
    {
        HashMap result = new HashMap();
        int noColumns = rs.getMetaData().getColumnCount();
        // The array has one slot more than the column count, so indexes match JDBC's 1-based
        // column numbers; slot 0 stays empty.
        String[] allColumnTypes = new String[noColumns + 1];
        for (int i = 1; i <= noColumns; i++){
             allColumnTypes[i] = rs.getMetaData().getColumnName(i);
        }
        int noRecord = 0;
        // Every row writes into the same map under the column names, so a later row overwrites an
        // earlier one. For example, if a job name has three run-detail rows, the map ends up with
        // the values of the third row returned. No rows gives an empty map, and SQL NULLs are
        // stored as null values.
        while (rs.next())
        {
           for (int i = 1; i <= noColumns; i++){
               result.put(allColumnTypes[i], rs.getString(i) );
           }
        }
        return result;
    }
 }
