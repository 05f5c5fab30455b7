/*
 * Reads and changes OLAP catalog cube metadata over a JDBC connection, with every method static
 * and no state kept between calls. Read methods run parameterized queries against the all_olap2
 * catalog views through SQLWrapper, turn each row into a CubeDO or a string, and close the result
 * set in a finally block. Write methods build PLSQLInParam arrays in the positional order the
 * catalog procedure takes, record the call with AwUtils.writePLSQLToLogFile and then run it
 * through PLSQLWrapper. Four of the read methods log a SQLException and rethrow it, while
 * getCubesOwnedBySchemaName prints errors and returns what it has.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

public class CubeBO
{
  /**
   * Returns one CubeDO per cube owned by the schema, ordered by cube name, or an empty Vector when
   * the schema owns none; owningSchemaDO must not be null, since getName is called before any
   * query runs.
   */
  public static Vector getCubesOwnedBySchema( Connection cn, SchemaDO owningSchemaDO ) throws java.sql.SQLException
  {
    SQLParam cursor = null;
    Vector   cubeDOs = new Vector();
    String sqlQuery = "SELECT owner cube_owner, " +
                      "       cube_name cube_name, " +
                      "       display_name cube_display_name, " +
                      "       description cube_description, " +
                      "       invalid cube_invalid" +
                      " FROM   all_olap2_cubes" +
                      " WHERE  owner = ?" +
                      " ORDER BY cube_name";
    try
    {
      cursor = SQLWrapper.execute(cn, sqlQuery, new SQLParam( owningSchemaDO.getName()) );
      OracleResultSet rset = cursor.getResultSet();
      while (rset.next())
        cubeDOs.addElement(CubeDO.fromResultSet(rset));
    } catch (java.sql.SQLException sqle) {
      Logger.logError("CubeBO.getCubesOwnedBySchema", sqle);
      // fillInStackTrace rewrites the trace to start here, so the rethrown exception points at
      // this method rather than the driver frames.
      sqle.fillInStackTrace();
      throw sqle;
    } finally {
      // cursor stays null when execute itself threw, and the guard keeps a NullPointerException
      // from replacing the original exception.
      if (cursor != null)
        cursor.closeResultSet();
    }
    return cubeDOs;
  }

  /**
   * Gives the same rows in the same order as getCubesOwnedBySchema; the query only adds the table
   * alias c, and the unqualified owner in the WHERE clause still resolves to that table.
   */
  public static Vector getCubesOwnedBySchemaMore( Connection cn, SchemaDO owningSchemaDO ) 
      throws java.sql.SQLException
  {
    SQLParam cursor = null;
    Vector   cubeDOs = new Vector();
    String sqlQuery = "SELECT c.owner cube_owner, " +
                      "       c.cube_name cube_name, " +
                      "       c.display_name cube_display_name, " +
                      "       c.description cube_description, " +
                      "       c.invalid cube_invalid" +
                      " FROM   all_olap2_cubes c"+
                      " WHERE  owner = ?" +
                      " ORDER BY cube_name";
    try
    {
      cursor = SQLWrapper.execute(cn, sqlQuery, new SQLParam( owningSchemaDO.getName()) );
      OracleResultSet rset = cursor.getResultSet();
      while (rset.next())
        cubeDOs.addElement(CubeDO.fromResultSet(rset));
    } catch (java.sql.SQLException sqle) {
      Logger.logError("CubeBO.getCubesOwnedBySchemaMore", sqle);
      sqle.fillInStackTrace();
      throw sqle;
    } finally {
      if (cursor != null)
        cursor.closeResultSet();
    }
    return cubeDOs;
  }
  
  /**
   * Returns bare cube names, trimmed, rather than CubeDO objects; no exception leaves this method,
   * so a failed query yields an empty or partial Vector and callers cannot tell that apart from a
   * schema with no cubes.
   */
  public static Vector getCubesOwnedBySchemaName(Connection conn, String schemaName){
  	Vector cubeNames = new Vector();
  	
  	String queryStmt ="SELECT         cube_name c_name"+
  										" FROM   all_olap2_cubes"+
  										" WHERE    owner = ?"+
  										" ORDER BY c_name"; 	
  	OracleResultSet rset = null;
  	SQLParam cursor = null;  	
  	try{ 
  		cursor = SQLWrapper.execute(conn, queryStmt, new SQLParam( schemaName ));
  		rset = cursor.getResultSet();
  		while ( rset.next() ) {
  			// A null name makes trim throw a NullPointerException, which the generic catch below
  			// swallows, ending the loop with the names gathered so far.
  			cubeNames.add(rset.getString(1).trim());
  			System.out.println("***** Cube Added to Target Schema Vector = "+rset.getString(1).trim());
  		}
  	}catch(java.sql.SQLException  ex){		 
  		System.out.println("SQLException in  CubeBO.getCubesOwnedBySchemaName = " +ex.getMessage());		
  	}catch(Exception  ex){
  			System.out.println("Exception in  CubeBO.getCubesOwnedBySchemaName = " +ex.getMessage());
  	}finally{
  		 if ( cursor != null )
        cursor.closeResultSet();
    }
  	return cubeNames; 	
  	
  }

  /**
   * Returns the aggregation plan names for one cube as strings; the parameter array order, owner
   * then cube name, must match the two placeholders.
   */
  public static Vector getAggPlansOwnedByCube( Connection cn, CubeDO cube ) throws java.sql.SQLException
  {
    SQLParam cursor = null;
    Vector   aggPlans = new Vector();
    String sqlQuery = "SELECT aggregation_name aggregation_name" +
                      " FROM   all_olap2_aw_cube_aggplans" +
                      " WHERE  owner = ? and cube_name = ?" +
                      " ORDER BY cube_name";
    SQLParam[] params = { new SQLParam( cube.getOwner() ),  new SQLParam( cube.getName() ) };
    try
    {
      cursor = SQLWrapper.execute(cn, sqlQuery, params);
      OracleResultSet rset = cursor.getResultSet();
      while (rset.next())
        aggPlans.addElement( rset.getString(1) );
    } catch (java.sql.SQLException sqle) {
      Logger.logError("CubeBO.getAggPlansOwnedByCube", sqle);
      sqle.fillInStackTrace();
      throw sqle;
    } finally {
      if (cursor != null)
        cursor.closeResultSet();
    }
    return aggPlans;
  }


  /**
   * Returns the text the validation procedure writes to DBMS_OUTPUT, which may be an empty string
   * when it writes nothing; the fourth argument is passed as "YES" and the third as "DEFAULT" on
   * every call.
   */
  public static String validate(Connection conn, String cubeOwner, String cubeName)
    throws SQLException
  {
  	String rtnMsg = "";

    try
    {
      // Output buffering and echo are switched on before the validation call, so its messages are
      // collected and can be read back afterwards with getDbmsOutput.
      PLSQLWrapper.enableDbmsOutput( conn );
      PLSQLWrapper.execute( conn, null, "cwm2_olap_manager.set_echo_on", null );
  
      PLSQLParam[] p = { new PLSQLInParam(cubeOwner),
                         new PLSQLInParam(cubeName),
                         new PLSQLInParam("DEFAULT"),
                         new PLSQLInParam("YES")
                        };
      AwUtils.writePLSQLToLogFile("cwm2_olap_validate.validate_cube", p, null);                  
      PLSQLWrapper.execute( conn, null, "cwm2_olap_validate.validate_cube", p );
      rtnMsg = PLSQLWrapper.getDbmsOutput( conn );
    } catch (SQLException sqle) {
      // A second SQLException while reading the output buffer is ignored, so the caller always
      // receives the original validation exception.
      try
      {
        if (PLSQLWrapper.getDbmsOutput( conn ).trim().length() == 0)
          rtnMsg = sqle.getLocalizedMessage();
      } catch (SQLException sqle1) {}
      throw sqle;
    }
    // toString on a String returns the same string.
    return rtnMsg.toString();
  }

 /**
  * Fills the fact table owner and name into the given CubeDO in place; DISTINCT can still return
  * several fact tables, but only the first row is read, and with no rows the CubeDO is left
  * unchanged.
  */
 public static void getCubeDetails( Connection cn, CubeDO cubeDO ) throws SQLException
  {
    	
    SQLParam cursor = null;
    String sqlQuery = "SELECT distinct fact_table_owner, fact_table_name "+
                 		  " FROM   all_olap2_cube_measure_maps WHERE "+
                 		  " owner = ? and cube_name = ?"; 	    	
  	SQLParam[] params = { new SQLParam(cubeDO.getOwner()), new SQLParam(cubeDO.getName()) };	                       	  	                      
    try {
      cursor = SQLWrapper.execute(cn, sqlQuery,params);
      OracleResultSet rset = cursor.getResultSet();
      if (rset.next()) { 
        CubeDO.fromResultSetDetails( cubeDO, rset);
      }
    } catch (java.sql.SQLException sqle) {
      Logger.logError("CubeBO.getCubeDetails", sqle);
      sqle.fillInStackTrace();
      throw sqle;
    } finally {
      if (cursor != null)
        cursor.closeResultSet();
    }
  }


  /**
   * Registers a new cube with cwm2_olap_cube.create_cube; the five arguments are passed by
   * position, so their order here must match the procedure's parameter list, and any SQLException
   * reaches the caller without being logged through Logger.
   */
  public static void create(Connection conn,
  													String schema,  
                            String name,
                            String displayName,
                            String description,                             
                            String status) throws SQLException
  { 
  	PLSQLParam[] p = { new PLSQLInParam(schema),
  										 new PLSQLInParam(name),
                       new PLSQLInParam(displayName),
                       new PLSQLInParam(description), 
                       new PLSQLInParam(status)
                      };
   // The call is written to the log file before it runs, so the log also records attempts that
   // then fail.
   AwUtils.writePLSQLToLogFile("cwm2_olap_cube.create_cube", p, null);                  
   PLSQLWrapper.execute( conn, null, "cwm2_olap_cube.create_cube", p );
  } 
  
  /**
   * Links a dimension to an existing cube; the cube must already exist for the procedure call to
   * refer to it.
   */
  public static void addDimensionToCube(Connection conn,
  																		   String cubeOwner,
  																		   String cubeName,
  																		   String dimensionName,
  																		   String dimensionValue)throws SQLException
  {
  	PLSQLParam[] p = { new PLSQLInParam(cubeOwner),
  										new PLSQLInParam(cubeName),
  										new PLSQLInParam(dimensionName),
  										new PLSQLInParam(dimensionValue) 
  										};
  	
  	AwUtils.writePLSQLToLogFile("cwm2_olap_cube.add_dimension_to_cube", p, null);
		PLSQLWrapper.execute( conn, null, "cwm2_olap_cube.add_dimension_to_cube", p );
  }
  
  /**
   * Maps one fact table column to a dimension level key, identified by dimension, hierarchy and
   * level names, through seven positional arguments in the order built below.
   */
  public static void mapFactTableLeveKey(Connection conn,
  																		   String cubeOwner,
  																		   String cubeName,
  																		   String dimensionName,
  																		   String hierarchyName,
  																		   String levelName,
  																		   String factTableName,
  																		   String factTableColumnName)throws SQLException
  {
  	PLSQLParam[] p = { new PLSQLInParam(cubeOwner),
  										new PLSQLInParam(cubeName),
  										new PLSQLInParam(dimensionName),
  										new PLSQLInParam(hierarchyName),
  										new PLSQLInParam(levelName), 
  										new PLSQLInParam(factTableName), 
  										new PLSQLInParam(factTableColumnName)
  										};
  	
  	AwUtils.writePLSQLToLogFile("cwm2_olap_table_map.map_facttbl_levelkey", p, null);
		PLSQLWrapper.execute( conn, null, "cwm2_olap_table_map.map_facttbl_levelkey", p );
  }
  
  /**
   * Maps one fact table column to a cube measure; parameterType and dimensionKeyMap are passed
   * through as given without any checking here.
   */
  public static void mapFactTableMeasure(Connection conn,
  																		   String cubeOwner,
  																		   String cubeName,
  																		   String cubeMeasure,
  																		   String factTableName,
  																		   String factTableColumn,
  																		   String parameterType,
  																		   String dimensionKeyMap)throws SQLException
  {
  	PLSQLParam[] p = { new PLSQLInParam(cubeOwner),
  										new PLSQLInParam(cubeName),
  										new PLSQLInParam(cubeMeasure),
  										new PLSQLInParam(factTableName),
  										new PLSQLInParam(factTableColumn),
  										new PLSQLInParam(parameterType),
  										new PLSQLInParam(dimensionKeyMap)
  		                  };
      AwUtils.writePLSQLToLogFile("cwm2_olap_table_map.map_facttbl_measure",p,null);
			PLSQLWrapper.execute( conn, null, "cwm2_olap_table_map.map_facttbl_measure", p );
  }
  
  /**
   * Drops the cube identified by owner and name through cwm2_olap_cube.drop_cube, logging the call
   * first, and lets any SQLException propagate unchanged.
   */
  public static void delete(Connection conn,
                            String cubeOwner, 
                            String name)throws SQLException
  {
    PLSQLParam[] p = { new PLSQLInParam(cubeOwner),
                       new PLSQLInParam(name) 
    		              };
    	AwUtils.writePLSQLToLogFile("cwm2_olap_cube.drop_cube",p,null);
   	PLSQLWrapper.execute( conn, null, "cwm2_olap_cube.drop_cube", p );
  }
}
