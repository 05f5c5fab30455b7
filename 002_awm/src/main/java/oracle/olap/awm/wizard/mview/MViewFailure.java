/*
 * Final wizard page for a failed run. Going back and Cancel are both disabled. On entry it shows
 * the wizard's log, followed by a localized line that names the mview.log file.
 */
package oracle.olap.awm.wizard.mview;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class MViewFailure extends MViewWizardPage
{
  public MViewFailure()
  {
    m_panel = new MViewFailurePanel();
    initialise(m_panel, IMAGE,
               ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.TITLE"));

    super.setCanGoBack(false);
  }

  protected void onEnterPage()
  {
    getWizard().enableCancel(false);

    Object[] args = new Object[1];
    args[0] = "mview.log";
    String resource = "IMPORT_WIZARD.PAGE.IMPORT_FAILURE.LABEL_3";
    // The resource text is used as a MessageFormat pattern, with the file name as its only
    // argument.
    String label3 = MessageFormat.format(ResourceUtils.getString(resource),
                                         args);

    // Replaces the text area's contents each time the page is entered instead of appending to
    // them.
    m_panel.getLogTextArea().setText(getWizardObject().getLog() + "\n" + label3); //@ not localizable

    getWizard().setHelpID("wizard_aggplan_failed");
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  MViewFailurePanel m_panel = null;
  private static final String IMAGE = "awImport.gif";
}
