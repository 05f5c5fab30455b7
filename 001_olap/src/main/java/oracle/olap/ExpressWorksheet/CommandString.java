package oracle.olap.ExpressWorksheet;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* This class is simply a representation of a command
*/
public class CommandString
{
	private String command;
	private Vector args=null;

	public CommandString(String command,Enumeration args)
	{
        this.command = command;
        this.args = new Vector(0);
        if (args != null)
        {
            while (args.hasMoreElements())
                addArg((String)args.nextElement());
        }
	}
	
	/**
	 * Construct a CommandString object from a command name and String
	 * tokens.  This constructor is for when the command is already 
	 * parsed into a command name and String tokens.  The parameter 
	 * 'command' is the command name, and the parameter 'args' is a
	 * String array where each element is a token, such as an argument or
	 * an option.  The parameter 'args' may be null, which means the
	 * command has no arguments or options.
	 */
    public CommandString(String command, String[] args)
	{
		this.command = command;
		// A null array gives a command with no arguments.
		this.args = new Vector(args == null ? 0 : args.length);
		if (args != null)
			for (int i=0; i<args.length; i++)
				addArg(args[i]);
    }

	/**
	 * Add an argument (or option) to the command.  For example, the
	 * command "DEL MYVAR" has one argument, and the command "MYVAR.DES
	 * /L" has one option--the DES and MYVAR elements are part of the
	 * command name.  The parameter 'arg' is the argument (or option).
	 */
	protected void addArg(String arg)
	{
		args.addElement(arg);
	}

	/**
	 * Get the nth argument (or option) of the command, where n starts at 1
	 * and ends with the number of arguments (or options).  Return an 
	 * empty string if the nth argument is not found.
	 */
	public String getArg(int pos)
	{
		try
		{
			// Positions are 1-based, so getArg(1) is the first argument.
			return (String)args.elementAt(pos-1);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return "";
		}
	}
	
	/**
	 * Get the number of arguments (or options) of the command.
	 */
	public int getArgCount()
	{
		return args.size();
	}		
	
	/**
	 * Get all the arguments (or options) of the command as a string.
	 * It does not start with the command name, and the arguments are
	 * separated by blanks.
	 */
    public String getArgs()
	{
        StringBuffer line = new StringBuffer(100);
        for (int i=1; i<=getArgCount(); i++)
            line.append(i>1 ? " " : "").append(getArg(i));
        return line.toString();
    }	
	
    public String getCommand()
	{
        // Comparisons should use this upper-cased name; toString keeps the original case.
        return command.toUpperCase();
    }	
	
	public static CommandString parseLine(String line,boolean suppressCommand)
	{
	        StringTokenizer tok=null;
	        String command=null;
		if (!suppressCommand)
		{
			tok=new StringTokenizer(line," \n",false);
			// A blank line gives an empty command name with no arguments.
			command=(tok.hasMoreElements())?tok.nextToken():"";
			return new CommandString(command,tok);
		}
		else
		{
			// The whole line becomes the command name with no arguments; tok is null here.
			return new CommandString(line,tok);
		}
	}
	
	public String toString()
	{
		StringBuffer line=new StringBuffer(100);
		line.append(command);
		// The pre-increment turns the 0-based loop counter into 1-based argument positions 1
		// through n.
		for(int i=0,n=getArgCount();i<n;)
			line.append(' ').append(getArg(++i));
		return line.toString();
	}

}
