/*
 * Builds a wizard page whose constructor stores the parent dialog and then lays out the controls
 * in jbInit. jbInit sets a multi-line heading from a resource key and wraps the HTML label in a
 * scroll pane. It also sets up two checked lists, each in its own scroll pane, as five-row lists
 * without checkboxes. Getters give callers the HTML label and both lists.
 */
package oracle.olap.awm.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.wizard.WizardPanel;

public class ValidateViewPanel extends WizardPanel
{
  //--------------------------------------------
  // Constructor
  //--------------------------------------------
  public ValidateViewPanel(ValidateDialog dialog)
  {
    super("wizard_aggplan_review"); //$NON-NLS-1$

    // save parent dialog
    m_dialog = dialog;

    // init GUI
    jbInit();
  }

  /**
   * Returns the list of selected items.
   * @return checked list
   */
  public CheckedList getSelectedItemsList()
  {
    return m_selectedItemsList;
  }
  public CheckedList getSelectedItemsList2()
  {
    return m_selectedItemsList2;
  }
  public JLabel   getHTMLLabel()
  {
      return m_htmlLabel;
  }

  //--------------------------------------------
  // GUI controls
  //--------------------------------------------
  private JLabel       m_htmlLabel = new JLabel();
  private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
  private CheckedList m_selectedItemsList = new CheckedList();
  private CheckedList m_selectedItemsList2 = new CheckedList();

  private EWTScrollPane eWTScrollPane1 = new EWTScrollPane();
  private EWTScrollPane eWTScrollPane12 = new EWTScrollPane();
  
  private ValidateDialog m_dialog;

  //--------------------------------------------
  // GUI layout code
  //--------------------------------------------
  private void jbInit()
  {
    setLayout(new GridBagLayout());

    this.multiLineLabel1.setText(ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.REVIEW_OBJECTS.TOP_LABEL")); //$NON-NLS-1$
    this.multiLineLabel1.setAlignment(1);
    this.multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());

    // This local scroll pane holds the HTML label and is the component passed to add at the end of
    // jbInit.
    EWTScrollPane scr = new EWTScrollPane();
    scr.getViewport().add(m_htmlLabel);
    
    m_selectedItemsList.setOpaque(false);
    // Asks the list for a preferred height of five rows; the scroll pane shows the rest.
    m_selectedItemsList.setVisibleRowCount(5);
    // The list is drawn as plain rows without checkbox boxes.
    m_selectedItemsList.setDrawCheckboxes(false);
    this.eWTScrollPane1.getViewport().add(m_selectedItemsList);

    m_selectedItemsList2.setOpaque(false);
    m_selectedItemsList2.setVisibleRowCount(5);
    m_selectedItemsList2.setDrawCheckboxes(false);
    this.eWTScrollPane12.getViewport().add(m_selectedItemsList2);
    
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    // RELATIVE places each component added with these constraints below the previous one in column
    // 0.
    constraints.gridy =  GridBagConstraints.RELATIVE; // order
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.1;
    constraints.fill = GridBagConstraints.BOTH; // resize
    constraints.anchor = GridBagConstraints.NORTHWEST; // location
    constraints.insets = new Insets(5, 0, 5, 0); // padding
    
    // These constraint values are overwritten by the later assignments before any add call, so
    // only the values set last take effect.
    constraints.weighty =  1.0;
    constraints.gridheight = 2;
    constraints.fill = GridBagConstraints.BOTH; // resize

    constraints.weighty = 1.0;
    constraints.gridheight = 2;

    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.BOTH; // resize
    
    constraints.weighty =  0.5;
    constraints.fill = GridBagConstraints.BOTH; // resize
    
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.SOUTHWEST; // location
    constraints.insets = new Insets(5, 0, 5, 0); // padding
    constraints.weighty =  0.5;
    // At this call the constraints are weightx 1.0, weighty 0.5, gridheight 1, fill BOTH, anchor
    // SOUTHWEST and 5-pixel top and bottom insets. As the only weighted row, scr takes all the
    // spare height and width.
    add(scr, constraints);
  }
}
