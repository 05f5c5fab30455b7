/*
 * Reads tablespace names from Oracle data dictionary views and returns them as TablespaceDO
 * objects in a Vector. Each public method follows the same steps: build a fixed SELECT, run it
 * through SQLWrapper, turn each row into a DO, and close the result set in finally. An
 * SQLException is logged under the method's name and then rethrown to the caller. No state is kept
 * between calls, so the methods can be called in any order.
 */
package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.TablespaceDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

public class TablespaceBO
{
	/**
	 * Returns one TablespaceDO per row of user_tablespaces, in ascending name order; if there are
	 * no rows the result is an empty Vector, never null.
	 */
	public static Vector getAllTablespaces(Connection conn) throws SQLException
	{
		// Stays null if SQLWrapper.execute throws, which is why the finally block checks it before
		// closing.
		SQLParam sqlParam = null;
		
		Vector			vTablespaces = new Vector();

		try
		{
			StringBuffer sql = new StringBuffer();
			
			sql.append("SELECT   t.tablespace_name tablespace_name ");
			sql.append("FROM     user_tablespaces t ");
			sql.append("ORDER BY tablespace_name");

			sqlParam = SQLWrapper.execute(conn, sql.toString());

			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			// Each row is converted by TablespaceDO.fromResultSet while the cursor is on it, so
			// the DO must be built before next() moves on.
			while (resultSet.next())
			{				
				/*****************************************************/
      	/** retrieve record from result set and create DO     */
      	/** store DO into a Vector                            */
      	/*****************************************************/
				TablespaceDO tabspaceDO = TablespaceDO.fromResultSet(resultSet);		
 				
				vTablespaces.addElement(tabspaceDO);	
			}							
		}
		catch (SQLException sqlException)
		{
			Logger.logError("TablespaceBO.getAllTablespaces", sqlException);
			// Replaces the exception's recorded stack trace with one taken here, before it is
			// rethrown unchanged otherwise.
			sqlException.fillInStackTrace();
			throw sqlException;
		} //try
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				// Runs on success and on failure so the cursor is released either way.
				sqlParam.closeResultSet();
			} //if
		} //finally
		
		return vTablespaces;
	} //getAllTablespaces


	/**
	 * Lists the tablespaces that appear in dba_undo_extents, sorted by name.
	 */
	public static Vector getAllUNDOTablespaces(Connection conn) throws SQLException
	{
		SQLParam sqlParam = null;
		
		Vector			vTablespaces = new Vector();

		try
		{
			StringBuffer sql = new StringBuffer();
			
			// That view has one row per undo extent, so DISTINCT leaves a single row for each
			// tablespace name.
			sql.append("SELECT   DISTINCT t.tablespace_name tablespace_name ");
			sql.append("FROM     dba_undo_extents t ");
			sql.append("ORDER BY tablespace_name");

			sqlParam = SQLWrapper.execute(conn, sql.toString());

			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{				
				/*****************************************************/
      	/** retrieve record from result set and create DO     */
      	/** store DO into a Vector                            */
      	/*****************************************************/
				TablespaceDO tabspaceDO = TablespaceDO.fromResultSet(resultSet);		
 				
				vTablespaces.addElement(tabspaceDO);	
			}							
		}
		catch (SQLException sqlException)
		{
			Logger.logError("TablespaceBO.getAllUNDOTablespaces", sqlException);
			sqlException.fillInStackTrace();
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
		
		return vTablespaces;
	} //getAllUNDOTablespaces
	
	/**
	 * Same pattern as the undo query but over dba_temp_files.
	 */
	public static Vector getAllTempTablespaces(Connection conn) throws SQLException
	{
		SQLParam sqlParam = null;
		
		Vector			vTablespaces = new Vector();

		try
		{
			StringBuffer sql = new StringBuffer();
			
			// A temporary tablespace with several files would otherwise appear once per file;
			// DISTINCT keeps one entry per name.
			sql.append("SELECT   DISTINCT t.tablespace_name tablespace_name ");
			sql.append("FROM     dba_temp_files t ");
			sql.append("ORDER BY tablespace_name");

			sqlParam = SQLWrapper.execute(conn, sql.toString());

			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{				
				/*****************************************************/
      	/** retrieve record from result set and create DO     */
      	/** store DO into a Vector                            */
      	/*****************************************************/
				TablespaceDO tabspaceDO = TablespaceDO.fromResultSet(resultSet);		
 				
				vTablespaces.addElement(tabspaceDO);	
			}							
		}
		catch (SQLException sqlException)
		{
			Logger.logError("TablespaceBO.getAllTempTablespaces", sqlException);
			sqlException.fillInStackTrace();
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
		
		return vTablespaces;
	} //getAllTempTablespaces	
} //TablespaceBO
