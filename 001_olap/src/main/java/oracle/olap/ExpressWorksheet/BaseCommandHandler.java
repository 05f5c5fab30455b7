package oracle.olap.ExpressWorksheet;

import java.sql.Connection;

/**
* Base class for command handlers.  Command handlers are implemented as a linear
* chain where commands are referred to each handler until someone handles the command.  The handlers
* are installed by the parent which allows tailoring of the chain.
* </p>
*/ 
public abstract class BaseCommandHandler implements CommandHandler
{
	
   /**
    * Head of the handler chain; each new handler is pushed in front, so the most recently
    * constructed handler sees commands first.
    */
   private static CommandHandler first;
   private static FrontEnd frontEnd = null;
	
   protected static void setFrontEnd(FrontEnd fe)
   {
      frontEnd = fe;
   }
	
   protected FrontEnd getFrontEnd()
   {
      return frontEnd;
   }

   protected Connection getConnection()
   {
      // Requires setFrontEnd to have been called first; the front end is shared by all handlers.
      return frontEnd.getConnection();
   }
   private CommandHandler next = null;

	
   public BaseCommandHandler()
   {
      // Linking to the old head before replacing it keeps every earlier handler reachable through
      // next.
      next = first;
      first = this;
      WksDebug.println(this, "Installed " + toString());
   }
	
   public static final void dispose()
   {
      // Dropping the head leaves the chain unreachable; handle() will then throw
      // NullPointerException until a new handler is constructed.
      first = null;
      Runtime.getRuntime().gc();
   }
	
   /**
   * doHandle must be defined by all command handlers to actually
   * handle the given command or return false.  If the command is 
   * not handled, the code calling the handler will pass it on to the next.
   */ 
   public abstract boolean doHandle(CommandString cmd);
	
   public static final void handle(CommandString cmd)
   {
      first.handleCommand(cmd);
   }
	
   public final void handleCommand(CommandString cmd)
   {
      try
      {
	 // When the last handler in the chain declines, next is null and the resulting
	 // NullPointerException is caught below, so an unhandled command is only logged.
	 if(!doHandle(cmd))
	 {
	    next.handleCommand(cmd);
	 }
      }
      catch(NullPointerException e)
      {
	 WksDebug.println(this, "NullPointerException in BaseCommandHandler.handleCommand()");
      }
   }
	
   public void initialize()
   {
   	
   }
	
   /**
   * Send a message to the output pane
   */ 
   protected void println(String msg)
   {
      getFrontEnd().sendToOutputArea(msg);
   }
	
   public abstract String toString();
}
