/*
 * Builds the wizard panel where the user chooses whether to run the AW create (or add) now and
 * whether to save the create scripts, with a path field and browse button for each. The
 * constructor picks the help page and calls jbInit, which lays out the components, wires the
 * listeners and seeds the checkboxes from the ImportWizard flags. The run-now and save-scripts
 * boxes write straight to the wizard, while jCheckBox1 and jCheckBox2 only flip the local m_runNow
 * and m_saveNow flags that PageFileDir reads back through getRunNow and getSaveNow. Both path
 * getters return the typed text with ".sql" appended when missing.
 */
package oracle.olap.awm.wizard.awimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * @hidden
 *
 * Lets the user choose to run the AW create now and where to save the
 * AW create scripts.
 */
public class PageFileDirPanel extends WizardPanel
{
    /**
     * Constructs a new <code>PageFileDirPanel</code> object.
     */

    public PageFileDirPanel(ImportWizard wizard, boolean AWVer ) {
        // call the superclass
        super("wizard_aw_create_enable_olapi");

        this.m_importWizard = wizard;
        this.m_awver = AWVer;
        // The help page is chosen in two passes: a non-AW-version panel first swaps to the
        // create-options page, then called mode overrides both cases with the add-cube pages. For
        // example, AWVer true and called mode false keeps "wizard_aw_create_enable_olapi".
        if(AWVer != true)
           setWizardHelpPage( "olapawm_cs_wiz_awcreate_options");

        if (wizard.getImportWizardCalledMode()) {
            if (m_awver) {
                setWizardHelpPage("wizard_aw_addcube_enable_olapi");
            }
            else {
                setWizardHelpPage("olapawm_cs_wiz_addcube_options");
            }
        }

        // initialize the GUI
        jbInit();
    }

    /**
     * Creates all the components in this page.
     */


    private void jbInit() {

        // Create desired components

        this.setLayout(new GridBagLayout());
        multiLineLabel1.setTextWrapper(WordWrapper.getTextWrapper());
        multiLineLabel1.setText(ResourceUtils.getString(
          "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.TOP_LABEL_1"));
        jCheckBox1.setText(ResourceUtils.getString(
          "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.RUN_NOW"));
        jCheckBox2.setText(ResourceUtils.getString(
          "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.FILE_DIR"));
        // Called mode makes the run-now box read as an add rather than a create, matching the
        // add-cube help chosen in the constructor.
        if(!m_importWizard.getImportWizardCalledMode()) {
            jCheckBoxRunNow.setText( ResourceUtils.getString(
              "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE_TO_RUN_AW_CREATE_NOW"));
        }
        else {
            jCheckBoxRunNow.setText( ResourceUtils.getString(
              "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE_TO_RUN_AW_ADD_NOW"));

        }
        jCheckBoxSaveScripts.setText(
           ResourceUtils.getString(
             "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE_TO_SAVE_AW_CREATE_SCRIPTS"));
        m_fileChooseLabel.setText(ResourceUtils.getString(
         "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.FILE_NAME"));
        m_dirChooseLabel.setText(ResourceUtils.getString(
          "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.DIR_NAME"));
        m_browseDir.setText(ResourceUtils.getString(
          "PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE"));
        m_browseDirSaveCreateScript.setText(ResourceUtils.getString(
          "PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE"));

        // One constraints object is reused for every top-level component; GridBagLayout copies the
        // constraints on each add, so later changes to c do not move components already placed.
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;

        add(multiLineLabel1, c);
        c.weightx=0.5;
        c.weighty=0.5;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        // The gridy values 0, 8, 10, 12 and 20 only set the order of rows; GridBagLayout gives
        // rows with no components zero height, so the gaps add no space.
        c.gridy = 8;
        c.insets = new Insets(0, 0, 0, 0);
        add(jCheckBoxRunNow, c);


        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.3;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(0, 0, 0, 0);
        c.weighty = 0.0;
        c.insets = new Insets(0, 0, 0, 0);
        add(titledPane3, c);

        // jCheckBox1 is needed only in AW world
        if (m_awver){
            c.gridy = 12;
            c.insets = new Insets(0, 0, 0, 0);
            add(jCheckBox1, c);


             // titledPane2 takes the REMAINDER width and height so it fills the rest of the grid.
             // When m_awver is false this pane and its path field are never shown, so m_saveNow
             // stays false and PageFileDir skips its directory checks.
             c.gridx = 0;
             c.gridy = 20;
             c.gridwidth = GridBagConstraints.REMAINDER;
             c.gridheight = GridBagConstraints.REMAINDER;
             c.weightx = 0.0;
             c.fill = GridBagConstraints.HORIZONTAL;
             c.anchor = GridBagConstraints.CENTER;
             c.insets = new Insets(0, 0, 0, 0);
             c.weighty = 0.5;
             c.gridy=20;
             c.insets = new Insets(0, 0, 0, 0);
             add(titledPane2, c);

         }

        // Make sure the param values set from the wizard
        //  are taken into account in setting member values

        m_dirName.setEnabled( m_saveNow );
        // m_saveNow starts false, so the path field and its browse button begin disabled until
        // jCheckBox2 is ticked.
        m_browseDir.setEnabled( m_saveNow );

        // Add listeners
        jCheckBox1.addActionListener(
           new ActionListener() {
           // The flag is flipped rather than read from isSelected, so it stays in step with the
           // box only because both start out false and unticked.
           public void actionPerformed(ActionEvent e) {
               m_runNow = !m_runNow;
           }
        });

        jCheckBox2.addActionListener(
           new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             // Flipping m_saveNow and the enabled state together keeps the path field editable
             // only while the save-now box is ticked.
             m_saveNow = !m_saveNow;
             m_dirName.setEnabled( m_saveNow );
             m_browseDir.setEnabled( m_saveNow );
           }
        });

        jCheckBoxRunNow.addActionListener(
           new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             // The new state is the negation of the wizard flag, not the box's own state, so the
             // flag and the box must agree before the first click; the seeding at the end of
             // jbInit sees to that.
             boolean runNow =
                 !(m_importWizard.getRunAWCreateNow());

             jCheckBox1.setEnabled( runNow );
             jCheckBox2.setEnabled( runNow );

             // JCheckBox.setSelected does not fire ActionEvents, so the listeners on jCheckBox1
             // and jCheckBox2 will not run here; their flags are cleared by hand so getRunNow and
             // getSaveNow report false once run-now is off.
             if (!runNow) {
                 jCheckBox1.setSelected(false);
                 jCheckBox2.setSelected(false);
                 m_saveNow=false;
                 m_runNow=false;
             }

             m_importWizard.setRunAWCreateNow( runNow );
           }
        });

        jCheckBoxSaveScripts.addActionListener(
           new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             // The same negate-the-wizard-flag pattern as the run-now box: the browse button and
             // script path field are enabled only while saving scripts is on, and the result is
             // written back to the wizard.
             boolean saveScripts =
                  !(m_importWizard.getSaveAWCreateScripts());
             m_browseDirSaveCreateScript.setEnabled( saveScripts );
             m_dirNameForAWCreateScript.setEnabled( saveScripts );

             m_importWizard.setSaveAWCreateScripts( saveScripts );
            }
        });

        // titledPane2 holds the save-now box followed by the path panel, and titledPane3 holds the
        // save-scripts box followed by the script path panel.
        titledPane2.add(jCheckBox2, null);
        titledPane3.add( jCheckBoxSaveScripts, null);

        // The 1x1 GridLayout wrapper makes the inner GridBag panel stretch to the full width of
        // the titled pane.
        JPanel panel2a= new JPanel();
          panel2a.setLayout(new GridLayout(1, 1));
        JPanel panel2 = new JPanel();
          panel2.setLayout(new GridBagLayout());
        GridBagConstraints con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        con.gridwidth = 1;
        con.gridheight = 1;
        con.weightx = 1.0;
        con.weighty = 0.0;
        con.fill = GridBagConstraints.NONE;
        con.anchor = GridBagConstraints.WEST;
        con.insets = new Insets(0, 0, 0, 0);
        panel2.add(m_dirChooseLabel, con);

        con.anchor = GridBagConstraints.CENTER;
        con.insets = new Insets(0, 0, 0, 0);
        panel2.add(m_dirName, con);

        con.insets = new Insets(0, 0, 0, 0);
        con.anchor = GridBagConstraints.EAST;
        panel2.add(m_browseDir, con);
        m_browseDir.addActionListener(
           new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             if (e.getSource() instanceof JButton) {

              JFileChooser fileChooser = new JFileChooser();
              fileChooser.setDialogTitle( ResourceUtils.getString(
                "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE") );
              fileChooser.setDialogType( JFileChooser.SAVE_DIALOG);
              // Files and directories can both be picked; a picked directory such as C:\out still
              // becomes C:\out.sql when read through getDirName.
              fileChooser.setFileSelectionMode(
                JFileChooser.FILES_AND_DIRECTORIES);

              int option = fileChooser.showOpenDialog(null);
              if ( option == JFileChooser.APPROVE_OPTION) {
                 File file1 =
                   fileChooser.getSelectedFile();
                 // When the parent directory is missing the error is shown and the field is
                 // cleared, so a bad path never stays in the field; a null parent, as for a root,
                 // skips the check and the path is accepted.
                 File parentFile = file1.getParentFile();
                 //check if the parent dir of the user's choice exists
                 if (parentFile != null && !parentFile.exists()) {
                      MiscUtils.showError(
                        MessageFormat.format(
                        ResourceUtils.getString(
                          "ENABLE_DIALOG.ERROR.MSG_DIRECTORY_DOES_NOT_EXIST"),
                          parentFile.getAbsolutePath()), null);
                      m_dirName.setText("");

                  }
                  else {
                    if (file1 != null) {
                      // The absolute path is stored, so PageFileDir's later parent-exists check
                      // works on a full path rather than one relative to the working directory.
                      String filePath = file1.getAbsolutePath();
                      m_dirName.setText(filePath);
                    }
                  }

              }
             }
        }
        });

        panel2a.add(panel2);
        titledPane2.add(panel2a, null);

        JPanel panelScript= new JPanel();
        panelScript.setLayout(new GridLayout(1, 1));
        JPanel panelScript1 = new JPanel();
        panelScript1.setLayout(new GridBagLayout());
        GridBagConstraints conScript = new GridBagConstraints();
        conScript.gridx = 0;
        conScript.gridy = 0;
        conScript.gridwidth = 1;
        conScript.gridheight = 1;
        conScript.weightx = 1.0;
        conScript.weighty = 0.0;
        conScript.anchor = GridBagConstraints.WEST;
        conScript.insets = new Insets(0, 0, 0, 0);
        panelScript1.add(m_fileChooseLabel, conScript);

        conScript.anchor = GridBagConstraints.CENTER;
        conScript.insets = new Insets(0, 0, 0, 0);
        panelScript1.add(m_dirNameForAWCreateScript, conScript);

        conScript.insets = new Insets(0, 0, 0, 0);
        conScript.anchor = GridBagConstraints.EAST;
        panelScript1.add(m_browseDirSaveCreateScript, conScript);
        m_browseDirSaveCreateScript.addActionListener(
          new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             if (e.getSource() instanceof JButton) {

              JFileChooser fileChooser = new JFileChooser();
              fileChooser.setDialogTitle( ResourceUtils.getString(
                "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE_CREATE") );
              fileChooser.setDialogType( JFileChooser.SAVE_DIALOG);
              fileChooser.setFileSelectionMode(
                JFileChooser.FILES_AND_DIRECTORIES);
              int option = fileChooser.showOpenDialog(null);
              if ( option == JFileChooser.APPROVE_OPTION) {
                 File file1 =
                   fileChooser.getSelectedFile();
                 File parentFile = file1.getParentFile();
                 //check if the parent dir of the user's choice exists
                 if (parentFile != null && !parentFile.exists()) {
                       // Same rule as the other browse button: a missing parent clears the script
                       // path field after the error, and otherwise the absolute path is stored.
                       MiscUtils.showError(
                         MessageFormat.format(
                         ResourceUtils.getString(
                           "IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR." +
                           "MSG_DIRECTORY_DOES_NOT_EXIST"),
                           parentFile.getAbsolutePath()), null);
                      m_dirNameForAWCreateScript.setText("");

                 }
                 else {
                    if (file1 != null) {
                       String filePath = file1.getAbsolutePath();
                       m_dirNameForAWCreateScript.setText(filePath);
                    }
                 }
              }
          }
        }
        });

        panelScript.add(panelScript1);
        titledPane3.add( panelScript, null);

        // initialize components

        boolean runNow =
          m_importWizard.getRunAWCreateNow();
        // jCheckBox1 and jCheckBox2 are usable only while run-now is on, matching the enabling
        // done by the run-now listener.
        jCheckBox1.setEnabled( runNow );
        jCheckBox2.setEnabled( runNow );
        jCheckBoxRunNow.setSelected( runNow );

        // Seeding the boxes from the wizard flags keeps them equal to the flags that the two
        // toggle listeners negate on each click.
        boolean saveScripts =
          m_importWizard.getSaveAWCreateScripts();
        m_browseDirSaveCreateScript.setEnabled( saveScripts );
        m_dirNameForAWCreateScript.setEnabled( saveScripts );
        jCheckBoxSaveScripts.setSelected( saveScripts );
    }

    /**
     * Indicates if the file is to be saved now or not
     */

    public boolean getSaveNow() {
         // True only after jCheckBox2 has been toggled an odd number of times since the last
         // run-now reset; PageFileDir uses it to decide whether the path from getDirName must be
         // checked.
         return m_saveNow;
    }

    public boolean getRunNow() {
         // Tracks jCheckBox1 and is cleared together with m_saveNow when run-now is turned off.
         return m_runNow;
    }

    /**
     * Gets the text of the file name field.
     */

    public String getFileName() {
         return m_fileName.getText();
    }

    public String getDirName() {
         String dirStr = m_dirName.getText();
         StringBuffer tmpBuf = new StringBuffer("");
         tmpBuf = tmpBuf.append(dirStr);
         // Empty text stays empty, which PageFileDir reports as a missing name; otherwise ".sql"
         // is appended unless the text already ends with it in any case. For example, C:\out\cube
         // gives C:\out\cube.sql, a.SQL is returned unchanged, and C:\out\ gives C:\out\.sql,
         // which PageFileDir rejects as a bare .sql.
         if (dirStr.length() != 0) {
            if(! dirStr.toLowerCase().endsWith(".sql")) {
              return tmpBuf.append(".sql").toString();
            }
            return m_dirName.getText();
         }
         else return "";
    }

    public String getScriptDirName() {
         String dirStr = m_dirNameForAWCreateScript.getText();
         System.out.println(
             "In m_panel.getScriptDirName() - Dir Text =  " + dirStr);
         StringBuffer tmpBuf = new StringBuffer("");
         tmpBuf = tmpBuf.append(dirStr);
         // Same suffix rule as getDirName. PageFileDir compares this result with getDirName
         // ignoring case to refuse the same file for both, and passes it to setAWScriptFileName
         // when leaving the page.
         if (dirStr.length() != 0) {
            if(! dirStr.toLowerCase().endsWith(".sql")) {
              return tmpBuf.append(".sql").toString();
            }
            return m_dirNameForAWCreateScript.getText();
         }
         else return "";

    }

    public void actionPerformed(ActionEvent inActionEvent) {

    }

    // private member variables

    private JLabel   m_dirChooseLabel           = new JLabel();
    private JTextField m_fileName               = new JTextField(20);
    private JTextField m_dirName                = new JTextField(20);
    private JTextField m_dirNameForAWCreateScript =
                            new JTextField(20);
    private JLabel   m_fileChooseLabel          = new JLabel();
    private JButton  m_browseDir                = new JButton();
    private JButton  m_browseDirSaveCreateScript =
                            new JButton();
    private JCheckBox jCheckBox1                = new JCheckBox();
    private JCheckBox jCheckBox2                = new JCheckBox();
    private JCheckBox jCheckBoxRunNow           = new JCheckBox();
    private JCheckBox jCheckBoxSaveScripts      = new JCheckBox();
    private TitledPane titledPane1              = new TitledPane();
    private TitledPane titledPane2              = new TitledPane();

    private TitledPane titledPane3              = new TitledPane();
    /**
     * The wizard whose run-now and save-scripts flags the checkboxes read and write; it must be
     * set before jbInit runs, which the constructor ensures.
     */
    ImportWizard m_importWizard;
    private boolean m_awver         = false;

   private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
   private MultiLineLabel multiLineLabel2 = new MultiLineLabel();
   private MultiLineLabel multiLineLabel3 = new MultiLineLabel();
   private MultiLineLabel multiLineLabel4 = new MultiLineLabel();

   private JPanel jPanel2 = new JPanel();

   /**
    * Starts false to match the unticked jCheckBox1; changed only by that box's listener and the
    * run-now reset.
    */
   private boolean m_runNow = false;

   /**
    * Starts false to match the unticked jCheckBox2; it also drives whether the path field and its
    * browse button are enabled.
    */
   private boolean m_saveNow = false;

}
