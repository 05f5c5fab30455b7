/*
 * Holds one attribute of a dimension as read from a catalog query. It is identified by dimension
 * owner, dimension name and attribute name taken together. fromResultSet copies five columns from
 * the current row into the object and marks it as existing. toString and equals then work from
 * those fields. Each string field declared here starts as an empty string, so an object built with
 * the plain constructor needs no setter calls before it can be compared or printed.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;

public class AttributeDO extends DataObject
{
  //----------------------------------------------------------
  // fromResultSet
  //----------------------------------------------------------
  public static AttributeDO fromResultSet (ResultSet rs) throws SQLException
  {
    // The caller positions the result set on a row first, and each getString reads from that row.
    // If the query lacks one of the five column labels, getString throws SQLException and no
    // object is returned.
    AttributeDO ado = new AttributeDO ();
    ado.setExists (true);
    // A SQL NULL in DIMENSION_OWNER or DIMENSION_NAME comes back as null. It is stored as is and
    // later makes equals throw NullPointerException on this object.
    ado.setDimensionOwner (rs.getString ("DIMENSION_OWNER"));
    ado.setDimensionName (rs.getString ("DIMENSION_NAME"));
    ado.setName (rs.getString ("ATTRIBUTE_NAME"));
    // Display name and description are stored exactly as returned and take no part in equals.
    ado.setDisplayName (rs.getString ("ATTRIBUTE_DISPLAY_NAME"));
    ado.setDescription (rs.getString ("ATTRIBUTE_DESCRIPTION"));
    return ado;
  }
  
  //----------------------------------------------------------
  // toString
  //----------------------------------------------------------
  public String toString ()
  {
    StringBuffer buffer = new StringBuffer (128);
    buffer.append ("{AttributeDO");
    buffer.append (": m_dimensionOwner = ").append (m_dimensionOwner);
    buffer.append (", m_dimensionName = ").append  (m_dimensionName);
    buffer.append (", m_name = ").append           (getName ());
    buffer.append (", m_displayName = ").append    (m_displayName);
    buffer.append (", m_description = ").append    (m_description);
    buffer.append ("}");
    return buffer.toString ();
  }

  //----------------------------------------------------------
  // equals
  //----------------------------------------------------------
  public boolean equals (Object obj)
  {
    boolean result = false;
    if (obj instanceof AttributeDO)
    {
      // All three keys must match. For example, attribute NAME on owner A, dimension X and
      // attribute NAME on owner A, dimension Y are not equal. A null argument or an object of
      // another type gives false.
      result = getName ().equals (((AttributeDO)obj).getName ()) && 
               m_dimensionOwner.equals (((AttributeDO)obj).getDimensionOwner ()) &&
               m_dimensionName.equals (((AttributeDO)obj).getDimensionName ());
    }
    return result;
  }

  //----------------------------------------------------------
  // setDimensionOwner
  //----------------------------------------------------------
  public void setDimensionOwner (String dimensionOwner)
  {
    // The owner is part of the identity, so changing it after the object has been put in a
    // collection changes which elements it equals.
    m_dimensionOwner = dimensionOwner;
  }

  //----------------------------------------------------------
  // getDimensionOwner
  //----------------------------------------------------------
  public String getDimensionOwner ()
  {
    return m_dimensionOwner;
  }

  //----------------------------------------------------------
  // setDimensionName
  //----------------------------------------------------------
  public void setDimensionName (String dimensionName)
  {
    m_dimensionName = dimensionName;
  }

  //----------------------------------------------------------
  // getDimensionName
  //----------------------------------------------------------
  public String getDimensionName ()
  {
    return m_dimensionName;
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
  private String        m_dimensionOwner = "";
  /**
   * Starting these fields at "" lets getters and equals run on an object that was not filled from
   * a result set.
   */
  private String        m_dimensionName = "";
  private String        m_displayName = "";
  private String        m_description = "";
} // end of class
