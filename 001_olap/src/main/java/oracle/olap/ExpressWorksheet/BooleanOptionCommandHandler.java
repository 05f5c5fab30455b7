package oracle.olap.ExpressWorksheet;

/**
* OptionCommandHandler wrapper for boolean variables.  
* If the subclass implements the following methods, everyting works.
* abstract boolean getBooleanValue()
* abstract void setBooleanValue(boolean b)
*/
public abstract class BooleanOptionCommandHandler extends OptionCommandHandler
{
	public final String TRUE = "TRUE";
	public final String FALSE = "FALSE";
	
	public String getValue()
	{
		// Boolean values are exchanged as the strings "TRUE" and "FALSE".
		return (getBooleanValue())?TRUE:FALSE;
	}
	
	public void setValue(String newValue)
	{
		// Boolean.valueOf is case-insensitive and turns anything but "true" into false, including
		// null.
		setBooleanValue(Boolean.valueOf(newValue).booleanValue());
	}
	
	abstract boolean getBooleanValue();
	abstract void setBooleanValue(boolean b);
}
