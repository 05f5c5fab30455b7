package oracle.olap.awm.dataobject.dialog.modelview.derivedmeasure;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.OlapMeasure;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.dataSource.client.QueryManager;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.initializer.MetadataInitializer;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel containing general information about a Derived Measure.
 */
public class DerivedMeasureGeneralPanel extends GeneralPanel implements ActionListener
  {
  private static final String ICON_FILENAME = "dimensionLarge.gif";
  public static final String ACTION_EDIT = "edit";   

  private JButton m_editButton;
  private DerivedMeasureDO m_derivedMeasureDO;
  
  /**
   * Constructor
   * @param viewer The dataviewer this panel is affiliated with.
   */
  public DerivedMeasureGeneralPanel(PropertyViewer viewer)
    {
    super(viewer);
    jbInitAdd();
    }

  
  /**
   * Dataviewer calls this method to give the panel a chance to prepare itself
   * for changes to the selected object in the dataviewer.
   * @param dataobject The new data object just selected in the dataviewer.
   */
  public void initialiseFieldsFast(DataObject dataobject)
    {
    // set label values
    DerivedMeasureDO dmdo = (DerivedMeasureDO) dataobject;
    // Kept so the edit button can reach the selected measure.
    m_derivedMeasureDO = dmdo;
    // if the BI Beans definition is null, disable m_editButton
    String text = null;
    // The edit button is enabled only when a BI Beans definition is stored, because editing
    // rebuilds the step from that definition. For any other kind of base object the button keeps
    // its previous state.
    if(dmdo.getBaseObject() instanceof DerivedMeasure) 
    {
        DerivedMeasure dm = (DerivedMeasure)dmdo.getBaseObject();
        text =  dm.getExpressionText();
        m_expressionTextField.setText(text);
        if( (dm!= null) && (  dm.getBIBeansDefinition() == null) )
            m_editButton.setEnabled(false);
        else
            m_editButton.setEnabled(true);
    }
    
    if(dmdo.getBaseObject() instanceof OlapMeasure) 
    {
        OlapMeasure om = (OlapMeasure)dmdo.getBaseObject();
        if( (om!= null) && (  om.getBIBeansDefinition() == null) )
            m_editButton.setEnabled(false);
        else
            m_editButton.setEnabled(true);
    }
    // The expression can only be changed through the edit dialog.
    m_expressionTextField.setEditable(false);

    super.initialiseFieldsFast(dataobject);
    setFocus();
    
    }

  
  /**
   * This method will be called by the control dialog.
   * @param dataobject The data object being edited in the viewer.
   * @return Whether or not the fields are valid.
   */
  public ValidationError validateFields(DataObject dataobject)
    {
    return super.validateFields(dataobject);
    }

  
  /**
   * Dataviewer calls this method to give the viewer a chance to populate the
   * current object based on the viewers current content.
   * @param dataobject The new data object just selected in the dataviewer.
   */
  public void populateDataObject(DataObject dataobject)
    {
    super.populateDataObject(dataobject);

    ModelDO modeldo = (ModelDO)dataobject;
    // While editing an existing object the change is deferred instead of applied immediately.
    if (isEdit())
        modeldo.setDeferredAlter(true);

    }

  
  /**
   *  Dataviewer calls this method after populate to give the viewer a chance 
   * to enable/disable the fields.
   */
  public void enableFields()
    {
    final boolean isCreate = isCreate();

    }

  
  /**
   * Callback routine for subclasses to register field listeners based on 
   * their fields.
   */
  public void registerFieldListeners()
    {
    super.registerFieldListeners();
    }  


  /**
   * Appends rows to the inherited m_namePanel using the inherited constraints c. The expression
   * label and field go on the next row, and the edit button goes below them, spanning three
   * columns.
   */
  protected void jbInitAdd()
    {
    
    String id = "MODELER.DERIVEDMEASURE.EXPRESSION";
    String s = ResourceUtils.getString(id);
    m_expressionLabel = new JLabel(StringUtils.stripMnemonic(s));
    int mnemIndex = StringUtils.getMnemonicIndex(s);
    m_expressionLabel.setDisplayedMnemonicIndex(mnemIndex);
    m_expressionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(s));


    c.gridy++;                // Move down one row.
    c.weightx = getLabelWeightX();
    c.insets = getLabelInsets();
    m_namePanel.add(m_expressionLabel, c);             // Add the label.
    c.gridwidth = 1;
    c.weightx = getTextFieldWeightX();
    c.insets = getTextFieldInsets();
    m_namePanel.add(m_expressionTextField, c);         // Add the field.
    m_expressionLabel.setLabelFor(m_expressionTextField);
    
    m_editButton = new JButton(ResourceUtils.getString("MODELER.DERIVEDMEASURE.EDIT"));
     c.gridx = 0;
    c.gridy++;  
    // Gives the button row the extra vertical space of the panel.
    c.weighty = 1.0;
    c.gridwidth = 3;
    c.insets = getLabelInsets();
    c.fill = GridBagConstraints.CENTER;
    
    m_editButton.addActionListener(this);
    m_editButton.setActionCommand(ACTION_EDIT);
    m_namePanel.add(m_editButton, c);     

    }

  /**
   * Events from other sources go to the superclass. An edit runs the builder, copies the panel's
   * name fields onto the new measure and hands the measure, step and open BI Beans objects to the
   * data object.
   */
  public void actionPerformed(ActionEvent e)
  {
      if (e.getSource()!= m_editButton)
          super.actionPerformed(e);
      try{
        // look at button (ACTION) events.
        if(e.getSource() == m_editButton)
        {
            // The edited object must be a DerivedMeasure owned by a Cube, or the casts throw and
            // the error is shown.
            DerivedMeasure df = (DerivedMeasure)m_derivedMeasureDO.getModelObject();
            Cube cub = (Cube)df.getOwner();
            WorkspaceDO workspaceDO = m_derivedMeasureDO.getWorkspaceDO();
            BeanDerivedMeasures bdm =  new BeanDerivedMeasures(workspaceDO, cub);
            m_calcStep = bdm.editCalcBuilder(AwmFrame.getInstance(), workspaceDO.getConnection(), workspaceDO.getUsername(), df);
            m_meas = (DerivedMeasure)bdm.getMeas();
            if ( m_calcStep != null) {                
                m_expressionTextField.setText(m_meas.getExpressionText());  
                
                // Names typed in this panel override the labels set in the builder.
                m_meas.setLongName(m_longNameTextField.getText());
                m_meas.setShortName(m_shortNameTextField.getText());
                m_meas.setPluralName(m_pluralNameTextField.getText());
                                
            }
            m_mdInitializer = bdm.getMetaInit();
            m_biSession = bdm.getBiSession();
            m_connection = bdm.getConn();
            m_ranok =  bdm.getBeanStatus();
            m_qm = bdm.getQueryManager();
            m_metadataManager = bdm.getMetaMgr();
            
            // These are passed on only when the builder returned a step, so a cancel keeps an earlier edit.
            if (m_calcStep != null) {
            m_derivedMeasureDO.setMeas(m_meas);
            m_derivedMeasureDO.setCalcStep(m_calcStep);
            m_derivedMeasureDO.setMetadataInit(m_mdInitializer);
            m_derivedMeasureDO.setMetaManager(m_metadataManager);
            m_derivedMeasureDO.setConn(m_connection);
            m_derivedMeasureDO.setQueryManager(m_qm);
            m_derivedMeasureDO.setBISession(m_biSession);
            }
            
            // The panel is marked changed only when the builder was confirmed.
            if (m_ranok)
               fieldValueChanged();
           
           
        }
    }catch (Exception ex){
        MiscUtils.showError(ex);
    }
  }
  
  public CalcStep getCalcStep(){
      return m_calcStep;
  }
   
  // Calculation MetadataInitializer
  private MetadataInitializer m_mdInitializer = null;   
  // BI Beans session
  private BISession m_biSession = null;
  private MetadataManager m_metadataManager;
  // Calculated member BI Beans CalcStep
  private CalcStep m_calcStep = null;
  // Connection
  private Connection m_connection;  
    // query manager
  private QueryManager m_qm;
  // Measure
  private DerivedMeasure m_meas;
  // expression label
  private JLabel m_expressionLabel;
  // expression text field
  private RestrictedTextField m_expressionTextField = new RestrictedTextField();
  
    private boolean m_ranok = false;
  }
