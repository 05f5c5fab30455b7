/*
 * Holds one aggregation plan row read from a catalog query. Owner and name form its identity,
 * while plural name, display name and description are plain properties that start as empty
 * strings. fromResultSet builds the object from a row and marks it as existing. equals compares
 * owner and name, so two reads of the same plan match.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;

public class AggPlanDO extends DataObject
{
  //----------------------------------------------------------
  // fromResultSet
  //----------------------------------------------------------
  public static AggPlanDO fromResultSet (ResultSet rs) throws SQLException
  {
    // Reads from the row the result set is currently on, so the caller must advance it first. Only
    // OWNER and AGGREGATION_NAME are read, and the other properties keep their empty defaults.
    AggPlanDO apdo = new AggPlanDO ();
    apdo.setExists (true);
    // ResultSet.getString returns null for a SQL NULL. That null would be stored in m_owner and
    // would make equals throw NullPointerException when called on this object.
    apdo.setOwner (rs.getString ("OWNER"));
    apdo.setName (rs.getString ("AGGREGATION_NAME"));
    return apdo;
  }
  
  //----------------------------------------------------------
  // toString
  //----------------------------------------------------------
  public String toString ()
  {
    StringBuffer buffer = new StringBuffer (128);
    buffer.append ("{DimensionDO");
    buffer.append (": m_owner = ").append       (m_owner);
    buffer.append (", m_name = ").append        (getName ());
    buffer.append (", m_pluralName = ").append  (m_pluralName);
    buffer.append (", m_displayName = ").append (m_displayName);
    buffer.append (", m_description = ").append (m_description);
    buffer.append ("}");
    return buffer.toString ();
  }

  //----------------------------------------------------------
  // equals
  //----------------------------------------------------------
  public boolean equals (Object obj)
  {
    boolean result = false;
    if (obj instanceof AggPlanDO)
    {
      // Name and owner must both be equal. Display name, plural name and description play no part.
      // A null argument or an object of another type fails the instanceof test and gives false.
      result = getName ().equals (((AggPlanDO)obj).getName ()) && 
               m_owner.equals (((AggPlanDO)obj).getOwner ());
    }
    return result;
  }

  //----------------------------------------------------------
  // setOwner
  //----------------------------------------------------------
  public void setOwner (String owner)
  {
    // The owner is one of the two keys equals compares, so changing it also changes which objects
    // this one equals.
    m_owner = owner;
  }

  //----------------------------------------------------------
  // getOwner
  //----------------------------------------------------------
  public String getOwner ()
  {
    return m_owner;
  }

  //----------------------------------------------------------
  // setPluralName
  //----------------------------------------------------------
  public void setPluralName (String pluralName)
  {
    m_pluralName = pluralName;
  }

  //----------------------------------------------------------
  // getPluralName
  //----------------------------------------------------------
  public String getPluralName ()
  {
    return m_pluralName;
  }

  //----------------------------------------------------------
  // setDisplayName
  //----------------------------------------------------------
  public void setDisplayName (String displayName)
  {
    m_displayName = displayName;
  }

  //----------------------------------------------------------
  // getDisplayName
  //----------------------------------------------------------
  public String getDisplayName ()
  {
    return m_displayName;
  }

  //----------------------------------------------------------
  // setDescription
  //----------------------------------------------------------
  public void setDescription (String description)
  {
    m_description = description;
  }

  //----------------------------------------------------------
  // getDescription
  //----------------------------------------------------------
  public String getDescription ()
  {
    return m_description;
  }

  //----------------------------------------------------------
  // instance variables
  //----------------------------------------------------------
  private String        m_owner = "";
  /**
   * With these empty-string defaults the getters return "" rather than null until a setter runs.
   * fromResultSet never sets these three fields.
   */
  private String        m_pluralName = "";
  private String        m_displayName = "";
  private String        m_description = "";
  
  private String        m_dimensionName = "";
  private String        m_aggreationOperator = "";
} // end of class
