/*
 * Holds a tablespace name built from a query row's TABLESPACE_NAME column; equality compares names
 * only.
 */
package oracle.olap.awm.dataobject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds one value - the tablespace name.
 *
 **/
public class TablespaceDO extends DataObject
{
  public TablespaceDO() {
  }

  /**
   * Reads only the current row, so the caller must have positioned the cursor; the result is
   * marked as existing.
   */
  public static TablespaceDO fromResultSet(ResultSet rs) throws SQLException
  {

    TablespaceDO tdo = new TablespaceDO();

    tdo.setExists(true);
    tdo.setName(rs.getString("TABLESPACE_NAME"));

    return tdo;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer(64);
    buf.append("{TablespaceDO").append(": m_name = ").append(getName()).append("}");
    return buf.toString();
  }

  public boolean equals(Object obj)
  {
    boolean answer = false;
    if(obj instanceof TablespaceDO)
    {
      answer = (getName().equals(((TablespaceDO)obj).getName()));
    }

    return answer;
  }

} // TablespaceDO
