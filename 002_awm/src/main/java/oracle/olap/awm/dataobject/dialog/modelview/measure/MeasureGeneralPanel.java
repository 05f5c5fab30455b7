/*
 * Adds a choice between the cube's aggregation and the measure's own aggregation to the general
 * tab of the measure property viewer. initialiseFieldsFast sets the two radio buttons from create
 * or edit mode, the measure's override flag and the cube's sparsity. populateDataObject writes the
 * choice back through setUseCubeAgg. Picking measure aggregation turns on the viewer's aggregation
 * pages through setAggUI and preselects every cube dimension for summarizing, while picking cube
 * aggregation turns those pages off. The radio buttons are shared with MeasureImplPanel, which
 * calls setOverrideAgg when a measure becomes a text measure.
 */
package oracle.olap.awm.dataobject.dialog.modelview.measure;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.util.ResourceUtils;

public class MeasureGeneralPanel extends GeneralPanel {
   
    private static final String ICON_FILENAME = "dimensionLarge.gif" ;

    private JLabel m_measAutoSolveLabel;
    private JCheckBox m_measAutoSolveCheckBox;

    private JRadioButton m_measureUseCubeAggRadioButton;
    private JRadioButton m_measureUseMeasureAggRadioButton;

    public  MeasureGeneralPanel (PropertyViewer c) {
        super (c);
        // Runs after super so that the inherited name panel and the constraints c exist before the
        // radio buttons are added to them.
        jbInitAdd();

    }

    public void initialiseFieldsFast (DataObject dataObject) {
        super.initialiseFieldsFast(dataObject);

        MeasureDO measureDO = (MeasureDO)dataObject;
        boolean radioButtonEnable = true;
        // Starts with aggregation pages enabled; the create and sparse branches below may turn
        // them off again.
        setAggUI(true);

        if (isCreate()) {
            // In create mode the cube button is selected by default in jbInitAdd, so a new measure
            // starts with its aggregation pages disabled.
            if (m_measureUseCubeAggRadioButton.getModel().isSelected())
               setAggUI(false);
        }

        if (isEdit()) {
           // Selecting the cube button first resets any earlier state, and the override check then
           // moves the selection to the measure button.
           m_measureUseCubeAggRadioButton.getModel().setSelected(true);
           if (measureDO.isOverrideCubeAggregation())
               m_measureUseMeasureAggRadioButton.getModel().setSelected(true);

           // After an override both buttons are disabled, so an edited measure cannot switch back
           // to cube aggregation. For example, editing an override measure on a non-sparse cube
           // shows the measure button selected, both buttons greyed, and the aggregation pages
           // enabled.
           if (measureDO.isOverrideCubeAggregation()) {
               radioButtonEnable = false;
           }
        }

        // Sparse cubes win over everything above: the buttons are locked and the aggregation pages
        // stay off, even for an override measure.
        if (measureDO.getOwnerCubeDO().getSparse()) {
            radioButtonEnable = false;
            setAggUI(false);
        }

        m_measureUseCubeAggRadioButton.setEnabled(radioButtonEnable);
        m_measureUseMeasureAggRadioButton.setEnabled(radioButtonEnable);

        setFocus();
    }

    public ValidationError validateFields(DataObject dataObject) {
        ValidationError error = null;

        error = super.validateFields(dataObject);

        // Adds no checks of its own; the result is the superclass's error or null.
        return error;
    }

    public void  populateDataObject(DataObject dataObject) {
        super.populateDataObject(dataObject);

        MeasureDO measureDO = (MeasureDO)dataObject;

        // Once measure aggregation is committed, both buttons are locked for the rest of the
        // dialog, matching the edit-mode lock in initialiseFieldsFast.
        if (m_measureUseMeasureAggRadioButton.getModel().isSelected()) {
            m_measureUseCubeAggRadioButton.setEnabled(false);
            m_measureUseMeasureAggRadioButton.setEnabled(false);
        }
        // Only the cube button maps to true; the ButtonGroup keeps exactly one of the two
        // selected.
        if (m_measureUseCubeAggRadioButton.getModel().isSelected())
          measureDO.setUseCubeAgg(true);
        else
          measureDO.setUseCubeAgg(false);
    }

    public  void enableFields() {
        if (isCreate()){
        }
    }

    public void registerFieldListeners(){
        super.registerFieldListeners();
    }

    public void setOverrideAgg() {
        // setSelected does not fire ActionEvents, so the measure button's listener and its
        // dimension preselection do not run here; the pages are enabled directly instead.
        m_measureUseMeasureAggRadioButton.setSelected(true);
    
    	this.setAggUI(true);
    }
    
    protected void jbInitAdd () {
          m_measAutoSolveCheckBox  = new JCheckBox (ResourceUtils.getString("MODELER.MEASURE.AGG"));  

          String measureOptionStr = ResourceUtils.getString("MODELER.MEASURE.USE.CUBE.AGG");
          // The resource string carries a mnemonic marker: the stripped text is shown, and the
          // index and key code set the underlined letter and shortcut.
          m_measureUseCubeAggRadioButton =  new JRadioButton ( StringUtils.stripMnemonic(measureOptionStr));
          int measureOptionIndex= StringUtils.getMnemonicIndex(measureOptionStr);
          m_measureUseCubeAggRadioButton.setDisplayedMnemonicIndex(measureOptionIndex);
          m_measureUseCubeAggRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(measureOptionStr));

          measureOptionStr = ResourceUtils.getString("MODELER.MEASURE.USE.MEASURE.AGG");
          m_measureUseMeasureAggRadioButton =  new JRadioButton ( StringUtils.stripMnemonic(measureOptionStr));
          measureOptionIndex= StringUtils.getMnemonicIndex(measureOptionStr);
          m_measureUseMeasureAggRadioButton.setDisplayedMnemonicIndex(measureOptionIndex);
          m_measureUseMeasureAggRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(measureOptionStr));

          ButtonGroup group = new ButtonGroup();
          group.add(m_measureUseCubeAggRadioButton);
          group.add(m_measureUseMeasureAggRadioButton);

          // The cube button is the initial default; initialiseFieldsFast relies on this in create
          // mode.
          m_measureUseCubeAggRadioButton.getModel().setSelected(true);

          // RELATIVE places each added button on the next row, and a width of 2 spans both
          // columns.
          c.gridy = GridBagConstraints.RELATIVE;

          c.gridx = 0;
          c.gridwidth = 2;
          c.weightx = 0.0;
          c.weighty = 0.0;
          // The insets are cloned so that zeroing the bottom gap does not change the shared label
          // insets.
          c.insets = (Insets)getLabelInsets().clone();
          c.insets.bottom = 0;
          c.fill = GridBagConstraints.HORIZONTAL;

          m_namePanel.add (m_measureUseCubeAggRadioButton, c);
          m_namePanel.add (m_measureUseMeasureAggRadioButton, c);
          
          m_measureUseCubeAggRadioButton.addActionListener(new ActionListener(){

              public void actionPerformed(ActionEvent e) {
                  fieldValueChanged();
                  setAggUI(false);
              }
          });
          
          m_measureUseMeasureAggRadioButton.addActionListener(new ActionListener(){

              public void actionPerformed(ActionEvent e) {
                  fieldValueChanged();
                  setAggUI(true);
                  
                  // Summarize To - select all dimensions with all hierarchies
                  
        		  MeasureDO measureDO = (MeasureDO)((MeasurePropertyViewer)getViewer()).getDataObject();
 
        		  // Each element of the owner cube's dimension list is cast to
        		  // DimensionPreSummarizationDO. Each dimension gets its level chosen
        		  // automatically and is selected along with all of its hierarchies.
        		  List list = measureDO.getOwnerCubeDO().getDimensionDOs();
        		  for (Iterator i=list.iterator(); i.hasNext(); ) {
        			  DimensionPreSummarizationDO dimensionDO = (DimensionPreSummarizationDO) i.next();

        			  dimensionDO.autoSelectLevel();
        			  
        			  // select dimension
        			  dimensionDO.setSelected(true);
        			  
        			  // select all hierarchies
        			  dimensionDO.selectAllHierarchy(true);
        		  }
              }
          });
          
          m_measAutoSolveCheckBox.addActionListener(new ActionListener(){

              public void actionPerformed(ActionEvent e) {
                  fieldValueChanged();
              }
          });

    }
    
    // Set aggregation UI
    private void setAggUI(boolean isEnabled) {  
    	((MeasurePropertyViewer) this.getViewer()).setAggregateEnableUI(isEnabled);
    }

}
