/*
 * Builds and drives the General tab of the aggregate property viewer: a cube combo box and a
 * shuttle that moves measures between an available list and a selected list. The constructor calls
 * jbInitAdd once to create the widgets. initialiseFieldsFast fills the combo from the workspace's
 * model cubes. Each cube selection then runs actionPerformed, which sets the aggregate's owner
 * cube, resets the aggregation definition when creating, refills the available measures and
 * re-initialises the rules tab. validateFields requires at least one selected measure, and
 * populateDataObject writes the selected list back as the aggregate's target measures, so the two
 * list models are the state these steps share.
 */
package oracle.olap.awm.dataobject.dialog.modelview.aggregate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.AWXML.AW;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.Cube;
import oracle.AWXML.Measure;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

/**
 * General tab on an aggregate property viewer.
 */
public class AggregateGeneralPanel extends GeneralPanel implements
                                                        ActionListener
{
    // UI implementation
    /** Drop down of cubes */
    private DefaultComboBoxModel m_cubeComboBoxModel;
    /** Measure shuttle bar */
    private Shuttle m_shuttle;
    /** List of target measures */
    private JList m_selectedObjectList;
    /** List of all the measures */
    private JList m_allObjectList;
    /** Selected Measures */
    private DefaultListModel m_selectedListModel;
    /** All measures in cube */
    private DefaultListModel m_allListModel;
    /** Cube combo box */
    private WrapperComboBox m_cubeComboBox;

    public AggregateGeneralPanel(PropertyViewer p)
    {
        super(p);
        // The widgets must exist before initialiseFieldsFast runs, because it writes into the
        // combo and list models created here.
        jbInitAdd();
    }
    /**
     * Fills the cube combo box and, when editing, the measure lists from
     * the given aggregate.
     * @param dOb aggregate data object
     */
    public void initialiseFieldsFast(DataObject dOb)
    {
        super.initialiseFieldsFast(dOb);

        // The caller must pass an aggregate; any other data object fails this cast with a
        // ClassCastException.
        AggregateDO aggrDO = (AggregateDO) dOb;
        // -- obtain the cube list.
        WorkspaceDO wksp = aggrDO.getWorkspaceDO();

        AW aw = wksp.getModelAW();
        CubeDO currCDO = null;
        Cube currCube = null;
        // In edit mode the aggregate keeps the owner cube it already has; in create mode currCube
        // stays null until the first listed cube is picked in the loop below.
        if (isEdit() && aggrDO.getOwnerCubeDO() != null)
        {
            currCDO = aggrDO.getOwnerCubeDO();
            currCube = (Cube) currCDO.getModelObject();
        }
        boolean first = true;
        Wrapper wFirst = null;
        Wrapper wSelected = null;
        for (Iterator itr = aw.getCubes().iterator(); itr.hasNext();)
        {
            Cube cube = (Cube) itr.next();
            CubeDO cDO = new CubeDO(cube);
            cDO.setWorkspaceDO(wksp);
            // -- do not add sparse cubes if the version of OLAP is
            // older than 10_2
            if (cDO.getSparse() && wksp.isVersionPre10_2())
                continue;
            // -- always use the currCDO that came with the dataobject
            if (currCDO != null && currCDO.equals(cDO))
                cDO = currCDO;
            // Because a matching cube reuses currCDO, selecting this wrapper later lets
            // actionPerformed find the owner unchanged, so setDefault is not called and the saved
            // dimension choices are kept.
            Wrapper w = new Wrapper(cDO, cDO.getName());
            // when in the loading the saved aggr CDO
            // as in the case if a saved aggr loaded twice by
            // question dialog. we will get an extra Action
            // when we got the combo box selected item changed.
            if (isEdit() && first && !cDO.equals(currCDO))
            {
                // Adding the first element to an empty DefaultComboBoxModel selects it, and
                // JComboBox answers with an action event. When editing and the first cube is not
                // the owner, the listener is detached so actionPerformed cannot switch the owner
                // to that cube and reset its defaults.
                m_cubeComboBox.removeActionListener(this);
            }
            m_cubeComboBoxModel.addElement(w);
            if (isEdit() && first && !cDO.equals(currCDO))
            {
                m_cubeComboBox.addActionListener(this);
            }

            // The first listed cube becomes the selection target when no owner is known, and in
            // create mode it also becomes the aggregate's owner; for cubes A and B, a new
            // aggregate starts owned by A.
            if (first)
            {
                first = false;
                if (currCube == null)
                {
                    currCube = cube;
                    if (this.isCreate())
                    {
                        aggrDO.setOwnerCubeDO(cDO);// set the cube the first time we created it
                    }
                }
                wFirst = w;
            }
            // Cubes are matched by id, not by DataObject equality. setSelectedItem fires an action
            // event when the selection changes, so actionPerformed fills the available measures
            // for this cube.
            if (cube.getId().equals(currCube.getId()))
            {
                m_cubeComboBoxModel.setSelectedItem(w);
                wSelected = w;
            }
        }

        // Populate the selected measures and the list of all available
        // measures.
        if (isEdit())
        {
            // Restores the saved owner after any action events raised while the combo was filled,
            // then locks the combo so an existing aggregate cannot move to another cube.
            aggrDO.setOwnerCubeDO(currCDO);
            m_cubeComboBox.setEnabled(false);
            Cube cube = aggrDO.getOwnerCubeDO().getModelObject();

            // By this point the selection event has put every measure of the owner cube in the
            // available list. Each target measure is added to the selected list, and its wrapper
            // is found by a linear equals search and removed from the available list. A target
            // with no match is still shown as selected.
            for (Iterator itr = aggrDO.getTargetMeasureVector().iterator();
                    itr.hasNext();)
            {
                MeasureDO measureDO = (MeasureDO) itr.next();
                Wrapper w = new Wrapper(measureDO, measureDO.getName());
                m_selectedListModel.addElement(w);
                // remove it from the all list.
                Wrapper wMatch = null;
                for (Enumeration e = m_allListModel.elements();
                        e.hasMoreElements();)
                {
                    Wrapper wMatchTest = (Wrapper) e.nextElement();
                    MeasureDO measureDOTest = (MeasureDO) wMatchTest
                                                         .getObject();
                    if (measureDOTest.equals(measureDO))
                    {
                        wMatch = wMatchTest;
                        break;
                    }
                }
                if (wMatch != null)
                    m_allListModel.removeElement(wMatch);
            }
        }
        setFocus();
    }

    @Override
    public ValidationError validateFields(DataObject dOb)
    {
        // The superclass checks run first and take precedence; the measure check runs only when
        // they pass, so at most one error is returned.
        ValidationError err = super.validateFields(dOb);
        String resource = null;
        Shuttle component = null;
        if (err == null)
        {
            // If no components selected
            if (m_selectedListModel.size() == 0)
            {
                // An empty selected list, such as a new aggregate whose shuttle was never used,
                // gives this error with the shuttle as the component to flag.
                resource = "PROPERTY.VIEWER.AGGREGATE.SELECT.MEASURE";
                component = m_shuttle;
            }
            if (resource != null)
            {
                err = new ValidationError(resource,
                    null, this, component, null);
            }
        }
        return err;
    }

    @Override
    public void populateDataObject(DataObject dOb)
    {
        super.populateDataObject(dOb);
        AggregateDO dataObject = (AggregateDO) dOb;

        // Editing an existing aggregate marks the change as deferred on the data object.
        if (this.isEdit())
            dataObject.setDeferredAlter(true);
        // Clearing first makes the target list an exact copy of the selected list in its display
        // order. Measures moved back to the available side are dropped, and none is added twice.
        dataObject.removeAllTargetMeasures();

        for (Enumeration e = m_selectedListModel.elements();
                e.hasMoreElements();)
        {
            Wrapper w = (Wrapper) e.nextElement();
            MeasureDO measureDO = (MeasureDO) w.getObject();
            dataObject.addTargetMeasure(measureDO);
        }
    }

    @Override
    public void enableFields()
    {
        if (this.isCreate())
        {
        }
    }

    @Override
    public void registerFieldListeners()
    {
        super.registerFieldListeners();
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // The source is cast to JComboBox, so this listener only suits the cube combo box. An
        // empty model gives a null wrapper, and the method then returns without changing anything.
        Wrapper w = (Wrapper)((JComboBox)evt.getSource()).getSelectedItem();
        if ( w == null) return;
        Object selected = w.getObject();
        if (selected == null) return;
        CubeDO cubeDO = (CubeDO)selected;
        // -- get the aggregation panel
        AggregatePropertyViewer aggrPV = (AggregatePropertyViewer) getViewer();
        AggregateRulesPanel aggrRulesPanel = aggrPV.getAggregateRulesPanel();
        AggregateDO aggrDO = (AggregateDO) aggrPV.getDataObject();

        // The owner is replaced, and the chosen cube's dimensions reset to default selections,
        // only when the owner differs from the chosen cube or is unset. Reselecting the current
        // owner keeps its settings.
        if ( aggrDO.getOwnerCubeDO()!=null &&
                !aggrDO.getOwnerCubeDO().equals(cubeDO))
        {
            aggrDO.setOwnerCubeDO(cubeDO);
            setDefault(cubeDO);
        }
        if (aggrDO.getOwnerCubeDO()==null)
        {
            aggrDO.setOwnerCubeDO(cubeDO);
            setDefault(cubeDO);
        }
        // Hierarchy and measures will use the model object of the cube
        Cube cube = cubeDO.getModelObject();
        // Only while creating: a sparse cube takes its own default aggregation definition, the
        // rules grid is rebuilt, and every dimension of the owner re-reads its details from the
        // aggregate. A dense cube clears the definition instead.
        if ( this.isCreate() && cubeDO.getSparse())
        {
            // A sparse cube uses its default aggregation definition.
            AggregationDefinition aggrDef = cube.getDefaultAggregationDefinition();
            aggrDO.getModelObjectAggSolve().
                setAggregationDefinition(aggrDef);
            // Repopulate the Dimension Model Operator Grid Panel.
            aggrRulesPanel.initDimensionModelOperatorGridPanel();
            List<DimensionPreSummarizationDO> vList =
                aggrDO.getOwnerCubeDO().getDimensionDOs();
            for (DimensionPreSummarizationDO dpreSummarizationDO : vList)
            {
                dpreSummarizationDO.readAggregationDetails(aggrDO);
            }
        }
        if ( this.isCreate() && !cubeDO.getSparse() )
        {
            aggrDO.getModelObjectAggSolve().setAggregationDefinition(null);
        }

        // -- refill the measure lists from the current cube
        m_allListModel.removeAllElements();
        // TODO: Do we need to remove selected Measures?
        m_selectedListModel.removeAllElements();

        // The selected list was emptied just above, so no measure matches and every measure of the
        // cube is listed as available. initialiseFieldsFast relies on this when it afterwards
        // moves the target measures out.
        for (Iterator itr = cube.getMeasures().iterator(); itr.hasNext();)
        {
            Measure meas = (Measure) itr.next();
            MeasureDO measureDO = new MeasureDO(meas);
            // See if the measure is in the selected list box.
            boolean matchFound = false;
            for (Enumeration e = m_selectedListModel.elements();
                    e.hasMoreElements();)
            {
                Wrapper w2 = (Wrapper) e.nextElement();
                MeasureDO measureDO2 = (MeasureDO) w2.getObject();
                if (measureDO2.equals(measureDO))
                {
                    matchFound = true;
                }
            }
            // Add it if there is no match.
            if (!matchFound)
            {
                Wrapper w4 = null;
                w4 = new Wrapper(measureDO, measureDO.getName());
                m_allListModel.addElement(w4);
            }
        }

        // Sparse cubes switch off the rules, summarize-to and cache tabs; dense cubes switch them
        // back on.
        if (cubeDO.getSparse())
            aggrPV.setAggregateEnableUI(false);
        else
            aggrPV.setAggregateEnableUI(true);

        // The rules tab is refreshed last so that it reflects the owner cube and aggregation
        // definition set above.
        AggregateDO dataObject = aggrDO;
        // This call updates all the controls.
        aggrRulesPanel.initialiseFieldsFast(dataObject);
    }

    protected boolean getUIAdded()
    {
        return true;
    }

    private void setDefault(CubeDO cubeDO)
    {
        // Resets each dimension of the cube: it is marked selected, asked to pick its own level,
        // and every one of its hierarchies is marked selected.
        List<DimensionPreSummarizationDO> vList = cubeDO.getDimensionDOs();
        for (DimensionPreSummarizationDO dimensionPreSummarizationDO : vList)
        {
            // let go the finer level default
            dimensionPreSummarizationDO.setSelected(true);
            dimensionPreSummarizationDO.autoSelectLevel();
            for (HierarchyDO hierarchyDO : (Vector<HierarchyDO>) dimensionPreSummarizationDO.
                    getHierarchyDOVector() )
                hierarchyDO.setSelected(true);
        }
    }

    /** Add UI components.*/
    protected void jbInitAdd()
    {
        JLabel defaultLabel;
        MultiLineTextArea aggregationDescTextArea;
        JLabel cubeLabel;
        // Default label
        {
            String label = ResourceUtils.getString(
                "MODELER.HIERARCHY.TYPE.CHECK_BOX.DEFAULT");
            // The resource text carries a mnemonic marker; the label shows the text with the
            // marker removed and underlines the marked character as its mnemonic.
            defaultLabel = new JLabel(StringUtils.stripMnemonic(label));
            defaultLabel.setDisplayedMnemonicIndex(
                StringUtils.getMnemonicIndex(label));
            defaultLabel.setDisplayedMnemonic(
                StringUtils.getMnemonicKeyCode(label));
        }
        // Aggregation description
        {
            String label =  ResourceUtils.getString(
                "AGGREGATE_GENERAL_DESC");
            MultiLineLabel descriptionLabel = new MultiLineLabel(label);
            descriptionLabel.setTextWrapper(WordWrapper.getTextWrapper());
            aggregationDescTextArea = new MultiLineTextArea(
                ResourceUtils.getString("AGGREGATE_GENERAL_DESC"));
        }
        // Cube combo box label
        {
            String label = ResourceUtils.getString(
                "AGGREGATE_GENERAL_CUBE");
            cubeLabel = new JLabel(StringUtils.stripMnemonic(label));
            cubeLabel.setDisplayedMnemonicIndex(
                StringUtils.getMnemonicIndex(label));
            cubeLabel.setDisplayedMnemonic(
                StringUtils.getMnemonicKeyCode(label));
        }
        {
            m_allListModel = new DefaultListModel();
            m_selectedListModel = new DefaultListModel();
            JList allList = new JList(m_allListModel);
            JList selectedList = new JList(m_selectedListModel);
            ListPicker availableItemsListPicker = new ListPicker(allList);
            ListPicker selectedItemsListPicker = new ListPicker(selectedList);
            // The shuttle moves wrappers between two ListPickers, with the available list on the
            // from side and the selected list on the to side. Both list models are kept in fields
            // because the other methods read and refill them directly.
            m_shuttle = new Shuttle();
            JLabel fromHeader;
            JLabel toHeader;
            // -- add headers
            // Default
            {
                String label = ResourceUtils.getString(
                    "AGGREGATE_GENERAL_AVAIL_MEASURES");
                fromHeader = new JLabel(StringUtils.stripMnemonic(label));
                fromHeader.setDisplayedMnemonicIndex(
                    StringUtils.getMnemonicIndex(label));
                fromHeader.setDisplayedMnemonic(
                    StringUtils.getMnemonicKeyCode(label));
                // A 5-pixel bottom gap separates the header from its list.
                fromHeader.setBorder(
                    BorderFactory.createEmptyBorder(0, 0, 5, 0));
                m_shuttle.add(fromHeader, "FromHeader");
            }

            // -- selected measures
            {
                String label = ResourceUtils.getString(
                    "AGGREGATE_GENERAL_SEL_MEASURES");
                toHeader = new JLabel(StringUtils.stripMnemonic(label));
                toHeader.setDisplayedMnemonicIndex(
                    StringUtils.getMnemonicIndex(label));
                toHeader.setDisplayedMnemonic(
                    StringUtils.getMnemonicKeyCode(label));
                toHeader.setBorder(
                    BorderFactory.createEmptyBorder(0, 0, 5, 0));
                m_shuttle.add(toHeader, "ToHeader");
            }
            m_shuttle.setFromPicker(availableItemsListPicker);
            m_shuttle.setToPicker(selectedItemsListPicker);
            // Binding each header to its list lets the header's mnemonic move focus to that list.
            fromHeader.setLabelFor(availableItemsListPicker.getList());
            toHeader.setLabelFor(selectedItemsListPicker.getList());
        }
        {
            m_cubeComboBoxModel = new DefaultComboBoxModel();
            m_cubeComboBox = new WrapperComboBox();
            m_cubeComboBox.setModel(m_cubeComboBoxModel);
            // Every selection change in the combo goes through actionPerformed, including those
            // made by initialiseFieldsFast.
            m_cubeComboBox.addActionListener(this);
            cubeLabel.setLabelFor(m_cubeComboBox);
        }

        // UI
        JPanel cubePanel = new JPanel();
        cubePanel.setLayout(new GridBagLayout());
        // The cube panel fills this panel in both directions. Inside it the rows are, top to
        // bottom: the default label, the description, the cube label beside the combo box, and the
        // shuttle.
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.insets = getPanelInsets();
        this.add(cubePanel, c);
        {
            c.gridx = 0;
            c.gridy = 0;
            c.weightx = 1.0;
            c.weighty = 0.00;
            c.gridwidth = 2;
            c.insets = getLabelInsets();
            cubePanel.add(defaultLabel, c);
            c.gridy++;
            c.insets = getLabelInsets();
            c.weighty = 0.00;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;
            cubePanel.add(aggregationDescTextArea, c);
            // The label and combo share one row, one column each, sized by the panel's label and
            // text field weights.
            c.gridwidth = 1;
            // cube label
            c.weightx = getLabelWeightX();
            c.insets = getLabelInsets();
            c.weighty = 0.00;
            c.gridy++;
            cubePanel.add(cubeLabel, c);
            // cube combobox
            c.gridx = 1;
            c.weightx = getTextFieldWeightX();
            c.insets = getTextFieldInsets();
            cubePanel.add(m_cubeComboBox, c);

            c.gridwidth = 2;
            // shuttle bar
            c.gridx = 0;
            c.gridy++;
            c.weightx = 1.0;
            // Only the shuttle row takes extra vertical space, since every earlier row has zero
            // vertical weight.
            c.weighty = 1.0;
            c.insets = getLabelInsets();
            c.fill = GridBagConstraints.BOTH;
            cubePanel.add(m_shuttle, c);
        }
        // Moving, removing or reordering measures in the shuttle each counts as an edit of this
        // panel.
        m_shuttle.addShuttleListener(new ShuttleListener()
        {
            public void shuttleItemsMoved(ShuttleEvent e)
            {
                fieldValueChanged();
            }

            public void shuttleItemsRemoved(ShuttleEvent e)
            {
                fieldValueChanged();
            }

            public void shuttleItemsReordered(ShuttleEvent e)
            {
                fieldValueChanged();
            }
        });
    }
}
