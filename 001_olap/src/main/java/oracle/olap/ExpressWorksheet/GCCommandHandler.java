package oracle.olap.ExpressWorksheet;

/** This is a GC Command Handler which generates Garbage collection of the JVM
* It requires No parameters but calls the inbuilt java garbage collection
* method: java.lang.Runtime.getRuntime().gc()
 */
class GCCommandHandler extends BaseCommandHandler {
    /**
     * Run the command if it is a '/GC' command
     * @param command To be considered
     * @return was command Handled
     */
    public boolean doHandle(CommandString command) {
        WksDebug.println(this,"doHandle() : Into GC Command Handler");
        String cmd = command.getCommand();
        if (!"/GC".equals(cmd)) {
            return false;
        }
        // The command takes no arguments
        int numArgs = command.getArgCount();
        // Any argument makes the command unhandled, so "/GC" must be given on its own.
        if (numArgs > 0) return false;

        // Every failure is swallowed; once the command matched it always reports as handled.
        try {
            try {
 	        java.lang.Runtime.getRuntime().gc();
 	        println("Garbage collector called.");
		}

	    catch (Exception e) {
	       println("Error occurred while calling Garbage collector.");
	    }
        }
        catch (Throwable e) {        }
	    return true;
    }

    /**
     *
     * @return The name of this CommandHandler
     */
    public String toString() {
	return "GC command handler";
    }
}
