package oracle.olap.awm.dataobject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds one value - the schema name.
 *
 **/
public class SchemaDO extends DataObject
{
  /**
   * Construct data object with blank values.
   */
  public SchemaDO() {
  }

  /**
   * Construct data object with given name.
   */
  public SchemaDO(String name) {
    setName(name);
  }

  /**
   * Construct data object from the ResultSet argument.
   */
  public static SchemaDO fromResultSet(ResultSet rs) throws SQLException
  {

    // The object is marked as existing, since it was read from the database. Its name comes from
    // the SCHEMA_NAME column. A column missing from the ResultSet causes an SQLException.
    SchemaDO sdo = new SchemaDO();

    sdo.setExists(true);
    sdo.setName(rs.getString("SCHEMA_NAME"));

    return sdo;
  }

  /**
   * Show contents of this object in text.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer(64);
    buf.append("{SchemaDO").append(": m_name = ").append(getName()).append("}");
    return buf.toString();
  }

  public boolean equals(Object obj) {
    boolean answer = false;

    if(obj instanceof SchemaDO)
    {
      // Equality depends only on the name. A null name on this object throws NullPointerException.
      answer = (getName().equals(((SchemaDO)obj).getName()));
    }

    return answer;
  }

} // SchemaDO
