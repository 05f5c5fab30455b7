package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.AwMeasureDO;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel that takes the user input for the creation of a custom measure.
 */
public class CustomMeasPanel extends WizardPanel {

  public CustomMeasPanel(CustomMeasDialog dlg, WorkspaceDO workspaceDO,AwCubeDO awCubeDO) {
    super("wizard_aggplan_review");
    m_dialog = dlg;
    m_workspaceDO = workspaceDO;
    m_awCubeDO = awCubeDO;
    jbInit();
  }

  /**
   * Returns the view combo box
   */
  public JComboBox getViewNameComboBox() {
    return m_viewNameComboBox;
  }

  /**
   * Returns the measure name
   */
  public String getCustomMeasureName() {
    return m_customMeasNameTextField.getText();
  }

  /**
   * Returns the formula expression
   */
  public String getFormulaExpression() {
    return m_customFormulaTextField.getText();
  }

  /**
   * Returns the view name
   */
  public String getViewName() {
    // Returns null when the combo box holds no items.
    return (String)m_viewNameComboBox.getSelectedItem();
  }

  private JTextField m_customMeasNameTextField = new JTextField();
  private JTextField m_customFormulaTextField = new JTextField();
  private JComboBox  m_viewNameComboBox = new JComboBox();

  private CustomMeasDialog m_dialog;
  private WorkspaceDO m_workspaceDO;
  private AwCubeDO m_awCubeDO;
  
  private void jbInit() {
    GridBagLayout gridLayout = new GridBagLayout();
    setLayout(gridLayout);

    JLabel customMeasName = new JLabel(
          ResourceUtils.getString("CUSTOM_MEAS.MEASURE_NAME.LABEL"));
    JLabel customFormulaExpLabel = new JLabel(
          ResourceUtils.getString("CUSTOM_MEAS.FORMULA_EXPRESSION.LABEL"));
    JLabel sqlViewName = new JLabel(
          ResourceUtils.getString("CUSTOM_MEAS.VIEW_NAME.LABEL"));


    GridBagConstraints gbc = new GridBagConstraints();

    //Initialize the grid bag constraint
    gbc.gridx = GridBagConstraints.RELATIVE;
    // All controls are placed by GridBagConstraints.RELATIVE along one row, so the order of the
    // add calls below sets the column order; gridy is advanced by one to start each new row.
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.anchor=GridBagConstraints.WEST;
    gbc.insets = new Insets(5,5,5,5);  //top,left,bottom,right

    //put the label for measure name text field
    gridLayout.setConstraints(customMeasName,gbc);
    add(customMeasName);

    //put the text field for measure name
    gbc.weightx = 1.0;
    // The wider left inset separates each input field from its label; it is reset to 5 before the
    // next label.
    gbc.insets = new Insets(5,10, 5,5);  //top,left,bottom,right
    gridLayout.setConstraints(m_customMeasNameTextField,gbc);
    add(m_customMeasNameTextField);
    
    //increment the row counter and add the label for formula exp. text field
	gbc.gridy = gbc.gridy + 1;
	gbc.weightx = 0.2;
	gbc.insets = new Insets(5,5,5,5);
	gridLayout.setConstraints(customFormulaExpLabel,gbc);
	add(customFormulaExpLabel);
	
	//Add the text field that takes the expression
	gbc.weightx = 1.0;
	gbc.insets = new Insets(5,10,5,5);
	gridLayout.setConstraints(m_customFormulaTextField,gbc);
	add(m_customFormulaTextField);

	//Add a dialog button to let user choose a measure
	gbc.weightx = 0.0;
	// The selection button sits in a third column of the formula row only; the other rows have two
	// cells.
	final JButton showMeasButton = new JButton("...");
	gridLayout.setConstraints(showMeasButton,gbc);
	add(showMeasButton);
    
    // Add labels, text fields etc. for the view name
    gbc.gridy = gbc.gridy + 1;
    gbc.weightx = 0.2;
    gbc.insets = new Insets(5,5,5,5);
    gridLayout.setConstraints(sqlViewName,gbc);
    add(sqlViewName);
	
	//Add the combo box which contains the view names
	gbc.weightx = 1.0;
	gbc.insets = new Insets(5,10,5,5);
	gridLayout.setConstraints(m_viewNameComboBox,gbc);
	add(m_viewNameComboBox);
    
    //Add a listener to the dialog button that shows the user the measures of the cube
    showMeasButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String owner = m_workspaceDO.getOwner();
            String wsName = m_workspaceDO.getName();
            String cubeOwner = m_awCubeDO.getOwner();
            String cubeName = m_awCubeDO.getName();
            try {
                // The final false argument is passed through unchanged to the measure query.
                Vector allMeasuresVector = CubeBO.getAwMeasureObjectsOwnedByCubeInWorkspace(m_workspaceDO.getConnection(),owner,wsName,cubeOwner,cubeName,false);                
                Vector measureNamesVector = new Vector();
                for (Iterator amIter = allMeasuresVector.iterator();amIter.hasNext();) {
                    AwMeasureDO amdo = (AwMeasureDO)amIter.next();
                    measureNamesVector.add(amdo.getName());
                }
    
                DimensionSelectDialog selDlg = new DimensionSelectDialog(AwmFrame.getInstance(),"Select Measure",measureNamesVector);
                // runDialog blocks until the user closes the selection dialog, so the selection
                // read after dispose reflects the user's choice.
                selDlg.runDialog();        //displays the dialog till the user takes some action
                selDlg.dispose();          //removes the dialog
                //Get the vector chosen by the user
                Iterator vecIter = selDlg.getSelectedVector().iterator();
                String selectedMeasureName = "";
                while (vecIter.hasNext()) {
                    // Multiple selected measure names are joined with single spaces, e.g. A and B
                    // give "A B " before the trailing space is removed.
                    selectedMeasureName = selectedMeasureName + (String)vecIter.next() +" ";  //create a space separated string
                }
                // With no selection the string stays empty and no characters are removed.
                if (selectedMeasureName.length() > 0) { // chop off one space if any
                    selectedMeasureName = selectedMeasureName .substring(0,selectedMeasureName .length()-1);
                }
                //take what is already there and add this measure
                String formulaExp = m_customFormulaTextField.getText();
                // Appends after a space and trims, so an empty field gives just the selected names
                // and an empty selection leaves the text unchanged apart from trimming.
                formulaExp = formulaExp + " "+selectedMeasureName;
                m_customFormulaTextField.setText(formulaExp.trim());
            }catch(Exception exception) {
                Logger.logError("CustomMeasPanel.showMeasButton.actionPerformed",exception);
            }
        }
    });
  }
}
