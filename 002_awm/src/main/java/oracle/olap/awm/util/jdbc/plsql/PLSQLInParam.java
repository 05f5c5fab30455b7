package oracle.olap.awm.util.jdbc.plsql;

import java.sql.Timestamp;

/**
 * An IN parameter of a PL/SQL call; its SQL type follows from the Java type of the value.
 */
public class PLSQLInParam extends PLSQLParam
{
  /**
   * Only these four value types can be passed in.
   */
  public PLSQLInParam(String value) { super(IN, value); }
  public PLSQLInParam(int value) { super(IN, value); }
  public PLSQLInParam(long value) { super(IN, value); }
  public PLSQLInParam(Timestamp value) { super(IN, value); }
}
