package oracle.olap.awm.wizard.aggdeploy;

import oracle.olap.awm.wizard.awimport.PageProcessObjectsPanel;

/**
 * Panel of the page of the deploy wizard that runs the deployment. The banner names the object being worked on, the stage
 * label the step, the progress bar shows the percentage done and the text area the log.
 */
public class AggDeployProcessObjectsPanel extends PageProcessObjectsPanel
{
  public AggDeployProcessObjectsPanel()
  {
    // Shares its help topic with the show-script page of this wizard.
    super("wizard_aggdeploy_review"); //$NON-NLS-1$
  }
}
