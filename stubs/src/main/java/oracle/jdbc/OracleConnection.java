/* Stand-in for the maker's JDBC driver (not available): the connection type the program casts to. */
package oracle.jdbc;

import java.sql.Connection;

/**
 * A connection of the stand-in driver; it hands everything on to the embedded database.
 */
public interface OracleConnection extends Connection
{
}
