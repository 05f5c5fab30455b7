/*
 * Runs dictionary queries against an Oracle connection to list schemas, tables, views, synonyms
 * and columns, and reads the database 'compatible' parameter and the session NLS language. Most
 * methods bind their parameters through SQLWrapper, collect one value or SchemaDO per row in
 * order, close the result set in finally, and log and rethrow any SQLException. The two version
 * checks are the exception: they log a SQLException and return false instead of throwing. A final
 * static method triggers the OLAP catalog refresh procedure through PLSQLWrapper.
 */
package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

/**
 * Data access object for obtaining schema information.
 */
public class SchemaBO {
  public static Vector getSchemasOwningCubes(Connection con)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    Vector result = new Vector();
    try
    {
      // UNION merges owners from both cube views and drops duplicates, so a schema that owns both
      // kinds of cube appears once, sorted by name.
      sqlParam = SQLWrapper.execute(con,
              "SELECT DISTINCT owner schema_name " +
              "FROM   all_olap2_cubes " +
              "UNION  " +
              "SELECT DISTINCT aw_owner schema_name " +
              "FROM all_olap2_aw_cubes " +
              "ORDER BY schema_name");
      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      while (rs.next())
        result.addElement(SchemaDO.fromResultSet(rs));
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.getSchemasOwningCubes",sqle);
      sqle.fillInStackTrace();
      throw sqle;
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return result;
  }
  public static Vector getSchemasHavingDimensions(Connection con)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    Vector result = new Vector();
    try
    {
      sqlParam = SQLWrapper.execute(con,
              "SELECT DISTINCT owner schema_name " +
              "FROM all_olap2_dimensions " +
              "ORDER BY schema_name");
      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      while (rs.next())
        result.addElement(SchemaDO.fromResultSet(rs));
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.getSchemasHavingDimensions",sqle);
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
  * Get all possible schemas that this use can have AW in. Any schema with a
  * 'AW$' table owned by it are candidates.
  */
  public static Vector getSchemasOwningWorkspaces(Connection con, String userName)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    Vector result = new Vector();
    try
    {      
      // The name is upper-cased because it is compared with dictionary columns such as grantee and
      // USERNAME. The argument must not be null.
      userName = userName.toUpperCase();
      
      // Three branches are merged with duplicates removed. The first gives non-SYS owners of AW$
      // tables on which the user, PUBLIC, or one of the user's roles holds SELECT. The second
      // gives the user's own name if the user owns any AW$ table. The third gives every non-SYS
      // AW$ owner when v$enabledprivs has a row with priv_number -47. The three parameters fill
      // the three placeholders in order, all with the same upper-cased user name.
      sqlParam = SQLWrapper.execute(con,
     "SELECT DISTINCT t.owner schema_name " +
          "FROM all_tables t, all_tab_privs p " +
          "WHERE t.table_name like 'AW$%' " +    
          "AND p.table_name = t.table_name " +
          "AND p.table_schema = t.owner " +
          "AND p.privilege = 'SELECT' " +
          "AND (p.grantee = ? " + 
                "OR p.grantee = 'PUBLIC' " +
                "OR EXISTS (SELECT   1 " +
                "FROM user_role_privs urp " +
                "WHERE urp.USERNAME = ? " +
                "AND urp.granted_role = p.grantee)) " +
          "AND t.owner != 'SYS' " +
    "UNION " +
    "SELECT DISTINCT ? schema_name " +
    "FROM user_tables t " + 
    "WHERE t.table_name like 'AW$%' " +       
    "UNION  " +
    "SELECT DISTINCT t.owner schema_name " +
          "from all_tables t " +
          "WHERE t.table_name like 'AW$%' " +    
          "and EXISTS  (SELECT NULL " +
          "from v$enabledprivs " +
          "WHERE priv_number = -47) " +
          "and (t.owner != 'SYS') " +
    "ORDER BY schema_name " , new SQLParam[]{new SQLParam(userName),
                                              new SQLParam(userName),
                                              new SQLParam(userName)});

      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      while (rs.next())
        result.addElement(SchemaDO.fromResultSet(rs));
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.getSchemasOwningWorkspaces",sqle);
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
  * Returns a Vector of all the TABLES contained in a given SCHEMA
  *
  * @param schemaName String pointing to the schema
  */
  public static Vector getTablesForSchema(Connection con, String schemaName)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    Vector result = new Vector();
    try
    {
      // The owner is bound as typed; it is not upper-cased here, so the caller must pass the
      // dictionary's stored form.
      sqlParam = SQLWrapper.execute(con,
      "SELECT table_name object_name FROM all_tables WHERE owner = ?"
      + " ORDER BY table_name",
      new SQLParam[]{new SQLParam(schemaName)});
      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      while (rs.next())
        result.addElement(rs.getString("object_name"));
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.getTablesForSchema",sqle);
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
  * Get list of schemas this user can access
  */
  public static Vector getSchemas(Connection con)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    Vector result = new Vector();
    try
    {
      // The list covers users who own at least one analytic workspace, plus the current user
      // (USER), even if that user owns none.
      sqlParam = SQLWrapper.execute(con,
              "SELECT username schema_name FROM all_users where username in (SELECT owner FROM all_aws)" +
                      " OR username = USER" +
                      " ORDER BY schema_name");
      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      while (rs.next())
        result.addElement(SchemaDO.fromResultSet(rs));
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.getSchemas",sqle);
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
  * Returns a Vector of all the COLUMNS contained in a given TABLE.
  *
  * @param owner String pointing to the schema that the table lives in
  * @param tableName String pointing to the table
  */
  public static Vector getColumnsForTable(Connection con, String owner, String tableName)
    throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    Vector result = new Vector();
    try
    {
      // Both owner and table name must match exactly, and the columns come back sorted by name,
      // not by position.
      sqlParam = SQLWrapper.execute(con,
      "SELECT column_name FROM all_tab_columns WHERE owner = ?"
      + " AND table_name = ? ORDER BY column_name",
      new SQLParam[]{new SQLParam(owner), new SQLParam(tableName)});
      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();

      while (rs.next())
        result.addElement(rs.getString("column_name"));
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.getColumnsForTable",sqle);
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
  *  Check database version
  *  Get the version of the database by reading 'compatible' parameter;
  *  returns true if its major version is 9.
  */
  public static boolean checkDBVersion(Connection con)
  {
    int maxCompat = 0;
    boolean result = false;
    SQLParam sqlParam = null;
    try {
	    // Only the first dotted component of the value is used below.
	    sqlParam = SQLWrapper.execute(con, "SELECT VALUE FROM v$parameter WHERE NAME='compatible'");
	    OracleResultSet rs = (OracleResultSet) sqlParam.getResultSet();
	    StringBuffer index = null;
	    while (rs.next())
	      index = new StringBuffer(rs.getString(1));
	    int pos = index.indexOf(".");
	
	    // The text before the first dot is the major version. For example, "9.2.0.0.0" gives pos
	    // 1, then "9", and returns true, while "10.2.0" gives 10 and returns false.
	    maxCompat = (Integer.decode(index.toString().substring(0,pos))).intValue();
	    if (maxCompat == 9)
	      result = true;
	    else result = false;
	  } catch (SQLException sqle) {	      
	      Logger.logError("SchemaBO.checkDBVersion",sqle);
	      sqle.fillInStackTrace();
	  }
	  finally {
	      if (sqlParam!=null) sqlParam.closeResultSet();
	  }
    return result;
  }

  public static boolean isDbCompat10_2OrGreater(Connection con)
  {
    int dbCompType1=0, dbCompType2=0;
    boolean result = false;
    SQLParam sqlParam = null;
    try {
      sqlParam = SQLWrapper.execute(con,
          "SELECT VALUE FROM v$parameter WHERE NAME='compatible'");
      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();
      StringBuffer index=null;
      while (rs.next())
        index = new StringBuffer(rs.getString(1));

      int pos1 = index.indexOf(".");
      // A value with no dot, such as "11", is parsed whole, with minor version 0.
      if (pos1 == -1) // not found -> only 1 type
      {
        dbCompType1 = (Integer.decode(index.toString())).intValue();
        dbCompType2 = 0;
      }
      else
      {
        int pos2 = index.indexOf(".",pos1+1);
        if (pos2 == -1) // not found
        {
          dbCompType1 = (Integer.decode(index.toString().substring(0,pos1))).intValue();
          dbCompType2 = (Integer.decode(index.toString().substring(pos1+1))).intValue();
        }
        else
        {
          dbCompType1 = (Integer.decode(index.toString().substring(0,pos1))).intValue();
          dbCompType2 = (Integer.decode(index.toString().substring(pos1+1,pos2))).intValue();
        }
      }

      // Any major version above 10 passes. With major 10, the minor version must be at least 2, so
      // "10.2.0" passes and "10.1.0" does not.
      if (dbCompType1 > 10) result = true;
      else if (dbCompType1 == 10) {
        if (dbCompType2 >= 2) result= true;
        else result = false;
      }
      else result = false;
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.isDbCompat10_2OrGreater",sqle);
      sqle.fillInStackTrace();
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return result;
  }

  public static String getDatabaseCompatibleMode(Connection con)
      throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    try {
      sqlParam = SQLWrapper.execute(con,
          "SELECT VALUE FROM v$parameter WHERE NAME='compatible'");
      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();
      // Only the first row is read. An empty result falls through to return an empty string.
      if(rs.next())
      {
        return rs.getString(1);
      }
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.getDatabaseCompatibleMode",sqle);
      throw sqle;
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return "";
  }
  
  public static String getNLSLanguage(Connection con)
      throws java.sql.SQLException
  {
    SQLParam sqlParam = null;
    try {
      // Reads the current session's language setting, not the database default, and returns ""
      // when no row comes back.
      sqlParam = SQLWrapper.execute(con, "SELECT VALUE FROM nls_session_parameters WHERE PARAMETER='NLS_LANGUAGE'");
      OracleResultSet rs = (OracleResultSet)sqlParam.getResultSet();
      if(rs.next())
      {
        return rs.getString(1);
      }
    }
    catch (SQLException sqle)
    {
      Logger.logError("SchemaBO.getDatabaseCompatibleMode",sqle);
      throw sqle;
    }
    finally
    {
      if (sqlParam!=null) sqlParam.closeResultSet();
    }
    return "";
  }

  /**
   * Refresh the OLAP Catalog.
   */
  public static void refreshOLAPCatalog(Connection con)
    throws java.sql.SQLException
  {
    // The call is written to the log file before it is executed, so the log records the attempt
    // even if execution fails.
    AwUtils.writePLSQLToLogFile("cwm2_olap_metadata_refresh.mr_refresh",null,null);
    PLSQLWrapper.execute(con,null,"cwm2_olap_metadata_refresh.mr_refresh",null);
  }

  /**
  * Returns views for a given schema
  */
  public static Vector getViewsForSchema(Connection con, String schema)
        throws SQLException
  {
    SQLParam sparam = null;
    Vector views = new Vector();

    // The owner match is exact. An owner with no views gives an empty Vector.
    String sql = "SELECT view_name FROM all_views where owner = ? order by view_name";

    try
        {
        sparam = SQLWrapper.execute(con, sql, new SQLParam[] { new SQLParam(schema) });
        OracleResultSet rs = (OracleResultSet) sparam.getResultSet();
        while(rs.next())
        {
            String viewName = rs.getString("VIEW_NAME");
            views.addElement(viewName);
        }
    }
        catch(SQLException e)
        {
            e.fillInStackTrace();
            throw e;
    }
        finally
        {
        if(sparam!=null)
            sparam.closeResultSet();
    }
    return views;
  }
  
   /**
  * Returns synonyms for a given schema
  */
  public static Vector getSynonymsForSchema(Connection con, String schema)
        throws SQLException
  {
    SQLParam sp = null;
    Vector synonyms = new Vector();
    
    try
        {
        // Unlike the views query, this one has no ORDER BY, so the synonym order is whatever the
        // database returns.
        sp = SQLWrapper.execute(con, "SELECT synonym_name FROM all_synonyms where owner = ? ",
                              new SQLParam[] { new SQLParam(schema) });
        OracleResultSet rs = (OracleResultSet) sp.getResultSet();
        while(rs.next())
        {
            String synonymName = rs.getString("SYNONYM_NAME");
            synonyms.addElement(synonymName);
        }
    }
        catch(SQLException e)
        {
            e.fillInStackTrace();
            throw e;
    }
        finally
        {
        if(sp!=null)
            sp.closeResultSet();
    }
    return synonyms;
  }
  
  /**
   * Returns table name for given synonym in a schema
   */
  public static String getTableNameForSynonym(Connection con, String schema, 
                                            String synonym)
    throws SQLException
  {
    SQLParam sp = null;
    String tabname = null;
    
    try
        {
        sp = SQLWrapper.execute(con, "SELECT table_owner, table_name FROM all_synonyms where owner = ? and synonym_name = ?",
                              new SQLParam[] { new SQLParam(schema), new SQLParam(synonym) });
        OracleResultSet rs = (OracleResultSet) sp.getResultSet();
        // Only the first matching row is used, and it is formatted as "OWNER.TABLE". For example,
        // a synonym pointing to table T in schema S gives "S.T". If no synonym matches, the method
        // returns null.
        if(rs.next())
        {
           String owner = rs.getString("TABLE_OWNER");
           String tname = rs.getString("TABLE_NAME"); 
           tabname = new StringBuffer().append(owner).append(".").append(tname) 
                                       .toString();
        }
    }
        catch(SQLException e)
        {
            e.fillInStackTrace();
            throw e;
    }
        finally
        {
        if(sp!=null)
            sp.closeResultSet();
    }
    return tabname;
  }

}
