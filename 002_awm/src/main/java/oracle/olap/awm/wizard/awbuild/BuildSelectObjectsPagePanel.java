/*
 * Builds the maintenance wizard's page for choosing objects to build: a Shuttle moves items from a
 * navigator tree of workspace objects into a CheckedList of picked objects. jbInit seeds the list
 * with the wizard's current build candidates, each wrapped with its name. showTree then fills the
 * navigator according to the kind of node the wizard was launched from. getSelectedObjects unwraps
 * the list back into data objects, which the select page hands to the wizard when the page is
 * left.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.NavigatorManager;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.modeler.ModelerCalcPlanNode;
import oracle.olap.awm.navigator.node.modeler.ModelerCalcPlansFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureNode;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel of the page of the maintenance wizard where the objects to build are picked: a tree of
 * the workspace's objects of the kind the wizard was started on, shuttled into the list of
 * objects to build. Picking a folder picks all its objects.
 */
public class BuildSelectObjectsPagePanel extends WizardPanel
{
  public BuildSelectObjectsPagePanel(BuildWizard wizard)
  {
    super("awmmod_cs_wiz_build_select_objects"); //$NON-NLS-1$
    m_wizard = wizard;
    jbInit();
  }

  /**
   * Returns the objects picked, in the list's order.
   */
  public Vector getSelectedObjects()
  {
    // Builds a new Vector on each call. An empty list gives an empty vector, which the select page
    // rejects in validateFields.
    Vector objects = new Vector();
    // The cast relies on the list still using the DefaultListModel installed in jbInit.
    DefaultListModel model = (DefaultListModel)m_selectedList.getModel();
    for (int i = 0; i < model.getSize(); i++)
      objects.addElement(((Wrapper)model.get(i)).getObject());
    return objects;
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    m_topLabel.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.TOP_LABEL")); //$NON-NLS-1$

    // the objects the wizard starts with are picked already
    DefaultListModel model = new DefaultListModel();
    // These are the wizard's starting candidates. They hold the launch node's data object when a
    // build can be launched from that node; otherwise the vector is empty and the list starts
    // empty.
    Vector candidates = m_wizard.getBuildCandidates();
    for (int i = 0; i < candidates.size(); i++)
    {
      DataObject candidate = (DataObject)candidates.get(i);
      // The object's name becomes the list entry's display text.
      model.addElement(new Wrapper(candidate, candidate.getName()));
    }
    m_selectedList.setModel(model);
    m_selectedList.setDrawCheckboxes(false);

    // Turns off the navigator's popup menus while it serves as a picker.
    m_navigator.setProperty("BASE_NODE.NO_POPUP_MENUS", "Y"); //$NON-NLS-1$ //$NON-NLS-2$
    EWTScrollPane navigatorPane = new EWTScrollPane();
    navigatorPane.getViewport().add(m_navigator);
    // The tree is filled before the navigator is handed to the shuttle's picker.
    showTree();
    m_shuttle.setFromPicker(new MetadataDTreePicker(m_navigator, navigatorPane));
    m_shuttle.setToPicker(new MetadataListPicker(m_selectedList));
    // Only the move and remove buttons are shown.
    m_shuttle.setButtonsShown(Shuttle.BUTTON_MOVE | Shuttle.BUTTON_REMOVE);
    m_shuttle.add(new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.AVAILABLE_LABEL")), //$NON-NLS-1$
                  Shuttle.FROM_HEADER);
    m_shuttle.add(new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.SELECTED_LABEL")), //$NON-NLS-1$
                  Shuttle.TO_HEADER);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    // RELATIVE places each added component on the row below the previous one: the label first,
    // then the shuttle.
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 5, 0);
    add(m_topLabel, c);
    // The shuttle row takes all the extra height and fills both ways.
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(m_shuttle, c);
  }

  // Shows the workspace's objects of the kind of the node the wizard was started on.
  private void showTree()
  {
    AwNode node = m_wizard.getLaunchNode();
    // A measure folder or a single measure shows a tree of one cube's measures. For a measure, the
    // cube is the measure's owner cube; for a folder, the folder's data object is cast to the
    // CubeDO.
    if (node instanceof ModelerMeasureFolderNode || node instanceof ModelerMeasureNode)
    {
      CubeDO cubeDO = (node instanceof ModelerMeasureNode)
                      ? ((MeasureDO)node.getDataObject()).getOwnerCubeDO()
                      : (CubeDO)node.getDataObject();
      NavigatorManager.showModelViewMeasureFolderBuildTree(m_navigator, RootNodeModel.OLAP_MODELER_BUILD_MEASURE,
                                                           true, cubeDO);
      return;
    }
    // The workspace-wide tree is the default for a workspace node and for any kind not matched
    // below. For example, a cube or cube-folder node gives OLAP_MODELER_BUILD_CUBE.
    int type = RootNodeModel.OLAP_MODELER_BUILD_AW;
    if (node instanceof ModelerDimensionFolderNode || node instanceof ModelerDimensionNode)
      type = RootNodeModel.OLAP_MODELER_BUILD_DIMENSION;
    else if (node instanceof ModelerCubeFolderNode || node instanceof ModelerCubeNode)
      type = RootNodeModel.OLAP_MODELER_BUILD_CUBE;
    else if (node instanceof ModelerCalcPlansFolderNode || node instanceof ModelerCalcPlanNode)
      type = RootNodeModel.OLAP_MODELER_BUILD_CALCPLAN;
    NavigatorManager.showModelViewBuildTree(m_navigator, type, true, m_wizard.getWorkspaceDO());
  }

  /**
   * Supplies the launch node, the workspace and the starting candidates.
   */
  private BuildWizard    m_wizard;
  private MultiLineLabel m_topLabel     = new MultiLineLabel();
  private Navigator      m_navigator    = new Navigator();
  private Shuttle        m_shuttle      = new Shuttle();
  private CheckedList    m_selectedList = new CheckedList();
}
