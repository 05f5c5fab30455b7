/*
 * Reads dimension metadata from the all_olap2 catalog views and drives the cwm2_olap PL/SQL
 * packages to create, validate, map and drop dimensions and their attributes. Each query method
 * runs one parameterized statement through SQLWrapper and walks the OracleResultSet. It either
 * collects rows into a new Vector or Hashtable, or hands each row to a DimensionDO to fill itself
 * in, and its finally block closes the result set held by the SQLParam. Each write method fills a
 * PLSQLInParam array in the order the procedure takes its arguments, writes the call to a log file
 * through AwUtils, then executes it through PLSQLWrapper. All methods are static and share no
 * state; the caller owns the Connection. Several lookups log and rethrow SQLException, while the
 * name-only lookups print the error and return the names gathered so far.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

/**
 * Implements CRUD functions using abstracted methods. 
 */
public class DimensionBO
{

    /**
     * Public Method: Hashtable getDimensionNameAndOwnerUsedByCube(conn, CubeDO)
     * <BR>Returns the names of the dimensions used by the supplied cube, mapped to their owners.
     * @param Connection, connection of current user
     * @throws SQLException 
     */
    public static Hashtable getDimensionNameAndOwnerUsedByCube(Connection conn, CubeDO cdo) throws SQLException {
    	// sqlParam starts null so that the finally block closes a result set only when execute
    	// returned one; if execute itself throws, there is nothing to close.
    	SQLParam sqlParam = null;
    	// Keyed by dimension name with the owner as value. Two dimensions with one name under
    	// different owners leave only the owner from the row read later. Hashtable keeps no
    	// iteration order, so the ORDER BY does not carry through to the caller.
    	Hashtable vector = new Hashtable();
    	try {
			System.out.println("Cube Name - " +cdo.getName() + ", Cube Owner = " + cdo.getOwner());
			
	         // The join matches on both dimension name and owner, so a cube's use ties only to the
	         // dimension of that owner; the binds follow the placeholders as cube name, then cube
	         // owner.
	         sqlParam = SQLWrapper.execute(conn,
	        		 "SELECT d.dimension_name dimension_name, " +
	        		 "       d.owner dimension_owner " +
	        		 "FROM   all_olap2_dimensions d, " +
	        		 "       all_olap2_cube_dim_uses u " +
	        		 "WHERE  u.cube_name = ? " +
	        		 "AND    u.owner = ? " +
	        		 "AND    u.dimension_name = d.dimension_name " +
	        		 "AND    u.dimension_owner = d.owner " +
	        		 "ORDER BY dimension_name",
	        		 new SQLParam[] {
	        		   new SQLParam(cdo.getName()),
	        		   new SQLParam(cdo.getOwner())
	        		 }
	     );
	     OracleResultSet rs = sqlParam.getResultSet();

		while (rs.next()) {
			// Column 1 is dimension_name and column 2 is dimension_owner, per the select list
			// order; a null value here makes Hashtable.put throw NullPointerException, which is
			// not caught.
			vector.put(rs.getString(1), rs.getString(2));
		}
		
    	}
    	catch (SQLException e) {
    		e.printStackTrace();
    		Logger.logError("DimensionBO.getDimensionNameAndOwnerUsedByCube", e);
    		// fillInStackTrace resets the exception's recorded trace to this point after the
    		// original trace has been printed and logged, then the same exception object is
    		// rethrown.
    		e.fillInStackTrace();
    		throw e;
    	} 
		finally{
           if (sqlParam != null){
                sqlParam.closeResultSet();
		   }
		}
		return vector;
   	
    }
    /**
     * Runs the same cube-to-dimension join as above but returns one DimensionDO per use, in
     * dimension-name order, with an empty Vector when the cube has no uses.
     */
    public static Vector getDimensionsUsedByCube(Connection conn, CubeDO cdo) throws SQLException {

    	Vector vector = new Vector();
    	SQLParam sqlParam = null;
    	try {
			System.out.println("Cube Name - " +cdo.getName() + ", Cube Owner = " + cdo.getOwner());
			
	         sqlParam = SQLWrapper.execute(conn,
	        		 "SELECT d.owner dimension_owner, " +
	        		 "       d.dimension_name dimension_name, " +
	        		 "       d.plural_name dimension_plural_name, " +
	        		 "       d.display_name dimension_display_name, " +
	        		 "       d.description dimension_description, " +
	        		 "       d.invalid dimension_invalid, " +
	        		 "       d.dimension_type dimension_type, " +
	        		 "       u.dimension_alias dimension_alias, " +
	        		 "       u.default_calc_hierarchy_name default_calc_hierarchy_name " +
	        		 "FROM   all_olap2_dimensions d, " +
	        		 "       all_olap2_cube_dim_uses u " +
	        		 "WHERE  u.cube_name = ? " +
	        		 "AND    u.owner = ? " +
	        		 "AND    u.dimension_name = d.dimension_name " +
	        		 "AND    u.dimension_owner = d.owner " +
	        		 "ORDER BY dimension_name",
	        		 new SQLParam[] {
	        		   new SQLParam(cdo.getName()),
	        		   new SQLParam(cdo.getOwner())
	        		 }
	     );
	     OracleResultSet rs = sqlParam.getResultSet();

		while (rs.next()) {
			// The nine selected columns, including dimension_alias and
			// default_calc_hierarchy_name, are the row shape this factory is given; the schema
			// lookups pass fromResultSet a seven-column row instead.
			vector.addElement(DimensionDO.fromResultSetMore(rs));
		}
		
    	}
    	catch (SQLException e) {
    		e.printStackTrace();
    		Logger.logError("DimensionBO.getDimensionsUsedByCube", e);
    		e.fillInStackTrace();
    		throw e;
    	} 
		finally{
           if (sqlParam != null){
                sqlParam.closeResultSet();
		   }
		}
		return vector;
   	
    }

    /**
     * Public Method: void getDimensionsToCubeMappings( connection, CubeDO, DimensionDO)
     * <BR>Get all mappings between a specified Dimension and a Cube.
     * The information from all_olap2_fact_level_uses will be used.
     * @throws SQLException on Oracle Error
     */
  public static void getDimensionsToCubeMappings( Connection conn , CubeDO cdo, DimensionDO ddo) throws SQLException {
        SQLParam sqlParam =  null;
   	try {
		// The four binds must stay in the order owner, cube name, dimension owner, dimension name
		// to match the placeholders. There is no ORDER BY, so rows reach ddo in whatever order the
		// view yields.
		sqlParam = SQLWrapper.execute(conn,
			"SELECT dimension_alias, " +
			"       hierarchy_name, " +
			"       level_name, " +
			"       fact_table_owner, " +
			"       fact_table_name, " +
			"       column_name  " +
			"FROM all_olap2_fact_level_uses " +
			"WHERE owner = ? " + 
		    "and cube_name = ?" + 
		    "       and dimension_owner = ? " +
			"and dimension_name = ?",
			new SQLParam[]{
				new SQLParam(cdo.getOwner()),
				new SQLParam(cdo.getName()),
				new SQLParam(ddo.getOwner()),
				new SQLParam(ddo.getName())
			});
		OracleResultSet rs = sqlParam.getResultSet();
	
		// Results go into ddo rather than a return value; when no rows match, the mapping method
		// is never called.
		while( rs.next() )
		  ddo.addHierarchyLevelToFactMapping(rs);
   	}
   	catch(SQLException e) {
        	e.printStackTrace(); 
   		Logger.logError("DimensionBO.getDimensionsToCubeMappings", e);
   		e.fillInStackTrace();
   		throw e;
   	}
		finally{
           if (sqlParam != null){
                sqlParam.closeResultSet();
		   }
		}
   }

    /**
     * Public Method: void getDimensionsToTableMappings( connection, DimensionDO)
     * <BR>Get all mappings between a Dimension and the Dimension Tables in the database.
     * The information from all_olap2_join_key_column_uses will be used.
     * @throws SQLException on Oracle Error
     */
    public static void getDimensionsToTableMappings(Connection conn,DimensionDO ddo) throws SQLException {
    	SQLParam sqlParam = null;
    	try {
			// Selects join-key columns for every hierarchy level of the dimension, found by owner
			// and name, with child_level_name relabelled level_name. The trailing comma in the
			// SQLParam array is legal Java and adds no element.
			sqlParam = SQLWrapper.execute(conn,
				"SELECT hierarchy_name, " +
				"       child_level_name level_name, " +
				"       table_owner, " +
				"       table_name, " +
				"       column_name, " + 
			    "        position, " + 
			    "        join_key_type  " + 
				"FROM all_olap2_join_key_column_uses " + 
				"WHERE owner = ? and dimension_name = ?",
				new SQLParam[]{
					new SQLParam(ddo.getOwner()),
					new SQLParam(ddo.getName()),
				});
				
			OracleResultSet rs = sqlParam.getResultSet();
		
			while( rs.next() )
			  ddo.addHierarchyLevelToTableMapping(rs);
    	}
    	catch(SQLException e) {
    		e.printStackTrace();
    		Logger.logError("DimensionBO.getDimensionsToTableMappings", e);
    		e.fillInStackTrace();
    		throw e;
    	}
		finally{
           if (sqlParam != null){
                sqlParam.closeResultSet();
		   }
		}	
    }

    /**
     * Public Method: Vector getDimensionsOwnedBySchema(schemaDO)
     * <BR>Returns a list of all the DimensionDOs objects owned by the supplied SchemaDO.
     * @param Connection, connection of current user
     * @throws SQLException 
     */
    public static Vector getDimensionsOwnedBySchema(Connection conn, SchemaDO sdo) throws SQLException{
		final Vector vec = new Vector();
		SQLParam sqlParam = null;
		// The schema's name is the owner value the query filters on.
		String schemaId = sdo.getName();
    	try{
			sqlParam = SQLWrapper.execute(conn,
		   "SELECT d.owner dimension_owner, " +
		   "       d.dimension_name dimension_name, " +
		   "       d.plural_name dimension_plural_name, " +
		   "       d.display_name dimension_display_name, " +
		   "       d.description dimension_description, " +
		   "       d.invalid dimension_invalid, " +
		   "       d.dimension_type dimension_type " +
		   "FROM   all_olap2_dimensions d " +
		   "WHERE  d.owner = ? " +
		   "ORDER BY dimension_name", new SQLParam(schemaId));
   
		OracleResultSet rs = sqlParam.getResultSet();
       
    	while (rs.next()){  
		   // Each row carries the seven dimension_-prefixed columns selected above.
		   vec.addElement(DimensionDO.fromResultSet(rs));
		}

    	}catch (SQLException e) {
    		// Unlike the cube lookups, nothing is printed to the console here; the error is only
    		// logged and rethrown.
    		Logger.logError("DimensionDO.getDimensionsOwnedBySchema", e);
	    	e.fillInStackTrace();
	    	throw e;
	       }

    	finally{
			if (sqlParam != null){
				sqlParam.closeResultSet();

			}
		}
    	return vec;
    }

    /**
     * Public Method: Vector getDimensionsOwnedBySchema(schemaName)
     * <BR>Returns the upper-cased names of all the dimensions owned by the supplied schema name.
     * Errors are printed and the names collected so far are returned.
     * @param Connection, connection of current user
     */
    public static Vector getDimensionsOwnedBySchema(Connection conn, String cubeOwner) {

		// Returns names only, trimmed and upper-cased, so a stored " sales " comes back as
		// "SALES".
		Vector vector = new Vector();

		SQLParam sqlParam = null;
		try {
			
	         sqlParam = SQLWrapper.execute(conn,
	        		 "SELECT         dimension_name d_name " +
	        		 "FROM   all_olap2_dimensions " +
	        		 "WHERE    owner = ? " +
	        		 "ORDER BY d_name",
	        		 new SQLParam[] {
	        		   new SQLParam(cubeOwner)
	        		 }
	     );
	     OracleResultSet rs = sqlParam.getResultSet();

			while (rs.next()) {
		    // A null name makes trim throw NullPointerException, which the generic catch turns
		    // into a printed message and an early return of the names read so far.
		    vector.add(rs.getString(1).trim().toUpperCase());	
		    System.out.println("***** Dimension Name Added to Target Schema Vector = " + rs.getString(1).trim());
			}
			
		} catch (SQLException e) {
			System.out.println("SQL Exception in DimensionDO.getDimensionsOwnedBySchema = " + e.getMessage() );
			// A return inside catch still runs the finally block, so the result set is closed
			// before the partial Vector goes back; the caller cannot tell a failure from a schema
			// with fewer dimensions.
			return vector;
		
		} catch (Exception e) {
			System.out.println("Exception in DimensionDO.getDimensionsOwnedBySchema = " + e.getMessage() );
			return vector;

		} finally {
            if (sqlParam != null){
		   		sqlParam.closeResultSet();
			}				
		}
		return vector;
    	
    }    

   
    /**
     * Public Method: Vector getDimensionsOwnedByCube(cubeName, cubeOwner)
     * <BR>Returns the names of all the dimensions used by the supplied cube name and owner.
     * Errors are printed and the names collected so far are returned.
     * @param Connection, connection of current user
     */
    public static Vector getDimensionsOwnedByCube(Connection conn, String cubeName, String cubeOwner) {

		// Names are trimmed but keep their case, unlike the schema lookup, which upper-cases them.
		Vector vector = new Vector();

		SQLParam sqlParam = null;
		try {
			
	         // Reads only all_olap2_cube_dim_uses with no join to the dimensions view, so
	         // dimension owners are not returned, just the names.
	         sqlParam = SQLWrapper.execute(conn,
	        		 "SELECT         dimension_name d_name " +
	        		 "FROM   all_olap2_cube_dim_uses " +
	        		 "WHERE    cube_name = ? " +
	        		 "AND    owner = ? " +
	        		 "ORDER BY d_name",
	        		 new SQLParam[] {
	        		   new SQLParam(cubeName),
	        		   new SQLParam(cubeOwner)
	        		 }
	     );
	     OracleResultSet rs = sqlParam.getResultSet();

			while (rs.next()) {
		    vector.add(rs.getString(1).trim());	
		    System.out.println("***** Dimension Name Added to Cube's Dimension Vector = " + rs.getString(1).trim());
			}
			
		} catch (SQLException e) {
			System.out.println("SQL Exception in DimensionDO.getDimensionsOwnedByCube = " + e.getMessage() );
			return vector;
		
		} catch (Exception e) {
			System.out.println("Exception in DimensionDO.getDimensionsOwnedByCube = " + e.getMessage() );
			return vector;

		} finally {
            if (sqlParam != null){
		   		sqlParam.closeResultSet();
			}				
		}
		return vector;
    }
    

    /**
     * Public Method: Vector getDimensionsOwnedByCube(cubeName)
     * <BR>Returns the names of all the dimensions used by the supplied cube name, for any owner.
     * Errors are printed and the names collected so far are returned.
     * @param Connection, connection of current user
     */
    public static Vector getDimensionsOwnedByCube(Connection conn, String cubeName) {

		// With no owner filter, cubes of the same name in different schemas all contribute, and
		// there is no DISTINCT, so one dimension name can appear more than once.
		Vector vector = new Vector();

		SQLParam sqlParam = null;
		try {
			
	         sqlParam = SQLWrapper.execute(conn,
	        		 "SELECT         dimension_name d_name " +
	        		 "FROM   all_olap2_cube_dim_uses " +
	        		 "WHERE    cube_name = ? " +
	        		 "ORDER BY d_name",
	        		 new SQLParam[] {
	        		   new SQLParam(cubeName)
	        		 }
	     );
	     OracleResultSet rs = sqlParam.getResultSet();

			while (rs.next()) {
		    vector.add(rs.getString(1).trim());	
		    System.out.println("***** Dimension Name Added to Cube's Dimension Vector = " + rs.getString(1).trim());
			}
			
		} catch (SQLException e) {
			System.out.println("SQL Exception in DimensionDO.getDimensionsOwnedByCube = " + e.getMessage() );
			return vector;
		
		} catch (Exception e) {
			System.out.println("Exception in DimensionDO.getDimensionsOwnedByCube = " + e.getMessage() );
			return vector;

		} finally {
            if (sqlParam != null){
		   		sqlParam.closeResultSet();
			}				
		}
		return vector;
    }    

    /**
     * Public Method: validate(dimOwner, dimName)
     * <BR>Validates the dimension and returns the DBMS output of the validation.
     * @throws SQLException.
     */
    public static String validate(Connection conn,
            String dimOwner, String dimName) throws SQLException
    {
        try
        {
            // Output must be enabled before the calls that write to the buffer, or getDbmsOutput
            // would have nothing to return.
            PLSQLWrapper.enableDbmsOutput(conn);
            PLSQLWrapper.execute(conn,null,"cwm2_olap_manager.set_echo_on",null);
        
            PLSQLParam[] params2 = new PLSQLParam[4];
            params2[0] = new PLSQLInParam(dimOwner);
            params2[1] = new PLSQLInParam(dimName);
            params2[2] = new PLSQLInParam("DEFAULT");
            params2[3] = new PLSQLInParam("YES");
            // Four inputs in order: owner, name, then the fixed texts "DEFAULT" and "YES" as the
            // third and fourth arguments.
            PLSQLWrapper.execute(conn,null,"cwm2_olap_validate.validate_dimension",params2);
    
            // The returned text is whatever the echo setting and the validation call buffered;
            // this method does not parse it.
            String s = PLSQLWrapper.getDbmsOutput(conn);
            return s.toString();
        }
        catch (SQLException sqle)
        {
            try
            {
                String errorMessage = PLSQLWrapper.getDbmsOutput(conn);
                if (errorMessage.trim().length() == 0 )
                    errorMessage = sqle.getLocalizedMessage();
                 
            }
            catch(SQLException sqlerrMessage)
            {}
            // The original SQLException is rethrown whatever happens while reading the buffer; an
            // error from that read is swallowed so it cannot replace sqle.
            throw sqle;
        }
    }

    public static String createGeneratePLSQL(String dimensionName, String dimensionSchema,
    		String pluralName, String displayName, String description,
    		String dimensionType, boolean isTimeDimension) {
    	
	// The last argument is the empty string unless isTimeDimension is true.
	String timeDimension = "";
	if (isTimeDimension)
	timeDimension = "TIME";
	// This only builds the statement text and executes nothing. Every value is wrapped in single
	// quotes, with any embedded single quote doubled. For example, name SALES and schema S give execute
	// cwm2_olap_dimension.create_dimension('SALES','S', ... ,'TIME') when the dimension is a time
	// dimension.
	String dimensionPLSQL =
	    "execute "
		    + "cwm2_olap_dimension.create_dimension(";
	dimensionPLSQL += "'" + quoteLiteral(dimensionName) + "',";
	dimensionPLSQL += "'" + quoteLiteral(dimensionSchema) + "',";
	dimensionPLSQL += "'" + quoteLiteral(pluralName) + "',";
	dimensionPLSQL += "'" + quoteLiteral(displayName) + "',";
	dimensionPLSQL += "'" + quoteLiteral(description) + "',";
	dimensionPLSQL += "'" + quoteLiteral(dimensionType) + "',";
	dimensionPLSQL += "'" + timeDimension + "')";
	return dimensionPLSQL;
	}

    /**
     * Doubles each single quote so the value stays one SQL literal, e.g. O'Brien becomes O''Brien;
     * null passes through as null. replaceAll takes a regex, but a single quote has no special
     * meaning in one.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }

    public static void create(Connection conn,
            String dimensionName, String dimensionSchema,
    		String pluralName, String displayName, String description,
    		String dimensionType, boolean isTimeDimension) throws SQLException
    {
            
			// Same seven values in the same order as createGeneratePLSQL, but passed as bind
			// parameters, so no quoting is needed.
			String timeDimension = "";
			if (isTimeDimension)
    		timeDimension = "TIME";

	        PLSQLParam[] params = new PLSQLParam[7];
	        params[0] = new PLSQLInParam(dimensionName);
	        params[1] = new PLSQLInParam(dimensionSchema);
	        params[2] = new PLSQLInParam(pluralName);
	        params[3] = new PLSQLInParam(displayName);
	        params[4] = new PLSQLInParam(description);
	        params[5] = new PLSQLInParam(dimensionType);
	        params[6] = new PLSQLInParam(timeDimension);
            
	        // The call is logged before it is executed, so it appears in the log file even when
	        // the procedure fails.
	        AwUtils.writePLSQLToLogFile("cwm2_olap_dimension.create_dimension",params,null);
	        PLSQLWrapper.execute(conn,null,"cwm2_olap_dimension.create_dimension",params);
	   
    }
    
    /**
     * Public Method: void getDimensionAttributes(conn, DimensionDO)
     * <BR>Loads all the dimension attributes for the supplied dimension into it.
     * @throws SQLException on Oracle Error
     */
    public static void getDimensionAttributes(Connection conn, DimensionDO ddo) throws SQLException{
    	SQLParam sqlParam = null;

        try {
			// The scalar subquery yields one descriptor_value per attribute; an attribute with no
			// matching descriptor gets null, and more than one match makes Oracle fail the whole
			// query.
			sqlParam = SQLWrapper.execute(
			  conn,
			"SELECT a.attribute_name attribute_name, " +
			"a.display_name display_name, " +
			"a.description description, " +
	        "a.desc_id descriptor_id, " + 
	        "(select descriptor_value from dba_olap_descriptors where a.desc_id = descriptor_id) descriptor_type " +
			" FROM all_olap2_dim_attributes a " + 
			" WHERE a.owner = ? and a.dimension_name = ? " + 
			" ORDER by attribute_name ",
				 new SQLParam[] {
				    new SQLParam(ddo.getOwner()),
				    new SQLParam(ddo.getName()),
				 }
			 );
            OracleResultSet rs = sqlParam.getResultSet();
        	
			while (rs.next()) {
				ddo.fgetDimensionAttributesfromResultSet(rs);
	        }
	    	
           } catch (SQLException e) {
        	// No fillInStackTrace here, so the rethrown exception keeps the trace from where it
        	// was raised.
        	Logger.logError("DimensionDO.getDimensionAttributes", e);
	    	throw e;
        } finally{
			if (sqlParam != null){
			  sqlParam.closeResultSet();
            }
		}
		
    }            
	/**
     * Public Method: void getDimensionLevelAttributeMap(conn, DimensionDO, AttributeDO)
     * <BR>Loads the level attribute column mappings of the supplied attribute into the dimension.
     * @throws SQLException on Oracle Error
     */
    public static void getDimensionLevelAttributeMap(Connection conn, DimensionDO ddo, DimensionDO.AttributeDO ado) throws SQLException
    {
        SQLParam sqlParam = null;
        try
        {
            // The filter compares ado's name with am.attribute_name, while the join ties
            // a.attribute_name to am.lvl_attribute_name; owner, dimension and level must also
            // agree. Ordering by level then column delivers the mappings grouped by level.
            sqlParam = SQLWrapper.execute(conn, "SELECT a.determined_by_level_name level_name, " + "am.column_name column_name, " + "a.attribute_name attribute_name, " + " a.display_name display_name, " + "a.description description " + "FROM all_olap2_dim_level_attributes a, all_olap2_dim_level_attr_maps am " + "WHERE a.owner = ? and a.dimension_name = ? and am.attribute_name = ? " + " and a.owner = am.owner and a.dimension_name = am.dimension_name " + " and a.attribute_name = am.lvl_attribute_name and a.determined_by_level_name = am.level_name " + "ORDER BY a.determined_by_level_name, am.column_name ", new SQLParam[] {
                    new SQLParam(ddo.getOwner()), new SQLParam(ddo.getName()), new SQLParam(ado.getName())
                });
			OracleResultSet rs = sqlParam.getResultSet();
			
			while (rs.next()) {
            	ddo.fgetDimensionAttributeMapfromResultSet(ado, rs);
			}
			 
	    } catch (SQLException e) {
	    	Logger.logError("DimensionDO.getDimensionLevelAttributeMap", e);
			throw e;	
        } finally{
			if (sqlParam != null){
			    sqlParam.closeResultSet();
            }
		}
	}
    
    /**
     * Public Method: delete(dimOwner, dimName)
     * @throws SQLException.
     */
    public static void delete(Connection conn, String dimOwner, String dimName) throws SQLException
    {
        
        // Owner comes first, then name, which is the reverse of create, where the dimension name
        // precedes the schema.
        PLSQLParam[] params = new PLSQLParam[2];
        params[0] = new PLSQLInParam(dimOwner);
        params[1] = new PLSQLInParam(dimName);
        
        AwUtils.writePLSQLToLogFile("cwm2_olap_dimension.drop_dimension",params,null);
        PLSQLWrapper.execute(conn,null,"cwm2_olap_dimension.drop_dimension",params);
    }	
    
    /**
     * Public Method: Vector getCWM2DimensionsOwnedBySchema(schemaDO)
     * <BR>Returns a list of the DimensionDOs objects owned by the supplied SchemaDO
     * that are not listed in dba_olap_dimensions.
     * @param Connection, connection of current user
     * @throws SQLException 
     */
    public static Vector getCWM2DimensionsOwnedBySchema(Connection conn, SchemaDO sdo) throws SQLException{
		final Vector vec = new Vector();
		SQLParam sqlParam = null;
		String schemaId = sdo.getName();
    	try{
			// The NOT IN on the owner and name pair keeps only dimensions listed in
			// all_olap2_dimensions that have no row in dba_olap_dimensions, ordered by owner and
			// then name.
			sqlParam = SQLWrapper.execute(conn,
		   "SELECT d.owner dimension_owner, " +
		   "       d.dimension_name dimension_name, " +
		   "       d.plural_name dimension_plural_name, " +
		   "       d.display_name dimension_display_name, " +
		   "       d.description dimension_description, " +
		   "       d.invalid dimension_invalid, " +
		   "       d.dimension_type dimension_type " +
		   "FROM   all_olap2_dimensions d " +
		   "WHERE  d.owner = ? " +
		   "and (d.owner, d.dimension_name) not in (select owner, dimension_name from dba_olap_dimensions) " +
		   "ORDER BY d.owner, d.dimension_name", new SQLParam(schemaId));
   
		OracleResultSet rs = sqlParam.getResultSet();
       
    	while (rs.next()){  
		   vec.addElement(DimensionDO.fromResultSet(rs));
		}

    	}catch (SQLException e) {
    		Logger.logError("DimensionDO.getCWM2DimensionsOwnedBySchema", e);
	    	e.fillInStackTrace();
	    	throw e;
	       }

    	finally{
			if (sqlParam != null){
				sqlParam.closeResultSet();

			}
		}
    	return vec;
    }
    
    
    
    /**
     * Public Method: createDimensionAttribute( ...)
     * <BR>create a dimension attribute for the supplied dimension.
     * @throws SQLException on Oracle Error
     */
    public static void createDimensionAttribute(Connection conn , String dimOwner, String dimName, String attrName, String displayName, String description, String  id, String descType) throws SQLException{

        		// Seven values in the order create_dimension_attribute takes them, with id and
        		// descType in the last two slots.
        		PLSQLParam[] params = new PLSQLParam[7];
                params[0] = new PLSQLInParam(dimOwner);
                params[1] = new PLSQLInParam(dimName);
                params[2] = new PLSQLInParam(attrName);
                params[3] = new PLSQLInParam(displayName);
                params[4] = new PLSQLInParam(description);
                params[5] = new PLSQLInParam(id);
                params[6] = new PLSQLInParam(descType);
            
                AwUtils.writePLSQLToLogFile("cwm2_olap_dimension_attribute.create_dimension_attribute",params,null);
                PLSQLWrapper.execute(conn,null,"cwm2_olap_dimension_attribute.create_dimension_attribute",params);
		}
    /**
     * Public Method: createDimensionLevelAttribute( ...)
     * <BR>create a dimension level attribute for the supplied dimension.
     * @throws SQLException on Oracle Error
     */
    public static void createDimensionLevelAttribute(Connection conn , String dimOwner, String dimName, 
    		String lvlName, String lvlAttrName, String  displayName, String description, 
    		String  descId, String descType, String hierarchyName) throws SQLException{

        		// hierarchyName is the ninth value here, whereas mapDimensionLevelAttribute passes
        		// it third, right after the dimension.
        		PLSQLParam[] params = new PLSQLParam[9];
                params[0] = new PLSQLInParam(dimOwner);
                params[1] = new PLSQLInParam(dimName);
                params[2] = new PLSQLInParam(lvlName);
                params[3] = new PLSQLInParam(lvlAttrName);
                params[4] = new PLSQLInParam(displayName);
                params[5] = new PLSQLInParam(description);
                params[6] = new PLSQLInParam(descId);
                params[7] = new PLSQLInParam(descType);
                params[8] = new PLSQLInParam(hierarchyName);
                
                AwUtils.writePLSQLToLogFile("cwm2_olap_level_attribute.create_level_attribute",params,null);
                PLSQLWrapper.execute(conn,null,"cwm2_olap_level_attribute.create_level_attribute",params);
    }
    
    
    /**
     * Public Method: mapDimensionLevelAttribute( ...)
     * <BR>map a column to a dimension level attribute for the supplied dimension.
     * @throws SQLException on Oracle Error
     */
    public static void mapDimensionLevelAttribute(Connection conn , String dimOwner, String dimName, String hierarchyName, String LvlName, String lvlAttrName, String schemaName, String tableName, String columnName, String extraParam) throws SQLException{
    	
    			// Order is dimension owner, dimension name, hierarchy, level, attribute, then the
    			// source schema, table and column, with extraParam ninth.
    			PLSQLParam[] params = new PLSQLParam[9];
                params[0] = new PLSQLInParam(dimOwner);
                params[1] = new PLSQLInParam(dimName);
                params[2] = new PLSQLInParam(hierarchyName);
                params[3] = new PLSQLInParam(LvlName);
                params[4] = new PLSQLInParam(lvlAttrName);
                params[5] = new PLSQLInParam(schemaName);
                params[6] = new PLSQLInParam(tableName);
                params[7] = new PLSQLInParam(columnName);
                params[8] = new PLSQLInParam(extraParam);

                AwUtils.writePLSQLToLogFile("cwm2_olap_table_map.map_dimtbl_hierlevelattr",params,null);
                PLSQLWrapper.execute(conn,null,"cwm2_olap_table_map.map_dimtbl_hierlevelattr",params);
            
        }
    

}
