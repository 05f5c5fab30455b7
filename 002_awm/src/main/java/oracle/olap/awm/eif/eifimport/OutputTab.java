package oracle.olap.awm.eif.eifimport;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.olap.awm.eif.EifTab;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Output tab of the import dialog: the engine's log of the last import, read only.
 */
public class OutputTab extends EifTab
{
  public OutputTab()
  {
    super(ResourceUtils.getString("EIF_IMPORT_DIALOG.OUTPUT_TAB.NAME"), "dialog_import_output_tab"); //$NON-NLS-1$ //$NON-NLS-2$
    jbInit();
  } // OutputTab

  public JTextArea getLogTextArea()
  {
    return m_logTextArea;
  } // getLogTextArea

  private JTextArea m_logTextArea = new JTextArea();

  private void jbInit()
  {
    setLayout(new BorderLayout());
    // Read only, so the user cannot change the engine's log shown here.
    m_logTextArea.setEditable(false);
    // A fixed-width font keeps the engine's output lined up as it was written.
    m_logTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12)); //$NON-NLS-1$
    add(new JScrollPane(m_logTextArea), BorderLayout.CENTER);
  } // jbInit
} // OutputTab
