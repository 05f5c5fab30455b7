/*
 * Declares a connection contract that builds commands from text, command arrays, text sources or
 * sinks, runs them, and retrieves object text.
 */
package oracle.olap.XCAModule;

public interface ExecuteOnXCAConnection {
  Command createCommand(String commandText);
  Command createCommand(Command[] cmds);
  Command createCommand(String commandText, TextDataSource data);
  CommandWithResult createCommand(String commandText, TextDataSink text);
  void executeCommand(Command command);
  String retrieveText(String objectSpec) throws ExpressException;
  String getRetrievePlaceholder();
}
