/*
 * Lets the user choose, for each dimension of an aggregate's owner cube, which levels to
 * presummarize. A list of dimensions on the left drives the LevelSelectionGridPanel on the right.
 * Each selection change calls setLevelsInPanel, which refills the grid from that dimension's
 * sorted LevelDOs. The two panels share state directly: the grid reads m_dataObject and
 * m_listDimension from here, and reports each of its model events back through fieldValueChanged.
 * The constructor builds the components, and initialiseFieldsFast must run before any dimension is
 * selected, because the grid casts m_dataObject to AggregateDO.
 */
package oracle.olap.awm.dataobject.dialog.modelview.cube;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel for choosing the levels to presummarize for each dimension of a cube
 */
public class PresummarizationOptionsPanel extends JPanel
{
  PropertyPanel m_parentPanel = null;
 
  /**
   * Set only by initialiseFieldsFast; LevelSelectionGridPanel reads this field directly and casts
   * it to AggregateDO.
   */
  DataObject                m_dataObject = null;
  GridBagConstraints        c = new GridBagConstraints();
  /**
   * LevelSelectionGridPanel checks whether this list is enabled when it decides whether the level
   * table may be enabled.
   */
  JList                     m_listDimension = null;
  /**
   * Holds Wrapper entries whose objects are DimensionPreSummarizationDOs, which is what the
   * selection listener and stateChanged cast them to; initialiseFieldsFast may swap in the
   * viewer's own model.
   */
  DefaultListModel          m_defaultListModel = null;

  LevelSelectionGridPanel   m_levelSelectionGridPanel = null;

  EWTScrollPane             m_scrollPaneTable = null;

  JPanel                    m_dmlEditorPanel = null;
  JPanel                    m_awxmlEditorPanel = null; 
  private JPanel                    m_aggTypePanel;
  private JComboBox                 m_aggregationByCB;
  private DefaultComboBoxModel      m_aggregationByModel;
  private int m_prevListIndex;
  
  // These values correspond to the items in the aggregation type combobox.

  private static final int LEVEL_SELECTED = 0;
  private static final int EXPRESSION_SELECTED = 1;
  

  public PresummarizationOptionsPanel(PropertyPanel parent)
  {
    m_parentPanel = parent;
    jbInitAdd();
  }

  /**
   * Binds the panel to an AggregateDO, fills the dimension list and loads the grid for the first
   * dimension; an empty list leaves the grid untouched.
   */
  public void initialiseFieldsFast(DataObject dataObject)
  {
    m_dataObject = dataObject;
    AggregateDO aggregateDO = (AggregateDO) m_dataObject;

    Logger.logDebug("PresummarizationOptionsPanel.initialiseFieldsFast()", "here");
    
    // Inside a CubePropertyViewer the list shares the viewer's selected-dimension model instead of
    // building its own, so both views show the same entries.
    if (m_parentPanel.getViewer() instanceof CubePropertyViewer)
    {
       m_defaultListModel = ((CubePropertyViewer)m_parentPanel.getViewer()).getSelectedListModel();
       m_listDimension.setModel(m_defaultListModel);
    }
    else
    {
      // Outside that viewer the list is rebuilt from the owner cube's dimensions; in edit mode
      // each one first reads its saved aggregation details, so the grid shows stored level
      // choices.
      m_defaultListModel.clear();
      List list = aggregateDO.getOwnerCubeDO().getDimensionDOs();
      for (Iterator i = list.iterator(); i.hasNext(); ) 
      {
        DimensionPreSummarizationDO dpsdo = (DimensionPreSummarizationDO)i.next();
        if(m_parentPanel.isEdit())
        {
          dpsdo.readAggregationDetails(aggregateDO);
        }
        Wrapper wrapper = new Wrapper(dpsdo, dpsdo.getName());
        m_defaultListModel.addElement(wrapper);
      }
    }

    if(m_defaultListModel.size()>0)
    {
      // If index 0 is already selected, no selection event fires, so the grid is loaded explicitly
      // below rather than relying on the listener.
      m_listDimension.setSelectedIndex(0);

      DimensionPreSummarizationDO dsdo = (DimensionPreSummarizationDO)((Wrapper)m_listDimension.getSelectedValue()).getObject();
      m_levelSelectionGridPanel.setLevelsInPanel(dsdo);
      m_prevListIndex = 0;
    }
    
    repaint();
  }
  
  /**
   * Reloads the grid for the current selection; does nothing when the list is empty or nothing is
   * selected.
   */
  public void stateChanged() 
  {
    if(m_defaultListModel.size()>0)
    {
      Wrapper wrapper = (Wrapper)m_listDimension.getSelectedValue();
      if(wrapper!=null)
      {
        DimensionPreSummarizationDO dsdo =
                (DimensionPreSummarizationDO)wrapper.getObject();
        m_levelSelectionGridPanel.setLevelsInPanel(dsdo);
      }
    }
  }
  
  /**
   * Always returns null, so this panel never blocks the dialog with a validation error.
   */
  public ValidationError validateFields(DataObject dataObject) 
  {
    return null;
  }

  /**
   * Ignores its argument and copies each grid row's checkbox value into the LevelDO held in that
   * row's hidden column.
   */
  public void populateDataObject(DataObject dataObject)
  {
    m_levelSelectionGridPanel.populateDataObject();
  }

  public void setEnabledUI(boolean bEnabled)
  {
    m_listDimension.setEnabled(bEnabled);
    
    m_levelSelectionGridPanel.setEnabledUI(bEnabled);
  }

  public void enableFields()
  {
  }

  public void registerFieldListeners()
  {
  }

  /**
   * Called by the grid panel for every table model event, and forwarded so the owning
   * PropertyPanel learns of the change.
   */
  public void fieldValueChanged()
  {
    m_parentPanel.fieldValueChanged();
    
  }
  
  /**
   * Lays the panel out on a GridBagLayout: a title row, a wrapped description, a label row, then
   * the dimension list beside the level grid.
   */
  protected void jbInitAdd()
  {
    JLabel specifyLabel = new JLabel(ResourceUtils.getString("MODELER.DIMENSION.PRESUM.SPECIFY.AGGBY"));
    String descText = new String( ResourceUtils.getString("MODELER.DIMENSION.PRESUM.DESC"));
    JLabel topLabel = new JLabel( ResourceUtils.getString("MODELER.DIMENSION.PRESUM.PRESUM"));
    String listDimensionText = ResourceUtils.getString("MODELER.DIMENSION.PRESUM.DIMENSION");
    JLabel listDimensionLabel = new JLabel(StringUtils.stripMnemonic(listDimensionText));
    listDimensionLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(listDimensionText));
    listDimensionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(listDimensionText));

    // addUI must run right after construction, since it creates the select-all buttons that
    // setEnabledUI and setLevelsInPanel enable and disable.
    m_levelSelectionGridPanel = new LevelSelectionGridPanel(this);
    m_levelSelectionGridPanel.addUI();

    m_dmlEditorPanel = new ExpressionEditorPanel();
    m_awxmlEditorPanel = new ExpressionEditorPanel();

    m_aggTypePanel = new JPanel();
    m_aggTypePanel.setLayout( new GridLayout( 1,1 ) );
    m_aggTypePanel.add( m_levelSelectionGridPanel);

    m_aggTypePanel.setMinimumSize(new Dimension(250, 250));
    
    m_dmlEditorPanel.setVisible(false);
    m_awxmlEditorPanel.setVisible(false);
    
    m_dmlEditorPanel.setMinimumSize(new Dimension(250, 250));
    m_awxmlEditorPanel.setMinimumSize(new Dimension(250, 250));
    
    this.setLayout(new GridBagLayout());

    
    m_aggregationByModel = new DefaultComboBoxModel();
    m_aggregationByCB = new JComboBox(m_aggregationByModel);
    m_aggregationByCB.addItem (ResourceUtils.getString("MODELER.DIMENSION.PRESUM.LEVELS"));
    m_aggregationByCB.addItem (ResourceUtils.getString("MODELER.DIMENSION.PRESUM.EXPRESSION"));
    
    // The aggregate-by chooser stays hidden, so only the level grid is offered.
    specifyLabel.setVisible( false );
    m_aggregationByCB.setVisible( false );
    
    // First Row
    c.gridy		= 0;
    c.gridx		= 0;
    c.gridwidth		= 2;
    c.gridheight	= 1;
    c.weightx		= 1.0;
    c.weighty		= 0.0;
    c.fill		= GridBagConstraints.HORIZONTAL;
    c.anchor		= GridBagConstraints.WEST;
    c.insets            = new Insets( 5, 2, 2, 5 );
    // The title spans both columns of row 0.
    this.add( topLabel, c );
    
    new MultiLineLabel( WordWrapper.getTextWrapper(), descText );
    MultiLineTextArea descPanel = new MultiLineTextArea( descText );

    // 2nd Row
    c.gridy++;
    c.gridwidth		= 2;
    c.gridheight	= 1;
    c.weightx		= 1.0;
    c.weighty		= 0.0;
    c.fill		= GridBagConstraints.BOTH;
    c.anchor		= GridBagConstraints.WEST;
    // The wider left inset indents the description under the title.
    c.insets        = new Insets( 5, 15, 2, 5 );
    this.add( descPanel, c );
    
    c.gridy++;
    c.gridwidth		= 1;
    c.gridheight	= 1;
    // Weight 0.35 matches the dimension list column below, keeping the label aligned with the
    // list.
    c.weightx		= 0.35;
    c.weighty		= 0.0;
    c.fill		= GridBagConstraints.NONE;
    c.anchor		= GridBagConstraints.WEST;

    this.add(listDimensionLabel, c);

    JPanel panel = new JPanel();

    panel.setLayout(new GridBagLayout ());
    GridBagConstraints cPanel = new GridBagConstraints();
    cPanel.weightx = 0.3;
    cPanel.fill = GridBagConstraints.HORIZONTAL;
    panel.add (specifyLabel, cPanel);
    
    cPanel.weightx = 1.0;
    panel.add( m_aggregationByCB, cPanel );
    c.gridx++;
    c.weightx = 1.0;    
    c.anchor		= GridBagConstraints.WEST;
    c.fill		= GridBagConstraints.HORIZONTAL;    
    this.add (panel, c);

    // 4th Row
    m_listDimension = new JList();
    m_defaultListModel = new DefaultListModel();    

    // getSelectedValue returns the lowest selected entry, so if a range is selected the grid shows
    // the first dimension in it.
    m_listDimension.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

    /* ****** This displays lists in 1 col. */
    m_listDimension.setVisibleRowCount(-1);
    m_listDimension.setModel(m_defaultListModel);

    JScrollPane listScroller = new JScrollPane(m_listDimension);

    c.gridy++;
    c.gridx		= 0;
    c.gridwidth		= 1;
    c.gridheight	= 1;
    c.weightx		= 0.35;
    c.weighty		= 1.0;
    c.fill		= GridBagConstraints.BOTH;
    c.anchor		= GridBagConstraints.WEST;
    
    this.add(listScroller, c);
    listDimensionLabel.setLabelFor(m_listDimension);
    
    // The grid takes columns 1 and 2 and two rows with full weight, so it gets most of the extra
    // space while the list keeps weight 0.35.
    c.gridx = 1;
    c.gridwidth		= 2;
    c.gridheight	= 2;
    c.weightx		= 1.0;
    c.weighty		= 1.0;
    c.anchor		= GridBagConstraints.WEST;
    c.fill		= GridBagConstraints.BOTH;
   
    this.add( m_aggTypePanel, c );

    m_listDimension.addListSelectionListener( new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt)
      {

       String chosen=""; int aggSelectedIndex=-1;
       
       chosen = (String)m_aggregationByCB.getSelectedItem();
       aggSelectedIndex =  m_aggregationByCB.getSelectedIndex();

       
        // For changing the list selection from the cube property dialog.
        
        Object selectedObject = m_listDimension.getSelectedValue();
        // The selection becomes null when the model is cleared or replaced; the grid then keeps
        // its previous rows.
        if (null == selectedObject)
        {
          return;
        }
        
        DimensionPreSummarizationDO dsdo =
                (DimensionPreSummarizationDO)((Wrapper)selectedObject).getObject();
        // setLevelsInPanel detaches its model listener while refilling, so switching dimensions
        // does not report a field change.
        m_levelSelectionGridPanel.setLevelsInPanel(dsdo);
      }
    });
 
    
  }

  private void fillJListWithDimension(Vector v)
  {
    if (m_defaultListModel.getSize() != 0 )
    {
      m_defaultListModel.clear();
    }
    short i =0;
    for( Iterator ir = v.iterator(); ir.hasNext(); )
    {
      DimensionDO ddo = (DimensionDO)ir.next();
      m_defaultListModel.add( i++, ddo.getName());
    }

  }
  

}
