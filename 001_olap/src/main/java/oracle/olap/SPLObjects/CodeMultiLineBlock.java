/*
 * Base for blocks whose text is loaded by evaluating the subclass's load expression with no sink.
 * The text is stored by running the subclass's store command followed by the connection's retrieve
 * placeholder, sent together with the TextDataSource that supplies the text.
 */
package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.Command;
import oracle.olap.XCAModule.CommandWithResult;
import oracle.olap.XCAModule.TextDataSink;
import oracle.olap.XCAModule.TextDataSource;

public abstract class CodeMultiLineBlock extends MultiLineBlockImpl
{
  public CodeMultiLineBlock(SPLObject object)
  {
    super(object);
  }

  public static String getBlockID() { return "NONE"; }


  protected CommandWithResult getLoadCommand()
  {
    String expr = getSPLLoadFunction();
    CommandWithResult c = connection.createCommand(expr, (TextDataSink)null);
    return c;
  }

  abstract String getSPLLoadFunction();

  protected abstract String getSPLStoreCommandString();


  protected Command getStoreCommand(final TextDataSource from)
  {
   // For a program block this yields "PROGRAM " followed by the placeholder.
   String spl = new StringBuffer().append(getSPLStoreCommandString())
                                  .append(" ").append(connection.getRetrievePlaceholder()).toString();

   return connection.createCommand(spl,from);
  }
}
