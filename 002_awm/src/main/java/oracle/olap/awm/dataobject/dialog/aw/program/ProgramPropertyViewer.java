package oracle.olap.awm.dataobject.dialog.aw.program;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.CompilableBodyPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * ProgramPropertyViewer is the main window for editing properties of
 * a <code>ProgramDO</code>.  It defers most of the actual work to its
 * superclass <code>AwPropertyViewer</code>.  All this class does is define
 * the pages.
 */
public class ProgramPropertyViewer
  extends AwPropertyViewer
  implements ChangeListener
{
  // -----------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------

  /**
   * Constructor
   */
  public
  ProgramPropertyViewer(int mode)
  {
    // Starts with the basic-tab help ID because that tab is shown first.
    super(mode, "prop_dialog_program_basic_tab");

    // create tabbed panel
    m_basicPanel = new BasicPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.PROGRAM.BASIC.TAB.NAME"),
             m_basicPanel);

    // Tab order fixes the indices used in stateChanged: basic 0, body 1, extended properties 2.
    m_bodyPanel = new CompilableBodyPanel(this);
    addPanel(
      ResourceUtils.getString("PROPERTY_VIEWER.AW.PROGRAM.BODY.TAB.NAME"),
      m_bodyPanel);

    // Added last, so this tab has index 2.
    addAwPropertiesPanel();

    // listen to tabbed pane
    addChangeListener(this);
  } // ProgramPropertyViewer

  /**
   * When a user switches tabs, the help ID is set to match the
   * currently displayed tab.
   */

  public void
  stateChanged(ChangeEvent evt)
  {
    // Change help ID based on the current tab
    int index = getSelectedIndex();
    // basic tab
    if(index == 0)
      setHelpID("prop_dialog_program_basic_tab");
    // program tab
    if(index == 1)
      setHelpID("prop_dialog_program_program_tab");
    // extended properties tab
    if(index == 2)
      setHelpID("prop_dialog_program_properties_tab");
  } // stateChanged

  // -----------------------------------------------------------------
  // Private variables
  // -----------------------------------------------------------------

  private BasicPanel m_basicPanel = null;
  /**
   * Retained for the dialog's lifetime; help switching depends only on tab indices.
   */
  private CompilableBodyPanel m_bodyPanel = null;
} // ProgramPropertyViewer
