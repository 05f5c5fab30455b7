package oracle.olap.ExpressWorksheet;

/**
 * This (abstract) class is a default implementation of a command
 * handler whose value is an integer value.
 */
public abstract class IntegerOptionCommandHandler extends OptionCommandHandler {


  /**
   * @return The integer value for the option.
   */
  abstract public int getIntegerValue();
  
  /**
   * Returns the current value of a command handler.
   *
   * @see #setIntegerValue
   * @see #setValue
   * @see #getValue
   *
   */
  public String getValue() {
    return Integer.toString(getIntegerValue());
  }
  
  
  /**
   * Sets the integer value for the option.
   * @param newValue The value to assign to the target.
   * @see #getValue
   */ 
  abstract public void setIntegerValue(int newValue);
  
  
  /**
   * Sets the value of an option. It converts the string value given to an integer. And
   * passes the integer to the setIntegerValue method of sub classes of IntegerOptionCommandHandler
   *
   */
  public void setValue(String value) {
    try {
      setIntegerValue(Integer.parseInt(value));
    }
    catch (NumberFormatException e) {
      // Non-numeric values are ignored.
    }
  }
}
