/* Stand-in for the maker's BI library (not available): a dialog listing a dimension's members. */
package oracle.dss.datautil.gui.dimensionList;

import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JComponent;

import oracle.bali.ewt.help.HelpProvider;
import oracle.dss.datautil.QueryAccessDimensionModel;
import oracle.dss.datautil.gui.StandardDialog;

/**
 * Shows the members of a dimension and hands back those the user selected when the
 * dialog closes.
 */
public class DimensionListDialog
{
  /**
   * @param frame the dialog's owner
   * @param model the dimension shown
   * @param parent the component the dialog is centred on
   * @param modal whether runDialog waits until the dialog closes
   */
  public DimensionListDialog(Frame frame, QueryAccessDimensionModel model, Component parent,
                             boolean modal)
  {
    m_dialog = new StandardDialog(parent != null ? parent : frame, model.getDimensionName(), modal);
    m_panel = new OLAPDimensionListPanel(frame, model);
    m_dialog.setContent(m_panel);
  }

  public void setDialogTitle(String title)
  {
    m_dialog.setTitle(title);
  }

  public JComponent getDimensionListPanel()
  {
    return m_panel;
  }

  public void setHelpProvider(HelpProvider provider)
  {
    m_dialog.setHelpProvider(provider);
  }

  public void setCancelButtonText(String text)
  {
    m_dialog.getCancelButton().setText(text);
  }

  /**
   * Which buttons show: a sum of StandardDialog.OK_BUTTON (1), CANCEL_BUTTON (2) and
   * HELP_BUTTON (4).
   */
  public void setButtonMask(int mask)
  {
    m_dialog.setButtonMask(mask);
  }

  public void runDialog()
  {
    m_dialog.run();
  }

  /**
   * The members selected when the dialog closed.
   */
  public SelectedMembers getSelectedMembers()
  {
    return new SelectedMembers(m_panel.getSelectedMembers());
  }

  /**
   * The members the user selected.
   */
  public static class SelectedMembers
  {
    SelectedMembers(Vector members)
    {
      m_members = members;
    }

    public Vector getMembers()
    {
      return m_members;
    }

    private Vector m_members;
  }

  private StandardDialog m_dialog;
  private OLAPDimensionListPanel m_panel;
}
