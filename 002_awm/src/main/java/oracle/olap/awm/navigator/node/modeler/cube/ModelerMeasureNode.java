/*
 * Provides the navigator tree node for a measure in the modeler. It builds the right-click menu
 * for viewing the measure's data and launching the build wizard, and handles the chosen entries
 * itself in actionPerformed. Each menu item carries an action command. The data-viewer command may
 * end in a language code, so one handler serves every language entry. getNewDataObject creates new
 * measure objects inside the cube that owns this node's base object. Class objects are looked up
 * by name on first use and kept in static fields.
 */
package oracle.olap.awm.navigator.node.modeler.cube;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.AWXML.Cube;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureDataViewer;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;

public class ModelerMeasureNode extends ModelNode {

  /**
   * Registers this node type with the navigator by pairing the node class with the MeasureDO data
   * object class. Each class is looked up only while its static cache field is still null, then
   * reused.
   */
  public static final NodeInfo NODE_INFO = 
    new NodeInfo( ModelerMeasureNode.modelerMeasureNodeClass == null ? (ModelerMeasureNode.modelerMeasureNodeClass = classForName("oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureNode")) : ModelerMeasureNode.modelerMeasureNodeClass,
    ModelerMeasureNode.measureDOClass == null ? (ModelerMeasureNode.measureDOClass = classForName("oracle.olap.awm.dataobject.modeler.MeasureDO")) : ModelerMeasureNode.measureDOClass );

  private static final String MEASURE_ICON = "measure.gif";

  private String m_nodeName = "";

  /**
   * Command prefix for the data viewer. actionPerformed matches it with startsWith, so a "." and a
   * language code may follow it.
   */
  private static final String ACTION_DATA_VIEWER = "data_viewer";
  private static final String ACTION_BUILD_WIZARD = "action_build_wizard";

  public ModelerMeasureNode(ModelDO modelDO, String nodeName) {
    super(modelDO, nodeName);
  }

  /**
   * Only this constructor sets the measure icon and takes the label from the data object's name.
   * The other constructors leave both to the superclass.
   */
  public ModelerMeasureNode(ModelDO modelDO, boolean cache) {
    super(modelDO, cache);
    setIconFile(MEASURE_ICON);
    setLabel(modelDO.getName());
  }

  public ModelerMeasureNode(ModelDO measureDO) {
    super(measureDO);
  }

  /**
   * Only measure data objects can be created under this node.
   */
  public Class[] getCreateDataObjectTypes() {
    return new Class[] { measureDOClass == null ? (measureDOClass = classForName("oracle.olap.awm.dataobject.modeler.MeasureDO")) : measureDOClass };
  }

  public boolean canDelete() { 
    return true; 
  }

  public boolean canRefresh() {
    return true;
  }

  /**
   * Return the strings to be shown on the menu for object creation.
   */
  public String[] getObjectMenuString() {
    String newMeasureFolderString = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_MEASUREFOLDER.LABEL");
    String[] retString = { newMeasureFolderString };
    return retString;
  }

  /**
   * Create a new data object.
   */
  public DataObject getNewDataObject(String objectName) throws Exception {
    Logger.logDebug("ModelerMeasureNode.getNewDataObject", "(" + objectName + ")");
    // The new measure is given this node's workspace before createMeasure runs. It is created in
    // the owner of this node's model base object, and the cast throws ClassCastException if that
    // owner is not a Cube.
    DataObject newDataObject = new MeasureDO();
    ((MeasureDO)newDataObject).setWorkspaceDO(getWorkspaceDO());

    getWorkspaceDO().getModelAW();
    ((MeasureDO)newDataObject).createMeasure( (Cube)getModelDO().getBaseObject().getOwner() );

    return newDataObject;
  }

  public JPopupMenu getPopupMenu(InputEvent evt)  {
    MeasureDO measureDO = (MeasureDO)getDataObject();
    WorkspaceDO workspaceDO = measureDO.getWorkspaceDO();

    JPopupMenu retMenu = new JPopupMenu();

    if (measureDO.getLanguages().size() > 1) {
      // one data viewer entry per language
      String labelString = ResourceUtils.getString("NAVIGATOR.MODELER.MEASURE.DATA.VIEWER",measureDO.getName());
      javax.swing.JMenu viewerMenu = new JMenu(labelString);
      retMenu.add(viewerMenu);
      // The lookup turns each language code into the display text used in the item label. The
      // action command keeps the raw code: for a code X it becomes "data_viewer.X".
      Lookup lookup = workspaceDO.getAllLanguagesLookup();
      Vector items = measureDO.getLanguages();
      for (Iterator e = items.iterator();e.hasNext();) {
        String language = (String)e.next();
        JMenuItem subItem = viewerMenu.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.MEASURE.DATA.VIEWER.LANGUAGE",measureDO.getName(), lookup.getValue(language))));
        subItem.setActionCommand(ACTION_DATA_VIEWER + "." + language);
        subItem.addActionListener(this);
      }
    } else {
      // single data viewer entry
      String menuString = ResourceUtils.getString("NAVIGATOR.MODELER.MEASURE.DATA.VIEWER",getDataObject().getName());
      JMenuItem newItem = retMenu.add(new JMenuItem(menuString));
      newItem.setActionCommand(ACTION_DATA_VIEWER);
      newItem.addActionListener(this);
    }
    // if this is an instance of one of the allowed node from which the build wizard can be launched
    if ((BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this) || 
         BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this))) {    
      // The resource string is a MessageFormat pattern, and the measure name fills its first
      // argument.
      String menuString = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_MEASURE.LABEL"),getDataObject().getName());
      JMenuItem newItem = retMenu.add(new JMenuItem(menuString));
      newItem.setActionCommand(ACTION_BUILD_WIZARD);
      newItem.addActionListener(this);
    }
    return retMenu;
  }

  public void actionPerformed(ActionEvent ae) {
    // make sure to do this
    super.actionPerformed(ae);

    // A plain "data_viewer" command has one token, so language stays "" and the viewer gets an
    // empty language. "data_viewer.X" has two tokens: the prefix is skipped and X is used. Only
    // the second token is taken, so any text after a further "." is not passed on.
    if (ae.getActionCommand().startsWith(ACTION_DATA_VIEWER)) {
      // the action command may carry the language after a "."
      StringTokenizer st = new StringTokenizer(ae.getActionCommand(),".");
      String language = "";
      if (st.countTokens() > 1) {
        st.nextToken();
        language = st.nextToken();
      }
      MeasureDO measureDO = (MeasureDO)getDataObject();
      MeasureDataViewer dataViewer = new MeasureDataViewer(measureDO.getWorkspaceDO());
      dataViewer.showData(measureDO, language);
    }
    /**
     * Opens the Build Wizard with selected Node default value set from where the call is being made.
     */
    if (ae.getActionCommand().startsWith(ACTION_BUILD_WIZARD)) {
      // The build wizard runs only when the owning cube returns a mapping for this measure.
      // Otherwise a message naming the measure is shown and the handler returns before runBuild.
      MeasureDO measureDO = (MeasureDO)getModelDO();
      Object measureMap = measureDO.getOwnerCubeDO().getMeasureMap( measureDO );
      if( measureMap == null ) {
        String msg = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.ERROR.MEASURE.NOT.MAPPED.MSG"), new Object[] { measureDO.getName() });
        String title = ResourceUtils.getString("NAVIGATOR.ERROR.MEASURE.NOT.MAPPED.TITLE");
        MiscUtils.showMessage(msg, title);
        return;
      } 
      BuildWizardHelper.runBuild(this);
    }    
  }

  public String getDeleteMenuString() {
    return ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE_MEASUREFOLDER.LABEL",getDataObject().getName());
  }

  public boolean isAddCreateMenuPrefix(){
    return false;
  }
  
  static Class modelerMeasureNodeClass; 
  static Class measureDOClass; 

  /**
   * Turns a missing class into NoClassDefFoundError, which is unchecked, so the static NODE_INFO
   * initializer can call this without a try block.
   */
  static Class classForName( String name ) 
  {
  	try {
      return( Class.forName( name ) );
  	} catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
