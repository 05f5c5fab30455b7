/*
 * Reads and writes a block by building a command in the subclass and running it on the connection
 * taken from the owning object at construction. getText executes the load command and returns its
 * text. setText wraps the value in a TextDataSource, runs the store command and, by default, waits
 * for it.
 */
package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.Command;
import oracle.olap.XCAModule.CommandWithResult;
import oracle.olap.XCAModule.ExecuteOnXCAConnection;
import oracle.olap.XCAModule.ExpressException;
import oracle.olap.XCAModule.TextDataSource;

public abstract class MultiLineBlockImpl implements MultiLineBlock
{

  protected SPLObject object;
  protected ExecuteOnXCAConnection connection;

  protected MultiLineBlockImpl(SPLObject object)
  {
    this.object=object;
    // Captured once: a block made while the chain has no connection holds null, and a later
    // connection is not picked up.
    this.connection = object.getConnection();
  }

  protected abstract CommandWithResult getLoadCommand();

  public SPLObject getObject()
  {
    return object;
  }

  protected abstract Command getStoreCommand(TextDataSource from);

  public String getText()
  {
    CommandWithResult cmd = getLoadCommand();
    connection.executeCommand(cmd);

    return cmd.getText();
  }

  public String getTypeString()
  {
    return getObject().getTypeString();
  }

  public void setText(String text)
  {
    // Always waits, so a failed write surfaces as a RuntimeException.
    setText(text, true);
  }

  /**
   * The value is captured by an anonymous source; when waiting, a failed write is reported
   * by throwing a RuntimeException that wraps the cause.
   */
  public void setText(final String value, boolean waitForCompletion)
  {
    final Command cmd = getStoreCommand(new TextDataSource()
    {
      public String getText()
      {
        return value;
      }
    });
    connection.executeCommand(cmd);
    // Without waiting, no ExpressException is examined here, so this method does not report a
    // failed write.
    if (waitForCompletion)
    {
      try
      {
        cmd.waitUntilExecutionComplete();
      }
      catch (ExpressException e)
      {
        throw new RuntimeException("WRITE FAILED.", e);
      }
    }
  }

  public String toString()
  {
    return new StringBuffer(30).append(getObject().getName()).append(' ').append(
        getTypeString()).toString();
  }

}
