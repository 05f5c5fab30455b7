package oracle.olap.awm.wizard.aggdeploy;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.Calendar;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Page of the aggregation deploy wizard that displays the progress
 * of the deployment.
 *
 * It displays the name of the object being processed and the
 * progress bar. It also displays a log of the progress, which is
 * also written to the log file when that preference is set.
 *
 */
public class AggDeployProcessObjects extends AggDeployWizardPage {
	/**
	 * Constructor
	 */
	public AggDeployProcessObjects() {
		m_panel = new AggDeployProcessObjectsPanel();

		initialise(m_panel, IMAGE, ResourceUtils.getString("REFRESH_WIZARD.PAGE.PROCESS_OBJECTS.TITLE"));
		this.setCanGoBack(false);
	}

	/**
	 * Get the panel for this page.
	 * 
	 * @return The panel for this page.
	 */
	public AggDeployProcessObjectsPanel getPanel() {
		return m_panel;
	}

	/**
	 * Does nothing unless onEnterPage opened the log file. Write errors go to stdout and are
	 * otherwise ignored.
	 */
	private void updateLogToFile(String aMessage) {
		try {
			if (m_fos != null) {
				m_fos.write(aMessage, 0, aMessage.length());
				m_fos.newLine();
			}
		} catch (Exception e) {
			System.out
					.println("Exception during writing the log text area to file in RefreshPageProcessObjects.java");
			System.out.println("Exception = " + e);
		}
	}

	public void cancelAggDeploy() {
		// Throws NullPointerException if called before onEnterPage has started the thread.
		m_aggPlanThread.stopAggDeploy();
	}

	/**
	 * Update the UI components with values set to the method.
	 * 
	 * @param objectName
	 *            The name of current object being imported.
	 * @param objectType
	 *            The type of current object being imported.
	 * @param wip
	 *            The percentage of work already done towards importing current
	 *            object.
	 * @param logMessage
	 *            The log message of current importing progress; it is added
	 *            to the log, a null value is ignored.
	 */
	public void updateUI(String objectName, String objectType, int wip,
			String logMessage) {
		// Update the object name
		if (objectName != null) {
			m_panel.getBannerLabel().setText(objectName);
		}

		// Update the object type
		if (objectType != null) {
			m_panel.getStageLabel().setText(objectType);
		}

		// Update the progress bar
		if (wip >= 0) {
			// A negative wip leaves the progress bar unchanged.
			m_panel.getProgressBar().setValue(wip);
		}

		// Add the log message to the log text area and the log file
		if (logMessage != null) {
			String curLog = m_panel.getLogTextArea().getText();
			// Messages are appended without separators, so callers must include their own line
			// breaks.
			String allLog = curLog + logMessage;
			m_panel.getLogTextArea().setText(allLog);
			updateLogToFile(logMessage);
		}
	}

	public String getLogTextAreaText() {
		return m_panel.getLogTextArea().getText();
	}

	/**
	 * To handle the AggPlan object import success actions.
	 */
	public void aggDeploySucceeded(String importLog) {
		getAggDeployWizard().hideBusyCursor();
		getAggDeployWizard().setImportLog(importLog);
		getAggDeployWizard().getAggDeploySuccess().setVisible(true);
		getAggDeployWizard().getAggDeployFailure().setVisible(false);
		getAggDeployWizard().selectPage(getAggDeployWizard().getAggDeploySuccess());

		// The log file is closed here and on failure; it is opened again on each page entry, in
		// append mode.
		try {
			if (m_fos != null)
				m_fos.close();
		} catch (Exception e) {
			System.out
					.println("Exception during closing of log file in RefreshPageProcessObjects.java");
			System.out.println("Exception = " + e);
		}
	}

	/**
	 * To handle the AggPlan object import failure actions.
	 */
	public void aggDeployFailed(String importLog) {
		getAggDeployWizard().hideBusyCursor();
		getAggDeployWizard().setImportLog(importLog);
		getAggDeployWizard().getAggDeploySuccess().setVisible(false);
		getAggDeployWizard().getAggDeployFailure().setVisible(true);
		getAggDeployWizard().selectPage(getAggDeployWizard().getAggDeployFailure());

		try {
			if (m_fos != null)
				m_fos.close();
		} catch (Exception e) {
			System.out
					.println("Exception during closing of log file in RefreshPageProcessObjects.java");
			System.out.println("Exception = " + e);
		}
	}

	protected void onEnterPage() {
		// Add help for this page
		getWizard().setHelpID("wizard_aggdeploy_review");
		AwmHelp.getInstance().getHelpID(getWizard());

		try {
			if (PreferencesManager.getInstance().getSaveToLogFile()) {       
				String filename = AggDeployWizard.getLogFileLocation();
				// Opened in append mode, so earlier runs stay in the file; each run starts with a
				// timestamp line.
				m_fos = new BufferedWriter(new FileWriter(filename, true));
				String curTime = Calendar.getInstance().getTime().toString();
				m_fos.write(curTime, 0, curTime.length());
				m_fos.newLine();
			}
			
		} catch (Exception e) {
			System.out
					.println("Exception during Creating the log file in RefreshPageProcessObjects.java");
			System.out.println("Exception = " + e);

		}
		// m_processed makes sure the deploy thread is started only once, even when the page is
		// entered again.
		if (!m_processed) {
			// Reset all the UI items.
			m_panel.getBannerLabel().setText("");
			m_panel.getStageLabel().setText("");

			// Update the progress bar
			m_panel.getProgressBar().setValue(0);

			// Update the log message
			m_panel.getLogTextArea().setText("");


			// Start the deployment process.
			getWizard().showBusyCursor();

			// Create a thread to deploy the aggregation
			m_conn = getAggDeployWizard().getWorkspaceDO().getConnection();
			m_aggPlanThread = new AggDeployThread(m_conn,
					getAggDeployWizard(), this);
			// The busy cursor stays until aggDeploySucceeded or aggDeployFailed hides it.
			m_aggPlanThread.start();

		}
		m_processed = true;
	}

	private AggDeployProcessObjectsPanel m_panel = null;

	private AggDeployThread m_aggPlanThread = null;

	private Connection m_conn = null;

	private boolean m_processed = false;

	private BufferedWriter m_fos = null;

	private static final String IMAGE = "awImport.gif";
}
