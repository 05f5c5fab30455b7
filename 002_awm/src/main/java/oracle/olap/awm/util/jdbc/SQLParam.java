package oracle.olap.awm.util.jdbc;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.driver.OracleResultSet;
import oracle.jdbc.driver.OracleStatement;
import oracle.olap.awm.util.Logger;
import oracle.sql.CLOB;

/**
 * Represents an SQL parameter for a SQL statement.
 */
public class SQLParam
{
  /**
   * Constructor
   */
  public SQLParam(String sValue)
  {
    this(Types.VARCHAR, sValue);
  }
  public SQLParam(Long lValue)
  {
    this(Types.BIGINT, lValue);
  }
  public SQLParam(long lValue)
  {
    // Primitive forms box the value and use the same type code as the wrapper form.
    this(Types.BIGINT, new Long(lValue));
  }
  public SQLParam(Integer iValue)
  {
    this(Types.INTEGER, iValue);
  }
  public SQLParam(int iValue)
  {
    this(Types.INTEGER, new Integer(iValue));
  }
  public SQLParam(Short sValue)
  {
    this(Types.SMALLINT, sValue);
  }
  public SQLParam(short sValue)
  {
    this(Types.SMALLINT, new Short(sValue));
  }
  public SQLParam(Float fValue)
  {
    this(Types.FLOAT, fValue);
  }
  public SQLParam(float fValue)
  {
    this(Types.FLOAT, new Float(fValue));
  }
  public SQLParam(Double dValue)
  {
    this(Types.DOUBLE, dValue);
  }
  public SQLParam(double dValue)
  {
    this(Types.DOUBLE, new Double(dValue));
  }
  public SQLParam(BigDecimal nValue)
  {
    this(Types.NUMERIC, nValue);
  }
  public SQLParam(Timestamp tsValue)
  {
    this(Types.TIMESTAMP, tsValue);
  }
  public SQLParam(Time tValue)
  {
    this(Types.TIME, tValue);
  }
  public SQLParam(Date dValue)
  {
    this(Types.DATE, dValue);
  }
  public SQLParam(CLOB clobValue)
  {
    this(Types.CLOB, clobValue);
  }
  /**
   * The value must match the type code, since SQLWrapper casts it by that code.
   */
  public SQLParam(int type, Object value)
  {
    m_type  = type;
    m_value = value;
  }

  /**
   * Returns a string representation of the object.
   * @return string rep
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer(128);
    sb.append("{SQLParam"); //$NON-NLS-1$
    sb.append(": m_type = ").append(m_type); //$NON-NLS-1$
    sb.append(", m_value = ").append(m_value); //$NON-NLS-1$
    sb.append(", m_statement = ").append(m_statement);
    sb.append("}"); //$NON-NLS-1$
    return sb.toString();
  }

  /**
   * Return the param value
   * @return Object value of the param
   */
  public Object getValue()
  {
    return m_value;
  }

  /**
   * Return the param result set
   * @return OracleResultSet value of the param if it is a cursor
   */
  public OracleResultSet getResultSet()
  {
    OracleResultSet retVal = null;
    if (m_value instanceof OracleResultSet)
    {
      retVal = (OracleResultSet) m_value;
    }
    return retVal;
  }

  /**
   * Return the param statement
   * @return OracleStatement value of the param if it is a cursor
   */
  public OracleStatement getStatement()
  {
    return m_statement;
  }

  /**
   * Return the param type
   * @return int value of the param type
   */
  public int getType()
  {
    return m_type;
  }

  /**
   * Set the param value
   * @param value Value to be set to the param
   */
  public void setValue(Object value)
  {
    m_value = value;
  }

  /**
   * Set the statement
   */
  public void setStatement(OracleStatement statement)
  {
    m_statement = statement;
  }

  public void closeResultSet()
  {
    if (m_value instanceof OracleResultSet)
    {
      try
      {
        ((OracleResultSet) m_value).close();
        // The statement is closed only after its result set; a failure on the first close leaves
        // both fields set.
        m_statement.close();
        m_value = null;
        m_statement = null;
      }
      catch (SQLException e)
      {
        // Log and otherwise ignore errors on close
        Logger.logError("SQLParam.closeResultSet", e);
      }
    }
  }

  private int m_type = 0;
  private Object m_value = null;
  private OracleStatement m_statement = null;
}
