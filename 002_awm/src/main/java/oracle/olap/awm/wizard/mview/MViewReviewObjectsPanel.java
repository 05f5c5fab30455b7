package oracle.olap.awm.wizard.mview;

import java.awt.BorderLayout;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the review page of the materialized view wizard: it tells the user that the views are
 * created when Finish is pressed.
 */
public class MViewReviewObjectsPanel extends WizardPanel
{
  public MViewReviewObjectsPanel(MViewWizard wizard)
  {
    super("wizard_aggplan_review"); //$NON-NLS-1$
    m_wizard = wizard;
    setLayout(new BorderLayout());
    // The word wrapper lets the label break its text over several lines at the panel's width.
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("MVIEW_WIZARD.PAGE.REVIEW.TOP_LABEL")); //$NON-NLS-1$
    // NORTH keeps the label at its preferred height at the top of the page.
    add(m_topLabel, BorderLayout.NORTH);
  }

  private MViewWizard    m_wizard;
  private MultiLineLabel m_topLabel = new MultiLineLabel();
}
