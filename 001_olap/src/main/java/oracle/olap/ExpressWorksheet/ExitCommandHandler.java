package oracle.olap.ExpressWorksheet;

/**This handler handles The EXIT command*/
class ExitCommandHandler extends BaseCommandHandler {
    /**
     * Run the command if it is an 'EXIT' command
     * @param command To be considered
     * @return true if successfully exiting else false
     */
    public boolean doHandle(CommandString command) {
        String cmd = command.getCommand();
	// Any other command is left for another handler by returning false.
	if (!"EXIT".equals(cmd)) {
	    return false;
	}
	//Kill The window if wks was standalone
	if (getFrontEnd().isLaunchedStandAlone()) {
	    getFrontEnd().closeDown();
	}
        getFrontEnd().closeWindowAndSocket();
	return true;
    }
    /**
     * @return The Name of this command Handler
     */
    public String toString() {
	return "EXIT command handler";
    }
}
