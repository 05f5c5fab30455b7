package oracle.olap.XCAModule;

/**
 * A command whose run yields text: the connection stores the output in it, and hands it on to
 * the command's TextDataSink when it has one.
 */
public class CommandWithResult extends Command
{
  protected String text;

  public String getText()
  {
    // Null until the connection has stored the output of the run.
    return text;
  }
}
