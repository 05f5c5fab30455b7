package oracle.olap.awm.businessobject.filter;

import oracle.olap.awm.dataobject.DataObject;

/**
 * A filter that decides whether a data object is shown.
 */
public interface IFilter
{
  /**
   * @param dataObject the object to test
   * @return true if the object passes the filter
   */
  public boolean passes(DataObject dataObject);
}
