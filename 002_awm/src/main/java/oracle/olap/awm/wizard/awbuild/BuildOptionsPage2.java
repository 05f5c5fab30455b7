/*
 * Second options page of the build wizard: it collects the number of parallel processes, the
 * scheduled start time and the SQL file name, and writes them into the BuildWizard. On page
 * validation, validateFields checks the process count (only when the build does not run now in the
 * session), then the SQL file name when SQL generation is on, then asks the commit or detach
 * questions. A null result lets the page go and copies the panel values into the wizard through
 * onLeavePage. The string "NO" cancels without a message, and any other non-empty string is shown
 * as an error and cancels.
 */
package oracle.olap.awm.wizard.awbuild;

import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JOptionPane;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.ResourceUtils;

public class BuildOptionsPage2 extends BuildWizardPage
{

	/**
	 * Constructor for the BuildOptionsPage2
	 *
	 */
	public BuildOptionsPage2(BuildWizard wizard)
	{
        m_panel = new BuildOptionsPagePanel2(wizard);
        m_wizard = wizard;
        String description = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.TITLE");
				  
        initialise(m_panel, IMAGE, description);
	}
     
	 
	BuildWizard m_wizard;

	public BuildOptionsPagePanel2 getPanel() {
      return m_panel;
	}

   protected void onEnterPage() 
     { 
      
     String qualifiedName = getBuildWizard().getWorkspaceDO().getQualifiedName();
             
     String title = ResourceUtils.getString("BUILD_WIZARD.NAME")+ ": " 
      + ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.TITLE") 
      + " (" + qualifiedName + ")"; 
      
     if (getWizard() != null && getWizard().getDialog() != null)
	    {
	       (getWizard().getDialog()).setTitle(title);
	    }      
			  // 4 = next button, 5 = finish button
			  getBuildWizard().setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT"));
		getBuildWizard().setButtonsText(5,ResourceUtils.getString("WIZARD_FINISH"));  
     	 getWizard().setHelpID("awmmod_cs_wiz_build_options");
     	 AwmHelp.getInstance().getHelpID(this.getWizard());

     	 // Fills the process field with the count the wizard already holds, so the user's earlier
     	 // choice reappears.
     	 m_panel.setProcField(getBuildWizard().getnumofParallelProc());
       
     }
         
     protected void onLeavePage()
     {
	 	 // Process count and schedule time are stored only for builds that do not run now in the
	 	 // session.
	 	 if(getBuildWizard().getRunNowInSession()==false){
		 getBuildWizard().setBuildProcNumber(m_panel.getNumberOfProcesses());

		 GregorianCalendar gcal =  new GregorianCalendar(Locale.getDefault());
		 DescribeTime dt=BuildWizardHelper.getTimeSelected(m_panel.getDate());

		 // The DescribeTime fields go straight into Calendar.set, where months count from zero;
		 // the milliseconds keep the value they had when the calendar was created.
		 gcal.set(dt.getYear(), dt.getMonth(),
			   dt.getDate(), dt.getHour(),dt.getMinute(),dt.getSec());
		 getBuildWizard().setJobScheduleTime(gcal);
		}
		if(getBuildWizard().getGenerateSQL()==true)
		{
			// The suffix is always added to the typed name, so "build1" is stored as "build1.sql".
			getBuildWizard().setSQLFileName(m_panel.getSQLFileName() + ".sql");
		}
     }

     protected String validateFields()
     {
	   // A process count of zero is rejected only when the build is not run now in the session.
	   if(((getBuildWizard().getRunNowInSession())==false)&&
			(m_panel.getNumberOfProcesses()==0))
		  return ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.ERROR.NUMBER_OF_PROCESSES");
		  else
		  if(getBuildWizard().getGenerateSQL() == true)
		  {
			 if(m_panel.getSQLFileName().length() == 0)
				 return ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.ERROR.EMPTY_FILENAME_FOR_SQL");
		  }
			// Reached only when the earlier checks pass; it may show a dialog and returns null or
			// "NO".
			return validateCommitDetach();
     }
    
private String validateCommitDetach()
{
   BuildWizard wizard =  (BuildWizard)getWizard();
	   if(wizard.getRunNowInQ())
	   {
			String attachmentMode = wizard.getAttachmentMode();
			// Starts at -1, the value JOptionPane returns when the dialog is closed without a
			// choice.
			int r = -1;
			// The mode is compared case-insensitively; "ro" selects the detach message and any
			// other mode selects the committed variant.
			if(attachmentMode.equalsIgnoreCase("ro"))
			{
				r = javax.swing.JOptionPane.showOptionDialog(wizard,
					ResourceUtils.getString("BUILD_WIZARD.ANALYTIC_WORKSPACE_DETACH"),
					ResourceUtils.getString("BUILD_WIZARD.ANALYTIC_WORKSPACE_UPDATED"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE,
					null, 
					null, 
					"Yes");

			}
			else
			{
				r = javax.swing.JOptionPane.showOptionDialog(wizard,
					ResourceUtils.getString("BUILD_WIZARD.ANALYTIC_WORKSPACE_DETACH.COMMITED"),
					ResourceUtils.getString("BUILD_WIZARD.ANALYTIC_WORKSPACE_UPDATED"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE,
					null, 
					null, 
					"Yes");
			}
			
			// A value of 1 is JOptionPane.NO_OPTION; a closed dialog returns -1 and does not
			// cancel.
			if(r == 1)
				return "NO";
	   
	   }
	   else
	   if(wizard.getRunScheduledInQ())
			javax.swing.JOptionPane.showMessageDialog(wizard,
			ResourceUtils.getString("BUILD_WIZARD.ANALYTIC_WORKSPACE_BEFORE_BUILD.DETACH"),
			ResourceUtils.getString("BUILD_WIZARD.ANALYTIC_WORKSPACE_DETACH_BEFORE_BUILD"),
			javax.swing.JOptionPane.WARNING_MESSAGE);

	   return null;
}
     public void wizardValidatePage(WizardEvent event) 
	 {
	    String str = validateFields();
		// The "NO" marker cancels quietly because the user has already answered a dialog.
		if((str != null) && str.equalsIgnoreCase("NO"))
		((Cancelable)event).cancel();
		else 		
		if((str != null) && (str.length() > 0))
	    {
		   getWizard().showErrorMessage(str, null);
		   ((Cancelable)event).cancel();
	    }
       // The wizard receives the panel's values only when every check passed.
       if(str == null) 
		  onLeavePage();
	}

    private BuildOptionsPagePanel2 m_panel = null;

    private static final String IMAGE = "awImport.gif";
        
}//public class BuildOptionsPage2 extends BuildWizardPage
