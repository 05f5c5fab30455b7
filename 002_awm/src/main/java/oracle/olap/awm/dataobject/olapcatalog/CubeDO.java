/*
 * Describes a cube owned by a schema and carries out its creation and deletion in the database. A
 * CubeDO comes from createCubeDO or fromResultSet, and fromResultSetDetails then adds its fact
 * table. Callers queue DimensionDO and MeasureDO objects with addDimensionDO and addMeasureDO.
 * create sends all of this through CubeBO in a fixed order: the cube, its dimensions, each
 * measure, the fact-table level-key mapping, then each measure's column mapping. It finishes with
 * an OLAP catalog refresh and a commit, and delete ends the same way.
 */
package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.olapcatalog.CubeBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.Logger;

public class CubeDO extends DataObject
{
//----------------------------------------------------------
// createCubeDO
//----------------------------------------------------------
public static CubeDO createCubeDO (String cubeName, String owner)
{
  // Built in memory, with the display name copied from the cube name and an empty description. For
  // example, createCubeDO("SALES", "SH") gives owner SH, name SALES and display name SALES.
  CubeDO cdo = new CubeDO ();
  cdo.setName        (cubeName);
  cdo.setOwner       (owner);
  cdo.setDisplayName (cubeName);
  cdo.setDescription ("");
  cdo.setExists      (true);
  return cdo;
}

//----------------------------------------------------------
// fromResultSet
//----------------------------------------------------------
public static CubeDO fromResultSet (ResultSet rs) throws SQLException
{
  // Reads the current row of the result set. The query must return CUBE_OWNER, CUBE_NAME,
  // CUBE_DISPLAY_NAME, CUBE_DESCRIPTION and CUBE_INVALID, or getString throws SQLException.
  CubeDO cdo = new CubeDO ();
  cdo.setExists          (true);
  cdo.setOwner           (rs.getString ("CUBE_OWNER"));
  cdo.setName            (rs.getString ("CUBE_NAME"));
  cdo.setDisplayName     (rs.getString ("CUBE_DISPLAY_NAME"));
  cdo.setDescription     (rs.getString ("CUBE_DESCRIPTION"));
  
  // This read needs the CUBE_INVALID column to exist. Its value is not kept, and m_valid keeps its
  // default of true.
  rs.getString ("CUBE_INVALID");
  
  return cdo;
}

//----------------------------------------------------------
// fromResultSetDetails - fact table of an existing cube
//----------------------------------------------------------
public static void fromResultSetDetails (CubeDO cdo, ResultSet rs) throws SQLException
{
  // Fills the fact table fields of an already built cube from a row that carries FACT_TABLE_OWNER
  // and FACT_TABLE_NAME. The owner is logged at debug level before either field is stored.
  Logger.logDebug ("CubeDO.fromResultSetDetails", rs.getString ("FACT_TABLE_OWNER"));
  cdo.setFactTableOwner (rs.getString ("FACT_TABLE_OWNER"));
  cdo.setFactTableName (rs.getString ("FACT_TABLE_NAME"));
}

  //----------------------------------------------------------
  // toString
  //----------------------------------------------------------
  public String toString ()
  {
    StringBuffer buffer = new StringBuffer (128);
    buffer.append ("{CubeDO");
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
    if (obj instanceof CubeDO)
    {
      // Only owner and name are compared. Queued dimensions and measures, the fact table and the
      // descriptive fields are ignored.
      result = getName ().equals (((CubeDO)obj).getName ()) && 
               m_owner.equals (((CubeDO)obj).getOwner ());
    }
    return result;
  }

  //----------------------------------------------------------
  // fullName
  //----------------------------------------------------------
  public String fullName ()
  {
    // Joins the owner and name with a dot, for example "SH.SALES".
    return (new StringBuffer ())
      .append (m_owner)
      .append (".")
      .append (getName ())
      .toString ();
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
  
  public void setShortDescription (String shortDescription)
  {
    // The short description is passed to CubeBO.create but is not filled by either factory, so it
    // stays "" unless this setter is called first.
    m_shortDescription = shortDescription;
  }

  //----------------------------------------------------------
  // getShortDescription
  //----------------------------------------------------------
  public String getShortDescription ()
  {
    return m_shortDescription;
  }
  //----------------------------------------------------------
  // setFactTableName
  //----------------------------------------------------------
  public void setFactTableName (String factTableName)
  {
    m_factTableName = factTableName;
  }

  //----------------------------------------------------------
  // getFactTableName
  //----------------------------------------------------------
  public String getFactTableName ()
  {
    return m_factTableName;
  }

  //----------------------------------------------------------
  // setFactTableOwner
  //----------------------------------------------------------
  public void setFactTableOwner (String factTableOwner)
  {
    // create passes the fact table owner and name to both mapping calls, so fromResultSetDetails
    // or these setters must run before create.
    m_factTableOwner = factTableOwner;
  }

  //----------------------------------------------------------
  // getFactTableOwner
  //----------------------------------------------------------
  public String getFactTableOwner ()
  {
    return m_factTableOwner;
  }

  //----------------------------------------------------------
  // setValid
  //----------------------------------------------------------
  public void setValid (boolean valid)
  {
    m_valid = valid;
  }

  //----------------------------------------------------------
  // addMeasureDO
  //----------------------------------------------------------
  public void addMeasureDO (MeasureDO mdo)
  {
    // Insertion order is kept, and create adds and maps measures in this order. Duplicates are not
    // checked, so the same MeasureDO added twice is created and mapped twice.
    m_measureDOVector.addElement (mdo);
  }
  //----------------------------------------------------------
  // removeMeasureDO
  //----------------------------------------------------------
  public void removeMeasureDO (MeasureDO mdo)
  {
  }
  //----------------------------------------------------------
  // addDimensionDO
  //----------------------------------------------------------
  public void addDimensionDO (DimensionDO ddo)
  {
    // Dimensions are attached to the cube in this order, and the same order fixes the order of
    // entries in each mapping string. Adding the same DimensionDO twice attaches it twice.
    m_dimensionDOVector.addElement (ddo);
  }

  public void removeDimensionDO (DimensionDO ddo)
  {
  }


  //----------------------------------------------------------
  // create - creates the cube, its dimensions and measures,
  // maps the fact table and refreshes the OLAP catalog
  //----------------------------------------------------------
  public void create (Connection connection) throws SQLException
  {
    // Creates the cube before any later call refers to it by this owner and name.
    CubeBO.create (connection, getOwner (), getName (), getDisplayName (), 
                   getShortDescription (), getDescription ());
    
    // Each queued dimension is attached by its own owner and name. If any call throws
    // SQLException, the remaining steps stop and the commit at the end is not reached.
    for (DimensionDO ddo : (Vector<DimensionDO>)m_dimensionDOVector)
    {
      CubeBO.addDimensionToCube (connection, getOwner (), getName (), 
                                             ddo.getOwner (), ddo.getName ());
    }
    
    for (MeasureDO mdo : (Vector<MeasureDO>)m_measureDOVector)
    {
      // Each MeasureDO creates itself on the same connection, and this happens only after all
      // dimensions are attached.
      mdo.create (connection);
    }
      
    // Builds one string for all dimensions from each dimension's fact mapping. Each entry has the
    // form DIM:<fullName>/HIER:<hierarchy>/LVL:<level>/COL:<column> and ends in a semicolon, and
    // entries are concatenated with no separator beyond that semicolon. A dimension with no
    // mappings adds nothing, and with no dimensions the string is empty.
    Iterator iterator = m_dimensionDOVector.iterator ();
    StringBuffer buffer = new StringBuffer ("");
    while (iterator.hasNext ())
    {
      DimensionDO ddo = (DimensionDO)iterator.next ();
      Vector vector = ddo.fgetNewHierarchyLevelToFactMappingVector ();
      for (DimensionDO.HierarchyLevelToFactMapping map : (Vector<DimensionDO.HierarchyLevelToFactMapping>)vector)
      {
        buffer.append ("DIM:");
        buffer.append (ddo.fullName ());
        buffer.append ("/HIER:");
        buffer.append (map.m_hierarchyName);
        buffer.append ("/LVL:");
        buffer.append (map.m_levelName);
        buffer.append ("/COL:");
        buffer.append (map.m_factTableColumn);
        buffer.append (";");
      }
    }
    
    // Sends the whole level-key string in a single call, with the fixed LOWESTLEVEL argument and
    // an empty last argument. This happens before any measure is mapped.
    CubeBO.mapFactTableLeveKey (connection, getOwner (), getName (), getFactTableOwner (), getFactTableName (), "LOWESTLEVEL", buffer.toString (), "");

    for (MeasureDO mdo : (Vector<MeasureDO>)m_measureDOVector)
    {
        // The iterator and buffer are reset for every measure, so each measure gets the same full
        // string. That string is built from the table mappings and their m_tableColumn, not from
        // the fact mappings used above.
        iterator = m_dimensionDOVector.iterator ();
        buffer = new StringBuffer ("");
        while (iterator.hasNext ())
        {
            DimensionDO ddo = (DimensionDO)iterator.next ();
            Vector vector = ddo.fgetNewHierarchyLevelToTableMappingVector ();
            for (DimensionDO.HierarchyLevelToTableMapping map : (Vector<DimensionDO.HierarchyLevelToTableMapping>)vector)
            {
                buffer.append ("DIM:");
                buffer.append (ddo.fullName ());
                buffer.append ("/HIER:");
                buffer.append (map.m_hierarchyName); 
                buffer.append ("/LVL:");
                buffer.append (map.m_levelName);
                buffer.append ("/COL:");
                buffer.append (map.m_tableColumn);
                buffer.append (";");
            }
      }
        // Maps each measure to its own fact-table column together with that string. With no queued
        // measures this loop does nothing.
        CubeBO.mapFactTableMeasure (connection, getOwner (), getName (), mdo.getName (), getFactTableOwner (), getFactTableName (), mdo.getFactTableColumnName (), buffer.toString ());
    }
    
    // The catalog refresh and commit run only after every CubeBO call and measure creation has
    // returned normally.
    SchemaBO.refreshOLAPCatalog (connection);
    connection.commit ();
  }
  
  //----------------------------------------------------------
  // delete
  //----------------------------------------------------------
  public void delete (Connection connection) throws SQLException
  {
    // Removes the cube by owner and name, then refreshes the catalog and commits, in the same
    // order create uses at its end.
    CubeBO.delete (connection, getOwner (), getName ());
    SchemaBO.refreshOLAPCatalog (connection);
    connection.commit ();
  }
  
  //----------------------------------------------------------
  // instance variables
  //----------------------------------------------------------
  private String        m_owner = "";
  private String        m_displayName = "";
  private String        m_description = "";
  private String        m_shortDescription = "";
  private String        m_factTableOwner  = "";
  private String        m_factTableName   = "";
  /**
   * m_valid starts as true, and only setValid changes it.
   */
  private boolean       m_valid = true;
  
  /**
   * Both vectors are created with the object and never replaced or cleared. Calling create a
   * second time therefore repeats every step for everything queued so far.
   */
  private Vector        m_dimensionDOVector = new Vector ();
  private Vector        m_measureDOVector = new Vector ();
} // end of class
