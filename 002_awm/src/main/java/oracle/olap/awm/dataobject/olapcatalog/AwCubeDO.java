/*
 * Describes a cube under a given catalog name and is built in memory by createAWCubeDO rather than
 * read from a result set. The factory uses the cube name for both name and display name, the
 * catalog name as owner, and an empty description, and it marks the object as existing. equals
 * identifies a cube by name plus owner, the same pair that toString prints first.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import oracle.olap.awm.dataobject.DataObject;

public class AwCubeDO extends DataObject
{
  //----------------------------------------------------------
  // createAWCubeDO
  //----------------------------------------------------------
  public static AwCubeDO createAWCubeDO (String cubeName, 
                                         String olapCatalog)
  {
    // Because the display name copies cubeName, createAWCubeDO("SALES", "CAT") gives name SALES,
    // display name SALES and owner CAT. A caller that wants another label calls setDisplayName
    // afterwards.
    AwCubeDO acdo = new AwCubeDO ();
    acdo.setName        (cubeName);
    acdo.setOwner       (olapCatalog);
    acdo.setDisplayName (cubeName);
    acdo.setDescription ("");
    acdo.setExists      (true);
    return acdo;
  }

  //----------------------------------------------------------
  // toString
  //----------------------------------------------------------
  public String toString ()
  {
    StringBuffer buffer = new StringBuffer (128);
    buffer.append ("{AwCubeDO");
    buffer.append (": m_owner = ").append       (m_owner);
    buffer.append (", m_name = ").append        (getName ());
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
    if (obj instanceof AwCubeDO)
    {
      // Only name and owner are compared, so two cubes that differ only in display name or
      // description are equal. A non-AwCubeDO argument, including null, gives false.
      result = getName ().equals (((AwCubeDO)obj).getName ()) && 
               m_owner.equals (((AwCubeDO)obj).getOwner ());
    }
    return result;
  }

  //----------------------------------------------------------
  // setOwner
  //----------------------------------------------------------
  public void setOwner (String owner)
  {
    // Passing null here stores it, and equals then throws NullPointerException when called on this
    // object.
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
   * The empty-string defaults keep the getters from returning null until a setter runs.
   */
  private String        m_displayName = "";
  private String        m_description = "";
} // end of class
