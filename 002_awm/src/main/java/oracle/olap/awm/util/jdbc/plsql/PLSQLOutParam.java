package oracle.olap.awm.util.jdbc.plsql;

/**
 * An OUT parameter (or function result) of a PL/SQL call; after the call getValue() holds the
 * value read back as the given java.sql.Types code.
 */
public class PLSQLOutParam extends PLSQLParam
{
  /**
   * The value starts null; the type says how to read it back.
   */
  public PLSQLOutParam(int type) { super(OUT, type, null); }
}
