package oracle.olap.awm.dataobject.dialog.aw.model;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.CompilableBodyPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * ModelPropertyViewer is the main window for editing properties of
 * a <code>ModelDO</code>.  It defers most of the actual work to its
 * superclass <code>AwPropertyViewer</code>.  All this class does is define
 * the pages.
 */
public class ModelPropertyViewer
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
  ModelPropertyViewer(int mode)
  {
    // The initial help ID matches the basic tab, which is selected first.
    super(mode, "prop_dialog_model_basic_tab");

    // create tabbed panel
    m_basicPanel = new BasicPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.MODEL.BASIC.TAB.NAME"),
             m_basicPanel);

    // Tab order here fixes the indices used in stateChanged: basic 0, body 1, extended properties
    // 2.
    m_bodyPanel = new CompilableBodyPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AW.MODEL.BODY.TAB.NAME"),
             m_bodyPanel);

    // Added last, so this panel sits at index 2.
    addAwPropertiesPanel();

    // listen to tabbed pane
    addChangeListener(this);
  } // ModelPropertyViewer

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
      setHelpID("prop_dialog_model_basic_tab");
    // model tab
    if(index == 1)
      setHelpID("prop_dialog_model_model_tab");
    // extended properties tab
    if(index == 2)
      setHelpID("prop_dialog_model_properties_tab");
  } // stateChanged

  // -----------------------------------------------------------------
  // Private variables
  // -----------------------------------------------------------------

  private BasicPanel m_basicPanel = null;
  /**
   * Kept for the dialog's lifetime; stateChanged relies on tab indices, not on these fields.
   */
  private CompilableBodyPanel m_bodyPanel = null;
} // ModelPropertyViewer
