package oracle.olap.awm.wizard.awimport;

import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 *
 * SpecifyComposites4          :	UI window to show all the Dimensions of a cube
 *
 */
 
 
public class SpecifyComposites4 extends WizardPage {
 
 
	ImportWizard m_importWizard;
    private static final String IMAGE = "awImport.gif";
 
    public SpecifyComposites4(ImportWizard importWizard) {
        
	    m_importWizard = importWizard;
        m_panel = new SpecifyCompositesPanel4(m_importWizard);
	    String title = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES_4.TITLE");
        this.initialise(m_panel, IMAGE, title );
    }

    /**
    * No validation is performed on this page.
    */
 
	protected String validateFields() {
 
		String errorMessage = null;

		return(errorMessage);
	}
  
    /**
   	 * Gets the panel contained within this wizard page
   	 */
   
  	public SpecifyCompositesPanel4 getPanel() {
    	return m_panel;
  	}

  
  	//----------------------------------------------------------------------------
  	// Page Entry and Exit
	//----------------------------------------------------------------------------

 /**
  *  Initialises and populates the dimension grid
  */
  
  protected void onEnterPage() {


	m_importWizard.setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT") );
	m_importWizard.setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH") );	

	// Cleared on each entry so the cube list follows the current import selection.
	cubesToBeAdded.removeAllElements();

	try
	{
		Vector selectedCubes = getImportWizard().getImportCandidates();

		int selectedCubesSize = selectedCubes.size();

		for(int i=0; i<selectedCubesSize; ++i)
		{
			CubeDO selectedCubeDO = (CubeDO)((ImportCandidate)selectedCubes.get(i)).getDataObject();
			System.out.println("Cube Owner = " + selectedCubeDO.getOwner() + ", Cube Name = " + selectedCubeDO.getName());
			cubesToBeAdded.add(selectedCubeDO.getName());
		}
			//Test output
		System.out.println("Number of Cubes to be Added = "+ cubesToBeAdded.size());
		System.out.println("Cubes to be Added = "+ cubesToBeAdded.toString());
		
		//set the cubes added to the list component 
		m_panel.initialiseCubeListComboBox(cubesToBeAdded);

		//intialise the dimension order table with the first cube as the default
		m_panel.getCubeNameCB().setSelectedIndex(0);
		m_panel.initialiseDimensionNameGrid((String)cubesToBeAdded.get(0));

	  if(getImportWizard().getImportWizardCalledMode() == true)
	  {
	    getWizard().setHelpID("wizard_aw_addcube_dim_order");
	  }
	  else		
	  {
	    getWizard().setHelpID("wizard_aw_create_dim_order");
 	  }
	AwmHelp.getInstance().getHelpID(getWizard() );
      }
	catch(Exception ex){}
  }

  
 /**
  * Update the composite with the dimension order 
  */
  
  protected void onLeavePage() {

		System.out.println("SpecifyComposites4.java:OnLeavePage().");
		// The grid order is written back to the composites only when the page is left.
		m_panel.updateGridDataAndOrder();
  }
  
  
  
  //---------------------------------------------------------------
  //Private variables
  //---------------------------------------------------------------

  private SpecifyCompositesPanel4 m_panel = null;
  private Vector cubesToBeAdded = new Vector();
}
