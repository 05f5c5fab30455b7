/*
 * Shows a property page where the user picks, with two mutually exclusive radio buttons, between
 * making the dimension's native key unique and using it as it stands. The constructor calls jbInit
 * once to build and lay out the controls. initialiseFieldsFast then selects a button from the
 * model's getUseNativeKey flag, and populateDataObject writes the choice back through
 * setIsNativeKeyUnique. Clicking either button calls fieldValueChanged on the base panel.
 */
package oracle.olap.awm.dataobject.dialog.modelview.dimension;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.AWXML.Dimension;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.util.ResourceUtils;

public class PhysicalPropDimPanel extends PropertyPanel {
    private JPanel m_namePanel = new JPanel();
    private DimensionPropertyViewer m_propertyViewer = null;
    
    private static final String ICON_FILENAME                 = "dimensionLarge.gif"; //$NON-NLS-1$
    private JRadioButton m_dimensionMakeUniqueCheckBox;
    private JRadioButton m_dimensionUniqueCheckBox;
    public PhysicalPropDimPanel(DimensionPropertyViewer dpv) {
         super(dpv);
         m_propertyViewer = dpv;
        
        jbInit();
        
    }
    public void initialiseFieldsFast(DataObject data) 
    {
        DimensionDO dodo = (DimensionDO) data;
        Dimension aw = dodo.getModelObject();
        if(isCreate())
         m_dimensionMakeUniqueCheckBox.setSelected(true);
        // Both buttons are set in each branch, so this result replaces the create-time default set
        // just above; the selection ends up depending only on getUseNativeKey.
        if(aw.getUseNativeKey())
        {
            m_dimensionMakeUniqueCheckBox.setSelected(false);
            m_dimensionUniqueCheckBox.setSelected(true);
        }
        else
        {
            m_dimensionMakeUniqueCheckBox.setSelected(true);
            m_dimensionUniqueCheckBox.setSelected(false);          
                 
        }
    }
    
    /**
     * Adds no checks of its own and returns whatever the base panel's validation reports.
     */
    public ValidationError validateFields(DataObject data) 
    { 
        ValidationError vError = super.validateFields(data);  
      
        return vError;
    } 
    public void populateDataObject(DataObject data) 
    {
        DimensionDO dodo = (DimensionDO) data;
        Dimension aw = dodo.getModelObject();
        // In edit mode the data object is flagged for a deferred alter before the key setting is
        // written.
        if(isEdit()){  
          dodo.setDeferredAlter(true);
        }
        Dimension d = dodo.getModelObject();
        // "Make unique" selected writes false. Any other state writes true, including the case
        // where neither button is selected.
        if(m_dimensionMakeUniqueCheckBox.getModel().isSelected())
        {
          d.setIsNativeKeyUnique(false);
        }
        else
        {
          d.setIsNativeKeyUnique(true);
        }
        
    }
 
    public void enableFields() 
    {

        isCreate();
    } 
    
     /**
     * Register listeners for all the Swing components on the property page.
     */
    public void registerFieldListeners() 
    {

      super.registerFieldListeners();
    }
    
   /**
    * Creates the two radio buttons and a loading label, groups the buttons, and places them in a
    * nested name panel that sits at the top of this page.
    */
   protected void jbInit()  
    {
      JLabel   loadingLabel;
      String m_dimensionMakeUniqueRadioButtonLabel = ResourceUtils.getString("MODELER.DIMENSION.TYPE.RADIO_BUTTON.UNIQUE_LABEL"); 
      String m_dimensionUniqueRadioButtonLabel =   ResourceUtils.getString("MODELER.DIMENSION.TYPE.RADIO_BUTTON.PLAIN");
      loadingLabel = new JLabel(ResourceUtils.getString("MODELER.DIMENSION.LOADING.LABEL"));
      // The resource labels carry a mnemonic marker. stripMnemonic removes it for the displayed
      // text, while getMnemonicIndex and getMnemonicKeyCode read the underline position and the
      // key from the raw label.
      m_dimensionMakeUniqueCheckBox = new JRadioButton(StringUtils.stripMnemonic(m_dimensionMakeUniqueRadioButtonLabel));
      int keyIndex = StringUtils.getMnemonicIndex(m_dimensionMakeUniqueRadioButtonLabel);
      m_dimensionMakeUniqueCheckBox.setDisplayedMnemonicIndex(keyIndex);
      m_dimensionMakeUniqueCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(m_dimensionMakeUniqueRadioButtonLabel));          
      m_dimensionUniqueCheckBox = new JRadioButton(StringUtils.stripMnemonic(m_dimensionUniqueRadioButtonLabel));
      keyIndex = StringUtils.getMnemonicIndex(m_dimensionUniqueRadioButtonLabel);
      m_dimensionUniqueCheckBox.setDisplayedMnemonicIndex(keyIndex);
      m_dimensionUniqueCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(m_dimensionUniqueRadioButtonLabel));         
      m_dimensionUniqueCheckBox.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed(java.awt.event.ActionEvent e) {
          fieldValueChanged();
      }});
      m_dimensionMakeUniqueCheckBox.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed(java.awt.event.ActionEvent e) {
              fieldValueChanged();
      }});
      // The group keeps at most one button selected, so selecting one clears the other.
      ButtonGroup bGroup = new ButtonGroup();
      bGroup.add(m_dimensionMakeUniqueCheckBox);
      bGroup.add(m_dimensionUniqueCheckBox);

      this.setLayout(new GridBagLayout());
      m_namePanel.setLayout(new GridBagLayout());


      // add the name panel
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      // A gridy of -1 is GridBagConstraints.RELATIVE, so each component added to this page goes
      // below the previous one.
      gbc.gridy = -1;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.fill= GridBagConstraints.BOTH;
      gbc.insets = GeneralPanel.getPanelInsets();
      this.add(m_namePanel, gbc);

      gbc.insets = new Insets(10, 5, 5, 5);
      // The empty filler panel takes all extra vertical space (weighty 1.0) and pushes the name
      // panel to the top of the page.
      gbc.weighty = 1.0;
      this.add(new JPanel(), gbc);

      // build up the name panel.

      gbc.gridx = 0;
      // Inside the name panel, the label goes in row 0 and the two buttons go in rows 1 and 2,
      // each incremented via gridy++.
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = GeneralPanel.getLabelInsets();
      m_namePanel.add(loadingLabel, gbc);

      gbc.gridy++;
      gbc.insets = GeneralPanel.getLabelInsets();
      m_namePanel.add(m_dimensionMakeUniqueCheckBox, gbc);
      
      gbc.gridy++;
      m_namePanel.add(m_dimensionUniqueCheckBox, gbc);     
      
    }
    
   
}
