/*
 * Backs the refresh wizard page where the user chooses whether to run the refresh now and where to
 * save SQL files, wrapping a RefreshFileDirPanel built in the constructor. On entry it relabels a
 * wizard button with the finish text and picks a help topic from awVer. When leaving forward, it
 * passes the script file name from the panel to the wizard. validateFields reads the panel's
 * fields and the wizard's run and save flags, and returns the first localized error message it
 * finds, or null when every check passes.
 */
package oracle.olap.awm.wizard.refresh;

import java.io.File;
import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

public class RefreshFileDir extends RefreshWizardPage{
    RefreshWizard m_refreshWizard;
    /**
     * awVer chooses the help topic and is also passed to the panel, which uses it to decide
     * whether the save-now section is built. The panel must exist before initialise, because
     * initialise receives it.
     */
    public RefreshFileDir(RefreshWizard refreshWizard,boolean awVer)
    {  m_refreshWizard=refreshWizard ;
       this.m_awver = awVer;
       m_panel=new RefreshFileDirPanel(m_refreshWizard,awVer);
       String title = ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.TITLE");
       initialise(m_panel,IMAGE,title);
    }
    protected void onEnterPage()
    {
       // Gives the wizard button at index 5 the finish text.
       getRefreshWizard().setButtonsText(5,ResourceUtils.getString("WIZARD_FINISH"));
       if(m_awver==true)
       {  
          getWizard().setHelpID("wizard_aw_refresh_enable_olapi");
       }else
       {
           getWizard().setHelpID("olapawm_cs_wiz_refresh_options");
       }
       AwmHelp.getInstance().getHelpID(getWizard()); 
        
    }    
     
    public RefreshFileDirPanel getPanel(){ return m_panel; }

    protected void onLeavePage()
    {
      // Only moving forward hands the script name to the wizard; pressing Previous leaves the
      // wizard's stored name unchanged.
      if(!m_refreshWizard.isPreviousPressed())
      {
         StringBuffer fileName = new StringBuffer(m_panel.getFileName());
         StringBuffer dirName  = new StringBuffer(m_panel.getDirName());
         if (!dirName.toString().endsWith("\\")) 
               dirName.append(File.separatorChar);
         dirName.append(fileName);
         if(getRefreshWizard().getSaveAWRefreshScripts())
         {
            // The panel adds ".sql" when it is missing, so a field holding C:\out\refresh reaches
            // the wizard as C:\out\refresh.sql.
            String filenameForAWRefreshScript = m_panel.getScriptDirName();
            System.out.println("~~~~~~~~~~~~~~~~~~ File name to save AW Refresh Scripts  - "+filenameForAWRefreshScript);
            getRefreshWizard().setAWScriptFileName(filenameForAWRefreshScript); 
         }           
      }
    }
    protected String validateFields()
    {  
       String status = null;
       String fileName = m_panel.getDirName();
       String fileNameforAWRefScript = m_panel.getScriptDirName();
       
       
       // At least one of the wizard's run-now and save-scripts choices must be on; otherwise
       // nothing could happen on finish.
       if (!m_refreshWizard.getRunAWRefreshNow() && !m_refreshWizard.getSaveAWRefreshScripts())
       {
           return(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NOTHING_CHOSEN"));
       }
       
       // This branch returns only on an error, so the refresh-script checks further down are also
       // run when save-now is chosen.
       if (m_panel.getSaveNow())
       {
           // getDirName returns "" only for an empty field, because any other text has ".sql"
           // added.
           if ( (m_panel.getDirName()).length() == 0)
           {
              return(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NULL_DIRNAME"));
           }
           // a name made only of the appended ".sql" extension means no file name was given
           String endString = new StringBuffer().append(File.separatorChar).append(".sql").toString();
           if (m_panel.getDirName().endsWith(endString)) 
           {
              return(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NULL_DIRNAME"));
           }
           String s = m_panel.getDirName();
           // Only an existing parent path is checked; a bare name such as out.sql has a null
           // parent and passes.
           File dir = new File(s);
           File parent = dir.getParentFile();           
           if ((parent !=null) && !parent.exists())
              return(MessageFormat.format(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NON_EXISTANT_DIRNAME"),new Object[]{parent.getAbsolutePath()}));
           // Both names are compared after ".sql" is added and case is ignored, so "run" and
           // "RUN.SQL" count as the same file.
           if ( (fileNameforAWRefScript.length() != 0) &&
                ( fileName.length() != 0) &&
                ( fileNameforAWRefScript.equalsIgnoreCase( fileName)))
                   status = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.SAME_FILENAME");
              
           if (status != null)
              return status;
       }         
       
       //AW refresh scripts need to be saved to disk -
       // perform checks on file name entered here 
       if (getRefreshWizard().getSaveAWRefreshScripts() )
       {
         System.out.println("111111111111111 =  "+m_panel.getScriptDirName());
         if ( (m_panel.getScriptDirName()).length() == 0)
         {
            return(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NULL_DIRNAME_FOR_REFRESH_SCRIPT"));
         }
         File dir1 = new File(m_panel.getScriptDirName());
         File parent = dir1.getParentFile();           
          
         String endString = new StringBuffer().append(File.separatorChar).append(".sql").toString();
         // A field holding only a folder, such as C:\scripts\, becomes C:\scripts\.sql and is
         // rejected here as a missing file name.
         if(m_panel.getScriptDirName().endsWith(endString) ) 
         {
            return(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NULL_DIRNAME_FOR_REFRESH_SCRIPT"));
         }   
         if ((parent != null ) && !parent.exists())
            return(MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NON_EXISTANT_DIRNAME"),new Object[]{parent.getAbsolutePath()}));
       }       
       
       // status is set in only one place and returned at once when non-null, so reaching here
       // means every check passed and the value is null.
       return status;
    }
    private static final String IMAGE = "awImport.gif";    
    private boolean m_awver = false;
    private RefreshFileDirPanel m_panel=null;
   
}
