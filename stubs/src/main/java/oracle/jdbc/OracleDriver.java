/* Stand-in for the maker's JDBC driver (not available): the driver class under its newer name. */
package oracle.jdbc;

/**
 * The same driver as {@link oracle.jdbc.driver.OracleDriver}.
 */
public class OracleDriver extends oracle.jdbc.driver.OracleDriver
{
}
