package oracle.olap.awm.dataobject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TableDO extends DataObject {

  private SchemaDO m_schemaDO;

  public TableDO() {
  } // TableDO

  /**
   * Construct a new data object with the given information.
   * @param schema the schema owning the table.
   * @param name the name of the table.
   */
  public TableDO(SchemaDO schema, String name) {
    setName(name);
    m_schemaDO = schema;
  } // TableDO

  public SchemaDO getSchemaDO() { return m_schemaDO; }

  /**
   * Construct data object from an Oracle ResultSet.
   */
  public static TableDO fromResultSet(ResultSet rs) throws SQLException
  {

    // The name comes from the NAME column. The owning schema is not set here, so getSchemaDO
    // returns null for objects built this way.
    TableDO tdo = new TableDO();

    tdo.setExists(true);
    tdo.setName(rs.getString("NAME"));

    return tdo;
  }

  /**
   * Show contents of this object in text.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer(64);
    buf.append("{TableDO").append(": m_name = ").append(getName()).append("}");
    return buf.toString();
  }

  public boolean equals(Object obj) {
    boolean answer = false;
    if(obj instanceof TableDO)
    {
      // Equality depends only on the table name, not the schema. Tables with the same name in
      // different schemas therefore compare equal.
      answer = (getName().equals(((TableDO)obj).getName()));
    }

    return answer;
  }

} // TableDO
