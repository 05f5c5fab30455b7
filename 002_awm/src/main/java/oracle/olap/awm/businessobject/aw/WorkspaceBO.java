/*
 * Static helpers that find Oracle OLAP analytic workspaces, which are stored as tables whose names
 * start with AW$, and that check or upgrade one workspace. The listing methods run one SQL
 * statement through SQLWrapper, turn each row into a WorkspaceDO with fromResultSet, and close the
 * result set in a finally block; SQL errors are logged and rethrown. Attachment state comes from
 * two sources: a query on dynamic views keyed by user and workspace name, and the parsed output of
 * the DML command aw list, which getWorkspacesInMode then filters by mode. The version checks read
 * ALL_OLAP2_AWS. The upgrade methods call dbms_awm procedures, read a return code from further DML
 * output and report the outcome in Swing dialogs. No state is kept between calls: each method
 * works only from the Connection or WorkspaceDO it is given.
 */
package oracle.olap.awm.businessobject.aw;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.ValidateDialog;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLInParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLParam;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;

//---------------------------------------------------------------------------------------
// WorkspaceBO
//---------------------------------------------------------------------------------------
public class WorkspaceBO {
    //-----------------------------------------------------------------------------------
    // getWorkspacesOwnedBySchemaName
    //-----------------------------------------------------------------------------------
            public static Vector  getWorkspacesOwnedBySchemaName(Connection connection , String owner)
                throws SQLException
            {
                        SQLParam  sqlParam = null;
                        Vector    vector   = new Vector();
                                // The dictionary views store unquoted names in upper case, so an
                                // owner passed as sales is compared as SALES. A null owner throws
                                // NullPointerException here, before any query runs.
                                owner      = owner.toUpperCase();

                        try {
                                        // SUBSTR(t.table_name, 4) drops the three-character AW$
                                        // prefix, so table AW$SALES yields workspace name SALES.
                                        // In LIKE the $ is literal and % matches the rest, so only
                                        // tables whose names begin with AW$ qualify. Rows come
                                        // back sorted by that stripped name.
                                        sqlParam = SQLWrapper.execute(connection,
                                                                        "SELECT DISTINCT        "+
                                                                        "       SUBSTR(t.table_name, 4) aw_name,        "+
                                                                        "       t.owner aw_owner,        "+
                                                                        "       t.tablespace_name aw_tablespace "+
                                                                        "FROM   all_tables t "+
                                                                        "WHERE  t.table_name like 'AW$%' AND "+
                                                                        "       t.owner = ? "+
                                                                        "ORDER BY aw_name",
                                                                         new SQLParam(owner) );

                                        // The result set belongs to sqlParam. It is read here and
                                        // closed only in the finally block, which also runs when a
                                        // row fails to map.
                                        OracleResultSet  rs  = sqlParam.getResultSet();
                                         while (rs.next())
                                         {
                                                     // Each row becomes a WorkspaceDO built by
                                                     // fromResultSet from the current row, and the object
                                                     // is then passed to its own setWorkspaceDO before it
                                                     // is added.
                                                     WorkspaceDO  aw = WorkspaceDO.fromResultSet(rs);
                                                     aw.setWorkspaceDO(aw);
                                             vector.addElement( aw );
                                          }
                                  }
                                  catch (SQLException e) {
                                        // The error is logged, and then fillInStackTrace resets
                                        // the exception's recorded stack to this catch point. The
                                        // rethrown exception's trace therefore starts in this
                                        // method rather than where the error was first raised.
                                        Logger.logError("WorkspaceBO.getWorkspacesOwnedBySchemaName", e);
                                      e.fillInStackTrace();
                                      throw e;
                                }
                                finally {
                                    // sqlParam is still null when execute itself threw. The guard
                                    // prevents a NullPointerException in finally, which would
                                    // replace the SQLException being propagated.
                                    if (sqlParam != null)
                                        sqlParam.closeResultSet();
                                }

                        // The Vector is empty, not null, when the owner has no AW$ tables.
                        return vector;
            }

    //-----------------------------------------------------------------------------------
    // getWorkspacesOwnedBySchemaInStandardForm
    //-----------------------------------------------------------------------------------
            public static Vector  getWorkspacesOwnedBySchemaInStandardForm(Connection connection , SchemaDO  schema, String owner)
                                                                                            throws SQLException
            {
                        SQLParam  sqlParam = null;
                        Vector    vector   = new Vector();
                        
                        String    tableSQL = "SELECT "+
                                             "       table_name,"+ 
                                             "       tablespace_name" +
                                             "FROM   all_tables t "+
                                             "WHERE    owner = ? and t.table_name like 'AW$%'";
                        
                        String    aw_col8iSQL = "SELECT "+
                                                "       o.aw aw_name,"+
                                                "       o.owner aw_owner,"+
                                                "       t.tablespace_name aw_tablespace "+
                                                "FROM   all_olap2_aws o, all_tables t "+
                                                "WHERE    o.owner = ? and o.sf_version like '10.1%' "+
                                                "and o.owner = t.owner and 'AW$' || o.aw = t.table_name "+
                                                "ORDER BY aw_name";
                  
                        // This is the statement that runs below. Its tablespace column is a fixed
                        // literal, so the tablespace in each returned object is that literal, and
                        // sf_version is aliased VERSION for the read in the loop.
                        String    aw_col10gSQL = "SELECT "+
                                                "       o.aw aw_name,"+
                                                "       o.owner aw_owner,"+
                                                "       'foo' aw_tablespace,"+
                                                "       o.sf_version version "+
                                                "FROM   all_olap2_aws o "+
                                                "WHERE  o.owner = ? and o.sf_version is not null " +
                                                " ORDER BY aw_name";
                          
                        try {
                                        // The bind value is schema.getName(), not the owner
                                        // argument. Only workspaces with a non-null sf_version in
                                        // all_olap2_aws are returned, sorted by name.
                                        sqlParam = SQLWrapper.execute(connection, aw_col10gSQL, new SQLParam(schema.getName()));
                                        OracleResultSet  rs  = sqlParam.getResultSet();
                                         while (rs.next())
                                         {
                                                     WorkspaceDO  aw = WorkspaceDO.fromResultSet(rs);
                                                       aw.setWorkspaceDO(aw);
                                                       // Each workspace is linked to the schema's database
                                                       // object and given the VERSION string. The WHERE
                                                       // clause excludes null sf_version, so this string is
                                                       // set for every row returned.
                                                       aw.setDatabaseDO(schema.getDatabaseDO());
                                                       aw.setVersion(rs.getString("VERSION"));
                                             vector.addElement( aw );
                                          }
                                  }
                                  catch (SQLException e) {
                                        // Besides the log entry, the message, the vendor error
                                        // code and the SQLSTATE are printed to standard output
                                        // before the exception is rethrown.
                                        Logger.logError("WorkspaceBO.getWorkspacesOwnedBySchema", e);
                                      e.fillInStackTrace();
                                      System.out.println("Message = "+e.getMessage());
                                      System.out.println("Error Code = "+e.getErrorCode());
                                      System.out.println("SQL State = "+e.getSQLState());                                      
                                      throw e;
                                }
                                finally {
                                    if (sqlParam != null)
                                        sqlParam.closeResultSet();
                                }

                        return vector;
            }


    //-----------------------------------------------------------------------------------
    // getWorkspacesOwnedBySchema
    //-----------------------------------------------------------------------------------
            public static Vector  getWorkspacesOwnedBySchema(Connection connection , SchemaDO  schema, String owner)
                                                                                            throws SQLException
            {
                        SQLParam  sqlParam = null;
                        Vector    vector   = new Vector();
                                        // The owner is upper-cased for the comparison below and
                                        // for the constant owner column. A null owner throws
                                        // NullPointerException.
                                        owner  = owner.toUpperCase();                        

                        try {
                                // The schema's name is compared case-sensitively with the
                                // upper-cased owner. A schema name containing lower-case letters
                                // cannot match, so it takes the all_tables branch.
                                if ( !schema.getName().equals(owner) )
                                {
                                    // The names differ: all_tables lists the tables the connected
                                    // user can see, and they are filtered by the schema's name
                                    // rather than by the owner argument.
                                    sqlParam = SQLWrapper.execute(connection, "SELECT DISTINCT        "+
                                                                    "       SUBSTR(t.table_name, 4) aw_name,        "+
                                                                    "       t.owner aw_owner,        "+
                                                                    "       t.tablespace_name aw_tablespace "+
                                                                    "FROM   all_tables t "+
                                                                    "WHERE  t.table_name like 'AW$%' AND "+
                                                                    "       t.owner = ? "+
                                                                    "ORDER BY aw_name", new SQLParam[]{ 
                                                                                new SQLParam(schema.getName())
                                                                      });
                                }
                                else
                                {
                                     // The names match: user_tables has no owner column, so the
                                     // upper-cased owner is bound as the constant aw_owner. Each
                                     // row then has the same three columns as the other branch.
                                     sqlParam = SQLWrapper.execute(connection, "SELECT SUBSTR(t.table_name, 4) aw_name,        "+
                                                                    "       ? aw_owner,        "+
                                                                    "       t.tablespace_name aw_tablespace "+
                                                                    "FROM   user_tables t "+
                                                                    "WHERE  t.table_name like 'AW$%' "+
                                                                    "ORDER BY aw_name", new SQLParam(owner));
                                }
                                
                                        // Both branches yield aw_name, aw_owner and aw_tablespace,
                                        // so a single loop maps either result.
                                        OracleResultSet  rs  = sqlParam.getResultSet();
                                         while (rs.next())
                                         {
                                                     WorkspaceDO  aw = WorkspaceDO.fromResultSet(rs);
                                                       aw.setWorkspaceDO(aw);
                                                       // Unlike getWorkspacesOwnedBySchemaName, each
                                                       // workspace here is also linked to the schema's
                                                       // database object.
                                                       aw.setDatabaseDO(schema.getDatabaseDO());
                                             vector.addElement( aw );
                                          }
                                  }
                                  catch (SQLException e) {
                                        Logger.logError("WorkspaceBO.getWorkspacesOwnedBySchema", e);
                                      e.fillInStackTrace();
                                      System.out.println("Message = "+e.getMessage());
                                      System.out.println("Error Code = "+e.getErrorCode());
                                      System.out.println("SQL State = "+e.getSQLState());                                      
                                      throw e;
                                }
                                finally {
                                    if (sqlParam != null)
                                        sqlParam.closeResultSet();
                                }

                        return vector;
            }


    //-----------------------------------------------------------------------------------
    // getWorkspacesVisibleToUser
    //-----------------------------------------------------------------------------------
            public static Vector  getWorkspacesVisibleToUser(Connection connection, String user)
                throws SQLException
            {
                  SQLParam   sqlParam = null;
                        Vector    vector   = new Vector();
                        // The user name is upper-cased so that it matches grantee, USERNAME and
                        // the stored owner values. A null user throws NullPointerException before
                        // any query runs.
                        user               = user.toUpperCase();

                        try {
                                        // The first SELECT finds AW$ tables outside SYS on which
                                        // SELECT was granted to the user, to PUBLIC, or to a role
                                        // that user_role_privs lists for the user. The second
                                        // SELECT adds every AW$ table the connected user owns,
                                        // with the user bound as the owner column. UNION drops
                                        // rows that are identical across both parts, and ORDER BY
                                        // sorts the combined result. The three binds are the same
                                        // upper-cased user, used in turn for grantee, USERNAME and
                                        // the owner column.
                                        sqlParam =
                                                        SQLWrapper.execute(connection, "SELECT DISTINCT        "+
                                                                                                         "       SUBSTR(t.table_name, 4) aw_name,        "+
                                                                                                         "       t.owner aw_owner,        "+
                                                                                                         "       t.tablespace_name aw_tablespace "+
                                                                                                         "FROM   all_tables t, "+
                                                                                                         "       all_tab_privs p "+
                                                                                                         "WHERE  t.table_name like 'AW$%' AND "+
                                                                                                         "    p.table_name = t.table_name AND "+
                                                                                                         "    p.table_schema = t.owner AND "+
                                                                                                         "    p.privilege = 'SELECT' AND "+
                                                                                                         "    (p.grantee = ? OR "+
                                                                                                         "     p.grantee = 'PUBLIC' OR "+
                                                                                                         "     EXISTS (SELECT   1 "+
                                                                                                         "             FROM \t\tuser_role_privs urp "+
                                                                                                         "             WHERE\t\turp.USERNAME = ? "+
                                                                                                         "             AND\t\t\turp.granted_role = p.grantee )) AND "+
                                                                                                         "    t.owner != 'SYS' "+
                                                                                                         "UNION "+
                                                                                                         "SELECT SUBSTR(t.table_name, 4) aw_name,        "+
                                                                                                         "       ? aw_name,        "+
                                                                                                         "       t.tablespace_name aw_tablespace "+
                                                                                                         "FROM   user_tables t "+
                                                                                                         "WHERE  t.table_name like 'AW$%' "+
                                                                                                         "ORDER BY aw_name",
                                                                                                          new SQLParam[]{ new SQLParam(user), new SQLParam(user), new SQLParam(user) }

                                                                                        );

                                        OracleResultSet  rs  = sqlParam.getResultSet();
                                         while (rs.next())
                                         {
                                             // Rows are added exactly as fromResultSet returns
                                             // them, without the setWorkspaceDO or setDatabaseDO
                                             // calls that the owner-based lookups make.
                                             vector.addElement(  WorkspaceDO.fromResultSet(rs) );
                                          }
                                  }
                                  catch (SQLException e) {
                                        Logger.logError("WorkspaceBO.getWorkspacesVisibleToUser", e);
                                      e.fillInStackTrace();
                                      throw e;
                                }
                                finally {
                                    if (sqlParam != null)
                                        sqlParam.closeResultSet();
                                }

                        return vector;
            }

    //-----------------------------------------------------------------------------------
    // getSchemas
    //-----------------------------------------------------------------------------------
            public static Vector  getSchemas(Connection connection)
                                        throws SQLException
            {

                       SQLParam  sqlParam = null;
                            Vector    vector   = new Vector();

                            try
                            {
                                        // dba_users lists every database account. Reading it needs
                                        // privileges on that view, and a lack of them surfaces as
                                        // the SQLException that is logged below.
                                        sqlParam =
                                                                SQLWrapper.execute(connection,
                                                                                                      "SELECT username "+
                                                                                                       "FROM   dba_users "+
                                                                                                      "ORDER BY username" );

                                        // Only the first column is kept, so the result is a sorted
                                        // Vector of String user names, not WorkspaceDO objects.
                                        OracleResultSet  rs  = sqlParam.getResultSet();
                                         while (rs.next())  vector.addElement( rs.getString(1) );
                                  }
                                  catch (SQLException e) {
                                           Logger.logError("WorkspaceBO.getSchemas", e);
                                               e.fillInStackTrace();
                                          throw e;
                                }
                                finally {
                                    if (sqlParam != null)
                                        sqlParam.closeResultSet();
                                }

                          return vector;
            }

            // Workspaces visible to the user that are attached in mode 0, 1 or 2
            public static Vector getAttachedWorkspaces(Connection connection, String user)
                throws SQLException
            {
                Vector returnVector = new Vector();
                try
                {
                    // The candidates are every workspace the user can see. A SQL error from that
                    // lookup is logged again here and rethrown.
                    Vector wsList = getWorkspacesVisibleToUser(connection, user);
                    int size = wsList.size();
                    for(int i=0; i<size;i++)
                    {
                        WorkspaceDO ws = (WorkspaceDO)wsList.get(i);

                        // The attachment mode is requested twice for each workspace, once for this
                        // debug line and once for the switch, so the logged value and the tested
                        // value come from separate calls.
                        Logger.logDebug( "WorkspaceBO.getAttachedWorkspaces", " Attachment Status = "+
                                                AwAttachmentManager.getInstance().getAttachmentMode(ws, ws.getQualifiedName()));

                        // Modes 0, 1 and 2 each add the workspace; any other value falls through
                        // the switch and leaves it out. The result keeps the name order of
                        // getWorkspacesVisibleToUser.
                        switch( AwAttachmentManager.getInstance().getAttachmentMode(ws, ws.getQualifiedName()) )
                        {
                            case 0:
                            {
                                  returnVector.add( ws );
                                  break;
                            }
                            case 1:
                            {
                                  returnVector.add( ws );
                                  break;
                            }
                            case 2:
                            {
                                  returnVector.add( ws );
                                  break;
                            }
                        }
                    }
                }
                catch(SQLException e)
                {
                    Logger.logError("WorkspaceBO.getAttachedWorkspaces", e);
                    e.fillInStackTrace();
                    throw e;
                }

                // The Vector is empty when no visible workspace is attached in one of those modes.
                return returnVector;
            }

    // Maps "USER.AWNAME" to the attach mode as text: 0 read only, 1 read write, 2 read write exclusive, -1 other
    public static Hashtable getWorkspacesAttachedBySchema(Connection connection , String schema)
             throws SQLException
            {
                  SQLParam   sqlParam = null;
                     Hashtable  ht = new Hashtable();

                     try
                      {
                          // The OLAP attachment view gv$aw_olap is joined to sys.aw$ on the
                          // workspace sequence number and to v$session on the session id. Each row
                          // gives the workspace name, the session's user name and the attach mode
                          // as text, ordered by workspace number.
                          sqlParam = SQLWrapper.execute(connection,
                              "SELECT a.awname, vs.username,  g.attach_mode "+
                              "FROM gv$aw_olap g, sys.aw$ a, v$session vs "+
                              "WHERE     g.aw_number = a.awseq# "+
                              "    and g.session_id = vs.sid "+
                              "  order by g.aw_number");

                           OracleResultSet rs = sqlParam.getResultSet();
                           while (rs.next())
                           {
                               // The key is built as user name, dot, workspace name. For example,
                               // user U1 with workspace W1 gives U1.W1, although the debug line
                               // below prints the two parts in the opposite order.
                               StringBuffer attachedName = new StringBuffer(rs.getString(2));
                               attachedName.append(".");
                               attachedName.append(rs.getString(1));
                               Logger.logDebug( "WorkspaceBO.getWorkspacesAttachedBySchema",
                                                              "Schema.AWName = " +
                                                              rs.getString(1) + "." +
                                                              rs.getString(2));

                               Logger.logDebug( "WorkspaceBO.getWorkspacesAttachedBySchema",
                                                              "Mode = " + rs.getString(3) );

                               // The mode text is matched exactly and case-sensitively, and any
                               // other text keeps -1. A null attach_mode makes the first equals
                               // call throw NullPointerException, which the SQLException handler
                               // does not catch.
                               int mode = -1;
                               if ( rs.getString(3).equals("READ ONLY") ) mode = 0;
                               if ( rs.getString(3).equals("READ WRITE") ) mode = 1;
                               if ( rs.getString(3).equals("READ WRITE EXCLUSIVE") ) mode = 2;

                               // The value is stored as the decimal text of the mode, so READ
                               // WRITE gives "1". When several rows share a key, the last row in
                               // aw_number order wins.
                               Integer m = new Integer(mode);
                               ht.put(attachedName.toString(),m.toString());
                           }
                      }
                       catch (SQLException e)
                      {
                          Logger.logError("WorkspaceBO.getWorkspacesAttachedBySchema", e);
                          e.fillInStackTrace();
                          throw e;
                      }
                      finally
                      {
                          if (sqlParam != null)
                              sqlParam.closeResultSet();
                      }

                      return ht;
        }

    //check if the aw is in standard form or canonical form
    public static boolean checkIfStandardFormAW(WorkspaceDO workspace)
        throws Exception
    {
       try{
              Logger.logDebug("WorkspaceBO.checkIfStandardFormAW", "AW Owner = " + workspace.getOwner());
              Logger.logDebug("WorkspaceBO.checkIfStandardFormAW", "AW Name = " + workspace.getName());
              // The answer depends only on whether DimensionBO finds at least one dimension in the
              // workspace, looked up through the workspace's own connection, owner and name. An
              // empty table gives false.
              Hashtable dims = DimensionBO.getDimensionsInAW(workspace.getConnection(), workspace.getOwner(), workspace.getName());
              Logger.logDebug("WorkspaceBO.checkIfStandardFormAW", "Number of Dimension (Canonical Form ) in AW = " + dims.size());

              if(dims.size() != 0)
                return true;
              else
                return false;
       }
       catch(SQLException sqle)
       {
            // Both handlers rethrow the exception unchanged, so callers see SQLException and other
            // exceptions exactly as they were raised.
            throw sqle;
       }
       catch(Exception e)
       {
           throw e;
       }
    }

    // true if the AW version is 10.1 or 10.2 and it has no standard form version
    public static boolean checkAWandDBVersion  (WorkspaceDO workspace)
    {
        // The default is false, which is also the result when the connection is null, when no row
        // matches, or when a SQLException occurs, because that exception is logged and not
        // rethrown.
        boolean isCorrectAW = false;
        SQLParam sqlParamsOut = null;

          try
          {
               // Owner and name are bound unchanged, in the order of the two placeholders, so they
               // must match the stored values exactly, including case.
               SQLParam[] sqlParams = { new SQLParam( workspace.getOwner() ),
                                           new SQLParam( workspace.getName() )};

            Connection conn = workspace.getConnection();
            if(conn != null)
            {
                  sqlParamsOut = SQLWrapper.execute(conn,
                                               "SELECT DISTINCT AW_VERSION,SF_VERSION " +
                                               "FROM ALL_OLAP2_AWS "+
                                               "WHERE OWNER=? AND AW=?", sqlParams);
            }
            else
                System.out.println("Connection is Null");

            // sqlParamsOut is still null only when the connection was null. The method returns
            // false after the message above, and finally still runs.
            if(sqlParamsOut == null)
                return false;

            OracleResultSet rs = sqlParamsOut.getResultSet();
            StringBuffer awVersion = null;
            StringBuffer databaseVersion = null;
            while (rs.next())
            {
                    awVersion = new StringBuffer(rs.getString(1));

                    // getString is called first so that wasNull reports on column 2, and a null
                    // SF_VERSION leaves databaseVersion null. When several rows come back, only
                    // the last row's values survive the loop.
                    rs.getString(2);
                    if(rs.wasNull())
                        databaseVersion = null;
                    else
                    databaseVersion = new StringBuffer(rs.getString(2));

                  Logger.logDebug( "WorkspaceBO.checkAWandDBVersion",
                                                "Schema.AWName = " +  awVersion +"." + databaseVersion);


            }

            // This is true only for AW_VERSION exactly 10.1 or 10.2 with no SF_VERSION. For
            // example, (10.1, null) gives true, (10.1, any non-null value) gives false, and no
            // rows leave awVersion null, which gives false.
            if(awVersion != null && (awVersion.toString().equals("10.1")|| awVersion.toString().equals("10.2")) && databaseVersion == null)
             {
                   isCorrectAW = true;
            }
            else
                  isCorrectAW = false;


          }
          catch (SQLException e)
          {
                  Logger.logError("WorkspaceBO.checkAWandDBVersion", e);
                  e.fillInStackTrace();
          }
          finally
          {
              if (sqlParamsOut != null)
                     sqlParamsOut.closeResultSet();
          }

          return isCorrectAW;

    }

    /**
     * Returns true when ALL_OLAP2_AWS shows no SF_VERSION for the workspace, either because no row
     * matches or because the last row's SF_VERSION is null. Returns false when a value is set or
     * when a SQLException is logged, since that exception is not rethrown.
     */
    public static boolean checkAWVersion(WorkspaceDO workspace)
    {
        Logger.logDebug("WorkspaceBO.checkAWDBVersion", "AW Owner = " + workspace.getOwner());
        Logger.logDebug("WorkspaceBO.checkAWDBVersion", "AW Name = " + workspace.getName());

        boolean isCorrectAW = false;
        SQLParam sqlParamsOut = null;
        SQLParam[] sqlParams = null;

          try
          {
               sqlParams   = new SQLParam[] { new SQLParam( workspace.getOwner() ),
                                              new SQLParam( workspace.getName() ) };


                  // Owner and name are bound in the order of the two placeholders, with no change
                  // of case.
                  sqlParamsOut = SQLWrapper.execute(workspace.getConnection(),
                                               "SELECT DISTINCT SF_VERSION " +
                                               "FROM ALL_OLAP2_AWS "+
                                               "WHERE OWNER=? AND AW=? ", sqlParams);


            OracleResultSet rs = sqlParamsOut.getResultSet();
            StringBuffer databaseVersion = null;
            while (rs.next())
            {
                    // The column is read first so that wasNull can test it; only the last row's
                    // value is kept.
                    rs.getString(1);
                    if(rs.wasNull())
                        databaseVersion = null;
                    else
                        databaseVersion = new StringBuffer(rs.getString(1));
            }
            // This is the inverse of a version check: an absent or null SF_VERSION gives true, so
            // a workspace missing from ALL_OLAP2_AWS also counts as true.
            if(databaseVersion == null)
               isCorrectAW = true;
            else
                  isCorrectAW = false;
          }
          catch (SQLException sqle)
          {
                  Logger.logError("WorkspaceBO.checkAWDBVersion", sqle);
                  sqle.fillInStackTrace();
          }
          finally
          {
              if (sqlParamsOut != null)
                     sqlParamsOut.closeResultSet();
          }

          return isCorrectAW;
    }


    //start DBMS_AWM.CREATE_DYNAMIC_AW_ACCESS
    public static void updateAWVersion(WorkspaceDO workspace)
    {
        Logger.logDebug("WorkspaceBO.updateAWDBVersion", "AW Owner = " + workspace.getOwner());
        Logger.logDebug("WorkspaceBO.updateAWDBVersion", "AW Name = " + workspace.getName());

        int retCode = 0;
        String title = null;
        SQLParam sqlParamsOut = null;

          try
          {
               // Owner and workspace name are the two IN parameters. The procedure's outcome is
               // not taken from this call but from the return-code output that is fetched next.
               PLSQLParam[] params =  { new PLSQLInParam( workspace.getOwner()),
                                        new PLSQLInParam( workspace.getName()) };

               PLSQLWrapper.execute(workspace.getConnection(),
                                    null,
                                    "dbms_awm.create_dynamic_aw_access",
                                    params );

               // The return code is the text output of a DML show command, read after the
               // procedure call on the same connection.
               String intStr = AwUtils.executeDMLGetOutput(workspace.getConnection(), "show ___xml_retcode");

               // keep only the first line of the output
               int index = intStr.indexOf("\n");
               // Only the text before the first newline is kept, so "-2\nrest" becomes "-2". The
               // test is index > 0, so output that starts with a newline is kept whole.
               if(index > 0)
                  intStr = intStr.substring(0, index);

               // parseInt throws NumberFormatException on text that is not a number. Only
               // SQLException is caught below, so that exception leaves the method.
               retCode  = Integer.parseInt(intStr);

               // A negative code puts the return-code text in front of the error text from a
               // second show command, shows both in a ValidateDialog and ends the transaction. A
               // zero code shows a success message and ends the transaction. A positive code shows
               // nothing and leaves the transaction open.
               if(retCode < 0)
               {
                  String errorText = null;

                  errorText = intStr + AwUtils.executeDMLGetOutput(workspace.getConnection(),
                           "show ___xml_errortext");

                  title = ResourceUtils.getString("UPGRADE_TO_10G_STANDARD_FORM_TITLE");
                  ValidateDialog newdlg = new ValidateDialog(AwmFrame.getInstance(), title, errorText);
                  newdlg.show();
                  workspace.endTransaction();
               }
               else if(retCode == 0)
               {
                   JOptionPane.showMessageDialog(
                                                          AwmFrame.getInstance(),
                                                          ResourceUtils.getString("UPGRADE_TO_10G_STANDARD_FORM_SUCCESS"),
                                                          ResourceUtils.getString("UPGRADE_TO_10G_STANDARD_FORM_TITLE"),
                                                          JOptionPane.PLAIN_MESSAGE
                                                         );
                  workspace.endTransaction();
               }

          }
          catch (SQLException e)
          {
                  // SQL errors are logged and shown to the user but not rethrown, so the method
                  // also returns normally after a failed call.
                  Logger.logError("WorkspaceBO.updateAWDBVersion", e);
                  MiscUtils.showError(ResourceUtils.getString("UPGRADE_TO_10G_STANDARD_FORM_ERROR"), e);
                  e.fillInStackTrace();
          }
          finally
          {
              if (sqlParamsOut != null)
                     sqlParamsOut.closeResultSet();
          }


    }
    //end DBMS_AWM.CREATE_DYNAMIC_AW_ACCESS

    public static boolean updateAWVersionTo10_2(WorkspaceDO workspace) throws IOException
    {
        Logger.logDebug("WorkspaceBO.updateAWDBVersionTo10_2", "AW Owner = " + workspace.getOwner());
        Logger.logDebug("WorkspaceBO.updateAWDBVersionTo10_2", "AW Name = " + workspace.getName());
        int retCode = 0;
        boolean errorOccurred = false;
        SQLParam sqlParamsOut = null;
        PLSQLParam[] params = null;

          try
          {
               // The third IN parameter is the string YES, passed together with owner and
               // workspace name.
               params =  new PLSQLParam[] {   new PLSQLInParam( workspace.getOwner()),
                                              new PLSQLInParam( workspace.getName()),
                                              new PLSQLInParam(new String("YES"))
                                          };
               PLSQLWrapper.execute(workspace.getConnection(),
                                    null,
                                    "dbms_awm.upgrade_aw_to_10_2",
                                    params );

               // The return code is read and cut to its first line exactly as in updateAWVersion,
               // with the same NumberFormatException behaviour for text that is not a number.
               String intStr = AwUtils.executeDMLGetOutput(workspace.getConnection(), "show ___xml_retcode");
               // keep only the first line of the output
               int index = intStr.indexOf("\n");
               if(index > 0)
                  intStr = intStr.substring(0, index);

               retCode  = Integer.parseInt(intStr);

               // A negative code builds the error text as in updateAWVersion and throws it as an
               // IOException. That exception passes the SQLException handler and reaches the
               // caller.
               if(retCode < 0)
               {
                   String errorText = null;

                   errorText = intStr + AwUtils.executeDMLGetOutput(workspace.getConnection(),
                           "show ___xml_errortext");
                   errorOccurred = true;
                   throw new IOException(errorText);
               }
               else if(retCode == 0)
               {
                  // A zero code ends the transaction. A positive code changes nothing and falls
                  // through to the return.
                  workspace.endTransaction();
                  errorOccurred = false;
               }
          }
          catch (SQLException e)
          {
                  // On a SQL failure the error is logged and shown. A second step then tries to
                  // read the procedure's error text, shows it, and throws an IOException whose
                  // message is the SQL vendor error code as decimal text.
                  Logger.logError("WorkspaceBO.updateAWDBVersionTo10_2", e);
                  e.fillInStackTrace();
                  MiscUtils.showError(ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_ERROR"), e);
                  String errorText = null;

                  //Show the error if you can.
                  try
                  {
                      // This read can fail as well, and its SQLException is handled by the nested
                      // catch so that it does not replace the first error.
                      errorText = AwUtils.executeDMLGetOutput(workspace.getConnection(),
                                    "show ___xml_errortext");
                      MiscUtils.showErrorMessage( errorText,
                                                     ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_ERROR"),
                                                     AwmFrame.getInstance());

                      errorOccurred = true;
                      throw new IOException(Integer.toString(e.getErrorCode()));

                  }
                  catch (SQLException ee)
                  {
                      // When reading the error text also fails, that failure is logged and shown,
                      // and the method then returns normally.
                      Logger.logError("WorkspaceBO.updateAWDBVersionTo10_2", ee);
                      ee.fillInStackTrace();
                      MiscUtils.showError(ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_ERROR"), ee);
                  }
          }
          finally
          {
              if (sqlParamsOut != null)
                     sqlParamsOut.closeResultSet();
          }

          // This is reached with false after a zero or positive code, or after the nested
          // error-text read failed. The other failure paths leave through IOException.
          return errorOccurred;
    }

    /*
     * This method schedules a batch job that calls the Database API upgrade_aw_to_10_2.
    **/
    public static void batchUpgradeAWTo10_2(WorkspaceDO workspace, String startTime)
    {
        Logger.logDebug("WorkspaceBO.batchUpdateAWTo10_2", "AW Owner = " + workspace.getOwner());
        Logger.logDebug("WorkspaceBO.batchUpdateAWTo10_2", "AW Name = " + workspace.getName());

        SQLParam sqlParamsOut = null;
        PLSQLParam[] params = null;

        StringBuffer upgradeCommand, jobName, jobDescription;
        // single quotes are doubled so the names stay inside the PL/SQL string literals
        upgradeCommand = new StringBuffer("begin dbms_awm.upgrade_aw_to_10_2('");
            // String.valueOf turns a null owner or name into the text null before escaping. For
            // example, owner AB'C becomes AB''C inside the literal.
            upgradeCommand.append(String.valueOf(workspace.getOwner()).replace("'", "''"));
            upgradeCommand.append("', '");
            upgradeCommand.append(String.valueOf(workspace.getName()).replace("'", "''"));
            upgradeCommand.append("'); end;");

        // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws
        // IllegalArgumentException for anything else. That call sits outside the try block, so the
        // exception reaches the caller before any job is created.
        Timestamp startDateTime = Timestamp.valueOf(startTime);

        // The job name is Upgrade10_2$ followed by the workspace name without its owner, so
        // workspace SALES gives Upgrade10_2$SALES for any owner.
        jobName = new StringBuffer("Upgrade10_2$");
            jobName.append(workspace.getName());

        // The description names the workspace as owner.name, for example SH.SALES.
        jobDescription = new StringBuffer("Batch Scheduled Job to upgrade Analytic Workspace ");
            jobDescription.append(workspace.getOwner());
            jobDescription.append(".");
            jobDescription.append(workspace.getName());

          try
          {
               // The parameters are passed in this order: job name, PL/SQL block, the integer 0,
               // start time and description.
               params =  new PLSQLParam[] {   new PLSQLInParam(jobName.toString()),
                                              new PLSQLInParam(upgradeCommand.toString()),
                                              new PLSQLInParam(0),
                                              new PLSQLInParam(startDateTime),
                                              new PLSQLInParam(jobDescription.toString())
                                          };
               PLSQLWrapper.execute(workspace.getConnection(),
                                    null,
                                    "dbms_awm.create_schedule_job",
                                    params );
               // The confirmation text is the resource pattern with the job name supplied as
               // format argument 0.
               String message =
                   MessageFormat.format(ResourceUtils.getString("MODELER.AW.UPGRADE10_2.SCHEDULED.CONFIRM.LABEL"), new Object[] { jobName.toString() } );
           MiscUtils.showMessage(message, ResourceUtils.getString("MODELER.AW.UPGRADE10_2.SCHEDULED.CONFIRM.TITLE") );
          }
          catch (SQLException e)
          {
                  // A failure to create the job is logged and shown but not rethrown, so the
                  // method returns normally either way.
                  Logger.logError("WorkspaceBO.batchUpdateAWTo10_2", e);
                  e.fillInStackTrace();
                  MiscUtils.showError(ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_ERROR"), e);
          }
          finally
          {
              if (sqlParamsOut != null)
                     sqlParamsOut.closeResultSet();
          }

    }

    // Parses the "aw list" output; maps each workspace to its mode as text (asText) or to its CHANGED flag
    public static Hashtable getWorkspacesAttachedBySchemaUsingDML(Connection connection , String schema, boolean asText)
             throws SQLException
    {
        Hashtable        ht       = new Hashtable();

       try
       {
        // Runs the DML command aw list and splits its whole output on whitespace, so line breaks
        // carry no meaning and records are recognised only by the position of their tokens.
        StringBuffer    command  = new StringBuffer("aw list");
        String outputstring = AwUtils.executeDMLGetOutput(connection, command.toString());
        StringTokenizer tokenizer = new StringTokenizer(outputstring);

         while( tokenizer.hasMoreElements() )
        {
            String name = tokenizer.nextToken();
            // A token that starts with ( is dropped together with the three tokens after it. The
            // hasMoreElements checks stop cleanly when the output ends early.
            if(name.startsWith("("))
            {
                //skip the next 3 tokens
                if(tokenizer.hasMoreElements())
                    tokenizer.nextToken();
                if(tokenizer.hasMoreElements())
                    tokenizer.nextToken();
                if(tokenizer.hasMoreElements())
                    tokenizer.nextToken();

                continue;
            }

            // The word EXPRESS, in any case, is dropped together with its next three tokens, just
            // like the parenthesised entries.
            if( name.equalsIgnoreCase("EXPRESS") )
            {
                //skip the next 3 tokens
                if( tokenizer.hasMoreElements() )
                    tokenizer.nextToken();
                if( tokenizer.hasMoreElements() )
                    tokenizer.nextToken();
                if( tokenizer.hasMoreElements() )
                    tokenizer.nextToken();

                continue;
            }

            //Boolean flag indicating if the line is terminated by CHANGED.
            Boolean changed = Boolean.FALSE;


            String temp = null;
            int mode = -1;
            // Otherwise the current token starts a group of four tokens. The second token is the
            // mode: R/O gives 0, R/W gives 1, R/X gives 2, R/M gives 3, and anything else or a
            // missing token gives -1.
            if (tokenizer.hasMoreElements())
            {
                temp = tokenizer.nextToken();

                if (  temp.equals("R/O") ) mode = 0;
                if ( temp.equals("R/W")  ) mode = 1;
                if ( temp.equals("R/X") )  mode = 2;
                if ( temp.equals("R/M") ) mode = 3;
            }

            if(tokenizer.hasMoreElements())//CHANGED
            {
                // The third token sets changed only when it equals CHANGED, ignoring case; any
                // other token leaves it false.
                temp = tokenizer.nextToken();
                changed = temp.equalsIgnoreCase("CHANGED") ? Boolean.TRUE : Boolean.FALSE;
            }

           // The fourth token replaces name and becomes the key; if the output ends before it, the
           // first token stays the key. For example, tokens A R/W CHANGED B store key B with "1"
           // when asText, or Boolean.TRUE otherwise.
           if( tokenizer.hasMoreElements() )
               name = tokenizer.nextToken();

             // A repeated key overwrites the earlier entry. Values are String objects when asText
             // is set and Boolean objects otherwise, so a caller must request the form it casts
             // to.
             Integer m = new Integer(mode);
            if (asText)
            ht.put(name, m.toString());
            else
                ht.put(name, changed);
        }
      }
      catch (SQLException e)
      {
          Logger.logError("WorkspaceBO.getWorkspacesAttachedBySchemaUsingDML", e);
          e.fillInStackTrace();
          // A SQLException from running the command is logged and rethrown. A parsing problem
          // cannot raise one, because the tokenizer works only on the text already returned.
          throw e;
      }
            return ht;

    }

    // Names of the workspaces from "aw list" attached in the given mode; empty on any error
    public static Vector getWorkspacesInMode(Connection connection , String schema, int mode)
    {
        Vector v = new Vector();
        try
        {
            // The text form is requested so that every value is a decimal string that can be
            // parsed as an integer below.
            Hashtable attached = getWorkspacesAttachedBySchemaUsingDML(connection, schema, true);
            // Hashtable enumeration order is unspecified, so the returned names come in no fixed
            // order.
            for (Enumeration e = attached.keys(); e.hasMoreElements();)
            {
            String ws = (String) e.nextElement();
            String modeString = (String)attached.get(ws);
            // new Integer parses the decimal text; for example, value "2" with mode 2 adds the
            // key, and mode -1 selects entries whose mode text was not recognised.
            Integer i = new Integer(modeString);

            if(i.intValue() == mode)
                v.add(ws);
          }
       }
       catch (Exception e)
       {}

       // The Vector holds the names gathered before any exception; the empty catch discards SQL
       // and parse errors alike, so a failure yields an empty or partial list rather than an
       // error.
       return v;

    }
}
