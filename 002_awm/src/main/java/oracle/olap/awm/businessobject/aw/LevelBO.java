/*
 * Lists the levels of an AW dimension from the OLAP catalog views as AwLevelDO objects. Each query
 * runs after _aw_active_catalog is set to catalogOwner.cubeName through dbms_aw.execute, and the
 * active catalog is reset once the rows are read. getLevelsForDimensionInAW returns levels in
 * whatever order the view yields them, and getOrderedLevelsForDimensionInAW2 only copies that
 * result into an ArrayList. getOrderedLevelsForDimensionInAW outer-joins the hierarchy level order
 * view, sorts by default hierarchy and position, and drops repeated levels.
 */
package oracle.olap.awm.businessobject.aw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.dataobject.olapcatalog.AwLevelDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

/**
 * This class has static methods used retrieve information about levels of
 * AW dimensions.
 */

public class LevelBO {

    /**
     * dimName is bound as the aw_logical_name filter and is also stored in each AwLevelDO with
     * catalogOwner. The query has no ORDER BY, so the vector follows the view's row order, and it
     * is empty when the dimension has no levels.
     */
    public static java.util.Vector
            getLevelsForDimensionInAW(    Connection conn,
                                  String catalogOwner,
                                  String cubeName,
                                  String dimName
                                  ) throws Exception{
        Vector levels=new Vector();
        StringBuffer dmlBuff = new StringBuffer("_aw_active_catalog='");
        dmlBuff.append(catalogOwner);
        dmlBuff.append(".");
        dmlBuff.append(cubeName);
        dmlBuff.append("'");
        PLSQLParam params[]={
               new PLSQLInParam(dmlBuff.toString())};
        SQLParam sqlParam=null;
        PLSQLParam dim_id_param[]={
              new PLSQLInParam(dimName)};
        try{
            PLSQLWrapper.execute(conn, null, "dbms_aw.execute", params);
            String query = "SELECT   level_name, display_name " +
                            "FROM     all_olap2_aw_dim_levels " +
                            "WHERE aw_logical_name = ? ";
            sqlParam = SQLWrapper.execute(conn, query, dim_id_param);

            OracleResultSet resultSet = sqlParam.getResultSet();
             while(resultSet.next()){
                  String levelName = resultSet.getString(1);
                  String displayName = resultSet.getString(2);
                  levels.add(AwLevelDO.createAwLevelDO(dimName,catalogOwner,levelName,displayName));
              }
             // Runs only after the loop, so every row is read while the catalog set above is
             // active.
             AwUtils.executeReSetActiveCatalog(conn);

        }catch(SQLException sqle){
             System.out.println("SQLException in LevelBO.getLevelsForDimensionInAW. Exception = " + sqle.getMessage());
                                  
            throw sqle;
        }catch(Exception ex){   
            System.out.println("Exception in LevelBO.getLevelsForDimensionInAW. Exception = " + ex.getMessage());
            throw ex;
        }finally{
            if(sqlParam != null)
                sqlParam.closeResultSet();
                                   
        }
        
        return levels;  
    }
    
     /**
      * Delegates to getLevelsForDimensionInAW and copies its vector element by element into an
      * ArrayList, so the order is that of the unsorted query and no level is removed.
      */
     public static java.util.ArrayList
            getOrderedLevelsForDimensionInAW2(    Connection conn,
                                  String catalogOwner,
                                  String cubeName,
                                  String dimAwLogicalName
                                  ) throws Exception{
                                      
        Vector oracleLevels=getLevelsForDimensionInAW(conn,catalogOwner,cubeName,dimAwLogicalName);
        ArrayList javaLevels=new ArrayList();
        for (Object oracleLevel : oracleLevels) {
            javaLevels.add(oracleLevel);
        }
        return javaLevels;
    }

    /**
     * Returns the dimension's levels in hierarchy order: rows are sorted by is_default_hier and
     * then position, both descending, and each level is kept only where it first appears. Each
     * AwLevelDO is built from dimName, catalogOwner and the row's level and display names.
     */
    public static java.util.ArrayList
            getOrderedLevelsForDimensionInAW(    Connection conn,
                                  String catalogOwner,
                                  String cubeName,
                                  String dimName
                                  ) throws Exception{
        ArrayList levels=new ArrayList();                          
        StringBuffer dmlBuff = new StringBuffer("_aw_active_catalog='");
        dmlBuff.append(catalogOwner);
        dmlBuff.append(".");
        dmlBuff.append(cubeName);
        dmlBuff.append("'");
        PLSQLParam params[]={
               new PLSQLInParam(dmlBuff.toString())};
        SQLParam sqlParam=null;
        PLSQLParam dim_id_param[]={
              new PLSQLInParam(dimName)};
        
        // ANSI outer join form of the query; the (+) join form below is the one executed
        String ansiJoinQuery = "SELECT a.level_name, a.display_name " +
                        "FROM   all_olap2_aw_dim_levels a left outer join " +
                        "       all_olap2_aw_dim_hier_lvl_ord b " +
                        "     ON a.level_name = b.aw_level_name and " +
                        "       a.aw_owner = b.aw_owner and " +
                        "       a.aw_name = b.aw_name and " +
                        "       a.aw_logical_name = b.aw_dimension_name " +
                        "WHERE  a.aw_logical_name = ?" +
                        "ORDER BY b.is_default_hier desc, b.position desc";
        // The (+) marks make b the optional side, so a level with no hierarchy order row still
        // appears, with null b columns. Oracle sorts nulls first under DESC, which places such
        // levels ahead of the ordered ones.
        String plusJoinQuery = "SELECT a.level_name, a.display_name " +
                             "FROM   all_olap2_aw_dim_levels a, " +
                             "       all_olap2_aw_dim_hier_lvl_ord b " +
                             "WHERE  a.level_name = b.aw_level_name(+) and " +
                             "       a.aw_owner = b.aw_owner(+) and " +
                             "       a.aw_name = b.aw_name(+) and " +
                             "       a.aw_logical_name = b.aw_dimension_name(+) and " +
                             "       a.aw_logical_name = ? " +
                             "ORDER BY b.is_default_hier desc, b.position desc";
        try{
            System.out.println("DML Called = " + dmlBuff.toString());
            PLSQLWrapper.execute(conn, null, "dbms_aw.execute", params);
            sqlParam = SQLWrapper.execute(conn, plusJoinQuery, dim_id_param);

            OracleResultSet resultSet = sqlParam.getResultSet();
             while(resultSet.next()){
                  String levelName = resultSet.getString(1);
                  String displayName = resultSet.getString(2);
                  AwLevelDO tempLevel=AwLevelDO.createAwLevelDO(dimName,catalogOwner,levelName,displayName);
                  int level_pos=0;
                  // Scans the levels kept so far using AwLevelDO.equals. For example, a level
                  // returned once for each of two hierarchies is added on its first row and
                  // skipped on its second, so it keeps the place its highest-sorted row gave it.
                  Iterator i=levels.iterator();
                  boolean flag=false;
                  // skip levels already added (a level may appear in several hierarchies)
                  while(i.hasNext()){
                       AwLevelDO dimLevel=(AwLevelDO)i.next();
                       System.out.println(dimLevel.getDisplayName());
                       if(dimLevel.equals(tempLevel)){
                           flag=true;
                           break;
                       }
                  }
                  if(flag==false){
                      levels.add((Object)tempLevel);
                  }
              }
             AwUtils.executeReSetActiveCatalog(conn);

        }catch(SQLException sqle){
             System.out.println("SQLException in LevelBO.getOrderedLevelsForDimensionInAW. Exception = " + sqle.getMessage());
                                  
            throw sqle;
        }catch(Exception ex){   
            System.out.println("Exception in LevelBO.getOrderedLevelsForDimensionInAW. Exception = " + ex.getMessage());
            throw ex;
        }finally{
            // Closes the result set on every path; sqlParam is still null if the DML or query call
            // failed before assignment.
            if(sqlParam != null)
                sqlParam.closeResultSet();
                                   
        }
        
        return levels;  
    }
}
