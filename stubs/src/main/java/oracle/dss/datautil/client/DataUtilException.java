/* Stand-in for the maker's BI library (not available): an error of the BI data utilities. */
package oracle.dss.datautil.client;

/**
 * An error while reading or selecting data for a query.
 */
public class DataUtilException extends Exception
{
  public DataUtilException(String message)
  {
    super(message);
  }

  public DataUtilException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
