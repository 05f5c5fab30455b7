/* Stand-in for the maker's BI library (not available): decides which steps a builder offers. */
package oracle.dss.datautil;

import oracle.dss.selection.step.Step;

/**
 * Decides whether a builder offers a kind of step.
 */
public interface StepFilter
{
  public boolean evaluateStep(Step step);
}
