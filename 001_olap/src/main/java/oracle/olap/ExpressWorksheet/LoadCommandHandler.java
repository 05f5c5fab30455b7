package oracle.olap.ExpressWorksheet;

/** 
 * This command handler implements the "LOAD" command.
 *
 */

class LoadCommandHandler extends BaseCommandHandler {

    /**
     * Handle the command.
     */
    public boolean doHandle(CommandString command) {
        WksDebug.println(this, "LoadCommandHandler.doHandle() : Into LoadCommand Handler");
        String cmd = command.getCommand();
        // Returns false for any other command so the next handler can try it.
        if (!"/LOAD".equals(cmd))
            return false;

        int numArgs = command.getArgCount();
        // for now, take in as many arguments as we get.
        for (int i = 1; i <= numArgs; i++) {
            String classString = command.getArg(i);
            try {
                // The success message is printed only when the front end accepts the handler;
                // otherwise nothing is printed.
                if (getFrontEnd().loadCommandHandler(Class.forName(classString))) {
                    println("Class " + classString + " loaded successfully.");
                }
            }
            catch (ClassNotFoundException e) {
                println("Class " + classString + " not found.");
            }
        }
        return true;
    }

    /**
     * Return the command handler's name.  This should be the same as or
     * close to the command keyword which invokes it.
     */
    public String toString() {
        return "LOAD command handler";
    }
}
