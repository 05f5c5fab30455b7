package oracle.olap.awm.dataobject;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.AWXML.AWConnection;
import oracle.olap.awm.connection.ConnectionManager;

/**
 * This is the base class for all AWM objects represented in the
 * navigator.
 */
public abstract class DataObject implements Cloneable
{

  //---------------------------------------------------------------------------------------
  // equals - returns true if the given object is equal to the this object.
  //---------------------------------------------------------------------------------------
  public abstract boolean equals(Object obj);

  //---------------------------------------------------------------------------------------
  // create() - creates the dataobject defined by the class type in the database.
  //---------------------------------------------------------------------------------------
   public void create(Connection con) throws Exception
  {

  }// end create


  //---------------------------------------------------------------------------------------
  // update() - updates the dataobject defined by the class type in the database.
  //---------------------------------------------------------------------------------------
  public void update(Connection conn,DataObject obj)throws SQLException
  {

  }// end update

  //---------------------------------------------------------------------------------------
  // delete() - deletes the dataobject defined by the class type from the database.
  //---------------------------------------------------------------------------------------
  public void delete(Connection conn)throws SQLException
  {

  }// end delete


  // #################################################################################
  // ## Accessor and mutator methods for instance attributes
  // #################################################################################

  /**
   * Sets the name of the object.
   */
  public void setName(String name)
  {
    this.m_name = name;
  }// end setName


  /**
   * Gets the name of the object.
   */
  public String getName()
  {
    return this.m_name;
  }// end getName


  /**
   * Set to true if object has been created in the database. If false,
   * this indicates that the data object represents an object that is
   * yet to be created in the database.
   */
  public void setExists(boolean exists)
  {
    this.m_exists = exists;
  }// end setExists


  /**
   * Set to true if the object the data object represents already exists
   * in the database.
   */
  public boolean exists()
  {
    return this.m_exists;
  }// end exists


  /**
   * Gets the value of m_selected
   * @return   Returns a boolean
   */
  public boolean isSelected()
  {
    return this.m_selected;
  }// end isSelected


  /**
   * Sets the value of m_selected.
   * @param selected   The value to assign to m_selected.
   */
  public void setSelected(boolean selected)
  {
    this.m_selected = selected;
  }// end setSelected

  // #################################################################################
  // ## Data access methods
  // #################################################################################

  /**
   * Sets the value of m_databaseDO
   * @param database   The value to assign to m_databaseDO.
   */
  public void setDatabaseDO(DatabaseDO database)
  {
    this.m_databaseDO = database;
  }// end setDatabaseDO


  /**
   * Gets the value of m_databaseDO
   * @return   Returns a DatabaseDO
   */
  public DatabaseDO getDatabaseDO()
  {
    return this.m_databaseDO;
  }// end getDatabaseDO


  /**
   * Gets a connection for this data object, or null if there is no
   * DatabaseDO.
   */
  public Connection getConnection()
  {
    // Without a DatabaseDO there is no connection, so callers must be ready for null.
    if(this.m_databaseDO!=null)
     	return this.m_databaseDO.getConnection();
    else
      return null;
  }// end getConnection


  /**
   * Gets an AWConnection for this data object, or null if there is no
   * DatabaseDO.
   */
  public synchronized AWConnection getAWConnection()
  {
         // methodName is assigned but not read in this method.
         final String methodName = "DataObject.getAWConnection";
    if(this.m_databaseDO!=null)
    {
      return this.m_databaseDO.getAWConnection();
    }
    else
    return null;
  }// end getAWConnection


  /**
   * Gets the user name used to connect to this data object.
   */
  public String getUsername()
  {
    // Returns null when the object is not attached to a database.
    if(this.m_databaseDO!=null)
     	return this.m_databaseDO.getUsername();
    else
      return null;
  }// end getUsername


  /**
   * Get a description of the connection to this database.
   */
  public String getConnectionDetails()
  {
    // Unlike the other accessors, this falls back to the connection manager's current service
    // instead of returning null.
    if(this.m_databaseDO!=null)
     	return this.m_databaseDO.getConnectionDetails();
    else
      return ConnectionManager.getInstance().getService();
  }// end getConnectionDetails



  //----------------------------------------------------------------------------------------
  // fgetObjectMenuString
  //----------------------------------------------------------------------------------------
  public String fgetObjectMenuString()
  {
    // Subclasses override this to supply their own menu label. This base value is the fallback.
    return "DataObject";
  }// end fgetObjectMenuString

  // Clone -
  //---------------------------------------------------------------------------
  public Object clone() throws CloneNotSupportedException
  {
    // This returns a shallow copy of the object. Subclasses override this
    // and replace their own attributes with deep copies.
    return super.clone();
  } // end clone()

  // #################################################################################
  // ## Attributes
  // #################################################################################

  private String m_name = "";                 // name of object
  /**
   * False until set. Loaders such as ColumnDO.fromResultSet set it to true for objects read from
   * the database.
   */
  private boolean m_exists = false;           // true if object exists in the database
  private boolean m_selected = false;         // true if object is currently selected

  /**
   * Shared by reference. The shallow clone copies this pointer, so clones use the same database
   * and connection.
   */
  private DatabaseDO m_databaseDO = null;  // reference to containing DatabaseDO

}// end DataObject
