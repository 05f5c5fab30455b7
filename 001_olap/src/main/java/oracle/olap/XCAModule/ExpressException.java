/*
 * Checked exception that carries an error name and error text, which toString prints after an
 * "Error: " prefix, name and text on separate lines.
 */
package oracle.olap.XCAModule;

/**
 * Class to represent an exception in accessing an olap over xca.
 */
public class ExpressException extends Exception
{
  private String errorText;
  private String errorName;

  public ExpressException(Error eMsg)
  {
    // Both name and text become empty strings; the given Error is not read.
    this("","");
  }

  public ExpressException(String eName, String eText)
  {
    errorText = eText;
    errorName = eName;
  }

  public String getErrorName()
  {
    return errorName;
  }

  public String getErrorText()
  {
    return errorText;
  }

  public String toString()
  {
    return new StringBuffer("Error: ").append(errorName).append("\n")
      .append(errorText).toString();
  }
}
