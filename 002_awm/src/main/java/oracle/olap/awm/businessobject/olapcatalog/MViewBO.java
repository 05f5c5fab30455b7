/*
 * Drives materialized view generation for OLAP dimensions and cubes through stored procedures and
 * direct updates of advisor tables. getRunID obtains a run identifier from DBMS_SUMMARY.CREATE_ID.
 * That number is passed as runid to the DBMS_ODM create calls and to getSQLScript, which reads the
 * script stored for the run and returns it as separate statements, each preceded by a drop
 * statement when its text has at least four words. updateLevelList and updateTupleList reset
 * selected and id values in the level and tuple tables with bound SQL. Every method is static,
 * prints and rethrows any SQLException, and keeps no state between calls.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.jdbc.driver.OracleTypes;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.JDBCUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLOutParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;
import oracle.sql.CLOB;

/**
 * Materialized View Advisor business object.
 * Interacts with DBMS_ODM.
 */
 
public class MViewBO
{
	
	public static long getRunID(Connection con) throws SQLException {
		long runId=0;
		try {
			PLSQLParam[] params = new PLSQLParam[1];
			// The single OUT parameter is registered as NUMBER. Its value comes back as a
			// BigDecimal and is narrowed to long with longValue, which drops any fraction.
			params[0] = new PLSQLOutParam(OracleTypes.NUMBER) ;  
		 
			AwUtils.writePLSQLToLogFile("DBMS_SUMMARY.CREATE_ID", params, null);
			PLSQLWrapper.execute(con, null, "DBMS_SUMMARY.CREATE_ID", params);
			params[0].closeResultSet();
			return ((BigDecimal)(params[0].getValue())).longValue();
		}
		catch (SQLException e){
			System.out.println(e);
			throw(e);
		}
	
	}
	public static void createDimensionMV(Connection con,
	                                     long runid,
	                                     String schema,
	                                     String dimension_name) throws SQLException {
		try {
          System.out.println("MViewBO.createDimensionMV");
		  PLSQLParam[] params = new PLSQLParam[3];
		  // Bound in procedure order: run identifier, schema, then dimension name.
		  params[0] = new PLSQLInParam(runid);
		  params[1] = new PLSQLInParam(schema);
		  params[2] = new PLSQLInParam(dimension_name);
		  
		  AwUtils.writePLSQLToLogFile("DBMS_ODM.CREATEDIMOWB", params, null);  
		  PLSQLWrapper.execute(con, null,
		                       "DBMS_ODM.CREATEDIMOWB",
		                       params);
		}
		catch (SQLException e){
			System.out.println(e);
			throw(e);

		}
		
	}

	public static void createCubeMV(Connection con,
	                                long runid,
	                                String schema,
	                                String fact_name) throws SQLException {
		try {
          System.out.println("MViewBO.createCubeMV");
		  PLSQLParam[] params = new PLSQLParam[3];
		  params[0] = new PLSQLInParam(runid);
		  params[1] = new PLSQLInParam(schema);
		  params[2] = new PLSQLInParam(fact_name);
		  
		  AwUtils.writePLSQLToLogFile("DBMS_ODM.CREATEFACTOWB", params, null); 
		  PLSQLWrapper.execute(con, null,
		                       "DBMS_ODM.CREATEFACTOWB",
		                       params);
		} catch (SQLException e){
			System.out.println(e);
			throw(e);

		}
	}
  
	public static void createCubeMVWithOptions(Connection con,
	                                long runid,
	                                String schema,
	                                String fact_name,
				 	String method,
				 	int degree) throws SQLException {
		try {
          System.out.println("MViewBO.createCubeMVWithOptions");
		  // Like createCubeMV, but method and degree are appended after the fact name, in
		  // procedure order.
		  PLSQLParam[] params = new PLSQLParam[5];
		  params[0] = new PLSQLInParam(runid);
		  params[1] = new PLSQLInParam(schema);
		  params[2] = new PLSQLInParam(fact_name);
		  params[3] = new PLSQLInParam(method);
		  params[4] = new PLSQLInParam(degree);

		  AwUtils.writePLSQLToLogFile("DBMS_ODM.CREATESTDFACTMVOWB", params, null); 
		  PLSQLWrapper.execute(con, null,
		                       "DBMS_ODM.CREATESTDFACTMVOWB",
		                       params);
		} catch (SQLException e){
			System.out.println(e);
			throw(e);

		}
	}
	
	public static void createDimensionLevelTuple(Connection con,
	                                             String prefix,
	                                             String level_list) throws SQLException {
		try {
          System.out.println("MViewBO.createDimensionLevelTuple");
		  // prefix and level_list go to the procedure unchanged; the caller must format the list.
		  PLSQLParam[] params = new PLSQLParam[2];
		  params[0] = new PLSQLInParam(prefix);
		  params[1] = new PLSQLInParam(level_list);

		  AwUtils.writePLSQLToLogFile("DBMS_ODM.CREATEDIMLEVTUPLE", params, null); 
		  PLSQLWrapper.execute(con, null,
		                       "DBMS_ODM.CREATEDIMLEVTUPLE",
		                       params);
		} catch (SQLException e){
			System.out.println(e);
			throw(e);

		}
	}
	
	public static void createLevelTuple(Connection con,
										String prefix,
										String level_list) throws SQLException {
		try {
          System.out.println("MViewBO.createDimensionLevelTuple");
		  PLSQLParam[] params = new PLSQLParam[2];
		  params[0] = new PLSQLInParam(prefix);
		  params[1] = new PLSQLInParam(level_list);

		  AwUtils.writePLSQLToLogFile("DBMS_ODM.CREATECUBELEVELTUPLE", params, null); 
		  PLSQLWrapper.execute(con, null,
		  		"DBMS_ODM.CREATECUBELEVELTUPLE",
		  		params);
		} catch (SQLException e){
			System.out.println(e);
			throw(e);

		}
	}
	
	  public static void updateLevelList(Connection con, Vector levellst) throws SQLException {
		  SQLParam res = null;
		  String lstrings = "";
          // An empty list returns before any SQL is built, since it would otherwise produce the
          // invalid clause NOT IN ().
          if (levellst.size()==0) return;
		  try {
		     // Sets selected = 0 on every row of sys.olaptablevels whose dotted schema, cube,
		     // dimension owner, dimension and level path is absent from the list; the statement
		     // has no other filter. Under SQL NOT IN rules, a null entry in the list makes the
		     // condition true for no row, so nothing is updated.
		     String sql ="UPDATE  sys.olaptablevels SET selected = 0 WHERE " +
				 " schema_name || '.' || cube_name || '.' ||" +
				 " dimension_owner || '.' || dimension_name || '.' ||" +
				 " level_name not in (";
             Enumeration enu = levellst.elements();
			 Vector binds = new Vector();
			 String m="";
             while(enu.hasMoreElements())
				{   //e.g. EXERCISES.KDM.CHANNEL.CHANNEL_CHANNEL
					m=(String)(enu.nextElement());
					// Adds one placeholder and one bind per entry, so two entries give NOT IN
					// (?,?) once the trailing comma is cut below. Each element must be a String,
					// or the cast throws ClassCastException.
					sql=sql+"?,";
					binds.addElement(new SQLParam(m));
				}
				if(sql.endsWith(",")) sql=sql.substring(0,sql.length()-1);
				sql=sql+")";
			 SQLParam[] params = new SQLParam[binds.size()];
			 binds.copyInto(params);
			 SQLWrapper.execute(con, sql, params);
		  }
		  catch (SQLException e){
								System.out.println("SQL Exception in MViewBO.updateLevelList = "+e.getMessage());
								throw(e);
		  }
		  finally {
								if (res != null)
										res.closeResultSet();
    
			} 
	}
	  
	  public static void updateTupleList(Connection con, String sName, String cName, long sid) throws SQLException {
		  SQLParam res = null;
		  String lstrings = "";
		  SQLParam[] params = new SQLParam[3];
		  params[0] = new SQLParam(sid);
		  params[1] = new SQLParam(sName);
		  params[2] = new SQLParam(cName);
		 
          //Update the Tuple List.
		  try {
			 // Sets id = 0 on rows of the given schema and cube whose selected value differs from
			 // floor(100/ln(sid)). Example: sid 100 gives ln 4.605, 100/4.605 = 21.7, floor 21.
			 // sid must exceed 1, because ln(1) is 0 and the division then fails in the database.
			 String sql = "UPDATE  sys.olaptableveltuples "
					+ "SET id = 0 WHERE  selected <>" 
					+" floor(100/ln(?)) " 
					+"      and schema_name = ? "
					+ "       and cube_name = ? ";
			 SQLWrapper.execute(con, sql, params);
		  }
		  catch (SQLException e){
								System.out.println("SQL Exception in MViewBO.updateTupleList = "+e.getMessage());
								throw(e);			
		  }
		  finally {
								if (res != null)
										res.closeResultSet();
    
			} 
	}

	/**
	 * Get SQL script for generating Materialized Views
	 * @return Array of SQL commands
	 */
	public static String[] getSQLScript(Connection con, long runId) throws SQLException {
	
		SQLParam res = null;
		StringTokenizer stok;
		String mystr = "";
		String[] scripts ;
		CLOB c =null;

		try {
			 // Only the first matching row's CLOB is read. With no row the text stays empty and an
			 // empty array is returned.
			 res = SQLWrapper.execute(con,
							"SELECT         mvscript  FROM   system.mview$_adv_owb WHERE  runid# = ?  ", 
							new SQLParam[]{new SQLParam(runId)});
			 OracleResultSet rs = res.getResultSet();
			if (rs.next())
			{
				c = rs.getCLOB(1);
				mystr = JDBCUtils.readClob(c);
			}
			int count = 0;
			// Statements are split at every semicolon, and pieces that are empty after trimming
			// are skipped.
			stok = new StringTokenizer(mystr, ";");
			Vector allscript = new Vector();
			while(stok.hasMoreElements())
			{
				count ++;
				String sqlscript = (String)stok.nextElement();
				sqlscript = sqlscript.trim();
				if(sqlscript.length() == 0)
				{
					continue;
				}
				// Words are split on spaces only. For a statement such as create materialized view
				// SALES_MV build ..., the loop below consumes three words and the fourth,
				// SALES_MV, yields drop materialized view SALES_MV, placed just before the
				// statement itself. Statements with fewer than four words get no drop.
				StringTokenizer sql_tmp = new StringTokenizer(sqlscript, " ");
				System.out.println("MViewBO.getSQLScript mvsql="+sqlscript);
				// skip the first three words; the fourth is the view name
				String s = null;
				for(int i=0; sql_tmp.hasMoreElements() && i<3; i++) {
					s = (String)sql_tmp.nextElement();
				}
				if(sql_tmp.hasMoreElements()) {
					s = (String)sql_tmp.nextElement();
					String script = "drop materialized view " + s;
					allscript.add(script);
				}
				allscript.add(sqlscript);
			} 
			
			// The Vector is copied in order into an array of the same size, so each drop stays
			// directly before its statement.
			scripts = new String[allscript.size()];

			int j=0;
			
			Iterator iter = allscript.iterator();
			while(iter.hasNext())
			{
				scripts[j++] = (String)iter.next();
			}

		}
        
     	catch (SQLException e) {
     		System.out.println("SQL Exception in MViewBO.getSQLScript = "+e.getMessage());
     		throw(e);			
 		}
			finally {
					if (res != null)
						res.closeResultSet();
      }
		return scripts;
    	
	}

}
