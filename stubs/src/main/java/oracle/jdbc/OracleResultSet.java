/* Stand-in for the maker's JDBC driver (not available): the result set type the program casts to. */
package oracle.jdbc;

import java.sql.ResultSet;

/**
 * A result set of the stand-in driver.
 */
public interface OracleResultSet extends ResultSet
{
}
