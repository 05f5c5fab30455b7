/*
 * Opens data views for OLAP objects in an analytic workspace through the BI beans. Each entry
 * point first calls initBeans, which builds a session, an MDM connection, a metadata manager, a
 * query manager and a query, and stores them in instance fields. It then shows a crosstab frame
 * for measures or a member-list dialog for a dimension. cleanup releases that set when the frame
 * closes or the dialog returns. Because every initBeans call overwrites the same fields, cleanup
 * releases whichever set was created last.
 */
package oracle.olap.awm.dataobject.dialog.modelview.measure;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Measure;
import oracle.AWXML.OlapMeasure;
import oracle.bali.ewt.util.WindowUtils;
import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.crosstab.Crosstab;
import oracle.dss.dataSource.client.QueryManager;
import oracle.dss.dataSource.common.Query;
import oracle.dss.dataView.Dataview;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.QueryAccessDimensionModel;
import oracle.dss.datautil.QueryContext;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.datautil.gui.dimensionList.DimensionListDialog;
import oracle.dss.datautil.gui.dimensionList.OLAPDimensionListPanel;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.security.BIUser;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.util.LayoutContext;
import oracle.i18n.util.LocaleMapper;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class MeasureDataViewer {

	/**
	 * Created lazily by getCrosstab and reset to null by initBeans and cleanup, so each bean setup
	 * gets its own crosstab.
	 */
	private Crosstab m_crosstab;
	private QueryContext m_queryContext;
	private MetadataManager m_metadataManager;
	private Connection m_connection;

	/**
	 * Leaves m_workspaceDO null. Every showData path and initBeans read the workspace's model AW,
	 * so those paths need the WorkspaceDO constructor.
	 */
	public MeasureDataViewer() {}
		
	public MeasureDataViewer(WorkspaceDO workspaceDO) {
		m_workspaceDO = workspaceDO;
	}
	
	
	
	/**
	 * Builds the crosstab only on the first call after initBeans, bound to the given query and
	 * placed in the centre of ctPanel. Later calls return that same instance and ignore both
	 * arguments.
	 */
	public Crosstab getCrosstab(JPanel ctPanel, Query query) {
		if (m_crosstab == null){
			m_crosstab = new Crosstab();
			m_crosstab.getPagingControl().setVisible(true);
			m_crosstab.setDataSource(query);
			ctPanel.setLayout(new BorderLayout());
			ctPanel.add(m_crosstab,BorderLayout.CENTER);
		}
		return m_crosstab;
	}

    /**
     * Shows every stored measure of the cube plus its derived measures in one crosstab. A derived
     * entry is kept only when its isValid check, as DerivedMeasure or as OlapMeasure, returns
     * true.
     */
    public void showData(CubeDO cdo, String language){
    	
    	java.sql.Connection jdbcConnection = cdo.getConnection();
    	String userName = cdo.getUsername();
    	Cube cube = (Cube) cdo.getModelObject();
    	
    	ArrayList targets = new ArrayList();
    	
        Measure measure;
        
        Vector vec = cube.getMeasures();
        for (Enumeration e = vec.elements(); e.hasMoreElements();) {
        	measure = (Measure)e.nextElement();
        	targets.add(measure);
        	
        }

        vec = cube.getDerivedMeasures();
        for (Enumeration e = vec.elements(); e.hasMoreElements();) {
        	measure = (Measure)e.nextElement();
        	if (measure instanceof DerivedMeasure) {
        		if (((DerivedMeasure)measure).isValid()){
        			targets.add(measure);	
        		}
        	}
        	if (((Object) measure) instanceof OlapMeasure) {
        		if (((OlapMeasure)(Object)measure).isValid()){
        			targets.add(measure);
        		}
        	}
        }
        showCrosstab(jdbcConnection, userName, targets, language);

    }

    public void showData(MeasureDO mdo, String language){
    	
        java.sql.Connection jdbcConnection = mdo.getConnection();
    	String userName = mdo.getUsername();

    	ArrayList targets = new ArrayList();
    	
        // The measure's model object is the only target.
        targets.add(mdo.getModelObject());
        
                
        showCrosstab(jdbcConnection, userName, targets, language);
        
    }

    public void showData(DerivedMeasureDO dmdo, String language){
    	
        java.sql.Connection jdbcConnection = dmdo.getConnection();
    	String userName = dmdo.getUsername();
    	
     	ArrayList targets = new ArrayList();
    	
        // The base object is used as the target; showCrosstab casts it to Measure.
        targets.add(dmdo.getBaseObject());
        
                
        showCrosstab(jdbcConnection, userName, targets, language);
    }

    
    /**
     * Builds and shows a frame with a toolbar, a File menu and the crosstab for the given Measure
     * objects, reading the AW name and schema from the workspace. Application input is frozen
     * while the beans connect. It is released before any query builder appears or, on failure, in
     * the catch block, which logs and shows the error.
     */
    public void showCrosstab(java.sql.Connection jdbcConnection, String userName, ArrayList targets, String language) {

    	int status = 0;

        AwmFrame.getInstance().freezeInput(true);

    	try {
    		
    		// Replaces any previous beans and clears m_crosstab, so the getCrosstab calls below
    		// create a fresh crosstab for m_query.
    		initBeans(jdbcConnection, userName, m_workspaceDO.getModelAW().getName(), language);
    		
    		final JFrame frame = new JFrame(ResourceUtils.getString("MODELER.MEASURE.DATA.VIEWER.TITLE"));
    		final JPanel cpanel = new JPanel();
    		
    		// DISPOSE_ON_CLOSE makes closing the window fire windowClosed, which the listener
    		// added after show turns into cleanup.
    		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
           	
           	
            JToolBar jToolBar = new JToolBar();
            // Add query builder button.
    		JButton qbuilderButton = new JButton();
    		qbuilderButton.setToolTipText(ResourceUtils.getString("MODELER.MEASURE.DATA.VIEWER.TOOLTIP.QUERY.BUILDER"));
    		qbuilderButton.setIcon(MiscUtils.getIcon("querybuilder.gif"));
    		jToolBar.add(qbuilderButton);
    		
    		qbuilderButton.addActionListener ( new ActionListener() {
    			public void actionPerformed(ActionEvent ae) {
    				// The toolbar button and the File menu item open the same tabbed query builder
    				// on the shared m_query.
    				showQueryBuilder(frame, cpanel);
    			}
    		});

    		//Add help button.
    		JButton helpButton = new JButton();	
    		helpButton.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.HELP.TOOLTIP"));
    		helpButton.setIcon(MiscUtils.getIcon("help.gif"));
    		jToolBar.add(helpButton);
    		
            // Add help ID
            AwmHelp.getInstance().setHelpID(cpanel,
            		"awmmod_cs_measure_data_viewer");
            // Add help action listener
            helpButton.addActionListener(new java.awt.event.ActionListener() {
            
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Help is resolved from the ID registered on cpanel just above.
                    AwmHelp.getInstance().showHelp(cpanel);
                }
            });

            
    		
            // Add the dialog's menubar.
            JMenuBar menuBar = new JMenuBar();

            frame.setJMenuBar(menuBar);
            // "File" menu
            JMenu fileMenu = MiscUtils.NewJMenu("APP.MENU.FILE.NAME");
            menuBar.add(fileMenu);
            // "Query Builder" menu
            JMenuItem qbuilderMenu = MiscUtils.NewJMenuItem("MODELER.MEASURE.DATA.VIEWER.MENU.QUERY.BUILDER");
            fileMenu.add(qbuilderMenu);
            // "Close" menu
            JMenuItem closeMenu = MiscUtils.NewJMenuItem("DIALOG_CLOSE");
            fileMenu.add(closeMenu);
            qbuilderMenu.addActionListener(new ActionListener(){
            	public void actionPerformed(ActionEvent ae){
    				showQueryBuilder(frame, cpanel);
            	}
            });
            closeMenu.addActionListener(new ActionListener(){
            	public void actionPerformed(ActionEvent ae){
            		// Disposing the frame also fires windowClosed, and so runs cleanup.
            		frame.dispose();
            	}
            });    
   		
    		frame.setSize(700,500);
		    JPanel p = new JPanel();
		    p.setLayout(new BorderLayout());   
    		// Replaces the plain BorderLayout set just above with one that has a 5-pixel vertical
    		// gap.
    		BorderLayout pLayout = new BorderLayout();
    		pLayout.setVgap(5); // Add some vertical space between the toolbar and crosstab.
    		p.setLayout(pLayout);                                  
    		p.add(jToolBar, BorderLayout.NORTH);
       		p.add(cpanel,BorderLayout.CENTER);
    		frame.setContentPane(p);
    		    		
        	// Builds one MDM measure ID per target, in target order. For schema sales, cube
        	// UNITS_CUBE and measure UNITS the ID is MDM!M_SALES.UNITS_CUBE.UNITS. Each target
        	// must be a Measure owned by a Cube, or the casts throw into the catch below.
        	String[] measuresNames = new String[targets.size()];
        	
        	int idx = 0;
        	for (Iterator it = targets.iterator();it.hasNext();){
                Measure measure = (Measure)it.next();
                Cube cube = (Cube)measure.getOwner();
               	// Only the schema is upper-cased; the cube and measure names are used as they are.
               	String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
        		String cubeName = cube.getName();
            	String measureName = "MDM!M_" + schema + "." + cubeName + "." + measure.getName();
            	
            	measuresNames[idx++] = measureName;
        	}
        	
            // The query is set up as a cube query over these measures before the crosstab is
            // attached to it.
            doQueryTop3(m_query, measuresNames);

            AwmFrame.getInstance().freezeInput(false);

            // This branch runs only for a nonzero status. It configures a wizard-mode QueryBuilder
            // on m_query that cannot save. A false return from run releases the beans and leaves
            // without showing the frame.
            if (status != 0){
        		// Show QueryBuilder to prompt user for their selection of dims,hiers,levels.
                QueryBuilder dName = new QueryBuilder(frame);
                dName.setMode("wizard");
                dName.setStartCollapsed(true);
                dName.setSaveAllowed(false);
                dName.setSavedSelectionCreationAllowed(false);
                dName.setParentFrame(frame);
                dName.setQuery(m_query);
                dName.setMetadataManager(m_metadataManager);

                // Use PreferencesManager to set the show welcome page init value.
                boolean showWelcome = true;
        	    // The welcome page stays on unless the stored preference is N in any case. Showing
        	    // it ORs in 1, so 30 becomes 31.
        	    if(PreferencesManager.getInstance().getPreference(
        	    		"querybuilder_wizard.show_welcome_page").equalsIgnoreCase("N"))
        	    	showWelcome = false;
        	    
        	    // Set visible panels for wizard.
        	    int vPanels =	30;
        	    // Show welcome page?
        	    if (showWelcome) vPanels |= 1;
        	    dName.setVisiblePanels(vPanels);
                
                dName.setHelpProvider(oracle.olap.awm.app.AwmHelp.getInstance());

        	    final LayoutContext ctxContext = (LayoutContext) (Object) getCrosstab(cpanel, m_query).getDataSource();
        	    // Open the Query Builder to prompt for dims,hiers,levels.
        		try {
        			// A DataUtilException is logged and shown, but it does not stop the frame from
        			// opening.
        			if (dName.run() == false){
        				cleanup();
        				return;
        			}
        		} catch (DataUtilException oue) {
                    Logger.logError("MeasureDataViewer.showCrosstab", oue);
                    MiscUtils.showError(oue);
                }	
                // Save the show welcome page flag into preferences.     		
        		if(dName.isShowWelcomeNextTime() == false) {
        			PreferencesManager.getInstance().setPreference(
        					"querybuilder_wizard.show_welcome_page", "N");
        		}        		
        	}

            // Get, construct and show the contents of the dialog.
            getCrosstab(cpanel, m_query);

           	WindowUtils.centerWindow(frame, AwmFrame.getInstance());
            
            frame.show();
            
            
            // The listener is added after show. Only windowClosed does any work: it releases the
            // beans and restores the saved default locale.
            frame.addWindowListener(new WindowListener() {
            
                  public void windowOpened(WindowEvent e) {}
            
                  public void windowClosed(WindowEvent e) {
                	  cleanup();
                  }
            
                  public void windowClosing(WindowEvent e) {}
            
                  public void windowIconified(WindowEvent e) {}
            
                  public void windowDeiconified(WindowEvent e) {}
            
                  public void windowActivated(WindowEvent e) {}
            
                  public void windowDeactivated(WindowEvent e) {}
            });
   		
    	} catch (Exception e) {
            AwmFrame.getInstance().freezeInput(false);
            Logger.logError("MeasureDataViewer.showCrosstab", e);
            MiscUtils.showError(e);    		
    	}        	


    }
    
    /**
     * Opens a tabbed, non-saving QueryBuilder over the shared m_query and metadata manager, with a
     * dimension-panel mask of 1+2+8+16 = 27. Failures are logged and shown rather than thrown to
     * the menu or button handler.
     */
    private void showQueryBuilder(JFrame frame, JPanel cpanel) {
        // Show QueryBuilder to prompt user for their selection of dims,hiers,levels.
        QueryBuilder dName = new QueryBuilder(frame);
        dName.setMode("tabbed");
        dName.setStartCollapsed(true);
       dName.setParentFrame(frame);
        dName.setQuery(m_query);
        dName.setMetadataManager(m_metadataManager);
        dName.setHelpProvider(AwmHelp.getInstance());
        
        final LayoutContext ctxContext = (LayoutContext) (Object) getCrosstab(cpanel, m_query).getDataSource();
        // Set values.
	    dName.setSaveAllowed(false);
	    int vdisplayFlag = 	1 + 2 + 8 + 16;
	    dName.setVisibleDimensionPanels(vdisplayFlag);
	
	    // Open the Query Builder to prompt for dims,hiers,levels.
		try {
			dName.run();
		} catch (Exception e) {
			Logger.logError("MeasureDataViewer.runQueryBuilder()",e);
			MiscUtils.showError(e);
		}
        
    }
    protected void doQueryTop3(Query query, String[] measuresNames) throws Exception 
    {
    	MDMeasure [] measures = new MDMeasure[measuresNames.length];
    	// An empty names array makes this debug line throw ArrayIndexOutOfBoundsException, which
    	// reaches showCrosstab's catch block.
    	Logger.logDebug("MeasureDataViewer.doQueryTop3", "measuresNames[0]:" +  measuresNames[0] );
    	query.initCubeQuery(measuresNames, (String[][]) null);    
    }



	public Vector showData(DimensionDO ddo) {
		// Passes an empty language, so initBeans leaves the default locale alone.
		return showData(ddo, "");
	}
	
	/**
	 * Shows a member list for the dimension's preferred hierarchy. It returns the Vector of
	 * members selected in the dialog, or null after any exception, which is logged and shown. On
	 * the success path the beans are released before returning.
	 */
	public Vector showData(DimensionDO ddo, String language){
    	
    	int status = 0;
        AwmFrame.getInstance().freezeInput(true);

    	try {
    		
    		// The user name is upper-cased here, unlike in the measure paths.
    		initBeans(ddo.getConnection(), ddo.getUsername().toUpperCase(), m_workspaceDO.getModelAW().getName(), language);
    		                             
    		QueryAccess qa = m_query.createQueryAccess();
    		
           	String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
           	// For schema sales and dimension PRODUCT this gives MDM!D_SALES.PRODUCT; the hierarchy
           	// ID adds a dot and the hierarchy name.
           	String dimensionId = "MDM!D_" + schema + "." + ddo.getName();
           	
           	String hierId = null;
           	// Starts with the first hierarchy, then takes the first one whose model object is
           	// marked default. With hierarchies A and B where only B is default, the ID ends in .B;
           	// with none marked default it ends in .A; with no hierarchies, hierId stays null.
           	if (ddo.getHierarchyDOVector().size() > 0){
           		Iterator iter = ddo.getHierarchyDOVector().iterator();
           		HierarchyDO hdo = (HierarchyDO) ddo.getHierarchyDOVector().firstElement();
            	hierId = "MDM!D_" + schema + "." + ddo.getName() + "." + hdo.getName();
              	while (iter.hasNext()){
            		HierarchyDO thdo = (HierarchyDO)iter.next();
            		if (thdo.getModelObject().getIsDefault()){
            			hierId = "MDM!D_" + schema + "." + ddo.getName() + "." + thdo.getName();
            			break;
            		}
            	}
           	}
           	QueryAccessDimensionModel qadm = new QueryAccessDimensionModel(qa, null, null, dimensionId, hierId, m_metadataManager);
           	DimensionListDialog dlDialog = new DimensionListDialog(AwmFrame.getInstance(), qadm, AwmFrame.getInstance(), true);
           	dlDialog.setDialogTitle(ResourceUtils.getString("MODELER.DIMENSION.DATA.VIEWER.TITLE",ddo.getName()));
            AwmHelp.getInstance().setHelpID(dlDialog.getDimensionListPanel(),
        		"oracle.dss.datautil.gui.dimensionList.DimensionListDialog");       	
           	dlDialog.setHelpProvider(AwmHelp.getInstance());
            // Input is unfrozen before runDialog so the dialog can take user input.
            AwmFrame.getInstance().freezeInput(false);
            dlDialog.setCancelButtonText(ResourceUtils.getString("DIALOG_CLOSE"));
            dlDialog.setButtonMask(6);
    		dlDialog.runDialog();
    		// The selection is read after runDialog returns and before cleanup releases the beans
    		// it came from.
    		Vector vec = dlDialog.getSelectedMembers().getMembers();
    		cleanup();
    		return vec;
    	} catch (Exception e) {
            AwmFrame.getInstance().freezeInput(false);
            Logger.logError("MeasureDataViewer.showData", e);
            MiscUtils.showError(e);    		
    	}        	
    	return null;
    }

	/**
	 * Older dimension viewer. It logs every dimension and hierarchy ID the metadata manager
	 * reports, then shows an OLAPDimensionListPanel for the first hierarchy in a plain frame whose
	 * closing runs cleanup. Unlike showData, it does not freeze input.
	 */
	public void showDimensionDataViewerOld(DimensionDO ddo){
    	
    	int status = 0;

    	try {
    		
    		initBeans(ddo.getConnection(), ddo.getUsername(), m_workspaceDO.getModelAW().getName(), "");
    		                             
    		final JFrame frame = new JFrame();
    		frame.setSize(700,500);
           	
           	MDDimension[] dims = m_metadataManager.getDimensions();
           	for (int i = 0;i<dims.length;i++){
           		Logger.logDebug("MeasureDataViewer.doQueryTop3", "dimension id=" +  dims[i].getUniqueID() );
           		MDHierarchy[] hierarchy = dims[i].getHierarchies();
           		if (hierarchy != null){
           	    	for (int j = 0;j<hierarchy.length;j++) {
           	    		Logger.logDebug("MeasureDataViewer.doQueryTop3", ">>>>>>>>>>>>hierarchy id=" +  hierarchy[j].getUniqueID() );
           	    	}
           		}
           	}
    		QueryAccess qa = m_query.createQueryAccess();
    		
           	String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
           	String dimensionId = "MDM!D_" + schema + "." + ddo.getName();
           	// firstElement throws NoSuchElementException when the dimension has no hierarchies;
           	// the catch logs and shows it.
           	HierarchyDO hdo = (HierarchyDO) ddo.getHierarchyDOVector().firstElement();
           	String hierId = "MDM!D_" + schema + "." + ddo.getName() + "." + hdo.getName();
           	QueryAccessDimensionModel qadm = new QueryAccessDimensionModel(qa, null, null, dimensionId, hierId, m_metadataManager);
           	OLAPDimensionListPanel dlPanel = new OLAPDimensionListPanel(frame, qadm);
           	frame.setContentPane(dlPanel);
            frame.show();
            
            
            frame.addWindowListener(new WindowListener() {
            
                  public void windowOpened(WindowEvent e) {}
            
                  public void windowClosed(WindowEvent e) {
                	  cleanup();
                  }
            
                  public void windowClosing(WindowEvent e) {}
            
                  public void windowIconified(WindowEvent e) {}
            
                  public void windowDeiconified(WindowEvent e) {}
            
                  public void windowActivated(WindowEvent e) {}
            
                  public void windowDeactivated(WindowEvent e) {}
            });
   		
    	} catch (Exception e) {
            Logger.logError("MeasureDataViewer.showDimensionDataViewer", e);
            MiscUtils.showError(e);    		
    	}        	


    }

	
    /**
     * Rebuilds the whole bean stack in a fixed order: locale, session, MDM connection, metadata
     * manager with attach, query manager, and finally the query that the viewers share.
     */
    private void initBeans(java.sql.Connection jdbcConnection, String userName, String odb, String language) throws Exception
	{
    	Locale locale = null;
       	m_crosstab = null;

       	// A non-empty Oracle language name is mapped to a Java language, made the JVM default
       	// locale and applied to the session and connection. The previous default is kept in
       	// m_origLocale for cleanup. A null or empty language leaves every locale unchanged.
       	if (language != null && language.length() > 0){
        	Logger.logDebug("MeasureDataViewer.initBeans", "language=" + language );
        	String jlang = LocaleMapper.getJavaLangFromOraLang(language);
        	Logger.logDebug("MeasureDataViewer.initBeans", "javaLang=" + jlang );
        	locale = new Locale(jlang);
           	m_origLocale = Locale.getDefault();
    		Locale.setDefault(locale);
    		
    	}
    	
       	m_biSession = new BISession();
       	if (locale != null)
       		m_biSession.setLocale(locale);
        m_biSession.setBIUser(new BIUser(userName));
        m_biSession.connect();

        m_connection = new Connection();
        m_connection.setSession(m_biSession);
        m_connection.setDriverType("MDM");
        
        m_connection.setConnectionObject(jdbcConnection);
        m_connection.setProperty("MdmCompatibilityMode", "9.2");
       	if (locale != null)
    		m_connection.setLocale(locale);
        // odb may be OWNER.AW or just AW. SCOTT.MYAW gives owner SCOTT and AW MYAW, while MYAW
        // alone takes the upper-cased workspace schema as owner. An empty odb makes nextToken
        // throw NoSuchElementException.
        StringTokenizer strT = new StringTokenizer(odb, ".");
        String owner = m_workspaceDO.getModelAW().getSchema().toUpperCase();
        if (strT.countTokens() > 1)
        	owner = strT.nextToken();
        String aw = strT.nextToken();

        m_connection.setProperty("AWName", aw);
        m_connection.setProperty("AWOwner", owner);
        m_connection.setProperty("MetadataReaderMode", "10103AWONLY");

        // Create/initialize the metadata manager
        //
        m_metadataManager = new MetadataManager();

        m_metadataManager.setSession(m_biSession);
        m_metadataManager.setConnection(m_connection);

        // Set the load/loadBatch parameter.
        //
        Connection[] jdbcConnectionList
        = m_metadataManager.getConnections();

        Connection selectedConnection = null;
        // Uses the first MDM-driver connection the manager reports and sets it to load everything
        // before attach. If none is found, no load parameter is set.
        for (int i = 0; jdbcConnectionList != null &&
                     i < jdbcConnectionList.length; ++i) {
          if ("MDM".equals(jdbcConnectionList[i].getDriverType())) {
            selectedConnection = jdbcConnectionList[i];
            break;
          }
        }



        if (selectedConnection != null) {
          selectedConnection.setLoadParameter("Load All");
        }

        m_metadataManager.attach();

        // Create the query manager
        m_qm = new QueryManager();
        m_qm.setSession(m_biSession);
        m_qm.setMetadataManager(m_metadataManager);
        
        // Create a query.
        m_query = m_qm.createQuery();
        
	}

   /**
    * Releases the current bean set in this order: query manager, metadata manager, connection,
    * session. An exception at any step is logged, and the remaining steps, including the locale
    * restore, are skipped.
    */
   private void cleanup()
   {
     try 
     {
    	Logger.logDebug("MeasureDataViewer.cleanup", "");
        m_qm.close();
        m_metadataManager.detach();
        m_metadataManager.free();
        m_connection.disconnect();
        m_connection.free();
        m_biSession.disconnect();
        m_crosstab = null;
       	// This is non-null once any earlier initBeans call was given a language. It is not cleared
       	// here, so later cleanups restore the same saved locale again.
       	if (m_origLocale != null){
    		Locale.setDefault(m_origLocale);
       	}

     }
     catch (Exception e) {
    	 Logger.logError("MeasureDataViewer.cleanup",e);
     }
   }   
		
	
	private Dataview m_activeView = null;
    private BISession m_biSession;
	   boolean m_bConnected = false;
	   private CalcStep m_calcStep = null;
	   /**
	    * Source of the AW name and schema for every bean setup and object ID; only the
	    * one-argument constructor sets it.
	    */
	   private WorkspaceDO m_workspaceDO;
	   private QueryManager m_qm;
	   /**
	    * Query shared by the crosstab, the query builders and the dimension dialog; each initBeans
	    * call replaces it.
	    */
	   private Query m_query;
	   private Locale m_origLocale;

}
