package oracle.olap.awm.wizard.awimport;

import java.util.Hashtable;
import java.util.Vector;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 *
 * SpecifyComposites            :	UI window for the user to either enter CUBEID, DIMENSIONID or ALL as the COMPOSITE TYPE.          
 *
 */
 
 
public class SpecifyComposites extends WizardPage {
 
 
	ImportWizard m_importWizard;
    private static final String IMAGE = "awImport.gif";
 
    public SpecifyComposites(ImportWizard importWizard) {
        
		m_importWizard = importWizard;
        m_panel = new SpecifyCompositesPanel(m_importWizard, this);
		String title = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_COMPOSITES1.TITLE");
        this.initialise(m_panel, IMAGE, title );
        
    }
    
    
    /**
    * No validation is performed on this page.
    */
 
    protected String validateFields() {
		return null;
    }
  
  
  
    /**
   	 * Gets the panel contained within this wizard page
   	 */
   
  	public SpecifyCompositesPanel getPanel() {
    	return m_panel;
  	}  
  
  	/**
  	 * Returns null for a name not added on the last onEnterPage.
  	 */
  	public String getOwnerForCubeName(String cubeName)
  	{
		String owner = (String)cubesToBeAddedHashtable.get(cubeName);
		System.out.println("Owner of Cube = " + cubeName + " is : " + owner);	
    	return(owner);
  	}

 
 
 
  
  //----------------------------------------------------------------------------
  // Page Entry and Exit
  //----------------------------------------------------------------------------
  
  
 
 /**
  *  Initialises the UI components when the page is entered.
  */
  
  protected void onEnterPage() {
          
		m_importWizard.setButtonsText(4, ResourceUtils.getString("WIZARD_NEXT") );
	    m_importWizard.setButtonsText(5, ResourceUtils.getString("WIZARD_FINISH") );
		  
		try
		{
			Vector selectedCubes = m_importWizard.getImportCandidates();
			int selectedCubesSize = selectedCubes.size();

			//empty the vector and hashtable storing the cubes to be added
			cubesToBeAdded.removeAllElements();
			cubesToBeAddedHashtable.clear();

			for(int i=0; i<selectedCubesSize; ++i)
			{
				CubeDO selectedCubeDO = (CubeDO)((ImportCandidate)selectedCubes.get(i)).getDataObject();
				System.out.println("Cube Owner = " + selectedCubeDO.getOwner() + ", Cube Name = " + selectedCubeDO.getName());
				cubesToBeAdded.add(selectedCubeDO.getName());
				// Keyed by cube name alone, so two selected cubes with the same name but different
				// owners keep only the last owner.
				cubesToBeAddedHashtable.put(selectedCubeDO.getName(),selectedCubeDO.getOwner());
			}
			//Test output
			System.out.println("Number of Cubes to be Added = "+ cubesToBeAdded.size());
			System.out.println("Cubes to be Added = "+ cubesToBeAdded.toString());
		
			//set the cubes added to the list component 
			m_panel.initialiseCubeListComboBox(cubesToBeAdded);
			
			//since the vector is also used to display the cube names in the composites table view, we have to intialise that too
			System.out.println("Here");
			m_panel.initialiseCubeNameCompositeTable(cubesToBeAdded);


			//intialise the Dim/SparseOrder table with the first cube as the default
			m_panel.getCubeNameCB().setSelectedIndex(0);
			m_panel.initialiseDimensionNameGrid((String)cubesToBeAdded.get(0));

  		  if(getImportWizard().getImportWizardCalledMode() == true)
		  {
		    getWizard().setHelpID("wizard_aw_addcube_composite");
  		  }
		  else		
		  {
		    getWizard().setHelpID("wizard_aw_create_composite");
		  }
		  AwmHelp.getInstance().getHelpID(getWizard() );
      }
	  catch(Exception ex){}
	
      
  }
  
  
  
 /**
  * Nothing needs saving when leaving this page.
  */
  
  protected void onLeavePage() {
  }
  
  
  
  //---------------------------------------------------------------
  //Private variables
  //---------------------------------------------------------------

  private SpecifyCompositesPanel m_panel = null;
  private Vector cubesToBeAdded = new Vector();
  private Hashtable cubesToBeAddedHashtable = new Hashtable();
  
  int m_numberOfSparseDimensions = 0;
  int numberOfSparseDimensions = 0;
}
