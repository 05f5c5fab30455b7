package oracle.olap.ExpressWorksheet;

/**
 * This class is intended as a base class for all the command options
 * (autosort, prevalue, etc.)
 */

public abstract class OptionCommandHandler extends BaseCommandHandler {

    /**
     * Handle the command.
     */
    public boolean doHandle(CommandString command) {
	// Matches only the option's own name with zero or one argument. With no argument the current
	// value is shown; with one it is set first and then shown.
	if (getOptionName().equals(command.getCommand())
	    && command.getArgCount() <= 1) {
	    if (command.getArgCount() == 1) { 
		setValue(command.getArg(1));
	    }
	    println(new StringBuffer(50).append(getOptionDescription())
		    .append(" = ").append(getValue()).toString());
	    return true;
	}
	else return false;
    }

    abstract void setValue(String value);
    abstract String getValue();
    abstract String getOptionName();
    abstract String getOptionDescription();

    /**
     * Return the command handler's name.  This should be the same as or
     * close to the command keyword which invokes it.
     */
    public String toString() {
	// String.valueOf makes a null description print as "null" rather than throw.
	return new StringBuffer(String.valueOf(getOptionDescription()))
	    .append(" command handler").toString();
    }
}
