/* Stand-in for the maker's JDBC driver (not available): the result set type the program casts to. */
package oracle.jdbc.driver;

import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * A result set of the stand-in driver, with the CLOB getter the program calls.
 */
public interface OracleResultSet extends oracle.jdbc.OracleResultSet
{
  CLOB getCLOB(int columnIndex) throws SQLException;
}
