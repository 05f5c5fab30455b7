/*
 * Describes one level of a dimension under a catalog name, identified by the triple of owner,
 * dimension name and level name. createAwLevelDO builds the object in memory from those names plus
 * a display label, with an empty description, and marks it as existing. toString prints the same
 * triple in dotted form and equals compares it, so the printed key and the identity agree.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import oracle.olap.awm.dataobject.DataObject;

public class AwLevelDO extends DataObject
{
  //----------------------------------------------------------
  // createAwLevelDO
  //----------------------------------------------------------
  public static AwLevelDO createAwLevelDO (String dimensionName, 
                                           String olapCatalogName, 
                                           String levelName, 
                                           String levelDisplayName)
  {
    // Mind the argument order: the dimension name comes first and the level name third. Unlike the
    // cube and dimension factories in this package, the display name comes from its own argument.
    // For example, createAwLevelDO("TIME", "CAT", "MONTH", "Month") gives name MONTH, display name
    // Month, dimension TIME and owner CAT.
    AwLevelDO aldo = new AwLevelDO ();
    aldo.setName          (levelName);
    aldo.setOwner         (olapCatalogName);
    aldo.setDimensionName (dimensionName);
    aldo.setDisplayName   (levelDisplayName);
    aldo.setDescription   ("");
    aldo.setExists        (true);
    return aldo;
  }

  //----------------------------------------------------------
  // toString
  //----------------------------------------------------------
  public String toString ()
  {
    StringBuffer   buffer = new StringBuffer (128);
    // Produces text such as "{AwLevelDO CAT.TIME.MONTH}" in owner.dimension.level order. A null
    // part is appended as the text "null".
    buffer.append ("{AwLevelDO ");
    buffer.append (m_owner);
    buffer.append (".");
    buffer.append (getDimensionName ());
    buffer.append (".");
    buffer.append (getName ());
    buffer.append ("}");
    return buffer.toString ();
  }

  //----------------------------------------------------------
  // equals
  //----------------------------------------------------------
  public boolean equals (Object obj)
  {
    boolean result = false;
    if (obj instanceof AwLevelDO)
    {
      // The cast happens only after the instanceof test succeeds, so null or another type falls
      // through to false.
      AwLevelDO aldo = (AwLevelDO)obj;
      // All three keys must match. For example, level MONTH in dimension TIME and level MONTH in
      // dimension FISCAL under the same owner are different levels.
      result = getName ().equals      (aldo.getName ()) && 
               m_owner.equals         (aldo.getOwner ()) &&
               getDimensionName ().equals  (aldo.getDimensionName ());
    }
    return result;
  }

  //----------------------------------------------------------
  // setOwner
  //----------------------------------------------------------
  public void setOwner (String owner)
  {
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
  // setDimensionName
  //----------------------------------------------------------
  public void setDimensionName (String dimensionName)
  {
    // The dimension name is part of identity, so changing it after the object sits in a collection
    // changes its equals result.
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
  // instance variables
  //----------------------------------------------------------
  private String        m_owner = "";
  /**
   * The plural name has a setter but no factory argument, so it stays "" unless set explicitly.
   */
  private String        m_pluralName = "";
  private String        m_displayName = "";
  private String        m_description = "";
  private String        m_dimensionName = "";
} // end of class
