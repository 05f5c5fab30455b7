package oracle.olap.awm.navigator.node.modeler.cube;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.util.ArrayList;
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
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.CubeMapDO;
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
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;
import oracle.olap.awm.wizard.mview.RunSQLDialog;

/**
 * Represents a concrete implementation of a Model Node.
 */
public class ModelerCubeNode extends ModelNode {
   /**
    * Defines some default node information for this node. These are used
    * statically by clients of this node rather than (potentially expensive)
    * instance methods.
    */
   public final static NodeInfo NODE_INFO = new NodeInfo(ModelerCubeNode.class,
                     CubeDO.class,
                     new NodeInfo[]{ModelerDerivedMeasureFolderNode.NODE_INFO, ModelerMeasureFolderNode.NODE_INFO}
                 );
   /** The icon used for the model */
   private static final String CUBE_ICON = "cube.gif";

   private String m_nodeName = "";

   // popup menu items
   private static final String ACTION_CWM2             = "action_cwm2";
   private static final String ACTION_SAVE_XML         = "action_save_xml";
   private static final String ACTION_READ_XML         = "action_read_xml";
   private static final String ACTION_BUILD_WIZARD     = "action_build_wizard";
   private static final String ACTION_CUBE_DELETE      = "action_delete_cube";
   private static final String ACTION_DATA_VIEWER      = "data_viewer";

   private boolean m_showMappingNode = true;
   private boolean m_showMeasureNode = true;
   private boolean m_showCalculateMeasureNode = true;

   /**
    * Creates a new CubeFolder node on the given name.
    * @param name The name of the CubeFolder
    */
   public ModelerCubeNode(
          ModelDO dataObject,
          String name) {
      super(dataObject, name);
   }

   /**
    * Constructor
    *
    * @param dataObject The dataobject backing this node.
    * @param showChildren flag to indicate the child nodes would be shown in navigator
    */
   public ModelerCubeNode(ModelDO dataObject,
     boolean showChildren) {
     super(dataObject, showChildren);
     setIconFile(CUBE_ICON);
     setLabel(dataObject.getName());
   }
   /**
    * Constructor. Note that a model tree is lazy loading, so that
    * the children of this node will actually be created when they are needed.
    *
    * @param dataObject The dataobject backing this node.
    */
   public ModelerCubeNode(ModelDO dataObject) {
      super(dataObject);
   }

   /**
    * Returns the data object classes that this model can create.
    * @return Array of classes of the Data Objects this can create
    */
   public Class[] getCreateDataObjectTypes() {
      // restrict creates to cubes only
      return new Class[] { CubeDO.class };
   }

   /**
     * Indicates if this node can be
     * removed from the tree.
     *
     * @return <code>false</code> always.
     */
   public boolean canDelete() {
     return false;
   }

   /**
     * Indicates if this node can be
     * refreshed from the tree.
     *
     * @return <code>true</code> always.
     */
   public boolean canRefresh() {
     return true;
   }
   /**
    * Gets the child nodes of this node.
    *
    * @return A <code>Vector of node objects</code>
    */
   public Vector getChildren() {

      // The AW connection is opened and definitions are read before any child is built, so the
      // folder nodes below see the current cube definition; an AWException here leaves the
      // returned vector empty or partly filled rather than failing the tree.
      Vector vector = new Vector();
      try {
         CubeDO cubeDO = (CubeDO) getDataObject();

         // The return value is not used; the call is kept only for its side effect on the cube's
         // connection.
         cubeDO.getAWConnection();
         cubeDO.readDefinitions(false);

         // look for Name mapping
         //
         CubeMapDO cubeMapDO = new CubeMapDO(cubeDO.getBaseObject(),
                                             cubeDO.getWorkspaceDO());

         // Add Measure Folder node
         ModelNode node = new ModelerMeasureFolderNode(cubeDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASURES") );
         // Only the measure folder is given this node's workspace; the derived measure and mapping
         // folders are added without one.
         node.setWorkspaceDO(getWorkspaceDO());
         vector.addElement(node);

         // Derived measures
         if (getShowCalculatedMeasureNode()) {
            // The measure folder is always added; only the calculated measure and mapping folders
            // depend on the show flags, and the measure show flag is not consulted here.
            vector.addElement(new ModelerDerivedMeasureFolderNode(cubeDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALC_MEASURES") ));
         }

         // Mapping
         if (getShowMappingNode()){
            vector.addElement(new ModelerCubeMapNode(cubeMapDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CUBE.MAPPINGS") ));
         }
      } catch (AWException e) {
         // The error is logged and shown, and whatever children were added before the failure are
         // still returned.
         Logger.logError("ModelerCubeNode.getChildren", e);
         showError(ResourceUtils.getString("NAVIGATOR.ERROR.DATABASE_ERROR"), e);
      }
      return vector;
    }

   /**
    * Returns the menu string for a create full menu action
    * Derived class cab override to provide any customization required
    * @return The create full menu string
    */
   public String[] getObjectMenuString() {
     return new String[] { ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_CUBEFOLDER.LABEL")};
   }

    /**
     * Creates a new object in the corresponding data object object. It only
     * creates the object in the base, the data object is not maintained (see
     * <code>initialiseWithCreateContext</code> for that.
     * The create context of the data object (if any) is used to create the object.
     * The default creates the object in the appropriate parent folder
     * as a step before getDataObjet().initialiseWithCreateContext().
     *
     * @see     initialiseWithCreateContext
     * @param mode The type of action, e.g. Create Copy
     */
    public DataObject getNewDataObject(String mode) throws Exception {
       Logger.logDebug("ModelerCubeNode.getNewDataObject", "(" + mode + ")");
       CubeDO cubeDO = new CubeDO();
       cubeDO.setWorkspaceDO(getWorkspaceDO());

       AW modelAW = getWorkspaceDO().getModelAW();
       // The return value is discarded; the new cube is created in the workspace's model AW, not
       // under this node's base object.
       getModelDO().getBaseObject();

       cubeDO.createCube(modelAW);

       return cubeDO;
    }

    /**
     * Returns the popup menu.
     *
     * @param event The event that generated the menu
     * @return The corresponding popup menu
     */
   public JPopupMenu getPopupMenu(InputEvent event) {
      CubeDO cubeDO = (CubeDO) getDataObject();
      WorkspaceDO workspaceDO = cubeDO.getWorkspaceDO();

      // popupmenu is always null at this point, so a fresh menu is built on every call.
      JPopupMenu popupmenu = null;
      JMenuItem menuItem = null;

      if (popupmenu == null) {
         popupmenu = new JPopupMenu();
      }
      if (AwmFrame.showHiddenFeature()) {
        menuItem = popupmenu.add(
            new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.ROLAP")));
        menuItem.setActionCommand(ACTION_CWM2);
        menuItem.addActionListener(this);
      }
      menuItem = popupmenu.add(
            new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML")));
      menuItem.setActionCommand(ACTION_READ_XML);
      menuItem.addActionListener(this);

      menuItem = popupmenu.add(
            new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.SAVE.TO.XML")));
      menuItem.setActionCommand(ACTION_SAVE_XML);
      menuItem.addActionListener(this);

      // With more than one language the data viewer becomes a submenu with one entry per language,
      // whose action command is "data_viewer.<lang>"; actionPerformed splits on "." to recover the
      // language.
      if (cubeDO.getLanguages().size() > 1){
        JMenu popup = new JMenu(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.DATA.VIEWER", cubeDO.getName()));
        popupmenu.add(popup);
        Lookup lookup = workspaceDO.getAllLanguagesLookup();
        for (String lang: (Vector<String>)cubeDO.getLanguages()){
          menuItem = popup.add(
              new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.DATA.VIEWER.LANGUAGE", cubeDO.getName(), lookup.getValue(lang))));
          menuItem.setActionCommand(ACTION_DATA_VIEWER+"."+lang);
          menuItem.addActionListener(this);
          // Each viewer entry starts disabled and is enabled only when the cube has at least one
          // measure or derived measure.
          menuItem.setEnabled(false);
          if (cubeDO.getModelObject().getMeasures().size() > 0 || cubeDO.getModelObject().getDerivedMeasures().size() > 0){
            menuItem.setEnabled(true);
          }
        }
      } else {
        menuItem = popupmenu.add(
            new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.DATA.VIEWER", cubeDO.getName())));
        menuItem.setActionCommand(ACTION_DATA_VIEWER);
        menuItem.addActionListener(this);
        menuItem.setEnabled(false);
        if (cubeDO.getModelObject().getMeasures().size() > 0 || cubeDO.getModelObject().getDerivedMeasures().size() > 0){
          menuItem.setEnabled(true);
        }
      }
      String deleteLabel = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE_CUBE.LABEL",
                                                   getDataObject().getName());

      // Delete
      menuItem = popupmenu.add(
            new JMenuItem(deleteLabel));
      menuItem.setActionCommand(ACTION_CUBE_DELETE);
      menuItem.addActionListener(this);
      // The build entry appears only for node types from which a build can be launched, and is
      // disabled when the cube is not buildable or has no measures.
      if (BuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this) ||
                                         BuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this) ){
         final String buildLabel = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_CUBE.LABEL",
                                                       getDataObject().getName());
         menuItem = new JMenuItem(buildLabel);
         JMenuItem mi = popupmenu.add(menuItem);
         mi.setActionCommand(ACTION_BUILD_WIZARD);
         mi.addActionListener(this);
         if ( !cubeDO.isBuildable() ){
           menuItem.setEnabled(false);
         }
         if ( cubeDO.getMeasureDOs().size() == 0 ) {
           menuItem.setEnabled(false);
         }
      }

      return popupmenu;
   }

    /**
     * Handles action events for the popup menu for the request from the current node
     * if it is an instancy of ModelDO class.
     *
     * @param event the corresponding <code>ActionEvent</code>
     **/
    public void actionPerformed(ActionEvent event) {
        // The commands are matched with startsWith, so "data_viewer.<lang>" still reaches the data
        // viewer branch, and the parent class also sees every event first.
        super.actionPerformed(event);
        CubeDO cubeDO = (CubeDO) getDataObject();

        // Generate the CWM2 script and show it in the SQL dialog
        if (event.getActionCommand().startsWith(ACTION_CWM2)) {
          ArrayList sql = cubeDO.generateCWM2Script(true);
          new RunSQLDialog(getConnection(), AwmFrame.getInstance(), sql).show();
        }

        // Save to XML file
        if (event.getActionCommand().startsWith(ACTION_SAVE_XML)) {
          String title = ResourceUtils.getString("MODELER.CUBE.SAVE.TO.TEMPLATE.TITLE", cubeDO.getName());

          String filename = MiscUtils.getSaveFileUsingFileChooser(AwmFrame.getInstance(),
                          title,
                          cubeDO.getName() + ".XML",
                          ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.TEMPLATE.TYPE"),
                          "XML");

          // A null filename means the chooser was cancelled, so nothing is saved.
          if (filename == null) {
            return;
          }
          Logger.logDebug("ModelerCubeNode.actionPerformed"," save to "+filename);

          try {
            // Definitions are reread before saving so the file reflects the cube as currently
            // stored.
            cubeDO.readDefinitions(false);
            cubeDO.saveToXMLFile(filename);
          } catch (IOException e) {
            Logger.logError("ModelerCubeNode.actionPerformed", e);
            MiscUtils.showError(
            ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.SAVE.TO.XML.ERROR",
                                    filename),
                                    e);
                         }
                      }

                 if (event.getActionCommand().startsWith(ACTION_CUBE_DELETE)) {
           doDeleteAction();
               }

                // Create from XML file
                 if (event.getActionCommand().startsWith(ACTION_READ_XML)) {
                    createCubeFromFile( cubeDO.getWorkspaceDO());
                 }

                 // Build wizard
           if (event.getActionCommand().startsWith(ACTION_BUILD_WIZARD)) {
                          BuildWizardHelper.runBuild( this );
           }

        // View Dimensional Data
        if (event.getActionCommand().startsWith(ACTION_DATA_VIEWER)) {
           String actionCommand = event.getActionCommand();
           // A plain "data_viewer" command gives one token and leaves the language as "";
           // "data_viewer.FR" gives two tokens and the language "FR". A language containing "."
           // would be cut at the first dot.
           StringTokenizer st = new StringTokenizer(actionCommand, ".");
           String language = "";
           if (st.countTokens() > 1){
              st.nextToken(); // skip "data_viewer";
              language = st.nextToken(); // language
           }
           MeasureDataViewer dialog = new MeasureDataViewer(cubeDO.getWorkspaceDO());
           dialog.showData(cubeDO,language);
        }
    }

    /**
     * Creates cubes from the XML template files chosen by the user.
     *
     * @param workspaceDO The workspace in which the cubes are created.
     */
    public static void createCubeFromFile(final WorkspaceDO workspaceDO) {
      // This outer variable is never reassigned, so the error messages below are formatted with
      // "", not the name of the file that failed.
      String xmlFilename = "";

      try {
        String title = ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.TITLE");
        final String[] filenames = MiscUtils.getOpenFilesUsingFileChooser(
                        AwmFrame.getInstance(),
                        title,
                        ResourceUtils.getString("NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON"),
                        ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.TEMPLATE.TYPE"),
                        "XML", false);

        // A null array means the chooser was cancelled.
        if (filenames == null) {
          return;
        }
        final WorkspaceDO workspaceDO1 = workspaceDO;
        final BusyBarDialog progress = new BusyBarDialog(AwmFrame.getInstance(),
                          ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.TEMPLATE.TITLE"),
                          ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.TEMPLATE.MESSAGE"));
        // The files are loaded off the event thread while the modal busy dialog blocks input;
        // finished() stops the dialog, which lets startModal return.
        SwingWorker worker = new SwingWorker() {
          public Object construct() {
            try {
              CubeDO cubeDO = null;
              for (int i = 0; i < filenames.length; i++) {
                String xmlFilename = filenames[i];
                // Files are loaded in order and an exception stops the loop, so files before the
                // failing one stay created.
                cubeDO = CubeDO.createFromFile(workspaceDO1, xmlFilename);
              }
              // Only the last file's result is checked; if it yields no cube, NoSuchItemException
              // is reported, even when earlier files succeeded.
              if (cubeDO == null) { throw new NoSuchItemException(); }
            } catch (Exception ex) { return ex; }

            return null;
          }
          public void finished() {
            progress.stop();
          }
        };
        worker.start();
        progress.startModal();
        // construct returns its exception instead of throwing it, so it is rethrown here on the
        // calling thread to reach the catch blocks below.
        if (worker.get() != null) {
          throw (Exception)worker.get();
        }
        // The navigator is refreshed only when every file loaded without error.
        AwmFrame.getInstance().getNavigator().refreshDataObjects(CubeDO.class, null);
        AwmFrame.getInstance().getNavigator().grabFocus();

      } catch (NoSuchItemException e) {
        Logger.logError("ModelerCubeNode.createModelFromFile", e);
        MiscUtils.showError( ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.NO.CUBE.ERROR",
                                                     xmlFilename),
                        e);

      } catch (Exception e) {
        Logger.logError("ModelerCubeNode.createModelFromFile", e);
        MiscUtils.showError( ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.ERROR",
                                                     xmlFilename),
                        e);
      }
    }

    /**
    * default is true.
    */
   public boolean getShowMappingNode(){
     return m_showMappingNode;
   }

   /**
    * Sets a value whether show the Mapping Folder node.
    */
   public void setShowMappingNode(boolean showMapping){
     this.m_showMappingNode = showMapping;
   }

   /**
    * default is true.
    */
   public boolean getShowMeasureNode(){
     return m_showMeasureNode;
   }

   /**
    * Sets a value whether show the Measure Folder node.
    */
   public void setShowMeasureNode(boolean showMeasure){
     this.m_showMeasureNode = showMeasure;
   }


   /**
    * default is true.
    */
   public boolean getShowCalculatedMeasureNode(){
     return m_showCalculateMeasureNode;
   }

   /**
    * Sets a value whether show the Calculated Measure node.
    */
   public void setShowCalculatedMeasureNode(boolean show){
     this.m_showCalculateMeasureNode = show;
   }

   /**
    * Returns the menu string for deleteing a Cube
    * Derived class can override to provide any customization required
    * @return The delete menu string
    */
   public String getDeleteMenuString() {
     return ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE_CUBEFOLDER.LABEL",
                                    getDataObject().getName());
   }

   public boolean isAddCreateMenuPrefix(){
     return false;
   }
}
