/*
 * Builds and runs the general page of a calc plan's property sheet, which lists the plan's solve
 * steps in a grid and lets the user add, edit and delete them. The constructor lays out the grid
 * panel and the step buttons, and this panel listens to every button and menu item itself.
 * initialiseFieldsFast must run before any button action because it stores the calc plan that
 * actionPerformed reads. New steps are built as aggregate, allocate or forecast objects, shown in
 * a modal dialog, and on acceptance appended both to the grid and to the calc plan.
 * populateDataObject then hands the grid's final step order to the calc plan.
 */
package oracle.olap.awm.dataobject.dialog.modelview.calcplan;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import oracle.AWXML.AggregationSolve;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.ForecastSolve;
import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.button.PopupButton;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.ForecastDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The general page of the CalcPlan property sheet. Holds the solve steps of the plan, their order
 * and the buttons to add, edit and delete steps.
 */
public class CalcPlanGeneralPanel extends GeneralPanel implements ActionListener {
  /**
   * Icon file names are resolved through MiscUtils.getIcon; only the down arrow is used, on the
   * popup New Step button.
   */
  private static final String DOWN_ARROW_ICON = "downArrow.gif";
  private static final String UP_ARROW_ICON = "upArrow.gif";
  private ArrayTwoDModel m_tableModel;
  private PopupButton m_newStepPopupButton;
  private JButton m_newStepButton;
  private JButton m_editStepButton;
  private JButton m_deleteStepButton;
  private JMenuItem m_newAggStep;
  private JMenuItem m_newAllocStep;
  private JMenuItem m_newForecastStep;
  /**
   * Owns the step table and its model; this page reads its table selection and adds or removes
   * rows through it.
   */
  private CalcPlanSolveOrderGridPanel m_calcPlanSolveOrderGridPanel;

  /**
   * Set by initialiseFieldsFast and used by every button action, so actions before initialisation
   * would dereference null.
   */
  private CalcPlanDO m_calcPlanDO;

  /**
   * Constructor
   * 
   * @param pv
   *          PropertyViewer
   */
  public CalcPlanGeneralPanel(PropertyViewer pv) {
    super(pv);
    // The layout is built once here, before any data object is known; the grid is filled later by
    // initialiseFieldsFast.
    jbInitAdd();
  }

  /**
   * Fills in the fields in the panel.
   * 
   * @param object
   *          the data object that will be the source of the information.
   */
  @Override
  public void initialiseFieldsFast(DataObject object) {
    super.initialiseFieldsFast(object);
    CalcPlanDO cpdo = (CalcPlanDO) object;
    // Kept so that later button events can reach the workspace and the model object of the plan.
    m_calcPlanDO = cpdo;
    // The grid is loaded from the data object only when editing; in create mode it stays empty
    // until steps are added.
    if (isEdit()) {
      this.m_calcPlanSolveOrderGridPanel.initialiseFieldsFast(cpdo);
    }
    setFocus();
  }

  /**
   * Validate the data.
   * 
   * @return the validation error, or null if the data is valid
   */
  @Override
  public ValidationError validateFields(DataObject dobj) {
    // A failure from the superclass is returned unchanged, so its checks take precedence over this
    // page's.
    ValidationError ve = super.validateFields(dobj);
    if (ve != null) {
      return ve;
    }

    ModelDO mdo = (ModelDO) dobj;
    String errorString = null;
    Component c = null;
    if (errorString != null)
      ve = new ValidationError(errorString, null, this, c, null);
    return ve;
  }

  /**
   * Populate the calc plan with the changed data.
   * 
   * @param object
   *          the data object that will be the target of the operation.
   */
  @Override
  public void populateDataObject(DataObject object) {
    super.populateDataObject(object);
    CalcPlanDO cpdo = (CalcPlanDO) object;
    // In edit mode the calc plan is marked for deferred alteration before the grid writes the step
    // order into it.
    if (isEdit()) {
      cpdo.setDeferredAlter(true);
    }
    m_calcPlanSolveOrderGridPanel.populateDataObject(cpdo);
  }

  /**
   * No fields are enabled or disabled on this page.
   */
  @Override
  public void enableFields() {
    isCreate();
  }

  //
  // Button listeners.
  //
  /**
   * The action performed.
   * 
   * @param e
   *          the associated ActionEvent
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Looked up before the source is tested, so every branch, including the superclass fallback,
    // needs m_calcPlanDO to be set.
    WorkspaceDO workspaceDO = m_calcPlanDO.getWorkspaceDO();
    if (e.getSource() == m_deleteStepButton) {
      // A negative index means no row is selected, and the click is then ignored.
      int i = SpreadTableUtils.getTableSelectedRow(m_calcPlanSolveOrderGridPanel.m_table);
      if (i < 0)
        return;
      ModelDO mdo = m_calcPlanSolveOrderGridPanel.getModelDO(i);
      // Only in edit mode is the step removed from the calc plan object; in create mode only the
      // grid row goes. Example: with row 2 selected, getModelDO(2) is fetched, then removeRows(2,
      // 1) drops exactly that row.
      if (isEdit()) {
        m_calcPlanDO.removeAggregateDO(mdo);
      }
      m_calcPlanSolveOrderGridPanel.m_tableModel.removeRows(i, 1);
      this.fieldValueChanged();
    } else if (e.getSource() == m_editStepButton) {
      editSolve();
    } else if (e.getSource() == m_newStepButton || e.getSource() == m_newAggStep) {
      final AggregateDO ado = new AggregateDO();
      ado.setWorkspaceDO(workspaceDO);
      workspaceDO.getModelAW();
      // The new solve is built against the calc plan's model object before the dialog opens, so
      // the dialog edits an existing solve.
      ado.createAggregationSolve(m_calcPlanDO.getModelObject());
      final PropertyViewer viewer = PropertyViewerFactory.getInstance().create(ado.getClass(), 1);
      final CreateDialogHost host = new CreateDialogHost(AwmFrame.getInstance(), viewer, false);
      // The viewer is given its data object and the dialog its title only when the window opens.
      host.addWindowListener(new WindowAdapter() {
        @Override
        public void windowOpened(WindowEvent ev) {
          viewer.initialise(ado);
          host.setTitle(ResourceUtils.getString("AGGREGATE_NEW_STEP_TITLE"));
        }
      });
      // Only an accepted dialog adds the step to the grid and to the plan's list of solves to
      // create; a cancelled step is dropped.
      if (host.runDialog()) {
        m_calcPlanSolveOrderGridPanel.addModelDO(ado);
        m_calcPlanDO.addCreateSolveDO(ado);
        this.fieldValueChanged();
      }
      // Disposed on both outcomes, so the dialog never outlives this call.
      host.dispose();
    } else if (e.getSource() == m_newAllocStep) {
      AllocateDO ado = new AllocateDO();
      ado.setWorkspaceDO(workspaceDO);
      ado.createAllocationSolve(m_calcPlanDO.getModelObject());
      String title = ResourceUtils.getString("ALLOCATE_NEW_STEP_TITLE");
      newSolve(ado, title);
    } else if (e.getSource() == m_newForecastStep) {
      ForecastDO fdo = new ForecastDO();
      fdo.setWorkspaceDO(workspaceDO);
      fdo.createForecastSolve(m_calcPlanDO.getModelObject());
      String title = ResourceUtils.getString("FORECAST_NEW_STEP_TITLE");
      newSolve(fdo, title);
    } else
      super.actionPerformed(e);
  }

  /**
   * Enable the Edit Step button.
   * 
   * @param enable
   *          Boolean.TRUE or Boolean.FALSE.
   */
  public void enableEditStepButton(boolean enable) {
    // Lets the grid panel turn the Edit button on or off as its selection changes.
    this.m_editStepButton.setEnabled(enable);
  }

  /**
   * Determines if the UI was added to the page.
   * 
   * @return boolean
   */
  @Override
  protected boolean getUIAdded() {
    return true;
  }

  /**
   * Shared by the allocate and forecast branches and follows the same add-on-accept sequence as
   * the inline aggregate branch.
   */
  private void newSolve(final ModelDO mdo, final String title) {
    final ModelDO modelDO = mdo;
    final PropertyViewer viewer = PropertyViewerFactory.getInstance().create(modelDO.getClass(), 1);
    final CreateDialogHost host = new CreateDialogHost(AwmFrame.getInstance(), viewer, false);
    host.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent ev) {
        viewer.initialise(modelDO);
        host.setTitle(title);
      }
    });
    if (host.runDialog()) {
      m_calcPlanSolveOrderGridPanel.addModelDO(modelDO);
      m_calcPlanDO.addCreateSolveDO(modelDO);
      this.fieldValueChanged();
    }
    host.dispose();
  }

  /**
   * Opens the selected step in an edit dialog; the step object is edited in place, so no row is
   * added to or removed from the grid.
   */
  private void editSolve() {
    String tmpTitle = "";
    int i = SpreadTableUtils.getTableSelectedRow(m_calcPlanSolveOrderGridPanel.m_table);
    if (i < 0)
      return;
    final ModelDO modelDO = m_calcPlanSolveOrderGridPanel.getModelDO(i);
    // The title follows the type of the step's base solve; a step of none of the three types keeps
    // the empty title.
    if (modelDO.getBaseObject() instanceof AggregationSolve) {
      tmpTitle = ResourceUtils.getString("AGGREGATE_EDIT_STEP_TITLE");
    }
    if (modelDO.getBaseObject() instanceof AllocationSolve) {
      tmpTitle = ResourceUtils.getString("ALLOCATE_EDIT_STEP_TITLE");
    }
    if (modelDO.getBaseObject() instanceof ForecastSolve) {
      tmpTitle = ResourceUtils.getString("FORECAST_EDIT_STEP_TITLE");
    }
    // Allocation or forecast steps are not opened at all when their support check fails.
    if (!AllocateDO.Supported() && modelDO.getBaseObject() instanceof AllocationSolve)
      return;
    if (!ForecastDO.Supported() && modelDO.getBaseObject() instanceof ForecastSolve)
      return;
    final String title = tmpTitle;
    // Unlike newSolve, this viewer is created with mode 3 and the host with true as its last
    // argument.
    final PropertyViewer viewer = PropertyViewerFactory.getInstance().create(modelDO.getClass(), 3);
    final CreateDialogHost host = new CreateDialogHost(AwmFrame.getInstance(), viewer, true);
    host.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent ev) {
        viewer.initialise(modelDO);
        host.setTitle(title);
      }
    });
    // Acceptance only marks the page as changed, because the edits were made directly on the step
    // object.
    if (host.runDialog()) {
      this.fieldValueChanged();
    }
    host.dispose();
  }

  /**
   * Does the panel layout for this calc plan page.
   */
  private void jbInitAdd() {
    // Created first because the grid label below is bound to it with setLabelFor.
    m_calcPlanSolveOrderGridPanel = new CalcPlanSolveOrderGridPanel(this);

    // The popup button shows its menu after a delay of 5 passed to setDelay, and the menu offers
    // aggregate and allocate steps plus forecast steps when supported.
    m_newStepPopupButton = new PopupButton(ResourceUtils.getString("MODELER.CALC.NEW.STEP"),
        MiscUtils.getIcon(DOWN_ARROW_ICON));
    m_newStepPopupButton.setDelay(5);
    JPopupMenu menu = new JPopupMenu();
    m_newAggStep = new JMenuItem(ResourceUtils.getString("MODELER.CALC.NEW.AGG.STEP"));
    menu.add(m_newAggStep);
    m_newAggStep.addActionListener(this);
    m_newAllocStep = new JMenuItem(ResourceUtils.getString("MODELER.CALC.NEW.ALLOC.STEP"));
    menu.add(m_newAllocStep);
    m_newAllocStep.addActionListener(this);
    // The forecast item and its listener exist only when forecasting is supported, which leaves
    // the field null otherwise.
    if (ForecastDO.Supported()) {
      m_newForecastStep = new JMenuItem(ResourceUtils.getString("MODELER.CALC.NEW.FORECAST.STEP"));
      menu.add(m_newForecastStep);
      m_newForecastStep.addActionListener(this);
    }
    m_newStepPopupButton.setPopupMenu(menu);
    String stepLabelLabel = ResourceUtils.getString("MODELER.CALC.NEW.STEP");
    // Each button strips the mnemonic marker from its resource string for display, then sets the
    // mnemonic index and key code from the same string.
    m_newStepButton = new JButton(StringUtils.stripMnemonic(stepLabelLabel));
    int mnemonicIndex = StringUtils.getMnemonicIndex(stepLabelLabel);
    m_newStepButton.setDisplayedMnemonicIndex(mnemonicIndex);
    m_newStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(stepLabelLabel));
    m_newStepButton.addActionListener(this);

    stepLabelLabel = ResourceUtils.getString("MODELER.CALC.EDIT.STEP");
    m_editStepButton = new JButton(StringUtils.stripMnemonic(stepLabelLabel));
    mnemonicIndex = StringUtils.getMnemonicIndex(stepLabelLabel);
    m_editStepButton.setDisplayedMnemonicIndex(mnemonicIndex);
    m_editStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(stepLabelLabel));
    m_editStepButton.addActionListener(this);

    stepLabelLabel = ResourceUtils.getString("MODELER.CALC.DELETE.STEP");
    m_deleteStepButton = new JButton(StringUtils.stripMnemonic(stepLabelLabel));
    mnemonicIndex = StringUtils.getMnemonicIndex(stepLabelLabel);
    m_deleteStepButton.setDisplayedMnemonicIndex(mnemonicIndex);
    m_deleteStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(stepLabelLabel));
    m_deleteStepButton.addActionListener(this);

    ButtonBar buttonBar = new ButtonBar();
    // Only one of the two New Step controls is placed on the bar.
    if (AllocateDO.Supported())
      buttonBar.add(m_newStepPopupButton);
    else
      buttonBar.add(m_newStepButton);
    buttonBar.add(m_editStepButton);
    buttonBar.add(m_deleteStepButton);

    MultiLineLabel descriptionLabel = new MultiLineLabel(ResourceUtils
        .getString("MODELER.CALC.PANEL.LABEL"));

    stepLabelLabel = ResourceUtils.getString("MODELER.CALC.PANEL.GRID.HEADER.LABEL");
    JLabel gridlabel = new JLabel(StringUtils.stripMnemonic(stepLabelLabel));
    gridlabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(stepLabelLabel));
    gridlabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(stepLabelLabel));
    // Pressing the label's mnemonic moves focus to the solve-order grid.
    gridlabel.setLabelFor(m_calcPlanSolveOrderGridPanel);

    JPanel panel2 = new JPanel();
    panel2.setLayout(new GridBagLayout());

    // c is the layout constraints object inherited from the general panel.
    c.gridx = 0;
    // panel2 fills the whole page and takes all extra space in both directions; the later rows are
    // placed inside panel2.
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1;
    c.weighty = 1;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(5, 5, 5, 5);
    c.insets = getPanelInsets();

    add(panel2, c);

    c.gridy = 0;
    c.gridx = 0;
    c.weighty = 0.0;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = getLabelWeightX();

    c.insets = getLabelInsets();

    // The description, grid label, grid and button bar each start a new row below the previous
    // one, because gridy is RELATIVE and all four span two columns.
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getLabelInsets();
    panel2.add(descriptionLabel, c);

    c.weightx = 1.0;
    c.weighty = 0.0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = getLabelInsets();
    panel2.add(gridlabel, c);

    // Only the grid gets vertical weight, so it absorbs extra height while the labels and buttons
    // keep their preferred height.
    c.weighty = 1.0;
    c.weightx = 1.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    panel2.add(m_calcPlanSolveOrderGridPanel, c);

    // The button bar stretches horizontally and sits at the bottom of its row under the grid.
    c.weighty = 0.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.SOUTH;
    panel2.add(buttonBar, c);
  }
}
