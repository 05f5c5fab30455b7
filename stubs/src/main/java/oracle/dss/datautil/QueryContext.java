/* Stand-in for the maker's BI library (not available): the query a view or builder works on. */
package oracle.dss.datautil;

/**
 * A query whose selections a view or builder reads and changes.
 */
public interface QueryContext
{
  /**
   * The unique IDs of the query's measures.
   */
  public String[] getMeasures();

  /**
   * The unique IDs of the query's dimensions.
   */
  public String[] getDimensions();
}
