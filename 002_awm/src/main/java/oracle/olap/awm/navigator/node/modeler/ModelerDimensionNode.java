/*
 * Represents one dimension in the modeler navigator tree and works on the DimensionDO behind it.
 * getChildren reads the dimension's definitions and then builds its folder nodes. getPopupMenu
 * builds a fresh menu on each call; every item carries an action command and registers this node
 * as its listener, so each choice returns through actionPerformed. Loading dimensions from XML
 * files runs on a SwingWorker while a modal busy dialog blocks the caller. The worker returns any
 * exception as its result, and the caller rethrows it after the dialog closes.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.AWXML.AW;
import oracle.AWXML.AWException;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureDataViewer;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionMapDO;
import oracle.olap.awm.dataobject.modeler.ModelADO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.modeler.PermCalcMemberDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.NoSuchItemException;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;
import oracle.olap.awm.wizard.mview.RunSQLDialog;

/**
 * ModelerDimensionNode. Node in the MODELER tree representing one dimension.
 *
 * Each ModelerDimensionNode node has children for its levels, hierarchies,
 * attributes, calculated members, models and dimension-mapping.
 */
public class ModelerDimensionNode extends ModelNode
{
  
  /**
   * Pairs this node class with DimensionDO and lists the NodeInfo of every child node type
   * getChildren can create. Each Class reference is resolved on first use and kept in the static
   * fields at the end of the class.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(
    (ModelerDimensionNode.class$oracle$olap$awm$navigator$node$modeler$ModelerDimensionNode != null
     ? ModelerDimensionNode.class$oracle$olap$awm$navigator$node$modeler$ModelerDimensionNode
     : (ModelerDimensionNode.class$oracle$olap$awm$navigator$node$modeler$ModelerDimensionNode =
          class$("oracle.olap.awm.navigator.node.modeler.ModelerDimensionNode"))),
    (ModelerDimensionNode.class$oracle$olap$awm$dataobject$modeler$DimensionDO != null
     ? ModelerDimensionNode.class$oracle$olap$awm$dataobject$modeler$DimensionDO
     : (ModelerDimensionNode.class$oracle$olap$awm$dataobject$modeler$DimensionDO =
          class$("oracle.olap.awm.dataobject.modeler.DimensionDO"))),
    new NodeInfo[]
    {
      ModelerAttributeFolderNode.NODE_INFO, ModelerLevelFolderNode.NODE_INFO, ModelerHierFolderNode.NODE_INFO, ModelerDimensionMapNode.NODE_INFO, ModelerCalculateMemberFolderNode.NODE_INFO
      , 
      ModelerModelAFolderNode.NODE_INFO
    }
  );
  private static final String DIMENSION_ICON = "dimension.gif";
  private String m_nodeName = "";
  /**
   * Action command strings set on popup items. actionPerformed matches them with startsWith, so a
   * command with an added suffix, such as a language-specific viewer command, still reaches its
   * base branch. None of these strings is a prefix of another.
   */
  private static final String ACTION_CWM2 = "action_cwm2";
  private static final String ACTION_SAVE_XML = "action_save_xml";
  private static final String ACTION_READ_XML = "action_read_xml";
  private static final String ACTION_BUILD_WIZARD = "action_build_wizard";
  private static final String ACTION_DIM_DELETE = "action_delete";
  private static final String ACTION_DATA_VIEWER = "data_viewer";

  public ModelerDimensionNode(ModelDO parentModel, String aname)
  {
    super(parentModel, aname);
  }

  /**
   * Used for a node backed by an existing dimension, so the icon is set and the label is taken
   * from the data object's name.
   */
  public ModelerDimensionNode(ModelDO parent, boolean virtual)
  {
    super(parent, virtual);

    setIconFile("dimension.gif");
    setLabel(parent.getName());
  }

  public ModelerDimensionNode(ModelDO parent)
  {
    super(parent);
  }

  /**
   * The create action offered from this node produces a DimensionDO.
   */
  public Class[] getCreateDataObjectTypes()
  {
    Class objectsToCreate[] = 
    {
      (class$oracle$olap$awm$dataobject$modeler$DimensionDO != null
       ? class$oracle$olap$awm$dataobject$modeler$DimensionDO
       : (class$oracle$olap$awm$dataobject$modeler$DimensionDO =
            class$("oracle.olap.awm.dataobject.modeler.DimensionDO")))
    };
    return objectsToCreate;
  }

  public boolean canDelete()
  {
    return false;
  }

  public boolean canRefresh()
  {
    return true;
  }

  /**
   * Always returns a Vector. If an AWException is thrown, the error is logged and shown, and the
   * Vector holds only the nodes added before the failure, possibly none. On success the order is
   * levels, hierarchies, attributes, then the optional calculated-member and model folders, with
   * dimension mapping last.
   */
  public Vector getChildren()
  {
    Vector children = new Vector();
    DimensionDO dimensionDO = (DimensionDO)getDataObject();
    try
    {
      dimensionDO.getAWConnection();
      // Definitions are read before any child node is built from this DimensionDO.
      dimensionDO.readDefinitions();
      // The mapping node gets its own DimensionMapDO, built on the same base object and workspace
      // as the dimension.
      DimensionMapDO dimensionMapDO = new DimensionMapDO(dimensionDO.getBaseObject(),  dimensionDO.getWorkspaceDO());
      children.addElement(new ModelerLevelFolderNode(dimensionDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.LEVELS")));
      children.addElement(new ModelerHierFolderNode(dimensionDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.HIERARCHIES")));
      children.addElement(new ModelerAttributeFolderNode(dimensionDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.ATTRIBUTES")));
      // These two folders appear only when their data object types report support, so there are
      // four to six children.
      if (PermCalcMemberDO.Supported())
        children.addElement(new ModelerCalculateMemberFolderNode(dimensionDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALCULATED.MEMBERS")));
      if (ModelADO.Supported())
        children.addElement(new ModelerModelAFolderNode(dimensionDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MODELS")));
      children.addElement(new ModelerDimensionMapNode(dimensionMapDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.DIMENSION.MAPPING")));
    }
    catch(AWException awe)
    {
      Logger.logError("ModelerDimensionNode.getChildren", awe);
      showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), awe);
    }

    return children;
  }

  public String[] getObjectMenuString()
  {
    String label = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_DIMENSIONFOLDER.LABEL");
    String r[] = {
      label
    };
    return r;
  }

  /**
   * Builds a new DimensionDO on this node's workspace and creates the dimension in the workspace's
   * model AW. givenName is used only in the debug log.
   */
  public DataObject getNewDataObject(String givenName)
    throws Exception
  {
    Logger.logDebug("ModelerDimensionNode.getNewDataObject", (new StringBuffer()).append("(").append(givenName).append(")").toString());
    DimensionDO dim = new DimensionDO();
    dim.setWorkspaceDO(getWorkspaceDO());
    AW modelAW = getWorkspaceDO().getModelAW();
    getModelDO().getBaseObject();
    dim.createDim(modelAW);
    return dim;
  }

  /**
   * Builds a new menu on each call. The data viewer entry depends on the dimension's language
   * count. The build entry appears only when BuildWizardHelper accepts this node, and it is
   * disabled until the dimension's data is loaded.
   */
  public JPopupMenu getPopupMenu(InputEvent ev)
  {
    DimensionDO dim = (DimensionDO)getDataObject();
    WorkspaceDO workspaceDO = dim.getWorkspaceDO();
    JPopupMenu jpopupmenu = null;
    JMenu jmenu = null;
    if(jpopupmenu == null)
      jpopupmenu = new JPopupMenu();
    // The ROLAP script item is added only when the frame's hidden-feature switch is on.
    if (AwmFrame.showHiddenFeature())
    {
      JMenuItem jmenuitem = jpopupmenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.ROLAP")));
      jmenuitem.setActionCommand(ACTION_CWM2);
      jmenuitem.addActionListener(this);
    }
    JMenuItem jmenuitemxml = jpopupmenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML")));
    jmenuitemxml.setActionCommand(ACTION_READ_XML);
    jmenuitemxml.addActionListener(this);   
    JMenuItem item = jpopupmenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.SAVE.TO.XML")));
    item.setActionCommand(ACTION_SAVE_XML);
    item.addActionListener(this);
    // With more than one language, the viewer becomes a submenu with one item per language. Each
    // item's command is the viewer command, a dot, then the language value, so a value X gives
    // "data_viewer.X". The label shows the language's text from the workspace's all-languages
    // lookup.
    if (dim.getLanguages().size() > 1) 
    {
      JMenu jmData = new JMenu(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.DATA.VIEWER", dim.getName()));
      jpopupmenu.add(jmData);
      Lookup lookup = workspaceDO.getAllLanguagesLookup();
      Vector vvLangDimensions = dim.getLanguages();
      for (Enumeration e=vvLangDimensions.elements();e.hasMoreElements();) 
      {
        String sap = (String) e.nextElement();
        JMenuItem dataViewerItem = jmData.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.DATA.VIEWER.LANGUAGE", dim.getName(), lookup.getValue(sap) )));
        dataViewerItem.setActionCommand(ACTION_DATA_VIEWER + "." + sap);
        dataViewerItem.addActionListener(this);
      }
    } 
    else
    {
	    // With one language or none, a single item carries the plain viewer command, and
	    // actionPerformed then passes an empty default language.
	    JMenuItem dataViewerItem = jpopupmenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.DATA.VIEWER", dim.getName())));
	    dataViewerItem.setActionCommand(ACTION_DATA_VIEWER);
	    dataViewerItem.addActionListener(this);
    }
	    	    
    // The dimension name is passed as the only MessageFormat argument of the delete label.
    String delete_label = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE_DIMENSION.LABEL"), new Object[] 
    {
    	getDataObject().getName()
    });
    item = jpopupmenu.add(new JMenuItem(delete_label));
    item.setActionCommand(ACTION_DIM_DELETE);
    item.addActionListener(this);

    if (BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this) ||BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this))
    {
	    String build_label = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_DIMENSION.LABEL"), new Object[]
	    {
	    	getDataObject().getName()
	    }
	    );
	    JMenuItem buildItem = new JMenuItem(build_label);
	    JMenuItem jmenuitembuild = jpopupmenu.add(buildItem);
	    jmenuitembuild.setActionCommand(ACTION_BUILD_WIZARD);
	    jmenuitembuild.addActionListener(this);
	    // The item stays in the menu but is greyed out while isDataLoaded is false, so the build
	    // cannot start from here.
	    if(!dim.isDataLoaded())
	      buildItem.setEnabled(false);
	  }
	return jpopupmenu;
  }

  /**
   * The base class handles the command first. Each branch below is a separate if, not an else-if,
   * and matches by prefix, so a command runs every branch whose string it starts with.
   */
  public void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    DimensionDO dim = (DimensionDO)getDataObject();
    if (e.getActionCommand().startsWith(ACTION_CWM2))
    {
      ArrayList sqlScript = dim.generateCWM2Script(true);
      (new RunSQLDialog(getConnection(), AwmFrame.getInstance(), sqlScript)).show();
    }
    if (e.getActionCommand().startsWith(ACTION_SAVE_XML))
    {
      String fileChooserTitle = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.SAVE.TO.XML.TITLE");
      String filename = MiscUtils.getSaveFileUsingFileChooser(AwmFrame.getInstance(), fileChooserTitle, (new StringBuffer()).append(dim.getName()).append(".XML").toString(), ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.TEMPLATE.TYPE"), "XML");
      // A null file name from the chooser ends the action without writing anything.
      if (filename == null)
        return;
      Logger.logDebug("ModelerDimensionNode.actionPerformed", (new StringBuffer()).append(" save to ").append(filename).toString());
      try
      {
        // Definitions are read again just before writing. Only IOException is caught here; it is
        // logged and reported with the target file name.
        dim.readDefinitions();
        dim.saveToXMLFile(filename);
      }
      catch(IOException e1)
      {
        Logger.logError("ModelerDimensionNode.actionPerformed", e1);
        MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.SAVE.TO.XML.ERROR", filename), e1);
      }
    }
    if (e.getActionCommand().startsWith(ACTION_DIM_DELETE))
      doDeleteAction();
    if (e.getActionCommand().startsWith(ACTION_READ_XML))
      ModelerDimensionNode.createDimensionFromFile(dim.getWorkspaceDO());
    if (e.getActionCommand().startsWith(ACTION_BUILD_WIZARD))
      BuildWizardHelper.runBuild(this);
	if (e.getActionCommand().startsWith(ACTION_DATA_VIEWER))
	{
	  // The command is split on dots. "data_viewer.X" gives two tokens, and the second, X, becomes
	  // the default language. The plain "data_viewer" gives one token, so the language stays
	  // empty. A value that itself contains a dot keeps only its part before that dot.
	  String defaultLang = "";
	  StringTokenizer st = new StringTokenizer(e.getActionCommand(), ".");
	  if (st.countTokens() > 1) 
	  {
		st.nextToken();
		defaultLang = st.nextToken();
	  }
	  MeasureDataViewer viewer = new MeasureDataViewer(dim.getWorkspaceDO());
	  viewer.showData(dim, defaultLang);
	}    
  }

  /**
   * Static so it can be called without a dimension node; actionPerformed calls it with a node's
   * workspace. The chooser allows several files, and a null result ends the method quietly. Every
   * file is loaded in order inside one worker. After a failure, including one on an early file,
   * the rest are skipped.
   */
  public static void createDimensionFromFile(WorkspaceDO workspaceDO)
  {
    String dimName = "";
    String fileChooserTitle = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.TITLE");
    String[] fileNames = MiscUtils.getOpenFilesUsingFileChooser(AwmFrame.getInstance(), fileChooserTitle, ResourceUtils.getString("NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON"), ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.TEMPLATE.TYPE"), "XML", true);
    if (fileNames == null)
        return;
    try 
    {
    	final WorkspaceDO fworkspaceDO = workspaceDO;
	    final String[] ffileNames = fileNames;    
    
	    BusyBarDialog busyDialog = null;
	    busyDialog = new BusyBarDialog(AwmFrame.getInstance(), ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.TEMPLATE.TITLE"), ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.TEMPLATE.MESSAGE"));
	    final BusyBarDialog fbusyDialog = busyDialog;
	    SwingWorker createDimensionWorker = new SwingWorker()
		{
		  public Object construct()
		  {
		    try
		    {
			    DimensionDO dbo = null;
			    for (int i=0;i<ffileNames.length;i++) 
			    {
			    	String filename = ffileNames[i];
			    	dbo = DimensionDO.createFromFile(fworkspaceDO, filename);
			    }
			    // Only the last file's result is tested. If it is null, NoSuchItemException is
			    // thrown and reported with the no-dimension message rather than the general error.
			    if (dbo == null) 
			    	throw new NoSuchItemException();
			    return null;
		    }
		    catch (Exception ex) 
		    {
		      // The exception is returned as the worker's value instead of thrown, so the caller
		      // can rethrow it on its own thread after the dialog closes.
		      return ex;
		    }
		  }

		  public void finished()
		  {
		    // Stopping the busy dialog releases the caller blocked in startModal.
		    fbusyDialog.stop();
		  }
		};
			// The worker must start before startModal, because startModal blocks until finished
			// stops the dialog. get then returns the value of construct, which is null on success.
			createDimensionWorker.start();
			fbusyDialog.startModal();
			Object errorObj = createDimensionWorker.get();
			if (errorObj != null)
			    throw (Exception)errorObj;
		    // After a successful load, the navigator refreshes its DimensionDO objects so the new
		    // dimensions show up, and it then takes focus.
		    AwmFrame.getInstance().getNavigator().refreshDataObjects((ModelerDimensionNode.class$oracle$olap$awm$dataobject$modeler$DimensionDO != null
                                   ? ModelerDimensionNode.class$oracle$olap$awm$dataobject$modeler$DimensionDO
                                   : (ModelerDimensionNode.class$oracle$olap$awm$dataobject$modeler$DimensionDO = ModelerDimensionNode.class$("oracle.olap.awm.dataobject.modeler.DimensionDO")))
            , null);
		    AwmFrame.getInstance().getNavigator().grabFocus();
			}
    catch (oracle.olap.awm.util.NoSuchItemException e) 
    {
      Logger.logError("ModelerDimensionNode.createModelFromFile", e);
      MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.NO.DIMENSION.ERROR", dimName), e);
    }
    catch (Exception e) 
    {
      Logger.logError("ModelerDimensionNode.createModelFromFile", e);
      MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.ERROR", dimName), e);
    }
  }
    

  public String getDeleteMenuString()
  {
    // The dimension's name is inserted into the delete label.
    return ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE_DIMENSIONFOLDER.LABEL", getDataObject().getName());
  }

  public boolean isAddCreateMenuPrefix()
  {
    return false;
  }

  // Loads a class by name for the cached class references below.
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cached Class references, filled on first use by the conditional expressions above and shared
   * by every instance.
   */
  static Class class$oracle$olap$awm$navigator$node$modeler$ModelerDimensionNode;
  static Class class$oracle$olap$awm$dataobject$modeler$DimensionDO;
}
