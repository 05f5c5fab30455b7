package oracle.olap.ExpressWorksheet;

import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.sysman.emSDK.client.appContainer.WebApplication;

/**
* This class extends the WebApplication class allowing for creation
* of applications that be run within a browser environment as applets or
* standalone.
*/
public class BaseMgr extends WebApplication
{

	  /**
	   * This method is used to verify whether there are any changes or not
	   * save the changes
	   * returns
	   * TRUE 	: if changes are saved
	   * FALSE 	: changes being discarded
	  */
	 public boolean checkAndSave()
	 {
	 	// Always reports success, so callers treat changes as saved.
	 	return true;
	 }
	
	 public LWMenuBar getMenuBar()
	 {
	 	return super.getMenuBar();
	 }
	 
	 /**
	   * This method is used decide whether the user is trying to loading the 
	   * tool from web console or not.
	  */
	 protected boolean launchAsOEM()
	 {
	 	  // Defaults to a web console launch; only an exact "-standalone" argument switches to
	 	  // standalone.
	 	  boolean bOEMLaunch = true;
		  String[] args = getCommandLineArgs(); 
		  if(args != null)
		  {
		  	// Every argument is scanned, so "-standalone" may appear in any position.
		  	for(int i = 0; i < args.length; i++)
		  	{
			  	if (args[i].equals("-standalone"))
			  	  bOEMLaunch = false;
		  	}                  	
		  }
		  
		  return bOEMLaunch;
	 }
	 
	 protected void removeStandardMenus()
	 {
	 	super.removeStandardMenus();	
	 }
	 
	 
	/**
	   * This method is used to Set Application Title
	  */
	 public void setAppName(String appName)
	 {
	 	setApplicationName(appName);	
	 }		
}
