package oracle.olap.awm.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleDriver;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * Manages connections to the database.
 */

public class ConnectionManager
{
    /**
     * Returns the singleton instance of this class.
     *
     * @return the singleton instance of this class
     */
    public static ConnectionManager getInstance()
    {
        // This is double-checked locking on the class object. s_instance is not volatile, so the
        // fields of the instance are not guaranteed to be visible to other threads.
        if (s_instance == null)
        {
            Class tempClass;
            if (connectionManagerClass == null) {
                // Loads this class by name so there is a monitor to lock on; if loading fails, the
                // ClassNotFoundException becomes NoClassDefFoundError.
                tempClass = classForName("oracle.olap.awm.connection.ConnectionManager");
                connectionManagerClass = tempClass;
            } else {
                tempClass = connectionManagerClass;
            }
            synchronized (tempClass)
            {
                if (s_instance == null)
                    s_instance = new ConnectionManager();
            }
        }

        return s_instance;
    }

    /**
     * Connect to the database using the supplied details.
     *
     * @param details the details for the database connection
     * @exception SQLException if an error occurred
     */
    public synchronized void connect(ConnectionDetails details) throws SQLException {
    	      
    	String opname = "ConnectionManager.connect";

        // The current connection is kept as the previous one so disconnect can close it later, or
        // so it can be restored if this attempt fails.
        Connection olderConn = m_prevConn;
        m_prevConn = m_conn;
        
            // The details are replaced even when the connect attempt fails.
            m_details = details;
        
            try 
            {
            	// The driver is registered on every call to connect.
            	DriverManager.registerDriver(new OracleDriver());
                m_conn = DriverManager.getConnection(details.getUrl(), details.getUsername(),
                details.getPassword());
                // Auto-commit is turned off, so callers must commit their own work.
                m_conn.setAutoCommit(false);
             
            }
            catch (UnsatisfiedLinkError ex) 
            {
            	System.out.println(ex);
                Logger.logError("ConnectionManager.connect", ex);
                m_conn = m_prevConn;
                m_prevConn = olderConn;
                // A missing native library is reported to callers as SQLException, so they only
                // need to handle one exception type.
                throw new SQLException(ex.getMessage());
            } 
            catch (SQLException ex) 
            {
                System.out.println(ex);
                Logger.logError("ConnectionManager.connect", ex);
                // The earlier connection is restored as current, and m_prevConn is restored to
                // the connection it held before this attempt.
                m_conn = m_prevConn;
                m_prevConn = olderConn;

                throw ex;
            }
        
        // Each service name maps to its latest connection; reconnecting to the same service
        // replaces the earlier entry.
        m_connectionHashtable.put(details.getService(),m_conn);

           Logger.logDebug(opname, "Connection initialised:");
       Logger.logDebug(opname, details);

    }

    /**
     * Return whether the manager is connected to the database.
     *
     * @return true if the manager is connected to the database
     */
    public synchronized boolean isConnected()
    {
        return (m_conn != null);
    }

    /**
     * Get the database username for the database connection.
     *
     * @return username
     */
    public String getUsername()
    {
        String username= null;
        
        // Throws NullPointerException if connect has never been called.
        username = m_details.getUsername();
        
        return username;
    }

 /**
  * Get the database username for the database connection.
  *
  * @return username
 */
    public String getUsernameTemp()
    {
		String username = m_details.getUsername();
		return username;
    }
    
    /**
     * Get the database URL for the database connection.
     *
     * @return database URL
     */
    public String getUrl()
    {
        return m_details.getUrl();
    }

    /**
     * Get the service for the database connection.
     *
     * @return the part of the database URL after '@'
     */
    public String getService()
    {
            // With no '@' in the URL, indexOf returns -1, the index becomes 0 and the whole URL is
            // returned. For example, "x@h:1521:s" gives "h:1521:s".
            int index = m_details.getUrl().indexOf('@') + 1;
        return  m_details.getUrl().substring(index, m_details.getUrl().length());
    }

    /**
     * Get connection details used for the last connection attempt.
     * If no connection has been attempted, null is returned.
     *
     * @return last connection details
     */
    public synchronized ConnectionDetails getConnectionDetails()
    {
        return m_details;
    }

    /**
     * Get the JDBC connection. May return null if no valid connection
     * has been made.
     *
     * @return JDBC connection
     */
    public synchronized Connection getConnection()
    {
    	String opname = "ConnectionManager.getConnection";
        
    	if (m_conn == null) {
    		Logger.logError(opname, "Database connection has not been opened");
    	}
        return m_conn;              
    }

    /**
     * Get the JDBC connection. May return null if no valid connection
     * has been made.
     *
     * @return JDBC connection
     */
    public synchronized Connection getConnectionTemp()
    {
    	String opname = "ConnectionManager.getConnection";
        
    	if (m_conn == null) {
    		Logger.logError(opname, "Database connection has not been opened");
    	}
    	return m_conn;              
    }
    
    /**
     * Set the JDBC connection. 
     *
     * @param conn JDBC connection
     */
    public synchronized void setConnection(Connection conn)
    {
            // This replaces the current connection without closing the old one or changing
            // m_prevConn.
            m_conn= conn;      
    }

    /**
     * Close the previous database connection, if any. The current
     * connection and the connection details are left unchanged.
     */
    public synchronized void disconnect()
    {

        // Only the previous connection is closed. Calling disconnect again only logs a debug
        // message.
        if (m_prevConn != null) {
            Logger.logDebug("ConnectionManager.disconnect", "Closing database connection");
            try {
                m_prevConn.close();
            } catch (Exception e) {
                Logger.logError("ConnectionManager.disconnect", "Error closing connection", e);
            }
            m_prevConn = null;
        }
        else {
            Logger.logDebug("ConnectionManager.disconnect", "Not currently connected");
        }

    }

    //
    // Member variables
    //

    private static ConnectionManager s_instance = null;
    private  ConnectionDetails m_details = null;    // connection details used for current connection
    private Connection m_conn = null;             // JDBC connection for current connection
    private Hashtable m_connectionHashtable = new Hashtable();
    private Connection m_prevConn = null;
    private Vector m_serviceList = new Vector();
  
    
    public  Vector getDatabaseServiceList()
    {
        Hashtable dbList = new Hashtable();
    
        // Preferences are loaded only while the list is empty; after that the in-memory list is
        // used.
        if(m_serviceList.size() == 0) // load from preferences only while the list is empty
        {
            PreferencesManager prefMgr = PreferencesManager.getInstance();
            dbList  = PreferencesManager.getDatabaseServiceList();

            Enumeration servNames = dbList.keys();
            while (servNames.hasMoreElements()) 
            {        
                String nmOfService = (String)servNames.nextElement();
                String ipOfService = (String)dbList.get(nmOfService);
                            // The order follows the Hashtable enumeration, which is not the
                            // insertion order.
                            m_serviceList.add(new DatabaseDO(nmOfService,ipOfService));
            }

        }
        return m_serviceList;
    }

    public void addDatabase(DatabaseDO db)
    {
        m_serviceList.add(db);
        // Every change is written back to preferences at once.
        saveDatabaseList();
    }

    public void removeDatabase(DatabaseDO db)
    {
        m_serviceList.remove(db);
        saveDatabaseList();
    }

    public void saveDatabaseList()
    {
        Hashtable dbList = new Hashtable();
        DatabaseDO db;
        for (Enumeration e = m_serviceList.elements() ; e.hasMoreElements() ;) 
        {      
            db = (DatabaseDO)e.nextElement();
            // Entries with the same name collapse, so the last one in the list wins.
            dbList.put(db.getName(),db.getConnectionDetails());
        }
        PreferencesManager.saveDatabaseServiceList(dbList);
    }
    static Class connectionManagerClass;
    
    static Class classForName(String s){
	    try {
	        return Class.forName(s);
	    }
	    catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage()); 
	    }
	}
    
}
