/* Stand-in for the maker's JDBC driver (not available): the callable statement type the program casts to. */
package oracle.jdbc.driver;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * A callable statement of the stand-in driver, with the CLOB getter and setter the program calls.
 */
public interface OracleCallableStatement extends OraclePreparedStatement, CallableStatement
{
  CLOB getCLOB(int parameterIndex) throws SQLException;

  void setCLOB(int parameterIndex, CLOB clob) throws SQLException;
}
