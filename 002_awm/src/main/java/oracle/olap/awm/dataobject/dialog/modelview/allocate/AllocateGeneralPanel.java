/*
 * Builds the General tab of the allocation step dialog: a cube combo box listing the workspace's
 * non-sparse cubes, plus source and target measure combo boxes that are refilled from whichever
 * cube is selected. A cube change reaches the cube combo's action listener, which sets the step's
 * owner cube and reloads both measure lists. initialiseFieldsFast relies on combo selection events
 * firing that listener. validateFields and populateDataObject then read the selected measures
 * back, so all stages share the three combo box models created in jbInitAdd.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.AWXML.AW;
import oracle.AWXML.Cube;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

public class AllocateGeneralPanel extends GeneralPanel {
  /**
   * Models behind the cube, source and target combo boxes; jbInitAdd creates them, so they exist
   * from construction on, and every other method reads or refills them.
   */
  private DefaultComboBoxModel
    m_cubeComboBoxModel, m_sourceMeasureComboBoxModel;
  private DefaultComboBoxModel m_targetMeasureComboBoxModel;
  private JList m_selectedObjectList;
  private JList m_allObjectList;
  private DefaultListModel m_selectedListModel;
  private DefaultListModel m_allListModel;

  public AllocateGeneralPanel(PropertyViewer propertyViewer) {
    super(propertyViewer);
    // Builds the widgets and combo models right after the superclass constructor, so they exist
    // before any initialise call.
    jbInitAdd();
  }

  /**
   * Fills the cube list and settles the owner cube: in edit mode the step's existing owner, in
   * create mode the first non-sparse cube, which also becomes the owner. For example, with cubes A
   * (sparse), B and C in create mode, A is skipped. Adding B to the empty combo selects it, which
   * fires the listener that makes B the owner and fills both measure lists from B. C is only
   * listed.
   */
  public void initialiseFieldsFast(DataObject dataObject) {
    super.initialiseFieldsFast(dataObject);

    AllocateDO allocateDO = (AllocateDO)dataObject;
    WorkspaceDO wdo = allocateDO.getWorkspaceDO();
    AW aw = wdo.getModelAW();
    // Stays null in create mode until the first non-sparse cube is reached.
    Cube cube = null;
    if (isEdit() ) {
      CubeDO cubeDO = allocateDO.getOwnerCubeDO();
      cube = cubeDO.getModelObject();
      // Selected before the cubes are listed, so adding the first one does not replace the owner.
      m_cubeComboBoxModel.setSelectedItem(new Wrapper(cubeDO, cubeDO.getName()));
    }
    boolean alreadySetup = false;
    Wrapper wpr;
    Cube tempCube;
    MeasureDO tempMeasureDO;
    for (Iterator cubeIter = aw.getCubes().iterator(); cubeIter.hasNext(); ) {
      tempCube = (Cube)cubeIter.next();
      CubeDO cubeDO = new CubeDO(tempCube);
      cubeDO.setWorkspaceDO(wdo);

      // Sparse cubes are never offered and do not count as the first cube.
      if (cubeDO.getSparse()) {
        continue;
      }

      wpr = new Wrapper(cubeDO, cubeDO.getName());
      m_cubeComboBoxModel.addElement(wpr);
      // Compares the model Cube objects by identity; selecting the listed wrapper makes the
      // combo's selection an entry that is actually in its list.
      if (tempCube == cube) {
        m_cubeComboBoxModel.setSelectedItem(wpr);
      }

      // Only the first non-sparse cube supplies the initial target measures
      if (!alreadySetup) {
        alreadySetup = true;
        // Create mode only: the first non-sparse cube becomes the owner; in edit mode cube is
        // already set and the owner is left as it was.
        if (cube == null) {
          cube = tempCube;
          allocateDO.setOwnerCubeDO(cubeDO);
        }
        // Selecting the owner cube (or, in create mode, adding the first cube) fires the action
        // listener below and fills both measure lists, so the target list is filled here only when
        // it is still empty.
        if (m_targetMeasureComboBoxModel.getSize() == 0) {
          for (Iterator mIter = cubeDO.getMeasureDOs().iterator(); mIter.hasNext(); ) {
            tempMeasureDO = (MeasureDO)mIter.next();
            wpr = new Wrapper(tempMeasureDO, tempMeasureDO.getName());
            m_targetMeasureComboBoxModel.addElement(wpr);
          }
        }
      }
    }
    setFocus();
  }

  /**
   * Superclass errors come first; the target measure is checked only when there are none.
   */
  public ValidationError validateFields(DataObject dataObject) {
    ValidationError ve = super.validateFields(dataObject);
    // the cube shown may have no measure to allocate
    if (ve == null && m_targetMeasureComboBoxModel.getSelectedItem() == null) {
      ve = new ValidationError("PROPERTY.VIEWER.AGGREGATE.SELECT.MEASURE", null, this, null, null);
    }
    return ve;
  }

  /**
   * Copies the selected measures into the AllocateDO. With no target measure selected (a cube
   * without measures) the target is left null, which validateFields refuses.
   */
  public void populateDataObject(DataObject dataObject) {
    super.populateDataObject(dataObject);
    AllocateDO allocateDO = (AllocateDO)dataObject;

    // In edit mode the step is marked for deferred alter before its measures are overwritten.
    if (isEdit() ) {
      allocateDO.setDeferredAlter(true);
    }

    //
    // Store field values in the model
    //
    Wrapper wpr = (Wrapper)m_targetMeasureComboBoxModel.getSelectedItem();
    MeasureDO tmp = (wpr == null) ? null : (MeasureDO)wpr.getObject();
    allocateDO.setTargetMeasure(tmp);

    // The source list starts with a blank string entry, so leaving the blank selected (anything
    // that is not a Wrapper) keeps the step's current source measure instead of clearing it.
    Object x = m_sourceMeasureComboBoxModel.getSelectedItem();
    if (x instanceof Wrapper) {
      wpr = (Wrapper)m_sourceMeasureComboBoxModel.getSelectedItem();
      tmp = (MeasureDO)wpr.getObject();
      allocateDO.setSourceMeasure(tmp);
    }
  }

  public void enableFields() {
    isCreate();
  }

  public void registerFieldListeners() {
    super.registerFieldListeners();
  }

  protected boolean getUIAdded() {
    return true;
  }

  /**
   * Lays the description, cube, source and target rows out in a nested grid-bag panel and wires
   * the shuttle and cube listeners.
   */
  protected void jbInitAdd() {
    final JLabel sourceMeasureLabel =
      new JLabel(ResourceUtils.getString("MODELER.SOURCE.MEASURE"));
    JLabel targetMeasureLabel =
      new JLabel(ResourceUtils.getString("AGGREGATE_TARGET_MEASURES"));

    String str = ResourceUtils.getString("AGGREGATE_GENERAL_DESC");
    MultiLineLabel textAreaLabel = new MultiLineLabel(str);
    textAreaLabel.setTextWrapper(WordWrapper.getTextWrapper());

    str = ResourceUtils.getString("AGGREGATE_GENERAL_DESC");
    MultiLineTextArea descriptionField = new MultiLineTextArea(str);

    final JLabel cubeLabel =
      new JLabel(ResourceUtils.getString("AGGREGATE_GENERAL_CUBE"));

    m_allListModel = new DefaultListModel();
    m_selectedListModel = new DefaultListModel();

    JList allObjectList = new JList(m_allListModel);

    JList selectedObjectList = new JList(m_selectedListModel);

    ListPicker fromPicker = new ListPicker(allObjectList);
    ListPicker toPicker = new ListPicker(selectedObjectList);

    Shuttle shuttle = new Shuttle();

    JLabel availMsrsLabel = new JLabel(ResourceUtils.getString("AGGREGATE_GENERAL_AVAIL_MEASURES"));
    shuttle.add(availMsrsLabel, "FromHeader");
    JLabel selMsrsLabel = new JLabel(ResourceUtils.getString("AGGREGATE_GENERAL_SEL_MEASURES"));
    shuttle.add(selMsrsLabel, "ToHeader");

    shuttle.setFromPicker(fromPicker);
    shuttle.setToPicker(toPicker);

    m_cubeComboBoxModel = new DefaultComboBoxModel();
    final WrapperComboBox cubeComboBox = new WrapperComboBox();
    cubeComboBox.setModel(m_cubeComboBoxModel);

    m_targetMeasureComboBoxModel = new DefaultComboBoxModel();
    final WrapperComboBox targetMeasureComboBox = new WrapperComboBox();
    targetMeasureComboBox.setModel(m_targetMeasureComboBoxModel);

    m_sourceMeasureComboBoxModel = new DefaultComboBoxModel();
    final WrapperComboBox sourceMeasureComboBox = new WrapperComboBox();
    sourceMeasureComboBox.setModel(m_sourceMeasureComboBoxModel);

    JPanel sharePanel = new JPanel();
    sharePanel.setLayout(new GridBagLayout());
    // ct is the inherited constraints object itself, not a copy, so every change below stays on it
    // after this method returns.
    GridBagConstraints ct = c;
    ct.gridx = 0;
    // -1 is GridBagConstraints.RELATIVE, which places the share panel just after the last
    // component already in this panel; it spans both columns and takes all spare space.
    ct.gridy = -1;
    ct.weightx = 1;
    ct.weighty = 1;
    ct.gridwidth = 2;
    ct.fill = GridBagConstraints.BOTH;
    ct.insets = getPanelInsets();
    add(sharePanel, ct);

    // Inside sharePanel rows are numbered from 0, and each gridy++ below starts a new row.
    ct.gridx = 0;
    ct.gridy = 0;
    ct.weightx = 1;
    ct.weighty = 0;
    ct.gridwidth = 2;
    ct.fill = GridBagConstraints.HORIZONTAL;
    ct.insets = getLabelInsets();
    sharePanel.add(targetMeasureLabel, ct);

    ct.gridy++;
    ct.insets = getLabelInsets();
    ct.weighty = 0;
    ct.fill = GridBagConstraints.HORIZONTAL;
    ct.anchor = GridBagConstraints.WEST;
    sharePanel.add(descriptionField, ct);

    // From here on each row is a label in column 0 and a field in column 1, sized by the
    // superclass label and field weights.
    ct.gridwidth = 1;
    ct.weightx = getLabelWeightX();
    ct.insets = getLabelInsets();
    ct.weighty = 0;
    ct.gridy++;

    sharePanel.add(cubeLabel, ct);
    ct.gridx = 1;
    ct.weightx = getTextFieldWeightX();
    ct.insets = getTextFieldInsets();
    sharePanel.add(cubeComboBox, ct);

    ct.gridx = 0;
    ct.weightx = getLabelWeightX();
    ct.insets = getLabelInsets();
    ct.weighty = 0;
    ct.gridy++;
    sharePanel.add(sourceMeasureLabel, ct);
    ct.gridx = 1;
    ct.weightx = getTextFieldWeightX();
    ct.insets = getTextFieldInsets();
    sharePanel.add(sourceMeasureComboBox, ct);

    ct.gridx = 0;
    ct.weightx = getLabelWeightX();
    ct.insets = getLabelInsets();
    ct.weighty = 0;
    ct.gridy++;
    sharePanel.add(targetMeasureLabel, ct);
    ct.gridx = 1;
    ct.weightx = getTextFieldWeightX();
    ct.insets = getTextFieldInsets();
    sharePanel.add(targetMeasureComboBox, ct);

    ct.gridwidth = 2;
    ct.gridx = 0;
    ct.gridy++;
    ct.weightx = 1;
    ct.weighty = 1;
    ct.insets = getLabelInsets();
    ct.fill = GridBagConstraints.BOTH;
    //
    // User Actions
    //
    shuttle.addShuttleListener(
      new ShuttleListener() {
      public void shuttleItemsMoved(ShuttleEvent e) {
        fieldValueChanged();
      }

      public void shuttleItemsRemoved(ShuttleEvent e) {
        fieldValueChanged();
      }

      public void shuttleItemsReordered(ShuttleEvent e) {
        fieldValueChanged();
      }
    });
    // Changing the cube refills the source and target measure lists
    cubeComboBox.addActionListener(
      new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        Wrapper wpr = (Wrapper)cubeComboBox.getSelectedItem();
        if (wpr == null) {
          return;
        }
        Object obj = wpr.getObject();
        if (obj == null) {
          return;
        }
        CubeDO cubeDO = (CubeDO)obj;
        AllocateDO allocateDO =
          (AllocateDO)getViewer().getDataObject();
        // the step's own cube (listed again when its dialog opens) keeps the rules set on it
        if (!cubeDO.equals(allocateDO.getOwnerCubeDO()))
          allocateDO.setOwnerCubeDO(cubeDO);

        // removeAllElements clears each model's selection, so the first element added below is
        // selected again: the blank entry for the source and the cube's first measure for the
        // target, or no target at all when the cube has no measures.
        m_targetMeasureComboBoxModel.removeAllElements();
        m_sourceMeasureComboBoxModel.removeAllElements();

        // The blank entry lets the source stay unchosen; populateDataObject ignores it.
        m_sourceMeasureComboBoxModel.addElement("");

        MeasureDO tempMeasureDO;
        Wrapper wpr2;
        for (Iterator mIter = cubeDO.getMeasureDOs().iterator(); mIter.hasNext(); ) {
          tempMeasureDO = (MeasureDO)mIter.next();
          wpr2 = new Wrapper(tempMeasureDO, tempMeasureDO.getName());
          // The same wrapper instance goes into both lists.
          m_targetMeasureComboBoxModel.addElement(wpr2);
          m_sourceMeasureComboBoxModel.addElement(wpr2);
        }
      }
    });
  }
}
