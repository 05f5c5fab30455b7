package oracle.olap.awm.dataobject;

import java.sql.Connection;

import oracle.AWXML.AWConnection;
import oracle.jdbc.OracleConnection;
import oracle.olap.awm.connection.ConnectionManager;

/**
 * Holds an Oracle database alias together with its connection details,
 * user name and working connection.
 *
 **/
public class DatabaseDO extends DataObject
{
  private String m_connectionDetails;
  private String m_user;
  private Connection m_connection;
  private AWConnection m_awConnection;

  /**
   * Construct data object with blank values.
   */
  public DatabaseDO()
  {
  }

  /**
   * Construct data object with the given connection.
   */
  public DatabaseDO(Connection connection)
  {
    setConnection(connection);

  }

  /**
   * Construct data object with given name.
   */
  public DatabaseDO(String name)
  {
    setName(name);
  }

  /**
   * Construct data object with given name and details.
   */
  public DatabaseDO(String name, String details)
  {
    setName(name);
    m_connectionDetails = details;
  }

  /**
   * Get the connection information for the database.
   */
  public String getConnectionDetails() { return m_connectionDetails; }
  public void setConnectionDetails(String m_connectionDetails) { this.m_connectionDetails = m_connectionDetails; }
  public String getUsername() { return m_user; }
  public void setUsername(String m_user) { this.m_user = m_user; }

  /**
   * Sets the working connection
   */
  public void setConnection(Connection connection)
  {
    m_connection = connection;
    // Clears the cached AWConnection so that getAWConnection builds a new one around the new
    // connection. Without this it would keep wrapping the old connection.
    m_awConnection = null;
  }

  /**
   * Get the working connection
   */
  public Connection getConnection()
  {
    if(m_connection != null)
      return m_connection;
    return null;
  }

  /**
   * Get the working AWConnection for the database.
   */
  public synchronized oracle.AWXML.AWConnection getAWConnection()
  {
    String methodName = "DataObject.getAWConnection";

    // With no working connection there is nothing to wrap, so null is returned and nothing is
    // cached.
    if(getConnection() == null)
      return null;

    // The AWConnection is created lazily and reused until setConnection is called again. The
    // method is synchronized so that concurrent callers do not build two of them. The cast
    // requires the connection to be an OracleConnection, otherwise a ClassCastException is thrown.
    if(m_awConnection == null) {
      //created a new AWConnection with oracle.jdbc.OracleConnection
      m_awConnection = new oracle.AWXML.AWConnection((oracle.jdbc.OracleConnection)getConnection());
    }

    return m_awConnection;
  }

  public boolean isDuplicate()
  {
    return false;
  } // isDuplicate

  /**
   * Check for potential problems in a name:
   *  - bad size
   *  - contains =
   *  - first char is a digit
   *  - is a . followed by a digit
   */
  public static boolean isNameValid(String name)
  {
    boolean answer = true;

    // A name is valid only if it has 1 to 64 characters, does not start with a digit, contains no
    // '=', and is not a two-character name made of '.' followed by a digit, such as ".5". Later
    // checks run only while answer is still true, so a null name never reaches length().
    if     (name == null)              answer = false;
    else if(name.length() == 0)        answer = false;
    else if(name.length() > 64)        answer = false;
    // This single-character '=' check is also covered by the full scan for '=' below.
    if(answer && name.length() == 1)   answer = (name.charAt(0) != '=');

    if(answer && name.length() == 2)
    {
      char char1 = name.charAt(0);
      char char2 = name.charAt(1);

      if(char1 == '.' && Character.isDigit(char2))
        answer = false;
    }

    if (answer)
    {
      if (Character.isDigit(name.charAt(0))) {
        answer = false;
      }
    }


    if(answer)
    {
      for(int i = 0; i < name.length(); i++)
      {
        if(answer)
        {
          if(name.charAt(i) == '=')
          {
            answer = false;
            break;
          }
        }
      }
    }

    return answer;
  }

  public void create(Connection connection)
  {
      // Adding, updating and removing an alias all go through ConnectionManager. None of these
      // methods uses the connection argument.
      ConnectionManager.getInstance().addDatabase(this);
  }


  public void update(Connection connection, DataObject dobj)
  {
    // Copies the name and connection details from dobj, then saves the whole database list.
    setName(dobj.getName());
    setConnectionDetails(dobj.getConnectionDetails());
    ConnectionManager.getInstance().saveDatabaseList();
  }

  public void delete(Connection connection)
  {
      ConnectionManager.getInstance().removeDatabase(this);
  }


  public String toString()
  {
    StringBuffer buf = new StringBuffer(64);
    buf.append("{DatabaseDO").append(": m_name = ").append(getName()).append("}");
    return buf.toString();
  } // toString

  public boolean equals(Object obj)
  {
    boolean answer = false;
    if(obj instanceof DatabaseDO)
    {
      // Equality depends only on the name, so two aliases with different details compare equal. A
      // null name on this object throws NullPointerException.
      answer = (getName().equals(((DatabaseDO)obj).getName()));
    }

    return answer;
  } // equals

  public String fgetObjectMenuString()
  {
    return "Database Alias";
  }


} // DatabaseDO
