package oracle.olap.awm.wizard.refresh;

import oracle.olap.awm.wizard.awimport.PageProcessObjectsPanel;

/**
 * Panel of the page of the refresh wizard that refreshes the workspace. The banner names the object being worked on, the stage
 * label the step, the progress bar shows the percentage done and the text area the log.
 */
public class RefreshPageProcessObjectsPanel extends PageProcessObjectsPanel
{
  public RefreshPageProcessObjectsPanel()
  {
    // All layout comes from PageProcessObjectsPanel; this class only gives the page its own ID.
    super("wizard_aw_refresh_processing"); //$NON-NLS-1$
  }
}
