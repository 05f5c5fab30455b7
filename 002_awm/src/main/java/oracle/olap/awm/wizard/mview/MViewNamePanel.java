package oracle.olap.awm.wizard.mview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.ResourceUtils;

public class MViewNamePanel extends WizardPanel
{
  public MViewNamePanel(MViewWizard wizard)
  {
    super("wizard_aggplan_name");
    m_wizard = wizard;

    jbInit();
  }

  private JPanel jPanel1 = new JPanel();
  private MultiLineLabel multiLineLabel = new MultiLineLabel();
  private MultiLineLabel multiLineLabel1 = new MultiLineLabel();
  private JLabel m_name = new JLabel();
  /**
   * The argument 32 caps the accepted length; setColumns below only sets the display width.
   */
  private RestrictedTextField m_nameTF = new RestrictedTextField(32);

  private MViewWizard m_wizard;
    
  public String getName()
  {
    return m_nameTF.getText();
  }
  private void jbInit() 
  {
    // outer panel
    setLayout(new GridBagLayout());

    // The default name is replaced by the plan's own name whenever an existing plan is being
    // edited.
    m_nameTF.setText("test");
    AggPlanDO aggPlanDO = m_wizard.getAggPlanDO();
    if (aggPlanDO != null)
      m_nameTF.setText(aggPlanDO.getName());
      
    // The filter mode limits which characters can be typed into the name; the meaning of mode 1 is
    // defined by RestrictedTextField.
    m_nameTF.setFilterMode(1);

    m_name.setText(ResourceUtils.getString("MVIEW_WIZARD.PAGE.NAME.NAME_LABEL"));

    GridBagConstraints vc = new GridBagConstraints();

    // Wrapping the label in a one-cell grid lets it stretch across the full width of row 0.
    JPanel jp1 = new JPanel();
    jp1.setLayout(new GridLayout(1,1));
    jp1.add(multiLineLabel);

    vc.gridx      = 0;               // put it in first column
    vc.gridy      = 0;               // put it in first row
    vc.gridwidth  = 4;               // make this component 4 cells wide
    vc.gridheight = 1;               // make this component 1 cell tall
    vc.weightx    = 1.0;             // take the extra horizontal space
    vc.weighty    = 0.0;             // take no extra vertical space
    vc.fill       = GridBagConstraints.HORIZONTAL; // stretch horizontally
    vc.anchor     = GridBagConstraints.NORTH;
    add(jp1, vc);

    vc = new GridBagConstraints();
    vc.gridx      = 1;               // put it in second column
    // Rows 1 to 3 hold nothing, so GridBagLayout gives them no height and the label sits right
    // below the intro text.
    vc.gridy      = 4;               // put it in fifth row
    vc.gridwidth  = 1;               // make this component 1 cell wide
    vc.gridheight = 1;               // make this component 1 cell tall
    vc.weightx    = 0.0;             // take no extra horizontal space
    vc.weighty    = 0.0;             // take no extra vertical space
    vc.fill       = GridBagConstraints.NONE; // keep the preferred size
    vc.anchor     = GridBagConstraints.WEST;
    vc.insets = new Insets(0,0,5,5);

    add(m_name, vc);
    vc = new GridBagConstraints();
    vc.gridx      = 1;               // put it in second column
    vc.gridy      = 5;               // put it in sixth row
    vc.fill       = GridBagConstraints.HORIZONTAL; // stretch horizontally
    // The 40-pixel left inset indents the field under its label in the same column.
    vc.insets = new Insets(0,40,5,5);
    vc.anchor= GridBagConstraints.EAST;
    add(m_nameTF, vc);
    // grabFocus runs before the panel is shown, so it may not take effect until the field is
    // displayed.
    m_nameTF.grabFocus();
    m_nameTF.setColumns(32);
  }
  
}
