package oracle.olap.awm.dataobject.aw;

/**
 * An AW object that has a body of OLAP DML which the engine compiles: programs, models, aggmaps
 * and formulas.
 */
public interface ICompilableDO
{
  /**
   * Returns the body (the program lines, the model or aggmap statements, the formula
   * expression).
   */
  public String getBody();

  /**
   * Takes the body in the same form that getBody returns.
   */
  public void setBody(String body);
}
