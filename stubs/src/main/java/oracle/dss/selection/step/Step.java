/* Stand-in for the maker's BI library (not available): a step of a selection or calculation. */
package oracle.dss.selection.step;

/**
 * A step of a selection or calculation, identified by its type code.
 */
public abstract class Step
{
  public abstract int getType();
}
