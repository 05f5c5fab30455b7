/*
 * Reads and creates OLAP catalog measure metadata over a JDBC connection. Each reader builds a
 * fixed SQL query against the catalog views and runs it through SQLWrapper with positional bind
 * values. It turns each row into a MeasureDO, or into a plain name string, and returns them in a
 * Vector in the query's ORDER BY order. Failures are logged under the method's name and rethrown,
 * and a result set that was opened is closed in finally. getMeasuresCountInAW is the one reader
 * that changes session state: it makes an analytic workspace the active catalog through
 * dbms_aw.execute before counting, then resets it.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

public class MeasureBO
{
	/**
	 * Lists the measures attached to one folder, found by its catalog id. The result is sorted by
	 * measure name, and a folder with no measure entries gives an empty Vector.
	 */
	public static Vector getMeasuresStoredInFolder
		(Connection c, MeasureFolderDO mfdo)
		throws SQLException
	{
		// p stays null if execute throws, so finally only closes a result set that was actually
		// obtained.
		SQLParam p = null;
		Vector v = new Vector();
		try
		{
			// DISTINCT collapses repeats when one measure is reached through several entity-use
			// rows of the folder. The join matches the measure's owner, cube and name, so
			// same-named measures of other cubes are left out.
			final String sqlText = 
				"SELECT DISTINCT " +
				"       m.owner cube_owner, " +
				"       m.cube_name cube_name, " +
				"       m.measure_name measure_name, " +
				"       m.display_name measure_display_name, " +
				"       m.description measure_description " +
				"FROM   all_olap2_catalog_entity_uses u, " +
				"       all_olap2_cube_measures m " +
				"WHERE  u.catalog_id = ? AND " +
				"       m.owner = u.entity_owner AND " +
				"       m.cube_name = u.entity_name AND " +
				"       m.measure_name = u.child_entity_name " +
				"ORDER BY measure_name";
			// A single bind value fills the one placeholder, u.catalog_id.
			p = SQLWrapper.execute (c, sqlText, new SQLParam (mfdo.getId () ) );
			OracleResultSet rs = p.getResultSet ();
			while (rs.next () )
			{
				// Rows are appended in query order, so the Vector is already sorted by measure
				// name.
				v.addElement (MeasureDO.fromResultSet (rs) );
				
			}
		}			
		catch (SQLException e)
		{
			Logger.logError ("MeasureBO.getMeasuresStoredInFolder", e);	
			// fillInStackTrace replaces the exception's recorded stack with the current one before
			// the rethrow, so the trace starts in this method.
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
	 * Matches a cube by both name and owner, so same-named cubes of other owners are excluded. A
	 * cube with no measures gives an empty Vector.
	 */
	public static Vector getMeasuresDefinedByCube
		(Connection c, CubeDO cdo)
		throws SQLException
	{
		SQLParam p = null;
		Vector v = new Vector();
		try
		{
			final String sqlText = 
				"SELECT " +
				"       m.owner cube_owner, " +
				"       m.cube_name cube_name, " +
				"       m.measure_name measure_name, " +
				"       m.display_name measure_display_name, " +
				"       m.description measure_description " +
				"FROM   all_olap2_cube_measures m " +
				"WHERE  m.cube_name = ? AND " +
				"       m.owner = ? " +
				"ORDER BY measure_name";
			// Bind order follows the placeholders: cube name first, owner second.
			p = SQLWrapper.execute (c, sqlText, new SQLParam [] 
				{new SQLParam (cdo.getName () ),
				new SQLParam (cdo.getOwner () ) } );
			OracleResultSet rs = p.getResultSet ();
			while (rs.next () )
			{
				v.addElement (MeasureDO.fromResultSet (rs) );
				
			}
		}			
		catch (SQLException e)
		{
			Logger.logError ("MeasureBO.getMeasuresDefinedByCube", e);			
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
	 * Inner-joins each measure to its dimension uses and to the function usage named as their
	 * default aggregation. A measure gets one row per dimension use with a matching function
	 * usage; for example, a measure used over 3 dimensions yields 3 elements. A measure with no
	 * such use is left out.
	 */
	public static Vector getMeasuresWithAggOpDefinedByCube
		(Connection c, CubeDO cdo)
		throws SQLException
	{
		SQLParam p = null;
		Vector v = new Vector();
		try
		{
			final String sqlText = 
				"SELECT " +
				"       m.owner cube_owner, "	+				
				"       m.cube_name cube_name, "	+				
				"       m.measure_name measure_name, "	+				
				"       m.display_name measure_display_name, "	+				
				"       m.description measure_description, " +
				"       cmdu.dimension_owner dimension_owner, " +				
				"       cmdu.dimension_name dimension_name, " +				
				"      fu.function_name aggregation_operator " +				
				"FROM   all_olap2_cube_measures m, " +
				"       all_olap2_cube_meas_dim_uses cmdu, " +
				"       all_olap_function_usages fu " +
				"WHERE  m.cube_name = ? AND " +
				"       m.owner = ? AND " +
				"       cmdu.owner = m.owner AND " +
				"       cmdu.cube_name = m.cube_name AND " +
				"       cmdu.measure_name = m.measure_name AND " +
				"       cmdu.default_aggr_function_use_id = fu.function_usage_id " +
				"ORDER BY measure_name";
			p = SQLWrapper.execute (c, sqlText, new SQLParam [] 
				{new SQLParam (cdo.getName () ),
				new SQLParam (cdo.getOwner () ) } );
			OracleResultSet rs = p.getResultSet ();
			while (rs.next () )
			{				
				// Each row becomes its own element, so the same measure can appear several times,
				// once per dimension.
				v.addElement (MeasureDO.fromResultSetWithAggOp (rs) );				
			}
		}			
		catch (SQLException e)
		{
			Logger.logError ("MeasureBO.getMeasuresWithAggOpDefinedByCube", e);			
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
   * Counts the rows of all_olap2_aw_cube_measures while the given workspace is the active catalog.
   * For owner OWN and aw AW1, the command built below is _aw_active_catalog='OWN.AW1'.
   */
  public static int getMeasuresCountInAW
    (Connection c, String owner, String aw)
    throws SQLException
  {
      SQLParam p = null;
		// Stays 0 if the query returns no row.
		int meas_count = 0;

		// OLAP DML command that makes the analytic workspace the active catalog
		StringBuffer set_aw_as_curr_db = new StringBuffer();
		set_aw_as_curr_db.append("_aw_active_catalog='");
		set_aw_as_curr_db.append(owner);
		set_aw_as_curr_db.append(".");
		set_aw_as_curr_db.append(aw);
		set_aw_as_curr_db.append("'");

		String set_aw_as_curr_db_str = set_aw_as_curr_db.toString();
		PLSQLParam[] params = new PLSQLParam[]
  		{
			new PLSQLInParam(set_aw_as_curr_db_str),
  		};

		try
		{
			// Runs before the count so the query below is made with this workspace active.
			PLSQLWrapper.execute (c,
                      null,
                      "dbms_aw.execute",
                      params);

			// There is no WHERE clause: owner and aw affect the result only through the active
			// catalog set above.
			final String sqlText = "select count(*) from all_olap2_aw_cube_measures";
			p = SQLWrapper.execute (c, sqlText);

  			OracleResultSet rs = p.getResultSet ();
  			// count(*) always returns exactly one row, so this body runs once.
  			while (rs.next () )
  			{
				meas_count = rs.getInt(1);
				System.out.println("Number of Measures in AW = " + meas_count);
			}

			// Restores the session's active catalog once the count has been read.
			AwUtils.executeReSetActiveCatalog(c);

		}
		catch (SQLException e)
		{
			Logger.logError ("MeasureBO.getMeasuresCountInAW", e);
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

 	   return (meas_count);
  }
		
	/**
	 * Returns plain String measure names, not MeasureDO objects, for an analytic workspace cube
	 * matched by name and owner, sorted by name.
	 */
	public static Vector getMeasuresDefinedByAWCube
		(Connection c, AwCubeDO acdo)
		throws SQLException
	{
		SQLParam p = null;
		Vector v = new Vector();
		try
		{
			final String sqlText =
				"SELECT " +
				"       aw_measure_name " +
				"FROM   all_olap2_aw_cube_measures " +
				"WHERE  aw_cube_name = ? AND " +
				"       aw_owner = ? " +
				"ORDER BY aw_measure_name";
			p = SQLWrapper.execute (c, sqlText, new SQLParam [] { new SQLParam (acdo.getName() ),  new SQLParam (acdo.getOwner() ) } );
			OracleResultSet rs = p.getResultSet ();
			while (rs.next () )
			{
				// Column 1 is the only selected column, aw_measure_name.
				String measure_name =  rs.getString(1);
				System.out.println("Adding to Measure = " + measure_name);
				v.addElement (measure_name);
			}
		}
		catch (SQLException e)
		{
			Logger.logError ("MeasureBO.getMeasuresDefinedByAWCube", e);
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
	 * Adds to each measure the fact table owner, fact table name and column it maps to, taken from
	 * the measure maps view.
	 */
	public static Vector getMeasuresDefinedByCubeWithMap
		(Connection c, CubeDO cdo)
		throws SQLException
	{
		SQLParam p = null;
		Vector v = new Vector();
		try
		{
			final String sqlText = 
				"SELECT " +
				"       m.owner cube_owner, " +
				"       m.cube_name cube_name, " +
				"       m.measure_name measure_name, " +
				"       m.display_name measure_display_name, " +
				"       m.description measure_description, " +
				"       mm.fact_table_owner fact_table_owner, " +
				"       mm.fact_table_name fact_table_name, " +
				"       mm.column_name fact_table_column_name " +
				"FROM   all_olap2_cube_measures m, all_olap2_cube_measure_maps mm " +
				"WHERE  m.cube_name = ? AND m.owner = ? " +
				"       and mm.owner = m.owner and m.cube_name = mm.cube_name " +
				"       and m.measure_name = mm.measure_name (+) " +
				"ORDER BY measure_name";
			p = SQLWrapper.execute (c, sqlText, new SQLParam [] 
				{new SQLParam (cdo.getName () ),
				new SQLParam (cdo.getOwner () ) } );
			OracleResultSet rs = p.getResultSet ();
			while (rs.next () )
			{
				v.addElement (MeasureDO.fromResultSetWithMap (rs) );
				
			}
		}			
		catch (SQLException e)
		{
			Logger.logError ("MeasureBO.getMeasuresDefinedByCubeWithMap", e);			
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
	 * Passes the six arguments positionally to cwm2_olap_measure.create_measure, so their order
	 * must match the package's parameter list: catalog, cube, name, display name, description,
	 * aggregation operator.
	 */
	public static void create
		(Connection c,String catalog,
		 String cube_name, String name,
		 String dispName, String description, String agg_op)
		 throws SQLException
	{
		PLSQLParam[] params = new PLSQLParam[]
  		{
		new PLSQLInParam(catalog),
		new PLSQLInParam(cube_name),
		new PLSQLInParam(name),
		new PLSQLInParam( dispName),
		new PLSQLInParam( description),
		new PLSQLInParam(agg_op)
  		};
		// The call is logged before it runs, so it is recorded even when execute throws.
		AwUtils.writePLSQLToLogFile ("cwm2_olap_measure.create_measure", params, null);
		PLSQLWrapper.execute (c,
                      null,
                      "cwm2_olap_measure.create_measure",
                      params);
	}
															
	/**
	 * Returns every measure whose owner and cube pair has no row in dba_olap_cube_measures. The
	 * result is sorted by owner, cube and measure, so each cube's measures are contiguous. If the
	 * subquery yields a row with a null owner or cube_name, NOT IN matches nothing and the Vector
	 * is empty.
	 */
	public static Vector getAllCWM2Measures(Connection c)
			throws SQLException
	{
  		SQLParam p = null;
  		Vector v = new Vector();

  		try
  		{
			final String sqlText =
					"SELECT " +
						"       m.owner cube_owner, " +
						"       m.cube_name cube_name, " +
						"       m.measure_name measure_name, " +
						"       m.display_name measure_display_name, " +
						"       m.description measure_description " +
						"FROM   all_olap2_cube_measures m "+
						"WHERE (m.owner, m.cube_name) not in " +
						"(select owner, cube_name from dba_olap_cube_measures) " +
						"ORDER BY m.owner, m.cube_name, m.measure_name";

  			p = SQLWrapper.execute (c, sqlText);
  			OracleResultSet rs = p.getResultSet ();
  			while (rs.next () )
  			{
	    		v.addElement (MeasureDO.fromResultSet (rs) );
  			}
  		}
  		catch (SQLException e)
  		{
	    		Logger.logError ("MeasureBO.getAllCWM2Measures", e);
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
}
