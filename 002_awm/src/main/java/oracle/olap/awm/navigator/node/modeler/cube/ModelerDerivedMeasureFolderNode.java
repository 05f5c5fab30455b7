package oracle.olap.awm.navigator.node.modeler.cube;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.derivedmeasure.BeanDerivedMeasures;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Represents a concrete implementation of a Model Node.
 */
public class ModelerDerivedMeasureFolderNode extends ModelNode {
  /**
   * Defines some default node information for this node. These are used
   * statically by clients of this node rather than (potentially expensive)
   * instance methods.
   */
  public final static NodeInfo NODE_INFO = new NodeInfo(ModelerDerivedMeasureFolderNode.class, null,
     new NodeInfo[]{ModelerDerivedMeasureNode.NODE_INFO});

  /** The icon used for the model */
  private final static String DERIVED_MEASURE_FOLDER_ICON = "derivedMeasureFolder.gif";

  private static final String ACTION_READ_XML         = "action_read_xml";

  /**
   * Creates a new DerivedMeasure node on the given name.
   * @param name The name of the DerivedMeasure Folder
   */
  public ModelerDerivedMeasureFolderNode(
          ModelDO dataObject,
          String name) {
    super(dataObject, name);
    setIconFile(DERIVED_MEASURE_FOLDER_ICON);
  }

  /**
     * Indicates if this node can be
     * refreshed from the tree.
     *
     * @return <code>false</code> always.
     */
    public boolean canRefresh() {
        return false;
    }
  public boolean canDelete() {
        return false;
    }
  /**
   * Gets the child nodes of this node.
   *
   * @return A <code>Vector of node objects</code>
   */
  public Vector getChildren() {
    Vector children = null;
    // This folder's data object is the cube, so its base object is cast to Cube to list the
    // derived measures.
    Cube cube = (Cube)((ModelDO)getDataObject()).getBaseObject();
    // Derived measure nodes are built without children of their own.
    children = createNodeFromModelVector(cube, cube.getDerivedMeasures(), false);

    return children;
  }
  /**
   * Creates measure nodes out of the supplied baseobject
   * @parameter cubeBaseObject base object of the current cube.
   * @parameter baseObjectVector Vector of the baseobject out of which treenodes are to be formed.
   * @parameter hasChildren boolean
   * @return vector
   */
  private Vector createNodeFromModelVector(BaseObject cubeBaseObject,Vector baseObjectVector,boolean hasChildren){
    Vector vector = new Vector();

    for (Iterator e = baseObjectVector.iterator(); e.hasNext(); ) {
        BaseObject bo = (BaseObject) e.next();
        DerivedMeasureDO measure = new DerivedMeasureDO(bo);
        measure.setWorkspaceDO(getWorkspaceDO());
        // The cast assumes this folder was built on a CubeDO, as ModelerCubeNode does.
        ModelerDerivedMeasureNode node = new ModelerDerivedMeasureNode((CubeDO)getDataObject(), measure, hasChildren);
        node.setWorkspaceDO(getWorkspaceDO());
        vector.addElement(node);
    }

    return vector;
  }


  /**
   * Returns the data object classes that this model can create.
   * @return Array of classes of the Data Objects this can create
   */
  public Class[] getCreateDataObjectTypes() {
    return new Class[]{DerivedMeasureDO.class};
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
    Logger.logDebug("getDerivedMeasures().getNewDataObject", "(" + mode + ")");

    DerivedMeasureDO derivedMeasureDO= new DerivedMeasureDO();
    derivedMeasureDO.setWorkspaceDO(getWorkspaceDO());

    // The return value is not used; the new derived measure is created under this folder's cube
    // base object.
    getWorkspaceDO().getModelAW();
    ModelDO modelDO = getModelDO();
    Cube cubeBO = (Cube) modelDO.getBaseObject();

    derivedMeasureDO.createDerivedMeasure(cubeBO);
    return derivedMeasureDO;
  }
    /**
   * Method to handle create actions
   *
   */
  public void doCreateAction(String mode) {
      try {
        // This instance is replaced by getNewDataObject a few lines below, so only the later
        // object is initialised.
        DerivedMeasureDO derivedMeasureDO = new DerivedMeasureDO();
        derivedMeasureDO.setWorkspaceDO(getWorkspaceDO());

        ModelDO cubeDO = (ModelDO) getDataObject();
        Cube cube = (Cube)cubeDO.getBaseObject();
        WorkspaceDO workspaceDO = cubeDO.getWorkspaceDO();
        // The view is built before the new object exists so that, once the object is initialised
        // with the create context, the calculation builder opens on the same cube.
        BeanDerivedMeasures derivedMeasuresView  = new BeanDerivedMeasures(workspaceDO, cube);

        derivedMeasureDO  = (DerivedMeasureDO) getNewDataObject(mode );
        initialiseWithCreateContext(derivedMeasureDO);
        derivedMeasuresView.createCalcBuilder(getConnection(), getUsername());
      } catch (Exception e) {
        Logger.logError("ModelerDerivedMeasureFolderNode.doCreateAction", e);
        // The message text is passed as a resource key; if no such key exists, what is shown
        // depends on ResourceUtils.
        MiscUtils.showError( ResourceUtils.getString("Unable to create a Calculated Measure"), e);
      }
  }
  /**
   * Returns the popup menu.
   *
   * @param event The event that generated the menu
   * @return The corresponding popup menu
   */
  public JPopupMenu getPopupMenu(InputEvent event) {
    JPopupMenu popupmenu = new JPopupMenu();
    JMenuItem menuItem = null;

    // Create Calculated Measure from XML file
    menuItem = popupmenu.add(
              new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DERIVEDMEASURE.CREATE.FROM.XML")));
    menuItem.setActionCommand(ACTION_READ_XML);
    menuItem.addActionListener(this);

    return popupmenu;
  }
  /**
     * Handles action events for the popup menu for the request from the current node
     * if it is an instancy of ModelDO class.
     *
     * @param event the corresponding <code>ActionEvent</code>
     **/
    public void actionPerformed(ActionEvent event) {
        // The parent class handles the event first; the cast then assumes this folder's data
        // object is a CubeDO.
        super.actionPerformed(event);
        CubeDO cubeDO = (CubeDO) getDataObject();
        // Create from XML file
        if (event.getActionCommand().startsWith(ACTION_READ_XML)) {
          // Loading is delegated to the derived measure node, with the owning cube as the target.
          ModelerDerivedMeasureNode.createDerivedMeasureFromFile(cubeDO);
        }
    }
    public String[] getObjectMenuString(){
      return new String[] { ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE_DERIVEDMEASUREFOLDER.LABEL")};
    }
    /**
     * Always false.
     */
    public boolean isAddCreateMenuPrefix(){
      return false;
    }

}
