/* Stand-in for the maker's JDBC driver (not available): the type codes under the older package. */
package oracle.jdbc.driver;

/**
 * The same codes as {@link oracle.jdbc.OracleTypes}.
 */
public class OracleTypes extends oracle.jdbc.OracleTypes
{
}
