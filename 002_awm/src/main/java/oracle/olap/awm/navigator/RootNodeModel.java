/*
 * Supplies the root level of a deferring navigator tree: a fixed table of tree types, each paired
 * with a node class and the node object now shown, plus a list of root items the tree reads
 * through getData and createItem. Callers pick a tree type and ask one of the show methods to
 * build or drop it. Each such call rebuilds the root item list from the table and then sends one
 * ITEMS_ADDED or ITEMS_REMOVED event to listeners registered through the model helper. Top nodes
 * are created by reflection, and some are replaced at the root by their own children.
 * identifyTree, getTopNode and getDisplayedTrees read the same table, so they only see entries
 * whose object is still set.
 */
package oracle.olap.awm.navigator;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;

import oracle.bali.ewt.dTree.DTreeDeferringParent;
import oracle.bali.ewt.dTree.DTreeDeferringRoot;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapcatalog.CubeFolderNode;
import oracle.olap.awm.util.Logger;

/**
 * RootNodeModel class which is the Model for the tree.
 */
public class RootNodeModel
  implements OneDModel,
             DTreeItemFactory {

  /**
   * Tree type codes used as keys into m_treeInfo. Each code listed there appears in exactly one
   * entry, and OLAP_MODELER_BUILDAW and OLAP_MODELER_BUILD_AW are separate keys mapped to
   * different node classes.
   */
  public static int WORKSPACE_NAVIGATOR = 1;
  public static int OLAP_CATALOG_NAVIGATOR = 2;
  public static int OLAP_CATALOG_CUBES_NAVIGATOR = 3;
  public static int OLAP_CATALOG_MEASURE_FOLDERS_NAVIGATOR = 4;
  public static int OLAP_MODEL_VIEW_NAVIGATOR = 5;
  public static int OLAP_MODELER_NAVIGATOR = 6;
  public static int OLAP_MODELER_AGGREGATION_HIERARCHY = 7;
  public static int OLAP_MODELER_BUILDAW = 8;
  public static int SELECT_COLUMN = 9;
  public static int OLAP_MODELER_BUILD_AW = 11;
  public static int OLAP_MODELER_BUILD_DIMENSION = 12;
  public static int OLAP_MODELER_BUILD_CUBE = 13;
  public static int OLAP_MODELER_BUILD_MEASURE = 14;
  public static int OLAP_MODELER_BUILD_CALCPLAN = 15;

  /**
   * Returns the root item at index from m_children, or null with a debug log when index is at or
   * past the end; a negative index still reaches Vector.elementAt, which throws.
   */
  public Object getData(int index) {
    if (index < m_children.size()) {
      return m_children.elementAt(index);
    } else {
      Logger.logDebug("RootNodeModel.getData()", "index out of bounds");
      return null;
    }
  }

  /**
   * Root items change only through the show methods, so writes coming from the tree are ignored.
   */
  public void setData(int index, Object object) {
    // does nothing
  }

  /**
   * Count of root items as last built by a show method.
   */
  public int getItemCount() {
    return m_children.size();
  }

  /**
   * Builds or drops the measure folder view for one cube. With flag true and the entry for
   * treeType empty, a ModelerCubeNode is made through its constructor that takes a ModelDO, with
   * cubeDO as the argument. Unlike showTree, m_children is refilled only with that node's children
   * and never with other shown top nodes, so with flag false it is left empty.
   */
  public void showAWMModelViewBuildMeasureFolderTree(int treeType, boolean flag, CubeDO cubeDO) {
    boolean built = false;
    boolean removed = false;
    int index = 0;
    int removeIndex = 0;
    int childIndex = 0;
    m_children = new Vector();
    int i = 0;
    int displayedIndex = 0;
    do {
      if (i >= m_treeInfo.length) {
        break;
      }
      if (treeType == m_treeInfo[i].m_type) {
        if (flag && m_treeInfo[i].m_obj == null) {
          try {
              // Get the constructor of the class.
              Object obj = null;
              Class ModelDOClass = Class.forName("oracle.olap.awm.dataobject.modeler.ModelDO");
              Class[] params = new Class[] {ModelDOClass};
              //construct an instance of the class.
              Class modelerMeasureFolderNodeClassClassName = Class.forName("oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeNode");
              // Any reflection failure here or below lands in the catch, which logs it; built then
              // stays false and no event is sent.
              Object modelerMeasureFolderNodeClass = modelerMeasureFolderNodeClassClassName.getConstructor(params).newInstance(cubeDO);
            m_treeInfo[i].m_obj = modelerMeasureFolderNodeClass;
            //call the methods on the object we've created dynamically
            if (treeType == OLAP_MODELER_BUILD_MEASURE) {
              // For the measure tree, every public method named setShowMappingNode or
              // setShowCalculatedMeasureNode, compared ignoring case, is called with false before
              // the children are read below, so those settings are in place when the list is
              // taken.
              Method[] methods = modelerMeasureFolderNodeClassClassName.getMethods();
              for (int j = 0; j < methods.length; j++) {
                Method m = methods[j];
                if (m.getName().equalsIgnoreCase("setShowMappingNode") || m.getName().
                    equalsIgnoreCase(
                    "setShowCalculatedMeasureNode")) {
                  m.invoke(modelerMeasureFolderNodeClass, new Boolean(false));
                }
              }
            }
            // The cube node stands in only for its children. They go into m_children in its order
            // and the entry is set back to null, so the node itself is never a root item and a
            // later call with flag true builds a fresh one.
            if (m_treeInfo[i].m_obj instanceof BaseNode) {
              Iterator iterator = ( (BaseNode) m_treeInfo[
                                    i].m_obj).getChildren().iterator();
              while (iterator.hasNext()) {
                m_children.addElement(iterator.next());
              }
              m_treeInfo[i].m_obj = null;
            }
            built = true;
            // childIndex is never advanced in this method, so index stays 0 and the add event
            // reports position 0 with a count of 1.
            index = childIndex;
          }
          catch (Exception e) {
            Logger.logError("RootNodeModel.showAWMModelViewBuildMeasureFolderTree", e);
          }
        }
        else if (!flag && m_treeInfo[i].m_obj != null) {
          m_treeInfo[i].m_obj = null;
          removed = true;
          // displayedIndex counts shown top nodes before this entry, as it does in showTree.
          removeIndex = displayedIndex++;
        }
      }
      else if (m_treeInfo[i].m_obj != null) {
        // Other tree types that still hold an object are counted so removeIndex lands after them;
        // for example, with two such entries before the one dropped, removeIndex is 2.
        displayedIndex++;
      }
      i++;
    }
    while (true);
    // At most one event is sent per call, and adding is checked first; since each type has one
    // table entry, a single call yields only one of the two cases.
    if (built) {
      m_modelHelper.deliverEvent(new OneDModelEvent(this,
          OneDModelEvent.ITEMS_ADDED, index, 1));
    }
    else if (removed) {
      m_modelHelper.deliverEvent(new OneDModelEvent(this,
          OneDModelEvent.ITEMS_REMOVED, removeIndex, 1));
    }
  }

  /**
   * Builds or drops a workspace tree for one of the modeler build views. With flag true and the
   * entry empty, a WorkspaceNode is made from workspaceDO through its WorkspaceDO constructor and
   * told its tree type. It is then narrowed by the setters below for that type and replaced at the
   * root by its children. As with the cube variant, m_children ends up holding only those
   * children, or nothing when flag is false.
   */
  public void showAWMModelViewBuildTree(int treeType, boolean flag, WorkspaceDO workspaceDO) {
    boolean built = false;
    boolean removed = false;
    int index = 0;
    int removeIndex = 0;
    int childIndex = 0;
    m_children = new Vector();
    int i = 0;
    int displayedIndex = 0;
    do {
      if (i >= m_treeInfo.length) {
        break;
      }
      if (treeType == m_treeInfo[i].m_type) {
        if (flag && m_treeInfo[i].m_obj == null) {
          try {
              Object obj = null;
              Class ModelDOClass = Class.forName("oracle.olap.awm.dataobject.aw.WorkspaceDO");
              Class[] params = new Class[] {ModelDOClass};
              Class workspaceNodeClassClassName = Class.forName("oracle.olap.awm.navigator.node.WorkspaceNode");
              Object workspaceNodeClass = workspaceNodeClassClassName.getConstructor(params).newInstance(workspaceDO);
            m_treeInfo[i].m_obj = workspaceNodeClass;
            //call the method on the object we've created
            if (m_treeInfo[i].m_obj instanceof BaseNode) {
              BaseNode baseNode = (BaseNode) m_treeInfo[i].m_obj;
              baseNode.setTreeType(treeType);

              if (treeType == OLAP_MODELER_BUILD_AW) {
                baseNode.setTreeType(treeType);
                // Each public method whose name matches one of these setters, ignoring case, is
                // invoked with one Boolean false. A matching method that does not take a single
                // boolean makes invoke throw, which the catch logs.
                Method[] methods = workspaceNodeClassClassName.getMethods();
                for (int j = 0; j < methods.length; j++) {
                  Method m = methods[j];
                  if (m.getName().equalsIgnoreCase(
                      "setModelerViewDimensions_ChildNodeToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewMeasureFolderNodeToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewCubes_ChildNodeMappingToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewCubes_ChildNodeCalculatedMeasureToBeShown")) {
                    m.invoke(workspaceNodeClass, new Boolean(false));
                  }
                }
              }

              // Each build view turns off a different set of folders. The four blocks test
              // treeType separately, but at most one matches because the codes differ; any other
              // type gets only setTreeType.
              if (treeType == OLAP_MODELER_BUILD_DIMENSION) {
                Method[] methods = workspaceNodeClassClassName.getMethods();
                for (int j = 0; j < methods.length; j++) {
                  Method m = methods[j];
                  if (m.getName().equalsIgnoreCase(
                      "setModelerViewCubeFolderNodeToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewCalcPlanFolderNodeToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewDimensions_ChildNodeToBeShown")) {
                    m.invoke(workspaceNodeClass, new Boolean(false));
                  }
                }
              }
              if (treeType == OLAP_MODELER_BUILD_CUBE) {
                Method[] methods = workspaceNodeClassClassName.getMethods();
                for (int j = 0; j < methods.length; j++) {
                  Method m = methods[j];
                  if (m.getName().equalsIgnoreCase(
                      "setModelerViewDimensionFolderNodeToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewCalcPlanFolderNodeToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewCubes_ChildNodeToBeShown")) {
                    m.invoke(workspaceNodeClass, new Boolean(false));
                  }
                }
              }
              if (treeType == OLAP_MODELER_BUILD_CALCPLAN) {
                Method[] methods = workspaceNodeClassClassName.getMethods();
                for (int j = 0; j < methods.length; j++) {
                  Method m = methods[j];
                  if (m.getName().equalsIgnoreCase(
                      "setModelerViewDimensionFolderNodeToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewCubeFolderNodeToBeShown") ||
                      m.getName().equalsIgnoreCase(
                      "setModelerViewMeasureFolderNodeToBeShown")) {
                    m.invoke(workspaceNodeClass, new Boolean(false));
                  }
                }
              }
              // The setters run before getChildren so their settings apply when the children are
              // taken. The WorkspaceNode is then cleared from its entry, so it is never itself a
              // root item.
              Iterator iterator = baseNode.getChildren().iterator();
              while (iterator.hasNext()) {
                m_children.addElement(iterator.next());
              }
              m_treeInfo[i].m_obj = null;
            }
            built = true;
            // index stays 0 here too, since childIndex is never advanced.
            index = childIndex;
          }
          catch (Exception e) {
            Logger.logError("RootNodeModel.showAWMModelViewBuildTree", e);
          }
        }
        else if (!flag && m_treeInfo[i].m_obj != null) {
          m_treeInfo[i].m_obj = null;
          removed = true;
          removeIndex = displayedIndex++;
        }
      }
      else if (m_treeInfo[i].m_obj != null) {
        displayedIndex++;
      }
      i++;
    }
    while (true);
    if (built) {
      m_modelHelper.deliverEvent(new OneDModelEvent(this,
          OneDModelEvent.ITEMS_ADDED, index, 1));
    }
    else if (removed) {
      m_modelHelper.deliverEvent(new OneDModelEvent(this,
          OneDModelEvent.ITEMS_REMOVED, removeIndex, 1));
    }
  }

  /**
   * Adds or removes a top level node based on the vector passed to this method.
   * In this method (the top level nodes) displayed will be controlled by the notToShow
   * paramters.
   *
   * @param treeType    type of tree to show / hide
   * @param flag        should the tree be built (true) or removed (false)?
   * @param notToShow   Vector of top level nodes that should *not* be shown.
   * @param notToShowAWCubes boolean Flag that indicates if we should show AWCube nodes
   * @param showExpanded       whether the model should be fully shown
   * @param database    the database data object
   */
  public void showTree(int treeType, boolean flag,
                       Vector notToShow, boolean notToShowAWCubes,
                       boolean showExpanded,
                       DatabaseDO database) {
    boolean built = false;
    boolean removed = false;
    int index = 0;
    int removeIndex = 0;

    //populate m_children with an entire set of nodes
    int displayedIndex = 0;
    m_children = new Vector();
    int childIndex = 0;
    // Every table entry is visited in order, so m_children lists shown top nodes in table order.
    // index and removeIndex are positions taken during this same pass.
    for (int i = 0; i < m_treeInfo.length; i++) {
      if (treeType == m_treeInfo[i].m_type) {

        if (flag && m_treeInfo[i].m_obj == null) {
          try {
              Class CubeFolderNodeClassClassName = Class.forName("oracle.olap.awm.navigator.node.olapcatalog.CubeFolderNode");
              Class ModelDOClass = Class.forName("oracle.olap.awm.dataobject.DatabaseDO");
              Class[] params = new Class[] {ModelDOClass};
              Object[] args = new Object[] {database};
              // Whatever class is stored for treeType, this branch builds a CubeFolderNode from
              // database, and the casts below need the result to be one.
              Object cubeFolderNodeClass = CubeFolderNodeClassClassName.getConstructor(params).newInstance(args);
            m_treeInfo[i].m_obj = cubeFolderNodeClass;
            //Finally call the method
            ( (CubeFolderNode) m_treeInfo[i].m_obj).setNotToShowList(notToShow);
            ( (CubeFolderNode) m_treeInfo[i].m_obj).setNotToShowAWCubes(
                notToShowAWCubes);
            ( (CubeFolderNode) m_treeInfo[i].m_obj).setShowExpanded(
                showExpanded);
            built = true;
            // index is the number of root items already added from earlier entries, which is where
            // this node lands when it is appended below, unless notToShow holds it. For example,
            // with two earlier entries shown, index is 2.
            index = childIndex;
          }
          catch (Exception e) {
            Logger.logError("RootNodeModel.showTree", e);
          }
        }
        else if (!flag && m_treeInfo[i].m_obj != null) {
          m_treeInfo[i].m_obj = null;
          removed = true;
          // displayedIndex counts every earlier entry holding an object, including ones kept out
          // of m_children by notToShow.
          removeIndex = displayedIndex++;
        }
      }
      else if (m_treeInfo[i].m_obj != null) {
        displayedIndex++;
      }

      // notToShow must be non-null whenever an entry holds an object. Matching uses
      // Vector.contains, so equals decides which top nodes are left out, and this applies to the
      // node just built as well.
      if ((m_treeInfo[i].m_obj != null) &&
          !notToShow.contains(m_treeInfo[i].m_obj)) {
        m_children.addElement(m_treeInfo[i].m_obj);
        childIndex++;
      }
    }

    if (built) {
      m_modelHelper.deliverEvent(new OneDModelEvent(this,
          OneDModelEvent.ITEMS_ADDED, index, 1));
    }
    else if (removed) {
      m_modelHelper.deliverEvent(new OneDModelEvent(this,
          OneDModelEvent.ITEMS_REMOVED, removeIndex, 1));
    }
  }

  /**
   * Builds or drops the top node for treeType from the class stored in its table entry, using that
   * class's no-argument constructor, then lists every shown top node in table order.
   */
  public void showTree(DataObject dataobject, int treeType, boolean flag) {
    boolean built = false;
    boolean removed = false;
    int index = 0;
    int removeIndex = 0;

    //populate m_children with an entire set of nodes
    int displayedIndex = 0;
    m_children = new Vector();
    int childIndex = 0;
    for (int i = 0; i < m_treeInfo.length; i++) {
      if (treeType == m_treeInfo[i].m_type) {

        if (flag && m_treeInfo[i].m_obj == null) {
          try {
            m_treeInfo[i].m_obj = (m_treeInfo[i].m_class.newInstance());
            // Only BaseNode results get the tree type and data object; any other object is shown
            // as built.
            if (m_treeInfo[i].m_obj instanceof BaseNode) {
              BaseNode baseNode = (BaseNode) m_treeInfo[i].m_obj;
              baseNode.setTreeType(treeType);

              baseNode.setDataObject(dataobject);
              //if the BaseNode should only display its children in the RootNodeModel,
              //we first retrieve the children from the BaseNode and add them to
              //the m_children vector, and then set the BaseNode to null.  This will
              //cause the TopLevelNode to be skipped in the display.
              if ( (dataobject != null) && baseNode.showChildrenOnly()) {
                // These children are appended at the current end of m_children, ahead of top nodes
                // from later entries. childIndex counts only top nodes, so index below ignores
                // them.
                Iterator iterator = baseNode.getChildren().iterator();
                while (iterator.hasNext()) {
                  m_children.addElement(iterator.next());
                }
                m_treeInfo[i].m_obj = null;
              }
            }
            built = true;
            // index is the count of top nodes already listed, the position this node takes when
            // appended below.
            index = childIndex;
          }
          catch (Exception e) {
            Logger.logError("RootNodeModel.showTree", e);
          }
        }
        else if (!flag && m_treeInfo[i].m_obj != null) {
          m_treeInfo[i].m_obj = null;
          removed = true;
          removeIndex = displayedIndex++;
        }
      }
      else if (m_treeInfo[i].m_obj != null) {
        displayedIndex++;
      }

      // This also covers the node just built, unless it was replaced by its children above.
      if (m_treeInfo[i].m_obj != null) {
        m_children.addElement(m_treeInfo[i].m_obj);
        childIndex++;
      }
    }

    if (built) {
      m_modelHelper.deliverEvent(new OneDModelEvent(this,
          OneDModelEvent.ITEMS_ADDED, index, 1));
    }
    else if (removed) {
      m_modelHelper.deliverEvent(new OneDModelEvent(this,
          OneDModelEvent.ITEMS_REMOVED, removeIndex, 1));
    }
  }

  /**
   * Lists the type code of each entry holding an object, in table order. Types shown only through
   * their children, whose entry was set back to null, are not included.
   */
  public Vector getDisplayedTrees() {
    Vector trees = new Vector();
    for (int i = 0; i < m_treeInfo.length; i++) {
      if (m_treeInfo[i].m_obj != null) {
        trees.addElement(new Integer(m_treeInfo[i].m_type));
      }
    }
    return trees;
  }

  /**
   * Walks up through parents to the node whose parent is the DTreeDeferringRoot, then returns the
   * type of the entry holding that exact object, compared by identity, or -1 if none does. Each
   * parent on the way must be a BaseNode, since it is cast before the recursive call.
   */
  public int identifyTree(BaseNode basenode) {
    int treeType = -1;
    if (basenode.getParent() instanceof DTreeDeferringRoot) {
      for (int i = 0; i < m_treeInfo.length; i++) {
        if (m_treeInfo[i].m_obj == basenode) {
          treeType = m_treeInfo[i].m_type;
          break;
        }
      }
    }
    else {
      treeType = identifyTree( (BaseNode) basenode.getParent());
    }

    return treeType;
  }

  /**
   * Returns the object in the entry for treeType, or null when that tree is not shown or the type
   * has no entry. The object must be a BaseNode or the cast throws.
   */
  public BaseNode getTopNode(int treeType) {
    BaseNode basenode = null;
    for (int i = 0; i < m_treeInfo.length; i++) {
      if (m_treeInfo[i].m_type == treeType) {
        basenode = (BaseNode) m_treeInfo[i].m_obj;
        break;
      }
    }

    return basenode;
  }

  /**
   * Empties the entry for treeType without touching m_children or sending an event. The tree keeps
   * showing the old node until the next show call rebuilds the list.
   */
  public void clearTopNode(int treeType) {
    for (int i = 0; i < m_treeInfo.length; i++) {
      if (m_treeInfo[i].m_type == treeType) {
        m_treeInfo[i].m_obj = null;
        break;
      }
    }
  }

  /**
   * Listeners are held by the model helper, which delivers the events fired by the show methods.
   */
  public void addModelListener(OneDModelListener onedmodellistener) {
    m_modelHelper.addModelListener(onedmodellistener);
  }

  public void removeModelListener(OneDModelListener onedmodellistener) {
    m_modelHelper.removeModelListener(onedmodellistener);
  }

  // METHODS REQUIRED BY DEFERRING TREE

  public DTreeItem createItem(DTreeDeferringParent dtreedeferringparent,
                              int index) {
    // Items come straight from m_children by position, so index must match the order of the last
    // rebuild; past the end the result is null.
    return (DTreeItem) getData(index);
  }

  /**
   * Exposes the helper so callers reach the same listener list this model fires to.
   */
  public ModelHelper getModelHelper() {
    return m_modelHelper;
  }

  /**
   * One row of the tree table: a type code, the class used by showTree(DataObject, ...) to build
   * its top node, and the top node now shown. That last field is null when the tree is hidden or
   * shown only through its children.
   */
  private class TreeInfo {
    public int m_type;
    public Class m_class;
    public Object m_obj;

    public TreeInfo(int type, Class _class) {
      m_type = 0;
      m_class = null;
      m_obj = null;
      m_type = type;
      m_class = _class;
    }
  }
  ;

  /**
   * Holds the listeners and delivers every event this model fires.
   */
  private ModelHelper m_modelHelper = new ModelHelper();
  /**
   * Built once per model instance, so each model tracks its own shown nodes, while the Class
   * objects are looked up once through the static caches below and shared. Table order sets the
   * order of top nodes in m_children, and a class that cannot be found makes loadClass throw while
   * the model is being constructed.
   */
  private TreeInfo m_treeInfo[] = {
      new TreeInfo(WORKSPACE_NAVIGATOR,
          awTopLevelNodeClass==null?(awTopLevelNodeClass=loadClass("oracle.olap.awm.navigator.node.aw.TopLevelNode")):awTopLevelNodeClass),
      new TreeInfo(OLAP_CATALOG_NAVIGATOR,
          olapCatalogTopLevelNodeClass==null?(olapCatalogTopLevelNodeClass=loadClass("oracle.olap.awm.navigator.node.olapcatalog.TopLevelNode")):olapCatalogTopLevelNodeClass),
      new TreeInfo(OLAP_CATALOG_CUBES_NAVIGATOR,
          olapCatalogCubeFolderNodeClass==null?(olapCatalogCubeFolderNodeClass=loadClass("oracle.olap.awm.navigator.node.olapcatalog.CubeFolderNode")):olapCatalogCubeFolderNodeClass),
      new TreeInfo(OLAP_CATALOG_MEASURE_FOLDERS_NAVIGATOR,
          olapCatalogMeasureFolderFolderNodeClass==null?(olapCatalogMeasureFolderFolderNodeClass=loadClass("oracle.olap.awm.navigator.node.olapcatalog.MeasureFolderFolderNode")):olapCatalogMeasureFolderFolderNodeClass),
      new TreeInfo(OLAP_MODEL_VIEW_NAVIGATOR,
          modelViewTopLevelNodeClass==null?(modelViewTopLevelNodeClass=loadClass("oracle.olap.awm.navigator.node.modelview.TopLevelNode")):modelViewTopLevelNodeClass),
      new TreeInfo(OLAP_MODELER_NAVIGATOR,
          modelerTopLevelNodeClass==null?(modelerTopLevelNodeClass=loadClass("oracle.olap.awm.navigator.node.modeler.ModelerTopLevelNode")):modelerTopLevelNodeClass),
      new TreeInfo(OLAP_MODELER_BUILDAW,
          buildAwTopLevelNodeClass==null?(buildAwTopLevelNodeClass=loadClass("oracle.olap.awm.wizard.awbuild.BuildAwTopLevelNode")):buildAwTopLevelNodeClass),
      new TreeInfo(SELECT_COLUMN,
          schemasTopLevelNodeClass==null?(schemasTopLevelNodeClass=loadClass("oracle.olap.awm.ui.columndialog.SchemasTopLevelNode")):schemasTopLevelNodeClass),
      new TreeInfo(OLAP_MODELER_BUILD_AW,
          workspaceNodeClass==null?(workspaceNodeClass=loadClass("oracle.olap.awm.navigator.node.WorkspaceNode")):workspaceNodeClass),
      new TreeInfo(OLAP_MODELER_BUILD_CUBE,
          modelerCubeFolderNodeClass==null?(modelerCubeFolderNodeClass=loadClass("oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode")):modelerCubeFolderNodeClass),
      new TreeInfo(OLAP_MODELER_BUILD_DIMENSION,
          modelerDimensionFolderNodeClass==null?(modelerDimensionFolderNodeClass=loadClass("oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode")):modelerDimensionFolderNodeClass),

      new TreeInfo(OLAP_MODELER_BUILD_MEASURE,
          modelerMeasureFolderNodeClass==null?(modelerMeasureFolderNodeClass=loadClass("oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureFolderNode")):modelerMeasureFolderNodeClass),
      new TreeInfo(OLAP_MODELER_BUILD_CALCPLAN,
          modelerCalcPlansFolderNodeClass==null?(modelerCalcPlansFolderNodeClass=loadClass("oracle.olap.awm.navigator.node.modeler.ModelerCalcPlansFolderNode")):modelerCalcPlansFolderNodeClass)
  };

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the lookup can
   * be used inside field initializers.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  /**
   * Each show method replaces it with a new Vector before refilling, so the list is always rebuilt
   * whole.
   */
  private Vector m_children = new Vector();

  // Class Definition of the various nodes, used to cache the result of Class.forName
  static Class awTopLevelNodeClass;
  /**
   * Like the one above, each stays null until the first model is constructed and is then reused by
   * every later instance.
   */
  static Class olapCatalogTopLevelNodeClass;
  static Class olapCatalogCubeFolderNodeClass;
  static Class olapCatalogMeasureFolderFolderNodeClass;
  static Class modelViewTopLevelNodeClass;

  static Class modelerTopLevelNodeClass;
  static Class buildAwTopLevelNodeClass;
  static Class schemasTopLevelNodeClass;
  static Class workspaceNodeClass;
  static Class modelerCubeFolderNodeClass;
  static Class modelerDimensionFolderNodeClass;
  static Class modelerMeasureFolderNodeClass;

  static Class modelerCalcPlansFolderNodeClass;

}
