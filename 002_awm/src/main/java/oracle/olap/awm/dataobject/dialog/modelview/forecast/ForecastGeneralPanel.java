/*
 * Builds and runs the general page for a forecast: an owner cube, source and target measures, a
 * forecast method and two period counts. The constructor lays out the widgets and models;
 * initialiseFieldsFast then lists the workspace's non-sparse cubes and selects one. A change of
 * the selected cube goes through the cube box's action listener to fillMeasuresComboBoxes, which
 * makes that cube the owner and refills both measure lists. validateFields checks the input, and
 * populateDataObject writes it into the ForecastDO, turning the shown method label back into its
 * key through a lookup shared by all instances.
 */
package oracle.olap.awm.dataobject.dialog.modelview.forecast;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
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
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.ForecastDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.ResourceUtils;

/**
 * ForecastGeneralPanel
 */
public class ForecastGeneralPanel extends GeneralPanel
{

    /**
     * Constructor
     *
     * @label ForecastGeneralPanel
     */
    public ForecastGeneralPanel(PropertyViewer parent)  {
        super(parent);
        // jbInitAdd creates every widget and every model the other methods read and fill, so it
        // has to run before any of them.
        jbInitAdd();
    }

    /**
     * Initialize all the fields on the UI from the DataObject.
     *
     *
     * @param dataObject DataObject to use
     */
    public void initialiseFieldsFast(DataObject dataObject)  {
        // super class initializes the common fields
        super.initialiseFieldsFast(dataObject);
        // The data object must be a ForecastDO; its workspace supplies the model AW whose cubes
        // are listed below.
        ForecastDO aggDO = (ForecastDO)dataObject;
        WorkspaceDO wsDO = aggDO.getWorkspaceDO();

        AW aw = wsDO.getModelAW();
        boolean firstCube = true;
        Cube targetCube = null;

        // In edit mode the owner cube's model object is the one to reselect; in create mode
        // targetCube stays null until the first listed cube takes the owner role.
        if (isEdit()) {
            targetCube = aggDO.getOwnerCubeDO().getModelObject();
            // Selected before the cubes are listed, so adding the first one does not replace the
            // owner.
            m_cubeComboBoxModel.setSelectedItem(new Wrapper(aggDO.getOwnerCubeDO(), aggDO.getOwnerCubeDO().getName()));
        }

        Vector cubeVector = aw.getCubes();
        Enumeration e = cubeVector.elements();
        while (e.hasMoreElements()) {
            // convenience local
            Cube cube = (Cube) (e.nextElement());
            // Each cube gets a fresh CubeDO tied to the workspace, so the listed wrappers hold new
            // CubeDOs, not the owner's own instance.
            CubeDO cubeDO = new CubeDO(cube);
            cubeDO.setWorkspaceDO(wsDO);

            // skip sparse cubes
            if (cubeDO.getSparse()) continue;
            // fill the cube combobox
            Wrapper cubeWrapper = new Wrapper(cubeDO, cubeDO.getName());
            // With nothing selected, DefaultComboBoxModel selects the first element added, so in
            // create mode the first non-sparse cube becomes the shown cube as soon as it is added.
            m_cubeComboBoxModel.addElement(cubeWrapper);
            // This is a reference comparison: only the very Cube instance taken from the owner's
            // model object matches, and then its wrapper becomes the selection.
            if (cube == targetCube)
                m_cubeComboBoxModel.setSelectedItem(cubeWrapper);

            // Only the first listed cube fills the target measure list here.
            if (firstCube) {
                // Sparse cubes never get this far, so this is the first non-sparse cube. Example:
                // cubes A (sparse), B and C in create mode: A is skipped, B is added, selected and
                // made the owner, and its measures fill the target list; C is only listed.
                firstCube = false;

                // grab the first cube encountered
                if (targetCube == null) {
                    targetCube = cube;
                    aggDO.setOwnerCubeDO(cubeDO);
                }
                // fill the measures combobox with measures from the displayed cube, unless selecting
                // a cube has filled it through the cube listener
                if (m_targetMeasureComboBoxModel.getSize() == 0) {
                    // Only the target list is filled on this path; the source list stays empty
                    // until fillMeasuresComboBoxes runs for a cube selection.
                    Enumeration measuresEnumeration = cubeDO.getMeasureDOs().elements();
                    while (measuresEnumeration.hasMoreElements()) {
                        MeasureDO mDO = (MeasureDO) measuresEnumeration.nextElement();
                        Wrapper measureWrapper = new Wrapper(mDO, mDO.getName());
                        m_targetMeasureComboBoxModel.addElement(measureWrapper);
                    }
                }
            }
        }
        // Focus is set only after every list has been filled.
        setFocus();
    }



    /**
     * Validate user input prior to accepting the user's values.
     *
     * @return ValidationError - error if validation fails
     */
    public ValidationError validateFields(DataObject dataObject ) {
        // The base checks run first and their error wins; each later check runs only while no
        // error has been found, so at most one error, the first, is returned.
        ValidationError ve = super.validateFields(dataObject);
        // a new forecast needs its number of forecast periods
        if (ve == null && isCreate() && m_numberForecastPeriodsTextField.getText().length() == 0)
            ve = new ValidationError("MODELER.FORECAST.NUM.PERIODS.ERROR", null, this, m_numberForecastPeriodsTextField, null);
        // the cube shown may have no measure to forecast
        if (ve == null && m_targetMeasureComboBoxModel.getSelectedItem() == null)
            ve = new ValidationError("PROPERTY.VIEWER.AGGREGATE.SELECT.MEASURE", null, this, null, null);
        // A null result means every check passed.
        return ve;
   }

    /**
     * Populate the forecast dataobject from the user's input
     */
    public void populateDataObject(DataObject dataObject) {
        // super class populates the common fields
        super.populateDataObject(dataObject);

        ForecastDO aggDO = (ForecastDO)dataObject;

        // allow the editing of an existing Forecast
        // do NOT create it!
        if (isEdit()) {
            // Only edit mode sets this flag; in create mode the flag is left as it was.
            aggDO.setDeferredAlter(true);
        }

        // An empty target list gives no target measure, which validateFields refuses.
        Wrapper targetWrapper = (Wrapper) m_targetMeasureComboBoxModel.getSelectedItem();
        // A null selection gives a null target measure rather than an exception.
        MeasureDO targetMeasureDO = targetWrapper == null ? null : (MeasureDO) targetWrapper.getObject();
        aggDO.setTargetMeasure(targetMeasureDO);

        // The source list starts with an empty string entry, which is not a Wrapper; choosing it,
        // or having an empty list, leaves the data object's source measure as it was.
        if (m_sourceMeasureComboBoxModel.getSelectedItem() instanceof Wrapper) {
            Wrapper srcMeasureWrapper = (Wrapper)m_sourceMeasureComboBoxModel.getSelectedItem();
            MeasureDO srcMeasure = (MeasureDO)srcMeasureWrapper.getObject();
            aggDO.setSourceMeasure(srcMeasure);
        }

        // The combo box holds display labels; getKey turns the chosen label back into its key,
        // e.g. the label read for MODELER.FORECAST.METHOD.LINEAR.REG becomes "LNREG".
        String method = getMethodLookup().getKey((String)m_forecastMethodComboBoxModel.getSelectedItem());
        aggDO.setMethod(method);

        // Filter mode 2 limits typing. The field is not loaded when editing, so an empty field
        // leaves the data object's value unchanged; a new forecast is refused without it.
        if (m_numberForecastPeriodsTextField.getText().length() > 0)
            aggDO.setNumberForecastPeriods(Integer.valueOf(m_numberForecastPeriodsTextField.getText()));

        // The historical period count is optional in both modes: an empty field leaves the stored
        // value unchanged, and validateFields never asks for it.
        if (m_historicalPeriodsTextField.getText().length() > 0)
            aggDO.setHistoricalPeriods(Integer.valueOf(m_historicalPeriodsTextField.getText()));
    }

   /**
     * Configures fields on the GUI based on the current mode.
     */
    public void enableFields() {
        // nothing to enable or disable in either mode yet
        isCreate();
    }

   /**
     * register which components should listen for
     * changes & notify user upon property viewer tab change
     */
    public void registerFieldListeners() {
        // Only the base listeners are registered here; cube selection changes reach the data
        // object through the action listener added in jbInitAdd.
        super.registerFieldListeners();
    }

    /**
     * Gets whether the UI for this object type needs to be added
     */
    protected boolean getUIAdded () {
        return true;
    }

    /**
     * Initialize the swing components of the "General Panel"
     */
    protected void jbInitAdd() {

        JLabel sourceMeasureLabel = new JLabel( ResourceUtils.getString("MODELER.SOURCE.MEASURE"));
        JLabel targetMeasureLabel = new JLabel( ResourceUtils.getString("AGGREGATE_TARGET_MEASURES"));

        MultiLineLabel descriptionArea = new MultiLineLabel( ResourceUtils.getString("AGGREGATE_GENERAL_DESC"));
        descriptionArea.setTextWrapper(WordWrapper.getTextWrapper());

        new MultiLineTextArea(ResourceUtils.getString("AGGREGATE_GENERAL_DESC"));
        JLabel cubeLabel = new JLabel( ResourceUtils.getString("AGGREGATE_GENERAL_CUBE"));
        new JLabel( ResourceUtils.getString("MODELER.FORECAST.TIME.DIMENSION"));
        JLabel measureLabel = new JLabel( ResourceUtils.getString("MODELER.FORECAST.METHOD"));
        JLabel forecastPeriodLabel = new JLabel( ResourceUtils.getString("MODELER.FORECAST.NUM.PERIODS"));
        JLabel historicalPeriodLabel = new JLabel( ResourceUtils.getString("MODELER.FORECAST.HIST.PERIODS"));

        // These two list models back the shuttle's available and selected lists; every move,
        // removal or reorder in the shuttle reports a field change through the listener added
        // below.
        m_allListModel = new DefaultListModel();
        m_selectedListModel = new DefaultListModel();
        JList allObjectList = new JList(m_allListModel);
        JList selectedObjectList = new JList(m_selectedListModel);
        ListPicker allListPicker = new ListPicker(allObjectList);
        ListPicker selectedListPicker = new ListPicker(selectedObjectList);

        Shuttle shuttle = new Shuttle();
        JLabel fromLabel = new JLabel( ResourceUtils.getString("AGGREGATE_GENERAL_AVAIL_MEASURES"));
        shuttle.add(fromLabel, "FromHeader");
        JLabel fromLabel2 = new JLabel( ResourceUtils.getString("AGGREGATE_GENERAL_SEL_MEASURES"));
        shuttle.add(fromLabel2, "ToHeader");
        shuttle.setFromPicker(allListPicker);

        shuttle.setToPicker(selectedListPicker);

        // Each combo box gets its own DefaultComboBoxModel held in a field, so the other methods
        // fill and read the models rather than the boxes.
        m_cubeComboBoxModel = new DefaultComboBoxModel();
        final WrapperComboBox cubeComboBox = new WrapperComboBox();
        cubeComboBox.setModel(m_cubeComboBoxModel);

        m_targetMeasureComboBoxModel = new DefaultComboBoxModel();
        final WrapperComboBox targetMeasureComboBox = new WrapperComboBox();
        targetMeasureComboBox.setModel(m_targetMeasureComboBoxModel);

        m_sourceMeasureComboBoxModel = new DefaultComboBoxModel();
        final WrapperComboBox sourceMeasureComboBox = new WrapperComboBox();
        sourceMeasureComboBox.setModel(m_sourceMeasureComboBoxModel);


        m_timeDimensionComboBoxModel = new DefaultComboBoxModel();
        final WrapperComboBox timeDimensionComboBox = new WrapperComboBox();
        timeDimensionComboBox.setModel(m_timeDimensionComboBoxModel);

        m_forecastMethodComboBoxModel = new DefaultComboBoxModel();
        final JComboBox methodComboBox = new JComboBox();
        methodComboBox.setModel(m_forecastMethodComboBoxModel);

        // need to display all the values, not the keys, in the combo box
        String[] values = getMethodLookup().getValues();
        // The labels are added in the lookup's order; populateDataObject needs each shown label to
        // map back to one key.
        for (int i=0; i<values.length; i++) {
           m_forecastMethodComboBoxModel.addElement(values[i]);
        }

        // Both period fields use filter mode 2, and populateDataObject parses their non-empty text
        // with Integer.valueOf.
        m_numberForecastPeriodsTextField = new RestrictedTextField(5);
        m_numberForecastPeriodsTextField.setFilterMode(2);

        m_historicalPeriodsTextField = new RestrictedTextField(6);
        m_historicalPeriodsTextField.setFilterMode(2);


        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridBagLayout());

        // topPanel fills this panel in both directions with full weight, so it takes any extra
        // space the panel gets.
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.insets = getPanelInsets();


        add(topPanel, c);

        // reset the gridbagconstraints
        c.gridx = 0;
        // Rows inside topPanel count again from zero; the following rows put a label in column 0
        // and its field in column 1, in the order cube, source measure, target measure, method,
        // forecast periods and historical periods.
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = getLabelInsets();
        topPanel.add(targetMeasureLabel, c);


        // reset gridbagconstraints
        c.gridwidth = 1;
        // Labels take getLabelWeightX and fields getTextFieldWeightX, which decides how extra
        // width is shared between the two columns of each row.
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        c.weighty = 0.0;
        c.gridy++;
        topPanel.add(cubeLabel, c);


        c.gridx = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        topPanel.add(cubeComboBox, c);

        c.gridx = 0;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        c.weighty = 0.0;
        c.gridy++;
        topPanel.add(sourceMeasureLabel, c);


        c.gridx = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        topPanel.add(sourceMeasureComboBox, c);

        c.gridx = 0;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        c.weighty = 0.0;
        c.gridy++;
        topPanel.add(targetMeasureLabel, c);


        c.gridx = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        topPanel.add(targetMeasureComboBox, c);


        // reset the gridbagconstraints
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        c.weighty = 0.0;
        c.gridy++;
        topPanel.add(measureLabel, c);


        c.gridx = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        topPanel.add(methodComboBox, c);

        // reset the gridbagconstraints
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        c.weighty = 0.0;
        c.gridy++;
        topPanel.add(forecastPeriodLabel, c);


        c.gridx = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        topPanel.add(m_numberForecastPeriodsTextField, c);


        // reset the gridbagconstraints
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        c.weighty = 0.0;
        c.gridy++;
        topPanel.add(historicalPeriodLabel, c);


        c.gridx = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        topPanel.add(m_historicalPeriodsTextField, c);

        // reset the gridbagconstraints
        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = getLabelInsets();
        c.fill = GridBagConstraints.BOTH;


        // handling for the shuttle
        shuttle.addShuttleListener(new ShuttleListener()
            {
                // All three shuttle events are handled alike: each one calls fieldValueChanged.
                public void shuttleItemsMoved(ShuttleEvent shuttleEvent)
                {
                    fieldValueChanged();
                }
                public void shuttleItemsRemoved(ShuttleEvent shuttleEvent)
                {
                    fieldValueChanged();
                }
                public void shuttleItemsReordered(ShuttleEvent shuttleEvent)
                {
                    fieldValueChanged();
                }
            });


        // Runs on each action event from the cube box, passing the selected wrapper;
        // fillMeasuresComboBoxes does nothing when that is null.
        cubeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fillMeasuresComboBoxes(((Wrapper) cubeComboBox.getSelectedItem()));
            }
        });

    }


    /**
     * Rebuilds both measure lists from the chosen cube and makes it the forecast's owner. Example:
     * a cube with measures SALES and COST gives the target list SALES, COST with SALES selected,
     * and the source list "", SALES, COST with the empty entry selected, because
     * DefaultComboBoxModel selects the first element added to a model emptied by
     * removeAllElements.
     */
    private void fillMeasuresComboBoxes(Wrapper selectedWrapper) {
        // A missing wrapper or a wrapper with no object leaves the owner cube and both lists
        // unchanged.
        if (selectedWrapper == null)
            return;

        Object cubeDOObj = selectedWrapper.getObject();
        if (cubeDOObj == null)
            return;

        CubeDO cubeDO = (CubeDO)cubeDOObj;
        // remember the selected cube as the owner cube
        ((ForecastDO)getViewer().getDataObject()).setOwnerCubeDO(cubeDO);
        m_targetMeasureComboBoxModel.removeAllElements();
        m_sourceMeasureComboBoxModel.removeAllElements();
        // The leading empty string lets the user choose no source measure; populateDataObject
        // skips it because it is not a Wrapper.
        m_sourceMeasureComboBoxModel.addElement("");
        Enumeration measuresEnumeration = cubeDO.getMeasureDOs().elements();
        while (measuresEnumeration.hasMoreElements()) {
            MeasureDO mDO = (MeasureDO) measuresEnumeration.nextElement();
            Wrapper measureWrapper = new Wrapper(mDO, mDO.getName());
            m_targetMeasureComboBoxModel.addElement(measureWrapper);
            // The same Wrapper instance is placed in both models, one per measure.
            m_sourceMeasureComboBoxModel.addElement(measureWrapper);

        }

    }

   // attributes
    private DefaultComboBoxModel m_cubeComboBoxModel;
    private DefaultComboBoxModel m_sourceMeasureComboBoxModel;
    private DefaultComboBoxModel m_targetMeasureComboBoxModel;
    private DefaultComboBoxModel m_timeDimensionComboBoxModel;
    private DefaultComboBoxModel m_forecastMethodComboBoxModel;
    /**
     * Both text fields may be empty; populateDataObject treats an empty field as no value entered
     * and leaves the stored count unchanged.
     */
    private RestrictedTextField m_numberForecastPeriodsTextField;
    private RestrictedTextField m_historicalPeriodsTextField;

    private JList m_selectedObjectList;
    private JList m_allObjectList;

    private DefaultListModel m_selectedListModel;
    private DefaultListModel m_allListModel;

    /**
     * Shared by every instance and built on first use, so the labels are the ones the resources
     * gave at that first call.
     */
    private static Lookup m_methodLookup;

    /** Label Constructor: Builds and returns a lookup based on string resources */
    private static Lookup getMethodLookup() {
        if (m_methodLookup == null) {
            // construct a lookup of key-value pairs for labels
            m_methodLookup = new Lookup();
            // Each entry pairs the key stored in the ForecastDO with its shown label; getValues
            // supplies the labels for the method box and getKey maps a chosen label back to its
            // key.
            m_methodLookup.add("AUTOMATIC", ResourceUtils.getString("MODELER.FORECAST.METHOD.AUTOMATIC"));
            m_methodLookup.add("LNREG", ResourceUtils.getString("MODELER.FORECAST.METHOD.LINEAR.REG"));
            m_methodLookup.add("NLREG1", ResourceUtils.getString("MODELER.FORECAST.METHOD.NONLINEAR.REG1"));
            m_methodLookup.add("SESMOOTH", ResourceUtils.getString("MODELER.FORECAST.METHOD.SESMOOTH"));
            m_methodLookup.add("DESMOOTH", ResourceUtils.getString("MODELER.FORECAST.METHOD.DESMOOTH"));
            m_methodLookup.add("HOLT/WINTERS", ResourceUtils.getString("MODELER.FORECAST.METHOD.HOLT.WINTERS"));

        }
        return m_methodLookup;
    }


}
