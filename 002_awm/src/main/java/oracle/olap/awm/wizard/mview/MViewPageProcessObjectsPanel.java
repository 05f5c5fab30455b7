package oracle.olap.awm.wizard.mview;

import oracle.olap.awm.wizard.awimport.PageProcessObjectsPanel;

/**
 * Panel of the page of the materialized view wizard that creates the views. The banner names the object being worked on, the stage
 * label the step, the progress bar shows the percentage done and the text area the log.
 */
public class MViewPageProcessObjectsPanel extends PageProcessObjectsPanel
{
  public MViewPageProcessObjectsPanel()
  {
    // All layout comes from PageProcessObjectsPanel; this class only gives the page its own ID.
    super("wizard_aggplan_process"); //$NON-NLS-1$
  }
}
