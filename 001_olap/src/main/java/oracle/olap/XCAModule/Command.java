package oracle.olap.XCAModule;

/**
 * A command built by an {@link ExecuteOnXCAConnection} and run by its executeCommand.
 * The connection runs a command to its end before executeCommand returns, so waiting for it
 * returns at once, or throws the error the run ended with.
 */
public class Command
{
  protected ExpressException failure;

  public void waitUntilExecutionComplete() throws ExpressException
  {
    // Rethrown on every call, so each waiter sees the same error; null means the run succeeded.
    if (failure != null)
      throw failure;
  }
}
