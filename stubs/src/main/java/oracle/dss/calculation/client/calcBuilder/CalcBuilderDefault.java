/* Stand-in for the maker's BI library (not available): the calculation builder in a modal dialog. */
package oracle.dss.calculation.client.calcBuilder;

import java.awt.Component;

import javax.swing.JOptionPane;

import oracle.dss.dataSource.common.Query;
import oracle.dss.datautil.gui.StandardDialog;
import oracle.dss.metadataManager.client.MetadataManager;

/**
 * The calculation builder shown in a modal dialog. OK is refused, with a note of what
 * is missing, until the calculation is complete.
 */
public class CalcBuilderDefault extends CalcBuilder
{
  /**
   * @param parent the component the dialog belongs to
   * @param lookAndFeel the look and feel the program runs in; the dialog uses the current one
   * @param calcStep unused: the step is set with setCalcStep
   * @param query the query whose metadata the operands come from
   * @param manager the workspace's metadata
   */
  public CalcBuilderDefault(Component parent, String lookAndFeel, Object calcStep, Query query,
                            MetadataManager manager)
  {
    super(query, manager);
    m_parent = parent;
  }

  /**
   * Shows the builder and returns true when the user finished a complete calculation.
   */
  public boolean run()
  {
    buildForm();
    StandardDialog dialog = new StandardDialog(m_parent, "Calculation Builder", true)
    {
      protected boolean canClose()
      {
        String missing = getMissing();
        if (missing == null)
          return true;
        JOptionPane.showMessageDialog(this, "The calculation is not complete: " + missing + ".",
                                      getTitle(), JOptionPane.WARNING_MESSAGE);
        return false;
      }
    };
    dialog.setHelpProvider(getHelpProvider());
    dialog.setContent(this);
    setContainer(dialog);
    boolean ok = dialog.run();
    dialog.getContentPane().remove(this);
    setContainer(null);
    return ok;
  }

  private Component m_parent;
}
