/*
 * Provides the navigator node for one derived measure in the modeler tree, letting the user edit
 * it in the calculation builder, create new ones, view its data, and save it to or load it from
 * XML files. The node's base object is a measure, and its owning cube is the context passed to the
 * bean, the data objects and the file loader. Popup items carry action command strings that
 * actionPerformed later routes by prefix. Loading from XML runs in a SwingWorker behind a modal
 * busy dialog, then refreshes every DerivedMeasureDO node in the navigator.
 */
package oracle.olap.awm.navigator.node.modeler.cube;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.AWXML.Cube;
import oracle.AWXML.Measure;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.derivedmeasure.BeanDerivedMeasures;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureDataViewer;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.NoSuchItemException;
import oracle.olap.awm.util.ResourceUtils;

public class ModelerDerivedMeasureNode extends ModelNode
{
  /**
   * Pairs this node class with DerivedMeasureDO so the navigator knows which data object type this
   * node shows. The class caches at 305-306 have no initializers, so values assigned here during
   * static initialization are kept.
   */
  public static final NodeInfo NODE_INFO =
    new NodeInfo(
      ModelerDerivedMeasureNode.modelerDerivedMeasureNodeClass == null 
      ? (modelerDerivedMeasureNodeClass = loadClass("oracle.olap.awm.navigator.node.modeler.cube.ModelerDerivedMeasureNode")) 
      : ModelerDerivedMeasureNode.modelerDerivedMeasureNodeClass, 
      ModelerDerivedMeasureNode.derivedMeasureDOClass == null 
      ? (derivedMeasureDOClass = loadClass("oracle.olap.awm.dataobject.modeler.DerivedMeasureDO")) 
      : ModelerDerivedMeasureNode.derivedMeasureDOClass);

  private CubeDO m_cubeDO;
  private static final String DERIVED_MEASURE_ICON = "derivedMeasure.gif";
  private String m_nodeName = "";
  private static final String ACTION_DATA_VIEWER = "data_viewer";
  private static final String ACTION_SAVE_XML = "action_save_xml";
  private static final String ACTION_READ_XML = "action_read_xml";

  public ModelerDerivedMeasureNode (CubeDO cubeDO, ModelDO modelDO, String label)
  {
    super (modelDO, label);
    m_cubeDO = cubeDO;
  }

  /**
   * Takes the label from the model's name and sets the derived-measure icon, which the
   * label-taking constructor does not set.
   */
  public ModelerDerivedMeasureNode (CubeDO cubeDO, ModelDO modelDO, boolean hierarchyFlag)
  {
    super (modelDO, hierarchyFlag);
    setIconFile(DERIVED_MEASURE_ICON);

    String label = modelDO.getName();
    m_cubeDO = cubeDO;
    setLabel (label);
  }

  /**
   * Leaves m_cubeDO null, so callers of this form rely only on the model object.
   */
  public ModelerDerivedMeasureNode (ModelDO modelDO)
  {
    super (modelDO);
  }

  public Class[] getCreateDataObjectTypes()
  {
      return new Class[] {
          derivedMeasureDOClass == null
          ? (derivedMeasureDOClass = loadClass("oracle.olap.awm.dataobject.modeler.DerivedMeasureDO"))
          : derivedMeasureDOClass};
  }

  public boolean canDelete() {
    return true;
  }
  
  public boolean canRefresh()
  {
	return true;  
  }

  public String[] getObjectMenuString()
  {
    String [] labels = new String[1];
    String s = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_DERIVEDMEASUREFOLDER.LABEL");
    labels[0] = s;
    return labels;
  }

  /**
   * Creates the new derived measure under the cube that owns this node's measure, so the new
   * object becomes a sibling of this one.
   */
  public DataObject getNewDataObject(String name) throws Exception
  {
    Logger.logDebug("ModelerDerivedMeasureNode.getNewDataObject", "(" + name + ")");
    DerivedMeasureDO derivedMeasureDO = new DerivedMeasureDO();
    derivedMeasureDO.setWorkspaceDO(getWorkspaceDO());
    getWorkspaceDO().getModelAW();
    derivedMeasureDO.createDerivedMeasure((Cube)getModelDO().getBaseObject().getOwner());
    return derivedMeasureDO;
  }

  /**
   * Opens the calculation builder in edit mode on this node's measure and cube. It returns a
   * placeholder label as the component, and on failure it prints the exception and still returns
   * the label.
   */
  public JComponent getEditComponent()
  {
	try{
		ModelDO modelDO = getModelDO();
		Measure measure = (Measure) modelDO.getBaseObject();
		Cube cube = (Cube) measure.getOwner();	
		WorkspaceDO workspaceDO = modelDO.getWorkspaceDO();
		BeanDerivedMeasures bean = new BeanDerivedMeasures(workspaceDO, cube);
		bean.editCalcBuilder(null, super.getConnection(), super.getUsername(), measure);
	 } catch (Exception e) { System.out.println("Exception in edit when launching= " + e); }
	return new JLabel("Show BI Bean Calc Builder in Edit Mode");
  }

  /**
   * Builds a calculation-builder bean for the owning cube, makes and registers a new derived
   * measure data object, then opens the builder in create mode. Any failure is logged and not
   * rethrown.
   */
  public void doCreateAction(String name)
  {
	try {
	  MeasureDO measureDO = new MeasureDO();
	  measureDO.setWorkspaceDO(getWorkspaceDO());
	  getWorkspaceDO().getModelAW();
	  ModelDO modelDO = (ModelDO) getDataObject();
	  Cube cube = (Cube) modelDO.getBaseObject().getOwner();
	  WorkspaceDO workspaceDO = modelDO.getWorkspaceDO();
	  BeanDerivedMeasures bean = new BeanDerivedMeasures(workspaceDO, cube);
	  DataObject derivedMeasureDO = getNewDataObject(name);
	  initialiseWithCreateContext(derivedMeasureDO);
	  bean.createCalcBuilder(super.getConnection(), super.getUsername());
	} catch (Exception e) { Logger.logError("ModelerDerivedMeasureFolderNode.doCreateAction", e); }
  }

  /**
   * Lets the user pick one or more XML files and creates a derived measure in cdo from each of
   * them. A null result from the chooser means the user cancelled and nothing happens. nodeName
   * stays "" and is only passed into the error messages.
   */
  public static void createDerivedMeasureFromFile(CubeDO cdo)
  {
	  String nodeName = "";

	  String vtitle = ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.CREATE.FROM.XML.TITLE");	  
	  String[] fileNames = MiscUtils.getOpenFilesUsingFileChooser(AwmFrame.getInstance(), 
                                                                  vtitle,
                                                                  ResourceUtils.getString("NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON"),
                                                                  ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.TEMPLATE.TYPE"),
                                                                  "XML",
                                                                  true);
	  if (fileNames == null)
          return;

	  try {
		final String[] fileNames1 = fileNames;
		final CubeDO cubeDO = cdo;
	    final BusyBarDialog _d = new BusyBarDialog(AwmFrame.getInstance(), 
	    		                                   ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.CREATE.TEMPLATE.TITLE"),
	    ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.CREATE.TEMPLATE.MESSAGE"));
	    // construct hands back its exception as a value instead of throwing, so the calling thread
	    // can rethrow it after the dialog closes.
	    SwingWorker worker = new SwingWorker()
	    {
	      // Returns the failure, if any, so the caller can rethrow it
	      public Object construct()
	      {
	        try{
	    		DerivedMeasureDO newDerivedMeasure = null;
	    		// Each file is loaded in turn, but only the result of the last one is kept and
	    		// checked.
	    		for (int i = 0; i < fileNames1.length; i++) 
	    		{  
	    			String fileName1 = fileNames1[i];   
	     
	    			newDerivedMeasure = DerivedMeasureDO.createFromFile(cubeDO, fileName1);
	    		}
	            // Reached with null when the file array is empty or the last file produced no
	            // object. That case is reported through the separate "no dimension" message below.
	            if (newDerivedMeasure == null) 
	            {
	            	throw new NoSuchItemException();
	            }	        	
		      } 
		      catch (Exception e)
		      {
		        return e;
		      }
		      return null;
		    }

		    // Stops the busy dialog whatever construct returned, which ends the modal wait at
		    // startModal.
		    public void finished()
		    {
		      _d.stop();
		    }
		  };
		  // The worker is started before the modal dialog opens, so the load is already running
		  // while the dialog blocks input.
		  worker.start();
		  _d.startModal();
		  if (worker.get() != null)
            throw (Exception) worker.get();
		  // Refreshes all navigator nodes of the DerivedMeasureDO type so the new measures appear,
		  // then gives focus back to the tree.
		  AwmFrame.getInstance().getNavigator().refreshDataObjects((derivedMeasureDOClass == null
		          ? (derivedMeasureDOClass = loadClass("oracle.olap.awm.dataobject.modeler.DerivedMeasureDO"))
	              : derivedMeasureDOClass), null);
      	  AwmFrame.getInstance().getNavigator().grabFocus();
	    } 
      catch (NoSuchItemException e) 
		{        
		  Logger.logError("ModelerDimensionNode.createModelFromFile", e);
		  MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.CREATE.FROM.XML.NO.DIMENSION.ERROR",nodeName), e);
		}
	    catch (Exception e)
		 {
		  	Logger.logError("ModelerDimensionNode.createModelFromFile", e);
		  	MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.CREATE.FROM.XML.ERROR",nodeName), e);
		 }
	}

  /**
   * Builds the menu with read-from-XML, save-to-XML and data-viewer items, all handled by this
   * node's actionPerformed.
   */
  public JPopupMenu getPopupMenu(InputEvent event)
  {
    JMenu mitem;
    JPopupMenu popupMenu;
    JMenuItem item;
    DerivedMeasureDO derivedMeasureDO = (DerivedMeasureDO) getDataObject();
    WorkspaceDO workspaceDO = derivedMeasureDO.getWorkspaceDO();
    popupMenu = new JPopupMenu();
    item = popupMenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.CREATE.FROM.XML")));
	item.setActionCommand(ACTION_READ_XML);
    item.addActionListener(this);	
    item = popupMenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.SAVE.TO.XML")));
	item.setActionCommand(ACTION_SAVE_XML);
    item.addActionListener(this);
	Vector languages = derivedMeasureDO.getLanguages();
	// With two or more languages, the viewer becomes a submenu with one item per language code,
	// and each label uses the workspace lookup to show that language's display value. With zero or
	// one language there is a single item whose plain command means no language.
	if (languages.size() > 1)
	{
	  mitem = new JMenu(ResourceUtils.getString("NAVIGATOR.MODELER.MEASURE.DATA.VIEWER", derivedMeasureDO.getName()));
      popupMenu.add(mitem);
	  Lookup l = workspaceDO.getAllLanguagesLookup();
	  for (String language : (Vector<String>)languages)
	  {
	    item =
	      mitem.add(
	        new JMenuItem(
	          ResourceUtils.getString("NAVIGATOR.MODELER.MEASURE.DATA.VIEWER.LANGUAGE", derivedMeasureDO.getName(), l.getValue(language))));
        // Encodes the language in the command, for example "data_viewer" plus "." plus "FR" gives
        // "data_viewer.FR", which actionPerformed splits apart again.
        item.setActionCommand(ACTION_DATA_VIEWER + "." + language);
        item.addActionListener(this);
      }
	}
	else
	{
      item =
        popupMenu.add(
          new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.MEASURE.DATA.VIEWER", derivedMeasureDO.getName())));
      item.setActionCommand(ACTION_DATA_VIEWER);
      item.addActionListener(this);
	}
    return popupMenu;
  }

  /**
   * Lets the base class handle the shared commands first, then checks the three local prefixes.
   * None of the prefixes starts another, so at most one branch runs.
   */
  public void actionPerformed(ActionEvent ev)
  {
    super.actionPerformed(ev);
    DerivedMeasureDO derivedMeasureDO = (DerivedMeasureDO) getDataObject();
    // data viewer
    if (ev.getActionCommand().startsWith(ACTION_DATA_VIEWER))
    {
      // "data_viewer.FR" splits on "." into two tokens, so the first is skipped and the language
      // is "FR". Plain "data_viewer" gives one token and leaves the language as "".
      StringTokenizer tok = new StringTokenizer(ev.getActionCommand(), ".");
      String language = "";
      if (tok.countTokens() > 1)
      {
        tok.nextToken();
        language = tok.nextToken();
      }
      DerivedMeasureDO  measureDO = (DerivedMeasureDO) getDataObject();
      new MeasureDataViewer(measureDO.getWorkspaceDO()).showData(measureDO, language);
    }
    // Save to XML
    if (ev.getActionCommand().startsWith(ACTION_SAVE_XML))
    {
		String vtitle = ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.SAVE.TO.XML.TITLE");
		// Suggests the measure's name plus ".XML" as the file name. A null result means the dialog
		// was cancelled.
		String fileName =
		  MiscUtils.getSaveFileUsingFileChooser(AwmFrame.getInstance(), vtitle, derivedMeasureDO.getName()+".XML", ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.TEMPLATE.TYPE"),"XML");
		if (fileName == null)
        return;
		// Save file
		Logger.logDebug("ModelerDerivedMeasureNode.actionPerformed", " save to " + fileName);
		try
		{
		  derivedMeasureDO.saveToXMLFile(fileName);
		}
		catch (IOException e)
		{
		  Logger.logError("ModelerDerivedMeasureNode.actionPerformed", e);
		  MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.SAVE.TO.XML.ERROR",fileName), e);
		}
	}		
	if (ev.getActionCommand().startsWith(ACTION_READ_XML))
	{
		// Loads new derived measures into the cube that owns this measure, reusing the static
		// loader.
		createDerivedMeasureFromFile(derivedMeasureDO.getOwnerCubeDO());
	}		 
  }

  public String getDeleteMenuString()
  {
    String label = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE_DERIVEDMEASUREFOLDER.LABEL", getDataObject().getName());
    return label;
  }

  public boolean isAddCreateMenuPrefix()
  {
    return false;
  }
  /**
   * Lazily filled Class caches, shared by NODE_INFO, getCreateDataObjectTypes and the refresh
   * call.
   */
  static Class modelerDerivedMeasureNodeClass;
  static Class derivedMeasureDOClass;

  /**
   * Resolves a class by name and turns a missing class into NoClassDefFoundError, so callers need
   * no checked-exception handling.
   */
  static Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }




}
