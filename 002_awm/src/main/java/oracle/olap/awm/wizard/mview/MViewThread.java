/*
 * Runs materialized-view creation for the wizard's cube on a worker thread and reports progress
 * back to the wizard page. The MV choice and percentage are read from the options page, and SQL
 * scripts are gathered from MViewBO: first one per selected dimension, then one for the cube. The
 * whole list is handed to a RunSQLDialog, and the thread waits for it to finish. All work shares
 * one connection with autocommit off, so a failure can roll back. Every banner and log line is
 * collected in a buffer that is handed to the page at the end. UI updates are passed as Runnables
 * to MiscUtils.invokeInEventThreadLater.
 */
package oracle.olap.awm.wizard.mview;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.businessobject.olapcatalog.AggPlanBO;
import oracle.olap.awm.businessobject.olapcatalog.MViewBO;
import oracle.olap.awm.dataobject.olapcatalog.AwDimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.AwLevelDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapcatalog.LevelDO;
import oracle.olap.awm.ui.wizard.WizardThread;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class MViewThread extends WizardThread
{
  /**
   * Only stores its collaborators; no work starts until the thread is started and run() calls
   * performAggPlan.
   */
  public MViewThread( Connection conn, MViewWizard wizard, MViewPageProcessObjects wizardPage )
  {
    super( "MViewThread" );
    m_conn = conn;
    m_wizardPage = wizardPage;
    m_wizard = wizard;
  }
 
  public void run()
  {
    performAggPlan();
  }
  
  /**
   * Sets only a flag. Cancellation takes effect at the next point where the running code checks
   * m_stop and calls cancelAggPlan, so work already in progress is not interrupted.
   */
  public void stopAggPlan()
  {
    m_stop = true;
  }
  
  private MViewWizard m_wizard = null;
  private Connection m_conn = null;
  private MViewPageProcessObjects m_wizardPage = null;
  private boolean m_stop = false;
  /**
   * Holds every line passed through addToLog, each ending in a newline; the full text is handed to
   * the page on success or failure.
   */
  private StringBuffer m_logBuf = new StringBuffer( 128 );
  /**
   * Counts the measures and levels added so far; it is the numerator for updateProgress.
   */
  private int m_progress = 0;
  /**
   * Divisor for the progress percentage in updateProgress.
   */
  private int m_totalStages; 

  
  private void performAggPlan()
  {
    Logger.logDebug( "MViewThread.performAggPlan", "in" );
    updateBannerLabel( ResourceUtils.getString( "AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.PREPARING" ) );
    
    try
    {
      // Checked before any database work. cancelAggPlan throws, so a stop requested this early
      // goes straight to the generic catch, rollback and aggPlanFailed.
      if ( m_stop == true )
      {
        // stop the agg plan process
        cancelAggPlan();
      }

      String synopsis = ResourceUtils.getString( "AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CURRENTLY_PROCESSING" );
 
      // turn off autocommit
      m_conn.setAutoCommit( false );
     
      // Maps 0 to MIN, 1 to FULL, 2 to CUSTOM and 3 to PERCENT; any other value keeps the MIN
      // default.
      int mvChoice = m_wizard.getMViewOptions().getPanel().getMVChoice(); 
      String materiaLevel = "MIN";
      int percentage = 10;
      
      if( mvChoice == 0) 
        materiaLevel = "MIN";
      if( mvChoice == 1) 
        materiaLevel = "FULL";
      if( mvChoice == 2)
        materiaLevel = "CUSTOM";
      if( mvChoice == 3)
        materiaLevel = "PERCENT";
      // If reading the percentage throws NumberFormatException, the default of 10 is kept and
      // processing continues.
      try
      {
         percentage = m_wizard.getMViewOptions().getPanel().getPercentage();
      }
      catch ( NumberFormatException e ) {}
      
      // Dimension scripts are collected first, so they come before the cube script in sqlVector.
      Vector sqlVector = createDimensionMV( m_conn );
      Logger.logDebug( "MViewThread.performAggPlan", "Finished CreateDimensionMV" );
      
      // This run ID is fetched after all the dimension run IDs, and the cube's script is read back
      // under it.
      long runID = MViewBO.getRunID( m_conn );
      Logger.logDebug( "MViewThread.performAggPlan", "MViewBO.getRunID() runid=" + runID );

      // Every choice except CUSTOM passes the level and percentage to one call. CUSTOM builds
      // level and tuple lists step by step, all inside the same uncommitted transaction.
      if( mvChoice != 2 )
        MViewBO.createCubeMVWithOptions( m_conn, runID, m_wizard.getCubeDO().getOwner(), m_wizard.getCubeDO().getName(), materiaLevel, percentage );
      else
      {
        selectLevelsForMV( m_conn );
        Logger.logDebug( "MViewThread.performAggPlan", "Finished selectLevels" );
        MViewBO.createLevelTuple( m_conn, m_wizard.getCubeDO().getOwner(), m_wizard.getCubeDO().getName() );
        Logger.logDebug( "MViewThread.performAggPlan", "Finished createLevelTuple" );
        MViewBO.updateTupleList( m_conn, m_wizard.getCubeDO().getOwner(), m_wizard.getCubeDO().getName(), percentage );
        Logger.logDebug( "MViewThread.performAggPlan", "Finished updateTupleList" );
        MViewBO.createCubeMV( m_conn, runID, m_wizard.getCubeDO().getOwner(), m_wizard.getCubeDO().getName() );
      }
      Logger.logDebug( "MViewThread.performAggPlan", "Finished createCubeMV" );
      
      // Appends the cube's statements after the dimension statements. For example, two selected
      // dimensions with three statements each plus a four-statement cube give a list of ten.
      String[] sqlScript = MViewBO.getSQLScript( m_conn, runID );
      for( int i = 0; i < sqlScript.length; i++ )
        sqlVector.add( sqlScript[i] );
        
      // Echoes each statement to the banner, which also copies it into the log buffer.
      Enumeration en = sqlVector.elements();
      while( en.hasMoreElements() )
        updateBannerLabel( (String)en.nextElement() );
      
      final RunSQLDialog runSQLDialog = new RunSQLDialog( m_conn, m_wizard.getDialog(), sqlVector );
      runSQLDialog.show();
      
      // Polls once a second until the dialog reports done; an interrupt is swallowed, so the loop
      // exits only through done().
      while( !runSQLDialog.done() )
      {
        try { Thread.sleep( 1000 ); } catch ( InterruptedException e ){}
      }
      
      // An SQL error recorded by the dialog is rethrown so that it takes the SQLException path
      // below.
      SQLException e = runSQLDialog.getSQLException();

      if ( e != null )
        throw e;
      
      // Reached only when no step threw.
      aggPlanSucceeded();
    
    }
    catch ( SQLException e )
    {
      
      // Both failure paths roll back through tidyUpOnError and report the outcome through
      // aggPlanFailed. The connection keeps autocommit off, as it was opened.
      m_wizard.hideBusyCursor();
      e.printStackTrace();
      this.displaySQLException( m_conn, e, ResourceUtils.getString ("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION" ) );
      tidyUpOnError();
      aggPlanFailed();
    }
    catch ( Exception e )
    {
      // Catches the cancellation exception from cancelAggPlan as well as any non-SQL failure.
      // Unlike the SQL path, it shows no SQL error dialog.
      Logger.logDebug( "MViewThread.performAggPlan", "MV Creation Execption e=" + e );
      e.printStackTrace();
      m_wizard.hideBusyCursor();
      tidyUpOnError();
      aggPlanFailed();
    }
  }

  /**
   * Builds one script per selected dimension row and returns them in row order. If no row is
   * selected, the returned Vector is empty.
   */
  private Vector createDimensionMV( Connection conn )throws Exception
  {
    Vector sqlVector = new Vector();
    System.out.println("createDimensionMV");
    String status = ResourceUtils.getString( "MVIEW_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CREATE_DIMENSIN_MV");
    ArrayTwoDModel dimensionArray = m_wizard.getMViewSelectDimensions().getPanel().getDimensionTwoDModel();
    int dCount = dimensionArray.getRowCount();

    for ( int index = 0; index < dCount; index++ )
    {
      // Column 0 holds the row's selection flag, and column 2 holds its DimensionDO.
      Boolean dimensionSelected = (Boolean) dimensionArray.getData( 0, index );
      if ( dimensionSelected == Boolean.TRUE )
      {
        final DimensionDO dimen = (DimensionDO) dimensionArray.getData( 2, index );
        updateBannerLabel( MessageFormat.format( status, dimen.fullName() ) );
        // The stop check comes after the banner update but before this dimension's MV is created.
        if (m_stop == true)
          cancelAggPlan();
          
        // Each dimension gets its own run ID, so getSQLScript returns only that dimension's
        // statements.
        long runID = MViewBO.getRunID( conn );
        System.out.println("dim MV MViewBO.getRunID()=" + runID);

        MViewBO.createDimensionMV( conn, runID, dimen.getOwner(), dimen.getName() );
        System.out.println("Finished createDimensionMV="+dimen.getName());
      
        String[] sqlScript = MViewBO.getSQLScript( conn, runID );
        for( int i = 0; i < sqlScript.length; i++ )
          sqlVector.add( sqlScript[i] );
          
      }
    }
    
    return sqlVector;
  }
  
  /**
   * Creates the dimension-level tuple for the cube, then sends MViewBO the names of every level
   * found in the select-level page's table.
   */
  private void selectLevelsForMV( Connection conn ) throws Exception
  {
    String cubeOwner = m_wizard.getCubeDO().getOwner();
    String cubeName = m_wizard.getCubeDO().getName();
    
    Vector levelVector = new Vector();
    
    // Each value is an Object[] holding a DimensionDO at index 0 and a Hashtable of LevelDO at
    // index 1.
    Enumeration dimensions = m_wizard.getMViewSelectLevel().getPanel().getDimensionLevelTable().elements();
    
    MViewBO.createDimensionLevelTuple( conn, cubeOwner, cubeName );
    System.out.println("Finished MViewBO.createDimenionLevelTuple");
    
    while( dimensions.hasMoreElements() )
    {
      Object[] dimLevel = (Object[])dimensions.nextElement();

      DimensionDO dim = (DimensionDO)dimLevel[0];
      Hashtable levels = (Hashtable)dimLevel[1];
      
      Enumeration openLevels = levels.elements();

      while( openLevels.hasMoreElements() )
      {
        LevelDO levelDO = (LevelDO)openLevels.nextElement();
        
        String qLevel = cubeOwner + "." + cubeName + "." + dim.getOwner() + "." + dim.getName() + "." + levelDO.getName();

        // Every level in the table is added, with no selection check. A name shared by two
        // dimensions appears twice, and the order follows Hashtable enumeration.
        levelVector.add( levelDO.getName() );
      }      
    }

    MViewBO.updateLevelList( conn, levelVector );
  }
    
  /**
   * Creates an agg plan named after the name page's value. An SQLException is shown to the user
   * and rethrown; any other exception is printed and rethrown.
   */
  private void createAggPlan( Connection conn ) throws Exception
  {
    try {
      System.out.println("createAggPlan");

      String status = ResourceUtils.getString( "AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.CREATE_AGGPLAN");
      status = MessageFormat.format( status, m_wizard.getMViewName().getPanel().getName() );
      updateBannerLabel( status );
      AggPlanBO.create( conn, m_wizard.getMViewName().getPanel().getName(),
                        m_wizard.getWorkspaceDO(),
                        m_wizard.getAwCubeDO());
      // The stop check runs after the create call, so the plan already exists when the
      // cancellation exception is thrown.
      if (m_stop == true)
        cancelAggPlan();
      
    } 
    catch (SQLException e) 
    {
      displaySQLException( conn, e, ResourceUtils.getString ("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION" ) );
      throw e;
    }
    catch (Exception e) {
      System.out.println("Caught Exception in createAggPlan. Exception = " + e.getMessage());
      throw e;
    }
  }

  /**
   * Deletes the wizard's agg plan from its workspace and cube, with the same error handling as
   * createAggPlan.
   */
  private void deleteAggPlan( Connection conn ) throws Exception
  {
    try {
      System.out.println("createAggPlan");

      String status = ResourceUtils.getString( "AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.DELETE_AGGPLAN");
      status = MessageFormat.format( status, m_wizard.getMViewName().getPanel().getName() );
      updateBannerLabel( status );
      AggPlanBO.delete( conn, m_wizard.getWorkspaceDO(), m_wizard.getAwCubeDO(),
                        m_wizard.getAggPlanDO());
      
      if (m_stop == true)
        cancelAggPlan();
      
    } 
    catch (SQLException e) 
    {
      displaySQLException( conn, e, ResourceUtils.getString ("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION" ) );
      throw e;
    }
    catch (Exception e) {
      System.out.println("Caught Exception in createAggPlan. Exception = " + e.getMessage());
      throw e;
    }
  }

  /**
   * Adds each selected measure to the agg plan in grid-row order, advancing the progress bar after
   * each one.
   */
  private void addMeasuresToAggPlan( Connection conn ) throws Exception
  {
    try {
      System.out.println("addMeasuresToAggPlan");

      String status = ResourceUtils.getString( "AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.ADD_MEASURES_TO_AGGPLAN");

      //Get the selected Measures
      ArrayTwoDModel measures = m_wizard.getMViewSelectMeasures().getPanel().getMeasureGrid();
      int mCount = measures.getRowCount();
      for ( int index = 0; index < mCount; index++ )
      {
        // Column 0 holds the selection flag, and column 1 holds the measure name.
        Boolean measureSelected = (Boolean)measures.getData( 0, index );
        //Add the selected measures to the agg plan
        if ( measureSelected == Boolean.TRUE )
        {
          String measure = (String)measures.getData( 1, index );
          updateBannerLabel( MessageFormat.format( status, measure ) );
          AggPlanBO.addMeasures( conn, m_wizard.getMViewName().getPanel().getName(),
                                        m_wizard.getWorkspaceDO(),
                                        m_wizard.getAwCubeDO(),
                                        measure );
          // Progress advances only for added measures, and the stop check runs between measures.
          m_progress++;
          updateProgress( m_progress );
          if (m_stop == true)
            cancelAggPlan();
        }
      }
      
    } 
    catch (SQLException e) 
    {
      displaySQLException( conn, e, ResourceUtils.getString ("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION" ) );
      throw e;
    }
    catch (Exception e) {
      System.out.println("Caught Exception in addMeasuresAggPlan. Exception = " + e.getMessage());
      throw e;
    }
  }

  /**
   * Adds each level marked selected in the select-level page's table to the agg plan, together
   * with its AwDimensionDO.
   */
  private void addLevelsToAggPlan( Connection conn ) throws Exception
  {
    try {
      System.out.println("addLevelsToAggPlan");

      String status = ResourceUtils.getString( "AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.ADD_LEVEL_AGGPLAN");

      // Get the selected Levels
      Hashtable ht = m_wizard.getMViewSelectLevel().getPanel().getDimensionLevelTable();

      Enumeration dimensions = ht.keys();
      AwDimensionDO dim;
      while ( dimensions.hasMoreElements() )
      {
        String dimKey = (String)( dimensions.nextElement() );
        // The table is keyed by string; each value holds the dimension at index 0 and a Hashtable
        // of AwLevelDO, keyed by level name, at index 1.
        Object[] dimLevel = (Object[])ht.get( dimKey );
        dim = (AwDimensionDO)dimLevel[0];
        Hashtable levels = (Hashtable)dimLevel[1];
        Enumeration openLevels = levels.keys();
        AwLevelDO levelDO;
        while ( openLevels.hasMoreElements() )
        {
          String levelKey = (String)( openLevels.nextElement() );
          levelDO = (AwLevelDO) levels.get( levelKey );

          // Only selected levels are added. The Hashtable key, not a property of the level object,
          // is used as the level name for both the banner and addLevel.
          if ( levelDO.isSelected() )
          {
            updateBannerLabel( MessageFormat.format( status, levelKey ) );
            AggPlanBO.addLevel( conn, m_wizard.getMViewName().getPanel().getName(),
                                           m_wizard.getWorkspaceDO(),
                                           m_wizard.getAwCubeDO(),
                                           dim,
                                           levelKey );
            m_progress++;
            updateProgress( m_progress );
            if (m_stop == true)
              cancelAggPlan();
          }
        }
      }

    } 
    catch (SQLException e) 
    {
      displaySQLException( conn, e, ResourceUtils.getString ("IMPORT_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.EXCEPTION" ) );
      throw e;
    }
    catch (Exception e) {
      System.out.println("Caught Exception in addLevelsToAggPlan. Exception = " + e.getMessage());
      throw e;
    }
  }
  
  /**
   * Rolls back everything done on the connection since autocommit was turned off. A failure here
   * is logged and written to the visible log but never rethrown, so aggPlanFailed still runs
   * afterwards.
   */
  private void tidyUpOnError()
  {
    try
    {
      updateBannerLabel( ResourceUtils.getString( "AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.BANNER.TIDYING_UP" ) );
  
      // roll back the transaction
      m_conn.rollback();
    }
    catch ( Exception e)
    {
      Logger.logError( "AggPlanThread.tidyUpOnError", e );
      addToLog( e + "" );
    }
  }
  
  /**
   * Records the cancellation in the log and always throws. The thrown exception unwinds through
   * the caller's catch blocks to performAggPlan's generic catch.
   */
  private void cancelAggPlan ()throws Exception
  {
    addToLog (ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY" ));
    // thrown to prevent further processing
    throw new Exception(ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.PROCESS_OBJECTS.CANCELLED_LOG_ENTRY"));
  }
  
  /**
   * Appends a newline if msg lacks one, so each entry occupies its own line in both the buffer and
   * the text area.
   */
  public void addToLog( String msg )
  {
    if ( !msg.endsWith( "\n" ) )
      msg = msg + "\n";
    m_logBuf.append( msg );
    updateLogTextArea( msg );
  }
  
  /**
   * Logs the text and sets only the banner; the other labels are passed as null and progress as
   * -1.
   */
  public void updateBannerLabel( final String bannerText )
  {
    addToLog( bannerText );
    updateWizardPageUI( bannerText, null, -1, null );
  }
  
  /**
   * Logs the text and sets only the stage label.
   */
  private void updateStageLabel( final String stageText )
  {
    addToLog( stageText );
    updateWizardPageUI( null, stageText, -1, null );
  }
  
  /**
   * Converts the step count to a percentage. For example, with m_totalStages 4 and progress 1 it
   * computes 100.0 / 4 * 1 = 25.
   */
  private void updateProgress( final int progress )
  {
    updateWizardPageUI( null, null,
                        (int) ( 100.0 / (float) m_totalStages * (float) progress ), null );
  }
  
  private void updateLogTextArea( final String logText )
  {
    updateWizardPageUI( null, null, -1, logText );
  }
  
  /**
   * Overwrites mview.log, a relative path, with the page's current log text in the default
   * charset. A failure is only printed.
   */
  private void updateLogToFile()
  {
    try 
    {
      File logFile = new File( MViewWizard.LOG_FILE_NAME );
      FileOutputStream out = new FileOutputStream( logFile );
      out.write( m_wizardPage.getLogTextAreaText().getBytes() );
      out.close();
    } 
    catch( Exception e )
    {
      System.out.println( "Exception during writing the log text area to file in AggPlanThread" );
      System.out.println( "Exception = " + e );
    }
  }
  
  /**
   * Wraps the page update in a Runnable handed to MiscUtils.invokeInEventThreadLater, so this
   * worker thread never calls updateUI directly.
   */
  private void updateWizardPageUI( final String bannerLabel,
                                   final String stageLabel,
                                   final int progress,
                                   final String logText )
  {
    MiscUtils.invokeInEventThreadLater( new Runnable()
    {
      public void run()
      {
        m_wizardPage.updateUI( bannerLabel, stageLabel, progress, logText );
      }
    } );
  }
  
  
  /**
   * The log buffer is read when the Runnable runs, not when it is scheduled.
   */
  private void aggPlanSucceeded()
  {
    MiscUtils.invokeInEventThreadLater( new Runnable()
    {
      public void run()
      {
        m_wizardPage.aggPlanSucceeded( m_logBuf.toString() );
      }
    } );
    
  }
  
  /**
   * Like aggPlanSucceeded, the log buffer is read when the Runnable runs.
   */
  private void aggPlanFailed()
  {
    MiscUtils.invokeInEventThreadLater( new Runnable()
    {
      public void run()
      {
        m_wizardPage.aggPlanFailed( m_logBuf.toString() );
      }
    } );
    
  }


}
