/* Stand-in for the maker's JDBC driver (not available): the driver's connections, statements and result sets, handing every call on to H2's. */
package oracle.jdbc.driver;

import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import standin.server.OraErrors;

/**
 * Wraps an H2 connection, statement or result set as the driver type the program casts to and
 * hands each call on to it. On the way it rewrites statement text ({@link SqlRewriter}), wraps
 * the statements and result sets it returns, copies CLOB values into {@link CLOB}s, and turns
 * every error into the server's form ({@link OraErrors}). Every statement is an
 * {@link OracleCallableStatement}, so it can be cast to each of the driver's statement types.
 */
final class Delegation implements InvocationHandler
{
  static OracleConnection connection(Connection h2)
  {
    Delegation d = new Delegation(h2, null, null);
    d.m_connection = proxy(OracleConnection.class, d);
    return (OracleConnection) d.m_connection;
  }

  private Delegation(Object target, Object connection, String sql)
  {
    m_target = target;
    m_connection = connection;
    m_sql = sql;
  }

  private static Object proxy(Class<?> type, Delegation d)
  {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, d);
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
  {
    String name = method.getName();
    int argc = args == null ? 0 : args.length;
    if (method.getDeclaringClass() == Object.class)
    {
      return name.equals("equals") ? Boolean.valueOf(proxy == args[0]) //$NON-NLS-1$
           : name.equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy)) //$NON-NLS-1$
           : m_target.toString();
    }
    if ((name.equals("unwrap") || name.equals("isWrapperFor")) && ((Class<?>) args[0]).isInstance(proxy)) //$NON-NLS-1$ //$NON-NLS-2$
    {
      return name.equals("unwrap") ? proxy : Boolean.TRUE; //$NON-NLS-1$
    }
    if (argc > 0 && args[0] instanceof String
        && (m_target instanceof Connection && name.startsWith("prepare") //$NON-NLS-1$
            || m_target instanceof Statement && (name.startsWith("execute") || name.equals("addBatch")))) //$NON-NLS-1$ //$NON-NLS-2$
    {
      args[0] = SqlRewriter.rewrite((String) args[0]);
    }
    try
    {
      if (name.equals("getConnection") && argc == 0 && !(m_target instanceof Connection)) //$NON-NLS-1$
      {
        return m_connection;
      }
      if (name.equals("getStatement") && m_target instanceof ResultSet) //$NON-NLS-1$
      {
        return m_statement;
      }
      if (name.startsWith("executeUpdate") || name.startsWith("executeLargeUpdate")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        String sql = argc == 0 ? m_sql : (String) args[0];
        if (SqlRewriter.isCall(sql))
        {
          // A routine call has no update count: run it and report none.
          if (argc == 0)
          {
            ((PreparedStatement) m_target).execute();
          }
          else
          {
            ((Statement) m_target).execute(sql);
          }
          return method.getReturnType() == long.class ? (Object) Long.valueOf(0) : Integer.valueOf(0);
        }
      }
      if (name.equals("getCLOB")) //$NON-NLS-1$
      {
        return clob(m_target instanceof ResultSet ? ((ResultSet) m_target).getClob(((Integer) args[0]).intValue())
                    : ((CallableStatement) m_target).getClob(((Integer) args[0]).intValue()));
      }
      if ((name.equals("setCLOB") || name.equals("setClob")) && argc == 2 && args[0] instanceof Integer //$NON-NLS-1$ //$NON-NLS-2$
          && (args[1] == null || args[1] instanceof CLOB))
      {
        int index = ((Integer) args[0]).intValue();
        if (args[1] == null)
        {
          ((PreparedStatement) m_target).setNull(index, Types.CLOB);
        }
        else
        {
          Reader text = ((CLOB) args[1]).getCharacterStream();
          ((PreparedStatement) m_target).setClob(index, text);
        }
        return null;
      }
      if (name.equals("getBigDecimal") && argc == 2 && args[1] instanceof Integer) //$NON-NLS-1$
      {
        // The scale form cuts the value to that many decimal places.
        Method plain = m_target.getClass().getMethod(name, method.getParameterTypes()[0]);
        BigDecimal value = (BigDecimal) plain.invoke(m_target, args[0]);
        return value == null ? null : value.setScale(((Integer) args[1]).intValue(), RoundingMode.DOWN);
      }
      if (name.equals("getString") && m_target instanceof ResultSet) //$NON-NLS-1$
      {
        // The server gives a number as plain text (100, 2.5), where H2 may give 1E+2.
        Object value = m_target.getClass().getMethod("getObject", method.getParameterTypes()[0]).invoke(m_target, args[0]); //$NON-NLS-1$
        if (value instanceof BigDecimal)
        {
          return ((BigDecimal) value).stripTrailingZeros().toPlainString();
        }
      }
      return wrap(proxy, method.invoke(m_target, args), argc > 0 && args[0] instanceof String ? (String) args[0] : null);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause() instanceof SQLException ? OraErrors.toOracle((SQLException) e.getCause()) : e.getCause();
    }
    catch (IllegalArgumentException | ClassCastException e)
    {
      // The H2 object lacks the method, as a plain statement lacks the prepared statement's.
      throw OraErrors.error(3001, "unimplemented feature"); //$NON-NLS-1$
    }
    catch (SQLException e)
    {
      throw OraErrors.toOracle(e);
    }
  }

  /**
   * The driver's form of a value an H2 object returned.
   */
  private Object wrap(Object proxy, Object result, String sql) throws SQLException
  {
    if (result instanceof Statement)
    {
      return proxy(OracleCallableStatement.class, new Delegation(result, m_connection, sql));
    }
    if (result instanceof ResultSet && !Proxy.isProxyClass(result.getClass()))
    {
      Delegation d = new Delegation(result, m_connection, null);
      d.m_statement = m_target instanceof ResultSet ? m_statement : m_target instanceof Statement ? proxy : null;
      return proxy(OracleResultSet.class, d);
    }
    return result instanceof Clob ? clob((Clob) result) : result;
  }

  /**
   * A copy of a CLOB value, which stays readable after its statement is closed.
   */
  private static CLOB clob(Clob value) throws SQLException
  {
    if (value == null || value instanceof CLOB)
    {
      return (CLOB) value;
    }
    // Copies the whole text when it is fetched; the real driver's CLOB is a locator that reads
    // from the server on demand.
    return new CLOB(value.getSubString(1, (int) value.length()));
  }

  private final Object m_target;
  private Object m_connection;
  /** For a result set: the statement that made it. */
  private Object m_statement;
  /** For a prepared statement: its text as handed to H2. */
  private final String m_sql;
}
