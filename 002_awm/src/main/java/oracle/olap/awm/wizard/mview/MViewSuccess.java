package oracle.olap.awm.wizard.mview;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The success page of the materialized view wizard: it shows the log of the run.
 */
public class MViewSuccess extends MViewWizardPage
{
  public MViewSuccess()
  {
    m_panel = new MViewSuccessPanel();
    initialise(m_panel, IMAGE,
               ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_SUCCESS.TITLE"));
    // The views have been made, so there is nothing to go back to.
    setCanGoBack(false);
  }

  protected void onEnterPage()
  {
    // Cancel is turned off here because the views already exist and there is nothing left to stop.
    getWizard().enableCancel(false);

    // The log is appended to the wizard's log file, named as on the failure page.
    String label4 = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_SUCCESS.LABEL_4"),
                                         new Object[] { MViewWizard.LOG_FILE_NAME });
    // The run's log comes first, then the line naming the log file.
    m_panel.getLogTextArea().setText(getWizardObject().getLog() + "\n" + label4);

    // The help ID is set on entry so that help opens this page's topic.
    getWizard().setHelpID("wizard_aggplan_success");
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  private MViewSuccessPanel m_panel = null;
  private static final String IMAGE = "awImport.gif";
}
