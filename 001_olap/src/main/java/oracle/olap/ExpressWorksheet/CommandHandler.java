package oracle.olap.ExpressWorksheet;

/**
 * A link of the command handler chain: handles the command or passes it to the next link.
 * @see BaseCommandHandler
 */
public interface CommandHandler
{
	/**
	 * Each link either handles cmd or forwards it; a link that does neither ends the chain.
	 */
	void handleCommand(CommandString cmd);
}
