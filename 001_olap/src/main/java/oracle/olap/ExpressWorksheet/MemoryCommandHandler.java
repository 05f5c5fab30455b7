package oracle.olap.ExpressWorksheet;

/** 
 * This command handler implements the "MEM" command.
 */
class MemoryCommandHandler extends BaseCommandHandler {

    public boolean doHandle(CommandString command) {
        WksDebug.println(this, "doHandle() : Into Memory Command Handler");
        final String cmd = command.getCommand();
        // Accepts both the long and the short spelling of the command.
        if (!"/MEMORY".equals(cmd) && !"/MEM".equals(cmd))
            return false;

        final int numArgs = command.getArgCount();
        // Any argument makes this handler decline the command.
        if (numArgs > 0)
            return false;

        // The outer catch of Throwable quietly drops Errors as well, so the command still returns
        // true.
        try {
            try {
                Runtime rt = Runtime.getRuntime();
                println("Memory available: " + (rt.freeMemory() / 1024) + "K");
                println("Total memory: " + (rt.totalMemory() / 1024) + "K");
                
            }
            catch (Exception e) {
                println("Error occurred while calling Memory statistics.");
            }
        }
        catch (Throwable e) {
        }
        return true;
    }

    /**
     * Return the command handler's name.  This should be the same as or
     * close to the command keyword which invokes it.
     */
    public String toString() {
        return "Memory command handler";
    }
}
