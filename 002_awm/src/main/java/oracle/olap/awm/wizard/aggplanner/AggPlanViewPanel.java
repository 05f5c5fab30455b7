package oracle.olap.awm.wizard.aggplanner;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.wizard.WizardPanel;

/**
 * Panel of the dialog that shows an aggregation plan. The measures and levels are shown as HTML text; the two lists hold
 * the same measures and levels as list items for the caller.
 */
public class AggPlanViewPanel extends WizardPanel
{
  /**
   * The dialog is not kept. The panel reuses the name of the review page of the wizard.
   */
  public AggPlanViewPanel(AggPlanViewDialog dialog)
  {
    super("wizard_aggplan_review"); //$NON-NLS-1$
    jbInit();
  }

  public CheckedList getSelectedItemsList()
  {
    return m_selectedItemsList;
  }

  public CheckedList getSelectedItemsList2()
  {
    return m_selectedItemsList2;
  }

  public JLabel getHTMLLabel()
  {
    return m_htmlLabel;
  }

  /**
   * Only the HTML label is added to the panel, so the two lists are set up here but never shown.
   */
  private void jbInit()
  {
    setLayout(new BorderLayout());
    m_htmlLabel.setVerticalAlignment(SwingConstants.TOP);
    m_selectedItemsList.setDrawCheckboxes(false);
    m_selectedItemsList2.setDrawCheckboxes(false);
    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(m_htmlLabel);
    add(scrollPane, BorderLayout.CENTER);
  }

  private JLabel      m_htmlLabel          = new JLabel();
  private CheckedList m_selectedItemsList  = new CheckedList();
  private CheckedList m_selectedItemsList2 = new CheckedList();
}
