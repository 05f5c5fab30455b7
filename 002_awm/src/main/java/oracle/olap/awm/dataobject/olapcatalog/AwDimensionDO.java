/*
 * Describes a dimension under a catalog name, together with the owner and name of a source
 * dimension it is paired with. createAWDimensionDO fills every field except the plural name in one
 * call. It copies the dimension name into the display name and marks the object as existing.
 * equals identifies a dimension by name and owner only, so the source pair travels with the object
 * but does not affect identity.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import oracle.olap.awm.dataobject.DataObject;

public class AwDimensionDO extends DataObject
{
  //----------------------------------------------------------
  // createAWDimensionDO
  //----------------------------------------------------------
  public static AwDimensionDO createAWDimensionDO (String dimensionName, 
                                                   String olapCatalogName,
                                                   String sourceDimensionOwner,
                                                   String sourceDimensionName)
  {
    // For example, createAWDimensionDO("TIME", "CAT", "SRC", "TIMES") yields name TIME, display
    // name TIME, owner CAT, an empty description and plural name, and source owner SRC with source
    // name TIMES.
    AwDimensionDO addo = new AwDimensionDO ();
    addo.setName        (dimensionName);
    addo.setOwner       (olapCatalogName);
    addo.setDisplayName (dimensionName);
    addo.setDescription ("");
    addo.setExists      (true);
    // The source owner and name are stored exactly as passed, and null is accepted and kept.
    addo.setSourceDimensionOwner (sourceDimensionOwner);
    addo.setSourceDimensionName  (sourceDimensionName);
    return addo;
  }

  //----------------------------------------------------------
  // toString
  //----------------------------------------------------------
  public String toString ()
  {
    StringBuffer buffer = new StringBuffer (128);
    buffer.append ("{DimensionDO");
    // The output lists only the catalog-side fields. The source dimension pair is not printed.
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
    if (obj instanceof AwDimensionDO)
    {
      // Name and owner must both match. Two objects for the same dimension and owner but with
      // different source dimensions still compare equal.
      result = getName ().equals (((AwDimensionDO)obj).getName ()) && 
               m_owner.equals (((AwDimensionDO)obj).getOwner ());
    }
    return result;
  }

  //----------------------------------------------------------
  // setOwner
  //----------------------------------------------------------
  public void setOwner (String owner)
  {
    // The owner is one of the two identity keys, so setting it to null makes equals throw
    // NullPointerException when called on this object.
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
  
  /**
   * This replaces only the owner half of the source pair. The name half is set separately by
   * setSourceDimensionName, so the two can disagree between the calls.
   */
  public void setSourceDimensionOwner (String sourceDimensionOwner)
  {
    m_sourceDimensionOwner = sourceDimensionOwner;
  }

  //----------------------------------------------------------
  // getSourceDimensionOwner
  //----------------------------------------------------------
  public String getSourceDimensionOwner ()
  {
    return m_sourceDimensionOwner;
  }

  public void setSourceDimensionName (String sourceDimensionName)
  {
    m_sourceDimensionName = sourceDimensionName;
  }

  //----------------------------------------------------------
  // getSourceDimensionName
  //----------------------------------------------------------
  public String getSourceDimensionName ()
  {
    return m_sourceDimensionName;
  }

  //----------------------------------------------------------
  // instance variables
  //----------------------------------------------------------
  private String        m_owner = "";
  /**
   * All defaults are empty strings, so an object from the plain constructor has an empty plural
   * name, display name and description.
   */
  private String        m_pluralName = "";
  private String        m_displayName = "";
  private String        m_description = "";
  
  /**
   * The source pair is kept apart from the catalog-side identity. Neither field is read by equals
   * or toString.
   */
  private String        m_sourceDimensionOwner  = "";
  private String        m_sourceDimensionName  = "";
} // end of class
