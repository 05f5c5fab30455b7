/*
 * Runs the database side of aggregation plans that belong to an analytic workspace cube. Read
 * methods query the all_olap2_aw_cube_agg_* catalog views through SQLWrapper and turn each row
 * into a data object, while change methods build an ordered PLSQLInParam array, write it to the
 * log file, then pass the same array to a DBMS_AWM procedure through PLSQLWrapper. No state is
 * kept between calls; every method receives the connection and the workspace, cube and plan
 * objects it needs. The three readers of a plan's measures, levels and operators set the active
 * catalog to the workspace before querying and reset it once the rows are read. deployScript
 * builds the text of the same aggregate call that deploy runs.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.AwLevelDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

/**
 * The business logic layer for business object AggPlan.
 */
public class AggPlanBO {
		
	/**
	 * Gets the list of agg plans that a cube owns.
	 * @param conn The connection to the DB to get information from.
	 * @param workspace The WorkspaceDO to look in for data.
	 * @param cube The AwCubeDO for which to get the list of owned agg plans for.
	 * @return a Vector of AggPlanDOs representing the agg plans owned by the cube.
	 * @throws SQLException
	 */ 
	public static Vector getAggPlansOwnedByCube(Connection conn, 
												WorkspaceDO workspace, 
												AwCubeDO cube ) throws SQLException {
        // Plans are added in aggspec name order because of the ORDER BY; a cube with no plans
        // yields an empty vector, not null.
        Vector aggPlans = new Vector();
        SQLParam sqlParam = null;
        try {
					// Values bind to the three ? placeholders in order: owner, workspace name,
					// cube name. The owner is taken from the cube here, whereas
					// isAggPlanNameDuplicate binds the workspace owner.
					SQLParam[] args = new SQLParam[]{
							new SQLParam(cube.getOwner()), 
							new SQLParam(workspace.getName()), 
							new SQLParam(cube.getName()) };

					String cubeName = cube.getName();
					String cubeOwner= cube.getOwner();
					System.out.println ("********** Cube Name=" + cubeOwner + "." + cubeName);
		
					sqlParam = SQLWrapper.execute( conn,"SELECT  a.aw_owner owner,  " +
							"        a.aw_aggspec_name aggregation_name " +
							"FROM    all_olap2_aw_cube_agg_specs a " +
							"WHERE   a.aw_owner = ? and  " + 
							"        a.aw_name = ? and  " +
							"        a.aw_cube_name = ?  " +
							" ORDER BY a.aw_aggspec_name" , args ) ;
        
					OracleResultSet rs = sqlParam.getResultSet();
	 		
					// AggPlanDO.fromResultSet reads the current row before the cursor advances, so
					// it must stay inside the loop.
					while ( rs.next() ) {
						aggPlans.add (AggPlanDO.fromResultSet(rs));
						String aggPlanName=rs.getString(1).trim();
						System.out.println ("***** AggPlan Name Added to Cube's AggPlan Vector = " + aggPlanName);
					}
            
				}catch ( SQLException e ) {
					System.out.println ("SQL Exception in AggPlanDO.getAggPlansOwnedByCube = " + e.getMessage());
					// The exception is printed and then rethrown, so callers still see the failure
					// and receive no partial vector.
					throw e;
				}finally {
					// sqlParam stays null when execute itself throws, so the guard is needed;
					// closing in finally releases the result set on both success and failure.
					if ( sqlParam != null ) {
						sqlParam.closeResultSet();
					}
				}
				return aggPlans ;
		  }

	/**
	 * Returns true when at least one plan with this name exists in the workspace under the
	 * workspace owner. The query does not filter by cube, so a name used on any cube of the
	 * workspace counts as a duplicate. The name is compared exactly as passed in.
	 */
	public static boolean isAggPlanNameDuplicate(Connection conn, String aggPlanName, WorkspaceDO workspace ) 
			throws SQLException {
					boolean isDup = false;
					SQLParam sqlParam = null;
		    try {
					sqlParam = SQLWrapper.execute( conn, "SELECT  a.aw_owner owner,  " +
							"        a.aw_aggspec_name aggregation_name " +
							"FROM    all_olap2_aw_cube_agg_specs a " +
							"WHERE   a.aw_owner = ? and  " + 
							"        a.aw_name = ? and  " +
							"        a.aw_aggspec_name = ?  ", 
							new SQLParam[]{ new SQLParam(workspace.getOwner()), 
								new SQLParam(workspace.getName()), 
								new SQLParam(aggPlanName) } ) ;
            
					OracleResultSet rs = sqlParam.getResultSet();
					// Only the existence of a first row matters; further rows are not read.
					if ( rs.next() ) {
						isDup = true;
					}
		    }
		    catch ( SQLException e ) {
					System.out.println ("SQL Exception in AggPlanDO.isAggPlanDuplicate = " + e.getMessage());
					throw e;
		    }finally {
					if ( sqlParam != null ) {
						sqlParam.closeResultSet();
					}
		    }
		
		    return isDup;	
	}

	/**
	 * Deletes a plan by calling DBMS_AWM.DELETE_AWCUBEAGG_SPEC with plan name, workspace owner,
	 * workspace name and cube name in that order. The same array is logged and executed, so the
	 * log shows the exact arguments sent.
	 */
	public static void delete( Connection conn, 
							  WorkspaceDO workspace,
							  AwCubeDO cube, 
							  AggPlanDO aggPlan) throws SQLException {
    try { 
    	System.out.println("AggPlanBO.deleteAggPlan");
    	PLSQLParam[] args = new PLSQLParam[]{
            new PLSQLInParam ( aggPlan.getName() ),
            new PLSQLInParam ( workspace.getOwner() ), 
            new PLSQLInParam ( workspace.getName() ),
            new PLSQLInParam ( cube.getName() )} ;
                
            // write to log file
            AwUtils.writePLSQLToLogFile( 
                    "DBMS_AWM.DELETE_AWCUBEAGG_SPEC" , args, null);
     
            PLSQLWrapper.execute(
                    conn, 
                    null, 
                    "DBMS_AWM.DELETE_AWCUBEAGG_SPEC",
                    args);        
            
        }
        catch ( SQLException se ) {
            System.out.println(se);
            throw se ;
        } 
	}

	/**
	 * Creates an empty plan on the cube; arguments are in the same order as delete, with the plan
	 * name given as a string.
	 */
	public static void create( Connection conn, 
			  String aggPlanName,
			  WorkspaceDO workspace,
			  AwCubeDO cube) throws SQLException {
    try { 
	    System.out.println("AggPlanBO.createAggPlan");
	    PLSQLParam[] args = new PLSQLParam[]{
            new PLSQLInParam ( aggPlanName ),
            new PLSQLInParam ( workspace.getOwner() ), 
            new PLSQLInParam ( workspace.getName() ),
            new PLSQLInParam ( cube.getName() )} ;
	            
	        // write to log file
	        AwUtils.writePLSQLToLogFile( 
	                "DBMS_AWM.CREATE_AWCUBEAGG_SPEC" , args, null);
	 
	        PLSQLWrapper.execute(
	                conn, 
	                null, 
	                "DBMS_AWM.CREATE_AWCUBEAGG_SPEC",
	                args);        
	        
	    }
	    catch ( SQLException se ) {
	        System.out.println(se);
	        throw se ;
	    } 
	}

	
	/**
	 * Runs the aggregation for one plan. Argument order differs from create and delete: owner,
	 * workspace name, cube name, then plan name.
	 */
	public static void deploy( Connection conn, 
							  WorkspaceDO workspace,
							  AwCubeDO cube,
							  AggPlanDO aggPlan ) throws SQLException {
    try {
    	System.out.println("AggPlanBO.deploy");
    	PLSQLParam[] args = new PLSQLParam[]{
            new PLSQLInParam ( workspace.getOwner() ), 
            new PLSQLInParam ( workspace.getName() ),
            new PLSQLInParam ( cube.getName() ),
            new PLSQLInParam ( aggPlan.getName() )} ;

    	// write to log file
    	AwUtils.writePLSQLToLogFile(
    			"DBMS_AWM.AGGREGATE_AWCUBE", args, null);
    			    		
    	PLSQLWrapper.execute( conn,
    			null, 
    			"DBMS_AWM.AGGREGATE_AWCUBE", args) ;
    	 
        }
        catch ( SQLException se ) {
            System.out.println(se);
            throw se ;
        }
	}
	/**
	 * Builds the deploy call as script text instead of running it. With owner OWN, workspace AW1,
	 * cube SALES and plan P1 the result is execute
	 * DBMS_AWM.AGGREGATE_AWCUBE('OWN','AW1','SALES','P1') followed by a newline and commit;.
	 * Values are inserted as given between single quotes.
	 */
	public static String deployScript(WorkspaceDO workspace,
			  AwCubeDO cube,
			  AggPlanDO aggPlan ) {
		String script = "execute " + "DBMS_AWM.AGGREGATE_AWCUBE" + "(";
		script += "'" + workspace.getOwner()  + "'" + ",";
		script += "'" + workspace.getName()   + "'" + ",";
		script += "'" + cube.getName()        + "'" + ",";
		script += "'" + aggPlan.getName()     + "'" + ")";
		script += "\n" + "commit;";	
		return script;
	}

	/**
	 * Adds one measure to the named plan per call; several measures need several calls.
	 */
	public static void addMeasures(Connection conn, 
			  String aggPlanName,
			  WorkspaceDO workspace,
			  AwCubeDO cube, 
			  String measureName) throws SQLException {
    try { 
        System.out.println("AggPlanBO.addMeasures");
        PLSQLParam[] args = new PLSQLParam[]{
            new PLSQLInParam ( aggPlanName ),
            new PLSQLInParam ( workspace.getOwner() ), 
            new PLSQLInParam ( workspace.getName() ),
            new PLSQLInParam ( cube.getName() ),
            new PLSQLInParam ( measureName )} ;
   
        // write to log file
        AwUtils.writePLSQLToLogFile( 
                "DBMS_AWM.ADD_AWCUBEAGG_SPEC_MEASURE" , args, null);
 
        PLSQLWrapper.execute(
                conn, 
                null, 
                "DBMS_AWM.ADD_AWCUBEAGG_SPEC_MEASURE", args);
    }
    catch ( SQLException se ) {
        System.out.println(se) ;
        throw se ;
    } 
}

/**
 * Sends six arguments in order: plan name, owner, workspace name, cube name, measure name and
 * operatorName, the last being the value passed as the operator to SET_AWCUBEAGG_SPEC_AGGOP.
 */
public static void setMeasureAggregationOperator(Connection conn, 
		  String aggPlanName,
		  WorkspaceDO workspace,
		  AwCubeDO cube, 
		  String operator,
		  String measureName,
		  String operatorName) throws SQLException {
try { 
    System.out.println("AggPlanBO.addMeasures");
    PLSQLParam[] args = new PLSQLParam[]{
        new PLSQLInParam ( aggPlanName ),
        new PLSQLInParam ( workspace.getOwner() ), 
        new PLSQLInParam ( workspace.getName() ),
        new PLSQLInParam ( cube.getName() ),
        new PLSQLInParam ( measureName ),
        new PLSQLInParam ( operatorName )} ;

    // write to log file
    AwUtils.writePLSQLToLogFile( 
            "DBMS_AWM.SET_AWCUBEAGG_SPEC_AGGOP" , args, null);

    PLSQLWrapper.execute(
            conn, 
            null, 
            "DBMS_AWM.SET_AWCUBEAGG_SPEC_AGGOP", args);
}
catch ( SQLException se ) {
    System.out.println(se) ;
    throw se ;
} 
}

	/**
	 * Adds a level to the plan; the level is identified by its dimension name together with the
	 * level name, since a level name alone is passed only alongside its dimension.
	 */
	public static void addLevel( 	Connection conn, 
									String aggPlanName,							
									WorkspaceDO workspace,
									AwCubeDO cube, 
									AwDimensionDO dimension, 
									String levelName ) throws SQLException {
	    try { 
		    System.out.println("AggPlanBO.addLevel");
		    PLSQLParam[] args = new PLSQLParam[]{
	            new PLSQLInParam ( aggPlanName ),
	            new PLSQLInParam ( workspace.getOwner() ), 
	            new PLSQLInParam ( workspace.getName() ),
	            new PLSQLInParam ( cube.getName() ),
	            new PLSQLInParam ( dimension.getName() ),
	            new PLSQLInParam ( levelName )} ;
	            
	        // write to log file
	        AwUtils.writePLSQLToLogFile( 
	                "DBMS_AWM.ADD_AWCUBEAGG_SPEC_LEVEL" , args, null);
	 
	        PLSQLWrapper.execute(
	                conn, 
	                null, 
	                "DBMS_AWM.ADD_AWCUBEAGG_SPEC_LEVEL",
	                args);
	    }
	    catch ( SQLException se ) {
	        System.out.println(se) ;
	        throw se;

	    } 
	}
	/**
	 * Lists the measures of one plan, ordered by measure name.
	 */
	public static Vector getMeasuresOwnedByAggPlan ( Connection conn,
			WorkspaceDO workspace,
			AwCubeDO cube,
			AggPlanDO aggPlan ) throws SQLException {

		Vector measuresOwnedByAggPlan 	= new Vector();
		SQLParam sqlParam 				= null;

		try {
			// Set the active catalog within the open session
			AwUtils.executeSetActiveCatalog( conn, workspace.getOwner(), workspace.getName() ) ;

			sqlParam = SQLWrapper.execute(
					conn,
					"SELECT " +
					"        aw_owner, " +
					"        aw_measure_name" +
					" FROM   all_olap2_aw_cube_agg_meas" +
					" WHERE  aw_owner = ?" +
					"         and aw_name = ?" +
					"        and aw_cube_name = ?" +
					"        and aw_aggspec_name = ?" +
					" ORDER BY aw_measure_name",

					new SQLParam[]{
							new SQLParam( workspace.getOwner() ),
							new SQLParam( workspace.getName() ),
							new SQLParam( cube.getName() ),
							new SQLParam( aggPlan.getName() )
					} 
			);
			OracleResultSet rs = sqlParam.getResultSet();
			String measureOwner;
			String measureName;
			while ( rs.next() ) {
				measureOwner		= rs.getString( 1 ) ;
				measureName 		= rs.getString( 2 ) ;
				
				// Only name and owner come from the row; the three middle fields are filled with
				// empty strings and the flag with true.
				measuresOwnedByAggPlan.add( AwMeasureDO.createAWMeasureDO(measureName,
						measureOwner,
						"",
						"",
						"", 
						true ) ) ;
			}

			// The reset runs only after every row has been read; if the query or the loop throws,
			// control goes to the catch block instead.
			AwUtils.executeReSetActiveCatalog( conn ) ;

		}
		catch ( SQLException e ) {

			System.out.println("SQL Exception in AggPlanBO.getMeasuresOwnedByAggPlan = " + e.getMessage() ) ;
			throw e ;
		}
		finally {

			if ( sqlParam != null )
				sqlParam.closeResultSet() ;
		}
		
		return measuresOwnedByAggPlan ;
	}

	/**
	 * Lists the levels of one plan, ordered by dimension name only, so the order of several levels
	 * of the same dimension is not fixed by the query.
	 */
	public static Vector getLevelsOwnedByAggPlan ( Connection conn,
			WorkspaceDO workspace,
			AwCubeDO cube,
			AggPlanDO aggPlan ) throws SQLException {

		Vector levelsOwnedByAggPlan 	= new Vector();
		SQLParam sqlParam 				= null;

		try {
			// Set the active catalog within the open session
			AwUtils.executeSetActiveCatalog( conn, workspace.getOwner(), workspace.getName() ) ;

			sqlParam = SQLWrapper.execute(
					conn,
					"SELECT " +
					"        aw_owner, " +
					"        aw_dimension_name," +
					"        aw_level_name" +
					" FROM   all_olap2_aw_cube_agg_lvl" +
					" WHERE  aw_owner = ?" +
					"         and aw_name = ?" +
					"        and aw_cube_name = ?" +
					"        and aw_aggspec_name = ?" +
					" ORDER BY aw_dimension_name ",

					new SQLParam[]{
							new SQLParam( workspace.getOwner() ),
							new SQLParam( workspace.getName() ),
							new SQLParam( cube.getName() ),
							new SQLParam( aggPlan.getName() )
					} 
			);
			OracleResultSet rs = sqlParam.getResultSet();
			String levelOwner;
			String levelDimensionName;
			String levelName ;
			while ( rs.next() ) {
				levelOwner					= rs.getString( 1 ) ;
				levelDimensionName 			= rs.getString( 2 ) ;
				levelName					= rs.getString( 3 ) ;

				// The level name is passed as both the third and the fourth argument of
				// createAwLevelDO.
				levelsOwnedByAggPlan.add( AwLevelDO.createAwLevelDO(
						levelDimensionName,
						levelOwner,
						levelName,
						levelName ) ) ;
			}

			AwUtils.executeReSetActiveCatalog( conn ) ;

		}
		catch ( SQLException e ) {

			System.out.println("SQL Exception in AggPlanBO.getLevelsOwnedByAggPlan = " + e.getMessage() ) ;
			throw e ;
		}
		finally {

			if ( sqlParam != null )
				sqlParam.closeResultSet() ;
		}
		
		return levelsOwnedByAggPlan ;
	}

	/**
	 * Returns one measure object per measure and dimension pair, so a measure aggregated over
	 * three dimensions appears three times, ordered by measure name.
	 */
	public static Vector getMeasuresAndAggOperatorsOwnedByAggPlan ( Connection conn,
			WorkspaceDO workspace,
			AwCubeDO cube,
			AggPlanDO aggPlan ) throws SQLException {

		Vector measuresAndAggOperatorsOwnedByAggPlan 	= new Vector();
		SQLParam sqlParam 								= null;

		try {
			// Set the active catalog within the open session
			AwUtils.executeSetActiveCatalog( conn, workspace.getOwner(), workspace.getName() ) ;

			// The constant 'M1' occupies column 2, which shifts the measure name, dimension and
			// operator to columns 3, 4 and 5 read below.
			sqlParam = SQLWrapper.execute(
					conn,
					"SELECT " +
					"        aw_owner, " +
					"        'M1'," +
					"        aw_measure_name," +
					"        aw_dimension_name," +
					"        operator" +
					" FROM   all_olap2_aw_cube_agg_op " +
					" WHERE  aw_owner = ?" +
					"         and aw_name = ?" +
					"        and aw_cube_name = ?" +
					"        and aw_aggspec_name = ?" +
					" ORDER BY aw_measure_name",

					new SQLParam[]{
							new SQLParam( workspace.getOwner() ),
							new SQLParam( workspace.getName() ),
							new SQLParam( cube.getName() ),
							new SQLParam( aggPlan.getName() )
					} 
			);
			OracleResultSet rs = sqlParam.getResultSet();
			String measureOwner;
			String measureName;
			String measureDimension;
			String measureOperator;
			while ( rs.next() ) {
				// Column 2 is skipped on purpose; reading by these indexes depends on the select
				// list order above.
				measureOwner		= rs.getString( 1 ) ;
				measureName			= rs.getString( 3 );
				measureDimension	= rs.getString( 4 );
				measureOperator		= rs.getString( 5 );
				
				// One measure object per measure and dimension, holding the operator it is
				// aggregated with over that dimension.
				measuresAndAggOperatorsOwnedByAggPlan.add( AwMeasureDO.createAWMeasureDO(measureName,
						measureOwner,
						"",
						measureOperator,
						measureDimension, 
						true ) ) ;
			}

			AwUtils.executeReSetActiveCatalog( conn ) ;

		}
		catch ( SQLException e ) {

			System.out.println("SQL Exception in AggPlanBO.getMeasuresAndAggOperatorsOwnedByAggPlan = " + e.getMessage() ) ;
			throw e ;
		}
		finally {

			if ( sqlParam != null )
				sqlParam.closeResultSet() ;
		}
		
		return measuresAndAggOperatorsOwnedByAggPlan ;
	}

	/**
	 * Accepts names of 1 to 32 characters made only of letters, digits and underscores, not
	 * starting with a digit or underscore. For example Plan_1 passes, 1plan and _x fail on the
	 * first character, my plan fails on the space, and a 33-character name fails on length.
	 */
	public static boolean isNameValid(String name) {
		boolean valid = true;
		//test length
		if(name == null || name.length() == 0 || name.length() > 32) {
			valid = false;
		}
		
		// reject names made of blanks only
		if(name != null && name.trim().length() == 0) {
			valid = false;
		}
		
		//test first char
		if(valid) {
			char c = name.charAt(0);
			valid = (!Character.isDigit(c) && c != '_');
		} 
		
		//test rest of chars
		for(int i=0; valid && i<name.length(); i++) {
			char c = name.charAt(i);
			valid = (Character.isDigit(c) || 
					Character.isLetter(c) || 
					c == '_');
		}
		
		return valid;
	}
	
}
