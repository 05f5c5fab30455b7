package oracle.olap.awm.wizard.aggdeploy;

import java.awt.BorderLayout;

import javax.swing.JTextArea;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.olap.awm.ui.wizard.WizardPanel;

/**
 * Panel of the success page of the deploy wizard: the log of the deployment.
 */
public class AggDeploySuccessPanel extends WizardPanel
{
  public AggDeploySuccessPanel()
  {
    // Uses the aggplan success help topic, the same as the other wizard's name for it.
    super("wizard_aggplan_success"); //$NON-NLS-1$
    jbInit();
  }

  /**
   * Returns the text area that shows the log.
   */
  public JTextArea getLogTextArea()
  {
    return m_logTextArea;
  }

  private void jbInit()
  {
    setLayout(new BorderLayout());
    m_logTextArea.setEditable(false);
    // Wrapping at word boundaries keeps long log lines inside the width, so the log needs no
    // horizontal scrolling.
    m_logTextArea.setLineWrap(true);
    m_logTextArea.setWrapStyleWord(true);
    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(m_logTextArea);
    add(scrollPane, BorderLayout.CENTER);
  }

  private JTextArea m_logTextArea = new JTextArea();
}
