package oracle.olap.awm.wizard.awimport;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.olap.awm.ui.wizard.WizardPanel;

/**
 * Panel of the page of the create wizard that creates and loads the workspace objects. The banner names the object being worked on, the stage
 * label the step, the progress bar shows the percentage done and the text area the log.
 */
public class PageProcessObjectsPanel extends WizardPanel
{
  public PageProcessObjectsPanel(ImportWizard wizard)
  {
    this("wizard_aw_create_processing"); //$NON-NLS-1$
  }

  /**
   * The same page for another wizard, under that wizard's help topic.
   */
  protected PageProcessObjectsPanel(String helpID)
  {
    super(helpID);
    jbInit();
  }

  public JLabel getBannerLabel()
  {
    return m_bannerLabel;
  }

  public JLabel getStageLabel()
  {
    return m_stageLabel;
  }

  public JProgressBar getProgressBar()
  {
    return m_progressBar;
  }

  public JTextArea getLogTextArea()
  {
    return m_logTextArea;
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_bannerLabel.setFont(m_bannerLabel.getFont().deriveFont(Font.BOLD));
    // The range is 0 to 100, so a value of 45 is painted as "45%".
    m_progressBar.setStringPainted(true);
    m_logTextArea.setEditable(false);
    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(m_logTextArea);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 5, 0);
    add(m_bannerLabel, c);
    add(m_stageLabel, c);
    add(m_progressBar, c);
    // The log area takes all the extra height; the rows above keep their natural height.
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(scrollPane, c);
  }

  /**
   * The labels start as one space, not as empty strings, so they keep a line's height before the
   * first message and the layout does not jump.
   */
  private JLabel       m_bannerLabel = new JLabel(" "); //$NON-NLS-1$
  private JLabel       m_stageLabel  = new JLabel(" "); //$NON-NLS-1$
  private JProgressBar m_progressBar = new JProgressBar(0, 100);
  private JTextArea    m_logTextArea = new JTextArea();
}
