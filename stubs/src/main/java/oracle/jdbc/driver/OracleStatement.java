/* Stand-in for the maker's JDBC driver (not available): the statement type the program casts to. */
package oracle.jdbc.driver;

import java.sql.Statement;

/**
 * A statement of the stand-in driver.
 */
public interface OracleStatement extends Statement
{
}
