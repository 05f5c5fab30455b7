/*
 * Dialog that shows the output of a describe command for one named object. The constructor runs
 * the command on the given connection itself, then hands the resulting text to a read-only panel.
 * Its action thread does no further work, so the content is fixed once the dialog is built.
 */
package oracle.olap.awm.desc;

import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;
import java.text.MessageFormat;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogActionThread;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class DescDialog extends ThreadedDialog
{
  public DescDialog(Frame       pParent,
                    String      pObjectName,
                    Connection  pConnection)
  {
    super(pParent,
        "",
        1);

    // The localised title is a MessageFormat pattern whose placeholder receives the object name.
    setTitle(MessageFormat.format(
        ResourceUtils.getString("DESCRIBE_DIALOG.LABEL.TITLE"),
        pObjectName));

    setResizable(true);
    setSize(new Dimension(100, 100));

    // The describe command to execute as DML:
    StringBuffer descCmd = new StringBuffer("describe ");
    descCmd.append(pObjectName);
    System.out.println("In DescActionThread.java - Executing the DML Command = "+descCmd.toString());
    // Starts empty so a failed command still yields a panel; the length check below then skips
    // dropping the first character, since substring(1, 0) would throw on an empty string.
    String descDMLCommandOutput = "";
    try
    {
      descDMLCommandOutput = AwUtils.executeDMLGetOutput(pConnection,
                                                   descCmd.toString());

    }catch (Exception e)
    {
      MiscUtils.showError(ResourceUtils.getString("ERROR.LABEL.CANNOT_EXECUTE_DML"), e);
    }

    // Drop the first character of the output
    m_panel = new DescDialogPanel(this, descDMLCommandOutput.length() > 0
        ? descDMLCommandOutput.substring(1, descDMLCommandOutput.length())
        : descDMLCommandOutput);

    setContent(m_panel);
  }

  protected void dialogCannotBeDismissed()
  {
    super.dialogCannotBeDismissed();
  }

  protected ThreadedDialogActionThread getActionThread()
  {
    return new DescActionThread(this);
  }

  private String              m_objectName;
  private DescDialogPanel     m_panel;
}
