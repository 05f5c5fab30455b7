package oracle.olap.awm.dataobject.dialog.aw;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the output of a compile that found errors in a program, model or aggmap body.
 */
public class CompilableBodyErrorDialog extends JEWTDialog
{
  /**
   * @param frame - the owning frame
   * @param compileOutput - the engine's output of the compile command
   */
  public CompilableBodyErrorDialog(AwmFrame frame, String compileOutput)
  {
    // OK is the only button: the dialog just reports, there is nothing to choose.
    super(frame, ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.ERROR_DIALOG.TITLE"), BUTTON_OK); //$NON-NLS-1$
    // Compile output can be long, so the user may enlarge it.
    setResizable(true);

    JTextArea output = new JTextArea(compileOutput);
    output.setEditable(false);
    // A fixed-width font keeps the column layout of the engine's output.
    output.setFont(new Font("Monospaced", Font.PLAIN, 12)); //$NON-NLS-1$
    // Start at the top so the first errors show, not the end of the text.
    output.setCaretPosition(0);

    JPanel panel = new JPanel(new BorderLayout(0, 5));
    panel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.AW.COMPILABLEBODY.ERROR_DIALOG.LABEL")), //$NON-NLS-1$
              BorderLayout.NORTH);
    panel.add(new JScrollPane(output), BorderLayout.CENTER);
    setContent(panel);
    setPreferredSize(500, 300);
  }
}
