/*
 * Opens the calculation builder dialog so a user can define a new derived measure on a cube, or
 * change an existing one, in a workspace. Each entry point opens a new BI session and an MDM
 * connection, taking the analytic workspace name and owner from the workspace's model AW. It then
 * attaches a metadata manager seeded with a MetadataInitializer for the cube and runs the builder
 * modally. createCalcBuilder turns a confirmed step into a measure, adds it to the cube, creates
 * the model object and, on success, releases the session objects it opened. editCalcBuilder
 * instead keeps the session objects in fields, and the getters hand them to the caller. GUI input
 * stays frozen during setup and is released before the modal dialog and in every catch block.
 */
package oracle.olap.awm.dataobject.dialog.modelview.derivedmeasure;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AWException;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Measure;
import oracle.AWXML.OlapMeasure;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.help.HelpUnavailableException;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.dss.appmodule.client.BISession;
import oracle.dss.calculation.client.calcBuilder.CalcBuilder;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderDefault;
import oracle.dss.connection.client.Connection;
import oracle.dss.dataSource.client.QueryManager;
import oracle.dss.dataSource.common.Query;
import oracle.dss.dataView.Dataview;
import oracle.dss.datautil.QueryContext;
import oracle.dss.datautil.StepFilter;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.security.BIUser;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.selection.step.Step;
import oracle.dss.util.help.HelpContext;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.XMLObjectReader;
import oracle.jdbc.OracleConnection;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.initializer.CalcStepTranslator;
import oracle.olap.awm.initializer.MetadataInitializer;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class BeanDerivedMeasures extends JFrame
{
    /**
     * Shared by all instances: initCalcBuilder reads it to show or hide the welcome panel, and
     * createCalcBuilder copies the user's "show next time" choice back only while it is still
     * true, so once cleared it stays false here.
     */
    private static boolean displayWelcomePanel = true; 

  private QueryContext m_queryContext;
  private MetadataManager m_metadataManager;    
  private Connection m_connection;
  private Dataview m_activeView = null;
  private BISession m_biSession;

  boolean m_bConnected = false;
  
  ///////////////////////////////////////////////////////////////////////////
  // member variables
  ///////////////////////////////////////////////////////////////////////////
  private CalcStep       m_calcStep = null;
  /**
   * Rebuilt on each builder call from the AW connection, model AW and cube; it feeds calculation
   * metadata to the metadata manager and is also what CalcStepTranslator uses to build the
   * measure.
   */
  private MetadataInitializer m_mdInitializer = null;   

  private WorkspaceDO m_workspaceDO;
  private Cube m_cube;
  
   /**
    * Set only by editCalcBuilder; the create flow uses a local query manager and closes it, so
    * getQueryManager returns null unless an edit has run.
    */
   private QueryManager m_qm;
    
    /**
     * Set only by editCalcBuilder after a confirmed run; cleared to null on cancel and on a non-AW
     * exception.
     */
    private Measure m_meas = null;

    private BaseObject m_modelObject;

    
    /**
     * Result of the last builder run: true when the user confirmed the dialog; the edit flow
     * forces it to false when a non-AW exception is caught.
     */
    private boolean m_ranok = false;

    /**
     * Only stores the workspace and target cube; no session or connection is opened until one of
     * the builder methods runs.
     */
    public BeanDerivedMeasures(WorkspaceDO workspaceDO, Cube cube) {
      m_workspaceDO = workspaceDO;
      m_cube = cube;
    }

  /**
   * Errors are logged and shown to the user, never thrown; con is cast to OracleConnection below,
   * so any other connection type ends in the generic catch block.
   */
  public void createCalcBuilder(java.sql.Connection con, String username)
  {
    Measure meas = null;
    BusyBarDialog dlg = 
      new BusyBarDialog(AwmFrame.getInstance(), 
                        ResourceUtils.getString("MODELER.CUBE.DERIVEDMEASURE.CREATE_TITLE"), 
                        ResourceUtils.getString("MODELER.CUBE.DERIVEDMEASURE.CREATE_LAUNCH"));
    try
    {
      // Disable all GUI input
      AwmFrame.getInstance().freezeInput(true);
      
      // We are ready to start the (mostly) synchronous DV Beans code
      m_biSession = new BISession();
      m_biSession.setBIUser(new BIUser(username));
      m_biSession.connect();
      AW modelAW = m_workspaceDO.getModelAW();
      
      m_connection = new Connection();
      m_connection.setSession(m_biSession);   
      m_connection.setDriverType("MDM");
      m_connection.setConnectionObject(con);
      m_connection.setProperty( "MdmCompatibilityMode", "9.2" );

      String name = modelAW.getName();
      StringTokenizer st = new StringTokenizer(name, ".");
      // Keeps only the part after the first dot: "SCHEMA.SALES" has two tokens, the first is
      // skipped and "SALES" becomes AWName; a name without a dot is used whole; an empty name
      // makes nextToken throw, which the generic catch handles.
      if ( st.countTokens() > 1 ) {
          st.nextToken();
      }
      
      String awName = st.nextToken();
      m_connection.setProperty("AWName", awName);
      // The owner comes from the AW's schema, not from the prefix dropped from the name above.
      m_connection.setProperty("AWOwner", modelAW.getSchema());
      
      m_connection.setProperty("MetadataReaderMode", "10103AWONLY");

      m_metadataManager = new MetadataManager();
      m_metadataManager.setSession(m_biSession);
      m_metadataManager.setConnection(m_connection);
        
      AWConnection awcon = new AWConnection((OracleConnection)con);      
      
      m_mdInitializer = new MetadataInitializer(awcon, modelAW, m_cube);
      

      // Picks the first MDM-driver connection the metadata manager reports and asks it to load
      // everything; if none is found, no load parameter is set.
      Connection[] mdmconns = m_metadataManager.getConnections();
      Connection mdmCon = null;
      for(int i=0; mdmconns!=null && i<mdmconns.length; i++)
      {
          if( "MDM".equals(mdmconns[i].getDriverType()) )
          {
              mdmCon = mdmconns[i];
              break;
          }
      }
      if( mdmCon != null )
      {
          mdmCon.setLoadParameter("Load All");
      }
              
  
      // Add calculation metadata to the MetadataManager.
      m_metadataManager.addMDInitializer(m_mdInitializer, "before_olap_metadata_load");
      m_metadataManager.attach();     
     
      QueryManager qm = new QueryManager();
      qm.setSession(m_biSession);
      qm.setMetadataManager(m_metadataManager);
      Query query = qm.createQuery();
            
      // Create the CalcBuilderDefault and run it as a modal dialog.
      CalcBuilderDefault calcBuilder = null;
      String CalcLookAndFeel = AwmFrame.LOOK_AND_FEEL;
      calcBuilder =
                     new CalcBuilderDefault(AwmFrame.getInstance(),
                     CalcLookAndFeel,
                     null,
                     query,
                     m_metadataManager);
      // This is overridden two lines down, because initCalcBuilder sets the welcome panel from
      // displayWelcomePanel; the later call decides.
      calcBuilder.setPanelVisible("welcomePanel", false);          
      // Create flow: wizard mode, no starting step and wizard buttons kept, so removeButtons is
      // not reached.
      initCalcBuilder(calcBuilder, null, "wizard", false);
      
      // Enable all GUI input
      AwmFrame.getInstance().freezeInput(false);
     
     // Clearing the reference means exceptions raised after the builder has run skip dlg.stop() in
     // the catch blocks.
     dlg = null;
     // Input was unfrozen just above because run() shows the modal dialog and returns only when it
     // closes, true when the user confirms.
     m_ranok = calcBuilder.run();

      if(displayWelcomePanel) {
          displayWelcomePanel = calcBuilder.isShowWelcomeNextTime();        
      }
      CalcStep cs = calcBuilder.getCalcStep();
     

      // Disable all GUI input
      AwmFrame.getInstance().freezeInput(true);
      
      // The measure is added to the cube before the name checks, so any later exception reaches a
      // catch block with meas set and the measure is removed from the cube again.
      if( m_ranok )
      {
        meas = CalcStepTranslator.createAWCalcMeasure(cs, m_mdInitializer, m_cube);
        //Add the new measure to the model
        m_cube.addDerivedMeasure((DerivedMeasure)meas);

        // Names longer than 30 characters are rejected: a 31-character step name throws with the
        // localized log-error text after the measure is already on the cube.
        StringBuffer newString = new StringBuffer(cs.getName());
        if (newString.length()>30)
        {   
            throw new Exception(ResourceUtils.getString("MODELER.CUBE.DERIVEDMEASURE.LOG_ERROR"));          
        }     

        // Stored upper-case, so a step named "sales_growth" becomes "SALES_GROWTH"; labels below
        // are copied only when set, and the step description goes into the plural name.
        meas.setName(newString.toString().toUpperCase());
        if(cs.getLongLabel()!=null)
            meas.setLongName(cs.getLongLabel());
        if(cs.getDescription()!=null)
            meas.setPluralName(cs.getDescription());
        if(cs.getShortLabel()!=null)
            meas.setShortName(cs.getShortLabel());    
         
         if(meas != null) 
         {
            // Creates the model object through the AW connection, ends the workspace transaction,
            // then refreshes the navigator's derived-measure nodes so the new measure shows up.
            ModelDO.createModelObject(meas, awcon,m_workspaceDO.isModelFromFile());
            m_workspaceDO.endTransaction();
            AwmFrame.getInstance().getNavigator().refreshDataObjects(DerivedMeasureDO.class, null);
         }
            
      }
       
      // Released in reverse order of creation: query manager, metadata manager, then connection
      // and session.
      qm.close();
      m_metadataManager.detach();
      m_metadataManager.free();
      
      m_connection.disconnect();
      m_connection.free();
      
      m_biSession.disconnect();
      
      // Enable all GUI input
      AwmFrame.getInstance().freezeInput(false);
    }
     catch( AWException awex )
    {
      // AW failure: stop the busy dialog if still referenced, take the half-built measure off the
      // cube, unfreeze input, then log and show the exception's localized message.
      if( dlg != null ) { dlg.stop(); }
      // problem generating the measure
      if( meas != null )
      {
        m_cube.removeDerivedMeasure((DerivedMeasure)meas);
      }
      // Enable all GUI input
      AwmFrame.getInstance().freezeInput(false);
      
      Logger.logError("BeanDerivedMeasures.createCalcBuilder", awex);
      MiscUtils.showError(awex.getLocalizedMessage(), awex);
      
    }catch( Exception ex )
    {
      // Any other failure, including the name-length exception, gets the same rollback, but the
      // exception itself is passed to showError.
      if( dlg != null ) { dlg.stop(); }
      // problem generating the measure
      if( meas != null )
      {
        m_cube.removeDerivedMeasure((DerivedMeasure)meas);
      }
      // Enable all GUI input
      AwmFrame.getInstance().freezeInput(false);
      
      Logger.logError("BeanDerivedMeasures.createCalcBuilder", ex);
      MiscUtils.showError(ex);
    }
      // Enable all GUI input
      AwmFrame.getInstance().freezeInput(false);

  }
    
    /**
     * Initialize the CalcBuilder with default values. Here, we set the
     * mode of the dialog, the allowable validation characters, and the
     * help that will be presented in the dialog.
     *
     * @param calcBuilder_p  the CalcBuilder that is to be initialized
     */
    protected void initCalcBuilder(CalcBuilder calcBuilder_p,  CalcStep calcStep,
                                   String mode, boolean hideButtons)
        {
        // A null builder is ignored, so callers need not check before calling.
        if (calcBuilder_p == null)
        {
            return;
        }
    
        // Set the mode of the dialog box.
        if (mode != null)
        {
            calcBuilder_p.setMode(mode);
        }
    
        // Compared by reference, so only a caller passing the literal "tabbed", as editCalcBuilder
        // does, hides the save panel; an equal but separately built string would not match.
        if (mode == "tabbed")
        {
            calcBuilder_p.setPanelVisible("saveCalcPanel", false);
        }
    
    
        // A null step, as in the create flow, leaves the builder empty; the edit flow passes the
        // step parsed from the stored definition.
        calcBuilder_p.setCalcStep(calcStep);
             
        
        // Hide the panels of the container's wizard
        if (hideButtons)
        {
            // Both calls in this class pass false, so the wizard panels stay visible.
            removeButtons(calcBuilder_p);
        }
        
                
        // Set a custom step filter for the operators (steps) offered
        // in the formula operator tree.
        StepFilter stepFilter = new CalcBuilderStepFilter();
        calcBuilder_p.setStepFilter(stepFilter);
        
        // Set the help to use the product help.
        calcBuilder_p.setHelpProvider(AwmHelp.getInstance());
        
        // Set the characters that the builder will not allow in names.
        char invalidCharsName[] = new char[] { ' ', '%', '!', '@', '#','$', '^', '&', '*', '(', ')', '?', '<','>','=', '-', '\'', '\"', '}', '{',']','[','|',':', ';','+',',', '\\','/' };

        // Spaces and most punctuation are refused in names; the underscore is not listed, so a
        // name like "SALES_GROWTH" is accepted.
        calcBuilder_p.setInvalidCharsName(invalidCharsName);
        
        // Beep when the user types an invalid character.
        calcBuilder_p.setInvalidCharsBeep(true);
        
        // Do not let the user change the format type.
        calcBuilder_p.setAllowFormatOptions(false);
    
        // Do not let the user change the storage location of the formula.
        calcBuilder_p.setAllowSaveLocationOptions(false);
        
        // Both the checkbox and the panel follow the shared flag, so once a user has opted out the
        // welcome page stays hidden for later builders.
        calcBuilder_p.setShowWelcomeNextTime(displayWelcomePanel); 
        calcBuilder_p.setPanelVisible("welcomePanel", displayWelcomePanel);
       }


    /**
     * Hides every JPanel child of the builder's wizard and stops quietly at the first null link;
     * the container must be a WizardDialog or the cast throws ClassCastException.
     */
    protected void removeButtons(CalcBuilder calcBuilder_p)
    {
        if (calcBuilder_p == null)
        {
            return;
        }
        
        WizardDialog container_l = (WizardDialog)calcBuilder_p.getContainer();
        if (container_l == null)
        {
            return;
        }
            
        BaseWizard wizardPanel_l = container_l.getWizard();
        if (wizardPanel_l == null)
        {
            return;
        }
        
        Component components[] = wizardPanel_l.getComponents();
        if (components == null)
        {
            return;
        }
        
        for (int i = 0; i < components.length; i++){
            if (components[i] instanceof JPanel)
            {
                ((JPanel)components[i]).setVisible(false);
            }
        }
    }

    /**
     * Every listed type code and the default case leave evaluation true, and null or non-CalcStep
     * steps return true too, so the filter accepts every step it is given.
     */
    public class CalcBuilderStepFilter implements StepFilter 
    {
        
        /**
         * Evaluates the acceptability of the calcstep.
         * @param step the calcstep to be evaluated
         * @return true if the calcstep is acceptable.
         */   
        public boolean evaluateStep(Step step) 
        {
            boolean evaluation = true;
            
            if ((step != null)&& (step instanceof CalcStep)) 
            {
                CalcStep calcStep1 = (CalcStep) step;
                
                switch (calcStep1.getType()) 
                {
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 506:
                        evaluation = true;
                        break;
                        
                    case 501:
                    case 503:
                    case 504:
                    case 505:
                    case 507:
                    case 508:
                    case 610:
                        evaluation = true;
                        break;
                        
                    case 600:
                    case 601:
                    case 602:
                    case 603:
                        evaluation = true;
                        break;
                        
                    case 604:
                    case 607:
                    case 609:
                        evaluation = true;
                        break;
                        
                    case 606:
                    case 608:
                        evaluation = true;
                        break;
                        
                    default:
                        break;
                }
                
                // Return result of evaluation.
                return evaluation;
            }
            else 
            {
                // Return true for other types of steps.
                return evaluation;
            }
        }
    }
    
  
  ///////////////////////////////////////////////////////////////////////////
  // inner class:  DefaultHelpProvider
  ///////////////////////////////////////////////////////////////////////////
  public class DefaultHelpProvider implements HelpProvider
  {
    /**
     * Shows a plain message naming either the component's help context ID or, when it has none,
     * its class name.
     */
    public void showHelp(Component c) throws HelpUnavailableException
    {
      HelpContext hc = null;
      String s = null;

      // get id
      if( c instanceof HelpContext )
      {
        hc = (HelpContext) c;
        s = hc.getHelpContextID() + " (implements HelpContext)";
      }
      else
      {
        s = c.getClass().getName() + " (does NOT implement HelpContext)";
      }

      // show info in dialog
      JOptionPane.showMessageDialog(null, s, "Help",
        JOptionPane.INFORMATION_MESSAGE);
    }
  }
  
    /**
     * editCalcBuilder
     * 
     * @return CalcStep
     */
    
    public CalcStep editCalcBuilder(Component parent,java.sql.Connection con, String username, Measure meas)throws Exception
    {
        BusyBarDialog dlg = 
            new BusyBarDialog(AwmFrame.getInstance(), 
                              ResourceUtils.getString("MODELER.CUBE.DERIVEDMEASURE.EDIT_TITLE"), 
                              ResourceUtils.getString("MODELER.CUBE.DERIVEDMEASURE.EDIT_LAUNCH"));
        // Returns the edited step, or null after a cancel or a non-AW failure. Unlike
        // createCalcBuilder, it leaves the session, connection, metadata manager and query manager
        // open in fields, for the caller to collect through the getters.
        try
        {
            // Disable all GUI input
            AwmFrame.getInstance().freezeInput(true);            
            // We are ready to start the (mostly) synchronous DV Beans code
            m_biSession = new BISession();
            m_biSession.setBIUser(new BIUser(username));
            m_biSession.connect();
            
            m_connection = new Connection();
            m_connection.setSession(m_biSession);
            m_connection.setDriverType("MDM");
            m_connection.setConnectionObject(con);
            m_connection.setProperty( "MdmCompatibilityMode", "9.2" );
            AW modelAW = m_workspaceDO.getModelAW();
             String name = modelAW.getName();
             StringTokenizer st = new StringTokenizer(name, ".");
               if ( st.countTokens() > 1 ) {
                  st.nextToken();
               }
              
            String awName = st.nextToken();
            m_connection.setProperty("AWName", awName);
            m_connection.setProperty("AWOwner", modelAW.getSchema());

            
            m_connection.setProperty("MetadataReaderMode", "10103AWONLY");
                
            m_metadataManager = new MetadataManager();
            m_metadataManager.setSession(m_biSession);
            m_metadataManager.setConnection(m_connection);
            
            AWConnection awcon = new AWConnection((OracleConnection)con);
                   

            m_mdInitializer = new MetadataInitializer(awcon, modelAW, m_cube);
                

            Connection[] mdmconns = m_metadataManager.getConnections();
            Connection mdmCon = null;
            for(int i=0; mdmconns!=null && i<mdmconns.length; i++)
            {
                if( "MDM".equals(mdmconns[i].getDriverType()) )
                {
                     mdmCon = mdmconns[i];
                    break;
                 }
            }
            if( mdmCon != null )
            {
                mdmCon.setLoadParameter("Load All");
            }
                
            // Add calculation metadata to the MetadataManager.
            m_metadataManager.addMDInitializer(m_mdInitializer, "before_olap_metadata_load");
            m_metadataManager.attach();
            
          m_qm = new QueryManager();
          m_qm.setSession(m_biSession);
          m_qm.setMetadataManager(m_metadataManager); 
          Query query = m_qm.createQuery();
          
      
          // Create the CalcBuilderDefault and run it as a modal dialog. 
          String biBeansDefinition = null;
          // The stored builder definition comes from a DerivedMeasure or an OlapMeasure; any other
          // Measure subtype fails the cast and ends in the generic catch.
          if (meas instanceof DerivedMeasure)
              biBeansDefinition = ((DerivedMeasure)meas).getBIBeansDefinition();
          else
              biBeansDefinition = ((OlapMeasure)meas).getBIBeansDefinition();
          
          // Without a stored definition no dialog opens, and the method returns whatever
          // m_calcStep already held, null on a new instance, with m_ranok unchanged.
          if ( biBeansDefinition != null) {
              ObjectNode node = new XMLObjectReader(biBeansDefinition).readObjectNode();
  
              CalcBuilderDefault calcBuilder = null;
              String CalcLookAndFeel = AwmFrame.LOOK_AND_FEEL;
      
              calcBuilder = new CalcBuilderDefault(parent,
                                                  CalcLookAndFeel,
                                                  null,
                                                  query,
                                                  m_metadataManager);
              calcBuilder.setAllowFormatOptions(false);
      
              // Instantiate a CalcStep object from the definition node.
              m_calcStep = CalcStep.getInstance(node,null);
              
              // Edit flow: tabbed mode hides the save panel, and setBuilderContent loads the
              // parsed step into the builder's panels.
              initCalcBuilder(calcBuilder, m_calcStep, "tabbed", false);        
              calcBuilder.setBuilderContent(m_calcStep);
            
              // Enable all GUI input
              AwmFrame.getInstance().freezeInput(false);
              
              dlg = null;
              m_ranok = calcBuilder.run();

              m_calcStep = calcBuilder.getCalcStep();
              
              // On confirm the step is translated into m_meas but not added to the cube here; the
              // 30-character name limit still applies and throws after m_meas is set.
              if ( m_ranok) {
                  m_meas =  CalcStepTranslator.createAWCalcMeasure(m_calcStep, m_mdInitializer, m_cube);
                  StringBuffer newString = new StringBuffer(m_calcStep.getName());
                  if (newString.length()>30)
                  {   
                      throw new Exception(ResourceUtils.getString("MODELER.CUBE.DERIVEDMEASURE.LOG_ERROR"));          
                  }     
              } else {
                // A cancelled dialog clears both fields, so the caller gets null and getMeas
                // returns null.
                m_calcStep = null;
                m_meas = null;
                }
              
          }
          
        }  catch( AWException awex )
          {
            if( dlg != null ) { dlg.stop(); }
            // problem generating the measure
            if( m_meas != null )
            {
              m_cube.removeDerivedMeasure((DerivedMeasure)m_meas);
            }
            // Enable all GUI input
            AwmFrame.getInstance().freezeInput(false);
            
            Logger.logError("BeanDerivedMeasures.editCalcBuilder", awex);
            MiscUtils.showError(awex.getLocalizedMessage(), awex);
            
          }catch( Exception ex )
          {
            if( dlg != null ) { dlg.stop(); }  
            // problem generating the measure
            if( m_meas != null )
            {
              m_cube.removeDerivedMeasure((DerivedMeasure)m_meas);
            }
            // Enable all GUI input
            AwmFrame.getInstance().freezeInput(false);
    
            Logger.logError("BeanDerivedMeasures.editCalcBuilder", ex);
            MiscUtils.showError(ResourceUtils.getString("MODELER.CUBE.DERIVEDMEASURE.ERROR_EDIT_EXP"), ex);
            // Unlike the AWException branch, this one resets the status, step and measure, so the
            // caller sees a failed, empty result.
            m_ranok = false;
            m_calcStep = null;
            m_meas = null;
          }
          return m_calcStep;  
    }
    
    /**
     * Reports whether the last builder run was confirmed; callers check it before acting on the
     * result.
     */
    public boolean getBeanStatus(){
        return m_ranok;
    }
    
    public Measure getMeas()
    {
        return m_meas;
    }
    
    public MetadataInitializer getMetaInit(){
        return m_mdInitializer;
    }
    
    /**
     * This and the following getters expose the objects the last builder call created; only
     * editCalcBuilder leaves them open, since createCalcBuilder disconnects and frees them before
     * returning.
     */
    public BISession getBiSession(){
        return m_biSession;
    }
    
    public Connection getConn(){
        return m_connection;
    }
    
    public QueryManager getQueryManager(){
        return m_qm;
    }
    
    public MetadataManager getMetaMgr(){
        return m_metadataManager;
    }
    
    
    /**
     * getFrame
     * 
     * @return can be used to act as the frame for this CalcBuilder if needed.
     */
    public javax.swing.JFrame getFrame() {
        // Returns this instance itself, for callers that need a frame to parent the builder.
        return this;
    }
    
}
