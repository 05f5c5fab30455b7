/*
 * Lets the user pick which workspace dimensions a cube uses, by shuttling wrapped dimension
 * objects between an available list and a selected list, and edits the cube's auto-solve flag
 * through a checkbox. The constructor runs jbInitAdd, which builds the list models, shuttle and
 * layout that every later call depends on. initialiseFieldsFast fills the selected list from the
 * cube's pre-summarization dimension objects, then fills the available list from the workspace's
 * dimensions, skipping any name already selected. populateDataObject asks the viewer to update the
 * cube's dimension list and writes the checkbox back as "YES" or "NO". The viewer can read the
 * selection through getDimensions or getSelectedListModel.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.AWXML.AW;
import oracle.AWXML.Dimension;
import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.model.MetadataGridPicker;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * DimensionSelectObjectPanel
 * Displays the Object Selection and Pre-Summarisation Options
 * portion of the cube dialog.
 */
public  class DimensionSelectObjectPanel extends GeneralPanel
{

  //Cube Dialog View
  CubePropertyViewer m_propertyViewer;



  /**
   * Constructor.
   *
   * @param dflv CubePropertyViewer containing this panel.
   */

  public DimensionSelectObjectPanel (CubePropertyViewer dflv)
  {
      // The viewer is kept in its own field, and jbInitAdd must run here because
      // initialiseFieldsFast and the fill methods clear list models that only jbInitAdd creates.
      super(dflv);
      m_propertyViewer = dflv;
      jbInitAdd();

  }


  /**
   * The order matters: the selected list must be filled before the available list, because
   * fillAllListModel drops names already in the selected list, so reversing the calls would show
   * those dimensions on both sides.
   */
  public void initialiseFieldsFast (DataObject dataObject)
  {
    super.initialiseFieldsFast(dataObject);

    CubeDO cdo = ((CubeDO) dataObject);
    AW aw  = cdo.getWorkspaceDO().getModelAW();

    // Both lists are emptied before refilling (the selected one inside fillTableWithDimObjects),
    // so calling this again does not duplicate entries.
    m_allObjectListModel.removeAllElements();
    // Only "YES", in any letter case, checks the box; "NO" or any other value leaves it unchecked.
    if(((CubeDO) dataObject).getModelObject().getAutoSolve().equalsIgnoreCase("YES"))
      m_cubeAutoSolveCheckBox.setSelected(true);
    else
      m_cubeAutoSolveCheckBox.setSelected(false);


    //fill dimensionSelectPanelwith dimensions
    fillTableWithDimObjects(cdo);
    fillAllListModel(aw.getDimensions());

    // Editing rights come from the static CubeDO.isEditable(), but a cube being created is always
    // editable; the same flag also sets delete-before-update on the cube.
    boolean editable = CubeDO.isEditable();
    if (isCreate())
      editable = true;

    cdo.setDeleteBeforeUpdate(editable);

    // disable components if readonly
    m_shuttle.setEnabled(editable);
    m_shuttle.setEnabled(editable);
    m_selectedObjectList.setEnabled(editable);
    m_allObjectList.setEnabled(editable);

    setFocus();

  }


  /**
   * Adds no checks of its own beyond the superclass validation.
   */
  public ValidationError validateFields (DataObject dataObject)
  {
    return super.validateFields(dataObject);
  }


  public void populateDataObject (DataObject dataObject)
  {
    // The viewer updates the cube's dimension list from this panel before the auto-solve value is
    // written to the model object.
    super.populateDataObject(dataObject);
    CubeDO cdo = ((CubeDO) dataObject);

    ((CubePropertyViewer)getViewer()).updateCubeDODimensionList();

    if (isCreate())
    {
    }
    // The checkbox maps to exactly "YES" or "NO", the two values initialiseFieldsFast reads back.
    if(m_cubeAutoSolveCheckBox.isSelected())
      cdo.getModelObject().setAutoSolve("YES");
    else
      cdo.getModelObject().setAutoSolve("NO");
  }

    /**
     * Unwraps each Wrapper in selected-list order into a new list on every call; it is empty when
     * nothing is selected.
     */
    public ArrayList getDimensions()
    {
        ArrayList dimList =  new ArrayList();
        Enumeration eList = m_selectedObjectListModel.elements();
        while(eList.hasMoreElements())
        {
            Wrapper w = (Wrapper) eList.nextElement();
            dimList.add(w.getObject());
        }
        return dimList;
    }

  public void enableFields()
  {
    if (isCreate())
    {
    }
  }


  public void registerFieldListeners()
  {
    super.registerFieldListeners();
  }

   ////////////////////Implementation ////////////////////


  private TitledPane         m_datatypeTitlePane  = new TitledPane();

  private Shuttle            m_shuttle;
  private JList              m_selectedObjectList;
  private JList              m_allObjectList;

  private ListPicker         m_toListPicker;
  private ListPicker         m_fromListPicker;

  /**
   * Elements are Wrappers around DimensionDO objects; fillAllListModel casts each one to
   * DimensionDO, so any other content throws ClassCastException.
   */
  private DefaultListModel   m_selectedObjectListModel;
  private DefaultListModel   m_allObjectListModel;

  private EWTScrollPane      m_scrollPaneTable;
  private SpreadTable        m_table;
  private ArrayTwoDModel     m_tableModel;

  private MetadataGridPicker m_gridPicker;

  private JLabel             m_cubeAutoSolveLabel;
  private JCheckBox          m_cubeAutoSolveCheckBox;

  private String             m_title;

  private static final String ICON_FILENAME = "dimensionLarge.gif";


  /**
   * Fills the available list with the dimensions that are not
   * already in the selected list; time dimensions go first.
   *
   * @param vector containing dimensions
   */

  private void fillAllListModel (Vector vector)
  {
    Wrapper wrapper = null;
    DimensionPreSummarizationDO dpsdo = null;

    // get cube dataobject
    CubeDO cdo = (CubeDO)getViewer().getDataObject();

    Enumeration e = vector.elements();
    while (e.hasMoreElements())
    {
      Dimension dim = (Dimension) e.nextElement();

      // Each workspace dimension gets a fresh pre-summarization object, with the workspace
      // attached before autoSelectLevel is called.
      dpsdo= new DimensionPreSummarizationDO(dim);

      dpsdo.setWorkspaceDO(cdo.getWorkspaceDO());
      dpsdo.autoSelectLevel();

      // Non-time dimensions are marked sparse; time dimensions keep their default setting.
      if (!dpsdo.getModelObject().isTime())
        dpsdo.setSparse(true);

      wrapper = new Wrapper(dpsdo,dpsdo.getName());

      // Check to see if this element is actually in the selected list
      int i = 0;
      boolean found = false;
      // A linear name scan of the selected list; names are compared with equals, so the match is
      // case-sensitive.
      for (i = 0; i < m_selectedObjectListModel.size(); i++)
      {
        Wrapper w = (Wrapper)m_selectedObjectListModel.get(i);
        DimensionDO d = (DimensionDO) w.getObject();
        if (d.getName().equals(dpsdo.getName()))
        {
          found = true;
          break;
        }
      }
      if (!found)
      {
        // Time dimensions are inserted at index 0, so they come first in reverse order of arrival:
        // enumerating T1, P, T2 yields T2, T1, P.
        if (!dpsdo.getModelObject().isTime())
          m_allObjectListModel.addElement(wrapper);
      else
        m_allObjectListModel.add(0, wrapper);
      }
    }
  }

  /**
   * Despite its name, fills the selected list model, not a table; every element of the cube's list
   * must be a DimensionDO.
   */
  public void fillTableWithDimObjects(CubeDO cube)
    {
      Logger.logDebug("DimensionSelectObjectPanel.fillTableWithDimRef"  , "here");
      m_selectedObjectListModel.removeAllElements();

      // now loop through the dimension objects adding them to the selected list
      List dim_list = cube.getDimensionPreSumarizationDOs();
      Iterator iter = dim_list.iterator();
      while (iter.hasNext())
      {
        DimensionDO dim = (DimensionDO)iter.next();
        Wrapper w = new Wrapper(dim,dim.getName());
        m_selectedObjectListModel.addElement(w);
      }

      return ;
    }

  /**
   * Always reports true.
   */
  protected boolean getUIAdded()
  {
      return true;
  }

  /**
   * Builds the auto-solve checkbox, both list models and lists, and the shuttle with its two
   * pickers, then lays them out in a nested grid-bag panel.
   */
  protected void jbInitAdd()
  {
    m_cubeAutoSolveLabel           = new JLabel(ResourceUtils.getString("MODELER.CUBE.SOLVE.LABEL"));
    m_cubeAutoSolveCheckBox        = new JCheckBox(ResourceUtils.getString("MODELER.CUBE.SOLVE_CHECK_BOX.LABEL"));

    m_allObjectListModel                 = new DefaultListModel();
    m_allObjectList                      = new JList(m_allObjectListModel);

    m_selectedObjectListModel             = new DefaultListModel();
    m_selectedObjectList                 = new JList(m_selectedObjectListModel);

    m_shuttle = new Shuttle();
    m_shuttle.setButtonsShown(15);

    m_toListPicker = new ListPicker(m_selectedObjectList);
    m_shuttle.setToPicker(m_toListPicker);

    m_fromListPicker = new ListPicker(m_allObjectList);
    m_shuttle.setFromPicker(m_fromListPicker);

    String localized;
    localized = ResourceUtils.getString("MODELER.CUBE.SHUTTLE.AVAILABLE.LABEL");
    // The label shows the localized text with its mnemonic marker stripped, while the mnemonic
    // index and key come from the same unstripped string.
    JLabel label = new JLabel(StringUtils.stripMnemonic(localized));
    label.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(localized));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(localized));
    label.setBorder(BorderFactory.createEmptyBorder(0,0,5,0)); // NLS-EXCEPTION : HC stuff
    m_shuttle.add(label, "FromHeader");
    // Binding the label to the picker's list lets the mnemonic move focus to that list.
    label.setLabelFor(m_fromListPicker.getList());

    localized = ResourceUtils.getString("MODELER.CUBE.SHUTTLE.SELECTED.LABEL");
    label = new JLabel(StringUtils.stripMnemonic(localized));
    label.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(localized));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(localized));
    label.setBorder(BorderFactory.createEmptyBorder(0,0,5,0)); // NLS-EXCEPTION : HC stuff
    m_shuttle.add(label, "ToHeader");


    // Gives the shuttle a minimum size of 150 by 150 pixels in the layout.
    m_shuttle.setMinimumSize(new java.awt.Dimension(150, 150));
    label.setLabelFor(m_toListPicker.getList());

    // Setup table
    String []columnIDs = new String[2];

    columnIDs[0] = "";
    columnIDs[1] = "";


    m_tableModel = new ArrayTwoDModel(columnIDs.length,0);

    JPanel panelDimOptions = new JPanel();

    panelDimOptions.setLayout(new GridBagLayout());
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getPanelInsets();
    this.add(panelDimOptions, c);


    c.gridy = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0.0;
    // Cloning means the top and bottom changes below land on a copy, not on the Insets object
    // getLabelInsets returned.
    c.insets = (Insets) getLabelInsets().clone();
    c.insets.top = 5;
    c.insets.bottom = 0;
    panelDimOptions.add(m_cubeAutoSolveCheckBox , c);
    c.gridx = 0;
    c.gridy++;
    c.gridwidth = 2;
    c.anchor = GridBagConstraints.WEST;
    c.insets = (Insets) getLabelInsets().clone();
    c.insets.top = 30;
    c.insets.bottom = 0;

    JLabel preSummLabel = new JLabel(ResourceUtils.getString("MODELER.CUBE.SHUTTLE.LABEL"));
    // The shuttle caption is placed as a multi-line text area so that long localized text wraps.
    MultiLineTextArea textArea = new MultiLineTextArea(ResourceUtils.getString("MODELER.CUBE.SHUTTLE.LABEL"));

    panelDimOptions.add(textArea,c);

    c.gridx = 0;
    c.gridy++;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = getLabelInsets();
    c.weightx = 1.0;
    c.weighty = 1.0;

    panelDimOptions.add(m_shuttle, c);

    // Checkbox clicks go to this panel's own action handling.
    m_cubeAutoSolveCheckBox    .addActionListener(this);
    // Any move, removal or reorder in the shuttle marks the dialog as changed, but only while
    // isEdit() is false.
    m_shuttle.addShuttleListener(new ShuttleListener() {
                          public void shuttleItemsMoved(ShuttleEvent event) {
                            if(!isEdit()) fieldValueChanged();
                          }
                          public void shuttleItemsRemoved(ShuttleEvent event) {
                            if(!isEdit()) fieldValueChanged();
                          }
                          public void shuttleItemsReordered(ShuttleEvent event) {
                            if(!isEdit()) fieldValueChanged();
                          }
                        });


  }//end jbInit


  /**
   * Returns the live model itself, so changes made through it show in the list and in later
   * getDimensions calls.
   */
  public DefaultListModel getSelectedListModel()
  {
    return m_selectedObjectListModel;
  }


} // end class
