/*
 * Lists the names of the directory objects the connection can see, taken from all_directories and
 * sorted by name. The names are returned as plain Strings in a Vector. An SQLException is logged
 * and rethrown, and the result set is closed in every case.
 */
package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

public class UserBO
{
	public static Vector getAllDirectoryAliases(Connection conn) throws SQLException
	{
		SQLParam sqlParam = null;
		
		Vector			vDirectories = new Vector();

		try
		{
			StringBuffer sql = new StringBuffer();
			
			sql.append("SELECT   d.directory_name directory_name ");
			sql.append("FROM     all_directories d ");
			sql.append("ORDER BY directory_name");

			sqlParam = SQLWrapper.execute(conn, sql.toString());

			OracleResultSet resultSet = (OracleResultSet) sqlParam.getResultSet();
			
			while (resultSet.next())
			{				
				/*****************************************************/
      	/** retrieve directory name from result set           */
      	/** store it into a Vector                            */
      	/*****************************************************/
      	
      	String directoryName = resultSet.getString("DIRECTORY_NAME");

				// The value is read by the column label DIRECTORY_NAME, which matches the alias in
				// the query, so renaming the alias would break this read.
				vDirectories.addElement(directoryName);		
			}							
		}
		catch (SQLException sqlException)
		{
			Logger.logError("UserBO.getAllDirectoryAliases", sqlException);
			sqlException.fillInStackTrace();
			throw sqlException;
		} //try
		finally
		{
			// Close to release DB Resources.
			if (sqlParam != null)
			{
				// sqlParam is non-null only if execute succeeded, so the close is skipped when the
				// query itself failed.
				sqlParam.closeResultSet();
			} //if
		} //finally
		
		return vDirectories;
	} //getAllDirectoryAliases
	
} //UserBO
