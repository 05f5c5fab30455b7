package oracle.olap.XCAModule;

/**
 * Utility class for creating some common SPL commands.
 */
public class SPLUtils {
  public static final String TRUE = "TRUE";
  public static final String FALSE = "FALSE";
  public static final String NA = "NA";

  /**
   * DTB Function
   *
   * @param option DTB option
   * @param database database name, quoted in the result
   *
   * @return DTB function string
   */
  public static String dtb(String option, String database) {
    return create2ParamFunction("DTB", option, quotedString(database));
  }

  /**
   * DTB Function, na-filled with the specified int
   *
   * @param option DTB option
   * @param database database name, quoted in the result
   * @param naValue na-fill value
   *
   * @return DTB function string
   */
  public static String dtb(String option, String database, int naValue) {
    return naFill(dtb(option, database), naValue);
  }

  /**
   * DTB Function, na-filled with the specified string
   *
   * @param option DTB option
   * @param database database name, quoted in the result
   * @param naValue na-fill value
   *
   * @return DTB function string
   */
  public static String dtb(String option, String database, String naValue) {
    return naFill(dtb(option, database), naValue);
  }

  /**
   * SPL converter for boolean data.
   *
   * @return Line to compile for converter
   */
  public static String formatBoolean(String iden) {
    StringBuffer line = new StringBuffer(50);
    // Builds a newline-separated list of FALSE, TRUE and NA. The index selects one entry from it.
    line.append("EXTLINES('").append(FALSE).append("\\n").append(TRUE)
        .append("\\n").append(NA).append("'");
    // CONVERT to INT gives 0 or 1, and NA is filled with 2. Adding 1 makes a 1-based index: false
    // gives 1, true gives 2, NA gives 3.
    line.append(naFill(create2ParamFunction("CONVERT", iden, "INT"), 2))
        .append("+1 1)");
    return line.toString();
  }

  /**
   * SPL converter for integer data. This does an automatic NA conversion.
   *
   * @return Line to compile for converter
   */
  public static String formatInteger(String iden) {
    StringBuffer line = new StringBuffer(50);
    // Uses the one-argument naFill, so NA becomes the quoted empty string. The result is
    // NAFILL(CONVERT(iden,TEXT 0 NO NO),'').
    line.append(naFill(create2ParamFunction("CONVERT", iden, "TEXT 0 NO NO")));
    return line.toString();
  }

  /**
  * OBJ Function
  *
  * @param option OBJ option
  * @param name object name, quoted in the result
  *
  * @return String OBJ function
  */
  public static String obj(String option, String name) {
    return create2ParamFunction("OBJ", option, quotedString(name));
  }

  /**
  * OBJ Function, na-filled with the specified int
  *
  * @param option OBJ option
  * @param name object name, quoted in the result
  * @param naValue na-fill value
  *
  * @return String OBJ function
  */
  public static String obj(String option, String name, int naValue) {
    return naFill(obj(option, name), naValue);
  }

  /**
  * OBJ Function, na-filled with the specified text
  *
  * @param option OBJ option
  * @param name object name, quoted in the result
  * @param naValue na-fill text
  *
  * @return String OBJ function
  */
  public static String obj(String option, String name, String naValue) {
    return naFill(obj(option, name), naValue);
  }

  /**
   * NA Fill Function
   *
   * @param expression expression to evaluate
   *
   * @return String representation of NA Fill expression
   */
    public static String naFill(String expression) {
       // The fill value is quoted, so it is sent as the text literal ''.
       return naFill(expression, "");
    }

  /**
   * NA Fill Function; returns int value
   *
   * @param expression expression to evaluate
   * @param naValue na-fill int
   *
   * @return NA Fill expression
   */
  public static String naFill(String expression, int naValue) {
    // Int values go in unquoted, e.g. 5 gives NAFILL(expr,5).
    return _naFill(expression, Integer.toString(naValue));
  }

  /**
   * NA Fill Function; returns text value
   *
   * @param expression expression to evaluate
   * @param naValue na-fill text
   *
   * @return NA Fill expression
   */
  public static String naFill(String expression, String naValue) {
    // The text is wrapped in single quotes as given. Embedded quotes are not escaped.
    return _naFill(expression, quotedString(naValue));
  }

  /**
   * TEXTFILL Function; returns text value
   *
   * @param expr expression to evaluate
   * @param width int to text fill with
   *
   * @return TEXTFILL expression
   */
  public static String textFill(String expr, int width) {
    return create2ParamFunction("TEXTFILL", expr, Integer.toString(width));
  }

  /**
  * NA Fill Function
  *
  * @param expression expression to evaluate
  * @param naExpression default value
  *
  * @return String representation of NA Fill expression
  */
  private static String _naFill(String expression, String naExpression) {
    StringBuffer line = new StringBuffer(50);
    // For example, expression X with naExpression 2 gives NAFILL(X,2). Both parts are inserted
    // verbatim.
    line.append("NAFILL").append("(").append(expression).append(",")
        .append(naExpression).append(")");
    return line.toString();
  }

  private static String create2ParamFunction(String func, String param1, String param2) {
    return createFunction(func, new String[]{param1, param2});
  }

  /**
   * Generic function creater method.
   * Takes the function name and arguments to create it.
   *
   * @param func function name
   * @param param function arguments; null entries become NA
   *
   * @return SPL Function
   */
  public static String createFunction(String func, String[] param) {
     StringBuffer line = new StringBuffer(50);
     line.append(func);
     // A null or empty array gives the bare function name with no parentheses.
     if (param != null && param.length > 0) {
        for (int i = 0; i < param.length; i++) {
           // The first argument opens the parenthesis and each later one gets a comma. For
           // example, F with {"a",null} gives F(a,NA).
           line.append(i == 0 ? '(' : ',');
           line.append(param[i] == null ? NA : param[i]);
        }
        line.append(')');
     }
     return line.toString();
  }

  /**
   * Returns a single quoted version of the string.
   */
  public static String quotedString(String str) {
    // A null str throws NullPointerException here.
    StringBuffer result = new StringBuffer(str.length() + 2);
    result.append('\'').append(str).append('\'');
    return result.toString();
  }
}
