/*
 * Builds the Rules tab of the allocation step dialog: a dimension operator grid and a hierarchy
 * tree, both loaded from the step's owner cube, plus Select All and Deselect All buttons that tick
 * or untick every tree entry. The owner cube must already be set before initialiseFieldsFast runs;
 * the General tab sets it. Validation asks the grid first and the superclass only if the grid
 * passes. populateDataObject hands the step to the grid to store the operators.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregateTreePanel;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class AllocateRulesPanel extends PropertyPanel {
  private JButton m_selectAllButton;
  private JButton m_deselectAllButton;

  // Dimension Level Operator GridPanel
  private DimensionModelOperatorGridPanel m_dimensionModelOperatorGridPanel;

  // Tree Panel
  private AggregateTreePanel m_treePanel;

  /**
   * Measure last passed to setMeasure, null until then; initialiseFieldsFast hands it to the grid
   * again after reloading.
   */
  private MeasureDO m_measureDO;

  public AllocateRulesPanel(PropertyViewer propertyViewer) {
    super(propertyViewer);
    jbInit();
  }

  /**
   * Switches the grid, the tree and both buttons together, so none stays editable while the others
   * are locked.
   */
  public void setEnabledUI(boolean tf) {
    m_dimensionModelOperatorGridPanel.setEnabledUI(tf);
    m_treePanel.setEnabledUI(tf);
    m_selectAllButton.setEnabled(tf);
    m_deselectAllButton.setEnabled(tf);
  }

  /**
   * Precondition: dataObject is an AllocateDO whose owner cube is set; otherwise allocateDO or the
   * owner lookup is null and a NullPointerException follows.
   */
  public void initialiseFieldsFast(DataObject dataObject) {
    super.initialiseFieldsFast(dataObject);
    AllocateDO allocateDO = null;
    if (dataObject instanceof AllocateDO) {
      allocateDO = (AllocateDO)dataObject;
    }
    allocateDO.getWorkspaceDO().getModelAW();
    
    Cube cube = allocateDO.getOwnerCubeDO().getModelObject();
    Vector cubeDimRefs = cube.getCubeDimRefs();
    Vector dimensionDOs = new Vector();
    for( Iterator it = cubeDimRefs.iterator(); it.hasNext(); )
    {
      CubeDimRef cubeDimRef = (CubeDimRef)it.next();
      Dimension dimension = cubeDimRef.getDimension();
      dimensionDOs.addElement(new DimensionDO(dimension));
    }

    // The grid is loaded from the step before the tree, and the stored measure is passed to the
    // grid last.
    m_dimensionModelOperatorGridPanel.initialiseFieldsFast(allocateDO );

    m_treePanel.setupTree(allocateDO , true);

    m_dimensionModelOperatorGridPanel.setMeasure(m_measureDO);
  }

  /**
   * The grid's error takes precedence; the superclass check runs only when the grid finds none.
   */
  public ValidationError validateFields(DataObject dataObject) {
    ValidationError validationError = 
      m_dimensionModelOperatorGridPanel.validateFields(dataObject);
    if(validationError == null)
    {
      validationError = super.validateFields(dataObject);
    }
    return validationError;
  }

  public void populateDataObject(DataObject dataObject) {
    super.populateDataObject(dataObject);
    ModelDO modelDO = (ModelDO)dataObject;

    // Same deferred-alter marking as the General tab, so either tab alone flags an edited step.
    if (isEdit() ) {
      modelDO.setDeferredAlter(true);
    }
    AllocateDO allocateDO = null;
    if (dataObject instanceof AllocateDO) {
      allocateDO = (AllocateDO)dataObject;
    }
    m_dimensionModelOperatorGridPanel.populateDataObject(allocateDO);
  }

  public void enableFields() {
    isCreate();
  }

  public void registerFieldListeners() {
    super.registerFieldListeners();
  }

  /**
   * The model listener is detached while the table is cleared and reattached afterwards, so the
   * clear is not delivered to it.
   */
  public void initDimensionModelOperatorGridPanel() {
    m_dimensionModelOperatorGridPanel.removeModelListener();
    m_dimensionModelOperatorGridPanel.tableModelClear();
    m_dimensionModelOperatorGridPanel.addModelListener();
  }

  public void setMeasure(MeasureDO measureDO) {
    m_measureDO = measureDO;
    m_dimensionModelOperatorGridPanel.setMeasure(m_measureDO);
  }

  private ArrayTwoDModel fillTableWithDimRef(Vector cubeDimRefs) {
    String[] tableColumnNames = {
      "hidden", "Dimension", "Solve Order", "Solve Defn"};

    ArrayTwoDModel model = new ArrayTwoDModel(
      tableColumnNames.length, 1);

    int i = 0;
    for (Iterator it = cubeDimRefs.iterator(); it.hasNext(); ) {
      CubeDimRef cubeDimRef = (CubeDimRef)it.next();
      Wrapper w = new Wrapper(
        cubeDimRef, cubeDimRef.getDimension().getName());
      try {
        model.addRows(i, 1);
      } catch (Exception e) {
        Logger.logError("AllocateRulesPanel.fillTableWithDimRef", e);
      }
      model.setData(0, i, w);
      model.setData(
        1, i, cubeDimRef.getDimension().getName());
    }
    return model;
  }

  /**
   * Splits the tab into two equal rows with a 2 by 1 GridLayout. The top panel holds the
   * order-method label, the description and the operator grid. The bottom panel holds the
   * scrollable hierarchy tree with the vertical button bar beside it.
   */
  protected void jbInit() {
    JLabel orderMethodLabel =
      new JLabel(ResourceUtils.getString("AGGREGATE_RULES_ORDER_METHOD"));
    MultiLineLabel textAreaLabel = new MultiLineLabel(
      WordWrapper.getTextWrapper(),
      ResourceUtils.getString("AGGREGATE_RULES_DESC"));

    MultiLineTextArea descriptionField = 
      new MultiLineTextArea(
      ResourceUtils.getString("AGGREGATE_RULES_DESC"));

    JLabel chooseHierarchyLabel =
      new JLabel(ResourceUtils.getString("AGGREGATE_RULES_CHOOSE_HIER"));
    MultiLineLabel descriptionLabel = 
      new MultiLineLabel(ResourceUtils.getString("AGGREGATE_RULES_HIER_DESC"));
    descriptionLabel.setTextWrapper(WordWrapper.getTextWrapper());

    MultiLineTextArea textArea = 
      new MultiLineTextArea(ResourceUtils.getString("AGGREGATE_RULES_HIER_DESC"));
    JLabel availableLabel =
      new JLabel(ResourceUtils.getString("AGGREGATE_RULES_HIERARCHIES"));

    m_selectAllButton =
      new JButton(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.BUTTON.SELECT_ALL"));
    m_deselectAllButton =
      new JButton(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.BUTTON.DE_SELECT_ALL"));
    ButtonBar buttonBar = new ButtonBar();

    buttonBar.setOrientation(SwingConstants.VERTICAL);
    buttonBar.setAlignment(0);
    buttonBar.add(m_selectAllButton);
    buttonBar.add(m_deselectAllButton);

    m_dimensionModelOperatorGridPanel =
      new DimensionModelOperatorGridPanel(this);

    m_treePanel = new AggregateTreePanel(this);
    EWTScrollPane scpTree = new EWTScrollPane();
    scpTree.getViewport().add(m_treePanel);

    // Panel One
    JPanel panelOne = new JPanel();
    panelOne.setLayout(new GridBagLayout());
    // One constraints object serves both panels, so panelTwo's rows continue at gridy 3;
    // GridBagLayout gives empty rows no height, so the tree's label still sits at the top.
    GridBagConstraints cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.gridy = 0;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    cons.weightx = 1;
    cons.weighty = 0;
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.anchor = GridBagConstraints.WEST;
    cons.insets = new Insets(5, 5, 5, 5);
    panelOne.add(orderMethodLabel, cons);
    cons.gridy++;
    cons.fill = GridBagConstraints.BOTH;
    cons.insets = new Insets(5, 15, 5, 5);
    panelOne.add(descriptionField, cons);
    cons.gridy++;
    cons.gridwidth = 1;
    // weighty 1 lets the grid take all spare height in the top panel.
    cons.weighty = 1;
    cons.fill = GridBagConstraints.BOTH;
    cons.anchor = GridBagConstraints.WEST;
    panelOne.add(m_dimensionModelOperatorGridPanel, cons);

    // Panel Two
    JPanel panelTwo = new JPanel();
    panelTwo.setLayout(new GridBagLayout());
    cons.gridy++;
    cons.fill = GridBagConstraints.HORIZONTAL;
    panelTwo.add(availableLabel, cons);
    cons.gridy++;
    cons.weightx = 1;
    cons.weighty = 1;
    cons.gridwidth = 1;
    cons.fill = GridBagConstraints.BOTH;
    panelTwo.add(scpTree, cons);
    // The button bar shares the tree's row at column 1 with weightx 0, so the tree takes all extra
    // width.
    cons.gridx++;
    cons.weightx = 0;
    cons.weighty = 1;
    panelTwo.add(buttonBar, cons);
    setLayout(new GridLayout(2, 1));

    add(panelOne);
    add(panelTwo);
    
    // Each button marks the tab changed before toggling every tree entry.
    m_selectAllButton.addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fieldValueChanged();
        m_treePanel.selectAll(true);
      }
    });
    m_deselectAllButton.addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fieldValueChanged();
        m_treePanel.selectAll(false);
      }
    });
  }
}
