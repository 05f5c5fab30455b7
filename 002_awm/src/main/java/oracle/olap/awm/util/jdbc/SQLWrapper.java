package oracle.olap.awm.util.jdbc;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.olap.awm.util.Logger;
import oracle.sql.CLOB;

/**
 * Wraps the executing of SQL statements to handle parameters of
 * all types (such as CLOBs).
 */
public class SQLWrapper
{
  /**
   * Executes a SQL statement.
   */
  public static SQLParam execute(Connection connection,
      String sql)
      throws SQLException
  {
    return execute(connection, sql, new SQLParam[0]);
  }

  /**
   * Executes a SQL statement with a single parameter.
   */
  public static SQLParam execute(Connection connection,
      String sql,
      SQLParam parameter)
      throws SQLException
  {
    // Wraps a single parameter so it goes through the array form; a null parameter causes
    // NullPointerException there.
    SQLParam[] parameters = new SQLParam[1];
    parameters[0] = parameter;

    return execute(connection, sql, parameters);
  }

  /**
   * Executes a SQL statement.
   * @param connection connection
   * @param sql SQL statement to execute
   * @param parameters substitution parameters
   * @return SQL execution result
   */
  public static SQLParam execute(Connection connection,
      String sql,
      SQLParam[] parameters)
      throws SQLException
  {
    if (parameters == null)
    {
      parameters = new SQLParam[0];
    }
    OraclePreparedStatement preparedStatement = (OraclePreparedStatement) connection.prepareStatement(sql);

    // Create a string buffer to play with the supplied SQL statement
    // and substitute values into it so we can see what the statement
    // executed looks like.
    StringBuffer sqlBuffer = new StringBuffer(sql);
    int sqlIndex;

    // Iterate through the supplied parameters, setting values as needed
    // and replacing the ? markers in the SQL string
    for (int i = 0; i < parameters.length; i++)
    {
      // Always finds the first '?' left; each replace removes one, so the next pass finds the next
      // marker.
      sqlIndex = sqlBuffer.toString().indexOf('?');

      SQLParam parameter = parameters[i];
      // Set null values just by inserting a null
      if ( parameter.getValue() == null)
      {
        // Parameter indexes are 1-based in JDBC, so element i binds to marker i+1.
        preparedStatement.setNull(i+1, parameter.getType());
        continue;
      }

      // Handle non-null values
      switch(parameter.getType())
      {
        case Types.BIGINT:
        {
            preparedStatement.setLong( i+1, ((Long) parameter.getValue()).longValue());
            sqlBuffer.replace(sqlIndex, sqlIndex+1, ((Long) parameter.getValue()).toString());
            break;
        }

        // The CLOB is bound but its marker is not replaced, so later values in the logged SQL land
        // one '?' too early.
        case Types.CLOB:
        {
            preparedStatement.setClob( i+1, (CLOB) parameter.getValue());
            break;
        }

        case Types.NUMERIC:
        {
          preparedStatement.setBigDecimal( i+1, (BigDecimal) parameter.getValue());
          sqlBuffer.replace(sqlIndex, sqlIndex+1, ((BigDecimal) parameter.getValue()).toString());
          break;
        }

        case Types.DATE:
        {
          preparedStatement.setDate(i+1, (Date) parameter.getValue());
          sqlBuffer.replace(sqlIndex, sqlIndex+1, ((Date) parameter.getValue()).toString());
           break;
        }

        case Types.DOUBLE:
        {
          preparedStatement.setDouble( i+1, ((Double) parameter.getValue()).doubleValue());
          sqlBuffer.replace(sqlIndex, sqlIndex+1, ((Double) parameter.getValue()).toString());
          break;
        }

        case Types.INTEGER:
        {
          preparedStatement.setInt(i+1, ((Integer) parameter.getValue()).intValue());
          sqlBuffer.replace(sqlIndex, sqlIndex+1, ((Integer) parameter.getValue()).toString());
          break;
        }
        case Types.FLOAT:
        {
          preparedStatement.setFloat( i+1, ((Float) parameter.getValue()).floatValue());
          sqlBuffer.replace(sqlIndex, sqlIndex+1, ((Float) parameter.getValue()).toString());
          break;
        }
        case Types.SMALLINT:
        {
          preparedStatement.setShort( i+1, ((Short) parameter.getValue()).shortValue());
          sqlBuffer.replace(sqlIndex, sqlIndex+1, ((Short) parameter.getValue()).toString());
          break;
        }
        case Types.TIME:
        {
          preparedStatement.setTime(i+1, (Time) parameter.getValue());
          sqlBuffer.replace(sqlIndex, sqlIndex+1, ((Time) parameter.getValue()).toString());
          break;
        }
        case Types.TIMESTAMP:
        {
          preparedStatement.setTimestamp(i+1, (Timestamp) parameter.getValue());
          sqlBuffer.replace(sqlIndex, sqlIndex+1, ((Timestamp) parameter.getValue()).toString());
          break;
        }
        case Types.VARCHAR:
        {
          preparedStatement.setString(i+1, (String) parameter.getValue());
          // Quotes are for the logged text only; the bound value is sent unquoted.
          sqlBuffer.replace(sqlIndex, sqlIndex+1, "'" + (String) parameter.getValue() + "'");
          break;
        }

        default:
        {
          // A bad type code throws before execution, and the prepared statement is left unclosed.
          throw new SQLException("Unsupported SQL type " + parameter.getValue());
        }
      }
    }

    boolean needClose = true;

    // Execute the set up prepared statement
    Logger.logDebug("SQLWrapper.execute", "Executing: " + sql);
    Logger.logDebug("SQLWrapper.execute", "Actual SQL = " + sqlBuffer.toString());
    SQLParam parameterResult = null;

    try
    {
      // The statement kind comes from its first word, so a query starting with WITH or a comment
      // goes to executeUpdate.
      if (sql.trim().toUpperCase().startsWith("SELECT"))
      {
        OracleResultSet result = (OracleResultSet) preparedStatement.executeQuery();

        parameterResult = new SQLParam(Types.REF, result);
        // The caller has responsibility to close the result set
        parameterResult.setStatement( preparedStatement );
        // The caller owns both result set and statement and must call closeResultSet on the
        // returned SQLParam.
        needClose = false;
      }
      // COMMIT/ROLLBACK Statements need to be handled via the Connection
      else if (sql.trim().toUpperCase().startsWith("COMMIT"))
      {
        Logger.logDebug("SQLWrapper.execute", "Executing COMMIT Statement"); //$NON-NLS-1$
        // COMMIT and ROLLBACK go through the connection; the prepared statement is never executed
        // and the result is null.
        connection.commit();
      }
      else if (sql.trim().toUpperCase().startsWith("ROLLBACK"))
      {
        Logger.logDebug("SQLWrapper.execute", "Executing ROLLBACK Statements"); //$NON-NLS-1$
        connection.rollback();
      }

      // Must be an Update/Delete/Insert/Create
      else
      {
        Logger.logDebug("SQLWrapper.execute", "Executing non SELECT/COMMIT/ROLLBACK Statements"); //$NON-NLS-1$
        int rows = preparedStatement.executeUpdate();
        // Update count returned as an INTEGER parameter, e.g. 3 rows gives an SQLParam holding 3.
        parameterResult = new SQLParam(rows);
      }
    }
    catch (SQLException e)
    {
      Logger.logError("SQLWrapper.execute", "Error:", e);
      e.fillInStackTrace();
      throw e;
    }
    finally
    {
      if (preparedStatement != null && needClose)
      {
        preparedStatement.close();
      }
    }

    return parameterResult;
  }

  /**
   * Disabled constructor not used for static class
   */
  private SQLWrapper()
  {
    // not used
  }

}
