package oracle.olap.awm.wizard.awimport;

import java.io.File;
import java.text.MessageFormat;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 * provides a page where you can choose to run the AW create now and
 * specify the file to save the AW create scripts into.
 *
 */
public class PageFileDir extends WizardPage {

    /**
     * Constructs a new instance of the PageFileDir class.
     */
    public PageFileDir(ImportWizard importWizard, boolean awVer) {
        // *** call the constructor of a superclass
        super();
        // *** initialise member variables
        this.m_importWizard = importWizard;
        this.m_awver = awVer;
        // The panel is built before initialise so it can be handed over as the page content, and
        // it needs the wizard and the AW flag to pick its help page and which sections to show.
        m_panel = new PageFileDirPanel( this.m_importWizard, this.m_awver );

        // *** initialise the wizard page
        String title = ResourceUtils.getString(
             "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.TITLE");
        initialise(m_panel, IMAGE, title);
    }

    /**
     * performs validation on the data entered in the fields in a wizard page
     * prior to moving to the next page.
     * @returns message if any
     */
    protected String validateFields() {

        // Stays null when every check passes, which tells the wizard the page is valid.
        String msg = null;
        // Both names start empty so the same-name check at the end only compares paths that were
        // actually validated.
        String dirName = "";
        String scriptDirName = "";

        // check to see if the Browse option has been selected
        //  or the Run AW Create checkbox checked

        boolean runCreate = getImportWizard().getRunAWCreateNow();
        boolean saveCreate = getImportWizard().getSaveAWCreateScripts();

        // At least one of run now or save scripts must be chosen, otherwise the page would lead
        // nowhere.
        if (!runCreate && !saveCreate )  {
            return ResourceUtils.getString(
                 "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NULL_CHOICE_MADE");
        }


        // The save-now path is only checked when its panel checkbox is on, which is only offered
        // when the AW flag is set.
        if (m_panel.getSaveNow()) {

            System.out.println("File Name = " + m_panel.getDirName());
            // The panel returns an empty string for an empty field, so an empty length means
            // nothing was entered; any other text comes back with ".sql" added.
            if (m_panel.getDirName().length()== 0) {
                return ResourceUtils.getString(
                    "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NULL_DIRNAME");

            }
            dirName = m_panel.getDirName();

            // Only the parent directory must exist, because the file itself is created later.
            File file2 = new File(m_panel.getDirName());
            File parentFile = file2.getParentFile();

            // the dir name should not end with a bare .sql
            if (dirName.endsWith(File.separatorChar + ".sql")) {
                return ResourceUtils.getString(
                    "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.NULL_DIRNAME");

            }


            // check if a valid file dir has been entered
            // by seeing if the parent File Object exists or not.

            if (parentFile != null) {
                if (!parentFile.exists()) {
                    return MessageFormat.format(
                        ResourceUtils.getString(
                          "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR." +
                          "NON_EXISTANT_DIRNAME"),
                        parentFile.getAbsolutePath());
                }
            }
        }

        // Checked from the wizard flag rather than a panel field, so the wizard is the single
        // source of truth for whether scripts are saved.
        if ( saveCreate ) {

            if (m_panel.getScriptDirName().length()== 0) {
                return ResourceUtils.getString(
                  "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR."+
                  "NULL_DIRNAME_FOR_CREATE_SCRIPT");
            }

            // the dir name for AW Create Script should not end with a bare .sql
            if (m_panel.getScriptDirName().endsWith(File.separatorChar+".sql")) {
                return ResourceUtils.getString(
                  "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR."+
                  "NULL_DIRNAME_FOR_CREATE_SCRIPT");
            }

            scriptDirName = m_panel.getScriptDirName();

            File file2 = new File(m_panel.getScriptDirName());
            File parentFile = file2.getParentFile();

            if (parentFile != null) {
                if (!parentFile.exists()) {
                    return MessageFormat.format(
                        ResourceUtils.getString(
                          "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR."+
                          "NON_EXISTANT_DIRNAME"),
                          parentFile.getAbsolutePath());
                }
            }
        }

        // Both names already end in ".sql", so the comparison is on full file names; it ignores
        // case, so "A.sql" and "a.sql" count as the same file.
        if ((scriptDirName.length() != 0) && (dirName.length() != 0)) {
            if (scriptDirName.equalsIgnoreCase(dirName)) {
                return ResourceUtils.getString(
                       "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR."+
                       "SAME_FILENAME");
            }
        }

        return msg;
    }

    /**
     * Returns the Panel for this Page
     */

    public PageFileDirPanel getPanel() {
        return m_panel;
    }

    /**
     * Defines behaviour when entering the page.
     */
    protected void onEnterPage() {

        // set the title to include the name of this panel
        String selObj =
          getImportWizard().getWorkspaceDO().getQualifiedName();
        String title = ResourceUtils.getString("IMPORT_WIZARD.NAME") +
                       ": " +
                       ResourceUtils.getString(
                         "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.TITLE") +
                       " (" + selObj + ")";
        getWizard().getDialog().setTitle(title);

        // set the button text
        getImportWizard().setButtonsText(
          4, ResourceUtils.getString("WIZARD_NEXT"));
        getImportWizard().setButtonsText(
          5, ResourceUtils.getString("WIZARD_FINISH"));

        // set the wizard help page.
        if (getImportWizard().getImportWizardCalledMode()) {
            if (m_awver) {
                getWizard().setHelpID("wizard_aw_addcube_enable_olapi");
            }
            else {
                getWizard().setHelpID("olapawm_cs_wiz_addcube_options");
            }
        }
        else {
            if (m_awver) {
                getWizard().setHelpID("wizard_aw_create_enable_olapi");
            }
            else {
              getWizard().setHelpID("olapawm_cs_wiz_awcreate_options");
            }
        }


        // set the help context ID for this panel
        AwmHelp helpSystem = AwmHelp.getInstance();
        String helpContextID = helpSystem.getHelpID(getWizard());
    }

    /**
     * Defines behaviour when leaving the page.
     */
    protected void onLeavePage() {

        // annex the file name to the dir name
        StringBuffer fileName = new StringBuffer(m_panel.getFileName());
        StringBuffer dirName = new StringBuffer(m_panel.getDirName());

        if(m_panel.getSaveNow()) {

            // Only a backslash is checked, so on systems whose separator is "/" a separator is
            // added even when the name already ends with one.
            if (!dirName.toString().endsWith("\\"))
                dirName.append(File.separatorChar);
            dirName.append(fileName);
            System.out.println(
              "File name to be saved into - " + dirName);
        }

        // annex the file name to the script dir name
        if((getImportWizard().getSaveAWCreateScripts())) {
            String awCreateFileName =
              m_panel.getScriptDirName();
            System.out.println(
              "~~~~~~~~~~~~~~~~~~ File name to save AW Create Scripts  - " +
              awCreateFileName);
            // The name already carries the ".sql" suffix added by the panel.
            getImportWizard().setAWScriptFileName(awCreateFileName);
        }

    }

    // private member variables
    private boolean   m_awver     = false;
    private PageFileDirPanel m_panel;

    ImportWizard m_importWizard;

    // private constants
    private static final String IMAGE = "awImport.gif";
}
