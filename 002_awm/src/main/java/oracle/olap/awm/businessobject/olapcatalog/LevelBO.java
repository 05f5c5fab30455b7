/*
 * Reads and writes OLAP catalog level metadata over a JDBC connection. The readers query the
 * all_olap2 catalog views with positional binds taken from a DimensionDO or HierarchyDO. They map
 * each row through LevelDO.fromResultSet or fromResultSetMore, and close the result set in a
 * finally block after logging and rethrowing any SQLException. getLevelsForHierarchy merges the
 * parent and child sides of each hierarchy level use into one list ordered from highest position
 * down. The dimension readers return a Vector or a Hashtable keyed by level name. The two writers
 * log and then call cwm2_olap_level.create_level or cwm2_olap_table_map.map_dimtbl_hierlevel, with
 * arguments in procedure order.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.HierarchyDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

public class LevelBO
{
    /**
     * Returns the set of Levels of the given Hierarchy Object
     * ordered in hierarchical order.
     */
    public static Vector getLevelsForHierarchy(Connection con, HierarchyDO hdo)
        throws SQLException
    {
	SQLParam res = null;
	Vector levelV = new Vector();
	try {		    
	    // The query is a UNION of two halves over the hierarchy's level uses. The first half
	    // returns each use's parent level at the use's position. The second returns its child
	    // level one position lower, where DECODE maps 1 to 0 and otherwise subtracts 1.
	    StringBuffer sb = new StringBuffer();
	    sb.append("SELECT DISTINCT ");
	    sb.append("       l.owner dimension_owner, ");
	    sb.append("       l.dimension_name dimension_name, ");
	    sb.append("       l.level_name level_name, ");
	    sb.append("       l.display_name level_display_name, ");
	    sb.append("       l.description level_description, ");
	    sb.append("       l.level_table_owner level_table_owner, ");
	    sb.append("       l.level_table_name level_table_name, ");
	    sb.append("       u.position position ");
	    sb.append("FROM   all_olap2_dim_levels l, ");
	    sb.append("       all_olap2_dim_hier_level_uses u ");
	    sb.append("WHERE  u.owner = ? ");
	    sb.append("AND    u.dimension_name = ? ");
	    sb.append("AND    u.hierarchy_name = ? ");
	    sb.append("AND    u.parent_level_name = l.level_name ");
	    sb.append("AND    u.owner = l.owner ");
	    sb.append("AND    u.dimension_name = l.dimension_name ");
	    // UNION drops rows that match in every column, so a level that is the parent of one use
	    // and the child of another at the same computed position appears once. Example: uses at
	    // position 2 (parent YEAR, child QUARTER) and position 1 (parent QUARTER, child MONTH)
	    // give YEAR 2, QUARTER 1, QUARTER 1 and MONTH 0, which merge to YEAR 2, QUARTER 1, MONTH
	    // 0.
	    sb.append("UNION ");
	    sb.append("SELECT DISTINCT ");
	    sb.append("       l.owner dimension_owner, ");
	    sb.append("       l.dimension_name dimension_name, ");
	    sb.append("       l.level_name level_name, ");
	    sb.append("       l.display_name level_display_name, ");
	    sb.append("       l.description level_description, ");
	    sb.append("       l.level_table_owner level_table_owner, ");
	    sb.append("       l.level_table_name level_table_name, ");
	    sb.append("       DECODE(u.position, 1, 0, u.position-1) position ");
	    sb.append("FROM   all_olap2_dim_levels l, ");
	    sb.append("       all_olap2_dim_hier_level_uses u ");
	    sb.append("WHERE  u.owner = ? ");
	    sb.append("AND    u.dimension_name = ? ");
	    sb.append("AND    u.hierarchy_name = ? ");
	    sb.append("AND    u.child_level_name = l.level_name ");
	    sb.append("AND    u.owner = l.owner ");
	    sb.append("AND    u.dimension_name = l.dimension_name ");
	    // Descending position puts the highest-position level first; rows with equal position have
	    // no fixed order among themselves.
	    sb.append("ORDER BY position DESC");

	    // Each half of the UNION has its own three placeholders, so owner, dimension and hierarchy
	    // are bound twice: indexes 0 to 2, then 3 to 5.
	    SQLParam[] params = new SQLParam[6];
	    params[0] = new SQLParam(hdo.getDimensionOwner());
	    params[1] = new SQLParam(hdo.getDimensionName());
	    params[2] = new SQLParam(hdo.getName());
	    params[3] = new SQLParam(hdo.getDimensionOwner());
	    params[4] = new SQLParam(hdo.getDimensionName());
	    params[5] = new SQLParam(hdo.getName());

	    res = SQLWrapper.execute(con, sb.toString(), params);
	    LevelDO ldo_prev = null;
	    boolean is_ldo_unique = true;
	    OracleResultSet rs = res.getResultSet();
	    while (rs.next())
	    {
		LevelDO ldo = LevelDO.fromResultSet(rs);
		Logger.logDebug("LevelBO.getLevelsForHierarchy", " level name=" + ldo.getName());
		// A row is added only if LevelDO.equals finds it unlike both the previous row and every
		// level already collected. Because rows come in descending position, the first,
		// highest-position occurrence of a level is the one kept.
		is_ldo_unique = true;
		Logger.logDebug("LevelBO.getLevelsForHierarchy", ldo.toString());
		if (ldo_prev != null)
		{
		    is_ldo_unique = !(ldo.equals(ldo_prev));
		}
		ldo_prev = ldo;

		if (is_ldo_unique)
		{

		    if (!levelV.contains(ldo))
		    {
			levelV.addElement(ldo);
		    }
		}
	    }
	} catch (SQLException e) {
	    Logger.logError("LevelBO.getLevelsForHierarchy", e);
	    e.fillInStackTrace();
	    throw e;
	} finally {
	    if (res != null)
		res.closeResultSet();
	}
	return levelV;
    }

    /**
     * Returns the set of Levels of the given Dimension Object.
     */
    public static Vector getLevelsForDimension(Connection con, DimensionDO ddo)
        throws SQLException
    {
	SQLParam res = null;
	Vector levelV = new Vector();
	try {		    
	    StringBuffer sb = new StringBuffer();
	    // Positions are not selected here, so no hierarchy order is implied. Ordering by
	    // dimension_name, which is the same on every row because of the filter, leaves row order
	    // to the database.
	    sb.append("SELECT DISTINCT ");
	    sb.append("       l.owner dimension_owner, ");
	    sb.append("       l.dimension_name dimension_name, ");
	    sb.append("       l.level_name level_name, ");
	    sb.append("       l.display_name level_display_name, ");
	    sb.append("       l.description level_description, ");
	    sb.append("       l.level_table_owner level_table_owner, ");
	    sb.append("       l.level_table_name level_table_name ");
	    sb.append("FROM   all_olap2_dim_levels l ");
	    sb.append("WHERE  owner = ? and dimension_name = ? ORDER BY dimension_name");

	    SQLParam[] params = new SQLParam[2];

	    params[0] = new SQLParam(ddo.getOwner());
	    params[1] = new SQLParam(ddo.getName());

	    res = SQLWrapper.execute(con, sb.toString(), params);
	    LevelDO ldo = null;
	    OracleResultSet rs = res.getResultSet();
	    while (rs.next())
	    {
		// Each row becomes a new LevelDO and is appended as is; an unknown owner or dimension
		// yields an empty Vector.
		levelV.addElement(LevelDO.fromResultSet(rs));
	    }
	} catch (SQLException e) {
	    Logger.logError("LevelBO.getLevelsForDimension", e);
	    e.fillInStackTrace();
	    throw e;
	} finally {
	    if (res != null)
		res.closeResultSet();
	}
	return levelV;
    }

    /**
     * Returns the set of Levels of the given Dimension Object.  Gets all the
     * columns for the key.
     */
    public static Vector getLevelsForDimensionMore(Connection con, DimensionDO ddo)
        throws SQLException
    {
	SQLParam res = null;
	Vector levelV = new Vector();
	try {		    
	    StringBuffer sb = new StringBuffer();

	    // unique is Oracle's synonym for DISTINCT. key_position is the literal 1 on every row, and
	    // the table owner and name come from the key-column view rather than the level view.
	    sb.append("select unique dl.level_name level_name, ");
	    sb.append("       dl.owner dimension_owner, ");
	    sb.append("       dl.dimension_name dimension_name, ");
	    sb.append("       dlk.table_owner level_table_owner, ");
	    sb.append("       dlk.table_name level_table_name, ");
	    sb.append("       dl.display_name level_display_name, ");
	    sb.append("       dl.description level_description, ");
	    sb.append("       1 key_position, ");
	    sb.append("       dlk.column_name column_name ");
	    sb.append("from all_olap2_dim_levels dl, ");
	    sb.append("all_olap2_level_key_col_uses dlk ");
	    sb.append("where dl.owner = ? and dl.dimension_name = ? ");
	    // The (+) marks make this an outer join. A level with no key-column use still returns one
	    // row with null table and column values, and a level with several key columns returns one
	    // row per column.
	    sb.append("and dl.owner = dlk.owner(+) ");
	    sb.append("and dl.dimension_name = dlk.dimension_name(+) ");
	    sb.append("and dl.level_name = dlk.child_level_name(+) ");
	    sb.append("order by dl.level_name");

	    SQLParam[] params = new SQLParam[2];

	    params[0] = new SQLParam(ddo.getOwner());
	    params[1] = new SQLParam(ddo.getName());

	    res = SQLWrapper.execute(con, sb.toString(), params);
	    LevelDO ldo = null;
	    OracleResultSet rs = res.getResultSet();
	    while (rs.next())
	    {
		// Each row becomes its own element through fromResultSetMore, including the several rows
		// of a level with more than one key column.
		levelV.addElement(LevelDO.fromResultSetMore(rs));
	    }
	} catch (SQLException e) {
	    Logger.logError("LevelBO.getLevelsForDimension", e);
	    e.fillInStackTrace();
	    throw e;
	} finally {
	    if (res != null)
		res.closeResultSet();
	}
	return levelV;
    }

    /**
     * Returns the set of Levels of the given Dimension Object.
     */
    public static Hashtable getLevelsForDimensionInHashtable(Connection con, DimensionDO ddo)
        throws SQLException
    {
	SQLParam res = null;
	// Keyed by level name: if two rows share a name, the later one replaces the earlier, and a
	// null name makes Hashtable.put throw NullPointerException.
	Hashtable levelV = new Hashtable();
	try {		    
	    StringBuffer sb = new StringBuffer();
	    sb.append("SELECT DISTINCT ");
	    sb.append("       l.owner dimension_owner, ");
	    sb.append("       l.dimension_name dimension_name, ");
	    sb.append("       l.level_name level_name, ");
	    sb.append("       l.display_name level_display_name, ");
	    sb.append("       l.description level_description, ");
	    sb.append("       l.level_table_owner level_table_owner, ");
	    sb.append("       l.level_table_name level_table_name ");
	    sb.append("FROM   all_olap2_dim_levels l ");
	    sb.append("WHERE  owner = ? and dimension_name = ? ORDER BY dimension_name");

	    SQLParam[] params = new SQLParam[2];

	    params[0] = new SQLParam(ddo.getOwner());
	    params[1] = new SQLParam(ddo.getName());

	    res = SQLWrapper.execute(con, sb.toString(), params);
	    LevelDO ldo = null;
	    OracleResultSet rs = res.getResultSet();
	    while (rs.next())
	    {
		ldo = LevelDO.fromResultSet(rs);
		levelV.put(ldo.getName(), ldo);
	    }
	} catch (SQLException e) {
	    Logger.logError("LevelBO.getLevelsForDimension", e);
	    e.fillInStackTrace();
	    throw e;
	} finally {
	    if (res != null)
		res.closeResultSet();
	}
	return levelV;
    }
	
    public static void create(Connection con,
			      String level_owner,
			      String level_name,
			      String dimension_owner,
			      String dimension_name,
			      String level_table_owner,
			      String level_table_name,
			      String key_column_name) throws SQLException {
	// Seven IN parameters in the procedure's positional order, ending with the single key column
	// name given at creation.
	PLSQLParam[] params = new PLSQLParam[7];
	params[0] = new PLSQLInParam(level_owner);
	params[1] = new PLSQLInParam(level_name);
	params[2] = new PLSQLInParam(dimension_owner);
	params[3] = new PLSQLInParam(dimension_name);
	params[4] = new PLSQLInParam(level_table_owner);
	params[5] = new PLSQLInParam(level_table_name);
	params[6] = new PLSQLInParam(key_column_name);

	AwUtils.writePLSQLToLogFile("cwm2_olap_level.create_level", params, null);   
	PLSQLWrapper.execute(con, null,
			     "cwm2_olap_level.create_level",
			     params);
    }

    public static void mapLevelToTable(Connection con,
				       String level_owner,
				       String level_name,
				       String dimension_owner,
				       String dimension_name,
				       String hierarchy_name,
				       String level_table_owner,
				       String level_table_name) throws SQLException {

	// Argument order must match the procedure: level owner and name, dimension owner and name, the
	// hierarchy name, then table owner and name.
	PLSQLParam[] params = new PLSQLParam[7];
	params[0] = new PLSQLInParam(level_owner);
	params[1] = new PLSQLInParam(level_name);
	params[2] = new PLSQLInParam(dimension_owner);
	params[3] = new PLSQLInParam(dimension_name);
	params[4] = new PLSQLInParam(hierarchy_name);
	params[5] = new PLSQLInParam(level_table_owner);
	params[6] = new PLSQLInParam(level_table_name);

	// Logged before execution with the same array, so a call that fails still appears in the log.
	AwUtils.writePLSQLToLogFile("cwm2_olap_table_map.map_dimtbl_hierlevel", params, null);   
	PLSQLWrapper.execute(con, null,
			     "cwm2_olap_table_map.map_dimtbl_hierlevel",
			     params);
    }
    
}
