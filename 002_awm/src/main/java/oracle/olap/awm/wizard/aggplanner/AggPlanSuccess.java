package oracle.olap.awm.wizard.aggplanner;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The success page of the aggregation plan wizard: it shows the log of the run.
 */
public class AggPlanSuccess extends AggWizardPage {

  /**
   * Creates the success page of the aggplan wizard.
   */
  public AggPlanSuccess() {
    m_panel = new AggPlanSuccessPanel();
    String title = ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_SUCCESS.TITLE");
    initialise(m_panel, IMAGE, title);
    // The plan has been written, so there is nothing to go back to.
    setCanGoBack(false);
  }

  /**
   * Disables the cancel button and shows the log, with the log file's place when the log is saved
   * to a file.
   */
  protected void onEnterPage() {
    // Cancel is turned off because the run has ended.
    getWizard().enableCancel(false);

    // Stays empty when the log is not saved to a file, so the area then shows the log followed by
    // a newline.
    String logFileText = "";
    if (PreferencesManager.getInstance().getSaveToLogFile()) {
      String path = AggPlanWizard.getLogFileLocation();
      logFileText = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_SUCCESS.LABEL_4"),
        new Object[]{path});
    }
    m_panel.getLogTextArea().setText(getAggPlanWizard().getAggPlanLog() + "\n" + logFileText);
    getWizard().setHelpID("wizard_aggplan_success");
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  private AggPlanSuccessPanel m_panel = null;

  private final static String IMAGE = "awImport.gif";
}
