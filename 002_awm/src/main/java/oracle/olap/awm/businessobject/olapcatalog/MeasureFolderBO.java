/*
 * Reads and maintains the tree of folders, stored as catalogs, that group measures. The two
 * readers query all_olap2_catalogs, roots by a null parent id and children by a given folder's id.
 * They map each row with MeasureFolderDO.fromResultSet and return the folders sorted by name, so a
 * caller walks the tree by calling getChildMeasureFolders on each folder returned. The writers
 * create or drop a folder by name, and add or remove a cube measure in it, through the
 * cwm2_olap_catalog PL/SQL package. Each writer call goes to the log file before it runs.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

public class MeasureFolderBO
{
	/**
	 * Only folders with no parent are returned; an empty catalog view gives an empty Vector.
	 */
	public static Vector getTopLevelMeasureFolders
		(Connection c)
			throws SQLException
	{
		SQLParam p = null;
		Vector v = new Vector();
		try
		{
			// The aliases rename the catalog columns to folder_ names.
			final String sqlText =
				"SELECT catalog_id folder_id, " +
				"       catalog_name folder_name, " +
				"       parent_catalog_id folder_parent_id, " +
				"       description folder_description " +
				"FROM   all_olap2_catalogs " +
				"WHERE  parent_catalog_id IS NULL " +
				"ORDER BY folder_name";
			p = SQLWrapper.execute (c, sqlText);
			OracleResultSet rs = p.getResultSet ();
			while (rs.next () )
			{
				// retrieve name and description of folders
				v.addElement (MeasureFolderDO.fromResultSet (rs) );
			}
		}
		catch (SQLException e)
		{
			Logger.logError ("MeasureFolderBO.getTopLevelMeasureFolders", e);
			e.fillInStackTrace ();
			throw e;
		}
		finally
		{
			if (p != null)
			{
				p.closeResultSet ();
			}
		}
		return v;
	}
	/**
	 * Returns the direct children of mfdo, matched on its id; a leaf folder gives an empty Vector.
	 */
	public static Vector getChildMeasureFolders
		(Connection c, MeasureFolderDO mfdo)
		throws SQLException
	{
		SQLParam p = null;
		Vector v = new Vector();
		try
		{
			final String sqlText =
				"SELECT catalog_id folder_id, " +
				"       catalog_name folder_name, " +
				"       parent_catalog_id folder_parent_id, " +
				"       description folder_description " +
				"FROM   all_olap2_catalogs " +
				"WHERE  parent_catalog_id = ? " +
				"ORDER BY folder_name";
			// The folder's id fills the single parent_catalog_id placeholder.
			p = SQLWrapper.execute 
				(c, sqlText, new SQLParam (mfdo.getId () ) );
			
			OracleResultSet rs = p.getResultSet ();
			while (rs.next () )
			{
				v.addElement (MeasureFolderDO.fromResultSet (rs) );
			}
		}
		catch (SQLException e)
		{
			Logger.logError ("MeasureFolderBO.getChildMeasureFolders", e);			
			e.fillInStackTrace ();
			throw e;
		}
		finally
		{
			if (p != null)
			{
				p.closeResultSet ();
			}
		}
		return v;
	}

		

	/**
	 * Creates a folder through cwm2_olap_catalog.create_catalog, passing name, display name and
	 * description in that positional order.
	 */
	public static void create
		(Connection c, String name,
		 String dispName, String description)
		 throws SQLException
	{
		PLSQLParam[] params = new PLSQLParam[]
  		{
		new PLSQLInParam(name),
		new PLSQLInParam(dispName),
		new PLSQLInParam(description)
  		};
		// The call is logged first, so the log holds it even if execute fails.
		AwUtils.writePLSQLToLogFile ("cwm2_olap_catalog.create_catalog", params, null);
		PLSQLWrapper.execute (c,
                      null,
                      "cwm2_olap_catalog.create_catalog",
                      params);
	}
														
	/**
	 * The folder to drop is identified by name, not by the id the readers use.
	 */
	public static void delete (Connection c, String name)	
		throws SQLException
	{
		PLSQLParam[] params = new PLSQLParam[]
  		{
		new PLSQLInParam(name)
	  };
		AwUtils.writePLSQLToLogFile ("cwm2_olap_catalog.drop_catalog", params, null);
		PLSQLWrapper.execute (c,
                      null,
                      "cwm2_olap_catalog.drop_catalog",
                      params);
	}
			
	/**
	 * Same four positional arguments as removeMeasure: the catalog, the cube's owner and name
	 * (entity_owner, entity_name) and the measure's name (child_entity_name).
	 */
	public static void addMeasure (Connection c,	
			String catalog, String entity_owner, String entity_name, 
			String child_entity_name)
			throws SQLException
	{
		// The four values are positional and follow the javadoc order: catalog, cube owner, cube
		// name, measure name.
		PLSQLParam[] params = new PLSQLParam[]
  		{
		new PLSQLInParam(catalog),
		new PLSQLInParam(entity_owner),
		new PLSQLInParam(entity_name),
		new PLSQLInParam(child_entity_name)
  		};
		AwUtils.writePLSQLToLogFile ("cwm2_olap_catalog.add_catalog_entity", params, null);
		PLSQLWrapper.execute (c,
                      null,
                      "cwm2_olap_catalog.add_catalog_entity",
                      params);
	}	
	
	/**
	 * Detaches a measure from a folder through cwm2_olap_catalog.remove_catalog_entity, taking the
	 * same four positional arguments as addMeasure.
	 */
	public static void removeMeasure (Connection c,	
			String catalog, String entity_owner, String entity_name, 
			String child_entity_name)
			throws SQLException
	{
		PLSQLParam[] params = new PLSQLParam[]
  		{
		new PLSQLInParam(catalog),
		new PLSQLInParam(entity_owner),
		new PLSQLInParam(entity_name),
		new PLSQLInParam(child_entity_name)
  		};
		// The call is logged before it runs.
		AwUtils.writePLSQLToLogFile ("cwm2_olap_catalog.remove_catalog_entity", params, null);		
		PLSQLWrapper.execute (c,
                      null,
                      "cwm2_olap_catalog.remove_catalog_entity",
                      params);
	}

}
