package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * An editor of an aggregation expression (in OLAP DML or in the model's own form).
 */
public class ExpressionEditorPanel extends JPanel
{
  public ExpressionEditorPanel()
  {
    super(new BorderLayout());
    add(new JScrollPane(m_textArea), BorderLayout.CENTER);
  }

  /**
   * The 5 rows by 30 columns set only the preferred size; the scroll pane shows longer text.
   */
  private JTextArea m_textArea = new JTextArea(5, 30);
}
