/*
 * Reads an analytic workspace's dimensions, and the catalog views that describe them, into data
 * objects or name maps. getDimensionsOwnedByWorkspace attaches the workspace and runs OLAP DML
 * commands on the connection's session, then parses the fulldsc output into one data object per
 * describe line. The other five methods share one pattern: set _aw_active_catalog through
 * dbms_aw.execute, query an all_olap2_aw_* view, collect the rows, reset the active catalog, and
 * close the result set in finally. All shared state lives in the database session, and each method
 * sets the active catalog before it queries the view.
 */
package oracle.olap.awm.businessobject.aw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

/**
 * This class has static methods used retrieve information about dimensions owned
 * by workspaces.
 */



public class DimensionBO {

    /**
     * This method reads-in the list of dimensions owned by the given workspace.
     * Optionally composites and surrogates may be included.
     * @param conn A Connection
     * @param wdo The WorkspaceDO
     * @param wantComposites To load in composites or not
     * @param wantSurrogates To load in surrogates or not
     * @return A vector of DimensionDOs, CompositeDOs and SurrogateDOs
     * @exception SQLException
     */
    public static java.util.Vector
            getDimensionsOwnedByWorkspace(Connection conn,
                                          WorkspaceDO wdo,
                                          boolean wantComposites,
                                          boolean wantSurrogates
                                          ) throws SQLException {

        // Collects one data object per describe line, in the order the describe output lists them.
        java.util.Vector results = new java.util.Vector();

        // attach into the AW
        try {
            // The workspace is attached on this connection before any DML runs, so the commands
            // below act on it; the catch only rethrows, so a failed attach ends the method before
            // any command is issued.
            AwAttachmentManager mgr = AwAttachmentManager.getInstance();
            mgr.attach(conn, wdo, wdo.getQualifiedName(),
                                  0);
        } catch (SQLException e) {
            throw e;
        }

        // allow the status of a dimension to be empty
        String cmd = "oknullstatus = yes";
        // Set before the limit so that a limit selecting nothing leaves NAME with an empty status
        // instead of raising an error.
        AwUtils.executeDML(conn, cmd);

        // limit to DIMENSIONs or COMPOSITEs or SURROGATEs (depending on what the
        // user wants)
        if (wantComposites && ! wantSurrogates) {
            // One of four limit commands is chosen from the two flags; for example
            // wantComposites=true and wantSurrogates=false keeps DIMENSION and COMPOSITE objects,
            // and both false keeps DIMENSION objects alone.
            cmd = "limit name to obj(type) eq 'DIMENSION' OR obj(type) eq 'COMPOSITE'";
        } else if (! wantComposites && wantSurrogates) {
            cmd = "limit name to obj(type) eq 'DIMENSION' OR obj(type) eq 'SURROGATE'";
        } else if (wantComposites && wantSurrogates) {
            cmd = "limit name to obj(type) eq 'DIMENSION' OR obj(type) eq 'COMPOSITE' OR obj(type) eq 'SURROGATE'";
        } else {
            cmd = "limit name to obj(type) eq 'DIMENSION'";
        }

        AwUtils.executeDML(conn, cmd);

        // Sorts the limited NAME status ascending by name, so the describe output, and therefore
        // the result vector, comes back in name order.
        cmd = "sort name A name";
        AwUtils.executeDML(conn, cmd);


        cmd = "fulldsc";
        // fulldsc describes every object in the current NAME status as one block of text, which is
        // split into the lines parsed below.
        String output = AwUtils.executeDMLGetOutput(conn, cmd);

        Vector describeLines =
            AwUtils.fragmentDescribeOutput(output);

        Enumeration iter = describeLines.elements();
        while (iter.hasMoreElements()) {
            String describeLine = (String) iter.nextElement();

            // note: order of ifs/elseifs is important
            if (describeLine.indexOf(" DIMENSION ") != -1) {
                // A line containing " DIMENSION " is handled here even if it also contains "
                // COMPOSITE ", because this test runs first; a line matching neither test falls to
                // the surrogate branch. Each object is given wdo as its workspace.
                DimensionDO ddo = DimensionDO.fromDescribeOutput(describeLine);
                ddo.setWorkspaceDO(wdo);
                results.addElement(ddo);
            } else if (describeLine.indexOf(" COMPOSITE ") != -1) {
                CompositeDO cdo = CompositeDO.fromDescribeOutput(describeLine);
                cdo.setWorkspaceDO(wdo);
                results.addElement(cdo);
            } else { // surrogate
                SurrogateDO sdo = SurrogateDO.fromDescribeOutput(describeLine);
                sdo.setWorkspaceDO(wdo);
                results.addElement(sdo);
            }
        }

        return results;
    }
    
    /**
     * Maps each source dimension name to its AW logical name, read from all_olap2_aw_dimensions
     * while catalogOwner.cubeName is the active catalog; for example owner HR and cube SALES give
     * the DML _aw_active_catalog='HR.SALES'. The query has no WHERE clause, so the map holds every
     * row the view returns in that state. A repeated source name keeps the value from the last
     * row, and a null in either column makes Hashtable.put throw NullPointerException, which the
     * generic catch logs and rethrows.
     */
    public static Hashtable
            getDimensionsInAW(    Connection conn,
                                  String catalogOwner,
                                  String cubeName
                                  ) throws Exception{
                                      
           Hashtable dimsNameMap = new Hashtable();
           SQLParam sqlParam = null;
           StringBuffer dmlBuff = new StringBuffer("_aw_active_catalog='");
           dmlBuff.append(catalogOwner);
           dmlBuff.append(".");
           dmlBuff.append(cubeName);
           dmlBuff.append("'");
           PLSQLParam params[]={
                new PLSQLInParam(dmlBuff.toString())};
           try{       
                // Set the active catalog before querying the dimensions in the AW
               System.out.println("DML Called = " + dmlBuff.toString());
               // The assignment runs through dbms_aw.execute before the query, so the view is read
               // with this catalog active.
               PLSQLWrapper.execute(conn, null, "dbms_aw.execute", params);
                 
               // The aliases repeat the column names, so column 1 read below is source_name and
               // column 2 is aw_logical_name.
               String query ="SELECT   source_name source_name,        aw_logical_name aw_logical_name  FROM     all_olap2_aw_dimensions ";
                 
                 
               sqlParam = SQLWrapper.execute(conn, query);
               OracleResultSet resultSet = sqlParam.getResultSet();
                 
              while(resultSet.next()){
                    String srcDim = resultSet.getString(1);
                    String dim = resultSet.getString(2);   
                    System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Source Dim = " + srcDim + ", Target Dim = " + dim);
                    dimsNameMap.put(srcDim, dim);
                }  
               
               // Runs after every row has been read; an exception thrown earlier in the try skips
               // it.
               AwUtils.executeReSetActiveCatalog(conn); 
                                  
           }catch(SQLException sqle){
                System.out.println("SQLException in DimensionBO.getDimensionsInAW. Exception = " + sqle.getMessage());
                // Both catches print to standard output and rethrow the same exception, so callers
                // receive the original SQLException or other Exception unchanged.
                throw sqle;
                                   
           }catch(Exception ex){   
                System.out.println("Exception in DimensionBO.getDimensionsInAW. Exception = " + ex.getMessage());
                throw ex;
                                
           }finally{
                // Closes the result set whether or not the loop finished; sqlParam is still null
                // if the DML or the query failed before it was assigned.
                if(sqlParam != null)
                    sqlParam.closeResultSet();
                                    
           }
                                 
           return dimsNameMap;
                                 
    }
    /**
     * Returns the source_owner of the dimension whose SOURCE_NAME equals srcDimName, read while
     * catalogOwner.cubeName is the active catalog. srcDimName is passed as a bind parameter, not
     * concatenated into the SQL.
     */
    public static String
            getDimensionsOwnerInAW(    Connection conn,
                                  String catalogOwner,
                                  String cubeName,
                                  String srcDimName
                                  ) throws Exception{
                                      
           SQLParam sqlParam = null;
           StringBuffer dmlBuff = new StringBuffer("_aw_active_catalog='");
           // Returned as an empty string when no row matches.
           String owner="";
           dmlBuff.append(catalogOwner);
           dmlBuff.append(".");
           dmlBuff.append(cubeName);
           dmlBuff.append("'");
           PLSQLParam params[]={
                new PLSQLInParam(dmlBuff.toString())};
           PLSQLParam srcParam[]={
                new PLSQLInParam(srcDimName)};
           try{       
                // Set the active catalog before querying the dimension owner in the AW
               System.out.println("DML Called = " + dmlBuff.toString());
               PLSQLWrapper.execute(conn, null, "dbms_aw.execute", params);
                 
               String query ="SELECT   source_owner source_owner FROM     all_olap2_aw_dimensions WHERE     SOURCE_NAME = ? ";
           
                sqlParam = SQLWrapper.execute(conn, query, srcParam);
                OracleResultSet resultSet = sqlParam.getResultSet();
                 
              // Each row overwrites owner, so if several rows match, the last one returned wins.
              while(resultSet.next()){
                       owner = resultSet.getString(1);   
                       System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Source Dim = " + srcDimName + ", Owner = " + owner);
                       
              }  
               
               AwUtils.executeReSetActiveCatalog(conn); 
                                  
           }catch(SQLException sqle){
                System.out.println("SQLException in DimensionBO.getDimensionsOwnerInAW. Exception = " + sqle.getMessage());
                throw sqle;
                                   
           }catch(Exception ex){   
                System.out.println("Exception in DimensionBO.getDimensionsOwnerInAW. Exception = " + ex.getMessage());
                throw ex;
                                
           }finally{
                if(sqlParam != null)
                    sqlParam.closeResultSet();
                                    
           }
                                 
           return owner;
                                 
    }

    /**
     * Maps each source dimension used by the cube whose AW logical name is cubeAWlogicalName to
     * that dimension's AW name, read from all_olap2_aw_cube_dim_uses under the active catalog
     * catalogOwner.cubeName. A source name listed twice keeps the AW name from the last row.
     */
    public static Hashtable
            getDimensionsInAWCube(  Connection conn,
                                    String catalogOwner,
                                    String cubeName,
                                    String cubeAWlogicalName
                                 ) throws Exception{
                                
       Hashtable dimsNameMap = new Hashtable();
       SQLParam sqlParam = null;
       StringBuffer dmlBuff = new StringBuffer("_aw_active_catalog='");
       dmlBuff.append(catalogOwner);
       dmlBuff.append(".");
       dmlBuff.append(cubeName);
       dmlBuff.append("'");
       PLSQLParam params[]={
            new PLSQLInParam(dmlBuff.toString())};
       try{       
            // Set the active catalog before querying the dimensions of the cube
           System.out.println("DML Called = " + dmlBuff.toString());
           PLSQLWrapper.execute(conn, null, "dbms_aw.execute", params);
             
           // Column 1, the source name, becomes the map key; column 2, the AW dimension name,
           // becomes the value.
           String query ="SELECT   DIMENSION_SOURCE_NAME DIMENSION_SOURCE_NAME,        dimension_aw_name dimension_aw_name  FROM     all_olap2_aw_cube_dim_uses WHERE  aw_logical_name = ? ";
             
            sqlParam = SQLWrapper.execute(conn, query, new SQLParam[]{new SQLParam(cubeAWlogicalName)});
            OracleResultSet resultSet = sqlParam.getResultSet();
             
          while(resultSet.next()){
                String srcDim = resultSet.getString(1);
                String dim = resultSet.getString(2);   
                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Source Dim = " + srcDim + ", Target Dim = " + dim);
                dimsNameMap.put(srcDim, dim);
            }  
           
           AwUtils.executeReSetActiveCatalog(conn); 
                          
       }catch(SQLException sqle){
            System.out.println("SQLException in DimensionBO.getDimensionsInAWCube. Exception = " + sqle.getMessage());
            throw sqle;
                               
       }catch(Exception ex){   
            System.out.println("Exception in DimensionBO.getDimensionsInAWCube. Exception = " + ex.getMessage());
            throw ex;
                            
       }finally{
            if(sqlParam != null)
                sqlParam.closeResultSet();
                                
       }
                             
       return dimsNameMap;
                                     
    }
    
    /**
     * Builds one AwDimensionDO per row of all_olap2_aw_cube_dim_uses for the cube's logical name.
     * Each object carries the AW name and owner and the source owner and name. Unlike the methods
     * that return maps, this one keeps every row, duplicates included, in the order the query
     * returns them.
     */
    public static Vector
            getAwDimensionObjectInAWCube(  Connection conn,
                                    String catalogOwner,
                                    String cubeName,
                                    String cubeAWlogicalName
                                 ) throws Exception{
                                
       Vector dimsNameMap = new Vector();
       SQLParam sqlParam = null;
       StringBuffer dmlBuff = new StringBuffer("_aw_active_catalog='");
       dmlBuff.append(catalogOwner);
       dmlBuff.append(".");
       dmlBuff.append(cubeName);
       dmlBuff.append("'");
       PLSQLParam params[]={
            new PLSQLInParam(dmlBuff.toString())};
       try{       
            // Set the active catalog before querying the dimensions of the cube
           System.out.println("DML Called = " + dmlBuff.toString());
           PLSQLWrapper.execute(conn, null, "dbms_aw.execute", params);
             
           String query ="SELECT   DIMENSION_AW_NAME,          DIMENSION_AW_OWNER,           DIMENSION_SOURCE_OWNER,           DIMENSION_SOURCE_NAME  FROM     all_olap2_aw_cube_dim_uses WHERE  aw_logical_name = ? ";
             
            sqlParam = SQLWrapper.execute(conn, query, new SQLParam[]{new SQLParam(cubeAWlogicalName)});
            // Here the active catalog is reset right after the query executes and before its rows
            // are fetched; if the query throws, the reset is skipped.
            AwUtils.executeReSetActiveCatalog(conn); 
            OracleResultSet resultSet = sqlParam.getResultSet();
             
            while(resultSet.next()){
                String awdimName=resultSet.getString(1);
                String awdimOwner=resultSet.getString(2);
                String srcDimOwner=resultSet.getString(3);
                String srcDimName=resultSet.getString(4);
                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Aw Dim Name = " + awdimName + ", AwDim Owner = " + awdimOwner);
                
                // Arguments are passed in the query's column order: AW name, AW owner, source
                // owner, source name.
                AwDimensionDO awDimensionDO=AwDimensionDO.createAWDimensionDO(awdimName,awdimOwner,srcDimOwner,srcDimName);
                dimsNameMap.add(awDimensionDO);
            }
             
          
                          
       }catch(SQLException sqle){
            System.out.println("SQLException in DimensionBO.getAwDimensionObjectInAWCube. Exception = " + sqle.getMessage());
            throw sqle;
                               
       }catch(Exception ex){   
            System.out.println("Exception in DimensionBO.getAwDimensionObjectInAWCube. Exception = " + ex.getMessage());
            throw ex;
                            
       }finally{
            if(sqlParam != null)
                sqlParam.closeResultSet();
                                
       }
                             
       return dimsNameMap;
                                     
    }
    
    /**
     * Maps every dimension source name in all_olap2_aw_cube_dim_uses to its source owner under the
     * active catalog catalogOwner.cubeName. The query has no cube filter, so a dimension used by
     * several cubes appears once, with the owner from the last row read.
     */
    public static Hashtable
            getSourceDimensionsDetailsInAW(    Connection conn,
                                  String catalogOwner,
                                  String cubeName
                                  ) throws Exception{
                                      
       Hashtable dimsNameMap = new Hashtable();
       SQLParam sqlParam = null;
       StringBuffer dmlBuff = new StringBuffer("_aw_active_catalog='");
       dmlBuff.append(catalogOwner);
       dmlBuff.append(".");
       dmlBuff.append(cubeName);
       dmlBuff.append("'");
       PLSQLParam params[]={
            new PLSQLInParam(dmlBuff.toString())};
       try{       
            // Set the active catalog before querying the source dimensions
           System.out.println("DML Called = " + dmlBuff.toString());
           PLSQLWrapper.execute(conn, null, "dbms_aw.execute", params);
             
           String query="select dimension_source_name, dimension_source_owner " +
                            "FROM     all_olap2_aw_cube_dim_uses ";
                             
            sqlParam = SQLWrapper.execute(conn, query);
            // As in getAwDimensionObjectInAWCube, the catalog is reset after the query executes
            // but before its rows are read.
            AwUtils.executeReSetActiveCatalog(conn); 
            OracleResultSet resultSet = sqlParam.getResultSet();
             
          while(resultSet.next()){
                String srcDim = resultSet.getString(1);
                String dim = resultSet.getString(2);   
                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Source Dim = " + srcDim + ", Owner = " + dim);
                dimsNameMap.put(srcDim, dim);
            }  
               
               
                                  
       }catch(SQLException sqle){
            System.out.println("SQLException in DimensionBO.getSourceDimensionsDetailsInAW. Exception = " + sqle.getMessage());
            throw sqle;
                                   
       }catch(Exception ex){   
            System.out.println("Exception in DimensionBO.getSourceDimensionsDetailsInAW. Exception = " + ex.getMessage());
            throw ex;
                                
       }finally{
            if(sqlParam != null)
                sqlParam.closeResultSet();
                                    
       }
                                 
       return dimsNameMap;
                                 
    }
    
}
