package oracle.olap.awm.wizard.aggplanner;

import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This is a the failed page of the aggplan wizard.
 */
public class AggPlanFailure extends AggWizardPage {

  /**
   * Creates the failure page of the aggplan wizard.
   */
  public AggPlanFailure() {
    m_panel = new AggPlanFailurePanel();
    String title = ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.TITLE");
    initialise(m_panel, IMAGE, title);
    // Back is blocked, so the user cannot return from this result page to the processing page.
    setCanGoBack(false);
  }

  /**
   * called when entering the page;
   * disables the cancel button and shows the log
   */
  protected void onEnterPage() {
    getWizard().enableCancel(false);
    
    // if the log should be saved to a file then include that text.
    String logFileText = "";
    if(PreferencesManager.getInstance().getSaveToLogFile()) {

      // The path fills argument {0} of the message pattern.
      String path = AggPlanWizard.getLogFileLocation();
      logFileText = MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.IMPORT_FAILURE.LABEL_3"),
        new Object[]{path});
    }
    // The log file sentence follows the wizard log after a newline. When file logging is off it is
    // empty, which leaves only a trailing newline.
    final String logText = getAggPlanWizard().getAggPlanLog() + "\n" + logFileText;
    m_panel.getLogTextArea().setText(logText);
    getWizard().setHelpID("wizard_aggplan_failed");
    AwmHelp.getInstance().getHelpID(getWizard());
  }

  AggPlanFailurePanel m_panel = null;

  private final static String IMAGE = "awImport.gif";
}
