package oracle.olap.SPLObjects;

import oracle.olap.XCAModule.Command;
import oracle.olap.XCAModule.CommandWithResult;
import oracle.olap.XCAModule.SPLUtils;
import oracle.olap.XCAModule.TextDataSink;
import oracle.olap.XCAModule.TextDataSource;

/**
 * Block whose text is stored through &joinlines, with the store command passed as a quoted string.
 */
public abstract class InlineMultiLineBlock extends MultiLineBlockImpl
{
  public InlineMultiLineBlock(SPLObject object)
  {
    super(object);
  }

  protected CommandWithResult getLoadCommand()
  {
    CommandWithResult c = connection.createCommand(getSPLLoadFunction(), (TextDataSink)null);
    return c;
  }

  //all SPL commands must specify a string with the command needed to load the object
  //
  abstract String getSPLLoadFunction();

  //all SPL commands must specify a string with the command needed to store the object
  //its assumed there is only one such command for the object.
  //
  abstract String getSPLStoreCommandString();

  // wraps the store command in &joinlines() so the text is stored inline
  protected Command getStoreCommand(final TextDataSource from)
  {
   // For example, EQ gives &joinlines( plus the quoted EQ, then the placeholder, then the closing
   // parenthesis.
   StringBuffer splStore = new StringBuffer(20);

   splStore.append("&joinlines(").append(SPLUtils.quotedString(getSPLStoreCommandString())).append(connection.getRetrievePlaceholder()).append(")");

   return connection.createCommand(splStore.toString(),from);
  }

}
