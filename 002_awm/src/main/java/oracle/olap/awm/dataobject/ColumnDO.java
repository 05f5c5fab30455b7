package oracle.olap.awm.dataobject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Metadata representation for a column in a Relational Table object.
 */
public class ColumnDO
  extends DataObject
{
  // instance attributes
  private TableDO m_tableDO;    // reference to containing table


  //-----------------------------------------------------------------------------------------
  // ColumnDO - default .ctor
  //-----------------------------------------------------------------------------------------
  public ColumnDO()
  {
  }// end constructor


  // #################################################################################
  // ## Accessor and mutator methods for instance attributes
  // #################################################################################

  //-----------------------------------------------------------------------------------------
  // ColumnDO - column .ctor
  //-----------------------------------------------------------------------------------------
  public ColumnDO(TableDO table_do,String name)
  {
    // The containing table is kept only by this constructor. The default and result-set paths
    // leave it null.
    this.setName(name);
    this.m_tableDO = table_do;
  }// end constructor

  public TableDO getTableDO()
  {
    return this.m_tableDO;
  }// end getTableDO

    //-----------------------------------------------------------------------------------------
    // fromResultSet - creates a ColumnDO object from a db resultset
    //-----------------------------------------------------------------------------------------
    public static ColumnDO fromResultSet(ResultSet rs) throws SQLException
    {
      ColumnDO colDO = new ColumnDO();
      colDO.setExists(true);
      // Reads the NAME column of the current row. The row must already be positioned, and an
      // absent column raises SQLException. The table reference stays null, and the object is
      // marked as existing in the database.
      colDO.setName(rs.getString("NAME"));
      return colDO;
    }

  //-----------------------------------------------------------------------------------------
  // toString - returns a simple string representation of this ColumnDO object.
  //-----------------------------------------------------------------------------------------
  public String toString()
  {
    StringBuffer s = new StringBuffer(64);
    s.append("{ColumnDO").append(": ");
    s.append("m_name = ").append(getName());
    s.append("}");
    return s.toString();
  }// end toString


  /**
   * Equality is by name only, so same-named columns of different tables compare equal. hashCode is
   * not overridden to match. A null name throws NullPointerException here.
   */
  public boolean equals(Object obj)
  {
    boolean rc = false;
    if (obj instanceof ColumnDO)
    rc = (this.getName().equals((((ColumnDO)obj).getName())));
    return rc;
  }// end equals


}// end ColumnDO
