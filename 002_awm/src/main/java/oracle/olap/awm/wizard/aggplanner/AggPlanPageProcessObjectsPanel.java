package oracle.olap.awm.wizard.aggplanner;

import oracle.olap.awm.wizard.awimport.PageProcessObjectsPanel;

/**
 * Panel of the page of the aggregation plan wizard that creates the plan. The banner names the object being worked on, the stage
 * label the step, the progress bar shows the percentage done and the text area the log.
 */
public class AggPlanPageProcessObjectsPanel extends PageProcessObjectsPanel
{
  public AggPlanPageProcessObjectsPanel(AggPlanWizard wizard)
  {
    // The wizard argument is not kept; only this name reaches the base panel.
    super("wizard_aggplan_process"); //$NON-NLS-1$
  }
}
