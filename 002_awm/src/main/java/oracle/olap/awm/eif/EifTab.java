package oracle.olap.awm.eif;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JPanel;

import oracle.olap.awm.app.AwmHelp;

/**
 * Base class for a tab in the Eif dialog panel.
 */
public class EifTab extends JPanel
{
  public EifTab(String tabName, String helpId)
  {
    m_name = tabName;
    // The help id is registered only when given; null leaves the tab without its own help.
    if (helpId!= null)
    {
      AwmHelp.getInstance().setHelpID(this, helpId);
    } // if
  } // EifTab

  public String getName()
  {
    return m_name;
  } // getName

  /**
   * Set by EifDialog.setPanel after the panel is built; until then getDialog returns null.
   */
  public void setDialog(EifDialog dialog)
  {
    m_dialog = dialog;
  } // setDialog

  public EifDialog getDialog()
  {
    return m_dialog;
  } // getDialog

  /**
   * Called on a background thread while input is frozen; the base version does nothing.
   */
  public void initialiseFields(Connection conn) throws SQLException
  {
  } // initialiseFields

  /**
   *  Validates the fields within the tab.
   *  @return error if any; null otherwise.
   */
  public EifError validateFields()
  {
    return null;
  } // validateFields

  /**
   *  Collects all the input parameter data for an import or export.
   *  @param eifParams - the parameters to fill in.
   */
  public void populateEifParams(EifParams eifParams)
  {
  } // populateEifParams

  private String m_name = "";
  private EifDialog m_dialog = null;
} // EifTab
