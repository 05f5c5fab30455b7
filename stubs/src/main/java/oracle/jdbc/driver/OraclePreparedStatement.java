/* Stand-in for the maker's JDBC driver (not available): the prepared statement type the program casts to. */
package oracle.jdbc.driver;

import java.sql.PreparedStatement;

/**
 * A prepared statement of the stand-in driver.
 */
public interface OraclePreparedStatement extends OracleStatement, PreparedStatement
{
}
