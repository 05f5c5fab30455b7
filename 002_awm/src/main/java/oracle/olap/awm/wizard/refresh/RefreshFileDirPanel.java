/*
 * Builds the Swing panel for the refresh wizard's options page. It holds intro labels, a
 * run-refresh-now check box, and a titled section with a check box, text field and browse button
 * for a refresh-script file. When awVer is true it also adds a run-now box and a second titled
 * section for a save file. The run-refresh-now and save-scripts flags live in the wizard, while
 * the run-now and save-now flags live in this panel; each listener flips its flag and enables or
 * disables the related fields. The getters return the typed paths with ".sql" added, and
 * RefreshFileDir reads them when validating and leaving the page.
 */
package oracle.olap.awm.wizard.refresh;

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

public class RefreshFileDirPanel extends WizardPanel
{
    RefreshWizard m_refreshWizard;
    /**
     * The default help page is the one given to super; a false awVer replaces it. The wizard
     * reference must be stored before jbInit, because jbInit reads the wizard's flags to set the
     * first check-box states.
     */
    public RefreshFileDirPanel(RefreshWizard refreshWizard, boolean awVer)
    {
       super("wizard_aw_refresh_enable_olapi");
       this.m_awver = awVer;
       if (!this.m_awver) {
           setWizardHelpPage("olapawm_cs_wiz_refresh_options");
       }
       this.m_refreshWizard = refreshWizard;
       jbInit();
    }
    private void jbInit()
    {   
          setLayout(new GridBagLayout());
        
          MultiLineLabel topLabel0 = new MultiLineLabel();
          topLabel0.setTextWrapper(WordWrapper.getTextWrapper());
          topLabel0.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.TOP_LABEL_0"));
                  
          multiLineLabel.setTextWrapper(WordWrapper.getTextWrapper());
          multiLineLabel.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.TOP_LABEL_1"));
          
          MultiLineLabel topLabel3 = new MultiLineLabel();
          topLabel3.setTextWrapper(WordWrapper.getTextWrapper());
          topLabel3.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.TOP_LABEL_2"));
          
          MultiLineLabel topLabel2 = new MultiLineLabel();
          topLabel2.setTextWrapper(WordWrapper.getTextWrapper());
          topLabel2.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.TOP_LABEL_3"));
          
          jCheckBoxRunRefreshNow.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.RUN_REFRESH_NOW"));
          // Starting the box in step with the wizard's flag is needed, because the listener
          // negates the flag rather than reading the box.
          jCheckBoxRunRefreshNow.setSelected(m_refreshWizard.getRunAWRefreshNow());
          jCheckBoxRunRefreshNow.addActionListener(new ActionListener()
          { public void actionPerformed(ActionEvent e) 
                {
                   
                   // Turning run-refresh-now on enables the run-now and save-now boxes. Turning it
                   // off disables them, clears their ticks and resets both panel flags, so
                   // getSaveNow and getRunNow then return false.
                   boolean m_chooseRunRefreshNow=!m_refreshWizard.getRunAWRefreshNow();
                   m_refreshWizard.setRunAWRefreshNow(m_chooseRunRefreshNow);
                   jCheckBox1.setEnabled(m_chooseRunRefreshNow);
                   jCheckBox2.setEnabled(m_chooseRunRefreshNow); 
                   if(!m_chooseRunRefreshNow)
                   {
                       jCheckBox1.setSelected(false);
                       jCheckBox2.setSelected(false); 
                       m_saveNow=false;
                       m_runNow=false;
                   }
                }
             });
          jCheckBox1.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.RUN_NOW"));
          jCheckBox2.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.FILE_DIR"));

          jCheckBoxSaveScripts.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE_TO_SAVE_AW_REFRESH_SCRIPTS"));
          jCheckBoxSaveScripts.addActionListener(new ActionListener()
            { public void actionPerformed(ActionEvent e) 
                  {
                     
                     // Uses the same negate-the-wizard-flag pattern; the selection set at the end
                     // of jbInit keeps the box and flag aligned. The script field and browse
                     // button are enabled only while saving scripts is chosen.
                     boolean m_chooseSaveAWRefreshScripts =!m_refreshWizard.getSaveAWRefreshScripts();
                     m_browseDirSaveRefreshScript.setEnabled(m_chooseSaveAWRefreshScripts);
                     m_dirNameForAWRefreshScript.setEnabled(m_chooseSaveAWRefreshScripts);
                     m_refreshWizard.setSaveAWRefreshScripts(m_chooseSaveAWRefreshScripts);
                     
                  }
               });
          
          
          
          
          JPanel jPanel3 = new JPanel();                    
          jPanel3.setLayout(new GridLayout(2,1));
          
          JPanel jPanel = new JPanel();                    
          jPanel.setLayout(new GridBagLayout());          
          
          // One constraints object is changed between add calls; GridBagLayout copies the
          // constraints on each add, so earlier components keep their settings. All three share
          // grid cell 0,0 and are told apart by anchor and insets.
          GridBagConstraints con1 = new GridBagConstraints();;
          con1.gridx = 0;con1.gridy = 0;con1.gridwidth = 1;con1.gridheight = 1; con1.weightx = 1.0;con1.weighty = 0.0;
          con1.anchor = GridBagConstraints.WEST;  con1.insets = new Insets(0, 0, 0, 0);          
          jPanel.add(m_fileChooseLabel,con1);
          con1.anchor = GridBagConstraints.CENTER;con1.insets = new Insets(0,50, 0, 0);          
          jPanel.add(m_dirNameForAWRefreshScript,con1);
          con1.insets = new Insets(0, 1, 0, 40);
          con1.anchor =  GridBagConstraints.EAST;          
          jPanel.add(m_browseDirSaveRefreshScript,con1);
          m_browseDirSaveRefreshScript.addActionListener(new ActionListener()
              {
                public void actionPerformed(ActionEvent e) 
                {
                  if (e.getSource() instanceof JButton) 
                  {
                      JFileChooser chooser = new JFileChooser();
                      chooser.setDialogTitle(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE"));
                      chooser.setDialogType(JFileChooser.SAVE_DIALOG); 
                      chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                      int returnVal = chooser.showOpenDialog(null);
                      
                      // On approval the field gets the chosen absolute path. If the chosen file's
                      // parent folder does not exist, an error is shown and the field is cleared
                      // instead.
                      if(returnVal == JFileChooser.APPROVE_OPTION) 
                            {
                             File file1 = chooser.getSelectedFile();
                             File parent = file1.getParentFile();
                             if( !parent.exists() )
                             {                                
                                MiscUtils.showError(MessageFormat.format(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.ERROR.MSG_DIRECTORY_DOES_NOT_EXIST"), new Object [] {parent.getAbsolutePath()}),null);
                                m_dirNameForAWRefreshScript.setText("");
                             }   
                              else 
                                if(file1 != null)
                                    m_dirNameForAWRefreshScript.setText(file1.getAbsolutePath());                            
                                                                             
                            }                              
                  
                    }
                  } 
                });
          
          jPanel3.add(jPanel);
          titledPane3.add(jCheckBoxSaveScripts,null);
          titledPane3.add(jPanel3,null);
          
          // m_saveNow starts false, so the save-file field and its browse button start disabled.
          m_dirName.setEnabled(m_saveNow);
          m_browseDir.setEnabled(m_saveNow);
          jCheckBox1.addActionListener(new ActionListener()
          { 
            public void actionPerformed(ActionEvent e) 
            {
               // The panel flag is flipped on each click rather than read from the box, so it
               // relies on the box and flag starting equal, which both do (false).
               m_runNow=!m_runNow;                
            }
          });
          jCheckBox2.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e) 
            {
               // Keeps the save-file field and browse button enabled exactly while the save-now
               // flag is on.
               m_saveNow=!m_saveNow; 
               m_dirName.setEnabled(m_saveNow);
               m_browseDir.setEnabled(m_saveNow);                  
            }
          });       
          
          m_fileChooseLabel.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.FILE_NAME"));
          m_dirChooseLabel.setText(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.DIR_NAME"));
          m_browseDir.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE"));
          m_browseDirSaveRefreshScript.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE"));
          
          new GridBagConstraints();
          new GridBagConstraints();
          
          JPanel jPanel4 = new JPanel();                          
          jPanel4.setLayout(new GridLayout(3,1));
          jPanel4.add(topLabel0);
          jPanel4.add(multiLineLabel);
          jPanel4.add(topLabel3);         
                  
          // Fresh constraints for the outer grid: intro labels span rows 0 to 2, run-refresh-now
          // is row 4, the script section row 6, and the awVer-only parts rows 9 and 12.
          // GridBagLayout gives empty rows no height, so the skipped numbers add no space.
          con1=new GridBagConstraints();;          
          
          con1.gridx = 0;con1.gridy = 0;con1.gridwidth = 1;con1.gridheight = 3; con1.weightx = 1.0;con1.weighty = 0.0;
          con1.fill = GridBagConstraints.HORIZONTAL;
          con1.anchor = GridBagConstraints.NORTH;
          con1.insets = new Insets(0, 0, 0, 0);
          add(jPanel4,con1);
          con1.fill = GridBagConstraints.HORIZONTAL;
          con1.anchor = GridBagConstraints.CENTER;
          con1.gridy=4;          
          con1.gridheight = 1;
          con1.insets = new Insets(10, 14, 10, 0);
          add(jCheckBoxRunRefreshNow,con1);         
     
          // weighty stays 1.0 for every later row, so the script section and any awVer sections
          // share extra vertical space.
          con1.weighty = 1.0;  
          con1.gridy=6;
          con1.fill = GridBagConstraints.HORIZONTAL;
          con1.insets = new Insets(0, 0, 0, 0);
          add(titledPane3,con1);
          // The run-now box and the save-now section with its field and browse button exist only
          // when awVer is true; otherwise getDirName reads a field that was never shown.
          if(m_awver)
          {
              con1.gridy = 9;
              con1.insets = new Insets(10, 16, 0, 0);
              add(jCheckBox1,con1);
              con1.weighty = 1.0;               
              con1.gridy = 12;
              con1.fill = GridBagConstraints.HORIZONTAL;
              con1.insets = new Insets(0, 0, 0, 0);
            
              add(titledPane2,con1);
              titledPane2.add(jCheckBox2,null);        
              
              
              JPanel dirPanel = new JPanel();                    
              dirPanel.setLayout(new GridLayout(2,1));
          
              JPanel jPanel1 = new JPanel();                    
              jPanel1.setLayout(new GridBagLayout());          
              GridBagConstraints con2 = new GridBagConstraints();;
              con2.gridx = 0;con2.gridy = 0;con2.gridwidth = 1;con2.gridheight = 1; con2.weightx = 1.0;con2.weighty = 0.0;
              con2.anchor = GridBagConstraints.WEST;  con2.insets = new Insets(0, 0, 0, 0);          
              jPanel1.add(m_dirChooseLabel,con2);
              con2.anchor = GridBagConstraints.CENTER;con2.insets = new Insets(0,50, 0, 0);          
              jPanel1.add(m_dirName,con2);
              con2.insets = new Insets(0, 5, 0, 10);
              con2.anchor =  GridBagConstraints.EAST;          
              jPanel1.add(m_browseDir,con2);
              // The field starts disabled whatever the save-now flag is; only the save-now box's
              // listener enables it.
              m_dirName.setEnabled(false);
              m_browseDir.addActionListener(new ActionListener()
              {
                public void actionPerformed(ActionEvent e) 
                {
                   if (e.getSource() instanceof JButton) 
                   {
                       JFileChooser chooser = new JFileChooser();
                       chooser.setDialogTitle(ResourceUtils.getString("REFRESH_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE"));
                       chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                       chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                       int returnVal = chooser.showSaveDialog(null);
                     
                       if(returnVal == JFileChooser.APPROVE_OPTION) 
                       {
                           File file = chooser.getSelectedFile();
                           File folder = file.getParentFile();
                           // A missing parent folder clears the field and shows an error, so an
                           // unusable path is not kept.
                           if( !folder.exists() )
                           {                                
                                 MiscUtils.showError(MessageFormat.format(ResourceUtils.getString("ENABLE_DIALOG.ERROR.MSG_DIRECTORY_DOES_NOT_EXIST"), new Object [] {folder.getAbsolutePath()}),null);
                                 m_dirName.setText("");
                           }                                 
                           else
                               if(file != null)
                                   m_dirName.setText(file.getAbsolutePath());                            
                              
                       }                              
                       
                    }
                                                 
                  }  
              });     
              dirPanel.add(jPanel1);
              titledPane2.add(dirPanel,null);
          }
          // Runs after the listeners are attached. setSelected on a JCheckBox fires no
          // ActionEvent, so the save-scripts listener does not run and the wizard flag is not
          // flipped here.
          boolean m_chooseSaveAWRefreshScripts =m_refreshWizard.getSaveAWRefreshScripts();
          m_browseDirSaveRefreshScript.setEnabled(m_chooseSaveAWRefreshScripts);
          m_dirNameForAWRefreshScript.setEnabled(m_chooseSaveAWRefreshScripts);
          jCheckBoxSaveScripts.setSelected(m_chooseSaveAWRefreshScripts);     
    }  
    public boolean getSaveNow() { return m_saveNow; }
    public boolean getRunNow()  { return m_runNow;  } 
    public String getFileName(){ return m_fileName.getText(); }
    /**
     * Returns "" for an empty field. Otherwise it appends ".sql" unless the text already ends with
     * it, ignoring case: C:\out\run becomes C:\out\run.sql and X.SQL is unchanged. Text is not
     * trimmed, so a field holding only spaces still returns a non-empty name.
     */
    public String getDirName()
    {
    
      String s= m_dirName.getText();
      StringBuffer dirName=new StringBuffer(s);
      if(s.length()!=0)
      {
         if (!s.toLowerCase().endsWith(".sql"))
            return dirName.append(".sql").toString();
         else 
            return s;
      }else
      return "";
    }

    /**
     * Required by the interface but does nothing; every control here uses its own anonymous
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
        // do nothing
    }

    /**
     * Applies the same ".sql" rule as getDirName to the refresh-script field. RefreshFileDir calls
     * it both while validating and when leaving the page.
     */
    public String getScriptDirName()
    {
       String s= m_dirNameForAWRefreshScript.getText();
       System.out.println("In m_panel.getScriptDirName() - Dir Text =  "+s);
       StringBuffer dirName=new StringBuffer(s);
       if(s.length()!=0)
       {
          if (!s.toLowerCase().endsWith(".sql"))
             return dirName.append(".sql").toString();
          else 
             return s;
       }else
       return "";
    }
    /**
     * Holds the save-scripts check box and the row with the script label, field and browse button.
     */
    private TitledPane titledPane3= new TitledPane();
    private JLabel m_fileChooseLabel = new JLabel();
    private JLabel m_dirChooseLabel = new JLabel();
    private JTextField m_fileName = new JTextField(20);
    private JTextField m_dirName = new JTextField(20);
    private JButton m_browseDir = new JButton();
    private JTextField m_dirNameForAWRefreshScript = new JTextField(20);
    private JButton m_browseDirSaveRefreshScript = new JButton();
    private JCheckBox jCheckBoxRunRefreshNow= new JCheckBox();
    private JCheckBox jCheckBox1= new JCheckBox();
    private JCheckBox jCheckBox2= new JCheckBox();
    private TitledPane titledPane1= new TitledPane();
    /**
     * Holds the save-now check box and the save-file row; it is added to the panel only when awVer
     * is true.
     */
    private TitledPane titledPane2= new TitledPane();
    private JPanel jPanel2 = new JPanel();
    /**
     * Panel-side flags that follow jCheckBox1 and jCheckBox2 by toggling. The run-refresh-now
     * listener also resets both of them to false.
     */
    private boolean m_runNow=false;
    private boolean m_saveNow=false;
    private boolean m_awver = false;
    private JCheckBox jCheckBoxSaveScripts = new JCheckBox();//Save Refresh Scripts
    private MultiLineLabel multiLineLabel=new MultiLineLabel();
}
