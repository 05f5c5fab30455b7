package oracle.olap.awm.businessobject.aw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

/**
 * Each query runs with the session's active AW catalog set to owner.workspace and resets it
 * afterwards, because the all_olap2_aw views report objects for that active catalog.
 */
public class CubeBO
{
	/**
	 * Returns a hashtable containing the names of the cubes owned by this workspace
	 */
	public static Hashtable getCubesOwnedByWorkspace(Connection conn, String awLogicalOwner, String workspaceName)
	throws Exception
	{
		Hashtable htReturn = new Hashtable();

		// For owner SALES and workspace AW1 this builds the string _aw_active_catalog='SALES.AW1'.
		StringBuffer awCatalogSQL = new StringBuffer("_aw_active_catalog='");
		
		awCatalogSQL.append(awLogicalOwner);
		awCatalogSQL.append(".");
		awCatalogSQL.append(workspaceName);
		awCatalogSQL.append("'");

		PLSQLParam[] inputs = {new PLSQLInParam(awCatalogSQL.toString())};
		
		SQLParam sqlParam = null;

		try
		{			
			// Execute the command to the set active catalog.
			PLSQLWrapper.execute(conn, null, "dbms_aw.execute", inputs);				
					
			StringBuffer sql = new StringBuffer();
			
			sql.append("SELECT   source_name source_name, "); //: for cube source name
			sql.append("       aw_logical_name aw_logical_name  ");
			// With no WHERE clause, the active catalog set just above is what limits the rows to
			// this workspace.
			sql.append("FROM     all_olap2_aw_cubes ");
			
			sqlParam = SQLWrapper.execute(conn, sql.toString());
			
			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{			
				String sourceName = resultSet.getString(1);	
				String targetName = resultSet.getString(2);	
			
				
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ "
					+ "Source Cube = "	+ sourceName
					+ ", TargetCube = " + targetName
					);

				// Hashtable rejects null keys, so a cube with no source name is skipped, and a
				// null target value would throw.
				if(sourceName != null)
				{
					// When two rows share a source name, the later row replaces the earlier one.
					htReturn.put(sourceName,targetName);
				}
			}

			// The reset runs only on success; if the query throws, the session keeps the workspace
			// catalog.
			AwUtils.executeReSetActiveCatalog(conn);
		}
		catch (SQLException e)
		{
			System.out.println("SQLException in CubeBO.getCubesOwnedByWorkspace. Exception = " + e.getMessage());
			throw e;
		}
		catch(Exception e)
		{
			System.out.println("Exception in CubeBO.getCubesOwnedByWorkspace. Exception = " + e.getMessage());		
			throw e;	
		}
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				sqlParam.closeResultSet();
			} //if

		}	
		
		return htReturn;
	}

	/**
	 * Returns a vector of AwCubeDO class representing the AW Cube objects owned by this workspace
	 */
	public static Vector getAwCubeObjectsOwnedByWorkspace(Connection conn, String awLogicalOwner, String workspaceName)
	throws Exception
	{
		Vector vReturn = new Vector();

		StringBuffer awCatalogSQL = new StringBuffer("_aw_active_catalog='");
		
		awCatalogSQL.append(awLogicalOwner);
		awCatalogSQL.append(".");
		awCatalogSQL.append(workspaceName);
		awCatalogSQL.append("'");

		PLSQLParam[] inputs = {new PLSQLInParam(awCatalogSQL.toString())};
		
		SQLParam sqlParam = null;

		try
		{			
			// Execute the command to the set active catalog.
			System.out.println("DML Called = " + awCatalogSQL.toString());

			PLSQLWrapper.execute(conn, null, "dbms_aw.execute", inputs);				
					
			StringBuffer sql = new StringBuffer();
			
			sql.append("SELECT   aw_logical_name aw_logical_name, "); //: for cube name in the AW
			sql.append("       aw_owner aw_owner  ");
			sql.append("FROM     all_olap2_aw_cubes ");
			
			sqlParam = SQLWrapper.execute(conn, sql.toString());
			
			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{			
				String cubeName = resultSet.getString(1);	
				String awOwner = resultSet.getString(2);	
					
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ "
					+ "Cube = "	+ cubeName
					+ ", Owner = " + awOwner
					);
									
				// Each row becomes an AwCubeDO built from the AW cube name and the AW owner.
				vReturn.add(AwCubeDO.createAWCubeDO(cubeName,awOwner));
			}

			AwUtils.executeReSetActiveCatalog(conn);
		}
		catch (SQLException e)
		{
			System.out.println("SQLException in CubeBO.getCubesOwnedByWorkspace. Exception = " + e.getMessage());
			throw e;
		}
		catch(Exception e)
		{
			System.out.println("Exception in CubeBO.getCubesOwnedByWorkspace. Exception = " + e.getMessage());		
			throw e;	
		}
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				sqlParam.closeResultSet();
			} //if

		}	
		
		return vReturn;
	}

	/**
	 * Returns a vector of CubeDO class representing the relational objects owned by this workspace
	 */
	public static Vector getRelationalCubeObjectsOwnedByWorkspace(Connection conn, String awLogicalOwner, String workspaceName, String cubeName)
	throws Exception
	{
		Vector vReturn = new Vector();

		StringBuffer awCatalogSQL = new StringBuffer("_aw_active_catalog='");
		
		awCatalogSQL.append(awLogicalOwner);
		awCatalogSQL.append(".");
		awCatalogSQL.append(workspaceName);
		awCatalogSQL.append("'");

		PLSQLParam[] inputs = {new PLSQLInParam(awCatalogSQL.toString())};
		
		SQLParam sqlParam = null;

		try
		{			
			// Execute the command to the set active catalog.
			System.out.println("DML Called = " + awCatalogSQL.toString());

			PLSQLWrapper.execute(conn, null, "dbms_aw.execute", inputs);				
					
			StringBuffer sql = new StringBuffer();
			
			sql.append("SELECT   source_name source_name, "); //: for cube source name
			sql.append("       source_owner source_owner  ");
			sql.append("FROM     all_olap2_aw_cubes ");
			// The bind variable keeps cubeName as a value rather than SQL text; only the rows for
			// this AW cube are mapped to source objects.
			sql.append("WHERE     aw_logical_name = ? ");
			
			PLSQLParam[] params = { new PLSQLInParam(cubeName)};
			
			sqlParam = SQLWrapper.execute(conn, sql.toString(),params);
			
			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{			
				String thiscubeName = resultSet.getString(1);	
				String sourceOwner = resultSet.getString(2);	
			
				
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ "
					+ "Source Cube = "	+ thiscubeName
					+ ", Source Cube Owner = " + sourceOwner
					);

				vReturn.add(CubeDO.createCubeDO(thiscubeName,sourceOwner));
			}

			AwUtils.executeReSetActiveCatalog(conn);
		}
		catch (SQLException e)
		{
			System.out.println("SQLException in CubeBO.getCubesOwnedByWorkspace. Exception = " + e.getMessage());
			throw e;
		}
		catch(Exception e)
		{
			System.out.println("Exception in CubeBO.getCubesOwnedByWorkspace. Exception = " + e.getMessage());		
			throw e;	
		}
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				sqlParam.closeResultSet();
			} //if

		}	
		
		return vReturn;
	}

	/**
	 * Returns a hashtable of names of dimensions in this workspace.
	 * The key is the name the dimension in the relational schema.
	 * The value is the target name of the dimension or the name in the AW.
	 */
	public static Hashtable getDimensionTargetNamesInCube(Connection conn, String awLogicalOwner, String workspaceName)
	throws Exception
	{
		// Keys are relational dimension names and values are their names in the AW, matching the
		// cube version above.
		Hashtable htReturn = new Hashtable();

		SQLParam sqlParam = null;

		StringBuffer awCatalogSQL = new StringBuffer("_aw_active_catalog='");
		
		awCatalogSQL.append(awLogicalOwner);
		awCatalogSQL.append(".");
		awCatalogSQL.append(workspaceName);
		awCatalogSQL.append("'");

		PLSQLParam[] inputs = {new PLSQLInParam(awCatalogSQL.toString())};
		
		try
		{			
			// Execute the command to the set active catalog.
			System.out.println("DML Called = " + awCatalogSQL.toString());
			PLSQLWrapper.execute(conn, null, "dbms_aw.execute", inputs);	
			
			StringBuffer sql = new StringBuffer();
			
			sql.append("SELECT   source_name source_name, "); //: for dimension source name
			sql.append("       aw_logical_name aw_logical_name  ");
			sql.append("FROM     all_olap2_aw_dimensions ");
			
			sqlParam = SQLWrapper.execute(conn, sql.toString());
			
			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{			
				String sourceName = resultSet.getString(1);	
				String targetName = resultSet.getString(2);	
			
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ "
					+ "Source Dim = "	+ sourceName
					+ ", Target Dim = " + targetName
					);

				// Null source names are left out for the same Hashtable reason as in
				// getCubesOwnedByWorkspace.
				if(sourceName != null)
				{
					htReturn.put(sourceName,targetName);
				}
			}

			AwUtils.executeReSetActiveCatalog(conn);
		}
		catch (SQLException e)
		{
			System.out.println("SQLException in CubeBO.getDimensionTargetNamesInCube. Exception = " + e.getMessage());
			throw e;
		}
		catch(Exception e)
		{
			System.out.println("Exception in CubeBO.getDimensionTargetNamesInCube. Exception = " + e.getMessage());		
			throw e;	
		}
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				sqlParam.closeResultSet();
			} //if

		}
		
		return htReturn;
	}


	/**
	 * Returns a vector of AwMeasureDO class representing the AW Measure objects owned by this AW Cube
	 */

	public static Vector getAwMeasureObjectsOwnedByCubeInWorkspace(Connection conn, String awLogicalOwner, String workspaceName,
		String awCubeOwnerName, String awCubeName, boolean aggregatableOnly)
	throws Exception
	{
		Vector vReturn = new Vector();

		StringBuffer awMessage = new StringBuffer("_aw_active_catalog='");
		
		awMessage.append(awLogicalOwner);
		awMessage.append(".");
		awMessage.append(workspaceName);
		awMessage.append("'");

		PLSQLParam[] inputs = {new PLSQLInParam(awMessage.toString())};
		
		SQLParam sqlParam = null;

		// awCubeOwnerName is not used; the filter is by cube name and the active catalog only.
		String sql = "SELECT aw_owner, "
			+ "       aw_measure_name, "
			+ "       measure_source_name, "
		       + "       is_aggregateable "
	               + "FROM  all_olap2_aw_cube_measures "
		       + "WHERE aw_cube_name = ? ";


		if (aggregatableOnly)
		{
			// The optional filter is appended as a constant literal, so the single bind variable
			// stays in the first position.
			sql =sql + "AND is_aggregateable = 'YES'";
		}
		try
		{			
			PLSQLWrapper.execute(conn, null, "dbms_aw.execute", inputs);	
			
			PLSQLParam[] inParams = { new PLSQLInParam(awCubeName)};			
			
			sqlParam = SQLWrapper.execute(conn, sql,inParams);			

			// The catalog is reset before the rows are read; the result set was already produced
			// by the execute call above.
			AwUtils.executeReSetActiveCatalog(conn);
			
			// Get result set.
			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{	
							
				String measureOwner = resultSet.getString(1);
				String measureName = resultSet.getString(2);
				String measSrcName = resultSet.getString(3);
				String aggregateble = resultSet.getString(4);
				boolean toBeAggregated=true;
				// Only a value of N or NO (in any case) clears the flag, so YES or any other
				// text leaves it true; a null column value would throw here.
				if( aggregateble.equalsIgnoreCase("N") || aggregateble.equalsIgnoreCase("NO"))
				{
					toBeAggregated=false;
				}

				System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ "
					+ "Measure In AW = "	+ measureName
					+ ", Owner = " + measureOwner
					);
										
				// The two empty strings fill AwMeasureDO fields for which this query has no value.
				vReturn.add(AwMeasureDO.createAWMeasureDO(measureName,measureOwner,measSrcName,"","",toBeAggregated));
			}
		}
		catch (SQLException e)
		{
			System.out.println("SQLException in CubeBO.getAwMeasureObjectsOwnedByCubeInWorkspace. Exception = " + e.getMessage());
			throw e;
		}
		catch(Exception e)
		{
			System.out.println("Exception in CubeBO.getAwMeasureObjectsOwnedByCubeInWorkspace. Exception = " + e.getMessage());		
			throw e;	
		}
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				sqlParam.closeResultSet();
			} //if

		}		
		
		return vReturn;
	}

	/**
	 * Get count of AW measures in this AW Cube.
	 */
	public static int getCountOfMeasuresOwnedByCubeInWorkspace(Connection conn, String awLogicalOwner, String workspaceName,
		String awCubeOwnerName, String awCubeName)
	throws Exception
	{
		int count =0;
		// vReturn is never filled; only the count is returned.
		Vector vReturn = new Vector();		
				
		SQLParam sqlParam = null;

		try
		{			
			// Here the catalog is set through the AwUtils helper instead of building the
			// _aw_active_catalog string by hand.
			AwUtils.executeSetActiveCatalog(conn,awLogicalOwner,workspaceName);	
			
			String sql = "SELECT count(*) "
		    	    + "FROM  all_olap2_aw_cube_measures "
		    	    + "WHERE aw_cube_name = ? ";
			
			PLSQLParam[] inParams = { new PLSQLInParam(awCubeName)};			
			
			sqlParam = SQLWrapper.execute(conn, sql.toString(),inParams);	

			AwUtils.executeReSetActiveCatalog(conn);
			
			// Get result set.
			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			// count(*) always returns exactly one row, so the loop runs once and the result is 0
			// when the cube has no measures.
			while (resultSet.next())
			{				
				count = resultSet.getInt(1);
			}
		}
		catch (SQLException e)
		{
			System.out.println("SQLException in CubeBO.getAwMeasureObjectsOwnedByCubeInWorkspace. Exception = " + e.getMessage());
			throw e;
		}
		catch(Exception e)
		{
			System.out.println("Exception in CubeBO.getAwMeasureObjectsOwnedByCubeInWorkspace. Exception = " + e.getMessage());		
			throw e;	
		}
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				sqlParam.closeResultSet();
			} //if

		}		
		
		return count;
	}

	
	
	/**
     * Get list of enabled views for this AW Cube.
     */
    public static Vector getSQLViewForAWCube(Connection conn, String awLogicalOwner, String workspaceName, String awCubeOwnerName, String awCubeName)
    throws SQLException
	{
	    // View names come from the dictionary view all_aw_cube_enabled_views, filtered by the
	    // bound cube name.
	    String sql = "SELECT system_viewname"
		    + " FROM  all_aw_cube_enabled_views"
		    + " WHERE cube_name = ?";
			
		Vector vReturn = new Vector();

		SQLParam sqlParam = null;
	
		StringBuffer workspaceTurnOn = new StringBuffer("_aw_active_catalog='");		
		workspaceTurnOn.append(awLogicalOwner);
		workspaceTurnOn.append(".");
		workspaceTurnOn.append(workspaceName);
		workspaceTurnOn.append("'");
				
		PLSQLParam[] params = {new PLSQLInParam(workspaceTurnOn.toString())};

		try
		{
			// Execute the command to the set active catalog.
			PLSQLWrapper.execute(conn, null, "dbms_aw.execute", params);	
			
			// Create PLSQL input parameter array
			PLSQLParam[] inParams = { new PLSQLInParam(awCubeName)};
		
			// Execute SQL to get the enabled view names.
			sqlParam = SQLWrapper.execute(conn, sql,inParams);			

			// The reset again comes before the rows are read, as in the measure query.
			AwUtils.executeReSetActiveCatalog(conn);
			
			// Get result set.
			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{
              vReturn.addElement(resultSet.getString(1));
			}	
		}
		catch (SQLException sqlException)
		{
			Logger.logError("CubeBO.getSQLViewForAWCube", sqlException);
			throw sqlException;
		} //try
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				sqlParam.closeResultSet();
			} //if
		} //finally
		
		return vReturn;
	}

	/**
	 * This method creates a custom measure in the business area
	 * @param measureName the name of the measure 
	 * @param source the measure's source
	 */
	public static void createCustomMeasure(
        Connection conn,
        String dimensionName,
        String measureName,
        String source,
        String aggregationMethod,
        String dataType)
		throws SQLException
	{
		PLSQLParam[] params = {
			new PLSQLInParam(dimensionName),
			new PLSQLInParam(measureName),
			new PLSQLInParam(source),
			new PLSQLInParam(aggregationMethod),
			new PLSQLInParam(dataType)};

		// The call and its parameters are written to the log file before it runs, so the entry is
		// there even if the call fails.
		AwUtils.writePLSQLToLogFile("dbms_aw_utilities.create_custom_measure",params,null);
		// Any SQLException from the procedure goes straight to the caller; this method does not
		// log it or catch it.
		PLSQLWrapper.execute(conn, null, "dbms_aw_utilities.create_custom_measure", params);
        
	}
    
	/**
	 * This method updates a custom measure in the business area
	 */

	public static void updateCustomMeasure(
        Connection conn,
        String dimensionName,
        String measureName,
        String source)
		throws SQLException
	{
		PLSQLParam[] params = {
			new PLSQLInParam(dimensionName),
			new PLSQLInParam(measureName),
			new PLSQLInParam(source)};
        
		AwUtils.writePLSQLToLogFile("dbms_aw_utilities.update_custom_measure",params,null);
		// Only the name and the source can change here; aggregation method and data type stay as
		// they were set on create.
		PLSQLWrapper.execute(conn, null, "dbms_aw_utilities.update_custom_measure", params);
	}

	/**
	 * This method deletes a custom measure in the business area
	 * 
	 */
	public static void deleteCustomMeasure(
        Connection conn,
        String dimensionName,
        String measureName,
        String source)
		throws SQLException
	{
		PLSQLParam[] params = {
			new PLSQLInParam(dimensionName),
			new PLSQLInParam(measureName),
			new PLSQLInParam(source)};
        
		AwUtils.writePLSQLToLogFile("dbms_aw_utilities.delete_custom_measure",params,null);
		// The source is passed to the delete procedure as well, as the third of its three
		// arguments.
		PLSQLWrapper.execute(conn, null, "dbms_aw_utilities.delete_custom_measure", params);
	}
}
