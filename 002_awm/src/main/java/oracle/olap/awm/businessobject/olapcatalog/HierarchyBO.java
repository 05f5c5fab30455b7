/*
 * Reads and writes OLAP catalog hierarchy metadata over a JDBC connection. The three readers build
 * a query and bind values by position through SQLWrapper. Each turns every row into a HierarchyDO,
 * or into a plain name String for the analytic-workspace overload, and closes the result set in a
 * finally block whenever one was obtained; any SQLException is logged and rethrown. The three
 * writers pack their arguments into PLSQLInParam arrays in the order the target cwm2_olap
 * procedure expects, write that call to the log file and then execute it. All methods are static
 * and keep no state between calls.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

public class HierarchyBO
{

    /**
     * Returns the set of Hierarchies of the given Dimension Object.
     */
    public static Vector getHierarchiesForDimension(Connection con, DimensionDO ddo)
        throws SQLException
    {

	// The column aliases are the same as in getHierarchiesForDimensionName, because both methods
	// feed rows to HierarchyDO.fromResultSet. If no rows match, the method returns an empty
	// Vector, not null.
	StringBuffer sb = new StringBuffer();
	SQLParam res = null;
	Vector hieraV = new Vector();
	try {		    
	    sb.append("SELECT h.owner dimension_owner, ");
	    sb.append("       h.dimension_name dimension_name, ");
	    sb.append("       h.hierarchy_name hierarchy_name, ");
	    sb.append("       h.display_name hierarchy_display_name, ");
	    sb.append("       h.description hierarchy_description ");
	    sb.append("FROM   all_olap2_dim_hierarchies h ");
	    sb.append("WHERE  h.owner = ? ");
	    sb.append("AND    h.dimension_name = ? ");
	    sb.append("ORDER BY hierarchy_name");

	    // Binds follow the placeholders: the owner fills the first ? and the dimension name the
	    // second.
	    SQLParam[] params = new SQLParam[2];
	    params[0] = new SQLParam(ddo.getOwner());
	    params[1] = new SQLParam(ddo.getName());

	    res = SQLWrapper.execute(con, sb.toString(), params);
	    OracleResultSet rs = res.getResultSet();

	    // Rows arrive sorted by hierarchy_name, and appending them keeps that order in the
	    // returned Vector.
	    while (rs.next())
	    {
		HierarchyDO hdo = HierarchyDO.fromResultSet(rs);
		
		hieraV.addElement(hdo);
	    }

	} catch (SQLException e) {
	    Logger.logError("HierarchyBO.getHierarchiesForDimension", e);
	    // fillInStackTrace replaces the recorded stack with the current one, so the rethrown
	    // exception's trace starts in this method rather than at the driver call that failed.
	    e.fillInStackTrace();
	    throw e;
	} finally {
	    // res stays null if SQLWrapper.execute threw, and then there is no result set to close.
	    if (res != null)
		res.closeResultSet();
	}
	return hieraV;
    }

    /**
     * Returns the set of Hierarchies for the OLAP catalog/AW objects using
     * AWM selection mechanism
     */

    public static Vector getHierarchiesForDimension(Connection con, String catalog, 
						    String awname, String dimName)
						    throws SQLException {
	
	
	
	StringBuffer sb = new StringBuffer();
	// Builds the DML assignment that selects the active catalog. For example, catalog SALES and
	// awname AW1 give _aw_active_catalog='SALES.AW1'; both values are spliced into the text, not
	// bound.
	StringBuffer sbHierar = new StringBuffer("_aw_active_catalog='");
	SQLParam res = null;
	Vector hieraV = new Vector();
	sbHierar.append(catalog).append(".").append(awname).append("'");
	PLSQLParam[] params = new PLSQLParam[1];
	params[0] = new PLSQLInParam(sbHierar.toString());
	
	try {

	    System.out.println("DML Called = "+sbHierar.toString());
	    // The option is set before the query below runs, and AwUtils.executeReSetActiveCatalog is
	    // called after the rows are read; keep that order when changing either step.
	    PLSQLWrapper.execute(con, null, "dbms_aw.execute", params);
	    sb.setLength(0);
	    // DISTINCT keeps each hierarchy name once even when the view holds several rows for it.
	    // Only the dimension name is bound here; the workspace comes from the catalog setting
	    // above.
	    sb.append("SELECT DISTINCT(h.AW_HIERARCHY_NAME) FROM   ");
	    sb.append("all_olap2_aw_dim_hier_lvl_ord h WHERE  h.AW_DIMENSION_NAME = ? ");
	    sb.append("ORDER BY AW_HIERARCHY_NAME");
	    SQLParam[] sta = new SQLParam[1];
	    sta[0] = new SQLParam(dimName);
	    res = SQLWrapper.execute(con, sb.toString(), sta);
	    System.out.println("Before Processing");
	    OracleResultSet rs = res.getResultSet();
	    while (rs.next())
	    {
		// This overload returns hierarchy names as Strings, not HierarchyDO objects, so callers
		// must cast to String.
		String hdo = rs.getString(1);
		hieraV.addElement(hdo);
		System.out.println("Hierarchy Info = "+hdo);
	    }
	    AwUtils.executeReSetActiveCatalog(con);

	} catch (SQLException e) {
	        System.out.println("Into Exception");
		Logger.logError("HierarchyBO.getHierarchiesForDimension", e);
		e.fillInStackTrace();
		throw e;
	    } 
		finally {
		if (res != null)
		    res.closeResultSet();
		}	
      return hieraV;
    }      


    /**
     * Returns the set of Hierarchies of the given dimension name Object.
     */
    public static Vector getHierarchiesForDimensionName(Connection con, String dimension_name, 
							String dimension_owner)
        throws SQLException
    {

	StringBuffer sb = new StringBuffer();
	SQLParam res = null;
	Vector hieraV = new Vector();
	try {		    
	    sb.append("SELECT h.owner dimension_owner, ");
	    sb.append("       h.dimension_name dimension_name, ");
	    sb.append("       h.hierarchy_name hierarchy_name, ");
	    sb.append("       h.display_name hierarchy_display_name, ");
	    sb.append("       h.description hierarchy_description ");
	    sb.append("FROM   all_olap2_dim_hierarchies h ");
	    sb.append("WHERE  h.dimension_name = ? ");
	    sb.append("AND  h.owner = ? ");
	    sb.append("ORDER BY hierarchy_name");

	    // Here the dimension name binds first and the owner second, the reverse of the DimensionDO
	    // overload, matching both this method's argument order and the WHERE clause.
	    SQLParam[] params = new SQLParam[2];
	    params[0] = new SQLParam(dimension_name);
	    params[1] = new SQLParam(dimension_owner);

	    res = SQLWrapper.execute(con, sb.toString(), params);
	    OracleResultSet rs = res.getResultSet();

	    while (rs.next())
	    {
		HierarchyDO hdo = HierarchyDO.fromResultSet(rs);
		
		hieraV.addElement(hdo);
	    }

	} catch (SQLException e) {
	    Logger.logError("HierarchyBO.getHierarchiesForDimensionName", e);
	    e.fillInStackTrace();
	    throw e;
	} finally {
	    if (res != null)
		res.closeResultSet();
	}
	return hieraV;
    }


    public static void create(Connection con,
			      String hierarchy_owner,
			      String hierarchy_name,
			      String dimension_owner,
			      String dimension_name,
			      String hierarchy_type,
			      String description,
			      String is_default) throws SQLException {
	// Seven IN parameters in the procedure's positional order; is_default is passed through as the
	// String given.
	PLSQLParam[] params = new PLSQLParam[7];
	params[0] = new PLSQLInParam(hierarchy_owner);
	params[1] = new PLSQLInParam(hierarchy_name);
	params[2] = new PLSQLInParam(dimension_owner);
	params[3] = new PLSQLInParam(dimension_name);
	params[4] = new PLSQLInParam(hierarchy_type);
	params[5] = new PLSQLInParam(description);
	params[6] = new PLSQLInParam(is_default);

	// The call is logged with the same array before it runs, so the log holds the call even when
	// execution then fails.
	AwUtils.writePLSQLToLogFile("cwm2_olap_hierarchy.create_hierarchy", params, null);   
	PLSQLWrapper.execute(con, null,
			     "cwm2_olap_hierarchy.create_hierarchy",
			     params);
    }

    public static void addLevelToHierarchy(Connection con,
                                           String dimension_owner,
                                           String dimension_name,
                                           String hierarchy_name,
                                           String parent_level_name,
                                           String child_level_name)
        throws SQLException {
	
        // the procedure takes the child level before the parent level
        PLSQLParam[] params = new PLSQLParam[5];
        params[0] = new PLSQLInParam(dimension_owner);
        params[1] = new PLSQLInParam(dimension_name);
        params[2] = new PLSQLInParam(hierarchy_name);
        params[3] = new PLSQLInParam(child_level_name);
        params[4] = new PLSQLInParam(parent_level_name);


        AwUtils.writePLSQLToLogFile("cwm2_olap_level.add_level_to_hierarchy", params, null);
        PLSQLWrapper.execute(con, null,
                             "cwm2_olap_level.add_level_to_hierarchy",
                             params);
    }


  public static void setDefaultDisplayHierarchy(Connection con, String dimension_owner, String dimension_name, String hierarchy_name) throws SQLException {
	  // Binds owner, dimension and hierarchy in the order the procedure takes them.
	  PLSQLParam[] params = new PLSQLParam[3];
	  params[0] = new PLSQLInParam(dimension_owner);
	  params[1] = new PLSQLInParam(dimension_name);
	  params[2] = new PLSQLInParam(hierarchy_name);

	  AwUtils.writePLSQLToLogFile("cwm2_olap_dimension.set_default_display_hierarchy", params, null);
	  PLSQLWrapper.execute(con, null, "cwm2_olap_dimension.set_default_display_hierarchy", params);
  }
}
