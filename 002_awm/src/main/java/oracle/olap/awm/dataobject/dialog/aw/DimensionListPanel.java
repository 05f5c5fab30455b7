package oracle.olap.awm.dataobject.dialog.aw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.aw.DimensionBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.IDimensionableDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.CheckedList;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;

public class DimensionListPanel extends PropertyPanel {

    // Delimits dimension names in the lookup string of selected dimensions
    private static final String LOOKUP_SEP = "\u0001";

    public DimensionListPanel(PropertyViewer propertyViewer,
                              boolean allowComposites,
                              boolean allowUnnamedComposites) {
        super(propertyViewer);
        this.m_allowComposites = allowComposites;
        this.m_allowUnnamedComposites = allowUnnamedComposites;
        if (!m_allowComposites && m_allowUnnamedComposites)
            throw new IllegalArgumentException(
                    "Can't disallow composites but allow named composites");
        jbInit();
    }

    public void initialiseFieldsSlow(Connection c, DataObject dataObject) throws SQLException {
        WorkspaceDO wdo = ((AwDataObject) ((IDimensionableDO)dataObject)).getWorkspaceDO();
        if (m_allDimensions == null || !(m_workspaceDO == null || m_workspaceDO.equals(wdo))) {
            m_workspaceDO = wdo;
            m_allDimensions = DimensionBO.getDimensionsOwnedByWorkspace(c,
                    m_workspaceDO, m_allowComposites, false);
        }

    }

    public boolean isInitialiseFieldsSlowNecessary(DataObject dataObject) {
        WorkspaceDO wdo = ((AwDataObject) ((IDimensionableDO)dataObject)).getWorkspaceDO();
        return m_allDimensions == null || !(m_workspaceDO == null || m_workspaceDO.equals(wdo));
    }
    public void initialiseFieldsFast(DataObject dataObject) {
        IDimensionableDO dimDO = (IDimensionableDO) dataObject;
        toModel = new DefaultListModel();
        String name = "";
        boolean expertMode = false;
        if( m_allowComposites )
          expertMode = isExpertMode(dimDO);

        int number;
        StringBuffer selectedDims = new StringBuffer(32);
        if (!expertMode) {
            Vector dims = null;
            AwDataObject obj;
            number = 0;

            dims = dimDO.getDimensions();
            for (int i = 0; i < dims.size(); i++) {
                obj = (AwDataObject) dims.elementAt(i);
                name = obj.getName();
                if( obj instanceof DimensionDO )
                {
                    toModel.addElement(new Wrapper(obj, obj.getName(), false));
                    selectedDims.append(LOOKUP_SEP).append(name).append(LOOKUP_SEP);
                } else
                {
                  CompositeDO comp = (CompositeDO)obj;
                  if( name.length() > 0 )
                  {
                      toModel.addElement(new Wrapper(obj, obj.getName(), false));
                      selectedDims.append(LOOKUP_SEP).append(name).append(LOOKUP_SEP);
                  } else
                  {
                      // an unnamed composite is listed as its member
                      // dimensions, each marked as sparse
                      Vector children = comp.getDimensions();
                      for( int j=0;j<children.size();j++)
                      {
                          AwDataObject child = (AwDataObject)children.elementAt(j);
                          name = child.getName();
                          toModel.addElement(new Wrapper(child, child.getName(), true));
                          selectedDims.append(LOOKUP_SEP).append(name).append(LOOKUP_SEP);
                      }
                  }
                }
            }
        }
        fromModel = new DefaultListModel();
        String selectedString = selectedDims.toString();
        for (int i = 0; i < m_allDimensions.size(); i++) {
            AwDataObject dobj = (AwDataObject) m_allDimensions.elementAt(i);
            name = dobj.getName();
            if( selectedString.indexOf(LOOKUP_SEP+name+LOOKUP_SEP) == -1 && !((AwDataObject)dataObject).getName().equals(name))
            {
                fromModel.addElement(new Wrapper(dobj, dobj.getName(), false));
            }
        }

        toList.setModel(toModel);
        fromList.setModel(fromModel);

        // If we're in expert mode, set the text field's default value to
        // show the dimension list so that the user knows what's there.

        if (expertMode) {
            expertTextField.setText(dimDO.getDimensionsAsString());
            expertCheckBox.setSelected(true);
        } else {
            expertTextField.setText("");
            expertCheckBox.setSelected(false);
        }
    }

    public void populateDataObject(DataObject dataObject) {
        IDimensionableDO dimDO = (IDimensionableDO) dataObject;
        if (!expertCheckBox.isSelected()) {
            int i = 0;
            int n = toModel.size();
            StringBuffer dimList = new StringBuffer(64);



            boolean inSparse = false;
            for (i = 0; i < n; i++) {
                Wrapper wrapper = (Wrapper)toModel.elementAt(i);
                AwDataObject obj = (AwDataObject) wrapper.getObject();

                if (wrapper.isChecked()) {
                    if( !inSparse )
                    {
                        inSparse = true;
                        dimList.append("SPARSE <").append(getNamePlusDimList(obj)).append(" ");
                    } else
                    {
                        dimList.append(getNamePlusDimList(obj)).append(" ");
                    }
                } else {
                    if( inSparse )
                    {
                        inSparse = false;
                        dimList.append("> ");
                    }
                    dimList.append(getNamePlusDimList(obj)).append(" ");
                }
            }
            if( inSparse )
            {
                dimList.append("> ");
            }

            dimDO.setDimensionsAsString(dimList.toString());

        } else {
            dimDO.setDimensionsAsString(expertTextField.getText());
        }
    }

    public ValidationError validateFields(DataObject dataObject) {

        IDimensionableDO dimDO = (IDimensionableDO) dataObject;

        String message = null;
        Component errorField = null;

        int num_composite = 0;
        for( int i=0;i<dimDO.getDimensions().size();i++)
        {
            AwDataObject d = (AwDataObject)dimDO.getDimensions().elementAt(i);
            if( d instanceof CompositeDO )
            {
                if( ((CompositeDO)d).getName().length() == 0 )
                {
                    num_composite++;
                    if( num_composite > 1 )
                    {
                        message = "PROPERTY_VIEWER.AW.DIMENSIONLIST.ERROR.TOO_MANY_UNNAMED_COMPS";
                        break;
                    }
                }
            }
        }

        ValidationError ve = null;
        if (message != null)
            ve = new ValidationError(message, null, this, errorField, null);
        return ve;
    }

    public void enableFields() {
        boolean isCreate = isCreate();

        if (expertCheckBox.isSelected()) {
            expertTextField.setEnabled(isCreate);
            shuttle.setEnabled(false);
            fromList.setEnabled(false);
            toList.setEnabled(false);
        } else {
            expertTextField.setEnabled(false);
            shuttle.setEnabled(isCreate);
            fromList.setEnabled(isCreate);
            toList.setEnabled(isCreate);
        }
    }

    public void registerFieldListeners() {
        try {
            expertTextField.addKeyListener(this);
            shuttle.addShuttleListener(this);
            expertCheckBox.addActionListener(this);
        } catch (Exception e) {
        }
    }

    protected Shuttle shuttle = new Shuttle();

    protected CheckedList fromList = new CheckedList();
    protected DefaultListModel fromModel = null;

    protected CheckedList toList = new CheckedList();
    protected DefaultListModel toModel = null;

    protected ListPicker fromListPicker = null;
    protected ReorderableListPicker toListPicker = null;

    protected WorkspaceDO m_workspaceDO = null;

    protected JCheckBox expertCheckBox = new JCheckBox();
    protected TitledPane expertTitledPane = new TitledPane();
    protected RestrictedTextField expertTextField = new RestrictedTextField();

    protected void jbInit() {
        setLayout(new GridBagLayout());

        String expertLabel = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.EXPERT.LABEL");
        expertCheckBox.setText(StringUtils.stripMnemonic(expertLabel));
        int idx = StringUtils.getMnemonicIndex(expertLabel);
        expertCheckBox.setDisplayedMnemonicIndex(idx);
        expertCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(expertLabel));

        fromList.setDrawCheckboxes(false);
        fromList.setVisibleRowCount(15);
        toList.setVisibleRowCount(15);

        fromListPicker = new ListPicker(fromList);
        toListPicker = new ReorderableListPicker(toList);

        shuttle.setFromPicker(fromListPicker);
        shuttle.setToPicker(toListPicker);

        String fromHeader = ResourceUtils
                .getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.AVAILABLE.HEADER");
        JLabel headerLabel = new JLabel(StringUtils.stripMnemonic(fromHeader));
        headerLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(fromHeader));
        headerLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(fromHeader));
        shuttle.add(headerLabel, "FromHeader");
        shuttle.add(new SelectedTitlePanel(this), "ToHeader");

        if (!isCreate()) {
            shuttle.setEnabled(false);
            fromList.setEnabled(false);
            toList.setEnabled(false);
            expertTextField.setEnabled(false);
            expertCheckBox.setEnabled(false);
        }

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(shuttle, gridBagConstraints);

        toList.setDrawCheckboxes(false);
        if( m_allowComposites )
        {
          expertTitledPane.setTitle(expertCheckBox);
          expertTitledPane.setContent(expertTextField);
          gridBagConstraints.gridwidth = 1;
          gridBagConstraints.gridheight = 1;
          gridBagConstraints.weightx = 1.0;
          gridBagConstraints.weighty = 0.0;
          gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
          add(expertTitledPane, gridBagConstraints);
          toList.setDrawCheckboxes(m_allowUnnamedComposites);

        }
    }

    private Vector m_allDimensions = null;
    private boolean m_allowComposites = false;
    private boolean m_allowUnnamedComposites = false;

    private boolean isExpertMode(IDimensionableDO dimDO)
    {
        boolean expertMode = false;
        int num_composite = 0;

        Vector dims = dimDO.getDimensions();
        for( int i=0;i<dims.size();i++)
        {
            AwDataObject d = (AwDataObject)dims.elementAt(i);
            if( d instanceof CompositeDO )
            {
                CompositeDO comp = (CompositeDO)d;
                if( comp.getName().length() == 0 )
                {
                    num_composite++;
                    if( (m_allowUnnamedComposites && num_composite > 1) ||
                        (!m_allowUnnamedComposites && num_composite > 0) )
                    {
                        expertMode = true;
                        break;
                    }

                    // we have at least one composite so lets check the
                    // children to see if any of them are composite
                    Vector children = comp.getDimensions();
                    for( int j=0;j<children.size();j++)
                    {
                        AwDataObject child = (AwDataObject)children.elementAt(j);
                        if( child instanceof CompositeDO )
                        {
                            if( ((CompositeDO)child).getName().length() == 0 )
                            {
                                expertMode = true;
                                break;
                            }
                        }
                    }
                    if( expertMode )
                        break;
                }
            }
        }
        return expertMode;
    }

    private String getNamePlusDimList(AwDataObject obj)
    {
        String result = "";
        if( obj instanceof DimensionDO )
        {
            result = obj.getName();
        } else
        {
            result = new StringBuffer().append(obj.getName()).append(" <").append(((IDimensionableDO)obj).getDimensionsAsString()).append(">").toString();
        }
        return result;
    }

    private static class SelectedTitlePanel extends JPanel {

        public SelectedTitlePanel(DimensionListPanel dimensionListPanel) {
            owner = dimensionListPanel;
            String selectedHeader = ResourceUtils
                    .getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.SELECTED.HEADER");
            JLabel selectedLabel = new JLabel(StringUtils.stripMnemonic(selectedHeader));
            selectedLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(selectedHeader));
            selectedLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(selectedHeader));
            JLabel spacerLabel = new JLabel(" ");
            JLabel sparseHeaderLabel = new JLabel(ResourceUtils
                    .getString("PROPERTY_VIEWER.AW.DIMENSIONLIST.SPARSE.HEADER"));
            setLayout(new BorderLayout());
            add(selectedLabel, "West");
            if( dimensionListPanel.m_allowUnnamedComposites )
            {
                add(spacerLabel, "Center");
                add(sparseHeaderLabel, "East");
            }

        }

        private final DimensionListPanel owner;


    }

}
