/* Stand-in for the maker's JDBC driver (not available): the type codes the program binds with. */
package oracle.jdbc;

import java.sql.Types;

/**
 * SQL type codes of the driver, the same numbers as {@link java.sql.Types}.
 */
public class OracleTypes
{
  public static final int NUMBER = Types.NUMERIC;
  public static final int CLOB = Types.CLOB;
}
